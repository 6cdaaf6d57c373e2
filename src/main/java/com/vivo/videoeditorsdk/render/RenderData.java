/*
 * Holds the per-frame state a renderer needs to draw one textured quad: texture ids for the image,
 * background and lookup tables, texture size and rotation, per-vertex texture coordinates and
 * colors, a texture transform matrix, crop and background settings and timestamps. The constructor
 * allocates buffers for four vertices and maps them to the full 0..1 texture area. After that,
 * setRectangleTextureArea, setColor and setTextureCoorPosition overwrite single entries. Readers
 * take the coordinates either raw or multiplied by a 4x4 matrix, as arrays or as FloatBuffers from
 * GlUtil. getBlurRenderData derives a blurred, possibly downscaled instance, and clone copies
 * geometry, colors and settings into a new one.
 */
package com.vivo.videoeditorsdk.render;

import android.graphics.RectF;
import android.opengl.Matrix;

import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.layer.CropMode;
import com.vivo.videoeditorsdk.theme.ColorEffect;

import java.nio.FloatBuffer;

public class RenderData {
    public int nTextureId = 0;

    public int nBackgrondTextureId = 0;

    public int nLUTTextureId = 0;

    public int mMaskTextureId = 0;
    public int mMaskTextureWidth = 0;
    public int mMaskTextureHeight = 0;

    private long mOriginTimeStamp = 0;
    private long mTimeStamp = 0;
    private int mSrcMediaType = 0;
    private float nLUTTextureMixLevel= 1.0f;

    public TextureType eTextureType = TextureType.Bitmap;

    private int nVertexNumber;

    /**
     * Stride of one vertex in the coordinate buffer; 16 equals CoordinateVertexLength floats times
     * the four bytes of a float.
     */
    public static final int CoordinateVertexStrideLength = 16;

    /**
     * Floats per vertex in both buffers: s, t, r and a fourth component fixed at 1 in the
     * coordinate buffer, or red, green, blue and alpha in the color buffer.
     */
    public static final int CoordinateVertexLength = 4;

    /**
     * Stored size, already swapped by setSize when the rotation is 90 or 270; getOrigianlWidth and
     * getOrigianlHeight swap it back.
     */
    public int mTextureWdith = 1;
    public int mTextureHeight = 1;

    public int nRotateDegree = 0;

    public RectF mRectF;
    public RectF mTextBound;

    /**
     * 0 by default; setTextureBackgroundColor switches it to 1.
     */
    public int nBackgroundMode = 0;
    public float nRenderW;
    public float nRenderH;

    public float nBackgroundW;
    public float nBackgroundH;

    public float nBackgroundY;
    public float nBackgroundX;
    public float nRenderY;
    public float nRenderX;

    public int nLutType = Clip.LUT8x8;

    public int nBlurEffectLevel = 1;

    private int nExtraLUTTextureID = 0;

    /**
     * Four floats per vertex for nVertexNumber vertices, reallocated by setVertexNumber.
     */
    private float[] mTextureCoorBuffer;

    private float[] mColorBuffer;

    public CropMode eCropMode = CropMode.Fill;

    private int nDisplayWidth = 0;
    private int nDisplayHeight = 0;

    public ColorEffect mColorEffect= new ColorEffect();
    public float[] mTextureTransformMatrix;

    public RenderData() {
        // Must run first, because it allocates the coordinate and color arrays that
        // setRectangleTextureArea writes into.
        setVertexNumber(4);
        setRectangleTextureArea(0, 0, 1, 1);

        mTextureTransformMatrix = new float[16];
        Matrix.setIdentityM(mTextureTransformMatrix, 0);
    }

    /**
     * Stores width and height as given, without the swap that setSize applies, and leaves the
     * rotation at 0.
     */
    public static RenderData creatRenderData(int nTextureId,int width,int height,TextureType texType){

        RenderData renderData = new RenderData();

        renderData.nTextureId = nTextureId;
        renderData.mTextureWdith = width;
        renderData.mTextureHeight = height;
        renderData.eTextureType = texType;

        return renderData;
    }

