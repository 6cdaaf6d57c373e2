package com.evmerel.theme.themeEditer.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.material.ripple.n_2
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.marginBottom
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.systemui.plugins.IEditorInterface
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.os.app.VivoBaseActivity
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.utils.ActivityWindowUtils
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.widget.GratingPreview
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.LocaleChangeListener
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.ThemeUtils
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.button.VButton
import com.vivo.springkit.nestedScroll.NestedScrollLayout3
import kotlinx.coroutines.l0_2
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import accessibility.buttonAccessibility
import coroutine.withContextSafely
import app.dispatch3.FromSettingChecker
import app.fold.FoldScreenUtils
import app.fold.FoldUtils
import app.anim.config.ThemeEditerLoaderConfig
import logging.logAndCheckEmpty
import app.theme.plugin.PluginConnectCallback
import presenter.ThemeEditerPresenter
import ui.vcard.VcardViewCallback
import wallpaper.WallpaperPluginHelper

@Route(path = "/BizThemeEditer/ThemeEditerActivity")
class ThemeEditerActivity : VivoBaseActivity(), VcardViewCallback, PluginConnectCallback, LocaleChangeListener,
    FromSettingChecker {

    val TAG = "ThemeEditerActivity"
    private var mThemeEditerPresenter: ThemeEditerPresenter? = null

    private var mRootLayout: ViewGroup? = null
    private var mNSL: NestedScrollLayout3? = null
    private var mItemTitle: TextView? = null
    private var mVTitleBarCancel: VButton? = null
    private var mVTitleBarApply: VButton? = null
    private var mWallpaperPager: ViewPager2? = null
    private var mWallpaperPagerAdapter: EditerThemePagerAdapter? = null
    private var mFooterViewContainer: ViewGroup? = null
    private var headerContainer: ViewGroup? = null
    private var mRasterPreviewRL: GratingPreview? = null
    private var isOverSea = false
    private var mFootviewController: ThemeEditerFooterController? = null
    private var mFrom: Int? = null

    //是否为折叠屏内屏全屏状态
    private var mIsFoldInnerScreen = false
    //是否为折叠屏横屏状态
    private var mIsFoldLandscape = false

    //是否为平板横屏状态
    private var mIsPadLandscape = false

    private fun initView() {
        AndroidFeatureAdapterUtils.enableEdgeToEdge(this, ThemeUtils.isNightMode())
        WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.navigationBars())
        mRootLayout = findViewById<ViewGroup?>(R.id.edit_main_root)
        mItemTitle = findViewById<TextView?>(R.id.viewpager_item_title)
        mVTitleBarCancel = findViewById<VButton?>(R.id.titleCancelBt)
        mVTitleBarApply = findViewById<VButton?>(R.id.titleApplyBt)
        mFooterViewContainer = findViewById<ViewGroup?>(R.id.footer_container)
        headerContainer = findViewById<ViewGroup?>(R.id.header_container)
        // Overseas builds use icon buttons, so the spoken labels come from the cancel and apply
        // strings. Otherwise the buttons show those strings as text at weight 60.
        if (isOverSea) {
            mVTitleBarCancel?.setIcon(resources.getDrawable(R.drawable.ic_theme_editer_title_close))
            mVTitleBarApply?.setIcon(resources.getDrawable(R.drawable.ic_theme_editer_title_apply))
            mVTitleBarCancel?.buttonAccessibility(resources.getText(R.string.cancel).toString())
            mVTitleBarApply?.buttonAccessibility(resources.getText(R.string.apply).toString())
        } else {
            mVTitleBarCancel?.setFontWeight(60)
            mVTitleBarApply?.setFontWeight(60)
            ActivityWindowUtils.setTitleText(this, mVTitleBarCancel, mVTitleBarApply, R.string.cancel, R.string.apply)
        }
        adapterTitleViewMargin()
        adapterBottomViewMargin()
        // Overseas margins: apply gets margin_18 on top and end, cancel gets it on start and top.
        // The other sides keep their current margins.
        if (isOverSea) {
            val padding = resources.getDimensionPixelOffset(R.dimen.margin_18)
            mVTitleBarApply?.let { applyButton ->
                VViewUtils.setMargins(applyButton, applyButton.marginStart, padding, padding, applyButton.marginBottom)
            }
            mVTitleBarCancel?.let { cancelButton ->
                VViewUtils.setMargins(cancelButton, padding, padding, cancelButton.marginEnd, cancelButton.marginBottom)
            }
        }
        // Fold is checked before pad, so a device reporting both gets the fold margins. The
        // initial screen state is cached here as the baseline for the change checks.
        if (CommonUtils2.getInstance().isFold()) {
            mIsFoldInnerScreen = FoldScreenUtils.isInnerScreen()
            mIsFoldLandscape = FoldUtils.isScreenLandscape(ThemeApp.getInstance())
            adapterFoldButtonMargin()
        } else if (CommonUtils2.getInstance().isPad()) {
            mIsPadLandscape = PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())
            adapterPadButtonMargin()
        }
        VViewUtils.setClickAnimByTouchListener(mVTitleBarCancel)
        VViewUtils.setClickAnimByTouchListener(mVTitleBarApply)
        mThemeEditerPresenter = ThemeEditerPresenter(this, ThemeApp.getInstance())
        mVTitleBarCancel?.setFollowSystemColor(false)
        mVTitleBarApply?.setFollowSystemColor(false)
        // Apply starts disabled.
        mVTitleBarApply?.setEnabled(false)
        rasterPreviewInitView()
    }

    private fun initViewDebugColor() {
        val viewColorMode: Int = DeviceTypeUtils.getDebugColorMode()
        if (viewColorMode > 0) {
            // 1:mRootLayout, 2:NSL, 3:mWallpaperPager, 4:mFooterViewContainer, 5:headerContainer, 6:mRasterPreviewRL
            val viewArr: Array<View?> = arrayOf(mRootLayout, mNSL, mWallpaperPager, mFooterViewContainer, headerContainer, mRasterPreviewRL)
            // viewColorMode is 1-based: mode 1 picks mRootLayout and mode 6 picks
            // mRasterPreviewRL. Modes above 6 are ignored, and 0 or below turns the debug
            // colouring off.
            if (viewColorMode - 1 < viewArr.size) {
                val view = viewArr[viewColorMode - 1]
                LogUtils.d(TAG, "view=$view, getDebugColorMode=$viewColorMode")
                // A null entry in viewArr is skipped by the safe calls.
                view?.background = ColorDrawable(Color.YELLOW)
                view?.visibility = DeviceTypeUtils.getDebugViewVisible()
            }
        }
    }

    private fun initViewPagerView() {
        initializeFoot()
        mWallpaperPagerAdapter?.bindFootViewController(mFootviewController)
        // -1 means the "from" extra is absent. A null intent leaves mFrom null and skips the
        // settings fallback below.
        val preferenceKey = intent?.getIntExtra("from", -1)
        mFrom = preferenceKey
        if (preferenceKey == -1) {
            val args = intent?.getBundleExtra(":settings:show_fragment_args")
            val getPreferenceKey = args?.getString(":settings:fragment_args_key")
            // mFrom becomes 8 only when logAndCheckEmpty returns false for the settings fragment
            // args key.
            if (!logAndCheckEmpty("initViewPagerView: getPreferenceKey:", getPreferenceKey, TAG, getPreferenceKey)) {
                mFrom = 8
            }
        }
        setViewPagerItemDecoration()
        setViewPagerCurrentItem()
    }

    private fun initializeFoot() {
        // An existing controller is reused, but the lifecycle owner is set again on every call.
        if (mFootviewController == null) {
            mFootviewController = ThemeEditerFooterController(mFooterViewContainer)
        }
        mFootviewController?.setLifecycleOwner(this)
    }

    /**
     * 折叠屏内外屏的情况发生变化
     */
    private fun isFoldInnerScreenChanged(): Boolean {
        val isInnerScreen = FoldScreenUtils.isInnerScreen()
        // The cached state is updated on detection, so a second call without a new change returns
        // false.
        if (isInnerScreen != mIsFoldInnerScreen) {
            mIsFoldInnerScreen = isInnerScreen
            return true
        }
        return false
    }

    /**
     * 折叠屏横竖屏发生变化
     */
    private fun isFoldVerticalLandScapeChanged(): Boolean {
        val isFoldOrPad = CommonUtils2.getInstance().isFold()
        // Non-fold devices never report a change, and mIsFoldLandscape keeps its cached value.
        if (!isFoldOrPad) {
            return false
        }
        val isScreenLandscape = FoldUtils.isScreenLandscape(ThemeApp.getInstance())
        if (isScreenLandscape != mIsFoldLandscape) {
            mIsFoldLandscape = isScreenLandscape
            return true
        }
        return false
    }

    /**
     * 平板横竖屏发生变化
     */
    private fun isPadScreenChanged(): Boolean {
        val isPad = CommonUtils2.getInstance().isPad()
        // Non-pad devices never report a change, and mIsPadLandscape keeps its cached value.
        if (!isPad) {
            return false
        }
        val isScreenLandscape = PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())
        if (isScreenLandscape != mIsPadLandscape) {
            mIsPadLandscape = isScreenLandscape
            return true
        }
        return false
    }
    /**
     * Returns false for any preview type other than LockScreen and DESKTOP, and whenever that
     * type's flag bit is clear.
     */
    private fun needRenderWallpaper(previewType: PreviewType, resId: Int, wallpaperType: Int): Boolean {
        return when (previewType){
            PreviewType.LockScreen -> {
                // renderWallpaperFlags is a bit mask: value 1 enables lock-screen wallpaper
                // rendering and value 2 the desktop. Flags 3 enable both, flags 2 only the
                // desktop.
                if((ThemeEditerLoaderConfig.params.renderWallpaperFlags and 1) == 1){
                    // For the lock screen, resId 1002 reads paper info 104 and any other resId
                    // reads 102. A missing paper info passes null to getWallpaperCanPlugin.
                    if (resId == 1002) {
                        WallpaperPluginHelper.getWallpaperCanPlugin(ThemeEditerLoaderConfig.params.session.getPaperInfo(104)?.getWallpaperInfo(wallpaperType))
                    } else {
                        WallpaperPluginHelper.getWallpaperCanPlugin(ThemeEditerLoaderConfig.params.session.getPaperInfo(102)?.getWallpaperInfo(wallpaperType))
                    }
                }else{
                    false
                }
            }
            PreviewType.DESKTOP -> {
                if((ThemeEditerLoaderConfig.params.renderWallpaperFlags and 2) == 2){
                    if (resId == 1002) {
                        WallpaperPluginHelper.getWallpaperCanPlugin(ThemeEditerLoaderConfig.params.session.getPaperInfo(103)?.getWallpaperInfo(wallpaperType))
                    } else {
                        WallpaperPluginHelper.getWallpaperCanPlugin(ThemeEditerLoaderConfig.params.session.getPaperInfo(103)?.getWallpaperInfo(wallpaperType))
                    }
                }else{
                    false
                }
            }
            else -> false
        }
    }
    
     /**
      * Runs on l0_2.b through withContextSafely. Returns true only when the picture process
      * replies 0 within 1000 ms. A timeout, a null reply, a failure or a caught exception all give
      * false.
      */
     suspend fun notifyPictureProcess(pathList: List<String?>, chooseImageOperate: Int): Boolean = withContextSafely(
        l0_2.b
    ) {
        val editerInterfaces = ProcessCommunicationManager.getInstance(this@ThemeEditerActivity).editerInterfaces
        var pictureInterface: IEditorInterface? = editerInterfaces[103]
        // When slot 103 has no interface, the picture interface is registered and the same map is
        // read again.
        if (pictureInterface == null) {
            LogUtils.d(TAG, "pictureInterface is null, register new")
            ProcessCommunicationManager.getInstance(this@ThemeEditerActivity).registerPictureInterface(ThemeEditerLoaderConfig.params)
            pictureInterface = editerInterfaces[103]
        }
        // An empty list is only logged; the update request is still sent with it.
        if (pathList.isEmpty()) {
            LogUtils.e(TAG, "pathList isEmpty")
        }
        val args = hashMapOf("resUpdateType" to "image", "imagePath" to pathList, "operate" to chooseImageOperate)
        val resultHolder = arrayOfNulls<Any>(1)
        return@withContextSafely try {
            val result = withTimeoutOrNull(1000L) {
                suspendCoroutine<Int?> { continuation ->
                    pictureInterface?.sendResultAction(ProcessCommunicationManager.RESULT_DO_RES_UPDATE, args)
                            ?.addOnSuccessListener(this@ThemeEditerActivity) { result2 ->
                                resultHolder[0] = result2
                                continuation.resume(result2 as Int?)
                            }
                            ?.addOnFailureListener(this@ThemeEditerActivity) { exception ->
                                continuation.resumeWithException(exception)
                            }
                }
            }
            // A null result covers both the 1000 ms timeout and a null reply.
            if (result != null) {
                result == 0
            } else {
                LogUtils.e(TAG, "call picture method timeout")
                false
            }
        } catch (e: Exception) {
            n_2.w("notifyPictureProcess error: ", e, TAG)
            false
        }
    }

}
