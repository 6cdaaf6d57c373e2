/*
 * Queries VIP membership information in the background and reports to Callbacks on the main
 * thread: code 200 goes to updateVipRelateInfo and any other code to updateVipError. Before any
 * request, account state is checked in a fixed order, and each missing piece maps to its own local
 * code. A logged-in user gets a GET with an extra 2000 argument when isNeedTimeOut is set; the
 * response is then decrypted and parsed. For the local codes and 20001, the cached
 * member_information_query preference is cleared before the result is returned.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;

import app.account.BusinessAbilityHelper;

public class GetVipMemberInformationQuery extends AsyncTask<String, String, MemberInformationQuery> {
    private static final String TAG = "GetVipMemberInformationQuery";
    /**
     * Set only through setCallbacks, which stores null on overseas devices, so no results are
     * delivered there.
     */
    private Callbacks mCallbacks = null;
    private int SUCCESS = 200;
    /**
     * Public and read in doInBackground, so it must be set before execute.
     */
    public boolean isNeedTimeOut = false;

    public GetVipMemberInformationQuery() {

    }

    public GetVipMemberInformationQuery(boolean isNeedTimeOut) {
        this.isNeedTimeOut = isNeedTimeOut;
    }

    @Override
    public MemberInformationQuery doInBackground(String... params) {
        if (isCancelled()) {
            mCallbacks = null;
            return null;
        }
        if (!CommonUtils2.getInstance().isSupportVip()) {
            // On a pad without VIP support, updateVipRelateInfo(null) is called from
            // doInBackground on the worker thread. onPostExecute then receives null and delivers
            // nothing more.
            if (CommonUtils2.getInstance().isPad() && mCallbacks != null) {
                mCallbacks.updateVipRelateInfo(null);
            }
            return null;
        }
        MemberInformationQuery memberInformationQuery = new MemberInformationQuery();
        // 用户是否已经登录
        if (BusinessAbilityHelper.getAccountInfo("openid") == null) {
            // Order decides the code: a user missing both openid and token gets 50006, not 50007.
            memberInformationQuery.setCode(50006);
        } else if (BusinessAbilityHelper.getAccountInfo("vivotoken") == null) {
            memberInformationQuery.setCode(50007);
        } else if (!BusinessAbilityHelper.isLogin()) {
            memberInformationQuery.setCode(50005);
        } else {
            String vipMemberInformationQueryUri = ThemeUriUtils.getInstance().getVipMemberInformationQuery();
            if (TextUtils.isEmpty(vipMemberInformationQueryUri)) {
                // An empty URI returns null, which reaches neither callback.
                return null;
            } else {
                // 是否联网
                if (!NetworkUtilities.isNetworkDisConnect()) {
                        String loginStr;
                        if (isNeedTimeOut) {
                            loginStr = NetworkUtilities.doGet(vipMemberInformationQueryUri, null, 2000);
                        } else {
                            loginStr = NetworkUtilities.doGet(vipMemberInformationQueryUri, null);
                        }
                        loginStr = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(loginStr);
                        memberInformationQuery = JsonParserUtils.getMemberInformationQuery(loginStr);
                        if (memberInformationQuery == null) {
                            // an answer that is no JSON fails like an empty one (code 0)
                            memberInformationQuery = new MemberInformationQuery();
                        }

                } else {
                    memberInformationQuery = new MemberInformationQuery();
                    memberInformationQuery.setCode(50004);
                }
            }
        }
        ThemeLog.i(TAG, "memberInformationQuery result=" + memberInformationQuery.toString());
        // Example: with no network the code is 50004 and the preference is set to empty; a 200
        // reply or an unparseable reply leaves it unchanged.
        if (memberInformationQuery.getCode() == 50005
                 || memberInformationQuery.getCode() == 50006
                || memberInformationQuery.getCode() == 50007 || memberInformationQuery.getCode() == 50004
                || memberInformationQuery.getCode() == 20001) {
            SharedPrefUtils.putStringSPValue("member_information_query", "");
        }
        return memberInformationQuery;
    }

    @Override
    public void onPostExecute(MemberInformationQuery memberInformationQuery) {
        // A null result, from cancellation, missing VIP support or an empty URI, reaches neither
        // callback.
        if (memberInformationQuery != null && memberInformationQuery.getCode() == SUCCESS) {
            if (mCallbacks != null) {
                mCallbacks.updateVipRelateInfo(memberInformationQuery);
            }
        } else if (memberInformationQuery != null) {
            if (mCallbacks != null) {
                mCallbacks.updateVipError(memberInformationQuery);
            }
        }
    }

    /**
     * Cancelling keeps AsyncTask from calling onPostExecute, and dropping the callback releases
     * the caller.
     */
    public void realeaseCallBack() {
        if (!isCancelled()) {
            cancel(true);
        }
        setCallbacks(null);
    }

    public interface Callbacks {
        void updateVipRelateInfo(MemberInformationQuery loginVipData);

        void updateVipError(MemberInformationQuery loginVipData);
    }

    public void setCallbacks(Callbacks callbacks) {
        if(!DeviceTypeUtils.isOverseas()){
            mCallbacks = callbacks;
        }else {
            ThemeLog.d(TAG, "setCallbacks : no run in overseas");
            mCallbacks = null;
        }

    }
}
