/*
 * Builds the fast-scroll thumb drawable and styles the section popup TextView. createThumbDrawable
 * makes a thin rounded bar inset toward one side, with a wider inset on a flip device's display
 * whose id is 1. PopupViewInitializer sizes, places and colours the popup, and tints a wrapped
 * copy of its background with systemColor. popupBackground and systemColor are static, so every
 * caller in the process shares them.
 */
package app.scrollbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Consumer;

import app.dalletec.DeviceUtils;
import app.dalletec.LogUtils2;
import app.dalletec.TextWeightUtils;
import app.dalletec.ThemeIconUtils2;

import com.torviria.widget.scrollbar.R;

import text2.ConcatUtils;

public class PopupDrawableUtils {
    public static Drawable popupBackground = null;
    public static int systemColor;
    /**
     * One shared initializer, which ScrollBarBuilder.applyDefaults hands to every builder.
     */
    public static Consumer<TextView> popupViewInitializer = new PopupViewInitializer();

    public static void logDebug(String str, String str2) {
        if (LogUtils2.debugEnabled) {
            LogUtils2.logDebugTagged(str, str2);
        }
    }

    /**
     * Rounds to the nearest pixel: density 2.75 and 2 dp give 5.5 + 0.5 = 6.0, so 6.
     */
    public static int dpToPx(Context context, int i) {
        return (int) ((context.getResources().getDisplayMetrics().density * i) + 0.5f);
    }

    /**
     * Mode 1 insets the bar from the start edge, and any other value insets it from the end edge.
     * The inset is 2 dp, or 3 dp on the secondary display. Example at density 3: bar width 6 px,
     * corner radius 30 px, inset 6 px or 9 px.
     */
    public static LayerDrawable createThumbDrawable(Context context, int i, int i2) {
        int i3 = 2;
        int dpToPx = dpToPx(context, 2);
        float dpToPx2 = dpToPx(context, 10);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setSize(dpToPx, -1);
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadius(dpToPx2);
        gradientDrawable.setColor(i2);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable});
        if (i == 1) {
            if (isOnSecondaryDisplay(context)) {
                i3 = 3;
            }
            layerDrawable.setLayerInsetStart(0, dpToPx(context, i3));
        } else {
            if (isOnSecondaryDisplay(context)) {
                i3 = 3;
            }
            layerDrawable.setLayerInsetEnd(0, dpToPx(context, i3));
        }
        return layerDrawable;
    }

    public static boolean isOnSecondaryDisplay(Context context) {
        Display display;
        try {
            // Context.getDisplay exists only from API 30; older versions count as not being on the
            // secondary display.
            if (Build.VERSION.SDK_INT >= 30) {
                display = context.getDisplay();
            } else {
                display = null;
            }
        } catch (Exception unused) {
            LogUtils2.logErrorWithCaller(ConcatUtils.newBuilderWith("mContext.getDisplay() == null, pkgName = ").append(context.getPackageName()).toString());
            return false;
        }
        return display != null && DeviceUtils.isFlipDevice() && display.getDisplayId() == 1;
    }

    public static class PopupViewInitializer implements Consumer<TextView> {
        @Override // androidx.core.util.Consumer
        public void accept(TextView textView) {
            TextView textView2 = textView;
            Resources resources = textView2.getResources();
            int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.vfastscroll_popupview_minwidth_size);
            int dimensionPixelOffset = resources.getDimensionPixelOffset(R.dimen.vfastscroll_popupview_minheight_size);
            textView2.setMinimumWidth(dimensionPixelSize);
            textView2.setMinimumHeight(dimensionPixelOffset);
            // The TextView must already carry FrameLayout layout params, or this cast fails.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView2.getLayoutParams();
            // Gravity 21 centres the popup vertically on the right side, and the end margin keeps
            // it off the edge.
            layoutParams.gravity = 21;
            layoutParams.setMarginEnd(resources.getDimensionPixelOffset(R.dimen.vfastscroll_popupview_margin_end));
            textView2.setLayoutParams(layoutParams);
            // The popup text colour for the system colour mode.
            ThemeIconUtils2.applyThemeColor(textView2.getContext(), true, new ThemeTextColorUpdater(this, textView2, textView2.getContext()));
            // The tinted, wrapped copy goes to the static popupBackground. The view's own
            // background is loaded separately from the same resource.
            Drawable drawable = resources.getDrawable(R.drawable.torviria_scrollbar_vigour_fastscroll_text_bg_rom13_0);
            DrawableCompat.setTintList(PopupDrawableUtils.popupBackground = DrawableCompat.wrap(drawable), ColorStateList.valueOf(PopupDrawableUtils.systemColor));
            textView2.setBackground(resources.getDrawable(R.drawable.torviria_scrollbar_vigour_fastscroll_text_bg_rom13_0));
            textView2.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            textView2.setGravity(17);
            textView2.setIncludeFontPadding(false);
            textView2.setSingleLine(true);
            textView2.setTextColor(resources.getColor(R.color.torviria_vscrollbar_popupView_text_color_rom13_5));
            // Unit 0 means pixels, which matches the pixel size read from resources.
            textView2.setTextSize(0, resources.getDimensionPixelSize(R.dimen.vfastscroll_popupview_text_size));
            TextWeightUtils.applyTypeface(textView2, 70);
        }
    }
}
