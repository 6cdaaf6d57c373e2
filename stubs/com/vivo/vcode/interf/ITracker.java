package com.vivo.vcode.interf;

import android.content.ComponentName;
import android.content.Context;
import com.vivo.vcode.bean.DataEvent;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;

// Stands in for com.vivo.vcode.interf.ITracker of the vendor SDK, which the build lacks.
public interface ITracker extends IKillProcess {
    default void manualReport() {}
    default void onAccountSignIn(String p0, int p1, long p2, long p3, long p4) {}
    default void onAccountSignOut(long p0, long p1, long p2) {}
    default void onDataEvent(DataEvent p0) {}
    default void onExit() {}
    default void onSingleEvent(SingleEvent p0) {}
    default void onTraceEvent(TraceEvent p0) {}
    void setUserTag(String p0);
    void onKillProcess();
    void onPause(ComponentName p0, long p1, long p2);
    default void onPause(Context p0, long p1, long p2) {}
    default void onResume(Context p0, long p1, long p2) {}
    void onResume(ComponentName p0, long p1, long p2);
}
