/*
 * Binds one section of the theme editing list: a title row with an optional subtitle and more
 * button above a horizontal child list driven by an EditThemeChildAdapter. The constructor hides
 * the title, content and nested scroll containers, and only setTitleString reveals them, so a
 * section stays invisible until a title is set. A RecyclerItemExposer watches the child list and
 * calls back onItemViewVisible, which turns visible items into ExposeBean records for the data
 * reporter together with resListInfo. The caller must assign resListInfo before exposure or a
 * title or button tap, since both read its galleBexForm. Taps go through HolderClickListener,
 * which calls openResList.
 */
package editor.item;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.exposure.ItemExposeListener;
import app.exposure.RecyclerItemExposer;
import app.relate.EditThemeConstants;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.bean.ExposeBean;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.list.adapter.EditThemeChildAdapter;
import com.evmerel.theme.themeEditer.R;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.CuteResLayoutUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ViewStyleUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.dividerline.VDivider;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * 编辑界面，聚合列表布局.
 */
public final class EditThemeAggregationHolder extends RecyclerView.ViewHolder implements ItemExposeListener {
    public final Context context;
    public final Activity activity;
    public final TextView titleView;
    public final EditThemeChildAdapter adapter;
    public final RecyclerItemExposer exposeHelper;
    public final RecyclerView childRecycler;
    public final VButton moreButton;
    public final TextView subTitleView;
    public final LinearLayout titleLayout;
    public final LinearLayout contentLayout;
    public final NestedScrollLayout nestedLayout;
    public final VDivider titleDivider;
    /**
     * When true, setTitleString overrides the title and subtitle text colors with the editor color
     * resources after the shared title style is applied.
     */
    public final boolean useEditorColors;
    /**
     * Assigned by the caller; its galleBexForm chooses the exposure pfrom code and is copied into
     * the list started by openResList.
     */
    public ResListUtils.ResListInfo resListInfo;

