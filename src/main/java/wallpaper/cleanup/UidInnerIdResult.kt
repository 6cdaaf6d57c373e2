/*
 * Holds one itz archive's uid paired with its innerId, where innerId is 0 when absent.
 */
package wallpaper.cleanup

internal data class UidInnerIdResult(val uid: String, val innerId: Int)
