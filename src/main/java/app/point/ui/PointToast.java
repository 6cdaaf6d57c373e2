/*
 * Builds a points toast for the current activity, shows it, and reports its life cycle to the host
 * listeners inherited from PointUiAlert. On ROM builds of version 13 or later with one particular
 * OS name, the constructor makes a plain system toast. The version and name are found once by
 * reflection and cached in RomVersionInfo. In every other case it inflates a custom layout, with a
 * coin icon for style 3. present moves the work through PointToastTask to showDelayed, which asks
 * listeners for a delay, and show cancels any earlier toast, displays this one and schedules its
 * dismissal 3.5 seconds later.
 */
package app.point.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.util.PointUtils;
import com.vivo.galvezo.listener.ActivityLifecycleListener;

import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.R;

import point.task.PointHolder;
import point.util.DeviceFlags;
import app.task.Logger2;
import point.util.RomVersionInfo;
import app.util.TaskExecutor;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public final class PointToast extends PointUiAlert {
	/**
	 * Mode 0 task posted by show to mark the toast dismissed; kept as a field so replacePrevious
	 * can remove it from the handler.
	 */
	public final PointToastTask showTask;
	/**
	 * Weak link to the toast shown last, so a newer toast can cancel it without keeping it in
	 * memory.
	 */
	public static WeakReference currentToast;
	/**
	 * 1 before show, 2 while showing, 3 once dismissed or replaced; replacePrevious picks the
	 * listener event from this value.
	 */
	public int state;
	public Toast toast;
	public View toastView;
	public ImageView iconView;
	public boolean useIcon;
	public String eventCategory;
	public String eventName;
	public String eventExtra;

	public PointToast(int style, String message, String eventName, String eventCategory, String eventExtra) {
		// Alert type 1 is what listeners receive for toasts.
		super(1);
		this.state = 1;
		this.useIcon = false;
		this.showTask = new PointToastTask(this, 0);
		GalveZo sdk = GalveZo.getInstance();
		Context context = sdk.getContext();
		// Without a context or a current activity the constructor returns early and leaves toast
		// null, which showDelayed turns into a canceled event.
		if (context != null) {
			Activity activity = ActivityLifecycleListener.getCurrentActivity();
			if (activity == null) {
				activity = null;
			}
			if (activity == null) {
				return;
			}
			this.eventCategory = eventCategory;
			this.style = style;
			this.eventName = eventName;
			this.eventExtra = eventExtra;
			// A non-positive cached osVersion means it has not been read yet, so it is fetched
			// here and stored for later toasts.
			if (!DeviceFlags.skipRomCheck) {
				float osVersion = RomVersionInfo.osVersion;
				if (!(osVersion > 0.0F)) {
					if (Build.VERSION.SDK_INT >= 29) {
						try {
							// On API 29 and up the version comes from a reflected build class; a
							// failure is only logged and leaves the value for the property
							// fallback below.
							RomVersionInfo.osVersion = Float.parseFloat((String) Class.forName("android.os.FtBuild")
									.getMethod("getOsVersion").invoke(null));
						} catch (Exception e) {
							Logger2.debug("RomVersionUtils", "getOsVersion error :" + e);
						}
					}
					// Fallback while the value is still negative: read a system property, drop its
					// first four characters and parse the rest; -1 is cached if either step fails.
					if (RomVersionInfo.osVersion < 0.0F) {
						float parsedVersion;
						try {
							Method declaredMethod = Class.forName("android.os.SystemProperties")
									.getDeclaredMethod("get", String.class, String.class);
							declaredMethod.setAccessible(true);
							parsedVersion = Float.parseFloat(((String) declaredMethod.invoke(null, "ro.vivo.rom.version",
									"@><@")).substring(4));
						} catch (Exception e) {
							Logger2.debug("RomVersionUtils", "getOsVersionBelowArdQ error :" + e);
							parsedVersion = -1.0F;
						}
						RomVersionInfo.osVersion = parsedVersion;
					}
					osVersion = RomVersionInfo.osVersion;
				}
				// Versions below 13, including the -1 failure value, skip the name check and go on
				// to the custom layout.
				if (osVersion >= 13.0F) {
					String osName;
					if (!TextUtils.isEmpty(RomVersionInfo.osName)) {
						osName = RomVersionInfo.osName;
					} else {
						if (Build.VERSION.SDK_INT >= 29) {
							try {
								RomVersionInfo.osName = (String) Class.forName("android.os.FtBuild").getMethod("getOsName").invoke(null);
							} catch (Exception e) {
								Logger2.debug("RomVersionUtils", "getOsVersion error :" + e);
							}
						}
						// Same two-step lookup for the OS name; a failed property read caches
						// null, so the lookup runs again for the next toast.
						if (TextUtils.isEmpty(RomVersionInfo.osName)) {
							String propertyName;
							try {
								Method declaredMethod = Class.forName("android.os.SystemProperties")
										.getDeclaredMethod("get", String.class, String.class);
								declaredMethod.setAccessible(true);
								propertyName = (String) declaredMethod.invoke(null, "ro.vivo.os.name", "");
							} catch (Exception e) {
								Logger2.debug("RomVersionUtils", "getOsVersionBelowArdQ error :" + e);
								propertyName = null;
							}
							RomVersionInfo.osName = propertyName;
						}
						osName = RomVersionInfo.osName;
					}
					// Funtouch OS 13 and later gets a plain system toast.
					if ("Funtouch".equals(osName)) {
						this.toast = Toast.makeText(activity, Html.fromHtml(message), 1);
						return;
					}
				}
			}
			// Style 3 is the only style that adds the coin icon.
			if ((long) 3 == (long) style) {
				this.useIcon = true;
			}
			View outerContainer = null;
			int id;
			if (this.useIcon) {
				LayoutInflater layoutInflater = LayoutInflater.from(activity);
				id = R.layout.galvezo_toast_with_icon_layout;
				outerContainer = layoutInflater.inflate(id, null);
				this.iconView = outerContainer.findViewById(R.id.iv_toast_icon);
				id = R.drawable.galvezo_coin;
				iconView.setImageResource(id);
			} else {
				LayoutInflater layoutInflater = LayoutInflater.from(activity);
				id = R.layout.galvezo_toast_no_icon_layout;
				outerContainer = layoutInflater.inflate(id, null);
			}
			// A null view leaves toast null, and showDelayed then reports a cancel instead of
			// showing.
			if (outerContainer != null) {
				this.toastView = outerContainer.findViewById(R.id.rl_toast_view);
				TextView tv = outerContainer.findViewById(R.id.tv_toast_msg);
				tv.setText(Html.fromHtml(message));
				Toast toast = new Toast(activity);
				this.toast = toast;
			} else {
				return;
			}
			// Duration 1 is Toast.LENGTH_LONG, which the 3500 ms dismissal delay in show lines up
			// with.
			this.toast.setDuration(1);
			this.toast.setView(outerContainer);
		}
	}

	/**
	 * Cancels the toast shown before this one and sends the event its state calls for. An unshown
	 * toast reports canceled, and a showing one has its pending dismiss task removed and reports
	 * dismissed. A finished one gets no event. This toast then becomes currentToast.
	 */
	public final void replacePrevious() {
		if (currentToast != null) {
			PointToast prev = (PointToast) currentToast.get();
			if (prev != null) {
				Toast prevToast = prev.toast;
				if (prevToast != null) {
					prevToast.cancel();
					int switchVar = prev.state;
					switch (switchVar) {
						case 1:
							prev.notifyCanceled();
							prev.state = 3;
							break;
						case 2:
							TaskExecutor tk = TaskExecutor.getInstance();
							Handler handler = tk.getHandler();
							// Removing the task keeps a second dismissed event from firing later
							// for the same toast.
							handler.removeCallbacks(prev.showTask);
							prev.notifyDismissed();
							prev.state = 3;
							break;
						default:
							break;
					}
				}
			}
		}
		WeakReference weakReference = new WeakReference(this);
		currentToast = weakReference;
	}

	/**
	 * Any failure while showing is logged and reported as canceled instead of shown.
	 */
	public final void show() {
		try {
			replacePrevious();
			toast.show();
			// State 2 is set before the dismissal is scheduled, so a newer toast's replacePrevious
			// knows to remove showTask.
			state = 2;
			notifyShown();
			PointUtils.reportUiExposed(1, style, -1, eventName, eventCategory, "", eventExtra);
			PointToastTask task = showTask;
			// 3500 ms matches the long toast duration, so the dismissed event fires about when the
			// toast leaves the screen.
			int delay = 3500;
			TaskExecutor.postDelayed(task, delay);
		} catch (Throwable ex) {
			Logger2.error("PointToast", "error in show toast", ex);
			notifyCanceled();
		}
	}

	/**
	 * A missing toast or a listener delay above 5000 ms ends in a canceled event. For example,
	 * listener delays of 0 and 1200 give 1200, so show is posted 1.2 seconds later.
	 */
	public final void showDelayed() {
		int delay = queryDelay();
		int finalDelay = 5000;
		if (toast != null && delay <= finalDelay) {
			if (delay < 0) {
				delay = 0;
			}
			if (delay > finalDelay) {
				delay = finalDelay;
			}
			// Only a zero delay on the main thread shows at once; otherwise a mode 2 task calls
			// show after the delay.
			if (Thread.currentThread() == Looper.getMainLooper().getThread() && delay <= 0) {
				show();
			} else {
				PointToastTask task = new PointToastTask(this, 2);
				TaskExecutor.postDelayed(task, (long) delay);
			}
		} else {
			notifyCanceled();
		}
	}

	/**
	 * Does nothing while PointHolder's reportEnabled switch is off. Off the main thread it posts a
	 * mode 1 task, which later calls showDelayed.
	 */
	public final void present() {
		if (!PointHolder.instance.reportEnabled) {
			Logger2.error("PointToast", "ui switch off. skip toast present.");
			return;
		}
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			PointToastTask tk = new PointToastTask(this, 1);
			TaskExecutor.post(tk);
		} else {
			showDelayed();
		}
	}

}
