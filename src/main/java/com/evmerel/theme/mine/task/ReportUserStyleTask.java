/*
 * Background task that posts a user-style report and records whether the server accepted it as a
 * boolean shared preference under REPORT_USER_STYLE.
 */
package com.evmerel.theme.mine.task;

import android.os.AsyncTask;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.payment.utils.JsonParseUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;

/*
*use case：上传用户风格信息
*/
public class ReportUserStyleTask extends AsyncTask<String, String, String> {

    public static final String REPORT_USER_STYLE = "ReportUserStyle";

    @Override
    public String doInBackground(String... params) {
        // While disconnected, nothing is sent and the stored flag keeps its earlier value. execute
        // needs at least one argument, which goes to doPost, and the result is always null.
        if(!NetworkUtilities.isNetworkDisConnect()){
            String respnse = NetworkUtilities.doPost(params[0]);
            boolean success = JsonParseUtils.getReportStatus(respnse);
            if(success){
                SharedPrefUtils.putBooleanSPValue(REPORT_USER_STYLE, true);
            }else{
                SharedPrefUtils.putBooleanSPValue(REPORT_USER_STYLE, false);
            }
        }
        return null;
    }
}
