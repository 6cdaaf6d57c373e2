package com.evmerel.theme.themeEditer.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.view.View
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.VivoPagerSnapHelper
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.os.app.VDialogToolUtils
import com.evmerel.theme.os.app.VivoBaseActivity
import com.evmerel.theme.services.commercialize.AccountExService
import com.evmerel.theme.services.commercialize.AccountService
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.eventBusBean.EditModeChangeEventMessage
import com.evmerel.theme.themeEditer.utils.AiMaskUtils
import com.evmerel.theme.themeEditer.utils.AiParseImageCallback
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2
import com.evmerel.theme.themeEditer.utils.EditThemeInfoHolder
import com.evmerel.theme.themeEditer.utils.PaperInfoUtils
import com.evmerel.theme.themeEditer.utils.PictureBridge
import com.evmerel.theme.themeEditer.utils.ThemeEditePageTransformer
import com.evmerel.theme.themeEditer.utils.WallpaperEditUtils
import com.evmerel.theme.themeEditer.widget.GratingPreview
import com.evmerel.theme.tryuse.TryUseEndResult
import com.evmerel.theme.tryuse.TryUseService
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.LocaleChangeListener
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ViewStyleUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import com.torviria.core.utils.G2CornerUtil
import com.vivo.springkit.nestedScroll.NestedScrollLayout3
import cp.BooleanCallback
import app.wallpaper2.DecorateDialogManager
import app.wallpaper2.EditerPaperManager
import app.wallpaper2.GratingPreviewListener
import app.wallpaper2.GratingPreviewManager
import ui.vcard.VcardViewCallback
import ka.ThemeEditerPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.fold.FoldScreenUtils
import app.anim.config.ThemeEditerLoaderConfig
import app.theme.plugin.PluginConnectCallback
import org.json.JSONArray
import org.json.JSONObject
import app.dispatch3.FromSettingChecker
import app.service.RouteNavigator

