/*
 * Toggles selection of every record in the local resource list from the title bar's left button.
 * The button's current label, not a stored flag, picks the mode. When the label is the select-all
 * string, every record is selected and the click is reported. Otherwise every record is
 * unselected.
 */
package com.evmerel.theme;

import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;

import app.format.TextHelper;

public final class SelectAllClickListener implements View.OnClickListener {
    public final ResListFragmentLocal fragment;

    public SelectAllClickListener(ResListFragmentLocal resListFragmentLocal) {
        this.fragment = resListFragmentLocal;
    }

    @Override
    public final void onClick(View view) {
        ResListFragmentLocal resListFragmentLocal = this.fragment;
        if (TextUtils.equals(resListFragmentLocal.titleBarView.getLeftButtonText(), ThemeApp.getInstance().getString(R.string.msgbox_selectall))) {
            ResRecyclerViewAdapter adapter = resListFragmentLocal.mAdapter;
            if (adapter != null) {
                adapter.setRecordsSelectAll();
            }
            // Only the select-all path reports. searchFromType is sent as text.
            VivoDataReporter.getInstance().reportLocalResDelPageClick(resListFragmentLocal.localPageId, "1", TextHelper.appendIntString(new StringBuilder(), resListFragmentLocal.searchFromType, ""));
            return;
        }
        // The unselect path sends no report.
        ResRecyclerViewAdapter adapter = resListFragmentLocal.mAdapter;
        if (adapter != null) {
            adapter.setRecordsUnSelectAll();
        }
    }
}
