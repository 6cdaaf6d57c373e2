/*
 * Holds the map keys for the lock-screen and desk pay statuses.
 */
package themeeditor.apply

data class DeviceConfig(val lockKey: String, val deskKey: String)
