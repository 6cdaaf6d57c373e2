/*
 * Binds one titled section of a list: a horizontal child RecyclerView of ThemeItem rows backed by
 * an EditThemeChildAdapter. The title row, the more button and the nested scroll layout stay
 * hidden until setTitleString reveals them. Callers fill the section through setChildData,
 * setChildType and setChildLastGroup, and must assign resListInfo before an exposure report or a
 * more-click runs, because both read its galleBexForm. An ExposeHelper watches the child list and
 * calls onItemViewVisible with the visible child positions, which become ExposeBean records sent
 * to the data reporter.
 */
package com.evmerel.theme.list.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.bean.ExposeBean;
import com.evmerel.theme.common.ThemeItem;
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
import com.torviria.widget.dividerline.VDivider;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import java.util.ArrayList;
import java.util.List;

import expose.ExposeHelper;

public class EditThemeViewHolder extends RecyclerView.ViewHolder implements ExposeHelper.ExposeListener {
    public final String tag = "EditThemeViewHolder";

    /**
     * Both flags are handed to the child adapter when it is built in initViews, so changing
     * isEditMode afterwards does not reach that adapter; isLightText is read again in
     * setTitleString.
     */
    public boolean isEditMode;
    public boolean isLightText;

    public Context context;
    public EditThemeChildAdapter childAdapter;
    public RecyclerView childRecyclerView;
    public VButton moreButton;
    public TextView titleTextView;
    public VDivider titleDivider;
    public LinearLayout titleLayout;
    public LinearLayout aggregationLayout;
    public ExposeHelper exposeHelper;
    /**
     * Null until a caller assigns it. onMoreClick dereferences it without a guard, while
     * onItemViewVisible reads it inside a try, so a missing value there is only logged.
     */
    public ResListUtils.ResListInfo resListInfo;
    public NestedScrollLayout nestedLayout;

    public EditThemeViewHolder(@NonNull View itemView, boolean isEditMode, boolean isLightText) {
        super(itemView);
        this.context = itemView.getContext();
        this.isEditMode = isEditMode;
        this.isLightText = isLightText;

        initViews();
    }

    private void initViews() {
        titleTextView = itemView.findViewById(R.id.adapterThemeAggregationTitleTv);
        // The title and the three layouts start GONE; setTitleString is the only method here that
        // makes them visible again.
        titleTextView.setVisibility(View.GONE);

        moreButton = itemView.findViewById(R.id.moreIv);
        Typeface typeface = FontUtils.getHanYiTypeface(60, 0, true, true);
        moreButton.getButtonTextView().setTypeface(typeface);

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
            // The no-argument decoration keeps its own default spacing for phones.
            decoration = new HorizontalScrollDecoration();
        }
        childRecyclerView.addItemDecoration(decoration);
        childRecyclerView.setAdapter(childAdapter);

        titleLayout = itemView.findViewById(R.id.adapterListAggregationTitleLl);
        titleLayout.setVisibility(View.GONE);

        aggregationLayout = itemView.findViewById(R.id.adapterListAggregationLl);
        aggregationLayout.setVisibility(View.GONE);

        nestedLayout = itemView.findViewById(R.id.nested_layout);
        nestedLayout.setVisibility(View.GONE);

        titleDivider = itemView.findViewById(R.id.title_div_line);
        exposeHelper = new ExposeHelper();
        exposeHelper.setFirstVisible(false);
        exposeHelper.setIsFromCute(true);
        // The helper is bound to the child list, so the positions later passed to
        // onItemViewVisible index into childAdapter.
        exposeHelper.setRecyclerItemExposeListener(childRecyclerView, this);

