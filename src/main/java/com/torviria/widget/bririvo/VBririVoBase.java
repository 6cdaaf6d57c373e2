/*
 * Provides the shared base for a banner-tip row view that holds an optional icon, a single
 * scrolling title and at most one trailing widget: an arrow, a close button or a view the caller
 * supplies. The four-argument constructor resolves a themed resource bridge, style attributes,
 * margins and colors, calls the subclass's initViews, then tints the arrow and close drawables
 * that setWidgetInternal later places into lazily created child views. setTitle builds the mask,
 * scroll view and title on the first non-empty text. setBannerButtonClickListener sends clicks
 * either to the whole row through the mask or to the trailing widget, depending on widgetType.
 * animateShow and animateHide fade alpha with two animators cached as view tags, so each call can
 * cancel the other and continue from its current alpha.
 */
package com.torviria.widget.bririvo;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;


import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPathInterpolatorCompat;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.vclickdrawable.VListItemSelectorDrawable;

import bririvo.BririVoAccessibilityDelegate;
import bririvo.BririVoAlphaUpdater;
import bririvo.BririVoColorAdapter;
import bririvo.BririVoScrollListener;

import belvelia.TaggedDelegate;

import app.dispatch.SwitchRunnable;

import java.lang.reflect.Method;
import java.util.HashMap;

import fontsymbol.FontSymbolHelper;
import fontsymbol.FontSymbolSupport;

import app.msgbox.DeleteAnimatorListener;

import app.format.TextHelper;

/**
 * Abstract row container; subclasses supply initViews and do the measuring and layout, reading the
 * margins, widgetType and child views kept here.
 */
public abstract class VBririVoBase extends ViewGroup {
    /** The start and end margin of the row's items, in dp. */
    public static final float ITEM_MARGIN_DP = 24.0f;
    /** Paint's hidden measureTextUseFLayout, looked up once by the first view that needs it. */
    public static java.lang.reflect.Method measureTextMethod;
    public static Method sReflectMethod;
    public Drawable arrowDrawable;
    public ImageView arrowView;
    public View.OnClickListener bannerClickListener;
    /**
     * Resolved in the constructor from the card or normal color, or from the global theme when
     * that is active, and applied by setTitle when the title is first created.
     */
    public int backgroundColor;
    public ImageView closeView;
    public Drawable closeDrawable;
    /**
     * Starts at itemMarginEnd minus 14dp, the same 14dp setWidgetInternal uses as the close view's
     * inner padding; setItemMarginEnd later sets it equal to itemMarginEnd.
     */
    public int closeItemMarginEnd;
    public VBririVoText titleView;
    public boolean blurEnabled;
    /**
     * Every resource, dimension and child context in this class is read through this bridge, so it
     * must be set before initViews or any widget view is created.
     */
    public ContextBridge contextBridge;
    public View customWidgetView;
    /**
     * Fill color for the arrow and close glyphs; it depends on blurMaterialType and may be
     * replaced by a global theme color.
     */
    public int customWidgetColor;
    /**
     * Transparent sibling that covers the row, so a click on it stands for a click on the whole
     * banner; setTitle creates it.
     */
    public View maskView;
    public ImageView iconView;
    public boolean followSystemColor;
    public int globalIconColor;
    public int iconTitleMargin;
    public int itemMarginEnd;
    public int itemMarginStart;
    public OnlyScrollScrollView scrollView;
    public boolean applyGlobalTheme;
    /**
     * Holds one of the WidgetType values; the default 1 matches none of them, so no trailing
     * widget is shown until a type is set.
     */
    public int widgetType = 1;
    public boolean cardStyle;
    public int blurMaterialType;
    /**
     * Created on the thread that builds the view; onDetachedFromWindow removes dismissRunnable
     * from it.
     */
    public final Handler handler;
    public final SwitchRunnable dismissRunnable;
    public VListItemSelectorDrawable selectorDrawable;
    public int selectorDrawableColor;

