// Stands in for the UI library's onMenuAnimationListener (vendor code that no registry serves):
// told when a toolbar menu item's show or hide animation ends (null when nothing was animated).
package com.torviria.widget.toolbar.listener;

import android.animation.Animator;

public interface onMenuAnimationListener {
    void onAnimationEnd(Animator animator);
}
