// Stands in for the UI library's VEditText (vendor code that no registry serves).
package com.torviria.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class VEditText extends EditText {

    public VEditText(Context context) {
        super(context);
    }

    public VEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
