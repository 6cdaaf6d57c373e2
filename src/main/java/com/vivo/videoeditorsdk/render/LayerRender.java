/*
 * Coordinates OpenGL ES drawing for one render surface. It holds the viewport and composition
 * sizes, a current RenderMatrix and a current ColorEffect, and routes each draw call (texture,
 * color, rectangle, circle, widget window, LUT and HDR conversions) to a render program it creates
 * on first use. The current blend mode and blend texture are passed along with each call. A frame
 * usually runs startRenderThread once, then renderFrameBegain, optionally
 * render2FBOStart/render2FBOend around the draws to render offscreen and copy to the screen, then
 * renderFrameDone. Stacks of framebuffers, matrices and color effects give nested save and
 * restore, and blendStart/blendEnd and the stencil methods bracket draws that change GL state.
 * Every method that issues GLES20 calls needs a current GL context, including release.
 */
package com.vivo.videoeditorsdk.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.layer.TransformParameters;
import com.vivo.videoeditorsdk.render.log.LogCubeLutRender;
import com.vivo.videoeditorsdk.theme.ColorEffect;
import com.vivo.videoeditorsdk.utils.CubeLutBuffer;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MatrixUtils;

import java.util.Stack;

public class LayerRender {
    static String TAG = "LayerRender";

    /**
     * the render program to process external image texture type;
     */
    RenderProgram mExternalImageRender;

    /**
     * the render program to process bitmap texture type;
     */
    RenderProgram mBitmapRender;

    /*
     *the simple render program to process external image texture type;
     */
    RenderProgram mSimpleExternalImageRender;

    /*
     *  the simple render program to process bitmap texture type;
     */
    RenderProgram mSimpleBitmapRender;

    /**
     * the color render program;
     */
    ColorRender mColorRender;

    /**
     * the render program for circles and rectangles;
     */
    CircleRender mCircleRender;

    /**
     * the program to render widget;
     */
    WidgetRender mWidgetRender;

    /**
     * process 2d widget by used canvas;
     */
    Canvas mCanvas;

    /**
     * the bitmap to save widget rendered by canvas;
     */
    Bitmap mRenderBitmap;

    /**
     * the canvas or bitmap size;
     */
    int nBitmapWidth = 0, nBitmapHeight = 0;


    /**
     *  hlg preview lut render;
     */
    ThreeDimLutRender mHlgPreviewLutRender;

    /**
     * hdr video to sdr render;
     */
    Render mHdr2SdrRender;

    /**
     *  hlg + rec709 to hlg + bt2020
     */
    Render m709ToBT2020Render;

    /**
     *  hlg+p3 to hlg+bt2020
     */
    Render mP3ToBT2020Render;

    /**
     *  log to rec709 render;
     */
    LogCubeLutRender mLogCubeLutRender;

    /**
     *  full viewport window for 2d widgets;
     */
    Window mWidgetWindow;

    /**
     * Viewport size in pixels, set by setViewPortSize; the defaults give the surface ratio
     * 1280/720 ≈ 1.778 that the constructor computes.
     */
    int nViewPortWidth = 1280;
    int nViewPortHeight = 720;
    /**
     * Composition size, only stored and returned here; initViewMatrix takes its own width and
     * height instead.
     */
    private int nCompsitionWidth = 1280;
    private int nCompsitionHeight = 720;
    /**
     * Viewport width divided by height; it sets the horizontal extent of the default frustum and
     * of full-screen rectangles.
     */
    float nSurfaceRatio = 1.0f;


    /**
     * current global matrix operate by sdk;
     */
    RenderMatrix mRenderMatrix = new RenderMatrix();

    /**
     * Offscreen target used by render2FBOStart; it is recreated whenever the viewport size differs
     * from its own.
     */
    private FrameBufferObjectUtils mMainFrameBufferObjectUtils;

    /**
     *  hdr enviroment enable or disbale
     */
    boolean mIsHdr;


    /**
     * stencil test alpha threshold, raised while drawing the stencil;
     */
    static float nAlphaThreshold = 0.0f;

    /**
     * blend render to render two textures blend;
     */
    BlendRender mBlendRenderProgram;

    /**
     * True only between render2FBOStart and render2FBOend, so an end without a start pops nothing.
     */
    boolean isRender2FBO = false;

    /**
     * created in blendStart,save origin render result;
     */
    int nBlendCacheTexture = 0;

    /**
     *  texture passed to the render programs as blend destination;
     */
    int nBlendTexture = 0;

    /**
     * 0 means no shader blend. Only shader blend modes from blendStart set it, and any non-zero
     * value makes each draw copy the backdrop into the blend cache texture first.
     */
    int nBlendMode = 0;

    /**
     * Only stored and returned by this class.
     */
    RenderRecorder mRenderRecorder;

    /**
     * Set by the constructor and not read elsewhere in this class; getCanvas creates the canvas
     * regardless.
     */
    boolean isNeedCanvas = false;


    /**
     * Live color effect state; pushColorEffect saves a clone of it and popColorEffect replaces it.
     */
    ColorEffect mColorEffect = new ColorEffect();

    public Stack<ColorEffect> mColorEffectStack = new Stack<>();

    /**
     * Preview flag, true by default; it is only stored and returned here.
     */
    boolean isPreviewMode = true;

