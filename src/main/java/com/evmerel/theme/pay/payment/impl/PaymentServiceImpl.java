/*
 * Keeps one PaymentManager per integer id and forwards each payment step to the manager registered
 * under that id: authorization, order loading, plugin payment, balance and bought checks, and
 * dialogs. A caller must construct a manager for its id before using it and call releaseCallback
 * when finished; between those calls every forwarding method reaches the same instance. A call for
 * an id with no manager, or made before the array exists, is logged and otherwise ignored, and
 * updateDb then returns false. The array is the only shared state and is created either by init or
 * lazily by the first constructPaymentManager call.
 */
package com.evmerel.theme.pay.payment.impl;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.apply.tryuse.ResTryUseEndDialogManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.pay.payment.PaymentManager;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import com.evmerel.theme.rich.payment.service.PaymentService;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

import listener.CashRedeemListener;
import listener.PaymentCallback;

@Route(path = "/payment/PaymentService")
public class PaymentServiceImpl implements PaymentService {

    /**
     * Maps each caller id to its PaymentManager. Within this class, entries are added only by the
     * constructPaymentManager overloads and removed only by releaseCallback.
     */
    public SparseArray<PaymentManager> paymentManagerArray;

    @Override
    public void init(Context context) {
        // Replaces any existing array with an empty one, so a repeated init forgets every manager
        // registered before it.
        paymentManagerArray = new SparseArray<>();
    }

    @Override
    public void constructPaymentManager(int id, PaymentCallback paymentCallback) {
        // Creates the array here if this runs before init.
        if(paymentManagerArray == null) {
            paymentManagerArray = new SparseArray<>();
        }
        // An existing manager for the id is kept. Calling with id 5 and callback A, then id 5 and
        // callback B, leaves the manager built with A, so a caller that wants a new callback must
        // call releaseCallback first.
        if (paymentManagerArray.get(id) == null) {
            paymentManagerArray.put(id, new PaymentManager(paymentCallback));
        }
    }

    /**
     * Same first-wins registration as the two-argument overload, with the first-box and
     * data-gather flags passed to the new manager.
     */
    @Override
    public void constructPaymentManager(int id, PaymentCallback paymentCallback, boolean isFirstBox, boolean isDataGatherEntrance) {
        if(paymentManagerArray == null) {
            paymentManagerArray = new SparseArray<>();
        }
        if (paymentManagerArray.get(id) == null) {
            paymentManagerArray.put(id, new PaymentManager(paymentCallback, isFirstBox, isDataGatherEntrance));
        }
    }

    /**
     * Fullest overload, which also hands the DataGatherInfo to the manager; the flags and info are
     * ignored when the id is already registered.
     */
    @Override
    public void constructPaymentManager(int id, PaymentCallback paymentCallback, boolean isFirstBox, boolean isDataGatherEntrance, DataGatherUtils.DataGatherInfo dataGatherInfo) {
        if(paymentManagerArray == null) {
            paymentManagerArray = new SparseArray<>();
        }
        if (paymentManagerArray.get(id) == null) {
            paymentManagerArray.put(id, new PaymentManager(paymentCallback, isFirstBox, isDataGatherEntrance, dataGatherInfo));
        }
    }

    @Override
    public void releaseCallback(int id) {
        // Checks both the array and the entry, because the id may never have been constructed or
        // may already have been released.
        if (paymentManagerArray != null && paymentManagerArray.get(id) != null) {
            // The manager releases its callback before its entry is removed. Once the entry is
            // gone, isPaymentManagerReleased(id) returns true, and forwarding calls for the id
            // only log until it is constructed again.
            paymentManagerArray.get(id).releaseCallback();
            paymentManagerArray.remove(id);
        } else {
            // Releasing an id a second time reaches this branch and only logs.
            ThemeLog.e("PaymentServiceImpl", "releaseCallback: mPaymentManagerArray is null, OR mPaymentManagerArray.get(owner) is null");
        }
    }

    @Override
    public void dismissPayDialog(int id) {
        if (paymentManagerArray != null && paymentManagerArray.get(id) != null) {
            // Unlike releaseCallback, dismissing the dialog leaves the manager registered for
            // further calls.
            paymentManagerArray.get(id).dismissPayDialog();
        } else {
            ThemeLog.e("PaymentServiceImpl", "dismissPayDialog: mPaymentManagerArray is null, OR mPaymentManagerArray.get(owner) is null");
        }
    }