        // In right-to-left locales the arrow drawable is marked auto-mirrored so it points along
        // the reading direction.
        if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
            ThemeUtils.setDrawableAutoMirrored(moreButton, R.drawable.aggregation_more_big_arrow, true);
        }
    }

    public final void onMoreClick(View unUsedView) {
        // resListInfo must be set before the button is clicked, because its galleBexForm is
        // copied into the new page's info.
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        // Every field is fixed except galleBexForm, which is the only value taken from this
        // section's resListInfo.
        info.resType = 1;
        info.levelPage = 3;
        info.fromSetting = true;
        info.galleBexForm = resListInfo.galleBexForm;
        ResListUtils.startResListActivity(context, info);
    }

    public void notifyDefaultChildReloadThumb(int position) {
        try {
            RecyclerView.LayoutManager layoutManager = this.childRecyclerView.getLayoutManager();
            int size = this.childAdapter.getMListDiff().getCurrentList().size();
            // A position past the end of the current list is logged and skipped. For example,
            // position 5 with size 5 returns here.
            if (position >= size) {
                ThemeLog.d(this.tag, "notifyDefaultChildReloadThumb pos =" + position + ",size =" + size);
                return;
            }
            // findViewByPosition finds only views currently laid out, so an item scrolled off
            // screen has no view to reload. Any failure in this lookup is caught and logged below.
            View view = layoutManager.findViewByPosition(position);
            RecyclerView.ViewHolder vh = this.childRecyclerView.getChildViewHolder(view);
            // Holders of any other class are left alone.
            if (vh instanceof EditThemeChildViewHolder) {
                ((EditThemeChildViewHolder) vh).loadDefaultThemeThumb();
            }
        } catch (Exception e) {
            ThemeLog.e(this.tag, "notifyDefaultChildReloadThumb err: " + e.getMessage());
        }
    }

    @Override
    public void onItemViewVisible(List<Integer> list) {
        // With no adapter or no visible positions, nothing is reported.
        if (this.childAdapter == null || list.isEmpty()) {
            return;
        }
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
                ThemeItem realItem = this.childAdapter.getRealItem(index);
                // Positions the adapter cannot resolve are skipped, so the report can be shorter
                // than list. The report is still sent even if every item was skipped.
                if (realItem != null) {
                    ExposeBean reportItem = new ExposeBean();
                    reportItem.setResName(realItem.getName());
                    reportItem.setResId(realItem.getResId());
                    reportItem.setPfrom(pfrom);
                    reportItem.setResType(DataGatherUtils.getReportResType(realItem));
                    reportItem.setResType(105);

                    // Positions are reported 1-based: child index 0 is sent as pos 1.
                    reportItem.setPos(index + 1);
                    reportItem.setZone("1");
                    reportItemList.add(reportItem);
                }
            }
            VivoDataReporter.getInstance().reportLocalResListExpose(reportItemList, resListInfo);
        } catch (Exception e) {
            ThemeLog.e(this.tag, "onItemViewVisible: ", e);
        }
    }

    public void setChildData(List<ThemeItem> data) {
        childAdapter.setData(data);
    }

    public void setChildLastGroup(boolean lastGroup) {
        childAdapter.setLastGroup(lastGroup);
    }

    public void setChildType(int type) {
        childAdapter.setViewType(type);
    }

    public void setExpose() {
        // Asks the helper to handle the child items visible right now, instead of waiting for the
        // list to change.
        exposeHelper.handleCurrentVisibleItems();
    }

    public void setMoreButton(Boolean visible) {
        // false returns without hiding anything, so a button shown earlier stays visible with its
        // listener, and the divider keeps its current visibility.
        if (!visible) {
            return;
        }
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(this::onMoreClick);
        titleDivider.setVisibility(View.VISIBLE);
    }

    public void setTitleString(String tag) {
        titleTextView.setText(tag);
        // Colour and typeface are applied only on the first reveal; later calls change only the
        // text. The white colour applies only when isLightText is true, and otherwise the layout's
        // colour stays.
        if (titleTextView.getVisibility() != View.VISIBLE) {
            titleTextView.setVisibility(View.VISIBLE);
            if (isLightText) {
                titleTextView.setTextColor(Color.WHITE);
            }
            Typeface typeface = FontUtils.getHanYiTypeface(65, 0, true, true);
            titleTextView.setTypeface(typeface);
        }

        titleLayout.setVisibility(View.VISIBLE);
        aggregationLayout.setVisibility(View.VISIBLE);
        nestedLayout.setVisibility(View.VISIBLE);
    }
}
