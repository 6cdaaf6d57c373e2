/*
 * Retry handler for the search empty view. It ignores fast repeated clicks; otherwise it logs the
 * empty text, hides the empty layout, shows the second loading layout and calls refresh on the
 * fragment.
 */
package com.evmerel.theme.reslist;

import android.view.View;

import com.evmerel.theme.utils.CommonUtils2;

import logging.LogHelper;

public final class SearchEmptyClickListener implements View.OnClickListener{
    public final ResListFragmentSearch fragment;
    public SearchEmptyClickListener(ResListFragmentSearch instance) {
        this.fragment = instance;
    }

    @Override
    public final void onClick(View v) {
        if (!CommonUtils2.isFastClick()) {
            int defaultValue = ResListFragmentSearch.DEFAULT_STATE;
            LogHelper.logConcat("foxfox onClick: emptyStr = ", fragment.emptyText.getText().toString(), "ResListFragmentSearch");
            fragment.emptyLayout.hide();
            fragment.loadingLayout2.show();
            fragment.refresh();
        }
    }
}
