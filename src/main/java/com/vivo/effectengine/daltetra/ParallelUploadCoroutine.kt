/*
 * Uploads two files under one shared name at the same time on the IO dispatcher, as children of
 * the caller's scope, and pairs their results.
 */
package com.vivo.effectengine.daltetra

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * 并行文件上传协程
 */
class ParallelUploadCoroutine(
    private val api: AIMesh3dApi,
    private val primaryPath: String,
    private val sharedName: String,
    private val secondaryPath: String) {

    suspend fun run(scope: CoroutineScope): Pair<Any?, Any?> {
        val primary = scope.async(Dispatchers.IO) {
                api.uploadFile(primaryPath, sharedName)
            }
        val secondary = scope.async(Dispatchers.IO) {
                api.uploadFile(secondaryPath, sharedName)
            }
        // The results keep argument order, and if either upload throws, awaitAll rethrows that
        // failure.
        val results = awaitAll(primary, secondary)
        return Pair(results[0], results[1])
    }
}
