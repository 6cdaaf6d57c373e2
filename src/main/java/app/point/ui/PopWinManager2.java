/*
 * Packs several unrelated helper roles into one object, chosen by the int kind and by the two
 * untyped slots primary and secondary that each constructor fills. Every method casts those slots
 * to the types its role expects, so an instance works only with the methods of the role it was
 * built for. For snackbars, the instance from getInstance is used: showPopWin records each shown
 * SnackBarPopWin in a map keyed by its decor view's toString(), and dismissPopWinsInView,
 * dismissSnackBar and clearPopWin look it up, dismiss it and drop the key, handing the work to
 * TaskExecutor when called off the main thread. Other roles keep a registry of ClassTriple lists
 * per id, a pool of per-key lock counters, a scroll bar bound to a list view, adapters over
 * platform WebView objects, RxJava and Glide hooks, a value pair for kind 3, a JSON response
 * string for kind 13 and a reflective JSON version dispatcher that caches its lookups.
 */
package app.point.ui;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;
import app.util.CommUtils;
import app.util.PointUtils;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.scrollbar.VFastListView;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vgearseekbar.TickSeekbarCallback;
import com.vivo.ic.webkit.JsResult;
import com.vivo.ic.webkit.PermissionRequest;
import com.vivo.ic.webkit.RenderProcessGoneDetail;
import com.vivo.ic.webkit.WebResourceError;
import com.vivo.livetextsdk.widget.TextChangeListener;
import com.vivo.nsr.core.NsrManager;
import com.vivo.galvezo.R;
import com.vivo.galvezo.bean.NotifyDetailBean;
import com.vivo.galvezo.bean.SdkTaskNotify;

import io.reactivex.internal.disposables.DisposableHelper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.format.TextHelper;
import app.daltetra.AiLog;
import app.blur.BlurSuccessListener;
import app.callback4.RenderListener;
import app.canvas.effect.BaseCanvasEffect;
import app.http.ByteUtils2;
import app.responsive.ResponseResult;
import app.scrollbar.FastScrollController;
import app.scrollbar.ScrollbarAttacher;
import app.scrollbar.ScrollbarDelegate;
import app.scrollbar.ScrollbarTask;
import belvelia.TaggedDelegate;
import animation3.AnimationEndListener;
import cache.LockedCounter;
import image.option.Options2;
import image.option.ResourceEncoder;
import light.panel.GlowSurfacePaint;
import point.task.CacheTask;
import app.task.Logger2;
import app.util.TaskExecutor;
import io.reactivex.MaybeObserver;
import registry.ClassTriple;

