package ui.click

import android.view.View
import com.evmerel.theme.widget.res.horizontal.HorizontalListViewHolder
import com.vivo.livetextsdk.presenter.PhotoPresenter

/**
 * 点击事件分发器
 * 将不同类型的 View.OnClickListener 合并为单一类
 * type=0: 交给 HorizontalListViewHolder.handleTitleClick() 处理
 * 其他: 交给 PhotoPresenter 处理，并重置其选择文本视图
 */
class ClickDispatcher(
    @JvmField val type: Int,
    @JvmField val target: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // target must match type (HorizontalListViewHolder for 0, PhotoPresenter otherwise), or
        // the cast throws ClassCastException.
        when (type) {
            0 -> {
                val holder = target as HorizontalListViewHolder
                HorizontalListViewHolder.handleTitleClick(holder, v)
            }
            else -> {
                val presenter = target as PhotoPresenter
                // The live button action runs before the selection is reset.
                presenter.onLiveButtonClick()
                presenter.photoSelectView?.resetSelection()
            }
        }
    }
}
