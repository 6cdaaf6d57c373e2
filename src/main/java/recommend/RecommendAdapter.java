/*
 * Shows recommendation words as a list of TextViews. onCreateViewHolder inflates each row and sets
 * its padding, font weight and click background by merged ROM version and by whether the device is
 * a pad. onBindViewHolder fills a row with an item's text and the static shared theme color, and
 * wires a click that hands that item to listener.
 */
package recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.recommend.R;
import com.torviria.widget.recommend.VRecommendView;
import com.torviria.widget.vclickdrawable.VListItemSelectorDrawable;

import java.util.ArrayList;

/**
 * Items are read through a raw list and cast to RecommendItem in onBindViewHolder, so every
 * element must be one.
 */
public final class RecommendAdapter extends RecyclerView.Adapter {
    /**
     * 推荐词数据源
     */
    public final ArrayList items = new ArrayList();

    /**
     * Read when a row is clicked, not when it is bound, so setting or clearing it takes effect on
     * rows already on screen; null means clicks are ignored.
     */
    public RecommendClickListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
        RecommendItem item = (RecommendItem) items.get(position);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VRecommendView", "onBindViewHolder mRecommendItemTextColor:" + Integer.toHexString(VRecommendView.sharedThemeColor));
        }
        // The color is read at bind time, so a change to VRecommendView.sharedThemeColor shows only after items
        // are rebound.
        recommendViewHolder.textView.setTextColor(VRecommendView.sharedThemeColor);
        recommendViewHolder.textView.setText(item.getRecommendText());
        // A new click lambda is set on every bind because rows are reused, so the click always
        // reports the item now shown in that row.
        recommendViewHolder.textView.setOnClickListener(view -> {
            if (listener != null) {
                listener.recommendClickCallback(item);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Not attached to the parent, because RecyclerView adds the row itself; the layout's root
        // must be a TextView or the cast throws.
        TextView textView = (TextView) layoutInflater.inflate(R.layout.torviria_recommend_list_item_rom13_5, parent, false);
        textView.setIncludeFontPadding(false);
        final Context context = parent.getContext();
        VTextWeightUtils.setTextWeight65(textView);
        // Version 14.0 or higher, or any pad, takes the padded layout below; other devices keep
        // the layout's padding and switch to weight 60 instead of the 65 set above.
        boolean isRom14 = VRomVersionUtils.getMergedRomVersion(context) >= 14.0f;
        boolean isPad = VDeviceUtils.isPad();
        VListItemSelectorDrawable drawable = new VListItemSelectorDrawable(context);
        if (isRom14 || isPad) {
            int paddingVertical = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_recommend_list_item_padding_top_bottom_rom14_0);
            // Start and end padding come from the layout unless the version check below replaces
            // them.
            int paddingHorizontal = textView.getPaddingStart();
            int paddingEnd = textView.getPaddingEnd();
            // For example, version 15.0 sets start and end padding to the rom15 dimension and
            // tints the click background, while version 14.0 replaces only the top and bottom
            // padding.
            if (VRomVersionUtils.getMergedRomVersion(context) >= 15.0f) {
                paddingHorizontal = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_recommend_list_item_padding_start_end_rom15_0);
                drawable.setColor(VResUtils.getColorStateList(context, R.color.torviria_recommend_item_click_color_rom15_0));
                paddingEnd = paddingHorizontal;
            }
            textView.setPaddingRelative(paddingHorizontal, paddingVertical, paddingEnd, paddingVertical);
        } else {
            VTextWeightUtils.setTextWeight60(textView);
        }

        VViewUtils.setTextViewLineHeight(textView, VResUtils.getDimensionPixelSize(context, R.dimen.torviria_recommend_list_item_text_line_height_rom13_5));
        textView.setBackground(drawable);
        RecommendViewHolder holder = new RecommendViewHolder(textView);
        // The holder's constructor does not set textView, so it is assigned here; onBindViewHolder
        // relies on it.
        holder.textView = textView;
        return holder;
    }
}
