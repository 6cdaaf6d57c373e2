/*
 * Receives the online handwriting list loaded by LoadOnlineListTask and updates the create-font
 * fragment. An empty or null batch hides the loading layout and refreshes only if local data had
 * been shown. A non-empty batch replaces the cached list and schedules a refresh through the
 * fragment's handler.
 */
package app.font.handwriting;

import android.view.View;

import com.evmerel.theme.makefont.CreateFontFragment;

import handwriting.HandWritingBatch;

public final class CreateFontOnlineListCallback implements WallpaperEntrancePresenter {

    public final CreateFontFragment fragment;

    public CreateFontOnlineListCallback(CreateFontFragment fragment) {
        this.fragment = fragment;
    }

    public void onOnlineListloaded(HandWritingBatch batch) {
        // A null batch means the load failed, and it is handled the same as an empty list.
        if (batch == null || batch.items.size() == 0) {
            if (fragment.loadingLayout != null) {
                fragment.loadingLayout.setVisibility(View.GONE);
            }

            // The localLoaded flag is cleared before the refresh, so a second empty result does
            // not refresh again.
            if (fragment.localLoaded) {
                fragment.localLoaded = false;
                fragment.updateViewState();
            }

            return;
        }

        if (fragment.loadingLayout != null) {
            fragment.loadingLayout.setVisibility(View.GONE);
        }

        fragment.cachedList = batch.items;
        // The pending flag is set before the message, so the handler sees the new list when
        // message 1003 arrives.
        fragment.pendingRefresh = true;
        fragment.handler.sendEmptyMessageDelayed(1003, 0L);
    }
}
