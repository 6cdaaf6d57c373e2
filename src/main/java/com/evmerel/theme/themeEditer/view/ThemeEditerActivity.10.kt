package com.evmerel.theme.themeEditer.view

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.VivoPagerSnapHelper
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.systemui.plugins.ICustomWallpaperPlugin
import com.android.systemui.plugins.ThemeEditerKeyguardPlugin
import com.bumptech.glide.Glide
import com.evmerel.theme.LogHelper
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.ThemeMarkerInterface
import com.evmerel.theme.apply.tryuse.TryUseUtils
import com.evmerel.theme.crop.CropDependencyFactory
import com.evmerel.theme.eventbus.MultiPicChooseEventMessage
import com.evmerel.theme.eventbus.ResChangedEventMessage
import com.evmerel.theme.eventbus.ResTryuseEventMessage
import com.evmerel.theme.font.LocaleReceiver
import com.evmerel.theme.os.app.VivoBaseActivity
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.eventBusBean.BottomPannelOpenStatusMessage
import com.evmerel.theme.themeEditer.eventBusBean.PreviewEventMessage
import com.evmerel.theme.themeEditer.utils.ActivityWindowUtils
import com.evmerel.theme.themeEditer.utils.EditorMessageChannel
import com.evmerel.theme.themeEditer.utils.KeyguardBridge
import com.evmerel.theme.themeEditer.utils.PictureBridge
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.utils.WallpaperBridge
import com.evmerel.theme.themeEditer.view.preview.ThemeVideoView
import com.evmerel.theme.themeEditer.widget.GratingPreview
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.LocaleChangeListener
import com.evmerel.theme.utils.MmkvUtils
import com.evmerel.theme.utils.NavBarManager
import com.evmerel.theme.utils.OverlayPermissionObserver
import com.evmerel.theme.utils.SensorPermissionDialog
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import com.torviria.widget.button.VButton
import com.vivo.springkit.nestedScroll.NestedScrollLayout3
import themeeditor.apply.ThemeEditerActivityRunnable
import themeeditor.apply.WallpaperChangeDetector
import app.anim.config.ThemeEditerLoaderConfig
import app.wallpaper2.DecorateDialogManager
import app.wallpaper2.DecorateWallpaperManager
import decorate.GratingPreviewManager
import app.wallpaper2.PictureViewManager
import app.dispatch2.DispatchRunnable
import app.eventbus.EventBusHelper
import app.eventbus.Subscribe
import app.fold.FoldScreenUtils
import logging.ErrorLogHelper
import app.account.BusinessAbilityHelper
import app.theme.plugin.PluginConnectCallback
import presenter.ThemeEditerPresenter
import app.dispatch3.FromSettingChecker
import ui.vcard.VcardViewCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

/**
 * 主题编辑器Activity，支持设置壁纸
 */
