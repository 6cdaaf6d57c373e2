/*
 * ARouter provider contract that other modules call for the mine module's exchange requests,
 * message-update handling, activity and fragment type checks, menu clicks, scrolling and local
 * resource counts. Callers depend only on this interface and get an implementation through
 * ARouter.
 */
package com.evmerel.theme.rich.mine;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.utils.ResListUtils;

import app.payment.ExchangeListener;
import app.payment.ExchangeManager;

public interface MineService extends IProvider {

    void askExchangeResRequest(int type, ResListUtils.ResListInfo listInfo, String mBought);

    /**
     * The caller supplies the manager and its listener, keyed by the same int type that release
     * and setJumHistoryStatus take.
     */
    void constructExchangeManager(int type, ExchangeManager exchangeManager, ExchangeListener exchangeListener);

    int getResForRichAdapter(String resId);

    void handleMsgUpdate(Context context, Fragment fragment, String jobResult);

    boolean instanceofCouponsActivity(Activity activity);

    boolean instanceofLocalFragment(Fragment fragment);

    void onMenuItemClick(int type, Activity activity, int which);

    void release(int type);

    void scrollToTop(Fragment fragment);

    void setJumHistoryStatus(int type, boolean isShow);

    void updateLocalResCountInfo(Fragment fragment);
}
