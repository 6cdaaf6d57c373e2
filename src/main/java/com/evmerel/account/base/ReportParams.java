package com.evmerel.account.base;

/**
 * Common fields of the account SDK's click reports; AccountReportManager fills them once.
 */
public class ReportParams {
    public String appid;
    public String appID;
    public String imei;
    public String openid;
    public String sdkVersion;
    public int appVersionCode;
    public int app_version_code;
    public boolean isSilentAuth;
    public int requestType;
    public int authType;
}
