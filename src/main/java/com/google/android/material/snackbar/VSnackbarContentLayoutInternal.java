/*
 * Measures and animates the snackbar's message-and-action row. onMeasure first fixes the row to an
 * exact width derived from the screen or split width, the system-bar insets and the ROM style. It
 * then sets the message's line limit and, in horizontal orientation, may switch to vertical when a
 * multi-line message meets an action wider than maxInlineActionWidth. The setters only store
 * values that the next measure pass reads. The animate methods fade both child views for the
 * owning snackbar.
 */
package com.google.android.material.snackbar;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.provider.Settings;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.evmerel.theme.apply.tryuse.DisplayCompatUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.snackbar.R;

import java.lang.reflect.Field;

public class VSnackbarContentLayoutInternal extends LinearLayout implements VContentViewCallbackInternal {
    /**
     * -1 means no caller override, so onMeasure picks 1 or 2 lines itself; any other value is
     * applied to the message on every measure pass.
     */
    private int mCustomMaxLines = -1;
    /**
     * Zero means use the computed width; a non-zero value replaces it, but only in domestic style.
     */
    private int contentMaxWidth;
    private boolean isRXUISplitScreen = false;

    /**
     * Used in place of the screen width only while isRXUISplitScreen is true.
     */
    private int rxUISplitWidth = 0;
    public VSnackbarContentLayoutInternal(Context context) {
        this(context, null);
    }
    public VSnackbarContentLayoutInternal(Context context, AttributeSet attrs) {
        // The style must be chosen statically here because the themed context has to exist before
        // the LinearLayout constructor runs.
        super(new ContextThemeWrapper(context, contentLayoutStyle(context)), attrs);
    }

    /**
     * The style that wraps the context before it reaches the LinearLayout. Vos7_0 applies to
     * domestic style above Vos 6.0 on non-pads, Rom16_0 to other domestic style, and Rom15_0
     * to the rest.
     */
    private static int contentLayoutStyle(Context context) {
        return VRomVersionUtils.isDomesticStyle16(context) ? (VRomVersionUtils.isGreaterThanVos6_0(context) && !VDeviceUtils.isPad() ? R.style.VSnackbarContentLayoutStyle_Vos7_0 : R.style.VSnackbarContentLayoutStyle_Rom16_0) : R.style.VSnackbarContentLayoutStyle_Rom15_0;
    }
    /**
     * Changes only top and bottom padding. It keeps start/end padding when the view uses relative
     * padding, and left/right otherwise.
     */
    private static void updateTopBottomPadding(View view, int topPadding, int bottomPadding) {
        if (ViewCompat.isPaddingRelative(view)) {
            ViewCompat.setPaddingRelative(view, ViewCompat.getPaddingStart(view), topPadding, ViewCompat.getPaddingEnd(view), bottomPadding);
            return;
        }
        int originalPaddingStart = view.getPaddingLeft();
        int originalPaddingEnd = view.getPaddingRight();
        view.setPadding(originalPaddingStart, topPadding, originalPaddingEnd, bottomPadding);
    }

