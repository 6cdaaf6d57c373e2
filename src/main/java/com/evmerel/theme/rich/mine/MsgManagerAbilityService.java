/*
 * ARouter provider contract for message management: reading and changing unread and desktop
 * message counts, classifying coupon messages, parsing coupon info into a MsgItem, opening detail
 * screens and broadcasting message updates.
 */
package com.evmerel.theme.rich.mine;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.bean.MsgItem;

/**
 * 消息管理相关的能力
 */
public interface MsgManagerAbilityService extends IProvider {

    /**
     * 获取桌面消息数量
     * @return 数量
     */
    int getDeskTopMsg();

    int getUnreadDesktopMsgCount();

    int getUnreadMsgCount();

    void handleMirafenClick(Context context, int mirafenTypeFlag, String valueId, int valueIdType);

    boolean isClickInvalied(Context context, MsgItem item, int type);

    boolean isCouponMsg(int type);

    boolean isMirafenValueIdTypeStartTheme(String valueId);

    void jumpDetailLayout(Context context, MsgItem item);

    /**
     * Overload of jumpDetailLayout that adds a flag for opening the detail screen from a
     * notification.
     */
    void jumpDetailLayout(Context context, MsgItem item, boolean isFromNotify);

    void notifyMsgUpdate(Context context);

    void paseCouponInsInfo(String value, MsgItem item);

    void updateMsgCount(MsgItem item, boolean isDelete);

    void updateUnreadMsgCount(boolean add, boolean isDesktop);
}
