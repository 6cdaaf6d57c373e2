/*
 * Runs one mesh-generation job against a remote service and delivers a local mesh file path. First
 * it looks for a cached mesh keyed by the image's SHA-256 and makes sure an algorithm version is
 * stored, fetching config when it is empty. Then it uploads the wallpaper and mask in parallel,
 * submits an async task with the two file ids, and hands the task id to a PollingTask whose
 * QueryTaskCallback calls downloadFile. The pipeline runs as one Runnable on a private
 * HandlerThread, while polling and download results arrive through callbacks that reach back into
 * this object and its companion state. One shared taskStartTime bounds every stage by
 * TOTAL_TIMEOUT_MS, and progress goes to the stored IGenerateMeshCallback.
 */
package com.vivo.effectengine.daltetra

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.UserHandle
import android.text.TextUtils
import com.vivo.effectengine.daltetra.cache.MeshFileCacheHelp
import com.vivo.effectengine.daltetra.callback.IGenerateMeshCallback
import com.vivo.effectengine.daltetra.network.HttpUtils
import com.vivo.effectengine.daltetra.network.PollingTask
import com.vivo.effectengine.daltetra.network.bean.AlgoInfo
import com.vivo.effectengine.daltetra.network.bean.GetConfigFetchRequest
import com.vivo.effectengine.daltetra.network.bean.Mesh3dSubmitTaskRequest
import com.vivo.effectengine.daltetra.network.bean.Mesh3dSubmitTaskResponse
import com.vivo.effectengine.daltetra.network.bean.ResponseData
import com.vivo.effectengine.daltetra.network.bean.UploadResponse
import com.vivo.effectengine.daltetra.network.params.CommonRequestHeaders
import com.vivo.effectengine.daltetra.network.params.CommonRequestParams
import com.vivo.effectengine.daltetra.utils.AlgoVersionUtils
import com.vivo.effectengine.daltetra.utils.FileUtils
import com.vivo.effectengine.daltetra.utils.GsonUtils
import com.vivo.effectengine.daltetra.utils.Logger
import com.vivo.effectengine.daltetra.utils.PEBitmapUtils
import com.vivo.effectengine.daltetra.utils.ReflectionUnit
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Singleton reached only through getInstance, since the constructor is private. cancel() clears
 * the instance, so the next getInstance builds a new object with its own cancelled flag and worker
 * thread.
 */
class AIMesh3dApi private constructor() {

    /**
     * Worker thread and handler that serialize generation jobs and non-blocking config fetches.
     * init creates them, the entry points create them lazily when null, and cancel tears them
     * down.
     */
    private var workThread: HandlerThread? = null
    private var workHandler: Handler? = null

    /**
     * Listener for the current job. QueryTaskCallback and DownloadFileCallback read it later
     * through their api reference, so events after cancel(), which nulls it, go nowhere.
     */
    internal var callback: IGenerateMeshCallback? = null

    /**
     * Set by checkMesh3DCache and read by downloadFile to name the cached mesh. The cache check
     * must therefore run in the same job before any download, or the lateinit access throws.
     */
    @Volatile
    private lateinit var imgFileSha256: String

    /**
     * Only cancel() assigns it, and nothing resets it on this instance. It stops the upload and
     * submit retry loops and suppresses some failure reports.
     */
    @Volatile
    private var cancelled: Boolean = false


    /**
     * Each call starts a new worker thread and rebuilds the cache helper for cachePath. The server
     * domain is set on HttpUtils only here, although startGenerateMesh3D can create its own thread
     * without init.
     */
    fun init(domainName: String) {
        workThread = HandlerThread("MeshWorkThread")
        workThread?.start()
        workHandler = Handler(workThread?.looper!!)
        mMeshFileCacheHelp = MeshFileCacheHelp(cachePath, MAX_MESH_CACHE_COUNT)
        HttpUtils.initDomainName(domainName)
    }


