/*
 * Routed implementation of EditThemeService that connects the theme host to editor features: local
 * resource scanners, AI subject detection on wallpapers backed by a file cache, the edit-theme
 * manager screen, unlock style read and write, the choice of search index provider, a deep-state
 * query over process communication, and tearing down editor activities. The AI paths check
 * ThemeEditerLoaderConfig first, then FileCacheManager, and only then run DalteTraTools.parseImage
 * with a callback object that receives this service. Most methods are stateless; the only field is
 * the log tag.
 */
package com.evmerel.theme.themeEditer

import app.file.FileSaveCallback
import com.evmerel.theme.themeEditer.utils.ResultCallback
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.config5.DalteTraManager
import app.fold.FoldScreenUtils
import com.evmerel.theme.list.EditThemeManagerActivity
import android.graphics.Bitmap
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.evmerel.individualize.search.Indexable.SearchIndexProvider
import com.evmerel.individualize.service.EditThemeService
import com.evmerel.theme.ThemeStateListener
import com.evmerel.theme.ActivityLeakCleaner
import com.evmerel.theme.LogHelper
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.apply.ApplyService
import com.evmerel.theme.base.IResLocalScan
import com.evmerel.theme.crop.CropResultCallback
import com.evmerel.theme.list.SettingsGalleBexFragment
import com.evmerel.theme.themeEditer.utils.DalteTraTools
import com.evmerel.theme.themeEditer.utils.ActivityWindowUtils
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.utils.EditerConstants
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.themeEditer.view.KeyguardEditerActivity
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import themeeditor.wallpaper.ThemeAiCacheCallback
import themeeditor.wallpaper.AiScanResultCallback
import app.anim.config.ThemeEditerLoaderConfig
import themeeditor.wallpaper.LocalResScanner
import themeeditor.wallpaper.UnsupportedResScanner
import com.evmerel.theme.utils.ThemeFileUtils
import app.wallpaper2.EditerPaperManager
import app.wallpaper2.UnlockStyleManager
import app.service.RouteNavigator

/**
 * ARouter uses this path to find this implementation when the service is requested by path.
 */
@Route(path = "/edittheme/service")
class EditThemeServiceImpl : EditThemeService {

    @JvmField
    val logTag = "EditThemeServiceImpl"

    /**
     * Returns a new LocalResScanner on each call, bound to this service.
     */
    override fun provideResLocalScan(): IResLocalScan {
        return LocalResScanner(this)
    }

    /**
     * Returns a new UnsupportedResScanner on each call, bound to this service.
     */
    override fun provideResLocalScanDesc(): IResLocalScan {
        return UnsupportedResScanner(this)
    }

    override fun init(context: Context?) {
    }

    override fun initCloudMeshAlgoVersion() {
        ThemeUtils.initCloudMeshAlgoVersion()
    }

    override fun initDalteTra() {
        DalteTraManager.init(ThemeApp.getInstance(), ThemeApp.getInstance())
    }

    override fun saveShadowThumb(themeFileInCameraPath: String?, systemThemeKey: String?, flag: Boolean) {
        // The thumb file is already written by the caller; nothing here reads it back.
        LogUtils.d(logTag, "saveShadowThumb path: $themeFileInCameraPath, key: $systemThemeKey, flag: $flag")
    }

