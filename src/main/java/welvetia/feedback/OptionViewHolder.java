/*
 * Holds one row of the feedback option list: it looks up the row's CheckBox by id and, once at
 * creation, passes it to ReflectUtil.setViewNightMode with 0.
 */
package welvetia.feedback;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.tipshelper.R;
import com.vivo.tipshelper.util.common.ReflectUtil;

public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public final CheckBox checkBox;

    public OptionViewHolder(View view) {
        super(view);
        this.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        ReflectUtil.setViewNightMode(this.checkBox, 0);
    }
}