    /**
     * Returns at once, and the numbered steps below run in order on the worker thread. Each
     * return@post ends the job right after the report it follows; the successful path ends by
     * handing off to polling.
     */
    fun startGenerateMesh3D(
            commonHeaders: CommonRequestHeaders?,
            commonParams: CommonRequestParams,
            context: Context,
            wallpaperPath: String,
            maskPath: String,
            extendRation: Float, isFromHistory: Boolean,
            callback: IGenerateMeshCallback?
    ) {

        // Lazy creation for callers that skipped init or used an instance whose thread was torn
        // down.
        if (workHandler == null) {
            workThread = HandlerThread("MeshWorkThread")
            workThread?.start()
            workHandler = Handler(workThread!!.looper)
        }

        workHandler?.post {

            Logger.d(TAG,
                "startGenerateMesh3D, wallpaperPath: $wallpaperPath,"
                        + " maskPath: $maskPath, "
                        + "extendRation: $extendRation, isFromHistory: $isFromHistory"
            )

            // Headers and params are stored globally in HttpUtils, so they apply to every later
            // request, including those from the callbacks of this job.
            HttpUtils.setCommonHeaders(commonHeaders)
            HttpUtils.setCommonParams(commonParams)
            this.callback = callback
            // Start of the overall budget. PollingTask, the callbacks and downloadFile all measure
            // elapsed time from this shared value.
            taskStartTime = System.currentTimeMillis()

            //1. check cache
            val cachePath = checkMesh3DCache(context, wallpaperPath, isFromHistory)
            // A cache hit finishes the job with no network call and no onStartGenerate.
            if (cachePath != null) {
                this.callback?.onGenerateSuccess(cachePath)
                return@post
            }

            this.callback?.onStartGenerate()


            //2. check algo version
            if (TextUtils.isEmpty(AlgoVersionUtils.getInstance(context).getAlgoVersion())) {
                Logger.i(TAG, "startGenerateMesh3D, algoVersion is empty, fetch from server")
                if (!getConfigFetch(commonHeaders, commonParams, context, true)) {
                    Logger.e(TAG, "startGenerateMesh3D, getConfigFetch failed")
                    this.callback?.onGenerateFailed("fetch algo version failed")
                    return@post
                }
            }

            // 检查总体超时
            if (System.currentTimeMillis() - taskStartTime > TOTAL_TIMEOUT_MS) {
                Logger.i(TAG, "startGenerateMesh3D: timeout after getConfigFetch")
                this.callback?.onGenerateFailedByNetwork()
                return@post
            }

            //3.Upload wallpaper image and mask
            val loginId = "" + System.currentTimeMillis()
            var wallpaperUploadResponse: ResponseData<UploadResponse>? = null
            var maskUploadResponse: ResponseData<UploadResponse>? = null

            try {
                // runBlocking holds the worker thread while both uploads run at the same time on
                // the IO dispatcher. The job continues only after both have returned.
                val uploadResult = runBlocking(EmptyCoroutineContext) {
                    val wallpaperUpload = async(Dispatchers.IO) { uploadFile(wallpaperPath, loginId) }
                    val maskUpload = async(Dispatchers.IO) { uploadFile(maskPath, loginId) }
                    Pair(wallpaperUpload.await(), maskUpload.await())
                }
                wallpaperUploadResponse = uploadResult.first
                maskUploadResponse = uploadResult.second
            } catch (e: InterruptedException) {
                Logger.e(TAG, "uploadWallpaperAndMask interrupted", e)
            }

            val wallpaperFileId = wallpaperUploadResponse?.data?.fileId
            if (TextUtils.isEmpty(wallpaperFileId)) {
                Logger.i(TAG, "upload end, wallpaper filedId is empty")
                this.callback?.onGenerateFailed("submit task, wallpaper filedId is empty")
                return@post
            }

            val maskFileId = maskUploadResponse?.data?.fileId
            if (TextUtils.isEmpty(maskFileId)) {
                Logger.i(TAG, "upload end, mask filedId is empty")
                this.callback?.onGenerateFailed("submit task, mask filedId is empty")
                return@post
            }

            Logger.i(
                TAG,
                "upload all file success, wallpaper filedId: ${wallpaperUploadResponse?.data?.fileId}, mask filedId: ${maskUploadResponse?.data?.fileId}"
            )


            //4. submit task
            val fileIds = ArrayList<String>()
            // The list order is wallpaper id, then mask id, and it is passed unchanged into the
            // submit request.
            fileIds.add(wallpaperUploadResponse?.data?.fileId ?: "")
            fileIds.add(maskUploadResponse?.data?.fileId ?: "")
            var submitResponse: ResponseData<Mesh3dSubmitTaskResponse>? = null
            var taskId: String? = null
            // Allows up to MAX_RETRY_COUNT attempts. A null response, a non-zero code or a missing
            // task id each use up one attempt, unless the budget is already spent. An IOException
            // ends the job at once. Example: three replies with code 5 bring retryCount to 0, and
            // the loop exits with submitResponse still holding code 5, which is reported below.
            var retryCount = MAX_RETRY_COUNT
            while (retryCount > 0 && !cancelled) {
                try {
                    submitResponse = submitMask3dTask(loginId, fileIds, extendRation)
                    taskId = submitResponse?.data?.taskId
                    if (submitResponse == null || submitResponse.code != 0 || taskId == null) {
                        if (System.currentTimeMillis() - taskStartTime > TOTAL_TIMEOUT_MS) {
                            Logger.i(TAG, "submit task time out")
                            this.callback?.onGenerateFailedByNetwork()
                            return@post
                        }
                        retryCount--
                        continue
                    }
                    break
                } catch (e: IOException) {
                    Logger.e(TAG, "submitMask3dTask IOException", e)
                    this.callback?.onGenerateFailedByNetwork()
                    return@post
                }
            }

            // A reply with code 0 but no task id passes this check and reaches the else branch
            // below. A cancelled job returns silently.
            if (submitResponse == null || submitResponse.code != 0) {
                Logger.w(TAG, "submit task failed: ${submitResponse?.code}")
                if (!cancelled) {
                    this.callback?.onGenerateFailed("submit task failed: ${submitResponse?.code}")
                }
                return@post
            }


            taskId = submitResponse.data?.taskId
            if (taskId != null) {
                //5. query task result
                this.callback?.onUploadSuccess()
                Logger.i(TAG, "startQueryAsyncTaskResult, taskId: $taskId")
                // This Runnable ends here. The task result and the mesh download arrive later
                // through QueryTaskCallback on PollingTask's schedule.
                startQueryAsyncTaskResult(taskId, loginId, context)
            } else {
                this.callback?.onGenerateFailed("queryAsyncTask failed：taskId is null")
            }

        }
    }


