/*
 * Stores the checkbox state in MMKV under is_need_long_time_show_dialog and copies it into element
 * 0 of an array shared with the caller, so the caller can read the latest value directly. The
 * array must not be empty.
 */
package com.evmerel.theme.utils;


import android.widget.CompoundButton;

public final class LongTimeShowCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final boolean[] checkedState;
    public LongTimeShowCheckListener(boolean[] checkedState) {
        this.checkedState = checkedState;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MmkvUtils.putBooleanValue("is_need_long_time_show_dialog", isChecked);
        checkedState[0] = isChecked;
    }
}
