/*
 * ARouter provider contract for browsing history: insert a record from ContentValues, or delete
 * entries by one id or a list of ids.
 */
package com.evmerel.theme.services.commercialize;

import android.content.ContentValues;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

public interface BrowsingHistoryService extends IProvider {
    void deleteSingleHistory(String id);

    void deleteMoreHistory(List<String> ids);

    void insertHistory(ContentValues values);
}
