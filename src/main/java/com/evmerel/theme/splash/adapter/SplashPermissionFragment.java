/*
 * Runs the splash consent screen. It shows either a paged new-version guide or the default boot
 * layout, and adds a privacy compliance view when a user-instruction dialog is still required.
 * onViewCreated picks margin dimensions from the screen's aspect ratio, builds the cold-start
 * task, and then takes one of three paths: the privacy view (initView), guide auto-paging
 * (scheduleNextPage), or a cold-start data request. Timed steps are posted to uiHandler as message
 * codes 1001 to 1004. onDetach drops pending messages and nulls the handler, so every post checks
 * it first. handleAgree records the user's choice, continues to cold start or paging, and reports
 * the result. The permission-usage dialog and the service-type dialog are kept in fields so they
 * can be dismissed before being rebuilt and when the fragment goes away.
 */
package com.evmerel.theme.splash.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.material.ripple.n_2;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeClickListener;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.external.R;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.selfwidget.ThemePointWidget;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.ColdStartInfo;
import com.evmerel.theme.splash.PermissionSpanUtils;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.splash.SplashBaseFragment;
import com.evmerel.theme.task.GetColdStartTask;
import com.evmerel.theme.utils.BitmapUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.widget.SplashIndicator;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.dialog.VDialogBuilder;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.privacycompliance.VBasePrivacyComplianceView;
import com.torviria.widget.privacycompliance.VPrivacyComplianceView;
import com.torviria.widget.responsive.VGridRelativeLayout;
import com.vivo.vivowidget.AnimRoundRectButton;

import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import app.splash.SplashHandler;
import app.splash.SplashPageChangeListener;
import app.splash.SplashClickListener;
import app.splash.PrivacyDialogCallbacks;
import app.splash.PrivacyAnimationRunnable;
import app.splash.DisagreeClickListener;
import app.splash.AgreeClickListener;
import app.splash.ExitClickListener;
import app.splash.PrivacyPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import app.task.FontFeatureUtils;

import reporting.ReporterCounter;

import org.greenrobot.eventbus.ThreadMode;

import app.resupdate.ResAutoUpdateUtils;

import app.service.RouteNavigator;

/**
 * 权限协议请求Fragment
 */
