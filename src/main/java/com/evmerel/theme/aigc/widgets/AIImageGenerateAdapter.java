/*
 * Shows image-generation styles as a grid. Each item is sized from the base class's itemWidth at a
 * fixed tall aspect, loads its thumbnail, gets the same corner radius on the image and its stroke
 * overlay, and receives a TalkBack label. Clicks and long clicks go to a single
 * OnItemClickListerer with the holder's current adapter position. The list is held by reference,
 * so callers notify the adapter after changing it.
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

public class AIImageGenerateAdapter extends AIBaseGenerateAdapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AIImageGenerateAdapter";

    private final LayoutInflater layoutInflater;
    private final List<AIGenerateBean> aiGenerateBeanList;
    public OnItemClickListerer OnItemClickListerer;

    public AIImageGenerateAdapter(Activity context, List<AIGenerateBean> aiGenerateBeanList, int screenWidth) {
        super(context, screenWidth);
        this.aiGenerateBeanList = aiGenerateBeanList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Height is itemWidth times 1.7763158, truncated: an itemWidth of 300 gives 300 x 532. If
     * itemWidth is still 0, the view is set to 0 x 0.
     */
    private void adaptView(FilterImageView styleImageOut) {
        VViewUtils.setWidthHeight(styleImageOut, itemWidth, (int)(itemWidth * 1.7763158f));
    }

    public List<AIGenerateBean> getAiGenerateBeanList() {
        return aiGenerateBeanList;
    }

    @Override
    public int getItemCount() {
        // A null list reports no items, so onBindViewHolder is never reached while the list is
        // null.
        return null == aiGenerateBeanList ? 0 : aiGenerateBeanList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AIGenerateBean aiGenerateBean = aiGenerateBeanList.get(position);
        // The cast holds because onCreateViewHolder creates only this holder type, for every view
        // type.
        AIImageGenerateAdapter.AIGenerateViewHolder aiGenerateViewHolder = (AIImageGenerateAdapter.AIGenerateViewHolder) holder;
        // Resetting on every bind makes a recycled holder start from NORMAL on both the image and
        // the stroke.
        aiGenerateViewHolder.styleImage.setFilterType(FilterImageView.FILTERTYPE.NORMAL);
        aiGenerateViewHolder.styleImageStroke.setFilterType(FilterImageView.FILTERTYPE.NORMAL);
        adaptView(aiGenerateViewHolder.styleImage);
        if (aiGenerateBean.getThumb() != null) {
            ImageLoadUtils.loadImage(aiGenerateViewHolder.styleImage, aiGenerateBean.getThumb(), true);
        }
        aiGenerateViewHolder.styleDescription.setText(aiGenerateBean.getStyleName());
        // The dimen comes from com.evmerel.theme.R, not the aigc R. The image and its stroke get the
        // same radius so their outlines line up.
        int dpFillet = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.class_stroke_corner_radius_17), 101);
        float radius = ThemeAppIconManager.getInstance().getRadius(dpFillet,  4);
        G2CornerUtil.setViewG2Corner(aiGenerateViewHolder.styleImage, radius);
        G2CornerUtil.setViewG2Corner(aiGenerateViewHolder.styleImageStroke, radius);

        // Turns off haptic feedback for this item, so its long press gives no vibration.
        holder.itemView.setHapticFeedbackEnabled(false);
        holder.itemView.setOnClickListener(v -> {
            if (OnItemClickListerer != null) {
                // The position is read at click time rather than taken from the bind, so later
                // inserts or removals are reflected. It is -1 (NO_POSITION) while the item is
                // being removed.
                OnItemClickListerer.onItemClick(holder.itemView, aiGenerateViewHolder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (OnItemClickListerer != null) {
                OnItemClickListerer.onItemLongClick(holder.itemView, aiGenerateViewHolder.getAdapterPosition());
            }
            // Returning true consumes the long press, so no click follows it, even when no
            // listener is set.
            return true;
        });

        // 设置TalkBack无障碍描述
        AccessibilityUtils2.ignoreAllChildViewAccessibility(aiGenerateViewHolder.mRelativeLayout);
        AccessibilityUtils2.removeLongClickAction(aiGenerateViewHolder.mRelativeLayout);
        // The label uses the bind-time position: for the first of 5 items, the style name and a
        // dash are followed by the count text filled with 1 and 5. It changes only when the item
        // is rebound.
        aiGenerateViewHolder.mRelativeLayout.setContentDescription(aiGenerateBean.getStyleName() + "-" +
                ThemeApp.getInstance().getString(R.string.speech_pop_window_count, position + 1, aiGenerateBeanList.size()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the layout params resolve, but attachToRoot is false because
        // RecyclerView adds the view itself.
        View view = layoutInflater.inflate(R.layout.aigc_image_generate_recyler_view, parent, false);
        return new AIImageGenerateAdapter.AIGenerateViewHolder(view);
    }

    /**
     * Replaces any earlier listener. With null, clicks do nothing while long presses are still
     * consumed.
     */
    public void setOnItemClickListener(OnItemClickListerer OnItemClickListerer) {
        this.OnItemClickListerer = OnItemClickListerer;
    }

    // The item click and long click as the adapter's own listeners run them, for the listeners
    // that hold the adapter and its holders (AdapterClickListener, AdapterLongClickListener).
    static void onItemClick(AIImageGenerateAdapter adapter, AIGenerateViewHolder aiGenerateViewHolder, RecyclerView.ViewHolder holder, View v) {
        if (adapter.OnItemClickListerer != null) {
            adapter.OnItemClickListerer.onItemClick(holder.itemView, aiGenerateViewHolder.getAdapterPosition());
        }
    }

    static boolean onItemLongClick(AIImageGenerateAdapter adapter, AIGenerateViewHolder aiGenerateViewHolder, RecyclerView.ViewHolder holder, View v) {
        if (adapter.OnItemClickListerer != null) {
            adapter.OnItemClickListerer.onItemLongClick(holder.itemView, aiGenerateViewHolder.getAdapterPosition());
        }
        // Always consumes the long press, as the inline listener does.
        return true;
    }

    public static class AIGenerateViewHolder extends RecyclerView.ViewHolder {
        FilterImageView styleImage;
        FilterImageView styleImageStroke;
        TextView styleDescription;
        RelativeLayout mRelativeLayout;

        public AIGenerateViewHolder(@NonNull View itemView) {
            super(itemView);
            // Only styleDescription is null-checked; binding dereferences the other three views,
            // so the layout needs all four ids.
            styleImage = itemView.findViewById(R.id.style_image);
            styleImageStroke = itemView.findViewById(R.id.style_image_stroke);
            styleDescription = itemView.findViewById(R.id.style_description);
            mRelativeLayout = itemView.findViewById(R.id.each_item);
            // The typeface is fetched once per created holder, even when styleDescription is
            // missing.
            Typeface typefaceNormal = FontUtils.getHanYiTypeface(60, 0, true, true);
            if (styleDescription != null) {
                styleDescription.setTypeface(typefaceNormal);
            }
        }

    }

}
