/*
 * Gives callers a chainable wrapper around one tips popup and, optionally, the builder that made
 * it. Setters write to the popup, to its container, or only to the retained builder. The
 * setHelpTips and setToolTips overloads that take a color or a drawable inflate a layout, fill a
 * new LorvoVioViews holder and attach it as the popup's content. The show methods and
 * updatePopupAdaptive defer every check, including whether the anchor is attached, to the moment
 * their queued runnable runs. updatePopupAdaptive measures free space around the anchor, then
 * limits width, moves the arrow and picks offsets by arrow gravity. It shrinks the scroll view
 * when the content does not fit and calls update only for a showing popup.
 */
package com.evmerel.theme.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.util.Size;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.collection.x_2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStatusBarUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.tipspopupwindow.R;
import com.torviria.widget.tipspopupwindow.VTipsContainer;
import com.torviria.widget.tipspopupwindow.VTipsLayout;

import app.display.util.MiscUtils;
import app.tips.DismissClickListener;
import app.tips.LorvoVioBuilder;
import app.tips.LorvoVioViews;
import app.tips.LorvoVioWindow;
import app.tips.LorvoVioWindowBase;

import app.task.FontSizeUtils;

/**
 * Wraps one LorvoVioWindow and, when one of the createVLorvoVioWindowBuilder methods was used,
 * the LorvoVioBuilder that built it. Each method does nothing when the popup or builder it needs
 * is null. The show and update methods post their work to the app handler.
 */
public class VLorvoVioWindowUtilsView {
    /**
     * Set only by the two Context constructors. showPointTo(View), showPointToAdaptive, the
     * font-limit setters and setTalkBack all read it, so it stays null after the no-argument
     * constructor.
     */
    private Context mContext;

    /**
     * Set only by the createVLorvoVioWindowBuilder overloads. While it is null, every builder-only
     * setter does nothing and every builder getter returns null.
     */
    private LorvoVioBuilder mVLorvoVioWindowBuilder;
    /**
     * Volatile because the runnables queued by the show and update methods read it on the
     * handler's thread. They read it when they run, not when they are posted, so a popup swapped
     * in between posting and running is the one used.
     */
    private volatile LorvoVioWindow mLorvoVio;

