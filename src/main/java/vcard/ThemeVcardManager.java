/*
 * Central entry point for the data-card feature. It holds one shared VcardConfig plus static proxy
 * state, and drives the SDK's VCardManager. getInstance creates the singleton and, outside lite
 * mode, initialises the config and the SDK listeners. requestVcardListener then requests config
 * and traffic info, and the listeners write the results back into vcardData and the static fields.
 * The static queries read that state to choose URLs, report free traffic and build proxy
 * authentication, while clearProxyStateIfNeed starts proxy checks whose answers update proxyState
 * and proxyReTryTime.
 */
package vcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.Utils;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import app.account.BusinessAbilityHelper;
import app.format.TextHelper;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.vcard.manager.VCardManager;
import com.vivo.vcard.pojo.ProxyData;

public final class ThemeVcardManager {
    /**
     * Written by TrafficInfoListener and VcardConfigListener on SDK callbacks; the static queries
     * below read it.
     */
    public static final VcardConfig vcardData = new VcardConfig();
    public static volatile ThemeVcardManager instance = null;
    public static final String PACKAGE_NAME = "com.evmerel.theme";
    public static final String SEPARATOR = "|";
    /** Joins the proxy fields handed to the web pages; they split on the same text. */
    public static final String altSeparator = com.evmerel.theme.common.BusinessConstants.PROXY_SPLIT;
    public static final int MAX_RETRY_TIME = 2;
    /**
     * Operator of the last proxy data seen, or -1 when there is none. TrafficInfoListener resets
     * the proxy check state when this changes.
     */
    public static int lastOperator = -1;
    /**
     * Starts at -1, meaning unchecked. VcardProxyStateListener sets it to 0 on failure and to 1 on
     * states 502 or 504. Only 0 turns freeDataTrafficProxy off.
     */
    public static int proxyState = -1;
    /**
     * Remaining proxy retries. It is reset to MAX_RETRY_TIME when the operator changes and goes
     * down by one on each state 407.
     */
    public static int proxyReTryTime = 2;
    public VcardConfigListener configListener;
    public TrafficInfoListener trafficInfoListener;
    public VcardProxyStateListener proxyStateListener;
    /**
     * Set to true once requestVcardListener has asked for traffic info; nothing in this class sets
     * it back to false.
     */
    public boolean listenerRegistered;

    public static boolean freeDataTraffic() {
        return vcardData.isFreeDataTraffic();
    }

    public static boolean partfreeDataTraffic() {
        return vcardData.isPartFreeDataTraffic();
    }

    public static boolean freeDataTrafficProxy() {
        n_2.x(new StringBuilder("freeDataTrafficProxy mThemeProxyState:"), proxyState, "Vcard-ThemeVcardMgr");
        // Free traffic alone is not enough. A failed check (proxyState 0) turns the proxy path
        // off, while -1 (unchecked) and 1 still count as usable.
        return vcardData.isFreeDataTraffic() && proxyState != 0;
    }

    public static boolean isOrdinaryVcard() {
        return vcardData.isOrdinaryVcard();
    }

    public static boolean isVcardClose() {
        // Reads the static switch flag stored by VcardConfigListener; 4 and 1 are the only values
        // tested in this class.
        return VcardConfig.getSwitchFlag() == 4;
    }

    public static boolean isUpgradeVcardOn() {
        return VcardConfig.getSwitchFlag() == 1;
    }

    public static boolean showVcardEntrance() {
        return vcardData.isShowVcardEntrance();
    }

    public static ProxyData getVcardProxyData() {
        return vcardData.getProxyData();
    }

