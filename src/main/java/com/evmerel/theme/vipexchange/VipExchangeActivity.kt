/*
 * Hosts the VIP exchange screen as a Compose activity whose layout follows the grid spec supplied
 * by a responsive manager. onCreate binds the activity to ResponsiveManager and seeds
 * gridLayoutState from its current state. onBindResponsive and onResponsiveLayout then replace
 * that value, and because it is Compose state, GridLayoutContent recomposes with the new GridSpec.
 * onCreate also reads the caller's package and inner source from the intent and reports an
 * exchange event, and the content's callback returns to the home screen.
 */
package com.evmerel.theme.vipexchange

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import com.alibaba.android.arouter.facade.annotation.Route
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.ResListUtils
import com.evmerel.theme.utils.ThemeUtils
import app.grid.GridSpec
import app.grid.ResponsiveHost
import app.grid.ResponsiveManager
import app.grid.ResponsiveState

/**
 * 会员兑换页面 Activity
 */
@Route(path = "/BaseRich/main/VipExchangeActivity")
class VipExchangeActivity : ComponentActivity(), ResponsiveHost {

    /**
     * 响应式管理器: 通过委托模式管理响应式状态
     */
    private val responsiveDelegate = ResponsiveManager()

    /**
     * The manager observes this activity as its subject.
     */
    override fun getResponsiveSubject(): Activity = this

    // 使用 GridSpec 进行布局适配
    private val gridLayoutState: androidx.compose.runtime.MutableState<GridSpec?> = mutableStateOf(null)

    /**
     * Both responsive callbacks overwrite the spec; a null state sets it to null, which
     * GridLayoutContent then receives.
     */
    override fun onBindResponsive(state: ResponsiveState?) {
        gridLayoutState.value = state?.gridSystem
    }

    override fun onResponsiveLayout(configuration: Configuration?, state: ResponsiveState?, force: Boolean) {
        gridLayoutState.value = state?.gridSystem
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        DensityUtil.disabledDisplayDpiChange(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Without this forwarding, the manager is not told about configuration changes that the
        // activity handles itself.
        responsiveDelegate.onConfigChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        // 绑定到响应式管理器
        responsiveDelegate.bind(this)
        // Seeded before setContent, so the first composition already gets a spec if the manager
        // has one.
        gridLayoutState.value = responsiveDelegate.currentState?.gridSystem

        setContent {
            GridLayoutContent(gridLayoutState.value) { navigateToMainActivity() }
        }

        val intent = getIntent()
        // getStringExtra returns null when "fromPkg" is absent, so the reported package can be
        // null. innerFrom stays -1 when the extra or the intent is missing.
        var pkgName: String? = ""
        var innerFrom = -1
        intent?.run {
            pkgName = getStringExtra("fromPkg")
            innerFrom = getIntExtra("innerFrom", -1)
        }
        // Runs on every onCreate, including when the activity is recreated.
        VivoDataReporter.getInstance().reportExchange("045|001|02|064", pkgName, "",
            innerFrom, 2)
    }

    fun navigateToMainActivity() {
        ResListUtils.goToHome(this)
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on each resume, so the status bar is adapted again after returning from other
        // screens.
        ThemeUtils.adaptStatusBar(this)
    }

    companion object
}
