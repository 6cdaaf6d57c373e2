/*
 * A grid-style list item that creates its title, subtitle, icon and arrow children only when
 * needed, and draws a click-selector background whose corner radius follows the system fillet
 * level. The constructor reads the styled attributes and passes each one through the public
 * setters, so attribute values and later code calls take the same path. Most methods first check
 * hasBridge(bridge) and return quietly if it fails. The selectable flag and the single
 * itemSelectorDrawable are shared by showItemSelector, updateItemSelector, refreshItemSelector,
 * onConfigurationChanged and onVisibilityChanged. While uiType is 1, the widget setters are
 * ignored and no arrow is created.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.vclickdrawable.VListItemSelectorDrawable;

import java.util.Locale;

import fontsymbol.AttributeBuilder;
import fontsymbol.FontSymbolSupport;

import app.dispatch3.IndexedRunnable;

import listitem.theme.ListLayoutParams;

/**
 * 使用指南
 *
 * VGridContent视图的使用分简单版本和高级版本，高级版本拥有更多定制功能。
 *
 * 简单版本布局文件中使用
 *
 * <com.torviria.widget.listitem.VGridContent
 *      android:id="@+id/vlistitem"
 *      style="?attr/vListItemCardStyle"
 *      android:layout_width="match_parent"
 *      android:layout_height="wrap_content"
 *      app:title="我是标题"
 *      app:subtitle="我是副标题"
 *      app:icon="@drawable/torviria_vlistitem_icon_normal_rom13_0" />
 *
 * 高级版本布局文件中使用
 *
 * <com.torviria.widget.listitem.VGridContent
 *      android:layout_width="match_parent"
 *      android:layout_height="wrap_content"
 *      style="?attr/vListItemCardStyle"
 *      app:contentWidgetType="other"
 *      app:icon="@drawable/torviria_vlistitem_icon_normal_rom13_0"
 *      app:subtitle="我是副标题"
 *      app:title="我是标题"
 *      app:widgetLayout="@layout/widget_container"
 *      app:vlistitem_card_style="all" />
 *
 * 属性说明:
 *
 *   contentWidgetType: 设置为other和widgetLayout属性一起，表示使用了自定义widgetView。
 */
public class VGridContent extends VGridContentBaseLayout {
    public static final int sDefaultState = 0;
    // 记录默认的圆角大
    private float defaultCornerRadius;
    // 主题色资源id,和点击取反色一起用
    private int primaryColorRes = 0;
    // 副主题色资源id,和点击取反色一起用
    private int secondaryColorRes = 0;
    //标题和副标题同时显示时标题的底部内边距
    private int titleSubtitlePadding = 0;
    //是否响应点击事件
    private boolean selectable = true;
    // 当前的点击选中效果drawable
    private VListItemSelectorDrawable itemSelectorDrawable;
    // 当前的语言
    private String currentLanguage;

