/*
 * Turns touch, key and programmatic input into seekbar progress for a horizontal bar built on
 * VSeekbarColorEffect, and handles tick marks, tick snapping with vibration, tap-to-seek
 * animation, a value toast and custom accessibility announcements. Touch input runs from
 * onTouchEvent, which sorts events into taps, horizontal drags and vertical gestures handed back
 * to the parent, to trackTouchEvent, which maps x to a value, may snap it with snapToTicks, then
 * either calls applyProgress or animates there with progressAnimator. When calculateMode is 2,
 * public values are display values, and toInternalProgress and toDisplayProgress convert them in
 * setProgress, getProgress and setTickProgress. Several paths do nothing when
 * SeekBarGearDrawableUtil.isOverSeas is set and isCompatibleMode() is false.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.List;

/**
 * des:基类
 */
public abstract class BaseVigourSeekbar extends VSeekbarColorEffect {
  private static final String TAG = "BaseVigourSeekbar_6.0.2.2";

  /**
   * Sets the snapping, drag, accessibility and toast-dismiss defaults after the superclass is
   * built; new Handler() binds to the looper of the constructing thread, so construction belongs
   * on the UI thread.
   */
  public BaseVigourSeekbar(Context context,
      AttributeSet attrs) {
    super(context, attrs);
    isSnapped = false;
    keyProgressIncrement = 1;
    prevTouchX = -10000f;
    isVerticalDrag = false;
    clickAnimEnable = true;
    tickDirty = false;
    snapEnabled = true;
    followSystemTalkback = true;
    minSlidingValue = 0;
    needMinSlidingValue = false;
    needSendEvent = false;
    dismissHandler = new Handler();
    dismissTask = new SeekbarDelayedTask(this);
    accessibilityUpdateInterval = 500;
    lastAccessibilityTime = 0;
    touchDownTime = 0;
    touchHoldDuration = 0;
  }

  /**
   * Applies the same defaults as the two-argument constructor.
   */
  public BaseVigourSeekbar(Context context,
      AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    isSnapped = false;
    keyProgressIncrement = 1;
    prevTouchX = -10000f;
    isVerticalDrag = false;
    clickAnimEnable = true;
    tickDirty = false;
    snapEnabled = true;
    followSystemTalkback = true;
    minSlidingValue = 0;
    needMinSlidingValue = false;
    needSendEvent = false;
    dismissHandler = new Handler();
    dismissTask = new SeekbarDelayedTask(this);
    accessibilityUpdateInterval = 500;
    lastAccessibilityTime = 0;
    touchDownTime = 0;
    touchHoldDuration = 0;
  }

  /**
   * Sets no fields of its own, so snapping, timing and dismiss fields keep Java's zero, false and
   * null defaults with this constructor.
   */
  public BaseVigourSeekbar(Context context,
      AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * 设置Toast相关监听
   *
   * @param toastListener callback toast
   */
  @Override
  public void setToastListener(SeekbarToastListener toastListener) {
    // The listener argument is not stored by this method; apart from the overseas early return, it
    // only recomputes the toast's minimum width for the current max.
    if (SeekBarGearDrawableUtil.isOverSeas && !isCompatibleMode()) {
      VLogUtils.d(TAG, " setToastListener is OverSeas but is not OverSeas6 return");
      return;
    }
    updateToastWidth();
  }

  /**
   * 设置Toast相关监听
   *
   * @param toastListener callback toast
   */
  @Deprecated
  @Override
  public void setToastListener(ToastCallback toastListener) {
    // Same behaviour as the other setToastListener overloads: the listener is not stored and only
    // the toast width is refreshed.
    if (SeekBarGearDrawableUtil.isOverSeas && !isCompatibleMode()) {
      VLogUtils.d(TAG, " setToastListener is OverSeas but is not OverSeas6 return");
      return;
    }
    updateToastWidth();

  }

  /**
   * 设置Toast相关监听
   *
   * @param toastListener callback toast
   */
  @Override
  public void setToastListener(SeekbarListenerMarker toastListener) {
    // Same behaviour as the other setToastListener overloads.
    if (SeekBarGearDrawableUtil.isOverSeas && !isCompatibleMode()) {
      VLogUtils.d(TAG, " setToastListener is OverSeas but is not OverSeas6 return");
      return;
    }
    updateToastWidth();
  }

  /**
   * 设置进度
   */
  @Override
  public synchronized void setProgress(int progress) {
    // In mode 2 the caller passes a display value that is mapped to internal units first; with min
    // 0, realMin 20 and max 100, setProgress(60) stores 100 * (40 / 80) + 0 = 50.
    if (calculateMode == 2) {
      super.setProgress(toInternalProgress(progress));
    } else {
      super.setProgress(progress);
    }
  }

  /**
   * 设置进度
   */
  @Override
  public final void setProgress(int progress, boolean animate) {
    if (calculateMode == 2) {
      super.setProgress(toInternalProgress(progress), animate);
    } else {
      super.setProgress(progress, animate);
    }
  }

  /**
   * 返回滑动条的进度值
   */
  @Override
  public synchronized int getProgress() {
    // Mirrors setProgress: in mode 2 the stored internal value is mapped back, so internal 50 with
    // realMin 20 and max 100 reads as 20 + 80 * 0.5 = 60.
    if (calculateMode == 2) {
      return toDisplayProgress(getProgressInternal());
    } else {
      return getProgressInternal();
    }
  }

  /**
   * Lays the track out to the stretched width and vertically centred, then places the thumb; left
   * is used as the full view width here, since the paddings are taken from it.
   */
  @Override
  public final void updateThumbInnerRadius(int left, int top) {
    if (thumbDrawable == null) {
      return;
    }
    super.updateThumbInnerRadius(left, top);
    //更新track的起始和结束位置
    Drawable trackDrawable = getCurrentDrawableCompat();
    final Drawable thumb = thumbDrawable;
    int thumbWidth;
    // A thumbSize of 0 means no fixed size is configured, so the drawable's intrinsic height
    // serves as its width when centring it vertically.
    if (thumbSize == 0) {
      thumbWidth = thumb.getIntrinsicHeight();
    } else {
      thumbWidth = thumbSize;
    }
    final int trackHeight = this.trackHeight;
    int trackTop = (getHeight() - trackHeight) / 2;
    int thumbOffsetY = (getHeight() - thumbWidth) / 2;
    if (trackDrawable != null) {
      // Example: left 300, paddings 20 each, stretch width 10 and leftStretchDistance 5 give
      // paddingWidth 260 and paddingWidthNew 270, so the track spans x from -5 to 265.
      int paddingWidth = left - getPaddingRight() - getPaddingLeft();
      int paddingWidthNew = paddingWidth + getStretchWidth();
      int leftStart = -leftStretchDistance;
      int rightEnd = paddingWidthNew - leftStretchDistance;
      if (SeekBarGearDrawableUtil.isOverSeas && trackDrawable instanceof LayerDrawable) {
        LayerDrawable layerDrawable = (LayerDrawable) trackDrawable;
        // Uses layer index 2, or the last layer when there are fewer; a single-layer drawable
        // gives index 0 and is skipped, so the base layer never gets these bounds.
        int stopIndicatorIndex = Math.min(layerDrawable.getNumberOfLayers() - 1, 2);
        if (stopIndicatorIndex > 0) {
          Drawable stopIndicator = ((LayerDrawable) trackDrawable).getDrawable(stopIndicatorIndex);
          if (stopIndicator != null) {
            // The stop indicator keeps its right edge at paddingWidthNew, without the
            // leftStretchDistance shift applied to the track's right end.
            stopIndicator.setBounds(leftStart, trackTop, paddingWidthNew, trackTop + trackHeight);
          }
          layerDrawable.setDrawable(stopIndicatorIndex, stopIndicator);
        }
      }
      trackDrawable.setBounds(leftStart, trackTop, rightEnd, trackTop + trackHeight);
    }
    if (thumb != null) {
      setStretchThumbPosition(left, thumb, getScale(), thumbOffsetY);
    }
  }

  @Override
  public final void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    if (visibility == GONE || visibility == INVISIBLE) {
      dismissToast();
    }
  }

