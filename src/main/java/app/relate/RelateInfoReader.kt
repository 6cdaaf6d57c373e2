/*
 * Reads a JSON object from a file path and returns it re-serialized, or an empty string when it
 * cannot.
 */
package app.relate

import android.text.TextUtils
import com.evmerel.theme.utils.ThemeLog
import java.io.File
import org.json.JSONObject

/**
 * 获取关联信息字符串的类
 */
class RelateInfoReader {

    fun getRelateInfoString(path: String?): String {
        if(TextUtils.isEmpty(path)){
            return ""
        }
        val file = File(path)
        // Missing files, directories, read errors and content that is not a JSON object all end in
        // the empty string; only thrown errors are logged.
        try {
            if (file.exists() && !file.isDirectory) {
                val json = file.readText()
                return JSONObject(json).toString()
            }
        } catch (e: Exception) {
            ThemeLog.e("getRelateInfoString", "getRelateInfoString error path : ${file.absolutePath} errorMessage: ${e.message}")
        }
        return ""
    }

}
