package com.evmerel.theme;

import android.view.View;

import com.evmerel.theme.common.ThemeItem;

/**
 * Opens the resource list of one class row: the item's id is the class id and its name the
 * partition title, as the class list parser fills them.
 */
public final class ResClassItemClickListener implements View.OnClickListener {
    public final ResClassAdapter adapter;
    public final ThemeItem item;

    public ResClassItemClickListener(ResClassAdapter adapter, ThemeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ResClassAdapter.openResClassList(adapter, item.getResId(), item.getName());
    }
}
