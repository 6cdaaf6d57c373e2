package com.vivo.wallet.pay;

// Stands in for com.vivo.wallet.pay.IVivoPayRemoteServiceCallback of the vendor SDK, which the build lacks.
public class IVivoPayRemoteServiceCallback {
    public static class Stub {
        public String getAppPackageName() { return null; }
        public String getIdentityContent() { return null; }
        public boolean isHideLoadingScreen() { return false; }
        public void startActivity(String p0, String p1) {}
        public void payEnd(String p0) {}
    }

}
