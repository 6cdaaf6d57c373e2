/*
 * Holds an optional title and image URL that cannot change and compares them by value.
 */
package app.attendance2

public class HorizontalListItem(title : String?, imageUrl : String?) {
    public val title : String? = title
    public val imageUrl : String? = imageUrl

    /**
     * Two items are equal when both title and imageUrl match, with null counting as equal to null.
     */
    override fun equals(other : Any?) : Boolean {
        if (this === other)
            return true
        if (other !is HorizontalListItem)
            return false
        if (title != other.title)
            return false
        if (imageUrl != other.imageUrl)
            return false
        return true
    }

    override fun hashCode() : Int {
        // Gives 31 * hash(title) + hash(imageUrl), a null counting as 0, so equal items always
        // hash alike.
        var result = 0
        result = (31 * result + (title?.hashCode() ?: 0))
        result = (31 * result + (imageUrl?.hashCode() ?: 0))
        return result
    }

    override fun toString() : String {
        return "HorizontalListItemBean(title=${title}, imageUrl=${imageUrl})"
    }
}
