/*
 * Reports an open-token request as either an id and token or a return code with message.
 */
package com.vivo.unionpay.sdk.account.common.callback;

public interface OpenTokenCallback {

  void onSuccess(String openId, String openToken);

  void onFailure(int retCode, String retMsg);
}
