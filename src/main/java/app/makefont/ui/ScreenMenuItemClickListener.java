/*
 * Handles the writing screen's toolbar menu: item 1 opens the font help page and item 2 opens a
 * popup offering rename and delete. The popup's list, its two entries and the popup window live on
 * the fragment. They are created on first use and reused on later clicks.
 * ScreenWritingItemClickListener handles whichever entry is picked.
 */
package app.makefont.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.makefont.ScreenWritingFragment;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.widget.VListPopupWindowUtilsView;

import java.util.ArrayList;

import ui.popup.DropDownListItem;
import app.font.handwriting.ScreenWritingItemClickListener;

public class ScreenMenuItemClickListener implements VToolbarInternal.OnMenuItemClickListener {
    public final ScreenWritingFragment fragment;

    public ScreenMenuItemClickListener(final ScreenWritingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == 1) {
            // 帮助
            AppInfoUtils.gotoFontHelpHtml(fragment.context);
        } else if (menuItem.getItemId() == 2) {
            // 点击更多显示pop window
            VTitleBarView titleBarView = fragment.titleBarView;
            if (null == fragment.dataList) {
                fragment.dataList = new ArrayList<DropDownListItem>();
            }
            // Cleared on every click so the reused entries are not added twice; the list always
            // ends up with exactly two items, rename first and delete second.
            fragment.dataList.clear();
            if (null == fragment.selectedItem) {
                fragment.selectedItem = new DropDownListItem();
            }
            fragment.selectedItem.title = ThemeApp.getInstance().getString(R.string.rename_make_font_button);
            fragment.dataList.add(fragment.selectedItem);
            if (null == fragment.pendingItem) {
                fragment.pendingItem = new DropDownListItem();
            }
            fragment.pendingItem.title = ThemeApp.getInstance().getString(R.string.delete_make_font_button);
            fragment.dataList.add(fragment.pendingItem);
            if (null == fragment.popupWindow) {
                fragment.popupWindow = new VListPopupWindowUtilsView(fragment.getContext());
            }
            fragment.popupWindow.setItemDataInfos(fragment.dataList);
            fragment.popupWindow.setAnimation(0);
            // Anchored to the toolbar's menu item 2, the same button that was tapped.
            fragment.popupWindow.setAnchorView(titleBarView.getMenuItem(2));
            fragment.popupWindow.setOnItemClickListener(new ScreenWritingItemClickListener(fragment));
            fragment.popupWindow.show();
            // A more-click event is reported each time the popup is shown.
            VivoDataReporter.getInstance().reportAIFontScreenMoreClick();
        }
        // Returns true for every id, including ids other than 1 and 2, so the click is always
        // treated as handled.
        return true;
    }
}
