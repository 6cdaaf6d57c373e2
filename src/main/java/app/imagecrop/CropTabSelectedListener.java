/*
 * Switches the crop frame between the two screen tabs in the all-screens mode. On a tab change it
 * updates the slide tab from that screen's scroll setting, saves the current frame, switches
 * selectedScreen, applies that screen's aspect ratio and restores the saved frame for it.
 * Positions other than 0 and 1, reselects and unselects do nothing.
 */
package app.imagecrop;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.crop.ImageCropActivity;
import com.evmerel.theme.utils.ScreenUtils;
import app.fold.FoldScreenUtils;
import app.tabs.bridge.PagerTabSelectionListener;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

public final class CropTabSelectedListener implements PagerTabSelectionListener {
    public final CropFoldAdapter adapter;
    public final ImageCropActivity activity;

    public CropTabSelectedListener(CropFoldAdapter adapter, ImageCropActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onTabSelected(VTabLayoutInternal.Tab tabItem) {
        int position = tabItem.position;
        // saveCropViewState runs while selectedScreen still names the old tab, and
        // restoreCropViewState runs after it names the new one.
        adapter.ensureSavedStates();
        if (position == 0) {
            // Slide tag is 0 when scrolling is on for that screen and 1 when it is off.
            int slideTag = adapter.innerScrollOn ? 0 : 1;
            activity.updateSlideTab(slideTag);
            adapter.saveCropViewState();
            adapter.selectedScreen = 0;
            // Tab 0 passes isInnerScreen() to the aspect lookup, and tab 1 passes its negation.
            float ratio = ScreenUtils.getFoldScreenAspect(ThemeApp.getInstance(), FoldScreenUtils.isInnerScreen());
            adapter.cropView.setAspectRatio(ratio, false);
            adapter.restoreCropViewState();
        } else if (position == 1) {
            int slideTag = adapter.outerScrollOn ? 0 : 1;
            activity.updateSlideTab(slideTag);
            adapter.saveCropViewState();
            adapter.selectedScreen = 1;
            float ratio = ScreenUtils.getFoldScreenAspect(ThemeApp.getInstance(), !FoldScreenUtils.isInnerScreen());
            adapter.cropView.setAspectRatio(ratio, false);
            adapter.restoreCropViewState();
        }
    }

    @Override
    public void onTabReselected(VTabLayoutInternal.Tab tabItem) {
    }

    @Override
    public void onTabUnselected(VTabLayoutInternal.Tab tabItem) {
    }
}
