package app.init;

import android.content.Context;
import android.content.IntentFilter;
import android.os.StrictMode;
import android.text.TextUtils;

import app.daltetra.AiLog;
import app.channel.ChannelRegistry;
import app.config.DefaultConfig;
import app.domain.DomainEntry;
import app.domain.DomainList;
import app.domain.DomainsPuller;
import app.retry.RetryRecordSource;
import app.retry.RetryRouterRegistry;
import app.threading.LiveTextThreadFactory;
import app.webbridge2.PackageChangeReceiver;
import app.webbridge2.WebBridgeHelper;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.CountryCodeUtil;
import com.evmerel.theme.utils.DeviceUtils2;
import com.evmerel.theme.utils.SharedPreferenceUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.ThemeUtils;

import com.vivo.daltetra.fbe.FbeCompat;
import com.vivo.syncdomain.DomainsData;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.init.TalviNia;
import sdk.init.DalteTraState;

/**
 * One thread class whose behaviour is chosen by mode, and target's type must match it. Mode 0
 * holds a NamedThreadFactory, 1 an DalteTraState, 2 a LiveTextThreadFactory, and any other value a
 * WeakReference to a Context. run() casts target by mode, so a mismatch fails with
 * ClassCastException.
 */
public final class ConfigWorkerThread extends Thread {

    public final Object target;

    public int mode;

    public ConfigWorkerThread(DalteTraState dalteTraState, int i) {
        this(dalteTraState);
        this.mode = 1;
    }

    /**
     * mode comes from the caller; NamedThreadFactory passes 0.
     */
    public ConfigWorkerThread(ThreadFactory threadFactory, Runnable runnable, String str, int i) {
        super(runnable, str);
        this.mode = i;
        this.target = threadFactory;
    }

    /**
     * Created without a Runnable, so super.run() in mode 1 runs nothing. Priority 10 is
     * Thread.MAX_PRIORITY.
     */
    public ConfigWorkerThread(DalteTraState dalteTraState) {
        super("DalteTra-InitThread");
        this.mode = 1;
        this.target = dalteTraState;
        setPriority(10);
    }


    /**
     * Holds the application context weakly so the thread does not keep it alive. Each use re-reads
     * it and stops if it has been collected.
     */
    public ConfigWorkerThread(Context context) {
        this.mode = 3;
        this.target = new WeakReference(context.getApplicationContext());
    }

    /**
     * Registers the package receiver only when the SDK state is enabled. It then flushes pending
     * retry records for five routers, skipping any that are not registered. run() calls this under
     * initLock, and only until initialization succeeds.
     */
    public final void initDalteTra() {
        if (((DalteTraState) this.target).enabled) {
            WebBridgeHelper helper = WebBridgeHelper.getInstance();
            helper.getClass();
            // Each call replaces the receiver with a new one, so calling this twice would register
            // a second receiver.
            helper.secondary = new ArrayList();
            helper.primary = new PackageChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
            intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
            // Package broadcasts carry package: data URIs, so without this scheme the filter would
            // match none of them.
            intentFilter.addDataScheme("package");
            TalviNia.getInstance().getClass();
            FbeCompat.getGlobalContext().registerReceiver((PackageChangeReceiver) helper.primary, intentFilter);
        }

        RetryRecordSource routerNLP = RetryRouterRegistry.getInstance().getRouter("nlp/");
        if (routerNLP != null) {
            routerNLP.flush();
        }

        RetryRecordSource routerCV = RetryRouterRegistry.getInstance().getRouter("cv/");
        if (routerCV != null) {
            routerCV.flush();
        }

        RetryRecordSource routerNMT = RetryRouterRegistry.getInstance().getRouter("nmt/");
        if (routerNMT != null) {
            routerNMT.flush();
        }

        RetryRecordSource routerScenesys = RetryRouterRegistry.getInstance().getRouter("scenesys/");
        if (routerScenesys != null) {
            routerScenesys.flush();
        }

        RetryRecordSource routerAwareness = RetryRouterRegistry.getInstance().getRouter("awareness/");
        if (routerAwareness != null) {
            routerAwareness.flush();
        }

        DalteTraState dalteTraState = (DalteTraState) this.target;
        if (dalteTraState.config != null) {
            dalteTraState.getClass();
        }

    }

