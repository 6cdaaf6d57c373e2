/*
 * Click handler that closes the activity hosting the about content fragment; it does nothing when
 * the fragment has no activity.
 */
package app.settings;

import android.view.View;

import com.evmerel.theme.mine.settings.ThemeAboutContentFragment;

public final class AboutFragmentFinishClick implements View.OnClickListener {

    public final ThemeAboutContentFragment aboutFragment;

    public AboutFragmentFinishClick(ThemeAboutContentFragment aboutFragment) {
        this.aboutFragment = aboutFragment;
    }

    @Override
    public void onClick(View v) {
        if (aboutFragment.getActivity() != null) {
            aboutFragment.getActivity().finish();
        }
    }
}
