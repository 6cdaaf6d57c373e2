/*
 * Holds the reply to a task submission: task id, sid, echoed request id, result file URL and
 * reason, read by Gson from snake_case keys where annotated.
 */
package com.evmerel.theme.themeEditer.aiwallpaper

import com.google.gson.annotations.SerializedName

import annotation.AutoRegisterModule

@AutoRegisterModule
data class Mask3dSubmitTaskResponse(
    @SerializedName("task_id")
    val taskId: String,
    val sid: String,
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("file_url")
    val fileUrl: String,
    val reason: String,
) {
    override fun toString(): String {
        return "AICutSubmitTaskResponse(taskId='$taskId', sid='$sid', requestId='$requestId', fileUrl='$fileUrl', reason='$reason')"
    }
}
