/*
 * A search header built on LinearLayout that inflates a layout holding a search view, a nested
 * scroll container and a result list, then relays the search view's events to up to four listeners
 * set from outside. Text changes go to the text listener, and the drop-down collapses when the
 * text becomes empty. Leaving search mode notifies the back listener when the switch starts and
 * again when it ends. Scrolling the list and moving the container's content drive a shared blur
 * helper, whose top callback fades the search view's material and divider. Colors come from a
 * theme lookup with local resources as fallback, and are reapplied on every system color callback.
 */
package com.evmerel.theme.os.common;

import app.blur.ListViewScrollBlur;
import app.blur.ScrollBlurCallback;
import app.util.AppUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.search.VSearchView2;
import com.evmerel.theme.widget.search.VSearchView2Interface;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.scrollbar.VFastListView;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.springkit.nestedScroll.c_2;

public class BbkSearchTitleView extends LinearLayout implements VThemeIconUtils.ISystemColorRom14 {
    private static final String TAG                              = "BbkSearchTitleView";
    private              SearchButtonClickListener mSearchButtonClickListener;
    private              SearchBackClickListener   mSearchBackClickListener;
    private              NestedScrollLayout        mSpringNestedScrollLayout;
    private              SearchTextChangeListener  mSearchTextChangeListener;
    private              View                      mInflate;
    private              OnSearchListDismissListener mOnSearchListDismissListener;
    private              Context mContext;
    private VSearchView2                    mSearchViewStartFunc;
    private VFastListView mSearchList;
    /**
     * One instance, registered on the search view during construction. Each callback checks its
     * target listener for null, so events that arrive before a setter is called are simply
     * dropped.
     */
    private VSearchView2Interface.SearchListener mVSearchView2SearchListener = new VSearchView2Interface.SearchListener() {
        @Override
        public void onSearchTextChanged(String searchText) {
            // The text is forwarded before the dismiss, so the text listener sees the empty string
            // before onDismiss fires.
            if (mSearchTextChangeListener != null) {
                mSearchTextChangeListener.onSearchTextChanged(searchText);
            }
            //清空时收起列表
            if (TextUtils.isEmpty(searchText)) {
                dismissDropDownList();
            }
        }

        @Override
        public boolean onLongClick() {
            return false;
        }

        @Override
        public void onClick() {
            // The second bringToFront wins the z-order, so the search view ends up drawn above the
            // result container.
            mSpringNestedScrollLayout.bringToFront();
            mSearchViewStartFunc.bringToFront();
        }

        @Override
        public void onSwitchEnd(boolean isSearch) {
            // Only the exit direction (isSearch false) is reported; entering search notifies
            // nobody. The listener's onSearchBackClick is reached only from here.
            if (!isSearch && null != mSearchBackClickListener) {
                mSearchBackClickListener.onSearchBackClick();
            }
        }

        @Override
        public void onSwitchStart(boolean isSearch) {
            if (!isSearch && null != mSearchBackClickListener) {
                mSearchBackClickListener.onStartExitingSearch();
            }
        }

        @Override
        public void onClearButtonClick() {
            if (null != mSearchButtonClickListener) {
                mSearchButtonClickListener.onClearButtonClick();
            }
            // Focus goes back to the edit box so the user can keep typing after clearing.
            if (mSearchViewStartFunc != null) {
                mSearchViewStartFunc.getSearchEdit().requestFocus();
            }
        }

        @Override
        public void onSearchBackClick() {
            if (null != mSearchBackClickListener) {
                // The back button reports only the start of exiting, not onSearchBackClick.
                mSearchBackClickListener.onStartExitingSearch();
            }
        }

        @Override
        public void onSearchButtonClick() {
            if (null != mSearchButtonClickListener) {
                mSearchButtonClickListener.onClickListenerSearch();
            }
        }
    };

    public BbkSearchTitleView(Context context) {
        this(context, null);
    }

