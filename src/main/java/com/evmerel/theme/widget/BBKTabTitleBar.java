/*
 * Builds a title bar that stacks a title view, a primary tab strip, a search icon group and, on
 * phones or flip devices, an optional secondary tab row, all taken from one layout inflated by the
 * attribute-set constructor. Tab titles arrive as strings or theme items, become tab items on the
 * strip, and their count chooses the tab mode. Selection reaches the owner through
 * OnTitleBarClickListener, by way of a tab listener that also records the current index used by
 * later reselection and programmatic switching. Alpha helpers cross-fade the title, search icons
 * and bottom line, and orientation changes on an inner foldable screen re-run the tab padding.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.compose.material.ripple.n_2;

import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;
import app.tabs.bridge.ViewPagerTabListener;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.classification.ClassViewPaper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.reslist.SwitchTaskRunnable;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.VTabLayoutWithIcon;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

import java.util.ArrayList;

public class BBKTabTitleBar extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "BBKTabTitleBar";

    private Context mContext = null;
    private View mRoot = null;
    private VTitleBarView mTitleViewBar = null;
    private View mTitleBottomLine = null;
    /**
     * Wrapper found in the inflated layout; mVPageTabLayout is read from it in setupViews, so
     * mVPageTabLayout stays null when this wrapper is missing.
     */
    private VTabLayoutWithIcon mBaseVPageTabLayout;
    private VTabLayout mVPageTabLayout; // 向组件要的原生TabLayout
    /**
     * Stays null unless initSubTitle inflated the sub-title stub, which happens only on phone or
     * flip devices.
     */
    protected CustomTabLayout mCustomTabLayout = null;
    //二级搜索栏相关变量定义
    protected VThemeDivider mSubTabLayoutDivider;

    private OnTitleBarClickListener mListener = null;
    private ArrayList<String> mTabTitleList;
    /**
     * Written only by the tab-selected callback registered in
     * addOnTabSelectedListener(ClassViewPaper), so programmatic selection updates it only once
     * that listener fires; starts at 0.
     */
    private int mCurTabIndex = 0;

    private boolean mShowBack = false;
    private HolidaySkinItems holidaySkinItems = new HolidaySkinItems();

    private RelativeLayout mRootLayout;
    private RelativeLayout mSearchIconLayout = null;
    private ImageView mSearchIconBgView = null;
    private ImageView mSearchVisibleView = null;
    private ImageView mSearchInvisibleView = null;

    /**
     * Set to true whenever a tab change is passed to mListener; this class does not clear it.
     */
    public boolean mIsChangeTab = false;
    private View mTitleLine = null;
    private Drawable mDrawable = null;
    private boolean isSearchSubLableVisible = false;
    /**
     * Last seen orientation, compared in onConfigurationChanged so padding is recomputed only on a
     * real rotation.
     */
    private int mLastOrientation = 0;

    /**
     * This constructor records the orientation only and inflates nothing, so every view field
     * keeps its initial null value.
     */
    public BBKTabTitleBar(Context context) {
        super(context);
        mLastOrientation = context.getResources().getConfiguration().orientation;
    }

    /**
     * Registers the caller's listener directly, without the index tracking and owner callbacks of
     * the ClassViewPaper overload.
     */
    public void addOnTabSelectedListener(ViewPagerTabListener listener) {
        if (mVPageTabLayout != null) {
            mVPageTabLayout.addOnTabSelectedListener(listener);
        }
    }

    /***
     * Normal tablayout addOnTabSelectedListener
     */
    public void addOnTabSelectedListener(ClassViewPaper classViewPaper) {
        if (mVPageTabLayout != null) {
            mVPageTabLayout.addOnTabSelectedListener(new ViewPagerTabListener(classViewPaper) {
                @Override
                public void onTabUnselected(VTabLayoutInternal.Tab tab) {
                    super.onTabUnselected(tab);
                }

                @Override
                public void onTabSelected(VTabLayoutInternal.Tab tabItem) {
                    super.onTabSelected(tabItem);
                    // The index is stored before the null check, so getCurSelectedTab stays
                    // current even when no owner listener is set.
                    mCurTabIndex = tabItem.position;
                    if (mListener != null) {
                        mListener.onTabChanged(mCurTabIndex);
                        mIsChangeTab = true;
                    }
                }

                @Override
                public void onTabReselected(VTabLayoutInternal.Tab tab) {
                    // Reselection does not call the superclass handler; it only tells the owner
                    // which position was tapped again.
                    if (mListener != null) {
                        mListener.onTabReselect(tab.position);
                    }
                }
            });
        }
    }

    /**
     * Clears every selection listener on the strip, including the index-tracking one, after which
     * mCurTabIndex no longer follows the tabs.
     */
    public void removeTabSelectedListener() {
        if (mVPageTabLayout != null) {
            mVPageTabLayout.clearOnTabSelectedListeners();
        }
    }

    public BBKTabTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context) ;
        // Inflated without a parent and then added with addView, so the root gets default layout
        // params from this RelativeLayout.
        mRoot = inflater.inflate(R.layout.vivo_tab_titlebar_new, null);
        mLastOrientation = context.getResources().getConfiguration().orientation;
        if(ThemeUtils.isMonsterUI()){
            mDrawable = getResources().getDrawable(R.drawable.tab_line_div_monster);
        }else{
            mDrawable = getResources().getDrawable(R.drawable.tab_line_div);
        }

        // A Drawable has empty bounds until they are set; using its minimum size lets it draw at
        // its natural size wherever it is placed.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(),mDrawable.getMinimumHeight());
        addView(mRoot);
        setupViews();
    }

    public VTitleBarView getTitleViewBar() {
        return mTitleViewBar;
    }

    /** The back button of the title bar, or null before the bar is inflated. */
    public android.widget.TextView getLeftButton() {
        return mTitleViewBar != null ? mTitleViewBar.getLeftButton() : null;
    }

    public VTabLayout getVTabLayout(){
        return mBaseVPageTabLayout.getVTabLayout();
    }

    public VTabLayoutWithIcon getBaseVPageTabLayoutWithIcon() {
        return mBaseVPageTabLayout;
    }

    public VTabLayout getBaseVPageTabLayout() {
        return mVPageTabLayout;
    }

    public CustomTabLayout getCustomTabLayout() {
        return mCustomTabLayout;
    }

    /**
     * Selects by position with the second argument false; mCurTabIndex changes only if the
     * tracking listener then receives the selection.
     */
    public static void selectTab(BBKTabTitleBar bbkTabTitleBar, int tabIndex) {
        bbkTabTitleBar.selectTabInternal(tabIndex);
    }

    private void selectTabInternal(int tabIndex) {
        mVPageTabLayout.selectTabAt(tabIndex, false);
    }

    public int getCurSelectedTab() {
        return mCurTabIndex;
    }

    public static void selectCurrentTab(BBKTabTitleBar bbkTabTitleBar) {
        bbkTabTitleBar.selectCurrentTabInternal();
    }

    /**
     * Re-selects the stored index, for example after tabs were rebuilt and the strip lost its
     * selection.
     */
    private void selectCurrentTabInternal() {
        mVPageTabLayout.selectTabAt(mCurTabIndex, false);
    }

    public RelativeLayout getSearchIconLayout() {
        return mSearchIconLayout;
    }


    /**
     * Order matters: the wrapper must be found before mVPageTabLayout is read from it, and
     * initSubTitle runs last, after the main views are bound.
     */
    private void setupViews() {
        requestFocus();
        mRootLayout = (RelativeLayout)mRoot.findViewById(R.id.title_root_layout);
        mTitleViewBar = (VTitleBarView) mRoot.findViewById(R.id.title_bar);
        mTitleViewBar.showInCenter(false);
        mTitleViewBar.setTitleTextSize(2,16);
        mTitleViewBar.setNavigationIcon(3909);
        mTitleViewBar.setHighlightVisibility(false);
        mTitleViewBar.setNavigationContentDescription();

        mBaseVPageTabLayout = mRoot.findViewById(R.id.vbase_tag_layout);
        if (mBaseVPageTabLayout != null) {
            mBaseVPageTabLayout.setShowDivider(true);
            mBaseVPageTabLayout.setDividerAlpha(0);
            mVPageTabLayout = mBaseVPageTabLayout.getVTabLayout();
            if (!CommonUtils2.getInstance().isEnableBlur(mContext)) {
                mBaseVPageTabLayout.setDividerAlpha(0);
            }
        }
        if (mVPageTabLayout != null) {
            // Posts a SwitchTaskRunnable on the strip's animation timeline 50 ms later, so it runs
            // after the current frame rather than during inflation.
            mVPageTabLayout.postOnAnimationDelayed(new SwitchTaskRunnable(26, BBKTabTitleBar.this),50);
            mVPageTabLayout.setDividerAlpha(0);
            // Pad devices use a fixed indicator color; other devices ask ThemeIconUtils for a
            // system color, with the app theme color as fallback.
            if (ResListUtils.isPadFromSettings(ThemeApp.getInstance())) {
                mVPageTabLayout.setIndicatorColor(mContext.getColor(R.color.color_main_flip));
            } else {
                mVPageTabLayout.setIndicatorColor(ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color)));
            }
            if(mVPageTabLayout != null && ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                mVPageTabLayout.disableColorInverse();
            }
            mVPageTabLayout.setTabPaddingStart(DensityUtil.dp2px(12));
            mVPageTabLayout.setTabPaddingEnd(DensityUtil.dp2px(12));
            // A ColorStateList uses the first state set that matches: selected tabs get black, and
            // the empty set at the end catches every other tab with the unselected color.
            mVPageTabLayout.setTabTextColors(new android.content.res.ColorStateList(new int[][] {{android.R.attr.state_selected}, {}},
                    new int[] {ThemeApp.getInstance().getColor(R.color.black), ThemeApp.getInstance().getColor(R.color.vtab_layout_text_unselected_color)}));
        }
        mSearchIconLayout = (RelativeLayout)mRoot.findViewById(R.id.search_icon_layout);
        ThemeUtils.setNightMode(mSearchIconLayout, 0);
        mSearchIconBgView = (ImageView) mRoot.findViewById(R.id.search_bg_view);
        mSearchVisibleView = (ImageView) mRoot.findViewById(R.id.search_visible_view);
        mSearchInvisibleView = (ImageView) mRoot.findViewById(R.id.search_invisible_view);
        mTitleLine = mRoot.findViewById(R.id.local_div);

        initSubTitle();

    }

    /**
     * Inflating a ViewStub removes it from its parent, so a null parent means it was already
     * inflated; the early return keeps a second call from inflating again.
     */
    public void initSubTitle() {
        if (CommonUtils2.getInstance().isPhoneOrFlip()) {
            ViewStub subTitleStub = (ViewStub)mRoot.findViewById(R.id.tab_sub_title);
            if (subTitleStub == null || subTitleStub.getParent() == null) {
                return;
            }
            LinearLayout subTitleLayout = (LinearLayout)subTitleStub.inflate();
            mCustomTabLayout = subTitleLayout.findViewById(R.id.sub_title);
            mSubTabLayoutDivider = subTitleLayout.findViewById(R.id.sutitle_top_line);
        }
    }

    /**
     * Removes the tab at this position from the strip; any exception from the removal, such as a
     * bad position, is logged and swallowed so the caller continues.
     */
    public void hideTab(int position) {
        if (mVPageTabLayout != null) {
            try {
                mVPageTabLayout.removeTabItem(position);
            } catch(Exception e) {
                n_2.w("hideTab: ", e, TAG);
            }
        }
    }

    /**
     * Copies the given titles into the bar's own list, so later changes to the caller's list do
     * not affect the tab count; null results in an empty list. Tabs are added after any existing
     * ones.
     */
    public void setTabStringList(ArrayList<String> titleList) {
        if(mTabTitleList == null) {
            mTabTitleList = new ArrayList<String>();
        }
        mTabTitleList.clear();

        if(titleList != null) {
            mTabTitleList.addAll(titleList);
        }
        if(mVPageTabLayout != null) {
            for (String label : mTabTitleList) {
                mVPageTabLayout.addTabItem(label);
            }
            setTabMode();
        }
    }

    /**
     * Each item's title comes from its resource id; if that id is not found, the item's stored
     * string is used instead, and empty results are skipped.
     */
    public void setTabList(ArrayList<ThemeItem> tabItemList) {
        if(tabItemList == null) {
            return;
        }
        String tabString;
        if(mTabTitleList == null) {
            mTabTitleList = new ArrayList<String>();
        }
        mTabTitleList.clear();
        for (ThemeItem tabItem : tabItemList) {
            try {
                tabString=ThemeApp.getInstance().getResources().getString(tabItem.getTabResId());
            } catch (Resources.NotFoundException e) {
                ThemeLog.e(TAG,"AttrName not found:");
                tabString = tabItem.getTabResString() ;
            }

            // Skipped titles shift later positions: three items with an empty middle title give
            // two tabs at positions 0 and 1.
            if(TextUtils.isEmpty(tabString)) {
                continue;
            }

            mTabTitleList.add(tabString);
        }
        if(mVPageTabLayout != null) {
            for (String label : mTabTitleList) {
                mVPageTabLayout.addTabItem(label);
            }
            // getTabListSize counts only the kept titles, so the tab mode reflects the tabs
            // actually added.
            setTabMode();
        }
    }

    /**
     * Nothing happens if the index equals mCurTabIndex or is already selected on the strip;
     * otherwise the switch is posted 50 ms later as a SmartWindowRunnable.
     */
    public void setCurrentTab(int tabIndex) {
        if (tabIndex!=mCurTabIndex){
            if(mBaseVPageTabLayout != null && tabIndex == mVPageTabLayout.getSelectedTabPosition()){
                return;
            }
            if (mVPageTabLayout!=null) {
                mVPageTabLayout.postOnAnimationDelayed(new SmartWindowRunnable(tabIndex,2,BBKTabTitleBar.this),50);
            }
        }
    }

    /**
     * Applies only in tab mode 0 on the inner screen of a foldable: landscape gets the margin_16
     * dimension as left padding, portrait gets 0, and the other paddings are kept.
     */
    public void updateVPageTabLayoutMargin() {
        if (mVPageTabLayout == null) { return; }
        if (mVPageTabLayout.getTabMode() == 0
                && FoldScreenUtils.foldAble && FoldScreenUtils.isInnerScreen()) {
            int marginHorizontal = FoldUtils.isScreenLandscape(mContext)
                    ? mContext.getResources().getDimensionPixelSize(R.dimen.margin_16) : 0;
            VViewUtils.setPadding(mVPageTabLayout,
                    marginHorizontal, mVPageTabLayout.getPaddingTop(),
                    mVPageTabLayout.getPaddingRight(), mVPageTabLayout.getPaddingBottom());
        }
    }

    /**
     * Five or fewer titles choose mode 1 and six or more choose mode 0; with six titles the mode
     * is 0, so the foldable padding is also updated.
     */
    public void setTabMode() {
        if(mVPageTabLayout != null) {
            int tabMode = getTabListSize() <= 5 ? 1 : 0;
            mVPageTabLayout.setTabMode(tabMode);
            if(tabMode == 0) {
                updateVPageTabLayoutMargin();
            }
        }
    }

    public int getTabListSize() {
        if(mTabTitleList != null) {
            return mTabTitleList.size();
        }
        return 0;
    }

    /**
     * A null title becomes an empty string before the comparisons. Every branch sets the title
     * unchanged, and the tab strip is then hidden, so tabs return only through setTitleTabVisible
     * or setSearchTabVisible.
     */
    public void setTitle(String title){
        if(title == null) {
            title = "";
        }
        if (title.equals(ThemeApp.getInstance().getString(R.string.local_wallpaper_item_text)) ||
                title.equals(ThemeApp.getInstance().getString(R.string.local_theme_item_text)) ||
                title.equals(ThemeApp.getInstance().getString(R.string.tab_theme)) ||
                title.equals(ThemeApp.getInstance().getString(R.string.wallpaper)) ||
                title.equals(ThemeApp.getInstance().getString(R.string.still_wallpaper)) ||
                title.equals(ThemeApp.getInstance().getString(R.string.live_wallpaper)) ||
                title.equals(ThemeApp.getInstance().getString(R.string.behavior_wallpaper)) ||
                title.equals(ThemeApp.getInstance().getString(R.string.online_behavior_paper)) ||
                title.equals(ThemeApp.getInstance().getString(R.string.title_setting_font)) ||
                title.equals(ThemeApp.getInstance().getString(R.string.local_font_item_text)) ||
                title.equals(ThemeApp.getInstance().getString(R.string.title_setting_unlock)) ||
                title.equals(ThemeApp.getInstance().getString(R.string.local_unlock_item_text))) {
            mTitleViewBar.setTitle(title);
        } else if (title.equals(ThemeApp.getInstance().getString(R.string.local_ring_item_text)) ||
                title.equals(ThemeApp.getInstance().getString(R.string.local_item_collection_text)) ||
                title.equals(ThemeApp.getInstance().getString(R.string.diy_name)) ||
                title.equals(ThemeApp.getInstance().getString(R.string.tab_unlock)) ||
                title.equals(ThemeApp.getInstance().getString(R.string.wallpaper)) ||
                title.equals(ThemeApp.getInstance().getString(R.string.tab_theme)) ||
                title.equals(ThemeApp.getInstance().getString(R.string.tab_font)) ||
                title.equals(ThemeApp.getInstance().getString(R.string.recover_install_os_6_0))) {
            mTitleViewBar.setTitle(title);
        } else {
            mTitleViewBar.setTitle(title);
        }

        mBaseVPageTabLayout.setVisibility(GONE);
    }

    public void setTitleColor(int color) {
        mTitleViewBar.setTitleTextColor(color);
    }

    @Override
    public void setBackgroundColor(int color) {
        mTitleViewBar.setTitleBarBackgroundColor(color);
    }

    public void setTitleTabVisible(boolean visible) {
       if(visible) {
           mBaseVPageTabLayout.setVisibility(VISIBLE);
       } else {
           mBaseVPageTabLayout.setVisibility(GONE);
       }
    }

    public void setTitleVisible(int isVisible) {
        mTitleViewBar.setVisibility(isVisible);
    }

    /**
     * Cross-fades the two search states: at alpha 0.3 the title and visible icon sit at 0.3 while
     * the icon background and invisible icon sit at 0.7.
     */
    public void changeSerarchLayout(float alpha) {
        mTitleViewBar.setAlpha(alpha);
        mSearchVisibleView.setAlpha(alpha);
        mSearchIconBgView.setAlpha(1-alpha);
        mSearchInvisibleView.setAlpha(1-alpha);
        // The bottom line follows the alpha only when the back button is shown and a line was
        // supplied through setTitleBottomLine.
        if (!mShowBack) {
            return;
        }
        if (mTitleBottomLine != null) {
            mTitleBottomLine.setAlpha(alpha);
        }
    }

    public void setSearchSubLableVisible(boolean visible, ArrayList<String> subTabList, String defultSubTabString) {
        // Does nothing unless initSubTitle inflated both the secondary tabs and their divider.
        if (mCustomTabLayout == null || mSubTabLayoutDivider == null) { return; }

        if(visible){
            mCustomTabLayout.setVisibility(View.VISIBLE);
            mSubTabLayoutDivider.setVisibility(View.VISIBLE);
            mCustomTabLayout.setTitle(subTabList,true,defultSubTabString);
            if (mVPageTabLayout != null) {
                // Without blur, the strip's divider is turned off while the secondary row is
                // shown, so only the row's own divider remains visible.
                if (!CommonUtils2.getInstance().isEnableBlur(getContext())) {
                    mVPageTabLayout.disableDivider(1, true);
                }
            }
            isSearchSubLableVisible = true;
        }else{
            mCustomTabLayout.setVisibility(View.GONE);
            mSubTabLayoutDivider.setVisibility(View.GONE);
            ArrayList<String> tabStrings = new ArrayList<>();
            // Hiding also empties the secondary tabs by giving them an empty title list.
            mCustomTabLayout.setTitle(tabStrings);
            isSearchSubLableVisible = false;
        }
    }

    public boolean getSearchSubLableVisible() {
        return isSearchSubLableVisible;
    }

    public VThemeDivider getSubTabLayoutDivider() {
        return mSubTabLayoutDivider;
    }

    public View getTitleBottomLine() {
        return mTitleBottomLine;
    }

    public void setTitleBottomLine(View titleBottomLine) {
        mTitleBottomLine = titleBottomLine;
    }

    // 设置搜索tab layout 是否可见
    public void setSearchTabVisible(boolean visible) {
        mTitleViewBar.setVisibility(View.GONE);
        setTitleTabVisible(visible);
    }

    public boolean isEditionViewVisible() {
        return false;
    }

    public void hideMaskView() {
    }

    /**
     * An index of 0 or below hides the bottom line and any higher index shows it; with index 2 the
     * line is visible.
     */
    public void changeBottomLine(int mCurrentSelectedTabIndex) {
        if (mTitleBottomLine != null) {
            if (mCurrentSelectedTabIndex <= 0) {
                mTitleBottomLine.setVisibility(View.GONE);
            } else {
                mTitleBottomLine.setVisibility(View.VISIBLE);
            }
        }
    }

    //将title 高度调节为自适应大小
    public void changeTitleViewBarHeightToWrap() {
        if (mTitleViewBar != null) {
            // The cast assumes the title view sits in a RelativeLayout; other parent types would
            // fail here with a ClassCastException.
            RelativeLayout.LayoutParams params = (LayoutParams) mTitleViewBar.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mTitleViewBar.setLayoutParams(params);
        }
    }

    public void changeTitleAlpha(float alpha){
        // With both holiday drawables set, the title stays fully opaque and only its background
        // changes: the drawable with a line at exactly alpha 1, the other below that.
        if (holidaySkinItems.titleDr != null && holidaySkinItems.titleDrNoLine != null){
            mTitleViewBar.setAlpha(1);
            if (alpha == 1){
                mTitleViewBar.setTitleBarBackground(holidaySkinItems.titleDr);
            } else {
                mTitleViewBar.setTitleBarBackground(holidaySkinItems.titleDrNoLine);
            }
        } else {
            mTitleViewBar.setAlpha(alpha);
        }
    }

    public void changeTitleBgAlpha(float alpha) {
        // Converts the 0 to 1 alpha to the 0 to 255 drawable range with truncation: 0.5 becomes
        // 127.
        mTitleViewBar.getTitleBarBackground().setAlpha((int) (alpha * 255));
    }

    /**
     * Holds the pair of title backgrounds that changeTitleAlpha switches between when both are
     * set.
     */
    public static class HolidaySkinItems{
        public Drawable titleDr;
        public Drawable titleDrNoLine;
    }

    public void resetBackground(){
        mRootLayout.setBackgroundResource(R.drawable.vigour_activity_title_bar_bg_light);
    }

    public void setOnTitleBarClickListener(OnTitleBarClickListener listener) {
        mListener = listener;
    }

    /**
     * Implemented by the owner to hear tab changes and repeated taps on the selected tab.
     */
    public interface OnTitleBarClickListener {
        void onTabChanged(int toIndex);

        void onTabReselect(int currentIndex);
    }

    /**
     * Stores the red-dot flag and count in shared preferences; a size of 0 or below clears the
     * flag and stores 0.
     */
    public void updateEditionSize(int size) {
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("reddot BBKTabTitleBar updateEditionSize size = ", size, TAG);
        if (size > 0) {
            SharedPrefUtils.putBooleanSPValue("need_show_red_dot", true);
            SharedPrefUtils.putIntSPValue("show_red_dot_num", size);
        } else {
            SharedPrefUtils.putBooleanSPValue("need_show_red_dot", false);
            SharedPrefUtils.putIntSPValue("show_red_dot_num", 0);
        }
    }

    /**
     * The indicator is recolored only while the strip is visible; a hidden strip keeps its old
     * color.
     */
    public void updateScrollTabLayoutIndicatorColor(int color) {
        VTabLayout tabLayout = mVPageTabLayout;
        if (tabLayout != null && tabLayout.getVisibility() == VISIBLE) {
            tabLayout.setIndicatorColor(color);
        }
    }

    @Override
    public void onClick(View v) {
        // The switch has no cases, so every click takes the same path and reports the current tab
        // index to the owner.
        switch (v.getId()) {

        }
        if (mListener != null) {
            mListener.onTabChanged(mCurTabIndex);
            mIsChangeTab = true;
        }
    }

    @Override
    public View getRootView() {
        return mRoot;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mLastOrientation changes only inside this check, so a rotation seen outside the inner
        // screen is compared again later.
        if (FoldScreenUtils.foldAble && FoldScreenUtils.isInnerScreen()) {
            int orientation = newConfig.orientation;
            if (orientation != mLastOrientation) {
                mLastOrientation = orientation;
                updateVPageTabLayoutMargin();
            }
        }
    }
}
