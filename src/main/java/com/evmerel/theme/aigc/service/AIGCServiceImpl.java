/*
 * Exposes the AIGC module through the AIGCService interface, registered under an ARouter path so
 * other modules can look it up by that path string. It hands out the shared search index provider
 * held by AIGCUtil and a fixed resource id prefix, and it tells callers whether an activity should
 * be laid out full screen.
 */
package com.evmerel.theme.aigc.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.individualize.search.Indexable;
import com.evmerel.theme.aigc.AIGCMainActivity;
import com.evmerel.theme.aigc.AIGeneratedResultActivity;
import com.evmerel.theme.aigc.AIImageGeneratedActivity;
import com.evmerel.theme.aigc.AITextGeneratedActivity;
import com.evmerel.theme.aigc.utils.AIGCUtil;
import com.evmerel.theme.service.AIGCService;

@Route(path = "/BizAIGC/AIGCServiceImpl")
public class AIGCServiceImpl implements AIGCService {
    @Override // com.evmerel.theme.service.AIGCService
    public Indexable.SearchIndexProvider getAIGCGlobalSearchProvider() {
        return AIGCUtil.SEARCH_INDEX_DATA_PROVIDER;
    }

    @Override // com.evmerel.theme.service.AIGCService
    public String getAigcResIdPrefix() {
        // Same literal as AIGCConstants.RES_ID_PREFIX, so changing one without the other splits
        // the prefix in two.
        return "AIGC_";
    }

    @Override
    public void init(Context context) {
    }

    @Override // com.evmerel.theme.service.AIGCService
    public boolean supportFullScreen(Activity activity) {
        // True only for the four AIGC activity classes or their subclasses; any other activity,
        // and null, gives false.
        if (!(activity instanceof AIImageGeneratedActivity) && !(activity instanceof AIGeneratedResultActivity) && !(activity instanceof AIGCMainActivity) && !(activity instanceof AITextGeneratedActivity)) {
            return false;
        }
        return true;
    }
}
