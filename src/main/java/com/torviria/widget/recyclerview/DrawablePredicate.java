/*
 * Single-method test that accepts or rejects a given Drawable.
 */
package com.torviria.widget.recyclerview;

import android.graphics.drawable.Drawable;

public interface DrawablePredicate {
    boolean accept(Drawable drawable);
}
