/*
 * Defines the contract for wallpaper selectors. It includes a State record that selectors report
 * to an OnStateListener, and a factory that picks a delegate from a customization's from value.
 */
package wallpaper.select;

import android.app.Activity;

import com.evmerel.theme.reslist.customized.WallpaperSelectorCustomized;

public interface WallpaperSelector {

    interface OnStateListener {
        void onState(State state);
    }

    class State {
        public int position;//child position
        public int parentPosition;
        public int state;
        public Object wallpaperInfo;

        @Override
        public String toString() {
            return "State{" +
                    "state=" + state +
                    ", wallpaperInfo=" + wallpaperInfo +
                    ", position=" + position +
                    '}';
        }
    }

    /**
     * Returns null for a null customization and for any from value other than 6 or 7, so callers
     * must handle having no selector.
     */
    static WallpaperSelector getCustomizedWallpaperSelector(Activity activity, WallpaperSelectorCustomized customized) {
        if (customized == null) {
            return null;
        }
        if (customized.getFrom() == 6) {
            return new SelectLockWallpaperDelegate(activity);
        } else if (customized.getFrom() == 7) {
            return new DefaultWallpaperDelegate(activity);
        }
        return null;
    }
}
