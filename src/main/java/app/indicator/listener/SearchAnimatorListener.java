/*
 * Listens to a ValueAnimator and reads its single float value on each frame, with the kind
 * choosing one of three targets. Kind 0 moves one edge of the worm highlight on a dot indicator,
 * kind 1 fades a search edit text, and any other kind shifts a search right-hand button sideways.
 * The target is held as Object and cast on every frame, so a kind paired with the wrong target
 * throws ClassCastException.
 */
package app.indicator.listener;

import android.animation.ValueAnimator;

import app.format.TextHelper;

import com.evmerel.theme.LogHelper;
import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.pageindicator.VPageIndicatorImp;
import com.torviria.widget.search.VSearchEditText;

import app.search.content.EditTextHelper;
import app.search.content.SearchRightButtonHelper;

public final class SearchAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * 0 for the indicator worm, 1 for the edit-text fade, anything else for the button
     * translation.
     */
    public final int kind;
    /**
     * For the worm this picks which edge moves; for the fade, false turns the progress around; for
     * the button it is passed straight on.
     */
    public final boolean flag;
    public final Object target;

    public SearchAnimatorListener(Object searchViewHelper, boolean z10, int i8) {
        this.kind = i8;
        this.target = searchViewHelper;
        this.flag = z10;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i8 = this.kind;
        boolean z10 = this.flag;
        Object obj = this.target;
        switch (i8) {
            case 0:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                VPageIndicatorImp vPageIndicatorImp = (VPageIndicatorImp) obj;
                // One edge is moved per frame. Moving right, flag false moves the right edge and
                // flag true the left edge; moving left swaps them. For example, moving right with
                // flag false and value 40 sets wormRight to 40 and leaves wormLeft as it was.
                if (vPageIndicatorImp.isWormMovingRight) {
                    if (z10) {
                        vPageIndicatorImp.wormLeft = floatValue;
                    } else {
                        vPageIndicatorImp.wormRight = floatValue;
                    }
                } else if (z10) {
                    vPageIndicatorImp.wormRight = floatValue;
                } else {
                    vPageIndicatorImp.wormLeft = floatValue;
                }
                vPageIndicatorImp.invalidate();
                if (VPageIndicatorImp.debugEnabled) {
                    StringBuilder buildFloatString = LogHelper.buildFloatString("createWormAnimator, onAnimationUpdate, rectValue = ", floatValue, ", isWormRightSide = ");
                    LogHelper.appendTwoBooleans(buildFloatString, vPageIndicatorImp.isWormMovingRight, ", isReverse = ", z10, ", mWormRectStart = ");
                    TextHelper.logFloat(buildFloatString.append(vPageIndicatorImp.wormLeft).append(", mWormRectEnd = "), vPageIndicatorImp.wormRight, "vpageindicator_6.0.2.2");
                    return;
                }
                return;
            case 1:
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Progress is logged only while the global debug switch is on.
                if (VLogUtils.sIsDebugOn) {
                    LogHelper.logFloatDebug("SearchRightButtonWidthAnim：progress=", floatValue2, "vsearchview_6.1.0.5_VSearchView3SearchIconHelper");
                }
                EditTextHelper editTextHelper = (EditTextHelper) obj;
                // A false flag turns the same 0-to-1 progress into a fade-out: progress 0.3 gives
                // alpha 0.7.
                if (!z10) {
                    floatValue2 = 1.0f - floatValue2;
                }
                // Alpha is applied only once the helper reports its view as created; otherwise the
                // frame changes nothing.
                if (editTextHelper.isViewCreated()) {
                    ((VSearchEditText) editTextHelper.view).setAlpha(floatValue2);
                    return;
                }
                return;
            default:
                // The raw progress and the flag go to the helper, which computes the translation
                // itself.
                float floatValue3 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                if (VLogUtils.sIsDebugOn) {
                    LogHelper.logFloatDebug("SearchRightButtonTranslationXAnim：progress=", floatValue3, "vsearchview_6.1.0.5_VSearchViewRightButtonHelper");
                }
                ((SearchRightButtonHelper) obj).updateTranslationX(floatValue3, z10);
                return;
        }
    }
}
