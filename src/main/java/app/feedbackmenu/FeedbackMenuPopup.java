/*
 * Shows a list of menu items in a PopupWindow next to an anchor view, with an arrow pointing at
 * the anchor or at a touch point, and animates it in and out. measureAndShow drives the whole
 * flow. It measures every adapter row to get the list size, then picks vertical or side placement
 * and an arrow gravity from the room around the anchor, then sizes the window.
 * calculateShowPosition turns that gravity into drop-down offsets and an arrow offset before
 * showAsDropDown runs. Placement state lives in shared fields such as gravity, defaultGravity,
 * popupOrientation, arrowOffset and fingerX/fingerY, so setItems, setMenuGravity,
 * setPopupOrientation and setAnchorView must run before measureAndShow. The exit animation pivots
 * on the point computed by updatePivot, and the theme callbacks recolor the adapter and the menu
 * background.
 */
package app.feedbackmenu;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import app.display.util.MiscUtils;
import app.format.TextHelper;
import app.scrollbar.FastScrollController;
import app.util2.RenderCompatUtils;
import wallpaper2.MiscHelpers;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStatusBarUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.feedbackmenu.R;
import com.torviria.widget.feedbackmenu.VFeedbackMenuFlowLayout;
import com.torviria.widget.feedbackmenu.VFeedbackMenuLayout;
import com.torviria.widget.scrollbar.VFastListView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class FeedbackMenuPopup extends PopupWindow
            implements VThemeIconUtils.ISystemColorRom14 {

   public final Context context;
   /**
    * Layout-change listener added to menuLayout in the constructor; it is built with this popup so
    * it can reach popup state whenever the menu lays out again.
    */
   public final ShadowLayoutChangeListener deferredCallback;
   /**
    * View the popup hangs from; measureAndShow does nothing while it is null, but
    * calculateShowPosition, isAboveAnchor and setAnchorView dereference it without a check, so it
    * has to be set before those run.
    */
   public View anchorView;
   public final FeedbackMenuAdapter adapter;
   public final VFastListView listView;
   public final VFeedbackMenuLayout menuLayout;
   public final View contentView;
   /**
    * Arrow gravity used for the current show. measureAndShow may rewrite it from defaultGravity
    * depending on free space. calculateShowPosition and updatePivot switch on its exact value, so
    * only 48, 80, 8388611, 8388613, 8388659, 8388661, 8388691 and 8388693 get a real placement;
    * any other value falls back to zero offsets and a pivot at the origin.
    */
   public int gravity;
   /**
    * Gravity requested through setMenuGravity; measureAndShow starts again from it on each show
    * and usually changes only its vertical bits when room runs short.
    */
   public int defaultGravity;
   /**
    * Arrow depth in pixels, read from resources; it is added to the popup height or width and
    * applied as list padding on the side where the arrow sits.
    */
   public int arrowHeight;
   public int arrowWidth;
   /**
    * 32dp distance kept between a popup corner and the arrow in the corner gravities; it also
    * serves as a minimum-room threshold when choosing orientation.
    */
   public final int edgeSpace;
   /**
    * 20dp side margin, used wherever customMargin is -1; the constructor sets customMargin to -1.
    */
   public final int anchorSafeSpace;
   /**
    * Gap kept from the top and bottom of the usable area when deciding how much height the popup
    * may take.
    */
   public final int bottomSafeSpace;
   /**
    * Horizontal shift of the arrow from its default spot, in pixels; written by
    * calculateShowPosition and read by updatePivot so the scale animation grows from the arrow.
    */
   public int arrowOffset;
   /**
    * Gap between anchor and popup along the arrow axis; calculateShowPosition adds or subtracts it
    * by gravity, and measureAndShow sets it to 0 in followFinger mode.
    */
   public int yOffset;
   /**
    * 0 places the popup above or below the anchor, 1 beside it; measureAndShow can switch it when
    * the chosen side has no room.
    */
   public int popupOrientation;
   /**
    * When true, showAsDropDown returns without showing.
    */
   public boolean preventShow;
   /**
    * Only when true does dismiss play the exit animators.
    */
   public boolean useAnimation;
   /**
    * Checked by dismiss so a second call during a running exit does not start another one; it is
    * only read here.
    */
   public boolean animatingOut;
   /**
    * When true, dismiss also plays the anchor's release feedback through
    * animateTouchFeedback(false).
    */
   public boolean resetAlphaOnDismiss;
   /**
    * Width bounds for the list from MiscUtils.getMenuItemWidths, index 0 minimum and index 1
    * maximum; rows wider than the maximum are measured again against it.
    */
   public int listMinWidth = 0;
   public int listMaxWidth = 0;
   public final int customMargin;
   public MenuItemClickListener dismissListener;
   /**
    * Row budget as a float resource value; measuring stops once shownCount reaches this value
    * minus one, leaving a partly visible last row.
    */
   public float maxShowItemCount;
   /**
    * When set, measureAndShow picks the row-budget resource meant for menus with second-level
    * items.
    */
   public boolean hasSecondItem;
   /**
    * Switches placement from the anchor's bounds to the touch point fingerX/fingerY, which are in
    * the anchor's own coordinates.
    */
   public boolean followFinger;
   /**
    * Turned on during measureAndShow whenever the content is cut short, then passed to the list's
    * setSpringEffect by reflection.
    */
   public boolean springEffectEnabled;
   /**
    * Holds the total list height measured in measureAndShow, which reads it back into
    * widthHeight[1].
    */
   public int savedGravity;
   /**
    * Touch point relative to the anchor; -1 means no point, and then setAnchorView takes no
    * ratios.
    */
   public float fingerX;
   public float fingerY;
   /**
    * Touch point as a fraction of the anchor's measured size, taken in setAnchorView.
    * measureAndShow multiplies it back by the current size so the point follows a resized anchor.
    * Example: fingerX 150 on a 300px anchor gives 0.5, so a 400px anchor later yields fingerX 200.
    */
   public float anchorXRatio;
   public float anchorYRatio;
   /**
    * Height of the area the popup may use; 0 means use the anchor's root view height, or the
    * screen height when there is no root view.
    */
   public int screenHeightOverride;
   /**
    * Entry and exit animators are built once in the constructor and reused on every show and
    * dismiss.
    */
   public final ValueAnimator fadeInAnimator;
   public final ValueAnimator scaleInAnimator;
   public final ValueAnimator settleAnimator;
   public final ValueAnimator fadeOutAnimator;
   public final ValueAnimator scaleOutAnimator;
   /**
    * Created with an empty value list, a 200ms duration and a cubic Bezier PathInterpolator; its
    * updates go to MenuAnimatorUpdateListener index 5.
    */
   public final ValueAnimator positionAnimator;
   public MenuAttachListener attachListener;
   /**
    * -1 means no override; any other value replaces the final vertical offset in
    * calculateShowPosition.
    */
   public final float fixedYOffset;
   /**
    * Selects the measureAndShow path that measures room on all four sides and may change both
    * popupOrientation and gravity.
    */
   public boolean fixedAnchorPosition;
   /**
    * Passed to setSystemColorOS4 on every measureAndShow.
    */
   public final boolean systemColorEnabled;
   /**
    * View scaled and pivoted before Android 13; from 13 on menuLayout is used instead, see
    * getAnimatedView.
    */
   public View popupRootView;
   /**
    * Listeners this popup attached to the anchor's touch animators. They are kept so
    * animateTouchFeedback can remove them before adding new ones, and repeated calls do not pile
    * up copies.
    */
   public MenuAnimatorListener upListener;
   public MenuAnimatorListener downListener;
   /**
    * Anchor touch animators read from view tags in animateTouchFeedback; the down pair is dropped
    * on release.
    */
   public ValueAnimator downAnimator;
   public ValueAnimator upAnimator;


   /**
    * Builds the view tree, adapter and animators once. The order matters: menuLayout and listView
    * are looked up inside the inflated contentView, and the adapter has to exist before
    * setAdapter.
    */
   public FeedbackMenuPopup(Context context) {
      this.systemColorEnabled = true;
      // Both the current and the requested gravity start at 80.
      this.gravity = 80;
      this.defaultGravity = 80;
      this.arrowHeight = 0;
      this.arrowWidth = 0;
      this.customMargin = -1;
      this.popupOrientation = 0;
      this.attachListener = null;
      this.preventShow = false;
      this.animatingOut = false;
      this.resetAlphaOnDismiss = true;
      this.hasSecondItem = false;
      this.useAnimation = false;
      this.springEffectEnabled = false;
      this.fixedAnchorPosition = false;
      this.fixedYOffset = -1.0F;
      this.followFinger = false;
      this.fingerX = -1.0F;
      this.fingerY = -1.0F;
      this.arrowOffset = 0;
      this.deferredCallback = new ShadowLayoutChangeListener(0, this);
      this.context = context;
      // With outside touches and focus enabled, PopupWindow closes the menu by itself through
      // dismiss(), which here runs the exit animation.
      this.setOutsideTouchable(true);
      this.setFocusable(true);
      this.edgeSpace = VPixelUtils.dp2Px(context, 32.0F);
      VPixelUtils.dp2Px(context, 4.0F);
      this.anchorSafeSpace = VPixelUtils.dp2Px(context, 20.0F);
      View contentView = LayoutInflater.from(context)
                .inflate(R.layout.torviria_vfeedback_menu_layout_rom13_5, null);
      this.contentView = contentView;
      this.setContentView(contentView);
      // From Android 13 a fixed elevation is set here; older versions get their shadow background
      // and elevation in showAsDropDown instead.
      if (!isPreAndroid13()) {
         this.setElevation(200.0F);
      }

      // Animation style 0 turns off the window transitions, so only the popup's own animators
      // play.
      this.setAnimationStyle(0);
      this.bottomSafeSpace = VResUtils
                .getDimensionPixelSize(context, R.dimen.torviria_vfeedback_menu_bottom_safe_space_rom13_5);
      this.arrowHeight = VResUtils.getDimensionPixelSize(context,
                R.dimen.torviria_vfeedback_menu_arrow_height_rom13_5);
      this.arrowWidth = VResUtils.getDimensionPixelSize(context,
                R.dimen.torviria_vfeedback_menu_arrow_width_rom13_5);
      // Adapter fields are filled directly; spacing, edgeInset and topInset are later combined
      // into the minimum grid width in measureAndShow.
      FeedbackMenuAdapter adapter = new FeedbackMenuAdapter();
      adapter.items = new ArrayList();
      adapter.contentVsId = R.layout.torviria_vfeedback_menu_item_content_layout_rom13_5;
      adapter.spacing = 2;
      adapter.edgeInset = 0;
      adapter.topInset = 0;
      adapter.selectedPosition = -1;
      adapter.maxWidth = 0;
      adapter.minWidth = 0;
      adapter.textColor = 0xFFFFFFFF;
      adapter.context = context;
      adapter.inflater = LayoutInflater.from(context);
      adapter.edgeInset = VResUtils.getDimensionPixelSize(context,
                R.dimen.torviria_vfeedback_menu_grid_view_horizontal_spacing_rom13_5);
      adapter.topInset = VResUtils.getDimensionPixelSize(context,
                R.dimen.torviria_vfeedback_menu_item_margin_start_end_rom13_5);
      VResUtils.dp2Px(10);
      VResUtils.getDimensionPixelSize(context,
                R.dimen.torviria_vfeedback_menu_arrow_height_rom13_5);
      adapter.selectorRadius = VResUtils.getColor(context,
                R.color.torviria_vfeedback_menu_item_selector_background_rom15_0);
      adapter.selectorDrawable = VResUtils.getDrawable(context,
                R.drawable.torviria_vspinner_tick_rom13_0);
      adapter.normalTextColor = VResUtils.getColor(context,
                R.color.torviria_vfeedback_menu_item_normal_text_color_light_rom15_0);
      // Index 0 is the minimum and index 1 the maximum row width.
      int[] itemWidthSizes = MiscUtils.getMenuItemWidths(context);
      adapter.maxWidth = itemWidthSizes[1];
      adapter.minWidth = itemWidthSizes[0];
      this.adapter = adapter;
      this.menuLayout = (VFeedbackMenuLayout) contentView
                .findViewById(R.id.feedback_menu_layout);
      this.menuLayout.addOnLayoutChangeListener(this.deferredCallback);
      this.listView = (VFastListView) this.contentView
                .findViewById(R.id.list_view);
      this.listView.setScrollBarColor(VResUtils.getColor(context,
                R.color.torviria_vfeedback_menu_scrollbar_thumbDrawable_color_rom13_5));
      this.listView.setAdapter(this.adapter);
      this.listView.setDividerHeight(0);
      this.listView.setDivider(null);
      // A transparent selector and no divider leave all row styling to the adapter's views.
      this.listView.setSelector(new ColorDrawable(0));
      VFastListView fastListView = this.listView;
      if (fastListView != null) {
         fastListView.setUseNewCalculationAlgo(false);
      }

      if (Build.VERSION.SDK_INT >= 29) {
         RenderCompatUtils.disableVFastListForceDark(this.listView);
      }

      // Row clicks go to a MenuItemClickListener2 built with this popup.
      this.listView.setOnItemClickListener(new MenuItemClickListener2(0, this));
      // Entry: fade 0 to 1 and scale 0.6 to 1.02 run for 200ms; settleAnimator then takes the
      // scale from 1.02 back to 1 after a 200ms delay, so the popup overshoots slightly and
      // settles.
      this.fadeInAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
      MiscHelpers
                .setPathInterpolator(0.25F, 0.1F, 0.25F, 1.0F, this.fadeInAnimator);
      this.fadeInAnimator.setDuration(200L);
      this.scaleInAnimator = ValueAnimator.ofFloat(new float[]{0.6F, 1.02F});
      MiscHelpers
                .setPathInterpolator(0.14F, 0.89F, 0.56F, 1.0F, this.scaleInAnimator);
      this.scaleInAnimator.setDuration(200L);
      this.settleAnimator = ValueAnimator.ofFloat(new float[]{1.02F, 1.0F});
      MiscHelpers
                .setPathInterpolator(0.13F, 0.0F, 0.33F, 1.0F, this.settleAnimator);
      this.settleAnimator.setDuration(200L);
      this.settleAnimator.setStartDelay(200L);
      // Each of the six animators gets its own MenuAnimatorUpdateListener with a distinct index
      // from 0 to 5, so one listener class serves all of them.
      this.scaleInAnimator.addUpdateListener(new MenuAnimatorUpdateListener(this, 0));
      this.settleAnimator.addUpdateListener(new MenuAnimatorUpdateListener(this, 1));
      this.fadeInAnimator.addUpdateListener(new MenuAnimatorUpdateListener(this, 2));
      // Exit: fade 1 to 0 and scale 1 to 0.6 over 300ms, played together by dismiss.
      this.fadeOutAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
      MiscHelpers
                .setPathInterpolator(0.25F, 0.1F, 0.25F, 1.0F, this.fadeOutAnimator);
      this.fadeOutAnimator.setDuration(300L);
      this.scaleOutAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 0.6F});
      MiscHelpers
                .setPathInterpolator(0.56F, 0.24F, 0.62F, 1.0F, this.scaleOutAnimator);
      this.scaleOutAnimator.setFloatValues(new float[]{1.0F, 0.6F});
      this.scaleOutAnimator.setDuration(300L);
      this.fadeOutAnimator.addUpdateListener(new MenuAnimatorUpdateListener(this, 3));
      this.scaleOutAnimator.addUpdateListener(new MenuAnimatorUpdateListener(this, 4));
      PathInterpolator positionInterpolator = new PathInterpolator(0.33F, 0.0F, 0.67F, 1.0F);
      this.positionAnimator = ValueAnimator.ofFloat(new float[0]);
      this.positionAnimator.setDuration(200L);
      this.positionAnimator.setInterpolator(positionInterpolator);
      this.positionAnimator.addUpdateListener(new MenuAnimatorUpdateListener(this, 5));
      int[] itemWidthSizes2 = MiscUtils.getMenuItemWidths(context);
      this.listMaxWidth = itemWidthSizes2[1];
      this.listMinWidth = itemWidthSizes2[0];
      int itemMinHeightRes = R.dimen.torviria_vfeedback_menu_item_minHeight_rom13_5;
      // Overseas builds on phones use other row-height and default-offset resources; pads keep the
      // defaults.
      if (VReflectionUtils.isOverSeas() && !VDeviceUtils.isPad()) {
         itemMinHeightRes
                    = R.dimen.torviria_vfeedback_menu_item_minHeight_vos7_0;
      }

      VResUtils.getDimensionPixelSize(context, itemMinHeightRes);
      // Starting row budget; measureAndShow reloads it from resources on every show.
      this.maxShowItemCount = VResUtils
                .getDimensionNoMetrics(context, R.dimen.torviria_vfeedback_menu_maxshowitemcount_rom13_5);
      VResUtils.getDimensionPixelSize(context,
                R.dimen.torviria_vlistpopupwindow_tabletpad_maxheight_rom13_5);
      int defaultOffsetY = R.dimen.torviria_vfeedback_menu_default_offset_y_rom13_5;
      if (VReflectionUtils.isOverSeas() && !VDeviceUtils.isPad()) {
         defaultOffsetY
                    = R.dimen.torviria_vfeedback_menu_default_offset_y_vos7_0;
      }

      this.yOffset = VResUtils.getDimensionPixelSize(context, defaultOffsetY);
      // Registers this popup as the target of the color callbacks, the interface methods at the
      // end of the class.
      VThemeIconUtils.setSystemColorOS4(context, true, this);
   }

   /**
    * Closes the window at once, bypassing the animated dismiss override.
    */
   public static void dismissImmediately(FeedbackMenuPopup popup) {
      popup.callSuperDismiss();
   }

   /**
    * API 33 is Android 13. Below it, the popup draws its own shadow and animates popupRootView.
    */
   public static boolean isPreAndroid13() {
      return Build.VERSION.SDK_INT < 33;
   }

   /**
    * Layout direction 1 is right-to-left; a null context counts as left-to-right.
    */
   public static boolean isRtl(Context context) {
      if (context == null) {
         return false;
      } else {
         return context.getResources().getConfiguration().getLayoutDirection() == 1;
      }
   }

   /**
    * Replaces the adapter's contents in place, keeping the list object the adapter already holds,
    * then notifies it. The caller's list is copied element by element, so later changes to that
    * list do not reach the menu.
    */
   public final void setItems(ArrayList<MenuItem2> items) {
      for (MenuItem2 item : items) {
         // the item exposes no second-level entries here, so the list checked is always null
         if (!VCollectionUtils.isEmpty((Collection) null)) {
            hasSecondItem = true;
            break;
         }
      }
      FeedbackMenuAdapter adapter = this.adapter;
      ArrayList adapterItems = adapter.items;
      adapterItems.clear();
      adapterItems.addAll(items);
      adapter.notifyDataSetChanged();
   }

   /**
    * Converts the current gravity and the final popup size into showAsDropDown offsets from the
    * anchor's lower corner. It also stores the arrow's horizontal shift in arrowOffset and
    * menuLayout. The room on each side is measured from the anchor to the root-view edge, less the
    * margin. In RTL the two rooms and the start/end gravity bits are swapped, and the result is
    * mirrored at the end. It needs a measured anchorView and the popup's final width and height.
    */
   public final Point calculateShowPosition(int contentWidth, int contentHeight) {
      int[] anchorLoc = new int[2];
      int[] windowLoc = new int[2];
      int[] anchorSize = new int[]{this.anchorView.getMeasuredWidth(), this.anchorView.getMeasuredHeight()};
      this.anchorView.getLocationInWindow(anchorLoc);
      // customMargin -1 selects the 20dp anchorSafeSpace.
      int margin = this.customMargin;
      if (margin == -1) {
         margin = this.anchorSafeSpace;
      }

      int rootWidth = this.getRootWidth();
      int anchorLeft = anchorLoc[0];
      // Example: anchor at x 200 with width 100, root width 1080 and margin 60 give leftSpace 140
      // and rightSpace 1080 - 200 - 100 - 60 = 720, before the stable right inset is taken off.
      int leftSpace = anchorLeft - margin;
      int rightSpace = rootWidth - anchorLeft - anchorSize[0] - margin;
      // The stable right inset is subtracted so the popup keeps clear of system bars on that edge.
      if (this.anchorView.getRootWindowInsets() != null) {
         rightSpace -= this.anchorView.getRootWindowInsets().getStableInsetRight();
      }

      if (this.anchorView.getRootWindowInsets() != null) {
         this.anchorView.getRootWindowInsets().getStableInsetRight();
         this.anchorView.getRootWindowInsets().getStableInsetLeft();
      }

      Context context = this.context;
      // In RTL the visual start is on the right, so the two rooms trade places.
      if (isRtl(context)) {
         int tmp = leftSpace;
         leftSpace = rightSpace;
         rightSpace = tmp;
      }

      int arrowGravity = this.gravity;
      if (isRtl(context)) {
         // The start and end bits are exchanged, so a start-aligned request lands on the visual
         // start. The masks -8388612 and -8388614 clear the old bits before the new ones are set.
         if ((arrowGravity & 8388611) == 8388611) {
            arrowGravity = (arrowGravity & -8388612) | 8388613;
         } else if ((arrowGravity & 8388613) == 8388613) {
            arrowGravity = (arrowGravity & -8388614) | 8388611;
         }
      }

      // Asks PopupWindow's own drop-down logic whether a window of this size would be placed above
      // the anchor; the answer picks which vertical formula each case uses.
      boolean aboveAnchor = this.isAboveAnchor(contentWidth, contentHeight);
      StringBuilder builder = new StringBuilder();
      builder.append("calculateShowPosition-anchorLoc[0]=");
      builder.append(anchorLoc[0]);
      builder.append(",anchorSize[0]=");
      builder.append(anchorSize[0]);
      builder.append(",pointViewInWindowLeft=");
      builder.append(leftSpace);
      builder.append(",pointViewInWindowRight=");
      builder.append(rightSpace);
      builder.append(",contentWidth=");
      builder.append(contentWidth);
      builder.append(",yOffset=");
      builder.append(this.yOffset);
      builder.append(",anchorSize[1]=");
      builder.append(anchorSize[1]);
      builder.append(",aboveAnchor=");
      builder.append(aboveAnchor);
      builder.append(",contentHeight=");
      builder.append(contentHeight);
      builder.append(",arrowGravity=");
      builder.append(arrowGravity);
      builder.append(",mFingerX=");
      builder.append(this.fingerX);
      builder.append(",fingerY=");
      builder.append(this.fingerY);
      VLogUtils.i("VFeedbackMenu", builder.toString());
      int arrowWidth = this.arrowWidth;
      int edgeSpace = this.edgeSpace;
      int offsetX;
      int offsetY;
      int arrowOffset;
      // Each case sets offsetX, offsetY and arrowOffset. 48 and 80 center the popup on the anchor
      // or finger. The other values start from a popup edge, or put the popup beside the anchor.
      switch (arrowGravity) {
         case 48: {
            // spread is the widest popup that can stay centered on the anchor: twice the smaller
            // side room plus the anchor width. Example: rooms 140 and 720 with a 100px anchor give
            // 380.
            int spread = Math.min(leftSpace, rightSpace) * 2 + anchorSize[0];
            offsetX = margin;
            // Following the finger, the popup is centered on the touch x. Near an edge it shifts
            // away from that edge and the arrow moves the other way. The arrow shift is capped so
            // the arrow stays clear of the rounded corner plus 10dp.
            if (this.followFinger) {
               float fingerX = this.fingerX;
               int halfWidth = contentWidth / 2;
               float halfWidthF = halfWidth;
               int fingerLeft = (int) (fingerX - halfWidthF);
               // fingerInWindow is the touch x within the root view, and spaceRight is the room to
               // its right.
               int fingerInWindow = (int) (anchorLoc[0] - windowLoc[0] + fingerX);
               int spaceRight = rootWidth - fingerInWindow;
               if (halfWidth > spaceRight) {
                  // close to the right edge: shift the popup left and move the arrow right
                  offsetX = fingerLeft - (halfWidth - spaceRight + margin);
                  // The arrow shift is the distance between the finger and the shifted popup's
                  // center.
                  arrowOffset = (int) (fingerX - offsetX - halfWidthF);
                  if (arrowOffset > halfWidthF - this.menuLayout.getRadius()
                        - VPixelUtils.dp2Px(context, 10.0F)) {
                     arrowOffset = (int) (halfWidthF - this.menuLayout.getRadius()
                           - VPixelUtils.dp2Px(context, 10.0F));
                  }
               } else if (fingerInWindow < halfWidth) {
                  // close to the left edge
                  arrowOffset = (int) -(halfWidth + margin - fingerX);
                  // The left-edge cap compares absolute values because the shift there is
                  // negative.
                  if (Math.abs(arrowOffset) > halfWidthF - this.menuLayout.getRadius()
                        - VPixelUtils.dp2Px(context, 10.0F)) {
                     arrowOffset = (int) -(halfWidthF - this.menuLayout.getRadius()
                           - VPixelUtils.dp2Px(context, 10.0F));
                  }
               } else {
                  offsetX = fingerLeft;
                  arrowOffset = 0;
               }
            } else {
               // Default: center the popup on the anchor. Example: content 300 and anchor 100 give
               // halfDiff 100 and offsetX -100.
               int halfDiff = (contentWidth - anchorSize[0]) / 2;
               offsetX = -halfDiff;
               if (contentWidth > spread) {
                  // wider than the space on both sides: lean towards the larger side
                  if (rightSpace < leftSpace) {
                     // With less room on the right, the popup's right edge goes to the margin and
                     // the arrow moves right of center to stay over the anchor. Example: leftSpace
                     // 400, rightSpace 50, content 300, anchor 100 give offsetX -150 and
                     // arrowOffset 50.
                     offsetX = -(contentWidth - rightSpace - anchorSize[0]);
                     arrowOffset = halfDiff - rightSpace;
                  } else {
                     // Otherwise the left edge goes to the margin. Example: leftSpace 50 with the
                     // same sizes gives offsetX -50 and arrowOffset -50.
                     offsetX = -leftSpace;
                     arrowOffset = -(halfDiff - leftSpace);
                  }
               } else {
                  arrowOffset = 0;
               }
            }

            // 48 wants the popup above. If PopupWindow will not flip it, -(anchor height + content
            // height) lifts it from below the anchor to above it. If PopupWindow flips it already,
            // no shift is needed. With followFinger the touch y takes the place of the anchor's
            // edge.
            if (this.followFinger) {
               offsetY = aboveAnchor ? (int) this.fingerY
                     : (int) -(anchorSize[1] - this.fingerY + contentHeight);
            } else if (!aboveAnchor) {
               offsetY = -(anchorSize[1] + contentHeight);
            } else {
               offsetY = 0;
            }
            break;
         }
         case 80: {
            int spread = Math.min(leftSpace, rightSpace) * 2 + anchorSize[0];
            offsetX = margin;
            if (this.followFinger) {
               float fingerX = this.fingerX;
               int halfWidth = contentWidth / 2;
               float halfWidthF = halfWidth;
               int fingerLeft = (int) (fingerX - halfWidthF);
               int fingerInWindow = (int) (anchorLoc[0] - windowLoc[0] + fingerX);
               int spaceRight = rootWidth - fingerInWindow;
               if (halfWidth > spaceRight) {
                  offsetX = fingerLeft - (halfWidth - spaceRight + margin);
                  arrowOffset = (int) (fingerX - offsetX - halfWidthF);
                  if (arrowOffset > halfWidthF - this.menuLayout.getRadius()
                        - VPixelUtils.dp2Px(context, 10.0F)) {
                     arrowOffset = (int) (halfWidthF - this.menuLayout.getRadius()
                           - VPixelUtils.dp2Px(context, 10.0F));
                  }
               } else if (fingerInWindow < halfWidth) {
                  arrowOffset = (int) -(halfWidth + margin - fingerX);
                  if (Math.abs(arrowOffset) > halfWidthF - this.menuLayout.getRadius()
                        - VPixelUtils.dp2Px(context, 10.0F)) {
                     arrowOffset = (int) -(halfWidthF - this.menuLayout.getRadius()
                           - VPixelUtils.dp2Px(context, 10.0F));
                  }
               } else {
                  offsetX = fingerLeft;
                  arrowOffset = 0;
               }
            } else {
               int halfDiff = (contentWidth - anchorSize[0]) / 2;
               offsetX = -halfDiff;
               if (contentWidth > spread) {
                  if (rightSpace < leftSpace) {
                     offsetX = -(contentWidth - rightSpace - anchorSize[0]);
                     arrowOffset = halfDiff - rightSpace;
                  } else {
                     offsetX = -leftSpace;
                     arrowOffset = -(halfDiff - leftSpace);
                  }
               } else {
                  arrowOffset = 0;
               }
            }

            // 80 wants the popup below. If PopupWindow would flip it above, adding anchor height
            // plus content height pushes it back under the anchor. With followFinger the popup
            // starts at the touch y instead of the anchor's bottom.
            if (aboveAnchor) {
               if (this.followFinger) {
                  offsetY = (int) (this.fingerY + contentHeight);
               } else {
                  offsetY = anchorSize[1] + contentHeight;
               }
            } else if (this.followFinger) {
               offsetY = (int) -(anchorSize[1] - this.fingerY);
            } else {
               offsetY = 0;
            }
            break;
         }
         case 8388611: {
            // Popup on the left of the anchor: offsetX is minus the larger of the content width
            // and the anchor width plus rightSpace.
            int startSpace = anchorSize[0] + rightSpace;
            offsetX = -startSpace;
            if (contentWidth > startSpace) {
               offsetX = -contentWidth;
            }

            // Centered vertically on the anchor: half the content plus half the anchor height,
            // with the sign set by whether PopupWindow places it above. Example: content 400 and
            // anchor 100 give 250.
            if (aboveAnchor) {
               offsetY = (int) (contentHeight / 2.0F + anchorSize[1] / 2.0F);
            } else {
               offsetY = (int) -(contentHeight / 2.0F + anchorSize[1] / 2.0F);
            }
            arrowOffset = 0;
            break;
         }
         case 8388613:
            // Popup on the right: shifted by the anchor width, so its left edge meets the anchor's
            // right edge.
            offsetX = anchorSize[0];
            if (aboveAnchor) {
               offsetY = (int) (contentHeight / 2.0F + anchorSize[1] / 2.0F);
            } else {
               offsetY = (int) -(contentHeight / 2.0F + anchorSize[1] / 2.0F);
            }
            arrowOffset = 0;
            break;
         case 8388659:
            // Beside the anchor with the arrow near the popup's top. The popup is moved so the
            // arrow, edgeSpace plus half an arrow down from its top, lines up with the anchor's
            // middle.
            if (this.popupOrientation == 1) {
               int startSpace = anchorSize[0] + rightSpace;
               offsetX = -startSpace;
               if (contentWidth > startSpace) {
                  offsetX = -contentWidth;
               }

               if (aboveAnchor) {
                  offsetY = anchorSize[1] / 2 + (contentHeight - edgeSpace - arrowWidth / 2);
               } else {
                  offsetY = (int) -(anchorSize[1] / 2.0F + edgeSpace + arrowWidth / 2);
               }
               arrowOffset = 0;
               break;
            }

            // The popup starts at the anchor's left edge, and the arrow sits edgeSpace plus half
            // an arrow in from the popup's left. arrowSpan is the popup width to the right of the
            // arrow's center. If that exceeds the room right of the anchor's center, the popup is
            // pulled left to end at the right margin, and the arrow shifts right by the overflow.
            if (!this.followFinger) {
               int halfArrow = arrowWidth / 2;
               int arrowSpan = contentWidth - halfArrow - edgeSpace;
               int anchorWidth = anchorSize[0];
               int halfAnchor = anchorWidth / 2;
               if (arrowSpan > halfAnchor + rightSpace) {
                  offsetX = anchorWidth + rightSpace - contentWidth;
                  arrowOffset = contentWidth - rightSpace - halfAnchor - edgeSpace - halfArrow;
               } else if (halfAnchor - edgeSpace - halfArrow >= 0) {
                  arrowOffset = 0;
                  offsetX = 0;
               } else {
                  // Otherwise the popup moves left until the arrow meets the anchor's center, but
                  // not past the left margin. Example: edgeSpace 96, half arrow 20 and half anchor
                  // 50 give a shift of -66. An anchor at x 100 with margin 60 allows only -40.
                  int shift = -(contentWidth - arrowSpan - halfAnchor);
                  offsetX = anchorLoc[0] - margin < Math.abs(shift) ? -(anchorLoc[0] - margin) : shift;
                  arrowOffset = 0;
               }
            } else {
               // The arrow goes under the finger: offsetX = fingerX - half arrow - edgeSpace. The
               // popup is then pushed right if its left edge would cross the margin, or left if
               // the part right of the arrow would cross the right margin.
               float fingerX = this.fingerX;
               int halfArrow = arrowWidth / 2;
               offsetX = (int) (fingerX - halfArrow - edgeSpace);
               int popupLeft = anchorLoc[0] - windowLoc[0] + offsetX;
               if (popupLeft < margin) {
                  offsetX = margin - popupLeft + offsetX;
               } else {
                  float arrowSpan = contentWidth - halfArrow - edgeSpace;
                  float spaceRight = this.getRootWidth() - (anchorLoc[0] - windowLoc[0] + this.fingerX);
                  float marginF = margin;
                  if (arrowSpan > spaceRight - marginF) {
                     offsetX = (int) (offsetX
                           - (arrowSpan - (this.getRootWidth() - (anchorLoc[0] - windowLoc[0] + this.fingerX) - marginF)));
                  }
               }
               arrowOffset = 0;
            }

            // Vertical offsets follow the same rules as case 48.
            if (this.followFinger) {
               offsetY = (int) (aboveAnchor ? this.fingerY : -(anchorSize[1] - this.fingerY + contentHeight));
            } else if (!aboveAnchor) {
               offsetY = -(contentHeight + anchorSize[1]);
            } else {
               offsetY = 0;
            }
            break;
         case 8388661:
            // Beside the anchor on the right, with the arrow near the popup's top and level with
            // the anchor's middle.
            if (this.popupOrientation == 1) {
               offsetX = anchorSize[0];
               if (aboveAnchor) {
                  offsetY = anchorSize[1] / 2 + (contentHeight - edgeSpace - arrowWidth / 2);
               } else {
                  offsetY = (int) -(anchorSize[1] / 2.0F + edgeSpace + arrowWidth / 2);
               }
               arrowOffset = 0;
               break;
            }

            // The arrow sits near the popup's right edge under the finger. When the popup is wider
            // than the anchor plus the right room, it is first aligned with the right margin, then
            // moved so the arrow can follow the touch point. The later shifts keep the arrow at
            // least half an arrow plus edgeSpace plus margin from the right root edge.
            if (this.followFinger) {
               int halfArrow = arrowWidth / 2;
               float arrowSpan = contentWidth - halfArrow - edgeSpace;
               offsetX = (int) Math.abs(arrowSpan - this.fingerX);
               int anchorWidth = anchorSize[0];
               if (contentWidth <= rightSpace + anchorWidth) {
                  float spaceRight = this.getRootWidth() - (anchorLoc[0] - windowLoc[0] + this.fingerX);
                  float needed = arrowWidth / 2.0F + edgeSpace + margin;
                  if (spaceRight < needed) {
                     offsetX = (int) (offsetX
                           - (needed - (this.getRootWidth() - (anchorLoc[0] - windowLoc[0] + this.fingerX))));
                  }
               } else {
                  offsetX = -(contentWidth - anchorWidth - rightSpace);
                  float width = this.getRootWidth();
                  float anchorInWindow = anchorLoc[0] - windowLoc[0];
                  float fingerX = this.fingerX;
                  if (width - (anchorInWindow + fingerX) > arrowWidth / 2.0F + edgeSpace + margin) {
                     if (arrowSpan > leftSpace + fingerX) {
                        offsetX = -leftSpace;
                     } else {
                        offsetX = (int) (offsetX - (anchorSize[0] - fingerX - halfArrow - (edgeSpace - rightSpace)));
                     }
                  }
               }
               arrowOffset = 0;
            } else {
               // The fallbacks are tried only when the popup is wider than the anchor plus the
               // right room. If the anchor's center is too close to the right, the right edge goes
               // to the margin. If the part left of the arrow exceeds the room left of the
               // anchor's center, the left edge goes to the margin and the arrow shifts. Otherwise
               // the arrow is set over the anchor's center.
               int anchorWidth = anchorSize[0];
               int halfAnchor = anchorWidth / 2;
               int endSpace = halfAnchor + rightSpace;
               int halfArrow = arrowWidth / 2;
               offsetX = -(endSpace - edgeSpace + halfArrow);
               int arrowSpan = contentWidth - halfArrow - edgeSpace;
               int startSpace = halfAnchor + leftSpace;
               if (contentWidth > anchorWidth + rightSpace) {
                  if (endSpace < halfArrow + edgeSpace) {
                     offsetX = -(contentWidth - anchorWidth - rightSpace);
                     arrowOffset = 0;
                  } else if (arrowSpan > startSpace) {
                     offsetX = -leftSpace;
                     arrowOffset = -(contentWidth - leftSpace - halfAnchor - edgeSpace - halfArrow);
                  } else {
                     offsetX = -(contentWidth - halfAnchor - edgeSpace - halfArrow);
                     arrowOffset = 0;
                  }
               } else {
                  arrowOffset = 0;
               }
            }

            // Vertical offsets follow case 48.
            if (this.followFinger) {
               offsetY = (int) (aboveAnchor ? this.fingerY : -(anchorSize[1] - this.fingerY + contentHeight));
            } else if (aboveAnchor) {
               offsetY = 0;
            } else {
               offsetY = -(contentHeight + anchorSize[1]);
            }
            break;
         case 8388691:
            // Beside the anchor on the left, with the arrow near the popup's bottom, edgeSpace
            // plus half an arrow up from it, level with the anchor's middle.
            if (this.popupOrientation == 1) {
               int startSpace = anchorSize[0] + rightSpace;
               offsetX = -startSpace;
               if (contentWidth > startSpace) {
                  offsetX = -contentWidth;
               }

               if (aboveAnchor) {
                  offsetY = arrowWidth / 2 + (anchorSize[1] / 2 + edgeSpace);
               } else {
                  offsetY = -(anchorSize[1] / 2 + (contentHeight - edgeSpace - arrowWidth / 2));
               }
               arrowOffset = 0;
               break;
            }

            // Horizontal logic matches 8388659; only the vertical offsets differ, and they follow
            // case 80.
            if (!this.followFinger) {
               int halfArrow = arrowWidth / 2;
               int arrowSpan = contentWidth - halfArrow - edgeSpace;
               int anchorWidth = anchorSize[0];
               int halfAnchor = anchorWidth / 2;
               if (arrowSpan > halfAnchor + rightSpace) {
                  offsetX = anchorWidth + rightSpace - contentWidth;
                  arrowOffset = contentWidth - rightSpace - halfAnchor - edgeSpace - halfArrow;
               } else if (halfAnchor - edgeSpace - halfArrow >= 0) {
                  arrowOffset = 0;
                  offsetX = 0;
               } else {
                  int shift = -(contentWidth - arrowSpan - halfAnchor);
                  offsetX = anchorLoc[0] - margin < Math.abs(shift) ? -(anchorLoc[0] - margin) : shift;
                  arrowOffset = 0;
               }
            } else {
               float fingerX = this.fingerX;
               int halfArrow = arrowWidth / 2;
               offsetX = (int) (fingerX - halfArrow - edgeSpace);
               int popupLeft = anchorLoc[0] - windowLoc[0] + offsetX;
               if (popupLeft < margin) {
                  offsetX = margin - popupLeft + offsetX;
               } else {
                  float arrowSpan = contentWidth - halfArrow - edgeSpace;
                  float spaceRight = this.getRootWidth() - (anchorLoc[0] - windowLoc[0] + this.fingerX);
                  float marginF = margin;
                  if (arrowSpan > spaceRight - marginF) {
                     offsetX = (int) (offsetX
                           - (arrowSpan - (this.getRootWidth() - (anchorLoc[0] - windowLoc[0] + this.fingerX) - marginF)));
                  }
               }
               arrowOffset = 0;
            }

            // Vertical offsets follow case 80.
            if (aboveAnchor) {
               offsetY = this.followFinger ? (int) (this.fingerY + contentHeight) : anchorSize[1] + contentHeight;
            } else if (this.followFinger) {
               offsetY = (int) -(anchorSize[1] - this.fingerY);
            } else {
               offsetY = 0;
            }
            break;
         case 8388693:
            // Beside the anchor on the right, with the arrow near the popup's bottom and level
            // with the anchor's middle.
            if (this.popupOrientation == 1) {
               offsetX = anchorSize[0];
               if (aboveAnchor) {
                  offsetY = arrowWidth / 2 + (anchorSize[1] / 2 + edgeSpace);
               } else {
                  offsetY = -(anchorSize[1] / 2 + (contentHeight - edgeSpace - arrowWidth / 2));
               }
               arrowOffset = 0;
               break;
            }

            // Horizontal logic matches 8388661; the vertical offsets follow case 80.
            if (this.followFinger) {
               int halfArrow = arrowWidth / 2;
               float arrowSpan = contentWidth - halfArrow - edgeSpace;
               offsetX = (int) Math.abs(arrowSpan - this.fingerX);
               int anchorWidth = anchorSize[0];
               if (contentWidth <= rightSpace + anchorWidth) {
                  float spaceRight = this.getRootWidth() - (anchorLoc[0] - windowLoc[0] + this.fingerX);
                  float needed = arrowWidth / 2.0F + edgeSpace + margin;
                  if (spaceRight < needed) {
                     offsetX = (int) (offsetX
                           - (needed - (this.getRootWidth() - (anchorLoc[0] - windowLoc[0] + this.fingerX))));
                  }
               } else {
                  offsetX = -(contentWidth - anchorWidth - rightSpace);
                  float width = this.getRootWidth();
                  float anchorInWindow = anchorLoc[0] - windowLoc[0];
                  float fingerX = this.fingerX;
                  if (width - (anchorInWindow + fingerX) > arrowWidth / 2.0F + edgeSpace + margin) {
                     if (arrowSpan > leftSpace + fingerX) {
                        offsetX = -leftSpace;
                     } else {
                        offsetX = (int) (offsetX - (anchorSize[0] - fingerX - halfArrow - (edgeSpace - rightSpace)));
                     }
                  }
               }
               arrowOffset = 0;
            } else {
               int anchorWidth = anchorSize[0];
               int halfAnchor = anchorWidth / 2;
               int endSpace = halfAnchor + rightSpace;
               int halfArrow = arrowWidth / 2;
               offsetX = -(endSpace - edgeSpace + halfArrow);
               int arrowSpan = contentWidth - halfArrow - edgeSpace;
               int startSpace = halfAnchor + leftSpace;
               if (contentWidth > anchorWidth + rightSpace) {
                  if (endSpace < halfArrow + edgeSpace) {
                     offsetX = -(contentWidth - anchorWidth - rightSpace);
                     arrowOffset = 0;
                  } else if (arrowSpan > startSpace) {
                     offsetX = -leftSpace;
                     arrowOffset = -(contentWidth - leftSpace - halfAnchor - edgeSpace - halfArrow);
                  } else {
                     offsetX = -(contentWidth - halfAnchor - edgeSpace - halfArrow);
                     arrowOffset = 0;
                  }
               } else {
                  arrowOffset = 0;
               }
            }

            if (aboveAnchor) {
               offsetY = this.followFinger ? (int) (this.fingerY + contentHeight) : anchorSize[1] + contentHeight;
            } else if (!this.followFinger) {
               offsetY = 0;
            } else {
               offsetY = (int) -(anchorSize[1] - this.fingerY);
            }
            break;
         // Any other gravity drops the popup at the anchor with no offsets and a centered arrow.
         default:
            offsetY = 0;
            arrowOffset = 0;
            offsetX = 0;
            break;
      }

      // The yOffset gap runs along the arrow axis. Vertically, it moves down for gravities holding
      // all bits of 80 and up otherwise. Sideways, it moves right for end gravities and left
      // otherwise. Example: 8388691 holds all bits of 80, so offsetY grows by yOffset.
      if (this.popupOrientation == 0) {
         if ((arrowGravity & 80) == 80) {
            offsetY += this.yOffset;
         } else {
            offsetY -= this.yOffset;
         }
      } else if ((arrowGravity & 8388613) == 8388613) {
         offsetX += this.yOffset;
      } else {
         offsetX -= this.yOffset;
      }

      // Mirroring both values puts the RTL result on the other side of the anchor.
      if (isRtl(context)) {
         offsetX = -offsetX;
         arrowOffset = -arrowOffset;
      }

      // Saved for updatePivot, and handed to menuLayout, which draws the arrow.
      this.arrowOffset = arrowOffset;
      this.menuLayout.setArrowOffset(arrowOffset);
      float fixedYOffset = this.fixedYOffset;
      // A fixed vertical offset, when set, wins over everything computed above.
      if (fixedYOffset != -1.0F) {
         offsetY = (int) fixedYOffset;
      }

      StringBuilder finalBuilder = new StringBuilder();
      finalBuilder.append("final xOffset=");
      finalBuilder.append(offsetX);
      finalBuilder.append(",yOffset=");
      finalBuilder.append(offsetY);
      finalBuilder.append(",arrowOffset=");
      finalBuilder.append(arrowOffset);
      VLogUtils.d("VFeedbackMenu", finalBuilder.toString());
      return new Point(offsetX, offsetY);
   }

   /**
    * Closes the window without the exit animation.
    */
   public final void dismissSuper() {
      super.dismiss();
   }

   /**
    * Outside touches also reach this override. With useAnimation set and no exit running, it sets
    * the pivot and plays scaleOut with fadeOut, with MenuAnimatorListener index 3 on the set.
    * Otherwise it does nothing, and dismissSuper or dismissImmediately close the window directly.
    */
   @Override
   public final void dismiss() {
      if (this.useAnimation && !this.animatingOut) {
         // The pivot is set first so the shrink heads toward the arrow.
         this.updatePivot();
         AnimatorSet set = new AnimatorSet();
         set.addListener(new MenuAnimatorListener(this, 3));
         set.play(this.scaleOutAnimator).with(this.fadeOutAnimator);
         // Plays the anchor's release feedback alongside the exit.
         if (this.resetAlphaOnDismiss) {
            this.animateTouchFeedback(false);
         }
         set.start();
      }
   }

   /**
    * Calls PopupWindow's hidden findDropDownPosition by reflection, with a scratch LayoutParams,
    * zero offsets and gravity, and the given size; the boolean it returns says whether the window
    * would be placed above the anchor. Any reflection or invocation failure is logged and treated
    * as placement below.
    */
   public final boolean isAboveAnchor(int contentWidth, int contentHeight) {
      boolean aboveAnchor = false;
      android.view.WindowManager.LayoutParams layoutParams = new android.view.WindowManager.LayoutParams();

      try {
         Method findDropDownPosition = PopupWindow.class.getDeclaredMethod(
                "findDropDownPosition",
                View.class,
                WindowManager.LayoutParams.class,
                Integer.TYPE,
                Integer.TYPE,
                Integer.TYPE,
                Integer.TYPE,
                Integer.TYPE,
                Boolean.TYPE
         );
         findDropDownPosition.setAccessible(true);
         Object result = findDropDownPosition.invoke(this, this.anchorView, layoutParams, 0, 0, contentWidth, contentHeight, 0, true);
         aboveAnchor = (Boolean) result;
         VLogUtils.i("VFeedbackMenu", "findDropDownPosition");
         return aboveAnchor;
      } catch (Exception e) {
         VLogUtils.e("VFeedbackMenu", "findDropDownPosition error", e);
         return false;
      }
   }

   /**
    * Returns the measured width of the anchor's root view, or the screen width when there is no
    * anchor or root view; a width of 0 measured before layout is returned unchanged.
    */
   public final int getRootWidth() {
      int windowWidth = this.anchorView != null && this.anchorView.getRootView() != null
             ? this.anchorView.getRootView().getMeasuredWidth()
             : -1;
      if (windowWidth == -1) {
         windowWidth = VDeviceUtils.getScreenWidth(this.context);
      }

      return windowWidth;
   }

   /**
    * Below Android 13 popupRootView is scaled, otherwise menuLayout; updatePivot checks the result
    * for null before using it.
    */
   public final View getAnimatedView() {
      return (View) (isPreAndroid13() ? this.popupRootView : this.menuLayout);
   }

   /**
    * Plays the anchor's press or release look by borrowing the animators its touch listener stored
    * as view tags. If a tag holds no ValueAnimator, alpha is set directly: 0.3 when pressed, 1
    * when released.
    */
   public final void animateTouchFeedback(boolean pressed) {
      if (this.anchorView != null) {
         Object animator;
         if (!pressed) {
            animator = VViewUtils.getTag(
                   this.anchorView, com.torviria.core.R.id.torviria_vcore_viewtouchlistener_up_animator_rom14
            );
            if (!(animator instanceof ValueAnimator)) {
               this.anchorView.setAlpha(1.0F);
               return;
            }

            // Any listener from an earlier call is removed first, so the same animator does not
            // gather copies.
            this.upAnimator = (ValueAnimator) animator;
            if (this.upListener != null) {
               this.upAnimator.removeListener(this.upListener);
            }

            // If release begins while the up animator is still running, alpha jumps to 1 first.
            if (this.upAnimator.isRunning()) {
               this.anchorView.setAlpha(1.0F);
            }

            this.upListener = new MenuAnimatorListener(this, 0);
            this.upAnimator.addListener(this.upListener);
            // The up-duration tag is cleared before the up animator starts with a fixed 250ms; the
            // press path writes 0 to the same tag.
            VViewUtils.setTag(
                   this.anchorView,
                   com.torviria.core.R.id.torviria_vcore_viewtouchlistener_up_animator_duration_time_rom14,
                   null
            );
            // The press listener is dropped so it cannot act after release.
            if (this.downAnimator != null && this.downListener != null) {
               this.downAnimator.removeListener(this.downListener);
               this.downListener = null;
               this.downAnimator = null;
            }

            if (!this.upAnimator.isRunning()) {
               this.upAnimator.setDuration(250L);
               this.upAnimator.start();
            }
         } else {
            animator = VViewUtils.getTag(
                   this.anchorView, com.torviria.core.R.id.torviria_vcore_viewtouchlistener_down_animator_rom14
            );
            if (!(animator instanceof ValueAnimator)) {
               this.anchorView.setAlpha(0.3F);
               return;
            }

            this.downAnimator = (ValueAnimator) animator;
            if (this.downListener != null) {
               this.downAnimator.removeListener(this.downListener);
            }

            this.downListener = new MenuAnimatorListener(this, 1);
            this.downAnimator.addListener(this.downListener);
            // Dims to 0.3 at once unless the down animator is mid-run; an animator that has not
            // started and sits at fraction 0 also gets the direct dim.
            if (!this.downAnimator.isRunning()) {
               this.anchorView.setAlpha(0.3F);
            }

            if (!this.downAnimator.isStarted() && this.downAnimator.getAnimatedFraction() == 0.0F) {
               this.anchorView.setAlpha(0.3F);
            }

            VViewUtils.setTag(
                   this.anchorView,
                   com.torviria.core.R.id.torviria_vcore_viewtouchlistener_up_animator_duration_time_rom14,
                   0
            );
         }
      }
   }

   /**
    * Keeps the anchor and, when a touch point is already set, stores it as fractions of the
    * anchor's measured size for measureAndShow to rescale, so fingerX and fingerY have to be set
    * before this call. A zero measured size gives an infinite or NaN float ratio rather than an
    * exception.
    */
   public final void setAnchorView(View anchorView) {
      this.anchorView = anchorView;
      if (this.fingerX != -1.0F && this.fingerY != -1.0F) {
         this.anchorXRatio = this.fingerX / this.anchorView.getMeasuredWidth();
         this.anchorYRatio = this.fingerY / this.anchorView.getMeasuredHeight();
      }
   }

   /**
    * Sets the requested and the current gravity together, swapping the start and end bits in RTL.
    * Example: 8388659, which holds all bits of 8388611, becomes 8388661.
    */
   public final void setMenuGravity(int menuGravity) {
      this.defaultGravity = menuGravity;
      this.gravity = menuGravity;
      int gravity = this.gravity;
      if (isRtl(this.context)) {
         if ((gravity & 8388611) == 8388611) {
            this.gravity = (gravity & -8388612) | 8388613;
            this.defaultGravity = (gravity & -8388612) | 8388613;
         } else if ((gravity & 8388613) == 8388613) {
            this.gravity = (gravity & -8388614) | 8388611;
            this.defaultGravity = (gravity & -8388614) | 8388611;
         }
      }
   }

   /**
    * Puts the scale pivot of the animated view at the arrow for the current gravity and
    * orientation, then adds arrowOffset to x. It reads the window size, so setWidth and setHeight
    * must come first. Example: gravity 48, width 400 and arrowOffset -50 give a pivot of (150,
    * height).
    */
   public final void updatePivot() {
      PointF pivot = new PointF(0.0F, 0.0F);
      int width = this.getWidth();
      int height = this.getHeight();
      int gravity = this.gravity;
      int arrowHeight = this.arrowHeight;
      int arrowWidth = this.arrowWidth;
      int edgeSpace = this.edgeSpace;
      switch (gravity) {
         case 8388611:
            pivot.x = width;
            pivot.y = (float) height / 2.0F;
            break;
         case 8388613:
            pivot.x = 0.0F;
            pivot.y = (float) height / 2.0F;
            break;
         case 8388659:
            if (this.popupOrientation == 1) {
               pivot.x = width;
               pivot.y = (float) arrowWidth / 2.0F + edgeSpace;
            } else {
               pivot.x = (float) arrowWidth / 2.0F + edgeSpace;
               pivot.y = height;
               // Below Android 13 a pivot on the bottom edge is raised by arrowHeight.
               if (Build.VERSION.SDK_INT < 33) {
                  pivot.y -= arrowHeight;
               }
            }
            break;
         case 8388661:
            if (this.popupOrientation == 1) {
               pivot.x = 0.0F;
               pivot.y = (float) arrowWidth / 2.0F + edgeSpace;
            } else {
               pivot.x = width - edgeSpace - (float) arrowWidth / 2.0F;
               pivot.y = height;
               if (Build.VERSION.SDK_INT < 33) {
                  pivot.y -= arrowHeight;
               }
            }
            break;
         case 8388691:
            if (this.popupOrientation == 1) {
               pivot.x = width;
               pivot.y = height - edgeSpace - (float) arrowWidth / 2.0F;
            } else {
               pivot.x = (float) arrowWidth / 2.0F + edgeSpace;
               pivot.y = 0.0F;
            }
            break;
         case 8388693:
            if (this.popupOrientation == 1) {
               pivot.x = 0.0F;
               pivot.y = height - edgeSpace - (float) arrowWidth / 2.0F;
            } else {
               pivot.x = width - edgeSpace - (float) arrowWidth / 2.0F;
               pivot.y = 0.0F;
            }
            break;
         case 48:
            pivot.x = (float) width / 2.0F;
            pivot.y = height;
            if (Build.VERSION.SDK_INT < 33) {
               pivot.y -= arrowHeight;
            }
            break;
         case 80:
            pivot.x = (float) width / 2.0F;
            pivot.y = 0.0F;
      }

      // arrowOffset is added for every gravity, the side ones included; a gravity with no case
      // leaves the pivot at the origin plus this shift.
      pivot.x += this.arrowOffset;
      if (this.getAnimatedView() != null) {
         this.getAnimatedView().setPivotX(pivot.x);
         this.getAnimatedView().setPivotY(pivot.y);
      }
   }

   /**
    * Forwards the orientation to menuLayout as well, which draws the arrow for it.
    */
   public final void setPopupOrientation(int orientation) {
      this.popupOrientation = orientation;
      if (this.menuLayout != null) {
         this.menuLayout.setPopupOrientation(orientation);
      }
   }

   /**
    * Sizes and shows the popup in one pass: it measures the rows, chooses orientation and gravity
    * from the room around the anchor, sets width, height and spring effect, then positions the
    * window through calculateShowPosition. It does nothing without an anchor, and the anchor must
    * already be laid out, because its location and measured size drive every step.
    */
   public final void measureAndShow() {
      if (this.anchorView != null) {
         // Every show starts scrolled to the top with the spring effect off; later steps turn it
         // on wherever content gets cut.
         this.listView.scrollTo(0, 0);
         this.listView.setScrollBarEnabled(true);
         this.springEffectEnabled = false;
         Context context = this.context;
         MultiSourceHolder.getInstance(context).param = 0;
         // Colors are applied again before measuring.
         VThemeIconUtils.setSystemColorOS4(context, this.systemColorEnabled, this);
         int maxCountRes = R.dimen.torviria_vfeedback_menu_maxshowitemcount_rom13_5;
         // Row-budget resource: the pad value on pads, replaced by the second-item value whenever
         // hasSecondItem is set.
         if (VDeviceUtils.isPad()) {
            maxCountRes = R.dimen.torviria_vfeedback_menu_maxshowitemcount_pad_rom13_5;
         }

         if (this.hasSecondItem) {
            maxCountRes = R.dimen.torviria_vfeedback_menu_maxshowitemcount_with_second_item_rom13_5;
         }

         this.maxShowItemCount = VResUtils.getDimensionNoMetrics(context, maxCountRes);
         int[] widthHeight = new int[2];
         FeedbackMenuAdapter adapter = this.adapter;
         if (adapter != null) {
            int size = adapter.items.size();
            int totalHeight = 0;
            int shownCount = 0;
            int lastViewType = 0;
            int maxItemWidth = 0;
            FrameLayout parent = null;
            View itemView = null;
            itemLoop:
            for (int position = 0; position < size; position++) {
               int itemViewType = adapter.getItemViewType(position);
               if (itemViewType != lastViewType) {
                  lastViewType = itemViewType;
                  itemView = null;
               }

               // One throwaway FrameLayout serves as the parent for every getView call.
               if (parent == null) {
                  parent = new FrameLayout(context);
               }

               itemView = adapter.getView(position, itemView, parent);
               int[] itemSize = new int[3];
               ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
               // Rows without layout params get wrap_content in both directions before they are
               // measured.
               itemView.setLayoutParams(layoutParams == null ? new ViewGroup.LayoutParams(-2, -2) : layoutParams);
               // Unspecified specs give each row its natural size; a row wider than listMaxWidth
               // is measured again with an at-most spec, so its text wraps and its height grows.
               int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
               int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
               itemView.measure(widthSpec, heightSpec);
               // The adapter's flowLayout is read after each getView, and its line count is taken
               // before any second measure.
               VFeedbackMenuFlowLayout flowLayout = adapter.flowLayout;
               int lineCount = flowLayout != null ? flowLayout.getLineCount() : 0;
               int measuredWidth = itemView.getMeasuredWidth();
               int maxWidth = this.listMaxWidth;
               if (measuredWidth > maxWidth) {
                  itemView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, Integer.MIN_VALUE), heightSpec);
               }

               itemSize[0] = itemView.getMeasuredWidth();
               int measuredHeight = itemView.getMeasuredHeight();
               itemSize[1] = measuredHeight;
               itemSize[2] = lineCount;
               int itemWidth = itemSize[0];
               if (itemWidth > maxItemWidth) {
                  maxItemWidth = itemWidth;
               }

               // Example with maxShowItemCount 5 and no flow lines: four rows are added in full;
               // on the fifth the loop adds a partial height from TextHelper.computeIndex and
               // stops.
               if (shownCount >= this.maxShowItemCount - 1.0F) {
                  // last visible row: only part of it is shown so the list can be scrolled
                  View flowView = adapter.flowLayout;
                  totalHeight = TextHelper.computeIndex(measuredHeight,
                        flowView != null && flowView.getVisibility() == 0 ? adapter.flowLayout.getMeasuredHeight() : 0,
                        2, totalHeight);
                  this.springEffectEnabled = true;
                  break;
               }

               // A visible flow layout is counted line by line. Its measured height comes off the
               // row total and each line height goes back on, each line counting toward the
               // budget. If the budget runs out part way, half of the line height less the
               // vertical spacing is added, and the labeled break leaves both loops.
               totalHeight += measuredHeight;
               shownCount++;
               VFeedbackMenuFlowLayout visibleFlow = adapter.flowLayout;
               if (visibleFlow != null && visibleFlow.getVisibility() == 0) {
                  totalHeight -= visibleFlow.getMeasuredHeight();
                  int lines = itemSize[2];
                  if (lines != 0) {
                     List<Integer> lineHeights = visibleFlow.getLineHeights();
                     for (int line = 0; line < lines; line++) {
                        if (shownCount >= this.maxShowItemCount - 1.0F) {
                           totalHeight += (lineHeights.get(line).intValue() - visibleFlow.getVerticalSpace()) / 2;
                           this.springEffectEnabled = true;
                           break itemLoop;
                        }

                        totalHeight += lineHeights.get(line).intValue();
                        shownCount++;
                     }
                  }
               }
            }

            // Minimum grid width is two topInset values plus one edgeInset for each of the spacing
            // - 1 gaps. Example: spacing 2, edgeInset 8 and topInset 16 give 40.
            int spacingWidth = (adapter.spacing - 1) * adapter.edgeInset;
            int minGridWidth = adapter.topInset * 2 + spacingWidth;
            this.savedGravity = totalHeight;
            // Width is the largest of that minimum, the widest row and listMinWidth, capped at the
            // root width less one margin on each side. Example: on a 1080 root with margin 60, a
            // 500px row stays 500 and a 1000px row is capped to 960.
            int maxWidth = Math.max(minGridWidth, Math.max(maxItemWidth, this.listMinWidth));
            int rootWidth = this.getRootWidth();
            int customMargin = this.customMargin;
            widthHeight[0] = Math.min(maxWidth, rootWidth - (customMargin == -1 ? this.anchorSafeSpace : customMargin) * 2);
            widthHeight[1] = this.savedGravity;
         }

         // Height of the usable area: the override, else the root view height, else the screen
         // height.
         int popRangeHeight = this.screenHeightOverride;
         if (popRangeHeight == 0) {
            View anchor = this.anchorView;
            if (anchor != null && anchor.getRootView() != null) {
               popRangeHeight = this.anchorView.getRootView().getMeasuredHeight();
            } else {
               popRangeHeight = -1;
            }

            if (popRangeHeight == -1) {
               popRangeHeight = VDeviceUtils.getScreenHeight(context);
            }
         }

         int popRangeWidth = this.getRootWidth();
         int margin = this.customMargin;
         if (margin == -1) {
            margin = this.anchorSafeSpace;
         }

         int statusBarHeight = VStatusBarUtils.getStatusBarHeight(context);
         int[] anchorLoc = new int[2];
         this.anchorView.getLocationInWindow(anchorLoc);
         int[] popLoc = new int[2];
         // In finger mode the touch point is rebuilt from the stored ratios, and the yOffset gap
         // is dropped.
         if (this.followFinger) {
            this.yOffset = 0;
            this.fingerX = this.anchorView.getMeasuredWidth() * this.anchorXRatio;
            this.fingerY = this.anchorView.getMeasuredHeight() * this.anchorYRatio;
         }

         int edgeSpace = this.edgeSpace;
         int bottomSafeSpace = this.bottomSafeSpace;
         int arrowHeight = this.arrowHeight;
         int popupWidth;
         int popupHeight;
         // Four-sided path: it measures the room around the anchor, or around the touch point, and
         // may change popupOrientation and gravity to fit.
         if (this.fixedAnchorPosition) {
            // Starting at MAX_VALUE lets the later Math.min calls take the other term whenever a
            // branch leaves a size unset.
            int[] popupSize = new int[]{Integer.MAX_VALUE, Integer.MAX_VALUE};
            int barHeight = VStatusBarUtils.getStatusBarHeight(context);
            int leftSpace;
            if (this.followFinger) {
               // Rooms on each side within the popup range; the top room excludes the status bar,
               // and with followFinger the measurements start at the touch point.
               leftSpace = (int) (anchorLoc[0] - popLoc[0] + this.fingerX);
            } else {
               leftSpace = anchorLoc[0] - popLoc[0];
            }

            int rightSpace;
            if (this.followFinger) {
               rightSpace = popRangeWidth - leftSpace;
            } else {
               rightSpace = popRangeWidth - (this.anchorView.getMeasuredWidth() + (anchorLoc[0] - popLoc[0]));
            }

            int topSpace;
            if (this.followFinger) {
               topSpace = (int) (anchorLoc[1] - popLoc[1] - barHeight + this.fingerY);
            } else {
               topSpace = anchorLoc[1] - popLoc[1] - barHeight;
            }

            int bottomSpace;
            if (this.followFinger) {
               bottomSpace = popRangeHeight - barHeight - topSpace;
            } else {
               bottomSpace = popRangeHeight - (this.anchorView.getMeasuredHeight() + (anchorLoc[1] - popLoc[1]));
            }

            int sideMargin = this.customMargin == -1 ? this.anchorSafeSpace : this.customMargin;
            StringBuilder builder = new StringBuilder();
            builder.append("leftSpace=");
            builder.append(leftSpace);
            builder.append(",rightSpace=");
            builder.append(rightSpace);
            builder.append(",topSpace=");
            builder.append(topSpace);
            builder.append(",bottomSpace=");
            builder.append(bottomSpace);
            builder.append(",widthHeight[0]=");
            builder.append(widthHeight[0]);
            builder.append(",widthHeight[1]=");
            builder.append(widthHeight[1]);
            builder.append(",anchorViewLoC[1]=");
            builder.append(anchorLoc[1]);
            builder.append(",popViewLoc[1]=");
            builder.append(popLoc[1]);
            builder.append(",mFingerY=");
            builder.append(this.fingerY);
            builder.append(",popRangeWidth");
            builder.append(popRangeWidth);
            builder.append(",popRangeHeight=");
            builder.append(popRangeHeight);
            builder.append(",mBottomSafeSpace=");
            builder.append(bottomSafeSpace);
            builder.append(",arrowHeight=");
            builder.append(arrowHeight);
            builder.append(",statusBarHeight=");
            builder.append(VStatusBarUtils.getStatusBarHeight(context));
            builder.append(",mTopAvoidHeight=");
            builder.append(0);
            builder.append(",mBottomAvoidHeight=");
            builder.append(0);
            VLogUtils.d("VFeedbackMenu", builder.toString());
            if (!this.followFinger) {
               // Side orientation falls back to vertical when neither side can hold the list plus
               // the arrow. It also falls back when the anchor's middle is too close to the edge
               // on the smaller vertical side to fit edgeSpace plus the safe space.
               if (this.popupOrientation == 1) {
                  int sideNeeded = widthHeight[0] + arrowHeight;
                  if (leftSpace - sideMargin < sideNeeded && rightSpace - sideMargin < sideNeeded) {
                     this.popupOrientation = 0;
                  } else if (topSpace > bottomSpace) {
                     if (this.anchorView.getMeasuredHeight() / 2 + bottomSpace < edgeSpace + bottomSafeSpace) {
                        this.popupOrientation = 0;
                     }
                  } else if (this.anchorView.getMeasuredHeight() / 2 + topSpace < edgeSpace + bottomSafeSpace) {
                     this.popupOrientation = 0;
                  }

                  this.setPopupOrientation(this.popupOrientation);
               }
            } else {
               // With a touch point, side orientation is used only when the list fits neither
               // above nor below and at least one side has more room than the list width plus the
               // arrow.
               int neededHeight = widthHeight[1];
               if (topSpace - bottomSafeSpace < neededHeight && neededHeight > bottomSpace - bottomSafeSpace) {
                  int sideNeeded = widthHeight[0] + arrowHeight;
                  if (leftSpace - sideMargin <= sideNeeded && rightSpace - sideMargin <= sideNeeded) {
                     this.popupOrientation = 0;
                  } else {
                     this.popupOrientation = 1;
                  }
               } else {
                  this.popupOrientation = 0;
               }

               this.setPopupOrientation(this.popupOrientation);
            }

            // The popup goes above or below, wherever there is more room, and the arrow padding
            // goes on the list edge facing the anchor. 48 or 80 center it when half of it fits on
            // both sides. Otherwise a corner gravity lets it extend toward the wider side.
            if (this.popupOrientation == 0) {
               boolean centered;
               if (this.followFinger) {
                  int halfWidth = widthHeight[0] / 2;
                  centered = leftSpace - sideMargin > halfWidth && halfWidth < rightSpace - sideMargin;
               } else {
                  centered = this.anchorView.getMeasuredWidth() / 2 + leftSpace - sideMargin > widthHeight[0] / 2
                        && this.anchorView.getMeasuredWidth() / 2 + rightSpace - sideMargin > widthHeight[0] / 2;
               }

               if (topSpace > bottomSpace) {
                  VViewUtils.setPaddingTopBottom(this.listView, 0, arrowHeight);
                  if (!centered) {
                     if (leftSpace > rightSpace) {
                        this.gravity = 8388661;
                     } else {
                        this.gravity = 8388659;
                     }
                  } else {
                     this.gravity = 48;
                  }

                  popupSize[0] = widthHeight[0];
                  // Height is the smaller of the chosen room less the safe space and yOffset, and
                  // the list plus the arrow.
                  popupSize[1] = Math.min(topSpace - bottomSafeSpace - this.yOffset, widthHeight[1] + arrowHeight);
               } else {
                  VViewUtils.setPaddingTopBottom(this.listView, arrowHeight, 0);
                  if (!centered) {
                     if (leftSpace > rightSpace) {
                        this.gravity = 8388693;
                     } else {
                        this.gravity = 8388691;
                     }
                  } else {
                     this.gravity = 80;
                  }

                  popupSize[0] = widthHeight[0];
                  popupSize[1] = Math.min(bottomSpace - bottomSafeSpace - this.yOffset, widthHeight[1] + arrowHeight);
               }
            } else {
               // centered means half the list fits both above and below the touch point, or that
               // the part sticking out past the anchor fits both ways.
               boolean centered;
               if (this.followFinger) {
                  int halfHeight = widthHeight[1] / 2;
                  centered = topSpace - bottomSafeSpace > halfHeight && bottomSpace - bottomSafeSpace > halfHeight;
               } else {
                  centered = (widthHeight[1] - this.anchorView.getMeasuredHeight()) / 2 < topSpace - bottomSafeSpace
                        && (widthHeight[1] - this.anchorView.getMeasuredHeight()) / 2 < bottomSpace - bottomSafeSpace;
               }

               int arrowWidth = this.arrowWidth;
               // With more room on the left, the popup goes left of the anchor and arrowHeight is
               // passed to the scroll controller as the right padding. Otherwise it goes right,
               // with arrow padding on the list's left.
               if (leftSpace > rightSpace) {
                  VFastListView listView = this.listView;
                  int paddingLeft = listView.getPaddingLeft();
                  int paddingTop = this.listView.getPaddingTop();
                  int paddingBottom = this.listView.getPaddingBottom();
                  FastScrollController scrollController = listView.scrollBarController;
                  if (scrollController != null) {
                     scrollController.updatePadding(paddingLeft, paddingTop, arrowHeight, paddingBottom);
                  }

                  if (!centered) {
                     if (topSpace > bottomSpace) {
                        if (!this.followFinger) {
                           // Without a finger, an off-center popup's height is capped at the room
                           // between the anchor's middle and the safe space, plus edgeSpace and
                           // half an arrow.
                           int anchorHalf = this.anchorView.getMeasuredHeight() / 2 + (topSpace - bottomSafeSpace);
                           popupSize[1] = arrowWidth / 2 + anchorHalf + edgeSpace;
                        }

                        this.gravity = 8388691;
                     } else {
                        if (!this.followFinger) {
                           int anchorHalf = this.anchorView.getMeasuredHeight() / 2 + (bottomSpace - bottomSafeSpace);
                           popupSize[1] = arrowWidth / 2 + anchorHalf + edgeSpace;
                        }

                        this.gravity = 8388659;
                     }
                  } else {
                     this.gravity = 8388611;
                  }

                  // Width is the smaller of the side room less margin and yOffset, and the list
                  // plus the arrow; height never exceeds the list.
                  popupSize[0] = Math.min(leftSpace - sideMargin - this.yOffset, widthHeight[0] + arrowHeight);
                  popupSize[1] = Math.min(popupSize[1], widthHeight[1]);
               } else {
                  VViewUtils.setPaddingLeftRight(this.listView, arrowHeight, 0);
                  if (!centered) {
                     if (topSpace > bottomSpace) {
                        if (!this.followFinger) {
                           int anchorHalf = this.anchorView.getMeasuredHeight() / 2 + (topSpace - bottomSafeSpace);
                           popupSize[1] = arrowWidth / 2 + anchorHalf + edgeSpace;
                        }

                        this.gravity = 8388693;
                     } else {
                        if (!this.followFinger) {
                           int anchorHalf = this.anchorView.getMeasuredHeight() / 2 + (bottomSpace - bottomSafeSpace);
                           popupSize[1] = arrowWidth / 2 + anchorHalf + edgeSpace;
                        }

                        this.gravity = 8388661;
                     }
                  } else {
                     this.gravity = 8388613;
                  }

                  popupSize[0] = Math.min(rightSpace - sideMargin - this.yOffset, widthHeight[0] + arrowHeight);
                  popupSize[1] = Math.min(popupSize[1], widthHeight[1]);
               }
            }

            // A popup shorter than its list needs scrolling, so the spring effect is turned on.
            if (popupSize[1] < widthHeight[1]) {
               this.springEffectEnabled = true;
            }

            this.menuLayout.setArrowGravity(this.gravity);
            popupWidth = popupSize[0];
            popupHeight = popupSize[1];
         } else if (this.popupOrientation == 0
               && ((this.defaultGravity & 80) == 80 || (this.defaultGravity & 48) == 48)) {
            // Vertical placement. availableHeight is the room below the anchor less yOffset, the
            // safe space, the arrow, and the navigation bar or taskbar height. spaceAbove is the
            // room above less the same and the status bar.
            int availableHeight = popRangeHeight - (anchorLoc[1] - popLoc[1]) - this.anchorView.getMeasuredHeight()
                  - this.yOffset - bottomSafeSpace - arrowHeight
                  - (!VNavigationBarUtils.getLauncherTaskBarShow(context)
                        ? VNavigationBarUtils.getNavigationBarHeightV2(context)
                        : VNavigationBarUtils.getLauncherTaskbarHeight(context));
            int anchorTop = anchorLoc[1] - popLoc[1];
            int yOffset = this.yOffset;
            int spaceAbove = anchorTop - arrowHeight - yOffset - bottomSafeSpace - statusBarHeight;
            // With a touch point both rooms are measured from the touch y, and the status and
            // navigation bars are not subtracted.
            if (this.followFinger) {
               float fingerTop = this.fingerY + anchorTop;
               float arrowHeightF = arrowHeight;
               float yOffsetF = yOffset;
               float safeSpaceF = bottomSafeSpace;
               float avoidHeight = 0;
               spaceAbove = (int) (fingerTop - arrowHeightF - yOffsetF - safeSpaceF - avoidHeight);
               availableHeight = (int) (popRangeHeight - fingerTop - yOffsetF - safeSpaceF - arrowHeightF - avoidHeight);
            }

            int orientation = context.getResources().getConfiguration().orientation;
            int defaultGravity = this.defaultGravity;
            // Requested below: overseas builds also remove the bottom system-bar inset in portrait
            // or when no navigation bar shows. The popup stays below if it fits there. It flips to
            // above, clearing the bits of 80 and setting 48, when only above fits or above is
            // larger. Example: needed 600, below 400, above 700 flips to above with 700.
            if ((defaultGravity & 80) == 80) {
               if (VReflectionUtils.isOverSeas()) {
                  int systemBarBottom = Build.VERSION.SDK_INT >= 30 && this.anchorView.getRootWindowInsets() != null
                        ? this.anchorView.getRootWindowInsets().getInsets(WindowInsets.Type.systemBars()).bottom
                        : 0;
                  if (orientation == 1 || !VNavigationBarUtils.isNavigationBarShowV2(context)) {
                     availableHeight -= systemBarBottom;
                  }
               }

               int neededHeight = widthHeight[1];
               if (neededHeight > spaceAbove && neededHeight > availableHeight) {
                  if (spaceAbove <= availableHeight) {
                     this.gravity = this.defaultGravity;
                  } else {
                     this.gravity = this.gravity & -81 | 48;
                     availableHeight = spaceAbove;
                  }
               } else if (availableHeight >= neededHeight) {
                  this.gravity = this.defaultGravity;
               } else {
                  this.gravity = this.gravity & -81 | 48;
                  availableHeight = spaceAbove;
               }
            } else {
               // Requested above: the popup stays above with that room when it fits, and switches
               // to 80 with the room below when only below fits.
               int neededHeight = widthHeight[1];
               if (neededHeight > spaceAbove && neededHeight > availableHeight) {
                  if (spaceAbove <= availableHeight) {
                     this.gravity = defaultGravity;
                  } else {
                     this.gravity = this.gravity & -81 | 48;
                     availableHeight = spaceAbove;
                  }
               } else if (spaceAbove < neededHeight) {
                  this.gravity = this.gravity & -49 | 80;
               } else {
                  this.gravity = defaultGravity;
                  availableHeight = spaceAbove;
               }
            }

            // Arrow padding goes on the list edge that faces the anchor.
            if ((this.gravity & 80) == 80) {
               VViewUtils.setPaddingTopBottom(this.listView, arrowHeight, 0);
            } else {
               VViewUtils.setPaddingTopBottom(this.listView, 0, arrowHeight);
            }

            this.menuLayout.setArrowGravity(this.gravity);
            int neededHeight = widthHeight[1];
            if (neededHeight > availableHeight) {
               this.springEffectEnabled = true;
            }

            // The list height is clipped to the room; the arrow is added on top.
            int listHeight = Math.min(neededHeight, availableHeight);
            int rotation;
            // Rotation 1 or 3 means landscape, where the navigation bar height also comes off the
            // width.
            if (Build.VERSION.SDK_INT >= 30) {
               rotation = context.getDisplay().getRotation();
            } else {
               rotation = 0;
            }

            int maxPopupWidth = popRangeWidth - margin * 2 - (rotation != 1 && rotation != 3 ? 0
                  : VNavigationBarUtils.getNavigationBarHeightV2(context));
            popupWidth = Math.min(widthHeight[0], maxPopupWidth);
            popupHeight = listHeight + arrowHeight;
         } else {
            // Side placement: the arrow padding goes on the list edge facing the anchor, on the
            // left for end gravities and, through the scroll controller, on the right otherwise.
            if ((this.defaultGravity & 8388613) == 8388613) {
               VViewUtils.setPaddingLeftRight(this.listView, arrowHeight, 0);
            } else {
               VFastListView listView = this.listView;
               int paddingLeft = listView.getPaddingLeft();
               int paddingTop = this.listView.getPaddingTop();
               int paddingBottom = this.listView.getPaddingBottom();
               FastScrollController scrollController = listView.scrollBarController;
               if (scrollController != null) {
                  scrollController.updatePadding(paddingLeft, paddingTop, arrowHeight, paddingBottom);
               }
            }

            int defaultGravity = this.defaultGravity;
            int availableHeight;
            // Available height follows the vertical bits: 80 lets the popup grow upward from the
            // anchor's middle, 48 lets it grow downward. With neither bit, it is centered when
            // half fits both ways, else 80 or 48 is added toward the roomier side.
            if ((defaultGravity & 80) == 80) {
               int anchorTop = anchorLoc[1] - popLoc[1];
               int spaceAbove = this.anchorView.getMeasuredHeight() / 2 + anchorTop - bottomSafeSpace - statusBarHeight;
               availableHeight = spaceAbove + edgeSpace;
            } else if ((defaultGravity & 48) != 48) {
               int anchorTop = anchorLoc[1] - popLoc[1];
               int spaceAbove = this.anchorView.getMeasuredHeight() / 2 + anchorTop - statusBarHeight - bottomSafeSpace;
               int spaceBelow = popRangeHeight - (anchorLoc[1] - popLoc[1]) - this.anchorView.getMeasuredHeight() / 2 - bottomSafeSpace;
               int halfHeight = widthHeight[1] / 2;
               if (halfHeight <= spaceAbove && spaceBelow >= halfHeight) {
                  availableHeight = popRangeHeight - bottomSafeSpace * 2 - statusBarHeight;
                  this.gravity = this.defaultGravity;
               } else if (spaceAbove > spaceBelow) {
                  int anchorTopAgain = anchorLoc[1] - popLoc[1];
                  availableHeight = this.anchorView.getMeasuredHeight() / 2 + anchorTopAgain - statusBarHeight + edgeSpace - bottomSafeSpace;
                  this.gravity |= 80;
               } else {
                  availableHeight = popRangeHeight - (anchorLoc[1] - popLoc[1]) - this.anchorView.getMeasuredHeight() / 2 + edgeSpace - bottomSafeSpace;
                  this.gravity |= 48;
               }
            } else {
               int spaceBelow = popRangeHeight - (anchorLoc[1] - popLoc[1]) - this.anchorView.getMeasuredHeight() / 2 - bottomSafeSpace;
               availableHeight = spaceBelow + edgeSpace;
            }

            // Width is capped by the room on the chosen side, less yOffset, margin and arrow; with
            // no side bit there is no cap.
            int maxSideWidth = Integer.MAX_VALUE;
            int gravity = this.gravity;
            if ((gravity & 8388613) == 8388613) {
               maxSideWidth = popRangeWidth - (anchorLoc[0] - popLoc[0]) - this.anchorView.getMeasuredWidth() - this.yOffset - margin - arrowHeight;
            } else if ((gravity & 8388611) == 8388611) {
               maxSideWidth = anchorLoc[0] - popLoc[0] - this.yOffset - margin - arrowHeight;
            }

            this.menuLayout.setArrowGravity(this.gravity);
            if (widthHeight[1] > availableHeight) {
               this.springEffectEnabled = true;
            }

            int listWidth = Math.min(widthHeight[0], maxSideWidth);
            popupHeight = Math.min(widthHeight[1], availableHeight);
            popupWidth = listWidth + arrowHeight;
         }

         // When the popup ends up narrower than listMinWidth, the adapter's row width limit drops
         // to the window width, less the arrow in side orientation.
         if (adapter != null && popupWidth < this.listMinWidth) {
            int itemMaxWidth = this.popupOrientation == 1 ? popupWidth - arrowHeight : popupWidth;
            adapter.maxWidth = Math.min(adapter.maxWidth, itemMaxWidth);
         }

         // The list's setSpringEffect is reached by reflection, with the flag gathered above.
         VReflectionUtils.invokeMethod(this.listView, "setSpringEffect", new Class[]{boolean.class},
               new Object[]{Boolean.valueOf(this.springEffectEnabled)});
         // Size is set first, because calculateShowPosition and showAsDropDown both read it.
         this.setWidth(popupWidth);
         this.setHeight(popupHeight);
         Point point = this.calculateShowPosition(popupWidth, popupHeight);
         this.showAsDropDown(this.anchorView, point.x, point.y);
      }
   }

   @Override
   public final void setMyDynamicColor() {
      Context context = this.context;
      FeedbackMenuAdapter adapter = this.adapter;
      if (adapter != null) {
         adapter.normalTextColor = VThemeIconUtils
                   .getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
         int primaryColor = VThemeIconUtils
                   .getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
         VGlobalThemeUtils.isApplyGlobalTheme(context);
         int dividerColor = VResUtils.getColor(context,
                R.color.torviria_vfeedback_menu_linearlayout_divider_color_rom15_0);
         adapter.dividerTint = ColorStateList.valueOf(dividerColor);
      }

      if (this.menuLayout != null) {
         int bgColor = VThemeIconUtils
                .getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99);
         this.menuLayout.setBackgroundColor(bgColor);
      }
   }

   @Override
   public final void setMyDynamicColorNightMode() {
      Context context = this.context;
      FeedbackMenuAdapter adapter = this.adapter;
      if (adapter != null) {
         adapter.normalTextColor = VThemeIconUtils
                   .getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
         VGlobalThemeUtils.isApplyGlobalTheme(context);
         int dividerColor = VResUtils.getColor(context,
                R.color.torviria_vfeedback_menu_linearlayout_divider_color_rom15_0);
         adapter.dividerTint = ColorStateList.valueOf(dividerColor);
         int primaryColor = VThemeIconUtils
                   .getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
      }

      if (this.menuLayout != null) {
         int bgColor = VResUtils
                .getColor(context, R.color.torviria_vfeedback_menu_background_rom15_0);
         this.menuLayout.setBackgroundColor(bgColor);
      }
   }

   @Override
   public final void setSystemColorByDayModeRom14(int[] systemColors) {
      if (this.menuLayout != null) {
         int bgColor = VResUtils
                .getColor(this.context, R.color.torviria_vfeedback_menu_background_rom15_0);
         this.menuLayout.setBackgroundColor(bgColor);
      }

      FeedbackMenuAdapter adapter = this.adapter;
      if (adapter != null) {
         VGlobalThemeUtils.isApplyGlobalTheme(this.context);
         Context context = this.context;
         int dividerColor = VResUtils.getColor(context,
                R.color.torviria_vfeedback_menu_linearlayout_divider_color_rom15_0);
         adapter.dividerTint = ColorStateList.valueOf(dividerColor);
         int systemColor = systemColors[2];
      }
   }

   @Override
   public final void setSystemColorNightModeRom14(int[] systemColors) {
      if (this.menuLayout != null) {
         int bgColor = VResUtils
                   .getColor(this.context, R.color.torviria_vfeedback_menu_background_rom15_0);
         this.menuLayout.setBackgroundColor(bgColor);
      }

      FeedbackMenuAdapter adapter = this.adapter;
      if (adapter != null) {
         VGlobalThemeUtils.isApplyGlobalTheme(this.context);
         Context context = this.context;
         int dividerColor = VResUtils.getColor(context,
                R.color.torviria_vfeedback_menu_linearlayout_divider_color_rom15_0);
         adapter.dividerTint = ColorStateList.valueOf(dividerColor);
         int systemColor = systemColors[1];
      }
   }

   @Override
   public final void setSystemColorRom13AndLess(float alphaMultiplier) {
      this.setViewDefaultColor();
   }

   @Override
   public final void setViewDefaultColor() {
      Context context = this.context;
      FeedbackMenuAdapter adapter = this.adapter;
      if (adapter != null) {
         VGlobalThemeUtils.isApplyGlobalTheme(context);
         Context context2 = this.context;
         int dividerColor = VResUtils.getColor(context2,
                R.color.torviria_vfeedback_menu_linearlayout_divider_color_rom15_0);
         adapter.dividerTint = ColorStateList.valueOf(dividerColor);
         int themeMainColor = VThemeIconUtils.getThemeMainColor(context);
      }

      if (this.menuLayout != null) {
         int bgColor = VResUtils
                .getColor(context, R.color.torviria_vfeedback_menu_background_rom15_0);
         this.menuLayout.setBackgroundColor(bgColor);
      }
   }

   @Override
   public final void showAsDropDown(View anchor, int xOffset, int yOffset, int gravity) {
      if (!this.isShowing() && !this.preventShow) {
         if (isPreAndroid13()) {
            // shadow drawable sized like the popup window
            RectF rect = new RectF(
               0f,
               0f,
               this.getWidth(),
               this.getHeight()
            );

            Context context = this.context;

            this.setBackgroundDrawable(
               new RoundRectColorDrawable(
                  context.getResources().getColor(R.color.torviria_vfeedback_menu_background_shadow_color_rom15_0),
                  rect
               )
            );

            this.setElevation(
               VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vfeedback_menu_elevation_rom13_5)
            );
         }

         this.contentView.getViewTreeObserver().addOnWindowAttachListener(
               this.attachListener = new MenuAttachListener(this)
         );
         super.showAsDropDown(anchor, xOffset, yOffset, gravity);
      }
   }

   /**
    * Used by dismissImmediately to reach PopupWindow's own dismiss.
    */
   private void callSuperDismiss() {
      super.dismiss();
   }
}
