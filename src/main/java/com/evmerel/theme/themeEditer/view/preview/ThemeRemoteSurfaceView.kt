/*
 * A SurfaceView preview for the theme editor that draws a remote preview through a
 * PreviewSurfaceRenderer and updates AOD slot icons from the bundle the renderer hands back. The
 * public constructor stores the size, fixes the lifecycle category at 100, fills the parent and
 * registers the renderer as the surface holder callback on a translucent media-overlay surface.
 * renderView passes the stored size to the renderer and posts a resume event once the surface has
 * rendered. Pause and resume are broadcast over the event bus tagged with that category. After
 * releaseRes the renderer is gone and rendering, resetting and bundle updates stop.
 */
package com.evmerel.theme.themeEditer.view.preview

import android.content.Context
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.BundleCompat
import app.anim.config.ThemeEditerLoaderConfig
import app.anim.config.ThemeEditerParams
import app.eventbus.EventBusHelper
import app.theme.preview.PreviewSurfaceRenderer
import app.wallpaper2.DecorateDialogManager
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData
import com.evmerel.theme.themeEditer.eventBusBean.LifecycleEventMessage
import com.evmerel.theme.themeEditer.utils.BottomMenuUtils
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo

class ThemeRemoteSurfaceView : SurfaceView, EditerBaseView {

    private val TAG = "ThemeRemoteSurfaceView"
    private var mWorkspaceSurfaceHolderCallback: PreviewSurfaceRenderer? = null
    private lateinit var mContext: Context
    private lateinit var configParams: ThemeEditerParams
    private var mWidth = 0
    private var mHeight = 0
    /**
     * Sent as the fragment category with every lifecycle event this view posts.
     */
    private var mRemotePreviewType: Int = 0

