/*
 * Handles the button presses and cancellation of a dialog about downloading. A positive button
 * resumes downloads through ResDownloadUtils and clears download notifications. Any other button
 * stores use_mobile = 1 in the default preferences. Every answer, and cancelling, clears mDialog
 * and finishes the activity.
 */
package com.evmerel.theme.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import app.storage.ResDownloadUtils;
import com.evmerel.theme.download.facadeinterface.RealSystemFacade;

public class NetworkLimitActivity extends Activity implements DialogInterface.OnCancelListener,
        DialogInterface.OnClickListener {
    private static final String TAG = "NetworkLimitActivity";
    private static final String ACTION_ALLOW_DOWNLOAD_VIA_MOBILE = "com.evmerel.theme.ACTION_ALLOW_DOWNLOAD_VIA_MOBILE";
    private Dialog mDialog;
    private CheckBox checkBox = null;

    protected void onResume() {
        super.onResume();
        showDialog();
    }

    private void showDialog() {
        return;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialogClosed();
    }

    private void dialogClosed() {
        mDialog = null;
        finish();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only BUTTON_POSITIVE resumes. Negative, neutral or any other value falls through to the
        // preference write.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ResDownloadUtils.resumeAllDownloads(this);
            new RealSystemFacade(this).cancelAllNotifications();
        } else {
            SharedPreferences share = PreferenceManager
                    .getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = share.edit();
            editor.putInt("use_mobile", 1);
            // commit writes synchronously, so the value is stored before finish runs.
            editor.commit();
        }
        dialogClosed();
    }
}
