/*
 * Holds process-wide handwriting-font state as a lazily created singleton: local handwriting
 * entries, the entry being made, the one being committed, the one being edited, sample text and
 * nickname. The local list starts null and is filled by a LoadHandWritingTask started from
 * syncLocalHandWriting. That runs when a listener registers before the list is loaded, and when
 * the account uuid changes. onHandWritingAddOrChanged and onHandWritingRemoved keep the making and
 * committing pointers in step with the list and push the whole list to each registered listener.
 */
package app.font.handwriting;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.profileinstaller.c_2;

import app.account.BusinessAbilityHelper;
import logging.ExceptionLogger;
import app.makefont.MakeFontUtils;
import handwriting.HandWritingInfo;
import handwriting.SampleText;

import com.evmerel.theme.task.GetLocalInfoTask;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.FontUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class MakeFontContext {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile MakeFontContext instance;
    public HandWritingInfo commitHandWriting;
    public HandWritingInfo curHandWriting;
    /**
     * Kept free of duplicates by setLocalDataChangedListener; each listener receives the whole
     * list on every change.
     */
    public ArrayList<LocalHandWritingChangeListener> localDataListeners;
    /**
     * null means not loaded yet; lookups then return null and onHandWritingAddOrChanged ignores
     * updates.
     */
    public ArrayList<HandWritingInfo> localHandWriting;
    public HandWritingInfo makingHandWriting;
    public String nickName;
    public SampleText sampleText;
    /**
     * Only the latest load is referenced; syncLocalHandWriting cancels a load that is still live
     * before posting a new one.
     */
    public LoadHandWritingTask syncTask;
    public String userUUID;

    public static MakeFontContext getInstance() {
        if (instance == null) {
            synchronized (MakeFontContext.class) {
                if (instance == null) {
                    MakeFontContext makeFontContext = new MakeFontContext();
                    // Left null so that the first listener registration starts a load instead of
                    // receiving an empty list.
                    makeFontContext.localHandWriting = null;
                    makeFontContext.localDataListeners = new ArrayList<>();
                    makeFontContext.sampleText = new SampleText();
                    instance = makeFontContext;
                }
            }
        }
        return instance;
    }

    /**
     * Linear scan that returns the first entry whose key equals key, or null when the list is not
     * loaded or key is null or empty.
     */
    public final HandWritingInfo findHandWritingByKey(String key) {
        if (this.localHandWriting != null && !TextUtils.isEmpty(key)) {
            Iterator<HandWritingInfo> it = this.localHandWriting.iterator();
            while (it.hasNext()) {
                HandWritingInfo next = it.next();
                if (TextUtils.equals(key, next.getKey())) {
                    return next;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so staying logged out never reloads. The first
     * call reloads whenever an account uuid exists, because the cached uuid starts null.
     */
    public void checkUserChanged() {
        String str = this.userUUID;
        String userUUID = getUserUUID();
        if (!TextUtils.equals(str, userUUID)) {
            ThemeLog.d("MakeFontContext", "user switched, reload local data");
            syncLocalHandWriting();
            this.userUUID = userUUID;
        }
    }

    public HandWritingInfo getCommitHandWriting() {
        return this.commitHandWriting;
    }

    public HandWritingInfo getCompleteHandWritingByTaskId(String taskId) {
        if (this.localHandWriting == null || TextUtils.isEmpty(taskId)) {
            return null;
        }
        Iterator<HandWritingInfo> it = this.localHandWriting.iterator();
        while (it.hasNext()) {
            HandWritingInfo next = it.next();
            if (TextUtils.equals(taskId, next.getCompleteTaskId())) {
                return next;
            }
        }
        return null;
    }

    public HandWritingInfo getCurHandWriting() {
        return this.curHandWriting;
    }

    /**
     * A per-account directory under the make-font root, for example uuid "u1" gives root +
     * "u1/handwriting/". With no account uuid, "default" takes its place.
     */
    public String getHandWritingDir() {
        String strSubstring = getUserUUID();
        if (TextUtils.isEmpty(strSubstring)) {
            strSubstring = "default";
        }
        return getLocalRootPath() + strSubstring + "/handwriting/";
    }

    public String getHandwritingZipTmpPath() {
        return getLocalRootPath() + ".zip_tmp";
    }

    public ArrayList<HandWritingInfo> getLocalHandWriting() {
        return this.localHandWriting;
    }

    public String getLocalRootPath() {
        return StorageManagerWrapper.getInstance().getInternalMakeFontRootDir();
    }

    public HandWritingInfo getMakingHandWriting() {
        return this.makingHandWriting;
    }

    public String getNickName() {
        return this.nickName;
    }

    public HandWritingInfo getRuningHandWritingByTaskId(String taskID) {
        if (this.localHandWriting == null || TextUtils.isEmpty(taskID)) {
            return null;
        }
        Iterator<HandWritingInfo> it = this.localHandWriting.iterator();
        while (it.hasNext()) {
            HandWritingInfo next = it.next();
            if (TextUtils.equals(taskID, next.getRunningTaskId())) {
                return next;
            }
        }
        return null;
    }

    /**
     * Returns null if the sample font file cannot be loaded, because the exception is logged
     * rather than thrown.
     */
    public Typeface getSampleFontTypeFace(Context context) {
        Typeface typefaceCreateFromFile = null;
        try {
            typefaceCreateFromFile = Typeface.createFromFile(FontUtils.sampleFontPath);
        } catch (Exception e) {
            c_2.C(e, new StringBuilder("setTypeface error:"), "MakeFontContext");
        }
        return typefaceCreateFromFile;
    }

    public SampleText getSampleText() {
        return this.sampleText;
    }

    public String getUserUUID() {
        return BusinessAbilityHelper.getAccountInfo("uuid");
    }

    /**
     * The task id is first matched as a running task, and that entry is marked failed. Only when
     * no entry is running it does a completed entry's making get cancelled.
     */
    public void onCompleteHandWritingRemoved(String taskId) {
        HandWritingInfo runningHandWritingByTaskId = getRuningHandWritingByTaskId(taskId);
        if (runningHandWritingByTaskId != null) {
            runningHandWritingByTaskId.makeFontFailed();
            return;
        }
        HandWritingInfo completeHandWritingByTaskId = getCompleteHandWritingByTaskId(taskId);
        if (completeHandWritingByTaskId != null) {
            completeHandWritingByTaskId.cancelCompleteMaking();
        }
    }

    /**
     * An entry with an existing key is updated in place through copy, so other holders of that
     * object see the change. A new entry is inserted at the front before the list is sorted.
     */
    public void onHandWritingAddOrChanged(HandWritingInfo handWritingInfo) {
        if (handWritingInfo == null || this.localHandWriting == null) {
            return;
        }
        HandWritingInfo handWritingInfoFindHandWritingByKey = findHandWritingByKey(handWritingInfo.getKey());
        if (handWritingInfoFindHandWritingByKey == null) {
            this.localHandWriting.add(0, handWritingInfo);
        } else {
            handWritingInfoFindHandWritingByKey.copy(handWritingInfo);
        }
        // An entry becomes the making entry when none is set and it has a running task id. The
        // pointer is cleared when an equal entry reports no running task id. A second running
        // entry is not tracked while one is set.
        if (this.makingHandWriting == null && !TextUtils.isEmpty(handWritingInfo.getRunningTaskId())) {
            this.makingHandWriting = handWritingInfo;
        } else {
            HandWritingInfo handWritingInfo2 = this.makingHandWriting;
            if (handWritingInfo2 != null && handWritingInfo.equals(handWritingInfo2) && TextUtils.isEmpty(handWritingInfo.getRunningTaskId())) {
                this.makingHandWriting = null;
            }
        }
        // Committing uses the same pattern: the entry is tracked while getCommittingState is true
        // and released when an equal entry reports a status other than 13.
        if (this.commitHandWriting == null && handWritingInfo.getCommittingState()) {
            this.commitHandWriting = handWritingInfo;
        } else {
            HandWritingInfo handWritingInfo3 = this.commitHandWriting;
            if (handWritingInfo3 != null && handWritingInfo.equals(handWritingInfo3) && handWritingInfo.getStatus() != 13) {
                this.commitHandWriting = null;
            }
        }
        // A sort failure is only logged, so listeners are still notified with the unsorted list.
        try {
            Collections.sort(this.localHandWriting, MakeFontUtils.helper);
        } catch (Exception e) {
            ExceptionLogger.logWithMessage(e, new StringBuilder("error on :"), "MakeFontContext");
        }
        Iterator<LocalHandWritingChangeListener> it = this.localDataListeners.iterator();
        while (it.hasNext()) {
            it.next().onLocalHandWritingChanged(this.localHandWriting);
        }
    }

    /**
     * Unknown or empty keys change nothing and notify no one. Removing the making entry also
     * clears makingHandWriting.
     */
    public void onHandWritingRemoved(String fontKey) {
        HandWritingInfo handWritingInfoFindHandWritingByKey = findHandWritingByKey(fontKey);
        if (handWritingInfoFindHandWritingByKey != null) {
            this.localHandWriting.remove(handWritingInfoFindHandWritingByKey);
            HandWritingInfo handWritingInfo = this.makingHandWriting;
            if (handWritingInfo != null && handWritingInfo.equals(handWritingInfoFindHandWritingByKey)) {
                this.makingHandWriting = null;
            }
            Iterator<LocalHandWritingChangeListener> it = this.localDataListeners.iterator();
            while (it.hasNext()) {
                it.next().onLocalHandWritingChanged(this.localHandWriting);
            }
        }
    }

    public void removeLocalDataChangedListener(LocalHandWritingChangeListener listener) {
        this.localDataListeners.remove(listener);
    }

    public void setCommitHandWriting(HandWritingInfo commitHandWriting) {
        this.commitHandWriting = commitHandWriting;
    }

    public void setCurHandWriting(HandWritingInfo curHandWriting) {
        this.curHandWriting = curHandWriting;
    }

    /**
     * Null and already-registered listeners are ignored. A new listener gets the current list at
     * once if it is loaded; otherwise a load is started instead.
     */
    public void setLocalDataChangedListener(LocalHandWritingChangeListener listener) {
        if (listener != null && !this.localDataListeners.contains(listener)) {
            this.localDataListeners.add(listener);
            ArrayList<HandWritingInfo> arrayList = this.localHandWriting;
            if (arrayList != null) {
                listener.onLocalHandWritingChanged(arrayList);
            } else {
                syncLocalHandWriting();
            }
        }
    }

    public void setMakingHandWriting(HandWritingInfo makingHandWriting) {
        this.makingHandWriting = makingHandWriting;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void startGetNickNameTask() {
        // Runs GetLocalInfoTask through ThreadManager, with LocalInfoCallbacks bound to this
        // context.
        ThreadManager.getInstance().postTask(new GetLocalInfoTask(new LocalInfoCallbacks(this)), null);
    }

    public void syncLocalHandWriting() {
        // A load that is not yet cancelled is cancelled before the new one is created and posted.
        LoadHandWritingTask loadHandWritingTask = this.syncTask;
        if (loadHandWritingTask != null && !loadHandWritingTask.isCancelled()) {
            this.syncTask.cancel(true);
        }
        this.syncTask = new LoadHandWritingTask(0, this, new HandWritingLoadCallback(this));
        ThreadManager.getInstance().postTask(this.syncTask, null);
    }
}
