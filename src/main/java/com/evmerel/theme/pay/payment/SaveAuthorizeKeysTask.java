/*
 * Background work after a successful batch authorize. For each non-null item, it writes the key
 * file from the rule the entry holds for that item's package id, then adds the key to the file at
 * the item's path. After that, VivoPayManager updates the database for the whole list. Any
 * exception ends the task silently, so one failing key step also skips the database update.
 */
package com.evmerel.theme.pay.payment;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.payment.entry.DiyGetAuthorizeEntry;
import account2.KeyUtils;

import java.util.Iterator;

public final class SaveAuthorizeKeysTask implements Runnable {
    /**
     * Despite its name, this is the DiyAuthorizeListener; the task reads its item list and its
     * VivoPayManager.
     */
    public final DiyAuthorizeListener manager;
    public final DiyGetAuthorizeEntry authorizeEntry;

    public SaveAuthorizeKeysTask(DiyAuthorizeListener manager, DiyGetAuthorizeEntry diyGetAuthorizeEntry) {
        this.manager = manager;
        this.authorizeEntry = diyGetAuthorizeEntry;
    }

    @Override
    public void run() {
        DiyAuthorizeListener diyAuthorizeListener = this.manager;
        try {
            Iterator it = diyAuthorizeListener.items.iterator();
            while (it.hasNext()) {
                ThemeItem themeItem = (ThemeItem) it.next();
                if (themeItem != null) {
                    KeyUtils.createKeyFileIfNeeded(this.authorizeEntry.getRule(themeItem.getPackageId()), themeItem.getCategory(), themeItem.getPackageId());
                    KeyUtils.addKeyToZip(ThemeApp.getInstance(), themeItem.getPath(), themeItem.getCategory(), themeItem.getPackageId(), 2);
                }
            }
            diyAuthorizeListener.manager.updateDb(ThemeApp.getInstance(), diyAuthorizeListener.items);
        } catch (Exception ignored) {
        }
    }
}
