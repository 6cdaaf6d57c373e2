/*
 * Static helpers of three kinds: coroutine Job utilities that read the Job from a
 * CoroutineContext, Android resource and permission lookups, and system-property parsing with
 * range checks. getColorStateList shares FontLoader's cache and lock, keyed by resources and
 * theme. reportAppEvent stamps an id from TalviNia before uploading through DataTracker. The class
 * holds no state of its own.
 */
package app.util;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ColorStateListInflaterCompat;
import app.format.ColorUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import app.wallpaper.dispatch.ColorCacheEntry;
import app.wallpaper.dispatch.FontLoader;
import app.wallpaper.dispatch.ResourceKey;


import sdk.init.TalviNia;

import com.vivo.daltetra.datatrack.DataTracker;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.sequences.Sequence;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;
import kotlinx.coroutines.internal.SystemPropsKt;

public abstract class AppUtils {

    /**
     * 새 작업(Job)을 생성하여 반환합니다.
     * @return 생성된 작업 */
	public static CompletableJob createJob() {
        // Passing null makes a root job that has no parent.
        return new JobImpl((Job)null);
    }

    /**
     * 컨텍스트에 작업(Job)이 있으면 주어진 원인으로 취소합니다. */
	public static final void cancelJob(CoroutineContext cancelCoroutine, CancellationException cause) {
        // A context without a Job makes this a no-op.
        Job job = cancelCoroutine.get(Job.Key);
        if (job != null) {
            job.cancel(cause);
        }
    }

    // 작업을 취소한 뒤 완료될 때까지 기다립니다.
    public static final Object joinJob(Job joinJob, Continuation continuation)
    {
        Object o;
        // Cancelling first means join only waits for cancellation to finish. If join suspends, the
        // suspension marker is passed back for the caller's state machine; otherwise the result is
        // Unit.
        joinJob.cancel(null);
        if ((o = joinJob.join(continuation)) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return o;
        }
        return Unit.INSTANCE;
    }

    /**
     * 컨텍스트 작업의 모든 자식 작업을 취소합니다. */
	public static void cancelChildren(CoroutineContext coroutineContext)
    {
        // Only direct children are cancelled; the parent job itself stays active.
        Job job = (Job) coroutineContext.get(Job.Key);
        if (job != null) {
        	Sequence children = job.getChildren();

            if (children != null) {
                for (Iterator iterator = children.iterator(); iterator.hasNext();) {
                    Job child = (Job) iterator.next();
                    child.cancel(null);
                }
            }
        }
    }

    /**
     * Creates a proxy for the given interface, or returns null without a handler. */
    public static Object createProxy(Class clazz, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        // The proxy implements only clazz, and every call made through it goes to handler,
        // including equals, hashCode and toString.
        Object proxy = Proxy.newProxyInstance(AppUtils.class.getClassLoader(), new Class[]{clazz}, handler);
        return clazz.cast(proxy);
    }

    /**
     * Below API 33 the notification permission follows whether notifications are enabled. */
    public static int checkSelfPermission(Context context, String str) {
        if (str == null) {
            throw new NullPointerException("permission must be non-null");
        }
		if (Build.VERSION.SDK_INT >= 33 || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", str)) {
			return context.checkPermission(str, Process.myPid(), Process.myUid());
		}
		// -1 and 0 match PackageManager.PERMISSION_DENIED and PERMISSION_GRANTED. This path is
		// used only below API 33 and only for the notification permission.
		return !NotificationManagerCompat.from(context).areNotificationsEnabled() ? -1 : 0;
	}

    /**
     * Throws the cancellation exception of the context's job if that job is no longer active.
     */
    public static final void ensureActive(CoroutineContext coroutineContext) {
        Job ctxJob = coroutineContext.get(Job.Key);
        // A context with no Job counts as active, so nothing is thrown.
        if (ctxJob != null && !ctxJob.isActive()) {
            throw ctxJob.getCancellationException();
        }
    }
    
	public static int getDrawable(Context context, int i) {
        return ColorUtils.getColor(context, i);
	}

	public static ColorStateList getColorStateList(Context context, int i) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();

        // Cache entries are grouped first by the resources/theme pair, then by resource id.
        ResourceKey resourceKey = new ResourceKey(resources, theme);
		ColorCacheEntry cacheItem = null;
        Object obj = null;
        synchronized (FontLoader.cacheLock) {
            SparseArray sparseArray = (SparseArray) FontLoader.colorStateCaches.get(resourceKey);
            if (sparseArray != null && sparseArray.size() > 0) {
				cacheItem = (ColorCacheEntry) sparseArray.get(i);
				if (cacheItem != null) {
					// An entry is dropped if the configuration changed or the theme no longer
					// matches. A null theme matches only a stored hash of 0, and a non-null theme
					// must match its hashCode. Example: an entry stored with no theme (hash 0),
					// queried now with a theme, is removed and then inflated again.
					if (!cacheItem.configuration.equals(resources.getConfiguration()) || ((theme != null || cacheItem.themeHash != 0) && (theme == null || cacheItem.themeHash != theme.hashCode()))) {
						sparseArray.remove(i);
					} else {
						obj = cacheItem.value;
					}
				}
            }
        }
        if (obj != null) {
            return (ColorStateList) obj;
        }