    public int getBackgroundMode() {
        return nBackgroundMode;
    }

    public int getBlurEffectLevel() {
        return nBlurEffectLevel;
    }

    public RenderData getBlurRenderData() {
        return getBlurRenderData(180);
    }

    /**
     * Builds a new Bitmap-typed instance whose texture comes from BlurEffect.createBlurTexture on
     * this texture. Its size has the shorter side scaled to max when both sides exceed max, and
     * otherwise keeps the original size. The transform matrix array itself is handed over, so both
     * instances share it, while the lookup-table id, mix level and extra id are copied.
     */
    public RenderData getBlurRenderData(int max) {
        RenderData renderData = new RenderData();

        boolean IsExtTex = false;
        renderData.eTextureType = TextureType.Bitmap;
        if (eTextureType == TextureType.ExternalImage) {
            IsExtTex = true;
        }

        //模糊尺寸
        int nDstW = getOrigianlWidth();
        int nDstH = getOrigianlHeight();


        // Integer math, multiplying before dividing: 1920x1080 with max 180 gives a minimum of
        // 1080, so 1920*180/1080 = 320 and 1080*180/1080 = 180. A 1920x160 source keeps its size
        // because one side is not above max.
        if (getOrigianlWidth() > max && getOrigianlHeight()>max) {
            int fScale = Math.min(getOrigianlWidth(), getOrigianlHeight());

            nDstW = getOrigianlWidth() * max/fScale;
            nDstH = getOrigianlHeight() * max/fScale;
        }

        // setSize swaps again for 90 or 270, so the new instance's stored texture size keeps the
        // same orientation as this one's.
        renderData.setSize(nDstW,nDstH, nRotateDegree);

        renderData.nTextureId = BlurEffect.createBlurTexture(nDstW, nDstH, nTextureId, IsExtTex);

        renderData.setTextureTransifoMatrix(getTextureTransformMatrix());

        renderData.nLUTTextureId = nLUTTextureId;
        renderData.setLUTTextureMixLevel(getLUTTextureMixLevel());
        renderData.setExtraLUTTextureID(getExtraLUTTextureID());


        return renderData;
    }

    /**
     * 返回经过变换矩阵变换后的纹理坐标
     */
    public float[] getTextureCoor(float[] textureTransform) {

        // Each vertex's four floats are multiplied by the column-major 4x4 matrix into a fresh
        // array, leaving the stored coordinates unchanged; the matrix needs at least 16 entries.
        float[] nTextureCoor = new float[mTextureCoorBuffer.length];
        for (int i = 0; i < nVertexNumber; i++)
        {
            Matrix.multiplyMV(nTextureCoor, i * 4, textureTransform, 0, mTextureCoorBuffer, i * 4);
        }

        return nTextureCoor;
    }

    /**
     * RenderData  纹理坐标在缓存中的步长
     */
    public int getTextureCoordBufferStride() {

        return CoordinateVertexStrideLength;
    }

    /**
     * 返回纹理坐标缓存
     */
    public FloatBuffer getTextureCoorBuffer() {

        // Passes the current coordinates to GlUtil on each call, with no transform applied.
        FloatBuffer mTextureCoorFloatBuffer = GlUtil.createFloatBuffer(mTextureCoorBuffer);

        return mTextureCoorFloatBuffer;
    }

    /**
     * 返回经过变换矩阵变换后的纹理坐标缓存
     */
    public FloatBuffer getTextureCoorBuffer(float[] textureTransform) {

        // Same per-vertex multiplication as getTextureCoor(float[]), whose result is then wrapped
        // in a FloatBuffer.
        float[] nTextureCoor = new float[mTextureCoorBuffer.length];
        for (int i = 0; i < nVertexNumber; i++)
        {
            Matrix.multiplyMV(nTextureCoor, i * 4, textureTransform, 0, mTextureCoorBuffer, i * 4);
        }

        FloatBuffer mTextureCoorFloatBuffer = GlUtil.createFloatBuffer(nTextureCoor);

        return mTextureCoorFloatBuffer;
    }

