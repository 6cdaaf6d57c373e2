/*
 * Runs app self-update checks through the upgrade library and reports the results through
 * preferences, event-bus messages, a notification or a toast. versionUpgradeCheck is the entry
 * point: it stops early when the context is gone, the library is unavailable or
 * ThemeUtils.isCMCCMode holds. Otherwise it initialises the helper with device identifiers (except
 * in basic service mode), refreshes the shared static builder, applies night mode and dispatches
 * on type. Types 0, 1, 2 and 5 run userUpgradeCheck, which posts VersionUpdateMessage and forwards
 * results to doDownloadProgress; types 3 and 4 run autoUpgradeCheck, which may show a
 * notification.
 */
package com.evmerel.theme.upgrade;

import app.format.TextHelper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.compose.material.ripple.n_2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.eventbus.VersionUpdateMessage;
import com.evmerel.theme.external.R;
import com.evmerel.theme.service.UpgradeService;
import com.evmerel.theme.utils.LibUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.vivo.identifier.IdentifierManager;
import com.vivo.upgradelibrary.UpgradeConfigure;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.upgradelibrary.common.bean.Identifier;
import com.vivo.upgradelibrary.common.interfaces.NightMode;
import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import app.eventbus.EventBusHelper;

import vcard.ThemeVcardManager;

import java.lang.ref.SoftReference;

import app.account.BusinessAbilityHelper;

import com.vivo.wallet.pay.plugin.model.PluginUtils;

/**
 * The route path lets callers obtain this UpgradeService implementation from the router by path
 * rather than by class.
 */
@Route(path = "/external/upgrade")
public class UpgradeServiceImpl implements UpgradeService {
    private static final String TAG = "UpgradeServiceImpl";
    /**
     * Static, so every instance shares the builder last fetched by setupBuilder; setNightMode
     * reads it and does nothing while it is still null.
     */
    static UpgradeModleBuilder.Builder mBuilder;

    private final OnExitApplicationCallback sExitCallBack = new OnExitApplicationCallback() {
        @Override
        public void onExitApplication() {
            // Runs when the library asks the app to exit, and force-stops this package.
            ThemeUtils.forceStopPkg(ThemeApp.getInstance(), "com.evmerel.theme");
        }
    };

    private void userUpgradeCheck(Context context, int upgradeType) {
        userUpgradeCheck(context, upgradeType, false);
    }

    private void userUpgradeCheck(Context context, int upgradeType, final boolean fromSplash) {
        ThemeLog.d(TAG, "userUpgradeCheck flag= " + upgradeType);
        // Basic service mode skips the query entirely, matching versionUpgradeCheck, which leaves
        // the identifier-based helper uninitialised in that mode.
        if (SharedPrefUtils.isBasicServiceType()) {
            return;
        }
        UpgrageModleHelper.getInstance().doQueryProgress(UpgradeConfigure.getConfigure(upgradeType), new OnUpgradeQueryListener() {
            @Override
            public void onUpgradeQueryResult(AppUpdateInfo result) {
                if (result != null) {
                    n_2.x(new StringBuilder("userUpgradeCheck  info=").append(result).append(", needUpdate=")
                            .append(result.needUpdate).append(", originalLevel="), result.originalLevel, TAG);
                }
                if (result != null) {
                    // On the splash path only originalLevel 3 goes on; any other level returns
                    // before doDownloadProgress, so nothing further happens.
                    if (fromSplash && result.originalLevel != 3) {
                        return;
                    }
                    // Stat 400 counts as an update here even when needUpdate is false, and
                    // whatever vername the result carries is stored.
                    if (result.needUpdate || result.stat == 400) {
                        SharedPrefUtils.putStringSPValue("manager_version_num", result.vername);
                        EventBusHelper.getDefault().post(new VersionUpdateMessage().setUpdate(true));
                    }

                    // This block is not exclusive with the one above: with stat 200, needUpdate
                    // true and an empty vername, the first block posts true and this one then
                    // posts false, so subscribers end on false.
                    if (result.stat == 200 && (!result.needUpdate || TextUtils.isEmpty(result.vername))) {
                        if (VersionUpgradeManager.getUpdateStatus()) {
                            SharedPrefUtils.putStringSPValue("manager_version_num", ThemeUtils.getAppVersion());
                        }
                        EventBusHelper.getDefault().post(new VersionUpdateMessage().setUpdate(false));
                    }
                    if (result.needUpdate && result.willShowDialog) {
                        BusinessAbilityHelper.setForceUpdateDisplayed();
                    }
                }
                // Also reached with a null result, so the library receives every non-splash query
                // outcome.
                UpgrageModleHelper.getInstance().doDownloadProgress(result);
            }
        }, sExitCallBack);
    }

