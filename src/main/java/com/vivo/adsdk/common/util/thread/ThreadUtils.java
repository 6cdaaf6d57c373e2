/*
 * Routes tasks to background pools, a delayed-task thread or the main thread. Each executor or
 * Handler sits in a nested holder class, so it is created only when its holder is first used.
 * Runnables are wrapped in SafeRunnable before dispatch, so a throwing task is logged and does not
 * end a worker thread.
 */
package com.vivo.adsdk.common.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 描述：线程类
 */
public class ThreadUtils {

	// 广告信息信息线程池
	private static final int AD_INFO_THREAD_COUNT = 2;
	private static final int AD_INFO_CORE_THREAD_COUNT = 2;
	private static final int AD_INFO_THREAD_ALIVE_TIME = 15;
	private static final String AD_INFO_THREAD_NAME = "ad_info";
	// 公用线程池
	private static final int COMMON_THREAD_COUNT = 6;
	private static final int COMMON_THREAD_ALIVE_TIME = 15;
	private static final int COMMON_CORE_THREAD_COUNT = 2;
	private static final String COMMON_THREAD_NAME = "ad_common";
	private static final String COMMON_DELAY_THREAD_NAME = "ad_common_delay";
	private static final String SUBMIT_THREAD_NAME = "ad_submit";
	// 热区延迟加载
	private static final int HOT_DELAY_THREAD_COUNT = 1;
	private static final int IMAGE_CORE_THREAD_COUNT = 1;
	private static final String HOT_DELAY_NAME = "hot_delay";

	/**
	 * 在非主线程执行runnable。如果当前是主线程，则提交到 SubmitExecuteHolder 线程池；否则直接执行runnable.
	 */
	public static void adInfoExecute(Runnable runnable) {
		SafeRunnable pool = new SafeRunnable(runnable);
		// Comparing loopers tells whether the caller is on the main thread; there the task goes to
		// the cached pool, otherwise it runs inline and the caller waits for it.
		if (Looper.getMainLooper() == Looper.myLooper()){
			SubmitExecuteHolder.INSTANCE.execute(pool);
		} else {
			pool.run();
		}
	}

	/**
	 * 删除通过hotExecute添加的callback
	 */
	public static void cancelHotExecute() {
		HotDelayExecuteHolder.sInstance.removeCallbacksAndMessages(null);
	}

	/**
	 * 在 COMMON_THREAD_COUNT 线程池最多 COMMON_THREAD_COUNT 线程同时执行
	 */
	public static void commonExecute(Runnable runnable) {
		SafeRunnable pool = new SafeRunnable(runnable);
		// Tasks beyond the running threads wait in an unbounded deque, so execute does not reject
		// for capacity.
		CommonExecuteHolder.INSTANCE.execute(pool);
	}

	/**
	 * 在非主线程执行runnable。如果当前是主线程，则采用线程池；否则直接执行runnable.
	 */
	public static void commonNonUiExecute(Runnable runnable) {
		SafeRunnable pool = new SafeRunnable(runnable);
		if (Looper.getMainLooper() == Looper.myLooper()){
			CommonExecuteHolder.INSTANCE.execute(pool);
		} else {
			pool.run();
		}
	}

	/**
	 * 只维持一个热区的热区加载，如果上一个还未执行则取消掉
	 */
	public static void hotExecute(Runnable runnable, long delayTime) {
		SafeRunnable pool = new SafeRunnable(runnable);
		// Clearing first keeps at most one hot task pending: an earlier task not yet started is
		// dropped, while one already running continues.
		HotDelayExecuteHolder.sInstance.removeCallbacksAndMessages(null);
		HotDelayExecuteHolder.sInstance.postDelayed(pool, delayTime);
	}

	/**
	 * 执行任务在同一线程中依次执行
	 */
	public static void imageExecute(Runnable runnable) {
		SafeRunnable pool = new SafeRunnable(runnable);
		// One worker thread, so tasks run one at a time in submission order.
		ImageExecuteHolder.INSTANCE.execute(pool);
	}

	/**
	 * 将callable提交到线程池执行，返回对应的Future
	 */
	public static <T> Future<T> submitOnExecutor(Callable<T> callable) {
		SafeCallable pool = new SafeCallable<>(callable);
		// The cached pool starts a new thread whenever none is idle, so submitted work never waits
		// in a queue.
		return SubmitExecuteHolder.INSTANCE.submit(pool);
	}

	/**
	 * 在主线程执行runnable
	 */
	public static void uiExecute(Runnable runnable) {
		SafeRunnable pool = new SafeRunnable(runnable);
		// post always queues the task, even when called on the main thread, so it runs later
		// rather than inline.
		UiExecuteHolder.INSTANCE.post(pool);
	}

	public static class UiExecuteHolder {
		private static final Handler INSTANCE = new Handler(Looper.getMainLooper());

		private UiExecuteHolder() {}
	}

	public static class AdInfoExecuteHolder {
		private static final ThreadPoolExecutor INSTANCE = new ThreadPoolExecutor(AD_INFO_CORE_THREAD_COUNT, AD_INFO_THREAD_COUNT,
				AD_INFO_THREAD_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(),
				new AdThreadFactory(AD_INFO_THREAD_NAME));

		private AdInfoExecuteHolder() {}
	}

	public static class SubmitExecuteHolder {
		private static ExecutorService INSTANCE = Executors.newCachedThreadPool(new AdThreadFactory(SUBMIT_THREAD_NAME));

		private SubmitExecuteHolder() {}
	}

	public static class CommonExecuteHolder {
		private static final ThreadPoolExecutor INSTANCE = new ThreadPoolExecutor(COMMON_CORE_THREAD_COUNT, COMMON_THREAD_COUNT,
				COMMON_THREAD_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(),
				new AdThreadFactory(COMMON_THREAD_NAME));

		private CommonExecuteHolder() {}
	}

	public static class HotDelayExecuteHolder {
		private static final HandlerThread THREAD = new HandlerThread(HOT_DELAY_NAME);
		private static Handler sInstance;

		static {
			// The thread must be started before getLooper, which waits until its looper exists;
			// the thread is never quit, so it lives as long as the process.
			THREAD.start();
			sInstance = new Handler(THREAD.getLooper());
		}

		private HotDelayExecuteHolder() {}
	}

	public static class ImageExecuteHolder {
		private static final ScheduledExecutorService INSTANCE = new ScheduledThreadPoolExecutor(IMAGE_CORE_THREAD_COUNT,
				new AdThreadFactory("overseas_image"));

		private ImageExecuteHolder() {}
	}
}
