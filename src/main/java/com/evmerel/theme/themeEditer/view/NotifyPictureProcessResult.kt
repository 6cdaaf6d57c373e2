/*
 * Calls the editor plugin's msg_onImgRasterPreLoad method (code 103) with param sent as JSON and
 * suspends until the outcome is known. The coroutine resumes with the Int the plugin returns, with
 * null for a missing interface or a non-Int result, or with 1 if the call throws.
 */
package com.evmerel.theme.themeEditer.view

import com.android.systemui.plugins.IEditorInterface
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.ThemeLog
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun notifyPictureProcessResult(
    activity: ThemeEditerActivity,
    pictureInterface: Ref.ObjectRef<IEditorInterface?>,
    param: HashMap<String?, Any?>,
    objParams: Array<Any>
): Int? = suspendCancellableCoroutine { continuation ->
    try {
        ThemeLog.i(activity.TAG, "execute picture msg_onImgRasterPreLoad")
        val result: Any? = pictureInterface.element?.callMethod(
            103,
            "msg_onImgRasterPreLoad",
            GsonUtil.bean2Json(param),
            objParams
        )
        // Any non-Int return, including null from an absent interface, becomes null.
        val processState = if (result is Int) result else null
        continuation.invokeOnCancellation { }
        if (processState == null) {
            ThemeLog.e(activity.TAG, "msg_onImgRasterPreLoad callResult is null")
        } else {
            ThemeLog.i(activity.TAG, "msg_onImgRasterPreLoad callResult=${processState}")
        }
        continuation.resume(processState)
    } catch (e: Exception) {
        ThemeLog.e(activity.TAG, "call picture method error: " + e.message)
        // An exception resumes with 1, not null, so callers see a distinct value.
        continuation.resume(1)
    }
}
