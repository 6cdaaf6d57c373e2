/*
 * Keeps a registry of VivoPayManager instances, one per integer id, created on demand; each
 * payment step is forwarded to the matching manager, covering authorization, order loading, plugin
 * payment, point deduction and bought checks. A caller constructs its manager with a
 * PaymentResultListener, uses the same id for later calls and finishes with releaseCallback, after
 * which isVivoPaymentManagerReleased reports true. Calls for an unknown id are logged and skipped,
 * and getOrderEntry then returns null.
 */
package com.evmerel.theme.pay.payment.impl;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.pay.payment.VivoPayManager;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import com.evmerel.theme.rich.payment.service.VivoPaymentService;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.HashMap;

import listener.PaymentResultListener;

@Route(path = "/payment/VivoPaymentService")
public class VivoPaymentServiceImpl implements VivoPaymentService {
    /**
     * Id-to-manager map shared by all methods; it stays null until init or the first
     * constructVivoPayManager call.
     */
    public SparseArray<VivoPayManager> vivoPayManagerArray;

    @Override
    public void init(Context context) {
        // A repeated init swaps in an empty array and forgets managers registered earlier.
        vivoPayManagerArray = new SparseArray<>();
    }

    @Override
    public void constructVivoPayManager(int id, PaymentResultListener listener) {
        // Created here if init has not run yet.
        if(vivoPayManagerArray == null) {
            vivoPayManagerArray = new SparseArray<>();
        }
        // First registration wins: a second call for the same id keeps the existing manager and
        // its original listener, so a new listener requires releaseCallback first.
        if (vivoPayManagerArray.get(id) == null) {
            vivoPayManagerArray.put(id, new VivoPayManager(listener));
        }
    }

    @Override
    public void releaseCallback(int id) {
        if (vivoPayManagerArray != null && vivoPayManagerArray.get(id) != null) {
            // Releases the manager's callback before dropping the entry; a second release of the
            // same id reaches the else branch and only logs.
            vivoPayManagerArray.get(id).releaseCallback();
            vivoPayManagerArray.remove(id);
        } else {
            ThemeLog.e("VivoPaymentServiceImpl", "releaseCallback: mVivoPayManagerArray is null, OR mVivoPayManagerArray.get(owner) is null");
        }
    }

    @Override
    public void checkBoughtFailed(int id, Context context, ThemeItem themeItem) {
        if (vivoPayManagerArray != null && vivoPayManagerArray.get(id) != null) {
            vivoPayManagerArray.get(id).checkBoughtFailed(context, themeItem);
        } else {
            ThemeLog.e("VivoPaymentServiceImpl", "checkBoughtFailed: mVivoPayManagerArray is null, OR mVivoPayManagerArray.get(owner) is null");
        }
    }

    @Override
    public CreateOrderEntry getOrderEntry(int id) {
        if (vivoPayManagerArray != null && vivoPayManagerArray.get(id) != null) {
            // Returns the manager's entry unchanged; null is returned when the id has no manager.
            return vivoPayManagerArray.get(id).getOrderEntry();
        } else {
            ThemeLog.e("VivoPaymentServiceImpl", "getOrderEntry: mVivoPayManagerArray is null, OR mVivoPayManagerArray.get(owner) is null");
        }
        return null;
    }

    @Override
    public void startLoadPayOrder(int id, ThemeItem selectItem, int applyWay) {
        if (vivoPayManagerArray != null && vivoPayManagerArray.get(id) != null) {
            // applyWay is forwarded untouched, and this service performs no check on its value.
            vivoPayManagerArray.get(id).startLoadPayOrder(selectItem, applyWay);
        } else {
            ThemeLog.e("VivoPaymentServiceImpl", "startLoadPayOrder: mVivoPayManagerArray is null, OR mVivoPayManagerArray.get(owner) is null");
        }
    }

