/*
 * Resolves a host name to IP addresses through one of four HttpDNS request styles chosen by mode.
 * resolveAddresses first checks that the needed configuration is present, then resolveIps walks
 * the configured server list under this instance's lock, building each URL with buildSignedUrl and
 * sending it through sendRequest until one server yields a non-empty result. Modes 0, 1 and the
 * default sign the request and cache signatures per host in HttpDnsSigner's static caches; mode 2
 * encrypts the host with DES instead. The outcome is written to the CaptureDnsRecorder as server
 * IP, scheme, HTTP code and a numeric status code.
 */
package app.httpdns;

import android.text.TextUtils;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import app.prefs2.CacheEntry;
import app.prefs2.DnsResolver;
import app.prefs2.HttpDnsConfigManager;
import app.prefs2.HttpDnsSigner;
import app.prefs2.ResolvedHost;

import app.settings.scroll.CommonUtils;

import capture.CaptureDnsRecorder;

import net.melroro.ConnectionUtils;

import network.NetworkLocationInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpDnsResolver extends HttpDnsBase {
    /**
     * Fixed at construction; every method switches on it, with 0, 1 and 2 each getting their own
     * branch and any other value taking the default branch.
     */
    public final int mode;
    public HttpDnsResolver(int mode) {
        super();
        this.mode = mode;
    }

    /**
     * Modes 0 to 2 forward the Host header unchanged; only the default mode swaps it for a fixed
     * name when reqHostname is an IP literal, as the ipList entries passed in by resolveIps may
     * be.
     */
    @Override
    public String sendRequest(String url, String reqHostname, CaptureDnsRecorder captureDnsRecorder) throws IOException {
        String result;
        switch (mode) {
            case 0:
                result = super.sendRequest(url,reqHostname, captureDnsRecorder);
                break;
            case 1:
                result = super.sendRequest(url,reqHostname, captureDnsRecorder);
                break;
            case 2:
                result = super.sendRequest(url,reqHostname, captureDnsRecorder);
                break;
            default:
                if(ConnectionUtils.isIpAddress(reqHostname)){
                    result = super.sendRequest(url,"httpdns.example", captureDnsRecorder);
                }else{
                    result = super.sendRequest(url,reqHostname, captureDnsRecorder);
                }
                break;
        }
        return result;
    }

    /**
     * 按服务商拼接 HttpDNS 请求地址
     * mode：0 阿里，1 百度，2 腾讯，其他为默认服务
     */
    public final String buildSignedUrl(String dnsServer, String domainHost, CaptureDnsRecorder captureDnsRecorder) {
        // Returns the request URL, or an empty string when no valid signature could be made in
        // modes 0, 1 and default, or when CommonUtils.appContext is null in the default mode. Each
        // branch also records the chosen scheme on the recorder, but in the signed modes only when
        // it actually builds a URL.
        switch (mode) {
            case 0:
                String secret = HttpDnsConfigManager.getInstance().secret;
                // Signatures are reused per host until the cached entry reports itself invalid;
                // each signed mode has its own cache, so one host can hold up to three separate
                // entries.
                CacheEntry aliEntry = HttpDnsSigner.aliCache.get(domainHost);
                if (aliEntry == null || !aliEntry.isValid()) {
                    // ts is an absolute Unix time in seconds six hours ahead: with the clock at
                    // 1,000,000 s, ts is 1,021,600 and the signed text is
                    // domainHost-secret-1021600.
                    long ts = System.currentTimeMillis() / 1000 + 3600 * 6;  // 缓存时间 6 小时
                    // Clearing the stale entry makes a failed or empty signature produce an empty
                    // URL and a warning rather than reuse an expired entry.
                    aliEntry = null;
                    try {
                        String message = domainHost + "-" + secret + "-" + ts;
                        // HttpDnsSigner.sign may throw or return empty; both leave the entry null,
                        // and a thrown error is logged under HttpDnsSign.
                        String sig = HttpDnsSigner.sign(message);
                        if (!TextUtils.isEmpty(sig)) {
                            aliEntry = new CacheEntry(ts, domainHost, sig);
                            HttpDnsSigner.aliCache.put(domainHost, aliEntry);
                        }
                    } catch (Throwable t) {
                        CommonUtils.logErrorException("HttpDnsSign", t);
                    }
                }
                String aliUrl = "";
                if (aliEntry != null && aliEntry.isValid()) {
                    // With alternateDomainEnable set, the HTTPS form uses the /d path and omits t
                    // and s, yet still needs a valid signature to be built; otherwise the HTTP
                    // form goes to /sign_d with the cached expiry and signature.
                    if (HttpDnsConfigManager.getInstance().alternateDomainEnable) {
                        captureDnsRecorder.httpDnsScheme = "https://";
                        aliUrl = "https://" + dnsServer + "/" + HttpDnsConfigManager.getInstance().account + "/d?host=" + domainHost;
                    } else {
                        captureDnsRecorder.httpDnsScheme = "http://";
                        aliUrl = "http://" + dnsServer + "/" + HttpDnsConfigManager.getInstance().account + "/sign_d?host=" + domainHost + "&t=" + aliEntry.expireTime + "&s=" + aliEntry.payload;
                    }
                } else {
                    CommonUtils.logWarn("AliHttpDns", "sign failed");
                }
                return aliUrl;

            // Same sign-and-cache steps as mode 0, kept in baiduCache; its HTTPS and HTTP URLs
            // differ only in scheme and both carry expiry and signature.
            case 1:
                secret = HttpDnsConfigManager.getInstance().secret;
                CacheEntry baiduEntry = HttpDnsSigner.baiduCache.get(domainHost);
                if (baiduEntry == null || !baiduEntry.isValid()) {
                    long ts = System.currentTimeMillis() / 1000 + 3600 * 6; // 缓存时间 6 小时
                    baiduEntry = null;
                    try {
                        String message = domainHost + "-" + secret + "-" + ts;
                        String sig = HttpDnsSigner.sign(message);
                        if (!TextUtils.isEmpty(sig)) {
                            baiduEntry = new CacheEntry(ts, domainHost, sig);
                            HttpDnsSigner.baiduCache.put(domainHost, baiduEntry);
                        }
                    } catch (Throwable t) {
                        CommonUtils.logErrorException("HttpDnsSign", t);
                    }
                }
                String baiduUrl = "";
                if (baiduEntry != null && baiduEntry.isValid()) {
                    if (HttpDnsConfigManager.getInstance().alternateDomainEnable) {
                        captureDnsRecorder.httpDnsScheme = "https://";
                        baiduUrl = "https://" + dnsServer + "/v3/resolve" + "?account_id=" + HttpDnsConfigManager.getInstance().account + "&dn=" + domainHost + "&t=" + baiduEntry.expireTime + "&sign=" + baiduEntry.payload;
                    } else {
                        captureDnsRecorder.httpDnsScheme = "http://";
                        baiduUrl = "http://" + dnsServer + "/v3/resolve" + "?account_id=" + HttpDnsConfigManager.getInstance().account + "&dn=" + domainHost + "&t=" + baiduEntry.expireTime + "&sign=" + baiduEntry.payload;
                    }
                } else {
                    CommonUtils.logWarn("BaiduHttpDns", "sign failed");
                }
                return baiduUrl;

            case 2:
                // Mode 2 does not sign: the HTTPS form sends account id and token as plain query
                // values, while the HTTP form sends the host DES-encrypted with the secret as key
                // and hex-encoded.
                if (HttpDnsConfigManager.getInstance().alternateDomainEnable) {
                    captureDnsRecorder.httpDnsScheme = "https://";
                    return "https://" + dnsServer + "/d?dn=" + domainHost + "&id=" + HttpDnsConfigManager.getInstance().account + "&token=" + HttpDnsConfigManager.getInstance().token;
                } else {
                    captureDnsRecorder.httpDnsScheme = "http://";
                    secret = HttpDnsConfigManager.getInstance().secret;
                    String encryptedHost = "";
                    if (!TextUtils.isEmpty(domainHost) && !TextUtils.isEmpty(secret)) {
                        try {
                            byte[] src = domainHost.getBytes();
                            byte[] key = secret.getBytes();
                            SecureRandom sr = new SecureRandom();
                            // DESKeySpec uses the first 8 bytes of the key and throws when fewer
                            // are given, so a short secret lands in the catch, leaves
                            // encryptedHost empty and the returned URL carries an empty dn.
                            DESKeySpec dks = new DESKeySpec(key);
                            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                            SecretKey securekey = keyFactory.generateSecret(dks);
                            Cipher cipher = Cipher.getInstance("DES");
                            cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
                            byte[] os = cipher.doFinal(src);
                            // Hex encoding turns each ciphertext byte into two characters of the
                            // dn value.
                            encryptedHost = CommonUtils.bytesToHex(os);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // This URL carries no token or signature, only the encrypted host and the
                    // account id.
                    return "http://" + dnsServer + "/d?dn=" + encryptedHost + "&id=" + HttpDnsConfigManager.getInstance().account;
                }
            // Signs and caches like modes 0 and 1, in defaultCache; the URL also carries the app
            // package name as from and the cached expiry as timestamp.
            default:
                secret = HttpDnsConfigManager.getInstance().secret;
                CacheEntry defaultEntry = HttpDnsSigner.defaultCache.get(domainHost);
                if (defaultEntry == null || !defaultEntry.isValid()) {
                    long ts = System.currentTimeMillis() / 1000 + 3600 * 6; // 缓存时间 6 小时
                    defaultEntry = null;
                    try {
                        String message = domainHost + "-" + secret + "-" + ts;
                        String sig = HttpDnsSigner.sign(message);
                        if (!TextUtils.isEmpty(sig)) {
                            defaultEntry = new CacheEntry(ts, domainHost, sig);
                            HttpDnsSigner.defaultCache.put(domainHost, defaultEntry);
                        }
                    } catch (Throwable t) {
                        CommonUtils.logErrorException("HttpDnsSign", t);
                    }
                }
                String defaultUrl = "";
                if (defaultEntry != null && defaultEntry.isValid()) {
                    // Without an app context the URL stays empty despite a valid signature, and
                    // unlike a signing failure no warning is logged.
                    if (CommonUtils.appContext != null) {
                        if (HttpDnsConfigManager.getInstance().alternateDomainEnable) {
                            captureDnsRecorder.httpDnsScheme = "https://";
                            defaultUrl = "https://" + dnsServer + "/index?" + "host=" + domainHost + "&sign=" + defaultEntry.payload + "&from=" + CommonUtils.appContext.getPackageName() + "&timestamp=" + defaultEntry.expireTime;
                        } else {
                            captureDnsRecorder.httpDnsScheme = "http://";
                            defaultUrl = "http://" + dnsServer + "/index?" + "host=" + domainHost + "&sign=" + defaultEntry.payload + "&from=" + CommonUtils.appContext.getPackageName() + "&timestamp=" + defaultEntry.expireTime;
                        }
                    }
                } else {
                    CommonUtils.logWarn("VivoHttpDns", "sign failed");
                }
                return defaultUrl;
        }
    }

    /**
     * Returns the first non-empty result from the servers in ipList, tried in list order, or null.
     * Each attempt records the server and a status code on the recorder: 0 for success, 2 for an
     * IOException, 3 for a JSONException and 4 for a missing or empty result; the last attempt's
     * code stands when none succeed. The whole loop runs under this instance's lock, so concurrent
     * calls on one resolver wait for each other, including across network waits.
     */
    public ResolvedHost resolveIps(String domainHost, CaptureDnsRecorder captureDnsRecorder) {
        switch (mode) {
            case 0:
                String aliResponse = "";
                ResolvedHost aliResult = null;
                synchronized (this) {
                    ArrayList<String> ipList = HttpDnsConfigManager.getInstance().ipList;
                    if (ipList != null && ipList.size() > 0) {
                        for (String httpDnsServer : ipList) {
                            try {
                                // Returning here leaves the lock and ends the method even after
                                // earlier servers were tried, and leaves httpDnsStatusCode as the
                                // previous attempt set it.
                                if (TextUtils.equals(domainHost, httpDnsServer)) {
                                    // 请求域名与 HttpDNS 服务器相同时不走 HttpDNS
                                    CommonUtils.logInfo("AliHttpDns", "can not use http dns because the request domain equals to http dns server");
                                    return null;
                                }
                                // Recorded before sending, so on failure the recorder names the
                                // server that was tried last.
                                captureDnsRecorder.httpDnsServerIp = httpDnsServer;
                                // An empty URL from a failed signature still gets sent; OkHttp
                                // rejects it, the base class wraps that as IOException, and the
                                // attempt counts as status 2.
                                aliResponse = sendRequest(buildSignedUrl(httpDnsServer, domainHost, captureDnsRecorder),httpDnsServer, captureDnsRecorder);
                                if (TextUtils.isEmpty(aliResponse)) {
                                    aliResult = null;
                                } else {
                                    // The body must be a JSON object with a non-empty host string
                                    // and a non-empty ips array; anything short of that gives null
                                    // and status 4, while text that is not JSON throws and gives
                                    // status 3.
                                    JSONObject json = new JSONObject(aliResponse);
                                    String host = json.optString("host", "");
                                    JSONArray ips = json.optJSONArray("ips");
                                    if (ips != null && ips.length() > 0 && !TextUtils.isEmpty(host)) {
                                        String[] ipArray = new String[ips.length()];
                                        for (int index = 0; index < ips.length(); index++) {
                                            ipArray[index] = ips.getString(index);
                                        }
                                        int wifiId = NetworkLocationInfo.SingletonHolder.INSTANCE.getWifiId();
                                        long now = System.currentTimeMillis();
                                        // Expiry is absolute milliseconds: with now at 5,000 and a
                                        // configured cache time of 60,000, expireTime is 65,000.
                                        // The current wifi id is stored with the result.
                                        long expireTime = now + HttpDnsConfigManager.getInstance().getCacheTimeMillis();
                                        aliResult = new ResolvedHost(host, wifiId, ipArray, expireTime);
                                    } else {
                                        aliResult = null;
                                    }
                                }

                                // A null result marks status 4 for this attempt but does not stop
                                // the loop.
                                if (aliResult == null) {
                                    captureDnsRecorder.httpDnsStatusCode = 4;
                                }

                                // A non-empty result sets status 0 and stops the loop; a non-null
                                // empty one sets no status here and the next server is tried.
                                if (aliResult != null && !aliResult.isEmpty()) {
                                    captureDnsRecorder.httpDnsStatusCode = 0;
                                    break;
                                }
                            } catch (IOException e) {
                                // IO and JSON failures are logged and the loop moves on to the
                                // next server instead of ending the method.
                                CommonUtils.logErrorException("AliHttpDns", e);
                                captureDnsRecorder.httpDnsStatusCode = 2;
                            } catch (JSONException ee) {
                                CommonUtils.logErrorException("AliHttpDns", ee);
                                captureDnsRecorder.httpDnsStatusCode = 3;
                            }
                        }
                    }
                    // An empty result left by the final attempt, or by an earlier one when later
                    // attempts threw, is turned into null with status 4, so this branch never
                    // returns an empty ResolvedHost.
                    if (aliResult != null && aliResult.isEmpty()) {
                        captureDnsRecorder.httpDnsStatusCode = 4;
                        CommonUtils.logInfo("AliHttpDns", "http dns result ip is empty");
                        aliResult = null;
                    }
                }
                return aliResult;
            case 1:
                String baiduResponse;
                ResolvedHost baiduResult = null;
                synchronized (this) {
                    // A new parser is made per call and parsing of the body is left to
                    // DnsResolver.parseHttpDnsResponse, whose JSONException maps to status 3 as in
                    // mode 0.
                    DnsResolver dnsResolver = new DnsResolver();
                    ArrayList<String> ipList = HttpDnsConfigManager.getInstance().ipList;
                    if (ipList != null && ipList.size() > 0) {
                        for (String httpDnsServer : ipList) {
                            try {
                                if (TextUtils.equals(domainHost, httpDnsServer)) {
                                    // 请求域名与 HttpDNS 服务器相同时不走 HttpDNS
                                    CommonUtils.logInfo("BaiduHttpDns", "can not use http dns because the request domain equals to http dns server");
                                    return null;
                                }
                                captureDnsRecorder.httpDnsServerIp = httpDnsServer;
                                baiduResponse = sendRequest(buildSignedUrl(httpDnsServer, domainHost, captureDnsRecorder), httpDnsServer, captureDnsRecorder);
                                // parseHttpDnsResponse receives the raw body, including an empty
                                // one, without the emptiness check that modes 0 and default make
                                // first.
                                baiduResult = dnsResolver.parseHttpDnsResponse(baiduResponse);

                                if (baiduResult == null) {
                                    captureDnsRecorder.httpDnsStatusCode = 4;
                                }

                                if (baiduResult != null && !baiduResult.isEmpty()) {
                                    captureDnsRecorder.httpDnsStatusCode = 0;
                                    break;
                                }
                            } catch (IOException e) {
                                CommonUtils.logErrorException("BaiduHttpDns", e);
                                captureDnsRecorder.httpDnsStatusCode = 2;
                            } catch (JSONException ee) {
                                CommonUtils.logErrorException("BaiduHttpDns", ee);
                                captureDnsRecorder.httpDnsStatusCode = 3;
                            }
                        }
                    }
                    // Same final clean-up as mode 0: an empty result becomes null with status 4.
                    if (baiduResult != null && baiduResult.isEmpty()) {
                        captureDnsRecorder.httpDnsStatusCode = 4;
                        CommonUtils.logInfo("BaiduHttpDns", "http dns result ip is empty");
                        baiduResult = null;
                    }
                }
                return baiduResult;
            case 2:

                String txResponse = "";
                ResolvedHost txResult = null;
                synchronized (this) {
                    ArrayList<String> ipList = HttpDnsConfigManager.getInstance().ipList;
                    if (ipList != null && ipList.size() > 0) {
                        for (String httpDnsServer : ipList) {
                            try {
                                if (TextUtils.equals(domainHost, httpDnsServer)) {
                                    // 请求域名与 HttpDNS 服务器相同时不走 HttpDNS
                                    CommonUtils.logInfo("TencentHttpDns", "can not use http dns because the request domain equals to http dns server");
                                    return null;
                                }
                                captureDnsRecorder.httpDnsServerIp = httpDnsServer;
                                txResponse = sendRequest(buildSignedUrl(httpDnsServer, domainHost, captureDnsRecorder),httpDnsServer, captureDnsRecorder);
                                // On the HTTP path the body is DES-decrypted with the secret; on
                                // HTTPS it is read as plain text. This branch catches only
                                // IOException, so status 3 is never set in mode 2.
                                if (!HttpDnsConfigManager.getInstance().alternateDomainEnable) {
                                    txResponse = CommonUtils.decryptDes(txResponse, HttpDnsConfigManager.getInstance().secret);
                                }

                                // The stored host is the requested domainHost, not a value read
                                // from the response.
                                String host = domainHost;
                                String[] ipArray;
                                if (TextUtils.isEmpty(host) || TextUtils.isEmpty(txResponse)) {
                                    txResult = null;
                                } else {
                                    String[] ipsArray = txResponse.split(";");
                                    if (ipsArray == null || ipsArray.length <= 0) {
                                        txResult = null;
                                    } else {
                                        int wifiId = NetworkLocationInfo.SingletonHolder.INSTANCE.getWifiId();
                                        long now = System.currentTimeMillis();
                                        long expireTime = now + HttpDnsConfigManager.getInstance().getCacheTimeMillis();
                                        ipArray =  ipsArray;
                                        txResult = new ResolvedHost(host, wifiId, ipArray, expireTime);
                                    }
                                }

                                if (txResult == null) {
                                    captureDnsRecorder.httpDnsStatusCode = 4;
                                }

                                if (txResult != null && !txResult.isEmpty()) {
                                    captureDnsRecorder.httpDnsStatusCode = 0;
                                    break;
                                }
                            } catch (IOException e) {
                                CommonUtils.logErrorException("TencentHttpDns", e);
                                captureDnsRecorder.httpDnsStatusCode = 2;
                            }
                        }
                    }
                    // As in the other modes, a leftover empty result becomes null with status 4,
                    // here logged as a warning.
                    if (txResult != null && txResult.isEmpty()) {
                        captureDnsRecorder.httpDnsStatusCode = 4;
                        CommonUtils.logWarn("TencentHttpDns", "http dns result ip is empty");
                        txResult = null;
                    }
                }
                return txResult;
            // Default mode parses the same JSON shape as mode 0; its requests go through the
            // sendRequest override, which may replace the Host header when the server entry is an
            // IP literal.
            default:
                String defaultResponse = "";
                ResolvedHost defaultResult = null;
                synchronized (this) {
                    ArrayList<String> ipList = HttpDnsConfigManager.getInstance().ipList;
                    if (ipList != null && ipList.size() > 0) {
                        for (String httpDnsServer : ipList) {
                            try {
                                if (TextUtils.equals(domainHost, httpDnsServer)) {
                                    // 请求域名与 HttpDNS 服务器相同时不走 HttpDNS
                                    CommonUtils.logInfo("VivoHttpDns", "can not use http dns because the request domain equals to http dns server");
                                    return null;
                                }
                                captureDnsRecorder.httpDnsServerIp = httpDnsServer;
                                defaultResponse = sendRequest(buildSignedUrl(httpDnsServer, domainHost, captureDnsRecorder), httpDnsServer, captureDnsRecorder);
                                if (TextUtils.isEmpty(defaultResponse)) {
                                    defaultResult = null;
                                } else {
                                    JSONObject json = new JSONObject(defaultResponse);
                                    String host = json.optString("host", "");
                                    JSONArray ips = json.optJSONArray("ips");
                                    if (ips != null && ips.length() > 0 && !TextUtils.isEmpty(host)) {
                                        String[] ipArray = new String[ips.length()];
                                        for (int index = 0; index < ips.length(); index++) {
                                            ipArray[index] = ips.getString(index);
                                        }
                                        int wifiId = NetworkLocationInfo.SingletonHolder.INSTANCE.getWifiId();
                                        long now = System.currentTimeMillis();
                                        long expireTime = now + HttpDnsConfigManager.getInstance().getCacheTimeMillis();
                                        defaultResult = new ResolvedHost(host, wifiId, ipArray, expireTime);
                                    } else {
                                        defaultResult = null;
                                    }
                                }

                                if (defaultResult == null) {
                                    captureDnsRecorder.httpDnsStatusCode = 4;
                                }

                                // Success on any server stops the loop, so later servers are only
                                // contacted after an earlier one fails or returns nothing.
                                if (defaultResult != null && !defaultResult.isEmpty()) {
                                    captureDnsRecorder.httpDnsStatusCode = 0;
                                    break;
                                }
                            } catch (IOException e) {
                                CommonUtils.logErrorException("VivoHttpDns", e);
                                captureDnsRecorder.httpDnsStatusCode = 2;
                            } catch (JSONException ee) {
                                CommonUtils.logErrorException("VivoHttpDns", ee);
                                captureDnsRecorder.httpDnsStatusCode = 3;
                            }
                        }
                    }
                    if (defaultResult != null && defaultResult.isEmpty()) {
                        captureDnsRecorder.httpDnsStatusCode = 4;
                        CommonUtils.logWarn("VivoHttpDns", "http dns result ip is empty");
                        defaultResult = null;
                    }
                }
                return defaultResult;
        }
    }

    /**
     * Returns the resolved address array, or null when configuration is missing, which sets status
     * 1, or when resolveIps yields no non-empty result.
     */
    public String[] resolveAddresses(String host, CaptureDnsRecorder captureDnsRecorder) {
        ResolvedHost resolvedHost;
        String[] ips;
        switch (mode) {
            case 0:
                // Modes 0 and 1 need an account, a secret and at least one server.
                if (HttpDnsConfigManager.getInstance().account.isEmpty() || HttpDnsConfigManager.getInstance().ipList.size() == 0 || HttpDnsConfigManager.getInstance().secret.isEmpty()) {
                    // 服务器信息未配置
                    captureDnsRecorder.httpDnsStatusCode = 1;
                    return null;
                } else {
                    resolvedHost = resolveIps(host, captureDnsRecorder);
                    ips = null;
                    // The non-empty check is repeated here, so callers get either null or the ips
                    // of a non-empty result.
                    if (resolvedHost != null && !resolvedHost.isEmpty()) {
                        ips = resolvedHost.ips;
                    }
                    return ips;
                }
            case 1:
                if (HttpDnsConfigManager.getInstance().account.isEmpty() || HttpDnsConfigManager.getInstance().ipList.size() == 0 || HttpDnsConfigManager.getInstance().secret.isEmpty()) {
                    // 服务器信息未配置
                    captureDnsRecorder.httpDnsStatusCode = 1;
                    return null;
                } else {
                    resolvedHost = resolveIps(host, captureDnsRecorder);
                    ips = null;
                    if (resolvedHost != null && !resolvedHost.isEmpty()) {
                        ips = resolvedHost.ips;
                    }
                    return ips;
                }
            case 2:
                // Mode 2 additionally requires a token, checked even when alternateDomainEnable is
                // off and the token goes unused in the URL.
                if (HttpDnsConfigManager.getInstance().account.isEmpty() || HttpDnsConfigManager.getInstance().secret.isEmpty() || HttpDnsConfigManager.getInstance().ipList.size() == 0 || HttpDnsConfigManager.getInstance().token.isEmpty()) {
                    // 服务器信息未配置
                    CommonUtils.logInfo("TencentHttpDns", "tencent http dns request parameters is null");
                    captureDnsRecorder.httpDnsStatusCode = 1;
                    return null;
                } else {
                    resolvedHost = resolveIps(host, captureDnsRecorder);
                    ips = null;
                    if (resolvedHost != null && !resolvedHost.isEmpty()) {
                        ips = resolvedHost.ips;
                    }
                    return ips;
                }
            default:
                // The default mode checks only servers and secret; its URL has no account field.
                if (HttpDnsConfigManager.getInstance().ipList.size() == 0 || HttpDnsConfigManager.getInstance().secret.isEmpty()) {
                    // 服务器信息未配置
                    captureDnsRecorder.httpDnsStatusCode = 1;
                    return null;
                } else {
                    resolvedHost = resolveIps(host, captureDnsRecorder);
                    ips = null;
                    if (resolvedHost != null && !resolvedHost.isEmpty()) {
                        ips = resolvedHost.ips;
                    }
                    return ips;
                }
        }
    }
}
