/*
 * Tears down a dialog when an activity is destroyed, so that the dialog stops holding listener
 * references. ActivityCallbacks keeps a weak set of LifecycleListener objects and calls onDestroy
 * on each one whenever any activity is destroyed. The listener built in the DialogLifecycle
 * constructor answers by calling dismissAndRelease. That method dismisses the dialog if it is
 * showing, passes three of the builder's fields to its b method, empties each DialogListenerProxy
 * found in the dialog's stored messages, and clears the dialog's listener handler queue. Reflected
 * Dialog fields are looked up once and kept in a static map shared by every instance.
 */
package app.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.dalletec.LogUtils2;

import com.torviria.widget.dialog.b_2;
import com.torviria.widget.dialog.k_2;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class DialogLifecycle {
    /**
     * Keyed by the name of a Dialog field. A failed lookup is stored as null, so later requests
     * for that name return null without another reflective search.
     */
    public static final Map<String, Field> fieldCache = new HashMap<>();
    public final Dialog dialog;
    public final LifecycleListener lifecycleListener;

    public DialogLifecycle(Dialog dialog) {
        // The anonymous listener captures this instance, so whatever holds the listener also keeps
        // the wrapped dialog reachable.
        this.lifecycleListener = new LifecycleListener() {

            @Override
            public void onDestroy() {
                dismissAndRelease();
            }
        };
        this.dialog = dialog;
    }

    /**
     * Reads the map first. On a miss it looks up a field declared on Dialog itself
     * (getDeclaredField does not search superclasses), makes it accessible and stores the result.
     * For example, asking for "mCancelMessage" twice does only one reflective lookup.
     */
    public static Field getCachedField(String fieldName) {
        Field field = fieldCache.get(fieldName);
        if (field == null) {
            try {
                field = Dialog.class.getDeclaredField(fieldName);
                field.setAccessible(true);
            } catch (NoSuchFieldException e) {
                LogUtils2.logErrorWithException("DialogLifecycle", "getField(), failed.", e);
            }
            fieldCache.put(fieldName, field);
        }
        return field;
    }

    /**
     * Reads the Message stored in the named Dialog field. If that message's obj is a
     * DialogListenerProxy, it nulls the proxy's listener so the proxy forwards nothing from then
     * on. A null dialog, a missing field, a null message or any other obj type leaves everything
     * as it was, and access failures are logged rather than thrown.
     */
    public static void releaseMessage(Dialog dialog, String fieldName) {
        Message msg = null;
        try {
            Field field = getCachedField(fieldName);

            if(field != null && dialog != null) {
                msg = (Message)field.get(dialog);
            }
        } catch (IllegalAccessException e) {
            LogUtils2.logErrorWithException("DialogLifecycle", "getMessage(), failed.", e);
        }

        if(msg != null && msg.obj instanceof DialogListenerProxy) {
            DialogListenerProxy proxy = (DialogListenerProxy) msg.obj;
            proxy.listener = null;
            LogUtils2.logDebugTagged("DialogLifecycle", "releaseMsg(), name:" + fieldName);
        }
    }

    /**
     * The dialog is dismissed before its messages and handler are cleaned up. With a null dialog
     * every step is skipped, and the method returns at the handler check before the final log.
     */
    public final void dismissAndRelease() {
        LogUtils2.logInfoTagged("DialogLifecycle", "callDestroy(), for-release");
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            LogUtils2.logInfoTagged("DialogLifecycle", "dismiss(), for-release");
        }
        b_2 builder = null;
        // The builder is read from field l only when the dialog is a k_2. Any other dialog goes
        // straight to the message cleanup.
        if(dialog instanceof k_2) {
            builder = ((k_2) dialog).l;
        }

        if(builder != null) {
            builder.b(builder.r);
            builder.b(builder.v);
            builder.b(builder.z);
        }

        // drop the listener references held by the dialog's stored messages
        releaseMessage(dialog, "mDismissMessage");
        releaseMessage(dialog, "mCancelMessage");
        releaseMessage(dialog, "mShowMessage");
        LogUtils2.logInfoTagged("DialogLifecycle", "releaseMsg(), for-release");

        // clear anything still queued on the dialog's internal listener handler
        try {
            Field field = getCachedField("mListenersHandler");
            // Returns early, skipping the final log, when the handler field cannot be found or
            // there is no dialog.
            if(field == null || dialog == null) {
                return;
            }
            field.setAccessible(true);
            Handler handler = (Handler)field.get(dialog);
            if(handler != null) {
                // Passing null as the token removes every callback and message queued on this
                // handler, not just the ones matching a token.
                handler.removeCallbacksAndMessages(null);
            }
        } catch (IllegalAccessException e) {
            LogUtils2.logErrorWithException("DialogLifecycle", "getListenerHandler(), failed.", e);
        }
        LogUtils2.logInfoTagged("DialogLifecycle", "clearHandler(), for-release");
    }

    // walks the chain of base contexts until an Activity is found; visited keys stop cycles
    public final Activity findActivity(ContextWrapper wrapper, Set<String> visited) {
        // The immediate base context is checked before the wrapper is recorded, so an Activity
        // found one level down is returned at once.
        Context baseContext = wrapper.getBaseContext();
        if (baseContext instanceof Activity) {
            return (Activity) baseContext;
        }
        // The key is the class name plus the hex hash code, for example
        // "android.view.ContextThemeWrapper@1a2b3c". When the same wrapper is reached again, the
        // walk ends with null instead of looping.
        String key = wrapper.getClass().getName() + "@" + Integer.toHexString(wrapper.hashCode());
        if (visited.contains(key)) {
            return null;
        }
        visited.add(key);
        if (baseContext instanceof ContextWrapper) {
            return findActivity((ContextWrapper) baseContext, visited);
        }
        // A base context that is neither an Activity nor a ContextWrapper, including null, ends
        // the search with null.
        return null;
    }

    public static class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Backed by a WeakHashMap, so a listener drops out of the set once nothing else references
         * it. This class never removes entries itself.
         */
        public final Set<LifecycleListener> pendingDialogs = Collections.newSetFromMap(new WeakHashMap<>());

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Runs on every activity's destroy, not only the one a dialog belongs to, so each
            // listener still in the set is told to release.
            for (LifecycleListener callback : pendingDialogs) {
                if (callback != null) {
                    callback.onDestroy();
                }
            }
        }
    }

    public interface LifecycleListener {
        void onDestroy();
    }

    /**
     * Wraps any object and forwards each callback only when that object implements the matching
     * interface. After releaseMessage nulls listener, all three callbacks do nothing.
     */
    public static class DialogListenerProxy implements DialogInterface.OnDismissListener, DialogInterface.OnCancelListener, DialogInterface.OnShowListener {
        public Object listener;

        public DialogListenerProxy(Object listener) {
            this.listener = listener;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if(listener instanceof DialogInterface.OnCancelListener) {
                ((DialogInterface.OnCancelListener)listener).onCancel(dialog);
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if(listener instanceof DialogInterface.OnDismissListener) {
                ((DialogInterface.OnDismissListener)listener).onDismiss(dialog);
            }
        }

        @Override
        public void onShow(DialogInterface dialog) {
            if(listener instanceof DialogInterface.OnShowListener) {
                ((DialogInterface.OnShowListener)listener).onShow(dialog);
            }
        }
    }
}
