/*
 * Decides which resource types are shown on pad devices and sends the user away when one is not.
 * The user goes either to the home route with extras that ask for an unsupported toast, or to a
 * dedicated unsupported page. The supported list is fixed when the class loads and gains type 12
 * only when the app reports skin support.
 */
package imageload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.compose.material.ripple.n_2;

import app.account.BusinessAbilityHelper;
import app.service.RouteNavigator;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;

import java.util.Arrays;
import java.util.List;

public abstract class PadResAdapterHelper {

    public static Integer[] supportedResTypes = new Integer[]{1, 4, 9};
    public static List supportedResTypeList = Arrays.asList(supportedResTypes);

    static {
        if (BusinessAbilityHelper.isSupportSkin(ThemeApp.getInstance())) {
            supportedResTypes = new Integer[]{1, 4, 9, 12};
            supportedResTypeList = Arrays.asList(supportedResTypes);
        }
    }

    /**
     * Returns 1 in both configurations.
     */
    public static int getFirstSupportResType() {
        return supportedResTypes[0];
    }

    /**
     * Returns -1 for an unlisted type. For example, 9 gives 2, and 12 gives 3 only when skin
     * support was found.
     */
    public static int getResTypeIndex(int resType) {
        return supportedResTypeList.indexOf(resType);
    }

    public static void goToHome(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RouteNavigator.getRouteClass("/BizCommonUI/Theme"));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("toFeaturePage", true);
        intent.putExtra("showUnsupportedToast", true);
        try {
            context.startActivity(intent);
            // Only an Activity can cancel its transition and close itself; for other contexts the
            // route is just started.
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(0, 0);
                ((Activity) context).finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-pad devices accept every type, so the list only filters on pads.
     */
    public static boolean isSupportRes(int resType) {
        if (!CommonUtils2.getInstance().isPad()) {
            return true;
        }
        return supportedResTypeList.contains(resType);
    }

    public static void showUnsupportedToast(Context context) {
        ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).showUnsupportedToast(context);
    }

    /**
     * An activity that is already finishing or destroyed is left alone, and nothing is started
     * from it.
     */
    public static void startUnsupportedPage(Activity curActivity) {
        if (curActivity == null || curActivity.isFinishing() || curActivity.isDestroyed()) {
            return;
        }

        ThemeLog.d("PadResAdapterHelper", "showUnsupportedPage");
        try {
            RouteNavigator.jumpWithContext(curActivity, "/BaseRich/pad/PadUnsupportedActivity");
            // The transition is cancelled and the current page closed, so the unsupported page
            // replaces it without animation.
            curActivity.overridePendingTransition(0, 0);
            curActivity.finish();
        } catch (Exception e) {
            n_2.w("jumpUnsupportedPage ", e, "PadResAdapterHelper");
        }
    }
}
