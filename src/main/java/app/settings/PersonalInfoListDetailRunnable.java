/*
 * Runnable that calls setEnabled(true) on the detail fragment's scrollController when it runs; the
 * scheduler picks the time, and the fragment stays referenced until then.
 */
package app.settings;

import com.evmerel.theme.mine.settings.PersonalInfoListDetailFragment;

public final class PersonalInfoListDetailRunnable implements Runnable {

    public final PersonalInfoListDetailFragment detailFragment;

    public PersonalInfoListDetailRunnable(PersonalInfoListDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void run() {
        detailFragment.scrollController.setEnabled(true);
    }
}
