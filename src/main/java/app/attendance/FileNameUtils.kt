/*
 * Strips from the last dot onward: "a.b.mp3" gives "a.b", but ".mp3" and "mp3" stay unchanged.
 */
package app.attendance

object FileNameUtils {
    /**
     * 去除文件扩展名
     */
    fun stripExtension(fileName: String): String {
        val lastDotIndex = fileName.lastIndexOf('.')
        return if (lastDotIndex > 0) fileName.substring(0, lastDotIndex) else fileName
    }
}