    /**
     * Builds "1|orderId|com.evmerel.theme|md5(orderId|orderKey|host)" from the host of name. Returns
     * "" when there is no proxy data or name is empty. The log masks the value.
     */
    public static String getProxyAuth(String name) {
        ProxyData proxyData = getVcardProxyData();
        String host = "";
        String str = "";
        if (!(proxyData == null || TextUtils.isEmpty(name))) {
            host = Utils.getUrlHost(name);
            // With order id O, order key K and host h taken from name by Utils.getUrlHost, the
            // result is "1|O|com.evmerel.theme|" followed by the MD5 hex of "O|K|h".
            str = "1" + SEPARATOR + proxyData.mOrderId + SEPARATOR + PACKAGE_NAME + SEPARATOR + DigestUtils.md5(proxyData.mOrderId + SEPARATOR + proxyData.mOrderKey + SEPARATOR + host);
        }
        c_2.r("getProxyAuth name:", host, ",auth:", TextUtils.isEmpty(str) ? "" : "***", "Vcard-ThemeVcardMgr");
        return str;
    }

    public static String getVcardUrl(boolean addFrom, boolean fromSource1) {
        String entranceUrl = vcardData.getEntranceUrl();
        boolean isFreeDataTraffic = freeDataTraffic();
        boolean isPartFreeDataTraffic = partfreeDataTraffic();
        boolean isIsOrdinaryVcard = isOrdinaryVcard();
        if (isFreeDataTraffic || isPartFreeDataTraffic || isIsOrdinaryVcard) {
            entranceUrl = vcardData.getCenterUrl();
        }
        if (!addFrom) {
            return entranceUrl;
        }
        String str = TextHelper.newBuilder(entranceUrl).append(entranceUrl.contains("?") ? "" : "?").toString();
        return fromSource1 ? TextHelper.concatStrings(str, "from=itheme&source=1") : TextHelper.concatStrings(str, "from=itheme&source=2");
    }

    public static void gotoMyPrize(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("loadUrl", url);
        // Navigation happens only for an Activity context; any other context makes the call do
        // nothing. The route receives the intent as a parcelable, not the context.
        if (context instanceof Activity) {
            ARouter.getInstance().build("/h5module/H5Activity").withParcelable("h5_module_activity_arouter_intent", intent).navigation();
        }
    }

    public static void gotoVcardHtml(Context context) {
        // setShowVcardEntranceStr(false) runs before any check, so it runs even when no page
        // opens.
        vcardData.setShowVcardEntranceStr(false);
        String vcardUrl = getVcardUrl(true, false);
        if (TextUtils.isEmpty(vcardUrl)) {
            ThemeLog.nof("Vcard-ThemeVcardMgr", "gotoVcardHtml vcardUrl null return.");
        } else if (!ThemeUtils.isPermissionGranted(ThemeApp.getInstance(), "android.permission.READ_PHONE_STATE")) {
            Activity topActivity = ThemeApp.getInstance().getTopActivity();
            if (topActivity instanceof VivoBaseActivity) {
                ((VivoBaseActivity) topActivity).checkAppointPermission("android.permission.READ_PHONE_STATE");
            }
        } else {
            // Besides the title and url, the intent carries cookie and card markers, the
            // free-traffic state at the moment of opening, and the account openid and vivotoken
            // values under vvc_ keys.
            Intent intent = new Intent();
            intent.putExtra("title", context.getResources().getString(R.string.vfans_card_title));
            intent.putExtra("loadUrl", vcardUrl);
            intent.putExtra("needCookie", true);
            intent.putExtra("isVcard", true);
            intent.putExtra("freeDataTraffic", freeDataTraffic());
            intent.putExtra("vvc_openid", BusinessAbilityHelper.getAccountInfo("openid"));
            intent.putExtra("vvc_r", BusinessAbilityHelper.getAccountInfo("vivotoken"));
            if (context instanceof Activity) {
                ARouter.getInstance().build("/h5module/ThemeHtmlActivity").withParcelable("h5_module_activity_arouter_intent", intent).navigation();
            }
            // The click is reported even when the context is not an Activity and no page was
            // opened.
            DataGatherUtils.reportVcardEntryClick(ThemeApp.getInstance(), BusinessConstants.VCARD_CLICK_ENTRANCE);
        }
    }

