package vcard;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmerel.theme.ThemeApp;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.vcard.pojo.ProxyData;

/**
 * The free-data-card state that the SDK listeners write and the pages read. One set of values is
 * shared by the whole process (ThemeVcardManager.vcardData).
 */
public class VcardConfig {
    private static final String PREFS = "vcard_config";
    private static final String KEY_SHOW_ENTRANCE = "show_vcard_entrance";
    /** The page's bridge name for starting an activation. */
    private static final String HANDLER_ACTIVATION = "vcardActivation";

    /**
     * 4 (the card service closed) until the SDK's config says otherwise: until then no traffic
     * listener hands network changes to the downloads, and the app's own receiver must.
     */
    private static volatile int switchFlag = 4;
    private static volatile boolean configInit;
    private static volatile String centerUrl = "";
    private static volatile String entranceUrl = "";
    private static volatile String vcardClientId = "";
    private static volatile String vcardAppSecret = "";
    private static volatile ProxyData proxyData;
    private static volatile boolean freeDataTraffic;
    private static volatile boolean partFreeDataTraffic;
    private static volatile boolean ordinaryVcard;
    private static volatile boolean showVcardEntrance = true;
    /** The page function that gets the activation result; set when the page asks. */
    public volatile String extraUrl;

    /** Reads the entrance marker that the last session left. */
    public void init() {
        showVcardEntrance = prefs().getBoolean(KEY_SHOW_ENTRANCE, true);
    }

    private static SharedPreferences prefs() {
        return ThemeApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getSwitchFlag() { return switchFlag; }
    public void setSwitchFlag(int flag) { switchFlag = flag; }
    public static boolean isConfigInit() { return configInit; }
    public void setIsConfigInit(boolean init) { configInit = init; }
    /** Hosts reached without the carrier proxy; none are set. */
    public static String getNonProxyHosts() { return ""; }
    public String getCenterUrl() { return centerUrl; }
    public void setCenterUrl(String url) { centerUrl = url == null ? "" : url; }
    public String getEntranceUrl() { return entranceUrl; }
    public void setEntranceUrl(String url) { entranceUrl = url == null ? "" : url; }
    public String getVcardClientId() { return vcardClientId; }
    public void setVcardClientId(String id) { vcardClientId = id; }
    public String getVcardAppSecret() { return vcardAppSecret; }
    public void setVcardAppSecret(String secret) { vcardAppSecret = secret; }
    public void setProxyData(ProxyData data) { proxyData = data; }
    /** The proxy, only while free (or part free) traffic runs through it. */
    public ProxyData getProxyData() { return freeDataTraffic || partFreeDataTraffic ? proxyData : null; }
    /** The proxy that the carrier last gave, whatever the traffic state. */
    public ProxyData getRealProxyData() { return proxyData; }
    public boolean isFreeDataTraffic() { return freeDataTraffic; }
    public void setFreeDataTraffic(boolean free) { freeDataTraffic = free; }
    public boolean isPartFreeDataTraffic() { return partFreeDataTraffic; }
    public void setPartFreeDataTraffic(boolean partFree) { partFreeDataTraffic = partFree; }
    public boolean isOrdinaryVcard() { return ordinaryVcard; }
    public void setIsOrdinaryVcard(boolean ordinary) { ordinaryVcard = ordinary; }
    public boolean isShowVcardEntrance() { return showVcardEntrance; }

    public void setShowVcardEntranceStr(boolean show) {
        showVcardEntrance = show;
        prefs().edit().putBoolean(KEY_SHOW_ENTRANCE, show).apply();
    }

    /** Lets the card page start an activation. */
    public void addVardJavaHandlers(CommonWebView webView) {
        webView.addJavaHandler(HANDLER_ACTIVATION, new WebActivationCallback(this, webView));
    }
}
