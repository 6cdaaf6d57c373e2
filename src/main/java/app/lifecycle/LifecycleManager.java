/*
 * Keeps listeners in a weak-keyed set. onStart sets isStarted and notifies each listener in the
 * set's snapshot. addListener tells a newcomer the current state at once, checking isDestroyed
 * before isStarted: destroyed gives onDestroy, started gives onStart, and anything else gives
 * onStop.
 */
package app.lifecycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import app.util.CollectionUtils2;

/** Propagates lifecycle events to a set of {@link LifecycleListener}s. */
public final class LifecycleManager implements LifecycleListenerRegistry {

  /**
   * WeakHashMap keys let a listener referenced nowhere else be collected and drop out without
   * removeListener; an equal listener added twice keeps one entry.
   */
  public final Set<LifecycleListener> listeners =
      Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());
  public boolean isStarted;
  public boolean isDestroyed;

  public void onStart() {
    isStarted = true;
    for (LifecycleListener lifecycleListener :
        (ArrayList<LifecycleListener>) CollectionUtils2.getSnapshot((Set) listeners)) {
      lifecycleListener.onStart();
    }
  }

  @Override
  public void addListener(LifecycleListener listener) {
    listeners.add(listener);
    if (isDestroyed) {
      listener.onDestroy();
    } else if (isStarted) {
      listener.onStart();
    } else {
      listener.onStop();
    }
  }

  @Override
  public void removeListener(LifecycleListener listener) {
    listeners.remove(listener);
  }
}
