/*
 * Keeps one host's latest ResponsiveState and hands it to the host, with onBindResponsive after
 * binding and with onResponsiveLayout after each configuration change. Every bind-style entry
 * point goes through bind, and every configuration entry point goes through
 * onConfigurationChanged. calculateState builds the state from the host's activity, its current
 * window bounds and the grid system for that width.
 */
package app.grid;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;

import app.responsive.ResponsiveCalculator;

/**
 * Keeps the responsive state of one host (an activity or a view in one): works it out when the host
 * binds, and again on every configuration change, telling the host whether it changed.
 */
public class ResponsiveManager {
    public ResponsiveHost host;
    public ResponsiveState currentState;

    public void bind(ResponsiveHost host) {
        this.host = host;
        // The state is worked out even for a null host, in which case no host is told about it.
        this.currentState = calculateState(host);
        if (host != null) {
            host.onBindResponsive(this.currentState);
        }
    }

    public void attach(ResponsiveHost host) {
        bind(host);
    }

    public void register(ResponsiveHost host) {
        bind(host);
    }

    public void bindHost(ResponsiveHost host) {
        bind(host);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        ResponsiveState lastState = this.currentState;
        // currentState is replaced before the null-host check, so the next change is compared
        // against this state.
        ResponsiveState state = calculateState(this.host);
        this.currentState = state;
        if (this.host == null) {
            return;
        }
        // The fields are compared with ==. If either state is null, same is false, so the host is
        // told to treat the layout as changed.
        boolean same = state != null && lastState != null && state.window == lastState.window
                && state.device == lastState.device && state.rom == lastState.rom
                && state.category == lastState.category && state.model == lastState.model
                && state.windowWidth == lastState.windowWidth && state.windowHeight == lastState.windowHeight;
        this.host.onResponsiveLayout(newConfig, state, same);
    }

    /** Works the state out again for host (binding it first if needed) and lays it out. */
    public void refresh(ResponsiveHost host) {
        // A different host is bound instead; bind already works out a fresh state and reports it,
        // so no layout pass follows.
        if (this.host != host) {
            bind(host);
            return;
        }
        // Without an activity, nothing is worked out again.
        Activity activity = host != null ? host.getResponsiveSubject() : null;
        if (activity != null) {
            onConfigurationChanged(activity.getResources().getConfiguration());
        }
    }

    public void dispatchConfigurationChanged(Configuration newConfig) {
        onConfigurationChanged(newConfig);
    }

    public void updateConfiguration(Configuration newConfig) {
        onConfigurationChanged(newConfig);
    }

    public void onConfigChanged(Configuration newConfig) {
        onConfigurationChanged(newConfig);
    }

    /** The host activity's window, device, ROM and grid state; null without an activity. */
    public static ResponsiveState calculateState(ResponsiveHost host) {
        Activity activity = host != null ? host.getResponsiveSubject() : null;
        app.responsive.ResponsiveState base = ResponsiveCalculator.calculateState(activity);
        if (base == null) {
            return null;
        }
        ResponsiveState state = new ResponsiveState();
        state.window = base.windowState;
        state.device = base.deviceState;
        state.rom = base.romState;
        state.model = base.model;
        state.category = base.category;
        state.display = base.display;
        // getCurrentWindowMetrics needs API level 30 or higher. The height is stored directly, and
        // the width drives the grid layout.
        Rect bounds = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
        state.windowHeight = bounds.height();
        // The host's own context, when it has one, is used for the grid; otherwise the activity is
        // used.
        Context context = host.getResponsiveContext() != null ? host.getResponsiveContext() : activity;
        state.updateGridSystem(bounds.width(), context);
        return state;
    }
}
