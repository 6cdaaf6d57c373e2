/*
 * Passes each touch event given to dispatchTouchEvent to KeyguardBridge, together with the owning
 * manager's editor callback, and returns whatever the bridge reports.
 */
package app.wallpaper2;

import android.view.MotionEvent;

import com.evmerel.theme.themeEditer.utils.KeyguardBridge;
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity;

public final class TouchEventForwarder implements ThemeEditerActivity.EditPageTouchEventHandler {
  public final KeyguardPluginViewManager owner;

  public TouchEventForwarder(KeyguardPluginViewManager manager) {
    owner = manager;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent motionEvent) {
    // The callback is fetched again for every event, so the bridge always gets what the manager
    // returns at that moment.
    return KeyguardBridge.INSTANCE.handleTouch(owner.getEditorCallback(), motionEvent);
  }
}
