/*
 * ARouter provider contract for extended push handling: starting push work, handling taps on a
 * MsgItem with a time, checking version support and click validity, and jumping to a detail page.
 */
package com.evmerel.theme.services.commercialize;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.bean.MsgItem;

public interface PushManagerExService extends IProvider {
    void startPushWork();

    void handlePushMsgClick(Context context, MsgItem item, long time);

    boolean isSupportVersion(MsgItem item);

    boolean isClickInvalied(Context context, MsgItem item, int type);

    void jumpDetailLayout(Context context, MsgItem item);

    void handleMirafenClick(Context context, int type, String extra, int from);

}
