/*
 * Shows the theme editor's bottom toolbar: a centred horizontal row of round buttons and vertical
 * dividers, built from the config list of a BottomButtoTemplate. inflate compares the template
 * with the configs cached in ButtonCacheManager, adjusts the list for command codes 206 and 207 or
 * the mode, and then either rebuilds the row or plays a slide-and-fade transition. Item views are
 * kept in a shared cache keyed by command code, so a rebuild reuses and updates existing views
 * instead of inflating new ones. The flags flagP and flagQ in ThemeEditerLoaderConfig.params force
 * a refresh until the buttons with codes 100 and 101 have been redrawn.
 */
package com.evmerel.theme.themeEditer.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.themeEditer.R;
import com.evmerel.theme.themeEditer.bean.BottomButtonConfigCacheEntity;
import com.evmerel.theme.themeEditer.utils.EditThemePaths;
import com.evmerel.theme.themeEditer.view.template.BottomButtoTemplate;
import com.evmerel.theme.themeEditer.widget.BottomButtonConfig;
import com.evmerel.theme.themeEditer.widget.BottomImageButtonConfig;
import com.evmerel.theme.themeEditer.widget.BottomRoundButton;
import com.evmerel.theme.themeEditer.widget.DividerItem2;
import com.evmerel.theme.themeEditer.widget.IconItem;
import com.evmerel.theme.themeEditer.widget.ImageItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.MarqueeTextView;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.dividerline.VDivider;
import dimen.DimenUtils;
import app.fold.FoldScreenUtils;
import app.task.FontTypeSetter;
import app.task.FontSizeUtils;
import app.anim.config.ThemeEditerLoaderConfig;
import app.anim.config.ThemeEditerParams;
import app.format.ColorUtils;
import app.format.DrawableLoader;
import anim.spring.SpringFormulaInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ThemeEditerFooterView extends LinearLayout {
    private static final String TAG = "ThemeEditerFooterView";

    /**
     * Passed to the spring interpolator as its total duration. getAnimatorSet multiplies the
     * interpolator's duration by 1000, so 0.45 becomes a 450 ms animation.
     */
    private static final float ANIMATE_EXPAND_COLLAPSE_DURING_TIME = 0.45f;
    /**
     * Largest blur radius applied to a button during its fade. The blur updaters scale this value
     * by the animation fraction.
     */
    private static final float BUTTON_MAX_BLUR_RADIUS = 30F;
    // 选中状态下蒙层与按钮的间距(dp)
    private static final int MASK_UNDER_SELECTED_GAP = 8;

    /**
     * Used only by calculateCenterPositions. The centre math assumes every divider is this wide.
     */
    private final int dividerWidthInPx = DensityUtil.dp2px(1f);
    /**
     * Width assumed for every round button when centres are computed. If the item layout's real
     * width differs, the computed centres drift from where the buttons are actually laid out.
     */
    private final int buttonWidthInPx = DensityUtil.dp2px(56f);

    /**
     * Copies of the configs last passed to rebuildUI. inflate reads this list to tell whether the
     * row is gaining or losing a disappearing button.
     */
    private List<BottomButtonConfig> mCurrentConfigList;
    /**
     * Handed to each BottomRoundButton through initWithConfig. It stays null until
     * setLifecycleOwner is called.
     */
    private LifecycleOwner mLifecycleOwner;
    /**
     * While this is true, inflate drops any 206 or 207 request that would start a second
     * transition. The field is package-visible and is only read in this class.
     */
    boolean isAnimating = false;
    /**
     * Cleared the first time a 206 transition runs with a button being added.
     */
    private boolean isFirstClickImageRaster = true;

    public ThemeEditerFooterView(Context context) {
        this(context, null);
    }

    public ThemeEditerFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeEditerFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ThemeEditerFooterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * The row fills its parent and centres its children horizontally, which is why
     * calculateCenterPositions measures every position from the middle of the row.
     */
    private void initView(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * 停止标题文字滚动
     */
    private void stopMarquee() {
        // With a null item view, findViewById searches the whole footer and returns the first
        // title view it meets, so only that one title is unfocused.
        MarqueeTextView titleTv = getTitleView(null);
        if (titleTv != null) {
            titleTv.setFocused(false);
        }
    }

    private void adapterBigFontText(TextView textView) {
        // The tag marks a title view whose font-size cap has already been applied, so repeated
        // setup of the same view does not apply it again.
        if (textView.getTag() == null) {
            FontSizeUtils.setFontSizeLimitedInBiggestSize(3, textView);
            textView.setTag("textFontResize");
        }
    }

    /**
     * The start and end margins set here are the spacing that calculateCenterPositions models as 2
     * × dpOffset between neighbouring items. Five-item rows use the five-item spacing.
     */
    private void adaptViewMargin(boolean isFiveButton, View itemView) {
        int dp = dpOffset(isFiveButton);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        if (params != null) {
            // Dividers are given a fixed width, full height and a bottom margin. Buttons keep
            // their inflated size and only get the side margins.
            if (itemView instanceof VDivider) {
                params.width = getResources().getDimensionPixelSize(R.dimen.dimen_1);
                params.height = ViewGroup.MarginLayoutParams.MATCH_PARENT;
                params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin_8);
            }
            params.setMarginStart(dp);
            params.setMarginEnd(dp);
            itemView.setLayoutParams(params);
        }
    }

    /**
     * Sets up the mask overlay by config type and command code, then draws the button.
     * updateButtonView is called with a null old config, so its sameness check fails and the
     * drawing always goes ahead.
     */
    private void initButtonView(View itemView, BottomButtonConfig config, Map<String, Drawable> iconDrawableMap, boolean clickValid) {
        BottomRoundButton btn = itemView.findViewById(R.id.theme_edit_foot_button);
        final ImageView aodMask = itemView.findViewById(R.id.iv_aod_mask);
        ThemeUtils.setNightMode(btn, 0);
        // The later checks can override this one: codes 204, 201 and 202 hide the mask even when
        // it was made visible here.
        if (config instanceof BottomImageButtonConfig) {
            aodMask.setImageResource(R.drawable.ic_decorate_refresh);
            aodMask.setVisibility(View.VISIBLE);
        }
        if (config instanceof IconItem) {
            aodMask.setImageDrawable(null);
            aodMask.setVisibility(View.GONE);
        }
        // Runs after the type checks, so for these codes the mask stays hidden whatever the
        // config's type.
        if (config.getCommandCode() == 204
             || config.getCommandCode() == 201
             || config.getCommandCode() == 202) {
            aodMask.setVisibility(View.GONE);
        }
        if (config.getCommandCode() == 206
            || config.getCommandCode() == 207) {
            aodMask.setBackground(null);
        }
        // Any flag value other than 1 gets the touch-driven press animation.
        if (config.getFlag() != 1) {
            VViewUtils.setClickAnimByTouchListener(btn);
        }
        updateButtonView(itemView, config, null, iconDrawableMap, clickValid);
    }

    private MarqueeTextView initButtonTitleView(View itemView, BottomButtonConfig config) {
        MarqueeTextView titleTv = getTitleView(itemView);
        if (titleTv == null) {
            ThemeLog.e(TAG, "initButtonTitleView: titleView null ");
            return null;
        }
        // The title is left out of accessibility, and scrolling is started by giving it focus.
        // stopMarquee later clears that focus.
        titleTv.setMarqueeNum(3);
        titleTv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        titleTv.setFocused(true, true);

        // Disabled buttons show their title in use_white and all other states use white_65.
        // updateButtonTitleView applies the same rule when the title changes.
        if (config.getStatus() == BottomRoundButton.ButtonStatus.Disabled) {
            titleTv.setTextColor(ColorUtils.getColor(ThemeApp.getInstance(), R.color.use_white));
        } else {
            int topTextColor = ColorUtils.getColor(ThemeApp.getInstance(), R.color.white_65);
            titleTv.setTextColor(topTextColor);
        }
        // Text direction follows ThemeUtils.sLocale rather than the view's own layout direction.
        if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
            titleTv.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            titleTv.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        FontTypeSetter.setFontType_50(titleTv);
        adapterBigFontText(titleTv);
        // 该按钮的标题宽度自适应内容
        if (config.getCommandCode() == 204) {
            // Only code 204 has its title width switched to wrap its content. The layout params
            // are not null here because the title comes from the inflated item layout.
            ViewGroup.LayoutParams layoutParams = titleTv.getLayoutParams();
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            titleTv.setLayoutParams(layoutParams);
        }
        return titleTv;
    }

    /**
     * A null itemView searches the whole footer. Otherwise the search is limited to that item.
     */
    private MarqueeTextView getTitleView(View itemView) {
        if (null == itemView) {
            return findViewById(R.id.theme_edit_foot_tv);
        } else {
           return itemView.findViewById(R.id.theme_edit_foot_tv);
        }
    }

    private void updateButtonTitleView(View itemView, BottomButtonConfig newConfig, BottomButtonConfig oldConfig) {
        // The update is skipped only when both configs exist and match in title and status. A null
        // old config, as passed by initItemView, always updates.
        if (oldConfig != null
                && newConfig != null
                && TextUtils.equals(newConfig.getTitle(), oldConfig.getTitle())
                && newConfig.getStatus() == oldConfig.getStatus()) {
            return; // 标题和状态都与旧配置相同时不更新
        }

        // A missing title view or a null new config leaves the title untouched.
        final TextView titleTv = getTitleView(itemView);
        if (titleTv != null && newConfig != null) {
            titleTv.setText(newConfig.getTitle());
            // 按状态切换文字颜色
            if (newConfig.getStatus() == BottomRoundButton.ButtonStatus.Disabled) {
                int textColor = ColorUtils.getColor(ThemeApp.getInstance(), R.color.use_white);
                titleTv.setTextColor(textColor);
            } else {
                int textColor = ColorUtils.getColor(ThemeApp.getInstance(), R.color.white_65);
                titleTv.setTextColor(textColor);
            }
        }
    }

    /**
     * Returns true only when both configs are ImageItems with equal image URLs and the new code is
     * 206 or 207. updateButtonView then redraws even if the configs compare equal.
     */
    private boolean updateRasterButton(BottomButtonConfig newConfig, BottomButtonConfig oldConfig) {
        boolean updateRasterButton = false;
        if (oldConfig != null && newConfig != null) {
            boolean isClickImageReaster = newConfig.getCommandCode() == 206
                    || newConfig.getCommandCode() == 207;
            // 都是光影按钮，且是同一个资源，就认定应该更新光影mask
            if (oldConfig instanceof ImageItem && newConfig instanceof ImageItem
                    && Objects.equals(((ImageItem) oldConfig).getImageUrl(), ((ImageItem) newConfig).getImageUrl())) {
                if (isClickImageReaster) {
                    updateRasterButton = true;
                }
            }
        }
        return updateRasterButton;
    }

    /**
     * 绘制按钮及蒙层
     */
    private void updateButtonView(View itemView, BottomButtonConfig newConfig, BottomButtonConfig oldConfig, Map<String, Drawable> iconDrawableMap, boolean clickValid) {
        // flagP and flagQ are read on every call, and either one forces a redraw regardless of
        // whether the config changed.
        ThemeEditerParams params = ThemeEditerLoaderConfig.params;
        boolean fromDecorate = params.flagP;
        boolean fromChangeAod = params.flagQ;

        boolean clickRasterButton = updateRasterButton(newConfig, oldConfig);
        // Objects.equals treats two nulls as equal, and a null old config against a real new one
        // as different. That is how the first-time call from initButtonView gets past the early
        // return.
        boolean isSameConfig = Objects.equals(oldConfig, newConfig);

        StringBuilder append = new StringBuilder("updateButtonView fromDecorate=").append(fromDecorate)
                .append(", fromChangeAod=").append(fromChangeAod)
                .append(", updateRasterButton=");
        LogHelper.appendTwoBooleans(append, clickRasterButton,
                    ", configEqual=", isSameConfig,", commandCode=");
        ThemeLog.i(TAG, append.append(newConfig.getCommandCode()).toString());
        // The redraw is skipped only when nothing forces it: the configs are equal, the raster
        // check is false, and both flags are clear.
        if (!clickRasterButton && isSameConfig && !fromDecorate && !fromChangeAod) {
            return;
        }
        // Each flag is cleared once its own button (100 for flagP, 101 for flagQ) has been
        // redrawn, so the forced refresh happens once rather than on every later inflate.
        if (fromDecorate && newConfig.getCommandCode() == 100) {
            ThemeEditerLoaderConfig.params.flagP = false;
        }
        if (fromChangeAod && newConfig.getCommandCode() == 101) {
            ThemeEditerLoaderConfig.params.flagQ = false;
        }
        BottomRoundButton btn = itemView.findViewById(R.id.theme_edit_foot_button);
        ImageView aodMask = itemView.findViewById(R.id.iv_aod_mask);

        updateButtonConfig(btn, newConfig, iconDrawableMap, clickValid);
        updateImageView(aodMask, btn, newConfig);
    }

    /**
     * Only ImageItem configs change the mask here. Other config types keep the mask state set by
     * initButtonView.
     */
    private void updateImageView(ImageView aodMask, BottomRoundButton btn, BottomButtonConfig newConfig) {
        if (newConfig instanceof ImageItem) {
            ImageItem imageItem = (ImageItem) newConfig;
            Drawable aodChangeMask = imageItem.getAodChangeMask();
            if (aodChangeMask != null) {
                aodMask.setImageDrawable(aodChangeMask);
                aodMask.setVisibility(View.VISIBLE);
                // Posted so the sizing runs after layout, when the button's measured width and
                // height are set.
                aodMask.post(() -> layoutSelectedImage(newConfig, aodMask, btn));
            } else {
                aodMask.setVisibility(View.GONE);
            }
        }

    }

    private void updateButtonConfig(BottomRoundButton button, BottomButtonConfig config, Map<String, Drawable> iconDrawableMap, boolean clickValid) {
        if (button != null) {
            // The command code is stored as a String tag. playTransitionAnimation reads it back
            // with Integer.parseInt to identify each child, so a non-numeric tag there would
            // throw.
            button.setTag(String.valueOf(config.getCommandCode()));
            button.initWithConfig(config, iconDrawableMap, clickValid, mLifecycleOwner);
        }
    }

    /**
     * A null view is ignored. A radius of 0 is passed from resetViewProperties to remove the blur.
     */
    private void blurButtonIconView(View iconView, float blurRadius) {
        if (iconView == null) {
            return;
        }
        // RenderEffect exists only from API 31, so on older devices the fade runs without any
        // blur.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            RenderEffect renderEffect = RenderEffect.createBlurEffect(blurRadius, blurRadius, Shader.TileMode.CLAMP);
            iconView.setRenderEffect(renderEffect);
        }
    }

    private void blurOutImpl(View iconView, ValueAnimator valueAnimator) {
        // The radius falls from 30 to 0 as the fraction goes from 0 to 1. At a fraction of 0.5 it
        // is 15.
        float radius = BUTTON_MAX_BLUR_RADIUS * (1 - valueAnimator.getAnimatedFraction());
        blurButtonIconView(iconView, radius);
    }

    private void blurInImpl(View iconView, ValueAnimator valueAnimator) {
        // The radius rises from 0 to 30 as the animation runs, the reverse of blurOutImpl.
        float radius = BUTTON_MAX_BLUR_RADIUS * valueAnimator.getAnimatedFraction();
        blurButtonIconView(iconView, radius);

    }

    /** Static forms of blurOutImpl and blurInImpl, for ThemeEditerFooterAnimatorListener. */
    public static void blurOutUpdate(ThemeEditerFooterView footerView, View iconView, ValueAnimator valueAnimator) {
        footerView.blurOutImpl(iconView, valueAnimator);
    }

    public static void blurInUpdate(ThemeEditerFooterView footerView, View iconView, ValueAnimator valueAnimator) {
        footerView.blurInImpl(iconView, valueAnimator);
    }

    /**
     * Only Selected configs are resized. The mask is made 8 dp smaller than the button in each
     * dimension, so a button measuring 56 dp gets a 48 dp mask.
     */
    private void layoutSelectedImage(BottomButtonConfig config, ImageView aodMask, BottomRoundButton button) {
        if (config.getStatus() == BottomRoundButton.ButtonStatus.Selected) {
            ViewGroup.LayoutParams layoutParams = aodMask.getLayoutParams();
            if (button != null) {
                // The button's measured size is read here, which is why updateImageView posts this
                // call to run after layout.
                layoutParams.width = button.getMeasuredWidth() - DimenUtils.dpToPx(MASK_UNDER_SELECTED_GAP, getContext());
                layoutParams.height = button.getMeasuredHeight() - DimenUtils.dpToPx(MASK_UNDER_SELECTED_GAP, getContext());
                ThemeLog.i(TAG, "imageView setLayoutParams: "
                        + "width=" + layoutParams.width + ", "
                        + "height=" + layoutParams.height);
                aodMask.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Null or empty lists count as having no disappearing button.
     */
    private boolean hasDisappearingButton(List<BottomButtonConfig> configList) {
        if (configList == null || configList.isEmpty()) {
            return false;
        }
        for (BottomButtonConfig config : configList) {
            if (config.isDisappearing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The transition works in two directions. When hasBarAddFlag is true, the row is rebuilt in
     * its new layout first, and each child then starts at its old offset and slides to zero while
     * code 202 fades in. When it is false, the old children stay in place and slide to their new
     * offsets while the ones missing from the new layout fade out.
     */
    private void playTransitionAnimation(final boolean hasBarAddFlag, List<BottomButtonConfig> oldConfig, List<BottomButtonConfig> newConfig, Map<String, Drawable> iconDrawableMap, boolean clickValid, int commandCode) {
        // 0. 数据准备
        // 0.1 用新配置刷新已缓存的按钮
        if (newConfig != null) {
            // Cached views for the incoming round-button configs are refreshed before any position
            // is measured. getCacheByCommandCode may take a same-group entry out of the cache
            // while doing this.
            for (BottomButtonConfig config : newConfig) {
                if (isRoundButtonConfig(config)) {
                    BottomButtonConfigCacheEntity entity = getCacheByCommandCode(config.getCommandCode());
                    if (entity != null && entity.getButton() != null) {
                        initButtonView(entity.getButton(), config, iconDrawableMap, clickValid);
                    }
                }
            }
        }

        // 0.2 计算每个按钮的起始位置和结束位置
        Map<Integer, Float> startPositions = calculateCenterPositions(oldConfig);
        // Both maps are keyed by getButtonId, so 206 in one list and 208 in the other count as the
        // same button. Values are centre x offsets measured from the middle of the row.
        Map<Integer, Float> endPositions = calculateCenterPositions(newConfig);
        ThemeLog.i(TAG, "playTransitionAnimation startPositions=" + startPositions + ", endPositions=" + endPositions);

        ArrayList<Animator> animatorList = new ArrayList<>();

        // rebuildUI is called with updateViewGroup true, so a disappearing button is added at
        // alpha 0 and can then fade in. The reuse flag true stops rebuildUI from reusing a cached
        // 2000-group view.
        if (hasBarAddFlag) {
            rebuildUI(newConfig, true, iconDrawableMap, clickValid, true);

            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int commandCode1;
                if (child instanceof VDivider) {
                    // initDividerView tags dividers with Integer 1, and buttons keep a String tag
                    // on their inner button. Each kind of child needs its own read.
                    commandCode1 = (Integer) child.getTag();
                } else {
                    BottomRoundButton button = child.findViewById(R.id.theme_edit_foot_button);
                    if (button == null || button.getTag() == null) {
                        continue;
                    }
                    // Children whose inner button or tag is missing were skipped above, so
                    // parseInt only sees tags written by updateButtonConfig.
                    commandCode1 = Integer.parseInt((String) button.getTag());
                }
                int buttonId = getButtonId(commandCode1);
                // Code 202 does not slide. It grows from 0.8 to full size, fades in, and is
                // un-blurred at the same time.
                if (buttonId == 202) {
                    PropertyValuesHolder transAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f);
                    PropertyValuesHolder transScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f, 1f);
                    PropertyValuesHolder transScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8f, 1f);
                    PropertyValuesHolder transTran = PropertyValuesHolder.ofFloat(View.TRANSLATION_Z, -1f, 0.0f);
                    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(child, transAlpha, transScaleX, transScaleY, transTran);
                    animator.addUpdateListener(animation -> blurOutImpl(child, animation));
                    animator.addListener(new FooterViewResetAnimatorListener(this, child));
                    animatorList.add(animator);
                } else {
                    // The offset is old centre minus new centre. For example, a button that was at
                    // -31.5 px and is now at 52.5 px starts at -84 px and slides back to 0.
                    Float startCenter = startPositions.get(buttonId);
                    float endCenter = endPositions.getOrDefault(buttonId, 0f);
                    float startTranslationX;
                    if (startCenter != null) {
                        // 获取起始位置与结束位置的差值
                        startTranslationX = startCenter - endCenter;
                    } else {
                        // A child with no old position starts half the row width plus half its own
                        // width to the right of where it ends up.
                        startTranslationX = getWidth() / 2f + child.getWidth() / 2f;
                    }
                    ThemeLog.i(TAG, "playTransitionAnimation commandCode=" + buttonId + ", startTranslationX=" + startTranslationX + ", oldCenter=" + startCenter + ", currentCenter=" + endCenter);
                    // The start offset is applied right away so the child is drawn at its old
                    // spot, not its final one, until the animator's first frame.
                    child.setTranslationX(startTranslationX);
                    animatorList.add(ObjectAnimator.ofFloat(child, "translationX", startTranslationX, 0f));

                }
            }
        } else {
            // In this direction the row has not been rebuilt yet, so the children still sit at the
            // old positions in startPositions.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int commandCode1;
                BottomRoundButton doDeleteView = null;
                if (child instanceof VDivider) {
                    commandCode1 = (Integer) child.getTag();
                } else {
                    BottomRoundButton button = child.findViewById(R.id.theme_edit_foot_button);
                    if (button == null || button.getTag() == null) {
                        continue;
                    }
                    commandCode1 = Integer.parseInt((String) button.getTag());
                    doDeleteView = button;
                }

                int buttonId = getButtonId(commandCode1);
                float endTranslationX = 0f;
                // A child found in the new layout slides by the new centre minus the old centre. A
                // child missing from it stays in place, with an offset of 0, while it shrinks,
                // fades out and blurs.
                Float endCenter = endPositions.get(buttonId);
                float currentCenter = startPositions.getOrDefault(buttonId, 0f);
                if (endCenter != null) {
                    // 计算位移差值
                    endTranslationX = endCenter - currentCenter;
                    if (2000 == buttonId) {
                        ThemeLog.i(TAG, "view width=" + getWidth() + ", button width=" + (doDeleteView != null ? doDeleteView.getWidth() : 0));
                    }
                } else {
                    // This mirrors the fade-in above: alpha goes from 1 to 0, scale from 1 to 0.8,
                    // and translationZ from 0 to -1.
                    PropertyValuesHolder transAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0f);
                    PropertyValuesHolder transScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 0.8f);
                    PropertyValuesHolder transScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 0.8f);
                    PropertyValuesHolder transTr = PropertyValuesHolder.ofFloat(View.TRANSLATION_Z, 0f, -1f);
                    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(child, transAlpha, transScaleX, transScaleY, transTr);
                    animator.addUpdateListener(animation -> blurInImpl(child, animation));
                    animator.addListener(new FooterViewResetCancelListener(this, child));
                    animatorList.add(animator);
                }
                ThemeLog.i(TAG, "playTransitionAnimation commandCode=" + buttonId + ", endTranslationX=" + endTranslationX + ", newCenter=" + endCenter + ", currentCenter=" + currentCenter);

                // The slide is added for every child, including fading ones, so every child's
                // translation is animated by the same set.
                animatorList.add(ObjectAnimator.ofFloat(child, "translationX", 0, endTranslationX));
            }
        }

        // Only a 206 request that adds a button clears the first-click flag. It is cleared once
        // and never set again here.
        if (commandCode == 206
                && hasBarAddFlag && isFirstClickImageRaster) {
            isFirstClickImageRaster = false;
        }

        // All the slides and fades play together under one spring interpolator and a single
        // duration.
        AnimatorSet animatorSet = getAnimatorSet(ANIMATE_EXPAND_COLLAPSE_DURING_TIME);
        animatorSet.playTogether(animatorList);
        // The listener receives the new config list and the add flag, so whatever it does after
        // the set ends is based on the target layout.
        animatorSet.addListener(new FooterRebuildAnimatorListener(this, animatorList, newConfig, iconDrawableMap, clickValid, hasBarAddFlag));
        animatorSet.start();
    }

    /**
     * Builds the shared animator set. The interpolator's precision and thresholds are set before
     * the duration is read, since an estimated duration is computed from them.
     */
    private AnimatorSet getAnimatorSet(float totalDuration) {

        SpringFormulaInterpolator interpolator = new SpringFormulaInterpolator(totalDuration);
        interpolator.mPrecision = 1E-6F;
        interpolator.mDisplacementThreshold = 7.5E-7F;
        interpolator.mVelocityThreshold = 4.6875E-5F;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(interpolator);

        // If the interpolator reports a zero duration, its own estimate is used, so the set is
        // never given a zero length.
        if (SpringFormulaInterpolator.isZero(interpolator.mDuration)) {
            interpolator.mDuration = interpolator.estimateDuration();
        }
        // mDuration is in seconds and setDuration takes milliseconds. A value of 0.45 gives 450
        // ms.
        animatorSet.setDuration((long) ((0.0f + (interpolator.mDuration * 1000.0F))));
        return animatorSet;
    }

    /**
     * First tries the exact command code. On a miss, it looks for another cached member of the
     * same command group in ALL_COMMAND_ARRAY.
     */
    private BottomButtonConfigCacheEntity getCacheByCommandCode(int commandCode) {
        BottomButtonConfigCacheEntity configCacheEntity = ButtonCacheManager.getInstance().get(commandCode);
        if (configCacheEntity == null) {
            // 当前命令无缓存时，在ALL_COMMAND_ARRAY中查找所在的命令组
            List<Integer> iColorCommands = null;
            // Only the first group containing the code is used.
            for (int i = 0; i < BottomButtoTemplate.CommandArray.ALL_COMMAND_ARRAY.size(); i++) {
                List<Integer> commands = BottomButtoTemplate.ALL_COMMAND_ARRAY.get(i);
                if (commands.contains(commandCode)) {
                    iColorCommands = commands;
                    break;
                }
            }
            // Members of the group are checked in list order.
            if (iColorCommands != null) {
                // 尝试复用同组其他命令的缓存
                for (int i = 0; i < iColorCommands.size(); i++) {
                    int iColorCommand = iColorCommands.get(i);
                    configCacheEntity = ButtonCacheManager.getInstance().get(iColorCommand);
                    // Members in COMMAND_SET_GRATING_VIDEO are not taken over. Any other cached
                    // member found here has its entry removed and the search stops, so one
                    // borrowed view goes to one caller.
                    if (configCacheEntity != null && !BottomButtoTemplate.CommandArray.INSTANCE.getCOMMAND_SET_GRATING_VIDEO().contains(iColorCommand)) {
                        // 取到后从缓存中移除
                        ButtonCacheManager.getInstance().remove(iColorCommand);
                        break;
                    }
                }
            }
        }
        return configCacheEntity;
    }

    /**
     * The template's own config objects are modified in place and added to a new list. The
     * template therefore keeps the disappearing and selected states set here.
     */
    private List<BottomButtonConfig> updateDeepConfig(BottomButtoTemplate bottomButton, boolean hasDeepModel, boolean hasDeep) {
        List<BottomButtonConfig> bottomButtonLists = new ArrayList<>();
        // In the 206 form, 202 is kept with its disappearing flag set to hasDeep, and 206 is
        // marked Selected.
        if (hasDeepModel) {
            for (BottomButtonConfig button : bottomButton.getConfigList()) {
                if (button.getCommandCode() == 202) {
                    button.setDisappearing(hasDeep);
                }

                // 点亮按钮
                if (button.getCommandCode() == 206) {
                    button.setStatus(BottomRoundButton.ButtonStatus.Selected);
                }
                bottomButtonLists.add(button);
            }

        } else {
            // In the 207 form, 207 is marked Selected and 202 is dropped from the list. That
            // difference is what inflate detects to choose a transition direction.
            for (BottomButtonConfig button : bottomButton.getConfigList()) {
                if (button.getCommandCode() == 207) {
                    button.setStatus(BottomRoundButton.ButtonStatus.Selected);
                }
                if (button.getCommandCode() != 202) {
                    bottomButtonLists.add(button);
                }
            }
        }
        return bottomButtonLists;
    }

    /**
     * 计算每个按钮中点的位置
     */
    private Map<Integer, Float> calculateCenterPositions(List<BottomButtonConfig> configList) {
        // An empty map is returned for null or empty input, so every lookup in it misses.
        Map<Integer, Float> buttonCenterList = new HashMap<>();
        if (configList == null || configList.isEmpty()) {
            return buttonCenterList;
        }
        // 计算间距宽度
        int spWidth = getDpOffset(configList) * 2;

        ThemeLog.i("ANIM_VALIDATION", "configSize= " + configList.size() + ",spacingPx=" + spWidth);

        // First pass: the row's total width. Each round button adds buttonWidthInPx, plus one
        // spacing when the item before it is also a button. Each divider adds its width, plus one
        // spacing on each side that has a neighbour.
        float totalWidth = 0f;
        int configCount = configList.size();
        for (int i = 0; i < configCount; i++) {
            if (isRoundButtonConfig(configList.get(i))) {
                totalWidth += buttonWidthInPx;
                if (i > 0 && isRoundButtonConfig(configList.get(i - 1))) {
                    // 如果连续有两个button需要增加spacingPx
                    totalWidth += spWidth;
                }
            } else {
                totalWidth += dividerWidthInPx;
                // 分割条前还有元素，加一次spWidth
                if (i > 0) {
                    totalWidth += spWidth;
                }
                if (i < configCount - 1) {
                    // 分割条后还有元素，再加一次spWidth
                    totalWidth += spWidth;
                }
            }
        }

        // Second pass: starting at minus half the total width, each item's centre is placed from
        // left to right. For buttons B, B, a divider and B with B = 168, a divider of 3 and
        // spacing 60, the total is 687 and the centres are -259.5, -31.5, 114 and 259.5.
        float currentPos = -totalWidth / 2f;
        ThemeLog.i(TAG, "ANIM_VALIDATION totalWidth=" + totalWidth + ",currentPos=" + currentPos);
        for (BottomButtonConfig config : configList) {
            float width;
            if (isRoundButtonConfig(config)) {
                width = buttonWidthInPx;
                int i;
                // getConfigIndex returns the first index with the same button id, and the item
                // just before that index decides whether spacing is added.
                if ((i = getConfigIndex(configList, config)) > 0 && isRoundButtonConfig(configList.get(--i))) {
                    // 如果连续有两个button需要增加spacingPx
                    currentPos += spWidth;
                }
            } else {
                width = dividerWidthInPx;
                // A divider always gets spacing before it in this pass. That matches the first
                // pass except when a divider is the first item.
                currentPos += spWidth;
            }
            // 计算中心位置，加上当前起始位置
            float center = currentPos + width / 2f;
            ThemeLog.i(TAG, "ANIM_VALIDATION commandCode=" + config.getCommandCode());
            // Keys go through getButtonId, so a later item with the same button id replaces the
            // earlier centre.
            buttonCenterList.put(getButtonId(config.getCommandCode()), center);

            currentPos += width;
            // Spacing after a divider is added once it has been placed, so the next button does
            // not add spacing of its own.
            if (!isRoundButtonConfig(config)) {
                currentPos += spWidth;
            }
        }
        ThemeLog.i(TAG, "ANIM_VALIDATION positions=" + GsonUtil.bean2Json(buttonCenterList));
        return buttonCenterList;
    }

    /**
     * Items are matched by button id, not by equality or identity. Returns -1 when none matches.
     */
    private int getConfigIndex(List<BottomButtonConfig> configList, BottomButtonConfig config) {
        for (int i = 0; i < configList.size(); i++) {
            int buttonId = getButtonId(config.getCommandCode());
            int buttonId1 = getButtonId(configList.get(i).getCommandCode());
            if (buttonId == buttonId1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Merges 206 with 208 into id 1000 and 207 with 209 into id 2000, so each pair counts as one
     * button in the position maps. The id 2000 is also what rebuildUI looks for when reusing a
     * view.
     */
    private int getButtonId(int commandCode) {

        //光栅检测按钮只算一个
        if (commandCode == 206
                || commandCode == 208) {
            return 1000;
        } else if (commandCode == 207
                || commandCode == 209) {
            return 2000;
        }
        return commandCode;
    }

    /**
     * Cached item views can still be attached to a previous parent. A ViewGroup refuses to add a
     * child that already has a parent, so the child is detached first.
     */
    @Override
    public void addView(View child) {
        if (child.getParent() != null) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        super.addView(child);
    }

    /**
     * 根据新的模板配置更新工具栏
     */
    public void inflate(BottomButtoTemplate template, Map<String, Drawable> iconDrawableMap, boolean clickValid, int commandCode, int mode, boolean isForceUpdate) {
        // The MMKV key is written before any check, so it is set even when the call returns early.
        MmkvUtils.putBooleanValue(EditThemePaths.deepAnimateEndKey, true);
        if (template == null) {
            return;
        }

        // An empty config list leaves the row and mCurrentConfigList as they are.
        if (template.getConfigList().isEmpty()) {
            ThemeLog.e(TAG, "inflate: ConfigList empty");
            return;
        }

        ThemeLog.i(TAG, "inflate: ConfigList size:" + template.getConfigList().size() + ", template: " + template);
        // 存在跳转标志时强制执行更新
        boolean fromDecorate = false;
        boolean fromChangeAod = false;
        if (ThemeEditerLoaderConfig.params != null) {
            fromDecorate = ThemeEditerLoaderConfig.params.flagP;
            fromChangeAod = ThemeEditerLoaderConfig.params.flagQ;
        }
        // 如果没有差异，且无特殊标志
        if (!fromDecorate && !fromChangeAod && !isChangeRasterButton(commandCode) && !isForceUpdate && !hasConfigChanged(template)) {
            // The early return needs all five conditions: no flag is set, the code is not 206 or
            // 207, the update is not forced, and hasConfigChanged reports no difference.
            ThemeLog.i(TAG, "inflate config not changed");
            return;
        }
        ThemeLog.i(TAG, "inflate config has changed");
        // Builds the effective list for the command code or mode. This may change the template's
        // configs in place.
        List<BottomButtonConfig> newConfig = updateButtonConfig(commandCode, template, mode);
        // Only 206 and 207 can animate. Every other code goes straight to a rebuild.
        if (isChangeRasterButton(commandCode)) {
            // 如果已经处于动画播放阶段，则不再触发新动画
            if (isAnimating) {
                return;
            }
            // Compares the disappearing state of the current row with that of the new list. A
            // transition plays only when that state flips.
            boolean hasDisappearingBtn = hasDisappearingButton(mCurrentConfigList);
            boolean hasDisappearingBtnNew = hasDisappearingButton(newConfig);
            // Losing the disappearing button slides and fades the old row, while gaining it
            // rebuilds first and then slides from the old layout.
            if (hasDisappearingBtn && !hasDisappearingBtnNew) {
                playTransitionAnimation(false, mCurrentConfigList, newConfig, iconDrawableMap, clickValid, commandCode); // 计算位移动画
            } else if (!hasDisappearingBtn && hasDisappearingBtnNew) {
                playTransitionAnimation(true, mCurrentConfigList, newConfig, iconDrawableMap, clickValid, commandCode); // 计算位移动画
            } else {
                // 二者都无消失节点或都有消失节点
                rebuildUI(newConfig, false, iconDrawableMap, clickValid, null);
            }
        } else {
            rebuildUI(newConfig, false, iconDrawableMap, clickValid, null);
        }
    }

    /**
     * Codes 206 and 207 choose the list form directly. Other codes use the mode, where 0 gives the
     * 206 form and 1 the 207 form, and any other mode returns the template's list unchanged.
     */
    private List<BottomButtonConfig> updateButtonConfig(int commandCode, BottomButtoTemplate bottomButton, int mode) {
        if (commandCode == 206) {
            return updateDeepConfig(bottomButton, true, true);
        } else if (commandCode == 207) {
            return updateDeepConfig(bottomButton, false, false);
        } else {
            if (mode == 0) {
                return updateDeepConfig(bottomButton, true, true);
            } else if (mode == 1) {
                return updateDeepConfig(bottomButton, false, false);
            }
        }
        return bottomButton.getConfigList();
    }

    /**
     * 判断当前配置和上一次配置是否有不一致
     */
    private boolean hasConfigChanged(BottomButtoTemplate newConfig) {
        // Each command code is looked up in the cache directly, without borrowing from its command
        // group.
        List<BottomButtonConfig> configList = newConfig.getConfigList();
        // 所有按钮都没有缓存时视为有变化
        boolean noneCached = configList.stream().allMatch(config -> ButtonCacheManager.getInstance().get(config.getCommandCode()) == null);
        // An empty cache, for example after the footer has been detached, counts as a change.
        if (noneCached) {
            return true;
        }
        // A config whose code is not cached counts as unchanged. With 201 and 202 cached and
        // equal, a template that adds 204 reports no change.
        return configList.stream().anyMatch(this::isConfigChanged);
    }

    /**
     * 206 and 207 are the only codes that take the animated path in inflate and skip the
     * unchanged-config return.
     */
    private boolean isChangeRasterButton(int commandCode) {
        return commandCode == 206
                || commandCode == 207;
    }

    /**
     * 对工具栏进行重新布局
     * @param dataList 工具栏显示数据
     * @param updateViewGroup 为true时消失中的按钮以透明状态加入
     * @param iconDrawableMap 图标图集
     * @param clickValid 是否可以点击
     * @param reuseViewDoDelete 传入false时复用缓存中的删除按钮视图
     */
    final void rebuildUI(
            List<BottomButtonConfig> dataList,
            boolean updateViewGroup,
            Map<String, Drawable> iconDrawableMap,
            boolean clickValid,
            Boolean reuseViewDoDelete
            ) {
        // Views are removed and re-added in list order, with cached views reused where possible.
        // Only Boolean.FALSE for reuseViewDoDelete enables reuse of the 2000-group view; null and
        // TRUE do not.
        ThemeLog.i(TAG, "rebuildUI start");

        // 清空当前配置
        if (dataList == null) {
            // A null list clears the remembered configs but leaves the current child views in
            // place.
            if (mCurrentConfigList != null) {
                mCurrentConfigList.clear();
            }
            return;
        }
        // The remembered list holds copies made by copy(), not the caller's objects.
        ArrayList<BottomButtonConfig> copyList = new ArrayList<>();
        for (BottomButtonConfig buttonConfig : dataList) {
            copyList.add(buttonConfig.copy());
        }
        mCurrentConfigList = copyList;
        View reusedDoDeleteView = null;
        BottomButtonConfig reusedDoDeleteConfig = null;
        // 从缓存中获取删除按钮控件和对应的数据
        if (reuseViewDoDelete != null && !reuseViewDoDelete) {
            // Every config is looked up here, and each lookup can take a same-group entry out of
            // the cache as a side effect.
            for (BottomButtonConfig buttonConfig : dataList) {
                BottomButtonConfigCacheEntity deleteCacheEntity = getCacheByCommandCode(buttonConfig.getCommandCode());
                // The view is kept only for configs whose button id is 2000. If more than one
                // matches, the last one wins.
                if (getButtonId(buttonConfig.getCommandCode()) == 2000
                        && deleteCacheEntity != null
                        && deleteCacheEntity.getButton() != null) {
                    reusedDoDeleteView = deleteCacheEntity.getButton();
                    // The view is detached from this row before the row is cleared.
                    if (reusedDoDeleteView.getParent() != null) {
                        // 使用前先移除控件
                        removeView(reusedDoDeleteView);
                    }
                    reusedDoDeleteConfig = buttonConfig;
                }
            }
        }

        // 移除已有控件
        removeAllViews();

        // 添加新控件
        dynamicAddView(dataList, iconDrawableMap, clickValid, updateViewGroup, reusedDoDeleteView, reusedDoDeleteConfig);

        // dynamicAddView has re-cached every added view, so the cache now matches the row's
        // children.
        ThemeLog.i(TAG, "rebuildUI finish");
    }

    /**
     * A process-wide cache that maps a command code to the config copy and view last shown for it.
     * It is shared by every footer instance, and any of them clears it on detach.
     */
    public static class ButtonCacheManager {
        static ButtonCacheManager instance;
        /**
         * Command code 1 is never stored by put.
         */
        public static final List<Integer> IGNORE_COMMAND_LIST = Arrays.asList(1);

        /**
         * Keys are raw command codes, not the merged ids from getButtonId.
         */
        SparseArray<BottomButtonConfigCacheEntity> viewCache = new SparseArray<>();

        private ButtonCacheManager() {
        }

        /**
         * Synchronized so concurrent first calls cannot create two instances.
         */
        public static synchronized ButtonCacheManager getInstance() {
            if (instance == null) {
                instance = new ButtonCacheManager();
            }
            return instance;
        }

        public void clear() {
            viewCache.clear();
        }

        public boolean containsKey(int commandCode) {
            return viewCache.indexOfKey(commandCode) >= 0;
        }

        public BottomButtonConfigCacheEntity get(int commandCode) {
            return viewCache.get(commandCode);
        }

        /**
         * Entries for code 1 are dropped silently.
         */
        public void put(int commandCode, BottomButtonConfigCacheEntity entity) {
            if (IGNORE_COMMAND_LIST.contains(commandCode)) {
                return;
            }
            // Within COMMAND_SET_GRATING_VIDEO, at most one code keeps an entry at a time.
            List<Integer> configList = BottomButtoTemplate.CommandArray.INSTANCE.getCOMMAND_SET_GRATING_VIDEO();
            if (configList.contains(commandCode)) {
                // 同组命令只保留当前命令的缓存
                for (Integer configCode : configList) {
                    // Storing one member of the set removes the entries for all the others.
                    if (configCode == commandCode) {
                        viewCache.put(configCode, entity);
                    } else {
                        // 同时清除同组其他命令
                        viewCache.remove(configCode);
                    }
                }
            } else {
                viewCache.put(commandCode, entity);
            }
        }

        public void remove(int commandCode) {
            viewCache.remove(commandCode);
        }
    }

    /**
     * Each config is resolved in order: the reused 2000-group view if its code matches, otherwise
     * a cached view updated from its old config, otherwise a newly built view. Every view that is
     * added is then re-cached.
     */
    private void dynamicAddView(List<BottomButtonConfig> dataList, Map<String, Drawable> iconDrawableMap, boolean clickValid, boolean hasDeepModel, View reusedDoDeleteView, BottomButtonConfig reusedDoDeleteConfig) {
        // Five items select the five-item spacing in adaptViewMargin, matching getDpOffset in the
        // position math.
        boolean isCommandCodeLong = dataList.size() == 5;

        //添加按钮
        for (BottomButtonConfig config : dataList) {
            View itemView = null;
            // This branch differs from the one below only in the code check that hands over the
            // reused view.
            if (reusedDoDeleteConfig != null && reusedDoDeleteView != null) {
                if (reusedDoDeleteConfig.getCommandCode() == config.getCommandCode()) {
                    // 直接复用传入的视图
                    itemView = reusedDoDeleteView;
                } else {
                    // The lookup may borrow a same-group view. A divider without a cache entry is
                    // built new, and a config that is neither a round button nor a DividerItem2
                    // leaves itemView null and is skipped.
                    BottomButtonConfigCacheEntity cacheEntity = getCacheByCommandCode(config.getCommandCode());
                    if (cacheEntity == null) {
                        ThemeLog.i(TAG, "inflate: cacheEntity == null. " + config.getCommandCode());
                        if (isRoundButtonConfig(config)) {
                            itemView = initItemView(config, iconDrawableMap, clickValid);
                        } else if (config instanceof DividerItem2) {
                            itemView = initDividerView();
                        }
                    } else {
                        ThemeLog.d(TAG, "inflate: cacheEntity != null. " + config.getCommandCode());
                        itemView = updateItemView(cacheEntity.getButton(), config, cacheEntity.getConfig(), iconDrawableMap, clickValid);
                    }
                }
            } else {
                // Without a reused view, each config resolves through the cache alone.
                BottomButtonConfigCacheEntity cacheEntity = getCacheByCommandCode(config.getCommandCode());
                if (cacheEntity == null) {
                    ThemeLog.i(TAG, "inflate: cacheEntity == null. " + config.getCommandCode());
                    if (isRoundButtonConfig(config)) {
                        itemView = initItemView(config, iconDrawableMap, clickValid);
                    } else if (config instanceof DividerItem2) {
                        itemView = initDividerView();
                    }
                } else {
                    ThemeLog.d(TAG, "inflate: cacheEntity != null. " + config.getCommandCode());
                    itemView = updateItemView(cacheEntity.getButton(), config, cacheEntity.getConfig(), iconDrawableMap, clickValid);
                }
            }
            // A null itemView is neither added nor cached.
            if (itemView != null) {
                // Margins are set after addView because a view inflated with a null root has no
                // layout params until its parent generates defaults.
                addView(itemView);
                adaptViewMargin(isCommandCodeLong, itemView);
                // Only a rebuild that is about to animate starts disappearing buttons fully
                // transparent, so the fade-in begins from alpha 0.
                if (isRoundButtonConfig(config) && config.isDisappearing() && hasDeepModel) {
                    itemView.setAlpha(0.0f);
                }
                ThemeLog.d(TAG, "inflate: getCommandCode: " + config.getCommandCode() + ", itemView: " + itemView);
                // The old entry is removed before put. For code 1, which put ignores, this leaves
                // the code uncached.
                ButtonCacheManager.getInstance().remove(config.getCommandCode());
                ButtonCacheManager.getInstance().put(config.getCommandCode(), new BottomButtonConfigCacheEntity(config.copy(), itemView));
            }
        }
    }

    /**
     * Takes effect only for buttons set up after this call.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    /**
     * Puts a child back to its resting transform and removes its blur.
     */
    final void resetViewProperties(View iconView) {
        if (iconView == null) {
            return;
        }
        iconView.setTranslationX(0.0f);
        iconView.setScaleX(1.0f);
        iconView.setScaleY(1.0f);
        iconView.setAlpha(1.0f);
        iconView.setTranslationZ(0.0f);
        blurButtonIconView(iconView, 0f);
    }

    /**
     * These three types are the ones laid out as buttonWidthInPx-wide buttons. Any other type is
     * measured as a divider in calculateCenterPositions.
     */
    private boolean isRoundButtonConfig(BottomButtonConfig config) {
        return config instanceof ImageItem
                || config instanceof IconItem
                || config instanceof BottomImageButtonConfig;
    }

    /**
     * Compares the new config with the cached copy using equals.
     */
    private boolean isConfigChanged(final BottomButtonConfig newConfig) {
        BottomButtonConfigCacheEntity cacheByCommandCode = ButtonCacheManager.getInstance().get(newConfig.getCommandCode());
        // An uncached code counts as unchanged, so hasConfigChanged relies on its all-missing
        // check for first builds.
        if (cacheByCommandCode == null) {
            return false;
        }
        return !newConfig.equals(cacheByCommandCode.getConfig());
    }

    /**
     * Spacing depends only on whether the list has five items. An empty list gives zero spacing.
     */
    private int getDpOffset(List<BottomButtonConfig> configList) {
        if (configList == null || configList.isEmpty()) {
            return 0;
        }
        if (5 == configList.size()) {
            return dpOffset(true);
        } else {
            return dpOffset(false);
        }
    }

    /**
     * Inner fold screens and pads use the fold_pad padding whatever the item count. Other screens
     * use padding_four for five items and the default padding otherwise.
     */
    private int dpOffset(boolean isFiveCommandCode) {
        if (isFiveCommandCode && (FoldScreenUtils.isInnerScreen() || CommonUtils2.getInstance().isPad())) {
            return getResources().getDimensionPixelSize(R.dimen.theme_editer_bottom_menu_button_padding_fold_pad);
        }
        if (FoldScreenUtils.isInnerScreen() || CommonUtils2.getInstance().isPad()) {
            return getResources().getDimensionPixelSize(R.dimen.theme_editer_bottom_menu_button_padding_fold_pad);
        } else {
            if (isFiveCommandCode) {
                return getResources().getDimensionPixelSize(R.dimen.theme_editer_bottom_menu_button_padding_four);
            }
            return getResources().getDimensionPixelSize(R.dimen.theme_editer_bottom_menu_button_padding);
        }
    }

    /**
     * Inflates with a null root, so the view has no parent and no layout params until addView.
     */
    private View initItemView(BottomButtonConfig config, Map<String, Drawable> iconDrawableMap, boolean clickValid) {
        ThemeLog.d(TAG, "create new button");
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.wallpaper_controls_foot_item, null);
        // When clicks are not valid, 202 is switched to the forbidden icon and Disabled before the
        // title and button are set up, so both show the disabled look.
        if (202 == config.getCommandCode() && !clickValid) {
            if (config instanceof IconItem) {
                ((IconItem)config).setIconDrawable(DrawableLoader.load(ThemeApp.getInstance(), R.drawable.ic_unlock_depth_forbit));
            }
            config.setStatus(BottomRoundButton.ButtonStatus.Disabled);
        }
        // The title is styled first and then its text is set. The null old config makes
        // updateButtonTitleView always write the text.
        initButtonTitleView(itemView, config);
        updateButtonTitleView(itemView, config, null);
        initButtonView(itemView, config, iconDrawableMap, clickValid);

        // Detaching here keeps addView from failing if the inflated view ever comes back with a
        // parent.
        if (itemView.getParent() != null && itemView.getParent() instanceof ViewGroup) {
            ViewGroup viewParent = (ViewGroup) itemView.getParent();
            viewParent.removeView(itemView);
        }
        return itemView;
    }

    /**
     * Reuses a cached view and changes only what differs from its cached config.
     */
    private View updateItemView(View itemView, BottomButtonConfig newConfig, BottomButtonConfig oldConfig, Map<String, Drawable> iconDrawableMap, boolean clickValid) {

        // Null configs are only logged. Processing continues after the log.
        if (newConfig == null || oldConfig == null) {
            ThemeLog.e(TAG, "updateButtonView: newConfig --> " + newConfig + " ,oldConfig --> " + oldConfig);
        }

        // Dividers have nothing to update, so the cached divider is returned as it is.
        if (newConfig instanceof DividerItem2 && oldConfig instanceof DividerItem2) {
            return itemView;
        }
        // The title is updated before the button, each compared with the old config.
        updateButtonTitleView(itemView, newConfig, oldConfig);
        updateButtonView(itemView, newConfig, oldConfig, iconDrawableMap, clickValid);
        return itemView;
    }

    /**
     * Builds a 20-dimen-high divider with a fixed color that does not follow the theme color.
     */
    private View initDividerView() {
        VDivider vDivider = new VDivider(getContext(),null);
        vDivider.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.dimen_20));
        vDivider.setFollowColor(false);
        vDivider.setDividerColor(Color.parseColor("#4DD8D8D8"));
        // playTransitionAnimation casts this tag to Integer and reads it as the divider's command
        // code.
        vDivider.setTag(Integer.valueOf(1));
        return vDivider;
    }

    /**
     * Adjusts layout only when the parent is a RelativeLayout and the device is a pad.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 平板上通过代码调整布局
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // On pads the row stops being centred in its parent and is placed from the top with a
        // margin and wrapped height.
        if (layoutParams != null && layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            if (CommonUtils2.getInstance().isPad()) {
                relativeLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                relativeLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                relativeLayoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.margin_20);
                setLayoutParams(relativeLayoutParams);
            }
        }
    }

    /**
     * Clearing the shared cache drops the views of this row, so no later inflate reuses views from
     * a detached footer.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopMarquee();
        ButtonCacheManager.getInstance().clear();
    }

    /**
     * Updates one round button in place through its cached view without rebuilding the row.
     * Configs of any other type, and codes without a cache entry, are ignored.
     */
    public void updateBottomButtonByConfig(BottomButtonConfig config, Map<String, Drawable> iconDrawableMap, boolean clickValid) {
        if (!(config instanceof ImageItem || config instanceof IconItem || config instanceof BottomImageButtonConfig)) {
            // 只处理圆形按钮配置
            return;
        }
        // This is a direct lookup, so views cached under another code of the same command group
        // are not used here.
        BottomButtonConfigCacheEntity cacheEntity = ButtonCacheManager.getInstance().get(config.getCommandCode());
        if (cacheEntity == null) {
            return;
        }
        View itemView = cacheEntity.getButton();
        if (itemView == null) {
            ThemeLog.d(TAG, "updateBottomButtonByConfig item view is null return");
            return;
        }
        // The title is compared with the cached config, while the button is re-initialized with no
        // comparison at all.
        updateButtonTitleView(itemView, config, cacheEntity.getConfig());
        BottomRoundButton btn = itemView.findViewById(R.id.theme_edit_foot_button);
        if (btn != null) {
            btn.initWithConfig(config, iconDrawableMap, clickValid, mLifecycleOwner);
        }
    }
}
