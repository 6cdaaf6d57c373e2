/*
 * Sends the expiring-membership popup report request and decrypts the reply. When the reply's data
 * field is false, it stores the current time in MMKV under show_vip_retain_dialog_time. Exceptions
 * from decryption and JSON parsing are only logged.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.net.NetworkUtilities;

import org.json.JSONObject;

public final class VipRetainReportTask implements Runnable {

    @Override
    public void run() {
        String processed = ThemeUriUtils.getInstance().getPopupExpireRenewalReport();
        // This call is outside the try, so an exception it throws reaches the caller of run.
        String rawResponse = NetworkUtilities.doGet(processed, null);
        try {
            String responseString = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(rawResponse);
            JSONObject oem2 = new JSONObject(responseString);

            // optBoolean gives false when data is missing or not a boolean, so such replies also
            // store the time.
            boolean isSaveReportTime = oem2.optBoolean("data");
            ThemeLog.i("VipRetainDialogManager", "run: isSaveReportTime = " + isSaveReportTime);
            if (!isSaveReportTime) {
                MmkvUtils.putLongValue("show_vip_retain_dialog_time", System.currentTimeMillis());
            }
        } catch (Exception e) {
            ThemeLog.http("VipRetainDialogManager", "e = : " + e.getMessage());
        }
    }

}
