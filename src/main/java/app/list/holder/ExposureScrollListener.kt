/*
 * Asks its DesignerViewHolder to report list exposure on every scroll-state change, skipping this
 * while resListInfo is null.
 */
package app.list.holder

import androidx.recyclerview.widget.RecyclerView

class ExposureScrollListener(val owner: DesignerViewHolder) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        owner.resListInfo?.let {
            owner.reportExposureList(true, recyclerView, it)
        }
    }

}
