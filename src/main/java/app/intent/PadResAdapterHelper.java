/*
 * Decides which resource types may be offered on a tablet and sends the user away from those that
 * may not. A static initializer builds the list of allowed type codes once, and adds code 12 when
 * the input method reports skin support for the application context. isSupportRes, getResTypeIndex
 * and getFirstSupportResType all read that list, and off a tablet every type is accepted. When a
 * type is refused, callers can show a toast, replace the current activity with the unsupported
 * page, or restart the home activity with extras asking it to open the feature page and show the
 * toast.
 */
package app.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.assets.LogHelper;

import com.evmerel.theme.R;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.pad.PadUnsupportedActivity;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;

public class PadResAdapterHelper {
    /**
     * Fixed-size view from Arrays.asList over supportResTypeArray. When the array grows, the field
     * is assigned a new list rather than changed in place.
     */
    public static List<Integer> supportResTypeList;
    public static Integer[] supportResTypeArray = {
            1,
            4,
            9,
    };

    static {
        // Built first so that the list is set even when skin support is absent.
        supportResTypeList = Arrays.asList(supportResTypeArray);
        if (InputImeUtils.getInstance().isSupportSkin(ThemeApp.getInstance())) {
            supportResTypeArray = new Integer[]{
                    1,
                    4,
                    9,
                    12
            };
            // The list has to be built again, because the earlier one wraps the old three-element
            // array and would not contain 12.
            supportResTypeList = Arrays.asList(supportResTypeArray);
        }
    }

    public static int getFirstSupportResType() {
        // Returns 1 in both configurations, since 1 stays at the front of either array.
        return supportResTypeArray[0];
    }

    public static boolean isSupportRes(int resType) {
        if (!DeviceInfo2.getInstance().isPad()) {
            // Devices that are not tablets have no restriction, so any type passes.
            return true;
        }
        return supportResTypeList.contains(resType);
    }

    public static int getResTypeIndex(int resType) {
        // Gives the position within the supported list, for example 9 gives 2 and 12 gives 3 when
        // skins are supported. An unsupported type gives -1, which callers must handle. Unlike
        // isSupportRes, this does not check for a tablet.
        return supportResTypeList.indexOf(resType);
    }

    public static void showUnsupportedToast(Context context) {
        ThemeLog.d("PadResAdapterHelper","showUnsupportedToast");
        ToastUtils.showToast(context, R.string.model_no_support_resources);
    }

    public static void startUnsupportedPage(Activity activity) {
        // A launch from an activity that is finishing or destroyed is skipped without logging.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ThemeLog.d("PadResAdapterHelper","showUnsupportedPage");
        Intent intent = new Intent(activity, PadUnsupportedActivity.class);
        try {
            activity.startActivity(intent);
            // Zero transition animations swap the page without motion, and finish keeps the
            // refused page out of the back stack.
            activity.overridePendingTransition(0, 0);
            activity.finish();
        } catch (Exception e) {
            LogHelper.logException("jumpUnsupportedPage ", e, "PadResAdapterHelper");
        }
    }

    public static void goToHome(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, Theme.class);
        // NEW_TASK lets a non-activity context start the home activity, and CLEAR_TOP brings an
        // existing home instance forward instead of stacking a new one above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("toFeaturePage", true);
        intent.putExtra("showUnsupportedToast", true);

        try {
            context.startActivity(intent);
            // Only an activity caller is closed; any other context just launches the home
            // activity.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.overridePendingTransition(0, 0);
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
