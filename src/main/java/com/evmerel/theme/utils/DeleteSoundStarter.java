/*
 * Plays the sound file named by a system setting through ResListUtils.playSample, but only when
 * the enable setting reads 1 and the file exists; every other case returns without playing.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;

public final class DeleteSoundStarter implements Runnable {
    public final Context context;

    public DeleteSoundStarter(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Context context = this.context;
        // An Exception thrown by a settings read or by playback is caught here, so it does not
        // propagate out of run().
        try {
            boolean isOn = true;
            // The default of 1 makes a missing setting count as enabled; any stored value other
            // than 1 disables the sound.
            if (1 != Settings.System.getInt(context.getContentResolver(), "vivo_delete_sounds_enabled", 1)) {
                isOn = false;
            }
            ThemeLog.v("ResListUtils", "vivo_delete_sounds_enabled isOn=" + isOn);
            if (isOn) {
                String deleteSoundPath = Settings.System.getString(context.getContentResolver(), "vivo_delete_sound_path");
                // Covers both an absent setting (null) and an empty value.
                if (TextUtils.isEmpty(deleteSoundPath)) {
                    ThemeLog.v("ResListUtils", "vivo_delete_sound_path path not exists.");
                    return;
                }
                File deleteSoundFile = new File(deleteSoundPath);
                if (!deleteSoundFile.exists()) {
                    ThemeLog.v("ResListUtils", "vivo_delete_sound_path file not exists.");
                } else {
                    ResListUtils.playSample(context, deleteSoundPath);
                }
            }
        } catch (Exception e) {
            androidx.compose.material.ripple.n_2.w("startPlayDeleteMedia err : ", e, "ResListUtils");
        }
    }
}
