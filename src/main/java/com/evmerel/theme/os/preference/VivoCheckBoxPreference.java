package com.evmerel.theme.os.preference;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

/**
 * The check box preference of the settings pages, with a setter that goes through the change
 * listener like a user click does.
 */
public class VivoCheckBoxPreference extends CheckBoxPreference {

    public VivoCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VivoCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VivoCheckBoxPreference(Context context) {
        super(context);
    }

    /** Sets the state when the change listener accepts it. */
    public void setCheckedNotify(boolean checked) {
        if (callChangeListener(checked)) {
            setChecked(checked);
        }
    }
}
