/*
 * Receives color callbacks from the theme utility for dynamic, system and default colors, day and
 * night. Each callback computes a primary color, stores it in the static
 * VRecommendView.sharedThemeColor and repaints the text only when it changed. The dynamic and
 * default callbacks also reset the container background and restyle the title.
 */
package recommend;

import android.graphics.Color;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.recommend.VRecommendView;

/**
 * Recommendview颜色更新类
 */
public final class RecommendColorUpdater implements VThemeIconUtils.ISystemColorRom14 {

    /**
     * 需要处理颜色更新的view
     */
    public final VRecommendView view;

    /**
     * Keeps the view whose context, container and main color the callbacks read.
     */
    public RecommendColorUpdater(VRecommendView view) {
        this.view = view;
    }

    /**
     * VRecommendView.sharedThemeColor is static and is what the adapter binds as text color, so it is shared by
     * every view.
     */
    @Override
    public void setMyDynamicColor() {
        // Day mode uses the primary color at MY_INDEX_40; night mode below uses MY_INDEX_80.
        int primaryColor = VThemeIconUtils.getMyDynamicColorByType(view.contextBridge, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        // VRecommendView.updateTextColor is called only when the stored color actually changes.
        if(VRecommendView.sharedThemeColor != primaryColor){
            VRecommendView.sharedThemeColor = primaryColor;
            VRecommendView.updateTextColor(view);
        }
        VViewUtils.colorReplaceAlpha(VThemeIconUtils.getMyDynamicColorByType(view.contextBridge, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10), 0.03f);
        // The container background and title are refreshed on every call, even when the text color
        // stayed the same.
        view.setRecommendContainerBackground(view.containerView);
        // In day mode the title takes the neutral color at MY_INDEX_70; night mode uses
        // MY_INDEX_50.
        VRecommendView.updateTitleStyle(view, VThemeIconUtils.getMyDynamicColorByType(view.contextBridge, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70));
    }

    @Override
    public void setMyDynamicColorNightMode() {
        int primaryColor = VThemeIconUtils.getMyDynamicColorByType(view.contextBridge, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        if(VRecommendView.sharedThemeColor != primaryColor){
            VRecommendView.sharedThemeColor = primaryColor;
            VRecommendView.updateTextColor(view);
        }
        view.setRecommendContainerBackground(view.containerView);
        VRecommendView.updateTitleStyle(view, VThemeIconUtils.getMyDynamicColorByType(view.contextBridge, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50));
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colors) {
        // Uses the third entry, so colors must hold at least three values or this throws
        // ArrayIndexOutOfBoundsException.
        if(VRecommendView.sharedThemeColor != colors[2]){
            VRecommendView.sharedThemeColor = colors[2];
            VRecommendView.updateTextColor(view);
        }
    }

    @Override
    public void setSystemColorNightModeRom14(int[] colors) {
        if (VRecommendView.sharedThemeColor != colors[2]) {
            VRecommendView.sharedThemeColor = colors[2];
            // In night mode the stored color is the overlayColorWhite result of colors[2], not
            // colors[2] itself.
            VRecommendView.sharedThemeColor = VThemeIconUtils.overlayColorWhite(VRecommendView.sharedThemeColor);
            VRecommendView.updateTextColor(view);
        }
    }

    @Override
    public void setSystemColorRom13AndLess(float calculatedVersion) {
        int colorLight = VThemeIconUtils.getSystemPrimaryColor();
        // A returned -1 is skipped, so the stored color stays as it was.
        if (-1 != colorLight) {
            if ( VRecommendView.sharedThemeColor != colorLight) {
                VRecommendView.sharedThemeColor = colorLight;
                VRecommendView.updateTextColor(view);
            }
        }
    }

    @Override
    public void setViewDefaultColor() {
        // Falls back to the view's own themeMainColor; the title then uses white via updateTitleStyle.
        if ( VRecommendView.sharedThemeColor != view.themeMainColor) {
            VRecommendView.sharedThemeColor = view.themeMainColor;
            VRecommendView.updateTextColor(view);
        }
        view.setRecommendContainerBackground(view.containerView);
        VRecommendView.updateTitleStyle(view, Color.WHITE);
    }
}
