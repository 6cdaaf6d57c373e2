/*
 * Shows a preference list of personal-information entries, each of which opens a detail page. In
 * onActivityCreated, when the list is a VRecyclerView and the host is PersonalInformationActivity,
 * the fragment borrows that activity's title bar and nested scroll layout. It then builds a
 * scrollbar controller padded below the toolbar and status bar, and wires scroll, toolbar-height
 * and nested-scroll listeners that are each constructed with this fragment. The public fields
 * filled here are state those listener objects can reach. After that it loads the preference XML
 * and registers itself as click listener. onPreferenceClick maps each key to an int page type and
 * relaunches PersonalInformationActivity with it.
 */
package com.evmerel.theme.mine.settings;

import app.blur.RecyclerViewScrollBlur;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;
import com.torviria.preference.VPreferenceCompat;
import androidx.preference.PreferenceScreen;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import app.scrollbar.FastScrollController;
import app.scrollbar.ScrollbarAttacher;

import app.settings.CollectionDelayedScrollRunnable;
import app.settings.CollectionNestedScrollListener;
import app.settings.CollectionScrollAlphaListener;
import app.settings.CollectionScrollListener;
import app.settings.CollectionToolbarHeightListener;

import app.point.PageIndentHelper;

public class PersonalInformationCollectionListFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {
    /**
     * Scrollbar controller produced by ScrollbarAttacher; the null check in onActivityCreated
     * keeps a single instance if that method runs again.
     */
    public FastScrollController pageIndentHelper;
    public VToolbar toolbar;
    public VTitleBarView titleBarView;
    public RecyclerViewScrollBlur scrollHelper;
    public VRecyclerView recyclerView;
    /**
     * Created only when the title bar has a toolbar, at the same point as scrollHelper and before
     * the scroll listener is added.
     */
    public CollectionScrollAlphaListener titleBarCallback;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getListView() instanceof VRecyclerView) {
            if (OsVersionUtils.isSystemRom15Version()) {
                VRecyclerView tmpRecyclerView = (VRecyclerView) getListView();
                PageIndentHelper.setPageIndent(getActivity(), tmpRecyclerView);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Card style is switched on in onCreate, before the list view exists.
        VPreferenceCompat.setCardStyle(this, true);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String key) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ThemeLog.v("PersonalInformationCollectionListFragment", "PersonalInformationCollectionListFragment init");

        if (getListView() instanceof VRecyclerView) {
            VRecyclerView tmpRecyclerView = (VRecyclerView) getListView();
            // Drops the first item decoration the list was given.
            tmpRecyclerView.removeItemDecorationAt(0);

            final Activity mActivity = getActivity();
            // The title bar, scrollbar and listener wiring below only happens inside
            // PersonalInformationActivity; any other host skips straight to loading the
            // preferences.
            if (mActivity instanceof PersonalInformationActivity) {
                PersonalInformationActivity activity = (PersonalInformationActivity) mActivity;
                VTitleBarView titleBar = activity.titleBarView;
                this.titleBarView = titleBar;
                recyclerView = (VRecyclerView) getListView();
                // With clipping off, items draw inside the top padding, so they can scroll
                // underneath the title bar.
                recyclerView.setClipToPadding(false);
                ((VRecyclerView) getListView()).setVerticalScrollBarEnabled(false);
                // The attacher steps run in this order: reset insets, init the thumb, then create
                // the controller that is kept in the field.
                if (pageIndentHelper == null) {
                    ScrollbarAttacher scrollbarAttacher = new ScrollbarAttacher((VRecyclerView) getListView());
                    scrollbarAttacher.resetInsets();
                    scrollbarAttacher.initThumb();
                    this.pageIndentHelper = scrollbarAttacher.createScrollbar();
                }
                if (this.titleBarView != null) {
                    int status = ResListUtils.getStatusBarHeight(getContext());
                    // The scrollbar starts below both bars, e.g. a toolbar measured at 150 px plus
                    // a 72 px status bar gives topPadding 222; bottomPadding is 0 so it runs to
                    // the bottom edge.
                    pageIndentHelper.topPadding = titleBarView.getVToolbarMeasureHeight() + status;
                    pageIndentHelper.bottomPadding = 0;
                }
                pageIndentHelper.setAlwaysShow(true);
                // Posting defers the runnable until the list has been attached and laid out.
                tmpRecyclerView.post(new CollectionDelayedScrollRunnable(this));
                NestedScrollLayout nestedScrollLayout = activity.nestedScrollLayout;
                nestedScrollLayout.setNestedListener(new CollectionNestedScrollListener(this, nestedScrollLayout));
                if (titleBarView != null && titleBarView.getVToolbar() != null) {
                    toolbar = titleBarView.getVToolbar();
                    toolbar.setCardStyle(true);
                    // 未启用毛玻璃时，设置标题栏背景
                    if (!CommonUtils2.getInstance().isEnableBlur(getContext())) {
                        titleBarView.setUseVToolbarOSBackground(false);
                        titleBarView.setSuportCustomBackgroundBlur(true);
                        // The ROM 15 check picks the settings background color; older versions use
                        // the tablet black-style toolbar color.
                        int themeBlackColor = OsVersionUtils.isSystemRom15Version() ? R.color.theme_settings_bg_color : R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5;
                        int backgroundColor = ThemeApp.getInstance().getColor(themeBlackColor);
                        ColorDrawable drawables = new ColorDrawable(backgroundColor);
                        titleBarView.setCustomVToolBarBackground(drawables);
                        titleBarView.setBackgroundColor(backgroundColor);
                    }
                    // Passes this fragment into the toolbar title callback, with the flag set to
                    // true.
                    toolbar.addTitleCallBack(new CollectionToolbarHeightListener(this), true);

                    titleBarCallback = new CollectionScrollAlphaListener(this);
                    scrollHelper = new RecyclerViewScrollBlur();
                    // 加RecyclerView的滚动事件回调
                    recyclerView.addOnScrollListener(new CollectionScrollListener(this));
                }
                // Applied once the host-specific wiring is done, on every ROM version.
                PageIndentHelper.setPageIndent(getActivity(), tmpRecyclerView);
            }
        }

        // Must run before the findPreference calls below, since they look up keys defined in this
        // XML.
        addPreferencesFromResource(R.xml.preferences_personall_information_collection_list); // 加载布局

        // Sets the list as the accessibility traversal neighbor on both sides of the toolbar.
        toolbar.setTalkbackTraversalBeforeAfter(recyclerView, recyclerView);

        // Each lookup is cast to PreferenceScreen, and the null checks let the XML leave out any
        // entry without breaking setup.
        Preference keyPhoneNumber = (PreferenceScreen) findPreference("pref_key_phone_number");
        if (keyPhoneNumber != null) {
            keyPhoneNumber.setOnPreferenceClickListener(this);
        }

        Preference keyDeviceOaid = (PreferenceScreen) findPreference("pref_key_device_oaid");
        if (keyDeviceOaid != null) {
            keyDeviceOaid.setOnPreferenceClickListener(this);
        }

        Preference keyDevelopDeviceVaid = (PreferenceScreen) findPreference("pref_key_develop_device_vaid");
        if (keyDevelopDeviceVaid != null) {
            keyDevelopDeviceVaid.setOnPreferenceClickListener(this);
        }

        Preference keyAppDeviceAaid = (PreferenceScreen) findPreference("pref_key_app_device_aaid");
        if (keyAppDeviceAaid != null) {
            keyAppDeviceAaid.setOnPreferenceClickListener(this);
        }

        Preference keyUserDeviceIp = (PreferenceScreen) findPreference("pref_key_user_device_ip");
        if (keyUserDeviceIp != null) {
            keyUserDeviceIp.setOnPreferenceClickListener(this);
        }

        Preference keyPhoneImsi = (PreferenceScreen) findPreference("pref_key_phone_imsi");
        if (keyPhoneImsi != null) {
            keyPhoneImsi.setOnPreferenceClickListener(this);
        }

        Preference keyPhoneIccid = (PreferenceScreen) findPreference("pref_key_phone_iccid");
        if (keyPhoneIccid != null) {
            keyPhoneIccid.setOnPreferenceClickListener(this);
        }

        Preference keyDeviceImei = (PreferenceScreen) findPreference("pref_key_device_imei");
        if (keyDeviceImei != null) {
            keyDeviceImei.setOnPreferenceClickListener(this);
        }

        Preference keyDeviceEmmcid = (PreferenceScreen) findPreference("pref_key_device_emmcid");
        if (keyDeviceEmmcid != null) {
            keyDeviceEmmcid.setOnPreferenceClickListener(this);
        }

        Preference keyDeviceUfsid = (PreferenceScreen) findPreference("pref_key_device_ufsid");
        if (keyDeviceUfsid != null) {
            keyDeviceUfsid.setOnPreferenceClickListener(this);
        }

        Preference keyOpenId = (PreferenceScreen) findPreference("pref_key_open_id");
        if (keyOpenId != null) {
            keyOpenId.setOnPreferenceClickListener(this);
        }
        Preference keyAppInstallInfo = (PreferenceScreen) findPreference("pref_key_app_install_info");
        if (keyAppInstallInfo != null) {
            keyAppInstallInfo.setOnPreferenceClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts a new PersonalInformationActivity and passes the chosen page as an int extra under
     * "pageType".
     */
    public final void startPersonalInformationPage(int pageType) {
        Intent intent = new Intent(getActivity(), PersonalInformationActivity.class);
        intent.putExtra("pageType", pageType);
        startActivity(intent);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (CommonUtils2.isFastClick()) {
            return true;
        }

        String key = preference.getKey();
        switch (key) {
            case "pref_key_phone_number":
                ThemeLog.v("PersonalInformationCollectionListFragment", "KEY_PHONE_NUMBER onclick.");
                startPersonalInformationPage(102);
                break;

            case "pref_key_device_oaid":
                ThemeLog.v("PersonalInformationCollectionListFragment", "KEY_DEVICE_OAID onclick.");
                startPersonalInformationPage(103);
                break;

            case "pref_key_develop_device_vaid":
                ThemeLog.v("PersonalInformationCollectionListFragment", "KEY_DEVELOP_DEVICE_VAID onclick.");
                startPersonalInformationPage(104);
                break;

            case "pref_key_app_device_aaid":
                ThemeLog.v("PersonalInformationCollectionListFragment", "KEY_APP_DEVICE_AAID onclick.");
                startPersonalInformationPage(105);
                break;

            case "pref_key_user_device_ip":
                ThemeLog.v("PersonalInformationCollectionListFragment", "KEY_USER_DEVICE_IP onclick.");
                startPersonalInformationPage(106);
                break;

            case "pref_key_phone_imsi":
                ThemeLog.v("PersonalInformationCollectionListFragment", "KEY_PHONE_IMSI onclick.");
                startPersonalInformationPage(107);
                break;

            case "pref_key_phone_iccid":
                ThemeLog.v("PersonalInformationCollectionListFragment", "KEY_PHONE_ICCID onclick.");
                startPersonalInformationPage(108);
                break;

            case "pref_key_device_imei":
                ThemeLog.v("PersonalInformationCollectionListFragment", "KEY_DEVICE_IMEI onclick.");
                startPersonalInformationPage(109);
                break;

            case "pref_key_device_emmcid":
                ThemeLog.v("PersonalInformationCollectionListFragment", "KEY_DEVICE_EMMCID onclick.");
                startPersonalInformationPage(110);
                break;

            case "pref_key_device_ufsid":
                ThemeLog.v("PersonalInformationCollectionListFragment", "KEY_DEVICE_UFSID onclick.");
                startPersonalInformationPage(111);
                break;

            case "pref_key_open_id":
                ThemeLog.v("PersonalInformationCollectionListFragment", "KEY_OPEN_ID onclick.");
                startPersonalInformationPage(112);
                break;

            case "pref_key_app_install_info":
                ThemeLog.v("PersonalInformationCollectionListFragment", "KEY_APP_INSTALL_INFO onclick.");
                startPersonalInformationPage(113);
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * titleView被点击时回调
     */
    public void onTitleClick() {
        // Only acts when the list is a VRecyclerView, which it then animates back to its first
        // item.
        if (getListView() instanceof VRecyclerView) {
            //滚动值顶部
            ((VRecyclerView) getListView()).smoothScrollToPosition(0);
        }
    }
}
