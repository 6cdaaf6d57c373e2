/*
 * Page listener for the immersive preview's pager that reports an exposure each time a page is
 * selected, but only for items in category 14. Scroll callbacks are ignored.
 */
package app.dispatch2;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;

public final class RingtonePageChangeListener implements ViewPager.OnPageChangeListener {
    public final ImmersionResLitePreviewBase preview;

    public RingtonePageChangeListener(ImmersionResLitePreviewBase immersionResLitePreviewBase) {
        this.preview = immersionResLitePreviewBase;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float p1, int p2) {
    }

    @Override
    public void onPageSelected(int index) {
        if (preview.themeItem.getCategory() == 14) {
            // The report uses a one-based position, so selecting page 0 reports 1.
            VivoDataReporter.getInstance().reportSolbeDorFullPreviewExpose(preview.themeItem, index + 1);
        }
    }
}
