/*
 * Binds one promoted-app card inside a RecyclerView list. It fills the icon, name, version,
 * developer and link rows from a CpdAppDetailBean, colours them from the bound ThemeItem, and
 * drives a CpdProgressView whose label text picks both the card layout and a numeric tag on the
 * button. Install requests leave the holder as ControlCpdApkMessage events on the default
 * EventBus; installAppAndReport also sends click monitors, attribution and a click report.
 * setHolderData must run first, because every later method reads the appInfo and themeItem it
 * stores; setStateText and setProgressText then refresh the button as download data changes.
 * Exposure reports go to the adapter given at construction, gated by exposureEnabled, and
 * progressAnimator is shared state that setProgressText replaces and onDestory cancels.
 */
package app.cpd;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.service.RouteNavigator;
import app.task.FontSizeUtils;
import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.adapter.TouchDispatchListener;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ControlCpdApkMessage;
import com.evmerel.theme.eventbus.ImmersionResPreviewActivityMessage;
import com.evmerel.theme.reslist.SwitchTaskRunnable;
import com.evmerel.theme.rich.cpd.bean.AppDownLoadBean;
import com.evmerel.theme.rich.cpd.bean.CpdAppDetailBean;
import com.evmerel.theme.rich.cpd.bean.CpdExchangeDataBean;
import com.evmerel.theme.service.CPDDataReportManagerService;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.FenlaVioUtils;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.SmartWindowUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.AnimHelper;
import com.evmerel.theme.widget.CpdProgressView;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class CpdExchangeAppViewHolder extends RecyclerView.ViewHolder {
    /**
     * Seconds shown as already experienced before any download data arrives; the constructor
     * formats it into the experienced_second string.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Null until setHolderData binds a card. installApp, reportInstallClick and
     * installAppAndReport do nothing while it is null, but sendItemExposureUsage and several
     * setText branches read it without a check, so it must be bound before a label is set.
     */
    public CpdAppDetailBean appInfo;
    public final View itemView;
    public final ImageView iconView;
    public final TextView nameView;
    public final LinearLayout appInfoLayout;
    public final LinearLayout infoLayout;
    public final TextView editionView;
    public final TextView introView;
    public final TextView privacyView;
    public final TextView privacyDivider;
    public final TextView limitsView;
    public final TextView cradleView;
    public final CpdProgressView progressView;
    public final TextView experiencedView;
    public final TextView separatorView;
    /**
     * When false, setHolderData leaves the button label and layout as they were instead of
     * applying the initial install state.
     */
    public boolean showInstallButton = true;
    public ThemeItem themeItem;
    /**
     * Card position within the exchange list. It becomes the last segment of the install module id
     * and the app_pos report value.
     */
    public int appPosition = 0;
    /**
     * Receives item exposure reports; when it is null, sendItemExposureUsage sends nothing.
     */
    public final CpdAppListAdapter exposureListener;
    /**
     * Gates exposure reports sent from setText. onEvent clears it when the preview page pauses;
     * the resume path in onEvent reports without checking it.
     */
    public boolean exposureEnabled = true;
    public final Context context;
    /**
     * Adapter position fixed at construction. A value above 0 adds vertical padding, and a value
     * above 1 skips the install label in setHolderData and selects the smaller button font.
     */
    public final int index;
    /**
     * Animator from the last setProgressText call. It is cancelled before a new one starts so that
     * two animations never drive the bar at once.
     */
    public ValueAnimator progressAnimator;
    public final ViewGroup cpdLayout;

    public CpdExchangeAppViewHolder(Context context, View itemView, int position, CpdAppListAdapter exposureListener) {
        super(itemView);
        this.exposureListener = exposureListener;
        this.context = context;
        this.index = position;
        this.itemView = itemView;
        cpdLayout = itemView.findViewById(R.id.mCpdLayout);
        // Horizontal padding is margin_16 by default and margin_20 for free-pick experiment types
        // 3 and 4.
        int padding = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_16);
        if(ThemeUtils.getFreePickExperimentType() == 3
                || ThemeUtils.getFreePickExperimentType() == 4) {
            // 新实验调整整体边距
            padding = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_20);
        }
        // Only rows after the first get margin_12 above and below, so the first card sits flush
        // with the top and bottom of its container.
        cpdLayout.setPadding(padding, position > 0 ? ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_12) : 0, padding,
                position > 0 ? ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_12) : 0);

        iconView = itemView.findViewById(R.id.res_cpd_exchange_app_icon);
        nameView = itemView.findViewById(R.id.res_cpd_exchange_app_name);
        nameView.setTypeface(FontUtils.getHanYiTypeface(65, 0, true, true));

        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), nameView, 4);
        appInfoLayout = itemView.findViewById(R.id.res_cpd_exchange_app_info);
        infoLayout = itemView.findViewById(R.id.res_cpd_info_layout);
        editionView = itemView.findViewById(R.id.res_cpd_exchange_app_edition_info);
        editionView.setTypeface(FontUtils.getHanYiTypeface(55, 0, true, true));
        introView = itemView.findViewById(R.id.res_cpd_exchange_app_introduce_info);
        introView.setTypeface(FontUtils.getHanYiTypeface(55, 0, true, true));
        privacyView = itemView.findViewById(R.id.res_cpd_exchange_app_privacy_info);
        privacyView.setTypeface(FontUtils.getHanYiTypeface(55, 0, true, true));
        privacyDivider = itemView.findViewById(R.id.res_cpd_exchange_app_privacy_info_division);
        limitsView = itemView.findViewById(R.id.res_cpd_exchange_app_limits_info);
        limitsView.setTypeface(FontUtils.getHanYiTypeface(55, 0, true, true));
        cradleView = itemView.findViewById(R.id.res_cpd_exchange_app_cradle_info);
        progressView = itemView.findViewById(R.id.res_cpd_exchange_app_progress);
        ThemeUtils.setNightMode(progressView, 0);
        experiencedView = itemView.findViewById(R.id.res_cpd_exchange_app_experienced);
        experiencedView.setTypeface(FontUtils.getHanYiTypeface(55, 0, true, true));
        // Starts the experienced label at DEFAULT_VALUE out of the configured total. For example,
        // with a total of 30 it is formatted with 0 and 30. setStateText later overwrites it once
        // the download completes.
        experiencedView.setText(ThemeApp.getInstance().getResources().getString(R.string.experienced_second, DEFAULT_VALUE, CpdExperimentManager.getInstance().getTotalExperienceTime()));
        separatorView = itemView.findViewById(R.id.res_cpd_exchange_app_separator);

    }

    /**
     * 安装应用
     */
    public final void installApp() {
        // Both theme and app data are needed to build the module id, so nothing is posted when
        // either is missing. Any exception from the conversion or the post is logged and
        // swallowed.
        if (null != themeItem && null != appInfo) {
            try {
                ArrayList<PackageData> storeDataList = new ArrayList<PackageData>();
                // Module id format is category_resId_com.evmerel.theme_prePrice_appPosition. For
                // example, category 1, resId 88, prePrice 5 and position 2 give
                // "1_88_com.evmerel.theme_5_2".
                StringBuffer sb = new StringBuffer();
                sb.append(themeItem.getCategory());
                sb.append('_');
                sb.append(themeItem.getResId());
                sb.append("_com.evmerel.theme_");
                sb.append(themeItem.getPrePrice());
                sb.append('_');
                sb.append(appPosition);

                ThemeLog.d("ResCpdExchangeAppItem", "wolf-cpd installAPP CPD_APP_STATE_INSTALL: mModuleId = " + sb.toString());

                // Converts the card bean into the store's PackageData, tagged with the module id.
                // It is sent as a one-element list.
                PackageData storeData = CpdUtils.cpdData2StoreData(appInfo, sb.toString());
                storeDataList.add(storeData);
                ControlCpdApkMessage cpdApkMessage = new ControlCpdApkMessage();
                cpdApkMessage.controlCpdDataList = storeDataList;
                // This method posts control type 2, while installAppAndReport posts control type 1
                // for the same data; the subscriber decides what each type does.
                cpdApkMessage.controlType = 2;
                EventBus.getDefault().post(cpdApkMessage);
            } catch (Exception e) {
                ThemeLog.e("ResCpdExchangeAppItem", "wolf-cpd installAPP Exception = " + e);
            }
        }
    }

    /**
     * Extends the shared reporter map with the theme category and card position. For example,
     * category 1 at position 2 adds themetype "1" and app_pos "2" before the install-button click
     * is reported.
     */
    public final void reportInstallClick() {
        if (null != appInfo  && null != themeItem) {
            HashMap<String, String> dataMap = CpdUtils.packageAppInfoForReporter(appInfo, themeItem);
            dataMap.put("themetype", String.valueOf(themeItem.getCategory()));
            dataMap.put("app_pos", String.valueOf(appPosition));
            VivoDataReporter.getInstance().reportCpdSingleInstallBtnClick(themeItem.getCategory(), dataMap);
        }
    }


    /**
     * 广告应用安装上报中间站, 且上报相关广告链接
     */
    public final void installAppAndReport() {
        // Builds the same category_resId_com.evmerel.theme_prePrice_appPosition module id as
        // installApp and posts it with control type 1.
        if (null != themeItem && null != appInfo) {
            try {
                ArrayList<PackageData> storeDataList = new ArrayList<PackageData>();
                StringBuffer sb = new StringBuffer();
                sb.append(themeItem.getCategory());
                sb.append('_');
                sb.append(themeItem.getResId());
                sb.append("_com.evmerel.theme_");
                sb.append(themeItem.getPrePrice());
                sb.append('_');
                sb.append(appPosition);

                ThemeLog.d("ResCpdExchangeAppItem", "wolf-cpd installAPP CPD_APP_STATE_INSTALL: mModuleId = " + sb.toString());

                PackageData storeData = CpdUtils.cpdData2StoreData(appInfo, sb.toString());
                storeDataList.add(storeData);
                ControlCpdApkMessage cpdApkMessage = new ControlCpdApkMessage();
                cpdApkMessage.controlCpdDataList = storeDataList;
                cpdApkMessage.controlType = 1;
                EventBus.getDefault().post(cpdApkMessage);

                // The report service is looked up at call time. If it is absent, the monitor and
                // attribution reports are skipped, but the install click is still reported.
                CPDDataReportManagerService cpdDataReportManagerService = RouteNavigator.getService(CPDDataReportManagerService.class);
                if (null != cpdDataReportManagerService) {
                    // The message is already posted by this point, so an exception here skips only
                    // the remaining reports, not the install.
                    cpdDataReportManagerService.reportClickMonitorUrlStr(appInfo.getClickMonitors());
                    cpdDataReportManagerService.reportCpdAttributionUrlStr(BusinessConstants.PAY_CPD_TYPE);
                }
                // 安装按钮点击上报
                reportInstallClick();
            } catch (Exception e) {
                ThemeLog.e("ResCpdExchangeAppItem", "wolf-cpd installAPP Exception = " + e);
            }
        }
    }

    /**
     * 渐变动画
     */
    public final void animateProgressAlpha(float oldAlpha, float newAlpha) {
        // Fades the progress button from oldAlpha to newAlpha over 200 ms on a cubic curve with
        // control points (0.4, 0) and (0.6, 1). The final alpha is also handed to
        // AlphaAnimatorListener.
        if (progressView == null) {
            return;
        }
        ObjectAnimator oa = ObjectAnimator.ofFloat(progressView, "alpha", new float[]{oldAlpha, newAlpha});
        oa.addListener(new AlphaAnimatorListener(this, newAlpha));
        oa.setDuration(200);
        oa.setInterpolator(new PathInterpolator(0.4f, 0, 0.6f, 1));
        oa.start();
    }

    /**
     * Maps a layout state from 1 to 6 to row visibility. States 1, 3 and 4 show the progress
     * button with the info rows, state 2 hides the button, and states 5 and 6 replace the info
     * rows with the experienced label. Any other value changes no visibility but still resets the
     * end padding.
     */
    public final void updateCpdLayout(int textState) {
        ThemeLog.d("ResCpdExchangeAppItem", "updateCpdLayout: status == " + textState);
        int marginEnd = 0;
        // Only state 1 reserves margin_4 at the end of the info layout; every other state leaves
        // marginEnd at 0.
        if (textState == 1) {
            marginEnd = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_4);
            progressView.setVisibility(View.VISIBLE);
            experiencedView.setVisibility(View.GONE);
            // States 1 to 4 force the developer row visible, even if setHolderData hid it because
            // the developer name was empty.
            cradleView.setVisibility(View.VISIBLE);
            appInfoLayout.setVisibility(View.VISIBLE);
            // The separator follows the developer row, so it is visible in states 1 to 4 and gone
            // in states 5 and 6.
            if (cradleView.getVisibility() == View.VISIBLE) {
                separatorView.setVisibility(View.VISIBLE);
            } else {
                separatorView.setVisibility(View.GONE);
            }
        } else if (textState == 2) {
            progressView.setVisibility(View.GONE);
            experiencedView.setVisibility(View.GONE);
            cradleView.setVisibility(View.VISIBLE);
            appInfoLayout.setVisibility(View.VISIBLE);
            if (cradleView.getVisibility() == View.VISIBLE) {
                separatorView.setVisibility(View.VISIBLE);
            } else {
                separatorView.setVisibility(View.GONE);
            }
        } else if (textState == 3) {
            progressView.setVisibility(View.VISIBLE);
            experiencedView.setVisibility(View.GONE);
            cradleView.setVisibility(View.VISIBLE);
            appInfoLayout.setVisibility(View.VISIBLE);
            if (cradleView.getVisibility() == View.VISIBLE) {
                separatorView.setVisibility(View.VISIBLE);
            } else {
                separatorView.setVisibility(View.GONE);
            }
        } else if (textState == 4) {
            progressView.setVisibility(View.VISIBLE);
            experiencedView.setVisibility(View.GONE);
            cradleView.setVisibility(View.VISIBLE);
            appInfoLayout.setVisibility(View.VISIBLE);
            if (cradleView.getVisibility() == View.VISIBLE) {
                separatorView.setVisibility(View.VISIBLE);
            } else {
                separatorView.setVisibility(View.GONE);
            }
        } else if (textState == 5) {
            progressView.setVisibility(View.VISIBLE);
            // In state 5 the experienced label keeps the progress text from setStateText when
            // experience time is required. Otherwise it is replaced with the plain get-app string.
            if (!CpdExperimentManager.getInstance().isCPDNeedExperienceApp()) {
                experiencedView.setText(ThemeApp.getInstance().getResources().getString(R.string.res_cpd_get_app));
            }
            experiencedView.setVisibility(View.VISIBLE);
            cradleView.setVisibility(View.GONE);
            appInfoLayout.setVisibility(View.GONE);
            if (cradleView.getVisibility() == View.VISIBLE) {
                separatorView.setVisibility(View.VISIBLE);
            } else {
                separatorView.setVisibility(View.GONE);
            }
        } else if (textState == 6) {
            progressView.setVisibility(View.VISIBLE);
            experiencedView.setVisibility(View.VISIBLE);
            cradleView.setVisibility(View.GONE);
            appInfoLayout.setVisibility(View.GONE);
            if (cradleView.getVisibility() == View.VISIBLE) {
                separatorView.setVisibility(View.VISIBLE);
            } else {
                separatorView.setVisibility(View.GONE);
            }
        }
        // Runs on every call, so leaving state 1 removes the margin_4 it added.
        infoLayout.setPadding(0, 0, marginEnd, 0);
    }

    /**
     * 页面销毁
     */
    public void onDestory() {
        // Cancelling stops the running animation; clearing the field lets the next setProgressText
        // start from the bar's current value.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    /**
     * 订阅广播，监听资源详情页面生命周期变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImmersionResPreviewActivityMessage message) {
        // Runs on the main thread whenever the holder is registered as an EventBus subscriber. It
        // reacts only to the preview page's onResume and onPause statuses and ignores all others.
        String status = message.strStatus;
        if ("ImmersionResPreviewActivity.onResume".equals(status) && progressView != null) {
            // After a resume it schedules SwitchTaskRunnable with code 4 on the button's handler
            // 400 ms later.
            progressView.postDelayed(new SwitchTaskRunnable(4, this), 400);
            if(!TextUtils.isEmpty(progressView.getText())) {
                CharSequence text = progressView.getText();
                // The current label is re-reported as an exposure only if FenlaVioUtils maps it to
                // a usage button code; an empty or unmapped label sends nothing.
                Integer btnCode = FenlaVioUtils.getUsageBtnName(String.valueOf(text));
                ThemeLog.d("ResCpdExchangeAppItem", "onEvent sendItemExposureUsage btnCode: " + btnCode + " mText: " + text + " isResume: " + exposureEnabled);
                if (btnCode == null) return;
                sendItemExposureUsage(String.valueOf(text));
            }
        } else if ("ImmersionResPreviewActivity.onPause".equals(status)) {
            // Pausing stops setText from sending further exposure reports.
            exposureEnabled = false;
        }
    }

    public void sendItemExposureUsage(String text) {
        if (this.exposureListener != null) {
            // The experience value is the bean's experience duration, or 0 when there is no
            // download bean. It becomes -1 when the label is the go-experience string. For
            // example, a duration of 15 with any other label is sent as "15".
            AppDownLoadBean appData = appInfo.getAppDownLoadBean();
            int duration = appData != null ? appData.getExperienceDuration() : 0;
            int experience = duration;
            if (itemView.getResources().getString(R.string.go_experience).equals(text)) {
                experience = -1;
            }
            this.exposureListener.sendItemExposureUsage(appInfo, text, String.valueOf(experience));
        }
    }

    /**
     * ViewHolder赋值
     *
     * @param theme 主题数据
     * @param data  单条卡片数据
     */
    public void setHolderData(CpdAppDetailBean data, ThemeItem theme, boolean needShowInstallButton, int dataPostion) {
        // The fields are stored before the null check, so a null data argument still clears
        // appInfo, and setStateText then does nothing.
        themeItem = theme;
        appInfo = data;
        showInstallButton = needShowInstallButton;
        appPosition = dataPostion;
        ThemeLog.i("ResCpdExchangeAppItem", "wolf-cpd setProgressText : start update cpd view");
        if (appInfo != null) {
            ThemeLog.i("ResCpdExchangeAppItem", "wolf-cpd setProgressText : start update cpd view mCpdIThemeAppInfoVO != null");
            if (iconView != null) {
                // When the screen's dp width differs from the base rate, the icon is reset to a
                // fixed square of cpd_exchange_app_icon_width.
                if (ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance()) != 1.0f) {
                    ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                    layoutParams.height = layoutParams.width = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.cpd_exchange_app_icon_width);
                    iconView.setLayoutParams(layoutParams);
                }
                // The icon loads at high priority with disk caching on.
                ImageLoadInfo info = new ImageLoadInfo();
                info.url = appInfo.getIconUrl();
                info.imageView = iconView;
                info.priority = Priority.HIGH;
                info.diskcache = true;
                ImageLoadUtils.displayCpdAppIcon(info);
            }
            if (null != nameView) {
                nameView.setText(appInfo.getAppName());
            }
            if (null != editionView) {
                editionView.setText(ThemeApp.getInstance().getResources().getString(R.string.current_version_new) + appInfo.getVersionName());
            }
            if (null != cradleView) {
                // With no developer name, the developer row is hidden. updateCpdLayout states 1 to
                // 4 show it again.
                if (!TextUtils.isEmpty(appInfo.getDeveloperName())) {
                    cradleView.setText(appInfo.getDeveloperName());
                } else {
                    cradleView.setVisibility(View.GONE);
                }
            }
            if(showInstallButton) {
                // Cards at index 0 and 1 get the full install label through setText. Later cards
                // only switch to layout state 2, which hides the progress button.
                if(index > 1) {
                    updateCpdLayout(2);
                } else {
                   setText(ThemeApp.getInstance().getString(R.string.res_cpd_get_app_install));
                }
            }

            String colorKey = CommonUtils2.getInstance().getFinallyColorKey(themeItem);

            ThemeApp.getInstance().getResources();
            // The link texts take a full-strength C colour from the theme's colour key at night
            // and the D colour by day.
            if (ThemeUtils.isNightMode()) {
                int colour = ThemeColorUtils.newInstance().getHSBColourC(colorKey, 1.0f);
                introView.setTextColor(colour);
                privacyView.setTextColor(colour);
                limitsView.setTextColor(colour);
            } else {
                int colour = ThemeColorUtils.newInstance().getHSBColourD(colorKey);
                introView.setTextColor(colour);
                privacyView.setTextColor(colour);
                limitsView.setTextColor(colour);
            }
            // One ButtonClickListener class handles all three links, told apart by codes 0, 1 and
            // 2.
            introView.setOnClickListener(new ButtonClickListener(this, 0));
            // The privacy link and its divider are hidden together, so no stray divider remains
            // when there is no policy URL.
            if (!TextUtils.isEmpty(appInfo.getPrivacyPolicyUrl())) { // 存在隐私协议时才显示
                privacyView.setOnClickListener(new ButtonClickListener(this, 1));
            } else {
                privacyView.setVisibility(View.GONE);
                privacyDivider.setVisibility(View.GONE);
            }
            limitsView.setOnClickListener(new ButtonClickListener(this, 2));

            if (null != themeItem) {
                ThemeUtils.setNightMode(progressView, 0);
                // Falls back to the default colour interval when the theme has none. The bar
                // colours are taken at 0.3 and full strength.
                String colorInterval = ThemeColorUtils.DEFAULT_COLOR_INTERVAL;
                ThemeItem themeForColor = themeItem;
                if(themeForColor != null && !TextUtils.isEmpty(themeForColor.getColorInterval())) {
                    colorInterval = themeItem.getColorInterval();
                }
                progressView.changeProgressColor(ThemeColorUtils.newInstance().getHSBColourC(colorInterval, 0.3F), ThemeColorUtils.newInstance().getHSBColourC(colorInterval, 1f), ThemeColorUtils.newInstance().getHSBColourC(colorInterval, 1f));
                // Both click and touch go through this holder. setText later removes the touch
                // listener once the success label is shown.
                progressView.setOnClickListener(new AppButtonClickListener(this));
                progressView.setOnTouchListener(new TouchDispatchListener(5, this));
            }

            // 添加无障碍描述
            StringBuilder builder = new StringBuilder();
            if (null != nameView.getText()) {
                builder.append(nameView.getText());
            }

            AccessibilityUtils2.setDoubleTapDesc(cpdLayout, builder.toString());
        }
        // Runs even when data is null, so the button reflects the bound bean's current state right
        // after binding.
        setStateText();
    }

    /**
     * 设置下载进度并更新进度条，并跟随下载状态变化
     */
    public void setProgressText() {
        // Acts only when the download bean reports progress above 0, so an idle or reset download
        // leaves the bar untouched.
        if (null != appInfo) {
            AppDownLoadBean downloadData = appInfo.getAppDownLoadBean();
            // 获取进度
            if (downloadData != null && downloadData.getmProgress() > 0) {
                float currentPrecent = progressView.getProgress();
                // The bar never moves backwards. For example, a bar at 40 receiving 30 returns at
                // once, while a bar at 30 receiving 60 animates from 30 to 60.
                if (currentPrecent > downloadData.getmProgress()) {
                    return;
                } else {
                    if (progressAnimator != null) {
                        progressAnimator.cancel();
                        progressAnimator = null;
                    }
                    // With nothing shown yet, the bar jumps straight to the reported value instead
                    // of animating from 0.
                    if (currentPrecent <= 0) {
                        progressView.setCurrentDownloadProgress(downloadData.getmProgress());
                    } else {
                        progressAnimator = ValueAnimator.ofFloat(currentPrecent, downloadData.getmProgress());
                        progressAnimator.setInterpolator(AnimHelper.LINEAR_INTERPOLATOR);
                        progressAnimator.addUpdateListener(new ProgressUpdateListener(this));
                        // The duration comes from the gap between the current and target progress,
                        // and ProgressUpdateListener receives each animated value.
                        progressAnimator.setDuration(ThemeUtils.getResDownloadProgressTime(currentPrecent, downloadData.getmProgress()));
                        progressAnimator.start();
                        // Status 4, marked as download complete in setStateText, sets the bar to
                        // 100. Any other status sets the reported value while the animator runs.
                        if (downloadData.getDownloadStatus() == 4) {
                            progressView.setCurrentDownloadProgress(100);
                        } else {
                            progressView.setCurrentDownloadProgress(downloadData.getmProgress());
                        }
                    }
                    // Any positive progress switches the label to the pause string, which makes
                    // setText choose layout state 1 and tag 5.
                    setText(ThemeApp.getInstance().getString(R.string.downloading_pause));
                }
            }
        }
    }

    /**
     * 设置按钮状态
     */
    public void setStateText() {
        if (null != appInfo) {
            AppDownLoadBean downloadData = appInfo.getAppDownLoadBean();
            // A missing bean or empty app state leaves the button untouched. Otherwise the state
            // string itself is the label passed to setText.
            if (downloadData != null && !TextUtils.isEmpty(downloadData.getAppState())) {
                setText(downloadData.getAppState());
                if (4 == downloadData.getDownloadStatus()) { // 下载完成
                    // When experience time is required, success is shown only if a positive total
                    // has been reached. For example, with a total of 30, a duration of 12 gives
                    // the 12-of-30 text and a duration of 30 gives the success text; a total of 0
                    // always gives the seconds text.
                    if (CpdExperimentManager.getInstance().isCPDNeedExperienceApp()) {
                        int totalExperienceTime = CpdExperimentManager.getInstance().getTotalExperienceTime();
                        if (totalExperienceTime > 0 && downloadData.getExperienceDuration() >= CpdExperimentManager.getInstance().getTotalExperienceTime()) {
                            experiencedView.setText(ThemeApp.getInstance().getResources().getString(R.string.experienced_success));
                        } else {
                            experiencedView.setText(ThemeApp.getInstance().getResources().getString(R.string.experienced_second, downloadData.getExperienceDuration(), totalExperienceTime));
                        }
                    } else {
                        experiencedView.setText(ThemeApp.getInstance().getResources().getString(R.string.res_cpd_get_app));
                    }
                }
            }
        }
    }


    /**
     * 按钮赋值
     *
     * @param mText 文案
     */
    public void setText(String mText) {
        CommonUtils2.getInstance().getFinallyColorKey(themeItem);
        Resources resources = ThemeApp.getInstance().getResources();
        ThemeLog.d("ResCpdExchangeAppItem", "setText: text == " + mText);
        // The label is matched against known strings in order, and the first match wins. Each
        // branch sets the button's tag and layout state, and unmatched text is still shown on the
        // button.
        if (TextUtils.equals(mText, resources.getString(R.string.res_cpd_get_app_waiting_install))) {
            progressView.setTag(-1);
            updateCpdLayout(1);
        } else if (TextUtils.equals(mText, resources.getString(R.string.apk_installing_hint))) {
            progressView.setTag(-1);
            mText = resources.getString(R.string.apk_installing_hint);
            updateCpdLayout(1);
        } else if (TextUtils.equals(mText, resources.getString(R.string.wait))) { // 等待中
            progressView.setTag(4);
            updateCpdLayout(4);
        } else if (TextUtils.equals(mText, resources.getString(R.string.res_cpd_get_app_install))) {
            if (null != themeItem) {
                // Saved data is keyed per theme resource, so a resId of 88 reads
                // "cpd_app_info_88".
                String uuid = "cpd_app_info_" + themeItem.getResId();
                List<CpdAppDetailBean> cpdIThemeAppInfoList = CpdUtils.getSaveThemeCpdAppInfo(uuid);
                CpdExchangeDataBean exchangeData = CpdUtils.getCpdExchangeDataBean(uuid);
                // Tag 3 needs both a saved app list of a showable size and exchange data with a
                // sequence id. Otherwise the tag is 7, and the label becomes the free-install text
                // in any free-pick experiment. With no theme item the tag is left unchanged.
                if(CpdUtils.isListSizeFitCpdShow(cpdIThemeAppInfoList)
                        && exchangeData != null && !TextUtils.isEmpty(exchangeData.getSequenceId())) {
                    progressView.setTag(3);
                } else {
                    if(ThemeUtils.getFreePickExperimentType() != 0) {
                        mText = resources.getString(R.string.Install_apps_get_free_text);
                    }
                    progressView.setTag(7);
                }

            }
            updateCpdLayout(4);
        } else if (TextUtils.equals(mText, CpdExperimentManager.getInstance().getAppDownloadFinishedStr())) { // 下载完成
            progressView.setTag(2);
            updateCpdLayout(5);
            SmartWindowUtils.queryFreeFormAppInfoList();
        } else if (TextUtils.equals(mText, resources.getString(R.string.res_cpd_get_app_success))) {
            progressView.setTag(-1);
            // After a successful install the touch listener is removed, while the click listener
            // stays.
            progressView.setOnTouchListener(null);
            updateCpdLayout(5);
        } else if (TextUtils.equals(mText, resources.getString(R.string.downloading_continue))) { // 恢复下载
            // On resume, the progress is saved under the name view's current text only if no value
            // is stored there yet, so an earlier saved progress is kept. appInfo must be bound
            // here because its name is read.
            if (nameView != null && !TextUtils.isEmpty(appInfo.getAppName())) {
                progressView.setCpdAppName(appInfo.getAppName());
                int extra = SharedPrefUtils.getIntSPValue((String) nameView.getText(), 0);
                nameView.setText(appInfo.getAppName());
                if (extra == 0) {
                    SharedPrefUtils.putIntSPValue((String) nameView.getText(), progressView.getProgress());
                }
            }
            updateCpdLayout(3);
            progressView.setTag(6);
        } else if (TextUtils.equals(mText, resources.getString(R.string.downloading_pause))) {
            if (nameView != null && !TextUtils.isEmpty(appInfo.getAppName())) {
                // Pausing removes the value saved under the app name, so the next resume stores a
                // fresh one.
                SharedPrefUtils.removeIntSPValue(appInfo.getAppName());
            }
            updateCpdLayout(1);
            progressView.setTag(5);
        } else if (TextUtils.equals(mText, resources.getString(R.string.empty_retry_text))) { // 重试
            // On retry, the experienced label is recoloured and shows the install-failure message
            // in layout state 5.
            progressView.setTag(3);
            int color = resources.getColor(R.color.exchange_status_color);
            experiencedView.setTextColor(color);
            experiencedView.setText(resources.getText(R.string.cpd_app_install_fail_retry));
            updateCpdLayout(5);
        }

        // Exposure is reported only when the label actually changes, so setting the same text
        // again does not report twice. The comparison runs before the new text is applied.
        if (!TextUtils.equals(progressView.getText(), mText)) {
            Integer btnCode = FenlaVioUtils.getUsageBtnName(mText);
            if (exposureEnabled && btnCode != null) {
                ThemeLog.d("ResCpdExchangeAppItem", "onTextChanged sendItemExposureUsage: " + " btnCode: " + btnCode + " text: " + mText + " mText: " + progressView.getText());
                sendItemExposureUsage(mText);
            }
        }
        // Both sizes are scaled with font level 5. When no free-pick experiment is active, every
        // card uses the 12 sp size; otherwise the first two cards use the 15 sp size.
        float text12 = context.getResources().getDimensionPixelSize(R.dimen.cpd_text_12_sp);
        float text15 = context.getResources().getDimensionPixelSize(R.dimen.cpd_text_15_sp);
        float text12Size = FontSizeUtils.calculateFontSizeWithFontLevel(context, text12, 5);
        float text15Size = FontSizeUtils.calculateFontSizeWithFontLevel(context, text15, 5);
        if(ThemeUtils.getFreePickExperimentType() == 0) {
            progressView.setText(mText, text12Size, true);
        } else {
            // 首个资源字号较大，其余为12号字
            progressView.setText(mText, index <= 1 ? text15Size : text12Size, index > 1);
        }
    }
}
