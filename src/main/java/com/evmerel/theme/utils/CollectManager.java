/*
 * Builds account-signed request parameters for collect lists and collect reports, sends collect
 * and uncollect requests, and records collect state locally. Each instance owns a main-looper
 * CollectHandler and a request tag taken from elapsed realtime. Every request reportCollect queues
 * carries that tag, so releaseRes can cancel those requests and drop pending handler messages in
 * one step. Overseas devices POST signed form parameters to a collect or cancel URI, while other
 * devices put the collect flag into the URI of a JSON string request. Failures go to the view
 * callback and the handler, and replies go to ResCollectResponseHandler.
 */
package com.evmerel.theme.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.payment.utils.SortedMapFactory;
import com.evmerel.theme.task.GetMembershipPriceTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.account.BusinessAbilityHelper;
import app.format.TextHelper;

public final class CollectManager {
    public static final HashMap paramMapCache = new HashMap(13);
    public Context context = null;
    public int category = 1;
    public ThemeItem item = null;
    public final CollectHandler m_handler;
    public CollectViewCallback m_listener;
    public boolean isUsingData = false;
    public boolean isMemberOnly = false;
    public GetMembershipPriceTask membershipPriceTask = null;
    public final String conflictCode = "409";
    public final String notAcceptableCode = "406";
    /**
     * Within this class only 102 and 103 are used, as the message codes that the error path in
     * reportCollect posts for a failed collect and a failed uncollect.
     */
    public final int collectTypeApp = 100;
    public final int collectTypeTheme = 101;
    public final int collectTypeWallpaper = 102;
    public final int collectTypeFont = 103;
    public final int collectTypeRing = 104;
    public final int collectTypeVideo = 105;
    /**
     * Set once in the constructor; the same value is used both to queue and to cancel this
     * manager's requests.
     */
    public String requestTag = "";
    /**
     * Read once at construction; it chooses the request form in reportCollect.
     */
    public boolean isOverseas = false;
    public Dialog dialog = null;

    public CollectManager(CollectViewCallback collectViewCallback) {
        this.m_listener = null;
        CollectHandler collectHandler = new CollectHandler(this, ThemeApp.getInstance().getMainLooper());
        this.m_handler = collectHandler;
        this.m_listener = collectViewCallback;
        this.isOverseas = DeviceTypeUtils.isOverseas();
        // Elapsed realtime in milliseconds gives managers created at different moments different
        // tags, so releasing one does not cancel another's requests.
        this.requestTag = String.valueOf(SystemClock.elapsedRealtime());
    }

    /**
     * Signs only the openid and token entries, using the account's sk value as the key.
     */
    public static String getAccountSign() {
        Map<String, String> sortMap = SortedMapFactory.getSortMap();
        sortMap.put("o", BusinessAbilityHelper.getAccountInfo("openid"));
        sortMap.put("t", BusinessAbilityHelper.getAccountInfo("vivotoken"));
        return VivoSignUtils.getVivoSign(sortMap, BusinessAbilityHelper.getAccountInfo("sk"));
    }

    /**
     * Returns two strings: index 0 is the encrypted JSON of all six entries and index 1 is the
     * signature over the same map, keyed by sk. Page size is fixed at 99, so (1, 0, 2) sends tt=1,
     * startIndex=0, pageIndex=2 and pageSize=99.
     */
    public static String[] getCollectListParams(int i10, int i11, int i12) {
        String[] strArr = new String[2];
        Map<String, String> sortMap = SortedMapFactory.getSortMap();
        sortMap.put("o", BusinessAbilityHelper.getAccountInfo("openid"));
        sortMap.put("t", BusinessAbilityHelper.getAccountInfo("vivotoken"));
        sortMap.put("tt", String.valueOf(i10));
        sortMap.put("startIndex", String.valueOf(i11));
        sortMap.put("pageIndex", String.valueOf(i12));
        sortMap.put("pageSize", String.valueOf(99));
        strArr[0] = VivoSignUtils.vivoEncrypt(new JSONObject(sortMap).toString());
        strArr[1] = VivoSignUtils.getVivoSign(sortMap, BusinessAbilityHelper.getAccountInfo("sk"));
        return strArr;
    }

