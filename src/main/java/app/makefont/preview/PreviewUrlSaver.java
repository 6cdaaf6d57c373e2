/*
 * Runnable that stores the detail preview image URLs of the font preview's theme item. It reads
 * the item's id and URL list when it runs, not when it is built, so it uses the item as it is at
 * that moment.
 */
package app.makefont.preview;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.makefont.view.ReaMakeFontPreview;
import com.evmerel.theme.utils.ThemeUtils;

public class PreviewUrlSaver implements Runnable {
    public final ReaMakeFontPreview preview;

    public PreviewUrlSaver(ReaMakeFontPreview mmakefontPreview) {
        preview = mmakefontPreview;
    }

    @Override public void run() {
        ThemeApp applicationContext = ThemeApp.getInstance();
        ReaMakeFontPreview reaMakeFontPreview = preview;
        ThemeUtils.saveDetailImgUrl(applicationContext, 4, reaMakeFontPreview.themeItem.getResId(), preview.themeItem.getPreviewUrlList());
    }
}
