/*
 * Shows text-generation styles as a grid of square items sized from the base class's itemWidth.
 * Each item shows its thumbnail, gets a corner radius shared by the image and its stroke overlay,
 * and receives a TalkBack label. Clicks and long clicks go to a single OnItemClickListerer with
 * the holder's current adapter position. It mirrors the image adapter but uses its own layout,
 * this module's corner dimen and a different typeface argument.
 */
package com.evmerel.theme.aigc.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.aigc.R;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.widget.FilterImageView;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VViewUtils;

import java.util.List;

public class AITextGenerateAdapter extends AIBaseGenerateAdapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AITextImageGenerateAdapter";

    private final LayoutInflater layoutInflater;
    private final List<AIGenerateBean> aiGenerateBeanList;
    public OnItemClickListerer OnItemClickListerer;

    public AITextGenerateAdapter(Activity context, List<AIGenerateBean> aiGenerateBeanList, int screenWidth) {
        super(context, screenWidth);
        this.aiGenerateBeanList = aiGenerateBeanList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Square: an itemWidth of 300 gives 300 x 300. With itemWidth still 0, the image collapses to
     * 0 x 0.
     */
    private void adaptView(FilterImageView styleImageOut) {
        VViewUtils.setWidthHeight(styleImageOut, itemWidth, (int)(itemWidth * (1))); // 宽高比 1:1
    }
    public List<AIGenerateBean> getAiGenerateBeanList() {
        return aiGenerateBeanList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind happens while it is unset.
        return null == aiGenerateBeanList ? 0 : aiGenerateBeanList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AIGenerateBean aiGenerateBean = aiGenerateBeanList.get(position);
        // The cast relies on onCreateViewHolder returning only this holder class.
        AITextGenerateAdapter.AIGenerateViewHolder aiGenerateViewHolder = (AITextGenerateAdapter.AIGenerateViewHolder) holder;
        adaptView(aiGenerateViewHolder.styleImage);
        // Resetting the filter type on each bind keeps a recycled holder from carrying an earlier
        // filter.
        aiGenerateViewHolder.styleImage.setFilterType(FilterImageView.FILTERTYPE.NORMAL);
        aiGenerateViewHolder.imageStroke.setFilterType(FilterImageView.FILTERTYPE.NORMAL);
        if (aiGenerateBean.getThumb() != null) {
            ImageLoadUtils.loadImage(aiGenerateViewHolder.styleImage, aiGenerateBean.getThumb(),true);
        }
        aiGenerateViewHolder.styleDescription.setText(aiGenerateBean.getStyleName());
        // Uses this module's class_stroke_corner_radius with 100 as the last argument, where the
        // image adapter uses the theme module's dimen and 101. The radius is recomputed on every
        // bind.
        int dpFillet = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.class_stroke_corner_radius), 100);
        float radius = ThemeAppIconManager.getInstance().getRadius(dpFillet,  4);
        G2CornerUtil.setViewG2Corner(aiGenerateViewHolder.styleImage, radius);
        G2CornerUtil.setViewG2Corner(aiGenerateViewHolder.imageStroke, radius);

        // No haptic feedback on this item's long press.
        holder.itemView.setHapticFeedbackEnabled(false);
        holder.itemView.setOnClickListener(v -> {
            if (OnItemClickListerer != null) {
                // The position is read when the click happens, so it stays correct after list
                // changes. It can be -1 while the item is being removed.
                OnItemClickListerer.onItemClick(holder.itemView, aiGenerateViewHolder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (OnItemClickListerer != null) {
                OnItemClickListerer.onItemLongClick(holder.itemView, aiGenerateViewHolder.getAdapterPosition());
            }
            // Consumes the long press so the click listener does not also fire.
            return true;
        });

        // 设置TalkBack无障碍描述
        AccessibilityUtils2.ignoreAllChildViewAccessibility(aiGenerateViewHolder.mRelativeLayout);
        AccessibilityUtils2.removeLongClickAction(aiGenerateViewHolder.mRelativeLayout);
        // The label counts from 1: position 2 of 4 items passes 3 and 4 to the count string.
        // Because it is tied to bind time, it updates only on rebind.
        aiGenerateViewHolder.mRelativeLayout.setContentDescription(aiGenerateBean.getStyleName() + "-" +
                ThemeApp.getInstance().getString(R.string.speech_pop_window_count, position + 1, aiGenerateBeanList.size()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches it.
        View view = layoutInflater.inflate(R.layout.aigc_text_generate_recyler_view, parent, false);
        return new AITextGenerateAdapter.AIGenerateViewHolder(view);
    }

    /**
     * Later calls replace the listener, and null leaves clicks without effect.
     */
    public void setOnItemClickListener(OnItemClickListerer OnItemClickListerer) {
        this.OnItemClickListerer = OnItemClickListerer;
    }

    // The item click and long click as the adapter's own listeners run them, for the listeners
    // that hold the adapter and its holders (AdapterClickListener, AdapterLongClickListener).
    static void onItemClick(AITextGenerateAdapter adapter, AIGenerateViewHolder aiGenerateViewHolder, RecyclerView.ViewHolder holder, View v) {
        if (adapter.OnItemClickListerer != null) {
            adapter.OnItemClickListerer.onItemClick(holder.itemView, aiGenerateViewHolder.getAdapterPosition());
        }
    }

    static boolean onItemLongClick(AITextGenerateAdapter adapter, AIGenerateViewHolder aiGenerateViewHolder, RecyclerView.ViewHolder holder, View v) {
        if (adapter.OnItemClickListerer != null) {
            adapter.OnItemClickListerer.onItemLongClick(holder.itemView, aiGenerateViewHolder.getAdapterPosition());
        }
        // Returns true unconditionally, matching the inline long-click listener.
        return true;
    }

    public static class AIGenerateViewHolder extends RecyclerView.ViewHolder {
        FilterImageView styleImage;
        TextView styleDescription;
        RelativeLayout mRelativeLayout;
        FilterImageView imageStroke;
        public AIGenerateViewHolder(@NonNull View itemView) {
            super(itemView);
            // styleImage, mRelativeLayout and imageStroke are used without null checks while
            // binding, so the layout needs those ids.
            styleImage = itemView.findViewById(R.id.style_image);
            styleDescription = itemView.findViewById(R.id.style_description);
            mRelativeLayout = itemView.findViewById(R.id.each_item);
            imageStroke = itemView.findViewById(R.id.style_image_stroke);
            // Unlike the image adapter, the typeface is built only when the description view
            // exists.
            if (styleDescription != null) {
                Typeface typefaceNormal = FontUtils.getHanYiTypeface(70, 0, true, true);
                styleDescription.setTypeface(typefaceNormal);
            }
        }
    }

}
