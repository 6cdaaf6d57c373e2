/*
 * Starts a search when the keyboard's send action or an Enter key-down arrives in the search box.
 * It then closes the drop-down, hides the bottom divider and hides the keyboard.
 */
package com.evmerel.theme.reslist;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.account.BusinessAbilityHelper;

/**
 * 搜索输入框编辑动作监听器
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final ResListFragmentSearch fragment;

    public SearchEditorActionListener(ResListFragmentSearch fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN)) {
            String text = BusinessAbilityHelper
                    .removeBlanks(fragment.searchEditText.getText().toString());
            // When the text is empty after removing blanks, the hint becomes the keyword and is
            // written into the box with the cursor at its end. Load more is then turned off and
            // cfromKeyword is set to 3.
            if (TextUtils.isEmpty(text)) {
                fragment.keyword = (String) fragment.searchEditText.getHint();
                fragment.searchEditText.setText(fragment.keyword);
                fragment.searchEditText.setSelection(fragment.keyword.length());
                if (fragment.mRefreshLayout != null) {
                    fragment.mRefreshLayout.setLoadMoreEnabled(false);
                }
                fragment.cfromKeyword = 3;
                fragment.handleSearchTextChange();
            } else {
                // The keyword keeps the text as typed; removing blanks only decided whether it was
                // empty.
                fragment.keyword = fragment.searchEditText.getText().toString();
                fragment.cfromKeyword = 1;
                fragment.handleSearchTextChange();
            }

            fragment.hasGroupTitle = false;
            fragment.groupTitleIndex = 0;
            fragment.searchTitleView.dismissDropDownList();
            if (fragment.bottomLineDivider != null) {
                fragment.bottomLineDivider.setVisibility(View.INVISIBLE);
            }
            fragment.hideInputMethod();
            // Returning true consumes the action; any other action returns false so default
            // handling proceeds.
            return true;
        }
        return false;
    }
}
