/*
 * Runs one of two jobs, chosen by which constructor built it: (page, resp) sets kind 1 and
 * refreshes the online list cache, while (resp, page) sets kind 0 and sends a download report.
 * Because both constructors take an Int and a String?, only the argument order picks the job. When
 * caching, page is the resource type that names the cache directory and keys the memory cache.
 */
package com.evmerel.theme.DataGather

import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ResourceListVo
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUriUtils
import com.evmerel.theme.utils.ThemeFileUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import theme.onlinecache.OnlineResCache
import theme.onlinecache.PreloadListener

import java.io.File

class DataGatherTask : Runnable {
    @JvmField
    val kind: Int
    @JvmField
    val page: Int
    @JvmField
    val resp: String?

    constructor(page: Int, resp: String?) {
        this.kind = 1
        this.page = page
        this.resp = resp
    }

    constructor(resp: String?, page: Int) {
        this.kind = 0
        this.resp = resp
        this.page = page
    }

    override fun run() {
        // Kind 0 sends a report built from resp and page; any other kind takes the caching branch.
        when (this.kind) {
            0 -> DataGatherUtils.sendReportRequest(ThemeUriUtils.getInstance().getDownloadReportUrl(this.resp, this.page))
            else -> {
                // The memory cache and thumbnail preload run only when the response was written to
                // disk; a failed write skips both with no log.
                if (ThemeFileUtils.saveStrToFile(File(OnlineResCache.getCacheDirByType(this.page)), this.resp)) {
                    ThemeLog.i("OnlineResCache", "updateRequestCache " + this.page)
                    OnlineResCache.memoryCache.put(this.page, this.resp!!)
                    val resourceListVo = GsonUtil.json2Bean(this.resp, ResourceListVo::class.java)
                    val resList = resourceListVo?.resourceCenterList
                    if (resourceListVo != null && resList != null) {
                        // Preload thumbnails that are not cached on disk yet
                        for (resItem in resList) {
                            if (resItem != null) {
                                val url = resItem.thumbPath
                                if (url != null) {
                                    val imageFile = OnlineResCache.cacheFileForUrl(url)
                                    // Thumbnails whose cache file already exists are skipped; the
                                    // others are preloaded through Glide, with the expected file
                                    // path handed to PreloadListener.
                                    if (!imageFile.exists()) {
                                        val imagePath = imageFile.path
                                        Glide.with(ThemeApp.getInstance())
                                                .asBitmap()
                                                .load(url)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).addListener(PreloadListener(url, imagePath)).preload()
                                    }
                                }
                            }
                        }
                    } else {
                        // A parse failure and a missing list are logged separately; the disk and
                        // memory caches still hold the raw response in both cases.
                        ThemeLog.e("OnlineResCache", if (resourceListVo != null) "failed, resourceCenterList == null" else "failed, resourceListVo == null")
                    }
                }
            }
        }
    }
}
