package com.vivo.rxui.view.sideview;

// Stands in for com.vivo.rxui.view.sideview.SideToolbarCoordinator of the vendor SDK, which the build lacks.
public class SideToolbarCoordinator {
    public void toggleSideButton() {}
}