    /**
     * Framebuffer targets in nesting order; the top entry is the bound target, and a null entry
     * leaves the current binding untouched.
     */
    Stack<FrameBufferObjectUtils> mFrameBufferObjectStack = new Stack<>();

    /**
     * Matrices saved by saveRenderMatrix, restored in last-in, first-out order.
     */
    Stack<RenderMatrix> mRenderMatrixStack = new Stack<>();

    /**
     * Canvas offsets returned by getCanvasOffsetX/Y when the content is wider (for X) or narrower
     * (for Y) than the surface.
     */
    float nCanvasTranslateX = 0,nCanvasTranslateY = 0;

    /**
     * Defaults to needing a canvas and to a non-HDR environment, so ColorRender is later built
     * without HDR.
     */
    public LayerRender(){
       this(true,false);
    }

    /**
     * Keeps the canvas requirement on and only chooses the HDR flag.
     */
    public LayerRender(boolean isHdr){
        this(true,isHdr);
    }

   public LayerRender(boolean isNeedCanvas,boolean isHdr){
       Logger.i(TAG,"constructor "+this.hashCode());
       // Replaces the field's 1.0 initializer with the ratio of the default viewport, 1280/720 ≈
       // 1.778.
       nSurfaceRatio = nViewPortWidth * 1.0f / nViewPortHeight;
       // The threshold is static, so constructing any instance resets it for all instances.
       nAlphaThreshold = 0.0f;
       this.isNeedCanvas = isNeedCanvas;
       mIsHdr = isHdr;
   }

   /**
    * Horizontal offset for content of the given aspect ratio drawn at full viewport height. Ratios
    * within 0.01 of the surface ratio count as equal and give 0. Narrower content is centered: at
    * 1280x720 with aspect 1.0, the scaled width is 720 and the offset is (1280-720)/2 = 280. Wider
    * content returns the value from setCanvasTranslate.
    */
   public float getCanvasOffsetX(float aspectRatio){
       if (Math.abs(aspectRatio-nSurfaceRatio)< 0.01f){
           return 0.0f;
       }else if (aspectRatio<nSurfaceRatio){
          float scaleWidth = nViewPortHeight * aspectRatio;
          return (nViewPortWidth - scaleWidth)/2.0f;
       }else {
           return nCanvasTranslateX;
       }

   }

    /**
     * Vertical counterpart of getCanvasOffsetX. Wider content is fitted to the full width and
     * centered: at 1280x720 with aspect 2.0, the scaled height is 1280/2 = 640 and the offset is
     * (720-640)/2 = 40. Narrower content returns the Y value from setCanvasTranslate.
     */
    public float getCanvasOffsetY(float aspectRatio){
        if (Math.abs(aspectRatio-nSurfaceRatio)< 0.01f){
            return 0.0f;
        }else if (aspectRatio>nSurfaceRatio){
            float scaleHeight = nViewPortWidth / aspectRatio;
            return (nViewPortHeight - scaleHeight)/2.0f;
        }else {
            return nCanvasTranslateY;
        }
    }

   /**
    * Resets the matrix stack and enables premultiplied-alpha blending; call it once the GL context
    * is current on the render thread, before drawing.
    */
   public void startRenderThread(){
       mRenderMatrix.setInitStack();
       setDefaultBlendFunc();
   }

   public void setViewPortSize(int nWidth,int nHeight){
       this.nViewPortWidth = nWidth;
       this.nViewPortHeight = nHeight;
       // A zero or negative height leaves the previous ratio in place instead of storing Infinity
       // or NaN.
       if (nViewPortHeight >0){
           nSurfaceRatio = nViewPortWidth * 1.0f / nViewPortHeight;
       }
       Logger.i(TAG,hashCode()+"-"+"setViewPortSize "+nViewPortWidth+"x"+nViewPortHeight);
   }

   public void setCompositionSize(int nWidth,int nHeight){
       this.nCompsitionWidth = nWidth;
       this.nCompsitionHeight = nHeight;
   }

    public void setRenderRecorder(RenderRecorder mRenderRecorder) {
        this.mRenderRecorder = mRenderRecorder;
    }

    public RenderRecorder getRenderRecorder(){
       return mRenderRecorder;
    }

    /**
     * Screen-space bounding box of the transformed vertices, seeded with the first vertex. Because
     * normalized device Y grows upward, top holds the largest Y and bottom the smallest; for
     * example, vertices at y = -0.5 and 0.5 give top 0.5 and bottom -0.5.
     */
    public RectF getVertexRectangleOnScreen(RenderParam renderParams,float[] matrix){
        RectF vertexRectangle = new RectF();
        float[] pos  = getVertexPositionsOnScreen(renderParams,matrix);
        vertexRectangle.right = vertexRectangle.left = pos[0];
        vertexRectangle.top = vertexRectangle.bottom = pos[1];

        for (int n = 1;n<renderParams.getVertexNumber();n++){
            vertexRectangle.left = Math.min(vertexRectangle.left,pos[4*n]);
            vertexRectangle.right = Math.max(vertexRectangle.right,pos[4*n]);
            vertexRectangle.bottom = Math.min(vertexRectangle.bottom,pos[4*n+1]);
            vertexRectangle.top =  Math.max(vertexRectangle.top,pos[4*n+1]);
        }

        return vertexRectangle;
    }
    /**
     * Multiplies each 4-component vertex by the matrix and divides x, y and z by w. For example, a
     * result of (1, 1, 0, 2) becomes (0.5, 0.5, 0). The buffer must hold nVertex*4 floats from its
     * current position; the relative bulk get advances that position.
     */
    public float[] getVertexPositionsOnScreen(RenderParam renderParams, float[] matrix){
        int nVertex = renderParams.getVertexNumber();
        if (Logger.getIsDebug()) {
            Logger.v(TAG, " getVertexPositionOnScreen");
        }
        float[] pos = new float[nVertex*4];
        float[] resultPos = new float[nVertex*4];
        renderParams.getVertexPositionBuffer().get(pos,0,nVertex*4);
        for (int n=0;n<nVertex;n++){
            Matrix.multiplyMV(resultPos,n*4,matrix,0,pos,n*4);
            resultPos[n*4] =  resultPos[n*4]/resultPos[n*4+3];
            resultPos[n*4+1] = resultPos[n*4+1]/resultPos[n*4+3];
            resultPos[n*4+2] = resultPos[n*4+2]/resultPos[n*4+3];
        }
        return resultPos;
    }

