/*
 * Editor action listener shared by two search view classes, chosen by type. Type 0 casts the owner
 * to SearchViewImpl2, and any other value casts it to SearchViewImpl. In both cases action id 3
 * takes focus off the search field and turns the keyboard off, and every other action id is
 * ignored. The method always returns false, so the editor action is reported as not handled and
 * the platform's default handling still runs.
 */
package app.searchview;

import android.view.KeyEvent;
import android.widget.TextView;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.search.VSearchEditText;

import app.search.content.SearchViewHelper;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    private final VThemeIconUtils.ISystemColorRom14 owner;
    private final int type;

    public EditorActionListener(VThemeIconUtils.ISystemColorRom14 owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        int i2 = this.type;
        VThemeIconUtils.ISystemColorRom14 owner = this.owner;
        switch (i2) {
            case 0:
                if (i == 3) {
                    SearchViewImpl2 searchViewImpl2 = (SearchViewImpl2) owner;
                    searchViewImpl2.setKeyboardVisible(false);
                    searchViewImpl2.searchEdit.clearFocus();
                    break;
                }
                break;
            default:
                if (i == 3) {
                    SearchViewImpl searchViewImpl = (SearchViewImpl) owner;
                    SearchViewHelper searchViewHelper = searchViewImpl.editTextHelper;
                    // Without a helper, action 3 does nothing in this branch, and the soft input
                    // is not hidden either.
                    if (searchViewHelper != null) {
                        ((VSearchEditText) searchViewHelper.getView()).clearFocus();
                        searchViewImpl.hideSoftInput(false);
                        break;
                    }
                }
                break;
        }
        return false;
    }
}
