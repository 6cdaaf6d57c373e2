/*
 * Decides whether a menu view should show a shadow and manages shadow targets through an object
 * stored as a tag on the activity's decor view. canShowShadow gates each step, and bindDecorTag
 * looks the tag object up once and caches it in decorTag. addTargetSize fills three parallel
 * lists, and clearTargets empties them and reflectively tells the tag object to drop targets under
 * parent. refresh binds the tag and then posts a DelayedTask built from this helper onto
 * recyclerView.
 */
package talralin;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.telrirel.TelriRelView;

import app.dispatch4.MessageDispatcher;
import app.tabs.anim.DelayedTask;

import java.util.ArrayList;

public final class MenuShadowHelper {
   /**
    * Shared by all instances; 0 means not resolved yet, so a lookup that returns 0 is tried again
    * on the next bind.
    */
   public static int shadowColorResId;
   public boolean shadowEnabled = false;
   public Object decorTag;
   public ViewGroup parent;
   public RecyclerView recyclerView;
   public TelriRelView menuView;
   public View anchorView;
   public ArrayList targets;
   public ArrayList widths;
   public ArrayList heights;
   public MessageDispatcher listener = null;


   public final boolean canShowShadow() {
      // All conditions must hold: a responsive state whose device is 2, shadowEnabled set, and the
      // view attached to a window.
      if(this.menuView.getResponsiveState() != null && this.menuView.getResponsiveState().device == 2 && this.shadowEnabled && this.menuView.isAttachedToWindow()) {
         return true;
      } else {
         return false;
      }
   }

   public final void bindDecorTag() {
      // Once decorTag is set, this returns before the visibility check, so refresh repeats that
      // check itself.
      if(this.decorTag != null) {
         return;
      }

      if(!canShowShadow()) {
         return;
      }

      Context context = this.menuView.getContext();
      Activity activity = VViewUtils.getActivityFromContext(context);
      if(activity == null) {
         return;
      }

      Window window = activity.getWindow();
      if(window == null) {
         return;
      }
      View view = window.getDecorView();


      if(shadowColorResId == 0) {
         shadowColorResId = VResUtils.getIdentifier(context, "vigour_shadow_light_background", "color", context.getPackageName());
      }

      // The resource id is used as the tag key on the decor view.
      this.decorTag = VViewUtils.getTag(view, shadowColorResId);
   }

   /**
    * Each call appends to all three lists or to none, which keeps them index-aligned. bounds must
    * be non-null. Example: a 100x40 dp target in 110x200 dp bounds gives width min(122, 110) = 110
    * and height min(50, 200) = 50.
    */
   public static void addTargetSize(ArrayList targets, ArrayList widths, ArrayList heights, View target, View bounds) {
      if(target == null) {
         return;
      }

      targets.add(target);
      int width = VResUtils.px2Dp(target.getMeasuredWidth()) + 22;
      int height = VResUtils.px2Dp(target.getMeasuredHeight()) + 10;
      int boundsWidth = VResUtils.px2Dp(bounds.getMeasuredWidth());
      int boundsHeight = VResUtils.px2Dp(bounds.getMeasuredHeight());
      width = Math.min(width, boundsWidth);
      height = Math.min(height, boundsHeight);
      widths.add(Integer.valueOf(width));
      heights.add(Integer.valueOf(height));
   }

   public final void clearTargets() {
      if(this.decorTag == null) {
         return;
      }

      this.targets.clear();
      this.heights.clear();
      this.widths.clear();
      // The tag object is reached only by reflection, so its class must have clearTargetsByParent
      // taking a single View.
      VReflectionUtils.invokeMethod(this.decorTag, "clearTargetsByParent", new Class[]{View.class}, new Object[]{this.parent});
   }


   public final void refresh() {
      if(this.recyclerView == null) {
         return;
      }

      // bindDecorTag may return early without checking, so the conditions are checked again before
      // posting.
      this.bindDecorTag();
      if(!this.canShowShadow()) {
         return;
      }

      if(this.decorTag == null) {
         return;
      }

      this.recyclerView.post(new DelayedTask(8, this));
   }
}
