/*
 * Reports a failed accounts query to the caller. onFailure writes the code and message into the
 * account info given at construction, then passes that same object to the callback. The SDK
 * manager is kept but not read here.
 */
package core;

import com.vivo.googlepay.sdk.bean.response.QueryAccountsResponse;
import com.vivo.googlepay.sdk.open.QueryAccountCallback;

/**
 * Hands the answer of an accounts query to the caller's callback, as the given account info.
 */
public final class AccountsResponseCallback {
    private final SdkManager sdkManager;
    private final QueryAccountCallback accountCallback;
    private final QueryAccountsResponse.AccountInfo accountInfo;

    public AccountsResponseCallback(SdkManager sdkManager, QueryAccountCallback accountCallback,
                                    QueryAccountsResponse.AccountInfo accountInfo) {
        this.sdkManager = sdkManager;
        this.accountCallback = accountCallback;
        this.accountInfo = accountInfo;
    }

    /**
     * accountInfo must not be null, since it is written before any check.
     */
    public void onFailure(String code, String message) {
        accountInfo.setCode(code);
        accountInfo.setMessage(message);
        // With no callback the code and message stay only in accountInfo.
        if (accountCallback != null) {
            accountCallback.onResult(accountInfo);
        }
    }
}
