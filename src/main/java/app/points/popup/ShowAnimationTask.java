/*
 * Runnable that starts the coin animation of the held PointSnackBar through showAnimation.
 */
package app.points.popup;

import app.util.SafeRunnable2;

public class ShowAnimationTask extends SafeRunnable2 {
    public final PointSnackBar snackBar;

    public ShowAnimationTask(PointSnackBar snackBar) {
        this.snackBar = snackBar;
    }

    @Override
    public void execute() {
        this.snackBar.showAnimation();
    }
}
