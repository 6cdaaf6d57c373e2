/*
 * Receives theme color callbacks and turns each one into a press color on the bound
 * VClickDrawable, which updates its press alpha and redraws. Day and night modes take different
 * entries from the supplied color array. The rom13-and-less callback ignores its argument and
 * restores the drawable's default color. The default-color callback uses a themed color-state list
 * only when the global theme applies to the whole context.
 */
package app.pressfeedback;

import android.content.Context;
import android.content.res.ColorStateList;

import com.torviria.widget.vclickdrawable.R;

import app.dalletec.ResourceHelper;
import app.dalletec.ThemeIconUtils2;
import app.dalletec.ThemeUtils2;

public class DrawableColorListener implements ThemeIconUtils2.ThemeIconCallback {
    public final VClickDrawable drawable;
    public final Context context;

    public DrawableColorListener(VClickDrawable drawable, Context context) {
        this.drawable = drawable;
        this.context = context;
    }
    @Override
    public void setSystemColorByDayModeRom14(int[] iArr) {
        // The array needs at least 13 entries here, or this throws ArrayIndexOutOfBoundsException.
        drawable.setPressColor(ColorStateList.valueOf(iArr[12]));
    }

    @Override
    public void setSystemColorNightModeRom14(int[] iArr) {
        // The array needs at least 7 entries here.
        drawable.setPressColor(ColorStateList.valueOf(iArr[6]));
    }

    @Override
    public void setSystemColorRom13AndLess(float f) {
        drawable.setPressColor(drawable.defaultColor);
    }

    @Override
    public void setViewDefaultColor() {
        if (ThemeUtils2.isGlobalThemeWhole(this.context)) {
            drawable.setPressColor(ResourceHelper.getColorStateListSafe(this.context, ThemeUtils2.getVivoColorOrDefault(this.context, R.color.torviria_vclickdrawable_background_rom13_5, true, "vigour_color_list_selector_background")));
        } else {
            drawable.setPressColor(drawable.defaultColor);
        }
    }
}