    public float[] getTextureCoor() {
        // Returns the live array, so writes by the caller change this instance's coordinates.
        return mTextureCoorBuffer;
    }

    public FloatBuffer getColorBuffer() {

        FloatBuffer mColorBufferFloatBuffer = GlUtil.createFloatBuffer(mColorBuffer);

        return mColorBufferFloatBuffer;
    }


    public float getLUTTextureMixLevel() {
        return nLUTTextureMixLevel;
    }

    public float[] getTextureTransformMatrix() {
        return mTextureTransformMatrix;
    }

    public int getTextureHeight() {
        return mTextureHeight;
    }

    public int getTextureWidth() {
        return mTextureWdith;
    }

    public int getOrigianlWidth() {
        // Undoes the swap in setSize: after setSize(1920, 1080, 90) the stored width is 1080, and
        // this returns 1920.
        if (nRotateDegree == 90 || nRotateDegree == 270) {
            return mTextureHeight;
        }
        return mTextureWdith;
    }

    public int getOrigianlHeight() {
        if (nRotateDegree == 90 || nRotateDegree == 270) {
            return mTextureWdith;
        }
        return mTextureHeight;
    }

    public int getDisplayHeight() {
        // A display size of 0 means unset and falls back to the stored texture height;
        // getDisplayWidth does the same for width.
        return nDisplayHeight == 0 ? mTextureHeight : nDisplayHeight;
    }

    public int getDisplayWidth() {
        return nDisplayWidth == 0 ? mTextureWdith : nDisplayWidth;
    }

    public void setBackgroundMode(int eBackgroundMode) {
        nBackgroundMode = eBackgroundMode;
    }

    public void setBlurEffectLevel(int level) {
        nBlurEffectLevel = level;
    }

    public void setCropMode(CropMode crop) {
        eCropMode = crop;
    }

    public CropMode getCropMode() {
        return eCropMode;
    }

    /** Presentation time of the frame, beside the decoder's origin time. */
    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setOriginTimeStamp(long timeStamp) {
        mOriginTimeStamp = timeStamp;
    }

    public long getOriginTimeStamp() {
        return mOriginTimeStamp;
    }

    // 1 or 2 as the clip sets it for the source kind of the frame; 0 while unset.
    public void setSrcMediaType(int type) {
        mSrcMediaType = type;
    }

    public int getSrcMediaType() {
        return mSrcMediaType;
    }

    public void setDisplayArea(RectF mRectF) {
        this.mRectF = mRectF;
    }

    public RectF getDisplayArea() {
        return mRectF;
    }

    /**
     * 设置渲染到屏幕上的尺寸
     * @param width 图片显示宽
     * @param height 图片显示高*/
    public void setDisplaySize(int width,int height) {
        nDisplayWidth = width;
        nDisplayHeight = height;
    }

    public void setExtraLUTTextureID(int texture) {
        nExtraLUTTextureID = texture;
    }

    public int getExtraLUTTextureID() {
        return nExtraLUTTextureID;
    }

    public void setLUTTextureMixLevel(float nLUTTextureMixLevel) {
        this.nLUTTextureMixLevel = nLUTTextureMixLevel;
    }

    public void setLutType(int nLutType) {
        this.nLutType = nLutType;
    }

    public int getLutType() {
        return this.nLutType;
    }

    /**
     * 设置纹理采样区域
     */
    public void setRectangleTextureArea(float x, float y, float nWidth, float nHeight) {
        setRectangleTextureArea(x, y, nWidth, nHeight, 0);
    }

