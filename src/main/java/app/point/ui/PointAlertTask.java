/*
 * Executor task for one snackbar popup that works by mode: 0 asks the shared PopWinManager2 to
 * dismiss it, 1 shows it, and any other value calls its onCollected.
 */
package app.point.ui;

import point.common.Task;

public final class PointAlertTask extends Task {
	public final SnackBarPopWin alert;
	public final int mode;

	public PointAlertTask(SnackBarPopWin alert, int mode) {
		this.mode = mode;
		this.alert = alert;
	}

	@Override
	public final void execute() {
		switch (this.mode) {
			case 0:
				PopWinManager2 pm = PopWinManager2.getInstance();
				pm.dismissSnackBar(this.alert);
				break;

			case 1:
				this.alert.show();
				break;

			default:
				this.alert.onCollected();
				break;
		}

	}
}
