/*
 * Builds an arrow-pointing tip bubble on top of PopupWindow, in a text-only form (tipType 0) and a
 * closeable form (tipType 1). A show method inflates the content, fills viewHolder and sets
 * tipType, and attachContent then puts that content into the container. showPointToAdaptive
 * measures the room around the anchor, sets the arrow offset, the content width and the window
 * width, and passes its offsets to showPointTo, which clamps the scroll height and calls
 * showAsDropDown. The showPending and dismissing flags stop a show and a dismiss from overlapping.
 * When layoutDirection is RTL, arrow sides and x offsets are mirrored unless noRtlAdjust,
 * customOffsetEnabled or overseas mode turns this off.
 */
package app.tips;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Size;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.x_2;

import app.display.util.MiscUtils;
import app.dispatch4.MessageDispatcher;
import app.privacy.AnimatorDispatcher;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStatusBarUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.scrollbar.VFastScrollView;
import com.torviria.widget.tipspopupwindow.R;
import com.torviria.widget.tipspopupwindow.VTipsContainer;
import com.torviria.widget.tipspopupwindow.VTipsLayout;
import wallpaper2.MiscHelpers;

public abstract class LorvoVioWindowBase extends PopupWindow {
    public final ContextThemeWrapper themedContext;
    /**
     * Runs on the main looper; dismiss removes any queued messages with what 0 before it starts
     * closing.
     */
    public final MessageDispatcher handler;
    /**
     * showPointTo registers this on every anchor it is given, so the popup closes without
     * animation once that anchor leaves its window.
     */
    public final View.OnAttachStateChangeListener attachStateListener;
    /**
     * Cap used by limitContentWidth; it stays Integer.MAX_VALUE, meaning no cap, until a show
     * method copies a set maxWidthOverride into it.
     */
    public int maxWidthLimit = Integer.MAX_VALUE;
    /**
     * 184dp in pixels; showPointTo uses it to bound the room taken above and below the anchor, and
     * showPointToAdaptive uses it to cap the content height it centres on a side arrow.
     */
    public final int maxContentHeight;
    /**
     * When set before a show method, it replaces the default dismiss handler on the icon button.
     */
    public View.OnClickListener clickListener;
    public final boolean compensateStatusBar = true;  // true: use the status bar height when the top inset is 0
    /**
     * One shared instance; applyOutlineClip adds it to the target view only for tipType 1 on SDK
     * 34 and later.
     */
    public final PopupLayoutChangeListener layoutChangeListener;
    public final boolean unusedFlag = true;  // this value never changes
    /**
     * When true, mirrorX and showPointTo leave x offsets as given, even in RTL.
     */
    public boolean customOffsetEnabled = false;
    public final boolean useAnchorInWindow = true;  // true: anchor location in window, false: on screen
    public final int filletOverride = -1;
    public final boolean isLeftAligned = true;
    /**
     * 0 means fall back to screenEdgeMargin on both sides in showPointToAdaptive.
     */
    public int edgeMargin = 0;
    /**
     * Upper bound on the corner rounding level; applyOutlineClip lowers the system level to this,
     * and attachContent passes it to the container.
     */
    public int filletLevel = 2;  // 0,1,2,3
    public final int edgePaddingDp = 10;
    /**
     * Set by disableRtlAdjust; the show methods then force LTR content, and no arrow side or x
     * offset is mirrored.
     */
    public boolean noRtlAdjust = false;
    /**
     * -1 means no override; any other value becomes both maxWidthLimit and the text's max width in
     * the show methods.
     */
    public int maxWidthOverride = -1;
    public boolean noLayoutMirror = false;
    public boolean suppressedFlag = false;
    /**
     * Static, so all instances share one value and each constructor overwrites it; the corner
     * arrow gravities use it to place the arrow inside the bubble.
     */
    public static int arrowInset; // arrow padding/margin

    /**
     * 438dp in domestic style, 510dp otherwise; bounds the bubble width in every arrow case of
     * showPointToAdaptive.
     */
    public final int maxPopupWidth;  // max width for popups
    /**
     * 20dp; used as the side margin whenever edgeMargin is 0.
     */
    public final int screenEdgeMargin;   // default screen edge spacing

    public VTipsContainer container = null;
    /**
     * Must be non-null for dismiss and the show methods to act; arrow size and content size are
     * read from it.
     */
    public VTipsLayout layout = null;   // container.getVTips()
    /**
     * Target of the dismiss animation's pivot and of the outline clip.
     */
    public View animatedView;  // for animation
    /**
     * Holds the absolute gravity after setArrowGravity has resolved START and END and any RTL
     * mirroring; showPointTo and showPointToAdaptive switch on it.
     */
    public int arrowGravity = Gravity.TOP;
    public int arrowOffset;
    public RelativeLayout contentContainer = null;
    public WindowAttachListener attachListener = null;
    /**
     * True from the moment a show call is accepted until dismiss starts its animation or
     * dismissImmediately runs; while true, further show calls are ignored.
     */
    public boolean showPending = false;
    /**
     * True while the dismiss animation runs; it blocks new shows and a second dismiss.
     */
    public boolean dismissing = false;
    public boolean followSystemColor = true;
    public boolean followSystemRadius = true;
    /**
     * Null until a show method runs; layoutButtonRow, observeLayoutChanges and
     * sendAccessibilityEvent return early when it is null.
     */
    public LorvoVioViews viewHolder;
    /**
     * -1 until a show method sets 0 (text tip) or 1 (closeable tip); attachContent and
     * applyOutlineClip branch on it.
     */
    public int tipType = -1;

