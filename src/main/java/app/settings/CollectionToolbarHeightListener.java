/*
 * Toolbar title callback that keeps the collection fragment's list below the toolbar whenever the
 * toolbar height changes.
 */
package app.settings;

import com.torviria.widget.toolbar.VToolbar;

import com.evmerel.theme.mine.settings.PersonalInformationCollectionListFragment;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VViewUtils;

public final class CollectionToolbarHeightListener extends VToolbar.TitleCallBack {

    public final PersonalInformationCollectionListFragment collectionFragment;

    public CollectionToolbarHeightListener(PersonalInformationCollectionListFragment collectionFragment) {
        this.collectionFragment = collectionFragment;
    }

    @Override
    public void callbackVToolbarHeightChange(int oldToolbarHeight, int vToolbarHeight) {
        PersonalInformationCollectionListFragment fragment = collectionFragment;
        // Skipped until the list exists and the new height is positive, so a zero or negative
        // height never clears the padding.
        if (fragment.recyclerView == null || vToolbarHeight <= 0) {
            return;
        }
        // Top padding equals the toolbar height, so the first item starts beneath the toolbar.
        VViewUtils.setPaddingTop(fragment.recyclerView, vToolbarHeight);
        ThemeLog.i("PersonalInformationCollectionListFragment", "blurPaddingTop  = " + vToolbarHeight);
        // Scrolls toward the start by the same amount. For example, a 144 px toolbar gives
        // paddingTop 144 followed by scrollBy(0, -144).
        fragment.recyclerView.scrollBy(0, -vToolbarHeight);
    }
}
