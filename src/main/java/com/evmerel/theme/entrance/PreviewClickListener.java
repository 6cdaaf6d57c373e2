/*
 * Dialog button listener that opens the preview screen for one theme item launched from settings.
 * Both kinds build the same request: list id 8, the item's category as resource type, the
 * from-settings flag and page source 6. The theme goes into a one-item update list, and
 * goToPreview is called with nulls and 0 for its other arguments.
 */
package com.evmerel.theme.entrance;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;

import java.util.ArrayList;

import themeeditor.apply.ThemeEditerApplyManager;

public final class PreviewClickListener implements DialogInterface.OnClickListener {
    // Selects which of the merged listeners runs.
    public final int kind;
    public final ThemeItem theme;
    public final Context context;

    public PreviewClickListener(int kind, Context context, ThemeItem themeItem) {
        this.kind = kind;
        this.theme = themeItem;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        ThemeItem themeItem = this.theme;
        // Kind 0 and every other kind produce identical calls; the kind only selects which branch
        // runs.
        switch (kind) {
            case 0:
                Context context = this.context;
                Dialog dialog = SettingEntranceActivity.currentDialog;
                ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
                resListInfo.listId = 8;
                resListInfo.resType = themeItem.getCategory();
                resListInfo.fromSetting = true;
                // The item itself is changed to record its entry page before it is passed on, so
                // the change is visible to anyone else holding it.
                themeItem.setPageFrom(6);
                ArrayList needUpdate = new ArrayList();
                needUpdate.add(themeItem);
                ResListUtils.goToPreview(context, themeItem, null, resListInfo, null, 0, needUpdate);
                return;
            default:
                Context context2 = this.context;
                ThemeEditerApplyManager themeEditerApplyManager = ThemeEditerApplyManager.INSTANCE;
                ResListUtils.ResListInfo resListInfo2 = new ResListUtils.ResListInfo();
                resListInfo2.listId = 8;
                resListInfo2.resType = themeItem.getCategory();
                resListInfo2.fromSetting = true;
                themeItem.setPageFrom(6);
                ArrayList needUpdate2 = new ArrayList();
                needUpdate2.add(themeItem);
                ResListUtils.goToPreview(context2, themeItem, null, resListInfo2, null, 0, needUpdate2);
                return;
        }
    }
}
