/*
 * Pad-only UI adjustments: item spacing tables for list layouts, forwarding view adaptation to a
 * PadViewAdapter, marking intents before an activity starts, sizing dialogs, locking orientation,
 * and reading the device model. Every method except isPadLandMode's partner isProjectDPD2424
 * checks for a pad, and on a non-pad it returns without doing anything.
 */
package imageload;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evmerel.theme.ActivityRulesController;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.lang.reflect.Method;

public abstract class PadUtils {
    private static final String TAG = "PadAdapterManager";

    /**
     * The outer map is keyed by span layout: 2, 3, 4 and 5, which the local names call two-span,
     * three-span, waterfall and normal. Each inner array maps a column position to a spacing in
     * pixels. resType 4 and 12 fill keys 2 to 5; resType 9, 2 and 1 fill keys 2 to 4 with other
     * dimensions. Any other type leaves the map untouched, and entries under filled keys are
     * replaced.
     */
    public static void adapterPadGridSpacing(Context context, int resType, SparseArray<SparseIntArray> mSpacesItemDecorationMap) {
        if(mSpacesItemDecorationMap == null || context == null){
            return ;
        }
        if (!PadUtils.isPad2()){
            return ;
        }
        if (resType == 4
                || resType == 12) {
            SparseIntArray twoSpanCountSpacingParams = new SparseIntArray();
            twoSpanCountSpacingParams.put(0, context.getResources().getDimensionPixelSize(R.dimen.reslist_item_two_space1_width));
            twoSpanCountSpacingParams.put(1, context.getResources().getDimensionPixelSize(R.dimen.reslist_item_two_space2_width));
            mSpacesItemDecorationMap.put(2, twoSpanCountSpacingParams);

            SparseIntArray threeSpanCountSpacingParams = new SparseIntArray();
            threeSpanCountSpacingParams.put(0, context.getResources().getDimensionPixelSize(R.dimen.reslist_item_three_space1_width));
            threeSpanCountSpacingParams.put(1, context.getResources().getDimensionPixelSize(R.dimen.reslist_item_three_space2_width));
            // Positions 1 and 2 share the same width.
            threeSpanCountSpacingParams.put(2, context.getResources().getDimensionPixelSize(R.dimen.reslist_item_three_space2_width));
            mSpacesItemDecorationMap.put(3, threeSpanCountSpacingParams);

            SparseIntArray waterfallParams = new SparseIntArray();
            waterfallParams.put(0, context.getResources().getDimensionPixelSize(R.dimen.reslist_item_waterfall_space1_width));
            waterfallParams.put(1, context.getResources().getDimensionPixelSize(R.dimen.reslist_item_waterfall_space2_width));
            mSpacesItemDecorationMap.put(4, waterfallParams);

            SparseIntArray normalParams = new SparseIntArray();
            normalParams.put(0, context.getResources().getDimensionPixelSize(R.dimen.margin_8));
            mSpacesItemDecorationMap.put(5, normalParams);
        }
        if (resType == 9
                || resType == 2
                || resType == 1) {
            SparseIntArray twoSpanCountSpacingParams = new SparseIntArray();
            twoSpanCountSpacingParams.put(0, context.getResources().getDimensionPixelSize(R.dimen.reslist_item_two_space1_width));
            twoSpanCountSpacingParams.put(1, context.getResources().getDimensionPixelSize(R.dimen.reslist_item_two_space2_width));
            mSpacesItemDecorationMap.put(2, twoSpanCountSpacingParams);

            SparseIntArray threeSpanCountSpacingParams = new SparseIntArray();
            threeSpanCountSpacingParams.put(0, context.getResources().getDimensionPixelSize(R.dimen.margin_8));
            threeSpanCountSpacingParams.put(1, context.getResources().getDimensionPixelSize(R.dimen.margin_10));
            threeSpanCountSpacingParams.put(2, context.getResources().getDimensionPixelSize(R.dimen.margin_10));
            mSpacesItemDecorationMap.put(3, threeSpanCountSpacingParams);

            SparseIntArray waterfallParams = new SparseIntArray();
            waterfallParams.put(0, context.getResources().getDimensionPixelSize(R.dimen.reslist_item_waterfall_space1_width));
            waterfallParams.put(1, context.getResources().getDimensionPixelSize(R.dimen.margin_2));
            mSpacesItemDecorationMap.put(4, waterfallParams);
        }
    }

