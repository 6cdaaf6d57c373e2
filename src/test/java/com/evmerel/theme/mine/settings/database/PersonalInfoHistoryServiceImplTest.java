package com.evmerel.theme.mine.settings.database;

import com.evmerel.theme.utils.ThreadManager;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.os.SystemClock;

import java.util.concurrent.ThreadPoolExecutor;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.services.commercialize.PersonalInfoHistoryService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import personalinfo.history.PInfoHistoryStore;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoHistoryServiceImplTest {
    private static final int TYPE = 5;
    private static final long YEAR = 365L * 24 * 60 * 60 * 1000;

    /** The router's history service stores a record of today, and its clean-up drops records older than a year and keeps today's. */
    @Test
    public void cleanUpDropsRecordsOlderThanAYearAndKeepsTodays() throws Exception {
        PInfoHistoryStore.instance = null; // a new process opens this app's database
        ThreadManager.instance = null; // and has fresh worker threads (the JVM's may still wait on earlier tests' requests)
        // The framework's calendar reads Robolectric's clock, which starts at 1970; a device's reads the date.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        PersonalInfoHistoryService service = ARouter.getInstance().navigation(PersonalInfoHistoryService.class);
        long now = System.currentTimeMillis();
        ContentValues old = new ContentValues();
        old.put("get_time", now - 2 * YEAR);
        old.put("get_type", TYPE);
        // The rows are written on the app's IO thread, one after the other (each write and each count
        // closes the store's shared database), so they are read once that thread is done.
        PInfoHistoryStore.getInstance().insertPInfoHistory(old);
        awaitIoThread(1);
        service.insertPersonalInfoHistory(TYPE);
        awaitIoThread(2);
        assertEquals(2, service.queryCountByType(0, now + YEAR, TYPE));

        service.deletePersonalInfoHistory();
        assertEquals(0, service.queryCountByType(0, now - YEAR, TYPE));
        assertEquals(1, service.queryCountByType(now - YEAR, now + YEAR, TYPE));
    }

    private static void awaitIoThread(long tasks) throws InterruptedException {
        ThreadPoolExecutor io = ThreadManager.getInstance().ioExecutor;
        for (int i = 0; i < 500 && (io.getCompletedTaskCount() < tasks || io.getActiveCount() > 0); i++) {
            Thread.sleep(10);
        }
    }
}
