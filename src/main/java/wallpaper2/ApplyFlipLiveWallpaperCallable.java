/*
 * Applies a live wallpaper when called on a worker. For a component in
 * ThemeConstants.ONLINE_LIVE_PKG_NAME it copies the primary file to the live wallpaper app,
 * retrying once, and copies the secondary file only if that succeeded. For every component that
 * passes the null checks, it then stores a JSON apply record in the secure setting
 * "wallpaper_apply_info_secondary" for the current user and copies the lock thumbnail if present.
 * The returned Boolean is the primary copy result, or true for any other package.
 */
package wallpaper2;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.ThemeLog;

import androidx.recyclerview.widget.a_2;
import app.assets.LogHelper;
import text2.ConcatUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class ApplyFlipLiveWallpaperCallable implements Callable<Boolean> {
    public final Context context;
    public final FlipWallpaperManager.LiveWallpaperData wallpaperData;

    public ApplyFlipLiveWallpaperCallable(Context context, FlipWallpaperManager.LiveWallpaperData wallpaperData) {
        this.context = context;
        this.wallpaperData = wallpaperData;
    }

    @Override
    public Boolean call() throws Exception {
        boolean inDb;
        // A null data object or context returns false before anything is copied or recorded.
        if (this.wallpaperData == null) {
            ThemeLog.debug("ApplyFlipLiveWallpaperCallable", "call: context is null return ");
            return false;
        }
        if (this.context == null) {
            ThemeLog.debug("ApplyFlipLiveWallpaperCallable", "call: context is null return ");
            return false;
        }
        if (this.wallpaperData == null) {
            ThemeLog.debug("ApplyFlipLiveWallpaperCallable", "mWallpaperData is null, return");
            return false;
        }
        if (this.wallpaperData.componentName == null) {
            ThemeLog.debug("ApplyFlipLiveWallpaperCallable", "call: component is null return ");
            return false;
        }
        // Only the online live wallpaper package needs its files copied. Other components skip
        // straight to recording the apply info.
        if (TextUtils.equals(this.wallpaperData.componentName.getPackageName(), ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
            // A missing primary file aborts the call, so no apply info or thumbnail is written
            // either.
            if (this.wallpaperData.primaryFile == null || (this.wallpaperData.primaryFile != null && !this.wallpaperData.primaryFile.exists())) {
                ThemeLog.debug("ApplyFlipLiveWallpaperCallable", "wallpaperFile is not exit, return");
                return false;
            }
            ThemeLog.debug("ApplyFlipLiveWallpaperCallable", ConcatUtils.newBuilderWith("call:  write dideo").append(this.wallpaperData.primaryFile).toString());
            // one retry when the first copy fails
            inDb = !ApplyThemeUtils.copyFileToLivePaperApp(this.context, this.wallpaperData.primaryFile, this.wallpaperData.displayMode) ? ApplyThemeUtils.copyFileToLivePaperApp(this.context, this.wallpaperData.primaryFile, this.wallpaperData.displayMode) : true;
            // The description copy is skipped when both copy attempts failed, and its own result
            // does not affect the return value.
            if (this.wallpaperData.secondaryFile != null && this.wallpaperData.secondaryFile.exists() && inDb) {
                ThemeLog.debug("ApplyFlipLiveWallpaperCallable", "call:  write description");
                ApplyThemeUtils.copyDescriptionFile(this.context, this.wallpaperData.secondaryFile, this.wallpaperData.displayMode);
            }
        } else {
            inDb = true;
        }
        // Runs even when the primary copy failed, so the apply record is written whether the
        // result is true or false.
        setApplyResInfo(this.wallpaperData);
        ThemeLog.debug("ApplyFlipLiveWallpaperCallable", ConcatUtils.newBuilderWith("call thumbFile = ").append(this.wallpaperData.lockFile).append(",descriptionFile=").append(this.wallpaperData.secondaryFile).toString());
        // The thumbnail copy depends only on the file existing, not on the copy result, and its
        // outcome is ignored.
        if (this.wallpaperData.lockFile != null && this.wallpaperData.lockFile.exists()) {
            ThemeLog.debug("ApplyFlipLiveWallpaperCallable", "call:  write thumb");
            ApplyThemeUtils.copyFlipLivePaperThumbFile(this.context, this.wallpaperData.lockFile, this.wallpaperData.displayMode);
        }
        return Boolean.valueOf(inDb);
    }

    /**
     * Builds an object shaped like {"service": className, "applyType": ..., "id": {"resId": ...,
     * "innerId": resPath}, "isInnerRes": ..., "applyScene": resFlag} and writes it through
     * reflection.
     */
    private void setApplyResInfo(FlipWallpaperManager.LiveWallpaperData wallpaperData) {
        JSONObject applyResObject = new JSONObject();
        try {
            applyResObject.put("service", wallpaperData.componentName.getClassName());
            applyResObject.put("applyType", wallpaperData.wallpaperType);
            JSONObject resIdObject = new JSONObject();
            resIdObject.put("resId", wallpaperData.resId);
            resIdObject.put("innerId", wallpaperData.resPath);
            applyResObject.put("id", resIdObject);
            applyResObject.put("isInnerRes", wallpaperData.innerRes);
            applyResObject.put("applyScene", wallpaperData.resFlag);
        } catch (Exception e) {
        }
        String applyResInfo = applyResObject.toString();
        LogHelper.logDebugPair("set flip applyResInfo, json is ", applyResInfo, "ApplyFlipLiveWallpaperCallable");
        // hidden APIs, reached through reflection
        try {
            Method getCurrentUserMethod = ActivityManager.class.getMethod("getCurrentUser", new Class[0]);
            getCurrentUserMethod.setAccessible(true);
            // Both reflected methods are static, so the Class object passed as receiver is ignored
            // by Method.invoke.
            int currentUserId = ((Integer) getCurrentUserMethod.invoke(ActivityManager.class, new Object[0])).intValue();
            ThemeLog.debug("ApplyFlipLiveWallpaperCallable", "setApplyResInfo:currentUserId:" + currentUserId);
            Method doUserMethod = Settings.Secure.class.getMethod("putStringForUser", ContentResolver.class, String.class, String.class, Integer.TYPE);
            doUserMethod.setAccessible(true);
            // Writes through the application's ContentResolver from ThemeApp, not the callable's
            // own context.
            Boolean isSuccess = (Boolean) doUserMethod.invoke(Settings.Secure.class, ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_secondary", applyResInfo, Integer.valueOf(currentUserId));
            ThemeLog.debug("ApplyFlipLiveWallpaperCallable", "setApplyResInfo:putStringForUser:" + isSuccess.booleanValue());
        } catch (Exception e2) {
            a_2.z(e2, ConcatUtils.newBuilderWith("setApplyResInfo e:"), "ApplyFlipLiveWallpaperCallable");
        }
    }
}
