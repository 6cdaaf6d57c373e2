/*
 * Load callback that forwards a prepared list to ResVideoDetailActivity.onDataLoadSucceed when
 * loading reports true, and ignores false results and failures.
 */
package app.livewallpaper.callback;

import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.livewallpaper.ResVideoDetailActivity;
import com.evmerel.theme.utils.NetworkUtils;

public class DoubleListLoadCallback implements NetworkUtils.LoadCallback<Boolean> {
    public final ResVideoDetailActivity activity;
    public final DoubleArrayList list;

    public DoubleListLoadCallback(ResVideoDetailActivity activity, DoubleArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onLoadSuccess(Boolean aBoolean) {
        // The list given at construction is passed on unchanged, and only when the result is true.
        if (aBoolean) {
            activity.onDataLoadSucceed(list);
        }
    }

    /**
     * Failures are ignored, so the activity keeps whatever it was already showing.
     */
    @Override
    public void onLoadFail() {

    }
}
