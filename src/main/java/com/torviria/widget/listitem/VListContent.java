package com.torviria.widget.listitem;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.vclickdrawable.VListItemSelectorDrawable;

import java.util.Locale;

import fontsymbol.FontSymbolHelper;
import fontsymbol.FontSymbolSupport;

import listitem.theme.NoOpTransition;

public class VListContent extends VListBase {
    public VListItemSelectorDrawable itemSelectorDrawable;
    public float cardRadius;
    public boolean disableHeightAdjust = false;
    public int fixItemHeight = 0;
    public boolean minHeightLocked = false;
    public int selectorColor = 0;
    public int selectorBackgroundColor = 0;
    public int titleSubtitleFontPadding = 0;
    public boolean selectable = true;
    public boolean domesticStyle16 = false;
    public int multiLinePadding;
    public int singleLinePadding;
    public int singleLineMinHeight;
    public int singleLineWithIconMinHeight;
    public int multiLineMinHeight;
    public int descriptiveTitlePaddingTop;
    public String currentLanguage;
    public int arrowPaddingTop;

    public VListContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VListContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        // In old style both transitions become NoOpTransition and nothing else is set up. Nearly
        // every method below returns early when isNewStyle is false, and the getters return null.
        if (!isNewStyle(context)) {
            mLayoutCompat = mCompat = new NoOpTransition();
        } else {
            domesticStyle16 = VRomVersionUtils.isDomesticStyle16(handleRadius);
            // Every size has separate pad and phone dimensions, chosen by sIsPad.
            multiLinePadding = VResUtils.getDimensionPixelSize(context, sIsPad ? R.dimen.torviria_vlistitem_content_muliline_pad_padding_rom16_0 : R.dimen.torviria_vlistitem_content_muliline_padding_rom13_5);
            singleLinePadding = VResUtils.getDimensionPixelSize(context, sIsPad ? R.dimen.torviria_vlistitem_content_singleline_pad_padding_rom13_5 : R.dimen.torviria_vlistitem_content_singleline_padding_rom13_5);
            singleLineMinHeight = VResUtils.getDimensionPixelSize(context, sIsPad ? R.dimen.torviria_vlistitem_content_singleline_pad_min_height_rom13_5 : R.dimen.torviria_vlistitem_content_singleline_min_height_rom13_5);
            singleLineWithIconMinHeight = VResUtils.getDimensionPixelSize(context, sIsPad ? R.dimen.torviria_vlistitem_content_singleline_with_icon_pad_min_height_rom16_0 : R.dimen.torviria_vlistitem_content_singleline_with_icon_min_height_rom13_5);
            multiLineMinHeight = VResUtils.getDimensionPixelSize(context, sIsPad ? R.dimen.torviria_vlistitem_content_multiline_pad_min_height_rom13_5 : R.dimen.torviria_vlistitem_content_multiline_min_height_rom13_5);
            titleSubtitleFontPadding = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_title_subtitle_font_padding_rom13_5);
            descriptiveTitlePaddingTop = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_content_descriptive_title_padding_top);
            // Remembered so onConfigurationChanged reapplies line spacing only when the language
            // really changes.
            currentLanguage = Locale.getDefault().getLanguage();
            arrowPaddingTop = VResUtils.getDimensionPixelSize(handleRadius, R.dimen.torviria_vlistitem_content_arrow_padding_top);
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VListContent, defStyleAttr, 0);
            // These flags are read before the arrow is built, because its symbol drawable is
            // created with them.
            if (typedArray.hasValue(R.styleable.VListContent_isFastDraw)) {
                mFastDraw = typedArray.getBoolean(R.styleable.VListContent_isFastDraw, false);
            }
            if (typedArray.hasValue(R.styleable.VListContent_isAutoRefreshEnabled)) {
                mAutoRefreshEnabled = typedArray.getBoolean(R.styleable.VListContent_isAutoRefreshEnabled, false);
            }
            final ContextBridge context1 = handleRadius;
            // The arrow is created only once, starts GONE, and copies a disabled state.
            if (isNewStyle(context1) && mArrowView == null) {
                mArrowView = new ImageView(context1);
                mArrowView.setId(R.id.arrow);
                mArrowView.setVisibility(GONE);
                if (!isEnabled()) {
                    setChildEnabled(mArrowView, false);
                }
                int drawableId = R.drawable.torviria_vlistitem_content_icon_arrow_right_normal_vos7_0;
                // Builds not above 6.0 use the rom14 or rom13 arrow instead.
                if (!VRomVersionUtils.isGreaterThanVos6_0(context1)) {
                    drawableId = sIsRom14 ? R.drawable.torviria_vlistitem_content_icon_arrow_right_normal_rom14_0 : R.drawable.torviria_vlistitem_icon_arrow_normal_rom13_0;
                }
                // Outside the global theme on rom14, the arrow is tinted (except in domestic16
                // style) and wrapped as a font symbol. Otherwise the global-theme resource is
                // resolved from drawableId and a resource name.
                if (!mIsGlobalTheme && sIsRom14) {
                    mArrowResId = drawableId;
                    Drawable drawable = VResUtils.getDrawable(context1, drawableId);
                    if (!VRomVersionUtils.isDomesticStyle16(context1)) {
                        mArrowColorResId = R.color.torviria_vlistitem_arrow_color_rom13_0;
                        drawable = VViewUtils.tintDrawableColor(drawable, ColorStateList.valueOf(VResUtils.getColor(context1, mArrowColorResId)), PorterDuff.Mode.SRC_IN);
                    }
                    FontSymbolHelper symbolHelper = new FontSymbolHelper();
                    symbolHelper.resId = 1074472;
                    symbolHelper.symbolType = SymbolType.VLISTITEM_ARROW;
                    symbolHelper.symbolColor = ColorType.ICON_G6;
                    symbolHelper.autoScale = true;
                    symbolHelper.isChecked = true;
                    symbolHelper.iconDrawable = drawable;
                    drawable = (Drawable) FontSymbolSupport.getInstance().getSymbolDrawable(context1, symbolHelper, mFastDraw, mAutoRefreshEnabled);
                    mArrowView.setImageDrawable(drawable);
                } else {
                    int resId = VGlobalThemeUtils.getGlobalIdentifier(handleRadius, drawableId, true, "vigour_ic_btn_arrow_light", "drawable", "vivo");
                    mArrowResId = resId;
                    mArrowView.setImageResource(resId);
                }

                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("vlistitem_6.1.0.3", "mFastDraw: " + mFastDraw + ", mAutoRefreshEnabled: " + mAutoRefreshEnabled);
                }
                ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
                addView(mArrowView, lp);
            }
            if (typedArray.hasValue(R.styleable.VListContent_icon)) {
                int iconId = typedArray.getResourceId(R.styleable.VListContent_icon, 0);
                setIcon(VResUtils.getDrawable(handleRadius, iconId));
            }
            if (typedArray.hasValue(R.styleable.VListContent_icon_size)) {
                // icon_size is a plain int in dp. Zero, negative values and the −1 default leave
                // the size unchanged.
                int iconSize = typedArray.getInt(R.styleable.VListContent_icon_size, -1);
                if (iconSize > 0) {
                    setIconSize(iconSize);
                }
            }
            if (typedArray.hasValue(R.styleable.VListContent_title)) {
                setTitle(typedArray.getText(R.styleable.VListContent_title));
            }
            if (typedArray.hasValue(R.styleable.VListContent_subtitle)) {
                setSubtitle(typedArray.getText(R.styleable.VListContent_subtitle));
            }
            // This must follow setTitle and setSubtitle, because setDescriptiveTitle ignores its
            // text unless both are visible.
            if (typedArray.hasValue(R.styleable.VListContent_descriptiveTitle)) {
                setDescriptiveTitle(typedArray.getText(R.styleable.VListContent_descriptiveTitle));
            }
            // Badge visibility is always applied. False with no badge view yet does nothing.
            boolean bageShow = typedArray.getBoolean(R.styleable.VListContent_showBadge, false);
            setBadgeVisible(bageShow);
            if (typedArray.hasValue(R.styleable.VListContent_summary)) {
                setSummary(typedArray.getText(R.styleable.VListContent_summary));
            }
            if (typedArray.hasValue(R.styleable.VListContent_contentWidgetType)) {
                int contentWidgetType = typedArray.getInt(R.styleable.VListContent_contentWidgetType, 1);
                // Type 4 needs widgetLayout; without that attribute no widget is set. Every other
                // type goes to setWidgetType.
                if (contentWidgetType == 4) {
                    if (typedArray.hasValue(R.styleable.VListContent_widgetLayout)) {
                        int layoutId = typedArray.getResourceId(R.styleable.VListContent_widgetLayout, 0);
                        setWidgetLayout(contentWidgetType, layoutId);
                    }
                } else {
                    setWidgetType(contentWidgetType);
                }
            }
            // Without this attribute selectable stays true, but no selector is applied here.
            if (typedArray.hasValue(R.styleable.VListContent_showItemSelector)) {
                selectable = typedArray.getBoolean(R.styleable.VListContent_showItemSelector, false);
                if (selectable) {
                    applySelectorState();
                }
            }
            if (typedArray.hasValue(R.styleable.VListContent_showItemSelectorColor)) {
                // This takes effect only while selectable; otherwise the background is cleared.
                showItemSelector(typedArray.getColor(R.styleable.VListContent_showItemSelectorColor, -1));
            }
            if (typedArray.hasValue(R.styleable.VListContent_vlistitem_card_style)) {
                int cardStyle = typedArray.getInt(R.styleable.VListContent_vlistitem_card_style, 0);
                // A nonzero card style hides the divider before setCardStyle runs.
                if (cardStyle != 0) {
                    mShowDivider = false;
                    setCardStyle(cardStyle);
                }
            }
            if (typedArray.hasValue(R.styleable.VListContent_isNativeId)) {
                mIsNativeId = typedArray.getBoolean(R.styleable.VListContent_isNativeId, false);
                // Only true calls setNativeId, which moves existing title and summary views to the
                // android ids.
                if (mIsNativeId) {
                    setNativeId(true);
                }
            }
            if (typedArray.hasValue(R.styleable.VListContent_vmarginIconAndNaviIcon)) {
                int iconEndDefaultSpace = typedArray.getDimensionPixelSize(R.styleable.VListContent_vmarginIconAndNaviIcon, 0);
                setMarginIconAndNaviIcon(iconEndDefaultSpace);
            }
            typedArray.recycle();
        }
    }

    /**
     * Returns the view the title follows: the icon when visible (it sits after the navi icon),
     * else the navi icon, else null.
     */
    private View getTitleStartToEnd() {
        return isVisible(mIconView) && isVisible(mNaviIconView) ? mIconView : isVisible(mIconView) ? mIconView : isVisible(mNaviIconView) ? mNaviIconView : null;
    }

    /**
     * The colors are resource ids. They are stored so onConfigurationChanged can resolve them
     * again.
     */
    public final void updateItemSelector(int selectorColor, int selectorBackgroundColor, boolean selectable) {
        final ContextBridge context = handleRadius;
        if (!isNewStyle(context)) {
            return;
        }
        this.selectorColor = selectorColor;
        this.selectorBackgroundColor = selectorBackgroundColor;
        int itemSolidColor = VResUtils.getColor(context, selectorColor);
        int itemBackgroundColor = VResUtils.getColor(context, this.selectorBackgroundColor);
        // The drawable is created once, which also makes the row clickable. Later calls only
        // update its radius type.
        if (itemSelectorDrawable == null) {
            setClickable(true);
            itemSelectorDrawable = new VListItemSelectorDrawable(context, mCardStyle, selectable);
        } else {
            itemSelectorDrawable.setRadiusType(mCardStyle);
        }
        // Colors are overwritten only outside the global theme and when at least one id resolves
        // to a nonzero color.
        if (!mIsGlobalTheme && (itemSolidColor != 0 || itemBackgroundColor != 0)) {
            itemSelectorDrawable.setColor(ColorStateList.valueOf(itemSolidColor));
            itemSelectorDrawable.setBackgroundDrawableColor(ColorStateList.valueOf(itemBackgroundColor));
        }
        itemSelectorDrawable.setSelectState(selectable);
        setBackground(itemSelectorDrawable);
    }

    /**
     * −1 means no explicit color. As an ARGB int it is also opaque white (0xFFFFFFFF), so that
     * color is treated the same way.
     */
    public final void showItemSelector(int backgroundColor) {
        final ContextBridge context = handleRadius;
        if (!isNewStyle(context)) {
            return;
        }
        if (selectable) {
            setClickable(true);
            if (itemSelectorDrawable == null) {
                itemSelectorDrawable = backgroundColor == -1 ? new VListItemSelectorDrawable(context) : new VListItemSelectorDrawable(context, backgroundColor);
            } else {
                if (!mIsGlobalTheme && backgroundColor != -1) {
                    itemSelectorDrawable.setColor(ColorStateList.valueOf(backgroundColor));
                }
            }
            // The background color is read from id −1 on every call.
            itemSelectorDrawable.setBackgroundDrawableColor(ColorStateList.valueOf(VResUtils.getColor(context, -1)));
            setBackground(itemSelectorDrawable);
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_6.1.0.3", "showListItemSelector, but mIsSelectable is false");
            }
            setBackground(null);
        }
    }

    public final void updateCardRadius() {
        final ContextBridge context = handleRadius;
        if (!isNewStyle(context)) {
            return;
        }
        // Nothing changes unless the row follows the system fillet.
        if (mFollowFillet) {
            int newRadius;
            if ((VReflectionUtils.isOverSeas() || VRomVersionUtils.getMergedRomVersion(context) < 15.0f) && !VRomVersionUtils.isGreaterThanVos6_0(context)) {
                int filletLevel = VThemeIconUtils.getSystemFilletLevel();
                // On the older path, level 0 gives 4dp, 2 gives 17dp, 3 gives 24dp, and any other
                // level gives 12dp.
                switch (filletLevel) {
                    case 0:
                        newRadius = VPixelUtils.dp2Px(context, 4);
                        break;

                    case 2:
                        newRadius = VPixelUtils.dp2Px(context, 17);
                        break;

                    case 3:
                        newRadius = VPixelUtils.dp2Px(context, 24);
                        break;

                    default:
                        newRadius = VPixelUtils.dp2Px(context, 12);
                        break;
                }
            } else {
                newRadius = VThemeIconUtils.getFilletByStyle(context, 100, mFollowFillet);
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i("vlistitem_6.1.0.3", "newRadius:" + newRadius + " mCurrentRadius:" + mCurrentRadius + " mCardStyle:" + mCardStyle);
            }
            float radius = newRadius;
            // No corner update happens when the radius is unchanged.
            if (radius != mCurrentRadius) {
                mCurrentRadius = radius;
                int cardStyle = mCardStyle;
                // The radius is reapplied only while mCornerRadius still equals the card default
                // from addTitleView, so a radius set elsewhere stays. Style 1 sets all four corner
                // flags, style 2 the first pair, and style 3 the second pair.
                if (cardStyle != 0 && mCornerRadius == cardRadius) {
                    setCornerRadius(radius, cardStyle == 2 || cardStyle == 1, cardStyle == 2 || cardStyle == 1,
                            cardStyle == 3 || cardStyle == 1, cardStyle == 3 || cardStyle == 1);
                }
            }
        }
    }

    @Override
    public final void addBadgeView() {
        final ContextBridge context = handleRadius;
        if (!isNewStyle(context)) {
            return;
        }
        if (mBadgeView == null) {
            mBadgeView = new ImageView(context);
            mBadgeView.setId(R.id.badge);
            mBadgeView.setVisibility(GONE);
            if (!isEnabled()) {
                setChildEnabled(mBadgeView, false);
            }
            // If the drawable is not a GradientDrawable, the fallback shows it uncoloured. The
            // badge is a square of mBadgeSize.
            try {
                GradientDrawable drawable = (GradientDrawable) VResUtils.getDrawable(context, R.drawable.torviria_vlistitem_badge_background_rom13_0);
                drawable.setColor(VResUtils.getColor(context, R.color.torviria_vlistitem_badge_color_rom13_0));
                mBadgeView.setImageDrawable(drawable);
            } catch (Exception e) {
                VLogUtils.e("vlistitem_6.1.0.3", "addBadgeView error:", e);
                mBadgeView.setImageDrawable(VResUtils.getDrawable(context, R.drawable.torviria_vlistitem_badge_background_rom13_0));
            }
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(mBadgeSize, mBadgeSize);
            addView(mBadgeView, lp);
        }
    }

    @Override
    public final void addIconView() {
        final ContextBridge context = handleRadius;
        if (!isNewStyle(context)) {
            return;
        }
        if (mIconView == null) {
            mIconView = new ImageView(context);
            mIconView.setId(android.R.id.icon);
            mIconView.setVisibility(GONE);
            if (!isEnabled()) {
                setChildEnabled(mIconView, isEnabled());
            }
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(mIconView, lp);
        }
    }

    @Override
    public final void resetItemSelector() {
        if (!isNewStyle(handleRadius)) {
            return;
        }
        final ContextBridge context = handleRadius;
        if (isNewStyle(context)) {
            // Rebuilds the selector with −1 for both color ids, keeping the current selectable
            // value.
            updateItemSelector(-1, -1, selectable);
        }
    }

    @Override
    public final void applySelectorState() {
        if (!isNewStyle(handleRadius)) {
            return;
        }
        // A non-selectable row keeps no background at all.
        if (selectable) {
            showItemSelector(-1);
        } else {
            setBackground(null);
        }
    }

    //添加导航图标布局
    @Override
    public final void addNaviIconView() {
        final ContextBridge context = handleRadius;
        if (!isNewStyle(context)) {
            return;
        }
        if (mNaviIconView == null) {
            mNaviIconView = new ImageView(context);
            mNaviIconView.setId(R.id.navi_icon);
            mNaviIconView.setVisibility(GONE);
            if (!isEnabled()) {
                setChildEnabled(mNaviIconView, false);
            }
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(mNaviIconView, lp);
        }
    }

    @Override
    public final void addSubtitleView() {
        final ContextBridge context = handleRadius;
        if (!isNewStyle(context)) {
            return;
        }
        if (mSubtitleView == null) {
            mSubtitleView = new ClickableSpanTextView(context, null);
            mSubtitleView.setId(R.id.subtitle);
            mSubtitleView.setVisibility(GONE);
            if (!isEnabled()) {
                setChildEnabled(mSubtitleView, false);
            }
            if (VReflectionUtils.isOverSeas()) {
                mSubtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sIsPad ? 13 : 14);
            } else {
                mSubtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            }
            mSubtitleColorResId = VGlobalThemeUtils.getGlobalIdentifier(context, R.color.torviria_vlistitem_subtitle_color_rom13_0, mIsGlobalTheme, "vigour_preference_summary_ex_text_color", "color", "vivo");
            mSubtitleView.setTextColor(VResUtils.getColor(context, mSubtitleColorResId));
            VTextUtils.adjustLineSpace(context, mSubtitleView, 4.5f);

            if (VReflectionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(mSubtitleView, 400);
            } else {
                VTextWeightUtils.setTextWeight55(mSubtitleView);
            }
            mSubtitleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            mSubtitleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);

            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(mSubtitleView, lp);
        }
    }

    @Override
    public final void addSummaryView() {
        final ContextBridge context = handleRadius;
        if (!isNewStyle(context)) {
            return;
        }
        if (mSummaryView == null) {
            mSummaryView = new ClickableSpanTextView(context, null);
            // The summary id follows mIsNativeId at creation time; setNativeId changes it later.
            mSummaryView.setId(mIsNativeId ? android.R.id.summary : R.id.summary);
            mSummaryView.setVisibility(GONE);
            if (!this.isEnabled()) {
                setChildEnabled(mSummaryView, false);
            }
            if (domesticStyle16) {
                if (VReflectionUtils.isOverSeas() && !sIsPad) {
                    mSummaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    mSummaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }
            } else {
                if (VReflectionUtils.isOverSeas()) {
                    mSummaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    mSummaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sIsPad ? 12 : 13);
                }
            }
            int color = sIsPad ? R.color.torviria_vlistitem_summary_color_pad_rom13_0 :
                    VRomVersionUtils.isGreaterThanVos6_0(context) ? R.color.torviria_vlistitem_summary_color_vos7_0 :
                            R.color.torviria_vlistitem_summary_color_rom13_0;
            mSummaryColorResId = VGlobalThemeUtils.getGlobalIdentifier(context, color, mIsGlobalTheme, "preference_summary_text_color", "color", "vivo");
            mSummaryView.setTextColor(VResUtils.getColor(context, mSummaryColorResId));
            VTextUtils.adjustLineSpace(context, mSummaryView, 4.5f);
            if (VReflectionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(mSummaryView, 400);
            } else {
                VTextWeightUtils.setTextWeight55(mSummaryView);
            }
            mSummaryView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            mSummaryView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(mSummaryView, lp);
        }
    }

    @Override
    public ImageView getArrowView() {
        if (!isNewStyle(handleRadius)) {
            return null;
        }
        return super.getArrowView();
    }

    @Override
    public View getCustomWidget() {
        if (!isNewStyle(handleRadius)) {
            return null;
        }
        return super.getCustomWidget();
    }

    @Override
    public TextView getSubtitleView() {
        if (!isNewStyle(handleRadius)) {
            return null;
        }
        return super.getSubtitleView();
    }

    @Override
    public TextView getSummaryView() {
        if (!isNewStyle(handleRadius)) {
            return null;
        }
        return super.getSummaryView();
    }

    @Override
    public View getSwitchView() {
        if (!isNewStyle(handleRadius)) {
            return null;
        }
        return mSwitchView;
    }

    @Override
    public TextView getTitleView() {
        if (!isNewStyle(handleRadius)) {
            return null;
        }
        return mTitleView;
    }

    public float getWidgetMaxWidth() {
        int width = getMeasuredWidth();
        // Half of the row after mWidgetMargin, less mEndMargin. Width 1000, margin 30 and end 24
        // give 461.
        return (width - mWidgetMargin) * 0.5f - mEndMargin;
    }

    @Override
    public final void addTitleView() {
        final ContextBridge context = handleRadius;
        if (!isNewStyle(context)) {
            return;
        }
        // This runs on every call, even when the title exists, resetting all three radii to the
        // card corner size. updateCardRadius compares mCornerRadius against cardRadius.
        float radius = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_card_style_corner);
        cardRadius = radius;
        mCurrentRadius = radius;
        mCornerRadius = radius;
        if (isNewStyle(context) && mTitleView == null) {
            mTitleView = new ClickableSpanTextView(context, null);
            // android.R.id.title is used when mIsNativeId or useNativeTitleId is set.
            if (!mIsNativeId && !useNativeTitleId(context)) {
                mTitleView.setId(R.id.title);
            } else {
                mTitleView.setId(android.R.id.title);
            }
            mTitleView.setVisibility(GONE);
            if (!isEnabled()) {
                setChildEnabled(mTitleView, false);
            }
            if (domesticStyle16) {
                if (VReflectionUtils.isOverSeas() && !sIsPad) {
                    mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                } else {
                    mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            } else if (VReflectionUtils.isOverSeas()) {
                mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            } else {
                mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sIsPad ? 15 : 16);
            }
            mTitleColorResId = VGlobalThemeUtils.getGlobalIdentifier(handleRadius, (sIsPad || sIsRom14) ? R.color.torviria_vlistitem_content_title_color_rom14_0 : R.color.torviria_vlistitem_content_title_color_rom13_0, mIsGlobalTheme, "vigour_text_color_primary_light", "color", "vivo");
            mTitleView.setTextColor(VResUtils.getColor(context, mTitleColorResId));
            VTextUtils.adjustLineSpace(context, mTitleView, 4.5f);
            if (VReflectionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(mTitleView, 400);
            } else {
                VTextWeightUtils.setTextWeight60(mTitleView);
            }
            mTitleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            mTitleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(mTitleView, lp);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final ContextBridge context = handleRadius;
        if (!isNewStyle(context)) {
            return;
        }
        if (mNeedRefreshColors) {
            // The flag is cleared first, so the refresh runs once per request.
            mNeedRefreshColors = false;
            if (itemSelectorDrawable != null) {
                int itemSolidColor = VResUtils.getColor(context, selectorColor);
                int itemBackgroundColor = VResUtils.getColor(context, selectorBackgroundColor);
                boolean isGlobalTheme = mIsGlobalTheme;
                // This is the same color rule as updateItemSelector. With no explicit colors, a
                // domestic15 card row falls back to the card click colors.
                if (!isGlobalTheme && (itemSolidColor != 0 || itemBackgroundColor != 0)) {
                    itemSelectorDrawable.setColor(ColorStateList.valueOf(itemSolidColor));
                    itemSelectorDrawable.setBackgroundDrawableColor(ColorStateList.valueOf(itemBackgroundColor));
                } else if (!isGlobalTheme && VRomVersionUtils.isDomesticStyle15(context) && mCardStyle != 0) {
                    itemSelectorDrawable.setColor(ColorStateList.valueOf(VResUtils.getColor(context, com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_card_click_background)));
                    itemSelectorDrawable.setBackgroundDrawableColor(ColorStateList.valueOf(VResUtils.getColor(context, com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_card_default_background)));
                }

                itemSelectorDrawable.updateIndicatorColor(context);
                setBackground(itemSelectorDrawable);
            }

            if (mShowDivider) {
                mDividerPaint.setColor(VResUtils.getColor(context, mDividerColorResId));
            }
        }

        String language = newConfig.locale.getLanguage();
        // Line spacing is reapplied only for a non-empty language code that differs from the last
        // one seen.
        if (VStringUtils.isNotEmpty(language) && !language.equals(currentLanguage)) {
            currentLanguage = language;
            if (mTitleView != null) {
                VTextUtils.adjustLineSpace(context, mTitleView, 4.5f);
            }
            if (mSubtitleView != null) {
                VTextUtils.adjustLineSpace(context, mSubtitleView, 4.5f);
            }
            if (mDescriptiveTitleView != null) {
                VTextUtils.adjustLineSpace(context, mDescriptiveTitleView, 4.5f);
            }
            if (mSummaryView != null) {
                VTextUtils.adjustLineSpace(context, mSummaryView, 4.5f);
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final ContextBridge context = handleRadius;
        if (!isNewStyle(context)) {
            return;
        }
        // Order matters here. The start and end views (navi icon, icon, arrow, custom widget,
        // switch) are laid out first, because the summary, title, subtitle, badge and divider read
        // their getLeft/getRight from this same pass.
        if (isVisible(mNaviIconView) && isNewStyle(context)) {
            if (isLayoutRtl()) {
                // In RTL the start is the right side, so the navi icon's right edge is width −
                // paddingStart − mStartMargin.
                int childRight = getWidth() - getPaddingStart() - mStartMargin;
                layoutChildView(mNaviIconView, childRight - mNaviIconView.getMeasuredWidth(), childRight, getMeasuredHeight(), 0);
            } else {
                int childLeft = getPaddingStart() + mStartMargin;
                layoutChildView(mNaviIconView, childLeft, childLeft + mNaviIconView.getMeasuredWidth(), getMeasuredHeight(), 0);
            }
        }

        if (isVisible(mIconView) && isNewStyle(context)) {
            // The navi icon sits at the very start, and the icon follows it, offset by
            // getNaviIconWidth().
            if (isVisible(mNaviIconView)) {
                if (isLayoutRtl()) {
                    int childRight = getWidth() - getPaddingStart() - mStartMargin - getNaviIconWidth();
                    layoutChildView(mIconView, childRight - mIconView.getMeasuredWidth(), childRight, getMeasuredHeight(), 0);
                } else {
                    int childLeft = getPaddingStart() + mStartMargin;
                    childLeft = childLeft + getNaviIconWidth();
                    layoutChildView(mIconView, childLeft, childLeft + mIconView.getMeasuredWidth(), getMeasuredHeight(), 0);
                }
            } else {
                if (isLayoutRtl()) {
                    int childRight = getWidth() - getPaddingStart() - mStartMargin;
                    layoutChildView(mIconView, childRight - mIconView.getMeasuredWidth(), childRight, getMeasuredHeight(), 0);
                } else {
                    int childLeft = getPaddingStart() + mStartMargin;
                    layoutChildView(mIconView, childLeft, childLeft + mIconView.getMeasuredWidth(), getMeasuredHeight(), 0);
                }
            }
        }

        if (isVisible(mArrowView) && isNewStyle(context)) {
            if (isLayoutRtl()) {
                // In RTL the end is the left side, so end views are placed from getPaddingEnd() +
                // mEndMargin. The arrow alone is nudged down by arrowPaddingTop through
                // layoutChildView.
                int childLeft = getPaddingEnd() + mEndMargin;
                layoutChildView(mArrowView, childLeft, childLeft + mArrowView.getMeasuredWidth(), getMeasuredHeight(), arrowPaddingTop);
            } else {
                int childRight = getWidth() - getPaddingEnd() - mEndMargin;
                layoutChildView(mArrowView, childRight - mArrowView.getMeasuredWidth(), childRight, getMeasuredHeight(), arrowPaddingTop);
            }
        }

        // The custom widget uses the same end slot and margin as the arrow.
        if (isVisible(mCustomWidget) && isNewStyle(context)) {
            if (isLayoutRtl()) {
                int childLeft = getPaddingEnd() + mEndMargin;
                layoutChildView(mCustomWidget, childLeft, childLeft + mCustomWidget.getMeasuredWidth(), getMeasuredHeight(), 0);
            } else {
                int childRight = getWidth() - getPaddingEnd() - mEndMargin;
                layoutChildView(mCustomWidget, childRight - mCustomWidget.getMeasuredWidth(), childRight, getMeasuredHeight(), 0);
            }
        }

        if (isVisible(mSwitchView) && isNewStyle(context)) {
            if (isLayoutRtl()) {
                // The switch is measured from the end by mSwitchMarginEnd instead of mEndMargin.
                int childLeft = getPaddingEnd() + mSwitchMarginEnd;
                layoutChildView(mSwitchView, childLeft, childLeft + mSwitchView.getMeasuredWidth(), getMeasuredHeight(), 0);
            } else {
                int childRight = getWidth() - getPaddingEnd() - mSwitchMarginEnd;
                layoutChildView(mSwitchView, childRight - mSwitchView.getMeasuredWidth(), childRight, getMeasuredHeight(), 0);
            }
        }

        if (isVisible(mSummaryView) && isNewStyle(context)) {
            // The summary anchors to the first end view that is not GONE, in the order arrow,
            // custom widget, switch, leaving mSummaryMargin. An INVISIBLE view still anchors it.
            // With none of them present, it sits mEndMargin from the padding edge.
            int summaryMarginEnd = mSummaryMargin;
            if (isLayoutRtl()) {
                int childLeft = getPaddingEnd();
                if (mArrowView != null && mArrowView.getVisibility() != GONE) {
                    childLeft = mArrowView.getRight();
                } else if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
                    childLeft = mCustomWidget.getRight();
                } else if (mSwitchView != null && mSwitchView.getVisibility() != GONE) {
                    childLeft = mSwitchView.getRight();
                } else {
                    summaryMarginEnd = mEndMargin;
                }
                childLeft = childLeft + summaryMarginEnd;
                layoutChildView(mSummaryView, childLeft, childLeft + mSummaryView.getMeasuredWidth(), getMeasuredHeight(), 0);
            } else {
                int childRight = getWidth() - getPaddingEnd();
                if (mArrowView != null && mArrowView.getVisibility() != GONE) {
                    childRight = mArrowView.getLeft();
                } else if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
                    childRight = mCustomWidget.getLeft();
                } else if (mSwitchView != null && mSwitchView.getVisibility() != GONE) {
                    childRight = mSwitchView.getLeft();
                } else {
                    summaryMarginEnd = mEndMargin;
                }
                childRight = childRight - summaryMarginEnd;
                layoutChildView(mSummaryView, childRight - mSummaryView.getMeasuredWidth(), childRight, getMeasuredHeight(), 0);
            }
        }

        final int titleMarginStart = mTitleMarginStart;
        if (isVisible(mTitleView) && isNewStyle(context)) {
            // The title follows the icon, else the navi icon, after mTitleMarginStart. With
            // neither visible it starts mStartMargin from the padding.
            View vsomething = getTitleStartToEnd();
            if (isLayoutRtl()) {
                int childRight = getWidth() - getPaddingStart();
                if (vsomething != null) {
                    childRight = vsomething.getLeft() - titleMarginStart;
                } else {
                    childRight = childRight - mStartMargin;
                }
                layoutChildView(mTitleView, childRight - mTitleView.getMeasuredWidth(), childRight, getMeasuredHeight(), 0);
            } else {
                int childLeft = getPaddingStart();
                if (vsomething != null) {
                    childLeft = vsomething.getRight() + titleMarginStart;
                } else {
                    childLeft = childLeft + mStartMargin;
                }
                layoutChildView(mTitleView, childLeft, childLeft + mTitleView.getMeasuredWidth(), getMeasuredHeight(), 0);
            }
        }

        final int widgetMargin = mWidgetMargin;
        if (isVisible(mSubtitleView) && isNewStyle(context)) {
            View vsomething = getTitleStartToEnd();
            boolean isRtl = isLayoutRtl();
            boolean isDomesticStyle16 = domesticStyle16;
            if (isRtl) {
                int minLeft = getPaddingEnd() + mEndMargin;
                int childRight;
                int subTitleTop;
                if (isVisible(mTitleView)) {
                    childRight = mTitleView.getRight();
                    // With a subtitle, the title is placed again so the pair is centred together,
                    // with the subtitle directly below the title. For height 200, title 60,
                    // subtitle 40 and insets 10/10: free is 100, titleTop is (100 − 20)/2 + 10 =
                    // 50, and the subtitle runs from 110 to 150.
                    int freeHeight = getMeasuredHeight() - mTitleView.getMeasuredHeight() - mSubtitleView.getMeasuredHeight();
                    int titleTop = (freeHeight - mTopInset - mBottomInset) / 2 + mTopInset;
                    mTitleView.layout(mTitleView.getLeft(), titleTop, childRight, titleTop + mTitleView.getMeasuredHeight());
                    subTitleTop = mTitleView.getBottom();
                } else {
                    int parentRight = getWidth() - getPaddingStart();
                    if (isVisible(vsomething)) {
                        childRight = vsomething.getLeft() - titleMarginStart;
                    } else {
                        childRight = parentRight - mStartMargin;
                    }
                    int freeHeight = getMeasuredHeight() - mSubtitleView.getMeasuredHeight();
                    subTitleTop = (freeHeight - mTopInset - mBottomInset) / 2 + mTopInset;
                }
                int childLeft = childRight - mSubtitleView.getMeasuredWidth();
                // In RTL the subtitle's left edge stays at least widgetMargin from the arrow,
                // custom widget (not in domestic16 style), summary and switch, and never goes past
                // padding plus mEndMargin.
                if (isVisible(mArrowView)) {
                    int limit = mArrowView.getRight() + widgetMargin;
                    if (childLeft < limit) {
                        childLeft = limit;
                    }
                }
                if (!isDomesticStyle16 && isVisible(mCustomWidget)) {
                    int limit = mCustomWidget.getRight() + widgetMargin;
                    if (childLeft < limit) {
                        childLeft = limit;
                    }
                }
                if (isVisible(mSummaryView)) {
                    int limit = mSummaryView.getRight() + widgetMargin;
                    if (childLeft < limit) {
                        childLeft = limit;
                    }
                }
                if (isVisible(mSwitchView)) {
                    int limit = mSwitchView.getRight() + widgetMargin;
                    if (childLeft < limit) {
                        childLeft = limit;
                    }
                }
                if (childLeft < minLeft) {
                    childLeft = minLeft;
                }
                mSubtitleView.layout(childLeft, subTitleTop, childRight, subTitleTop + mSubtitleView.getMeasuredHeight());
            } else {
                int endSpace = getPaddingEnd() + mEndMargin;
                int childLeft;
                int subTitleTop;
                if (isVisible(mTitleView)) {
                    childLeft = mTitleView.getLeft();
                    // This is the same vertical split as the RTL branch, with the title's left
                    // edge kept.
                    int freeHeight = getMeasuredHeight() - mTitleView.getMeasuredHeight() - mSubtitleView.getMeasuredHeight();
                    int titleTop = (freeHeight - mTopInset - mBottomInset) / 2 + mTopInset;
                    mTitleView.layout(childLeft, titleTop, mTitleView.getRight(), titleTop + mTitleView.getMeasuredHeight());
                    subTitleTop = mTitleView.getBottom();
                } else {
                    int parentLeft = getPaddingStart();
                    if (isVisible(vsomething)) {
                        childLeft = vsomething.getRight() + titleMarginStart;
                    } else {
                        childLeft = parentLeft + mStartMargin;
                    }
                    int freeHeight = getMeasuredHeight() - mSubtitleView.getMeasuredHeight();
                    subTitleTop = (freeHeight - mTopInset - mBottomInset) / 2 + mTopInset;
                }
                int childRight = mSubtitleView.getMeasuredWidth() + childLeft;
                // The subtitle's right edge is pulled in to stay widgetMargin before each visible
                // end view, and within the end padding plus mEndMargin.
                if (isVisible(mArrowView)) {
                    int limit = mArrowView.getLeft() - widgetMargin;
                    if (childRight > limit) {
                        childRight = limit;
                    }
                }
                if (!isDomesticStyle16 && isVisible(mCustomWidget)) {
                    int limit = mCustomWidget.getLeft() - widgetMargin;
                    if (childRight > limit) {
                        childRight = limit;
                    }
                }
                if (isVisible(mSummaryView)) {
                    int limit = mSummaryView.getLeft() - widgetMargin;
                    if (childRight > limit) {
                        childRight = limit;
                    }
                }
                if (isVisible(mSwitchView)) {
                    int limit = mSwitchView.getLeft() - widgetMargin;
                    if (childRight > limit) {
                        childRight = limit;
                    }
                }
                if (childRight > getWidth() - endSpace) {
                    childRight = getWidth() - endSpace;
                }
                mSubtitleView.layout(childLeft, subTitleTop, childRight, subTitleTop + mSubtitleView.getMeasuredHeight());
            }
        }

        // This stacks title, descriptive title and subtitle with descriptiveTitlePaddingTop
        // between each. It runs after the subtitle block and replaces that placement. It relies on
        // mTitleView and mSubtitleView existing, which setDescriptiveTitle requires.
        if (isVisible(mDescriptiveTitleView) && isNewStyle(context)) {
            boolean isRtl = isLayoutRtl();
            int paddingTop = descriptiveTitlePaddingTop;
            if (isRtl) {
                int minLeft = getPaddingEnd() + mEndMargin;
                int childRight = mTitleView.getRight();
                // Example: height 240, title 60, descriptive 30, subtitle 40, gap 8, insets 10/10.
                // Free is 240 − 130 − 16 = 94 and titleTop is (94 − 20)/2 + 10 = 47. The title
                // runs 47–107, the descriptive title 115–145, and the subtitle 153–193.
                int freeHeight = getMeasuredHeight() - mTitleView.getMeasuredHeight() - mSubtitleView.getMeasuredHeight()
                        - mDescriptiveTitleView.getMeasuredHeight() - paddingTop * 2;
                int titleTop = (freeHeight - mTopInset - mBottomInset) / 2 + mTopInset;
                mTitleView.layout(mTitleView.getLeft(), titleTop, childRight, titleTop + mTitleView.getMeasuredHeight());
                int descriptiveLeft = childRight - mDescriptiveTitleView.getMeasuredWidth();
                int descriptiveTop = mTitleView.getBottom() + paddingTop;
                mDescriptiveTitleView.layout(descriptiveLeft, descriptiveTop, childRight, descriptiveTop + mDescriptiveTitleView.getMeasuredHeight());
                int subTitleTop = mDescriptiveTitleView.getBottom() + paddingTop;
                int childLeft = childRight - mSubtitleView.getMeasuredWidth();
                if (isVisible(mArrowView)) {
                    int limit = mArrowView.getRight() + widgetMargin;
                    if (childLeft < limit) {
                        childLeft = limit;
                    }
                }
                if (isVisible(mSummaryView)) {
                    int limit = mSummaryView.getRight() + widgetMargin;
                    if (childLeft < limit) {
                        childLeft = limit;
                    }
                }
                if (isVisible(mSwitchView)) {
                    int limit = mSwitchView.getRight() + widgetMargin;
                    if (childLeft < limit) {
                        childLeft = limit;
                    }
                }
                if (childLeft < minLeft) {
                    childLeft = minLeft;
                }
                mSubtitleView.layout(childLeft, subTitleTop, childRight, subTitleTop + mSubtitleView.getMeasuredHeight());
            } else {
                int endSpace = getPaddingEnd() + mEndMargin;
                int childLeft = mTitleView.getLeft();
                int freeHeight = getMeasuredHeight() - mTitleView.getMeasuredHeight() - mSubtitleView.getMeasuredHeight()
                        - mDescriptiveTitleView.getMeasuredHeight() - paddingTop * 2;
                int titleTop = (freeHeight - mTopInset - mBottomInset) / 2 + mTopInset;
                mTitleView.layout(childLeft, titleTop, mTitleView.getRight(), titleTop + mTitleView.getMeasuredHeight());
                int descriptiveTop = mTitleView.getBottom() + paddingTop;
                int descriptiveRight = mDescriptiveTitleView.getMeasuredWidth() + childLeft;
                mDescriptiveTitleView.layout(childLeft, descriptiveTop, descriptiveRight, descriptiveTop + mDescriptiveTitleView.getMeasuredHeight());
                int subTitleTop = mDescriptiveTitleView.getBottom() + paddingTop;
                int childRight = mSubtitleView.getMeasuredWidth() + childLeft;
                if (isVisible(mArrowView)) {
                    int limit = mArrowView.getLeft() - widgetMargin;
                    if (childRight > limit) {
                        childRight = limit;
                    }
                }
                if (isVisible(mSummaryView)) {
                    int limit = mSummaryView.getLeft() - widgetMargin;
                    if (childRight > limit) {
                        childRight = limit;
                    }
                }
                if (isVisible(mSwitchView)) {
                    int limit = mSwitchView.getLeft() - widgetMargin;
                    if (childRight > limit) {
                        childRight = limit;
                    }
                }
                if (childRight > getWidth() - endSpace) {
                    childRight = getWidth() - endSpace;
                }
                mSubtitleView.layout(childLeft, subTitleTop, childRight, subTitleTop + mSubtitleView.getMeasuredHeight());
            }
        }

        if (isVisible(mBadgeView) && isNewStyle(context)) {
            // The badge is centred on the title's height and placed mBadgeMarginStart past the
            // title's end, sized from its LayoutParams. It is not placed at all while the title is
            // GONE. With title top 50, title height 60 and badge 12, the badge top is 50 + 24 =
            // 74.
            final int bageMarginStart = mBadgeMarginStart;
            if (isLayoutRtl()) {
                final ViewGroup.LayoutParams params = mBadgeView.getLayoutParams();
                if (mTitleView != null && mTitleView.getVisibility() != View.GONE) {
                    int childRight = mTitleView.getLeft() - bageMarginStart;
                    final int dimen = params.height;
                    int badgeTop = mTitleView.getTop() + (mTitleView.getMeasuredHeight() - dimen) / 2;
                    mBadgeView.layout(childRight - params.width, badgeTop, childRight, badgeTop + dimen);
                }
            } else {
                final ViewGroup.LayoutParams params = mBadgeView.getLayoutParams();
                if (mTitleView != null && mTitleView.getVisibility() != View.GONE) {
                    int childLeft = mTitleView.getRight() + bageMarginStart;
                    final int dimen = params.height;
                    int badgeTop = mTitleView.getTop() + (mTitleView.getMeasuredHeight() - dimen) / 2;
                    mBadgeView.layout(childLeft, badgeTop, childLeft + params.width, badgeTop + dimen);
                }
            }
        }

        // Divider bounds are skipped until the view has a nonzero measured size.
        if (isNewStyle(context) && getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            if (isLayoutRtl()) {
                mDividerLeft = 0f;
                // With mDividerAlignText, the divider starts at the title's edge, else the
                // subtitle's. If neither is shown, the previous value stays.
                if (mDividerAlignText) {
                    if (mTitleView != null && mTitleView.getVisibility() != GONE) {
                        mDividerRight = mTitleView.getRight();
                    } else if (mSubtitleView != null && mSubtitleView.getVisibility() != GONE) {
                        mDividerRight = mSubtitleView.getRight();
                    }
                } else {
                    mDividerRight = getMeasuredWidth();
                }
            } else {
                mDividerRight = getMeasuredWidth();
                if (mDividerAlignText) {
                    if (mTitleView != null && mTitleView.getVisibility() != GONE) {
                        mDividerLeft = mTitleView.getLeft();
                    } else if (mSubtitleView != null && mSubtitleView.getVisibility() != GONE) {
                        mDividerLeft = mSubtitleView.getLeft();
                    }
                } else {
                    mDividerLeft = 0f;
                }
            }
            // The divider band is the bottom mDividerHeight pixels.
            mDividerTop = getMeasuredHeight() - mDividerHeight;
            mDividerBottom = getMeasuredHeight();

            if (mShowDivider && mDividerView != null) {
                // The divider view sits at the very bottom, inside the bottom padding band.
                // clipToPadding is turned off while it shows and back on when it is hidden.
                setClipToPadding(false);
                mDividerView.setVisibility(VISIBLE);
                mDividerView.layout((int) mDividerLeft, getMeasuredHeight() - mDividerView.getMeasuredHeight(),
                        (int) mDividerRight, getMeasuredHeight());
            } else if (mDividerView != null) {
                setClipToPadding(true);
                mDividerView.setVisibility(GONE);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final ContextBridge context = handleRadius;
        if (!isNewStyle(context)) {
            int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            // WRAP_CONTENT (−2) used as a spec carries neither EXACTLY nor AT_MOST mode bits, so
            // getDefaultSize returns the suggested minimum height. The row's height therefore
            // follows its minimum height, not the parent's height spec.
            int heightSize = getDefaultSize(getSuggestedMinimumHeight(), ViewGroup.LayoutParams.WRAP_CONTENT);
            setMeasuredDimension(widthSize, heightSize);
            return;
        }

        // Children are measured before any width budget is computed, because the caps below read
        // the measured sizes of icons, badge and widgets.
        if (isNewStyle(context)) {
            if (isVisible(mSummaryView)) {
                measureChildView(widthMeasureSpec, heightMeasureSpec, mSummaryView);
            }

            if (VViewUtils.isVisibility(mArrowView)) {
                measureChildView(widthMeasureSpec, heightMeasureSpec, mArrowView);
            }

            if (VViewUtils.isVisibility(mSwitchView)) {
                measureChildView(widthMeasureSpec, heightMeasureSpec, mSwitchView);
            }

            if (VViewUtils.isVisibility(mCustomWidget)) {
                measureChildView(widthMeasureSpec, heightMeasureSpec, mCustomWidget);
            }

            if (VViewUtils.isVisibility(mNaviIconView)) {
                measureChildView(widthMeasureSpec, heightMeasureSpec, mNaviIconView);
            }

            if (VViewUtils.isVisibility(mIconView)) {
                measureChildView(widthMeasureSpec, heightMeasureSpec, mIconView);
            }

            if (VViewUtils.isVisibility(mBadgeView)) {
                measureChildView(widthMeasureSpec, heightMeasureSpec, mBadgeView);
            }

            if (VViewUtils.isVisibility(mTitleView)) {
                measureChildView(widthMeasureSpec, heightMeasureSpec, mTitleView);
            }
            if (VViewUtils.isVisibility(mSubtitleView)) {
                measureChildView(widthMeasureSpec, heightMeasureSpec, mSubtitleView);
            }
            if (VViewUtils.isVisibility(mDescriptiveTitleView)) {
                measureChildView(widthMeasureSpec, heightMeasureSpec, mDescriptiveTitleView);
            }
        }

        // Only a VISIBLE badge adds width here; an INVISIBLE one reserves nothing in this sum.
        final int bageMarginStart = mBadgeMarginStart;
        int badgeWidth = 0;
        if (mBadgeView != null && mBadgeView.getVisibility() == VISIBLE) {
            badgeWidth = mBadgeView.getMeasuredWidth() + bageMarginStart;
        }
        int titleWidth = 0;
        int titleAndBadgeWidth = 0;
        if (mTitleView != null && mTitleView.getVisibility() == VISIBLE) {
            titleWidth = (int) getTextWidth(mTitleView);
            titleAndBadgeWidth = titleWidth + badgeWidth;
        }
        int subtitleWidth = 0;
        if (mSubtitleView != null && mSubtitleView.getVisibility() == VISIBLE) {
            subtitleWidth = (int) getTextWidth(mSubtitleView);
        }
        int descriptiveTitleWidth = 0;
        if (mDescriptiveTitleView != null && mDescriptiveTitleView.getVisibility() == VISIBLE) {
            descriptiveTitleWidth = (int) getTextWidth(mDescriptiveTitleView);
        }
        int summaryWidth = 0;
        if (mSummaryView != null && mSummaryView.getVisibility() == VISIBLE) {
            summaryWidth = (int) getTextWidth(mSummaryView);
            summaryWidth += VPixelUtils.dp2Px(context, 1f);
        }
        // leftTextWidth is the widest text in the start column (title plus badge, subtitle,
        // descriptive title), plus 1dp. For example, 300, 420 and 0 give 420 + 1dp.
        int leftTextWidth = Math.max(Math.max(titleAndBadgeWidth, subtitleWidth), descriptiveTitleWidth);
        leftTextWidth += VPixelUtils.dp2Px(context, 1f);
        if (sDebug) {
            VLogUtils.d("vlistitem_6.1.0.3", "badgeWidth:" + badgeWidth + " titleAndBadgeWidth:" + titleAndBadgeWidth + " subtitleWidth:" + subtitleWidth + " descriptiveTitleWidth:" + descriptiveTitleWidth + " summaryWidth:" + summaryWidth
                    + " leftTextWidth:" + leftTextWidth + ", descriptiveTitleWidth:" + descriptiveTitleWidth + " text:" + mTitleView.getText());
        }
        int summaryMargin = mSummaryMargin;
        final int widgetMargin = mWidgetMargin;
        int titleMarginStart = mTitleMarginStart;
        final boolean isDomesticStyle16 = domesticStyle16;
        int availableWidth;
        if (!isNewStyle(context)) {
            availableWidth = 0;
        } else {
            int iconWidth = 0;
            if (isVisible(mIconView)) {
                iconWidth = mIconView.getMeasuredWidth() + mStartMargin;
            }
            int naviIconWidth = 0;
            if (isVisible(mNaviIconView)) {
                naviIconWidth = getNaviIconWidth();
            }
            int badgeViewWidth = 0;
            if (isVisible(mBadgeView)) {
                badgeViewWidth = mBadgeView.getMeasuredWidth() + bageMarginStart;
            }
            int titleStart = titleMarginStart;
            if (!isVisible(mIconView) && !isVisible(mNaviIconView)) {
                titleStart = mStartMargin;
            }
            int widgetWidth = getWidgetWidth();
            int summaryMarginEnd;
            int widgetMarginEnd;
            // With a summary shown, the summary holds the end gap: mEndMargin when mWidgetType is
            // 1, otherwise mSummaryMargin. The widget then keeps mWidgetMargin. Without a summary,
            // the widget takes that role and summaryMarginEnd is 0.
            if (isVisible(mSummaryView)) {
                summaryMarginEnd = mWidgetType == 1 ? mEndMargin : summaryMargin;
                widgetMarginEnd = widgetMargin;
            } else {
                widgetMarginEnd = mWidgetType == 1 ? mEndMargin : widgetMargin;
                summaryMarginEnd = 0;
            }
            // The budget is the row width minus icons, margins, widget and padding. Example: width
            // 1000, no padding, icons hidden so titleStart = mStartMargin 24, widget 40, summary
            // gap 20, widget gap 30. That gives 1000 − 114 = 886. Only the other styles subtract
            // the badge here; domestic16 instead lowers the title cap by getBageWidth().
            if (isDomesticStyle16) {
                availableWidth = getMeasuredWidth() - (iconWidth + naviIconWidth + titleStart + widgetWidth + summaryMarginEnd + widgetMarginEnd) - getPaddingStart() - getPaddingEnd();
            } else {
                availableWidth = getMeasuredWidth() - (iconWidth + naviIconWidth + titleStart + widgetWidth + summaryMarginEnd + widgetMarginEnd + badgeViewWidth) - getPaddingStart() - getPaddingEnd();
            }
            if (sDebug) {
                final StringBuffer sb = new StringBuffer();
                sb.append("iconWidth  = " + iconWidth + ";");
                sb.append("naviIconWidth  = " + naviIconWidth + ";");
                sb.append("titleMarginStart  = " + titleStart + ";");
                sb.append("widgetWidth  = " + widgetWidth + ";");
                sb.append("badgeWidth  = " + badgeViewWidth + ";");
                sb.append("summaryMarginEnd  = " + summaryMarginEnd + ";");
                sb.append("listContentWidth  = " + getMeasuredWidth() + ";");
                sb.append("availableWidth  = " + availableWidth + ";");
                sb.append("text  = " + mTitleView.getText() + ";");
                VLogUtils.d("vlistitem_6.1.0.3", "calcAvailableWidth: sb = " + sb);
            }
        }

        final int availableWidth1 = availableWidth;
        if (isNewStyle(context)) {
            // maxLength is 35% of the text budget. It is the cap one side gets when the other side
            // would otherwise wrap past two lines. With availableWidth1 = 850, Math.round(297.5f)
            // gives 298.
            int maxLength = Math.round(0.35f * availableWidth1);
            // In domestic16 style the split has four cases: everything fits; the summary side is
            // under half the row; the start side is under half the row; or both are long.
            // summaryMargin and titleMarginStart are rewritten first so the half-row tests below
            // use the real gaps.
            if (isDomesticStyle16) {
                if (mSummaryView != null && mSummaryView.getVisibility() == VISIBLE) {
                    if (mWidgetType == 1) {
                        summaryMargin = mEndMargin;
                    }
                } else {
                    summaryMargin = 0;
                }
                if (!isVisible(mIconView) && !isVisible(mNaviIconView)) {
                    titleMarginStart = mStartMargin;
                }
                int totalTextWidth = leftTextWidth + summaryWidth;
                // Everything fits on one line, so each text view is capped at its own natural
                // width.
                if (totalTextWidth <= availableWidth1) {
                    if (mTitleView != null) {
                        mTitleView.setMaxWidth(leftTextWidth - getBageWidth());
                        applyTextMaxWidth(leftTextWidth - getBageWidth(), mTitleView);
                    }
                    if (mSubtitleView != null) {
                        mSubtitleView.setMaxWidth(leftTextWidth);
                        applyTextMaxWidth(leftTextWidth, mSubtitleView);
                    }
                    if (mDescriptiveTitleView != null) {
                        mDescriptiveTitleView.setMaxWidth(leftTextWidth);
                        applyTextMaxWidth(leftTextWidth, mDescriptiveTitleView);
                    }
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(summaryWidth);
                        applyTextMaxWidth(summaryWidth, mSummaryView);
                    }
                } else if (totalTextWidth > availableWidth1) {
                    // The summary and the widget together take under half the row. The summary
                    // keeps its width and the start column gets the rest: 886 minus a 150 summary
                    // leaves 736.
                    if (getWidgetWidth() + (summaryWidth + summaryMargin) < getMeasuredWidth() * 0.5f) {
                        if (mSummaryView != null) {
                            mSummaryView.setMaxWidth(summaryWidth);
                            applyTextMaxWidth(summaryWidth, mSummaryView);
                        }

                        final int llavailwidth = availableWidth1 - summaryWidth;
                        if (mTitleView != null) {
                            mTitleView.setMaxWidth(llavailwidth - getBageWidth());
                            applyTextMaxWidth(llavailwidth - getBageWidth(), mTitleView);
                        }
                        if (mSubtitleView != null) {
                            mSubtitleView.setMaxWidth(llavailwidth);
                            applyTextMaxWidth(llavailwidth, mSubtitleView);
                        }
                        if (mDescriptiveTitleView != null) {
                            mDescriptiveTitleView.setMaxWidth(llavailwidth);
                            applyTextMaxWidth(llavailwidth, mDescriptiveTitleView);
                        }
                    } else if (getNaviIconWidth() + getIconWidth() + (leftTextWidth + titleMarginStart) < getMeasuredWidth() * 0.5f) {
                        if (mTitleView != null) {
                            mTitleView.setMaxWidth(leftTextWidth - getBageWidth());
                            applyTextMaxWidth(leftTextWidth - getBageWidth(), mTitleView);
                        }
                        if (mSubtitleView != null) {
                            mSubtitleView.setMaxWidth(leftTextWidth);
                            applyTextMaxWidth(leftTextWidth, mSubtitleView);
                        }
                        if (mDescriptiveTitleView != null) {
                            mDescriptiveTitleView.setMaxWidth(leftTextWidth);
                            applyTextMaxWidth(leftTextWidth, mDescriptiveTitleView);
                        }
                        final int llavailwidth = availableWidth1 - leftTextWidth;
                        if (mSummaryView != null) {
                            mSummaryView.setMaxWidth(llavailwidth);
                            applyTextMaxWidth(llavailwidth, mSummaryView);
                        }
                    } else {
                        // Both sides are long, so each takes half of (width − widgetMargin) less
                        // its own fixed parts. With width 1000, widgetMargin 30, widget 40 and
                        // summaryMargin 20, the summary gets 485 − 60 = 425.
                        final int llavailwidth = Math.round((getMeasuredWidth() - widgetMargin) * 0.5f) - getWidgetWidth() - summaryMargin;
                        if (mSummaryView != null) {
                            mSummaryView.setMaxWidth(llavailwidth);
                            applyTextMaxWidth(llavailwidth, mSummaryView);
                        }
                        final int llavailwidth2 = Math.round((getMeasuredWidth() - widgetMargin) * 0.5f) - getIconWidth() - getNaviIconWidth() - titleMarginStart;

                        if (mTitleView != null) {
                            mTitleView.setMaxWidth(llavailwidth2 - getBageWidth());
                            applyTextMaxWidth(llavailwidth2 - getBageWidth(), mTitleView);
                        }
                        if (mSubtitleView != null) {
                            mSubtitleView.setMaxWidth(llavailwidth2);
                            applyTextMaxWidth(llavailwidth2, mSubtitleView);
                        }
                        if (mDescriptiveTitleView != null) {
                            mDescriptiveTitleView.setMaxWidth(llavailwidth2);
                            applyTextMaxWidth(llavailwidth2, mDescriptiveTitleView);
                        }
                    }
                }
            } else if (leftTextWidth + summaryWidth > availableWidth1 && (leftTextWidth >= availableWidth1 || summaryWidth >= availableWidth1)) {
                //如果两个都太长了，那么各取一半
                if (leftTextWidth >= availableWidth1 && summaryWidth >= availableWidth1) {
                    // In the other styles, this branch is reached only when the texts overflow
                    // together and at least one of them alone fills availableWidth1. When both
                    // fill it, each side gets half: 886 gives 443.
                    int maxWidth = Math.round(availableWidth1 * 0.5f);
                    mTitleView.setMaxWidth(maxWidth);
                    applyTextMaxWidth(maxWidth, mTitleView);
                    if (mSubtitleView != null) {
                        mSubtitleView.setMaxWidth(maxWidth);
                        applyTextMaxWidth(maxWidth, mSubtitleView);
                    }
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(maxWidth);
                        applyTextMaxWidth(maxWidth, mSummaryView);
                    }
                    if (sDebug) {
                        VLogUtils.d("vlistitem_6.1.0.3", "divide equally:" + maxWidth + " summaryHeight:" + (mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText());
                    }
                } else if (leftTextWidth >= availableWidth1) {
                    // The start column alone fills the budget. summaryWidth is below
                    // availableWidth1 here, because the case where both fill it was taken above,
                    // so the divisor maxWidth is at least 1. line counts whole lines of maxWidth,
                    // rounded down.
                    int maxWidth = availableWidth1 - summaryWidth;
                    int line = leftTextWidth / (maxWidth);
                    int mod = leftTextWidth % (maxWidth);
                    if (line <= 2 && (line != 2 || mod == 0)) {
                        if (mSummaryView != null) {
                            mSummaryView.setMaxWidth(summaryWidth);
                            applyTextMaxWidth(summaryWidth, mSummaryView);
                        }
                    } else if (summaryWidth > maxLength) {
                        if (mSummaryView != null) {
                            mSummaryView.setMaxWidth(maxLength);
                            applyTextMaxWidth(maxLength, mSummaryView);
                        }
                        maxWidth = availableWidth1 - maxLength;
                    } else {
                        if (mSummaryView != null) {
                            mSummaryView.setMaxWidth(summaryWidth);
                            applyTextMaxWidth(summaryWidth, mSummaryView);
                        }
                    }
                    mTitleView.setMaxWidth(maxWidth);
                    applyTextMaxWidth(maxWidth, mTitleView);
                    if (mSubtitleView != null) {
                        mSubtitleView.setMaxWidth(maxWidth);
                        applyTextMaxWidth(maxWidth, mSubtitleView);
                    }
                    if (sDebug) {
                        VLogUtils.d("vlistitem_6.1.0.3", "leftTextWidth >= availableWidth line:" + line + " mod:" + mod + " summaryWidth:" + summaryWidth + " maxLength:" + maxLength + " maxWidth:" + maxWidth + " summaryHeight:" + (mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText());
                    }
                } else {
                    // This mirrors the case above: the summary alone fills the budget.
                    // leftTextWidth is below availableWidth1 here, so maxWidth is at least 1.
                    int maxWidth = availableWidth1 - leftTextWidth;
                    int line = summaryWidth / (maxWidth);
                    int mod = summaryWidth % (maxWidth);

                    // The same two-line test as above, applied to the summary. If it fails and the
                    // start column is wider than maxLength, the start column is cut to maxLength
                    // and the summary gets the rest.
                    if (line <= 2 && (line != 2 || mod == 0)) {
                        mTitleView.setMaxWidth(leftTextWidth);
                        applyTextMaxWidth(leftTextWidth, mTitleView);
                        if (mSubtitleView != null) {
                            mSubtitleView.setMaxWidth(leftTextWidth);
                            applyTextMaxWidth(leftTextWidth, mSubtitleView);
                        }
                    } else if (leftTextWidth > maxLength) {
                        mTitleView.setMaxWidth(maxLength);
                        applyTextMaxWidth(maxLength, mTitleView);
                        if (mSubtitleView != null) {
                            mSubtitleView.setMaxWidth(maxLength);
                            applyTextMaxWidth(maxLength, mSubtitleView);
                        }
                        maxWidth = availableWidth1 - maxLength;
                    } else {
                        mTitleView.setMaxWidth(leftTextWidth);
                        applyTextMaxWidth(leftTextWidth, mTitleView);
                        if (mSubtitleView != null) {
                            mSubtitleView.setMaxWidth(leftTextWidth);
                            applyTextMaxWidth(leftTextWidth, mSubtitleView);
                        }
                    }

                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(maxWidth);
                        applyTextMaxWidth(maxWidth, mSummaryView);
                    }
                    if (sDebug) {
                        VLogUtils.d("vlistitem_6.1.0.3", "summaryWidth >= availableWidth line:" + line + " mod:" + mod + " summaryWidth:" + summaryWidth + " maxLength:" + maxLength + " maxWidth:" + maxWidth + " summaryHeight:" + (mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText());
                    }
                }
            } else {
                //判断summaryWidth和leftTextWidth哪个更长
                boolean isTitleLayoutLonger = leftTextWidth >= summaryWidth;
                // Neither side fills the budget alone. The longer side is capped so the shorter
                // one keeps at most half. With availableWidth1 850 and halfWidth 425: a start
                // column of 600 with a summary of 200 gives summary 200 and start 650. A summary
                // of 500 gives summary 425 and start 425.
                int halfWidth = Math.round(availableWidth1 * 0.5f);
                if (isTitleLayoutLonger) {
                    int maxWidth;
                    if (summaryWidth >= halfWidth) {
                        if (mSummaryView != null) {
                            mSummaryView.setMaxWidth(halfWidth);
                            applyTextMaxWidth(halfWidth, mSummaryView);
                        }
                        maxWidth = availableWidth1 - halfWidth;
                    } else {
                        maxWidth = availableWidth1 - summaryWidth;
                        if (mSummaryView != null) {
                            mSummaryView.setMaxWidth(summaryWidth);
                            applyTextMaxWidth(summaryWidth, mSummaryView);
                        }
                    }
                    mTitleView.setMaxWidth(maxWidth);
                    applyTextMaxWidth(maxWidth, mTitleView);
                    if (mSubtitleView != null) {
                        mSubtitleView.setMaxWidth(maxWidth);
                        applyTextMaxWidth(maxWidth, mSubtitleView);
                    }
                    if (sDebug) {
                        VLogUtils.d("vlistitem_6.1.0.3", "isTitleLayoutLonger summaryWidth:" + summaryWidth + " maxLength:" + halfWidth + " maxWidth:" + maxWidth + " summaryHeight:" + (mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText());
                    }
                } else {
                    int maxWidth;
                    // Here the summary is the longer side. The start column keeps its own width up
                    // to halfWidth, and the summary takes what remains.
                    if (leftTextWidth > halfWidth) {
                        mTitleView.setMaxWidth(halfWidth);
                        applyTextMaxWidth(halfWidth, mTitleView);
                        if (mSubtitleView != null) {
                            mSubtitleView.setMaxWidth(halfWidth);
                            applyTextMaxWidth(halfWidth, mSubtitleView);
                        }
                        maxWidth = availableWidth1 - halfWidth;
                    } else {
                        mTitleView.setMaxWidth(leftTextWidth);
                        applyTextMaxWidth(leftTextWidth, mTitleView);
                        if (mSubtitleView != null) {
                            mSubtitleView.setMaxWidth(leftTextWidth);
                            applyTextMaxWidth(leftTextWidth, mSubtitleView);
                        }
                        maxWidth = availableWidth1 - leftTextWidth;
                    }
                    if (mSummaryView != null) {
                        mSummaryView.setMaxWidth(maxWidth);
                        applyTextMaxWidth(maxWidth, mSummaryView);
                    }
                    if (sDebug) {
                        VLogUtils.d("vlistitem_6.1.0.3", "TitleLayoutLess leftTextWidth:" + leftTextWidth + " maxLength:" + halfWidth + " maxWidth:" + maxWidth + " summaryHeight:" + (mSummaryView != null ? mSummaryView.getMeasuredHeight() : 0) + " text:" + mTitleView.getText());
                    }
                }
            }
        }

        if (isNewStyle(context)) {
            boolean hasRightWidget = false;
            // hasRightWidget is true only with no icon and no navi icon and widget type 1 or 2. It
            // allows the smaller singleLineMinHeight unless disableHeightAdjust is set.
            if (!isVisible(mIconView) && !isVisible(mNaviIconView) && (mWidgetType == 1 || mWidgetType == 2)) {
                hasRightWidget = true;
            }
            int verticalSpacing = singleLinePadding;
            int multiLineVerticalSpacing = multiLinePadding;
            int minHeight;
            // Title plus subtitle uses the multi-line minimum height. singleLinePadding is kept
            // only when everything fits on one line and the subtitle text has no "\n"; otherwise
            // multiLinePadding is used.
            if (mSubtitleView != null && mSubtitleView.getVisibility() == VISIBLE && mTitleView.getVisibility() == VISIBLE) {
                minHeight = multiLineMinHeight;
                if (leftTextWidth + summaryWidth < availableWidth1) {
                    if (mSubtitleView.getVisibility() != VISIBLE) {
                        verticalSpacing = 0;
                    } else if (mSubtitleView.getText().toString().contains("\n")) {
                        verticalSpacing = multiLineVerticalSpacing;
                    }
                } else {
                    verticalSpacing = multiLineVerticalSpacing;
                }
            } else {
                minHeight = singleLineWithIconMinHeight;
                if (isDomesticStyle16) {
                    if (hasRightWidget && !disableHeightAdjust) {
                        minHeight = singleLineMinHeight;
                    }
                } else if (sIsPad) {
                    minHeight = singleLineMinHeight;
                } else if (hasRightWidget && !disableHeightAdjust) {
                    minHeight = singleLineMinHeight;
                }
                int maxWidth = mTitleView.getMaxWidth();
                // hasMultiLine means the title or summary is wider than the cap just set, so it
                // will wrap and gets multiLinePadding. A single-line row drops its vertical
                // padding unless it is an overseas build without a switch, and, in domestic16
                // style, not a pad.
                boolean hasMultiLine = titleWidth > maxWidth || (mSummaryView != null && summaryWidth > mSummaryView.getMaxWidth());
                if (sDebug) {
                    VLogUtils.i("vlistitem_6.1.0.3", "titleWidth:" + titleWidth + " title max:" + mTitleView.getMaxWidth() + " summaryWidth:" + summaryWidth + " summary max:" + (mSummaryView != null ? mSummaryView.getMaxWidth() : 0) + " hasMultiLine:" + hasMultiLine);
                }
                boolean hasSwitch = mSwitchView != null && mSwitchView.getVisibility() == VISIBLE;
                if (isDomesticStyle16) {
                    if (hasMultiLine) {
                        verticalSpacing = multiLineVerticalSpacing;
                    } else if (!VReflectionUtils.isOverSeas() || hasSwitch || sIsPad) {
                        verticalSpacing = 0;
                    }
                } else {
                    if (hasMultiLine) {
                        verticalSpacing = multiLineVerticalSpacing;
                    } else if (!VReflectionUtils.isOverSeas() || hasSwitch) {
                        verticalSpacing = 0;
                    }
                }
            }
            // Padding is written during measure. layoutChildView reads getPaddingTop/Bottom for a
            // full-height custom widget, so this has to happen before layout.
            setPaddingRelative(getPaddingStart(), verticalSpacing, getPaddingEnd(), verticalSpacing);
            if (mTitleView.getVisibility() != GONE && (mSubtitleView == null || mSubtitleView.getVisibility() == GONE)) {
                // Each visible block raises minHeight to its own height plus the spacing on both
                // sides. A 60 title with spacing 30 gives 120, which replaces a 112 minimum.
                int temp = mTitleView.getMeasuredHeight() + verticalSpacing + verticalSpacing;
                minHeight = minHeight < temp ? temp : minHeight;
            }
            if (mSubtitleView != null && mSubtitleView.getVisibility() != GONE) {
                if (mTitleView.getVisibility() != GONE) {
                    int temp = mTitleView.getMeasuredHeight() + mSubtitleView.getMeasuredHeight() + verticalSpacing + verticalSpacing;
                    minHeight = minHeight < temp ? temp : minHeight;
                } else {
                    int temp = mSubtitleView.getMeasuredHeight() + verticalSpacing + verticalSpacing;
                    minHeight = minHeight < temp ? temp : minHeight;
                }
            }
            if (mDescriptiveTitleView != null && mDescriptiveTitleView.getVisibility() != GONE) {
                // This uses mSubtitleView directly: setDescriptiveTitle only creates the
                // descriptive view while title and subtitle are both visible. The two
                // descriptiveTitlePaddingTop gaps match the stacking in onLayout.
                int textHeight = mTitleView.getMeasuredHeight() + mSubtitleView.getMeasuredHeight();
                int temp = textHeight + mDescriptiveTitleView.getMeasuredHeight() + descriptiveTitlePaddingTop * 2 + verticalSpacing + verticalSpacing;
                minHeight = minHeight < temp ? temp : minHeight;
            }
            if (mSummaryView != null && mSummaryView.getVisibility() != GONE) {
                int temp = mSummaryView.getMeasuredHeight() + verticalSpacing + verticalSpacing;
                minHeight = minHeight < temp ? temp : minHeight;
            }
            if (isVisible(mIconView)) {
                int targetMinHeight = mIconView.getMeasuredHeight() + verticalSpacing + verticalSpacing;
                minHeight = minHeight < targetMinHeight ? targetMinHeight : minHeight;
            }
            if (isVisible(mNaviIconView)) {
                int targetMinHeight = mNaviIconView.getMeasuredHeight() + verticalSpacing + verticalSpacing;
                minHeight = minHeight < targetMinHeight ? targetMinHeight : minHeight;
            }
            if (isVisible(mCustomWidget)) {
                int targetMinHeight = mCustomWidget.getMeasuredHeight() + verticalSpacing + verticalSpacing;
                minHeight = minHeight < targetMinHeight ? targetMinHeight : minHeight;
            }
            // 设置最小高度
            minHeight = minHeight + mTopInset + mBottomInset;
            // When minHeightLocked is set, the minimum height set elsewhere stays and the computed
            // value is dropped.
            if (!minHeightLocked) {
                setMinimumHeight(minHeight);
            }
        }

        int heightSpec;
        // A heightSpec of 0 means no fixed height, and the suggested minimum height is used. It is
        // nonzero only when disableHeightAdjust is set and the measured height differs from
        // fixItemHeight.
        if (disableHeightAdjust) {
            int currentHeight = getMeasuredHeight();
            heightSpec = currentHeight != fixItemHeight ? MeasureSpec.makeMeasureSpec(fixItemHeight, MeasureSpec.EXACTLY) : 0;
            if (sDebug) {
                VLogUtils.i("vlistitem_6.1.0.3", "getminHeight:" + getMinimumHeight() + " mDisableHeightAdjust:" + disableHeightAdjust +
                        " fixItemHeight:" + fixItemHeight + " currentHeight:" + currentHeight + " title:" + mTitleView.getText());
            }
        } else {
            heightSpec = 0;
        }
        int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int heightSize = heightSpec == 0 ? getDefaultSize(getSuggestedMinimumHeight(), ViewGroup.LayoutParams.WRAP_CONTENT) : heightSpec;
        setMeasuredDimension(widthSize, heightSize);
        // The divider is measured after this view's own size is set, using the parent's specs.
        if (mDividerView != null) {
            measureChildView(widthMeasureSpec, heightMeasureSpec, mDividerView);
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!isNewStyle(handleRadius)) {
            return;
        }
        // Becoming visible refreshes the corner radius and restores the selector's active state
        // for a selected, selectable row.
        if (visibility == VISIBLE) {
            updateCardRadius();
            updateOnVisible();
            if (isSelected() && getBackground() != null && itemSelectorDrawable != null && selectable) {
                itemSelectorDrawable.setSelectorActive(isSelected());
            }
        }
    }

    @Override
    public void setArrowBlueWidgetColor(ColorStateList arrowBlueWidgetColor) {
    }

    @Override
    public void setBadgeVisible(boolean isVisible) {
        if (!isNewStyle(handleRadius)) {
            return;
        }
        if (isVisible) {
            addBadgeView();
        }

        if (mBadgeView != null) {
            mBadgeView.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    @Override
    public void setCustomIconView(ImageView v) {
        if (!isNewStyle(handleRadius)) {
            return;
        }
        // addIconView runs first so the default icon view exists and is removed before v replaces
        // it. v keeps its own id unless it is NO_ID, and is forced VISIBLE.
        addIconView();
        if (mIconView != null) {
            removeView(mIconView);
            mIconView = v;
            mIconView.setId((mIconView.getId() == View.NO_ID) ? android.R.id.icon : mIconView.getId());
            mIconView.setVisibility(VISIBLE);
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(mIconView, lp);
        }
    }

    @Override
    public void setCustomNaviIconView(ImageView v) {
        if (!isNewStyle(handleRadius)) {
            return;
        }
        // This is the same swap as setCustomIconView, falling back to R.id.navi_icon.
        addNaviIconView();
        if (mNaviIconView != null) {
            removeView(mNaviIconView);
            mNaviIconView = v;
            mNaviIconView.setId((mNaviIconView.getId() == View.NO_ID) ? R.id.navi_icon : mNaviIconView.getId());
            mNaviIconView.setVisibility(VISIBLE);
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(mNaviIconView, lp);
        }
    }

    @Override
    public void setDescriptiveTitle(CharSequence descriptiveTitle) {
        // Only domestic16 style with both title and subtitle visible accepts the text; otherwise
        // it is dropped, not stored.
        if (!domesticStyle16) {
            return;
        }
        if (mTitleView != null && mTitleView.getVisibility() == VISIBLE && mSubtitleView != null && mSubtitleView.getVisibility() == VISIBLE) {
            if (!TextUtils.isEmpty(descriptiveTitle) && mDescriptiveTitleView == null) {
                ContextBridge context = handleRadius;
                mDescriptiveTitleView = new ClickableSpanTextView(context, null);
                mDescriptiveTitleView.setId(R.id.descriptiveTitle);
                mDescriptiveTitleView.setVisibility(GONE);
                if (!this.isEnabled()) {
                    setChildEnabled(mDescriptiveTitleView, false);
                }
                if (VReflectionUtils.isOverSeas() && !sIsPad) {
                    mDescriptiveTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else {
                    mDescriptiveTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }
                mDescriptiveTitleColorResId = VGlobalThemeUtils.getGlobalIdentifier(context, R.color.torviria_vlistitem_subtitle_color_rom13_0, mIsGlobalTheme, "vigour_preference_summary_ex_text_color", "color", "vivo");
                mDescriptiveTitleView.setTextColor(VResUtils.getColor(context, mDescriptiveTitleColorResId));
                VTextUtils.adjustLineSpace(context, mDescriptiveTitleView, 4.5f);

                if (VReflectionUtils.isOverSeas()) {
                    VTextWeightUtils.setTextWeightCustom(mDescriptiveTitleView, 500);
                } else {
                    VTextWeightUtils.setTextWeight60(mDescriptiveTitleView);
                }
                mDescriptiveTitleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                mDescriptiveTitleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);

                ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
                addView(mDescriptiveTitleView, lp);
            }
            // Empty text hides the view; the view is created only for non-empty text.
            if (mDescriptiveTitleView != null) {
                mDescriptiveTitleView.setVisibility(TextUtils.isEmpty(descriptiveTitle) ? View.GONE : View.VISIBLE);
                mDescriptiveTitleView.setText(descriptiveTitle);
            }
        }
    }

    @Override
    public void setFollowFillet(boolean isFollowFillet) {
        if (!isNewStyle(handleRadius)) {
            return;
        }
        if (mFollowFillet != isFollowFillet) {
            mFollowFillet = isFollowFillet;
            updateCardRadius();
        }
    }

    @Override
    public void setIcon(Drawable icon) {
        if (!isNewStyle(handleRadius)) {
            return;
        }
        // A null icon hides the view, but the view is still created.
        addIconView();
        VViewUtils.setVisibility(mIconView, icon == null ? GONE : ImageView.VISIBLE);
        VViewUtils.setImageDrawable(mIconView, icon);
    }

    @Override
    public void setIconSize(int iconSize) {
        final ContextBridge context = handleRadius;
        if (!isNewStyle(context)) {
            return;
        }
        addIconView();
        // iconSize arrives in dp and is converted to pixels for a square size.
        iconSize = VPixelUtils.dp2Px(context, iconSize);
        VViewUtils.setWidthHeight(mIconView, iconSize, iconSize);
        VViewUtils.setScaleType(mIconView, ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void setLoadingVisible(boolean visible) {
    }

    /**
     * This is not gated on the style; it only renames views that already exist.
     */
    public void setNativeId(boolean isNativeId) {
        mIsNativeId = isNativeId;
        if (mTitleView != null) {
            mTitleView.setId(isNativeId ? android.R.id.title : R.id.title);
        }
        if (mSummaryView != null) {
            mSummaryView.setId(mIsNativeId ? android.R.id.summary : R.id.summary);
        }
    }

    @Override
    public void setNaviIcon(Drawable icon) {
        if (!isNewStyle(handleRadius)) {
            return;
        }
        addNaviIconView();
        VViewUtils.setVisibility(mNaviIconView, icon == null ? GONE : ImageView.VISIBLE);
        VViewUtils.setImageDrawable(mNaviIconView, icon);
    }

    @Override
    public void setNaviIconSize(int iconSize) {
        final ContextBridge context = handleRadius;
        if (!isNewStyle(context)) {
            return;
        }
        addNaviIconView();
        iconSize = VPixelUtils.dp2Px(context, iconSize);
        VViewUtils.setWidthHeight(mNaviIconView, iconSize, iconSize);
        VViewUtils.setScaleType(mNaviIconView, ImageView.ScaleType.FIT_CENTER);
    }

    public void setSelectable(boolean selectable) {
        if (!isNewStyle(handleRadius)) {
            return;
        }
        // The same value skips rebuilding the selector.
        if (this.selectable != selectable) {
            this.selectable = selectable;
            resetItemSelector();
        }
    }

    @Override
    public void setSubTitleColorResId(int subtitleColor) {
        if (!isNewStyle(handleRadius)) {
            return;
        }
        super.setSubTitleColorResId(subtitleColor);
    }

    @Override
    public void setSubtitle(CharSequence subTitle) {
        if (!isNewStyle(handleRadius)) {
            return;
        }
        // The view is created only for non-empty text. Empty text hides an existing view, then the
        // title padding is updated.
        if (!TextUtils.isEmpty(subTitle)) {
            addSubtitleView();
        }
        if (mSubtitleView != null) {
            mSubtitleView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
            mSubtitleView.setText(subTitle);
            updateTitlePosition();
        }
    }

    @Override
    public void setSummary(CharSequence summary) {
        if (!isNewStyle(handleRadius)) {
            return;
        }
        super.setSummary(summary);
    }

    @Override
    public void setSummaryColorResId(int summaryColor) {
        if (!isNewStyle(handleRadius)) {
            return;
        }
        super.setSummaryColorResId(summaryColor);
    }

    public void setSymbolIconSize(int iconSize) {
        final ContextBridge context = handleRadius;
        if (!isNewStyle(context)) {
            return;
        }
        addIconView();
        iconSize = VPixelUtils.dp2Px(context, iconSize);
        VViewUtils.viewAutoSize(mIconView, iconSize, iconSize, -1);
        VViewUtils.setScaleType(mIconView, ImageView.ScaleType.FIT_CENTER);
    }

    public void setSymbolNaviIconSize(int iconSize) {
        final ContextBridge context = handleRadius;
        if (!isNewStyle(context)) {
            return;
        }
        addNaviIconView();
        iconSize = VPixelUtils.dp2Px(context, iconSize);
        VViewUtils.viewAutoSize(mNaviIconView, iconSize, iconSize, -1);
        VViewUtils.setScaleType(mNaviIconView, ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void setTextWidgetColor(ColorStateList textWidgetColor) {
    }

    @Override
    public void setTextWidgetStr(String textWidgetStr) {
    }

    @Override
    public void setTitle(CharSequence title) {
        if (!isNewStyle(handleRadius)) {
            return;
        }
        super.setTitle(title);
    }

    @Override
    public void setTitleColorResId(int titleColor) {
        if (!isNewStyle(handleRadius)) {
            return;
        }
        super.setTitleColorResId(titleColor);
    }

    @Override
    public void setTitleViewEllipsize(TextUtils.TruncateAt where) {
        if (!isNewStyle(handleRadius)) {
            return;
        }
        if (mTitleView != null) {
            // An ellipsis applies only on a single line, so maxLines is forced to 1.
            mTitleView.setMaxLines(1);
            mTitleView.setEllipsize(where);
        }
    }

    @Override
    public final void updateTitlePosition() {
        if (!isNewStyle(handleRadius)) {
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vlistitem_6.1.0.3", "updateTitlePosition " + mTitleView.getText() + ",mSubtitleView=" + mSubtitleView);
        }
        if (mTitleView != null && mSubtitleView != null) {
            boolean allShow = (mTitleView.getVisibility() == VISIBLE) && (mSubtitleView.getVisibility() == VISIBLE);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_6.1.0.3", "updateTitlePosition " + mTitleView.getText() + " allShow");
            }
            // With title and subtitle both shown, font padding is turned off and
            // titleSubtitleFontPadding goes under the title. Every other case resets all title
            // padding to 0.
            if (allShow) {
                mTitleView.setIncludeFontPadding(false);
                mTitleView.setPadding(0, 0, 0, titleSubtitleFontPadding);
            } else {
                mTitleView.setIncludeFontPadding(true);
                mTitleView.setPadding(0, 0, 0, 0);
            }
        } else if (mTitleView != null) {
            mTitleView.setIncludeFontPadding(true);
            mTitleView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Places v between the given left and right, centred vertically inside the insets.
     * arrowMarginTop reserves space above before centring.
     */
    public final void layoutChildView(View v, int left, int right, int height, int arrowMarginTop) {
        if (!isNewStyle(handleRadius)) {
            return;
        }
        int childHeight = v.getMeasuredHeight();
        final int childWidth = v.getMeasuredWidth();
        // Example: height 200, insets 10/10, child 40. With margin 0 the top is 10 + 140/2 = 80.
        // With margin 6 the top is 10 + 134/2 + 6 = 83, so the child ends 3px lower.
        int top = mTopInset + ((height - mTopInset - childHeight - mBottomInset - arrowMarginTop) / 2) + arrowMarginTop;
        // 撑满高度的自定义控件按内边距布局
        if (v == mCustomWidget && v.getLayoutParams().height == -1) {
            // This padding is the vertical spacing written in onMeasure.
            top = getPaddingTop();
            childHeight = height - getPaddingTop() - getPaddingBottom();
        }
        v.layout(left, top, right, top + childHeight);
    }
}
