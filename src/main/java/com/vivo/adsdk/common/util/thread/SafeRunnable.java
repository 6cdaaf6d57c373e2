/*
 * Wraps a Runnable so any Throwable it throws is logged as a warning and swallowed instead of
 * reaching the thread; a null task does nothing.
 */
package com.vivo.adsdk.common.util.thread;

import com.vivo.adsdk.common.util.VOpenLog;

/**
 * 描述：被安全保护的Runnable
 * <p>
 */
public class SafeRunnable implements Runnable {
	public static final String TAG = "SafeRunnable";
	private Runnable mRunnable;

	public SafeRunnable(Runnable pRunnable) {
		mRunnable = pRunnable;
	}

	@Override
	public void run() {
		if (mRunnable != null) {
			try {
				mRunnable.run();
			} catch (Throwable e) {
				VOpenLog.w(TAG, e.getMessage() + "");
			}
		}
	}
}
