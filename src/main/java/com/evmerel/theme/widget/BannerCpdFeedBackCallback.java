/*
 * Single-method callback that receives an int position when feedback is clicked.
 */
package com.evmerel.theme.widget;

public interface BannerCpdFeedBackCallback {
    void onAdFeedBackClicked(int positon);
}
