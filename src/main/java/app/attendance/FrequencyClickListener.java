/*
 * Applies a choice from the repeat frequency dialog to the row that opened it. The bean takes the
 * chosen frequency and the row shows its label. The dialog closes after a short delay, and the
 * preview refreshes.
 */
package app.attendance;

import android.content.DialogInterface;

public final class FrequencyClickListener implements DialogInterface.OnClickListener {
    public final RepeatFrequencyClickListener owner;

    public FrequencyClickListener(RepeatFrequencyClickListener repeatFrequencyClickListener) {
        this.owner = repeatFrequencyClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // The clicked position indexes primaryOptions directly, so the dialog's items must be
        // listed in that array's order.
        RepeatFrequencyLabel repeatFrequencyLabel = AttendanceUtil.primaryOptions[i];
        RepeatFrequencyClickListener repeatFrequencyClickListener = this.owner;
        repeatFrequencyClickListener.bean.setFrequency(repeatFrequencyLabel.frequency);
        repeatFrequencyClickListener.row.repeatFrequency.setText(repeatFrequencyClickListener.holder.context.getString(repeatFrequencyLabel.repeatStrResId));
        // The dismiss is posted 200 ms later on the row's view instead of running at once. The
        // refresh below therefore runs while the dialog is still open.
        repeatFrequencyClickListener.row.repeatFrequency.postDelayed(new DismissRunnable(dialogInterface), 200L);
        AttendanceAdapter attendanceAdapter = repeatFrequencyClickListener.holder;
        AttendanceUtil.refreshView(attendanceAdapter.items, attendanceAdapter.settings, attendanceAdapter.engine);
    }
}