    public void renderFrameDone(){
        GLES20.glFinish();
    }

    /**
     * Sets the default camera and frustum and clears color, depth and stencil. The clear color set
     * afterwards applies to later clears, such as the one in render2FBOend.
     */
    public  void renderFrameBegain(){
        setDefaultProjection();
        // Clear screen
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
    }

    /**
     * Redirects later draws into the main offscreen framebuffer. A size change releases and
     * rebuilds it at the current viewport size before it is pushed and bound. Pair it with
     * render2FBOend.
     */
    public  void render2FBOStart(){
        isRender2FBO = true;
        if (mMainFrameBufferObjectUtils!=null&&mMainFrameBufferObjectUtils.isSizeChanged(nViewPortWidth,nViewPortHeight)){
            mMainFrameBufferObjectUtils.release();
            mMainFrameBufferObjectUtils = null;
            Logger.i(TAG,"renderFrameBegain reset FBO");
        }

        if (mMainFrameBufferObjectUtils == null){
            mMainFrameBufferObjectUtils = new FrameBufferObjectUtils(nViewPortWidth,nViewPortHeight);
            if (Logger.getIsDebug()){
                Logger.v(TAG,"renderFrameBegain surface size "+nViewPortWidth+"x"+nViewPortHeight);
            }
        }

        pushFBOHandler(mMainFrameBufferObjectUtils);
        if (Logger.getIsDebug()){
            Logger.v(TAG,"renderFrameBegain render to FBO");
        }
    }

    /**
     * Pops the main framebuffer, which rebinds whatever target lies below it. With needUpdate it
     * then clears the now-bound target and draws the offscreen color texture over the whole
     * viewport through a BlendRender created on first use.
     */
    public  void render2FBOend(boolean needUpdate){

        if (isRender2FBO){
            popFBOHandler();
            if (needUpdate){
                int snapShotTextureId = mMainFrameBufferObjectUtils.getColorTextureID();
                //Render it to the screen
                // Set the view port to the entire view
                GLES20.glViewport(0, 0, nViewPortWidth, nViewPortHeight);
                // Clear the color buffer and depth buffer
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                if (Logger.getIsDebug()){
                    Logger.v(TAG,"renderFrameDone render to screen");
                }

                if (mBlendRenderProgram == null){
                    mBlendRenderProgram = new BlendRender(false);
                }

                mBlendRenderProgram.drawTexture(snapShotTextureId);
            }
        }

       isRender2FBO = false;
    }


    /**
     * Unbinds the top target and rebinds the one beneath it, if any. Stack.pop throws
     * EmptyStackException when nothing was pushed, so each pop needs a matching push.
     */
    public FrameBufferObjectUtils popFBOHandler(){
        FrameBufferObjectUtils fbo = mFrameBufferObjectStack.pop();

        if (fbo!=null) {
            fbo.disalbeFrameBuffer();
        }

        if(mFrameBufferObjectStack.size()>0){
            FrameBufferObjectUtils fbo2 = mFrameBufferObjectStack.peek();

            if(fbo2!=null){
                fbo2.enableFramBuffer();
            }
        }

        return fbo;
    }


    /**
     * Pushing null records a level without changing the bound framebuffer; the matching pop then
     * skips the unbind.
     */
    public void pushFBOHandler(FrameBufferObjectUtils fboUtils){
        mFrameBufferObjectStack.push(fboUtils);

        if (fboUtils!=null){
            fboUtils.enableFramBuffer();
        }
    }

    /**
     * Throws EmptyStackException when no target has been pushed.
     */
    public FrameBufferObjectUtils peekFBOHandler(){
       return mFrameBufferObjectStack.peek();
    }


    /**
     * A clone is pushed, so later edits to the live effect do not alter the saved copy.
     */
    public void pushColorEffect(){
       mColorEffectStack.push(mColorEffect.clone());
    }

    public void  popColorEffect(){
       // An empty stack is ignored here, unlike the framebuffer and matrix stacks, which throw.
       if (!mColorEffectStack.isEmpty()){
           mColorEffect = mColorEffectStack.pop();
       }
    }

    /**
     * set the view matrix for a composition of the given size,
     * fitting it to the surface aspect ratio;
     */
    public void initViewMatrix(float width,float height){
        initViewMatrix(width,height,null);
    }

