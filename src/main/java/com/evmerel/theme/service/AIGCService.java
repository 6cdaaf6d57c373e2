/*
 * ARouter provider contract that supplies a resource id prefix, a global search index provider and
 * a full-screen check for a given activity.
 */
package com.evmerel.theme.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.individualize.search.Indexable;

public interface AIGCService extends IProvider {

    String getAigcResIdPrefix();

    Indexable.SearchIndexProvider getAIGCGlobalSearchProvider();

    boolean supportFullScreen(Activity activity);
}
