/*
 * Binds one row of a list of apps offered in exchange for a theme resource. The row shows the
 * app's icon, name, version, developer and detail, privacy and permission links, plus a progress
 * button that drives install, download and open actions. setHolderData stores the app and theme
 * item, then setCpdViewValue fills the views and wires the listeners, and setStateText turns the
 * stored download state into a button label. setText maps each label string to a numeric tag on
 * progressView and to a layout state for updateLayoutForState. A click reads that tag back in
 * handleAppBtnClick, which either launches the app or posts a ControlCpdApkMessage on EventBus.
 * Exposure reports are sent only while isResume is true, and onEvent sets it from the preview
 * activity's resume and pause messages.
 */
package com.evmerel.theme.cpd;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.Subscribe;

import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.cpd.bean.AppDownLoadBean;
import com.evmerel.theme.rich.cpd.bean.CpdExchangeDataBean;
import com.evmerel.theme.rich.cpd.bean.CpdAppDetailBean;
import com.evmerel.theme.eventbus.ControlCpdApkMessage;
import com.evmerel.theme.eventbus.ImmersionResPreviewActivityMessage;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.CpdExperienceManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.SmartWindowUtils;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.widget.CpdProgressView;
import com.bumptech.glide.Priority;

import com.evmerel.theme.utils.FontUtils;
import font2.FontSizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cpd.AppStoreServiceManager;
import cpd.AppOpenEvent;
import app.cpd.CpdUtils;

import cpd.report.CpdDataReportManager;
import com.evmerel.theme.utils.FenlaVioUtils;
import com.evmerel.theme.common.BusinessConstants;

import org.greenrobot.eventbus.ThreadMode;

import whitelist.AppWhiteListManager;

/**
 * Most handlers read appInfo and themeItem, which are set only in setHolderData, so setHolderData
 * has to run before the row is clicked or relabelled.
 */
public class ResCpdExchangeAppItem extends RecyclerView.ViewHolder {
    public static final String TAG = "ResCpdExchangeAppItem";

    public ViewGroup cpdLayout;
    public ImageView appIcon;
    public TextView appName;
    public LinearLayout appInfoLayout;
    public TextView editionInfo;
    public TextView introduceInfo;
    public TextView privacyInfo;
    public TextView privacyDivision;
    public TextView limitsInfo;
    public TextView developerInfo;
    public TextView separator;
    public CpdProgressView progressView;
    public TextView experiencedText;
    public LinearLayout infoContainer;
    public View rootView;

    public CpdAppDetailBean appInfo;
    public ThemeItem themeItem;
    /**
     * When true, setCpdViewValue gives the button a default label or hides it before setStateText
     * applies the real download state.
     */
    public boolean showInstallText = true;
    /**
     * Used as the last segment of the module id in installApp and toggleDownload, and as the
     * app_pos value in reportInstallClick.
     */
    public int appPosition = 0;
    // false while the preview activity is paused; exposure reports are only sent when true
    public boolean isResume = true;
    public Context context;
    /**
     * Set once in the constructor. Values above 0 add vertical padding, and values above 1 switch
     * to the smaller button font and, with showInstallText, to layout state 2, which hides the
     * progress button.
     */
    public int position;
    /**
     * Receives the click and exposure usage calls; both are skipped when this is null.
     */
    public final CpdRecyclerAdapter recyclerAdapter;

