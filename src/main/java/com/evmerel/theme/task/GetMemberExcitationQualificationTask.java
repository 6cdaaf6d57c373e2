/*
 * Checks whether the user qualifies for a member incentive tied to a theme item and plan id, and
 * reports one of three type codes to the callback. doInBackground returns an empty string when
 * cancelled or when VIP is unsupported; otherwise it performs a GET and decrypts the response.
 * onPostExecute reads "qualification" and the "relationInfo" plan list from "data", and reports
 * the server's value only when the plan id appears in that list. Missing data, an empty list, a
 * parse error or an empty response all report DEFAULT_TYPE, and the newer gift type drops to the
 * older one when its local explanation file is absent.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.download.LogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMemberExcitationQualificationTask extends AsyncTask<String, String, String> {

    private static final String TAG = "GetMemberExcitationQualificationTask";

    private Callback mCallback;
    private com.evmerel.theme.common.ThemeItem mThemeItem;
    private int mPlanId;

    /**
     * Result codes passed to Callback.isQualify: 0 not qualified, 1 gift with purchase, 2 the
     * newer gift variant.
     */
    public static int DEFAULT_TYPE = 0;
    public static int SUPPORT_GIFT_WITH_PURCHASE_TYPE = 1;
    public static int SUPPORT_GIFT_WITH_PURCHASE_NEW_TYPE = 2;

    public GetMemberExcitationQualificationTask(Callback callback, com.evmerel.theme.common.ThemeItem themeItem, int planId) {
        this.mCallback = callback;
        this.mThemeItem = themeItem;
        this.mPlanId = planId;
    }

    @Override
    public String doInBackground(String... contents) {
        // The callback is cleared here, so the empty result produces no report.
        if (isCancelled() || !CommonUtils2.getInstance().isSupportVip()) {
            mCallback = null;
            return "";
        }
        String uriStr = ThemeUriUtils.getInstance().getMemberExcitationQualification(mThemeItem);
        String responseStr = NetworkUtilities.doGet(uriStr, null);
        ThemeLog.http(TAG, "doInBackground : responseStr == " + responseStr);
        responseStr = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(responseStr);
        return responseStr;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        int isQualify = DEFAULT_TYPE;
        if (!TextUtils.isEmpty(s)) {
            LogHelper.logHttp("onPostExecute: s = ", s, TAG);
            try {
                JSONObject obj = new JSONObject(s);
                JSONObject dataObj = obj.optJSONObject("data");
                if (dataObj == null) {
                    if (mCallback != null) {
                        mCallback.isQualify(DEFAULT_TYPE);
                    }
                    return;
                }
                // optInt yields 0, equal to DEFAULT_TYPE, when the field is missing or not
                // numeric.
                isQualify = dataObj.optInt("qualification");
                JSONArray relationInfo = dataObj.optJSONArray("relationInfo");
                List<Integer> relationList = new ArrayList<Integer>();
                ThemeLog.i(TAG, "onPostExecute: plan id is = " + mPlanId);
                if (relationInfo != null && relationInfo.length() > 0) {
                    for (int i = 0; i < relationInfo.length(); i++) {
                        // getInt throws on a non-numeric entry, which the catch below turns into
                        // DEFAULT_TYPE.
                        relationList.add(relationInfo.getInt(i));
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.isQualify(DEFAULT_TYPE);
                    }
                    return;
                }
                // E.g. planId 5 with relationInfo [3,5] reports the qualification value; planId 4
                // with the same list reports DEFAULT_TYPE.
                if (relationList.contains(mPlanId) && mCallback != null) {
                    String path = ThemeUtils.getGiveBenefitExplanationFilePath(String.valueOf(mThemeItem.getCategory()));
                    // Type 2 needs the category's explanation file on disk; without it the result
                    // drops to type 1, while types 0 and 1 pass through unchanged.
                    if (!new File(path).exists() && isQualify == SUPPORT_GIFT_WITH_PURCHASE_NEW_TYPE) {
                        ThemeLog.i(TAG, "onPostExecute : not local image");
                        isQualify = SUPPORT_GIFT_WITH_PURCHASE_TYPE;
                    }
                    mCallback.isQualify(isQualify);
                } else {
                    if (mCallback != null) {
                        mCallback.isQualify(DEFAULT_TYPE);
                    }
                }
            } catch (Exception e) {
                ThemeLog.httpe(TAG, "error = ", e);
                if (mCallback != null) {
                    mCallback.isQualify(DEFAULT_TYPE);
                }
            }
        } else {
            if (mCallback != null) {
                mCallback.isQualify(isQualify);
            }
        }
    }

    public void resetCallbacks() {
        mCallback = null;
    }

    public interface Callback {
        void isQualify(int result);
    }
}
