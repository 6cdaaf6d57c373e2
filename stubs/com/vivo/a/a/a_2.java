package com.vivo.a.a;

// Stands in for com.vivo.a.a.a_2 of the vendor SDK, which the build lacks.
public class a_2 {
    public static class a_3 {
        public void onQueryPackageStatus(String p0) {}
        public void onPackageStatusChanged(String p0) {}
        public void onUpdateDownloadProgress(String p0) {}
        public void onForbidNet(String p0) {}
    }

}
