/*
 * Handles a tap on a recommended app's action button in a list row. If the button text matches one
 * of four known labels, it first reports a click event. Then, if the network is up and the
 * progress view carries a state tag, it dispatches on that tag. The actions are: launch or
 * deep-link an installed app, start or resume an install through the view holder, open the store's
 * download page, or post an event bus message. The button text drives only the report and the
 * numeric tag drives only the action, so whoever sets the button state must keep the two
 * consistent.
 */
package app.cpd;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.eventbus.EventBusHelper;
import app.usage.AppUsageStatsHolder;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.eventbus.ControlCpdApkMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.cpd.bean.AppDownLoadBean;
import com.evmerel.theme.rich.cpd.bean.CpdAppDetailBean;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeeplinkUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.SmartWindowUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.torviria.core.utils.VStringUtils;

public final class AppButtonClickListener implements View.OnClickListener {

    /**
     * Row whose progress view, app info, context and exposure listener are read fresh on every
     * click.
     */
    public final CpdExchangeAppViewHolder owner;

    public AppButtonClickListener(CpdExchangeAppViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        final CpdExchangeAppViewHolder holder = this.owner;
        String btnText = holder.progressView.getText();
        if (!TextUtils.isEmpty(btnText)) {
            // Only the install, open, experience and retry labels are reported; any other text
            // skips reporting but still reaches the tag dispatch below.
            if (btnText.equals(view.getResources().getString(R.string.res_cpd_get_app_install)) ||
                    btnText.equals(view.getResources().getString(R.string.res_cpd_get_app_open)) ||
                    btnText.equals(view.getResources().getString(R.string.go_experience)) ||
                    btnText.equals(view.getResources().getString(R.string.empty_retry_text))) {
                // 数据统计
                if (holder.exposureListener != null) {
                    AppDownLoadBean appDown = holder.appInfo.getAppDownLoadBean();
                    // Duration comes from the download bean and falls back to 0 when there is
                    // none; the experience label then overrides it with -1.
                    int duration = appDown != null ? appDown.getExperienceDuration() : 0;
                    if (holder.itemView.getResources().getString(R.string.go_experience).equals(btnText)) {
                        duration = -1;
                    }
                    // Window type for the report is "1" when both the experiment config and the
                    // package allow a smart window, and "2" when either does not. Install and
                    // retry labels, which open no app, report "-1".
                    String windowType;
                    if (holder.itemView.getResources().getString(
                            R.string.go_experience).equals(btnText) || holder.itemView.
                            getResources().getString(R.string.res_cpd_get_app_open).equals(btnText)) {
                        boolean supportSmartWindow;
                        if (SmartWindowUtils.isSupportSmartWindowForConfig(
                                CpdExperimentManager.getInstance().isCPDNeedExperienceApp()) &&
                                SmartWindowUtils.isSupportSmartWindowForPackage(
                                        holder.appInfo.getAppPackage())) {
                            supportSmartWindow = true;
                        } else {
                            supportSmartWindow = false;
                        }
                        if (supportSmartWindow) {
                            windowType = "1";
                        } else {
                            windowType = "2";
                        }
                    } else {
                        windowType = "-1";
                    }
                    // For example, tapping the open label for a package that supports a smart
                    // window reports the bean's duration with window type "1", while the
                    // experience label reports "-1" and "1".
                    holder.exposureListener.sendItemClickUsage(
                            holder.appInfo, btnText, String.valueOf(duration), windowType);
                }
            }
        }
        Context context = holder.context;
        try {
            // With no network the click ends after the report: a toast is shown, except in lite
            // mode where nothing is shown.
            if (NetworkUtilities.isNetworkDisConnect()) {
                if (CommonUtils2.getInstance().isLite()) {
                    return;
                }
                ThemeApp instance = ThemeApp.getInstance();
                ToastUtils.showToast(instance,
                        instance.getResources().getString(R.string.make_font_network_not_toast));
                return;
            }
            // The tag holds the row's app state, so without it no action can be chosen.
            if (holder.progressView == null || holder.progressView.getTag() == null) {
                ThemeLog.e("ResCpdExchangeAppItem",
                        "handleAppBtnClick: mCpdProgress == null");
                return;
            }
            int tag;
            if (holder.progressView.getTag() != null) {
                // The tag's string form is parsed into the state number the switch below acts on.
                tag = NumberUtils.parseInt(holder.progressView.getTag().toString());
            } else {
                tag = -1;
            }
            ThemeLog.d("ResCpdExchangeAppItem",
                    "wolf-cpd handleAppBtnClick: btnTag = " + tag);
            switch (tag) {
                case 2: {
                    ThemeLog.d("ResCpdExchangeAppItem",
                            "wolf-cpd onClick: CPD_APP_STATE_UN_OPEN");
                    CpdAppDetailBean appInfo = holder.appInfo;
                    if (appInfo != null) {
                        String appPackage = appInfo.getAppPackage();
                        // A non-null launch intent means the package can be started. A null intent
                        // falls through to installAppAndReport, so the app is treated as not
                        // installed.
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage(appPackage);
                        String deeplink = CpdUtils.getDeeplinkFromVO(holder.appInfo);
                        if (intent != null) {
                            // Without smart window support, the app is opened here: through the
                            // deeplink if there is one and the package is installed, otherwise by
                            // package name. With support, nothing is launched in this method and
                            // only the CpdAppInfo event below is posted.
                            if (!SmartWindowUtils.isSupportSmartWindowForPackage(appPackage) ||
                                    !SmartWindowUtils.isSupportSmartWindowForConfig(
                                            CpdExperimentManager.getInstance().isCPDNeedExperienceApp())) {
                                ThemeLog.d("ResCpdExchangeAppItem",
                                        "wolf-cpd onClick: not support smart window" + appPackage);
                                if (!VStringUtils.isEmpty(deeplink)) {
                                    if (PackageInstallUtils.
                                            isAppInstalled(context, holder.appInfo.getAppPackage())) {
                                        // An invalid deeplink is only logged; there is no fallback
                                        // to a plain launch by package name.
                                        if (DeeplinkUtils.isValidUrl(deeplink)) {
                                            ThemeLog.d("ResCpdExchangeAppItem",
                                                    "openDeeplink url = " + deeplink);
                                            DeeplinkUtils.openDeeplink(context, deeplink);
                                        } else {
                                            ThemeLog.e("ResCpdExchangeAppItem",
                                                    "Invalid deeplink URL");
                                        }
                                    }
                                } else {
                                    ThemeLog.d("ResCpdExchangeAppItem", "openApp");
                                    CpdUtils.doStartApplicationWithPackageName(context,
                                            holder.appInfo.getAppPackage());
                                }
                            }
                            // In the experience experiment the package is handed to
                            // AppUsageStatsHolder each time it is opened from here.
                            if (CpdExperimentManager.getInstance().isCPDNeedExperienceApp()) {
                                ThemeLog.d("ResCpdExchangeAppItem",
                                        "getPackagerName() " + appPackage + " install success");
                                AppUsageStatsHolder.getInstance().addPackage(appPackage);
                            }
                            CpdAppInfo appinfo = new CpdAppInfo();
                            appinfo.setPackageName(holder.appInfo.getAppPackage());
                            appinfo.setDeeplink(deeplink);
                            // Posted for every launchable app, whichever branch above opened it,
                            // carrying the package and the deeplink, which may be empty.
                            EventBusHelper.getDefault().post(appinfo);
                            return;
                        }
                        holder.installAppAndReport();
                    }
                    return;
                }
                case 3:
                    ThemeLog.d("ResCpdExchangeAppItem",
                            "wolf-cpd onClick: CPD_APP_STATE_INSTALL");
                    // State 3 installs and reports, while states 5 and 6 below call installApp
                    // without the report.
                    holder.installAppAndReport();
                    return;
                case 4:
                    ThemeLog.d("ResCpdExchangeAppItem",
                            "wolf-cpd onClick: CPD_APP_STATE_CANNOT_OPEN");
                    // State 4 hands the user over to the store's own download management page.
                    AppStoreServiceManager.startStoreDownloadmanagePage();
                    return;
                case 5:
                    ThemeLog.d("ResCpdExchangeAppItem",
                            "wolf-cpd onClick: CPD_APP_STATE_PAUSE");
                    holder.installApp();
                    return;
                case 6:
                    ThemeLog.d("ResCpdExchangeAppItem",
                            "wolf-cpd onClick: CPD_APP_STATE_CONTINUE");
                    holder.installApp();
                    return;
                case 7: {
                    ThemeLog.d("ResCpdExchangeAppItem",
                            "wolf-cpd onClick: CPD_APP_STATE_TASK");
                    // Control type 4 is carried to whichever event bus subscriber handles
                    // ControlCpdApkMessage.
                    ControlCpdApkMessage message = new ControlCpdApkMessage();
                    message.controlType = 4;
                    EventBusHelper.getDefault().post(message);
                    return;
                }
                // Any other tag value does nothing.
                default:
                    return;
            }
        } catch (Exception e) {
            // Any exception from the actions above is logged and swallowed, so a failing action
            // never propagates out of the click handler.
            androidx.profileinstaller.c_2.o(e, new StringBuilder("wolf-cpd handleAppBtnClick: click is error == "),
                    "ResCpdExchangeAppItem");
        }
    }
}
