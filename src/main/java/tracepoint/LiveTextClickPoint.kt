package tracepoint

/**
 * Statistics point for clicks on live-text actions. Statistics upload is not part of this build:
 * it keeps the click state and reports nothing.
 */
class LiveTextClickPoint {
    var eventId: String = ""
    var clickTime: Long = 0L
    var hasJumped: Boolean = false
    var clickResult: Boolean = false
    var subMode: String = ""
    var cardType: String? = null
    var lineBeans: java.util.LinkedList<Any?>? = null
    var selectedWords: String? = null

    fun setSelectedText(text: String?) {
        selectedWords = text
    }

    fun reportClick(button: String, jump: Boolean) {
        clickTime = System.currentTimeMillis()
        hasJumped = jump
    }
}