    public BbkSearchTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context is stored before initViewLayout, which reads it for the blur check and for
        // color lookups.
        mContext = context;
        initViewLayout();
    }

    private void initSearchListListener() {
        // The nested-scroll listener and the list scroll listener share this helper and this
        // callback.
        ListViewScrollBlur scrollBlur = new ListViewScrollBlur();
        final ScrollBlurCallback scrollBlurCallback = new ScrollBlurCallback() {
            @Override
            public void onScrollTopCalculated(float elevation) {
                if (mSearchViewStartFunc != null) {
                    // The same elevation value sets both the material alpha and the divider alpha,
                    // so the two fade together. Bottom results are ignored below.
                    VBlurUtils.setMaterialAlpha(mSearchViewStartFunc, elevation);
                    mSearchViewStartFunc.setDividerAlpha(elevation);
                }
            }

            @Override
            public void onScrollBottomCalculated(float elevation) {
                // do nothing
            }
        };

        mSpringNestedScrollLayout.setNestedListener(new c_2() {
            @Override
            public void OnScrollChange(View target, int scrollX, int scrollY, int oldX, int oldY) {
                // do nothing
            }

            @Override
            public void OnUserInterruptScroll() {
                // do nothing
            }

            @Override
            public void OnFlingOverScrollStart() {
                // do nothing
            }

            @Override
            public void OnFlingOverScrollEnd() {
                // do nothing
            }

            @Override
            public void OnTransContent(float percent) {
                VPixelUtils.dp2Px(12F);
                // The container's content translation percent drives the bottom blur of the list,
                // with no extra view passed.
                scrollBlur.updateBottomBlur(mSearchList, null, percent, scrollBlurCallback);
            }
        });
        mSearchList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (null == mSearchList) {
                    return;
                }
                ViewParent parent = mSearchList.getParent();
                // Blur updates are skipped while the list or its parent is GONE, for example after
                // dismissDropDownList hides the container.
                if (parent instanceof ViewGroup && (((ViewGroup) parent).getVisibility() == View.GONE || mSearchList.getVisibility() == View.GONE)) {
                    return;
                }
                // The top blur is computed against the search view with a 12dp offset, and the
                // result arrives through onScrollTopCalculated.
                scrollBlur.updateTopBlur(mSearchList, VPixelUtils.dp2Px(12F), mSearchViewStartFunc, null, scrollBlurCallback);
            }
        });
    }

    private void initViewLayout() {
        // The blur decision is read once at construction and is not rechecked later.
        final boolean isEnableBlur = CommonUtils2.getInstance().isEnableBlur(mContext);
        // The layout is inflated with attachToRoot false and added only at the end, after its
        // views are configured.
        mInflate = LayoutInflater.from(getContext()).inflate(R.layout.vsearchview2_os_layout, this, false);
        mSearchViewStartFunc = mInflate.findViewById(R.id.search_view_start_func);
        mSpringNestedScrollLayout = mInflate.findViewById(R.id.search_recycler_view_nested_layout_container);
        mSearchList = mInflate.findViewById(R.id.search_result_list);

        if (isEnableBlur) {
            // With blur enabled, the search view starts fully transparent with a transparent
            // background, and the scroll callback later raises its alpha. The view's own blur is
            // turned off in every case.
            VBlurUtils.setMaterialAlpha(mSearchViewStartFunc, 0F);
            mSearchViewStartFunc.setBackgroundColorResId(R.color.transparent);
        }
        mSearchViewStartFunc.setBlurEnable(false);

        // The nested container is handed to the search view as the list it controls.
        mSearchViewStartFunc.setSearchList(mSpringNestedScrollLayout);

        //设置搜索View的各种监听
        mSearchViewStartFunc.setSearchListener(mVSearchView2SearchListener);

        // Colors and listeners are set up before the inflated view joins this layout.
        setViewDefaultColor();
        initSearchListListener();
        addView(mInflate);
    }

    public void adaptSystemOs4() {
        VThemeIconUtils.setSystemColorOS4(getContext(), true, this);
    }

    public void dismissDropDownList() {
        // onDismiss fires whenever the container exists, even if it was already GONE.
        if (mSpringNestedScrollLayout != null) {
            mSpringNestedScrollLayout.setVisibility(GONE);
            if (mOnSearchListDismissListener != null) {
                mOnSearchListDismissListener.onDismiss();
            }
        }
    }

    public ImageView getSearchBackImage() {
        return mSearchViewStartFunc.getSearchBackImage();
    }

    public EditText getSearchEditTextView() {
        return mSearchViewStartFunc.getSearchEdit();
    }

    public VFastListView getSearchList() {
        return mSearchList;
    }

    public NestedScrollLayout getSpringNestedScrollLayout() {
        return mSpringNestedScrollLayout;
    }

    public boolean isShowDropDownList() {
        // This is true only for VISIBLE; INVISIBLE and GONE both count as hidden.
        return mSpringNestedScrollLayout != null && mSpringNestedScrollLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs only when this view is inflated from XML. A view built in code must call
        // adaptSystemOs4 itself to register for system color callbacks.
        adaptSystemOs4();
    }

    public void setOnSearchListDismissListener(OnSearchListDismissListener onSearchListDismissListener) {
        mOnSearchListDismissListener = onSearchListDismissListener;
    }

    public void setSearchBackClickListener(SearchBackClickListener searchBackClickListener) {
        mSearchBackClickListener = searchBackClickListener;
    }

    public void setSearchButtonClickListener(SearchButtonClickListener searchButtonClickListener) {
        mSearchButtonClickListener = searchButtonClickListener;
    }

    public void setSearchTextChangeListener(SearchTextChangeListener textChangeListener) {
        mSearchTextChangeListener = textChangeListener;
    }

    public void setStartAndEndPadding(int start, int end) {
        mSearchViewStartFunc.setStartAndEndPadding(start, end);
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] rgb) {
        // Both system color callbacks ignore their arguments and reapply the defaults.
        setViewDefaultColor();
    }

    @Override
    public void setSystemColorRom13AndLess(float percent) {
        setViewDefaultColor();
    }

    @Override
    public void setViewDefaultColor() {
        int colorId = ThemeIconUtils.getOS4SysColor(2, 1,
                R.color.search_action_text_color);
        // If the lookup returns the local id unchanged, the theme does not override this color, so
        // the local color state list is applied. Otherwise nothing is set here.
        if (colorId == R.color.search_action_text_color) {
            //主题没有自定义该颜色，local的颜色
            ColorStateList colorStateList = AppUtils.getColorStateList(mContext, colorId);
            mSearchViewStartFunc.setSearchButtonTextColor(colorStateList);
        }
        // 设置搜索框光标颜色
        if (ThemeUtils.isAndroidQorLater()) {
            int colorId1 = ThemeIconUtils.getOS4SysColor(2, 1,
                    R.color.theme_color);
            if (colorId1 == R.color.theme_color) {
                ColorStateList colorStateList = AppUtils.getColorStateList(mContext, colorId1);
                mSearchViewStartFunc.setSearchEditTextCursorTint(colorStateList, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    public void showDropDownList() {
        if (mSpringNestedScrollLayout != null) {
            // Unlike dismissDropDownList, showing the list notifies no listener.
            mSpringNestedScrollLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 切换为正常模式
     */
    public void switchToNormal() {
        if (mSearchViewStartFunc != null) {
            mSearchViewStartFunc.switchToNormal();
        }
    }

    /**
     * 切换为搜索模式
     */
    public void switchToSearch() {
        if (mSearchViewStartFunc != null) {
            mSearchViewStartFunc.switchToSearch();
        }
    }


    /**
     * Called after dismissDropDownList hides the result container, including the automatic dismiss
     * when the search text is cleared.
     */
    public interface OnSearchListDismissListener {
        void onDismiss();
    }

    /**
     * onStartExitingSearch fires when a switch out of search starts and when the back button is
     * pressed. onSearchBackClick fires only when a switch out of search ends.
     */
    public interface SearchBackClickListener {
        void onSearchBackClick();

        void onStartExitingSearch();
    }

    /**
     * onClearButtonClick fires before focus returns to the edit box, and onClickListenerSearch
     * fires on the search button.
     */
    public interface SearchButtonClickListener {
        void onClearButtonClick();

        void onClickListenerSearch();
    }

    /**
     * Receives every text change, including the empty string that also collapses the drop-down.
     */
    public interface SearchTextChangeListener {
        void onSearchTextChanged(String text);
    }
}