    /**
     * Returns the absolute path of a usable cached mesh, or null. It also records imgFileSha256
     * for the later download name. An empty path or a missing file reports onGenerateFailed before
     * returning null.
     */
    fun checkMesh3DCache(context: Context, imgFilePath: String?, isFromHistory: Boolean): String? {
        if (TextUtils.isEmpty(imgFilePath)) {
            Logger.i(TAG, "checkMesh3DCache, imgFilePath is empty")
            this.callback?.onGenerateFailed("imgFilePath is empty")
            return null
        }

        val imgFile = File(imgFilePath!!)
        if (!imgFile.exists()) {
            Logger.i(TAG, "checkMesh3DCache, imgFile is not exists")
            this.callback?.onGenerateFailed("imgFile is not exists")
            return null
        }

        // Hashes the whole image file, so the cost grows with the image size.
        imgFileSha256 = mMeshFileCacheHelp.getFileSha256Hex(imgFile)

        // 检查是否有有效的缓存文件
        val file: File? = mMeshFileCacheHelp.getLatestMeshFileAndCleanOld(imgFileSha256)
        if (file != null && file.exists()) {
            // 获取缓存文件的版本
            val meshFileVersion: String? = mMeshFileCacheHelp.extractVersionFromName(file.name)
            // 检查文件是否可读写
            val canRead = file.canRead()
            val canWrite = file.canWrite()
            var isValidFile = canRead && canWrite
            val algoVersion: String? = AlgoVersionUtils.getInstance(context).getAlgoVersion()
            val algoVersionLast: String? = AlgoVersionUtils.getInstance(context).getAlgoVersionLast()
            Logger.d(
                TAG, "checkMesh3DCache," +
                    "isFromHistory:$isFromHistory, curAlgoVersion:$algoVersion, lastAlgoVersion:$algoVersionLast," +
                    " meshFileVersion:$meshFileVersion," +
                    " can read: $canRead, can write: $canWrite"
            )

            // History requests also accept a mesh made with the previous algorithm version, while
            // other requests need the current one. Example: with current "2", last "1" and a file
            // version "1", the file is accepted only when isFromHistory is true. If the stored
            // version and the version read from the name are both null, the equality holds and the
            // file is accepted.
            val isVersionMatch = if (isFromHistory && (algoVersion == meshFileVersion || algoVersionLast == meshFileVersion)) {
                true
            } else {
                algoVersion == meshFileVersion
            }

            // 如果缓存文件有效，则返回缓存文件路径
            if (isValidFile && isVersionMatch) {
                mMeshFileCacheHelp.updateLastModified(file)
                return file.absolutePath
            }
            Logger.d(TAG, "checkMesh3DCache, cache not valid or version not match")
        }

        return null
    }

