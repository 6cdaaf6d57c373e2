/*
 * Holder that binds nothing, for rows whose inflated view needs no setup.
 */
package editor.item

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

}
