/*
 * Shows the local-and-download page with a button that turns on online content. The button click,
 * a confirmed dialog (onDialogResult) and an onResume that finds the switch already on all lead to
 * enableOnlineContent. That method reports the state, hides content through ExternalService, and,
 * when hosted in the Theme route, asks CommonUiService to skip the splash and request the network;
 * it warns with a toast when offline. The static autoOpenOnlineContent flag makes the resume path
 * fire once per period the switch stays on. NavBarManager and, on foldables, TaskBarManager
 * callbacks recompute the button's bottom margin through updateBottomMargin.
 */
package com.evmerel.theme.mine.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.widget.LocalDownloadLayout;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.service.ExternalService;
import com.evmerel.theme.splash.SplashBaseFragment;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.FontUtils;
import com.torviria.core.utils.VViewUtils;

import app.account.BusinessAbilityHelper;
import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import app.service.RouteNavigator;

import app.task.FontFeatureUtils;

import ui.localdownload.LayoutUpdateCallback;
import com.evmerel.theme.utils.TaskBarStateListener;

import wallpaper2.MiscHelpers;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/MineModule/LocalDownloadFragment")
public class LocalDownloadFragment extends SplashBaseFragment implements View.OnClickListener, DialogResultCallback {
    private static final String TAG = "LocalDownloadFragment";
    public ThemeDialogManager onlineContentDialogManager = null;
    public Button openOnlineButton;
    /**
     * Static, so all instances share it. While true, the next onResume that finds the online
     * switch on calls enableOnlineContent. It is set back to true whenever the switch is found
     * off.
     */
    public static boolean autoOpenOnlineContent = true;

    public NavBarManager navBarHelper;
    public TaskBarManager navBarStyleHelper;
    /**
     * Snapshot of the nav bar state, taken once in onViewCreated.
     */
    public boolean navBarOn;

    public View rootView;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public final void enableOnlineContent() {
        VivoDataReporter.getInstance().reportOnlineContentServcieState(true, 2, 3);
        ExternalService externalService = RouteNavigator.getService(ExternalService.class);
        if (externalService != null) {
            externalService.setContentViewGone(getActivity());
        }
        FragmentActivity activity = getActivity();
        // Splash suppression and the network request apply only when the host activity is the
        // "/BizCommonUI/Theme" route.
        if (activity != null && RouteNavigator.isInstance(activity, "/BizCommonUI/Theme")) {
            CommonUiService mService = RouteNavigator.getService(CommonUiService.class);
            if (mService != null) {
                mService.setShowSplash(getActivity(), false);
                mService.requestNetwork(getActivity());
            }

        }

        // The offline check comes after the switch work, so online content is still enabled and
        // the user only gets a toast.
        if (!NetworkUtilities.isNetworkAvailable()) {
            ToastUtils.showToast(getActivity(), getResources().getString(com.evmerel.theme.R.string.new_empty_network_not_connected_text));
        }
    }