    /**
     * Builds the view matrix so a composition of width x height fills the surface at its own
     * aspect ratio, with optional translate, rotation and scale from transformParameters.
     */
    public void initViewMatrix(float width,float height,TransformParameters transformParameters){
        float aspectRatio = width/height;

        // cameraDistance to set the project matrix  parameters,and make sure
        // the cross-section of the camera's view cone in view space is exactly
        // the size of frustum's top plane.
        float cameraDistance = (float) (height/Math.tan(Math.toRadians(45f/2))/2);

        // set project matrix;
        getRenderMatrix().resetViewMatrix();
        getRenderMatrix().translate(0,0,-cameraDistance);
        float scaleX = 1,scaleY = 1;

        // Fits the composition inside the surface. With a surface ratio of 1.778 and composition
        // aspect 1.0, scaleX = 0.5625 (pillarbox); with aspect 2.0, scaleY = 0.889 (letterbox).
        if (getSurfaceRatio() > aspectRatio) {
            scaleX = aspectRatio / getSurfaceRatio();
        } else if (getSurfaceRatio() < aspectRatio) {
            scaleY = getSurfaceRatio() / aspectRatio;
        }

        getRenderMatrix().scale(scaleX, scaleY, 1);
        float halfViewPortWidth = width/2;
        float halfViewPortHeight = height/2;

        //flip y axis,to make video display normally;
        getRenderMatrix().scale(1f,-1f,1f);
        if (transformParameters!=null) {
            if (Logger.getIsDebug()) {
                Logger.v(TAG,"initViewMatrix TransformParameters "+transformParameters);
            }

            if (transformParameters.isEnableTranslate()){
                // The center offsets are in units of half the composition size and are divided by
                // the fit scale. Y is negated to match the flipped axis.
                getRenderMatrix().translate(transformParameters.centerX*halfViewPortWidth/scaleX,-transformParameters.centerY*halfViewPortHeight/scaleY,transformParameters.centerZ);
            }
            if (transformParameters.isEnableRotation()) {
                getRenderMatrix().rotate(transformParameters.rotationX, 1, 0, 0);
                getRenderMatrix().rotate(transformParameters.rotationY, 0, 1, 0);
                getRenderMatrix().rotate(transformParameters.rotationZ, 0, 0, 1);
            }
            if(transformParameters.isEnableScale()){
                getRenderMatrix().scale(transformParameters.scaleX,transformParameters.scaleY, transformParameters.scaleZ);
            }
        }
        // Shifts composition coordinates by half the composition size so its middle sits on the
        // camera axis.
        getRenderMatrix().translate(-halfViewPortWidth,-halfViewPortHeight,0);
    }

    /**
     * set project matrix for 3d renderer by default;
     */
    public void setDefaultProjection(){
        // Camera at z=3 looking at the origin, with near plane 3 and far plane 7. At z=0 the
        // visible area is x in [-ratio, ratio] and y in [-1, 1], the extent the full-screen
        // rectangles in this class use.
        mRenderMatrix.setCamera(0, 0, 3, 0f, 0f, 0f, 0f, 1f, 0f);
        mRenderMatrix.setProjectFrustum(-nSurfaceRatio, nSurfaceRatio, -1f, 1f, 3, 7);
    }

    /**
     * create bitmap and canvas of viewport size for canvas drawing;
     */
    public void createBitmapAndCanvas(){
        // Rebuilds only when the viewport size changed or either object is missing. An ARGB_8888
        // bitmap takes 4 bytes per pixel, so 1280x720 needs 3,686,400 bytes.
        if (nBitmapWidth!=nViewPortWidth||nBitmapHeight!=nViewPortHeight||mRenderBitmap==null||mCanvas==null) {
            nBitmapWidth = nViewPortWidth;
            nBitmapHeight = nViewPortHeight;

            if (mRenderBitmap != null) {
                mRenderBitmap.recycle();
                mRenderBitmap = null;
            }

            // With a zero-sized viewport no new bitmap is created and mRenderBitmap stays null.
            if (nBitmapWidth>0&&nBitmapHeight>0) {
                mRenderBitmap = Bitmap.createBitmap(nBitmapWidth, nBitmapHeight, Bitmap.Config.ARGB_8888);

                mCanvas = new Canvas(mRenderBitmap);
                Logger.i(TAG,hashCode()+"-createBitmapAndCanvas");
            }
        }
    }

    /**
     * The returned canvas draws into the bitmap that getBitmap returns.
     */
    public Canvas getCanvas(){
        createBitmapAndCanvas();
        return mCanvas;
    }

    public Bitmap getBitmap(){
        createBitmapAndCanvas();
        return mRenderBitmap;
    }

    //================ blend and stencil buffer ================

