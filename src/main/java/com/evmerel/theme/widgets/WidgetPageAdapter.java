/*
 * Supplies one image page per entry in widgetIds to a RecyclerView-based pager, each page built as
 * an ImagePreviewViewHolder2 from a copy of the id list and the shared ThemeItem and Context.
 * Binding only passes the holder its position.
 */
package com.evmerel.theme.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ImagePreviewViewHolder2;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;
import java.util.List;

public final class WidgetPageAdapter extends RecyclerView.Adapter {

    public final List widgetIds;
    public final ThemeItem themeItem;
    public final Context context;

    public WidgetPageAdapter(List<String> widgetIds, ThemeItem themeItem, Context context) {
        this.widgetIds = widgetIds;
        this.themeItem = themeItem;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so no holders are created and the copy in
        // onCreateViewHolder, which would throw on null, is never reached.
        return widgetIds != null ? widgetIds.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only ImagePreviewViewHolder2
        // instances.
        onBindViewHolder((ImagePreviewViewHolder2) holder, position);
    }

    public void onBindViewHolder(ImagePreviewViewHolder2 holder, int position) {
        holder.upDateView(position, true);
    }

    @Override
    public ImagePreviewViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = R.layout.widget_page_imageview_layout;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);

        // Each new holder gets its own copy of the ids, so later changes to widgetIds do not reach
        // holders that already exist.
        ArrayList<String> pathList = new ArrayList<>(widgetIds);
        return new ImagePreviewViewHolder2(view, themeItem, pathList, context);
    }
}
