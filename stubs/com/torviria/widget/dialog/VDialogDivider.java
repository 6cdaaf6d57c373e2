// Stands in for the UI library's VDialogDivider (vendor code that no registry serves).
package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VDialogDivider extends View {

    public VDialogDivider(Context context) {
        super(context);
    }

    public VDialogDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VDialogDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
