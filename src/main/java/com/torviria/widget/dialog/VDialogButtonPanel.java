/*
 * Lays out a dialog's button row and decides at each measure whether its VButton children stay
 * side by side or stack vertically. On most screens onMeasure measures the row with an AT_MOST
 * width, then stacks when the row reports it is too small, when three buttons are visible, or when
 * ensureVerticalLayout has locked stacking. Fold screens instead stack on wrapped text, whose
 * lines are counted with an off-screen TextView. setButtonsStacked switches orientation, divider
 * and spacer, and saves each button's margins, weight, gravity and padding in buttonStates so the
 * fold-screen horizontal layout can restore them. On special screens the panel only adjusts button
 * minimum widths from the window and display sizes; otherwise onMeasure ends by recording a
 * minimum height taken from the first visible children.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.button.VButton;

import java.util.HashMap;
import java.util.Map;

public class VDialogButtonPanel extends LinearLayout {
    public static final String TAG = "VDialogButtonPanel";
    /**
     * Nothing here clears it once ensureVerticalLayout sets it; from then on every measure stacks
     * the buttons, and onMeasure no longer returns to a horizontal row when the width grows.
     */
    public boolean layoutApplied;
    /**
     * Width from the last measure spec seen before layoutApplied was set; starting at -1 makes the
     * first measure count as a width increase.
     */
    public int lastWidth;
    /**
     * Horizontal-row values of each stacked button, keyed by its child index at the time it was
     * first stacked; an entry is written only once per index.
     */
    public final Map<Integer, ButtonLayoutState> buttonStates;
    /**
     * Never added to the hierarchy; onMeasure copies a button's text and text size into it to
     * count wrapped lines.
     */
    public TextView measureTextView; // 用于测量按钮文本的 TextView
    public int extraMinHeight = 0;  // 用于存储额外的最小高度约束
    public int dividerResId = 0;  // 分割线尺寸的资源ID
    public GradientDrawable dividerDrawable = null;
    public final WindowManager windowManager;
    /**
     * Both points are filled only in the special-screen measure branch, realScreenSize with the
     * full display size and screenSize with the app-usable size; if reading them throws, the
     * previous values stay, zero before the first read.
     */
    public final Point realScreenSize = new Point();
    public final Point screenSize = new Point();
    /**
     * Read only by the special-screen minimum-width rule in onMeasure; changed through
     * setFullScreenStyle.
     */
    public boolean fullScreenStyle = true;
    /**
     * Cached in the constructor and refreshed only by the delayed check in onConfigurationChanged.
     */
    public boolean isLargeScreen = false;

    public static final int STYLE_HORIZONTAL = 1;
    public static final int STYLE_VERTICAL = 2;

    // 常量定义：按钮间距和堆叠的按钮数量
    public static final int GAP_DP = 16;              // 按钮间的间距（单位dp）
    public static final int MAX_STACKED_BUTTONS = 3;   // 堆叠排列的按钮数

    public final boolean isPad;

    public VDialogButtonPanel(Context context) {
        this(context, null);
    }

    public VDialogButtonPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDialogButtonPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Cached once; on pads the special-screen branch of onMeasure leaves button minimum widths
        // alone.
        this.isPad = VDeviceUtils.isPad();
        lastWidth = -1;
        isLargeScreen =  DialogScreenUtils.isLargeScreen(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VDialog);
        dividerResId = a.getResourceId(R.styleable.VDialog_dialogButtonPanelDivider, 0);
        a.recycle();
        dividerDrawable = new GradientDrawable();
        // One pixel wide and as tall as the divider dimension; updateDividerDrawable later resizes
        // this same instance instead of creating a new one.
        dividerDrawable.setSize(1, getResources().getDimensionPixelSize(dividerResId));
        // 在构造函数中创建 TextView
        measureTextView = new TextView(context);
        measureTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        buttonStates = new HashMap<>();
        // 在构造函数中初始化
        updateDividerDrawable();
    }

    /**
     * 判断窗口配置字符串是否处于多窗口（分屏）模式。
     */
    public final boolean isMultiWindowMode(String windowConfig) {
        // From API 33 a single "multi-window" marker is looked for; older releases name each half
        // of a split screen, so either split-screen string counts.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? windowConfig.contains("multi-window")
                : windowConfig.contains("split-screen-primary") || windowConfig.contains("split-screen-secondary");
    }

    // 更新分割线的方法
    public void updateDividers() {
        updateDividerDrawable();
    }

    /**
     * Returning the larger value lets extraMinHeight raise the floor without overwriting what
     * setMinimumHeight stored; onMeasure compares against this overridden result.
     */
    @Override
    public int getMinimumHeight() {
        return Math.max(extraMinHeight, super.getMinimumHeight());
    }

    /**
     * Called by the constructor, updateDividers and onConfigurationChanged. A missing resource or
     * a zero size clears the divider so LinearLayout draws none; otherwise the shared drawable is
     * resized so a new configuration's dimension takes effect.
     */
    public final void updateDividerDrawable() {
        // 检查是否有设置分割线
        if (dividerResId == 0) {
            setDividerDrawable(null);
            return;
        }

        // 获取分割线的尺寸
        int size = getResources().getDimensionPixelSize(dividerResId);

        // 如果尺寸为0，则表示没有分割线
        if (size == 0) {
            setDividerDrawable(null);
            return;
        }

        // 使用我们在构造函数中初始化的 drawable
        dividerDrawable.setSize(1, size);

        // 设置分割线
        setDividerDrawable(dividerDrawable);
    }


    /**
     * 计算从指定索引起（含该索引）的第一个可见子视图的索引。
     * 遍历子视图，跳过不可见（GONE 或 INVISIBLE）的视图，返回第一个符合条件的索引。
     *
     * @param child 起始搜索索引
     * @return 可见子视图的索引，若无符合条件则返回 -1
     */
    public final int indexOfVisibleChild(int child) {
        // 获取子视图的总数
        int childCount = getChildCount();
        // 从 child 索引开始遍历所有子视图
        for(int i = child; i < childCount; ++i) {
            // 检查子视图是否可见
            if (getChildAt(i).getVisibility() == VISIBLE) {
                // 找到可见的子视图，返回索引
                return i;
            }
        }

        // Also returned when the start index is at or past the child count, for example
        // indexOfVisibleChild(3) with three children.
        return -1;
    }

    /**
     * 判断当前是否为垂直布局方向。
     *
     * @return 垂直布局返回 true，否则返回 false
     */
    public final boolean isVertical() {
        return getOrientation() == VERTICAL;
    }

    /**
     * Snapshot of one button's horizontal-row settings, taken by setButtonsStacked before it
     * clears them and read back by onMeasure when two buttons return to a row on a fold screen.
     */
    public static class ButtonLayoutState {
        public float weight;
        public int gravity;
        public int marginStart;
        public int marginEnd;
        public int paddingStart;
        public int paddingEnd;

        public float getWeight() { return weight; }
        public void setWeight(float weight) { this.weight = weight; }
        public int getGravity() { return gravity; }
        public void setGravity2(int gravity) { this.gravity = gravity; }
        public int getMarginStart() { return marginStart; }
        public void setMarginStart(int marginStart) { this.marginStart = marginStart; }
        public int getMarginEnd() { return marginEnd; }
        public void setMarginEnd(int marginEnd) { this.marginEnd = marginEnd; }
        public int getPaddingStart() { return paddingStart; }
        public void setPaddingStart(int paddingStart) { this.paddingStart = paddingStart; }
        public int getPaddingEnd() { return paddingEnd; }
        public void setPaddingEnd(int paddingEnd) { this.paddingEnd = paddingEnd; }
    }

    /**
     * Only the first call acts: it stacks a horizontal panel at once and requests layout, and the
     * layoutApplied flag then keeps needStacked true in every later onMeasure.
     */
    public void ensureVerticalLayout() {
        if (!layoutApplied) {
            layoutApplied = true;
            if (getOrientation() == HORIZONTAL) {
                // 强制进入垂直排列模式，无论当前宽度如何
                setButtonsStacked(true, getWidth());
            }
            requestLayout();
        }
    }

    /**
     * 设置按钮布局为堆叠模式或水平模式。
     *
     * @param isStacked 按钮是否堆叠
     * @param childWidth 堆叠时按钮的最小宽度
     */
    public final void setButtonsStacked(boolean isStacked,int childWidth) {
        // 设置按钮面板的方向（垂直堆叠或水平排列）
        setOrientation(isStacked ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        // 设置按钮面板的对齐方式
        setGravity(isStacked ? Gravity.CENTER : Gravity.BOTTOM);
        // 如果启用堆叠模式，需要额外处理分割线和按钮布局
        if(isStacked){
            // Stacked mode gets its own drawable sized from the fold divider-height dimension; it
            // replaces the one from updateDividerDrawable until that method runs again.
            GradientDrawable drawable = new GradientDrawable();
            int dp = VResUtils.getDimensionPixelSize(getContext(),R.dimen.torviria_dialog_button_divider_height_fos);
            drawable.setSize(1, dp);

            setDividerDrawable(drawable);
            // 遍历所有子视图，仅处理可见的 VButton
            for(int i = 0; i < getChildCount(); ++i) {
                View child = getChildAt(i);
                // 跳过非 VButton 类型和不可见的按钮
                if(!(child instanceof VButton)||child.getVisibility() != View.VISIBLE){
                    continue;
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)child.getLayoutParams();
                // 如果当前按钮索引未在状态映射中，保存原始布局状态
                if (!buttonStates.containsKey(i)){
                    ButtonLayoutState s = new ButtonLayoutState();
                    s.setMarginEnd(params.getMarginEnd());
                    s.setMarginStart(params.getMarginStart());
                    s.setWeight(params.weight);  // 保存原始weight
                    s.setGravity2(params.gravity);  // 保存原始gravity
                    s.setPaddingStart(child.getPaddingStart());
                    s.setPaddingEnd(child.getPaddingEnd());
                    buttonStates.put(i, s);
                }
                // 将按钮布局参数设置为堆叠模式：无左右Margin，无权重，居中对齐
                params.setMarginEnd(0);
                params.setMarginStart(0);
                params.weight = 0;
                // Zero weight stops the buttons sharing space along the column. Off fold screens
                // the minimum width set next is childWidth: onMeasure passes the full spec width,
                // so each stacked button is at least as wide as the row, while
                // ensureVerticalLayout passes getWidth(), which is 0 before the first layout.
                params.gravity = Gravity.CENTER_HORIZONTAL;
                // 根据屏幕类型设置 VButton 的最小宽度
                if(!DialogScreenUtils.isFoldScreen(getContext())){
                    ((VButton)child).setMinWidth(childWidth);
                }else {
                    ((VButton)child).setMinWidth(VResUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_dialog_button_max_width_fos15));
                    // On fold screens a draw-type-1 button loses its start and end padding here;
                    // the padding saved in buttonStates lets onMeasure put it back.
                    if(((VButton)child).getDrawType() == 1){
                        int start = 0;
                        int end = 0;
                        ((VButton) child).setPaddingRelative(start, child.getPaddingTop(), end, child.getPaddingBottom());
                    }
                    // Wrap-content width together with the fixed minimum width lets a fold-screen
                    // button grow with long text but never shrink below that dimension.
                    params.width = LayoutParams.WRAP_CONTENT;
                }
                // 应用调整后的布局参数到当前按钮
                child.setLayoutParams(params);
            }
        }else {
            // Horizontal mode drops the divider drawable; buttons are separated by their margins
            // and the spacer instead.
            setDividerDrawable(null);
        }

        // 隐藏或显示分隔视图（spacer 和 divider）
        View spacer = findViewById(R.id.spacer);
        View divider = findViewById(R.id.divider);
        if(spacer != null){
            // INVISIBLE keeps the spacer's room between horizontal buttons, while GONE removes it
            // when stacked and on fold screens, where the row is centered.
            spacer.setVisibility((isStacked || DialogScreenUtils.isFoldScreen(getContext())) ? View.GONE : View.INVISIBLE);
        }
        if(divider != null){
            // Hidden on every call; only the fold-screen horizontal branch of onMeasure shows it
            // again, for two buttons.
            divider.setVisibility(View.GONE);
        }
        // 调整子视图的绘制顺序
        for(int i = getChildCount() - 2; i >= 0; --i) {
            // bringChildToFront moves a child to the end of the list, and LinearLayout places
            // children in list order, so this loop reverses their on-screen order too: A, B, C
            // becomes A, C, B at i = 1 and C, B, A at i = 0. Each call, stacked or not, reverses
            // again, and buttonStates indices then refer to the new positions.
            bringChildToFront(getChildAt(i));
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The divider dimension may differ in the new configuration, so the drawable is resized
        // right away.
        updateDividerDrawable();
        // 延迟检查大屏状态是否变化
        postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean currentIsLargeScreen = DialogScreenUtils.isLargeScreen(getContext());
                if (isLargeScreen != currentIsLargeScreen) {
                    // 更新缓存的值
                    isLargeScreen = currentIsLargeScreen;
                    requestLayout();
                }
            }
        }, 100);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Special screens keep LinearLayout's measurement and only tune button minimum widths; all
        // other screens go through the stacking logic in the else branch.
        if(DialogScreenUtils.isSpecialScreen(mContext)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            try {
                windowManager.getDefaultDisplay().getRealSize(realScreenSize);
                windowManager.getDefaultDisplay().getSize(screenSize);
            } catch (Exception e) {
                VLogUtils.e(TAG, "exception in measure");
            }
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // For non-pad tablets and foldables the small minimum width applies when the
                // window is at most 500dp and the style is not full screen, the screen is not
                // large, or the display is at most 500dp. A 400dp window on a large 800dp display
                // in full-screen style gets the medium width; with fullScreenStyle false it gets
                // the small one. Widths are set after super.onMeasure, so they show in a later
                // pass.
                if (child instanceof VButton) {
                    // pad上不调整
                    if (!isPad && (DialogScreenUtils.isTablet(mContext) || DialogScreenUtils.isFoldable(mContext))) {
                        // 窗口宽度不超过500dp，且非全屏样式、非大屏或实际屏幕宽度不超过500dp
                        if (screenSize.x <= VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_dialog_500dp) &&
                                (!fullScreenStyle || !isLargeScreen || realScreenSize.x <= VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_dialog_500dp))) {
                            ((VButton) child).setMinWidth(VResUtils.getDimensionPixelSize(mContext, DialogScreenUtils.isOriginOs() ? R.dimen.torviria_dialog_button_min_width : R.dimen.torviria_dialog_button_min_width_vos));
                        } else {
                            ((VButton) child).setMinWidth(VResUtils.getDimensionPixelSize(mContext, DialogScreenUtils.isOriginOs() ? R.dimen.torviria_dialog_button_min_width_m : R.dimen.torviria_dialog_button_min_width_m_vos));
                        }
                    }
                    // Buttons with automatic multi-line text refresh it on every special-screen
                    // measure, whether or not their minimum width changed.
                    if (((VButton) child).isAutoAdjustMultiLine()) {
                        ((VButton) child).refreshAutoAdjustText();
                    }
                }
            }
        }else {
            // 第一阶段测量
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // 如果布局未应用且宽度变大，重置为水平布局
            if (!layoutApplied) {
                // Growing width gives a stacked panel the chance to fit horizontally again; the
                // horizontal pass below then decides anew.
                if (width > lastWidth && isVertical()) {
                    setButtonsStacked(false,width);
                }
                // Tracked only before layoutApplied; afterwards width changes no longer reset the
                // orientation.
                lastWidth = width;
            }

            boolean measure = false;
            int mW = widthMeasureSpec;
            // 如果是水平布局且宽度约束固定，使用 AT_MOST 模式
            if (!isVertical() && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
                // With AT_MOST, LinearLayout marks the measured width MEASURED_STATE_TOO_SMALL
                // when the buttons need more room, which is read below; the flag asks for a final
                // pass with the incoming spec.
                mW = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
                measure = true;
            }

            super.onMeasure(mW, heightMeasureSpec);

            if (!isVertical()) {
                int measuredWidth = getMeasuredWidthAndState();
                // The top byte of the width-and-state value holds the state bits; 0x01000000 is
                // View.MEASURED_STATE_TOO_SMALL.
                int state = measuredWidth & 0xFF000000;
                int visible = 0;
                // 检查可见按钮的文本是否多行
                boolean isStacked = false;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child instanceof VButton && child.getVisibility() == VISIBLE) {
                        measureTextView.setText(((VButton) child).getButtonTextView().getText());
                        measureTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((VButton) child).getButtonTextView().getTextSize());
                        // Each button is tested against half the panel width less its own
                        // horizontal padding and the gutter; width 1000 px, padding 40 + 40 and
                        // gutter 20 give 1000 / 2 - 80 - 20 = 400 px.
                        int childWidth = width / 2 - child.getPaddingEnd() - child.getPaddingStart() - VResUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_dialog_button_gutter_fos15);
                        measureTextView.measure(
                                MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.AT_MOST),
                                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST)
                        );
                        boolean moreThreeLines = measureTextView.getLineCount() > 2;
                        boolean mult = measureTextView.getLineCount() > 1;
                        int minWidth = VResUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_dialog_button_two_line_min_width_fos15);
                        // One button is enough: more than two lines always stacks, and exactly two
                        // lines stack only when the available width is below the two-line minimum;
                        // the result is ORed across buttons.
                        isStacked = (moreThreeLines || (mult && childWidth < minWidth)) || isStacked;
                        // Counts only visible VButtons, so the spacer and divider views never add
                        // to it.
                        visible++;
                    }
                }

                // 判断是否需要切换为堆叠模式
                boolean needStacked;
                // Fold screens judge by wrapped text and ignore the too-small state; other screens
                // judge by the state from the AT_MOST pass. Both stack with three visible buttons
                // or once layoutApplied is set.
                if (DialogScreenUtils.isFoldScreen(getContext())){
                    // 两个按钮且文本多行，或三个按钮时堆叠
                    needStacked = (visible == 2 && isStacked) || visible == 3 || layoutApplied;
                }else {
                    // 测量宽度不足或三个按钮时堆叠
                    needStacked = state == 0x01000000 || visible == 3 || layoutApplied;
                }

                if (needStacked) {
                    setButtonsStacked(true,width);
                    // Remeasuring with the incoming specs gives the stacked children their final
                    // sizes, so the follow-up pass below is skipped.
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    // 已按原始约束重新测量
                    measure = false;
                } else {
                    // 水平布局：处理分隔视图，调整布局参数
                    View spacer = findViewById(R.id.spacer);
                    View divider = findViewById(R.id.divider);
                    if (DialogScreenUtils.isFoldScreen(getContext())) {
                        // fos style
                        if (spacer!=null) {
                            // 当横排不堆放 居中
                            setGravity(Gravity.CENTER_HORIZONTAL);
                            // Centering the row takes over from the spacer's gap.
                            spacer.setVisibility(View.GONE);
                            // With one button the divider is hidden; with two the loop below shows
                            // it.
                            if(visible == 1) {
                                divider.setVisibility(View.GONE);
                            }
                        }
                        for (int i = 0; i < getChildCount(); i++) {
                            View child = getChildAt(i);
                            if (!(child instanceof VButton)|| child.getVisibility() != VISIBLE) continue;
                            LayoutParams params = (LayoutParams)child.getLayoutParams();
                            // Margins are cleared for every visible button first; a single button
                            // keeps zero margins so it sits centered, and two buttons get their
                            // saved values back.
                            params.setMargins(0,0,0,0);
                            // 仅有一个按钮时全区域 居中
                            if (visible == 1) {
                                params.setMarginStart(0);
                                params.setMarginEnd(0);
                            }else if (visible == 2 && buttonStates.containsKey(i)) {
                                ButtonLayoutState state2 = buttonStates.get(i);
                                if(state2 != null) {
                                    // 恢复堆叠前保存的布局参数
                                    params.setMarginStart(state2.getMarginStart());
                                    params.setMarginEnd(state2.getMarginEnd());
                                    params.weight = state2.getWeight();
                                    params.gravity = state2.getGravity();
                                    // Only draw-type-1 buttons had their padding cleared when
                                    // stacked, so only they get the saved padding back.
                                    if(((VButton)child).getDrawType() == 1) {
                                        ((VButton) child).setPaddingRelative(state2.getPaddingStart(), child.getPaddingTop(), state2.getPaddingEnd(), child.getPaddingBottom());
                                    }
                                }
                                divider.setVisibility(View.VISIBLE);
                            }
                            child.setLayoutParams(params);
                        }
                    } else if(divider != null) {
                        // Off fold screens the divider view never shows in a horizontal row.
                        divider.setVisibility(View.GONE);
                    }
                }
            }
            // 如果之前调整过宽度约束，重新测量
            if (measure) {
                // The AT_MOST pass can leave the panel narrower than an EXACTLY spec demands, so
                // this pass with the incoming spec sets the final size.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
            int minHeight = 0;
            int firstIdx = indexOfVisibleChild(0);
            if (firstIdx >= 0) {
                View firstVisible = getChildAt(firstIdx);
                LayoutParams firstParams = (LayoutParams) firstVisible.getLayoutParams();
                // With padding 24, a 120 px first child and zero margins this gives 144; a
                // horizontal row then adds bottom padding instead of the gap.
                minHeight = getPaddingTop() + firstVisible.getMeasuredHeight() +
                        firstParams.topMargin + firstParams.bottomMargin;

                if (isVertical()) {
                    int secondIdx = indexOfVisibleChild(firstIdx + 1);
                    if (secondIdx >= 0) {
                        // A second visible child in a column adds its top padding plus the 16dp
                        // gap in pixels, 48 px at density 3.
                        minHeight += (getChildAt(secondIdx).getPaddingTop() +
                                (int)(GAP_DP * getResources().getDisplayMetrics().density));
                    }
                } else {
                    minHeight += getPaddingBottom();
                }
            }
            // With no visible child minHeight stays 0. Comparing first avoids calling
            // setMinimumHeight, which requests layout, on every measure; the getter compared is
            // the overridden one that includes extraMinHeight.
            if (getMinimumHeight() != minHeight) {
                setMinimumHeight(minHeight);
            }
        }
    }

    /**
     * Read at the next special-screen measure; this setter does not request layout itself.
     */
    public void setFullScreenStyle(boolean fullScreenStyle) {
        this.fullScreenStyle = fullScreenStyle;
    }

}
