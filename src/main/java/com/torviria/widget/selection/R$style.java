/*
 * Default style resource IDs for the checkbox and for the radio button.
 */
package com.torviria.widget.selection;

public final class R$style {
    public static int VCheckBox_Default = 2131821510;
    public static int VRadioButton_Default = 2131821552;

    private R$style() {}
}
