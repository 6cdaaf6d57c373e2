package com.evmerel.account.base;

import android.os.Bundle;

/**
 * Receives the answer to a user information or token request: a result code and the data.
 */
public interface OnUserInfoReceiveListener {
    void userInfoReceive(AccountSDKRspCode rspCode, Bundle data);
}
