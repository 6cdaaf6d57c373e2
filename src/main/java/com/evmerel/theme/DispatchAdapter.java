package com.evmerel.theme;

import android.view.MenuItem;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.VToolbarInternal;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.attendance.CustomAudioActivity;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;

import wallpaper2.RecoverInstallListener;

/**
 * Listener of the launcher package's pages, by kind. Kind 2: the gallery item of a resource list's
 * title bar (target ResListActivity) opens the system gallery once the media permission is
 * granted; without it the permission is requested and the result handler opens the gallery.
 * Kind 9: the audio permission answer of CustomAudioActivity loads its audio list once granted.
 * Kind 10: the recover-install dialog of a context reinstalls the bundled app.
 * Kind 11: passes an install result on to the wrapped install callback.
 */
public final class DispatchAdapter implements VToolbarInternal.OnMenuItemClickListener, DialogResultCallback,
        ActivityResultCallback, ApplyThemeUtils.InstallCallback {
    public final int kind;
    public final Object target;

    public DispatchAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (kind != 2) {
            return false;
        }
        ResListActivity activity = (ResListActivity) target;
        if (ThemeUtils.requestPicAndMovPermission(activity, false)) {
            activity.onGoGalleryPermissionGrant(1028);
        }
        return true;
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (kind == 10) {
            new RecoverInstallListener((Context) target, false).onDialogResult(result);
        }
    }

    @Override
    public void onActivityResult(Object result) {
        if (kind == 9 && Boolean.TRUE.equals(result)) {
            ((CustomAudioActivity) target).loadAudioList();
        }
    }

    @Override
    public void installResult(ThemeConstants.InstallApkResult state) {
        if (kind == 11) {
            ((ApplyThemeUtils.InstallCallback) target).installResult(state);
        }
    }
}
