/*
 * A number picker wheel that announces each selection for accessibility and forwards it to its own
 * callback. It can also show just a leading slice of a value array.
 */
package com.torviria.widget.timepicker;

import android.content.Context;
import android.util.AttributeSet;

public class VLunarScrollNumberPicker extends VScrollNumberPicker {
    /**
     * Set through setOnSelectChangedListener; while it is null, selections are only announced.
     */
    public ValueChangeCallback selectChangedListener2 = null;

    public VLunarScrollNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VLunarScrollNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void notifySelectChanged(int index, String text, String extraText) {
        // The spoken text maps "〇" to "0" and appends the unit text; the listener still receives the
        // unmodified text.
        String str = text.replace("〇", "0") + mUnitText;
        announceForAccessibility(str);
        if (null != selectChangedListener2)
            selectChangedListener2.onSelected(index, text);
    }

    public void setOnSelectChangedListener(ValueChangeCallback callback) {
        this.selectChangedListener2 = callback;
    }

    public final void showLimitedValues(String[] values, int position, int count) {
        // Null values or a non-positive count leave the current data untouched. count must not
        // exceed values.length, or the copy throws. With count 3, the first three entries are
        // passed to setRangeData along with position.
        if ((values != null) && (count > 0)) {
            String[] limitedValues = new String[count];
            for (int i = 0; i < count; ++i)
                limitedValues[i] = values[i];
            setRangeData(limitedValues, position);
        }
    }
}
