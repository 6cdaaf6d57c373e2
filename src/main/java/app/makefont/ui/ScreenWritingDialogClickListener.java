/*
 * Serves two dialog buttons on the screen-writing fragment, chosen by kind. Kind 0 opens a
 * cancel-task confirmation whose yes button is another instance of this class with kind 1, then
 * reports that the dialog was shown and that the first dialog's button was clicked. Any other kind
 * posts a task that deletes the running make-font task, unless a delete task is already stored on
 * the fragment.
 */
package app.makefont.ui;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.makefont.CancelCompleteListener;
import com.evmerel.theme.makefont.DeleteMakeFontTask;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.makefont.ScreenWritingFragment;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.utils.ThreadPoolManager;

public final class ScreenWritingDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ScreenWritingFragment fragment;

    public ScreenWritingDialogClickListener(ScreenWritingFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                final ScreenWritingFragment fragment = this.fragment;
                final int UNUSED_INDEX = ScreenWritingFragment.UNUSED_INDEX;
                // The negative button has no listener, so declining runs no code here.
                VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, fragment.context, -1).setTitle(R.string.handwriting_cancel_task_dlg_title).setMessage(R.string.handwriting_cancel_task_dlg_msg)
                        .setPositiveButton(R.string.handwriting_cannot_edit_dlg_yes, new ScreenWritingDialogClickListener(fragment, 1)).setNegativeButton(R.string.handwriting_cannot_edit_dlg_no, null).create().show();
                VivoDataReporter.getInstance().reportAIFontCancelMakeFontDlgExpose();
                VivoDataReporter.getInstance().reportAIFontForbiddenEditDlgClick(true);
                return;
            default:
                final ScreenWritingFragment fragment2 = this.fragment;
                // While the field is set, further taps start no second deletion.
                // CancelCompleteListener is given the fragment for the task's completion.
                if (fragment2.deleteTask == null) {
                    fragment2.deleteTask = new DeleteMakeFontTask(fragment2.curHandWriting.getRunningTaskId(), new CancelCompleteListener(fragment2));
                    ThreadPoolManager.getInstance().postTask(fragment2.deleteTask, null);
                    return;
                }
                return;
        }
    }
}
