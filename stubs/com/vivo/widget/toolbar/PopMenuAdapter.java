/*
 * Builds each overflow row from one MenuItem2 and keeps the row's MenuItemViews holder in its tag,
 * so findViewById runs only when a row is first inflated.
 */
package com.vivo.widget.toolbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import telrirel.internal.MenuItem2;

/**
 * Stands in for the vendor menu bar's overflow adapter: one row per overflow item, its title in
 * the bar's pop text appearance and its icon unless the bar hides pop icons.
 */
public class PopMenuAdapter extends BaseAdapter {
    private final TalraLinView menuView;
    private final List<MenuItem2> items;
    private final Context context;

    public PopMenuAdapter(TalraLinView menuView, List<MenuItem2> items, Context context) {
        this.menuView = menuView;
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItemViews views;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.linearmenuview_pop_menu_item_mid, parent, false);
            views = new MenuItemViews();
            views.title = convertView.findViewById(R.id.popMenuTitle);
            views.icon = convertView.findViewById(R.id.popMenuIcon);
            convertView.setTag(views);
        } else {
            views = (MenuItemViews) convertView.getTag();
        }
        MenuItem2 item = items.get(position);
        views.title.setText(item.title);
        if (menuView.popItemTextAppearance != 0) {
            views.title.setTextAppearance(menuView.popItemTextAppearance);
        }
        views.icon.setImageDrawable(item.icon);
        views.icon.setVisibility(menuView.showPopItemIcon && item.icon != null ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
