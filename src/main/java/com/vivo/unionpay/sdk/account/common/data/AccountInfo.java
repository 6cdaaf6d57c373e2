/*
 * Holds seven account strings: open id, sk, open token, email, vivo token, partner open id and
 * phone number. Each sits behind a plain getter and setter. Nothing is validated on set, every
 * field is null until its setter runs, and any holder of the instance can change it.
 */
package com.vivo.unionpay.sdk.account.common.data;

public class AccountInfo {

  private String mOpenId;
  private String mSk;
  private String mOpenToken;
  private String mEmail;
  private String mVivoToken;
  private String mPartnerOpenId;
  private String mPhoneNum;

  public String getOpenId() {
    return mOpenId;
  }

  public void setOpenId(String aOpenId) {
    mOpenId = aOpenId;
  }

  public String getSk() {
    return mSk;
  }

  public void setSk(String aSk) {
    mSk = aSk;
  }

  public String getOpenToken() {
    return mOpenToken;
  }

  public void setOpenToken(String aOpenToken) {
    mOpenToken = aOpenToken;
  }

  public String getEmail() {
    return mEmail;
  }

  public void setEmail(String aEmail) {
    mEmail = aEmail;
  }

  public String getVivoToken() {
    return mVivoToken;
  }

  public void setVivoToken(String aVivoToken) {
    mVivoToken = aVivoToken;
  }

  public String getPartnerOpenId() {
    return mPartnerOpenId;
  }

  public void setPartnerOpenId(String aPartnerOpenId) {
    mPartnerOpenId = aPartnerOpenId;
  }

  public String getPhoneNum() {
    return mPhoneNum;
  }

  public void setPhoneNum(String aPhoneNum) {
    mPhoneNum = aPhoneNum;
  }
}
