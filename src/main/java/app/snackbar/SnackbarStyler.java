/*
 * Builds a snackbar anchored to a view and styles it to match the system look. The constructor
 * stores the anchor, message and duration, and picks a context that is mapped by ROM version
 * unless a global theme is applied. applyStyle then creates the snackbar. It resolves the text,
 * action, fill and stroke colors and the corner radius into inherited fields, and places the
 * snackbar bottom-centered in its parent with a bottom margin.
 */
package app.snackbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evmerel.theme.apply.tryuse.DisplayCompatUtils;
import com.google.android.material.snackbar.VSnackbarContentLayoutInternal;
import com.google.android.material.snackbar.VSnackbarInternal;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.widget.snackbar.R;

public final class SnackbarStyler extends BaseSnackbar {
    public SnackbarStyler(Context context, View view, String s) {
        useCustomTextColor = true;
        // iconColor doubles as a bottom-margin override for applyStyle, where -1 means the margin
        // is derived there.
        iconColor = -1;
        this.anchorView = view;
        message = s;
        duration = -1;
        // With a global theme applied, the caller's context is kept; otherwise resources are
        // resolved through the ROM-version mapped context.
        this.context = !VGlobalThemeUtils.isApplyGlobalTheme(context) ? ResMapManager.byRomVer(context) : context;
        VLogUtils.d("vsnackbar_6.0.2.5");
    }

    public final void applyStyle() {
        View view = anchorView;
        Context context = this.context;
        if (context != null) {
            // Everything below reads this context's resources and the created view, so the context
            // is expected to be non-null.
            snackbarView = VSnackbarInternal.make(view, message, duration);
        }

        messageView = snackbarView.getView().findViewById(R.id.vsnackbar_text);
        actionButton = snackbarView.getView().findViewById(R.id.vsnackbar_action);

        // There are two palettes. The style-16 check picks the newer colors, with a separate fill
        // on non-pad devices above version 6.0; all other cases use the 13.5 colors.
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            messageTextColor = context.getResources().getColor(R.color.torviria_vsnackbar_text_color_rom16_0);
            actionTextColor = context.getResources().getColor(R.color.torviria_vsnackbar_action_text_color_rom16_0);
            fillColor = context.getResources().getColor(VRomVersionUtils.isGreaterThanVos6_0(context) && !VDeviceUtils.isPad() ? R.color.torviria_vsnackbar_background_color_vos7_0 : R.color.torviria_vsnackbar_background_color_rom_16_0);
            strokeColor = context.getResources().getColor(R.color.torviria_vsnackbar_background_stroke_color_rom16_0);
        } else {
            messageTextColor = context.getResources().getColor(R.color.torviria_vsnackbar_text_color_rom13_5);
            actionTextColor = context.getResources().getColor(R.color.torviria_vsnackbar_action_text_color_rom13_5);
            fillColor = context.getResources().getColor(R.color.torviria_vsnackbar_background_color_rom13_5);
            strokeColor = context.getResources().getColor(R.color.torviria_vsnackbar_background_stroke_color_rom13_5);
        }

        // The domestic style takes the corner radius from a dimension resource; otherwise it is
        // 18dp above version 5.0 and 10dp below, converted to pixels.
        if (VRomVersionUtils.isDomesticStyle(context)) {
            cornerRadius = context.getResources().getDimension(R.dimen.torviria_snackbar_background_corner_rom13_5);
        } else if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
            cornerRadius = VPixelUtils.dp2Px(context, 18);
        } else {
            cornerRadius = VPixelUtils.dp2Px(context, 10);
        }

        VSnackbarContentLayoutInternal vSnackbarContentLayout = (VSnackbarContentLayoutInternal) ((VSnackbarInternal.SnackbarLayout) snackbarView.getView()).getChildAt(0);
        if (actionButton != null) {
            // The transparent background leaves only the action text visible. On API 29 and above,
            // forced dark is switched off for the button so the system does not recolor it.
            actionButton.setBackgroundColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= 29) {
                DisplayCompatUtils.disableForceDarkButton(actionButton);
            }
        }

        int bottomMargin = iconColor;
        // With the default -1, a flip secondary screen gets 20dp, and other screens get a
        // dimension chosen by the same device test as the fill color. Any other value is used
        // directly as pixels.
        if (bottomMargin == -1) {
            if (isOnFlipSecondaryScreen()) {
                bottomMargin = VPixelUtils.dp2Px(context, 20);
            } else {
                bottomMargin = context.getResources().getDimensionPixelSize(VRomVersionUtils.isGreaterThanVos6_0(context) && !VDeviceUtils.isPad() ? R.dimen.torviria_snackbar_bottom_distance_overseas : R.dimen.torviria_snackbar_bottom_distance_rom13_5);
            }
        }
        // Only CoordinatorLayout and FrameLayout parents get bottom-center gravity, the margin and
        // wrap-content width; any other parent keeps its layout params, and the margin goes
        // unused.
        if (BaseSnackbar.findSnackbarParent(view) instanceof CoordinatorLayout) {
            VSnackbarInternal.SnackbarLayout snackbarLayout = (VSnackbarInternal.SnackbarLayout) snackbarView.getView();
            CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) snackbarLayout.getLayoutParams();
            p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            p.bottomMargin = bottomMargin;
            p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            snackbarLayout.setLayoutParams(p);
        } else if (BaseSnackbar.findSnackbarParent(view) instanceof FrameLayout) {
            View view1 = snackbarView.getView();
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) view1.getLayoutParams();
            p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            p.bottomMargin = bottomMargin;
            p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            view1.setLayoutParams(p);
        }
        // fade animation
        snackbarView.setAnimationMode(1);
    }
}
