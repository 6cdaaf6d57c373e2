/*
 * Back-button handler for the video resource fragment. It collects the set result, reports a back
 * click for category 2 items, and then finishes the hosting activity.
 */
package app.livewallpaper.callback;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.livewallpaper.view.ResVideoFragment;

public class ResVideoBackClickListener implements View.OnClickListener {
    public final ResVideoFragment fragment;

    public ResVideoBackClickListener(ResVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The result is collected before finish() is called, so it is in place when the activity
        // closes.
        fragment.collectSetResult();
        // Only items with category 2 are reported, using their id and name.
        if (fragment.themeItem != null && fragment.themeItem.getCategory() == 2) {
            VivoDataReporter.getInstance().reportLiveWallpaperBackClick(fragment.themeItem.getResId(), fragment.themeItem.getName());
        }
        fragment.getActivity().finish();
    }
}
