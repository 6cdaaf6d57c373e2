/*
 * Adapter that feeds RankingListComponentVo cards to a RecyclerView, one RankItemLayout for each
 * entry. It binds each card, adds an accessibility description and passes clicks to an
 * OnItemClickListener as the bound position. equal lets the owner decide whether a new list needs
 * a new adapter.
 */
package com.evmerel.theme.widget.component.rank;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.common.RankingListComponentVo;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.utils.AccessibilityUtils2;

import java.util.ArrayList;

public class RankRecyclerAdapter extends RecyclerView.Adapter<RankRecyclerAdapter.ViewHolder> {
    /**
     * Can hold the caller's list directly (list constructor) or an adapter-owned list; it may be
     * null, which getItemCount treats as empty.
     */
    private ArrayList<RankingListComponentVo> mList;
    private OnItemClickListener mClickListener;

    /**
     * Checks only size and containsAll, so order is ignored and duplicates are not counted: [a, a,
     * b] equals [a, b, b]. The result relies on the value type's equals.
     */
    public boolean equal(ArrayList<RankingListComponentVo> rankingLists) {
        return mList != null && rankingLists != null && mList.size() == rankingLists.size()
                && mList.containsAll(rankingLists);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Returns null for any position outside 0..count-1, including NO_POSITION (-1).
     */
    public RankingListComponentVo getReportItem(int pos) {
        if (getItemCount() > 0 && pos >= 0 && pos < getItemCount()) {
            return mList.get(pos);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click reports the position at bind time, not the holder's current adapter position.
        final int finalPos = position;
        RankingListComponentVo ranking = mList.get(position);

        holder.rankItemLayout.updateLayout(ranking, position);
        holder.rankItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mClickListener) {
                    mClickListener.onItemClick(finalPos);
                }
            }
        });

        String category = AccessibilityUtils2.getCategoryDesc(ranking.getCategory());
        String subTitle = ranking.getSubTitle();
        String title = ranking.getTitle();
        // Category text, subtitle and title are joined with no separator to form the double-tap
        // description.
        AccessibilityUtils2.setDoubleTapDesc(holder.rankItemLayout, category + subTitle + title);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rank_vp_item_layout, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RankItemLayout rankItemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            rankItemLayout = itemView.findViewById(R.id.rank_item_root_layout);
        }
    }

    public RankRecyclerAdapter() {
        mList = new ArrayList<>();
    }

    public RankRecyclerAdapter(ArrayList<RankingListComponentVo> list) {
        // Keeps the given reference; later changes to that list are visible through this adapter.
        mList = list;
    }

    public void setOnClickListener(OnItemClickListener onItemClickListener) {
        mClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces the contents in place and then redraws every item.
     */
    public void updateList(ArrayList<RankingListComponentVo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
