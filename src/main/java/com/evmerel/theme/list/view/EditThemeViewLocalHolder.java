/*
 * Binds one titled section of local theme items: a horizontal child RecyclerView backed by an
 * EditThemeChildAdapter, with title, description, more button and nested scroll layout. Both the
 * more button and the title row open EditThemeManagerActivity through openEditThemeManager.
 * Callers fill the section through setChildData, setChildType and the title setters, and must
 * assign resListInfo before exposure reports run. An ExposeHelper bound to the child list calls
 * onItemViewVisible with visible child positions, which become ExposeBean records sent to the data
 * reporter.
 */
package com.evmerel.theme.list.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.list.EditThemeManagerActivity;
import com.evmerel.theme.list.adapter.EditThemeChildAdapter;
import com.evmerel.theme.themeEditer.R;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.res.horizontal.HorizontalScrollDecoration;
import com.torviria.widget.button.VButton;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import java.util.ArrayList;
import java.util.List;

import com.evmerel.theme.bean.ExposeBean;

import app.fold.FoldScreenUtils;

import expose.ExposeHelper;

public class EditThemeViewLocalHolder extends RecyclerView.ViewHolder implements ExposeHelper.ExposeListener {
    public final String tag = "EditThemeViewLocalHolder";

    /**
     * Both flags are handed to the child adapter in initViews; neither is read again by this
     * holder, so changing them later has no effect here.
     */
    public boolean isEditMode;
    public boolean isLightText;

    public Context context;
    public EditThemeChildAdapter childAdapter;
    public RecyclerView childRecyclerView;
    public VButton moreButton;
    public TextView titleTextView;
    public RelativeLayout titleLayout;
    public LinearLayout aggregationMoreLayout;
    public LinearLayout aggregationLayout;
    public ExposeHelper exposeHelper;
    /**
     * Null until a caller assigns it. onItemViewVisible reads its galleBexForm inside a try, so a
     * missing value is logged rather than thrown.
     */
    public ResListUtils.ResListInfo resListInfo;
    public NestedScrollLayout nestedLayout;
    public TextView descriptionTextView;

    public EditThemeViewLocalHolder(@NonNull View itemView, boolean isEditMode, boolean isLightText) {
        super(itemView);
        this.context = itemView.getContext();
        this.isEditMode = isEditMode;
        this.isLightText = isLightText;

        initViews();
    }