    /**
     * The pad check that the other helpers call.
     */
    public static boolean isPad2() {
        return CommonUtils2.getInstance().isPad();
    }
    /**
     * The adapter's callback runs only on a pad, and a null adapter is ignored.
     */
    public static void adapterPadView(PadViewAdapter adapter) {
        if (!CommonUtils2.getInstance().isPad()){
            return ;
        }
        if(adapter != null) {
            adapter.onPadViewAdapte();
        }
    }
    public static  void tryPadFullScreenStartActivityIfNeed(Context context, Intent intent) {
        tryPadFullScreenStartActivityIfNeed(context, intent, false);
    }
    public static  void tryPadFullScreenStartActivityIfNeed(Context context, Intent intent, boolean isTipsTab) {
        if (!isPad2()){
            return;
        }
        if(intent == null)return ;
        addCancelBreakFlag(intent, isTipsTab);
    }
    public static void addCancelBreakFlag(Intent intent, boolean isTipsTab) {
        try {
            if (!isPad2()){
                return;
            }
            // From Android T onward, an always-expand rule is registered when the intent's
            // component class name does not contain the app's package. Before T, a static
            // addCancelBreakFlag method of a platform class is called through reflection. Any
            // exception, such as a missing class or method, is caught and only logged.
            if (ThemeUtils.isAndroidTLater()) {
                // only activities outside this app get the always-expand rule
                if (!TextUtils.isEmpty(intent.getComponent().getClassName()) &&
                        !intent.getComponent().getClassName().contains("com.evmerel.theme")) {
                    ActivityRulesController controller = new ActivityRulesController(ThemeApp.getInstance());
                    controller.registerAlwaysExpandRule(intent);
                }
            } else {
                Class veisClass = Class.forName("android.app.VivoActivitySplitterImpl");
                Method method = veisClass.getMethod("addCancelBreakFlag", Intent.class);
                method.setAccessible(true);
                method.invoke(null, intent);
            }
        } catch (Exception e) {
            ThemeLog.error(TAG, e.getMessage());
        }
    }
    public static  void dialogPadSet(Context context, Dialog dialog) {
        if (context == null || dialog == null) return;
        if (!isPad2()){
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) return;
        // The dialog takes its width from pad_dialog_width, is centred, and uses the
        // pad_dialog_apply animation style.
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.pad_dialog_width);
        windowLayoutParams.gravity = Gravity.CENTER;
        window.setAttributes(windowLayoutParams);
        window.setWindowAnimations(R.style.pad_dialog_apply);
    }
    public static  void fixCurrentActivityOrientation(Activity activity) {
        if (activity == null) return;
        if(!isPad2()){
            return ;
        }
        // SCREEN_ORIENTATION_LOCKED keeps the activity in whatever orientation it has now.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }
    public static  boolean isPadLandMode(Context context) {
        return isPad2() && PadPreviewUtils.isScreenLandscape(context);
    }
    public static boolean isProjectDPD2424() {
        // Reads one model property and falls back to a second when the first is "unknown". It
        // returns true only if the value contains "DPD2424".
        String sOsName = ReflectionUnit.getSystemProperties("ro.vivo.product.model", "unknown");
        if ("unknown".equals(sOsName)) {
            sOsName = ReflectionUnit.getSystemProperties("ro.product.model.bbk", "unknown");
        }
        return !TextUtils.isEmpty(sOsName) && sOsName.contains("DPD2424");
    }

}
