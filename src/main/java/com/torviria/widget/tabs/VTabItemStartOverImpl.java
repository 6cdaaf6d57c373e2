/*
 * A tab item view that pairs a text label with an underline indicator and animates it between
 * unselected and selected. setSelected drives ValueAnimators whose progress ends up in
 * animProgress. applyTextColorAndScale turns that progress into text color, scale and minimum
 * width, while onDraw and drawIndicator turn it into the indicator's length and alpha.
 * updateTextMetrics measures the label at both text sizes, and updateIndicatorPositions places the
 * ambient light and border EffectDrawables from the same widths. The text view is looked up in
 * onFinishInflate, and the drawing, color and selection paths use it without a null check, so they
 * rely on inflation having happened first.
 */
package com.torviria.widget.tabs;

import app.format.ColorUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.x_2;
import androidx.core.view.animation.PathInterpolatorCompat;

import app.tabs.anim.DelayedTask;
import app.tabs.anim.TabItemAnimListener;
import app.tabs.anim.TabItemView;
import app.tabs.bridge.TabStartOverListener;
import app.searchview.TextChangeWatcher;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLightEffectUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.resmap.bridge.ContextBridge;

import ambient.effect.EffectDrawable;

public class VTabItemStartOverImpl extends FrameLayout implements TabItemView {

    public ContextBridge contextBridge;
    public final Paint indicatorPaint; // 下划线画笔
    public final boolean overseasStyle;
    /**
     * Both durations default to 350 ms and setAnimationDuration overwrites both. unselectDuration
     * also sets the select shadow's length and the unselect shadow's start delay.
     */
    public int selectDuration = 350;
    public int unselectDuration = 350;
    /**
     * Length of the shadow-shrinking animator only; the growing one uses unselectDuration.
     */
    public final int shadowDuration = 400;
    public final Interpolator enterInterpolator = PathInterpolatorCompat.create(0.36F, 0.3F, 0.1F, 1.0F);
    public final Interpolator shadowInInterpolator = PathInterpolatorCompat.create(0.25F, 0.35F, 0.25F, 1.0F);
    public final Interpolator shadowOutInterpolator = PathInterpolatorCompat.create(0.01F, 0.01F, 0.25F, 1.0F);
    public final float indicatorRadius; // 指示器的圆角半径
    public int normalColor; // tab普通状态颜色
    public int selectedColor; // tab选中状态颜色
    public int indicatorColor; // 指示器颜色
    public int uiModeNight;
    public boolean globalThemeApplied = false; // 是否应用全局主题
    public float normalTextSize; // tab普通状态的文本大小
    public float selectTextSize; // tab选中状态的文本大小

    public ValueAnimator selectShadowAnimator;
    public ValueAnimator unselectShadowAnimator;
    public ValueAnimator selectAnimator; // 选中状态动画
    public ValueAnimator unselectAnimator; // 非选中状态动画

    /**
     * Shared selection progress, 0 for unselected and 1 for selected. setSelected snaps it when
     * animation is off, SelectEndListener pins it at 1, and the animator update listeners change
     * it in between. applyTextColorAndScale clamps only a local copy, for the color.
     */
    public float animProgress = 0f;
    public int lineWidthOverride = 0; // 指示器宽度，适用于animType为1的动画
    public int indicatorHeight = 0; // 指示器的高度
    public int indicatorOffsetY; // 指示器距离textView的距离
    public float textSelectedWidth; // 选中状态当前文本的宽度
    public float textNormalWidth; // 非选中状态当前文本的宽度
    public float currentTextWidth; // 当前显示文本的宽度
    public float textScale; // 当前文本的缩放比例
    public TextView textView;
    public int animType = 0; // 0为文字动画；1为指示器动画
    public float indicatorWidth; // 当前绘制的指示器宽度
    public float ambientCenterX; // 点光源动画中心x
    public float ambientCenterY; // 点光源动画中心y
    public float ambientLightHeight; // 点光源动画高度
    public float ambientTransitionX; // 点光源动画偏移量X
    public float ambientTransitionY; // 点光源动画偏移量Y
    public EffectDrawable ambientDrawable; // 点光源效果的渲染图
    public int ambientLightId; // 点光源id号
    public EffectDrawable borderDrawable; // 边框效果渲染
    /**
     * Only the values 100 and 200 are tested. onDraw draws the text-style indicator for 100, or
     * for 200 when isGreaterThanVos6_0 holds. getBaseY places the line differently for any value
     * other than 100 outside domestic style 16.
     */
    public int tabLayoutArea = 100;
    /**
     * Read from resources in the constructor. It is used as bottom padding, is added to the
     * measured height and is the end value of the shadow animators. A value of 0 keeps the shadow
     * animators from being created or started.
     */
    public float shadowOffset = 0;
    /**
     * drawIndicator uses this as the paint shadow radius when the new ambient light is not
     * supported. setSelected(false) resets it to 0 when it cancels the shadow animators.
     */
    public float shadowLayerRadius = 0;
    /**
     * Starts true, so the constructor adds the shadow padding. setCollapsingTabLayout(false)
     * switches to the expanded indicator height and padding, and onMeasure then uses a fixed
     * height resource.
     */
    public boolean collapsingTabLayout = true;

