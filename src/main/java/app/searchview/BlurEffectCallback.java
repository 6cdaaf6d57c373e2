/*
 * Handles per-frame updates for several search view animations with one listener type. The int
 * mode fixed at construction picks the branch of onAnimationUpdate that runs on each frame. Every
 * branch reads the animator's current value as a Float and writes it into the host SearchViewImpl.
 * Branches fade the title, tint the blur views by swapping the alpha of windowBgColor, move the
 * line's start or end x and then invalidate rootLayout, or fade the search list or its mask. The
 * host fields they read are shared state, so they must be set before the animator starts.
 */
package app.searchview;

import android.animation.ValueAnimator;

import app.format.TextHelper;

import com.evmerel.theme.LogHelper;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VViewUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

public final class BlurEffectCallback implements ValueAnimator.AnimatorUpdateListener {
    public final SearchViewImpl host;

    public BlurEffectCallback(SearchViewImpl searchViewImpl, int mode) {
        this.mode = mode;
        this.host = searchViewImpl;
    }

    /**
     * Set once at construction. Values 0 to 12 each have a branch, and any other value uses the
     * default branch, which sets the search list alpha to the animated value.
     */
    public final int mode;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int currentMode = mode;
        SearchViewImpl searchViewImpl = host;

        switch(currentMode) {
            case 0: {
                // The cast needs a float-valued animator; an animator that yields another type
                // throws ClassCastException here.
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                searchViewImpl.onSwitchingToSearch(floatValue);
                // The blur tint follows the value only when blur is enabled and topBlurAlpha is
                // positive. With topBlurAlpha at 0, the background colour stays as it was while
                // switching to search.
                if (searchViewImpl.topBlurAlpha > 0.0f && searchViewImpl.isBlurEnable) {
                    searchViewImpl.setBlurViewsBackgroundColor(VViewUtils.colorReplaceAlpha(searchViewImpl.windowBgColor, floatValue));
                }
                // Title alpha runs opposite to the value, so a value of 0.25 gives a title alpha
                // of 0.75.
                searchViewImpl.setTitleTranslationAlpha(1.0f - floatValue);
                return;
            }
            case 1: {
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                searchViewImpl.onSwitchingToNormal(floatValue);
                // Unlike mode 0, this branch tints the blur views whenever blur is enabled,
                // whatever topBlurAlpha is.
                if (searchViewImpl.isBlurEnable) {
                    searchViewImpl.setBlurViewsBackgroundColor(VViewUtils.colorReplaceAlpha(searchViewImpl.windowBgColor, floatValue));
                }
                searchViewImpl.setTitleTranslationAlpha(1.0f - floatValue);
                return;
            }
            case 2:
                VViewUtils.setViewAlpha(searchViewImpl.titleView, (Float) valueAnimator.getAnimatedValue());
                return;
            case 3:
                VViewUtils.setViewAlpha(searchViewImpl.titleView, (Float) valueAnimator.getAnimatedValue());
                return;
            case 4: {
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                // Title alpha is driven here only while no title action is shown, so a shown title
                // action keeps its current alpha.
                if (!searchViewImpl.isTitleActionShown()) {
                    searchViewImpl.setTitleTranslationAlpha(floatValue);
                }
                if (VLogUtils.sIsDebugOn) {
                    TextHelper.logFloat(LogHelper.buildFloatString("createTitleAlphaAnimator to search alpha:", floatValue, " mNormalMaterialBlurAlpha:").append(searchViewImpl.topBlurAlpha).append(" mActiveBlurViewsBgAlpha:"), searchViewImpl.blurAlphaFactor, "vsearchview_6.1.0.5_de");
                }
                if (searchViewImpl.topBlurAlpha > 0.0f && searchViewImpl.isBlurEnable) {
                    // The tint is the inverse of mode 0's: a value of 0.2 sets the background
                    // colour's alpha to 0.8.
                    searchViewImpl.setBlurViewsBackgroundColor(VViewUtils.colorReplaceAlpha(searchViewImpl.windowBgColor, 1.0f - floatValue));
                    return;
                }
                return;
            }
            case 5: {
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                if (!searchViewImpl.isTitleActionShown()) {
                    searchViewImpl.setTitleTranslationAlpha(floatValue);
                }
                if (VLogUtils.sIsDebugOn) {
                    TextHelper.logFloat(LogHelper.buildFloatString("createTitleAlphaAnimator to normal alpha:", floatValue, " mNormalMaterialBlurAlpha:").append(searchViewImpl.topBlurAlpha).append(" mActiveBlurViewsBgAlpha:"), searchViewImpl.blurAlphaFactor, "vsearchview_6.1.0.5_de");
                }
                if (searchViewImpl.isBlurEnable) {
                    float f = searchViewImpl.topBlurAlpha;
                    // Only two pairs tint the blur views. With topBlurAlpha and blurAlphaFactor
                    // both 0, the tint follows the value. With topBlurAlpha positive and
                    // blurAlphaFactor exactly 1, the tint is inverted. Any other pair leaves the
                    // colour unchanged. Both tests use exact float equality.
                    if (f == 0.0f && searchViewImpl.blurAlphaFactor == 0.0f) {
                        searchViewImpl.setBlurViewsBackgroundColor(VViewUtils.colorReplaceAlpha(searchViewImpl.windowBgColor, floatValue));
                        return;
                    } else if (f > 0.0f && searchViewImpl.blurAlphaFactor == 1.0f) {
                        searchViewImpl.setBlurViewsBackgroundColor(VViewUtils.colorReplaceAlpha(searchViewImpl.windowBgColor, 1.0f - floatValue));
                        return;
                    } else {
                        return;
                    }
                }
                return;
            }
            case 6: {
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                // Modes 6 and 7 set the line's start x, and modes 8 and 9 set its end x, each from
                // lineRightX and a target field. The new x is only stored in a field, so
                // rootLayout must be invalidated for the change to be drawn.
                searchViewImpl.lineStartXCurrent = PluginUtils.computeSlideOffset(searchViewImpl.lineRightX, searchViewImpl.marginLineStartX, floatValue, searchViewImpl.lineRightX);
                searchViewImpl.rootLayout.invalidate();
                return;
            }
            case 7: {
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                searchViewImpl.lineStartXCurrent = PluginUtils.computeSlideOffset(searchViewImpl.lineRightX, searchViewImpl.marginLineStartX, floatValue, searchViewImpl.lineRightX);
                searchViewImpl.rootLayout.invalidate();
                return;
            }
            case 8: {
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                searchViewImpl.lineEndXCurrent = PluginUtils.computeSlideOffset(searchViewImpl.lineRightX, searchViewImpl.lineEndX, floatValue, searchViewImpl.lineRightX);
                searchViewImpl.rootLayout.invalidate();
                return;
            }
            case 9: {
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                searchViewImpl.lineEndXCurrent = PluginUtils.computeSlideOffset(searchViewImpl.lineRightX, searchViewImpl.lineEndX, floatValue, searchViewImpl.lineRightX);
                searchViewImpl.rootLayout.invalidate();
                return;
            }
            case 10: {
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                // While the search view is shown, the list itself fades. Otherwise the mask is
                // preferred, with the list as the fallback, and nothing happens when both are
                // null.
                if (searchViewImpl.showSearchView && searchViewImpl.searchList != null) {
                    searchViewImpl.searchList.setAlpha(floatValue);
                    return;
                }
                if (searchViewImpl.searchListMask != null) {
                    searchViewImpl.searchListMask.setAlpha(floatValue);
                    return;
                } else if (searchViewImpl.searchList != null) {
                    searchViewImpl.searchList.setAlpha(floatValue);
                    return;
                } else {
                    return;
                }
            }
            case 11: {
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                if (searchViewImpl.searchListMask != null) {
                    searchViewImpl.searchListMask.setAlpha(floatValue);
                    return;
                } else if (searchViewImpl.searchList != null) {
                    searchViewImpl.searchList.setAlpha(floatValue);
                    return;
                } else {
                    return;
                }
            }
            case 12:
                // Mode 12 fades the list out as the value rises, so 0.3 gives alpha 0.7. This
                // branch and the default need searchList to be non-null.
                searchViewImpl.searchList.setAlpha(1.0f - ((Float) valueAnimator.getAnimatedValue()));
                return;
            default:
                searchViewImpl.searchList.setAlpha(((Float) valueAnimator.getAnimatedValue()));
                return;
        }
    }
}
