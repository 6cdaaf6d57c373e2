/*
 * Applies a third-party theme's DIY font as one step of an interceptor chain, then persists a
 * split-apply record when the step ends. apply picks one of three background tasks from the refund
 * and VIP-end maps in ApplyParams. It runs that task on the io scheduler and handles the result on
 * the main thread: it backs up unlock info, records the try-use time, updates configuration and
 * icons, and sends a resource-change notification. apply returns chain.proceed() right after
 * subscribing, so the next step of the chain does not wait for that work. executeEnd reads the
 * same disassemble list the constructor captured.
 */
package com.evmerel.theme.apply.theme.impl;

import android.content.Context;
import android.util.SparseArray;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ThemeUtils;

import app.builder.ThemeNotificationBuilder;
import app.download2.ResNotificationSender;
import app.resmgr.ResMgrFactoryProvider;

import java.util.ArrayList;
import java.util.List;

import app.tasks.TaskFactory;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ThirdThemeDiyFontApply implements Apply {
    private static final String TAG = ThirdThemeDiyFontApply.class.getSimpleName();
    private final ThemeItem mThemeItem;
    private final boolean mEndTryUse;
    private final SparseArray<ArrayList<ThemeItem>> mRefundTypeAndItems;
    private final SparseArray<ThemeItem> mVipTypeAndItems;
    private final List<DisassembleApplyItem> mDisassembleApplyItems;

    /**
     * Only references to the three ApplyParams collections are kept here; apply and executeEnd
     * read them later.
     */
    public ThirdThemeDiyFontApply(ThemeItem themeItem, boolean endTryUse, ApplyParams applyParams) {
        mThemeItem = themeItem;
        mEndTryUse = endTryUse;
        mVipTypeAndItems = applyParams.getVipEndTypeAndItems();
        mDisassembleApplyItems = applyParams.getDisassembleApplyItems();
        mRefundTypeAndItems = applyParams.getRefundTypeAndItems();
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        Context context = chain.context();
        // The refund list under key 1 is preferred, and key 9 is used only when that list is null
        // or empty; both can be missing, leaving null.
        ArrayList<ThemeItem> vipEndDiyItems = mRefundTypeAndItems.get(1);
        if (vipEndDiyItems == null || vipEndDiyItems.isEmpty()) {
            vipEndDiyItems = mRefundTypeAndItems.get(9);
        }
        final ArrayList<ThemeItem> finalVipEndDiyItems = vipEndDiyItems;

        // Only one task is chosen: a non-null VIP-end entry at key 1 wins, then a non-empty refund
        // list, and otherwise the DIY font install runs.
        Flowable<?> applyRx = mVipTypeAndItems.get(1) != null
                ? TaskFactory.getInstance().restoreVipUseAfterThemeIfNeed(mEndTryUse, context, mVipTypeAndItems)
                : (finalVipEndDiyItems != null && !finalVipEndDiyItems.isEmpty()
                    ? TaskFactory.getInstance().restoreRefundUseAfterThemeIfNeed(mEndTryUse, context, mRefundTypeAndItems)
                    : TaskFactory.getInstance().installDiyItemFontIfNeed(mThemeItem, mEndTryUse, context));
        // The success lambda runs once for each item the Flowable emits. An error is only logged,
        // so the chain never learns that the task failed.
        applyRx.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // The last argument is true when the theme's right is not a try-use resource.
                    ApplyThemeHelper.backupUnlockInfo(context, false, false,
                            !ThemeUtils.isTryuseRes(mThemeItem.getRight())); // 保存第三方主题应用时的解锁信息
                    ThemeLog.d(TAG, "installDiyItemFontIfNeed , themeItem = "
                            + mThemeItem.toSimpleString() + " endTryUse = " + mEndTryUse);
                    ApplyThemeHelper.getInstance().setTryTime(ThemeApp.getInstance(),
                            mThemeItem.getPackageId(), mThemeItem.getRight(), 1, mThemeItem);
                    ApplyThemeHelper.getInstance().endInstallThemeOrDiy(ThemeApp.getInstance());
                    String packageId = mThemeItem.getPackageId();
                    ApplyThemeHelper.getInstance().updateThemeConfigouration(packageId);
                    ThemeUtils.setValueThirdIcon(mThemeItem);

                    ThemeLog.i(TAG, "mEndTryUse :" + mEndTryUse);
                    // Only the end of a try-use triggers the apply broadcast through the receiver
                    // manager.
                    if (mEndTryUse) {
                        ResDelOrApplyReceiverManager.notifyResApply(context);
                    }

                    // The notified item comes from endTryUse, the theme item and the disassemble
                    // list, and it is sent with change event 14.
                    ThemeItem notificationThemeItem = DisassembleApplyUtils.getNotificationRealThemeItem(mEndTryUse,
                            mThemeItem, mDisassembleApplyItems);
                    ((ResNotificationSender) ResMgrFactoryProvider.getInstance().getResMgrFactory().getResNotificationMgr()).sendNotification(
                            new ThemeNotificationBuilder().setResChangeEvent(14, notificationThemeItem)
                                    .build());
                }, e -> {
                    ThemeLog.d(TAG, "error :" + e.getMessage());
                });
        // Returned before the subscribed work finishes, so later steps can run while the task is
        // still on the io thread.
        return chain.proceed();
    }

    @Override
    public void executeEnd(Response response) {
        // Persistence happens only when the list holds entry 115; that entry is fetched with -1 as
        // the extra argument.
        if (DisassembleApplyItem.contains(mDisassembleApplyItems, 115)) {
            response.persistDisassembleApplyItem(DisassembleApplyItem.getDisassembleApplyItem(mDisassembleApplyItems,
                    115, -1));
        }
    }

}
