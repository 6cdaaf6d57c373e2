/*
 * Routes touch events by type to a holder. Type 3 records the finger position on a ResItemHolder.
 * Type 5 fades a CpdExchangeAppViewHolder's progress on press and restores it on release. Other
 * types do nothing.
 */
package com.evmerel.theme.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.evmerel.theme.recyclerview.ResItemHolder;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeLog;

import app.cpd.CpdExchangeAppViewHolder;

public final class TouchDispatchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public TouchDispatchListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Every branch returns false. The event is left unconsumed, so the view still does its own
        // click and scroll handling.
        switch (this.type) {
            case 3:
                ResItemHolder.recordFingerPosition((ResItemHolder) this.target, event);
                return false;
            case 5:
                CpdExchangeAppViewHolder cpdExchangeAppViewHolder = (CpdExchangeAppViewHolder) this.target;
                int i2 = CpdExchangeAppViewHolder.DEFAULT_VALUE;
                cpdExchangeAppViewHolder.getClass();
                // The fade runs only when the touched view has a tag that parses to something
                // other than -1.
                if (view != null && view.getTag() != null) {
                    int parseInt = view.getTag() != null ? NumberUtils.parseInt(view.getTag().toString()) : -1;
                    int action3 = event.getAction();
                    // Action 0 is ACTION_DOWN and fades alpha from 1.0 to 0.3; 1, 3 and 4 are UP,
                    // CANCEL and OUTSIDE and bring it back to 1.0.
                    if (action3 != 0) {
                        if ((action3 == 1 || action3 == 3 || action3 == 4) && parseInt != -1) {
                            cpdExchangeAppViewHolder.animateProgressAlpha(0.3f, 1.0f);
                        }
                    } else if (parseInt != -1) {
                        cpdExchangeAppViewHolder.animateProgressAlpha(1.0f, 0.3f);
                    }
                } else {
                    ThemeLog.e("ResCpdExchangeAppItem", "setProgressText : mCpdProgress.setOnTouchListener v == null");
                }
                return false;
            default:
                return false;
        }
    }
}
