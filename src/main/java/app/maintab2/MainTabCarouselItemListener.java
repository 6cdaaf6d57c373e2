/*
 * When the search carousel rotates to a new item, reports that search key as exposed and refreshes
 * the toolbar's accessibility text. It does this only while userVisibleFlag is true, which the app
 * bar listener sets on expanding and clears on collapsing.
 */
package app.maintab2;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ResourceUtils;
import com.evmerel.theme.widget.TextVerticalCarousel;

public class MainTabCarouselItemListener implements TextVerticalCarousel.OnItemSelectedListener {
    public final MainTabFragment mainTabFragment;

    public MainTabCarouselItemListener(MainTabFragment fragment) {
        this.mainTabFragment = fragment;
    }

    @Override
    public void onItemSelected(int index) {
        if (mainTabFragment.userVisibleFlag) {
            // The zero-based index is reported as index + 1. false marks an exposure, whereas the
            // search click listener passes true for a click. The last argument is 1 for list type
            // 5 and 2 otherwise.
            VivoDataReporter.getInstance().reportSearchKeyExposeAndClick(false, index + 1,
                    mainTabFragment.searchCarousel.getCurrentText(), mainTabFragment.currentSearchKeyType,
                    mainTabFragment.resListInfo.listType == 5 ? 1 : 2);
            if (AccessibilityUtils2.isViewVisible(mainTabFragment.searchCarousel)) {
                // The spoken description joins the current key with two string resources and is
                // set only while the carousel is visible.
                AccessibilityUtils2.setPlainTextDesc(mainTabFragment.toolbarLayout,
                        mainTabFragment.searchCarousel.getCurrentText()
                                + ResourceUtils.getString(R.string.speech_text_edittext)
                                + ResourceUtils.getString(R.string.description_text_tap_to_activate));
            }
            if (mainTabFragment.rootView != null) {
                if (AccessibilityUtils2.isViewVisible(mainTabFragment.searchIcon)) {
                    // The search icon, when visible, and the carousel are marked not important for
                    // accessibility after the toolbar description is set.
                    mainTabFragment.searchIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }
                mainTabFragment.searchCarousel.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        }
    }
}
