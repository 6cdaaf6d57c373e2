/*
 * Builds and configures a bottom snackbar. makeInternal walks up from a given view to a host
 * parent, inflates VSnackbarContentLayoutInternal, and passes it to the base class as both the
 * content and the content-view callback. Text, color, size and line setters reach the message and
 * action views through getContentLayout(), which reads the first child of the base view. setAction
 * records whether an action exists, and getDuration uses that to adapt the timeout to
 * accessibility settings.
 */
package com.google.android.material.snackbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.widget.snackbar.R;

public class VSnackbarInternal extends VBaseTransientBottomBarInternal<VSnackbarInternal> {

    /**
     * Obtained from the parent's context in the constructor, and used for timeouts and for click
     * handling under touch exploration.
     */
    private final AccessibilityManager accessibilityManager;
    public static VSnackbarInternal make(@NonNull View view, @NonNull CharSequence text, int duration) {
        // A null context makes makeInternal use the found parent's context.
        return makeInternal(null, view, text, duration);
    }
    public static VSnackbarInternal make(@NonNull Context context,
                                         @NonNull View view, @NonNull CharSequence text, int duration) {
        return makeInternal(context, view, text, duration);
    }
    @NonNull
    public static VSnackbarInternal make(@NonNull View view, @StringRes int resId, int duration) {
        // The string is resolved from the given view's resources before a parent is searched for.
        return make(view, view.getResources().getText(resId), duration);
    }

    @NonNull
    public VSnackbarInternal setAction(@StringRes int resId, View.OnClickListener listener) {
        return setAction(getContext().getText(resId), listener);
    }
   @NonNull
    public VSnackbarInternal setActionTextColor(ColorStateList colors) {
        final TextView tv = getActionView();
        tv.setTextColor(colors);
        return this;
    }
  @NonNull
    public VSnackbarInternal setActionTextColor(@ColorInt int color) {
        // Color changes go straight to the inflated button, so they stay valid until the next
        // setAction or style change.
        final Button button = getActionView();
        button.setTextColor(color);
        return this;
    }
    @NonNull
    public VSnackbarInternal setText(@NonNull final CharSequence message) {
        final TextView tv = getMessageView();
        tv.setText(message);
        return this;
    }
    @NonNull
    public VSnackbarInternal setText(@StringRes int resId) {
        return setText(getContext().getText(resId));
    }
  @NonNull
    public VSnackbarInternal setTextColor(ColorStateList colors) {
        final TextView tv = getMessageView();
        tv.setTextColor(colors);
        return this;
    }

    @NonNull
    public VSnackbarInternal setTextColor(@ColorInt int color) {
        final TextView tv = getMessageView();
        tv.setTextColor(color);
        return this;
    }

@Override
public void dismiss() {

        super.dismiss();
}
    /**
     * Set only by setAction, so getDuration reflects the most recent setAction call.
     */
    private boolean hasAction;
    @Override
    public int getDuration() {
        // Any value other than -2 is adjusted below. On Q and later, an action adds the controls
        // flag to the icons and text flags passed to getRecommendedTimeoutMillis.
        int userSetDuration = super.getDuration();
        // -2: indefinite
        if (userSetDuration == -2) {
            return -2;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Controls flag only when an action button is present.
            int flags = hasAction ? AccessibilityManager.FLAG_CONTENT_CONTROLS : 0;
            // The content always has icons and text.
            flags |= AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT;
            return accessibilityManager.getRecommendedTimeoutMillis(userSetDuration, flags);
        } else {
            // Before Q, stay indefinitely only when there is an action and touch exploration is enabled.
            return hasAction && accessibilityManager.isTouchExplorationEnabled()
                    ? -2
                    : userSetDuration;
        }

    }
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @NonNull
    public VSnackbarInternal setBackgroundTintList(@Nullable ColorStateList tint) {
        // Tints the base snackbar view rather than the content row.
        this.view.setBackgroundTintList(tint);
        return this;
    }
   @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @NonNull
    public VSnackbarInternal setBackgroundTintMode(@Nullable PorterDuff.Mode mode) {
        this.view.setBackgroundTintMode(mode);
        return this;
    }

