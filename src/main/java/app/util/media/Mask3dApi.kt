/*
 * Turns a mask image and a lock screen image into a 3D mask file. Both images are uploaded to a
 * remote service, a task naming the two uploaded file ids is submitted, and the file it returns is
 * downloaded. startGenerateMask3D runs the whole flow on the calling thread: two uploadImage calls
 * run in parallel on the background scheduler, a latch waits for them, the submission is retried,
 * and the result is streamed to maskPath3d. Each request to the service uses the shared client and
 * the query string from buildQueryParams. The result is 0 on success, 50001 when the service
 * reports that code, and 1 for any other failure.
 */
package app.util.media

import android.os.Build
import android.os.FtBuild
import android.text.TextUtils
import com.evmerel.theme.net.NetworkUtilities
import com.evmerel.theme.os.utils.ReflectionUnit
import com.evmerel.theme.themeEditer.aiwallpaper.Mask3dSubmitTaskRequest
import com.evmerel.theme.themeEditer.aiwallpaper.Mask3dSubmitTaskResponse
import com.evmerel.theme.themeEditer.aiwallpaper.Mask3dUploadResponse
import com.evmerel.theme.themeEditer.aiwallpaper.ResponseData
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.ThemeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import app.schedulers.SchedulerConstants
import wallpaper2.MiscHelpers
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object Mask3dApi {

    private val domainName = lazy { "https://api.example" }
    val DOMAIN_NAME by domainName
    private val gson by lazy { Gson() }

    /**
     * Builds the common query string: requestId and sid come from the caller, and the other values
     * are read from device state at call time. The model is URL-encoded and falls back to
     * "unknown" if encoding throws. net_type is "1" only when the connection type equals 2.
     */
    private fun buildQueryParams(requestId: String, sid: String): String {
        return "?request_id=$requestId&sid=$sid&device_type=0&android_version=${
            Build.VERSION.SDK_INT
        }&client_version=${ThemeUtils.getAppVersion()}&system_version=${
            ReflectionUnit.getSystemProperties(
                "ro.build.version.bbk"
            )
        }&net_type=${if (2 == NetworkUtilities.getConnectionType()) "1" else "0"
        }&system_time=${System.currentTimeMillis()}&model=${
            try {
                URLEncoder.encode(ThemeUtils.getModel(),"UTF-8")
            } catch (e: UnsupportedEncodingException) {
                "unknown"
            }
        }&product=${
            ReflectionUnit.getSystemProperties("ro.product.model.bbk", "unknown")
        }&package=com.evmerel.theme&rom_ver=${
            FtBuild.getRomVersion()
        }&vaid=${FingerprintManager.getXDeviceId()}"
    }

    /**
     * Uploads one file as a multipart form and parses the reply into ResponseData, blocking the
     * current thread. It returns null for a non-2xx status, a missing body, or any exception, JSON
     * parse errors included.
     */
    fun uploadImage(
        fileName: String,
        sid: String,
        fileType: String,
        byteArray: ByteArray
    ): ResponseData<Mask3dUploadResponse>? {

        val client = HttpClientHolder.okHttpClient
        val body = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), byteArray)
        val request = gson.toJson(mutableMapOf("action" to "spatial_effect"))
        // This millisecond timestamp is used both as the form's request_id and in the query
        // string, so the two always match.
        val requestId = System.currentTimeMillis().toString()
        val formData = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("request_id", requestId)
            .addFormDataPart("sid", sid)
            .addFormDataPart("file_name", fileName)
            .addFormDataPart("file_type", fileType)
            .addFormDataPart("file_data", fileName, body)
            .addFormDataPart("check_sum", Md5Utils2.getByteMd5(byteArray))
            .addFormDataPart("extra", request)
            .build()
        val httpRequest = Request.Builder()
            .url("${DOMAIN_NAME}/upload" + buildQueryParams(requestId,sid))
            .post(formData)
            .addHeader("X-PE-Request-Type", "1")
            .build()

        return try {
            val response = client.newCall(httpRequest).execute()
            if (response.isSuccessful) {
                response.body?.let { responseBody ->
                    val responseData = responseBody.string()
                    LogUtils.d("AIMask3dApi", "uploadImage responseData $responseData")
                    val mask3dUploadResponse: ResponseData<Mask3dUploadResponse>? = gson.fromJson(
                        responseData,
                        object : TypeToken<ResponseData<Mask3dUploadResponse>>() {}.type
                    )
                    LogUtils.d("AIMask3dApi", "uploadImage mask3dUploadResponse $mask3dUploadResponse")
                    mask3dUploadResponse
                }
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Blocks the caller for up to 20 seconds on the uploads, and then for the submit and download
     * requests. It returns 1 without any network call when screenLockFilePath or maskPath is empty
     * or names no existing file.
     */
    fun startGenerateMask3D(
        maskPath: String,
        maskPath3d: String,
        screenLockFilePath: String?
    ): Int {
        LogUtils.d("AIMask3dApi", "startGenerateMesk3D start")
        val currentTime = System.currentTimeMillis()
        if (TextUtils.isEmpty(screenLockFilePath) || !ThemeFileUtils.isFileExists(screenLockFilePath)) {
            LogUtils.d("AIMask3dApi", "screenLockFilePath not exist, ignore")
        } else {
            LogUtils.d("AIMask3dApi", "startGenerateMesk3D maskPath $maskPath maskPath3d $maskPath3d screenLockFilePath $screenLockFilePath")
            if (TextUtils.isEmpty(maskPath) || !ThemeFileUtils.isFileExists(maskPath)) {
                MiscHelpers.logDebugConcat(
                    "startGenerateMesk3D no valid maskPath ignore ",
                    maskPath,
                    "AIMask3dApi"
                )
            } else {
                // This millisecond timestamp is sent as sid with both uploads and with every task
                // request.
                val sid: String = System.currentTimeMillis().toString()
                var job1: ResponseData<Mask3dUploadResponse>? = null
                var job2: ResponseData<Mask3dUploadResponse>? = null
                // Counted down once per upload on success or on error, so a failed upload, such as
                // a read error in readBytes, releases the wait early instead of holding it for the
                // full timeout.
                val count = CountDownLatch(2)
                val scheduler = SchedulerConstants.backgroundScheduler

                // Upload the mask and the lock screen image in parallel; each upload counts the latch down when done
                val reactiveList1 = Observable.fromCallable {
                    val maskFile = File(maskPath)
                    // job1 stays null when uploadImage returns null or when reading the file
                    // throws first.
                    job1 = uploadImage(maskFile.name, sid, maskFile.extension, maskFile.readBytes())
                }
                val subscribeOn1 = reactiveList1.subscribeOn(scheduler)
                val observeOn1 = subscribeOn1.observeOn(scheduler)
                observeOn1.subscribe({ count.countDown() }, { count.countDown() })

                val reactiveList2 = Observable.fromCallable {
                    val screenLockFile = File(screenLockFilePath)
                    job2 = uploadImage(screenLockFile.name, sid, screenLockFile.extension, screenLockFile.readBytes())
                }
                val subscribeOn2 = reactiveList2.subscribeOn(scheduler)
                val observeOn2 = subscribeOn2.observeOn(scheduler)
                observeOn2.subscribe({ count.countDown() }, { count.countDown() })

                var uploadResponseBean1: ResponseData<Mask3dUploadResponse>?
                var uploadResponseBean2: ResponseData<Mask3dUploadResponse>?

                LogUtils.d("AIMask3dApi", "wait for upload end")
                // The return value is ignored. After a 20-second timeout an unfinished upload
                // leaves its job null, and the checks below treat that as failure.
                count.await(20 * 1000, TimeUnit.MILLISECONDS)
                uploadResponseBean1 = job1
                // Any code other than 0 counts as failure, and the mask result is checked before
                // the lock screen one. For example, a job with code 50001 returns 50001, while a
                // null job or a job with code 3 returns 1.
                if (uploadResponseBean1?.code != 0) {
                    uploadResponseBean1 = null
                }
                if (uploadResponseBean1 == null) {
                    return if (job1?.code == 50001) 50001 else 1
                }
                uploadResponseBean2 = job2
                if (uploadResponseBean2?.code != 0) {
                    uploadResponseBean2 = null
                }
                if (uploadResponseBean2 == null) {
                    return if (job2?.code == 50001) 50001 else 1
                }

                LogUtils.d("AIMask3dApi", "submitAICutTask start")
                var aICutUploadResponse: ResponseData<Mask3dSubmitTaskResponse>? = null
                // File id from the lock screen upload, or empty when its data is missing or is not
                // a Mask3dUploadResponse.
                val sid2 =
                    (uploadResponseBean2.data as? Mask3dUploadResponse)?.fileId
                        ?: ""

                // If either file id is missing, the submit loop is skipped, aICutUploadResponse
                // stays null, and the method returns 1.
                if (sid2.isNotEmpty() && !TextUtils.isEmpty((uploadResponseBean1.data as? Mask3dUploadResponse)?.fileId)) {
                    // The lock screen file id goes first, then the mask file id.
                    val uploadFileSids = listOf(
                        (uploadResponseBean2.data as Mask3dUploadResponse).fileId!!,
                        (uploadResponseBean1.data as Mask3dUploadResponse).fileId!!
                    ).toMutableList()

                    var cutSubmitTaskResponseBean: ResponseData<Mask3dSubmitTaskResponse>?
                    // Submit the task up to three times
                    var i = 3
                    // Each pass builds a new request id. The loop ends on the first reply with
                    // code 0 or once i drops from 3 to 0, and the method returns 1 as soon as 20
                    // seconds have passed since it began.
                    while (true) {
                        var unSubjectListBean2: ResponseData<Mask3dSubmitTaskResponse>? = null
                        val client2 = HttpClientHolder.okHttpClient
                        val requestId = System.currentTimeMillis().toString()
                        val requestBody: RequestBody = "application/json; charset=utf-8".toMediaTypeOrNull()
                            .let {
                                if (sid.isEmpty()) {
                                    val jsonBody = Mask3dSubmitTaskRequest(
                                        requestId, fileIds = uploadFileSids
                                    )
                                    RequestBody.create(it, Gson().toJson(jsonBody))
                                } else {
                                    val jsonBody = Mask3dSubmitTaskRequest(
                                        requestId, sid, uploadFileSids
                                    )
                                    RequestBody.create(it, Gson().toJson(jsonBody))
                                }
                            }
                        val request2 = Request.Builder()
                            .url("$DOMAIN_NAME/image/sync_task${buildQueryParams(requestId, sid)}")
                            .post(requestBody)
                            .addHeader("X-PE-Request-Type", "1")
                            .build()
                        // Reset to null on each pass, so a non-2xx reply or an exception leaves it
                        // null instead of keeping the previous try's reply.
                        cutSubmitTaskResponseBean = unSubjectListBean2

                        try {
                            val response = client2.newCall(request2).execute()
                            if (response.isSuccessful) {
                                response.body?.let { responseBody ->
                                    val responseData = responseBody.string()
                                    LogUtils.d("AIMask3dApi", "submitMask3dTask responseData $responseData")
                                    cutSubmitTaskResponseBean = gson.fromJson(
                                        responseData,
                                        object : TypeToken<ResponseData<Mask3dSubmitTaskResponse>>() {}.type
                                    )
                                    LogUtils.d("AIMask3dApi", "submitMask3dTask aICutUploadResponse $cutSubmitTaskResponseBean")
                                }
                            }
                        } catch (e: Exception) {
                            cutSubmitTaskResponseBean = unSubjectListBean2
                        }
                        aICutUploadResponse = cutSubmitTaskResponseBean

                        if (cutSubmitTaskResponseBean?.code == 0) {
                            aICutUploadResponse = cutSubmitTaskResponseBean
                            break
                        }
                        // The deadline counts from the start of startGenerateMask3D, so slow
                        // uploads shrink the time left for tries. For example, uploads taking 18
                        // seconds leave about 2 seconds.
                        if (System.currentTimeMillis() - currentTime > 20 * 1000) {
                            LogUtils.e("AIMask3dApi", "submitMask3dTask timeout")
                            return 1
                        }
                        i--
                        aICutUploadResponse = cutSubmitTaskResponseBean
                        if (i <= 0) {
                            break
                        }
                    }
                }
                LogUtils.d("WallpaperBridge", "submitAICutTask end")
                // A null response arrives here when a file id was missing or every try failed.
                // Otherwise the last reply's code chooses between 50001 and 1.
                if (aICutUploadResponse?.code != 0) {
                    if (aICutUploadResponse?.code == 50001) {
                        return 50001
                    }
                    return 1
                }
                LogUtils.d("AIMask3dApi", "downloadFile start ${(aICutUploadResponse.data as Mask3dSubmitTaskResponse?)?.fileUrl} $maskPath3d")
                // Both the returned file URL and the target path must be non-empty before any
                // local file is touched.
                if (TextUtils.isEmpty((aICutUploadResponse.data as Mask3dSubmitTaskResponse?)?.fileUrl) || TextUtils.isEmpty(maskPath3d)) {
                    return 1
                }
                LogUtils.d("AIMask3dApi", "downloadFile start")
                val fileCacheManager = FileCacheManager()
                // Runs FileCacheManager's 3D cache cleanup before the new file is written.
                fileCacheManager.deleteThemeAiCache3D()
                val file = File(maskPath3d)
                // An existing target file is deleted. Otherwise its parent directory is created if
                // absent, so FileOutputStream below can open the path.
                if (file.exists()) {
                    file.delete()
                } else {
                    val dir = file.parentFile
                    if (!dir.exists()) {
                        ThemeFileUtils.mkThemeDirs(dir)
                    }
                }
                val url = (aICutUploadResponse.data as Mask3dSubmitTaskResponse?)?.fileUrl!!
                // This is a new default OkHttpClient, so the download carries none of the shared
                // client's device headers, body logging or 5-second timeouts.
                val call = OkHttpClient().newCall(Request.Builder().url(url).build())
                var inputStream: InputStream? = null
                var fileOutputStream: FileOutputStream? = null
                try {
                    val response = call.execute()
                    if (response.isSuccessful && response.body != null) {
                        inputStream = response.body!!.byteStream()
                        fileOutputStream = FileOutputStream(maskPath3d)
                        // Copies the body in 1024-byte chunks until read returns -1. The finally
                        // block closes both streams on every exit, the early returns included.
                        val bArr = ByteArray(1024)
                        var read = inputStream.read(bArr)
                        while (read != -1) {
                            fileOutputStream.write(bArr, 0, read)
                            read = inputStream.read(bArr)
                        }
                    } else {
                        return 1
                    }
                } catch (e: Exception) {
                    return 1
                } finally {
                    inputStream?.close()
                    fileOutputStream?.close()
                }
                LogUtils.d("AIMask3dApi", "downloadFile success $maskPath3d")
                LogUtils.d("AIMask3dApi", "job monitor  totalElapse ${System.currentTimeMillis() - currentTime}ms")
                return 0
            }
        }
        // Reached only when one of the two input paths is empty or names no existing file.
        return 1
    }
}
