/*
 * Handles clicks on the cards in the entrance theme carousel. Each action applies only to the card
 * that is currently centred: a click on any other card, or on a null item, just records
 * checkPosition and scrolls that card into view. Once centred, an add click runs a limit check, an
 * apply click either opens the editor or applies the theme behind a loading dialog, and an item
 * click opens the editor.
 */
package com.evmerel.theme.entrance;

import android.view.Window;

import androidx.collection.x_2;
import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;
import androidx.recyclerview.widget.RecyclerView;

import app.cydalio.ItemClickCallback;

import com.evmerel.theme.DeductDialogConfirmListener;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public final class SettingEntranceClickListener2 implements ItemClickCallback {
    public final SettingEntranceActivity activity;

    public SettingEntranceClickListener2(SettingEntranceActivity activity) {
        this.activity = activity;
    }

    /**
     * If the clicked card is already centred, only the limit-check dialog is shown; otherwise the
     * card is scrolled to the centre with CenterSmoothScroller. When the RecyclerView has no
     * LayoutManager, checkPosition is still updated but no scroll happens.
     */
    public void onAddCardItemClick(int i) {
        SettingEntranceActivity settingEntranceActivity = this.activity;
        int currentRecyclerViewPosition = settingEntranceActivity.getCurrentRecyclerViewPosition();
        n_2.u("onAddCardItemClick position:", i, ";currentRecyclerViewPosition:", currentRecyclerViewPosition, "SettingEntranceActivity");
        if (currentRecyclerViewPosition == i) {
            ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(settingEntranceActivity, new DeductDialogConfirmListener(3, this));
            return;
        }
        settingEntranceActivity.checkPosition = i;
        RecyclerView.LayoutManager layoutManager = settingEntranceActivity.themeRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(settingEntranceActivity, settingEntranceActivity.themeRecyclerView);
            centerSmoothScroller.setTargetPosition(i);
            layoutManager.startSmoothScroll(centerSmoothScroller);
        }
    }

    public void onApplyBtItemClick(int i, ThemeItem themeItem, boolean z) {
        SettingEntranceActivity settingEntranceActivity = this.activity;
        int currentRecyclerViewPosition = settingEntranceActivity.getCurrentRecyclerViewPosition();
        ThemeLog.d("SettingEntranceActivity", x_2.s("onApplyBtItemClick position:", i, ";currentRecyclerViewPosition:", currentRecyclerViewPosition, ";themeItem is null ? ").append(themeItem == null).append(";isUsing:").append(z).toString());
        // A null item at the centred position is handled like an off-centre click, so the apply
        // path below always has a non-null themeItem.
        if (currentRecyclerViewPosition != i || themeItem == null) {
            settingEntranceActivity.checkPosition = i;
            // Unlike the other two callbacks, this uses RecyclerView's own smoothScrollToPosition
            // and not CenterSmoothScroller.
            settingEntranceActivity.themeRecyclerView.smoothScrollToPosition(i);
            return;
        }
        // A theme that is already in use is not applied again: if the user edited it, the editor
        // opens with its JSON; for any other in-use theme the click does nothing.
        if (z) {
            if (ThemeUtils.isEditThemeByUser(themeItem)) {
                String bean2Json = GsonUtil.bean2Json(themeItem);
                ResListUtils.gotoEditerActivity(settingEntranceActivity, 1, 105, bean2Json, 1, themeItem.getResId(), 0);
                return;
            }
            return;
        }
        // applyPosition and checkPosition both record the centred index before the apply starts,
        // for code elsewhere in the activity.
        settingEntranceActivity.applyPosition = currentRecyclerViewPosition;
        settingEntranceActivity.checkPosition = currentRecyclerViewPosition;
        // The loading dialog is kept in the static currentDialog, so other code can reach it while
        // applyCollocation works.
        SettingEntranceActivity.currentDialog = DialogUtils.showLoadingDialog(settingEntranceActivity, R.string.applying);
        Window window = SettingEntranceActivity.currentDialog.getWindow();
        SettingEntranceActivity.currentDialog.show();
        // The width is adjusted after show(), once the dialog window has been laid out.
        DialogUtils.adjustDialogWidthDpChange(window);
        settingEntranceActivity.applyCollocation(themeItem);
    }

    public void onItemClick(int i, ThemeItem themeItem) {
        SettingEntranceActivity settingEntranceActivity = this.activity;
        int currentRecyclerViewPosition = settingEntranceActivity.getCurrentRecyclerViewPosition();
        c_2.v(x_2.s("onItemClick position:", i, ";currentRecyclerViewPosition:", currentRecyclerViewPosition, ";themeItem is null ? "), themeItem == null, "SettingEntranceActivity");
        // Same rule as the other callbacks: an off-centre or null item only scrolls. Here, as in
        // the add path, nothing scrolls if the LayoutManager is null.
        if (currentRecyclerViewPosition != i || themeItem == null) {
            settingEntranceActivity.checkPosition = i;
            RecyclerView.LayoutManager layoutManager = settingEntranceActivity.themeRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(settingEntranceActivity, settingEntranceActivity.themeRecyclerView);
                centerSmoothScroller.setTargetPosition(i);
                layoutManager.startSmoothScroll(centerSmoothScroller);
                return;
            }
            return;
        }
        // A placeholder item has no theme of its own, so the current editor screen opens instead
        // of one built from the item's JSON.
        boolean isEditThemePlaceHolder = ThemeUtils.isEditThemePlaceHolder(themeItem);
        if (isEditThemePlaceHolder) {
            ResListUtils.gotoCurrentEditerActivity(settingEntranceActivity);
            return;
        }
        String bean2Json = GsonUtil.bean2Json(themeItem);
        // Same editor call as the apply path, apart from the second argument (2 here, 1 there).
        ResListUtils.gotoEditerActivity(settingEntranceActivity, 2, 105, bean2Json, 1, themeItem.getResId(), 0);
    }
}
