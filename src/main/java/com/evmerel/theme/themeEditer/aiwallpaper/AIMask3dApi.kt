/*
 * Builds a 3D mask file from a mask image and a lock-screen image with the help of a remote AI
 * image service. startGenerateMask3D uploads both images in parallel through uploadImage on RxJava
 * io threads and waits up to 20 seconds on a latch. It then passes the two returned file ids to
 * submitMask3dTask, with up to three attempts, and streams the file at the returned URL to the
 * target path. Each request gets the query string from buildCommonParams. Results come back as
 * integer codes: 0 for success, 50001 passed through from the server, and 1 for every other
 * failure.
 */
package com.evmerel.theme.themeEditer.aiwallpaper

import android.os.Build
import android.os.FtBuild
import android.text.TextUtils
import com.evmerel.theme.net.NetworkUtilities
import com.evmerel.theme.os.utils.ReflectionUnit
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import com.evmerel.theme.LogHelper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import app.util.media.FingerprintManager
import app.util.media.HttpClientHolder
import app.util.media.Md5Utils2

object AIMask3dApi {

    private const val TAG = "AIMask3dApi"

    /**
     * The host is picked on first access from the test-mode flag and then stays fixed for the life
     * of the process.
     */
    private val domainNameLazy = lazy {
        if (ThemeUtils.isTestMode()) {
            "https://ai-image-pre.example"
        } else {
            "https://ai-image-prd.example"
        }
    }

    val DOMAIN_NAME by domainNameLazy

    private val gsonLazy = lazy { Gson() }

    private val gson by gsonLazy

    /**
     * The result starts with "?", so callers append it straight after the endpoint path. Only the
     * model value is URL-encoded; the other values are appended as they are. net_type is "1" only
     * when getConnectionType returns 2, and "0" otherwise.
     */
    private fun buildCommonParams(requestId: String, sid: String): String {
        return "?request_id=$requestId" + "&sid=$sid&device_type=0&android_version=" + Build.VERSION.SDK_INT + "&client_version=" + ThemeUtils.getAppVersion() + "&system_version=" + ReflectionUnit.getSystemProperties(
            "ro.build.version.bbk") + "&net_type=" + (if (2 == NetworkUtilities.getConnectionType()) {
            "1"
        } else {
            "0"
        }) + "&system_time=" + System.currentTimeMillis() + "&model=" + getFtProperty(ThemeUtils.getModel()) + "&product=" + ReflectionUnit.getSystemProperties(
            "ro.product.model.bbk", "unknown"
        ) + "&package=com.evmerel.theme" + "&rom_ver=" + FtBuild.getRomVersion() + "&vaid=" + FingerprintManager.getXDeviceId()
    }

