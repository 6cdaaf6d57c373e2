/*
 * A ViewPager that records the horizontal position of each touch-down and lift, then swallows any
 * other touch event whose x lies more than a density-scaled distance from that point. Once the
 * finger strays that far, the pager stops receiving the gesture. It also keeps ViewPager
 * exceptions from escaping touch handling.
 */
package com.evmerel.theme.diy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.compose.material.ripple.n_2;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.utils.ThemeLog;

public class DiyShowPager extends ViewPager {
   private static final String TAG = "DiyShowPager";
   private static boolean DEBUG = false;
   //最大滑动距离
   private static final int DISTANCE = 212;
   private int mMaxDistance = 0;

   private float mLastX = 0;

   public DiyShowPager(Context context) {
      super(context);
      init();

   }

   public DiyShowPager(Context context, AttributeSet attrs) {
      super(context, attrs);
      init();
   }

   private void init() {
      // Converts the dp constant to pixels once, at construction; at density 3.0 it becomes 636
      // px, and the int cast drops any fraction.
      mMaxDistance = (int) (DISTANCE * getContext().getResources().getDisplayMetrics().density);
      n_2.x(new StringBuilder("ACTION_DOWN mMaxDistance:"), mMaxDistance, TAG);
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent ev) {
      try {
         if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastX = ev.getX();
            if (DEBUG) {
               ThemeLog.d(TAG, "ACTION_DOWN mLastX:" + mLastX);
            }
         } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            mLastX = ev.getX();
            if (DEBUG) {
               ThemeLog.d(TAG, "ACTION_UP mLastX:" + mLastX);
            }
         } else {
            // This branch covers MOVE, CANCEL and pointer actions alike: with mLastX 100 and a
            // limit of 636, an x of 737 gives 637, so the event is consumed here and never reaches
            // ViewPager.
            if (ev.getX() - mLastX > mMaxDistance || ev.getX() - mLastX < -mMaxDistance) {
               if (DEBUG) {
                  ThemeLog.d(TAG, "dispatchTouchEvent true, mLastX:" + mLastX);
               }
               return true;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      return super.dispatchTouchEvent(ev);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      try {
         return super.onTouchEvent(event);
      } catch (Exception e) {
         // A failure inside ViewPager's handling is reported as consumed instead of propagating.
         return true;
      }
   }
}
