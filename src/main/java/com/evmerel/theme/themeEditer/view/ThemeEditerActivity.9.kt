package com.evmerel.theme.themeEditer.view

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.s_2
import androidx.compose.material.ripple.n_2
import androidx.lifecycle.Observer
import androidx.profileinstaller.c_2
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.anim.config.ThemeEditerLoaderConfig
import app.viewmodel.ObjectImageViewModel
import wallpaper.CollocationManager
import app.wallpaper2.EditerPaperManager
import app.wallpaper2.WallpaperEditHelper
import app.wallpaper2.AodLayerManager
import app.eventbus.EventBusHelper
import app.theme.plugin.PluginConnectCallback
import app.theme.plugin.ThemeEditerPluginManager
import app.dispatch3.FromSettingChecker
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.systemui.plugins.IEditorCallback
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.os.app.VivoBaseActivity
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.eventBusBean.OnActivityResultMessage
import com.evmerel.theme.themeEditer.utils.AodUtils
import com.evmerel.theme.themeEditer.utils.BottomMenuUtils
import com.evmerel.theme.themeEditer.utils.EditThemeInfoHolder
import com.evmerel.theme.themeEditer.utils.Mask3DGenerateTask
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.utils.ScreenUtils
import com.evmerel.theme.themeEditer.utils.WallpaperEditUtils
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.LocaleChangeListener
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ToastUtils
import com.evmerel.theme.utils.ViewStyleUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import com.torviria.widget.button.VButton
import org.json.JSONObject
import ui.vcard.VcardViewCallback
import wallpaper2.WallpaperHelper