    /**
     * With isBlock the fetch runs on the caller's thread. Otherwise it runs on the worker thread
     * while the caller waits up to TOTAL_TIMEOUT_MS. It returns false on timeout or interruption
     * because the flag is still false. Do not call it with isBlock false from the worker thread.
     */
    fun getConfigFetch(
            commonHeaders: CommonRequestHeaders?,
            commonParams: CommonRequestParams,
            context: Context,
            isBlock: Boolean = false
    ): Boolean {

        HttpUtils.setCommonHeaders(commonHeaders)
        HttpUtils.setCommonParams(commonParams)

        if (isBlock) {
            return fetchConfigSync(context)
        } else {
            if (workHandler == null) {
                workThread = HandlerThread("MeshWorkThread")
                workThread?.start()
                workHandler = Handler(workThread!!.looper)
            }

            // The one-element array carries the result back from the posted lambda. The latch's
            // countDown/await pairing makes the write visible to the waiting thread.
            val isSuccess = BooleanArray(1)
            val latch = CountDownLatch(1)

            workHandler?.post {
                isSuccess[0] = fetchConfigSync(context)
                latch.countDown()
            }

            try {
                // The await result is ignored, because on timeout isSuccess[0] is still false.
                latch.await(TOTAL_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            } catch (e: InterruptedException) {
                Logger.e(TAG, "getConfigFetch interrupted", e)
            }
            return isSuccess[0]
        }

    }

    /**
     * Sends the config request asynchronously and blocks until ConfigFetchCallback counts down or
     * the remaining shared budget runs out. It returns true only when the callback found code 0
     * and at least one algorithm entry.
     */
    private fun fetchConfigSync(context: Context): Boolean {
            // 尚未开始计时则从此刻开始
            if (taskStartTime == 0L) {
                taskStartTime = System.currentTimeMillis()
            }

            val latch = CountDownLatch(1)
            val result = BooleanArray(1)

            val requestBody = GetConfigFetchRequest()
            // Sends the stored name and version, which are empty before any successful fetch, as
            // the only used-algo entry.
            val algoInfo = AlgoInfo(
                AlgoVersionUtils.getInstance(context).getAlgoName(),
                AlgoVersionUtils.getInstance(context).getAlgoVersion()
            )
            val algoInfoList = ArrayList<AlgoInfo>()
            algoInfoList.add(algoInfo)
            requestBody.usedAlgoInfo = algoInfoList

            // Both ids come from the current milliseconds, so they usually carry the same value.
            val requestId = System.currentTimeMillis().toString()
            val sId = System.currentTimeMillis().toString()
            val specialHeaders = HashMap<String, String>()
            specialHeaders["X-Business-Name"] = "spatial_effect"
            val request = HttpUtils.addHeaders(Request.Builder(), specialHeaders)
                .url(
                    HttpUtils.constructGetReqUrl(
                        "/config/fetch", mapOf(
                            "request_id" to requestId,
                            "sid" to sId
                        )
                    )
                )
                .post(
                    RequestBody.create(
                        "application/json; charset=utf-8".toMediaTypeOrNull(),
                        GsonUtils.gson.toJson(requestBody)
                    )
                )
                .build()

            // The reply is handled on an OkHttp thread, which writes result and counts down latch.
            HttpUtils.okHttpClient.newCall(request).enqueue(
                ConfigFetchCallback(latch, context, result)
            )
        try {
            // 计算剩余超时时间
            val remainingTimeout =
                TOTAL_TIMEOUT_MS - (System.currentTimeMillis() - taskStartTime)
            // Clamped at zero, so with the budget spent the await returns false at once unless the
            // callback has already counted down.
            val timeout = if (remainingTimeout > 0) remainingTimeout else 0
            if (!latch.await(timeout, TimeUnit.MILLISECONDS)) {
                Logger.i(TAG, "getConfigFetch: timeout")
                return false
            }
        } catch (e: InterruptedException) {
            Logger.e(TAG, "getConfigFetch interrupted", e)
            return false
        }
        return result[0]
    }

    /**
     * Uploads one file with up to three attempts. It returns the parsed response only when its
     * code is 0, and otherwise returns null after reporting the failure itself. It runs on an IO
     * coroutine at the same time as the other upload, so both can report to callback concurrently.
     */
    fun uploadFile(filePath: String?, loginId: String): ResponseData<UploadResponse>? {
        var ret: ResponseData<UploadResponse>? = null
        if (filePath == null) {
            callback?.onGenerateFailed("uploadFile: file path is null")
            return ret
        }

        val file = File(filePath)
        if (FileUtils.isFileAvailable(file)) {
            // Falls back to a JPEG MIME type and a ".jpg" extension when detection gives nothing.
            var mimeType: String? = PEBitmapUtils.getImageMimeType(filePath)
            var extension: String? = PEBitmapUtils.getFileExtension(filePath)
            if (TextUtils.isEmpty(mimeType)) {
                mimeType = "image/jpeg"
            }
            if (TextUtils.isEmpty(extension)) {
                extension = ".jpg"
            }

            Logger.i(TAG, "start upload: $filePath")

            // A null or non-zero code uses up one attempt and then checks the overall budget. A
            // null from a cancelled call also counts as a failed attempt. Any other IOException
            // ends the upload at once.
            var retryCount = MAX_RETRY_COUNT
            while (retryCount > 0 && !cancelled) {
                try {
                    // With no detected extension the uploaded name is "lockwallpager.jpg".
                    ret = uploadToCloud(file, loginId, "lockwallpager$extension", mimeType)
                    if (ret != null && ret.code != null && ret.code == 0) {
                        Logger.i(TAG, "upload success, fileId: " + ret.data?.fileId)
                        break
                    }
                    if (System.currentTimeMillis() - taskStartTime >= TOTAL_TIMEOUT_MS) {
                        Logger.i(TAG, "upload failed: time out")
                        callback?.onGenerateFailedByNetwork()
                        return null
                    }
                } catch (e: IOException) {
                    Logger.e(TAG, "uploadToCloud IOException", e)
                    callback?.onGenerateFailedByNetwork()
                    return null
                }
                retryCount--
            }


            // Reached when all attempts failed or the loop stopped on cancellation. A failure is
            // reported only if the job is not cancelled.
            if (ret == null || ret.code == null || ret.code != 0) {
                Logger.i(TAG, "upload failed: ${ret?.code}")
                if (!cancelled && callback != null) {
                    callback!!.onGenerateFailed("upload failed, errorCode: ${ret?.code}")
                }
                return null
            }
        } else {
            // Here ret is still null, so an unavailable file yields null after this report.
            if (callback != null) {
                callback!!.onGenerateFailed("uploadFile: file is not available")
            }
        }
        return ret
    }

    /**
     * Synchronous POST that carries both file ids and the extend ratio. It returns the parsed
     * body, which is null when the body is empty. A non-2xx status or a transport error throws
     * IOException, and the caller treats that as a network failure.
     */
    @Throws(IOException::class)
    private fun submitMask3dTask(loginId: String, fileId: ArrayList<String>, extendRatio: Float):
            ResponseData<Mesh3dSubmitTaskResponse>? {

        val requestId = System.currentTimeMillis().toString()
        val mesh3dSubmitTaskRequest =
            Mesh3dSubmitTaskRequest.create(
                requestId,
                loginId,
                fileId,
                "spatial_effect",
                Mesh3dSubmitTaskRequest.Data(extendRation = extendRatio)
            )
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val specialHeaders = HashMap<String, String>()
        specialHeaders["X-PE-Request-Type"] = "1"
        val request = HttpUtils.addHeaders(Request.Builder(), specialHeaders)
            .url(HttpUtils.constructGetReqUrl("/image/async_task", mapOf("request_id" to requestId, "sid" to loginId)))
            .post(RequestBody.create(mediaType, GsonUtils.gson.toJson(mesh3dSubmitTaskRequest)))
            .build()

        try {
            // use closes the response on every path, including the throw for an unsuccessful
            // status.
            HttpUtils.okHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Unexpected code $response")
                val type = object : TypeToken<ResponseData<Mesh3dSubmitTaskResponse>>() {
                }.type
                val result: ResponseData<Mesh3dSubmitTaskResponse>? =
                    GsonUtils.gson.fromJson<ResponseData<Mesh3dSubmitTaskResponse>?>(response.body?.string(), type)
                return result
            }
        } catch (e: IOException) {
            Logger.e(TAG, "submitMask3dTask error", e)
            throw e
        }
    }

    
    /**
     * Stops any earlier task that is still polling before replacing it, so only one PollingTask
     * reports to this api at a time. The new task receives the shared start time, so it measures
     * against the same budget.
     */
    private fun startQueryAsyncTaskResult(taskId: String, loginId: String, context: Context) {

        //判断上一个任务是否还在进行轮询
        if (pollingTask != null) {
            if (pollingTask!!.isPolling) {
                pollingTask!!.release()
            }
        }
        //开始轮询远端结果
        pollingTask = PollingTask(
            taskId,
            loginId,
            QueryTaskCallback(this, context, taskId),
            30000L,
            taskStartTime)
        pollingTask!!.startPolling()

        // 检查总体超时
        if (System.currentTimeMillis() - taskStartTime > TOTAL_TIMEOUT_MS) {
            pollingTask!!.stopPolling()
            callback?.onGenerateFailedByNetwork()
            return
        }
    }


