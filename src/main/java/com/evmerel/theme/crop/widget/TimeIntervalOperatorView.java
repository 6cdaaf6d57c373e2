/*
 * A FrameLayout that lays a time-range selection box over a child RecyclerView strip of
 * thumbnails, or in progress-only mode shows just a playback indicator you can drag to seek. All
 * pixel positions turn into milliseconds through msPerPixel, which setupAdapter (reached through
 * applyProgressBitmaps) derives from the duration, the image count and the item width. Geometry
 * therefore needs progressRecyclerView from onFinishInflate and a duration from setDuration before
 * setProgressBitmap is called. Touches that land on the handles or on a movable selection are
 * taken from the strip in onInterceptTouchEvent and handled in onTouchEvent. Drags report through
 * TimeIntervalListener while moving and again on release, and progress mode reports through
 * SeekListener.
 */
package com.evmerel.theme.crop.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.activity.o_2;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.crop.R;
import com.evmerel.theme.crop.presenter.CropTaskRunnable;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.FontUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.util.List;
import java.util.Locale;

/** 时间区间操作控件。 <br/>
 * 该控件用于显示某一时间范围段，并且可拖动两侧手柄或整体移动该时间段。<br/>
 * 时间轴总时长通过{@link #setDuration(int)}设置。<br/>
 * 通过{@link #setOnTimeIntervalChangeListener(TimeIntervalListener)}获取移动后的时间变更。<br/>
 * 通过{@link #setIsJustProgress(boolean, boolean)}设置为仅显示进度，通过{@link #setOnSeekToPositionListener(SeekListener)}获取进度变更 */
public class TimeIntervalOperatorView extends FrameLayout {
    /**
     * Log tag used by ThemeLog and the PluginUtils log helpers.
     */
    private final String TAG = "TimeIntervalOperatorView";

    /**
     * Width of the top and bottom border lines; onDrawForeground also offsets those lines outward
     * by half of it.
     */
    public final float strokeWidth = getResources().getDimension(R.dimen.margin_3);
    public int cropRectStrokeColor = getResources().getColor(R.color.video_crop_line_stroke_color);
    public final int unselectColor = getResources().getColor(R.color.video_crop_time_unselect_color);
    public final int rectColor = getResources().getColor(R.color.video_crop_rect_color);
    public final int cropRectPadding = getResources().getDimensionPixelOffset(R.dimen.margin_4);

    /**
     * Horizontal size of each handle, which sits just outside the selection edge.
     */
    public final int hitHorizontalOffset = getResources().getDimensionPixelOffset(R.dimen.margin_13);
    /**
     * How far each handle reaches above and below the selection.
     */
    public final int hitVerticalOffset = getResources().getDimensionPixelOffset(R.dimen.margin_6);
    /**
     * Length of the short vertical line drawn in the centre of each handle.
     */
    public final int tickLength = getResources().getDimensionPixelOffset(R.dimen.margin_12);

    public final int arrowStrokeWidth = getResources().getDimensionPixelOffset(R.dimen.margin_2);
    public final int textStartPadding = getResources().getDimensionPixelOffset(R.dimen.margin_5);
    public final int textBottomOffset = getResources().getDimensionPixelOffset(R.dimen.margin_7);

    /**
     * cropStrokePaint and handleFillPaint share the selection colour set by
     * setCropRectStrokeColor; maskPaint draws the dimmed area outside the selection and then
     * clears the selection.
     */
    public Paint cropStrokePaint, handleFillPaint, maskPaint, arrowPaint;
    /**
     * CLEAR transfer mode used to cut the selection out of the dimming layer.
     */
    public PorterDuffXfermode clearXfermode;
    public TextPaint durationTextPaint;

    public TextPaint indicatorPaint;
    /**
     * Freed in recyclerBitmaps together with the thumbnails.
     */
    public Bitmap playIndicatorBitmap; // 播放进度指示器
    /**
     * Set by setPlayTime and cleared by hideIndicator; the indicator is drawn only while this is
     * true.
     */
    public boolean indicatorVisible = false;
    public int playTimeMs; // 播放时间
    public int durationMs; // 时间轴时长总长度
    public final int indicatorVerticalInset = getResources().getDimensionPixelOffset(R.dimen.margin_2);

    public final Rect indicatorRect = new Rect();
    public final Rect selectedRect = new Rect();
    public final Rect progressRect = new Rect();
    public final Rect leftHandleRect = new Rect();
    public final Rect rightHandleRect = new Rect();
    public final RectF clipRectF = new RectF();
    public final Path clipPath = new Path();

    public float lastTouchX;
    /**
     * Stays at its last value between gestures; -1 means no target has been chosen since the view
     * was created.
     */
    public int touchTarget = -1; // 1: 拖动手柄，2: 整体移动选中区域
    public int handleDragSide; // 1: 左侧手柄，2: 右侧手柄

    public int initialOffset = 0;
    /**
     * Extra width the dimming mask covers to the left of progressRect.
     */
    public int leftExtension = 0;
    /**
     * Extra width the mask covers to the right of progressRect; setupAdapter sets it to the
     * strip's overflow, capped at the end padding.
     */
    public int rightExtension = 0;
    /**
     * Selection length in seconds at ACTION_DOWN, compared with the final length on release to
     * build the TalkBack announcement.
     */
    public Float touchStartDuration;

