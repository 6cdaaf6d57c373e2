/*
 * Setup calls for the host app: initialize stores the application context in AdSdkContextHolder,
 * which ReportSDK.replaceParams reads, then initializes NetManager and DBManager and calls getGaid
 * once, discarding the result.
 */
package com.vivo.ad.overseas.reportsdk;

import android.content.Context;

import com.vivo.ad.overseas.CountryCodeHolder;
import com.vivo.ad.overseas.net.NetManager;
import com.vivo.ad.overseas.reportsdk.report.dao.DBManager;
import com.vivo.ad.overseas.AdSdkContextHolder;
import com.vivo.ad.overseas.util.VADLog;

public class VivoOverseasReportManager {

   public static void initialize(Context context){
       AdSdkContextHolder holder = AdSdkContextHolder.AdSdkContextHolderInstance.holder;
       holder.context = context.getApplicationContext();
       NetManager.getInstance().init(context);
       DBManager.getInstance().init(holder.context);
       CountryCodeHolder.getGaid(context);
   }
   public static void enalbeDebug(boolean enable){
       VADLog.setEnableDebug(enable);
   }

   public static void setTestUrl(String url) {
        // Overrides ReportSDK's shared attribution endpoint for all later reports.
        ReportSDK.setTrackingLinkReportUrl(url);
   }


}
