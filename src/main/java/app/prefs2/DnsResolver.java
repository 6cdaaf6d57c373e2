/*
 * Turns a host name into addresses either through an HTTP DNS provider chosen from
 * HttpDnsConfigManager's config or through the system resolver, and parses an HTTP DNS JSON reply
 * into a ResolvedHost. Each public resolve method times the lookup and records a success or
 * failure through its own CaptureDnsRecorder before returning or throwing UnknownHostException.
 * resolveByHttp delegates to resolveViaHttpDns, which passes the recorder to HttpDnsResolver and
 * converts the returned strings with InetAddress.
 */
package app.prefs2;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.httpdns.HttpDnsResolver;
import com.vivo.network.okhttp3.EventListener;
import com.vivo.network.okhttp3.RealCall;
import capture.CaptureDnsRecorder;
import network.NetworkLocationInfo;
import text2.ConcatUtils;

public class DnsResolver {

    public List resolveByHttp(String url, RealCall request, EventListener requestLog) throws IOException {
        Long startTime = System.currentTimeMillis();
        CaptureDnsRecorder recorder = new CaptureDnsRecorder();
        List<InetAddress> addresses;
        try {
            // The recorder goes into the HTTP DNS lookup so provider details join the same record;
            // an UnknownHostException from it is recorded and rethrown unchanged.
            addresses = new DnsResolver().resolveViaHttpDns(url, recorder);
        } catch (UnknownHostException e) {
            recorder.recordDnsInfo(request,requestLog, startTime, System.currentTimeMillis(), "http", false, url, null, e.toString());
            throw e;
        }
        // resolveViaHttpDns returns null for an unrecognised provider, so null is handled like an
        // empty list: recorded as a failure and thrown.
        if (addresses == null || addresses.isEmpty()) {
            recorder.recordDnsInfo(request,requestLog, startTime, System.currentTimeMillis(), "http", false, url, null, "addresses is empty");
            throw new UnknownHostException(ConcatUtils.concatTwo("http dns returned no addresses for ", url));
        }
        recorder.recordDnsInfo(request,requestLog, startTime, System.currentTimeMillis(), "http", true, url, addresses, "");
        return addresses;
    }

    public List resolveByLocal(String url, RealCall request, EventListener requestLog) throws UnknownHostException {
        CaptureDnsRecorder recorder = new CaptureDnsRecorder();
        Long startTime = System.currentTimeMillis();
        List addresses;
        try {
            // The null-host exception and the rewrapped NullPointerException are both
            // UnknownHostException, so the outer catch records them before they propagate.
            if (url == null) {
                throw new UnknownHostException("hostname == null");
            } else {
                try {
                    addresses = Arrays.asList(InetAddress.getAllByName(url));
                } catch (NullPointerException e) {
                    UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + url);
                    unknownHostException.initCause(e);
                    throw unknownHostException;
                }
            }
        } catch (UnknownHostException e2) {
            recorder.recordDnsInfoWithoutHttp(request,requestLog, startTime, System.currentTimeMillis(), "local", false, url, null, e2.toString());
            throw e2;
        }
        if (addresses == null || addresses.isEmpty()) {
            recorder.recordDnsInfoWithoutHttp(request,requestLog, startTime, System.currentTimeMillis(), "local", false, url, null, "address empty");
            throw new UnknownHostException(ConcatUtils.concatTwo("local dns returned no addresses for ", url));
        }
        recorder.recordDnsInfoWithoutHttp(request,requestLog, startTime, System.currentTimeMillis(), "local", true, url,addresses, "");
        return addresses;
    }

    /**
     * Reads the shared config on each call and throws when there is none; returns null rather than
     * a list when provider is outside 1 to 4.
     */
    public List resolveViaHttpDns(String url,CaptureDnsRecorder recorder) throws UnknownHostException {
        HttpDnsConfig config = HttpDnsConfigManager.getInstance().config;
        if (config == null) {
            throw new UnknownHostException(ConcatUtils.concatTwo("config is null ", url));
        } else {
            List<InetAddress> result = new ArrayList<>();
            String[] arr;
            // the configured provider id selects the resolver type
            switch (config.provider) {
                // Provider ids map to different constructor arguments: 1 to 3, 2 to 0, 3 to 2 and
                // 4 to 1, so the stored default provider 3 builds HttpDnsResolver(2).
                case 1:
                    arr = new HttpDnsResolver(3).resolveAddresses(url, recorder);
                    break;
                case 2:
                    arr = new HttpDnsResolver(0).resolveAddresses(url, recorder);
                    break;
                case 3:
                    arr = new HttpDnsResolver(2).resolveAddresses(url, recorder);
                    break;
                case 4:
                    arr = new HttpDnsResolver(1).resolveAddresses(url, recorder);
                    break;
                default:
                    return null;
            }

            // A null array means the provider failed; an empty array gives an empty list, which
            // resolveByHttp then reports as a failure.
            if (arr == null) {
                throw new UnknownHostException(ConcatUtils.concatTwo("httpDns unable to resolve host ", url));
            } else {
                for (int i = 0; i < arr.length; i++) {
                    try{
                        // Empty strings are skipped; if one entry fails InetAddress.getByName, the
                        // collected addresses are discarded and the whole call fails.
                        if (!TextUtils.isEmpty(arr[i])) {
                            result.add(InetAddress.getByName(arr[i]));
                        }
                    } catch (UnknownHostException e2) {
                        throw new UnknownHostException(ConcatUtils.concatTwo("httpDns unable to reslove host ", url));
                    }
                }
                return result;
            }
        }
    }

    /**
     * Expects text shaped like {"msg":"ok","data":{"<host>":{"ip":[...]}}}; returns null for empty
     * text, a msg other than ok, an empty host key, or a missing or empty ip array.
     */
    public ResolvedHost parseHttpDnsResponse(String str) throws JSONException {
        ResolvedHost resolvedHost = null;
        if (!TextUtils.isEmpty(str)) {
            int i;
            JSONObject jSONObject = new JSONObject(str);
            if (!"ok".equals(jSONObject.getString("msg"))) {
                return null;
            }
            JSONObject jSONObject2 = jSONObject.getJSONObject("data");
            // Only the first key of data is read; an empty data object makes next() throw
            // NoSuchElementException.
            String host = (String) jSONObject2.keys().next();
            if (!TextUtils.isEmpty(host)) {
                JSONArray optJSONArray = jSONObject2.getJSONObject(host).optJSONArray("ip");
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    String[] ips = new String[optJSONArray.length()];
                    for (i = 0; i < optJSONArray.length(); i++) {
                        ips[i] = optJSONArray.getString(i);
                    }
                    // Expiry is now plus the configured cache time, so cacheTime 300 gives now +
                    // 300000 ms and no config gives just now; the wifi id from NetworkLocationInfo
                    // fills the networkType slot.
                    resolvedHost = new ResolvedHost(host, NetworkLocationInfo.SingletonHolder.INSTANCE.getWifiId(), ips, HttpDnsConfigManager.getInstance().getCacheTimeMillis() + System.currentTimeMillis());
                }
            }
        }
        return resolvedHost;
    }
}
