/*
 * Builds a GradientDrawable from color resources and shape options and sets it as a view's
 * background. The two short overloads call the full one with values that turn off each optional
 * step: stroke width -1, null corner radii and gradient colors, and -1 for gradient type, radius
 * and orientation. The full method resolves every color resource through ColorUtils against the
 * view's context, applies the settings in a fixed order, and ends by replacing the view's
 * background.
 */
package com.evmerel.theme.widget.vpoppush.utils;

import app.format.ColorUtils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeUtils {
    public static void setViewShape(View view, int colorRes, float cornerRadius) {
        // Passes strokeWidth -1, so the drawable gets only a fill color and one uniform corner
        // radius.
        setViewShape(view, colorRes, cornerRadius, -1, 0, false);
    }

    public static void setViewShape(View view, int colorRes, float cornerRadius, int strokeWidth, int strokeColorRes, boolean hideStroke) {
        // Passes shape 0 plus values that skip the corner-radii, gradient-type, radius,
        // orientation and gradient-color steps.
        setViewShape(view, colorRes, cornerRadius, strokeWidth, strokeColorRes, 0, null, -1, -1.0f, -1, null, hideStroke);
    }

    public static void setViewShape(View view, int colorRes, float cornerRadius, int strokeWidth, int strokeColorRes, int shape, float[] cornerRadii, int gradientType, float gradientRadius, int orientation, int[] gradientColorRes, boolean hideStroke) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setColor(ColorUtils.getColor(view.getContext(), colorRes));
        // a stroke width of -1 means no stroke
        if (strokeWidth != -1 && !hideStroke) {
            gradientDrawable.setStroke(strokeWidth, ColorUtils.getColor(view.getContext(), strokeColorRes));
        }
        gradientDrawable.setShape(shape);
        // Runs after setCornerRadius, so per-corner radii, given as the usual eight-value array of
        // x and y pairs, take the place of the single radius set above.
        if (cornerRadii != null) {
            gradientDrawable.setCornerRadii(cornerRadii);
        }
        // Only types 0, 1 and 2 are forwarded; any other non-negative value leaves the drawable's
        // current gradient type unchanged.
        if (gradientType >= 0) {
            if (gradientType == 0) {
                gradientDrawable.setGradientType(0);
            } else if (gradientType == 1) {
                gradientDrawable.setGradientType(1);
            } else if (gradientType == 2) {
                gradientDrawable.setGradientType(2);
            }
        }
        if (gradientRadius >= 0.0f) {
            gradientDrawable.setGradientRadius(gradientRadius);
        }
        // Maps 0 through 7 onto eight Orientation constants; any value above 7 is ignored and the
        // orientation stays as it was.
        if (orientation >= 0) {
            switch (orientation) {
                case 0:
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                    break;
                case 1:
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
                    break;
                case 2:
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                    break;
                case 3:
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
                    break;
                case 4:
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
                    break;
                case 5:
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.BR_TL);
                    break;
                case 6:
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);
                    break;
                case 7:
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.TR_BL);
                    break;
            }
        }
        // Each resource id is resolved in order, so a two-entry array gives a gradient from the
        // first color to the second along the chosen orientation.
        if (gradientColorRes != null) {
            int[] gradientColors = new int[gradientColorRes.length];
            for (int index = 0; index < gradientColorRes.length; index++) {
                gradientColors[index] = ColorUtils.getColor(view.getContext(), gradientColorRes[index]);
            }
            gradientDrawable.setColors(gradientColors);
        }
        view.setBackgroundDrawable(gradientDrawable);
    }
}
