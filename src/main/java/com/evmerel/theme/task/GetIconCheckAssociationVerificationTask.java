/*
 * Asks the server whether a theme item's resource is associated with a given scene, using a GET to
 * a verification URL built from the scene and item, and reports the parsed result to a callback on
 * the main thread. The constructor takes no callback, so setCallback must be called before
 * execution for anything to be reported. A null result, from cancellation, no network or a
 * response that does not parse, is reported as updateError.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;

import com.evmerel.theme.common.IconCheckAssociation;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.payment.utils.JsonParseUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.download.LogHelper;

public class GetIconCheckAssociationVerificationTask extends AsyncTask<String, String, IconCheckAssociation> {
    public interface Callback {
        void getCheckResourceStatus(IconCheckAssociation iconCheckAssociation);
        void updateError();
    }

    private Callback mCallback;
    private ThemeItem mThemeItem;
    private String mScene;
    private static final String TAG = "GetIconCheckAssociationVerificationTask";
    public static final String pay = "pay";//付费
    public static final String cash = "cash";//余额
    public static final String redeem = "redeem";//点券
    public static final String cpd = "cpd";//优惠券

    public GetIconCheckAssociationVerificationTask(String scene, ThemeItem themeItem) {
        mThemeItem = themeItem;
        mScene = scene;
    }

    @Override
    public IconCheckAssociation doInBackground(String... contents) {
        if (isCancelled()) {
            mCallback = null;
            return null;
        }

        // Returning null offline makes onPostExecute report updateError instead of issuing a
        // request.
        if (NetworkUtilities.isNetworkDisConnect()) {
            return null;
        }
        String url = ThemeUriUtils.getInstance().getIconAssociationVerification(mScene, mThemeItem);
        LogHelper.logHttp("getIconCheckAssociationVerificationTask : ",url,TAG);
        // The request uses a 2000 timeout argument, and the response is decrypted before it is
        // parsed into an IconCheckAssociation.
        String response = NetworkUtilities.doGet(url, null, 2000);
        String responseData = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(response);
        ThemeLog.http(TAG, "getIconCheckAssociationVerificationTask responseData : " + responseData);
        IconCheckAssociation iconCheckAssociation = JsonParseUtils.getIconCheckAssociation(responseData);
        return iconCheckAssociation;
    }

    @Override
    public void onPostExecute(IconCheckAssociation iconCheckAssociation) {
        super.onPostExecute(iconCheckAssociation);
        if (mCallback != null) {
            // A non-null result goes to getCheckResourceStatus; null in any form goes to
            // updateError.
            if (iconCheckAssociation != null) {
                mCallback.getCheckResourceStatus(iconCheckAssociation);
                ThemeLog.i(TAG,"iconCheckAssociation.toString : " + iconCheckAssociation.toString());
            }else {
                ThemeLog.i(TAG,"updateError : ");
                mCallback.updateError();
            }
        }
    }

    /**
     * Clearing the callback before the task finishes means neither the result nor the error is
     * reported.
     */
    public void resetCallbacks() {
        mCallback = null;
    }

    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }
}