    public LorvoVioWindowBase(Context context) {
        ContextThemeWrapper contextThemeWrapper;
        VLogUtils.d("vtipspopupwindow_6.1.0.2", "new instance");
        // Domestic and overseas styles get different theme overlays; every later dimension and
        // color lookup goes through this themed context.
        int i10 = R.style.VLorvoVioWindow_Domestic_Rom15_0;
        if (MiscUtils.shouldUseDomesticStyle()) {
            contextThemeWrapper = new ContextThemeWrapper(context, i10);
        } else {
            contextThemeWrapper = new ContextThemeWrapper(context, R.style.VLorvoVioWindow_Overseas_Vos7_0);
        }
        this.themedContext = contextThemeWrapper;
        // Before SDK 30 the flag stays false; after that it is true only on a flip device whose
        // first listed display has id 1, and any exception while querying also gives false.
        boolean isFlipDisplay = false;
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                if (VDeviceUtils.isFlip() && dm.getDisplays(null)[0].getDisplayId() == 1) {
                    isFlipDisplay = true;
                } else {
                    isFlipDisplay = false;
                }
            } catch (Exception unused) {
                isFlipDisplay = false;
            }
        }
        // The field's own initializer runs before this constructor body, so this value is the one
        // that remains.
        flipDisplay = isFlipDisplay;
        // The container supplies the arrow layout and the content holder; the arrow layout doubles
        // as the animated view, so the dismiss animation and the outline act on it.
        this.container = new VTipsContainer(context, null);
        this.layout = this.container.getVTips();
        this.contentContainer = this.container.getVTipsContent();
        this.animatedView = this.layout;
        this.layout.updateBackground();
        // -2 is WRAP_CONTENT; showPointToAdaptive later sets a concrete width before showing.
        setHeight(-2);
        setWidth(-2);
        setOutsideTouchable(true);
        setFocusable(false);
        setContentView(this.container);
        // Style 0 turns off the window's own enter and exit animation, so only the animator
        // started in dismiss is seen.
        setAnimationStyle(0);

        // Overseas builds below Vos 5.0 inset the arrow by 15dp, all others by 28dp; at density 3
        // these become 45px and 84px.
        if (VReflectionUtils.isOverSeas() && !VRomVersionUtils.isGreaterThanVos5_0(contextThemeWrapper)) {
            arrowInset = dpToPx(contextThemeWrapper, 15);
        } else {
            arrowInset = dpToPx(contextThemeWrapper, 28);
        }
        this.maxContentHeight = dpToPx(contextThemeWrapper, 184);

        if (MiscUtils.shouldUseDomesticStyle()) {
            this.maxPopupWidth = dpToPx(contextThemeWrapper, 438);
        } else {
            this.maxPopupWidth = dpToPx(contextThemeWrapper, 510);
        }
        this.screenEdgeMargin = dpToPx(contextThemeWrapper, 20);
        dpToPx(contextThemeWrapper, 25);
        dpToPx(contextThemeWrapper, 50);
        // Mode 0 of the listener; observeLayoutChanges creates a separate mode-1 instance per
        // call.
        this.layoutChangeListener = new PopupLayoutChangeListener(this, 0);
        // The popup closes at once when its anchor leaves the window; the listener removes itself
        // first, so one detach closes it only once.
        this.attachStateListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                dismissWithoutAnimation(LorvoVioWindowBase.this);
            }

            @Override
            public void onViewAttachedToWindow(View v) {
            }
        };
        this.handler = new MessageDispatcher(this, Looper.getMainLooper(), 5);
    }

    /**
     * Goes straight to PopupWindow.dismiss, skipping the animated override; dismissing and
     * showPending are left as they are.
     */
    public static void dismissWithoutAnimation(LorvoVioWindowBase window) {
        window.superDismiss();
    }

    /**
     * Same path as dismissWithoutAnimation: closes through PopupWindow.dismiss and touches no
     * flags.
     */
    public static void finishDismiss(LorvoVioWindowBase window) {
        window.superDismiss();
    }

    /**
     * Scales by display density and adds 0.5 before truncating, so the result is rounded to the
     * nearest pixel: at density 2.75, 10dp gives 27.5 + 0.5 = 28px; at density 3, 15dp gives 45.5
     * truncated to 45px.
     */
    public static int dpToPx(Context context, float f10) {
        return (int) ((context.getResources().getDisplayMetrics().density * f10) + 0.5f);
    }

    /**
     * A null context counts as not RTL.
     */
    public static boolean isRtl(ContextThemeWrapper contextThemeWrapper) {
        if (contextThemeWrapper == null) {
            return false;
        }
        return contextThemeWrapper.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Overseas builds get a custom weight of 500; other builds use the utility's preset weight.
     */
    public static void applyTextWeight(TextView textView) {
        if (VReflectionUtils.isOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(textView, 500);
        } else {
            VTextWeightUtils.setTextWeight60(textView);
        }
    }

    /**
     * Only fires when accessibility and touch exploration are both on; the event carries the
     * message view's populated text, Toast's class name and this package's name, and is sent as a
     * notification state change.
     */
    public final void sendAccessibilityEvent() {
        LorvoVioViews tipsViewHolder = this.viewHolder;
        if (tipsViewHolder != null && tipsViewHolder.messageView != null) {
            ContextThemeWrapper contextThemeWrapper = this.themedContext;
            AccessibilityManager accessibilityManager = (AccessibilityManager) contextThemeWrapper.getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (accessibilityManager != null && accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                AccessibilityEvent accessibilityEventObtain = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
                accessibilityEventObtain.setClassName(Toast.class.getName());
                accessibilityEventObtain.setPackageName(contextThemeWrapper.getPackageName());
                this.viewHolder.messageView.dispatchPopulateAccessibilityEvent(accessibilityEventObtain);
                accessibilityManager.sendAccessibilityEvent(accessibilityEventObtain);
            }
        }
    }

    /**
     * Replaces the content holder's children with v, so calling a show method again swaps the
     * content instead of stacking it.
     */
    public final void attachContent(View v) {
        ViewGroup viewGroup = this.contentContainer;
        viewGroup.removeAllViews();
        viewGroup.addView(v, -2, -2);
        this.container.setMaxFilletLevel(this.filletLevel);
        this.container.setTipType(this.tipType);
        // Dereferences viewHolder, so a show method must have filled it first; both show methods
        // do so just before calling here.
        this.container.setViewWrap(this.viewHolder.toTextHolder());
        // Text tips use a fully transparent window background with no elevation, and hide the
        // container's subtree from accessibility.
        if (this.tipType == 0) {
            setBackgroundDrawable(new ColorDrawable(0));
            setElevation(0F);
            if (this.tipType == 0) {
                this.container.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
        } else if (this.tipType == 1) {
            // Closeable tips on SDK 34 and later get a solid tool background color; earlier
            // versions wrap the shadow color in ClearColorDrawable; both then get the themed
            // elevation.
            boolean z10 = Build.VERSION.SDK_INT >= 34;
            ContextThemeWrapper contextThemeWrapper = this.themedContext;
            if (z10) {
                setBackgroundDrawable(new ColorDrawable(contextThemeWrapper.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0)));
            } else {
                setBackgroundDrawable(new ClearColorDrawable(contextThemeWrapper.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_shadow_color_rom_14_0)));
            }
            setElevation(VResUtils.getDimensionPixelSize(contextThemeWrapper, R.dimen.torviria_vtipspopupwindow_elevation_rom14_0));
            if (VRomVersionUtils.isDomesticStyle(contextThemeWrapper) && this.tipType == 0) {
                this.container.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
        }
        // Applied last, after the tip type, so the container receives both follow flags whichever
        // branch ran.
        this.container.setFollowSystemColor(this.followSystemColor);
        this.container.setFollowSystemRadius(this.followSystemRadius);
    }

    @Override
    public final void dismiss() {
        // Runs only once per show: a second call while the animation plays, or a call when nothing
        // is shown, does nothing.
        if (isShowing() && !this.dismissing) {
            VTipsLayout vTipsLayout = this.layout;
            if (vTipsLayout != null) {
                this.dismissing = true;
                // Clears queued what-0 messages on the handler before either closing path.
                this.handler.removeMessages(0);
                // An animator duration scale of "0" means animations are off, so the window closes
                // at once and clears dismissing, as the animation's end does. A missing setting
                // (null) does not equal "0" and takes the animated path.
                if (TextUtils.equals("0", Settings.Global.getString(this.themedContext.getContentResolver(), "animator_duration_scale"))) {
                    super.dismiss();
                    this.dismissing = false;
                    return;
                }
                if (this.animatedView != null) {
                    // The pivot is set to the arrow tip so any scale or rotation applied to
                    // animatedView during the animation is centred there.
                    PointF arrowTopPoint = vTipsLayout.getArrowTopPoint();
                    this.animatedView.setPivotX(arrowTopPoint.x);
                    this.animatedView.setPivotY(arrowTopPoint.y);

                    // Animates a value from 1 to 0 over 300 ms with a cubic path interpolator; the
                    // update listener receives each value and the AnimatorDispatcher listener
                    // receives the start and end events.
                    ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(1.0F, 0.0F);
                    valueAnimatorOfFloat.setDuration(300);
                    MiscHelpers.setPathInterpolator(0.25f, 0.1f, 0.25f, 1.0f, valueAnimatorOfFloat);
                    valueAnimatorOfFloat.setRepeatCount(0);
                    valueAnimatorOfFloat.addUpdateListener(new PopupAnimatorUpdateListener(this, 1));
                    valueAnimatorOfFloat.addListener(new AnimatorDispatcher(4, this));
                    // Cleared before starting so a show attempted during the animation is still
                    // blocked, but by dismissing rather than by showPending.
                    this.showPending = false;
                    valueAnimatorOfFloat.start();
                }
            }
        }
    }

    public boolean flipDisplay = false;

    /**
     * Shifts an x offset for RTL only in domestic builds with no custom offset and no RTL opt-out;
     * with isLeftAligned it adds the window width minus i10, e.g. width 300, i10 100 and x 100
     * give 300, and otherwise it subtracts i10.
     */
    public final int mirrorX(int i10, int iNormalX) {
        if (!VReflectionUtils.isOverSeas() && !this.customOffsetEnabled && !this.noRtlAdjust && isRtl(this.themedContext)) {
            iNormalX = this.isLeftAligned
                    ? iNormalX + (getWidth() - i10)
                    : iNormalX - i10;
        }
        return iNormalX;
    }

    /**
     * Decides whether the two buttons sit side by side or stacked, by comparing their natural
     * widths with the message width; it returns early when there is no holder or no button row.
     */
    public final void layoutButtonRow() {
        if (this.viewHolder == null) {
            return;
        }
        LinearLayout linearLayout = this.viewHolder.buttonLayout;
        if (linearLayout == null) {
            return;
        }
        // Both specs are UNSPECIFIED with size 0, so each view reports its natural size with no
        // width limit.
        int iMakeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int iMakeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(0, 0);
        View view = this.viewHolder.messageView;
        if (view != null) {
            view.measure(iMakeMeasureSpec, iMakeMeasureSpec2);
        }
        View view2 = this.viewHolder.mainButton;
        if (view2 != null) {
            view2.measure(iMakeMeasureSpec, iMakeMeasureSpec2);
        }
        View view3 = this.viewHolder.secondaryButton;
        if (view3 != null) {
            view3.measure(iMakeMeasureSpec, iMakeMeasureSpec2);
        }
        // A missing button counts as width 0.
        int measuredWidth = (this.viewHolder.mainButton == null ? 0 : this.viewHolder.mainButton.getMeasuredWidth())
                + (this.viewHolder.secondaryButton == null ? 0 : this.viewHolder.secondaryButton.getMeasuredWidth());
        ContextThemeWrapper viewWithWrap = this.themedContext;
        // Stacks when the buttons plus a 10dp gap are wider than the message: message 200px,
        // buttons 120 + 90, gap 30px at density 3 gives 240 > 200, so vertical.
        if (dpToPx(viewWithWrap, 10) + measuredWidth > this.viewHolder.messageView.getMeasuredWidth()) {
            // buttons do not fit beside each other: stack them vertically
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // -1 is MATCH_PARENT; with a secondary button, the main button gets a 12dp bottom
            // margin, and a visible secondary button loses its start margin so both line up.
            VViewUtils.setWidth(linearLayout, -1);
            if (this.viewHolder.secondaryButton != null) {
                LinearLayout.LayoutParams mainParams = (LinearLayout.LayoutParams) this.viewHolder.mainButton.getLayoutParams();
                mainParams.bottomMargin = dpToPx(viewWithWrap, 12);
                if (this.viewHolder.secondaryButton.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams secondaryParams = (LinearLayout.LayoutParams) this.viewHolder.secondaryButton.getLayoutParams();
                    secondaryParams.setMarginStart(0);
                    this.viewHolder.secondaryButton.setLayoutParams(secondaryParams);
                }
                this.viewHolder.mainButton.setLayoutParams(mainParams);
            }
        } else {
            // -2 is WRAP_CONTENT; the secondary button gets the style's start margin, and the row
            // gets the same value as its bottom margin.
            VViewUtils.setWidth(linearLayout, -2);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            if (this.viewHolder.secondaryButton != null) {
                LinearLayout.LayoutParams secondaryParams = (LinearLayout.LayoutParams) this.viewHolder.secondaryButton.getLayoutParams();
                int buttonMargin = VResUtils.getDimensionPixelSize(viewWithWrap, MiscUtils.shouldUseDomesticStyle() ?
                        R.dimen.torviria_vtipspopupwindow_help_tips_button_margin_rom14_0 :
                        R.dimen.torviria_vtipspopupwindow_help_tips_button_margin_vos7_0);
                secondaryParams.setMarginStart(buttonMargin);
                VViewUtils.setMarginBottom(this.viewHolder.buttonLayout, buttonMargin);
                this.viewHolder.secondaryButton.setLayoutParams(secondaryParams);
            }
        }
    }

    /**
     * Each call adds another mode-1 listener to the message view, so repeated calls stack them; it
     * reads viewHolder.messageView without a null check.
     */
    public final void observeLayoutChanges() {
        if (this.viewHolder == null) {
            return;
        }
        this.viewHolder.messageView.addOnLayoutChangeListener(new PopupLayoutChangeListener(this, 1));
    }

    /**
     * Does nothing below SDK 34 or without an animated view; otherwise it chooses a corner radius
     * and clips animatedView to an outline built from the container.
     */
    public final void applyOutlineClip(View targetView) {
        if (this.animatedView == null) {
            return;
        }
        boolean z10 = Build.VERSION.SDK_INT >= 34;
        ContextThemeWrapper contextThemeWrapper = this.themedContext;
        if (z10) {
            if (this.tipType == 1) {
                targetView.addOnLayoutChangeListener(this.layoutChangeListener);
            }
            // Starts at 12dp and changes only when the override is set, or when the radius follows
            // the system on Vos above 6.0 or on a merged ROM version of 14.0 or above.
            int iDpToPx = dpToPx(contextThemeWrapper, 12);
            if (this.filletOverride != -1) {
                iDpToPx = this.filletOverride;
            } else {
                boolean zShouldFollowSystem = this.followSystemRadius;
                if (zShouldFollowSystem) {
                    if (VRomVersionUtils.isGreaterThanVos6_0(contextThemeWrapper) || VRomVersionUtils.getMergedRomVersion(contextThemeWrapper) >= 14.0f) {
                        if (VRomVersionUtils.isDomesticStyle15(contextThemeWrapper)) {
                            iDpToPx = VThemeIconUtils.getFilletByStyle(contextThemeWrapper, 100, zShouldFollowSystem, this.filletLevel);
                        } else {
                            // The system fillet level is lowered to filletLevel and then mapped: 0
                            // to 4dp, 2 to 17dp, 3 to 24dp, anything else to 12dp; system level 3
                            // with filletLevel 2 gives 17dp.
                            int i11 = VThemeIconUtils.getSystemFilletLevel();
                            int i12 = this.filletLevel;
                            if (i11 > i12) {
                                i11 = i12;
                            }
                            iDpToPx = (i11 == 0)
                                    ? dpToPx(contextThemeWrapper, 4)
                                    : (i11 == 2)
                                    ? dpToPx(contextThemeWrapper, 17)
                                    : (i11 == 3)
                                    ? dpToPx(contextThemeWrapper, 24)
                                    : dpToPx(contextThemeWrapper, 12);
                        }
                    }
                }
            }
            // The outline follows the container's shape with radius iDpToPx, and clipping to it
            // trims the view's drawing to that shape.
            this.animatedView.setOutlineProvider(new app.lorvovio.TipsOutlineProvider(this.container, iDpToPx));
            this.animatedView.setClipToOutline(true);
        }
    }

    /**
     * Closes at once with no animation; showPending is cleared but dismissing is not touched.
     */
    public final void dismissImmediately() {
        this.showPending = false;
        super.dismiss();
    }

    /**
     * Acts only on VFastScrollView; it turns the scrollbar on, sets the thumb color in domestic
     * style 16, and posts a runnable to run after the current layout pass.
     */
    public final void configureScrollView(ScrollView scrollView) {
        if (scrollView instanceof VFastScrollView) {
            VFastScrollView vFastScrollView = (VFastScrollView) scrollView;
            vFastScrollView.setScrollBarEnabled(true);
            if (VRomVersionUtils.isDomesticStyle16(this.themedContext)) {
                vFastScrollView.setScrollBarColor(VResUtils.getColor(this.themedContext, R.color.torviria_vtipspopupwindow_scrollbar_thumbDrawable_color_rom13_0));
            }
            if (this.viewHolder != null) {
                // With a holder, the mode-0 runnable is posted only when the message has more than
                // one line; without a holder, mode 1 is posted unconditionally.
                if (this.viewHolder.messageView.getLineCount() > 1) {
                    vFastScrollView.post(new ScrollBarShowRunnable(vFastScrollView, 0));
                    return;
                }
                return;
            }
            vFastScrollView.post(new ScrollBarShowRunnable(vFastScrollView, 1));
        }
    }

    /**
     * Traces the arrow as two straight edges from its base toward the tip point, with a rounded
     * cap drawn by arcTo between corners offset 3px from the tip; the four branches flip the same
     * shape for arrows on the top, bottom, left and right edges.
     */
    public static void drawArrowPath(LorvoVioWindowBase popup, Path path, PointF point, View view) {
        float yaw = popup.getArrowHeightPx();
        float f16 = popup.getArrowWidthPx() / 2.0f;
        // angle is half the arrow's apex angle, atan of half width over height: width 30 and
        // height 15 give atan(1) = 45 degrees.
        double angle = Math.toDegrees(Math.atan(f16 / yaw));
        double radians = Math.toRadians(angle);

        double sinAngle = Math.sin(radians);
        double cosAngle = Math.cos(radians);
        // f26 is the cap circle's radius, 3 / sin(angle), so the arc's end points lie exactly 3px
        // to each side of the tip's axis; radius is where the cap's outer point ends up, 3 - f26(1
        // - cos). At 45 degrees f26 is about 4.243 and radius about 1.757.
        double f26 = 3.0f / sinAngle;
        double radius = 3.0f - (f26 - (f26 * cosAngle));

        int gravity = popup.arrowGravity;
        // The masks match the TOP, BOTTOM, LEFT and RIGHT bits in that order, so a combined value
        // such as TOP|LEFT takes the top branch, and START values take the left branch.
        if ((gravity & 0x30) == 48) {
            path.moveTo(point.x - popup.getArrowWidthPx() / 2.0f, popup.getArrowHeightPx());
            path.lineTo(point.x - 3.0f, point.y + 3.0f);

            double xCenter = point.x;
            // The oval spans f26 on each side of the tip x, starting at y = radius; the sweep is
            // centred on 270 degrees, pointing up, and its end points come out at (x - 3, 3) and
            // (x + 3, 3), matching the line corners when point.y is 0.
            path.arcTo((float) (xCenter - f26), (float) radius, (float) (xCenter + f26), (float) (radius + (f26 * 2.0d)), (float) (270.0d - angle), (float) (2.0f * angle), false);

            path.lineTo(point.x + 3.0f, point.y + 3.0f);
            path.lineTo(point.x + (popup.getArrowWidthPx() / 2.0f), popup.getArrowHeightPx());
        } else if ((gravity & 0x50) == 80) {
            // Mirror of the top case: the base is arrow height above the tip, and the arc is
            // centred on 90 degrees, pointing down, with end points at point.y - 3.
            path.moveTo(point.x - (popup.getArrowWidthPx() / 2.0f), point.y - popup.getArrowHeightPx());
            path.lineTo(point.x - 3.0f, point.y - 3.0f);

            double f32 = point.y - radius;
            double xCenter = point.x;
            path.arcTo((float) (xCenter - f26), (float) (f32 - (f26 * 2.0d)), (float) (xCenter + f26), (float) f32, (float) (90.0d - angle), (float) (2.0f * angle), false);

            path.lineTo(point.x + 3.0f, point.y - 3.0f);
            path.lineTo(point.x + (popup.getArrowWidthPx() / 2.0f), point.y - popup.getArrowHeightPx());
        } else if (((gravity) & 3) == 3) {
            // Base sits 3px right of the arrow height; the arc's circle lies to the right of the
            // tip, its sweep is centred on 180 degrees, and its end points land at point.x + 6,
            // the x of both line corners.
            path.moveTo(popup.getArrowHeightPx() + 3, point.y - (popup.getArrowWidthPx() / 2.0f));
            float f34 = point.x;
            path.lineTo(f34 + 3.0f + 3.0f, point.y - 3.0f);
            double f36 = f34 + 3.0f + radius;
            double f37 = point.y;
            path.arcTo((float) f36, (float) (f37 - f26), (float) (f36 + (f26 * 2.0d)), (float) (f26 + f37), (float) (180.0d - angle), (float) (2.0f * angle), false);
            path.lineTo(point.x + 3.0f + 3.0f, point.y + 3.0f);
            path.lineTo(popup.getArrowHeightPx() + 3, point.y + (popup.getArrowWidthPx() / 2.0f));
        } else if ((gravity & 5) == 5) {
            // Right edge mirror: measured from the view's width, with the arc centred on 0 degrees
            // and its end points at point.x - 6.
            path.moveTo(view.getWidth() - popup.getArrowHeightPx() - 3, point.y - (popup.getArrowWidthPx() / 2.0f));
            path.lineTo(point.x - 3.0f - 3.0f, point.y - 3.0f);
            float f20 = point.x;
            double f21 = f20 - 3.0f;
            double f22 = f21 - radius;
            double f23 = point.y;
            path.arcTo((float) (f22 - (f26 * 2.0d)), (float) (f23 - f26), (float) f22, (float) (f26 + f23), (float) (-angle), (float) (2.0f * angle), false);
            path.lineTo(point.x - 3.0f - 3.0f, point.y + 3.0f);
            path.lineTo(view.getWidth() - popup.getArrowHeightPx() - 3, point.y + (popup.getArrowWidthPx() / 2.0f));
        }
    }

    /**
     * Returns 0 when the arrow layout is missing.
     */
    public final int getArrowHeightPx() {
        VTipsLayout vTipsLayout = this.layout;
        if (vTipsLayout != null) {
            return vTipsLayout.getArrowHeight();
        }
        return 0;
    }

    /**
     * Returns 0 when the arrow layout is missing.
     */
    public final int getArrowWidthPx() {
        VTipsLayout vTipsLayout = this.layout;
        if (vTipsLayout != null) {
            return vTipsLayout.getArrowWidth();
        }
        return 0;
    }

    /**
     * Returns a new Size holding the layout's content width and height, or null when the layout is
     * missing.
     */
    public final Size getContentSize() {
        VTipsLayout vTipsLayout = this.layout;
        if (vTipsLayout != null) {
            Size contentSize = vTipsLayout.getContentSize();
            return new Size(contentSize.getWidth(), contentSize.getHeight());
        }
        return null;
    }

    //判断从右至左及是否禁用了镜像
    public final boolean isRtlAndNotSuppressed(ContextThemeWrapper contextThemeWrapper) {
        // True only when the context is RTL and neither noLayoutMirror nor noRtlAdjust is set; a
        // null context gives false.
        boolean z10;
        if (contextThemeWrapper == null) {
            z10 = false;
        } else {
            if (this.noLayoutMirror
                    || this.noRtlAdjust
                    || contextThemeWrapper.getResources().getConfiguration().getLayoutDirection() != View.LAYOUT_DIRECTION_RTL) {
                z10 = false;
            } else {
                z10 = true;
            }
        }
        return z10;
    }

    /**
     * Resolves START and END to absolute LEFT and RIGHT, swapping sides under RTL, and stores the
     * same value in both this.arrowGravity and the layout so they stay in step.
     */
    public final void setArrowGravity(int gravity) {
        ContextThemeWrapper ctx = this.themedContext;
        VTipsLayout layout = this.layout;
        // Plain LEFT and RIGHT are mirrored under RTL like START and END; TOP|LEFT, TOP|RIGHT and
        // BOTTOM|LEFT have no case here and are stored unchanged by the default branch.
        switch (gravity) {
            case Gravity.LEFT:
            case Gravity.START:
                if (isRtlAndNotSuppressed(ctx)) {
                    this.arrowGravity = Gravity.RIGHT;
                    layout.setArrowGravity(Gravity.RIGHT);
                } else {
                    this.arrowGravity = Gravity.LEFT;
                    layout.setArrowGravity(Gravity.LEFT);
                }
                return;
            case Gravity.RIGHT:
            case Gravity.END:
                if (isRtlAndNotSuppressed(ctx)) {
                    this.arrowGravity = Gravity.LEFT;
                    layout.setArrowGravity(Gravity.LEFT);
                } else {
                    this.arrowGravity = Gravity.RIGHT;
                    layout.setArrowGravity(Gravity.RIGHT);
                }
                return;
            case Gravity.BOTTOM | Gravity.RIGHT:
            case Gravity.BOTTOM | Gravity.END:
                if (isRtlAndNotSuppressed(ctx)) {
                    this.arrowGravity = (Gravity.BOTTOM | Gravity.LEFT);
                    layout.setArrowGravity(Gravity.BOTTOM | Gravity.LEFT);
                } else {
                    this.arrowGravity = (Gravity.BOTTOM | Gravity.RIGHT);
                    layout.setArrowGravity(Gravity.BOTTOM | Gravity.RIGHT);
                }
                return;
            case Gravity.TOP | Gravity.START:
                if (isRtlAndNotSuppressed(ctx)) {
                    this.arrowGravity = (Gravity.TOP | Gravity.RIGHT);
                    layout.setArrowGravity(Gravity.TOP | Gravity.RIGHT);
                } else {
                    this.arrowGravity = (Gravity.TOP | Gravity.LEFT);
                    layout.setArrowGravity(Gravity.TOP | Gravity.LEFT);
                }
                return;
            case Gravity.TOP | Gravity.END:
                if (isRtlAndNotSuppressed(ctx)) {
                    this.arrowGravity = (Gravity.TOP | Gravity.LEFT);
                    layout.setArrowGravity(Gravity.TOP | Gravity.LEFT);
                } else {
                    this.arrowGravity = (Gravity.TOP | Gravity.RIGHT);
                    layout.setArrowGravity(Gravity.TOP | Gravity.RIGHT);
                }
                return;
            case Gravity.BOTTOM | Gravity.START:
                if (isRtlAndNotSuppressed(ctx)) {
                    this.arrowGravity = (Gravity.BOTTOM | Gravity.RIGHT);
                    layout.setArrowGravity(Gravity.BOTTOM | Gravity.RIGHT);
                } else {
                    this.arrowGravity = (Gravity.BOTTOM | Gravity.LEFT);
                    layout.setArrowGravity(Gravity.BOTTOM | Gravity.LEFT);
                }
                return;
            // The only branch that allows a null layout.
            default:
                this.arrowGravity = gravity;
                if (layout != null) {
                    layout.setArrowGravity(gravity);
                }
        }
    }

    /**
     * Stored here and in the layout; a positive or negative value moves the arrow along its edge
     * away from centre.
     */
    public final void setArrowOffset(int offset) {
        this.arrowOffset = offset;
        VTipsLayout layout = this.layout;
        if (layout != null) {
            layout.setArrowOffset(offset);
        }
    }

    /**
     * Also turns off the RTL swap in setArrowGravity and mirrorX, and makes the show methods force
     * LTR content.
     */
    public final void disableRtlAdjust() {
        this.noRtlAdjust = true;
    }

    /**
     * Ignored while showing, while a show is pending or while dismissing, and when the arrow
     * layout is missing; domestic style re-lays the button row first, because the button widths
     * decide its orientation.
     */
    @Override
    public final void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (!isShowing() && !this.showPending && !this.dismissing) {
            if (this.layout == null) {
                return;
            }
            if (VRomVersionUtils.isDomesticStyle(this.themedContext)) {
                layoutButtonRow();
            }
            // Marked pending and given a window-attach listener before super shows the window, so
            // the listener is in place before the window attaches.
            this.showPending = true;
            this.attachListener = new WindowAttachListener(this);
            this.container.getViewTreeObserver().addOnWindowAttachListener(this.attachListener);
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }
    }

    /**
     * Same guards and order as showAsDropDown, for showing at a fixed position in the parent's
     * window.
     */
    @Override
    public final void showAtLocation(View parent, int gravity, int xoff, int yoff) {
        if (!isShowing() && !this.showPending && !this.dismissing) {
            if (this.layout == null) {
                return;
            }
            if (VRomVersionUtils.isDomesticStyle(this.themedContext)) {
                layoutButtonRow();
            }
            this.showPending = true;
            this.attachListener = new WindowAttachListener(this);
            this.container.getViewTreeObserver().addOnWindowAttachListener(this.attachListener);
            super.showAtLocation(parent, gravity, xoff, yoff);
        }
    }

    /**
     * Builds a non-focusable text tip; tipType is set first because the icon setup and
     * attachContent both read it.
     */
    public final LorvoVioViews showTextTips(CharSequence charSequence) {
        this.tipType = 0;
        ContextThemeWrapper contextThemeWrapper = this.themedContext;
        View view = LayoutInflater.from(contextThemeWrapper).inflate(contextThemeWrapper.getResources().getLayout(R.layout.torviria_tipspopupwindow_text_rom14_0), null, false);
        View viewFindViewById = view.findViewById(R.id.content_root_layout);
        // With noRtlAdjust the content root is forced to LTR, keeping icon and text order fixed.
        if (this.noRtlAdjust && viewFindViewById != null) {
            viewFindViewById.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        TextView textView = (TextView) view.findViewById(R.id.tips_text);
        // A set override replaces maxWidthLimit, so later limitContentWidth calls cannot exceed it
        // either.
        if (this.maxWidthOverride != -1) {
            this.maxWidthLimit = this.maxWidthOverride;
            textView.setMaxWidth(this.maxWidthOverride);
        }
        applyTextWeight(textView);
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.tips_img);
        if (this.clickListener != null) {
            imageButton.setOnClickListener(this.clickListener);
        } else {
            // The cast means this default path requires the runtime object to be a LorvoVioWindow.
            imageButton.setOnClickListener(new DismissClickListener((LorvoVioWindow) this, 3));
        }
        MiscUtils.applyHelpOrToolIcon(contextThemeWrapper, imageButton, this.tipType);
        this.viewHolder = new LorvoVioViews();
        this.viewHolder.iconView = imageButton;
        this.viewHolder.messageView = textView;
        this.viewHolder.scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        configureScrollView((ScrollView) this.viewHolder.scrollView);
        // Space in dp kept for the icon beside the text: 67 or 72 in domestic style, depending on
        // the style check, and 28 otherwise; limitContentWidth subtracts it from the width it is
        // given.
        this.viewHolder.height = dpToPx(contextThemeWrapper, VRomVersionUtils.isDomesticStyle(contextThemeWrapper) ? MiscUtils.shouldUseDomesticStyle() ? 67 : 72 : 28);
        if (textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(charSequence);
        }
        observeLayoutChanges();
        VViewUtils.setClickAnimByTouchListener(imageButton);
        setFocusable(false);
        // Must come after viewHolder is filled, since attachContent reads it.
        attachContent(view);
        return this.viewHolder;
    }

    public final void disableLayoutMirror() {
        this.suppressedFlag = true;
    }

    /**
     * With a message view, the text's max width becomes the smaller of maxWidthLimit and i10 minus
     * the icon space: i10 600 and a 201px icon space give 399. Without one, the first content
     * child is given width i10.
     */
    public final void limitContentWidth(int i10) {
        LorvoVioViews tipsViewHolder = this.viewHolder;
        if (tipsViewHolder != null && tipsViewHolder.messageView != null) {
            this.viewHolder.messageView.setMaxWidth(Math.min(this.maxWidthLimit, i10 - this.viewHolder.height));
        } else {
            ViewGroup viewGroup = this.contentContainer;
            if (viewGroup.getChildCount() > 0) {
                VViewUtils.setWidth(viewGroup.getChildAt(0), i10);
            }
        }
    }

    /**
     * Builds a focusable closeable tip: the same layout as the text tip, plus the tool text color
     * and a close button sized by the style.
     */
    public final LorvoVioViews showCloseableTips(CharSequence charSequence) {
        this.tipType = 1;
        ContextThemeWrapper contextThemeWrapper = this.themedContext;
        View view = LayoutInflater.from(contextThemeWrapper).inflate(contextThemeWrapper.getResources().getLayout(R.layout.torviria_tipspopupwindow_text_rom14_0), null, false);
        View viewFindViewById = view.findViewById(R.id.content_root_layout);
        if (this.noRtlAdjust && viewFindViewById != null) {
            viewFindViewById.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        TextView textView = (TextView) view.findViewById(R.id.tips_text);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        if (this.maxWidthOverride != -1) {
            this.maxWidthLimit = this.maxWidthOverride;
            textView.setMaxWidth(this.maxWidthOverride);
        }
        applyTextWeight(textView);
        int color = contextThemeWrapper.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0);
        textView.setTextColor(color);
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.tips_img);
        if (this.clickListener != null) {
            imageButton.setOnClickListener(this.clickListener);
        } else {
            // Mode 1 of the default dismiss handler; as in showTextTips, the cast requires a
            // LorvoVioWindow.
            imageButton.setOnClickListener(new DismissClickListener((LorvoVioWindow) this, 1));
        }
        MiscUtils.applyHelpOrToolIcon(contextThemeWrapper, imageButton, this.tipType);
        VViewUtils.setHeight(imageButton, VResUtils.getDimensionPixelSize(contextThemeWrapper, MiscUtils.shouldUseDomesticStyle() ?
                R.dimen.torviria_vtipspopupwindow_close_image_width_rom14_0 :
                R.dimen.torviria_vtipspopupwindow_close_image_width_vos7_0));
        this.viewHolder = new LorvoVioViews();
        this.viewHolder.iconView = imageButton;
        this.viewHolder.messageView = textView;
        this.viewHolder.scrollView = scrollView;
        this.viewHolder.height = dpToPx(contextThemeWrapper, VRomVersionUtils.isDomesticStyle(contextThemeWrapper) ? MiscUtils.shouldUseDomesticStyle() ? 67 : 72 : 28);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(charSequence);
        VViewUtils.setClickAnimByTouchListener(imageButton);
        observeLayoutChanges();
        // Unlike the text tip this window takes focus.
        setFocusable(true);
        configureScrollView(scrollView);
        attachContent(view);
        return this.viewHolder;
    }

    /**
     * Turns the arrow gravity into offsets from the anchor's bottom-left corner, the origin that
     * showAsDropDown uses; with isAlign false, only the vertical adjustments for bottom arrows are
     * applied, and the caller's offsets are added at the end.
     */
    public final void showPointTo(View anchor, int mXoff, int mYoff, boolean isAlign) {
        int xOff = 0;
        int yOff = 0;

        if (anchor == null) {
            VLogUtils.d("VLorvoVioWindow", "showPointTo-anchor is null");
            return;
        }
        // Registered before measuring so that a detached anchor closes the popup; a null anchor is
        // only logged.
        anchor.addOnAttachStateChangeListener(this.attachStateListener);
        int anchorWidth = anchor.getMeasuredWidth();
        int anchorHeight = anchor.getMeasuredHeight();
        // Read without a null check, so the arrow layout must exist.
        Size contentSize = getContentSize();

        switch (this.arrowGravity) {
            case Gravity.LEFT:
                if (isAlign) {
                    // A side arrow centres the bubble on the anchor vertically; the left arrow
                    // also shifts right by the anchor width so the bubble starts past it.
                    yOff = -(contentSize.getHeight() + anchorHeight) / 2;
                    xOff = anchorWidth;
                }
                break;

            case Gravity.RIGHT:
                if (isAlign) {
                    xOff = (getArrowHeightPx() + contentSize.getWidth()) * -1;
                    yOff = -(contentSize.getHeight() + anchorHeight) / 2;
                }
                break;

            case Gravity.TOP:
                if (isAlign) {
                    // Centres the bubble horizontally: content 400 and anchor 100 give -(300)/2 =
                    // -150.
                    xOff = (contentSize.getWidth() - anchorWidth) * -1 / 2;
                }
                break;

            case Gravity.TOP | Gravity.LEFT:
                if (isAlign) {
                    // Corner arrows put the arrow arrowInset from the bubble edge over the
                    // anchor's middle: anchor 100 and inset 84 give 50 - 84 = -34.
                    xOff = anchorWidth / 2 - arrowInset;
                }
                break;

            case Gravity.TOP | Gravity.RIGHT:
                if (isAlign) {
                    xOff = (contentSize.getWidth() - anchorWidth / 2 - arrowInset) * -1;
                }
                break;

            case Gravity.BOTTOM:
                if (isAlign) {
                    xOff = (contentSize.getWidth() - anchorWidth) * -1 / 2;
                }
                // Bottom arrows lift the bubble above the anchor: anchor 60, content 200 and arrow
                // 24 give -60 - 200 - 24 = -284.
                yOff = (-anchorHeight) - contentSize.getHeight();
                yOff -= getArrowHeightPx();
                break;

            case Gravity.BOTTOM | Gravity.LEFT:
                if (isAlign) {
                    xOff = anchorWidth / 2 - arrowInset;
                }
                yOff = (-anchorHeight) - contentSize.getHeight();
                yOff -= getArrowHeightPx();
                break;

            case Gravity.BOTTOM | Gravity.RIGHT:
                if (isAlign) {
                    xOff = (contentSize.getWidth() - anchorWidth / 2 - arrowInset) * -1;
                }
                yOff = (-anchorHeight) - contentSize.getHeight();
                yOff -= getArrowHeightPx();
                break;

            default:
                break;
        }

        ContextThemeWrapper contextThemeWrapper = this.themedContext;
        int xOffset;
        // RTL correction applies only to aligned placements in domestic builds with no custom
        // offset or opt-out; with isLeftAligned it adds the window width minus the anchor width,
        // reading the width set by showPointToAdaptive.
        if (VReflectionUtils.isOverSeas()
                || this.customOffsetEnabled
                || this.noRtlAdjust
                || !isRtl(contextThemeWrapper)
                || !isAlign) {
            xOffset = xOff;
        } else if (!this.isLeftAligned && !VDeviceUtils.isPad()) {
            xOffset = xOff - anchorWidth;
        } else {
            xOffset = xOff + (getWidth() - anchorWidth);
        }

        int yOffset = yOff;

        LorvoVioViews holder = this.viewHolder;
        // Height clamping runs only when the tip has a scroll view.
        if (holder != null && holder.scrollView != null) {
            int[] locInWindow = new int[2];
            int[] locInScreen = new int[2];
            int[] anchorSize = {anchor.getMeasuredWidth(), anchor.getMeasuredHeight()};
            anchor.getLocationOnScreen(locInScreen);

            Rect visibleFrame = new Rect();
            anchor.getRootView().getWindowVisibleDisplayFrame(visibleFrame);

            int[] locInRootOnScreen = new int[2];
            anchor.getRootView().getLocationOnScreen(locInRootOnScreen);

            locInWindow[0] = locInScreen[0] - locInRootOnScreen[0];
            locInWindow[1] = locInScreen[1] - locInRootOnScreen[1];

            // Equals the anchor's screen y plus its height, i.e. its bottom edge on screen, since
            // the window terms cancel.
            int anchorBottomEdge = locInWindow[1]
                    + anchorSize[1]
                    + (locInScreen[1] - locInWindow[1]);

            float edgePadding = this.edgePaddingDp;
            // room for the content below and above the anchor
            int spaceBelow = Math.min(getArrowHeightPx() + (dpToPx(contextThemeWrapper, edgePadding) + this.maxContentHeight),
                    visibleFrame.bottom - anchorBottomEdge) - mYoff;
            int spaceAbove = Math.min(getArrowHeightPx() + (dpToPx(contextThemeWrapper, edgePadding) + this.maxContentHeight),
                    anchorBottomEdge - anchorSize[1] - visibleFrame.top) + mYoff;

            ViewGroup.LayoutParams lp = this.viewHolder.scrollView.getLayoutParams();
            // Reset to WRAP_CONTENT first so a height clamped by an earlier call does not remain
            // when the content now fits.
            lp.height = -2;
            this.viewHolder.scrollView.setLayoutParams(lp);

            switch (this.arrowGravity) {
                case Gravity.LEFT:
                case Gravity.RIGHT: {
                    // Side arrows may use the room on both sides of the anchor, after reserving
                    // the arrow, 52dp of padding and any button row.
                    int reservedHeight = getArrowHeightPx() + dpToPx(contextThemeWrapper, this.edgePaddingDp * 2 + 32);
                    View buttonLayout = this.viewHolder.buttonLayout;
                    if (buttonLayout != null) {
                        reservedHeight += buttonLayout.getMeasuredHeight();
                    }
                    int totalHeight = spaceAbove + spaceBelow + anchorSize[1];
                    // When the content is taller than that total minus 10dp, the scroll height
                    // becomes the smaller of the room left and maxContentHeight minus twice the
                    // style's top and bottom margin.
                    if (getContentSize().getHeight() > totalHeight - dpToPx(contextThemeWrapper, edgePadding)) {
                        lp.height = Math.min(totalHeight - reservedHeight,
                                this.maxContentHeight - VResUtils.getDimensionPixelSize(contextThemeWrapper,
                                        MiscUtils.shouldUseDomesticStyle() ? R.dimen.torviria_vtipspopupwindow_margin_top_bottom_rom14_0 :
                                                R.dimen.torviria_vtipspopupwindow_margin_top_bottom_vos7_0) * 2);
                        this.viewHolder.scrollView.setLayoutParams(lp);
                    }
                    break;
                }

                case Gravity.TOP:
                case Gravity.TOP | Gravity.LEFT:
                case Gravity.TOP | Gravity.RIGHT: {
                    // A top arrow puts the bubble below the anchor, so only spaceBelow counts;
                    // 26dp is reserved, plus 16dp more when there is no button row.
                    int reservedHeight = getArrowHeightPx() + dpToPx(contextThemeWrapper, 26);
                    if (this.viewHolder.buttonLayout == null) {
                        reservedHeight += dpToPx(contextThemeWrapper, 16);
                    }
                    if (getContentSize().getHeight() > spaceBelow - dpToPx(contextThemeWrapper, 10)) {
                        lp.height = spaceBelow - reservedHeight;
                        this.viewHolder.scrollView.setLayoutParams(lp);
                    }
                    break;
                }

                case Gravity.BOTTOM:
                case Gravity.BOTTOM | Gravity.LEFT:
                case Gravity.BOTTOM | Gravity.RIGHT: {
                    int reservedHeight = getArrowHeightPx() + dpToPx(contextThemeWrapper, 26);
                    if (this.viewHolder.buttonLayout == null) {
                        reservedHeight += dpToPx(contextThemeWrapper, 16);
                    }
                    // Same rule above the anchor; after clamping, the y offset is recomputed from
                    // the content size so the bubble stays above the anchor.
                    if (getContentSize().getHeight() > spaceAbove - dpToPx(contextThemeWrapper, 10)) {
                        lp.height = spaceAbove - reservedHeight;
                        this.viewHolder.scrollView.setLayoutParams(lp);
                        yOffset = -anchorHeight - getContentSize().getHeight() - getArrowHeightPx();
                    }
                    break;
                }

                default:
                    break;
            }
        }

        VLogUtils.i("VLorvoVioWindow", x_2.s("[showPointTo]:defXOff = ", xOffset, ",xoff=", mXoff, ",defYOff = ")
                .append(yOffset).append(",yoff=").append(mYoff).toString());

        // Overseas builds pass gravity 3, Gravity.LEFT, to the four-argument overload; other
        // builds use the default anchor gravity.
        if (VReflectionUtils.isOverSeas()) {
            showAsDropDown(anchor, xOffset + mXoff, yOffset + mYoff, 3);
        } else {
            showAsDropDown(anchor, xOffset + mXoff, yOffset + mYoff);
        }
    }

    /**
     * Measures the free room around the anchor, then chooses the content width, arrow offset and
     * extra x and y offsets for the current arrow gravity, sets the window width, and hands
     * everything to showPointTo.
     */
    public final void showPointToAdaptive(int xoff, int yoff, View anchor) {
        if (anchor == null) {
            VLogUtils.d("VLorvoVioWindow", "showPointToAdaptive-anchor is null");
            return;
        }
        int[] windowLocation = new int[2];
        int[] screenLocation = new int[2];
        anchor.getLocationInWindow(windowLocation);
        anchor.getLocationOnScreen(screenLocation);
        int[] anchorSize = {anchor.getMeasuredWidth(), anchor.getMeasuredHeight()};
        int[] rootScreenLocation = new int[2];
        int popupWidth = 0;
        // With anchor-in-window positioning, window coordinates are used; otherwise screen
        // coordinates replace them.
        if (!this.useAnchorInWindow) {
            windowLocation[0] = screenLocation[0];
            windowLocation[1] = screenLocation[1];
        }

        // Room to the left of the anchor after the edge margin and the stable left inset; a
        // negative result is clamped to 0.
        int leftMargin = this.edgeMargin == 0 ? this.screenEdgeMargin : this.edgeMargin;
        int spaceLeft = windowLocation[0] - leftMargin - rootScreenLocation[0];
        spaceLeft = Math.max(anchor.getRootWindowInsets() != null
                ? spaceLeft - anchor.getRootWindowInsets().getStableInsetLeft() : spaceLeft, 0);

        int rightMargin = this.edgeMargin == 0 ? this.screenEdgeMargin : this.edgeMargin;
        // Room to the right: root width minus the anchor's right edge, the margin and the stable
        // right inset, also clamped to 0.
        int spaceRight = anchor.getRootView().getMeasuredWidth() - windowLocation[0] - anchorSize[0] - rightMargin;
        spaceRight = Math.max(anchor.getRootWindowInsets() != null
                ? spaceRight - anchor.getRootWindowInsets().getStableInsetRight() : spaceRight, 0);

        // Usable width is the root width less both stable side insets.
        int availableWidth = anchor.getRootView().getMeasuredWidth();
        if (anchor.getRootWindowInsets() != null) {
            availableWidth = availableWidth - anchor.getRootWindowInsets().getStableInsetRight()
                    - anchor.getRootWindowInsets().getStableInsetLeft();
        }

        int anchorTop = windowLocation[1];
        WindowInsets rootWindowInsets = anchor.getRootWindowInsets();
        ContextThemeWrapper contextThemeWrapper = this.themedContext;
        // The top inset is removed from the anchor's y; when that inset is 0, the status bar
        // height is removed instead.
        if (rootWindowInsets != null) {
            int insetTop = anchor.getRootWindowInsets().getSystemWindowInsetTop();
            anchorTop -= insetTop == 0 && this.compensateStatusBar
                    ? VStatusBarUtils.getStatusBarHeight(contextThemeWrapper) : insetTop;
        }

        anchor.getRootView().getMeasuredHeight();
        if (anchor.getRootWindowInsets() != null) {
            anchor.getRootWindowInsets().getStableInsetTop();
            anchor.getRootWindowInsets().getStableInsetBottom();
        }

        // Domestic style settles the button row first, because the content size read below depends
        // on it.
        if (VRomVersionUtils.isDomesticStyle(contextThemeWrapper)) {
            layoutButtonRow();
        }
        int margin = this.edgeMargin != 0 ? this.edgeMargin : this.screenEdgeMargin;
        float edgePadding = this.edgePaddingDp;
        boolean isAlign;

        switch (this.arrowGravity) {
            // A left arrow puts the bubble to the right of the anchor, so its width is capped by
            // the right room minus the arrow height and by maxPopupWidth.
            case Gravity.LEFT: {
                popupWidth = Math.min(spaceRight - getArrowHeightPx(), this.maxPopupWidth);
                int spaceAboveCenter = anchorSize[1] / 2 + anchorTop - dpToPx(contextThemeWrapper, edgePadding);
                limitContentWidth(popupWidth);
                // If half the capped content height will not fit above the anchor's middle, the
                // bubble is pinned 10dp below the top and the arrow moved to match: anchor top 50
                // and height 40 (middle 70), edge 30 and content 200 give an offset of -(100 - 70)
                // - 30 = -60 and yoff -60.
                if (Math.min(this.maxContentHeight, getContentSize().getHeight()) / 2 > spaceAboveCenter) {
                    int anchorCenterY = anchorSize[1] / 2 + anchorTop;
                    setArrowOffset(-(Math.min(this.maxContentHeight, getContentSize().getHeight()) / 2 - anchorCenterY)
                            - dpToPx(contextThemeWrapper, edgePadding));
                    yoff = dpToPx(contextThemeWrapper, edgePadding) + (-(anchorTop + anchorSize[1])) + yoff;
                    xoff = mirrorX(anchorSize[0], anchorSize[0]);
                    isAlign = false;
                } else {
                    setArrowOffset(0);
                    isAlign = true;
                }
                break;
            }

            case Gravity.RIGHT: {
                // Mirror of the left case using the room on the left; the unaligned x offset moves
                // the bubble one content width plus the arrow to the left.
                popupWidth = Math.min(spaceLeft - getArrowHeightPx(), this.maxPopupWidth);
                int spaceAboveCenter = anchorSize[1] / 2 + anchorTop - dpToPx(contextThemeWrapper, edgePadding);
                limitContentWidth(popupWidth);
                if (Math.min(this.maxContentHeight, getContentSize().getHeight()) / 2 > spaceAboveCenter) {
                    int anchorCenterY = anchorSize[1] / 2 + anchorTop;
                    setArrowOffset(-(Math.min(this.maxContentHeight, getContentSize().getHeight()) / 2 - anchorCenterY)
                            - dpToPx(contextThemeWrapper, edgePadding));
                    yoff = dpToPx(contextThemeWrapper, edgePadding) + (-(anchorTop + anchorSize[1])) + yoff;
                    int width = getContentSize().getWidth();
                    xoff = mirrorX(anchorSize[0], (getArrowHeightPx() + width) * -1);
                    isAlign = false;
                } else {
                    setArrowOffset(0);
                    isAlign = true;
                }
                break;
            }

            case Gravity.TOP:
            case Gravity.BOTTOM: {
                // symmetricWidth is the widest bubble that can be centred on the anchor: left 500,
                // right 100 and anchor 80 give 2 * 100 + 80 = 280, capped by maxPopupWidth.
                int symmetricWidth = Math.min(Math.min(spaceLeft, spaceRight) * 2 + anchorSize[0], this.maxPopupWidth);
                int maxWidth = Math.min(availableWidth - margin * 2, this.maxPopupWidth);
                limitContentWidth(maxWidth);
                int width = getContentSize().getWidth();
                int shownWidth = Math.min(width, maxWidth);
                // A wider bubble shifts toward the side with more room. With maxWidth 600 and
                // width 400: shift (600 - 280)/2 = 160, which is within 80 + 100 = 180, so the
                // arrow offset is 160 and xoff drops by 160.
                if (width > symmetricWidth) {
                    if (spaceRight <= spaceLeft) {
                        int shift = (maxWidth - symmetricWidth) / 2;
                        int anchorRightSpace = anchorSize[0] + spaceRight;
                        if (Math.abs(shift) > anchorRightSpace) {
                            popupWidth = shownWidth / 2 - (anchorSize[0] / 2 + spaceRight);
                            isAlign = false;
                            shift = shownWidth - anchorRightSpace;
                        } else {
                            popupWidth = shift;
                            isAlign = true;
                        }
                        xoff -= shift;
                    } else if (width / 2 > spaceLeft) {
                        popupWidth = -(anchorSize[0] / 2 + spaceRight - maxWidth / 2);
                        isAlign = false;
                        xoff -= maxWidth - (spaceRight + anchorSize[0]);
                    } else {
                        // Otherwise the extra width is split: the arrow moves back by half of it
                        // and the bubble forward by the same half.
                        int extraWidth = maxWidth - symmetricWidth;
                        popupWidth = -extraWidth / 2;
                        xoff = extraWidth / 2 + xoff;
                        isAlign = true;
                    }
                } else {
                    // Content that would be centred checks only that its half fits beside the left
                    // room; if not, it is pushed right and alignment is turned off.
                    if (width / 2 > anchorSize[0] / 2 + spaceLeft) {
                        xoff -= maxWidth - (spaceRight + anchorSize[0]);
                        isAlign = false;
                    } else {
                        isAlign = true;
                    }
                }
                // Applied before popupWidth is replaced by maxWidth, the width used later for the
                // window.
                setArrowOffset(popupWidth);
                popupWidth = maxWidth;
                break;
            }

            case Gravity.TOP | Gravity.LEFT:
            case Gravity.BOTTOM | Gravity.LEFT:
            case Gravity.TOP | Gravity.START:
            case Gravity.BOTTOM | Gravity.START: {
                // Distance from the bubble's right edge to the arrow when it sits over the
                // anchor's middle: anchor 80, right room 100 and inset 84 give 224; content 400
                // then gives an offset of 176 and xoff lowered by 176.
                int arrowDistance = anchorSize[0] / 2 + spaceRight + arrowInset;
                popupWidth = Math.min(availableWidth - margin * 2, this.maxPopupWidth);
                limitContentWidth(popupWidth);
                if (getContentSize().getWidth() > arrowDistance) {
                    setArrowOffset(Math.min(popupWidth, getContentSize().getWidth()) - arrowDistance);
                    xoff = arrowDistance - Math.min(popupWidth, getContentSize().getWidth()) + xoff;
                } else {
                    setArrowOffset(0);
                }
                isAlign = true;
                break;
            }

            case Gravity.TOP | Gravity.RIGHT:
            case Gravity.BOTTOM | Gravity.RIGHT:
            case Gravity.TOP | Gravity.END:
            case Gravity.BOTTOM | Gravity.END: {
                // Mirror of the left-corner case, measured from the left room with the offset
                // signs reversed.
                int arrowDistance = anchorSize[0] / 2 + spaceLeft + arrowInset;
                popupWidth = Math.min(availableWidth - margin * 2, this.maxPopupWidth);
                limitContentWidth(popupWidth);
                if (getContentSize().getWidth() > arrowDistance) {
                    setArrowOffset(arrowDistance - Math.min(popupWidth, getContentSize().getWidth()));
                    xoff = Math.min(popupWidth, getContentSize().getWidth()) - arrowDistance + xoff;
                } else {
                    setArrowOffset(0);
                }
                isAlign = true;
                break;
            }

            default:
                isAlign = true;
                break;
        }

        // The window width is fixed before showPointTo, since its RTL correction reads getWidth();
        // side arrows add the arrow height to the content width.
        if (VReflectionUtils.isOverSeas()) {
            int i10 = this.arrowGravity;
            if (i10 != Gravity.RIGHT && i10 != Gravity.LEFT) {
                setWidth(getContentSize().getWidth());
            } else {
                setWidth(getArrowHeightPx() + getContentSize().getWidth());
            }
        } else if (this.isLeftAligned || VDeviceUtils.isPad()) {
            int shownWidth = Math.min(popupWidth, getContentSize().getWidth());
            int i_arrowGravity = this.arrowGravity;
            setWidth(i_arrowGravity == Gravity.RIGHT || i_arrowGravity == Gravity.LEFT
                    ? shownWidth + getArrowHeightPx() : shownWidth);
        }

        // The offsets worked out above become the caller offsets for showPointTo, which adds its
        // own gravity-based offsets.
        showPointTo(anchor, xoff, yoff, isAlign);
    }

    /**
     * Gives the static helpers a way to reach PopupWindow.dismiss, skipping the animated override
     * in this class.
     */
    private void superDismiss() {
        super.dismiss();
    }
}
