package ui.click

import android.view.View
import com.vivo.livetextsdk.presenter.PhotoPresenter

/**
 * 点击事件分发器
 * 交给 PhotoPresenter 处理，并重置其选择文本视图
 */
class ClickDispatcher(
    @JvmField val type: Int,
    @JvmField val target: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // target must be a PhotoPresenter, or the cast throws ClassCastException.
        val presenter = target as PhotoPresenter
        // The live button action runs before the selection is reset.
        presenter.onLiveButtonClick()
        presenter.photoSelectView?.resetSelection()
    }
}
