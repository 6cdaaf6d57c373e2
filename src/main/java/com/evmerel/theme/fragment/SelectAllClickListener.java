/*
 * Toggles selection of every record on the local list. It chooses select or unselect by the title
 * bar's current left button text.
 */
package com.evmerel.theme.fragment;

import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.adapter.CuteResRecyclerViewAdapter;

public final class SelectAllClickListener implements View.OnClickListener {
    public final CuteResListLocalFragment fragment;

    public SelectAllClickListener(CuteResListLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // RecordSelectionListener keeps this label up to date. When it reads select-all, the tap
        // selects everything; otherwise it unselects. A null adapter does nothing, and
        // mTitleBarView must be set.
        if (TextUtils.equals(fragment.mTitleBarView.getLeftButtonText(), ThemeApp.getInstance().getString(R.string.msgbox_selectall))) {
            CuteResRecyclerViewAdapter cuteResRecyclerViewAdapter = fragment.mAdapter;
            if (cuteResRecyclerViewAdapter != null) {
                cuteResRecyclerViewAdapter.setRecordsSelectAll();
                return;
            }
            return;
        }
        CuteResRecyclerViewAdapter cuteResRecyclerViewAdapter2 = fragment.mAdapter;
        if (cuteResRecyclerViewAdapter2 != null) {
            cuteResRecyclerViewAdapter2.setRecordsUnSelectAll();
        }
    }
}
