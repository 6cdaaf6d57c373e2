/*
 * Handles both steps of cancelling a font that is being made. The step is chosen by the which
 * value fixed at construction, not by the clicked button index passed to onClick. With which 0 it
 * shows a cancel confirmation dialog and sends two analytics reports; that dialog's positive
 * button gets a new instance with which 1. Any other which value starts a DeleteMakeFontTask for
 * the fragment's running task on ThreadManager and stores that task in the fragment's listener
 * field.
 */
package app.font.handwriting;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.makefont.ScreenWritingFragment;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.utils.ThreadManager;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int which;
    public final ScreenWritingFragment fragment;


    public DialogClickListener(ScreenWritingFragment fragment2,int which) {
        this.which = which;
        this.fragment = fragment2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ScreenWritingFragment screenWritingFragment;
        DeleteMakeFontTask deleteTask;
        String runningTaskId;
        switch (which) {
            case 0: {
                int defaultInt = ScreenWritingFragment.DEFAULT_INT;
                // Cancel passes a null listener, so it only dismisses the dialog. Both reports run
                // right after show(), whatever the user picks later.
                screenWritingFragment = fragment;
                (VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, screenWritingFragment.context, -1)).setTitle(R.string.handwriting_cancel_task_dlg_title).setMessage(R.string.handwriting_cancel_task_dlg_msg).setPositiveButton(R.string.handwriting_cannot_edit_dlg_yes, new DialogClickListener(screenWritingFragment, 1)).setNegativeButton(R.string.handwriting_cannot_edit_dlg_no, null).create().show();
                DataGatherManager.getInstance().reportAIFontCancelMakeFontDlgExpose();
                DataGatherManager.getInstance().reportAIFontForbiddenEditDlgClick(true);
                return;
            }
            default: {
                deleteTask = fragment.listener;
                // A non-null listener means a delete task was already created for this fragment,
                // so repeated confirm clicks start no second task.
                if (deleteTask != null) {
                    return;
                }
                screenWritingFragment = fragment;
                runningTaskId = screenWritingFragment.curHandWriting.getRunningTaskId();
                // The task is stored on the fragment before it is posted, and that stored task is
                // what the null check above sees on the next click. CancelMakingResultHandler
                // receives the outcome for this fragment.
                screenWritingFragment.listener = new DeleteMakeFontTask(runningTaskId, new CancelMakingResultHandler(screenWritingFragment));
                ThreadManager.getInstance().postTask(screenWritingFragment.listener, null);
                break;
            }
        }
    }
}
