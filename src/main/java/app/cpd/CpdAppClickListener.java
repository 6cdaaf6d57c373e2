/*
 * Handles a tap on a promoted app's action button by reading the integer tag on the item's
 * controls button and acting on it. Tag 2 launches the app if the package manager gives a launch
 * intent for its package, and otherwise installs it. Tag 3 installs, tags 5 and 6 both send an
 * install message, tag 4 opens the store's download-management page, and tag 7 passes on a control
 * message of type 4. Exceptions raised while reading the tag or dispatching are caught and logged.
 */
package app.cpd;

import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.cpd.ResCpdExchangeAppItem;
import com.evmerel.theme.eventbus.ControlCpdApkMessage;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeLog;
import text2.ConcatUtils;
import app.model2.AppDownloadBean;
import app.model2.AdRequestParams;

public class CpdAppClickListener implements View.OnClickListener {

    /**
     * The item whose button tag, app info, context and adapter the click reads; it is fixed at
     * construction.
     */
    public final ResCpdExchangeAppItem appItem;

    public CpdAppClickListener(ResCpdExchangeAppItem item) {
        this.appItem = item;
    }

    public void onClick(View view) {
        if (!TextUtils.isEmpty("")) {
            if (("").equals(view.getResources().getString(R.string.res_cpd_get_app_install)) || ("").equals(view.getResources().getString(R.string.res_cpd_get_app_open)) || ("").equals(view.getResources().getString(R.string.go_experience))) {
                ResCpdExchangeAppItem resCpdExchangeAppItem = this.appItem;
                if (resCpdExchangeAppItem.adapter != null) {
                    AppDownloadBean appDownloadBean = resCpdExchangeAppItem.cpdAppInfo.getAppDownLoadBean();
                    int param = appDownloadBean != null ? appDownloadBean.getExperienceDuration() : 0;
                    if (this.appItem.rootView.getResources().getString(R.string.go_experience).equals("")) {
                        param = -1;
                    }
                    this.appItem.adapter.sendItemClickUsage(this.appItem.cpdAppInfo, "", String.valueOf(param));
                }
            }
        }

        ResCpdExchangeAppItem resCpdExchangeAppItem = this.appItem;
        int DEFAULT_TYPE = ResCpdExchangeAppItem.DEFAULT_TYPE;

        try {
            // The tag holds the app state as text, which NumberUtils.parseInt turns into a number.
            // A null tag makes toString() throw, and the catch below logs that.
            int btnTag = NumberUtils.parseInt(resCpdExchangeAppItem.controlsBtn.getTag().toString());
            ThemeLog.debug("ResCpdExchangeAppItem", "lynx-cpd handleAppBtnClick: btnTag = " + btnTag);
            // A tag outside 2 to 7 matches no case, so nothing happens after the debug log.
            switch (btnTag) {
                case 2: {
                    ThemeLog.debug("ResCpdExchangeAppItem", "lynx-cpd onClick: CPD_APP_STATE_UN_OPEN");
                    AdRequestParams cpdAppInfo = resCpdExchangeAppItem.cpdAppInfo;
                    // Without app info there is no package to launch or install, so this case
                    // returns without doing anything.
                    if (cpdAppInfo != null) {
                        String appPackage = cpdAppInfo.getAppPackage();
                        // A null launch intent means the package has no launchable entry on the
                        // device, so the install path is taken instead.
                        if (resCpdExchangeAppItem.context.getPackageManager().getLaunchIntentForPackage(appPackage) != null) {
                            CpdUtils.doStartApplicationWithPackageName(resCpdExchangeAppItem.context, resCpdExchangeAppItem.cpdAppInfo.getAppPackage());
                            // The launched package's name is wrapped in a holder and passed on
                            // only after the start call.
                            PackageNameHolder message = new PackageNameHolder();
                            message.setPackageName(resCpdExchangeAppItem.cpdAppInfo.getAppPackage());
                            de.c.b().g(message);
                        } else {
                            resCpdExchangeAppItem.installAndReport();
                        }
                    }
                    return;
                }
                case 3: {
                    ThemeLog.debug("ResCpdExchangeAppItem", "lynx-cpd onClick: CPD_APP_STATE_INSTALL");
                    resCpdExchangeAppItem.installAndReport();
                    return;
                }
                case 4: {
                    ThemeLog.debug("ResCpdExchangeAppItem", "lynx-cpd onClick: CPD_APP_STATE_CANNOT_OPEN");
                    AppStoreServiceManager.startStoreDownloadmanagePage();
                    return;
                }
                case 5: {
                    ThemeLog.debug("ResCpdExchangeAppItem", "lynx-cpd onClick: CPD_APP_STATE_PAUSE");
                    // The paused and continue states both take the same path through
                    // sendInstallMessage.
                    resCpdExchangeAppItem.sendInstallMessage();
                    return;
                }
                case 6: {
                    ThemeLog.debug("ResCpdExchangeAppItem", "lynx-cpd onClick: CPD_APP_STATE_CONTINUE");
                    resCpdExchangeAppItem.sendInstallMessage();
                    return;
                }
                case 7: {
                    ThemeLog.debug("ResCpdExchangeAppItem", "lynx-cpd onClick: CPD_APP_STATE_TASK");
                    ControlCpdApkMessage message = new ControlCpdApkMessage();
                    message.controlType = 4;
                    de.c.b().g(message);
                    return;
                }
            }
        } catch (Exception e) {
            // The error is logged under the item's tag and not rethrown, so a malformed tag does
            // not crash the click handler.
            ExposeLogUtils.appendExceptionMessageInfo(e, ConcatUtils.newBuilderWith("lynx-cpd handleAppBtnClick: click is error == "), "ResCpdExchangeAppItem");
        }
    }
}
