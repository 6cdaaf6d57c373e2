/*
 * Hosts a plugin-supplied lock screen preview inside an editing screen. On creation it reads the
 * requested unlock style from the intent and asks the plugin manager to load the keyguard plugin.
 * When the plugin connects, it is initialized and the view it builds is added to the content
 * frame. Lifecycle events, activity results, configuration changes and every touch event are
 * forwarded to the plugin's callback through KeyguardBridge. Fold-screen switches and pad
 * orientation flips rebuild the plugin view, while the plugin reports back through a callback
 * under receiver 102 that slides the root view vertically.
 */
package com.evmerel.theme.themeEditer.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import app.anim.config.ThemeEditerLoaderConfig
import app.fold.FoldScreenUtils
import app.theme.plugin.PluginConnectCallback
import app.theme.plugin.ThemeEditerPluginManager
import app.wallpaper2.UnlockStyleManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.systemui.plugins.IEditorInterface
import com.android.systemui.plugins.Plugin
import com.android.systemui.plugins.ThemeEditerKeyguardPlugin
import com.evmerel.individualize.search.Indexable
import com.evmerel.individualize.search.ResultPayload
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.os.app.VivoBaseActivity
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.ThemeUnlockStyleInfo
import com.evmerel.theme.themeEditer.utils.ActivityWindowUtils
import com.evmerel.theme.themeEditer.utils.KeyguardBridge
import com.evmerel.theme.themeEditer.utils.ThemeEditePageTransformer
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.PadAdapterHelper
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.vivo.wallet.pay.plugin.model.PluginUtils
import search.index.BaseSearchIndex
import search.index.SearchIndexableRaw
import search.index.SearchIndexableSite
import org.json.JSONObject
import wallpaper2.MiscHelpers

/**
 * @desc 编辑入口锁屏界面显示
 */
@Route(path = "/BizThemeEditer/KeyguardEditerActivity")
class KeyguardEditerActivity : VivoBaseActivity(), PluginConnectCallback {

    private val tag = "KeyguardEditerActivity"

    private var mPluginManager: ThemeEditerPluginManager? = null
    private var mThemeEditerKeyguardPlugin: ThemeEditerKeyguardPlugin? = null  //  插件对象

    /**
     * Last known pad landscape state, compared in onConfigurationChanged so the view is rebuilt
     * only when the state actually flips.
     */
    private var mIsLand = false

    private var mContentView: FrameLayout? = null
    private var rootView: FrameLayout? = null
    private var transform: ThemeEditePageTransformer? = null
    /**
     * Current slide state applied by doAnimation; a request matching this value is ignored, so
     * repeated requests don't replay the animation.
     */
    private var openStatus = false


    /**
     * Created on the first plugin connection and reused on later ones; cleared in
     * releasePluginResources after its activity reference has been dropped.
     */
    private var mThemeEditerInterface: ThemeEditerCallback? = null
    /**
     * Kept so the same view can be removed from the content frame before a rebuild adds a new one.
     */
    private var mKeyguardView: ViewGroup? = null

    /**
     * Last seen fold-screen state; the application listener compares against it, and onResume
     * refreshes it.
     */
    private var mCurrIsInnerScreen = false
    /**
     * Makes releasePluginResources run its teardown once, however often it is called.
     */
    private var mIsPluginResReleased = false
    /**
     * True between onResume and onPause; decides whether a screen-change rebuild runs now or
     * waits, and whether a freshly built plugin view gets onResume immediately.
     */
    private var isResumed: Boolean = false
    /**
     * Set by onScreenChange while paused; onResume rebuilds the view once and clears it.
     */
    private var mReloadKeyguardViewOnResume: Boolean = false
    private var mUnlockStyleInfo: ThemeUnlockStyleInfo? = null

    /**
     * Application-level listener, added in onCreate and removed in onDestroy; it rebuilds on a
     * fold-screen switch and forwards every configuration to the plugin, logging bridge exceptions
     * instead of letting them escape.
     */
    private var themeAppOnConfigurationChanged = ThemeApp.OnConfigurationChangedListener { configuration ->
        logPlugin("application onConfigurationChanged")
        if (mCurrIsInnerScreen != FoldScreenUtils.isInnerScreen()) {
            mCurrIsInnerScreen = FoldScreenUtils.isInnerScreen()
            onScreenChange()
        }
        mThemeEditerKeyguardPlugin?.let {
            try {
                KeyguardBridge.onConfigurationChanged(it.getPluginCallback(), configuration!!)
            } catch (e: Exception) {
                ThemeLog.e(tag, "KeyguardBridge.onConfigurationChanged exception ", e)
            }
        }
    }

