package exit;

import android.app.Activity;

import common.ActivityStack;

import java.util.ArrayList;

/**
 * Closes the pay SDK's screens.
 */
public final class ExitHelper {
    private ExitHelper() {
    }

    /** Finishes every activity in ActivityStack; each removes itself as it is destroyed. */
    public static void exitAll() {
        for (Activity activity : new ArrayList<>(ActivityStack.activities)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
