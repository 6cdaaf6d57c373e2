/*
 * Holds process-wide state for the current user's handwriting. It keeps the loaded local list and
 * the items currently being made, committed or shown, plus the registered change listeners.
 * syncLocalHandWriting replaces the list through a HandWritingLoadTask. The onHandWriting… methods
 * apply single changes to the list and keep the making and commit pointers in step. Every change
 * is pushed to all listeners with the live list object. The list is null until the first load
 * completes, so the change methods are no-ops before that.
 */
package com.evmerel.theme.makefont;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import account2.VivoAccountManager;
import androidx.recyclerview.widget.a_2;
import app.makefont.MakeFontUtils;
import com.evmerel.theme.DataGather.DataGatherLogger;
import com.evmerel.theme.task.GetLocalInfoTask;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThreadManager;
import handwriting.HandWritingInfo;
import handwriting.SampleText;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 手写数据管理类
 */
public class MakeFontManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    public static volatile MakeFontManager instance = null;

    /**
     * The account UUID seen at the last reload; checkUserChanged compares it with the current
     * account.
     */
    public String lastUserUUID;
    /**
     * null means not loaded yet, which is different from an empty list after a load.
     */
    public ArrayList<HandWritingInfo> localHandWriting = null;
    /**
     * The handwriting that has a running task id, as tracked by the load and change methods.
     */
    public HandWritingInfo makingHandWriting;
    /**
     * The handwriting in the committing state, as tracked by the load and change methods.
     */
    public HandWritingInfo commitHandWriting;
    public HandWritingInfo curHandWriting; // 当前手写信息
    public ArrayList<LocalDataChangedListener> listeners = new ArrayList<>();
    /**
     * The in-flight load task, kept so that a new sync can cancel it.
     */
    public HandWritingLoadTask loadTask;
    public String nickName;

    public SampleText sampleText = new SampleText();

    public static MakeFontManager getInstance() {
        if (instance == null) {
            synchronized (MakeFontManager.class) {
                if (instance == null) {
                    instance = new MakeFontManager();
                }
            }
        }
        return instance;
    }
    /**
     * 根据key查找本地数据
     */
    public final HandWritingInfo findHandWritingByKey(String key) {
        // Lookups return null when nothing is loaded or the key is empty; the first matching entry
        // wins.
        if (localHandWriting == null || TextUtils.isEmpty(key)) {
            return null;
        }
        for (HandWritingInfo info : localHandWriting) {
            if (TextUtils.equals(key, info.getKey())) {
                return info;
            }
        }
        return null;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so staying logged out triggers no reload.
     */
    public void checkUserChanged() {
        String curUserUUID = getUserUUID();
        if (!TextUtils.equals(lastUserUUID, curUserUUID)) {
            ThemeLog.debug("MakeFontContext", "user switched, reload local data");
            syncLocalHandWriting();
            // The UUID is recorded once the reload has been posted, not once it finishes.
            lastUserUUID = curUserUUID;
        }
    }

    public HandWritingInfo getCommitHandWriting() {
        return commitHandWriting;
    }

    /**
     * 根据完成任务ID查找本地数据
     */
    public HandWritingInfo getCompleteHandWritingByTaskId(String taskId) {
        if (localHandWriting == null || TextUtils.isEmpty(taskId)) {
            return null;
        }
        for (HandWritingInfo info : localHandWriting) {
            if (TextUtils.equals(taskId, info.getCompleteTaskId())) {
                return info;
            }
        }
        return null;
    }

    public HandWritingInfo getCurHandWriting() {
        return curHandWriting;
    }

    public String getHandWritingDir() {
        String userUUID = getUserUUID();
        // With no account the path falls back to a shared "default" folder, for example root +
        // "default/handwriting/".
        if (TextUtils.isEmpty(userUUID)) {
            userUUID = "default";
        }
        // No separator is added between the root and the UUID, so the root path must end with one.
        return getLocalRootPath() + userUUID + "/handwriting/";
    }

    public String getHandwritingZipTmpPath() {
        return getLocalRootPath() + ".zip_tmp";
    }

    public ArrayList<HandWritingInfo> getLocalHandWriting() {
        return localHandWriting;
    }

    public String getLocalRootPath() {
        return StorageManagerWrapper.getInstance().getInternalMakeFontRootDir();
    }

    public HandWritingInfo getMakingHandWriting() {
        return makingHandWriting;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * 根据运行任务ID查找本地数据
     */
    public HandWritingInfo getRuningHandWritingByTaskId(String taskId) {
        if (localHandWriting == null || TextUtils.isEmpty(taskId)) {
            return null;
        }
        for (HandWritingInfo info : localHandWriting) {
            if (TextUtils.equals(taskId, info.getRunningTaskId())) {
                return info;
            }
        }
        return null;
    }

    /**
     * The context is unused; the method returns null if the font file can't be loaded.
     */
    public Typeface getSampleFontTypeFace(Context context) {
        Typeface tf = null;
        try {
            tf = Typeface.createFromFile("system/fonts/DroidSansFallbackMonster.ttf");
        } catch (Exception e) {
            DataGatherLogger.appendExceptionMessageDebug(e, new StringBuilder("setTypeface error:"), "MakeFontContext");
        }
        return tf;
    }

    public SampleText getSampleText() {
        return sampleText;
    }

    /**
     * 查询当前账户信息
     */
    public String getUserUUID() {
        String string = VivoAccountManager.getInstance().getAccountInfo("uuid");
        return string;
    }

    /**
     * 已完成手写被删除
     *
     * @param taskId
     */
    public void onCompleteHandWritingRemoved(String taskId) {
        HandWritingInfo info = getRuningHandWritingByTaskId(taskId);
        if (info != null) {
            info.makeFontFailed();
        } else {
            info = getCompleteHandWritingByTaskId(taskId);
            if (info != null) {
                info.cancelCompleteMaking();
            }
        }
    }

    /**
     * 手写添加
     */
    public void onHandWritingAddOrChanged(HandWritingInfo handWritingInfo) {
        // Does nothing until the first load has set the list.
        if (handWritingInfo == null || localHandWriting == null)
            return;
        HandWritingInfo oldInfo = findHandWritingByKey(handWritingInfo.getKey());
        // New entries go to the front, and existing ones are updated in place so references held
        // elsewhere stay current.
        if (oldInfo == null) {
            localHandWriting.add(0, handWritingInfo);
        } else {
            oldInfo.copy(handWritingInfo);
        }
        // An entry with a running task id is adopted only if none is tracked, and the tracked one
        // is released once its running id is empty.
        if (makingHandWriting == null && !TextUtils.isEmpty(handWritingInfo.getRunningTaskId())) {
            makingHandWriting = handWritingInfo;
        } else if (makingHandWriting != null &&
                handWritingInfo.equals(makingHandWriting) &&
                TextUtils.isEmpty(handWritingInfo.getRunningTaskId())) {
            makingHandWriting = null;
        }
        // The commit pointer is set only when none is tracked and is cleared when the same entry
        // reports any status other than 13.
        if (commitHandWriting == null && handWritingInfo.getCommittingState()) {
            commitHandWriting = handWritingInfo;
        } else if (commitHandWriting != null &&
                handWritingInfo.equals(commitHandWriting) &&
                handWritingInfo.getStatus() != 13) {
            commitHandWriting = null;
        }
        // If sorting throws, listeners still get the list in its current order.
        try {
            Collections.sort(localHandWriting, MakeFontUtils.helper);
        } catch (Exception e) {
            a_2.n(e, new StringBuilder("error on :"), "MakeFontContext");
        }
        for (LocalDataChangedListener listener : listeners) {
            listener.onLocalHandWritingChanged(localHandWriting);
        }
    }

    public void onHandWritingRemoved(String key) {
        HandWritingInfo info = findHandWritingByKey(key);
        if (info != null) {
            // commitHandWriting is not touched here; only the making pointer is reset for the
            // removed entry.
            localHandWriting.remove(info);
            if (makingHandWriting != null && makingHandWriting.equals(info)) {
                makingHandWriting = null;
            }
            for (LocalDataChangedListener listener : listeners) {
                listener.onLocalHandWritingChanged(localHandWriting);
            }
        }
    }

    public void removeLocalDataChangedListener(LocalDataChangedListener listener) {
        listeners.remove(listener);
    }

    public void setCommitHandWriting(HandWritingInfo commitHandWriting) {
        this.commitHandWriting = commitHandWriting;
    }

    public void setCurHandWriting(HandWritingInfo curHandWriting) {
        this.curHandWriting = curHandWriting;
    }

    /**
     * Null and duplicate listeners are ignored; a new listener gets the loaded list at once, or
     * starts a load whose result will reach it.
     */
    public void setLocalDataChangedListener(LocalDataChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            if (localHandWriting != null) {
                listener.onLocalHandWritingChanged(localHandWriting);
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

    // 获取用户昵称
    public void startGetNickNameTask() {
        // Only the nickname from the result is kept; the other values and the point update are
        // ignored.
        GetLocalInfoTask nicknameTask = new GetLocalInfoTask(new GetLocalInfoTask.Callbacks() {

            @Override
            public void updateLocalInfo(String nickName, String signature, String publishName) {
                MakeFontManager.this.setNickName(nickName);
            }

            @Override
            public void updatePointView() {

            }
        });
        ThreadManager.getInstance().postTask(nicknameTask, null);
    }

    /**
     * 启动刷新本地数据任务
     */
    public void syncLocalHandWriting() {
        // A running load is cancelled, so only the newest task reaches its listener.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = new HandWritingLoadTask(this, new HandWritingLoadTask.HandWritingLoadListener() {
            @Override
            public void onHandWritingLoadFinished(ArrayList<HandWritingInfo> handWritings) {
                if (handWritings != null) {
                    // The load result replaces the list object, so lists held from earlier
                    // callbacks no longer get updates.
                    localHandWriting = handWritings;
                } else {
                    localHandWriting = new ArrayList<>();
                }
                // The loop stops at the first entry with a running id or committing state, so one
                // load sets at most one of the two pointers and never clears either.
                for (HandWritingInfo info : localHandWriting) {
                    if (!TextUtils.isEmpty(info.getRunningTaskId())) {
                        makingHandWriting = info;
                        break;
                    }
                    if (info.getCommittingState()) {
                        commitHandWriting = info;
                        break;
                    }
                }
                for (LocalDataChangedListener listener : listeners) {
                    listener.onLocalHandWritingChanged(localHandWriting);
                }
            }
        });
        // Runs on the worker thread; the listener is called back in onPostExecute.
        ThreadManager.getInstance().postTaskToWorkThread(loadTask, null);
    }

    // 本地数据变化回调
    public interface LocalDataChangedListener {
        void onLocalHandWritingChanged(ArrayList<HandWritingInfo> list);
    }
}
