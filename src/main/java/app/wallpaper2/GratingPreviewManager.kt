/*
 * Coordinates the grating preview: a bound GratingPreview view, a bound page transformer, and the
 * X/Y scale last animated to. Loading computes how far the lock-screen card must scale to fill the
 * screen, starts the raster preview, animates to that scale and remembers it. The callbacks in
 * GratingClickHandler later animate back from the remembered scale. Both views must be bound
 * before the other methods do anything. The ones that cast the context to Activity also need the
 * preview bound to an Activity.
 */
package app.wallpaper2

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.evmerel.theme.DispatchingClickListener
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.utils.EditorPreviewSender
import com.evmerel.theme.themeEditer.utils.ScreenMetrics
import com.evmerel.theme.themeEditer.utils.ThemeEditePageTransformer
import com.evmerel.theme.themeEditer.utils.ThemeEditePageTransformer.AnimateStatus
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.themeEditer.widget.GratingPreview
import com.evmerel.theme.utils.ThemeLog

/**
 * 光栅预览管理类
 *
 * 封装光栅预览相关功能：
 * - 管理 GratingPreview View 的生命周期
 * - 计算缩放比例并驱动 Transformer 做动画
 * - 生成预览图标 ImageView
 * - 内部通过 mPreviewClickListener 把 GratingPreview 的回调桥接到动画
 */
class GratingPreviewManager {

    companion object {
        private const val TAG = "GratingPreviewManager"

        /** 状态常量 */
        const val STATE_IDLE = 0

        /**
         * 根据锁屏卡片视图的实测尺寸计算相对于屏幕的缩放比例
         *
         * @param cardView 锁屏卡片 CardView
         * @return Pair(scaleX, scaleY) 或 null(cardView 尚未 measure 完成)
         */
        @JvmStatic
        fun computeScale(cardView: CardView): Pair<Float, Float>? {
            // Measured sizes are zero until layout has run, which is why the guard below returns
            // null instead of dividing by zero.
            val cardWidth = cardView.measuredWidth
            val cardHeight = cardView.measuredHeight
            if (cardWidth <= 0 || cardHeight <= 0) {
                ThemeLog.d(TAG, "cardWidth:$cardWidth,cardHeight:$cardHeight ,return")
                return null
            }
            val screenWidth = ScreenMetrics.instance.currentScreenWidth
            val screenHeight = ScreenMetrics.instance.currentScreenHeight
            ThemeLog.i(TAG, "doRasterPreviewAnimationStart screenWidth:$screenWidth,screenHeight:$screenHeight,cardWidth:$cardWidth,cardHeight:$cardHeight")
            // The ratio is screen size over card size. For example, a 1080x2400 screen and a
            // 540x1200 card give (2.0, 2.0).
            val targetWidthScale = screenWidth * 1.0f / cardWidth
            val targetHeightScale = screenHeight * 1.0f / cardHeight
            ThemeLog.d(TAG, "doRasterPreviewAnimationStart targetWidthScale:$targetWidthScale,targetHeightScale:$targetHeightScale")
            return Pair(targetWidthScale, targetHeightScale)
        }
    }

    /** 光栅预览视图 */
    var mGratingPreview: GratingPreview? = null
        /**
         * The setter is private, so only bindGratingPreview and onDestroy change this reference.
         */
        private set

    /** 动画 Transformer */
    var transform: ThemeEditePageTransformer? = null
        private set

    /** 光栅开关监听 */
    var mGratingSwitchListener: GratingPreviewListener? = null

    /** 动画当前的 X/Y 缩放比例 */
    var originScaleX = 1.0f
    /**
     * Both values start at 1. startLoadingPreview sets them to the computed target, and
     * GratingClickHandler sets them back to 1 on cancel or close.
     */
    var originScaleY = 1.0f

    /** GratingPreview 事件监听,把点击事件分发为动画指令 */
    val mPreviewClickListener = GratingClickHandler(this)

