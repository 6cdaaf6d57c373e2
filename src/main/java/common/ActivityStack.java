package common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay SDK's live activities, in the order they were created; each adds itself in onCreate and
 * removes itself in onDestroy.
 */
public final class ActivityStack {
    public static final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }
}
