/*
 * Horizontal LinearLayout that shows a row of MenuItem2 entries as inflated item views, with an
 * overflow "more" item that opens a ListPopupWindow. The constructor reads layouts, spacing,
 * padding, popup sizes and corner radius from styled attributes with resource defaults, and picks
 * elevation and shadow color from the navigation gesture setting. Callers queue items with
 * addMenu, set the mode and other options, and then call init (or setMaxItems, which calls it).
 * init sorts the items by order, splits them between visible buttons and popup entries, inflates
 * the views and builds the popup. Clicks report the item's order to the ItemClickListener.
 */
package com.vivo.widget.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import telrirel.internal.MenuItem2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.feedbackmenu.MenuItemClickListener2;

public class TalraLinView extends LinearLayout {

    /**
     * Used as the log tag when setMode rejects a value.
     */
    private final String TAG = "TalraLinView";

    private final boolean DEBUG = false;

    /**
     * Once listMenu holds more than this many items, the last slot becomes the "more" item and the
     * rest go to the popup.
     */
    private int maxItemCount = 7;

    protected Context mContext = null;

    /**
     * All queued items. The next two lists are rebuilt from it on every init: items shown as
     * buttons, and items moved into the popup.
     */
    private List<MenuItem2> listMenu = new ArrayList<>();

    private List<MenuItem2> listButtonMenu = new ArrayList<>();

    private List<MenuItem2> listPopMenu = new ArrayList<>();

    private int icon_only_itemLayout = 0;

    private int title_buttom_itemLayout = 0;

    private int title_right_itemLayout = 0;

    private int mItemSpace = 0;

    private int mPaddingStart = 0;

    private int mPaddingEnd = 0;
    private Drawable moreItemIcon;

    private int maxPopWidth;

    private int minPopWidth;

    private int popHorizontalOffset;

    private int popVerticalOffset;

    private boolean needPopShow = false;

    /**
     * Rebuilt by each init when there is overflow, and set to null otherwise.
     */
    public ListPopupWindow popupWindow;

    private PopMenuAdapter popMenuAdapter;

    private ItemClickListener listener;

    private int animationStyle = 0;

    public static final int ICON_ONLY = 1;

    /**
     * 图标在上文字在下的UI
     */
    public static final int TITLE_BUTTOM = 2;

    /**
     * 图标在左文字在右的UI
     */
    public static final int TITLE_RIGHT = 3;

    /**
     * Read by addItem when views are inflated, so a setMode call affects only views created by a
     * later init.
     */
    private int mode = ICON_ONLY;

    public int mCornerRadius = 0;

    private boolean canSelected = false;

    /**
     * Secure settings key; a missing value counts as gesture navigation on.
     */
    public static final String NAVIGATION_GESTURE = "navigation_gesture_on";

    public static final int NAVIGATION_GESTURE_OFF = 0;

    public static final int NAVIGATION_GESTURE_ON = 1;

