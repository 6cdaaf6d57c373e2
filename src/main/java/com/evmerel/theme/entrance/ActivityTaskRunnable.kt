/*
 * Runs one of two deferred UI jobs, chosen by which constructor built the instance. The wallpaper
 * form holds a SettingEntranceActivity and a string key. It posts a WallpaperUpdateTask to a
 * worker thread when the activity has an entrance presenter, then removes its key from the
 * activity's pending wallpaper runnables. The lockscreen form holds a ThemeEditerActivity and an
 * IntRef, and calls doAnimation with the ref's value. mTag holds either the key or the ref, and
 * run casts it back according to mContext.
 */
package com.evmerel.theme.entrance

import com.evmerel.theme.os.app.VivoBaseActivity
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.utils.ThreadManager
import kotlin.jvm.internal.Ref

class ActivityTaskRunnable : Runnable {
    private enum class ActivityTaskContext {
        ACTIVITY_TASK_WALLPAPER,
        ACTIVITY_TASK_LOCKSCREEN
    }

    private val mContext: ActivityTaskContext
    private val mActivity: VivoBaseActivity
    private var mNewStyle = false
    private var mIsReverse = false
    /**
     * Holds a String? in the wallpaper form and an IntRef in the lockscreen form; run relies on
     * that pairing for its casts.
     */
    private var mTag: Any? = null

    constructor(
        activity: SettingEntranceActivity,
        key: String?,
        newStyle: Boolean,
        isReverse: Boolean
    ) {
        mContext = ActivityTaskContext.ACTIVITY_TASK_WALLPAPER
        mActivity = activity
        mTag = key
        mNewStyle = newStyle
        mIsReverse = isReverse
    }

    constructor(
        activity: ThemeEditerActivity,
        newStyle: Boolean, extra: Ref.IntRef, isReverse: Boolean
    ) {
        mContext = ActivityTaskContext.ACTIVITY_TASK_LOCKSCREEN
        mActivity = activity
        mTag = extra
        mNewStyle = newStyle
        mIsReverse = isReverse
    }

    override fun run() {
        when (mContext) {
            ActivityTaskContext.ACTIVITY_TASK_WALLPAPER -> {
                val mWallpaperActivity = mActivity as SettingEntranceActivity
                val runnableTag = mTag as String?
                if (mWallpaperActivity.entrancePresenter != null) {
                    ThreadManager.getInstance().postRunnableToWorkThread(
                        WallpaperUpdateTask(
                            0, mWallpaperActivity, mNewStyle, mIsReverse
                        )
                    )
                }
                // The key is removed even when no update task was posted; a null key skips the
                // removal.
                if (runnableTag != null) {
                    mWallpaperActivity.pendingWallpaperRunnables.remove(runnableTag)
                }
            }
            ActivityTaskContext.ACTIVITY_TASK_LOCKSCREEN -> {
                val mLockScreenActivity = mActivity as ThemeEditerActivity
                // The IntRef's element is read when run executes, so changes made after the task
                // was created are used.
                val ref = mTag as Ref.IntRef?
                mLockScreenActivity.doAnimation(
                    mNewStyle,
                    ref!!.element,
                    0,
                    mIsReverse
                )
            }
        }
    }
}
