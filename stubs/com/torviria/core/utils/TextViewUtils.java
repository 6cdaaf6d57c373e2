// Stands in for the UI core's TextViewUtils (vendor library that no registry serves): the widgets' text style.
package com.torviria.core.utils;

import android.widget.TextView;

public class TextViewUtils {

    /** The widgets' standard text: medium weight (55). */
    public static void applyTextStyle(TextView view) {
        VTextWeightUtils.setTextWeight55(view);
    }

    /** Emphasised text: weight 65. */
    public static void applyEmphasisStyle(TextView view) {
        VTextWeightUtils.setTextWeight65(view);
    }

    /** Normal text: weight 55. */
    public static void applyNormalStyle(TextView view) {
        VTextWeightUtils.setTextWeight55(view);
    }
}
