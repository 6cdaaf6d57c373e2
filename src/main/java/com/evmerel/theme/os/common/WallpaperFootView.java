/*
 * Bottom action bar built on LinearView that fills itself with text buttons for one mode at a
 * time: confirm/cancel, a single delete, or marked items with three or four buttons. It then
 * exposes those buttons by position. Labels start as English strings. The constructor swaps them
 * for byte-array strings when ThemeUtils.sLocale is zh-CN, and this happens only once, so the
 * locale must be set before the view is created. Each init method clears the items, adds its
 * labels in order and sets a flag that makes later calls return early until recycleLayoutValues
 * clears every flag. The position getters, styling helpers and setPressAlpha work on whatever
 * buttons are present at the time of the call.
 */
package com.evmerel.theme.os.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.Locale;

public class WallpaperFootView extends LinearView {
    /**
     * Default labels passed to addText. initOSLanguage overwrites all five for zh-CN before any
     * layout is built.
     */
    private String strOk = "Ok";
    private String strDelete = "Delete";
    private String strSelectAll = "SelectAll";
    private String strReverse = "Reverse";
    private String strCancel = "Cancel";
    /**
     * Guard flags for the init methods. Only recycleLayoutValues clears them, so building one
     * layout leaves another's flag set. For example, after initCheckLayout and then
     * initDeleteLayout, a second initCheckLayout returns without rebuilding.
     */
    private boolean isCheckLayout = false;
    private boolean isMarkedLayout = false;
    private boolean isDeleteLayout = false;

    public WallpaperFootView(Context context) {
        this(context, null);
    }

