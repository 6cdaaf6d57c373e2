/*
 * Holds fling tuning values for a RecyclerView fling listener: spring parameters, velocity and
 * fling scales, a velocity range and a scroll distance limit, all public so callers can change
 * them per instance. The constructor builds a scroll listener that notes when scrolling actually
 * moves and logs once the list comes back to rest. onFling logs the start of a fling.
 */
package com.vivo.sybenix.snap;

import androidx.recyclerview.widget.RecyclerView;

import app.sybenix.SybeNixLog;
import spring.physics.SpringConfig;

public class FlingSnapHelper extends RecyclerView.OnFlingListener {
  public SpringConfig physics = new SpringConfig(15.5F, 8.0F);
  
  public float velocityScale = 4.0F;
  
  public float flingScale = 2.0F;
  
  public int minVelocity = 3000;
  
  public int maxVelocity = 13000;
  
  public int maxScrollDistance = 7000;
  
  public FlingSnapHelper() {
    // The listener is created but never registered with a RecyclerView.
    new RecyclerView.OnScrollListener() {
      // Set by any movement reported to onScrolled and cleared when the idle state arrives, so the
      // idle branch runs at most once per stretch of movement.
      public boolean allowSnapToTarget = false;
      
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // State 0 is RecyclerView.SCROLL_STATE_IDLE; going idle with no movement since the last
        // reset leaves the flag false and logs nothing.
        if (newState == 0 && this.allowSnapToTarget) {
          this.allowSnapToTarget = false;
          if (recyclerView.getLayoutManager() != null) {
            SybeNixLog.info("FlingSnapHelper", "mAllowSnapToTarget = false"); 
          } else {
            SybeNixLog.info("FlingSnapHelper", "LayoutManager == null");
          }
          SybeNixLog.verbose("FlingSnapHelper", "fling end");
        } 
      }
      
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A callback with both deltas zero, which RecyclerView sends after a layout pass, does not
        // set the flag.
        if (dx != 0 || dy != 0)
          this.allowSnapToTarget = true; 
      }
    };
  }
  
  @Override
  public boolean onFling(int velocityX, int velocityY) {
    SybeNixLog.verbose("FlingSnapHelper", "fling begin");
    throw null;
  }
}
