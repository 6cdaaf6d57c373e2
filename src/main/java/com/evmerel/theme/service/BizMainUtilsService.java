/*
 * Router-provided service contract (an ARouter IProvider) for gift and style requests. The two
 * report methods return nothing. The three fetch methods each take a callback and return the task
 * they create, so the caller can keep a handle on it.
 */
package com.evmerel.theme.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.task.GetFirstGiftTask;
import com.evmerel.theme.task.GetGiftsReportTask;
import com.evmerel.theme.task.GetRecommendGiftTask;
import com.evmerel.theme.task.GetStyleTask;

import java.util.ArrayList;

public interface BizMainUtilsService extends IProvider {

    /**
     * 上报gift
     */
    void reportSelectedGifts(GetGiftsReportTask.Callback mCallback, ArrayList<String> allUserSelectedList);

    /**
     * 上报派系
     */
    void reportUserStyle(int fromType, String style);

    /**
     * 获取派系列表
     */
    GetStyleTask requesStyles(int fromType, GetStyleTask.Callback callback);

    /**
     * 获取推荐专题
     */
    GetRecommendGiftTask getRecommendGift(int pageNum, String mLang, GetRecommendGiftTask.CallBack callback);

    /**
     * 获取第一个专题
     */
    GetFirstGiftTask requestFirstGifts(GetFirstGiftTask.Callback callback);
}
