/*
 * Hosts a single settings page in the R.id.content container and picks which page from the
 * launching intent. onCreate runs in a fixed order. It sets up immersion, strips the
 * ":android:show_fragment" extra before super.onCreate, and inflates the title bar layout. It then
 * derives pageType, removes any fragment already in the container, adds the fragment chosen by
 * pageType and sets the matching title. isValidFragment accepts only the class of the fragment
 * held in currentFragment. onConfigurationChanged and onResume re-apply the status bar adaptation.
 */
package com.evmerel.theme.mine.settings;

import app.format.TextHelper;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.profileinstaller.c_2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoPreferenceActivity;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.torviria.widget.dividerline.VDivider;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import java.lang.ref.SoftReference;

import app.account.BusinessAbilityHelper;

import app.settings.TitleClickListener;
import app.settings.CloseClickListener;

import ffpm.FFPMHelper;

/**
 * Hosts one settings page; the page is chosen by the intent's action or its "pageType" extra.
 */
@Route(path = "/MineModule/ThemeSettings")
public class ThemeSettings extends VivoPreferenceActivity {

    public FragmentManager fragmentManager = null;
    public ThemeSettingsFragment themeSettingsFragment = null;
    /**
     * The fragment placed in R.id.content by onCreate. isValidFragment compares names against it.
     */
    public Fragment currentFragment;
    public VTitleBarView titleBarView;
    public NestedScrollLayout nestedScrollLayout;
    public RelativeLayout rootLayout;
    /**
     * Stays -1 until onCreate reads the intent. Values other than 101, 102, 104, 105 and 106
     * (including -1) fall through to ThemeSettingsFragment and the default title.
     */
    public int pageType = -1;

    /**
     * Accepts a name only when it equals the class name of currentFragment. While currentFragment
     * is null, every name is rejected. For example, after pageType 102 only
     * PushNotificationFragment's class name returns true.
     */
    @Override
    public final boolean isValidFragment(String name) {
        if (currentFragment != null) {
            return currentFragment.getClass().getName().equals(name);
        }
        return false;
    }

