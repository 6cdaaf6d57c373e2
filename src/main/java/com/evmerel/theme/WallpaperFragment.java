/*
 * Shows a title bar with two tabs and swaps between two child fragments in the wallpaper
 * container: still and live wallpapers, in a local variant when mType is 0 and an online variant
 * otherwise. onCreateView inflates the layout for the mode, sets up the title bar, then
 * setTabSelection hides both tagged children and adds or shows the chosen one. Children are looked
 * up by their class simple name in the same fragment manager this fragment was added to, so they
 * sit beside it rather than inside it. In online mode mobileContinueFlag records whether mobile
 * data may be used; it is saved with the state, handed to new online children, and pushed to the
 * current one by getOnlineResources.
 */
package com.evmerel.theme;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmerel.theme.livewallpaper.LiveWallpaperLocalFragment;
import com.evmerel.theme.livewallpaper.LiveWallpaperOnlineFragment;
import com.evmerel.theme.net.MobileNetworkState;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.local.WallpaperLocalFragment;
import com.evmerel.theme.wallpaper.online.WallpaperOnlineFragment;
import com.evmerel.theme.widget.BBKTabTitleBarOld;

public class WallpaperFragment extends Fragment implements MobileNetworkState.Callbacks {
    final String TAG = WallpaperFragment.class.getSimpleName();
    BBKTabTitleBarOld titleBar;
    private FragmentManager fragmentManager;
    /**
     * 0 means local tabs; any other value means online tabs. Stays 1 when built by the no-argument
     * constructor without saved state.
     */
    private int mType = 1;
    private int currentTab = 0;
    boolean fromStatusBar = false;

    private BBKTabTitleBarOld.OnTitleBarClickListener titleBarListener = new TitleBarClickListener(this);

    private boolean mobileContinueFlag = false;

    MobileNetworkState networkState;
    /**
     * pendingTab is the tab showPreview switches to; activeTab records it once shown.
     */
    int activeTab = 0;
    int pendingTab = 0;


    /**
     * Lets the framework recreate the fragment; the fields then come from the saved state read in
     * onCreate.
     */
    public WallpaperFragment() {
    }

