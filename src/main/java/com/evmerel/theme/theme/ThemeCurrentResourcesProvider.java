/*
 * Answers content queries for the resource of a given type that is in use now, as one id/name row.
 * A query on the current/ path parses its selection into key/value pairs and reads resType. For a
 * supported type it posts a background local scan if none has run, then looks up the in-use id and
 * name through ResQueryUtils, with fallbacks for types 5 and 105. Results pass through the
 * instance fields currentId and currentName, which all queries on one instance share.
 */
package com.evmerel.theme.theme;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.evmerel.individualize.service.OfficialThemeService;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;


import resquery.ResQueryUtils;

import app.service.RouteNavigator;

public class ThemeCurrentResourcesProvider extends ContentProvider {
    private static final String TAG = "ThemeCurrentResourcesPr";
    public static final UriMatcher uriMatcher = new UriMatcher(-1);
    public static final HashSet supportedTypes = new HashSet();
    public static final String[] columns = {"id", "name"};
    /**
     * Both start empty and are overwritten by each supported-type query. A later query for an
     * unsupported type therefore returns the last looked-up values in its row.
     */
    public String currentId = "";
    public String currentName = "";

    static {
        uriMatcher.addURI(Themes.THEME_CURRENT_RESOURCES_AUTHORITY, "current/", 0);
        supportedTypes.addAll(Arrays.asList(1, 4, 5, 7));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ThemeLog.d(TAG, "ThemeCurrentResourcesProvider.query()");
        MatrixCursor matrixCursor = new MatrixCursor(columns);
        try {
            // Any other URI gets the header-only cursor with no row.
            if (uriMatcher.match(uri) == 0) {
                // Without a selection and at least one argument there is nothing to parse, so the
                // caller gets the columns with no rows.
                if (selection == null || selectionArgs == null || selectionArgs.length == 0) {
                    return matrixCursor;
                }
                ThemeLog.d(TAG, "query current resources uri:" + uri + ",selection:" + selection + ",selectionArgs:" + selectionArgs[0]);
                // Each ? becomes %s, and String.format fills the placeholders in order. Selection
                // "resType=? AND packageName=?" with args {"5", "p"} becomes "resType=5 AND
                // packageName=p", which splits into the map {resType=5, packageName=p}. A fragment
                // without exactly one '=' is dropped.
                String format = selection.replaceAll("[?]", "%s");
                // Parse the "key=value AND key=value" selection into a map
                HashMap hashMap = new HashMap();
                String[] conditions = String.format(format, selectionArgs).split("AND");
                for (String condition : conditions) {
                    String[] pair = condition.split("=");
                    if (pair.length == 2) {
                        hashMap.put(pair[0].trim(), pair[1].trim());
                    }
                }
                if (hashMap.containsKey("packageName")) {
                    ThemeLog.d(TAG, "from package:" + ((String) hashMap.get("packageName")));
                }
                if (!hashMap.containsKey("resType")) {
                    return matrixCursor;
                }
                // A non-numeric resType throws here; the catch logs it and the cursor comes back
                // with no rows.
                int resType = Integer.parseInt((String) hashMap.get("resType"));
                if (supportedTypes.contains(Integer.valueOf(resType))) {
                    // The scan is only posted to a worker thread. This query does not wait for it
                    // and uses whatever the current-use lookup returns now.
                    if (!LocalScanManager.hasScan(resType)) {
                        final int scanType = resType;
                        ThreadManager.getInstance().postRunnable(() -> LocalScanManager.getInstance().startScanLocalRes(scanType));
                    }
                    // Type 1 is looked up as type 105 when the current theme is official and not
                    // DIY, which also enables the 105 fallback below.
                    if (resType == 1 && ThemeUtils.isCurThemeIsOfficial() && !ApplyThemeUtils.isDiyTheme()) {
                        resType = 105;
                    }
                    this.currentId = ResQueryUtils.getCurrentUseId(resType, false, false, true);
                    this.currentName = ResQueryUtils.getCurrentUseName(resType, this.currentId);
                    // For type 5, an empty name triggers a second try with the id from
                    // getApplyNewPackageIdFromFile.
                    if (resType == 5 && TextUtils.isEmpty(this.currentName)) {
                        this.currentId = ApplyThemeUtils.getApplyNewPackageIdFromFile(this.currentId, resType);
                        this.currentName = ResQueryUtils.getCurrentUseName(resType, this.currentId);
                    }
                    // If no id was found for type 105, the official theme service, when present,
                    // supplies the local official theme's name and resource id. Otherwise the
                    // empty values stay.
                    if (resType == 105 && TextUtils.isEmpty(this.currentId)) {
                        OfficialThemeService service = RouteNavigator.getService(OfficialThemeService.class);
                        if (service != null) {
                            ThemeItem localOfficialTheme = service.getLocalOfficialTheme(getContext());
                            if (localOfficialTheme != null) {
                                this.currentName = localOfficialTheme.getName();
                                this.currentId = localOfficialTheme.getResId();
                            }
                        }
                    }
                }
                matrixCursor.addRow(new String[]{this.currentId, this.currentName});
            }
            ThemeLog.d(TAG, "query current resources name:" + this.currentName);
        } catch (Exception e) {
            androidx.profileinstaller.c_2.C(e, new StringBuilder("query current resources exception:"), TAG);
        }
        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

}
