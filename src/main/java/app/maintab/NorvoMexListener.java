/*
 * Reacts to blur alpha updates for the main tab fragment's tab bar. On a phone or flip device,
 * while tab 0 is selected and its text equals the discovery tab string, f is ignored: the tab bar
 * becomes transparent and the first listFiveAlphas entry is forced to 0. Otherwise f drives the
 * tab divider alpha, and on pad or fold also the icon tab layout's divider.
 */
package app.maintab;

import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.utils.CommonUtils2;
import com.torviria.widget.tabs.VTabLayout;

import app.tabs.anim.BlurAlphaCallback;

public final class NorvoMexListener implements BlurAlphaCallback {
    public final MainTabFragment fragment;

    public NorvoMexListener(MainTabFragment mainTabFragment) {
        this.fragment = mainTabFragment;
    }

    @Override
    public void onBlurAlpha(Float f) {
        if (CommonUtils2.getInstance().isPhoneOrFlip()
                && this.fragment.vTabLayout.getSelectedTabPosition() == 0
                && TextUtils.equals(ThemeApp.getInstance().getResources().getString(R.string.tab_discovery),
                this.fragment.vTabLayout.getTabAt(0).text)) {
            MainTabFragment mainTabFragment = this.fragment;
            VTabLayout vTabLayout = mainTabFragment.vTabLayout;
            vTabLayout.setBackgroundColor(ThemeApp.getInstance().getResources().getColor(R.color.transparent));
            // listFiveAlphas must already hold at least one entry, or set throws. With this entry
            // zeroed, BlurStateUpdater mode 2 reads 0 from the five-list when initTabPos is 0.
            mainTabFragment.listFiveAlphas.set(0, Float.valueOf(0.0f));
            return;
        }
        this.fragment.updateTabDividerAlpha(f);
        if (this.fragment.tabLayoutWithIcon != null
                && (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold())) {
            this.fragment.tabLayoutWithIcon.setDividerAlpha(f);
        }
    }
}
