package app.editor

import android.net.Uri
import android.os.RemoteCallbackList
import android.os.RemoteException
import android.text.TextUtils
import app.anim.config.EditerThemeStub
import app.anim.config.ThemeEditerCallBack
import app.anim.config.ThemeEditerLoaderConfig
import app.eventbus.EventBusHelper
import app.format.TextHelper
import app.wallpaper2.AodLayerManager
import com.evmerel.theme.apply.WallpaperWaitRunnable
import com.evmerel.theme.themeEditer.eventBusBean.AodFollowUnlockEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.AodOpenStateEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.AodScreenChangeEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.AodTypeEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.CustomContentChangeEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.CustomTextChangeEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.EditerThemeIconEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.EditerThemeTimeEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.FollowUnlockEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.LifecycleEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.TextDepthLayoutEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.TextStyleChangeMessage
import com.evmerel.theme.themeEditer.eventBusBean.ThemeChangeCollocationEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.TimeColorEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.UnlockChangeAodFollowEventMessage
import com.evmerel.theme.themeEditer.utils.MessageCache
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.ThemeUtils
import com.google.gson.JsonObject
import org.json.JSONObject
import wallpaper2.MiscHelpers

/**
 * Instances hold no state apart from the callback list; the state they share with other code lives
 * in MessageCache, SharedPrefUtils, AodLayerManager and ThemeEditerLoaderConfig.
 */
class ThemeEditerBinder : EditerThemeStub() {
    private val TAG = "ThemeEditerBinder"
    /**
     * Registered client callbacks, each stored with its category as the RemoteCallbackList cookie;
     * the forwarders below read that cookie back to choose a receiver, and unRegisterCallBack
     * removes entries by callback.
     */
    private val callbacks = RemoteCallbackList<ThemeEditerCallBack>()

    companion object {
        // Lower bound for categories: registerCallBack and unRegisterCallBack reject any category
        // at or below this value, so stored cookies are always positive.
        const val DEFAULT_CATEGORY = 0
    }

    /**
     * Routes by exact method name; a null or unknown name does nothing. Each branch parses json on
     * its own, and nothing here catches a parse failure, so malformed JSON throws JSONException
     * back to the caller.
     */
    override fun callMethod(method: String?, json: String?) {
        LogUtils.d(TAG, "callMethod: $method msg: $json")
        when (method) {
            "doAodEnableChanged" -> {
                // optInt and optString fall back to 0 and an empty string when a key is missing,
                // so {"state":1} posts state 1 with an empty msg.
                val obj = JSONObject(json)
                val state = obj.optInt("state");
                val msg = obj.optString("msg");
                EventBusHelper.getDefault().post(AodOpenStateEventMessage().apply {
                    this.state = state
                    this.msg = msg
                })
            }
            "doAodTypeChanged" -> {
                val obj = JSONObject(json)
                val aodType = obj.optInt("aod_type");
                // The runnable is built here with the parsed type and a fixed second argument of
                // 1, then queued on the UI thread; a missing aod_type key yields 0.
                ThemeUtils.runOnUiThread(
                    WallpaperWaitRunnable(aodType, 1)
                )
            }
            "aodImageParams" -> {
                // The block runs only when MiscHelpers.logAndCheckEmpty returns false for this
                // json.
                if (!MiscHelpers.logAndCheckEmpty("aodImageParams: ", json, TAG, json)) {
                    val obj = JSONObject(json);
                    val themeSubType = obj.optInt("themeSubType", 0);//8001
                    val imageWidth = obj.optInt("imageWidth", 0);
                    val imageHeight = obj.optInt("imageHeight", 0);
                    val marginTop = obj.optInt("marginTop", 0);
                    // All four checks must pass. For example,
                    // {"themeSubType":8001,"imageWidth":300,"imageHeight":120,"marginTop":0} is
                    // saved and applied, while marginTop -1 or imageWidth 0 leaves both the
                    // preference and the layer untouched.
                    if (themeSubType == 8001 && imageWidth > 0 && imageHeight > 0 && marginTop >= 0) {
                        // The whole raw JSON string is stored rather than the three parsed
                        // numbers, and only then are those numbers handed to the layer manager.
                        SharedPrefUtils.putStringSPValue("text_depth_aod_image", json)
                        AodLayerManager.setTextDepthAodLayoutParam(imageWidth, imageHeight, marginTop)
                        LogUtils.d(TAG, "save aodImageParams:$json")
                    }
                }
            }
            "doAodIconChanged" -> {
                val obj = JSONObject(json);
                val followType = obj.optString("followType");
                val screenRange = obj.optInt("screenRange");
                val iconPath = obj.optString("iconPath");
                // A missing iconPath reads back as an empty string, so no event is posted. A
                // missing screenRange still posts, with the value 0.
                if (!TextUtils.isEmpty(iconPath)) {
                    EventBusHelper.getDefault().post(AodFollowUnlockEventMessage().apply {
                        this.followType = followType
                        this.screenRange = screenRange
                        this.iconPath = Uri.parse(iconPath)
                    })
                }
            }
        }
    }