    /**
     * Field initializers run before the constructor body, so the constructor can still turn this
     * off for a global theme or for a ROM without domestic style 16.
     */
    public boolean lightEffectEnabled = VLightEffectUtils.getGlobalLightEffectEnabled(getContext()); // 是否开启点光源特效
    /**
     * Set through setSelected2. When it is false, setSelected jumps straight to the end state
     * without animating.
     */
    public boolean animationEnabled; // 选中状态切换时是否执行动画
    /**
     * Chooses between drawing the ambient and border drawables (true) and a paint shadow layer
     * (false) in drawIndicator.
     */
    public final boolean newAmbientLight;
    public TabStartOverListener startOverCallback; // 选中状态回调；

    /**
     * setIndicatorColor and updateIndicatorPositions fill both entries with the indicator color.
     * onConfigurationChanged reuses whatever they last held.
     */
    public final int[] tmpColors = new int[2];
    /**
     * After construction this refers to ambientColorsNight or ambientColorsDay itself, so changing
     * the mode only swaps which array is passed as the color stop values.
     */
    public float[] ambientColors = new float[]{0.3f, 0.2f};
    public final float[] ambientColorsNight = new float[]{0.5f, 0.3f}; // 点光源颜色切换,夜间模式
    public final float[] ambientColorsDay = new float[]{0.3f, 0.2f}; // 点光源颜色切换,日间模式
    public final float[] ambientPositions = new float[]{0f, 1f}; // 点光源颜色分布
    /**
     * Supplied by setInnerBorderEffectColors and handed to the border drawable's setGradient; it
     * stays null until set.
     */
    public int[] innerBorderColors;

