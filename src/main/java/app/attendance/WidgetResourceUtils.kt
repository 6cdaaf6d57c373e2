/*
 * Reads one entry of a zip archive into memory, and copies audio from a content URI into a
 * directory under a fixed name. Zip reading goes through openZipFile, which tries UTF-8 and then
 * GBK entry names. It always finishes in closeQuietly, which closes the stream and the archive
 * separately. The reading and copying methods log failures and return null instead of throwing
 * exceptions.
 */
package app.attendance

import android.content.Context
import android.net.Uri
import androidx.compose.material.ripple.n_2
import com.evmerel.theme.utils.LogUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.nio.charset.Charset
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

/**
 * 资源处理工具类
 *
 * 提供两大功能：
 * 1. 从本地zip文件中提取图片字节数据
 * 2. 将内容提供者URI的音频文件复制到壁纸窗口目录
 */
object WidgetResourceUtils {

    private const val TAG = "WidgetResourceUtils"

    /**
     * 从zip文件中读取指定的图片字节数据
     *
     * @param zipFilePath zip文件的绝对路径
     * @param entryName zip包内的资源路径
     * @return 图片字节数组，读取失败返回null
     */
    fun getImageBytesFromZip(zipFilePath: String, entryName: String): ByteArray? {
        if (zipFilePath.isEmpty() || entryName.isEmpty()) {
            LogUtils.w(TAG, "getImageBytesFromZip: zipFilePath or entryName is empty")
            return null
        }
        // Both handles are declared outside try so the finally block can close whichever was
        // opened, including after the early returns.
        var zipFile: ZipFile? = null
        var inputStream: InputStream? = null
        return try {
            // 先尝试UTF-8编码打开，失败则降级为GBK（兼容中文文件名）
            zipFile = openZipFile(zipFilePath) ?: return null

            val entry: ZipEntry? = zipFile.getEntry(entryName)
            if (entry == null) {
                LogUtils.e(TAG, "entry not found -> $entryName in $zipFilePath")
                return null
            }

            inputStream = zipFile.getInputStream(entry)
            if (inputStream == null) {
                LogUtils.e(TAG, "inputStream is null for entry -> $entryName")
                return null
            }

            // readBytes loads the whole entry into memory, so a large entry can raise
            // OutOfMemoryError, which is caught below.
            val bytes = inputStream.readBytes()
            LogUtils.d(TAG, "getImageBytesFromZip success: $entryName, size=${bytes.size}")
            bytes
        } catch (oom: OutOfMemoryError) {
            // 大图读取可能导致OOM，安全降级
            LogUtils.e(TAG, "getImageBytesFromZip OOM: $oom")
            null
        } catch (e: Exception) {
            LogUtils.e(TAG, "getImageBytesFromZip fail: $e")
            null
        } finally {
            closeQuietly(inputStream, zipFile)
        }
    }

    /**
     * 将内容提供者URI中的音频文件复制到壁纸窗口目录
     *
     * 复制过程：
     * 1. 通过ContentResolver从audioUri打开输入流
     * 2. 确保目标目录存在
     * 3. 分块复制到目标文件
     *
     * @param context 上下文
     * @param audioUri 音频文件的内容提供者URI（content://）
     * @param editConfigPath 编辑配置目录路径（壁纸窗口目录）
     * @param audioName 原始音频文件名（用于推断扩展名）
     * @return 复制后的音频文件名（"custom_audio" + 扩展名），失败返回null
     */
    fun copyAudioToWidgetDir(
        context: Context,
        audioUri: String,
        editConfigPath: String,
        audioName: String
    ): String? {
        if (audioUri.isEmpty() || editConfigPath.isEmpty()) {
            LogUtils.w(TAG, "copyAudioToWidgetDir: audioUri or editConfigPath is empty")
            return null
        }

        return try {
            // 1. 打开URI对应的输入流
            val contentUri = Uri.parse(audioUri)
            // A null stream from the resolver is handled here. A missing file makes
            // openInputStream throw instead, which lands in the catch.
            val inputStream = context.contentResolver.openInputStream(contentUri)
            if (inputStream == null) {
                LogUtils.e(TAG, "copyAudioToWidgetDir: failed to open input stream for $audioUri")
                return null
            }

            // 2. 构建目标文件
            val widgetDir = File(editConfigPath)
            if (!widgetDir.exists()) {
                widgetDir.mkdirs()
            }

            // The extension keeps the last dot onward: song.mp3 gives .mp3 and so
            // custom_audio.mp3. A name with no dot gets .m4a.
            val extension = if (audioName.contains(".")) {
                audioName.substring(audioName.lastIndexOf("."))
            } else {
                ".m4a"  // 默认扩展名
            }

            val newFileName = "custom_audio$extension"
            // Because the name is fixed, each copy overwrites any earlier custom audio of the same
            // extension in that directory.
            val file = File(widgetDir, newFileName)

            // 3. 复制文件内容
            inputStream.use { input ->
                FileOutputStream(file).use { fos ->
                    val buffer = ByteArray(4096)
                    var length: Int
                    // Copies in 4096-byte chunks until read returns -1. Both use blocks close
                    // their streams even if a read or write throws.
                    while (input.read(buffer).also { length = it } != -1) {
                        fos.write(buffer, 0, length)
                    }
                    fos.flush()
                }
            }
            // Makes the copied file readable by all users, not only the owner.
            file.setReadable(true, false)

            LogUtils.d(TAG, "copyAudioToWidgetDir: success -> $newFileName, size=${file.length()}")
            newFileName
        } catch (e: Exception) {
            n_2.w("copyAudioToWidgetDir fail: ", e, TAG)
            null
        }
    }

    /**
     * 安全打开并读取zip文件
     * 先尝试UTF-8编码，兼容部分中文文件名使用GBK编码的情况。
     * @param path zip文件绝对路径
     * @return ZipFile对象，失败返回null
     */
    fun openZipFile(path: String): ZipFile? {
        // Any exception from the UTF-8 attempt leads to a second attempt with GBK. A second
        // failure returns null.
        return try {
            ZipFile(path, Charset.forName("UTF-8"))
        } catch (e: Exception) {
            LogUtils.d(TAG, "open zip with UTF-8 fail: $e")
            try {
                ZipFile(path, Charset.forName("GBK"))
            } catch (ex: Exception) {
                n_2.w("open zip with GBK fail: ", ex, TAG)
                null
            }
        }
    }

    /**
     * 安全关闭zip资源
     */
    fun closeQuietly(inputStream: InputStream?, zipFile: ZipFile?) {
        // Each close has its own try, so a failing stream close still lets the archive close.
        try {
            inputStream?.close()
        } catch (e: Exception) {
            n_2.w("close stream fail: ", e, TAG)
        }
        try {
            zipFile?.close()
        } catch (e: Exception) {
            n_2.w("close zip fail: ", e, TAG)
        }
    }

}
