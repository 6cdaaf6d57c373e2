/*
 * Confirm-button handler that starts an order through VivoPayManager after an optional pay preload
 * step. When offline, it dismisses the dialog and shows a network error toast. When online, it
 * runs PayPreloadUtils.initPreProcess if the context is an Activity. It then stores a new
 * creating-order progress dialog in the manager's progressDialog field and reports the order
 * dialog click. Finally it starts loading the pay order with 0 and reports "next" under code 1016.
 * Unlike CreateOrderClickListener, it checks connectivity without passing the item.
 */
package com.evmerel.theme.pay.payment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import app.format.DrawableLoader;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

import java.util.HashMap;

public final class PreProcessPayClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final VivoPayManager payManager;
    public final HashMap reportParams;
    public final ThemeItem themeItem;

    public PreProcessPayClickListener(VivoPayManager vivoPayManager, Context context, HashMap hashMap, ThemeItem themeItem) {
        this.payManager = vivoPayManager;
        this.context = context;
        this.reportParams = hashMap;
        this.themeItem = themeItem;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Context context = this.context;
        VivoPayManager vivoPayManager = this.payManager;
        if (NetworkUtilities.isNetworkDisConnect()) {
            dialogInterface.dismiss();
            ToastUtils.showNetworkErrorToast();
        } else {
            try {
                // A context that is not an Activity skips preprocessing, but the order is still
                // created.
                if (context instanceof Activity) {
                    ThemeLog.d("VivoPayManager", "start pay preProcess");
                    PayPreloadUtils.initPreProcess((Activity) context);
                }
                vivoPayManager.progressDialog = ProgressDialog.show(context, null, vivoPayManager.themeApp.getString(R.string.payment_creating_order));
                vivoPayManager.progressDialog.setIndeterminateDrawable(DrawableLoader.getDrawable(vivoPayManager.themeApp, R.drawable.vigour_progress_anim));
                vivoPayManager.progressDialog.show();
                HashMap hashMap = this.reportParams;
                // The report flag is true only when reportParams contains the key notsupport; a
                // null map gives false.
                boolean notSupport = false;
                if (hashMap != null) {
                    notSupport = hashMap.containsKey("notsupport");
                }
                VivoDataReporter.getInstance().reportOnPayOrderDialogInfo("009|001|01|064", this.themeItem, this.reportParams, notSupport, -1);
                vivoPayManager.startLoadPayOrder(this.themeItem, 0);
                DataGatherUtils.reportDiyCfrom(1016, "next");
            } catch (Exception e) {
                ThemeLog.e("VivoPayManager", "showDialogAfterCheckPoint error ", e);
            }
        }
    }
}
