package app.point.ui;

import androidx.compose.foundation.gestures.c_2;

import point.task.PointActionTask;
import point.task.PointHolder;

public final class HidePopWinTask extends c_2 {

    public HidePopWinTask(SnackBarPopWin callback, String actionId) {
        this.popWin = callback;
        this.actionId = actionId;
    }

    @Override
    public void g() {
        // Dismissal is only scheduled with 500, not done now. The PointActionTask is posted
        // straight after.
        popWin.scheduleDismiss(500L);
        PointHolder.instance.post2(new PointActionTask(14, this));
    }

    public final SnackBarPopWin popWin;

    public final String actionId;


}
