/*
 * View holder whose item view is itself an IconTopicLayout: the static factory builds that layout
 * in code, the constructor casts the passed view back to it, and updateComponent copies a
 * ResGroupItem's themes into a local list and hands that list with the category to the layout.
 * Exposure reporting is passed straight to the layout.
 */
package com.evmerel.theme.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evmerel.theme.common.ResGroupItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.widget.IconTopicLayout;

import java.util.ArrayList;

import holder.ComponentHolder;
import holder.Exposable;

/**
 * 展示主题图标等item合集的viewholder
 */
public class IconTopicViewHolder extends BaseCompViewHolder implements ComponentHolder, Exposable, View.OnClickListener {
    private IconTopicLayout mIconTopicLayout = null;

    private ArrayList<ThemeItem> mItemList = new ArrayList<>();
    private LRecyclerViewAdapter.OnImageClickListener mCallback;

    public IconTopicViewHolder(View itemView) {
        super(itemView);
        // The cast requires the view from inflateHolderView or another IconTopicLayout; any other
        // view throws ClassCastException.
        mIconTopicLayout = (IconTopicLayout) itemView;
    }

    public static View inflateHolderView(Context context, boolean forList) {
        LinearLayout rootView = new IconTopicLayout(context, forList);
        // Full width and content height are set here because the layout is created in code and has
        // no XML params.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return rootView;
    }

    @Override
    public void recycleView() {
        super.recycleView();
    }

    @Override
    public void reportExposeData(int tag, boolean isExpose, ResListUtils.ResListInfo resListInfo) {
        // All three arguments are ignored; the layout reports on its own.
        mIconTopicLayout.reportIconExpose();
    }

    @Override
    public void updateComponent(Context context, int resType, int category, Object object, LRecyclerViewAdapter.OnImageClickListener callback) {
        if (object instanceof ResGroupItem) {
            ResGroupItem item = (ResGroupItem) object;
            // The ResGroupItem is passed to addAll, so it acts as a collection of ThemeItem;
            // objects of any other type are ignored.
            mItemList.addAll(item);
            mIconTopicLayout.updateViewWithCompData(mItemList, category);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
