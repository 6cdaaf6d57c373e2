/*
 * Sends fault reports through ZenleRiaBuilder from one eagerly built shared instance. Its setup
 * leaves enabled true unless it throws, and while enabled is false, reportEvent does nothing. Each
 * report sets the subtype, keeps the reason only if it passes checks, numbers the data values as
 * params from 1, logs them and sends.
 */
package com.vivo.livetextsdk.point

import android.content.ContentValues
import android.text.TextUtils
import app.util2.LiveTextLog
import ffpm.ZenleRiaBuilder
import vivo.util.VLog

internal class FfpmManager {
    var enabled = false

    companion object {
        @JvmField
        val instance = FfpmManager(

        ).apply {
            try {
                val values = ContentValues()
                if (!TextUtils.isEmpty("4.4.0.0")) {
                    values.put("version", "4.4.0.0")
                } else {
                    VLog.e("FFPM", "Error. Your app version should not be empty !")
                }
                val value = 0
                if (value <= 0 || value >= 6) {
                    VLog.e("FFPM", "Error. Your level param should between 1 to 5!")
                }
                values.put("trouble", value)
                enabled = true
            } catch (e: Throwable) {
                enabled = false
                LiveTextLog.debug("FfpmManager", "init error")
            }
        }
    }

    /**
     * Uses subtype 10120_9 and level 1, with desc as param 1, so reason must begin with 10120_9_
     * to be kept.
     */
    fun report(reason: String, desc: String) = reportEvent("10120_9", reason, 1, desc)

    fun reportEvent(subType: String, reason: String, level: Int, vararg data: Any?) {
        if (!enabled) return
        val builder = ZenleRiaBuilder(
            10120,
            3,
            level,
            "4.4.0.0"
        )
        builder.setSubType(subType)
        // A reason is put into contentValues only if it starts with the subtype plus an underscore
        // and has more after it: with subtype 10120_9, 10120_9_1 is kept and 10120_9_ is refused.
        // Refused or empty reasons are only logged, and report still runs.
        if (!TextUtils.isEmpty(reason)) {
            val values = builder.contentValues
            val subType = values.getAsString("subtype") ?: ""
            if (TextUtils.isEmpty(subType)) {
                VLog.e("FFPM", "Error. You should call setSubType before calling setReason.")
            } else if (!reason.startsWith("${subType}_")) {
                VLog.e("FFPM", "Error. Your reason is not starts with ${subType}_.")
            } else if (reason.length == subType.length + 1) {
                VLog.e("FFPM", "Error. The length of your reason is non-compliant.")
            } else {
                values.put("reason", reason)
            }
        } else {
            VLog.e("FFPM", "Error. Your reason param should not be empty !")
        }
        // Params are 1-based, and a null entry is sent as the string null.
        for (index in data.indices) {
            builder.setParam(index + 1, data[index].toString())
        }
        val strBuilder = StringBuilder()
        data.forEach {
            strBuilder.append(it)
        }
        LiveTextLog.debug(
            "FfpmManager",
            "reason = $reason subType = $subType data = $strBuilder"
        )
        builder.report()
    }
}
