package com.vivo.v5.interfaces;

import java.util.Map;

// Stands in for com.vivo.v5.interfaces.IHttpAuthHandler of the vendor SDK, which the build lacks.
public interface IHttpAuthHandler {
    void cancel();
    void confirm();
    boolean getResult();
    boolean suppressDialog();
    void onDownloadStart(String p0, String p1, String p2, String p3, long p4, String p5, String p6, String p7, Map p8);
    void proceed(String p0, String p1);
    boolean useHttpAuthUsernamePassword();
}
