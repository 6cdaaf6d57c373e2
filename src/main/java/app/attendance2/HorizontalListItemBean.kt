/*
 * Holds one list item's title and image reference, both nullable.
 */
package app.attendance2

data class HorizontalListItemBean(
    val title: String?,
    val imageUrl: String?,
)
