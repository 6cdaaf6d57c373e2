/*
 * View holder that sets up a recommend row once, in its constructor: horizontal padding by device
 * and orientation, bottom-only vertical padding, a title, a single recommend item and full width.
 * If the view given is not a VRecommendView, nothing is set up and recommendView stays null.
 */
package com.evmerel.theme.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.recommend.VRecommendView;
import recommend.RecommendAdapter;
import recommend.RecommendItem;

import java.util.ArrayList;
import java.util.Arrays;

public final class RecommendViewHolder extends RecyclerView.ViewHolder {
    public VRecommendView recommendView;

    public RecommendViewHolder(View view) {
        super(view);
        if (view instanceof VRecommendView) {
            VRecommendView vRecommendView = (VRecommendView) view;
            this.recommendView = vRecommendView;
            int dimensionPixelSize = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.list_pading_start);
            // The horizontal padding is list_pading_start in portrait and margin_40 in landscape.
            // The pad check runs last and overrides both, so a pad gets margin_30 in either
            // orientation.
            if (!ThemeUtils.isVerticalScreen(vRecommendView.getContext())) {
                dimensionPixelSize = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_40);
            }
            if (CommonUtils2.getInstance().isPad()) {
                dimensionPixelSize = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_30);
            }
            VRecommendView paddingTarget = this.recommendView;
            paddingTarget.setPaddingRelative(dimensionPixelSize, paddingTarget.getPaddingTop(), dimensionPixelSize, paddingTarget.getPaddingBottom());
            int bottomPadding = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16);
            VRecommendView bottomPaddingTarget = this.recommendView;
            // This runs after the relative padding, so getPaddingLeft and getPaddingRight return
            // the values just set; only the top (forced to 0) and the bottom change.
            bottomPaddingTarget.setPadding(bottomPaddingTarget.getPaddingLeft(), 0, this.recommendView.getPaddingRight(), bottomPadding);
            this.recommendView.setRecommendTitle(ThemeApp.getInstance().getResources().getString(R.string.find_other_wallpapers));
            RecommendItem recommendItem = new RecommendItem();
            recommendItem.setRecommendText(ThemeApp.getInstance().getResources().getString(R.string.all_system_wallpapers));
            RecommendItem[] recommendItems = {recommendItem};
            RecommendAdapter recommendAdapter = this.recommendView.adapter;
            ArrayList items = recommendAdapter.items;
            // Clearing before adding replaces the adapter's items rather than appending to them,
            // leaving exactly one entry; notifyDataSetChanged then redraws the row.
            items.clear();
            items.addAll(Arrays.asList(recommendItems));
            recommendAdapter.notifyDataSetChanged();
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            this.recommendView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        }
    }
}
