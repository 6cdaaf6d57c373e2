/*
 * Handles a tap on an image in a search result row. It opens the preview for the tapped resource
 * along with the whole result list. It then reports the search click with the query word, source
 * and request item taken from the list info.
 */
package app.list.holder

import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.common.SearchListItemVo
import com.evmerel.theme.utils.ResListUtils
import com.evmerel.theme.utils.ResListUtils.ResListInfo
import image.ImageClickListener

class SearchImageClickListener(view: DesignerViewHolder, searchItem: SearchListItemVo, resListInfo: ResListInfo?) : ImageClickListener {
    private var mHolder: DesignerViewHolder? = null
    private var mSearchItem: SearchListItemVo? = null
    private var mResListInfo: ResListInfo? = null

    init {
        mHolder = view
        mSearchItem = searchItem
        mResListInfo = resListInfo
    }


    override fun onImageClick(position: Int, clickType: Int, type: Int) {
        // Positions outside the result list do nothing. The report below reads resListInfo with
        // non-null assertions, while the preview call accepts it as nullable.
        if (position >= 0 && position < mSearchItem!!.resList.size) {
            val mResItem = mSearchItem!!.resList.get(position)
            ResListUtils.goToPreview(mHolder!!.itemView.context,
                mResItem,
                null,
                mResListInfo,
                null,
                position,
                mSearchItem!!.resList)

            // Reporting runs after navigation, so the preview has already been started before the
            // click is reported.
            VivoDataReporter.reportSearchItemClick(mResItem.category,
                mResItem,
                mResListInfo!!.searchWord,
                mResListInfo!!.cfrom,
                3,
                mResListInfo!!.requestItem,
                "")
        }
    }
}