    @NonNull
    public VSnackbarInternal setBackgroundTint(@ColorInt int color) {
        // Wraps a single color into a ColorStateList that is the same in every state.
        return setBackgroundTintList(ColorStateList.valueOf(color));
    }
    @NonNull
    @Deprecated
    public VSnackbarInternal setCallback(Callback callback) {

        // Removes the previously set callback first, so only one callback added this way is
        // registered at a time; passing null just removes the old one.
        if (this.callback != null) {
            removeCallback(this.callback);
        }

        if (callback != null) {
            addCallback(callback);
        }
        this.callback = callback;
        return this;
    }
    @Override
    public boolean isShown() {
      return super.isShown();
    }
   @Override
   public void show() {
   super.show();
    }



    public static class Callback extends VBaseTransientBottomBarInternal.BaseCallback<VSnackbarInternal> {
        /**
         * Event codes passed to onDismissed; setAction's click handler dispatches
         * DISMISS_EVENT_ACTION.
         */
        public static final int DISMISS_EVENT_SWIPE = 0;
        public static final int DISMISS_EVENT_ACTION = 1;
        public static final int DISMISS_EVENT_TIMEOUT = 2;
        public static final int DISMISS_EVENT_MANUAL = 3;
        public static final int DISMISS_EVENT_CONSECUTIVE = 4;

        @Override
        public void onDismissed(VSnackbarInternal snackbar, int event) {}

        @Override
        public void onShown(VSnackbarInternal snackbar) {}
    }

public static final class SnackbarLayout extends VBaseTransientBottomBarInternal.SnackbarBaseLayout {

        public SnackbarLayout(Context context) {
            this(context, null);
            TorviRiaDebugUtils.setTorviRiaDebugUtils(this,"6.0.2.5");
            TorviRiaDebugUtils.setTorviRiaDebugUtils(this,true,"GridView");
        }
        public SnackbarLayout(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
            TorviRiaDebugUtils.setTorviRiaDebugUtils(this,"6.0.2.5");
            TorviRiaDebugUtils.setTorviRiaDebugUtils(this,true,"GridView");
        }

       public SnackbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs);
        }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // After the normal pass, each MATCH_PARENT child is measured again to exactly the width
        // inside the padding, while its measured height is kept.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Re-measure MATCH_PARENT children to the exact available width.
        final int childCount = getChildCount();
        final int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
                child.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }


}
  private VSnackbarInternal(Context context, ViewGroup parent, View content,
                              VContentViewCallbackInternal contentViewCallback) {
    super(context, parent, content, contentViewCallback);
    // The manager comes from the parent's context, not from the context argument.
    final AccessibilityManager accessibilityManager =
            (AccessibilityManager) parent.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
     this.accessibilityManager =  accessibilityManager;
}

    @NonNull
    public VSnackbarInternal setAction(@Nullable final CharSequence text, @Nullable
    final View.OnClickListener listener) {
      // Stored in a field, which the click handlers read when a click happens rather than when
      // they are created.
      mActionViewListener = listener;
       final Button actionView = getActionView();
       // Empty text or a null listener hides the action, clears its click handler and marks
       // hasAction false.
       if (TextUtils.isEmpty(text) || listener == null) {
        actionView.setVisibility(View.GONE);
        actionView.setOnClickListener(null);
        hasAction = false;
    } else {
     hasAction = true;
  actionView.setVisibility(View.VISIBLE);
        actionView.setText(text);
        actionView.setEllipsize(TextUtils.TruncateAt.END);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives the snackbar view rather than the button, and the action
                // dismiss event is dispatched after the listener returns.
                mActionViewListener.onClick(VSnackbarInternal.this.view);
               dispatchDismiss(Callback.DISMISS_EVENT_ACTION);
            }
        });

        // When touch exploration is on at the time of this call, a click anywhere on the snackbar
        // also triggers the action.
        if (accessibilityManager != null && accessibilityManager.isTouchExplorationEnabled()) {
            view.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                    mActionViewListener.onClick(VSnackbarInternal.this.view);
                   dispatchDismiss(Callback.DISMISS_EVENT_ACTION);
                }
            });
          }
        }
        return this;
    }

    @NonNull
    public VSnackbarInternal setMaxInlineActionWidth(int width) {

        getContentLayout().setMaxInlineActionWidth(width);
        return this;
    }
  @NonNull
    public VSnackbarInternal setTextSize(float size) {

        final TextView tv = getMessageView();
        tv.setTextSize(size);
        return this;
    }