    /**
     * Called by QueryTaskCallback once the task completes. It starts an async GET of the mesh and
     * keeps the Call in downloadCall so cancelDownload can abort it.
     */
    internal fun downloadFile(context: Context, meshUrl: String) {
        // 检查总体超时
        if (System.currentTimeMillis() - taskStartTime > TOTAL_TIMEOUT_MS) {
            Logger.i(TAG, "downloadFile: timeout before start")
            callback?.onGenerateFailedByNetwork()
            return
        }

        this.callback?.onStartDownload()
        // 创建OkHttp客户端和请求
        val client = HttpUtils.okHttpClient
        val request = Request.Builder()
            .url(meshUrl)
            .build()

        // 构建文件路径
        val meshName: String =
            mMeshFileCacheHelp.generateMeshName(
                imgFileSha256,
                AlgoVersionUtils.getInstance(context).getAlgoVersion()
            )
        val targetFile = File(cachePath, meshName)
        // Writing to a .tmp sibling keeps partial data away from the final name until the rename
        // in DownloadFileCallback.
        val tempFile = File(cachePath, "$meshName.tmp")

        // 使用OkHttp异步下载
        val c = client.newCall(request)
        downloadCall = c
        c.enqueue(DownloadFileCallback(this, tempFile, targetFile))
    }