    public RecyclerView progressRecyclerView;
    public ThumbnailStripAdapter progressAdapter;
    /**
     * Horizontal scroll of the strip in pixels; it is added to every pixel-to-time conversion so
     * times stay absolute while the strip scrolls.
     */
    public int scrollOffsetPx = 0; // 已滑动距离
    /**
     * Zero until setupAdapter runs, so time getters return 0 before then.
     */
    public double msPerPixel; // 每个像素对应的毫秒数
    /**
     * True once a play time arrives while no drag is in progress; onInterceptTouchEvent clears it
     * so the indicator stays hidden until the next update after a drag.
     */
    public boolean playTimeChanged = false; // 播放进度是否改变
    /**
     * Scroll start kept by setStartEndTimeMs, returned while the strip has no width yet.
     */
    public int scrollStartTimeMs = 0;
    /**
     * Lets a touch inside the selection start a whole-range move; handle touches work without it.
     */
    public boolean currAreaCanMove = false;
    public int fixWidthDuration = 10000; // 进度条可见宽度对应的时长（毫秒）
    public UserActionListener userInActionListener; // 用户滑动时间线回调事件
    public SeekListener seekToPositionListener; // 用户滑动进度条回调事件
    /**
     * Exposes the two handles and the selection as virtual accessibility views with ids 0, 1 and
     * 2.
     */
    public TimeIntervalAccessibilityHelper accessibilityHelper;

    /**
     * Cached by notifyTimeIntervalChange and notifyTimeIntervalSeek.
     */
    public int startTimeMs; // 所选择的开始时间
    public int endTimeMs; // 所选择的结束时间

    public static final int DEFAULT_SCROLL_POS = 0;
    public TimeIntervalListener timeIntervalListener; // 时间段变化回调
    public boolean justProgress = false; // 仅显示进度
    /**
     * Bitmaps handed to setProgressBitmap, which recyclerBitmaps later frees.
     */
    public List<Bitmap> progressBitmaps;
    /**
     * True from an accepted ACTION_DOWN until release in crop mode; it blocks playTimeChanged from
     * being set.
     */
    public boolean inAction = false; // 用户是否用手去操作移动时间线
    public boolean isLayoutPending = false;

    public TimeIntervalOperatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Switches progress-only mode, refreshing images by default.
     */
    public void setIsJustProgress(boolean b) {
        setIsJustProgress(b, true);
    }

    /**
     * The flag must be set before setProgressBitmap and setupAdapter read it, because they choose
     * margins, image count and msPerPixel from it.
     */
    public void setIsJustProgress(boolean b, boolean refreshImage) {
        justProgress = b;
        // A task is posted only when turning the mode on with refreshImage; turning it off just
        // clears the flag.
        if (b && refreshImage) {
            post(new CropTaskRunnable(2, this));
        }
    }

