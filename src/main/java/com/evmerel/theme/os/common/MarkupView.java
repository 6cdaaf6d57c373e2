package com.evmerel.theme.os.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * The bottom operation bar of the preview and list pages: one, two or three buttons side by side,
 * built by the init*Layout methods after recycleLayoutValues has cleared the previous layout.
 */
public class MarkupView extends LinearLayout implements OnApplyWindowInsetsListener {
    private Button leftButton;
    private Button centerOneButton;
    private Button rightButton;
    private View dividerView;
    /** On by default: the bar pads its bottom by the navigation bar inset. */
    private boolean autoPadding = true;
    private int dividerColor;
    private final Paint dividerPaint = new Paint();

    public MarkupView(Context context) {
        this(context, null);
    }

    public MarkupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ViewCompat.setOnApplyWindowInsetsListener(this, this);
    }

    /**
     * Colour of the one-pixel line along the bar's top edge; 0, the default, draws none. Lists set
     * it while their content runs under the bar.
     */
    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        dividerColor = color;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dividerColor != 0) {
            canvas.drawRect(0, 0, getWidth(), 1, dividerPaint);
        }
    }

    public void setAutoPadding(boolean autoPadding) {
        this.autoPadding = autoPadding;
        ViewCompat.requestApplyInsets(this);
    }

    public boolean isAutoPadding() {
        return autoPadding;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        if (autoPadding) {
            Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), navigationBars.bottom);
        }
        return insets;
    }

    /** One button across the bar. */
    public void initDeleteLayout() {
        leftButton = addButton();
    }

    /** One button across the bar; the flags tell the page it is shown from (settings, local list). */
    public void initDeleteLayout(boolean fromSetting, boolean fromLocal) {
        initDeleteLayout();
    }

    /** Two buttons, left and right, with a divider between them. */
    public void initCheckLayout() {
        leftButton = addButton();
        dividerView = addDivider();
        rightButton = addButton();
    }

    /** Three buttons: left, centre and right. */
    public void initMarkedThreeLayout() {
        leftButton = addButton();
        centerOneButton = addButton();
        rightButton = addButton();
    }

    /** Removes the buttons of the current layout. */
    public void recycleLayoutValues() {
        removeAllViews();
        leftButton = null;
        centerOneButton = null;
        rightButton = null;
        dividerView = null;
    }

    /** Removes every view of the bar; the button references are kept until the next layout. */
    public void removeAllItems() {
        removeAllViews();
    }

    public void hideDividerView() {
        if (dividerView != null) {
            dividerView.setVisibility(GONE);
        }
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public Button getCenterOneButton() {
        return centerOneButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    private Button addButton() {
        Button button = new Button(getContext());
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    private View addDivider() {
        View divider = new View(getContext());
        int width = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
        addView(divider, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        return divider;
    }
}