        // A cached TypedValue is reused instead of allocating a new one on each call.
        TypedValue typedValue = (TypedValue) FontLoader.typedValueCache.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            FontLoader.typedValueCache.set(typedValue);
        }

        resources.getValue(i, typedValue, true);
        // Types 28 to 31 are TypedValue's color-int range. A plain color skips XML inflation and
        // reaches the framework call at the end.
        if (typedValue.type < 28 || typedValue.type > 31) {
            XmlResourceParser xml = resources.getXml(i);
            try {
                obj = ColorStateListInflaterCompat.createFromXml(resources, xml, theme);
            } catch (Exception e) {
                // A failed inflation leaves obj null, so the result comes from the framework call
                // at the end.
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }
        if (obj != null) {
            synchronized (FontLoader.cacheLock) {
                WeakHashMap weakHashMap = (WeakHashMap) FontLoader.colorStateCaches;
                SparseArray sparseArray = (SparseArray) weakHashMap.get(resourceKey);
                if (sparseArray == null) {
                    sparseArray = new SparseArray();
                    weakHashMap.put(resourceKey, sparseArray);
                }
                // SparseArray.append still inserts correctly when the key is not the largest. The
                // stored configuration and theme let later lookups detect a stale entry.
                sparseArray.append(i, new ColorCacheEntry((ColorStateList) obj, resourceKey.resources.getConfiguration(), theme));
            }
            return (ColorStateList) obj;
        }

        return resources.getColorStateList(i, theme);
	}

    /**
     * Получено значение {@link Job} из контекста с помощью обработки ошибок.
*/
    public static final Job requireJob(CoroutineContext context)
    {
        Job job = context.get(Job.Key);
        if (job != null) {
            return job;
        }
        // Unlike isJobActive and ensureActive, a missing Job is an error here.
        throw new IllegalStateException(("Current context doesn't contain Job in it: " + context).toString());
    }

	public static Executor getMainExecutor(Context context) {
		return ContextCompat.getMainExecutor(context);
	}

	public static final boolean isJobActive(CoroutineContext ctx) {
        Job ctxJob = ctx.get(Job.Key);
		if (ctxJob != null) {
            return ctxJob.isActive();
        }
        // No Job means active, the same rule ensureActive uses.
        return true;
    }

	public static final long getSystemLongProperty(long defaultValue, long min, long max, String name) {
        // the value read here is not used
        int unused = SystemPropsKt.getAVAILABLE_PROCESSORS();
        String value = null;
        try {
            // A SecurityException is treated like an unset property, so the default is returned.
            value = System.getProperty(name);
        } catch (SecurityException ignored) {
        }

        if (value != null) {
            // An unset property returns defaultValue without any range check. Example: with min 1
            // and max 3, "abc" throws as unrecognized, "5" throws as out of range, and "2" returns
            // 2.
            Long parsed = StringsKt.toLongOrNull(value);
            if (parsed == null) {
                throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + value + '\'').toString());
            }
            defaultValue = parsed;

            if (min > defaultValue || defaultValue > max) {
                throw new IllegalStateException(("System property '" + name + "' should be in range " + min + ".." + max + ", but is '" + defaultValue + '\'').toString());
            }
        }

        return defaultValue;
	}

	public static int getSystemIntProperty(int defaultValue, int minValue, int maxValue, int mask, String propertyName) {
	    // Mask bit 4 replaces the minimum with 1, and bit 8 replaces the maximum with
	    // Integer.MAX_VALUE. Example: mask 12 with min 0 and max 10 checks the range
	    // 1..2147483647. The long result fits an int because the maximum always does.
	    return (int) getSystemLongProperty((long) defaultValue, (mask & 4) != 0 ? 1 : (long) minValue, (mask & 8) != 0 ? (long) Integer.MAX_VALUE : (long) maxValue, propertyName);
	}

	public static void throwIfFatal(Throwable t)
    {
        // VirtualMachineError, ThreadDeath and LinkageError are rethrown as they are. Any other
        // Throwable returns normally so the caller can handle it.
        if (!(t instanceof VirtualMachineError)) {
            if (!(t instanceof ThreadDeath)) {
                if (t instanceof LinkageError) {
                    throw ((LinkageError) t);
                }
            } else {
                throw ((ThreadDeath) t);
            }
        } else {
            throw ((VirtualMachineError) t);
        }
    }
    
    public static void reportAppEvent(ConcurrentHashMap event) {
            // appId takes precedence. userId is written under the "appId" key only when appId is
            // empty. If both are empty, the event is uploaded without that key. An existing
            // "appId" in the map is overwritten.
            if (!TextUtils.isEmpty(TalviNia.getInstance().appId)) {
                event.put("appId", TalviNia.getInstance().appId);
            } else if (!TextUtils.isEmpty(TalviNia.getInstance().userId)) {
                event.put("appId", TalviNia.getInstance().userId);
            }

            DataTracker.getInstance().upload("S352|10001", event);
        }
}
