package tracepoint

/**
 * Statistics point for result cards. Statistics upload is not part of this build: it reports
 * nothing.
 */
class CardPoint(val cardType: Int) {
    var eventId: String = ""
}
