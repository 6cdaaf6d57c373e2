/*
 * Binds the local resources section of the theme editing list: a title row, an optional
 * description and more button, and a horizontal child list driven by an EditThemeChildAdapter. As
 * in the aggregation section, the containers start hidden and setTitleString reveals them. Title
 * row and more button taps go through OpenManagerClickListener, which opens the theme manager
 * screen. Visible child positions reach onItemViewVisible through a RecyclerItemExposer and are
 * reported with resListInfo, which the caller must assign first. setMoreButton builds its
 * accessibility text from the current title and description, so it belongs after setTitleString
 * and setTitleDescription.
 */
package editor.item;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.exposure.ItemExposeListener;
import app.exposure.RecyclerItemExposer;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.bean.ExposeBean;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.list.adapter.EditThemeChildAdapter;
import com.evmerel.theme.themeEditer.R;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.CuteResLayoutUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ViewStyleUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * 编辑界面，本地列表布局
 */
public final class EditThemeLocalHolder extends RecyclerView.ViewHolder implements ItemExposeListener {
    public final Context context;
    public final Activity activity;
    public final TextView titleView;
    public final EditThemeChildAdapter adapter;
    public final RecyclerItemExposer exposeHelper;
    public final RecyclerView recyclerView;
    public final VButton moreButton;
    public final TextView descriptionView;
    public final RelativeLayout titleLayout;
    public final LinearLayout contentLayout;
    public final NestedScrollLayout nestedLayout;
    public ResListUtils.ResListInfo resListInfo;

    /**
     * 构造方法
     *
     * @param itemView       view
     * @param isSpecialMode  是否为特殊模式
     * @param useEditorColor 是否使用编辑页颜色
     * @param isVerticalCard 布局是否为垂直显示
     */
    public EditThemeLocalHolder(View itemView, boolean isSpecialMode, boolean useEditorColor,
                                BooleanSupplier isVerticalCard) {
        super(itemView);
        context = itemView.getContext();
        activity = ContextUtils2.findActivity(context);
        // The container is skipped by accessibility services so focus goes to inner views such as
        // the title row, which gets its own description in setMoreButton.
        itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        titleView = itemView.findViewById(R.id.tv_title);
        // 默认隐藏主标题
        titleView.setVisibility(View.GONE);
        LinearLayout moreLayout = itemView.findViewById(R.id.ll_adapterThemeAggregationMore);
        recyclerView = itemView.findViewById(R.id.adapterEditThemeAggregationRv);
        titleLayout = itemView.findViewById(R.id.adapterListAggregationTitleLl);
        // refreshLayout reads recyclerView, activity and titleLayout, all assigned above;
        // moreButton is assigned only later, so refreshLayout must not read it.
        refreshLayout();
        adapter = new EditThemeChildAdapter(context, isSpecialMode, useEditorColor, isVerticalCard);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // With no item animator, child data updates redraw at once without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        titleLayout.setVisibility(View.GONE);
        contentLayout = itemView.findViewById(R.id.adapterListAggregationLl);
        contentLayout.setVisibility(View.GONE);
        nestedLayout = itemView.findViewById(R.id.nested_layout);
        nestedLayout.setVisibility(View.GONE);
        moreButton = itemView.findViewById(R.id.moreIv);
        descriptionView = itemView.findViewById(R.id.tv_description);
        exposeHelper = new RecyclerItemExposer();
        exposeHelper.setFirstVisible(false);
        exposeHelper.setIsFromCute(true);
        exposeHelper.setRecyclerItemExposeListener(recyclerView, this);
    }

    public void refreshLayout() {
        CuteResLayoutUtils.setRecyclerViewSpace(recyclerView);
        int horizontalMargin = CuteResLayoutUtils.getHorizontalMargin(activity, false);
        // Only the start padding follows the margin; the end padding keeps its current value.
        VViewUtils.setPaddingRelativeStartEnd(titleLayout, horizontalMargin, titleLayout.getPaddingEnd());
    }

