// Stands in for the UI core's VDarkIconUtils (vendor library that no registry serves): hands a view to
// the consumer that sets its dark or light icon state.
package com.torviria.core.utils;

import android.view.View;

import java.util.function.Consumer;

public class VDarkIconUtils {

    @SuppressWarnings("unchecked")
    public static void dispatchIconState(Consumer<?> consumer, View view) {
        if (consumer != null && view != null) {
            ((Consumer<Object>) consumer).accept(view);
        }
    }
}
