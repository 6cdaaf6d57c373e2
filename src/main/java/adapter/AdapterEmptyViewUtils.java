package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.CuteResLayoutUtils;

/**
 * Fits shared layouts (empty views, preference rows, dialog content) to the screen they show on:
 * rows take the page margin of their activity, empty views sit in the middle of the screen and
 * dialog content is no wider than the short side of a pad screen.
 */
public final class AdapterEmptyViewUtils {

    private AdapterEmptyViewUtils() {
    }

    /** Start and end padding of a preference row become the page margin of its activity. */
    public static void adapterPreferencePadding(View view) {
        Activity activity = view == null ? null : findActivity(view.getContext());
        if (activity == null) {
            return;
        }
        int margin = CuteResLayoutUtils.getHorizontalMargin(activity);
        view.setPaddingRelative(margin, view.getPaddingTop(), margin, view.getPaddingBottom());
    }

    /**
     * Moves a laid-out empty view so that its centre is the centre of the screen (centerInScreen)
     * or undoes that move. Called again after an orientation change, so the offset is recomputed
     * from the untranslated position.
     */
    public static void toAdapterEmptyView(boolean centerInScreen, View emptyView) {
        if (emptyView == null) {
            return;
        }
        emptyView.setTranslationY(0f);
        if (!centerInScreen || emptyView.getHeight() == 0) {
            return;
        }
        int[] location = new int[2];
        emptyView.getLocationOnScreen(location);
        int screenHeight = emptyView.getResources().getDisplayMetrics().heightPixels;
        float offset = screenHeight / 2f - (location[1] + emptyView.getHeight() / 2f);
        emptyView.setTranslationY(offset);
    }

    /** On a pad the dialog content is at most as wide as the short side of the screen. */
    public static void adapterDialogParams(View contentLayout) {
        if (contentLayout == null || !CommonUtils2.getInstance().isPad()) {
            return;
        }
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        if (params == null) {
            return;
        }
        android.util.DisplayMetrics metrics = contentLayout.getResources().getDisplayMetrics();
        params.width = Math.min(metrics.widthPixels, metrics.heightPixels);
        contentLayout.setLayoutParams(params);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
