/*
 * An audio entry's display name, uri string and duration.
 */
package app.attendance

data class AudioItem(
    val name: String,
    val uri: String,
    val duration: Long
)
