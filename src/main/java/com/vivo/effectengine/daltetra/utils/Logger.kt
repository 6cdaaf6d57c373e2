/*
 * Forwards each log level to VLog with the tag prefixed by DALTETRA-, so all messages from these
 * utilities share one tag family. Only the error level has an overload that carries a throwable.
 */
package com.vivo.effectengine.daltetra.utils

import vivo.util.VLog

object Logger {

    // 当需要屏蔽打印时修改以下方法里的实现即可
    fun e(tag: String, message: String) {
        VLog.e("DALTETRA-$tag", message)
    }

    fun e(tag: String, message: String, throwable: Throwable) {
        VLog.e("DALTETRA-$tag", message, throwable)
    }

    fun d(tag: String, message: String) {
        VLog.d("DALTETRA-$tag", message)
    }

    fun i(tag: String, message: String) {
        VLog.i("DALTETRA-$tag", message)
    }

    fun v(tag: String, message: String) {
        VLog.v("DALTETRA-$tag", message)
    }
    fun w(tag: String, message: String) {
        VLog.w("DALTETRA-$tag", message)
    }
}