    @Override
    public void checkBoughtFailed(int id, Context context, ThemeItem themeItem, boolean isFixed) {
        // Every forwarding method below repeats this null-array and missing-entry guard, each
        // logging its own method name.
        if (paymentManagerArray != null && paymentManagerArray.get(id) != null) {
            paymentManagerArray.get(id).checkBoughtFailed(context, themeItem, isFixed);
        } else {
            ThemeLog.e("PaymentServiceImpl", "checkBoughtFailed: mPaymentManagerArray is null, OR mPaymentManagerArray.get(owner) is null");
        }
    }

    @Override
    public void getGoldBalance(int id, Context context) {
        if (paymentManagerArray != null && paymentManagerArray.get(id) != null) {
            paymentManagerArray.get(id).getGoldBalance(context);
        } else {
            ThemeLog.e("PaymentServiceImpl", "getGoldBalance: mPaymentManagerArray is null, OR mPaymentManagerArray.get(owner) is null");
        }
    }

    @Override
    public void setIsVipUser(int id, boolean isVipUser) {
        if (paymentManagerArray != null && paymentManagerArray.get(id) != null) {
            paymentManagerArray.get(id).setIsVipUser(isVipUser);
        } else {
            ThemeLog.e("PaymentServiceImpl", "setIsVipUser: mPaymentManagerArray is null, OR mPaymentManagerArray.get(owner) is null");
        }
    }

    @Override
    public void startCashRedeemOrder(int id, Context context, ThemeItem themeItem, CashRedeemListener cashRedeemListener) {
        if (paymentManagerArray != null && paymentManagerArray.get(id) != null) {
            paymentManagerArray.get(id).startCashRedeemOrder(context, themeItem, cashRedeemListener);
        } else {
            ThemeLog.e("PaymentServiceImpl", "startCashRedeemOrder: mPaymentManagerArray is null, OR mPaymentManagerArray.get(owner) is null");
        }
    }

    @Override
    public void startPlayPluginPayment(int id, Activity payActivity, CreateOrderEntry createOrderEntry, ThemeItem selectItem) {
        if (paymentManagerArray != null && paymentManagerArray.get(id) != null) {
            paymentManagerArray.get(id).startPlayPluginPayment(payActivity, createOrderEntry, selectItem);
        } else {
            ThemeLog.e("PaymentServiceImpl", "startPlayPluginPayment: mPaymentManagerArray is null, OR mPaymentManagerArray.get(owner) is null");
        }
    }

    @Override
    public void startLoadPayOrder(int id, ThemeItem selectItem) {
        if (paymentManagerArray != null && paymentManagerArray.get(id) != null) {
            paymentManagerArray.get(id).startLoadPayOrder(selectItem);
        } else {
            ThemeLog.e("PaymentServiceImpl", "startLoadPayOrder: mPaymentManagerArray is null, OR mPaymentManagerArray.get(owner) is null");
        }
    }

    /**
     * On a missing manager, only this overload also appends a note to the shared
     * DownloadUtils.failedCheckReason string, and each such call adds another copy of the note.
     */
    @Override
    public void startAuthorize(int id, String from, ThemeItem selectItem, String tryStatus, boolean isFixedLock) {
        if (paymentManagerArray != null && paymentManagerArray.get(id) != null) {
            paymentManagerArray.get(id).startAuthorize(from, selectItem, tryStatus, isFixedLock);
        } else {
            ThemeLog.e("PaymentServiceImpl", "startAuthorize: mPaymentManagerArray is null, OR mPaymentManagerArray.get(owner) is null");
            DownloadUtils.failedCheckReason += "checkAuthorize mPaymentManagerArray invalid, ";
        }
    }

    /**
     * Same lookup as the five-argument overload, but a missing manager is only logged, with no
     * failedCheckReason note.
     */
    @Override
    public void startAuthorize(int id, String from, ThemeItem selectItem, String tryStatus, boolean isFixedLock, boolean isDataGatherEntrance) {
        if (paymentManagerArray != null && paymentManagerArray.get(id) != null) {
            paymentManagerArray.get(id).startAuthorize(from, selectItem, tryStatus, isFixedLock, isDataGatherEntrance);
        } else {
            ThemeLog.e("PaymentServiceImpl", "startAuthorize: mPaymentManagerArray is null, OR mPaymentManagerArray.get(owner) is null");
        }
    }

    /**
     * Adds PaymentOptions to the forwarded call; a missing manager is only logged here as well.
     */
    @Override
    public void startAuthorize(int id, String from, ThemeItem selectItem, String tryStatus, boolean isFixedLock, boolean isDataGatherEntrance, PaymentOptions paymentOptions) {
        if (paymentManagerArray != null && paymentManagerArray.get(id) != null) {
            paymentManagerArray.get(id).startAuthorize(from, selectItem, tryStatus, isFixedLock, isDataGatherEntrance, paymentOptions);
        } else {
            ThemeLog.e("PaymentServiceImpl", "startAuthorize: mPaymentManagerArray is null, OR mPaymentManagerArray.get(owner) is null");
        }
    }

