/*
 * Loads web-page popups for point tasks into one shared PopupWindow that holds one CommonWebView,
 * and turns the page's callback into click reports and follow-up tasks. prepare inflates the views
 * on the main thread and registers uiListener, and initPopWin builds the window the first time a
 * page is loaded. showPopWin runs its checks, loads the URL, records the task in currentPopWin and
 * starts a 5 second timeout, but does not open the window itself. dismissPopWin closes the window,
 * blanks the page and notifies listeners, and onCallBack does this before acting on the page's
 * choice. currentPopWin and pendingAlertId are the state these steps share.
 */
package app.point.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.widget.PopupWindow;

import app.util.CommUtils;
import app.util.PointUtils;

import com.google.gson.Gson;
import com.vivo.ic.webview.CallBack;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.R;
import com.vivo.galvezo.bean.PopWinActionBean;

import cache.SheetSettleHelper;
import point.task.PointActionTask;
import point.task.PointHolder;
import app.task.Logger2;
import app.util.TaskExecutor;

public final class PopWinManager implements CallBack {
	public static PopWinManager instance;

	/**
	 * Set only when prepare has both the web view and its container; dismissAll does nothing until
	 * it is true.
	 */
	public static boolean popupPrepared;
	/**
	 * Main-thread handler that runs the load timeout task.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());
	public View popView;
	public CommonWebView webView;
	public PopupWindow popupWindow;
	/**
	 * Non-empty while a page load is in progress; showPopWin cancels new tasks until it is emptied
	 * again.
	 */
	public String pendingAlertId = "";
	public CookieManager cookieManager;
	/**
	 * Task whose page was loaded last; dismissal and the page callback act on it.
	 */
	public PopWinTask currentPopWin = null;
	public boolean popupInitialized = false;
	/**
	 * Posted 5 seconds after each page load starts.
	 */
	public final PointActionTask timeoutTask = new PointActionTask(15, this);

	public final PopWinUiListener uiListener = new PopWinUiListener(this);

