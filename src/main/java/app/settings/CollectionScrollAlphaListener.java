/*
 * Receives alpha values from the scroll blur helper for the collection fragment and applies the
 * top one to its toolbar. When the toolbar reports a working blur, the alpha drives the blur
 * layer; otherwise it fades the title divider instead. The bottom value is ignored, and nothing
 * happens while the toolbar is null.
 */
package app.settings;

import app.blur.ScrollBlurCallback;

import com.evmerel.theme.mine.settings.PersonalInformationCollectionListFragment;

public final class CollectionScrollAlphaListener implements ScrollBlurCallback {

    public final PersonalInformationCollectionListFragment collectionFragment;

    public CollectionScrollAlphaListener(PersonalInformationCollectionListFragment collectionFragment) {
        this.collectionFragment = collectionFragment;
    }

    @Override
    public void onScrollBottomCalculated(float alpha) {
    }

    @Override
    public void onScrollTopCalculated(float alpha) {
        PersonalInformationCollectionListFragment fragment = collectionFragment;
        if (fragment.toolbar != null) {
            if (fragment.toolbar.isBlurSuccess()) {
                fragment.toolbar.setVToolbarBlureAlpha(alpha);
            } else {
                fragment.toolbar.setTitleDividerAlpha(alpha);
            }
        }
    }
}
