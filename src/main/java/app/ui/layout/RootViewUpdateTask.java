/*
 * Scales the theme style block and theme image of a SettingCardImageView to the current width of
 * its root view. When the root view is shown, the width is divided by a reference width for the
 * card's style and capped at 1, and that factor scales the block's top margin and height and the
 * image's width and height from their dimension values. Style 1 and style 2 use different
 * reference and base sizes; any other style changes nothing. When the root view is null or not
 * shown, only a log entry is written.
 */
package app.ui.layout;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.entrance.R;
import com.evmerel.theme.entrance.widget.SettingCardImageView;

public final class RootViewUpdateTask implements Runnable {
    public final SettingCardImageView view;

    public RootViewUpdateTask(
            SettingCardImageView view) {
        this.view = view;
    }

    @Override // java.lang.Runnable
    public void run() {
        float f;
        View view = this.view.rootView;
        if (view != null && view.isShown()) {
            int width = this.view.rootView.getWidth();
            if (this.view.themeStyleLayout != null && this.view.themeImageView != null) {
                if (this.view.themeStyle == 1) {
                    // Example: a 200 px wide root view against a 400 px reference gives a factor
                    // of 0.5 and halves every size below; a root view wider than the reference
                    // keeps the factor at 1, so the views are only ever shrunk.
                    float resources = (width * 1.0f) / this.view.getResources().getDimensionPixelOffset(R.dimen.margin_155);
                    // Written as !(ratio >= 1.0f), so a NaN ratio from a zero reference size is
                    // kept and the int casts below then give 0.
                    if (!(resources >= 1.0f)) {
                        f = resources;
                    } else {
                        f = 1.0f;
                    }
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.view.themeStyleLayout.getLayoutParams();
                    // Each size is truncated to int after scaling, so a factor of 0.5 on a 19 px
                    // margin gives 9 px.
                    marginLayoutParams.topMargin = (int) (this.view.getResources().getDimensionPixelOffset(R.dimen.margin_9_57) * f);
                    marginLayoutParams.height = (int) (this.view.getResources().getDimensionPixelOffset(R.dimen.margin_75_35) * f);
                    this.view.themeStyleLayout.setLayoutParams(marginLayoutParams);
                    ViewGroup.LayoutParams layoutParams = this.view.themeImageView.getLayoutParams();
                    layoutParams.width = (int) (this.view.getResources().getDimensionPixelOffset(R.dimen.margin_55_49) * f);
                    layoutParams.height = (int) (this.view.getResources().getDimensionPixelOffset(R.dimen.margin_75_35) * f);
                    this.view.themeImageView.setLayoutParams(layoutParams);
                } else if (this.view.themeStyle == 2) {
                    // Style 2 reads its reference width from the com.evmerel.theme R class, while
                    // its other sizes come from the entrance R class.
                    float resources2 = (width * 1.0f) / this.view.getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_186);
                    if (!(resources2 >= 1.0f)) {
                        f = resources2;
                    } else {
                        f = 1.0f;
                    }
                    ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) this.view.themeStyleLayout.getLayoutParams();
                    marginLayoutParams2.topMargin = (int) (this.view.getResources().getDimensionPixelOffset(R.dimen.margin_16) * f);
                    marginLayoutParams2.height = (int) (this.view.getResources().getDimensionPixelOffset(R.dimen.margin_82) * f);
                    this.view.themeStyleLayout.setLayoutParams(marginLayoutParams2);
                    ViewGroup.LayoutParams layoutParams2 = this.view.themeImageView.getLayoutParams();
                    layoutParams2.width = (int) (this.view.getResources().getDimensionPixelOffset(R.dimen.margin_60_42) * f);
                    layoutParams2.height = (int) (this.view.getResources().getDimensionPixelOffset(R.dimen.margin_82) * f);
                    this.view.themeImageView.setLayoutParams(layoutParams2);
                }
            }
        } else {
            // The logged flag tells a missing root view apart from one that exists but is not
            // shown.
            n_2.B(new StringBuilder("rootViewUpdateRunnable rootView == null ? "), this.view.rootView == null,
                    "SettingCardImageView");
        }
    }
}
