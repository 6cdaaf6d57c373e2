/*
 * Receives system colors from ThemeIconUtils and copies the chosen one into the static
 * VRecommendView.r. VRecommendView.a is called with the held view only when that value actually
 * changes.
 */
package app.recommend;

import com.torviria.widget.recommend.VRecommendView;

import app.dalletec.ThemeIconUtils;

public class RecommendColorListener implements ThemeIconUtils.ThemeIconCallback {

    public final VRecommendView recommendView;

    public RecommendColorListener(VRecommendView view) {
        this.recommendView = view;
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colors) {
        if (VRecommendView.r != colors[2]) {
            VRecommendView.r = colors[2];
            VRecommendView.a(recommendView);
        }
    }

    @Override
    public void setSystemColorNightModeRom14(int[] colors) {
        if (VRecommendView.r != colors[1]) {
            VRecommendView.r = colors[1];
            VRecommendView.a(recommendView);
        }
    }

    @Override
    public void setSystemColorRom13AndLess(float value) {
        ThemeIconUtils.ensureListeners();
        int primaryColor = ThemeIconUtils.primaryColor;
        if (primaryColor != -1 && VRecommendView.r != primaryColor) {
            VRecommendView.r = primaryColor;
            VRecommendView.a(recommendView);
        }
    }

    @Override
    public void setViewDefaultColor() {
        if (VRecommendView.r != recommendView.o) {
            VRecommendView.r = recommendView.o;
            VRecommendView.a(recommendView);
        }
    }
}
