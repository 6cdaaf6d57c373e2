/*
 * Exposes commercial features to other modules by registering one CommercialService implementation
 * with ARouter under a route path, so callers can look it up by that path. Most methods forward to
 * a singleton and return its result unchanged: countdown tasks go to CountdownTaskManager,
 * experience queries go to CpdExperimentManager, and every VIP dialog factory goes to
 * VipUseEndDialogManager. The task methods share state only through CountdownTaskManager, keyed by
 * the task ID string, so addTask, isTaskRunning and stopTask must use the same ID for one task.
 * The class keeps no fields of its own, so every instance behaves the same.
 */
package com.evmerel.theme.service;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.apply.tryuse.TryUseEndState;
import com.evmerel.theme.apply.tryuse.VipRetainState;
import com.evmerel.theme.apply.tryuse.VipUseEndState;
import com.evmerel.theme.inputmethod.SyriBexDownloadReceiver;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.ring.RingDownloadReceiver;
import com.evmerel.theme.solbedor.SolbeDorDownloadReceiver;
import com.evmerel.theme.widget.TimeLimitedCardLayout;
import com.evmerel.theme.widgets.WidgetDownloadReceiver;
import com.torviria.widget.dialog.VDialog;

import java.util.ArrayList;

import app.cpd.CountdownTaskManager;
import app.cpd.CpdExperimentManager;
import app.tryuse.dialog.VipUseEndDialogManager;

/**
 * 商业化相关路由实现类
 */
@Route(path = "/BaseRich/main/CommercialService")
public class CommercialServiceImpl implements CommercialService {

    /**
     * 添加Task
     *
     * @param taskID 任务ID
     * @param endTime 任务结束时间
     */
    @Override
    public void addTask(String taskID, long endTime) {
        // Registers the task with the shared CountdownTaskManager singleton. endTime is passed
        // through untouched, so its unit and clock are whatever that manager expects.
        CountdownTaskManager.getInstance().addTask(taskID, endTime);
    }

    /**
     * 获取Vip购买引导对话框
     *
     * @param context 上下文
     * @param callback 回调
     */
    @Override
    public VDialog createVipPurchaseGuideDialog(Context context, String type, int gifVipOrgResType,
                                            int gifVipOrgResId, int position,
                                            String themeItemName,
                                            TryUseEndState.VipPurchaseDialogCallBack callback) {
        // Every argument, including the callback, goes unchanged to VipUseEndDialogManager. This
        // method adds no checks, so null arguments are left for that manager to handle.
        return VipUseEndDialogManager.createVipPurchaseGuideDialog(context, type, gifVipOrgResType, gifVipOrgResId, position, themeItemName, callback);
    }

    /**
     * 获取VipResUseEndDialog
     *
     * @param context 上下文
     * @param listener 回调
     */
    @Override
    public VDialog createVipResUseEndDialog(Context context, boolean vipTipResult,
                                        boolean isRingtoneOrWidgetSubCart,
                                        int resourceTypeOfInterest,
                                        VipUseEndState.VipUseDialogCallBack listener) {

        // Forwards the tip result and the ringtone/widget flag as given; the dialog's content is
        // decided entirely by VipUseEndDialogManager.
        return VipUseEndDialogManager.
                createVipResUseEndDialog(context, vipTipResult, isRingtoneOrWidgetSubCart,
                        resourceTypeOfInterest, listener);
    }

    /**
     * 获取VipResUseEndNewDialog
     *
     * @param context 上下文
     * @param themeType 资源类型
     * @param listener 回调
     * @return Dialog
     */
    @Override
    public VDialog createVipResUseEndNewDialog(Context context, int themeType,
                                           ArrayList<Integer> positiveActionPositions,
                                           VipUseEndState.VipUseDialogCallBack listener) {
        // The positiveActionPositions list is handed over by reference; this method neither copies
        // nor reads it.
        return VipUseEndDialogManager.
                createVipResUseEndNewDialog(context, themeType, positiveActionPositions, listener);
    }