  @Override
  public final void onWindowFocusChanged(boolean hasWindowFocus) {
    // 窗口失去焦点时隐藏Toast
    if (!hasWindowFocus) {
      dismissToast();
    }
  }

  public final void dismissToast() {
    if (SeekBarGearDrawableUtil.isOverSeas && !isCompatibleMode()) {
      VLogUtils.d(TAG, " dismissToast isOverSeas but is not isOverSeas6 return ");
      return;
    }
    if (dismissHandler != null && dismissTask != null) {
      dismissHandler.removeCallbacks(dismissTask);
    }
    if (!hasToastViews() && toastPopup != null && toastPopup.isShowing()) {
      toastPopup.dismiss();
    }
  }

  @Override
  public final void drawThumb2(Canvas canvas) {
    drawThumb(canvas);
  }

  @Override
  public final void drawTrack2(Canvas canvas) {
    // Draws tick marks by moving the canvas origin from tick to tick instead of computing each x;
    // spacing is content pixels per progress unit.
    drawTrack(canvas);
    if (this.tickProgress != null && tickMarkDrawable != null) {
      // tickDirty is cleared on the first draw after setTickProgress that finds both ticks and a
      // tick drawable.
      if (tickDirty) {
        tickDirty = false;
      }
      VReflectionUtils.setCanvasNightMode(canvas, 0);
      final int count = tickProgress.length;
      if (count > 0) {
        int w = tickMarkDrawable.getIntrinsicWidth();
        int h = tickMarkDrawable.getIntrinsicHeight();
        // Drawable reports -1 for no intrinsic size, so a missing size falls back to a 2 by 2 px
        // bound instead of a zero or negative one.
        int halfW = w >= 0 ? w / 2 : 1;
        int halfH = h >= 0 ? h / 2 : 1;
        tickMarkDrawable.setBounds(-halfW, -halfH, halfW, halfH);

        // Example: width 220, paddings 10 each, max 100 and min 0 give a spacing of 200 / 100 = 2
        // px per unit, so ticks {0, 50, 100} sit 100 px apart.
        final float spacing =
            (getWidth() - getPaddingLeft() - getPaddingRight()) / (((float) (getMax()) - getMinCompat()));
        // The save and restoreToCount pair keeps the tick translations from shifting anything
        // drawn after this method.
        final int saveCount = canvas.save();
        final int tickY = (int) ((getHeight() - getPaddingTop() - getPaddingBottom()) / 2.0f);

        canvas.translate(halfW + getPaddingLeft(), tickY);
        // 第一个刻度需要再向后平移
        canvas.translate((tickProgress[0] - getMinCompat()) * spacing, 0);
        for (int i = 0; i < count; i++) {
          if (i == count - 1) { //最后一个刻度
            // A last tick at max is pulled back by one tick width so it stays inside the track's
            // end instead of overhanging it.
            if (tickProgress[i] == getMax()) { //要位移到右侧端点
              canvas.translate(-w, 0);
            }

            // In the overseas style the canvas still moves between positions, but no tick is
            // drawn.
            if (!SeekBarGearDrawableUtil.isOverSeas) {
              tickMarkDrawable.draw(canvas);
            }
          } else {
            if (!SeekBarGearDrawableUtil.isOverSeas) {
              tickMarkDrawable.draw(canvas);
            }
            // Steps by the difference between neighbouring entries, so ticks are placed in array
            // order; a smaller following value moves the origin left.
            canvas.translate((tickProgress[i + 1] - tickProgress[i]) * spacing, 0);
          }
        }
        canvas.restoreToCount(saveCount);
      }
    }
  }

