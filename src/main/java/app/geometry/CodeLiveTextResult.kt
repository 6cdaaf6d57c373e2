package app.geometry

/**
 * 扫码结果bean
 */
data class CodeLiveTextResult(
    val label: Int,
    val corner: FloatArray,
    val decodedCode: String,
    val json: String,
    var bitmapId: String?
)
