/*
 * Starts the raster preview along two routes. First it goes through the picture bridge with editer
 * interface 103. Then it sends a msg_startPreviewRaster call carrying the type as JSON to editer
 * callback 101, only if that callback is present.
 */
package com.evmerel.theme.themeEditer.utils

import android.content.Context
import org.json.JSONObject

object EditorPreviewSender {

    fun startPreviewRaster(context: Context, type: Int) {
        val interfaces = ProcessCommunicationManager.getInstance(context).editerInterfaces
        val editerInterfaceZoom = interfaces[103]
        PictureBridge.startPreviewRaster(editerInterfaceZoom, type)

        val callbacks = ProcessCommunicationManager.getInstance(context).editerCallbacks
        val extra = JSONObject()
        extra.put("type", type)
        callbacks[101]?.apply {
            callMethod(101, "msg_startPreviewRaster", extra.toString(), null)
        }
    }
}
