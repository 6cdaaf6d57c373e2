/*
 * Process-wide list of ViewObserver instances that notifyObserver calls in insertion order with
 * the same views. It holds strong references, so observers stay registered until removed.
 */
package com.evmerel.theme.point;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewObserverRegistry {
    private static ViewObserverRegistry instance;
    private List<ViewObserver> observers = new ArrayList<ViewObserver>();

    /**
     * 单例模式
     */
    public static ViewObserverRegistry getInstance() {
        if (instance == null) {
            synchronized (ViewObserverRegistry.class) {
                if(instance == null) {
                    instance = new ViewObserverRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Null is ignored but duplicates are kept, so an observer added twice is notified twice and
     * needs two removes.
     */
    public void add(ViewObserver observer) {
        if (observer != null) {
            observers.add(observer);
        }
    }

    public void notifyObserver(View... views) {
        // Observers should not call add or remove from observerUpDate, since changing the
        // ArrayList during this loop can throw ConcurrentModificationException.
        for (ViewObserver observer : observers) {
            if (observer != null) {
                observer.observerUpDate(views);
            }
        }
    }

    public void remove(ViewObserver observer) {
        if (observer != null && observers.contains(observer)) {
            observers.remove(observer);
        }
    }
}
