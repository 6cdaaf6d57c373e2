/*
 * Click handler for the check boxes of the custom mash-up dialog. It keeps the preview's shared
 * applyTypes list in step with each box: a checked box's tag value is present in the list, and an
 * unchecked box's value is removed. The list is created here when missing.
 * MashUpDialogClickHandler clears it, and MashUpDialogConfirmListener reads it on confirm.
 */
package app.dispatch2;

import android.view.View;
import android.widget.CheckBox;

import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.preview.ImmersionResLitePreviewOnline;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

/**
 * Click on a check box of the custom mash-up dialog toggles its tag value in applyTypes.
 */
public final class MashUpCheckBoxClickListener implements View.OnClickListener {
    public final ImmersionResLitePreviewOnline preview;

    public MashUpCheckBoxClickListener(ImmersionResLitePreviewOnline self) {
        this.preview = self;
    }

    @Override
    public void onClick(View view) {
        int defaultValue = ImmersionResLitePreviewOnline.DEFAULT_VALUE;
        ImmersionResLitePreviewBase preview = this.preview;
        try {
            if (view instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) view;
                // The tag must be an Integer. A missing or other tag throws, and the catch below
                // logs it, leaving the list unchanged.
                int intValue = ((Integer) checkBox.getTag()).intValue();
                String debugLogStr = "clickCustomMashUpDialogCheckBox tag:" + checkBox.getTag() + " isCheck:" + checkBox.isChecked();
                ThemeLog.d("ImmersionResLitePreviewOnline", debugLogStr);
                if (preview.applyTypes == null) {
                    preview.applyTypes = new ArrayList<>();
                }
                // Seeding an empty list with the value lets the loop below find it. A checked box
                // then ends with [v], and an unchecked box ends with [].
                if (preview.applyTypes.isEmpty()) {
                    preview.applyTypes.add(Integer.valueOf(intValue));
                }
                // Scans from the end and acts only on the last matching entry. Removing it and
                // re-adding it at the same index keeps a checked value's position. For example,
                // with [3,5,7], clicking 5 checked leaves [3,5,7], and unchecked gives [3,7].
                for (int size = preview.applyTypes.size() - 1; size >= 0; size--) {
                    if (intValue == ((Integer) preview.applyTypes.get(size)).intValue()) {
                        preview.applyTypes.remove(size);
                        if (checkBox.isChecked()) {
                            preview.applyTypes.add(size, Integer.valueOf(intValue));
                            return;
                        }
                        return;
                    }
                }
                // A value not yet in the list is appended only when its box is checked. For
                // example, [3,7] plus a checked 5 gives [3,7,5].
                if (checkBox.isChecked()) {
                    preview.applyTypes.add(Integer.valueOf(intValue));
                }
            }
        } catch (Exception e) {
            // Any exception inside the handler is logged and swallowed, so the click has no
            // further effect.
            ThemeLog.e("ImmersionResLitePreviewOnline", "clickCustomMashUpDialogCheckBox error = ", e);
        }
    }
}
