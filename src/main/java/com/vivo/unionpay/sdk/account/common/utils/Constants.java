/*
 * Shared keys and codes for the account and tracking code: four string keys, five stat values from
 * 0 to 4, three login outcome codes and two return codes.
 */
package com.vivo.unionpay.sdk.account.common.utils;

public class Constants {

  public static final String KEY_STAT = "stat";
  public static final String KEY_MSG = "msg";
  public static final String KEY_OPEN_TOKEN = "openToken";
  public static final String KEY_PARTNER_OPEN_ID = "partnerOpenid";

  public static final int STAT_NOT_LOGIN = 0;
  public static final int STAT_TOKEN_VALID = 1;
  public static final int STAT_TOKEN_INVALID = 2;
  public static final int STAT_UNKNOWN = 3;
  public static final int STAT_OPEN_TOKEN_ERROR = 4;

  /**
   * TrackUtils.reportLoginResult maps these to the status strings: 100 to "1", 102 to "2" and 101
   * to "3".
   */
  public static final int VIVO_LOGIN_SUCCESS = 100;
  public static final int VIVO_LOGIN_CANCEL = 101;
  public static final int VIVO_LOGIN_FAILED = 102;

  public static final int RETCODE_SUCCESS = 0;
  public static final int RETCODE_TOKEN_INVALID = 441;
}