    private void initViews() {
        titleTextView = itemView.findViewById(R.id.tv_title);
        // The title and the three layouts start GONE; setTitleString is the only method here that
        // shows them again.
        titleTextView.setVisibility(View.GONE);

        aggregationMoreLayout = itemView.findViewById(R.id.ll_adapterThemeAggregationMore);

        childRecyclerView = itemView.findViewById(R.id.adapterEditThemeAggregationRv);
        childAdapter = new EditThemeChildAdapter(context, isEditMode, isLightText);
        childRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        HorizontalScrollDecoration decoration;
        // Foldables and tablets use wider side margins
        if (CommonUtils2.getInstance().isFold()) {
            decoration = new HorizontalScrollDecoration(DensityUtil.dp2px(24.0F), DensityUtil.dp2px(8.0F));
        } else if (CommonUtils2.getInstance().isPad()) {
            decoration = new HorizontalScrollDecoration(DensityUtil.dp2px(30.0F), DensityUtil.dp2px(8.0F));
        } else {
            decoration = new HorizontalScrollDecoration();
        }
        childRecyclerView.addItemDecoration(decoration);

        // With no item animator, updates to the child list redraw in place instead of animating
        // changes and moves.
        childRecyclerView.setItemAnimator(null);
        childRecyclerView.setAdapter(childAdapter);

        titleLayout = itemView.findViewById(R.id.adapterListAggregationTitleLl);
        titleLayout.setVisibility(View.GONE);

        aggregationLayout = itemView.findViewById(R.id.adapterListAggregationLl);
        aggregationLayout.setVisibility(View.GONE);

        nestedLayout = itemView.findViewById(R.id.nested_layout);
        nestedLayout.setVisibility(View.GONE);

        moreButton = itemView.findViewById(R.id.moreIv);
        Typeface typeface = FontUtils.getHanYiTypeface(60, 0, true, true);
        moreButton.getButtonTextView().setTypeface(typeface);

        descriptionTextView = itemView.findViewById(R.id.tv_description);

        exposeHelper = new ExposeHelper();
        exposeHelper.setFirstVisible(false);
        exposeHelper.setIsFromCute(true);
        // Binding the helper to the child list makes the positions in onItemViewVisible child
        // adapter indexes.
        exposeHelper.setRecyclerItemExposeListener(childRecyclerView, this);

        // In right-to-left locales the arrow drawable is marked auto-mirrored so it follows the
        // reading direction.
        if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
            ThemeUtils.setDrawableAutoMirrored(moreButton, R.drawable.aggregation_more_big_arrow, true);
        }
    }

    public final void openEditThemeManager() {
        Intent intent = new Intent(context, EditThemeManagerActivity.class);
        // The intent goes through the fold-screen helper before startActivity, so any flag it adds
        // applies to this launch.
        FoldScreenUtils.tryFoldFullScreenAddCancelBreakFlagIfNeed(context, intent);
        context.startActivity(intent);
    }

    public final void onMoreClick(View unUsedView) {
        openEditThemeManager();
    }

    /**
     * The clicked view is ignored, so the title row and the more button lead to the same screen.
     */
    public final void onTitleClick(View view) {
        openEditThemeManager();
    }

    @Override
    public void onItemViewVisible(List<Integer> list) {
        // With no adapter or no visible positions, nothing is reported.
        if (childAdapter == null || list.isEmpty()) return;
        try {
            String pfrom;
            // galleBexForm 2 maps to "11" and 5 maps to "12"; 1 and every other value, for example
            // 3, map to "10".
            switch (resListInfo.galleBexForm) {
                case 2:
                    pfrom = "11";
                    break;
                case 5:
                    pfrom = "12";
                    break;
                case 1:
                default:
                    pfrom = "10";
                    break;
            }
            List<ExposeBean> reportItemList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                int index = list.get(i);
                ThemeItem realItem = childAdapter.getRealItem(index);
                // Positions the adapter cannot resolve are skipped, so the report can be shorter
                // than list. It is still sent if every item was skipped.
                if (realItem != null) {
                    ExposeBean reportItem = new ExposeBean();
                    reportItem.setResName(realItem.getName());
                    // The resource id is resolved by the reporter from the whole item rather than
                    // read from the item directly.
                    reportItem.setResId(VivoDataReporter.getInstance().getResId(realItem));
                    reportItem.setPfrom(pfrom);
                    reportItem.setResType(DataGatherUtils.getReportResType(realItem));

                    // Positions are reported 1-based: child index 0 is sent as pos 1.
                    reportItem.setPos(index + 1);
                    reportItem.setZone("1");
                    reportItemList.add(reportItem);
                }
            }
            VivoDataReporter.getInstance().reportLocalResListExpose(reportItemList, resListInfo);
        } catch (Exception e) {
            ThemeLog.e(tag, "onItemViewVisible: ", e);
        }
    }

    public void setChildData(List<ThemeItem> data) {
        childAdapter.setData(data);
    }

    public void setChildType(int type) {
        childAdapter.setViewType(type);
    }

    public void setExpose() {
        exposeHelper.handleCurrentVisibleItems();
    }

    public void setMoreButton(Boolean visible) {
        // Here false hides the button. The click listener is attached either way, so a hidden
        // button still carries it.
        if (visible) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
        moreButton.setOnClickListener(this::onMoreClick);
    }

    public void setTitleDescription(String description) {
        // Once set, the description is never hidden again by this class, even if a later call
        // passes an empty string.
        descriptionTextView.setText(description);
        descriptionTextView.setVisibility(View.VISIBLE);
    }

    public void setTitleString(String tag) {
        titleTextView.setText(tag);
        // Only the typeface is applied, and only on the first reveal; unlike the title colour in
        // EditThemeViewHolder, no text colour is set here whatever isLightText is.
        if (titleTextView.getVisibility() != View.VISIBLE) {
            titleTextView.setVisibility(View.VISIBLE);
            Typeface typeface = FontUtils.getHanYiTypeface(60, 0, true, true);
            titleTextView.setTypeface(typeface);
        }

        titleLayout.setVisibility(View.VISIBLE);
        // Every call replaces the title row's listener with one that opens the manager screen.
        titleLayout.setOnClickListener(this::onTitleClick);

        aggregationLayout.setVisibility(View.VISIBLE);
        nestedLayout.setVisibility(View.VISIBLE);
    }

}
