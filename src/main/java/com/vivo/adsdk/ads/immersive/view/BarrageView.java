/*
 * A RelativeLayout that shows a column of short text messages and scrolls them upward one row at a
 * time, fading out the row that leaves. setBarrageItemList pads the messages with blank entries
 * and hands a copy to a handler on the main looper. startBarrage posts a rebuild, which builds a
 * scroll view holding a container of rows; the container's first useful onDraw measures a row and
 * posts the first scroll. Each scroll animates by one row height, then posts the next step after
 * 1000 ms, or a reset-and-restart once the end is passed. The active flag gates every step,
 * stopBarrage drops all pending messages, and window visibility stops or resumes the loop.
 */
package com.vivo.adsdk.ads.immersive.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log.ErrorLogHelper;
import com.vivo.adsdk.ads.view.interpolator.BezierInterpolators;
import com.vivo.adsdk.common.adview.font.TypefaceHolder;
import com.vivo.adsdk.common.util.DensityUtils;
import com.vivo.adsdk.common.util.config.AdConfigManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BarrageView extends RelativeLayout {

    private static final String LOG_TAG = "BarrageView";

    /**
     * Set by setBarrageViewType; the value 1 turns on the auto-hide timer and makes stopBarrage
     * cancel it.
     */
    private int viewType;

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int leadingCount = 0; // 滚动开始时的空白item数量
    /**
     * Blank entries appended after the real messages so the last messages can scroll fully out of
     * view before the loop restarts.
     */
    private int trailingCount = 3; // 滚动多空白item数量，用来滚动所有的弹幕消息文案

    /**
     * Holds the text read by rebuildItems by index, so it must hold at least as many entries as
     * the handler's item count.
     */
    private final List<String> barrageItems = new ArrayList<>(); // 加上空白item之后的弹幕消息列表
    /**
     * Set once a start has happened and never cleared by stopBarrage, so resume can restart a
     * stopped loop.
     */
    private boolean running = false;
    /**
     * Checked before each scroll step and again when each animation ends, so clearing it ends the
     * chain after the current animation.
     */
    private boolean active = false;
    /**
     * Created on the main looper, so every step of the loop runs on the UI thread.
     */
    private BarrageHandler handler = new BarrageHandler(Looper.getMainLooper(), this);

    private CountDownTimer autoHideTimer;

    /**
     * Returning true sends every touch to this view, so the rows never receive touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    public void setItemBgId(int resId) {
    }

    private static final Interpolator SCROLL_INTERPOLATOR = BezierInterpolators.create(0.33f, 0f, 0.67f, 1f);

    private static String TOP_TAG = "topTag";
    private static String MEASURE_ITEM_HEIGHT_TAG = "measureItemHeightTag";

    public static String getMeasureItemHeightTag() {
        return MEASURE_ITEM_HEIGHT_TAG;
    }

    public static String getTopTag() {
        return TOP_TAG;
    }

    public static Interpolator getScrollInterpolator() {
        return SCROLL_INTERPOLATOR;
    }

    /**
     * Cancels and drops the timer so a stopped barrage is not stopped again when the countdown
     * would have finished.
     */
    private void cancelAutoHideTimer() {
        CountDownTimer timer = autoHideTimer;
        if (timer != null) {
            timer.cancel();
            autoHideTimer = null;
        }
    }

    /**
     * Scroll state for one message list: row count, row height in pixels, the scroll view being
     * moved and a per-row flag for whether its fade has run.
     */
    public static class BarrageItemData {
        private ViewGroup container;
        private int itemCount;
        private int scrollOffset;
        private Boolean[] shownFlags = null;

        /**
         * Only the size of the list is kept; the text itself is read from the view's own list when
         * rows are built.
         */
        public BarrageItemData(List<String> items) {
            this.itemCount = items.size();
            init();
        }

        public static int getScrollOffset(BarrageItemData data) {
            return data.scrollOffset;
        }

        public static ViewGroup getContainer(BarrageItemData data) {
            return data.container;
        }

        public static int getItemCount(BarrageItemData data) {
            return data.itemCount;
        }

        public void setScrollOffset(int scrollOffset) {
            this.scrollOffset = scrollOffset;
        }

        public void setContainer(ViewGroup container) {
            this.container = container;
        }

        public static Boolean[] getShownFlags(BarrageItemData data) {
            return data.shownFlags;
        }

        public static void resetState(BarrageItemData data) {
            data.init();
        }

        /**
         * Marks every row as not yet faded; once a container is known it also restores full alpha
         * on every child of its first child and scrolls back to the top, so a new round starts
         * from a clean view.
         */
        private void init() {
            shownFlags = new Boolean[itemCount];
            for (int i=0; i<itemCount; i++) {
                shownFlags[i] = false;
            }

            if (container != null) {
                final View firstChild = container.getChildAt(0);
                if (firstChild instanceof ViewGroup) {
                    ViewGroup gv = (ViewGroup) firstChild;
                    int childCount = gv.getChildCount();
                    if (childCount > 0) {
                        for (int j = 0; j < childCount; j++) {
                            View childAti = gv.getChildAt(j);
                            childAti.setAlpha(1.0f);
                        }
                    }
                }
                container.scrollTo(0, 0);
            }
        }
    }

    /**
     * Hosts the rows inside the scroll view and waits for a real measurement before the first
     * scroll is posted.
     */
    public static class BarrageItemContainer extends LinearLayout {

        private boolean measured = false;
        private BarrageHandler handler;
        private BarrageView barrageView;
        private ViewGroup scrollContainer;
        private BarrageItemData itemData;

        public BarrageItemContainer(Context context, BarrageView barrageView,
                                    BarrageHandler handler, ViewGroup scrollContainer,
                                    BarrageItemData itemData) {
            super(context);
            // ViewGroups skip onDraw by default, and this container needs onDraw to run so it can
            // measure its rows.
            setWillNotDraw(false);
            this.barrageView = barrageView;
            this.handler = handler;
            this.scrollContainer = scrollContainer;
            this.itemData = itemData;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // The measured flag makes this run only until a non-zero row height is found; if the
            // row still measures 0 it is retried on the next draw.
            if (!measured) {
                // 最顶部一个空白元素的tag是TOP_TAG
                TextView top = findViewWithTag(TOP_TAG);
                if (top != null) {
                    // Resizes the top blank row to the view's current height plus 8dp, since at
                    // build time the view may not have been measured yet; a blank taller than the
                    // view keeps the first row hidden below its bottom edge at scroll 0.
                    int height = barrageView.getMeasuredHeight() + DensityUtils.dp2px(getContext(), 8f);
                    top.setHeight(height);
                }

                View barrageItemView = findViewWithTag(MEASURE_ITEM_HEIGHT_TAG);
                int barrageItemHeight = 0;
                if (barrageItemView != null) {
                    barrageItemHeight = barrageItemView.getMeasuredHeight();
                }

                // The first row's measured height becomes the step size of every scroll, so each
                // step moves exactly one row.
                if (barrageItemHeight > 0) {
                    measured = true;
                    this.itemData.setScrollOffset(barrageItemHeight);
                    this.itemData.setContainer(this.scrollContainer);
                    Message msg = Message.obtain();
                    msg.what = BarrageHandler.OPERATOR_CODE_SCROLL;
                    msg.obj = this.itemData;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    private int getTextHeight() {
        // 单行字体高度
        return 26;
    }

    private int getTextSize() {
        return 12;
    }

    /**
     * Runs the scroll loop from messages; it holds the view weakly so pending messages do not keep
     * a detached view alive.
     */
    public static class BarrageHandler extends Handler {

        /**
         * Index of the next scroll step, shared by all message codes; scroll and reset messages
         * set it back to 0, while resume and delayed messages carry on from it.
         */
        int scrollIndex;
        private BarrageItemData itemData;
        private WeakReference<BarrageView> viewRef;

        static final int OPERATOR_CODE_REBUILD = 0; // 重新构建控件
        static final int OPERATOR_CODE_SCROLL = 2; // 弹幕滚动
        static final int OPERATOR_CODE_SCROLL_DELAY = 3; // 延迟继续滚动
        static final int OPERATOR_CODE_RESUME = 6; // 界面回到前台时，开始滚动
        static final int OPERATOR_CODE_RESET_AND_START_SCROLL = 5; // 一轮滚动结束，重置后重新开始滚动

        public BarrageHandler(Looper main, BarrageView os) {
            super(main);
            viewRef = new WeakReference<>(os);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int code = msg.what;
            // Every message is dropped once the view has been collected.
            final BarrageView barrageView = viewRef.get();
            if (barrageView == null) {
                return;
            }

            switch (code) {
                // Rebuild and resume use the data stored by setData rather than msg.obj.
                case OPERATOR_CODE_REBUILD:
                    rebuildItems(this.itemData);
                    break;
                case OPERATOR_CODE_RESUME:
                    if (this.itemData != null) {
                        int offSet = BarrageItemData.getScrollOffset(this.itemData);
                        // A positive offset means rows were measured, so scrolling continues from
                        // the current index; with a container but no offset a layout pass is
                        // requested so onDraw can measure; with neither, the rows are built first.
                        if (offSet > 0) {
                            scrollItem(barrageView, this.itemData, this.scrollIndex);
                            scrollIndex++;
                        } else if (BarrageItemData.getContainer(this.itemData) != null) {
                            barrageView.requestLayout();
                        } else {
                            rebuildItems(this.itemData);
                        }
                    }
                    break;
                case OPERATOR_CODE_SCROLL_DELAY:
                    if (msg.obj instanceof BarrageItemData) {
                        BarrageItemData img = (BarrageItemData) msg.obj;
                        int offSet = BarrageItemData.getScrollOffset(img);
                        if (offSet > 0) {
                            scrollItem(barrageView, img, this.scrollIndex);
                            scrollIndex++;
                        } else {
                            // No measured row height yet, so a layout is requested to let the
                            // container's onDraw measure and post a fresh scroll.
                            barrageView.requestLayout();
                        }
                    }
                    break;
                case OPERATOR_CODE_SCROLL:
                case OPERATOR_CODE_RESET_AND_START_SCROLL:
                    if (msg.obj instanceof BarrageItemData) {
                        BarrageItemData img = (BarrageItemData) msg.obj;
                        int offSet = BarrageItemData.getScrollOffset(img);
                        // Scroll and reset-and-start both restart the round: flags, alpha and
                        // scroll position are reset and the index goes back to 0.
                        if (offSet > 0) {
                            BarrageItemData.resetState(img);
                            this.scrollIndex = 0;
                            scrollItem(barrageView, img, this.scrollIndex);
                            scrollIndex++;
                        } else {
                            barrageView.requestLayout();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        public void resetData() {
            // 设置为初始状态
            if (this.itemData != null) {
                BarrageItemData.resetState(this.itemData);
            }
        }

        /**
         * Animates the scroll view from offset × index to offset × (index + 1) pixels in 300 ms,
         * and fades out the row at index − 1 if it has not faded yet in this round. Nothing runs
         * unless the view is active and still holds the container as a direct child.
         */
        public void scrollItem(final BarrageView barrageView, final BarrageItemData itemData, final int index) {
            ViewGroup container = BarrageItemData.getContainer(itemData);
            if (container != null) {
                if (isActive(barrageView) && barrageView.indexOfChild(container) >= 0) {
                    int scrollOffset = BarrageItemData.getScrollOffset(itemData);
                    ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int current = (int) animation.getAnimatedValue();
                            container.scrollTo(0, current);
                        }
                    };

                    // At index 0 this is −1, so getChildAt returns null and the first step scrolls
                    // without a fade.
                    int tempIndex = index - 1;
                    // With a 40 px row, index 2 animates the scroll position from 80 to 120.
                    ValueAnimator animator = ValueAnimator.ofInt(scrollOffset * index, scrollOffset * (index + 1));
                    animator.setInterpolator(getScrollInterpolator());
                    animator.addUpdateListener(listener);
                    animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    if (!isActive(barrageView)) {
                                        // 已停止，不再继续滚动
                                        return;
                                    }

                                    int itemCount = BarrageItemData.getItemCount(itemData);
                                    // Steps continue until index reaches itemCount − leadingCount.
                                    // With two messages and three trailing blanks, itemCount is 5,
                                    // so steps 0 to 5 run (six scrolls) and the sixth posts the
                                    // reset.
                                    if (index < (itemCount - getLeadingCount(barrageView))) {
                                        Message msg = Message.obtain();
                                        msg.what = OPERATOR_CODE_SCROLL_DELAY;
                                        msg.obj = itemData;
                                        // 3000 / 3 is a 1000 ms pause between steps, also used
                                        // before a new round starts.
                                        sendMessageDelayed(msg, 3000 / 3);
                                    } else {
                                        // 此次循环结束
                                        Message msg = Message.obtain();
                                        msg.what = OPERATOR_CODE_RESET_AND_START_SCROLL;
                                        msg.obj = itemData;
                                        sendMessageDelayed(msg, 3000 / 3);
                                    }
                                }
                            }
                    );
                    animator.setDuration(3000 / 10);
                    ObjectAnimator alphaAnimator = null;

                    int listViewChildCount = container.getChildCount();
                    if (listViewChildCount > 0) {
                        final View firstChild = container.getChildAt(0);
                        if (firstChild instanceof ViewGroup) {
                            ViewGroup gv = (ViewGroup) firstChild;
                            View childAti = gv.getChildAt(tempIndex);

                            if (childAti != null) {
                                try {
                                    // The bounds check keeps the index inside the flag array,
                                    // since the container's children include the top blank row as
                                    // well as one row per item.
                                    if (BarrageItemData.getShownFlags(itemData) != null && tempIndex < BarrageItemData.getShownFlags(itemData).length) {
                                        boolean shown = BarrageItemData.getShownFlags(itemData)[tempIndex];
                                        if (!shown) {
                                            // The flag is set before the animation runs, so each
                                            // row fades at most once per round until resetState
                                            // clears the flags.
                                            BarrageItemData.getShownFlags(itemData)[tempIndex] = true;
                                            alphaAnimator = ObjectAnimator.ofFloat(childAti, "alpha", 1f, 0f);
                                            alphaAnimator.setDuration(3000 / 10);
                                            alphaAnimator.setInterpolator(getScrollInterpolator());
                                        }
                                    }
                                } catch (Throwable e) {
                                    ErrorLogHelper.logError(e, new StringBuilder("startBarrageView onScroll "), getLogTag());
                                }
                            }
                        }
                    }
                    if (alphaAnimator != null) {
                        AnimatorSet set = new AnimatorSet();
                        // The set's 300 ms duration applies to both the fade and the scroll, so
                        // they start and end together.
                        set.setDuration(3000 / 10);
                        set.playTogether(alphaAnimator, animator);
                        set.start();
                    } else {
                        animator.start();
                    }
                }
            }
        }

        /**
         * Builds one message bubble: 12sp single-line white text, cut with an ellipsis beyond
         * 176dp wide, with 10dp side padding and 6dp top and bottom padding.
         */
        private TextView createItemView(Context context) {
            TextView itemView = new TextView(context);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            itemView.setEllipsize(TextUtils.TruncateAt.END);
            itemView.setMaxWidth(DensityUtils.dp2px(context, 176));
            itemView.setSingleLine(true);
            itemView.setIncludeFontPadding(false);
            itemView.setPadding(
                    DensityUtils.dp2px(context, 10),
                    DensityUtils.dp2px(context, 6),
                    DensityUtils.dp2px(context, 10),
                    DensityUtils.dp2px(context, 6)
            );
            itemView.setTextColor(Color.parseColor("#ffffff"));
            itemView.setTypeface(TypefaceHolder.typeface);
            return itemView;
        }

        /**
         * 重新构建弹幕消息队列的控件
         */
        public void rebuildItems(BarrageItemData img) {
            // Nothing is built without data or while the view is gone.
            if (img == null) {
                return;
            }

            final BarrageView barrageView = viewRef.get();
            if (barrageView == null) {
                return;
            }

            // Old rows are always removed; with a count of 0 the view is left empty.
            barrageView.removeAllViews();
            int itemCount = BarrageItemData.getItemCount(img);
            if (itemCount > 0) {
                final Context context = barrageView.getContext();
                BarrageScrollView scrollView = new BarrageScrollView(context);
                // The scroll view is disabled and has no scroll bar, so it moves only through the
                // animator's scrollTo calls.
                scrollView.setEnabled(false);
                scrollView.setVerticalScrollBarEnabled(false);
                final BarrageItemContainer container = new BarrageItemContainer(
                        context, barrageView, this, scrollView, img
                );
                container.setOrientation(LinearLayout.VERTICAL);
                // 第一个占位的空白item，高度是弹幕控件的高度加8dp，第一次执行onDraw()时会重置高度
                TextView blank = new TextView(context);
                blank.setTag(getTopTag());
                int height = barrageView.getMeasuredHeight() + DensityUtils.dp2px(context, 8f);
                // The blank gets full width and a provisional height that the container's first
                // onDraw replaces.
                container.addView(blank, new LinearLayout.LayoutParams(-1, height));

                // 空白item之后接着是真实的弹幕消息item
                for (int index = 0; index < itemCount; index++) {
                    String item = (String) getBarrageItems(barrageView).get(index);
                    LinearLayout layout = new LinearLayout(context);
                    TextView itemView = createItemView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    // Empty entries, such as the trailing blanks, get no background, so they act
                    // as invisible gaps that keep the real rows scrolling.
                    if (!TextUtils.isEmpty(item)) {
                        AdConfigManager config = AdConfigManager.getInstance();
                        GradientDrawable drawable = new GradientDrawable();
                        // The corner radius follows the configured corner style; a style of 2, for
                        // example, gives 18dp.
                        drawable.setCornerRadius(DensityUtils.dp2px(context, getCornerRadiusDp(config.getCornerStyle())));
                        drawable.setColor(Color.parseColor("#E6333333"));
                        itemView.setBackground(drawable);
                    } else {
                        itemView.setBackground(null);
                    }
                    // 距离下一个item间隔8dp
                    params.bottomMargin = DensityUtils.dp2px(context, 8f);
                    layout.addView(itemView, params);
                    itemView.setAlpha(1f);
                    itemView.setText(item);
                    // 设置第一个item的tag，以便于第一次测量控件高度
                    if (index == 0) {
                        layout.setTag(getMeasureItemHeightTag());
                    }
                    container.addView(layout);
                }

                scrollView.addView(container);
                barrageView.addView(scrollView);
            }
        }

        /**
         * Maps corner styles 0 to 3 to 4, 13, 18 and 25 dp; any other value gives 26 dp.
         */
        private int getCornerRadiusDp(int cornerId) {
            if (cornerId == 0){
                return 4;
            }
            if (cornerId == 1){
                return 13;
            }
            if (cornerId == 2){
                return 18;
            }
            if (cornerId == 3){
                return 25;
            }
            return 26;
        }

        /**
         * 设置滚动数据
         */
        public void setData(BarrageItemData img) {
            // Used by rebuild and resume messages; scroll messages carry their data in msg.obj
            // instead.
            this.itemData = img;
        }
    }

    public static boolean isActive(BarrageView view) {
        return view.active;
    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * 重置滚动数据
     */
    public void reset() {
        stopBarrage();
        if (handler != null) {
            handler.resetData();
        }
        barrageItems.clear();
    }

    public void resume() {
        // Runs only after a start, with items, while not active, which keeps repeated visibility
        // events from restarting anything.
        if (running && barrageItems.size() > 0 && !active) {
            // A resume is posted only when no step of any kind is pending, so two scroll chains
            // never run at once.
            if (handler != null && !handler.hasMessages(BarrageHandler.OPERATOR_CODE_SCROLL) &&
                    !handler.hasMessages(BarrageHandler.OPERATOR_CODE_SCROLL_DELAY) &&
                    !handler.hasMessages(BarrageHandler.OPERATOR_CODE_REBUILD) &&
                    !handler.hasMessages(BarrageHandler.OPERATOR_CODE_RESET_AND_START_SCROLL) &&
                    !handler.hasMessages(BarrageHandler.OPERATOR_CODE_RESUME)) {
                Message msg = Message.obtain();
                msg.what = BarrageHandler.OPERATOR_CODE_RESUME;
                handler.sendMessage(msg);
            }
            // Set even when a step was already pending, so that pending step is allowed to
            // proceed.
            active = true;
        }
    }

    public void startAutoHideTimer() {
        // Stops the barrage after 8 seconds; the one-second ticks do nothing.
        autoHideTimer = new CountDownTimer(8000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                stopBarrage();
            }
        };
        autoHideTimer.start();
    }

    public void startBarrage() {
        if (active) {
            return;
        }
        // An empty list leaves the view inactive and not running, so later resume calls do
        // nothing.
        if (barrageItems.size() > 0) {
            active = true;
            if (handler != null) {
                running = true;
                handler.sendEmptyMessage(BarrageHandler.OPERATOR_CODE_REBUILD);
            }
        }
    }

    public void stopBarrage() {
        if (handler != null) {
            // Removing every pending message ends the chain; an animation already running still
            // finishes, but its end listener sees the view inactive and posts nothing.
            handler.removeCallbacksAndMessages(null);
        }
        if (viewType == 1) {
            cancelAutoHideTimer();
        }
        active = false;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only GONE stops the loop; VISIBLE and INVISIBLE both go through resume.
        if (visibility == View.GONE) {
            stopBarrage();
            active = false;
        } else {
            resume();
        }
    }

    public static int getLeadingCount(BarrageView view) {
        return view.leadingCount;
    }

    public static List getBarrageItems(BarrageView view) {
        return view.barrageItems;
    }

    /**
     * 设置弹幕数据
     */
    public void setBarrageItemList(List<String> items) {
        // A null or empty list is ignored and the previous messages stay in place.
        if (items != null && items.size() > 0) {
            barrageItems.clear();
            // With leadingCount 0 and trailingCount 3, the list ["a", "b"] becomes ["a", "b", "",
            // "", ""].
            for (int index = 0; index < leadingCount; index++) {
                barrageItems.add("");
            }
            barrageItems.addAll(items);
            for (int index = 0; index < trailingCount; index++) {
                barrageItems.add("");
            }
            // The handler's data is built from a copy, so its item count is fixed at 5 for that
            // example even if the view's list changes later.
            List<String> cloned = new ArrayList<String>();
            cloned.addAll(barrageItems);
            this.handler.setData(new BarrageItemData(cloned));
        }
    }

    public void setBarrageViewType(int type) {
        viewType = type;
        // Only type 1 starts the 8-second auto-hide countdown, and it starts as soon as the type
        // is set.
        if (type == 1) {
            startAutoHideTimer();
        }
    }

}
