/*
 * Drives skin operations in an input method through its skin content provider. Every request is a
 * cmd, subcmd and data triple. Reads go through querySkin, which queries rows matching cmd and
 * subcmd. Writes go through updateSkin, which sends an update with the same selection and counts a
 * positive row count as success. The static authority and skinUri are shared by all callers, so
 * resetUri retargets every later request. The instance helpers use cmd "0" with fixed subcommands,
 * wrap paths as JSON, parse JSON replies, and return an empty string or false on failure.
 */
package com.evmerel.theme.inputmethod.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkinManager {
    /**
     * Built from the input method package name plus ".skin.provider"; it is not final, so resetUri
     * can replace it together with skinUri.
     */
    public static String authority = InputImeUtils.sJoviImePackageName + ".skin.provider";
    public static Uri skinUri = Uri.withAppendedPath(Uri.parse("content://" + authority), "skin");

    /**
     * Returns null when there is no resolver or when the cursor is null or empty. Otherwise each
     * matching row overwrites the same result object, so the cmd, subcmd and data of the last row
     * are returned.
     */
    public static SkinRequest querySkin(SkinRequest skinRequest) {
        String cmd = skinRequest.getCmd();
        String sub_cmd = skinRequest.getSub_cmd();
        String content = skinRequest.getContent();
        ContentValues contentValues = new ContentValues();
        contentValues.put("cmd", cmd);
        contentValues.put("subcmd", sub_cmd);
        contentValues.put("data", content);
        SkinRequest skinRequest2 = new SkinRequest();
        ContentResolver contentResolver = ThemeApp.getInstance().getContentResolver();
        if (contentResolver == null) {
            return null;
        }
        // Only cmd and subcmd filter the rows; the request content plays no part in the selection.
        Cursor query = contentResolver.query(skinUri, new String[]{"cmd", "subcmd", "data"}, "cmd=? and subcmd=? ", new String[]{cmd, sub_cmd}, null);
        if (query != null && query.getCount() > 0) {
            while (query.moveToNext()) {
                String string = query.getString(query.getColumnIndex("cmd"));
                String string2 = query.getString(query.getColumnIndex("subcmd"));
                String string3 = query.getString(query.getColumnIndex("data"));
                skinRequest2.cmd = string;
                skinRequest2.subCmd = string2;
                skinRequest2.content = string3;
                String simpleName = SkinManager.class.getSimpleName();
                ThemeLog.d(simpleName, "Student:cmd1 = " + string + ",subcmd1 = " + string2 + ",result = " + skinRequest2);
            }
            query.close();
            return skinRequest2;
        }
        return null;
    }

    /**
     * Any exception from the provider call is turned into 0, which the boolean helpers report as
     * false.
     */
    public static int updateSkin(SkinRequest skinRequest) {
        // One array supplies both selection placeholders, in cmd then subcmd order, and the same
        // values also go into the content values.
        String[] strArr = {skinRequest.getCmd(), skinRequest.getSub_cmd()};
        String content = skinRequest.getContent();
        ContentValues contentValues = new ContentValues();
        contentValues.put("cmd", strArr[0]);
        contentValues.put("subcmd", strArr[1]);
        contentValues.put("data", content);
        try {
            return ThemeApp.getInstance().getContentResolver().update(skinUri, contentValues, "cmd=? and subcmd=? ", strArr);
        } catch (Exception unused) {
            return 0;
        }
    }

    /**
     * The context argument is not read; every caller gets the holder's single instance.
     */
    public static SkinManager getInstance(Context context) {
        return SkinManagerHolder.instance;
    }

    public boolean deleteSkin(String str) {
        SkinRequest skinRequest;
        try {
            // A path of /a/b becomes the data {"path":"/a/b"}, sent with subcommand "1".
            skinRequest = new SkinRequest("0", "1", new JSONObject().put("path", str).toString());
        } catch (JSONException e) {
            e.printStackTrace();
            skinRequest = null;
        }
        return updateSkin(skinRequest) > 0;
    }

    public String getCurrentSkinId() {
        SkinRequest querySkin = querySkin(new SkinRequest("0", "5", "getCurrentSkinId"));
        if (querySkin == null) {
            return "";
        }
        try {
            // The reply data must be a JSON object with an id string; a missing key or non-JSON
            // data ends in the catch and yields an empty string.
            return new JSONObject(querySkin.content).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public Uri getSyriBexUri() {
        return skinUri;
    }

    public String getSkinStandardVersion() {
        SkinRequest querySkin = querySkin(new SkinRequest("0", "6", ""));
        if (querySkin == null) {
            return "";
        }
        try {
            return new JSONObject(querySkin.content).getString("version");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public void resetUri(String str) {
        authority = str + ".skin.provider";
        skinUri = Uri.withAppendedPath(Uri.parse("content://" + authority), "skin");
    }

    /**
     * Subcommands 9, 3, 7 and 8 each select a skin without a path; their data is only the method
     * name as a string.
     */
    public boolean selectBlurSkin() {
        return updateSkin(new SkinRequest("0", "9", "selectBlurSkin")) > 0;
    }

    public boolean selectDefaultSkin() {
        return updateSkin(new SkinRequest("0", "3", "selectDefaultSkin")) > 0;
    }

    public boolean selectFlatSkin() {
        return updateSkin(new SkinRequest("0", "7", "selectFlatSkin")) > 0;
    }

    public boolean selectSimulantSkin() {
        return updateSkin(new SkinRequest("0", "8", "selectSimulantSkin")) > 0;
    }

    /**
     * Uses the same JSON path wrapping as deleteSkin, sent with subcommand "0".
     */
    public boolean setImeSkin(String str) {
        SkinRequest skinRequest;
        try {
            skinRequest = new SkinRequest("0", "0", new JSONObject().put("path", str).toString());
        } catch (JSONException e) {
            e.printStackTrace();
            skinRequest = null;
        }
        return updateSkin(skinRequest) > 0;
    }
}
