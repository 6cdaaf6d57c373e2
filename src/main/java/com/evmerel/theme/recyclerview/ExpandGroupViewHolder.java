/*
 * Holds the "see more" row of an expandable group in a list, with its label and fold arrow. Colors
 * come from applyColors when the holder is built, and again whenever a system color change arrives
 * over the event bus. Receiving those events needs registerEventBus first and destroy afterwards,
 * keeping the subscription paired. A click reports the position last given to updateViewHolder to
 * the group listener, if one is set.
 */
package com.evmerel.theme.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.VectorDrawableUtils;
import com.torviria.core.utils.VViewUtils;

import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public final class ExpandGroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final Context context;
    public final ImageView foldArrow;
    public final boolean flip;
    public LRecyclerViewAdapter.OnImageClickListener groupClickListener;
    /**
     * Set only through updateViewHolder and 0 until then, so it must be updated on every bind.
     */
    public int position;
    public final TextView seeMoreText;

    /**
     * Picks one color for both text and arrow. It starts from the system color lookup, with the
     * flip or theme color as fallback. On overseas devices with Material You on, the dynamic color
     * replaces it. When black-and-white night mode is active, that color replaces it last, so the
     * last matching rule wins.
     */
    public static void applyColors(Context context, TextView textView, ImageView imageView, boolean flip) {
        int os4SysColor = ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(flip ? R.color.color_main_flip : R.color.theme_color));
        if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(context)) {
            os4SysColor = context.getColor(R.color.material_dynamic_color_p40);
        }
        if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
            os4SysColor = context.getColor(R.color.theme_color_black_and_white_night_mode);
        }
        textView.setTextColor(os4SysColor);
        // Only the stroke of the named path in the arrow drawable is recolored.
        VectorDrawableUtils.updatePathStrokeColor(context, imageView, R.drawable.ic_setting_more_arrow, "more_arrow_path_name", os4SysColor);
    }

    public static View inflateHolderView(ViewGroup viewGroup) {
        // Inflated with no parent, so the root's layout parameters from the XML are not applied.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.see_more_layout, (ViewGroup) null);
        // Screen readers get three strings joined by separators as one plain description; then
        // AccessibilityUtils2 removes the view's click action.
        AccessibilityUtils2.setPlainTextDesc(inflate, AccessibilityUtils2.stringAppend(new String[]{viewGroup.getContext().getResources().getString(R.string.expand_all), AccessibilityUtils2.separator, viewGroup.getContext().getResources().getString(R.string.speech_text_pull_down_list), AccessibilityUtils2.separator, viewGroup.getContext().getResources().getString(R.string.speech_text_tap_to_unfold)}));
        AccessibilityUtils2.removeClickAction(inflate);
        return inflate;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRecyclerViewColorsOrFillet(SystemColorOrFilletEventMessage systemColorOrFilletEventMessage) {
        if (systemColorOrFilletEventMessage.isColorChanged()) {
            applyColors(this.context, this.seeMoreText, this.foldArrow, this.flip);
        }
    }

    public final void destroy() {
        EventBusHelper.getDefault().unregister(this);
    }

    public final void registerEventBus() {
        EventBusHelper.getDefault().register(this);
    }

    public final void setGroupItemClickListener(LRecyclerViewAdapter.OnImageClickListener resItemClickListener) {
        this.groupClickListener = resItemClickListener;
    }

    public final void updateViewHolder(int position) {
        this.position = position;
    }

    public ExpandGroupViewHolder(View view, boolean flip) {
        super(view);
        this.seeMoreText = (TextView) view.findViewById(R.id.group_see_more_text);
        this.foldArrow = (ImageView) view.findViewById(R.id.fold_arrow);
        this.flip = flip;
        Context context = view.getContext();
        this.context = context;
        applyColors(context, this.seeMoreText, this.foldArrow, flip);
        VViewUtils.setClickAnimByTouchListener(view);
        view.setOnClickListener(this);
    }

    public void onClick(View view) {
        LRecyclerViewAdapter.OnImageClickListener resItemClickListener = this.groupClickListener;
        if (resItemClickListener != null) {
            // Forwards the stored position with the fixed values -1 and 5; nothing happens when no
            // listener is set.
            resItemClickListener.onImageClick(this.position, -1, 5);
        }
    }
}
