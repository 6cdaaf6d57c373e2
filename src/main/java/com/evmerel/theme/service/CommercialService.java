/*
 * Declares the commercial features that other modules reach through ARouter: timed tasks keyed by
 * a string task ID with an end time, and factory methods that build VDialogs for VIP purchase,
 * use-end and retain prompts around try-use. It also looks up the download service class for a
 * resource type, view ids and experience settings. Each dialog factory takes the context to build
 * in and a callback type from the matching state class.
 */
package com.evmerel.theme.service;

import android.content.Context;
import android.view.View;
import com.evmerel.theme.apply.tryuse.TryUseEndState;
import com.evmerel.theme.apply.tryuse.VipRetainState;
import com.evmerel.theme.apply.tryuse.VipUseEndState;
import com.torviria.widget.dialog.VDialog;
import java.util.ArrayList;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * An ARouter IProvider for commercial features: download receivers, try-use and VIP end states, countdown cards.
 */
public interface CommercialService extends IProvider {
    /**
     * addTask, isTaskRunning and stopTask identify a task by the same taskID string; endTime is a
     * long whose unit is not fixed here.
     */
    void addTask(String taskID, long endTime);

    VDialog createVipPurchaseGuideDialog(Context context, String type, int gifVipOrgResType, int gifVipOrgResId, int position, String themeItemName, TryUseEndState.VipPurchaseDialogCallBack callback);

    VDialog createVipResUseEndDialog(Context context, boolean vipTipResult, boolean isRingtoneOrWidgetSubCart, int resourceTypeOfInterest, VipUseEndState.VipUseDialogCallBack listener);

    VDialog createVipResUseEndNewDialog(Context context, int themeType, ArrayList<Integer> positiveActionPositions, VipUseEndState.VipUseDialogCallBack listener);

    VDialog createVipRetainDialog(Context context, VipRetainState.VipRetainDialogInfo info, VipRetainState.VipRetainDialogCallBack callback);

    VDialog createVipRetainUseEndDialog(Context context, VipRetainState.VipRetainDialogCallBack callback);

    String getResDownloadServiceClassName(int resType);

    int getTotalExperienceTime();

    int getViewPager2Id();

    boolean isCPDNeedExperienceApp();

    boolean isInstanceOfTimeLimitedCardLayout(View itemView);

    boolean isTaskRunning(String taskID);

    void stopTask(String taskID);
}
