/*
 * Declares an ARouter provider for locally edited themes: a blocking status check returning an
 * integer paired with a map of ThemeItem by string key, building an item from a file path,
 * applying it with a callback, and reading the item to apply.
 */
package com.evmerel.theme.edittheme;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.apply.ApplyCallback;
import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

import kotlin.Pair;

public interface LocalEditThemeApplyService extends IProvider {
    public Pair<Integer, HashMap<String, ThemeItem>> checkEditThemeStatus(Context context, Object obj) throws InterruptedException;
    public Object createEditThemeItemByFilePath(Context context, String str);
    public void applyEditTheme(Context context, Object obj, Object obj2, ApplyCallback callback);

    public Object getApplyThemeItem(Object obj);
}
