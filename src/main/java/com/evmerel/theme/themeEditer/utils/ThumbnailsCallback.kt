package com.evmerel.theme.themeEditer.utils

import android.content.Context
import app.callback.ActionCallback
import app.wallpaper2.ChangeCollocationManager
import callbacks.BooleanCallback
import com.evmerel.theme.themeEditer.bean.EditThemeItem

/**
 * Takes the edit theme built in the background for a collocation change, selects it, and then
 * tells the caller, as the synchronous path of ChangeCollocationManager does.
 */
class ThumbnailsCallback(
    private val selectThemeType: Int,
    private val context: Context?,
    private val callback: ActionCallback
) : BooleanCallback {
    override fun invoke(value: Any?): Any {
        ChangeCollocationManager.selectEditTheme(context, value as EditThemeItem?, selectThemeType)
        return callback.invoke()
    }
}
