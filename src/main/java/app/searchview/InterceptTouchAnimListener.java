/*
 * Blocks touches on the top toolbar while an animation runs. On start it turns on touch
 * interception for a VAppBarLayout or VToolbar toolbar and passes 0, the value of View.VISIBLE, to
 * MenuItemHelper.setMenuItemVisibility. On end it applies the right button's end padding for the
 * stored position and show flag, then turns interception off again. A toolbar of any other type
 * gets no interception change.
 */
package app.searchview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;

public final class InterceptTouchAnimListener extends AnimatorListenerAdapter {
    public final SearchViewImpl host;
    public final boolean show;
    public final int position;

    public InterceptTouchAnimListener(SearchViewImpl searchViewImpl, boolean show, int position) {
        this.host = searchViewImpl;
        this.show = show;
        this.position = position;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        SearchViewImpl searchViewImpl = host;
        boolean showing = show;
        searchViewImpl.setRightButtonPaddingEnd(position, showing);
        // Only the show direction passes 8, the value of View.GONE, at the end; when hiding, the
        // menu items keep the state set at start.
        if (showing) {
            MenuItemHelper.setMenuItemVisibility(8, searchViewImpl.getTopToolbar());
        }
        View topToolbar = searchViewImpl.getTopToolbar();
        if (topToolbar instanceof VAppBarLayout) {
            ((VAppBarLayout) topToolbar).setIsInterceptVToolbarTouchEvent(false);
        } else if (topToolbar instanceof VToolbar) {
            ((VToolbar) topToolbar).setIsInterceptTouchEvent(false);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        SearchViewImpl searchViewImpl = host;
        View topToolbar = searchViewImpl.getTopToolbar();
        if (topToolbar instanceof VAppBarLayout) {
            ((VAppBarLayout) topToolbar).setIsInterceptVToolbarTouchEvent(true);
        } else if (topToolbar instanceof VToolbar) {
            ((VToolbar) topToolbar).setIsInterceptTouchEvent(true);
        }
        MenuItemHelper.setMenuItemVisibility(0, searchViewImpl.getTopToolbar());
    }
}
