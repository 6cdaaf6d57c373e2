/*
 * Collects report fields in a static NewMonthParams and sends them as one event. init creates
 * fresh params and must run before either setter, or mParams is null. setOpenIDResultCode only
 * stores its code. setOrderResultCode maps the order error and sends the report at once, so the
 * openId code must be set before it to be included.
 */
package com.vivo.vcard;

import com.vivo.vcard.ic.LogUtil;
import com.vivo.vcard.manager.ReportManager;

import java.util.HashMap;

public class TelecomNextMonthReport {

    public static NewMonthParams mParams;

    public static void init(){
        mParams = new NewMonthParams();
    }

    public static void setOpenIDResultCode(int requestTokenReportCode){
        mParams.openIdResultCode = String.valueOf(requestTokenReportCode);
    }

    /**
     * Card orders map to codes 0 to 6. Other orders map to the same value plus 7, so -6 gives "3"
     * for a card order and "10" otherwise. An error code not listed leaves orderResultCode as it
     * was.
     */
    public static void setOrderResultCode(boolean isCardOrder,int errorCode){
        // Maps the order error code to the report code of each order type
        if(isCardOrder){
            switch (errorCode) {
                case -10:
                    mParams.orderResultCode = String.valueOf(2);
                    break;
                case -7:
                    mParams.orderResultCode = String.valueOf(4);
                    break;
                case -6:
                    mParams.orderResultCode = String.valueOf(3);
                    break;
                case -5:
                    mParams.orderResultCode = String.valueOf(6);
                    break;
                case -4:
                    mParams.orderResultCode = String.valueOf(5);
                    break;
                case -3:
                    mParams.orderResultCode = String.valueOf(1);
                    break;
                case 0:
                    mParams.orderResultCode = String.valueOf(0);
                    break;
            }
        }else{
            switch (errorCode) {
                case -10:
                    mParams.orderResultCode = String.valueOf(9);
                    break;
                case -7:
                    mParams.orderResultCode = String.valueOf(11);
                    break;
                case -6:
                    mParams.orderResultCode = String.valueOf(10);
                    break;
                case -5:
                    mParams.orderResultCode = String.valueOf(13);
                    break;
                case -4:
                    mParams.orderResultCode = String.valueOf(12);
                    break;
                case -3:
                    mParams.orderResultCode = String.valueOf(8);
                    break;
                case 0:
                    mParams.orderResultCode = String.valueOf(7);
                    break;
            }
        }

        // Copies every field of mParams into the request; HashMap accepts any field that is still
        // null as a null value.
        HashMap<String, String> params = new HashMap<>();
        params.put("action",mParams.action);
        params.put("imei",mParams.imei);
        params.put("appPackageName",mParams.appPackageName);
        params.put("appVersionCode",mParams.appVersionCode);
        params.put("pluginName",mParams.pluginName);
        params.put("pluginVersionCode",mParams.pluginVersionCode);
        params.put("openIdResultCode",mParams.openIdResultCode);
        params.put("orderResultCode",mParams.orderResultCode);
        // Stamped at send time in milliseconds since the epoch, so each call reports its own time.
        params.put("requestTime",String.valueOf(System.currentTimeMillis()));

        LogUtil.d("Report","new month report:" + params.toString());

        // Sent on every call, so each order result gives a separate event with the same shared
        // params.
        ReportManager.getInstance().reportEvent("https://report.example/h5/click", params, false);
    }


}
