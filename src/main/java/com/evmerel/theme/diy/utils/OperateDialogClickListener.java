/*
 * A dialog button listener that keeps a DiyOperateManager, a ThemeItem and one payload, then
 * passes the click to one of three static DiyOperateManager handlers chosen by actionType. The
 * rename constructor fixes the type to 2 with a DiyRenameLayout payload. The other constructor
 * takes the type and a SparseBooleanArray payload.
 */
package com.evmerel.theme.diy.utils;

import android.content.DialogInterface;
import android.util.SparseBooleanArray;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.widget.DiyRenameLayout;

public final class OperateDialogClickListener implements DialogInterface.OnClickListener {
    public final int actionType;
    /**
     * Its runtime type must match actionType: a DiyRenameLayout for rename, a SparseBooleanArray
     * for 0 and 1. onClick casts it without checking.
     */
    public final Object payload;   // 统一存储参数
    public final DiyOperateManager operateManager;
    public final ThemeItem themeItem;

    //重命名的弹窗
    public OperateDialogClickListener(DiyOperateManager manager,
                                      DiyRenameLayout renameLayout,
                                      ThemeItem item) {
        this.actionType = 2;    // 类型2：重命名确认
        this.operateManager = manager;
        this.payload = renameLayout;
        this.themeItem = item;
    }

    //另存为和保存的弹窗
    public OperateDialogClickListener(DiyOperateManager manager,
                                      ThemeItem item,
                                      SparseBooleanArray array,
                                      int type) {
        // Callers must pass 0 or 1. Any other value reaches the rename branch, where the
        // SparseBooleanArray cast to DiyRenameLayout fails.
        this.actionType = type;    // 类型0：保存组合类型，类型1：另存为组合类型
        this.operateManager = manager;
        this.themeItem = item;
        this.payload = array;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog and which are passed to the handler unchanged; type 0 saves, 1 saves as, and
        // every other value renames.
        switch (actionType) {
            case 0: // 保存按钮处理
                DiyOperateManager.onSaveInformPositive(operateManager, themeItem, (SparseBooleanArray) payload, dialog, which);
                break;
            case 1: // 另存为按钮处理
                DiyOperateManager.onSaveInformNeutral(operateManager, themeItem, (SparseBooleanArray) payload, dialog, which);
                break;
            default: // 重命名确认
                DiyOperateManager.onRenameEditConfirm(operateManager, (DiyRenameLayout) payload, themeItem, dialog, which);
                break;
        }
    }
}
