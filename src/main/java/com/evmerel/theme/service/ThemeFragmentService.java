/*
 * Provider contract for the main fragments. Most calls take an int type that selects which
 * fragment set they act on, often with an index inside it. It returns the ThemeFragmentManager for
 * an activity, optionally bound to a container id. It shows, refreshes, scrolls, removes or
 * releases fragments, reports the current URL and app bar height, and forwards memory trim levels
 * and dialog visibility.
 */
package com.evmerel.theme.service;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.ThemeFragmentManager;

public interface ThemeFragmentService extends IProvider {
    void dismissDialog(int type, int dialogId);

    String getCurUrl(int type, int index);

    ThemeFragmentManager getFragmentManagerInstance(int type, FragmentActivity fragmentActivity);

    ThemeFragmentManager getFragmentManagerInstance(int type, FragmentActivity fragmentActivity, int containerId);

    int getMainTabFragmentAppBarLayoutHeight(int type);

    void refreshFragment(int type);

    void releaseRes(int type);

    void removeFragments(int type);

    void scrollToTop(int type, int index);

    void setDeeplinkFromPkg(int type, String pkg);

    void setDialogManager(ThemeDialogManager themeDialogManager, Fragment fragment, boolean isShow);

    void setStartPath(int type, int startPath);

    void showFragment(int type, int index, int resType);

    void showFragment(int type, int index, String url);

    void showFragment(int type, int index, String url, int resType, boolean refresh);

    void showNonVivoFragment(int type);

    void startGetPromotionCardData(int type);

    void toStartSplashAnim(FragmentManager supportFragmentManager);

    void trimMemory(int level);

    void updateRecommendHorizontalIndex(int type, int index, int position);
}
