/*
 * Renders a vertical wheel of string items, optionally cyclic. Touch drags, flings, taps, generic
 * scroll events and accessibility scroll actions all become one pixel offset, scrollOffsetY,
 * measured from the row at selectedItemPosition. Gestures start the MultiSourceHolder scroller.
 * run() then re-posts itself on the view's Handler each frame, copies the scroller's Y into
 * scrollOffsetY and invalidates; once the scroller has finished, it commits the centred row
 * through updateSelectedItem to the listeners and accessibility. onDraw turns the offset back into
 * rows, optionally bending them around a drum with Camera, fading them and recolouring the band
 * under curtainRect. Haptic and announcement messages go to a MessageDispatcher on a HandlerThread
 * that exists between attach and detach, and geometry from onSizeChanged must exist before onDraw
 * or run divide by itemHeight.
 */
package com.torviria.widget.timepicker;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;
import android.widget.SeekBar;

import ui.grid.GridRuleBuilder;

import breakpoint.BreakPointChangeListener;
import breakpoint.BreakPointInfo;
import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VAccessibilityUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VSystemPropertiesUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import app.dispatch4.MessageDispatcher;
import app.wallpaper.dispatch.FlingEstimate;
import app.grid.GridDelegate;
import app.grid.GridIndentContainer;
import ui.grid.GridRuleProvider;
import logging.AppLog;
import overscroll.ReboundOverScroller;
import overscroll.ReboundOverScroller2;
import physics.SpringConfig2;
import physics.SpringSimulation;
import platform.SupportUtils;
import app.feedbackmenu.MultiSourceHolder;
import spline.SplineOverScroller;

