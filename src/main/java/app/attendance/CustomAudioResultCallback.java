/*
 * Receives the custom-audio picker's result for AttendanceActivity. It copies the picked audio
 * into the widget's edit-config directory and passes the name and copied path to the activity's
 * item adapter.
 */
package app.attendance;

import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.evmerel.theme.attendance.AttendanceActivity;
import com.vivo.effectengine.EngineRefWrapper;
import wallpaper2.MiscHelpers;

public final class CustomAudioResultCallback implements ActivityResultCallback<ActivityResult> {
    public final AttendanceActivity activity;

    @Override
    public void onActivityResult(ActivityResult result) {
        // -1 is Activity.RESULT_OK. Any other code, a missing intent, an empty name or a missing
        // adapter ends the callback with nothing changed.
        if (result.getResultCode() != -1) return;
        Intent data = result.getData();
        if (data == null) return;

        String name = data.getStringExtra("custom_audio_name");
        String uri = data.getStringExtra("custom_audio_uri");
        if (TextUtils.isEmpty(name)) return;
        if (activity.itemAdapter == null) return;

        EngineRefWrapper engineWrapper = activity.engineWrapper;
        // Without an engine the copy gets an empty directory path, and a null URI is passed as an
        // empty string.
        String gearPath = engineWrapper != null
                ? engineWrapper.getEditConfigPath()
                : "";
        String destPath = WidgetResourceUtils.INSTANCE.copyAudioToWidgetDir(
                activity, uri != null ? uri : "", gearPath, name);
        // A null path means the copy failed; the summary is then left unchanged and the URI is
        // logged.
        if (destPath != null) {
            activity.itemAdapter.updateCustomAudioSummary(name, destPath);
        } else {
            MiscHelpers.logConcat("copyAudioToWidgetDir failed for uri=", uri, "AttendanceActivityTag");
        }
    }

    public CustomAudioResultCallback(AttendanceActivity activity) {
        this.activity = activity;
    }
}
