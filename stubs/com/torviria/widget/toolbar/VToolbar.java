// Stands in for the UI library's VToolbar (vendor code that no registry serves).
package com.torviria.widget.toolbar;

import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Retention;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VLogUtils;
import android.widget.LinearLayout;
import android.view.View;
import android.view.MotionEvent;
import android.view.Gravity;
import android.util.SparseArray;
import android.graphics.drawable.Drawable;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VToolbar extends FrameLayout {

    public VToolbar(Context context) {
        super(context);
    }

    public VToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The toolbar's colour themes. */
    public static final int VTOOLBAR_THEME_BLACK = 1;
    public static final int VTOOLBAR_THEME_WHITE_NO_NIGHT = 2;

    /** How menu items show: icons or text. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MenuViewUIMode {
    }

    public boolean mIsblurSuccess;
    private final SparseArray<View> menuItems = new SparseArray<>();
    private final LinearLayout menuLayout;
    private final View titleDivider;
    private float blurAlpha = 1.0f;
    private float alphaFinal = 1.0f;
    private boolean interceptTouchEvent;
    private boolean cardStyle;
    private int heightType;

    {
        menuLayout = new LinearLayout(getContext());
        addView(menuLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        titleDivider = new View(getContext());
        titleDivider.setBackgroundColor(0x1F000000);
        addView(titleDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    public View getMenuLayout() {
        return menuLayout;
    }

    public int[] getActiveActionViewEndItemIds() {
        int[] ids = new int[menuItems.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = menuItems.keyAt(i);
        }
        return ids;
    }

    public int getMenuItemWidth(int itemId) {
        View item = menuItems.get(itemId);
        return item != null ? item.getWidth() : 0;
    }

    public void setMenuItemAlpha(int itemId, float alpha) {
        View item = menuItems.get(itemId);
        if (item != null) {
            item.setAlpha(alpha);
        }
    }

    public void setMenuItemVisibility(int itemId, int visibility) {
        View item = menuItems.get(itemId);
        if (item != null) {
            item.setVisibility(visibility);
        }
    }

    /** The distance the toolbar collapses by while a search view takes its place. */
    public int getCollaspedDistanceForVSearchView() {
        return getHeight();
    }

    public boolean isBlurSuccess() {
        return mIsblurSuccess;
    }

    public float getAlphaFinal() {
        return alphaFinal;
    }

    public void setBackgroundFinal(boolean animate, Drawable background) {
        setBackground(background);
    }

    public void logBlur(String where, Drawable background) {
        VLogUtils.d("VToolbar", where + ": " + VStringUtils.getObjectSimpleName(background));
    }

    public void setVToolbarBlureAlpha(float alpha) {
        blurAlpha = alpha;
        if (getBackground() != null) {
            getBackground().setAlpha((int) (255 * alpha));
        }
    }

    public void setTitleDividerAlpha(float alpha) {
        titleDivider.setAlpha(alpha);
    }

    public void setTitleDividerVisibility(boolean visible) {
        titleDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIsInterceptTouchEvent(boolean intercept) {
        interceptTouchEvent = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouchEvent || super.onInterceptTouchEvent(ev);
    }

    public void setCardStyle(boolean cardStyle) {
        this.cardStyle = cardStyle;
    }

    public void setVToolBarHeightType(int heightType) {
        this.heightType = heightType;
        setMinimumHeight(VPixelUtils.dp2Px(getContext(), heightType));
    }

    private boolean useOSBackground = true;

    /** Whether the toolbar keeps the system's background; false lets a custom one show. */
    public void setUseVToolbarOSBackground(boolean use) {
        useOSBackground = use;
    }

    public void setCustomVToolBarBackground(Drawable background) {
        setBackground(background);
    }

    private CharSequence title;

    public CharSequence getTitleViewText() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /** Told when the toolbar's height changes. */
    public abstract static class TitleCallBack {
        public abstract void callbackVToolbarHeightChange(int oldHeight, int newHeight);
    }

    private final java.util.List<TitleCallBack> titleCallBacks = new java.util.ArrayList<>();

    /** Adds a height callback; callNow tells it the present height at once. */
    public void addTitleCallBack(TitleCallBack callBack, boolean callNow) {
        if (callBack != null && !titleCallBacks.contains(callBack)) {
            titleCallBacks.add(callBack);
            if (callNow) {
                callBack.callbackVToolbarHeightChange(getHeight(), getHeight());
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h != oldh) {
            for (TitleCallBack callBack : new java.util.ArrayList<>(titleCallBacks)) {
                callBack.callbackVToolbarHeightChange(oldh, h);
            }
        }
    }
}
