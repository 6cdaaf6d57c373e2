/*
 * Handles the signing key returned by the check-user endpoint and answers per-item questions from
 * the theme content provider. checkUser posts the encrypted payload built by PayUrlUtils and
 * stores the raw response in the "sk" preferences under the current openid. getPrivateKey then
 * decrypts and parses that response, and the result is cached in ThemeApp.privateKey for the
 * signed builders. clearPrivateKey drops every stored response and blanks that global.
 * needVerifyOrNot and getThemeOpenId each read a single row by uid.
 */
package com.evmerel.theme.payment.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.entry.CheckUserEntry;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeItzUtils;

import java.io.InputStream;
import java.util.HashMap;

public class PayUtils {
    public static final String KEY_PAYED_THEME = "payed_theme";
    public static final String KEY_PAYED_FONT = "payed_font";

    public static final String TYPE_THEME_VALUE = "theme";
    public static final String TYPE_LIVEPAPER_VALUE = "livepaper";
    public static final String TYPE_DESKTOP_VALUE = "desktop";
    public static final String TYPE_FONT_VALUE = "font";
    public static final String TYPE_UNLOCK_VALUE = "unlock";

    /**
     * Type flags passed to needVerifyOrNot and getThemeOpenId; only TYPE_THEME_FLAG and
     * TYPE_FONT_FLAG change what those methods do.
     */
    public final static int TYPE_THEME_FLAG = 1;
    public final static int TYPE_LIVEPAPER_FLAG = 2;
    public final static int TYPE_DESKTOP_FLAG = 3;
    public final static int TYPE_FONT_FLAG = 4;
    public final static int TYPE_UNLOCK_FLAG = 5;

    public static final String BUYTYPE_TRY_VALUE = "try";
    public static final String BUYTYPE_OWN_VALUE = "own";
    public static final String BUYTYPE_FREE_VALUE = "free";
    public static final String BUYTYPE_DEFAULT_VALUE = "default";

    private static String TAG = "PayUtils";

    /**
     * Returns "" when there is no openid or when the stored value does not parse into an entry.
     * Otherwise it returns the private key from the decrypted check-user response.
     */
    public static String getPrivateKey(Context context) {
        String key = "";
        String openid = AccountUtils.getOpenId(context);
        if (openid != null && !openid.equals("")) {
            SharedPreferences pref = context.getSharedPreferences("sk", Context.MODE_PRIVATE);
            // Responses are stored per openid, so each account reads its own entry.
            String encryptKey = pref.getString(openid, "");
            String info = VivoSignUtils.vivoDecrypt(encryptKey);
            CheckUserEntry checUserEntry = (CheckUserEntry) JsonParseUtils
                    .getCheckUserEntry(info);

            if (checUserEntry != null) {
                key = checUserEntry.getPrivateKey();
            }
        }
        return key;
    }

    /**
     * Clears the entries of every openid, not just the current one. It also blanks the global key,
     * so payloads signed afterwards use an empty key until checkUser runs again.
     */
    public static void clearPrivateKey(Context context) {
        SharedPreferences pref = context.getSharedPreferences("sk", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.clear();
        edit.commit();

        ThemeApp.privateKey = "";
    }

    /**
     * Returns true whenever the server returns a non-empty body, even if that body later parses to
     * no key; returns false on a null or empty response.
     */
    public static boolean checkUser(Context context) {
        boolean ret = false;
        PayUrlUtils urlUtil = PayUrlUtils.getInstance(context);
        String uri = urlUtil.getUri(PayUrlUtils.URI_TYPE_CHECKUSER);
        String openid = AccountUtils.getOpenId(context);
        String token = AccountUtils.getToken(context);

        // 获取checkuser接口p参数
        String p = urlUtil.getCheckUserP(openid, token);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("p", p);
        String in = NetworkUtilities.doPost(uri, params);
        if (in != null) {
            String value = in;

            if (value != null && !value.equals("")) {// save sk
                SharedPreferences pref = context.getSharedPreferences("sk", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                // The raw response is stored, not the key; getPrivateKey decrypts it on each read.
                edit.putString(openid, value);
                edit.commit();

                // Must follow the commit, so that getPrivateKey reads the value just written.
                ThemeApp.privateKey = getPrivateKey(context);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Returns true only for theme or font items whose row has verify other than 1 and a price of 0
     * or more, and also when no row matches. A font row with verify 0 and price 5 gives true,
     * while price -1 gives false. A query exception, or any other flag, gives false.
     */
    public static boolean needVerifyOrNot(Context context, int flag, String uidStr) {
        boolean needForce = true;
        if (flag == TYPE_FONT_FLAG || flag == TYPE_THEME_FLAG) {
            ThemeLog.v(TAG, "needVerifyOrNot start, uid:" + uidStr);
            StringBuilder where = new StringBuilder();
            where.append("uid = ?");
            Uri uri = ThemeItzUtils.getUriByType(flag);
            Cursor c = null;
            try {
                c = context.getContentResolver().query(uri, null, where.toString(),
                        new String[] {String.valueOf(uidStr)}, null);
                if (c != null && c.moveToFirst()) {
                    int verify = c.getInt(c.getColumnIndex("verify"));
                    int price = c.getInt(c.getColumnIndex("price"));
                    if (verify == 1 || price < 0) {
                        needForce = false;
                    }
                    ThemeLog.v(TAG, "needVerifyOrNot verify:" + verify + ", price:" + price);
                } else {
                    ThemeLog.v(TAG, "needVerifyOrNot no db.");
                }
            } catch (Exception e) {
                e.printStackTrace();
                needForce = false;
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } else {
            needForce = false;
        }
        return needForce;
    }

    /**
     * Reads the openid column of the item's row, from the font table for TYPE_FONT_FLAG and the
     * theme table for every other flag. An exception or a missing row leaves the preset default,
     * while a null column value is returned as null.
     */
    public static String getThemeOpenId(Context context, int flag, String uidStr) {
        String openId = "vivo";
        StringBuilder where = new StringBuilder();
        where.append("uid = ?");
        Uri uri = Themes.THEME_URI;
        if (flag == TYPE_FONT_FLAG) {
            uri = Themes.FONT_URI;
        }
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, null, where.toString(),
                    new String[] {String.valueOf(uidStr)}, null);
            if (c != null && c.moveToFirst()) {
                openId = c.getString(c.getColumnIndex("openid"));
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return openId;
    }

}
