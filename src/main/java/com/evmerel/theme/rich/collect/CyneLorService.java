/*
 * ARouter provider contract for posting a task with a DiscountCheckListener, handling force stop
 * and network change, and reading a notify time per order id.
 */
package com.evmerel.theme.rich.collect;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import com.evmerel.theme.collect.GetCyneLorTask.DiscountCheckListener;

public interface CyneLorService extends IProvider {

    void postCyneLorTask(int collectResType, int reqPriceType, Activity activity, DiscountCheckListener checkCallback);

    void handleForceStop();

    boolean handleNetworkChangeCheckDiscount();

    long getNotifyTime(String orderId);

}
