package com.vivo.wallet.pay.plugin.model;

import android.os.RemoteException;
import com.evmerel.theme.ThemeApp;

// Stands in for com.vivo.wallet.pay.plugin.model.a of the vendor SDK, which the build lacks.
public class a {
    public static void D(Exception p0, StringBuilder p1, String p2) {}
    public static void t(String p0, int p1, String p2) {}
    public static void u(String p0, boolean p1, String p2) {}
    public static Object j(StringBuilder p0, int p1, String p2, Object p3, String p4) { return null; }
    public static StringBuilder g(String p0, int p1, String p2, Object p3, String p4) { return null; }
    public static void q(RemoteException p0, StringBuilder p1, String p2) {}
    public static void B(String p0, boolean p1, String p2) {}
    public static void C(StringBuilder p0, int p1, String p2) {}
    public static Object d(ThemeApp p0, int p1, StringBuilder p2, String p3) { return null; }
}
