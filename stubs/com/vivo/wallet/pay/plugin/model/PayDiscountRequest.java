package com.vivo.wallet.pay.plugin.model;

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
    public void getBizContent() {}
    public void getOpenId() {}
    public void getUserToken() {}
    public void setPkgName(boolean p0) {}
    public void setAppVerCode(boolean p0) {}
}
