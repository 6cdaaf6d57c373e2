/*
 * Passes each blur alpha update to the fragment's tab divider. On pads and foldables it also
 * passes it to tabLayoutWithIcon's divider when that view exists.
 */
package app.maintab;

import app.tabs.anim.BlurAlphaCallback;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.utils.CommonUtils2;

/**
 * TabLayout模糊透明度更新回调
 */
public final class NorvoMexAlphaCallback implements BlurAlphaCallback {
    public final MainTabFragment fragment;

    public NorvoMexAlphaCallback(MainTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBlurAlpha(Float alpha) {
        MainTabFragment f = fragment;
        f.updateTabDividerAlpha(alpha);
        // On other devices tabLayoutWithIcon's divider keeps its current alpha.
        if (f.tabLayoutWithIcon != null && (CommonUtils2.getInstance().isPad()
                || CommonUtils2.getInstance().isFold())) {
            f.tabLayoutWithIcon.setDividerAlpha(alpha);
        }
    }
}
