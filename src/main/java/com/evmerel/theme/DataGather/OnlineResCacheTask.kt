/*
 * Runnable that does one network or cache job chosen by kind. Kind 0 queues a request to the
 * download-report URL built from text and value, but not when the network is disconnected or
 * ThemeUtils.isCMCCMode() is true. Kind 1 sends a click report with an optional cfrom and an opid
 * taken from text. Any other kind writes text to the request cache file for value, parses it as a
 * resource list and preloads each thumbnail that has no cached file yet. The secondary constructor
 * always creates a kind 0 task.
 */
package com.evmerel.theme.DataGather

import android.text.TextUtils
import androidx.profileinstaller.c_2
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ResourceListVo
import com.evmerel.theme.net.NetworkUtilities
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.BottomTabHelper
import com.evmerel.theme.utils.ThemeUriUtils
import com.evmerel.theme.utils.ThemeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import crypto.HexUtils
import app.format.TextHelper
import app.model.BitmapPreloadListener
import app.model.OnlineResCache
import java.io.File
import java.security.MessageDigest

/**
 * 在线资源缓存异步任务 (kind: 0=下载报告, 1=点击报告, else=请求缓存)
 */
class OnlineResCacheTask(
    @JvmField val value: Int,
    @JvmField val text: String?,
    @JvmField val kind: Int
) : Runnable {
    /**
     * The argument order is reversed from the primary constructor: text comes first, then value.
     */
    constructor(text: String?, value: Int) : this(value, text, 0)

    override fun run() {
        when (kind) {
            0 -> {
                val url = ThemeUriUtils.getInstance().getDownloadReportUrl(text, value)
                if (!NetworkUtilities.isNetworkDisConnect() && !ThemeUtils.isCMCCMode()) {
                    // The request is only built and queued; nothing in this task reads its result.
                    val jsonRequest = NetworkUtilities.doJsonStringRequest(url, EmptyStringResponseListener(), EmptyVolleyErrorListener())
                    ThemeApp.getInstance().addToReqQueue(jsonRequest, url)
                }
            }

            1 -> {
                val btnNoBuilder = c_2.i(BottomTabHelper.dataPageClickV2ReportUrl)
                val urlBuilder = TextHelper.appendResultCode(0, btnNoBuilder)
                // A value of 0 skips the cfrom step entirely.
                val seqNumber = if (value != 0) TextHelper.concatWithInt(urlBuilder, "&cfrom=", value) else urlBuilder
                // A null or empty text is sent as opid -1.
                val proId = if (TextUtils.isEmpty(text)) "-1" else text
                TextHelper.sendSecurityUrl(TextHelper.newBuilderTwo(seqNumber, "&opid=").append(proId).toString())
            }

            else -> {
                val path = OnlineResCache.getRequestCachePath(value)
                // Parsing and preloading run only when the cache write reports success; a failed
                // write ends the task without logging.
                if (ThemeFileUtils.saveStrToFile(File(path), text)) {
                    ThemeLog.i("OnlineResCache", "updateRequestCache " + value)
                    ThemeLog.d("OnlineResCache", "preloadImages data: " + text)
                    val resourceListVo = GsonUtil.json2Bean(text, ResourceListVo::class.java)
                    if (resourceListVo != null) {
                        val resourceCenterList = resourceListVo.resourceCenterList
                        if (resourceCenterList != null) {
                            for (resItem in resourceCenterList) {
                                if (resItem != null) {
                                    val thumbPath = resItem.getThumbPath()
                                    if (thumbPath != null) {
                                        // 缓存文件名取缩略图地址去掉协议和主机后的路径的 SHA-256
                                        val url = thumbPath.substringAfter("//").substringAfter("/")
                                        val dir1 = OnlineResCache.RECOMMEND_IMAGE_DIR
                                        // A new digest is made for each item, so no hash state
                                        // carries over between thumbnails.
                                        val messageDigest = MessageDigest.getInstance("SHA-256")
                                        messageDigest.update(url.toByteArray(Charsets.UTF_8))
                                        // dir1 is used directly as a prefix, so the file path is
                                        // that string plus the hex digest, with no separator added
                                        // here.
                                        val dir2 = dir1 + HexUtils.sha256BytesToHex(messageDigest.digest())
                                        val file = File(dir2)
                                        // An existing file counts as already cached and is
                                        // skipped. Otherwise Glide preloads the bitmap, and the
                                        // listener is given both the thumbnail URL and the target
                                        // path.
                                        if (!file.exists()) {
                                            val imagePath = file.getPath()
                                            Glide.with(ThemeApp.getInstance())
                                                .asBitmap()
                                                .load(thumbPath)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                .addListener(BitmapPreloadListener(thumbPath, imagePath))
                                                .preload()
                                        }
                                    }
                                }
                            }
                        } else {
                            ThemeLog.e("OnlineResCache", "failed, resourceCenterList == null")
                        }
                    } else {
                        ThemeLog.e("OnlineResCache", "failed, resourceListVo == null")
                    }
                }
            }
        }
    }
}
