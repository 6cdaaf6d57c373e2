/*
 * Entry screen for deep links that would otherwise show an install-recovery guide. If the full
 * theme package is installed, the intent's data is sent to it again as a VIEW intent. Otherwise,
 * thememain links with certain restype values go to local skin-list actions. Each routed case
 * finishes the activity, sometimes after an extra VIEW launch into an external input method's
 * scheme activity, which depends on a skin-support check. Only when nothing is routed does the
 * activity inflate its layout, size the status bar placeholder, set window flags and show the
 * recovery message and button.
 */
package com.evmerel.theme.internal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeClickListener;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.service.BizCommonService;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.TypefaceUtils;

import app.task.FontFeatureUtils;

import reporting.FinishClickListener;

import app.account.BusinessAbilityHelper;

import app.service.RouteNavigator;

@Route(path = "/BizInternal/InstallThemeGuideActivity")
public class InstallThemeGuideActivity extends VivoBaseActivity {
    public static final int defaultFlag = 0;
    public static final int NO_INTERCEPT = 1;
    public Button recoverButton = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Deep links are forwarded to the full theme app or to the local skin lists when possible
        boolean intercepted = false;
        if (getIntent() != null) {
            // This check runs first, so an installed full package takes priority over the restype
            // routing below; the original intent's data is passed on unchanged.
            if (PackageInstallUtils.isAppInstalled(ThemeApp.getInstance(), "com.evmerel.theme")) {
                ThemeLog.e("InstallThemeGuideActivity", "when theme is not uninstall, now lite is running!");
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(getIntent().getData());
                intent.setPackage("com.evmerel.theme");
                startActivity(intent);
                ThemeLog.i("InstallThemeGuideActivity", "redirect to theme!");
                intercepted = true;
            } else {
                Uri uri = getIntent().getData();
                // Only the thememain scheme is examined; other schemes and a null URI fall through
                // to the guide screen.
                if (uri != null && TextUtils.equals(uri.getScheme(), "thememain")) {
                    String queryParameter = uri.getQueryParameter("restype");
                    // restype is compared as text, so the parameter must be exactly "12" here or
                    // "17" in the next branch; any other value, or none, shows the guide.
                    if (TextUtils.equals(queryParameter, String.valueOf(12))) {
                        Intent intent2 = new Intent("com.vivo.action.theme.setting.syribex");
                        // Marks the launch with isInterceptFromGuideActivity=true for the
                        // receiving screen.
                        intent2.putExtra("isInterceptFromGuideActivity", true);
                        startActivity(intent2);
                        ThemeLog.i("InstallThemeGuideActivity", "jump local input skin list");
                        intercepted = true;
                    } else if (TextUtils.equals(queryParameter, String.valueOf(17))) {
                        Intent intent3 = new Intent("com.vivo.action.theme.baidu.SyriBex");
                        ThemeLog.i("InstallThemeGuideActivity", "jump local baidu input skin list");
                        startActivity(intent3);
                        intercepted = true;
                    }
                }
            }
        }
        if (intercepted) {
            // The routed path calls superOnCreate instead of super.onCreate and sets no content
            // view, because the activity finishes right away.
            superOnCreate(savedInstanceState);
            // The support check controls both the service binding and the external scheme launch;
            // the binding is quietly skipped when no service is registered.
            if (BusinessAbilityHelper.isSupportBaiduSkin(this)) {
                BizCommonService service = RouteNavigator.getService(BizCommonService.class);
                if (service != null) {
                    service.bindSyriBexAbilityService();
                }
                Intent intent4 = new Intent("android.intent.action.VIEW");
                intent4.setData(Uri.parse("baiduinputoem://grantbbktheme"));
                intent4.setClassName("com.baidu.input_vivo", "com.baidu.input.imebusiness.scheme.ImeSchemeActivity");
                startActivity(intent4);
            }
            // Returning here keeps the guide layout from being built for an activity that is
            // already finishing.
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        ThemeLog.i("InstallThemeGuideActivity", "no intercept");
        setContentView(R.layout.install_theme_guide_activity);
        VTitleBarView vTitleBarView = (VTitleBarView) findViewById(R.id.titleview_layout);
        vTitleBarView.showInCenter(false).setNavigationContentDescription().setNavigationIcon(com.evmerel.theme.R.drawable.vigour_btn_title_back_center_personal_light).setTitleTextSize(2, 16.0f).setTitle(getString(R.string.recover_install_os_6_0)).setNavigationOnClickListener(new FinishClickListener(this));
        View findViewById = findViewById(R.id.statusbar_bg_view);
        // The placeholder's height is set to the status bar height so the content starts below it;
        // the layout may leave this view out, hence the null check.
        int statusBarHeight = ResListUtils.getStatusBarHeight(this);
        if (findViewById != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById.getLayoutParams();
            layoutParams.height = statusBarHeight;
            findViewById.setLayoutParams(layoutParams);
        }
        Window window = getWindow();
        // Window flags and system UI visibility are set only when a window exists, and the status
        // bar color is set to 0, which is fully transparent.
        if (window != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= 1024;
            getWindow().setAttributes(attributes);
            window.clearFlags(1024);
            window.addFlags(2048);
            window.getDecorView().setSystemUiVisibility(9472);
            window.setStatusBarColor(0);
        }
        ((TextView) findViewById(R.id.tv_recover_msg)).setText(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getRecoverInstallDialogStrId(false, true));
        Button button = (Button) findViewById(R.id.bt_recover);
        this.recoverButton = button;
        // Clicks go to a shared listener built with 11 and this activity.
        button.setOnClickListener(new ThemeClickListener(11, this));
        TypefaceUtils.setTypeface(this.recoverButton, 70);
        TextView textView = (TextView) findViewById(R.id.tv_theme);
        FontFeatureUtils.takeEffectFontWeight(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }
}
