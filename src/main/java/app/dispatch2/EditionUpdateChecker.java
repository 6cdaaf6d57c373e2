/*
 * Runnable that checks whether the preview's current item has a newer edition. It looks up the
 * edition map for the item's category and compares the entry stored under the item's resource id
 * with the item's own edition. If the stored edition is greater, it flags the item as updatable
 * and refreshes the button state. A resource change notification with event code 181 is sent
 * afterwards whether or not an update was found. Nothing at all happens when the preview has no
 * item.
 */
package app.dispatch2;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.preview.ResLitePreviewBase;
import com.evmerel.theme.preview.ResLitePreviewOnline;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.ThemeLog;

import app.builder.ThemeNotificationBuilder;

import java.util.HashMap;

/**
 * Compares the item's edition with the known editions, marks an update and sends a change notification.
 */
public final class EditionUpdateChecker implements Runnable {
    public final ResLitePreviewOnline preview;

    public EditionUpdateChecker(ResLitePreviewOnline self) {
        this.preview = self;
    }

    @Override
    public void run() {
        ResLitePreviewBase preview = this.preview;
        ThemeItem themeItem = preview.themeItem;
        // No item means no update check and no notification.
        if (themeItem == null) {
            return;
        }
        String resId = themeItem.getResId();
        ThemeLog.d("ResLitePreviewOnline", " mThemeItem.getEdition():" + preview.themeItem.getEdition());
        HashMap<String, Integer> hashMap = ResEditionManager.getResEditionMaps(preview.themeItem.getCategory());
        // Example: if the map holds resId to 5 and the item's edition is 3, then 5 > 3 marks an
        // update. Equal or lower stored editions leave the flag as it is. The containsKey check
        // comes first, so get never returns null before intValue.
        if (hashMap != null && hashMap.size() > 0 && hashMap.containsKey(resId)
                && hashMap.get(resId).intValue() > preview.themeItem.getEdition()) {
            preview.themeItem.setHasUpdate(true);
            preview.initBtnState();
            ThemeLog.d("ResLitePreviewOnline", "getLocalResItems hasUpdate resId:" + resId);
        }
        ThemeNotificationBuilder builder = new ThemeNotificationBuilder()
                .setResChangeEvent(181, preview.themeItem);
        preview.sendThemeNotification(builder.build());
    }
}