    public void setDefaultBlendFunc(){
        // Premultiplied-alpha "over": result = src + dst·(1 - srcAlpha).
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Modes 1 and 2 only change the fixed-function blend equation and leave nBlendMode at 0.
     * Shader modes instead keep the default blend function and capture the backdrop into a
     * viewport-sized texture before each draw. Any other mode only logs a warning. Close every
     * successful start with blendEnd.
     */
    public void blendStart(int blendMode){
        if (blendMode == 1){
            // result = src·dst + dst·(1 - srcAlpha): the source multiplies the destination.
            GLES20.glBlendFunc(GLES20.GL_DST_COLOR,GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }else if (blendMode == 2){
            // result = src + dst·(1 - srcColor): the destination is lightened per channel by the
            // source.
            GLES20.glBlendFunc(GLES20.GL_ONE,GLES20.GL_ONE_MINUS_SRC_COLOR);
        }else if (BlendMode.isShaderBlendMode(blendMode)){
            if(Logger.getIsDebug()){
                Logger.v(TAG,"blendStart "+blendMode);
            }
            // The cache texture is created once per blendStart/blendEnd pair, at the viewport size
            // current at that time.
            if (nBlendCacheTexture == 0){
                nBlendCacheTexture = GlUtil.createTexture2D(nViewPortWidth,nViewPortHeight);
                if (Logger.getIsDebug()){
                    Logger.v(TAG,"create blendTexture size "+nViewPortWidth+"x"+nViewPortHeight+" id "+nBlendCacheTexture);
                }
            }
            nBlendTexture = nBlendCacheTexture;
            this.nBlendMode = blendMode;
        }else {
            Logger.w(TAG,"blendStart unsupported blend"+blendMode);
        }
    }

    /**
     * Deletes the cache texture so the next shader blend recreates it at the current viewport
     * size, then clears the blend state and restores the default blend function.
     */
    public void blendEnd(){
        if(Logger.getIsDebug()){
            Logger.v(TAG,"blendEnd");
        }

        if (nBlendCacheTexture !=0){
            if (Logger.getIsDebug()){
                Logger.v(TAG,"blendEnd remove blendTexture "+nBlendCacheTexture);
            }
            GlUtil.removeTexutre(nBlendCacheTexture);
            nBlendCacheTexture = 0;
        }

        nBlendMode = 0;
        nBlendTexture = 0;
        setDefaultBlendFunc();
    }


    public void useStencil(){
        useStencil(false);
    }

    /**
     * Draws only where the lowest stencil bit is 1, or 0 when inverse is set. GL_KEEP in all three
     * cases leaves the mask unchanged, so it can serve several draws.
     */
    public void useStencil(boolean inverse){
        //show render area
        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        // if stencil value equal with ref value ,do not change;
        GLES20.glStencilFunc(GLES20.GL_EQUAL, inverse?0:1, 1);
        //maskValue = opValue always in this case;
        GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
    }

    public void stencilEnd(){
        stencilEnd(true);
    }

    /**
     * By default the stencil buffer is cleared so the next mask starts empty; pass false to keep
     * the mask for a later useStencil.
     */
    public void stencilEnd(boolean clearBuffer){
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
        if (clearBuffer){
            GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
        }
    }

    /**
     * Every fragment that passes writes 1 into the stencil buffer while color writes are masked
     * off, so the following draws only shape the mask. The shared alpha threshold is raised to 0.2
     * until drawStencilEnd.
     */
    public void drawStencilStart(){
        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        GLES20.glStencilFunc(GLES20.GL_ALWAYS, 1, 1);
        GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_REPLACE);
        GLES20.glColorMask(false,false,false,false);
        nAlphaThreshold = 0.2f;
    }

    /**
     * Restores color writes and the zero threshold, but keeps the stencil contents for useStencil.
     */
    public void drawStencilEnd(){
        GLES20.glColorMask(true,true,true,true);
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
        nAlphaThreshold = 0.0f;
    }

    public void clearStencil(){
        // clear stencil buffer for next draw;
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
    }

    /**
     * save renderMatrix to stack;
     * @return
     * new renderMatrix used later;
     */
    public RenderMatrix saveRenderMatrix(){
        // Installs a fresh RenderMatrix rather than a copy, so draws after this start from
        // RenderMatrix's initial state until restoreRenderMatrix.
        RenderMatrix lastMatrix = new RenderMatrix();
        mRenderMatrixStack.push(mRenderMatrix);
        mRenderMatrix = lastMatrix;
        return lastMatrix;
    }

    public void restoreRenderMatrix(){
        // Discards the current matrix for the last saved one; Stack.pop throws EmptyStackException
        // without a prior save.
        mRenderMatrix = mRenderMatrixStack.pop();
    }

    /**
     * Only the type of texture0 picks the program: external images use one cached
     * TextureRender(true), and all other types share TextureRender(false).
     */
    public RenderProgram getTextureRender(RenderParam renderParams,RenderData texture0,RenderData texture1){
        RenderProgram textureRender = null;
        if (texture0.eTextureType == TextureType.ExternalImage) {
            if (mExternalImageRender == null) {
                mExternalImageRender = new TextureRender(true);
            }
            textureRender = mExternalImageRender;
        } else {
            if (mBitmapRender == null) {
                mBitmapRender = new TextureRender(false);
            }
            textureRender = mBitmapRender;
        }
        return textureRender;
    }

    public void drawFullScreenTexture(int nTextureId){
       // Builds a BlendRender(false) for this call only and draws the texture over the current
       // viewport with it.
       BlendRender mBlendRender = new BlendRender(false);
       mBlendRender.drawTexture(nTextureId);
    }

    /**
     * draw id to full screen,without any layer param
     */
    public void drawColor(RenderData backgroundColor){
        // The rectangle spans nSurfaceRatio by 1.0, matching the default frustum at z=0.
        RenderParam renderParams = new RenderParam();
        renderParams.setFullScreenRectangleVertex(nSurfaceRatio,1.0f);
        drawColor(renderParams,backgroundColor);
    }

    @Deprecated
    public void drawRectangle(RenderData texture0){
        drawTexture(texture0);
    }

    @Deprecated
    public void drawRectangle(RenderParam renderParams,RenderData texture0){
        drawTexture(renderParams,texture0);
    }

    /**
     * here in drawTexture params for textureId and Params,layerInfo
     * draw it to default screen framebuffer
     */
    public void drawTexture(RenderParam renderParams,RenderData texture0){
        drawTexture(renderParams,texture0,null,nViewPortWidth,nViewPortHeight);
    }

    public void drawTexture(RenderData texture0){
        RenderParam renderParams = new RenderParam();
        renderParams.setFullScreenRectangleVertex(nSurfaceRatio,1.0f);
        drawTexture(renderParams,texture0);
    }


    public void drawTexture(RenderParam renderParams,RenderData texture0,RenderData texture1){
        drawTexture(renderParams,texture0,texture1,nViewPortWidth,nViewPortHeight);
    }

    /**
     * Does nothing for a null first texture. A null renderParams becomes a full rectangle at
     * width/height, so 1920x1080 gives a ratio of about 1.778. In shader blend mode the backdrop
     * under the shape is copied before drawing, while it is still unmodified.
     */
    public void drawTexture(RenderParam renderParams,RenderData inputTexture0,RenderData inputTexture1,int width,int height){
        if (inputTexture0 == null){
            return;
        }

        if (renderParams == null){
            renderParams = new RenderParam();
            renderParams.setFullScreenRectangleVertex((float)width/height,1.0f);
        }

        if (nBlendMode!=0){
            updateBlendTextureArea(renderParams,mRenderMatrix.getFinalMatrix());
        }

        // Set on every draw because other draws, and drawWindow, use their own viewport sizes.
        GLES20.glViewport(0,0,width,height);
        RenderProgram renderProgram = getTextureRender(renderParams,inputTexture0,inputTexture1);
        renderProgram.onRender(renderParams,inputTexture0,inputTexture1,this,nBlendMode,nBlendTexture);
    }

    /**
     * Copies the backdrop under the transformed shape into the blend cache texture at the same
     * pixel offsets. The box is clamped to [-1, 1], and a box left empty by the clamp copies
     * nothing.
     */
    public void updateBlendTextureArea(RenderParam renderParams,float[] matrix){
        RectF blendRect = getVertexRectangleOnScreen(renderParams,matrix);
        blendRect.left = Math.max(blendRect.left,-1.0f);
        blendRect.right = Math.min(blendRect.right,1.0f);
        blendRect.top = Math.min(blendRect.top,1.0f);
        blendRect.bottom = Math.max(blendRect.bottom,-1.0f);

        if (blendRect.left>=blendRect.right||blendRect.top<=blendRect.bottom){
            return;
        }

        // Maps normalized coordinates to pixels with (v+1)·size/2; Y also rounds with +0.5. On a
        // 1280-wide viewport, left -0.5 maps to pixel 320.
        int blendRectLeft = Math.max(0,(int)((blendRect.left+1.0f)*nViewPortWidth/2.f));
        int blendRectTop = Math.max(0,(int)((blendRect.bottom+1.0f)*nViewPortHeight/2.0f+0.5));
        // Adds two pixels of margin and clamps to the viewport. Right 0.5 gives min(1280, 960+2) =
        // 962, so the width is 962 - 320 = 642.
        int blendWidth = (int)Math.min(nViewPortWidth,(blendRect.right+1.0f)*nViewPortWidth/2.f+2.0f)-blendRectLeft;
        int blendHeight = (int)Math.min(nViewPortHeight,(blendRect.top+1.0f)*nViewPortHeight/2.f+2.0f)-blendRectTop;
        if (Logger.getIsDebug()){
            Logger.v(TAG,"updateBlendTextureArea position left:"+blendRectLeft+" top:"+blendRectTop+" width:"+blendWidth+" height: "+blendHeight+" screen size: "+nViewPortWidth+"x"+nViewPortHeight);
        }

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, nBlendCacheTexture);
        // Reads from the currently bound framebuffer. The cache texture has viewport size, so
        // source and destination offsets match.
        GLES20.glCopyTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, blendRectLeft,blendRectTop,blendRectLeft,blendRectTop,blendWidth,blendHeight);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Uses the window's own size as the viewport. The widget program is created, or given the new
     * view size, when the viewport changed since it was last set.
     */
    public void drawWindow(RenderData inputTextureData,Window window){

        GLES20.glViewport(0,0,window.mWidth,window.mHeight);

        if (mWidgetRender == null){
            mWidgetRender = new WidgetRender();
            mWidgetRender.setViewSize(nViewPortWidth,nViewPortHeight,nSurfaceRatio);
        }else{
            if (nViewPortWidth!=mWidgetRender.mViewWidth||nViewPortHeight!=mWidgetRender.mViewHeight){
                mWidgetRender.setViewSize(nViewPortWidth,nViewPortHeight,nSurfaceRatio);
            }
        }

        mWidgetRender.onRender(inputTextureData,window);
    }

