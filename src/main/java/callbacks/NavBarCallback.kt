package callbacks

import android.view.View
import com.evmerel.theme.list.EditThemeManagerActivity
import com.vivo.springkit.nestedScroll.NestedScrollListener

/**
 * Nested-scroll listener of the edit-theme manager page on ROM 15: while the content is pulled up
 * past its end the title divider shows; back in place, the list position decides.
 */
class NavBarCallback(private val activity: EditThemeManagerActivity) : NestedScrollListener {
    override fun OnFlingOverScrollStart() {
    }

    override fun OnFlingOverScrollEnd() {
    }

    override fun OnTransContent(f: Float) {
        val atTop = activity.recyclerView?.canScrollVertically(-1) != true
        activity.toolbar?.setTitleDividerVisibility(f < 0.0f || !atTop)
    }

    override fun OnScrollChange(view: View?, i: Int, i2: Int, i3: Int, i4: Int) {
    }

    override fun OnUserInterruptScroll() {
    }
}
