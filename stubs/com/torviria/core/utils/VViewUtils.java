// Stands in for the UI core's VViewUtils (vendor library that no registry serves): null-safe view helpers.
package com.torviria.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

public class VViewUtils {
    private static final float PRESSED_SCALE = 0.9f;
    private static final long CLICK_ANIM_DURATION = 200L;

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isScreenOrientationLand(Context context) {
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static Activity getActivityFromContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static int colorPlusAlpha(int color, float alpha) {
        return Color.argb((int) (Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int colorReplaceAlpha(int color, float alpha) {
        return Color.argb((int) (255 * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static ColorStateList generateStateListColors(int normal, int pressed, int selected) {
        return new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                new int[]{pressed, selected, normal});
    }

    /** Pressed first, then selected or activated, focused, disabled, and the default colour last. */
    public static ColorStateList generateStateListColors(int focused, int disabled, int pressed, int selected, int normal) {
        return new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {android.R.attr.state_activated},
                        {android.R.attr.state_focused}, {-android.R.attr.state_enabled}, {}},
                new int[]{pressed, selected, selected, focused, disabled, normal});
    }

    public static Drawable tintDrawableColor(Drawable drawable, ColorStateList tint, PorterDuff.Mode mode) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = drawable.mutate();
        wrapped.setTintList(tint);
        if (mode != null) {
            wrapped.setTintMode(mode);
        }
        return wrapped;
    }

    public static Drawable getRoundDrawable(Drawable drawable) {
        return drawable instanceof VRoundedCornerDrawable ? drawable : null;
    }

    public static void setCornerRadii(VRoundedCornerDrawable drawable, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        if (drawable != null) {
            drawable.setCornerRadii(topLeft, topRight, bottomRight, bottomLeft);
        }
    }

    public static void setDrawableAlpha(Drawable drawable, float alpha) {
        if (drawable != null) {
            drawable.setAlpha((int) (255 * alpha));
        }
    }

    public static View findViewById(View view, int id) {
        return view != null ? view.findViewById(id) : null;
    }

    public static int getChildCount(ViewGroup group) {
        return group != null ? group.getChildCount() : 0;
    }

    public static View getChildAt(ViewGroup group, int index) {
        return group != null && index >= 0 && index < group.getChildCount() ? group.getChildAt(index) : null;
    }

    public static View getItemViewByRecyclerView(RecyclerView recyclerView, int position) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return null;
        }
        return recyclerView.getLayoutManager().findViewByPosition(position);
    }

    public static void addView(ViewGroup group, View child, int index, ViewGroup.LayoutParams params) {
        if (group != null && child != null) {
            group.addView(child, index, params);
        }
    }

    public static void removeView(ViewGroup group, View child) {
        if (group != null && child != null) {
            group.removeView(child);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getTag(View view, int key) {
        return view != null ? (T) view.getTag(key) : null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getTag(View view, int key, T def) {
        Object tag = view != null ? view.getTag(key) : null;
        return tag != null ? (T) tag : def;
    }

    public static int[] getViewWidthHeight(View view) {
        if (view == null) {
            return new int[]{0, 0};
        }
        int width = view.getWidth();
        int height = view.getHeight();
        if (width == 0 || height == 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
        }
        return new int[]{width, height};
    }

    public static boolean isVisibility(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static boolean isVisibilityAttach(View view) {
        return isVisibility(view) && view.isAttachedToWindow();
    }

    public static boolean isViewEnableClick(View view) {
        return view != null && view.isEnabled() && view.isClickable();
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public static void setViewAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    public static void setTransitionAlpha(View view, float alpha) {
        if (view != null) {
            view.setTransitionAlpha(alpha);
        }
    }

    public static void setTranslationX(View view, float translationX) {
        if (view != null) {
            view.setTranslationX(translationX);
        }
    }

    public static void setBackground(View view, Drawable background) {
        if (view != null) {
            view.setBackground(background);
        }
    }

    public static void setBackgroundTintList(View view, ColorStateList tint) {
        if (view != null) {
            view.setBackgroundTintList(tint);
        }
    }

    public static void setImageTintList(ImageView view, ColorStateList tint) {
        if (view != null) {
            view.setImageTintList(tint);
        }
    }

    public static void setTextColor(TextView view, ColorStateList colors) {
        if (view != null && colors != null) {
            view.setTextColor(colors);
        }
    }

    public static void setTextSize(TextView view, int unit, float size) {
        if (view != null) {
            view.setTextSize(unit, size);
        }
    }

    public static void setContentDescription(View view, CharSequence description) {
        if (view != null) {
            view.setContentDescription(description);
        }
    }

    public static void setImportantForAccessibility(View view, int mode) {
        if (view != null) {
            view.setImportantForAccessibility(mode);
        }
    }

    public static void setAccessibilityTraversalBefore(View view, View before) {
        if (view != null && before != null) {
            view.setAccessibilityTraversalBefore(before.getId());
        }
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /** Sets clipChildren and clipToPadding of the target where it is a view group (a view or a view parent). */
    public static void setClipChildrenClipToPadding(Object target, boolean clip) {
        if (target instanceof ViewGroup) {
            ((ViewGroup) target).setClipChildren(clip);
            ((ViewGroup) target).setClipToPadding(clip);
        }
    }

    public static void cancelAllAnim(View view) {
        if (view != null) {
            view.animate().cancel();
            view.clearAnimation();
        }
    }

    /** Scales the view down while pressed and back on release; the touch is consumed where consume is set. */
    private static void setClickAnim(View view, boolean consume) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(CLICK_ANIM_DURATION).start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(CLICK_ANIM_DURATION).start();
                    if (consume && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        v.performClick();
                    }
                    break;
                default:
                    break;
            }
            return consume;
        });
    }

    public static void setClickAnimByTouchListener(View view) {
        setClickAnim(view, true);
    }

    public static void setClickAnimByTouchListenerNoConsume(View view) {
        setClickAnim(view, false);
    }

    private static ViewGroup.MarginLayoutParams margins(View view) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return null;
        }
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    public static int getMarginBottom(View view) {
        ViewGroup.MarginLayoutParams lp = margins(view);
        return lp != null ? lp.bottomMargin : 0;
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams lp = margins(view);
        if (lp != null) {
            lp.setMargins(left, top, right, bottom);
            view.setLayoutParams(lp);
        }
    }

    public static void setMarginTop(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = margins(view);
        if (lp != null) {
            lp.topMargin = margin;
            view.setLayoutParams(lp);
        }
    }

    public static void setMarginBottom(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = margins(view);
        if (lp != null) {
            lp.bottomMargin = margin;
            view.setLayoutParams(lp);
        }
    }

    public static void setMarginTopBottom(View view, int top, int bottom) {
        ViewGroup.MarginLayoutParams lp = margins(view);
        if (lp != null) {
            lp.topMargin = top;
            lp.bottomMargin = bottom;
            view.setLayoutParams(lp);
        }
    }

    public static void setMarginStart(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = margins(view);
        if (lp != null) {
            lp.setMarginStart(margin);
            view.setLayoutParams(lp);
        }
    }

    public static void setMarginEnd(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = margins(view);
        if (lp != null) {
            lp.setMarginEnd(margin);
            view.setLayoutParams(lp);
        }
    }

    public static void setMarginStartEnd(View view, int margin) {
        setMarginStartEnd(view, margin, margin);
    }

    public static void setMarginStartEnd(View view, int start, int end) {
        ViewGroup.MarginLayoutParams lp = margins(view);
        if (lp != null) {
            lp.setMarginStart(start);
            lp.setMarginEnd(end);
            view.setLayoutParams(lp);
        }
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        if (view != null) {
            view.setPadding(left, top, right, bottom);
        }
    }

    /** The same padding on all four sides. */
    public static void setPadding(View view, int padding) {
        setPadding(view, padding, padding, padding, padding);
    }

    public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
        if (view != null) {
            view.setPaddingRelative(start, top, end, bottom);
        }
    }

    public static void setPaddingTop(View view, int top) {
        if (view != null) {
            view.setPaddingRelative(view.getPaddingStart(), top, view.getPaddingEnd(), view.getPaddingBottom());
        }
    }

    public static void setPaddingBottom(View view, int bottom) {
        if (view != null) {
            view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), bottom);
        }
    }

    public static void setPaddingTopBottom(View view, int top, int bottom) {
        if (view != null) {
            view.setPaddingRelative(view.getPaddingStart(), top, view.getPaddingEnd(), bottom);
        }
    }

    public static void setPaddingLeftRight(View view, int left, int right) {
        if (view != null) {
            view.setPadding(left, view.getPaddingTop(), right, view.getPaddingBottom());
        }
    }

    public static void setPaddingRelativeStartEnd(View view, int start, int end) {
        if (view != null) {
            view.setPaddingRelative(start, view.getPaddingTop(), end, view.getPaddingBottom());
        }
    }

    public static void setWidth(View view, int width) {
        if (view != null && view.getLayoutParams() != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = width;
            view.setLayoutParams(lp);
        }
    }

    public static void setHeight(View view, int height) {
        if (view != null && view.getLayoutParams() != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    public static void setWidthHeight(View view, int width, int height) {
        if (view != null && view.getLayoutParams() != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = width;
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    public static void setMinimumHeight(View view, int height) {
        if (view != null) {
            view.setMinimumHeight(height);
        }
    }

    public static void setMinimumWidth(View view, int width) {
        if (view != null) {
            view.setMinimumWidth(width);
        }
    }

    /** Sizes the view to width x height, grown with the font scale up to fontLevel of the system's scale table. */
    public static void viewAutoSize(View view, int width, int height, int fontLevel) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        float scale = VFontSizeLimitUtils.getFontSizeIfNeeded(context, context.getResources().getConfiguration().fontScale, fontLevel);
        float normal = 1.0f;
        float factor = Math.max(normal, scale);
        setWidthHeight(view, (int) (width * factor), (int) (height * factor));
    }

    public static void setViewVisibility(View view, int visibility) {
        setVisibility(view, visibility);
    }

    /** Clips the view to rounded corners of the radius. */
    public static void setViewRadius(View view, float radius) {
        G2CornerUtil.setViewG2Corner(view, radius);
    }

    public static void setTag(View view, int key, Object tag) {
        if (view != null) {
            view.setTag(key, tag);
        }
    }

    public static void setTextViewLineHeight(TextView view, int lineHeight) {
        if (view != null && lineHeight > 0) {
            view.setLineHeight(lineHeight);
        }
    }

    public static int indexOfChild(ViewGroup group, View child) {
        return group != null ? group.indexOfChild(child) : -1;
    }

    /** Inflates the layout into the view stub of that id under root; the inflated view, or null where there is no stub. */
    public static View inflateVS(View root, int stubId, int layoutId) {
        View stub = root != null ? root.findViewById(stubId) : null;
        if (stub instanceof android.view.ViewStub) {
            android.view.ViewStub viewStub = (android.view.ViewStub) stub;
            if (layoutId != 0) {
                viewStub.setLayoutResource(layoutId);
            }
            return viewStub.inflate();
        }
        return null;
    }

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        if (view != null) {
            view.setImageDrawable(drawable);
        }
    }

    public static void setScaleType(ImageView view, ImageView.ScaleType scaleType) {
        if (view != null) {
            view.setScaleType(scaleType);
        }
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void setTextColorResId(TextView view, int colorResId) {
        if (view != null && colorResId != 0) {
            view.setTextColor(view.getContext().getColorStateList(colorResId));
        }
    }

    public static void setPaddingLeft(View view, int left) {
        if (view != null) {
            view.setPadding(left, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void setRoundDrawableColor(VRoundedCornerDrawable drawable, int solidColor, int strokeWidth, int strokeColor) {
        if (drawable != null) {
            drawable.setColor(solidColor);
            drawable.setStroke(strokeWidth, strokeColor);
        }
    }
}
