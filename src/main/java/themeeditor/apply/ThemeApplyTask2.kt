/*
 * Reacts to the live wallpaper check. When it reports installed, this shows a non-cancelable
 * progress dialog over the given subtasks, then runs a DispatchingRunnable on a work thread with
 * the context, listener, theme map and received item map. When not installed, nothing is shown or
 * started.
 */
package themeeditor.apply

import android.content.Context
import app.anim.config.ThemeEditerParams
import com.evmerel.theme.DispatchingRunnable
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.widget.taskprogressbar.bean.SubTaskInfo
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.utils.TaskDialogManager
import com.evmerel.theme.utils.ThemeUtils

internal class ThemeApplyTask2(
    private val context: Context,
    private val themeItems: List<SubTaskInfo>?,
    private val listener: ThemeEditerParams,
    private val themeMap: HashMap<PreviewType, ApplyDataProvider>?
) : ApplyCallback2 {
    
    override fun checkLiveWallpaperInstalled(installed: Boolean, map: HashMap<String, ThemeItem>?) {
        if (!installed) return
        
        // Only the button text and canCancel are passed; the others use their defaults.
        TaskDialogManager.showProgressDialog(
            context,
            themeItems,
            context.getString(R.string.applying),
            canCancel = false
        )
        
        // The dialog is shown before the work is queued; the 5 is passed to DispatchingRunnable
        // unchanged.
        ThemeUtils.runOnWorkThread(
            DispatchingRunnable(
                context,
                listener,
                themeMap,
                map,
                5
            )
        )
    }
}
