/*
 * Single-method callback interface that hands the clicked view to its implementer.
 */
package com.evmerel.theme.splash;

import android.view.View;

public interface SpanClickListener {
    void onSpanClick(View view);
}
