/*
 * Runs a batch delete of the resources selected in a local resource list. A click shows a progress
 * dialog that cannot be cancelled. Each selected item then goes to its category's delete manager,
 * together with a ResDeleteCallback that shares one counter and the selection list. After queuing
 * the deletes it schedules message 4000 on the fragment handler three seconds later and reports
 * the deleted items.
 */
package com.evmerel.theme;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.StringResUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.dialog.VDialogBuilder;
import com.torviria.core.utils.VRomVersionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import app.resmgr.ResMgrFactoryProvider;
import app.download2.CommonResDeleteMgr;
import app.builder.DeleteVO;
import app.builder.DeleteVOBuilder;

public final class LocalResDeleteClickListener implements View.OnClickListener {
    public final ResListFragmentLocal resListFragment;

    public LocalResDeleteClickListener(ResListFragmentLocal resListFragment) {
        this.resListFragment = resListFragment;
    }

    @Override 
    public void onClick(View v) {
        ResListFragmentLocal resFragment = resListFragment;
        final Context mContext = resFragment.context;
        VDialogBuilder dialogBuilder = new VDialogBuilder(mContext, -1);
        dialogBuilder.setLoadingLayout(0, StringResUtils.getString(R.string.local_res_deleting), true);
        // The dialog is stored on the fragment so code there can dismiss it; back and outside
        // touches cannot cancel it.
        resFragment.deletingDialog = dialogBuilder.create();
        Window window = resFragment.deletingDialog.getWindow();
        if (window != null) {
            ThemeUtils.setWindowType(window);
        }
        resFragment.deletingDialog.setCancelable(false);
        resFragment.deletingDialog.setCanceledOnTouchOutside(false);
        ThemeUtils.setDialogStyle(resFragment.deletingDialog);
        resFragment.deletingDialog.show();
        if (resFragment.mAdapter == null) {
            return;
        }
        // Every ResDeleteCallback gets this same atomicIndex and curList, so all the callbacks
        // share one counter and one list.
        final AtomicInteger atomicIndex = new AtomicInteger(0);
        final ArrayList<ThemeItem> curList = resFragment.mAdapter.getRecordsSelectList();
        final ArrayList<ThemeItem> reportList = new ArrayList<>();
        final ArrayList<ThemeItem> list2;
        if (curList == null || curList.isEmpty()) {
            return;
        } else {
            list2 = curList;
        }
        // reportList is filled before the swap below changes curList, so the report keeps the
        // selection's original order.
        reportList.addAll(list2);
        String curTryUsePkgId = TryUseUtils.getTryUseId(ThemeApp.getInstance(), resFragment.resListInfo.resType);
        // With two or more items and an active trial, the trial package is moved to the end so its
        // delete starts last; for example [A, T, B] with T on trial becomes [A, B, T].
        if (!list2.isEmpty() && list2.size() != 1 && !TextUtils.isEmpty(curTryUsePkgId)) {
            int iFind = -1;
            for (int i = 0; i < list2.size(); i++) {
                if (curTryUsePkgId.equals(list2.get(i).getPackageId())) {
                    iFind = i;
                    break;
                }
            }
            if (iFind != -1 && iFind != list2.size() - 1) {
                Collections.swap(list2, iFind, list2.size() - 1);
            }
        }
        for (ThemeItem themeItem : list2) {
            if (themeItem == null) {
                // Null entries are logged and skipped, but they still count in curList's size.
                ThemeLog.nof("ResListFragmentLocal", "patch delete, themeItem is null, mResType=" + resFragment.resListInfo.resType);
            } else {
                // The in-use id is looked up in the trial variant when the item's right is a
                // try-use right.
                String deleteId = ThemeUtils.getCurrentUseId(resFragment.resListInfo.resType, true, ThemeUtils.isTryuseRes(themeItem.getRight()));
                ThemeLog.nof("ResListFragmentLocal", "patch delete start, resType= " + resFragment.resListInfo.resType + ", name=" + themeItem.getName() + ", usingId:" + deleteId + ", id:" + themeItem.getPackageId() + ", right:" + themeItem.getRight());
                themeItem.setShowDeleteDialog(false);
                resFragment.resMgrFactory = ResMgrFactoryProvider.getInstance().getResMgrFactory(themeItem.getCategory());
                Intent intent = null;
                if (resFragment.getActivity() != null) {
                    // The activity's own intent is changed in place, so each pass overwrites the
                    // previous item's extras; without an activity the delete gets a null intent.
                    intent = resFragment.getActivity().getIntent();
                    intent.putExtra("delete", true);
                    intent.putExtra("usingId", deleteId);
                    intent.putExtra("themeItem", themeItem);
                }
                DeleteVO vo = new DeleteVOBuilder().setIntentData(intent).setCallback(new ResDeleteCallback(this, atomicIndex, themeItem, curList)).build();
                ((CommonResDeleteMgr) resFragment.resMgrFactory.getResFuncMgr()).deleteRes(resFragment.getContext(), themeItem, vo);
            }
        }
        if (resFragment.handler != null) {
            // Pending 4000 messages are removed first, so repeated clicks leave only one delayed
            // message.
            resFragment.handler.removeMessages(4000);
            resFragment.handler.sendEmptyMessageDelayed(4000, 3000L);
        }
        VivoDataReporter.getInstance().reportLocalResDelComplete(resFragment.deleteReportInfo, resFragment.resListInfo.resType + "", reportList);
    }
}
