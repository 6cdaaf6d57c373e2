/*
 * Builds a grid-style list entry: an icon, a title, a subtitle, an optional delete icon and an
 * optional function button, all inside a layout managed by VGridEntryContentBaseLayout. The
 * constructor loads padding and size dimensions, reads the VGridEntry XML attributes, and passes
 * each one present to the matching setter. Child views are created lazily by the ensure methods or
 * the setters, then added with base-layout params. A VListItemSelectorDrawable background gives
 * the press and selection effect, and is recoloured on configuration change. Fillet radius and
 * title spacing are recomputed when the view becomes visible or its text changes. Almost every
 * public method returns at once when isValidContext(bridge) fails.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.torviria.widget.button.VButton;
import com.torviria.widget.vclickdrawable.VListItemSelectorDrawable;

import theme.ThemeLayoutParams;

import java.util.Locale;

import app.dispatch3.IndexedRunnable;

/**
 * Many base-class callbacks are overridden with empty bodies here, so those features (navi icon,
 * badge, loading, text widget and others) do nothing on this entry.
 */
public class VGridEntryContent extends VGridEntryContentBaseLayout {
    /**
     * Zero, used as the default style resource, the default resource id for attributes, and the
     * "no colour" value compared against in onConfigurationChanged.
     */
    public static final int DEFAULT_VALUE = 0;
    // Selector相关成员变量
    public VListItemSelectorDrawable selectorDrawable;// 可点击样式
    /**
     * Resource id resolved through VResUtils in onConfigurationChanged; updateSelectorState sets
     * it to -1.
     */
    public int selectorColorResId;//点击区域的颜色
    public int selectorBackgroundColorResId;//点击区域底色
    /**
     * Card corner radius loaded in ensureTitleView; updateFilletRadius compares targetRadius with
     * it before it reapplies corners.
     */
    public float cornerRadius;//圆角块的圆角大小
    /**
     * Starts true in the constructor, so the selector is enabled unless XML or setSelectable turns
     * it off.
     */
    public boolean selectable;// 是否显示ItemSelector
    /**
     * Last seen locale language; onConfigurationChanged compares the new language with it, so line
     * spacing is adjusted only when the language really changes.
     */
    public String language;
    /**
     * Bottom padding added under the title by updateTitlePosition, but only while both title and
     * subtitle are visible.
     */
    public int titleSubtitlePadding = 0;

