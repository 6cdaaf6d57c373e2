/*
 * A Material TabLayout that builds one custom tab per title string, shows the selected tab as a
 * checked FilterTagTextView and reports user tab choices to a SubTabClickListener. setTitle
 * rebuilds every tab, styles each label, sizes each tab to its label after layout, can add outer
 * margins, and scrolls to the tab whose title matches the requested one. One selection listener,
 * registered in init, unchecks the previous tab, checks the new one and refreshes the TalkBack
 * text of both. The dataChange and isTabClicked flags let selections made by setTitle or
 * resetTabSelect pass without calling the listener.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.widget.component.filtertaglist.FilterTagTextView;
import com.google.android.material.tabs.TabLayout;
import com.torviria.core.utils.VViewUtils;

import java.util.ArrayList;

import app.task.FontSizeUtils;

public class CustomTabLayout extends TabLayout {

    private int lastSelectPos = -1;

    private static final String TAG = "CustomTabLayout";

    /**
     * Reported to the listener in place of the label text when the tab at position 0 is chosen.
     */
    public static final String FIRST_LABEL_POSITION = "-1";

    /**
     * Registered once in init; it does all check-state, accessibility and listener work for
     * selection changes.
     */
    private TabLayout.OnTabSelectedListener mTabSelectedListener;
    /**
     * Used in onTabSelected as a bound: a selection is recorded only when its position is below
     * this list's size.
     */
    private ArrayList<String> mTitles;

    /**
     * True while setTitle rebuilds tabs, so selections caused by the rebuild do not reach
     * subTabClickListener; onTabSelected clears it.
     */
    private boolean dataChange;

    private SubTabClickListener subTabClickListener;

    public void setSubTabClickListener(SubTabClickListener subTabClickListener) {
        this.subTabClickListener = subTabClickListener;
    }

    /**
     * The last recorded selected tab, whose label is unchecked when another tab is selected.
     */
    private Tab mLastTab = null;

    public CustomTabLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Only stores the list; unlike the three-argument overload it does not rebuild the tabs.
     */
    public void setTitle(ArrayList<String> titles) {
        mTitles = titles;
    }

    public void setTitle(ArrayList<String> titles, boolean addMargin, String subSelectTitle) {
        ThemeLog.d(TAG," setTitle");
        // A null list leaves the current tabs and titles unchanged.
        if (titles == null) {
            return;
        }
        mTitles = titles;

        // Set before removeAllTabs so that any selection events caused by clearing and re-adding
        // tabs skip the listener.
        dataChange = true;
        removeAllTabs();
        int selectPosition = 0;
        for (int i = 0; i < titles.size(); i++) {
            Tab tab = newTab();
            String title = titles.get(i);
            final String label = title;
            tab.setCustomView(R.layout.tab_layout_item);
            if (null != tab.getCustomView()) {
                View view = tab.getCustomView().findViewById(R.id.tab_layout_text);
                if (view instanceof FilterTagTextView) {
                    ((FilterTagTextView) view).setCustomType(true);
                    ((FilterTagTextView) view).setTextSize(0, getResources().getDimensionPixelSize(R.dimen.sp_12));
                    TypefaceUtils.setTypeface(((FilterTagTextView) view), 65);
                    ((FilterTagTextView) view).setText(label);
                    ((FilterTagTextView) view).setChecked(false);// 默认均为非选中状态
                    // Runs after the fixed 12sp size and typeface are applied, so it adjusts the
                    // final styled label.
                    FontSizeUtils.resetFontsizeIfneeded(getContext(), ((FilterTagTextView) view), 5);
                    VViewUtils.setWidth(view, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Posted so that the label has been laid out and has a real width when the tab
                    // is sized to it.
                    tab.view.post(() -> adjustTabWidth(tab, view));
                }
            }

            tab.view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            // The tab is not yet selected here, so its description always includes the
            // double-click hint at first.
            adaptTabTalkBack(tab);

            if (TextUtils.equals(subSelectTitle, title)) {
                selectPosition = i;
                // Set again because the library selects the first tab added to an empty layout,
                // and that selection already cleared the flag; this keeps the preselected tab from
                // reaching the listener.
                dataChange = true;
                addTab(tab, true);
            } else {
                addTab(tab);
            }
            // With a single title only the start margin is applied, because the i == 0 branch is
            // taken first.
            if (i == 0 || i == titles.size() - 1) {
                if (addMargin) {
                    // The margin goes on the custom view's parent, which holds the whole tab, so
                    // the space lies outside the tab.
                    ViewParent parent = tab.getCustomView().getParent();
                    if (parent instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) parent;
                        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
                        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {

                            if (i == 0) {
                                ((ViewGroup.MarginLayoutParams) layoutParams).setMarginStart(ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_20));
                            } else if (i == titles.size() - 1){
                                ((ViewGroup.MarginLayoutParams) layoutParams).setMarginEnd(ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_20));
                            }
                            viewGroup.setLayoutParams(layoutParams);
                        }
                    }
                }

            }
        }
        // Stays 0 when no title equals subSelectTitle, so the strip then scrolls to the first tab.
        int finalSelectPosition = selectPosition;
        // Posted so that the scroll runs after the new tabs are laid out.
        post(new Runnable() {
            @Override
            public void run() {
               n_2.x(new StringBuilder("post runnable finalSelectPosition "), finalSelectPosition, TAG);
               setScrollPosition(finalSelectPosition, 0, true);
            }
        });
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // Sizes the tab to the label width plus the tab's horizontal padding on both sides
    public static void adjustTabWidth(final TabLayout.Tab tab, final View labelView) {
        if(tab == null) {
            return;
        }
        if(tab.view == null) {
            return;
        }
        // For example, a 120px label with 16px left padding gives a 152px tab.
        int width = labelView.getWidth();
        VViewUtils.setWidth(tab.view, width + (tab.view.getPaddingLeft() * 2));
    }

    private void adaptTabTalkBack(Tab tab) {
        Resources res = getResources();
        if (null == tab || null == res) {
            return;
        }
        TextView tabTextView = tab.getCustomView().findViewById(R.id.tab_layout_text);
        if (null == tabTextView) {
            return;
        }

        // The description is the label text, and the double-click hint string is added after a
        // dash while the tab is unselected.
        String tDesc = "";
        tDesc += tabTextView.getText();

        if (!tab.isSelected()) {
            tDesc = tDesc + "-" + res.getString(R.string.barrier_free_audio_double_click);
        }
        AccessibilityUtils2.setPlainTextDesc(tab.getCustomView(), tDesc);
    }

    private void init() {
        mTitles = new ArrayList<>();
        mTabSelectedListener = new OnTabSelectedListener() {
            @Override
            public void onTabReselected(Tab tab) {

            }

            @Override
            public void onTabSelected(Tab tab) {
                // The label is cast without a check, so every tab with a custom view must use a
                // FilterTagTextView label.
                ThemeLog.d(TAG," onTabSelected position " + tab.getPosition());
                if (mLastTab != null) {
                    if (mLastTab.getCustomView() != null) {
                        ((FilterTagTextView) mLastTab.getCustomView().findViewById(R.id.tab_layout_text)).setChecked(false);
                        adaptTabTalkBack(mLastTab);
                    }
                }
                if (tab.getCustomView() != null) {
                    View viewById = tab.getCustomView().findViewById(R.id.tab_layout_text);
                    ((FilterTagTextView) viewById).setChecked(true);

                    if (subTabClickListener != null && !dataChange) {
                        // A false value comes from resetTabSelect; that one selection is skipped
                        // and the flag returns to true, so later clicks notify the listener.
                        if (!isTabClicked) {
                            isTabClicked = true;
                        } else {
                            if (tab.getPosition() == 0) {
                                subTabClickListener.checkSubStringClick(FIRST_LABEL_POSITION);
                            } else {
                                subTabClickListener.checkSubStringClick(((FilterTagTextView) viewById).getText().toString());
                            }
                        }
                    }

                    dataChange = false;
                }
                // mLastTab is replaced only for positions covered by mTitles, so other positions
                // leave the earlier tab as the one to uncheck.
                if (mTitles != null && mTitles.size() > tab.getPosition()) {
                    lastSelectPos = tab.getPosition();
                    mLastTab = tab;
                }
                adaptTabTalkBack(tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {

            }
        };
        addOnTabSelectedListener(mTabSelectedListener);

        AccessibilityUtils2.setViewNoAccessibility(this);//父布局不可以读取，由子布局控制。
    }

    public ArrayList<String> getTitles() {
        return mTitles;
    }

    /**
     * Starts true so user selections notify the listener; only resetTabSelect sets it to false.
     */
    private boolean isTabClicked = true;

    /**
     * Receives the label text of the chosen tab, or FIRST_LABEL_POSITION for the tab at position
     * 0.
     */
    public interface SubTabClickListener {
        void checkSubStringClick(String subSting);
    }

    public void resetTabSelect() {
        // The early return keeps isTabClicked true when no selection event will follow, so the
        // next user click is not skipped.
        if (getSelectedTabPosition() == 0) {
            return;
        }

        Tab tab = getTabAt(0);
        if (tab != null) {
            isTabClicked = false;
            tab.select();
        }
    }
}
