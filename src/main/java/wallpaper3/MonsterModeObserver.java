/*
 * Tracks whether monster mode is on by watching the system setting "power_save_type" and
 * re-reading ThemeUtils.isMonsterModeOn() on each change. The listener hears only real flips of
 * the mode. register() creates the observer that unregister() removes, so register() must be
 * called first. A listener set after registering still gets the next flip.
 */
package wallpaper3;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.evmerel.theme.utils.ThemeUtils;

public class MonsterModeObserver {
    public Context context;
    public ContentObserver observer;
    public boolean monsterMode = false;
    public MonsterModeListener listener = null;

    public MonsterModeObserver(Context context) {
        this.context = context;
    }

    public void register() {
        // Seeds the cached state, so the first callback compares against the mode as it was at
        // registration.
        monsterMode = ThemeUtils.isMonsterModeOn();

        // The no-argument Handler binds to the calling thread's Looper, so register() must run on
        // a Looper thread, and onChange is delivered on that thread.
        observer = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                boolean isMonster = ThemeUtils.isMonsterModeOn();
                // A change to the setting that leaves the mode as it was is ignored.
                if (isMonster != monsterMode) {
                    monsterMode = isMonster;
                    if (listener != null) {
                        listener.onMonsterChange(monsterMode);
                    }
                }
            }
        };

        context.getContentResolver().registerContentObserver(Settings.System.getUriFor("power_save_type"),
                false, observer);
    }

    public void setModeChangeListener(MonsterModeListener listener) {
        this.listener = listener;
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(observer);
    }

    public interface MonsterModeListener {
        public void onMonsterChange(boolean monsterMode);
    }
}