@Route(path = "/BizThemeEditer/ThemeEditerActivity")
class ThemeEditerActivity : VivoBaseActivity(), FromSettingChecker, PluginConnectCallback, LocaleChangeListener,
    VcardViewCallback {

    private var isResume = false
    private var isScalePreview = true

    private var mFootviewController: ThemeEditerFooterController? = null
    private var mVTitleBarApply: VButton? = null

    private var mNeedUpdateBottomButton = false

    private var mWallpaperPagerAdapter: EditerThemePagerAdapter? = null
    private var mWallpaperPager : ViewPager2? = null
    private var mContext: Context? = null

    /**
     * Upper bounds passed to compressImageIfNeeded for picked raster images. The fold pair is used
     * when isFold() is true.
     */
    private val RASTER_IMAGE_MAX_WIDTH = 1224
    private val RASTER_IMAGE_MAX_HEIGHT = 2712
    private val RASTER_IMAGE_FOLD_MAX_WIDTH = 3360
    private val RASTER_IMAGE_FOLD_MAX_HEIGHT = 2160

    private var mClockStyle = 0
    private var isOverSea = false

    private val REQUEST_CODE_CHOOSE = 206
    private var chooseImageOperate = 0

    /**
     * Always reports that the activity was opened from settings.
     */
    override fun isFromSetting(): Boolean {
        return true;
    }

    /**
     * A selection is delivered only to the current page, and only if it is a StyleContentFragment.
     * It arrives there as a REQUEST_CODE_CHOOSE result with RESULT_OK and does not pass through
     * this activity's onActivityResult. The observer is bound to this activity's lifecycle.
     */
    fun observeObjerctImageSelect() {
        var objectImageViewModel = ThemeApp.getInstance().getAppViewModelProvider(this).get(ObjectImageViewModel::class.java)
        objectImageViewModel.getObjectImageSelectedLiveData().observe(this, Observer {
            if (mWallpaperPagerAdapter != null) {
                var curFragment = mWallpaperPagerAdapter?.getCurrentFragment(mWallpaperPager?.currentItem)
                if (curFragment != null && curFragment is StyleContentFragment) {
                    var styleContentFragment = curFragment as StyleContentFragment
                    styleContentFragment.onActivityResult(REQUEST_CODE_CHOOSE, RESULT_OK, it)
                }
            }
        })
    }

    /**
     * A null footer controller gives false, because the editor-theme check requires an explicit
     * true.
     */
    fun isCanShowDecorationNewGuideTips():Boolean{
        LogUtils.d(TAG,"isCanShowDecorationNewGuideTips: decorationNewGuideTipsShowed = ${mFootviewController?.mDecorationNewGuideTipsShowed}, decorationEditorTheme = ${mFootviewController?.mDecorationEditorTheme}")
        return if(mFootviewController?.mDecorationNewGuideTipsShowed != true && mFootviewController?.mDecorationEditorTheme == true) true else false
    }

    fun maskDecorationNewGuideTipsShowed(){
        mFootviewController?.mDecorationNewGuideTipsShowed = true
    }

    /**
     * With no current fragment, no touch down is reported.
     */
    fun isFragmentTouchDown(): Boolean {
        return getCurrentFragment()?.rootViewTouchDown() ?: false
    }

    /**
     * A null footer controller counts as no quick move up.
     */
    fun isQuickMoveUp(): Boolean {
        LogUtils.i(TAG, "isQuickMoveUp: ${mFootviewController?.mQuickMoveUp}")
        return mFootviewController?.mQuickMoveUp == true
    }

    override fun needRequestOrientation(): Boolean {
        return false
    }

    fun isViewPager2Scrolling(): Boolean {
        // A missing pager or RecyclerView counts as scrolling
        var scrollState = mWallpaperPager?.let { ViewStyleUtils.getRecyclerView(it) }?.scrollState
        // Returns false only when the pager's RecyclerView reports SCROLL_STATE_IDLE.
        return scrollState != RecyclerView.SCROLL_STATE_IDLE
    }

    /**
     * Any result other than RESULT_OK is logged and dropped before the request code is examined,
     * so the 5xxx codes forwarded at the end only ever reach event-bus subscribers as successful
     * results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        n_2.u("onActivityResult  requestCode:", requestCode, ", resultCode:", resultCode, TAG)
        if (resultCode != RESULT_OK) {
            n_2.u("onActivityResult : ", requestCode, ":: ", resultCode, TAG)
            return
        }

        var editThemeInfo: EditThemeInfo? = null
        // All four conditions must hold for the gallery path. It also clears the first-show flag
        // for the decoration guide bubble.
        if (requestCode == 200) {
            if(ThemeEditerLoaderConfig.params != null
                && !ThemeEditerLoaderConfig.params.paperNotEditStatus
                && BottomMenuUtils.instance.supportNewBottomMenu()
                && EditThemeInfoHolder.infoHolder.isPictureDecorateTemplate()) {
                doGalleryResult(requestCode, data)
                SharedPrefUtils.saveGuidedBubblesIsFirst("edit_theme_decoration_first_show", false);
            } else {
                var selectImg: String = ""
                try {
                    if (data != null && data.extras != null) {
                        selectImg = data.extras!!.getString("data") ?: ""
                    }
                    // An empty or absent "data" extra ends handling silently. Malformed JSON
                    // throws from the JSONObject constructor and is caught by the outer catch.
                    if (selectImg.length <= 0) {
                        return
                    } else {
                        // String.format with no arguments returns the pattern as is, so the key is
                        // the literal "102".
                        var key = String.format("102")
                        var imageJson: JSONObject = JSONObject(selectImg)
                        if (!imageJson.has(key)) {
                            return
                        }
                        try {
                            var wallpaperInfo = GsonUtil.json2Bean(
                                imageJson.optString(key),
                                ThemeWallpaperInfoInUse::class.java
                            )
                            if (wallpaperInfo != null) {
                                // The Apply button is disabled before the result is applied. In
                                // this method it is re-enabled only when the image check below
                                // fails.
                                mVTitleBarApply?.isEnabled = false
                                // Only type 9 with subType 2 is checked against the lock-screen
                                // preview. A failed check shows a toast and stops.
                                if (wallpaperInfo.type == 9
                                    && wallpaperInfo.subType == 2
                                    && !EditerPaperManager.INSTANCE.doWallpaperInfoImageCheck(wallpaperInfo,PreviewType.LockScreen)
                                ) {
                                    mVTitleBarApply?.isEnabled = true
                                    ToastUtils.showToast(this, resources.getString(R.string.flip_the_image_is_broken))
                                    LogUtils.e(TAG, "doImageCheck selectBitmap cannot decode")
                                    return
                                } else {
                                    // Type 9 goes through dealImageBefore unless deep blur is
                                    // disabled or the wallpaper is unsupported. Everything else is
                                    // applied directly and the footer refreshed. The flag passed
                                    // is false here and true for 301 and 304.
                                    if (wallpaperInfo.type == 9
                                        && !ThemeEditerLoaderConfig.isDisableDecorateDeepBlur()
                                        && !WallpaperEditUtils.INSTANCE.isWallPaperNotSupportDeep(wallpaperInfo)) {
                                        dealImageBefore(wallpaperInfo, false)
                                    } else {
                                        WallpaperEditHelper.wallpaperSelectChanged(wallpaperInfo, ThemeEditerLoaderConfig.params?.editThemeItem, this, false)
                                        updateFootViewStatus()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            c_2.C(e, StringBuilder("onActivityResult  SCREEN_TYPE_MAIN_LOCK Exception e:"), TAG)
                        }
                        return
                    }
                } catch (e: Exception) {
                    c_2.C(e, StringBuilder("onActivityResult  SCREEN_TYPE_MAIN_LOCK Exception e:"), TAG)
                }
            }
            return
        } else if (requestCode == 301) {
            var selectImg: String = ""
            try {
                if (data != null && data.extras != null) {
                    selectImg = data.extras!!.getString("data") ?: ""
                }
                if (selectImg.length <= 0) {
                    return
                } else {
                    var key = String.format("101")
                    var imageJson: JSONObject = JSONObject(selectImg)
                    if (!imageJson.has(key)) {
                        return
                    }
                    try {
                        mVTitleBarApply?.isEnabled = false
                        var wallpaperInfo = GsonUtil.json2Bean(
                            imageJson.optString(key),
                            ThemeWallpaperInfoInUse::class.java
                        )
                        if (wallpaperInfo.type == 9
                            && wallpaperInfo.subType == 2
                            && !EditerPaperManager.INSTANCE.doWallpaperInfoImageCheck(wallpaperInfo,PreviewType.DESKTOP)
                        ) {
                            mVTitleBarApply?.isEnabled = true
                            ToastUtils.showToast(this, resources.getString(R.string.flip_the_image_is_broken))
                            LogUtils.e(TAG, "doImageCheck selectBitmap cannot decode")
                            return
                        } else {
                            if (wallpaperInfo.type == 9
                                && !ThemeEditerLoaderConfig.isDisableDecorateDeepBlur()
                                && !WallpaperEditUtils.INSTANCE.isWallPaperNotSupportDeep(wallpaperInfo)) {
                                dealImageBefore(wallpaperInfo!!, true)
                            } else {
                                WallpaperEditHelper.wallpaperSelectChanged(wallpaperInfo, ThemeEditerLoaderConfig.params.editThemeItem, this, true)
                                updateFootViewStatus()
                            }
                        }
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "onActivityResult  SCREEN_TYPE_MAIN_DESKTOP Exception e:${e.stackTraceToString()}")
                    }
                    return
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "onActivityResult  SCREEN_TYPE_MAIN_DESKTOP Exception e:${e.stackTraceToString()}")
            }
        } else if (requestCode == 304) {
            var selectImg: String = ""
            try {
                if (data != null && data.extras != null) {
                    selectImg = data.extras!!.getString("data") ?: ""
                }
                if (selectImg.length <= 0) {
                    return
                } else {
                    var key = String.format("102")
                    var imageJson: JSONObject = JSONObject(selectImg)
                    if (!imageJson.has(key)) {
                        return
                    }
                    try {
                        var wallpaperInfo = GsonUtil.json2Bean(
                            imageJson.optString(key),
                            ThemeWallpaperInfoInUse::class.java
                        )
                        if (wallpaperInfo != null) {
                            mVTitleBarApply?.isEnabled = false
                            // Unlike 200 and 301, this path runs no image check before applying.
                            if (wallpaperInfo.type == 9
                                && !ThemeEditerLoaderConfig.isDisableDecorateDeepBlur()
                                && !WallpaperEditUtils.INSTANCE.isWallPaperNotSupportDeep(wallpaperInfo)) {
                                dealImageBefore(wallpaperInfo, true)
                            } else {
                                WallpaperEditHelper.wallpaperSelectChanged(wallpaperInfo, ThemeEditerLoaderConfig.params?.editThemeItem, this, true)
                                updateFootViewStatus()
                            }
                        }
                    } catch (e: Exception) {
                        c_2.C(e, StringBuilder("onActivityResult  SCREEN_TYPE_MAIN_LOCK Exception e:"), TAG)
                    }
                    return
                }
            } catch (e: Exception) {
                c_2.C(e, StringBuilder("onActivityResult  SCREEN_TYPE_MAIN_LOCK Exception e:"), TAG)
            }
        } else if (requestCode == 205) {
            mNeedUpdateBottomButton = true
            ThemeEditerLoaderConfig.params?.let{
                it.aodEditorReturned = true
                it.aodEditorApplied = true
            }
            ThemeEditerPluginManager.getInstance(this).hasInitKeyguardPlugin = false
            val oldTheme: Int? = data?.extras?.getInt("selectThemeType", -1)
            // True only when the "selectThemeType" extra is 2 or more. A missing extra gives -1
            // and null data gives null, both false; 1 is excluded explicitly. For example, 3 gives
            // true and 1 gives false.
            val needMask3dGenerateTask = oldTheme != null && oldTheme > 0 && oldTheme != 1
            if (needMask3dGenerateTask) {
                editThemeInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.getCurScreenEditThemeInfo()
                mFootviewController?.removePropertyChangeListener(editThemeInfo)
                AodLayerManager.instance.resetSurfaceViewRendered()
            }
            // This runs on every 205 result. The mask task gets the flag and oldTheme, so it can
            // tell whether the listener above was removed.
            CollocationManager.INSTANCE.collocationChanged(mContext,data,Mask3DGenerateTask(needMask3dGenerateTask,this,oldTheme))
        } else if (requestCode == 101 || requestCode == 102) { //aod一键更换
            ThemeEditerLoaderConfig.params?.aodStyleChanged = true
            var aodDataStr = data?.extras?.getString("aod_data") ?: null
            var aodIconUri = data?.extras?.let { s_2.m(it) } as Uri?
            LogUtils.d(TAG, "REQUEST_CODE_AOD_CHANGE aodDataStr: $aodDataStr  aodIconUri:  $aodIconUri")
            var aodInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.aodInfo
            // The URI is written through a string template, so a missing URI is stored as the text
            // "null".
            aodInfo?.getSlot(2)?.iconUrl = "$aodIconUri"
            aodDataStr?.let {
                aodInfo?.getSlot(2)?.aodInfoString = it
                AodUtils.adjustAodCanEditer(aodInfo?.getSlot(2))
                // The current page must be an AodStyleFragment when aod_data is present; any other
                // fragment makes this cast throw.
                mWallpaperPagerAdapter?.getCurrentFragment(mWallpaperPager?.currentItem)?.let {
                    (it as AodStyleFragment).doAodChangeByStatus(2)
                }
            }
            updateFootViewStatus()
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            val isMatissePhone: Boolean = DeviceTypeUtils.getInstance().isPad()
            val isFold: Boolean = DeviceTypeUtils.getInstance().isFold()

            // Null data or a missing EXTRA_STREAM list ends handling here, and so does an empty
            // list on the next line.
            val resultUris = data?.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM) ?: return
            if (resultUris.size == 0) return
            val paths: ArrayList<String> = ArrayList()
            var paperInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.getPaperInfo(102)
            // With operate 1, the raster images already on paper 102 come first and the new picks
            // are appended after them. Otherwise the new picks replace them.
            if(chooseImageOperate == 1 && paperInfo != null){
                paperInfo?.getWallpaperEditerComp(1)?.rasterImages?.let {
                    paths.addAll(it)
                }
            }
            resultUris.forEach {
                val uri = ThemeUtils.getGalleryInfoFromUri(this, it).path
                try {
                    // One undecodable pick aborts the whole batch with a toast. setRasterImages
                    // runs only after the loop, so no paper gets a partial list.
                    if (BitmapFactory.decodeFile(uri) == null) {
                        ToastUtils.showToast(this, resources.getString(R.string.broken_pic_hint))
                        return
                    }
                } catch (e: java.lang.Exception) {
                    LogUtils.e(TAG, "decode bitmap exception: $e")
                    ToastUtils.showToast(this, resources.getString(R.string.broken_pic_hint))
                    return
                }
                // Picks are bounded to 3360x2160 on fold devices and to 1224x2712 elsewhere.
                var compressedImagePath = if (DeviceTypeUtils.getInstance().isFold()) {
                    WallpaperHelper.compressImageIfNeeded(RASTER_IMAGE_FOLD_MAX_WIDTH, RASTER_IMAGE_FOLD_MAX_HEIGHT, uri)
                } else {
                    WallpaperHelper.compressImageIfNeeded(RASTER_IMAGE_MAX_WIDTH, RASTER_IMAGE_MAX_HEIGHT, uri)
                }
                paths.add(compressedImagePath)
            }
            // The same list goes to paper 102, to 104 on fold devices, and to 106 when isPad() is
            // true. The change is then reported through the callback registered under 104.
            paperInfo?.getWallpaperEditerComp(1)
                ?.setRasterImages(paths)
            if (isFold) {
                ThemeEditerLoaderConfig.params?.editThemeItem?.getPaperInfo(104)?.getWallpaperEditerComp(1)
                    ?.setRasterImages(paths)
            }
            if (isMatissePhone) {
                var paperInfo =
                    ThemeEditerLoaderConfig.params?.editThemeItem?.getPaperInfo(106)
                paperInfo?.getWallpaperEditerComp(1)
                    ?.setRasterImages(paths)
            }
            var editerCallback =
                ProcessCommunicationManager.getInstance(this).getEditerCallbacks().get(104) as IEditorCallback?
            ScreenUtils.INSTANCE.onRasterResChanged(
                editerCallback,
                "image",
                paths,
                "",
                null,
                chooseImageOperate,
                null
            )
        } else if (requestCode / 1000 == 5) {
            LogUtils.d(TAG, "onPause: $this")
            var onActivityResultMessage = OnActivityResultMessage().apply {
                setRequestCode(requestCode)
                setResultCode(resultCode)
                setData(data)
            }
            EventBusHelper.getDefault().post(onActivityResultMessage)
        }
    }

    fun isResume(): Boolean {
        return isResume
    }

    fun isScalePreview(): Boolean {
        return isScalePreview
    }

    /**
     * The two-line clock applies only overseas and only with clock style 2.
     */
    fun isTwoLineClockStyle(): Boolean{
        return isOverSea && mClockStyle == 2
    }

    override fun liteApkNeedRequestAgreement(): Boolean {
        return false
    }
}
