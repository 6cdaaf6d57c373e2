package app.searchview;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.torviria.widget.tabs.VTabItemStartOverImpl;

/**
 * type selects the target: 0 is SearchViewImpl2, 1 is SearchViewImpl, and any other value is
 * VTabItemStartOverImpl. A wrong target type throws ClassCastException in the callbacks.
 */
public final class TextChangeWatcher implements TextWatcher {
    private final Object target;
    private final int type;

    public TextChangeWatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Object target = this.target;
        // Only the tab-item variant reacts here. Both search views act in afterTextChanged
        // instead.
        switch (this.type) {
            case 0:
            case 1:
                break;
            default:
                VTabItemStartOverImpl vTabItem = (VTabItemStartOverImpl) target;
                int ignored = VTabItemStartOverImpl.DEFAULT_ANIM_TYPE;
                vTabItem.h();
                break;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int i = this.type;
        Object target = this.target;
        switch (i) {
            case 0:
                final SearchViewImpl2 searchViewImpl2 = (SearchViewImpl2) target;
                // Views change only on a transition (8 is View.GONE, 0 is View.VISIBLE), so
                // repeated edits don't reset them. Empty text shows the first image and hides
                // clear; non-empty text does the reverse.
                if (TextUtils.isEmpty(editable) && searchViewImpl2.clearButton.getVisibility() != 8) {
                    searchViewImpl2.clearButton.setVisibility(8);
                    ImageView firstImage = searchViewImpl2.firstImage;
                    if (firstImage != null) {
                        firstImage.setVisibility(0);
                    }
                } else if (!TextUtils.isEmpty(editable) && searchViewImpl2.clearButton.getVisibility() == 8) {
                    ImageView firstImage = searchViewImpl2.firstImage;
                    if (firstImage != null) {
                        firstImage.setVisibility(8);
                    }
                    searchViewImpl2.clearButton.setVisibility(0);
                }
                editable.toString();
                searchViewImpl2.getClass();
                break;
            case 1:
                SearchViewImpl searchViewImpl = (SearchViewImpl) target;
                // While ignoreTextChange is set, both the clear-button update and the list
                // background refresh are skipped.
                if (!searchViewImpl.ignoreTextChange) {
                    if (editable.toString().equals("")) {
                        // forceShowClear keeps the clear button on empty text. It is hidden only
                        // if it already exists and is visible.
                        if (searchViewImpl.clearHelper.isViewCreated() && ((ImageView) searchViewImpl.clearHelper.view).getVisibility() == 0 && !searchViewImpl.forceShowClear) {
                            searchViewImpl.clearHelper.setVisible(false);
                        }
                    } else if (!searchViewImpl.clearHelper.isViewCreated() || ((ImageView) searchViewImpl.clearHelper.view).getVisibility() != 0) {
                        searchViewImpl.clearHelper.setVisible(true);
                    }
                    SearchViewImpl.updateSearchListBackground(searchViewImpl, editable.toString());
                    break;
                }
                break;
        }
    }
}
