// Stands in for the UI library's VAppBarLayoutBehavior (vendor code that no registry serves): the
// coordinator behaviour of a VAppBarLayout.
package com.torviria.widget.vcoordinatorlayout.behavior;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;

public class VAppBarLayoutBehavior extends CoordinatorLayout.Behavior<VAppBarLayout> {
}