    /**
     * Unlike the other builders, this one puts the signature inside the returned map instead of
     * returning it separately.
     */
    public static Map<String, String> getCollectPParams(int i10, String str) {
        String accountInfo = BusinessAbilityHelper.getAccountInfo("openid");
        Map<String, String> sortMap = SortedMapFactory.getSortMap();
        String accountInfo2 = BusinessAbilityHelper.getAccountInfo("sk");
        String accountInfo3 = BusinessAbilityHelper.getAccountInfo("vivotoken");
        // Without an sk value nothing can be signed, so an empty map is returned and the overseas
        // path of reportCollect gets no account fields.
        if (TextUtils.isEmpty(accountInfo2)) {
            return sortMap;
        }
        sortMap.put("o", accountInfo);
        sortMap.put("t", accountInfo3);
        sortMap.put("ti", str);
        sortMap.put("tt", String.valueOf(i10));
        // The signature covers the four entries put above it and is added only after it is
        // computed, so it never signs itself.
        sortMap.put("signature", ThemeUriUtils.getSighResult(sortMap, accountInfo2));
        return sortMap;
    }

    /**
     * Same shape as getCollectListParams, an encrypted JSON string and a signature, but it carries
     * the resource id and the operate value instead of paging fields.
     */
    public static String[] getCollectReportParams(int i10, String str, int i11) {
        String[] strArr = new String[2];
        Map<String, String> sortMap = SortedMapFactory.getSortMap();
        sortMap.put("o", BusinessAbilityHelper.getAccountInfo("openid"));
        sortMap.put("t", BusinessAbilityHelper.getAccountInfo("vivotoken"));
        sortMap.put("tt", String.valueOf(i10));
        sortMap.put("resId", str);
        sortMap.put("operate", String.valueOf(i11));
        strArr[0] = VivoSignUtils.vivoEncrypt(new JSONObject(sortMap).toString());
        strArr[1] = VivoSignUtils.getVivoSign(sortMap, BusinessAbilityHelper.getAccountInfo("sk"));
        return strArr;
    }

    /**
     * State lives in the cache_json preferences under api27_<type>_<id>. Collecting stores true
     * and uncollecting removes the key, so a missing key reads as not collected; type 9 with id
     * abc uses api27_9_abc. apply writes to disk asynchronously.
     */
    public static void saveCollectState(int i10, String str, boolean z10) {
        String sb2 = "api27_" + i10 + "_" + str;
        SharedPreferences.Editor edit = ThemeApp.getInstance().getSharedPreferences("cache_json", 0).edit();
        if (z10) {
            edit.putBoolean(sb2, true);
            edit.apply();
        } else {
            edit.remove(sb2);
            edit.apply();
        }
    }

    /**
     * z10 chooses between a click report and an exposure report, and the member-only flag wins
     * over the data flag when both are set. A member-only click with z11 false reports (6, 8, 2);
     * with z11 true the middle value becomes 1.
     */
    public final void reportUseDialog(boolean z10, boolean z11) {
        int i10;
        int i11;
        if (this.isMemberOnly) {
            i11 = 2;
            i10 = 8;
        } else {
            i10 = 7;
            if (this.isUsingData) {
                i11 = 1;
            } else {
                i11 = 0;
            }
        }
        if (z10) {
            VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(6, !z11 ? i10 : 1, i11);
        } else {
            VivoDataReporter.getInstance().reportDataOrTryDialogExpose(6, i11);
        }
    }

    /**
     * After this call, responses and queued messages no longer reach the view callback, and
     * pending requests queued under this manager's tag are cancelled.
     */
    public void releaseRes() {
        CollectHandler collectHandler = this.m_handler;
        if (collectHandler != null) {
            collectHandler.removeCallbacksAndMessages(null);
        }
        this.m_listener = null;
        this.context = null;
        ThemeApp.getInstance().cancelPendingReq(this.requestTag);
    }

    public void reportCollect(String str, int i10, boolean z10, int i11) {
        reportCollect(str, i10, z10, i11, "");
    }

