/*
 * Declares a routed resource management provider whose one method handles a delete result
 * delivered as an Intent.
 */
package com.evmerel.theme.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 资源管理服务接口
 */
public interface ResManagerService extends IProvider {
    void  deleteResult(Context context, Intent intent);

}