    private constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs)

    constructor(
        context: Context,
        configParams: ThemeEditerParams,
        screenRange: Int,
        orientation: Int,
        width: Int,
        height: Int,
    ) : this(context, null) {
        mContext = context
        this.configParams = configParams
        mWidth = width
        mHeight = height
        mRemotePreviewType = 100
        // The given size is not applied to layout; it is kept only in mWidth and mHeight for
        // rendering.
        initSizeParams(width, height)
        initAodData(screenRange, orientation)
    }

    private fun initAodData(screenRange: Int, orientation: Int) {
        // Places the surface above other surfaces yet behind the window, and the translucent
        // format lets transparent pixels show what lies beneath.
        setZOrderMediaOverlay(true)
        holder.setFormat(PixelFormat.TRANSLUCENT)

        // 创建 Surface 回调
        if (mWorkspaceSurfaceHolderCallback == null) {
            // The lambda captures the construction-time screenRange and orientation, so bundle
            // updates use those even when renderView later receives different values.
            mWorkspaceSurfaceHolderCallback = PreviewSurfaceRenderer(this) { bundle ->
                updateAodDataFromBundle(this, screenRange, orientation, bundle)
            }
            holder.addCallback(mWorkspaceSurfaceHolderCallback)
        }
    }

    /**
     * Both arguments are ignored; the view always matches its FrameLayout parent.
     */
    private fun initSizeParams(viewWidth: Int, viewHeight: Int) {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
    }

    private fun renderAod(
        viewWidth: Int,
        viewHeight: Int,
        callback: EditerBaseView.ViewRenderCallback?,
    ) {
        mWorkspaceSurfaceHolderCallback?.let {
            it.render(
                configParams,
                viewWidth,
                viewHeight,
                callback
            )
            // 已渲染时触发 onResume
            if (it.isSurfaceViewRendered) {
                onResume()
            }
        }
    }

    override fun getAddView(): View {
        return this
    }

    override fun onPause() {
        // Posts onPause tagged with category 100 instead of pausing anything locally.
        val lifecycleEvent = LifecycleEventMessage()
        lifecycleEvent.setFragmentCategory(mRemotePreviewType)
        lifecycleEvent.setLifecycleEvent(LifecycleEventMessage.FragmentLifecycle.onPause)
        //发送生命周期变化事件
        EventBusHelper.getDefault().post(lifecycleEvent)
    }

    override fun onResume() {
        val message = LifecycleEventMessage()
        message.setFragmentCategory(mRemotePreviewType)
        message.setLifecycleEvent(LifecycleEventMessage.FragmentLifecycle.onResume)
        //发送生命周期变化事件
        EventBusHelper.getDefault().post(message)
    }

    override fun releaseRes() {
        // Removing the callback before nulling it leaves the holder no reference to the renderer,
        // and later renderAod or resetSurfaceViewRendered calls do nothing.
        getHolder()?.removeCallback(mWorkspaceSurfaceHolderCallback)
        mWorkspaceSurfaceHolderCallback = null
    }

    override fun renderView(
        previewType: PreviewType,
        proprty: EditThemeRenderData.ViewProprty?,
        hierarchyType: Int,
        screenRange: Int,
        orientation: Int,
        callback: EditerBaseView.ViewRenderCallback?,
    ) {
        LogUtils.d(TAG, "renderView screenRange =$screenRange,orientation=$orientation")
        // previewType, proprty and hierarchyType are not used; the size comes from the fields that
        // updateWidthAndHeight may have changed.
        renderAod(mWidth, mHeight, callback)
    }

    companion object {
        private fun updateAodDataFromBundle(
            view: ThemeRemoteSurfaceView,
            screenRange: Int,
            orientation: Int,
            bundle: Bundle?,
        ) {
            // A null bundle leaves every slot unchanged and skips the footer update.
            if (bundle == null) {
                return
            }
            val followUri = BundleCompat.getParcelable(bundle, "follow_uri", Uri::class.java)
            val changeUri = BundleCompat.getParcelable(bundle, "change_uri", Uri::class.java)
            LogUtils.d(
                view.TAG,
                "maybeRenderPreview call followUri= $followUri,changeUri: $changeUri"
            )
            // Requires editThemeItem and its aodInfo to be non-null, otherwise this throws a
            // NullPointerException.
            val aodInfo = view.configParams.editThemeItem?.aodInfo!!
            val paperInfoByScreenRange =
                view.configParams.editThemeItem?.getLockPaperInfoByScreenRange(
                    screenRange, orientation
                )
            // Stays 0 when no lock paper info exists for this screen range and orientation.
            var subType = 0
            val lockWallpaper = paperInfoByScreenRange?.getWallpaperInfo(3)
            // True only when that wallpaper exists with type 9 and subType 5.
            val isLockWallpaperPhoto = lockWallpaper != null
                    && lockWallpaper.type == 9 && lockWallpaper.subType == 5
            paperInfoByScreenRange?.let {
                // Falls back to focus status 0 when there is no current screen edit info.
                val focusStatus =
                    view.configParams.editThemeItem?.curScreenEditThemeInfo?.lockFocusStatus ?: 0
                val curWallpaperInfo: ThemeWallpaperInfo? =
                    paperInfoByScreenRange.getWallpaperInfoInAllSlot(focusStatus)
                subType = curWallpaperInfo?.subType ?: 0
            }
            if (DecorateDialogManager.isPhotoSubType(subType)) {
                val curEditThemeInfo = view.configParams.editThemeItem
                val customEditThemeInfo =
                    ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo
                // Slot 1 takes followUri for a try-use wallpaper, a missing custom item, a ZalviDor
                // template, or a lock wallpaper of type 9 and subType 5. Otherwise it keeps the
                // icon from wallpaperAlongUnlock.
                if ((curEditThemeInfo != null && curEditThemeInfo.currentIsTryUseWallpaper()
                            || customEditThemeInfo == null || customEditThemeInfo.isZalviDorTemplate()) || isLockWallpaperPhoto
                ) {
                    aodInfo.getSlot(1)
                        .iconUrl = followUri?.toString()
                } else {
                    // Reached, for example, when the current item is not a try-use wallpaper, a
                    // custom item exists that is not a ZalviDor template, and the lock wallpaper
                    // is not type 9 with subType 5.
                    val oldIconUrl: String =
                        BottomMenuUtils.wallpaperAlongUnlock()
                    aodInfo.getSlot(1)
                        .iconUrl = oldIconUrl
                }
            } else {
                // For non-photo subtypes slot 1 always follows followUri, becoming null when the
                // bundle has none.
                aodInfo.getSlot(1).iconUrl = followUri?.toString()
            }

            // Slot 2 is only touched when it already carries AOD info, and its icon becomes null
            // if changeUri is absent.
            if (!TextUtils.isEmpty(aodInfo.getSlot(2).aodInfoString)) {
                aodInfo.getSlot(2)
                    .iconUrl = changeUri?.toString()
            }
            (view.mContext as? ThemeEditerActivity)?.updateFootViewStatus(0)
        }
    }

    /**
     * Clears the flag renderAod checks before posting a resume event.
     */
    fun resetSurfaceViewRendered() {
        mWorkspaceSurfaceHolderCallback?.resetSurfaceViewRendered()
    }

    /**
     * The new size takes effect only on the next renderView, and layout params are not changed.
     */
    fun updateWidthAndHeight(width: Int, height: Int) {
        mWidth = width;
        mHeight = height
    }

}
