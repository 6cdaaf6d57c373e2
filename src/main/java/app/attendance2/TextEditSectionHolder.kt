/*
 * Hosts a vertical list of text inputs inside one row of an outer list. The init block sets up the
 * layout and creates the inner TextEditAdapter once. bindData fills that adapter and hooks in a
 * TextChangeForwarder, which reads listener on each edit, so setOnTextChangedListener may be
 * called before or after bindData.
 */
package app.attendance2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.external.R
import com.evmerel.theme.utils.ThemeUtils
import com.torviria.core.utils.VFontSizeLimitUtils
import com.torviria.core.utils.VViewUtils
import com.vivo.effectengine.EditItem

/**
 * 文本编辑区域的ViewHolder
 */
class TextEditSectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private companion object {
        private const val ZERO_VALUE = 0
    }

    private val recyclerView: RecyclerView? by lazy { itemView.findViewById<RecyclerView>(R.id.recycler_view) }
    private val editAdapter: TextEditAdapter

    /**
     * Edits reach this listener only through the cast to TextChangeHandler in TextChangeForwarder.
     */
    var listener: TextChangeListener? = null
        private set

    val mEditTextRecyclerView: RecyclerView?
        get() = recyclerView

    init {
        val layoutView = itemView.findViewById<View>(R.id.rl_layout)
        ThemeUtils.setNightMode(layoutView, ZERO_VALUE)
        val displayMaxLevel = VFontSizeLimitUtils.isDisplayMaxLevel(itemView.context)
        val curFontLevel = VFontSizeLimitUtils.getCurFontLevel(itemView.context)
        // The dimen_8 start and end margin is applied only at large font levels. Example: level 4
        // applies it only when isDisplayMaxLevel is true, and level 5 or higher applies it in
        // every case.
        if ((displayMaxLevel && curFontLevel >= 4) || curFontLevel >= 5) {
            VViewUtils.setMarginStartEnd(
                layoutView,
                itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_8)
            )
        }

        recyclerView?.layoutManager = LinearLayoutManager(itemView.context)
        editAdapter = TextEditAdapter()
        recyclerView?.adapter = editAdapter
    }

    fun bindData(items: List<EditItem>, youthSpiritTexts: ArrayList<TextEditBean>?) {
        val safeAdapter = editAdapter
        // With null texts, the inner adapter keeps its previous rows but still gets a new
        // forwarder.
        if (youthSpiritTexts != null && safeAdapter != null) {
            safeAdapter.setData(youthSpiritTexts,items)
        }
        safeAdapter?.setOnTextChangedListener(TextChangeForwarder(this))
    }

    fun setOnTextChangedListener(listener: TextChangeListener) {
        this.listener = listener
    }
}