    private TextView messageView;
    private Button actionView;
    /**
     * Zero or less disables the switch to vertical orientation in onMeasure.
     */
    private int maxInlineActionWidth;
    private final TimeInterpolator contentInterpolator = new FastOutSlowInInterpolator();

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both children are cached here, so the getters and onMeasure see null until inflation
        // finishes.
        this.messageView = findViewById(R.id.vsnackbar_text);
        this.actionView = (Button) findViewById(R.id.vsnackbar_action);
        VReflectionUtils.setNightMode(actionView, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DisplayCompatUtils.disableForceDarkButton(actionView);
        }
        // Neither child is announced separately by accessibility services.
        ViewCompat.setImportantForAccessibility(messageView, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
        ViewCompat.setImportantForAccessibility(actionView, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int navingationBarRightWidth = 0, navingationBarLeftWidth = 0 ;
        WindowInsetsCompat insetsCompat = ViewCompat.getRootWindowInsets(this);
        if(insetsCompat != null)
        {
            Insets systemBarsInsets = insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
            navingationBarRightWidth = systemBarsInsets.right;
            navingationBarLeftWidth = systemBarsInsets.left;
        }
        // Example: with a split width of 600px and a 48px right system-bar inset, 552px remains
        // for the snackbar.
        int availableWidth = (isRXUISplitScreen ? rxUISplitWidth : VDeviceUtils.getScreenWidth(getContext())) - navingationBarLeftWidth - navingationBarRightWidth;
          int maxWidth = 0;
        if(isDomesticStyle(getContext()))
        {
            int max_width_1 = 0;
            // Worked example for this branch: an availableWidth of 400dp is at least 372dp but
            // below 524dp, so the width is 300dp. An availableWidth of 360dp gives 360 - 72 =
            // 288dp, and 524dp or more gives a fixed 513dp.
            if(VRomVersionUtils.isGreaterThanVos6_0(getContext()) && !VDeviceUtils.isPad())
            {
                if(availableWidth < VPixelUtils.dp2Px(getContext(), 524))
                {
                    max_width_1 = availableWidth >= VPixelUtils.dp2Px(getContext(), 372) ?  VPixelUtils.dp2Px(getContext(),300) :  availableWidth-VPixelUtils.dp2Px(getContext(),72);;
                }else
                {
                    max_width_1 = VPixelUtils.dp2Px(getContext(), 513);
                }
            }else
            {
                // Same steps with other thresholds: 344dp to 523dp gives 274dp, smaller widths
                // lose 70dp, and 524dp or more gives 470dp.
                if(availableWidth < VPixelUtils.dp2Px(getContext(), 524))
                {
                    max_width_1 = availableWidth >= VPixelUtils.dp2Px(getContext(), 344) ?  VPixelUtils.dp2Px(getContext(),274) :  availableWidth-VPixelUtils.dp2Px(getContext(),70);;
                }else
                {
                    max_width_1 = VPixelUtils.dp2Px(getContext(), 470);
                }
            }
            maxWidth = contentMaxWidth != 0 ? contentMaxWidth : max_width_1;
        }else
        {
            // Pads and fold primary screens use the one-line dimension; other devices use the
            // content maximum.
            int maxWidth_1 = VResUtils.getDimensionPixelSize(getContext(), !VDeviceUtils.isPad() && !isFoldPrimaryScreen(getContext()) ? R.dimen.torviria_snackbar_content_max_width_rom13_5 : R.dimen.torviria_snackbar_one_line_width_rom13_5);
            // Caps the dimension so that 94dp (Vos above 6.0, non-pad) or 86dp stays free. For
            // example, 360dp available with an 86dp margin caps the width at 274dp whenever the
            // dimension is larger.
            if((availableWidth - (VRomVersionUtils.isGreaterThanVos6_0(getContext()) && !VDeviceUtils.isPad() ? VPixelUtils.dp2Px(getContext(),94) : VPixelUtils.dp2Px(getContext(),86)) < maxWidth_1))
            {
                maxWidth_1 = availableWidth - (VRomVersionUtils.isGreaterThanVos6_0(getContext()) && !VDeviceUtils.isPad() ? VPixelUtils.dp2Px(getContext(),94) : VPixelUtils.dp2Px(getContext(),86));
            }
            maxWidth = maxWidth_1;
        }

        // Measures again with the width forced to exactly maxWidth, whatever the parent offered.
        super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY), heightMeasureSpec);

