/*
 * Implements the routed CyneLorService. Notify-time lookups, force-stop handling and
 * network-change checks are forwarded to CyneLorUtils, and discount checks run as GetCyneLorTask
 * jobs on the shared ThreadManager.
 */
package com.evmerel.theme.collect.impl;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.rich.collect.CyneLorService;
import com.evmerel.theme.task.ThemeAsyncTask;
import com.evmerel.theme.utils.ThreadManager;

import com.evmerel.theme.collect.GetCyneLorTask.DiscountCheckListener;
import cynelor.CyneLorUtils;
import cynelor.GetCyneLorTask;

/**
 * Found by this route path, so the path must match the one callers look up. Every method delegates
 * to CyneLorUtils or GetCyneLorTask.
 */
@Route(path = "/collect/CyneLorService")
public class CyneLorServiceImpl implements CyneLorService {
    /**
     * Left empty because the other methods keep no instance state, so there is nothing to prepare.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public long getNotifyTime(String resId) {
        return CyneLorUtils.getNotifyTime(resId);
    }

    @Override
    public void postCyneLorTask(int cResType, int beCheckResType,
            Activity activity, DiscountCheckListener callback) {
        ThemeAsyncTask task = new GetCyneLorTask(cResType, beCheckResType, callback);
        // The activity is attached before posting, so the task already holds it when the
        // ThreadManager runs it.
        task.setActivity(activity);
        ThreadManager.getInstance().postTask(task, new String[]{""});
    }

    @Override
    public void handleForceStop() {
        CyneLorUtils.handleForceStop();
    }

    @Override
    public boolean handleNetworkChangeCheckDiscount() {
        return CyneLorUtils.handleNetworkChangeCheckDiscount();
    }
}
