/*
 * Builds a rounded card view for a settings entrance. The constructor inflates a layout, reads
 * styled attributes, shows one of three theme-style sub-layouts and optionally an icon grid, and
 * sets corners, stroke, typeface, color and text for the bottom title. On tablets, onMeasure and
 * onLayout derive the card height from its width and then scale child sizes and text to the
 * measured root; the layoutDone and measureDone flags gate this, and resetLayoutMeasure clears
 * them. The static corner radius and title typefaces are lazy caches shared by every instance and
 * cleared in onDetachedFromWindow. After construction, callers push content through the setters:
 * icon bitmaps, the theme name, prompt text and a bottom-title color computed on a worker thread.
 */
package com.evmerel.theme.entrance.widget;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dispatch5.DispatchAdapter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.crop.widget.CropLayoutChangeListener;
import com.evmerel.theme.entrance.R;
import com.evmerel.theme.entrance.bean.EntranceViewInfo;
import com.evmerel.theme.entrance.util.SettingEntranceUtil;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PadAdapterHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.FontUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VThemeIconUtils;

import app.format.ColorUtils;
import app.format.DrawableLoader;
import app.flip.FlipBitmapTask;
import app.fold.FoldScreenUtils;
import app.ui.layout.RootViewUpdateTask;
import app.ui.layout.SettingCardLayoutTask;

/**
 * 设置独立入口定制卡片
 */
public class SettingCardImageView extends LinearLayout {

    private static final String TAG = "SettingCardImageView";
    /**
     * Key in MMKV storage for the last theme name shown. The constructor reads it for tablet
     * image-only cards, and setSettingCardBottomTitleTv writes it only when the new text differs
     * from the stored value.
     */
    private static final String SETTING_ENTRANCE_THEME_NAME = "settingEntranceThemeName";

    /**
     * Values for the themeStyle attribute. 1 and 2 reveal different image-and-text sub-layouts and
     * 3 reveals only an image view; any other value, including the default 0, reveals none of
     * them.
     */
    private static final int STYLE_THEME1_WITH_IMG_AND_TEXT = 1;
    private static final int STYLE_THEME2_WITH_IMG_AND_TEXT = 2;
    private static final int STYLE_THEME_ONLY_IMG = 3;

    /**
     * Both view-type constants hold 1, so a check against either matches the same cards. viewType
     * stays 0 off tablets because the attribute is read only when isPad is true.
     */
    private static final int VIEW_TYPE_WALLPAPER = 1;
    private static final int VIEW_TYPE_WALLPAPER16 = 1;

    /**
     * Runnable bound to this view. onSizeChanged runs it synchronously on foldables, and
     * onDetachedFromWindow removes any pending post of it from rootView's queue.
     */
    public final RootViewUpdateTask rootViewUpdateTask;
    public ShapeableImageView bgImageView;
    public ShapeableImageView screenOffImageView;
    public TextView bottomTitleTv;
    public TextView iconGrayPromptTv;
    public ConstraintLayout iconGridRoot;
    public ViewStub iconGridViewStub;
    public ImageView icon1Iv;
    public ImageView icon2Iv;
    public ImageView icon3Iv;
    public ImageView icon4Iv;
    public LinearLayout themeStyleLayout;
    public ImageView themeImageView;
    public TextView themeNameTv;
    public TextView themeSubsidiaryTv;

    public int themeStyle;
    public int viewType;

    public String bottomTitleContent;
    public Drawable bgImageDrawable;

    /**
     * Shared by all instances. -1 means not computed yet; applyCornerRadius fills it once, and
     * onDetachedFromWindow resets it so the next card recomputes it from the current system fillet
     * level.
     */
    public static int cornerRadius = -1;

    /**
     * Base bottom margin of the title in px, taken from the attribute with margin_12 as the
     * default. It is later scaled by ratioStandardWidth or heightFactor, and
     * setBottomTitleTvParams replaces it with margin_12 when lever merge is supported.
     */
    public int bottomTitleMarginBottom;

    /**
     * Values 1 or 2 inflate the icon ViewStub in the constructor. Any other value leaves icon1Iv
     * to icon4Iv null, and setIconImageShow then logs and returns.
     */
    public int iconGridStyle;

    public boolean isPad;
    public boolean isLand = false;
    /**
     * Root width divided by a reference dimen, set by rootViewDynamicUpdate. For example, a 588 px
     * root against a 294 px portrait wallpaper reference gives 2.0, which doubles the title text
     * size and bottom margin.
     */
    public float ratioStandardWidth;
    public boolean isFold = false;
    public boolean isPhoneOrFlip = false;
    public boolean isSupportLeverMerge;

    /**
     * When true, onLayout and onMeasure skip their tablet sizing. This class never sets them to
     * true itself; resetLayoutMeasure clears both.
     */
    public boolean layoutDone = false;
    public boolean measureDone = false;
    /**
     * Lazily built in the constructor, shared by every card and set back to null on detach, so the
     * next construction rebuilds them.
     */
    public static Typeface titleTypeface;
    public static Typeface innerScreenTypeface;
    public final View rootView;
    /**
     * A single reused task, so onSizeChanged can remove a pending post before posting again. This
     * keeps at most one copy queued during rapid resizes.
     */
    public final SettingCardLayoutTask sizeChangedRunnable =
            new SettingCardLayoutTask(this, 0);

