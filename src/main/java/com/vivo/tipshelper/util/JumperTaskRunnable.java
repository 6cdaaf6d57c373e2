/*
 * Runnable that sends one fixed status code to a jumper activity: 0 calls the load-success
 * callback, 1 the detail-page load error, and any other value the loading state.
 */
package com.vivo.tipshelper.util;

import com.vivo.tipshelper.ui.TipsJumperActivity;

public final class JumperTaskRunnable implements Runnable {
	public final int action;
	public final TipsJumperActivity jumper;

	public JumperTaskRunnable(TipsJumperActivity tipsJumperActivity, int action) {
		this.action = action;
		this.jumper = tipsJumperActivity;
	}

	@Override
	public final void run() {
		int action = this.action;
		TipsJumperActivity jumper = this.jumper;

		switch (action) {
			case 0:
				jumper.onLoadSuccess();
				return;
			case 1:
				jumper.onDetailPageLoadError();
				return;
			default:
				jumper.onLoading();
		}
	}
}
