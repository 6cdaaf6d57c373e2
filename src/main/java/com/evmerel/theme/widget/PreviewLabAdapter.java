/*
 * Shows a list of text labels as tappable chips in a RecyclerView. updateList copies in the
 * labels, per-position flags and a feature count, then triggers a full rebind. onCreateViewHolder
 * picks the text colour and chip background from the constructor arguments and the popup setting.
 * onBindViewHolder sets the text and shows a highlight badge only on the first chip when the first
 * flag is true. It also forwards clicks to whichever of the two listeners is set and sets corner
 * rounding and an accessibility description.
 */
package com.evmerel.theme.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import app.task.FontSizeUtils;

import java.util.ArrayList;

public class PreviewLabAdapter extends RecyclerView.Adapter<PreviewLabAdapter.ViewHolder> {
    /**
     * isHotHighLight is true only for position 0 while its badge is visible; type is
     * LABLE_FEATURE_TAG or LABLE_NORMAL_TAG.
     */
    public interface Listener {
        void onLabelSelecet(String label, int type, boolean isHotHighLight, int pos);
    }

    /**
     * Colour key passed to the badge gradient; only the three-argument constructor sets it, so it
     * stays null with the no-argument one.
     */
    private String colorKey;
    private boolean mBlack;
    private Listener mListener;
    private ResPreviewLabelLayout.Listener mListener2;
    /**
     * Filled only by updateList, which copies the elements, so later changes to the caller's list
     * do not reach the adapter.
     */
    private ArrayList<String> mLabels = new ArrayList<String>();
    private ArrayList<Boolean> mFlags = new ArrayList<>();
    /**
     * Positions below this count report type 2, the rest type 1; with a count of 2, positions 0
     * and 1 give 2 and position 2 gives 1.
     */
    private int mFeatureSize;
    private int mResourceType = 0;
    /**
     * Read only in onCreateViewHolder, so it must be set before holders are created to affect
     * their background.
     */
    private boolean isUsedInPopUpWindow = false;

    private static final int LABLE_NORMAL_TAG = 1;
    private static final int LABLE_FEATURE_TAG = 2;

    public static final int RANKING_LABELS = 1;
    private boolean mIsVideoStyle = false;

    private ThemeColorUtils hsbUtils = ThemeColorUtils.newInstance();

