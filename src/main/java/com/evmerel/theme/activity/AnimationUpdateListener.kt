/*
 * Dispatches each ValueAnimator frame to one view target, with the integer type chosen at
 * construction selecting both the branch and the class the untyped target is cast to. Each branch
 * reads animatedValue, writes it into a view property or shader state, and usually calls
 * invalidate so the next draw uses it. Nothing is kept between frames, so the listener only relays
 * values. Any type other than 0 to 5 and 7, including 6, falls into the default branch, which
 * animates a mesh-gradient shader.
 */
package com.evmerel.theme.activity

import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.RuntimeShader
import androidx.cardview.widget.CardView
import com.evmerel.theme.crop.widget.AbstractCropView
import com.evmerel.theme.crop.widget.AreaCropOperatorView
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout
import com.evmerel.theme.themeEditer.widget.BottomRoundButton
import com.torviria.core.utils.ShaderUniformUtils
import com.torviria.core.utils.VViewUtils
import com.vivo.livetextsdk.widget.MantleView
import com.vivo.systemlighteffect.smear.CircleSearchTransitionView
import gradientpoint.GradientPoint
import meshgradient.MeshGradientData

/**
 * 属性动画更新监听，按 type 区分被驱动的目标
 */
class AnimationUpdateListener(private val type: Int, private val target: Any?) : ValueAnimator.AnimatorUpdateListener {

    /**
     * type decides both the target cast and the animatedValue class. Types 0, 3, 4, 7 and the
     * default need Float, type 2 needs Matrix and type 5 needs Int. A mismatch throws on every
     * frame.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (type) {
            0 -> {
                val preview = target as CuteResPreview
                // The same value goes to all three views, so they fade together; animatedValue is
                // re-read for each one.
                VViewUtils.setViewAlpha(preview.operatorArea2, animator.animatedValue as Float)
                VViewUtils.setViewAlpha(preview.footViewLayout, animator.animatedValue as Float)
                VViewUtils.setViewAlpha(preview.bottomMaskView, animator.animatedValue as Float)
            }

            // Type 1 never reads the animated value; each frame only triggers a redraw of the crop
            // operator view.
            1 -> (target as AreaCropOperatorView).invalidate()

            2 -> {
                val cropView = target as AbstractCropView
                val matrix = animator.animatedValue as Matrix
                // Matrix.set copies the values into suppMatrix rather than keeping the animator's
                // instance, and checkAndDisplayMatrix then applies the updated matrix.
                cropView.suppMatrix.set(matrix)
                cropView.checkAndDisplayMatrix()
            }

            3 -> {
                val layout = target as NestedScrollRefreshLoadMoreLayout
                // With load-more disabled the frame does nothing, and the footer alpha is left as
                // it was.
                if (layout.isLoadMoreEnabled()) {
                    var alpha = 1.0f
                    // Inverts the progress, so 0.3 gives 0.7, and clamps negatives to 0; an
                    // animatedValue of 1.5 gives -0.5, which becomes alpha 0.
                    var value = 1.0f - animator.animatedValue as Float
                    if (value < 0.0f) {
                        value = 0.0f
                    }
                    // Values above 1 keep alpha at 1.0; an animatedValue of -0.2 gives 1.2, so the
                    // footer stays fully opaque.
                    if (!(value > 1.0f)) {
                        alpha = value
                    }
                    layout.loadMoreFooter.alpha = alpha
                    // resetContent runs on every frame while alpha stays below 0.2; an
                    // animatedValue of 0.85 gives alpha 0.15 and triggers it.
                    if (alpha < 0.2f) {
                        layout.resetContent()
                    }
                }
            }

            4 -> (target as CardView).radius = animator.animatedValue as Float

            5 -> {
                val button = target as BottomRoundButton
                // The animated Int is stored as clickColor, and invalidate redraws the button with
                // it.
                button.clickColor = animator.animatedValue as Int
                button.invalidate()
            }

            7 -> {
                val mantleView = target as MantleView
                // toInt truncates toward zero, so 127.9 becomes a sidebarAlpha of 127.
                mantleView.sidebarAlpha = (animator.animatedValue as Float).toInt()
                mantleView.invalidate()
            }

            else -> {
                val view = target as CircleSearchTransitionView
                val progress = animator.animatedValue as Float
                val shader: RuntimeShader? = view.shader
                // Without a shader the whole frame is skipped, including the point moves.
                if (shader != null) {
                    ShaderUniformUtils.setProgress(shader, progress)
                    val meshData = view.meshData
                    // The code indexes points 0 to 4, so the mesh must hold at least five points
                    // or the frame throws.
                    val points = meshData.points as Array<GradientPoint>
                    // Point 1 is passed 0.5 where the other four get 1.0; progress is not passed
                    // to movePoint and reaches the shader only through setProgress.
                    val moved0 = MeshGradientData.movePoint(points[0].x, points[0].y, 1.0f)
                    points[0].x = moved0[0]
                    points[0].y = moved0[1]
                    val moved1 = MeshGradientData.movePoint(points[1].x, points[1].y, 0.5f)
                    points[1].x = moved1[0]
                    points[1].y = moved1[1]
                    val moved2 = MeshGradientData.movePoint(points[2].x, points[2].y, 1.0f)
                    points[2].x = moved2[0]
                    points[2].y = moved2[1]
                    val moved3 = MeshGradientData.movePoint(points[3].x, points[3].y, 1.0f)
                    points[3].x = moved3[0]
                    points[3].y = moved3[1]
                    val moved4 = MeshGradientData.movePoint(points[4].x, points[4].y, 1.0f)
                    points[4].x = moved4[0]
                    points[4].y = moved4[1]
                    // update() runs once after all five points move and before the four point
                    // arrays are read and uploaded.
                    meshData.update()
                    ShaderUniformUtils.setPointPositions(view.shader, view.meshData.pointPositions as FloatArray)
                    ShaderUniformUtils.setPointColors(view.shader, view.meshData.pointColors as FloatArray)
                    ShaderUniformUtils.setPointSizes(view.shader, view.meshData.pointSizes as FloatArray)
                    ShaderUniformUtils.setPointWeights(view.shader, view.meshData.pointWeights as FloatArray)
                    // The redraw picks up the new progress and point uniforms.
                    view.invalidate()
                }
            }
        }
    }
}
