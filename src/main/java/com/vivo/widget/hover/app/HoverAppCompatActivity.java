/*
 * Activity base that, only on devices reporting "tablet", sends pointer hover and touch events to
 * a CursorHelper on the decor view with a MultiShadowHelper attached. The lifecycle sets it up in
 * onCreate, reloads settings in onResume, follows window focus, and detaches it in onDestroy.
 * Every dispatch method still returns the superclass result, so the forwarded events are handled
 * by the framework as usual.
 */
package com.vivo.widget.hover.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;

import view.cursor.CursorHelper;
import app.settings.scroll.SpringEffectHelper2;

import com.vivo.widget.hover.core.MultiShadowHelper;

public abstract class HoverAppCompatActivity extends Activity
{
    public CursorHelper hoverController;
    public boolean isTablet;

    @Override
    public boolean dispatchGenericMotionEvent(final MotionEvent motionEvent) {
        // only pointer-class input sources
        if (this.isTablet && (motionEvent.getSource() & 0x2) != 0x0) {
            final int action = motionEvent.getAction();
            // MotionEvent hover actions: enter is 9, move is 7 and exit is 10. The raw getAction
            // value is compared, so a value with pointer-index bits set is skipped.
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
            // DOWN, MOVE, UP and CANCEL, as 0, 2, 1 and 3. Pointer-down and pointer-up of extra
            // fingers do not match because getAction keeps their index bits.
            if (action == 0 || action == 2 || action == 1 || action == 3) {
                this.hoverController.onTouch(motionEvent);
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Decided once per activity instance. A null device type compares unequal, so it counts as
        // not a tablet. Each override below returns early, or forwards nothing, while this is
        // false.
        this.isTablet = "tablet".equals(SpringEffectHelper2.getDeviceType());
        if (this.isTablet) {
            (this.hoverController = new CursorHelper((ViewGroup)this.getWindow().getDecorView())).attach(new MultiShadowHelper(this));
        }
        else {
            // Built without a view and never attached, so on other devices hoverController is only
            // non-null, never used.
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
        // Only an active helper has its shadowHelper changed, and hover is then enabled when focus
        // is gained and disabled when it is lost.
        if (hoverController.isActive()) {
            hoverController.shadowHelper.setHoverEnabled(hasFocus);
        }
    }
}
