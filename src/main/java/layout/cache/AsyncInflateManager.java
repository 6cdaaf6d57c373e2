/*
 * Keeps a separate pool of background-inflated views for each Context, keyed by the context's
 * class name and hash code. For each layout, inflate() starts a number of AsyncLayoutInflater
 * jobs. Each job adds one CountDownLatch when it starts and one View when it finishes.
 * waitInflate() takes the oldest latch, waits up to a timeout for it and hands out the oldest view
 * through attachView. If nothing usable arrives, it inflates synchronously with LayoutInflater.
 * Preloaded layouts get a fresh inflation after each hand-out. destory() detaches and clears a
 * state, so the next getInstance() call builds a new one.
 */
package layout.cache;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AsyncInflateManager {

    /**
     * For each layout id, the latches and views lists are FIFO queues: every asyncInflate call
     * adds one latch right away and one view when its inflation completes.
     */
    public static class ContextInflateState {
        public SparseArray<LinkedList<CountDownLatch>> latches = new SparseArray<>();
        public SparseArray<LinkedList<View>> views = new SparseArray<>();
        public Set<Integer> preloadIds = new HashSet<>();
        /**
         * Guards the view-queue insert in the inflation callback, the queue removals in attachView
         * and the clearing done by destory.
         */
        public Object lock = new Object();
        public AsyncLayoutInflater inflater;
        /**
         * Set only by destory, under the lock; inflate and waitInflate read it without the lock.
         */
        public volatile boolean destroyed = false;

        /**
         * Returns the head view without removing it, or null when the layout has no queue or its
         * queue is empty.
         */
        public final View peekView(@LayoutRes int layoutResId) {
            LinkedList<View> vs = views.get(layoutResId);
            if (vs != null) return vs.peek();
            return null;
        }

        /**
         * Consumes the head latch and head view of the layout and then places the view. With
         * attachToRoot it adds the view to parent. Otherwise it only copies the parent's own
         * layout params onto the view, so the caller still adds it. AbsListView parents get
         * AbsListView.LayoutParams.
         */
        public final View attachView(View view, @LayoutRes int layoutResId, ViewGroup parent,
                boolean attachToRoot) {
            synchronized (lock) {
                LinkedList<CountDownLatch> ls = latches.get(layoutResId);
                if (ls != null) ls.poll();
                LinkedList<View> vs = views.get(layoutResId);
                if (vs != null) vs.poll();
                if (!preloadIds.contains(layoutResId) && latches.size() == 0) {
                    views.remove(layoutResId);
                    latches.remove(layoutResId);
                }
            }

            // preloadIds is filled only by inflate, so only layouts requested with preload=true
            // are restocked here.
            if (preloadIds.contains(layoutResId)) {
            	ThemeApp handler =  ThemeApp.getInstance();
                // Keeps the preloaded layout stocked: one more view is inflated for the next caller.
                handler.getHandler().postDelayed(
                		() -> asyncInflate(view.getContext(), layoutResId, parent), 0);
            }
            // With a null parent the view is returned exactly as inflated, with no layout params
            // set.
            if (parent != null) {
                ViewGroup.LayoutParams param = parent.getLayoutParams();
                if (attachToRoot) {
                    if (param != null) {
                        if (parent instanceof AbsListView) {
                            parent.addView(view, new AbsListView.LayoutParams(param));
                        } else {
                            parent.addView(view, new ViewGroup.LayoutParams(param));
                        }
                    } else {
                        parent.addView(view);
                    }
                } else {
                    if (param != null) {
                        if (parent instanceof AbsListView) {
                            view.setLayoutParams(new AbsListView.LayoutParams(param));
                        } else {
                            view.setLayoutParams(new ViewGroup.LayoutParams(param));
                        }
                    }
                }
            }
            return view;
        }

        public ContextInflateState() {
        }

        @UiThread
        public final void asyncInflate(@NonNull Context context, @LayoutRes final int layoutResId,
                @Nullable ViewGroup parent) {
            LinkedList<CountDownLatch> ls = latches.get(layoutResId);
            if (ls == null) {
                ls = new LinkedList<>();
                latches.put(layoutResId, ls);
            }
            // The latch is queued before the inflation request starts, so a waitInflate call made
            // in the meantime finds a pending latch to wait on.
            CountDownLatch lt = new CountDownLatch(1);
            ls.add(lt);
            // Created once from the first context passed and reused for later layouts; destory
            // sets it back to null.
            if (inflater == null) inflater = new AsyncLayoutInflater(context);
            // The finished view joins its layout's queue before the latch opens for waiters.
            inflater.inflate(layoutResId, parent, (view, resid, p) -> {
                synchronized (lock) {
                    LinkedList<View> vs = views.get(resid);
                    if (vs == null) {
                        vs = new LinkedList<>();
                        views.put(resid, vs);
                    }
                    vs.add(view);
                }
                lt.countDown();
            });
        }

        /**
         * The guard checks the view queue, and that queue only exists after a first inflation
         * finishes. Until then, each repeated call starts count more jobs. For example, two calls
         * with count 3 queue six latches.
         */
        @UiThread
        public void inflate(@NonNull Context context, @LayoutRes int layoutResId,
                @Nullable ViewGroup parent, int count, boolean preload) {
            if (context != null && !destroyed && views.get(layoutResId) == null) {
                if (preload) preloadIds.add(layoutResId);
                for (int c = 0; c < count; c++) {
                    asyncInflate(context, layoutResId, parent);
                }
            }
        }

        /**
         * Same as the full overload, with no parent and no attaching.
         */
        @UiThread
        public View waitInflate(Context context, @LayoutRes int resId, long timeout,
                @IdRes int id) {
            return waitInflate(context, resId, null, false, timeout, id);
        }

        /**
         * A finished head view is handed out at once. Otherwise the caller blocks for up to
         * timeout ms and checks again. When id is not -1, the view must contain a child with that
         * id. Example: with timeout 50 and an inflation not finished within 50 ms, await returns
         * false and the code falls through to a synchronous inflate.
         */
        @UiThread
        public View waitInflate(Context context, @LayoutRes int resId, ViewGroup parent,
                boolean attachToRoot, long timeout, @IdRes int id) {
            LinkedList<CountDownLatch> ls = latches.get(resId);
            CountDownLatch latch = ls != null ? ls.peek() : null;
            Objects.toString(latch);
            if (latch != null && !destroyed) {
                try {
                    View view = peekView(resId);
                    if (latch.getCount() == 0 && view != null) {
                        if (id == -1) {
                            return attachView(view, resId, parent, attachToRoot);
                        } else {
                            if (view.findViewById(id) != null) {
                                return attachView(view, resId, parent, attachToRoot);
                            }
                        }
                    }
                    boolean success = latch.await(timeout, TimeUnit.MILLISECONDS);
                    view = peekView(resId);
                    if (success && view != null) {
                        if (id == -1) {
                            return attachView(view, resId, parent, attachToRoot);
                        } else {
                            if (view.findViewById(id) != null) {
                                return attachView(view, resId, parent, attachToRoot);
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // After an interrupt, control falls through to the synchronous inflate below.
                    ThemeLog.w("AsyncLayMgr", "wait inflate exception", e);
                }
            }

            // Used when there is no pending latch, the state is destroyed, the wait times out, the
            // wait is interrupted or the required id is missing.
            return LayoutInflater.from(context).inflate(resId, parent, attachToRoot);
        }
    }

    /**
     * Uses hashCode, not identity, so two contexts of the same class with equal hash codes share
     * one state.
     */
    public static String getKey(@NonNull Context context) {
        return context.getClass().getName() + "@" + Integer.toHexString(context.hashCode());
    }

    public static Map<String, ContextInflateState> instances = new HashMap<>();

    /**
     * Double-checked creation: a missing or destroyed state is replaced while holding the class
     * lock.
     */
    @UiThread
    public static ContextInflateState getInstance(@NonNull Context context) {
        String key = getKey(context);
        ContextInflateState st = instances.get(key);
        if (st == null || st.destroyed) {
            synchronized (AsyncInflateManager.class) {
                st = instances.get(key);
                if (st == null || st.destroyed) {
                    st = new ContextInflateState();
                    ThemeLog.d(key, "browser async mgr create:" + st);
                    instances.put(key, st);
                }
            }
        }
        return st;
    }

    /**
     * Queued inflations that finish later still add their views to the cleared, detached state.
     * Waiters that are already blocked keep waiting until their latch opens or their timeout ends.
     */
    @UiThread
    public static void destory(@NonNull Context context) {
        synchronized (AsyncInflateManager.class) {
            String key = getKey(context);
            ContextInflateState st = instances.remove(key);
            ThemeLog.d(key, "browser async mgr destory:" + st);
            if (st != null) {
                synchronized (st.lock) {
                    st.destroyed = true;
                    st.inflater = null;
                    st.views.clear();
                    st.latches.clear();
                }
            }
        }
    }
}
