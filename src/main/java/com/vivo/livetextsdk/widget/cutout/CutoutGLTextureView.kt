/*
 * Draws an animated cutout overlay: a background wave image, one wave image per cutout, a scaled
 * copy of each cutout, and for each cutout a glow pass and an outline pass composited on top.
 * setTouchInfo stores the bitmaps, rects and touch point. setupSurface then builds one set of
 * renderers per cutout index, with waveRenderers holding one extra leading entry for the
 * background. drawFrame first applies any layout change recorded by setRectInfo, then draws every
 * pass using animation values from animControl and the per-cutout lists transitionValues,
 * glowValues and outlineValues. The touch and removal methods start or cancel those animations and
 * hand work to queueEvent or post.
 */
package com.vivo.livetextsdk.widget.cutout

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.opengl.GLES30
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import android.view.WindowManager
import app.config5.LiveTextEnvironment
import app.config5.ScenarioConfig
import app.render4.BitmapScaleRenderer
import app.render4.BitmapWaveRender
import app.render4.Framebuffer
import app.render4.GaussianBlurRender
import app.render4.ImageQuadRender
import app.render4.OutlineGridRender
import app.render4.RenderState
import app.render4.ReplayListener
import app.render4.SurfaceAnimController
import app.render4.TextureSurfaceListener
import app.render4.ViewTaskRunnable
import app.render4.ViewWrapper
import app.render4.WaveInitTask
import app.render4.WaveResetTask
import app.util2.LiveTextLog
import com.vivo.livetextsdk.presenter.PresenterCutoutCallback
import com.vivo.livetextsdk.widget.OnCutoutVisibleListener
import java.nio.FloatBuffer
import java.util.HashSet

/**
 * The final overrides setupSurface, drawFrame and startWaveAnimation carry the rendering; the
 * other public methods only change state that those overrides read.
 */
