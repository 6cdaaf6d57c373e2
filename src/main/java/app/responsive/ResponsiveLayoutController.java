/*
 * Keeps a subject's ResponsiveState current and tells the subject when it changes. Call
 * bindSubject first: it computes the initial state, copies it into lastState and calls
 * onBindResponsive. Each onConfigurationChanged then saves the previous values in lastState,
 * recomputes from the subject's Activity, and passes the new state to the subject with a sameState
 * flag.
 */
package app.responsive;

import android.content.res.Configuration;

public class ResponsiveLayoutController {
    public ResponsiveState currentState;
    public final ResponsiveState lastState = new ResponsiveState();
    public ResponsiveSubject subjectListener;

    public void onConfigurationChanged(Configuration newConfig) {
        boolean sameState = true;
        // The copy must come before the recompute so the comparison sees the old values. A null
        // currentState leaves lastState as it was.
        this.lastState.copyFrom(this.currentState);
        ResponsiveSubject responsiveSubject = this.subjectListener;
        this.currentState = ResponsiveCalculator.calculateState(responsiveSubject != null ?
                responsiveSubject.getResponsiveSubject() : null);
        if (this.subjectListener != null) {
            ResponsiveState responsiveState = this.currentState;
            ResponsiveState lhs = this.lastState;
            // A null new state counts as a change. The display field is not compared.
            if (responsiveState == null || lhs == null || responsiveState.windowState !=
                    lhs.windowState || responsiveState.deviceState != lhs.deviceState ||
                    responsiveState.romState != lhs.romState ||
                    responsiveState.category != lhs.category ||
                    responsiveState.model != lhs.model) {
                sameState = false;
            }
            this.subjectListener.onResponsiveLayout(newConfig, responsiveState, sameState);
        }
    }

    public void bindSubject(ResponsiveSubject subject) {
        this.subjectListener = subject;
        this.currentState = ResponsiveCalculator.calculateState(subject != null ? subject
                .getResponsiveSubject() : null);
        this.lastState.copyFrom(this.currentState);
        if (this.subjectListener != null) {
            this.subjectListener.onBindResponsive(this.currentState);
        }
    }
}
