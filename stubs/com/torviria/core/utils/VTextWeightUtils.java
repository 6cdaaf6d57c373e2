// Stands in for the UI core's VTextWeightUtils (vendor library that no registry serves): text weights as
// variable font weights (weight level 55 = font weight 550).
package com.torviria.core.utils;

import android.graphics.Typeface;
import android.widget.TextView;

public class VTextWeightUtils {

    private static Typeface weight(int fontWeight) {
        return Typeface.create(Typeface.DEFAULT, Math.max(1, Math.min(1000, fontWeight)), false);
    }

    public static Typeface getHanYiTypeface(int weightLevel) {
        return weight(weightLevel * 10);
    }

    public static Typeface getRobotoTypeface(int fontWeight) {
        return Typeface.create(Typeface.SANS_SERIF, Math.max(1, Math.min(1000, fontWeight)), false);
    }

    public static Typeface getTextWeight55() {
        return weight(550);
    }

    public static void setTextWeightCustom(TextView view, int fontWeight) {
        if (view != null) {
            view.setTypeface(weight(fontWeight));
        }
    }

    public static void setTextWeightRom14(TextView view, int weightLevel) {
        setTextWeightCustom(view, weightLevel * 10);
    }

    public static void setTextWeight55(TextView view) {
        setTextWeightCustom(view, 550);
    }

    public static void setTextWeight60(TextView view) {
        setTextWeightCustom(view, 600);
    }

    public static void setTextWeight65(TextView view) {
        setTextWeightCustom(view, 650);
    }

    public static void setTextWeight70(TextView view) {
        setTextWeightCustom(view, 700);
    }

    public static void setTextWeight75(TextView view) {
        setTextWeightCustom(view, 750);
    }
}
