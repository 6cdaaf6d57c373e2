/*
 * Receives the views that each ViewObserverRegistry.notifyObserver call passes on.
 */
package com.evmerel.theme.point;

import android.view.View;

public interface ViewObserver {
    void observerUpDate(View... v);
}
