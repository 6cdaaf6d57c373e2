package app.ixtavo;

import android.os.RemoteException;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;

import app.builder.DownloadVOBuilder;
import app.builder.DeleteVOBuilder;
import app.customcall.ResDeleteMgr;
import app.download2.CommonResDeleteMgr;
import app.resdb.DbUtils;
import app.resmgr.ResMgrFactoryProvider;
import app.syribex.DeleteResultCallback;
import app.syribex.ThemeAbilityImpl;

/**
 * One resource request of the client, run off the binder thread. op 0 answers the local record of
 * resource id str as ResItem JSON ("" when there is none); op 1 deletes that resource and answers
 * "success" or "failed"; op 2 starts the download of the ResItem in the JSON str.
 */
public final class ResItemTask implements Runnable {
    public final int op;
    public final IxtaVoClientCallback callback;
    public final IxtaVoHandler handler;
    public final String str;

    public ResItemTask(int op, IxtaVoClientCallback callback, IxtaVoHandler handler, String str) {
        this.op = op;
        this.callback = callback;
        this.handler = handler;
        this.str = str;
    }

    @Override
    public void run() {
        if (op == 2) {
            ThemeItem item = ThemeResUtils.resItemToThemeItem(GsonUtil.json2Bean(str, ResItem.class));
            if (ThemeAbilityImpl.checkItemValid(item)) {
                LogHelper.getResDownloadManager(item, ResMgrFactoryProvider.getInstance())
                        .startDownloadRes(handler.context, item, new DownloadVOBuilder().setBooking(item.isBookingDownload()).build());
            }
            return;
        }
        ResItem resItem = DbUtils.queryResItemByResId(handler.context, str);
        if (op == 0) {
            respond(resItem == null ? "" : GsonUtil.bean2Json(resItem));
            return;
        }
        ThemeItem item = ThemeResUtils.resItemToThemeItem(resItem);
        if (!ThemeAbilityImpl.checkItemValid(item)) {
            new DeleteResultCallback(callback).deleteFail();
            return;
        }
        // The cast requires the category's manager to be a CommonResDeleteMgr.
        ResDeleteMgr resDeleteMgr = ResMgrFactoryProvider.getInstance().getResMgrFactory(item.getCategory()).getResFuncMgr();
        ((CommonResDeleteMgr) resDeleteMgr).deleteRes(handler.context, item,
                new DeleteVOBuilder().setCallback(new DeleteResultCallback(callback)).setCreateResDeleteManager(true).build());
    }

    private void respond(String response) {
        if (callback != null) {
            try {
                callback.onResponse(response);
            } catch (RemoteException e) {
                ThemeLog.e("IxtaVoHandler", "onResponse failed: " + e.getMessage());
            }
        }
    }
}
