/*
 * Builds a row of selectable tag tabs for resource categories and reports which category gets
 * selected. The constructor fills the tab list first, then inflates the layout and creates one
 * FilterTagTextView per item in list order, so child index i matches item i. A tap and
 * setCheckState both go through mSelectAndNotify. It rewrites the items' checked flags, redraws
 * the tabs from those flags and calls the registered listener. isLastUserClick tells whether the
 * latest selection came from a tap.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResCategoryConstants;
import com.evmerel.theme.widget.component.filtertaglist.FilterTagTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryTitleView extends LinearLayout {
    private static final String TAG = "CategoryTitleView";

    /**
     * Starts at Integer.MIN_VALUE, which matches no tab type, so the first selection of a valid
     * type passes the same-type check in mSelectAndNotify.
     */
    private int mCurrentType = Integer.MIN_VALUE;
    /**
     * Set true by a tap that passes the fast-click check and cleared by setCheckState; read
     * through isLastUserClick.
     */
    private boolean mIsUserClick = false;
    private final List<TabItem> mTabItems = new ArrayList<>();
    private OnTagClickListener mOnTagClickListener;
    private ViewGroup mContainer;
    private final Context mContext;

    public CategoryTitleView(Context context) {
        this(context, null);
    }

    public CategoryTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryTitleView(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The titles must exist before inflation, because init calls addTabView, which returns
        // early on an empty list.
        initTitles();

        View view = inflateView(context);
        init(view);
        addView(view);
    }

    private void addTabView() {
        if (mTabItems.isEmpty() || mContainer == null) {
            return;
        }
        Resources resources = ThemeApp.getInstance().getResources();
        // margin_12 serves as both the text size and the horizontal padding; margin_8 is the gap
        // between neighbouring tabs.
        final int textSize = resources.getDimensionPixelSize(R.dimen.margin_12);
        final int paddingVertical = resources.getDimensionPixelSize(R.dimen.margin_5);
        final int itemWidth = resources.getDimensionPixelSize(R.dimen.margin_8);
        for (int i = 0; i < mTabItems.size(); ++i) {
            TabItem item = mTabItems.get(i);
            final FilterTagTextView view = new FilterTagTextView(mContext);
            view.setIncludeFontPadding(false);
            view.setPadding(textSize, paddingVertical, textSize, paddingVertical);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            view.setBackgroundResource(R.drawable.shape_tag_tab_normal);
            view.setText(item.title);
            view.setTextWeightValue(500f);
            view.setChecked(item.checked);
            // The handler captures this tab's item, so a tap selects the item's type rather than a
            // position.
            view.setOnClickListener((View v) -> {
                if (!DeviceInfo2.isFastClick()) {
                    mIsUserClick = true;
                    ThemeLog.d(TAG, " tag click text: " + view.getText());
                    mSelectAndNotify(item.type);
                } else {
                    // Restore the previous checked states on a too-fast click
                    resetSelected();
                }
            });

            // Only tabs after the first get a start margin, so the row has no leading gap.
            if (i != 0) {
                MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMarginStart(itemWidth);
                mContainer.addView(view, lp);
            } else {
                mContainer.addView(view);
            }
        }
    }

    public static View inflateView(Context context) {
        if (context == null) {
            return null;
        }

        // Inflated without a parent; the constructor adds the result to this LinearLayout itself.
        return LayoutInflater.from(context).inflate(R.layout.category_title_layout, null, false);
    }

    private void init(View view) {
        if (view != null) {
            mContainer = view.findViewById(R.id.category_title_container);
            addTabView();
        }
    }

    private void initTitles() {
        mTabItems.clear();
        // Types are fixed: 1 for theme, 5 for unlock and, when the device supports a control
        // center, 20. List order sets both the tab order and the keys in getListOrder.
        mTabItems.add(new TabItem(ThemeApp.getInstance().getString(R.string.tab_theme),
                1));
        mTabItems.add(new TabItem(ThemeApp.getInstance().getString(R.string.title_setting_unlock),
                        5));
        if (CommonUtils2.isSupportControlCenter()) {
            mTabItems.add(new TabItem(ThemeApp.getInstance().getString(ResCategoryConstants.controlCenterRes),
                    20));
        }
    }

    private void mSelectAndNotify(int type) {
        // Reselecting the current type returns at once, so the listener is not called again.
        if (mCurrentType == type) {
            return;
        }
        boolean isValidType = false;
        // Every item's flag is rewritten; if no item has the type, all flags end false and the
        // method returns before the views or mCurrentType change.
        for (TabItem item : mTabItems) {
            item.checked = item.type == type;
            if (item.checked) {
                isValidType = true;
            }
        }
        if (!isValidType) {
            return;
        }
        resetSelected();
        mCurrentType = type;
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(type);
        }
    }

    private void resetSelected() {
        // Pairs child i with item i, so nothing is redrawn unless the container holds exactly one
        // child per item.
        if (mContainer != null && mContainer.getChildCount() == mTabItems.size()) {
            for (int i = 0; i < mContainer.getChildCount(); i++) {
                View child = mContainer.getChildAt(i);
                if (child instanceof FilterTagTextView) {
                    ((FilterTagTextView) child).setChecked(mTabItems.get(i).checked);
                }
            }
        }
    }

    public Map<Integer, Integer> getListOrder() {
        // Maps position to type; with the control center tab present this gives {0=1, 1=5, 2=20}.
        Map<Integer, Integer> orderMap = new HashMap<>();
        for (int i = 0; i < mTabItems.size(); i++) {
            orderMap.put(i, mTabItems.get(i).type);
        }
        return orderMap;
    }

    public int getListTypeCorrespondingIndex(int type) {
        for (int i = 0; i < mTabItems.size(); i++) {
            if (mTabItems.get(i).type == type) {
                return i;
            }
        }
        // An unknown type falls back to position 0, the same result as a match on the first tab.
        return 0;
    }

    public boolean isLastUserClick() {
        return mIsUserClick;
    }

    public interface OnTagClickListener {
        void onTagClick(int type);
    }

    public static class TabItem {
        final String title;
        final int type;
        boolean checked;

        public TabItem(String title, int type) {
            this.title = title;
            this.type = type;
            checked = false;
        }
    }

    public void registerOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setCheckState(int type) {
        // Marks the selection as made by code; the listener is still called if the type changes.
        mIsUserClick = false;
        mSelectAndNotify(type);
    }

    public void unRegisterOnTagClickListener() {
        mOnTagClickListener = null;
    }

}
