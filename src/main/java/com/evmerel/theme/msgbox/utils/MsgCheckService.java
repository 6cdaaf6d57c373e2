/*
 * Checks in the background whether the message item passed in the "msgItem" extra still has layout
 * content, and retires it if not. The work runs only when isNetworkDisConnect returns false.
 * onHandleIntent builds the layout URI from the item's layout id and resource type, posts to it
 * and parses the reply. Then updateResMsgState either leaves the stored message alone or marks
 * every row with that resource type and layout id as over. Any exception while fetching or parsing
 * is printed, and the database is not touched.
 */
package com.evmerel.theme.msgbox.utils;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.msgbox.base.MsgItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.parse.BaseParse;
import com.evmerel.theme.utils.parse.LayoutInfoParse;

import msgbox.MsgUpdateManager;

import java.util.ArrayList;

public class MsgCheckService extends IntentService {

    /**
     * The system creates services through the public no-argument constructor, so this one must
     * stay.
     */
    public MsgCheckService() {
        this("");
    }

    public MsgCheckService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            ThemeLog.v("MsgCheckService", "onHandleIntent intent null, return.");
            return;
        }

        if (!NetworkUtilities.isNetworkDisConnect()) {
            try {
                // If the extra is missing, msgItem is null; the next call throws, the catch below
                // swallows it, and nothing is written.
                MsgItem msgItem = (MsgItem) intent.getSerializableExtra("msgItem");

                ResListInfo resListInfo = new ResListInfo();
                resListInfo.resType = msgItem.getResType();
                resListInfo.listType = 2;
                resListInfo.isBanner = 1;
                String uri = ThemeUriUtils.getInstance().getLayoutUriWithId(msgItem.getLayoutId(), 0, msgItem.getResType());

                String responStr = NetworkUtilities.doPost(uri, null);
                ThemeLog.v("MsgCheckService", "MsgCheckService url:" + uri + ",responStr:" + responStr);

                LayoutInfoParse resParser = new LayoutInfoParse(ThemeApp.getInstance());
                BaseParse.UpdateResult success = resParser.parse(responStr);
                // SUCCESS with no entries for this type, or NODATA, counts as invalid. SUCCESS
                // with entries passes false, which writes nothing. Any other result also leaves
                // the record unchanged.
                if (success == BaseParse.UpdateResult.SUCCESS) {
                    ArrayList mViewsEntry = resParser.getViewsEntry(msgItem.getResType());
                    updateResMsgState(msgItem, mViewsEntry == null || mViewsEntry.size() == 0);
                }else if(success == BaseParse.UpdateResult.NODATA){
                    updateResMsgState(msgItem,true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Only the true branch does work: it sets isover to 1 and msgstatus to 4, and broadcasts only
     * when the update reports success.
     */
    private void updateResMsgState(MsgItem msgItem, boolean isInValid) {
        ThemeLog.v("MsgCheckService", "updateResMsgState name:" + msgItem.getMsgName() + ",resType:" + msgItem.getResType()
                + ",layoutId:" + msgItem.getLayoutId() + ",isInValid:" + isInValid);
        if (isInValid) {
            ContentValues values = new ContentValues();
            values.put("isover", Integer.valueOf(1));
            values.put("msgstatus", Integer.valueOf(4));
            // The selection arguments must follow the placeholder order: resource type first, then
            // layout id.
            boolean b = ResDbUtils.updateDb(ThemeApp.getInstance(),
                    1002, "restype=? AND layoutid=?",
                    new String[]{String.valueOf(msgItem.getResType()), msgItem.getLayoutId()}, values);
            if (b) {
                MsgUpdateManager.notifyMsgUpdate(ThemeApp.getInstance());
            }
            ThemeLog.v("MsgCheckService", "updateResMsgState result:" + b);
        }
    }


}
