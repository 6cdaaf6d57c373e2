package com.vivo.effectengine.daltetra.utils

import android.graphics.BitmapFactory
import java.util.Locale

object PEBitmapUtils {

    /**
     * Get file extension based on MIME type
     * @param mimeType MIME type (e.g., image/png)
     * @return File extension (e.g., ".png")
     */
    /**
     * 根据输入的MIME类型获取对应的文件后缀名
     * @param mimeType MIME 类型字符串（例如：image/png）
     * @return 对应的文件后缀名（例如：.png）
     */
    fun getFileExtension(mimeType: String?): String {
        return when (mimeType?.lowercase(Locale.ROOT)) {
            "image/png" -> ".png"
            "image/jpeg", "image/jpg" -> ".jpg"
            else -> ""
        }
    }

    /**
     * 获取图片文件的 MIME 类型
     * @param imagePath 图片文件路径
     * @return 该图片的 MIME 类型
     */
    fun getImageMimeType(imagePath: String?): String {
        if (imagePath.isNullOrEmpty()) {
            return ""
        }
        val options = BitmapFactory.Options()
        // 设置为只读取图片的宽高信息而不加载到内存中
        options.inJustDecodeBounds = true
        try {
            BitmapFactory.decodeFile(imagePath, options)
        } catch (e: Exception) {
            return ""
        }
        return options.outMimeType ?: ""
    }
}
