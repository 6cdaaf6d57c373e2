/*
 * Runnable that deletes the stored key file of each theme item in a list, found by the item's
 * category and package id. Any exception, such as a null element, ends the loop silently, so the
 * items after it keep their key files.
 */
package com.evmerel.theme.pay.payment;

import com.evmerel.theme.common.ThemeItem;
import account2.KeyUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class DeleteKeyFilesTask implements Runnable {
    public final ArrayList items;

    public DeleteKeyFilesTask(ArrayList items) {
        this.items = items;
    }

    @Override
    public void run() {
        try {
            Iterator it = this.items.iterator();
            while (it.hasNext()) {
                ThemeItem themeItem = (ThemeItem) it.next();
                KeyUtils.deleteKeyFile(themeItem.getCategory(), themeItem.getPackageId());
            }
        } catch (Exception ignored) {
        }
    }
}