    private void autoUpgradeCheck(Context context, final boolean fromBackground) {
        // The pid is captured here so that the listener can end this process.
        final int fPid = android.os.Process.myPid();
        // A null configuration is passed, unlike the user path, which builds one from its upgrade
        // type.
        UpgrageModleHelper.getInstance().doQueryProgress(null, new OnUpgradeQueryListener() {
            @Override
            public void onUpgradeQueryResult(AppUpdateInfo result) {
                if (result != null) {
                    n_2.x(new StringBuilder("autoUpgradeCheck  result=").append(result).append(", needUpdate=")
                            .append(result.needUpdate).append(", originalLevel="), result.originalLevel, TAG);
                }
                try {
                    int level;
                    //满足通知的条件：资源大小>0，needUpdate为true并且originalLevel不为5或2
                    if (result != null && result.size > 0 && result.needUpdate
                            && (level = result.originalLevel) != 5 && level != 2) {
                        // Example: size 2048, needUpdate true and originalLevel 4 shows the
                        // notification and stores vername; the same result with level 5 falls
                        // through to the else branch.
                        UpgradeUtils.showNotification(ThemeApp.getInstance(), result.vername, result.vercode);
                        SharedPrefUtils.putStringSPValue("manager_version_num", result.vername);
                    } else if (!fromBackground) {
                        // Only the type 3 check (fromBackground false) ends the process when no
                        // notification is shown; for type 4 this branch does nothing.
                        android.os.Process.killProcess(fPid);
                    }

                    if (result != null && (result.stat == 200
                            && (!result.needUpdate || TextUtils.isEmpty(result.vername))))
                    {
                        if (VersionUpgradeManager.getUpdateStatus()) {
                            SharedPrefUtils.putStringSPValue("manager_version_num", ThemeUtils.getAppVersion());
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the result handling, including one from the notification,
                    // is logged and not rethrown.
                    TextHelper.logException(e, new StringBuilder("autoUpgradeCheck :"), TAG);
                }
            }
        }, sExitCallBack);
    }

    private void checkUpgradeType(final SoftReference<Context> contextRf, int type) {
        try {
            Context context = contextRf.get();
            // Types outside 0 to 5 match no case and do nothing; the numbers passed to
            // userUpgradeCheck go unchanged to UpgradeConfigure.getConfigure.
            switch (type) {
                case 4: {
                    autoUpgradeCheck(context, true);
                    break;
                }

                case 3: {
                    autoUpgradeCheck(context, false);
                    break;
                }

                case 2: {
                    userUpgradeCheck(context, 0);
                    break;
                }
                case 0: {
                    userUpgradeCheck(context, 67108864);
                    break;
                }
                case 1: {
                    userUpgradeCheck(context, 8);
                    break;
                }
                case 5: {
                    userUpgradeCheck(context, 0, true);
                    break;
                }
            }
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("VersionUpgradeManager exception: "), TAG);
        }
    }

    private void setNightMode() {
        if (mBuilder != null) {
            mBuilder.setNightMode(NightMode.CUSTOM_NIGHT_MODE);
        }
    }

    private void setupBuilder() {
        mBuilder = UpgrageModleHelper.getInstance().getBuilder();
        mBuilder.setIsCustomLayout(false);
        // The vcard flag is only logged here; it does not change the builder.
        ThemeLog.nof(TAG, "setSupportVFunCardFeature = " + ThemeVcardManager.isUpgradeVcardOn());
    }

    @Override
    public void versionUpgradeCheck(SoftReference<Context> contextRf, int type) {
        PluginUtils.logValue("check self update start.., checkType = ", type, TAG);
        if (contextRf == null || contextRf.get() == null
                || !LibUtils.checkUpgradeLibrary()
                || ThemeUtils.isCMCCMode()) {
            // Only type 0 shows the latest-version toast, and it shows it whichever of the
            // conditions above stopped the check.
            if (type == 0) {
                Toast.makeText(ThemeApp.getInstance(), R.string.msg_latest_version, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if(!SharedPrefUtils.isBasicServiceType()){//非基础服务模式下才初始化含设备标识的升级组件
            initializeHelper();
        }
        // setupBuilder must run before setNightMode, which acts only on the builder that
        // setupBuilder stores.
        setupBuilder();
        setNightMode();
        checkUpgradeType(contextRf, type);
    }

    @Override
    public void autoCheckUpgrade(int type) {
        // Delegates to UpgradeUtils, as do checkUpgrade, getLongSPValue, isNeedWifiCheck and
        // setNextCheckNotify below.
        UpgradeUtils.autoCheckUpgrade(type);
    }

    @Override
    public boolean checkUpgrade(Context context, boolean needCompare, boolean isRomUpgrade) {
        return UpgradeUtils.checkUpgrade(context, needCompare, isRomUpgrade);
    }

    @Override
    public long getLongSPValue(Context context, String key, long defaultValue) {
        return UpgradeUtils.getLongSPValue(context, key, defaultValue);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void initializeHelper() {
        // Called by every versionUpgradeCheck outside basic service mode, so initialize runs once
        // for each such check.
        UpgrageModleHelper.getInstance().initialize(ThemeApp.getInstance(), new Identifier() {
            @Override
            public String getImei() {
                ThemeLog.i(TAG, "compliance log, action get value");
                // Logs a compliance line each time the library asks for the device id, which comes
                // from the shared utils helper.
                return ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getDeviceId();
            }

            @Override
            public String getVaid() {
                try {
                    // Any exception from the identifier lookup is logged, and an empty string is
                    // returned instead.
                    final String vaid = IdentifierManager.getVAID(ThemeApp.getInstance());
                    return vaid;
                } catch (Exception e) {
                    TextHelper.logException(e, new StringBuilder("getOAID: error = "), TAG);
                }
                return "";
            }

            @Override
            public String getGuid() {
                // No GUID is supplied, and the GAID is reported as not limited.
                return "";
            }

            @Override
            public boolean getGaidLimited() {
                return false;
            }


        });
    }

    @Override
    public boolean isNeedWifiCheck(long timeInterval) {
        return UpgradeUtils.isNeedWifiCheck(timeInterval);
    }

    @Override
    public void setNextCheckNotify(Context context) {
        UpgradeUtils.setNextCheckNotify(context);
    }
}
