/*
 * Declares, as an ARouter IProvider, two navigation entry points that start the online list screen
 * or the mixed-view screen from a Context, passing category and recommendation sub-ids.
 */
package com.evmerel.theme.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.ViewItemVo;

import java.util.ArrayList;
import java.util.Map;

public interface JumpHelperService extends IProvider {
    void startOnlineListActivity(Context context, int categoryId, int subCategoryId, int recommendSubId);

    /**
     * Also carries the view items, a push message map and a push name given as an int.
     */
    void startLoadMixView(Context context, String title, ArrayList<ViewItemVo> viewItemVos, Map<String, Object> pushMessage, int recommendSubId, int categoryId,  int pushName);
}
