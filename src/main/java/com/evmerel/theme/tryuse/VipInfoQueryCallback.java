/*
 * Receives the VIP membership query result for the try-use flow and starts the next step. On error
 * it opens the try-use dialog with no member data. On success it derives the active and lapsed VIP
 * flags and posts a TryUseEndDialogDateTask. It hands a TryUseEndDialogDateCallback a reference to
 * itself so later steps can read its context and dialog settings. Both paths release the query's
 * callback at the end.
 */
package com.evmerel.theme.tryuse;

import android.content.Context;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.task.TryUseEndDialogDateTask;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadPoolManager;

public class VipInfoQueryCallback implements GetVipMemberInformationQuery.Callbacks {
    public final int resType;
    public final ThemeItem item;
    public final Context context;
    public final boolean showVipDialog;
    public final int dialogMode;
    public final GetVipMemberInformationQuery query;

    public VipInfoQueryCallback(int resType, ThemeItem item, Context context, boolean showVipDialog, int dialogMode, GetVipMemberInformationQuery query) {

        this.resType = resType;
        this.item = item;
        this.context = context;
        this.showVipDialog = showVipDialog;
        this.dialogMode = dialogMode;

        this.query = query;
    }

    @Override
    public void updateVipError(MemberInformationQuery vip) {
        // The query object may be null, so its message is logged only when it is present.
        if(vip != null ) {
            ThemeLog.i("TryUseUtils", "getResInfoOrGotoTryuseDialog : updateVipUser error MemberInformationQuery " + vip.getMsg());
        }
        // A failed VIP lookup still opens the dialog, treating the user as having no member data.
        TryUseUtils.gotoTryuseDialog(context,item,resType,showVipDialog, dialogMode, null);
        query.realeaseCallBack();
    }

    @Override
    public void updateVipRelateInfo(MemberInformationQuery vip) {
        MemberInformationQuery.MemberData memberData = null;
        if(vip != null) {
            memberData = vip.getMemberData();
        }
        boolean isVipUser = false;
        boolean isVipUserOut = false;
        // At most one flag is set: valid and activated gives isVipUser, valid but not activated
        // gives isVipUserOut. Null or invalid data leaves both false.
        if(memberData != null){
            isVipUser = memberData.isValid() && memberData.isActivated();
            isVipUserOut = memberData.isValid() && !memberData.isActivated();
        }
        TryUseEndDialogDateTask dateTask = new TryUseEndDialogDateTask();
        ExposeLogUtils.logInfoWithBoolean("getResInfoOrGotoTryuseDialog : updateThemeItem isVipUser == ", isVipUser, "TryUseUtils");
        // item must be non-null here, because its package and resource ids are read directly.
        dateTask.setDate(resType,item.getPackageId(),item.getResId(),isVipUser, item);
        // The callback keeps this object as its parent to reach the context, resType,
        // showVipDialog and dialogMode later.
        TryUseEndDialogDateCallback dateCallback = new TryUseEndDialogDateCallback(this, memberData, isVipUser, isVipUserOut,dateTask);
        dateTask.setCallbacks(dateCallback);
        ThreadPoolManager.getInstance().postTask(dateTask, new String[] {""});
        // Released after the date task is posted, since this callback does no further work for the
        // query.
        query.realeaseCallBack();
    }
}
