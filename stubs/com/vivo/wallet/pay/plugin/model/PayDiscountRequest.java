package com.vivo.wallet.pay.plugin.model;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;

// Stands in for com.vivo.wallet.pay.plugin.model.PayDiscountRequest of the vendor SDK, which the build lacks.
public class PayDiscountRequest implements com.vivo.wallet.pay.plugin.model.IPayRequest {
    public boolean getPkgName() { return false; }
    public boolean getAppVerCode() { return false; }
    public void initPackageInfo(FragmentActivity p0) {}
    public Object getRequestList() { return null; }
    public void checkParamValid() {}
    public boolean isShowDialogStyle() { return false; }
    public void setIsInitRequest(boolean p0) {}
    public String getUrl() { return null; }
    public String getBizContent() { return null; }
    public String getOpenId() { return null; }
    public String getUserToken() { return null; }
    public void setPkgName(boolean p0) {}
    public void setAppVerCode(boolean p0) {}
    public void tryToStartPay(Activity p0, IStartPay p1, int p2) {}
    public void setUrl(String p0) {}
    public boolean isJumpH5Cashier() { return false; }
    public String getOutOrderId() { return null; }
    public String getOutAgreementNo() { return null; }
    public String getReportAppId() { return null; }
    public String getIdentityString() { return null; }
}
