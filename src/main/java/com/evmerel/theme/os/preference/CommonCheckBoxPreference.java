/*
 * A SwitchPreference that, after the library binds its row, finds the row's switch widget and,
 * when it is a VMoveBoolButton, keeps it and sets its background and ring colours.
 * onBindViewHolder stores the button first and then calls onBindVivoHolder, which reads it back
 * through getSwitchButton, so the lookup must come before the colouring. An Integer tag of 1 on
 * the button marks it as already coloured, so a recycled row view is not coloured twice.
 */
package com.evmerel.theme.os.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreference;

import com.evmerel.theme.R;
import com.torviria.widget.components.switches.VMoveBoolButton;

public class CommonCheckBoxPreference extends SwitchPreference {
    private VMoveBoolButton mSwitchButton;

    public CommonCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr,
                                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CommonCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommonCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonCheckBoxPreference(Context context) {
        this(context, null);
    }

    public void twoStateInit(final Context context) {
    }

    public void switchPreferenceBindCompat(View v) {

    }

    public void switchPreferenceVivoBindCompat(View v) {
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The library's SwitchPreference has no vendor bind step: its switch widget is looked up here.
        View widget = holder.findViewById(android.R.id.switch_widget);
        // Overwritten on every bind and set to null when the widget is absent or of another type,
        // so a button from an earlier bind is never coloured.
        mSwitchButton = widget instanceof VMoveBoolButton ? (VMoveBoolButton) widget : null;
        // The argument is not used for the lookup: onBindVivoHolder works only on the button
        // stored just above.
        onBindVivoHolder(holder.itemView);
    }

    public VMoveBoolButton getSwitchButton() {
        return mSwitchButton;
    }

    public void onBindVivoHolder(View holder) {
        // Without a switch button there is nothing to colour.
        VMoveBoolButton switchButton = getSwitchButton();
        if (switchButton == null) {
            return;
        }
        // Any tag other than the Integer 1, including null, counts as not yet coloured.
        Object tag = switchButton.getTag();
        // 标记为1表示开关颜色已设置过
        if (!(tag instanceof Integer && (int) tag == 1)) {
            switchButton.setSwitchColors(null, getContext().getColorStateList(R.color.vigour_switch_bg_end_color), null,
                    getContext().getColorStateList(R.color.vigour_switch_ring_end_color), null, null);
            switchButton.setTag(1);
        }
    }
}
