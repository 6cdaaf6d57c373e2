/*
 * Keeps a local record of the resources the signed-in account has paid for, and asks the server
 * when that record lacks one. A resource counts as recorded when its id appears as a substring of
 * the stored list. getThemePayedStatus checks the local list first, then falls back to the
 * blocking server check in hasPayed and stores a positive answer. The other helpers remove an id,
 * add the ids of an order's items and broadcast that a resource was bought.
 */
package com.evmerel.theme.pay.payment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.account.BusinessAbilityHelper;
import app.format.TextHelper;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.htmlinfo.HtmlOrderListItem;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.payment.entry.CheckBoughtEntry;
import com.evmerel.theme.rich.payment.utils.JsonParseUtils;
import com.evmerel.theme.rich.payment.utils.PayUrlUtils;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

// Paid resource ids are kept in the "tryuse" preferences as a comma-separated list per "category_openid" key.
public abstract class PayUtils {
    /**
     * Uses the account open id, or the one saved in "datagather_expose_info" when the account has
     * none. Returns true only when an id was found and the new list was committed.
     */
    public static boolean clearResPayedStatus(Context context, String resId, int category) {
        String accountInfo = BusinessAbilityHelper.getAccountInfo("openid");
        if (TextUtils.isEmpty(accountInfo)) {
            accountInfo = ThemeApp.getInstance().getSharedPreferences("datagather_expose_info", 0).getString("key_openid", "");
        }
        if (TextUtils.isEmpty(accountInfo)) {
            return false;
        }
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("tryuse", 0);
        String key = category + "_" + accountInfo;
        String payedIds = sharedPreferences.getString(key, "");
        boolean committed = false;
        if (!TextUtils.isEmpty(payedIds) && !TextUtils.isEmpty(resId) && payedIds.contains(resId)) {
            // Taking the middle id out leaves a double comma that the next step collapses: "a,b,c"
            // minus "b" becomes "a,,c" and then "a,c". Taking out the first id leaves ",b,c".
            String replace = payedIds.replace(resId, "");
            if (!TextUtils.isEmpty(replace) && replace.contains(",,")) {
                replace = replace.replace(",,", ",");
            }
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(key, replace);
            committed = edit.commit();
        }
        return committed;
    }

    /**
     * Paid categories only; a free category returns false without reading preferences or calling
     * the network.
     */
    public static boolean getThemePayedStatus(Context context, int category, String resId) {
        if (!ThemeUtils.isResCharge(category)) {
            return false;
        }
        boolean themeHasPayed = themeHasPayed(context, resId, category);
        if (!themeHasPayed) {
            boolean hasPayed = hasPayed(context, resId, category);
            if (hasPayed) {
                // Stores a positive server answer, so later calls can stop at the local check.
                // This write needs the account open id; the fallback id used for reading is not
                // enough.
                setThemeHasPayed(context, resId, category);
            }
            themeHasPayed = hasPayed;
        }
        ThemeLog.d("PayUtils", "getThemePayedStatus,resId=" + resId + ", hasPayed=" + themeHasPayed);
        return themeHasPayed;
    }

