/*
 * Item click handler for the detail fragment's popup list that turns a click into a filter change.
 * It reads the clicked item's label from the list it was given and re-runs the query only when
 * that label differs from the current title.
 */
package app.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.popup.ItemInfo;

import com.evmerel.theme.mine.settings.PersonalInfoListDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗条目点击：记录选中位置，标题变化时更新标题并调用 startQuery，
 * 随后更新选中项并关闭弹窗。
 */
public final class PersonalInfoItemClickListener implements AdapterView.OnItemClickListener {

    public final PersonalInfoListDetailFragment detailFragment;
    /**
     * Raw list whose elements are cast to ItemInfo on each click; click positions index straight
     * into it.
     */
    public final List items;

    public PersonalInfoItemClickListener(PersonalInfoListDetailFragment detailFragment,
                                         ArrayList items) {
        this.detailFragment = detailFragment;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Out-of-range positions, such as -1 or 3 in a three-item list, return before any fragment
        // state changes.
        if (position < 0 || position >= items.size()) {
            return;
        }
        PersonalInfoListDetailFragment fragment = detailFragment;
        // selectedIndex takes the clicked position even when the title stays the same.
        fragment.selectedIndex = position;
        String text = ((ItemInfo) items.get(position)).label;
        TextView titleView = fragment.titleView;
        // A null title view also skips the query. Tapping the label already shown only moves the
        // selection and closes the popup.
        if (titleView != null && !TextUtils.equals(text, titleView.getText())) {
            fragment.titleView.setText(text);
            fragment.startQuery(text);
        }
        // The popup's selection is updated whether or not the query ran, so it always matches
        // selectedIndex.
        fragment.popupWindow.setSelectedIndex(position);
        fragment.popupWindow.dismiss();
    }
}
