package com.evmerel.theme.themeEditer.view

import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.systemui.plugins.IEditorCallback
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.eventbus.MultiPicChooseEventMessage
import com.evmerel.theme.os.app.VDialogToolUtils
import com.evmerel.theme.os.app.VivoBaseActivity
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.msg.MessageBean
import com.evmerel.theme.themeEditer.eventBusBean.PreviewEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.ThemeChangeCollocationEventMessage
import com.evmerel.theme.themeEditer.utils.EditorMessageChannel
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.utils.ScreenMetrics
import com.evmerel.theme.themeEditer.utils.ThemeEditePageTransformer
import com.evmerel.theme.themeEditer.utils.WallpaperBridge
import com.evmerel.theme.themeEditer.widget.GratingPreview
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.LocaleChangeListener
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.ToastUtils
import com.evmerel.theme.utils.ViewStyleUtils
import com.torviria.widget.button.VButton
import app.wallpaper2.EditerPaperManager
import preview.GratingPreviewManager
import app.anim.config.ThemeEditerLoaderConfig
import app.anim.config.ThemeEditerParams
import app.eventbus.EventBusHelper
import app.dispatch3.FromSettingChecker
import app.theme.plugin.PluginConnectCallback
import app.viewmodel.ObjectImageViewModel
import ui.vcard.VcardViewCallback
import imaging.ImageCompressUtils
import org.apache.commons.compress.utils.Lists
import java.text.SimpleDateFormat