@Route(path = "/BizThemeEditer/ThemeEditerActivity")
class ThemeEditerActivity : VivoBaseActivity(),
    VcardViewCallback,
    PluginConnectCallback,
    LocaleChangeListener, FromSettingChecker {
    private val TAG: String
    private var startType = 0
    private var isTryRes: Boolean = false
    private var mContext: Context? = null
    private var fragmentView: View? = null
    private var mFootviewController: ThemeEditerFooterController? = null
    private var currentFragment: Fragment? = null
    private val MIN_LOADING_DURATION: Long
    private val RASTER_DEPTH_DELAY_TIME: Long
    private var mThemeEditerPresenter: ThemeEditerPresenter? = null
    private var mGratingPreviewManger: GratingPreviewManager? = null
    private var mEditModeChangeEventMessage: EditModeChangeEventMessage? = null
    private var mNSL: NestedScrollLayout3? = null
    private var mWallpaperPager: ViewPager2? = null
    private var mWallpaperPagerAdapter: EditerThemePagerAdapter? = null
    private var mVivoPagerSnapHelper: VivoPagerSnapHelper? = null
    private var isOverSea = false
    private val transform: ThemeEditePageTransformer = ThemeEditePageTransformer()
    private lateinit var mPageChangeListener: ViewPager2.OnPageChangeCallback
    private var mRasterPreviewRL: GratingPreview? = null


    private fun doGalleryResult(
        requestCode: Int,
        data: Intent?
    ) {
        var resultPath: String? = null
        var resId: String? = null
        var changeScreenType = 2
        var currentUse: ThemeWallpaperInfoInUse? = null
        var notRaster = true
        if (requestCode == 200) { // cut
            val extras = data?.extras
            val scr = extras?.getString("data") ?: ""
            if (scr.isNotEmpty()) {
                // Only the entry under key "102" is read. Any other keys in the crop result are
                // ignored.
                val key = String.format("102")
                val infoInUse = JSONObject(scr)
                if (infoInUse.has(key)) {
                    try {
                        currentUse = GsonUtil.json2Bean(infoInUse.optString(key), ThemeWallpaperInfoInUse::class.java)
                        if (currentUse != null) {
                            // Landscape pads use screen type 2, and every other device uses 1.
                            val screenType = if (CommonUtils2.getInstance().isPad && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) 2 else 1
                            resultPath =
                                EditerPaperManager.getWallpaperImagePathByInfo(currentUse, PreviewType.LockScreen, 1001, screenType)
                            resId = currentUse.id.resId
                            notRaster = !WallpaperEditUtils.isWallPaperNotSupportDeep(currentUse)
                            ThemeLog.d(TAG,"doGalleryResult isSupportExpand: $notRaster")
                            val defaultWallpaperInfo =
                                ThemeEditerLoaderConfig.params?.editThemeItem?.curScreenLockPaperInfo?.getWallpaperInfo(
                                    1
                                )
                            // Under a picture-decorate template, the custom subtype always comes
                            // from the default lock wallpaper. subType and id are taken from it
                            // only when that wallpaper can be a plugin.
                            if (EditThemeInfoHolder.isPictureDecorateTemplate && defaultWallpaperInfo != null) {
                                currentUse.customConvertInfo.customSubType =
                                    defaultWallpaperInfo.customConvertInfo.customSubType
                                if (EditerPaperManager.getWallpaperCanPlugin(defaultWallpaperInfo)) {
                                    currentUse.subType = defaultWallpaperInfo.subType
                                    currentUse.id = defaultWallpaperInfo.id
                                }
                            }
                            // This must follow the template block above, which may overwrite
                            // subType. Live photos always use 2.
                            changeScreenType =
                                if (currentUse.isLivePhoto) 2 else currentUse.subType
                        }
                    } catch (e: Exception) {
                        ThemeLog.d(TAG, "doGalleryResult  SCREEN_TYPE_MAIN_LOCK Exception e:$e")
                    }
                }

            }
        } else { // local
            resultPath = data?.getStringExtra("custom_file_path")
            // The custom_file_path extra is preferred. The gallery URI is resolved only when that
            // file does not exist.
            if (!ThemeFileUtils.isFileExists(resultPath)) {
                val cutinfo = ThemeUtils.getGalleryInfoFromUri(mContext, if (data != null) data.data else null)
                resultPath = cutinfo.path
            }
            // resId is the last "/" segment of the URI string. With no data, Kotlin's null
            // toString gives "null", so resId becomes "null".
            resId = (if (data != null) data.data else null).toString().split("/").last()
        }

        if (resultPath == null) {
            ThemeLog.d(TAG, "doGalleryResult error:resultPath is null.")
            return
        }
        ThemeLog.d(
            TAG,
            "doGalleryResult() requestCode $requestCode resultPath: $resultPath   resId: $resId"
        )

        // Local picks never change notRaster from its default of true, so they always go through
        // AI parsing.
        if (!notRaster) {
            val noSubjectMask =  PictureBridge.getNoSujectMask(this)
            val path = EditThemeFileUtils2.saveNoSubjectMask(noSubjectMask, PreviewType.LockScreen, 1, 1001, 1, currentUse)
            onDecorateDialogGalleryResult(requestCode, resId, changeScreenType, resultPath, noSubjectMask, path, null, false, currentUse,this)
        } else {
            // When parseImageNeedEmptyResId holds, an empty resId is passed instead of the real
            // one. The callback below still receives the real resId.
            val skipParseImage = PaperInfoUtils.parseImageNeedEmptyResId(currentUse, 4)
            AiMaskUtils.aiParseImage(if (skipParseImage) "" else resId, resultPath,true,
                object : AiParseImageCallback {
                    override fun onParseResult(bitmap: Bitmap?, maskPath: String?, jsonArrays: Array<JSONArray>?) {
                        onDecorateDialogGalleryResult(requestCode, resId, changeScreenType, resultPath, bitmap, maskPath, jsonArrays, true, currentUse, this@ThemeEditerActivity)
                    }
                })
        }
    }

    /**
     * The callback runs inside the given scope. If that scope is already cancelled, it does not
     * run.
     */
    private fun fetchKneadAnimationEndScoped(context: Context, scope: CoroutineScope, callback: BooleanCallback) {
        scope.launch {
            callback.invoke(context)
        }
    }

    private fun getApplyScreenRange(): Int {
        return FoldScreenUtils.getCurrentScreenRange()
    }

    /**
     * Only a foldable on its outer screen gives 104. Inner screens and non-fold devices give 102.
     */
    private fun getScreenType(): Int {
        var screenType = 102
        if (CommonUtils2.getInstance().isFold && !FoldScreenUtils.isInnerScreen()) {
            screenType = 104
        }
        return screenType
    }

    /**
     * A missing extra reads as 100, which matches neither branch, so nothing happens. -11 starts
     * recovery and skips the login check.
     */
    private fun handleIllegalStatus() {
        val errorCode: Int? = intent?.getIntExtra(
            "errorCode",
            100
        )
        if (errorCode != null && errorCode == -11) {
            ThemeUtils.handleThemeRecover(this)
            return
        }
        //需要登录
        if (errorCode != null && errorCode == -12) {
            val dialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this, -2)
                .setTitle(R.string.edit_theme_pay_res_need_login_dialog_msg_os_6_0)
                .setPositiveButton(
                    R.string.edit_theme_pay_res_need_login_dialog_go_btn
                ) { _, _ ->
                    if (isOverSea) {
                        val service =
                            RouteNavigator.getService(AccountExService::class.java)
                        service.toVivoAccount(this)
                    } else {
                        RouteNavigator.getService(AccountService::class.java)
                            .toVivoAccount(this)
                    }
                }
                .setNegativeButton(R.string.cancel, null)
                .create()
            dialog.show()
                .setPositiveButtonColor(ThemeApp.getInstance().getColor(R.color.theme_blue_color))
                .setFontSizeLimitLevel(5)
        }

    }

    fun handleRaster( editItems: List<String>, rasterDialog: Dialog?, uiHandler: Handler, notifyPictureProcess: Boolean, startTime: Long){
        val activity = this
        ThemeUtils.runOnUiThread {
            if (notifyPictureProcess) {
                ThemeLog.i(activity.TAG, "notifyPictureProcess is success")
                val endTime = System.currentTimeMillis()
                // This keeps the loading dialog up for at least MIN_LOADING_DURATION. For example,
                // with a 1000 ms minimum and 300 ms elapsed, it is dismissed after 700 ms.
                // notifyWallpaper still runs at once, without waiting for the dismissal.
                if (endTime - startTime < activity.MIN_LOADING_DURATION) {
                    uiHandler.postDelayed(
                        { rasterDialog?.dismiss() },
                        activity.MIN_LOADING_DURATION - (endTime - startTime)
                    )
                } else {
                    rasterDialog?.dismiss()
                }
                activity.notifyWallpaper(editItems, null)
            } else {
                // On failure the dialog closes at once, but the wallpaper is still notified with
                // the same items.
                ThemeLog.e(activity.TAG, "notifyPictureProcess is fail")
                rasterDialog?.dismiss()
                activity.notifyWallpaper(editItems, null)
            }
        }
    }

    fun handleRasterDeep(currentUse: ThemeWallpaperInfo?, currentThemeInfo:EditThemeInfo?, editItems: List<String>, rasterDialog: Dialog?, uiHandler: Handler){
        // initAiInfo runs on the calling thread. Only the dismissal and the notification are moved
        // to the UI thread.
        val aiRaster = AiMaskUtils.initAiInfo(currentUse,currentThemeInfo,1, getScreenType(),this.startType, editItems)
        val itemsPath = ArrayList<String>();
        // Null entries and entries without a path are dropped, so itemsPath can be shorter than
        // aiRaster or empty.
        for(info in aiRaster){
            if(info!=null){
                info.path?.let {
                    itemsPath.add(it)
                }
            }
        }
        ThemeUtils.runOnUiThread {
            // The dialog always closes after the fixed RASTER_DEPTH_DELAY_TIME, however long the
            // work took.
            uiHandler.postDelayed({ rasterDialog?.dismiss() }, RASTER_DEPTH_DELAY_TIME)
            notifyWallpaper(editItems, itemsPath)
        }
    }


    private fun init() {
        initializeFoot()
        val tryUseService =
            RouteNavigator.getService(TryUseService::class.java)
        val endResult = tryUseService.showTryUseEndDialog(ThemeApp.getInstance())
        // isTryRes is true only for HAVE_TRYUSE. Every other end result counts as not a trial
        // resource.
        isTryRes = endResult == TryUseEndResult.HAVE_TRYUSE
        ThemeLog.i(TAG, "isTryRes: $isTryRes")
    }

    private fun initAnim() {
        val nsl =
            findViewById<View>(R.id.edit_nested_scroll_view) as NestedScrollLayout3?
        nsl?.setIsViewPager(true)
        nsl?.setIsDisplacement(false)
        mNSL = nsl
        val recyclerView = mWallpaperPager?.let { ViewStyleUtils.getRecyclerView(it) }
        if(recyclerView != null){
            mVivoPagerSnapHelper = VivoPagerSnapHelper()
            mVivoPagerSnapHelper?.attachToRecyclerView(recyclerView)
            mNSL?.setVivoPagerSnapHelper(mVivoPagerSnapHelper)
        }

    }

    /**
     * mPageChangeListener is lateinit and is registered here, so it must be assigned before this
     * runs. Otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    private fun initBody() {
        val viewPager = findViewById<ViewPager2>(R.id.theme_editer_viewpager)
        mWallpaperPager = viewPager
        val recyclerView = mWallpaperPager?.let { ViewStyleUtils.getRecyclerView(it) }
        recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
        mWallpaperPagerAdapter = EditerThemePagerAdapter(this)
        mWallpaperPager?.setPageTransformer(transform)
        // This keeps two pages on each side of the current one attached, so neighbouring previews
        // stay built while the pager moves.
        mWallpaperPager?.offscreenPageLimit = 2
        mWallpaperPager?.adapter = mWallpaperPagerAdapter
        mWallpaperPager?.registerOnPageChangeCallback(mPageChangeListener)
        // initAnim reads mWallpaperPager, so it must run after the pager is assigned above.
        // Otherwise no snap helper is attached.
        initAnim()
        initViewPagerView()
        // Swiping starts disabled. The grating listener below re-enables it only on leaving
        // grating preview.
        mWallpaperPager?.isUserInputEnabled = false

        // 栅格化预览
        var manger = GratingPreviewManager()
        manger.bindTransformer(transform)
        // If mRasterPreviewRL is null, the manager gets the transformer and listener but no
        // preview view.
        mRasterPreviewRL?.let { manger.bindGratingPreview(it) }
        manger.setMGratingSwitchListener(
            object : GratingPreviewListener {
                override fun onGratingInPreview(isIn: Boolean) {
                    setViewpagerUserInputEnabled(!isIn)
                    adapterTalkBack(!isIn)

                    currentFragment = getCurrentFragment()
                    fragmentView = currentFragment?.view

                    // Entering preview drops the board and squares the corners only on an
                    // UnLockPluginFragment whose card is a CardView. Leaving restores the board
                    // and corners on any BaseFragment.
                    if(isIn) {
                        if (currentFragment is UnLockPluginFragment) {
                            val rootView =
                                fragmentView?.findViewById<View>(R.id.wallpaper_card_view)
                            val cardView = if (rootView is CardView)rootView else null
                            if (cardView != null) {
                                (currentFragment as BaseFragment).removeBoard()
                                cardView.let {
                                    G2CornerUtil.setViewOutLineG2RoundRect(it, 0f)
                                    it.requestLayout()
                                }
                            }
                        }
                    }else{
                        val fragment = if (currentFragment is BaseFragment)currentFragment as BaseFragment else null
                        fragment?.addBoard(true)
                        fragment?.updateG2Corner()
                    }
                }
            }
        )
        mGratingPreviewManger = manger

    }

    private fun initData() {
        // Without an intent, startType stays 0. An intent without the extra gives 1.
        if (intent != null) {
            startType = intent.getIntExtra("startType", 1)
        }
        EditThemeInfoHolder.checkEditDescDBData(this)
        connectPluginIfneed()

        observeObjerctImageSelect()
        var presenter = mThemeEditerPresenter
        presenter?.startLoadData(intent, this)
        mBackToLauncher = false
        DecorateDialogManager.initDecorateItems(applicationContext)
        EditThemeInfoHolder.initEditThemeDescriptionInfos(this)
    }

    companion object {
            private fun hideAodFootViewOnActivity(activity: ThemeEditerActivity) {
                // The bottom menu is hidden only while the current page is the AOD style fragment.
                if (activity.getCurrentFragment() is AodStyleFragment) {
                    activity.mFootviewController?.hideBottomMenu()
                }
            }

            private fun doSwitchAodFootViewOnFooter(
                activity: ThemeEditerActivity,
                aodMyPic: Boolean
            ) {
                activity.mFootviewController?.doSwitchAodFootView(aodMyPic)
            }

            private fun doSwitchDesktopBlurStateOnFooter(activity: ThemeEditerActivity) {
                activity.mFootviewController?.doSwitchDesktopBlurState()
            }

            private fun clearEditModeDoing(activity: ThemeEditerActivity) {
                activity.mEditModeChangeEventMessage?.setEditModeDoing(false)
            }
    }
}
