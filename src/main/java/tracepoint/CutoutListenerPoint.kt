package tracepoint

/**
 * Statistics point for the cutout listener. Statistics upload is not part of this build: it
 * reports nothing.
 */
class CutoutListenerPoint {
    var eventId: String = ""

    fun report(type: Int) {
    }
}