    /**
     * The delete result is ignored, so a failed delete leaves the file in place without a report.
     */
    internal fun cleanUpTempFile(file: File) {
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * Cancels any upload and download in flight and marks the instance cancelled. It then stops
     * the worker thread and drops the listener and the singleton.
     */
    fun cancel() {
        // 使用volatile标志的快速检查
        if (cancelled) return

        // Locks on this instance so two concurrent cancels that both pass the volatile check do
        // not tear down the thread twice.
        synchronized(this) {
            cancelUpload()
            cancelDownload()

            // 标记为已取消，防止后续操作
            cancelled = true

            // 安全地关闭工作线程
            if (workHandler != null) {
                // quitSafely still lets already-due messages run, but a Runnable that is running
                // keeps going until it returns. That is why the join below is bounded: 2 s, then
                // an interrupt and 0.5 s more.
                workThread?.quitSafely()
                try {
                    workThread?.join(2000) // 2秒超时
                    if (workThread?.isAlive == true) {
                        // 如果线程仍然活着，强制中断
                        Logger.w(TAG, "Worker thread still alive after timeout, interrupting")
                        workThread?.interrupt()
                        workThread?.join(500)
                    }
                } catch (e: InterruptedException) {
                    Logger.e(TAG, "release join interrupted", e)
                    // Restores the interrupt flag that the caught exception cleared.
                    Thread.currentThread().interrupt()
                } finally {
                    workThread = null
                    workHandler = null
                }
            }

            // 清理其他资源
            callback = null
            // Clearing both makes getInstance create a new instance and cache helper on its next
            // call.
            instance = null
            initialized = false
        }
    }


    /**
     * Current polling job. QueryTaskCallback stops it through this reference when the budget runs
     * out.
     */
    internal var pollingTask: PollingTask? = null


    
    /**
     * Leaves downloadCall set. DownloadFileCallback clears it when OkHttp reports the cancelled
     * call through onFailure.
     */
    fun cancelDownload() {
        if (downloadCall != null) {
            downloadCall!!.cancel()
        }
    }

    
    /**
     * The execute() blocked in uploadToCloud then throws, and uploadToCloud returns null because
     * isCanceled() is true.
     */
    fun cancelUpload() {
        if (uploadCall != null) {
            uploadCall!!.cancel()
            uploadCall = null
        }
    }
    
    /**
     * Synchronous multipart POST of the file bytes plus their SHA-256 as check_sum. The Call is
     * kept in uploadCall so cancelUpload can abort it. It returns the parsed body, returns null
     * when the call was cancelled, and rethrows other IOExceptions.
     */
    @Throws(IOException::class)
    private fun uploadToCloud(file: File, loginId: String, fileName: String, fileType: String?):
            ResponseData<UploadResponse>? {

        var ret: ResponseData<UploadResponse>? = null

        val requestBody = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)


        val extraMap = mapOf("action" to "spatial_effect")

        val seq = System.currentTimeMillis().toString()

        val multipartBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("request_id", seq)
            .addFormDataPart("sid", loginId)
            .addFormDataPart("file_name", fileName)
            .addFormDataPart("file_type", fileType.orEmpty())
            .addFormDataPart("file_data", fileName, requestBody)
            .addFormDataPart("check_sum", mMeshFileCacheHelp.getFileSha256Hex(file))
            .addFormDataPart("extra", GsonUtils.gson.toJson(extraMap))
            .build()

        val specialHeaders = HashMap<String, String>()
        specialHeaders["X-PE-Request-Type"] = "1"
        val request: Request = HttpUtils.addHeaders(Request.Builder(), specialHeaders)
            .url(HttpUtils.constructGetReqUrl("/upload", mapOf("request_id" to seq, "sid" to loginId)))
            .post(multipartBody)
            .build()
        try {
            uploadCall = HttpUtils.okHttpClient.newCall(request)
            uploadCall!!.execute().use { response ->
                if (!response.isSuccessful) throw IOException("Unexpected code $response")
                // 将返回值转成uploadResponse
                val jsonData: String? = response.body?.string()

                val type = object : TypeToken<ResponseData<UploadResponse>>() {
                }.type
                ret = GsonUtils.gson.fromJson<ResponseData<UploadResponse>?>(jsonData, type)
            }
        } catch (e: IOException) {
            // 请求被取消
            if (uploadCall != null && uploadCall!!.isCanceled()) {
                Logger.d(TAG, "uploadFile canceled")
                return null
            } else {
                Logger.e(TAG, "uploadFile error", e)
                throw e
            }
        } finally {
            // 清理引用
            uploadCall = null
        }
        return ret
    }