@Route(path = "/BizThemeEditer/ThemeEditerActivity")
class ThemeEditerActivity : VivoBaseActivity(), VcardViewCallback, PluginConnectCallback, LocaleChangeListener,
    FromSettingChecker {

    @JvmField
    val TAG = "ThemeEditerActivity"

    private var mThemeEditerPresenter: ThemeEditerPresenter? = null
    private var mContext: Context? = null
    private var mFooterViewContainer: ViewGroup? = null
    private var mFootviewController: ThemeEditerFooterController? = null
    private var mVivoPagerSnapHelper: VivoPagerSnapHelper? = null
    private var isScalePreview = false
    private var mVTitleBarCancel: VButton? = null
    private var mVTitleBarApply: VButton? = null
    private var mNSL: NestedScrollLayout3? = null
    private var mWallpaperPager: ViewPager2? = null

    private var mNavBarManager: NavBarManager? = null

    // 记录是否需要更新底部按钮
    private var mNeedUpdateBottomButton = false

    /**
     * 页面滚动监听
     */
    private lateinit var mPageChangeListener: ViewPager2.OnPageChangeCallback

    private var pannelStatus = 0

    private var isResume = false

    private var mUnlockPlugin: ThemeEditerKeyguardPlugin? = null
    private var mWallpaperPlugin: ICustomWallpaperPlugin? = null

    private var mWallpaperPagerAdapter: EditerThemePagerAdapter? = null
    private var chooseImageOperate = -1
    private var mRasterPreviewRL: GratingPreview? = null

    private lateinit var themeAppOnConfigurationChanged: ThemeMarkerInterface

    private var isTryRes = false

    private var mGratingPreviewManger: GratingPreviewManager? = null

    /**
     * A fast repeated back press is dropped first. The grating preview then gets the first chance
     * to consume back, and the activity quits only if it declines.
     */
    override fun onBackPressed() {
        if (CommonUtils2.isFastClick()) {
            return
        }
        if (mRasterPreviewRL?.onBackPressed() == true) {
            return
        }
        quit()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DecorateDialogManager.onConfigurationChanged(newConfig)
        // The text animation is re-run only while the scaled preview is shown. The nav bar height
        // falls back to 0 when no nav bar manager exists yet.
        if (isScalePreview) {
            foldInnerDoChangeTextAnimation(false, mNavBarManager?.getNavbarHeight() ?: 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so it receives the saved state before the base activity
        // restores anything from it.
        ActivityWindowUtils.fallbackForReCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        requestOrientation()
        ThemeUtils.setWindowToP3Mode(window)
        LocaleReceiver.addListener(this)
        EditorMessageChannel.init(this)
        setContentView(R.layout.theme_editer_root_layout)
        mContext = this
        initView()
        initBody()
        initData()
        initNavBarManager()
        // Registration comes after the views, body and data are initialized, because the
        // main-thread subscribers below read the footer controller and other fields set up there.
        EventBusHelper.getDefault().register(this)
        // This listener is removed again in onDestroy; the two calls must stay paired.
        ThemeApp.getInstance().addOnConfigurationChangedListener(themeAppOnConfigurationChanged)
        ThreadManager.getInstance().postRunnable(ThemeEditerActivityRunnable(this, 4))
        OverlayPermissionObserver(this)
        updateMode()
    }

    fun onDecorateDialogGalleryResult(requestCode: Int, fishPath: String?, planetPath: Int,
                                      originalFilePath: String, bitmap: Bitmap?, extraInfo: String?,
                                      // 单九图信息
                                      json: Array<JSONArray>?,
                                      shouldWriteImage: Boolean, // 是否需要放入图片资源
                                      recycleWallpaper: ThemeWallpaperInfoInUse?, activity: Activity) {
        // The decorated wallpaper is written even when the activity is finishing; only the dialog
        // update below needs a live activity.
        DecorateWallpaperManager
            .modifyWallpaperWhenDecorated(requestCode, fishPath, planetPath, originalFilePath,
                ThemeEditerLoaderConfig.params.mEditThemeItem, extraInfo, shouldWriteImage, recycleWallpaper,
                activity)
        if (!isFinishing && !isDestroyed) {
            // False when recycleWallpaper or its convert info is null.
            val isCustomConvert = recycleWallpaper?.customConvertInfo?.customSubType == 8001
            DecorateDialogManager.onDecorateDialogGalleryResult(activity, requestCode, originalFilePath,
                extraInfo, bitmap, json, shouldWriteImage, isCustomConvert)
        }

        // 修饰窗内选择图片之后不需要更新底部按钮状态
        if (requestCode != 1003) {
            updateFootViewStatus()
        }
    }

    override fun onDestroy() {
        try {
            // Glide memory is cleared before super.onDestroy. A failure here is only logged and
            // does not stop the rest of the teardown.
            Glide.get(this).clearMemory()
        } catch (e: Exception) {
            ErrorLogHelper.logError(e, StringBuilder("clearMemory error: "), TAG)
        }
        super.onDestroy()
        // Everything below shares one try block. A throw in any step skips every later step,
        // including the event bus unregister and the params cleanup.
        try {
            FoldScreenUtils.removeApplyWindowInsetsListener(mVTitleBarApply, null)
            WallpaperBridge.notifyThemeEditerActivityDestroy()
            ThemeLog.d(TAG, "checkLeak onDestroyActivity=$this")
            LocaleReceiver.removeListener()
            if (mNSL != null) {
                mNSL!!.setVivoPagerSnapHelper(null)
                mNSL = null
            }
            if (mVivoPagerSnapHelper != null) {
                mVivoPagerSnapHelper!!.attachToRecyclerView(null)
                mVivoPagerSnapHelper = null
            }
            if (mVTitleBarCancel != null) {
                mVTitleBarCancel!!.cancelAllAnim()
                mVTitleBarCancel!!.destroyResource()
                mVTitleBarCancel = null
            }

            if (mVTitleBarApply != null) {
                mVTitleBarApply!!.cancelAllAnim()
                mVTitleBarApply!!.destroyResource()
                mVTitleBarApply = null
            }
            // The page callback is unregistered while the pager reference is still set; it is
            // nulled two lines later.
            mWallpaperPager?.unregisterOnPageChangeCallback(mPageChangeListener)
            mWallpaperPager?.removeAllViews()
            mWallpaperPager = null
            mWallpaperPagerAdapter?.destroy()
            mWallpaperPagerAdapter = null
            mFootviewController?.release()
            ThemeEditerLoaderConfig.setAddThemeResItem(null)
            mThemeEditerPresenter?.release()
            mUnlockPlugin = null
            mWallpaperPlugin = null
            mRasterPreviewRL?.release()
            mRasterPreviewRL = null
            mGratingPreviewManger?.onDestroy()
            mGratingPreviewManger = null
            // onPageUnbind is called after release() and before the controller reference is
            // dropped.
            mFootviewController?.onPageUnbind()
            mFootviewController = null
            ThemeUtils.removeFragments(supportFragmentManager)
            DecorateDialogManager.release()
            PictureViewManager.onDestroy()
            EventBusHelper.getDefault().unregister(this)
            releasePluginResources()
            mNavBarManager?.destroy()
            TryUseUtils.checkNeedRestoreRes(this)
            ThemeApp.getInstance().removeOnConfigurationChangedListener(themeAppOnConfigurationChanged)
            ThemeLog.i(TAG, "sendBroadcast, com.evmerel.theme.ACTION_TRYUSE_IFNEEDED")
            ThemeVideoView.clearCoverMap()
            WallpaperChangeDetector.onDestroyRelease()
            ThemeLog.i(
                TAG,
                "checkLeak release Plugin Resources mParams=" + ThemeEditerLoaderConfig.params.hashCode()
            )
            // Params are stored per activity instance, keyed by its hashCode. The shared params
            // are cleared only when they belong to this instance, so another open editor keeps its
            // own.
            val paramsMap = ThemeEditerLoaderConfig.paramsByType
            val paramsOfThis = paramsMap[hashCode()]
            if (paramsOfThis != null) {
                if (paramsOfThis == ThemeEditerLoaderConfig.params) {
                    ThemeEditerLoaderConfig.params = null
                }
                paramsMap.remove(hashCode())
            }
            mContext = null
            dismissRequestSensorPermissionDialog()
        } catch (e: Exception) {
            LogHelper.logLocalizedError(e, StringBuilder("sendBroadcast, "), TAG)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleResChangedEvent(message: ResChangedEventMessage?) {
        // Change type 14 for category 4 or 10 closes the editor whether or not a try-use resource
        // is active.
        if (message != null && message.getChangedType() == 14) {
            if (message.getItem().getCategory() == 4 || message.getItem().getCategory() == 10) {
                ThemeLog.i(TAG, "onHandleResChangedEvent: message =" + "font applly")
                ActivityWindowUtils.finishActivity(this)
            }
        } else if (isTryRes && message != null && message.getChangedType() == 14
            && (message.getItem().getCategory() == 1 || message.getItem().getCategory() == 4 || message.getItem()
                .getCategory() == 7)
        ) {
            ThemeLog.i(
                TAG,
                "onHandleResChangedEvent: message =" + message.getItem().getCategory() + " =" + message.getItem()
                    .getResId()
            )
            ActivityWindowUtils.finishActivity(this)
        }
    }

    override fun onLocaleChange() {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMultiPicChooseEventMessage(message: MultiPicChooseEventMessage) {
        // A null or empty selection is logged and ignored, so no compress dialog is shown.
        if (message.galleryInfos == null || message.galleryInfos?.isEmpty() == true) {
            ThemeLog.e(TAG, "onMultiPicChooseEventMessage galleryInfos isEmpty")
            return
        }
        // The operation is recorded before processing starts so the processing step can read it.
        chooseImageOperate = message.chooseImageOperate
        val startProcessMultiPictureTime = System.currentTimeMillis()
        val pd = showCompressDialog()
        // The main-looper handler is passed along so work on the IO thread can post UI updates
        // back to the main thread.
        val handler = Handler(Looper.getMainLooper())
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                processChosenPictures(
                    this@ThemeEditerActivity,
                    message,
                    pd,
                    handler,
                    startProcessMultiPictureTime
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPannelShowHide(msg: BottomPannelOpenStatusMessage) {
        when (msg.status) {
            1 -> {
                // Status 1 is ignored while the panel is in state 2.
                if (pannelStatus != 2) {
                    doAnimation(true)
                    // The keyguard is notified only on the change into state 1. A repeated 1
                    // re-runs the open animation but does not notify again.
                    if (msg.status != pannelStatus) {
                        KeyguardBridge.doDialogStateChange(this, 1)
                    }
                    pannelStatus = msg.status
                }
            }

            2 -> {
                // State 2 is only recorded, with no animation or keyguard notification.
                pannelStatus = msg.status
            }

            0 -> {
                // Closing animates and notifies only when coming from 1 or 2. A 0 while already
                // closed does nothing.
                if (pannelStatus == 2 || pannelStatus == 1) {
                    pannelStatus = 0
                    doAnimation(false)
                    KeyguardBridge.doDialogStateChange(this, 0)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isResume = false
        // These bridge calls mirror the ones in onResume with the same keys.
        WallpaperBridge.onPause(
            ProcessCommunicationManager.getInstance(this)
                .editerCallbacks[104]
        )
        PictureBridge.onPause(
            ProcessCommunicationManager.getInstance(this)
                .editerInterfaces[103]
        )
    }

    override fun onPermissionDenyAndGoToSettingPage() {
        super.onPermissionDenyAndGoToSettingPage()
        ActivityWindowUtils.finishActivity(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPreviewEventMessage(message: PreviewEventMessage?) {
        if (message == null) return
        ThemeLog.d(TAG, "onPreviewEventMessage")
        // The message is handled 2000 ms later on the main thread.
        Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(21, this, message), 2000)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResTryUseEventMessage(message: ResTryuseEventMessage?) {
        if (message != null && !message.isResTry) {
            ThemeLog.i(TAG, "onResTryUseEventMessage: message =" + message.pkgId + " =" + message.resType)
            ActivityWindowUtils.finishActivity(this)
        }
    }

    override fun onResume() {
        super.onResume()
        isResume = true
        WallpaperBridge.onResume(
            ProcessCommunicationManager.getInstance(this)
                .editerCallbacks[104]
        )
        PictureBridge.onResume(
            ProcessCommunicationManager.getInstance(this)
                .editerInterfaces[103]
        )
        BusinessAbilityHelper.canelAllNotification()
        val afterProcessMultiPicture = MmkvUtils.getBooleanValue("afterProcessMultiPicture", false)
        val afterCropVideoFlag = MmkvUtils.getBooleanValue("afterCropVideoFlag", false)
        // Each flag is one-shot and cleared on the resume that sees it. When both are set, only
        // the video flag is cleared, and the multi-picture flag suppresses the next resume's
        // refresh instead.
        if (afterCropVideoFlag) {
            MmkvUtils.putBooleanValue("afterCropVideoFlag", false)
        } else if (afterProcessMultiPicture) {
            MmkvUtils.putBooleanValue("afterProcessMultiPicture", false)
        } else {
            try {
                // A pending bottom-button refresh stays pending until a resume with neither flag
                // set. Errors from the refresh are swallowed.
                if (mNeedUpdateBottomButton) {
                    mNeedUpdateBottomButton = false
                    mFootviewController?.updateBottomButton()
                }
            } catch (e: Exception) {
            }
        }
        CommonUtils2.isFastClick()
        initViewDebugColor()

        // Once sensor permission is granted, any open request dialog is dismissed.
        if (SensorPermissionDialog.hasSensorPermission()) {
            dismissRequestSensorPermissionDialog()
        } else {
            val es =
                ThemeEditerLoaderConfig.params?.mEditThemeItem?.curScreenEditThemeInfo
            // The request is shown only when the current screen's theme supports 3D and has it
            // turned on. Missing params skip it.
            if (es == null || !es.is3DSupport || !es.is3DOpen) {
                return
            }
            showRequestSensorPermissionDialog(CropDependencyFactory(8))
        }
    }

    fun onSurfaceViewShow() {
        // The footer stays hidden until the surface view reports it is shown.
        mFooterViewContainer?.visibility = View.VISIBLE
    }

}