    /**
     * Sends {"aod_type":n} as onResponse("doAodTypeChanged", …) to the first callback whose
     * category is 100; with n = 2 the payload is {"aod_type":2}. Unlike the text forwarders, it
     * leaves MessageCache alone.
     */
    fun doAodTypeChanged(message: AodTypeEventMessage?) {
        if (message == null) {
            return
        }
        try {
            // The count is read fresh on each call, so a callback registered a moment ago is
            // included and the loop bound matches the list at that moment.
            val callBackCount = callbacks.registeredCallbackCount
            LogUtils.d(TAG, "doAodTypeChanged message.aod_type: ${message.aodType}")
            for (index in 0 until callBackCount) {
                // The cookie is the Integer passed to register in registerCallBack. The return
                // after the first match means a second category-100 callback never receives this
                // event.
                if ((callbacks.getRegisteredCallbackCookie(index) as Int).toInt() == 100) {
                    val proxy: ThemeEditerCallBack? = callbacks.getRegisteredCallbackItem(index)
                    val eventJsonObject = JsonObject().apply {
                        addProperty("aod_type", message.aodType)
                    }
                    proxy?.onResponse(
                        "doAodTypeChanged",
                        eventJsonObject.toString()
                    )
                    return
                }
            }
        } catch (e: Exception) {
            // This also catches a RemoteException from a client whose process has gone away and
            // any ClassCastException from the cookie cast; both are only logged.
            LogUtils.e(TAG, "doAodTypeChanged exception, message is ${e.message}")
        }
    }

