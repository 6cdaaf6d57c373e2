/*
 * Asks the server whether one resource is currently available and uses the answer to mark matching
 * in-use widget entries as free. doInBackground builds the status URL from resId, fetches and
 * decrypts the response, and parses it into a ResourceStatus. onPostExecute then walks that status
 * list against the widget list passed to the constructor. Matching entries are changed in place in
 * that shared list and written to the relational table, after which the callback gets the status
 * and the same list. A null or empty status list goes to updateError instead, and the widget list
 * is left untouched.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.common.ResourceStatus;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.payment.utils.JsonParseUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.widgets.entry.WidgetInfoInUse;
import com.evmerel.theme.download.LogHelper;

import java.util.List;

import app.account.BusinessAbilityHelper;

import vivo.restrictedusage.annotation.RestrictedUsage;

/**
 * Gets check resource status task.检查资源状态
 */
@RestrictedUsage(supportRegions = 1)
public class GetCheckResourceStatusTask extends AsyncTask<String, String, ResourceStatus> {
    private static final String TAG = "GetCheckResourceStatusTask";

    public String resId;             //对应的resid
    public List<WidgetInfoInUse> mUseVipComponentResources;
    private Callback mCallback;
    public void setmCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Both methods receive the list given to the constructor, so a receiver sees any rights
     * changed by onPostExecute.
     */
    public interface Callback{
        void getCheckResourceStatus(ResourceStatus status, List<WidgetInfoInUse> mUseVipComponentResources);
        void updateError(ResourceStatus status, List<WidgetInfoInUse> mUseVipComponentResources);
    }

    public GetCheckResourceStatusTask(String resId, List<WidgetInfoInUse> mUseVipComponentResources) {
        this.resId = resId;
        this.mUseVipComponentResources = mUseVipComponentResources;
    }

    /**
     * Clearing the callback before completion makes onPostExecute do nothing, including the widget
     * updates.
     */
    public void resetCallbacks() {
        mCallback = null;
    }

    @Override
    public ResourceStatus doInBackground(String... params) {
        if (isCancelled()) {
            mCallback = null;
            return null;
        }
        // When offline, the null result leads onPostExecute to call updateError with a null
        // status.
        if (NetworkUtilities.isNetworkDisConnect()) {
            return null;
        }

        String url = ThemeUriUtils.getInstance().getResourceStatus(resId);
        LogHelper.logHttp("GetCheckResourceStatusTask : ", url, TAG);
        // The GET carries an extra argument of 2000, and the reply is decrypted before it is
        // logged and parsed.
        String responseStr = NetworkUtilities.doGet(url, null, 2000);
        String decryptResponse = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(responseStr);
        ThemeLog.http(TAG, "GetCheckResourceStatusTask responseData : "+decryptResponse);

        return JsonParseUtils.getCheckResourceStatus(decryptResponse);
    }

    @Override
    public void onPostExecute(ResourceStatus status) {
        super.onPostExecute(status);
        if (mCallback != null) {
            // A null status, a null list and an empty list all count as an error, so the success
            // branch below can assume at least one entry.
            if (status == null || status.getResList() == null || status.getResList().size() <= 0) {
                ThemeLog.i(TAG, "updateError : ");
                mCallback.updateError(status, mUseVipComponentResources);
            }else {
                ThemeLog.i(TAG, "getCheckResourceStatus : ");
                List<ResourceStatus.ResListDTO> resList = status.getResList();
                ThemeLog.i(TAG, "resList.toString : "+resList.toString());
                ThemeLog.i(TAG, "mUseVipComponentResources.toString : "+mUseVipComponentResources.toString());
                //刷新数据
                for (int i=0; i<resList.size(); i++) {
                    ResourceStatus.ResListDTO tempResListDTO = resList.get(i);
                    Boolean available = tempResListDTO.getAvailable();
                    String resId = tempResListDTO.getResId();
                    for (int j=0; j<mUseVipComponentResources.size(); j++){
                        WidgetInfoInUse temp1 = mUseVipComponentResources.get(j);
                        String resId1 = temp1.getResId();
                        String resId2 = resId;
                        if (available && TextUtils.equals(resId1, resId2)) {
                            temp1.setRight("free");
                            mUseVipComponentResources.set(j, temp1);
                            ThemeLog.i(TAG, "Revise resId1 : "+resId);
                            ThemeLog.i(TAG, "Revise resId2 : "+resId);
                            ThemeLog.i(TAG, "Revise available : "+available);
                            BusinessAbilityHelper.updateRelationalTableInformation(temp1);
                        }
                        // The callback fires once, on the last widget of the last status entry, so
                        // it sees every change. With 2 status entries and 3 widgets, that is at i
                        // = 1, j = 2, after all 6 comparisons.
                        if (((resList.size() - 1) <= i) && ((mUseVipComponentResources.size() - 1) <= j)) {
                            // 数据刷新完成
                            mCallback.getCheckResourceStatus(status, mUseVipComponentResources);
                        }
                    }
                }
            }
        }
    }
}
