package com.evmerel.theme.service;

import android.content.Context;
import android.view.View;
import com.evmerel.theme.apply.tryuse.TryUseEndState;
import com.evmerel.theme.apply.tryuse.VipRetainState;
import com.evmerel.theme.apply.tryuse.VipUseEndState;
import com.torviria.widget.dialog.x0_2;
import java.util.ArrayList;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * An ARouter IProvider for commercial features: download receivers, try-use and VIP end states, countdown cards.
 */
public interface CommercialService extends IProvider {
    void addTask(String taskID, long endTime);

    x0_2 createVipPurchaseGuideDialog(Context context, String type, int gifVipOrgResType, int gifVipOrgResId, int position, String themeItemName, TryUseEndState.VipPurchaseDialogCallBack callback);

    x0_2 createVipResUseEndDialog(Context context, boolean vipTipResult, boolean isRingtoneOrWidgetSubCart, int resourceTypeOfInterest, VipUseEndState.VipUseDialogCallBack listener);

    x0_2 createVipResUseEndNewDialog(Context context, int themeType, ArrayList<Integer> positiveActionPositions, VipUseEndState.VipUseDialogCallBack listener);

    x0_2 createVipRetainDialog(Context context, VipRetainState.VipRetainDialogInfo info, VipRetainState.VipRetainDialogCallBack callback);

    x0_2 createVipRetainUseEndDialog(Context context, VipRetainState.VipRetainDialogCallBack callback);

    String getResDownloadServiceClassName(int resType);

    int getTotalExperienceTime();

    int getViewPager2Id();

    boolean isCPDNeedExperienceApp();

    boolean isInstanceOfTimeLimitedCardLayout(View itemView);

    boolean isTaskRunning(String taskID);

    void stopTask(String taskID);
}
