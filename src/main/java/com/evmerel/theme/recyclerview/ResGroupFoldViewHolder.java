/*
 * Builds and drives a "see more" row in a grouped list. The static inflateHolderView creates the
 * view, colors the label and arrow, and sets a spoken description; the constructor then wraps that
 * view and becomes its click handler. updateViewHolder stores the position that a tap reports to
 * the listener, and viewHolderRecycler drops the listener.
 */
package com.evmerel.theme.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.VectorDrawableUtils;
import com.torviria.core.utils.VViewUtils;

public class ResGroupFoldViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    public static final String TAG = "ResGroupFoldViewHolder";
    public LRecyclerViewAdapter.OnImageClickListener groupItemClickListener;
    public TextView seeMoreTextView;
    public TextView arrowView;
    public Space spaceView;
    public int position;
    public ResGroupFoldViewHolder(View itemView) {
        super(itemView);
        seeMoreTextView = (TextView) itemView.findViewById(R.id.group_see_more_text);
        VViewUtils.setClickAnimByTouchListener(itemView);
        // The holder handles its own item clicks, so it must be given a listener before taps
        // report anything.
        itemView.setOnClickListener(this);
    }

    public static View inflateHolderView(ViewGroup parent, boolean isFlip) {
        // Inflated with a null root, so the layout_* attributes on the layout's root are not
        // applied until the RecyclerView assigns its own params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.see_more_layout, null);
        ImageView arrowView = itemView.findViewById(R.id.fold_arrow);
        TextView seeMoreTextView = (TextView) itemView.findViewById(R.id.group_see_more_text);
        Context context = parent.getContext();
        // Starts from the flip or normal theme color and adjusts it through ThemeIconUtils. In
        // black-and-white night mode a fixed night color replaces the result.
        int color = context.getColor(isFlip ? R.color.color_main_flip : R.color.theme_color);
        int os4SysColor = ThemeIconUtils.getOS4SysColor(2, 1, color);
        if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
            os4SysColor = context.getColor(R.color.theme_color_black_and_white_night_mode);
        }
        seeMoreTextView.setTextColor(os4SysColor);
        // The arrow's vector path is given the same color, so the label and the icon match.
        VectorDrawableUtils.updatePathStrokeColor(context, arrowView, R.drawable.ic_setting_more_arrow, "more_arrow_path_name", os4SysColor);
        // Joins the expand, pull-down and tap-to-unfold strings into one description, then removes
        // the click action from the accessibility announcement.
        AccessibilityUtils2.setPlainTextDesc(itemView, AccessibilityUtils2.stringAppend(
                parent.getContext().getResources().getString(R.string.expand_all), AccessibilityUtils2.separator,
                parent.getContext().getResources().getString(R.string.speech_text_pull_down_list), AccessibilityUtils2.separator,
                parent.getContext().getResources().getString(R.string.speech_text_tap_to_unfold)));

        AccessibilityUtils2.removeClickAction(itemView);
        return itemView;
    }

    @Override
    public void onClick(View v) {
        if (null != groupItemClickListener) {
            // Reports the position stored by updateViewHolder, with -1 as the second argument and
            // IMAGE_ACTION_5 as the third.
            groupItemClickListener.onImageClick(position, -1, LRecyclerViewAdapter.OnImageClickListener.IMAGE_ACTION_5);
        }
    }

    public void setGroupItemClickListener(LRecyclerViewAdapter.OnImageClickListener listener) {
        this.groupItemClickListener = listener;
    }

    public void updateViewHolder(int position) {
        this.position = position;
    }

    /**
     * Clears the listener so that a recycled holder no longer calls back into its previous
     * listener.
     */
    public void viewHolderRecycler() {
        groupItemClickListener = null;
    }

}
