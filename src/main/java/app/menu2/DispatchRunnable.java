/*
 * Runs one UI action picked by taskType, applying the int argument to the target: 0 resizes a nav
 * menu item's active indicator, 1 to 3 fling scroll views, 5 logs state and calls BlurRenderView.d
 * on a weakly held view, and every other value sends the argument as "network_type" in a Bundle to
 * each registered callback. The target's runtime type must match the task type, or the cast throws
 * ClassCastException.
 */
package app.menu2;

import android.os.Bundle;

import com.torviria.widget.navigation.navigation.VNavMenuItem;
import com.torviria.widget.scrollbar.VFastNestedScrollView;
import com.torviria.widget.scrollbar.VFastScrollView;
import com.vivo.common.blur.BlurRenderView;

import app.network.ConnectivityChangeReceiver;
import app.callback.BundleCallback;
import app.scrollbar.RecyclerScrollAdapter;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;

import vivo.util.VLog;

public final class DispatchRunnable implements Runnable {

    /**
     * Its type depends on taskType: a WeakReference to a BlurRenderView for type 5.
     */
    public final Object target;
    public int argument;

    public final int taskType;

    /**
     * Always creates a type 5 task; argument starts at 0 but is public and can be set before the
     * task runs.
     */
    public DispatchRunnable(WeakReference target) {
        this.taskType = 5;
        this.argument = 0;
        this.target = target;
    }

    public void run() {
        switch (this.taskType) {
            case 0:
                VNavMenuItem navMenuItem = (VNavMenuItem) this.target;
                int index = this.argument;
                int[] states = VNavMenuItem.CHECKED_STATE_SET;
                navMenuItem.updateActiveIndicatorSize(index);
                return;
            case 1:
                RecyclerScrollAdapter scrollAdapter = (RecyclerScrollAdapter) this.target;
                // Horizontal velocity is 0, so argument is the vertical fling velocity.
                scrollAdapter.recyclerView.fling(0, this.argument);
                return;
            case 2:
                ((VFastNestedScrollView) this.target).fling(this.argument);
                return;
            case 3:
                ((VFastScrollView) this.target).fling(this.argument);
                return;
            case 5:
                WeakReference weakTarget = (WeakReference) this.target;
                BlurRenderView renderView = (BlurRenderView) weakTarget.get();
                // Does nothing once the view has been garbage collected.
                if (renderView != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("test gpu blur GpuTextureRenderView ViewAlphaChangedRunnable ");
                    sb.append("mRenderRadius: ");
                    sb.append(this.argument);
                    sb.append(", ");
                    sb.append("alpha: ");
                    sb.append(renderView.getAlpha());
                    sb.append(", ");
                    sb.append("visibility: ");
                    sb.append(renderView.getVisibility());
                    VLog.d("BlurRenderView", sb.toString());
                    BlurRenderView.d(renderView);
                    return;
                }
                return;
            default:
                // Reached for type 4 and any value without its own case.
                Bundle bundle = new Bundle(1);
                bundle.putInt("network_type", this.argument);

                // Holding the receivers lock keeps the set from changing during iteration;
                // callbacks run while it is held, and receivers must be a HashSet.
                synchronized (((ConnectivityChangeReceiver) this.target).receivers) {
                    Iterator iterator = ((HashSet) ((ConnectivityChangeReceiver) this.target).receivers).iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        ((BundleCallback) iterator.next()).onResult(bundle);
                    }
                }
                return;
        }
    }

    /**
     * General constructor; types selects the branch in run, and target must match it.
     */
    public DispatchRunnable(int arg, int types, Object target) {
        this.taskType = types;
        this.target = target;
        this.argument = arg;
    }
}
