/*
 * Static view utilities, centred on an animated press effect. setPressFeedback tags a view with
 * animation type 2 and installs the one shared PressFeedbackTouchListener unless reflection finds
 * an OnTouchListener already set. On ACTION_DOWN that listener shrinks and fades the view toward
 * the tagged or default scale and alpha; ACTION_UP and ACTION_CANCEL call animateRelease, which
 * animates back to 1.0. Press and release share state only through view tags holding two reusable
 * ValueAnimators and the press settings, and each side cancels the other's animator, taking over
 * its live values if it is still running. The rest builds state-based color lists and null-guarded
 * setters, many of which skip unchanged writes.
 */
package app.dalletec;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.settings.scroll.CommonUtils;

import com.torviria.core.R;

import java.lang.reflect.Field;

public class ViewHelper {
    /**
     * Cubic Bezier with control points (0.25, 0.45) and (0.3, 1): quick at first, then settling
     * into the end; set once on each press and release animator when it is created.
     */
    public static final Interpolator standardInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);
    public static final Interpolator emphasizedInterpolator = new PathInterpolator(0.33f, 0.1f, 0.67f, 1f);
    /**
     * One instance serves every view: it keeps no per-view fields and its constructor argument is
     * not stored, since each view's animators and settings live in that view's tags.
     */
    public static  PressFeedbackTouchListener feedbackTouchListener = new PressFeedbackTouchListener(true);
    public static boolean feedbackEnabled = true;
    /** False once View.setTransitionAlpha turned out to be missing; setAlpha is used then. */
    public static boolean transitionAlphaSupported = true;

    /**
     * mutate() gives the drawable its own state so the tint does not spread to other drawables
     * loaded from the same resource; the mutated drawable is returned, and null input returns
     * null.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode mode) {
        if (drawable == null) return null;
        // 获取原始Drawable的mutable副本（避免影响共享的原始状态）
        Drawable wrapDrawable = drawable.mutate();
        // 直接对mutable副本设置着色
        wrapDrawable.setTintList(colorStateList);
        wrapDrawable.setTintMode(mode);
        return wrapDrawable;
    }

    /**
     * Returns the view to scale 1.0 and alpha 1.0 from wherever the press left it. A view that is
     * no longer pressable (disabled or not clickable) gets duration 0 and snaps back at once;
     * otherwise the duration comes from the up-duration tag through CommonUtils.asInt, with 250 as
     * the second argument.
     */
    public static void animateRelease(View view) {
        // 1. 获取当前最新的配置（从View Tag）
        long duration = isPressable(view)
                ? CommonUtils.asInt(getViewTag(view, R.id.torviria_vcore_viewtouchlistener_up_animator_duration_time_rom14), 250)
                : 0;
        // Same tag keys and the same fallbacks (type 2, scale 0.90, alpha 0.3) as ACTION_DOWN in
        // onTouch, so a release with no tags set reverses exactly the press that was played.
        Object downAnimObj = getViewTag(view, R.id.torviria_vcore_viewtouchlistener_down_animator_rom14);
        Object upAnimObj = getViewTag(view, R.id.torviria_vcore_viewtouchlistener_up_animator_rom14);
        Object animTypeObj = getViewTag(view, R.id.torviria_vcore_viewtouchlistener_animType_rom14);
        Object scaleObj = getViewTag(view, R.id.torviria_vcore_viewtouchlistener_scale_rom14);
        Object alphaObj = getViewTag(view, R.id.torviria_vcore_viewtouchlistener_alpha_rom14);

        // 2. 提取动画实例
        ValueAnimator downAnimator = downAnimObj instanceof ValueAnimator ? (ValueAnimator) downAnimObj : null;
        ValueAnimator upAnimator = upAnimObj instanceof ValueAnimator ? (ValueAnimator) upAnimObj : null;

        // 3. 提取配置值（确保与按下时一致）
        int animType = animTypeObj instanceof Integer ? (int) animTypeObj : 2;
        float pressScale = scaleObj instanceof Float ? (float) scaleObj : 0.90f;
        float pressAlpha = alphaObj instanceof Float ? (float) alphaObj : 0.3f;

        // 4. 抬起动画的初始值（默认取按下状态的值）
        float currentScaleX = pressScale;
        float currentScaleY = pressScale;
        float currentAlpha = pressAlpha;

        // 若按下动画在运行，立即取消并同步逻辑位置
        if (downAnimator != null) {
            // A release during the 200 ms press starts from the shrink's live values, not the
            // pressed target: lifting early leaves scale somewhere between 1.0 and 0.90, and
            // starting at 0.90 would make the view jump smaller first. A finished press already
            // sits at the pressed values, so those defaults hold.
            if (downAnimator.isRunning()) {
                currentScaleX = (float) downAnimator.getAnimatedValue("scaleX");
                currentScaleY = (float) downAnimator.getAnimatedValue("scaleY");
                currentAlpha = (float) downAnimator.getAnimatedValue("alpha");
                downAnimator.cancel();
            }
            // Listeners are cleared even when the animator already finished, so the stored
            // instance keeps no updater from this press when the next ACTION_DOWN reuses it.
            downAnimator.removeAllUpdateListeners();
            downAnimator.removeAllListeners();
        }

        // 5. 停止可能冲突的上一次抬起动画
        if (upAnimator != null) {
            // An earlier release still running is cancelled so two animators never drive the view
            // together; its values are not read, and the new release starts from the press values
            // found above.
            if (upAnimator.isRunning()) {
                upAnimator.cancel();
            }
            upAnimator.removeAllUpdateListeners();
            upAnimator.removeAllListeners();
        }

        // 6. 初始化抬起动画（若未存在）
        if (upAnimator == null) {
            // Created once per view on the first release and kept in the tag; the next ACTION_DOWN
            // reads its live values if it is still running.
            upAnimator = new ValueAnimator();
            upAnimator.setInterpolator(standardInterpolator);
            // 保存到View Tag，为下次复用
            setViewTag(view, R.id.torviria_vcore_viewtouchlistener_up_animator_rom14, upAnimator);
        }

        // 7. 配置动画参数并启动（抬起时缩放/透明度恢复到正常状态：1.0f）
        upAnimator.setDuration(duration);
        upAnimator.removeAllUpdateListeners(); // 避免旧监听器残留
        upAnimator.addUpdateListener(new ViewScaleAlphaUpdater(animType,view));
        // scaleX, scaleY and alpha are the keys ACTION_DOWN reads back with getAnimatedValue, and
        // the press animator uses the same three, so all must stay spelled alike.
        upAnimator.setValues(
                PropertyValuesHolder.ofFloat("scaleX", currentScaleX, 1.0f),  // 抬起回到正常缩放
                PropertyValuesHolder.ofFloat("scaleY", currentScaleY, 1.0f),
                PropertyValuesHolder.ofFloat("alpha", currentAlpha, 1.0f)     // 抬起回到正常透明度
        );
        upAnimator.start();
    }
    /**
     * Scales the color's existing alpha instead of replacing it, truncating: opaque 255 at 0.30
     * gives 76 (76.5 cut down), while alpha 128 at 0.5 gives 64.
     */
    public static int withAlpha(int color, float alphaPercent) {
        int alpha = (int) (alphaPercent * Color.alpha(color));
        return Color.argb(alpha,
                Color.red(color),
                Color.green(color),
                Color.blue(color)
        );
    }

    // 构建状态颜色列表（按优先级）
    public static ColorStateList buildColorStateList(
            int focusedColor,
            int disabledColor,
            int pressedColor,
            int selectedOrActivatedColor,
            int defaultColor
    ) {
        // ColorStateList uses the first spec in stateList that a view's state matches, so array
        // order is the priority: a view both selected and focused gets selectedOrActivatedColor.
        // Colors are tied to specs by index here, so reordering stateList needs the same change in
        // these branches; index 5 gets defaultColor.
        int[] colors = new int[stateList.length];
        for (int i = 0; i < stateList.length; i++) {
            // 根据状态分配颜色
            if (i == 0) { // PRESSED
                colors[i] = pressedColor;
            } else if (i == 1 || i == 2) { // SELECTED 或 ACTIVATED
                colors[i] = selectedOrActivatedColor;
            } else if (i == 3) { // FOCUSED
                colors[i] = focusedColor;
            } else if (i == 4) { // DISABLED
                colors[i] = disabledColor;
            } else { // 默认
                colors[i] = defaultColor;
            }
        }
        return new ColorStateList(stateList, colors);
    }

    /**
     * -state_enabled matches any view that is not enabled, and the empty spec matches every state,
     * so it must stay last or it would hide every entry after it.
     */
    public static final int[][] stateList = {
            {android.R.attr.state_pressed},    // 1. 按压（最高优先级）
            {android.R.attr.state_selected},   // 2. 选中
            {android.R.attr.state_activated},  // 3. 激活
            {android.R.attr.state_focused},    // 4. 聚焦
            {-android.R.attr.state_enabled},   // 5. 禁用
            new int[]{}                        // 6. 默认（兜底）
    };

    // 生成状态颜色列表：默认状态为原色，其余状态为30%透明度的原色
    public static ColorStateList buildDisabledColorStateList(int baseColor) {
        // For opaque 0xFF2196F3 this gives 0x4C2196F3 (alpha 76) for pressed, selected, activated,
        // focused and disabled alike, leaving only the default state at full color.
        int grayColor =withAlpha(baseColor, 0.30f);
        // 非默认状态下颜色固定，复用通用方法
        return buildColorStateList(grayColor, grayColor, grayColor, grayColor, baseColor);
    }
    /**
     * 通过 Context 向上查找所属的 Activity
     */
    public static Activity findActivity(Context context) {
        // 循环向上遍历 Context 的父级，直到找到 Activity 或到达顶端
        while (context instanceof ContextWrapper) {
            // Activity is itself a ContextWrapper, so it is tested inside the loop before
            // unwrapping; the walk returns null once a context is not a wrapper, for example after
            // unwrapping an Application, and at once for a null context.
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * A null view and a missing tag both give null; callers then fall back through instanceof
     * checks, so a tag of the wrong type acts as missing too.
     */
    public static Object getViewTag(View view, int tagId) {
        if (view == null) {
            return null;
        }
        return view.getTag(tagId);
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isPressable(View view) {
        // 判空：视图为null或禁用时，不应响应按下
        boolean enabledOrNo =  (view != null && view.isEnabled());
        // 点击能力：视图还需可点击
        boolean clickOrNo = true;
        // Clickability is asked only of a non-null, enabled view; for a null or disabled view the
        // true default is discarded by the && below and the result is false.
        if(enabledOrNo){
            clickOrNo =  view.isClickable() ;
        }
        return enabledOrNo && clickOrNo ;
    }

    public static boolean isVisible(View view) {
        if (view == null) {
            return false;
        }
        return view.getVisibility() == View.VISIBLE;
    }

    public static <T extends View> void setViewBackground(T view, Drawable drawable) {
        if (view == null) return;
        view.setBackground(drawable);
    }

    public static <T extends View> void setViewBackgroundTint(T view, ColorStateList tint) {
        if (view == null || tint == null) return;
        // Compares instances with ==, so a different ColorStateList holding the same colors is
        // still applied; SRC_IN is set with each new tint.
        if (view.getBackgroundTintList() == tint) return;
        view.setBackgroundTintList(tint);
        view.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * The animation-type tag is written before the null check, which setViewTag tolerates. View's
     * getListenerInfo is invoked through ReflectionUtils to see whether an OnTouchListener is
     * already set; if any reflective step comes back empty, touchListener stays null and the
     * shared listener is installed, replacing whatever the view had.
     */
    public static void setPressFeedback(View view) {
        setViewTag(view, R.id.torviria_vcore_viewtouchlistener_animType_rom14, 2);
        if (view == null) return;
        // 通过反射读取已设置的 OnTouchListener，已有时不覆盖
        Object listenerInfo = ReflectionUtils.invoke(view, "getListenerInfo", new Class[0], new Object[0]);
        Object touchListener = null;
        Field touchListenerField = null;
        if (listenerInfo != null) {
            Class<?> clazz = listenerInfo.getClass();
            // getDeclaredField sees only fields declared by that exact class, so the search climbs
            // superclasses until it finds mOnTouchListener or reaches Object with the field left
            // null.
            while (clazz != Object.class) {
                try {
                    touchListenerField = clazz.getDeclaredField("mOnTouchListener");
                    break;
                } catch (Exception e) {
                    clazz = clazz.getSuperclass();
                }
            }
        }
        if (touchListenerField != null) {
            touchListenerField.setAccessible(true);
            try {
                touchListener = touchListenerField.get(listenerInfo);
            } catch (Exception e) {
            }
        }
        // Also true when the field exists but holds null, so a view with no touch listener gets
        // the shared one.
        if (!(touchListener instanceof View.OnTouchListener)) {
            view.setOnTouchListener(feedbackTouchListener);
        }
    }

    /**
     * onTouch returns true for every action, consuming the whole gesture so the view's own touch
     * handling does not run; that is why ACTION_UP calls performClick itself.
     */
    public static class PressFeedbackTouchListener implements View.OnTouchListener {
        public PressFeedbackTouchListener(boolean isLeft) {
        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A view that is disabled or not clickable still has the gesture consumed, but
                    // no press animation starts.
                    if (!isPressable(v)) return true;
                    // --- 步骤1: 获取当前已存在的动画实例和配置 ---
                    Object downObj = getViewTag(v, R.id.torviria_vcore_viewtouchlistener_down_animator_rom14);
                    Object upObj = getViewTag(v, R.id.torviria_vcore_viewtouchlistener_up_animator_rom14);
                    //动画类型
                    Object animTypeObj = getViewTag(v, R.id.torviria_vcore_viewtouchlistener_animType_rom14);
                    Object scaleObj = getViewTag(v, R.id.torviria_vcore_viewtouchlistener_scale_rom14);
                    Object alphaObj = getViewTag(v, R.id.torviria_vcore_viewtouchlistener_alpha_rom14);

                    ValueAnimator downAnimator = null;
                    if (downObj instanceof ValueAnimator) {
                        downAnimator = (ValueAnimator) downObj;
                    }
                    ValueAnimator upAnimator = null;
                    if (upObj instanceof ValueAnimator) {
                        upAnimator = (ValueAnimator) upObj;
                    }
                    // Fallbacks match animateRelease: type 2, scale 0.90, alpha 0.3.
                    int animType = 2;
                    if(animTypeObj instanceof Integer){
                        animType = (int) animTypeObj;
                    }
                    float pressScale = 0.90f;
                    if(scaleObj instanceof Float){
                        pressScale = (float) scaleObj;
                    }
                    float pressAlpha = 0.3f;
                    if(alphaObj instanceof Float){
                        pressAlpha = (float) alphaObj;
                    }
                    // Rest values, used unless a release is still running; then its live values
                    // replace them, so a quick second tap shrinks from wherever the view currently
                    // is instead of jumping to 1.0 first.
                    float initialScaleX = 1.0f;
                    float initialScaleY = 1.0f;
                    float initialAlpha = 1.0f;
                    // --- 步骤2: 停止旧动画 ---
                    if (downAnimator != null) {
                        if (downAnimator.isRunning()) {
                            downAnimator.cancel(); // 避免与当前动画冲突
                        }
                        // 清除旧动画的监听器
                        downAnimator.removeAllUpdateListeners();
                        downAnimator.removeAllListeners();
                    }
                    if (upAnimator != null) {
                        if (upAnimator.isRunning()) {
                            initialScaleX = (float) upAnimator.getAnimatedValue("scaleX");
                            initialScaleY = (float) upAnimator.getAnimatedValue("scaleY");
                            initialAlpha = (float) upAnimator.getAnimatedValue("alpha");
                            upAnimator.cancel();
                        }
                        upAnimator.removeAllUpdateListeners();
                        upAnimator.removeAllListeners();
                    }
                    // --- 步骤3: 初始化新的缩小动画 ---
                    if (downAnimator == null) {
                        // Created once per view on the first press and stored in its tag, where
                        // animateRelease finds it to cancel it and read its live values.
                        downAnimator = new ValueAnimator();
                        // 此处仅需设置一次，因为同一View的动画插值器通常固定且ValueAnimator对象可复用
                        downAnimator.setInterpolator(standardInterpolator);
                        setViewTag(v, R.id.torviria_vcore_viewtouchlistener_down_animator_rom14, downAnimator); // 保存到Tag以便复用
                    }

                    // 按下动画时长固定
                    long duration = 200;

                    // --- 步骤4: 定义目标状态值（按下时的状态）---
                    float targetScale = pressScale;
                    float targetAlpha = pressAlpha;

                    // --- 步骤5: 配置新动画的属性值 ---
                    downAnimator.setDuration(duration);
                    // 设置新监听器，由其将这三个值应用到视图
                    downAnimator.addUpdateListener(new ViewScaleAlphaListener(animType,v));
                    // 以抬起动画当前的值作为新动画开始的值
                    downAnimator.setValues(
                            PropertyValuesHolder.ofFloat("scaleX", initialScaleX, targetScale),
                            PropertyValuesHolder.ofFloat("scaleY", initialScaleY, targetScale),
                            PropertyValuesHolder.ofFloat("alpha", initialAlpha, targetAlpha)
                    );

                    // --- 步骤6: 启动动画 ---
                    downAnimator.start();
                    break;
                // A cancelled gesture, such as when a parent takes over the touch stream, releases
                // the press without a click.
                case MotionEvent.ACTION_CANCEL:
                    animateRelease(v);
                    break;
                case MotionEvent.ACTION_UP:
                    // 抬起点在视图范围内时触发点击
                    float[] point = new float[]{event.getX(), event.getY()};
                    // Event coordinates are relative to the view, so the bounds start at 0,0.
                    // Rect.contains includes left and top but not right and bottom: on a view 100
                    // px wide, lifting at x = 99.6 rounds to 100 and gives no click.
                    Rect locateR = new Rect(0,0,v.getWidth(), v.getHeight());
                    if (locateR.contains(Math.round(point[0]), Math.round(point[1]))) {
                        v.performClick();
                    }
                    animateRelease(v);
                    break;
            }
            return true;
        }
    };
    /**
     * Truncates instead of rounding, unlike DrawableAlphaUpdateListener: 0.5 gives 127 here.
     * setAlpha is skipped when the value already matches, and the drawable is returned for
     * chaining.
     */
    public static Drawable setDrawableAlpha(Drawable drawable, float targetAlphaFloat) {
        if (drawable == null) {
            return null;
        }
        int targetAlphaInt = (int) (targetAlphaFloat * 255);
        int currentAlpha = drawable.getAlpha();
        if (currentAlpha != targetAlphaInt) {
            drawable.setAlpha(targetAlphaInt);
        }
        return drawable;
    }
    public static void setLayoutHeight(View view, int targetHeight) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Skipping an unchanged height avoids the layout request that setLayoutParams triggers.
        if (layoutParams.height == targetHeight) {
            return;
        }

        layoutParams.height = targetHeight;
        view.setLayoutParams(layoutParams);
    }

    public static <T extends ImageView> void setImageTint(T view, ColorStateList value) {
        if (view == null || value == null) return;
        // Same identity check as setViewBackgroundTint: only the very same instance is skipped.
        if (view.getImageTintList() == value) return;
        view.setImageTintList(value);
    }

    public static void setMarginEnd(View view, int endMargin) {
        if (view == null) return;
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (layoutParams.getMarginEnd() == endMargin) return;
        layoutParams.setMarginEnd(endMargin);
        // Start and end margins are resolved to left and right for the view's layout direction;
        // requestLayout is needed because the params object is edited in place rather than passed
        // back through setLayoutParams.
        layoutParams.resolveLayoutDirection(view.getLayoutDirection());
        view.requestLayout();
    }

    public static void setMarginStart(View view, int startMargin) {
        if (view == null) return;

        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (layoutParams.getMarginStart() == startMargin) return;
        layoutParams.setMarginStart(startMargin);
        // Same direction resolution and relayout as setMarginEnd.
        layoutParams.resolveLayoutDirection(view.getLayoutDirection());
        view.requestLayout();
    }

    public static void setMinimumHeight(View view, int minHeight) {
        if (view == null) return;
        if (view.getMinimumHeight() == minHeight) return;
        view.setMinimumHeight(minHeight);
    }

    public static void setMinimumWidth(View view, int minWidth) {
        if (view == null) return;
        if (view.getMinimumWidth() == minWidth) return;
        view.setMinimumWidth(minWidth);
    }

    public static void setViewTag(View view, int tagId, Object tag) {
        if (view == null) {
            return;
        }
        view.setTag(tagId, tag);
    }

    public static <T extends TextView> void setTextColorValue(T view, int textColor) {
        if (view == null) return;
        view.setTextColor(textColor);
    }

    public static <T extends TextView> void setTextColorList(T view, ColorStateList textColor) {
        if (view == null || textColor == null) return;
        // Identity check, as with tints: an equal but distinct list is applied again.
        if (view.getTextColors() == textColor) return;
        view.setTextColor(textColor);
    }

    public static void setViewAlpha(View view, float alpha) {
        if (view == null) return;
        view.setAlpha(alpha);
    }

    // 圆角设置（背景为GradientDrawable时同步其圆角）
    public static void setCornerRadius2(View view, float radius) {
        if (view == null) return;
        // A negative radius becomes 0, e.g. -4 gives 0, which also turns clipping off below.
        final float cornerRadius = Math.max(radius, 0);

        Drawable colorBg = view.getBackground();
        // Only a GradientDrawable background has its radius changed; any other background is
        // shaped solely by the outline clip.
        if (colorBg instanceof GradientDrawable) {
            ((GradientDrawable) colorBg).setCornerRadius(cornerRadius);
        }

        // 设置轮廓提供者（确保裁剪生效）
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is built from the view's current size each time it is requested, so
                // later resizes keep the rounded rect in step.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                outline.setAlpha(0.99f);
            }
        });
        // Clipping is on only for a positive radius; the outline provider is replaced either way,
        // which also shapes any elevation shadow.
        view.setClipToOutline(cornerRadius > 0);
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view == null) return;
        view.setVisibility(visibility);
    }

    public static void setLayoutSize(View view, int targetWidth, int targetHeight) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Both dimensions must already match to skip; changing either writes both and requests
        // layout through setLayoutParams.
        if (layoutParams.width == targetWidth && layoutParams.height == targetHeight) {
            return;
        }

        layoutParams.width = targetWidth;
        layoutParams.height = targetHeight;
        view.setLayoutParams(layoutParams);
    }
}
