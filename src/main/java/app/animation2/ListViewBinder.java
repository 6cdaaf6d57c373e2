/*
 * Gives implementers a default bind that passes the items list and the view to
 * SupportUtils.setWaitPointerIcon.
 */
package app.animation2;

import android.view.View;

import java.util.ArrayList;

import platform.SupportUtils;

public interface ListViewBinder {
    default void bind(ArrayList items, ArrayList extras, ArrayList more, View view) {
        SupportUtils.setWaitPointerIcon(items, view);
    }
}
