package com.vivo.googlepay.sdk.open;

import com.vivo.googlepay.sdk.bean.response.QueryAccountsResponse;

/**
 * 获取账户信息方法
 */
public interface QueryAccountCallback {

    /**
     * queryAccounts方法回调
     */
    void onResult(QueryAccountsResponse.AccountInfo accountInfo);

}
