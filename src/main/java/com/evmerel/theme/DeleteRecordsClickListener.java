/*
 * Handles a bottom-toolbar click on the local resource list by asking the user to confirm deletion
 * of the selected records. It builds the dialog title from the first selected item and the message
 * from the whole selection. The delete action is attached to the positive button, so deletion
 * happens only through LocalResDeleteClickListener after the user confirms. A click event is
 * reported after the dialog attempt.
 */
package com.evmerel.theme;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.BottomToolbarUnifiedControlView;

import app.format.TextHelper;

public final class DeleteRecordsClickListener implements BottomToolbarUnifiedControlView.OnItemClickListener {
    public final ResListFragmentLocal fragment;

    public DeleteRecordsClickListener(ResListFragmentLocal resListFragmentLocal) {
        this.fragment = resListFragmentLocal;
    }

    @Override // com.evmerel.theme.widget.BottomToolbarUnifiedControlView.OnItemClickListener
    public final void onItemClick(int position, int itemId) {
        // Repeated taps inside the fast-click window are dropped, so one burst of taps opens one
        // dialog.
        if (CommonUtils2.isFastClick()) {
            return;
        }
        int defaultValue = ResListFragmentLocal.DEFAULT_VALUE;
        ResListFragmentLocal resListFragmentLocal = this.fragment;
        ResRecyclerViewAdapter resRecyclerViewAdapter = resListFragmentLocal.mAdapter;
        // With no adapter or an empty selection, nothing is shown or reported, and this check
        // guarantees get(0) below has an element.
        if (resRecyclerViewAdapter == null || resRecyclerViewAdapter.getRecordsSelectList() == null || resListFragmentLocal.mAdapter.getRecordsSelectList().isEmpty()) {
            return;
        }
        String deleteSelectedResMessage = ThemeUtils.getDeleteSelectedResMessage(resListFragmentLocal.mAdapter.getRecordsSelectList());
        String deleteSelectedResTitle = ThemeUtils.getDeleteSelectedResTitle((ThemeItem) resListFragmentLocal.mAdapter.getRecordsSelectList().get(0));
        EmptyClickListener clickHandler = new EmptyClickListener();
        LocalResDeleteClickListener localResDeleteClickListener = new LocalResDeleteClickListener(resListFragmentLocal);
        try {
            VDialogToolUtils buildVigourDialogBuilder = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, resListFragmentLocal.getActivity(), -3)
                    .setTitle(deleteSelectedResTitle)
                    .setPositiveButton(R.string.delete, new ConfirmDialogClickListener(0, localResDeleteClickListener))
                    .setNegativeButton(R.string.cancel, new DialogConfirmClickListener(clickHandler));
            // An empty message leaves the dialog with only the title and the two buttons.
            if (!TextUtils.isEmpty(deleteSelectedResMessage)) {
                buildVigourDialogBuilder.setMessage(deleteSelectedResMessage);
            }
            buildVigourDialogBuilder.create();
            buildVigourDialogBuilder.show();
        } catch (Exception e) {
            ThemeLog.e("ResListFragmentLocal", "showDelRecordsDialog error", e);
        }
        VivoDataReporter.getInstance().reportLocalResDelPageClick(resListFragmentLocal.localPageId, "2", TextHelper.appendToString(new StringBuilder(), resListFragmentLocal.searchFromType, ""));
    }
}
