/*
 * Applies reverDensityScale to the user info layout. When the matched density value is below 1, it
 * also sets the user name and number text to fixed sizes of 20 sp and 12 sp.
 */
package localfragment;

import android.util.TypedValue;

import com.evmerel.theme.mine.fragment.LocalFragment;
import com.evmerel.theme.utils.DensityUtil;

public class LocalTitleSizeRunnable implements Runnable {
    public final LocalFragment fragment;

    public LocalTitleSizeRunnable(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Does nothing once the fragment has no context.
        if (fragment.getContext() == null) return;

        com.evmerel.theme.utils.DensityUtil.reverDensityScale(fragment.userInfoLayout);
        if (DensityUtil.getMatchDensityValue() < 1) {
            // Unlike the VIP text runnable, these sizes are fixed sp values and are not scaled by
            // the density value.
            fragment.userNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            fragment.userNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
    }
}