    /**
     * 获取VipRetainDialog
     *
     * @param context 上下文
     * @param info 对话框信息
     * @param callback 回调
     */
    @Override
    public VDialog createVipRetainDialog(Context context,
                                         VipRetainState.VipRetainDialogInfo info,
                                         VipRetainState.VipRetainDialogCallBack callback) {

        // Both the info object and the callback go straight to the same manager as the other VIP
        // dialog factories.
        return VipUseEndDialogManager.createVipRetainDialog(context, info, callback);
    }

    /**
     * 获取VipRetainUseEndDialog
     *
     * @param context 上下文
     * @param callback 回调
     */
    @Override
    public VDialog createVipRetainUseEndDialog(Context context,
                                          VipRetainState.VipRetainDialogCallBack callback) {

        // Same delegation as createVipRetainDialog, but with no info argument.
        return VipUseEndDialogManager.createVipRetainUseEndDialog(context, callback);
    }

    /**
     * 获取对应类型的下载Service类名
     *
     * @param resType 资源类型
     */
    @Override
    public String getResDownloadServiceClassName(int resType) {
        // Starts empty, so a resource type with no matching case falls through the switch and the
        // method returns an empty string, never null.
        String downloadServiceClassName = "";
        // Maps four numeric resource types to the canonical name of a download receiver class. For
        // example, resType 6 yields RingDownloadReceiver's name and 12 yields
        // SyriBexDownloadReceiver's. Class literals keep these names in step if the classes are
        // moved or renamed.
        switch (resType) {
            case 6:
                downloadServiceClassName = RingDownloadReceiver.class.getCanonicalName();
                break;
            case 16:
                downloadServiceClassName = WidgetDownloadReceiver.class.getCanonicalName();
                break;
            case 14:
                downloadServiceClassName = SolbeDorDownloadReceiver.class.getCanonicalName();
                break;
            case 12:
                downloadServiceClassName = SyriBexDownloadReceiver.class.getCanonicalName();
                break;
        }
        return downloadServiceClassName;
    }

    /**
     * 获取总共体验时长
     */
    @Override
    public int getTotalExperienceTime() {
        // Read from the CpdExperimentManager singleton on each call; nothing is cached here.
        return CpdExperimentManager.getInstance().getTotalExperienceTime();
    }

    /**
     * 获取ViewPager2的id
     */
    @Override
    public int getViewPager2Id() {
        // Returns the tab ViewPager2 id from this module's R class, so other modules can find that
        // view through the service.
        return R.id.tab_support_control_viewpager;
    }

    /**
     * ARouter提供的初始化方法
     *
     * @param context 上下文
     */
    @Override
    public void init(Context context) {

    }


    /**
     * Uses the same CpdExperimentManager singleton as getTotalExperienceTime.
     */
    @Override
    public boolean isCPDNeedExperienceApp() {
        return CpdExperimentManager.getInstance().isCPDNeedExperienceApp();
    }

    @Override
    public boolean isInstanceOfTimeLimitedCardLayout(View itemView) {
        // instanceof yields false for a null itemView, and true for any subclass of
        // TimeLimitedCardLayout.
        return itemView instanceof TimeLimitedCardLayout;
    }

    /**
     * 在CountdownTaskManager中是否已经添加对应的Task
     *
     * @param taskID 任务ID
     */
    @Override
    public boolean isTaskRunning(String taskID) {
        // Looks up the same ID string that was given to addTask.
        return CountdownTaskManager.getInstance().isTaskRunning(taskID);
    }

    /**
     * 停止Task
     *
     * @param taskID 任务ID
     */
    @Override
    public void stopTask(String taskID) {
        // Acts on the task stored under this ID in the shared manager, so the ID must match the
        // one used in addTask.
        CountdownTaskManager.getInstance().stopTask(taskID);
    }
}