    /**
     * Returns null instead of throwing if construction fails, which leaves mLorvoVio null so every
     * popup-dependent method below skips its work.
     */
    private LorvoVioWindow createBubbles(Context context) {
        try {
            return new LorvoVioWindow(context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as the one-argument factory but records maxWidth in maxWidthOverride. The
     * content-building overloads below copy any value other than -1 into maxWidthLimit and into
     * the text view's max width.
     */
    private LorvoVioWindow createBubbles(Context context, int maxWidth) {
        try {
            LorvoVioWindow createBubbles = new LorvoVioWindow(context);
            createBubbles.maxWidthOverride = maxWidth;
            return createBubbles;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the context for the later mContext checks and creates the popup at once; the builder
     * stays null, so builder-only calls have no effect on an instance made this way.
     */
    public VLorvoVioWindowUtilsView(Context context) {
        mContext = context;
        mLorvoVio = createBubbles(context);
    }

    public VLorvoVioWindowUtilsView(Context context, int maxWidth) {
        mContext = context;
        mLorvoVio = createBubbles(context, maxWidth);
    }

    /**
     * Replaces mLorvoVio with a popup built at once from a new builder with maxWidth -1 and
     * offset 2. The builder is kept for the builder-only setters and getters below.
     */
    public VLorvoVioWindowUtilsView createVLorvoVioWindowBuilder(Context context,
            CharSequence charSequence) {
        // The builder gets LorvoVioBuilder.themedContext(context), while the resource-id overloads
        // resolve the message through the context as passed; mContext is not changed here.
        LorvoVioBuilder vMain = new LorvoVioBuilder();
        vMain.maxWidth = -1;
        vMain.offset = 2;
        vMain.context = LorvoVioBuilder.themedContext(context);
        vMain.message = charSequence;
        mVLorvoVioWindowBuilder = vMain;
        // The popup is built immediately, and this class never rebuilds mLorvoVio when builder
        // fields change later through setImageDrawable, setMainButton, setSecondaryButton or
        // setText; only build() makes another popup from those values.
        mLorvoVio = vMain.build();
        return this;
    }

    /**
     * Same as the CharSequence overload except that the message comes from
     * context.getString(charSequenceId), which throws if the id is not a string resource.
     */
    public VLorvoVioWindowUtilsView createVLorvoVioWindowBuilder(Context context,
            int charSequenceId) {
        LorvoVioBuilder vMain = new LorvoVioBuilder();
        vMain.maxWidth = -1;
        vMain.offset = 2;
        vMain.context = LorvoVioBuilder.themedContext(context);
        vMain.message = context.getString(charSequenceId);
        mVLorvoVioWindowBuilder = vMain;
        mLorvoVio = vMain.build();
        return this;
    }

    /**
     * maxWidth is first set to -1 and then overwritten, so it ends as textViewWidth; passing 600,
     * for example, builds with maxWidth 600.
     */
    public VLorvoVioWindowUtilsView createVLorvoVioWindowBuilder(Context context,
            CharSequence charSequence, int textViewWidth) {
        LorvoVioBuilder vMain = new LorvoVioBuilder();
        vMain.maxWidth = -1;
        vMain.offset = 2;
        vMain.context = LorvoVioBuilder.themedContext(context);
        vMain.message = charSequence;
        vMain.maxWidth = textViewWidth;
        mVLorvoVioWindowBuilder = vMain;
        mLorvoVio = vMain.build();
        return this;
    }

    /**
     * Combines the resource-id message lookup with the textViewWidth override, so maxWidth again
     * ends as the given width.
     */
    public VLorvoVioWindowUtilsView createVLorvoVioWindowBuilder(Context context,
            int charSequenceId, int textViewWidth) {
        LorvoVioBuilder vMain = new LorvoVioBuilder();
        vMain.maxWidth = -1;
        vMain.offset = 2;
        vMain.context = LorvoVioBuilder.themedContext(context);
        vMain.message = context.getString(charSequenceId);
        vMain.maxWidth = textViewWidth;
        mVLorvoVioWindowBuilder = vMain;
        mLorvoVio = vMain.build();
        return this;
    }

    /**
     * Leaves mContext and mLorvoVio null. A later createVLorvoVioWindowBuilder sets the popup
     * but not mContext, so showPointTo(View) and showPointToAdaptive, which check mContext, then
     * never show.
     */
    public VLorvoVioWindowUtilsView(){
    }

    /**
     * Only stores the gravity. updatePopupAdaptive reads it when it runs and branches on 3, 5, 48,
     * 80, 51, 83, 53, 85 and the 8388xxx values, and any other value falls to its default branch.
     */
    public VLorvoVioWindowUtilsView setArrowGravity(int arrowGravity) {
        if (mLorvoVio != null) {
            mLorvoVio.setArrowGravity(arrowGravity);
        }
        return this;
    }

    /**
     * Applies the color to the layout, skipped when that is null, and to the container, so the two
     * parts match.
     */
    public VLorvoVioWindowUtilsView setBackgroundColor(int color) {
        if (mLorvoVio != null) {
            VTipsLayout vTipsLayout = mLorvoVio.layout;
            if (vTipsLayout != null) {
                vTipsLayout.setBackgroundColor(color);
            }
            VTipsContainer vTipsContainer = mLorvoVio.container;
            vTipsContainer.setBackgroundColor(color);
        }
        return this;
    }

    /**
     * Writes the flag to the popup and passes it on to the container, keeping the two in step.
     */
    public VLorvoVioWindowUtilsView setFollowSystemColor(boolean followSystemColor) {
        if (mLorvoVio != null) {
            mLorvoVio.followSystemColor = followSystemColor;
            mLorvoVio.container.setFollowSystemColor(followSystemColor);
        }
        return this;
    }

    /**
     * Like setFollowSystemColor, the flag goes both to the popup field and to the container.
     */
    public VLorvoVioWindowUtilsView setFollowSystemRadius(boolean followSystemRadius) {
        if (mLorvoVio != null) {
            mLorvoVio.followSystemRadius = followSystemRadius;
            mLorvoVio.container.setFollowSystemRadius(followSystemRadius);
        }
        return this;
    }

    /**
     * Delegates to showTextTips and drops the holder it returns. setHelpTipsWithFontLimit keeps
     * that holder to adjust the text size.
     */
    public VLorvoVioWindowUtilsView setHelpTips(String content) {
        if (mLorvoVio != null) {
            mLorvoVio.showTextTips(content);
        }
        return this;
    }

    /**
     * biggestProportion counts only within 1..7 inclusive; for 0 or 8 the font stays as
     * showTextTips left it. The reset also needs showTextTips to return a holder that has a
     * message view.
     */
    public VLorvoVioWindowUtilsView setHelpTipsWithFontLimit(String content, int biggestProportion) {
        if (mLorvoVio != null) {
            LorvoVioViews helpTips = mLorvoVio.showTextTips(content);
            if (helpTips != null) {
                TextView messageView = helpTips.messageView;
                if (messageView != null && biggestProportion >= 1 && biggestProportion <= 7) {
                    FontSizeUtils.resetFontsizeIfneeded(mContext, messageView, biggestProportion);
                }
            }
        }
        return this;
    }

    /**
     * Builder-only setter: it does nothing unless a createVLorvoVioWindowBuilder method was
     * called first.
     */
    public VLorvoVioWindowUtilsView setImageDrawable(int drawableId) {
        LorvoVioBuilder vMain = this.mVLorvoVioWindowBuilder;
        if (vMain != null) {
            // The drawable is resolved through the builder's themed context rather than mContext,
            // so any theme attributes in it follow the popup theme.
            vMain.icon = vMain.context.getDrawable(drawableId);
        }
        return this;
    }

    public VLorvoVioWindowUtilsView setImageDrawable(Drawable drawable) {
        LorvoVioBuilder vMain = this.mVLorvoVioWindowBuilder;
        if (vMain != null) {
            vMain.icon = drawable;
        }
        return this;
    }

    /**
     * edgeMargin replaces screenEdgeMargin in updatePopupAdaptive's space and width sums whenever
     * it is non-zero, so passing 0 restores the default margin.
     */
    public VLorvoVioWindowUtilsView setIndentPadding(int indentPadding) {
        if (mLorvoVio != null) {
            this.mLorvoVio.edgeMargin = indentPadding;
        }
        return this;
    }

    /**
     * Builder-only: stores the label and listener for the main button without touching mLorvoVio.
     */
    public VLorvoVioWindowUtilsView setMainButton(String str, View.OnClickListener onClickListener) {
        LorvoVioBuilder vMain = this.mVLorvoVioWindowBuilder;
        if (vMain != null) {
            vMain.mainButtonText = str;
            vMain.mainButtonListener = onClickListener;
        }
        return this;
    }

    /**
     * Resolves the label through the builder's context, so the id must name a string resource.
     */
    public VLorvoVioWindowUtilsView setMainButton(int i, View.OnClickListener onClickListener) {
        LorvoVioBuilder vMain = this.mVLorvoVioWindowBuilder;
        if (vMain != null) {
            vMain.mainButtonText = vMain.context.getString(i);
            vMain.mainButtonListener = onClickListener;
        }
        return this;
    }

    public void setRtlDisabled(boolean noRtl) {
        if (mLorvoVio != null) {
            mLorvoVio.noLayoutMirror = noRtl;
        }
    }

    /**
     * noRtlAdjust turns off updatePopupAdaptive's RTL shift of the centred x offset. In the
     * content-building overloads below it also forces the content root to left-to-right.
     */
    public void setForceRtlDisabled(boolean noForceRtl) {
        if (mLorvoVio != null) {
            mLorvoVio.noRtlAdjust = noForceRtl;
        }
    }

    public void setShowAnimDisable(boolean suppressed) {
        if (mLorvoVio != null) {
            mLorvoVio.suppressedFlag = suppressed;
        }
    }

    /**
     * Builder-only, like setMainButton; the listener is stored as given, null included.
     */
    public VLorvoVioWindowUtilsView setSecondaryButton(String str,
                                                             View.OnClickListener
                                                                     onClickListener) {
        LorvoVioBuilder vMain = this.mVLorvoVioWindowBuilder;
        if (vMain != null) {
            vMain.secondaryButtonText = str;
            vMain.secondaryButtonListener = onClickListener;
        }
        return this;
    }

    public VLorvoVioWindowUtilsView setSecondaryButton(int stringId,
                                                             View.OnClickListener
                                                                     onClickListener) {
        LorvoVioBuilder vMain = this.mVLorvoVioWindowBuilder;
        if (vMain != null) {
            vMain.secondaryButtonText = vMain.context.getString(stringId);
            vMain.secondaryButtonListener = onClickListener;
        }


        return this;
    }

    /**
     * colorId is stored as the color value itself. setText(int, int) instead treats its colorId as
     * a resource id and resolves it, so pass a color int here.
     */
    public VLorvoVioWindowUtilsView setText(String content, int colorId) {
        LorvoVioBuilder vMain = this.mVLorvoVioWindowBuilder;
        if (vMain != null) {
            vMain.message = content;
            vMain.textColor = colorId;
        }

        return this;
    }

    /**
     * Both ids are resolved through the builder's context; the color uses Resources.getColor(int),
     * the form that takes no theme.
     */
    public VLorvoVioWindowUtilsView setText(int resId, int colorId) {
        LorvoVioBuilder vMain = this.mVLorvoVioWindowBuilder;
        if (vMain != null) {
            vMain.message = vMain.context.getString(resId);
            vMain.textColor = vMain.context.getResources().getColor(colorId);
        }

        return this;
    }

    /**
     * Needs neither a popup nor a builder; it speaks the text only when TalkBack is on for
     * mContext.
     */
    public VLorvoVioWindowUtilsView setTalkBack(String content) {
        if (AccessibilityUtils2.isTalkBackOpened(mContext)) {
            AccessibilityUtils2.speech(content, VLorvoVioWindowUtilsView.class);
        }
        return this;
    }

    /**
     * Delegates to showCloseableTips and ignores the holder it returns.
     */
    public VLorvoVioWindowUtilsView setToolTips(String content) {
        if (mLorvoVio != null) {
            mLorvoVio.showCloseableTips(content);
        }
        return this;
    }

    /**
     * Applies the same 1..7 font-limit rule as setHelpTipsWithFontLimit, this time to the
     * closeable tip's message view.
     */
    public VLorvoVioWindowUtilsView setToolTipsWithFontLimit(String content, int biggestProportion) {
        if (mLorvoVio != null) {
            LorvoVioViews closeableTips = mLorvoVio.showCloseableTips(content);
            if (closeableTips != null) {
                TextView messageView = closeableTips.messageView;
                if (messageView != null && biggestProportion >= 1 && biggestProportion <= 7) {
                    FontSizeUtils.resetFontsizeIfneeded(mContext, messageView, biggestProportion);
                }
            }
        }
        return this;
    }

    /**
     * The work is queued, so mContext, the popup and the anchor's attachment are checked when the
     * handler runs it. If the anchor has detached by then, nothing is shown and no error is
     * reported. Zero offsets are used.
     */
    public VLorvoVioWindowUtilsView showPointTo(View anchor) {
        ThemeApp.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mContext != null && mLorvoVio != null && (anchor != null && anchor.isAttachedToWindow())) {
                    mLorvoVio.showPointTo(anchor, 0, 0, true);
                }
            }
        });
        return this;
    }

    /**
     * Unlike showPointTo(View), this does not need mContext. After the no-argument constructor, it
     * can still show once a builder method has set the popup.
     */
    public VLorvoVioWindowUtilsView showPointTo(View anchor, int policeX, int yoff) {
        ThemeApp.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mLorvoVio != null && (anchor != null && anchor.isAttachedToWindow())) {
                    mLorvoVio.showPointTo(anchor, policeX, yoff, true);
                }
            }
        });
        return this;
    }

    /**
     * Passes the offsets before the anchor, the order showPointToAdaptive takes them in. It needs
     * mContext, like showPointTo(View).
     */
    public VLorvoVioWindowUtilsView showPointToAdaptive(View anchor, int policeX, int yoff) {
        ThemeApp.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mContext != null && mLorvoVio != null && (anchor != null && anchor.isAttachedToWindow())) {
                    mLorvoVio.showPointToAdaptive(policeX, yoff, anchor);
                }
            }
        });
        return this;
    }

    /**
     * Recomputes size and position against the anchor's current place, but applies them with
     * update only while the popup is showing. When it is not showing, the content width limit, the
     * arrow offset, the message max width and any explicit width are still written to the popup.
     */
    public void updatePopupAdaptive(View anchor, int xoff, int yoff) {
        ThemeApp.getInstance().getHandler().post((Runnable) new Runnable() {
            @Override
            public void run() {
                if (mLorvoVio != null) {
                    if (anchor != null && anchor.isAttachedToWindow()) {
                        LorvoVioWindow popup = mLorvoVio;
                        int xOffset = xoff;
                        int yOffset = yoff;
                        if (anchor == null) {
                            VLogUtils.d("VLorvoVioWindow", "updatePopupAdaptive-anchor is null");
                        } else {
                            // location starts as the anchor's position within its window;
                            // screenLocation is read alongside it so the branch below can switch
                            // to screen coordinates.
                            int[] location = new int[2];
                            int[] screenLocation = new int[2];
                            anchor.getLocationInWindow(location);
                            anchor.getLocationOnScreen(screenLocation);
                            int[] anchorSize = {anchor.getMeasuredWidth(), anchor.getMeasuredHeight()};
                            int[] extraOffset = new int[2];
                            // Unless useAnchorInWindow is set, the room below is measured from the
                            // anchor's screen position rather than its window position.
                            if (!popup.useAnchorInWindow) {
                                location[0] = screenLocation[0];
                                location[1] = screenLocation[1];
                            }
                            // Free horizontal space on both sides of the anchor, minus margins and insets
                            int anchorX = location[0];
                            int edgeMargin = popup.edgeMargin;
                            int defaultMargin = popup.screenEdgeMargin;
                            // Worked numbers: an anchor at x 300 with edgeMargin 0 and
                            // screenEdgeMargin 24 gives leftRoom 276. With no left stable inset,
                            // leftSpace is 276, and the max with 0 keeps it from going negative
                            // near the edge.
                            int leftRoom = anchorX - (edgeMargin == 0 ? defaultMargin : edgeMargin) - extraOffset[0];
                            int leftSpace = Math.max(anchor.getRootWindowInsets() != null
                                    ? leftRoom - anchor.getRootWindowInsets().getStableInsetLeft() : leftRoom, 0);
                            // With root width 1080 and an anchor 100 wide at x 300, rightRoom is
                            // 680. After the 24 margin and a zero right inset, rightSpace is 656.
                            int rightRoom = anchor.getRootView().getMeasuredWidth() - location[0] - anchorSize[0];
                            int rightMargin = popup.edgeMargin;
                            int rightRoomWithMargin = rightRoom - (rightMargin == 0 ? defaultMargin : rightMargin);
                            int rightSpace = Math.max(anchor.getRootWindowInsets() != null
                                    ? rightRoomWithMargin - anchor.getRootWindowInsets().getStableInsetRight()
                                    : rightRoomWithMargin, 0);
                            int anchorY = location[1];
                            WindowInsets rootWindowInsets = anchor.getRootWindowInsets();
                            ContextThemeWrapper themedContext = popup.themedContext;
                            // Makes the anchor's y relative to the area below the top system
                            // inset. When that inset reads 0 and compensateStatusBar is set, the
                            // status bar height is subtracted instead. For example, y 300 with an
                            // 80 top inset becomes 220.
                            if (rootWindowInsets != null) {
                                int systemWindowInsetTop = anchor.getRootWindowInsets().getSystemWindowInsetTop();
                                anchorY -= systemWindowInsetTop == 0 && popup.compensateStatusBar
                                        ? VStatusBarUtils.getStatusBarHeight(themedContext)
                                        : systemWindowInsetTop;
                            }
                            // Width between the stable left and right insets. The 48/80 and
                            // corner-gravity branches subtract a side margin from it on both
                            // sides.
                            int rootWidth = anchor.getRootView().getMeasuredWidth();
                            if (anchor.getRootWindowInsets() != null) {
                                rootWidth = rootWidth - anchor.getRootWindowInsets().getStableInsetRight()
                                        - anchor.getRootWindowInsets().getStableInsetLeft();
                            }
                            // This runs before arrowGravity, edgePaddingDp and the max sizes are
                            // read below, so those reads see whatever it sets.
                            if (VRomVersionUtils.isDomesticStyle(themedContext)) {
                                popup.layoutButtonRow();
                            }
                            // Effective side margin: edgeMargin, or screenEdgeMargin when
                            // edgeMargin is 0. Only the 53/85 branch uses this variable; the 48/80
                            // and 51/83 branches repeat the same choice inline.
                            int margin = popup.edgeMargin;
                            if (margin == 0) {
                                margin = defaultMargin;
                            }
                            LorvoVioWindowBase.dpToPx(themedContext, 10.0F);
                            int arrowGravity = popup.arrowGravity;
                            int arrowMarginDp = popup.edgePaddingDp;
                            int maxPopupWidth = popup.maxPopupWidth;
                            int maxPopupHeight = popup.maxContentHeight;
                            int popupMaxWidth;
                            boolean alignCenter;
                            // Each case sets popupMaxWidth and limits the content width to it,
                            // sets or keeps the arrow offset, may adjust xOffset and yOffset, and
                            // sets alignCenter, which later selects the centred default offsets.
                            switch (arrowGravity) {
                                case 3:
                                    {
                                        // Gravity 3 places the popup right of the anchor (its
                                        // centred default x offset below is the anchor width). Its
                                        // width is capped by rightSpace minus the arrow height and
                                        // by maxPopupWidth; for example, 656 - 20 against 800
                                        // gives 636.
                                        popupMaxWidth = Math.min(rightSpace - popup.getArrowHeightPx(), maxPopupWidth);
                                        int anchorCenterY = anchorSize[1] / 2 + anchorY;
                                        float arrowMargin = arrowMarginDp;
                                        int spaceAbove = anchorCenterY - LorvoVioWindowBase.dpToPx(themedContext, arrowMargin);
                                        popup.limitContentWidth(popupMaxWidth);
                                        // If half the content height, capped by maxContentHeight,
                                        // exceeds the room above the anchor centre less the arrow
                                        // margin, the popup cannot be centred vertically. For
                                        // example, anchor y 100, height 60 and a 24 px margin give
                                        // centre 130 and room 106; a 300-high content has half 150
                                        // > 106.
                                        if (Math.min(maxPopupHeight, popup.getContentSize().getHeight()) / 2 > spaceAbove) {
                                            int centerY = anchorSize[1] / 2 + anchorY;
                                            // Continuing the example, the arrow offset is -(150 -
                                            // 130) - 24 = -44, and yOffset gains 24 - 160 = -136
                                            // on top of the caller's yoff.
                                            popup.setArrowOffset(-(Math.min(maxPopupHeight, popup.getContentSize().getHeight()) / 2 - centerY)
                                                    - LorvoVioWindowBase.dpToPx(themedContext, arrowMargin));
                                            int anchorBottom = -(anchorY + anchorSize[1]);
                                            yOffset += LorvoVioWindowBase.dpToPx(themedContext, arrowMargin) + anchorBottom;
                                            int anchorWidth = anchorSize[0];
                                            // xOffset is replaced here, not added to, so the
                                            // caller's xoff is dropped in this branch.
                                            xOffset = popup.mirrorX(anchorWidth, anchorWidth);
                                            alignCenter = false;
                                            break;
                                        }
                                        // With enough room, the arrow is centred and the centred
                                        // default offsets below apply.
                                        popup.setArrowOffset(0);
                                        alignCenter = true;
                                        break;
                                    }
                                case 5:
                                    {
                                        // Gravity 5 mirrors gravity 3 on the left side: the width
                                        // is capped by leftSpace minus the arrow height, e.g. 276
                                        // - 20 = 256 when maxPopupWidth is larger.
                                        popupMaxWidth = Math.min(leftSpace - popup.getArrowHeightPx(), maxPopupWidth);
                                        int anchorCenterY = anchorSize[1] / 2 + anchorY;
                                        float arrowMargin = arrowMarginDp;
                                        int spaceAbove = anchorCenterY - LorvoVioWindowBase.dpToPx(themedContext, arrowMargin);
                                        popup.limitContentWidth(popupMaxWidth);
                                        if (Math.min(maxPopupHeight, popup.getContentSize().getHeight()) / 2 > spaceAbove) {
                                            int centerY = anchorSize[1] / 2 + anchorY;
                                            popup.setArrowOffset(-(Math.min(maxPopupHeight, popup.getContentSize().getHeight()) / 2 - centerY)
                                                    - LorvoVioWindowBase.dpToPx(themedContext, arrowMargin));
                                            int anchorBottom = -(anchorY + anchorSize[1]);
                                            yOffset += LorvoVioWindowBase.dpToPx(themedContext, arrowMargin) + anchorBottom;
                                            int popupWidth = popup.getContentSize().getWidth();
                                            // The shift is minus (arrow + content width), the same
                                            // left offset as the centred gravity 5 default. As in
                                            // gravity 3, xOffset is replaced by mirrorX's result.
                                            int shift = (popup.getArrowHeightPx() + popupWidth) * -1;
                                            xOffset = popup.mirrorX(anchorSize[0], shift);
                                            alignCenter = false;
                                            break;
                                        }
                                        popup.setArrowOffset(0);
                                        alignCenter = true;
                                        break;
                                    }
                                case 48:
                                case 80:
                                    {
                                        // fitWidth is the widest popup that can be centred on the
                                        // anchor: twice the smaller side space plus the anchor
                                        // width. With sides 276 and 656 and an anchor 100 wide,
                                        // that is 652, if maxPopupWidth is at least that.
                                        int fitWidth = Math.min(Math.min(leftSpace, rightSpace) * 2 + anchorSize[0], maxPopupWidth);
                                        int sideMargin = popup.edgeMargin;
                                        // Allows the root width less both side margins, e.g. 1080
                                        // - 48 = 1032, capped at maxPopupWidth, say 800.
                                        popupMaxWidth = Math.min(rootWidth - (sideMargin != 0 ? sideMargin * 2 : defaultMargin * 2),
                                                maxPopupWidth);
                                        popup.limitContentWidth(popupMaxWidth);
                                        int popupWidth = popup.getContentSize().getWidth();
                                        int shownWidth = Math.min(popupWidth, popupMaxWidth);
                                        int arrowOffset;
                                        // A popup wider than fitWidth cannot be centred on the
                                        // anchor. It is shifted toward the side with more room,
                                        // and the arrow offset is moved back the other way.
                                        if (popupWidth > fitWidth) {
                                            // When the right side is the tighter one, the popup
                                            // shifts left by half the excess. If that shift
                                            // exceeds the anchor width plus rightSpace, the shift
                                            // is set so the popup ends where the right space ends,
                                            // and centring is dropped.
                                            if (rightSpace <= leftSpace) {
                                                int shift = (popupMaxWidth - fitWidth) / 2;
                                                int absShift = Math.abs(shift);
                                                int anchorWidth = anchorSize[0];
                                                int rightExtent = anchorWidth + rightSpace;
                                                if (absShift > rightExtent) {
                                                    arrowOffset = shownWidth / 2 - (anchorWidth / 2 + rightSpace);
                                                    shift = shownWidth - rightExtent;
                                                    alignCenter = false;
                                                } else {
                                                    arrowOffset = shift;
                                                    alignCenter = true;
                                                }
                                                xOffset -= shift;
                                            } else if (popupWidth / 2 <= leftSpace) {
                                                int extra = popupMaxWidth - fitWidth;
                                                arrowOffset = -extra / 2;
                                                xOffset += extra / 2;
                                                alignCenter = true;
                                            } else {
                                                // Otherwise the popup's right edge is put at the end
                                                // of the right space. For example, a 700 popup with
                                                // fitWidth 652, sides 276/656 and 350 > 276 moves
                                                // xOffset by -(800 - 756) = -44 and gets arrow
                                                // offset -(50 + 656 - 400) = -306.
                                                int anchorWidth = anchorSize[0];
                                                xOffset -= popupMaxWidth - (rightSpace + anchorWidth);
                                                arrowOffset = -(anchorWidth / 2 + rightSpace - popupMaxWidth / 2);
                                                alignCenter = false;
                                            }
                                        } else {
                                            // The popup fits within fitWidth. It is centred with
                                            // arrow 0 when half its width fits in half the anchor
                                            // plus leftSpace; a 500 popup passes, since 250 <= 50
                                            // + 276. Otherwise it shifts left as in the branch
                                            // above, with the arrow kept at 0.
                                            int halfWidth = popupWidth / 2;
                                            int anchorWidth = anchorSize[0];
                                            if (halfWidth <= anchorWidth / 2 + leftSpace) {
                                                arrowOffset = 0;
                                                alignCenter = true;
                                            } else {
                                                xOffset -= popupMaxWidth - (rightSpace + anchorWidth);
                                                arrowOffset = 0;
                                                alignCenter = false;
                                            }
                                        }
                                        popup.setArrowOffset(arrowOffset);
                                        break;
                                    }
                                case 51:
                                case 83:
                                case 8388659:
                                case 8388691:
                                    {
                                        // For 51/83 and 8388659/8388691, the popup's default left
                                        // edge sits arrowInset left of the anchor centre. reach is
                                        // the distance from there to the end of the right space.
                                        int reach = anchorSize[0] / 2 + rightSpace + LorvoVioWindowBase.arrowInset;
                                        int sideMargin = popup.edgeMargin;
                                        popupMaxWidth = Math.min(rootWidth - (sideMargin != 0 ? sideMargin * 2 : defaultMargin * 2),
                                                maxPopupWidth);
                                        popup.limitContentWidth(popupMaxWidth);
                                        // Wider content is pulled left by its overflow and the
                                        // arrow pushed right by the same amount. Content 900
                                        // capped at 800 with reach 750 gives arrow +50 and xOffset
                                        // -50.
                                        if (popup.getContentSize().getWidth() > reach) {
                                            popup.setArrowOffset(Math.min(popupMaxWidth, popup.getContentSize().getWidth()) - reach);
                                            xOffset += reach - Math.min(popupMaxWidth, popup.getContentSize().getWidth());
                                            alignCenter = true;
                                            break;
                                        }
                                        popup.setArrowOffset(0);
                                        alignCenter = true;
                                        break;
                                    }
                                case 53:
                                case 85:
                                case 8388661:
                                case 8388693:
                                    {
                                        // For 53/85 and 8388661/8388693, the popup's default right
                                        // edge sits arrowInset right of the anchor centre, so
                                        // reach runs from there to the far end of the left space.
                                        int reach = anchorSize[0] / 2 + leftSpace + LorvoVioWindowBase.arrowInset;
                                        popupMaxWidth = Math.min(rootWidth - margin * 2, maxPopupWidth);
                                        popup.limitContentWidth(popupMaxWidth);
                                        if (popup.getContentSize().getWidth() > reach) {
                                            // The overflow is applied with the signs reversed: the
                                            // arrow offset is negative and xOffset grows.
                                            popup.setArrowOffset(reach - Math.min(popupMaxWidth, popup.getContentSize().getWidth()));
                                            xOffset += Math.min(popupMaxWidth, popup.getContentSize().getWidth()) - reach;
                                            alignCenter = true;
                                            break;
                                        }
                                        popup.setArrowOffset(0);
                                        alignCenter = true;
                                        break;
                                    }
                                // Gravities not listed leave popupMaxWidth at 0, set no arrow
                                // offset and use alignCenter true.
                                default:
                                    popupMaxWidth = 0;
                                    alignCenter = true;
                                    break;
                            }
                            // The message width leaves out the holder's height value, a pixel
                            // value the content-building overloads below derive from dp. For
                            // example, 64 dp at density 2 is 128, which with popupMaxWidth 800
                            // caps the text at 672, unless maxWidthLimit is smaller.
                            LorvoVioViews viewHolder = popup.viewHolder;
                            if (viewHolder != null) {
                                TextView messageView = viewHolder.messageView;
                                if (messageView != null) {
                                    messageView.setMaxWidth(Math.min(popup.maxWidthLimit, popupMaxWidth - viewHolder.height));
                                }
                            }
                            // Width is set explicitly only overseas, or for isLeftAligned or pad
                            // devices; gravities 3 and 5 add the arrow size to it. In every other
                            // case the popup's current width is kept.
                            boolean overSeas = VReflectionUtils.isOverSeas();
                            // Read once here and reused by the RTL shift below, so both steps
                            // agree on whether the width was set explicitly.
                            boolean adaptiveWidth = popup.isLeftAligned;
                            if (overSeas) {
                                int gravity = popup.arrowGravity;
                                if (gravity != 5 && gravity != 3) {
                                    popup.setWidth(popup.getContentSize().getWidth());
                                } else {
                                    int popupWidth = popup.getContentSize().getWidth();
                                    popup.setWidth(popup.getArrowHeightPx() + popupWidth);
                                }
                            } else if (adaptiveWidth || VDeviceUtils.isPad()) {
                                int shownWidth = Math.min(popupMaxWidth, popup.getContentSize().getWidth());
                                int gravity = popup.arrowGravity;
                                popup.setWidth(gravity == 5 || gravity == 3 ? shownWidth + popup.getArrowHeightPx() : shownWidth);
                            }
                            anchor.addOnAttachStateChangeListener(popup.attachStateListener);
                            int anchorWidth = anchor.getMeasuredWidth();
                            int anchorHeight = anchor.getMeasuredHeight();
                            Size size = popup.getContentSize();
                            int gravity = popup.arrowGravity;
                            // Default offsets that place the popup relative to the anchor for each arrow gravity
                            int defYOff;
                            int defXOff;
                            // Worked case, gravity 80 centred: content 300 x 200, anchor 100 x 60
                            // and arrow 20 give defXOff -(300 - 100) / 2 = -100 and defYOff -60 -
                            // 200 - 20 = -280.
                            if (gravity != 3) {
                                if (gravity != 5) {
                                    if (gravity != 48) {
                                        if (gravity != 51) {
                                            if (gravity != 53) {
                                                int baseY;
                                                int arrowSize;
                                                if (gravity != 80) {
                                                    if (gravity != 83) {
                                                        if (gravity != 85) {
                                                            defXOff = 0;
                                                            defYOff = 0;
                                                        } else {
                                                            defXOff = (size.getWidth() - anchorWidth / 2
                                                                    - LorvoVioWindowBase.arrowInset) * -1;
                                                            baseY = -anchorHeight - size.getHeight();
                                                            arrowSize = popup.getArrowHeightPx();
                                                            defYOff = baseY - arrowSize;
                                                        }
                                                    } else {
                                                        defXOff = anchorWidth / 2 - LorvoVioWindowBase.arrowInset;
                                                        baseY = -anchorHeight - size.getHeight();
                                                        arrowSize = popup.getArrowHeightPx();
                                                        defYOff = baseY - arrowSize;
                                                    }
                                                } else {
                                                    defXOff = alignCenter ? (size.getWidth() - anchorWidth) * -1 / 2 : 0;
                                                    baseY = -anchorHeight - size.getHeight();
                                                    arrowSize = popup.getArrowHeightPx();
                                                    defYOff = baseY - arrowSize;
                                                }
                                            } else {
                                                // Gravity 53 puts the popup's right edge arrowInset
                                                // right of the anchor centre, and gravity 51 (below)
                                                // its left edge arrowInset left of it. Both keep y
                                                // 0, while 85 and 83 pair the same x with the
                                                // anchor-height-plus-content-plus-arrow y offset.
                                                defXOff = (size.getWidth() - anchorWidth / 2
                                                        - LorvoVioWindowBase.arrowInset) * -1;
                                                defYOff = 0;
                                            }
                                        } else {
                                            defXOff = anchorWidth / 2 - LorvoVioWindowBase.arrowInset;
                                            defYOff = 0;
                                        }
                                    } else {
                                        // Gravity 48 keeps defYOff 0, unlike 80/83/85, and centres
                                        // x the same way as gravity 80 when alignCenter is set.
                                        if (alignCenter) {
                                            defXOff = (size.getWidth() - anchorWidth) * -1 / 2;
                                        } else {
                                            defXOff = 0;
                                        }
                                        defYOff = 0;
                                    }
                                } else if (alignCenter) {
                                    int popupWidth = size.getWidth();
                                    defXOff = (popup.getArrowHeightPx() + popupWidth) * -1;
                                    defYOff = -(size.getHeight() + anchorHeight) / 2;
                                } else {
                                    defXOff = 0;
                                    defYOff = 0;
                                }
                            } else if (alignCenter) {
                                defYOff = -(size.getHeight() + anchorHeight) / 2;
                                defXOff = anchorWidth;
                            } else {
                                defXOff = 0;
                                defYOff = 0;
                            }
                            // When not overseas, in an RTL layout, a centred popup is shifted: by
                            // the anchor width, or by the popup width minus the anchor width when
                            // the width was set explicitly above. customOffsetEnabled or noRtlAdjust
                            // turns this off.
                            if (!VReflectionUtils.isOverSeas() && !popup.customOffsetEnabled && !popup.noRtlAdjust
                                    && LorvoVioWindowBase.isRtl(themedContext) && alignCenter) {
                                // Example: a centred gravity 80 defXOff of -100 with a 100-wide
                                // anchor becomes -200. With an explicit popup width of 300, it
                                // becomes -100 + 300 - 100 = 100 instead.
                                if (!adaptiveWidth && !VDeviceUtils.isPad()) {
                                    defXOff -= anchorWidth;
                                } else {
                                    defXOff += popup.getWidth() - anchorWidth;
                                }
                            }
                            // Only a showing popup is resized and moved. Otherwise the offsets
                            // computed above are discarded.
                            if (popup.isShowing()) {
                                popup.layoutButtonRow();
                                LorvoVioViews holder = popup.viewHolder;
                                if (holder != null && holder.scrollView != null) {
                                    // Size and screen position are read again after
                                    // layoutButtonRow. location now holds screen coordinates,
                                    // whatever useAnchorInWindow was.
                                    anchorSize[0] = anchor.getMeasuredWidth();
                                    anchorSize[1] = anchor.getMeasuredHeight();
                                    int[] relativeLocation = new int[2];
                                    anchor.getLocationOnScreen(location);
                                    Rect rect = new Rect();
                                    anchor.getRootView().getWindowVisibleDisplayFrame(rect);
                                    int[] rootLocation = new int[2];
                                    anchor.getRootView().getLocationOnScreen(rootLocation);
                                    relativeLocation[0] = location[0] - rootLocation[0];
                                    int screenY = location[1];
                                    int relativeY = relativeLocation[1] = screenY - rootLocation[1];
                                    // relativeY plus the root's y is the screen y again, so
                                    // anchorBottom is the anchor's bottom on screen: y 400 and
                                    // height 60 give 460.
                                    int anchorBottom = relativeLocation[1] + anchorSize[1] + (screenY - relativeY);
                                    int belowLimit = LorvoVioWindowBase.dpToPx(themedContext, 10.0F) + maxPopupHeight;
                                    // Room below is capped at the largest popup, maxContentHeight
                                    // plus 10 dp plus the arrow, and shrinks as yOffset grows.
                                    // spaceAbove measures from the anchor top to the frame top and
                                    // grows with yOffset.
                                    int spaceBelow = Math.min(popup.getArrowHeightPx() + belowLimit, rect.bottom - anchorBottom) - yOffset;
                                    int aboveLimit = LorvoVioWindowBase.dpToPx(themedContext, 10.0F) + maxPopupHeight;
                                    int spaceAbove = Math.min(popup.getArrowHeightPx() + aboveLimit,
                                            anchorBottom - anchorSize[1] - rect.top) + yOffset;
                                    ViewGroup.LayoutParams layoutParams = popup.viewHolder.scrollView.getLayoutParams();
                                    // Resets to wrap content (-2) before any shrinking, so a
                                    // height set by an earlier call does not persist when more
                                    // room is available.
                                    layoutParams.height = -2;
                                    popup.viewHolder.scrollView.setLayoutParams(layoutParams);
                                    // Shrink the scroll area when the popup does not fit the available space
                                    int currentGravity = popup.arrowGravity;
                                    if (currentGravity != 3 && currentGravity != 5) {
                                        if (currentGravity != 48 && currentGravity != 51 && currentGravity != 53) {
                                            // Gravities 80/83/85 have their default y offset above
                                            // the anchor, so they are checked against spaceAbove.
                                            // The reserve is the arrow plus 26 dp, plus 16 dp more
                                            // when there is no button row.
                                            if (currentGravity == 80 || currentGravity == 83 || currentGravity == 85) {
                                                int padding = LorvoVioWindowBase.dpToPx(themedContext, 26.0F);
                                                int reserved = popup.getArrowHeightPx() + padding;
                                                if (popup.viewHolder.buttonLayout == null) {
                                                    reserved += LorvoVioWindowBase.dpToPx(themedContext, 16.0F);
                                                }
                                                // Shrinks only when the content exceeds the room
                                                // less 10 dp. At density 2, with spaceAbove 400 and
                                                // arrow 20, the reserve without buttons is 20 + 52 +
                                                // 32 = 104, so a 500-high content gets a 296 scroll
                                                // height.
                                                if (popup.getContentSize().getHeight()
                                                        > spaceAbove - LorvoVioWindowBase.dpToPx(themedContext, 10.0F)) {
                                                    layoutParams.height = spaceAbove - reserved;
                                                    popup.viewHolder.scrollView.setLayoutParams(layoutParams);
                                                    // Recomputes the y offset from the content height as
                                                    // read after the new scroll height is set, in the
                                                    // same form as the earlier default for these
                                                    // gravities.
                                                    defYOff = -anchorHeight - popup.getContentSize().getHeight() - popup.getArrowHeightPx();
                                                }
                                            }
                                        } else {
                                            // Gravities 48/51/53 use spaceBelow with the same
                                            // reserve; their defYOff stays 0 because it does not
                                            // depend on content height.
                                            int padding = LorvoVioWindowBase.dpToPx(themedContext, 26.0F);
                                            int reserved = popup.getArrowHeightPx() + padding;
                                            if (popup.viewHolder.buttonLayout == null) {
                                                reserved += LorvoVioWindowBase.dpToPx(themedContext, 16.0F);
                                            }
                                            if (popup.getContentSize().getHeight()
                                                    > spaceBelow - LorvoVioWindowBase.dpToPx(themedContext, 10.0F)) {
                                                layoutParams.height = spaceBelow - reserved;
                                                popup.viewHolder.scrollView.setLayoutParams(layoutParams);
                                            }
                                        }
                                    } else {
                                        // Side gravities 3 and 5 can use the full vertical extent:
                                        // room is above plus below plus the anchor height. They
                                        // reserve a larger 52 dp plus the arrow and any button
                                        // row's measured height.
                                        int padding = LorvoVioWindowBase.dpToPx(themedContext, 52.0F);
                                        int reserved = popup.getArrowHeightPx() + padding;
                                        View buttonLayout = popup.viewHolder.buttonLayout;
                                        if (buttonLayout != null) {
                                            reserved += buttonLayout.getMeasuredHeight();
                                        }
                                        int totalSpace = spaceAbove + spaceBelow + anchorSize[1];
                                        if (popup.getContentSize().getHeight()
                                                > totalSpace - LorvoVioWindowBase.dpToPx(themedContext, 20.0F)) {
                                            // The height is also capped at maxContentHeight less
                                            // twice a top/bottom margin dimension, chosen by
                                            // shouldUseDomesticStyle.
                                            layoutParams.height = Math.min(totalSpace - reserved,
                                                    maxPopupHeight - VResUtils.getDimensionPixelSize(themedContext,
                                                    MiscUtils.shouldUseDomesticStyle()
                                                    ? R.dimen.torviria_vtipspopupwindow_margin_top_bottom_rom14_0
                                                    : R.dimen.torviria_vtipspopupwindow_margin_top_bottom_vos7_0) * 2);
                                            popup.viewHolder.scrollView.setLayoutParams(layoutParams);
                                        }
                                    }
                                }
                                VLogUtils.i("VLorvoVioWindow",
                                        x_2.s("[updatePopupAdaptive]:defXOff = ", defXOff, ",xoff=", xOffset, ",defYOff = ")
                                        .append(defYOff).append(",yoff=").append(yOffset).toString());
                                // The final position is each gravity default plus the branch and
                                // caller adjustments, e.g. -100 + xoff and -280 + yoff for the
                                // centred gravity 80 case.
                                popup.update(anchor, defXOff + xOffset, defYOff + yOffset, -2, -2);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds help-tip content by hand instead of through showTextTips. It inflates the
     * text-and-image layout, replaces the popup's view holder with a new one and attaches the view
     * as content. tipType 0 is set first because applyHelpOrToolIcon reads it.
     */
    public VLorvoVioWindowUtilsView setHelpTips(String content, Drawable resId) {
        if (mLorvoVio != null) {
            mLorvoVio.tipType = 0;
            Context themedContext = mLorvoVio.themedContext;
            @SuppressLint("InflateParams") View view =
                    LayoutInflater.from(themedContext).inflate(themedContext.getResources().getLayout(R.layout.torviria_tipspopupwindow_help_text_image_rom14_0), (ViewGroup) null, false);
            View scrollView = view.findViewById(R.id.content_root_layout);
            // With noRtlAdjust set, the content root is forced left-to-right even in an RTL
            // layout.
            boolean overRideRtl = mLorvoVio.noRtlAdjust;
            if (overRideRtl) {
                if (scrollView != null) {
                    scrollView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                }
            }
            TextView textView = (TextView) view.findViewById(R.id.tv_vtip);
            ScrollView contentView = (ScrollView) view.findViewById(R.id.scroll_view);
            mLorvoVio.configureScrollView(contentView);
            // A maxWidthOverride from the two-argument constructor, where -1 means none, becomes
            // maxWidthLimit. updatePopupAdaptive uses it to cap the message width.
            int maxWidthOverride = mLorvoVio.maxWidthOverride;
            if (maxWidthOverride != -1) {
                mLorvoVio.maxWidthLimit = maxWidthOverride;
                textView.setMaxWidth(maxWidthOverride);
            }
            LorvoVioWindowBase.applyTextWeight(textView);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_vimg);
            ImageButton imagetips = (ImageButton) view.findViewById(R.id.tips_img);
            MiscUtils.applyHelpOrToolIcon(themedContext, imagetips, mLorvoVio.tipType);
            // A listener stored earlier in clickListener, for example by setCloseClickListener
            // when no holder existed, wins. Otherwise the icon gets a DismissClickListener with
            // this overload's code.
            View.OnClickListener onClickListener = mLorvoVio.clickListener;
            if (onClickListener != null) {
                imagetips.setOnClickListener(onClickListener);
            } else {
                imagetips.setOnClickListener(new DismissClickListener(mLorvoVio, 4));
            }
            LorvoVioViews viewHolder = new LorvoVioViews();
            mLorvoVio.viewHolder = viewHolder;
            viewHolder.iconView = imagetips;
            viewHolder.messageView = textView;
            viewHolder.tipsImage = imageView;
            viewHolder.scrollView = contentView;
            // The width reserve in dp is 104 or 107 in domestic style, depending on
            // shouldUseDomesticStyle, and 88 otherwise. updatePopupAdaptive subtracts it from
            // popupMaxWidth for the message.
            int viewWidth = VRomVersionUtils.isDomesticStyle(themedContext) ?
                    MiscUtils.shouldUseDomesticStyle() ? 104 : 107
                    : 88;
            mLorvoVio.viewHolder.height = LorvoVioWindowBase.dpToPx(themedContext, viewWidth);
            if (textView != null) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(content);
            }
            if (imageView != null) {
                // The drawable becomes the image view's background, not its image source.
                imageView.setBackground(resId);
            }
            VViewUtils.setClickAnimByTouchListener(imagetips);
            mLorvoVio.observeLayoutChanges();
            // Help tips are made non-focusable; setToolTips(String, int) makes its popup
            // focusable.
            mLorvoVio.setFocusable(false);
            // The content is attached last, after the holder, text, icon and listeners are
            // complete.
            mLorvoVio.attachContent(view);
        }
        return this;
    }

    /**
     * Same steps as the Drawable overload, plus colorId applied directly as a color value to the
     * text. It reserves 99/107/96 dp and uses dismiss code 5.
     */
    public VLorvoVioWindowUtilsView setHelpTips(String content, int colorId, Drawable resId) {
        if (mLorvoVio != null) {
            mLorvoVio.tipType = 0;
            Context themedContext = mLorvoVio.themedContext;
            @SuppressLint("InflateParams") View view =
                    LayoutInflater.from(themedContext).inflate(themedContext.getResources().getLayout(R.layout.torviria_tipspopupwindow_help_text_image_rom14_0), (ViewGroup) null, false);
            View scrollView = view.findViewById(R.id.content_root_layout);
            boolean overRideRtl = mLorvoVio.noRtlAdjust;
            if (overRideRtl) {
                if (scrollView != null) {
                    scrollView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                }
            }
            TextView textView = (TextView) view.findViewById(R.id.tv_vtip);
            ScrollView contentView = (ScrollView) view.findViewById(R.id.scroll_view);
            mLorvoVio.configureScrollView(contentView);
            int maxWidthOverride = mLorvoVio.maxWidthOverride;
            if (maxWidthOverride != -1) {
                mLorvoVio.maxWidthLimit = maxWidthOverride;
                textView.setMaxWidth(maxWidthOverride);
            }
            LorvoVioWindowBase.applyTextWeight(textView);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_vimg);
            ImageButton imagetips = (ImageButton) view.findViewById(R.id.tips_img);
            MiscUtils.applyHelpOrToolIcon(themedContext, imagetips, mLorvoVio.tipType);
            View.OnClickListener onClickListener = mLorvoVio.clickListener;
            if (onClickListener != null) {
                imagetips.setOnClickListener(onClickListener);
            } else {
                imagetips.setOnClickListener(new DismissClickListener(mLorvoVio, 5));
            }
            LorvoVioViews viewHolder = new LorvoVioViews();
            mLorvoVio.viewHolder = viewHolder;
            viewHolder.iconView = imagetips;
            viewHolder.messageView = textView;
            viewHolder.tipsImage = imageView;
            viewHolder.scrollView = contentView;
            int viewWidth = VRomVersionUtils.isDomesticStyle(themedContext) ?
                    MiscUtils.shouldUseDomesticStyle() ? 99 : 107 :
                    96;
            mLorvoVio.viewHolder.height = LorvoVioWindowBase.dpToPx(themedContext, viewWidth);
            if (textView != null) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(content);
                textView.setTextColor(colorId);
            }
            if (imageView != null) {
                imageView.setBackground(resId);
            }
            VViewUtils.setClickAnimByTouchListener(imagetips);
            mLorvoVio.observeLayoutChanges();
            mLorvoVio.setFocusable(false);
            mLorvoVio.attachContent(view);
        }
        return this;
    }

    /**
     * Text-only help tip: it uses the plain text layout with no image view and reserves 67/72/64
     * dp. colorId is applied directly as a color value.
     */
    public VLorvoVioWindowUtilsView setHelpTips(String content, int colorId) {
        if (mLorvoVio != null) {
            mLorvoVio.tipType = 0;
            Context themedContext = mLorvoVio.themedContext;
            @SuppressLint("InflateParams") View view =
                    LayoutInflater.from(themedContext).inflate(themedContext.getResources().getLayout(R.layout.torviria_tipspopupwindow_text_rom14_0), (ViewGroup) null, false);
            View scrollView = view.findViewById(R.id.content_root_layout);
            boolean overRideRtl = mLorvoVio.noRtlAdjust;
            if (overRideRtl) {
                if (scrollView != null) {
                    scrollView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                }
            }
            view.findViewById(R.id.tips_layout);
            TextView textView = (TextView) view.findViewById(R.id.tips_text);
            ScrollView contentView = (ScrollView) view.findViewById(R.id.scroll_view);
            mLorvoVio.configureScrollView(contentView);
            int maxWidthOverride = mLorvoVio.maxWidthOverride;
            if (maxWidthOverride != -1) {
                mLorvoVio.maxWidthLimit = maxWidthOverride;
                textView.setMaxWidth(maxWidthOverride);
            }
            LorvoVioWindowBase.applyTextWeight(textView);
            ImageButton imagetips = (ImageButton) view.findViewById(R.id.tips_img);
            MiscUtils.applyHelpOrToolIcon(themedContext, imagetips, mLorvoVio.tipType);
            View.OnClickListener onClickListener = mLorvoVio.clickListener;
            if (onClickListener != null) {
                imagetips.setOnClickListener(onClickListener);
            } else {
                imagetips.setOnClickListener(new DismissClickListener(mLorvoVio, 0));
            }
            LorvoVioViews viewHolder = new LorvoVioViews();
            mLorvoVio.viewHolder = viewHolder;
            viewHolder.messageView = textView;
            viewHolder.iconView = imagetips;
            viewHolder.scrollView = contentView;
            int viewHeight = VRomVersionUtils.isDomesticStyle(themedContext) ?
                    MiscUtils.shouldUseDomesticStyle() ? 67 : 72 :
                    64;
            LorvoVioViews holder = mLorvoVio.viewHolder;
            float viewHeightDp = viewHeight;
            holder.height = LorvoVioWindowBase.dpToPx(themedContext, viewHeightDp);
            mLorvoVio.viewHolder.height = LorvoVioWindowBase.dpToPx(themedContext, viewHeightDp);
            if (textView != null) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(content);
                textView.setTextColor(colorId);
            }
            VViewUtils.setClickAnimByTouchListener(imagetips);
            mLorvoVio.observeLayoutChanges();
            mLorvoVio.setFocusable(false);
            mLorvoVio.attachContent(view);
        }
        return this;
    }

    /**
     * Tool tip with tipType 1; unlike the help tips, its popup is made focusable. The text color
     * is first set from the tool text color resource and then replaced by textColor, which is also
     * passed to the container.
     */
    public VLorvoVioWindowUtilsView setToolTips(String content, int textColor) {
        if (mLorvoVio != null) {
            mLorvoVio.tipType = 1;
            Context themedContext = mLorvoVio.themedContext;
            @SuppressLint("InflateParams") View view =
                    LayoutInflater.from(themedContext).inflate(themedContext.getResources().getLayout(R.layout.torviria_tipspopupwindow_text_rom14_0), (ViewGroup) null, false);
            View scrollView = view.findViewById(R.id.content_root_layout);
            boolean overRideRtl = mLorvoVio.noRtlAdjust;
            if (overRideRtl) {
                if (scrollView != null) {
                    scrollView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                }
            }
            TextView textView = (TextView) view.findViewById(R.id.tips_text);
            ScrollView contentView = (ScrollView) view.findViewById(R.id.scroll_view);
            mLorvoVio.configureScrollView(contentView);
            int maxWidthOverride = mLorvoVio.maxWidthOverride;
            if (maxWidthOverride != -1) {
                mLorvoVio.maxWidthLimit = maxWidthOverride;
                textView.setMaxWidth(maxWidthOverride);
            }
            LorvoVioWindowBase.applyTextWeight(textView);
            textView.setTextColor(themedContext.getResources().getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0));
            ImageButton imagetips = (ImageButton) view.findViewById(R.id.tips_img);
            View.OnClickListener onClickListener = mLorvoVio.clickListener;
            if (onClickListener != null) {
                imagetips.setOnClickListener(onClickListener);
            } else {
                imagetips.setOnClickListener(new DismissClickListener(mLorvoVio, 2));
            }
            // The icon is styled after its listener is set, then given the close-image width
            // dimension, chosen by shouldUseDomesticStyle, as its height.
            MiscUtils.applyHelpOrToolIcon(themedContext, imagetips, mLorvoVio.tipType);
            VViewUtils.setHeight(imagetips, VResUtils.getDimensionPixelSize(themedContext, MiscUtils.shouldUseDomesticStyle() ? R.dimen.torviria_vtipspopupwindow_close_image_width_rom14_0 : R.dimen.torviria_vtipspopupwindow_close_image_width_vos7_0));
            LorvoVioViews viewHolder = new LorvoVioViews();
            mLorvoVio.viewHolder = viewHolder;
            viewHolder.iconView = imagetips;
            viewHolder.messageView = textView;
            viewHolder.scrollView = contentView;
            // Reserves 67 or 72 dp in domestic style and 28 otherwise.
            int viewHeight = VRomVersionUtils.isDomesticStyle(themedContext) ?
                    MiscUtils.shouldUseDomesticStyle() ? 67 : 72 :
                    28;
            mLorvoVio.viewHolder.height = LorvoVioWindowBase.dpToPx(themedContext, viewHeight);
            // textView is used here without the null check that the help overloads apply, so the
            // inflated layout must contain tips_text.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(content);
            if (mLorvoVio.container != null) {
                mLorvoVio.container.setTipTextColor(textColor);
            }
            textView.setTextColor(textColor);
            VViewUtils.setClickAnimByTouchListener(imagetips);
            mLorvoVio.observeLayoutChanges();
            mLorvoVio.setFocusable(true);
            mLorvoVio.attachContent(view);
        }
        return this;
    }

    /**
     * Builds a new popup from the builder on each call and does not store it in mLorvoVio.
     * Returns null without a builder.
     */
    public LorvoVioWindow build() {
        LorvoVioBuilder vMain = this.mVLorvoVioWindowBuilder;
        if (vMain != null) {
            return vMain.build();
        }
        return null;
    }

    /**
     * Dismisses only the stored popup; popups returned by build() are not tracked here.
     */
    public VLorvoVioWindowUtilsView dismiss() {
        LorvoVioWindow lorvoVioWindow = mLorvoVio;
        if (lorvoVioWindow != null) {
            lorvoVioWindow.dismiss();
        }
        return this;
    }

    /**
     * Returns the holder's icon view, which the content-building overloads set to the tip's image
     * button.
     */
    public ImageView getCloseBtn() {
        LorvoVioWindow lorvoVioWindow = mLorvoVio;
        if (lorvoVioWindow != null) {
            LorvoVioViews lorvoVioViews = lorvoVioWindow.viewHolder;
            if (lorvoVioViews != null) {
                return lorvoVioViews.iconView;
            }
        }
        return null;
    }

    /**
     * Measures the content view again, passing its last measured width and height as the measure
     * arguments, and returns the new size. It returns null without a popup or content view.
     */
    public Size getContentSize() {
        LorvoVioWindow lorvoVioWindow = mLorvoVio;
        if (lorvoVioWindow != null) {
            View contentView = lorvoVioWindow.getContentView();
            if (contentView != null) {
                contentView.measure(contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
                return new Size(contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
            }
        }
        return null;
    }

    public View getContentView() {
        LorvoVioWindow lorvoVioWindow = mLorvoVio;
        if (lorvoVioWindow != null) {
            return lorvoVioWindow.getContentView();
        }
        return null;
    }

    /**
     * This getter and the three after it read views from the builder rather than the popup, so
     * they return null unless a createVLorvoVioWindowBuilder method was used.
     */
    public ImageView getImageView() {
        LorvoVioBuilder vMain = this.mVLorvoVioWindowBuilder;
        return vMain != null ? vMain.iconView : null;
    }

    public TextView getMainBtn() {
        LorvoVioBuilder vMain = this.mVLorvoVioWindowBuilder;
        return vMain != null ? vMain.mainButton : null;
    }

    public TextView getSecondaryBtn() {
        LorvoVioBuilder vMain = this.mVLorvoVioWindowBuilder;
        return vMain != null ? vMain.secondaryButton : null;
    }

    public TextView getTextView() {
        LorvoVioBuilder vMain = this.mVLorvoVioWindowBuilder;
        return vMain != null ? vMain.messageView : null;
    }

    public LorvoVioWindow getLorvoVio() {
        return mLorvoVio;
    }

    public boolean isShowing() {
        LorvoVioWindow lorvoVioWindow = mLorvoVio;
        if (lorvoVioWindow != null) {
            return lorvoVioWindow.isShowing();
        }
        return false;
    }

    /**
     * If the holder already has an icon view, the listener replaces its click handler now and
     * clickListener is left as it was. Otherwise it is stored in clickListener, which the
     * content-building overloads here attach when they inflate content later.
     */
    public void setCloseClickListener(View.OnClickListener clickListener) {
        LorvoVioWindow lorvoVioWindow = mLorvoVio;
        if (lorvoVioWindow != null) {
            LorvoVioViews lorvoVioViews = lorvoVioWindow.viewHolder;
            if (lorvoVioViews != null) {
                View view = lorvoVioViews.iconView;
                if (view != null) {
                    view.setOnClickListener(clickListener);
                    return;
                }
            }
            lorvoVioWindow.clickListener = clickListener;
        }
    }

    /**
     * Replaces the icon's click listener with one calling this wrapper's dismiss(), which reads
     * mLorvoVio at click time. It needs viewHolder to be set already.
     */
    public VLorvoVioWindowUtilsView setDismissButton() {
        if (mLorvoVio != null) {
            ImageView imageView = mLorvoVio.viewHolder.iconView;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        return this;
    }


}
