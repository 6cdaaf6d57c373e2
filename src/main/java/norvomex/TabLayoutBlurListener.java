/*
 * Handles tab selections in a Material TabLayout that skip over at least one tab, which
 * ViewPager2BlurCallback ignores while scrolling. When the unselected tab and the selected
 * position are more than one apart, it sets the view's material alpha to the largest alpha of
 * every tab in that inclusive range. It also stores that value as the helper's maxAlpha.
 */
package norvomex;

import android.view.View;

import com.evmerel.theme.utils.ThemeLog;
import com.google.android.material.tabs.TabLayout;
import com.torviria.core.utils.VBlurUtils;

public final class TabLayoutBlurListener implements TabLayout.OnTabSelectedListener {
    public final ViewPager2BlurHelper helper;
    public final TabLayout tabLayout;
    public final View view;

    public TabLayoutBlurListener(ViewPager2BlurHelper blurHelper, TabLayout tabLayout, View view) {
        this.helper = blurHelper;
        this.tabLayout = tabLayout;
        this.view = view;
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabUnselected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        int selectedTabPosition = this.tabLayout.getSelectedTabPosition();
        ViewPager2BlurHelper helper = this.helper;
        // Jumping over more than one tab: use the highest alpha of all tabs in between
        if (Math.abs(position - selectedTabPosition) > 1) {
            int max = Math.max(position, selectedTabPosition);
            int min = Math.min(position, selectedTabPosition);
            float alpha = 0.0f;
            // Example: with alphas [0.1, 0.9, 0.3, 0.2] and a move between tabs 0 and 3, the
            // result is 0.9. Neighbouring tabs are left to the page callback.
            for (int index = min; index <= max; index++) {
                try {
                    float tabAlpha = (Float) helper.alphaList.get(index);
                    if (tabAlpha > alpha) {
                        alpha = tabAlpha;
                    }
                } catch (Exception e) {
                    ThemeLog.e("ViewPagerSwitchUtils", "tabChange e is :" + e.getMessage());
                    break;
                }
            }
            helper.maxAlpha = alpha;
            VBlurUtils.setMaterialAlpha(this.view, alpha);
        }
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