    public WallpaperFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOSLanguage();
    }

    private void initOSLanguage() {
        Locale locale = ThemeUtils.sLocale;
        // The swap needs both language zh and country CN, so zh-TW or a bare zh keep the English
        // labels. new String(byte[]) decodes with the platform default charset.
        if (locale != null && locale.getLanguage().equals("zh") && locale.getCountry().equals("CN")) {
            strOk = new String(new byte[]{-25, -95, -82, -27, -82, -102});
            strDelete = new String(new byte[]{-27, -120, -96, -23, -103, -92});
            strSelectAll = new String(new byte[]{-27, -123, -88, -23, -128, -119});
            strReverse = new String(new byte[]{-27, -113, -115, -23, -128, -119});
            strCancel = new String(new byte[]{-27, -113, -106, -26, -74, -120});
        }
    }

    /**
     * Index 1 is a center button only when there are at least three items. With two items it would
     * be the right button, so null is returned instead.
     */
    public Button getCenterOneButton() {
        if(getCurrentItemCount() >= 3) {
            return getCurrentItem(1);
        }

        return null;
    }

    /**
     * Needs the four items that initMarkedFourLayout builds, where index 2 holds the third label.
     */
    public Button getCenterTwoButton() {
        if(getCurrentItemCount() >= 4) {
            return getCurrentItem(2);
        }

        return null;
    }

    /**
     * Dividers sit between items, so the one-item delete layout has none and gets null.
     */
    public View getDividerView() {
        if(getCurrentItemCount() > 1) {
            return getDividerView(0);
        }

        return null;
    }

    public Button getLeftButton() {
        if(getCurrentItemCount() >= 1) {
            return getCurrentItem(0);
        }

        return null;
    }

    /**
     * Requires two items, so the single button of the delete layout is reported only as the left
     * one. The right button is always requested with index -1, as in setPressAlpha and the styling
     * helpers.
     */
    public Button getRightButton() {
        if(getCurrentItemCount() >= 2) {
            return getCurrentItem(-1);
        }

        return null;
    }

    /** Sets the left button's text size in sp; does nothing without a left button. */
    public void setLeftButtonTextSizeSp(int sizeSp) {
        Button button = getLeftButton();
        if (button != null) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
    }

    /** Sets the right button's text size in sp; does nothing without a right button. */
    public void setRightButtonTextSizeSp(int sizeSp) {
        Button button = getRightButton();
        if (button != null) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
    }

    /**
     * n items have n - 1 dividers at indices 0 to n - 2. INVISIBLE rather than GONE keeps their
     * space, so the buttons do not shift.
     */
    public void hideDividerView() {
        int currentItemCount = getCurrentItemCount();
        if(currentItemCount > 1) {
            for(int i = 0; i < currentItemCount - 1; ++i) {
                View dv = getDividerView(i);
                if(dv != null) {
                    dv.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void initCheckLayout() {
        if(isCheckLayout) {
            return;
        }

        // Existing items are removed first so labels never pile up when switching layouts.
        removeAllItems();
        addText(strOk);
        addText(strCancel);

        isCheckLayout = true;
    }

    public void initDeleteLayout() {
        if(isDeleteLayout) {
            return;
        }

        removeAllItems();
        addText(strDelete);

        isDeleteLayout = true;
    }

    /**
     * Shares isMarkedLayout with initMarkedThreeLayout, so whichever runs first wins until
     * recycleLayoutValues. The four items fill the left, two center and right positions.
     */
    public void initMarkedFourLayout() {
        if(isMarkedLayout) {
            return;
        }

        removeAllItems();
        addText(strDelete);
        addText(strSelectAll);
        addText(strSelectAll);
        addText(strCancel);

        isMarkedLayout = true;
    }

    public void initMarkedThreeLayout() {
        if(isMarkedLayout) {
            return;
        }

        removeAllItems();
        addText(strDelete);
        addText(strSelectAll);
        addText(strCancel);

        isMarkedLayout = true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Resources res = getContext().getResources();
        // After super has measured the children, the height is forced to the bottom-bar dimension
        // resource whatever heightMeasureSpec asked. The width argument is passed through as
        // given.
        setMeasuredDimension(widthMeasureSpec, res.getDimensionPixelSize(R.dimen.vivo_bottom_bar_height));
    }

    public void recycleLayoutValues() {
        isMarkedLayout = false;
        isDeleteLayout = false;
        isCheckLayout = false;
    }

    public void removeAllItems() {
        // The loop always removes index 0 and re-reads the count, so it ends only when removeItem
        // actually lowers the count.
        while(getCurrentItemCount() > 0) {
            removeItem(0);
        }
    }

    /**
     * @param button 底部文本，需要加图标的文本
     */
    public void setDrawableTop(Button button, Drawable drawable) {
        if(button == null || drawable == null) {
            return;
        }

        // The padding is read through the application instance, not this view's context.
        Context context = ThemeApp.getInstance();
        Resources res = context.getResources();
        int padding = res.getDimensionPixelSize(R.dimen.markupview_drawable_padding_top);

        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        button.setCompoundDrawables(null, drawable, null, null);
        button.setCompoundDrawablePadding(padding);
        ThemeUtils.setNightMode(button, 0);
    }

    public void setEnabled(Button b, boolean enabled) {
        if(b != null) {
            b.setEnabled(enabled);
            // Disabled buttons are also faded to 30% alpha. A null button is ignored.
            b.setAlpha(enabled?1.0f:0.3f);
        }
    }

    public void setPressAlpha() {
        // Each item gets a listener that dims it to 0.3 on ACTION_DOWN and restores full alpha on
        // up, cancel or outside. The loop covers indices 0 to count - 2 and the -1 lookup covers
        // the right button. With one item the loop is empty and only the -1 listener is set.
        if(getCurrentItemCount() > 0) {
            for(int i = 0; i < getCurrentItemCount() - 1; ++i) {
                final int finalI = i;
                getCurrentItem(finalI).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                getCurrentItem(finalI).setAlpha(0.3f);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_OUTSIDE:
                                getCurrentItem(finalI).setAlpha(1.0f);
                                break;
                        }
                        // Returning false leaves the event unconsumed, so the button still handles
                        // pressed state and clicks.
                        return false;
                    }
                });
            }

            getCurrentItem(-1).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            getCurrentItem(-1).setAlpha(0.3f);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_OUTSIDE:
                            getCurrentItem(-1).setAlpha(1.0f);
                            break;
                    }
                    return false;
                }
            });
        }
    }

    public void setTextColor(ColorStateList cl) {
        try {
            // Uses the same index scheme as setPressAlpha, and single-line text keeps labels from
            // wrapping. A NullPointerException from a missing item is caught and logged, and
            // buttons styled before it keep their changes.
            if(getCurrentItemCount() > 0) {
                for(int i = 0; i < getCurrentItemCount() - 1; ++i) {
                    getCurrentItem(i).setTextColor(cl);
                    getCurrentItem(i).setSingleLine(true);
                }

                getCurrentItem(-1).setTextColor(cl);
                getCurrentItem(-1).setSingleLine(true);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void setTextShadower() {
        try {
            if(getCurrentItemCount() > 0) {
                for(int i = 0; i < getCurrentItemCount() - 1; ++i) {
                    // Shadow with radius 6, shifted 2 pixels down, in black at alpha 0x66 (about
                    // 40%).
                    getCurrentItem(i).setShadowLayer(6.0f,0.0f, 2.0f, 0x66000000);
                }

                getCurrentItem(-1).setShadowLayer(6.0f,0.0f, 2.0f, 0x66000000);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
