/*
 * Shared base for crop presenters: it holds the page state (selected screen range, view light
 * state, fold tab colour, source flags, bundle) and owns a main-thread coroutine scope that lives
 * until onDestroy cancels it. Subclasses supply intent handling, the resource category, edit data
 * and the apply steps through the abstract members. toCreateNewEdit is the shared path into the
 * editor, and it depends on the subclass hooks being ready when it runs.
 */
package com.evmerel.theme.crop.presenter

import com.evmerel.theme.utils.ResListUtils
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.util.AppUtils
import com.android.gallery3d.colorspace.BitmapColorHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext

abstract class BaseCropPresenter(var mActivityRef: WeakReference<Activity>?) : CoroutineScope {

    companion object {
        const val PARAM_KEY_WITCH_SCREEN = "screenRange"

        internal const val OUT_SCREEN_POSITION = 1
        internal const val INNER_SCREEN_POSITION = 0

        private const val KEY_SELECT_SCREEN = "KEY_SELECT_SCREEN"

        internal const val INVOLVED_SCREEN_POSITION = -1

        internal const val RESULT_SUCCESS = 0

        const val IMAGE_MIME_TYPE = "mimeType"
    }

    var mCallback: CropView? = null

    /*
     * 全,主,辅 三种屏幕范围选择 0:主屏，1：辅屏，-1:全屏
     */
    var mSelectedScreen = INVOLVED_SCREEN_POSITION

    var mIsFromSetting = false
    var mFrom = 0
    var mPFrom = 0

    var mBitmapColorHelper: BitmapColorHelper? = null

    var mBundle: Bundle? = null

    var bindWallpaperApply: Boolean? = null

    var mOperation = 1

    // Whether the page's controls are drawn light over the picture.
    var mViewLightState = true

    // ThemeConstants.ColorLightState of the fold screen switcher tab.
    var mFoldTabColorState = 0

    /**
     * The getter fills an empty value with the current time in milliseconds, so every read returns
     * an id. Once the field is cleared to "", the next read produces a fresh id.
     */
    var resId = ""
        get() {
            if (TextUtils.isEmpty(field)) {
                field = System.currentTimeMillis().toString()
            }
            return field
        }

    /**
     * The Job ties every coroutine launched from this presenter to one lifetime.
     * Dispatchers.Main.immediate runs them on the main thread and skips the redispatch when the
     * caller is already on it.
     */
    override val coroutineContext: CoroutineContext =
        Job() + Dispatchers.Main.immediate

    open fun restoreInstanceState(savedInstanceState: Bundle) {
        // Without a saved value, the selection falls back to the whole screen range (-1).
        mSelectedScreen = savedInstanceState.getInt(KEY_SELECT_SCREEN, INVOLVED_SCREEN_POSITION)
    }

    open fun saveInstanceState(outState: Bundle) {
        outState.putInt(KEY_SELECT_SCREEN, mSelectedScreen)
    }

    abstract fun setIntentExtra(intent: Intent)
    abstract fun getIntentData(intent: Intent?): Int

    abstract fun getLogTag(): String

    abstract fun applyCropImage(type: Int, mOperatorResourceType: Int)

    abstract fun getResourceCategory(): Int
    abstract fun getWallpaperInfoForNewEdit(): String

    abstract fun prepareEditData()

    fun toCreateNewEdit(exit: Boolean = true) {
        // prepareEditData runs first, so the category and wallpaper info read in the next call
        // reflect the prepared data.
        prepareEditData()

        // Reading resId here creates an id if it is empty. A collected activity reference is
        // passed on as null.
        ResListUtils.gotoEditerActivity(
            mActivityRef?.get(), 3,
            getResourceCategory(), getWallpaperInfoForNewEdit(),
            8, resId, 0
        )
        // Clearing resId means the next edit, or another read, gets a new timestamp id instead of
        // reusing this one.
        resId = ""
        // Passing exit = false leaves the loading dialog up for the caller to dismiss.
        if (exit) {
            mCallback?.dismissLoadingDialog()
        }
    }

    abstract fun startCropApply()

    open fun startCropApply(hasLWOpend: Boolean) {

    }

    abstract fun doApply()

    open fun reportAbnormal(toastType: String, subToastType: String) {

    }

    open fun onDestroy() {
        // Cancelling the Job stops running coroutines, and anything launched afterwards is
        // cancelled at once. Clearing mCallback drops the view reference.
        coroutineContext.cancel()
        mCallback = null
    }

    open fun setViewLightState(isLight: Boolean) {
        mViewLightState = isLight
    }

    open fun setFoldTabColorState(state: Int) {
        mFoldTabColorState = state
    }

    open fun setSelectedScreen(selectedScreen: Int) {
        mSelectedScreen = selectedScreen
    }

}
