package com.evmerel.theme.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.search.Indexable;

/**
 * ARouter provider, so implementations are found by route rather than constructed.
 */
public interface AIGCService extends IProvider {

    String getAigcResIdPrefix();

    Indexable.SearchIndexProvider getAIGCGlobalSearchProvider();
}
