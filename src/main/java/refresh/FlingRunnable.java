/*
 * Carries a release velocity forward frame by frame, re-posting itself every 10 ms on the layout's
 * o1 and moving the layout through p1.moveSpinner by a decaying amount. Each run continues only
 * while layout.G1 still refers to this instance and q1 is not finishing, so replacing or clearing
 * G1 stops the loop. When the running offset reaches zero or changes sign relative to layout.s, it
 * pins the spinner at 0 and hands the remaining velocity, negated, to the content view's own
 * fling.
 */
package refresh;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.format.TextHelper;
import app.scroll3.TouchScrollHandler;
import util.ViewGeometry;

import com.torviria.widget.smartrefresh.VSmartRefreshLayout;

/**
 * 当速度比较大时，模拟惯性效果
 */
public final class FlingRunnable implements Runnable {
    public final VSmartRefreshLayout layout;
    /**
     * Time of the last frame that moved; each frame's distance is measured from it.
     */
    public long lastTime;
    /**
     * Set to 0 here; the decay exponent counts elapsed time from this value.
     */
    public long startTime;
    /**
     * Running offset, seeded from layout.s and advanced by each frame's distance, then truncated
     * to int.
     */
    public int lastOffset;
    public float velocity;

    public FlingRunnable(VSmartRefreshLayout layout, float velocity) {
        this.layout = layout;
        this.startTime = 0;
        this.lastTime = AnimationUtils.currentAnimationTimeMillis();
        this.velocity = velocity;
        this.lastOffset = layout.s;
    }

    @Override
    public void run() {
        VSmartRefreshLayout refreshLayout = this.layout;
        if (refreshLayout.G1 != this || refreshLayout.q1.isFinishing) {
            return;
        }
        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        // Elapsed time since the last frame that moved, not since the last run.
        long span = currentAnimationTimeMillis - this.lastTime;
        // Decay the velocity, then turn it into the distance covered since the last frame
        velocity = (float) (Math.pow(0.98f, (currentAnimationTimeMillis - this.startTime) / (1000.0f / 10)) * velocity);
        // Distance equals elapsed seconds times velocity, e.g. 16 ms at 1500 px/s gives 24 px.
        float offset = span * 1.0f / 1000.0f * velocity;
        // A step of one pixel or less ends the fling in the else branch by clearing G1, with no
        // content fling.
        if (Math.abs(offset) > 1.0f) {
            this.lastTime = currentAnimationTimeMillis;
            // The int cast truncates toward zero, e.g. 100 + (-2.7) = 97.3 becomes 97.
            int i = (int) (this.lastOffset + offset);
            this.lastOffset = i;
            // The product is positive only when the new offset keeps the sign of layout.s;
            // layout.s = 40 and i = -5 give -200, so the else branch runs.
            if (refreshLayout.s * i > 0) {
                refreshLayout.p1.moveSpinner(i, true);
                // Re-posting keeps the loop alive; the next run measures span from the lastTime
                // just stored.
                refreshLayout.o1.postDelayed(this, 10);
            } else {
                // Clearing G1 first makes the guard at the top reject this runnable if it runs
                // again.
                refreshLayout.G1 = null;
                refreshLayout.p1.moveSpinner(0, true);
                float currentVelocity = velocity;
                TextHelper.logInt(new StringBuilder("FlingRunnable fling Content, mVelocity : ").append(currentVelocity).append(" , mSpinner : "), refreshLayout.s, "vsmartrefresh_6.1.0.1");
                TouchScrollHandler scrollContentFlingUtils = refreshLayout.m1;
                // Negated and truncated, since every view fling method used below takes int
                // velocities.
                int flingVelocity = (int) -currentVelocity;

                View contentView = scrollContentFlingUtils.contentView;
                PathInterpolator pathInterpolator = ViewGeometry.interpolator;
                // WebView and RecyclerView take separate x and y velocities, so x is 0; a content
                // view of any other type gets no fling.
                if (contentView instanceof ScrollView) {
                    ((ScrollView) contentView).fling(flingVelocity);
                } else {
                    boolean isListView = contentView instanceof AbsListView;
                    if (isListView) {
                        ((AbsListView) contentView).fling(flingVelocity);
                    } else if (contentView instanceof WebView) {
                        ((WebView) contentView).flingScroll(0, flingVelocity);
                    } else if (contentView instanceof NestedScrollView) {
                        ((NestedScrollView) contentView).fling(flingVelocity);
                    } else if (contentView instanceof RecyclerView) {
                        ((RecyclerView) contentView).fling(0, flingVelocity);
                    }
                }
                // x1 is reset only when the last frame's offset was positive.
                if (refreshLayout.x1 && offset > 0.0f) {
                    refreshLayout.x1 = false;
                }
            }
        } else {
            refreshLayout.G1 = null;
        }
    }
}