    /**
     * Records the area in the nRender fields, then assigns its four corners to vertices 0 to 3 in
     * an order set by rotation. At 0 the order is (x,y), (right,y), (x,bottom), (right,bottom).
     * Any rotation other than 0, 90, 180 or 270 leaves the coordinates as they were.
     */
    public void setRectangleTextureArea(float x, float y, float nWidth, float nHeight, int rotation) {
        float nRight = x + nWidth;
        float nBottom = y + nHeight;
        nRenderX = x;
        nRenderY = y;
        nRenderW = nWidth;
        nRenderH = nHeight;

        if(rotation == 0) {
            setTextureCoorPosition(x, y, 0, 0);
            setTextureCoorPosition(nRight, y, 0, 1);
            setTextureCoorPosition(x, nBottom, 0, 2);
            setTextureCoorPosition(nRight, nBottom, 0, 3);
        }else if(rotation == 90){
            // Each 90-degree step moves every vertex one corner back along the cycle (x,y),
            // (right,y), (right,bottom), (x,bottom). Here vertex 0 gets (x,bottom), the corner
            // that vertex 2 gets at rotation 0.
            setTextureCoorPosition(x, nBottom, 0, 0);
            setTextureCoorPosition(x, y, 0, 1);
            setTextureCoorPosition(nRight, nBottom, 0, 2);
            setTextureCoorPosition(nRight, y, 0, 3);
        }else if(rotation == 180) {
            setTextureCoorPosition(nRight, nBottom, 0, 0);
            setTextureCoorPosition(x, nBottom, 0, 1);
            setTextureCoorPosition(nRight, y, 0, 2);
            setTextureCoorPosition(x, y, 0, 3);
        }else if(rotation == 270) {
            setTextureCoorPosition(nRight, y, 0, 0);
            setTextureCoorPosition(nRight, nBottom, 0, 1);
            setTextureCoorPosition(x, y, 0, 2);
            setTextureCoorPosition(x, nBottom, 0, 3);
        }

    }

    public void setColor(int nColor, int nVertexIndex) {

        // Takes red from bits 16-23, green from 8-15 and blue from 0-7, ignores the top byte and
        // sets alpha to 1. For example, 0xFF3366 gives 1.0, 0.2 and 0.4.
        mColorBuffer[nVertexIndex * 4 + 3] = 1.0f;
        mColorBuffer[nVertexIndex * 4 + 2] = ((float)(nColor&0xFF))/255.0f;
        mColorBuffer[nVertexIndex * 4 + 1] = ((float)((nColor>>8)&0xFF))/255.0f;
        mColorBuffer[nVertexIndex * 4 + 0] = ((float)((nColor>>16)&0xFF))/255.0f;
    }

    public void setColor(float nRed, float nGreen, float nBlue, float nAlph, int nVertexIndex) {

        mColorBuffer[nVertexIndex * 4 + 3] = nAlph;
        mColorBuffer[nVertexIndex * 4 + 2] = nBlue;
        mColorBuffer[nVertexIndex * 4 + 1] = nGreen;
        mColorBuffer[nVertexIndex * 4 + 0] = nRed;

    }

    public void setColor(int nColor) {

        // Writes vertices 0 to 3 whatever nVertexNumber is, so it needs at least four vertices;
        // setTextureBackgroundColor instead covers every vertex.
        setColor(nColor, 0);
        setColor(nColor, 1);
        setColor(nColor, 2);
        setColor(nColor, 3);
    }

    public void setColor(float nRed, float nGreen, float nBlue, int nVertexIndex) {
        setColor(nRed, nGreen, nBlue, 1.0f, nVertexIndex);
    }

    public void setTextureBackgroundColor(int nColor) {
        // Marks background mode 1 before coloring all nVertexNumber vertices.
        nBackgroundMode = 1;
        for(int i = 0; i < nVertexNumber; i++) {
            setColor(nColor, i);
        }
    }

    /**
     * 设置纹理矩阵操作
     */
    public void setTextureTransifoMatrix(float[] transformMatrix) {
        // Keeps the caller's array rather than a copy, so later edits to that array change this
        // instance too.
        mTextureTransformMatrix = transformMatrix;
    }

