/*
 * Base activity that, only when the device type is "tablet", passes pointer hover and touch events
 * to a CursorHelper bound to the window's decor view with a MultiShadowHelper attached. onCreate
 * checks the device type once and builds the helper. onResume reloads its settings, window focus
 * turns hover on or off in its shadow helper, and onDestroy detaches it. The return value of each
 * dispatch method always comes from the superclass, so the helper cannot change how the event is
 * handled.
 */
package com.vivo.widget.hover.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;

import view.cursor.CursorHelper;
import app.settings.scroll.SpringEffectHelper2;

import com.vivo.widget.hover.core.MultiShadowHelper;

public abstract class HoverActivity extends Activity
{
    public CursorHelper hoverController;
    public boolean isTablet;

    @Override
    public boolean dispatchGenericMotionEvent(final MotionEvent motionEvent) {
        // only pointer-class input sources
        if (this.isTablet && (motionEvent.getSource() & 0x2) != 0x0) {
            final int action = motionEvent.getAction();
            // These are MotionEvent's hover enter (9), hover move (7) and hover exit (10) actions.
            // getAction is compared whole, so an action value that carries extra pointer-index
            // bits never matches.
            if (action == 9 || action == 7 || action == 10) {
                this.hoverController.onHover(motionEvent);
            }
        }
        return super.dispatchGenericMotionEvent(motionEvent);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent motionEvent) {
        // only pointer-class input sources
        if (this.isTablet && (motionEvent.getSource() & 0x2) != 0x0) {
            final int action = motionEvent.getAction();
            // These are DOWN (0), MOVE (2), UP (1) and CANCEL (3). Secondary-pointer actions carry
            // index bits in getAction and so are not forwarded.
            if (action == 0 || action == 2 || action == 1 || action == 3) {
                this.hoverController.onTouch(motionEvent);
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The "tablet".equals form gives false for a null device type. Every other override checks
        // this flag first. Before onCreate the flag is false, so early events are only passed on
        // to the superclass.
        this.isTablet = "tablet".equals(SpringEffectHelper2.getDeviceType());
        if (this.isTablet) {
            (this.hoverController = new CursorHelper((ViewGroup)this.getWindow().getDecorView())).attach(new MultiShadowHelper(this));
        }
        else {
            // Non-tablet devices still get a helper, so the field is never null after onCreate,
            // but it is never attached, detached or given events.
            this.hoverController = new CursorHelper();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!this.isTablet) {
            return;
        }
        this.hoverController.detach();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.isTablet) {
            return;
        }
        this.hoverController.loadSettings();
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!this.isTablet) {
            return;
        }
        final CursorHelper hoverController = this.hoverController;
        // The shadowHelper is only touched while the helper reports itself active, and hover is
        // enabled exactly while the window has focus.
        if (hoverController.isActive()) {
            hoverController.shadowHelper.setHoverEnabled(hasFocus);
        }
    }
}