    /**
     * 构造方法.
     *
     * @param itemView       view
     * @param isSpecialMode  是否为特殊模式
     * @param useEditorColor 是否使用编辑页颜色
     * @param isVerticalCard 布局是否为垂直显示
     */
    public EditThemeAggregationHolder(View itemView, boolean isSpecialMode, boolean useEditorColor,
                                      BooleanSupplier isVerticalCard) {
        super(itemView);
        context = itemView.getContext();
        // The activity is used by refreshLayout to compute the horizontal margin.
        activity = ContextUtils2.findActivity(context);
        useEditorColors = useEditorColor;
        titleView = itemView.findViewById(R.id.adapterThemeAggregationTitleTv);
        // 默认隐藏主标题
        titleView.setVisibility(View.INVISIBLE);
        subTitleView = itemView.findViewById(R.id.adapterThemeAggregationSubTitleTv);
        subTitleView.setVisibility(View.GONE);
        moreButton = itemView.findViewById(R.id.moreIv);
        childRecycler = itemView.findViewById(R.id.adapterEditThemeAggregationRv);
        titleLayout = itemView.findViewById(R.id.adapterListAggregationTitleLl);
        // Must run after childRecycler, moreButton, titleLayout and activity are assigned, since
        // refreshLayout reads all four; moving it earlier would hit unassigned fields.
        refreshLayout();
        adapter = new EditThemeChildAdapter(context, isSpecialMode, useEditorColor, isVerticalCard);
        adapter.setHasStableIds(false);
        childRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        childRecycler.setAdapter(adapter);
        // 默认隐藏主标题
        titleLayout.setVisibility(View.GONE);

        contentLayout = itemView.findViewById(R.id.adapterListAggregationLl);
        // 默认隐藏
        contentLayout.setVisibility(View.GONE);
        nestedLayout = itemView.findViewById(R.id.nested_layout);
        // 默认隐藏
        nestedLayout.setVisibility(View.GONE);
        titleDivider = itemView.findViewById(R.id.title_div_line);
        exposeHelper = new RecyclerItemExposer();
        // The exposer is configured first and then bound to childRecycler with this holder as
        // listener, so visible child positions arrive in onItemViewVisible.
        exposeHelper.setFirstVisible(false);
        exposeHelper.setIsFromCute(true);
        exposeHelper.setRecyclerItemExposeListener(childRecycler, this);
        // In a right-to-left locale the more arrow drawable is set to auto-mirror so it follows
        // the reading direction.
        if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
            ThemeUtils.setDrawableAutoMirrored(moreButton, R.drawable.aggregation_more_big_arrow, true);
        }
    }


    /**
     * 刷新列表布局.
     */
    public void refreshLayout() {
        CuteResLayoutUtils.setRecyclerViewSpace(childRecycler);
        int horizontalMargin = CuteResLayoutUtils.getHorizontalMargin(activity, false);
        // The button's own end padding is subtracted so its icon lines up with the margin instead
        // of being inset twice; for example a 48px margin and 12px button padding give the title
        // row 36px of end padding.
        int endPadding = horizontalMargin - moreButton.getPaddingEnd();
        VViewUtils.setPaddingRelativeStartEnd(titleLayout, horizontalMargin, endPadding);
    }

    /**
     * 设置子项的数据.
     *
     * @param data          数据
     * @param eventFinisher 事件结束回调
     */
    public void setChildData(List<ThemeItem> data, Runnable eventFinisher) {
        adapter.setData(data, eventFinisher);
    }

    /**
     * 设置父布局标题.
     */
    public void setTitleString(String firstLevelTitle, String secondLevelTitle) {
        // Null or empty titles become "" so the adapter and the text views always receive a
        // non-null string.
        if (TextUtils.isEmpty(secondLevelTitle)) {
            secondLevelTitle = "";
        }
        if (TextUtils.isEmpty(firstLevelTitle)) {
            firstLevelTitle = "";
        }
        adapter.setTitle(firstLevelTitle);

        titleView.setText(firstLevelTitle);
        if (titleView.getVisibility() != View.VISIBLE) {
            titleView.setVisibility(View.VISIBLE);
        }
        // A non-empty subtitle is styled and shown; otherwise the title's layout params are
        // changed in place and set again so the view lays out with the new height.
        if (!TextUtils.isEmpty(secondLevelTitle)) {
            subTitleView.setText(secondLevelTitle);
            ViewStyleUtils.setSubTitleStyle(subTitleView);
            subTitleView.setVisibility(View.VISIBLE);
        } else {
            // 副标题为空时，手动调整主标题的高度
            subTitleView.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            titleView.setLayoutParams(layoutParams);
        }
        // The editor colors below come after this style call so they are applied last.
        ViewStyleUtils.setBlackSubTitleStyle(titleView);
        if (useEditorColors) {
            titleView.setTextColor(context.getResources().getColor(R.color
                    .main_title_text_color_from_editor));
            subTitleView.setTextColor(context.getResources().getColor(R.color
                    .sub_title_text_color_from_editor));
        }
        // This is the only place in the class that reverses the constructor's GONE state for the
        // three containers.
        titleLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        nestedLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置是否显示更多按钮.
     *
     * @param visible 是否显示更多按钮
     */
    public void setMoreButton(Boolean visible) {
        // A false value returns at once and changes nothing; visible is unboxed here, so it must
        // not be null.
        if (!visible) {
            return;
        }
        if (titleLayout != null) {
            // The title row uses index 0 and the button index 1; HolderClickListener opens the
            // resource list for both.
            titleLayout.setOnClickListener(new HolderClickListener(this, 0));
        }
        if (moreButton == null) {
            ThemeLog.w("EditThemeViewHolder", "setMoreButton: mMoreButton is null.");
            return;
        }
        ViewStyleUtils.setMoreButtonStyle(moreButton);
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(new HolderClickListener(this, 1));
        // The divider is shown only together with the more button.
        titleDivider.setVisibility(View.VISIBLE);
    }

    /**
     * 设置子布局类型.
     *
     * @param type 类型
     */
    public void setChildType(int type) {
        adapter.setViewType(type);
    }

    /**
     * 通知子布局加载默认主题缩略图.
     *
     * @param pos 位置
     */
    public void notifyDefaultChildReloadThumb(int pos) {
        // Positions at or past the adapter's current list size are logged and ignored; a position
        // with no laid-out view makes the lookup below throw, which the catch only logs.
        try {
            RecyclerView.LayoutManager layoutManager = childRecycler.getLayoutManager();
            int itemCount = adapter.getCurrentList().size();
            if (pos >= itemCount) {
                ThemeLog.d("EditThemeViewHolder", "notifyDefaultChildReloadThumb pos =" + pos + ",size =" + itemCount);
                return;
            }
            View view = layoutManager.findViewByPosition(pos);
            RecyclerView.ViewHolder viewHolder = childRecycler.getChildViewHolder(view);
            // Only ThumbItemViewHolder children reload their default thumbnail; other child types
            // are left alone.
            if (viewHolder instanceof ThumbItemViewHolder) {
                ((ThumbItemViewHolder) viewHolder).loadDefaultThemeThumb();
            }
        } catch (Exception e) {
            ThemeLog.d("EditThemeViewHolder", "notifyDefaultChildReloadThumb err: " + e.getMessage());
        }
    }

    /**
     * 设置子布局为末尾项.
     *
     * @param value true为末尾项
     */
    public void setChildLastGroup(boolean value) {
        adapter.setLastGroup(value);
    }

    /**
     * 设置曝光事件.
     */
    public void setExpose() {
        // Asks the exposer to report the items now on screen, which reaches onItemViewVisible.
        exposeHelper.handleCurrentVisibleItems();
    }

    /**
     * item 可见后调用.
     *
     * @param positions 可见item group position
     */
    @Override
    public void onItemViewVisible(List<Integer> positions) {
        // An empty position list returns early, so no empty report is sent.
        if (adapter == null || positions.isEmpty()) {
            return;
        }
        try {
            String pfrom = EditThemeConstants.novolandPath105Dir;
            // galleBexForm 1 maps to typeCode10, 2 to typeCode11, 5 to typeCode12, and any other
            // value to typeCode10; a null resListInfo throws here and is caught and logged below.
            switch (resListInfo.galleBexForm) {
                case 1:
                    pfrom = EditThemeConstants.typeCode10;
                    break;
                case 2:
                    pfrom = EditThemeConstants.typeCode11;
                    break;
                case 5:
                    pfrom = EditThemeConstants.typeCode12;
                    break;
                default:
                    pfrom = EditThemeConstants.typeCode10;
                    break;
            }
            ArrayList<ExposeBean> reportBeans = new ArrayList<>();
            // Positions whose getRealItem is null are skipped, so the batch can hold fewer beans
            // than positions.
            for (int i = 0; i < positions.size(); i++) {
                int pos = positions.get(i);
                ThemeItem themeItem = adapter.getRealItem(pos);
                if (themeItem != null) {
                    ExposeBean bean = new ExposeBean();
                    bean.setResName(themeItem.getName());
                    bean.setResId(themeItem.getResId());
                    bean.setPfrom(pfrom);
                    bean.setResType(DataGatherUtils.getReportResType(themeItem));
                    bean.setResType(themeItem.getCategory());
                    // Positions are reported one-based, so child 0 is sent as 1.
                    bean.setPos(pos + 1);
                    bean.setZone("1");
                    bean.setSecondarySubtype(String.valueOf(themeItem.getSecondarySubtype()));
                    reportBeans.add(bean);
                }
            }
            // The whole batch is sent in one call together with the section's resListInfo.
            VivoDataReporter.getInstance().reportLocalResListExpose(reportBeans, resListInfo);
        } catch (Exception e) {
            ThemeLog.e("EditThemeViewHolder", "onItemViewVisible: ", e);
        }
    }

    /**
     * 启动资源列表.
     */
    public final void openResList() {
        // A fresh ResListInfo with fixed resType 1, levelPage 3 and fromSetting true carries over
        // only galleBexForm; the click is reported after the activity is started, and a null
        // resListInfo throws here.
        ResListUtils.ResListInfo listInfo = new ResListUtils.ResListInfo();
        listInfo.resType = 1;
        listInfo.levelPage = 3;
        listInfo.fromSetting = true;
        listInfo.galleBexForm = resListInfo.galleBexForm;
        ResListUtils.startResListActivity(context, listInfo);
        VivoDataReporter.getInstance().cuteLocalResListButtonClickEvent(resListInfo, 1);
    }
}
