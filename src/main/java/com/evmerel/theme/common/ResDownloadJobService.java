/*
 * Turns download-related broadcast intents into scheduled jobs and handles each job on a worker
 * thread. startDownloadJobService copies the intent's action, data URI, extras string and a
 * resource type into a PersistableBundle, then schedules a job under a rotating id. When the
 * system runs the job, onStartJob reads the bundle back, passes the work to a worker thread and
 * returns right away. The worker calls handleResDownloadAction and then jobFinished, so all three
 * steps depend on the same bundle keys.
 */
package com.evmerel.theme.common;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.DownloadUtils;

public class ResDownloadJobService extends JobService {
    public static final String ACTION = "action";
    private static final int DOWNLOAD_JOB_ID_END = 400;
    private static final int DOWNLOAD_JOB_ID_START = 200;
    public static final String EXTRA = "extras";
    public static final String RES_TYPE = "resType";
    private static final String TAG = "ResDownloadJobService";
    public static final String URI = "uri";
    /**
     * This static id counter is shared by all callers. It is changed only inside the synchronized
     * static method, so calls made at the same moment get different ids.
     */
    static int mCurDownloadJobId = -1;

    /**
     * Handles exactly three action strings. A notification click is handled only while internal
     * storage is mounted, delete and completion are passed to DownloadUtils with the URI, and any
     * other action, including null, is silently ignored.
     */
    private void handleResDownloadAction(int mResType, String mAction, String extra, Uri mUri) {
        if ("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED".equals(mAction) && isMediaMount()) {
            ThemeUtils.handleNotification(this, mResType, DownloadUtils.getNotificaitonTextResId(mResType));
        } else if (TextUtils.equals("android.intent.action.DELETE", mAction)) {
            DownloadUtils.handleActionDelete(this, mUri);
        } else if (TextUtils.equals("android.intent.action.DOWNLOAD_COMPLETED", mAction)) {
            DownloadUtils.handleActionDownloadComplete(this, mUri, extra, mResType);
        }
    }

    /**
     * Answers from internal storage only. Handling a notification click depends on this result.
     */
    public static boolean isMediaMount() {
        return StorageManagerWrapper.getInstance().isInternalStorageMounted();
    }

    public static synchronized void startDownloadJobService(Context context, int mResType, Intent intent) {
        try {
            if (intent == null) {
                ThemeLog.debugNoFormat(TAG, "onReceiver intent is null,return.");
                return;
            }
            String action = intent.getAction();
            // A null or empty action ends the call without scheduling, because
            // handleResDownloadAction could not act on it later anyway.
            if (TextUtils.isEmpty(action)) {
                return;
            }

            PersistableBundle bundle = new PersistableBundle();
            bundle.putInt(RES_TYPE, mResType);
            bundle.putString("action", action);
            // A missing data URI is stored as an empty string rather than left out, so the bundle
            // always holds a non-null string for onStartJob to pass to Uri.parse.
            bundle.putString("uri", intent.getData() == null ? "" : intent.getData().toString());
            bundle.putString("extras", intent.getStringExtra("notificationextras"));
            // The literal "jobscheduler" is the platform's JOB_SCHEDULER_SERVICE name.
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
            // Job ids cycle within the 200..400 range
            if (mCurDownloadJobId < 200 || mCurDownloadJobId >= 400) {
                mCurDownloadJobId = 200;
            } else {
                mCurDownloadJobId = mCurDownloadJobId + 1;
            }
            ThemeLog.debugNoFormat(TAG, "Start ResDownloadJobService with job id " + mCurDownloadJobId);
            // The job targets this class in the theme package. Network type 1 is
            // JobInfo.NETWORK_TYPE_ANY, so the job needs some connection, and an override deadline
            // of 10 ms asks the system to run it almost at once even if other conditions are not
            // met.
            ThemeLog.debug(TAG, "jobScheduler.schedule result = " + jobScheduler.schedule(new JobInfo.Builder(mCurDownloadJobId, new ComponentName(ThemeConstants.getThemePackageName(), ResDownloadJobService.class.getName())).setOverrideDeadline(10).setRequiredNetworkType(1).setExtras(bundle).build()));
        } catch (Exception e) {
            ThemeLog.error(TAG, "startDownloadJobService error ", e);
        }
    }

    @Override
    public boolean onStartJob(final JobParameters param) {
        PersistableBundle bundle = param.getExtras();
        // A job without extras cannot be handled, so it is marked finished with no reschedule.
        if (bundle == null) {
            ThemeLog.debugNoFormat(TAG, "onStartJob bundle null, return.");
            jobFinished(param, false);
            return false;
        }
        // These keys must match the ones written in startDownloadJobService. A missing resType
        // reads as 0, and a missing action or extras reads as null.
        final int mResType = bundle.getInt(RES_TYPE);
        final String mAction = bundle.getString("action");
        final String mExtra = bundle.getString("extras");
        final Uri mUri = Uri.parse(bundle.getString("uri"));
        ThemeLog.debugNoFormat(TAG, "ResDownloadJobService(" + this + "), action:" + mAction + ", data:" + mUri + ", mExtra:" + mExtra + ", mResType:" + mResType);
        // Returning true below tells the system that work is still running after onStartJob
        // returns. The worker must therefore call jobFinished itself, or the job would stay active
        // until the system stops it.
        ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
            @Override
            public void run() {
                ResDownloadJobService.this.handleResDownloadAction(mResType, mAction, mExtra, mUri);
                ResDownloadJobService.this.jobFinished(param, false);
                ThemeLog.debugNoFormat(ResDownloadJobService.TAG, "ResDownloadJobService, jobFinished:");
            }
        });
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters param) {
        // Returning false asks the system not to reschedule a job that it stops before completion.
        return false;
    }
}
