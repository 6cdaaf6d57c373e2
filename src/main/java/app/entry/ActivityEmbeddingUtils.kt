package app.entry

/**
 * Listener for switching the result type of a scan-error card (ScanErrorEntry.getSwitch).
 */
class ActivityEmbeddingUtils
