/*
 * Exposes the personal-info history as a routed service. It inserts rows stamped with the current
 * time and a caller-given type, counts rows of one type inside a time window, and prunes rows
 * older than one year. Every operation goes through the instance returned by
 * PInfoHistoryStore.getInstance(). Each operation does nothing when that instance is null, and the
 * count returns 0 in that case. Insert and delete catch and log any exception, while the count
 * lets exceptions reach the caller.
 */
package com.evmerel.theme.mine.settings.database;

import android.content.ContentValues;
import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;

import androidx.compose.material.ripple.n_2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.services.commercialize.PersonalInfoHistoryService;
import com.evmerel.theme.utils.ThemeLog;

import java.util.Locale;

import personalinfo.history.PInfoHistoryStore;

/**
 * The route path is the key the router uses to find this implementation at runtime. Changing it
 * breaks lookups made by that path.
 */
@Route(path = "/MineModule/PersonalInfoHistoryService")
public class PersonalInfoHistoryServiceImpl implements PersonalInfoHistoryService {

    @Override
    public void init(Context context) {

    }

    /**
     * Returns, in epoch milliseconds, local midnight at the start of the same calendar day one
     * year earlier. For example, a call at 15:42 on some day returns 00:00:00.000 on that day of
     * the previous year. Calendar.add clamps a 29 February to 28 February of the earlier year. The
     * formatted string is built only for the debug log.
     */
    public static long getLastYearTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND,0);
        long lastYearTime = calendar.getTimeInMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        String formattedDate = sdf.format(lastYearTime);
        ThemeLog.d("PersonalInfoHistoryServiceImpl","getLastYearTime: " + formattedDate);
        return lastYearTime;
    }

    @Override
    public void deletePersonalInfoHistory() {
        try {
            PInfoHistoryStore store = PInfoHistoryStore.getInstance();
            if (store != null) {
                long lastYearTime = getLastYearTime();
                ThemeLog.d("PersonalInfoHistoryServiceImpl", "deletePersonalInfoHistory: lastYearTime = " + lastYearTime);
                // Checking first avoids issuing a delete when nothing is older than the cutoff.
                if (store.hasEarlierInfo(lastYearTime)) {
                    store.deletePInfoHistory(lastYearTime);
                }
            }
        } catch (Exception e) {
            n_2.w("deletePersonalInfoHistory err : ", e, "PersonalInfoHistoryServiceImpl");
        }
    }

    @Override
    public void insertPersonalInfoHistory(int getType) {
        try {
            PInfoHistoryStore store = PInfoHistoryStore.getInstance();
            if (store != null) {
                ContentValues values = new ContentValues();
                // The time is read here, so get_time records when this method ran, not when the
                // information was obtained.
                long now = System.currentTimeMillis();
                // The keys are the column names of the table created in
                // PersonalInfoHistoryDatabase.
                values.put("get_time", now);
                values.put("get_type", getType);
                ThemeLog.d("PersonalInfoHistoryDatabaseUtils type：", String.valueOf(getType));
                store.insertPInfoHistory(values);
            }
        } catch (Exception e) {
            n_2.w("insertPersonalInfoHistory err : ", e, "PersonalInfoHistoryServiceImpl");
        }
    }

    @Override
    public int queryCountByType(long startTime, long endTime, int type) {
        PInfoHistoryStore store = PInfoHistoryStore.getInstance();
        if (store != null) {
            return store.queryInfoCountByType(startTime, endTime, type);
        }
        return 0;
    }
}
