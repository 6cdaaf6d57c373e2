/*
 * Dialog click callback for the online preview: only button index 0 does anything, clearing the
 * preview's apply type list and reporting a click with code "2"; every call returns 0.
 */
package com.evmerel.theme;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.service.ClickCallback;

public final class MashUpDialogClickHandler implements ClickCallback {

    public final ImmersionResPreviewOnline preview;

    public MashUpDialogClickHandler(ImmersionResPreviewOnline view) {
        this.preview = view;
    }

    @Override
    public int click(int which) {
        if (which == 0) {
            ImmersionResPreviewOnline fragment = this.preview;
            if (fragment.applyTypes != null) {
                // The list is cleared before the report, so the report always receives it empty.
                fragment.applyTypes.clear();
                VivoDataReporter.getInstance().reportCustomMashUpDialogButtonClick(fragment.themeItem, fragment.downloadState, "2",
                        fragment.applyTypes);
            }
        }
        return 0;
    }
}
