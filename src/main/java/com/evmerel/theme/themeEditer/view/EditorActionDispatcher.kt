/*
 * Runs one of several small actions on each call, chosen by the integer kind, with the two
 * captured arguments as the state that action works on. Kind 1 stores incoming text into a Compose
 * state and clears a status state. Kind 4 records the latest point and collects distinct points.
 * Kind 5 copies an image given by a URI to the clipboard, then schedules a task on the main
 * thread. FunctionObserver wraps this class so that LiveData changes feed straight into invoke.
 */
package com.evmerel.theme.themeEditer.view

import android.content.Context
import android.graphics.Point
import android.net.Uri

import androidx.compose.runtime.MutableState

import com.evmerel.theme.vipexchange.ui.ExchangeStatus

import app.log.LogUtils
import app.render4.CopyTextTask
import app.render4.SegmentResultProcessor
import app.threading.VWorkerManager
import app.util2.LiveTextUtils2

class EditorActionDispatcher(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            1 -> {
                val textValue = firstArg as MutableState<String>
                val statusValue = secondArg as MutableState<ExchangeStatus>
                val text = value as String
                textValue.value = text
                // New text clears any earlier status, and the check skips the write when the
                // status is already NONE.
                if (statusValue.value != ExchangeStatus.NONE) {
                    statusValue.value = ExchangeStatus.NONE
                }
                Unit
            }
            4 -> {
                val lastPoint = firstArg as kotlin.jvm.internal.Ref.ObjectRef<Point>
                val points = secondArg as java.util.ArrayList<Point>
                val point = value as Point
                lastPoint.element = point
                // Returns true when the point is new and was added, or null when an equal point
                // (same x and y) is already listed; lastPoint is updated in both cases.
                if (!points.contains(point)) points.add(point) else null
            }
            5 -> {
                val take = firstArg as SegmentResultProcessor
                val context = secondArg as Context
                val uri = value as Uri?
                if (uri != null) {
                    try {
                        val uriString = uri.toString()
                        LiveTextUtils2.copyImageToClipboard(uriString, uri, context)
                    } catch (e: Exception) {
                        LogUtils.logException("insertMediaStore ：e = ", e, "InteractionUtils")
                    }
                    // Runs even when the clipboard copy threw, because the catch only logs.
                    VWorkerManager.runOnMainThread(CopyTextTask(take, context))
                }
                null
            }
            // Every kind not matched above does nothing.
            else -> null
        }
}