    /**
     * A null context does nothing. The fold-screen flag is added before launch. A non-Activity
     * context needs FLAG_ACTIVITY_NEW_TASK because Android requires it when starting an activity
     * from outside an activity.
     */
    override fun startEditThemeManagerActivity(context: Context?) {
        if (context == null) {
            return
        }
        val intent = Intent(context, EditThemeManagerActivity::class.java)
        FoldScreenUtils.tryFoldFullScreenAddCancelBreakFlagIfNeed(context, intent)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * The early exits run in a fixed order: an empty path, then disabled deep blur (no callback
     * call), then a missing file (onFileNotExist), then an existing cache entry (no callback
     * call). Only when all of these pass is the image parsed. ThemeAiCacheCallback then handles
     * the result, and a null resId is passed to it as "".
     */
    override fun saveThemeAiCacheFile(
        resId: String?,
        isTheme: Boolean,
        wallpaperPath: String,
        callback: FileSaveCallback?,
    ) {
        if (TextUtils.isEmpty(wallpaperPath)) {
            LogUtils.i(logTag, "wallpaperPath is null and return.")
            return
        }

        if (ThemeEditerLoaderConfig.isDisableDecorateDeepBlur()) {
            return
        }

        if (!ThemeFileUtils.isFileExists(wallpaperPath)) {
            callback?.onFileNotExist()
            LogUtils.i(logTag, "wallpaper file is not exists and return.")
            return
        }

        // The cache entry is looked up by both resId and wallpaper path, so the same path under
        // another resId misses the cache.
        val cacheFile = FileCacheManager().getThemeAiCacheFile(resId, wallpaperPath)
        LogHelper.logValues("saveThemeAiCacheFile: ", resId, ", ", wallpaperPath, logTag)
        if (cacheFile != null) {
            return
        }
        DalteTraTools().parseImage(wallpaperPath, isTheme, ThemeAiCacheCallback(this, callback, resId ?: "", wallpaperPath))
    }

    override fun initAiByBitmap(bitmap: Bitmap?, callback: ResultCallback?) {
        if (bitmap != null) {
            DalteTraTools().interfaceInit(bitmap)
        }
    }

    /**
     * A null or empty path returns without ever calling the callback.
     */
    override fun getAiHasSubject(
        resId: String?,
        path: String?,
        isTheme: Boolean,
        callback: ResultCallback?,
    ) {
        if (path != null && path.isNotEmpty()) {
            aiScan(resId, path, isTheme, callback)
        }
    }

    /**
     * The subject result reaches the caller through the callback used as a CropResultCallback.
     * Disabled deep blur reports false, and a cache hit reports the stored hasSubject at once. On
     * a cache miss, AiScanResultCallback receives the parsed result instead; as above, a null
     * resId becomes "".
     */
    fun aiScan(
        resId: String?,
        path: String,
        isTheme: Boolean,
        callback: ResultCallback?,
    ) {
        if (ThemeEditerLoaderConfig.isDisableDecorateDeepBlur()) {
            (callback as CropResultCallback?)?.finishWithDelay(false)
            return
        }

        val cacheFile = FileCacheManager().getThemeAiCacheFile(resId, path)
        if (cacheFile == null) {
            DalteTraTools().parseImage(path, isTheme, AiScanResultCallback(this, callback, resId ?: "", path))
        } else {
            (callback as CropResultCallback?)?.finishWithDelay(cacheFile.hasSubject)
        }
    }

    /**
     * When the keyguard style manager has no style, an empty string is returned instead of null.
     */
    override fun getUnlockStyle(): String {
        return UnlockStyleManager.getKeyguardStyle(ThemeApp.getInstance()) ?: ""
    }

    /**
     * Null or empty styles are ignored. Other styles are applied through the ApplyService that
     * RouteNavigator resolves at call time.
     */
    override fun setUnlockStyle(mKeyguardStyle: String?) {
        if (!TextUtils.isEmpty(mKeyguardStyle)) {
            RouteNavigator.getService(ApplyService::class.java)
                .applyEditThemeLockStyle(mKeyguardStyle)
        }

    }

    /**
     * Devices without edit-theme support index the keyguard editor's entries; supported devices
     * index the full theme editor's entries.
     */
    override fun getThemeEditGlobalSearchProvider(): SearchIndexProvider? {
        return if (!ThemeUtils.supportEditTheme()) {
            KeyguardEditerActivity.SEARCH_INDEX_DATA_PROVIDER
        } else {
            ThemeEditerActivity.SEARCH_INDEX_DATA_PROVIDER
        }
    }

    override fun whenOriginUnlockNeedConvertDefault(wallpaperInfoInUse: ThemeWallpaperInfoInUse): Boolean {
        return EditerPaperManager.whenOriginUnlockNeedConvertDefault(wallpaperInfoInUse.subType)
    }

    /**
     * Takes the editor interface registered under key 103 and invokes it with the same code and
     * the named message. The returned int is saved to shared preferences under KEY_CONF_DEEP_STATE
     * before it is returned, so later reads of that key see this value.
     */
    override fun onConfChangeDeepState(): Int {
        val map =
            ProcessCommunicationManager.getInstance(ThemeApp.getInstance()).editerInterfaces
        val iee = map[103]
        val deepState =
            iee?.callMethod(103,
                "msg_onConfChangeDeepState",
                "",
                null) as Int

        LogUtils.i(logTag, "msg_onConfChangeDeepState index=$deepState")
        SharedPrefUtils.putIntSPValue(EditerConstants.KEY_CONF_DEEP_STATE, deepState)
        return deepState
    }

    /**
     * Only a SettingsGalleBexFragment is scrolled; null and any other fragment are ignored.
     */
    override fun scrollToTop(frag: Fragment?) {
        if (frag is SettingsGalleBexFragment) {
            frag.scrollToTop()
        }
    }

    /**
     * A ThemeEditerActivity releases plugin resources, has its fragments removed, is finished, and
     * is then reported to the listener. A KeyguardEditerActivity goes through the same steps
     * except fragment removal. Any other activity, or null, is left alone and the listener is not
     * called.
     */
    override fun onAnotherThemeActivityStarted(activity: Activity?, callback: ThemeStateListener) {
        LogUtils.d(logTag,
            "checkLeak onAnotherThemeActivityStarted: " + activity?.isFinishing + ", from: " + activity?.callingActivity?.className)
        if (activity is ThemeEditerActivity) {
            activity.releasePluginResources()
            ThemeUtils.removeFragments(activity.supportFragmentManager)
            ActivityWindowUtils.finishActivity(activity)
            (callback as ActivityLeakCleaner).onFinish(activity)
        } else if (activity is KeyguardEditerActivity) {
            activity.releasePluginResources()
            ActivityWindowUtils.finishActivity(activity)
            (callback as ActivityLeakCleaner).onFinish(activity)
        }
    }
}