          // Once the row is vertical, this early return skips the orientation logic below, so
          // later passes keep it vertical.
          if (getOrientation() == LinearLayout.VERTICAL) {
       if (mCustomMaxLines != -1) {
            messageView.setMaxLines(mCustomMaxLines);
          } else {
            if (!isDomesticStyle(getContext())) {
             // Non-domestic style uses one line when the measured row is at least the one-line
             // width, and two lines otherwise. Domestic style uses two lines below 524dp of
             // available width.
             if (getMeasuredWidth() >= VResUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_snackbar_one_line_width_rom13_5)) {
                messageView.setMaxLines(1);
                         } else {
                 messageView.setMaxLines(2);
                          }
            } else {
                if (availableWidth < VPixelUtils.dp2Px(getContext(), 524)) {
                    messageView.setMaxLines(2);
                } else {
                    messageView.setMaxLines(1);
                   }
             }
        }
          return;
      }
          final int multiLineVPadding = getResources().getDimensionPixelSize(R.dimen.torviria_snackbar_padding_vertical_2lines_rom13_5);
        final int singleLineVPadding = getResources().getDimensionPixelSize(R.dimen.torviria_snackbar_padding_vertical_rom13_5);
       final Layout messageLayout = messageView.getLayout();
      // Uses the text layout from the measure pass just run; a null layout counts as a single
      // line.
      final boolean isMultiLine = (messageLayout != null && messageLayout.getLineCount() > 1);

        boolean newLayout;
          // Stacks the action under the message only when all of these hold: the message wraps, an
          // action exists, a positive inline limit is set, and the action measured wider than that
          // limit.
          if (isMultiLine && actionView != null && maxInlineActionWidth > 0 && actionView.getMeasuredWidth() > maxInlineActionWidth) {   if (mCustomMaxLines != -1) {
            messageView.setMaxLines(mCustomMaxLines);
          } else {
            if (!isDomesticStyle(mContext)) {
             if (getMeasuredWidth() >= VResUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_snackbar_one_line_width_rom13_5)) {
                messageView.setMaxLines(1);
                         } else {
                 messageView.setMaxLines(2);
                          }
            } else {
                if (availableWidth < VPixelUtils.dp2Px(getContext(), 524)) {
                    messageView.setMaxLines(2);
                } else {
                    messageView.setMaxLines(1);
                   }
             }
        }