public final class PopWinManager2
		implements Preference.OnPreferenceClickListener, ResourceEncoder, ScrollbarDelegate, BlurSuccessListener, TickSeekbarCallback,
		JsResult, PermissionRequest, WebResourceError, RenderProcessGoneDetail, TextChangeListener, RenderListener,
		AnimationEndListener, MaybeObserver {

	/**
	 * Built lazily with kind 0, which takes the default constructor branch, so this instance holds
	 * a main-looper Handler in primary and a ConcurrentHashMap of shown snackbars in secondary;
	 * clearPopWin always reads the Handler from here.
	 */
	public static PopWinManager2 instance;

	/**
	 * Fixed at construction; toString, equals and hashCode branch on it, and only kinds 3 and 13
	 * change their behaviour.
	 */
	public final int kind;
	/**
	 * Untyped slots whose content depends on the constructor used; a method that casts a slot to a
	 * type it does not hold throws ClassCastException.
	 */
	public Object primary;
	public Object secondary;

	// PopWinManager singleton
	public static PopWinManager2 getInstance() {
		// Double-checked creation: the outer test skips the lock once the instance exists, and the
		// inner test stops two threads that both passed the outer test from each building one.
		if (instance == null) {
			synchronized (PopWinManager2.class) {
				if (instance == null) {
					instance = new PopWinManager2(0);
				}
			}
		}
		return instance;
	}

	/**
	 * Two values placed at positions 0 and 1, so secondary always has the same length as primary.
	 */
	public PopWinManager2(int dimen, int factor) {
		this.kind = 1;
		this.primary = new int[] { dimen, factor };
		this.secondary = new float[] { 0.0F, 1.0F };
	}

	public PopWinManager2(ArrayList colorList, ArrayList positions) {
		this.kind = 1;

		// Positions are read at the same index as colors, so positions needs at least as many
		// entries as colorList, or get throws IndexOutOfBoundsException; elements must be Integer
		// and Float, or the casts fail.
		int numColors = colorList.size();
		this.primary = new int[numColors];
		this.secondary = new float[numColors];
		for (int i = 0; i < numColors; ++i) {
			((int[]) this.primary)[i] = ((Integer) colorList.get(i)).intValue();
			((float[]) this.secondary)[i] = ((Float) positions.get(i)).floatValue();
		}
	}

	/**
	 * Three values at evenly spaced positions 0, 0.5 and 1.
	 */
	public PopWinManager2(int dimen, int factor, int alpha) {
		this.kind = 1;
		this.primary = new int[] { dimen, factor, alpha };
		this.secondary = new float[] { 0.0F, 0.5F, 1.0F };
	}

	public PopWinManager2(int kind) {
		this.kind = kind;

		switch (this.kind) {
			// Kind 6 serves releaseLock: secondary maps each key to its LockedCounter, and
			// releaseLock reads the manager's data as a Queue of recycled counters.
			case 6 :
				this.secondary = new HashMap();
				try {
					this.primary = new NsrManager(8);
				} catch (org.json.JSONException e) {
					// type 8 only makes a deque: nothing here reads JSON
					throw new IllegalStateException(e);
				}
				break;
			// Kind 8 serves listFor and findAssignableTypes: primary keeps ids in first-seen
			// order, secondary maps each id to its entry list.
			case 8 :
				this.primary = new ArrayList();
				this.secondary = new HashMap();
				break;
			// Kind 14 holds a cached thread pool and a two-permit Semaphore; no method shown here
			// reads either.
			case 14 :
				this.primary = Executors.newCachedThreadPool();
				this.secondary = new Semaphore(2);
				break;
			// Kind 15 serves decodeJson: secondary caches loaded classes by name, and primary
			// caches reflected methods by name.
			case 15 :
				this.secondary = new HashMap();
				this.primary = new HashMap();
				break;
			case 25 :
				this.primary = new ArrayList();
				this.secondary = new java.util.ArrayDeque();
				break;
			// Every kind without its own case, including the 0 used by getInstance, gets the
			// snackbar state: a main-looper Handler and a thread-safe map of snackbars keyed by
			// decor view.
			default :
				this.primary = new Handler(Looper.getMainLooper());
				this.secondary = new ConcurrentHashMap();
		}
	}

	/**
	 * The first object goes to secondary and the second to primary, the reverse of the parameter
	 * order.
	 */
	public PopWinManager2(int switchValue, Object opt1, Object opt2) {
		this.kind = switchValue;
		this.secondary = opt1;
		this.primary = opt2;
	}

	/**
	 * Neither slot is set here and the second argument is not stored, so both slots stay null.
	 */
	public PopWinManager2(int kind, Object dateTimeFormatter) {
		this.kind = kind;
	}

	/**
	 * encode and getEncodeStrategy read primary as a Glide bitmap pool and secondary as the
	 * wrapped ResourceEncoder.
	 */
	public PopWinManager2(Object resources, Object bitmapEncoder, int kind) {
		this.kind = kind;
		this.primary = resources;
		this.secondary = bitmapEncoder;
	}

	/**
	 * Kind 9 stores the same scroll controller in both slots; if building it throws anything, both
	 * slots stay null and setTrackVisible then does nothing.
	 */
	public PopWinManager2(ViewGroup viewGroup) {
		this.kind = 9;
		FastScrollController fallback = null;
		this.primary = null;

		FastScrollController fastScrollController2;
		try {
			ScrollbarAttacher attacher = new ScrollbarAttacher(viewGroup);
			attacher.resetInsets();
			// No delegate is cached, so the attacher picks the one that fits the view group's type.
			FastScrollController fastScrollController = attacher.createScrollbar();
			// The controller starts disabled but visible, with autoHide off, so the track stays
			// shown until setTrackVisible changes it.
			fastScrollController.setEnabled(false);
			fastScrollController.setVisible(true);
			fastScrollController.autoHide = false;
			fastScrollController2 = fastScrollController;
		} catch (Throwable e) {
			fastScrollController2 = fallback;
		}

		this.primary = fastScrollController2;

		try {
			this.secondary = fastScrollController2;
		} catch (Throwable e) {
		}

	}

	/**
	 * Records id once in the ordered list and returns the live entry list for it, creating an
	 * empty one on first use; calling listFor("a") twice leaves primary as ["a"] and returns the
	 * same list object both times, so callers add entries straight into the registry.
	 */
	public final synchronized List listFor(String id) {
		if (!((List) this.primary).contains(id)) {
			((List) this.primary).add(id);
		}

		List existing = (List) ((Map) this.secondary).get(id);
		List list = existing;
		if (existing == null) {
			list = new ArrayList();
			((Map) this.secondary).put(id, list);
		}

		return list;
	}

	/**
	 * Walks ids in first-seen order and collects each resourceClass whose dataClass accepts
	 * boundClazz and which is a subtype of interfaceClazz. For example, a triple with dataClass
	 * Object and resourceClass String matches boundClazz Integer and interfaceClazz CharSequence.
	 * Ids with no list are skipped, and the contains check keeps each class once, in first-found
	 * order.
	 */
	public final synchronized ArrayList findAssignableTypes(Class boundClazz, Class interfaceClazz) {
		ArrayList result = new ArrayList();
		Iterator id = ((List) this.primary).iterator();

		while (id.hasNext()) {
			String id2 = (String) id.next();
			List entries = (List) ((Map) this.secondary).get(id2);
			if (entries != null) {
				Iterator entryIterator = entries.iterator();

				while (entryIterator.hasNext()) {
					ClassTriple co = (ClassTriple) entryIterator.next();
					if (co.dataClass.isAssignableFrom(boundClazz) && interfaceClazz
							.isAssignableFrom(co.resourceClass) && !result.contains(co.resourceClass)) {
						result.add(co.resourceClass);
					}
				}
			}
		}

		return result;
	}

	/**
	 * Bookkeeping runs under the monitor on this: the counter is decremented, and at zero it is
	 * removed from the map and offered back to the pool. A count below 1 throws instead, so each
	 * call must pair with an earlier acquire. For example, count 2 becomes 1 and stays mapped;
	 * count 1 becomes 0, is unmapped and is pooled.
	 */
	public final void releaseLock(String string) {
		LockedCounter counter;
		synchronized (this) {
			counter = (LockedCounter) ((Map) this.secondary).get(string);
			ByteUtils2.requireNonNull((Object) counter);
			if (counter.count >= 1) {
				--counter.count;
				if (counter.count == 0) {
					LockedCounter counter2 = (LockedCounter) ((Map) this.secondary).remove(string);
					// The counter removed must equal the one just decremented; any other entry
					// under the key throws instead of being pooled.
					if (!counter2.equals(counter)) {
						throw new IllegalStateException(
								"Removed the wrong lock, expected to remove: " + counter + ", but actually removed: "
										+ counter2 + ", safeKey: " + string);
					} else {
						NsrManager mgr = (NsrManager) this.primary;
						// The pool queue is guarded by its own monitor, separate from this, and is
						// capped at 10 entries; extra counters are simply not kept.
						synchronized (((Queue) mgr.data)) {
							if (((Queue) mgr.data).size() < 10) {
								((Queue) mgr.data).offer(counter2);
							}
						}
					}
				}
			} else {
				throw new IllegalStateException(
						"Cannot release a lock that is not held, safeKey: " + string + ", interestedThreads: "
								+ counter.count);
			}
		}

		// The lock itself is released only after leaving the synchronized block, so the monitor on
		// this is never held during unlock.
		counter.lock.unlock();
	}

	public final void setTrackVisible(boolean visible) {
		if ((FastScrollController) this.secondary != null) {
			((FastScrollController) this.secondary).setVisible(visible);
		}

	}

	/**
	 * Skips when the bean has no data; otherwise forwards the data's action id and primary, read
	 * as a String, to NotifyManager with the given delay.
	 */
	public final void sendNotify(NotifyDetailBean notifyDetailBean, long delay) {
		if (notifyDetailBean.getData() == null) {
			Logger2.debug("TaskRequest", "skip notify, response does not require notification.");
			return;
		}
		SdkTaskNotify notify = notifyDetailBean.getData();
		String actionId = notifyDetailBean.getData().getActionId();
		NotifyManager.getInstance().showNotifyDelayed(notify, actionId, (String) this.primary, delay);
	}

	/**
	 * The map key is decorView.toString(), the same key showPopWin stores under. Off the main
	 * thread the work is posted as a CacheTask with no delay; on the main thread the snackbar is
	 * dismissed and its key removed right away, and a missing entry reaches dismissSnackBar as
	 * null, which does nothing.
	 */
	public final void dismissPopWinsInView(View decorView) {
		if (decorView != null) {
			Logger2.debug("SnackBarPopWinManager", "dismissPopWinInView: dismiss popWins in view: " + decorView.toString());
			if (Thread.currentThread() != Looper.getMainLooper().getThread()) {

				TaskExecutor.postDelayed(new CacheTask(3, this, decorView), 0L);
			} else {
				this.dismissSnackBar((SnackBarPopWin) ((Map) this.secondary).get(decorView.toString()));
				((Map) this.secondary).remove(decorView.toString());
			}

		}
	}

	@Override
	public final void setListener(TaggedDelegate taggedDelegate) {
	}

	/**
	 * Reports 0 when no list is bound.
	 */
	@Override
	public final int getRange() {
		int range = 0;
		if ((VFastListView) this.primary != null) {
			range = ((VFastListView) this.primary).getCount();
		}

		return range;
	}

	/**
	 * Maps a drag offset to a list selection. Take height 1000, margin 0, no padding, offset 250
	 * and 101 items without useNewCalculationAlgo: 250/1000 = 0.25, and 100 × 0.25 gives position 25. A
	 * non-positive offset selects 0.
	 */
	@Override
	public final void setSize(int totalSize, int offset2) {
		VFastListView listView = (VFastListView) this.primary;
		// The offset is measured from below the list's top padding.
		int offset = offset2 - listView.scrollBarController.topPadding;
		float romVersion = VRomVersionUtils.getMergedRomVersion(listView.getContext());
		int selection = 0;
		int margin;

		// On older ROMs only the footer height counts as margin. On newer ones the header height
		// is taken first, but an enabled footer replaces it rather than adding to it; a 40 px
		// header and a 60 px footer, both enabled, give a margin of 60.
		if (!(romVersion >= 15.0F) && !VRomVersionUtils.isGreaterThanVos6_0(listView.getContext())) {
			View footerView = listView.scrollBarController.footerView;
			if (footerView != null) {
				margin = footerView.getHeight();
			} else {
				margin = 0;
			}
		} else {
			View headerView;
			if (listView.scrollBarController.headerEnabled && (headerView = listView.scrollBarController.headerView) != null) {
				margin = headerView.getHeight();
			} else {
				margin = 0;
			}

			if (listView.scrollBarController.footerEnabled) {
				View footerView = listView.scrollBarController.footerView;
				if (footerView != null) {
					margin = footerView.getHeight();
				} else {
					margin = 0;
				}
			}
		}

		int position;
		// The new algorithm scales by the items not on screen: offset 250, 101 items with last
		// minus first visible equal to 10, height 1000 and no margin or padding give 250 × 91 /
		// 1000 = 22.75, which rounds to 23.
		if (listView.useNewCalculationAlgo) {
			float scaledOffset = offset * 1.0F * (listView.getCount()
					- (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()));
			int available = listView.getHeight() - margin;
			position = Math.round(scaledOffset / (available - listView.scrollBarController.topPadding - listView.scrollBarController.bottomPadding));
		} else {
			int available = listView.getHeight() - margin;
			float scrollOffset = offset * 1.0F / (available - listView.scrollBarController.topPadding - listView.scrollBarController.bottomPadding);
			position = (int) ((listView.getCount() - 1) * scrollOffset);
		}

		if (offset > 0) {
			selection = position;
		}

		// setSelection is called only when the target changes, and listView.lastSelection caches the last one.
		if (listView.lastSelection != selection) {
			listView.setSelection(selection);
			listView.lastSelection = selection;
		}

	}

	/**
	 * These accessors pass scroll metrics of the list straight through; note the mapping, for
	 * example getPosition returns the vertical extent and getPadding the horizontal extent.
	 */
	@Override
	public final int getPosition() {
		return ((VFastListView) this.primary).getVerticalScrollExtent();
	}

	@Override
	public final int getPadding() {
		return ((VFastListView) this.primary).getHorizontalScrollOExtent();
	}

	@Override
	public final int getScrollOffset() {
		return ((VFastListView) this.primary).getVerticalScrollOffset();
	}

	@Override
	public final int getViewHeight() {
		return ((VFastListView) this.primary).getVerticalScrollRange();
	}

	@Override
	public final int getMaxOffset() {
		return ((VFastListView) this.primary).getHorizontalScrollRange();
	}

	@Override
	public final int getMinOffset() {
		return ((VFastListView) this.primary).getHorizontalScrollOffset();
	}

	@Override
	public final ViewGroupOverlay getOverlay2() {
		return ((VFastListView) this.primary).getOverlay();
	}

	@Override
	public final void setTask(ScrollbarTask scrollbarTask) {
	}

	@Override
	public final void hide() {
		TextHelper.assertNull(this.secondary);
		BaseAdapter adapter = (BaseAdapter) ((VFastListView) this.primary).getAdapter();
	}

	@Override
	public final void onStartTracking() {
		TextHelper.assertNull(this.primary);
	}

	@Override
	public final void onProgressSet(int i, boolean z) {
		TextHelper.assertNull(this.primary);
	}

	@Override
	public final void onStopTracking() {
		TextHelper.assertNull(this.primary);
	}

	/**
	 * The WebView adapters from here on forward to the platform android.webkit object in primary;
	 * when it is null they do nothing or return neutral values: Uri.EMPTY, an empty array, error
	 * code 0, an empty description, false, or priority 0.
	 */
	@Override
	public final void confirm() {
		if ((android.webkit.JsResult) this.primary != null) {
			((android.webkit.JsResult) this.primary).confirm();
		}

	}

	@Override
	public final void cancel() {
		if ((android.webkit.JsResult) this.primary != null) {
			((android.webkit.JsResult) this.primary).cancel();
		}

	}

	@Override
	public final Uri getOrigin() {
		Uri uri = Uri.EMPTY;
		if ((android.webkit.PermissionRequest) this.primary != null) {
			uri = ((android.webkit.PermissionRequest) this.primary).getOrigin();
		}

		return uri;
	}

	@Override
	public final String[] getResources() {
		String[] strings = new String[0];
		if ((android.webkit.PermissionRequest) this.primary != null) {
			strings = ((android.webkit.PermissionRequest) this.primary).getResources();
		}

		return strings;
	}

	@Override
	public final void deny() {
		if ((android.webkit.PermissionRequest) this.primary != null) {
			((android.webkit.PermissionRequest) this.primary).deny();
		}

	}

	@Override
	public final void grant(String[] strings) {
		if ((android.webkit.PermissionRequest) this.primary != null) {
			((android.webkit.PermissionRequest) this.primary).grant(strings);
		}

	}

	@Override
	public final int getErrorCode() {
		int code = 0;
		if ((android.webkit.WebResourceError) this.primary != null) {
			code = ((android.webkit.WebResourceError) this.primary).getErrorCode();
		}

		return code;
	}

	@Override
	public final CharSequence getDescription() {
		CharSequence description = "";
		if ((android.webkit.WebResourceError) this.primary != null) {
			description = ((android.webkit.WebResourceError) this.primary).getDescription();
		}

		return description;
	}

	@Override
	public final boolean didCrash() {
		boolean isCrash = false;
		if ((android.webkit.RenderProcessGoneDetail) this.primary != null) {
			isCrash = ((android.webkit.RenderProcessGoneDetail) this.primary).didCrash();
		}

		return isCrash;
	}

	@Override
	public final int rendererPriorityAtExit() {
		int priority = 0;
		if ((android.webkit.RenderProcessGoneDetail) this.primary != null) {
			priority = ((android.webkit.RenderProcessGoneDetail) this.primary).rendererPriorityAtExit();
		}

		return priority;
	}

	/**
	 * primary holds the background drawable and secondary the toolbar. If blur failed, the
	 * drawable gets the toolbar's final alpha and becomes the background; if it succeeded, the
	 * background becomes a fully transparent ColorDrawable(0) and the title divider takes the blur
	 * alpha.
	 */
	@Override
	public final void isBlurSuccess(boolean bool) {
		((VToolbar) this.secondary).mIsblurSuccess = bool;
		((VToolbar) this.secondary).logBlur("setBackground", (Drawable) this.primary);
		if (!((VToolbar) this.secondary).mIsblurSuccess) {
			float temp = ((VToolbar) this.secondary).getAlphaFinal();
			VViewUtils.setDrawableAlpha((Drawable) this.primary,  temp);
			((VToolbar) this.secondary).setBackgroundFinal(true, (Drawable) this.primary);
		} else {
			((VToolbar) this.secondary).setBackgroundFinal(true, new ColorDrawable(0));
			((VToolbar) this.secondary).setTitleDividerAlpha(((VToolbar) this.secondary).getBlurParams().blurAlpha);
		}

	}

	/**
	 * Sets the glow strength in secondary to zero and then calls stopGroup(2000) on the effect in
	 * primary.
	 */
	@Override
	public final void onEnd() {
		((GlowSurfacePaint) this.secondary).strength = 0.0F;
		((BaseCanvasEffect) this.primary).stopGroup(2000);
	}

	/**
	 * A zero value does nothing; any other value is passed to the list's fling and the list is
	 * redrawn.
	 */
	@Override
	public final void setAlpha(int f) {
		VFastListView listView = ((VFastListView) this.primary);
		if (f != 0) {
			listView.fling(f);
			listView.invalidate();
		}
	}

	@Override
	public final String toString() {
		// Kind 3 prints as "Pair{primary secondary}". Kind 13 treats secondary as response text
		// and primary as the request id: "[1,2]" becomes {"data":[1,2],"requestId":…}, and plain
		// "ok" becomes {"data":"ok",…}.
		switch (this.kind) {
			case 3 :
				return "Pair{" + this.primary + " " + this.secondary + "}";
			case 13 :
				JSONObject object = null;
				try {
					if (!TextUtils.isEmpty((String) this.secondary)) {
						if (((String) this.secondary).startsWith("{")) {
							object = new JSONObject((String) this.secondary);
						} else if (((String) this.secondary).startsWith("[")) {
							JSONArray array = new JSONArray((String) this.secondary);
							object = new JSONObject();
							object.put("data", array);
						} else {
							object = new JSONObject();
							object.put("data", (String) this.secondary);
						}
					}
				} catch (Exception e) {
					AiLog.errorTagged("ApiResponse", "parse response error " + e);
				} finally {
					// Whether parsing succeeded, failed, or secondary was empty, the finally block
					// ensures a JSON object exists and carries the request id, so kind 13 never
					// returns null.
					if (object == null) {
						object = new JSONObject();
					}

					try {
						object.put("requestId", (String) this.primary);
					} catch (JSONException e) {
						AiLog.errorTagged("ApiResponse", "parse response error: " + e);
					}
				}
				return object.toString();
			default :
				return super.toString();
		}
	}

	@Override
	public final boolean equals(Object o) {
		boolean isEqual = false;
		// A kind-3 instance equals a Pair whose first and second match primary and secondary, where null
		// matches null.
		if (this.kind == 3) {
			// Only an androidx Pair can match, not another PopWinManager2.
			if (o instanceof androidx.core.util.Pair) {
				androidx.core.util.Pair pair = (androidx.core.util.Pair) o;
				if ((pair.first == this.primary || pair.first != null && pair.first.equals(this.primary)) 
						&& (pair.second == this.secondary || pair.second != null && pair.second.equals(this.secondary))) {
					isEqual = true;
				}
			}

		} else {
			isEqual = super.equals(o);
		}
		return isEqual;
	}

	@Override
	public final int hashCode() {
		// Uses the same first-hash XOR second-hash formula as androidx Pair, so a kind-3 instance
		// hashes like any Pair it equals.
		if (this.kind == 3) {
			int hash = this.primary == null ? 0 : this.primary.hashCode();
			return hash ^ (this.secondary != null ? this.secondary.hashCode() : 0);
		}
		return super.hashCode();
	}

	/**
	 * The Maybe callbacks go straight to the observer in primary; onSubscribe does not forward.
	 */
	@Override
	public final void onSuccess(Object o) {
		((MaybeObserver) primary).onSuccess(o);
	}
	@Override
	public final void onComplete() {
		((MaybeObserver) primary).onComplete();
	}
	@Override
	public final void onError(Throwable error) {
		((MaybeObserver) primary).onError(error);
	}
	/**
	 * The data must be an Resource holding a BitmapDrawable. Its bitmap is rewrapped with the pool in
	 * primary and encoded by the encoder in secondary.
	 */
	@Override
	public final boolean encode(Object data, File file, Options2 options) {
		Resource resource = (Resource) data;
		BitmapDrawable drawable = (BitmapDrawable) resource.get();
		Bitmap bitmap = drawable.getBitmap();
		return ((ResourceEncoder) secondary).encode(new com.bumptech.glide.load.resource.bitmap.BitmapResource(bitmap, (com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool) primary), file, options);
	}
	@Override
	public final EncodeStrategy getEncodeStrategy(Options2 options) {
		return ((ResourceEncoder) secondary).getEncodeStrategy(options);
	}
	/**
	 * Raises the initial expanded child count to Integer.MAX_VALUE so the group shows all of its
	 * children, tells the adapter the hierarchy changed, and returns true to mark the click
	 * handled.
	 */
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		((PreferenceGroup) primary).setInitialExpandedChildrenCount(Integer.MAX_VALUE);
		((PreferenceGroupAdapter) secondary).onPreferenceHierarchyChange(preference);
		((PreferenceGroup) primary).getOnExpandButtonClickListener();
		return true;
	}

	@Override
	public final void onSubscribe(io.reactivex.disposables.Disposable b_2) {
		// RxJava's setOnce stores the first Disposable in the AtomicReference; if one is already
		// set, the new one is disposed instead of replacing it.
		DisposableHelper.setOnce((AtomicReference) secondary, b_2);
	}

	@Override
	public final void onBegin(ResponseResult result) {
		// Reports a failed request with the result code, using primary as a String.
		PointUtils.reportRequestFailed(-1, result.code, 5, null, (String) primary);
	}

	@Override
	public final void onEnd2(ResponseResult result) {
		// A null result is turned into an exception so it lands in the same error log; a body with
		// no data gets delay 0, and sendNotify itself skips it.
		try {
			if (result == null) {
				throw new Exception("query result null");
			}
			long interactionStart = SystemClock.elapsedRealtime();
			Logger2.debug("TaskRequest", "action response start");
			NotifyDetailBean responseBean = (NotifyDetailBean) result.body;
			if (responseBean != null) {
				long delay = 0;
				if (responseBean.getData() != null) {
					delay = responseBean.getData() == null ? 0 : responseBean.getData().getDelay();
				}
				sendNotify(responseBean, delay);
			}
			Logger2.debug(
					"TaskRequest",
					"action response done. cost: " + (SystemClock.elapsedRealtime() - interactionStart));
		} catch (Exception e) {
			Logger2.error("TaskRequest", "task interaction failed. " + e.getMessage());
		} finally {
			Logger2.debug("TaskRequest", "request task interaction done.");
		}
	}

	/**
	 * A null snackbar does nothing. Off the main thread the clearing is posted as a PopWinTask2
	 * with no delay; on it, clearPopWin runs directly.
	 */
	public final void dismissSnackBar(SnackBarPopWin snackBarPopWin) {
		if (snackBarPopWin != null) {
			Logger2.debug("SnackBarPopWinManager", "dismissSnackBarPopWin: dismiss popwin snackbar: " + snackBarPopWin);
			if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
				TaskExecutor.postDelayed(
						new PopWinTask2(
								this,
								snackBarPopWin,
								0),
						0L);
			} else {
				this.clearPopWin(snackBarPopWin);
			}

		}
	}

	/**
	 * Needs a kind-15 instance. Version 2 input is returned unchanged. Otherwise the compat class
	 * nearest at or below "ver" is chosen: for ver 5 with only version 3 present, 5 and 4 fail and
	 * 3 is used. Its public method named by "type", taking a JSONObject, runs on a fresh instance
	 * with the "data" object. A missing "ver", "type" or "data" throws JSONException.
	 */
	public final Object decodeJson(String jsonData)
			throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException,
			JSONException {
		if (TextUtils.isEmpty((CharSequence) jsonData)) {
			AiLog.infoTagged("doDecode", "input json is empty");
			return null;
		}
		JSONObject jsonObject = new JSONObject(jsonData);
		String jsonVersion = jsonObject.getString("ver");
		int jsonVersionInt;
		try {
			jsonVersionInt = Integer.parseInt(jsonVersion);
		} catch (NumberFormatException e) {
			AiLog.infoTagged("doDecode", "json version error : " + jsonVersion);
			return null;
		}
		if (jsonVersionInt == 2) {
			return jsonData;
		}
		Class<?> clsElnoRo = null;
		String clsName = null;
		Map map = (Map) this.secondary;
		synchronized (map) {
			// 寻找跟json版本最接近的compat类
			for (int i = jsonVersionInt; i > 0; i--) {
				clsName = "com.vivo.daltetra.nmt.compatibility.JSonV" + i;
				clsElnoRo = (Class<?>) ((Map) this.secondary).get(clsName);
				if (clsElnoRo == null) {
					try {
						clsElnoRo = Class.forName(clsName);
						((Map) this.secondary).put(clsName, clsElnoRo);
					} catch (ClassNotFoundException ex) {
						AiLog.errorTagged("doDecode", "not found class " + ex);
					}
				}

				if (clsElnoRo != null) {
					AiLog.debugTagged("doDecode", "found class " + clsName);
					break;
				}
			}
		}
		if (clsElnoRo == null) {
			AiLog.infoTagged("json_compat", "not found any class for " + clsName);
			return null;
		}
		String methodName = jsonObject.getString("type");

		Method method;
		Map map2 = (Map) this.primary;
		// Methods are cached by name alone under the monitor of the primary map, so the first
		// class that supplies a given method name fixes the cache entry for that name.
		synchronized (map2) {
			method = (Method) ((Map) this.primary).get(methodName);
			if (method == null) {
				method = clsElnoRo.getMethod(methodName, JSONObject.class);
				((Map) this.primary).put(methodName, method);
			}
		}

		if (method == null) {
			AiLog.infoTagged("json_compat", "not found any method for " + methodName);
			return null;
		}

		AiLog.debug("method = " + method.getName() + ", class = " + clsElnoRo.getName());
		// newInstance needs an accessible no-argument constructor; exceptions thrown by the compat
		// method come back wrapped in InvocationTargetException.
		return method.invoke(clsElnoRo.newInstance(), jsonObject.getJSONObject("data"));

	}

	/**
	 * clear popWin snackbar
	 */
	public final void clearPopWin(SnackBarPopWin snackBarPopWin) {
		// The pending auto-dismiss is removed from the shared instance's Handler, which is the one
		// getInstance holds, whichever instance this call runs on.
		if (snackBarPopWin != null) {
			PopWinManager2 manager = PopWinManager2.getInstance();
			Runnable dismissTask = snackBarPopWin.mDismissTask;
			if (dismissTask != null) {
				((Handler) manager.primary).removeCallbacks(dismissTask);
			}
			PopupWindow myPopupWindow = snackBarPopWin.mPopWindow;
			PopupWindow myAnimWindow = snackBarPopWin.mAnimWindow;
			AnimatorSet myAnimatorSet = snackBarPopWin.mAnimatorSet;
			AnimationDrawable boxAnim = snackBarPopWin.mBoxAnim;
			AnimationDrawable actionAnim = snackBarPopWin.mActionAnim;

			if (myPopupWindow != null) {
				myPopupWindow.dismiss();
			}
			if (myAnimWindow != null) {
				myAnimWindow.dismiss();
			}
			if (myAnimatorSet != null) {
				myAnimatorSet.cancel();
			}
			if (boxAnim != null) {
				boxAnim.stop();
				boxAnim.setVisible(false, false);
			}
			if (actionAnim != null) {
				actionAnim.stop();
				actionAnim.setVisible(false, false);
			}
			Activity targetActivity = snackBarPopWin.mActivityRef != null ? (Activity) snackBarPopWin.mActivityRef.get() : null;
			// Windows and animations are stopped in every case, but only when the activity is
			// still alive is the map entry dropped, every field cleared and notifyDismissed
			// called; for a finishing activity the fields stay set and no dismissal is reported.
			if (targetActivity != null && !targetActivity.isFinishing()) {
				View decorView =
						snackBarPopWin.mDecorViewRef != null ? (View) snackBarPopWin.mDecorViewRef.get() : null;
				if (decorView != null) {
					((Map) secondary).remove(decorView.toString());
				}

				Logger2.debug("PointSnackBar", "clear");
				snackBarPopWin.mContentView = null;
				snackBarPopWin.mIconView = null;
				snackBarPopWin.mMessageView = null;
				snackBarPopWin.mActionButton = null;
				snackBarPopWin.mPlusPointsView = null;
				snackBarPopWin.mActionListener = null;
				snackBarPopWin.mCloseButton = null;
				snackBarPopWin.mAnimatorSet = null;
				snackBarPopWin.mBoxAnim = null;
				snackBarPopWin.mAnimView = null;
				snackBarPopWin.mActionAnim = null;
				if (snackBarPopWin.mDecorViewRef != null) {
					snackBarPopWin.mDecorViewRef.clear();
				}

				snackBarPopWin.mDecorViewRef = null;
				if (snackBarPopWin.mActivityRef != null) {
					snackBarPopWin.mActivityRef.clear();
				}

				snackBarPopWin.mActivityRef = null;
				snackBarPopWin.mAnimWindow = null;
				snackBarPopWin.mPopWindow = null;
				snackBarPopWin.mDismissTask = null;

				snackBarPopWin.notifyDismissed();

			}
		}
	}

	/**
	 * 展示 popwin snackbar
	 */
	public final void showPopWin(SnackBarPopWin snackBarPopWin) {
		if (snackBarPopWin == null) {
			Logger2.info(
					"SnackBarPopWinManager",
					"snackBarPopWin is null ");
			return;
		}
		try {
			Activity targetActivity =
					snackBarPopWin.mActivityRef != null ? (Activity) snackBarPopWin.mActivityRef.get() : null;
			// A missing or finishing activity just returns, without notifyCanceled, unlike the
			// other early exits.
			if (targetActivity == null || targetActivity.isFinishing()) {
				Logger2.info(
						"SnackBarPopWinManager",
						"target activity is null ");
				return;
			} else {
				PopupWindow myPopupWindow = snackBarPopWin.mPopWindow;
				View decorView =
						snackBarPopWin.mDecorViewRef != null ? (View) snackBarPopWin.mDecorViewRef.get() : null;

				if (decorView != null) {
					// A view without a window token cannot host a popup, so the request is
					// canceled.
					if (decorView.getWindowToken() == null) {
						Logger2.warn(
								"SnackBarPopWinManager",
								"activity may already destroyed before try to show popwin.");
						snackBarPopWin.notifyCanceled();
						return;
					}

					// The first snackbar wins: a new one for the same decor view is canceled while
					// the old one still shows, and an old entry that is no longer showing is
					// simply overwritten below.
					SnackBarPopWin oldPop = (SnackBarPopWin) ((Map) secondary).get(decorView.toString());
					if (oldPop != null) {
						PopupWindow oldPopupWindow = oldPop.mPopWindow;
						if (oldPopupWindow != null && oldPopupWindow.isShowing()) {
							Logger2.warn(
									"SnackBarPopWinManager",
									"has snackbar showing in this view currently, cancel showing the new one.");
							snackBarPopWin.notifyCanceled();
							return;
						}
					}

					Resources resources = targetActivity.getResources();
					// The vertical offset is the navigation bar height plus the bottom margin
					// dimension.
					myPopupWindow.showAtLocation(
							decorView,
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
							0,
							CommUtils.getNavigationBarHeight(
									decorView)
									+ resources.getDimensionPixelSize(R.dimen.galvezo_margin_bottom_snackbar));
					// The snackbar is recorded under its decor key only after showAtLocation
					// succeeds; if any step throws, the catch cancels it and no map entry is kept.
					snackBarPopWin.scheduleDismiss(5000L);
					((Map) secondary).put(decorView.toString(), snackBarPopWin);
					// 开始展示
					snackBarPopWin.notifyShown();
					// 上报弹窗事件
					PointUtils.reportUiExposed(2, snackBarPopWin.style, snackBarPopWin.priority, snackBarPopWin.mSourceId, snackBarPopWin.mActionId, String.valueOf(snackBarPopWin.mPointsCount), snackBarPopWin.mExtra);
					Logger2.info(
							"SnackBarPopWinManager",
							"show popwin snackbar. in view: " + decorView);
				} else {
					snackBarPopWin.notifyCanceled();
				}
			}

		} catch (Throwable throwable) {
			// Any failure, including a null mPopWindow, is logged and reported as canceled rather
			// than thrown.
			Logger2.logThrowable(
					"SnackBarPopWinManager",
					"error in show popwin",
					throwable);
			snackBarPopWin.notifyCanceled();
		}
	}
}
