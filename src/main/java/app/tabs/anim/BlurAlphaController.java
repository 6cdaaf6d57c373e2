/*
 * Holds the state that a tab listener and a page listener share to fade a top view's blur: a
 * per-page alpha list, the current, minimum and maximum alpha, the ramp width and the page width.
 * bindTabs creates both listeners, so they only run once bindTabs has been called with a non-null
 * topView.
 */
package app.tabs.anim;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.tabs.VTabLayout;

import java.util.ArrayList;
import java.util.List;

/// 底部渐进模糊特效，可插拔，不需要时不加入
public final class BlurAlphaController {
    /**
     * Holds one Float per page, read by index. bindTabs replaces it with the caller's own list, so
     * later edits to that list are seen here.
     */
    public List alphas = new ArrayList();
    public final float stepPx;
    public float maxAlpha;
    public float minAlpha;
    public float alpha;
    public int screenWidth;
    public final Boolean trackWidth;
    public BlurAlphaCallback callback;

    public BlurAlphaController(Context ctx) {
        // Pixel distance over which the alpha ramps from one page's value to the next.
        this.stepPx = VPixelUtils.dp2Px(16.0f);
        this.trackWidth = true;
        this.screenWidth = VDeviceUtils.getScreenWidth(ctx);
    }

    public final void bindTabs(View topView, VTabLayout tabs, ViewPager viewPager, ArrayList alphaList) {
        if (topView == null) {
            VLogUtils.e("topView is null");
            return;
        }
        alphas = alphaList;
        tabs.addOnTabSelectedListener(new BlurAlphaTabSelectionListener(this, tabs, topView));
        viewPager.addOnPageChangeListener(new BlurAlphaPageChangeListener(this, tabs, viewPager, topView));
    }

    public final void updateAlpha(Float alpha, int position) {
        if (alphas != null && position >= 0 && position < alphas.size()) {
            alphas.set(position, alpha);
        } else {
            VLogUtils.e("TabLayoutAnimationUtils", "Error updating alpha list at position " + position);
        }
    }
}
