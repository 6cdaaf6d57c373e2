package com.evmerel.theme.mine.task;

import android.os.AsyncTask;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.payment.utils.PaymentReportUtils;
import com.evmerel.theme.utils.SpUtils;

/*
*use case：上传用户风格信息
*/
public class ReportUserStyleTask extends AsyncTask<String, String, String> {

    public static final String REPORT_USER_STYLE = "ReportUserStyle";

    @Override
    public String doInBackground(String... params) {
        // Offline, nothing is stored, so the flag keeps its previous value; the result is always
        // null.
        if(!NetworkUtilities.isNetworkDisConnect()){
            String respnse = NetworkUtilities.doPost(params[0]);
            boolean success = PaymentReportUtils.getReportStatus(respnse);
            if(success){
                SpUtils.putBooleanSPValue(REPORT_USER_STYLE, true);
            }else{
                SpUtils.putBooleanSPValue(REPORT_USER_STYLE, false);
            }
        }
        return null;
    }
}
