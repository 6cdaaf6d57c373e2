/*
 * Bottom-anchored dialog that, when shown, applies a window setting chosen by its content height,
 * unless a fixed sizeTier has been set.
 */
package app.share3;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import ai.core.BottomDialogWindow;

public class AdaptiveDialog extends Dialog {
    /**
     * -1 means the setting is picked from the measured height; any other value is passed to
     * setBottomDialogWindow as is.
     */
    public int sizeTier = -1;

    public AdaptiveDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        if (getWindow() != null) {
            getWindow().setDimAmount(0.3F);
        }
    }

    @Override
    public void show() {
        super.show();
        int measuredHeight = 0;
        if (this.sizeTier == -1) {
            Window window = getWindow();
            Context context = getContext();
            View decorView = window.getDecorView();
            // Measure specs with size 0 and mode 0 are UNSPECIFIED, so the decor view reports its
            // full content height. This runs after super.show() has attached the content.
            decorView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            measuredHeight = decorView.getMeasuredHeight();
            float v = context.getResources().getDisplayMetrics().density;

            // The thresholds are 200 and 300 dp rounded to pixels. At density 3 they are 600 and
            // 900 px, so a 700 px dialog gets the middle setting.
            if (measuredHeight <= (int) (200 * v + 0.5f)) {
                BottomDialogWindow.setBottomDialogWindow(window, BottomDialogWindow.smallAnimRes);
            } else if (measuredHeight <= (int) (300 * v + 0.5f)) {
                BottomDialogWindow.setBottomDialogWindow(window, BottomDialogWindow.middleAnimRes);
            } else {
                BottomDialogWindow.setBottomDialogWindow(window, BottomDialogWindow.largeAnimRes);
            }
        } else {
            BottomDialogWindow.setBottomDialogWindow(getWindow(), this.sizeTier);
        }
    }
}
