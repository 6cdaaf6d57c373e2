package tips.color;

import android.graphics.drawable.Drawable;

import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.tipscard.TipsCard;

/**
 * Adapts a TipsCard to the theme color callbacks. The three system color callbacks are empty, so
 * only the default and dynamic color paths change the card.
 */
public final class TipsCardColorHelper implements VThemeIconUtils.ISystemColorRom14 {

    public final TipsCard tipsCard;

    public TipsCardColorHelper(TipsCard tipsCard) {
        this.tipsCard = tipsCard;
    }

    @Override
    public final void setSystemColorByDayModeRom14(int[] value) {
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] value) {
    }

    @Override
    public final void setSystemColorRom13AndLess(float value) {
    }

    @Override
    public final void setViewDefaultColor() {
        TipsCard view = this.tipsCard;
        view.setTitleTextColor(view.H);
        view.setContentTextColor(view.G);
        view.setCardBackgroundRes(view.E);
        view.g();
    }

    @Override
    public final void setMyDynamicColor() {
        TipsCard view = this.tipsCard;
        int titleTextColor = VThemeIconUtils.getMyDynamicColorByType(view.r, VThemeIconUtils.MY_NEUTRAL,
                VThemeIconUtils.MY_INDEX_10);
        int contentTextColor = VThemeIconUtils.getMyDynamicColorByType(view.r, VThemeIconUtils.MY_NEUTRAL,
                VThemeIconUtils.MY_INDEX_70);
        int bgColor = VThemeIconUtils.getMyDynamicColorByType(view.r, VThemeIconUtils.MY_NEUTRAL,
                VThemeIconUtils.MY_INDEX_99);
        view.u.setTextColor(titleTextColor);
        view.v.setTextColor(contentTextColor);

        Drawable background = view.t.getBackground();
        // Only a rounded corner background is recolored. Any other background is left as it is.
        if (background instanceof VRoundedCornerDrawable) {
            VRoundedCornerDrawable drawable = (VRoundedCornerDrawable) background;
            drawable.setColor(bgColor);
            view.t.setBackground(drawable);
        }

        view.g();
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        TipsCard view = this.tipsCard;
        int titleTextColor = VThemeIconUtils.getMyDynamicColorByType(view.r, VThemeIconUtils.MY_NEUTRAL,
                VThemeIconUtils.MY_INDEX_90);
        int contentTextColor = VThemeIconUtils.getMyDynamicColorByType(view.r, VThemeIconUtils.MY_NEUTRAL,
                VThemeIconUtils.MY_INDEX_50);
        view.u.setTextColor(titleTextColor);
        view.v.setTextColor(contentTextColor);

        // The background returns to the card's resource instead of taking a dynamic tone.
        view.setCardBackgroundRes(view.E);
        view.g();
    }
}
