/*
 * Declares the login outcomes an account login can report: id and token, a failure code, a jump to
 * the account, or an invalid token.
 */
package com.vivo.unionpay.sdk.account.common.callback;

public interface AccountLoginCallback {

  void onLogin(String openId, String openToken);

  void onFailure(int retCode);

  void onJumpAccount();

  void onTokenInvalid(boolean isOnlyUpdateToken);
}
