/*
 * A list-item background built as a two-layer LayerDrawable, with a background at index 0 and a
 * highlight at index 1, and a state-driven overlay painted over both with mColor. onStateChange
 * turns view states into setSelectorActive calls. An enter creates or reuses one
 * OpacitySelectorEffect and animates its alpha from 0 up to the press alpha. An exit moves that
 * effect into a fixed array of fading effects, which draw paints until pruneSelectores drops the
 * finished ones. The radius, corner flags and card color are shared state: updateDrawable rebuilds
 * both layers from them, and draw uses them to choose between a rounded overlay and a plain
 * rectangle.
 */
package com.torviria.widget.vclickdrawable;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;

import app.tabs.anim.DelayedTask;

import com.torviria.core.utils.VColorUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VListItemSelectorDrawable extends LayerDrawable {
    private static final String TAG = "vclickdrawable_6.0.0.5";
    /**
     * Captured once at class load; setSelectorActive and the card-color code read
     * VLogUtils.sIsDebugOn directly instead, so they follow later changes to that flag.
     */
    private static final boolean DEBUG = VLogUtils.sIsDebugOn;
    protected boolean isApplyGlobalTheme;
    /**
     * Static, so it holds the last RippleDrawable that getRippleDrawable built for any instance;
     * setColor pushes the new alpha and color list into it when it is non-null.
     */
    private static RippleDrawable mRippleDrawable;

    private Paint mPaint;
    /**
     * The single entering or steady overlay effect. trySelectorEnter creates it on demand, and
     * trySelectorExit hands it to the exiting array and clears this field, so the next enter
     * starts a fresh effect.
     */
    private OpacitySelectorEffect mVivoSelector;
    /**
     * Number of live entries at the front of mExitingSelectores; pruneSelectores and
     * cancelExitingSelectores keep the slots from this index upward null.
     */
    private int mExitingSelectoresCount = 0;
    /**
     * Allocated lazily by trySelectorExit with MAX_SELECTORES slots; it stays null until the first
     * exit.
     */
    private SelectorEffect[] mExitingSelectores;
    /**
     * Last value passed to setSelectorActive; only a change starts an enter or exit animation, so
     * repeating the same state does nothing.
     */
    private boolean mSelectorActive = false;
    /**
     * Overlay colors by state. getSelectorPaint reads this on every draw, and setColor or the
     * click_color XML attribute replaces it.
     */
    ColorStateList mColor = ColorStateList.valueOf(DEFAULT_COLOR);
    /**
     * Alpha of mColor's pressed-state color, computed in setColor; it stays 0 until setColor runs.
     */
    private int mPressAlpha = 0;
    private boolean mForceSoftware = false;
    private boolean mRightTopCorner;
    private boolean mRightBottomCorner;
    private boolean mLeftTopCorner;
    private boolean mLeftBottomCorner;
    protected boolean isCardMode;
    /**
     * Stays -1 until updateRadiusByType records a type.
     */
    int mRadiusType = -1;
    private boolean isNeedSelectorStateBg = true;
    /**
     * These custom timings are only stored here; trySelectorEnter and trySelectorExit copy them
     * onto the effect, so a change applies from the next enter or exit.
     */
    private int customEnterDuration = 0;
    private int customExitDuration = 0;
    private PathInterpolator customEnterInterpolator;
    private PathInterpolator customExitInterpolator;
    private int customDurationType = 0;
    /**
     * Decides whether updateIndicatorColor follows the system color; the initial value comes from
     * VThemeIconUtils.getFollowSystemColor at construction.
     */
    private boolean mFollowSystemColor = VThemeIconUtils.getFollowSystemColor();
    private boolean mFollowSystemHighLightColor = VThemeIconUtils.getFollowSystemColor();
    /**
     * 判断是否为多选状态下的VListItemSelectorDrawable
     */
    private boolean mIsSelectState = true;
    ColorStateList mDefaultColorList;
    /**
     * Only its default color is used, by createRectangleShape; when that color is 0 on API 29 or
     * later, rebuilding removes the background layer.
     */
    ColorStateList mCardColorList = ColorStateList.valueOf(0);
    /**
     * 选择 Card 样式时的默认点击背景颜色 id
     */
    int mClickedBackgroundColorResId;
    int mDefaultHightColor;
    /**
     * True by default, and only the radius-type constructor recomputes it from the ROM version.
     * While it is true, draw fills a plain rectangle even when corners are set.
     */
    boolean mIsOS4_0 = true;
    /**
     * When false, onStateChange ignores state_hovered.
     */
    private boolean isHover = true;
    /**
     * Transparent and 15 percent alpha versions of the highlight color, filled in by
     * highlightBackgroundInternal.
     */
    private int mHighlightColorStart = 0, mHighlightColorEnd = 0;
    /**
     * The in-then-out sequence started by the last animated highlight.
     */
    private AnimatorSet hidlightInOut;
    /**
     * highlightBackgroundInternal reassigns this from layer 1 on each call, so the initial
     * instance is not itself a layer.
     */
    public VRoundedCornerDrawable mColorDrawale = new VRoundedCornerDrawable(0, 0);
    private final long mHighlightInDuration = 350;
    private final long mHighlightOutDuration = 350;
    /**
     * Bound to the main looper; it posts the delayed task that follows an instant highlight.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Index of the background drawable in this layer drawable.
     */
    private static final int BACKGROUND_DRAWABLE_INDEX = 0;
    private static final int HIGHLIGHT_DRAWABLE_INDEX = 1;
    /**
     * Set only by the resId constructor, to its first layer; setCardBackgroundColor recolors it
     * only when it is a ColorDrawable.
     */
    private Drawable mBackgroundDrawable;
    Context mContext;
    /**
     * Corner radius in pixels, used by draw and by both layer builders.
     */
    private int mDefaultRadius;
    Bitmap mGlobalThemeBitmap;

    public static final int CARD_DEFAULT_COLOR = Color.WHITE;
    public static final int DEFAULT_COLOR = 0xFFF2F2F2;
    private static final float ANIMATION_ON_VALUE = 1.0f;
    private static final float ANIMATION_OFF_VALUE = 0.0f;
    /**
     * Capacity of mExitingSelectores. An exit only adds an effect that trySelectorEnter created
     * while fewer than this many exits were pending, and nothing else raises the count in between,
     * so the count never passes this value.
     */
    private static final int MAX_SELECTORES = 10;

    /**
     * 无圆角
     */
    public static final int RADIUS_TYPE_NO = 4;
    /**
     * 全部圆角
     */
    public static final int RADIUS_TYPE_ALL = 1;
    /**
     * 头部圆角
     */
    public static final int RADIUS_TYPE_TOP = 2;
    /**
     * 底部圆角
     */
    public static final int RADIUS_TYPE_BOTTOM = 3;

    /**
     * Result of the most recent isVos6 call from any instance; onStateChange reads it without
     * calling isVos6 again.
     */
    private static Boolean mIsVos6 = Boolean.FALSE;
    /**
     * The three global animation-scale settings; isAnimatorDurationScaleDisable treats animations
     * as off only when none of them is above 0.
     */
    static final List<String> TOGGLE_ANIMATION_TARGETS = Arrays.asList(Settings.Global.WINDOW_ANIMATION_SCALE,
            Settings.Global.TRANSITION_ANIMATION_SCALE, Settings.Global.ANIMATOR_DURATION_SCALE);

    /**
     * Each radius setter rebuilds both layers at once through updateDrawable, so the new radius
     * shows on the next draw.
     */
    public void setCustomRadius(int radius) {
        this.mDefaultRadius = radius;
        updateDrawable();
    }

    /**
     * The dimension is resolved to pixels for the context's density before it is stored.
     */
    public void setCustomRadiusResId(int radiusResId) {
        this.mDefaultRadius = VResUtils.getDimensionPixelSize(this.mContext, radiusResId);
        updateDrawable();
    }

    /**
     * The corner arguments go in the order left top, right top, right bottom, left bottom, which
     * is the order updateDrawable later passes to setCorner.
     */
    public void setCustomRadius(int radius, boolean mLeftTopCorner, boolean mRightTopCorner, boolean mRightBottomCorner, boolean mLeftBottomCorner) {
        this.mDefaultRadius = radius;
        this.mLeftTopCorner = mLeftTopCorner;
        this.mRightTopCorner = mRightTopCorner;
        this.mRightBottomCorner = mRightBottomCorner;
        this.mLeftBottomCorner = mLeftBottomCorner;
        updateDrawable();
    }

    public void setCustomEnterInterpolator(PathInterpolator pathInterpolator) {
        this.customEnterInterpolator = pathInterpolator;
    }

    public void setCustomExitInterpolator(PathInterpolator pathInterpolator) {
        this.customExitInterpolator = pathInterpolator;
    }

    public void setCustomEnterDuration(int duration) {
        this.customEnterDuration = duration;
    }

    public void setCustomExitDuration(int duration) {
        this.customExitDuration = duration;
    }

    public void setCustomDurationType(int type) {
        this.customDurationType = type;
    }

    /**
     * Resolves the default overlay color resource from getDefaultDrawableColorRes to an int, then
     * defers to the int constructor.
     */
    public VListItemSelectorDrawable(Context context) {
        this(context, VResUtils.getColor(context, getDefaultDrawableColorRes(context)));
    }

    /**
     * 无背景和 radius 的
     */
    public VListItemSelectorDrawable(Context context, int color) {
        // Wraps the single color in a ColorStateList and uses an empty ColorDrawable as the first
        // layer.
        this(context, ColorStateList.valueOf(color), new ColorDrawable());
    }

    /**
     * 水波纹
     */
    public VListItemSelectorDrawable(Context context, ColorStateList color,
                                     Drawable colorDrawable) {
        // The first layer is colorDrawable itself under domestic style; otherwise it comes from
        // getRippleDrawable, which returns colorDrawable on vos6 or a new ripple. The second layer
        // is always a fresh VRoundedCornerDrawable built with 0 and 0.
        super(new Drawable[]{!isDomesticStyle(context) ? getRippleDrawable(context, color,
                colorDrawable) : colorDrawable, new VRoundedCornerDrawable(0, 0)});
        this.mContext = context;
        // A null color list is rejected with IllegalArgumentException.
        if (color == null) {
            throw new IllegalArgumentException(
                    "VivoListViewSelectorDrawable requires a non-null color");
        }
        this.mDefaultColorList = color;
        // Marks non-card mode; updateIndicatorColor runs last, so the callback it registers sees
        // mDefaultColorList already set.
        this.isCardMode = false;
        updateIndicatorColor(context);
        VLogUtils.d(VListItemSelectorDrawable.TAG, VListItemSelectorDrawable.TAG);
    }

    /**
     * Card-mode constructor: the first layer is a plain ColorDrawable in customEntory. resId is
     * stored as the click color resource id and is also wrapped directly as a color value.
     */
    public VListItemSelectorDrawable(Context context, int resId, int customEntory) {
        // 创建背景颜色资源。
        super(new Drawable[]{new ColorDrawable(customEntory), new VRoundedCornerDrawable(0, 0)});
        this.mContext = context;
        mClickedBackgroundColorResId = resId;
        ColorStateList color = ColorStateList.valueOf(resId);
        if (color == null) {
            throw new IllegalArgumentException("VivoListViewSelectorDrawable requires a non-null color");
        }
        // Layer 0 must be captured before setCardBackgroundColor runs below, because that method
        // only recolors mBackgroundDrawable.
        mBackgroundDrawable = getDrawable(BACKGROUND_DRAWABLE_INDEX);
        isApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        // Under a global theme, the background is recolored to the global-theme card click color,
        // and the click list is replaced by the card click background color.
        if (isApplyGlobalTheme) {
            setCardBackgroundColor(VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_click_background_global_theme));
            color = ColorStateList.valueOf(VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_click_background));
        }
        this.mDefaultColorList = color;
        this.isCardMode = true;
        updateIndicatorColor(context);
        // The card color list comes from the constructor argument and is set after
        // updateIndicatorColor.
        this.mCardColorList = ColorStateList.valueOf(customEntory);
        VLogUtils.d(VListItemSelectorDrawable.TAG, VListItemSelectorDrawable.TAG);
    }

    /**
     * @param radiusType 支持top头圆角、bottom底部圆角2个等级
     */
    public VListItemSelectorDrawable(Context context, int radiusType, boolean isSelectState) {
        // getDrawables runs twice, so the two layers are separate instances with the same
        // radius-type shape and the card default background color.
        super(new Drawable[]{getDrawables(context, radiusType), getDrawables(context, radiusType)});
        this.mContext = context;
        mIsSelectState = isSelectState;
        // Corner flags are set here but the layers are not rebuilt, so the cardColor computed
        // below reaches layer 0 only when a later call runs updateDrawable, such as setRadiusType,
        // setCustomRadius or setBackgroundDrawableColor.
        mDefaultRadius = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vclickdrawable_radius);
        updateRadiusByType(radiusType);
        mIsOS4_0 = isRomVersionLessThan15_0(VRomVersionUtils.getMergedRomVersion(context));
        isApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        mClickedBackgroundColorResId = R.color.torviria_vclickdrawable_card_click_background;
        int clickColor = VResUtils.getColor(context, mClickedBackgroundColorResId);
        int cardColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_default_background);
        // The gray-table lookup below runs only under a global theme whose card color resource
        // resolves to 0.
        if (isApplyGlobalTheme) {
            cardColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_click_background_global_theme);
            if (cardColor == 0) {
                // Looks up the identifier of the theme's primary light text color in the system
                // package.
                int titleId = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_text_color_primary_light", "color","vivo");
                int titleColor = VResUtils.getColor(context, titleId);
                // If the setting is absent or reading it throws, -1 stays, and -1 falls through to
                // the default branch.
                int windowBgDrawableGray = -1;
                try {
                    windowBgDrawableGray = Settings.System.getInt(context.getContentResolver(), "theme_gray_value", -1);
                } catch (Exception e) {
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.e("CardStyleUtils", "getWindowBgDrawableGray", e);
                    }
                }
                // The title color's gray value picks the variant: above 215 selects the light
                // resource, and anything else selects the dark one.
                int titleColorGray = (int) VColorUtils.getColorGray(titleColor);
                // The window gray is bucketed: 190 to 255 inclusive takes the first pair and 140
                // to 189 the second, so 200 lands in the first, 150 in the second, and 100 or -1
                // in the default pair.
                if (!(windowBgDrawableGray < 190 || windowBgDrawableGray > 255)) {
                    if (titleColorGray > 215) {
                        cardColor = VResUtils.getColor(context, R.color.originui_vclickdrawable_card_bg_gray_190_255_light_rom15_0);
                    } else {
                        cardColor = VResUtils.getColor(context, R.color.originui_vclickdrawable_card_bg_gray_190_255_dark_rom15_0);
                    }
                } else if (!(windowBgDrawableGray < 140 || windowBgDrawableGray >= 190)) {
                    if (titleColorGray > 215) {
                        cardColor = VResUtils.getColor(context, R.color.originui_vclickdrawable_card_bg_gray_140_190_light_rom15_0);
                    } else {
                        cardColor = VResUtils.getColor(context, R.color.originui_vclickdrawable_card_bg_gray_140_190_dark_rom15_0);
                    }
                } else {
                    if (titleColorGray > 215) {
                        cardColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_bg_default_light_rom15_0);
                    } else {
                        cardColor = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_bg_default_dark_rom15_0);
                    }
                }
                if(VLogUtils.sIsDebugOn) {
                    VLogUtils.i("CardStyleUtils", "getCardColor windowBgDrawableGray:" + windowBgDrawableGray + " titleColorGray:" + titleColorGray + " cardColor:" +  Integer.toHexString(cardColor));
                }
            }
        }
        // The click color always comes from the card click background resource; only the card
        // color depends on the theme.
        mCardColorList = ColorStateList.valueOf(cardColor);
        mDefaultColorList = ColorStateList.valueOf(clickColor);
        isCardMode = true;
        updateIndicatorColor(context);
        VLogUtils.d(VListItemSelectorDrawable.TAG, VListItemSelectorDrawable.TAG);
    }

    /**
     * Sets no context, radius or colors, so mContext stays null and mColor keeps DEFAULT_COLOR.
     */
    public VListItemSelectorDrawable(Drawable[] layers) {
        super(layers);
    }

    /**
     * Picks the global-theme system highlight resource when it is valid. Otherwise a merged ROM
     * version of 15.0 or more picks the rom15_0 color, and 14.0 falls to rom13_5. It also
     * refreshes isApplyGlobalTheme as a side effect.
     */
    final int gerMergeDefaultHighLightColor() {
        int rId;
        int lightColor;
        isApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(mContext);
        int listItemConstsResId = isApplyGlobalTheme ? VResUtils.getIdentifier(mContext, "color_list_item_background_highlight", "color", "vivo") : 0;
        if (VResUtils.isAvailableResId(listItemConstsResId)) {
            rId = listItemConstsResId;
        } else if (VRomVersionUtils.getMergedRomVersion(mContext) >= 15.0f) {
            rId = R.color.torviria_vclickdrawable_item_high_light_background_rom15_0;
        } else {
            rId = R.color.torviria_vclickdrawable_item_high_light_background_rom13_5;
        }
        lightColor = VResUtils.getColor(mContext, rId);
        return  lightColor;
    }

    @Override
    public void invalidateSelf() {
        invalidateSelf(true);
    }

    /**
     * Forwards to LayerDrawable; the no-argument override routes here with true.
     */
    public void invalidateSelf(boolean invalidateMask) {
        super.invalidateSelf();
    }

    public boolean highlightBackgroundInternal() {
        return highlightBackgroundInternal(0);
    }

    /**
     * A color of 0 means the stored default highlight color is used.
     */
    public boolean highlightBackgroundInternal(int color) {
        if (color == 0) {
            color = (getDefaultHightColor());
        }
        // For example, base 0xFF112233 gives a start of 0x00112233 and an end of 0x26112233,
        // because 255 × 0.15 truncates to 38 (0x26).
        mHighlightColorStart = getColorWithAlpha(0.00f, color);
        mHighlightColorEnd = getColorWithAlpha(0.15f, color);
        // If layer 1 has been replaced by something other than a VRoundedCornerDrawable, this
        // returns false without highlighting.
        mColorDrawale = getHighLightDrawableByLayerId();
        boolean animatorDurationScaleDisable = isAnimatorDurationScaleDisable();
        VLogUtils.d(VListItemSelectorDrawable.TAG, "highlightBackgroundInternal: animatorDurationScaleDisable = " + animatorDurationScaleDisable + ";mHighlightColorStart = " + mHighlightColorStart + ";mHighlightColorEnd = " + mHighlightColorEnd + ";mColorDrawale = " + mColorDrawale);
        if (mColorDrawale == null) {
            return false;
        }
        // With system animations off, the end color is set at once and the layer reinstalled;
        // DelayedTask(3, this) is posted after 700 ms, the length of the two 350 ms phases
        // together.
        if (animatorDurationScaleDisable) {
            mColorDrawale.setColor(mHighlightColorEnd);
            setHighLightDrawableByLayerId(mColorDrawale);
            mHandler.postDelayed(new DelayedTask(3, this), 700);
            return true;
        } else {
            // Builds a 350 ms fade-in followed by a 350 ms fade-out, played one after the other;
            // the listeners are tagged 0 for the in phase and 1 for the out phase.
            PathInterpolator highLightInInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 0.1f);
            ValueAnimator mHiglightInAnim = ValueAnimator.ofArgb(mHighlightColorStart, mHighlightColorEnd);
            mHiglightInAnim.setInterpolator(highLightInInterpolator);
            mHiglightInAnim.setDuration(mHighlightInDuration);
            mHiglightInAnim.addUpdateListener(new HighLightColorUpdateListener(this, 0));
            mHiglightInAnim.addListener(new HighLightResetListener(this, 0));
            PathInterpolator highLightOutInterpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
            ValueAnimator mHighlightOutAnim = ValueAnimator.ofArgb(mHighlightColorEnd, mHighlightColorStart);
            mHighlightOutAnim.setInterpolator(highLightOutInterpolator);
            mHighlightOutAnim.setDuration(mHighlightOutDuration);
            mHighlightOutAnim.addUpdateListener(new HighLightColorUpdateListener(this, 1));
            mHighlightOutAnim.addListener(new HighLightResetListener(this, 1));
            hidlightInOut = new AnimatorSet();
            hidlightInOut.playSequentially(mHiglightInAnim, mHighlightOutAnim);
            hidlightInOut.start();
        }
        return true;
    }

    /**
     * Clamps alpha × 255 to 0..255, shifts it into the top byte and adds the base RGB; for
     * example, 0.5 with 0xFF00FF00 gives 127 << 24 plus 0x00FF00, which is 0x7F00FF00.
     */
    private int getColorWithAlpha(float alpha, int baseColor) {
        int alphaInt = Math.min(255, Math.max(0, (int) (255 * alpha))) << 24;
        return alphaInt + (baseColor & 0xffffff);
    }

    public void setHoverEffect(boolean hover) {
        isHover = hover;
    }

    /**
     * Each setting is read with a default of 1.0, so a missing setting counts as enabled; the
     * method returns true only when none of the three reads is above 0.
     */
    private boolean isAnimatorDurationScaleDisable() {
        boolean isDisable = true;
        for (String s : TOGGLE_ANIMATION_TARGETS) {
            if (Settings.Global.getFloat(mContext.getContentResolver(), s, ANIMATION_ON_VALUE) > 0.0f) {
                isDisable = false;
                break;
            }
        }
        return isDisable;
    }

    /**
     * Domestic style picks rom13_5 when the version counts as OS 4.0 and the device is not
     * overseas, and rom15_0 otherwise; outside domestic style, vos6 takes its own color and
     * everything else takes vos5.
     */
    private static int getDefaultDrawableColorRes(Context context) {
        if (isDomesticStyle(context)) {
            float v = VRomVersionUtils.getMergedRomVersion(context);
            boolean isOs4 = VRomVersionUtils.isOS4_0(v) && !VReflectionUtils.isOverSeas();
            return isOs4 ? R.color.torviria_vclickdrawable_background_rom13_5 : R.color.torviria_vclickdrawable_background_rom15_0;
        } else if (isVos6(context)) {
            return R.color.torviria_vclickdrawable_background_vos6;
        }
        return R.color.torviria_vclickdrawable_background_vos5;
    }

    /**
     * On vos6 colorDrawable is returned unchanged, with no ripple; otherwise a ripple is built
     * with the state colors, no content and a white ColorDrawable mask, and it is also stored in
     * the static field.
     */
    private static Drawable getRippleDrawable(Context context, ColorStateList color,
                                              Drawable colorDrawable) {
        if (isVos6(context)) {
            VLogUtils.d(TAG, "isVos6");
            return colorDrawable;
        }
        VLogUtils.d(TAG, " not isVos6");
        return mRippleDrawable = new RippleDrawable(color, null, new ColorDrawable(Color.WHITE));
    }

    /**
     * True when the merged version is above 5.0 and the OS name matches, ignoring case; the result
     * is also cached in mIsVos6 as a side effect.
     */
    static boolean isVos6(Context context) {
        float vos = VRomVersionUtils.getMergedRomVersion(context);
        String os = VRomVersionUtils.getCurrentOsName();
        return mIsVos6 = vos > 5.0f && "vos".equalsIgnoreCase(os);
    }

    private void init() {
        VLogUtils.d(TAG, "init");
    }

    /**
     * Reduces to "not overseas, or version above 6": overseas 5.5 gives false, overseas 6.5 gives
     * true, and any non-overseas device gives true.
     */
    public static boolean isDomesticStyle(Context context) {
        return !VReflectionUtils.isOverSeas() || (VReflectionUtils.isOverSeas() &&
                VRomVersionUtils.getMergedRomVersion(context) > 6f);
    }

    /**
     * Overseas uses a 6.0 cutoff and everything else 15.0: overseas 6.0 gives true and 6.5 false,
     * while elsewhere 14.5 gives true and 15.0 false.
     */
    private boolean isRomVersionLessThan15_0(float romVersion) {
        return VReflectionUtils.isOverSeas() && romVersion <= 6.0f || !VReflectionUtils.isOverSeas() && romVersion < 15.0f;
    }

    /**
     * True when no corner flag is set, which makes draw fill plain rectangles.
     */
    private boolean isRadius() {
        return !mLeftTopCorner && !mRightTopCorner && !mRightBottomCorner && !mLeftBottomCorner;
    }

    /**
     * Type 1 keeps the drawable's own corner setting at the default radius; type 2 rounds the two
     * top corners, type 3 the two bottom ones, and any other value uses radius 0.
     */
    private static Drawable getDrawables(Context context, int radiusType) {
        int drawableRadius = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vclickdrawable_radius);
        int color = VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_default_background);
        VRoundedCornerDrawable vRoundedCornerDrawable;
        if (radiusType == 1) {
            vRoundedCornerDrawable = new VRoundedCornerDrawable(drawableRadius, color);
        } else if (radiusType == 2) {
            vRoundedCornerDrawable = new VRoundedCornerDrawable(drawableRadius, color);
            vRoundedCornerDrawable.setCorner(true, true, false, false);
        } else if (radiusType == 3) {
            vRoundedCornerDrawable = new VRoundedCornerDrawable(drawableRadius, color);
            vRoundedCornerDrawable.setCorner(false, false, true, true);
        } else {
            vRoundedCornerDrawable = new VRoundedCornerDrawable(0, color);
            vRoundedCornerDrawable.setCorner(false, false, true, true);
        }
        return vRoundedCornerDrawable;
    }


    /**
     * The center comes from rounding half of each size: 100×50 reads (50, 25), and 101×51 reads
     * (51, 26).
     */
    final int getCentralPixelColorFromBitmap(Bitmap bitmap) {
        int centrXX = Math.round((float) bitmap.getWidth() / 2);
        int centrXY = Math.round((float) bitmap.getHeight() / 2);
        int pixelColor = getPixelColorAtPoint(bitmap, centrXX, centrXY);
        VLogUtils.i(TAG, "getCentralPixelColorFromBitmap title pixelValue:" + Integer.toHexString(pixelColor));
        return pixelColor;
    }

    /**
     * Any failure from getPixel is rethrown as an unchecked RuntimeException with a fixed message.
     */
    private int getPixelColorAtPoint(Bitmap bitmap, int x, int y) {
        try {
            return bitmap.getPixel(x, y);
        } catch (Exception e) {
            throw new RuntimeException("Failed to read pixel color from bitmap");
        }
    }

    /**
     * The layers are drawn first so the overlay sits on top; pruning before taking the snapshot
     * means finished exits are neither drawn nor counted.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        pruneSelectores();

        final int exitingSelectoresCount = mExitingSelectoresCount;
        final SelectorEffect activeSelector = mVivoSelector;

        // Early exit if no selector is active or exiting
        if (activeSelector == null && exitingSelectoresCount <= 0) {
            return;
        }

        // The shared paint is colored for the current state, and each effect's alpha then
        // overrides that color's alpha.
        final Paint p = getSelectorPaint();

        if (exitingSelectoresCount > 0) {
            final SelectorEffect[] exiting = mExitingSelectores;
            for (int i = 0; i < exitingSelectoresCount; i++) {
                // The rounded path runs only when some corner is set and mIsOS4_0 is false.
                // Otherwise each effect has its finished animators removed and its bounds filled
                // at currentAlpha. The cast holds because trySelectorExit only stores
                // OpacitySelectorEffect instances.
                if (!isRadius() && !mIsOS4_0) {
                    exiting[i].draw(canvas, p, mDefaultRadius, mLeftTopCorner, mRightTopCorner, mRightBottomCorner, mLeftBottomCorner);
                } else {
                    OpacitySelectorEffect mOpacitySelectorEffect = (OpacitySelectorEffect) exiting[i];
                    mOpacitySelectorEffect.removeFinishedAnimators();
                    p.setAlpha(mOpacitySelectorEffect.currentAlpha);
                    canvas.drawRect(mOpacitySelectorEffect.selector.getBounds(), p);
                }
            }
        }

        // The active effect is drawn after the exiting ones, so it paints over them.
        if (mVivoSelector != null) {
            if (!isRadius() && !mIsOS4_0) {
                mVivoSelector.draw(canvas, p, mDefaultRadius, mLeftTopCorner, mRightTopCorner, mRightBottomCorner, mLeftBottomCorner);
            } else {
                OpacitySelectorEffect mOpacitySelectorEffect = mVivoSelector;
                mOpacitySelectorEffect.removeFinishedAnimators();
                p.setAlpha(mOpacitySelectorEffect.currentAlpha);
                canvas.drawRect(mOpacitySelectorEffect.selector.getBounds(), p);
            }
        }
    }

    public ColorStateList getColor() {
        return mColor;
    }

    @Override
    public int getOpacity() {
        // Selectores are time-changing
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void getOutline(Outline outline) {
        // The outline is always the full bounds rectangle, whatever the corner flags, with alpha
        // scaled from 0..255 down to 0..1.
        outline.setRect(getBounds());
        outline.setAlpha(getAlpha() / 255.0f);
    }

    public int getPressAlpha() {
        return mPressAlpha;
    }

    /**
     * @return the (mutated) selector paint
     */
    public Paint getSelectorPaint() {
        // The same Paint is returned on every call, so a filter set by setColorFilter stays on it,
        // while its color is reset from mColor each time.
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.FILL);
        }

        // Falls back to DEFAULT_COLOR when no state in the list matches.
        final int color = mColor.getColorForState(getState(), DEFAULT_COLOR);
        mPaint.setColor(color);
        return mPaint;
    }

    @Override
    public void inflate(Resources res, XmlPullParser parser,
                        AttributeSet attrs, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        // Attributes are read before the children are inflated, and the array is recycled only
        // after they have been applied.
        final TypedArray a = obtainAttributes(res, theme, attrs, R.styleable.ColorDrawable);

        // inflate children
        setPaddingMode(PADDING_MODE_STACK);
        // Children are parsed with stacked padding, which must be set before super.inflate reads
        // them.
        super.inflate(res, parser, attrs, theme);
        // Applied after the children so that click_color replaces mColor only when the attribute
        // is present.
        updateStateFromTypedArray(a);
        a.recycle();
    }

    @Override
    public boolean isStateful() {
        // Always stateful, so onStateChange receives every state change even when no layer is
        // stateful.
        return true;
    }

    @Override
    public void jumpToCurrentState() {
        // After the layers jump, the active effect is reset and every exiting effect dropped, so
        // no fade is left running.
        super.jumpToCurrentState();

        final OpacitySelectorEffect activeSelector = mVivoSelector;
        if (activeSelector != null) {
            activeSelector.reset();
        }

        cancelExitingSelectores();
    }

    /**
     * Cancels all exit selectores.
     */
    private void cancelExitingSelectores() {
        // Resets each live exiting effect, nulls its slot and zeroes the count; with no exits yet,
        // the array is null and the loop does not run.
        final int count = mExitingSelectoresCount;
        final SelectorEffect[] selectores = mExitingSelectores;
        for (int i = 0; i < count; i++) {
            selectores[i].reset();
        }
        if (selectores != null) {
            Arrays.fill(selectores, 0, count, null);
        }
        mExitingSelectoresCount = 0;
        invalidateSelf(false);
    }

    private void clearHotspots() {
        // Unlike jumpToCurrentState, this also discards the active effect and clears
        // mSelectorActive, so the next active state starts a fresh enter.
        final OpacitySelectorEffect activeSelector = mVivoSelector;
        if (activeSelector != null) {
            activeSelector.reset();
            mVivoSelector = null;
            mSelectorActive = false;
        }

        cancelExitingSelectores();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        final OpacitySelectorEffect activeSelector = mVivoSelector;
        // Both the active effect and each exiting effect invalidate their selector when the bounds
        // change.
        if (activeSelector != null) {
            activeSelector.selector.invalidateSelf(false);
        }
        final int count = mExitingSelectoresCount;
        if (count > 0) {
            final SelectorEffect[] selectores = mExitingSelectores;
            for (int i = 0; i < count; i++) {
                ((OpacitySelectorEffect) selectores[i]).selector.invalidateSelf(false);
            }
        }
        invalidateSelf();
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean enabled = false;
        boolean focused = false;
        boolean pressed = false;
        boolean hovered = false;
        boolean inactive = false;
        boolean activated = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_focused) {
                focused = true;
            } else if (state == android.R.attr.state_pressed) {
                pressed = true;
            } else if (state == android.R.attr.state_hovered) {
                // A hovered state counts only while isHover is true.
                hovered = true && isHover;
            } else if (state == android.R.attr.state_selected || state == android.R.attr.state_active) {
                // state_selected and state_active both set this flag, which the log labels
                // "selected".
                inactive = true;
            } else if (state == android.R.attr.state_activated) {
                activated = true;
            }
        }

        if (DEBUG) {
            int color = mColor.getColorForState(getState(), DEFAULT_COLOR);
            StringBuilder builder = new StringBuilder().append("enabled:").append(enabled)
                    .append(" focused:").append(focused)
                    .append(" pressed:").append(pressed)
                    .append(" hovered:").append(hovered)
                    .append(" selected:").append(inactive)
                    .append(" activated:").append(activated)
                    .append(" color:").append(Integer.toHexString(color));
            VLogUtils.d(TAG, builder.toString());
        }
        // Only while mIsSelectState holds. Domestic style, or a true cached isVos6 result, lets
        // pressed turn the overlay on; otherwise pressed is ignored. For example, enabled and
        // selected with isNeedSelectorStateBg false leaves the overlay off.
        if (mIsSelectState) {
            if (isDomesticStyle(mContext) || mIsVos6) {
                setSelectorActive(enabled && pressed || enabled && hovered || enabled && inactive && isNeedSelectorStateBg || enabled && activated && isNeedSelectorStateBg);
            } else {
                setSelectorActive(enabled && hovered || enabled && inactive && isNeedSelectorStateBg || enabled && activated && isNeedSelectorStateBg);
            }
        }
        // The superclass still passes the state on to the layers and reports their change.
        return super.onStateChange(stateSet);
    }

    public void setNeedSelectorStateBg(boolean needSelectorStateBg) {
        // When false, selected and activated no longer turn the overlay on, though pressed and
        // hovered still do; it takes effect at the next state change.
        isNeedSelectorStateBg = needSelectorStateBg;
    }

    /**
     * @hide Nop to allow alpha to be changed via animator on state change
     */
    @Override
    public void setAlpha(int alpha) {
        // Ignored.
    }

    public void setBackgroundDrawableColor(ColorStateList color) {
        // Replaces the card color list and rebuilds both layers, so the new default color reaches
        // layer 0.
        this.mCardColorList = (color);
        updateDrawable();
    }

    public void setCardBackgroundColor(int cardDrawableColor) {
        // Affects only the ColorDrawable kept by the resId constructor; in other modes the call
        // does nothing.
        if (mBackgroundDrawable != null && mBackgroundDrawable instanceof ColorDrawable) {
            ((ColorDrawable) mBackgroundDrawable).setColor(cardDrawableColor);
        }
    }

    public void setColor(ColorStateList color) {
        // Color may not be null.
        if (color == null) {
            throw new IllegalArgumentException("color cannot be null");
        }
        this.mColor = color;
        // The press alpha comes from the pressed-state color, with the default color as fallback;
        // a pressed color of 0x33000000 gives 51.
        int pressColor = color.getColorForState(new int[]{android.R.attr.state_pressed}, color.getDefaultColor());
        this.mPressAlpha = Color.alpha(pressColor);

        if (DEBUG) {
            VLogUtils.d(TAG, "pressColor:" + pressColor + "  mPressAlpha:" + mPressAlpha + " this:" + this);
        }
        if (mRippleDrawable != null) {
            mRippleDrawable.setAlpha(mPressAlpha);
            mRippleDrawable.setColor(color);
        }
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        // The filter goes on the shared selector paint only, so the layers are not filtered.
        getSelectorPaint().setColorFilter(filter);
        invalidateSelf();
    }

    @Override
    public boolean setDrawableByLayerId(int id, Drawable drawable) {
        return super.setDrawableByLayerId(id, drawable);
    }

    public void setFollowSystemColor(Context context, boolean followSystemColor) {
        // updateIndicatorColor is re-run only when the flag actually changes.
        if (mFollowSystemColor != followSystemColor) {
            mFollowSystemColor = followSystemColor;
            updateIndicatorColor(context);
        }
    }

    public void setFollowSystemHighLightColor(boolean followSystemHighLightColor) {
        mFollowSystemHighLightColor = followSystemHighLightColor;
    }

    @Override
    public void setPaddingMode(int mode) {
        super.setPaddingMode(mode);
    }

    public void setRadiusType(int radiusType) {
        // The corner flags must be set before updateDrawable rebuilds the layers.
        updateRadiusByType(radiusType);
        updateDrawable();
    }

    public void setSelectState(boolean isSelectState) {
        mIsSelectState = isSelectState;
    }

    public void updateIndicatorColor(Context context) {
        // Hands the follow flag and a callback bound to this drawable and the given context to
        // VThemeIconUtils.
        VThemeIconUtils.setSystemColorOS4(context, mFollowSystemColor, new SelectorColorCallback(this, context));
    }

    /**
     * Sets which corners are rounded for the given radius type.
     */
    private void updateRadiusByType(int radiusType) {
        // Any value other than 1, 2 or 3, including RADIUS_TYPE_NO and -1, clears every corner.
        mRadiusType = radiusType;
        if (radiusType == RADIUS_TYPE_ALL) {
            mLeftTopCorner = true;
            mRightTopCorner = true;
            mRightBottomCorner = true;
            mLeftBottomCorner = true;
        } else if (radiusType == RADIUS_TYPE_TOP) {
            mLeftTopCorner = true;
            mRightTopCorner = true;
            mRightBottomCorner = false;
            mLeftBottomCorner = false;
        } else if (radiusType == RADIUS_TYPE_BOTTOM) {
            mLeftTopCorner = false;
            mRightTopCorner = false;
            mRightBottomCorner = true;
            mLeftBottomCorner = true;
        } else {
            mLeftTopCorner = false;
            mRightTopCorner = false;
            mRightBottomCorner = false;
            mLeftBottomCorner = false;
        }
    }


    /**
     * If {@code active} is false, then exit the current selector.
     * <p>
     * If {@code active} is true, then enter a new selector unless one is already
     * active.
     */
    public void setSelectorActive(boolean active) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, this + " setSelectorActive active=" + active + ",mSelectorActive=" + mSelectorActive);
        }
        // Only a transition acts: false to true enters, and true to false exits.
        if (mSelectorActive != active) {
            mSelectorActive = active;
            if (active) {
                trySelectorEnter();
            } else {
                trySelectorExit();
            }
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // The superclass runs first so that its return value shows whether visibility actually
        // changed.
        final boolean changed = super.setVisible(visible, restart);

        // Hotspots are not valid when the view is not visible. Once the
        // Drawable is visible again, clear the hotspots and jump to the
        // current state.
        if (!visible) {
            clearHotspots();
        } else if (changed) {
            // On becoming visible again, a still-active selector is entered anew, and then
            // everything jumps to its end state.
            if (mSelectorActive) {
                trySelectorEnter();
            }
            jumpToCurrentState();
        }

        return changed;
    }

    /**
     * Attempts to start an enter selector.
     */
    private void trySelectorEnter() {
        final int exitingSelectoresCount = mExitingSelectoresCount;
        // With MAX_SELECTORES exits pending, no enter starts, although mSelectorActive has already
        // been set.
        if (exitingSelectoresCount >= MAX_SELECTORES) {
            return;
        }
        if (mVivoSelector == null) {
            mVivoSelector = new OpacitySelectorEffect(this);
        }

        final OpacitySelectorEffect activeSelector = mVivoSelector;
        // The custom timings are copied onto the effect at each enter, so setter changes apply
        // here.
        activeSelector.enterCount = customEnterDuration;
        activeSelector.fadeInInterpolator = customEnterInterpolator;
        activeSelector.cancelCount = customDurationType;
        activeSelector.selector.invalidateSelf(false);

        // Restart the fade-in from zero, dropping any running animation
        activeSelector.startTime = AnimationUtils.currentAnimationTimeMillis();
        // Any running fade on this effect, including an exit delay, is cancelled before the new
        // fade-in starts.
        final ArrayList<Animator> runningAnimators = activeSelector.runningAnimators;
        for (int i = 0; i < runningAnimators.size(); i++) {
            runningAnimators.get(i).cancel();
        }
        runningAnimators.clear();

        // Animates the shared property from 0 up to the selector's press alpha; the final true
        // argument marks this as an enter.
        final int[] pressAlphaTransition = {0, activeSelector.selector.getPressAlpha()};
        final ObjectAnimator animator = ObjectAnimator.ofInt(
                activeSelector, OpacitySelectorEffect.sharedTransition, pressAlphaTransition);
        OpacitySelectorEffect.configureAnimator(animator, activeSelector.cancelCount, activeSelector.enterCount,
                activeSelector.fadeInInterpolator, true);
        animator.start();
        runningAnimators.add(animator);
    }

    /**
     * Attempts to start an exit selector for the current active selector.
     */
    private void trySelectorExit() {
        // With no active effect, an exit does nothing.
        final OpacitySelectorEffect activeSelector = mVivoSelector;
        if (activeSelector != null) {
            if (mExitingSelectores == null) {
                mExitingSelectores = new SelectorEffect[MAX_SELECTORES];
            }
            // The effect is stored before its animator starts, so draw keeps painting it while it
            // fades.
            mExitingSelectores[mExitingSelectoresCount++] = activeSelector;
            activeSelector.exitCount = customExitDuration;
            activeSelector.fadeOutInterpolator = customExitInterpolator;
            activeSelector.cancelCount = customDurationType;

            final int[] pressAlphaTransition = {activeSelector.selector.getPressAlpha(), 0};
            final ObjectAnimator animator = ObjectAnimator.ofInt(
                    activeSelector, OpacitySelectorEffect.sharedTransition, pressAlphaTransition);
            OpacitySelectorEffect.configureAnimator(animator, activeSelector.cancelCount, activeSelector.exitCount,
                    activeSelector.fadeOutInterpolator, false);
            // Only the exit animator gets the effect's state listener.
            animator.addListener(activeSelector.stateHelper);

            // Let the fade-in run for at least 100 ms before fading out
            final long delta = AnimationUtils.currentAnimationTimeMillis() - activeSelector.startTime;
            // A fade-in younger than 100 ms delays the exit: exiting 30 ms after the enter waits
            // 70 ms, while at 250 ms, or when delta is 0, there is no delay.
            animator.setStartDelay(delta > 0 && delta < 100 ? 100 - delta : 0);
            animator.start();
            activeSelector.runningAnimators.add(animator);
            // Clearing the field means the next enter creates a new effect instead of reviving the
            // exiting one.
            mVivoSelector = null;
        }
    }

    /**
     * Removes all selectores that have exited.
     */
    private void pruneSelectores() {
        // Iterate through the exiting selectores and prune any that have
        // completed their exit animations.
        int prunedSelectoresCount = 0;
        // Compacts the array in order: [A done, B, C done, D] becomes [B, D, null, null] with a
        // count of 2.
        final int count = mExitingSelectoresCount;
        final SelectorEffect[] selectores = mExitingSelectores;
        for (int i = 0; i < count; i++) {
            final SelectorEffect selector = selectores[i];
            if (!selector.exitFinished) {
                // Move to index [prunedSelectoresCount] as [i] proceeds
                selectores[prunedSelectoresCount++] = selector;
            }
        }

        // Fill out any left-over elements.
        for (int i = prunedSelectoresCount; i < count; i++) {
            selectores[i] = null;
        }

        // Update the current pruned count.
        mExitingSelectoresCount = prunedSelectoresCount;
    }

    private void updateDrawable() {
        // The background layer is rebuilt before the highlight, and one invalidate follows both.
        setDrawable(BACKGROUND_DRAWABLE_INDEX, createRectangleShape());
        setDrawable(HIGHLIGHT_DRAWABLE_INDEX, createHighLightShape());
        invalidateSelf();
    }

    private Drawable createHighLightShape() {
        // A reused highlight layer gets color 0, which wipes any highlight color left by
        // highlightBackgroundInternal.
        VRoundedCornerDrawable vRoundedCornerDrawable = getHighLightDrawableByLayerId();
        if (vRoundedCornerDrawable == null) {
            vRoundedCornerDrawable = new VRoundedCornerDrawable(mDefaultRadius, 0);
            vRoundedCornerDrawable.setCorner(mLeftTopCorner, mRightTopCorner, mRightBottomCorner, mLeftBottomCorner);
        } else {
            vRoundedCornerDrawable.setRadius(mDefaultRadius);
            vRoundedCornerDrawable.setColor(0);
            vRoundedCornerDrawable.setCorner(mLeftTopCorner, mRightTopCorner, mRightBottomCorner, mLeftBottomCorner);
        }

        return vRoundedCornerDrawable;
    }

    private Drawable createRectangleShape() {
        // With a transparent card color on API 29 or later, layer 0 is set to null instead of a
        // shape.
        if (mCardColorList.getDefaultColor() == 0 &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null;
        }
        // The existing rounded drawable is reused when layer 0 is one; any other drawable there,
        // such as a ColorDrawable or ripple, is replaced by a new one.
        VRoundedCornerDrawable vRoundedCornerDrawable = getBackgroundDrawableByLayerId();

        if (vRoundedCornerDrawable == null) {
            vRoundedCornerDrawable = new VRoundedCornerDrawable(mDefaultRadius, mCardColorList.getDefaultColor());
            vRoundedCornerDrawable.setCorner(mLeftTopCorner, mRightTopCorner, mRightBottomCorner, mLeftBottomCorner);
        } else {
            vRoundedCornerDrawable.setRadius(mDefaultRadius);
            vRoundedCornerDrawable.setColor(mCardColorList.getDefaultColor());
            vRoundedCornerDrawable.setCorner(mLeftTopCorner, mRightTopCorner, mRightBottomCorner, mLeftBottomCorner);
        }
        return vRoundedCornerDrawable;
    }

    private VRoundedCornerDrawable getBackgroundDrawableByLayerId() {
        Drawable drawable = getDrawable(BACKGROUND_DRAWABLE_INDEX);
        // Returns null when the layer is absent or is not a VRoundedCornerDrawable.
        if (drawable instanceof VRoundedCornerDrawable) {
            return (VRoundedCornerDrawable) drawable;
        }
        return null;
    }

    private VRoundedCornerDrawable getHighLightDrawableByLayerId() {
        Drawable drawable = getDrawable(HIGHLIGHT_DRAWABLE_INDEX);
        if (drawable instanceof VRoundedCornerDrawable) {
            return (VRoundedCornerDrawable) drawable;
        }
        return null;
    }

    public final void setHighLightDrawableByLayerId(Drawable drawable) {
        // Accepts any drawable; a non-rounded one makes highlightBackgroundInternal return false
        // afterwards.
        setDrawable(HIGHLIGHT_DRAWABLE_INDEX, drawable);
        invalidateSelf();
    }

    private int getDefaultHightColor() {
        return mDefaultHightColor;
    }

    private int getDisableColor(int defaultColor, float v) {
        // Scales the existing alpha by v and keeps the RGB: 0xFF336699 with v 0.3 gives alpha 76
        // (0x4C).
        return ((int) (v * Color.alpha(defaultColor))) << 24 | (defaultColor & 0x00ffffff);
    }

    private void updateStateFromTypedArray(TypedArray a) {
        final ColorStateList color = a.getColorStateList(R.styleable.ColorDrawable_click_color);
        // Leaves mColor unchanged when the attribute is absent.
        if (color != null) {
            this.mColor = color;
        }
    }

    /**
     * Reads XmlAttribute resources attached to this ColorDrawable.
     */
    public static TypedArray obtainAttributes(Resources res, Resources.Theme theme,
                                              AttributeSet set, int[] attrs) {
        // Without a theme the attributes are plain resource values; with one they are themed, with
        // no default style attribute or resource.
        if (theme == null) {
            return res.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }
}
