/*
 * Holds a lazily created, process-wide list of observers. notifyObserver walks that list and
 * passes each entry to TextHelper.assertNull.
 */
package point.report;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import app.format.TextHelper;

public final class ObserverHub {
    public static volatile ObserverHub instance;
    public ArrayList observers;

    /**
     * Uses double-checked locking on the volatile field. The list is assigned before the instance
     * is published, so other threads never see a hub whose list is null.
     */
    public static ObserverHub getInstance() {
        if (instance == null) {
            synchronized (ObserverHub.class) {
                if (instance == null) {
                    ObserverHub observerHub = new ObserverHub();
                    observerHub.observers = new ArrayList<>();
                    instance = observerHub;
                }
            }
        }
        return instance;
    }

    public void notifyObserver(View... viewArr) {
        Iterator it = observers.iterator();
        while (it.hasNext()) {
            TextHelper.assertNull(it.next());
        }
    }
}