// Top padding becomes the multi-line value and bottom padding becomes the difference between the
// multi-line and single-line values.
newLayout =updateViewsWithinLayout(LinearLayout.VERTICAL, multiLineVPadding, multiLineVPadding - singleLineVPadding);

        if (actionView != null) { if (isDomesticStyle(mContext)) {
              actionView.setPaddingRelative(actionView.getPaddingStart(), 0, actionView.getPaddingEnd(), VPixelUtils.dp2Px(actionView.getContext(), VRomVersionUtils.isGreaterThanVos6_0(mContext) && !VDeviceUtils.isPad() ? 15 : 14));
            } else {
               // Outside domestic style the action's start and end padding are zeroed, leaving
               // only vertical padding.
               actionView.setPaddingRelative(0, VPixelUtils.dp2Px(actionView.getContext(), 15), 0, VPixelUtils.dp2Px(actionView.getContext(), 18));
         }
        }

        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) messageView.getLayoutParams();
        if (!isDomesticStyle(mContext)) {
           lp.bottomMargin = 0;
        } else {
          lp.bottomMargin = VPixelUtils.dp2Px(mContext, VRomVersionUtils.isGreaterThanVos6_0(mContext) && !VDeviceUtils.isPad() ? 13 : 12);
        }

        // Returns without re-measuring when neither the orientation nor the message padding
        // changed.
        if (!newLayout) {
            return;
    }
} else { if (mCustomMaxLines != -1) {
            messageView.setMaxLines(mCustomMaxLines);
          } else {
            if (!isDomesticStyle(mContext)) {
             if (getMeasuredWidth() >= VResUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_snackbar_one_line_width_rom13_5)) {
                messageView.setMaxLines(1);
                         } else {
                 messageView.setMaxLines(2);
                          }
            } else {
                if (availableWidth < VPixelUtils.dp2Px(getContext(), 524)) {
                    messageView.setMaxLines(2);
                } else {
                    messageView.setMaxLines(1);
                   }
             }
        }

       // Stays horizontal, with symmetric message padding chosen by whether the text wrapped.
       final int newTopBottomPadding = isMultiLine ? multiLineVPadding : singleLineVPadding;
      newLayout = updateViewsWithinLayout(LinearLayout.HORIZONTAL, newTopBottomPadding, newTopBottomPadding);

        if (!newLayout) {
            return;
        }

}
       // Reached only after a change to the orientation or the message padding, so the children
       // are measured again at the fixed width.
       super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY), heightMeasureSpec);

    }

 /**
  * Returns false on non-fold devices and on any reflection failure. Otherwise it reads the
  * uniqueId of display 0 and returns true unless that id equals "local:secondary".
  */
 private boolean isFoldPrimaryScreen(Context context)
 {
       try {
             if(!VDeviceUtils.isFold())
                return false;
           final DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
           final Display display = dm.getDisplay(0);
           // 反射获取displayInfo
           Field fieldDisplayInfo = display.getClass().getDeclaredField("mDisplayInfo");
           fieldDisplayInfo.setAccessible(true);
           Object displayInfo = fieldDisplayInfo.get(display);
           // 反射获取uniqueId
           Field fieldUniqueId = Class.forName("android.view.DisplayInfo")
                   .getDeclaredField("uniqueId");
           fieldUniqueId.setAccessible(true);
           String uniqueId = (String) fieldUniqueId.get(displayInfo);
           return !"local:secondary".equals(uniqueId);
       } catch (Exception e) {
        return false;
       }
  }

  private boolean isInFreeFormMode(Context context)
  {
       try {
           return Settings.System.getInt(context.getContentResolver(), "smartmultiwindow_freeform", 0) == 1;
       } catch (Exception e) {
        return false;
       }
  }

  private boolean isDomesticStyle(Context context)
  {
    // True when the device is not overseas, or when it is overseas with a merged ROM version above
    // 6.
    return !VReflectionUtils.isOverSeas() || (VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) > 6);
  }

  /**
   * Applies the orientation and message padding, and reports whether either one actually changed,
   * so that onMeasure re-measures only when needed.
   */
  private boolean updateViewsWithinLayout(final int orientation,
            final int messagePadTop, final int messagePadBottom) {
        boolean changed = false;
        if (orientation != getOrientation()) {
            setOrientation(orientation);
            changed = true;
        }
        if (messageView.getPaddingTop() != messagePadTop
                || messageView.getPaddingBottom() != messagePadBottom) {
            updateTopBottomPadding(messageView, messagePadTop, messagePadBottom);
            changed = true;
        }
        return changed;
    }
    @Override
    public void animateContentIn(int delay, int duration) {
        // Setting alpha first fixes the fade's start value, whatever the current alpha is. The
        // action fades with the same timing, but only when it is visible.
        messageView.setAlpha(0f);
        messageView.animate()
                .alpha(1f)
                .setDuration(duration)
                .setInterpolator(contentInterpolator)
                .setStartDelay(delay)
                .start();

        if (actionView != null && actionView.getVisibility() == VISIBLE) {
            actionView.setAlpha(0f);
            actionView.animate()
                    .alpha(1f)
                    .setDuration(duration)
                    .setInterpolator(contentInterpolator)
                    .setStartDelay(delay)
                    .start();
        }
    }
    @Override
    public void animateContentOut(int delay, int duration) {
        // The mirror of animateContentIn: it forces full opacity and then fades to transparent.
        messageView.setAlpha(1f);
        messageView.animate()
                .alpha(0f)
                .setDuration(duration)
                .setInterpolator(contentInterpolator)
                .setStartDelay(delay)
                .start();

        if (actionView != null && actionView.getVisibility() == VISIBLE) {
            actionView.setAlpha(1f);
            actionView.animate()
                    .alpha(0f)
                    .setDuration(duration)
                    .setInterpolator(contentInterpolator)
                    .setStartDelay(delay)
                    .start();
        }
    }

    public void updateActionTextColorAlphaIfNeeded(float alpha) {
        // Do nothing for {@link VSnackbarContentLayoutInternal}.
        return;
    }
   /**
    * Like the other setters below, this only stores the value and does not request a layout, so it
    * takes effect at the next measure pass.
    */
   public void setMaxInlineActionWidth(int width) {
        this.maxInlineActionWidth = width;
    }

    public Button getActionView() {
        return actionView;
    }
    public TextView getMessageView() {
        return messageView;
    }
    public void setContentMaxWidth(int contentMaxWidth)
    {
           this.contentMaxWidth = contentMaxWidth;
    }
    public void setSplitScreen(boolean isSplitScreen, int splitWidth)
    {
           this.isRXUISplitScreen = isSplitScreen;
           this.rxUISplitWidth = splitWidth;
    }
    public void setCustomMaxLines(int customMaxLines)
    {
           this.mCustomMaxLines = customMaxLines;
    }
}
