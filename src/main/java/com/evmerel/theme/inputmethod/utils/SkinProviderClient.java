/*
 * Drives a skin content provider in an input-method app by sending command and sub-command codes,
 * with an optional text payload. Writes go through updateSkin as a ContentResolver update. Reads
 * go through querySkin, which turns the matching rows into one SkinRequest. The public helpers fix
 * the codes, wrap a file path in a JSON payload of the form {"path": ...}, or read the "id" or
 * "version" key from a reply. The authority and URI are static state shared by every caller, built
 * at class load and replaced by resetUri.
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

public class SkinProviderClient {
    /**
     * Mutable and static, so a resetUri call changes the target for every user of the class.
     */
    public static String authority = InputImeUtils.sJoviImePackageName + ".skin.provider";
    public static Uri skinUri = Uri.withAppendedPath(Uri.parse("content://" + authority), "skin");

    public static class InstanceHolder {
        public static final SkinProviderClient INSTANCE = new SkinProviderClient();
    }

    private SkinProviderClient() {
    }

    /**
     * The context argument is ignored; the resolver always comes from ThemeApp. The holder class
     * creates the single instance on first use.
     */
    public static SkinProviderClient getInstance(Context context) {
        return InstanceHolder.INSTANCE;
    }

    public final int updateSkin(SkinRequest skinRequest) {
        String cmd = skinRequest.getCmd();
        String sub_cmd = skinRequest.getSub_cmd();
        String content = skinRequest.getContent();
        ContentValues contentValues = new ContentValues();
        contentValues.put("cmd", cmd);
        contentValues.put("subcmd", sub_cmd);
        contentValues.put("data", content);
        int i = 0;
        try {
            // The selection matches rows on both codes. Any exception is swallowed and leaves the
            // result at 0, so callers cannot tell a failure from zero updated rows.
            i = ThemeApp.getInstance().getContentResolver().update(skinUri, contentValues, "cmd=? and subcmd=? ", new String[]{cmd, sub_cmd});
        } catch (Exception unused) {
        }
        return i;
    }

    public final SkinRequest querySkin(SkinRequest skinRequest) {
        String cmd = skinRequest.getCmd();
        String sub_cmd = skinRequest.getSub_cmd();
        String content = skinRequest.getContent();
        ContentValues contentValues = new ContentValues();
        contentValues.put("cmd", cmd);
        contentValues.put("subcmd", sub_cmd);
        contentValues.put("data", content);
        SkinRequest skinRequest2 = new SkinRequest();
        // The values built above are never sent by a query; only cmd and subcmd reach the
        // provider, as selection arguments.
        ContentResolver contentResolver = ThemeApp.getInstance().getContentResolver();
        if (contentResolver != null) {
            Cursor query = contentResolver.query(skinUri, new String[]{"cmd", "subcmd", "data"}, "cmd=? and subcmd=? ", new String[]{cmd, sub_cmd}, null);
            // A null or empty cursor yields null, which the read helpers turn into "".
            if (query != null && query.getCount() > 0) {
                // Each row overwrites the same fields, so with several matches the last row wins.
                while (query.moveToNext()) {
                    String string = query.getString(query.getColumnIndex("cmd"));
                    String string2 = query.getString(query.getColumnIndex("subcmd"));
                    String string3 = query.getString(query.getColumnIndex("data"));
                    skinRequest2.cmd = string;
                    skinRequest2.subCmd = string2;
                    skinRequest2.content = string3;
                    StringBuilder sb = new StringBuilder();
                    sb.append("Student:cmd1 = ");
                    sb.append(string);
                    sb.append(",subcmd1 = ");
                    sb.append(string2);
                    sb.append(",result = ");
                    sb.append(skinRequest2);
                    ThemeLog.debug(SkinProviderClient.class.getSimpleName(), sb.toString());
                }
                query.close();
                return skinRequest2;
            }
            if (query != null) {
                query.close();
            }
            return null;
        }
        return null;
    }

    public boolean deleteSkin(String str) {
        SkinRequest skinRequest = null;
        try {
            // Sub-command "1" with the path as JSON; true only if the provider reports at least
            // one updated row.
            skinRequest = new SkinRequest("0", "1", new JSONObject().put("path", str).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (updateSkin(skinRequest) > 0) {
            return true;
        }
        return false;
    }

    public String getCurrentSkinId() {
        // The reply's content must be JSON with an "id" key; bad JSON or a missing key gives "".
        SkinRequest response = querySkin(new SkinRequest("0", "5", "getCurrentSkinId"));
        if (response == null) {
            return "";
        }
        try {
            return new JSONObject(response.content).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public Uri getSyriBexUri() {
        return skinUri;
    }

    public String getSkinStandardVersion() {
        // Sub-command "6" with empty data; same fallback to "" as getCurrentSkinId, here for the
        // "version" key.
        SkinRequest response = querySkin(new SkinRequest("0", "6", ""));
        if (response == null) {
            return "";
        }
        try {
            return new JSONObject(response.content).getString("version");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Only later calls see the new URI; getSyriBexUri returns whatever is current.
     */
    public void resetUri(String str) {
        authority = str + ".skin.provider";
        skinUri = Uri.withAppendedPath(Uri.parse("content://" + authority), "skin");
    }

    public boolean selectDefaultSkin() {
        // The default, flat and simulant selections differ only in sub-command "3", "7" or "8";
        // the data string appears to serve as a label.
        if (updateSkin(new SkinRequest("0", "3", "selectDefaultSkin")) > 0) {
            return true;
        }
        return false;
    }

    public boolean selectFlatSkin() {
        if (updateSkin(new SkinRequest("0", "7", "selectFlatSkin")) > 0) {
            return true;
        }
        return false;
    }

    public boolean selectSimulantSkin() {
        if (updateSkin(new SkinRequest("0", "8", "selectSimulantSkin")) > 0) {
            return true;
        }
        return false;
    }

    public boolean setImeSkin(String str) {
        SkinRequest skinRequest = null;
        try {
            // Same payload shape as deleteSkin, but sub-command "0" applies the skin at the path
            // instead of deleting it.
            skinRequest = new SkinRequest("0", "0", new JSONObject().put("path", str).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (updateSkin(skinRequest) > 0) {
            return true;
        }
        return false;
    }
}