	/**
	 * Lazily created singleton; the lock is taken only while instance is still null.
	 */
	public static PopWinManager getInstance() {
		if (instance == null) {
			synchronized (PopWinManager.class) {
				if (instance == null) {
					instance = new PopWinManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Runs the inflate only while popupPrepared is false. A call off the main thread or without a
	 * context returns early, without the cost log, and leaves the flag false so a later call can
	 * retry. uiListener is registered only when both views exist.
	 */
	public static void prepare() {
		long startMs = SystemClock.elapsedRealtime();
		if (!popupPrepared) {
			Logger2.info("PopWinManager", "prepare PointPopWinManager start.");
			if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
				GalveZo instance = GalveZo.getInstance();
				Context context = instance.getContext();
				if (context != null) {
					PopWinManager pm = PopWinManager.getInstance();
					pm.inflateWebView(context);
					Logger2.info("PopWinManager", "instantiation cost: " + (SystemClock.elapsedRealtime() - startMs));
					if (pm.webView != null && pm.popView != null) {
						popupPrepared = true;
					} else {
						popupPrepared = false;
					}
					if (popupPrepared) {
						PointHolder.instance.addPointUiListener(pm.uiListener);
					} else {
						Logger2.error("PopWinManager", "prepare PointPopWinManager failed.");
					}
				} else {
					Logger2.error("PopWinManager", "PointPopWinManager init check context null, skip.");
					return;
				}
			} else {
				Logger2.error("PopWinManager", "PointPopWinManager must init in main thread. current in sub-thread, skip inflate WebView.");
				return;
			}
		}
		Logger2.info("PopWinManager", "PopWinManager prepared: " + popupPrepared + "; cost: " + (SystemClock.elapsedRealtime() - startMs));
	}

	/**
	 * Closes the current popup if it is showing; off the main thread the close is posted as a mode
	 * 0 PopWinRunnable instead of running directly.
	 */
	public final void dismissAll() {
		if (!popupPrepared) {
			return;
		}
		if (this.popupWindow != null && this.popupWindow.isShowing() && this.currentPopWin != null) {
			Logger2.info("PopWinManager", "do dismiss all PointPopWin");
			PopWinTask task = this.currentPopWin;
			if (task != null && this.popupWindow.isShowing()) {
				Logger2.info("PopWinManager", "dismissPointPopWin: dismiss point popwin");
				if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
					dismissPopWin(task);
				} else {
					PopWinRunnable cr = new PopWinRunnable(this, task, 0);
					TaskExecutor.postDelayed(cr, 0L);
				}
			}
		}
	}

	/**
	 * Closes the window if it is showing and loads a blank page so the next popup starts empty. It
	 * then drops the anchor reference and sends the dismissed event. Web view errors are logged
	 * and do not stop the event.
	 */
	public final void dismissPopWin(PopWinTask task) {
		if (task == null) {
			return;
		}
		if (this.popupWindow != null && this.popupWindow.isShowing()) {
			// dismiss() also fires the listener set in initPopWin, which calls this method again
			// for currentPopWin; by then isShowing is false, so the window is not dismissed twice.
			this.popupWindow.dismiss();
		}
		if (this.webView != null) {
			try {
				this.webView.clearHistory();
				this.webView.loadUrl("about:blank");
				this.webView.loadData("", "text/html", null);
				this.webView.clearView();
			} catch (Throwable ex) {
				Logger2.error("PopWinManager", "clear popwin webview exception found!", ex);
			}
		}
		if (task.anchorView != null) {
			task.anchorView.clear();
		}
		task.notifyDismissed();
	}

	/**
	 * Errors are logged and leave popView or webView null, which prepare reads as a failed setup.
	 */
	public final void inflateWebView(Context context) {
		try {
			this.popView = LayoutInflater.from(context).inflate(R.layout.galvezo_popwin_webview_layout, null);
			this.webView = (CommonWebView) this.popView.findViewById(R.id.wv_popwin);
			if (this.webView != null) {
				PopWinWebViewClient wvc = new PopWinWebViewClient(this, context, this.webView);
				this.webView.setWebViewClient(wvc);
			}
		} catch (Throwable ex) {
			Logger2.error("PopWinManager", "inflate pop webview error: ", ex);
		}
	}

	/**
	 * A null or cleared anchor returns without any event. A detached anchor, a popup already
	 * showing, a non-http URL without forceShow, or a load still pending each sends canceled. Only
	 * a task that passes every check has its page loaded.
	 */
	public final void showPopWin(PopWinTask task) {
		if (task == null) {
			return;
		}
		try {
			long startMs = SystemClock.elapsedRealtime();
			View targetView = task.anchorView != null ? (View) task.anchorView.get() : null;
			if (targetView != null) {
				// A null window token means the anchor view is not attached to a window.
				boolean inShow = targetView.getWindowToken() != null;
				if (!inShow) {
					Logger2.error("PopWinManager", "activity may already destroyed before try to show popwin.");
					task.notifyCanceled();
					return;
				}
				if (this.popupWindow != null && this.popupWindow.isShowing()) {
					Logger2.error("PopWinManager", "has PopWin showing currently, cancel showing the new one.");
					task.notifyCanceled();
					return;
				}
				String url = task.popWinUrl;
				if (!task.forceShow) {
					if (!CommUtils.isHttpUrl(url)) {
						Logger2.error("PopWinManager", "popwin present failed. wrong url was given: " + url);
						task.notifyCanceled();
						return;
					}
				} else {
					Logger2.error("PopWinManager", "popwin skip url validation. for debug usage only.");
				}
				// Builds the window on first use, so it exists before the page loads.
				this.initPopWin();
				if (this.webView != null) {
					String alertId = task.alertId;
					// Only one popwin page may load at a time.
					if (TextUtils.isEmpty(this.pendingAlertId)) {
						if (this.cookieManager == null) {
							CookieSyncManager.createInstance(PointHolder.instance.context);
							this.cookieManager = CookieManager.getInstance();
						}
						// Cookies from an earlier page are removed before each load.
						this.cookieManager.removeAllCookie();
						this.pendingAlertId = alertId;
						this.handler.postDelayed(this.timeoutTask, 5000L);
						this.webView.loadUrl(url);
						// Recorded so that dismissals and the page callback act on this task.
						this.currentPopWin = task;
					} else {
						Logger2.error("PopWinManager", "loading popwin url in progress, skip loading, alertId: " + alertId);
						task.notifyCanceled();
						return;
					}
				} else {
					// With no web view the task gets no event and currentPopWin keeps its old
					// value.
					Logger2.warn("PopWinManager", "WebView load url failed. check WebView is null.");
				}
			}
			long endMs = SystemClock.elapsedRealtime();
			Logger2.info("PopWinManager", "doPresent cost: " + (endMs - startMs));
		} catch (Throwable ex) {
			Logger2.error("PopWinManager", "error in show popwin", ex);
			task.notifyCanceled();
		}
	}

	/**
	 * popupInitialized is set only at the end, so an early return for a missing context lets a
	 * later call retry. The web view gets cookies, a transparent background, a wide viewport, and
	 * this manager as the handler named onAction.
	 */
	public final void initPopWin() {
		long startMs = SystemClock.elapsedRealtime();
		if (this.popupInitialized) {
			return;
		}
		GalveZo sdk = GalveZo.getInstance();
		Context context = sdk.getContext();
		if (context == null) {
			return;
		}
		if (this.popView == null) {
			Logger2.info("PopWinManager", "prepare PointPopWinManager, check PopView is null. try inflate immediately.");
			this.inflateWebView(context);
		}
		if (this.webView != null) {
			this.webView.enableCookie(true);
			this.webView.setBackgroundColor(0);
			WebSettings ws = this.webView.getSettings();
			ws.setUseWideViewPort(true);
			ws.setLoadWithOverviewMode(true);
			this.webView.addJavaHandler("onAction", this);
		} else {
			Logger2.error("PopWinManager", "detect webview is null in prepare.");
		}
		// -1 is MATCH_PARENT, so the focusable window fills the screen and the transparent
		// background leaves all drawing to the page.
		this.popupWindow = new PopupWindow(this.popView, -1, -1, true);
		this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		this.popupWindow.setClippingEnabled(false);
		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(false);
		this.popupWindow.setTouchable(true);
		// Mode 1 is INPUT_METHOD_NEEDED, and soft input mode 16 is SOFT_INPUT_ADJUST_RESIZE.
		this.popupWindow.setInputMethodMode(1);
		this.popupWindow.setSoftInputMode(16);
		// Every dismissal, including the back key, clears the current popwin.
		this.popupWindow.setOnDismissListener(() -> dismissPopWin(this.currentPopWin));
		this.popupInitialized = true;
		long endMs = SystemClock.elapsedRealtime();
		Logger2.info("PopWinManager", "prepare WebView & PopWin done. cost: " + (endMs - startMs));
	}

	@Override
	public final void onCallBack(String data, String jsonResult) {
		Logger2.info("PopWinManager", "receive webview callback: data: " + data + "; mCurrentHandlingPopWin: " + this.currentPopWin);
		PopWinTask task = this.currentPopWin;
		if (task == null) {
			return;
		}
		this.dismissPopWin(task);
		Gson gson = new Gson();
		// Gson returns null for null or empty data, which only logs; malformed JSON throws.
		PopWinActionBean actionBean = gson.fromJson(data, PopWinActionBean.class);
		SheetSettleHelper callback = task.callback;
		if (actionBean != null) {
			Logger2.info("PopWinManager", "user popwin action: " + actionBean.getActionType());
			int jumpType = TextUtils.isEmpty(actionBean.getJumpUrl()) ? 1 : 2;
			int clickType = actionBean.getActionType() == 0 ? 2 : 1;
			task.notifyClicked(clickType);
			PointUtils.reportUiClicked(3, task.style, jumpType, clickType, task.source, task.pageName, "", task.taskId);
			if (callback != null) {
				int actionType = actionBean.getActionType();
				String jumpUrl = actionBean.getJumpUrl();
				int urlType = actionBean.getUrlType();
				switch (actionType) {
					case 0:
						Logger2.info("NotifyManager", "popwin close clicked.");
						break;
					case 1:
						// Action 1 posts the points task only when callback.timeoutMillis is above
						// 0.
						if (callback.timeoutMillis > 0L) {
							PointActionTask callbackTask = new PointActionTask(13, callback);
							PointHolder.instance.post(callbackTask);
						} else {
							Logger2.error("NotifyManager", "task points is not greater than 0, no callback for receiving points");
						}
						break;
					case 2:
						// Action 2 passes the URL type and jump URL to a PopWinButtonTask run
						// through PointHolder.
						PopWinButtonTask bct = new PopWinButtonTask(urlType, callback, 0, jumpUrl);
						PointHolder.instance.post(bct);
						break;
					default:
						break;
				}
			} else {
				Logger2.info("PopWinManager", "cancel popwin callback. check callback null.");
			}
		} else {
			Logger2.info("PopWinManager", "cancel popwin callback. check action bean null.");
		}
	}
}
