// Stands in for the UI library's VLoadingMoveBoolButton (vendor code that no registry serves).
package com.torviria.widget.components.switches;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Wraps a VMoveBoolButton, added as a child during construction, and passes checked state and the
 * wait listener through to it, relaying its checked changes to the compat listener;
 * setCheckedDirectly detaches that listener around the change so it hears nothing.
 */
public class VLoadingMoveBoolButton extends FrameLayout {

    public VLoadingMoveBoolButton(Context context) {
        super(context);
    }

    public VLoadingMoveBoolButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VLoadingMoveBoolButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Told when the switch is checked or unchecked. */
    public interface CompatCheckedChangedListener {
        void onCheckedChanged(VLoadingMoveBoolButton button, boolean checked);
    }

    private static boolean sCompatible = true;
    private final VMoveBoolButton moveBoolButton;
    private CompatCheckedChangedListener checkedChangedListener;
    private boolean followSystemColor = true;
    private boolean adaptNightMode;

    {
        moveBoolButton = new VMoveBoolButton(getContext());
        addView(moveBoolButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        moveBoolButton.setOnCheckedChangeListener((view, checked) -> {
            if (checkedChangedListener != null) {
                checkedChangedListener.onCheckedChanged(this, checked);
            }
        });
    }

    /** Whether new switches take the compatible (older) look. */
    public static void setCompatible(boolean compatible) {
        sCompatible = compatible;
    }

    public void setFollowSystemColor(boolean follow) {
        followSystemColor = follow;
    }

    public void setCompatCheckedChangedListener(CompatCheckedChangedListener listener) {
        checkedChangedListener = listener;
    }

    public boolean isChecked() {
        return moveBoolButton.isChecked();
    }

    public void setChecked(boolean checked) {
        moveBoolButton.setChecked(checked);
    }

    public void setOnWaitListener(VMoveBoolButton.OnWaitListener listener) {
        moveBoolButton.setOnWaitListener(listener);
    }

    /** Sets the state without telling the checked-changed listener. */
    public void setCheckedDirectly(boolean checked) {
        CompatCheckedChangedListener listener = checkedChangedListener;
        checkedChangedListener = null;
        moveBoolButton.setChecked(checked);
        checkedChangedListener = listener;
    }

    /** Whether the switch takes its night-mode colours in night mode. */
    public void setAdaptNightMode(boolean adapt) {
        adaptNightMode = adapt;
    }
}
