/*
 * Reacts to layout changes in one of three ways, chosen by the mode, with the target cast to the
 * type that mode expects. Mode 0 gives the feedback menu's layout its elevation and light-source
 * shadow by calling View methods found through reflection. If any step throws, it falls back to
 * resource values and logs the error. Mode 1 moves a navigation item's badge onto its icon's
 * current bounds. Other modes shape the shadow of the view that changed, using the target only as
 * the Context for the fallback resources.
 */
package app.feedbackmenu;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.feedbackmenu.R;
import com.torviria.widget.navigation.navigation.VNavMenuItem;
import com.torviria.widget.vbadgedrawable.VBadgeDrawable;

import app.animation5.Interpolators;

import java.lang.reflect.Method;

public final class ShadowLayoutChangeListener implements View.OnLayoutChangeListener {

    public final int mode;
    public final Object target;

    public ShadowLayoutChangeListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Starts as the view that fired the event; the mode 0 fallback moves to the menu layout
        // unless the pre-Android-13 check is true.
        View shadowView = view;
        // Mode 0 and the default set the shadow through reflection, each with a resource-based
        // fallback if any reflective step throws.
        switch (this.mode) {
            case 0:
                FeedbackMenuPopup feedbackMenuPopup = (FeedbackMenuPopup) this.target;
                feedbackMenuPopup.getClass();
                // Hidden View APIs shape the shadow; resource values are the fallback
                try {
                    // getMethod throws NoSuchMethodException when a platform lacks these methods,
                    // which sends control to the fallback.
                    Class<?> cls = Class.forName("android.view.View");
                    Method geometryMethod = cls.getMethod("setLightSourceGeometry", Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE);
                    Method alphaMethod = cls.getMethod("setLightSourceAlpha", Float.TYPE, Float.TYPE);
                    feedbackMenuPopup.menuLayout.setElevation(208.0f);
                    geometryMethod.setAccessible(true);
                    geometryMethod.invoke(feedbackMenuPopup.menuLayout, 0.0f, 0.0f, 10000.0f, 2650.0f);
                    alphaMethod.setAccessible(true);
                    // Method.invoke unboxes the int 0 and widens it to the float parameter, so
                    // this call matches the (float, float) signature.
                    alphaMethod.invoke(feedbackMenuPopup.menuLayout, 0, Float.valueOf(0.13f));
                    // Redraw so the new light-source values take effect.
                    feedbackMenuPopup.menuLayout.invalidate();
                    return;
                } catch (Exception e) {
                    if (!FeedbackMenuPopup.isPreAndroid13()) {
                        shadowView = feedbackMenuPopup.menuLayout;
                    }
                    if (shadowView != null) {
                        shadowView.setElevation(VResUtils.getDimensionPixelSize(feedbackMenuPopup.context, R.dimen.torviria_vfeedback_menu_elevation_rom13_5));
                        shadowView.setOutlineSpotShadowColor(VResUtils.getColor(feedbackMenuPopup.context, R.color.torviria_vfeedback_menu_background_shadow_color_rom15_0));
                    }
                    VLogUtils.e("VFeedbackMenu", "setLightSourceGeometry: " + e);
                    return;
                }
            case 1:
                VNavMenuItem vNavMenuItem = (VNavMenuItem) this.target;
                // Zero is View.VISIBLE, so a hidden or gone icon keeps its badge where it was.
                if (vNavMenuItem.iconView.getVisibility() != 0) {
                    return;
                }
                VBadgeDrawable badge = vNavMenuItem.badge;
                if (badge == null) {
                    return;
                }
                PathInterpolator pathInterpolator = Interpolators.standardInterpolator;
                PathInterpolator secondInterpolator = Interpolators.standardInterpolator;
                Rect rect = new Rect();
                View iconView = vNavMenuItem.iconView;
                // The drawing rect is the icon's own bounds in its local coordinates, offset by
                // its scroll. The badge takes it as bounds and then has its coordinates updated
                // against the icon.
                iconView.getDrawingRect(rect);
                badge.setBounds(rect);
                badge.updateBadgeCoordinates(iconView, null);
                return;
            default:
                Context context = (Context) this.target;
                try {
                    // Both shadow colors are set before the reflective steps, so they stay even
                    // when reflection fails; the fallback resets only the spot color.
                    view.setOutlineSpotShadowColor(-16777216);
                    view.setOutlineAmbientShadowColor(-16777216);
                    Class<?> cls = Class.forName("android.view.View");
                    Method geometryMethod = cls.getMethod("setLightSourceGeometry", Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE);
                    Method alphaMethod = cls.getMethod("setLightSourceAlpha", Float.TYPE, Float.TYPE);
                    view.setElevation(288);
                    geometryMethod.setAccessible(true);
                    geometryMethod.invoke(view, 0.0f, 0.0f, 10000.0f, 2650.0f);
                    alphaMethod.setAccessible(true);
                    float[] shadowAlpha = {0.0f, 0.2f};
                    alphaMethod.invoke(view, shadowAlpha[0], shadowAlpha[1]);
                    view.invalidate();
                    return;
                } catch (Exception e3) {
                    // The fallback elevation and spot color come from resources read through the
                    // target Context.
                    view.setElevation(VResUtils.getDimensionPixelSize(context, com.vivo.livetextsdk.R.dimen.torviria_vlistpopupwindow_elevation_rom13_5));
                    view.setOutlineSpotShadowColor(VResUtils.getColor(context, com.vivo.livetextsdk.R.color.torviria_vlistpopupwindow_popup_background_shadow_color_rom15_0));
                    VLogUtils.e("ShadowUtils", "setLightSourceGeometry: " + e3);
                    return;
                }
        }
    }
}
