/*
 * Handles the chooser result broadcast and reports share analytics for the chosen app. It acts
 * only when the intent carries EXTRA_CHOSEN_COMPONENT, and builds a TextPoint from the point type,
 * target activity, package and trace id. When cutoutShareEnabled is set, it also sends a
 * ClickPoint with the same data and then clears the flag.
 */
package com.vivo.livetextsdk.widget

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.vivo.livetextsdk.point.PointReporter
import app.quaritro.ClickPoint
import app.quaritro.TextPoint

open class ShareBradcastReceiver : BroadcastReceiver() {
    final override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent throws here.
        val componentName = intent!!.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
        if (componentName != null) {
            PointReporter.run {
                // the lateinit points are created on first use
                if (runCatching { pointShareButtonImpl }.isFailure) {
                    pointShareButtonImpl = TextPoint(3)
                }
                pointShareButtonImpl.apply {
                    // Clearing the params keeps values from an earlier share out of this report.
                    params.clear()
                    putParam("type", pointBean.pointType)
                    putParam("share_app_activity", componentName.className)
                    putParam("share_app_name", componentName.packageName)
                    putParam("trace_id", pointBean.traceId)
                }.also {
                    if (cutoutShareEnabled) {
                        if (runCatching { pointCutoutShareClick }.isFailure) {
                            pointCutoutShareClick = ClickPoint(4)
                        }
                        pointCutoutShareClick.apply {
                            params.clear()
                            putParam("trace_id", pointBean.traceId)
                            putParam("type", pointBean.pointType)
                            putParam("share_app_activity", componentName.className)
                            putParam("share_app_name", componentName.packageName)
                        }.report()
                        // Clearing the flag makes one cutout click report per time it is enabled.
                        cutoutShareEnabled = false
                    }
                }.report()
            }
        }
    }
}