open class CutoutGLTextureView : GLTextureView, TextureSurfaceListener {
    /**
     * Current main-body bounds in view pixels. The class only calls set on it and never creates
     * it, so it must already be non-null before setTouchInfo, setRectInfo or a layout pass.
     */
    @JvmField
    var contentRect: RectF? = null
    /**
     * The bounds that rectList and waveGeometry were last expressed in. getMainBodyRectF maps from
     * this rect to contentRect and then copies contentRect into it, so each layout pass maps only
     * the latest change.
     */
    @JvmField
    var originalRect: RectF? = null
    /**
     * Scratch matrix reused by getMainBodyRectF; it is reset on every use and must be non-null
     * before a layout pass.
     */
    @JvmField
    var transformMatrix: Matrix? = null
    /**
     * Set by setRectInfo and cleared by drawFrame once the rects are remapped and the GL buffers
     * are re-uploaded.
     */
    @JvmField
    var needsLayout: Boolean = false
    /**
     * Touch position in view pixels. drawFrame uses it, together with touchY, as the wave centre
     * for the cutout at touchIndex.
     */
    @JvmField
    var touchX = 0f
    @JvmField
    var touchY = 0f
    /**
     * Cutout index whose wave starts at the touch point. All other cutouts use the centre (0.5,
     * 0.5). setTouchInfo fills it from animType.
     */
    @JvmField
    var touchIndex: Int = 0
    /**
     * One rect per cutout, index-aligned with waveBitmaps, outlineBitmaps, waveGeometry,
     * pointGroups and amplitudes. getMainBodyRectF rewrites these rects in place.
     */
    @JvmField
    var rectList: MutableList<RectF>? = null
    /**
     * Volatile because setTouchInfo writes it and setupSurface reads it, and those calls are not
     * shown to run on the same thread. waveRenderers[0] draws it over contentRect.
     */
    @Volatile
    @JvmField
    var backgroundBitmap: Bitmap? = null
    /**
     * Per-cutout wave images. Its null check in setupSurface decides whether any renderer is
     * built, and its size fixes the cutout count.
     */
    @Volatile
    @JvmField
    var waveBitmaps: MutableList<Bitmap>? = null
    /**
     * Per-cutout textures for the scaled-image renderers in imageRenderers.
     */
    @Volatile
    @JvmField
    var outlineBitmaps: MutableList<Bitmap>? = null
    /**
     * Only two properties are read here: mIndex other than 0 cancels a touch animation, and dirty
     * chooses between replaying and re-initialising the wave.
     */
    @JvmField
    var waveState: RenderState? = null
    @JvmField
    var replayListener: ReplayListener? = null
    /**
     * Entry 0 draws the background; entry i + 1 draws cutout i. It therefore always holds one more
     * entry than the outline, glow and image lists built alongside it.
     */
    @JvmField
    var waveRenderers: ArrayList<BitmapWaveRender?>? = null
    /**
     * Built with the same arguments as glowRenderers. This list is drawn at full size into
     * outlineFbo, while the glow list is drawn at half size into glowFbo and blurred.
     */
    @JvmField
    var outlineRenderers: ArrayList<OutlineGridRender?>? = null
    @JvmField
    var glowRenderers: ArrayList<OutlineGridRender?>? = null
    @JvmField
    var imageRenderers: ArrayList<BitmapScaleRenderer>? = null
    /**
     * Separable blur sized to the half-resolution buffers; it ping-pongs between glowFbo and
     * tempFbo.
     */
    @JvmField
    var blurRenderer: GaussianBlurRender? = null
    /**
     * Full-screen pass that samples outlineFbo and glowFbo and blends them onto the screen.
     */
    @JvmField
    var glowComposite: ImageQuadRender? = null
    @JvmField
    var outlineFbo: Framebuffer? = null
    @JvmField
    var glowFbo: Framebuffer? = null
    @JvmField
    var tempFbo: Framebuffer? = null
    /**
     * Per-cutout flat coordinate arrays in view pixels. setResetRectF recomputes them from
     * outlineTemplate on every layout pass.
     */
    @JvmField
    var waveGeometry: Array<FloatArray?>? = null
    /**
     * Same shape as waveGeometry but normalised to contentRect, so 0 maps to the left or top edge
     * and 1 to the right or bottom edge.
     */
    @JvmField
    var outlineTemplate: Array<FloatArray?>? = null
    /**
     * pointGroups and amplitudes are only passed through to the OutlineGridRender constructors.
     */
    @JvmField
    var pointGroups: ArrayList<MutableList<Float>>? = null
    @JvmField
    var amplitudes: ArrayList<Float>? = null
    /**
     * Per-frame wave step taken from getWaveSpeed in setTouchInfo. drawFrame passes it to every
     * wave draw, and setPlayWaveEnable uses it to seed wave time.
     */
    @JvmField
    var waveSpeed = 0f
    /**
     * removeGlSurfaceView casts it to PresenterCutoutCallback, so any other implementation throws
     * there.
     */
    @JvmField
    var stateCallback: OnCutoutVisibleListener? = null
    @JvmField
    var animControl: SurfaceAnimController? = null
    @JvmField
    var cachedBitmaps: ArrayList<Bitmap>? = null
    @JvmField
    var cachedRects: ArrayList<RectF>? = null
    @JvmField
    var pendingPoints: ArrayList<Any?>? = null
    /**
     * Per-cutout transition value. A value of exactly 0 forces the stroke uniform to 0 in the glow
     * pass.
     */
    @JvmField
    var transitionValues: ArrayList<Float>? = null
    @JvmField
    var glowValues: ArrayList<Float>? = null
    @JvmField
    var outlineValues: ArrayList<Float>? = null
    /**
     * Lets startBgAnimOnActionDown run its animation outside the theme scenario.
     */
    @JvmField
    var forceTouchAnim: Boolean = false
    @JvmField
    var pendingBitmaps: MutableList<Bitmap?>? = null

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    )

    /**
     * Runs when the surface is created. The lists are cleared first so a recreated surface does
     * not keep renderers bound to an old GL context alongside new ones. If waveBitmaps is null,
     * every list stays empty and drawFrame only clears the screen.
     */
    final override fun setupSurface() {
        GLES30.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
        Log.d(TAG, "onSurfaceCreated")
        waveRenderers!!.clear()
        outlineRenderers!!.clear()
        glowRenderers!!.clear()
        imageRenderers!!.clear()

        if (waveBitmaps != null) {
            val waveRenderer = BitmapWaveRender(context, backgroundBitmap, contentRect, width, height)
            waveRenderers!!.add(waveRenderer)
            // Each list indexed here must be at least as long as waveBitmaps, or the loop throws
            // IndexOutOfBoundsException.
            for (i in waveBitmaps!!.indices) {
                val render = BitmapWaveRender(context, waveBitmaps!![i], rectList!![i], width, height)
                waveRenderers!!.add(render)

                outlineRenderers!!.add(
                    OutlineGridRender(
                        context,
                        waveGeometry!![i],
                        pointGroups!![i],
                        amplitudes!![i],
                        width,
                        height,
                        contentRect
                    )
                )
                // A separate instance for the glow pass, so its time and colorHandle advance
                // independently of the outline renderer.
                val imageOutlineRender = OutlineGridRender(
                    context,
                    waveGeometry!![i],
                    pointGroups!![i],
                    amplitudes!![i],
                    width,
                    height,
                    contentRect
                )
                glowRenderers!!.add(
                    imageOutlineRender
                )
                imageRenderers!!.add(
                    BitmapScaleRenderer(
                        context,
                        outlineBitmaps!![i],
                        rectList!![i],
                        width,
                        height
                    )
                )
            }
            // The glow and temp buffers use half resolution with integer division. For example, a
            // 1080x2340 view gives 540x1170 buffers, and an odd width of 1081 gives 540.
            outlineFbo = Framebuffer(width, height)
            glowFbo = Framebuffer(width / 2, height / 2)
            tempFbo = Framebuffer(width / 2, height / 2)
            glowComposite = ImageQuadRender(context)
            blurRenderer = GaussianBlurRender(width / 2, height / 2)
            // Must come after the loop, because it indexes waveRenderers by imageRenderers
            // positions.
            setPlayWaveEnable()
            post(WaveInitTask(this, 0))
        }
    }


    /**
     * Each frame applies any pending layout, clears, and draws the scaled cutout images. It then
     * draws the background wave and, for each cutout, its wave, glow, outline and composite passes
     * in that order.
     */
    final override fun drawFrame() {
        // Handled here rather than in setRectInfo because setResetRectF issues GL buffer uploads.
        // Running it before the clear lets this frame already use the new rects.
        if (needsLayout) {
            getMainBodyRectF()
            setResetRectF(rectList!!)
            needsLayout = false
        }
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT or GLES30.GL_DEPTH_BUFFER_BIT)

        // An empty list means setupSurface found no waveBitmaps, so the frame stays a transparent
        // clear.
        if (!waveRenderers!!.isEmpty()) {
            // imageRenderers is indexed by itemStates positions, so itemStates must not be longer
            // than imageRenderers.
            val bound = animControl!!.itemStates.size
            for (index in 0 until bound) {
                if (animControl!!.itemStates[index].pending || animControl!!.itemStates[index].running) {
                    val itemStates: BitmapScaleRenderer? = imageRenderers!!.get(index)
                    // Vertices are recomputed from the rect and the item's animation value, then
                    // re-uploaded. The byte size is limit * 4 because each float takes 4 bytes.
                    itemStates!!.calculatePosition(rectList!!.get(index), width, height, animControl!!.itemStates.get(index).value)
                    GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, itemStates.buffers[0])
                    var tempBuffer: FloatBuffer? = itemStates.vertexBuffer
                    tempBuffer!!.clear()
                    tempBuffer.put(itemStates.vertices)
                    tempBuffer.position(0)
                    GLES30.glBufferSubData(
                        GLES30.GL_ARRAY_BUFFER,
                        0,
                        tempBuffer.limit() * 4,
                        tempBuffer
                    )
                    // draw the scaled cutout image
                    GLES30.glEnable(GLES30.GL_BLEND)
                    GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA)
                    GLES30.glUseProgram(itemStates.program)
                    GLES30.glBindVertexArray(itemStates.vertexArray[0])
                    GLES30.glUniform4fv(itemStates.colorLocation, 1, itemStates.color, 0)
                    GLES30.glActiveTexture(GLES30.GL_TEXTURE0)
                    GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, itemStates.textures[0])
                    // triangleCount * 3 because each triangle consumes three unsigned-int indices.
                    GLES30.glDrawElements(
                        GLES30.GL_TRIANGLES,
                        itemStates.triangleCount * 3,
                        GLES30.GL_UNSIGNED_INT,
                        0
                    )
                    // Unbinding leaves a neutral GL state for the next renderer, which binds its
                    // own arrays.
                    GLES30.glBindVertexArray(0)
                    GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0)
                    GLES30.glBindBuffer(GLES30.GL_ELEMENT_ARRAY_BUFFER, 0)
                }
            }
            // Second pass: the background wave comes first, then each cutout's layers, so every
            // cutout's glow lands on top of its own wave.
            val size = waveRenderers!!.size
            for (index in 0 until size) {
                if (index == 0) {
                    // The background gets centre (0, 0) and a fraction of progress; for example,
                    // progress 50 passes 0.5.
                    waveRenderers!![index]!!.draw(
                        0f, 0f, width.toFloat(), height.toFloat(), waveSpeed,
                        false, true, false, animControl!!.progress / 100.0f
                        ,0f)
                } else {
                    val outlineRenderer1: OutlineGridRender
                    val index1 = index - 1
                    var centerX = 0.5f
                    var centerY = 0.5f
                    // The touch point is normalised into the touched rect. With left 100, width
                    // 200 and touchX 150, centerX is (150 - 100) / 200 = 0.25.
                    if (index1 == touchIndex) {
                        centerX = (touchX - rectList!![touchIndex].left) / rectList!![touchIndex].width()
                        centerY = (touchY - rectList!![touchIndex].top) / rectList!![touchIndex].height()
                    }
                    waveRenderers!![index]!!.draw(
                        centerX, centerY, width.toFloat(), height.toFloat(), waveSpeed,
                        true, false, true, 0f,
                        transitionValues!![index1]
                    )
                    // While an item is pending (its press-down scale animation is under way), only
                    // its wave is drawn and the glow, outline and composite passes are skipped.
                    if (!animControl!!.itemStates[index1].pending) {
                        val glowAlpha: Float
                        glowFbo!!.bind()
                        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT)
                        // With glowValues 0.3 this gives 0.7. It is 0 whenever the transition
                        // value is exactly 0.
                        val glowFlag = if (transitionValues!![index1] == 0.0f) 0.0f else 1.0f - glowValues!![index1]
                        val glowRenderer = glowRenderers!![index1]!!
                        glowAlpha = glowValues!![index1]
                        val outlineAlpha: Float = outlineValues!![index1]
                        val animators: SurfaceAnimController? = animControl
                        // isGlow is 2 when a selection exists but does not include this cutout,
                        // and 1 otherwise. A null selection throws here.
                        val elementIsGlow: Boolean =
                            !animators!!.selection!!.contains(index1) && !animators.selection!!.isEmpty()
                        val isGlow = if (elementIsGlow) 2 else 1
                        // glow pass into the half-size framebuffer
                        GLES30.glEnable(GLES30.GL_BLEND)
                        // MAX blending keeps the brighter of overlapping grid triangles instead of
                        // summing them. The equation is reset to FUNC_ADD afterwards, so the later
                        // passes blend normally.
                        GLES30.glBlendEquation(GLES30.GL_MAX)
                        val glowProgram = glowRenderer.programId
                        GLES30.glUseProgram(glowProgram)
                        // Time grows by 0.005 for each frame this renderer draws, so the shader
                        // animation speed follows the frame rate.
                        glowRenderer.time += 0.005f
                        GLES30.glUniform1f(GLES30.glGetUniformLocation(glowProgram, "utime"), glowRenderer.time)
                        glowRenderer.colorHandle = GLES30.glGetUniformLocation(glowProgram, "vColor")
                        GLES30.glUniform1f(GLES30.glGetUniformLocation(glowProgram, "TransitionGlow"), glowAlpha)
                        GLES30.glUniform1f(GLES30.glGetUniformLocation(glowProgram, "TransitionOutline"), outlineAlpha)
                        GLES30.glUniform1f(GLES30.glGetUniformLocation(glowProgram, "Transitionstroke"), glowFlag)
                        GLES30.glUniform1f(GLES30.glGetUniformLocation(glowProgram, "isGlow"), isGlow.toFloat())
                        GLES30.glUniform4fv(glowRenderer.colorHandle, 1, glowRenderer.color, 0)
                        GLES30.glBindVertexArray(glowRenderer.vaoIds[0])
                        GLES30.glDrawElements(
                            GLES30.GL_TRIANGLES,
                            glowRenderer.indices.size,
                            GLES30.GL_UNSIGNED_INT,
                            0
                        )
                        GLES30.glBindVertexArray(0)
                        GLES30.glBlendEquation(GLES30.GL_FUNC_ADD)
                        GLES30.glDisable(GLES30.GL_BLEND)
                        glowFbo!!.unbind()
                        // A horizontal blur into tempFbo and then a vertical blur back into
                        // glowFbo leave the blurred glow where the composite samples it.
                        blurRenderer!!.renderBlur(glowFbo, tempFbo, blurRenderer!!.horizontalProgram)
                        blurRenderer!!.renderBlur(tempFbo, glowFbo, blurRenderer!!.verticalProgram)
                        outlineFbo!!.bind()
                        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT)
                        outlineRenderer1 = outlineRenderers!![index1]!!
                        val glowAlpha1 = glowValues!![index1]
                        val outlineAlpha1 = outlineValues!![index1]
                        // outline pass into the full-size framebuffer
                        GLES30.glEnable(GLES30.GL_BLEND)
                        GLES30.glBlendEquation(GLES30.GL_MAX)
                        val outlineProgram = outlineRenderer1.programId
                        GLES30.glUseProgram(outlineProgram)
                        outlineRenderer1.time += 0.005f
                        GLES30.glUniform1f(GLES30.glGetUniformLocation(outlineProgram, "utime"), outlineRenderer1.time)
                        outlineRenderer1.colorHandle = GLES30.glGetUniformLocation(outlineProgram, "vColor")
                        GLES30.glUniform1f(GLES30.glGetUniformLocation(outlineProgram, "TransitionGlow"), glowAlpha1)
                        GLES30.glUniform1f(GLES30.glGetUniformLocation(outlineProgram, "TransitionOutline"), outlineAlpha1)
                        GLES30.glUniform1f(GLES30.glGetUniformLocation(outlineProgram, "isGlow"), 0.0f)
                        GLES30.glUniform4fv(outlineRenderer1.colorHandle, 1, outlineRenderer1.color, 0)
                        GLES30.glBindVertexArray(outlineRenderer1.vaoIds[0])
                        GLES30.glDrawElements(
                            GLES30.GL_TRIANGLES,
                            outlineRenderer1.indices.size,
                            GLES30.GL_UNSIGNED_INT,
                            0
                        )
                        GLES30.glBindVertexArray(0)
                        GLES30.glBlendEquation(GLES30.GL_FUNC_ADD)
                        GLES30.glDisable(GLES30.GL_BLEND)
                        outlineFbo!!.unbind()
                        // composite the blurred glow and the outline onto the screen
                        val composite = glowComposite!!
                        val glowAlpha2 = glowValues!![index1]
                        val outlineAlpha2 = outlineValues!![index1]
                        // Drawn into the default framebuffer with standard alpha blending: the
                        // outline texture is on unit 0 and the glow on unit 1.
                        GLES30.glEnable(GLES30.GL_BLEND)
                        GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA)
                        val compositeProgram = composite.programId
                        GLES30.glUseProgram(compositeProgram)
                        GLES30.glActiveTexture(GLES30.GL_TEXTURE0)
                        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, outlineFbo!!.textures[0])
                        GLES30.glUniform1i(GLES30.glGetUniformLocation(compositeProgram, "outlineFboTex"), 0)
                        GLES30.glActiveTexture(GLES30.GL_TEXTURE1)
                        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, glowFbo!!.textures[0])
                        GLES30.glUniform1i(GLES30.glGetUniformLocation(compositeProgram, "glowFboTex"), 1)
                        composite.time += 0.005f
                        GLES30.glUniform1f(GLES30.glGetUniformLocation(compositeProgram, "utime"), composite.time)
                        GLES30.glUniform1f(GLES30.glGetUniformLocation(compositeProgram, "TransitionGlow"), glowAlpha2)
                        GLES30.glUniform1f(GLES30.glGetUniformLocation(compositeProgram, "TransitionOutline"), outlineAlpha2)
                        GLES30.glUniform2f(
                            GLES30.glGetUniformLocation(compositeProgram, "resolution"),
                            width.toFloat(),
                            height.toFloat()
                        )
                        GLES30.glBindVertexArray(composite.vaoIds[0])
                        GLES30.glDrawElements(
                            GLES30.GL_TRIANGLES,
                            composite.indices.size,
                            GLES30.GL_UNSIGNED_INT,
                            0
                        )
                        GLES30.glBindVertexArray(0)
                        GLES30.glDisable(GLES30.GL_BLEND)
                    }
                }
            }
        }
    }

    /**
     * Converts the frame period in ms to a wave step. At 60 Hz the period is 16.67 ms, giving
     * about 6.94; at 120 Hz it is 8.33 ms, giving about 3.47. The step shrinks as frames get more
     * frequent.
     */
    private fun getWaveSpeed(): Float {
        val appContext = LiveTextEnvironment.instance.getContext()
        val windowManager = appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val defFps = 1000.0f / windowManager.getDefaultDisplay().getRefreshRate()
        return defFps * 200.0f / 480.0f
    }

    /**
     * Only records the new bounds. The rect mapping and buffer uploads wait for the next
     * drawFrame.
     */
    fun setRectInfo(rect: RectF) {
        contentRect!!.set(rect)
        needsLayout = true
    }

    /**
     * Builds a scale-then-translate mapping from originalRect onto contentRect. For example,
     * mapping (0,0,100,100) onto (50,50,250,250) gives scale 2 and translate 50, so a rect
     * (10,10,20,20) becomes (70,70,90,90). A zero-width or zero-height originalRect gives an
     * infinite or NaN scale.
     */
    private fun getMainBodyRectF() {
        val scaleX = contentRect!!.width() / originalRect!!.width()
        val scaleY = contentRect!!.height() / originalRect!!.height()
        val translateX = contentRect!!.left - originalRect!!.left * scaleX
        val translateY = contentRect!!.top - originalRect!!.top * scaleY
        transformMatrix!!.reset()
        transformMatrix!!.postScale(scaleX, scaleY)
        transformMatrix!!.postTranslate(translateX, translateY)
        var bounding = 0
        while (bounding < rectList!!.size) {
            // Source and destination are the same RectF, so every rect is rewritten in place.
            transformMatrix!!.mapRect(rectList!![bounding], rectList!![bounding])
            bounding++
        }
        originalRect!!.set(contentRect!!)
    }

    fun setReplayDynamicPicListener(replayListener: ReplayListener?) {
        this.replayListener = replayListener
    }

    /**
     * Seeds every cutout wave's time with 1 / waveSpeed + 1; for example, waveSpeed 6.94 gives
     * about 1.144. The background at index 0 is left untouched. The loop runs over imageRenderers
     * but writes waveRenderers[index + 1], relying on the one-entry offset between the two lists.
     */
    fun setPlayWaveEnable() {
        Log.d(TAG, "setPlayWaveEnable ")
        var index = 0
        while (index < imageRenderers!!.size) {
            waveRenderers!![index + 1]!!.time = 1.0f / waveSpeed + 1.0f
            ++index
        }
    }

    private fun setResetRectF(rects: MutableList<RectF>) {
        var index: Int
        var x: Float
        Log.d(TAG, "setResetRectF renderWaveList start")
        index = 0
        // Index 0 follows contentRect, and each later wave follows the rect of cutout index - 1.
        while (index < waveRenderers!!.size) {
            if (index == 0) {
                waveRenderers!![index]!!.updateVertexBuffer(contentRect, width, height)
            } else {
                waveRenderers!![index]!!.updateVertexBuffer(rects[index - 1], width, height)
            }
            ++index
        }
        Log.d(TAG, "setResetRectF renderOutLine start ")
        val points = waveGeometry
        if (points != null) {
            var bounds = 0
            // Template values become pixels as size * t + origin. With contentRect left 50, width
            // 200 and t = 0.5, x becomes 150.
            while (bounds < points.size) {
                if (points[bounds] != null) {
                    index = 0
                    // Steps through each array three floats at a time: the first two are rewritten
                    // as x and y, and the third is left as it is.
                    while (index < points[bounds]!!.size) {
                        x = outlineTemplate!![bounds]!![index]
                        points[bounds]!![index] = contentRect!!.width() * x + contentRect!!.left
                        ++index
                        x = outlineTemplate!![bounds]!![index]
                        points[bounds]!![index] = contentRect!!.height() * x + contentRect!!.top
                        index += 2
                    }
                }
                ++bounds
            }
        }
        Log.d(TAG, "updateOpenglPointList")
        index = 0
        // Rebuilds each outline grid from the updated points and uploads it. waveGeometry must be
        // non-null whenever outline renderers exist.
        while (index < outlineRenderers!!.size) {
            val renderer = outlineRenderers!![index]
            renderer!!.generateGridCoords(points!![index], width, height, contentRect)
            GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, renderer.vertexBufferId[0])
            var buffer: FloatBuffer? = renderer.gridPositionBuffer
            buffer!!.clear()
            buffer.put(renderer.gridPositions)
            buffer.position(0)
            GLES30.glBufferSubData(GLES30.GL_ARRAY_BUFFER, 0, buffer.limit() * 4, buffer)
            ++index
        }
        Log.d(TAG, "setResetRectF renderGlowList start ")
        index = 0
        // The glow grids are rebuilt from the same points, so glow and outline stay aligned.
        while (index < glowRenderers!!.size) {
            val renderer = glowRenderers!![index]
            renderer!!.generateGridCoords(points!![index], width, height, contentRect)
            GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, renderer.vertexBufferId[0])
            var buffer: FloatBuffer? = renderer.gridPositionBuffer
            buffer!!.clear()
            buffer.put(renderer.gridPositions)
            buffer.position(0)
            GLES30.glBufferSubData(GLES30.GL_ARRAY_BUFFER, 0, buffer.limit() * 4, buffer)
            ++index
        }
    }

    /**
     * Stores the inputs that setupSurface builds renderers from. The lists are kept by reference,
     * with screenSize as the wave images, originBitmaps as the outline textures, animType as
     * touchIndex and enabledSet as the selection that decides isGlow.
     */
    fun setTouchInfo(
        enabledSet: HashSet<Int>?,
        bitmap: Bitmap?,
        screenSize: ArrayList<Bitmap>,
        originBitmaps: ArrayList<Bitmap>,
        rectF: RectF,
        startX: Float,
        startY: Float,
        animType: Int,
        rectFs: ArrayList<RectF>
    ) {
        Log.d(TAG, "setTouchInfo")
        backgroundBitmap = bitmap
        waveBitmaps = screenSize
        outlineBitmaps = originBitmaps
        contentRect!!.set(rectF)
        originalRect!!.set(rectF)
        touchX = startX
        touchY = startY
        touchIndex = animType
        rectList = rectFs
        waveSpeed = getWaveSpeed()
        animControl!!.selection = enabledSet
    }

    /**
     * Replaces the active set with indices and refreshes the control's values from the rects
     * before starting the alpha and glow animators. Passing null indices throws.
     */
    fun startIncreaseAlpha(indices: HashSet<Int>?) {
        val control = animControl!!
        val rects = rectList
        LiveTextLog.debug("GLSurfaceAnimControl", "startIncreaseAlpha")
        control.alphaDecreasing = false
        control.cancelAnimator.cancel()
        val activeIndices = control.activeSet
        activeIndices.clear()
        activeIndices.addAll(indices!!)
        control.updateValues(rects)
        control.alphaAnimator.start()
        control.glowAnimator.start()
    }

    fun startBgAnimOnActionDown(startIndex: Int) {
        // With Kotlin precedence this reads (not theme and not forced) or mIndex != 0 or
        // animControl is null. On that exit the surface is removed and the select view is reset.
        // replayListener must be a ViewWrapper around a CutoutSelectTextView, or the cast throws.
        if (!ScenarioConfig.isThemeScenario() && !forceTouchAnim || waveState!!.mIndex != 0 || animControl == null) {
            Log.d(TAG, "startbgAniOnActionDown removeGlSurfaceView")
            removeGlSurfaceView()
            val selectView = (replayListener as ViewWrapper?)!!.view as CutoutSelectTextView
            selectView.animatorState = "STATE_END_BG"
            selectView.selectedItems.clear()
            return
        }
        // A dirty wave state only reseeds the existing wave's time; otherwise the wave is
        // re-initialised.
        if (waveState!!.dirty) {
            setPlayWaveEnable()
        } else {
            startWaveAnimation()
        }
        ((replayListener as ViewWrapper?)!!.view as CutoutSelectTextView).animatorState = "STATE_START_BG"
        val control = animControl!!
        val viewWidth = width
        val viewHeight = height
        LiveTextLog.debug("GLSurfaceAnimControl", "startbgAniOnActionDown index = $startIndex")
        // All done flags are reset and every animator is cancelled, so a new press starts from a
        // clean state.
        control.alphaDone = false
        control.glowDone = false
        control.scaleDone = false
        control.state.enabled = false
        control.alphaAnimator.cancel()
        control.glowAnimator.cancel()
        control.cancelAnimator.cancel()
        control.doneIndices.clear()
        val activeIndices = control.activeSet
        activeIndices.clear()
        control.downAnimator.cancel()
        // lastProgress and selectedIndex receive the view width and height. removeGlSurfaceView
        // later passes them to updateVertexBuffer as that size.
        control.lastProgress = viewWidth
        control.selectedIndex = viewHeight
        activeIndices.add(startIndex)
        control.downAnimator.start()
        val itemStates = control.itemStates
        // Marking the item pending makes drawFrame draw its scaled image and skip its glow passes.
        itemStates[startIndex].pending = true
        val itemAnimators = control.itemAnimators
        // Animates the item from 1.0 to its startValue over 333 ms.
        itemAnimators[startIndex].setDuration(333L)
        itemAnimators[startIndex].setFloatValues(1.0f, itemStates[startIndex].startValue)
        itemAnimators[startIndex].start()
        // In the theme scenario the release animation is set up and started within this same press
        // call.
        if (ScenarioConfig.isThemeScenario()) {
            if (waveState!!.dirty) {
                startWaveAnimation()
            }
            val upControl = animControl!!
            val rects = rectList
            val renderers = waveRenderers
            LiveTextLog.debug("GLSurfaceAnimControl", "startbgAniOnActionUp")
            upControl.upHandled = false
            upControl.setupUpAnimation(this, rects, renderers)
            upControl.startPendingAnimations()
        }
    }

    /**
     * 移除glSurface
     */
    fun removeGlSurfaceView() {
        // Does nothing when the view is detached.
        if (parent as ViewGroup? == null) {
            return
        }
        post(ViewTaskRunnable(2, this))
        val animControl = animControl
        val rectFS: MutableList<RectF>? = rectList
        val outlineRenderers = waveRenderers
        // Target alphas and start scales are zeroed and every item is reset to value 1, not
        // running and not pending, so drawFrame skips the scaled-image pass afterwards.
        for (i in animControl!!.targetAlphas.indices) {
            animControl.targetAlphas[i] = 0f
        }
        for (index in animControl.startScaleY.indices) {
            animControl.startScaleY[index] = 0f
        }
        for (index in animControl.startScaleX.indices) {
            animControl.startScaleX[index] = 0f
        }
        val itemStateList = animControl.itemStates
        itemStateList.forEach { itemState ->
            itemState.value = 1.0f
            itemState.running = false
            itemState.pending = false
        }
        // When the state is not dirty, each cutout wave's buffer is rebuilt at the size stored by
        // startBgAnimOnActionDown.
        if (!animControl.state.dirty) {
            for (i in 1 until outlineRenderers!!.size) {
                outlineRenderers[i]!!.updateVertexBuffer(
                    rectFS!![i - 1],
                    animControl.lastProgress,
                    animControl.selectedIndex
                )
            }
        }

        // Progress 0 also makes the background wave's progress argument 0 on the next frame.
        animControl.progress = 0
        if (stateCallback != null) {
            (stateCallback as PresenterCutoutCallback).onCutoutVisibleChanged(false)
        }
    }

    /**
     * Nothing happens in the theme scenario. Otherwise, the init task is handed to queueEvent,
     * unlike setupSurface, which posts it.
     */
    final override fun startWaveAnimation() {
        if (ScenarioConfig.isThemeScenario()) {
            return
        }
        queueEvent(WaveInitTask(this, 1))
    }

    /**
     * The height parameter shadows the view's height; it is the value passed to WaveResetTask.
     */
    fun initWave(startX: Float, startY: Float, height: Int) {
        Log.d(TAG, "initWave mTouchX = " + touchX
                + " mTouchY = " + touchY
                + " size = " + waveRenderers!!.size)
        queueEvent(WaveResetTask(this, height, startX, startY))
    }

    companion object {
        private const val TAG: String = "CutoutGLTextureView"
        const val INVALID_INDEX: Int = 0

        /**
         * Recycles each bitmap that is not yet recycled and then empties the list. A null or empty
         * list is left untouched.
         */
        @JvmStatic
        fun recycleBitmaps(bitmaps: MutableList<Bitmap>?) {
            if (bitmaps != null && !bitmaps.isEmpty()) {
                var index = 0
                while (index < bitmaps.size) {
                    val bitmap = bitmaps[index]
                    if (bitmap != null && !bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                    ++index
                }
                bitmaps.clear()
            }
        }
    }
}
