/*
 * Declares the routed provider that acts on resource list fragments. Most methods take the
 * Fragment to work on and read or change its scroll, blur, edit, search and tab state. A few
 * members hold state that no fragment argument selects: the current tab name, the current res type
 * and the selected tags map.
 */
package com.evmerel.theme.service;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ResListUtils.ResListLoadInfo;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.widget.TitleViewLayout;
import com.torviria.core.blur.VBlurLinearLayout;

import java.util.Map;

public interface ResListFragmentService extends IProvider {
    void scrollToTop(Fragment fragment);

    /**
     * The second overload adds an int after the same alpha and flags.
     */
    void updateBlurViewAlphaForOnline(Fragment fragment, float alpha, boolean transition, boolean color);

    void updateBlurViewAlphaForOnline(Fragment fragment, float alpha, boolean transition, boolean color, int i);

    Fragment constructResOnlineListFragment(ResListInfo mResListInfo);
    void resetEditStatus(Fragment fragment);

    /**
     * Paired with setCurrentTabName, and neither takes a fragment.
     */
    String getCurrentTabName();

    void setCurrentTabName(String tabName);

    boolean getListContainerIsScrolling(Fragment fragment);

    boolean getIsHot(Fragment mResListFragment);

    boolean getTabChange(Fragment mResListFragment);

    String getSearchWord(Fragment mFragment);

    int getCurrentIndex(Fragment mResListFragment);

    void setResListLoadInfo(Fragment fragment, ResListLoadInfo loadInfo);

    Map<String, String> getResListContainerFragmentSelectedTagsOfTabs();

    /**
     * One overload takes only the search word. The other adds whether search opens for a tab.
     */
    void setSearchAiItem(String searchword, Fragment fragment);

    void setSearchAiItem(String mSearchKey, boolean openSearchForTab, Fragment fragment);

    RequestAiItem getSearchAiItem(Fragment fragment);

    void initBlurForResOnlineFragment(Fragment fragment);

    TitleViewLayout getTitleViewLayout(Fragment fragment);

    VBlurLinearLayout getVblurLinerLayout(Fragment fragment);

    void updateBlurViewAlphaForLocal(Fragment fragment, float alpha, int blurMode);

    Fragment getResListFragmentOnlineContainer(Fragment fragment);

    int getCurrentResType();

    void setCurrentResType(int resType);

    /**
     * Returns the result of a type check on the given fragment rather than a cast view of it.
     */
    boolean instanceofFragment(Fragment mResListFragment);
}
