/*
 * Scale animation used by the segmented progress bar, with two controls checked on every frame.
 * syncStartTime freezes progress by moving the start time forward along with the clock.
 * accelerating shortens the animation's duration once.
 */
package app.stories;

import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.bar.OneShotSegmentedProgressBar;
import com.evmerel.theme.utils.ThemeLog;

public final class ProgressScaleAnimation extends ScaleAnimation {
    /**
     * Read and cleared once in getTransformation, so each true value shortens the duration only
     * once.
     */
    public boolean accelerating;
    /**
     * Time elapsed when syncing began; 0 means it has not been captured yet.
     */
    public long startOffsetTime;
    public boolean syncStartTime;

    @Override
    public final boolean getTransformation(long currentTime, Transformation transformation, float scale) {
        // The offset is captured on the first synced frame. If it works out to 0, it is captured
        // again on the next frame.
        if (this.syncStartTime && this.startOffsetTime == 0) {
            this.startOffsetTime = currentTime - getStartTime();
        }
        // Keeping currentTime minus startTime equal to the offset holds elapsed time constant. For
        // example, with an offset of 300 ms, every frame looks 300 ms in.
        if (this.syncStartTime) {
            setStartTime(currentTime - this.startOffsetTime);
        }
        // Shorten the remaining run to 50 ms once when asked to accelerate
        if (this.accelerating) {
            long uptimeMillis = currentTime - getStartTime();
            // The duration is set to 50 in total, not to elapsed plus 50. For example, at 200 ms
            // into 1000 ms, the duration becomes 50, the animation is already past its end and
            // finishes on this frame, and the log shows last as -150.
            if (getDuration() - uptimeMillis > 50) {
                setDuration(50L);
                ThemeLog.i("OneShotSegmentedProgressBar",
                        n_2.m("Accelerate, curCost : ", uptimeMillis, ", last:").append(getDuration() - uptimeMillis).toString());
            }
            this.accelerating = false;
        }
        return super.getTransformation(currentTime, transformation, scale);
    }

    public ProgressScaleAnimation(float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        super(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
    }
}