    /**
     * One CircleRender is shared by the rectangle and circle methods, so settings such as draw
     * mode and ratio carry over between calls that do not set them.
     */
    public void drawRect(float right,float bottom,float left,float top,int color,int drawMode){
        GLES20.glViewport(0,0,nViewPortWidth,nViewPortHeight);
        if (mCircleRender == null){
            mCircleRender = new CircleRender();
        }
        mCircleRender.setRect(right,bottom,left,top);
        mCircleRender.setColor(color);
        mCircleRender.setDrawMode(drawMode);
        mCircleRender.onRender(null,null,null,this,nBlendMode,nBlendTexture);
    }

    /**
     * Sets no ratio or draw mode, so the values from the previous rectangle or circle call remain
     * in effect.
     */
    public void drawCircle(float radius,float centerX,float centerY,float centerZ,int color){
        GLES20.glViewport(0,0,nViewPortWidth,nViewPortHeight);
        if (mCircleRender == null){
            mCircleRender = new CircleRender();
        }
        mCircleRender.setRadius(radius);
        mCircleRender.setCenter(centerX,centerY,centerZ);
        mCircleRender.setColor(color);
        mCircleRender.onRender(null,null,null,this,nBlendMode,nBlendTexture);
    }

    /**
     * Draws into a caller-sized viewport with the ratio fixed at 1.0.
     */
    public void drawCircle(int width,int height,float radius,float centerX,float centerY,float centerZ,int color,int drawMode){
        GLES20.glViewport(0,0,width,height);
        if (mCircleRender == null){
            mCircleRender = new CircleRender();
        }
        mCircleRender.setRadius(radius);
        mCircleRender.setRatio(1.0f);
        mCircleRender.setCenter(centerX,centerY,centerZ);
        mCircleRender.setColor(color);
        mCircleRender.setDrawMode(drawMode);
        mCircleRender.onRender(null,null,null,this,nBlendMode,nBlendTexture);
    }

