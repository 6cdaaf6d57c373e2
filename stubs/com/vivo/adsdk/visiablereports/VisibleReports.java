package com.vivo.adsdk.visiablereports;

import android.content.Context;
import android.view.View;
import java.util.ArrayList;

// Stands in for com.vivo.adsdk.visiablereports.VisibleReports of the vendor SDK, which the build lacks.
public class VisibleReports {
    public static void click(Context p0, ArrayList<ReportMode> p1) {}
    public static void reportVideo(Context p0, View p1, ArrayList<ReportMode> p2, int p3) {}
    public static void reportDisplay(Context p0, View p1, ArrayList<ReportMode> p2, int p3) {}
}
