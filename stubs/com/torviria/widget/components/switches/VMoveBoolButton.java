// Stands in for the UI library's VMoveBoolButton (vendor code that no registry serves).
package com.torviria.widget.components.switches;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class VMoveBoolButton extends Switch {

    public VMoveBoolButton(Context context) {
        super(context);
    }

    public VMoveBoolButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VMoveBoolButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Asked to wait (show loading) before the switch changes. */
    public interface OnWaitListener {
        void onWait(VMoveBoolButton button);
    }

    private OnWaitListener onWaitListener;

    public void setOnWaitListener(OnWaitListener listener) {
        onWaitListener = listener;
    }
}
