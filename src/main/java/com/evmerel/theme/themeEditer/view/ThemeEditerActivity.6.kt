package com.evmerel.theme.themeEditer.view

import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.evmerel.theme.os.app.VivoBaseActivity
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.eventBusBean.EditModeChangeEventMessage
import com.evmerel.theme.themeEditer.utils.ThemeEditer3DUtils
import com.evmerel.theme.themeEditer.widget.setThemeEditerClickListener
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.LocaleChangeListener
import com.evmerel.theme.utils.EditThemeDialogUtils
import com.evmerel.theme.utils.SensorPermissionDialog
import app.responsive.ResponsiveUtils
import com.torviria.widget.button.VButton
import app.anim.config.ThemeEditerLoaderConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import themeeditor.apply.ThemeEditerApplyManager
import app.theme.plugin.PluginConnectCallback
import app.dispatch3.FromSettingChecker
import ui.vcard.VcardViewCallback

@Route(path = "/BizThemeEditer/ThemeEditerActivity")
class ThemeEditerActivity : VivoBaseActivity(), VcardViewCallback, PluginConnectCallback,
    LocaleChangeListener, FromSettingChecker {

    private var headerContainer: ViewGroup? = null
    private var mVTitleBarApply: VButton? = null
    private var mVTitleBarCancel: VButton? = null
    private var mWallpaperPager: ViewPager2? = null
    private var mWallpaperPagerAdapter: EditerThemePagerAdapter? = null

    private var mEditModeChangeEventMessage: EditModeChangeEventMessage? = null
    private var isApplying = false
    private lateinit var sensorPermission: SensorPermissionDialog

    private fun showLoadingByAiParseImage() {
        val lockFragment = mWallpaperPagerAdapter?.itemArray?.values?.filterIsInstance<UnLockPluginFragment>()
            ?.firstOrNull()
        lockFragment?.showLoading()
        val aiParseInfo = ThemeEditerLoaderConfig.mParams?.editThemeItem?.curScreenEditThemeInfo
        // Only an isDesktopFollow value of 0 counts as following. When the info is missing, only
        // the lock fragment shows loading.
        val isDeskFollow = aiParseInfo?.isDesktopFollow == 0
        if (isDeskFollow) {
            mWallpaperPagerAdapter?.itemArray?.values?.filterIsInstance<DeskStyleFragment>()?.firstOrNull()
                ?.showLoading()
        }
        LogUtils.d(TAG, "showLoadingByParseImage isDeskFollow: $isDeskFollow")
    }

    private fun showRequestSensorPermissionDialogCallback(activity: ThemeEditerActivity, closeCallback: () -> Unit){
        // The dialog is built once and reused. Each call replaces its close callback, so only the
        // latest caller is notified.
        if (!::sensorPermission.isInitialized) {
            sensorPermission = SensorPermissionDialog(activity)
        }
        sensorPermission.setCloseCallback(closeCallback)
        sensorPermission.showDialog()
    }

    private fun showTitleViewCallback(activity: ThemeEditerActivity, leftStr: String, rightStr: String){
        LogUtils.i(TAG, "showTitleView: leftStr:$leftStr,rightStr:$rightStr")
        mVTitleBarCancel?.setTextColor(activity.resources.getColor(R.color.white))
        mVTitleBarCancel?.setThemeEditerClickListener { view -> clickCancel(activity, view) }

        mVTitleBarApply?.setTextColor(activity.resources.getColor(R.color.white))
        mVTitleBarApply?.setThemeEditerClickListener { view -> clickApply(activity, view) }
        isEditMode = true
    }

    private fun clickCancel(activity: ThemeEditerActivity, view: View){
        // Cancel is ignored while an edit mode change is still in progress.
        if (mEditModeChangeEventMessage?.getEditModeDoing()==true) {
            LogUtils.d(TAG, "editModeDoing cancel")
            return
        }
        if (shouldInterceptClick(mVTitleBarCancel)) {
            LogUtils.d(TAG, "shouldInterceptClick cancel")
            return
        }
        // Clicks count only when both the button and the header are fully opaque, so taps during a
        // fade are ignored. A null view also fails this check.
        if (mVTitleBarCancel?.alpha == 1.0f
            && headerContainer?.alpha == 1.0f
        ) {
            sendTitleClickEnvet(CLICK_CANCEL_CODE)
            LogUtils.i(TAG, "click cancel button and quit")
            quit()
        } else {
            LogUtils.d(
                TAG, "clickCancel cancel:" + mVTitleBarCancel?.alpha + " ,header:" + headerContainer?.alpha
            )
        }
    }

    private fun clickApply(activity: ThemeEditerActivity, view: View){
        // This prevents a second apply from starting while one is already running.
        if (isApplying) {
            LogUtils.d(TAG, "shouldInterceptClick isApplying")
            return
        }
        if (shouldInterceptClick(mVTitleBarApply)) {
            LogUtils.d(TAG, "shouldInterceptClick apply")
            return
        }
        if (mVTitleBarApply?.alpha == 1.0f
            && headerContainer?.alpha == 1.0f
        ) {
            // The 3D check may show its own prompt. When it returns true, the apply stops here.
            if (ThemeEditer3DUtils.shouldIntercept3DApplyAndPrompt(activity) { is3DOpenForDeskApply() }) {
                return
            }
            // Apply goes on only after the knead animation reports it has finished. Otherwise the
            // click only logs.
            fetchKneadAnimationEndScoped(activity, CoroutineScope(Dispatchers.Main)) { isAnimationFinished->
                if (isAnimationFinished) {
                    val isCard = ThemeEditerApplyManager.isPlaceHolderToAdd(activity, ThemeEditerLoaderConfig.mParams)
                    LogUtils.d(TAG, "isPlaceHolderToAdd: $isCard")
                    // The negated placeholder result is what the limit check receives. The
                    // callback's argument is ignored.
                    EditThemeDialogUtils.checkShouldShowEditThemeOverLimitDialog(
                        activity,
                        !isCard
                    ) { _ ->
                        ThemeUtils.runOnUiThread { onFoldCheck(activity) }
                    }
                } else {
                    LogUtils.e(TAG, "fetchKneadAnimationEnd not end")
                }
            }
        } else {
            LogUtils.d(
                TAG, "clickApply apply:" + mVTitleBarApply?.alpha + " ,header:" + headerContainer?.alpha
            )
        }
    }

    private fun is3DOpenForDeskApply(): Boolean {
        val params = ThemeEditerLoaderConfig.mParams ?: return false
        // Only the info stored under 1001 decides. Missing params or info means no 3D
        // interception.
        val info = params.editThemeItem?.getEditThemeInfo(1001) ?: return false
        return info.is3DOpen()
    }

    /**
     * Foldable devices get the tips dialog instead of a direct apply.
     */
    private fun onFoldCheck(activity: ThemeEditerActivity) = if (ResponsiveUtils.getInstance().isFold) {
        activity.showFoldApplyTipsDialog()
    } else {
        activity.doApply()
    }

    private fun showViewpagerData(activity: ThemeEditerActivity, editConfigParams: ThemeEditerLoaderConfig) {
        try {
            activity.handleIllegalStatus()
            // This must be set before the footer init and initData, which read it. The non-null
            // assertion below relies on it.
            mConfigParams = editConfigParams
            ThemeEditerLoaderConfig.mParams?.let { activity.setPluginCommunication(it) }
            activity.initializeFoot()
            mFootviewController?.let {
                val param = ThemeEditerLoaderConfig.mParams
                // Decoration editing is on only when editThemeType is 3 and deep bubble is
                // supported.
                it.mDecorationEditorTheme = param != null && param.editThemeType == 3
                        && (param.editThemeItem?.getSupportDeepBubble() == true)
            }
            mWallpaperPagerAdapter?.bindFootViewController(mFootviewController)
            // Footer init needs both the pager's current item and the adapter's count.
            if (mWallpaperPager != null && mWallpaperPagerAdapter != null) {
                mFootviewController?.init(mConfigParams, mWallpaperPager!!.getCurrentItem(), mWallpaperPagerAdapter!!.itemCount)
            }
            mWallpaperPagerAdapter?.initData(activity, mConfigParams!!)
            // Paging is turned on only after every step above succeeds. Any exception is logged
            // and skips this line.
            mWallpaperPager?.isUserInputEnabled = true
        } catch (e: Exception) {
            LogUtils.e(TAG, "showViewpagerData " + e.message)
        }
    }
    val TAG = "ThemeEditerActivity"
    private var CLICK_CANCEL_CODE = 0;
    private var isEditMode: Boolean = false
    private var mFootviewController: ThemeEditerFooterController? = null
    private var mConfigParams: ThemeEditerLoaderConfig? = null
}
