/*
 * Receives the answer to the subject check for a picked image and turns it into a delayed step on
 * the transfer screen's handler. The delay keeps the progress dialog visible until at least one
 * second has passed since the start time taken when the check began. After that, a
 * CropResultRunnable dismisses the dialog and either continues or rejects the pick.
 */
package com.evmerel.theme.crop;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;

import com.evmerel.theme.themeEditer.utils.ResultCallback;
import com.evmerel.theme.themeEditer.utils.SubjectResult;

public final class CropResultCallback implements ResultCallback {
    public final CropTransferActivity activity;
    public final long startTime;
    public final Dialog dialog;
    public final Intent intent;
    public final String content;

    public CropResultCallback(CropTransferActivity cropTransferActivity, long j, Dialog dialog, Intent intent, String str) {
            this.activity = cropTransferActivity;
            this.startTime = j;
            this.dialog = dialog;
            this.intent = intent;
            this.content =str;
        }

    /** A parsed image goes on with the pick only when a subject was found. */
    @Override
    public void onResult(SubjectResult subjectResult) {
        finishWithDelay(subjectResult != null && subjectResult.isHasSubject());
    }

    /**
     * withSubject is false both when no result arrived and when the result found no subject, so
     * both cases are rejected in the same way.
     */
    public final void finishWithDelay(boolean withSubject) {
        Dialog dialog = this.dialog;
        Intent intent = this.intent;
        String str = this.content;
        int i = CropTransferActivity.NO_FLAG;
        CropTransferActivity cropTransferActivity =this.activity;
        cropTransferActivity.getClass();
        // keep the dialog visible for at least one second
        long j = 1000;
        // The wait is one second minus the time already spent. A check started 300 ms ago waits
        // 700 ms. One started 1500 ms ago gives -500, which is clamped to 0 so the step is posted
        // at once.
        long elapsedRealtime = j - (SystemClock.elapsedRealtime() - startTime);
        if (elapsedRealtime < 0) {
            elapsedRealtime = 0;
        }
        // The follow-up runs on the thread of the screen's handler. Its kind 0 branch dismisses
        // the dialog and then continues or finishes the screen.
        cropTransferActivity.mHandler.postDelayed(new CropResultRunnable(cropTransferActivity, dialog, withSubject,intent,str), elapsedRealtime);
    }
}
