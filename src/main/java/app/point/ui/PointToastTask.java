/*
 * Executor task for one toast: mode 0 sends the dismissed event and sets state 3, mode 1 runs
 * showDelayed, and any other mode calls show.
 */
package app.point.ui;

import point.common.Task;

public final class PointToastTask extends Task {
	public final PointToast toast;
	public final int mode;

	public PointToastTask(PointToast toast, int mode) {
		this.mode = mode;
		this.toast = toast;
	}

	@Override
	public final void execute() {
		switch (this.mode) {
			case 0:
				this.toast.notifyDismissed();
				this.toast.state = 3;
				break;

			case 1:
				this.toast.showDelayed();
				break;

			default:
				this.toast.show();
				break;
		}

	}
}
