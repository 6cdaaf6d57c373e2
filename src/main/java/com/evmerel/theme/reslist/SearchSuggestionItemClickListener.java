/*
 * Turns a tapped suggestion into the search keyword: it takes the word at the tapped position from
 * pendingWords, strips the colored font tag and writes the plain keyword into the search box. The
 * current search fragment is told not to handle the resulting text change and is given keyword
 * origin 2, and its sub-tab labels and animations are cleared. A SwitchTaskRunnable posted 100 ms
 * later continues the switch.
 */
package com.evmerel.theme.reslist;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.widget.CustomTabLayout;

import java.util.ArrayList;

public final class SearchSuggestionItemClickListener implements AdapterView.OnItemClickListener {
    public final ResListSearchContainerFragment fragment;

    public SearchSuggestionItemClickListener(ResListSearchContainerFragment resListSearchContainerFragment) {
        this.fragment = resListSearchContainerFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ResListSearchContainerFragment resListSearchContainerFragment = this.fragment;
        // With no pending words the click is ignored.
        if (resListSearchContainerFragment.pendingWords.isEmpty() || position > resListSearchContainerFragment.pendingWords.size()) {
            return;
        }
        String word = (String) resListSearchContainerFragment.pendingWords.get(position);
        // Strip the highlight markup that wraps the matched part of the suggestion
        int os4SysColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getResources().getColor(R.color.theme_color)) & 0xffffff;
        String keyword = word.replace("<font color=\"" + String.format("#%06X", Integer.valueOf(os4SysColor)) + "\">", "").replace("</font>", "");
        resListSearchContainerFragment.setSearchAiItem(keyword);
        // lastTabIndex is set to 2 and then passed to the fragment as its keyword origin.
        resListSearchContainerFragment.lastTabIndex = 2;
        // Search is switched off before the text is set.
        resListSearchContainerFragment.mSearchEnabled = false;
        Fragment instantFragment = resListSearchContainerFragment.currentFragment;
        // needDealTextChange is cleared before setText below, so the fragment is already flagged
        // when the change arrives.
        if (instantFragment != null && instantFragment instanceof ResListFragmentSearch) {
            ((ResListFragmentSearch) instantFragment).setNeedDealTextChange(false);
            ((ResListFragmentSearch) resListSearchContainerFragment.currentFragment).setCfromKeyWord(resListSearchContainerFragment.lastTabIndex);
        }
        try {
            if (!TextUtils.isEmpty(keyword)) {
                resListSearchContainerFragment.mSearchEditText.setText(keyword);
                resListSearchContainerFragment.mSearchEditText.setSelection(keyword.length());
            } else {
                resListSearchContainerFragment.mSearchEditText.setSelection(0);
            }
        } catch (Exception e) {
            androidx.compose.material.ripple.n_2.w("setText or setSelection err : ", e, "ResListSearchContainerFragment");
        }
        Fragment currentFragment = resListSearchContainerFragment.currentFragment;
        if (currentFragment != null && currentFragment instanceof ResListFragmentSearch) {
            CustomTabLayout customTabLayout = resListSearchContainerFragment.customTabLayout;
            if (customTabLayout != null) {
                // subTabString is set to null first, so setLabels receives null together with an
                // empty tab title list.
                resListSearchContainerFragment.subTabString = null;
                customTabLayout.setTitle(new ArrayList<String>());
                ((ResListFragmentSearch) resListSearchContainerFragment.currentFragment).setLabels(resListSearchContainerFragment.subTabString);
                resListSearchContainerFragment.mSearchEnabled = false;
            }
            ((ResListFragmentSearch) resListSearchContainerFragment.currentFragment).clearAnim();
        }
        // The runnable gets type 1 and this listener, and runs on the container's handler after
        // 100 ms.
        resListSearchContainerFragment.handler.postDelayed(new SwitchTaskRunnable(1, this), 100L);
    }
}