    /**
     * 绑定 GratingPreview 视图
     */
    fun bindGratingPreview(it: GratingPreview) {
        mGratingPreview = it
        mGratingPreview?.mGratingPreviewListener = mPreviewClickListener
    }

    /**
     * 绑定动画 Transformer
     */
    fun bindTransformer(t: ThemeEditePageTransformer) {
        transform = t
    }

    /**
     * 获取当前 GratingPreview 所在的 Context
     */
    fun getContext(): Context? {
        return mGratingPreview?.context
    }

    /**
     * 获取光栅预览当前的动画状态
     */
    fun getGratingPreviewStatus(): AnimateStatus {
        // When no preview is bound, LAIED_DOWN is returned, which
        // GratingClickHandler.onStatusResume treats as a no-op.
        return mGratingPreview?.previewStatus ?: AnimateStatus.LAIED_DOWN
    }

    /**
     * 获取锁屏 CardView
     */
    fun getUnLockCardView(): CardView? {
        return transform?.getCardView(PreviewType.LockScreen)
    }

    /**
     * 是否正处于光栅预览模式
     */
    fun isInGratingPreview(): Boolean? {
        // The declared type is nullable, but the elvis operator makes the result false rather than
        // null when no preview is bound.
        return mGratingPreview?.isInGratingPreview() ?: false
    }

    /**
     * The preview is released before the references are cleared, because afterwards it can no
     * longer be reached.
     */
    fun onDestroy() {
        mGratingPreview?.release()
        mGratingPreview = null
        transform = null
        mGratingSwitchListener = null
    }

    /** 重置光栅预览状态 */
    fun resetPreview() {
        mGratingPreview?.reset()
        // getContext() returns null when no preview is bound, so calling this before
        // bindGratingPreview throws on the cast.
        UnlockLayerManager.instance.gratingPreview(AnimateStatus.LAIED_DOWN, getContext() as Activity)
    }

    fun startLoadingPreview(){
        // Each guard returns silently: a non-editor context, a missing card, or an unmeasured card
        // means no animation and no state change.
        val activity = getContext() as? ThemeEditerActivity ?: return
        val cardView = getUnLockCardView() ?: return
        val resultPair = computeScale(cardView) ?: return
        val targetWidthScale = resultPair.first
        val targetHeightScale = resultPair.second

        // 开始动画
        EditorPreviewSender.startPreviewRaster(activity, 1)
        // The listener must be a GratingClickHandler. This call runs onStatusResume with
        // GRATING_LOADING before the animation begins.
        mGratingPreview?.mGratingPreviewListener?.let { (it as GratingClickHandler).onPreviewClick() }

        // The animation goes from the old stored scale to the new target. The target is stored
        // right after, so a later cancel or close animates back from it.
        transform?.gratingLoadingAnimation(
            originScaleX, originScaleY,
            targetWidthScale, targetHeightScale,
            true
        )
        originScaleX = resultPair.first
        originScaleY = resultPair.second
        mGratingPreview?.onStatus(AnimateStatus.GRATING_LOADING)

        // 隐藏锁屏背景
        UnlockLayerManager.instance.setUnlockBackgroundVisibility(View.INVISIBLE)
    }

    /** 更新光栅缩放比例,布局变化时调用 */
    fun updateGratingScale() {
        val activity = getContext()
        if (activity !is ThemeEditerActivity) return
        val cardView = getUnLockCardView() ?: return
        val resultPair = computeScale(cardView) ?: return
        // This passes the stored scale as the origin with a freshly computed target, leaving
        // originScaleX and originScaleY untouched.
        transform?.updateUnlockScale(originScaleX, originScaleY, resultPair.first, resultPair.second)
    }

    fun generatePreviewIc(context: Context) :ImageView{
        val imageView = ImageView(context)
        imageView.id = R.id.ic_grating_preview
        imageView.setImageDrawable(context.resources.getDrawable(R.drawable.ic_preview_icon, null))
        // Clicks are handed to DispatchingClickListener along with this manager instead of being
        // handled here.
        imageView.setOnClickListener(DispatchingClickListener(14, context, this))
        return imageView
    }
}
