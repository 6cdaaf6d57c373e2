/*
 * One Runnable type that carries an action code, so a single class serves several deferred layout
 * jobs for a SettingCardImageView. Action 0 updates the bottom title text size, 1 marks layout and
 * measure as done, 2 lays out the four-icon grid, and any other code scales the theme style block
 * by the device width rate.
 */
package app.ui.layout;

import android.view.ViewGroup;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.entrance.R;
import com.evmerel.theme.entrance.util.IconGridCalculator;
import com.evmerel.theme.entrance.widget.SettingCardImageView;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ScreenUtils;

public final class SettingCardLayoutTask implements Runnable {
    public final int action;
    public final SettingCardImageView view;

    public SettingCardLayoutTask(
            SettingCardImageView view,
            int action) {
        this.action = action;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                int i = SettingCardImageView.cornerRadius;
                this.view.updateBottomTitleTextSize();
                return;
            case 1:
                // Sets only the two flags and no layout values.
                this.view.layoutDone = true;
                this.view.measureDone = true;
                return;
            case 2:
                // Does nothing until the icon grid root view exists.
                if (this.view.iconGridRoot == null) {
                    return;
                }
                // Passes the image container, the grid container and the four icons, together with
                // fixed ratios, to the grid calculator.
                IconGridCalculator.calculateAndApplyGridLayout(this.view.iconGridRoot.findViewById(R.id.img_container), this.view.iconGridRoot.findViewById(R.id.icon_grid_container), this.view.icon1Iv, this.view.icon2Iv, this.view.icon3Iv, this.view.icon4Iv, 0.113f, 0.774f, 0.479f, 0.041f);
                return;
            default:
                int i2 = SettingCardImageView.cornerRadius;
                float widthDpChangeRate;
                // Overseas builds use their own width rate; both rates are taken from the
                // application instance, not from the view's context.
                if (DeviceTypeUtils.isOverseas()) {
                    widthDpChangeRate = ScreenUtils.getOverseasWidthDpChangeRate(ThemeApp.getInstance());
                } else {
                    widthDpChangeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
                }
                // Any other layout params type is left untouched.
                if (this.view.themeStyleLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.view.themeStyleLayout.getLayoutParams();
                    n_2.s("updateThemeViewLayout withRate ", widthDpChangeRate, "SettingCardImageView");
                    // Every style other than 1 takes the style 2 sizes here, unlike
                    // RootViewUpdateTask, which changes nothing for such styles. Example: a rate
                    // of 1.2 on a 100 px base height gives 120 px, truncated toward zero.
                    int height = (int) ((this.view.themeStyle == 1
                            ? this.view.getResources().getDimensionPixelOffset(R.dimen.style1Ll_height)
                            : this.view.getResources().getDimensionPixelOffset(R.dimen.Style2Ll_height))
                            * widthDpChangeRate);
                    int topMargin = (int) ((this.view.themeStyle == 1
                            ? this.view.getResources().getDimensionPixelOffset(R.dimen.style1Ll_margin_top)
                            : this.view.getResources().getDimensionPixelOffset(R.dimen.Style2Ll_margin_top))
                            * widthDpChangeRate);
                    layoutParams.height = height;
                    layoutParams.topMargin = topMargin;
                    this.view.themeStyleLayout.setLayoutParams(layoutParams);
                }
                return;
        }
    }
}