    public WallpaperFragment(int viewtype, int viewTab, boolean statusBar) {
        mType = viewtype;
        currentTab = viewTab;
        fromStatusBar = statusBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getFragmentManager();
        // networkState reports back through the Callbacks methods further down, such as
        // showPreview.
        networkState = new MobileNetworkState(getActivity(), this);

        // Saved values replace the ones given to the constructor; each default equals the field's
        // initial value.
        if (null != savedInstanceState) {
            mType = savedInstanceState.getInt("view_type", 1);
            currentTab = savedInstanceState.getInt("view_tab", 0);
            fromStatusBar = savedInstanceState.getBoolean("from_status_bar", false);
            mobileContinueFlag = savedInstanceState.getBoolean("allow_to_use_mobible", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mRoot = null;
        if (mType == 0) {
            mRoot = inflater.inflate(2130903099, container, false);
        } else {
            mRoot = inflater.inflate(2130903075, container, false);
        }

        // initTitleBar must run first because it assigns titleBar, which the next line uses.
        initTitleBar(mRoot);

        titleBar.setCurrentTab(currentTab);
        setTabSelection(currentTab);

        return mRoot;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("view_type", mType);
        outState.putInt("view_tab", currentTab);
        outState.putBoolean("from_status_bar", fromStatusBar);
        // These keys must match the ones read back in onCreate.
        outState.putBoolean("allow_to_use_mobible", mobileContinueFlag);
    }

    final void setTabSelection(int index) {
        if (mType == 0) {
            showLocalTab(index);
        } else {
            showOnlineTab(index);
        }
    }


    /**
     * Only queues removal of whichever of the four children exist onto the caller's transaction;
     * the caller has to commit it.
     */
    public void removeFragments(FragmentTransaction transaction) {
        Fragment fragment = fragmentManager.findFragmentByTag(WallpaperOnlineFragment.class.getSimpleName());
        if (fragment != null){
            transaction.remove(fragment);
        }
        fragment = fragmentManager.findFragmentByTag(LiveWallpaperOnlineFragment.class.getSimpleName());
        if (fragment != null){
            transaction.remove(fragment);
        }
        fragment = fragmentManager.findFragmentByTag(WallpaperLocalFragment.class.getSimpleName());
        if (fragment != null){
            transaction.remove(fragment);
        }
        fragment = fragmentManager.findFragmentByTag(LiveWallpaperLocalFragment.class.getSimpleName());
        if (fragment != null){
            transaction.remove(fragment);
        }
    }

    private void showOnlineTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Both online children are hidden first, so after the commit only the chosen one is
        // visible.
        Fragment osfragment = fragmentManager.findFragmentByTag(WallpaperOnlineFragment.class.getSimpleName());
        if (osfragment != null) {
            transaction.hide(osfragment);
        }
        Fragment slfragment = fragmentManager.findFragmentByTag(LiveWallpaperOnlineFragment.class.getSimpleName());
        if (slfragment != null) {
            transaction.hide(slfragment);
        }

        // Tab 0 is still wallpapers; any other index shows live wallpapers. A child is created
        // once with the current mobileContinueFlag and afterwards only shown again, so a later
        // flag change reaches it only through getOnlineResources.
        if (index == 0) {
            osfragment = fragmentManager.findFragmentByTag(WallpaperOnlineFragment.class.getSimpleName());
            if (osfragment == null) {
                transaction.add(R.id.wallpaper_fragment, WallpaperOnlineFragment.newInstance(mobileContinueFlag), WallpaperOnlineFragment.class.getSimpleName());
            } else {
                transaction.show(osfragment);
            }
        } else {
                ThemeLog.v(TAG, "switch to LiveWallpaperOnlineFragment");
                slfragment = fragmentManager.findFragmentByTag(LiveWallpaperOnlineFragment.class.getSimpleName());
                if (slfragment == null) {
                    transaction.add(R.id.wallpaper_fragment, LiveWallpaperOnlineFragment.newInstance(mobileContinueFlag), LiveWallpaperOnlineFragment.class.getSimpleName());
                } else {
                    transaction.show(slfragment);
                }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same hide-then-add-or-show steps as showOnlineTab, for the local children, which take no
     * mobile-data flag.
     */
    private void showLocalTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment fragment = fragmentManager.findFragmentByTag(WallpaperLocalFragment.class.getSimpleName());
        if (fragment != null) {
            transaction.hide(fragment);
        }
        fragment = fragmentManager.findFragmentByTag(LiveWallpaperLocalFragment.class.getSimpleName());
        if (fragment != null) {
            transaction.hide(fragment);
        }

        if (index == 0) {
            fragment = fragmentManager.findFragmentByTag(WallpaperLocalFragment.class.getSimpleName());
            if (fragment == null) {
                transaction.add(R.id.wallpaper_fragment, WallpaperLocalFragment.newInstance(), WallpaperLocalFragment.class.getSimpleName());
            } else {
                transaction.show(fragment);
            }
        } else {
            fragment = fragmentManager.findFragmentByTag(LiveWallpaperLocalFragment.class.getSimpleName());
            if (fragment == null) {
                transaction.add(R.id.wallpaper_fragment, LiveWallpaperLocalFragment.newInstance(), LiveWallpaperLocalFragment.class.getSimpleName());
            } else {
                transaction.show(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    private void initTitleBar(View mRoot) {
        titleBar = (BBKTabTitleBarOld) mRoot.findViewById(R.id.title_bar);
        titleBar.setLeftButtonEnable(true);
        titleBar.setLeftButtonBackground(2130837671);
        titleBar.setLeftButtonClickListener(new LeftButtonClickListener(this));

        titleBar.setTitle(getString(2131296465));
        titleBar.setLeftTabText(2131296462);
        titleBar.setRightTabText(2131296463);
        titleBar.setOnTitleBarClickListener(titleBarListener);

        // Local mode gets an enabled right button with its own click listener; online mode hides
        // the title text instead.
        if (mType == 0) {
            titleBar.setRightButtonEnable(true);
            titleBar.setRightButtonText(getString(2131296576));
            titleBar.setRightButtonTextColor(getResources().getColor(2131165225));
            titleBar.setRightButtonClickListener(new RightButtonClickListener(this));
        } else {
            titleBar.setTitleVisible(View.GONE);
        }
    }

    /**
     * Ignored in local mode. Otherwise stores the flag and forwards it to the online child for
     * currentTab (0 still, any other value live); the instanceof checks choose the matching
     * method.
     */
    public void getOnlineResources(boolean flag) {
        if (mType == 0) {
            ThemeLog.v(TAG, "Now in local wallpaper fragment, ingnore the flag");
            return;
        }

        // The manager is first set in onCreate, so it can still be null if this is called earlier;
        // one retry, then give up.
        if (fragmentManager == null) {
            ThemeLog.v(TAG, "fragment manager is null, try to get it");
            fragmentManager = getFragmentManager();
        }
        if (fragmentManager == null) {
            ThemeLog.v(TAG, "fragment manager is null, exit");
            return;
        }

        mobileContinueFlag = flag;

        Fragment fragment;
        if (currentTab == 0) {
            fragment = fragmentManager.findFragmentByTag(WallpaperOnlineFragment.class.getSimpleName());
        } else {
            fragment = fragmentManager.findFragmentByTag(LiveWallpaperOnlineFragment.class.getSimpleName());
        }
        if (fragment == null) {
            ThemeLog.v(TAG, "Can not find current fragment");
        } else {
            ThemeLog.v(TAG, "find current fragment");
            if (fragment instanceof WallpaperOnlineFragment) {
                ((WallpaperOnlineFragment) fragment).getOnlineResources(flag);
            } else if (fragment instanceof LiveWallpaperOnlineFragment) {
                ((LiveWallpaperOnlineFragment) fragment).getOnlineResources(flag);
            }
        }
    }

    @Override
    public void startGetAuthorize() {
    }

    @Override
    public void showPreview() {
        // Runs once mobile use is accepted: sets the flag, then switches to pendingTab in both the
        // title bar and the container. A newly added online child then gets true; an existing one
        // is only shown again.
        mobileContinueFlag = true;
        activeTab = pendingTab;
        titleBar.setCurrentTab(pendingTab);
        setTabSelection(pendingTab);
    }

    @Override
    public void startDownload() {
    }

    /**
     * Local mode never needs the network. Online mode needs Wi-Fi, or mobile data together with
     * the consent stored by ThemeUtils.
     */
    final boolean isNetworkAllowed() {
        return (mType == 0)
                || NetworkUtilities.isWifiConnected()
                || (NetworkUtilities.isMobileNetworkConnected()
                && ThemeUtils.isContinueUseMobile(getActivity()));
    }

    /**
     * True only when online mode would fall back to mobile data without consent: Wi-Fi off, mobile
     * on and no consent gives true here and false from isNetworkAllowed. With no network at all,
     * both return false in online mode.
     */
    final boolean shouldWarnMobileData() {
        return (mType != 0)
                && !NetworkUtilities.isWifiConnected()
                && NetworkUtilities.isMobileNetworkConnected()
                && !ThemeUtils.isContinueUseMobile(getActivity());
    }
}