    /**
     * 渲染顶点数
     */
    public void setVertexNumber(int nVertexNumber) {
        this.nVertexNumber = nVertexNumber;
        // Replaces both arrays with zero-filled ones, so coordinates and colors set earlier are
        // lost and must be set again.
        mTextureCoorBuffer = new float[nVertexNumber * CoordinateVertexLength];
        mColorBuffer = new float[nVertexNumber * CoordinateVertexLength];
    }

    public void setTextureCoorPosition(float s, float t, int nVertexIndex) {
        setTextureCoorPosition(s, t, 0.0f, nVertexIndex);
    }

    public void setTextureCoorPosition(float s, float t, float r, int nVertexIndex) {

        mTextureCoorBuffer[nVertexIndex * 4 + 0] = s;
        mTextureCoorBuffer[nVertexIndex * 4 + 1] = t;
        mTextureCoorBuffer[nVertexIndex * 4 + 2] = r;
        // The fourth component is fixed at 1 so that multiplying by a 4x4 matrix in getTextureCoor
        // also applies the matrix's translation.
        mTextureCoorBuffer[nVertexIndex * 4 + 3] = 1.0f;
    }

    /**
     * 设置纹理尺寸和旋转角度，旋转 90/270 度时交换宽高
     */
    public void setSize(int width,int height,int rotate) {
        nRotateDegree = rotate;
        boolean IsChangeWH = false;
        if(rotate == 90 || rotate == 270) {
            IsChangeWH = true;
        }
        if (IsChangeWH) {
            mTextureWdith = height;
            mTextureHeight = width;
        } else {
            mTextureWdith = width;
            mTextureHeight = height;
        }
    }

    @Override
    public RenderData clone() {

        RenderData renderData = new RenderData();

        renderData.eCropMode = eCropMode;
        renderData.eTextureType = eTextureType;

        // Arrays are cloned and rectangles copied, so later edits to the copy do not reach this
        // instance's buffers, matrix or bounds.
        if(mColorBuffer !=null){
            renderData.mColorBuffer = mColorBuffer.clone();
        }

        if(mColorEffect!=null){
            renderData.mColorEffect  = mColorEffect.clone();;
        }

        renderData.mRectF = new RectF(mRectF);
        renderData.mTextBound = new RectF(mTextBound);

        if(mTextureCoorBuffer!=null) {
            renderData.mTextureCoorBuffer = mTextureCoorBuffer.clone();
        }

        renderData.mTextureHeight = mTextureHeight;
        renderData.mTextureWdith = mTextureWdith;

        if(mTextureTransformMatrix != null) {
            renderData.mTextureTransformMatrix = mTextureTransformMatrix.clone();
        }

        renderData.nBackgroundH = nBackgroundH;

        renderData.nBackgroundMode = nBackgroundMode;

        renderData.nBackgroundW = nBackgroundW;

        renderData.nBackgroundX = nBackgroundX;

        renderData.nBackgroundY = nBackgroundY;

        renderData.nBlurEffectLevel = nBlurEffectLevel;
        renderData.nDisplayHeight = nDisplayHeight;
        renderData.nDisplayWidth = nDisplayWidth;
        renderData.nLUTTextureMixLevel = nLUTTextureMixLevel;
        renderData.nLutType = nLutType;
        renderData.nRenderH = nRenderH;
        renderData.nRenderW = nRenderW;
        renderData.nRenderX = nRenderX;
        renderData.nRenderY = nRenderY;
        renderData.nRotateDegree = nRotateDegree;
        renderData.nVertexNumber = nVertexNumber;

        renderData.mOriginTimeStamp = mOriginTimeStamp;
        renderData.mTimeStamp = mTimeStamp;
        renderData.mSrcMediaType = mSrcMediaType;
        return renderData;
    }

    public boolean isSimpleMode() {
        // True only when neither the lookup-table texture id nor the background texture id is
        // positive.
        return nLUTTextureId <= 0 && nBackgrondTextureId<=0;
    }
}
