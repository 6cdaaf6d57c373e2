/*
 * Deferred task that starts an animated drawable, with the branch fixed by a type code given at
 * construction. Types 0 and 1 start the drawable only if it is Animatable and otherwise do
 * nothing. Type 2 and any other type cast it to Animatable directly. On those paths a
 * non-animatable drawable throws ClassCastException, and a null one throws NullPointerException.
 */
package com.evmerel.theme;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.evmerel.theme.mine.coupon.MembershipCouponFragment;
import com.evmerel.theme.mine.coupon.ResourceGiftCertificateFragment;

public final class WidgetApplyButtonClickTask implements Runnable {
    public final int type;
    public final Drawable drawable;

    public WidgetApplyButtonClickTask(int i, Drawable drawable) {
        this.type = i;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        int i = this.type;
        Drawable drawable = this.drawable;
        switch (i) {
            case 0: {
                int flag = ResListFragment.DEFAULT_FLAG;
                // instanceof is false for null, so a null drawable is simply skipped in this case.
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                    return;
                }
                return;
            }
            case 1: {
                int flag = ResListFragment.DEFAULT_FLAG;
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                    return;
                }
                return;
            }
            case 2: {
                // No type check here, so the drawable given for type 2 must be Animatable.
                int flag = MembershipCouponFragment.DEFAULT_FLAG;
                ((Animatable) drawable).start();
                return;
            }
            default: {
                int flag = ResourceGiftCertificateFragment.DEFAULT_INT;
                ((Animatable) drawable).start();
                return;
            }
        }
    }
}
