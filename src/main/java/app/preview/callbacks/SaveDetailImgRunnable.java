/*
 * Saves the preview item's detail image URLs through ThemeUtils, keyed by its category and res id;
 * the item is read when run, not at construction.
 */
package app.preview.callbacks;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;
import com.evmerel.theme.utils.ThemeUtils;

public final class SaveDetailImgRunnable implements Runnable {
    public final ResPreviewOnline preview;

    public SaveDetailImgRunnable(ResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        ThemeUtils.saveDetailImgUrl(ThemeApp.getInstance(), preview.themeItem.getCategory(), preview.themeItem.getResId(), preview.themeItem.getPreviewUrlList());
    }
}