import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VScrollNumberPicker extends View implements Runnable, GridRuleProvider, BreakPointChangeListener {
    private static final String TAG = "VScrollNumberPicker";
    /**
     * Static, so it is shared by every instance: setDebug on any picker switches logging for all
     * of them. logDebug checks it on each call.
     */
    public static boolean debugEnabled = VLogUtils.sIsDebugOn;
    /**
     * True only when the system property read here equals "1". An absent property falls back to
     * "0" and gives false. It is evaluated once, when the class loads.
     */
    public static final boolean supportLra = VStringUtils.equals("1",
            VSystemPropertiesUtils.get("persist.vivo.support.lra", "0"));
    public Method reflectMethod;
    /**
     * Half a row's height, set in onSizeChanged and enlarged by 1.3 for Burmese text under
     * isDomesticStyle16. It is the snap threshold in computeFlingOffset and the half-height of
     * curtainRect and of the indicator bars.
     */
    public int halfItemHeight;
    /**
     * Drum radius for curved drawing, half of itemRect's height. onDraw lifts a row by
     * radius·sin(angle) from the centre and pushes it back in depth by radius − radius·cos(angle).
     */
    public int drawRadius;
    /**
     * Scroller Y seen by the previous run() frame. A spring fling resets it to 0, which sends
     * run() through its plain copy branch. A later frame that finds the same nonzero Y while not
     * overscrolling switches on isBoundaryBounce.
     */
    public int lastScrollOffset;
    /**
     * Row-aligned end offset of a spring fling, computed on release. During a fast fling, run()
     * aborts the scroller as soon as scrollOffsetY equals it.
     */
    public int targetPosition;
    /**
     * Data index under the centre, written by updateSelectedItem, setSelectedItemPosition and
     * setData. The accessibility text, the end checks in scrollByItems and the touch-down
     * bookkeeping all read it.
     */
    public int currentItemPosition;
    /**
     * Lower scroll limit from updateScrollBounds. It is Integer.MIN_VALUE when cyclic, so nothing
     * is ever clamped in that mode.
     */
    public int minScrollY;
    /**
     * Non-null from a touch's first event until its release or cancel, when it is recycled and
     * cleared. onDraw treats a non-null tracker like a running scroller when deciding whether the
     * boundary listener may fire.
     */
    public VelocityTracker velocityTracker;
    public int maxScrollY;
    public PickerMarkerTwo headerClickListener;
    public SoundPool soundPool;
    public PickerMarkerOne indexBoundaryListener;
    public int soundId;
    public int centerX;
    public int centerY;
    public int drawnCenterX;
    public int drawnCenterY;
    /**
     * Scroll offset in pixels relative to selectedItemPosition. Dragging the finger down makes it
     * larger and shows lower indices. The centred index is −scrollOffsetY / itemHeight +
     * selectedItemPosition, wrapped into the list. setData and setSelectedItemPosition reset it to
     * 0 and move selectedItemPosition instead.
     */
    public int scrollOffsetY;
    public int lastTouchY;
    /**
     * Y of the touch that began the gesture. The release compares against it to set scrollDown and
     * to tell a tap, which may move at most touchSlop, from a drag.
     */
    public int downTouchY;
    public NumberFormat mNumberFormat;
    public Locale numberLocale;
    public int maxItemWidth;
    /**
     * Set by setRangeData when the first entry is all digits or all dashes. notifySelectChanged
     * then reports the plain strings from localNumList instead of the localized ones on screen.
     */
    public boolean isNumericList;
    public int textMaxHeight;
    /**
     * Set when a press stops a running scroll or setData aborts one. While it is true, run() does
     * not commit a selection at its start. Release and cancel clear it.
     */
    public boolean isTouchAnimating;
    public Vibrator vibrator;
    public OnDateChangedListener selectChangedListener;
    public AccessibilityManager accessibilityManager;
    /**
     * Item at mBoundaryIndex. When it arrives in the centre while scrollDown is true, onDraw calls
     * indexBoundaryListener.resetPicker once.
     */
    public String upperBoundaryText;
    public int lastBreakPointWidth;
    /**
     * Item just before mBoundaryIndex, wrapping to the last item. It is the counterpart of
     * upperBoundaryText for scrolling the other way.
     */
    public String lowerBoundaryText;
    /**
     * Sizes saved on the first breakpoint change. Later changes scale from these baselines, not
     * from already scaled sizes, so repeated width changes do not shrink the text step after step.
     */
    public int defRefrenceTextSize;
    public int defRefrenceUnitTextSize;
    public int defRefrenceStringTextSize1;
    public int curRefrenceWidth;
    /**
     * Width of mUnitText in unitPaint. It is part of maxItemWidth and of the room onDraw checks
     * for the unit at the right edge.
     */
    public int pickTextWidth;
    public int systemSelectedItemTextColor;
    public int systemItemTextColor;
    public int systemUnitTextColor;
    /**
     * mCurtainHeight (0.4) times four digit widths. Curved drawing uses it to shift the rotation
     * pivot for align 1 and 2.
     */
    public int curtainTextWidth;
    /**
     * minTextWidthRatio (0.1) times four digit widths. Curved drawing uses it to shift the pivot
     * for align 0.
     */
    public int minTextOffset;
    /**
     * True when the gesture moves toward higher indices: the finger moves up, or a fling's target
     * lies below the current offset. It picks which boundary text onDraw watches and the direction
     * of the one-pixel crawl in run().
     */
    public boolean scrollDown;
    /**
     * Colour stored by setSelectedItemTextColor, which also writes unitTextColorCustom.
     * refreshItemColor is called right after, so the colour callback sees it.
     */
    public int selectedItemTextColorCustom;
    /** The theme's default colours for the selected item, the other items and the unit. */
    public int defaultSelectedItemTextColor;
    public int defaultItemTextColor;
    public int defaultUnitTextColor;
    public int itemTextColorCustom;
    /**
     * Width of the digit "0" in textPaint. It is the unit for the four-digit curtain and offset
     * widths and for choosing "----" over "--".
     */
    public int maxDigitWidth;
    /**
     * Background thread whose looper runs mVibrateHandler, so messages sent from onDraw are
     * handled off the drawing thread.
     */
    public HandlerThread mHandlerThread;
    public int unitTextColorCustom;
    public MessageDispatcher mVibrateHandler;
    /**
     * Raw step from the last computeOffsetStep call, before it is folded into −2..2. Only the
     * debug log lines in computeFlingOffset read it.
     */
    public int checkStep;
    public int itemHeight;
    /**
     * Duration in ms of scrollByItems animations. scrollByItems raises it to 300 when romVersion
     * is 14 or more, and it stays there.
     */
    public int scrollDuration = 200;
    public boolean isDragging = false;
    public boolean isFlinging = false;
    public boolean isDeferredScroll;
    public boolean isBoundaryReached;
    public String lastSelectedText = "";
    /**
     * Posts run() for each animation frame. It is bound to the looper of the thread that
     * constructed the view.
     */
    public final Handler handler = new Handler();
    /**
     * Delay in ms between run() frames. It starts at 16, and each release or cancel resets it to
     * 1000 divided by the refresh-rate level from SupportUtils; a level of 120 gives 8.
     */
    public int scrollInterval = 16;
    /**
     * A release slower than 150 px/s snaps to a row instead of flinging.
     */
    public final int minFlingVelocity;
    /**
     * Upper limit in px/s passed to computeCurrentVelocity.
     */
    public final int maxFlingVelocity;
    /**
     * A release within 1 px of the press counts as a tap.
     */
    public final int touchSlop;
    /**
     * When nonzero, onDraw sends a haptic message each time a new non-empty text reaches the
     * centre.
     */
    public int vibrateNumber;
    /**
     * True after a release faster than minFlingVelocity. With exactly 60 items and more than 2000
     * px/s, it enables the extra step correction in computeFlingOffset. In run() it allows the
     * abort at targetPosition.
     */
    public boolean isFastFling;
    public String mUnitText;
    /**
     * Index handed to updateBoundaryItems. Values outside 0..size−1 leave both boundary texts as
     * they were.
     */
    public int mBoundaryIndex;
    /**
     * Text last drawn in the centre band. Because of it, the boundary listener fires when the
     * centred text first becomes the boundary text, not on every frame it stays there.
     */
    public String lastDrawText;
    /**
     * When true, one shared mUnitText is drawn beside the centre row, and row text moves left by
     * unitTextGap. setWholeUnitText(true) turns it off in favour of appending the unit to each
     * row.
     */
    public boolean isUnitTextShown;
    /**
     * Ratio of the smallest to the normal item text size: itemTextSizeMin = itemTextSize × 0.65,
     * so 40 px gives 26 px.
     */
    public final float mTextSizeScale;
    public int soundStreamId;
    public long lastTouchTime;
    public final Object mLock;
    /**
     * Extra left shift in px, applied to row text and to the shared unit when the unit would run
     * past the view's right edge. onDraw recomputes it for every row.
     */
    public int unitTextOffset;
    /**
     * When true, run() commits the selection on every frame, so listeners hear intermediate rows
     * during a scroll as well as the resting one.
     */
    public boolean scrollCallback;
    /**
     * Dash placeholder last produced by getItemText. updateSelectedItem reports it in place of a
     * first or last item marked empty.
     */
    public String textStr;
    /**
     * When set, the first item is drawn as dashes in non-cyclic mode and is reported as textStr.
     */
    public boolean startEmpty;
    /**
     * The same as startEmpty, but for the last item (index size − 1).
     */
    public boolean centerEmpty;
    public boolean wholeUnitText;
    /**
     * Plain-digit copies of the entries passed to setRangeData, kept in dataList's order. An index
     * found in dataList therefore maps a localized string back to its plain form.
     */
    public final ArrayList<String> localNumList;
    /**
     * Tap targets. Each rect covers a visible row in view coordinates and maps to that row's slot
     * relative to the centre, negative above. They are cleared at the start of an idle draw and
     * refilled during it.
     */
    public final ConcurrentHashMap<RectF, Integer> itemRectMap;
    /**
     * False when the press interrupted a running scroll, so that the release is not also taken as
     * a tap.
     */
    public boolean tapEnabled;
    /**
     * Scales the edge fade in onDraw. On the newer branch, the centre row's alpha is 255 times
     * this ratio.
     */
    public float atmosphericRatio;
    /**
     * Passed with a raw size to VFontSizeLimitUtils.resetFontsizeIfneeded when isVos6Plus. It is 4
     * unless the style sets another value.
     */
    public int itemTextSizeLimit;
    public boolean followSystemColor;
    public boolean vibratable;
    public boolean vibratableStatus;
    /**
     * Spoken instead of a dash placeholder, when it is not empty.
     */
    public String emptyDataDescription;
    /**
     * Width used for breakpoints. A value of 0 or less makes onMeasure use the screen width
     * instead.
     */
    public int breakPointWidth;
    public boolean adaptBreakPoint;
    public final SettingsObserver mVibrateRingerMode;
    public final SettingsObserver mVibrateHapticObserver;
    /**
     * Widest item text in px. Only the full scan in updateTextMetrics updates it, which runs when
     * sameWidth, a valid position and an explicit text are all absent. It drives horizontal
     * centring and the "----" versus "--" choice.
     */
    public int mMaxTextWidth1;
    public final float minTextWidthRatio;
    /**
     * Factor applied to four digit widths to give curtainTextWidth. updateTextMetrics reads it,
     * and getCurtainRate returns it.
     */
    public float mCurtainHeight;
    /**
     * Index last set through setScrollItemPositionByIndex. computeOffsetStep measures a fling's
     * landing step against it.
     */
    public int previousPosition;
    /**
     * Set in run() when the scroller's Y stalls between frames. While it is set, the offset crawls
     * one pixel per frame.
     */
    public boolean isBoundaryBounce;
    /**
     * Marks scrolls started by a snap, a cancel or scrollByItems. run() copies the scroller's Y
     * directly for these and skips bounce detection.
     */
    public boolean isOverScrollFling;
    public final Context mContext;
    public final float density;
    public final float romVersion;
    /**
     * Gates the font size limit. Only when it is true do the size setters keep the raw size and
     * pass it through resetFontsizeIfneeded.
     */
    public final boolean isVos6Plus;
    /**
     * Items, read as String in most places, so every element must be a String. setData replaces
     * the list as a whole and rejects null, so it is never null after construction.
     */
    public List dataList;
    public int itemTextSize;
    public int unitTextSize;
    /**
     * Unlimited sizes, kept so that setItemTextSizeLimit can recompute the limited sizes from
     * them.
     */
    public int itemTextSizeOriginal;
    public int unitTextSizeOriginal;
    /**
     * Smallest text size, used for rows at the edges when textSizeChanged is on.
     */
    public int itemTextSizeMin;
    /**
     * Always odd: the constructor and setVisibleItemCount add one to an even count, so one row
     * sits exactly in the centre.
     */
    public int visibleItemCount;
    /**
     * Index shown when scrollOffsetY is 0. updateScrollBounds derives both non-cyclic limits from
     * it.
     */
    public int selectedItemPosition;
    public boolean sameWidth;
    /**
     * Index whose text sets the measured width; −1 means none.
     */
    public int maxWidthTextPosition;
    public String maximumWidthText;
    public int selectedItemTextColor;
    public int itemTextColor;
    public int unitTextColor;
    public int itemSpace;
    public boolean cyclic;
    public boolean indicator;
    public int indicatorColor;
    public int indicatorSize;
    public boolean curtain;
    public int curtainColor;
    public boolean atmospheric;
    public boolean curved;
    public boolean textSizeChanged;
    /**
     * Alignment mode. Modes 0, 1 and 2 right-align text, with drawnCenterX at centerX plus half
     * the widest text, and differ only in the curved pivot. Any other value centres text at
     * centerX.
     */
    public int align;
    public int unitTextGap;
    public final int stringTextGap;
    public int stringTextSize;
    public final boolean globalColorDefault;
    /**
     * visibleItemCount + 2 rows are drawn, one spare above and one below, so rows can slide in.
     * halfDrawnItemCount is half of that rounded down: 5 visible gives 7 drawn and 3 on each side.
     */
    public int drawnItemCount;
    public int halfDrawnItemCount;
    public final Paint textPaint;
    public final Paint unitPaint;
    public final boolean useNewTypeface;
    /**
     * Holds either a Scroller (param 1) or a ReboundOverScroller2 (param 2), as the casts here
     * show. Most calls go through its wrapper methods.
     */
    public final MultiSourceHolder scroller;
    /**
     * Content area inside the padding. centerX, centerY, drawRadius and itemHeight all derive from
     * it.
     */
    public final Rect itemRect;
    public final Rect indicatorTopRect;
    public final Rect indicatorBottomRect;
    /**
     * Band one row high, centred vertically and spanning itemRect. Rows are drawn in
     * selectedItemTextColor inside it and in itemTextColor outside it.
     */
    public final Rect curtainRect;
    public final Camera camera;
    public final Matrix matrix;
    public final Matrix unitMatrix;
    /**
     * Index reported as the previous selection. updateSelectedItem compares against it and then
     * overwrites it.
     */
    public int lastItemPosition;
    public final boolean isGlobalTheme;
    public int uiMode;
    /**
     * When true, a tap on a visible row scrolls that row to the centre.
     */
    public boolean isSlideEnabled;
    public final GridDelegate gridContainer;

    public VScrollNumberPicker(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Selects, without animation, the row whose number equals value, and does nothing while a
     * scroll runs. In isLocalNumLanguage languages the value is formatted with the system-locale
     * NumberFormat and matched as text, falling back to the last item when absent. Otherwise each
     * item is parsed with VStringUtils.parseInt and compared. With no match the loop ends at size,
     * which setSelectedItemPosition clamps: 12 items give index 11.
     */
    public void setScrollItemPositionByRange(int value) {
        logDebug("object: " + this + "  setScrollItemPositionByRange:" + value);
        if (!scroller.isFinished2()) {
            return;
        }
        int i = 0;
        if (isLocalNumLanguage()) {
            getCurrentNumberFormat();
            String string = mNumberFormat.format(value);
            if (!dataList.contains(string)) {
                string = (String) dataList.get(dataList.size() - 1);
            }
            while (i < dataList.size() && (!VStringUtils.equals(string, (String) dataList.get(i)))) {
                i++;
            }
        } else {
            while (i < dataList.size() && (value != VStringUtils.parseInt((String) dataList.get(i)))) {
                i++;
            }
        }
        setScrollItemPositionByIndex(i);
    }

    public VScrollNumberPicker(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet);
        // Fixed gesture thresholds: a fling needs more than 150 px/s, velocity is capped at 6500
        // px/s, and a tap may move 1 px.
        this.minFlingVelocity = 150;
        this.maxFlingVelocity = 6500;
        this.touchSlop = 1;
        this.vibrateNumber = 0;
        this.isFastFling = false;
        this.mUnitText = "";
        this.mBoundaryIndex = 0;
        this.lastDrawText = "";
        this.isUnitTextShown = false;
        this.mTextSizeScale = 0.65f;
        this.soundStreamId = 0;
        this.lastTouchTime = 0L;
        this.mLock = new Object();
        this.unitTextOffset = 0;
        this.scrollCallback = false;
        this.textStr = "--";
        this.startEmpty = false;
        this.centerEmpty = false;
        this.wholeUnitText = false;
        this.localNumList = new ArrayList<>();
        this.itemRectMap = new ConcurrentHashMap<>();
        this.tapEnabled = true;
        this.atmosphericRatio = 0.55f;
        this.itemTextSizeLimit = 4;
        this.followSystemColor = true;
        this.vibratable = false;
        this.vibratableStatus = false;
        this.emptyDataDescription = "";
        this.breakPointWidth = -1;
        this.adaptBreakPoint = true;
        // Two observers, built with types 0 and 1. onAttachedToWindow registers them for the
        // ringer mode and haptic feedback settings, and onDetachedFromWindow unregisters them.
        this.mVibrateRingerMode = new SettingsObserver(this, new Handler(), 0);
        this.mVibrateHapticObserver = new SettingsObserver(this, new Handler(), 1);
        this.mMaxTextWidth1 = 0;
        this.minTextWidthRatio = 0.1f;
        this.mCurtainHeight = 0.4f;
        this.previousPosition = 0;
        this.isBoundaryBounce = false;
        this.isOverScrollFling = false;
        this.mContext = context;
        this.density = context.getResources().getDisplayMetrics().density;
        this.romVersion = VRomVersionUtils.getMergedRomVersion(context);
        boolean greaterThanVos6_0 = VRomVersionUtils.isGreaterThanVos6_0(context);
        this.isVos6Plus = greaterThanVos6_0;
        int resId;
        // The default style depends on the platform: isGreaterThanVos6_0 comes first, then
        // overseas builds or romVersion 14 and up, otherwise the light style. Layout attributes
        // still override it.
        if (greaterThanVos6_0) {
            resId = R.style.Vigour_Widget_VScrollNumberPicker_VOS7_0;
        } else if (VReflectionUtils.isOverSeas() || this.romVersion >= 14.0f) {
            resId = R.style.Vigour_Widget_VScrollNumberPicker_ROM14_0;
        } else {
            resId = R.style.Vigour_Widget_VScrollNumberPicker_Light;
        }

        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.VScrollNumberPicker, defStyleAttr, resId);
        // Placeholder items from resources, which give the measurement below something to measure
        // until setData or setRange replaces them.
        this.dataList = Arrays.asList(getResources().getStringArray(R.array.VScrollArrayDefault));
        this.itemTextSize = obtainStyledAttributes.getDimensionPixelSize(R.styleable.VScrollNumberPicker_selectedItemSize, 36);
        int unitSize = this.unitTextSize = obtainStyledAttributes.getDimensionPixelSize(R.styleable.VScrollNumberPicker_scroll_unit_text_size, 42);
        // On isVos6Plus the raw sizes are kept, and the sizes actually used pass through the font
        // size limit.
        if (greaterThanVos6_0) {
            this.itemTextSizeOriginal = this.itemTextSize;
            this.unitTextSizeOriginal = unitSize;
            int limit = this.itemTextSizeLimit = obtainStyledAttributes.getInteger(R.styleable.VScrollNumberPicker_scroll_selected_item_text_size_limit, this.itemTextSizeLimit);
            this.itemTextSize = (int) VFontSizeLimitUtils.resetFontsizeIfneeded(context, this.itemTextSize, limit);
            this.unitTextSize = (int) VFontSizeLimitUtils.resetFontsizeIfneeded(context, this.unitTextSize, this.itemTextSizeLimit);
        }
        // Minimum size at 0.65 of the item size: 36 gives 23.
        this.itemTextSizeMin = (int) (this.itemTextSize * 0.65f);
        this.visibleItemCount = obtainStyledAttributes.getInt(R.styleable.VScrollNumberPicker_scroll_visible_item_count, 5);
        this.selectedItemPosition = obtainStyledAttributes.getInt(R.styleable.VScrollNumberPicker_scroll_selected_item_position, 0);
        this.sameWidth = obtainStyledAttributes.getBoolean(R.styleable.VScrollNumberPicker_scroll_same_width, false);
        this.maxWidthTextPosition = obtainStyledAttributes.getInt(R.styleable.VScrollNumberPicker_scroll_maximum_width_text_position, -1);
        this.maximumWidthText = obtainStyledAttributes.getString(R.styleable.VScrollNumberPicker_scroll_maximum_width_text);
        this.selectedItemTextColor = obtainStyledAttributes.getColor(R.styleable.VScrollNumberPicker_scroll_selected_item_text_color, -16776961);
        this.itemTextColor = obtainStyledAttributes.getColor(R.styleable.VScrollNumberPicker_scroll_item_text_color, -7829368);
        this.unitTextColor = obtainStyledAttributes.getColor(R.styleable.VScrollNumberPicker_scroll_unit_text_color, -12226561);
        this.itemSpace = obtainStyledAttributes.getDimensionPixelSize(R.styleable.VScrollNumberPicker_scroll_item_space, getResources().getDimensionPixelSize(R.dimen.scroll_item_space));
        this.cyclic = obtainStyledAttributes.getBoolean(R.styleable.VScrollNumberPicker_scroll_cyclic, true);
        this.indicator = obtainStyledAttributes.getBoolean(R.styleable.VScrollNumberPicker_scroll_indicator, false);
        this.indicatorColor = obtainStyledAttributes.getColor(R.styleable.VScrollNumberPicker_scroll_indicator_color, -1166541);
        this.indicatorSize = obtainStyledAttributes.getDimensionPixelSize(R.styleable.VScrollNumberPicker_scroll_indicator_size, getResources().getDimensionPixelSize(R.dimen.scroll_indicator_size));
        this.curtain = obtainStyledAttributes.getBoolean(R.styleable.VScrollNumberPicker_scroll_curtain, false);
        this.curtainColor = obtainStyledAttributes.getColor(R.styleable.VScrollNumberPicker_scroll_curtain_color, -1996488705);
        this.atmospheric = obtainStyledAttributes.getBoolean(R.styleable.VScrollNumberPicker_scroll_atmospheric, false);
        this.curved = obtainStyledAttributes.getBoolean(R.styleable.VScrollNumberPicker_scroll_curved, true);
        this.textSizeChanged = obtainStyledAttributes.getBoolean(R.styleable.VScrollNumberPicker_scroll_textSize_changed, false);
        this.align = obtainStyledAttributes.getInt(R.styleable.VScrollNumberPicker_vigour_scroll_item_align, 0);
        this.unitTextGap = obtainStyledAttributes.getDimensionPixelSize(R.styleable.VScrollNumberPicker_scroll_unit_text_gap, getResources().getDimensionPixelSize(R.dimen.scroll_unit_text_gap));
        this.stringTextGap = obtainStyledAttributes.getDimensionPixelSize(R.styleable.VScrollNumberPicker_scroll_item_text_space, getResources().getDimensionPixelSize(R.dimen.scroll_item_text_space));
        this.stringTextSize = obtainStyledAttributes.getDimensionPixelSize(R.styleable.VScrollNumberPicker_scroll_item_string_size, 18);
        boolean defaultGlobalColor = this.globalColorDefault = obtainStyledAttributes.getBoolean(R.styleable.VScrollNumberPicker_scroll_globaltheme_color, true);

        obtainStyledAttributes.recycle();
        updateAtmosphericRatio();
        // An even visible count gains one row, so 4 becomes 5 and a row can sit in the centre. 7
        // rows are then drawn, with 3 on each side of it.
        int i = this.visibleItemCount;
        if (i % 2 == 0) {
            this.visibleItemCount = i + 1;
        }
        this.halfDrawnItemCount = (this.drawnItemCount = this.visibleItemCount + 2) / 2;
        this.textPaint = new Paint(69);
        this.textPaint.setTextSize(this.itemTextSize);
        this.unitPaint = new Paint(69);
        this.unitPaint.setColor(this.unitTextColor);
        this.unitPaint.setTextSize(this.unitTextSize);
        // Both paints share one typeface chosen by build type and romVersion. Outside overseas
        // builds, below 13 the default typeface stays.
        if (VReflectionUtils.isOverSeas()) {
            Typeface robotoTypeface = VTextWeightUtils.getRobotoTypeface(500);
            this.textPaint.setTypeface(robotoTypeface);
            this.unitPaint.setTypeface(robotoTypeface);
        } else if (this.romVersion >= 13.0f) {
            Typeface hanYiTypeface = VTextWeightUtils.getHanYiTypeface(70);
            this.textPaint.setTypeface(hanYiTypeface);
            this.unitPaint.setTypeface(hanYiTypeface);
        }
        // Runs after the paints are configured, because every measured width depends on their size
        // and typeface.
        updateTextAlign();
        updateTextMetrics();
        // useNewTypeface also picks the scrolling model. When true, the scroller is built with 0
        // and a release uses the spring path. Otherwise the scroller gets a
        // DecelerateInterpolator(3.0), and a release flings and then moves the final Y to a row
        // boundary.
        if (VReflectionUtils.isOverSeas()) {
            this.useNewTypeface = true;
        } else {
            this.useNewTypeface = this.romVersion >= 13.5f;
        }
        if (this.useNewTypeface) {
            this.scroller = new MultiSourceHolder(context, 0);
        } else {
            this.scroller = new MultiSourceHolder(context, new DecelerateInterpolator(3.0f));
        }
        this.itemRect = new Rect();
        this.indicatorTopRect = new Rect();
        this.indicatorBottomRect = new Rect();
        this.curtainRect = new Rect();
        this.camera = new Camera();
        this.matrix = new Matrix();
        this.unitMatrix = new Matrix();
        // currentItemPosition is still 0 here, so the first reported previous selection is index
        // 0.
        this.lastItemPosition = getCurrentItemPosition();
        updateBoundaryItems();
        setFocusable(true);
        setLayerType(1, null);
        boolean globalTheme = this.isGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        refreshItemColor();
        VLogUtils.d(TAG, "vtimepicker_6.1.0.2 mRomVersion=" + this.romVersion);
        // Saved so that onConfigurationChanged can ignore changes that leave uiMode the same.
        this.uiMode = context.getResources().getConfiguration().uiMode;
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.1.0.2");
        // Tap-to-select availability by build: overseas builds need a romVersion above 6, others
        // 15 or more.
        if (VReflectionUtils.isOverSeas()) {
            this.isSlideEnabled = this.romVersion > 6.0f;
            this.atmospheric = true;
        } else {
            float rom = this.romVersion;
            this.isSlideEnabled = rom >= 15.0f;
            this.atmospheric = rom != 15.0f;
        }
        this.atmospheric = !(defaultGlobalColor && globalTheme);
        this.gridContainer = new GridDelegate(this, context, null, 0);
        GridRuleBuilder gridRuleBuilder = new GridRuleBuilder(3);
        gridRuleBuilder.setType("none");
        initGridRule(gridRuleBuilder.build());
    }

    /**
     * Selects, without animation, the first item equal to name, and does nothing while a scroll
     * runs. An absent name leaves i at size, which setSelectedItemPosition clamps to the last
     * item.
     */
    public void setScrollItemPositionByRange(String name) {
        if (!scroller.isFinished2()) {
            return;
        }
        int i = 0;
        while (i < dataList.size() && (!VStringUtils.equals((String) dataList.get(i), name))) {
            i++;
        }
        logDebug("object:" + this + "   name:" + name + "  position:" + i);
        setScrollItemPositionByIndex(i);
    }

    /**
     * Fills numberLocale from the system configuration on first use and caches a NumberFormat for
     * it. Later calls reuse both until onConfigurationChanged replaces them.
     */
    private void getCurrentNumberFormat() {
        if (this.numberLocale == null) {
            this.numberLocale = Resources.getSystem().getConfiguration().locale;
        }

        if (this.mNumberFormat == null) {
            this.mNumberFormat = NumberFormat.getInstance(this.numberLocale);
        }
    }

    /**
     * True for one or more '-' characters and nothing else. The "--" and "----" placeholders
     * match; an empty or null string does not.
     */
    public static boolean isDashText(String str) {
        return !VStringUtils.isEmpty(str) && str.matches("[-]+");
    }

    public static boolean isCurrentLanguage(String expectedLanguage) {
        return VStringUtils.equals(expectedLanguage, Locale.getDefault().getLanguage());
    }

    /**
     * Languages for which numeric entries are reformatted with NumberFormat and mapped back
     * through localNumList. The check uses the default locale each time it is called.
     */
    public static boolean isLocalNumLanguage() {
        return isCurrentLanguage("fa") || isCurrentLanguage("ar") || isCurrentLanguage("bn") || isCurrentLanguage("ne") || isCurrentLanguage("as") || isCurrentLanguage("mr") || isCurrentLanguage("my");
    }

    /**
     * Returns "" for an index outside the list. When the first item (startEmpty) or the last item
     * (centerEmpty) is marked empty, it returns "----" if the widest text exceeds two digit
     * widths, else "--", and stores the result in textStr for updateSelectedItem. A digit width of
     * 20 with a widest text of 50 gives "----".
     */
    public final String getItemText(int i) {
        String format = (i < 0 || i >= this.dataList.size()) ? "" : String.valueOf(this.dataList.get(i));
        if ((this.startEmpty && i == 0) || (this.centerEmpty && i == this.dataList.size() - 1)) {
            format = (this.mMaxTextWidth1 > this.maxDigitWidth * 2) ? "----" : "--";
            this.textStr = format;
        }
        return format;
    }

    @Override
    public final void computeScroll() {
        // scrolling is driven by run()
    }

    /**
     * The band is needed for a curtain fill or for two-colour drawing. With neither, meaning a
     * selected colour of −1, which sends onDraw down its single-colour path, the band is left as
     * it was. centerY 200 and halfItemHeight 50 give a band from 150 to 250.
     */
    public final void updateCurtainRect() {
        if (!this.curtain && this.selectedItemTextColor == -1) {
            return;
        }
        int left = this.itemRect.left;
        int i = this.centerY;
        int i2 = this.halfItemHeight;
        this.curtainRect.set(left, i - i2, this.itemRect.right, i + i2);
    }

    /**
     * Returns how far to move a position, whose remainder within a row is offset, so that it lands
     * on a row boundary. Past half a row it completes the row in the direction of scrollOffsetY's
     * sign; otherwise it goes back by offset. With itemHeight 100: offset 70 and a positive
     * scrollOffsetY give 30, offset −70 and a negative one give −30, and offset 30 gives −30. A
     * 60-item list flung faster than 2000 px/s also adds whole rows from computeOffsetStep.
     */
    public final int computeFlingOffset(int offset, int stepCheck, int velocity) {
        if (Math.abs(offset) > halfItemHeight) {
            int result;
            if (scrollOffsetY < 0) {
                if (dataList.size() == 60 && isFastFling && Math.abs(velocity) > 2000) {
                    int offsetStep = computeOffsetStep(stepCheck, -1);
                    logDebug("@@@ flingStep:" + stepCheck + "   checkStep:" + checkStep + "  offsetStep:" + offsetStep);
                    return offsetStep * itemHeight + (-itemHeight - offset);
                }
                result = -itemHeight;
            } else {
                if (dataList.size() == 60 && isFastFling && Math.abs(velocity) > 2000) {
                    int offsetStep = computeOffsetStep(stepCheck, 1);
                    logDebug("*** flingStep:" + stepCheck + "   checkStep:" + checkStep + "  offsetStep:" + offsetStep);
                    return offsetStep * itemHeight + (itemHeight - offset);
                }
                result = itemHeight;
            }
            return result - offset;
        }
        if (dataList.size() == 60 && isFastFling && Math.abs(velocity) > 2000) {
            int offsetStep = computeOffsetStep(stepCheck, 0);
            logDebug("### flingStep:" + stepCheck + "   checkStep:" + checkStep + "  offsetStep:" + offsetStep);
            return offsetStep * itemHeight + -offset;
        }
        return -offset;
    }

    /**
     * Sets the text anchor. For align 0–2 it is half the widest text right of centerX, matching
     * the right-aligned paint; otherwise it is centerX. drawnCenterY is the baseline that centres
     * the glyphs on centerY: ascent −30 and descent 10 give centerY + 10.
     */
    public final void updateDrawPositions() {
        int i = this.align;
        if (i != 0) {
            if (i == 1) {
                this.drawnCenterX = this.mMaxTextWidth1 / 2 + this.centerX;
            } else if (i == 2) {
                this.drawnCenterX = this.mMaxTextWidth1 / 2 + this.centerX;
            } else {
                this.drawnCenterX = this.centerX;
            }
        } else {
            this.drawnCenterX = this.mMaxTextWidth1 / 2 + this.centerX;
        }
        float f = this.centerY;
        Paint paint = this.textPaint;
        this.drawnCenterY = (int) (f - ((paint.descent() + paint.ascent()) / 2.0f));
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return SeekBar.class.getName();
    }

    public int getBoundaryIndex() {
        return this.mBoundaryIndex;
    }

    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
        return this;
    }

    public int getCurrentItemPosition() {
        return this.currentItemPosition;
    }

    public int getCurtainColor() {
        return this.curtainColor;
    }

    public float getCurtainRate() {
        return this.mCurtainHeight;
    }

    public List getData() {
        return this.dataList;
    }

    public boolean getEndEmptyStatus() {
        return this.centerEmpty;
    }

    @Override
    public GridIndentContainer getGridContainer() {
        return gridContainer;
    }

    public int getIndicatorColor() {
        return this.indicatorColor;
    }

    public int getIndicatorSize() {
        return this.indicatorSize;
    }

    public int getItemAlign() {
        return this.align;
    }

    public int getItemSpace() {
        return this.itemSpace;
    }

    public int getItemTextColor() {
        return this.itemTextColor;
    }

    public int getItemTextSize() {
        return this.itemTextSize;
    }

    public String getMaximumWidthText() {
        return this.maximumWidthText;
    }

    public int getMaximumWidthTextPosition() {
        return this.maxWidthTextPosition;
    }

    public Paint getPaint() {
        return this.textPaint;
    }

    /**
     * Returns the raw item at the current index, without the dash substitution getItemText
     * applies.
     */
    @Deprecated
    public String getSelectItemText() {
        logDebug("object:" + this + "   getSelectItemText:" + ((String) this.dataList.get(getCurrentItemPosition())).toString());
        return ((String) this.dataList.get(getCurrentItemPosition())).toString();
    }

    @Deprecated
    public int getSelectPosition() {
        logDebug("object: " + this + "   getSelectPosition:" + getCurrentItemPosition());
        return getCurrentItemPosition();
    }

    public int getSelectedItemPosition() {
        return this.selectedItemPosition;
    }

    public int getSelectedItemTextColor() {
        return this.selectedItemTextColor;
    }

    public boolean getStartEmptyStatus() {
        return this.startEmpty;
    }

    public Typeface getTypeface() {
        Paint paint = this.textPaint;
        if (paint != null) {
            return paint.getTypeface();
        }
        return null;
    }

    public Paint getUnitPaint() {
        return this.unitPaint;
    }

    public int getUnitTextColor() {
        return this.unitTextColor;
    }

    public int getUnitTextGap() {
        return this.unitTextGap;
    }

    public int getUnitTextSize() {
        return this.unitTextSize;
    }

    public int getVisibleItemCount() {
        return this.visibleItemCount;
    }

    public String getmUnitText() {
        return this.mUnitText;
    }

    /**
     * Non-cyclic limits: maxScrollY shows index 0 and minScrollY shows the last index. With 10
     * items, selected 3 and itemHeight 100, max is 300 and min is −600; at 300 the index is −3 + 3
     * = 0, and at −600 it is 6 + 3 = 9. Cyclic lists get the full int range.
     */
    public final void updateScrollBounds() {
        int i = this.selectedItemPosition * this.itemHeight;
        this.minScrollY = this.cyclic ? Integer.MIN_VALUE : (this.dataList.size() - 1) * (-this.itemHeight) + i;
        this.maxScrollY = this.cyclic ? Integer.MAX_VALUE : i;
    }

    /**
     * Two bars, indicatorSize thick and spanning itemRect. indicatorTopRect is centred on centerY
     * + halfItemHeight and indicatorBottomRect on centerY − halfItemHeight.
     */
    public final void updateIndicatorRects() {
        if (!this.indicator) {
            return;
        }
        int i = this.indicatorSize / 2;
        int i2 = this.centerY;
        int i3 = this.halfItemHeight;
        int i4 = i2 + i3;
        int i5 = i2 - i3;
        this.indicatorTopRect.set(this.itemRect.left, i4 - i, this.itemRect.right, i4 + i);
        this.indicatorBottomRect.set(this.itemRect.left, i5 - i, this.itemRect.right, i5 + i);
    }

    /**
     * Turns a fling's landing row (stepCheck + frameStep) into a correction of −2..2 rows relative
     * to previousPosition. The raw step is the distance mod 10: 0–2 stay, 3–7 fold by −5 into
     * −2..2, and 8–9 become −2..−1. For stepCheck −23, frameStep −1 and previousPosition 4: −24 %
     * 10 = −4, −4 − 14 = −18, −18 % 10 = −8, abs 8, result −2.
     */
    public final int computeOffsetStep(int stepCheck, int frameStep) {
        int step = Math.abs(((stepCheck + frameStep) % 10 - (previousPosition + 10)) % 10);
        checkStep = step;
        if (step < 8 && step > 2) {
            if (step >= 3 && step <= 7) {
                step -= 5;
            } else {
                step = 0;
            }
        } else if (step >= 8) {
            step -= 10;
        }
        return step;
    }

    /**
     * Recomputes widths and height after any change to text, size, typeface or data. The base
     * width comes from the first item (sameWidth), else the item at maxWidthTextPosition, else
     * maximumWidthText, else the widest of all items. It is raised to at least two digit widths,
     * then gets the unit and two unit gaps added: widest 60, digit 20, gap 8 and unit 30 give 60 +
     * 16 + 30 = 106.
     */
    public final void updateTextMetrics() {
        this.textMaxHeight = 0;
        this.maxItemWidth = 0;
        if (this.sameWidth) {
            this.maxItemWidth = (int) this.textPaint.measureText(String.valueOf(this.dataList.get(0)));
        } else {
            int i = this.maxWidthTextPosition;
            if (i >= 0 && i < this.dataList.size()) {
                this.maxItemWidth = (int) this.textPaint.measureText(String.valueOf(this.dataList.get(this.maxWidthTextPosition)));
            } else if (!TextUtils.isEmpty(this.maximumWidthText)) {
                this.maxItemWidth = (int) this.textPaint.measureText(this.maximumWidthText);
            } else {
                for (Object obj : this.dataList) {
                    this.maxItemWidth = Math.max(this.maxItemWidth, (int) this.textPaint.measureText(String.valueOf(obj)));
                }
                this.mMaxTextWidth1 = this.maxItemWidth;
                logDebug(this + "   tempTextMaxWidth: " + this.mMaxTextWidth1);
            }
        }
        // the curtain and offset widths are based on four digits
        float digitsWidth = (this.maxDigitWidth = (int) this.textPaint.measureText(String.valueOf(0))) * 4;
        this.curtainTextWidth = (int) (this.mCurtainHeight * digitsWidth);
        this.minTextOffset = (int) (digitsWidth * this.minTextWidthRatio);
        this.pickTextWidth = (int) this.unitPaint.measureText(this.mUnitText);
        int max = Math.max(this.maxItemWidth, this.maxDigitWidth * 2);
        this.maxItemWidth = this.unitTextGap * 2 + max + this.pickTextWidth;
        Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        // The row height is the font's top-to-bottom extent, 1.1 times that for Burmese under
        // isDomesticStyle16. onMeasure multiplies it by the visible row count.
        if (VRomVersionUtils.isDomesticStyle16(getContext()) && VResUtils.isLanguageBurmese(getContext())) {
            this.textMaxHeight = (int) ((fontMetrics.bottom - fontMetrics.top) * 1.1f);
        } else {
            this.textMaxHeight = (int) (fontMetrics.bottom - fontMetrics.top);
        }
    }

    /**
     * Creates the worker thread, the sound pool and the dispatcher only when they are missing. The
     * scroll sound is loaded on every call, and soundId keeps the latest load. The dispatcher
     * takes the thread's looper, so the thread must be started first.
     */
    public final void initVibrationResources() {
        if (this.mHandlerThread == null) {
            HandlerThread handlerThread = new HandlerThread("vibrate");

            this.mHandlerThread = handlerThread;
            handlerThread.start();
        }
        if (this.soundPool == null) {
            this.soundPool = new SoundPool.Builder().setMaxStreams(10).setAudioAttributes(new AudioAttributes.Builder().setUsage(5).build()).build();
        }
        this.soundId = this.soundPool.load("/system/media/audio/ui/scroll.ogg", 1);
        if (this.mVibrateHandler == null) {
            this.mVibrateHandler = new MessageDispatcher(this, this.mHandlerThread.getLooper(), 4);
        }
    }

    /**
     * Registers the two settings observers. A SecurityException is swallowed, so attaching still
     * succeeds without them.
     */
    @Override
    public final void onAttachedToWindow() {
        Context context = this.mContext;
        super.onAttachedToWindow();
        initVibrationResources();
        try {
            context.getContentResolver().registerContentObserver(Settings.System.getUriFor("haptic_feedback_enabled"), false, this.mVibrateHapticObserver);
            context.getContentResolver().registerContentObserver(Settings.Global.getUriFor("mode_ringer"), false, this.mVibrateRingerMode);
        } catch (SecurityException unused) {
        }
    }

    /**
     * Rescales the text sizes when the breakpoint width changes; setAdaptBreakPoint(false) turns
     * this off. The first call saves the current sizes as baselines. At level 2, a width under 220
     * sets all sizes to 12 dp, a width from 220 up to 360 interpolates from 12 dp to the baseline,
     * and anything else restores the baseline. A 60 px baseline, 12 dp = 36 px and width 290 give
     * ratio 70 / 140 = 0.5, a reduction of (60 − 36) × 0.5 = 12, and 48 px.
     */
    @Override
    public final void onBreakPointChange(BreakPointInfo breakPointInfo) {
        if (!this.adaptBreakPoint) {
            return;
        }
        int breakPoint = breakPointInfo.config.level;
        int i = breakPointInfo.width;
        if (i != this.curRefrenceWidth) {
            this.curRefrenceWidth = i;
            int dp2Px = VPixelUtils.dp2Px(getContext(), 12.0f);
            if (this.defRefrenceTextSize == 0) {
                this.defRefrenceTextSize = this.itemTextSize;
            }

            if (this.defRefrenceUnitTextSize == 0) {
                this.defRefrenceUnitTextSize = this.unitTextSize;
            }
            if (this.defRefrenceStringTextSize1 == 0) {
                this.defRefrenceStringTextSize1 = this.stringTextSize;
            }
            VLogUtils.d(TAG, "onBreakPointChange: level=" + breakPoint + " mCurRefrenceWidth=" + this.curRefrenceWidth + " mDefRefrenceTextSize=" + this.defRefrenceTextSize + " mDefRefrenceUnitTextSize=" + this.defRefrenceUnitTextSize + " mDefRefrenceStringTextSize=" + this.defRefrenceStringTextSize1 + " minTextSize=" + dp2Px);
            if (breakPoint != 2 || this.curRefrenceWidth >= 220) {
                if (breakPoint == 2 && this.curRefrenceWidth < 360) {

                    float fOffset = ((this.curRefrenceWidth - 220) * 1.0f) / 140;
                    int defRefrenceTextSize2 = (int) ((this.defRefrenceTextSize - dp2Px) * (1.0f - fOffset));
                    int defRefrenceUnitTextSize2 = (int) ((this.defRefrenceUnitTextSize - dp2Px) * (1.0f - fOffset));
                    int defRefrenceStringTextSize2 = (int) ((this.defRefrenceStringTextSize1 - dp2Px) * (1.0f - fOffset));
                    VLogUtils.d(TAG, "onBreakPointChange: diffRatio=" + fOffset + " diffTextSize=" + defRefrenceTextSize2 + " diffUnitTextSize=" + defRefrenceUnitTextSize2 + " diffStringTextSize=" + defRefrenceStringTextSize2);
                    // A baseline already at or below 12 dp gives a reduction of 0, so this path
                    // never enlarges the text.
                    if (defRefrenceTextSize2 <= 0) {
                        defRefrenceTextSize2 = 0;
                    }

                    if (defRefrenceUnitTextSize2 <= 0) {
                        defRefrenceUnitTextSize2 = 0;
                    }
                    if (defRefrenceStringTextSize2 <= 0) {
                        defRefrenceStringTextSize2 = 0;
                    }
                    // itemTextSizeMin is set here, but setItemTextSize then recomputes it from the
                    // size it actually keeps, which may be limited.
                    float textSize = this.defRefrenceTextSize - defRefrenceTextSize2;
                    this.itemTextSizeMin = (int) (this.mTextSizeScale * textSize);

                    setItemTextSize((int) textSize);
                    setUnitTextSize((int) (float) (this.defRefrenceUnitTextSize - defRefrenceUnitTextSize2));
                    this.stringTextSize = this.defRefrenceStringTextSize1 - defRefrenceStringTextSize2;

                    return;
                }
            } else {
                VLogUtils.d(TAG, "onBreakPointChange: refrenceWidth < TEXT_SIZE_SCALE_REFRENCE_WIDTH_END");
                this.itemTextSizeMin = (int) (dp2Px * this.mTextSizeScale);

                setItemTextSize(dp2Px);
                setUnitTextSize(dp2Px);

                this.stringTextSize = dp2Px;
                return;
            }
            int i3 = this.defRefrenceTextSize;
            this.itemTextSizeMin = (int) (i3 * this.mTextSizeScale);

            setItemTextSize(i3);
            setUnitTextSize(this.defRefrenceUnitTextSize);

            this.stringTextSize = this.defRefrenceStringTextSize1;
        }
    }

    /**
     * Reacts only to a uiMode change, after which the colours and the fade ratio follow day or
     * night mode. The locale and NumberFormat are refreshed in the same pass, so a locale change
     * with the same uiMode returns before reaching them.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        int i = this.uiMode;
        int i2 = configuration.uiMode;
        if (i == i2) {
            return;
        }
        this.uiMode = i2;
        updateAtmosphericRatio();
        refreshItemColor();

        invalidate();
        if (this.numberLocale != configuration.locale) {
            Locale locale = configuration.locale;
            this.numberLocale = locale;

            this.mNumberFormat = NumberFormat.getInstance(locale);
        }
    }

    /**
     * Unregisters the observers, then sends message 1 before quitSafely, which still delivers
     * messages already due, so the dispatcher gets to handle it. Both references are cleared, and
     * initVibrationResources rebuilds them on the next attach or draw.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SettingsObserver settingsObserver = this.mVibrateHapticObserver;
        Context context = this.mContext;
        try {
            if (settingsObserver != null) {
                context.getContentResolver().unregisterContentObserver(settingsObserver);
            }
            SettingsObserver settingsObserver2 = this.mVibrateRingerMode;
            if (settingsObserver2 != null) {
                context.getContentResolver().unregisterContentObserver(settingsObserver2);
            }
        } catch (SecurityException unused) {
        }
        MessageDispatcher messageDispatcher = this.mVibrateHandler;
        if (messageDispatcher != null) {
            messageDispatcher.sendEmptyMessage(1);
            this.mVibrateHandler = null;
        }
        HandlerThread handlerThread = this.mHandlerThread;
        if (handlerThread != null) {
            handlerThread.quitSafely();
            this.mHandlerThread = null;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Tap rects describe the resting layout, so only idle frames drop and refill them. During
        // a scroll the last resting set remains.
        if (this.scroller.isFinished2()) {
            this.itemRectMap.clear();
        }
        // Offset of the first drawn row from selectedItemPosition; integer division truncates
        // toward zero. scrollOffsetY −250, itemHeight 100 and halfDrawnItemCount 3 give 2 − 3 =
        // −1, so rows selected−1 through selected+5 are drawn.
        int i5 = (-this.scrollOffsetY) / this.itemHeight - this.halfDrawnItemCount;
        int i6 = this.isUnitTextShown ? this.unitTextGap : 0;
        int i7 = this.selectedItemPosition + i5;
        // The row's slot relative to the centre, counting up from −halfDrawnItemCount.
        int i8 = -this.halfDrawnItemCount;
        while (true) {
            if (i7 >= this.selectedItemPosition + i5 + this.drawnItemCount) {
                break;
            }
            String itemText;
            // Cyclic rows wrap with a floor modulo, so index −1 in a 12-item list shows item 11.
            // Non-cyclic rows outside the list come back from getItemText as "".
            if (this.cyclic) {
                int index = i7 % this.dataList.size();
                if (index < 0) {
                    index += this.dataList.size();
                }
                itemText = String.valueOf(this.dataList.get(index));
            } else {
                itemText = getItemText(i7);
            }
            this.textPaint.setColor(this.itemTextColor);
            this.textPaint.setStyle(Paint.Style.FILL);

            this.unitPaint.setColor(this.unitTextColor);

            logDebug("data:" + itemText + "  drawnDataStartPos:" + i5 + "  mScrollOffsetY:" + this.scrollOffsetY + "   mItemHeight:" + this.itemHeight + "  mHalfDrawnItemCount:" + this.halfDrawnItemCount + "  drawnDataPos+" + i7 + "   mSelectedItemPosition:" + this.selectedItemPosition + "   drawnOffsetPos:" + i8 + "   mDrawnItemCount:" + this.drawnItemCount);
            // Baseline y of this row before bending: the offset's partial-row remainder plus the
            // slot times itemHeight, around drawnCenterY. Offset −250, itemHeight 100 and slot −3
            // give drawnCenterY − 50 − 300.
            int i9 = this.scrollOffsetY % this.itemHeight + (i8 * this.itemHeight + this.drawnCenterY);

            float abs;
            // The angle grows linearly from 0 at the centre to 90° at itemRect's top edge. It is
            // positive above the centre and negative below, and clamped to ±90°, so a row halfway
            // between the top and the centre gets 45°. The row then sits drawRadius·sin(angle)
            // above the centre.
            if (this.curved) {
                int distance = this.drawnCenterY - Math.abs(this.drawnCenterY - i9);
                int top = this.itemRect.top;
                float degree = 90.0f;
                float rotation = -(1.0f - (distance - top) * 1.0f / (this.drawnCenterY - top)) * 90.0f * (i9 > this.drawnCenterY ? 1 : i9 < this.drawnCenterY ? -1 : 0);
                if (rotation < -90.0f) {
                    degree = -90.0f;
                } else if (!(rotation > 90.0f)) {
                    degree = rotation;
                }
                abs = (float) (this.drawRadius * Math.sin(Math.toRadians(degree)));
                int i11 = this.centerX;
                // Pivot x for the rotation, which depends on the alignment and moves left by
                // unitTextGap when a shared unit is shown.
                switch (this.align) {
                    case 0:
                        i11 = this.drawnCenterX - (this.mMaxTextWidth1 + this.minTextOffset) / 2 - i6;
                        break;
                    case 1:
                        i11 = this.drawnCenterX - (this.mMaxTextWidth1 + this.curtainTextWidth) / 2 - i6;
                        break;
                    case 2:
                        i11 = this.drawnCenterX - (this.mMaxTextWidth1 - this.curtainTextWidth) / 2 - i6;
                        break;
                    default:
                        break;
                }
                // A Camera rotation about the x axis and a depth push of radius −
                // radius·cos(angle) are each moved to the pivot (i11, f) with pre- and
                // post-translation, so they act around the row, not the canvas origin. The two are
                // then combined into matrix.
                float f = this.centerY - abs;
                this.camera.save();
                this.camera.rotateX(degree);
                this.camera.getMatrix(this.matrix);
                this.camera.restore();
                this.matrix.preTranslate(-i11, -f);
                this.matrix.postTranslate(i11, f);
                this.camera.save();
                this.camera.translate(0.0f, 0.0f, (float) (this.drawRadius - Math.cos(Math.toRadians(degree)) * this.drawRadius));
                this.camera.getMatrix(this.unitMatrix);
                this.camera.restore();
                this.unitMatrix.preTranslate(-i11, -f);
                this.unitMatrix.postTranslate(i11, f);
                this.matrix.postConcat(this.unitMatrix);
            } else {
                abs = 0.0f;
            }
            // Rows fade toward the edges: alpha is 255 × ratio × (1 − distance / drawnCenterY),
            // clamped at 0. drawnCenterY 200, a row 100 px away and ratio 0.55 give 70. The
            // older-platform branch uses a ratio of 1.
            if (this.atmospheric) {
                float mixedRatio;
                if (!VRomVersionUtils.isGreaterThanVos5_0(this.mContext) && !VRomVersionUtils.isDomesticStyle16(this.mContext)) {
                    mixedRatio = (this.drawnCenterY - Math.abs(this.drawnCenterY - i9)) * 1.0f;
                } else {
                    mixedRatio = (this.drawnCenterY - Math.abs(this.drawnCenterY - i9)) * this.atmosphericRatio;
                }
                int alpha = (int) (mixedRatio / this.drawnCenterY * 255.0f);
                if (alpha < 0) {
                    alpha = 0;
                }
                this.textPaint.setAlpha(alpha);
            }

            // The baseline actually used: the bent position when curved, otherwise the plain one.
            int i12 = (int) (this.curved ? this.drawnCenterY - abs : i9);
            logDebug("data: " + itemText + "   =====drawnCenterY: " + i12 + "   mDrawnCenterY: " + this.drawnCenterY + "  distanceToCenter: " + abs + "   mDrawnItemCenterY: " + i9);
            // A row within half a row of the centre counts as centred. The boundary, haptic and
            // announcement logic below runs only for that row.
            if (Math.abs(i12 - this.drawnCenterY) < this.itemHeight / 2) {

                // The boundary listener may fire only while a scroll runs or a finger is down, and
                // only when the centred text first equals the boundary text for the current
                // direction.
                if (this.indexBoundaryListener != null && (!this.scroller.isFinished2() || this.velocityTracker != null)) {
                    if (this.scrollDown && VStringUtils.equals(itemText, this.upperBoundaryText)) {
                        if (!VStringUtils.equals(this.lastDrawText, this.upperBoundaryText)) {
                            this.indexBoundaryListener.resetPicker();
                        }
                    } else if (!this.scrollDown && VStringUtils.equals(itemText, this.lowerBoundaryText) && !VStringUtils.equals(this.lastDrawText, this.lowerBoundaryText)) {
                        this.indexBoundaryListener.resetPicker();
                    }
                }
                this.lastDrawText = itemText;
                // A new non-empty centred text sends message 0 to the dispatcher when
                // vibrateNumber is nonzero. It then sends message 2 carrying the text to speak:
                // emptyDataDescription for a dash row when set, otherwise the text plus the unit
                // when units are appended per row.
                if (!VStringUtils.equals(itemText, this.lastSelectedText) && !TextUtils.isEmpty(itemText)) {
                    if (this.vibrateNumber != 0) {
                        this.lastSelectedText = itemText;
                        if (this.mVibrateHandler == null || this.mHandlerThread == null) {
                            // Rebuilds the worker thread and dispatcher if onDetachedFromWindow
                            // cleared them.
                            initVibrationResources();
                        }
                        this.mVibrateHandler.sendEmptyMessage(0);
                    }
                    String announceText;
                    if (isDashText(itemText)) {
                        announceText = VStringUtils.isEmpty(this.emptyDataDescription) ? itemText : this.emptyDataDescription;
                    } else {
                        announceText = itemText + ((this.wholeUnitText && !TextUtils.isEmpty(itemText)) ? this.mUnitText : "");
                    }
                    Message message = mVibrateHandler.obtainMessage(2, announceText);
                    mVibrateHandler.sendMessage(message);
                }
            }

            // Moves text left when the unit would not fit right of it. View width 300 and a text
            // edge at 260 leave 40 px, but gap 8 plus a 40 px unit need 48, so unitTextOffset is
            // 8.
            if (this.isUnitTextShown) {
                int space = getWidth() - (this.drawnCenterX - i6 + (this.align == 3 ? this.mMaxTextWidth1 / 2 : 0));
                int needed = this.unitTextGap + this.pickTextWidth;
                if (space < needed) {
                    this.unitTextOffset = needed - (getWidth() - (this.drawnCenterX - i6 + (this.align == 3 ? this.mMaxTextWidth1 / 2 : 0)));
                } else {
                    this.unitTextOffset = 0;
                }
            }

            // Two passes with opposite clips draw the part of the row outside curtainRect in
            // itemTextColor and the part inside in selectedItemTextColor, so a row crossing the
            // band changes colour partway up its glyphs. A selected colour of −1 takes the single
            // pass below.
            if (this.selectedItemTextColor != -1) {
                canvas.save();

                if (this.curved) {
                    canvas.concat(this.matrix);
                }

                canvas.clipRect(this.curtainRect, Region.Op.DIFFERENCE);
                // The size follows the baseline: itemTextSizeMin at y ≤ 0, itemTextSize at the
                // centre, shrinking again below it. Sizes 40 and 26, drawnCenterY 200 and y 100
                // give 100 / 200 × 14 + 26 = 33.
                if (this.textSizeChanged) {
                    int i14 = this.itemTextSize;
                    float textSize;
                    if (i12 <= this.drawnCenterY) {
                        int sizeMin = this.itemTextSizeMin;
                        textSize = Math.abs(Math.max(i12, 0)) * 1.0f / this.drawnCenterY * (i14 - sizeMin) + sizeMin;
                    } else {
                        textSize = i14 - (float) (i12 - this.drawnCenterY) / this.drawnCenterY * (i14 - this.itemTextSizeMin);
                    }
                    this.textPaint.setTextSize((int) textSize);

                    logDebug("dataA:" + itemText + "  mDrawnCenterX:" + this.drawnCenterX + "  drawnCenterY: " + i12 + "   textSize:" + textSize + "  mHalfItemHeight:" + this.halfItemHeight + "  mItemTextSizeMin: " + this.itemTextSizeMin + "  mItemTextSize:" + this.itemTextSize);
                }
                // The unit is appended to the row only when wholeUnitText is on and the text is
                // neither empty nor dashes.
                canvas.drawText(itemText + ((this.wholeUnitText && !TextUtils.isEmpty(itemText) && !itemText.matches("[-]+")) ? this.mUnitText : ""), this.drawnCenterX - i6 - this.unitTextOffset, i12, this.textPaint);
                // Tap rects are recorded only in idle frames, and the two spare rows at slot
                // ±halfDrawnItemCount are skipped.
                if (this.scroller.isFinished2() && Math.abs(i8) != Math.abs(this.halfDrawnItemCount)) {
                    Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
                    float currentTop = fontMetrics.top + i12;
                    float currentBottom = fontMetrics.bottom + i12;
                    // Half-width of the touchable strip: half the text width plus a quarter of the
                    // remaining width. A 400 px view with 100 px text gives 125 on each side of
                    // centerX.
                    int touchHalfWidth = (getWidth() - this.maxItemWidth) / 4 + this.maxItemWidth / 2;
                    int i15 = this.centerX - touchHalfWidth;
                    int i16 = this.centerX + touchHalfWidth;
                    // When curved, the row's top and bottom go through the same matrix, so the
                    // rects follow the bent rows. The outermost visible rows, at slot
                    // ±(halfDrawnItemCount − 1), extend to the view's top or bottom edge.
                    if (this.curved) {
                        float[] arr1 = {i15, currentTop};
                        this.matrix.mapPoints(arr1);
                        float[] arr2 = {i16, currentBottom};
                        this.matrix.mapPoints(arr2);
                        int edge = this.halfDrawnItemCount - 1;
                        if (i8 == -edge) {
                            this.itemRectMap.put(new RectF(i15, 0.0f, i16, arr2[1]), i8);
                        } else if (i8 == edge) {
                            this.itemRectMap.put(new RectF(i15, arr1[1], i16, getHeight()), i8);
                        } else {
                            this.itemRectMap.put(new RectF(i15, arr1[1], i16, arr2[1]), i8);
                        }
                    } else {
                        this.itemRectMap.put(new RectF(i15, currentTop, i16, currentBottom), i8);
                    }
                }
                canvas.restore();
                this.textPaint.setColor(this.selectedItemTextColor);

                canvas.save();
                if (this.curved) {
                    canvas.concat(this.matrix);
                }
                canvas.clipRect(this.curtainRect);
                logDebug("dataB:" + itemText + "  mDrawnCenterX: " + this.drawnCenterX + "  drawnCenterY: " + i12);
                canvas.drawText(itemText + ((this.wholeUnitText && !TextUtils.isEmpty(itemText) && !itemText.matches("[-]+")) ? this.mUnitText : ""), this.drawnCenterX - i6 - this.unitTextOffset, i12, this.textPaint);

                canvas.restore();
            } else {
                canvas.save();
                canvas.clipRect(this.itemRect);

                if (this.curved) {
                    canvas.concat(this.matrix);
                }
                canvas.drawText(itemText + ((this.wholeUnitText && !TextUtils.isEmpty(itemText) && !itemText.matches("[-]+")) ? this.mUnitText : ""), this.drawnCenterX - i6 - this.unitTextOffset, i12, this.textPaint);
                canvas.restore();
            }
            i7++;
            i8++;
        }
        // The shared unit is drawn once, level with the centre row's baseline, after all rows.
        if (this.isUnitTextShown) {
            canvas.drawText(this.mUnitText, this.mMaxTextWidth1 / 2 + this.centerX - this.unitTextOffset, this.drawnCenterY, this.unitPaint);
        }
        // The curtain fill reuses the text paint, so its colour and style are set here first.
        if (this.curtain) {
            this.textPaint.setColor(this.curtainColor);

            this.textPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(this.curtainRect, this.textPaint);
        }
        if (this.indicator) {

            this.textPaint.setColor(this.indicatorColor);

            this.textPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(this.indicatorTopRect, this.textPaint);
            canvas.drawRect(this.indicatorBottomRect, this.textPaint);
        }
        // Per-row sizing changed the paint, so it is put back to itemTextSize for measurements
        // made outside drawing.
        this.textPaint.setTextSize(this.itemTextSize);
    }

    /**
     * A generic scroll event moves exactly one row while idle: a negative axis value goes forward
     * to higher indices, and 0 or a positive value goes backward. The axis read is 9 or 26
     * depending on the source, and unknown sources read 0. Other actions, and events during a
     * scroll, go to the superclass.
     */
    @Override
    public final boolean onGenericMotionEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == 8) {
            int axis;
            if (motionEvent.isFromSource(2)) {
                axis = 9;
            } else if (motionEvent.isFromSource(4194304)) {
                axis = 26;
            } else {
                axis = -1;
            }
            float axisValue = axis == -1 ? 0.0f : motionEvent.getAxisValue(axis);
            if (this.scroller.isFinished2()) {
                scrollByItems(1, axisValue < 0.0f);
                return true;
            }
        }
        return super.onGenericMotionEvent(motionEvent);
    }

    /**
     * Builds the spoken value. A dash placeholder is replaced by emptyDataDescription when that is
     * set, and other texts get the unit when units are appended per row. The value follows any
     * existing node text, and forward and backward scroll actions are offered for
     * performAccessibilityAction.
     */
    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        if (isEnabled()) {
            String str = getItemText(this.currentItemPosition);
            if (isDashText(str)) {
                if (!VStringUtils.isEmpty(this.emptyDataDescription)) {
                    str = this.emptyDataDescription;
                }
            } else {
                str = (str + ((this.wholeUnitText && !TextUtils.isEmpty(str)) ? this.mUnitText : "")).replace("\u3007", "0");
            }
            CharSequence text = accessibilityNodeInfo.getText();
            if (TextUtils.isEmpty(text)) {
                accessibilityNodeInfo.setText(str);
            } else {
                accessibilityNodeInfo.setText(new StringBuilder().append(text).append(' ').append(str));
            }
            accessibilityNodeInfo.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", this.mContext.getText(R.string.torviria_timepicker_classname));
            accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
            accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
        }
    }

    /**
     * The content size is maxItemWidth wide. Its height is visibleItemCount text heights plus the
     * gaps between them, divided by 1.3 when curved: 5 rows of 50 px with 20 px gaps give 250 + 80
     * = 330, or 253 curved. For a mode other than 1073741824 this size is used, capped by the
     * offered size when the mode is Integer.MIN_VALUE.
     */
    @Override
    public final void onMeasure(int i, int i2) {
        int mode = View.MeasureSpec.getMode(i);
        int mode2 = View.MeasureSpec.getMode(i2);
        int size = View.MeasureSpec.getSize(i);
        int size2 = View.MeasureSpec.getSize(i2);
        int mdrawWidth = this.maxItemWidth;
        int mdrawRealHeight = (this.visibleItemCount - 1) * this.itemSpace + this.textMaxHeight * this.visibleItemCount;
        if (curved) {
            mdrawRealHeight = (int) (mdrawRealHeight / 1.3f);
        }
        logDebug("Wheel's content size is (" + mdrawWidth + ":" + mdrawRealHeight + ")");
        int width = getPaddingRight() + getPaddingLeft() + mdrawWidth;
        int height = getPaddingBottom() + getPaddingTop() + mdrawRealHeight;
        logDebug("Wheel's size is (" + width + ":" + height + ")");
        if (mode != 1073741824) {
            if (mode == Integer.MIN_VALUE) {
                size = Math.min(width, size);
            } else {
                size = width;
            }
        }
        if (mode2 != 1073741824) {
            if (mode2 == Integer.MIN_VALUE) {
                size2 = Math.min(height, size2);
            } else {
                size2 = height;
            }
        }
        setMeasuredDimension(size, size2);
        // After measuring, a new reference width is passed to filterBreakPoint: breakPointWidth
        // when positive, else the screen width. lastBreakPointWidth stops repeats for the same
        // width.
        if (this.adaptBreakPoint) {
            int refrenceWidth = this.breakPointWidth;
            if (refrenceWidth > 0) {
                if (this.lastBreakPointWidth != refrenceWidth) {
                    filterBreakPoint(new int[]{refrenceWidth, 0}, null, null, null);
                    this.lastBreakPointWidth = this.breakPointWidth;
                }
            } else {
                VDeviceUtils.getScreenWidth(getContext());
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                if (this.lastBreakPointWidth != screenWidth) {
                    filterBreakPoint(new int[]{screenWidth, 0}, null, null, null);
                    this.lastBreakPointWidth = screenWidth;
                }
            }
        }
    }

    /**
     * itemHeight is the content height split across visibleItemCount, at least (int) density px:
     * 330 / 5 = 66. The scroll limits, indicators and curtain are rebuilt afterwards, because they
     * read itemHeight and halfItemHeight.
     */
    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int width = getWidth() - getPaddingRight();
        int height = getHeight() - getPaddingBottom();
        this.itemRect.set(paddingLeft, paddingTop, width, height);
        logDebug("Wheel's drawn rect size is (" + this.itemRect.width() + ":" + this.itemRect.height() + ") and location is (" + this.itemRect.left + ":" + this.itemRect.top + ")");
        this.centerX = this.itemRect.centerX();
        this.centerY = this.itemRect.centerY();
        // Needs centerX and centerY, which are set just above.
        updateDrawPositions();
        this.drawRadius = this.itemRect.height() / 2;
        this.itemHeight = this.itemRect.height() / this.visibleItemCount;
        int i5 = this.itemHeight;
        float f = this.density;
        if (i5 <= ((int) f)) {
            i5 = (int) f;
        }
        this.itemHeight = i5;
        if (VRomVersionUtils.isDomesticStyle16(getContext()) && VResUtils.isLanguageBurmese(getContext())) {
            this.halfItemHeight = (int) ((this.itemHeight / 2.0f) * 1.3f);
        } else {
            this.halfItemHeight = this.itemHeight / 2;
        }
        updateScrollBounds();
        updateIndicatorRects();
        updateCurtainRect();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // While an accessibility service is on, touches on a picker without accessibility focus
        // are consumed with no effect.
        if (VAccessibilityUtils.readAccessibilityServicesStatus(getContext()) && !isAccessibilityFocused()) {
            return true;
        }
        int action = motionEvent.getAction();
        // Start of a gesture. Tracking begins, and a press outside the text strip returns false so
        // the gesture is not claimed.
        if (action == 0) {
            if (this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            } else {
                this.velocityTracker.clear();
            }
            this.velocityTracker.addMovement(motionEvent);
            // touches are accepted only around the text column
            int touchHalfWidth = (getWidth() - this.maxItemWidth) / 4 + this.maxItemWidth / 2;
            if (motionEvent.getX() < this.centerX - touchHalfWidth || motionEvent.getX() > this.centerX + touchHalfWidth) {
                return false;
            }
            // Remembers what is centred so that onDraw's change detection starts from it. An
            // empty-marked end row is remembered as its dash text.
            this.isFastFling = false;
            this.scrollDown = false;
            int position = this.lastItemPosition = this.currentItemPosition;
            this.lastSelectedText = (String) this.dataList.get(position);
            if ((this.startEmpty || this.centerEmpty) && !this.cyclic) {
                int current = this.currentItemPosition;
                if (current == 0 || current == this.dataList.size() - 1) {
                    this.lastSelectedText = this.mMaxTextWidth1 > this.maxDigitWidth * 2 ? "----" : "--";
                }
            }
            // Keeps parent views from taking over the drag.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            this.tapEnabled = true;
            // A press on a moving wheel stops it. Its release cannot be a tap, and run() stops
            // committing selections until the release.
            if (!this.scroller.isFinished2()) {
                this.scroller.abortAnimation2();
                this.isTouchAnimating = true;
                this.tapEnabled = false;
            }
            this.downTouchY = this.lastTouchY = (int) motionEvent.getY();
            motionEvent.getX();
        } else if (action == 1) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            // A release above the press means scrollDown, toward higher indices.
            this.scrollDown = !(motionEvent.getY() > this.downTouchY);
            if (this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            }
            this.velocityTracker.addMovement(motionEvent);
            // Velocity in px/s, capped at maxFlingVelocity.
            this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
            this.isTouchAnimating = false;
            int i2 = (int) this.velocityTracker.getYVelocity();
            this.scrollInterval = 1000 / SupportUtils.getRefreshRateLevel(this.mContext);
            if (Math.abs(i2) > this.minFlingVelocity) {
                this.isFastFling = true;
                if (this.useNewTypeface) {
                    if (this.scroller.param == 2) {
                        // both axes share the static scroll spring config
                        SpringConfig2 configX = ReboundOverScroller.scrollConfig;
                        configX.tension = 90.0f;
                        configX.friction = 38.0f;
                        SpringConfig2 configY = ReboundOverScroller.scrollConfig;
                        configY.tension = 90.0f;
                        configY.friction = 38.0f;
                    }
                    // Spring path: estimates the fling distance on the rebound scroller, snaps the
                    // landing point to a row and starts the spring from the current offset.
                    int i3 = this.scrollOffsetY;
                    int flingDistance;
                    if (this.scroller.param != 2) {
                        flingDistance = 0;
                    } else {
                        ReboundOverScroller scrollerY = ((ReboundOverScroller2) this.scroller.target).scrollerY;
                        float startVelocity = i2;
                        float friction = (float) ReboundOverScroller.flingConfig.friction;
                        FlingEstimate estimate = scrollerY.flingEstimate;
                        estimate.threshold = 25;
                        estimate.velocity = Math.abs(startVelocity);
                        estimate.friction = friction;
                        estimate.sign = Math.signum(startVelocity);
                        // Distance estimate for the spring scroller. With no start velocity the
                        // previous flingDistance is kept. Each branch uses the closed form v /
                        // -f * (e^(-f*t) - 1), scaled by direction. A start velocity of 2000 px/s
                        // or more uses the second, piecewise form.
                        if (i2 != 0) {
                            estimate.estimateDuration();
                            float estimateVelocity = estimate.velocity;
                            float estimatedDistance = 0.0f;
                            if (estimateVelocity == 0.0f) {
                                AppLog.e("FlingEstimateUtils", "StartVelocity shouldn't be 0");
                            } else {
                                float estimateFriction = estimate.friction;
                                if (estimateFriction == 0.0f) {
                                    AppLog.e("FlingEstimateUtils", "Friction shouldn't be 0");
                                } else {
                                    // The first closed form uses a fixed friction of 3.2 and
                                    // applies only below 2000 px/s with a friction under 3.2. The
                                    // second form takes the full decay distance, subtracts the
                                    // part that would remain below 2000 px/s and adds a fixed 557
                                    // px.
                                    if (estimateVelocity < 2000.0 && 3.2f > estimateFriction) {
                                        float duration = estimate.estimatedTime;
                                        float direction = estimate.sign;
                                        double factor = estimate.velocity / -3.2f;
                                        estimate.distance = direction * (float) ((Math.exp(duration * -3.2f) - 1.0) * factor);
                                    } else {
                                        float duration = estimate.estimatedTime;
                                        float direction = estimate.sign;
                                        float velocityAbs = estimate.velocity;
                                        float negFriction = -estimate.friction;
                                        float total = estimate.distance = direction * (float) ((Math.exp(negFriction * duration) - 1.0) * (velocityAbs / negFriction));
                                        float direction2 = estimate.sign;
                                        float negFriction2 = -estimate.friction;
                                        float remaining = total - direction2 * (float) ((Math.exp(Math.abs((float) (Math.log(estimate.threshold / 2000.0) / estimate.friction)) * negFriction2) - 1.0) * (2000.0 / negFriction2));
                                        estimate.distance = estimate.sign * 557.0f + remaining;
                                    }
                                    estimatedDistance = estimate.distance;
                                }
                            }
                            scrollerY.flingDistance = (int) estimatedDistance;
                        }
                        flingDistance = scrollerY.flingDistance;
                    }
                    // Landing offset = current offset + estimated distance, moved to a row
                    // boundary. Offset −30, distance −440 and itemHeight 100 give −470; its
                    // remainder −70 passes half a row, and the negative offset sends it on to
                    // −500.
                    int i5 = i3 + flingDistance;
                    int i6 = this.itemHeight;
                    int finalPosition = computeFlingOffset(i5 % i6, i5 / i6, i2) + i5;
                    this.targetPosition = finalPosition;
                    this.lastScrollOffset = 0;
                    this.isOverScrollFling = false;
                    this.scrollDown = this.scrollOffsetY > finalPosition;

                    VLogUtils.d("mScrollOffsetY=" + this.scrollOffsetY + ",finalPosition=" + finalPosition + ",mMinFlingY=" + this.minScrollY + ",mMaxFlingY=" + this.maxScrollY + ",mItemHeight=" + this.itemHeight);
                    int i7 = this.scrollOffsetY;
                    int i9 = this.minScrollY;
                    int i10 = this.maxScrollY;
                    int i11 = this.itemHeight;
                    if (this.scroller.param == 2) {
                        ReboundOverScroller2 reboundOverScroller2 = (ReboundOverScroller2) this.scroller.target;
                        reboundOverScroller2.state = 1;
                        ReboundOverScroller2.frameInterval = reboundOverScroller2.getDeltaCurrTime();
                        ReboundOverScroller reboundOverScroller = reboundOverScroller2.scrollerY;
                        AppLog.d("ReboundOverScroller", "start scrolling positioning, start = " + i7 + ", end = " + finalPosition);
                        reboundOverScroller.overScroll = i11;
                        reboundOverScroller.finished = false;
                        reboundOverScroller.velocity = reboundOverScroller.currentVelocity = i2;
                        reboundOverScroller.duration = 0;
                        reboundOverScroller.startPos = i7;
                        reboundOverScroller.currentPos = i7;
                        int i8;
                        // The end point overshoots the target by restDisplacementThreshold, at
                        // least 1 px, in the direction of travel. The offset thus reaches
                        // targetPosition before the spring settles, and run() stops it there.
                        if (i7 > finalPosition) {
                            int threshold = reboundOverScroller.restDisplacementThreshold;
                            i8 = finalPosition - (threshold <= 0 ? 1 : threshold);
                        } else {
                            int threshold = reboundOverScroller.restDisplacementThreshold;
                            i8 = finalPosition + (threshold <= 0 ? 1 : threshold);
                        }
                        reboundOverScroller.finalPos = i8;
                        // A start inside the limits runs the spring. A start outside springs back
                        // to maxScrollY when above it, otherwise to minScrollY.
                        if (i7 <= i10 && i7 >= i9) {
                            reboundOverScroller.maxRange = i10;
                            reboundOverScroller.minRange = i9;
                            SpringConfig2 springConfig2 = ReboundOverScroller.scrollConfig;
                            AppLog.i("ReboundOverScroller", "scrollingPositioning, tension = " + springConfig2.tension + ", friction = " + springConfig2.friction + ", end = " + i8);
                            reboundOverScroller.state = 0;
                            reboundOverScroller.startTime = ReboundOverScroller2.getCurrentAnimationTimeMillis();
                            SpringSimulation springSimulation = reboundOverScroller.spring;
                            springSimulation.setSpringConfig(springConfig2);
                            springSimulation.setCurrentValue(i7);
                            int i12 = (int) (i2 * ReboundOverScroller.timeScale);
                            springSimulation.overshootClamping = false;
                            int restVelocity = reboundOverScroller.restVelocityThreshold;
                            springSimulation.restSpeedThreshold = restVelocity <= 0 ? 25 : restVelocity;
                            int restDisplacement = reboundOverScroller.restDisplacementThreshold;
                            springSimulation.restDisplacementThreshold = restDisplacement <= 0 ? 1 : restDisplacement;
                            springSimulation.setVelocity(i12);
                            springSimulation.setEndValue(i8);
                            SplineOverScroller splineOverScroller = reboundOverScroller.scroller;
                            float f = i7;
                            float f2 = i8;
                            int i13 = reboundOverScroller.restDisplacementThreshold;
                            float f3 = i13 > 0 ? (float) i13 : 1;
                            int i14 = reboundOverScroller.restVelocityThreshold;
                            splineOverScroller.setup(f, f2, i12, springConfig2, f3, i14 <= 0 ? 25 : i14);
                            reboundOverScroller.duration = (int) reboundOverScroller.scroller.getDuration();
                            reboundOverScroller.frictionAdjusted = true;
                        } else {
                            reboundOverScroller.startSpringback(i7, i7 > i10 ? i10 : i9, i2);
                        }
                    }
                } else {
                    // Older path: the scroller's own fling within the limits, after which its
                    // final Y is moved to a row boundary with computeFlingOffset.
                    MultiSourceHolder multiSourceHolder2 = this.scroller;
                    int i16 = this.scrollOffsetY;
                    int i17 = this.minScrollY;
                    int i18 = this.maxScrollY;
                    int i19 = multiSourceHolder2.param;
                    if (i19 == 1) {
                        ((Scroller) multiSourceHolder2.target).fling(0, i16, 0, i2, 0, 0, i17, i18);
                    } else if (i19 == 2) {
                        ((ReboundOverScroller2) multiSourceHolder2.target).fling(i16, 0, i2, 0, 0, i17, i18);
                    }
                    int finalY = multiSourceHolder2.getFinalY2();
                    multiSourceHolder2.setFinalY2(computeFlingOffset(multiSourceHolder2.getFinalY2() % this.itemHeight, multiSourceHolder2.getFinalY2() / this.itemHeight, i2) + finalY);
                }
            } else {
                // A slow release within touchSlop that was not interrupting a scroll is a tap. It
                // is consumed even when no row rect contains it.
                if (((int) Math.abs(motionEvent.getY() - this.downTouchY)) <= this.touchSlop && this.tapEnabled && this.isSlideEnabled) {
                    // a tap on a visible item scrolls it to the center
                    Iterator<Map.Entry<RectF, Integer>> iterator = this.itemRectMap.entrySet().iterator();
                    // The first rect containing the point wins. Slot s scrolls |s| rows, forward
                    // when s ≥ 0, so a row below the centre moves up into it.
                    while (iterator.hasNext()) {
                        Map.Entry<RectF, Integer> next = iterator.next();
                        if (next.getKey().contains(motionEvent.getX(), motionEvent.getY())) {
                            int intValue = next.getValue();
                            scrollByItems(Math.abs(intValue), intValue >= 0);
                            return true;
                        }
                    }
                    return true;
                }
                // A slow release on the spring path snaps to the nearest row unless the scroller
                // is still overscrolling. A non-cyclic wheel outside its limits is flung back
                // inside them.
                if (this.useNewTypeface) {
                    if (!this.scroller.isRunning()) {
                        this.isOverScrollFling = true;
                        if (computeFlingOffset(this.scrollOffsetY % this.itemHeight, 0, 0) != 0) {
                            int i20 = this.scrollOffsetY;
                            this.scroller.startScroll2(i20, computeFlingOffset(i20 % this.itemHeight, 0, 0));
                        }
                    }

                    if (!this.cyclic) {
                        int i21 = this.scrollOffsetY;
                        if (i21 > this.maxScrollY || i21 < this.minScrollY) {
                            this.scroller.fling(i21, this.minScrollY, this.maxScrollY);
                        }
                    }
                } else {
                    int i22 = this.scrollOffsetY;
                    this.scroller.startScroll2(i22, computeFlingOffset(i22 % this.itemHeight, 0, 0));
                }
            }
            // The older path clamps the scroller's final Y to the limits for non-cyclic lists.
            if (!this.useNewTypeface && !this.cyclic) {
                if (this.scroller.getFinalY2() > this.maxScrollY) {
                    this.scroller.setFinalY2(this.maxScrollY);
                } else if (this.scroller.getFinalY2() < this.minScrollY) {
                    this.scroller.setFinalY2(this.minScrollY);
                }
            }

            // Starts the run() loop, which drives every release case, and frees the tracker.
            this.handler.post(this);
            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
        } else if (action == 2) {
            if (this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            }
            this.velocityTracker.addMovement(motionEvent);
            float dy = motionEvent.getY() - this.lastTouchY;
            this.scrollDown = !(motionEvent.getY() > this.lastTouchY);
            if (!(Math.abs(dy) < 1.0f)) {
                this.scrollOffsetY = (int) (this.scrollOffsetY + dy);
                this.lastTouchY = (int) motionEvent.getY();
                invalidate();
            }
        } else if (action == 3) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            this.scrollDown = !(motionEvent.getY() > this.downTouchY);
            this.isTouchAnimating = false;
            this.scrollInterval = 1000 / SupportUtils.getRefreshRateLevel(this.mContext);
            if (this.useNewTypeface) {
                if (!this.scroller.isRunning()) {
                    this.isOverScrollFling = true;
                    int i23 = this.scrollOffsetY;
                    this.scroller.startScroll2(i23, computeFlingOffset(i23 % this.itemHeight, 0, 0));
                }
                if (!this.cyclic) {
                    int i24 = this.scrollOffsetY;
                    if (i24 > this.maxScrollY || i24 < this.minScrollY) {
                        this.scroller.fling(i24, this.minScrollY, this.maxScrollY);
                    }
                }
            } else {
                int i25 = this.scrollOffsetY;
                this.scroller.startScroll2(i25, computeFlingOffset(i25 % this.itemHeight, 0, 0));
            }
            if (!this.useNewTypeface && !this.cyclic) {
                if (this.scroller.getFinalY2() > this.maxScrollY) {
                    this.scroller.setFinalY2(this.maxScrollY);
                } else if (this.scroller.getFinalY2() < this.minScrollY) {
                    this.scroller.setFinalY2(this.minScrollY);
                }
            }

            this.handler.post(this);
            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
        }
        return true;
    }

    public final void logDebug(String msg) {
        if (debugEnabled) {
            VLogUtils.d(TAG, msg);
        }
    }

    /**
     * Action 4096 scrolls one row forward and 8192 one row backward. Both report handled even when
     * a running scroll makes them do nothing.
     */
    @Override
    public final boolean performAccessibilityAction(int action, Bundle bundle) {
        if (super.performAccessibilityAction(action, bundle)) {
            return true;
        }
        if (!isEnabled()) {
            return false;
        }
        if (action != 4096) {
            if (action != 8192) {
                return false;
            }
            if (this.scroller.isFinished2()) {
                scrollByItems(1, false);
            }
            return true;
        }
        if (this.scroller.isFinished2()) {
            scrollByItems(1, true);
        }
        return true;
    }

    /**
     * The index is (−scrollOffsetY / itemHeight + selectedItemPosition) mod size, kept
     * non-negative: offset −250, itemHeight 100, selected 3 and 12 items give 2 + 3 = 5. It
     * returns early until onSizeChanged sets itemHeight. The item listener hears every call, while
     * notifySelectChanged filters by text.
     */
    public final void updateSelectedItem() {
        if (this.itemHeight == 0) {
            return;
        }
        int currentItemPosition = (-this.scrollOffsetY / this.itemHeight + this.selectedItemPosition) % this.dataList.size();
        if (currentItemPosition < 0) {
            currentItemPosition += this.dataList.size();
        }
        logDebug(currentItemPosition + " :" + (String) this.dataList.get(currentItemPosition) + " : " + this.scrollOffsetY);
        this.currentItemPosition = currentItemPosition;
        if (this.headerClickListener != null) {
            this.headerClickListener.onItemSelected(this, this.dataList.get(currentItemPosition), currentItemPosition);
        }
        // lastItemPosition can point past a list that setData shrank, so it is clamped before use.
        if (this.lastItemPosition >= this.dataList.size()) {
            this.lastItemPosition = this.dataList.size() - 1;
        }
        String str = (String) this.dataList.get(currentItemPosition);
        String str2 = (String) this.dataList.get(this.lastItemPosition);
        // First or last rows marked empty are reported as textStr, for both the current and the
        // previous text.
        notifySelectChanged(currentItemPosition, ((this.startEmpty && currentItemPosition == 0) || (this.centerEmpty && currentItemPosition == this.dataList.size() - 1)) ? this.textStr : str, ((this.startEmpty && this.lastItemPosition == 0) || (this.centerEmpty && this.lastItemPosition == this.dataList.size() - 1)) ? this.textStr : str2);
        this.lastItemPosition = currentItemPosition;
    }

    /**
     * Reports (previous, current) only when the texts differ. For numeric lists in
     * isLocalNumLanguage languages, both texts are mapped through their dataList index to
     * localNumList. If the current lookup fails, both keep their shown form; a failed previous
     * lookup leaves only that one unchanged. The announcement follows the same unit and
     * empty-description rules as the accessibility text.
     */
    public void notifySelectChanged(int position, String currentText, String previousText) {
        if (currentText != null && previousText != null && VStringUtils.equals(currentText, previousText)) {
            return;
        }
        if (selectChangedListener != null) {
            try {
                if (isNumericList && isLocalNumLanguage()) {
                    int index = dataList.indexOf(currentText);
                    String converted = localNumList.get(index);
                    try {
                        previousText = localNumList.get(dataList.indexOf(previousText));
                    } catch (Exception e) {
                    }
                    currentText = converted;
                }
            } catch (Exception e) {
            }
            if (currentText != null && previousText != null) {
                logDebug("onSelectChanged, isNumFlag:" + isNumericList + " isLocalNumChanged:" + isLocalNumLanguage() + " curStr:" + currentText + "  selectItem:" + previousText + "   mItemTextSize:" + itemTextSize + "  mItemSpace:" + itemSpace + "  mItemHeight:" + itemHeight + "  stringTextSize:" + stringTextSize + "  mItemTextSizeMin:" + itemTextSizeMin + "  mTextMaxHeight:" + textMaxHeight + "  stringTextGap:" + stringTextGap);

                String announceText = getItemText(currentItemPosition);
                if (isDashText(announceText)) {
                    if (!VStringUtils.isEmpty(emptyDataDescription)) {
                        announceText = emptyDataDescription;
                    }
                } else {
                    announceText = announceText + ((this.wholeUnitText && !TextUtils.isEmpty(announceText)) ? this.mUnitText : "");
                }
                announceForAccessibility(announceText);
                selectChangedListener.onChanged(previousText, currentText);
            }
        }
    }

    /**
     * One animation frame. It posts itself again only while the scroller still computes, and an
     * empty list stops the loop at once.
     */
    @Override
    public final void run() {
        List list = dataList;
        if (list == null || list.size() == 0) {
            return;
        }

        // Commits the selection on the first frame after the scroller finished, unless a press has
        // frozen it.
        if (scroller.isFinished2() && !isTouchAnimating) {
            updateSelectedItem();
        }

        boolean computing;
        int param = this.scroller.param;
        // Param 2 steps the rebound scroller and param 1 the Scroller; any other value ends the
        // loop.
        if (param != 1) {
            if (param != 2) {
                return;
            }
            computing = ((ReboundOverScroller2) this.scroller.target).computeScrollOffset();
        } else {
            computing = ((Scroller) this.scroller.target).computeScrollOffset();
        }
        if (computing) {
            // Bounce detection for flings on the spring path. An unchanged nonzero scroller Y sets
            // isBoundaryBounce, after which the offset crawls 1 px per frame in the scroll
            // direction. It jumps back to the scroller's Y once that differs by more than 2.
            if (this.lastScrollOffset != 0 && !this.isOverScrollFling && !this.scroller.isRunning()) {
                if (Math.abs(this.lastScrollOffset - this.scroller.getCurrentY()) == 0 && this.scroller.getCurrentY() != 0 && this.useNewTypeface) {
                    this.isBoundaryBounce = true;
                }
                if (this.isBoundaryBounce) {
                    if (this.scrollDown) {
                        this.scrollOffsetY--;
                    } else {
                        this.scrollOffsetY++;
                    }
                    if (Math.abs(this.lastScrollOffset - this.scroller.getCurrentY()) > 2) {
                        this.scrollOffsetY = this.scroller.getCurrentY();
                    }
                } else {
                    this.scrollOffsetY = this.scroller.getCurrentY();
                }
                this.lastScrollOffset = this.scroller.getCurrentY();
            } else {
                // Snaps, scrollByItems and a fling's first frame copy the scroller's Y directly
                // and clear the bounce state.
                this.scrollOffsetY = this.lastScrollOffset = this.scroller.getCurrentY();
                this.isBoundaryBounce = false;
            }

            VLogUtils.d("mScrollOffsetY = " + this.scrollOffsetY + ",mScroller.getCurrY()=" + this.scroller.getCurrentY() + ",mTargetPosition=" + this.targetPosition + ",mScroller.isOverScrolled()=" + this.scroller.isRunning());
            // A fast spring fling stops exactly on targetPosition.
            if (this.useNewTypeface && this.scrollOffsetY == this.targetPosition && this.isFastFling) {
                this.scroller.abortAnimation2();
            }
            if (scrollCallback) {
                updateSelectedItem();
            }
            postInvalidate();
            this.handler.postDelayed(this, this.scrollInterval);
        }
    }

    /**
     * Resolves the three text colours through VThemeIconUtils with a colour callback for this
     * picker. The colour setters store custom colours first and then call this.
     */
    public final void refreshItemColor() {
        VThemeIconUtils.setSystemColorOS4(this.mContext, this.followSystemColor, new ScrollNumberPickerColorCallback(this));
        logDebug("-->refreshItemColor(): mIsDefaultGlobalColor=" + this.globalColorDefault + " mIsGlobalTheme=" + this.isGlobalTheme + " mSelectedItemTextColor=" + Integer.toHexString(this.selectedItemTextColor) + " mItemTextColor=" + Integer.toHexString(this.itemTextColor) + " mUnitTextColor=" + Integer.toHexString(this.unitTextColor));
    }

    public void setAdaptBreakPoint(boolean z) {
        if (this.adaptBreakPoint == z) {
            return;
        }
        this.adaptBreakPoint = z;
    }

    public void setAtmospheric(boolean z) {
        if (z == this.atmospheric) {
            return;
        }
        this.atmospheric = z;
        invalidate();
    }

    public void setAtmosphericRatio(float alpha) {
        this.atmosphericRatio = alpha;
        invalidate();
    }

    public void setBoundaryIndex(int index) {
        this.mBoundaryIndex = index;
        updateBoundaryItems();
    }

    /**
     * Accepts only positive, new widths, which onMeasure applies on its next pass.
     */
    public void setBreakRefrenceWidth(int i) {
        if (i > 0 && i != this.breakPointWidth) {
            this.breakPointWidth = i;
            invalidate();
        }
    }

    @Deprecated
    public void setChangeTextSize(boolean changeTextSize) {
        this.textSizeChanged = changeTextSize;
        invalidate();
    }

    public void setCurtain(boolean curtain2) {
        this.curtain = curtain2;
        updateCurtainRect();
        invalidate();
    }

    public void setCurtainColor(int curtainColor2) {
        this.curtainColor = curtainColor2;
        invalidate();
    }

    /**
     * The new rate changes curtainTextWidth only at the next updateTextMetrics.
     */
    public void setCurtainRate(float rate) {
        this.mCurtainHeight = rate;
    }

    public void setCurved(boolean curved2) {
        this.curved = curved2;
        requestLayout();
        invalidate();
    }

    /**
     * Switches the limits between the full int range and the list ends.
     */
    public void setCyclic(boolean z) {
        this.cyclic = z;
        updateScrollBounds();
        invalidate();
    }

    /**
     * Stops a running scroll, freezes selection commits and rejects null. The current index is
     * kept when both it and selectedItemPosition fit the new list; otherwise both move to the last
     * item, so 5 items with current 8 give 4. The list needs at least one item, since that item is
     * read next. The offset returns to 0, and widths, limits, layout and boundary texts are
     * rebuilt.
     */
    public void setData(List list) {
        if (!this.scroller.isFinished2()) {
            this.isTouchAnimating = true;
            this.scroller.abortAnimation2();
            invalidate();
        }
        if (list == null) {
            throw new NullPointerException("ScrollNumberPicker's data can not be null!");
        }
        this.dataList = list;
        if (this.selectedItemPosition <= list.size() - 1 && this.currentItemPosition <= list.size() - 1) {
            this.selectedItemPosition = this.currentItemPosition;
        } else {
            this.selectedItemPosition = this.currentItemPosition = list.size() - 1;
        }
        this.lastSelectedText = (String) this.dataList.get(this.currentItemPosition);
        if ((this.startEmpty || this.centerEmpty) && !this.cyclic) {
            int current = this.currentItemPosition;
            if (current == 0 || current == this.dataList.size() - 1) {
                this.lastSelectedText = this.mMaxTextWidth1 > this.maxDigitWidth * 2 ? "----" : "--";
            }
        }

        this.scrollOffsetY = 0;
        updateTextMetrics();
        updateScrollBounds();
        requestLayout();
        updateBoundaryItems();
        invalidate();
    }

    /**
     * Static, so it changes logging for every picker.
     */
    public void setDebug(boolean z) {
        debugEnabled = z;
    }

    public void setEmptyDataAccessibleContent(String str) {
        this.emptyDataDescription = str;
    }

    public void setEndEmptyStatus(boolean isEmpty) {
        this.centerEmpty = isEmpty;
    }

    public void setFollowSystemColor(boolean followSystemColor2) {
        if (this.followSystemColor == followSystemColor2) {
            return;
        }
        this.followSystemColor = followSystemColor2;
        refreshItemColor();
    }

    public void setIndicator(boolean indicator2) {
        this.indicator = indicator2;
        updateIndicatorRects();
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor2) {
        this.indicatorColor = indicatorColor2;
        invalidate();
    }

    public void setIndicatorSize(int indicatorSize2) {
        this.indicatorSize = indicatorSize2;
        updateIndicatorRects();
        invalidate();
    }

    @Deprecated
    public void setInitialOffset(int scrollOffsetY2) {
    }

    /**
     * A new alignment needs both the paint's alignment and the anchor recomputed.
     */
    public void setItemAlign(int alignTemp) {
        this.align = alignTemp;
        updateTextAlign();
        updateDrawPositions();
        invalidate();
    }

    @Deprecated
    public void setItemHeight(int i) {
        logDebug("object: " + this + "  setItemHeight: " + i);
        this.itemHeight = i;
        invalidate();
    }

    public void setItemSpace(int itemSpace2) {
        this.itemSpace = itemSpace2;
        requestLayout();
        invalidate();
    }

    public void setItemTextColor(int color) {
        this.itemTextColorCustom = color;
        refreshItemColor();
        invalidate();
        logDebug("-->setItemTextColor(): mCusItemTextColor=" + Integer.toHexString(this.itemTextColorCustom));
    }

    /**
     * On isVos6Plus the raw size is saved and the limited one used. The minimum follows at 0.65,
     * so 40 gives 26, and widths and layout are redone.
     */
    public void setItemTextSize(int itemTextSize2) {
        if (this.isVos6Plus) {
            this.itemTextSizeOriginal = itemTextSize2;
            this.itemTextSize = (int) VFontSizeLimitUtils.resetFontsizeIfneeded(this.mContext, itemTextSize2, this.itemTextSizeLimit);
        } else {
            this.itemTextSize = itemTextSize2;
        }
        this.itemTextSizeMin = (int) (this.itemTextSize * this.mTextSizeScale);
        this.textPaint.setTextSize(this.itemTextSize);
        updateTextMetrics();
        requestLayout();
        invalidate();
    }

    /**
     * Acts only on isVos6Plus and for a new limit, recomputing both sizes from the saved raw
     * sizes.
     */
    public void setItemTextSizeLimit(int itemTextSizeLimit2) {
        if (this.isVos6Plus && this.itemTextSizeLimit != itemTextSizeLimit2) {
            this.itemTextSizeLimit = itemTextSizeLimit2;
            this.itemTextSize = (int) VFontSizeLimitUtils.resetFontsizeIfneeded(this.mContext, this.itemTextSizeOriginal, itemTextSizeLimit2);
            this.unitTextSize = (int) VFontSizeLimitUtils.resetFontsizeIfneeded(this.mContext, this.unitTextSizeOriginal, this.itemTextSizeLimit);
            int i = this.itemTextSize;
            this.itemTextSizeMin = (int) (i * this.mTextSizeScale);
            this.textPaint.setTextSize(i);
            this.unitPaint.setTextSize(this.unitTextSize);
            updateTextMetrics();
            requestLayout();
            invalidate();
        }
    }

    /**
     * The next updateTextMetrics overwrites this width.
     */
    @Deprecated
    public void setItemWidth(int i) {
        this.maxItemWidth = i;
        invalidate();
    }

    @Deprecated
    public void setLeftPadding(int i) {
    }

    @Deprecated
    public void setListItemTextRightPadding(int i) {
    }

    /**
     * updateTextMetrics uses this text only when sameWidth is off and maxWidthTextPosition is
     * outside the list.
     */
    public void setMaximumWidthText(String maximumWidthText2) {
        if (maximumWidthText2 == null) {
            throw new NullPointerException("Maximum width text can not be null!");
        }
        this.maximumWidthText = maximumWidthText2;
        updateTextMetrics();
        requestLayout();
        invalidate();
    }

    /**
     * Throws unless position is a valid index into the current data.
     */
    public void setMaximumWidthTextPosition(int position) {
        if (position < 0 || position >= this.dataList.size()) {
            throw new ArrayIndexOutOfBoundsException("Maximum width text Position must in [0, " + this.dataList.size() + "), but current is " + position);
        }
        this.maxWidthTextPosition = position;
        updateTextMetrics();
        requestLayout();
        invalidate();
    }

    @Deprecated
    public void setNumberText(String text) {
    }

    public void setOnIndexBoundaryListener(PickerMarkerOne pickerMarker) {
        this.indexBoundaryListener = pickerMarker;
        updateBoundaryItems();
    }

    public void setOnItemSelectedListener(PickerMarkerTwo pickerMarker) {
        this.headerClickListener = pickerMarker;
    }

    public void setOnSelectChangedListener(OnDateChangedListener listener) {
        this.selectChangedListener = listener;
    }

    public void setOnWheelChangeListener(PickerMarkerThree pickerMarker) {
    }

    public void setPaintFontVariationSettings(String str) {
        Paint paint = this.textPaint;
        if (paint != null) {
            paint.setFontVariationSettings(str);
            updateTextMetrics();
            requestLayout();
        }
    }

    /**
     * A non-empty text turns the shared unit on. This method never turns it off; setWholeUnitText
     * does.
     */
    public void setPickText(String text) {
        this.mUnitText = text;
        this.pickTextWidth = (int) this.unitPaint.measureText(text);
        String str = this.mUnitText;
        if (str != null && !VStringUtils.equals(str, "")) {
            this.isUnitTextShown = true;
        }
        updateTextMetrics();
        requestLayout();
        invalidate();
    }

    @Deprecated
    public void setPickerTextColor(int i) {
        setSelectedItemTextColor(i);
        this.unitPaint.setColor(i);
        invalidate();
    }

    @Deprecated
    public void setPickerTextLeftPadding(int i) {
        setItemSpace(i);
    }

    @Deprecated
    public void setPickerTextSize(int i) {
        setItemTextSize(i);
        logDebug("object:" + this + "   setPickerTextSize:" + i);
    }

    public void setSameWidth(boolean sameWidth2) {
        this.sameWidth = sameWidth2;
        updateTextMetrics();
        requestLayout();
        invalidate();
    }

    public void setScrollCallBack(boolean z) {
        this.scrollCallback = z;
    }

    @Deprecated
    public void setScrollItemBackground(int i) {
    }

    /**
     * Also sets previousPosition, the base computeOffsetStep uses for 60-item flings.
     */
    @Deprecated
    public void setScrollItemPositionByIndex(int i) {
        setSelectedItemPosition(i);
        this.lastItemPosition = i;
        this.previousPosition = i;
        logDebug("object:" + this + "   setScrollItemPositionByIndex:" + i);
    }

    @Deprecated
    public void setScrollItemTextColor(int i) {
        setItemTextColor(i);
    }

    @Deprecated
    public void setScrollItemTextSize(float f) {
        setItemTextSize((int) f);
    }

    /**
     * Clamps to 0..size−1, so 20 in a 12-item list gives 11. The offset resets to 0, centring the
     * chosen row without animation.
     */
    public void setSelectedItemPosition(int position) {
        int min = Math.max(Math.min(position, this.dataList.size() - 1), 0);
        this.selectedItemPosition = min;
        this.currentItemPosition = min;
        this.lastSelectedText = (String) this.dataList.get(min);
        if ((this.startEmpty || this.centerEmpty) && !this.cyclic) {
            int current = this.currentItemPosition;
            if (current == 0 || current == this.dataList.size() - 1) {
                this.lastSelectedText = this.mMaxTextWidth1 > this.maxDigitWidth * 2 ? "----" : "--";
            }
        }

        this.scrollOffsetY = 0;
        updateScrollBounds();
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        this.selectedItemTextColorCustom = color;
        this.unitTextColorCustom = color;
        refreshItemColor();
        updateCurtainRect();
        invalidate();
        logDebug("-->setSelectedItemTextColor(): mCusSelectedItemTextColor=" + Integer.toHexString(this.selectedItemTextColorCustom));
    }

    @Deprecated
    public void setSelectedItemTextSize(float f) {
        setItemTextSize((int) f);
    }

    /**
     * Tap-to-select needs the request and a qualifying build or device.
     */
    public void setSlidePosition(boolean isSlideEnabled2) {
        boolean overSeas = VReflectionUtils.isOverSeas();
        float rom = this.romVersion;
        boolean isEnable = !overSeas && rom >= 15.0f || VReflectionUtils.isOverSeas() && rom > 6.0f || !VDeviceUtils.isVivoPhone();
        this.isSlideEnabled = isSlideEnabled2 && isEnable;
    }

    public void setStartEmptyStatus(boolean isEmpty) {
        this.startEmpty = isEmpty;
    }

    /**
     * The string size also becomes the item text size.
     */
    public void setStringTextSize(int stringTextSize2) {
        this.stringTextSize = stringTextSize2;

        setItemTextSize(stringTextSize2);
    }

    public void setTypeface(Typeface typeface) {
        Paint paint = this.textPaint;
        if (paint != null) {
            paint.setTypeface(typeface);
            updateTextMetrics();
            requestLayout();
            invalidate();
        }
    }

    public void setUnitPaintFontVariationSettings(String str) {
        Paint paint = this.unitPaint;
        if (paint != null) {
            paint.setFontVariationSettings(str);
            invalidate();
        }
    }

    public void setUnitTextColor(int color) {
        this.unitTextColorCustom = color;
        refreshItemColor();
        invalidate();
        logDebug("-->setUnitTextColor(): mCusUnitTextColor=" + Integer.toHexString(this.unitTextColorCustom));
    }

    public void setUnitTextGap(int unitTextGap2) {
        this.unitTextGap = unitTextGap2;
        invalidate();
    }

    public void setUnitTextSize(int unitTextSize2) {
        if (this.isVos6Plus) {
            this.unitTextSizeOriginal = unitTextSize2;
            this.unitTextSize = (int) VFontSizeLimitUtils.resetFontsizeIfneeded(this.mContext, unitTextSize2, this.itemTextSizeLimit);
        } else {
            this.unitTextSize = unitTextSize2;
        }
        this.unitPaint.setTextSize(this.unitTextSize);
        invalidate();
    }

    public void setVibrateNumber(int value) {
        this.vibrateNumber = value;
    }

    /**
     * An even count is rounded up, and the layout is measured again.
     */
    public void setVisibleItemCount(int count) {
        this.visibleItemCount = count;
        if (count % 2 == 0) {
            this.visibleItemCount = count + 1;
        }
        this.halfDrawnItemCount = (this.drawnItemCount = this.visibleItemCount + 2) / 2;
        requestLayout();
    }

    /**
     * Switches between appending the unit to each row and drawing one shared unit.
     */
    public void setWholeUnitText(boolean wholeUnitText2) {
        this.wholeUnitText = wholeUnitText2;
        this.isUnitTextShown = !wholeUnitText2;
        invalidate();
    }

    @Deprecated
    public void setWrapWheel(boolean z) {
    }

    /**
     * 0.55 by default. Under isDomesticStyle16 it is 0.54 for overseas builds and 0.52 otherwise,
     * and 0.65 in night mode.
     */
    public final void updateAtmosphericRatio() {
        this.atmosphericRatio = 0.55f;
        if (VRomVersionUtils.isDomesticStyle16(this.mContext)) {
            this.atmosphericRatio = VReflectionUtils.isOverSeas() ? 0.54f : 0.52f;
            if (VThemeIconUtils.isNightMode(this.mContext)) {
                this.atmosphericRatio = 0.65f;
            }
        }
    }

    /**
     * Builds entries from minValue to maxValue inclusive, counting down when minValue is larger.
     * Values 1–9 are zero-padded: (1, 12) gives "01".."09", "10", "11", "12", and (3, 0) gives
     * "03", "02", "01", "0". Zero and negative values are not padded.
     */
    public final void setRange(int minValue, int maxValue, int visibleItemCount2) {
        int abs = Math.abs(maxValue - minValue) + 1;
        int i = minValue < maxValue ? 1 : -1;
        String[] strArr = new String[abs];
        for (int i2 = 0; i2 < abs; i2++) {
            int i3 = (i2 * i) + minValue;
            if (i3 < 10 && i3 > 0) {
                strArr[i2] = "0" + i3;
            } else {
                strArr[i2] = String.valueOf(i3);
            }
        }
        logDebug("object: " + this + "  setRange  start: " + minValue + "   end: " + maxValue + "   maxLines:" + visibleItemCount2);
        setRangeData(strArr, visibleItemCount2);
    }

    /**
     * Null or empty input is ignored. A first entry of digits or dashes marks the list numeric:
     * plain copies go to localNumList, and in local-numeral languages the non-dash entries of the
     * caller's array are rewritten in place with NumberFormat. A parse failure ends the rewrite
     * and leaves later entries as they were. Other lists get the string text size and gap.
     */
    public final void setRangeData(String[] data, int visibleItemCount) {
        if (data == null || data.length < 1) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("object:").append(this).append("   setRange  isNum:");
        String str2 = data[0];
        sb.append(str2 != null && (str2.matches("[0-9]+") || str2.matches("[-]+")));
        sb.append("  list0:").append(data[0]).append("   isLocalNumChanged()").append(isLocalNumLanguage()).append("  Locale.getDefault().getLanguage():").append(Locale.getDefault().getLanguage()).append(" listSize:").append(data.length);
        logDebug(sb.toString());
        String str3 = data[0];
        if (str3 != null && (str3.matches("[0-9]+") || str3.matches("[-]+"))) {
            this.localNumList.clear();
            for (int i = 0; i < data.length; i++) {
                this.localNumList.add(data[i]);
            }
            this.isNumericList = true;
            try {
                if (isLocalNumLanguage()) {
                    getCurrentNumberFormat();
                    int i2 = 0;
                    while (i2 < data.length) {
                        if (!data[i2].matches("[-]+")) {
                            data[i2] = this.mNumberFormat.format(Integer.parseInt(data[i2]));
                        }
                        i2++;
                    }
                }
            } catch (Exception unused) {
            }
        } else {
            setItemTextSize(this.stringTextSize);
            setItemSpace(this.stringTextGap);
        }
        // Fewer entries than visible rows turn cyclic mode off.
        if (data.length < visibleItemCount) {
            setCyclic(false);
        }
        // The data is set before the visible count, and setVisibleItemCount then requests another
        // layout.
        setData(Arrays.asList(data));
        setVisibleItemCount(visibleItemCount);
    }

    /**
     * Animates count rows, where forward means higher indices, so each row moves the offset by
     * −itemHeight. A non-cyclic list no longer than visibleItemCount does nothing at either end
     * and trims count: 5 items, current 3 and forward 3 give 1. A target outside a non-cyclic list
     * cancels the move. It does nothing until onSizeChanged sets itemHeight.
     */
    public final void scrollByItems(int count, boolean scrollingForward) {
        int totalSteps = dataList.size();
        if (!cyclic && totalSteps <= visibleItemCount) {
            if ((currentItemPosition == 0 && !scrollingForward) || (currentItemPosition == dataList.size() - 1 && scrollingForward)) {
                return;
            }
            count = Math.min(count, Math.max(scrollingForward ? (totalSteps - 1) - currentItemPosition : currentItemPosition, 0));
        }
        if (count > 0) {
            int i7 = itemHeight;
            if (i7 != 0) {
                isOverScrollFling = true;
                isFastFling = false;
                int i5 = (scrollingForward ? -i7 : i7) * count;
                // From romVersion 14 the duration becomes 300 ms, and it stays so for later calls.
                if (romVersion >= 14.0f) {
                    scrollDuration = 300;
                }
                int targetIndex = -(scrollOffsetY + i5) / i7 + selectedItemPosition;
                if (!cyclic && (targetIndex < 0 || targetIndex >= dataList.size())) {
                    return;
                }
                int i8 = scrollOffsetY;
                int i9 = scrollDuration;
                MultiSourceHolder multiSourceHolder = scroller;
                int i11 = multiSourceHolder.param;
                if (i11 == 1) {
                    ((Scroller) multiSourceHolder.target).startScroll(0, i8, 0, i5, i9);
                } else if (i11 == 2) {
                    ((ReboundOverScroller2) multiSourceHolder.target).startAnimation(0, i8, 0, i5, i9);
                }
                // Sets the scroller's final Y to the new row-aligned offset.
                multiSourceHolder.setFinalY2(scrollOffsetY + i5);
                // On the spring path, an offset already outside the limits of a non-cyclic list is
                // flung back inside.
                if (useNewTypeface) {
                    int offset = scrollOffsetY;
                    if (offset > maxScrollY || offset < minScrollY) {
                        multiSourceHolder.fling(offset, minScrollY, maxScrollY);
                    }
                }
                handler.post(this);
            }
        }
    }

    /**
     * The upper text is the item at mBoundaryIndex, and the lower text the item before it with
     * wrap-around, so index 0 in 12 items makes item 11 the lower text.
     */
    public final void updateBoundaryItems() {
        List list = this.dataList;
        if (list != null) {
            int index = this.mBoundaryIndex;
            if (index >= 0 && index < list.size()) {
                this.upperBoundaryText = (String) this.dataList.get(this.mBoundaryIndex);
                int previous = this.mBoundaryIndex;
                if (previous - 1 < 0) {
                    previous = list.size();
                }
                previous--;
                this.lowerBoundaryText = (String) list.get(previous);
            }
        }
    }

    /**
     * Right alignment for modes 0–2, centre for any other mode, matching the anchors set in
     * updateDrawPositions.
     */
    public final void updateTextAlign() {
        int i = this.align;
        if (i != 0) {
            if (i == 1) {
                this.textPaint.setTextAlign(Paint.Align.RIGHT);
                return;
            } else if (i == 2) {
                this.textPaint.setTextAlign(Paint.Align.RIGHT);
                return;
            } else {
                this.textPaint.setTextAlign(Paint.Align.CENTER);
                return;
            }
        }
        this.textPaint.setTextAlign(Paint.Align.RIGHT);
    }
}
