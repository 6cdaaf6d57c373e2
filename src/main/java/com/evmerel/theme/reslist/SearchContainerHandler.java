/*
 * Handler that drives the search container fragment from posted messages. It holds the fragment
 * only through a WeakReference, so queued messages do not keep it alive and are dropped once it is
 * gone. Each message passes through two separate checks on what: codes 301 and 304 refresh the hot
 * layout, 302 may show the info layout, and 306 runs the pending search on the current fragment.
 */
package com.evmerel.theme.reslist;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.net.NetworkUtilities;

import app.account.BusinessAbilityHelper;

import java.lang.ref.WeakReference;

public final class SearchContainerHandler extends Handler {
    public WeakReference fragmentRef = null;

    public SearchContainerHandler(ResListSearchContainerFragment resListSearchContainerFragment) {
        fragmentRef = new WeakReference(resListSearchContainerFragment);
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        ResListSearchContainerFragment resListSearchContainerFragment = (ResListSearchContainerFragment) fragmentRef.get();
        if (resListSearchContainerFragment == null) {
            return;
        }
        int defaultValue = ResListSearchContainerFragment.DEFAULT_STATE;
        int what = message.what;
        if (what != 300) {
            if (what == 301) {
                resListSearchContainerFragment.updateHotLayout();
            } else if (what == 302 && !TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(resListSearchContainerFragment.lastTabString)) && NetworkUtilities.isNetworkDisConnect()) {
                resListSearchContainerFragment.showInfoLayout();
            }
        }
        int currentWhat = message.what;
        if (currentWhat != 303) {
            if (currentWhat == 304) {
                resListSearchContainerFragment.updateHotLayout();
            } else if (currentWhat == 306) {
                // Code 306 first creates the current fragment if none exists. It then forwards
                // lastTabString and subTabString to onSearchClick only when that fragment is a
                // ResListFragmentSearch; the second argument is true exactly when the keyword is
                // non-empty.
                if (resListSearchContainerFragment.currentFragment == null) {
                    resListSearchContainerFragment.ensureInstantFragment();
                }
                androidx.profileinstaller.c_2.v(new StringBuilder("handleMsg: mCurrentFragment = "),
                        resListSearchContainerFragment.currentFragment != null, "ResListSearchContainerFragment");
                Fragment currentFragment = resListSearchContainerFragment.currentFragment;
                if (currentFragment == null || !(currentFragment instanceof ResListFragmentSearch)) {
                    return;
                }
                String keyword = resListSearchContainerFragment.lastTabString;
                ((ResListFragmentSearch) currentFragment).onSearchClick(keyword, !TextUtils.isEmpty(keyword), resListSearchContainerFragment.subTabString);
            }
        }
    }
}
