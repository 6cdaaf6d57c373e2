/*
 * Handles a choice in the repeat frequency dialog. The chosen option's frequency goes into the
 * bean and its label into the row, and then the preview is refreshed.
 */
package app.attendance;

import android.content.DialogInterface;

import app.attendance2.TargetItemHolder;

public final class FrequencySelectListener implements DialogInterface.OnClickListener {
    public final FrequencyDialogClickListener holder;

    public FrequencySelectListener(FrequencyDialogClickListener frequencyDialogClickListener) {
        this.holder = frequencyDialogClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // The choice index maps directly into AttendanceUtil.secondaryOptions, so the dialog items
        // must be listed in the same order.
        RepeatFrequencyLabel repeatFrequencyLabel = AttendanceUtil.secondaryOptions[i];
        FrequencyDialogClickListener frequencyDialogClickListener = this.holder;
        frequencyDialogClickListener.bean.setFrequency(repeatFrequencyLabel.frequency);
        TargetItemHolder targetItemHolder = frequencyDialogClickListener.holder;
        targetItemHolder.repeatFrequency.setText(frequencyDialogClickListener.adapter.context.getString(repeatFrequencyLabel.repeatStrResId));
        // Let the selection show briefly before closing the dialog
        targetItemHolder.repeatFrequency.postDelayed(new DismissDialogRunnable(dialogInterface), 200L);
        // The refresh runs right away; only the dismissal is delayed.
        AttendanceUtil.refreshView(frequencyDialogClickListener.adapter.items, frequencyDialogClickListener.adapter.settings, frequencyDialogClickListener.adapter.engine);
    }
}
