/*
 * Binds FilterTagBean items to tags inflated from a layout for a SearchHotFlowLayout, and keeps
 * each bean's selected flag in step with the selection callbacks. getView builds one tag per item
 * and labels it with the bean's name. onSelected and unSelected write the flag into the list held
 * by TagAdapter, and setSelected returns the stored flag.
 */
package com.evmerel.theme.widget.component.filtertaglist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.evmerel.theme.R;
import com.evmerel.theme.widget.SearchHotFlowLayout;

public class FilterTagAdapter extends TagAdapter<FilterTagBean> {

    private LayoutInflater mInflater = null;

    public FilterTagAdapter(Context context) {
        super(context);
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public void onSelected(int position, View view) {
        // A position at or beyond the current list size is ignored instead of throwing.
        if (mTagDatas != null && mTagDatas.size() > position) {
            mTagDatas.get(position).setSelected(true);
        }
    }

    @Override
    public void unSelected(int position, View view) {
        if (mTagDatas != null && mTagDatas.size() > position) {
            mTagDatas.get(position).setSelected(false);
        }
    }

    @Override
    public View getView(SearchHotFlowLayout parent, int position, FilterTagBean bean) {
        FilterTagTextView holder;
        // With attachToRoot false the inflated root is returned, so the layout's root must be a
        // FilterTagTextView for the cast; the parent only supplies layout params.
        holder = (FilterTagTextView) mInflater.inflate(R.layout.filter_tag_text_view, parent, false);
        holder.setText(bean.filterTagName);
        return holder;
    }


    @Override
    public boolean setSelected(int position, FilterTagBean filterTagBean) {
        return filterTagBean.isSelected();
    }

}
