/*
 * Opens an app's details page in one specific app store, passing ad and caller details with the
 * intent so the store can attribute the visit.
 */
package com.evmerel.theme.operation.AdvertiseMent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.HashMap;

public class AppStoreUtil {

    /**
     * 跳转到应用商店的指定页面
     */
    public static void goToAppStore(Context context,String adPos,String packageName,String thirdParam,String thirdStParam,boolean isAutoDown) {
        //跳转到应用商店
        Intent toToolsIntent = new Intent();
        toToolsIntent.setAction(Intent.ACTION_VIEW);
        Uri uri = new Uri.Builder().scheme("market").authority("details").appendQueryParameter("id", packageName).build();
        // Fixing the package means only that store app can handle the intent. If it is missing,
        // startActivity throws ActivityNotFoundException, which is not caught here.
        toToolsIntent.setPackage("com.evmerel.appstore");
        toToolsIntent.setData(uri);
        HashMap hashMap = new HashMap();
        hashMap.put("id", adPos);
        hashMap.put("is_auto_down", isAutoDown ? "true" : "false");
        hashMap.put("th_name", ThemeConstants.getThemePackageName());
        hashMap.put("th_version", String.valueOf(ThemeUtils.getAppVersionCode()));
        hashMap.put("third_param", thirdParam);
        hashMap.put("third_st_param", thirdStParam);
        // The HashMap is Serializable, so the whole map travels as a single "param" extra.
        toToolsIntent.putExtra("param", hashMap);
        toToolsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(toToolsIntent);
    }


}