    /**
     * Reapplies the cached corner radius to the background image and, only for night-stroke cards,
     * to the screen-off image, then reapplies the stroke. It returns early without a background
     * view because updateStroke dereferences bgImageView.
     */
    public void updateImageAngleRound(boolean showBgStroke, boolean backgroundOnlyNightShowStroke) {
        if (bgImageView == null) {
            return;
        }
        // 圆角适配
        applyCornerRadius(bgImageView);

        if (backgroundOnlyNightShowStroke) {
            applyCornerRadius(screenOffImageView);
        }
        updateStroke(showBgStroke, backgroundOnlyNightShowStroke);
    }

    /**
     * Same as the two-argument form with the night-only stroke turned off, so the screen-off image
     * keeps its current shape.
     */
    public void updateImageAngleRound(boolean showBgStroke) {
        updateImageAngleRound(showBgStroke, false);
    }

    /**
     * All setup after inflation runs inside one try block. A failing step logs its message and
     * skips the rest, leaving later fields null; the public setters check for null before use.
     */
    public SettingCardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        rootViewUpdateTask = new RootViewUpdateTask(this);

        // With a parent and attachToRoot set to true, LayoutInflater returns the parent, so
        // rootView is this card and not the layout's inner root.
        rootView = LayoutInflater.from(context).inflate(R.layout.setting_card_image_view, this, true);

        if (rootView == null) {
            return;
        }