    @Override
    public final void run() {
        switch (this.mode) {

            case 0:
                // Nice value 9 runs these threads below the default priority of 0.
                android.os.Process.setThreadPriority(9);
                if (((NamedThreadFactory) this.target).daemon) {
                    StrictMode.setThreadPolicy(
                            new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                // A Throwable from the task goes to the factory's reporter instead of the default
                // uncaught handler, and the thread then ends normally.
                try {
                    super.run();
                } catch (Throwable th) {
                    ((NamedThreadFactory) this.target).errorHandler.reportError(th);
                }
                return;

            case 1:
                super.run();
                // initLock serialises init threads. The first to succeed sets initialized, and
                // later ones only post 200 "daltetra had init".
                synchronized (DalteTraState.initLock) {
                    AtomicBoolean atomicBoolean = DalteTraState.initialized;
                    if (atomicBoolean.get()) {
                        ((DalteTraState) this.target).postResult(200, "daltetra had init");
                        AiLog.debug("daltetra had init");
                    } else {
                        try {
                            FbeCompat.migrateData();
                            // This flag is set before initDalteTra, so it stays true even when
                            // initDalteTra throws.
                            TalviNia.getInstance().initialized = true;
                            initDalteTra();
                            ((DalteTraState) this.target).postResult(200, "success");
                            // Set only after every step succeeds. On failure nothing is posted to
                            // the caller, and a later init thread tries again.
                            atomicBoolean.set(true);
                        } catch (Throwable th) {
                            String str4 = "InitThread e = " + th;
                            AiLog.error(str4);
                        }
                    }
                }
                return;

            case 2:
                android.os.Process.setThreadPriority(((LiveTextThreadFactory) this.target).priority);
                super.run();
                return;

            default:
                // If the context is already gone, no domain work is done and DomainsReqFinish is
                // not posted.
                if (((WeakReference) this.target).get() != null) {
                    String str = SharedPreferenceUtil.getString((Context) ((WeakReference) this.target).get(),
                            "domain_url", "");
                    androidx.profileinstaller.c_2.q("run: localUrl = ", str, "Domains-UpdateCountryThread");
                    // A missing timestamp reads as 0, so the first run always contacts the server.
                    long j = SharedPreferenceUtil.getLong((Context) ((WeakReference) this.target).get(),
                            "update_country_lasttime", Long.valueOf(0L));
                    long currentTimeMillis = System.currentTimeMillis();
                    done: {
                        // a stored domain is reused for a day before the server is asked again
                        if (!TextUtils.isEmpty(str) && currentTimeMillis - j < 86400000L) {
                            if (TextUtils.isEmpty(str)) {
                                ThemeUtils.setDefaultUrlAndCountryCode(
                                        (Context) ((WeakReference) this.target).get());
                            } else {
                                if (!ThemeUtils.isVivoPhone()) {
                                    String str5 = BottomTabHelper.baseUrl;
                                    str = str.replaceAll("https://", "");
                                }
                                DeviceUtils2.urlCountryCode = str;
                            }
                        } else {
                            // The timestamp is saved before fetching, so a failed fetch still
                            // waits a day before the next try, as long as domain_url is non-empty.
                            SharedPreferenceUtil.putLong((Context) ((WeakReference) this.target).get(),
                                    "update_country_lasttime", Long.valueOf(currentTimeMillis));
                            Context context = (Context) ((WeakReference) this.target).get();
                            String serverUrl = DomainsPuller.domainsServerUrl;
                            HashMap params = new HashMap<>();
                            // The version request falls back to country code "IN"; the content
                            // request below uses "SG".
                            params.put("code", CountryCodeUtil.getCountryCode(context, "IN"));
                            // The reply must be {status, msg, data}, with data a JSON string
                            // holding "version". The version stays null on an empty reply, a
                            // missing key or a status other than 200.
                            String fetchContent = DomainsPuller.fetchContent(false, params, DomainsPuller.domainVersionUrl);
                            String str3 = null;
                            if (fetchContent != null && fetchContent.length() > 0) {
                                try {
                                    JSONObject optJSONObject = new JSONObject(fetchContent);
                                    int optInt = optJSONObject.getInt("status");
                                    optJSONObject.getString("msg");
                                    String optString = optJSONObject.getString("data");
                                    ThemeLog.info("Domains-DomainsPuller", "version data: " + optString);
                                    if (optInt == 200) {
                                        str3 = new JSONObject(optString).getString("version");
                                    }
                                } catch (Exception e) {
                                    ThemeLog.warn("Domains-DomainsPuller", "parseDomainVersion error:" + e.toString());
                                }
                            }
                            ThemeLog.info("Domains-DomainsPuller",
                                    "getDomainsVersion version:" + str3 + " ;versionContent = " + fetchContent);
                            androidx.profileinstaller.c_2.q("run: version = ", str3, "Domains-UpdateCountryThread");
                            // The context may have been collected during the request; returning
                            // here skips DomainsReqFinish.
                            if (((WeakReference) this.target).get() == null) {
                                return;
                            }
                            String str2 = SharedPreferenceUtil.getString((Context) ((WeakReference) this.target).get(),
                                    "domain_version", "");
                            // The domain list is downloaded only when this check passes and the
                            // server version differs from the stored domain_version. Otherwise the
                            // stored domain_url is reused.
                            if (!androidx.profileinstaller.c_2.A("run: localVersion = ", str2,
                                    "Domains-UpdateCountryThread", str3) && !str3.equals(str2)) {
                                if (((WeakReference) this.target).get() == null) {
                                    return;
                                }
                                // The new version is saved before the content is fetched. A failed
                                // download is therefore not retried until the server version
                                // changes again, and the defaults apply meanwhile.
                                SharedPreferenceUtil.putString((Context) ((WeakReference) this.target).get(),
                                        "domain_version", str3);
                                LinkedList linkedList2 = new LinkedList();
                                Context context2 = (Context) ((WeakReference) this.target).get();
                                linkedList2.clear();
                                HashMap params2 = new HashMap<>();
                                params2.put("code", CountryCodeUtil.getCountryCode(context2, "SG"));
                                String fetchContent2 = DomainsPuller.fetchContent(true,
                                        params2, DomainsPuller.domainsServerUrl);
                                try {
                                    CRC32 crc32 = new CRC32();
                                    crc32.update(fetchContent2.getBytes("utf-8"));
                                    String.format("%08x", Long.valueOf(crc32.getValue()));
                                } catch (UnsupportedEncodingException e2) {
                                    ThemeLog.warn("Domains-DomainsPuller", "content.getBytes(utf-8) error:" + e2.toString());
                                }
                                ThemeLog.info("Domains-DomainsPuller", "got new content:" + fetchContent2);
                                ThemeLog.info("Domains-DomainsPuller", "content length:" + fetchContent2.length());
                                parsed: {
                                    if (fetchContent2.length() > 0) {
                                        try {
                                            JSONObject jSONObject = new JSONObject(fetchContent2);
                                            int i = jSONObject.getInt("status");
                                            jSONObject.getString("msg");
                                            String string = jSONObject.getString("data");
                                            ThemeLog.info("Domains-DomainsPuller", "dataContent after decryption: " + string);
                                            JSONArray jSONArray = new JSONObject(string).getJSONArray("domainContents");
                                            int length = jSONArray.length();
                                            // A status other than 200 or an empty domainContents
                                            // falls through to the defaults below.
                                            if (i != 200 || length <= 0) {
                                                break parsed;
                                            }
                                            // At most 1000 entries are accepted, and each entry's
                                            // JSON text must be 1 to 10000 characters long. One
                                            // bad entry discards the whole list.
                                            if (length > 1000) {
                                                ThemeLog.warn("Domains-DomainsPuller",
                                                        "contentsJArray size is too bigger then MAX_METADATAS_COUNT! " + length);
                                                ThemeLog.warn("Domains-DomainsPuller", "Error dataContent:" + string);
                                                break parsed;
                                            }
                                            for (int i2 = 0; i2 < length; i2++) {
                                                JSONObject jSONObject3 = jSONArray.getJSONObject(i2);
                                                // The metadatas loop only logs. A missing metadatas,
                                                // pname, key or value still throws and sends the
                                                // whole parse to the catch.
                                                JSONArray jSONArray2 = jSONObject3.getJSONArray("metadatas");
                                                ThemeLog.info("Domains-DomainsPuller",
                                                        "packageName:" + jSONObject3.getString("pname"));
                                                for (int i3 = 0; i3 < jSONArray2.length(); i3++) {
                                                    JSONObject jSONObject5 = jSONArray2.getJSONObject(i3);
                                                    if (jSONObject5 != null) {
                                                        String string3 = jSONObject5.getString("key");
                                                        String string4 = jSONObject5.getString("value");
                                                        ThemeLog.info("Domains-DomainsPuller", "key:" + string3);
                                                        ThemeLog.info("Domains-DomainsPuller", "value" + string4);
                                                    }
                                                }
                                                String jSONObject4 = jSONObject3.toString();
                                                if (jSONObject4.length() <= 0 || jSONObject4.length() > 10000) {
                                                    ThemeLog.warn("Domains-DomainsPuller",
                                                            "metadatas length must not correct! the length:" + jSONObject4.length());
                                                    break parsed;
                                                }
                                                linkedList2.add(new DomainsData(jSONObject3.getString("pname"),
                                                        jSONObject4));
                                            }
                                        } catch (Exception e3) {
                                            // The defaults are applied here and again after the
                                            // block.
                                            ThemeLog.warn("Domains-DomainsPuller", "parseDomainContent error:" + e3.toString());
                                            ThemeUtils.setDefaultUrlAndCountryCode(context2);
                                            break parsed;
                                        }
                                        ThemeLog.info("Domains-UpdateCountryThread", "run: dataList = " + linkedList2);
                                        // Only the entry for the package named below is used, and
                                        // only its first domain entry is read. Only the
                                        // BBKTheme_DataCollectionEx_key key is applied, and the
                                        // loop stops at the first one applied.
                                        for (DomainsData domainsData : (LinkedList<DomainsData>) linkedList2) {
                                            if ("com.evmerel.theme".equals(domainsData.packageName)) {
                                                ThemeLog.info("Domains-UpdateCountryThread",
                                                        "run: domainsData = " + domainsData);
                                                DomainList domainList = ThemeUtils.paseToDomainsData(domainsData.datas);
                                                if (domainList != null) {
                                                    List entries = domainList.entries;
                                                    if (entries != null && entries.size() > 0
                                                            && (DomainEntry) domainList.entries.get(0) != null) {
                                                        String str4 = ((DomainEntry) domainList.entries.get(0)).name;
                                                        String str5 = ((DomainEntry) domainList.entries.get(0)).value;
                                                        ThemeLog.info("Domains-UpdateCountryThread",
                                                                "run: key = " + str4 + ", value = " + str5);
                                                        if (((WeakReference) this.target).get() == null) {
                                                            break;
                                                        }
                                                        if ("BBKTheme_DataCollectionEx_key".equals(str4)) {
                                                            // An empty value falls back to the DOMAINS_DEFAULT
                                                            // config value and records "SG" as the country code.
                                                            if (TextUtils.isEmpty(str5)) {
                                                                DefaultConfig.getInstance().getClass();
                                                                str5 = DefaultConfig.getValue("DOMAINS_DEFAULT");
                                                                SharedPreferenceUtil.putString(
                                                                        ThemeApp.getInstance(),
                                                                        "countryCodeKey", "SG");
                                                                ThemeLog.debug("Domains-UpdateCountryThread",
                                                                        "saveData setDefaultUrlAndCountryCode");
                                                            }
                                                            SharedPreferenceUtil.putString(
                                                                    (Context) ((WeakReference) this.target).get(),
                                                                    "domain_url", str5);
                                                            String str6 = BottomTabHelper.baseUrl;
                                                            BottomTabHelper.baseUrl =
                                                                    "https://" + str5;
                                                            DeviceUtils2.urlCountryCode = ThemeUtils.isVivoPhone() ? str5
                                                                    : str5.replaceAll("https://", "");
                                                            androidx.profileinstaller.c_2.q(
                                                                    "run: save successful DOMAIN_URL = ",
                                                                    str5, "Domains-UpdateCountryThread");
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Reaching here skips the defaults even when no entry was
                                        // applied, leaving baseUrl and domain_url as they were.
                                        break done;
                                    }
                                }
                                // Reached for empty content, a non-200 status, an oversized list
                                // or a parse error.
                                ThemeUtils.setDefaultUrlAndCountryCode(
                                        (Context) ((WeakReference) this.target).get());
                            } else if (TextUtils.isEmpty(str)) {
                                ThemeUtils.setDefaultUrlAndCountryCode(
                                        (Context) ((WeakReference) this.target).get());
                            } else {
                                String str7 = BottomTabHelper.baseUrl;
                                BottomTabHelper.baseUrl = "https://" + str;
                                DeviceUtils2.urlCountryCode =
                                        !ThemeUtils.isVivoPhone() ? str.replaceAll("https://", "") : str;
                            }
                        }
                    }
                    // Posted on every path except the early returns for a collected context, so
                    // listeners are not notified in those cases.
                    ChannelRegistry.get().getChannel("DomainsReqFinish").post(Boolean.TRUE);
                }
                return;

        }
    }
}
