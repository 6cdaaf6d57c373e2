/*
 * Deletes the items selected in the local resource list when the delete button is clicked. It
 * shows a deleting progress dialog. For each selected item it then looks up the resource manager
 * for that item's category and starts a deletion whose ResDeleteCallback shares one counter and
 * the selection list with every other item. After all deletions have started, it sends a refresh
 * message and reports the deleted items.
 */
package com.evmerel.theme.fragment;

import android.content.Context;
import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

import app.builder.DeleteVO;
import app.builder.DeleteVOBuilder;
import app.download2.CommonResDeleteMgr;
import app.resmgr.ResMgrFactoryProvider;
import app.format.TextHelper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class CuteResListLocalDeleteClickListener implements View.OnClickListener {
    public final CuteResListLocalFragment fragment;

    public CuteResListLocalDeleteClickListener(CuteResListLocalFragment cuteResListLocalFragment) {
        this.fragment = cuteResListLocalFragment;
    }

    @Override
    public final void onClick(View view) {
        CuteResListLocalFragment cuteResListLocalFragment = this.fragment;
        CuteResListLocalFragment.showDeletingProgressDialog(cuteResListLocalFragment);
        if (cuteResListLocalFragment.mAdapter != null) {
            // One counter, starting at zero, is passed to every ResDeleteCallback created below,
            // together with the selection list.
            AtomicInteger atomicInteger = new AtomicInteger(0);
            ArrayList<ThemeItem> recordsSelectList = cuteResListLocalFragment.mAdapter.getRecordsSelectList();
            ArrayList<ThemeItem> arrayList = new ArrayList<>();
            // Nothing selected: return without deleting or reporting. The progress dialog is already
            // showing at this point.
            if (recordsSelectList == null || recordsSelectList.isEmpty()) {
                return;
            }
            // The copy is taken before moveTryUseItemToEnd reorders the selection, so the final
            // report lists the items in their original order.
            arrayList.addAll(recordsSelectList);
            CuteResListLocalFragment.moveTryUseItemToEnd(cuteResListLocalFragment, recordsSelectList);
            for (ThemeItem themeItem : recordsSelectList) {
                try {
                    themeItem.setShowDeleteDialog(false);
                    // The factory is looked up for each item by that item's category, overwriting
                    // the fragment field every time; the last lookup stays.
                    cuteResListLocalFragment.mResMgrFactory = ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory());
                    CommonResDeleteMgr commonResDeleteMgr = (CommonResDeleteMgr) cuteResListLocalFragment.mResMgrFactory.getResFuncMgr();
                    Context context = cuteResListLocalFragment.getContext();
                    DeleteVO deleteVO = new DeleteVOBuilder().setCallback(new ResDeleteCallback(this, atomicInteger, themeItem, recordsSelectList)).build();
                    commonResDeleteMgr.deleteRes(context, themeItem, deleteVO);
                } catch (Exception e) {
                    CuteResListLocalFragment.dismissProgressDialog(cuteResListLocalFragment);
                    ThemeLog.e("CuteResListLocalFragment", "DeleteResouce error", e);
                }
            }
            CuteResListLocalFragment.sendDeleteRefreshMessage(cuteResListLocalFragment);
            VivoDataReporter.getInstance().reportLocalResDelComplete(cuteResListLocalFragment.mDeleteFrom, TextHelper.appendIntString(new StringBuilder(), cuteResListLocalFragment.mResType, ""), arrayList);
        }
    }
}