        try {
            // Device flags are captured once at construction. Only isLand is re-read later, in
            // onMeasure and onLayout.
            isFold = CommonUtils2.getInstance().isFold();
            isPad = CommonUtils2.getInstance().isPad();
            isPhoneOrFlip = CommonUtils2.getInstance().isPhoneOrFlip();
            isSupportLeverMerge = ThemeUtils.isSupportLeverMerge();

            DensityUtil.reverDensityScale(this);
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingCardImageView);
            //bottom tv content
            bottomTitleContent = typedArray.getString(R.styleable.SettingCardImageView_setting_card_bottom_content_title);
            ThemeLog.i(TAG, "onCreate  mIsFold:" + isFold + ";mIsPad:" + isPad + ";mPhoneOrFlip:" + isPhoneOrFlip + ";bottomTvContent:" + bottomTitleContent + ";isSupportLeverMerge:" + isSupportLeverMerge);
            bgImageDrawable = typedArray.getDrawable(R.styleable.SettingCardImageView_setting_card_bg_image_src);
            Drawable themeImageDrawable = typedArray.getDrawable(R.styleable.SettingCardImageView_setting_card_theme_image_src);
            String iconGrayPromptTvContent = typedArray.getString(R.styleable.SettingCardImageView_setting_card_top_title_content);
            themeStyle = typedArray.getInteger(R.styleable.SettingCardImageView_setting_card_show_theme_style_value, 0);
            // viewType is read only on tablets; phones and foldables keep 0, which disables the
            // wallpaper sizing branches.
            if (isPad) {
                viewType = typedArray.getInteger(R.styleable.SettingCardImageView_setting_card_view_type_value, 0);
            }
            String themeName = typedArray.getString(R.styleable.SettingCardImageView_setting_card_theme_name_content);
            bottomTitleMarginBottom = typedArray.getDimensionPixelOffset(R.styleable.SettingCardImageView_setting_card_bottom_content_title_margin_bottom_dimens, getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_12));
            // The stroke is on by default. The night-only variant is off by default and also
            // changes the title text, its color and the screen-off image insets.
            boolean showBgStroke = typedArray.getBoolean(R.styleable.SettingCardImageView_setting_card_background_stroke, true);
            boolean backgroundOnlyNightShowStroke = typedArray.getBoolean(R.styleable.SettingCardImageView_setting_card_background_stroke_only_night, false);
            int iconGrayPromptStyle = typedArray.getInteger(R.styleable.SettingCardImageView_setting_card_icon_gray_prompt_style_value, 0);
            iconGridStyle = typedArray.getInteger(R.styleable.SettingCardImageView_setting_card_icon_gridlayout_style_value, 0);

            // recycle must follow the last attribute read, because the TypedArray cannot be used
            // after it.
            typedArray.recycle();

            bgImageView = (ShapeableImageView) rootView.findViewById(R.id.settingCardBgIv);
            bottomTitleTv = (TextView) rootView.findViewById(R.id.settingCardBottomTitleTv);
            iconGrayPromptTv = (TextView) rootView.findViewById(R.id.settingCardIconGrayPromptTv);
            screenOffImageView = (ShapeableImageView) rootView.findViewById(R.id.settingCardScreenOffIv);
            // Only the chosen style's views are looked up; the others stay null. Style 3 leaves
            // themeNameTv and themeSubsidiaryTv null, so setSettingCardThemeName does nothing for
            // it.
            if (themeStyle == STYLE_THEME1_WITH_IMG_AND_TEXT) {
                themeStyleLayout = (LinearLayout) rootView.findViewById(R.id.settingCardThemeStyle1Ll);
                if (themeStyleLayout != null) {
                    themeStyleLayout.setVisibility(VISIBLE);
                }
                // On phones and flips a layout task is posted to the sub-layout, so it runs after
                // the view has been laid out.
                if (themeStyleLayout != null && isPhoneOrFlip) {
                    themeStyleLayout.post(new SettingCardLayoutTask(this, 3));
                }
                themeImageView = (ImageView) rootView.findViewById(R.id.settingCardThemeStyle1Iv);
                themeNameTv = (TextView) rootView.findViewById(R.id.settingCardThemeStyle1Tv);
                themeSubsidiaryTv = (TextView) rootView.findViewById(R.id.settingCardThemeStyle1SubsidiaryTv);
            } else if (themeStyle == STYLE_THEME2_WITH_IMG_AND_TEXT) {
                themeStyleLayout = (LinearLayout) rootView.findViewById(R.id.settingCardThemeStyle2Ll);
                if (themeStyleLayout != null) {
                    themeStyleLayout.setVisibility(VISIBLE);
                }
                if (themeStyleLayout != null && isPhoneOrFlip) {
                    themeStyleLayout.post(new SettingCardLayoutTask(this, 3));
                }
                themeImageView = (ImageView) rootView.findViewById(R.id.settingCardThemeStyle2Iv);
                themeNameTv = (TextView) rootView.findViewById(R.id.settingCardThemeStyle2Tv);
                themeSubsidiaryTv = (TextView) rootView.findViewById(R.id.settingCardThemeStyle2SubsidiaryTv);
            } else if (themeStyle == STYLE_THEME_ONLY_IMG) {
                themeImageView = (ImageView) rootView.findViewById(R.id.settingCardThemeStyle3Iv);
                if (themeImageView != null) {
                    themeImageView.setVisibility(VISIBLE);
                }
            }

            iconGridViewStub = (ViewStub) rootView.findViewById(R.id.settingCardIconGlStyleAdaptiveVt);
            // Inflating replaces the stub in the hierarchy, so the four icons are looked up from
            // rootView afterwards. The layout-change listener is attached only when the grid
            // exists.
            if (iconGridStyle == 1 || iconGridStyle == 2) {
                iconGridRoot = iconGridViewStub.inflate().findViewById(R.id.icon_grid_root);
                rootView.addOnLayoutChangeListener(new CropLayoutChangeListener(this, 2));
                icon1Iv = (ImageView) rootView.findViewById(R.id.settingCardIcon1Iv);
                icon2Iv = (ImageView) rootView.findViewById(R.id.settingCardIcon2Iv);
                icon3Iv = (ImageView) rootView.findViewById(R.id.settingCardIcon3Iv);
                icon4Iv = (ImageView) rootView.findViewById(R.id.settingCardIcon4Iv);
            }

            TypefaceUtils.setTypeface(themeNameTv, 70);
            TypefaceUtils.setTypeface(iconGrayPromptTv, 70);
            ThemeUtils.setNightMode(bgImageView, 0);
            ThemeUtils.setNightMode(screenOffImageView, 0);
            ThemeUtils.setNightMode(bottomTitleTv, 0);
            ThemeUtils.setNightMode(iconGrayPromptTv, 0);
            ThemeUtils.setNightMode(themeImageView, 0);
            ThemeUtils.setNightMode(themeNameTv, 0);
            ThemeUtils.setNightMode(themeSubsidiaryTv, 0);

            // Both images get rounded corners here even when the night-only stroke is off, unlike
            // updateImageAngleRound, which rounds the screen-off image only for night-stroke
            // cards.
            if (bgImageView != null) {
                applyCornerRadius(bgImageView);
                applyCornerRadius(screenOffImageView);
                if (bgImageDrawable != null) {
                    try {
                        // Target.SIZE_ORIGINAL makes Glide use the drawable's own size instead of
                        // the view's size. A load exception is only logged, and the background
                        // stays empty.
                        Glide.with(this).asDrawable().load(bgImageDrawable).override(Target.SIZE_ORIGINAL).into(bgImageView);
                    } catch (Exception e) {
                        ThemeLog.w(TAG, "defaultBgImageView exception:" + e.getMessage());
                    }
                }
                updateStroke(showBgStroke, backgroundOnlyNightShowStroke);
            }

            if (bottomTitleTv != null) {
                // Two cached typefaces that differ only in their first argument. The inner fold
                // screen uses the second and every other screen uses the first.
                if (titleTypeface == null) {
                    titleTypeface = FontUtils.getHanYiTypeface(60, 0, true, true);
                }
                if (innerScreenTypeface == null) {
                    innerScreenTypeface = FontUtils.getHanYiTypeface(50, 0, true, true);
                }
                Typeface typeface = FoldScreenUtils.isInnerScreen() ? innerScreenTypeface : titleTypeface;
                bottomTitleTv.setTypeface(typeface);
                updateBottomTitleTextSize();
                // The title text comes from the stored theme name on tablet image-only cards,
                // where an empty stored value hides the title, and from the attribute otherwise. A
                // lever-merge card with the night-only stroke replaces both with the fixed tab_aod
                // string.
                String bottomTvTitleText = isPad && themeStyle == STYLE_THEME_ONLY_IMG ? MmkvUtils.getStringValue(SETTING_ENTRANCE_THEME_NAME, "") : bottomTitleContent;
                if (isSupportLeverMerge && backgroundOnlyNightShowStroke) {
                    bottomTvTitleText = context.getResources().getString(R.string.tab_aod);
                }
                if (!TextUtils.isEmpty(bottomTvTitleText)) {
                    bottomTitleTv.setVisibility(VISIBLE);
                    bottomTitleTv.setText(bottomTvTitleText);
                    boolean isBoldTxt = false;
                    // The dark color is used in night mode or on night-only stroke cards.
                    // Otherwise the light color is used and isBoldTxt becomes true.
                    if (ThemeUtils.isNightMode() || backgroundOnlyNightShowStroke) {
                        bottomTitleTv.setTextColor(ColorUtils.getColor(getContext(), R.color.setting_card_bottom_title_dark_color));
                    } else {
                        isBoldTxt = true;
                        bottomTitleTv.setTextColor(ColorUtils.getColor(getContext(), R.color.setting_card_bottom_title_light_color));
                    }

                    // An optional per-title override is stored under the title text itself. -1
                    // means none, 1 forces the light color and any other non-negative value forces
                    // the dark color; for example, a stored 0 gives dark text with isBoldTxt
                    // false.
                    int bottomTitleColor = MmkvUtils.getIntValue(bottomTvTitleText, -1);
                    if (bottomTitleColor > -1) {
                        isBoldTxt = bottomTitleColor == 1;
                        bottomTitleTv.setTextColor(isBoldTxt ? ColorUtils.getColor(getContext(), R.color.setting_card_bottom_title_light_color) : ColorUtils.getColor(getContext(), R.color.setting_card_bottom_title_dark_color));
                    }
                    // 文字阴影
                    bottomTitleTv.setShadowLayer(2, 0, 0, isBoldTxt ? 0x47FFFFFF : 0x47000000);
                }
                // This runs even when the title was left hidden, so the font size limit is applied
                // to any text set later.
                VFontSizeLimitUtils.resetFontsizeIfneeded(getContext(), bottomTitleTv, 4);
            }

            // Margins change only for prompt style 1 or 2 and only under FrameLayout params. Style
            // 1 uses margin_12 at the sides and margin_52 at the top, and style 2 uses margin_8
            // and margin_57. For other styles the constructor leaves the prompt's text and
            // visibility unchanged.
            if (iconGrayPromptTv != null && (iconGrayPromptStyle == 1 || iconGrayPromptStyle == 2)) {
                if (iconGrayPromptTv.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iconGrayPromptTv.getLayoutParams();
                    if (iconGrayPromptStyle == 1) {
                        layoutParams.leftMargin = layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.margin_12);
                        layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.margin_52);
                    } else {
                        layoutParams.leftMargin = layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.margin_8);
                        layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.margin_57);
                    }
                    iconGrayPromptTv.setLayoutParams(layoutParams);
                }
                if (!TextUtils.isEmpty(iconGrayPromptTvContent)) {
                    iconGrayPromptTv.setText(iconGrayPromptTvContent);
                    iconGrayPromptTv.setVisibility(VISIBLE);
                } else {
                    iconGrayPromptTv.setVisibility(GONE);
                }
            }

            if (themeImageDrawable != null && themeImageView != null) {
                themeImageView.setImageDrawable(bgImageDrawable);
            }

            // The attribute theme name is set only when both the text and a style 1 or 2 name view
            // exist. setSettingCardThemeName can replace it later.
            if (!TextUtils.isEmpty(themeName) && themeNameTv != null) {
                themeNameTv.setText(themeName);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "initView--exception:" + e.getMessage());
        }
    }

    /**
     * Returns a width-rate factor for the title size. Tablets always get 1. The outer screen of a
     * foldable uses the window's shorter side in dp divided by 360; for example, 1080 px at
     * density 3 is 360 dp, giving 1.0. A rate of 0 falls back to 1, and the caller clamps the
     * result to at most 1.
     */
    private float getTitleTvTextSize() {
        if (DeviceTypeUtils.getInstance().isPad()) {
            return 1.0f;
        }

        float screenRate = ScreenUtils.getWidthDpChangeRate(getContext());
        if (DeviceTypeUtils.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            screenRate = (getScreenWidth() / dm.density) / 360;
        }

        ThemeLog.d(TAG, "isInnerScreen = " + FoldScreenUtils.isInnerScreen() + " sScreenRate = " + screenRate);
        if (screenRate == 0.0f) {
            return 1.0f;
        }
        return screenRate;
    }

    /**
     * The radius is computed at most once per detach cycle from the system fillet level, with
     * dimen_12 as the default. It also sets this card's own outline, so the whole card is clipped
     * as well as the image.
     */
    public final void applyCornerRadius(ShapeableImageView shapeableImageView) {
        if (shapeableImageView == null) return;
        if (cornerRadius < 0) {
            ThemeLog.i(TAG, "systemFilletLevel:" + VThemeIconUtils.getSystemFilletLevel());
            //设置默认圆角值
            int defaultCornerRadius = getResources().getDimensionPixelOffset(R.dimen.dimen_12);
            cornerRadius = ThemeAppIconManager.getInstance().getFilletByStyle(getContext(), defaultCornerRadius, true, 100, 3);
        }
        G2CornerUtil.setViewOutLineG2RoundRect(this, cornerRadius);
        shapeableImageView.setShapeAppearanceModel(new ShapeAppearanceModel().toBuilder().setAllCorners(CornerFamily.ROUNDED, cornerRadius).build());
    }

    /**
     * Converts a width into a card height with fixed multipliers. Free-form mode keeps 1.7439613.
     * A screen not opened from settings uses 0.5562404 in landscape and 0.8574822 in portrait.
     * Settings-launched screens keep 1.7439613 in portrait and use 0.8534279 in landscape. For
     * example, 1000 px on a standard portrait screen gives 857. isLand must be current, which
     * onMeasure and onLayout ensure before calling.
     */
    public final int scaleForScreen(int originValue) {
        boolean isStandardScreen = !FoldScreenUtils.isFromSettings(ThemeApp.getInstance().getTopActivity());
        boolean isFreeFormMode = SettingEntranceUtil.isInVivoFreeform(ThemeApp.getInstance().getTopActivity());
        float newFillet = 1.7439613f;
        if (isFreeFormMode) {
            // do nothing
        } else if (isStandardScreen) {
            newFillet = isLand ? 0.5562404f : 0.8574822f;
        } else {
            if (isLand) {
                newFillet = 0.8534279f;
            }
        }
        return (int) (originValue * newFillet);
    }

    /**
     * Does nothing when showBgStroke is false. strokeWidth is margin_1 overseas and margin_05
     * otherwise, and it is used only as the inset for the title and screen-off image in the
     * overseas night-only branch.
     */
    public final void updateStroke(boolean showBgStroke, boolean backgroundOnlyNightShowStroke) {
        if (showBgStroke) {
            boolean isOversea = DeviceTypeUtils.isOverseas();
            int strokeWidth = isOversea ? getResources().getDimensionPixelOffset(R.dimen.margin_1) : getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_05);

            // Night-only cards always get a black background, but get a stroke color only while
            // night mode is on. Other cards always get the regular stroke color. The casts below
            // expect the parent to give MarginLayoutParams.
            if (backgroundOnlyNightShowStroke) {
                bgImageView.setBackgroundColor(getResources().getColor(R.color.black));
                if (ThemeUtils.isNightMode()) {
                    bgImageView.setStrokeColor(ColorStateList.valueOf(ColorUtils.getColor(getContext(), R.color.setting_card_bg_stroke_only_night_color)));
                }

                if (isOversea) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomTitleTv.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.leftMargin = strokeWidth;
                    layoutParams.rightMargin = strokeWidth;
                    layoutParams.bottomMargin = strokeWidth;
                    bottomTitleTv.setLayoutParams(layoutParams);
                    bottomTitleTv.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.margin_10));

                    // Full AOD style removes the screen-off image's inset; otherwise all four
                    // sides are inset by the stroke width.
                    int layoutMargin = ThemeUtils.currentIsFullAodStyle() ? 0 : strokeWidth;
                    layoutParams = (ViewGroup.MarginLayoutParams) screenOffImageView.getLayoutParams();
                    layoutParams.topMargin = layoutParams.leftMargin = layoutParams.rightMargin = layoutParams.bottomMargin = layoutMargin;
                    screenOffImageView.setLayoutParams(layoutParams);
                }
            } else {
                bgImageView.setStrokeColor(ColorStateList.valueOf(ColorUtils.getColor(getContext(), R.color.setting_card_bg_stroke_color)));
            }
        }
    }

    /**
     * The factor is clamped to at most 1, so the title can only shrink. For example, a rate of 0.9
     * gives 13 × 0.9 = 11.7 sp, or 12 × 0.9 = 10.8 sp on a fold's inner screen. The margins are
     * redone only under FrameLayout params, because setBottomTitleTvParams casts to them without
     * checking.
     */
    public final void updateBottomTitleTextSize() {
        float textSizeFactor = 1.0f;
        if (DeviceTypeUtils.isOverseas()) {
            textSizeFactor = ScreenUtils.getOverseasWidthDpChangeRate(ThemeApp.getInstance());
        } else {
            textSizeFactor = getTitleTvTextSize();
        }
        // bottom title tv 字号自缩放
        if (textSizeFactor >= 1) textSizeFactor = 1;
        if (isFold && FoldScreenUtils.isInnerScreen()) {
            bottomTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * textSizeFactor);
        } else {
            bottomTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13 * textSizeFactor);
        }
        if (bottomTitleTv.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            setBottomTitleTvParams();
        }
    }

    public ImageView getImageView() {
        return bgImageView;
    }

    public ImageView getScreenOffImageView() {
        return screenOffImageView;
    }

    /**
     * Returns the shorter side of the window bounds: 2400 × 1080 gives 1080. A width of 0 skips
     * the swap and returns 0, which getTitleTvTextSize then turns into a factor of 1.
     */
    public int getScreenWidth() {
        int screenWidth;
        int screenHeight;
        Rect windowBounds = ScreenUtils.getWindowBounds(getContext());
        screenWidth = windowBounds.width();
        screenHeight = windowBounds.height();
        if (screenWidth > screenHeight && screenWidth != 0) {
            ThemeLog.e(TAG, "screenWidth maybe error: screenWidth:" + screenWidth + "," + screenHeight);
            screenWidth = screenHeight;
        }
        ThemeLog.e(TAG, "screenWidth:" + screenWidth + "," + screenHeight);
        return screenWidth;
    }

    public ImageView getThemeImageView() {
        return themeImageView;
    }

    /**
     * Resetting the static caches affects every other card too; they are rebuilt by the next
     * applyCornerRadius call or construction. Callbacks are removed only on foldables, the only
     * devices whose size changes run the task.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rootView != null && isFold) {
            rootView.removeCallbacks(rootViewUpdateTask);
        }
        cornerRadius = -1;
        innerScreenTypeface = titleTypeface = null;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!isPad || layoutDone) return;
        isLand = PadAdapterHelper.getInstance().isPadLandMode(getContext());
        if (OsVersionUtils.isSystemRom16Version()) {
            if (rootView == null || !rootView.isShown()) {
                ThemeLog.e(TAG, "onLayout rootView == null ? " + (rootView == null));
                return;
            }
            // root
            if (viewType == VIEW_TYPE_WALLPAPER16) {
                // The height comes from the current width. setLayoutParams requests another
                // layout, and with layoutDone still false this block runs again on that pass.
                ViewGroup.LayoutParams rootViewLp = rootView.getLayoutParams();
                int rootViewLWidth = rootView.getWidth();
                rootViewLp.height = scaleForScreen(rootViewLWidth);
                rootView.setLayoutParams(rootViewLp);
            }
            int rootViewHeight = rootView.getHeight();
            // For example, a 224 px root when 112 dp is 336 px gives 0.667. The theme image uses
            // this factor unclamped, so it can grow, while the title and prompt below clamp it to
            // at most 1.
            float factor = rootViewHeight * 1f / VPixelUtils.dp2Px(112f);
            // theme image
            if (themeImageView != null && themeStyle == SettingCardImageView.STYLE_THEME_ONLY_IMG) {
                ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) themeImageView.getLayoutParams();
                lp.width = (int) (factor * getResources().getDimensionPixelOffset(R.dimen.margin_56));
                lp.height = (int) (factor * getResources().getDimensionPixelOffset(R.dimen.margin_74));
                lp.topMargin = (int) (factor * getResources().getDimensionPixelOffset(R.dimen.margin_10));
                themeImageView.setLayoutParams(lp);
            }
            // bottom title
            if (bottomTitleTv != null) {
                if (bottomTitleTv.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    final float finalFactor = factor >= 1f ? 1f : factor;
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bottomTitleTv.getLayoutParams();
                    lp.bottomMargin = (int) (finalFactor * getResources().getDimensionPixelOffset(R.dimen.margin_8));
                    bottomTitleTv.setLayoutParams(lp);
                    bottomTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalFactor * getResources().getDimensionPixelOffset(R.dimen.sp_12));
                }
            }
            // icon gray prompt
            if (iconGrayPromptTv != null) {
                if (iconGrayPromptTv.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    final float finalFactor = factor >= 1f ? 1f : factor;
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iconGrayPromptTv.getLayoutParams();
                    lp.leftMargin = (int) (finalFactor * getResources().getDimensionPixelOffset(R.dimen.margin_8));
                    lp.rightMargin = (int) (finalFactor * lp.leftMargin);
                    lp.topMargin = (int) (finalFactor * getResources().getDimensionPixelOffset(R.dimen.margin_57));
                    iconGrayPromptTv.setLayoutParams(lp);
                    iconGrayPromptTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalFactor * getResources().getDimensionPixelOffset(R.dimen.sp_11));
                }
            }
            return;
        }

        // Before ROM 16, the height comes from the wallpaper ratio, and the children are then
        // scaled by the width ratio.
        if (viewType == VIEW_TYPE_WALLPAPER) {
            float ratio = SettingEntranceUtil.padGetWallpaperViewRatio(isLand);
            updateLayoutView(ratio);
        }

        rootViewDynamicUpdate();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isPad || measureDone) return;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (viewType == VIEW_TYPE_WALLPAPER) {
            isLand = PadAdapterHelper.getInstance().isPadLandMode(getContext());
            if (OsVersionUtils.isSystemRom16Version()) {
                setMeasuredDimension(width, scaleForScreen(width));
            } else {
                float ratio = SettingEntranceUtil.padGetWallpaperViewRatio(isLand);
                setMeasuredDimension(width, (int) (width * ratio));
            }
        } else {
            if (OsVersionUtils.isSystemRom16Version()) {
                float horizontalScale = 0.7567568f;
                setMeasuredDimension(width, (int) (width * horizontalScale));
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (isFold) {
            if (rootViewUpdateTask != null) {
                rootViewUpdateTask.run();
            }
        }

        if ((w != oldw || h != oldh) && ThemeUtils.isSupportLeverMerge()) {
            if (SettingEntranceUtil.isSpilt(getContext()) || ThemeUtils.currentDeviceIsSupportDragbar()) {
                final SettingCardLayoutTask task = sizeChangedRunnable;
                removeCallbacks(task);
                post(task);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    SettingEntranceUtil.animateDown(rootView, getResources());
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    SettingEntranceUtil.animateUp(rootView, getResources());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "onTouchEvent:" + e.getMessage());
        }
        return super.onTouchEvent(event);
    }

    /**
     * Lets the next measure and layout passes apply the tablet sizing again.
     */
    public void resetLayoutMeasure() {
        layoutDone = false;
        measureDone = false;
    }

    /**
     * Returns early when the root is not shown. The reference width depends on viewType and
     * orientation: margin_519 or margin_294 for wallpaper cards, and margin_148 or margin_109 for
     * others, in landscape or portrait. The title size and bottom margin are scaled by the
     * unclamped ratio.
     */
    public void rootViewDynamicUpdate() {
        if (rootView == null || !rootView.isShown()) {
            ThemeLog.e(TAG, "rootViewDynamicUpdate rootView == null ? " + (rootView == null));
            return;
        }
        int rootViewWidth = rootView.getWidth();
        ratioStandardWidth = 1.0f * rootViewWidth / (viewType == VIEW_TYPE_WALLPAPER ? (isLand ? getResources().getDimensionPixelOffset(R.dimen.margin_519) :
                getResources().getDimensionPixelOffset(R.dimen.margin_294)) :
                (isLand ? getResources().getDimensionPixelOffset(R.dimen.margin_148) : getResources().getDimensionPixelOffset(R.dimen.margin_109)));
        ThemeLog.e(TAG, "rootViewDynamicUpdate ratioStandardWidthValue:" + ratioStandardWidth + ";rootViewWidth:" + rootViewWidth + ";isLand:" + isLand);

        if (bottomTitleTv != null) {
            bottomTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.sp_12) * ratioStandardWidth);
        }
        if (bottomTitleTv.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottomTitleTv.getLayoutParams();
            layoutParams.bottomMargin = (int) (bottomTitleMarginBottom * ratioStandardWidth);
            bottomTitleTv.setLayoutParams(layoutParams);
        }
        if (themeImageView != null && themeStyle == SettingCardImageView.STYLE_THEME_ONLY_IMG) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) themeImageView.getLayoutParams();
            marginLayoutParams.width = (int) (ratioStandardWidth * getResources().getDimensionPixelOffset(R.dimen.margin_56));
            marginLayoutParams.height = (int) (ratioStandardWidth * getResources().getDimensionPixelOffset(R.dimen.margin_74));
            // Centers the image in the space above the title using the title's top and the image's
            // height from the previous layout pass; on a first pass both can still be 0.
            marginLayoutParams.topMargin = (bottomTitleTv.getTop() - themeImageView.getHeight()) / 2;
            themeImageView.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * The bottom margin is scaled by the width rate clamped to at most 1; for example, margin 36
     * px at a rate of 0.8 gives 28 px. bottomTitleTv must have FrameLayout params, because they
     * are cast without a check.
     */
    public void setBottomTitleTvParams() {
        float heightFactor = 1f;
        if (DeviceTypeUtils.isOverseas()) {
            heightFactor = ScreenUtils.getOverseasWidthDpChangeRate(ThemeApp.getInstance());
        } else {
            heightFactor = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        }
        if (heightFactor >= 1) heightFactor = 1;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bottomTitleTv.getLayoutParams();
        if (isSupportLeverMerge) {
            bottomTitleMarginBottom = getResources().getDimensionPixelOffset(R.dimen.margin_12);
        }

        heightFactor = heightFactor >= 1f ? 1f : heightFactor;
        lp.bottomMargin = (int) (bottomTitleMarginBottom * heightFactor);

        // Overseas cards whose attribute title equals the off-screen-show string, outside full AOD
        // style, get a zero margin, a background drawable, no padding and bottom-center gravity.
        // Every other card has its title background cleared. bottomTitleContent is dereferenced
        // when running overseas, so such cards need the attribute set.
        if (DeviceTypeUtils.isOverseas() && bottomTitleContent.equals(getContext().getString(R.string.speech_off_screen_show)) && !ThemeUtils.currentIsFullAodStyle()) {
            lp.bottomMargin = 0;
            bottomTitleTv.setBackground(DrawableLoader.getDrawable(getContext(), R.drawable.bg_screenoff_card_image_title));
            bottomTitleTv.setPadding(0, 0, 0, 0);
            bottomTitleTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        } else {
            bottomTitleTv.setBackground(null);
        }

        bottomTitleTv.setLayoutParams(lp);
    }

    /**
     * Needs all four icon views, which exist only for grid style 1 or 2. Stable UI hides the grid;
     * otherwise the grid is shown and each bitmap is set. Because the stub was inflated in the
     * constructor, ViewStub applies setVisibility to the inflated grid.
     */
    public void setIconImageShow(EntranceViewInfo entranceViewInfo) {
        if (entranceViewInfo == null || icon1Iv == null || icon2Iv == null || icon3Iv == null || icon4Iv == null) {
            ThemeLog.e(TAG, "setIconImageShow info:" + entranceViewInfo + ";icon1Iv:" + icon1Iv + ";icon2Iv:" + icon2Iv +
                    ";icon3Iv:" + icon3Iv + ";icon4Iv:" + icon4Iv);
            return;
        }
        if (entranceViewInfo.isStableUi) {
            if (iconGridViewStub != null) {
                iconGridViewStub.setVisibility(GONE);
            }
        } else {
            if (iconGridViewStub != null) {
                iconGridViewStub.setVisibility(VISIBLE);
            }
            boolean officialIcon = entranceViewInfo.isOfficialIcon;
            ThemeLog.d(TAG, "setIconImageShow bitmap is null ? " + (entranceViewInfo.bitmap1 == null) + " - " + (entranceViewInfo.bitmap2 == null)
                    + " - " + (entranceViewInfo.bitmap3 == null) + " - " + (entranceViewInfo.bitmap4 == null));
            setImageNoRecycledBitmap(officialIcon, icon1Iv, entranceViewInfo.bitmap1);
            setImageNoRecycledBitmap(officialIcon, icon2Iv, entranceViewInfo.bitmap2);
            setImageNoRecycledBitmap(officialIcon, icon3Iv, entranceViewInfo.bitmap3);
            setImageNoRecycledBitmap(officialIcon, icon4Iv, entranceViewInfo.bitmap4);
        }
    }

    /**
     * A null or recycled bitmap is skipped, and the view keeps its previous image. Official icons
     * are center-cropped. Other icons are stretched overseas and centered unscaled elsewhere.
     */
    public void setImageNoRecycledBitmap(boolean isOfficialIcon, ImageView iconImageView, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) return;
        if (!isOfficialIcon) {
            if (DeviceTypeUtils.isOverseas()) {
                iconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                iconImageView.setScaleType(ImageView.ScaleType.CENTER);
            }
        } else {
            iconImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        iconImageView.setImageBitmap(bitmap);
    }

    /**
     * The background size is read now, so calling this before layout passes 0 × 0. The bitmap work
     * runs on the ThreadManager, and its result comes back through the DispatchAdapter built with
     * this view.
     */
    public void setSettingCardBottomColor(Object colorModel) {
        if (colorModel == null || bottomTitleTv == null || bgImageView == null) return;
        int width = bgImageView.getWidth();
        int height = bgImageView.getHeight();
        TextView titleTv = bottomTitleTv;
        DispatchAdapter callback = new DispatchAdapter(21, this);
        if (titleTv != null) {
            ThreadManager.getInstance().postRunnable(new FlipBitmapTask(width, height, 0, colorModel, callback, titleTv));
        }
    }

    /**
     * Updates and stores the title only when the text is non-empty and differs from the stored
     * name. A second call with the same name does nothing, even if the view shows other text.
     */
    public void setSettingCardBottomTitleTv(String contentTxt) {
        if (!TextUtils.isEmpty(contentTxt) && bottomTitleTv != null
                && !TextUtils.equals(contentTxt, MmkvUtils.getStringValue(SETTING_ENTRANCE_THEME_NAME, ""))) {
            bottomTitleTv.setText(contentTxt);
            bottomTitleTv.setVisibility(VISIBLE);
            MmkvUtils.putStringValue(SETTING_ENTRANCE_THEME_NAME, contentTxt);
        }
    }

    /**
     * Null or empty text hides the prompt instead of showing an empty label.
     */
    public void setSettingCardIconGrayPrompt(String contentTxt) {
        if (iconGrayPromptTv == null) return;
        if (!TextUtils.isEmpty(contentTxt)) {
            iconGrayPromptTv.setText(contentTxt);
            iconGrayPromptTv.setVisibility(VISIBLE);
        } else {
            iconGrayPromptTv.setVisibility(GONE);
        }

    }

    /**
     * Needs both the name and subsidiary views, which exist only for styles 1 and 2. On ROM 16 the
     * subsidiary line is hidden, but its text is still set below.
     */
    public void setSettingCardThemeName(EntranceViewInfo entranceViewInfo) {
        if (entranceViewInfo == null || themeNameTv == null || themeSubsidiaryTv == null) return;

        if (OsVersionUtils.isSystemRom16Version()) {
            themeSubsidiaryTv.setVisibility(GONE);
        }

        // Style "1", "3", an empty style or night mode shows the applying string. Any other style
        // shows a fixed brand string with two spans: the first covers all but the last two
        // characters and the second covers those two. Only each typeface's style bits reach the
        // spans.
        if (TextUtils.equals(entranceViewInfo.OfficialThemeStyle, "1") ||
                TextUtils.isEmpty(entranceViewInfo.OfficialThemeStyle) ||
                TextUtils.equals(entranceViewInfo.OfficialThemeStyle, "3") ||
                ThemeUtils.isNightMode()) {
            themeSubsidiaryTv.setText(getResources().getString(R.string.theme_applying));
        } else {
            String originOSName = "OriginOS";
            SpannableString spannable = new SpannableString(originOSName);
            Typeface typefaceLogo1 = FontUtils.getHanYiTypeface(65, 0, true, true);
            Typeface typefaceLogo2 = FontUtils.getHanYiTypeface(40, 0, true, true);
            StyleSpan span1 = new StyleSpan(typefaceLogo1.getStyle());
            StyleSpan span2 = new StyleSpan(typefaceLogo2.getStyle());
            spannable.setSpan(span1, 0, originOSName.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(span2, originOSName.length() - 2, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            themeSubsidiaryTv.setText(spannable);
        }

        // An empty theme name keeps the current text, which may be the attribute value set in the
        // constructor.
        if (!TextUtils.isEmpty(entranceViewInfo.themeName)) {
            themeNameTv.setText(entranceViewInfo.themeName);
        }
    }

    /**
     * Only ever makes the screen-off image visible; no method here hides it again.
     */
    public void showScreenOffImage() {
        if (screenOffImageView != null) {
            screenOffImageView.setVisibility(VISIBLE);
        }
    }

    /**
     * Does nothing off tablets. On tablets it posts a layout task to rootView, so the task runs
     * after the current layout pass.
     */
    public void stopMeasure() {
        if (!isPad) {
            return;
        }
        ThemeLog.d(TAG, "stopMeasure");

        if (rootView == null) {
            ThemeLog.d(TAG, "stopMeasure rootView is null return ");
            return;
        }
        rootView.post(new SettingCardLayoutTask(this, 1));
    }

    /**
     * 通过wallpaper宽高比适配高度wallpaper card view的长宽拉伸
     */
    public void updateLayoutView(float ratio) {
        // Uses rootView's current width; for example, 600 px with a ratio of 0.5 gives a 300 px
        // height. Before the first layout the width is 0, which gives a height of 0.
        if (rootView != null) {
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            int rootViewLWidth = rootView.getWidth();
            params.height = (int) (rootViewLWidth * ratio);
            rootView.setLayoutParams(params);
        }
    }
}
