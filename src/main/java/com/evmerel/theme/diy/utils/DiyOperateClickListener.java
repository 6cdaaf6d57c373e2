/*
 * Forwards each dialog button click, with the theme item and checked-item flags captured at
 * construction, to one of two static DiyOperateManager handlers chosen by a fixed action type.
 */
package com.evmerel.theme.diy.utils;

import android.content.DialogInterface;
import android.util.SparseBooleanArray;

import com.evmerel.theme.common.ThemeItem;

public final class DiyOperateClickListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final DiyOperateManager operateManager;
    public final ThemeItem themeItem;
    public final SparseBooleanArray checkedItems;

    public DiyOperateClickListener(DiyOperateManager manager,ThemeItem item,SparseBooleanArray items,int type) {
        this.actionType = type;
        this.operateManager = manager;
        this.themeItem = item;
        this.checkedItems = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only type 0 reaches the positive handler; every other value, negative ones included,
        // falls to the neutral handler, and which is passed on unchecked.
        switch (this.actionType) {
            case 0:
                DiyOperateManager.onSaveInformPositive(this.operateManager, this.themeItem, this.checkedItems, dialog, which);
                return;
            default:
                DiyOperateManager.onSaveInformNeutral(this.operateManager, this.themeItem, this.checkedItems, dialog, which);
                return;
        }
    }
}
