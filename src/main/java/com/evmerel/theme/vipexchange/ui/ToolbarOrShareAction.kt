/*
 * Works as a single function-typed callback with two behaviors chosen by the private constructor's
 * mode. Mode 0, from the title constructor, builds a VToolbar for the Context passed in, with a
 * back button that calls onBack. Mode 1, from the task constructor, takes a content Uri and opens
 * the system share chooser for it as an image. After the share attempt, whether it worked or
 * threw, it posts a ViewTaskRunnable for the SaveBitmapTask to the main thread. The meaning of
 * input, action and the invoke argument depends entirely on the mode.
 */
package com.evmerel.theme.vipexchange.ui

import android.app.PendingIntent
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.callback.ActionCallback
import app.log.LogUtils
import app.render4.SaveBitmapTask
import app.render4.ViewTaskRunnable
import app.threading.VWorkerManager
import logging.ExceptionLogger
import com.evmerel.theme.R
import com.evmerel.theme.ThemeClickListener
import com.torviria.widget.toolbar.VToolbar
import com.vivo.livetextsdk.widget.ShareBradcastReceiver
import java.io.File

// mode 0: builds the VToolbar with a back button
// mode 1: shares the saved picture through the system chooser
class ToolbarOrShareAction private constructor(
    private val mode: Int,
    private val context: Context,
    private val input: Any?,
    private val action: Any?
) : (Any?) -> Any? {
    /**
     * Mode 0: input holds the toolbar title and action holds the back callback.
     */
    constructor(title: String, context: Context, onBack: () -> Unit) : this(0, context, title, onBack)
    /**
     * Mode 1: input holds the save task and action holds the saved file.
     */
    constructor(task: SaveBitmapTask, file: File, context: Context) : this(1, context, task, file)

    /**
     * The argument must be a Context in mode 0 and a Uri in mode 1. A mismatched type throws a
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> {
            val title = input as String
            val onBack = action as () -> Unit
            val ctx = p1 as Context
            VToolbar(ctx).apply {
                showInCenter(false)
                setTitle(title)
                setNavigationIcon(3909)
                // The content description is read from the constructor's context, not from the
                // Context passed to invoke.
                setNavigationContentDescription(this@ToolbarOrShareAction.context.getString(R.string.back_text))
                setNavigationOnClickListener(ThemeClickListener(24, ActionCallback { onBack() }))
                setUseVToolbarOSBackground(false)
                setVToolbarFitSystemBarHeight(true)
                setFitSystemHeightByWindowInsets(true)
            }
        }
        else -> {
            val task = input as SaveBitmapTask
            val file = action as File
            val uri = p1 as Uri
            // The file's name becomes the chooser title.
            val title = file.name
            try {
                LogUtils.debug("InteractionUtils", "shareOnePicWithPermissionForSysShare uri = $uri")
                val intent = Intent().apply {
                    setAction("android.intent.action.SEND")
                    putExtra("android.intent.extra.STREAM", uri)
                    type = "image/*"
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // Putting the Uri in clipData as well as in the stream extra lets the
                    // read-permission grant flag apply to it for the receiving app.
                    clipData = ClipData.newRawUri("", uri)
                }
                // NEW_TASK is needed when the stored context is not an Activity.
                intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
                // From Android 12 a PendingIntent must declare its mutability. It is marked
                // mutable so the system can add the chosen target to the broadcast.
                val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                else PendingIntent.FLAG_UPDATE_CURRENT
                // This chooser overload sends the IntentSender, a broadcast to
                // ShareBradcastReceiver, when the user picks a target.
                val chooser = Intent.createChooser(intent, title,
                    PendingIntent.getBroadcast(context, 0,
                        Intent(context, ShareBradcastReceiver::class.java), flag or PendingIntent.FLAG_UPDATE_CURRENT)
                        .getIntentSender())
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(chooser)
            } catch (e: Exception) {
                // Failures are logged and swallowed, so the main-thread post below still runs.
                ExceptionLogger.logException("shareOnePicWithPermissionForSysShare = ", e, "InteractionUtils")
            }
            // This runs after every share attempt, successful or not.
            VWorkerManager.runOnMainThread(ViewTaskRunnable(0, task))
            null
        }
    }
}
