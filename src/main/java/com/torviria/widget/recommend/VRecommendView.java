/*
 * A FrameLayout that inflates the recommend layout through a ContextBridge chosen by ROM version.
 * It styles the container background, corner radius, title and list padding by ROM version and by
 * whether the device is a pad, and hosts a RecyclerView fed by a RecommendAdapter. Colors and
 * corners are refreshed by updateColorAndFillet, which runs when the view becomes visible or
 * followSystemColor changes. It hands a RecommendColorUpdater to setSystemColorOS4, and the static
 * updateTextColor and updateTitleStyle refresh a given view's list and title. The GridRuleTarget
 * methods delegate to the GridManager singleton, keyed by this view.
 */
package com.torviria.widget.recommend;

import app.format.TextHelper;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;

import app.grid.ResponsiveState;

import grid.GridManager;

import ui.grid.GridRule;
import ui.grid.GridRuleTarget;

import recommend.RecommendAdapter;
import recommend.RecommendClickListener;
import recommend.RecommendColorUpdater;

/**
 * VRecommendView是一个用于显示推荐内容的自定义View，自动适配系统主题色与圆角
 */
public class VRecommendView extends FrameLayout implements GridRuleTarget {
    /**
     * Obtained once from ResMapManager.byRomVer. Inflation and the resource, theme and ROM version
     * lookups below use it instead of the raw context.
     */
    public final ContextBridge contextBridge;
    public final View containerView; // 容器视图
    public final RecyclerView contentView; // 推荐列表内容
    public final TextView titleView; // 标题文本
    /**
     * Radius currently applied through G2CornerUtil; updateColorAndFillet compares against it so
     * that an unchanged value is not reapplied.
     */
    public int cornerRadius;
    public final int themeMainColor;
    public final RecommendAdapter adapter;
    /**
     * Final and read at construction; when false, updateColorAndFillet never changes the radius.
     */
    public final boolean followSystemFillet = VThemeIconUtils.getFollowSystemFillet();
    /**
     * Static, so every constructor overwrites it and all instances see the last value; in this
     * class it is read only in updateTextColor's debug log.
     */
    public static int sharedThemeColor;
    public boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();


    public VRecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the inflate must come before the findViewById calls, and titleView and
     * contentView are assigned before the style helpers read them.
     */
    public VRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.contextBridge = ResMapManager.byRomVer(context);

        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.0.3");
        VLogUtils.d("VRecommendView", "vsettingsrecommend_6.0.0.3");

        // attachToRoot is true, so the inflated children become children of this FrameLayout,
        // which the findViewById calls below depend on.
        LayoutInflater.from(contextBridge).inflate(R.layout.torviria_recommend_view_layout_rom13_5, this, true);

        containerView = findViewById(R.id.recommend_container);
        // Starting radius; updateColorAndFillet may replace it later.
        cornerRadius = contextBridge.getResources().getDimensionPixelOffset(R.dimen.torviria_recommend_container_corner_radius_rom13_5);
        setRecommendContainerBackground(containerView);
        if (VLogUtils.sIsDebugOn) {
            TextHelper.appendAndLogDebug(new StringBuilder("setRecommendContainer mCurrentCornerRadius:"), cornerRadius, "VRecommendView");
        }
        G2CornerUtil.setViewG2Corner(containerView, cornerRadius);

        themeMainColor = VThemeIconUtils.getThemeMainColor(contextBridge);
        sharedThemeColor = themeMainColor;

        titleView = findViewById(R.id.recommend_title);
        setRecommendTitleStyle(-1);
        contentView = findViewById(R.id.recommend_content);
        setRecommendItemContainer(contentView);
        adapter = new RecommendAdapter();
        contentView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Keeps the list out of nested scrolling with an enclosing scrolling parent.
        contentView.setNestedScrollingEnabled(false);
        contentView.setAdapter(adapter);
        VReflectionUtils.setNightMode(this, 0);