    @Override
    public void startCheckPayment(int id, String orderNumber, String productType) {
        if(paymentManagerArray != null && paymentManagerArray.get(id) != null) {
            paymentManagerArray.get(id).startCheckPayment(orderNumber, productType);
        } else {
            ThemeLog.e("PaymentServiceImpl", "startCheckPayment: mPaymentManagerArray is null, OR mPaymentManagerArray.get(owner) is null");
        }
    }

    @Override
    public void startCheckPointDeductInfo(int id, Context context, ThemeItem selectItem) {
        if(paymentManagerArray != null && paymentManagerArray.get(id) != null) {
            paymentManagerArray.get(id).startCheckPointDeductInfo(context, selectItem);
        } else {
            ThemeLog.e("PaymentServiceImpl", "startCheckPointDeductInfo: mPaymentManagerArray is null, OR mPaymentManagerArray.get(owner) is null");
        }
    }

    @Override
    public void showAuthorizeDialog(int id, Context context) {
        if(paymentManagerArray != null && paymentManagerArray.get(id) != null) {
            paymentManagerArray.get(id).showAuthorizeDialog(context);
        } else {
            ThemeLog.e("PaymentServiceImpl", "showAuthorizeDialog: mPaymentManagerArray is null, OR mPaymentManagerArray.get(owner) is null");
        }
    }

    @Override
    public void startCheckBought(int id, String packageId, int resType) {
        if(paymentManagerArray != null && paymentManagerArray.get(id) != null) {
            paymentManagerArray.get(id).startCheckBought(packageId, resType);
        } else {
            ThemeLog.e("PaymentServiceImpl", "startCheckBought: mPaymentManagerArray is null, OR mPaymentManagerArray.get(owner) is null");
        }
    }

    /**
     * statisticsMap and isVipOrderMix are passed to the manager untouched.
     */
    @Override
    public void showConfirmOrderDialog(int id, Context context, ThemeItem selectItem, boolean isCouponAvailable, HashMap<String, Integer> statisticsMap, int isVipOrderMix) {
        if(paymentManagerArray != null && paymentManagerArray.get(id) != null) {
            paymentManagerArray.get(id).showConfirmOrderDialog(context, selectItem, isCouponAvailable, statisticsMap, isVipOrderMix);
        } else {
            ThemeLog.e("PaymentServiceImpl", "showConfirmOrderDialog: mPaymentManagerArray is null, OR mPaymentManagerArray.get(owner) is null");
        }
    }

    /**
     * Same guard as showConfirmOrderDialog, with the try-use end dialog manager passed along; the
     * argument order differs from that method, with isCouponAvailable last.
     */
    @Override
    public void showResTryUseConfirmOrderDialog(int id, Context context, ThemeItem selectItem, HashMap<String, Integer> statisticsMap, ResTryUseEndDialogManager resTryUseEndDialogManager, boolean isCouponAvailable) {
        if(paymentManagerArray != null && paymentManagerArray.get(id) != null) {
            paymentManagerArray.get(id).showResTryUseConfirmOrderDialog(context, selectItem, statisticsMap, resTryUseEndDialogManager, isCouponAvailable);
        } else {
            ThemeLog.e("PaymentServiceImpl", "showResTryUseConfirmOrderDialog: mPaymentManagerArray is null, OR mPaymentManagerArray.get(owner) is null");
        }
    }

    /**
     * Returns the manager's own result when one is registered. The else branch falls through to
     * return false, so false can also mean there is no manager for the id.
     */
    @Override
    public boolean updateDb(int id, Context context, int action, String themePackageId, String onlineId, String tryUseStatus, int downloadStatus) {
        if(paymentManagerArray != null && paymentManagerArray.get(id) != null) {
            return paymentManagerArray.get(id).updateDb(context, action, themePackageId, onlineId, tryUseStatus, downloadStatus);
        } else {
            ThemeLog.e("PaymentServiceImpl", "updateDb: mPaymentManagerArray is null, OR mPaymentManagerArray.get(owner) is null");
        }
        return false;
    }

    @Override
    public boolean isPaymentManagerReleased(int id) {
        // True before constructPaymentManager and after releaseCallback for the id, and also while
        // the array has never been created.
        return paymentManagerArray == null || paymentManagerArray.get(id) == null;
    }
}
