/*
 * Callback contract whose implementers react to a page transition popping down or popping up.
 */
package com.evmerel.theme.themeEditer.view;

public interface PageTransitionObserver {
    void onPageTransitionPopDown();

    void onPageTransitionPopUp();
}
