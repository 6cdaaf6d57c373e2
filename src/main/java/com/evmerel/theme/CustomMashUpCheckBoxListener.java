/*
 * Keeps the preview's applyTypes list in step with the mash-up CheckBoxes: each click reads the
 * box's Integer tag as an apply type and keeps it or drops it by checked state. The list is then
 * repaired so types 112 and 118 stay paired. Any exception, such as a missing or non-Integer tag,
 * is caught and logged.
 */
package com.evmerel.theme;

import android.view.View;
import android.widget.CheckBox;

import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

/**
 * OnClickListener for custom mash-up dialog CheckBox items.
 */
public final class CustomMashUpCheckBoxListener implements View.OnClickListener {
    public final ImmersionResPreviewOnline preview;

    public CustomMashUpCheckBoxListener(ImmersionResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        ImmersionResPreviewOnline pre = preview;
        try {
            if (v instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) v;
                int applyType = (int) checkBox.getTag();
                ThemeLog.d("ImmersionResPreviewOnline",
                        "clickCustomMashUpDialogCheckBox tag:" + checkBox.getTag() + " isCheck:" + checkBox.isChecked());
                if (pre.applyTypes == null) {
                    pre.applyTypes = new ArrayList<>();
                }
                // Seeding an empty list lets the loop below find the type and keep or drop it, so
                // an unchecked click on an empty list still ends empty.
                if (pre.applyTypes.isEmpty()) {
                    pre.applyTypes.add(applyType);
                }
                // Walks backwards; a match is removed and, if checked, reinserted at the same
                // index, while reaching index 0 without a match appends the type only when
                // checked, e.g. [101, 105] plus a checked 112 gives [101, 105, 112].
                for (int i = pre.applyTypes.size() - 1; i >= 0; i--) {
                    if (applyType == (int) pre.applyTypes.get(i)) {
                        pre.applyTypes.remove(i);
                        if (checkBox.isChecked()) {
                            pre.applyTypes.add(i, applyType);
                        }
                        break;
                    }
                    if (i == 0 && checkBox.isChecked()) {
                        pre.applyTypes.add(applyType);
                    }
                }
                // 112 without 118 appends 118; 118 without 112 removes entries through
                // FilterPredicate(0).
                if (pre.applyTypes.contains(112) && !pre.applyTypes.contains(118)) {
                    pre.applyTypes.add(118);
                } else if (!pre.applyTypes.contains(112) && pre.applyTypes.contains(118)) {
                    pre.applyTypes.removeIf(new FilterPredicate(0));
                }
            }
        } catch (Exception e) {
            ThemeLog.e("ImmersionResPreviewOnline", "clickCustomMashUpDialogCheckBox error = ", e);
        }
    }
}
