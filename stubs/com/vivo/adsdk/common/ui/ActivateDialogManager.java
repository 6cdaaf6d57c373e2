/*
 * Every method does nothing or returns false or null, and the constructors ignore their argument.
 */
package com.vivo.adsdk.common.ui;

import android.content.Context;
import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.common.ui.ActivateDialogManager of the vendor SDK, which the build lacks.
public class ActivateDialogManager {
    public static Object activating;
    public Object context;
    public static Object dialogShowing;
    public ActivateDialogManager() {
    }
    public ActivateDialogManager(Context p0) {
    }
    public void release() {}
    public static boolean isShowing() { return false; }
    public void dismiss() {}
    public static boolean isDialogShowing() { return false; }
    public static Object show(Object p0, ADModel p1, Object p2) { return null; }
    public static Object showDialog(Object p0, ADModel p1, Object p2) { return null; }
}
