package app.livewallpaper.preview;

import android.view.View;

import com.evmerel.theme.livewallpaper.oneshot.LiveWallpaperInteractionPreviewFragment;

/**
 * A click closes the one-shot fragment through its host only once loading has completed.
 * Otherwise the click does nothing.
 */
public class HideOneShotClickListener implements View.OnClickListener {
    public final LiveWallpaperInteractionPreviewFragment fragment;

    public HideOneShotClickListener(LiveWallpaperInteractionPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LiveWallpaperInteractionPreviewFragment fragment = this.fragment;
        if (fragment.isLoaded()) {
            fragment.getPreviewHost().hideOneShotFragment();
        }
    }
}