@NonNull
    public VSnackbarInternal setTextMaxLines(int maxLines) {
        // Storing the value in the content layout stops onMeasure from replacing it with its own
        // 1-or-2 choice; the direct call applies it at once.
        getContentLayout().setCustomMaxLines(maxLines);
        final TextView tv = getMessageView();
        tv.setMaxLines(maxLines);
        return this;
    }

    @NonNull
    public VSnackbarInternal setContentMaxWidth(int contentMaxWidth) {
        getContentLayout().setContentMaxWidth(contentMaxWidth);
        return this;
    }

     @NonNull
    public VSnackbarInternal setSplitScreen(boolean isSplitScreen, int splitWidth) {
      getContentLayout().setSplitScreen(isSplitScreen, splitWidth);
      return this;
}

	/**
	 * Walks up the parents. The first CoordinatorLayout, or the FrameLayout with
	 * android.R.id.content, is returned at once. Each other FrameLayout replaces the fallback, so
	 * the highest one passed wins. The method returns null when no FrameLayout or
	 * CoordinatorLayout is found.
	 */
	private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                // We've found a CoordinatorLayout, use it
                  return (ViewGroup) view;
             } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    // If we've hit the decor content view, then we didn't find a CoL in the
                    // hierarchy, so use it.
                    return (ViewGroup) view;
                } else {
                    // It's not the content view but we'll use it as our fallback
                    fallback = (ViewGroup) view;
               }
            }
            if (view != null) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
        } while (view != null);
     // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
        return fallback;
    }

private TextView getMessageView() {

        return getContentLayout().getMessageView();
 }

    private Button getActionView() {

        return (Button) getContentLayout().getActionView();
    }
    private VSnackbarContentLayoutInternal getContentLayout() {
   // Relies on the inflated content layout being the first child of the base view.
   return (VSnackbarContentLayoutInternal) view.getChildAt(0);
   }
    private static boolean hasSnackbarContentStyleAttrs(@NonNull Context context) {

       return true;
    }

    private static VSnackbarInternal makeInternal(
        @Nullable Context parameterContext,
        @NonNull View view,
        @NonNull CharSequence text,
        int duration) {

        final ViewGroup parent = findSuitableParent(view);
        // A null parent means findSuitableParent saw no FrameLayout or CoordinatorLayout, so
        // creation fails with an exception.
        if (parent == null) {
            throw new IllegalArgumentException(
                    "No suitable parent found from the given view. Please provide a valid view.");
        }
     final Context context = parameterContext == null ? parent.getContext() : parameterContext;
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with the parent but without attaching lets the parent create matching layout
        // params, while the view itself is left for the base class to add.
        final VSnackbarContentLayoutInternal content =
             (VSnackbarContentLayoutInternal)
                inflater.inflate(
                   R.layout.torviria_snackbar_mtrl_layout_snackbar_include_rom13_5,
                    parent,
                    false);
        final VSnackbarInternal snackbar = new VSnackbarInternal(context, parent, content, content);
        snackbar.setText(text);
        // Text and duration are applied through the public setters, so they follow the same rules
        // as later calls.
        snackbar.setDuration(duration);
        return snackbar;
    }

}
