/*
 * Forwards a blur alpha to the tab fragment's divider. When DeviceUtils2.isAndroidVorLater()
 * holds, the value goes to blurLayout if it exists; otherwise it goes to tabLayout.disableDivider
 * with false.
 */
package app.tabs;

import app.tabs.anim.BlurAlphaCallback;

import com.evmerel.theme.tabfragment.TabFragment;
import com.evmerel.theme.utils.DeviceUtils2;

public final class BlurAlphaListener implements BlurAlphaCallback {

    public final TabFragment fragment;

    public BlurAlphaListener(TabFragment tabFragment){
        fragment = tabFragment;
    }

    @Override
    public void onBlurAlpha(Float f) {
        if (DeviceUtils2.isAndroidVorLater()){
            if (fragment.blurLayout != null){
                fragment.blurLayout.setDividerAlpha(f);
            }
        }else {
            fragment.tabLayout.disableDivider(f, false);
        }
    }
}