    public void setChildData(List<ThemeItem> data, Runnable eventFinisher) {
        this.adapter.setData(data, eventFinisher);
    }

    /**
     * Unlike the aggregation section there is no null check; the style and text size are applied
     * only when the title first becomes visible, and later calls only change the text.
     */
    public void setTitleString(String string) {
        adapter.setTitle(string);
        titleView.setText(string);
        if (titleView.getVisibility() != View.VISIBLE) {
            titleView.setVisibility(View.VISIBLE);
            ViewStyleUtils.setBlackSubTitleStyle(titleView);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getResources().getDimension(R.dimen.edit_theme_view_local_holder_title_font_size));
        }
        titleLayout.setVisibility(View.VISIBLE);
        // Index 0 on the title row opens the manager screen.
        titleLayout.setOnClickListener(new OpenManagerClickListener(this, 0));
        contentLayout.setVisibility(View.VISIBLE);
        nestedLayout.setVisibility(View.VISIBLE);
    }

    public void setMoreButton(Boolean visible) {
        // The accessibility text joins title text, description text and three fixed strings with
        // no separator; a null Boolean throws on unboxing.
        if (visible) {
            moreButton.setVisibility(View.VISIBLE);
            String description = String.valueOf(titleView.getText()) + descriptionView.getText()
                    + context.getString(com.evmerel.theme.R.string.str_more)
                    + context.getString(com.evmerel.theme.R.string.speech_text_button)
                    + context.getString(com.evmerel.theme.R.string.barrier_free_audio_double_click);
            AccessibilityUtils2.setPlainTextDesc(titleLayout, description);
        } else {
            moreButton.setVisibility(View.GONE);
        }
        // Style and the index 1 click listener are set whether the button is shown or hidden.
        ViewStyleUtils.setMoreButtonStyle(moreButton);
        moreButton.setOnClickListener(new OpenManagerClickListener(this, 1));
    }

    public void setTitleDescription(String description) {
        descriptionView.setText(description);
        descriptionView.setVisibility(View.VISIBLE);
        // The 11sp text size is applied only when isOverseas is false; otherwise the layout's size
        // stays.
        if (!DeviceTypeUtils.isOverseas()) {
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_11_sp));
        }
    }

    public void setChildType(int type) {
        adapter.setViewType(type);
    }

    public void setExpose() {
        exposeHelper.handleCurrentVisibleItems();
    }

    @Override
    public void onItemViewVisible(List<Integer> positions) {
        if (adapter == null || positions.isEmpty()) {
            return;
        }
        try {
            String pfrom = "10";
            // galleBexForm 1 gives "10", 2 gives "11", 5 gives "12", and any other value keeps
            // "10"; a null resListInfo throws here and is caught below.
            switch (resListInfo.galleBexForm) {
                case 1 -> pfrom = "10";
                case 2 -> pfrom = "11";
                case 5 -> pfrom = "12";
            }
            ArrayList<ExposeBean> reportBeans = new ArrayList<>();
            for (int i = 0; i < positions.size(); i++) {
                int pos = positions.get(i);
                ThemeItem themeItem = adapter.getRealItem(pos);
                if (themeItem != null) {
                    ExposeBean bean = new ExposeBean();
                    bean.setResName(themeItem.getName());
                    // The resource id comes from the reporter's getResId for the item rather than
                    // from the item directly.
                    bean.setResId(VivoDataReporter.getInstance().getResId(themeItem));
                    bean.setPfrom(pfrom);
                    bean.setResType(DataGatherUtils.getReportResType(themeItem));
                    // Positions are one-based, so child 0 is sent as 1, and items with no real
                    // item are skipped.
                    bean.setPos(pos + 1);
                    bean.setZone("1");
                    bean.setSecondarySubtype(String.valueOf(themeItem.getSecondarySubtype()));
                    reportBeans.add(bean);
                }
            }
            VivoDataReporter.getInstance().reportLocalResListExpose(reportBeans, resListInfo);
        } catch (Exception e) {
            ThemeLog.e("EditThemeViewLocalHolder", "onItemViewVisible: ", e);
        }
    }
}