@Route(path = "/BizExternal/SplashPermissionFragment")
public class SplashPermissionFragment extends SplashBaseFragment implements GetColdStartTask.ColdStartCallBack,
        SpanClickListener {
    /**
     * Sentinel for setViewMargins meaning "leave this margin as it is", so a margin of exactly 0
     * can never be applied through that method.
     */
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "SplashPermissionFragment";
    /**
     * Shown when no guide is displayed; onViewCreated toggles it against newVersionGuideLayout.
     */
    public RelativeLayout defaultBootLayout;
    public RelativeLayout newVersionGuideLayout;
    /**
     * Pager for the guide pages, filled by a PrivacyPagerAdapter built around this fragment once
     * guidePages holds its entries.
     */
    public ViewPager splashViewPager;
    public SplashIndicator positionIndicator;
    public TextView enterThemeButton;
    /**
     * Assigned only in initView, so it stays null when no user-instruction dialog is needed.
     */
    public VPrivacyComplianceView privacyComplianceView;
    /**
     * Assigned in initView; onDestroy clears its grid indent listener when it was set.
     */
    public VGridRelativeLayout splashRoot;

    /**
     * Index of the current guide page; scheduleNextPage only posts the next-page message while
     * this is still a valid index into guidePages.
     */
    public int currentPage = 0;
    /**
     * Raw list of String arrays, one per guide page; onViewCreated adds three two-string pages and
     * one single-string page, and the list stays empty when the guide is not shown.
     */
    public final ArrayList guidePages = new ArrayList();
    /**
     * Created in onViewCreated with this fragment as callback; getColdStart cancels it and sets it
     * to null once a result arrives.
     */
    public GetColdStartTask coldStartTask;
    /**
     * Set when the view is created; handleAgree reports the milliseconds elapsed since then as the
     * decision duration.
     */
    public long startTime;
    /**
     * Created in onViewCreated before any cold-start request, because requestColdStartData and
     * handleAgree both read it.
     */
    public ThemeDialogManager instructionHelper;
    /**
     * Built in initView; it carries span clicks back to onSpanClick and is reset in onDetach so a
     * detached fragment gets no more calls.
     */
    public CallbackClickableSpan spanClickListener = null;
    /**
     * True only when the guide branch ran; handleAgree then skips the cold-start request.
     */
    public boolean isNewVersionGuide = false;

    /**
     * These margins are filled in onViewCreated from the screen ratio; they stay 0 when there is
     * no activity, which setViewMargins treats as "unchanged".
     */
    public int mainTitleMarginTop = 0;
    public int versionNameMarginTop = 0;
    public int sloganMarginTop = 0;
    public int imageMarginTop = 0;
    public int enterButtonMarginBottom = 0;
    public boolean unusedFlag = false;
    /**
     * The last permission-usage dialog; it is dismissed before a new one is built and in onDetach.
     */
    public Dialog userInstructionsDialog = null;
    /**
     * The last basic/full service choice dialog; hideServiceTypeDialog dismisses it when it is
     * showing.
     */
    public Dialog serviceTypeDialog = null;
    // 权限相关
    public int permissionMode = 2;
    /**
     * Assigned each time the service-type dialog is built, so the color event can recolor their
     * links while that dialog is open.
     */
    public TextView baseFunDesc, fullFunDesc;
    /**
     * Bound to this fragment at construction; set to null in onDetach, which is why every later
     * post first checks it for null.
     */
    public SplashHandler uiHandler = new SplashHandler(this);

    /**
     * Finishes the host activity when one exists and clears the new-version-guide flag so the
     * guide is not shown again; returns true in every case.
     */
    public boolean onBackPressed() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        ThemeDialogManager.setShowNewVersionGuide(false);
        return true;
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * Registers only once, because the greenrobot EventBus throws if the same subscriber is
     * registered twice (for example on re-creation without destruction).
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }
    }

    /**
     * Unregisters from the event bus and drops the grid indent listener; any failure while
     * clearing the listener is logged and not rethrown.
     */
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
        if (splashRoot != null) {
            try {
                splashRoot.setGridIndentListener(null);
            } catch (Exception e) {
                ThemeLog.e(TAG, "onDestroy splashRoot release error ", e);
            }
        }
    }

    /**
     * Removing all callbacks and messages first keeps queued steps from running on a detached
     * fragment; nulling the handler makes later posts skip. Resetting the span and dismissing both
     * dialogs keeps them from holding this fragment.
     */
    public void onDetach() {
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (spanClickListener != null) {
            spanClickListener.resetCallback();
        }
        if (userInstructionsDialog != null && userInstructionsDialog.isShowing()) {
            userInstructionsDialog.dismiss();
        }
        super.onDetach();
        hideServiceTypeDialog();
    }

    public void onResume() {
        super.onResume();
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the container, because the fragment machinery adds the
        // returned view itself.
        return layoutInflater.inflate(R.layout.splash_permission_layout, viewGroup, false);
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        startTime = System.currentTimeMillis();
        if (getActivity() != null) {
            Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            float mScreenWidth = (float) point.x;
            float mScreenHeight = (float) point.y;
            // Height over width picks the dimension set: 1080x2160 gives 2.0 and takes the smaller
            // values, while 1080x2400 gives about 2.22 and takes the regular ones.
            float ratio = mScreenHeight / mScreenWidth;
            ThemeLog.d(TAG, "mScreenWidth =" + mScreenWidth + ",mScreenHeight =" + mScreenHeight + ",ratio =" + ratio);
            Resources res = getActivity().getResources();
            if (ratio <= 2.0f) {
                mainTitleMarginTop = res.getDimensionPixelSize(R.dimen.splash_vp_main_title_margin_top_small);
                versionNameMarginTop = res.getDimensionPixelSize(R.dimen.splash_vp_version_name_margin_top_small);
                sloganMarginTop = res.getDimensionPixelSize(R.dimen.splash_vp_slogan_margin_top_small);
                imageMarginTop = res.getDimensionPixelSize(R.dimen.splash_vp_image_margin_top_small);
                enterButtonMarginBottom = res.getDimensionPixelSize(R.dimen.enter_theme_btn_margin_bottom_small);
            } else {
                mainTitleMarginTop = res.getDimensionPixelSize(R.dimen.splash_vp_main_title_margin_top);
                versionNameMarginTop = res.getDimensionPixelSize(R.dimen.splash_vp_version_name_margin_top);
                sloganMarginTop = res.getDimensionPixelSize(R.dimen.splash_vp_slogan_margin_top);
                imageMarginTop = res.getDimensionPixelSize(R.dimen.splash_vp_image_margin_top);
                enterButtonMarginBottom = res.getDimensionPixelSize(R.dimen.enter_theme_btn_margin_bottom);
            }
        }

        this.instructionHelper = new ThemeDialogManager(getActivity(), null);
        this.coldStartTask = new GetColdStartTask();
        // Without this callback, getColdStart would never receive the task's result.
        this.coldStartTask.setColdStartCallBack(this);

        this.newVersionGuideLayout = view.findViewById(R.id.new_version_guide);
        ThemeUtils.setNightMode(this.newVersionGuideLayout, 0);

        this.defaultBootLayout = view.findViewById(R.id.default_boot);
        this.splashViewPager = view.findViewById(R.id.splash_vp);
        this.positionIndicator = view.findViewById(R.id.position_indicator);
        ThemeUtils.setNightMode(this.positionIndicator, 0);
        this.enterThemeButton = view.findViewById(R.id.enter_theme_btn);
        if (enterThemeButton != null) {
            enterThemeButton.setText(R.string.turn_on_str);
        }
        // A top of 0 leaves the top margin alone, so only the ratio-based bottom margin is applied
        // (and only when it is non-zero).
        setViewMargins(0, enterButtonMarginBottom, enterThemeButton);
        ThemeUtils.setNightMode(this.enterThemeButton, 0);

        // Guide branch: styles the button, fills the pages, hooks the pager and indicator, and
        // hides the default layout.
        if (ThemeDialogManager.isShowNewVersionGuide()) {
            isNewVersionGuide = true;

            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.parseColor("#FFFF852E"));
            // Solid-fill rounded background for the enter button, with the corner radius taken
            // from the margin_28 dimension.
            shape.setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.margin_28));
            enterThemeButton.setBackground(shape);

            // Four pages in all: the first three hold a title and a text each, and the last holds
            // a single string.
            guidePages.add(new String[]{getResources().getString(R.string.new_version_guide_01),
                    getResources().getString(R.string.new_version_guide_02)});
            guidePages.add(new String[]{getResources().getString(R.string.new_version_guide_03),
                    getResources().getString(R.string.new_version_guide_07)});
            guidePages.add(new String[]{getResources().getString(R.string.new_version_guide_04),
                    getResources().getString(R.string.new_version_guide_05)});
            guidePages.add(new String[]{getResources().getString(R.string.new_version_guide_08)});
            PrivacyPagerAdapter privacyPagerAdapter = new PrivacyPagerAdapter(this);
            splashViewPager.setAdapter(privacyPagerAdapter);
            privacyPagerAdapter.notifyDataSetChanged();
            // The indicator gets the same list as the pager, so its position count matches the
            // number of pages.
            positionIndicator.setSplashVpList(guidePages);
            defaultBootLayout.setVisibility(View.GONE);

            splashViewPager.addOnPageChangeListener(new SplashPageChangeListener(this));
            enterThemeButton.setOnClickListener(new SplashClickListener(this));
            // Reports one exposure of the guide screen with an empty first argument and type 3.
            VivoDataReporter.getInstance().reportSplashExpose("", 3);
        } else {
            defaultBootLayout.setVisibility(View.VISIBLE);
            newVersionGuideLayout.setVisibility(View.GONE);
        }

        // Looked up through the router and may be null, so each use below checks for it.
        CommonUiService commonUiService = RouteNavigator.getService(CommonUiService.class);
        // A pending user-instruction dialog takes priority over the guide. Only the other two
        // branches call shutdownStart right away; initView calls it itself, and only while the
        // activity is alive.
        if (ThemeDialogManager.needShowUserInstructionDialog()) {
            initView(view);
        } else if (ThemeDialogManager.isShowNewVersionGuide()) {
            scheduleNextPage();
            if (commonUiService != null) {
                commonUiService.shutdownStart();
            }
        } else {
            if (commonUiService != null) {
                commonUiService.shutdownStart();
            }
            requestColdStartData();
            // Makes sure the default boot layout is the one on screen before cold-start data
            // arrives.
            if (defaultBootLayout.getVisibility() == View.GONE) {
                defaultBootLayout.setVisibility(View.VISIBLE);
                newVersionGuideLayout.setVisibility(View.GONE);
            }
        }

        if (commonUiService != null) {
            // Runs on every path once the layout is chosen.
            commonUiService.hideTabTalkBackFocusFor(this);
        }
    }

    public void initView(View view) {
        splashRoot = view.findViewById(R.id.splash_root);

        // Created before the text spans are built, because the spans route their clicks through it
        // to onSpanClick.
        spanClickListener = new CallbackClickableSpan(this);
        // Intro text choice: pad wording first, then wording for Android 10 and later, otherwise
        // wording for earlier versions.
        String introduce = CommonUtils2.getInstance().isPad() ? getString(R.string.permission_introduce_pad_20241107_os_6_0)
                : (ThemeUtils.isAndroidQorLater() ? getString(R.string.permission_introduce__os_6_0)
                : getString(R.string.permission_introduce_before_10__os_6_0));
        SpannableString introducePermissionSpan = PermissionSpanUtils.getSpannableString(getContext(), null,
                introduce, true, spanClickListener);

        privacyComplianceView = view.findViewById(R.id.privacy_compliance_view);

        Drawable appIcon;
        // On ROM 16 the icon is loaded through BitmapUtils; on other versions the packaged logo
        // drawable is used.
        if (OsVersionUtils.isSystemRom16Version()) {
            appIcon = BitmapUtils.getAppIconDrawable(ThemeApp.getInstance());
        } else {
            appIcon = ThemeApp.getInstance().getResources().getDrawable(R.drawable.app_logo);
        }

        // The same layout is inflated twice because one View can have only one parent; one copy
        // goes to the center slot and one to the custom-content slot.
        View mainAppCenterView = LayoutInflater.from(ThemeApp.getInstance()).inflate(
                R.layout.layout_page_launchersplash_privacy_app, null, false);
        ImageView mainAppIcon = mainAppCenterView.findViewById(R.id.mainAppIcon);
        if (mainAppIcon != null) {
            mainAppIcon.setImageDrawable(appIcon);
        }
        privacyComplianceView.setAppCustomContentCenterView(mainAppCenterView);

        View mainAppCustomView = LayoutInflater.from(ThemeApp.getInstance()).inflate(
                R.layout.layout_page_launchersplash_privacy_app, null, false);
        ImageView customIcon = mainAppCustomView.findViewById(R.id.mainAppIcon);
        if (customIcon != null) {
            customIcon.setImageDrawable(appIcon);
        }
        privacyComplianceView.setAppCustomContentView(mainAppCustomView);

        privacyComplianceView.setPrivacyState(introducePermissionSpan);
        privacyComplianceView.setNegativeButtonText(getString(R.string.disagree));
        privacyComplianceView.setPositiveButtonText(getString(R.string.agree));
        // The delegate is built around this fragment and receives the view's agree and disagree
        // actions.
        privacyComplianceView.contentDelegate = new PrivacyDialogCallbacks(this);

        // Custom agree and disagree colors are applied only when the system ROM is not 13.0.
        if (!OsVersionUtils.isSystemRom130Version()) {
            privacyComplianceView.setPositiveButtonColor(ThemeApp.getInstance().getColor(R.color.btn_agree_color));
            privacyComplianceView.setNegativeButtonColor(ThemeApp.getInstance().getColor(R.color.btn_disagree_color));
        }

        // The animation and the shutdownStart call are skipped when the activity is gone or
        // finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ThemeLog.d(TAG, "startAnimator");
            VBasePrivacyComplianceView basePrivacyComplianceView = privacyComplianceView;
            if (basePrivacyComplianceView != null) {
                // Focus is reported as gained before the entrance animation runnable is posted 150
                // ms later.
                basePrivacyComplianceView.onWindowFocusChanged(true);
                basePrivacyComplianceView.postDelayed(new PrivacyAnimationRunnable(this), 150L);
            }
            CommonUiService commonUiService = RouteNavigator.getService(CommonUiService.class);
            if (commonUiService != null) {
                commonUiService.shutdownStart();
            }
        }
        FontFeatureUtils.takeEffectFontWeight(this);
        ReporterCounter.forbidReport();
    }

    public void showUserInstructionsNewDialog() {
        // Dismisses a dialog that is already open, so only one permission-usage dialog is ever on
        // screen.
        if (userInstructionsDialog != null && userInstructionsDialog.isShowing()) {
            userInstructionsDialog.dismiss();
        }
        // Any failure while building or showing prints the stack trace and leaves no new dialog;
        // the field then still refers to the previous, dismissed one.
        try {
            boolean isAboveOrEqualAndroidT = ThemeUtils.isAndroidTLater();
            VDialogToolUtils vDialogToolUtils = VDialogToolUtils.newInstance();
            View dialogView = View.inflate(getContext(), R.layout.permission_usage_introdutions_layout, null);
            vDialogToolUtils.buildVigourDialogBuilder(true, getContext(), -1).setView(dialogView);

            TextView mainTitle = dialogView.findViewById(com.evmerel.theme.R.id.dialog_title);
            TypefaceUtils.setTypeface(mainTitle, 70);
            AnimRoundRectButton dialogBtn = dialogView.findViewById(R.id.button_know);

            // The button text color comes from the system color lookup, with theme_color as the
            // fallback value.
            ThemeIconUtils.setTextViewColorWithPressEffect(dialogBtn, ThemeIconUtils.getOS4SysColor(
                    2, 1, ThemeApp.getInstance().getColor(
                    com.evmerel.theme.R.color.theme_color)));
            dialogBtn.setShowLineBg(false);
            dialogBtn.setShowRoundRectBg(false);
            Typeface buttonText = FontUtils.getHanYiTypeface(65, 0, true, true);
            dialogBtn.setOnClickListener(new ThemeClickListener(16, this));
            dialogBtn.setTypeface(buttonText);

            Typeface typeface = FontUtils.getHanYiTypeface(60, 0, true, true);
            // 如果大于平板或者Android U之后，则不显示接广泛应用存储权限
            if (!CommonUtils2.getInstance().isPad() && !ThemeUtils.isAndroidUorLater()) {
                if (isAboveOrEqualAndroidT) {
                    TextView picTitle = dialogView.findViewById(R.id.storage_pic_title);
                    TextView picMsg = dialogView.findViewById(R.id.storage_pic_msg);
                    picTitle.setTypeface(typeface);
                    TypefaceUtils.setTypeface(picMsg, 55);
                    picTitle.setVisibility(View.VISIBLE);
                    picMsg.setVisibility(View.VISIBLE);
                } else {
                    TextView storageTitle = dialogView.findViewById(R.id.storage_title);
                    TextView storageMsg = dialogView.findViewById(R.id.storage_msg);
                    storageTitle.setTypeface(typeface);
                    TypefaceUtils.setTypeface(storageMsg, 55);
                    storageTitle.setVisibility(View.VISIBLE);
                    storageMsg.setVisibility(View.VISIBLE);
                }

                TextView storageManageTitle = dialogView.findViewById(R.id.storage_manage_fifle_title);
                TextView storageManageMsg = dialogView.findViewById(R.id.storage_manage_fifle_msg);
                storageManageTitle.setTypeface(typeface);
                TypefaceUtils.setTypeface(storageManageMsg, 55);
                storageManageTitle.setVisibility(View.VISIBLE);
                storageManageMsg.setVisibility(View.VISIBLE);
            }

            TextView readPhoneTitle = dialogView.findViewById(R.id.read_phone_title);
            TextView readPhoneMsg = dialogView.findViewById(com.evmerel.theme.R.id.read_phone_msg);
            readPhoneTitle.setTypeface(typeface);
            TypefaceUtils.setTypeface(readPhoneMsg, 55);
            // The read-phone text resource is chosen by the helper according to whether the device
            // is a pad.
            readPhoneMsg.setText(getContext().getString(
                    ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getReadPhonePermissionIntroductionStrId(
                            CommonUtils2.getInstance().isPad())));

            // permissionMode 1 removes the read-phone rows; otherwise, when the permission-reason
            // display is not supported, the in-use apply section is shown instead.
            if (permissionMode == 1) {
                readPhoneTitle.setVisibility(View.GONE);
                readPhoneMsg.setVisibility(View.GONE);
            } else if (!PermissionSpanUtils.isSupportShowPermReason(getContext())) {
                LinearLayout applyInuseView = dialogView.findViewById(R.id.apply_inuseing_view);
                TextView applyInuse = dialogView.findViewById(com.evmerel.theme.R.id.tv_apply_inuseing);
                TextView contactTitle = dialogView.findViewById(com.evmerel.theme.R.id.contact_permission);
                TextView contactMsg = dialogView.findViewById(com.evmerel.theme.R.id.contact_permission_introductions);
                TypefaceUtils.setTypeface(applyInuse, 55);
                TypefaceUtils.setTypeface(contactMsg, 55);
                applyInuseView.setVisibility(View.VISIBLE);
                contactTitle.setTypeface(typeface);
            }

            // The dialog is created and shown first, then fetched from the tool, so the field
            // holds the dialog that is actually on screen.
            vDialogToolUtils.create().show();
            vDialogToolUtils.setCancelOnSlideDown(false);
            userInstructionsDialog = vDialogToolUtils.getDialog();
            // The dialog cannot be dismissed by touching outside it or by sliding it down, only
            // through its button.
            userInstructionsDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread, and only touches the links while the service-type dialog is showing
     * and its base description is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRecyclerViewColorsOrFillet(SystemColorOrFilletEventMessage event) {
        int themeColor = ThemeIconUtils.getOS4SysColor(2,
                1, ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.theme_color));
        if (serviceTypeDialog != null && serviceTypeDialog.isShowing()) {
            if (baseFunDesc != null && baseFunDesc.getVisibility() == View.VISIBLE) {
                baseFunDesc.setLinkTextColor(themeColor);
                fullFunDesc.setLinkTextColor(themeColor);
            }
        }
    }

    public void onSpanClick(View v) {
        // Closes the service-type dialog first, so the permission-usage dialog does not stack on
        // top of it.
        hideServiceTypeDialog();
        showUserInstructionsNewDialog();
    }

    /**
     * URLSpan with a null URL that keeps the link color from the parent's drawing state and only
     * turns off the underline.
     */
    public class NoLineClickAblespan extends URLSpan {

        protected NoLineClickAblespan() {
            super((String) null);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            textPaint.setUnderlineText(false);
        }
    }

    /**
     * Rebuilds the service-type dialog on each call, dismissing any visible one first.
     */
    public void showServiceTypeDialogOS5() {
        if (serviceTypeDialog != null && serviceTypeDialog.isShowing()) {
            serviceTypeDialog.dismiss();
        }

        View view = getLayoutInflater().inflate(R.layout.permission_service_type_dialog_os_5_0, null);
        // Both description views are stored in fields so onUpdateRecyclerViewColorsOrFillet can
        // recolor their links later.
        fullFunDesc = view.findViewById(R.id.full_fun_desc);
        baseFunDesc = view.findViewById(R.id.base_fun_desc);
        int themeColor = ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.theme_color);

        // Title text uses the same three-way choice as initView: pad, then Android 10 and later,
        // then earlier versions.
        String mainTitle = CommonUtils2.getInstance().isPad()
                ? getString(R.string.permission_basic_introduce_pad_20241107_os_6_0)
                : (ThemeUtils.isAndroidQorLater()
                ? getString(R.string.permission_basic_introduce_cpd_20241107_os_6_0)
                : getString(R.string.permission_basic_introduce_before_10_cpd_20241107_os_6_0));

        SpannableString introducePermissionSpan = PermissionSpanUtils.getSpannableString(getContext(),
                fullFunDesc, mainTitle, true, spanClickListener,true);
        fullFunDesc.setText(introducePermissionSpan);
        TypefaceUtils.setTypeface(fullFunDesc, 55);
        fullFunDesc.setLinkTextColor(themeColor);

        // The basic-service text is built with false as the fourth argument, where the
        // full-service text passes true.
        SpannableString clickMsgSpan = PermissionSpanUtils.getSpannableString(getContext(), baseFunDesc,
                getString(R.string.permission_basic_click_introduce), false, spanClickListener);
        baseFunDesc.setText(clickMsgSpan);
        baseFunDesc.setLinkTextColor(themeColor);
        TypefaceUtils.setTypeface(baseFunDesc, 55);

        Activity activity = getActivity();
        VDialogBuilder dialogBuilder = new VDialogBuilder(activity, -2);
        dialogBuilder.setTitle(ThemeApp.getInstance().getString(R.string.can_choose_basic_service));
        dialogBuilder.setView(view);
        // Positive button chooses the full service, neutral chooses the basic service, and
        // negative exits the app; each listener is bound to this fragment.
        dialogBuilder.setPositiveButton(ThemeApp.getInstance().getString(R.string.use_integrity_service),
                new AgreeClickListener(this));
        dialogBuilder.setNeutralButton(ThemeApp.getInstance().getString(R.string.use_basic_service),
                new DisagreeClickListener(this));
        dialogBuilder.setNegativeButton(ThemeApp.getInstance().getString(R.string.exit_app),
                new ExitClickListener(this));
        serviceTypeDialog = dialogBuilder.create();

        // Touching outside does not close the dialog, so one of the three buttons must be tapped.
        serviceTypeDialog.setCanceledOnTouchOutside(false);
        serviceTypeDialog.show();

        try {
            // -1, -3 and -2 are the standard DialogInterface positive, neutral and negative button
            // ids; the buttons are styled according to the concrete dialog type.
            if (serviceTypeDialog instanceof VDialog) {
                VButton agreebButton = ((VDialog) serviceTypeDialog).getButton(
                        -1);
                agreebButton.setFollowColor(true);
                agreebButton.setTextColor(themeColor);
                VButton neutralButton = ((VDialog) serviceTypeDialog).getButton(
                        -3);
                VButton notAgreeButton = ((VDialog) serviceTypeDialog).getButton(
                        -2);

                // On ROM 16 the three buttons are sized to match each other; otherwise each button
                // label scrolls as a marquee when it is too long.
                if (OsVersionUtils.isSystemRom16Version()) {
                    TextViewUtils.syncButtonWidthHeight(agreebButton, neutralButton, notAgreeButton);
                } else {
                    CommonUtils2.getInstance().setEllipsizeMarquee(agreebButton.getButtonTextView());
                    CommonUtils2.getInstance().setEllipsizeMarquee(neutralButton.getButtonTextView());
                    CommonUtils2.getInstance().setEllipsizeMarquee(notAgreeButton.getButtonTextView());
                }
            } else if (serviceTypeDialog instanceof com.evmerel.theme.os.app.AlertDialog) {
                TextView agreebButton = (((com.evmerel.theme.os.app.AlertDialog) serviceTypeDialog).getButton(-1));
                agreebButton.setTextColor(themeColor);

                if (OsVersionUtils.isSystemRom16Version()) {
                    TextViewUtils.syncButtonWidthHeight(agreebButton,
                            ((com.evmerel.theme.os.app.AlertDialog) serviceTypeDialog).getButton(-3),
                            ((com.evmerel.theme.os.app.AlertDialog) serviceTypeDialog).getButton(-2));
                }
            }
        } catch (Exception e) {
            // Styling errors are only logged; the dialog stays shown with its default button look.
            n_2.w("showServiceTypeDialogOS5 err :", e, "SplashPermissionFragment");
        }
    }

    /**
     * Returns true only when a visible dialog was actually dismissed.
     */
    public boolean hideServiceTypeDialog() {
        if (serviceTypeDialog != null && serviceTypeDialog.isShowing()) {
            serviceTypeDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Expects RelativeLayout params and skips a null view. Zero values leave that margin
     * untouched: setViewMargins(0, 48, v) sets a bottom margin of 48 and keeps the top margin.
     */
    public static void setViewMargins(int top, int bottom, View view) {
        if (view == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (top != DEFAULT_VALUE) {
            lp.topMargin = top;
        }
        if (bottom != DEFAULT_VALUE) {
            lp.bottomMargin = bottom;
        }
        view.setLayoutParams(lp);
    }

    public static void updateThemePointWidget(SplashPermissionFragment fragment) {
        try {
            // Explicit broadcast of the standard widget-update action to ThemePointWidget, with an
            // extra marking that it comes from the splash screen; any failure is logged.
            Intent intentUpdate = new Intent(ThemeApp.getInstance(), ThemePointWidget.class);
            intentUpdate.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intentUpdate.putExtra("isUpdateFromSplash", true);
            ThemeApp.getInstance().sendBroadcast(intentUpdate);
        } catch (Exception e) {
            n_2.w("updateThemePointWidgetSatae err : ", e, "SplashPermissionFragment");
        }
    }

    //////////////////////////////////////////////////////////////////
    // 请求冷启资源相关处理
    //////////////////////////////////////////////////////////////////
    @Override
    public void getColdStart(ColdStartInfo coldStartInfo) {
        // The task is cancelled and dropped once it delivers. The result is handed to the handler
        // as message 1001 after 500 ms, and only while the fragment is still attached.
        coldStartTask.cancel(true);
        coldStartTask = null;
        ThemeLog.d(TAG, "getColdStart function...");
        if (uiHandler != null) {
            Message msg = Message.obtain();
            msg.what = 1001;
            msg.obj = coldStartInfo;
            uiHandler.sendMessageDelayed(msg, 500);
        }
    }

    public final void requestColdStartData() {
        // Returns right away after detach, because both of the paths below post to the handler.
        if (uiHandler == null) {
            return;
        }

        // A resource type of 12 or 31, or no pending splash instruction, skips the network
        // entirely and posts message 1003 after 200 ms instead.
        int state = JumpWorkHelper.getInstance().getResTypeValue();
        if (state == 12 || !instructionHelper.needShowSplashInstruction()
                || 31 == state) {
            Message msg = Message.obtain();
            msg.what = 1001;
            msg.obj = false;
            if (uiHandler != null) {
                uiHandler.sendEmptyMessageDelayed(1003, 200);
            }
            return;
        }
        String url = ThemeUriUtils.getInstance().getUserColdStart();
        ThemeLog.d(TAG, "getUserColdStart Url : " + url);
        // Runs the cold-start task on the thread manager with the user cold-start URL as its only
        // argument.
        ThreadManager.getInstance().postTask(coldStartTask, new String[]{url});

        if (uiHandler != null) {
            ThemeLog.d(TAG, "Get data timeout ...");
            // Message 1002 is posted 3 seconds after the request whether or not the data arrives,
            // which the log names as the timeout.
            uiHandler.sendEmptyMessageDelayed(1002, 3000L);
        }
    }

    //////////////////////////////////////////////////////////////////
    // 系统权限提示处理
    //////////////////////////////////////////////////////////////////

    public static void reportButtonClick(int button) {
        HashMap<String, String> params = new HashMap();
        // The button number is sent as a string under button_name, together with the fixed event
        // id and type 2.
        params.put("button_name", button + "");
        VivoDataReporter.getInstance().reportClick("007|011|01|064", 2, params, null, false);
    }

    public final void scheduleNextPage() {
        // With four pages, the next-page message is posted for indexes 0 to 3 but not 4. With an
        // empty list the bound is -1, so index 0 posts nothing; that is the case when handleAgree
        // runs outside the guide.
        if (currentPage <= guidePages.size() - 1) {
            if (uiHandler != null) {
                uiHandler.sendEmptyMessageDelayed(1004, 3000);
            }
        }
    }

    public static void handleAgree(SplashPermissionFragment pBaseFragment, boolean agree) {
        // Agreeing continues the user instructions; declining only records that choice with false.
        if (agree) {
            pBaseFragment.instructionHelper.continueUserInstructions();
        } else {
            pBaseFragment.instructionHelper.onlySetContinueUserInstructions(false);
        }

        if (!pBaseFragment.isNewVersionGuide) {
            pBaseFragment.requestColdStartData();
        }
        pBaseFragment.scheduleNextPage();
        // Auto update is enabled and both first-enter flags are set whichever choice was made.
        ResAutoUpdateUtils.setAutoUpdateEnable(pBaseFragment.getActivity(), true);
        SharedPrefUtils.putBooleanSPValue("is_first_enter", true);
        SharedPrefUtils.putBooleanSPValue("is_first_skin_enter", true);

        HashMap<String, String> dataBean = new HashMap();
        // The duration is the time since onViewCreated: a view created at 1000 ms and answered at
        // 4500 ms reports "3500".
        dataBean.put("duration", String.valueOf(System.currentTimeMillis() - pBaseFragment.startTime));
        dataBean.put("auto_update", "1");
        VivoDataReporter.getInstance().reportClick("000|001|55|064", 1, dataBean, null, false);

        // The last enter info is a static value that may be null, in which case no user-enter
        // report is sent.
        if (null != DataGatherUtils.lastEnterInfo) {
            VivoDataReporter.getInstance().reportUserEnter(DataGatherUtils.lastEnterInfo.getSetPath(),
                    DataGatherUtils.lastEnterInfo.getUseTime(), DataGatherUtils.lastEnterInfo.getFromPkgName(),
                    DataGatherUtils.lastEnterInfo.getFromSettingResType());
        }
        reportButtonClick(2);
    }
}
