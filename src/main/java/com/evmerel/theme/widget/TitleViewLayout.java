/*
 * Lays out a screen's title area: a status-bar backdrop image, a tab title bar and a search title
 * inflated on demand, fading the backdrop and bars with scroll distance. onFinishInflate must run
 * first; it finds the views and sizes the backdrop to the status bar height. initData picks
 * translucent or opaque mode and sets mMaxScrollY, which every scroll handler divides by. Preview
 * screens drive onPreviewScrollY and prefer an older title bar child when present. List screens
 * drive onScrollY, which also updates the activity's status-bar text color through
 * updateStatusBarStateList.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.BbkSearchTitleView;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.CommonUtils2;

public class TitleViewLayout extends RelativeLayout {
    private static final String TAG = "TitleViewLayout";

    private ImageView mStatusBarBgView = null;
    private BBKTabTitleBar mTabTitleBar = null;
    private ViewStub mSearchTitleViewStub = null;
    private BbkSearchTitleView mSearchTitleView = null;
    private int mMaxScrollY = 0;
    /**
     * Current fade level in 0 to 1; initPreviewTitle briefly sets -1 so the next scroll update
     * cannot be skipped as unchanged.
     */
    private float mAlpha = 0;
    private boolean mStatusBarTranslucent = false; // 是否显示半透模式
    private boolean mStatusBarTextColorBlack = true;
    private boolean mFirstInit = true;

    public TitleViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mStatusBarBgView = findViewById(R.id.statusbar_bg_view);
        mTabTitleBar = findViewById(R.id.titlebar);
        mSearchTitleViewStub = findViewById(R.id.search_titleview_stub);
        int height = ResListUtils.getStatusBarHeight(ThemeApp.getInstance());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.height = height;
        mStatusBarBgView.setLayoutParams(layoutParams);

        // Below Android Q in night mode the backdrop is painted opaque black.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ThemeUtils.isNightMode()) {
            mStatusBarBgView.setBackgroundColor(0xFF000000);
        }
    }

    /**
     * 初始化搜索框布局
     */
    private void initSearchTitle() {
        if (mSearchTitleView == null && mSearchTitleViewStub != null) {
            mSearchTitleView = (BbkSearchTitleView) mSearchTitleViewStub.inflate();
            // A ViewStub can inflate only once, so it is dropped after use and later calls just
            // re-show the inflated view.
            mSearchTitleViewStub = null;
        }

        if (mSearchTitleView != null) {
            mSearchTitleView.setVisibility(VISIBLE);
        }
    }

    /**
     * 更新当前状态栏的状态
     */
    private void updateStatusBarState(Context context) {
        if (context instanceof VivoBaseActivity) {
            VivoBaseActivity baseActivity = (VivoBaseActivity) context;
            baseActivity.updateStatusBarTextColor(false);
        }
    }

    public void changeStatusBarBgViewToGone() {
        if (mStatusBarBgView != null) {
            mStatusBarBgView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取半透状态最大滑动距离
     */
    public int getMaxScrollY() {
        return mMaxScrollY;
    }

    /**
     * 获取搜索框
     */
    public BbkSearchTitleView getSearchTitleView() {
        return mSearchTitleView;
    }

    public ImageView getStatusBarBgView() {
        return mStatusBarBgView;
    }

    /**
     * 获取当前状态栏是否透明
     */
    public boolean getStatusBarTranslucent() {
        return mStatusBarTranslucent;
    }

    public BBKTabTitleBar getTabTitleBar() {
        return mTabTitleBar;
    }

    /**
     * The older tab title bar that the preview screens place in this layout, or null.
     */
    public BBKTabTitleBarOld getPreviewTitleBar() {
        // Scans only direct children and returns the first match.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BBKTabTitleBarOld) {
                return (BBKTabTitleBarOld) getChildAt(i);
            }
        }
        return null;
    }

    /**
     * 初始化预览页标题: translucent status bar whose backdrop follows the preview's scroll.
     */
    public void initPreviewTitle(Context context, int resType, int title, int scrollY) {
        initData(true, title);
        updateStatusBarState(context);
        // -1 lies outside the 0 to 1 range onPreviewScrollY computes, so its equality check cannot
        // return early and the starting alpha is always applied.
        mAlpha = -1f;
        onPreviewScrollY(scrollY, mMaxScrollY);
    }

    /**
     * A preview with nothing to scroll shows its title opaque.
     */
    public void updateEmptyPreviewTitle() {
        mAlpha = 1.0f;
        mStatusBarBgView.setAlpha(mAlpha);
        changeTitleBgAlpha(mAlpha);
    }

    /**
     * Back to the transparent title of an unscrolled preview.
     */
    public void resetEmptyPreviewTitle() {
        mAlpha = 0f;
        mStatusBarBgView.setAlpha(mAlpha);
        changeTitleBgAlpha(mAlpha);
    }

    /**
     * Fades the older preview bar if one is a child, otherwise the tab bar.
     */
    private void changeTitleBgAlpha(float alpha) {
        BBKTabTitleBarOld previewTitleBar = getPreviewTitleBar();
        if (previewTitleBar != null) {
            previewTitleBar.changeTitleBgAlpha(alpha);
        } else if (mTabTitleBar != null) {
            mTabTitleBar.changeTitleBgAlpha(alpha);
        }
    }

    /**
     * 初始化数据
     */
    public void initData(boolean statusBarTranslucent, int title) {
        mStatusBarTranslucent = statusBarTranslucent;

        if (mStatusBarTranslucent) {
            // 半透模式
            if (title == 2) {
                mStatusBarBgView.setVisibility(View.GONE);
            } else {
                mStatusBarBgView.setAlpha(0);
                mStatusBarBgView.setVisibility(View.VISIBLE);
            }
        } else {
            // In opaque mode only title 3 changes views: the tab bar is swapped for the search
            // title. Other values leave visibility untouched.
            if (title == 3) {
                // 如果不开启高斯模糊,底色alpha设置成0
                if (!CommonUtils2.getInstance().isEnableBlur(getContext())) {
                    mStatusBarBgView.setAlpha(0);
                }
                mStatusBarBgView.setVisibility(View.VISIBLE);
                mTabTitleBar.setVisibility(GONE);
                initSearchTitle();
            }
        }

        // Reset on every call; the scroll handlers use it as the distance for a full fade.
        mMaxScrollY = getResources().getDimensionPixelSize(R.dimen.titleview_translucent_scroll_max_List);
    }

    public void onPreviewScrollY(int scrollY, int maxScrollY) {
        float alpha;

        // The division runs only when 0 <= scrollY < mMaxScrollY, so a zero mMaxScrollY never
        // divides by zero. With mMaxScrollY 200: scrollY 50 gives 0.25, 250 gives 1 and -10 gives
        // 0.
        if (scrollY < 0) {
            alpha = 0f;
        } else if (scrollY >= mMaxScrollY) {
            alpha = 1.0f;
        } else {
            alpha = scrollY * 1.0f / mMaxScrollY;
        }

        if (Float.compare(mAlpha, alpha) == 0) {
            return;
        }

        mAlpha = alpha;
        mStatusBarBgView.setAlpha(mAlpha);
        changeTitleBgAlpha(mAlpha);
    }

    public void onScrollY(int scrollY) {

        // 额外对底部的色块进行管理
        if (mTabTitleBar.mIsChangeTab) {
            mTabTitleBar.changeBottomLine(0);
            mTabTitleBar.mIsChangeTab = false;
        } else {
            mTabTitleBar.changeBottomLine(scrollY);
        }

        // Alpha only tracks scroll when the bar is translucent or blur is on.
        if (!mStatusBarTranslucent && !CommonUtils2.getInstance().isEnableBlur(getContext())) {
            return;
        }

        float alpha;

        if (scrollY < 0) {
            alpha = 0f;
        } else if (scrollY >= mMaxScrollY) {
            alpha = 1.0f;
        } else {
            alpha = scrollY * 1.0f / mMaxScrollY;
        }

        if (Float.compare(mAlpha, alpha) == 0) {
            return;
        }

        mAlpha = alpha;
        updateStatusBarStateList(getContext());

        // With blur enabled the tab bar keeps its own alpha, and only the search layout follows
        // the fade.
        if (!CommonUtils2.getInstance().isEnableBlur(getContext())) {
            mTabTitleBar.setAlpha(mAlpha);
        }
        mTabTitleBar.changeSerarchLayout(mAlpha);
    }

    /**
     * 设置当前状态栏是否透明
     */
    public void setStatusBarTranslucent(boolean statusBarTranslucent) {
        mStatusBarTranslucent = statusBarTranslucent;
    }

    /**
     * 设置状态栏背景是否透明
     */
    public void setStatusBarbgAlpha(boolean hide) {
        if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
            return;
        }

        if (mStatusBarBgView != null) {
            if (hide) {
                mStatusBarBgView.setAlpha(0f);
            }else {
                mStatusBarBgView.setAlpha(1f);
            }
        }
    }

    /**
     * 更新状态栏背景alpha值
     */
    public void updateStatusBarBgViewAlpha(float alpha) {
        if (mStatusBarBgView != null && !CommonUtils2.getInstance().isEnableBlur(getContext())) {
            mStatusBarBgView.setAlpha(alpha);
        }
    }

    /**
     * 更新系统状态栏状态
     */
    public void updateStatusBarStateList(Context context) {
        if (!mStatusBarTranslucent || !(context instanceof VivoBaseActivity)) {
            return;
        }

        // The text-color preference is read once per instance and reused.
        if (mFirstInit) {
            mFirstInit = false;
            mStatusBarTextColorBlack = ThemeApp.getInstance().isStatusBarTextColorBlack();
        }

        VivoBaseActivity baseActivity = (VivoBaseActivity) context;
        // Passes true when the preferred text is not black or the fade is below half. With black
        // preferred, alpha 0.3 gives true and 0.6 gives false.
        baseActivity.updateStatusBarTextColor(!mStatusBarTextColorBlack || Float.compare(mAlpha, 0.5f) < 0);
    }

}
