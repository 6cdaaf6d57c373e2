/*
 * A TabLayout that builds one tab per feed tag, turns a ViewPager2 page per tab and reports tag
 * exposure and tag switches to DataGatherManager. setTitle creates the tabs and the JSON exposure
 * string. Each path checks its own field for null: setViewPager must run before a selection can
 * turn a page, and setListInfo must run before anything is reported. Selecting a text tab stops
 * any playing ring, turns the page, may scroll the page's inner list back, moves the checked state
 * and records the switch. A tab with no visible text acts as a change button and only fires
 * TabClickCallBack.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.compose.material.ripple.n_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.eventbus.EventBusHelper;
import app.service.RouteNavigator;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.UpdateRingStatusEventMessage;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.recyclerview.FastScrollStaggeredGridLayoutManager;
import com.evmerel.theme.rich.IOperationCompController;
import com.evmerel.theme.service.RingAbilityService;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.widget.component.FeedVp2ViewHolder;
import com.evmerel.theme.widget.component.filtertaglist.FilterTagTextView;
import com.google.android.material.tabs.TabLayout;
import com.torviria.core.utils.VViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fontsymbol.FontSymbolSupport;

import org.json.JSONArray;

public class MyTabLayout extends TabLayout {
    private static final String TAG = "MyTabLayout";
    /**
     * Context sent with every report; reportFeed returns at once while it is null.
     */
    private ResListUtils.ResListInfo mResListInfo = null;

    private ViewPager2 mViewPager = null;
    /**
     * Tag list behind the tabs, read by tab position; setTitle replaces it with the caller's list.
     */
    private ArrayList<ThemeConstants.FeedResTagBean> titles;
    /**
     * Updated in place on each selection; setFeedResTagBean can swap in a caller's instance so the
     * caller sees the selected tag's id, name and alg id.
     */
    private ThemeConstants.FeedResTagBean mFeedResTagBean = new ThemeConstants.FeedResTagBean();
    /**
     * Stays -1 until the first handled selection; a switch is reported only when a previous
     * position exists and differs from the new one.
     */
    private int lastSelectPos = -1;

    /**
     * JSON array of tab names built by setTitle and emptied after one report, so exposure goes out
     * once per setTitle call.
     */
    private String reportFeedString = "";
    /**
     * Alg id sent with the exposure report; after setTitle it holds the id of the last text tab
     * that was built.
     */
    private String reportFeedAlgId = "";
    private boolean mIsVisibleToUser;
    /**
     * True when the selected tab had no visible text, which marks the change-button tab; the
     * selection handler then stops early.
     */
    private boolean mIsClickChangeBtn = false;

    /**
     * Held weakly, so the layout does not keep the callback's owner alive.
     */
    private WeakReference<TabClickCallBack> mCallbackRef;
    /**
     * Tab whose checked state is cleared on the next handled selection.
     */
    private Tab mLastTab = null;


    /**
     * Each constructor ends in init, so the selection listener is attached however the view is
     * created.
     */
    public MyTabLayout(Context context) {
        super(context);

        init();
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Sets the tab width to the child's current width plus the left padding counted for both
     * sides, e.g. a 120px text with 16px padding gives 152px; the child must already be laid out,
     * or its width is 0.
     */
    public static void fitTabWidth(final Tab tab, View textView) {
        TabView tabView = tab.view;
        int childTextWidth = textView.getWidth();
        VViewUtils.setWidth(tabView, childTextWidth + tab.view.getPaddingLeft() * 2);
    }

    /**
     * Sets the tab's spoken description to its text, adding "-" and the double-click hint while
     * the tab is not selected, e.g. an unselected tab reads its name followed by "-" and the hint;
     * it returns early when the tab or its text view is null.
     */
    private void adaptTabTalkBack(TabLayout.Tab tab) {
        final Resources res = getResources();
        if (tab == null || res == null) {
            return;
        }
        TextView textView = tab.getCustomView().findViewById(R.id.tab_layout_text);
        if (textView == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(textView.getText());
        if (!tab.isSelected()) {
            sb.append("-").append(res.getString(R.string.barrier_free_audio_double_click));
        }
        AccessibilityUtils2.setPlainTextDesc(tab.getCustomView(), sb.toString());
    }

    /**
     * Starts with an empty title list, hides the layout itself from accessibility and attaches the
     * listener that handles every selection.
     */
    private void init() {
        titles = new ArrayList<>();
        AccessibilityUtils2.setViewNoAccessibility(this);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (tab == null) {
                    return;
                }
                if (tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.tab_layout_text);
                    // Only set when a custom view exists, so a tab without one keeps the previous
                    // value.
                    mIsClickChangeBtn = textView == null || textView.getVisibility() == View.GONE;
                }
                if (mIsClickChangeBtn) {
                    return;
                }
                // The bounds check covers a titles list shorter than the tab count. The selected
                // tag's id, name and alg id are copied into the shared bean before the page turns:
                // turning it loads the page's list, which asks for the bean's tag.
                if (mFeedResTagBean != null && titles != null && titles.size() > tab.getPosition()) {
                    mFeedResTagBean.setFeedResId(titles.get(tab.getPosition()).getFeedResId());
                    mFeedResTagBean.setFeedResName(titles.get(tab.getPosition()).getFeedResName());
                    mFeedResTagBean.setAlgId(titles.get(tab.getPosition()).getAlgId());
                }
                if (mViewPager != null) {
                    // Any ringtone preview is stopped before the page changes; stop returns the id
                    // of the resource that was playing.
                    RingAbilityService ringService = RouteNavigator.getService(RingAbilityService.class);
                    if (ringService != null) {
                        String resId = ringService.stop(mViewPager.getContext());
                        // The status event goes out only when something was stopped and the
                        // current page's holder is a FeedVp2ViewHolder, so that page can refresh
                        // that item.
                        if (!TextUtils.isEmpty(resId)) {
                            View childFirstView = mViewPager.getChildAt(0);
                            if (childFirstView instanceof RecyclerView && ((RecyclerView) childFirstView)
                                    .findViewHolderForAdapterPosition(mViewPager.getCurrentItem()) instanceof FeedVp2ViewHolder) {
                                ThemeItem themeItem = new ThemeItem();
                                themeItem.setCategory(6);
                                themeItem.setResId(resId);
                                EventBusHelper.getInstance().post(new UpdateRingStatusEventMessage(themeItem));
                            }
                        }
                    }
                    // reRvPosition runs after the page is set, so getCurrentItem already names the
                    // new page.
                    mViewPager.setCurrentItem(tab.getPosition());

                    reRvPosition();
                }

                // The previous tab is unchecked and its description gets the double-click hint
                // again, because it is no longer selected.
                if (mLastTab != null && mLastTab.getCustomView() != null) {
                    FilterTagTextView textView = mLastTab.getCustomView().findViewById(R.id.tab_layout_text);
                    textView.setChecked(false);
                    adaptTabTalkBack(mLastTab);
                }
                if (tab.getCustomView() != null) {
                    FilterTagTextView textView = tab.getCustomView().findViewById(R.id.tab_layout_text);
                    textView.setChecked(true);
                }


                if (mFeedResTagBean != null && titles != null && titles.size() > tab.getPosition()) {
                    // The reported name and alg id are the new tag's, copied into the bean above;
                    // the first selection and a selection of the same position report nothing.
                    if (mResListInfo != null && lastSelectPos != -1 && lastSelectPos != tab.getPosition()) {
                        DataGatherManager.getInstance().reportFeed(mResListInfo,
                                mFeedResTagBean.getFeedResName(), mFeedResTagBean.getAlgId(), true);
                    }
                    lastSelectPos = tab.getPosition();
                    mLastTab = tab;
                }
                // Rebuilt after selection, so the new tab's description drops the double-click
                // hint.
                adaptTabTalkBack(tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {

            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }


    /**
     * Finds the feed list inside the current ViewPager2 page and scrolls it back to position 0
     * unless the outer list's first visible holder is a resource feed holder. It stops when the
     * page holder is not a FeedVp2ViewHolder or the list has no parent RecyclerView.
     */
    private void reRvPosition() {
        if (mViewPager != null) {
            SlideChildRecycleView childRecycleView = null;
            View childFirstView = mViewPager.getChildAt(0);
            if (childFirstView instanceof RecyclerView) {
                RecyclerView.ViewHolder childItemViewHolder = ((RecyclerView) childFirstView).findViewHolderForAdapterPosition(mViewPager.getCurrentItem());
                if (childItemViewHolder instanceof FeedVp2ViewHolder) {
                    childRecycleView = childItemViewHolder.itemView.findViewById(R.id.recyclerview);

                }
            }

            if (childRecycleView != null) {
                RecyclerView layoutRecycleView = childRecycleView.getParentRecycleView();
                if (layoutRecycleView == null) {
                    return;
                }
                int firstVisibleItem = -1;
                RecyclerView.LayoutManager layoutManager = layoutRecycleView.getLayoutManager();
                // A staggered grid gives one first-visible position per span; ThemeUtils.findMin
                // reduces them to one position.
                if (layoutManager instanceof FastScrollStaggeredGridLayoutManager) {
                    // 创建一个数组用于保存StaggeredGridLayoutManager的每列的第一个可见的位置
                    int[] intPositions = ((FastScrollStaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(new int[((FastScrollStaggeredGridLayoutManager) layoutManager).getSpanCount()]);
                    firstVisibleItem = ThemeUtils.findMin(intPositions);
                } else if (layoutManager instanceof FastScrollGridLayoutManager) {
                    // With any other layout manager the position stays -1.
                    firstVisibleItem = ((FastScrollGridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                }

                RecyclerView.ViewHolder firstHolder = layoutRecycleView.findViewHolderForAdapterPosition(firstVisibleItem);
                IOperationCompController compService = RouteNavigator.getService(IOperationCompController.class);
                // Nothing is scrolled when the IOperationCompController service is not available.
                if (compService != null && !compService.isResFeedViewHolder(firstHolder)) {
                    ThemeLog.i(TAG, "reRvPosition :");
                    childRecycleView.scrollToPosition(0);
                }
            }
        }
    }

    /**
     * Returns a font-symbol drawable when font symbols are supported and the helper builds one;
     * otherwise it loads the resource drawable res, so the caller always has an icon to set.
     */
    private Drawable setSymbolsIcon(int id, int wght, int size, int res, int color) {
        Drawable mSymbolsDrawable = null;
        if (FontSymbolSupport.isSupported()) {
            mSymbolsDrawable = SymbolsUtils.getInstance()
                    .getFontSymbolDrawableHelper(id, wght, size, res,
                            ThemeApp.getInstance(), color);
        }

        if (mSymbolsDrawable == null) {
            mSymbolsDrawable = ThemeApp.getInstance().getResources().getDrawable(res);
        }
        return mSymbolsDrawable;
    }


    public ArrayList<ThemeConstants.FeedResTagBean> getTitles() {
        return titles;
    }

    /**
     * Each time the window becomes visible, the exposure report is tried again; reportFeed itself
     * checks the list info, the string and visibility.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            reportFeed();
        }
    }


    /**
     * Sends the tab-name exposure report once. The checks run inside a posted runnable, so they
     * use the field values at run time, and the strings are emptied after sending.
     */
    public void reportFeed() {
        if (mResListInfo != null) {
            ThemeLog.i(TAG, "reportFeed: resType = " + mResListInfo.resType + " mIsVisibleToUser = " + mIsVisibleToUser);
        } else {
            return;
        }
        // The check is deferred to the view's message queue, so a visibility change made in the
        // same pass is seen.
        post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(reportFeedString) && mIsVisibleToUser) {
                    ThemeLog.i(TAG, "reportFeed: " + mResListInfo.resType + "  reportFeed  == " + reportFeedString);
                    DataGatherManager.getInstance().reportFeed(mResListInfo,
                            reportFeedString, reportFeedAlgId, false);
                    // Emptied so later visibility changes do not send the same exposure twice;
                    // only setTitle refills them.
                    reportFeedString = "";
                    reportFeedAlgId = "";
                }
            }
        });
    }

    public void setFeedResTagBean(ThemeConstants.FeedResTagBean feedResTagBean) {
        mFeedResTagBean = feedResTagBean;
    }

    /**
     * Stores the report context and takes its visibility as the current user-visible state.
     */
    public void setListInfo(ResListUtils.ResListInfo listInfo) {
        mResListInfo = listInfo;
        mIsVisibleToUser = listInfo.isVisibleToUser;
        n_2.B(new StringBuilder("setListInfo: mIsVisibleToUser = "), mIsVisibleToUser, TAG);
    }

    /**
     * A null callback clears the stored reference instead of replacing it; any other callback
     * replaces it.
     */
    public void setTabClickCallBack(TabClickCallBack callback) {
        if (callback == null) {
            if (mCallbackRef != null) {
                mCallbackRef.clear();
            }
        } else {
            mCallbackRef = new WeakReference<>(callback);
        }

    }

    /**
     * Creates one tab per tag in order. A tag whose name equals the localized search_hot_exchange
     * string becomes an image change button, and all other tags become text tabs. It also builds
     * the exposure JSON, and with isOnline it widens the outer margins of the first and last tab.
     * A null list does nothing.
     */
    public void setTitle(ArrayList<ThemeConstants.FeedResTagBean> name, boolean isOnline) {
        if (name == null) {
            return;
        }
        titles = name;
        List<Map<String, Object>> stringIntegerHashMap = new ArrayList<>();
        for (int i = 0; i < name.size(); i++) {

            ThemeConstants.FeedResTagBean feedResTagBean = name.get(i);

            Tab tab = newTab();

            // The change button is recognised only by its displayed name, compared with the
            // current locale's string.
            boolean ischangeBtn = TextUtils.equals(feedResTagBean.getFeedResName(),
                    ThemeApp.getInstance().getString(R.string.search_hot_exchange));

            if (ischangeBtn) {
                tab.setCustomView(R.layout.tab_layout_item_imag);
            } else {
                tab.setCustomView(R.layout.tab_layout_item);
            }

            if (tab.getCustomView() != null) {
                View childTextView = null;
                if (ischangeBtn) {
                    // Icon size is 13sp converted to pixels; without font-symbol support the
                    // tab_layout_item_image_src drawable is used.
                    Drawable mSymbolsDrawable = setSymbolsIcon(1061149,
                            500,
                            DensityUtil.sp2pxInt(13.0F),
                            R.drawable.tab_layout_item_image_src, R.color.black);

                    View changeImageView = tab.getCustomView().findViewById(R.id.tab_layout_image);
                    changeImageView.setBackground(mSymbolsDrawable);
                    childTextView = changeImageView;
                } else {
                    TextView textView = tab.getCustomView().findViewById(R.id.tab_layout_text);
                    childTextView = textView;
                }

                // Text styling and the tag name apply only when the view is a FilterTagTextView; a
                // plain TextView is left untouched.
                if (childTextView instanceof FilterTagTextView) {
                    FilterTagTextView textView = (FilterTagTextView) childTextView;
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_12));
                    TypefaceUtils.setTypeface(textView, 65);

                    textView.setText(feedResTagBean.getFeedResName());
                    textView.setChecked(false);
                    // Overwritten on each text tab, so the last one wins.
                    reportFeedAlgId = feedResTagBean.getAlgId();
                } else if (childTextView instanceof FilterImageView) {
                    FilterImageView changeImageView = (FilterImageView) childTextView;
                    // The click sends the tag as a click report only while the callback is still
                    // alive; tab selection handles this tab by returning early.
                    changeImageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mCallbackRef != null && mCallbackRef.get() != null) {
                                mCallbackRef.get().onChangeBtnClick();
                                DataGatherManager.getInstance().reportFeed(mResListInfo,
                                        feedResTagBean.getFeedResName(), feedResTagBean.getAlgId(), true);
                            }
                        }
                    });

                }

                View finalChildTextView = childTextView;
                if (tab.view != null) {
                    // Posted to the tab view's queue, so the runnable runs after the tab has been
                    // laid out.
                    tab.view.post(new TabSelectRunnable(tab, finalChildTextView, 1));
                }

                // One entry per tab with a custom view, keyed "label_name".
                HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                stringObjectHashMap.put("label_name", feedResTagBean.getFeedResName());
                stringIntegerHashMap.add(stringObjectHashMap);
            }
            tab.view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            adaptTabTalkBack(tab);
            addTab(tab);
            // Only the first and last tabs get margins. A single tab matches i == 0 and gets only
            // the start margin, while the last of several tabs gets margin_20 at the end and
            // margin_4 at the start.
            if (i == 0 || i == name.size() - 1) {

                if (isOnline) {
                    ViewParent parent = tab.getCustomView().getParent();

                    if (parent instanceof ViewGroup) {
                        ViewGroup parentViewGroup = (ViewGroup) parent;
                        ViewGroup.LayoutParams layoutParams = parentViewGroup.getLayoutParams();
                        if (layoutParams instanceof MarginLayoutParams) {
                            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
                            if (i == 0) {
                                marginLayoutParams.setMarginStart(ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_20));
                            } else if (i == name.size() - 1) {
                                marginLayoutParams.setMarginEnd(ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_20));
                                marginLayoutParams.setMarginStart(ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_4));
                            }
                            parentViewGroup.setLayoutParams(marginLayoutParams);
                        }
                    }
                }
            }
        }
        // For tags "A" and "B" this gives [{"label_name":"A"},{"label_name":"B"}].
        reportFeedString = new JSONArray(stringIntegerHashMap).toString();
    }


    /**
     * A hidden list becoming visible sends any pending exposure report; becoming hidden only
     * stores the flag.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        mIsVisibleToUser = isVisibleToUser;
        reportFeed();
    }


    public void setViewPager(ViewPager2 viewPager) {
        mViewPager = viewPager;
    }

    public interface TabClickCallBack {
        void onChangeBtnClick();
    }
}
