/*
 * Click handler for an image preview that decides, through the hosting preview activity, whether a
 * tap leaves full screen, starts a one-shot preview or opens full-screen preview. It checks in
 * order: the fragment's empty layout, the activity's full-screen state, then one-shot mode
 * together with the current paper's download flag. A host that is not a CuteBaseWallpaperPreview
 * ignores the click.
 */
package com.evmerel.theme.fragment;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.activity.CuteBaseWallpaperPreview;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

public final class ImagePreviewClickListener implements View.OnClickListener {
    public final Activity activity;
    public final ImagePreviewFragment imageFragment;

    public ImagePreviewClickListener(ImagePreviewFragment imagePreviewFragment, FragmentActivity fragmentActivity) {
        this.imageFragment = imagePreviewFragment;
        this.activity = fragmentActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 is View.VISIBLE, so a visible empty or error layout blocks any preview entry.
        if (this.imageFragment.getEmptyLayoutVisibility() == 0) {
            ThemeLog.e("ImagePreviewFragment", "show errorview,do not enter preview");
            return;
        }
        Activity activity = this.activity;
        if (activity instanceof CuteBaseWallpaperPreview) {
            if (((CuteBaseWallpaperPreview) activity).getFullScreen()) {
                ((CuteBaseWallpaperPreview) this.activity).closeFullScreen();
                return;
            }
            ThemeItem curPaper = ((CuteBaseWallpaperPreview) this.activity).getCurPaper();
            if (((CuteBaseWallpaperPreview) this.activity).isOneShotPreview()) {
                // A null current paper is still passed to startOneShotPreview; only a known paper
                // whose download flag is false is refused.
                if (curPaper == null || curPaper.getFlagDownload()) {
                    ((CuteBaseWallpaperPreview) this.activity).startOneShotPreview(curPaper);
                    return;
                } else {
                    ThemeLog.d("ImagePreviewFragment", "Wallpaper is not downloaded");
                    return;
                }
            }
            ((CuteBaseWallpaperPreview) this.activity).gotoFullScreenPreview(false);
        }
    }
}
