/*
 * Runnable whose only work is to call setEnabled(true) on the collection fragment's
 * pageIndentHelper; whoever schedules it picks the moment, and the fragment stays referenced until
 * it runs.
 */
package app.settings;

import com.evmerel.theme.mine.settings.PersonalInformationCollectionListFragment;

public final class CollectionDelayedScrollRunnable implements Runnable {

    public final PersonalInformationCollectionListFragment collectionFragment;

    public CollectionDelayedScrollRunnable(PersonalInformationCollectionListFragment collectionFragment) {
        this.collectionFragment = collectionFragment;
    }

    @Override
    public void run() {
        collectionFragment.pageIndentHelper.setEnabled(true);
    }
}