    companion object {

        internal const val TAG = "AIMesh3dApi"

        /**
         * Budget for the whole job, from taskStartTime up to the start of the download. It also
         * limits the wait of a non-blocking getConfigFetch.
         */
        internal const val TOTAL_TIMEOUT_MS = 30000L

        private const val MAX_RETRY_COUNT = 3

        private const val MAX_MESH_CACHE_COUNT = 200

        /**
         * Fixed once at class load by the init block below.
         */
        @JvmStatic
        val cachePath: String

        /**
         * Shared by all instances. getInstance and init assign it, and DownloadFileCallback uses
         * it after a successful rename.
         */
        internal lateinit var mMeshFileCacheHelp: MeshFileCacheHelp
        /**
         * Set only while uploadToCloud executes; its finally block clears it.
         */
        private var uploadCall: Call? = null
        /**
         * Set by downloadFile and cleared by DownloadFileCallback on failure and at the start of
         * onResponse.
         */
        internal var downloadCall: Call? = null

        /**
         * 初始化标记，用于检测重复初始化
         */
        private var initialized = false

        /**
         * Milliseconds at job start, shared with PollingTask and the callbacks. It is zero only
         * until the first job or fetch.
         */
        internal var taskStartTime: Long = 0

        /**
         * Volatile so the unlocked first read in getInstance sees a fully built instance.
         */
        @Volatile
        private var instance: AIMesh3dApi? = null

        /**
         * Resolves UserHandle.myUserId by reflection. If the method is not found, userId stays -1
         * and the path has no user segment. User 0 also gets the path without a user segment,
         * because only ids above zero are inserted. Example: id 10 yields
         * "/data/bbkcore/10/bbkthemeres/daltetra/mesh/cache/".
         */
        init {
            var userId = -1
            val myUserId = ReflectionUnit.maybeGetMethod(UserHandle::class.java, "myUserId")
            if (myUserId != null) {
                // The null receiver invokes the method statically, and the result is cast to Int.
                userId = ReflectionUnit.invoke(myUserId, null) as Int
            }
            cachePath = if (userId > 0) {
                "/data/bbkcore/" + userId + "/bbkthemeres" + "/daltetra" + "/mesh" + "/cache" + "/"
            } else {
                "/data/bbkcore" + "/bbkthemeres" + "/daltetra" + "/mesh" + "/cache" + "/"
            }
            Logger.d(TAG, "init, cachePath: $cachePath")

        }

        /**
         * Double-checked locking: instance is read again inside the lock so two racing callers get
         * the same object. The shared cache helper is rebuilt each time a new instance is made,
         * for example after cancel().
         */
        @JvmStatic
        fun getInstance(): AIMesh3dApi {
            var api = instance
            if (api == null) {
                synchronized(this@Companion) {
                    api = instance
                    if (api == null) {
                        val newApi = AIMesh3dApi()
                        if (initialized) {
                            Logger.e(TAG, "getInstance, but is initialized!!!")
                        }
                        mMeshFileCacheHelp = MeshFileCacheHelp(cachePath, MAX_MESH_CACHE_COUNT)

                        initialized = true
                        instance = newApi
                        api = newApi
                    }
                }
            }
            return api!!
        }


    }

}
