/*
 * Handles a rotating search hint being selected, and acts only while the fragment is in fold mode.
 * It reports the hint with its position. While the search view is visible, it sets the toolbar's
 * accessibility description to the current hint plus two spoken suffixes. It then turns
 * accessibility off on the search view, leaving the description on the toolbar.
 */
package app.maintab;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StringResUtils;
import com.evmerel.theme.widget.search.VSearchView2Interface;

public final class EditTextHintSelectListener implements VSearchView2Interface.OnEditTextHintItemSelectedListener {
    public final MainTabFragment fragment;

    public EditTextHintSelectListener(MainTabFragment mainTabFragment) {
        this.fragment = mainTabFragment;
    }

    @Override
    public void onEditTextHintItemSelected(int position, String text) {
        MainTabFragment fragment = this.fragment;
        if (fragment.foldMode) {
            VivoDataReporter reporter = VivoDataReporter.getInstance();
            ResListUtils.ResListInfo resListInfo = fragment.resListInfo;
            // The first argument is false here, whereas SearchStartRunnable passes true when a
            // search starts. The last argument is 1 for list type 5 and 2 for any other type.
            reporter.reportSearchKeyExposeAndClick(false, position, text, fragment.searchKeyPos, (resListInfo.listType != 5)
                    ? 2 : 1);
            if (AccessibilityUtils2.isViewVisible(fragment.searchView)) {
                // The description is read from the search view's current hint rather than from the
                // text parameter.
                StringBuilder hintText = new StringBuilder(fragment.searchView.getEditTextHintCurrentText());
                hintText.append(StringResUtils.getString(R.string.speech_text_edittext));
                hintText.append(StringResUtils.getString(R.string.barrier_free_audio_double_click));
                AccessibilityUtils2.setPlainTextDesc(fragment.toolbarLayout, hintText.toString());
            }
            if (fragment.rootView != null) {
                fragment.searchView.setImportantForAccessibility(2);
                fragment.searchView.disAccessibility();
            }
        }
    }
}
