// Stands in for the UI library's VDialogCustomCheckBox (vendor code that no registry serves): the library's
// check box as a dialog uses it, of a check-box type.
package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;

import com.torviria.widget.selection.VCheckBox;

public class VDialogCustomCheckBox extends VCheckBox {

    public VDialogCustomCheckBox(Context context) {
        super(context);
    }

    public VDialogCustomCheckBox(Context context, int typeId) {
        super(context, typeId);
    }

    public VDialogCustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColorResId(int colorResId) {
        setTextColor(getContext().getColorStateList(colorResId));
    }
}
