/*
 * Router-registered service that checks its inputs and then forwards a deletion-result Intent to
 * ResDeleteManager; init is empty.
 */
package com.evmerel.theme.resmanager.impl;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.service.ResManagerService;
import com.evmerel.theme.utils.ThemeLog;

import resdelete.ResDeleteManager;

@Route(path = "/resmanager/ResManagerService")
public class ResManagerServiceImp implements ResManagerService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void deleteResult(Context context, Intent data) {
        // A null context or Intent is logged and dropped, so ResDeleteManager.deleteResult is
        // never called with either one missing.
        if (context == null || data == null) {
            ThemeLog.e("ResManagerService", "deleteResult context or data is null");
            return;
        }
        ResDeleteManager.deleteResult(context, data);
    }
}
