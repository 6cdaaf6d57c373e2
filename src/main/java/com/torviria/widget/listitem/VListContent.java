/*
 * Builds and arranges one row of a settings-style list on top of VListBase. When isNewStyle is
 * false, the constructor only installs NoOpTransition, and nearly every method returns early or
 * yields null. Otherwise the child views (arrow, icon, navi icon, title, subtitle, descriptive
 * title, summary, badge) are created lazily and hidden, then shown by the setters. onMeasure first
 * measures each visible child. It then splits the free width between the start text column and the
 * end summary through setMaxWidth, and derives the vertical padding and minimum height. onLayout
 * then places end-side widgets first, because the summary, subtitle and badge positions read the
 * edges of views placed earlier in the same pass.
 */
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
import com.torviria.widget.privacycompliance.ClickableSpanTextView;
import com.torviria.widget.vclickdrawable.VListItemSelectorDrawable;

import java.util.Locale;

import fontsymbol.FontSymbolHelper;
import fontsymbol.FontSymbolSupport;

import listitem.theme.NoOpTransition;

public class VListContent extends VListBase {
    /**
     * Selector background, created on first use by updateItemSelector or showItemSelector and
     * reused after that; onConfigurationChanged re-tints it and installs it again as the
     * background.
     */
    public VListItemSelectorDrawable itemSelectorDrawable;
    /**
     * Default card corner radius, read from resources in addTitleView; updateCardRadius only
     * replaces the corners while mCornerRadius still equals this value, so a radius set elsewhere
     * is kept.
     */
    public float cardRadius;
    /**
     * When true, onMeasure keeps singleLineWithIconMinHeight even for rows with an end widget and
     * no icon, and builds an exact spec from fixItemHeight.
     */
    public boolean disableHeightAdjust = false;
    /**
     * Target height in pixels used only while disableHeightAdjust is true.
     */
    public int fixItemHeight = 0;
    /**
     * When true, onMeasure still works out the minimum height but does not apply it through
     * setMinimumHeight.
     */
    public boolean minHeightLocked = false;
    /**
     * Color resource id for the selector's pressed color, kept so onConfigurationChanged can
     * resolve it again; resetItemSelector stores -1 here.
     */
    public int selectorColor = 0;
    /**
     * Color resource id for the selector's resting background, re-resolved on configuration change
     * like selectorColor.
     */
    public int selectorBackgroundColor = 0;
    /**
     * Bottom padding given to the title by updateTitlePosition while title and subtitle are both
     * visible.
     */
    public int titleSubtitleFontPadding = 0;
    /**
     * Whether the row shows the selector background; showItemSelector and applySelectorState clear
     * the background when this is false.
     */
    public boolean selectable = true;
    /**
     * Read once in the constructor. It switches text sizes, the width-splitting branch of
     * onMeasure, and whether setDescriptiveTitle does anything.
     */
    public boolean domesticStyle16 = false;
    /**
     * Vertical padding used by onMeasure when text wraps or two text lines are stacked; the pad or
     * phone dimension is picked in the constructor.
     */
    public int multiLinePadding;
    /**
     * Default top and bottom padding for a single-line row; onMeasure may replace it with 0 or
     * multiLinePadding.
     */
    public int singleLinePadding;
    /**
     * Minimum height for a single-line row that has an end widget of type 1 or 2 and no icon, or
     * for any single-line row on a pad outside domestic style 16.
     */
    public int singleLineMinHeight;
    /**
     * Default minimum height for a single-line row, used unless one of the singleLineMinHeight
     * cases applies.
     */
    public int singleLineWithIconMinHeight;
    /**
     * Minimum height once both title and subtitle are visible.
     */
    public int multiLineMinHeight;
    /**
     * Gap placed above and below the descriptive title when it is stacked between title and
     * subtitle; it is counted twice in both measure and layout.
     */
    public int descriptiveTitlePaddingTop;
    /**
     * Language seen last; onConfigurationChanged re-adjusts line spacing only when the new
     * locale's language differs from it.
     */
    public String currentLanguage;
    /**
     * Extra top offset passed to layoutChildView for the arrow only, which moves the arrow down
     * from the centered position.
     */
    public int arrowPaddingTop;

