/*
 * Checks whether the online preview's theme item is behind the edition recorded for it, and then
 * sends the preview a resource-change notification carrying the item. The edition map for the
 * item's category is looked up by the item's resource id, and a larger stored edition marks the
 * item as updatable and refreshes the preview's button state before the notification goes out.
 */
package app.preview.callbacks;

import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.ThemeLog;

import app.builder.ThemeNotificationBuilder;

import java.util.HashMap;

public final class EditionUpdateRunnable implements Runnable {
    public final ResPreviewOnline preview;
    public EditionUpdateRunnable(ResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        ResPreviewOnline preview = this.preview;

        if (preview.themeItem != null) {
            String resId = preview.themeItem.getResId();
            ThemeLog.d("ResPreviewOnline", " mThemeItem.getEdition():" + preview.themeItem.getEdition());
            HashMap<String, Integer> result = ResEditionManager.getResEditionMaps(preview.themeItem.getCategory());
            if (result != null && result.size() > 0) {
                if (result.containsKey(resId)) {
                    // The comparison is strict: a stored edition of 5 against an item edition of 4
                    // sets the update flag, while equal editions leave the flag and buttons as
                    // they were.
                    if (result.get(resId).intValue() > preview.themeItem.getEdition()) {
                        preview.themeItem.setHasUpdate(true);
                        preview.initBtnState();
                        ThemeLog.d("ResPreviewOnline", "getLocalResItems hasUpdate resId:" + resId);
                    }
                }
            }
            preview.sendThemeNotification(new ThemeNotificationBuilder().setResChangeEvent(181, preview.themeItem).build());
        }
    }
}
