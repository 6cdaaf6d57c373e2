package com.vivo.network.okhttp3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import com.vivo.tipshelper.ui.TipsJumperActivity;

// Stands in for com.vivo.network.okhttp3.c0_2 of the vendor SDK, which the build lacks.
public class c0_2 {
    public static Object LogUtils;
    public static Object Logger2;
    public static Object ReflectUtils2;
    public static Object LogTag;
    public static boolean a0(Activity p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7) { return false; }
    public static String w(String p0) { return null; }
    public static Object P(View p0) { return null; }
    public static Activity R() { return null; }
    public static Resources L() { return null; }
    public static void e() {}
    public static boolean U() { return false; }
    public static void e0(String p0, String p1) {}
    public static void o0(String p0, String p1) {}
    public static void A(String p0, String p1) {}
    public static void k0(int p0, String p1, String p2, int p3, String p4, int p5, String p6) {}
    public static boolean X(String p0) { return false; }
    public static void j0(String p0, String p1, String p2, int p3, int p4, int p5, int p6, String p7) {}
    public static void S() {}
    public static Object j(int p0) { return null; }
    public static Object k(byte[] p0) { return null; }
    public static boolean Y() { return false; }
    public static boolean W(Context p0) { return false; }
    public static Object H(Context p0) { return null; }
    public static Object Q() { return null; }
    public static void z(SQLiteDatabase p0) {}
    public static void E(Context p0, Intent p1) {}
    public static void B(Context p0, Intent p1) {}
    public static boolean o(TipsJumperActivity p0) { return false; }
    public static void t(String p0, String p1) {}
    public static void m(String p0, String p1) {}
    public static void F(float[][] p0) {}
    public static void i0(int p0, int p1, int p2, Object p3, Object p4) {}
    public static class ReactiveSubscriber {
        public void onNext(Object p0) {}
        public void onComplete() {}
        public void onError(Throwable p0) {}
        public void onSubscribe(Object p0) {}
    }

    public static class CancelCheck {
    }

    public static class BaseHeader {
        public Object ByteUtils;
        public Object CommonUtils;
        public void parse() {}
        public byte[] toBytes() { return null; }
        public byte[] getHeaderBytes() { return null; }
        public void setKeyToken(String p0) {}
        public void setKeyVersion(int p0) {}
        public void setEncryptType(int p0) {}
        public boolean getEncoded() { return false; }
        public boolean getKeyToken() { return false; }
        public String getKeyVersion() { return null; }
        public int getEncryptType() { return 0; }
        public byte[] getBody() { return null; }
        public byte[] readHeader() { return null; }
        public boolean getPacket() { return false; }
        public Object getKeyMethod() { return null; }
        public Object getAutoMask() { return null; }
    }

    public static class CryptoEntryV1 {
    }

    public static class UploadTask {
    }

}
