package com.vivo.rxui.view.sideview;

// Stands in for com.vivo.rxui.view.sideview.SideToolbarCoordinator of the vendor SDK, which the build lacks.
public class SideToolbarCoordinator {
    /** The side view whose toolbar button this coordinates. */
    public SideView sideView;

    public void toggleSideButton() {}
}
