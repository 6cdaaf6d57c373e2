/*
 * A callback that adjusts the popup TextView's text colour when ThemeIconUtils2 reports the system
 * colour state, with one method for each case it reports.
 */
package app.scrollbar;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import app.dalletec.RomVersionUtils;
import app.dalletec.ThemeIconUtils2;

import com.torviria.widget.scrollbar.R;

public class ThemeTextColorUpdater implements ThemeIconUtils2.ThemeIconCallback {
    public final Context context;
    public final TextView textView;

    public ThemeTextColorUpdater(PopupDrawableUtils.PopupViewInitializer initializer, TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public void setViewDefaultColor() {
    }

    @Override
    public void setSystemColorNightModeRom14(int[] iArr) {
        TextView textView = this.textView;
        Context context = this.context;
        textView.setTextColor(context.getResources().getColor(R.color.torviria_vscrollbar_popupView_text_color_rom14_0));
        // When isDefaultFilletList accepts the colours, the resource colour is overwritten with
        // black.
        if (ThemeIconUtils2.isDefaultFilletList(iArr)) {
            TextView textView2 = this.textView;
            textView2.setTextColor(Color.BLACK);
        }
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] iArr) {
        TextView textView = this.textView;
        Context context = this.context;
        textView.setTextColor(context.getResources().getColor(R.color.torviria_vscrollbar_popupView_text_color_rom14_0));
    }

    @Override
    public void setSystemColorRom13AndLess(float f) {
        // Versions below 13 keep the colour the initializer set.
        if (f < 13.0f) {
            return;
        }
        boolean systemColorModeSet = ThemeIconUtils2.isSystemColorModeSet();
        ThemeIconUtils2.initListeners();
        int i = ThemeIconUtils2.sPrimaryColor;
        // If system colour mode is off or the primary colour is -1, the text is left unchanged.
        if (!systemColorModeSet || i == -1) {
            return;
        }
        // a dark system color needs light text outside night mode
        if (Color.red(i) > 70 || Color.green(i) > 70 || Color.blue(i) > 70 || RomVersionUtils.isNightMode(this.textView.getContext())) {
            return;
        }
        // Example: 0xFF203040 has red 32, green 48 and blue 64, all at most 70, so in day mode the
        // text turns white. 0xFF5080FF keeps its colour because its blue is 255.
        this.textView.setTextColor(Color.WHITE);
    }
}
