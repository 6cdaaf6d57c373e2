/*
 * ARouter provider contract for personal-information history: clear it, add a typed entry, or
 * count one type between two times.
 */
package com.evmerel.theme.services.commercialize;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PersonalInfoHistoryService extends IProvider {
    void deletePersonalInfoHistory();

    void insertPersonalInfoHistory(int type);

    int queryCountByType(long startTime, long endTime, int type);
}