    @Override
    public void onClick(View v) {
        // The switch is saved as on and the flag cleared before enabling, so the following
        // onResume, which sees the switch on, does not call enableOnlineContent a second time.
        BusinessAbilityHelper.saveOnlineSwitchState(true);
        SharedPrefUtils.saveShowOnlineContentDialog(true);
        autoOpenOnlineContent = false;
        enableOnlineContent();
        BusinessAbilityHelper.initGalveZo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root is kept because onViewCreated finds its children through rootView rather than
        // through its view argument.
        rootView = inflater.inflate(R.layout.local_download_layout, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the bus holds no reference after destruction.
        EventBusHelper.getDefault().unregister(this);
        if (onlineContentDialogManager != null) {
            onlineContentDialogManager.resetCallback();
        }
        if (navBarHelper!=null){
            navBarHelper.destroy();
        }
        if (navBarStyleHelper!=null){
            navBarStyleHelper.onDestroy();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LocalDownloadLayout localDownloadLayout = (LocalDownloadLayout) rootView.findViewById(R.id.local_and_download_layout);
        VTitleBarView vTitleBarView = (VTitleBarView) rootView.findViewById(R.id.title_bar);
        // 设置标题栏文本以及标题栏等级
        vTitleBarView.setTitle(getString(R.string.local_and_download)).setHeadingLevel(1);
        // 非 ROM 15 版本时，标题栏高度不按窗口 insets 适配
        if (!OsVersionUtils.isSystemRom15Version()) {
            vTitleBarView.setFitSystemHeightByWindowInsets(false);
        }
        ImageView imgMyBg = (ImageView) rootView.findViewById(R.id.img_my_bg);
        if (ThemeUtils.isNightMode()) {
            imgMyBg.setBackground(null);
        } else {
            imgMyBg.setBackgroundResource(R.drawable.local_bg_normal);
        }
        // The same derivation from theme_color is repeated in the color-change handler, so the
        // button keeps a consistent text color.
        int os4SysColor = ThemeIconUtils.getOS4SysColor(2, 1, getActivity().getColor(R.color.theme_color));
        Typeface specialTypeface = FontUtils.getHanYiTypeface(85, Typeface.NORMAL,true,true);

        openOnlineButton = (Button) rootView.findViewById(R.id.open_online_content);
        ThemeUtils.setNightMode(openOnlineButton, 0);
        openOnlineButton.setOnClickListener(this);
        openOnlineButton.setTextColor(os4SysColor);
        openOnlineButton.setTypeface(specialTypeface);
        FontFeatureUtils.takeEffectFontWeight(this);

        // Created here because onResume dereferences it without a null check, which relies on
        // onViewCreated having run first.
        onlineContentDialogManager = new ThemeDialogManager(getContext(), this);
        navBarHelper = new NavBarManager(getContext());
        navBarOn = navBarHelper.getNavBarOn();
        // The margin is set once now; after that the nav bar listener and, on foldables, the task
        // bar callback recompute it.
        updateBottomMargin();
        navBarHelper.addListener(new LayoutUpdateCallback(this));

        // TaskBarManager exists only on foldables, so navBarStyleHelper stays null elsewhere,
        // which onDestroy checks.
        if (CommonUtils2.getInstance().isFold()) {
            navBarStyleHelper = new TaskBarManager(getActivity());
            navBarStyleHelper.setCallback(new ui.localdownload.TaskBarChangeListener(this));
        }
    }

    /**
     * Picks the button's bottom margin from the bar states. On a foldable, a shown launcher
     * taskbar wins and its height is used. Otherwise, with the nav bar hidden and swipe-up hiding
     * on, the margin is 18dp. In any other case it is the nav bar height, or 0 when the nav bar is
     * off. Example on a non-foldable: nav bar shown at 48px gives 48; nav bar hidden with swipe-up
     * hiding gives dp2px(18); nav bar hidden without it gives 0.
     */
    public final void updateBottomMargin() {
        // Callbacks may arrive before onViewCreated binds the button, so nothing is done until it
        // exists.
        if (openOnlineButton == null) {
            return;
        }
        boolean onNav = navBarHelper.getNavBarOn();
        int navHeight = onNav ? navBarHelper.getNavbarHeight() : 0;

        int launcherTaskBarHeight = 0;
        boolean onTaskbar = false;
        if(CommonUtils2.getInstance().isFold()) {
            onTaskbar = navBarHelper.getLauncherTaskBarShow();
            if (onTaskbar) {
                launcherTaskBarHeight = NavBarManager.getLauncherTaskbarHeight(ThemeApp.getInstance());
            }
        }

        // 判断是否设置了上滑隐藏导航条
        boolean isHideNav = TaskBarManager.isSupportUpSliderNavBar(ThemeApp.getInstance())
                && TaskBarManager.isNeedUpdateNavigationBarStyle(ThemeApp.getInstance());

        // On foldables with no taskbar, no nav bar and no swipe-up hiding the margin is 0, as on
        // other devices, so a hidden taskbar leaves no gap.
        if (CommonUtils2.getInstance().isFold()) {
            // The taskbar check comes first, so a shown taskbar sets the margin even when the nav
            // bar is also on.
            if (onTaskbar) {
                VViewUtils.setMarginBottom(openOnlineButton, launcherTaskBarHeight);
            } else if (!onNav && isHideNav) {
                // 开启了上滑隐藏导航条
                VViewUtils.setMarginBottom(openOnlineButton, DensityUtil.dp2px(18));
            } else {
                VViewUtils.setMarginBottom(openOnlineButton, navHeight);
            }
        } else {
            VViewUtils.setMarginBottom(openOnlineButton, !onNav && isHideNav ? DensityUtil.dp2px(18) : navHeight);
        }
    }

    /**
     * onResume时的处理
     */
    @Override
    public void onResume() {
        super.onResume();
        // The dialog is offered only when the preference allows it and the online switch is still
        // off.
        boolean showOnlineContentDialog = SharedPrefUtils.canShowOnlineContentDialog() && !SharedPrefUtils.getOnlineSwitchState();
        MiscHelpers.logBoolean("onResume showOnlineContentDialog = ", showOnlineContentDialog, TAG);
        if (showOnlineContentDialog) {
            onlineContentDialogManager.showOnlineContentDialog();
        }

        // Example: switch on with the flag true gives one enable call and clears the flag; later
        // resumes skip the call until a resume sees the switch off and sets the flag again.
        if (SharedPrefUtils.getOnlineSwitchState() && autoOpenOnlineContent) {
            autoOpenOnlineContent = false;
            enableOnlineContent();
        } else if (!SharedPrefUtils.getOnlineSwitchState()) {
            autoOpenOnlineContent = true;
        }
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        switch (result) {
            // Only ONLINE_OPEN acts; every other dialog result is ignored.
            case ONLINE_OPEN:
                enableOnlineContent();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            CommonUiService service=RouteNavigator.getService(CommonUiService.class);
            if (service!=null){
                service.showStatusBar(true, getActivity());
            }

            Activity activity = getActivity();
            if (activity!=null){
                Window window=activity.getWindow();
                if (window!=null){
                    // Lays content out beneath a transparent status bar and asks for dark status
                    // bar icons.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            }
        }
        // The check keeps the same fragment from being registered with the bus twice.
        if(!EventBusHelper.getDefault().isRegistered(this)){
            EventBusHelper.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread, where the button's views may be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRecyclerViewColorsOrFillet(SystemColorOrFilletEventMessage eventMessage) {
        if(eventMessage.isColorChanged()){
            int color = getActivity().getColor(R.color.theme_color);
            int determineColor = ThemeIconUtils.getOS4SysColor(2, 1, color);
            // The new color is applied only when the button is bound and visible.
            if(openOnlineButton != null && openOnlineButton.getVisibility() == View.VISIBLE){
                openOnlineButton.setTextColor(determineColor);
            }
        }
    }
}
