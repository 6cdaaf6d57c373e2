/*
 * Posted work that, while the fragment still has a context, applies reverDensityScale to the VIP
 * layout. When the matched density value is below 1, it also shrinks three VIP text views by that
 * factor, starting from their dimension resources and setting the result in pixels.
 */
package localfragment;

import android.util.TypedValue;

import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.fragment.LocalFragment;
import com.evmerel.theme.utils.DensityUtil;

public class LocalTextSizeRunnable implements Runnable {
    public final LocalFragment fragment;

    public LocalTextSizeRunnable(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Returns before any resource lookup when the fragment has no context.
        if (fragment.getContext() == null) return;

        com.evmerel.theme.utils.DensityUtil.reverDensityScale(fragment.vipLayout);
        // At a value of 1 or more the text sizes are left as they are. For example, if margin_12
        // were 36 px and the value 0.9, the button and the title would get 32.4 px.
        if (DensityUtil.getMatchDensityValue() < 1) {
            fragment.vipOpenButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    fragment.getResources().getDimensionPixelSize(R.dimen.margin_12) * DensityUtil.getMatchDensityValue());
            fragment.vipTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    fragment.getResources().getDimensionPixelSize(R.dimen.margin_12) * DensityUtil.getMatchDensityValue());
            fragment.vipSubtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    fragment.getResources().getDimensionPixelSize(R.dimen.margin_10) * DensityUtil.getMatchDensityValue());
        }
    }
}
