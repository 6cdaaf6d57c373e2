/*
 * Supplies the two pages of a user-info pager. Page 0 is sex selection, and page 1 is the gift
 * page when userType is 2 or the style page otherwise. Each fragment is created on first request
 * and cached in a field, so later getItem calls return the same instance. setPrimaryItem records
 * the page the pager reports as current for getCurrentFragment.
 */
package com.evmerel.theme.splash;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evmerel.theme.utils.ThemeLog;

public class UserInfoAdapter extends  FragmentPagerAdapter{
    public static final String LOG_TAG = "UserInfoAdapter";
    public SplashBaseFragment currentFragment;
    public SplashBaseFragment sexFragment;
    public SplashBaseFragment styleFragment;

    public SplashBaseFragment giftFragment;

    public int userType;

    public UserInfoAdapter(FragmentManager fm, int userType) {
        super(fm);
        this.userType = userType;

    }

    @Override
    public int getCount() {
        // The page count is fixed at two, whatever the userType.
        return 2;
    }

    /**
     * Null until the pager first calls setPrimaryItem.
     */
    public SplashBaseFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public Fragment getItem(int position) {
        ThemeLog.d(LOG_TAG," position ===== "+position);
        if(position == 0) { // 性别选择
            if (this.sexFragment == null) {
                this.sexFragment = new UserSexFragment();
            }

            return this.sexFragment;
        }else {
            // Only userType 2 gets the gift page; every other value gets the style page.
            if (this.userType == 2 ) {
                if(this.giftFragment == null){
                    this.giftFragment = new UserGiftFragment();
                }

                return this.giftFragment;
            }

            if(this.styleFragment == null){
                this.styleFragment = new UserStyleFragment();
            }
            return styleFragment;
        }
    }

    /**
     * Null until getItem has built page 1 with userType 2.
     */
    public UserGiftFragment getUserGiftFragment() {
        return (UserGiftFragment) this.giftFragment;
    }

    public UserStyleFragment getUserStyleFragment() {
        return (UserStyleFragment) this.styleFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentFragment = (SplashBaseFragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
