/*
 * Holds a row that embeds a horizontal MemoryPosRecycleView showing one group's items through its
 * own SlideListRecyclerViewAdapter, built from the shared wallpaper state. Each bind calls
 * updateComponent, which reloads the adapter and scrolls to the stored scrollPosition.
 * setScrollPosition must be called before updateComponent for a new offset to apply.
 */
package com.evmerel.theme.wallpaper.behavior;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.recyclerview.MemoryPosRecycleView;
import com.evmerel.theme.wallpaper.behavior.protocol.BehaviorStateBean;
import com.evmerel.theme.widget.component.RecycleItemDecoration;

public class BehaviorSlideViewHolder extends RecyclerView.ViewHolder {
    public final SlideListRecyclerViewAdapter slideAdapter;
    public final MemoryPosRecycleView slideListView;

    public int scrollPosition;

    public BehaviorSlideViewHolder(@NonNull View view, BehaviorStateBean behaviorState) {
        super(view);
        view.getContext();
        slideListView = view.findViewById(R.id.rl_slide_list);
        // Scrolls of the inner list are not dispatched to a nested-scrolling parent.
        slideListView.setNestedScrollingEnabled(false);
        // Built with the application context; items run left to right, not reversed.
        slideListView.setLayoutManager(new LinearLayoutManager(ThemeApp.getInstance(), LinearLayoutManager.HORIZONTAL, false));

        // Each inner item is spaced by this horizontal margin.
        int margin = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_7_5);
        RecycleItemDecoration itemDecoration = new RecycleItemDecoration(margin);
        itemDecoration.setOrientation(LinearLayoutManager.HORIZONTAL);
        slideListView.addItemDecoration(itemDecoration);

        slideAdapter = new SlideListRecyclerViewAdapter(behaviorState);
        slideListView.setAdapter(slideAdapter);
    }

    public static View getView(Context context){
        // Inflated without a root, so the root's XML layout_ attributes are not applied.
        return LayoutInflater.from(context).inflate(R.layout.slide_behavior_list_layout, null);
    }


    /**
     * Data is loaded first, then the scroll target is set, then a full refresh redraws the inner
     * list.
     */
    public void updateComponent(Context context, BehaviorApkDataBean behaviorApkDataBean, BehaviorItemClickListener listener) {
        slideAdapter.initData(context, behaviorApkDataBean, behaviorApkDataBean.getPkgName(), listener);
        slideListView.scrollToPosition(scrollPosition);
        slideAdapter.notifyDataSetChanged();
    }

    /**
     * A plain store, applied on the next updateComponent.
     */
    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }
}
