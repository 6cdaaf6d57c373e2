/*
 * Opens a single-choice dialog of repeat frequencies for one title row, with the row's current
 * frequency checked, and hands the choice to FrequencySelectListener.
 */
package app.attendance;

import android.view.View;

import app.attendance2.TargetItemHolder;
import com.evmerel.theme.ResDialogClickListener;
import com.evmerel.theme.attendance.EditableBean;
import com.evmerel.theme.external.R;
import com.evmerel.theme.os.app.VDialogToolUtils;

public final class FrequencyDialogClickListener implements View.OnClickListener {
    public final AttendanceAdapter adapter;
    public final String[] frequencyStrings;
    public final EditableBean bean;
    public final TargetItemHolder holder;

    public FrequencyDialogClickListener(AttendanceAdapter adapter, EditableBean bean, TargetItemHolder holder, String[] frequencyStrings) {
        this.adapter = adapter;
        this.frequencyStrings = frequencyStrings;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The checked item is found by turning the bean's type and frequency into a label through
        // RepeatFrequencyLabel and then locating that label's text in frequencyStrings. The match
        // therefore relies on the array holding the same label text.
        VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, adapter.context, -4).setTitle(R.string.select_repetition_frequency)
                .setNegativeButton(com.evmerel.theme.R.string.cancel, new ResDialogClickListener(8))
                .setSingleChoiceItems(frequencyStrings, AttendanceUtil.getIntInStrArrPos(adapter.context.getString(RepeatFrequencyLabel.getRepeatStrResId(bean.getType(), bean.getFrequency())), this.frequencyStrings), new FrequencySelectListener(this)).create().show();
    }
}