    /**
     * Passes defStyleAttr 0, so only the theme and the layout attributes style the view.
     */
    public VGridContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The steps run in a fixed order: super, the uiType default, the padding and language
     * snapshots, then the attributes, each of which calls a setter that may build child views.
     */
    public VGridContent(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        uiType = 1;
        VRomVersionUtils.isDomesticStyle16(this.bridge);
        titleSubtitlePadding = VResUtils.getDimensionPixelSize(context,R.dimen.torviria_vlistitem_title_subtitle_font_padding_rom13_5);
        // Stored so that onConfigurationChanged can tell when the language really changes and only
        // then adjust line spacing again.
        currentLanguage = Locale.getDefault().getLanguage();
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VGridContent, defStyleAttr, 0);
        // uiType is read before the widget attributes because setWidgetType and setWidgetLayout
        // ignore calls while uiType is 1.
        if (ta.hasValue(R.styleable.VGridContent_ui_type)) {
            uiType = ta.getInt(R.styleable.VGridContent_ui_type, 1);
            if(uiType == 2){
                // Applies only if titleView already exists at this point; for ui_type 2 the title
                // becomes 16sp at weight 500 overseas, and 14sp with the weight-60 helper
                // otherwise.
                if(titleView != null){
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, VReflectionUtils.isOverSeas()?16:14);
                    if(VReflectionUtils.isOverSeas()){
                        VTextWeightUtils.setTextWeightCustom(titleView,500);
                    } else {
                        VTextWeightUtils.setTextWeight60(titleView);
                    }
                }
            }
        }
        if(ta.hasValue(R.styleable.VGridContent_icon)){
            int icon = ta.getResourceId(R.styleable.VGridContent_icon, 0);
            setIcon(VResUtils.getDrawable(bridge, icon));
        }
        // The size is read as a plain int in dp; values of zero or below, including the -1
        // default, are skipped, and setIconSize converts the rest to pixels.
        if(ta.hasValue(R.styleable.VGridContent_icon_size)){
            int iconSize = ta.getInt(R.styleable.VGridContent_icon_size,-1);
            if(iconSize > 0){
                setIconSize(iconSize);
            }
        }
        if(ta.hasValue(R.styleable.VGridContent_title)){
            setTitle(ta.getText(R.styleable.VGridContent_title));
        }
        if(ta.hasValue(R.styleable.VGridContent_subtitle)){
            setSubtitle(ta.getText(R.styleable.VGridContent_subtitle));
        }
        // Type 4 goes through setWidgetLayout, but only when widgetLayout is also given; type 4
        // without a layout does nothing, and any other type goes to setWidgetType.
        if(ta.hasValue(R.styleable.VGridContent_contentWidgetType)){
            int widgetType = ta.getInt(R.styleable.VGridContent_contentWidgetType, 1);

            if (widgetType == 4) {
                if (ta.hasValue(R.styleable.VGridContent_widgetLayout)) {
                    setWidgetLayout(widgetType, ta.getResourceId(R.styleable.VGridContent_widgetLayout, 0));
                }
            } else {
                setWidgetType(widgetType);
            }
        }
        // An explicit false overrides the field default of true and leaves no selector, and later
        // showItemSelector calls then clear the background.
        if(ta.hasValue(R.styleable.VGridContent_showItemSelector)){
            selectable = ta.getBoolean(R.styleable.VGridContent_showItemSelector, false);
            if(selectable){
                refreshItemSelector();
            }
        }
        // The colour goes to showItemSelector, which treats -1 as no colour given and keeps the
        // drawable's default.
        if(ta.hasValue(R.styleable.VGridContent_showItemSelectorColor)){
            int selectorColor = ta.getColor(R.styleable.VGridContent_showItemSelectorColor, -1);
            showItemSelector(selectorColor);
        }
        // A nonzero card style turns off colorTarget recolouring before setCardStyle runs; a value
        // of 0 leaves both alone.
        if (ta.hasValue(R.styleable.VGridContent_vlistitem_card_style)) {
            int state = ta.getInt(R.styleable.VGridContent_vlistitem_card_style, 0);
            if(state != 0){
                useColorTarget = false;
                setCardStyle(state);
            }
        }
        // Only a true value changes anything, switching the title and summary to the platform ids.
        if(ta.hasValue(R.styleable.VGridContent_isNativeId)){
            isNativeId = ta.getBoolean(R.styleable.VGridContent_isNativeId, false);
            if(isNativeId){
                setNativeId(true);
            }
        }
        // The TypedArray is recycled only after every attribute above has been read.
        ta.recycle();
    }

    /**
     * Posts the runnable to the text view's queue, so it runs after the current pass; a null view
     * is skipped.
     */
    private void setAutoTextChange(TextView textView) {
        if(textView != null){
            textView.post(new IndexedRunnable(7, this, textView));
        }
    }

    /**
     * 显示背景点击效果
     * @param selectColor //-1代表未设
     */
    public final void showItemSelector(final int selectColor) {
        final ContextBridge bridge = this.bridge;
        if(!hasBridge(bridge)){
            return;
        }
        // If not selectable, the colour argument is ignored and the background is removed.
        if(selectable){
            setClickable(true);
            VListItemSelectorDrawable itemSelectorDrawable = this.itemSelectorDrawable;
            // A new drawable gets the colour through its constructor; an existing one is
            // recoloured only when no customColor is set and a real colour (not -1) was passed.
            if(itemSelectorDrawable == null){
                if(selectColor == -1){
                    itemSelectorDrawable = new VListItemSelectorDrawable(bridge);
                } else {
                    itemSelectorDrawable = new VListItemSelectorDrawable(bridge, selectColor);
                }
            } else {
                if(!customColor && selectColor != -1){
                    itemSelectorDrawable.setColor(ColorStateList.valueOf(selectColor));
                }
            }
            itemSelectorDrawable.setBackgroundDrawableColor(ColorStateList.valueOf(VResUtils.getColor(bridge, -1)));
            // Kept in the field so that later calls, configuration changes and visibility changes
            // update this same drawable and do not create a new one.
            this.itemSelectorDrawable = itemSelectorDrawable;
            setBackground(this.itemSelectorDrawable);
        } else {
            if(VLogUtils.sIsDebugOn){
                VLogUtils.d("vlistitem_6.1.0.3", "showListItemSelector, but mIsSelectable is false");
            }
            setBackground(null);
        }
    }

    /**
     * 更新圆角大小
     */
    public final void updateCardRadius() {
        final ContextBridge bridge = this.bridge;
        if(!hasBridge(bridge)){
            return;
        }
        // With followFillet off the radius is left as it is; setFollowFillet calls this again when
        // the flag is turned back on.
        if (!followFillet) {
            return;
        }
        int newRadius;
        // Because && binds tighter than ||, the style-based fillet is used for (domestic and
        // merged ROM 15 or later) or for anything newer than VOS 6.0; otherwise the system level
        // is mapped by the table below.
        if (!VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(bridge) >= 15 || VRomVersionUtils.isGreaterThanVos6_0(bridge)){
            newRadius = VThemeIconUtils.getFilletByStyle(bridge, 100, followFillet);
        } else {
            int systemFilletLevel = VThemeIconUtils.getSystemFilletLevel();
            // Level 0 gives 4dp, 2 gives 17dp, 3 gives 24dp, and any other level, including 1,
            // gives 12dp; for example, level 3 at density 3.0 gives 72px.
            switch (systemFilletLevel) {
                case 2 -> newRadius = VPixelUtils.dp2Px(bridge, 17);
                case 3 -> newRadius = VPixelUtils.dp2Px(bridge, 24);
                case 0 -> newRadius = VPixelUtils.dp2Px(bridge, 4);
                default -> newRadius = VPixelUtils.dp2Px(bridge, 12);
            }
        }
        if(VLogUtils.sIsDebugOn){
            VLogUtils.d("vlistitem_6.1.0.3","newRadius:"+newRadius+" mCurrentRadius:"+currentRadius+" mCardStyle:"+cardStyle);
        }
        // Corners are repainted only when the radius changes, only for a card style other than 0,
        // and only while pendingRadius still equals the default, so an explicitly set radius is
        // kept.
        if(newRadius != currentRadius){
            currentRadius = newRadius;
            if(cardStyle != 0){
                if(pendingRadius == defaultCornerRadius){
                    // Card style 1 sets all four flags, style 2 sets only the first pair and style
                    // 3 sets only the second pair.
                    updateCornerRadius(newRadius, cardStyle == 2 || cardStyle == 1,
                            cardStyle == 2 || cardStyle == 1,
                            cardStyle == 3 ||  cardStyle == 1,
                            cardStyle == 3 ||  cardStyle == 1);
                }
            }
        }
    }

    @Override
    public final void releaseResources() {

    }

    @Override
    public final void ensureIconView() {
        final ContextBridge bridge = this.bridge;
        if(!hasBridge(bridge)){
            return;
        }
        // Created once and hidden; setIcon makes it visible once a drawable is given, and
        // setCustomIconView swaps it out.
        if (iconView == null) {
            iconView = new ImageView(bridge);
            iconView.setId(android.R.id.icon);
            iconView.setVisibility(View.GONE);
            // New views start enabled, so the state only needs copying when this item is disabled.
            if (!isEnabled()) {
                setViewEnabled(iconView, isEnabled());
            }
            final ListLayoutParams layoutParams = createLayoutParams();
            addView(iconView, layoutParams);
        }
    }

    @Override
    public final void updateItemSelector() {
        if(!hasBridge(this.bridge)){
            return;
        }
        final boolean selectable = this.selectable;
        final ContextBridge bridge = this.bridge;
        if(!hasBridge(bridge)){
            return;
        }
        // Both colour ids are reset to -1 on each call, and onConfigurationChanged later resolves
        // these same ids.
        primaryColorRes = -1;
        secondaryColorRes = -1;
        int color1 = VResUtils.getColor(bridge, primaryColorRes);
        int color2 = VResUtils.getColor(bridge, secondaryColorRes);
        VListItemSelectorDrawable itemSelectorDrawable = this.itemSelectorDrawable;
        // The first call creates the drawable with the current card style and selectable flag and
        // makes the view clickable; later calls only update its radius type.
        if(itemSelectorDrawable == null){
            setClickable(true);
            itemSelectorDrawable = new VListItemSelectorDrawable(bridge, cardStyle, selectable);
            this.itemSelectorDrawable = itemSelectorDrawable;
        } else {
            itemSelectorDrawable.setRadiusType(cardStyle);
        }
        // Resolved colours are applied only without customColor and only if at least one of them
        // is nonzero.
        if(!customColor && (color1 != 0 || color2 != 0)){
            itemSelectorDrawable.setColor(ColorStateList.valueOf(color1));
            itemSelectorDrawable.setBackgroundDrawableColor(ColorStateList.valueOf(color2));
        }
        // Unlike refreshItemSelector, the background is kept even when not selectable; only the
        // drawable's select state is switched.
        itemSelectorDrawable.setSelectState(selectable);
        setBackground(this.itemSelectorDrawable);
    }

    @Override
    public final void refreshItemSelector() {
        if(!hasBridge(this.bridge)){
            return;
        }
        // With -1, showItemSelector keeps the drawable's default colours.
        if (this.selectable) {
            showItemSelector(-1);
        } else {
            setBackground(null);
        }
    }

    @Override
    public final void resetBackground() {

    }

    @Override
    public final void ensureSubtitleView() {
        // Built once and kept GONE; setSubtitle creates it only for non-empty text.
        if (subtitleView == null) {
            subtitleView = new ClickableSpanTextView(bridge, null);
            subtitleView.setId(R.id.subtitle);
            subtitleView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setViewEnabled(subtitleView, false);
            }
            // Subtitle text is 12sp overseas and 10sp otherwise, two sp below the title sizes set
            // in ensureContentViews.
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,VReflectionUtils.isOverSeas()?12:10);
            // The resolved id is stored in subtitleColorRes, so later colour refreshes use the
            // same resource.
            subtitleColorRes = VGlobalThemeUtils.getGlobalIdentifier(bridge, R.color.torviria_vlistitem_subtitle_color_rom13_0, customColor, "vigour_preference_summary_ex_text_color", "color", "vivo");
            subtitleView.setTextColor(VResUtils.getColor(bridge, subtitleColorRes));
            VTextUtils.adjustLineSpace(bridge,subtitleView, 4.5f);
            if(VReflectionUtils.isOverSeas()){
                VTextWeightUtils.setTextWeightCustom(subtitleView, 400);
            } else {
                VTextWeightUtils.setTextWeight55(subtitleView);
            }
            subtitleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            subtitleView.setTextDirection(TEXT_DIRECTION_LOCALE);
            final ListLayoutParams layoutParams = createLayoutParams();
            addView(subtitleView, layoutParams);
        }
    }

    @Override
    public final void clearContentViews() {

    }


    @Override
    public View getCustomWidget() {
        return super.getCustomWidget();
    }

    @Override
    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public TextView getSubtitleView() {
        return super.getSubtitleView();
    }

    @Override
    public TextView getSummaryView() {
        return super.getSummaryView();
    }

    @Override
    public View getSwitchView() {
        return this.switchView;
    }

    @Override
    public ImageView getArrowView() {
        return super.getArrowView();
    }



    /**
     * Half of the measured width left after startWidth, minus endWidth; for example, width 1000,
     * startWidth 200 and endWidth 50 give 800 × 0.5 − 50 = 350. It only has meaning after a
     * measure pass.
     */
    public float getWidgetMaxWidth(){
        return (this.getMeasuredWidth() - this.startWidth) * 0.5f - this.endWidth;
    }

    @Override
    public final void ensureContentViews() {
        final ContextBridge bridge = this.bridge;
        if(!hasBridge(bridge)){
            return;
        }
        // Each call resets currentRadius and pendingRadius to the default dimension, even when
        // titleView already exists, which replaces any radius set earlier by updateCardRadius.
        float defaultCornerRadius = VResUtils.getDimensionPixelSize(bridge, R.dimen.torviria_vlistitem_card_style_corner);
        this.defaultCornerRadius = defaultCornerRadius;
        currentRadius = defaultCornerRadius;
        pendingRadius = defaultCornerRadius;
        if (titleView == null) {
            titleView = new ClickableSpanTextView(bridge, null);
            // The platform title id is used when native ids are requested or the native style
            // applies; setNativeId can switch it later.
            if (isNativeId || isNativeStyle(bridge)) {
                titleView.setId(android.R.id.title);
            } else {
                titleView.setId(R.id.title);
            }
            titleView.setVisibility(View.GONE);
            if (!isEnabled()) {
                setViewEnabled(titleView, false);
            }
            // Title text is 14sp overseas and 12sp otherwise.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, VReflectionUtils.isOverSeas() ? 14 : 12);
            int titleColorRes = (VListBase.isNewRom || VListBase.isRom14) ? R.color.torviria_vlistitem_content_title_color_rom14_0 : R.color.torviria_vlistitem_content_title_color_rom13_0;
            this.titleColorRes = VGlobalThemeUtils.getGlobalIdentifier(this.bridge, titleColorRes, customColor, "vigour_text_color_primary_light", "color", "vivo");
            titleView.setTextColor(VResUtils.getColor(bridge, this.titleColorRes));
            VTextUtils.adjustLineSpace(bridge,titleView, 4.5f);
            if(VReflectionUtils.isOverSeas()){
                VTextWeightUtils.setTextWeightCustom(titleView, 500);
            } else {
                VTextWeightUtils.setTextWeight60(titleView);
            }
            titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            titleView.setTextDirection(TEXT_DIRECTION_LOCALE);
            final ListLayoutParams layoutParams = createLayoutParams();
            addView(titleView, layoutParams);
        }
        final ContextBridge bridge1 = this.bridge;
        if (!hasBridge(bridge1)){
            return ;
        }
        // The arrow is built only for ui types other than 1, and only once.
        if(uiType != 1){
            if (arrowView == null) {
                arrowView = new ImageView(bridge1);
                arrowView.setId(R.id.arrow);
                arrowView.setVisibility(View.GONE);
                if (!isEnabled()) {
                    setViewEnabled(arrowView, false);
                }
                // The arrow resource is picked in order: newer than VOS 6.0 first, then ROM 14,
                // else the ROM 13 default.
                int tempArrowRes = R.drawable.torviria_vlistitem_icon_arrow_normal_rom13_0;
                if(VRomVersionUtils.isGreaterThanVos6_0(bridge1)){
                    tempArrowRes = R.drawable.torviria_vlistitem_content_icon_arrow_right_normal_vos7_0;
                }else if(VListBase.isRom14){
                    tempArrowRes = R.drawable.torviria_vlistitem_content_icon_arrow_right_normal_rom14_0;
                }
                int arrowRes;
                // Without customColor on ROM 14, the resource drawable (tinted unless the domestic
                // style is 16) is given as the default drawable for the font symbol lookup.
                if(!customColor && VListBase.isRom14){
                    arrowRes = tempArrowRes;
                    this.arrowDrawableRes = arrowRes;
                    Drawable tempArrowDrawable = VResUtils.getDrawable(bridge1, tempArrowRes);
                    if(!VRomVersionUtils.isDomesticStyle16(bridge1)){
                        arrowColorRes = R.color.torviria_vlistitem_arrow_color_rom13_0;
                        tempArrowDrawable = VViewUtils.tintDrawableColor(tempArrowDrawable, ColorStateList.valueOf(VResUtils.getColor(bridge1, arrowColorRes)), PorterDuff.Mode.SRC_IN);
                    }
                    FontSymbolSupport mManager = FontSymbolSupport.getInstance();
                    AttributeBuilder builder = new AttributeBuilder();
                    builder.symbolCode = 1074472;
                    builder.symbolType = SymbolType.VLISTITEM_ARROW;
                    builder.colorType = ColorType.ICON_G6;
                    builder.applyColor = true;
                    builder.applySymbol = true;
                    builder.defaultDrawable = tempArrowDrawable;
                    Drawable arrowDrawable = (Drawable) mManager.getSymbolDrawable(bridge1, builder, false, false);
                    arrowView.setImageDrawable(arrowDrawable);
                } else {
                    // Otherwise the resource is looked up through the global theme and set
                    // directly, with no tint or symbol.
                    arrowRes = VGlobalThemeUtils.getGlobalIdentifier(this.bridge, tempArrowRes, true, "vigour_ic_btn_arrow_light", "drawable", "vivo");
                    arrowDrawableRes = arrowRes;
                    arrowView.setImageResource(arrowRes);
                }
                final ListLayoutParams layoutParams = createLayoutParams();
                addView(arrowView, layoutParams);
            }
        }
    }


    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final ContextBridge bridge = this.bridge;
        if(!hasBridge(bridge)){
            configHolder.getClass();
            return;
        }
        // colorDirty is cleared right away, so the selector and colorTarget are recoloured once
        // for each time it is set.
        if(colorDirty){
            colorDirty = false;
            if(itemSelectorDrawable != null){
                int color1 = VResUtils.getColor(bridge, primaryColorRes);
                int color2 = VResUtils.getColor(bridge, secondaryColorRes);
                if(!customColor && (color1 != 0 || color2 != 0)){
                    itemSelectorDrawable.setColor(ColorStateList.valueOf(color1));
                    itemSelectorDrawable.setBackgroundDrawableColor(ColorStateList.valueOf(color2));
                }else if(!customColor && VRomVersionUtils.isDomesticStyle15(bridge) && cardStyle != 0){
                    itemSelectorDrawable.setColor(ColorStateList.valueOf(VResUtils.getColor(bridge,com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_card_click_background)));
                    itemSelectorDrawable.setBackgroundDrawableColor(ColorStateList.valueOf(VResUtils.getColor(bridge,com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_card_default_background)));
                }
                itemSelectorDrawable.updateIndicatorColor(bridge);
                setBackground(itemSelectorDrawable);
            }
            if(useColorTarget ){
                colorTarget.setColor(VResUtils.getColor(bridge, colorTargetRes));
            }
        }

        // Line spacing of the title, subtitle and summary is adjusted again only when the new
        // language is non-empty and differs from the stored one.
        String newLanguage = newConfig.locale.getLanguage();
        if (VStringUtils.isNotEmpty(newLanguage) && !newLanguage.equals(currentLanguage)) {
            currentLanguage = newLanguage;
            // 语言发生变化，重新执行 VTextUtils.adjustLineSpace
            VTextUtils.adjustLineSpace(bridge,titleView, 4.5f);
            VTextUtils.adjustLineSpace(bridge,subtitleView, 4.5f);
            VTextUtils.adjustLineSpace(bridge,summaryView, 4.5f);
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        final ContextBridge bridge = this.bridge;
        if(!hasBridge(bridge)){
            return;
        }
        // When the view becomes visible again, it recomputes the radius, since the fillet level
        // may have changed while hidden, and brings back the active selector state if the view is
        // selected.
        if(visibility == View.VISIBLE){
            updateCardRadius();
            updateViewState();
            if (isSelected() && getBackground() != null && this.itemSelectorDrawable != null && selectable) {
                this.itemSelectorDrawable.setSelectorActive(isSelected());
            }
        }
    }

    @Override
    public void setWidgetType(int widgetType) {
        // Ignored while uiType is 1, matching the constructor's widget-type handling.
        if (uiType != 1) {
            super.setWidgetType(widgetType);
        }
    }

    @Override
    public final void setWidgetLayout(final int type, int resId) {
        // Ignored while uiType is 1.
        if (uiType != 1) {
            super.setWidgetLayout(type, resId);
        }
    }

    @Override
    public void setCustomWidgetView(View customView) {
        // Ignored while uiType is 1, so the custom view is not attached.
        if (uiType != 1) {
            super.setCustomWidgetView(customView);
        }
    }

    /**
     * Left empty, so calls that set the arrow colour, loading, badge, descriptive title, text
     * widget or navigation icon have no effect on this view.
     */
    @Override
    public void setArrowBlueWidgetColor(ColorStateList csl) {

    }

    @Override
    public void setLoadingVisible(boolean visible) {

    }

    @Override
    public void setBadgeVisible(boolean visible) {

    }

    @Override
    public void setDescriptiveTitle(CharSequence title) {

    }

    @Override
    public void setTextWidgetStr(String str) {

    }

    @Override
    public void setTextWidgetColor(ColorStateList csl) {

    }

    @Override
    public void setNaviIcon(Drawable icon) {

    }

    @Override
    public void setCustomNaviIconView(ImageView icon) {

    }

    @Override
    public void setNaviIconSize(int sizeDp) {

    }

    /**
     * 设置是否响应点击事件
     * @param selectable true响应 false 不响应
     */
    public void setSelectable(boolean selectable){
        if(!hasBridge(this.bridge)){
            return;
        }
        // Acts only on a real change; updateItemSelector then keeps the background and only
        // switches the drawable's select state.
        if (this.selectable != selectable) {
            this.selectable = selectable;
            updateItemSelector();
        }
    }


    @Override
    public void setSubTitleColorResId(int colorResId) {
        final ContextBridge bridge = this.bridge;
        if(!hasBridge(bridge)){
            return;
        }
        super.setSubTitleColorResId(colorResId);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        final ContextBridge bridge = this.bridge;
        if(!hasBridge(bridge)){
            return;
        }
        // Empty text never creates the view; if a view already exists it is hidden, and the title
        // padding is recomputed.
        if (!TextUtils.isEmpty(subtitle)) {
            ensureSubtitleView();
        }
        if (subtitleView != null) {
            subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
            subtitleView.setText(subtitle);
            updateTitlePosition();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        final ContextBridge bridge = this.bridge;
        if(!hasBridge(bridge)){
            return;
        }
        super.setTitle(title);
    }

    @Override
    public void setTitleColorResId(int colorResId) {
        final ContextBridge bridge = this.bridge;
        if(!hasBridge(bridge)){
            return;
        }
        super.setTitleColorResId(colorResId);
    }

    @Override
    public void setTitleViewEllipsize(TextUtils.TruncateAt where) {
        final ContextBridge bridge = this.bridge;
        if(!hasBridge(bridge)){
            return;
        }

        if (titleView != null) {
            // Ellipsizing needs a single line, so the title is limited to one line first.
            titleView.setMaxLines(1);
            titleView.setEllipsize(where);
        }
    }

    @Override
    public final void setWidgetViewAt(int index, View widgetView) {
        if (uiType != 1) {
            super.setWidgetViewAt(index, widgetView);
        }
    }

    @Override
    public final void updateTitlePosition() {
        final ContextBridge bridge = this.bridge;
        if(!hasBridge(bridge)){
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vlistitem_6.1.0.3", "updateTitlePosition " + titleView.getText() + ",mSubtitleView=" + subtitleView);
        }
        if (titleView != null && subtitleView != null) {
            // The gap is used only when both views are visible: font padding is turned off and
            // titleSubtitlePadding is added below the title; otherwise both go back to their
            // defaults.
            boolean allShow = titleView.getVisibility() == View.VISIBLE && subtitleView.getVisibility() == View.VISIBLE;
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_6.1.0.3", "updateTitlePosition " + titleView.getText() + " allShow");
            }
            if (allShow) {
                titleView.setIncludeFontPadding(false);
                titleView.setPadding(0, 0, 0, titleSubtitlePadding);
            } else {
                titleView.setIncludeFontPadding(true);
                titleView.setPadding(0, 0, 0, 0);
            }
        } else {
            if (titleView != null) {
                titleView.setIncludeFontPadding(true);
                titleView.setPadding(0, 0, 0, 0);
            }
        }
    }

    public void setSymbolIconSize(int localIconSize) {
        final ContextBridge bridge = this.bridge;
        if (hasBridge(bridge)) {
            ensureIconView();
            int localIconSizePx = VPixelUtils.dp2Px(bridge, localIconSize);
            // The pixel size is computed from dp in the same way as in setIconSize, but is applied
            // through viewAutoSize.
            VViewUtils.viewAutoSize(iconView, localIconSizePx, localIconSizePx, -1);
            VViewUtils.setScaleType(iconView, ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    public void setFollowFillet(boolean followFillet) {
        if(!hasBridge(this.bridge)){
            return;
        }
        // Acts only on a change; turning the flag off leaves the current radius, because
        // updateCardRadius then returns early.
        if(this.followFillet != followFillet){
            this.followFillet = followFillet;
            updateCardRadius();
        }
    }

    @Override
    public void setIcon(Drawable icon) {
        if(!hasBridge(this.bridge)){
            return;
        }
        ensureIconView();
        // A null icon hides the view and does not remove it.
        VViewUtils.setVisibility(iconView, icon == null ? View.GONE : View.VISIBLE);
        VViewUtils.setImageDrawable(this.iconView, icon);
    }

    @Override
    public void setIconSize(int sizeDp) {
        ContextBridge bridge = this.bridge;
        if(!hasBridge(bridge)){
            return;
        }
        ensureIconView();
        // For example, 24dp at density 3.0 becomes a 72px square.
        int sizePx = VPixelUtils.dp2Px(bridge, sizeDp);
        VViewUtils.setWidthHeight(iconView, sizePx, sizePx);
        VViewUtils.setScaleType(iconView, ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void setCustomIconView(ImageView iconView) {
        final ContextBridge bridge = this.bridge;
        if(!hasBridge(bridge)){
            return;
        }
        // ensureIconView makes sure there is a view to remove; the argument must not be null, and
        // it keeps its own id or gets android.R.id.icon if it has none.
        ensureIconView();
        if (this.iconView == null) {
            return;
        }
        removeView(this.iconView);
        this.iconView = iconView;
        iconView.setId(iconView.getId() == View.NO_ID ? android.R.id.icon : iconView.getId());
        this.iconView.setVisibility(View.VISIBLE);
        final ListLayoutParams layoutParams = createLayoutParams();
        addView(this.iconView, layoutParams);
    }

    /**
     * Switches the ids of the title and summary views only; views created later read isNativeId on
     * their own.
     */
    public void setNativeId(boolean isRom15) {
        isNativeId = isRom15;
        if(titleView != null){
            titleView.setId(isRom15 ? android.R.id.title : R.id.title);
        }
        if(summaryView != null){
            summaryView.setId(isNativeId ? android.R.id.summary : R.id.summary);
        }
    }
}
