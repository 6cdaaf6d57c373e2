package com.evmerel.theme.service;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.torviria.widget.dialog.VDialog;

/**
 * 获取资源弹窗
 */
public interface ExResListContainerManagerService extends IProvider {

    /**
     * 获取资源结束弹窗
     */
    VDialog getResEndExDialog(Context context,
                           DialogInterface.OnClickListener positiveListener,
                           DialogInterface.OnClickListener negativeActionListener,
                           DialogInterface.OnClickListener mixCollectListener);
}
