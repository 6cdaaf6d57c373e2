/*
 * ClickCallback for the custom mash-up dialog. A click with index 0 empties the preview's
 * applyTypes and reports the button click with "2". Other indexes do nothing.
 */
package app.dispatch2;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.preview.ImmersionResLitePreviewOnline;
import com.evmerel.theme.service.ClickCallback;

import java.util.ArrayList;

/**
 * Click at index 0 clears applyTypes and reports it.
 */
public final class MashUpDialogClickHandler implements ClickCallback {
    public final ImmersionResLitePreviewOnline preview;

    public MashUpDialogClickHandler(ImmersionResLitePreviewOnline self) {
        this.preview = self;
    }

    @Override
    public int click(int i) {
        if (i == 0) {
            ImmersionResLitePreviewBase preview = this.preview;
            ArrayList<Integer> applyTypes = preview.applyTypes;
            if (applyTypes != null) {
                applyTypes.clear();
                // The report runs only when the list exists, and it runs after clearing, so it
                // always receives an empty list.
                VivoDataReporter.getInstance().reportCustomMashUpDialogButtonClick(
                        preview.themeItem, preview.listPosition, "2", preview.applyTypes);
            }
        }
        // Returns 0 for every index.
        return 0;
    }
}
