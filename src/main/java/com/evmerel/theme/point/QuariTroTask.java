/*
 * Sends one point task report off the main thread and applies the reply on it. doInBackground
 * posts to the first URL with a null body and parses the response. It yields null when cancelled,
 * given no URL or offline, and onPostExecute acts only on a result whose stat is 200.
 */
package com.evmerel.theme.point;

import com.evmerel.theme.rich.point.QuariTroResult;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;

import org.greenrobot.eventbus.EventBus;

public final class QuariTroTask extends AsyncTask<String, Void, QuariTroResult> {
    /**
     * Holds the action id, not a preference key; onPostExecute turns it into the key through
     * QuariTroHelper when saving the date.
     */
    String reportActionKey;

    public QuariTroTask(String reportActionKey) {
        this.reportActionKey = reportActionKey;
    }

    @Override
    protected QuariTroResult doInBackground(String... urls) {
        if (isCancelled()) {
            return null;
        } else if(urls != null && urls.length > 0) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                return null;
            }
            String result = NetworkUtilities.doPost(urls[0], null);

            QuariTroResult reportResult = JsonParserUtils.pauseQuariTroResult(result);
            return reportResult;

        }

        return null;
    }

    @Override
    protected void onPostExecute(QuariTroResult reportResult) {
        super.onPostExecute(reportResult);

        if (reportResult != null && TextUtils.equals("200", reportResult.getStat())) {
            // isReport 0 records the server date under the per-user action key, which
            // QuariTroHelper checks to skip repeats.
            if(reportResult.getIsReport() == 0) {
                SharedPrefUtils.putStringSPValue(QuariTroHelper.getInstance().getReportActionKey(reportActionKey),
                        ThemeUtils.getCurrentDate(reportResult.getTimestamps()));
            }

            // Posts SignInSuccessEvent on the default EventBus only when pointRedDot is 1 and the
            // server timestamp falls on the device's current date, so a reply dated another day
            // raises no event.
            if(reportResult.getPointRedDot() == 1 && TextUtils.equals(ThemeUtils.getCurrentDate(reportResult.getTimestamps()),
                    ThemeUtils.getCurrentDate(System.currentTimeMillis()))) {
                SignInSuccessEvent event = new SignInSuccessEvent();
                EventBus.getDefault().post(event);
            }
        }
    }
}
