/*
 * Per-item callback for a batch delete from the local resource list. Each success or failure
 * increments a shared counter, and the callback that brings the count to the batch size posts a
 * follow-up runnable on the fragment's handler. On success it also updates the fragment, announces
 * the change through the event bus and the receiver manager, and records the deletion in the
 * activity's intent.
 */
package com.evmerel.theme.fragment;

import android.content.Intent;

import app.delete.EditDeleteCallback;
import app.eventbus.EventBusHelper;
import app.account.BusinessAbilityHelper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import app.format.TextHelper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 删除
 */
public final class ResDeleteCallback implements EditDeleteCallback {

    public final CuteResListLocalDeleteClickListener holder;
    /**
     * Shared by every callback of one batch, so the count covers all items' outcomes.
     */
    public final AtomicInteger deleteCounter;
    public final ThemeItem themeItem;
    /**
     * The whole batch; its size is the count at which the closing runnable is posted.
     */
    public final ArrayList themeItems;

    public ResDeleteCallback(CuteResListLocalDeleteClickListener holder, AtomicInteger deleteCounter, ThemeItem themeItem, ArrayList themeItems) {
        this.holder = holder;
        this.deleteCounter = deleteCounter;
        this.themeItem = themeItem;
        this.themeItems = themeItems;
    }

    @Override
    public void deleteFail() {
        deleteCounter.getAndIncrement();
        if (deleteCounter.get() == themeItems.size()) {
            // If this failure completes the batch, for example the third of three, the fragment
            // goes through PreviewReloadRunnable instead of the load path that a success takes.
            holder.fragment.mHandler.post(new PreviewReloadRunnable(this));
        }
    }

    @Override
    public void deleteEnd() {
        deleteCounter.getAndIncrement();
        ThemeItem themeItem = this.themeItem;
        holder.fragment.deleteResult(themeItem);
        if (holder.fragment.getActivity() != null) {
            ResChangedEventMessage message = new ResChangedEventMessage(1, themeItem);
            EventBusHelper.getInstance().postEvent(message);

            ResDelOrApplyReceiverManager.notifyResDel(holder.fragment.getActivity(),themeItem);

            // Looks up the id currently in use for this resource type, taking the try-use variant
            // when the deleted item's right marks it as try-use.
            String usingId = ThemeUtils.getCurrentUseId(holder.fragment.mResType, true, ThemeUtils.isTryuseRes(themeItem.getRight()));
            ThemeLog.v("CuteResListLocalFragment", TextHelper.newBuilderThree("deleteEnd usingId:", usingId, ", id:").append(themeItem.getPackageId()).append(",right:").append(themeItem.getRight()).toString());
            if (holder.fragment.getActivity() != null) {
                // Stores the delete flag, the in-use id and the item on the activity's intent, so
                // the deletion details travel with it.
                Intent intent = holder.fragment.getActivity().getIntent();
                intent.putExtra("delete", true);
                intent.putExtra("usingId", usingId);
                intent.putExtra("themeItem", themeItem);
            }
            // 通知DIY资源变化
            if (holder.fragment.mResListInfo.subListType == 15) {
                BusinessAbilityHelper.notifyDiyResourceChanged(holder.fragment.getActivity());
            }

        }
        // Same completion check as deleteFail, but here PreviewLoadRunnable is posted. Which
        // runnable runs depends on whether the item that finished last succeeded or failed.
        if (deleteCounter.get() == themeItems.size()) {
            holder.fragment.mHandler.post(new PreviewLoadRunnable(this));
        }
    }
}
