package tracepoint

/**
 * Statistics point for AI engine use. Statistics upload is not part of this build: it only holds
 * the buffers its owner fills.
 */
class AisdkUsePoint {
    var eventId: String = ""
    var textBuffer: StringBuffer = StringBuffer()
    var paramMap: HashMap<String, String> = HashMap()
    var typeBuffer: StringBuffer = StringBuffer()
    var resultBuffer: StringBuffer = StringBuffer()
    var costBuffer: StringBuffer = StringBuffer()
}