    /**
     * Delegates with defStyleAttr 0, so only the XML attributes and the theme feed the styled
     * attributes below.
     */
    public VListContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VListContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        // In the old style both compat references point to a single NoOpTransition, and no child
        // view, dimension or attribute is set up, so every later getter returns null.
        if (!isNewStyle(context)) {
            mLayoutCompat = mCompat = new NoOpTransition();
        } else {
            // Must be set before any add*View call below, because title and summary text sizes
            // depend on it.
            domesticStyle16 = VRomVersionUtils.isDomesticStyle16(contextBridge);
            // sIsPad picks the pad or phone dimension for each spacing and height, and the results
            // feed onMeasure's padding and minimum-height rules.
            multiLinePadding = VResUtils.getDimensionPixelSize(context, sIsPad ? R.dimen.torviria_vlistitem_content_muliline_pad_padding_rom16_0 : R.dimen.torviria_vlistitem_content_muliline_padding_rom13_5);
            singleLinePadding = VResUtils.getDimensionPixelSize(context, sIsPad ? R.dimen.torviria_vlistitem_content_singleline_pad_padding_rom13_5 : R.dimen.torviria_vlistitem_content_singleline_padding_rom13_5);
            singleLineMinHeight = VResUtils.getDimensionPixelSize(context, sIsPad ? R.dimen.torviria_vlistitem_content_singleline_pad_min_height_rom13_5 : R.dimen.torviria_vlistitem_content_singleline_min_height_rom13_5);
            singleLineWithIconMinHeight = VResUtils.getDimensionPixelSize(context, sIsPad ? R.dimen.torviria_vlistitem_content_singleline_with_icon_pad_min_height_rom16_0 : R.dimen.torviria_vlistitem_content_singleline_with_icon_min_height_rom13_5);
            multiLineMinHeight = VResUtils.getDimensionPixelSize(context, sIsPad ? R.dimen.torviria_vlistitem_content_multiline_pad_min_height_rom13_5 : R.dimen.torviria_vlistitem_content_multiline_min_height_rom13_5);
            titleSubtitleFontPadding = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_title_subtitle_font_padding_rom13_5);
            descriptiveTitlePaddingTop = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_content_descriptive_title_padding_top);
            // Seeding from the default locale means the first configuration change with the same
            // language does not re-run line-spacing adjustment.
            currentLanguage = Locale.getDefault().getLanguage();
            arrowPaddingTop = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vlistitem_content_arrow_padding_top);
            // All attribute reads happen between here and recycle; any new attribute handling must
            // stay before the recycle call.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VListContent, defStyleAttr, 0);
            // Read before the arrow is built, because both flags are passed to getSymbolDrawable;
            // without the attribute, the value inherited from VListBase is kept.
            if (typedArray.hasValue(R.styleable.VListContent_isFastDraw)) {
                mFastDraw = typedArray.getBoolean(R.styleable.VListContent_isFastDraw, false);
            }
            if (typedArray.hasValue(R.styleable.VListContent_isAutoRefreshEnabled)) {
                mAutoRefreshEnabled = typedArray.getBoolean(R.styleable.VListContent_isAutoRefreshEnabled, false);
            }
            final ContextBridge context1 = contextBridge;
            // Unlike the other children, the arrow is created eagerly here and added hidden; it is
            // made visible elsewhere when an arrow widget type is chosen.
            if (isNewStyle(context1) && arrowView == null) {
                arrowView = new ImageView(context1);
                arrowView.setId(R.id.arrow);
                arrowView.setVisibility(GONE);
                // A row that is already disabled passes that state to the new child so it does not
                // look enabled.
                if (!isEnabled()) {
                    setChildEnabled(arrowView, false);
                }
                // The later drawable is the default; systems not above the vos 6.0 check fall back
                // to the rom14 or rom13 resource depending on sIsRom14.
                int drawableId = R.drawable.torviria_vlistitem_content_icon_arrow_right_normal_vos7_0;
                if (!VRomVersionUtils.isGreaterThanVos6_0(context1)) {
                    drawableId = sIsRom14 ? R.drawable.torviria_vlistitem_content_icon_arrow_right_normal_rom14_0 : R.drawable.torviria_vlistitem_icon_arrow_normal_rom13_0;
                }
                // Only outside a global theme on rom14 is the drawable built locally: it is tinted
                // unless domestic style 16 applies, then handed to FontSymbolSupport as
                // iconDrawable, and the returned drawable is shown.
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
                    arrowView.setImageDrawable(drawable);
                } else {
                    // Otherwise a global-theme identifier is resolved with drawableId as the
                    // fallback, and that id is both stored and set as the image resource.
                    int resId = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, drawableId, true, "vigour_ic_btn_arrow_light", "drawable", "vivo");
                    mArrowResId = resId;
                    arrowView.setImageResource(resId);
                }

                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("vlistitem_6.1.0.3", "mFastDraw: " + mFastDraw + ", mAutoRefreshEnabled: " + mAutoRefreshEnabled);
                }
                // Default layout params are enough because onLayout positions the arrow by hand
                // with layoutChildView.
                ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
                addView(arrowView, lp);
            }
            // The icon drawable is loaded through the bridge context, and setIcon both creates the
            // icon view and shows it.
            if (typedArray.hasValue(R.styleable.VListContent_icon)) {
                int iconId = typedArray.getResourceId(R.styleable.VListContent_icon, 0);
                setIcon(VResUtils.getDrawable(contextBridge, iconId));
            }
            // The attribute is read as a plain int in dp; values of 0 or less, including the -1
            // fallback, leave the icon size untouched.
            if (typedArray.hasValue(R.styleable.VListContent_icon_size)) {
                int iconSize = typedArray.getInt(R.styleable.VListContent_icon_size, -1);
                if (iconSize > 0) {
                    setIconSize(iconSize);
                }
            }
            // Title, then subtitle, then descriptive title: setDescriptiveTitle ignores its text
            // unless title and subtitle are already visible, so this order must be kept.
            if (typedArray.hasValue(R.styleable.VListContent_title)) {
                setTitle(typedArray.getText(R.styleable.VListContent_title));
            }
            if (typedArray.hasValue(R.styleable.VListContent_subtitle)) {
                setSubtitle(typedArray.getText(R.styleable.VListContent_subtitle));
            }
            if (typedArray.hasValue(R.styleable.VListContent_descriptiveTitle)) {
                setDescriptiveTitle(typedArray.getText(R.styleable.VListContent_descriptiveTitle));
            }
            // Applied even when the attribute is absent; false then hides a badge only if one
            // already exists, since setBadgeVisible(false) creates nothing.
            boolean bageShow = typedArray.getBoolean(R.styleable.VListContent_showBadge, false);
            setBadgeVisible(bageShow);
            if (typedArray.hasValue(R.styleable.VListContent_summary)) {
                setSummary(typedArray.getText(R.styleable.VListContent_summary));
            }
            // Type 4 means a custom widget inflated from widgetLayout, and without that layout
            // nothing is set; any other value goes to setWidgetType.
            if (typedArray.hasValue(R.styleable.VListContent_contentWidgetType)) {
                int contentWidgetType = typedArray.getInt(R.styleable.VListContent_contentWidgetType, 1);
                if (contentWidgetType == 4) {
                    if (typedArray.hasValue(R.styleable.VListContent_widgetLayout)) {
                        int layoutId = typedArray.getResourceId(R.styleable.VListContent_widgetLayout, 0);
                        setWidgetLayout(contentWidgetType, layoutId);
                    }
                } else {
                    setWidgetType(contentWidgetType);
                }
            }
            // Stores the flag whenever the attribute exists, but the selector is only installed
            // when it is true; false leaves the current background alone here.
            if (typedArray.hasValue(R.styleable.VListContent_showItemSelector)) {
                selectable = typedArray.getBoolean(R.styleable.VListContent_showItemSelector, false);
                if (selectable) {
                    applySelectorState();
                }
            }
            // Runs after showItemSelector, so it honors the selectable flag set just above; a
            // non-selectable row clears its background here.
            if (typedArray.hasValue(R.styleable.VListContent_showItemSelectorColor)) {
                showItemSelector(typedArray.getColor(R.styleable.VListContent_showItemSelectorColor, -1));
            }
            // A non-zero card style turns off the divider before setCardStyle so the card is drawn
            // without a bottom line.
            if (typedArray.hasValue(R.styleable.VListContent_vlistitem_card_style)) {
                int cardStyle = typedArray.getInt(R.styleable.VListContent_vlistitem_card_style, 0);
                if (cardStyle != 0) {
                    mShowDivider = false;
                    setCardStyle(cardStyle);
                }
            }
            // setNativeId(true) renames a title or summary view that already exists; views created
            // later read mIsNativeId when they are built.
            if (typedArray.hasValue(R.styleable.VListContent_isNativeId)) {
                mIsNativeId = typedArray.getBoolean(R.styleable.VListContent_isNativeId, false);
                if (mIsNativeId) {
                    setNativeId(true);
                }
            }
            // Dimension in pixels for the space between icon and navi icon, passed on as is.
            if (typedArray.hasValue(R.styleable.VListContent_vmarginIconAndNaviIcon)) {
                int iconEndDefaultSpace = typedArray.getDimensionPixelSize(R.styleable.VListContent_vmarginIconAndNaviIcon, 0);
                setMarginIconAndNaviIcon(iconEndDefaultSpace);
            }
            // Returns the TypedArray to the framework pool; it must not be read after this.
            typedArray.recycle();
        }
    }

    /**
     * Returns the start-side view the text column begins after: iconView when it is visible (with
     * or without the navi icon), else mNaviIconView when visible, else null. When both are visible
     * the icon is laid out after the navi icon, so its far edge is the right anchor.
     */
    private View getTitleStartToEnd() {
        return isVisible(iconView) && isVisible(mNaviIconView) ? iconView : isVisible(iconView) ? iconView : isVisible(mNaviIconView) ? mNaviIconView : null;
    }

    /**
     * The two color arguments are resource ids, not color values, so they can be resolved again on
     * configuration change. The drawable is created with the current card style on the first call;
     * later calls only update its radius type, and clickability is switched on only at creation.
     */
    public final void updateItemSelector(int selectorColor, int selectorBackgroundColor, boolean selectable) {
        final ContextBridge context = contextBridge;
        if (!isNewStyle(context)) {
            return;
        }
        this.selectorColor = selectorColor;
        this.selectorBackgroundColor = selectorBackgroundColor;
        int itemSolidColor = VResUtils.getColor(context, selectorColor);
        int itemBackgroundColor = VResUtils.getColor(context, this.selectorBackgroundColor);
        if (itemSelectorDrawable == null) {
            setClickable(true);
            itemSelectorDrawable = new VListItemSelectorDrawable(context, mCardStyle, selectable);
        } else {
            itemSelectorDrawable.setRadiusType(mCardStyle);
        }
        // Custom colors are pushed only outside a global theme and only if at least one of them
        // resolves to a non-zero color; otherwise the drawable keeps its own defaults.
        if (!mIsGlobalTheme && (itemSolidColor != 0 || itemBackgroundColor != 0)) {
            itemSelectorDrawable.setColor(ColorStateList.valueOf(itemSolidColor));
            itemSelectorDrawable.setBackgroundDrawableColor(ColorStateList.valueOf(itemBackgroundColor));
        }
        // Select state and background are refreshed on every call, so this also re-attaches the
        // drawable if something else replaced the background.
        itemSelectorDrawable.setSelectState(selectable);
        setBackground(itemSelectorDrawable);
    }

    /**
     * The argument is a color value, not a resource id; -1 means no override, giving the default
     * drawable on first use or keeping the current color later.
     */
    public final void showItemSelector(int backgroundColor) {
        final ContextBridge context = contextBridge;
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
            // The resting background color is reset on every call from resource id -1, which
            // overwrites any value set before by updateItemSelector.
            itemSelectorDrawable.setBackgroundDrawableColor(ColorStateList.valueOf(VResUtils.getColor(context, -1)));
            setBackground(itemSelectorDrawable);
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_6.1.0.3", "showListItemSelector, but mIsSelectable is false");
            }
            setBackground(null);
        }
    }

    /**
     * Only acts while mFollowFillet is set. It derives a radius from the system fillet setting,
     * and when that radius differs from mCurrentRadius it applies it to a card-style row's
     * corners.
     */
    public final void updateCardRadius() {
        final ContextBridge context = contextBridge;
        if (!isNewStyle(context)) {
            return;
        }
        if (mFollowFillet) {
            int newRadius;
            // The older path maps the system fillet level to fixed dp values: 0 gives 4, 2 gives
            // 17, 3 gives 24, and any other level gives 12. For example level 2 on a 3x density
            // screen is about 51 px.
            if ((VReflectionUtils.isOverSeas() || VRomVersionUtils.getMergedRomVersion(context) < 15.0f) && !VRomVersionUtils.isGreaterThanVos6_0(context)) {
                int filletLevel = VThemeIconUtils.getSystemFilletLevel();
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
                // Newer systems take the radius from VThemeIconUtils using the style value 100 and
                // the fillet flag.
                newRadius = VThemeIconUtils.getFilletByStyle(context, 100, mFollowFillet);
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.i("vlistitem_6.1.0.3", "newRadius:" + newRadius + " mCurrentRadius:" + mCurrentRadius + " mCardStyle:" + mCardStyle);
            }
            float radius = newRadius;
            // mCurrentRadius is updated even when the corners are not reapplied, so calling again
            // with the same result does nothing.
            if (radius != mCurrentRadius) {
                mCurrentRadius = radius;
                int cardStyle = mCardStyle;
                // Card style 1 sets all four corner flags, style 2 sets the first pair only and
                // style 3 the second pair; a style of 0 (no card) or a radius changed from
                // cardRadius leaves the corners alone.
                if (cardStyle != 0 && mCornerRadius == cardRadius) {
                    setCornerRadius(radius, cardStyle == 2 || cardStyle == 1, cardStyle == 2 || cardStyle == 1,
                            cardStyle == 3 || cardStyle == 1, cardStyle == 3 || cardStyle == 1);
                }
            }
        }
    }

    @Override
    public final void addBadgeView() {
        final ContextBridge context = contextBridge;
        if (!isNewStyle(context)) {
            return;
        }
        // Created once and hidden; setBadgeVisible makes it visible.
        if (badgeView == null) {
            badgeView = new ImageView(context);
            badgeView.setId(R.id.badge);
            badgeView.setVisibility(GONE);
            if (!isEnabled()) {
                setChildEnabled(badgeView, false);
            }
            // The background is cast to GradientDrawable so it can be recolored; if the cast or
            // recolor throws, the error is logged and the drawable is shown untinted.
            try {
                GradientDrawable drawable = (GradientDrawable) VResUtils.getDrawable(context, R.drawable.torviria_vlistitem_badge_background_rom13_0);
                drawable.setColor(VResUtils.getColor(context, R.color.torviria_vlistitem_badge_color_rom13_0));
                badgeView.setImageDrawable(drawable);
            } catch (Exception e) {
                VLogUtils.e("vlistitem_6.1.0.3", "addBadgeView error:", e);
                badgeView.setImageDrawable(VResUtils.getDrawable(context, R.drawable.torviria_vlistitem_badge_background_rom13_0));
            }
            // The square mBadgeSize params matter: onLayout sizes the badge from these params, not
            // from its measured size.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(mBadgeSize, mBadgeSize);
            addView(badgeView, lp);
        }
    }

    /**
     * Creates the hidden icon view once; setIcon, setIconSize, setSymbolIconSize and
     * setCustomIconView all call this before touching iconView.
     */
    @Override
    public final void addIconView() {
        final ContextBridge context = contextBridge;
        if (!isNewStyle(context)) {
            return;
        }
        if (iconView == null) {
            iconView = new ImageView(context);
            iconView.setId(android.R.id.icon);
            iconView.setVisibility(GONE);
            if (!isEnabled()) {
                setChildEnabled(iconView, isEnabled());
            }
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(iconView, lp);
        }
    }

    @Override
    public final void resetItemSelector() {
        if (!isNewStyle(contextBridge)) {
            return;
        }
        final ContextBridge context = contextBridge;
        if (isNewStyle(context)) {
            updateItemSelector(-1, -1, selectable);
        }
    }

    @Override
    public final void applySelectorState() {
        if (!isNewStyle(contextBridge)) {
            return;
        }
        if (selectable) {
            showItemSelector(-1);
        } else {
            setBackground(null);
        }
    }

    //添加导航图标布局
    @Override
    public final void addNaviIconView() {
        // Creates the hidden navi icon once, before setNaviIcon, the size setters or
        // setCustomNaviIconView use mNaviIconView.
        final ContextBridge context = contextBridge;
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
        final ContextBridge context = contextBridge;
        if (!isNewStyle(context)) {
            return;
        }
        if (subtitleView == null) {
            subtitleView = new ClickableSpanTextView(context, null);
            subtitleView.setId(R.id.subtitle);
            subtitleView.setVisibility(GONE);
            if (!isEnabled()) {
                setChildEnabled(subtitleView, false);
            }
            // Subtitle size is 13 sp on a pad or 14 sp on a phone overseas, and 11 sp otherwise.
            if (VReflectionUtils.isOverSeas()) {
                subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sIsPad ? 13 : 14);
            } else {
                subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            }
            // The chosen color resource id is stored so setSubTitleColorResId and theme changes
            // can work from it; the global-theme lookup falls back to the local color.
            mSubtitleColorResId = VGlobalThemeUtils.getGlobalIdentifier(context, R.color.torviria_vlistitem_subtitle_color_rom13_0, mIsGlobalTheme, "vigour_preference_summary_ex_text_color", "color", "vivo");
            subtitleView.setTextColor(VResUtils.getColor(context, mSubtitleColorResId));
            VTextUtils.adjustLineSpace(context, subtitleView, 4.5f);

            // Overseas builds use a custom weight of 400; others use the preset 55 weight.
            if (VReflectionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(subtitleView, 400);
            } else {
                VTextWeightUtils.setTextWeight55(subtitleView);
            }
            subtitleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            subtitleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);

            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(subtitleView, lp);
        }
    }

    @Override
    public final void addSummaryView() {
        final ContextBridge context = contextBridge;
        if (!isNewStyle(context)) {
            return;
        }
        if (summaryView == null) {
            summaryView = new ClickableSpanTextView(context, null);
            summaryView.setId(mIsNativeId ? android.R.id.summary : R.id.summary);
            summaryView.setVisibility(GONE);
            if (!this.isEnabled()) {
                setChildEnabled(summaryView, false);
            }
            // Domestic style 16 uses 14 sp only for overseas phones and 13 sp otherwise; other
            // styles use 14 sp overseas and 12 or 13 sp for pad or phone.
            if (domesticStyle16) {
                if (VReflectionUtils.isOverSeas() && !sIsPad) {
                    summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }
            } else {
                if (VReflectionUtils.isOverSeas()) {
                    summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sIsPad ? 12 : 13);
                }
            }
            // Pad color wins, then the vos 7 color above the vos 6.0 check, then the rom13 color;
            // the global theme may still replace it.
            int color = sIsPad ? R.color.torviria_vlistitem_summary_color_pad_rom13_0 :
                    VRomVersionUtils.isGreaterThanVos6_0(context) ? R.color.torviria_vlistitem_summary_color_vos7_0 :
                            R.color.torviria_vlistitem_summary_color_rom13_0;
            mSummaryColorResId = VGlobalThemeUtils.getGlobalIdentifier(context, color, mIsGlobalTheme, "preference_summary_text_color", "color", "vivo");
            summaryView.setTextColor(VResUtils.getColor(context, mSummaryColorResId));
            VTextUtils.adjustLineSpace(context, summaryView, 4.5f);
            if (VReflectionUtils.isOverSeas()) {
                VTextWeightUtils.setTextWeightCustom(summaryView, 400);
            } else {
                VTextWeightUtils.setTextWeight55(summaryView);
            }
            // End gravity keeps short summary text against the end widget when the view is wider
            // than its text.
            summaryView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            summaryView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(summaryView, lp);
        }
    }

    @Override
    public ImageView getArrowView() {
        if (!isNewStyle(contextBridge)) {
            return null;
        }
        return super.getArrowView();
    }

    @Override
    public View getCustomWidget() {
        if (!isNewStyle(contextBridge)) {
            return null;
        }
        return super.getCustomWidget();
    }

    @Override
    public TextView getSubtitleView() {
        if (!isNewStyle(contextBridge)) {
            return null;
        }
        return super.getSubtitleView();
    }

    @Override
    public TextView getSummaryView() {
        if (!isNewStyle(contextBridge)) {
            return null;
        }
        return super.getSummaryView();
    }

    @Override
    public View getSwitchView() {
        if (!isNewStyle(contextBridge)) {
            return null;
        }
        return switchView;
    }

    @Override
    public TextView getTitleView() {
        if (!isNewStyle(contextBridge)) {
            return null;
        }
        return titleView;
    }

    /**
     * Half the measured width after removing the widget margin, minus the end margin. For example
     * a width of 1080 with mWidgetMargin 40 and mEndMargin 48 gives 1040 × 0.5 − 48 = 472; before
     * the first measure the width is 0, so the result is negative.
     */
    public float getWidgetMaxWidth() {
        int width = getMeasuredWidth();
        return (width - mWidgetMargin) * 0.5f - mEndMargin;
    }

    @Override
    public final void addTitleView() {
        final ContextBridge context = contextBridge;
        if (!isNewStyle(context)) {
            return;
        }
        float radius = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vlistitem_card_style_corner);
        cardRadius = radius;
        mCurrentRadius = radius;
        mCornerRadius = radius;
        if (isNewStyle(context) && titleView == null) {
            titleView = new ClickableSpanTextView(context, null);
            // The platform title id is used when mIsNativeId is set or useNativeTitleId says so;
            // otherwise the library id.
            if (!mIsNativeId && !useNativeTitleId(context)) {
                titleView.setId(R.id.title);
            } else {
                titleView.setId(android.R.id.title);
            }
            titleView.setVisibility(GONE);
            if (!isEnabled()) {
                setChildEnabled(titleView, false);
            }
            // Domestic style 16 gives 17 sp on overseas phones and 16 sp otherwise; other styles
            // give 17 sp overseas and 15 or 16 sp for pad or phone.
            if (domesticStyle16) {
                if (VReflectionUtils.isOverSeas() && !sIsPad) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                } else {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            } else if (VReflectionUtils.isOverSeas()) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            } else {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sIsPad ? 15 : 16);
            }
            // Pad and rom14 share one title color and other systems use the rom13 color; the
            // global theme lookup may replace either.
            mTitleColorResId = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, (sIsPad || sIsRom14) ? R.color.torviria_vlistitem_content_title_color_rom14_0 : R.color.torviria_vlistitem_content_title_color_rom13_0, mIsGlobalTheme, "vigour_text_color_primary_light", "color", "vivo");
            titleView.setTextColor(VResUtils.getColor(context, mTitleColorResId));
            VTextUtils.adjustLineSpace(context, titleView, 4.5f);
            if (VReflectionUtils.isOverSeas()) {
                // Overseas builds use weight 400; others use the heavier preset 60 weight, so the
                // title stands out from subtitle and summary.
                VTextWeightUtils.setTextWeightCustom(titleView, 400);
            } else {
                VTextWeightUtils.setTextWeight60(titleView);
            }
            titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            titleView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(titleView, lp);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final ContextBridge context = contextBridge;
        if (!isNewStyle(context)) {
            return;
        }
        // The flag is cleared before the refresh so colors are re-resolved once per request, not
        // on every configuration change.
        if (mNeedRefreshColors) {
            mNeedRefreshColors = false;
            if (itemSelectorDrawable != null) {
                int itemSolidColor = VResUtils.getColor(context, selectorColor);
                int itemBackgroundColor = VResUtils.getColor(context, selectorBackgroundColor);
                boolean isGlobalTheme = mIsGlobalTheme;
                // Stored selector colors win when they resolve to non-zero. Otherwise, in domestic
                // style 15, card rows take the library card click and default colors. Outside
                // those cases only the indicator color is refreshed.
                if (!isGlobalTheme && (itemSolidColor != 0 || itemBackgroundColor != 0)) {
                    itemSelectorDrawable.setColor(ColorStateList.valueOf(itemSolidColor));
                    itemSelectorDrawable.setBackgroundDrawableColor(ColorStateList.valueOf(itemBackgroundColor));
                } else if (!isGlobalTheme && VRomVersionUtils.isDomesticStyle15(context) && mCardStyle != 0) {
                    itemSelectorDrawable.setColor(ColorStateList.valueOf(VResUtils.getColor(context, com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_card_click_background)));
                    itemSelectorDrawable.setBackgroundDrawableColor(ColorStateList.valueOf(VResUtils.getColor(context, com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_card_default_background)));
                }

                itemSelectorDrawable.updateIndicatorColor(context);
                // Setting the background again makes the view pick up the re-tinted drawable.
                setBackground(itemSelectorDrawable);
            }

            // Divider paint is recolored only while the divider is shown.
            if (mShowDivider) {
                mDividerPaint.setColor(VResUtils.getColor(context, mDividerColorResId));
            }
        }

        // Line spacing depends on the language, so all existing text views are re-adjusted when it
        // changes; an empty language is ignored.
        String language = newConfig.locale.getLanguage();
        if (VStringUtils.isNotEmpty(language) && !language.equals(currentLanguage)) {
            currentLanguage = language;
            if (titleView != null) {
                VTextUtils.adjustLineSpace(context, titleView, 4.5f);
            }
            if (subtitleView != null) {
                VTextUtils.adjustLineSpace(context, subtitleView, 4.5f);
            }
            if (mDescriptiveTitleView != null) {
                VTextUtils.adjustLineSpace(context, mDescriptiveTitleView, 4.5f);
            }
            if (summaryView != null) {
                VTextUtils.adjustLineSpace(context, summaryView, 4.5f);
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final ContextBridge context = contextBridge;
        if (!isNewStyle(context)) {
            return;
        }
        // The navi icon sits at the start edge, padding start plus mStartMargin in from it; in RTL
        // the same distance is measured from the right side.
        if (isVisible(mNaviIconView) && isNewStyle(context)) {
            if (isLayoutRtl()) {
                int childRight = getWidth() - getPaddingStart() - mStartMargin;
                layoutChildView(mNaviIconView, childRight - mNaviIconView.getMeasuredWidth(), childRight, getMeasuredHeight(), 0);
            } else {
                int childLeft = getPaddingStart() + mStartMargin;
                layoutChildView(mNaviIconView, childLeft, childLeft + mNaviIconView.getMeasuredWidth(), getMeasuredHeight(), 0);
            }
        }

        // With a navi icon, the icon is pushed further along by getNaviIconWidth(); without one it
        // takes the navi icon's place.
        if (isVisible(iconView) && isNewStyle(context)) {
            if (isVisible(mNaviIconView)) {
                if (isLayoutRtl()) {
                    int childRight = getWidth() - getPaddingStart() - mStartMargin - getNaviIconWidth();
                    layoutChildView(iconView, childRight - iconView.getMeasuredWidth(), childRight, getMeasuredHeight(), 0);
                } else {
                    int childLeft = getPaddingStart() + mStartMargin;
                    childLeft = childLeft + getNaviIconWidth();
                    layoutChildView(iconView, childLeft, childLeft + iconView.getMeasuredWidth(), getMeasuredHeight(), 0);
                }
            } else {
                if (isLayoutRtl()) {
                    int childRight = getWidth() - getPaddingStart() - mStartMargin;
                    layoutChildView(iconView, childRight - iconView.getMeasuredWidth(), childRight, getMeasuredHeight(), 0);
                } else {
                    int childLeft = getPaddingStart() + mStartMargin;
                    layoutChildView(iconView, childLeft, childLeft + iconView.getMeasuredWidth(), getMeasuredHeight(), 0);
                }
            }
        }

        // The arrow sits mEndMargin inside the end padding and gets arrowPaddingTop as an extra
        // top offset. For example, LTR width 1080, padding 0, margin 48 and arrow width 36 give
        // left 996 and right 1032.
        if (isVisible(arrowView) && isNewStyle(context)) {
            if (isLayoutRtl()) {
                int childLeft = getPaddingEnd() + mEndMargin;
                layoutChildView(arrowView, childLeft, childLeft + arrowView.getMeasuredWidth(), getMeasuredHeight(), arrowPaddingTop);
            } else {
                int childRight = getWidth() - getPaddingEnd() - mEndMargin;
                layoutChildView(arrowView, childRight - arrowView.getMeasuredWidth(), childRight, getMeasuredHeight(), arrowPaddingTop);
            }
        }

        // The custom widget uses the same end slot as the arrow; when both are visible they
        // overlap.
        if (isVisible(customWidget) && isNewStyle(context)) {
            if (isLayoutRtl()) {
                int childLeft = getPaddingEnd() + mEndMargin;
                layoutChildView(customWidget, childLeft, childLeft + customWidget.getMeasuredWidth(), getMeasuredHeight(), 0);
            } else {
                int childRight = getWidth() - getPaddingEnd() - mEndMargin;
                layoutChildView(customWidget, childRight - customWidget.getMeasuredWidth(), childRight, getMeasuredHeight(), 0);
            }
        }

        // The switch uses its own mSwitchMarginEnd instead of mEndMargin.
        if (isVisible(switchView) && isNewStyle(context)) {
            if (isLayoutRtl()) {
                int childLeft = getPaddingEnd() + mSwitchMarginEnd;
                layoutChildView(switchView, childLeft, childLeft + switchView.getMeasuredWidth(), getMeasuredHeight(), 0);
            } else {
                int childRight = getWidth() - getPaddingEnd() - mSwitchMarginEnd;
                layoutChildView(switchView, childRight - switchView.getMeasuredWidth(), childRight, getMeasuredHeight(), 0);
            }
        }

        // The summary's end edge follows the first visible of arrow, custom widget and switch,
        // with an mSummaryMargin gap. With none of them it is mEndMargin from the padded edge. For
        // example, LTR with the arrow's left at 996, margin 12 and summary width 200, the summary
        // spans 784 to 984.
        if (isVisible(summaryView) && isNewStyle(context)) {
            int summaryMarginEnd = mSummaryMargin;
            if (isLayoutRtl()) {
                int childLeft = getPaddingEnd();
                if (arrowView != null && arrowView.getVisibility() != GONE) {
                    childLeft = arrowView.getRight();
                } else if (customWidget != null && customWidget.getVisibility() != GONE) {
                    childLeft = customWidget.getRight();
                } else if (switchView != null && switchView.getVisibility() != GONE) {
                    childLeft = switchView.getRight();
                } else {
                    summaryMarginEnd = mEndMargin;
                }
                childLeft = childLeft + summaryMarginEnd;
                layoutChildView(summaryView, childLeft, childLeft + summaryView.getMeasuredWidth(), getMeasuredHeight(), 0);
            } else {
                int childRight = getWidth() - getPaddingEnd();
                if (arrowView != null && arrowView.getVisibility() != GONE) {
                    childRight = arrowView.getLeft();
                } else if (customWidget != null && customWidget.getVisibility() != GONE) {
                    childRight = customWidget.getLeft();
                } else if (switchView != null && switchView.getVisibility() != GONE) {
                    childRight = switchView.getLeft();
                } else {
                    summaryMarginEnd = mEndMargin;
                }
                childRight = childRight - summaryMarginEnd;
                layoutChildView(summaryView, childRight - summaryView.getMeasuredWidth(), childRight, getMeasuredHeight(), 0);
            }
        }

        // The title starts mTitleMarginStart after the icon or navi icon, or mStartMargin after
        // the padding when neither is visible. It is centered on its own here, and the subtitle or
        // descriptive block may move it vertically.
        final int titleMarginStart = mTitleMarginStart;
        if (isVisible(titleView) && isNewStyle(context)) {
            View vsomething = getTitleStartToEnd();
            if (isLayoutRtl()) {
                int childRight = getWidth() - getPaddingStart();
                if (vsomething != null) {
                    childRight = vsomething.getLeft() - titleMarginStart;
                } else {
                    childRight = childRight - mStartMargin;
                }
                layoutChildView(titleView, childRight - titleView.getMeasuredWidth(), childRight, getMeasuredHeight(), 0);
            } else {
                int childLeft = getPaddingStart();
                if (vsomething != null) {
                    childLeft = vsomething.getRight() + titleMarginStart;
                } else {
                    childLeft = childLeft + mStartMargin;
                }
                layoutChildView(titleView, childLeft, childLeft + titleView.getMeasuredWidth(), getMeasuredHeight(), 0);
            }
        }

        // The subtitle shares its start edge with the title (or the title's start rule when the
        // title is hidden). Its end is clamped to stay widgetMargin clear of each visible end view
        // and inside the padded end, so it can end up narrower than it measured.
        final int widgetMargin = mWidgetMargin;
        if (isVisible(subtitleView) && isNewStyle(context)) {
            View vsomething = getTitleStartToEnd();
            boolean isRtl = isLayoutRtl();
            boolean isDomesticStyle16 = domesticStyle16;
            if (isRtl) {
                int minLeft = getPaddingEnd() + mEndMargin;
                int childRight;
                int subTitleTop;
                if (isVisible(titleView)) {
                    childRight = titleView.getRight();
                    // Title and subtitle are centered as one block between the insets. For
                    // example, height 200, title 60, subtitle 40 and insets 0 give free space 100,
                    // title top 50 and subtitle top 110.
                    int freeHeight = getMeasuredHeight() - titleView.getMeasuredHeight() - subtitleView.getMeasuredHeight();
                    int titleTop = (freeHeight - mTopInset - mBottomInset) / 2 + mTopInset;
                    titleView.layout(titleView.getLeft(), titleTop, childRight, titleTop + titleView.getMeasuredHeight());
                    subTitleTop = titleView.getBottom();
                } else {
                    int parentRight = getWidth() - getPaddingStart();
                    if (isVisible(vsomething)) {
                        childRight = vsomething.getLeft() - titleMarginStart;
                    } else {
                        childRight = parentRight - mStartMargin;
                    }
                    int freeHeight = getMeasuredHeight() - subtitleView.getMeasuredHeight();
                    subTitleTop = (freeHeight - mTopInset - mBottomInset) / 2 + mTopInset;
                }
                int childLeft = childRight - subtitleView.getMeasuredWidth();
                if (isVisible(arrowView)) {
                    int limit = arrowView.getRight() + widgetMargin;
                    if (childLeft < limit) {
                        childLeft = limit;
                    }
                }
                // In domestic style 16 the custom widget is not treated as a limit on the
                // subtitle.
                if (!isDomesticStyle16 && isVisible(customWidget)) {
                    int limit = customWidget.getRight() + widgetMargin;
                    if (childLeft < limit) {
                        childLeft = limit;
                    }
                }
                if (isVisible(summaryView)) {
                    int limit = summaryView.getRight() + widgetMargin;
                    if (childLeft < limit) {
                        childLeft = limit;
                    }
                }
                if (isVisible(switchView)) {
                    int limit = switchView.getRight() + widgetMargin;
                    if (childLeft < limit) {
                        childLeft = limit;
                    }
                }
                if (childLeft < minLeft) {
                    childLeft = minLeft;
                }
                subtitleView.layout(childLeft, subTitleTop, childRight, subTitleTop + subtitleView.getMeasuredHeight());
            } else {
                // Mirror of the RTL branch: the start edge comes from the title or anchor, and the
                // right edge is pulled in by each visible end view.
                int endSpace = getPaddingEnd() + mEndMargin;
                int childLeft;
                int subTitleTop;
                if (isVisible(titleView)) {
                    childLeft = titleView.getLeft();
                    int freeHeight = getMeasuredHeight() - titleView.getMeasuredHeight() - subtitleView.getMeasuredHeight();
                    int titleTop = (freeHeight - mTopInset - mBottomInset) / 2 + mTopInset;
                    titleView.layout(childLeft, titleTop, titleView.getRight(), titleTop + titleView.getMeasuredHeight());
                    subTitleTop = titleView.getBottom();
                } else {
                    int parentLeft = getPaddingStart();
                    if (isVisible(vsomething)) {
                        childLeft = vsomething.getRight() + titleMarginStart;
                    } else {
                        childLeft = parentLeft + mStartMargin;
                    }
                    int freeHeight = getMeasuredHeight() - subtitleView.getMeasuredHeight();
                    subTitleTop = (freeHeight - mTopInset - mBottomInset) / 2 + mTopInset;
                }
                // For example, with start 100 and subtitle width 900 the right edge is 1000; a
                // visible arrow at left 996 and widgetMargin 24 pull it back to 972.
                int childRight = subtitleView.getMeasuredWidth() + childLeft;
                if (isVisible(arrowView)) {
                    int limit = arrowView.getLeft() - widgetMargin;
                    if (childRight > limit) {
                        childRight = limit;
                    }
                }
                if (!isDomesticStyle16 && isVisible(customWidget)) {
                    int limit = customWidget.getLeft() - widgetMargin;
                    if (childRight > limit) {
                        childRight = limit;
                    }
                }
                if (isVisible(summaryView)) {
                    int limit = summaryView.getLeft() - widgetMargin;
                    if (childRight > limit) {
                        childRight = limit;
                    }
                }
                if (isVisible(switchView)) {
                    int limit = switchView.getLeft() - widgetMargin;
                    if (childRight > limit) {
                        childRight = limit;
                    }
                }
                if (childRight > getWidth() - endSpace) {
                    childRight = getWidth() - endSpace;
                }
                subtitleView.layout(childLeft, subTitleTop, childRight, subTitleTop + subtitleView.getMeasuredHeight());
            }
        }

        // This stacks title, descriptive title and subtitle with descriptiveTitlePaddingTop
        // between each. It runs after the subtitle block and replaces that placement. It relies on
        // titleView and subtitleView existing, which setDescriptiveTitle requires.
        if (isVisible(mDescriptiveTitleView) && isNewStyle(context)) {
            // The two paddingTop gaps sit inside freeHeight, so title, descriptive title and
            // subtitle are centered as one block of three. For example, height 300, texts 60, 40
            // and 40, padding 10 and insets 0 give free space 140 and title top 70. The custom
            // widget is not a limit here, which matches the domestic style 16 subtitle rule, the
            // only style where descriptive titles are built.
            boolean isRtl = isLayoutRtl();
            int paddingTop = descriptiveTitlePaddingTop;
            if (isRtl) {
                int minLeft = getPaddingEnd() + mEndMargin;
                int childRight = titleView.getRight();
                int freeHeight = getMeasuredHeight() - titleView.getMeasuredHeight() - subtitleView.getMeasuredHeight()
                        - mDescriptiveTitleView.getMeasuredHeight() - paddingTop * 2;
                int titleTop = (freeHeight - mTopInset - mBottomInset) / 2 + mTopInset;
                titleView.layout(titleView.getLeft(), titleTop, childRight, titleTop + titleView.getMeasuredHeight());
                // In RTL the descriptive title is right-aligned to the title's right edge.
                int descriptiveLeft = childRight - mDescriptiveTitleView.getMeasuredWidth();
                int descriptiveTop = titleView.getBottom() + paddingTop;
                mDescriptiveTitleView.layout(descriptiveLeft, descriptiveTop, childRight, descriptiveTop + mDescriptiveTitleView.getMeasuredHeight());
                int subTitleTop = mDescriptiveTitleView.getBottom() + paddingTop;
                int childLeft = childRight - subtitleView.getMeasuredWidth();
                if (isVisible(arrowView)) {
                    int limit = arrowView.getRight() + widgetMargin;
                    if (childLeft < limit) {
                        childLeft = limit;
                    }
                }
                if (isVisible(summaryView)) {
                    int limit = summaryView.getRight() + widgetMargin;
                    if (childLeft < limit) {
                        childLeft = limit;
                    }
                }
                if (isVisible(switchView)) {
                    int limit = switchView.getRight() + widgetMargin;
                    if (childLeft < limit) {
                        childLeft = limit;
                    }
                }
                if (childLeft < minLeft) {
                    childLeft = minLeft;
                }
                subtitleView.layout(childLeft, subTitleTop, childRight, subTitleTop + subtitleView.getMeasuredHeight());
            } else {
                int endSpace = getPaddingEnd() + mEndMargin;
                // In LTR all three lines share the title's left edge.
                int childLeft = titleView.getLeft();
                int freeHeight = getMeasuredHeight() - titleView.getMeasuredHeight() - subtitleView.getMeasuredHeight()
                        - mDescriptiveTitleView.getMeasuredHeight() - paddingTop * 2;
                int titleTop = (freeHeight - mTopInset - mBottomInset) / 2 + mTopInset;
                titleView.layout(childLeft, titleTop, titleView.getRight(), titleTop + titleView.getMeasuredHeight());
                int descriptiveTop = titleView.getBottom() + paddingTop;
                int descriptiveRight = mDescriptiveTitleView.getMeasuredWidth() + childLeft;
                mDescriptiveTitleView.layout(childLeft, descriptiveTop, descriptiveRight, descriptiveTop + mDescriptiveTitleView.getMeasuredHeight());
                int subTitleTop = mDescriptiveTitleView.getBottom() + paddingTop;
                int childRight = subtitleView.getMeasuredWidth() + childLeft;
                if (isVisible(arrowView)) {
                    int limit = arrowView.getLeft() - widgetMargin;
                    if (childRight > limit) {
                        childRight = limit;
                    }
                }
                if (isVisible(summaryView)) {
                    int limit = summaryView.getLeft() - widgetMargin;
                    if (childRight > limit) {
                        childRight = limit;
                    }
                }
                if (isVisible(switchView)) {
                    int limit = switchView.getLeft() - widgetMargin;
                    if (childRight > limit) {
                        childRight = limit;
                    }
                }
                if (childRight > getWidth() - endSpace) {
                    childRight = getWidth() - endSpace;
                }
                subtitleView.layout(childLeft, subTitleTop, childRight, subTitleTop + subtitleView.getMeasuredHeight());
            }
        }

        // The badge is placed after the title's end with mBadgeMarginStart and centered on the
        // title, using the layout params size from addBadgeView. It runs after the text blocks
        // because they may move the title, and it is not placed at all when the title is hidden.
        if (isVisible(badgeView) && isNewStyle(context)) {
            final int bageMarginStart = mBadgeMarginStart;
            if (isLayoutRtl()) {
                final ViewGroup.LayoutParams params = badgeView.getLayoutParams();
                if (titleView != null && titleView.getVisibility() != View.GONE) {
                    int childRight = titleView.getLeft() - bageMarginStart;
                    final int dimen = params.height;
                    int badgeTop = titleView.getTop() + (titleView.getMeasuredHeight() - dimen) / 2;
                    badgeView.layout(childRight - params.width, badgeTop, childRight, badgeTop + dimen);
                }
            } else {
                final ViewGroup.LayoutParams params = badgeView.getLayoutParams();
                if (titleView != null && titleView.getVisibility() != View.GONE) {
                    int childLeft = titleView.getRight() + bageMarginStart;
                    final int dimen = params.height;
                    int badgeTop = titleView.getTop() + (titleView.getMeasuredHeight() - dimen) / 2;
                    badgeView.layout(childLeft, badgeTop, childLeft + params.width, badgeTop + dimen);
                }
            }
        }

        // The divider rect is only worked out once the view has a size. When aligned to text, the
        // start side follows the title's start edge, else the subtitle's; if neither is shown, the
        // previous value is kept.
        if (isNewStyle(context) && getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            if (isLayoutRtl()) {
                mDividerLeft = 0f;
                if (mDividerAlignText) {
                    if (titleView != null && titleView.getVisibility() != GONE) {
                        mDividerRight = titleView.getRight();
                    } else if (subtitleView != null && subtitleView.getVisibility() != GONE) {
                        mDividerRight = subtitleView.getRight();
                    }
                } else {
                    mDividerRight = getMeasuredWidth();
                }
            } else {
                mDividerRight = getMeasuredWidth();
                if (mDividerAlignText) {
                    if (titleView != null && titleView.getVisibility() != GONE) {
                        mDividerLeft = titleView.getLeft();
                    } else if (subtitleView != null && subtitleView.getVisibility() != GONE) {
                        mDividerLeft = subtitleView.getLeft();
                    }
                } else {
                    mDividerLeft = 0f;
                }
            }
            // The painted divider band is the bottom mDividerHeight pixels; for example, height
            // 200 and divider height 2 span 198 to 200.
            mDividerTop = getMeasuredHeight() - mDividerHeight;
            mDividerBottom = getMeasuredHeight();

            // With a divider view shown, clipping to padding is turned off so it can draw over the
            // bottom padding; hiding it turns clipping back on.
            if (mShowDivider && mDividerView != null) {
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
        // super measures first. In the old style the height comes from getDefaultSize with
        // WRAP_CONTENT as the spec, which matches none of the three spec modes, so the suggested
        // minimum height is used as is.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final ContextBridge context = contextBridge;
        if (!isNewStyle(context)) {
            int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            int heightSize = getDefaultSize(getSuggestedMinimumHeight(), ViewGroup.LayoutParams.WRAP_CONTENT);
            setMeasuredDimension(widthSize, heightSize);
            return;
        }

        if (isNewStyle(context)) {
            // Every visible child is measured against the parent specs before widths are split, so
            // the edges and heights read later come from this pass.
            if (isVisible(summaryView)) {
                measureChildView(widthMeasureSpec, heightMeasureSpec, summaryView);
            }

            if (VViewUtils.isVisibility(arrowView)) {
                measureChildView(widthMeasureSpec, heightMeasureSpec, arrowView);
            }

            if (VViewUtils.isVisibility(switchView)) {
                measureChildView(widthMeasureSpec, heightMeasureSpec, switchView);
            }

            if (VViewUtils.isVisibility(customWidget)) {
                measureChildView(widthMeasureSpec, heightMeasureSpec, customWidget);
            }

            if (VViewUtils.isVisibility(mNaviIconView)) {
                measureChildView(widthMeasureSpec, heightMeasureSpec, mNaviIconView);
            }

            if (VViewUtils.isVisibility(iconView)) {
                measureChildView(widthMeasureSpec, heightMeasureSpec, iconView);
            }

            if (VViewUtils.isVisibility(badgeView)) {
                measureChildView(widthMeasureSpec, heightMeasureSpec, badgeView);
            }

            if (VViewUtils.isVisibility(titleView)) {
                measureChildView(widthMeasureSpec, heightMeasureSpec, titleView);
            }
            if (VViewUtils.isVisibility(subtitleView)) {
                measureChildView(widthMeasureSpec, heightMeasureSpec, subtitleView);
            }
            if (VViewUtils.isVisibility(mDescriptiveTitleView)) {
                measureChildView(widthMeasureSpec, heightMeasureSpec, mDescriptiveTitleView);
            }
        }

        // The text widths below are the natural single-line widths from getTextWidth, not measured
        // view widths; they drive the whole width split.
        final int bageMarginStart = mBadgeMarginStart;
        int badgeWidth = 0;
        if (badgeView != null && badgeView.getVisibility() == VISIBLE) {
            badgeWidth = badgeView.getMeasuredWidth() + bageMarginStart;
        }
        int titleWidth = 0;
        int titleAndBadgeWidth = 0;
        if (titleView != null && titleView.getVisibility() == VISIBLE) {
            titleWidth = (int) getTextWidth(titleView);
            titleAndBadgeWidth = titleWidth + badgeWidth;
        }
        int subtitleWidth = 0;
        if (subtitleView != null && subtitleView.getVisibility() == VISIBLE) {
            subtitleWidth = (int) getTextWidth(subtitleView);
        }
        int descriptiveTitleWidth = 0;
        if (mDescriptiveTitleView != null && mDescriptiveTitleView.getVisibility() == VISIBLE) {
            descriptiveTitleWidth = (int) getTextWidth(mDescriptiveTitleView);
        }
        int summaryWidth = 0;
        if (summaryView != null && summaryView.getVisibility() == VISIBLE) {
            summaryWidth = (int) getTextWidth(summaryView);
            // 1 dp is added to the summary and to the start column so that rounding in the int
            // casts does not make text that fits look one pixel too wide.
            summaryWidth += VPixelUtils.dp2Px(context, 1f);
        }
        // The start column is as wide as its widest line: title plus badge, subtitle or
        // descriptive title. For example, 300 + 30 badge, 280 and 0 give 330, then 333 after 1 dp
        // on a 3x screen.
        int leftTextWidth = Math.max(Math.max(titleAndBadgeWidth, subtitleWidth), descriptiveTitleWidth);
        leftTextWidth += VPixelUtils.dp2Px(context, 1f);
        if (sDebug) {
            VLogUtils.d("vlistitem_6.1.0.3", "badgeWidth:" + badgeWidth + " titleAndBadgeWidth:" + titleAndBadgeWidth + " subtitleWidth:" + subtitleWidth + " descriptiveTitleWidth:" + descriptiveTitleWidth + " summaryWidth:" + summaryWidth
                    + " leftTextWidth:" + leftTextWidth + ", descriptiveTitleWidth:" + descriptiveTitleWidth + " text:" + titleView.getText());
        }
        int summaryMargin = mSummaryMargin;
        final int widgetMargin = mWidgetMargin;
        int titleMarginStart = mTitleMarginStart;
        final boolean isDomesticStyle16 = domesticStyle16;
        // availableWidth is what is left for text after icons, start margin, widget width, end
        // margins, optionally the badge, and both paddings.
        int availableWidth;
        if (!isNewStyle(context)) {
            availableWidth = 0;
        } else {
            int iconWidth = 0;
            if (isVisible(iconView)) {
                iconWidth = iconView.getMeasuredWidth() + mStartMargin;
            }
            int naviIconWidth = 0;
            if (isVisible(mNaviIconView)) {
                naviIconWidth = getNaviIconWidth();
            }
            int badgeViewWidth = 0;
            if (isVisible(badgeView)) {
                badgeViewWidth = badgeView.getMeasuredWidth() + bageMarginStart;
            }
            int titleStart = titleMarginStart;
            // Without icon or navi icon the title starts at mStartMargin instead of
            // mTitleMarginStart, matching onLayout.
            if (!isVisible(iconView) && !isVisible(mNaviIconView)) {
                titleStart = mStartMargin;
            }
            int widgetWidth = getWidgetWidth();
            int summaryMarginEnd;
            int widgetMarginEnd;
            // With a summary shown, the summary holds the end gap: mEndMargin when widgetType is
            // 1, otherwise mSummaryMargin. The widget then keeps mWidgetMargin. Without a summary,
            // the widget takes that role and summaryMarginEnd is 0.
            if (isVisible(summaryView)) {
                summaryMarginEnd = widgetType == 1 ? mEndMargin : summaryMargin;
                widgetMarginEnd = widgetMargin;
            } else {
                widgetMarginEnd = widgetType == 1 ? mEndMargin : widgetMargin;
                summaryMarginEnd = 0;
            }
            // Domestic style 16 leaves the badge out here; its branch below subtracts
            // getBageWidth() from the title's max width instead.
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
                sb.append("text  = " + titleView.getText() + ";");
                VLogUtils.d("vlistitem_6.1.0.3", "calcAvailableWidth: sb = " + sb);
            }
        }

        final int availableWidth1 = availableWidth;
        if (isNewStyle(context)) {
            // maxLength caps the side that gives way when one text needs more than two lines: 35%
            // of the available width, so 600 gives 210.
            int maxLength = Math.round(0.35f * availableWidth1);
            // Domestic style 16 resolves the summary margin and title start again here, since the
            // half-width tests below use them directly.
            if (isDomesticStyle16) {
                if (summaryView != null && summaryView.getVisibility() == VISIBLE) {
                    if (widgetType == 1) {
                        summaryMargin = mEndMargin;
                    }
                } else {
                    summaryMargin = 0;
                }
                if (!isVisible(iconView) && !isVisible(mNaviIconView)) {
                    titleMarginStart = mStartMargin;
                }
                int totalTextWidth = leftTextWidth + summaryWidth;
                // When both sides fit, each text view is capped at its natural width, so no line
                // wraps.
                if (totalTextWidth <= availableWidth1) {
                    if (titleView != null) {
                        titleView.setMaxWidth(leftTextWidth - getBageWidth());
                        applyTextMaxWidth(leftTextWidth - getBageWidth(), titleView);
                    }
                    if (subtitleView != null) {
                        subtitleView.setMaxWidth(leftTextWidth);
                        applyTextMaxWidth(leftTextWidth, subtitleView);
                    }
                    if (mDescriptiveTitleView != null) {
                        mDescriptiveTitleView.setMaxWidth(leftTextWidth);
                        applyTextMaxWidth(leftTextWidth, mDescriptiveTitleView);
                    }
                    if (summaryView != null) {
                        summaryView.setMaxWidth(summaryWidth);
                        applyTextMaxWidth(summaryWidth, summaryView);
                    }
                } else if (totalTextWidth > availableWidth1) {
                    // First overflow case: if widget plus summary and its margin take under half
                    // the row, the summary keeps its width and the start column gets the rest. For
                    // example, available 800, start 700, summary 200 and width 1080 give summary
                    // 200 and column 600.
                    if (getWidgetWidth() + (summaryWidth + summaryMargin) < getMeasuredWidth() * 0.5f) {
                        if (summaryView != null) {
                            summaryView.setMaxWidth(summaryWidth);
                            applyTextMaxWidth(summaryWidth, summaryView);
                        }

                        final int llavailwidth = availableWidth1 - summaryWidth;
                        if (titleView != null) {
                            titleView.setMaxWidth(llavailwidth - getBageWidth());
                            applyTextMaxWidth(llavailwidth - getBageWidth(), titleView);
                        }
                        if (subtitleView != null) {
                            subtitleView.setMaxWidth(llavailwidth);
                            applyTextMaxWidth(llavailwidth, subtitleView);
                        }
                        if (mDescriptiveTitleView != null) {
                            mDescriptiveTitleView.setMaxWidth(llavailwidth);
                            applyTextMaxWidth(llavailwidth, mDescriptiveTitleView);
                        }
                    } else if (getNaviIconWidth() + getIconWidth() + (leftTextWidth + titleMarginStart) < getMeasuredWidth() * 0.5f) {
                        if (titleView != null) {
                            titleView.setMaxWidth(leftTextWidth - getBageWidth());
                            applyTextMaxWidth(leftTextWidth - getBageWidth(), titleView);
                        }
                        if (subtitleView != null) {
                            subtitleView.setMaxWidth(leftTextWidth);
                            applyTextMaxWidth(leftTextWidth, subtitleView);
                        }
                        if (mDescriptiveTitleView != null) {
                            mDescriptiveTitleView.setMaxWidth(leftTextWidth);
                            applyTextMaxWidth(leftTextWidth, mDescriptiveTitleView);
                        }
                        final int llavailwidth = availableWidth1 - leftTextWidth;
                        if (summaryView != null) {
                            summaryView.setMaxWidth(llavailwidth);
                            applyTextMaxWidth(llavailwidth, summaryView);
                        }
                    } else {
                        // Otherwise each side gets half of (width − widgetMargin) minus its own
                        // fixed items. For example width 1080 and margin 24 give 528 per side;
                        // with no widget and summary margin 12, the summary gets 516.
                        final int llavailwidth = Math.round((getMeasuredWidth() - widgetMargin) * 0.5f) - getWidgetWidth() - summaryMargin;
                        if (summaryView != null) {
                            summaryView.setMaxWidth(llavailwidth);
                            applyTextMaxWidth(llavailwidth, summaryView);
                        }
                        final int llavailwidth2 = Math.round((getMeasuredWidth() - widgetMargin) * 0.5f) - getIconWidth() - getNaviIconWidth() - titleMarginStart;

                        if (titleView != null) {
                            titleView.setMaxWidth(llavailwidth2 - getBageWidth());
                            applyTextMaxWidth(llavailwidth2 - getBageWidth(), titleView);
                        }
                        if (subtitleView != null) {
                            subtitleView.setMaxWidth(llavailwidth2);
                            applyTextMaxWidth(llavailwidth2, subtitleView);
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
                    // Each text gets half the available width; 600 gives 300 apiece.
                    int maxWidth = Math.round(availableWidth1 * 0.5f);
                    titleView.setMaxWidth(maxWidth);
                    applyTextMaxWidth(maxWidth, titleView);
                    if (subtitleView != null) {
                        subtitleView.setMaxWidth(maxWidth);
                        applyTextMaxWidth(maxWidth, subtitleView);
                    }
                    if (summaryView != null) {
                        summaryView.setMaxWidth(maxWidth);
                        applyTextMaxWidth(maxWidth, summaryView);
                    }
                    if (sDebug) {
                        VLogUtils.d("vlistitem_6.1.0.3", "divide equally:" + maxWidth + " summaryHeight:" + (summaryView != null ? summaryView.getMeasuredHeight() : 0) + " text:" + titleView.getText());
                    }
                } else if (leftTextWidth >= availableWidth1) {
                    // The summary keeps its width if the start column fits in at most two lines of
                    // the space left. Otherwise a summary over maxLength is capped and the column
                    // takes the rest. For example, available 600, summary 150 and column 1000 give
                    // 450 per line, 2 lines plus 100 (so three); 150 is under 210, so the summary
                    // stays 150 and the title gets 450.
                    int maxWidth = availableWidth1 - summaryWidth;
                    int line = leftTextWidth / (maxWidth);
                    int mod = leftTextWidth % (maxWidth);
                    if (line <= 2 && (line != 2 || mod == 0)) {
                        if (summaryView != null) {
                            summaryView.setMaxWidth(summaryWidth);
                            applyTextMaxWidth(summaryWidth, summaryView);
                        }
                    } else if (summaryWidth > maxLength) {
                        if (summaryView != null) {
                            summaryView.setMaxWidth(maxLength);
                            applyTextMaxWidth(maxLength, summaryView);
                        }
                        maxWidth = availableWidth1 - maxLength;
                    } else {
                        if (summaryView != null) {
                            summaryView.setMaxWidth(summaryWidth);
                            applyTextMaxWidth(summaryWidth, summaryView);
                        }
                    }
                    titleView.setMaxWidth(maxWidth);
                    applyTextMaxWidth(maxWidth, titleView);
                    if (subtitleView != null) {
                        subtitleView.setMaxWidth(maxWidth);
                        applyTextMaxWidth(maxWidth, subtitleView);
                    }
                    if (sDebug) {
                        VLogUtils.d("vlistitem_6.1.0.3", "leftTextWidth >= availableWidth line:" + line + " mod:" + mod + " summaryWidth:" + summaryWidth + " maxLength:" + maxLength + " maxWidth:" + maxWidth + " summaryHeight:" + (summaryView != null ? summaryView.getMeasuredHeight() : 0) + " text:" + titleView.getText());
                    }
                } else {
                    // Mirror of the branch above with the roles swapped: the start column keeps
                    // its width unless the summary would need more than two lines and the column
                    // is over maxLength.
                    int maxWidth = availableWidth1 - leftTextWidth;
                    int line = summaryWidth / (maxWidth);
                    int mod = summaryWidth % (maxWidth);

                    if (line <= 2 && (line != 2 || mod == 0)) {
                        titleView.setMaxWidth(leftTextWidth);
                        applyTextMaxWidth(leftTextWidth, titleView);
                        if (subtitleView != null) {
                            subtitleView.setMaxWidth(leftTextWidth);
                            applyTextMaxWidth(leftTextWidth, subtitleView);
                        }
                    } else if (leftTextWidth > maxLength) {
                        titleView.setMaxWidth(maxLength);
                        applyTextMaxWidth(maxLength, titleView);
                        if (subtitleView != null) {
                            subtitleView.setMaxWidth(maxLength);
                            applyTextMaxWidth(maxLength, subtitleView);
                        }
                        maxWidth = availableWidth1 - maxLength;
                    } else {
                        titleView.setMaxWidth(leftTextWidth);
                        applyTextMaxWidth(leftTextWidth, titleView);
                        if (subtitleView != null) {
                            subtitleView.setMaxWidth(leftTextWidth);
                            applyTextMaxWidth(leftTextWidth, subtitleView);
                        }
                    }

                    if (summaryView != null) {
                        summaryView.setMaxWidth(maxWidth);
                        applyTextMaxWidth(maxWidth, summaryView);
                    }
                    if (sDebug) {
                        VLogUtils.d("vlistitem_6.1.0.3", "summaryWidth >= availableWidth line:" + line + " mod:" + mod + " summaryWidth:" + summaryWidth + " maxLength:" + maxLength + " maxWidth:" + maxWidth + " summaryHeight:" + (summaryView != null ? summaryView.getMeasuredHeight() : 0) + " text:" + titleView.getText());
                    }
                }
            } else {
                //判断summaryWidth和leftTextWidth哪个更长
                boolean isTitleLayoutLonger = leftTextWidth >= summaryWidth;
                // Here neither side alone reaches the available width. If the longer side is the
                // start column, the summary gives way at half. For example, available 600, column
                // 400 and summary 350 give 300 each, while a 100 summary gives 100 and 500. The
                // descriptive title is left alone because it only exists in domestic style 16.
                int halfWidth = Math.round(availableWidth1 * 0.5f);
                if (isTitleLayoutLonger) {
                    int maxWidth;
                    if (summaryWidth >= halfWidth) {
                        if (summaryView != null) {
                            summaryView.setMaxWidth(halfWidth);
                            applyTextMaxWidth(halfWidth, summaryView);
                        }
                        maxWidth = availableWidth1 - halfWidth;
                    } else {
                        maxWidth = availableWidth1 - summaryWidth;
                        if (summaryView != null) {
                            summaryView.setMaxWidth(summaryWidth);
                            applyTextMaxWidth(summaryWidth, summaryView);
                        }
                    }
                    titleView.setMaxWidth(maxWidth);
                    applyTextMaxWidth(maxWidth, titleView);
                    if (subtitleView != null) {
                        subtitleView.setMaxWidth(maxWidth);
                        applyTextMaxWidth(maxWidth, subtitleView);
                    }
                    if (sDebug) {
                        VLogUtils.d("vlistitem_6.1.0.3", "isTitleLayoutLonger summaryWidth:" + summaryWidth + " maxLength:" + halfWidth + " maxWidth:" + maxWidth + " summaryHeight:" + (summaryView != null ? summaryView.getMeasuredHeight() : 0) + " text:" + titleView.getText());
                    }
                } else {
                    int maxWidth;
                    // When the summary is longer, the start column is capped at half and the
                    // summary takes what remains.
                    if (leftTextWidth > halfWidth) {
                        titleView.setMaxWidth(halfWidth);
                        applyTextMaxWidth(halfWidth, titleView);
                        if (subtitleView != null) {
                            subtitleView.setMaxWidth(halfWidth);
                            applyTextMaxWidth(halfWidth, subtitleView);
                        }
                        maxWidth = availableWidth1 - halfWidth;
                    } else {
                        titleView.setMaxWidth(leftTextWidth);
                        applyTextMaxWidth(leftTextWidth, titleView);
                        if (subtitleView != null) {
                            subtitleView.setMaxWidth(leftTextWidth);
                            applyTextMaxWidth(leftTextWidth, subtitleView);
                        }
                        maxWidth = availableWidth1 - leftTextWidth;
                    }
                    if (summaryView != null) {
                        summaryView.setMaxWidth(maxWidth);
                        applyTextMaxWidth(maxWidth, summaryView);
                    }
                    if (sDebug) {
                        VLogUtils.d("vlistitem_6.1.0.3", "TitleLayoutLess leftTextWidth:" + leftTextWidth + " maxLength:" + halfWidth + " maxWidth:" + maxWidth + " summaryHeight:" + (summaryView != null ? summaryView.getMeasuredHeight() : 0) + " text:" + titleView.getText());
                    }
                }
            }
        }

        if (isNewStyle(context)) {
            boolean hasRightWidget = false;
            // An end widget of type 1 or 2 with no icon or navi icon lets the shorter
            // singleLineMinHeight apply.
            if (!isVisible(iconView) && !isVisible(mNaviIconView) && (widgetType == 1 || widgetType == 2)) {
                hasRightWidget = true;
            }
            int verticalSpacing = singleLinePadding;
            int multiLineVerticalSpacing = multiLinePadding;
            int minHeight;
            // Title plus subtitle uses the multi-line minimum height. The multi-line padding
            // applies when the texts overflow or the subtitle has a line break; otherwise the
            // single-line padding is kept.
            if (subtitleView != null && subtitleView.getVisibility() == VISIBLE && titleView.getVisibility() == VISIBLE) {
                minHeight = multiLineMinHeight;
                if (leftTextWidth + summaryWidth < availableWidth1) {
                    if (subtitleView.getVisibility() != VISIBLE) {
                        verticalSpacing = 0;
                    } else if (subtitleView.getText().toString().contains("\n")) {
                        verticalSpacing = multiLineVerticalSpacing;
                    }
                } else {
                    verticalSpacing = multiLineVerticalSpacing;
                }
            } else {
                // A single text line starts from the with-icon minimum height. Pads outside style
                // 16, and rows with an end widget and no icon that allow height adjust, drop to
                // singleLineMinHeight.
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
                int maxWidth = titleView.getMaxWidth();
                // The row counts as wrapping when a natural width exceeds the max width just set
                // above, so this depends on the width split running first.
                boolean hasMultiLine = titleWidth > maxWidth || (summaryView != null && summaryWidth > summaryView.getMaxWidth());
                if (sDebug) {
                    VLogUtils.i("vlistitem_6.1.0.3", "titleWidth:" + titleWidth + " title max:" + titleView.getMaxWidth() + " summaryWidth:" + summaryWidth + " summary max:" + (summaryView != null ? summaryView.getMaxWidth() : 0) + " hasMultiLine:" + hasMultiLine);
                }
                boolean hasSwitch = switchView != null && switchView.getVisibility() == VISIBLE;
                // A wrapping row gets the multi-line padding. Otherwise the padding drops to 0 for
                // non-overseas builds, rows with a switch, and, in style 16, pads; overseas rows
                // without those keep singleLinePadding.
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
            // Top and bottom padding are both set to verticalSpacing. The minimum height then
            // grows to fit the tallest stacked content plus twice that padding; for example a 60
            // title with 24 padding needs 108, so a minimum of 144 stays.
            setPaddingRelative(getPaddingStart(), verticalSpacing, getPaddingEnd(), verticalSpacing);
            if (titleView.getVisibility() != GONE && (subtitleView == null || subtitleView.getVisibility() == GONE)) {
                int temp = titleView.getMeasuredHeight() + verticalSpacing + verticalSpacing;
                minHeight = minHeight < temp ? temp : minHeight;
            }
            if (subtitleView != null && subtitleView.getVisibility() != GONE) {
                if (titleView.getVisibility() != GONE) {
                    int temp = titleView.getMeasuredHeight() + subtitleView.getMeasuredHeight() + verticalSpacing + verticalSpacing;
                    minHeight = minHeight < temp ? temp : minHeight;
                } else {
                    int temp = subtitleView.getMeasuredHeight() + verticalSpacing + verticalSpacing;
                    minHeight = minHeight < temp ? temp : minHeight;
                }
            }
            if (mDescriptiveTitleView != null && mDescriptiveTitleView.getVisibility() != GONE) {
                // This uses subtitleView directly: setDescriptiveTitle only creates the
                // descriptive view while title and subtitle are both visible. The two
                // descriptiveTitlePaddingTop gaps match the stacking in onLayout.
                int textHeight = titleView.getMeasuredHeight() + subtitleView.getMeasuredHeight();
                int temp = textHeight + mDescriptiveTitleView.getMeasuredHeight() + descriptiveTitlePaddingTop * 2 + verticalSpacing + verticalSpacing;
                minHeight = minHeight < temp ? temp : minHeight;
            }
            if (summaryView != null && summaryView.getVisibility() != GONE) {
                int temp = summaryView.getMeasuredHeight() + verticalSpacing + verticalSpacing;
                minHeight = minHeight < temp ? temp : minHeight;
            }
            if (isVisible(iconView)) {
                int targetMinHeight = iconView.getMeasuredHeight() + verticalSpacing + verticalSpacing;
                minHeight = minHeight < targetMinHeight ? targetMinHeight : minHeight;
            }
            if (isVisible(mNaviIconView)) {
                int targetMinHeight = mNaviIconView.getMeasuredHeight() + verticalSpacing + verticalSpacing;
                minHeight = minHeight < targetMinHeight ? targetMinHeight : minHeight;
            }
            if (isVisible(customWidget)) {
                int targetMinHeight = customWidget.getMeasuredHeight() + verticalSpacing + verticalSpacing;
                minHeight = minHeight < targetMinHeight ? targetMinHeight : minHeight;
            }
            // 设置最小高度
            minHeight = minHeight + mTopInset + mBottomInset;
            // Locking keeps the minimum height set from outside; the default height path below
            // reads it through getSuggestedMinimumHeight.
            if (!minHeightLocked) {
                setMinimumHeight(minHeight);
            }
        }

        int heightSpec;
        // A fixItemHeight spec is built only when the height measured so far differs from it;
        // otherwise 0 selects the default path below.
        if (disableHeightAdjust) {
            int currentHeight = getMeasuredHeight();
            heightSpec = currentHeight != fixItemHeight ? MeasureSpec.makeMeasureSpec(fixItemHeight, MeasureSpec.EXACTLY) : 0;
            if (sDebug) {
                VLogUtils.i("vlistitem_6.1.0.3", "getminHeight:" + getMinimumHeight() + " mDisableHeightAdjust:" + disableHeightAdjust +
                        " fixItemHeight:" + fixItemHeight + " currentHeight:" + currentHeight + " title:" + titleView.getText());
            }
        } else {
            heightSpec = 0;
        }
        int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The height passed to getDefaultSize with WRAP_CONTENT resolves to
        // getSuggestedMinimumHeight(), so the minimum height set above decides the row height.
        int heightSize = heightSpec == 0 ? getDefaultSize(getSuggestedMinimumHeight(), ViewGroup.LayoutParams.WRAP_CONTENT) : heightSpec;
        setMeasuredDimension(widthSize, heightSize);
        // The divider is measured last, against the parent specs, so onLayout can use its measured
        // height.
        if (mDividerView != null) {
            measureChildView(widthMeasureSpec, heightMeasureSpec, mDividerView);
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!isNewStyle(contextBridge)) {
            return;
        }
        if (visibility == VISIBLE) {
            updateCardRadius();
            updateOnVisible();
            // Re-activates the selector only when the row is selected, selectable and still has a
            // background, so an item selected while hidden shows as selected.
            if (isSelected() && getBackground() != null && itemSelectorDrawable != null && selectable) {
                itemSelectorDrawable.setSelectorActive(isSelected());
            }
        }
    }

    /**
     * Left empty here, so arrow tint requests on this class have no effect.
     */
    @Override
    public void setArrowBlueWidgetColor(ColorStateList arrowBlueWidgetColor) {
    }

    @Override
    public void setBadgeVisible(boolean isVisible) {
        if (!isNewStyle(contextBridge)) {
            return;
        }
        if (isVisible) {
            addBadgeView();
        }

        if (badgeView != null) {
            badgeView.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    @Override
    public void setCustomIconView(ImageView v) {
        if (!isNewStyle(contextBridge)) {
            return;
        }
        addIconView();
        if (iconView != null) {
            removeView(iconView);
            iconView = v;
            iconView.setId((iconView.getId() == View.NO_ID) ? android.R.id.icon : iconView.getId());
            iconView.setVisibility(VISIBLE);
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            addView(iconView, lp);
        }
    }

    @Override
    public void setCustomNaviIconView(ImageView v) {
        if (!isNewStyle(contextBridge)) {
            return;
        }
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
        if (!domesticStyle16) {
            return;
        }
        if (titleView != null && titleView.getVisibility() == VISIBLE && subtitleView != null && subtitleView.getVisibility() == VISIBLE) {
            if (!TextUtils.isEmpty(descriptiveTitle) && mDescriptiveTitleView == null) {
                ContextBridge context = contextBridge;
                mDescriptiveTitleView = new ClickableSpanTextView(context, null);
                mDescriptiveTitleView.setId(R.id.descriptiveTitle);
                mDescriptiveTitleView.setVisibility(GONE);
                if (!this.isEnabled()) {
                    setChildEnabled(mDescriptiveTitleView, false);
                }
                // Overseas phones use 15 sp; pads and non-overseas builds use 12 sp.
                if (VReflectionUtils.isOverSeas() && !sIsPad) {
                    mDescriptiveTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else {
                    mDescriptiveTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }
                // Uses the subtitle's color resource and global-theme key, so the descriptive
                // title matches the subtitle color.
                mDescriptiveTitleColorResId = VGlobalThemeUtils.getGlobalIdentifier(context, R.color.torviria_vlistitem_subtitle_color_rom13_0, mIsGlobalTheme, "vigour_preference_summary_ex_text_color", "color", "vivo");
                mDescriptiveTitleView.setTextColor(VResUtils.getColor(context, mDescriptiveTitleColorResId));
                VTextUtils.adjustLineSpace(context, mDescriptiveTitleView, 4.5f);

                // Weight 500 overseas and the preset 60 weight otherwise, heavier than the
                // subtitle.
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
            if (mDescriptiveTitleView != null) {
                mDescriptiveTitleView.setVisibility(TextUtils.isEmpty(descriptiveTitle) ? View.GONE : View.VISIBLE);
                mDescriptiveTitleView.setText(descriptiveTitle);
            }
        }
    }

    @Override
    public void setFollowFillet(boolean isFollowFillet) {
        if (!isNewStyle(contextBridge)) {
            return;
        }
        if (mFollowFillet != isFollowFillet) {
            mFollowFillet = isFollowFillet;
            updateCardRadius();
        }
    }

    @Override
    public void setIcon(Drawable icon) {
        if (!isNewStyle(contextBridge)) {
            return;
        }
        addIconView();
        VViewUtils.setVisibility(iconView, icon == null ? GONE : ImageView.VISIBLE);
        VViewUtils.setImageDrawable(iconView, icon);
    }

    @Override
    public void setIconSize(int iconSize) {
        final ContextBridge context = contextBridge;
        if (!isNewStyle(context)) {
            return;
        }
        addIconView();
        iconSize = VPixelUtils.dp2Px(context, iconSize);
        VViewUtils.setWidthHeight(iconView, iconSize, iconSize);
        VViewUtils.setScaleType(iconView, ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void setLoadingVisible(boolean visible) {
    }

    /**
     * Has no isNewStyle check. It renames only views that already exist; title and summary built
     * later pick their id from mIsNativeId.
     */
    public void setNativeId(boolean isNativeId) {
        mIsNativeId = isNativeId;
        if (titleView != null) {
            titleView.setId(isNativeId ? android.R.id.title : R.id.title);
        }
        if (summaryView != null) {
            summaryView.setId(mIsNativeId ? android.R.id.summary : R.id.summary);
        }
    }

    @Override
    public void setNaviIcon(Drawable icon) {
        if (!isNewStyle(contextBridge)) {
            return;
        }
        addNaviIconView();
        VViewUtils.setVisibility(mNaviIconView, icon == null ? GONE : ImageView.VISIBLE);
        VViewUtils.setImageDrawable(mNaviIconView, icon);
    }

    @Override
    public void setNaviIconSize(int iconSize) {
        final ContextBridge context = contextBridge;
        if (!isNewStyle(context)) {
            return;
        }
        addNaviIconView();
        iconSize = VPixelUtils.dp2Px(context, iconSize);
        VViewUtils.setWidthHeight(mNaviIconView, iconSize, iconSize);
        VViewUtils.setScaleType(mNaviIconView, ImageView.ScaleType.FIT_CENTER);
    }

    public void setSelectable(boolean selectable) {
        // Only a real change rebuilds the selector, and that goes through updateItemSelector with
        // resource id -1, replacing stored selector colors.
        if (!isNewStyle(contextBridge)) {
            return;
        }
        if (this.selectable != selectable) {
            this.selectable = selectable;
            resetItemSelector();
        }
    }

    @Override
    public void setSubTitleColorResId(int subtitleColor) {
        if (!isNewStyle(contextBridge)) {
            return;
        }
        super.setSubTitleColorResId(subtitleColor);
    }

    @Override
    public void setSubtitle(CharSequence subTitle) {
        if (!isNewStyle(contextBridge)) {
            return;
        }
        if (!TextUtils.isEmpty(subTitle)) {
            addSubtitleView();
        }
        if (subtitleView != null) {
            subtitleView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
            subtitleView.setText(subTitle);
            updateTitlePosition();
        }
    }

    @Override
    public void setSummary(CharSequence summary) {
        if (!isNewStyle(contextBridge)) {
            return;
        }
        super.setSummary(summary);
    }

    @Override
    public void setSummaryColorResId(int summaryColor) {
        if (!isNewStyle(contextBridge)) {
            return;
        }
        super.setSummaryColorResId(summaryColor);
    }

    /**
     * Like setIconSize, but sizes through VViewUtils.viewAutoSize with -1 as the last argument.
     */
    public void setSymbolIconSize(int iconSize) {
        final ContextBridge context = contextBridge;
        if (!isNewStyle(context)) {
            return;
        }
        addIconView();
        iconSize = VPixelUtils.dp2Px(context, iconSize);
        VViewUtils.viewAutoSize(iconView, iconSize, iconSize, -1);
        VViewUtils.setScaleType(iconView, ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Navi icon counterpart of setSymbolIconSize.
     */
    public void setSymbolNaviIconSize(int iconSize) {
        final ContextBridge context = contextBridge;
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
        if (!isNewStyle(contextBridge)) {
            return;
        }
        super.setTitle(title);
    }

    @Override
    public void setTitleColorResId(int titleColor) {
        if (!isNewStyle(contextBridge)) {
            return;
        }
        super.setTitleColorResId(titleColor);
    }

    @Override
    public void setTitleViewEllipsize(TextUtils.TruncateAt where) {
        if (!isNewStyle(contextBridge)) {
            return;
        }
        if (titleView != null) {
            titleView.setMaxLines(1);
            titleView.setEllipsize(where);
        }
    }

    @Override
    public final void updateTitlePosition() {
        if (!isNewStyle(contextBridge)) {
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vlistitem_6.1.0.3", "updateTitlePosition " + titleView.getText() + ",subtitleView=" + subtitleView);
        }
        if (titleView != null && subtitleView != null) {
            boolean allShow = (titleView.getVisibility() == VISIBLE) && (subtitleView.getVisibility() == VISIBLE);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_6.1.0.3", "updateTitlePosition " + titleView.getText() + " allShow");
            }
            if (allShow) {
                titleView.setIncludeFontPadding(false);
                titleView.setPadding(0, 0, 0, titleSubtitleFontPadding);
            } else {
                titleView.setIncludeFontPadding(true);
                titleView.setPadding(0, 0, 0, 0);
            }
        } else if (titleView != null) {
            titleView.setIncludeFontPadding(true);
            titleView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Places v between the given left and right. Vertically it is centered between the insets and
     * then shifted by arrowMarginTop. For example, height 200, insets 0, child 36 and margin 10
     * give (200 − 36 − 10) / 2 + 10 = 87.
     */
    public final void layoutChildView(View v, int left, int right, int height, int arrowMarginTop) {
        if (!isNewStyle(contextBridge)) {
            return;
        }
        int childHeight = v.getMeasuredHeight();
        final int childWidth = v.getMeasuredWidth();
        int top = mTopInset + ((height - mTopInset - childHeight - mBottomInset - arrowMarginTop) / 2) + arrowMarginTop;
        // 撑满高度的自定义控件按内边距布局
        if (v == customWidget && v.getLayoutParams().height == -1) {
            top = getPaddingTop();
            childHeight = height - getPaddingTop() - getPaddingBottom();
        }
        v.layout(left, top, right, top + childHeight);
    }
}
