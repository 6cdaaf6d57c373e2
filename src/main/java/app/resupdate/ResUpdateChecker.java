/*
 * Runs two background update checks, one for resources and one for official resources, from a
 * lazily created singleton. startGetResUpdateInfoTask is the entry point. It returns early once
 * both checks have run, unless forced, and then cancels any running tasks. It also stops when the
 * network or checking is disabled; otherwise it posts each needed task to ThreadManager and sets
 * that check's flag. The context becomes a task's callback only when it implements that task's
 * Callbacks interface; otherwise the task gets null. The flags live in the singleton, so later
 * non-forced calls skip checks already started.
 */
package app.resupdate;

import android.content.Context;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.task.GetOfficialResNewEditionTask;
import com.evmerel.theme.task.GetResNewEditionTask;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;

import net.pelmero.EncryptionHelper;

public final class ResUpdateChecker {
    public static volatile ResUpdateChecker sInstance = null;
    public GetResNewEditionTask resUpdateTask; //资源更新检查任务
    public GetOfficialResNewEditionTask officialUpdateTask; //官方资源更新检查任务
    public boolean resChecked = false; //资源更新是否执行过检查
    public boolean officialChecked = false; //官方资源更新是否执行过检查
    /**
     * Double-checked locking: the volatile field and the second null test inside the lock make
     * concurrent first callers share one instance.
     */
    public static ResUpdateChecker getInstance() {
        if (sInstance == null) {
            synchronized (ResUpdateChecker.class) {
                if (sInstance == null) {
                    sInstance = new ResUpdateChecker();
                }
            }
        }
        return sInstance;
    }
    public void cancelGetResUpdateInfoTask() {
        if (resUpdateTask != null) {
            resUpdateTask.resetCallback();
            if (!resUpdateTask.isCancelled()) {
                resUpdateTask.cancel(true);
            }
            // Only the resource task also has its pending request named checkResEdition cancelled
            // on ThemeApp; the official task gets no such call.
            ThemeApp.getInstance().cancelPendingReq("checkResEdition");
        }
        if (officialUpdateTask != null) {
            officialUpdateTask.resetCallback();
            if (!officialUpdateTask.isCancelled()) {
                officialUpdateTask.cancel(true);
            }
        }
    }
    /**
     * Does nothing when getIxtaVoInterface returns null, leaving any earlier official task in
     * place. Otherwise the earlier task is reset and cancelled before being replaced, so the field
     * tracks one task at a time.
     */
    public void checkOfficialUpdate(GetOfficialResNewEditionTask.Callbacks callbacks) {
        if (IxtaVoServiceManager.getInstance().getIxtaVoInterface() != null) {
            ThemeLog.v("ResUpdateCheckUtils", "controller is not null");
            if (officialUpdateTask != null) {
                officialUpdateTask.resetCallback();
                if (!officialUpdateTask.isCancelled()) {
                    officialUpdateTask.cancel(true);
                }
            }
            officialUpdateTask = new GetOfficialResNewEditionTask(callbacks);
            ThreadManager.getInstance().postTask(officialUpdateTask, new String[]{""});
        }
    }
    public void startGetResUpdateInfoTask(Context context, boolean force) {
        // Example: after a first call sets both flags, a second call with force false returns here
        // without cancelling anything, while force true goes on to cancel and restart.
        if (!force && this.resChecked && this.officialChecked) {
            return;
        }
        // Cancelling comes before the connectivity test, so a forced call while offline stops
        // running checks and starts none.
        cancelGetResUpdateInfoTask();
        if (NetworkUtilities.isNetworkDisConnect() || ThemeUtils.isCMCCMode() || EncryptionHelper.sCheckDisabled || EncryptionHelper.sNetworkDisabled) {
            return;
        }
        LogHelper.appendBooleanLogNof(new StringBuilder("ResUpdateCheckUtils start context: ").append(context).append(", force: ").append(force).append(", sIsOfficialChecked: ").append(this.officialChecked).append(", sIsChecked: "), this.resChecked, "ResUpdateCheckUtils");
        // The official flag is set only when connectNovolandService returns non-null; on null it
        // stays false, so the next non-forced call tries again.
        if (force || !this.officialChecked) {
            if (IxtaVoServiceManager.getInstance().connectNovolandService() != null) {
                checkOfficialUpdate(((context instanceof GetOfficialResNewEditionTask.Callbacks) ? (GetOfficialResNewEditionTask.Callbacks) context : null));
                // The flag is set even if checkOfficialUpdate then posts nothing because
                // getIxtaVoInterface returned null.
                this.officialChecked = true;
                ThemeLog.nof("ResUpdateCheckUtils", "ResUpdateCheckUtils start GetOfficialResNewEditionTask: ");
            } else {
                LogHelper.appendBooleanLogNof(new StringBuilder("ResUpdateCheckUtils start GetOfficialResNewEditionTask: controller is null.").append(context).append(", force: ").append(force).append(", sIsOfficialChecked: "), this.officialChecked, "ResUpdateCheckUtils");
            }
        }
        if (force || !this.resChecked) {
            // The resource check has no service precondition, so once past the network test it is
            // posted and flagged whenever it is forced or not yet checked.
            this.resUpdateTask = new GetResNewEditionTask((context instanceof GetResNewEditionTask.Callbacks) ? (GetResNewEditionTask.Callbacks) context : null);
            ThreadManager.getInstance().postTask(this.resUpdateTask, new String[]{""});
            this.resChecked = true;
            LogHelper.appendBooleanLogNof(new StringBuilder("ResUpdateCheckUtils start GetResNewEditionTask: ").append(context).append(", force: ").append(force).append(", sIsChecked: "), this.resChecked, "ResUpdateCheckUtils");
        }
    }
}
