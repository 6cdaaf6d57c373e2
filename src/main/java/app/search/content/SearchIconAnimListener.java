/*
 * Keeps the search icon's start and end states in step with its animation. At start it applies the
 * helper's alpha, scale and padding updates at progress 0, and at end it applies them at progress
 * 1. These are the same three updates that SearchIconAnimUpdateListener applies on every frame in
 * between. At the end it also re-tints the icon with the cached icon color and forces scale 1, so
 * the icon finishes at full color and natural size whatever the per-frame values were. When the
 * listener field is non-null, it receives each callback after the icon has been updated.
 */
package app.search.content;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import com.torviria.core.utils.VLogUtils;

public final class SearchIconAnimListener extends AnimatorListenerAdapter {
    public final Animator.AnimatorListener listener;
    /**
     * Set to false by the one constructor, so every update here runs in the away-from-search
     * direction.
     */
    public final boolean mIsToSearch;
    public final int mPaddingStart;
    public final float mSearchIndicatorAlphaRange;
    public final float mSearchIndicatorAlphaStart;
    public final float mSearchIndicatorSizeRangeScale;
    public final SearchIconHelper helper;

    public SearchIconAnimListener(SearchIconHelper viewHelper, float alphaStart, float alphaRange, float sizeRangeScale, int paddingStart) {
        this.helper = viewHelper;
        this.mIsToSearch = false;
        this.mSearchIndicatorAlphaStart = alphaStart;
        this.mSearchIndicatorAlphaRange = alphaRange;
        this.mSearchIndicatorSizeRangeScale = sizeRangeScale;
        this.mPaddingStart = paddingStart;
        this.listener = null;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vsearchview_6.1.0.5_VSearchView3SearchIconHelper", "executeSearchIconAnim onAnimationEnd");
        }
        boolean isToSearch = this.mIsToSearch;
        SearchIconHelper viewHelper = this.helper;
        // The icon is hidden at the end only when leaving search and isIconReady agrees.
        if (!isToSearch && viewHelper.isIconReady()) {
            viewHelper.setIconVisibility(false);
        }
        // Progress 1 gives the end values: away from search, alpha becomes alphaStart and scale
        // becomes sizeRangeScale, for example 0.8.
        SearchIconHelper.updateIconColorAlpha(viewHelper, this.mSearchIndicatorAlphaStart, this.mSearchIndicatorAlphaRange, isToSearch, 1.0f);
        SearchIconHelper.updateIconScale(viewHelper, this.mSearchIndicatorSizeRangeScale, isToSearch, 1.0f);
        viewHelper.updateIconMargin(this.mPaddingStart, 1.0f, isToSearch);
        // Re-tinting with the plain icon color and forcing scale 1 override the values just set,
        // so a 0.8 scale from updateIconScale still ends at 1.0.
        viewHelper.tintIcon(ColorStateList.valueOf(viewHelper.getIconColor()), PorterDuff.Mode.SRC_IN);
        viewHelper.setIconScale(1.0f);
        Animator.AnimatorListener animatorListener = this.listener;
        if (animatorListener != null) {
            animatorListener.onAnimationEnd(animator);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vsearchview_6.1.0.5_VSearchView3SearchIconHelper", "executeSearchIconAnim onAnimationStart");
        }
        boolean isToSearch = this.mIsToSearch;
        SearchIconHelper viewHelper = this.helper;
        // Entering search shows the icon as the animation begins, mirroring the hide in
        // onAnimationEnd.
        if (isToSearch && viewHelper.isIconReady()) {
            viewHelper.setIconVisibility(true);
        }
        // Progress 0 matches the first frame: away from search, alphaStart 1.0 and alphaRange 0.7
        // give alpha 0.3, and the scale is 1.
        SearchIconHelper.updateIconColorAlpha(viewHelper, this.mSearchIndicatorAlphaStart, this.mSearchIndicatorAlphaRange, isToSearch, 0.0f);
        SearchIconHelper.updateIconScale(viewHelper, this.mSearchIndicatorSizeRangeScale, isToSearch, 0.0f);
        viewHelper.updateIconMargin(this.mPaddingStart, 0.0f, isToSearch);
        Animator.AnimatorListener animatorListener = this.listener;
        if (animatorListener != null) {
            animatorListener.onAnimationStart(animator);
        }
    }
}
