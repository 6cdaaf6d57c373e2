/*
 * Receives an updated font detail and merges it into the fragment's cached list, replacing any
 * entry with the same name. It then re-sorts the list and refreshes the view.
 */
package app.font.handwriting;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.makefont.CreateFontFragment;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.Collections;

import app.log.ErrorLogHelper;

public final class CreateFontDetailChangeListener implements FontDetailListener {

    public final CreateFontFragment fragment;

    public CreateFontDetailChangeListener(CreateFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFontDetailChanged(ThemeItem detailItem) {
        if (detailItem == null) {
            return;
        }

        // When there is no cached list, the detail is dropped, but the view still refreshes below.
        if (fragment.cachedList != null) {
            for (ThemeItem item : (java.util.List<ThemeItem>) fragment.cachedList) {
                if (item.getName().equals(detailItem.getName())) {
                    // Breaking right after the remove keeps the for-each from touching the
                    // modified list, which would throw ConcurrentModificationException.
                    fragment.cachedList.remove(item);
                    break;
                }
            }

            // Index 0 puts the item first, though the sort that follows decides its final place.
            fragment.cachedList.add(0, detailItem);
            try {
                Collections.sort(fragment.cachedList, ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
            } catch (Exception e) {
                ErrorLogHelper.logError(e, new StringBuilder("error on :"), "CreateFontFragment");
            }
        }

        fragment.updateViewState();
    }
}
