/*
 * Gson exclusion rule that drops every field named verifyFilePath or downloadId, in any class,
 * wherever the rule is registered. No whole class is ever skipped.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 *  return true表示排除声明
 */
public final class DownloadFieldExclusionStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        String name = f.getName();
        return TextUtils.equals(name, "verifyFilePath")
                || TextUtils.equals(name, "downloadId");
    }

    @Override
    public boolean shouldSkipClass(Class<?> aClass) {
        return false;
    }
}