    /**
     * Example: a model value of "Pixel 7" is sent as "Pixel+7", since URLEncoder turns spaces into
     * "+". UTF-8 is a charset every Java platform must support, so the "unknown" fallback is only
     * a guard.
     */
    private fun getFtProperty(value: String): String {
        return try {
            URLEncoder.encode(value, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            "unknown"
        }
    }

    /**
     * Sends the bytes as one part of a multipart form, together with their MD5 checksum and the
     * extra JSON {"action":"spatial_effect"}. It returns null on a non-2xx status, on a missing
     * body, or on any exception, including a JSON parse failure. Otherwise it returns the parsed
     * envelope, and the caller checks its code.
     */
    fun uploadImage(fileName: String, sid: String, fileType: String, fileData: ByteArray): ResponseData<Mask3dUploadResponse>? {
        val client: OkHttpClient = HttpClientHolder.okHttpClient
        var result: ResponseData<Mask3dUploadResponse>? = null
        val requestBody = fileData.toRequestBody("application/octet-stream".toMediaTypeOrNull())
        val extra = mutableMapOf("action" to "spatial_effect")
        val extraJson: String = gson.toJson(extra)
        // This id comes from the current millisecond, so two uploads started in the same
        // millisecond share the same id. It goes both into the form and into the query string.
        val requestId = System.currentTimeMillis().toString()
        val multipartBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("request_id", requestId)
            .addFormDataPart("sid", sid)
            .addFormDataPart("file_name", fileName)
            .addFormDataPart("file_type", fileType)
            .addFormDataPart("file_data", fileName, requestBody)
            .addFormDataPart("check_sum", Md5Utils2.getByteMd5(fileData))
            .addFormDataPart("extra", extraJson)
            .build()
        val request = Request.Builder().url(DOMAIN_NAME + "/upload" + buildCommonParams(requestId, sid))
            .post(multipartBody)
            .addHeader("X-PE-Request-Type", "1")
            .build()
        try {
            // execute() blocks until the response arrives, which is why startGenerateMask3D runs
            // this on the io scheduler.
            val response = client.newCall(request).execute()
            if (!response.isSuccessful || response.body == null) {
                return result
            }
            val responseBody = response.body!!
            val responseData = responseBody.string()
            ThemeLog.d(TAG, "uploadImage responseData $responseData")
            val mask3DUploadResponse =
                gson.fromJson<ResponseData<Mask3dUploadResponse>>(responseData, object : TypeToken<ResponseData<Mask3dUploadResponse>>() {}.type)
            ThemeLog.d(TAG, "uploadImage mask3dUploadResponse $mask3DUploadResponse")
            result = mask3DUploadResponse
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Posts the file ids as JSON to the sync task endpoint and reports failures the same way as
     * uploadImage: null for a bad status, a missing body or any exception.
     */
    private fun submitMask3dTask(sid: String, fileIds: List<String>): ResponseData<Mask3dSubmitTaskResponse>? {
        val client = HttpClientHolder.okHttpClient
        val json = "application/json; charset=utf-8".toMediaTypeOrNull()
        var result: ResponseData<Mask3dSubmitTaskResponse>? = null
        val requestId = System.currentTimeMillis().toString()
        var requestBody: RequestBody? = null
        // When sid is empty, the request object is built without it, so that field keeps the
        // constructor's default value.
        if (sid.isEmpty()) {
            requestBody = Gson().toJson(Mask3dSubmitTaskRequest(requestId, fileIds = fileIds)).toRequestBody(json)
        } else {
            requestBody = Gson().toJson(Mask3dSubmitTaskRequest(requestId, sid = sid, fileIds = fileIds)).toRequestBody(json)
        }
        val request = Request.Builder().url(DOMAIN_NAME + "/image/sync_task" + buildCommonParams(requestId, sid)).post(requestBody)
            .addHeader("X-PE-Request-Type", "1")
            .build()

        try {
            val response = client.newCall(request).execute()
            if (!response.isSuccessful || response.body == null) {
                return result
            }
            val responseBody = response.body!!
            val responseData = responseBody.string()
            ThemeLog.d(TAG, "submitMask3dTask responseData $responseData")
            val aICutUploadResponse =
                gson.fromJson<ResponseData<Mask3dSubmitTaskResponse>>(responseData, object : TypeToken<ResponseData<Mask3dSubmitTaskResponse>>() {}.type)
            ThemeLog.d(TAG, "submitMask3dTask aICutUploadResponse $aICutUploadResponse")
            result = aICutUploadResponse
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Returns 0 once the 3D mask has been written to maskPath3d. Returns 50001 when the server
     * sent that code for the first step that failed, and 1 in every other case.
     */
    @Throws(IOException::class, InterruptedException::class)
    fun startGenerateMask3D(maskPath: String, maskPath3d: String, lockScreenFilePath: String?): Int {
        ThemeLog.d(TAG, "startGenerateMesk3D start")
        val currentTimeMillis = System.currentTimeMillis()
        // This check runs before the mask path is examined, so a missing lock-screen file returns
        // 1 even when the mask is valid.
        if (TextUtils.isEmpty(lockScreenFilePath) || !ThemeFileUtils.isFileExists(lockScreenFilePath)) {
            ThemeLog.d(TAG, "screenLockFilePath not exist, ignore")
            return 1
        }
        ThemeLog.d(TAG, "startGenerateMesk3D maskPath $maskPath maskPath3d $maskPath3d screenLockFilePath $lockScreenFilePath")
        if (!TextUtils.isEmpty(maskPath) && ThemeFileUtils.isFileExists(maskPath)) {
            // This id is passed as the sid argument to both uploads and to the submit call, so all
            // three requests carry the same sid.
            val requestId = System.currentTimeMillis().toString()
            // Both the success and the error callback count down. The latch therefore reaches zero
            // whether each upload returns or throws.
            val countDownLatch = CountDownLatch(2)
            // Upload the mask and the lock screen image in parallel
            var fileMaskUploadResponse: ResponseData<Mask3dUploadResponse>? = null
            // The callable stores the envelope in the captured variable from an io thread, and
            // this thread reads it after the wait. The returned code itself is ignored by the
            // subscriber.
            val callableMask = Callable {
                fileMaskUploadResponse = uploadImage("mask.png", requestId, "png", File(maskPath).readBytes())
                fileMaskUploadResponse?.code ?: 1
            }
            Observable.fromCallable(callableMask).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe({ code ->
                countDownLatch.countDown()
            }, { throwable ->
                countDownLatch.countDown()
            })

            var fileScreenLockUploadResponse: ResponseData<Mask3dUploadResponse>? = null
            val callableScreenLock = Callable {
                fileScreenLockUploadResponse = uploadImage("screenlock.png", requestId, "png", File(lockScreenFilePath!!).readBytes())
                fileScreenLockUploadResponse?.code ?: 1
            }
            Observable.fromCallable(callableScreenLock).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe({ code ->
                countDownLatch.countDown()
            }, { throwable ->
                countDownLatch.countDown()
            })

            ThemeLog.d(TAG, "wait for upload end")
            // The boolean result of await is not checked. After at most 20 seconds, both responses
            // are read in whatever state they are.
            countDownLatch.await(20000, TimeUnit.MILLISECONDS)


            // The mask result is checked first and the lock-screen result second, so the code
            // returned below comes from the first upload that failed.
            if (fileMaskUploadResponse != null && fileMaskUploadResponse!!.code == 0) {
                if (fileScreenLockUploadResponse != null && fileScreenLockUploadResponse!!.code == 0) {
                    ThemeLog.d(TAG, "submitAICutTask start")
                    var aICutUploadResponse: ResponseData<Mask3dSubmitTaskResponse>? = null
                    // If either file id is empty, no submit is attempted, aICutUploadResponse
                    // stays null, and the method returns 1.
                    if (!TextUtils.isEmpty(fileScreenLockUploadResponse?.data?.fileId) && !TextUtils.isEmpty(fileMaskUploadResponse?.data?.fileId)) {
                        // Each attempt sends the lock-screen id first and the mask id second. The
                        // time limit counts from the start of the method, uploads included.
                        // Example: if the uploads take 18 s and a failed submit takes 3 s, the
                        // elapsed 21 s exceeds 20000 ms, so the method returns 1 without a second
                        // attempt.
                        for (i in 3 downTo 1) {
                            aICutUploadResponse = submitMask3dTask(requestId,
                                mutableListOf(fileScreenLockUploadResponse!!.data!!.fileId!!, fileMaskUploadResponse?.data?.fileId!!))
                            if (aICutUploadResponse?.code == 0) {
                                break
                            }
                            val currentTimeMillis2 = System.currentTimeMillis()
                            if (currentTimeMillis2 - currentTimeMillis > 20000) {
                                ThemeLog.e(TAG, "submitMask3dTask timeout")
                                return 1
                            }
                        }
                    }

                    ThemeLog.d("WallpaperBridge", "submitAICutTask end")
                    return if (aICutUploadResponse != null && aICutUploadResponse.code == 0) {
                        ThemeLog.d(TAG, "downloadFile start ${aICutUploadResponse.data?.fileUrl} $maskPath3d")
                        if (!TextUtils.isEmpty(aICutUploadResponse.data?.fileUrl) && !TextUtils.isEmpty(maskPath3d)) {
                            ThemeLog.d(TAG, "downloadFile start")
                            // Clears the 3D AI cache and removes any old target file before the
                            // download. When no old file exists, the parent directory is created
                            // if needed, so the FileOutputStream can open the path.
                            FileCacheManager().deleteThemeAiCache3D()
                            val file = File(maskPath3d)
                            if (file.exists()) {
                                file.delete()
                            } else {
                                val parentFile = file.parentFile
                                if (!parentFile.exists()) {
                                    ThemeFileUtils.mkThemeDirs(parentFile)
                                }
                            }
                            val request = Request.Builder().url(aICutUploadResponse.data?.fileUrl!!).build()
                            // The download uses a new client with default settings and sends no
                            // X-PE-Request-Type header.
                            val call = OkHttpClient().newCall(request)
                            var inputStream: InputStream? = null
                            var fos: FileOutputStream? = null
                            try {
                                val execute = call.execute()
                                if (!execute.isSuccessful || execute.body == null) {
                                    return 1
                                }
                                val body = execute.body!!
                                inputStream = body.byteStream()
                                fos = FileOutputStream(maskPath3d)
                                // Copies the body in 1024-byte chunks until read returns -1. The
                                // finally block closes both streams, including on the early
                                // returns.
                                val buffer = ByteArray(1024)
                                var bytesRead = inputStream.read(buffer)
                                while (bytesRead != -1) {
                                    fos.write(buffer, 0, bytesRead)
                                    bytesRead = inputStream.read(buffer)
                                }
                            } catch (e: Exception) {
                                return 1
                            } finally {
                                inputStream?.close()
                                fos?.close()
                            }
                            ThemeLog.d(TAG, "downloadFile success $maskPath3d")
                            ThemeLog.d(TAG, "job monitor  totalElapse ${System.currentTimeMillis() - currentTimeMillis}ms")
                            // 0 is returned only after the whole body has been written without an
                            // exception.
                            0
                        } else {
                            1
                        }
                    } else {
                        // A submit that ended with 50001 passes that code on to the caller; any
                        // other submit failure, or a missing response, becomes 1.
                        if (aICutUploadResponse != null && aICutUploadResponse.code == 50001) {
                            50001
                        } else {
                            1
                        }
                    }
                }
                // Reached when the mask upload succeeded but the lock-screen upload failed or was
                // still null after the wait.
                return if (fileScreenLockUploadResponse != null && fileScreenLockUploadResponse!!.code == 50001) {
                    50001
                } else {
                    1
                }
            }
            // Reached when the mask upload failed or was still null after the wait; the
            // lock-screen result is not checked here.
            return if (fileMaskUploadResponse != null && fileMaskUploadResponse!!.code == 50001) {
                50001
            } else {
                1
            }
        }
        // Reached when the mask path is empty or the file does not exist, so nothing is uploaded.
        LogHelper.d("startGenerateMesk3D no valid maskPath ignore ", maskPath, TAG)
        return 1
    }
}
