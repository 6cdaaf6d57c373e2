/*
 * Binds one row of a list of suggested apps. The constructor finds and styles the row's views, and
 * setHolderData stores the app details, theme item and position before it fills in the views and
 * the button text. The text on the progress button then drives the row: setText maps each known
 * string to a numeric tag on the progress view and to a layout state that updateCpdLayout applies.
 * On a click, handleAppBtnClick reads that tag to open the app, start or resume an install, call
 * the store helper or stop a task. Install, resume and stop requests go out as
 * ControlCpdApkMessage posts on the default EventBus, while usage and exposure counts go through
 * the adapter. The downloading and exposureEnabled flags are state shared between methods: the
 * progress animation reads the first, and the preview screen's resume and pause events switch the
 * second.
 */
package com.evmerel.theme.rich.cpd;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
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

import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ControlCpdApkMessage;
import com.evmerel.theme.eventbus.ImmersionResPreviewActivityMessage;
import com.evmerel.theme.net.NetworkUtilities;
import app.model2.AppDownloadBean;
import com.evmerel.theme.rich.cpd.bean.CpdAppDetailBean;
import com.evmerel.theme.rich.cpd.bean.CpdExchangeDataBean;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.CpdExperienceManager;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.DeeplinkUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.SmartWindowUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.CpdProgressView;
import com.bumptech.glide.Priority;
import com.torviria.core.utils.x_2;

import app.cpd.CpdUtils;
import cpd.AppOpenEvent;

import whitelist.AppWhiteListManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import font2.FontSizeUtils;

import monitor.MonitorReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * ViewHolder for one app row. Its fields are public, and the row's own methods keep them in step,
 * above all the progress view's tag, which setText writes and handleAppBtnClick and
 * onProgressTouch read.
 */
public class ResCpdExchangeAppItem extends RecyclerView.ViewHolder{
    public static final String TAG = "ResCpdExchangeAppItem";
    public ImageView iconView;
    public TextView nameView;
    public TextView editionView;
    public TextView developerView;
    public CpdProgressView progressView;
    public LinearLayout infoLayout, infoContainer;
    public TextView experiencedView, separatorView;
    public Context context;
    /**
     * Receives the click usage and exposure reports, and may be null, in which case both report
     * paths do nothing.
     */
    public final CpdRecyclerAdapter adapter;
    public View itemView;
    public ViewGroup cpdLayout;
    public CpdAppDetailBean appInfo;
    /**
     * Row index given at construction. It chooses the vertical padding, whether the install button
     * text is set or the button is hidden, and the button text size.
     */
    public int rowIndex;
    public ValueAnimator progressAnimator;
    public TextView introduceView, privacyView, limitsView;
    public TextView privacyDivider;
    public ThemeItem themeItem;
    /**
     * When false, updateViewContent sets neither the install text nor the hidden-button layout.
     */
    public boolean showInstallButton = true;
    /**
     * Position of the row, used as the last part of the module id in install requests and as
     * app_pos in the install click report.
     */
    public int position = 0;
    /**
     * Gates exposure reports sent from setText. onEvent clears it on the preview screen's pause
     * and sets it again 400 ms after its resume.
     */
    public boolean exposureEnabled= true;
    /**
     * Set by setText for each known button state, and read on every frame of the progress
     * animation, which cancels itself when this is false.
     */
    public boolean downloading = false;