    /**
     * Sets only the defaults shared by all constructors; only the four-argument constructor loads
     * attributes, creates the bridge and calls initViews.
     */
    public VBririVoBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyGlobalTheme = false;
        blurEnabled = VBlurUtils.getGlobalBlurEnabled(getContext()) && VBlurUtils.getGlobalViewBlurEnabled();
        cardStyle = false;
        blurMaterialType = 1;
        handler = new Handler();
        dismissRunnable = new SwitchRunnable(19, this);
    }

    public VBririVoBase(Context context, AttributeSet attributeSet, int defStyleRes) {
        super(context, attributeSet, defStyleRes);
        applyGlobalTheme = false;
        blurEnabled = VBlurUtils.getGlobalBlurEnabled(getContext()) && VBlurUtils.getGlobalViewBlurEnabled();
        cardStyle = false;
        blurMaterialType = 1;
        handler = new Handler();
        dismissRunnable = new SwitchRunnable(19, this);
    }

    /**
     * Full initialization in a fixed order: bridge, attributes, margins, initViews, background
     * color, widget colors and finally drawable tinting.
     */
    public VBririVoBase(Context context, AttributeSet attributeSet, int defStyleRes, int defStyleAttr) {
        super(context, attributeSet, defStyleRes, 0);
        applyGlobalTheme = false;
        blurEnabled = VBlurUtils.getGlobalBlurEnabled(getContext()) && VBlurUtils.getGlobalViewBlurEnabled();
        cardStyle = false;
        blurMaterialType = 1;
        handler = new Handler();
        dismissRunnable = new SwitchRunnable(19, this);
        VLogUtils.d("VBririVoBase", "VBririVoBase, VGlobalThemeUtils.isApplyGlobalTheme(context) =" + VGlobalThemeUtils.isApplyGlobalTheme(context));
        boolean isGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        ContextBridge bridge = ResMapManager.byRomVer(context);
        // With the global theme on, the bridge also loads an isolated color XML so the theme's
        // colors replace the defaults.
        contextBridge = isGlobalTheme ? bridge.loadIsolateResourceXml(R.xml.vbanner_tip_global_theme_color) : bridge;
        TypedArray array = ResMapManager.obtainTypedArray(this.contextBridge, attributeSet, R.styleable.VBririVoView, defStyleRes, 0);
        if (array.hasValue(R.styleable.VBririVoView_vIsCardStyle)) {
            cardStyle = array.getBoolean(R.styleable.VBririVoView_vIsCardStyle, false);
            // Card style is honored only when the merged ROM version is 15 or higher; below that
            // the attribute is turned back off.
            if (cardStyle) {
                cardStyle = VRomVersionUtils.getMergedRomVersion(this.contextBridge) >= 15.0F;
            }
        }
        if (array.hasValue(R.styleable.VBririVoView_bririvo_blurMaterialType)) {
            blurMaterialType = array.getInt(R.styleable.VBririVoView_bririvo_blurMaterialType, 1);
        }
        // The typed array is recycled once both attributes are read; it must not be used after
        // this line.
        array.recycle();
        this.followSystemColor = VThemeIconUtils.getFollowSystemColor();
        this.iconTitleMargin = this.contextBridge.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? R.dimen.torviria_vbannertip_icon_title_margin_pad_vos7_0 : R.dimen.torviria_vbannertip_icon_title_margin_rom14_0);
        this.itemMarginEnd = VPixelUtils.dp2Px(this.contextBridge, ITEM_MARGIN_DP);
        this.itemMarginStart = this.itemMarginEnd;
        // Worked example at density 3: 24dp gives 72px for both item margins, and the close margin
        // is 72 - 42 = 30px.
        this.closeItemMarginEnd = this.itemMarginEnd - VPixelUtils.dp2Px(this.contextBridge, 14.0f);
        // Runs before the subclass's own field initializers, as Java runs those only after the
        // super constructor returns, so initViews must not rely on them.
        initViews();
        if (this.cardStyle) {
            this.backgroundColor = this.contextBridge.getResources().getColor(R.color.torviria_vbannertip_background_color_card_rom14_0);
        } else {
            this.backgroundColor = this.contextBridge.getResources().getColor(R.color.torviria_vbannertip_background_color);
        }
        // Runs only if initViews turned applyGlobalTheme on, since the constructor set it false
        // above.
        if (this.applyGlobalTheme) {
            int color = VResUtils.getColor(this.contextBridge, R.color.torviria_vbannertip_background_color_rom14_0);
            // A zero resource color means the theme gave none, so a global theme color is looked
            // up with backgroundColor as the fallback.
            if (color == 0) {
                int identifier = VGlobalThemeUtils.getGlobalIdentifier(this.contextBridge, "vigour_searchview_search_line", "color", "vivo");
                int themeColor = VGlobalThemeUtils.getGlobalColor(this.contextBridge, identifier, this.backgroundColor);
                // Only a fully opaque theme color is taken: 0xFF202020 passes, 0x80FFFFFF has
                // alpha 0x80 and leaves backgroundColor unchanged.
                if (((themeColor >> 24) & 255) == 255) {
                    this.backgroundColor = themeColor;
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("VBririVoBase", "refreshBackgroundColor: alpha is fully opaque");
                    }
                }
            } else {
                this.backgroundColor = color;
            }
        }
        // Outside global theme mode, overseas builds register an adapter so the colors can follow
        // the system color.
        if (!this.applyGlobalTheme && VRomVersionUtils.isOverSeas()) {
            VThemeIconUtils.setSystemColorOS4(this.contextBridge, this.followSystemColor, new BririVoColorAdapter(this));
        }
        this.arrowDrawable = this.contextBridge.getResources().getDrawable(R.drawable.torviria_vbannertip_arrow_rom14_0, null);
        this.closeDrawable = this.contextBridge.getResources().getDrawable(R.drawable.torviria_vbannertip_close_rom14_0, null);
        // Material type 1 uses the standard widget color; any other value uses the material18
        // variant.
        if (this.blurMaterialType == 1) {
            this.customWidgetColor = this.contextBridge.getResources().getColor(R.color.torviria_vbannertip_customwidget_color_rom14_0);
        } else {
            this.customWidgetColor = this.contextBridge.getResources().getColor(R.color.torviria_vbannertip_customwidget_color_material18_rom14_0);
        }
        this.globalIconColor = VResUtils.getColor(this.contextBridge, R.color.torviria_vbannertip_customwidget_color_rom14_0);
        if (this.applyGlobalTheme) {
            if (VResUtils.getColor(this.contextBridge, R.color.torviria_vbannertip_background_color_rom14_0) == 0) {
                this.customWidgetColor = VGlobalThemeUtils.getGlobalColor(this.contextBridge, VGlobalThemeUtils.getGlobalIdentifier(this.contextBridge, "vigour_title_horizontal_line_color_light", "color", "vivo"), this.customWidgetColor);
                this.globalIconColor = VGlobalThemeUtils.getGlobalColor(this.contextBridge, VGlobalThemeUtils.getGlobalIdentifier(this.contextBridge, "text_menu_color", "color", "vivo"), this.globalIconColor);
                // When the theme gives the widget color the same value as the background, the icon
                // color is used so the glyphs stay visible.
                if (this.backgroundColor == this.customWidgetColor) {
                    this.customWidgetColor = this.globalIconColor;
                }
            } else {
                this.customWidgetColor = VResUtils.getColor(this.contextBridge, R.color.torviria_vbannertip_customwidget_color_rom14_0);
            }
            updateGlobalIcon();
        }
        // Tinting happens here, before any arrow or close view exists, because setWidgetInternal
        // hands these tinted drawables to the new views.
        setDrawableColors(this.customWidgetColor);
        TextHelper.logInt(new StringBuilder("vbannertip_6.1.0.3 mIsCardStyle=").append(this.cardStyle).append(" mBlurMaterialType="), this.blurMaterialType, "VBririVoBase");
    }

    /**
     * Finds the 1-based position of the level equal to 1.0 within 0.01; for levels {0.9, 1.0, 1.1}
     * it returns 2. If none matches, it returns 3.
     */
    private int getFontLimit() {
        float[] sysLevel = VFontSizeLimitUtils.getSysLevel();
        for (int i = 0; i < sysLevel.length; i++) {
            if (Math.abs(sysLevel[i] - 1.0f) < 0.01f) {
                return i + 1;
            }
        }
        return 3;
    }

    /**
     * Builds a map from vector path names to the color and replaces each drawable with the
     * recolored result; null drawables are skipped.
     */
    private void setDrawableColors(int color) {
        VLogUtils.d("VBririVoBase", "setDrawableColors, color =" + Integer.toHexString(color));
        if (this.arrowDrawable != null) {
            HashMap<String, Integer> hashMap = new HashMap<>();
            hashMap.put("TORVIRIA_BRIRIVO_ARROWVIEW_ROM15_0", Integer.valueOf(color));
            this.arrowDrawable = VSvgColorUtils.getVectorDrawableAfterFillColor(this.arrowDrawable, hashMap);
        }
        if (this.closeDrawable != null) {
            HashMap<String, Integer> hashMap2 = new HashMap<>();
            hashMap2.put("TORVIRIA_BRIRIVO_CLOSEVIEW_INNER_ROM15_0", Integer.valueOf(color));
            // The close glyph has inner and outer paths, and both get the same color.
            hashMap2.put("TORVIRIA_BRIRIVO_CLOSEVIEW_OUTER_ROM15_0", Integer.valueOf(color));
            this.closeDrawable = VSvgColorUtils.getVectorDrawableAfterFillColor(this.closeDrawable, hashMap2);
        }
    }

    /**
     * Called once from the four-argument constructor, after margins are set and before colors are
     * resolved.
     */
    public abstract void initViews();

    /**
     * Creates the icon view only once, hidden, and sizes it as a square from the pad or phone
     * dimension.
     */
    public final void ensureIconView() {
        if (iconView == null) {
            iconView = new ImageView(contextBridge);
            iconView.setId(R.id.torviria_vbannertip_iconview_rom14_0);
            iconView.setVisibility(GONE);
            final LayoutParams layoutParams = generateDefaultLayoutParams();
            final ContextBridge instanceUiContext = this.contextBridge;
            int imageSize = instanceUiContext.getResources().getDimensionPixelSize(VDeviceUtils.isPad() ? R.dimen.torviria_vbannertip_icon_size_pad_vos7_0 : R.dimen.torviria_vbannertip_icon_size_rom14_0);
            float maxLimitScaleValByLevel = VFontSizeLimitUtils.getCurrentLimitScale(instanceUiContext, VFontSizeLimitUtils.getCurFontLevel(instanceUiContext));
            // Grows the icon with large font scales only, never shrinks it: 36px at scale 1.25
            // becomes ceil(45.0) = 45px.
            if (maxLimitScaleValByLevel > 1) {
                imageSize = (int) Math.ceil(maxLimitScaleValByLevel * imageSize);
            }
            layoutParams.width = imageSize;
            layoutParams.height = imageSize;
            addView(iconView, layoutParams);
        }
    }

    /**
     * Measures one child against this view's specs; a MATCH_PARENT (-1) side gets an exact size
     * equal to this view's measured size minus padding, otherwise the usual child spec is used.
     */
    public final void measureChild(final int n, final int n2, final View view) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int childMeasureSpec;
        if (layoutParams.width == -1) {
            // Reads this view's own measured width, so the parent must set its dimension first;
            // for example 1080px minus 24px padding on each side gives exactly 1032px.
            childMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight()), View.MeasureSpec.EXACTLY);
        } else {
            childMeasureSpec = getChildMeasureSpec(n, this.getPaddingLeft() + this.getPaddingRight(), layoutParams.width);
        }
        int childMeasureSpec2;
        if (layoutParams.height == -1) {
            childMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(Math.max(0, this.getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom()), View.MeasureSpec.EXACTLY);
        } else {
            childMeasureSpec2 = getChildMeasureSpec(n2, this.getPaddingTop() + this.getPaddingBottom(), layoutParams.height);
        }
        view.measure(childMeasureSpec, childMeasureSpec2);
    }

    /**
     * Layout direction 1 is the platform's right-to-left value.
     */
    public final boolean isLayoutRtl() {
        return this.getLayoutDirection() == 1;
    }

    /**
     * Width the trailing widget takes up, including its end margin: a 48px arrow with a 72px
     * margin gives 120px. It returns 0 when the widget for the current type is missing or GONE.
     */
    public int getWidgetWidth() {
        switch (this.widgetType) {
            case WidgetType.CLOSE:
                if ((this.closeView != null) && (this.closeView.getVisibility() != GONE)) {
                    // The close widget uses the smaller closeItemMarginEnd because its 14dp
                    // padding already adds space at the edge.
                    return this.closeView.getMeasuredWidth() + this.closeItemMarginEnd;
                }
                return 0;
            case WidgetType.ARROW:
                if ((this.arrowView != null) && (this.arrowView.getVisibility() != GONE)) {
                    return this.arrowView.getMeasuredWidth() + this.itemMarginEnd;
                }
                return 0;
            case WidgetType.CUSTOM:
                if ((this.customWidgetView != null) && (this.customWidgetView.getVisibility() != GONE)) {
                    return this.customWidgetView.getMeasuredWidth() + this.itemMarginEnd;
                }
                return 0;
            default:
                return 0;
        }
    }

    public ImageView getIconView() {
        return iconView;
    }

    /**
     * Inflates the layout without a parent, so the root's layout params from the XML are not kept;
     * a null result leaves the current widget unchanged.
     */
    public void setCustomWidgetView(int n) {
        View view = LayoutInflater.from(this.contextBridge).inflate(n, null);
        if (view != null) {
            this.setWidgetInternal(WidgetType.CUSTOM, view);
        }
    }

    public void setCustomWidgetView(View view) {
        this.setWidgetInternal(WidgetType.CUSTOM, view);
    }

    public View getCustomWidget() {
        return this.customWidgetView;
    }

    /**
     * Type 4 is rejected here because a custom widget needs a view; the setCustomWidgetView
     * overloads are used for that.
     */
    public void setWidgetType(int widgetType) {
        if (widgetType == 4) {
            throw new IllegalArgumentException("this interface can only pass default types");
        }
        this.setWidgetInternal(widgetType, null);
    }

    public ImageView getArrowView() {
        return this.arrowView;
    }

    public ImageView getCloseView() {
        return this.closeView;
    }

    /**
     * Fades the row to alpha 0 over 150ms, reusing one cached hide animator and stopping any show
     * animation.
     */
    public final void animateHide(final DeleteAnimatorListener listener) {
        final Object tag = VViewUtils.getTag(this, R.id.torviria_vbannertip_hide_bannerview_animator_rom14_0);
        final Object tag2 = VViewUtils.getTag(this, R.id.torviria_vbannertip_show_bannerview_animator_rom14_0);
        ValueAnimator valueAnimator = null;
        final ValueAnimator valueAnimator2;
        if (tag instanceof ValueAnimator) {
            valueAnimator2 = (ValueAnimator) tag;
        } else {
            valueAnimator2 = null;
        }
        if (tag2 instanceof ValueAnimator) {
            valueAnimator = (ValueAnimator) tag2;
        }
        float floatValue = 1.0f;
        // All listeners are removed from the reused animator so updates and end callbacks from
        // earlier calls do not pile up.
        if (valueAnimator2 != null) {
            if (valueAnimator2.isRunning()) {
                valueAnimator2.cancel();
            }
            valueAnimator2.removeAllUpdateListeners();
            valueAnimator2.removeAllListeners();
        }
        if (valueAnimator != null) {
            if (valueAnimator.isRunning()) {
                // When a show fade is still running, the hide starts from its current alpha, for
                // example 0.6, so the view does not jump back to fully visible.
                floatValue = (Float) valueAnimator.getAnimatedValue("alpha");
                valueAnimator.cancel();
            }
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.removeAllListeners();
        }
        ValueAnimator valueAnimator3;
        // The hide animator is created and stored as a tag only on first use; later calls take it
        // from the tag.
        if ((valueAnimator3 = valueAnimator2) == null) {
            valueAnimator3 = new ValueAnimator();
            valueAnimator3.setInterpolator(VPathInterpolatorCompat.create(0.15f, 0.22f, 0.57f, 1.0f));
            VViewUtils.setTag(this, R.id.torviria_vbannertip_hide_bannerview_animator_rom14_0, valueAnimator3);
        }
        valueAnimator3.setDuration(150L);
        valueAnimator3.addUpdateListener(new BririVoAlphaUpdater(this, 0));
        // The listener is attached after the old listeners are cleared, so it only gets the events
        // of this run.
        if (listener != null) {
            valueAnimator3.addListener(listener);
        }
        valueAnimator3.setValues(new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("alpha", new float[]{floatValue, 0.0f})});
        valueAnimator3.start();
    }

    /**
     * Fades the row back to alpha 1 over 150ms after a 100ms delay, reusing the cached show
     * animator and stopping any hide animation.
     */
    public final void animateShow() {
        final Object tag = VViewUtils.getTag(this, R.id.torviria_vbannertip_hide_bannerview_animator_rom14_0);
        final Object tag2 = VViewUtils.getTag(this, R.id.torviria_vbannertip_show_bannerview_animator_rom14_0);
        ValueAnimator valueAnimator = null;
        final ValueAnimator valueAnimator2;
        if (tag instanceof ValueAnimator) {
            valueAnimator2 = (ValueAnimator) tag;
        } else {
            valueAnimator2 = null;
        }
        if (tag2 instanceof ValueAnimator) {
            valueAnimator = (ValueAnimator) tag2;
        }
        float floatValue = 0.0f;
        if (valueAnimator2 != null) {
            if (valueAnimator2.isRunning()) {
                // A running hide hands over its current alpha as the start value; without one the
                // fade starts from 0.
                floatValue = (Float) valueAnimator2.getAnimatedValue("alpha");
                valueAnimator2.cancel();
            }
            valueAnimator2.removeAllUpdateListeners();
            valueAnimator2.removeAllListeners();
        }
        ValueAnimator valueAnimator3;
        if (valueAnimator != null) {
            if (valueAnimator.isRunning()) {
                valueAnimator.cancel();
            }
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.removeAllListeners();
            valueAnimator3 = valueAnimator;
        } else {
            valueAnimator3 = null;
        }
        // Reuses the show animator taken from the tag; only when none exists yet is one created
        // with its own curve and stored as a tag.
        if (valueAnimator != null) {
            valueAnimator = valueAnimator3;
        } else {
            valueAnimator = new ValueAnimator();
            valueAnimator.setInterpolator(VPathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f));
            VViewUtils.setTag(this, R.id.torviria_vbannertip_show_bannerview_animator_rom14_0, valueAnimator);
        }
        valueAnimator.setDuration(150L);
        valueAnimator.setStartDelay(100L);
        valueAnimator.addUpdateListener(new BririVoAlphaUpdater(this, 1));
        valueAnimator.setValues(new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("alpha", new float[]{floatValue, 1.0F})});
        valueAnimator.start();
    }

    /**
     * Switches the trailing widget: it creates the needed view once, then leaves only the chosen
     * widget VISIBLE and hides the others.
     */
    public final void setWidgetInternal(final int n, final View view) {
        if (n == WidgetType.CUSTOM && view == null) {
            throw new IllegalArgumentException("custom view can't be null");
        }
        // Setting the same arrow or close type again does nothing; a custom type always goes on,
        // so a new view can replace the old one.
        if (this.widgetType == n && n != WidgetType.CUSTOM) {
            return;
        }
        this.widgetType = n;
        // Visibility 8 is GONE; the case for the chosen type sets its own value to 0 (VISIBLE),
        // and any other type leaves all three hidden.
        int visibility = 8;
        int arrowVisible = 8;
        int closeVisible = 8;
        switch (n) {
            case WidgetType.CLOSE:
                if (this.closeView == null) {
                    this.closeView = new ImageView(this.contextBridge);
                    this.closeView.setId(R.id.torviria_vbannertip_closeview_rom14_0);
                    this.closeView.setVisibility(GONE);
                    if (this.closeView != null) {
                        // Domestic style 16 without the global theme draws the close icon as a
                        // font symbol with the close drawable as fallback; otherwise the tinted
                        // vector drawable is used.
                        if (!VRomVersionUtils.isDomesticStyle16(this.contextBridge)) {
                            this.closeView.setImageDrawable(this.closeDrawable);
                        } else if (VGlobalThemeUtils.isApplyGlobalTheme(this.contextBridge)) {
                            this.closeView.setImageDrawable(this.closeDrawable);
                        } else {
                            final FontSymbolSupport support = FontSymbolSupport.getInstance();
                            final ImageView iv = this.closeView;
                            final FontSymbolHelper fontSymbolHelper = new FontSymbolHelper();
                            fontSymbolHelper.symbolCode = 1060978;
                            fontSymbolHelper.symbolType = SymbolType.VBANNERTIP_CLOSE;
                            fontSymbolHelper.colorType = ColorType.ICON_G6;
                            fontSymbolHelper.enabled = true;
                            // Passes the position of the 1.0 system font level from getFontLimit.
                            fontSymbolHelper.fontLimit = getFontLimit();
                            fontSymbolHelper.fallbackDrawable = VResUtils.getDrawable(this.contextBridge, R.drawable.torviria_vbannertip_close_rom14_0);
                            support.apply(iv, fontSymbolHelper);
                        }
                    }
                    // The content description comes from the platform's own close-button string.
                    this.closeView.setContentDescription(VResUtils.getString(this.contextBridge, VResUtils.getIdentifier(this.contextBridge, "close_button_text", "string", "android")));
                    final int dp2Px = VPixelUtils.dp2Px(this.contextBridge, 14.0f);
                    this.closeView.setPadding(dp2Px, dp2Px, dp2Px, dp2Px);
                    final LayoutParams generateDefaultLayoutParams = this.generateDefaultLayoutParams();
                    // A 46dp square with 14dp padding on each side leaves an 18dp area for the
                    // glyph.
                    generateDefaultLayoutParams.width = VPixelUtils.dp2Px(this.contextBridge, 46.0f);
                    generateDefaultLayoutParams.height = VPixelUtils.dp2Px(this.contextBridge, 46.0f);
                    this.addView(this.closeView, generateDefaultLayoutParams);
                }
                closeVisible = 0;
                break;
            case 2:
                if (this.arrowView == null) {
                    this.arrowView = new ImageView(this.contextBridge);
                    this.arrowView.setId(R.id.torviria_vbannertip_arrowview_rom14_0);
                    this.arrowView.setVisibility(View.GONE);
                    if (this.arrowView != null) {
                        if (!VRomVersionUtils.isDomesticStyle16(this.contextBridge)) {
                            this.arrowView.setImageDrawable(this.arrowDrawable);
                        } else if (VGlobalThemeUtils.isApplyGlobalTheme(this.contextBridge)) {
                            this.arrowView.setImageDrawable(this.arrowDrawable);
                        } else {
                            final FontSymbolSupport support = FontSymbolSupport.getInstance();
                            final ImageView iv = this.arrowView;
                            final FontSymbolHelper fontSymbolHelper = new FontSymbolHelper();
                            // The arrow symbol code depends on layout direction, so the arrow
                            // points the other way in right-to-left layouts.
                            fontSymbolHelper.symbolCode = VDisplayUtils.isRtl(this.contextBridge) ? 1060959 : 1062184;
                            fontSymbolHelper.symbolType = SymbolType.VBANNERTIP_ARROW;
                            fontSymbolHelper.colorType = ColorType.ICON_G6;
                            fontSymbolHelper.enabled = true;
                            fontSymbolHelper.fallbackDrawable = VResUtils.getDrawable(this.contextBridge, R.drawable.torviria_vbannertip_arrow_rom14_0);
                            support.apply(iv, fontSymbolHelper);
                        }
                    }
                    final LayoutParams generateDefaultLayoutParams2 = this.generateDefaultLayoutParams();
                    this.addView(this.arrowView, generateDefaultLayoutParams2);
                }
                arrowVisible = 0;
                break;
            case 4:
                // The old custom view is detached first, so replacing it does not leave it
                // attached here.
                if (this.customWidgetView != null && this.customWidgetView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) this.customWidgetView.getParent()).removeView(this.customWidgetView);
                }
                this.customWidgetView = view;
                int id = R.id.torviria_vbannertip_customwidget_rom14_0;
                // The caller's view keeps its id if it has one; otherwise it gets the default
                // custom widget id.
                if (view.getId() != -1) {
                    id = this.customWidgetView.getId();
                }
                if (this.customWidgetView != null) {
                    // The new view is taken off any current parent, because addView fails on a
                    // view that already has a parent.
                    if (this.customWidgetView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) this.customWidgetView.getParent()).removeView(this.customWidgetView);
                    }
                    this.customWidgetView.setId(id);
                    LayoutParams layoutParams;
                    // The caller's own layout params are kept so its size is respected; default
                    // params are used only when it has none.
                    if (this.customWidgetView.getLayoutParams() != null) {
                        layoutParams = this.customWidgetView.getLayoutParams();
                    } else {
                        layoutParams = this.generateDefaultLayoutParams();
                    }
                    this.addView(this.customWidgetView, layoutParams);
                }
                visibility = 0;
                break;
            default:
                break;
        }
        // Click wiring depends on the type, so an existing listener is re-applied to match the new
        // widget.
        if (this.bannerClickListener != null) {
            this.setBannerButtonClickListener(this.bannerClickListener);
        }
        if (this.arrowView != null) {
            this.arrowView.setVisibility(arrowVisible);
        }
        if (this.closeView != null) {
            this.closeView.setVisibility(closeVisible);
        }
        if (this.customWidgetView != null) {
            this.customWidgetView.setVisibility(visibility);
        }
    }

    /**
     * Stores the listener and wires it by widget type. Arrow or any non-widget type makes the
     * whole row clickable through the mask with a selector background; close and custom give only
     * that view the listener and clear the mask.
     */
    public void setBannerButtonClickListener(final View.OnClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
        // The selector drawable is created once and shared by later calls.
        if (this.selectorDrawable == null) {
            this.selectorDrawableColor = this.contextBridge.getResources().getColor(R.color.torviria_vbannertip_clickable_drawable_color_rom14_0);
            this.selectorDrawable = new VListItemSelectorDrawable(this.contextBridge, this.selectorDrawableColor);
        }
        // maskView and titleView are created by setTitle, so a non-empty title must be set before
        // this is called.
        if (this.widgetType == 2) {
            this.maskView.setOnClickListener(bannerClickListener);
            // The arrow is made non-clickable so a tap on it reaches the row-wide mask listener.
            this.arrowView.setClickable(false);
            this.maskView.setBackground(this.selectorDrawable);
            if (this.closeView != null) {
                VViewUtils.cancelAllAnim(this.closeView);
            } else if (this.customWidgetView != null) {
                VViewUtils.cancelAllAnim(this.customWidgetView);
            }
            // The title's own click animation is off when the whole row reacts through the mask,
            // and on when only the trailing widget is clickable.
            this.titleView.setClickAnimator(false);
        } else if (widgetType == WidgetType.CLOSE) {
            this.maskView.setOnClickListener(null);
            this.closeView.setOnClickListener(bannerClickListener);
            VViewUtils.setClickAnimByTouchListener(this.closeView);
            this.maskView.setBackground(null);
            if (this.customWidgetView != null) {
                VViewUtils.cancelAllAnim(this.customWidgetView);
            }
            this.titleView.setClickAnimator(true);
        } else if (widgetType == WidgetType.CUSTOM) {
            this.maskView.setOnClickListener(null);
            this.customWidgetView.setOnClickListener(bannerClickListener);
            VViewUtils.setClickAnimByTouchListener(this.customWidgetView);
            this.maskView.setBackground(null);
            if (this.closeView != null) {
                VViewUtils.cancelAllAnim(this.closeView);
            }
            this.titleView.setClickAnimator(true);
        } else {
            this.maskView.setOnClickListener(bannerClickListener);
            this.maskView.setBackground(this.selectorDrawable);
            if (this.closeView != null) {
                VViewUtils.cancelAllAnim(this.closeView);
            } else if (this.customWidgetView != null) {
                VViewUtils.cancelAllAnim(this.customWidgetView);
            }
            this.titleView.setClickAnimator(false);
        }
    }

    /**
     * Replaces the icon view with the caller's view, keeping its id or giving it the default icon
     * id, shows it with default layout params and re-applies the theme tint.
     */
    public void setCustomIconView(final ImageView imageView) {
        if (this.iconView == null) {
            this.iconView = new ImageView(this.contextBridge);
        }
        if (this.iconView != null) {
            this.removeView(this.iconView);
            this.iconView = imageView;
            int id;
            if (imageView.getId() == -1) {
                id = R.id.torviria_vbannertip_iconview_rom14_0;
            } else {
                id = imageView.getId();
            }
            imageView.setId(id);
            this.iconView.setVisibility(VISIBLE);
            final LayoutParams generateDefaultLayoutParams = this.generateDefaultLayoutParams();
            this.addView(iconView, generateDefaultLayoutParams);
            this.updateGlobalIcon();
        }
    }

    /**
     * Sets both sides of the icon to the dp value in pixels, creating the icon view if needed;
     * FIT_CENTER scales the drawable to fit inside.
     */
    public void setIconSize(final int n) {
        this.ensureIconView();
        if (this.iconView != null) {
            final LayoutParams layoutParams = iconView.getLayoutParams();
            layoutParams.height = (layoutParams.width = VPixelUtils.dp2Px(this.contextBridge, (float) n));
            this.iconView.setLayoutParams(layoutParams);
            this.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    public void setIcon(final Drawable drawable) {
        this.ensureIconView();
        View iconView = this.iconView;
        ImageView imageView = (ImageView) iconView;
        int visibility;
        // A null drawable hides the icon entirely, so it takes no space in layout.
        if (drawable == null) {
            visibility = 8;
        } else {
            visibility = 0;
        }
        iconView.setVisibility(visibility);
        imageView.setImageDrawable(drawable);
        this.updateGlobalIcon();
    }

    /**
     * Tints only a visible icon, and only when the global theme is on.
     */
    public final void updateGlobalIcon() {
        if (this.iconView != null && iconView.getVisibility() == VISIBLE && this.applyGlobalTheme) {
            this.iconView.setColorFilter(this.globalIconColor);
            VLogUtils.d("VBririVoBase", "setGlobalThemeIcon, mGlobalThemeIconColor= " + Integer.toHexString(this.globalIconColor));
        }
    }

    /**
     * Removes a pending dismissRunnable so it does not run after the view leaves the window.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(dismissRunnable);
    }

    /**
     * Non-empty text creates the mask, scroll view and title on first use; the mask is added
     * before the scroll view, so it is drawn beneath it.
     */
    public void setTitle(final CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            if (this.maskView == null) {
                (this.maskView = new View(this.contextBridge)).setVisibility(GONE);
                ViewCompat.setAccessibilityDelegate(maskView, new BririVoAccessibilityDelegate(this, 0));
                addView(maskView);
            }
            // The scroll view is inflated without a parent and hidden until text is shown.
            if (this.scrollView == null) {
                (this.scrollView = (OnlyScrollScrollView) (LayoutInflater.from(this.contextBridge).inflate(R.layout.torviria_vbannertip_scrollview_rom16_0, null))).setVisibility(View.GONE);
                final LayoutParams generateDefaultLayoutParams = this.generateDefaultLayoutParams();
                this.addView(this.scrollView, generateDefaultLayoutParams);
                ViewCompat.setAccessibilityDelegate(this.scrollView, new BririVoAccessibilityDelegate(this, 1));
            }
            if (this.titleView == null) {
                (this.titleView = new VBririVoText(this.contextBridge, (AttributeSet) null)).setId(R.id.torviria_vbannertip_titleview_rom14_0);
                this.titleView.setVisibility(View.GONE);
                final int n = VDeviceUtils.isAarOverSeas() && VDeviceUtils.isPad()
                        ? R.dimen.torviria_vbannertip_title_size_pad_vos7_0
                        : R.dimen.torviria_vbannertip_title_size_rom14_0;
                if (VDeviceUtils.isPad()) {
                    VTextWeightUtils.setTextWeightCustom(this.titleView, 500);
                } else if (VRomVersionUtils.isOverSeas()) {
                    VTextWeightUtils.setTextWeightCustom(this.titleView, 400);
                } else {
                    VTextWeightUtils.setTextWeight60(this.titleView);
                }

                // Unit 0 is pixels, so the dimension is used as already resolved, with no second
                // scaling.
                this.titleView.setTextSize(0, (float) this.contextBridge.getResources().getDimensionPixelSize(n));
                this.titleView.setGravity(8388627);
                ViewCompat.setAccessibilityDelegate(this.titleView, new BririVoAccessibilityDelegate(this, 2));
                final LayoutParams generateDefaultLayoutParams2 = this.generateDefaultLayoutParams();
                this.scrollView.addView(this.titleView, generateDefaultLayoutParams2);
                // Background and blur are applied only once, when the title is first created.
                this.setBackgroundColor(this.backgroundColor);
                this.setBlurEnable(this.blurEnabled);
                scrollView.setOnScrollChangeListener(new BririVoScrollListener(this, 0));
            }
        }
        // Null text changes nothing; empty text hides the three views made by an earlier non-empty
        // call, and any other text shows them.
        if (text != null) {
            if (TextUtils.isEmpty(text)) {
                scrollView.setVisibility(GONE);
            } else {
                scrollView.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(text)) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(text)) {
                maskView.setVisibility(GONE);
            } else {
                maskView.setVisibility(View.VISIBLE);
            }
            this.titleView.setText(text);
        }
    }

    /**
     * Stores the flag and hands the effect to VBlurUtils, passing 12 for material type 1 and 18
     * for any other value.
     */
    public void setBlurEnable(final boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
        int n;
        if (this.blurMaterialType == 1) {
            n = 12;
        } else {
            n = 18;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("VBririVoBase", "setBlurEnable: mIsBlurEnable=" + this.blurEnabled + " blurMaterialType=" + n);
        }
        VBlurUtils.setBlurEffect(this, n, false, this.blurEnabled, this.applyGlobalTheme, false, 1, new TaggedDelegate(14, this));
    }

    /**
     * Besides enabling, dims each existing child view by means of setViewEnabledAlpha.
     */
    @Override
    public void setEnabled(final boolean b) {
        super.setEnabled(b);
        if (this.titleView != null) {
            this.setViewEnabledAlpha(this.titleView, b);
            this.titleView.setEnabled(b);
        }
        if (this.iconView != null) {
            this.setViewEnabledAlpha(iconView, b);
            this.iconView.setEnabled(b);
        }
        if (this.arrowView != null) {
            this.setViewEnabledAlpha(arrowView, b);
            this.arrowView.setEnabled(b);
        }
        if (this.closeView != null) {
            this.setViewEnabledAlpha(closeView, b);
            this.closeView.setEnabled(b);
        }
        if (this.customWidgetView != null) {
            this.setViewEnabledAlpha(customWidgetView, b);
            this.customWidgetView.setEnabled(b);
        }
    }

    public void setItemMarginStart(int n) {
        this.itemMarginStart = n;
        this.requestLayout();
    }

    /**
     * Sets the close margin to the same value, so the 14dp offset from the constructor is no
     * longer there after this call.
     */
    public void setItemMarginEnd(int n) {
        this.itemMarginEnd = n;
        this.closeItemMarginEnd = n;
        this.requestLayout();
    }

    /**
     * Disabled views get alpha 0.4 in night mode and 0.3 otherwise; enabled views return to 1.0.
     */
    public final void setViewEnabledAlpha(View view, boolean z) {
        if (VThemeIconUtils.isNightMode(this.contextBridge)) {
            view.setAlpha(z ? 1.0f : 0.4f);
        } else {
            view.setAlpha(z ? 1.0f : 0.3f);
        }
    }

    /**
     * The new value takes effect right away on overseas builds only; elsewhere it is only stored.
     */
    public void setFollowSystemColor(final boolean followSystemColor) {
        this.followSystemColor = followSystemColor;
        if (VRomVersionUtils.isOverSeas()) {
            final boolean followSystemColor2 = this.followSystemColor;
            final BririVoColorAdapter colorAdapter = new BririVoColorAdapter(this);
            VThemeIconUtils.setSystemColorOS4(this.contextBridge, followSystemColor2, colorAdapter);
        }
    }

    /**
     * Trailing widget kinds stored in widgetType; any other value, such as the default 1, shows no
     * widget.
     */
    private interface WidgetType {
        int ARROW = 2;
        int CLOSE = 3;
        int CUSTOM = 4;
    }

}
