package app.cydalio

/**
 * The record of a lock screen placeholder snapshot, kept as JSON per lock screen type: when it
 * was taken, the wallpaper it shows and the keyguard info it was rendered with.
 */
class CydaLioCache {
    var timestamp: Long = 0
    var type: Int = 0
    var resId: String? = null
    var innerId: Int = 0
    var subType: Int = 0
    var keyguardInfo: String? = null
}
