package com.vivo.analysis;

import android.content.Context;
import com.evmerel.theme.ThemeApp;

// Stands in for com.vivo.analysis.VivoCollectData of the vendor SDK, which the build lacks.
public class VivoCollectData {
    public VivoCollectData() {
    }
    public VivoCollectData(Context p0) {
    }
    public boolean getControlInfo(String p0) { return false; }
    public Object writeData(String p0, String p1, long p2, long p3, long p4, int p5, Object p6) { return null; }
    private static volatile VivoCollectData sInstance;

    /**
     * The app argument is ignored; the one shared instance comes from the no-argument constructor.
     */
    public static VivoCollectData getInstance(ThemeApp app) {
        if (sInstance == null) {
            synchronized (VivoCollectData.class) {
                if (sInstance == null) sInstance = new VivoCollectData();
            }
        }
        return sInstance;
    }
    public void writeData(String p0, String p1, long p2, long p3, long p4, int p5, Object p6, boolean p7) {}
    public static class themeType {
    }

}
