/*
 * A per-frame listener for the search view's switch animations. The show flag sets the direction
 * and the mode set at construction sets the branch. Modes 0 and 3 report progress to
 * onSwitchingToSearch, or to onSwitchingToNormal with the value inverted when hiding. Mode 0 also
 * cross-fades the toolbar menu against rootLayout for the FADE_MENU top layout. Mode 1 fades the
 * title, mode 2 moves the title container, and any other mode fades the menu items, but only when
 * hiding.
 */
package app.searchview;

import android.animation.ValueAnimator;
import android.view.View;

import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;

public final class ToolbarAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SearchViewImpl host;
    public final boolean show;

    public ToolbarAlphaUpdateListener(SearchViewImpl searchViewImpl, boolean show, int mode) {
        this.mode = mode;
        this.host = searchViewImpl;
        this.show = show;
    }

    public final int mode;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int currentMode = mode;
        SearchViewImpl searchViewImpl = host;
        boolean showing = show;

        switch (currentMode) {
            case 0 : {
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                if (showing) {
                    searchViewImpl.onSwitchingToSearch(floatValue);
                } else {
                    // Hiding reports inverted progress, so a value of 0.3 reaches
                    // onSwitchingToNormal as 0.7.
                    searchViewImpl.onSwitchingToNormal(1.0f - floatValue);
                }
                if (searchViewImpl.isTopSearchLayout() && searchViewImpl.animationType == SearchAnimationType.FADE_MENU) {
                    View toolbar = searchViewImpl.getTopToolbar();
                    // The menu alpha is the complement of the rootLayout alpha. Showing at 0.3
                    // sets the menu to 0.7 and rootLayout to 0.3. Hiding at 0.3 sets the menu to
                    // 0.3 and rootLayout to 0.7.
                    float f = showing ? 1.0f - floatValue : floatValue;
                    if (toolbar instanceof VAppBarLayout) {
                        View vToolbarMenuLayout = ((VAppBarLayout) toolbar).getVToolbarMenuLayout();
                        if (vToolbarMenuLayout != null) {
                            vToolbarMenuLayout.setAlpha(f);
                        }
                    } else if (toolbar instanceof VToolbar) {
                        View menuLayout = ((VToolbar) toolbar).getMenuLayout();
                        if (menuLayout != null) {
                            menuLayout.setAlpha(f);
                        }
                    }
                    if (!showing) {
                        floatValue = 1.0f - floatValue;
                    }
                    searchViewImpl.rootLayout.setAlpha(floatValue);
                    return;
                }
                return;
            }
            case 1 : {
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                // Showing fades the title out as the value rises, and hiding fades it in.
                searchViewImpl.setTitleTranslationAlpha(showing ? 1.0f - floatValue : floatValue);
                return;
            }
            case 2 :
                searchViewImpl.translateTitleMoveContainer((Float) valueAnimator.getAnimatedValue(), showing);
                return;
            case 3 : {
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                if (showing) {
                    searchViewImpl.onSwitchingToSearch(floatValue);
                } else {
                    searchViewImpl.onSwitchingToNormal(1.0f - floatValue);
                }
                return;
            }
            default :
                // Only the hide direction acts here, so the expression below always takes its
                // false branch and the menu alpha equals the animated value.
                if (!showing) {
                    float floatValue = (Float) valueAnimator.getAnimatedValue();
                    MenuItemHelper.setMenuItemAlpha(showing ? 1.0f - floatValue : floatValue, searchViewImpl.getTopToolbar());
                    return;
                }
                return;
        }
    }
}
