/*
 * Wraps a horizontally scrolling MemoryPosRecycleView that shows one behavior APK's slide items
 * through a SlideListRecyclerViewAdapter built from the given BehaviorStateBean. The constructor
 * wires the layout manager, spacing and adapter once. updateComponent then hands new data to the
 * adapter, jumps to the position stored by setScrollPosition and refreshes the list, so
 * setScrollPosition must be called before updateComponent for the jump to use it.
 */
package com.evmerel.theme.behavior;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.behavior.protocol.BehaviorStateBean;
import com.evmerel.theme.recyclerview.MemoryPosRecycleView;
import com.evmerel.theme.widget.component.RecycleItemDecoration;

import model.SlideItemCallback;

public class BehaviorSlideViewHolder extends RecyclerView.ViewHolder {
    public static final String TAG = "SlideListViewHolder";
    public MemoryPosRecycleView recyclerView;
    public SlideListRecyclerViewAdapter adapter;
    public Context context;
    public int scrollPosition;

    public BehaviorSlideViewHolder(@NonNull View itemView, BehaviorStateBean behaviorStateBean) {
        super(itemView);
        context = itemView.getContext();
        recyclerView = itemView.findViewById(R.id.rl_slide_list);
        // Keeps the inner horizontal list from taking part in nested scrolling with its scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        initLayoutManager();
        int rcvItemMargin = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_8);
        // margin_8 spacing between cells, applied along the horizontal axis to match the layout
        // manager.
        RecycleItemDecoration itemDecoration = new RecycleItemDecoration(rcvItemMargin);
        itemDecoration.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new SlideListRecyclerViewAdapter(behaviorStateBean);
        recyclerView.setAdapter(adapter);
    }

    public static View getView(Context context){
        // Inflated with no parent, so the root's layout attributes do not become layout params
        // until the view is added to a parent.
        return LayoutInflater.from(context).inflate(R.layout.slide_behavior_list_layout, null);
    }

    public void initLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(ThemeApp.getInstance(),
                RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setScrollPosition(int position) {
        this.scrollPosition = position;
    }

    public void updateComponent(Context context, BehaviorApkDataBean apkDataBean, SlideItemCallback itemCallback) {
        adapter.initData(context, apkDataBean, apkDataBean.getPkgName(), itemCallback);
        // Scrolls before notifyDataSetChanged; the requested position is applied at the next
        // layout pass, which the notify triggers.
        recyclerView.scrollToPosition(scrollPosition);
        adapter.notifyDataSetChanged();
    }
}
