package com.evmerel.theme.themeEditer

import aisave.SaveAiCacheCallback
import aisubject.AiSubjectCallback
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.evmerel.individualize.search.Indexable.SearchIndexProvider
import com.evmerel.individualize.service.EditThemeService
import com.evmerel.theme.ActivityFinishCallback
import com.evmerel.theme.ActivityFinishHandler
import com.evmerel.theme.DataGather.ParamAppender
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.apply.ApplyService
import com.evmerel.theme.base.IResLocalScan
import com.evmerel.theme.crop.CropAiSubjectCallback
import com.evmerel.theme.list.SettingsGalleBexFragment
import com.evmerel.theme.themeEditer.utils.AiImageParser
import com.evmerel.theme.themeEditer.utils.EditerActivityUtils
import com.evmerel.theme.themeEditer.utils.EditerCallbackHolder
import com.evmerel.theme.themeEditer.utils.EditerConstants
import com.evmerel.theme.themeEditer.utils.FileUtil
import com.evmerel.theme.themeEditer.view.KeyguardEditerActivity
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.PrefUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import editservice.AiCacheSaveParseCallback
import editservice.AiScanParseCallback
import editservice.EditParamsHolder
import editservice.EditThemeResLocalScan
import editservice.EditThemeResLocalScanDesc
import fileutils.FileHelper
import keyguard.KeyguardStyleUtils
import keyguard.OrientationUtils
import router.ServiceRouter

@Route(path = "/edittheme/service")
class EditThemeServiceImpl : EditThemeService {

    val tag = "EditThemeServiceImpl"

    override fun provideResLocalScan(): IResLocalScan {
        return EditThemeResLocalScan(this)
    }

    override fun provideResLocalScanDesc(): IResLocalScan {
        return EditThemeResLocalScanDesc(this)
    }

    override fun init(context: Context?) {
    }

    override fun saveThemeAiCacheFile(
        resId: String?,
        isTheme: Boolean,
        wallpaperPath: String,
        callback: SaveAiCacheCallback?,
    ) {
        // An empty path returns without calling the callback, so the caller gets no answer.
        if (TextUtils.isEmpty(wallpaperPath)) {
            LogUtils.i(tag, "wallpaperPath is null and return.")
            return
        }

        // When deep blur is disabled this returns silently and the callback is never called.
        if (EditParamsHolder.isDisableDecorateDeepBlur()) {
            return
        }

        // Only a missing file is reported to the callback, through onFileNotExist.
        if (!FileHelper.isFileExists(wallpaperPath)) {
            callback?.onFileNotExist()
            LogUtils.i(tag, "wallpaper file is not exists and return.")
            return
        }

        val cacheFile = FileUtil().getThemeAiCacheFile(resId, wallpaperPath)
        ParamAppender.appendAndLog("saveThemeAiCacheFile: ", resId, ", ", wallpaperPath, tag)
        // An existing cache entry means the image was already parsed, so nothing is saved and the
        // callback is not called.
        if (cacheFile != null) {
            return
        }
        AiImageParser().parseImage(wallpaperPath, isTheme, AiCacheSaveParseCallback(this, resId, wallpaperPath, callback))
    }

    /**
     * The callback is never used here, and a null bitmap is ignored.
     */
    override fun initAiByBitmap(bitmap: Bitmap?, callback: AiSubjectCallback?) {
        if (bitmap != null) {
            AiImageParser().interfaceInit(bitmap)
        }
    }

    override fun getAiHasSubject(
        resId: String?,
        path: String?,
        isTheme: Boolean,
        callback: AiSubjectCallback?,
    ) {
        // A null or empty path leaves the callback uncalled.
        if (path != null && path.isNotEmpty()) {
            aiScan(resId, path, isTheme, callback)
        }
    }

    fun aiScan(
        resId: String?,
        path: String,
        isTheme: Boolean,
        callback: AiSubjectCallback?,
    ) {
        // The callback must be null or a CropAiSubjectCallback; any other type makes this cast
        // throw.
        if (EditParamsHolder.isDisableDecorateDeepBlur()) {
            (callback as CropAiSubjectCallback?)?.onResult(false)
            return
        }

        // A cached result answers straight from hasSubject; only a cache miss parses the image.
        val cacheFile = FileUtil().getThemeAiCacheFile(resId, path)
        if (cacheFile == null) {
            AiImageParser().parseImage(path, isTheme, AiScanParseCallback(this, callback, resId, path))
        } else {
            (callback as CropAiSubjectCallback?)?.onResult(cacheFile.hasSubject)
        }
    }

    override fun getUnlockStyle(): String {
        return KeyguardStyleUtils
            .getKeyguardStyle(ThemeApp.getInstance())
    }

    override fun setUnlockStyle(mKeyguardStyle: String?) {
        // A null or empty style is ignored and nothing is applied.
        if (!TextUtils.isEmpty(mKeyguardStyle)) {
            ServiceRouter.getService(ApplyService::class.java)
                .applyEditThemeLockStyle(mKeyguardStyle)
        }

    }

    override fun getThemeEditGlobalSearchProvider(): SearchIndexProvider? {
        // Without edit-theme support, search results point at the keyguard editor instead of the
        // theme editor.
        return if (!ThemeUtils.supportEditTheme()) {
            KeyguardEditerActivity.SEARCH_INDEX_DATA_PROVIDER
        } else {
            ThemeEditerActivity.SEARCH_INDEX_DATA_PROVIDER
        }
    }

    override fun whenOriginUnlockNeedConvertDefault(wallpaperInfoInUse: ThemeWallpaperInfoInUse): Boolean {
        return OrientationUtils
            .whenOriginUnlockNeedConvertDefault(wallpaperInfoInUse.subType)
    }

    override fun onConfChangeDeepState(): Int {
        val map =
            EditerCallbackHolder.getInstance(ThemeApp.getInstance()).editerInterfaces
        // Key 103 is both the map key and the method id passed to callMethod. An interface must be
        // registered under it and must return an Int, or the cast below throws.
        val iee = map[103]
        val deepState =
            iee?.callMethod(103,
                "msg_onConfChangeDeepState",
                "",
                null) as Int

        LogUtils.i(tag, "msg_onConfChangeDeepState index=$deepState")
        // The state is stored under KEY_CONF_DEEP_STATE so it can be read without calling the
        // interface again.
        PrefUtils.putIntValue(EditerConstants.KEY_CONF_DEEP_STATE, deepState)
        return deepState
    }

    override fun scrollToTop(frag: Fragment?) {
        if (frag is SettingsGalleBexFragment) {
            frag.scrollToTop()
        }
    }

    override fun onAnotherThemeActivityStarted(activity: Activity?, callback: ActivityFinishCallback) {
        LogUtils.d(tag,
            "checkLeak onAnotherThemeActivityStarted: " + activity?.isFinishing + ", from: " + activity?.callingActivity?.className)
        // Plugin resources are released before the activity finishes, and the callback is told
        // only after that. Activities of other types are left open and the callback is not called.
        if (activity is ThemeEditerActivity) {
            activity.releasePluginResources()
            ThemeUtils.removeFragments(activity.supportFragmentManager)
            EditerActivityUtils.finishActivity(activity)
            (callback as ActivityFinishHandler).onFinish(activity)
        } else if (activity is KeyguardEditerActivity) {
            activity.releasePluginResources()
            EditerActivityUtils.finishActivity(activity)
            (callback as ActivityFinishHandler).onFinish(activity)
        }
    }
}
