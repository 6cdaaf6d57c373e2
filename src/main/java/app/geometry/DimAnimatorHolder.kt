package app.geometry

/**
 * The user's choice on a scan card (ScanUserChooseEntry.getResult).
 */
class DimAnimatorHolder