    /**
     * Forces the content view back to MATCH_PARENT in both directions, but only when it already
     * has layout params. Immersion and status bar adaptation are then re-applied for the new
     * configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final View v = this.findViewById(android.R.id.content);
        final ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            v.setLayoutParams(layoutParams);
        }
        ThemeUtils.setUpImmersion(1, getWindow());
        ThemeUtils.adaptStatusBarFullVersion(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The extra is removed before super.onCreate runs at the call below. A failure here is
        // only logged, so creation still continues.
        try {
            ThemeUtils.setUpImmersion(1, getWindow());
            Intent intent = getIntent();
            String fragment = intent.getStringExtra(":android:show_fragment");
            if (fragment != null) {
                intent.removeExtra(":android:show_fragment");
            }
        } catch (Exception e) {
            TextHelper.logError(e, new StringBuilder("onCreate getStringExtra error: "), "ThemeSettings");
        }
        ThemeUtils.requestOrientation(this);
        super.onCreate(savedInstanceState);
        final boolean isRom15 = OsVersionUtils.isSystemRom15Version();
        try {
            Window window = getWindow();
            if (window != null) {
                window.setStatusBarColor(getColor(R.color.transparent));
            }
            // Inflated without a parent and attached later through addContentView with
            // MATCH_PARENT params. It is added beside the window's existing content rather than
            // replacing it.
            final View contentView = LayoutInflater.from(this).inflate(R.layout.theme_settings_content, null, false);
            final int uiMode = this.getResources().getConfiguration().uiMode;
            rootLayout = contentView.findViewById(R.id.theme_settings_root);
            AndroidFeatureAdapterUtils.adaptStatusAndNavigationBar(rootLayout, false, true);

            // The custom background colour is applied only on ROM 15 systems.
            if (isRom15) {
                rootLayout.setBackgroundColor(ThemeSettings.this.getColor(R.color.theme_settings_bg_color));
            }

            VDivider titleDivider = contentView.findViewById(R.id.title_div_bottom_line);
            titleDivider.setVisibility(View.GONE);

            titleBarView = contentView.findViewById(R.id.vivo_titleview);
            titleBarView.showInCenter(false)
                    .setFontScaleLevel(0, 6)
                    .setHighlightVisibility(false)
                    .setNavigationIcon(3909)
                    .setTitleTextSize(TypedValue.COMPLEX_UNIT_SP,16)
                    .setUseVToolbarOSBackground(true)
                    .setVToolbarBlureAlpha(0f)
                    .setVToolbarFitSystemBarHeight(true)
                    .setNavigationOnClickListener(new CloseClickListener(this))
                    .setOnTitleClickListener(new TitleClickListener(this));
            if (titleBarView != null) {
                titleBarView.setTitleDividerVisibility(false);
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            addContentView(contentView, params);

            // This lookup must come after addContentView, because Activity.findViewById searches
            // only views already attached to the window.
            nestedScrollLayout = findViewById(R.id.recycler_view_nested_layout_container);
            initViews();
        } catch (Exception e) {
            // Any exception while building the views is logged, and onCreate goes on to choose the
            // page.
            ThemeLog.e("ThemeSettings", "com.evmerel.theme.mine.settings.ThemeSettings.onCreate err:", e);
        }
        try {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                // The disabled-settings action takes precedence over the extra. For example, that
                // action combined with a pageType extra of 102 still gives 104.
                if (action != null && action.equals("com.vivo.action.theme.disabled.settings")) {
                    pageType = 104;
                } else {
                    pageType = intent.getIntExtra("pageType", -1);
                }

                // The upgrade check runs only for the themesettings action with a "requsetCode"
                // extra of 403. When offline, a toast is shown instead. The activity is passed
                // inside a SoftReference.
                if (action != null && action.equals("com.vivo.action.theme.themesettings")
                        && intent.getIntExtra("requsetCode", -1) == 403) {
                    if (NetworkUtilities.isNetworkDisConnect()) {
                        ToastUtils.showToast(ThemeApp.getInstance(), getResources().getString(R.string.make_font_network_not_toast));
                    } else {
                        BusinessAbilityHelper.versionUpgradeCheck(new SoftReference<>(ThemeSettings.this), 0);
                        BusinessAbilityHelper.setNextCheckNotify(this);
                    }
                }
            }
        } catch (Exception e) {
            c_2.o(e, new StringBuilder("initData: error ="), "ThemeSettings");
        }

        ThemeLog.d("ThemeSettings", "ThemeLiteSettings-->onCreate");
        fragmentManager = getFragmentManager();
        try {
            // Clears any fragment already sitting in R.id.content, so the add below does not stack
            // a second page on top of it. commitAllowingStateLoss lets the commit go through even
            // after state has been saved. A failure is reported rather than thrown.
            FragmentTransaction oldTransaction = fragmentManager.beginTransaction();
            currentFragment = fragmentManager.findFragmentById(R.id.content);
            if (currentFragment != null) {
                oldTransaction.remove(currentFragment);
                currentFragment = null;
            }
            oldTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            FFPMHelper.getInstance().reportFFPMData
                    ("10003_27", 2, 1, 1, e.getMessage());
        }

        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The fragment tag is pageType as text, for example "102" or "-1".
            String tag = String.valueOf(pageType);
            // Only case 101 stores the fragment in themeSettingsFragment. The default branch
            // builds the same class but does not assign that field.
            switch (pageType) {
                case 101:
                    currentFragment = new ThemeSettingsFragment();
                    themeSettingsFragment = (ThemeSettingsFragment) currentFragment;
                    break;
                case 102:
                    currentFragment = new PushNotificationFragment();
                    break;
                case 104:
                    currentFragment = new OnlineContentServiceFragment();
                    break;
                case 105:
                    // The about page (105) hides the whole title bar.
                    if (titleBarView != null) {
                        titleBarView.setVisibility(View.GONE);
                    }
                    currentFragment = new ThemeAboutContentFragment();
                    break;
                case 106:
                    currentFragment = new DesktopShortcutEntranceFragment();
                    break;
                default:
                    currentFragment = new ThemeSettingsFragment();
                    break;
            }
            transaction.add(R.id.content, currentFragment, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            FFPMHelper.getInstance().reportFFPMData
                    ("10003_27", 2, 1, 1, e.getMessage());
        }
        // The title follows the same pageType. Case 101 and any unknown value share the
        // theme_settings title.
        switch (pageType) {
            case 102:
                titleBarView.setTitle(getString(R.string.push_message_notification));
                break;
            case 104:
                titleBarView.setTitle(getString(R.string.app_name_theme_os_6_0));
                break;
            case 105:
                titleBarView.setTitle(getString(R.string.theme_settings_about));
                break;
            case 106:
                titleBarView.setTitle(getString(R.string.desktop_add_shortcut));
                break;
            default:
                titleBarView.setTitle(getString(R.string.theme_settings));
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Re-applies the status bar adaptation each time the activity returns to the foreground.
     */
    @Override
    public final void onResume() {
        super.onResume();
        ThemeUtils.adaptStatusBarFullVersion(this);
    }
}
