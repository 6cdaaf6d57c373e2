/*
 * Declares the routed provider that builds resource list fragments from a ResListInfo: local,
 * online, online container and search container. It also carries their saved state and their
 * search back handling.
 */
package com.evmerel.theme.service;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.utils.ResListUtils;

/**
 * richEx 服务接口
 */
public interface RichExUiHelperService extends IProvider {

    Fragment getContainerFragmentOnline(ResListUtils.ResListInfo resListInfo, Intent intent);

    Fragment getFragmentLocal(ResListUtils.ResListInfo resListInfo);
    Fragment getFragmentOnline(ResListUtils.ResListInfo resListInfo);
    Fragment getSearchContainerFragment(ResListUtils.ResListInfo resListInfo);

    void onSaveInstanceState( Fragment fragment, Bundle bundle);

    /**
     * Returns a boolean for the search back step of the given fragment.
     */
    boolean onSearchBack( Fragment fragment);

    void recordGuide();

    /**
     * Hands the fragment its restore flag together with the res type, title, hot tab, page change
     * and scroll values in one call.
     */
    void setFromSaveInstanceState(Fragment resListFragment, boolean isFromSavedInstanceState, int resType,
                                  String mImmersedTitle, boolean isHotTab, boolean mPageChanged, boolean listContainerIsScrolling);

    void setResListLoadInfo(Fragment fragment, ResListUtils.ResListLoadInfo loadInfo);
}
