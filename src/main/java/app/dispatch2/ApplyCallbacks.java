/*
 * Bridges three callbacks to one immersion preview. A successful plugin install and the user's
 * agreement in the wallpaper permission dialog both call applyTheme(TRUE). accept receives a
 * try-use id and decides whether the previewed theme is being tried. To decide, it compares that
 * id, the remaining try-use time and the current use id against the item's package id, then writes
 * the result both to themeItem and to the preview's shared isNotificationShown flag.
 */
package app.dispatch2;

import android.text.TextUtils;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import vivo.util.VLog;

public final class ApplyCallbacks implements ApplyThemeUtils.InstallCallback,
        WallpaperApplyPermissionDialog.PermissionAgreeInteraction,
        app.rx.ResultConsumer {

    private final ImmersionResLitePreviewBase preview;

    public ApplyCallbacks(ImmersionResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public void installResult(ThemeConstants.InstallApkResult result) {
        ImmersionResLitePreviewBase p = preview;
        int i = ImmersionResLitePreviewBase.INIT_INDEX;
        p.getClass();
        if (result == ThemeConstants.InstallApkResult.SUCCESS) {
            VLog.d("ImmersionResLitePreviewBase", " Plugin install success");
            preview.applyTheme(Boolean.TRUE);
        }
    }

    @Override
    public void afterUserAgreePermission() {
        preview.applyTheme(Boolean.TRUE);
    }

    @Override
    public void accept(Object obj) {
        // The cast fails for any value that is not a String.
        String str = (String) obj;
        final ImmersionResLitePreviewBase pvt = preview;

        String trialThemePkgId = pvt.themeItem.getPackageId();
        long j = TryUseUtils.getTryUseTime(pvt.previewType);

        // Looks up the current use id with the third argument false first, and falls back to true
        // only when that lookup yields an empty or null id.
        String curTryUseId = ThemeUtils.getCurrentUseId(pvt.previewType,true, false);
        if (TextUtils.isEmpty(curTryUseId))
            curTryUseId = ThemeUtils.getCurrentUseId(pvt.previewType,true, true);

		StringBuilder builder = androidx.profileinstaller.c_2.l("setUpResourceTrial : pkgId == ", trialThemePkgId, " tryUseId == ", str, " curUseId == ");
        LogHelper.appendStringsAndLong(builder, curTryUseId, " tryUseTime == ", j);
        builder.append("  mNewRight == ").append(pvt.lastResId);
        ThemeLog.i("ImmersionResLitePreviewBase", builder.toString());

        AtomicBoolean tryUsing = pvt.isNotificationShown;
        // First case: the incoming id names this package and try-use time is still positive. For
        // example, id "p1", package "p1" and time 3000 mark the item as trying; with time 0 the
        // same ids fall through to the next check.
        if (TextUtils.equals(str, trialThemePkgId) && j > 0) {
            pvt.themeItem.setIsTryUsing(Boolean.TRUE);
            tryUsing.set(true);

        } else if (TextUtils.equals(curTryUseId, trialThemePkgId) && TextUtils.equals(pvt.lastResId, "try")) {
            // Second case: the current use id names this package and lastResId is the literal
            // "try". The item still counts as trying, and the marquee shows the try-use-ended
            // text.
            pvt.themeItem.setIsTryUsing(Boolean.TRUE);
            tryUsing.set(true);
            pvt.marqueeTextView.setText(R.string.tryuse_end);

        } else {
            // Every other combination clears both the item flag and the shared flag, so an earlier
            // true does not linger.
            pvt.themeItem.setIsTryUsing(Boolean.FALSE);
            tryUsing.set(false);
        }
    }
}
