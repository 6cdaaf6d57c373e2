/*
 * Click listener that reloads ResRecommendFragment by calling its loadLayout on every click,
 * whichever view was clicked.
 */
package com.evmerel.theme;

import android.view.View;

public class RecommendRefreshClickListener implements View.OnClickListener {
    public final ResRecommendFragment fragment;

    public RecommendRefreshClickListener(ResRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.loadLayout();
    }
}
