/*
 * Applies theme colours to one TipsCard through the ISystemColorRom14 hooks. The default hook
 * restores the card's stored settings. The two dynamic hooks write neutral palette colours
 * straight to the title and content views and then refresh the close button.
 */
package tips.color;

import android.graphics.drawable.Drawable;

import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.tipscard.TipsCard;

public final class TipsCardColorHelper implements VThemeIconUtils.ISystemColorRom14 {

    public final TipsCard tipsCard;

    public TipsCardColorHelper(TipsCard tipsCard) {
        this.tipsCard = tipsCard;
    }

    /**
     * The system-colour hooks for both modes, and the float hook, are empty, so on those paths the
     * card keeps its current colours.
     */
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
        // Reapplies the values held in the card's own fields, replacing any dynamic colours
        // written directly to the views.
        view.setTitleTextColor(view.titleTextColor);
        view.setContentTextColor(view.contentTextColor);
        view.setCardBackgroundRes(view.cardBackgroundRes);
        view.updateCloseButtonColor();
    }

    @Override
    public final void setMyDynamicColor() {
        TipsCard view = this.tipsCard;
        // Day mode uses neutral index 10 for the title, 70 for the content and 99 for the
        // background.
        int titleTextColor = VThemeIconUtils.getMyDynamicColorByType(view.contextBridge, VThemeIconUtils.MY_NEUTRAL,
                VThemeIconUtils.MY_INDEX_10);
        int contentTextColor = VThemeIconUtils.getMyDynamicColorByType(view.contextBridge, VThemeIconUtils.MY_NEUTRAL,
                VThemeIconUtils.MY_INDEX_70);
        int bgColor = VThemeIconUtils.getMyDynamicColorByType(view.contextBridge, VThemeIconUtils.MY_NEUTRAL,
                VThemeIconUtils.MY_INDEX_99);
        view.titleView.setTextColor(titleTextColor);
        view.contentView.setTextColor(contentTextColor);

        Drawable background = view.wrapLayout.getBackground();
        // The background colour is replaced only when the wrapper's background is a
        // VRoundedCornerDrawable; any other background is left as it is.
        if (background instanceof VRoundedCornerDrawable) {
            VRoundedCornerDrawable drawable = (VRoundedCornerDrawable) background;
            drawable.setColor(bgColor);
            view.wrapLayout.setBackground(drawable);
        }

        view.updateCloseButtonColor();
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        TipsCard view = this.tipsCard;
        int titleTextColor = VThemeIconUtils.getMyDynamicColorByType(view.contextBridge, VThemeIconUtils.MY_NEUTRAL,
                VThemeIconUtils.MY_INDEX_90);
        int contentTextColor = VThemeIconUtils.getMyDynamicColorByType(view.contextBridge, VThemeIconUtils.MY_NEUTRAL,
                VThemeIconUtils.MY_INDEX_50);
        view.titleView.setTextColor(titleTextColor);
        view.contentView.setTextColor(contentTextColor);

        // Night mode uses indices 90 and 50 for the text but restores the stored background
        // resource instead of using a dynamic colour.
        view.setCardBackgroundRes(view.cardBackgroundRes);
        view.updateCloseButtonColor();
    }
}
