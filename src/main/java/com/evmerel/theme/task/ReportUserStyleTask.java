/*
 * Posts to the URL given as the first execute argument and saves whether the report succeeded as a
 * boolean preference under REPORT_USER_STYLE. With no network nothing is written and the stored
 * value stays as it was.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.payment.utils.JsonParseUtils;
import com.evmerel.theme.utils.SharedPrefUtils;

public class ReportUserStyleTask extends AsyncTask<String, String , String>{

    public static final String REPORT_USER_STYLE = "ReportUserStyle";

    @Override
    public String doInBackground(String... strings) {
        if (!NetworkUtilities.isNetworkDisConnect()) {
            // Only the first argument is used.
            String url = strings[0];
            String responseStr = NetworkUtilities.doPost(url);
            if (JsonParseUtils.getReportStatus(responseStr)) {
                SharedPrefUtils.putBooleanSPValue(REPORT_USER_STYLE,true);
            } else {
                SharedPrefUtils.putBooleanSPValue(REPORT_USER_STYLE,false);
            }
        }
        return null;
    }
}
