package callbacks

import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.list.EditThemeManagerActivity

/**
 * Scroll listener of the edit-theme manager list when the title bar is not blurred: the title
 * divider shows once the list has left its top and hides again at the top.
 */
class SpatialBlurCallback(private val activity: EditThemeManagerActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        activity.toolbar?.setTitleDividerVisibility(recyclerView.canScrollVertically(-1))
    }
}