    override fun needRequestOrientation(): Boolean {
        return false
    }

    /**----------------------------------------------------------------------------
     *                              生命周期流转
     *  插件
     *      1  doActionAfterConnected  ---> initKeyguard
     ------------------------------------------------------------------------------- */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityWindowUtils.fallbackForReCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        // In monkey mode the activity finishes before any plugin setup, so every plugin field
        // stays null; the later lifecycle methods only touch them through null checks.
        if (ThemeUtils.isMonkeyMode()) {
            ThemeLog.d(tag, "onCreate(): monkey model finish")
            finish()
            return
        }
        mIsLand = PadAdapterHelper.getInstance().isPadLandMode(this)

        //设置默认窗口动画
        val id = resources.getIdentifier("vigourNewBuildActivity", "style", "android")
        // getIdentifier returns 0 when the framework has no such style, so the window animation is
        // only set when the style exists.
        if (id != 0) {
            window.setWindowAnimations(id)
        }
        ActivityWindowUtils.hideNavigationBar(window)
        // Fold devices are locked to portrait.
        if (CommonUtils2.getInstance().isFold) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(R.layout.activity_theme_editer_simple_layout)
        rootView = findViewById(R.id.fl_root_view)
        mContentView = findViewById(R.id.fl_content)

        intent?.let {
            // A missing extra gives -1, which is passed on to UnlockStyleManager along with a
            // fresh ThemeUnlockStyleInfo; if the result is null, doActionAfterConnected stores the
            // plugin but never initializes it or creates its view.
            val unlockStyle = it.getIntExtra("unlockStyle", -1)
            mUnlockStyleInfo = UnlockStyleManager
                .getCurrentUnlockStyle(this, unlockStyle, ThemeUnlockStyleInfo())
            ThemeLog.d(
                tag,
                "onCreate unlockStyle=${mUnlockStyleInfo?.unlockStyle},extraInfo=${mUnlockStyleInfo?.unlock_infoJson},thirdUnlockStyle=${mUnlockStyleInfo?.thirdUnlockStyle}"
            )
        }
        // Must exist before setTransformTopMargin, which does nothing while transform is null.
        transform = ThemeEditePageTransformer()
        setTransformTopMargin()
        // The connected plugin comes back through doActionAfterConnected, because
        // initEditerKeyguardPlugin registers this activity as the manager's callback.
        initEditerKeyguardPlugin()
        ThemeApp.getInstance().addOnConfigurationChangedListener(themeAppOnConfigurationChanged)
    }


    private fun initEditerKeyguardPlugin() {
        mPluginManager = ThemeEditerPluginManager.getInstance(this)
        // The callback is set before addKeyguardPlugin, so the manager already has a receiver for
        // the connection it reports.
        mPluginManager?.setPluginCallback(this)
        mPluginManager?.addKeyguardPlugin()
    }

    override fun doActionAfterConnected(plugin: Plugin?) {
        ThemeLog.d(tag, "doActionAfterConnected plugin=${plugin?.javaClass?.name}")
        // Any other plugin type is logged and otherwise ignored.
        if (plugin is ThemeEditerKeyguardPlugin) {
            plugin.setSimple(true)
            // Callbacks are keyed by receiver id; ThemeEditerCallback answers only calls for 102,
            // the key used here.
            val callback: MutableMap<Int, IEditorInterface> = HashMap<Int, IEditorInterface>()
            mThemeEditerInterface = mThemeEditerInterface ?: ThemeEditerCallback(this)
            callback[102] = mThemeEditerInterface!!
            plugin.setCallback(callback)
            mThemeEditerKeyguardPlugin = plugin
            mUnlockStyleInfo?.let { unlockStyleInfo ->
                val currentScreenRange = FoldScreenUtils.getCurrentScreenRange()

                ThemeLog.d(
                    tag,
                    "initKeyguard screenRange=$currentScreenRange keyguardInfo=${unlockStyleInfo.unlock_infoJson}, unlockStyle=${unlockStyleInfo.unlockStyle}"
                )
                // 是不是岳图的
                val isZalviDor =
                    ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo?.isZalviDorTemplate()
                // isZalviDor is nullable, so "true ==" treats null as false. ZalviDor templates pass
                // style 6 and all others pass 1.
                val unlockStyle = if (true == isZalviDor) {
                    6
                } else {
                    1
                }
                // 版本 2 及以上额外传入锁屏编辑描述信息
                if (plugin.version >= 2) {
                    val editThemeItem=ThemeEditerLoaderConfig.params?.editThemeItem
                    // A missing description falls back to "{}" so JSONObject always gets parseable
                    // text; the result becomes, for example, {"1001":{...,"wallpaperInfo":...}},
                    // plus a "1002" entry built from paper info 104 on fold devices.
                    val lockScreen = editThemeItem?.editThemeDescriptionInfos?.get(1001)?.toJson() ?: "{}"
                    val lockScreenData = JSONObject(lockScreen)
                    lockScreenData.put("wallpaperInfo", GsonUtil.bean2Json(editThemeItem?.getPaperInfo(102)?.getWallpaperInfo(1)))
                    val descs = JSONObject()
                    descs.put("1001", lockScreenData)
                    if (CommonUtils2.getInstance().isFold()){
                        val oldLockScreen = editThemeItem?.editThemeDescriptionInfos?.get(1002)?.toJson() ?: "{}"
                        val oldScreenData = JSONObject(oldLockScreen)
                        oldScreenData.put("wallpaperInfo", GsonUtil.bean2Json(editThemeItem?.getPaperInfo(104)?.getWallpaperInfo(1)))
                        descs.put("1002", oldScreenData)
                    }
                    plugin.initKeyguard(
                        currentScreenRange,
                        unlockStyleInfo.unlock_infoJson,
                        descs.toString(),
                        unlockStyleInfo.unlockStyle,
                        unlockStyle
                    )
                } else {
                    plugin.initKeyguard(
                        currentScreenRange,
                        unlockStyleInfo.unlock_infoJson,
                        unlockStyleInfo.unlockStyle,
                        unlockStyle
                    )
                }
                // The view needs rootView as its parent reference; if rootView is null,
                // mKeyguardView stays null and nothing is added.
                mKeyguardView = rootView?.let { plugin.createKeyguardView(it, currentScreenRange, true) }
                mKeyguardView?.let {
                    mContentView?.addView(it)
                }

                //避免丢失方法调用
                if (isResumed) {
                    ThemeLog.d(tag, "isResumed: true, call plugin onResume")
                    // onResume forwards only when the plugin is already set, so a plugin that
                    // connects after resume would otherwise never receive onResume.
                    KeyguardBridge.onResume(plugin.getPluginCallback())
                }
            }
        }
    }

    private fun onScreenChange() {
        // The top margin is updated even when no plugin is connected yet.
        setTransformTopMargin()
        if (mThemeEditerKeyguardPlugin == null) {
            ThemeLog.e(tag, "onScreenChange error plugin is null.")
            return
        } else {
            // While paused the rebuild is only flagged, and onResume carries it out.
            if (isResumed) {
                reloadKeyguardView()
            } else {
                mReloadKeyguardViewOnResume = true
            }
        }
    }

    private fun reloadKeyguardView() {
        mKeyguardView?.let {
            // The old view is removed at once, but the new one is created in a post on rootView,
            // so it is built on a later pass of the main loop.
            mContentView?.removeView(it)
        }
        rootView?.post {
            val currentScreenRange = FoldScreenUtils.getCurrentScreenRange()
            ThemeLog.d(tag, "onScreenChange rootView(w,h) = (${rootView?.width}, ${rootView?.height}")
            mKeyguardView = mThemeEditerKeyguardPlugin?.createKeyguardView(rootView!!, currentScreenRange, true)
            mKeyguardView?.let {
                mContentView?.addView(it)
            }
            // isResumed is checked when the posted block runs, because the activity may have
            // paused or resumed since the rebuild was requested.
            if (isResumed) {
                ThemeLog.d(tag, "onScreenChange isResumed: true, call plugin onResume")
                KeyguardBridge.onResume(mThemeEditerKeyguardPlugin?.getPluginCallback())
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 平板横竖屏状态变化时刷新锁屏视图
        val landModeChanged = mIsLand != PadAdapterHelper.getInstance().isPadLandMode(this@KeyguardEditerActivity)
        // Only pads rebuild here. For example, with mIsLand false and the pad now landscape,
        // mIsLand becomes true and the view is rebuilt; unlike onScreenChange, this rebuild
        // doesn't wait for resume.
        if (CommonUtils2.getInstance().isPad && landModeChanged) {
            mIsLand = PadAdapterHelper.getInstance().isPadLandMode(this@KeyguardEditerActivity)
            reloadKeyguardView()
        }
    }

    override fun onResume() {
        super.onResume()
        // Set before a pending rebuild, so the posted block and any later plugin connection see
        // the activity as resumed.
        isResumed = true

        logPlugin("onResume")
        // Resynchronizes the stored fold state, so the listener compares against the screen in use
        // now.
        mCurrIsInnerScreen = FoldScreenUtils.isInnerScreen()
        if (mReloadKeyguardViewOnResume) {
            reloadKeyguardView()
            mReloadKeyguardViewOnResume = false
        }
        mThemeEditerKeyguardPlugin?.let {
            KeyguardBridge.onResume(it.getPluginCallback())
        }

    }


    /**
     * Animates only on a state change. With this.openStatus false, doAnimation(true) animates
     * rootView and stores true, and a second doAnimation(true) does nothing; if transform is null,
     * the stored state is left unchanged.
     */
    fun doAnimation(openStatus: Boolean) {
        if (openStatus == !this.openStatus) {
            transform?.let {
                it.updateAnimationStatus()
                it.animationOnY(rootView!!).start()
                this.openStatus = openStatus
            }
        }
    }

    /**
     * Holds a reference to the activity until onDestroy clears it, after which calls are accepted
     * but have no effect.
     */
    class ThemeEditerCallback(context: KeyguardEditerActivity) : IEditorInterface {
        var mContext: KeyguardEditerActivity? = context

        override fun callMethod(
            receiver: Int,
            methodName: String?,
            arg: String?,
            extras: Array<out Any>?
        ): Any? {
            PluginUtils.appendIntAndDebug("callMethod receiver=", receiver, "KeyguardEditerActivity")
            // Calls for any other receiver return null without being handled.
            if (receiver != 102) {
                return null
            }

            when (methodName) {
                "onOriginColorModeEditStateChanged" -> {
                    MiscHelpers.logDebugConcat("onOriginColorModeEditStateChanged: ", arg, "KeyguardEditerActivity")
                    // Only the exact text "true" opens; any other argument, including null,
                    // closes.
                    mContext?.doAnimation(arg == "true")
                }
            }

            // Every call returns null, including the one it handles.
            return null
        }

        fun onDestroy() {
            mContext = null
        }
    }


    override fun onPause() {
        super.onPause()
        // Cleared before the plugin is paused, so a screen change arriving from now on is deferred
        // to the next onResume.
        isResumed = false
        mThemeEditerKeyguardPlugin?.let {
            KeyguardBridge.onPause(it.getPluginCallback())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        logPlugin("onSaveInstanceState")
        mThemeEditerKeyguardPlugin?.let {
            KeyguardBridge.onSaveInstanceState(it.getPluginCallback(), outState)
        }
    }

    override fun onRestoreInstanceState(state: Bundle) {

        // A restore failure in the base class is logged instead of thrown, and the plugin still
        // receives the saved state.
        try {
            super.onRestoreInstanceState(state)
        } catch (e: Exception) {
            ThemeLog.e(tag, "onRestoreInstanceState exception ", e)
        }
        logPlugin("onRestoreInstanceState")
        mThemeEditerKeyguardPlugin?.let {
            KeyguardBridge.onRestoreInstanceState(it.getPluginCallback(), state)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        logPlugin("onActivityResult")
        mThemeEditerKeyguardPlugin?.let {
            KeyguardBridge.onActivityResult(it.getPluginCallback(), requestCode, resultCode, data)
        }
    }

    /**
     * 页面窗口根据折叠状态设置 topMargin 实现其位于某一截面的效果
     */
    fun setTransformTopMargin() {
        // The inner screen uses its own margin dimension; the transformer positions the animated
        // page from this value.
        if (FoldScreenUtils.isInnerScreen()) {
            transform?.setTopMargin(
                resources
                    .getDimensionPixelSize(R.dimen.keyguard_editor_fragment_margin_top_animation_inner)
            )
        } else {
            transform?.setTopMargin(
                resources.getDimensionPixelSize(R.dimen.keyguard_editor_fragment_margin_top_animation)
            )
        }
    }

    override fun statusBarTranslucent(): Boolean {
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super.onBackPressed, so both the default back handling and this helper run.
        ActivityWindowUtils.finishActivity(this)

    }

    /**----------------------------------------------------------------------------
     *                              分发事件
     *  触摸事件优先交给插件处理
     ------------------------------------------------------------------------------- */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The plugin gets each touch first; when it returns true the event is consumed and the
        // view hierarchy never sees it, otherwise normal dispatch runs.
        return (mThemeEditerKeyguardPlugin != null && KeyguardBridge.handleTouch(mThemeEditerKeyguardPlugin!!.getPluginCallback(), ev)) || super.dispatchTouchEvent(ev)
    }

    /**----------------------------------------------------------------------------
     *                               插件日志
     ------------------------------------------------------------------------------- */
    private fun logPlugin(msg: String) {
        // Logs the plugin and its callback so lifecycle traces show whether a plugin was attached
        // at that point.
        ThemeLog.d(tag, "$msg plugin=$mThemeEditerKeyguardPlugin, callback=${mThemeEditerKeyguardPlugin?.getPluginCallback()}")
    }

    // 资源释放
    fun releasePluginResources() {
        // Order matters: the plugin is destroyed, then the callback drops its activity reference,
        // then the manager stops calling back and is destroyed; the flag turns repeated calls into
        // no-ops.
        if (!mIsPluginResReleased) {
            ThemeLog.i(tag, "release Plugin Resources invoked")
            mIsPluginResReleased = true
            mThemeEditerKeyguardPlugin?.onDestroy()
            mThemeEditerKeyguardPlugin = null
            mThemeEditerInterface?.onDestroy()
            mThemeEditerInterface = null
            mPluginManager?.unRegisterCallback()
            mPluginManager?.onDestroy()
            mPluginManager = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        logPlugin("onDestroy")
        releasePluginResources()
        // The application listener is removed last, after the plugin fields are null, so a late
        // configuration change can no longer reach the plugin.
        ThemeApp.getInstance().removeOnConfigurationChangedListener(themeAppOnConfigurationChanged)
    }

    companion object {
        @JvmField
        val SEARCH_INDEX_DATA_PROVIDER: Indexable.SearchIndexProvider = object : BaseSearchIndex() {

            private val THEME_EDITER_ACTION = "com.vivo.action.theme.setting.editer.theme.keyguard"

            private val CLASS_NAME = "com.evmerel.theme.themeEditer.view.KeyguardEditerActivity"
            private val KEYGUARD_EDIT_CLASS_NAME =
                "com.vivo.systemuiplugin.keyguard.settings.visualization.VisualSettings"
            private val THEME_LOCK_SCREEN_EDITER_KEY = "theme_lock_screen_editer"

            override fun getRawDataToIndex(context: Context?, enabled: Boolean): MutableList<SearchIndexableRaw>? {
                if (context == null) {
                    // Without a context, no resource strings can be read, so the base
                    // implementation decides the result.
                    return super.getRawDataToIndex(context, enabled)
                }
                val result: MutableList<SearchIndexableRaw> = ArrayList()
                val res = context.resources

                //editer needFullScreen
                val payload = ResultPayload(null as Intent?)
                // Lists this entry's key in pad_need_fullscreen_keys; the same key is set on the
                // indexed data below so the two match.
                payload.secondaryText = "{\"pad_need_fullscreen_keys\": [\"theme_lock_screen_editer\"]}"
                if (!ThemeUtils.supportEditTheme()) {
                    val data = ThemeUtils.getData(
                        context,
                        res.getString(R.string.vivo_keyguard_customized_settings_title),
                        CLASS_NAME,
                        THEME_EDITER_ACTION,
                        res.getString(R.string.vivo_keyguard_customized_settings_title),
                        R.string.vivo_keyguard_customized_settings_title
                    )
                    data.key = THEME_LOCK_SCREEN_EDITER_KEY
                    data.payload = payload
                    result.add(data)
                }

                return result
            }

            override fun getSiteMapToIndex(context: Context?): MutableList<SearchIndexableSite> {
                val result = ArrayList<SearchIndexableSite>()

                if (!ThemeUtils.supportEditTheme()) {
                    val site1 = SearchIndexableSite()
                    // Places this activity as a child of the keyguard settings class in the site
                    // map; with a null context, childTitle stays null.
                    site1.parentClass = KEYGUARD_EDIT_CLASS_NAME
                    site1.childTitle = context?.resources
                        ?.getString(R.string.vivo_keyguard_customized_settings_title)
                    site1.childClass = CLASS_NAME
                    result.add(site1)
                }

                return result
            }
        }
    }
}
