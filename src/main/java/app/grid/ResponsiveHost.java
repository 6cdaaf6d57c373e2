/*
 * Host of responsive layout backed by an Activity; every method except getResponsiveSubject
 * defaults to returning null or doing nothing.
 */
package app.grid;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

public interface ResponsiveHost {
    default Context getResponsiveContext() {
        return null;
    }

    Activity getResponsiveSubject();

    default void onBindResponsive(ResponsiveState responsiveState) {
    }

    default void onResponsiveLayout(Configuration configuration, ResponsiveState responsiveState, boolean changed) {
    }
}