    /**
     * Also forces left-to-right layout, so the strip's time still starts at its left edge in
     * right-to-left locales.
     */
    public TimeIntervalOperatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
    }

    /**
     * Picks the thumbnail item width and passes it to setupAdapter together with the image count.
     */
    public static void applyProgressBitmaps(TimeIntervalOperatorView view, List<Bitmap> bitmaps, int count) {
        int progressWidth = view.getProgressWidth();
        int durationMs = view.durationMs;
        int fixWidthDuration = view.fixWidthDuration;
        // When the whole duration fits the visible width, or in progress mode, ten items share the
        // width, e.g. 1000px gives 100px items.
        if (durationMs <= fixWidthDuration || view.justProgress) {
            view.setupAdapter(progressWidth * 1.0F / 10.0F, bitmaps, count);
        } else {
            // Otherwise ms per image is durationMs/count and fixWidthDuration over that is how
            // many images fill the visible width; e.g. width 1000, 30000ms, 30 images gives 1000ms
            // each, 10 visible, 100px each.
            view.setupAdapter(progressWidth * 1.0F / (fixWidthDuration / (durationMs * 1.0F / count)), bitmaps, count);
        }
    }

    /**
     * These four static accessors all return the same stored context of the view.
     */
    public static Context getViewContext(TimeIntervalOperatorView view) {return view.mContext;}
    public static Context getHostContext(TimeIntervalOperatorView view) {return view.mContext;}
    public static Context getOwnerContext(TimeIntervalOperatorView view) {return view.mContext;}
    public static Context getAttachedContext(TimeIntervalOperatorView view) {return view.mContext;}

    /**
     * Widens a handle rect by its own width on each side while keeping its height, e.g. 87..100
     * becomes 74..113, to give a larger touch target; null input returns null.
     */
    public static Rect inflateHitRect(Rect rect) {
        if (rect == null) return null;
        return new Rect(
                rect.left - rect.width(),
                rect.top,
                rect.right + rect.width(),
                rect.bottom
        );
    }

    /**
     * Pixel length of one second, rounded, used as the shortest selection a handle drag allows; at
     * 10 ms/px that is 100px.
     */
    private int getMinDurationPixel() {
        return (int) (((double) 1000 / msPerPixel) + 0.5d);
    }

    /**
     * Converts playTimeMs to an x coordinate in this view and keeps it inside the selection.
     */
    private int getPlayTimePlace() {
        // Time is turned into strip pixels, the scroll is taken off and the result is moved onto
        // the strip's left edge; e.g. 5000ms at 10 ms/px, scroll 200, left 50 gives 350.
        int playX = (int) ((double) playTimeMs / msPerPixel - scrollOffsetPx + progressRect.left + 0.5d);
        if (playX < selectedRect.left) {
            playX = selectedRect.left;
        } else if (playX > selectedRect.right) {
            // In progress mode the indicator may pass the selection's right edge but never the
            // strip's right edge.
            if (!justProgress) {
                playX = selectedRect.right;
            } else if (playX > progressRecyclerView.getRight()) {
                playX = progressRecyclerView.getRight();
            }
        }
        return playX;
    }

    /**
     * Content width of the strip without its start and end padding; zero before layout.
     */
    private int getProgressWidth() {
        return progressRecyclerView.getWidth() - progressRecyclerView.getPaddingStart() - progressRecyclerView.getPaddingEnd();
    }

    /**
     * Strict comparisons, so a touch exactly on an edge counts as outside.
     */
    public static boolean isEventInRect(MotionEvent event, Rect rect) {
        float x = event.getX();
        float y = event.getY();
        return rect.left < x && x < rect.right && rect.top < y && y < rect.bottom;
    }

    public static boolean isPointInRectF(float x, float y, RectF rectF) {
        return rectF.left < x && x < rectF.right && rectF.top < y && y < rectF.bottom;
    }

    /**
     * The accessibility helper sees hover events first so explore-by-touch can focus the virtual
     * handles.
     */
    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        if (accessibilityHelper.dispatchHoverEvent(event)) {
            return true;
        }
        return super.dispatchHoverEvent(event);
    }

    /**
     * Accessibility bounds for a virtual view: the handles grown by margin_4 on every side, or the
     * selection itself; any other id gives an empty rect.
     */
    public final RectF getHitArea(int virtualViewId) {
        RectF hitArea = new RectF();
        float margin = getResources().getDimensionPixelOffset(R.dimen.margin_4);

        switch (virtualViewId) {
            case 0:
                hitArea.set(leftHandleRect.left - margin,
                        leftHandleRect.top - margin,
                        leftHandleRect.right + margin,
                        leftHandleRect.bottom + margin);
                break;
            case 1:
                hitArea.set(selectedRect);
                break;
            case 2:
                hitArea.set(rightHandleRect.left - margin,
                        rightHandleRect.top - margin,
                        rightHandleRect.right + margin,
                        rightHandleRect.bottom + margin);
                break;
        }

        return hitArea;
    }

    /**
     * Absolute end time of the selection: its right edge in strip pixels plus scroll, times
     * msPerPixel, rounded to the nearest ms.
     */
    public int getEndTimeMs() {
        return (int) (((double) (selectedRect.right - progressRect.left + scrollOffsetPx) * msPerPixel) + 0.5d);
    }

    public int getFixWidthDuration() {
        return fixWidthDuration;
    }

    /**
     * Number of thumbnails to request: ten when the duration fits the visible width or in progress
     * mode, otherwise about one per tenth of fixWidthDuration.
     */
    public int getImgCount() {
        int imgCount = 10;
        if (durationMs > fixWidthDuration && !justProgress) {
            // Integer division gives ms per image, and adding 0.99 before truncating almost rounds
            // up; e.g. 25500ms with 10000 gives 25.5+0.99, so 26 images.
            imgCount = (int) ((float) durationMs / (fixWidthDuration / imgCount) + 0.99F);
        }
        return imgCount;
    }

    /**
     * Absolute time at the strip's left visible edge.
     */
    public int getRecyclerViewScrollStartTimeMs() {
        // Before layout the scroll cannot be trusted, so the value from setStartEndTimeMs is
        // returned.
        if (progressRecyclerView.getWidth() == 0) {
            return scrollStartTimeMs;
        }
        return (int) ((scrollOffsetPx * msPerPixel) + 0.5d);
    }

    /**
     * Selection length in seconds, capped at the visible-width duration and rounded to one
     * decimal.
     */
    public float getSelectDuration() {
        // e.g. 253px at 10 ms/px is 2530ms, or 2.53s.
        float duration = (float) (((double) selectedRect.width() * msPerPixel) / 1000.0d);
        float maxDurationSec = fixWidthDuration / 1000.0F;
        // Multiplying by ten, rounding and dividing again keeps one decimal: 2.53 becomes 25.3,
        // then 25, then 2.5.
        return Math.round(Math.min(duration, maxDurationSec) * 10) / 10f;
    }

    public String getSelectDurationStr() {
        // A fixed locale keeps the decimal point a dot whatever the device language, giving text
        // such as "2.5s".
        return String.format(Locale.CHINA, "%.1fs", getSelectDuration());
    }

    public String getSelectDurationStrForReport() {
        // Cast truncates toward zero, so 2.5 seconds is reported as "2".
        return String.valueOf((int) getSelectDuration());
    }

    public int getStartTimeMs() {
        return (int) (((double) (scrollOffsetPx + selectedRect.left - progressRect.left) * msPerPixel) + 0.5d);
    }

    /**
     * Maps a point to the virtual accessibility view under it, or -1 if there is none.
     */
    public int getVirtualViewIdAt(float x, float y) {
        int idx = -1;
        float rateX = getScaleX();
        float rateY = getScaleY();
        // A zero scale would collapse the view, so no virtual view is reported.
        if (rateX == 0 || rateY == 0) {
            return idx;
        }

        // Scales the point before it is tested against the hit areas.
        x = x * rateX;
        y = y * rateY;

        // Left handle is tested first, then the selection, then the right handle, so overlapping
        // areas resolve in that order.
        if (isPointInRectF(x, y, getHitArea(0))) {
            return 0;
        } else if (isPointInRectF(x, y, getHitArea(1))) {
            return 1;
        } else if (isPointInRectF(x, y, getHitArea(2))) {
            return 2;
        }

        return idx;
    }

    /**
     * Creates the paints, the indicator bitmap and the accessibility helper; both constructors
     * call it, so dispatchHoverEvent always has a helper.
     */
    public final void initView(Context context) {
        // 使能onDraw
        setWillNotDraw(false);
        // Freed in recyclerBitmaps.
        playIndicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_time_play_indicator_pr);

        // 选中框边线与两侧手柄的画笔
        cropStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cropStrokePaint.setStyle(Paint.Style.STROKE);
        cropStrokePaint.setStrokeWidth(strokeWidth);
        cropStrokePaint.setColor(cropRectStrokeColor);

        handleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handleFillPaint.setStyle(Paint.Style.FILL);
        handleFillPaint.setColor(cropRectStrokeColor);

        // Its colour and transfer mode are switched inside onDrawForeground, so they are reset
        // every time it draws.
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setStyle(Paint.Style.FILL);

        // 初始化手柄竖线画笔
        arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowPaint.setStyle(Paint.Style.STROKE);
        arrowPaint.setStrokeWidth(arrowStrokeWidth);
        arrowPaint.setColor(Color.WHITE);
        // Handle tick lines are black in night mode so they contrast with the handle colour.
        if (ThemeUtils.isNightMode()) {
            arrowPaint.setColor(Color.BLACK);
        }
        ThemeUtils.setNightMode(this, 0);

        // 初始化文字画笔
        durationTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        durationTextPaint.setStyle(Paint.Style.FILL);
        durationTextPaint.setColor(Color.WHITE);
        durationTextPaint.setTextSize(getResources().getDimension(R.dimen.margin_14));
        // Uses the bundled asset font unless isSystemRom140Version is true, then the system font
        // file; on failure the error is logged and the default typeface stays.
        try {
            if (!OsVersionUtils.isSystemRom140Version()) {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Bebas-Regular-2.ttf");
                durationTextPaint.setTypeface(typeface);
            } else {
                Typeface typeface = Typeface.createFromFile(FontUtils.FONT_FILE_PATH);
                durationTextPaint.setTypeface(typeface);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "mTextPaint.setTypeface err : ", e);
        }
        // Shadow with zero offset and margin_4 radius keeps the white duration text readable over
        // bright thumbnails.
        durationTextPaint.setShadowLayer(
                getResources().getDimension(R.dimen.margin_4),
                0,
                0,
                getResources().getColor(R.color.video_crop_duration_bg)
        );

        indicatorPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStyle(Paint.Style.FILL);

        // Shared by every draw; it is set on maskPaint only while the selection is cleared.
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        // Must come after the paints exist, because it recolours cropStrokePaint and
        // handleFillPaint.
        updateCropRectStrokeWithSysColor();

        accessibilityHelper = new TimeIntervalAccessibilityHelper(this);
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper);
    }

    /**
     * Redraws only when the indicator was actually showing.
     */
    public void hideIndicator() {
        if (indicatorVisible) {
            indicatorVisible = false;
            invalidate();
        }
    }

    /**
     * Binds the thumbnail strip and recomputes msPerPixel, the strip bounds and the selection;
     * placeholder is the image count.
     */
    public final void setupAdapter(float itemWidth, List<Bitmap> bitmaps, int placeholder) {
        // Adapter, layout manager and scroll listener are set up once; later calls reuse them and
        // only refresh bitmaps and geometry.
        if (progressAdapter == null) {
            progressAdapter = new ThumbnailStripAdapter(this, getContext(), (int) (itemWidth + 0.5f));
            // Item count override is -1 when the strip scrolls and 10 when it fits, matching the
            // counts from getImgCount.
            if (durationMs > fixWidthDuration && !justProgress) {
                progressAdapter.itemCountOverride = -1;
            } else {
                progressAdapter.itemCountOverride = 10;
            }
            progressAdapter.setStartEndRound(justProgress);
            progressRecyclerView.setLayoutManager(new TimeIntervalLayoutManager(this, getContext()));
            progressRecyclerView.setAdapter(progressAdapter);
            progressRecyclerView.addOnScrollListener(new TimeIntervalScrollListener(this));
        }

        // Null or empty lists keep the bitmaps already bound.
        if (bitmaps != null && !bitmaps.isEmpty()) {
            progressAdapter.bitmaps = bitmaps;
            progressAdapter.notifyDataSetChanged();
        }

        // Progress mode maps the whole duration onto the visible width, e.g. 20000ms over 1000px
        // is 20 ms/px.
        if (justProgress) {
            msPerPixel = ((double) durationMs * 1.0d) / getProgressWidth();
        } else {
            // Crop mode maps the whole duration onto all items, e.g. 30000ms over 30 x 100px is 10
            // ms/px, so the 1000px visible width shows 10000ms.
            msPerPixel = ((double) durationMs * 1.0d) / (placeholder * itemWidth);
        }

        // Full scrollable content width, padding included, rounded to whole pixels.
        int totalContentWidth = (int) (itemWidth * progressAdapter.getItemCount()
                + progressRecyclerView.getPaddingStart()
                + progressRecyclerView.getPaddingEnd() + 0.5f);
        // How far the content reaches past the visible strip; negative when the content is
        // narrower.
        int overflow = totalContentWidth - progressRecyclerView.getWidth();

        // Mask extension is capped at the end padding, e.g. 3068px of content in a 1068px strip
        // with 34px padding gives 34.
        if (overflow > progressRecyclerView.getPaddingEnd()) {
            rightExtension = progressRecyclerView.getPaddingEnd();
        } else {
            rightExtension = overflow;
        }

        // Content box of the strip in this view's coordinates, used as the selectable range.
        int h = progressRecyclerView.getHeight();
        int l = progressRecyclerView.getLeft() + progressRecyclerView.getPaddingStart();
        int t = progressRecyclerView.getTop();
        int r = progressRecyclerView.getRight() - progressRecyclerView.getPaddingEnd();
        int b = progressRecyclerView.getTop() + h;
        progressRect.set(l, t, r, b);

        // Selection is reset to the whole visible strip.
        updateRectBounds(progressRect.left, progressRect.right);

        // Listener hears the new range only in crop mode.
        if (!justProgress) {
            notifyTimeIntervalChange();
        }
    }

    public boolean isInAction() {
        return inAction;
    }

    /**
     * Seeks in progress mode from the horizontal touch position along the strip.
     */
    public final void handleSeekTouch(MotionEvent event) {
        // Raw screen x is made relative to the strip content by taking off the strip's left
        // position and start padding, rounded.
        int x = (int) (event.getRawX()
                - progressRecyclerView.getLeft()
                - progressRecyclerView.getPaddingStart() + 0.5f);
        // Touches beyond either end of the content are ignored, so no seek or redraw happens.
        if (x < 0 || x > getProgressWidth()) return;
        invalidate();
        // Linear position-to-time mapping, e.g. x 250 of 1000px with 20000ms gives 5000ms.
        playTimeMs = (int) ((float)x * 1.0f / getProgressWidth() * durationMs);
        if (seekToPositionListener != null) {
            seekToPositionListener.onSeekTo(playTimeMs, event.getRawX());
        }
    }

    /**
     * Sets the selection to the strip's full height between left and right, and in crop mode
     * rebuilds both handles outside its edges.
     */
    public final void updateRectBounds(int left, int right) {
        int top = progressRecyclerView.getTop();
        int bottom = progressRecyclerView.getBottom();
        selectedRect.set(left, top, right, bottom);

        // Handles are not updated in progress mode because they are not drawn there.
        if (!justProgress) {
            int h = hitHorizontalOffset;
            // Left handle rect
            int l1 = selectedRect.left - h;
            int t1 = selectedRect.top - hitVerticalOffset;
            int r1 = selectedRect.left;
            int b1 = selectedRect.bottom + hitVerticalOffset;
            // Left handle spans hitHorizontalOffset to the left of the selection, extended
            // hitVerticalOffset above and below.
            leftHandleRect.set(l1, t1, r1, b1);

            // Right handle rect
            int l2 = selectedRect.right;
            // Right handle mirrors the left one, starting at the selection's right edge.
            int t2 = selectedRect.top - hitVerticalOffset;
            int r2 = selectedRect.right + h;
            int b2 = selectedRect.bottom + hitVerticalOffset;
            rightHandleRect.set(l2, t2, r2, b2);
        }

        // Every bounds change redraws the overlay.
        invalidate();
    }

    /**
     * Takes dimension resource ids, not pixels, and applies them as start and end margins of the
     * strip; other layout param types are left unchanged.
     */
    public final void setProgressMargins(int startResId, int endResId) {
        ViewGroup.LayoutParams params = progressRecyclerView.getLayoutParams();
        // Only margin-capable layout params can carry the margins, so other types are skipped.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            marginParams.setMarginStart(getResources().getDimensionPixelOffset(startResId));
            marginParams.setMarginEnd(getResources().getDimensionPixelOffset(endResId));
            progressRecyclerView.setLayoutParams(marginParams);
        }
    }

    /**
     * Recomputes and caches the absolute start and end times and reports a settled range; called
     * after setup and when a drag ends.
     */
    public void notifyTimeIntervalChange() {
        int currentScroll = scrollOffsetPx;
        // e.g. scroll 200, left offset 50 at 10 ms/px gives 2500ms.
        startTimeMs = (int) (((currentScroll + selectedRect.left - progressRect.left) * msPerPixel) + 0.5d);
        endTimeMs = (int) (((currentScroll + selectedRect.right - progressRect.left) * msPerPixel) + 0.5d);

        // Logs start and end times under TAG.
        PluginUtils.appendAndLog(new StringBuilder("notifyTimeIntervalChange mStartTime: ").append(startTimeMs)
                .append(", mEndTime: "), endTimeMs, TAG);
        if (timeIntervalListener != null) {
            timeIntervalListener.onTimeIntervalChange(startTimeMs, endTimeMs);
        }
    }

    /**
     * Same time computation as notifyTimeIntervalChange but reported through onSeekTo;
     * onTouchEvent calls it on every move in crop mode.
     */
    public void notifyTimeIntervalSeek() {
        int currentScroll = scrollOffsetPx;
        startTimeMs = (int) (((currentScroll + selectedRect.left - progressRect.left) * msPerPixel) + 0.5d);
        endTimeMs = (int) (((currentScroll + selectedRect.right - progressRect.left) * msPerPixel) + 0.5d);
        if (timeIntervalListener != null) {
            timeIntervalListener.onSeekTo(startTimeMs, endTimeMs);
        }
    }

    /**
     * Drawn over the children, so the mask, box and indicator cover the thumbnails.
     */
    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        // Passes the canvas to the night-mode helper before any overlay is painted.
        ThemeUtils.setNightMode(canvas, 0);

        // Dimming mask is used only in crop mode.
        if (!justProgress) {
            // Mask covers the strip plus its left and right extensions so padded thumbnails are
            // dimmed too.
            float rectLeft = progressRect.left - leftExtension;
            float rectTop = progressRect.top;
            float rectRight = progressRect.right + rightExtension;
            float rectBottom = progressRect.bottom;
            clipRectF.set(rectLeft, rectTop, rectRight, rectBottom);
            // An offscreen layer is needed so CLEAR erases only the mask and not the thumbnails
            // beneath it.
            int layerId = canvas.saveLayer(clipRectF, maskPaint);
            // First the whole area is filled with the unselected colour.
            maskPaint.setColor(unselectColor);
            canvas.drawRect(clipRectF, maskPaint);

            maskPaint.setColor(rectColor);
            // With CLEAR, drawing the selection punches a clear hole so that part of the strip
            // shows undimmed.
            maskPaint.setXfermode(clearXfermode);

            clipPath.addRect(
                    selectedRect.left,
                    selectedRect.top,
                    selectedRect.right,
                    selectedRect.bottom,
                    Path.Direction.CW
            );
            // Draws the selection rectangle with CLEAR to cut the hole.
            canvas.drawPath(clipPath, maskPaint);
            // Reset is needed because addRect appends, and the path would grow on each frame.
            clipPath.reset();

            // Transfer mode is removed before the layer is merged so the next fill with maskPaint
            // paints normally.
            maskPaint.setXfermode(null);
            canvas.restoreToCount(layerId);
        }

        // 绘制播放指示器bitmap
        if (indicatorVisible) {
            // Indicator shows in progress mode, or in crop mode once a new play time has arrived
            // and no drag is in progress.
            if ((!inAction && playTimeChanged) || justProgress) {
                // Bitmap is stretched from two fifths of its width left of the play position to
                // three fifths right, inset vertically by indicatorVerticalInset.
                int preLog = getPlayTimePlace() - 2 * playIndicatorBitmap.getWidth() / 5;
                int topEdge = selectedRect.top + indicatorVerticalInset;
                int postRig = getPlayTimePlace() + 3 * playIndicatorBitmap.getWidth() / 5;
                int bottomEdge = selectedRect.bottom - indicatorVerticalInset;
                indicatorRect.set(preLog, topEdge, postRig, bottomEdge);
                canvas.drawBitmap(playIndicatorBitmap, null, indicatorRect, indicatorPaint);
            }
        }

        // Box, handles and duration label are drawn only in crop mode.
        if (!justProgress) {
            // 绘制外边框线
            float left = selectedRect.left;
            // Only the top and bottom border lines are drawn; the handles form the sides.
            float top = selectedRect.top;
            // Lines are shifted outward by half the stroke so the stroke sits just outside the
            // selection rather than over it.
            float offset = strokeWidth / 2;
            float innerTop = top - offset;
            float right = selectedRect.right;
            canvas.drawLine(left, innerTop, right, innerTop, cropStrokePaint);
            float innerBottom = selectedRect.bottom + offset;
            canvas.drawLine(left, innerBottom, right, innerBottom, cropStrokePaint);
            // 绘制左侧标记
            canvas.drawRect(leftHandleRect, handleFillPaint);

            // 绘制右侧标记
            canvas.drawRect(rightHandleRect, handleFillPaint);

            // 绘制左侧手柄竖线
            float centerX = (leftHandleRect.right + leftHandleRect.left) / 2f;
            // Tick line is centred in the handle and tickLength tall.
            float centerY = (leftHandleRect.top + leftHandleRect.bottom) / 2f;
            canvas.drawLine(
                    centerX,
                    centerY - tickLength / 2f,
                    centerX,
                    centerY + tickLength / 2f,
                    arrowPaint
            );

            // 绘制右侧手柄竖线
            centerX = (rightHandleRect.right + rightHandleRect.left) / 2f;
            // Same centring as the left tick; the duration label then goes at the selection's
            // lower left.
            centerY = (rightHandleRect.top + rightHandleRect.bottom) / 2f;
            canvas.drawLine(
                    centerX,
                    centerY - tickLength / 2f,
                    centerX,
                    centerY + tickLength / 2f,
                    arrowPaint
            );

            // 绘制时间 2.5s
            canvas.drawText(
                    getSelectDurationStr(),
                    selectedRect.left + textStartPadding,
                    selectedRect.bottom - textBottomOffset,
                    durationTextPaint
            );
        }
    }

    /**
     * Strip must exist with id time_progress, since every geometry method reads it.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        progressRecyclerView = findViewById(R.id.time_progress);
        // Strip is forced left-to-right so its scroll and item positions follow the left-to-right
        // pixel math.
        progressRecyclerView.setLayoutDirection(LAYOUT_DIRECTION_LTR);
    }

    /**
     * Takes the gesture from the strip only when ACTION_DOWN lands on a widened handle, or on the
     * selection while it may move or in progress mode; other touches let the strip scroll.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Rect leftArea = inflateHitRect(leftHandleRect);
            Rect rightArea = inflateHitRect(rightHandleRect);
            // && binds tighter than ||, so the justProgress/currAreaCanMove condition guards only
            // the selection test.
            if (isEventInRect(ev, leftArea) || isEventInRect(ev, rightArea) ||
                    isEventInRect(ev, selectedRect) && (justProgress || currAreaCanMove)) {
                // Starting length is recorded for the release announcement.
                touchStartDuration = getSelectDuration();
                if (this.userInActionListener != null) {
                    this.userInActionListener.onUserInAction();
                }
                // inAction blocks playTimeChanged until release, and clearing playTimeChanged
                // hides the crop-mode indicator during the drag.
                inAction = true;
                playTimeChanged = false;
                return true;
            }
        }
        // Other touches keep the default behaviour, so the strip can still scroll.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * ACTION_DOWN picks a handle drag, a whole-selection move or a seek, ACTION_MOVE applies the
     * delta, and release reports and announces the result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        PluginUtils.appendIntAndDebug("onTouchEvent action=", event.getAction(), TAG);

        // getAction without masking, so secondary pointer actions fall to the default case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Ancestors are asked not to intercept, so a scrolling parent cannot steal the
                // drag.
                ViewParent parent = getParent();
                if (parent instanceof ViewGroup) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }

                // Raw screen x so deltas stay correct while the view moves.
                lastTouchX = event.getRawX();

                // Same widened handle areas as in onInterceptTouchEvent, so hit tests agree.
                Rect leftArea = inflateHitRect(leftHandleRect);
                Rect rightArea = inflateHitRect(rightHandleRect);

                boolean inLeft = isEventInRect(event, leftArea);
                boolean inRight = isEventInRect(event, rightArea);
                boolean inMiddle = isEventInRect(event, selectedRect);

                // In progress mode any touch seeks, wherever it lands.
                if (justProgress) {
                    handleSeekTouch(event);
                    handled = true;
                } else {
                    // Left is preferred when both widened handle areas contain the touch.
                    if (inLeft || inRight) {
                        handleDragSide = inLeft ? 1 : 2;
                        touchTarget = 1;
                        handled = true;
                    } else if (inMiddle) {
                        touchTarget = 2;
                        handled = true;
                    } else {
                        // A touch outside the handles and selection goes to the default handling,
                        // and touchTarget keeps its previous value.
                        return super.onTouchEvent(event);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // In progress mode every move seeks again.
                if (justProgress) {
                    handleSeekTouch(event);
                    handled = true;
                    break;
                }

                // Stays false when no target was chosen, so the event falls to the default
                // handling.
                boolean modified = false;
                if (touchTarget == 1) {
                    // Moves use the change in raw x since the last event, which is then stored for
                    // the next move.
                    float delta = event.getRawX() - lastTouchX;
                    lastTouchX = event.getRawX();

                    int newLeft = selectedRect.left;
                    int newRight = selectedRect.right;
                    // A handle may not make the range shorter than one second, e.g. left 300,
                    // right 400, 100px minimum and delta +30 gives 330, then back to 300.
                    if (handleDragSide == 1) {
                        newLeft = (int) (newLeft + delta);
                        if (newRight - newLeft < getMinDurationPixel()) {
                            newLeft = newRight - getMinDurationPixel();
                        }
                    } else if (handleDragSide == 2) {
                        newRight = (int) (newRight + delta);
                        if (newRight - newLeft < getMinDurationPixel()) {
                            newRight = newLeft + getMinDurationPixel();
                        }
                    }

                    // After the minimum-length step both edges are held inside the strip's content
                    // box.
                    int leftLimit = progressRect.left;
                    if (newLeft < leftLimit) {
                        newLeft = leftLimit;
                    }
                    int rightLimit = progressRect.right;
                    if (newRight > rightLimit) {
                        newRight = rightLimit;
                    }
                    // Applying the bounds rebuilds the handles and redraws.
                    updateRectBounds(newLeft, newRight);
                    modified = true;
                } else if (touchTarget == 2) {
                    // Whole-range move shifts both edges by the same delta.
                    float delta = event.getRawX() - lastTouchX;
                    lastTouchX = event.getRawX();

                    // Width is kept so a clamp at either end shifts the range without resizing it.
                    int width = selectedRect.width();
                    int newLeft = (int) (selectedRect.left + delta);
                    int newRight = (int) (selectedRect.right + delta);

                    // e.g. left limit 50, width 200 and a move to left 30 places the range at
                    // 50..250.
                    int leftLimit = progressRect.left;
                    if (newLeft < leftLimit) {
                        newRight = leftLimit + width;
                        newLeft = leftLimit;
                    }

                    int rightLimit = progressRect.right;
                    if (newRight > rightLimit) {
                        newLeft = rightLimit - width;
                        newRight = rightLimit;
                    }
                    updateRectBounds(newLeft, newRight);
                    modified = true;
                }
                // Reports the in-progress range on every move, whether or not a target moved.
                notifyTimeIntervalSeek();
                if (modified) {
                    handled = true;
                } else {
                    return super.onTouchEvent(event);
                }
                break;
            }

            // Release and cancel are handled alike.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Accessibility focus goes to the virtual view under the lift point, if there is
                // one.
                int id = getVirtualViewIdAt(event.getX(), event.getY());
                if (id != -1) {
                    accessibilityHelper.requestFocusForAccessibility(id);
                }

                // Progress mode only ends the seek; times were already reported during the moves.
                if (justProgress) {
                    if (seekToPositionListener != null) {
                        seekToPositionListener.onSeekEnd();
                    }
                    handled = true;
                } else {
                    // Difference between the start and end length decides the announcement's
                    // wording and amounts.
                    float newDuration = getSelectDuration();
                    boolean isShorter = touchStartDuration > newDuration;
                    float diff = isShorter ? touchStartDuration - newDuration : newDuration - touchStartDuration;

                    String operateDirection;
                    // Left handle shrinking the range or right handle growing it picks the "move
                    // right" text; every other case, including the selection or no virtual view,
                    // picks "move left".
                    boolean isLeftSide = (id == 0 && isShorter) || (id == 2 && !isShorter);

                    if (isLeftSide) {
                        operateDirection = getContext().getString(R.string.talkback_crop_area_line_time_line_move_right);
                    } else {
                        operateDirection = getContext().getString(R.string.talkback_crop_area_line_time_line_move_left);
                    }

                    // Range text says whether the result is shorter or longer than at ACTION_DOWN.
                    String operateRange = getContext().getString(isShorter ?
                            R.string.talkback_crop_area_line_time_line_short :
                            R.string.talkback_crop_area_line_time_line_long);

                    // Announcement joins the template filled with the direction, the range text,
                    // the amount changed and the new total.
                    StringBuilder sb = new StringBuilder();
                    LogHelper.appendStringResource(getContext(),
                            R.string.talkback_crop_area_line_time_line, sb, operateDirection);
                    sb.append(operateRange);

                    // Plural quantity is the rounded-up whole second count while the shown value
                    // keeps its decimal, e.g. 1.3s picks the form for 2.
                    int diffSec = (int) Math.ceil(diff);
                    String diffStr = getContext().getResources().getQuantityString(
                            R.plurals.talkback_crop_area_line_time_line_time_move, diffSec, diff);
                    sb.append(diffStr);

                    int totalSec = (int) Math.ceil(newDuration);
                    String totalStr = getContext().getResources().getQuantityString(
                            R.plurals.talkback_crop_area_line_time_line_move_result, totalSec, newDuration);
                    sb.append(totalStr);

                    // TalkBack speaks the assembled change.
                    announceForAccessibility(sb);

                    // Settled range is reported before inAction is cleared.
                    notifyTimeIntervalChange();
                    inAction = false;
                    handled = true;
                }
                break;
            }

            default: {
                return super.onTouchEvent(event);
            }
        }
        return handled;
    }

    /**
     * Frees every thumbnail from setProgressBitmap and the indicator bitmap; Android throws when a
     * recycled bitmap is drawn, so this fits only once the view stops drawing.
     */
    public void recyclerBitmaps() {
        if (progressBitmaps != null && !progressBitmaps.isEmpty()) {
            for (Bitmap bitmap : progressBitmaps) {
                // Bitmaps already recycled elsewhere are logged and skipped rather than recycled
                // twice.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                } else {
                    ThemeLog.i(TAG, "recyclerBitmaps: bitmap is recycled");
                }
            }
        }

        // Indicator bitmap is recycled without checking whether it was already recycled.
        if (playIndicatorBitmap != null) {
            playIndicatorBitmap.recycle();
        }
    }

    /** 设置选中框的颜色，需要在UI线程中调用 */
    public void setCropRectStrokeColor(int color) {
        // Updates the field and both paints that draw in this colour, then redraws.
        this.cropRectStrokeColor = color;
        cropStrokePaint.setColor(color);
        handleFillPaint.setColor(color);
        invalidate();
    }

    /**
     * Read at the next ACTION_DOWN in onInterceptTouchEvent.
     */
    public void setCurrAreaCanMove(boolean canMove) {
        currAreaCanMove = canMove;
    }

    /**
     * Only stores the value; msPerPixel and the layout change when setProgressBitmap and
     * setupAdapter run later.
     */
    public void setDuration(int durationMs) { this.durationMs = durationMs; }

    /**
     * 设置进度条可见宽度所对应的时长（毫秒）。总时长超过该值时，进度条可滚动。
     * @param ms 毫秒值
     */
    public void setFixWidthDuration(int ms) { fixWidthDuration = ms; }

    /**
     * Receives seek positions and seek end in progress mode.
     */
    public void setOnSeekToPositionListener(SeekListener listener) {
        seekToPositionListener = listener;
    }

    /**
     * Receives onSeekTo during drags and onTimeIntervalChange when a range settles.
     */
    public void setOnTimeIntervalChangeListener(TimeIntervalListener listener) {
        timeIntervalListener = listener;
    }

    /** 设置用户操作该view的回调 */
    public void setOnUserInActionListener(UserActionListener listener) {
        // Called at the start of each accepted gesture.
        userInActionListener = listener;
    }

    /** 设置播放时间，主要用于显示播放指示器，需要在UI线程中调用 */
    public void setPlayTime(int ms) {
        // Any call shows the indicator, even while a drag is in progress.
        indicatorVisible = true;
        playTimeMs = ms;
        // During a drag only the time is stored, so crop mode keeps the indicator hidden until an
        // update arrives after release.
        if (!inAction) playTimeChanged = true;
        invalidate();
    }

    /** 设置进度条图片 */
    public void setProgressBitmap(List<Bitmap> bitmaps, int itemWidth) {
        // With no duration only a warning is logged; margins stay unchanged, but the bitmaps are
        // still stored and the task still posted.
        if (durationMs == 0) {
            ThemeLog.w(TAG, "setProgressViewEdge:mDurationMs is not set yet.");
        } else if (justProgress) {
            // Progress mode uses margin_32 on each side and no padding.
            int sideMargin = R.dimen.margin_32;
            setProgressMargins(sideMargin, sideMargin);
            progressRecyclerView.setPaddingRelative(0, 0, 0, 0);
        } else if (durationMs > fixWidthDuration) {
            // Scrolling mode uses margin_16 margins plus margin_34 padding, and clipToPadding
            // false lets thumbnails scroll under the padding.
            int sideMargin = R.dimen.margin_16;
            setProgressMargins(sideMargin, sideMargin);
            progressRecyclerView.setPaddingRelative(
                    getResources().getDimensionPixelOffset(R.dimen.margin_34),
                    0,
                    getResources().getDimensionPixelOffset(R.dimen.margin_34),
                    0
            );
            progressRecyclerView.setClipToPadding(false);
        } else {
            // A duration that fits the visible width uses margin_50 margins and no padding.
            int sideMargin = R.dimen.margin_50;
            setProgressMargins(sideMargin, sideMargin);
            progressRecyclerView.setPaddingRelative(0, 0, 0, 0);
        }

        // Kept for recyclerBitmaps.
        progressBitmaps = bitmaps;
        post(new o_2(this, bitmaps, itemWidth, 11));
    }

    /**
     * Stores the scroll start for use before layout and posts a task with the scroll start, start
     * and end times.
     */
    public void setStartEndTimeMs(int startMs, int endMs, int scrollStartMs) {
        // Set synchronously so getRecyclerViewScrollStartTimeMs can return it before the strip is
        // laid out.
        scrollStartTimeMs = scrollStartMs;
        post(new DeferredViewTask(scrollStartMs, startMs, endMs, 0, this));
    }

    /**
     * Stops only a fling that is settling; a drag in progress is left alone.
     */
    public void stopRvScroll() {
        if (progressRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
            progressRecyclerView.stopScroll();
        }
    }

    /**
     * Picks the selection colour from the system colour helper with video_crop_line_stroke_color
     * as the fallback, and applies it to both paints.
     */
    public void updateCropRectStrokeWithSysColor() {
        int strokeColor = ThemeIconUtils.getOS4SysColor(
                2,
                1,
                getResources().getColor(R.color.video_crop_line_stroke_color)
        );

        // On overseas devices with Material You enabled, the dynamic palette colour replaces the
        // system colour.
        if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(getContext())) {
            strokeColor = getContext().getColor(R.color.material_dynamic_color_p40);
        }
        setCropRectStrokeColor(strokeColor);
    }

    /**
     * Swaps the strip's images only once the adapter exists; empty or null lists are ignored.
     */
    public void updateProgressBitmap(List<Bitmap> altBitmaps) {
        // These bitmaps are not stored in progressBitmaps, so recyclerBitmaps does not free them.
        if (progressAdapter != null && altBitmaps != null && !altBitmaps.isEmpty()) {
            progressAdapter.bitmaps = altBitmaps;
            progressAdapter.notifyDataSetChanged();
        }
    }
}
