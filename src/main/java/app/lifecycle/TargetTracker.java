/*
 * Forwards each lifecycle event (start, stop, destroy) to every Glide target held in the set. Each
 * handler walks the collection returned by CollectionUtils2.getSnapshot for the set, not the set
 * itself.
 */
package app.lifecycle;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.request.target.Target;

import app.util.CollectionUtils2;

public final class TargetTracker implements LifecycleListener {
    /**
     * The set is backed by a WeakHashMap, so a target with no other strong reference can drop out
     * after garbage collection without being removed explicitly.
     */
    public final Set targets = Collections.newSetFromMap(new WeakHashMap());

    @Override // app.lifecycle.LifecycleListener
    public final void onDestroy() {
        Iterator it = CollectionUtils2.getSnapshot(this.targets).iterator();
        while (it.hasNext()) {
            ((Target) it.next()).onDestroy();
        }
    }

    @Override // app.lifecycle.LifecycleListener
    public final void onStart() {
        Iterator it = CollectionUtils2.getSnapshot(this.targets).iterator();
        while (it.hasNext()) {
            ((Target) it.next()).onStart();
        }
    }

    @Override // app.lifecycle.LifecycleListener
    public final void onStop() {
        Iterator it = CollectionUtils2.getSnapshot(this.targets).iterator();
        while (it.hasNext()) {
            ((Target) it.next()).onStop();
        }
    }
}