  @Override
  public final void applyDefaultTickMark(int normalColor, int unableColor) {
    super.applyDefaultTickMark(normalColor, unableColor);
    if (tickMarkDrawable != null) {
      int thumbRadius = getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width);
      SeekBarGearDrawableUtil.createGradientDrawable(false, thumbRadius, thumbRadius, normalColor);
      SeekBarGearDrawableUtil.createGradientDrawable(false, thumbRadius, thumbRadius, unableColor);
    }
  }

  /**
   * Horizontal padding is reset on every measure pass: symmetric seekBarPaddingLeft when progress
   * is centred on the thumb, otherwise zero.
   */
  @Override
  public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    Drawable drawable = getCurrentDrawableCompat();
    int dw = 0;
    int dh = 0;
    if (progressInThumbCenter) {
      setPadding(seekBarPaddingLeft, getPaddingTop(), seekBarPaddingLeft, getPaddingBottom());
    } else {
      setPadding(0, getPaddingTop(), 0, getPaddingBottom());
    }
    // Desired height is at least the thumb's intrinsic height plus 2dp, raised to
    // thumbSizeDefault; e.g. an intrinsic 20 px plus 6 px at 3x density gives 26, lifted to a
    // default of 30.
    int thumbHeight = thumbDrawable == null ? 0 : (thumbDrawable.getIntrinsicHeight() + VResUtils.dp2Px(2));

    thumbHeight = thumbHeight < thumbSizeDefault ? thumbSizeDefault : thumbHeight;
    if (drawable != null) {
      // Width comes from the progress drawable's intrinsic width, clamped to the min and max
      // width; with no drawable both sizes start from zero.
      dw = Math.max(getMinWidthCompat(), Math.min(getMaxWidthCompat(), drawable.getIntrinsicWidth()));
      dh = Math.max(thumbHeight, Math.max(getMinHeightCompat(), Math.min(getMaxHeightCompat(), drawable.getIntrinsicHeight())));
    }
    dw += getPaddingLeft() + getPaddingRight();
    dh += getPaddingTop() + getPaddingTop();
    // resolveSizeAndState lets the parent's measure spec cap or override the desired size.
    setMeasuredDimension(View.resolveSizeAndState(dw, widthMeasureSpec, 0), View.resolveSizeAndState(dh, heightMeasureSpec, 0));
  }

  /**
   * 键盘事件
   */
  @Override
  public final boolean onKeyDown(final int keyCode, KeyEvent event) {
    // Left and minus step down, right, plus and equals step up, all mirrored in RTL; each step
    // applies keyProgressIncrement to the internal progress through the animated onProgressChanged
    // overload.
    if (isEnabled()) {
      int increment = keyProgressIncrement;
      if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
        int inc;
        inc = -increment;
        if (isLayoutRtl()) {
          inc = -inc;
        }
        onProgressChanged(getProgressInternal() + inc, true, true);
        return true;
      }
      if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
        int inc;
        inc = increment;
        if (isLayoutRtl()) {
          inc = -inc;
        }
        onProgressChanged(getProgressInternal() + inc, true, true);
        return true;
      }
      if (keyCode == KeyEvent.KEYCODE_MINUS) {
        int incrementNew;
        incrementNew = -increment;
        if (isLayoutRtl()) {
          incrementNew = -incrementNew;
        }
        onProgressChanged(getProgressInternal() + incrementNew, true, true);
        return true;
      }
      if (keyCode == KeyEvent.KEYCODE_EQUALS || keyCode == KeyEvent.KEYCODE_PLUS) {
        int incrementNew;
        incrementNew = increment;
        if (isLayoutRtl()) {
          incrementNew = -incrementNew;
        }
        onProgressChanged(getProgressInternal() + incrementNew, true, true);
        return true;
      }
    }
    // Disabled views and all other keys fall through to the superclass.
    return super.onKeyDown(keyCode, event);
  }

  /**
   * 进度条被触摸事件
   */
  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // Returning false here leaves the gesture to other views; when the view is disabled or not
    // touchable, none of the state below changes.
    if (!isEnabled() || !touchable) {
      return false;
    }
    int action = event.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        // A down outside the stretch range is not consumed, so the rest of that gesture is never
        // delivered to this view.
        if (!isTouchInStretchRange(event)) {
          return false;
        }
        // The down time is recorded only under touch exploration, where later moves turn it into
        // touchHoldDuration.
        if (isTouchExplorationActive()) {
          touchDownTime = System.currentTimeMillis();
        }
        postEnabledChange = true;
        releaseFirstFrame = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        updateTouchBoundaries();
        stretchRateStart = event.getX();
        touchDownY = event.getY();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // A down within thumbSize pixels of the thumb starts the press animation at once; e.g.
        // paddingLeft 20, thumbInnerOffset 100 and thumbSize 30 accept x from 90 to 150, measured
        // from the right end in RTL with centred progress.
        if (isLayoutRtl() && progressInThumbCenterFlag) {
          if (Math
              .abs(stretchRateStart - getPaddingRight() - width + thumbInnerOffset) <= thumbSize) {
            startShowAnimation();
            logToastDisabled();
          }
        } else if (Math.abs(stretchRateStart - getPaddingLeft() - thumbInnerOffset) <= thumbSize) {
          startShowAnimation();
          logToastDisabled();
        }
        break;
      case MotionEvent.ACTION_MOVE:
        getParent().requestDisallowInterceptTouchEvent(true);
        // While dragging, pressStartValue carries the current x so snapToTicks can tell the drag
        // direction from prevTouchX.
        if (isDragging) {
          pressStartValue = event.getX();
          trackTouchEvent(event, false);
          logToastDisabled();
          handleTouchMove(event);
        } else {
          final float x = event.getX();
          final float y = event.getY();
          // Vertical movement past the slop, or leaving above the view, before the thumb is
          // pressed hands the gesture back to the parent; isVerticalDrag then makes the up event
          // return false.
          if ((Math.abs(y - touchDownY) > mTouchSlop2 || y < 0) && !pressed) {
            getParent().requestDisallowInterceptTouchEvent(false);
            isVerticalDrag = true;
            return false;
          }
          // Crossing the horizontal slop starts a drag: the press visuals start if the down missed
          // the thumb, listeners get onStartTracking, and the first position is tracked at once.
          if (!isVerticalDrag && Math.abs(x - stretchRateStart) > mTouchSlop2) {
            if (!pressed) {
              startShowAnimation();
            }
            logToastDisabled();
            setPressed(true);
            if (thumbDrawable != null) {
              invalidate(thumbDrawable.getBounds());
            }
            isDragging = true;

            notifyStartTracking();
            trackTouchEvent(event, false);
            if (getParent() != null) {
              getParent().requestDisallowInterceptTouchEvent(true);
            }
            setAccessibilityUpdateTime(true);
          }
        }
        // Under touch exploration the hold time is measured until it passes 1500 ms; after that
        // every move sends a progress accessibility event.
        if (isTouchExplorationActive()) {
          if (touchHoldDuration > 1500) {
            sendAccessibilityProgressEvent();
          } else {
            touchHoldDuration = System.currentTimeMillis() - touchDownTime;
          }
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // Up and cancel both clear the pointer and press-window state before the gesture is
        // classified.
        pressStartValue = -10000;
        postEnabledChange = false;
        getParent().requestDisallowInterceptTouchEvent(true);
        if (isVerticalDrag) {
          isVerticalDrag = false;
          return false;
        }

        boolean needDismissToast;
        // ACTION_CANCEL 表示触摸事件被外层的父视图拦截了，需要隐藏toast
        if (action == MotionEvent.ACTION_CANCEL) {
          if (isDragging) {
            isDragging = false;
            notifyStopTracking();
            setPressed(false);
          }
          needDismissToast = pressed;
          startPressAnimation();// 启动松手动作
          logToastDisabled();
          if (needDismissToast) {
            dismissToast();
          }
          break;
        }
        // A drag ends by tracking the release point with drag snapping and then notifying
        // onStopTracking.
        if (isDragging) {
          trackTouchEvent(event, false);
          isDragging = false;
          notifyStopTracking();
          setPressed(false);
        } else {
          // Touch up when we never crossed the touch slop threshold
          // should be interpreted as a tap-seek to that location.
          isDragging = true;
          // isDragging is raised only for this call; isClick is !pressed, so a tap away from the
          // thumb takes the click path (animated when clickAnimEnable is set), while a tap on the
          // pressed thumb applies directly with drag snapping.
          trackTouchEvent(event, !pressed);
          isDragging = false;
          if (pressed) {
            notifyStopTracking();
          }
        }
        needDismissToast = pressed;
        startPressAnimation();// 启动松手动作
        logToastDisabled();
        if (needDismissToast) {
          dismissToast();
        }
        // A short tap under touch exploration forces a progress announcement; the hold time is
        // then reset for the next gesture.
        if (touchHoldDuration < 1500 && isTouchExplorationActive()) {
          announceProgress(true);
        }
        touchHoldDuration = 0;
        break;
      default:
        break;
    }
    // The superclass still sees every event, but the gesture is always reported as consumed.
    super.onTouchEvent(event);
    return true;
  }

  /**
   * Tick positions in internal progress units; in mode 2 setTickProgress converts them from
   * display values.
   */
  public int[] tickProgress;// 刻度
  public int keyProgressIncrement;
  /**
   * Reset at the start of each snapToTicks call; trackTouchEvent reads it to decide whether to
   * vibrate.
   */
  public boolean isSnapped;// 拖动过程中是否靠近刻度点
  /**
   * Recomputed by every snapToTicks call from the current width, in progress units.
   */
  public int snapThreshold; // 吸附阈值
  /**
   * The previous x seen by drag snapping; comparing it with pressStartValue gives the drag
   * direction.
   */
  public float prevTouchX;
  public boolean isVerticalDrag; //是否是纵向拖动
  public float touchDownY;
  /**
   * Touch slop in pixels, used for both the vertical-abandon and horizontal-drag tests in
   * onTouchEvent.
   */
  public int mTouchSlop2;
  public boolean useSystemA11y;// 使用系统无障碍的滑动步进
  public int minAccessibleProgress;
  public boolean limitAccessibleProgress;
  public boolean clickAnimEnable;
  /**
   * End value of the tap-seek animation, in internal units and still unrounded.
   */
  public float targetProgress;
  /**
   * Created on the first animated tap and reused afterwards; its interpolator, duration and
   * listeners are set only at creation, so later changes to progressInterpolator or animDuration
   * do not reach an existing animator.
   */
  public ValueAnimator progressAnimator;
  public PathInterpolator progressInterpolator;
  public int animDuration;

  /**
   * Key stepping reads the keyProgressIncrement field directly, and this override leaves that
   * field unchanged.
   */
  @Override
  public void setKeyProgressIncrement(int increment) {
    // INTENTIONALLY EMPTY
  }

  @Override
  public int getKeyProgressIncrement() {
    return 0;
  }

  /**
   * Set by setTickProgress and cleared by the next drawTrack2 that draws ticks.
   */
  public boolean tickDirty;

  /**
   * 设置刻度
   *
   * @param ticks
   */
  @Override
  public void setTickProgress(int[] ticks) {
    // In mode 2 each display tick is converted to internal units in a new array; in other modes
    // the caller's array itself is kept, so later edits to it show on the next draw.
    if (SeekBarGearDrawableUtil.isOverSeas && !isCompatibleMode()) {
      VLogUtils.d(TAG, " setTickProgress isOverSeas and not is OverSeas6 return");
      return;
    }
    if (calculateMode == 2) {
      if (ticks != null && ticks.length > 0) {
        tickProgress = new int[ticks.length];
        for (int i = 0; i < ticks.length; i++) {
          tickProgress[i] = toInternalProgress(ticks[i]);
        }
      }
    } else {
      this.tickProgress = ticks;
    }
    tickDirty = true;
    if (ticks != null && ticks.length > 0) {
      // The vibrator is fetched once, the first time non-empty ticks arrive, since only snapping
      // to ticks vibrates.
      if (vibrator == null) {
        vibrator = getContext().getSystemService(Vibrator.class);
      }
    }

    invalidate();
  }

  @Override
  public void setTickCount(int count) {

  }

  @Override
  public int getTickCount() {
    return 0;
  }

  @Override
  public void setTickContentDes(List<String> tickContentDes) {
  }

  @Override
  public int getCurrentTickLevel() {
    return 0;
  }

  @Override
  public void setCurrentTickLevel(int currentTickLevel) {

  }

  @Override
  public void setAnimDistance(int distance) {
  }

  /**
   * When enabled, trackTouchEvent keeps touch values at or above minSlidingValue, and setMin
   * copies each new min into it.
   */
  @Override
  public void setNeedMinSlidingValue(boolean needMinSlidingValue) {
    VLogUtils.d(TAG + " setNeedMinSlidingValue needMinSlidingValue:" + needMinSlidingValue);
    this.needMinSlidingValue = needMinSlidingValue;
  }

  @Override
  public void setMinSlidingValue(int minSlidingValue) {
    VLogUtils.d(TAG + " setMinSlidingValue value:" + minSlidingValue);
    this.minSlidingValue = minSlidingValue;
  }

  /**
   * 拖动手势中进行刻度吸附
   *
   * @param pValue  当前值
   * @param isClick 是否松手位置对齐
   * @return 吸附计算后的值
   */
  public final float snapToTicks(float pValue, boolean isClick) {
    isSnapped = false;
    if (tickProgress == null) {
      return pValue;
    }
    if (!snapEnabled) {
      return pValue;
    }
    final int width = getWidth();
    final int startPadding = getPaddingEnd();
    final int endPadding = getPaddingStart();
    // The start and end paddings are only summed here, so their order does not change the result.
    int available = width - startPadding - endPadding;
    if (available > 0) {
      snapThreshold = Math.round(
          (float) (getMax() - getMinCompat()) * VResUtils.dp2Px(isClick ? 10 : 2) / available);
    } else {
      // Before layout gives a width, 1% of the range is used; the floor of 1 keeps a tiny range
      // from disabling snapping.
      snapThreshold = Math.round((getMax() - getMinCompat()) / (float) 100); // 默认 1%
    }
    snapThreshold = Math.max(1, snapThreshold); // 保证最小为 1

    if (isClick) {// 点击：最近刻度
      // pValue is replaced in place, so later ticks are compared with the value already snapped,
      // and the last qualifying tick in array order wins.
      for (int tick : tickProgress) {
        if (Math.abs(pValue - tick) < snapThreshold) {
          pValue = tick;
          isSnapped = true;
        }
      }
    } else {
      // A drag snaps only while the value is still short of a tick in the direction of motion:
      // moving right at 48.6 near tick 50 with threshold 2 snaps to 50, while 51 does not, so the
      // thumb can leave a tick; equal x counts as moving right, and RTL with centred progress
      // reverses the test.
      final float currentX = pressStartValue;
      boolean movingLeft = currentX < prevTouchX;
      prevTouchX = currentX;
      for (int tick : tickProgress) {
        if (Math.abs(pValue - tick) < snapThreshold) {
          if (isLayoutRtl() && progressInThumbCenterFlag) {
            if (movingLeft) {
              if (pValue < tick) {
                isSnapped = true;
              }
            } else {
              if (pValue > tick) {
                isSnapped = true;
              }
            }
          } else {
            if (movingLeft) {
              if (pValue > tick) {
                isSnapped = true;
              }
            } else {
              if (pValue < tick) {
                isSnapped = true;
              }
            }
          }


          if (isSnapped) {
            pValue = tick;
          }
        }
      }
    }
    return pValue;
  }


  /**
   * 处理最新的 Progress
   */
  @Override
  public final void onProgressChanged(int pValue) {
    // Takes pValue relative to secondaryMin and sets it without animation through the overridable
    // setProgress, so in mode 2 the sum is read as a display value.
    final int oldProgress = getProgressInternal();
    final int newValue = secondaryMin + pValue;
    setProgress(newValue, false);
    setStretchThumbPosition(getWidth(), getThumb(), getScale(), Integer.MIN_VALUE);
    // The listener is told only when pValue differs from the previous internal progress, with
    // fromUser false; in mode 2 the reported value is pValue mapped to display units.
    if (newValue - secondaryMin != oldProgress) {
      int valueToSet = calculateMode == 2 ? toDisplayProgress(newValue - secondaryMin) : (newValue - secondaryMin);
      if (null != onSeekBarChangeListener) {
        onSeekBarChangeListener.onProgressSet(valueToSet, false);
      }
    }
  }

  @Override
  public void setEnableHighlightProgress(boolean highlightProgress) {
    // INTENTIONALLY EMPTY
  }

  public boolean followSystemTalkback;
  public boolean snapEnabled;

  @Override
  public void setEnableStick(boolean enable) {
    // INTENTIONALLY EMPTY
  }

  @Override
  public void setProgressChangeImmediately(boolean changeImmediately) {
    // INTENTIONALLY EMPTY
  }

  @Override
  public void setShowTickMark(boolean showTickMark) {
    // INTENTIONALLY EMPTY
  }

  @Override
  public void setAllowRefreshColorWhenAttach(boolean allowRefreshColorWhenAttach) {
    // INTENTIONALLY EMPTY
  }


  public long touchDownTime;
  public long touchHoldDuration;

  /**
   * 是否处于无障碍触摸浏览状态
   */
  public final boolean isTouchExplorationActive() {
    // All four conditions must hold, so with followSystemTalkback at its default true this is
    // always false and the custom announcement paths stay off.
    return accessibilityManager != null && accessibilityManager.isEnabled()
        && !followSystemTalkback && accessibilityManager.isTouchExplorationEnabled()
        && isAccessibilityFocused();
  }

  //播报类
  public long lastAccessibilityTime; // 上次无障碍事件的时间戳
  /**
   * While the interval is 500 ms or less, setAccessibilityUpdateTime(boolean) records nothing and
   * only forced announcements go out.
   */
  public long accessibilityUpdateInterval; // 默认更新间隔为 500 毫秒

  /**
   * 设置无障碍的播报间隔
   *
   * @param time 播报间隔(毫秒)
   */
  public void setAccessibilityUpdateTime(long time) {
    accessibilityUpdateInterval = time;
    // Each call installs a new SeekbarAccessibilityDelegate for this view, replacing the previous
    // one.
    ViewCompat.setAccessibilityDelegate(this, new SeekbarAccessibilityDelegate(this));
  }

  public final void announceProgress(boolean force) {
    if (followSystemTalkback) {
      return;
    }
    // 仅当允许播报且无障碍服务开启时触发
    if ((accessibilityUpdateInterval <= 500 && !force) || !isTouchExplorationActive()) {
      return;
    }
    String customText = ""; // 自定义文案优先
    if (VStringUtils.isEmpty(customText)) {
      // The announcement is the progress as a percentage of the range in double precision, e.g.
      // progress 25 with min 0 and max 200 gives "12.5"; a zero range gives "NaN" or "Infinity"
      // text instead of an exception.
      String step = (getProgress() - getMinCompat()) / (double) (getMax() - getMinCompat()) * 100
          + "";//转换为百分比
      if (!VStringUtils.isEmpty(step)) {
        // Posting runs the announcement on the view's message queue after the current event
        // handling.
        post(() -> {
          announceForAccessibility(step);
        });
      }
    } else {
      if (!VStringUtils.isEmpty(customText)) {
        post(() -> {
          announceForAccessibility(customText);
        });
      }
    }
  }

  public void notifyStopTracking() {
    if (null != onSeekBarChangeListener) {
      onSeekBarChangeListener.onStopTracking();
    }
  }

  public void notifyStartTracking() {
    if (null != onSeekBarChangeListener) {
      onSeekBarChangeListener.onStartTracking();
    }
  }

  public boolean needSendEvent;

  /*
   * 限制滑动范围最小值
   */
  public int minSlidingValue;
  public boolean needMinSlidingValue;

  /**
   * 根据触摸位置更新进度
   */
  public final void trackTouchEvent(MotionEvent event, boolean isClick) {
    // Maps x to a value over the content width: x left of the content gives 0, right of it keeps
    // the initial 1, e.g. width 320 with 10 px paddings and x 160 gives 150 / 300 = 0.5, which is
    // 50 for a 0 to 100 range.
    VLogUtils.d(TAG + " trackTouchEvent isOverSeas6():" + isCompatibleMode() + " isClick:" + isClick
        + " clickAnimEnable:" + clickAnimEnable + " event:" + event.toString());
    float eventX = event.getX();
    float eventY = event.getY();
    final int width = getWidth();
    final int available = width - getPaddingLeft() - getPaddingRight();
    float scale = 1.0f;
    // In RTL with centred progress the scale is mirrored; x past width minus the left padding
    // gives 0 and x below the left padding keeps 1.
    if (isLayoutRtl() && progressInThumbCenterFlag) {
      if (eventX > width - getPaddingLeft()) {
        scale = 0.0f;
      } else if (!(eventX < getPaddingLeft())) {
        scale = ((float) available - eventX + getPaddingLeft()) / (float) available;
      }
    } else {
      if (eventX < getPaddingLeft()) {
        scale = 0.0f;
      } else if (!(eventX > width - getPaddingRight())) {
        scale = (eventX - getPaddingLeft()) / available;
      }
    }
    float adjustValue = scale * (getMax() - getMinCompat()) + getMinCompat();
    // The minimum is applied before snapping, so a tick below minSlidingValue can still pull the
    // value under it.
    if (needMinSlidingValue) {
      adjustValue = Math.max(minSlidingValue, adjustValue);
    }
    this.updateBackgroundHotspot(eventX, eventY);
    // The overseas style outside compatibility mode takes the last branch: rounded value, no
    // snapping, vibration or animation.
    if (isCompatibleMode() || !SeekBarGearDrawableUtil.isOverSeas) {
      if (!isClick) {
        if (tickProgress != null && tickProgress.length > 0) {
          adjustValue = snapToTicks(adjustValue, false);
        }
        if (isSnapped) {
          // Vibration needs a successful snap to a value other than the current progress,
          // vibration enabled, and the vibrator fetched in setTickProgress.
          if (adjustValue != getProgress() && vibrateEnabled && vibrator != null) {
            vibrateOnTouch(); // 播放震动
          }
        }
        applyProgress(Math.round(adjustValue), false, false);
      } else {
        if (clickAnimEnable) {
          if (tickProgress != null && tickProgress.length > 0) {
            targetProgress = snapToTicks(adjustValue, true);
          } else {
            targetProgress = adjustValue;
          }
          float initProgress = getProgressInternal();
          // A new tap cancels a running seek animation and restarts from the current internal
          // progress, so rapid taps never run two animations at once.
          if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
          }
          if (progressAnimator == null) {
            VLogUtils.i(TAG, "initProgress :" + initProgress + " finalProgress:" + targetProgress);
            progressAnimator = ValueAnimator.ofFloat(initProgress, targetProgress);
            progressAnimator.setInterpolator(progressInterpolator);
            progressAnimator.setDuration(animDuration);
            progressAnimator.addUpdateListener(new SeekbarHeightUpdateListener(this, 1));
            progressAnimator.addListener(new SeekbarAnimatorListener(this, 1));
          } else {
            VLogUtils.i(TAG, "initProgress else:" + initProgress + " finalProgress:" + targetProgress);
            progressAnimator.setFloatValues(initProgress, targetProgress);
          }
          int progressTo = Math.round(targetProgress), progressFrom = Math.round(initProgress);
          //成功触发点击
          logToastDisabled();
          if (progressAnimator != null) {
            progressAnimator.start();
          }
        } else {
          // Without the click animation a tap snaps with the tap threshold, applies at once and
          // ends tracking here.
          if (tickProgress != null && tickProgress.length > 0) {
            adjustValue = snapToTicks(adjustValue, true);
          }
          applyProgress(Math.round(adjustValue), false, false);
          notifyStopTracking();
        }
      }
    } else {// 海外且非兼容模式
      applyProgress(Math.round(adjustValue), false, false);
    }
  }

  /**
   * 拖动中记录无障碍更新时间
   */
  public void setAccessibilityUpdateTime(boolean getCustomText) {
    // Times are recorded only when the interval is above 500 ms and only between a down and its
    // release, while postEnabledChange is true.
    if (accessibilityUpdateInterval <= 500) {
      return;
    }
    if (getCustomText && postEnabledChange) {
      lastAccessibilityTime = (System.currentTimeMillis());
    }
  }

  /***************************Toast***************************/
  public Handler dismissHandler;
  public SeekbarDelayedTask dismissTask;

  /**
   * True from the moment the horizontal slop is crossed until up or cancel, and briefly while a
   * tap position is tracked.
   */
  public boolean isDragging;

  @Override
  public final boolean onProgressChanged(int value, boolean isRelative, boolean isAutoStep) {
    // isRelative and isAutoStep do not change the result: value is treated as an absolute internal
    // progress, applied with animation, and listeners are told only if it changes.
    applyProgress(value, true, false);
    return true;
  }

  /**
   * 设置自定义Toast背景Color
   *
   * @param toastBgColor
   **/
  @Override
  public void setToastColor(int toastBgColor) {
    // The colour is always recorded, but applied right away only when dynamic colour is off or the
    // view does not follow the system colour, which makes primaryColor -1.
    isCustomToastColor = true;
    customToastColor = toastBgColor;
    boolean myDynamicColorEnable;
    int primaryColor1;
    // The overseas style reads the dynamic primary colour through the app-level API, otherwise the
    // system primary colour is used.
    if (SeekBarGearDrawableUtil.isOverSeas) {
      myDynamicColorEnable = VThemeIconUtils.isMyDynamicColorEnable(context);
      primaryColor1 = VThemeIconUtils
          .getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY,
              VThemeIconUtils.MY_INDEX_40);
    } else {
      myDynamicColorEnable = VThemeIconUtils.isSystemColorModeEnable();
      primaryColor1 = VThemeIconUtils.getSystemPrimaryColor();
    }

    int primaryColor = followSystemColor ? primaryColor1 : -1;
    if (!myDynamicColorEnable || primaryColor == -1) {
      applyToastColors(toastBgColor, -1, false);
    }
  }

  /**
   * 根据最大值更新Toast最小宽度
   */
  public final void updateToastWidth() {
    // The minimum width is the larger of the configured minimum and the text width for max plus
    // padding on both sides, e.g. min 48, padding 12 and "100" at 30 px give max(48, 54) = 54, so
    // the toast does not grow while dragging.
    if (toastView == null) {
      return;
    }
    int mToastMinWidth;
    int mToastMinWidthNew = R.dimen.torviria_abs_seekbar_new_style_toast_min_width;
    mToastMinWidth = VResUtils.getDimensionPixelSize(context, mToastMinWidthNew);
    int mToastContentWidth;
    mToastContentWidth = VResUtils.getDimensionPixelSize(context,
        R.dimen.torviria_abs_seekbar_new_style_toast_padding_left) * 2;
    mToastContentWidth += (int) (toastView.getPaint().measureText(
        getToastText(getMax())));
    int w = mToastMinWidth;
    TextView view = toastView;
    if (view != null) {
      VViewUtils.setMinimumWidth(view, Math.max(w, mToastContentWidth));
    }
  }

  public void setToastContent(int progress) {
    if (toastView != null) {
      toastView.setText(getToastText(progress));
    }
  }

  public final String getToastText(int progress) {
    // The shown value is progress relative to secondaryMin; mode 2 scales it by (max - realMin) /
    // max and truncates, e.g. value 50, max 100 and realMin 20 give 0.5 * 80 = "40".
    int value = progress - secondaryMin;// 真实位移
    String toastText = value + "";
    if (calculateMode == 2) {
      toastText = (int) (((float) value / getMax()) * (getMax() - getRealMin())) + "";
    }
    return toastText;
  }

  /**
   * Only writes a debug log; the touch paths call it where a toast would be triggered.
   */
  public static void logToastDisabled() {
    VLogUtils.d(TAG, " triggerToast is not ToastEnabled or is not isOverSeas6");
  }

  @Override
  public void setFollowSystemTalkback(boolean enable) {
    VLogUtils.d(TAG + " setFollowSystemTalkback:" + enable);
    followSystemTalkback = enable;
  }

  @Override
  public void setCalculateMode(int calculateMode) {
    VLogUtils.d(TAG + " setCalculateMode mode:" + calculateMode);
    this.calculateMode = calculateMode;
  }

  @Override
  public synchronized void setMin(int min) {
    // Only mode 0 passes min to the superclass, while realMin is recorded in every mode because
    // the mode 2 conversions use it as the display minimum.
    if (calculateMode == 0) {
      super.setMin(min);
    }
    // 海外版：按键步进最多分为 20 段
    if (SeekBarGearDrawableUtil.isOverSeas) {
      int range = getMax() - getMinCompat();
      // The zero check on keyProgressIncrement comes first, so the division never runs with a zero
      // divisor.
      if (keyProgressIncrement == 0 || range / keyProgressIncrement > 20) {
        setKeyProgressIncrement(Math.max(1, Math.round(range / 20.0f)));
      }
    }
    realMin = min;
    if (needMinSlidingValue) {
      minSlidingValue = min;
    }
  }

  @Override
  public void setToastTextColor(int textColor) {
    if (toastView != null) {
      toastView.setTextColor(textColor);
    }
  }

  @Override
  public void setShowBorderLight(boolean showBorderLight) {
    this.showBorderLight = showBorderLight;
  }

  /**
   * The press animation runs only in the vigour style with progress centred on the thumb and no
   * custom thumb; its animator is created once and restarted on each press.
   */
  public final void startShowAnimation() {
    if (SeekBarGearDrawableUtil.isOverSeas && !isCompatibleMode()) {
      return;
    }
    if (!progressInThumbCenter) {
      return;
    }
    if (hasCustomThumb) {
      return;
    }
    if (!vigourStyle) {
      return;
    }
    // pressed is set before the customThumbAllowedFinal check, so the press state holds even when the
    // animation is skipped.
    pressed = true;
    if (customThumbAllowedFinal) {
      return;
    }
    if (releaseAnimator == null) {
      releaseAnimator = ValueAnimator.ofFloat(0f, 1f);
      releaseAnimator.setInterpolator(stretchInterpolator);
      releaseAnimator.setDuration(pressDuration);
      releaseAnimator.addUpdateListener(new SeekbarHeightUpdateListener(this, 0));
      releaseAnimator.addListener(new SeekbarAnimatorListener(this, 0));
    }
    releaseAnimator.start();
  }

  /**
   * 显示进度转换为内部进度
   */
  public final int toInternalProgress(float screenProgress) {
    // Maps a display value in [realMin, max] to internal [min, max]; if max equals realMin the
    // float division gives NaN or infinity, which Math.round turns into 0 or an int limit.
    return Math.round(
        (getMax() - getMinCompat()) * ((screenProgress - getRealMin()) / (getMax() - getRealMin()))
            + getMinCompat());
  }

  /**
   * 内部进度转换为显示进度
   */
  public final int toDisplayProgress(float internalProgress) {
    // Inverse of toInternalProgress, so internal min maps to realMin and internal max stays max.
    return Math.round(getRealMin() + (getMax() - getRealMin())
        * ((internalProgress - getMinCompat()) / ((float) getMax() - getMinCompat())));
  }

  /**
   * 更新进度
   */
  public final boolean applyProgress(int newProgress, boolean animate, boolean forceNotify) {
    // 更新为新进度
    int oldProgress = getProgressInternal();
    setProgressSuper(newProgress, animate);
    // 更新Thumb位置
    setStretchThumbPosition(getWidth(), getThumb(), getScale(), Integer.MIN_VALUE);
    // forceNotify lets callers report an unchanged value; the listener receives the display value
    // minus secondaryMin with fromUser true, and the call always returns true.
    if (newProgress != oldProgress || forceNotify) {
      int valueToSet = calculateMode == 2 ? toDisplayProgress(newProgress) : newProgress;
      if (null != onSeekBarChangeListener) {
        onSeekBarChangeListener.onProgressSet(valueToSet - secondaryMin, true);
      }
      VLogUtils.d(TAG + " setProgressInternal mOnSeekBarChangeListener.onProgressChanged fromUser:true");
      setAccessibilityUpdateTime(true);
    }
    return true;
  }

  public final synchronized void setProgressSuper(int progress, boolean animate) {
    // Calls the superclass directly so callers holding internal values avoid the mode 2 conversion
    // in this class's setProgress override.
    super.setProgress(progress, animate);
  }

  @Override
  public final boolean verifyDrawable(Drawable who) {
    // Recognising thumbDrawable lets its invalidations and animations redraw this view.
    return who == thumbDrawable || super.verifyDrawable(who);
  }
}
