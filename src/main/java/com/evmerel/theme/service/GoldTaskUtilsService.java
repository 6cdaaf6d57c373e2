/*
 * Declares, as an ARouter IProvider, gold-coin task reporting: recording browsing history,
 * completing trial and sunshine tasks, clearing report data for an action, and showing a success
 * snackbar.
 */
package com.evmerel.theme.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.GoldTaskSuccessBean;

/**
 * 金币任务相关
 */
public interface GoldTaskUtilsService extends IProvider {

    /**
     * 记录浏览历史
     */
    void browsingHistory(ThemeItem item);

    /**
     * 完成试用任务
     */
    void trialTask(String resId, String themeType, int resType);

    void sunShinesTask();

    void clearReportData(String action);

    /**
     * One of two overloads that identify the finished task either by an int id or by a
     * GoldTaskSuccessBean.
     */
    void showTaskSuccessSanckbar(Activity context, boolean collected, int taskId);

    void showTaskSuccessSanckbar(Activity context, boolean collected, GoldTaskSuccessBean successBean);
}