        int horizontalMargin = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_recommend_container_margin_start_end_rom13_5);
        int topItemMargin = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_recommend_container_margin_top_rom13_5);
        int bottomItemMargin = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_recommend_container_margin_bottom_rom13_5);
        // The container margins are applied as this view's padding. A pad uses the pad side margin
        // with the 13.5 top margin. A phone on ROM 15 or above uses the rom15_0 side and top
        // margins. Otherwise the 13.5 values apply. The bottom always uses the 13.5 value.
        if ((VDeviceUtils.isPad())) {
            horizontalMargin = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_recommend_container_margin_start_end_pad_rom13_5);
        } else if (VRomVersionUtils.getMergedRomVersion(contextBridge) >= 15.0f) {
            horizontalMargin = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_recommend_container_margin_start_end_rom15_0);
            topItemMargin = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_recommend_container_margin_top_rom15_0);
            this.setPaddingRelative(horizontalMargin, topItemMargin, horizontalMargin, this.getPaddingBottom());
        }
        this.setPaddingRelative(horizontalMargin, topItemMargin, horizontalMargin, bottomItemMargin);
        // Grid attributes are read from the same attrs and defStyleAttr, after the padding has
        // been set.
        GridManager.getInstance().applyGridAttributes(getView(), attrs, defStyleAttr, 0);
    }

    /**
     * 主题色变化后刷新列表
     */
    public static void updateTextColor(VRecommendView view) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VRecommendView", "updateTextColor:" + Integer.toHexString(sharedThemeColor));
        }
        // notifyDataSetChanged makes the adapter rebind every item.
        view.adapter.notifyDataSetChanged();
    }

    public static void updateTitleStyle(VRecommendView view, int color) {
        // Reapplies the title's weight, color and padding.
        view.setRecommendTitleStyle(color);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // onVisibilityChanged fires when this view or an ancestor changes visibility; only VISIBLE
        // triggers the refresh.
        if (visibility == VISIBLE) {
            updateColorAndFillet();
        }
    }

    /**
     * 更新颜色和圆角
     */
    public final void updateColorAndFillet() {
        // The color callback is requested first; the fillet is then recomputed only if the view
        // follows the system fillet.
        VThemeIconUtils.setSystemColorOS4(contextBridge, followSystemColor, new RecommendColorUpdater(this));
        if (followSystemFillet) {
            float romVersion = VRomVersionUtils.getMergedRomVersion(contextBridge);
            boolean isAarOverSeasMerge = VDeviceUtils.isAarOverSeasMergeRom(romVersion);
            int targetFillet;
            // The style-based radius is used when the ROM is not an AAR overseas merge ROM and is
            // either overseas or above 14.0. Otherwise the level-based dimension applies. For
            // example, a domestic, non-merge ROM at 14.0 takes the dimension path, and the same
            // ROM at 15.0 takes the style path.
            if (!isAarOverSeasMerge && (VReflectionUtils.isOverSeas() || !(romVersion <= 14.0))) {
                targetFillet = VThemeIconUtils.getFilletByStyle(contextBridge, 100, followSystemFillet);
            } else {
                targetFillet = VResUtils.getDimensionPixelSize(contextBridge, getSystemFilletRadiusResIdByLevel());
            }
            if (targetFillet != cornerRadius) {
                cornerRadius = targetFillet;
                G2CornerUtil.setViewG2Corner(containerView, cornerRadius);
            }
        }
    }

    public void setRecommendTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The container color follows the ROM version, with its own pair of colors on a pad.
     */
    public void setRecommendContainerBackground(View recommendContainer) {
        final float romVersion = VRomVersionUtils.getMergedRomVersion(contextBridge);
        final int colorRes;
        // A ROM 14.5 phone gets rom14_0, while a pad on ROM 14.5 gets pad_rom13_5, because pads
        // have only the 13.5 and 15.0 colors.
        if (VDeviceUtils.isPad()) {
            colorRes = romVersion >= 15.0f ? R.color.torviria_recommend_background_color_pad_rom15_0
                    : R.color.torviria_recommend_background_color_pad_rom13_5;
        } else if (romVersion >= 15.0f) {
            colorRes = R.color.torviria_recommend_background_color_rom15_0;
        } else if (romVersion >= 14.0f) {
            colorRes = R.color.torviria_recommend_background_color_rom14_0;
        } else {
            colorRes = R.color.torviria_recommend_background_color_rom13_5;
        }
        recommendContainer.setBackgroundColor(VResUtils.getColor(contextBridge, colorRes));
    }

    /**
     * On ROM 14 or above, or on a pad, top and bottom padding are set to the rom14_0 value and
     * start and end are kept; otherwise the layout's padding stays.
     */
    private void setRecommendItemContainer(View recommendContainer) {
        final ContextBridge contextBridge = this.contextBridge;
        final boolean over14 = VRomVersionUtils.getMergedRomVersion(contextBridge) >= 14.0f;
        final boolean isPad = VDeviceUtils.isPad();
        if (over14 || isPad) {
            final int recommendPadding = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_recommend_content_padding_top_bottom_rom14_0);
            recommendContainer.setPaddingRelative(recommendContainer.getPaddingStart(), recommendPadding, recommendContainer.getPaddingEnd(), recommendPadding);
        }
    }

    /**
     * The title color uses rom14_0 on a pad or ROM 14 and above, and rom13_5 otherwise. From ROM
     * 15 the start and end padding are replaced while top and bottom are kept.
     */
    private void setRecommendTitleStyle(int color) {
        final TextView title = titleView;
        VTextWeightUtils.setTextWeight65(title);
        final ContextBridge contextBridge = this.contextBridge;
        final boolean rom140getMergedRomVersion = VRomVersionUtils.getMergedRomVersion(contextBridge) >= 14.0f;
        final boolean isPad = VDeviceUtils.isPad();
        if (isPad || rom140getMergedRomVersion) {
            title.setTextColor(VResUtils.getColor(contextBridge, R.color.torviria_recommend_title_text_color_rom14_0));
        } else{
            title.setTextColor(VResUtils.getColor(contextBridge, R.color.torviria_recommend_title_text_color_rom13_5));
        }

        if (VRomVersionUtils.getMergedRomVersion(contextBridge) >= 15.0f) {
            final int paddingStartAndEnd = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_recommend_title_padding_start_end_rom15_0);
            title.setPadding(paddingStartAndEnd, title.getPaddingTop(), paddingStartAndEnd, title.getPaddingBottom());
        }
    }

    /**
     * 设置推荐项点击回调
     */
    public void setRecommendItemClickCallback(RecommendClickListener listener) {
        // Stores the listener on the adapter, replacing any earlier one.
        if (adapter != null) {
            adapter.listener = listener;
        } else {
            VLogUtils.e("VRecommendView", "mRecommendAdapter is null");
        }
    }

    /**
     * 设置是否启用系统颜色
     */
    public void setFollowSystemColor(boolean followColor) {
       // Only a real change triggers updateColorAndFillet, so repeated calls with the same value
       // do nothing.
       if(followSystemColor != followColor){
           followSystemColor = followColor;
           updateColorAndFillet();

       }
    }

    /**
     * Binding goes through GridManager with this view as the key; getGridRule reads it back the
     * same way.
     */
    @Override
    public void bindGridRule(GridRule gridRule) {
        GridManager.getInstance().bindGrid(getView(), gridRule);
    }

    @Override
    public GridRule getGridRule() {
        return GridManager.getInstance().getGridRule2(getView());
    }

    public View getView() {
        return this;
    }

    /**
     * Passes the four corner-radius dimensions in small, default, medium and large order, and
     * returns the resource ID that VThemeIconUtils selects; updateColorAndFillet converts that ID
     * to pixels.
     */
    private int getSystemFilletRadiusResIdByLevel() {
        return VThemeIconUtils.getSystemFilletRadiusResIdByLevel(
                R.dimen.torviria_recommend_corner_radius_small_rom13_5,
                R.dimen.torviria_recommend_corner_radius_default_rom13_5,
                R.dimen.torviria_recommend_corner_radius_medium_rom13_5,
                R.dimen.torviria_recommend_corner_radius_large_rom13_5
        );
    }

    /**
     * Forwards to GridManager's gridContainer and returns true whatever that call yields.
     */
    @Override
    public boolean filterBreakPoint(int currentBreakPoint, Configuration configuration, ResponsiveState state, Object obj) {
        GridManager.getInstance().gridContainer.filterBreakPoint(currentBreakPoint, configuration, state, obj);
        return true;
    }
}