    public static ThemeVcardManager getInstance() {
        // Double-checked locking on the volatile field. The instance is assigned only after init,
        // so other threads never see a half-initialised manager.
        if (instance == null) {
            synchronized (ThemeVcardManager.class) {
                if (instance == null) {
                    ThemeVcardManager temp = new ThemeVcardManager();
                    temp.configListener = null;
                    temp.trafficInfoListener = null;
                    temp.proxyStateListener = null;
                    temp.listenerRegistered = false;
                    // In lite mode the config is not initialised and the three listeners stay
                    // null.
                    if (!CommonUtils2.getInstance().isLite()) {
                        vcardData.init();
                        temp.init(ThemeApp.getInstance());
                    }
                    instance = temp;
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        try {
            ThemeLog.nof("Vcard-ThemeVcardMgr", "init, context is " + context);
            // Without phone-state permission the SDK is not initialised and the listeners stay
            // null, so later calls to requestVcardListener and clearProxyStateIfNeed pass null
            // listeners.
            if (ThemeUtils.isPermissionGranted(ThemeApp.getInstance(), "android.permission.READ_PHONE_STATE")) {
                VCardManager.getInstance().init(context, vcardData.getVcardClientId(), vcardData.getVcardAppSecret(), VcardConfig.getNonProxyHosts());
                this.configListener = new VcardConfigListener();
                this.trafficInfoListener = new TrafficInfoListener();
                this.proxyStateListener = new VcardProxyStateListener();
            }
        } catch (Exception e) {
            // SDK failures are only printed; the manager stays usable, with whatever listeners
            // were set before the failure.
            e.printStackTrace();
        }
    }

    public void requestVcardListener() {
        // Skipped in lite mode, in basic-service mode and while the user-instruction dialog is
        // still due; in those cases listenerRegistered stays false.
        if (!CommonUtils2.getInstance().isLite() && !SharedPrefUtils.isBasicServiceType()) {
            try {
                if (!ThemeDialogManager.needShowUserInstructionDialog()) {
                    // Config is requested only until VcardConfigListener marks it initialised. The
                    // SDK is re-initialised first, with the current client id and secret.
                    if (!VcardConfig.isConfigInit()) {
                        VCardManager.getInstance().init(ThemeApp.getInstance(), vcardData.getVcardClientId(), vcardData.getVcardAppSecret(), VcardConfig.getNonProxyHosts());
                        VCardManager.getInstance().requestConfig(this.configListener);
                    }
                    // Traffic info is requested on every call that gets this far; the results
                    // arrive in TrafficInfoListener.
                    VCardManager.getInstance().requestVcardInfoAndStartListener(this.trafficInfoListener);
                    this.listenerRegistered = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean vcardListenerRegisted() {
        return this.listenerRegistered;
    }

    public void addVardJavaHandlers(CommonWebView webView) {
        if (webView != null) {
            ThemeLog.d("Vcard-ThemeVcardMgr", "addVardJavaHandler");
            vcardData.addVardJavaHandlers(webView);
        }
    }

    public void clearProxyWebView(WebView webView) {
        if (webView != null) {
            ThemeLog.d("Vcard-ThemeVcardMgr", "clearProxyWebView");
            VCardManager.getInstance().clearProxyWebView(webView);
        }
    }

    /**
     * The error code is only logged. A check starts only when the proxy path is active, the
     * network is connected, retries remain (proxyReTryTime >= 0) and proxy data exists;
     * VcardProxyStateListener handles the answer.
     */
    public void clearProxyStateIfNeed(int errorCode) {
        if (freeDataTrafficProxy() && !NetworkUtilities.isNetworkDisConnect()) {
            StringBuilder builder = new StringBuilder("clearProxyStateIfNeed mProxyReTryTime:");
            n_2.y(builder, proxyReTryTime, ",errorCode:", errorCode, ",mThemeProxyState:");
            n_2.x(builder, proxyState, "Vcard-ThemeVcardMgr");
            if (proxyReTryTime >= 0) {
                ProxyData proxyData = getVcardProxyData();
                c_2.v(new StringBuilder("checkProxyState proxyData exist:"), proxyData != null, "Vcard-ThemeVcardMgr");
                if (proxyData != null) {
                    VCardManager.getInstance().checkProxyState(vcardData.getRealProxyData(), this.proxyStateListener);
                }
            }
        }
    }
}