    /**
     * The constructor picks a night-mode text colour, but onCreateViewHolder then sets white or
     * black over it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLabelBackground;
        TextView tv;
        TextView mLabel;
        public ViewHolder(View view) {
            super(view);
            mLabelBackground = view.findViewById(R.id.label_background);
            mLabel = view.findViewById(R.id.label);

            tv = view.findViewById(R.id.hot_text);
            TypefaceUtils.setTypeface(tv, 55);
            ThemeUtils.setNightMode(tv, 0);
            ThemeUtils.setNightMode(mLabelBackground, 0);
            if (ThemeUtils.isNightMode()) {
                tv.setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.white));
            } else {
                tv.setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.eighty_white));
            }
        }
    }

    public void setCallbacks(Listener listener) {
        this.mListener = listener;
    }

    public void setCallbacks(ResPreviewLabelLayout.Listener listener) {
        this.mListener2 = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The size check avoids an IndexOutOfBoundsException when no flags were given; every other
        // position hides the badge so a recycled holder does not keep it.
        if (mFlags != null && mFlags.size() >= 1
                && position == 0 && mFlags.get(position).booleanValue()) {
            holder.mLabel.setVisibility(View.VISIBLE);
            FontSizeUtils.resetFontsizeIfneeded(holder.mLabel.getContext(), holder.mLabel, 3);
            hsbUtils.getOneColorGradientColor(holder.mLabel, colorKey, CommonUtils2.getInstance().isPad() ? 0 : 2, 1.0F, 30);
        } else {
            holder.mLabel.setVisibility(View.GONE);
        }
        // Feature labels come first in the list, so the type depends only on the position.
        final int typeLable = position < mFeatureSize ? LABLE_FEATURE_TAG : LABLE_NORMAL_TAG;
        final String label = (String) mLabels.get(position);
        final ViewHolder viewHolder = holder;
        holder.tv.setText(label);
        // A new listener is set on each bind so the captured label and position match the current
        // item after recycling.
        holder.tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mListener != null) {
                    // Badge visibility is read at click time rather than at bind time.
                    mListener.onLabelSelecet(label, typeLable, position == 0 && viewHolder.mLabel.getVisibility() == View.VISIBLE, position);
                }
                if (mListener2 != null) {
                    mListener2.onLabelSelecet(label, typeLable);
                }
            }
        });
        // Resets the pressed alpha in case a recycled view was left dimmed by an unfinished touch.
        holder.tv.setAlpha(1f);
        holder.tv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int action = motionEvent.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            viewHolder.tv.setAlpha(0.3f);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_OUTSIDE:
                            viewHolder.tv.setAlpha(1f);
                            break;
                    }
                    // Returning false lets the event continue to click handling, so the dimming
                    // does not block onClick.
                    return false;
                }
        });
        Drawable drawable = holder.mLabelBackground.getBackground();
        // A gradient background gets its corner radius from the icon manager, based on 12dp; any
        // other background is clipped by an outline of 4dp at radius level 1 and 12dp otherwise.
        if (drawable != null && (drawable instanceof GradientDrawable)) {
            GradientDrawable girdientDrawable = (GradientDrawable) drawable;
            girdientDrawable.setCornerRadius(ThemeAppIconManager.getInstance().getRadius(DensityUtil.dp2px(
                    12.0F), 2));

            holder.mLabelBackground.setBackground(girdientDrawable);
        } else if (ThemeAppIconManager.getInstance().getIconRadiusLevel() == 1) {
            ThemeIconUtils.setOutlineProvider(holder.mLabelBackground, DensityUtil.dp2px(4.0F));
        } else {
            ThemeIconUtils.setOutlineProvider(holder.mLabelBackground, DensityUtil.dp2px(12.0F));
        }

        // Builds the spoken text as the label prefix, the chip text and its place in the list; the
        // third of five chips passes 3 and 5 to the count string.
        StringBuilder description = new StringBuilder(ThemeApp.getInstance().getResources().getString(R.string.res_label))
                .append(holder.tv.getText()).append(ThemeApp.getInstance().getResources()
                .getString(R.string.speech_pop_window_count, position + 1, mLabels.size()));
        AccessibilityUtils2.setDoubleTapDesc(holder.tv, description.toString());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preview_label_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Both branches use 12sp text and the same minimum height; they differ only in colour and
        // chip background.
        if (mBlack) {
            viewHolder.tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            viewHolder.tv.setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.black));
            viewHolder.tv.setMinHeight(ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_24));
            viewHolder.mLabelBackground.setBackgroundResource(R.drawable.details_pop_label_background);
        } else {
            viewHolder.tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            viewHolder.tv.setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.white));
            viewHolder.tv.setMinHeight(ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_24));
            // These resource types use their own label background
            if (mResourceType == 7 || mResourceType == 12 || mResourceType == 17) {
                viewHolder.mLabelBackground.setBackgroundResource(R.drawable.label_special_background);
            } else if (isUsedInPopUpWindow) {
                viewHolder.mLabelBackground.setBackgroundResource(R.drawable.preview_popup_window_label_background);
            } else {
                viewHolder.mLabelBackground.setBackgroundResource(R.drawable.preview_label_background);
            }
        }
        // Runs after the 12sp size is set, so any font-size adjustment applies on top of it.
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), viewHolder.tv, 5);
        return viewHolder;
    }

    public PreviewLabAdapter(boolean isBlack, String keyColor, int resourceType) {
        this.mBlack = isBlack;
        colorKey = keyColor;
        this.mResourceType = resourceType;
    }

    /**
     * Leaves mBlack false, colorKey null and the resource type 0, so chips get the popup or
     * default background.
     */
    public PreviewLabAdapter() {
    }

    @Override
    public int getItemCount() {
        return mLabels == null ? 0 : mLabels.size();
    }

    /**
     * Item click listeners stay attached, but they check for null, so taps do nothing afterwards.
     */
    public void resetCallback() {
        mListener = null;
        mListener2 = null;
    }

    public void setUsedInPopUpWindow(boolean usedInPopUpWindow) {
        isUsedInPopUpWindow = usedInPopUpWindow;
    }

    public void setVideoStyle() {
        mIsVideoStyle = true;
    }

    /**
     * Null lists leave the adapter empty; flags may be shorter than labels because only index 0 is
     * ever read; featureSize is stored unchecked.
     */
    public void updateList(ArrayList<String> labels, int featureSize, ArrayList<Boolean> flags) {
        mLabels.clear();
        mFlags.clear();
        if (labels != null) {
            mLabels.addAll(labels);
        }
        if (flags != null) {
            mFlags.addAll(flags);
        }
        mFeatureSize = featureSize;
        notifyDataSetChanged();
    }
}