    public void drawCircle(float radius,float ratio,float centerX,float centerY,float centerZ,int color,int drawMode){
        GLES20.glViewport(0,0,nViewPortWidth,nViewPortHeight);
        if (mCircleRender == null){
            mCircleRender = new CircleRender();
        }
        mCircleRender.setRadius(radius);
        mCircleRender.setRatio(ratio);
        mCircleRender.setCenter(centerX,centerY,centerZ);
        mCircleRender.setColor(color);
        mCircleRender.setDrawMode(drawMode);
        mCircleRender.onRender(null,null,null,this,nBlendMode,nBlendTexture);
    }


    public float getSurfaceRatio(){
        return nSurfaceRatio;
    }

    public RenderMatrix getRenderMatrix(){
        return mRenderMatrix;
    }

    /**
     * Unlike drawTexture, renderParams is used as given. ColorRender is built once with the HDR
     * flag from construction.
     */
    public void drawColor(RenderParam renderParams,RenderData renderColor){
        GLES20.glViewport(0,0,nViewPortWidth,nViewPortHeight);
        if (nBlendMode!=0){
            updateBlendTextureArea(renderParams,mRenderMatrix.getFinalMatrix());
        }
        if (mColorRender == null){
            mColorRender = new ColorRender(mIsHdr);
        }
        mColorRender.onRender(renderParams,renderColor,null,this,nBlendMode,nBlendTexture);
    }


    /**
     * Returns the live object, so changes through it alter the current effect directly.
     */
    public ColorEffect getColorEffect() {
        return mColorEffect;
    }

    /**
     * Runs the preview LUT with an identity texture matrix and no flags.
     */
    public void drawPreviewLut(RenderData renderColor){
        drawPreviewLut(renderColor.nTextureId,MatrixUtils.MatrixIdentify,renderColor.mTextureWdith,
                renderColor.mTextureHeight,0);
    }

    /**
     * render a texture through the hlg preview lut
     * @param textureId
     * input textureId
     * @param matrix
     * texture matrix
     * @param textureWidth
     * texture width
     * @param textureHeight
     * texture height
     * @param flags
     * render flags
     */
    public void drawPreviewLut(int textureId,float[] matrix,int textureWidth,int textureHeight,int flags){
        getPreviewLutRender().onRender(textureId,matrix,textureWidth,textureHeight,flags);
    }

    /**
     * Built on first use from the cube LUT named LUT_HLG_PREVIEW and kept until release.
     */
    public ThreeDimLutRender getPreviewLutRender(){
       if (mHlgPreviewLutRender == null){
           mHlgPreviewLutRender = new ThreeDimLutRender(CubeLutBuffer.getCubeLut("LUT_HLG_PREVIEW"),false,false);
       }
       return mHlgPreviewLutRender;
    }
    public int getSurfaceWidth() {
        return nViewPortWidth;
    }

    public int getSurfaceHeight(){
       return nViewPortHeight;
    }

    public boolean isHdr() {
        return mIsHdr;
    }


    /**
     * The LUT program, built from the cube LUT named LUT_SDR_TO_HDR, is created on first call and
     * reused afterwards.
     */
    public void bt709ToHdr(int nTextureId,float[] textureMatrix,int width,int height,int flags){
       if (m709ToBT2020Render == null){
           CubeLutBuffer mHlgToBT2020Lut = CubeLutBuffer.getCubeLut("LUT_SDR_TO_HDR");
           m709ToBT2020Render = new ThreeDimLutRender(mHlgToBT2020Lut,false);
       }

       CubeLutBuffer.getCubeLut("LUT_P3_TO_HLG_BT2020");
       m709ToBT2020Render.onRender(nTextureId,textureMatrix,width,height,flags);
    }

