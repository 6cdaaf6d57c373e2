/*
 * ARouter provider contract for the "mine" area: instance checks on an activity or fragment,
 * scroll-to-top, local resource count refresh, and message-update handling.
 */
package com.evmerel.theme.mine;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MineService extends IProvider {

    boolean instanceofCouponsActivity(Activity activity);

    boolean instanceofLocalFragment(Fragment fragment);

    void scrollToTop(Fragment fragment);

    void updateLocalResCountInfo(Fragment fragment);

    void handleMsgUpdate(Context context, Fragment fragment, String addr);
}
