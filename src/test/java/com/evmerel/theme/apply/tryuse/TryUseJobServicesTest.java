/*
 * Drives the try-use and VIP job services under Robolectric. Each test either reaches a pending
 * job through the app's own trigger (a broadcast, an alarm, a scheduler call) or builds
 * JobParameters by hand. It then calls onStartJob on a Robolectric-built service and checks the
 * return value, the finished flag and the jobs, alarms or broadcasts left behind. Later results
 * are awaited by polling in 50 ms steps for up to 5 s. Tests that change shared stores or
 * singletons undo them before asserting or in a finally block.
 */
package com.evmerel.theme.apply.tryuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PersistableBundle;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.theme.ThemeApplyEndReceiver;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.UsbResParamUtil;

import app.tryuse.VipPollingScheduler;
import android.os.SystemClock;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.security.SecurityServiceImpl;
import com.evmerel.theme.service.SecurityService;
import com.vivo.seckeysdk.SecurityKeyCipher;
import account2.AccountManager;
import account2.VivoAccountManager;
import java.nio.charset.StandardCharsets;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class TryUseJobServicesTest {

    /**
     * Wraps a pending JobInfo in the parameters onStartJob receives: only the job id and extras
     * are copied from it, and every other constructor argument is null, false or 0.
     */
    private static JobParameters params(JobInfo job) {
        return new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                false, false, false, null, null, null);
    }

    /**
     * The end-of-trial broadcast with type 4 must leave a pending job for
     * TryUseReceiverStartJobService. Running that job through a fresh service returns true, so
     * work goes on after onStartJob, and the job is finished within 5 s of main-looper time.
     */
    @Test
    public void tryUseEndBroadcastRunsTheReceiverJobToItsEnd() {
        Context context = ApplicationProvider.getApplicationContext();
        context.sendBroadcast(new Intent("com.evmerel.theme.ACTION_TRYUSE_FONT_END").putExtra("type", 4));
        // Delivers the queued broadcast on the paused main looper; without this the receiver has
        // not run and no job is pending yet.
        shadowOf(Looper.getMainLooper()).idle();
        JobInfo job = context.getSystemService(JobScheduler.class).getPendingJob(TryUseReceiverStartJobService.JOB_ID);
        assertEquals(TryUseReceiverStartJobService.class.getName(), job.getService().getClassName());

        TryUseReceiverStartJobService service = Robolectric.buildService(TryUseReceiverStartJobService.class).create().get();
        assertTrue(service.onStartJob(params(job)));
        // Advances the main looper's clock by 5 s, running the messages posted for that span; no
        // real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(shadowOf(service).getIsJobFinished());
    }

    /**
     * A clock trial's end alarm for the clock in use, whose item is in no local record: the job
     * hands the type to the relaunch receiver, which re-arms the end once the item is scanned.
     */
    @Test
    public void trialEndWithoutLocalRecordRelaunchesItsType() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The shadow must report exact alarms as allowed before the timer is set, so that there is
        // an alarm for the test to fire.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        String clockId = ThemeUtils.getCurrentUseId(7, true, true);
        TryUseUtils.setTryUseTimer(context, clockId, 7, System.currentTimeMillis() + 1000);
        // The end time is 1 s ahead, but the test does not wait for it: it sends the alarm's
        // PendingIntent at once and then idles the looper so its receiver queues the job.
        shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        JobInfo job = context.getSystemService(JobScheduler.class).getPendingJob(TryUseReceiverStartJobService.JOB_ID);
        TryUseReceiverStartJobService service = Robolectric.buildService(TryUseReceiverStartJobService.class).create().get();
        service.onStartJob(params(job));
        Intent relaunch = null;
        // Polls real time for up to 100 × 50 ms = 5 s, stopping at the first recorded broadcast
        // with the relaunch action; if none appears, relaunch stays null and the assertion below
        // fails.
        for (int i = 0; i < 100 && relaunch == null; i++) {
            Thread.sleep(50);
            relaunch = shadowOf((Application) context).getBroadcastIntents().stream()
                    .filter(b -> "com.evmerel.theme.ACTION_RELAUNCH".equals(b.getAction())).findFirst().orElse(null);
        }
        // Clears the type 7 timer and saved trial id before asserting, so a failing assertion does
        // not leave them behind.
        TryUseUtils.cancelTryUseTimer(context, 7);
        TryUseUtils.saveTryUseId("", 7);
        assertEquals(ThemeApplyEndReceiver.class.getName(), relaunch.getComponent().getClassName());
        assertEquals(7, relaunch.getIntExtra("resType", -1));
    }

    /** Whether the VIP widget use's end alarm (the one WidgetWorkHelper sets and cancels) is set. */
    private static boolean vipUseEndAlarmSet(Context context) {
        // Checks every alarm the shadow holds. Alarms set with a listener carry no PendingIntent,
        // so operation is null-checked before its saved intent's action is compared.
        return shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .anyMatch(alarm -> alarm.operation != null && "com.evmerel.theme.ACTION_VIP_USE_WIDGET_END"
                        .equals(shadowOf(alarm.operation).getSavedIntent().getAction()));
    }

    /**
     * Hand-built parameters carry only the widget-end action. The test then waits for the end
     * alarm and expects a pending job with id 16 run by ResTryUseEndJobService.
     */
    @Test
    public void vipWidgetEndJobSchedulesTheWidgetUseEndJob() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        PersistableBundle extras = new PersistableBundle();
        extras.putString("action", "com.evmerel.theme.ACTION_VIP_USE_WIDGET_END");
        VipUseWidgetStartJobService service = Robolectric.buildService(VipUseWidgetStartJobService.class).create().get();
        assertTrue(service.onStartJob(new JobParameters(null, null, 1, extras, null, null, 0,
                false, false, false, null, null, null)));
        // the job's worker schedules the end job, then sets the check 50 minutes before the end: its last act
        for (int i = 0; i < 100 && !vipUseEndAlarmSet(context); i++) {
            Thread.sleep(50);
        }
        assertTrue(vipUseEndAlarmSet(context));
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        assertEquals(ResTryUseEndJobService.class.getName(), scheduler.getPendingJob(16).getService().getClassName());
    }

    /**
     * With resType 16 the end job does all its work inside onStartJob: it returns false and has
     * already marked the job finished.
     */
    @Test
    public void widgetUseEndJobEndsAtOnce() {
        PersistableBundle extras = new PersistableBundle();
        extras.putInt("resType", 16);
        ResTryUseEndJobService service = Robolectric.buildService(ResTryUseEndJobService.class).create().get();
        assertFalse(service.onStartJob(new JobParameters(null, null, 16, extras, null, null, 0,
                false, false, false, null, null, null)));
        assertTrue(shadowOf(service).getIsJobFinished());
    }

    /** A theme trial's end job for the charged USB test theme in use shows its end and finishes the job. */
    @Test
    public void usbTestThemeEndJobFinishes() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Stores, under the spTThemeItem key, a ThemeItem whose package id is the theme in use, so
        // the resType 1 end job finds it; the key is deleted before the assertion.
        ThemeItem item = new ThemeItem();
        item.setPackageId(ThemeUtils.getCurrentUseId(1, true, true));
        UsbResParamUtil.setParam(context, "spTThemeItem", GsonUtil.bean2Json(item));
        PersistableBundle extras = new PersistableBundle();
        extras.putInt("resType", 1);
        ResTryUseEndJobService service = Robolectric.buildService(ResTryUseEndJobService.class).create().get();
        assertTrue(service.onStartJob(new JobParameters(null, null, 1, extras, null, null, 0,
                false, false, false, null, null, null)));
        // Because onStartJob returned true, finishing comes later; each round sleeps 50 ms, then
        // idles the main looper, for up to 100 rounds.
        for (int i = 0; i < 100 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        UsbResParamUtil.deleteParam(context, "spTThemeItem");
        assertTrue(shadowOf(service).getIsJobFinished());
    }

    /**
     * With no active network the polling service returns false from onStartJob and has finished
     * the job without further work.
     */
    @Test
    public void vipPollingJobWithoutNetworkEndsAtOnce() {
        Context context = ApplicationProvider.getApplicationContext();
        VipPollingScheduler.scheduleNextVipConditionCheck(context, true);
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        JobInfo job = scheduler.getPendingJob(1111);
        assertEquals(VipPollingCheckService.class.getName(), job.getService().getClassName());

        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        VipPollingCheckService service = Robolectric.buildService(VipPollingCheckService.class).create().get();
        assertFalse(service.onStartJob(params(job)));
        assertTrue(shadowOf(service).getIsJobFinished());
    }

    /**
     * A signed-in VIP check whose answer is no JSON ends as a failed check: the next check (8 h) is
     * planned and the job finishes. The parser's null was logged as if it were a result, so the
     * query threw and the job stayed open.
     */
    @Test
    public void vipPollingJobWithAnAnswerThatIsNoJsonPlansTheNextCheck() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        VipPollingScheduler.scheduleNextVipConditionCheck(app, true);
        JobInfo job = scheduler.getPendingJob(1111);
        // The job is captured and then cancelled, so any job with id 1111 pending after the run is
        // one the service planned.
        scheduler.cancel(1111);
        // Builds a queue with no cache whose network answers every request with the same HTML
        // body. start() launches its dispatcher threads, which stop() ends in the finally block.
        RequestQueue server = new RequestQueue(new NoCache(), request ->
                new NetworkResponse("<html>busy</html>".getBytes(StandardCharsets.UTF_8)));
        server.start();
        RequestQueue queue = app.reqQueue;
        app.reqQueue = server;
        // Keeps the current account manager for restoring, then installs one marked signed in with
        // its last login check set to now.
        AccountManager before = VivoAccountManager.getInstance().accountManager;
        AccountManager signedIn = new AccountManager();
        signedIn.loggedIn = true;
        signedIn.lastLoginCheck = SystemClock.elapsedRealtime();
        VivoAccountManager.getInstance().accountManager = signedIn;
        // the host has no native key cipher: this one hands the answer on as sent
        SecurityServiceImpl security = (SecurityServiceImpl) ARouter.getInstance().navigation(SecurityService.class);
        // The replacement cipher returns each response unchanged, so the raw HTML reaches the
        // parser.
        security.securityKeyCipher = new SecurityKeyCipher(app, true, false) {
            @Override
            public String decryptResponse(String response) {
                return response;
            }
        };
        try {
            VipPollingCheckService service = Robolectric.buildService(VipPollingCheckService.class).create().get();
            assertTrue(service.onStartJob(params(job)));
            for (int i = 0; i < 100 && !shadowOf(service).getIsJobFinished(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(shadowOf(service).getIsJobFinished());
            assertEquals(28800000L, scheduler.getPendingJob(1111).getMinLatencyMillis());
        } finally {
            security.securityKeyCipher = null;
            VivoAccountManager.getInstance().accountManager = before;
            app.reqQueue = queue;
            server.stop();
        }
    }
}
