/*
 * Handles the screen-writing page's toolbar menu. Item 1 opens font help. Item 2 shows a popup
 * anchored to that menu item with rename and delete entries, and reports the click. The list, its
 * two ItemInfo entries and the popup view live on the fragment, are created on first use and are
 * then reused.
 */
package app.font.handwriting;

import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal.OnMenuItemClickListener;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.makefont.ScreenWritingFragment;
import com.evmerel.theme.widget.VListPopupWindowUtilsView;
import com.torviria.widget.toolbar.VToolbar;
import app.popup.ItemInfo;

import java.util.ArrayList;

public final class ScreenWritingMenuItemListener implements OnMenuItemClickListener {
    public final ScreenWritingFragment fragment;

    public ScreenWritingMenuItemListener(ScreenWritingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 1) {
            MakeFontHelpMgr.gotoFontHelpHtml(fragment.context);
        } else if(item.getItemId() == 2) {
            ScreenWritingFragment _this = fragment;
            VToolbar toolbar = _this.toolbar;
            if (_this.pendingList == null) {
                _this.pendingList = new ArrayList<>();
            }
            // Clearing before adding keeps exactly two entries however often the menu opens, with
            // rename at index 0 and delete at index 1.
            _this.pendingList.clear();
            if (_this.firstHolder == null) {
                _this.firstHolder = new ItemInfo();
            }
            // Titles are set again on every open, even when the holders are reused.
            _this.firstHolder.title = ThemeApp.getInstance().getString(R.string.rename_make_font_button);
            _this.pendingList.add(_this.firstHolder);
            if (_this.secondHolder == null) {
                _this.secondHolder = new ItemInfo();
            }
            _this.secondHolder.title = ThemeApp.getInstance().getString(R.string.delete);
            _this.pendingList.add(_this.secondHolder);
            if (_this.popupView == null) {
                _this.popupView = new VListPopupWindowUtilsView(_this.getContext());
            }
            _this.popupView.setItemDataInfos(_this.pendingList);
            _this.popupView.setAnimation(0);
            _this.popupView.setAnchorView(toolbar.getMenuItemView(2));
            // A new item listener bound to this fragment replaces the earlier one each time the
            // popup is shown.
            _this.popupView.setOnItemClickListener(new ScreenWritingItemClickListener(_this));
            _this.popupView.show();
            DataGatherManager.getInstance().reportAIFontScreenMoreClick();
        }
        return true;
    }
}