    public ResCpdExchangeAppItem(Context context, @NonNull View itemView, int position, CpdRecyclerAdapter recyclerAdapter) {
        super(itemView);
        this.recyclerAdapter = recyclerAdapter;
        this.context = context;
        this.position = position;
        this.rootView = itemView;

        cpdLayout = itemView.findViewById(R.id.mCpdLayout);

        // Horizontal padding is margin_16, or margin_20 when the free-pick experiment type is 3 or
        // 4.
        int hInterval = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_16);
        if (ThemeUtils.getFreePickExperimentType() == 3 || ThemeUtils.getFreePickExperimentType() == 4){
            hInterval = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_20);
        }
        // Only rows with position above 0 get margin_12 above and below, so the row at position 0
        // has no vertical padding.
        cpdLayout.setPadding(hInterval, this.position > 0 ? ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_12) : 0,
                hInterval, this.position > 0 ? ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_12) : 0);

        appIcon = itemView.findViewById(R.id.res_cpd_exchange_app_icon);
        appName = itemView.findViewById(R.id.res_cpd_exchange_app_name);
        // The title uses weight 65; the info texts below all use weight 55.
        final Typeface HYTypeface = FontUtils.getHanYiTypeface(65, 0, true, true);
        appName.setTypeface(HYTypeface);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), appName, FontSizeUtils.FONT_LEVEL_TITLE);

        appInfoLayout = itemView.findViewById(R.id.res_cpd_exchange_app_info);
        infoContainer = itemView.findViewById(R.id.res_cpd_info_layout);

        this.editionInfo = itemView.findViewById(R.id.res_cpd_exchange_app_edition_info);
        final Typeface HYTypeface5 = FontUtils.getHanYiTypeface(55, 0, true, true);
        editionInfo.setTypeface(HYTypeface5);

        this.introduceInfo = itemView.findViewById(R.id.res_cpd_exchange_app_introduce_info);
        final Typeface HYTypeface55 = FontUtils.getHanYiTypeface(55, 0, true, true);
        introduceInfo.setTypeface(HYTypeface55);

        this.privacyInfo = itemView.findViewById(R.id.res_cpd_exchange_app_privacy_info);
        final Typeface HYTypeface6 = FontUtils.getHanYiTypeface(55, 0, true, true);
        privacyInfo.setTypeface(HYTypeface6);

        this.privacyDivision = itemView.findViewById(R.id.res_cpd_exchange_app_privacy_info_division);

        this.limitsInfo = itemView.findViewById(R.id.res_cpd_exchange_app_limits_info);
        final Typeface HYTypeface7 = FontUtils.getHanYiTypeface(55, 0, true, true);
        limitsInfo.setTypeface(HYTypeface7);

        this.developerInfo = itemView.findViewById(R.id.res_cpd_exchange_app_cradle_info);
        this.progressView = itemView.findViewById(R.id.res_cpd_exchange_app_progress);
        ThemeUtils.setNightMode(this.progressView, 0);
        this.experiencedText = itemView.findViewById(R.id.res_cpd_exchange_app_experienced);
        final Typeface HYTypeface8 = FontUtils.getHanYiTypeface(55, 0, true, true);
        experiencedText.setTypeface(HYTypeface8);
        // Starts the experience counter at 0 out of the total experience time, until setStateText
        // replaces it with the real duration.
        experiencedText.setText(ThemeApp.getInstance().getResources().getString(R.string.experienced_second,0, CpdExperienceManager.getInstance().getTotalExperienceTime()));
        separator = itemView.findViewById(R.id.res_cpd_exchange_app_separator);
    }

    /**
     * The fields are stored before the two calls because both read them. setStateText runs second,
     * so a download state held in the bean overrides the default install label set in
     * setCpdViewValue.
     */
    public void setHolderData(CpdAppDetailBean cpdIThemeAppInfoVO, ThemeItem themeItem, boolean showInstallText, int appPosition) {
        this.themeItem = themeItem;
        this.appInfo = cpdIThemeAppInfoVO;
        this.showInstallText = showInstallText;
        this.appPosition = appPosition;

        setCpdViewValue();
        setStateText();
    }

    /**
     * Does nothing when appInfo is null, so a row bound to null keeps whatever the previous
     * binding showed.
     */
    private void setCpdViewValue() {
        ThemeLog.i(TAG, "wolf-cpd setProgressText : start update cpd view");
        if (this.appInfo != null) {
            ThemeLog.i(TAG, "wolf-cpd setProgressText : start update cpd view mCpdIThemeAppInfoVO != null");

            if (appIcon != null) {
                // The icon is resized to cpd_exchange_app_icon_width only when the width dp change
                // rate differs from 1.0; otherwise the layout size is kept.
                if (ThemeUtils.getWidthDpChangeRate() != 1.0f) {
                    ViewGroup.LayoutParams layoutParams = appIcon.getLayoutParams();
                    layoutParams.width = layoutParams.height = ThemeApp.getInstance().getResources().
                            getDimensionPixelSize(R.dimen.cpd_exchange_app_icon_width);
                    this.appIcon.setLayoutParams(layoutParams);
                }
                ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
                imageLoadInfo.url = appInfo.getIconUrl();
                imageLoadInfo.imageView = appIcon;
                imageLoadInfo.priority = Priority.HIGH;
                imageLoadInfo.diskcache = true;
                ImageLoadUtils.displayCpdAppIcon(imageLoadInfo);
            }
            if (appName != null) {
                this.appName.setText(appInfo.getAppName());
            }
            if (editionInfo != null) {
                this.editionInfo.setText(ThemeApp.getInstance().getResources().getString(R.string.current_version_new) + appInfo.getVersionName());
            }
            if (developerInfo != null) {
                if (!TextUtils.isEmpty(appInfo.getDeveloperName())) {
                    this.developerInfo.setText(appInfo.getDeveloperName());
                } else {
                    // An empty developer name hides the view here, but updateLayoutForState states
                    // 1 to 4 set it back to visible.
                    this.developerInfo.setVisibility(View.GONE);
                }
            }
            // Rows with position above 1 hide the button through layout state 2; the others show
            // the install label, which setText turns into tag 3 or tag 7.
            if (showInstallText) {
                if(position > 1){
                    updateLayoutForState(2);
                }else {
                    setText(ThemeApp.getInstance().getString(R.string.res_cpd_get_app_install));
                }
            }

            updateColorsAndListeners();

            // The click and touch listeners are attached only when themeItem is non-null, so a row
            // without a theme item has a button that does nothing.
            if (themeItem != null) {
                ThemeUtils.setNightMode(progressView, 0);
                String colorKey = ThemeColorUtils.DEFAULT_COLOR_KEY;
                if (themeItem != null && !TextUtils.isEmpty(themeItem.getColorInterval())) {
                    colorKey = themeItem.getColorInterval();
                }
                // All three colours come from the same color key, which falls back to the default
                // key when the item has no color interval. The first colour uses 0.3 and the other
                // two use 1.0.
                progressView.changeProgressColor(ThemeColorUtils.newInstance().getHSBColourC(colorKey, 0.3f),
                        ThemeColorUtils.newInstance().getHSBColourC(colorKey, 1.0f),
                        ThemeColorUtils.newInstance().getHSBColourC(colorKey, 1.0f));
                progressView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String text = progressView.getText();
                        // Usage is reported only for the install, open, go-experience and retry
                        // labels, and only when an adapter exists. handleAppBtnClick runs for
                        // every click either way.
                        if (!TextUtils.isEmpty(text)
                                && (text.equals(view.getResources().getString(R.string.res_cpd_get_app_install))
                                || text.equals(view.getResources().getString(R.string.res_cpd_get_app_open)) || text.equals(view.getResources().getString(R.string.go_experience))
                                || text.equals(view.getResources().getString(R.string.empty_retry_text)))
                                && recyclerAdapter != null) {
                            int duration = 0;
                            AppDownLoadBean appDownLoadBean = appInfo.getAppDownLoadBean();
                            if(appDownLoadBean != null) {
                                duration = appDownLoadBean.getExperienceDuration();
                            }
                            // The duration sent is the bean's experience duration, 0 when there is
                            // no bean, and -1 whenever the label is go-experience.
                            if (rootView.getResources().getString(R.string.go_experience).equals(text)) {
                                duration = -1;
                            }
                            // The smart window flag stays "-1" unless the label is go-experience
                            // or open. In that case it becomes "1" when the package supports smart
                            // window and "2" when it does not.
                            String isSupportSmartWindow = "-1";
                            if (rootView.getResources().getString(R.string.go_experience).equals(text) || rootView.getResources().getString(R.string.res_cpd_get_app_open).equals(text)) {
                                isSupportSmartWindow = SmartWindowUtils.isSupportSmartWindowForPackage(appInfo.getAppPackage()) ? "1" : "2";
                            }
                            recyclerAdapter.sendItemClickUsage(appInfo, text, String.valueOf(duration), isSupportSmartWindow);
                        }
                        handleAppBtnClick();
                    }
                });
                // onProgressTouch always returns false, so the touch still reaches the click
                // listener above.
                progressView.setOnTouchListener((v, event) -> ResCpdExchangeAppItem.this.onProgressTouch(v, event));
            }

            StringBuilder stringBuilder = new StringBuilder();
            if (this.appName.getText() != null) {
                stringBuilder.append(this.appName.getText().toString());
            }
            // The double-tap accessibility description is the app name, or an empty string when
            // the name text is null.
            AccessibilityUtils2.setDoubleTapDesc(cpdLayout, stringBuilder.toString());
        }
    }

    /**
     * Detail type 1 opens the app detail page; openLimitsDetail uses type 2 for the permission
     * page with the same app id.
     */
    public final void openAppDetail(View v) {
        ResListUtils.getToCpdAppDetail(ThemeUriUtils.getInstance().getToCpdAppDetail(1, appInfo.getAppId()),true);

    }

    public final void openPrivacyPolicy(View view) {
        // Unlike the other two links, this passes the privacy URL straight through without
        // building a detail URI.
        ResListUtils.getToCpdAppDetail(appInfo.getPrivacyPolicyUrl(),true);
    }

    public final void openLimitsDetail(View v) {
        ResListUtils.getToCpdAppDetail(ThemeUriUtils.getInstance().getToCpdAppDetail(2, appInfo.getAppId()),true);
    }

    /* 点击处理 */
    public final void handleAppBtnClick() {
        try {
            if (null != progressView && progressView.getTag() != null) {
                int btnTag = NumberUtils.parseInt(progressView.getTag().toString());
                ThemeLog.d(TAG, "wolf-cpd handleAppBtnClick: btnTag = " + btnTag);
                // the tag holds the button state set in setText
                switch (btnTag) {
                    case 2:
                        ThemeLog.d(TAG, "wolf-cpd onClick: CPD_APP_STATE_UN_OPEN");
                        if (null != appInfo) {
                            String packageName = appInfo.getAppPackage();
                            // With no launch intent the package counts as not installed and the
                            // install flow runs again. An app that supports smart window is not
                            // launched here, but the whitelist and AppOpenEvent steps still
                            // run.
                            if (context.getPackageManager().getLaunchIntentForPackage(packageName) != null) {
                                if(!SmartWindowUtils.isSupportSmartWindowForPackage(packageName)) {
                                    ThemeLog.d(TAG, "wolf-cpd onClick: not support smart window" + packageName);
                                    CpdUtils.doStartApplicationWithPackageName(context, appInfo.getAppPackage());
                                }
                                if (CpdExperienceManager.getInstance().isCPDNeedExperienceApp()) {
                                    ThemeLog.d(TAG, "getPackagerName() " + packageName+" install success");
                                    AppWhiteListManager.getInstance().addPackage(packageName);
                                }
                                AppOpenEvent event = new AppOpenEvent();
                                event.setPackageName(appInfo.getAppPackage());
                                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                            } else {
                                installApp();
                            }
                        }
                        break;
                    case 3:
                        ThemeLog.d(TAG, "wolf-cpd onClick: CPD_APP_STATE_INSTALL");
                        installApp();
                        break;
                    case 4:
                        ThemeLog.d(TAG, "wolf-cpd onClick: CPD_APP_STATE_CANNOT_OPEN");
                        // Tag 4 is set for the wait label, and here it opens the store's download
                        // management page instead of acting on this app.
                        AppStoreServiceManager.startStoreDownloadmanagePage();
                        break;
                    // Pause (tag 5) and continue (tag 6) both post the same toggle message;
                    // setText sets the next tag after the state changes.
                    case 5:
                        ThemeLog.d(TAG, "wolf-cpd onClick: CPD_APP_STATE_PAUSE");
                        toggleDownload();
                        break;
                    case 6:
                        ThemeLog.d(TAG, "wolf-cpd onClick: CPD_APP_STATE_CONTINUE");
                        toggleDownload();
                        break;
                    case 7:
                        ThemeLog.d(TAG, "wolf-cpd onClick: CPD_APP_STATE_TASK");
                        openDownloadTask();
                        break;
                    default:
                        break;
                }
            } else {
                ThemeLog.e(TAG, "handleAppBtnClick: mCpdProgress == null");
            }
        } catch (Exception e ) {
            ThemeLog.i(TAG, "wolf-cpd handleAppBtnClick: click is error == " + e.getMessage());
        }
    }

    /**
     * Control type 4 carries no package list; the receiver of the message handles the download
     * task view.
     */
    public final void openDownloadTask() {
        ControlCpdApkMessage controlCpdApkMessage = new ControlCpdApkMessage();
        controlCpdApkMessage.controlType = 4;
        org.greenrobot.eventbus.EventBus.getDefault().post(controlCpdApkMessage);
    }

    /**
     * Builds the same module id as installApp but posts control type 2, and sends no click
     * monitor, attribution or install-click reports. Nothing happens when themeItem or appInfo is
     * null.
     */
    public final void toggleDownload() {
        if (themeItem != null && this.appInfo != null) {
            try {
                List<PackageData> cpdDataList = new ArrayList<>();
                StringBuffer sb = new StringBuffer();
                sb.append(themeItem.getCategory());
                sb.append('_');
                sb.append(themeItem.getResId());
                sb.append('_');
                sb.append("com.evmerel.theme");
                sb.append('_');
                sb.append(themeItem.getPrePrice());
                sb.append('_');
                sb.append(appPosition);

                ThemeLog.d(TAG, "wolf-cpd installAPP CPD_APP_STATE_INSTALL: mModuleId = " + sb.toString());

                // If converting the app to PackageData throws, no message is posted and only a
                // debug log is written.
                PackageData packageData = CpdUtils.cpdData2StoreData(appInfo, sb.toString());
                cpdDataList.add(packageData);

                ControlCpdApkMessage controlCpdApkMessage = new ControlCpdApkMessage();
                controlCpdApkMessage.controlCpdDataList = cpdDataList;
                controlCpdApkMessage.controlType = 2;
                org.greenrobot.eventbus.EventBus.getDefault().post(controlCpdApkMessage);
            } catch (Exception e) {
                ThemeLog.d(TAG, "wolf-cpd installAPP Exception = " + e.toString());
            }
        }
    }

    /**
     * Posts control type 1 with a single-package list, then sends the click monitors, attribution
     * and install click report. A throw before the post skips the message and all three reports.
     */
    public final void installApp() {
        if (themeItem != null && this.appInfo != null) {
            try {
                List<PackageData> cpdDataList = new ArrayList<>();
                // The module id joins category, resource id, this package name, pre-price and app
                // position with '_'. For example, category 1, resource id 123, pre-price 0 and
                // position 2 give "1_123_com.evmerel.theme_0_2". toggleDownload builds the same id, so
                // both must change together.
                StringBuffer sb = new StringBuffer();
                sb.append(themeItem.getCategory());
                sb.append('_');
                sb.append(themeItem.getResId());
                sb.append('_');
                sb.append("com.evmerel.theme");
                sb.append('_');
                sb.append(themeItem.getPrePrice());
                sb.append('_');
                sb.append(appPosition);

                ThemeLog.d(TAG, "wolf-cpd installAPP CPD_APP_STATE_INSTALL: mModuleId = " + sb.toString());

                PackageData packageData = CpdUtils.cpdData2StoreData(appInfo, sb.toString());
                cpdDataList.add(packageData);

                ControlCpdApkMessage controlCpdApkMessage = new ControlCpdApkMessage();
                controlCpdApkMessage.controlCpdDataList = cpdDataList;
                controlCpdApkMessage.controlType = 1;
                org.greenrobot.eventbus.EventBus.getDefault().post(controlCpdApkMessage);

                // The reports follow the post, so they go out only once the install request has
                // been sent.
                CpdDataReportManager.getInstance().reportClickMonitorUrlStr(appInfo.getClickMonitors());
                CpdDataReportManager.getInstance().reportCpdAttributionUrlStr(BusinessConstants.PAY_CPD_TYPE);
                reportInstallClick();
            } catch (Exception e) {
                ThemeLog.d(TAG, "wolf-cpd installAPP Exception = " + e.toString());
            }
        }
    }

    /**
     * Extends the map built by packageAppInfoForReporter with the theme category and this row's
     * position. For example, category 1 and position 2 add themetype "1" and app_pos "2".
     */
    public final void reportInstallClick() {
        if (appInfo == null || this.themeItem == null) {
            return;
        }
        HashMap<String, String> pkgCfgMap = CpdUtils.packageAppInfoForReporter(appInfo, this.themeItem);

        pkgCfgMap.put("themetype", String.valueOf(this.themeItem.getCategory()));
        pkgCfgMap.put("app_pos", String.valueOf(appPosition));
        VivoDataReporter.getInstance().reportCpdSingleInstallBtnClick(this.themeItem.getCategory(), pkgCfgMap);
    }

    /**
     * The colour of the three link texts depends on the current night mode when this runs: night
     * mode uses getHSBColourC at 1.0, and day mode uses getHSBColourD with the same key.
     */
    public final void updateColorsAndListeners() {
        String colorKey = CommonUtils2.getInstance().getFinallyColorKey(themeItem);

        Resources resources = ThemeApp.getInstance().getResources();
        if (ThemeUtils.isNightMode()) {
            int nightColor = ThemeColorUtils.newInstance().getHSBColourC(colorKey, 1.0f);
            this.introduceInfo.setTextColor(nightColor);
            this.privacyInfo.setTextColor(nightColor);
            this.limitsInfo.setTextColor(nightColor);
        } else {
            int color = ThemeColorUtils.newInstance().getHSBColourD(colorKey);
            this.introduceInfo.setTextColor(color);
            this.privacyInfo.setTextColor(color);
            this.limitsInfo.setTextColor(color);
        }

        this.introduceInfo.setOnClickListener(more -> this.openAppDetail(more));

        // Without a privacy URL, both the link and its divider are hidden so no stray separator
        // remains. Once hidden, they are not made visible again here.
        if (!TextUtils.isEmpty(appInfo.getPrivacyPolicyUrl())) {
            this.privacyInfo.setOnClickListener(privacy -> this.openPrivacyPolicy(privacy));
        } else {
            this.privacyInfo.setVisibility(View.GONE);
            this.privacyDivision.setVisibility(View.GONE);
        }

        this.limitsInfo.setOnClickListener(more -> this.openLimitsDetail(more));
    }

    /**
     * Acts only when the bean holds a non-empty state string, which is passed to setText as the
     * button label. Download status 4 also updates the experience text. Success is shown when
     * experience is required, the total is positive and the duration has reached it. For example,
     * a duration of 30 with a total of 30 shows success, while 20 of 30 shows the counter with 20
     * and 30.
     */
    public void setStateText() {
        if (appInfo != null) {
            AppDownLoadBean appDownLoadBean = appInfo.getAppDownLoadBean();
            if (appDownLoadBean != null) {
                if (appDownLoadBean.getAppState() != null && !TextUtils.isEmpty(appDownLoadBean.getAppState())) {
                    setText(appDownLoadBean.getAppState());
                    if (4 == appDownLoadBean.getDownloadStatus()) {
                        if (CpdExperienceManager.getInstance().isCPDNeedExperienceApp()) {
                            int total = CpdExperienceManager.getInstance().getTotalExperienceTime();
                            if (total > 0 && appDownLoadBean.getExperienceDuration() >= CpdExperienceManager.getInstance().getTotalExperienceTime()) {
                                experiencedText.setText(ThemeApp.getInstance().getResources().getString(R.string.experienced_success));
                            } else {
                                experiencedText.setText(ThemeApp.getInstance().getResources().getString(R.string.experienced_second,appDownLoadBean.getExperienceDuration(),
                                        total));
                            }
                        } else {
                            // When no experience is required, status 4 shows the plain got-app
                            // text.
                            experiencedText.setText(ThemeApp.getInstance().getResources().getString(R.string.res_cpd_get_app));
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares the label with each known string in turn and stores the click action as the tag,
     * with the layout state alongside. A label that matches none of them leaves the tag and layout
     * unchanged but is still shown on the button. Tag -1 marks the labels that have no click
     * action.
     */
    public void setText(String text) {
        CommonUtils2.getInstance().getFinallyColorKey(themeItem);

        Resources resources = ThemeApp.getInstance().getResources();
        ThemeLog.i(TAG, "setText: text == " + text);
        if (TextUtils.equals(text, resources.getString(R.string.res_cpd_get_app_waiting_install))) {
            progressView.setTag(-1);
            updateLayoutForState(1);
        } else if (TextUtils.equals(text, resources.getString(R.string.res_cpd_app_installing))) {
            progressView.setTag(-1);
            text = resources.getString(R.string.res_cpd_app_installing);
            updateLayoutForState(1);
        } else if (TextUtils.equals(text, resources.getString(R.string.wait))) {
            progressView.setTag(4);
            updateLayoutForState(4);
        } else if (TextUtils.equals(text, resources.getString(R.string.res_cpd_get_app_install))) {
            // Tag 3 is an install that qualifies for the exchange: the saved list fits and the
            // exchange bean has a sequence id. Otherwise the label becomes the free-install text
            // with tag 7. With a null themeItem, the tag is left as it was.
            if(themeItem != null) {
                List<CpdAppDetailBean> cpdIThemeAppInfoVOList = CpdUtils.getSaveThemeCpdAppInfo("cpd_app_info_" + themeItem.getResId());
                CpdExchangeDataBean cpdExchangeDataBean = CpdUtils.getCpdExchangeDataBean("cpd_app_info_" + themeItem.getResId());

                if (CpdUtils.isListSizeFitCpdShow(cpdIThemeAppInfoVOList) && cpdExchangeDataBean != null && !TextUtils.isEmpty(cpdExchangeDataBean.getSequenceId())) {
                    progressView.setTag(3);
                } else {
                    text = resources.getString(R.string.Install_apps_get_free_text);
                    progressView.setTag(7);
                }
            }
            updateLayoutForState(4);
        } else if (TextUtils.equals(text, CpdExperienceManager.getInstance().getAppDownloadFinishedStr())) {
            // The download-finished label gets tag 2, so a click opens the app. Querying the
            // free-form app list refreshes smart window support before that click.
            progressView.setTag(2);
            updateLayoutForState(5);
            SmartWindowUtils.queryFreeFormAppInfoList();
        } else if (TextUtils.equals(text, resources.getString(R.string.res_cpd_get_app_success))) {
            progressView.setTag(-1);
            // The success label drops the touch listener as well, so the button no longer dims
            // when pressed.
            progressView.setOnTouchListener(null);
            updateLayoutForState(5);
        } else if (TextUtils.equals(text, resources.getString(R.string.downloading_continue))) {
            // Reads the progress saved under the name currently shown, and stores the current
            // progress under the app name only when that read gives 0. This keeps the first saved
            // value across repeated continue updates.
            if (appName != null && !TextUtils.isEmpty(appInfo.getAppName())) {
                progressView.setCpdAppName(appInfo.getAppName());
                String appName = (String) this.appName.getText();
                int progressOld = SharedPrefUtils.getIntSPValue(appName, 0);
                this.appName.setText(appInfo.getAppName());
                if (progressOld == 0) {
                    SharedPrefUtils.putIntSPValue((String) this.appName.getText(), progressView.getProgress());
                }
            }
            updateLayoutForState(3);
            progressView.setTag(6);
        } else if (TextUtils.equals(text, resources.getString(R.string.downloading_pause))) {
            if (appName != null && !TextUtils.isEmpty(appInfo.getAppName())) {
                // Pausing removes the progress saved under the app name, so the next continue
                // label stores a fresh value.
                SharedPrefUtils.removeIntSPValue(appInfo.getAppName());
            }
            updateLayoutForState(1);
            progressView.setTag(5);
        } else if (TextUtils.equals(text, resources.getString(R.string.empty_retry_text))) {
            progressView.setTag(3);
            experiencedText.setTextColor(resources.getColor(R.color.exchange_status_color));
            experiencedText.setText(resources.getText(R.string.cpd_app_install_fail_retry));
            updateLayoutForState(5);
        }
        // The check runs before progressView.setText, so an exposure is reported only when the
        // label actually changes. It also needs isResume to be true and the label to have a usage
        // code.
        if (!TextUtils.equals(progressView.getText(), text)) {
            Integer itemBtnCode = FenlaVioUtils.getUsageBtnName(text);
            if (isResume && itemBtnCode != null) {
                ThemeLog.d(TAG, "onTextChanged sendItemExposureUsage:  btnCode: " + itemBtnCode + " text: " + text + " mText: " + progressView.getText());
                sendItemExposureUsage(text);
            }
        }
        float fontSize ;

        fontSize = FontSizeUtils.calculateFontSizeWithFontLevel(context,context.getResources().
                getDimensionPixelSize(R.dimen.cpd_text_12_sp),FontSizeUtils.FONT_LEVEL_BUTTON);

        // Rows at position 0 or 1 use the 15sp base size and the other rows use 12sp. Both are
        // scaled by the button font level, and the third argument is true only above position 1.
        float fontSize2 = FontSizeUtils.calculateFontSizeWithFontLevel(context,context.getResources().
                getDimensionPixelSize(R.dimen.cpd_text_15_sp),FontSizeUtils.FONT_LEVEL_BUTTON);
        progressView.setText(text, position <= 1 ? fontSize2 : fontSize, position > 1);
    }


    /**
     * Uses the same duration rule as the click report: the bean's experience duration, 0 when
     * there is no bean, and -1 for go-experience. Nothing is sent without an adapter.
     */
    public void sendItemExposureUsage(String text) {
        if (recyclerAdapter != null) {
            int duration = 0;
            AppDownLoadBean appDownLoadBean = appInfo.getAppDownLoadBean();
            if(appDownLoadBean != null) {
                duration = appDownLoadBean.getExperienceDuration();
            }
            if (rootView.getResources().getString(R.string.go_experience).equals(text)) {
                duration = -1;
            }
            recyclerAdapter.sendItemExposureUsage(appInfo, text, String.valueOf(duration));
        }
    }

    /**
     * Acts only when the bean's progress is above 0. For example, progress 40 puts the bar at 40
     * and applies the pause label, which sets tag 5 and layout state 1, so a click toggles the
     * download.
     */
    public void setProgressText() {
        if (appInfo != null) {
            AppDownLoadBean appDownLoadBean = appInfo.getAppDownLoadBean();
            if (appDownLoadBean != null && appDownLoadBean.getmProgress() > 0) {
                progressView.setProgress(appDownLoadBean.getmProgress());
                progressView.setCurrentDownloadProgress(appDownLoadBean.getmProgress());
                setText(ThemeApp.getInstance().getString(R.string.downloading_pause));
            }
        }
    }

    /**
     * A press dims the button to 0.3 alpha over 200 ms, and release, cancel or outside restores it
     * to 1.0. Buttons with tag -1 have no action and stay at full alpha. Returning false leaves
     * the event to the click listener.
     */
    public final boolean onProgressTouch(View v, MotionEvent event) {
        if (v != null && v.getTag() != null) {
            int tag = -1;
            if (v.getTag() != null) {
                tag = NumberUtils.parseInt(v.getTag().toString());
            }
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (tag != -1) {
                        this.animateAlpha(1.0f,0.3f,200);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    if (tag != -1) {
                        this.animateAlpha(0.3f,1.0f,200);
                    }
                    break;
            }
        } else {
            ThemeLog.e(TAG, "setProgressText : mCpdProgress.setOnTouchListener v == null");
        }
        return false;
    }

    /**
     * Runs on the main thread. On resume, enabling exposure reports is delayed by 400 ms, but the
     * current label is reported at once through sendItemExposureUsage, which does not check
     * isResume. On pause, setText stops sending exposure reports.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImmersionResPreviewActivityMessage msg) {
        String strStatus = msg.strStatus;
        if ("ImmersionResPreviewActivity.onResume".equals(strStatus)) {
            if (progressView != null) {
                progressView.postDelayed(() -> ResCpdExchangeAppItem.this.enableExposureReport(), 400);

                if (!TextUtils.isEmpty(progressView.getText())) {
                    Integer itemBtnCode = FenlaVioUtils.getUsageBtnName(String.valueOf(progressView.getText()));
                    ThemeLog.d(TAG, "onEvent sendItemExposureUsage btnCode: " + itemBtnCode + " mText: " + progressView.getText() + " isResume: " + isResume);
                    // Labels without a usage code are not reported.
                    if (itemBtnCode == null) {
                        return;
                    }
                    this.sendItemExposureUsage(String.valueOf(progressView.getText()));
                }
            }
        } else if ("ImmersionResPreviewActivity.onPause".equals(strStatus)) {
            isResume = false;
        }
    }

    /**
     * Called from the delayed post in onEvent, so label changes in the first 400 ms after resume
     * are not reported by setText.
     */
    public final void enableExposureReport(){
        isResume = true;
    }

    /**
     * The end listener sets the alpha to the exact target value. A new press starts a second
     * animator without cancelling the first one.
     */
    public final void animateAlpha(float fromAlpha, final float targetAlpha,int duration) {
        if (progressView == null) {
            return;
        }
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(progressView, "alpha", fromAlpha, targetAlpha);
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressView.setAlpha(targetAlpha);
            }
        });
        alphaAnimator.setDuration(duration);
        // The curve has control points (0.4, 0) and (0.6, 1), so the fade starts and ends slowly.
        alphaAnimator.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.6f, 1.0f));
        alphaAnimator.start();
    }

    /**
     * States 1 to 4 show the app info and the developer line, and state 2 also hides the progress
     * button. States 5 and 6 show the experience text and hide the info and developer lines. The
     * separator follows the developer visibility just set, so it is visible in states 1 to 4 and
     * hidden in 5 and 6.
     */
    public final void updateLayoutForState(int state) {
        ThemeLog.i(TAG, "updateCpdLayout: status == " + state);
        int rightInterval = 0;
        if (state == 1) {
            progressView.setVisibility(View.VISIBLE);
            // Only state 1 gives infoContainer a margin_4 right padding.
            rightInterval = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_4);
            experiencedText.setVisibility(View.GONE);
            developerInfo.setVisibility(View.VISIBLE);
            appInfoLayout.setVisibility(View.VISIBLE);
            if(developerInfo.getVisibility() == View.VISIBLE) {
                separator.setVisibility(View.VISIBLE);
            } else {
                separator.setVisibility(View.GONE);
            }
        } else if (state == 2) {
            progressView.setVisibility(View.GONE);
            experiencedText.setVisibility(View.GONE);
            developerInfo.setVisibility(View.VISIBLE);
            appInfoLayout.setVisibility(View.VISIBLE);
            if(developerInfo.getVisibility() == View.VISIBLE) {
                separator.setVisibility(View.VISIBLE);
            } else {
                separator.setVisibility(View.GONE);
            }
        } else if (state == 3) {
            progressView.setVisibility(View.VISIBLE);
            experiencedText.setVisibility(View.GONE);
            developerInfo.setVisibility(View.VISIBLE);
            appInfoLayout.setVisibility(View.VISIBLE);
            if(developerInfo.getVisibility() == View.VISIBLE) {
                separator.setVisibility(View.VISIBLE);
            } else {
                separator.setVisibility(View.GONE);
            }
        } else if (state == 4) {
            progressView.setVisibility(View.VISIBLE);
            experiencedText.setVisibility(View.GONE);
            developerInfo.setVisibility(View.VISIBLE);
            appInfoLayout.setVisibility(View.VISIBLE);
            if(developerInfo.getVisibility() == View.VISIBLE) {
                separator.setVisibility(View.VISIBLE);
            } else {
                separator.setVisibility(View.GONE);
            }
        } else if (state == 5) {
            progressView.setVisibility(View.VISIBLE);
            if (!CpdExperienceManager.getInstance().isCPDNeedExperienceApp()) {
                // In state 5 without a required experience, the text is set to got-app. Otherwise
                // the text set earlier by setStateText or setText is kept.
                experiencedText.setText(ThemeApp.getInstance().getResources().getString(R.string.res_cpd_get_app));
            }
            experiencedText.setVisibility(View.VISIBLE);
            developerInfo.setVisibility(View.GONE);
            appInfoLayout.setVisibility(View.GONE);
            if(developerInfo.getVisibility() == View.VISIBLE) {
                separator.setVisibility(View.VISIBLE);
            } else {
                separator.setVisibility(View.GONE);
            }
        } else if (state == 6) {
            progressView.setVisibility(View.VISIBLE);
            experiencedText.setVisibility(View.VISIBLE);
            developerInfo.setVisibility(View.GONE);
            appInfoLayout.setVisibility(View.GONE);
            if(developerInfo.getVisibility() == View.VISIBLE) {
                separator.setVisibility(View.VISIBLE);
            } else {
                separator.setVisibility(View.GONE);
            }
        }
        // Applied for every state value, so any state other than 1, including unknown ones, resets
        // the right padding to 0.
        infoContainer.setPadding(0, 0, rightInterval, 0);

    }
}
