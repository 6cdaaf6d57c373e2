/*
 * Declares, as an ARouter IProvider, a single lookup that returns a local theme name from a name,
 * Resources, a resource id and a system flag.
 */
package com.evmerel.theme.service;

import android.content.res.Resources;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ExMergeService extends IProvider {

    String getLocalThemeName(String name, Resources res, String resId, boolean isSystem);

}