    // 构造方法
    public VTabItemStartOverImpl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VTabItemStartOverImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        newAmbientLight = VLightEffectUtils.isSupportNewAmbientLight();
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        contextBridge = ResMapManager.byRomVer(context);
        // Overseas style needs both an overseas device and a ROM without domestic style 16. It
        // sets a minimum height below, starts the animType 1 indicator at x 0, and makes onMeasure
        // re-measure text widths.
        overseasStyle = !VRomVersionUtils.isDomesticStyle16(contextBridge) && VReflectionUtils.isOverSeas();
        // Masking uiMode keeps only the night bits. These are compared with UI_MODE_NIGHT_YES here
        // and in onConfigurationChanged to pick the ambient colors.
        int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        uiModeNight = nightMode;
        if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            ambientColors = ambientColorsNight;
        } else {
            ambientColors = ambientColorsDay;
        }
        globalThemeApplied = VGlobalThemeUtils.isApplyGlobalTheme(context);
        contextBridge = ResMapManager.byRomVer(context);
        if (globalThemeApplied) {
            lightEffectEnabled = false;
        }

        // Text sizes are stored in pixels and their ratio sets the selected scale, e.g. sizes of
        // 40 and 50 px give a scale of 1.25 at full progress.
        normalTextSize = getResources().getDimensionPixelOffset(R.dimen.torviria_vtablayout_item_normal_text_size);
        selectTextSize = getResources().getDimensionPixelOffset(R.dimen.torviria_vtablayout_item_select_text_size);

        indicatorRadius = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_item_indicator_radius_rom16_0);
        shadowOffset = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_item_indicator_shadow_rom16_0);
        // On domestic style 16 the shadow offset becomes bottom padding, because
        // collapsingTabLayout is still true at this point. On other ROMs the light effect is
        // switched off.
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            if (collapsingTabLayout) {
                setPadding(0, 0, 0, (int) (shadowOffset));
            }
        } else {
            lightEffectEnabled = false;
        }
        indicatorHeight = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_item_indicator_height_rom13_0);
        // The stroke width matters only for the drawLine path; drawRoundRect sizes the bar from
        // indicatorHeight directly.
        indicatorPaint.setStrokeWidth(indicatorHeight);
        indicatorColor = ColorUtils.getColor(contextBridge, R.color.torviria_vtablayout_item_indicator_color_rom13_0);
        indicatorPaint.setColor(indicatorColor);
        indicatorOffsetY = getResources().getDimensionPixelOffset(R.dimen.torviria_vtablayout_item_indicator_offset);
        // FrameLayout skips onDraw by default, so this call is needed for the indicator to be
        // painted.
        setWillNotDraw(false);
        if (overseasStyle) {
            // The integer resource holds a dp value, which is converted to pixels here.
            int minHeight = VPixelUtils.dp2Px(contextBridge, VResUtils.getInteger(contextBridge, R.integer.tab_sub_height_vos5_0));
            setMinimumHeight(minHeight);
        }
    }


    @Override
    public final void onDraw(Canvas canvas) {
        float indicatorHeightY = getBaseY();
        // The text animation draws only for area 100, or for area 200 when isGreaterThanVos6_0
        // holds. animType 1 draws for any area, and any other combination draws nothing.
        if (animType == 0 && (tabLayoutArea == 100 || tabLayoutArea == 200 && VRomVersionUtils.isGreaterThanVos6_0(contextBridge))) {
            float indicatorLeft = textView.getLeft();
            float indicatorRight;
            if (isSelected()) {
                // While selecting, the right end moves toward the full selected width, e.g. a 200
                // px selected width at progress 0.5 puts the right end at 100.
                indicatorRight = textSelectedWidth * animProgress;
                indicatorPaint.setAlpha(255);
            } else {
                // When unselected, the length follows the scaled text width but is capped by the
                // text view's content width. The alpha fades with progress, so the line disappears
                // as the unselect animator runs toward 0.
                indicatorRight = Math.min(textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight(), textSelectedWidth * textScale);
                indicatorPaint.setAlpha((int) (255 * animProgress));
            }
            if (VRomVersionUtils.isDomesticStyle16(contextBridge)) {
                drawIndicator(canvas, indicatorLeft, indicatorRight, indicatorHeightY);
            } else {
                canvas.drawLine(indicatorLeft, indicatorHeightY, indicatorRight, indicatorHeightY, indicatorPaint);
            }
        } else if (animType == 1) {
            // A positive setLineWidth value overwrites textNormalWidth itself, and it stays that
            // way until updateTextMetrics measures again.
            if (lineWidthOverride > 0) {
                textNormalWidth = lineWidthOverride;
            }
            // The line is centred under the text view, or starts at 0 for overseas style. For
            // example, a 300 px view with a 100 px line starts at 100 and, while selecting, ends
            // at 100 + 100 × progress.
            float indicatorLeft = overseasStyle ? 0 : (textView.getWidth() - textNormalWidth) / 2.0f;
            float indicatorRight = isSelected() ? indicatorLeft + textNormalWidth * animProgress : indicatorLeft + textNormalWidth; // 起始位置保持不变，动画结束位置改变
            int alpha = isSelected() ? 255 : (int) (255 * animProgress);
            indicatorPaint.setAlpha(alpha);
            if (VRomVersionUtils.isDomesticStyle16(contextBridge)) {
                drawIndicator(canvas, indicatorLeft, indicatorRight, indicatorHeightY);
            } else {
                canvas.drawLine(indicatorLeft, indicatorHeightY, indicatorRight, indicatorHeightY, indicatorPaint);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size can move the text's baseline, so color, scale and pivots are applied again.
        applyTextColorAndScale();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain a view with the id tab_text; every later use of
        // textView depends on this lookup.
        textView = findViewById(R.id.tab_text);
        // Colors start from the text's ColorStateList for the enabled and enabled-selected states.
        // Resource colors and then global theme colors override them, in that order.
        normalColor = textView.getTextColors().getColorForState(ENABLED_STATE_SET, textView.getCurrentTextColor());
        selectedColor = textView.getTextColors().getColorForState(ENABLED_SELECTED_STATE_SET, textView.getCurrentTextColor());
        if (VRomVersionUtils.isDomesticStyle16(contextBridge)) {
            selectedColor = VResUtils.getColor(contextBridge, R.color.torviria_vtablayout_item_select_color_rom16_0);
            setClipChildren(false);
        }
        normalColor = VResUtils.getColor(contextBridge, R.color.torviria_vtablayout_item_normal_color_rom13_0);
        if (globalThemeApplied) {
            int menuIdentifier = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, "text_menu_color", "color", "vivo");
            selectedColor = VResUtils.getColor(contextBridge, menuIdentifier);
            int titleIdentifier = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, "vigour_tmbsel_text_color_light", "color", "vivo");
            normalColor = VResUtils.getColor(contextBridge, titleIdentifier);
            int indicatorIdentifier = VGlobalThemeUtils.getGlobalIdentifier(contextBridge, "title_btn_text_defualt_normal_light", "color", "vivo");
            indicatorColor = VResUtils.getColor(contextBridge, indicatorIdentifier);
        }
        VTextWeightUtils.setTextWeight65(textView);
        textView.addTextChangedListener(new TextChangeWatcher(2, this));
        textView.setEllipsize(TextUtils.TruncateAt.END); //显示省略号
        // post queues the task on the view's message queue, so it runs after inflation has
        // returned.
        post(new DelayedTask(0, this));
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (textView != null) {
            int measuredHeight = getMeasuredHeight();
            // Example: a measured height of 100 with scaleY 1.2, offset 4, indicator height 6 and
            // shadow 8 gives 120 + 4 + 6 + 8 = 138.
            int mainTitleHeight = (int) ((float) measuredHeight * textView.getScaleY()) + indicatorOffsetY + indicatorHeight + (int) shadowOffset;
            if (!collapsingTabLayout) {
                mainTitleHeight = VResUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_vtablayout_coordinator_main_height_rom16_0);
            }
            // Later assignments win: animType 1 overrides the expanded height, which in turn
            // overrides the computed height.
            if (animType == 1) {
                mainTitleHeight = VPixelUtils.dp2Px(contextBridge, VResUtils.getInteger(contextBridge, R.integer.tab_sub_height_rom16_0));
            }
            setMeasuredDimension(getMeasuredWidth(), mainTitleHeight);
        }
        // Overseas style re-measures the text widths on every measure pass.
        if (overseasStyle) {
            updateTextMetrics();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Without an ambient drawable nothing is recolored and uiModeNight is not updated, so the
        // next change is compared with the older mode.
        if (ambientDrawable != null) {
            int changedNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (uiModeNight != changedNightMode) {
                if (changedNightMode == Configuration.UI_MODE_NIGHT_YES) {
                    ambientColors = ambientColorsNight;
                } else {
                    ambientColors = ambientColorsDay;
                }
                uiModeNight = changedNightMode;
                ambientDrawable.addColorStops(ambientLightId, tmpColors, ambientColors, ambientPositions);
            }
        }
    }

    @Override
    public final void setSelected2(boolean animEnable) {
        // Only records whether the next setSelected call animates; it does not change the
        // selection itself.
        animationEnabled = animEnable;
    }

    // 选中状态回调
    @Override
    public void setSelected(boolean selected) {
        // Repeated calls with the current state are ignored, so the callback and the animators
        // fire only on real transitions.
        if (selected == isSelected()) {
            return;
        }
        TabStartOverListener listener = startOverCallback;
        if (listener != null) {
            // The listener is called before any state changes, so isSelected() still reports the
            // old state inside it.
            listener.onStartOver(this);
        }
        float version = VRomVersionUtils.getMergedRomVersion(contextBridge);
        // Weight changes only when the merged ROM version is above 15, the text animation is used
        // and the device is not overseas. updateTextMetrics then re-measures the widths and resets
        // the minimum width.
        if (version > 15f && animType == 0 && !VRomVersionUtils.isOverSeas()) {
            setTextWeight(selected);
            updateTextMetrics();
        }
        textView.setSelected(selected);
        if (!animationEnabled) {
            // Both text animators are cancelled so that the snapped progress below is the final
            // value.
            Animator[] animators = new Animator[]{selectAnimator, unselectAnimator};
            for (Animator animator : animators) {
                if (animator != null && (animator.isStarted() || animator.isRunning())) {
                    animator.cancel(); // 停止属性动画
                }
            }
            animProgress = selected ? 1 : 0;
            applyTextColorAndScale();
            super.setSelected(selected);
            return;
        }
        if (selected) {
            // 不论首次非选->选，还是连续多次，只要选中状态，开启动画
            if (indicatorHeight > 0 && shadowOffset > 0 && lightEffectEnabled) {
                if (selectShadowAnimator == null) {
                    selectShadowAnimator = ValueAnimator.ofFloat(0, shadowOffset);
                    selectShadowAnimator.setInterpolator(shadowInInterpolator);
                    selectShadowAnimator.addUpdateListener(new TabItemAnimListener(this, 2)); // 阴影偏移
                }
                if (unselectShadowAnimator == null) {
                    unselectShadowAnimator = ValueAnimator.ofFloat(shadowOffset, 0);
                    unselectShadowAnimator.setInterpolator(shadowOutInterpolator);
                    unselectShadowAnimator.addUpdateListener(new TabItemAnimListener(this, 3)); // 阴影偏移
                }
            }
            if (selectAnimator == null) {
                selectAnimator = new ValueAnimator();
                selectAnimator.setInterpolator(enterInterpolator);
                selectAnimator.addUpdateListener(new TabItemAnimListener(this, 0));
                // Added once at creation, so a single SelectEndListener observes every later run.
                selectAnimator.addListener(new SelectEndListener());
            }
            // Cancelling a running unselect animation leaves only the select animation driving
            // progress.
            if (unselectAnimator != null && unselectAnimator.isRunning()) {
                unselectAnimator.cancel(); // 取消未结束的非选中动画
            }
            // The values are set again on each call, so a reselect always restarts from progress 0
            // rather than from where a cancelled run stopped.
            PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat("progress", 0f, 1f);
            selectAnimator.setValues(propertyValuesHolder);
            selectAnimator.setDuration(selectDuration); // 默认350
            selectAnimator.start(); // 启动属性动画

            // With the default timings the shadow grows from 0 to shadowOffset over 350 ms, while
            // the shrink waits 350 ms and then runs for 400 ms, ending 750 ms after selection.
            if (indicatorHeight > 0 && shadowOffset > 0 && lightEffectEnabled) {
                if (selectShadowAnimator != null) {
                    selectShadowAnimator.setDuration(unselectDuration);
                    selectShadowAnimator.start();
                }
                if (unselectShadowAnimator != null) {
                    unselectShadowAnimator.setStartDelay(unselectDuration); // 等展开阴影效果播放完毕
                    unselectShadowAnimator.setDuration(shadowDuration);
                    unselectShadowAnimator.start();
                }
            }
        } else {
            if (unselectAnimator == null) {
                unselectAnimator = new ValueAnimator();
                unselectAnimator.setInterpolator(enterInterpolator);
                unselectAnimator.addUpdateListener(new TabItemAnimListener(this, 1));
            }
            if (selectAnimator != null && selectAnimator.isRunning()) {
                selectAnimator.cancel();
            }
            // Any shadow that is still growing or waiting is stopped, and the radius is cleared so
            // an unselected tab draws no shadow.
            if (selectShadowAnimator != null && selectShadowAnimator.isRunning()) {
                selectShadowAnimator.cancel();
                shadowLayerRadius = 0;
            }
            if (unselectShadowAnimator != null) {
                unselectShadowAnimator.cancel();
                shadowLayerRadius = 0;
            }
            PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat("progress", 1f, 0f);
            unselectAnimator.setValues(propertyValuesHolder);
            // The unselect run also uses selectDuration; the two durations are equal after
            // setAnimationDuration.
            unselectAnimator.setDuration(selectDuration); // 默认350
            unselectAnimator.start();
        }
        // The View's own selected state changes last, which also refreshes its drawable state and
        // invalidates it.
        super.setSelected(selected);
    }

    public void setCollapsingTabLayout(boolean collapsingTabLayout) {
        this.collapsingTabLayout = collapsingTabLayout;
        // Only the false case does anything. Setting true afterwards just stores the flag and
        // keeps the expanded padding and indicator height.
        if (!collapsingTabLayout) {
            indicatorHeight = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_item_indicator_expand_height_rom_16_0);
            int bottom = 0;
            // Extra bottom padding is added only for overseas devices on domestic style 16.
            // Otherwise the padding is 0, which drops the shadow padding set in the constructor.
            if (VReflectionUtils.isOverSeas() && VRomVersionUtils.isDomesticStyle16(contextBridge)) {
                bottom = VPixelUtils.dp2Px(contextBridge, VResUtils.getInteger(contextBridge, R.integer.tab_main_title_start_over_padding_bottom));
            }
            setPadding(0, 0, 0, bottom);
            indicatorHeight = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_item_indicator_expand_height_rom_16_0);
            setIndicatorHeight(indicatorHeight);
            applyTextColorAndScale();
        }
    }

    @Override
    public final void setScrollOffset(float normalTextSize, float selectTextSize) {
        // Both sizes are replaced, and the widths are measured again before the scale is
        // reapplied, because the scale reads both the sizes and the measured widths.
        this.normalTextSize = normalTextSize;
        this.selectTextSize = selectTextSize;
        updateTextMetrics();
        applyTextColorAndScale();
    }

    private void setTextWeight(boolean selected) {
        // Selected text uses weight 70 and unselected text uses 60.
        if (selected) {
            VTextWeightUtils.setTextWeightRom14(textView, 70);
        } else {
            VTextWeightUtils.setTextWeightRom14(textView, 60);
        }
    }

    // 返回文本视图
    @Override
    public TextView getTextView() {
        return textView;
    }


    // 无图标视图
    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public void setText(CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setIcon(Drawable icon) {
    }

    @Override
    public void setColors(ColorStateList colorStateList) {
        // As in onFinishInflate, states missing from the list fall back to the current text color.
        // textView must already be inflated.
        normalColor = colorStateList.getColorForState(ENABLED_STATE_SET, textView.getCurrentTextColor());
        selectedColor = colorStateList.getColorForState(ENABLED_SELECTED_STATE_SET, textView.getCurrentTextColor());
        applyTextColorAndScale();
    }

    @Override
    public void setFollowNightSystemColor(boolean follow) {
    }

    @Override
    public void setFollowSystemColor(boolean follow) {
    }

    @Override
    public void setIndicatorColor(int color) {
        indicatorColor = color;
        if (ambientDrawable != null) {
            // Both color entries get the new color before the stops are resent with the current
            // day or night values.
            tmpColors[1] = color;
            tmpColors[0] = color;
            ambientDrawable.addColorStops(ambientLightId, tmpColors, ambientColors, ambientPositions);
        }
        indicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    @Override
    public void setIndicatorOffsetY(int offsetY) {
        indicatorOffsetY = offsetY;
        invalidate();
    }

    public void setInnerBorderEffectColors(int... colors) {
        innerBorderColors = colors;
    }

    @Override
    public void setLightEffectEnable(boolean enable) {
        lightEffectEnabled = enable;
    }

    @Override
    public void setAnimationDuration(int duration) {
        // The shadow animators are not touched here; they take their durations from these fields
        // each time setSelected starts them.
        unselectDuration = duration;
        selectDuration = duration;
        if (selectAnimator != null) {
            selectAnimator.setDuration(duration);
        }
        if (unselectAnimator != null) {
            unselectAnimator.setDuration(duration);
        }
    }

    public void setTabLayoutAmbientLightId(int ambientLightId) {
        this.ambientLightId = ambientLightId;
    }

    @Override
    public void setTabLayoutArea(int area) {
        this.tabLayoutArea = area;
    }

    public EffectDrawable getTabLayoutAmbientDrawable() {
        return ambientDrawable;
    }

    public void setTabLayoutAmbientDrawable(EffectDrawable gradientDrawable) {
        this.ambientDrawable = gradientDrawable;
    }

    public EffectDrawable getTabLayoutBorderDrawable() {
        return borderDrawable;
    }

    public void setTabLayoutBorderDrawable(EffectDrawable borderDrawable) {
        this.borderDrawable = borderDrawable;
    }

    @Override
    public void setAnimType(int animType) {
        this.animType = animType;
        // animType 1 shrinks the light geometry to 75%, e.g. a 40 px light height becomes 30 px.
        float sizeScale = animType == 0 ? 1 : 0.75F;
        ambientLightHeight = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_ambient_light_height) * sizeScale;
        ambientTransitionX = VResUtils.getInteger(contextBridge, R.integer.tab_effect_transition_x) * sizeScale;
        ambientTransitionY = VResUtils.getInteger(contextBridge, R.integer.tab_effect_transition_y) * sizeScale;
    }

    public void setStartOverEffectCallback(TabStartOverListener tabBarEffectCallback) {
        this.startOverCallback = tabBarEffectCallback;
    }

    @Override
    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        // The stroke width is kept in step so the drawLine path matches the rounded-rectangle
        // path.
        indicatorPaint.setStrokeWidth(indicatorHeight);
        invalidate();
    }

    public void setLineWidth(int lineWidth) {
        // Only the animType 1 drawing reads this. A value of zero or less keeps the measured
        // width.
        lineWidthOverride = lineWidth;
        invalidate();
    }

    public final void applyTextColorAndScale() {
        float progress = animProgress;
        int startColor = normalColor;
        int endColor = selectedColor;
        // The clamped copy in progress is used only for the color; the scale and width below use
        // the raw animProgress.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 1) {
            progress = 1;
        }
        // Each channel is unpacked from ARGB, e.g. 0xFF336699 gives alpha 255, red 51, green 102
        // and blue 153.
        float startAlpha = startColor >> 24 & 0xFF;
        float startRed = startColor >> 16 & 0xFF;
        float startGreen = startColor >> 8 & 0xFF;
        float startBlue = startColor & 0xFF;
        float endRed = endColor >> 16 & 0xFF;
        float endGreen = endColor >> 8 & 0xFF;
        float endBlue = endColor & 0xFF;
        float a = x_2.a(endColor >> 24 & 0xFF, startAlpha, progress, startAlpha);
        float r = x_2.a(endRed, startRed, progress, startRed);
        float g = x_2.a(endGreen, startGreen, progress, startGreen);
        float b = x_2.a(endBlue, startBlue, progress, startBlue);
        // The four results from x_2.a are rounded and packed back into one ARGB int.
        int color = Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
        textView.setTextColor(color);

        if (animType == 0) {
            // 按进度缩放文本
            textScale = 1 + (selectTextSize - normalTextSize) / normalTextSize * animProgress;
            int baseline = textView.getBaseline();
            // A baseline of 0 or less leaves the previous vertical pivot in place.
            if (baseline > 0) {
                textView.setPivotY(baseline);
            }
            textView.setScaleX(textScale);
            textView.setScaleY(textScale);
            currentTextWidth = x_2.a(textSelectedWidth, textNormalWidth, animProgress, textNormalWidth);
            // For RTL text or an RTL layout the pivot is the right end of the current width;
            // otherwise it is 0.
            textView.setPivotX(VStringUtils.isTextRtl(textView) || VDisplayUtils.isRtl() ? currentTextWidth : 0); // 设置pivotX
            // The minimum width follows the current width, and requestLayout below applies it.
            textView.setMinWidth((int) currentTextWidth);
        }
        requestLayout();
    }

    public final void updateTextMetrics() {
        VTabLayout.disableFLayout(textView);
        if (animType == 0) {
            if (VRomVersionUtils.getMergedRomVersion(contextBridge) > 15f && !VRomVersionUtils.isOverSeas()) {
                // The weight is forced to the unselected value first, so both widths are measured
                // at the same weight.
                setTextWeight(false);
            }
            // The paint is set to the selected size only for measuring and is left at the normal
            // size. Each width is capped by the max width, e.g. text measuring 200 px with a max
            // width of 150 stores 150.
            textView.getPaint().setTextSize(selectTextSize);
            float measureWidth = textView.getPaint().measureText(textView.getText().toString());
            textSelectedWidth = Math.min(measureWidth, textView.getMaxWidth());
            textView.getPaint().setTextSize(normalTextSize);
            measureWidth = textView.getPaint().measureText(textView.getText().toString());
            textNormalWidth = Math.min(measureWidth, textView.getMaxWidth());
            // The minimum width matches the current state's width, so layout does not jump before
            // the next scale update.
            textView.setMinWidth((int) (isSelected() ? textSelectedWidth : textNormalWidth));
        }
        requestLayout();
    }

    private float getBaseY() {
        float yPosition;
        // There are three placements. Outside area 100 and without domestic style 16, the line's
        // centre sits half its height above the view bottom. Domestic style 16 uses the text
        // bottom plus the offset. Otherwise the centre is placed lower, e.g. text bottom 80,
        // offset 4 and height 6 give 80 + 4 + 3 + 1 = 88.
        if (tabLayoutArea != 100 && !VRomVersionUtils.isDomesticStyle16(contextBridge)) {
            yPosition = getBottom() - (indicatorHeight / 2.0f); // 调整到下边缘，即当前视图的底边
        } else if (VRomVersionUtils.isDomesticStyle16(contextBridge)) {
            yPosition = textView.getBottom() + indicatorOffsetY;
        } else {
            yPosition = textView.getBottom() + indicatorOffsetY + (indicatorHeight / 2.0f) + 1;
        }
        return yPosition;
    }

    public static final int DEFAULT_ANIM_TYPE = 0;

    // 移除自身及父视图的裁剪
    public static void disableClipping(VTabItemStartOverImpl tab) {
        // Clipping is turned off for the tab and its direct parent only; higher ancestors keep
        // their clipping.
        tab.setClipToPadding(false);
        tab.setClipChildren(false);
        ViewParent parent = tab.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).setClipToPadding(false);
            ((ViewGroup) parent).setClipChildren(false);
        }
    }

    // 更新点光源及边框效果的位置和大小
    public static void updateIndicatorPositions(VTabItemStartOverImpl tab) {
        float indicatorRight;
        float indicatorLeft;
        // A static method that reads and writes the fields of the tab passed in.
        EffectDrawable gradientDrawable = tab.ambientDrawable;
        float[] innerBorderColors = tab.ambientPositions;
        int[] tmpColors = tab.tmpColors;
        if (gradientDrawable != null) {
            // The color stops are refreshed with the indicator color before the spotlight is
            // placed.
            tmpColors[0] = tmpColors[1] = tab.indicatorColor;
            gradientDrawable.addColorStops(tab.ambientLightId, tmpColors, tab.ambientColors, innerBorderColors);
        }
        if (tab.textView != null) {
            indicatorLeft = tab.textView.getLeft();
            // This is the same span as the selected text-style indicator in onDraw, so it depends
            // on the current animProgress.
            indicatorRight = tab.textSelectedWidth * tab.animProgress;

            // 确定指示条的具体起点
            float[] colors = {indicatorLeft, indicatorRight};
            // Domestic style 16 applies the same 10% inset and maximum-width cap as drawIndicator,
            // so the light follows the drawn bar.
            if (VRomVersionUtils.isDomesticStyle16(tab.contextBridge)) {
                float width = colors[1] - colors[0];
                colors[0] = colors[0] + width * 0.1f;
                colors[1] = colors[1] - width * 0.1f;
                // 仅对文字动画有效
                if (tab.animType == 0) {
                    int maxSubIndicatorWidth = VResUtils.getDimensionPixelSize(tab.contextBridge, R.dimen.torviria_vtablayout_item_subtitle_indicator_max_width_rom16_0);
                    float actualWidth = colors[1] - colors[0];
                    if (actualWidth > maxSubIndicatorWidth) {
                        colors[0] = x_2.B(actualWidth, maxSubIndicatorWidth, 2.0F, colors[0]);
                        colors[1] = maxSubIndicatorWidth + colors[0];
                    }
                }
            }
            // A reversed span is replaced by one 0.5 px wide, so the width v below stays positive.
            if (colors[1] < colors[0]) {
                colors[1] = colors[0] + 0.5f;
            }
            // 确定指示条的长度
            float v = colors[1] - colors[0];
            if (tab.ambientDrawable != null) {
                float baseY = tab.getBaseY();
                // The X centre is the span's midpoint plus the transition offset, e.g. 10..90 with
                // an offset of 5 gives 55. The Y centre adds half the indicator height to
                // getBaseY.
                tab.ambientCenterX = colors[0] + (v / 2f) + tab.ambientTransitionX;
                tab.ambientCenterY = (baseY) + tab.indicatorHeight / 2f + tab.ambientTransitionY;
                EffectDrawable borderDrawable = tab.ambientDrawable;
                EffectDrawable egs = borderDrawable;
                egs.addColorStops(tab.ambientLightId, tmpColors, tab.ambientColors, innerBorderColors);
                // indicatorWidth is the value last stored by drawIndicator, not the span computed
                // here.
                egs.addSpotlight(tab.indicatorWidth, tab.ambientLightHeight, tab.ambientCenterX, tab.ambientCenterY, tab.ambientLightId);
            }
            if (tab.borderDrawable != null) {
                // The border positions come from the last drawn width and height, and the local
                // now holds these positions instead of ambientPositions.
                innerBorderColors = VLightEffectUtils.calculatePositions(tab.indicatorWidth, tab.indicatorHeight);
                EffectDrawable borderDrawable2 = tab.borderDrawable;
                EffectDrawable borderDis = borderDrawable2;
                borderDis.setGradient(innerBorderColors, tab.innerBorderColors);
                borderDis.setBorderRadius(tab.indicatorRadius, tab.indicatorRadius);
            }
        }
    }

    public final void drawIndicator(Canvas canvas, float left, float right, float centerY) {
        if (VRomVersionUtils.isDomesticStyle16(contextBridge)) {
            // 指示器长度两端各收窄10%
            float length = right - left;
            // A 100 px span starting at 0 loses 10 px at each end, giving 10..90 and a width of
            // 80. If the maximum is 60, right becomes left + 60 and indicatorWidth 60.
            float error = length * 0.1f;
            left = left + error;
            right = right - error;
            // 指示器限宽
            int maxIndicatorWidth = VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_vtablayout_item_subtitle_indicator_max_width_rom16_0);
            // Stored for updateIndicatorPositions and for sizing the border drawable below.
            indicatorWidth = right - left;
            if (indicatorWidth > maxIndicatorWidth) {
                left = x_2.B(indicatorWidth, maxIndicatorWidth, 2.0F, left);
                right = left + maxIndicatorWidth;
                indicatorWidth = maxIndicatorWidth;
            }
            // A zero or reversed span, such as progress 0 while selecting, draws neither the bar
            // nor either effect.
            if (right <= left) {
                return;
            }
            // Ambient light is drawn under the bar and the border over it, and only for a selected
            // tab when the new ambient light is supported.
            if (ambientDrawable != null && isSelected() && newAmbientLight) {
                ambientDrawable.draw(canvas);
            }
            if (!newAmbientLight) {
                // Without the new ambient light, a paint shadow of radius shadowLayerRadius in the
                // indicator color is used instead.
                indicatorPaint.setShadowLayer(shadowLayerRadius, 0, 0, indicatorColor);
            }
            canvas.drawRoundRect(left, centerY - indicatorHeight / 2f, right, centerY + indicatorHeight / 2f, indicatorRadius, indicatorRadius, indicatorPaint);
            if (borderDrawable != null && isSelected() && newAmbientLight) {
                // The border is drawn with the bar's top-left as its origin, and the saved count
                // restores the canvas afterwards.
                int saveCount = canvas.save();
                canvas.translate(left, centerY - indicatorHeight / 2f);
                EffectDrawable gradientDrawable = borderDrawable;
                EffectDrawable borderDrawable = gradientDrawable;
                borderDrawable.setBorderSize((int) indicatorWidth, indicatorHeight);
                borderDrawable.draw(canvas);
                canvas.restoreToCount(saveCount);
            }
        } else {
            canvas.drawRoundRect(left, centerY - indicatorHeight / 2f, right, centerY + indicatorHeight / 2f, indicatorRadius, indicatorRadius, indicatorPaint);
        }
    }

    /**
     * When the select animation runs to its end (not cancelled by an unselect), settles the text
     * and indicator at full progress and places the light effects there.
     */
    public final class SelectEndListener extends AnimatorListenerAdapter {
        /**
         * ValueAnimator.cancel also calls onAnimationEnd, so without this flag a cancelled select
         * would still snap to full progress.
         */
        private boolean cancelled;

        @Override
        public void onAnimationStart(Animator animation) {
            cancelled = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            cancelled = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The end step is also skipped when the tab is no longer selected by the time the end
            // callback arrives.
            if (cancelled || !isSelected()) {
                return;
            }
            animProgress = 1f;
            applyTextColorAndScale();
            // Light positions are computed once, at the settled state.
            updateIndicatorPositions(VTabItemStartOverImpl.this);
            invalidate();
        }
    }
}
