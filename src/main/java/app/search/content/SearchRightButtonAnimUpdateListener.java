/*
 * Forwards each frame of the right-button animation to SearchRightButtonHelper, where the progress
 * sets the button's alpha and its absolute X. Because the translation range passed to updateX is
 * 0, X moves only by marginEnd times progress away from startX.
 */
package app.search.content;

import android.animation.ValueAnimator;

import com.evmerel.theme.LogHelper;
import com.torviria.core.utils.VLogUtils;

public final class SearchRightButtonAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator.AnimatorUpdateListener mListener;
    public final boolean mIsToSearch;
    public final int mMarginEnd;
    public final int mStartX;
    public final SearchRightButtonHelper helper;

    public SearchRightButtonAnimUpdateListener(SearchRightButtonHelper helper, boolean isToSearch, int startX, int marginEnd) {
        this.helper = helper;
        this.mIsToSearch = isToSearch;
        this.mStartX = startX;
        this.mMarginEnd = marginEnd;
        this.mListener = null;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires a float-valued animator; an int-valued one would throw
        // ClassCastException.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        if (VLogUtils.sIsDebugOn) {
            LogHelper.logFloatDebug("executeSearchContentAnimForTitleBarRight\uff1aprogress=",
                    floatValue, "vsearchview_6.1.0.5_VSearchViewRightButtonHelper");
        }
        boolean isToSearch = this.mIsToSearch;
        this.helper.setAlphaValue(floatValue, isToSearch);
        // With startX 900 and marginEnd 40 at progress 0.5, X becomes 880 toward search and 920
        // away from it.
        this.helper.updateX(isToSearch, floatValue, this.mStartX, this.mMarginEnd, 0);
        ValueAnimator.AnimatorUpdateListener updateListener = this.mListener;
        if (updateListener != null) {
            updateListener.onAnimationUpdate(valueAnimator);
        }
    }
}