    /**
     * Built on first call from the cube LUT named LUT_P3_TO_HLG_BT2020 and reused afterwards.
     */
    public void p3ToHdr(int nTextureId,float[] textureMatrix,int width,int height,int flags){
        if (mP3ToBT2020Render == null){
            CubeLutBuffer mHlgToBT2020Lut = CubeLutBuffer.getCubeLut("LUT_P3_TO_HLG_BT2020");
            mP3ToBT2020Render = new ThreeDimLutRender(mHlgToBT2020Lut,false);
        }
        mP3ToBT2020Render.onRender(nTextureId,textureMatrix,width,height,flags);
    }

    /**
     *  log to rec709;
     */
    public void drawLogLut(RenderData renderColor,String lutCompName){
        // lutCompName is only read when the program is first created; later calls reuse that
        // program whatever name they pass.
        if (mLogCubeLutRender == null) {
            mLogCubeLutRender = new LogCubeLutRender(lutCompName, false);
        }

        mLogCubeLutRender.onRender(renderColor.nTextureId,MatrixUtils.MatrixIdentify, renderColor.mTextureWdith,  renderColor.mTextureHeight,  0);
    }

    public Window getWidgetWindow(){
       // The window always covers the full viewport. A size change releases the old window and
       // builds a new one at the current size.
       if (mWidgetWindow == null||(nViewPortWidth!=mWidgetWindow.mWidth||nViewPortHeight!=mWidgetWindow.mHeight)){
           if (mWidgetWindow!=null){
               mWidgetWindow.release();
           }
           mWidgetWindow = new Window(4096, 0L);
           mWidgetWindow.setPosition(0,0,nViewPortWidth,nViewPortHeight,nViewPortWidth,nViewPortHeight);
       }
       return mWidgetWindow;
    }

    public void hdr2Sdr(int textureId,float[] matrix,int textureWidth,int textureHeight,int flags){
       if (mHdr2SdrRender == null){
           // Created on first call and reused; both construction arguments are fixed here.
           mHdr2SdrRender = new HDRVideoRender(false,7);
       }
       mHdr2SdrRender.onRender(textureId,matrix,textureWidth,textureHeight,flags);
    }

    public void setPriviewMode(boolean isPriview){
       this.isPreviewMode = isPriview;
    }

    public boolean isPrivewMode(){
       return isPreviewMode;
    }

    /**
     * Read by getCanvasOffsetX/Y only when the content is wider (X) or narrower (Y) than the
     * surface.
     */
    public void setCanvasTranslate(float translateX,float translateY){
       nCanvasTranslateX = translateX;
       nCanvasTranslateY = translateY;
    }

    public int getCompositionWidth() {
        return nCompsitionWidth;
    }

    public int getCompositionHeight() {
        return nCompsitionHeight;
    }

    /**
     * Frees every program, window, framebuffer, blend texture and bitmap created so far and nulls
     * the fields. Programs are rebuilt lazily if drawing continues, while the main framebuffer and
     * blend cache are recreated by their next start call.
     */
    public void release(){
        Logger.i(TAG,"release "+this.hashCode());
        if (mBitmapRender!= null){
            mBitmapRender.release();
            mBitmapRender = null;
        }

        if (mExternalImageRender != null){
            mExternalImageRender.release();
            mExternalImageRender = null;
        }

        if (mSimpleBitmapRender!=null){
            mSimpleBitmapRender.release();
            mSimpleBitmapRender = null;
        }

        if (mSimpleExternalImageRender!=null){
            mSimpleExternalImageRender.release();
            mSimpleExternalImageRender = null;
        }

        if (mColorRender!=null){
            mColorRender.release();
            mColorRender = null;
        }

        if (mCircleRender!=null){
            mCircleRender.release();
            mCircleRender =  null;
        }

        if (mWidgetRender!=null){
            mWidgetRender.release();
            mWidgetRender = null;
        }

        if (mHlgPreviewLutRender!=null){
            mHlgPreviewLutRender.release();
            mHlgPreviewLutRender = null;
        }

        if (m709ToBT2020Render!=null){
            m709ToBT2020Render.release();
            m709ToBT2020Render = null;
        }

        if (mP3ToBT2020Render!=null){
            mP3ToBT2020Render.release();
            mP3ToBT2020Render = null;
        }

        if (mHdr2SdrRender!=null){
            mHdr2SdrRender.release();
            mHdr2SdrRender = null;
        }

        if (mWidgetWindow!=null){
            mWidgetWindow.release();
            mWidgetWindow = null;
        }

        if (mMainFrameBufferObjectUtils!=null){
            mMainFrameBufferObjectUtils.release();
            mMainFrameBufferObjectUtils = null;
        }

        if (mBlendRenderProgram!=null){
            mBlendRenderProgram.release();
            mBlendRenderProgram = null;
        }

        if (nBlendCacheTexture!=0){
            GLES20.glDeleteTextures(1,new int[]{nBlendCacheTexture},0);
            nBlendCacheTexture = 0;
        }

        if (mRenderBitmap!= null){
            mRenderBitmap.recycle();
            mRenderBitmap = null;
        }

        if (mCanvas!=null){
            mCanvas = null;
        }

        if (mLogCubeLutRender!= null){
            mLogCubeLutRender.release();
            mLogCubeLutRender = null;
        }
    }
}