    /**
     * Each styled attribute falls back to a resource default, so a layout may leave any of them
     * out.
     */
    public TalraLinView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, R.style.Widget_TalraLinView);
        mContext = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TalraLinView, 0, R.style.Widget_TalraLinView);
        icon_only_itemLayout = array.getResourceId(R.styleable.TalraLinView_icon_only_itemLayout, R.layout.linearmenuview_icon_only_item);
        title_buttom_itemLayout = array.getResourceId(R.styleable.TalraLinView_title_buttom_itemLayout, R.layout.linearmenuview_title_buttom_item);
        title_right_itemLayout = array.getResourceId(R.styleable.TalraLinView_title_right_itemLayout, R.layout.linearmenuview_title_right_item);
        mItemSpace = (int) array.getDimension(R.styleable.TalraLinView_itemSpace, getResources().getDimension(R.dimen.linearmenuview_item_space));
        mPaddingStart = (int) array.getDimension(R.styleable.TalraLinView_paddingStart, getResources().getDimension(R.dimen.linearmenuview_padding_start));
        mPaddingEnd = (int) array.getDimension(R.styleable.TalraLinView_paddingEnd, getResources().getDimension(R.dimen.linearmenuview_padding_end));
        moreItemIcon = array.getDrawable(R.styleable.TalraLinView_iconmore);
        maxPopWidth = (int) array.getDimension(R.styleable.TalraLinView_pop_maxPopWidth, getResources().getDimension(R.dimen.linearmenuview_pop_item_maxWidth));
        minPopWidth = (int) array.getDimension(R.styleable.TalraLinView_pop_minPopWidth, getResources().getDimension(R.dimen.linearmenuview_pop_item_minWidth));
        popVerticalOffset = (int) array.getDimension(R.styleable.TalraLinView_pop_verticalOffset, getResources().getDimension(R.dimen.linearmenuview_pop_verticalOffset));
        popHorizontalOffset = (int) array.getDimension(R.styleable.TalraLinView_pop_horizontalOffset, getResources().getDimension(R.dimen.linearmenuview_pop_horizontalOffset));
        popItemTextAppearance = array.getResourceId(R.styleable.TalraLinView_pop_itemTextAppearance, R.style.TalraLinView_Pop_Title);
        mCornerRadius = (int) array.getDimension(R.styleable.TalraLinView_cornerRadius, getResources().getDimension(R.dimen.linearmenuview_corner_radius));
        // Defaults to false, the field's initial value, when the attribute is absent.
        canSelected = array.getBoolean(R.styleable.TalraLinView_canSelect, canSelected);
        array.recycle();
        setOrientation(HORIZONTAL);
        setBaselineAligned(false);
        // Gesture navigation off selects the navigation-bar elevation and spot shadow color; any
        // other value, including the default, selects the regular ones.
        if (Settings.Secure.getInt(getContext().getContentResolver(), NAVIGATION_GESTURE, NAVIGATION_GESTURE_ON) == NAVIGATION_GESTURE_OFF) {
            setElevation(getResources().getDimension(R.dimen.linearmenuview_elevation_navgationbar));
            setOutlineSpotShadowColor(getResources().getColor(R.color.linearmenuview_icon_spot_shadow_navgationbar, null));
        } else {
            setElevation(getResources().getDimension(R.dimen.linearmenuview_elevation));
            setOutlineSpotShadowColor(getResources().getColor(R.color.linearmenuview_icon_spot_shadow, null));
        }
    }

    // 清除所有子项的选中状态
    public void clearSelectedState() {
        // Covers every child view, including the "more" item.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    /**
     * Inflates the view for one item in the current mode, binds its icon and title, and adds it at
     * the child index equal to item.order. The ascending sort in init puts each view at its order
     * position. The views created are written back into the MenuItem2 fields.
     */
    public void addItem(MenuItem2 menuItem, boolean isMore) {
        final int order = menuItem.order;
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final int mode = this.mode;
        Drawable icon = menuItem.icon;
        String title = menuItem.title;
        View layout = null;
        ImageButton button;
        TextView titleView;
        LayoutParams layoutParams;
        if (mode == ICON_ONLY) {
            layout = button = (ImageButton) inflater.inflate(icon_only_itemLayout, null);
            button.setImageDrawable(icon);
            button.setContentDescription(title);
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            // In icon-only mode every item except the one at order 0 gets mItemSpace as its start
            // margin.
            if (order != 0) {
                layoutParams.setMarginStart(mItemSpace);
            }
            menuItem.firstView = null;
            menuItem.imageButton = button;
            menuItem.titleView = null;
        } else if (mode == TITLE_BUTTOM || mode == TITLE_RIGHT) {
            LinearLayout linearLayout;
            if (mode == TITLE_BUTTOM) {
                layout = linearLayout = (LinearLayout) inflater.inflate(title_buttom_itemLayout, null);
            } else {
                layout = linearLayout = (LinearLayout) inflater.inflate(title_right_itemLayout, null);
            }
            button = (ImageButton) linearLayout.findViewById(R.id.icon);
            button.setImageDrawable(icon);

            titleView = (TextView) linearLayout.findViewById(R.id.title);
            // A null title leaves the title view at its layout's visibility; setText still runs
            // with null.
            if (title != null) {
                titleView.setVisibility(View.VISIBLE);
            }
            titleView.setText(title);
            // Zero width with weight 1 makes all title-mode items share the row width equally.
            layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            menuItem.firstView = linearLayout;
            menuItem.imageButton = button;
            menuItem.titleView = titleView;
        } else {
            // An unknown mode adds no view for this item.
            return;
        }
        // The order is captured at creation, so a click reports the position the item had when it
        // was built.
        layout.setOnClickListener(v -> {
            // A selectable bar keeps only the clicked item selected.
            if (canSelected) {
                clearSelectedState();
                v.setSelected(true);
            }
            if (listener != null) {
                listener.onItemClick(order);
            }
        });
        // Replaces the listener set above, so the "more" item neither changes selection nor
        // reports an order. It anchors the popup to itself and shows it.
        if (isMore) {
            layout.setOnClickListener(v -> {
                if (popupWindow != null) {
                    popupWindow.setAnchorView(v);
                    popupWindow.show();
                }
            });
        }
        addView(layout, order, layoutParams);
    }

    /**
     * 添加一个menu项
     *
     * @param icon  menu项的图标
     * @param title menu项的名称
     * @param order menu项添加的顺序 从左到右位置 0,1,2
     */
    public TalraLinView addMenu(Drawable icon, String title, int order) {
        // Duplicates are detected with MenuItem2's equality and ignored. New items appear only
        // after the next init.
        MenuItem2 item = new MenuItem2(icon, title, order);
        if (listMenu.contains(item)) {
            return this;
        }
        listMenu.add(item);
        return this;
    }

    public TalraLinView addMenu(MenuItem2 item) {
        if (listMenu.contains(item)) {
            return this;
        }
        listMenu.add(item);
        return this;
    }

    /**
     * @param maxItems 最大能显示的item项
     */
    public void setMaxItems(int maxItems) {
        // Rebuilds the whole row at once with the new limit.
        maxItemCount = maxItems;
        init();
    }

    /**
     * @param mode 设置item的显示类型 TalraLinView#ICON_ONLY 仅仅显示图标
     *             TalraLinView#TITLE_BUTTOM 显示title且title在图标的下面 TalraLinView#TITLE_RIGHT 显示title且title在图标的右边
     */
    public void setMode(int mode) {
        // Only 1 to 3 (ICON_ONLY, TITLE_BUTTOM, TITLE_RIGHT) are accepted; anything else is logged
        // and ignored.
        if (mode < ICON_ONLY || mode > TITLE_RIGHT) {
            Log.e(TAG, "set invalid mode!");
            return;
        }
        this.mode = mode;
    }


    public TalraLinView setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Resolved in the constructor from a styled attribute, with the TalraLinView_Pop_Title style
     * as the default.
     */
    int popItemTextAppearance;

    /**
     * @param iconDrawable       overfloawIcon
     * @param contentDescription icon的内容描述，可传null
     */
    public void setMoreItemInfo(Drawable iconDrawable, String contentDescription) {
        // Stored only; it is used the next time init creates the "more" item.
        moreItemIcon = iconDrawable;
        moreContentDescription = contentDescription;
    }


    public void setSeletedState(boolean canSelected) {
        this.canSelected = canSelected;

    }

    private int popWidth;

    private String moreContentDescription;

    public void init() {
        // The sort is stable, so items with equal order keep their insertion order.
        Collections.sort(listMenu, (a, b) -> Integer.compare(a.order, b.order));
        listButtonMenu.clear();
        listPopMenu.clear();
        removeAllViews();
        needPopShow = false;
        // Overflow is decided by count, but the split below uses each item's order value. For
        // example, 9 items with orders 0 to 8 and a limit of 7 give buttons for orders 0 to 5, a
        // "more" item at order 6, and popup entries for orders 6 to 8.
        if (listMenu.size() > maxItemCount) {
            needPopShow = true;
        }
        for (MenuItem2 item : listMenu) {
            if (needPopShow) {
                if (item.order >= (maxItemCount - 1)) {
                    listPopMenu.add(item);
                } else {
                    listButtonMenu.add(item);
                }
            } else {
                listButtonMenu.add(item);
            }
        }
        for (MenuItem2 item : listButtonMenu) {
            addItem(item, false);

        }
        if (needPopShow) {
            // The "more" item takes order maxItemCount - 1, the last visible slot.
            addItem(new MenuItem2(moreItemIcon, moreContentDescription, maxItemCount - 1), true);
        }
        if (needPopShow) {
            // One template row is filled and measured for each popup item in turn; popWidth takes
            // the measured width capped at maxPopWidth. For example, 180 measured against a
            // maximum of 240 gives 180.
            LinearLayout popMenu = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.linearmenuview_pop_menu_item_mid, null);
            TextView title = popMenu.findViewById(R.id.popMenuTitle);
            ImageView iconView = popMenu.findViewById(R.id.popMenuIcon);
            for (MenuItem2 item : listPopMenu) {
                title.setText(item.title);
                iconView.setImageDrawable(item.icon);
                popMenu.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                popWidth = maxPopWidth > popMenu.getMeasuredWidth() ? popMenu.getMeasuredWidth() : maxPopWidth;
            }
            // Lower clamp: with minPopWidth 120, a width of 100 becomes 120.
            if (popWidth < minPopWidth) {
                popWidth = minPopWidth;
            }
            popupWindow = new ListPopupWindow(mContext);
            popMenuAdapter = new PopMenuAdapter(this, listPopMenu, mContext);
            popupWindow.setAdapter(popMenuAdapter);
            popupWindow.setWidth(popWidth);
            popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
            popupWindow.setHorizontalOffset(popHorizontalOffset);
            popupWindow.setVerticalOffset(popVerticalOffset);
            if (animationStyle != 0) {
                popupWindow.setAnimationStyle(animationStyle);
            }
            popupWindow.setModal(true);
            popupWindow.setOnItemClickListener(new MenuItemClickListener2(3, this));
        } else {
            popupWindow = null;
        }
    }

    boolean showPopItemIcon = true;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Start and end padding are reapplied on every measure, so they override any other padding
        // set on those sides; top and bottom keep their current values.
        setPaddingRelative(mPaddingStart, getPaddingTop(), mPaddingEnd, getPaddingBottom());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Takes effect only when the next init sizes the popup.
     */
    public void setPopWindowSize(int popWindowMaxSize, int popWindowMinSize) {
        maxPopWidth = popWindowMaxSize;
        minPopWidth = popWindowMinSize;
    }

    /**
     * Margins are set in addItem, so existing views keep their old spacing until init inflates
     * them again.
     */
    public void setItemSpace(int space) {
        mItemSpace = space;
        requestLayout();
    }

    public List<MenuItem2> getListMenu() {
        return listMenu;
    }

    /**
     * Only the lists are cleared; existing child views and popupWindow remain until init runs
     * again.
     */
    public void reset() {
        listMenu.clear();
        listPopMenu.clear();
        listButtonMenu.clear();
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    /**
     * The outline reads mCornerRadius each time it is computed, and clipping confines children to
     * the rounded shape.
     */
    public void initRoundRect() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mCornerRadius);
            }
        });
        setClipToOutline(true);
    }

    public ListPopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setShowPopItemIcon(boolean showPopItemIcon) {
        this.showPopItemIcon = showPopItemIcon;
    }

    /**
     * Stored only; nothing in this class reads it.
     */
    private boolean showButtonText = false;

    public void showButtonText(boolean showButtonText) {
        this.showButtonText = showButtonText;
    }
}
