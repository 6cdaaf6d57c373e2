/*
 * Shows a list of MyLocalAndDownload entries, where each entry is drawn as either a title row or
 * an item row depending on its getType() value. Item rows show an icon, a coloured name and an
 * update dot, and they get an accessibility description. Tapping an item clears the update dot for
 * two specific tabs, both in shared preferences and on the entry itself. The tapped entry is then
 * passed to the registered OnItemClickListener and that row is rebound. updateData swaps in a new
 * list and refreshes only the given position.
 */
package com.evmerel.theme.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.common.MyLocalAndDownload;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;

import annotations.ContextAnnotation;

import java.util.List;

public class LocalAndDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are compared with MyLocalAndDownload.getType(), so an entry type of 0 gives a
     * title row and any other type gives an item row.
     */
    public final int TYPE_TITLE = 0;
    public final int TYPE_ITEM = TYPE_TITLE + 1;
    /**
     * This may be null, in which case getItemCount reports 0 rows.
     */
    public List<MyLocalAndDownload> dataList;
    public OnItemClickListener onItemClickListener;
    public PathInterpolator interpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1);
    public Context context;

    public LocalAndDownloadAdapter(List<MyLocalAndDownload> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With a null list the base adapter's default type 0 is returned, but no rows exist in
        // that case.
        if(dataList == null){
            return super.getItemViewType(position);
        }
        if(dataList != null && dataList.get(position).getType() == TYPE_TITLE){
            return TYPE_TITLE;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull @ContextAnnotation final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LocalItemViewHolder) {
            // Skips binding for a position outside the list or a null entry, so a recycled holder
            // keeps whatever it showed before.
            if(dataList != null && dataList.size() - 1 >= position && dataList.get(position) != null) {
                LocalItemViewHolder viewholder = (LocalItemViewHolder) holder;
                viewholder.iconView.setBackground(dataList.get(position).getIcon());
                viewholder.titleView.setText(dataList.get(position).getName());
                viewholder.titleView.setTextColor(dataList.get(position).getTitleColor());
                // On the first fold screen the title width is unbounded; everywhere else it is
                // capped by a dimension resource.
                if (ThemeUtils.isFirstFoldScreen(context)) {
                    viewholder.titleView.setMaxWidth(Integer.MAX_VALUE);
                } else {
                    viewholder.titleView.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.offline_service_local_title_max_width));
                }
                viewholder.updateDotView.setVisibility(dataList.get(position).isRedPoint() ? View.VISIBLE : View.GONE);
                // Builds the spoken description: the name alone, or the name followed by the
                // separator and the update suffix when the dot is shown.
                StringBuilder stringBuilder = new StringBuilder(dataList.get(position).getName());
                if (dataList.get(position).isRedPoint()) {
                    stringBuilder.append(AccessibilityUtils2.separator);
                    stringBuilder.append(context.getResources().getString(R.string.str_local_update_suffix));
                }
                viewholder.itemLayout.setContentDescription(stringBuilder.toString());
                AccessibilityUtils2.setInitializeAccessibilityNodeInfo(holder.itemView, " ", context.getResources().getString(R.string.speech_text_activate));
                viewholder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            // Uses the position captured when this row was bound and reads the
                            // entry again at click time.
                            MyLocalAndDownload item = dataList.get(position);
                            if (item == null) {
                                return;
                            }
                            String itemName = item.getName();
                            //检查点红点，首次点击进入输入法皮肤列表页，小红点消失
                            if (TextUtils.equals(itemName, context.getResources().getString(R.string.tab_input_skin)) && item.isRedPoint()) {
                                SharedPrefUtils.putBooleanSPValue("is_first_local_skin_enter", false);
                                dataList.get(position).setRedPoint(false);
                            } else if (TextUtils.equals(itemName, context.getResources().getString(R.string.tab_video_ring_tone)) && item.isRedPoint()) {
                                SharedPrefUtils.putBooleanSPValue("is_video_local_download_ring_show_red_dot", false);
                                dataList.get(position).setRedPoint(false);
                            }
                            if (onItemClickListener != null) {
                                onItemClickListener.itemOnClick(dataList.get(position));
                            }
                            notifyItemChanged(position);
                        }
                    }
                });
            }
        } else if (holder instanceof TitleViewHolder) {
            // Every title row gets the same fixed description.
            holder.itemView.setContentDescription(context.getResources().getString(R.string.local_and_download));
            AccessibilityUtils2.setInitializeAccessibilityNodeInfo(holder.itemView, " ");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@ContextAnnotation ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so only the two declared types reach this switch.
        switch (viewType) {
            case TYPE_TITLE:
                View titleView = LayoutInflater.from(context).inflate(R.layout.my_local_and_download_title_layout, parent, false);
                return new TitleViewHolder(titleView);
            case TYPE_ITEM:
                View itemView = LayoutInflater.from(context).inflate(R.layout.local_res_item_layout_vip, parent, false);
                return new LocalItemViewHolder(itemView);
            default:
                return null;
        }
    }

    public interface OnItemClickListener {
        void itemOnClick(MyLocalAndDownload data);
    }

    public void setOnItemClick(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class LocalItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public ImageView updateDotView;
        public TextView titleView;
        public RelativeLayout itemLayout;

        public LocalItemViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.img_icon);
            updateDotView = itemView.findViewById(R.id.update_dot);
            titleView = itemView.findViewById(R.id.title);
            itemLayout = itemView.findViewById(R.id.local_res_item_layout_vip_visible);
            // Night-mode handling for the icon is applied once, when the holder is created, and
            // not again at each bind.
            ThemeUtils.setNightMode(iconView, 0);
        }
    }

    /**
     * A null argument keeps the current list; in either case only the given position is notified,
     * so other rows refresh only when they are next bound.
     */
    public void updateData(int position, List<MyLocalAndDownload> data) {
        if (data != null) {
            dataList = data;
        }
        notifyItemChanged(position);
    }
}