    public void reportCollect(String str, int i10, boolean z10, int i11, String str2) {
        ThemeLog.i("ResCollectManager", "collect == : " + z10);
        ThemeUriUtils themeUriUtils = ThemeUriUtils.getInstance();
        // Type 9 ids are cut at the first hyphen, so 12345-2 becomes 12345; ids of other types are
        // kept as given.
        String str4 = i10 == 9 && str != null && str.contains("-") ? str.split("-")[0] : str;
        boolean isOverseas = this.isOverseas;
        Map collectPParams;
        String str3;
        // Overseas requests POST the signed map from getCollectPParams plus an et record entry
        // whose last argument is 1 for collect and 0 for uncollect.
        if (isOverseas) {
            collectPParams = getCollectPParams(i10, str4);
            if (TextUtils.isEmpty(collectPParams.toString())) {
                ThemeLog.i("ResCollectManager", "reportCollect pvalue is empty ");
                return;
            }
            if (z10) {
                str3 = themeUriUtils.reportCollectUri(i10, str4);
                collectPParams.put("et", themeUriUtils.getRecordParamsBase64("025|001|01|102", str4, i10, "1"));
            } else {
                str3 = themeUriUtils.cancelCollectUri(i10, str4);
                collectPParams.put("et", themeUriUtils.getRecordParamsBase64("025|001|01|102", str4, i10, "0"));
            }
            ThemeLog.v("ResCollectManager", "reportCollect: resId--" + str4 + ", resType--" + i10 + ", collect--" + z10 + " , url = " + str3);
        } else {
            // The empty map only fills the shared variable. The non-overseas request sends no form
            // parameters, and its URI carries the collect flag as 1 or 0.
            HashMap hashMap = new HashMap();
            str3 = themeUriUtils.reportCollectUri(i10, str4, z10 ? 1 : 0);
            collectPParams = hashMap;
        }
        // The response handler receives the trimmed id, the collect flag, str2, i11 and the type,
        // which is passed twice.
        ResCollectResponseHandler responseListener = new ResCollectResponseHandler(this, str4, z10, str2, i10, i11, i10);
        // An error posts resId to the handler as a failure of this collect or uncollect, like an
        // unparsable reply; pending messages are dropped first.
        com.android.volley.Response.ErrorListener errorListener = volleyError -> {
            ThemeLog.v("ResCollectManager", "report collect onErrorResponse");
            // The page disabled its collect view for this request; its fail callback enables it again.
            if (m_listener != null) {
                m_listener.reportCollectFail("-1");
            }
            if (m_handler != null) {
                m_handler.removeCallbacksAndMessages(null);
                android.os.Message message = m_handler.obtainMessage();
                message.obj = str4;
                message.what = z10 ? collectTypeWallpaper : collectTypeFont;
                m_handler.sendMessage(message);
            }
        };
        androidx.compose.material.ripple.n_2.B(androidx.profileinstaller.c_2.k("reportCollect: resId--", str4,
                ", resType--", i10, ", collect--"), z10, "ResCollectManager");
        com.android.volley.Request<String> request;
        if (!isOverseas) {
            request = NetworkUtilities.doJsonStringRequest(str3, responseListener, errorListener);
        } else {
            // The map is copied into a final local because collectPParams is assigned in two
            // branches and so cannot be captured by the anonymous request.
            final Map<String, String> postParams = collectPParams;
            request = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST, str3, responseListener, errorListener) {
                @Override
                public Map<String, String> getHeaders() {
                    return TextHelper.createSingleEntryMap("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                }

                @Override
                public Map<String, String> getParams() {
                    return postParams;
                }
            };
        }
        // Queuing under requestTag is what lets releaseRes cancel this request.
        ThemeApp.getInstance().addToReqQueue(request, this.requestTag);
    }

    /**
     * Only stores the context and item; releaseRes later clears the context but leaves the item
     * and category.
     */
    public void setCollectionSuccessDialogDate(Context context, ThemeItem themeItem) {
        this.context = context;
        this.category = themeItem.getCategory();
        this.item = themeItem;
    }
}
