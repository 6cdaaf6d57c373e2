package com.evmerel.theme.apply;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.StandInProvider;
import com.evmerel.theme.apply.all_apply.AllClockApply;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.apply.design.RealInterceptorChain;
import com.evmerel.theme.apply.official.impl.ClockApply;
import com.evmerel.theme.apply.official.impl.TailApply;
import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A clock trial started with AOD off leaves "needcloseclockaftertryuse" in the "tryuse" preferences
 * (ResApplyManager.applyClock); the clock steps of the official and whole-theme applies that apply a
 * clock for good afterwards turn AOD off again by it, as ClockApplyUtils does at a trial's end.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialClockAodFlagTest {

    /** Stands for the AOD app's settings provider: AOD is on until an update sets it. */
    public static class AodProvider extends StandInProvider {
        static int aodSwitch = 1;
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id"});
            Bundle extras = new Bundle();
            extras.putInt("aod_switch", aodSwitch);
            cursor.setExtras(extras);
            return cursor;
        }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            if (uri.getPath().endsWith("aod_switch")) {
                aodSwitch = values.getAsInteger("aod_switch");
            }
            return 1;
        }
    }

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void trialLeftTheFlag() {
        Robolectric.setupContentProvider(AodProvider.class, "com.vivo.nightpearl.cp.sp");
        AodProvider.aodSwitch = 1;
        // What applyClock stores for a clock trial started with AOD off (its trial needs the AOD
        // app's version resource, which the host has not).
        context.getSharedPreferences("tryuse", Context.MODE_PRIVATE).edit()
                .putBoolean("needcloseclockaftertryuse", true).commit();
    }

    private static ThemeItem boughtClock() {
        ThemeItem item = new ThemeItem();
        item.setCategory(7);
                item.setPackageId("30001");
        item.setResId("30001");
        item.setRight("own");
        return item;
    }

    private void runChain(Apply clockStep) {
        List<Interceptor> steps = new ArrayList<>();
        steps.add(Interceptor.Factory.create(clockStep));
        steps.add(Interceptor.Factory.create(new TailApply()));
        new RealInterceptorChain(context, steps, 0, null, response -> { }).proceed();
    }

    @Test
    public void officialClockStepTurnsAodOffAfterTheTrial() {
        runChain(new ClockApply(boughtClock()));
        assertEquals(0, AodProvider.aodSwitch);
    }

    @Test
    public void wholeThemeClockStepTurnsAodOffAfterTheTrial() {
        runChain(new AllClockApply(new ApplyParams(), false, boughtClock(), false, null));
        assertEquals(0, AodProvider.aodSwitch);
    }
}
