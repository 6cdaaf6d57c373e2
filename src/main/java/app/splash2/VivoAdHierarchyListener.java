/*
 * Makes the ad view's container visible as soon as any child view is added to the watched group;
 * removals leave the visibility unchanged.
 */
package app.splash2;

import android.view.View;
import android.view.ViewGroup;

import com.evmerel.theme.advertisesdk.VivoAdView;

public final class VivoAdHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final VivoAdView adView;

    public VivoAdHierarchyListener(VivoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        adView.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) { }
}
