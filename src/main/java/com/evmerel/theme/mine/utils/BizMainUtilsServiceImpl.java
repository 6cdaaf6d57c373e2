/*
 * ARouter-registered implementation of BizMainUtilsService that keeps no state of its own. Each
 * method passes its arguments unchanged to the SplashRequestManager singleton and returns that
 * manager's task object where one exists. Request behaviour and callback timing are therefore
 * decided by the manager.
 */
package com.evmerel.theme.mine.utils;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.service.BizMainUtilsService;
import com.evmerel.theme.task.GetFirstGiftTask;
import com.evmerel.theme.task.GetGiftsReportTask;
import com.evmerel.theme.task.GetRecommendGiftTask;
import com.evmerel.theme.task.GetStyleTask;

import com.evmerel.theme.splash.SplashRequestManager;

import java.util.ArrayList;

/**
*use case：主模块提供外部访问的某些工具类service具体实现
*/
@Route(path = "/utils/BizMainUtilsService")
public class BizMainUtilsServiceImpl implements BizMainUtilsService {

    /**
     * Looked up through the ARouter route path; all state lives in the SplashRequestManager
     * singleton fetched on each call, so there is nothing to set up here.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public GetRecommendGiftTask getRecommendGift(final int type, final String id, GetRecommendGiftTask.CallBack callBack) {
        return SplashRequestManager.getInstance().getRecommendGift(type, id, callBack);
    }

    @Override
    public void reportUserStyle(int type, final String json) {
        // type and json pass through as given, and nothing comes back to the caller.
        SplashRequestManager.getInstance().reportUserStyle(type, json);
    }

    @Override
    public void reportSelectedGifts(GetGiftsReportTask.Callback callback, ArrayList<String> listData) {
        SplashRequestManager.getInstance().reportSelectedGifts(callback, listData);
    }

    /**
     * The name requesStyles must match the overridden interface method, so it cannot be renamed
     * here alone.
     */
    @Override
    public GetStyleTask requesStyles(int type, GetStyleTask.Callback callback) {
        return SplashRequestManager.getInstance().requesStyles(type, callback);
    }

    @Override
    public GetFirstGiftTask requestFirstGifts(GetFirstGiftTask.Callback callback) {
        return SplashRequestManager.getInstance().requestFirstGifts(callback);
    }
}
