/*
 * Registered under an ARouter path so callers can look it up through the MsgManagerAbilityService
 * interface. Each method passes its arguments unchanged to a static method of MsgManager or
 * MsgUtils and returns that method's result. The class keeps no fields, and init is empty, so
 * calls can come in any order.
 */
package com.evmerel.theme.mine.msgbox.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.rich.mine.MsgManagerAbilityService;

import app.msg2.MsgManager;
import app.msg2.MsgUtils;

/**
 * ARouter uses this path as the lookup key; a caller that asks for
 * "/mine/MsgManagerAbilityService" receives an instance of this class.
 */
@Route(path = "/mine/MsgManagerAbilityService")
public class MsgManagerAbilityServiceImpl implements MsgManagerAbilityService {
    @Override
    public void jumpDetailLayout(Context context, MsgItem message) {
        MsgManager.jumpDetailLayout(context,message);
    }

    @Override
    public void jumpDetailLayout(Context context, MsgItem message, boolean startSelf) {
        // startSelf is passed through untouched; the two-argument form above calls a separate
        // MsgManager overload instead of filling in a default value here.
        MsgManager.jumpDetailLayout(context,message,startSelf);
    }

    @Override
    public int getDeskTopMsg() {
        return MsgUtils.getDeskTopMsg();
    }

    @Override
    public int getUnreadDesktopMsgCount() {
        return MsgUtils.getUnreadDesktopMsgCount();
    }

    @Override
    public int getUnreadMsgCount() {
        return MsgUtils.getUnreadMsgCount();
    }

    @Override
    public void handleMirafenClick(Context context, int responseType, String valueId, int valueIdType) {
       MsgManager.handleMirafenClick(context,responseType,valueId,valueIdType);
    }

    /**
     * Nothing is set up here because the class holds no state.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isClickInvalied(Context context, MsgItem message, int msgType) {
        return MsgUtils.isClickInvalied(context,message,msgType);
    }

    @Override
    public boolean isCouponMsg(int msgtype) {
        return MsgUtils.isCouponMsg(msgtype);
    }

    @Override
    public boolean isMirafenValueIdTypeStartTheme(String resid) {
        return MsgManager.isMirafenValueIdTypeStartTheme(resid);
    }

    @Override
    public void notifyMsgUpdate(Context context) {
        MsgManager.notifyMsgUpdate(context);
    }

    @Override
    public void paseCouponInsInfo(String metadata, MsgItem message) {
        MsgUtils.paseCouponInsInfo(metadata,message);
    }

    @Override
    public void updateMsgCount(MsgItem messageMsgItem, boolean reset) {
        // reset is forwarded as given; how it combines with the item is decided inside MsgUtils.
        MsgUtils.updateMsgCount(messageMsgItem,reset);
    }

    @Override
    public void updateUnreadMsgCount(boolean addcount, boolean reset) {
        MsgUtils.updateUnreadMsgCount(addcount,reset);
    }
}
