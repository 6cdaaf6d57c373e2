/*
 * Gathers memory inputs from a Context: the ActivityManager and a TaggedDelegate with tag 11 over
 * the display metrics. It also sets memoryMultiplier, which starts at 1 and drops to 0 when the
 * device reports isLowRamDevice.
 */
package cache;

import android.app.ActivityManager;
import android.content.Context;

import belvelia.TaggedDelegate;

public final class MemoryConfig {
    public float memoryMultiplier = 1;
   public final TaggedDelegate displayHelper;
   public final ActivityManager activityManager;
   public final Context context;



    public MemoryConfig(Context context) {
        this.context = context;
        activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        this.displayHelper = new TaggedDelegate(11, context.getResources().getDisplayMetrics());
        if (activityManager.isLowRamDevice()) {
            memoryMultiplier = 0f;
        }
    }

}
