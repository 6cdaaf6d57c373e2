// Stands in for the UI library's VDialogItemDivider (vendor code that no registry serves).
package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VDialogItemDivider extends View {

    public VDialogItemDivider(Context context) {
        super(context);
    }

    public VDialogItemDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VDialogItemDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