    public VGridEntryContent(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_VALUE);
    }

    /**
     * Dimensions are read before the attributes are parsed, because setters called from the
     * attribute branches, such as setDeleteViewVisible, need values like deleteSize to already be
     * set.
     */
    public VGridEntryContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, DEFAULT_VALUE);

        VRomVersionUtils.isDomesticStyle16(bridge);
        titleMaxWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_gridentry_title_max_width);
        topBottomPadding = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_gridentry_top_bottom_padding);
        startEndPadding = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_gridentry_start_end_padding);
        titlePaddingTop = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_gridentry_title_padding_top);
        subtitlePaddingTop = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_gridentry_subtitle_padding_top);
        functionPaddingTop = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_gridentry_function_padding_top);
        // Square edge length of the delete icon, used for its layout params.
        deleteSize = VResUtils.getDimensionPixelSize(bridge, R.dimen.torviria_vlistitem_gridentry_delete_size);

        selectorColorResId = DEFAULT_VALUE;
        selectorBackgroundColorResId = DEFAULT_VALUE;
        titleSubtitlePadding = 0;
        selectable = true;
        titleSubtitlePadding = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_title_subtitle_font_padding_rom13_5);
        language = Locale.getDefault().getLanguage();
        // Attributes are handled in order. showItemSelector is read before showItemSelectorColor,
        // so a fixed colour is applied only when the selectable flag it leaves behind is still
        // true.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VGridEntry, defStyleAttr, DEFAULT_VALUE);
        if (ta.hasValue(R.styleable.VGridEntry_icon)) {
            int iconRes = ta.getResourceId(R.styleable.VGridEntry_icon, DEFAULT_VALUE);
            Drawable iconDrawable = VResUtils.getDrawable(bridge, iconRes);
            setIcon(iconDrawable);
        }

        if (ta.hasValue(R.styleable.VGridEntry_icon_size)) {
            // A missing or non-positive value is ignored. A positive value is a dp count that
            // setIconSize converts to pixels.
            int iconSize = ta.getInt(R.styleable.VGridEntry_icon_size, -1);
            if (iconSize > 0) {
                setIconSize(iconSize);
            }
        }

        if (ta.hasValue(R.styleable.VGridEntry_title)) {
            CharSequence title = ta.getText(R.styleable.VGridEntry_title);
            setTitle(title);
        }

        if (ta.hasValue(R.styleable.VGridEntry_subtitle)) {
            CharSequence subtitle = ta.getText(R.styleable.VGridEntry_subtitle);
            setSubtitle(subtitle);
        }

        // If the attribute is false, selectable becomes false and no selector is built here. The
        // showItemSelectorColor branch below would then clear the background.
        if (ta.hasValue(R.styleable.VGridEntry_showItemSelector)) {
            selectable = ta.getBoolean(R.styleable.VGridEntry_showItemSelector, false);
            if (selectable) {
                applySelectorBackground();
            }
        }

        if (ta.hasValue(R.styleable.VGridEntry_showItemSelectorColor)) {
            // When the colour attribute is present, -1 is only the fallback. showListItemSelector
            // treats -1 as "no fixed colour" and builds a default-coloured drawable.
            int drawableColor = ta.getColor(R.styleable.VGridEntry_showItemSelectorColor, -1);
            showListItemSelector(drawableColor);
        }

        if (ta.hasValue(R.styleable.VGridEntry_vlistitem_card_style)) {
            // 设置卡片样式
            int resCardStyle = ta.getInt(R.styleable.VGridEntry_vlistitem_card_style, 0);
            // Only non-zero card styles are applied, with cardStyleEnabled reset to false first. A
            // style of 0 leaves the base-class state as it was.
            if (resCardStyle != 0) {
                cardStyleEnabled = false;
                setCardStyle(resCardStyle);
            }
        }

        if (ta.hasValue(R.styleable.VGridEntry_isNativeId)) {
            isNativeId = ta.getBoolean(R.styleable.VGridEntry_isNativeId, false);
            // Only a true value is forwarded, so setNativeId can switch already-created title and
            // summary views to the android.R ids.
            if (isNativeId) {
                setNativeId(true);
            }
        }

        if (ta.hasValue(R.styleable.VGridEntry_showDelete)) {
            boolean showDelete = ta.getBoolean(R.styleable.VGridEntry_showDelete, false);
            setDeleteViewVisible(showDelete);
        }

        if (ta.hasValue(R.styleable.VGridEntry_function_title)) {
            CharSequence functionTitle = ta.getText(R.styleable.VGridEntry_function_title);
            setFunctionButtonTitle(functionTitle);
        }
        // The TypedArray must be recycled after the last read; no attribute can be read after this
        // line.
        ta.recycle();
    }

    /**
     * Posts work to the text view's message queue, so it runs later on the UI thread instead of
     * right away. A null view is ignored.
     */
    private void setAutoTextChange(TextView textView) {
        if (textView != null) {
            textView.post(new IndexedRunnable(8, this, textView));
        }
    }

    /**
     * Pass -1 for default colours, or an ARGB colour to fix the press colour. When selectable is
     * false the background is removed instead.
     */
    public final void showListItemSelector(final int fixedSelectorColor) {
        // 当前上下文是否有效
        if (!isValidContext(bridge)) {
            return;
        }
        if (selectable) {
            setClickable(true);
            // The first call creates the drawable. Later calls reuse it, and recolour it only for
            // an explicit colour while useDefaultColors is false.
            if (selectorDrawable == null) {
                if (fixedSelectorColor == -1) {
                    // 初始化点击效果对象
                    selectorDrawable = new VListItemSelectorDrawable(bridge);
                } else {
                    // 按照录入的颜色初始化点击效果对象
                    selectorDrawable = new VListItemSelectorDrawable(bridge, fixedSelectorColor);
                }
            } else {
                if (!useDefaultColors && fixedSelectorColor != -1) {
                    selectorDrawable.setColor(ColorStateList.valueOf(fixedSelectorColor));
                }
            }
            selectorDrawable.setBackgroundDrawableColor(ColorStateList.valueOf(VResUtils.getColor(bridge, -1)));
            // The same drawable object is set as the background again on every call, even when it
            // is reused.
            setBackground(selectorDrawable);
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_6.1.0.3", "showListItemSelector, but mIsSelectable is false");
            }
            setBackground(null);
        }
    }

    /**
     * Works only while followFillet is true. Maps the system fillet level to a pixel radius and
     * pushes it to the corners only when it differs from currentRadius.
     */
    public final void updateFilletRadius() {
        // 当前上下文是否有效
        if (!isValidContext(bridge)) {
            return;
        }
        if (followFillet) {
            int newRadius;
            // The level table applies when the ROM is overseas or its merged version is below 15,
            // and it is not newer than Vos 6.0. Otherwise the radius comes from
            // VThemeIconUtils.getFilletByStyle.
            if ((VReflectionUtils.isOverSeas() || !(VRomVersionUtils.getMergedRomVersion(bridge) >= 15)) && !VRomVersionUtils.isGreaterThanVos6_0(bridge)) {
                int filletLevel = VThemeIconUtils.getSystemFilletLevel();
                // Level 0 gives 4dp, level 2 gives 17dp, level 3 gives 24dp, and level 1 or any
                // unknown level gives 12dp. Each is converted to pixels with dp2Px.
                switch (filletLevel) {
                    case 0:
                        newRadius = VPixelUtils.dp2Px(bridge,   4);
                        break;
                    case 2:
                        newRadius = VPixelUtils.dp2Px(bridge,   17);
                        break;
                    case 3:
                        newRadius = VPixelUtils.dp2Px(bridge,   24);
                        break;
                    case 1:
                    default:
                        newRadius = VPixelUtils.dp2Px(bridge,   12);
                        break;
                }
            } else {
                newRadius = VThemeIconUtils.getFilletByStyle(bridge, 100, followFillet);
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_6.1.0.3", "newRadius:" + newRadius + " mCurrentRadius:" + currentRadius + " mCardStyle:" + cardStyle);
            }
            if (newRadius != currentRadius) {
                // currentRadius is stored before the early return, so a later call with the same
                // radius will not reapply corners even if the card style changes.
                currentRadius = newRadius;
                // Corners are not updated when no card style is set, or when targetRadius has
                // moved away from the card corner radius loaded in ensureTitleView.
                if (cardStyle == 0 || targetRadius != cornerRadius) {
                    return;
                }
                // The four flags come from the card style. Style 1 sets all four arguments true,
                // style 2 sets only the first two, style 3 sets only the last two, and any other
                // non-zero style sets none.
                updateCornerRadius(currentRadius, cardStyle == 2 || cardStyle == 1, cardStyle == 2 || cardStyle == 1, cardStyle == 3 || cardStyle == 1, cardStyle == 3 || cardStyle == 1);
            }
        }
    }

    @Override
    public final void onPreBind() {
        
    }

    @Override
    public final void ensureIconView() {
        // 当前上下文是否有效
        if (!isValidContext(bridge)) {
            return;
        }
        // Created once and hidden until setIcon gives it a drawable. A disabled entry passes its
        // disabled state to the new view right away.
        if (iconView == null) {
            iconView = new ImageView(bridge);
            iconView.setId(android.R.id.icon);
            iconView.setVisibility(GONE);
            if (!isEnabled()) {
                applyEnabledState(iconView, isEnabled());
            }
            ThemeLayoutParams iconParams = VGridEntryContentBaseLayout.createLayoutParams();
            addView(iconView, iconParams);
        }
    }

    // 更新ITEM点击的样式
    @Override
    public final void updateSelectorState() {
        // 当前上下文是否有效
        if (!isValidContext(bridge)) {
            return;
        }
        if (isValidContext(bridge)) {
            boolean isSelectable = selectable;
            if (isValidContext(bridge)) {
                // Both colour ids are set to -1 before they are resolved. onConfigurationChanged
                // later resolves the same -1 ids.
                selectorColorResId = -1;
                selectorBackgroundColorResId = -1;
                int selectorColor = VResUtils.getColor(bridge, -1);
                int backgroundColor = VResUtils.getColor(bridge, selectorBackgroundColorResId);

                // A new drawable is built from the card style and the selectable flag. An existing
                // one only has its radius type updated to the current card style.
                if (selectorDrawable == null) {
                    setClickable(true);
                    selectorDrawable = new VListItemSelectorDrawable(bridge, cardStyle, isSelectable);
                } else {
                    selectorDrawable.setRadiusType(cardStyle);
                }

                // Explicit colours are applied only when the theme is not forced to defaults and
                // at least one resolved colour is non-zero.
                if (!useDefaultColors && (selectorColor != 0 || backgroundColor != 0)) {
                    selectorDrawable.setColor(ColorStateList.valueOf(selectorColor));
                    selectorDrawable.setBackgroundDrawableColor(ColorStateList.valueOf(backgroundColor));
                }
                selectorDrawable.setSelectState(isSelectable);
                setBackground(selectorDrawable);
            }
        }

    }

    // 应用点击效果布局
    @Override
    public final void applySelectorBackground() {
        // 当前上下文是否有效
        if (!isValidContext(bridge)) {
            return;
        }
        // Selectable entries go through showListItemSelector with -1, so they get the default
        // colours; non-selectable entries lose their background.
        if (selectable) {
            showListItemSelector(-1);
        } else {
            setBackground(null);
        }

    }

    @Override
    public final void onRecycle() {
        
    }

    @Override
    public final void ensureSubtitleView() {
        // Works like ensureTitleView but makes no context check, and uses smaller text: 12sp
        // overseas, 10sp otherwise.
        if (subtitleView == null) {
            subtitleView = new ClickableSpanTextView(bridge, null);
            subtitleView.setId(R.id.subtitle);
            subtitleView.setVisibility(GONE);
            if (!isEnabled()) {
                applyEnabledState(subtitleView, false);
            }
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, VReflectionUtils.isOverSeas() ? 12 : 10);
            int colorRes = R.color.torviria_vlistitem_subtitle_color_rom13_0;
            // The global identifier lookup can swap the library colour for a theme-wide summary
            // colour; useDefaultColors is passed along with it.
            subtitleColorRes = VGlobalThemeUtils.getGlobalIdentifier(
                    bridge, colorRes, useDefaultColors,
                    "vigour_preference_summary_ex_text_color", "color", "vivo");
            subtitleView.setTextColor(VResUtils.getColor(bridge, subtitleColorRes));
            VTextUtils.adjustLineSpace(bridge, subtitleView, 4.5f);
            if (VReflectionUtils.isOverSeas()) {
                // Overseas builds use a custom weight of 400; other builds use the fixed weight-55
                // helper.
                VTextWeightUtils.setTextWeightCustom(subtitleView, 400);
            } else {
                VTextWeightUtils.setTextWeight55(subtitleView);
            }
            subtitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            subtitleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            ThemeLayoutParams subtitleParams = VGridEntryContentBaseLayout.createLayoutParams();
            addView(subtitleView, subtitleParams);
        }
    }

    @Override
    public final void onDetach() {
        
    }

    public VButton getFunctionButton() {
        return functionButton;
    }

    public ImageView getDeleteView() {
        return deleteView;
    }

    @Override
    public ImageView getArrowView() {
        return super.getArrowView();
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
        return switchView;
    }

    @Override
    public View getCustomWidget() {
        return super.getCustomWidget();
    }

    /**
     * Half of the width left after the label, minus the end space. For example, a measured width
     * of 1000, labelWidth 200 and endSpace 40 gives 800 × 0.5 − 40 = 360. It is only meaningful
     * after measurement.
     */
    public float getWidgetMaxWidth() {
        return (getMeasuredWidth() - labelWidth) * 0.5f - endSpace;
    }

    /**
     * 确保初始化标题对象
     */
    @Override
    public final void ensureTitleView() {
        // 当前上下文是否有效
        if (!isValidContext(bridge)) {
            return;
        }
        // The three radius fields are reset to the card corner on every call, even when the title
        // view already exists. This makes targetRadius equal cornerRadius, which
        // updateFilletRadius needs before it will update corners.
        cornerRadius = VResUtils.getDimensionPixelSize(bridge,
                R.dimen.torviria_vlistitem_card_style_corner);
        currentRadius = cornerRadius;
        targetRadius = cornerRadius;
        if (titleView == null) {
            titleView = new ClickableSpanTextView(bridge, null);
            // The framework title id is used when native ids are requested or on legacy devices,
            // so code that looks up android.R.id.title can find this view.
            if (isNativeId || isLegacyDevice(bridge)) {
                titleView.setId(android.R.id.title);
            } else {
                titleView.setId(R.id.title);
            }
            titleView.setVisibility(GONE);
            if (!isEnabled()) {
                applyEnabledState(titleView, false);
            }
            // Title text is 14sp overseas and 12sp otherwise, always 2sp larger than the subtitle.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, VReflectionUtils.isOverSeas() ? 14 : 12);
            int colorRes = R.color.torviria_vlistitem_content_title_color_rom13_0;
            // Either ROM 14 flag switches to the ROM 14 title colour before the global theme
            // lookup.
            if (VListBase.isRom14Flag1 || VListBase.isRom14Flag2) {
                colorRes = R.color.torviria_vlistitem_content_title_color_rom14_0;
            }
            titleColorRes = VGlobalThemeUtils.getGlobalIdentifier(
                    bridge, colorRes, useDefaultColors,
                    "vigour_text_color_primary_light", "color", "vivo");
            titleView.setTextColor(VResUtils.getColor(bridge, titleColorRes));
            VTextUtils.adjustLineSpace(bridge, titleView, 4.5f);
            if (VReflectionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(titleView, 500);
            } else {
                VTextWeightUtils.setTextWeight60(titleView);
            }
            titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            titleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            ThemeLayoutParams titleParams = VGridEntryContentBaseLayout.createLayoutParams();
            addView(titleView, titleParams);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 当前上下文是否有效
        if (!isValidContext(bridge)) {
            return;
        }
        // Selector and card colours are re-resolved only when the base layout has marked the
        // configuration dirty, and the flag is cleared first so this block runs once per change.
        if (configDirty) {
            configDirty = false;
            if (selectorDrawable != null) {
                int selectorColor = VResUtils.getColor(bridge, selectorColorResId);
                int backgroundColor = VResUtils.getColor(bridge, selectorBackgroundColorResId);
                // Explicit resolved colours win. Without them, a domestic style 15 card uses the
                // card click and default background colours. Otherwise the drawable keeps its
                // colours and only has its indicator refreshed.
                if (!useDefaultColors && (selectorColor != DEFAULT_VALUE || backgroundColor != DEFAULT_VALUE)) {
                    selectorDrawable.setColor(ColorStateList.valueOf(selectorColor));
                    selectorDrawable.setBackgroundDrawableColor(ColorStateList.valueOf(backgroundColor));
                } else if (!useDefaultColors && VRomVersionUtils.isDomesticStyle15(bridge) && cardStyle != 0) {
                    selectorDrawable.setColor(ColorStateList.valueOf(VResUtils.getColor(bridge, com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_card_click_background)));
                    selectorDrawable.setBackgroundDrawableColor(ColorStateList.valueOf(VResUtils.getColor(bridge, com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_card_default_background)));
                }
                selectorDrawable.updateIndicatorColor(bridge);
                setBackground(selectorDrawable);
            }
            if (cardStyleEnabled) {
                // Card colour is refreshed only when card styling is active.
                colorTarget.setColor(VResUtils.getColor(bridge, primaryColorRes));
            }
        }
        String newLanguage = newConfig.locale.getLanguage();
        // An empty language is ignored. Line spacing is reapplied to all three text views, since
        // the spacing can depend on the language.
        if (VStringUtils.isNotEmpty(newLanguage) && !newLanguage.equals(language)) {
            language = newLanguage;
            VTextUtils.adjustLineSpace(bridge, titleView, 4.5f);
            VTextUtils.adjustLineSpace(bridge, subtitleView, 4.5f);
            VTextUtils.adjustLineSpace(bridge, summaryView, 4.5f);
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // 当前上下文是否有效
        if (!isValidContext(bridge)) {
            return;
        }
        // Each time the entry becomes visible it recomputes the fillet radius and layout state,
        // and restores the selector's active look for a selected, selectable entry whose
        // background is still set.
        if (visibility == VISIBLE) {
            updateFilletRadius();
            updateLayoutState();
            if (isSelected() && getBackground() != null && selectorDrawable != null && selectable) {
                selectorDrawable.setSelectorActive(isSelected());
            }
        }
    }

    @Override
    public final void onDimensionsChanged(int widthMeasureSpec, int heightMeasureSpec) {
        
    }

    @Override
    public void setArrowBlueWidgetColor(ColorStateList mArrowBlueColor) {
        
    }

    @Override
    public void setBadgeVisible(boolean visible) {
        
    }

    /**
     * ensureIconView runs first so there is always an old icon to remove. The new view keeps its
     * own id, or gets android.R.id.icon when it has none (-1), and is shown right away.
     */
    @Override
    public void setCustomIconView(ImageView view) {
        // 当前上下文是否有效
        if (!isValidContext(bridge)) {
            return;
        }
        ensureIconView();
        if (iconView != null) {
            removeView(iconView);
            iconView = view;
            iconView.setId(iconView.getId() == -1 ? android.R.id.icon : iconView.getId());
            iconView.setVisibility(VISIBLE);
            ThemeLayoutParams iconParams = VGridEntryContentBaseLayout.createLayoutParams();
            addView(iconView, iconParams);
        }
    }

    @Override
    public void setCustomNaviIconView(ImageView naviIconView) {
        
    }

    @Override
    public void setCustomWidgetView(View widgetView) {
        
    }

    /**
     * 设置delete图标可见性
     */
    public void setDeleteViewVisible(boolean visible) {
        // 当前上下文是否有效
        if (!isValidContext(bridge)) {
            return;
        }
        if (visible && isValidContext(bridge)) {
            if (deleteView == null) {
                deleteView = new ImageView(bridge);
                deleteView.setId(R.id.delete);
                deleteView.setVisibility(GONE);
                if (!isEnabled()) {
                    applyEnabledState(deleteView, false);
                }
                // 设置图标样式
                int iconRes = R.drawable.torviria_vlistitem_icon_delete;
                Drawable iconDrawable = VResUtils.getDrawable(bridge, iconRes);
                deleteView.setImageDrawable(iconDrawable);
                // Plain ViewGroup params sized deleteSize × deleteSize, unlike the other children,
                // which use base-layout params.
                ViewGroup.LayoutParams deleteLayoutParams = new ViewGroup.LayoutParams(deleteSize, deleteSize);
                addView(deleteView, deleteLayoutParams);
            }
        }
        if (deleteView != null) {
            deleteView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void setDescriptiveTitle(CharSequence descriptiveTitle) {
        
    }

    /**
     * Recomputes the radius only when the flag really changes. Turning it off leaves the current
     * radius in place.
     */
    @Override
    public void setFollowFillet(boolean follow) {
        // 当前上下文是否有效
        if (!isValidContext(bridge)) {
            return;
        }
        if (followFillet != follow) {
            this.followFillet = follow;
            updateFilletRadius();
        }
    }

    /**
     * 设置功能按钮文字
     */
    public void setFunctionButtonTitle(CharSequence title) {
        // 当前上下文是否有效
        if (!isValidContext(bridge)) {
            return;
        }
        if (!TextUtils.isEmpty(title) && isValidContext(bridge)) {
            if (functionButton == null) {
                functionButton = new VButton(bridge, null, 0,
                        com.torviria.widget.button.R.style.VButton_S);
                functionButton.setId(R.id.function);
                functionButton.setVisibility(GONE);
                if (!isEnabled()) {
                    applyEnabledState(functionButton, false);
                }
                ThemeLayoutParams functionParams = VGridEntryContentBaseLayout.createLayoutParams();
                addView(functionButton, functionParams);
            }
        }
        if (functionButton != null) {
            functionButton.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
            functionButton.setText(title);
        }
    }

    /**
     * A null drawable hides the icon view but leaves it attached.
     */
    @Override
    public void setIcon(Drawable icon) {
        // 当前上下文是否有效
        if (!isValidContext(bridge)) {
            return;
        }
        ensureIconView();
        VViewUtils.setVisibility(iconView, icon == null ? GONE : VISIBLE);
        VViewUtils.setImageDrawable(iconView, icon);
    }

    /**
     * The size is in dp. For example, 24 becomes dp2Px(24) pixels for both width and height, and
     * the image is fit-centred.
     */
    @Override
    public void setIconSize(int iconDimenDp) {
        // 当前上下文是否有效
        if (!isValidContext(bridge)) {
            return;
        }
        ensureIconView();
        int iconSize = VPixelUtils.dp2Px(bridge, iconDimenDp);
        VViewUtils.setWidthHeight(iconView, iconSize, iconSize);
        VViewUtils.setScaleType(iconView, ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        
    }

    /**
     * 设置是否使用原生id
     */
    public void setNativeId(boolean isNativeId) {
        this.isNativeId = isNativeId;
        if (titleView != null) {
            titleView.setId(isNativeId ? android.R.id.title : R.id.title);
        }
        if (summaryView != null) {
            summaryView.setId(this.isNativeId ? android.R.id.summary : R.id.summary);
        }
    }

    @Override
    public void setNaviIcon(Drawable icon) {
        
    }

    @Override
    public void setNaviIconSize(int iconDimenDp) {
        
    }

    /**
     * 设置是否可点击
     */
    public void setSelectable(boolean selectable) {
        // 当前上下文是否有效
        if (!isValidContext(bridge)) {
            return;
        }
        if (this.selectable == selectable) {
            return;
        }
        this.selectable = selectable;
        updateSelectorState();
    }

    @Override
    public void setSubTitleColorResId(int subTitleColorResId) {
        // 当前上下文是否有效
        if (!isValidContext(bridge)) {
            return;
        }
        super.setSubTitleColorResId(subTitleColorResId);
    }

    /**
     * The subtitle view is created only for non-empty text. Empty text hides an existing one.
     * Title padding is then recomputed, because it depends on the subtitle's visibility.
     */
    @Override
    public void setSubtitle(CharSequence subtitle) {
        // 当前上下文是否有效
        if (!isValidContext(bridge)) {
            return;
        }
        if (!TextUtils.isEmpty(subtitle)) {
            ensureSubtitleView();
        }
        if (subtitleView != null) {
            subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
            subtitleView.setText(subtitle);
            updateTitlePosition();
        }
    }

    /**
     * Like setIconSize, but sizes the icon through viewAutoSize, with -1 as its last argument.
     */
    public void setSymbolIconSize(int iconDimenDp) {
        // 当前上下文是否有效
        if (isValidContext(bridge)) {
            ensureIconView();
            int iconSize = VPixelUtils.dp2Px(bridge, iconDimenDp);
            VViewUtils.viewAutoSize(iconView, iconSize, iconSize, -1);
            VViewUtils.setScaleType(iconView, ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    public void setTextWidgetColor(ColorStateList textWidgetColor) {
        
    }

    @Override
    public void setTextWidgetStr(String textWidgetStr) {
        
    }

    @Override
    public void setTitle(CharSequence title) {
        // 当前上下文是否有效
        if (!isValidContext(bridge)) {
            return;
        }
        super.setTitle(title);
    }

    @Override
    public void setTitleColorResId(int titleColorResId) {
        // 当前上下文是否有效
        if (!isValidContext(bridge)) {
            return;
        }
        super.setTitleColorResId(titleColorResId);
    }

    /**
     * Forces a single line so the ellipsize mode can take effect. Does nothing before the title
     * view exists.
     */
    @Override
    public void setTitleViewEllipsize(TextUtils.TruncateAt ellipsize) {
        // 当前上下文是否有效
        if (!isValidContext(bridge)) {
            return;
        }
        if (titleView != null) {
            titleView.setMaxLines(1);
            titleView.setEllipsize(ellipsize);
        }
    }

    @Override
    public void setWidgetType(int type) {
        
    }

    @Override
    public final void onChildChanged(int index, View child) {
        
    }

    /**
     * Must run after title or subtitle visibility changes. If only one of the views exists, the
     * title gets default font padding and no extra spacing.
     */
    @Override
    public final void updateTitlePosition() {
        // 当前上下文是否有效
        if (!isValidContext(bridge)) {
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vlistitem_6.1.0.3", "updateTitlePosition " + (titleView != null ? titleView.getText() : null) + ",mSubtitleView=" + subtitleView);
        }
        if (titleView == null || subtitleView == null) {
            if (titleView != null) {
                titleView.setIncludeFontPadding(true);
                titleView.setPadding(0, 0, 0, 0);
            }
            return;
        }
        boolean showLine = true;
        showLine = titleView.getVisibility() == View.VISIBLE && subtitleView.getVisibility() == View.VISIBLE;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vlistitem_6.1.0.3", "updateTitlePosition " + titleView.getText() + " allShow");
        }
        // With both lines shown, font padding is removed and titleSubtitlePadding is added below
        // the title to control the gap. Otherwise the title keeps its default font padding and
        // zero padding.
        if (showLine) {
            titleView.setIncludeFontPadding(false);
            titleView.setPadding(0, 0, 0, titleSubtitlePadding);
        } else {
            titleView.setIncludeFontPadding(true);
            titleView.setPadding(0, 0, 0, 0);
        }
    }
}
