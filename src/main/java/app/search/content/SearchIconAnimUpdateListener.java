/*
 * Drives the search icon frame by frame. Each update reads the animator's progress and passes it
 * to the icon helper's alpha, scale and padding updates, which are the same three that
 * SearchIconAnimListener applies at progress 0 and 1.
 */
package app.search.content;

import android.animation.ValueAnimator;

import com.evmerel.theme.LogHelper;
import com.torviria.core.utils.VLogUtils;

public final class SearchIconAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator.AnimatorUpdateListener listener;
    public final boolean mIsToSearch;
    public final int mPaddingStart;
    public final float mSearchIndicatorAlphaRange;
    public final float mSearchIndicatorAlphaStart;
    public final float mSearchIndicatorSizeRangeScale;
    public final SearchIconHelper helper;

    public SearchIconAnimUpdateListener(SearchIconHelper viewHelper, float alphaStart, float alphaRange, float sizeRangeScale, int paddingStart) {
        this.helper = viewHelper;
        this.mSearchIndicatorAlphaStart = alphaStart;
        this.mSearchIndicatorAlphaRange = alphaRange;
        // Set to false here, so each frame is computed in the away-from-search direction.
        this.mIsToSearch = false;
        this.mSearchIndicatorSizeRangeScale = sizeRangeScale;
        this.mPaddingStart = paddingStart;
        this.listener = null;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires a float-valued animator such as ValueAnimator.ofFloat; an int-valued
        // animator would throw ClassCastException.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        if (VLogUtils.sIsDebugOn) {
            LogHelper.logFloatDebug("executeSearchIconAnim\uff1aprogress=",
                    floatValue, "vsearchview_6.1.0.5_VSearchView3SearchIconHelper");
        }
        float alphaStart = this.mSearchIndicatorAlphaStart;
        float alphaRange = this.mSearchIndicatorAlphaRange;
        SearchIconHelper viewHelper = this.helper;
        boolean isToSearch = this.mIsToSearch;
        // Away from search at progress 0.5, alphaStart 1.0 and alphaRange 0.6 give alpha 1.0 - 0.5
        // * 0.6 = 0.7.
        SearchIconHelper.updateIconColorAlpha(viewHelper, alphaStart, alphaRange, isToSearch, floatValue);
        SearchIconHelper.updateIconScale(viewHelper, this.mSearchIndicatorSizeRangeScale, isToSearch, floatValue);
        // The paddings move from mPaddingStart toward the resting paddings as the progress runs.
        viewHelper.updateIconMargin(this.mPaddingStart, floatValue, isToSearch);
        ValueAnimator.AnimatorUpdateListener animatorUpdateListener = this.listener;
        if (animatorUpdateListener != null) {
            animatorUpdateListener.onAnimationUpdate(valueAnimator);
        }
    }
}