    /**
     * Needs a layout holding every view id looked up below; the views are used later without null
     * checks in updateCpdLayout and setText.
     */
    public ResCpdExchangeAppItem(Context context, @NonNull View itemView, int rowIndex, CpdRecyclerAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        this.context = context;
        this.rowIndex = rowIndex;
        this.itemView = itemView;
        cpdLayout = itemView.findViewById(R.ViewIds.mCpdLayout);
        // Horizontal padding is margin_16, or margin_20 when the free-pick experiment type is 3 or
        // 4.
        int margin = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_16);
        if (ThemeUtils.getFreePickExperimentType() == 3 || ThemeUtils.getFreePickExperimentType() == 4) {
            margin = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_20);
        }
        // Only rows with rowIndex above 0 get margin_12 above and below; row 0 gets no vertical
        // padding.
        cpdLayout.setPadding(margin, (this.rowIndex > 0 ? ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_12) : 0), margin, (this.rowIndex > 0 ? ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_12) : 0));
        iconView = itemView.findViewById(R.ViewIds.res_cpd_exchange_app_icon);
        nameView = itemView.findViewById(R.ViewIds.res_cpd_exchange_app_name);
        Typeface tfMediumType = FontUtils.getHanYiTypeface(65, 0,
                true, true);
        nameView.setTypeface(tfMediumType);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), nameView, FontSizeUtils.FONT_LEVEL_NAME);
        infoLayout = itemView.findViewById(R.ViewIds.res_cpd_exchange_app_info);
        infoContainer = itemView.findViewById(R.ViewIds.res_cpd_info_layout);
        editionView = itemView.findViewById(R.ViewIds.res_cpd_exchange_app_edition_info);
        Typeface tfMediumTypeface = FontUtils.getHanYiTypeface(55, 0,
                true, true);
        editionView.setTypeface(tfMediumTypeface);
        introduceView = itemView.findViewById(R.ViewIds.res_cpd_exchange_app_introduce_info);
        Typeface tfBoldType = FontUtils.getHanYiTypeface(55, 0,
                true, true);
        introduceView.setTypeface(tfBoldType);
        privacyView = itemView.findViewById(R.ViewIds.res_cpd_exchange_app_privacy_info);
        Typeface tfBoldType2 = FontUtils.getHanYiTypeface(55, 0,
                true, true);
        privacyView.setTypeface(tfBoldType2);
        privacyDivider = itemView.findViewById(R.ViewIds.res_cpd_exchange_app_privacy_info_division);
        limitsView = itemView.findViewById(R.ViewIds.res_cpd_exchange_app_limits_info);
        Typeface tfBoldType3 = FontUtils.getHanYiTypeface(55, 0,
                true, true);
        limitsView.setTypeface(tfBoldType3);
        developerView = itemView.findViewById(R.ViewIds.res_cpd_exchange_app_cradle_info);
        progressView = itemView.findViewById(R.ViewIds.res_cpd_exchange_app_progress);
        ThemeUtils.setNightMode(progressView, 0);
        experiencedView = itemView.findViewById(R.ViewIds.res_cpd_exchange_app_experienced);
        Typeface tfBoldTypeface = FontUtils.getHanYiTypeface(55, 0,
                true, true);
        experiencedView.setTypeface(tfBoldTypeface);
        // Starts the experience counter at 0 of the configured total; setStateText replaces it
        // once the download status reaches 4.
        String experiencedStr = ThemeApp.getInstance().getResources().getString(R.string.experienced_second,
                0, CpdExperienceManager.getInstance().getTotalExperienceTime());
        experiencedView.setText(experiencedStr);
        separatorView = itemView.findViewById(R.ViewIds.res_cpd_exchange_app_separator);
    }
    /**
     * Entry point for binding. The fields must be set first, because updateViewContent and
     * setStateText read all four of them.
     */
    public void setHolderData(CpdAppDetailBean appInfo, ThemeItem themeItem, boolean showInstallButton,int position) {
        this.themeItem = themeItem;
        this.appInfo = appInfo;
        this.showInstallButton = showInstallButton;
        this.position = position;
        // Order matters: updateViewContent may set the install text, and setStateText then
        // overrides it with the stored app state when that state is not empty.
        updateViewContent();
        setStateText();
    }
    /**
     * Does nothing when appInfo is null, so a row bound with null keeps whatever its views showed
     * before.
     */
    private void updateViewContent() {
        ThemeLog.i(TAG,"wolf-cpd setProgressText : start update cpd view");
        if (appInfo != null) {
            ThemeLog.i(TAG,"wolf-cpd setProgressText : start update cpd view mCpdIThemeAppInfoVO != null");
            if (iconView != null) {
                // Resets the icon to cpd_exchange_app_icon_width in both dimensions only when the
                // screen's width dp change rate is not exactly 1.0.
                if (ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance()) != 1.0f) {
                    ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                    layoutParams.width = layoutParams.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.cpd_exchange_app_icon_width);
                    iconView.setLayoutParams(layoutParams);
                }
                ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
                imageLoadInfo.url = appInfo.getIconUrl();
                imageLoadInfo.imageView = iconView;
                imageLoadInfo.priority = Priority.HIGH;
                imageLoadInfo.diskcache = true;
                ImageLoadUtils.displayCpdAppIcon(imageLoadInfo);
            }
            if (nameView != null) {
                nameView.setText(appInfo.getAppName());
            }
            if (editionView != null) {
                String currentVersion = ThemeApp.getInstance().getResources().getString(R.string.current_version_new) + appInfo.getVersionName();
                editionView.setText(currentVersion);
            }
            if (developerView != null) {
                // An empty developer name hides the view, but updateCpdLayout sets it visible
                // again in states 1 to 6 except 5 and 6.
                if (!TextUtils.isEmpty(appInfo.getDeveloperName())) {
                    developerView.setText(appInfo.getDeveloperName());
                } else {
                    developerView.setVisibility(View.GONE);
                }
            }
            // With the button enabled, rows past index 1 go to state 2, which hides the progress
            // view. Rows 0 and 1 get the install text, and through setText its tag and layout.
            if (showInstallButton) {
                if (this.rowIndex > 1) {
                    updateCpdLayout(2);
                } else {
                    String appInstallStr = ThemeApp.getInstance().getString(R.string.res_cpd_get_app_install);
                    setText(appInstallStr);
                }
            }
            // Needs appInfo to be non-null; here it is only reached inside the appInfo check.
            bindTextActions();
            // Colours and listeners are set only when a theme item is bound; without one the
            // progress button has no click or touch handling from this class.
            if (themeItem != null){
                ThemeUtils.setNightMode(progressView, 0);
                String colorKey = ThemeColorUtils.DEFAULT_COLOR_KEY;
                if (themeItem != null && !TextUtils.isEmpty(themeItem.getColorInterval())) {
                    colorKey = themeItem.getColorInterval();
                }
                // Progress colours come from the theme item's colour interval, or the default key
                // when that is empty: 0.3 brightness factor for the first colour and 1 for the
                // other two.
                progressView.changeProgressColor(ThemeColorUtils.newInstance().getHSBColourC(colorKey, 0.3f),
                        ThemeColorUtils.newInstance().getHSBColourC(colorKey, 1f),
                        ThemeColorUtils.newInstance().getHSBColourC(colorKey, 1f));
                // The click reports usage only for four button texts, then always runs
                // handleAppBtnClick, which acts on the tag and not on the text.
                progressView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = progressView.getText();
                        if(!TextUtils.isEmpty(text)){
                            if(text.equals(v.getResources().getString(R.string.res_cpd_get_app_install))||
                                    text.equals(v.getResources().getString(R.string.res_cpd_get_app_open))||
                                    text.equals(v.getResources().getString(R.string.go_experience))||
                                    text.equals(v.getResources().getString(R.string.empty_retry_text))){
                                if(adapter!=null){
                                    // Reported duration is the download bean's experience
                                    // duration, 0 when there is no bean, and -1 whenever the
                                    // button reads go_experience.
                                    int experienceDuration = 0;
                                    AppDownloadBean appDownLoadBean = appInfo.getAppDownLoadBean();

                                    if (appDownLoadBean != null) {
                                        experienceDuration = appDownLoadBean.getExperienceDuration();
                                    }

                                    if (itemView.getResources().getString(R.string.go_experience).equals(text)) {
                                        experienceDuration = -1;
                                    }

                                    // "-1" means not applicable. For go_experience or open, "1"
                                    // means both the config and the package support smart window,
                                    // and "2" means either does not.
                                    String hasSmartWindow = "-1";

                                    if (itemView.getResources().getString(R.string.go_experience).equals(text)
                                            || itemView.getResources().getString(R.string.res_cpd_get_app_open).equals(text)) {
                                        if (SmartWindowUtils.isSupportSmartWindowForConfig(CpdExperienceManager.getInstance().isCPDNeedExperienceApp())
                                                && SmartWindowUtils.isSupportSmartWindowForPackage(appInfo.getAppPackage())) {
                                            hasSmartWindow = "1";
                                        } else {
                                            hasSmartWindow = "2";
                                        }
                                    }

                                    adapter.sendItemClickUsage(appInfo, text,String.valueOf(experienceDuration),hasSmartWindow);
                                }
                            }
                        }
                        handleAppBtnClick();
                    }
                });
                // The touch listener only dims and restores the button and returns false, so the
                // click listener above still receives the click.
                progressView.setOnTouchListener((v, event) -> onProgressTouch(v, event));
            }
            StringBuilder sb = new StringBuilder();
            if (nameView.getText() != null) {
                sb.append(nameView.getText().toString());
            }
            // The double-tap description is the app name as just shown in nameView, or an empty
            // string when it has no text.
            AccessibilityUtils2.setDoubleTapDesc(cpdLayout, sb.toString());
        }
    }
    /**
     * Sets the row's visibility for a numbered state; setText passes 1, 3, 4, 5 and 6, and
     * updateViewContent passes 2. Any other value changes no visibility but still resets the info
     * padding to 0.
     */
    public final void updateCpdLayout(int cpdState) {
        ThemeLog.i(TAG, "updateCpdLayout: status == " + cpdState);
        int padding = 0;
        // Only state 1 gives the info container a margin_4 right padding; every other state sets
        // 0.
        if (cpdState == 1) {
            padding = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_4);
            progressView.setVisibility(View.VISIBLE);
            experiencedView.setVisibility(View.GONE);
            developerView.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            // developerView was made visible on the line above, so in states 1 to 4 the separator
            // always ends up visible.
            if (developerView.getVisibility() == View.VISIBLE) {
                separatorView.setVisibility(View.VISIBLE);
            } else {
                separatorView.setVisibility(View.GONE);
            }
        } else if (cpdState == 2) {
            progressView.setVisibility(View.GONE);
            experiencedView.setVisibility(View.GONE);
            developerView.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            if (developerView.getVisibility() == View.VISIBLE) {
                separatorView.setVisibility(View.VISIBLE);
            } else {
                separatorView.setVisibility(View.GONE);
            }
        } else if (cpdState == 3) {
            progressView.setVisibility(View.VISIBLE);
            experiencedView.setVisibility(View.GONE);
            developerView.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            if (developerView.getVisibility() == View.VISIBLE) {
                separatorView.setVisibility(View.VISIBLE);
            } else {
                separatorView.setVisibility(View.GONE);
            }
        } else if (cpdState == 4) {
            progressView.setVisibility(View.VISIBLE);
            experiencedView.setVisibility(View.GONE);
            developerView.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            if (developerView.getVisibility() == View.VISIBLE) {
                separatorView.setVisibility(View.VISIBLE);
            } else {
                separatorView.setVisibility(View.GONE);
            }
        } else if (cpdState == 5) {
            progressView.setVisibility(View.VISIBLE);
            // Without the needs-experience config, the experienced line shows the plain
            // res_cpd_get_app string and not the seconds counter.
            if (!CpdExperienceManager.getInstance().isCPDNeedExperienceApp()) {
                experiencedView.setText(ThemeApp.getInstance().getResources().getString(R.string.res_cpd_get_app));
            }
            experiencedView.setVisibility(View.VISIBLE);
            developerView.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            if (developerView.getVisibility() == View.VISIBLE) {
                separatorView.setVisibility(View.VISIBLE);
            } else {
                separatorView.setVisibility(View.GONE);
            }
        } else if (cpdState == 6) {
            progressView.setVisibility(View.VISIBLE);
            experiencedView.setVisibility(View.VISIBLE);
            developerView.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            if (developerView.getVisibility() == View.VISIBLE) {
                separatorView.setVisibility(View.VISIBLE);
            } else {
                separatorView.setVisibility(View.GONE);
            }
        }
        // Right padding of 0 or margin_4 as chosen above; applied on every call, so it also clears
        // an earlier state 1 padding.
        infoContainer.setPadding(0,0,padding,0);
    }
    /**
     * Posts a control type 2 request for this app. It does nothing when either the theme item or
     * the app is missing, and any exception is logged and dropped.
     */
    public final void resumeInstall() {
        if (themeItem != null && appInfo != null) {
            try {
                List<PackageData> storeDataAppData = new ArrayList<>();
                // module id: category_resId_package_prePrice_position
                StringBuffer mModuleId = new StringBuffer();
                mModuleId.append(themeItem.getCategory());
                mModuleId.append('_');
                mModuleId.append(themeItem.getResId());
                mModuleId.append('_');
                mModuleId.append("com.evmerel.theme");
                mModuleId.append('_');
                mModuleId.append(themeItem.getPrePrice());
                mModuleId.append('_');
                mModuleId.append(position);
                ThemeLog.d(TAG, "wolf-cpd installAPP CPD_APP_STATE_INSTALL: mModuleId = " + mModuleId.toString());
                // Example: category 1, resId "abc", prePrice 0 and position 2 give
                // "1_abc_com.evmerel.theme_0_2".
                PackageData storeData = CpdUtils.cpdData2StoreData(appInfo, mModuleId.toString());
                storeDataAppData.add(storeData);
                ControlCpdApkMessage message = new ControlCpdApkMessage();
                message.controlCpdDataList = storeDataAppData;
                // Type 2 is used for the paused and continue tags 5 and 6; startInstall posts type
                // 1 and sendStopTask type 4 with no app list.
                message.controlType = 2;
                EventBus.getDefault().post(message);
            } catch (Exception e) {
                ThemeLog.d(TAG, "wolf-cpd installAPP Exception = " + e.toString());
            }
        }
    }
    /**
     * Colours the three link texts by night mode and binds their clicks. The privacy link and its
     * divider are hidden when the app has no privacy policy URL.
     */
    public final void bindTextActions() {
        String colorKey = CommonUtils2.getInstance().getFinallyColorKey(themeItem);
        int textColor;
        Resources resources = ThemeApp.getInstance().getResources();
        boolean isNightMode = ThemeUtils.isNightMode();
        // Night mode uses the theme colour at brightness factor 1.0, and day mode uses
        // getHSBColourD for the same colour key.
        if (isNightMode) {
            textColor = ThemeColorUtils.newInstance().getHSBColourC(colorKey, 1.0F);
            introduceView.setTextColor(textColor);
            privacyView.setTextColor(textColor);
            limitsView.setTextColor(textColor);
        } else {
            textColor = ThemeColorUtils.newInstance().getHSBColourD(colorKey);
            introduceView.setTextColor(textColor);
            privacyView.setTextColor(textColor);
            limitsView.setTextColor(textColor);
        }
        introduceView.setOnClickListener(this::onAppNameClick);
        if (!TextUtils.isEmpty(appInfo.getPrivacyPolicyUrl())) {
            privacyView.setOnClickListener(this::onPrivacyClick);
        } else {
            privacyView.setVisibility(View.GONE);
            privacyDivider.setVisibility(View.GONE);
        }
        limitsView.setOnClickListener(this::onLimitsClick);
    }
    /**
     * First install of this app: builds the same module id as resumeInstall, posts control type 1
     * and then sends click monitors, attribution and the install click report.
     */
    public final void startInstall() {
        if (themeItem != null && appInfo != null) {
            try {
                List<PackageData> storeDataAppData = new ArrayList<>();
                StringBuffer mModuleId = new StringBuffer();
                mModuleId.append(themeItem.getCategory());
                mModuleId.append('_');
                mModuleId.append(themeItem.getResId());
                mModuleId.append('_');
                mModuleId.append("com.evmerel.theme");
                mModuleId.append('_');
                mModuleId.append(themeItem.getPrePrice());
                mModuleId.append('_');
                mModuleId.append(position);

                ThemeLog.d(TAG, "wolf-cpd installAPP CPD_APP_STATE_INSTALL: mModuleId = " + mModuleId.toString());
                PackageData storeData = CpdUtils.cpdData2StoreData(appInfo, mModuleId.toString());
                storeDataAppData.add(storeData);
                ControlCpdApkMessage message = new ControlCpdApkMessage();
                message.controlCpdDataList = storeDataAppData;
                // Posting happens before the monitor and report calls, so an exception in those
                // reports is caught after the install request has already gone out.
                message.controlType = 1;
                EventBus.getDefault().post(message);

                // Click monitors come from the app details; attribution uses the reporter's fixed
                // ATTRIBUTION_URL.
                MonitorReporter.getInstance().reportClickMonitorUrlStr(appInfo.getClickMonitors());
                MonitorReporter.getInstance().reportCpdAttributionUrlStr(MonitorReporter.ATTRIBUTION_URL);

                reportInstallClick();
            } catch (Exception e) {
                ThemeLog.d(TAG, "wolf-cpd installAPP Exception = " + e.toString());
            }
        }
    }


    /**
     * Opens the detail page built with type 1 for this app id; onLimitsClick uses type 2 with the
     * same id.
     */
    public final void onAppNameClick(View v) {
        String detailUrl = ThemeUriUtils.getInstance().getToCpdAppDetail(1,appInfo.getAppId());
        ResListUtils.getToCpdAppDetail(detailUrl, true);
    }


    /**
     * Does nothing unless both the app and the theme item are bound. It adds the theme category
     * and row position to the packaged app fields before sending them.
     */
    public final void reportInstallClick() {
        if(appInfo==null || null == themeItem) {
            return;
        }
        HashMap<String, String> uploadData = CpdUtils.packageAppInfoForReporter(appInfo, themeItem);
        uploadData.put("themetype", String.valueOf(themeItem.getCategory()));
        uploadData.put("app_pos", String.valueOf(position));
        VivoDataReporter.getInstance().reportCpdSingleInstallBtnClick(themeItem.getCategory(), uploadData);
    }


    /**
     * Reports an exposure of the given button text through the adapter, with the experience
     * duration worked out as in the click listener. It needs appInfo to be set when the adapter is
     * present.
     */
    public void sendItemExposureUsage(String text) {
        if(adapter!=null){
            int experienceDuration = 0;
            AppDownloadBean appDownLoadBean = appInfo.getAppDownLoadBean();

            if (appDownLoadBean != null) {
                experienceDuration = appDownLoadBean.getExperienceDuration();
            }

            // go_experience overrides the stored duration with -1, as in the click report.
            if (itemView.getResources().getString(R.string.go_experience).equals(text)) {
                experienceDuration = -1;
            }

            adapter.sendItemExposureUsage(appInfo, text,String.valueOf(experienceDuration));
        }
    }

    /**
     * Animates the button from its current progress up to the download bean's progress, and only
     * when that progress is above 0.
     */
    public void setProgressText() {
        if (appInfo != null) {
            AppDownloadBean appDownLoadBean = appInfo.getAppDownLoadBean();
            if (appDownLoadBean != null && appDownLoadBean.getmProgress() > 0) {
                float currentProgress = progressView.getProgress();
                // Progress never moves backwards: with the view at 70 and the bean at 60 the
                // method returns early, leaving the text and tag unchanged.
                if (currentProgress > appDownLoadBean.getmProgress()) {
                    return;
                }
                // Example: view at 20 and bean at 60 animate from 20 to 60 over the time
                // ThemeUtils gives for that span.
                progressAnimator = ValueAnimator.ofFloat(currentProgress, appDownLoadBean.getmProgress());
                progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();
                        // Frames below the shown progress are skipped, and the float is truncated,
                        // so 59.8 is shown as 59.
                        if (value > progressView.getProgress()) {
                            progressView.setProgress((int) value);
                        }
                        // Stops the animation as soon as setText has put the row in a
                        // non-downloading state, such as installing or opened.
                        if(!downloading){
                            progressAnimator.cancel();
                        }
                    }
                });
                progressAnimator.setDuration(ThemeUtils.getResDownloadProgressTime(currentProgress, appDownLoadBean.getmProgress()));
                progressAnimator.start();
                // Download status 4 pins the current download progress at 100 whatever the bean's
                // progress value is.
                if (appDownLoadBean.getDownloadStatus() == 4) {
                    progressView.setCurrentDownloadProgress(100);
                } else {
                    progressView.setCurrentDownloadProgress(appDownLoadBean.getmProgress());
                }
                // Through setText this sets tag 5, layout state 1 and downloading to true.
                String appDownloadingStr = ThemeApp.getInstance().getString(R.string.downloading_pause);
                setText(appDownloadingStr);
            }
        }
    }

    /**
     * Shows the stored app state text, and at download status 4 also fills the experienced line.
     * Without a bean or with an empty state it changes nothing.
     */
    public void setStateText() {
        if (appInfo != null) {
            AppDownloadBean appDownLoadBean = appInfo.getAppDownLoadBean();
            if (appDownLoadBean!=null && !TextUtils.isEmpty(appDownLoadBean.getAppState())) {
                String currentText = appDownLoadBean.getAppState();
                setText(currentText);
                if (4 == appDownLoadBean.getDownloadStatus()) {
                    if (CpdExperienceManager.getInstance().isCPDNeedExperienceApp()) {
                        int totalExperienceTime = CpdExperienceManager.getInstance().getTotalExperienceTime();
                        // Example with the needs-experience config: total 30 and duration 30 show
                        // experienced_success, while duration 10 shows experienced_second with 10
                        // and 30. A total of 0 always takes the second branch.
                        if (totalExperienceTime > 0 && appDownLoadBean.getExperienceDuration() >= CpdExperienceManager.getInstance().getTotalExperienceTime()) {
                            String experienceSuc = ThemeApp.getInstance().getResources().getString(R.string.experienced_success);
                            experiencedView.setText(experienceSuc);
                        } else {
                            String experienceStr = ThemeApp.getInstance().getResources().getString(R.string.experienced_second,
                                    appDownLoadBean.getExperienceDuration(), totalExperienceTime);
                            experiencedView.setText(experienceStr);
                        }
                    } else {
                        experiencedView.setText(ThemeApp.getInstance().getResources().getString(R.string.res_cpd_get_app));
                    }
                }
            }
        }
    }
    /**
     * Maps a known button string to a tag, a layout state and the downloading flag, then shows the
     * text. Unknown strings keep the previous tag and layout and only change the shown text.
     */
    public void setText(String text) {
        String colorKey = CommonUtils2.getInstance().getFinallyColorKey(themeItem);
        Resources resources = ThemeApp.getInstance().getResources();
        ThemeLog.i(TAG, "setText: text == " + text);
        // the progress view's tag holds the button state read in handleAppBtnClick
        if (TextUtils.equals(text, resources.getString(R.string.res_cpd_get_app_waiting_install))) {
            // Tag -1 marks a state with no click action in handleAppBtnClick and no press dimming
            // in onProgressTouch.
            progressView.setTag(-1);
            updateCpdLayout(1);
            downloading = true;
        }else if (TextUtils.equals(text, resources.getString(R.string.res_cpd_app_installing))) {
            progressView.setTag(-1);
            text = resources.getString(R.string.res_cpd_app_installing);
            updateCpdLayout(1);
            downloading = false;
        } else if (TextUtils.equals(text, resources.getString(R.string.wait))) {
            // Tag 4 sends a click to CpdStoreHelper.startStoreDownloadmanagePage.
            progressView.setTag(4);
            updateCpdLayout(4);
            downloading = false;
        }  else if (TextUtils.equals(text, resources.getString(R.string.res_cpd_get_app_install))) {
            // Without a theme item the tag is left as it was, though the layout and flag below
            // still change.
            if (themeItem != null) {
                List<CpdAppDetailBean> cpdAppInfoList = CpdUtils.getSaveThemeCpdAppInfo("cpd_app_info_" + themeItem.getResId());
                CpdExchangeDataBean exchangeData = CpdUtils.getCpdExchangeDataBean("cpd_app_info_" + themeItem.getResId());
                // Tag 3 installs when the saved list for this resource fits the show rule and the
                // exchange data has a sequence id. Otherwise tag 7 stops the task, and any
                // non-zero experiment type also swaps the text for Install_apps_get_free_text.
                if (CpdUtils.isListSizeFitCpdShow(cpdAppInfoList)&&exchangeData!=null&&!TextUtils.isEmpty(exchangeData.getSequenceId())) {
                    progressView.setTag(3);
                } else {
                    if (ThemeUtils.getFreePickExperimentType() != 0) {
                        text = resources.getString(R.string.Install_apps_get_free_text);
                    }
                    progressView.setTag(7);
                }
            }
            updateCpdLayout(4);
            downloading = true;
        } else if (TextUtils.equals(text, CpdExperienceManager.getInstance().getAppDownloadFinishedStr())) {
            // Download finished: tag 2 opens the app, and the free-form app list is queried for
            // the smart window check made on that click.
            progressView.setTag(2);
            updateCpdLayout(5);
            SmartWindowUtils.queryFreeFormAppInfoList(context);
            downloading = false;
        } else if (TextUtils.equals(text, resources.getString(R.string.res_cpd_get_app_success))) {
            progressView.setTag(-1);
            // After the success text the touch listener is removed, so the button no longer dims
            // when pressed.
            progressView.setOnTouchListener(null);
            updateCpdLayout(5);
            downloading = false;
        }else if (TextUtils.equals(text, resources.getString(R.string.downloading_continue))) {
            // Uses the app name as a shared preferences key and saves the current progress under
            // it only when no non-zero value is stored yet.
            if (nameView != null && !TextUtils.isEmpty(appInfo.getAppName())) {
                progressView.setCpdAppName(appInfo.getAppName());
                int localProgress = SharedPrefUtils.getIntSPValue((String) nameView.getText(), 0);
                String currentText = appInfo.getAppName();
                nameView.setText(currentText);
                if(localProgress == 0){
                    SharedPrefUtils.putIntSPValue((String) nameView.getText(), progressView.getProgress());
                }
            }
            updateCpdLayout(3);
            progressView.setTag(6);
            downloading = true;
        } else if (TextUtils.equals(text, resources.getString(R.string.downloading_pause))) {
            if (nameView != null && !TextUtils.isEmpty(appInfo.getAppName())) {
                // The saved progress for this app name is cleared once the text changes to
                // downloading_pause.
                SharedPrefUtils.removeIntSPValue(appInfo.getAppName());
            }
            updateCpdLayout(1);
            progressView.setTag(5);
            downloading = true;
        } else if (TextUtils.equals(text, resources.getString(R.string.empty_retry_text))) {
            // Failure path: tag 3 retries with startInstall, and the experienced line shows the
            // retry message in the status colour.
            progressView.setTag(3);
            experiencedView.setTextColor(resources.getColor(R.color.exchange_status_color));
            experiencedView.setText(resources.getText(R.string.cpd_app_install_fail_retry));
            downloading = true;
            updateCpdLayout(5);
        }
        // Compares against the text still on screen, so a redraw with the same text never reports
        // again. The text compared is the one after any swap above.
        if(!TextUtils.equals(progressView.getText(),text)) {
            Integer btnCode = VivoDataReporter.getUsageBtnName(text);

            // Only texts the reporter maps to a button code are counted, and only while the
            // preview screen is not paused.
            if (exposureEnabled && btnCode != null) {
                ThemeLog.d(TAG, "onTextChanged sendItemExposureUsage: "+" btnCode: " + btnCode + " text: " + text + " mText: " + progressView.getText());
                sendItemExposureUsage(text);
            }
        }
        float progressViewTextSize;
        float experiencedViewTextSize;

        progressViewTextSize = FontSizeUtils.calculateFontSizeWithFontLevel(context, context.getResources().getDimensionPixelSize(R.dimen.cpd_text_12_sp), FontSizeUtils.FONT_LEVEL_BUTTON);
        experiencedViewTextSize = FontSizeUtils.calculateFontSizeWithFontLevel(context, context.getResources().getDimensionPixelSize(R.dimen.cpd_text_15_sp), FontSizeUtils.FONT_LEVEL_BUTTON);

        // Experiment type 0 always uses the 12 sp size with true as the third argument. Otherwise
        // rows 0 and 1 get the 15 sp size with false, and later rows get 12 sp with true.
        if (ThemeUtils.getFreePickExperimentType() == 0) {
            progressView.setText(text, progressViewTextSize, true);
        } else {
            progressView.setText(text, rowIndex <= 1 ? experiencedViewTextSize : progressViewTextSize, rowIndex > 1);
        }
    }

    public final void onPrivacyClick(View v) {
        ResListUtils.getToCpdAppDetail(appInfo.getPrivacyPolicyUrl(), true);
    }

    public final void onLimitsClick(View v) {
        String detailUrl = ThemeUriUtils.getInstance().getToCpdAppDetail(2,appInfo.getAppId());
        ResListUtils.getToCpdAppDetail(detailUrl, true);
    }
    /**
     * Dims the button to 0.3 alpha on press and restores it on release, cancel or outside, each
     * over 200 ms. Tag -1 skips both.
     */
    public final boolean onProgressTouch(View v, MotionEvent event) {
        int tag = -1;
        // A null view or tag returns before the switch, so no animation runs.
        if (v != null && v.getTag() != null) {
            if (v.getTag() != null) {
                tag = NumberUtils.parseInt(v.getTag().toString());
            }
        } else {
            ThemeLog.e(TAG, "setProgressText : mCpdProgress.setOnTouchListener v == null");
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (tag != -1) {
                    animateAlpha(1.0F, 0.3F, 200);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (tag != -1) {
                    animateAlpha(0.3F, 1.0F, 200);
                }
                break;
        }
        // Always false, so the event is not consumed and the click listener still fires.
        return false;
    }
    /**
     * Animates the button's alpha property between the two values, and does nothing when the
     * progress view is missing.
     */
    public final void animateAlpha(float startAlpha, float endAlpha, int duration) {
        if (progressView == null) {
            return;
        }
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(progressView, "alpha", startAlpha, endAlpha);
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets the end alpha again once the animation ends, so a cancelled or interrupted
                // run still leaves the button at the intended value.
                progressView.setAlpha(endAlpha);
            }
        });
        alphaAnimator.setDuration(duration);
        // Ease-in-out cubic curve with control points 0.4, 0 and 0.6, 1.
        PathInterpolator pathInterpolator = new PathInterpolator(0.4f, 0f, 0.6f, 1f);
        alphaAnimator.setInterpolator(pathInterpolator);
        alphaAnimator.start();
    }
    /**
     * Target of the 400 ms delayed post in onEvent.
     */
    public final void enableExposure() {
        this.exposureEnabled= true;
    }
    /**
     * True when connected. When disconnected it returns false and shows a toast, except in lite
     * mode, where it stays silent.
     */
    public boolean checkNetwork() {
        if (!NetworkUtilities.isNetworkDisConnect()) {
            return true;
        } else {
            if(CommonUtils2.getInstance().isLite()) {
                return false;
            }
            ThemeApp themeApp = ThemeApp.getInstance();
            ToastUtils.showToast(themeApp, themeApp.getResources().getString(R.string.make_font_network_not_toast));
            return false;
        }
    }
    /**
     * Runs the action stored in the button's tag. Every action, including stop task, waits for a
     * network connection, and any exception is logged and swallowed.
     */
    public final void handleAppBtnClick() {
        try {
            if (!checkNetwork()) {
                return;
            }
            // A null tag, for example before any known text was set, ends the click here.
            if (progressView == null || progressView.getTag() == null) {
                ThemeLog.e(TAG, "handleAppBtnClick: mCpdProgress == null");
                return;
            }
            int btnTag = -1;
            if (progressView.getTag() != null) {
                btnTag  = NumberUtils.parseInt(progressView.getTag().toString());
            }
            ThemeLog.d(TAG, "wolf-cpd handleAppBtnClick: btnTag = " + btnTag);
            // Tags -1 and any value without a case do nothing.
            switch (btnTag) {
                case 2:
                    ThemeLog.d(TAG, "wolf-cpd onClick: CPD_APP_STATE_UN_OPEN");
                    if (appInfo != null) {
                        String packageName = appInfo.getAppPackage();
                        // A null launch intent means the package cannot be started, so the click
                        // falls through to startInstall below.
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                        String deeplinkUrl = CpdUtils.getDeeplinkFromVO(appInfo);
                        if (intent != null) {
                            // When both package and config support smart window, nothing is
                            // launched here. The whitelist entry and AppOpenEvent below still go
                            // out.
                            if (SmartWindowUtils.isSupportSmartWindowForPackage(packageName) && SmartWindowUtils.isSupportSmartWindowForConfig(CpdExperienceManager.getInstance().isCPDNeedExperienceApp())) {
                                // do nothing
                            } else {
                                ThemeLog.d(TAG, "wolf-cpd onClick: not support smart window" + packageName);
                                // The path taken depends on x_2.i for the deeplink. On one side a
                                // valid deeplink is opened only when the package is installed; on
                                // the other the app is started by package name.
                                if (!x_2.i(deeplinkUrl)) {
                                    if (PackageInstallUtils.isAppInstalled(context, appInfo.getAppPackage())) {
                                        if (DeeplinkUtils.isValidUrl(deeplinkUrl)) {
                                            ThemeLog.d(TAG, "openDeeplink url = " + deeplinkUrl);
                                            DeeplinkUtils.openDeeplink(context, deeplinkUrl);
                                        } else {
                                            ThemeLog.e(TAG, "Invalid deeplink URL");
                                        }
                                    }
                                } else {
                                    ThemeLog.d(TAG, "openApp");
                                    CpdUtils.doStartApplicationWithPackageName(context, appInfo.getAppPackage());
                                }
                            }
                            // Under the needs-experience config, the package is whitelisted before
                            // AppOpenEvent is posted.
                            if (CpdExperienceManager.getInstance().isCPDNeedExperienceApp()) {
                                String packageNameForWhitelist = packageName;
                                ThemeLog.d(TAG, "getPackagerName() " + packageNameForWhitelist + " install success");
                                AppWhiteListManager.getInstance().addPackage(packageNameForWhitelist);
                            }
                            // Posted whenever a launch intent exists, including the smart window
                            // case where nothing is started here.
                            AppOpenEvent openAppEvent = new AppOpenEvent();
                            openAppEvent.setPackageName(appInfo.getAppPackage());
                            EventBus.getDefault().post(openAppEvent);
                        } else {
                            startInstall();
                        }
                    }
                    break;
                // Tags 5 and 6 both resume with the same control type 2 request.
                case 5:
                    ThemeLog.d(TAG, "wolf-cpd onClick: CPD_APP_STATE_PAUSE");
                    resumeInstall();
                    break;
                case 6:
                    ThemeLog.d(TAG, "wolf-cpd onClick: CPD_APP_STATE_CONTINUE");
                    resumeInstall();
                    break;
                case 3:
                    ThemeLog.d(TAG, "wolf-cpd onClick: CPD_APP_STATE_INSTALL");
                    startInstall();
                    break;
                case 4:
                    ThemeLog.d(TAG, "wolf-cpd onClick: CPD_APP_STATE_CANNOT_OPEN");
                    CpdStoreHelper.startStoreDownloadmanagePage();
                    break;
                case 7:
                    ThemeLog.d(TAG, "wolf-cpd onClick: CPD_APP_STATE_TASK");
                    sendStopTask();
                    break;
            }
        } catch (Exception e) {
            ThemeLog.i(TAG, "wolf-cpd handleAppBtnClick: click is error == " + e.getMessage());
        }
    }

    /**
     * Posts control type 4 with no app list; it is reached from tag 7.
     */
    public final void sendStopTask() {
        ControlCpdApkMessage message = new ControlCpdApkMessage();
        message.controlType = 4;
        EventBus.getDefault().post(message);
    }
    /**
     * Cancels and drops any running progress animation; once the field is null, a second call does
     * nothing.
     */
    public void onDestory() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }
    /**
     * Runs on the main thread, and only for a holder registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImmersionResPreviewActivityMessage message) {
        String status = message.strStatus;
        if ("ImmersionResPreviewActivity.onResume".equals(status)) {
            if(progressView!=null){
                // Exposure is turned back on only after 400 ms, so setText calls in that window do
                // not report.
                progressView.postDelayed(ResCpdExchangeAppItem.this::enableExposure,400);
                // This immediate report does not check exposureEnabled, and the current text is
                // reported only when it maps to a button code.
                if(!TextUtils.isEmpty(progressView.getText())) {
                    Integer btnCode = VivoDataReporter.getUsageBtnName(String.valueOf(progressView.getText()));
                    ThemeLog.d(TAG, "onEvent sendItemExposureUsage btnCode: " + btnCode + " mText: " + progressView.getText() +" isResume: "+ exposureEnabled);
                    if (btnCode == null) {
                        return;
                    }
                    sendItemExposureUsage(String.valueOf(progressView.getText()));
                }
            }
        } else if ("ImmersionResPreviewActivity.onPause".equals(status)) {
            // After pause, text changes update the button without sending exposure reports until
            // the next resume.
            this.exposureEnabled = false;
        }
    }
}