@Route(path = "/BizThemeEditer/ThemeEditerActivity")
class ThemeEditerActivity : VivoBaseActivity(), VcardViewCallback, PluginConnectCallback, LocaleChangeListener,
    FromSettingChecker {

    private var headerContainer: ViewGroup? = null
    private var mCurrentItem: Int? = null
    private var mFootviewController: ThemeEditerFooterController? = null
    private var mFrom: Int? = null
    private var mGratingPreviewManger: GratingPreviewManager? = null
    private var mItemTitle: TextView? = null
    private var mRasterPreviewRL: GratingPreview? = null
    private var mVTitleBarApply: VButton? = null
    private var mWallpaperPager: ViewPager2? = null
    private var mWallpaperPagerAdapter: EditerThemePagerAdapter? = null
    private val TAG: String
    private var CLICK_CONFIM_CODE: Int
    private val RASTER_IMAGE_MAX_WIDTH: Int
    private val RASTER_IMAGE_MAX_HEIGHT: Int
    private val RASTER_IMAGE_FOLD_MAX_WIDTH: Int
    private val RASTER_IMAGE_FOLD_MAX_HEIGHT: Int
    private var chooseImageOperate: Int
    private val transform: ThemeEditePageTransformer

    companion object {
        val dateFormat = SimpleDateFormat("yyyy1MMd-HHmmss")
    }

    /**
     * 更新光栅图片及蒙版列表，并通知插件刷新
     */
    private fun notifyWallpaper(images: List<String>?, imageMasks: ArrayList<String>?) {
        val isPad = DeviceTypeUtils.getInstance().isPad()
        val isFold = DeviceTypeUtils.getInstance().isFold()
        val rasterImages = ArrayList<String>()
        val paperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(102)
        // 追加模式下保留已有图片
        if (paperInfo?.getWallpaperEditerComp(1)?.rasterImages != null && chooseImageOperate == 1) {
            rasterImages.addAll(paperInfo.getWallpaperEditerComp(1).rasterImages!!)
        }
        if (images != null) {
            rasterImages.addAll(images)
        }
        val rasterImageMasks = ArrayList<String>()
        if (paperInfo?.getPictureEditerComp(1)?.rasterImageMasks != null && chooseImageOperate == 1) {
            rasterImageMasks.addAll(paperInfo.getPictureEditerComp(1).rasterImageMasks!!)
        }
        if (imageMasks != null) {
            rasterImageMasks.addAll(imageMasks)
        }
        paperInfo?.getPictureEditerComp(1)?.setRasterImageMasks(rasterImageMasks)
        if (paperInfo?.getWallpaperEditerComp(1)?.rasterImages.isNullOrEmpty()) {
            chooseImageOperate = 4
        }
        paperInfo?.getWallpaperEditerComp(1)?.setRasterImages(rasterImages)
        LogUtils.e(TAG, "update rasterImages=$rasterImages")
        // Fold (104) and pad (106) paper infos must exist on those devices. They receive the same
        // lists, so every screen shows the same raster set.
        if (isFold) {
            val foldPaperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(104)!!
            foldPaperInfo.getWallpaperEditerComp(1).setRasterImages(rasterImages)
            foldPaperInfo.getPictureEditerComp(1).setRasterImageMasks(rasterImageMasks)
        }
        if (isPad) {
            val padPaperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(106)!!
            padPaperInfo.getWallpaperEditerComp(1).setRasterImages(rasterImages)
            padPaperInfo.getPictureEditerComp(1).setRasterImageMasks(rasterImageMasks)
        }
        val callback = ProcessCommunicationManager.getInstance(this).editerCallbacks[104] as IEditorCallback?
        updateStyleType(ThemeEditerLoaderConfig.params?.editThemeItem, 0)
        updateFootViewStatus(1)
        // The lists are stored in the paper infos before the plugin is notified. The callback for
        // 104 may be null when no editor callback is registered.
        WallpaperBridge.onRasterResChanged(callback, "image", rasterImages, "", null, chooseImageOperate, rasterImageMasks)
    }

    private fun onObjectImageSelected(viewModel: ObjectImageViewModel, intent: Intent?) {
        if (intent != null) {
            val requestCode = intent.getIntExtra("from", -1)
            // A missing "from" extra defaults to -1. Only positive request codes are handled, and
            // only then is the selection cleared.
            if (requestCode > 0) {
                LogUtils.d(TAG, "observeObjerctImageSelect requestCode $requestCode")
                doGalleryResult(requestCode, intent)
                viewModel.objectImageSelectedLiveData.i(null)
            }
        }
    }

    private fun onCollocationResult(refreshFooter: Boolean, selectThemeType: Int?) {
        if (refreshFooter) {
            val info = ThemeEditerLoaderConfig.params.editThemeItem?.curScreenEditThemeInfo
            mFootviewController?.addPropertyChangeListener(info)
        }
        // A collocation event is posted only for a positive theme type. A null or zero type leaves
        // other listeners untouched.
        if (selectThemeType != null && selectThemeType > 0) {
            val message = ThemeChangeCollocationEventMessage()
            message.setSelectThemeType(selectThemeType)
            EventBusHelper.getDefault().post(message)
        }
    }

    private fun onGratingPreviewPosted(message: PreviewEventMessage) {
        // Only the loading-to-loaded transition is acted on. Preview messages in any other state
        // are ignored.
        if (mGratingPreviewManger?.gratingPreviewStatus == ThemeEditePageTransformer.AnimateStatus.GRATING_LOADING) {
            mRasterPreviewRL?.onStatus(ThemeEditePageTransformer.AnimateStatus.GRATING_LOADED)
            LogUtils.d(TAG, "onPreviewEventMessage $message posted")
        }
    }

    /**
     * 校验并压缩多选的图片，返回压缩后的路径
     */
    fun processMultiPicture(message: MultiPicChooseEventMessage): List<String> {
        val list: MutableList<String> = Lists.newArrayList()
        for (info in message.galleryInfos) {
            val path = info.path!!
            // Images that cannot be decoded are skipped with a toast, one per broken image. The
            // result may therefore be shorter than the selection or empty.
            if (decodeFileForBitmap(path) == null) {
                ToastUtils.showToast(this, resources.getString(R.string.broken_pic_hint))
                continue
            }
            // Fold devices compress to their own maximum size. All other devices use the standard
            // raster maximum.
            val compressedPath = if (DeviceTypeUtils.getInstance().isFold()) {
                ImageCompressUtils.compressImage(RASTER_IMAGE_FOLD_MAX_WIDTH, RASTER_IMAGE_FOLD_MAX_HEIGHT, path)
            } else {
                ImageCompressUtils.compressImage(RASTER_IMAGE_MAX_WIDTH, RASTER_IMAGE_MAX_HEIGHT, path)
            }
            list.add(compressedPath!!)
        }
        return list
    }

    fun setTitleEditMode(isEditMode: Boolean) {
        LogUtils.d(TAG, "setTitleEditMode mode: $isEditMode ,apply:${mVTitleBarApply?.alpha} header:${headerContainer?.alpha}")
        // When the apply button is fully hidden and edit mode starts, the button and title are
        // made visible before the animation runs.
        if (mVTitleBarApply?.alpha == 0F && isEditMode){
            mVTitleBarApply?.alpha = 1F
            mItemTitle?.alpha = 1F
        }
        startEditChangeAnimator(headerContainer, mItemTitle, isEditMode)
    }

    private fun requestOrientation() {
        if (DeviceTypeUtils.getInstance().isPad()) {
            // Pads follow the user's rotation setting. All other devices are locked to portrait.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

/*
*还原所有的属性
 */
    private fun restoreViewPagerTransform() {
        // The screen width is refreshed first so that the transform and decorations recompute
        // against the current size.
        transform.setScreenWidth()
        // 还原 decoration、current item、 transform
        mWallpaperPager?.let {
            it.invalidateItemDecorations()
            val currentItem = it.currentItem
            // Scrolling the inner RecyclerView back to the current item re-lays out the page after
            // the decorations have been invalidated.
            ViewStyleUtils.getRecyclerView(it).scrollToPosition(currentItem)
            it.requestTransform()
        }
        // 还原状态
        transform.restorePulledUpStatus()
    }

    private fun sendTitleClickEnvet(clickCode: Int) {
        val messageBean = MessageBean().apply {
            setMsgId("editThemeTitleClick")
            setReceiver(arrayOf(101, 104))
        }.addMsg("screenRange", getApplyScreenRange())
            .addMsg("screenOrientation", EditerPaperManager.getCurrentOrientation())
        // For the confirm click, edit types 1, 2 and 3 are sent as clickType 2, 3 and 4. Any other
        // type sends no clickType. The raw code is sent only when params is null or the click is
        // not a confirm.
        if (clickCode == CLICK_CONFIM_CODE) {
            val params = ThemeEditerLoaderConfig.params
            if (params != null) {
                when (params.editThemeType) {
                    1 -> messageBean.addMsg("clickType", 2)
                    2 -> messageBean.addMsg("clickType", 3)
                    3 -> messageBean.addMsg("clickType", 4)
                }
            } else {
                messageBean.addMsg("clickType", clickCode)
            }
        } else {
            messageBean.addMsg("clickType", clickCode)
        }
        EditorMessageChannel.sendMessage(messageBean)
    }

    private fun setFirstFrameVideoPathForUnLock(paperType: Int, thumbPath: String, videoPath:String) {
        val paperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(paperType)
        paperInfo?.getWallpaperEditerComp(1)?.setRasterVideoThumbPath(thumbPath)
        paperInfo?.getWallpaperEditerComp(1)?.setRasterVideoPath(videoPath)
    }

    private fun setPluginCommunication(params: ThemeEditerParams?) {
        ProcessCommunicationManager.getInstance(this).setPluginCommunication(params)
    }

    private fun setViewPagerCurrentItem() {
        // By default the pager opens on the second-to-last preview page. For example, 5 pages
        // gives item 3. A null adapter falls back to page 0.
        mCurrentItem = mWallpaperPagerAdapter?.getPreviewPageSize()?.minus(2);
        LogUtils.d(TAG, "setViewPagerCurrentItem() currentItem: $mCurrentItem from $mFrom")
        // 从 AOD 进入时，默认选中第1页
        if (mFrom != null && mFrom == 4) {
            LogUtils.d(TAG, "setViewPagerCurrentItem load on aod")
            mCurrentItem = 0
            mWallpaperPager?.setCurrentItem(0, false)
        }else{
            mWallpaperPager?.setCurrentItem(mCurrentItem ?: 0, false)
        }
    }

    /**
     * 设置 viewPager 的 item 留白
     */
    private fun setViewPagerItemDecoration() {
        mWallpaperPager?.addItemDecoration(object : RecyclerView.ItemDecoration() {

            private val topPadding = BaseFragment.getTopPadding(this@ThemeEditerActivity)

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // 按照当前实际屏幕等比例缩放后计算留白区域
                val scale = ScreenMetrics.getScreenScale()
                val screenWidth: Int = ScreenMetrics.currentScreenWidth
                val screenHeight: Int = ScreenMetrics.currentScreenHeight
                // Example: a 1080x2400 screen at scale 0.8 gives an 864x1920 view. Left is 108 and
                // right is 1080-(108+864)=108. With topPadding 100, bottom is 2400-(100+1920)=380.
                val viewWidth = (scale * screenWidth).toInt()
                val viewHeight = (scale * screenHeight).toInt()
                outRect.left = (screenWidth - viewWidth) / 2
                outRect.top = topPadding
                // Right and bottom are the remainders rather than copies of left and top. The
                // offsets plus the view size always add up to the screen size, even when rounding
                // leaves an odd pixel.
                outRect.right = screenWidth - (outRect.left + viewWidth)
                outRect.bottom = screenHeight - (outRect.top + viewHeight)
                LogUtils.d(TAG, "getItemOffsets scale: $scale, screenWidth: $screenWidth, screenHeight: $screenHeight, viewWidth: $viewWidth, viewHeight: $viewHeight, outRect: $outRect")
            }

        })
    }

    private fun showCompressDialog(): Dialog? {
        // Returns null when the loading dialog cannot be built or shown, so callers must continue
        // without it.
        return try {
            val vBuilder = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this, -9)
                    .setVigourLoadingLayout(getString(R.string.loading), true).setCancelable(false).isNeedSetFlagDrawsSystemBarBackgrounds(true)
            val vAlert = vBuilder.create()
            vAlert.show()
            return vAlert.dialog
        } catch (e: Exception) {
            LogUtils.e(TAG, "showCompressDialog e=$e")
            return null
        }
    }

    private var isOverSea = false
    private fun showFoldApplyTipsDialog() {
        val hasNavBar = OsVersionUtils.isSystemRom16Version();
        // The dialog is full width only overseas without a navigation bar. Otherwise it wraps its
        // content.
        val dialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this, if (isOverSea && !hasNavBar) WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT).setTitle(R.string.fold_apply_theme_title)
                .setMessage(R.string.fold_apply_theme_desc).setPositiveButton(R.string.apply) { _, _ -> doApply() }
                .setNegativeButton(R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }.setCancelable(false).create().show().setPositiveButtonColor(
                        ThemeApp.getInstance().getColor(R.color.theme_blue_color), false
                )
        if (isOverSea){
            if (hasNavBar){
                dialog.setPositiveButtonColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_blue_color),false)
            }else {
                dialog.setPositiveButtonTextColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_blue_color))
                dialog.setNegativeButtonColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_blue_color))
            }
        }else{
            dialog.setPositiveButtonColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_blue_color),false)
            dialog.setPositiveButtonTextColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_blue_color))
        }
    }
}