    /**
     * isFixedLock travels with the plugin payment here, whereas the single startAuthorize overload
     * below takes only the item.
     */
    @Override
    public void startPlayPluginPayment(int id, Activity payActivity, CreateOrderEntry createOrderEntry, ThemeItem selectItem, boolean isFixedLock) {
        if (vivoPayManagerArray != null && vivoPayManagerArray.get(id) != null) {
            vivoPayManagerArray.get(id).startPlayPluginPayment(payActivity, createOrderEntry, selectItem, isFixedLock);
        } else {
            ThemeLog.e("VivoPaymentServiceImpl", "startPlayPluginPayment: mVivoPayManagerArray is null, OR mVivoPayManagerArray.get(owner) is null");
        }
    }

    @Override
    public void startAuthorize(int id, ThemeItem selectItem) {
        if (vivoPayManagerArray != null && vivoPayManagerArray.get(id) != null) {
            vivoPayManagerArray.get(id).startAuthorize(selectItem);
        } else {
            ThemeLog.e("VivoPaymentServiceImpl", "startAuthorize: mVivoPayManagerArray is null, OR mVivoPayManagerArray.get(owner) is null");
        }
    }

    @Override
    public void startCheckPayment(int id, String orderNumber, String productType) {
        if (vivoPayManagerArray != null && vivoPayManagerArray.get(id) != null) {
            vivoPayManagerArray.get(id).startCheckPayment(orderNumber, productType);
        } else {
            ThemeLog.e("VivoPaymentServiceImpl", "startCheckPayment: mVivoPayManagerArray is null, OR mVivoPayManagerArray.get(owner) is null");
        }
    }

    /**
     * Takes a whole list of items, mustList, rather than a single item; an empty or null list is
     * handed to the manager as is.
     */
    @Override
    public void startCheckPointDeductInfo(int id, Context context, ArrayList<ThemeItem> mustList) {
        if (vivoPayManagerArray != null && vivoPayManagerArray.get(id) != null) {
            vivoPayManagerArray.get(id).startCheckPointDeductInfo(context, mustList);
        } else {
            ThemeLog.e("VivoPaymentServiceImpl", "startCheckPointDeductInfo: mVivoPayManagerArray is null, OR mVivoPayManagerArray.get(owner) is null");
        }
    }

    @Override
    public void showAuthorizeDialog(int id, Context context) {
        if (vivoPayManagerArray != null && vivoPayManagerArray.get(id) != null) {
            vivoPayManagerArray.get(id).showAuthorizeDialog(context);
        } else {
            ThemeLog.e("VivoPaymentServiceImpl", "showAuthorizeDialog: mVivoPayManagerArray is null, OR mVivoPayManagerArray.get(owner) is null");
        }
    }

    /**
     * Forwards the user-defined item and statistics map to the manager's post-check dialog; with
     * no manager, nothing is shown.
     */
    @Override
    public void showDialogAfterCheckPoint(int id, Context context, ThemeItem userDefinedItem, HashMap<String, Integer> statisticsMap) {
        if (vivoPayManagerArray != null && vivoPayManagerArray.get(id) != null) {
            vivoPayManagerArray.get(id).showDialogAfterCheckPoint(context, userDefinedItem, statisticsMap);
        } else {
            ThemeLog.e("VivoPaymentServiceImpl", "showDialogAfterCheckPoint: mVivoPayManagerArray is null, OR mVivoPayManagerArray.get(owner) is null");
        }
    }

    /**
     * Forwards the list and goods type to the manager's bought check without any validation here.
     */
    @Override
    public void startCheckBought(int id, Context context, ArrayList<ThemeItem> needCheckPayedList, int goodsType) {
        if (vivoPayManagerArray != null && vivoPayManagerArray.get(id) != null) {
            vivoPayManagerArray.get(id).startCheckBought(context, needCheckPayedList, goodsType);
        } else {
            ThemeLog.e("VivoPaymentServiceImpl", "startCheckBought: mVivoPayManagerArray is null, OR mVivoPayManagerArray.get(owner) is null");
        }
    }

    @Override
    public boolean isVivoPaymentManagerReleased(int id) {
        // True before construction, after releaseCallback, or while the array is still null.
        return vivoPayManagerArray == null || vivoPayManagerArray.get(id) == null;
    }

}
