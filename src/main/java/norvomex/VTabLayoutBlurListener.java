/*
 * Counterpart of VPageBlurListener for selections on a VTabLayout that skip at least one tab. When
 * the unselected tab and the selected position are more than one apart, it scans every alpha in
 * that inclusive range and applies the largest to the view. It also stores that value as the
 * helper's maxAlpha and reports it to the helper's blurListener if one is set.
 */
package norvomex;

import app.tabs.anim.BlurAlphaCallback;
import android.view.View;

import app.tabs.bridge.PagerTabSelectionListener;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

public final class VTabLayoutBlurListener implements PagerTabSelectionListener {
    public final NorvoMexHelper helper;
    public final VTabLayout tabLayout;
    public final View view;

    public VTabLayoutBlurListener(NorvoMexHelper norvoMexHelper, VTabLayout vTabLayout, View view) {
        this.helper = norvoMexHelper;
        this.tabLayout = vTabLayout;
        this.view = view;
    }

    @Override // app.tabs.bridge.PagerTabSelectionListener
    public void onTabSelected(VTabLayoutInternal.Tab tab) {
    }

    @Override // app.tabs.bridge.PagerTabSelectionListener
    public void onTabUnselected(VTabLayoutInternal.Tab tab) {
        int position = tab.position;
        int selectTabPosition = this.tabLayout.getSelectedTabPosition();
        NorvoMexHelper helper = this.helper;
        // Jumping over more than one tab: use the highest alpha of all tabs in between
        if (Math.abs(position - selectTabPosition) > 1) {
            int max = Math.max(position, selectTabPosition);
            int min = Math.min(position, selectTabPosition);
            // Because the scan starts from 0, a range of zero or negative alphas yields 0. No
            // exception is caught here, so an index past the end of the list throws
            // IndexOutOfBoundsException to the caller.
            float alpha = 0.0f;
            for (int index = min; index <= max; index++) {
                float tabAlpha = ((Float) helper.alphaList.get(index)).floatValue();
                if (tabAlpha > alpha) {
                    alpha = tabAlpha;
                }
            }
            helper.maxAlpha = alpha;
            VBlurUtils.setMaterialAlpha(this.view, alpha);
            BlurAlphaCallback blurListener = helper.blurListener;
            if (blurListener != null) {
                blurListener.onBlurAlpha(Float.valueOf(helper.maxAlpha));
            }
        }
    }

    @Override // app.tabs.bridge.PagerTabSelectionListener
    public void onTabReselected(VTabLayoutInternal.Tab tab) {
    }
}
