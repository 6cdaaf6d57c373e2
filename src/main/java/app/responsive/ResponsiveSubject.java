/*
 * Callback contract for ResponsiveLayoutController: the subject supplies the Activity to measure
 * and receives the state once on binding and again on each configuration change.
 */
package app.responsive;

import android.app.Activity;
import android.content.res.Configuration;

public interface ResponsiveSubject {
    Activity getResponsiveSubject();

    void onBindResponsive(ResponsiveState responsiveState);

    void onResponsiveLayout(Configuration newConfig, ResponsiveState responsiveState,
                            boolean sameState);
}