    /**
     * Forwards the raw content string under "msg_cur_custom_text". The cache entry under the same
     * key is removed only after a delivery, so if no category-100 callback exists the entry stays
     * for registerCallBack to replay later.
     */
    fun doCustomContentChanged(message: CustomContentChangeEventMessage?) {
        if (message == null) {
            return
        }
        try {
            val callBackCount = callbacks.registeredCallbackCount
            LogUtils.d(
                TAG,
                "doCustomContentChanged message.customContentChangeInfo: ${message.customContentChangeInfo}"
            )
            for (index in 0 until callBackCount) {
                if ((callbacks.getRegisteredCallbackCookie(index) as Int).toInt() == 100) {
                    val proxy: ThemeEditerCallBack? = callbacks.getRegisteredCallbackItem(index)
                    proxy?.onResponse(
                        "msg_cur_custom_text",
                        message.customContentChangeInfo
                    )
                    // Removal comes after onResponse. If the remote call throws, control jumps to
                    // the catch and the cached message survives for the next registration.
                    MessageCache.removeMessage("msg_cur_custom_text")
                    return
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "doCustomContentChanged exception, message is ${e.message}")
        }
    }

    /**
     * Uses the same first-category-100 delivery and clear-after-send rule, with the key
     * "msg_customTextChange".
     */
    fun doCustomTextChanged(message: CustomTextChangeEventMessage?) {
        if (message == null) {
            return
        }
        try {
            val callBackCount = callbacks.registeredCallbackCount
            LogUtils.d(
                TAG,
                "doCustomTextChanged message.customTextChangeInfo: ${message.customTextChangeInfo}"
            )
            for (index in 0 until callBackCount) {
                if ((callbacks.getRegisteredCallbackCookie(index) as Int).toInt() == 100) {
                    val proxy: ThemeEditerCallBack? = callbacks.getRegisteredCallbackItem(index)
                    proxy?.onResponse("msg_customTextChange", message.customTextChangeInfo)
                    MessageCache.removeMessage("msg_customTextChange")
                    return
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "doCustomTextChanged exception, message is ${e.message}")
        }
    }

    /**
     * Uses the same first-category-100 delivery and clear-after-send rule, with the key
     * "msg_textdepth_layout_change".
     */
    fun doTextDepthLayoutChanged(message: TextDepthLayoutEventMessage?) {
        if (message == null) {
            return
        }
        try {
            val callBackCount = callbacks.registeredCallbackCount
            LogUtils.d(
                TAG,
                "doTextDepthLayoutChanged message.textDepthLayoutInfo: ${message.textDepthLayoutInfo}"
            )
            for (index in 0 until callBackCount) {
                if ((callbacks.getRegisteredCallbackCookie(index) as Int).toInt() == 100) {
                    val proxy: ThemeEditerCallBack? = callbacks.getRegisteredCallbackItem(index)
                    proxy?.onResponse("msg_textdepth_layout_change", message.textDepthLayoutInfo)
                    MessageCache.removeMessage("msg_textdepth_layout_change")
                    return
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "doTextDepthLayoutChanged exception, message is ${e.message}")
        }
    }


    /**
     * Uses the same first-category-100 delivery and clear-after-send rule, with the key
     * "msg_onTextStyleChange".
     */
    fun doTextStyleChanged(message: TextStyleChangeMessage?) {
        if (message == null) {
            return
        }
        try {
            val callBackCount = callbacks.registeredCallbackCount
            LogUtils.d(
                TAG,
                "doTextStyleChanged message.textStyleChangeInfo: ${message.textStyleChangeInfo}"
            )
            for (index in 0 until callBackCount) {
                if ((callbacks.getRegisteredCallbackCookie(index) as Int).toInt() == 100) {
                    val proxy: ThemeEditerCallBack? = callbacks.getRegisteredCallbackItem(index)
                    proxy?.onResponse("msg_onTextStyleChange", message.textStyleChangeInfo)
                    MessageCache.removeMessage("msg_onTextStyleChange")
                    return
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "doTextStyleChanged exception, message is ${e.message}")
        }
    }

    /**
     * The string template sends selectThemeType as text, so a type of 3 goes out as the payload
     * "3". No cache entry is involved.
     */
    fun onChangeCollocation(message: ThemeChangeCollocationEventMessage?) {
        if (message == null) {
            return
        }
        try {
            val callBackCount = callbacks.registeredCallbackCount
            LogUtils.d(TAG, "onChangeCollocation")
            for (index in 0 until callBackCount) {
                if ((callbacks.getRegisteredCallbackCookie(index) as Int).toInt() == 100) {
                    val proxy = callbacks.getRegisteredCallbackItem(index)
                    proxy.onResponse("onChangeCollocation", "${message.selectThemeType}")
                    return
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "onChangeCollocation exception:${e.message}")
        }
    }

    fun onFollowUnlockChanged(message: FollowUnlockEventMessage?) {
        if (message == null) {
            return
        }
        try {
            val callBackCount = callbacks.registeredCallbackCount
            LogUtils.d(TAG, "onFollowUnlockChanged message.isAODFollow: ${message.isAODFollow}")
            for (index in 0 until callBackCount) {
                if ((callbacks.getRegisteredCallbackCookie(index) as Int).toInt() == 100) {
                    val proxy = callbacks.getRegisteredCallbackItem(index)
                    // If isAODFollow is null, the !! throws a NullPointerException inside the try;
                    // it is logged and nothing is delivered.
                    proxy.doFollowUnlockChanged(message.isAODFollow!!)
                    return
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "onFollowUnlockChanged exception, message is ${e.message}")
        }
    }

    /**
     * This is the only forwarder that reaches every registered callback whatever its category, by
     * iterating a broadcast snapshot instead of matching cookies.
     */
    fun onHandleIconColorChanged(message: EditerThemeIconEventMessage?) {
        if (message == null) {
            return
        }
        if (TextUtils.isEmpty(message.iconInfo)) {
            return
        }
        try {
            // beginBroadcast returns the size of a snapshot that getBroadcastItem indexes into;
            // RemoteCallbackList requires a finishBroadcast before the next beginBroadcast.
            val callBackCount = callbacks.beginBroadcast()
            LogUtils.d(TAG, "onHandleIconColorChanged timeStyleInfo: ${message.iconInfo}")
            for (index in 0 until callBackCount) {
                val proxy = callbacks.getBroadcastItem(index)
                proxy.doIconColorChanged(message.iconInfo)
            }
            callbacks.finishBroadcast()
        } catch (e: Exception) {
            LogUtils.e(TAG, "onHandleTimeStatusChanged exception, message is ${e.message}")
        }
    }

    //修改时间颜色
    fun onHandleTimeStatusChanged(message: EditerThemeTimeEventMessage?) {
        if (message == null) {
            return
        }
        // TextUtils.isEmpty is true for both null and "", so either one ends the call before any
        // callback is touched.
        if (TextUtils.isEmpty(message.timeStyleInfo)) {
            return
        }
        try {
            val callBackCount = callbacks.registeredCallbackCount
            LogUtils.d(TAG, "onHandleTimeStatusChanged timeStyleInfo: ${message.timeStyleInfo}")
            for (index in 0 until callBackCount) {
                if ((callbacks.getRegisteredCallbackCookie(index) as Int).toInt() == 100) {
                    val proxy: ThemeEditerCallBack? = callbacks.getRegisteredCallbackItem(index)
                    proxy?.doTimestyleChanged(message.timeStyleInfo)
                    // The key cleared here is "onKeyguardElementStyleChanged", not the method
                    // name; registerCallBack reads that same key when it looks for an
                    // EditerThemeTimeEventMessage to replay.
                    MessageCache
                        .removeMessage("onKeyguardElementStyleChanged")

                    return
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "onHandleTimeStatusChanged exception, message is ${e.message}")
        }
    }


    /**
     * Translates a fragment lifecycle event into the matching callback call for the first callback
     * whose category equals the message's fragmentCategory, rather than the fixed 100.
     */
    fun onLifecycleEventMessage(message: LifecycleEventMessage?) {
        if (message == null) {
            return
        }
        // The !! sits outside the try, so a null fragmentCategory throws a NullPointerException
        // out to the caller instead of being logged.
        val category = message.fragmentCategory!!
        try {
            val callBackCount = callbacks.registeredCallbackCount
            LogUtils.d(
                TAG, "onLifecycleEventMessage count  " + callBackCount
                        + " category" + category + ",LifecycleEvent=" + message.lifecycleEvent
            )
            for (index in 0 until callBackCount) {
                if ((callbacks.getRegisteredCallbackCookie(index) as Int).toInt() == category) {
                    val proxy: ThemeEditerCallBack? =
                        callbacks.getRegisteredCallbackItem(index)
                    if (proxy != null) {
                        // onPause maps to onStop, onDestroy to onDestory, and onResume to
                        // onResume. Any other event sends nothing, yet the method still returns
                        // after the first category match.
                        if (LifecycleEventMessage.FragmentLifecycle.onPause == message.lifecycleEvent) {
                            proxy.onStop()
                        } else if (LifecycleEventMessage.FragmentLifecycle.onDestroy == message.lifecycleEvent) {
                            proxy.onDestory()
                        } else if (LifecycleEventMessage.FragmentLifecycle.onResume == message.lifecycleEvent) {
                            proxy.onResume()
                        }
                    }
                    return
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "onLifecycleEventMessage exception, message is ${e.message}")
        }
    }

    /**
     * Sends the render size as JSON; 1080 by 2400 becomes {"renderWidth":1080,"renderHeight":2400}
     * under "onScreenChange".
     */
    fun onScreenChange(message: AodScreenChangeEventMessage?) {
        if (message == null) {
            return
        }
        try {
            LogUtils.d(TAG, "onScreenChange: renderWidth = ${message.renderWidth}, renderHeight = ${message.renderHeight}")
            val callBackCount = callbacks.registeredCallbackCount
            for (index in 0 until callBackCount) {
                if ((callbacks.getRegisteredCallbackCookie(index) as Int).toInt() == 100) {
                    val proxy: ThemeEditerCallBack? = callbacks.getRegisteredCallbackItem(index)
                    val eventJsonObject = JsonObject().apply {
                        addProperty("renderWidth", message.renderWidth)
                        addProperty("renderHeight", message.renderHeight)
                    }
                    LogUtils.d(TAG, "onScreenChange jsonObject: $eventJsonObject")
                    proxy?.onResponse(
                        "onScreenChange", eventJsonObject.toString()
                    )
                    return
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "onScreenChange exception, message is ${e.message}")
        }
    }

    fun onTimeColorMessage(message: TimeColorEventMessage?) {
        if (message == null) {
            return
        }
        // Both a null and an empty timeColorInfo stop the call, so an empty payload is never
        // forwarded and any cached entry stays in place.
        if (message.timeColorInfo == null || message.timeColorInfo!!.isEmpty()) {
            return
        }
        try {
            val callBackCount = callbacks.registeredCallbackCount
            LogUtils.d(TAG, "onTimeColorMessage timeColorInfo: ${message.timeColorInfo}")
            for (index in 0 until callBackCount) {
                if ((callbacks.getRegisteredCallbackCookie(index) as Int).toInt() == 100) {
                    val proxy: ThemeEditerCallBack? = callbacks.getRegisteredCallbackItem(index)
                    proxy?.onResponse(
                        "onTimeColorChangedToAod",
                        message.timeColorInfo
                    )
                    // Clearing "onTimeColorChangedToAod" after delivery stops registerCallBack,
                    // which checks this key first, from sending the same colour again.
                    MessageCache.removeMessage("onTimeColorChangedToAod")
                    return
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "onUnlockChangeAodFollowEventMessage exception, message is ${e.message}")
        }
    }

    /**
     * Wraps aodInfo together with an editType in JSON and sends it under "doWallpaperChanged" to
     * the first category-100 callback. No MessageCache key is cleared.
     */
    fun onUnlockChangeAodFollowEventMessage(message: UnlockChangeAodFollowEventMessage?) {
        if (message == null) {
            return
        }
        if (message.aodInfo == null || message.aodInfo!!.isEmpty()) {
            return
        }
        try {
            LogUtils.d(TAG, "onUnlockChangeAodFollowEventMessage aodInfo: ${message.aodInfo}")
            val callBackCount = callbacks.registeredCallbackCount
            for (index in 0 until callBackCount) {
                if ((callbacks.getRegisteredCallbackCookie(index) as Int).toInt() == 100) {
                    val proxy: ThemeEditerCallBack? = callbacks.getRegisteredCallbackItem(index)
                    val eventJsonObject = JsonObject().apply {
                        addProperty("aodInfo", message.aodInfo)
                        // editType is 4 when the current edit item is a ZalviDor template, and 0
                        // otherwise, including when params, editThemeItem or editItemInfo are
                        // null. For example, the output is {"aodInfo":"<info>","editType":4}.
                        var geditType = 0
                        val params = ThemeEditerLoaderConfig.params
                        if (params != null) {
                            val editThemeItem = params.editThemeItem
                            if (editThemeItem != null) {
                                val editItemInfo = editThemeItem.editItemInfo
                                if (editItemInfo != null && editItemInfo.isZalviDorTemplate()) {
                                    geditType = 4
                                }
                            }
                        }
                        addProperty("editType", geditType)
                    }
                    LogUtils.d(TAG, "onUnlockChangeAodFollowEventMessage jsonObject: $eventJsonObject")
                    proxy?.onResponse(
                        "doWallpaperChanged", eventJsonObject.toString()
                    )
                    return
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "onUnlockChangeAodFollowEventMessage exception, message is ${e.message}")
        }
    }

    /**
     * Registers the callback under its category, then replays cached editor state. Each replay
     * goes through the matching forwarder, so it reaches the first category-100 callback, which
     * may be one registered earlier rather than the new one, and its key is cleared once sent.
     */
    @Throws(RemoteException::class)
    override fun registerCallBack(category: Int, callback: ThemeEditerCallBack) {
        val msg = "registerCallBack() "
        LogUtils.d(TAG, msg + category)
        // A category of 0 or below is rejected with RemoteException before anything is stored; for
        // example 0 throws, while 100 is accepted.
        if (category <= DEFAULT_CATEGORY) {
            throw RemoteException("category or callback is null when register")
        }
        LogUtils.d(TAG, "registerCallBack category $category")
        // The category becomes the cookie that the forwarders compare, either against 100 or
        // against a lifecycle message's fragmentCategory.
        callbacks.register(callback, category)

        // 向新注册的回调重发缓存的消息
        val messageCache = MessageCache
        LogUtils.d(TAG, "sendCacheMessage messageSize : ${messageCache.getMessageHashMap().size}")
        // Replay happens only if the cache holds at least one entry; otherwise registration ends
        // here.
        if (messageCache.getMessageHashMap().isNotEmpty()) {
            val message = messageCache.getMessage("onTimeColorChangedToAod")
            // The is checks skip both a missing entry and one of an unexpected type. Replay order
            // is time colour, element style, text-depth layout, text style, custom text, then
            // custom content.
            if (message is TimeColorEventMessage) {
                LogUtils.d(TAG, "post TIME_COLOR_CHANGED_TO_AOD_KEY when onCreate")
                onTimeColorMessage(message)
            }
            val elementChangeMessage = messageCache.getMessage("onKeyguardElementStyleChanged")
            if (elementChangeMessage is EditerThemeTimeEventMessage) {
                LogUtils.d(TAG, "post KEYGUARD_ELEMENT_STYLE_CHANGED_KEY when onCreate")
                onHandleTimeStatusChanged(elementChangeMessage)
            }
            val layoutEventMessage = messageCache.getMessage("msg_textdepth_layout_change")
            if (layoutEventMessage is TextDepthLayoutEventMessage) {
                LogUtils.d(TAG, "post TEXT_DEPTH_LAYOUT_CHANGE_KEY when onCreate")
                doTextDepthLayoutChanged(layoutEventMessage)
            }
            val textStyleChangeMessage = messageCache.getMessage("msg_onTextStyleChange")
            if (textStyleChangeMessage is TextStyleChangeMessage) {
                LogUtils.d(TAG, "post TEXT_STYLE_CHANGE_KEY when onCreate")
                doTextStyleChanged(textStyleChangeMessage)
            }
            val customTextChangeMessage = messageCache.getMessage("msg_customTextChange")
            if (customTextChangeMessage is CustomTextChangeEventMessage) {
                LogUtils.d(TAG, "post CUSTOM_TEXT_CHANGE_KEY when onCreate")
                doCustomTextChanged(customTextChangeMessage)
            }
            val customContentChangeMessage = messageCache.getMessage("msg_cur_custom_text")
            if (customContentChangeMessage is CustomContentChangeEventMessage) {
                LogUtils.d(TAG, "post CUSTOM_CONTENT_CHANGE_KEY when onCreate")
                doCustomContentChanged(customContentChangeMessage)
            }
        }
    }

    @Throws(RemoteException::class)
    override fun unRegisterCallBack(category: Int, callback: ThemeEditerCallBack) {
        // The category is only checked against DEFAULT_CATEGORY, so 0 or below throws
        // RemoteException before any removal.
        if (category <= DEFAULT_CATEGORY) {
            throw RemoteException("category or callback is null when unRegister")
        }
        LogUtils.d(TAG, TextHelper.concatInt("unRegisterCallBack category ", category))
        // Removal matches on the callback alone; the category argument is not compared with the
        // stored cookie.
        callbacks.unregister(callback)
    }
}
