/*
 * Shows a ranked list of hot search words in a RecyclerView. Each row gets its rank number, the
 * word and an optional "hot" or "new" badge, and a click reports the word and its index to the
 * listener. The adapter holds the caller's list directly, so getData and updateHotItemList work on
 * that same list. updateHotItemList swaps the contents and dispatches a DiffUtil result instead of
 * a full refresh. setMaxWidth has to be called before rows are bound for any badge to appear,
 * because bind hides the badge whenever the word is wider than that width minus a margin.
 */
package com.evmerel.theme.widget;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import ui.grid.GridRuleBuilder;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.diff.HotItemDiffCallback;
import app.task.FontSizeUtils;
import app.task.FontTypeSetter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.HotItem;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.torviria.widget.recyclerview.GridRuleProvider;
import ui.grid.GridRule;

import java.util.ArrayList;

public class SearchHotRvAdapter extends RecyclerView.Adapter<SearchHotRvAdapter.SearchHotViewHolder> implements GridRuleProvider {

    /**
     * The caller's list, kept without copying; getItemCount and onBindViewHolder read it directly.
     */
    private ArrayList<HotItem> mData;
    private OnItemClickListener mListener;
    /**
     * Width available to a row, in pixels; while it stays 0 the computed text width is negative,
     * so every badge is hidden.
     */
    private int mMaxWidth = 0;

    public SearchHotRvAdapter(ArrayList<HotItem> data, OnItemClickListener listener) {
        mData = data;
        mListener = listener;
    }

    public ArrayList<HotItem> getData() {
        return mData;
    }

    @NonNull
    @Override
    public SearchHotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_hot, parent, false);
        return new SearchHotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchHotViewHolder holder, int position) {
        // The index passed to bind becomes both the displayed rank (index + 1) and the value
        // reported on click.
        holder.bind(mData.get(position), mListener, position, mMaxWidth);
    }

    @Override
    public GridRule getGridRule(int position) {
        GridRuleBuilder ruleBuilder = new GridRuleBuilder(3);
        ruleBuilder.setSmallSpan(6f);
        ruleBuilder.setMediumSpan(6f);
        ruleBuilder.setLargeSpan(4);
        return ruleBuilder.build();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Takes effect only for rows bound afterwards; rows already on screen keep their badge state
     * until they are rebound.
     */
    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
    }

    public void updateHotItemList(ArrayList<HotItem> oldList, ArrayList<HotItem> newList) {
        // The diff is calculated before mData is cleared, so it still sees the old contents even
        // when oldList is the very list returned by getData.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new HotItemDiffCallback(oldList, newList));
        mData.clear();
        mData.addAll(newList);
        // Dispatching after the data swap lets RecyclerView update only the rows
        // HotItemDiffCallback reports as changed.
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Font types are applied once per holder when it is created; bind only sets text, colors,
     * visibility and the click listener.
     */
    public static class SearchHotViewHolder extends RecyclerView.ViewHolder {
        private View mItemView;

        private TextView mHotItemLabel;

        private TextView mHotItemNum;

        private TextView mHotItemMsg;

        public SearchHotViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemView = itemView;
            mHotItemNum = itemView.findViewById(R.id.hot_item_num);
            FontTypeSetter.setFontType_65(mHotItemNum);
            mHotItemMsg = itemView.findViewById(R.id.hot_item_msg);
            FontTypeSetter.setFontType_65(mHotItemMsg);
            FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), mHotItemMsg, 4);
            mHotItemLabel = itemView.findViewById(R.id.hot_item_label);
            FontTypeSetter.setFontType_55(mHotItemLabel);
        }

        public void bind(HotItem item, OnItemClickListener listener, int index, int maxWidth) {
            int pos = index + 1;
            mHotItemNum.setText(String.valueOf(pos));
            // Color for the top three ranks, taken from ThemeIconUtils.getOS4SysColor with
            // theme_color as its last argument.
            int sysColor = ThemeIconUtils.getOS4SysColor(2, 1,
                    ThemeApp.getInstance().getResources().getColor(R.color.theme_color));
            // Ranks 1 to 3 (indexes 0 to 2) use sysColor, and from rank 4 on the fixed
            // search_hot_num_color is used; index 3 shows "4" in that color.
            if (pos > 3) {
                mHotItemNum.setTextColor(ThemeApp.getInstance().getColor(R.color.search_hot_num_color));
            } else {
                mHotItemNum.setTextColor(sysColor);
            }

            mHotItemMsg.setText(item.hotWord);

            // Example: maxWidth 600 and margin_40 of 120 px give 480, so a word measuring 500 px
            // sets isSlim and hides the badge. With maxWidth 0 the width is negative and isSlim is
            // true for every word.
            int itemViewWidth = maxWidth - ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_40);
            boolean isSlim = mHotItemMsg.getPaint().measureText(item.hotWord) > itemViewWidth;

            // The literal string "null" is treated like an empty label, so such a label shows no
            // badge.
            if (TextUtils.isEmpty(item.labelText) || TextUtils.equals(item.labelText, "null") || isSlim) {
                mHotItemLabel.setVisibility(View.GONE);
            } else {
                mHotItemLabel.setVisibility(View.VISIBLE);
                mHotItemLabel.setTextColor(Color.WHITE);
                GradientDrawable gd = new GradientDrawable();
                // Labels matching neither the hot nor the new string still get a rounded drawable,
                // but with no fill color set.
                if (TextUtils.equals(item.labelText, ThemeApp.getInstance().getString(R.string.hot_word_hot))) {
                    gd.setColor(Color.parseColor("#FF852E"));
                } else if (TextUtils.equals(item.labelText, ThemeApp.getInstance().getString(R.string.hot_word_new))) {
                    gd.setColor(Color.parseColor("#38C797"));
                }
                int radius = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_2);
                gd.setCornerRadius(radius);
                mHotItemLabel.setBackground(gd);
                mHotItemLabel.setText(item.labelText);
            }

            // Each bind replaces the previous listener, so a recycled row reports the item and
            // index it was last bound with.
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item.hotWord, index);
                }
            });
        }
    }

    /**
     * Callback for row clicks; parentIndex receives the adapter position the row was bound with.
     */
    public interface OnItemClickListener {
        void onItemClick(String word, int parentIndex);
    }
}
