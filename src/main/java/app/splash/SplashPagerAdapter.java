/*
 * Supplies the two pages of the splash pager. Page 0 is always the sex fragment, and page 1 is the
 * gift fragment when pageType is 2 or the style fragment for any other value. Fragments are
 * created lazily and cached in fields, so repeated getItem calls return the same instance, and
 * setPrimaryItem records whichever page is currently shown.
 */
package app.splash;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evmerel.theme.splash.SplashBaseFragment;
import com.evmerel.theme.splash.UserGiftFragment;
import com.evmerel.theme.splash.UserSexFragment;
import com.evmerel.theme.splash.UserStyleFragment;

public final class SplashPagerAdapter extends FragmentPagerAdapter {
    public UserSexFragment sexFragment;
    public UserGiftFragment giftFragment;
    public UserStyleFragment styleFragment;
    /**
     * Fixed at construction; it decides which fragment fills the second page.
     */
    public final int pageType;

    public SplashPagerAdapter(FragmentManager fm, int pageType) {
        super(fm);
        this.pageType = pageType;

    }

    @Override
    public Fragment getItem(int position) {
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt(" position ===== ", position, "r");
        if (position == 0) {
            if (sexFragment == null)
                sexFragment = new UserSexFragment();
            return sexFragment;
        } else {
            if (pageType == 2) {
                if (giftFragment == null) {
                    giftFragment = new UserGiftFragment();
                }
                return giftFragment;
            }
            if (styleFragment == null) {
                styleFragment = new UserStyleFragment();
            }
            return styleFragment;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Updated on every setPrimaryItem call; null until the pager makes the first one.
     */
    public SplashBaseFragment currentFragment;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast requires every page object to be a SplashBaseFragment, which holds for all
        // three fragments that getItem returns.
        currentFragment = (SplashBaseFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public SplashBaseFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Null until getItem has been asked for page 1 with pageType 2.
     */
    public UserGiftFragment getUserGiftFragment() {
        return giftFragment;
    }

    public UserStyleFragment getUserStyleFragment() {
        return this.styleFragment;
    }
}
