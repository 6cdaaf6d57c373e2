/*
 * Describes one message passed inside the theme editor. It carries a string id, usually one of the
 * MessageIds constants, a JSON body of key-value pairs and a receiver array.
 */
package com.evmerel.theme.themeEditer.bean.msg

import org.json.JSONObject

open class MessageBean {
    val TAG = "MessageBean"

    companion object MessageIds {

        const val MSG_ID_GET_CROP_RECT: String = "getCropRect"
        const val MSG_ID_DESKTOP_BLUR = "doBlurStatusChanged"
        const val MSG_ID_DESK_WALLPAPER_ALONG_UNLOCK =
            "doFollowStateChanged"
        const val MSG_ID_UNLOCK_DEPTH = "doDeepButtonChanged"
        const val MSG_ID_IS_DATA_CHANGED = "isDataChanged"
        const val MSG_ID_UNLOCK_WALLPAPER_CHANGED =
            "msg_unlock_wallpaper_changed"
        const val MSG_ID_ACTIVITY_TITLE_BUTTON_CLICK = "editThemeTitleClick"
    }

    /**
     * 消息ID
     */
    open var msgId: String = ""

    /**
     * 消息体
     */
    open var msgBody = JSONObject()

    /**
     * 消息接收者
     */
    open var receiver: Array<Int?> = Array(3) { -1 }

    /**
     * Puts the pair into msgBody, replacing any earlier value under the same key, and returns this
     * so several calls can be chained.
     */
    fun addMsg(key: String, value: Any): MessageBean {
        msgBody.put(key, value)
        return this
    }

}