    /**
     * Needs a non-empty "sk", token and open id, a connected network and a built URL; if any is
     * missing it returns false without a request. The load report is sent with "1" for an empty
     * response and "0" for a parsed one.
     */
    public static boolean hasPayed(Context context, String resId, int category) {
        if (TextUtils.isEmpty(BusinessAbilityHelper.getAccountInfo("sk"))) {
            return false;
        }
        String token = BusinessAbilityHelper.getAccountInfo("vivotoken");
        String openId = BusinessAbilityHelper.getAccountInfo("openid");
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(token)) {
            return false;
        }
        if (NetworkUtilities.isNetworkDisConnect(Integer.valueOf(category))) {
            return false;
        }
        PayUrlUtils payUrlUtils = PayUrlUtils.getInstance();
        String uri = payUrlUtils.getUri(2, category, payUrlUtils.getCheckBoughtP(openId, token, resId, category));
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        boolean bought = false;
        try {
            long currentTimeMillis = System.currentTimeMillis();
            String networkType = CoreDataPackageUtils.getNetworkType();
            int signalLevel = CoreDataPackageUtils.getSignalLevel(CoreDataPackageUtils.getSignalStrength());
            String response = NetworkUtilities.doPost(uri, 5000);
            if (TextUtils.isEmpty(response)) {
                CoreDataPackageUtils.onlineURLEndLoadReport("", "api5", networkType, signalLevel + "", "1", currentTimeMillis, System.currentTimeMillis());
                return false;
            }
            String decrypted = VivoSignUtils.vivoDecrypt(response);
            ThemeLog.http("PayUtils", "hasPayed decryptStr:" + decrypted);
            CheckBoughtEntry checkBoughtEntry = JsonParseUtils.getCheckBoughtEntry(decrypted);
            bought = checkBoughtEntry != null && checkBoughtEntry.isBought();
            CoreDataPackageUtils.onlineURLEndLoadReport("", "api5", networkType, signalLevel + "", "0", currentTimeMillis, System.currentTimeMillis());
            return bought;
        } catch (Exception e) {
            ThemeLog.httpe("PayUtils", "hasPayed err :" + e);
            return bought;
        }
    }

    /**
     * Free categories send nothing. The "pkgId" extra carries the resource id, not the package id.
     */
    public static void notifyResBought(Context context, int category, String resId) {
        if (!ThemeUtils.isResCharge(category)) {
            return;
        }
        Intent intent = new Intent("com.evmerel.theme.ACTION_TRYUSERES_BOUGHT");
        intent.putExtra("pkgId", resId);
        context.sendBroadcast(intent);
    }

    /**
     * Needs the account open id and has no fallback. It records the order list of an
     * HtmlOrderListItem, or else the item's unpaid list. Each id goes under its own item's
     * category key and is skipped when already present.
     */
    public static void setThemeHasPayed(Context context, ThemeItem themeItem) {
        String appended;
        ArrayList<ThemeItem> unpaidResList;
        String accountInfo = BusinessAbilityHelper.getAccountInfo("openid");
        if (TextUtils.isEmpty(accountInfo)) {
            return;
        }
        if (themeItem instanceof HtmlOrderListItem) {
            unpaidResList = ((HtmlOrderListItem) themeItem).getOrderList();
        } else {
            unpaidResList = themeItem.getUnpaidResList();
        }
        if (unpaidResList == null || unpaidResList.size() <= 0) {
            return;
        }
        for (ThemeItem orderItem : unpaidResList) {
            if (orderItem != null) {
                int category = orderItem.getCategory();
                String resId = orderItem.getResId();
                // apply writes in the background, but SharedPreferences updates its in-memory map
                // at once. So a second item of the same category reads the list that already holds
                // the first: "" then "a", and then "a,b".
                SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("tryuse", 0);
                String key = category + "_" + accountInfo;
                String payedIds = sharedPreferences.getString(key, "");
                if (!payedIds.contains(resId)) {
                    StringBuilder newBuilder = TextHelper.newBuilder(payedIds);
                    if (TextUtils.isEmpty(payedIds)) {
                        appended = resId;
                    } else {
                        appended = androidx.compose.material.ripple.n_2.j(",", resId);
                    }
                    String updated = newBuilder.append(appended).toString();
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString(key, updated);
                    edit.apply();
                }
            }
        }
    }

    /**
     * Returns false for an empty resource id, or when no open id is found in the account or in the
     * fallback preferences.
     */
    public static boolean themeHasPayed(Context context, String resId, int category) {
        String accountInfo = BusinessAbilityHelper.getAccountInfo("openid");
        if (TextUtils.isEmpty(accountInfo)) {
            accountInfo = ThemeApp.getInstance().getSharedPreferences("datagather_expose_info", 0).getString("key_openid", "");
        }
        if (TextUtils.isEmpty(accountInfo)) {
            return false;
        }
        String payedIds = context.getApplicationContext().getSharedPreferences("tryuse", 0).getString(category + "_" + accountInfo, "");
        return !TextUtils.isEmpty(payedIds) && !TextUtils.isEmpty(resId) && payedIds.contains(resId);
    }

    /**
     * Unlike the list version it uses commit, so the write is finished before returning. An id
     * that is already present leaves the preferences untouched.
     */
    public static void setThemeHasPayed(Context context, String resId, int category) {
        String updated;
        if (TextUtils.isEmpty(resId)) {
            return;
        }
        String accountInfo = BusinessAbilityHelper.getAccountInfo("openid");
        if (TextUtils.isEmpty(accountInfo)) {
            return;
        }
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("tryuse", 0);
        String key = category + "_" + accountInfo;
        String payedIds = sharedPreferences.getString(key, "");
        if (TextUtils.isEmpty(payedIds)) {
            updated = TextHelper.concatStrings(payedIds, resId);
        } else if (!payedIds.contains(resId)) {
            updated = androidx.compose.material.ripple.n_2.k(payedIds, ",", resId);
        } else {
            return;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, updated);
        edit.commit();
    }
}
