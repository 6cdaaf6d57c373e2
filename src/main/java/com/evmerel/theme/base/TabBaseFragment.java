/*
 * Base class for tab fragments that share a search title bar. In onCreate it first restores the
 * hidden or shown state saved by onSaveInstanceState, then fills the search hint index map, then
 * calls the subclass hook initViewModle. onViewCreated reads its views from mContentView rather
 * than from the view it is passed, so a subclass must assign mContentView before that call. It
 * then applies right-to-left text direction and Material You colors. When FoldScreenUtils reports
 * an orientation change, the search bar's side margins are re-applied from resources.
 */
package com.evmerel.theme.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.CombinationlistItemVo;
import com.evmerel.theme.mvp.recommend.viewmodle.RecommendFragmentViewModel;
import com.evmerel.theme.mvp.recommend.viewmodle.SharedViewModel;
import com.evmerel.theme.utils.ThemeUtils;

import aod.AodUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.fold.FoldScreenUtils;
import com.evmerel.theme.utils.MaterialYouUtils;

public abstract class TabBaseFragment extends Fragment {
    /**
     * Key under which onSaveInstanceState stores the result of isHidden() and onCreate reads it
     * back.
     */
    private static String STATE_SAVE_IS_HIDDEN = "state_save_is_hidden";
    private static final String TAG = "TabBaseFragment";

    /**
     * Must be set by the subclass before onViewCreated, because the search and title views are
     * looked up here and not in the view passed to onViewCreated.
     */
    protected View mContentView;
    protected SharedViewModel mSharedViewModel;

    protected ArrayList<CombinationlistItemVo> mTabItemList = null;
    protected EditText mSearchEditTextView;
    protected RelativeLayout mSearchTitleLayout;
    protected RelativeLayout titleLayout;

    /**
     * Each key starts at index 0, and onCreate replaces this map through
     * initSearchHintKeyIndexMap.
     */
    protected Map<Integer, Integer> searchHintKeyIndexMap = new HashMap<>();

    protected RecommendFragmentViewModel listModle;
    /**
     * Holds the locale's layout direction; any value above 0 is treated as right-to-left in
     * onViewCreated.
     */
    protected int isRTL = 0;

    protected abstract void initViewModle();

    /**
     * Casts the application to ThemeApp, so it needs an attached activity whose application is a
     * ThemeApp.
     */
    public ViewModelProvider getAppViewModelProvider() {
        return ((ThemeApp) getActivity().getApplication()).getAppViewModelProvider(getActivity());
    }

    protected void initSearchHintKeyIndexMap() {
        searchHintKeyIndexMap = new HashMap<>();
        searchHintKeyIndexMap.put(99, 0);
        searchHintKeyIndexMap.put(1, 0);
        searchHintKeyIndexMap.put(4, 0);
        searchHintKeyIndexMap.put(9, 0);
        // Key 7 is present only when AodUtils.isSupported() is true, so lookups for it can return
        // null otherwise.
        if (AodUtils.isSupported()) {
            searchHintKeyIndexMap.put(7, 0);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Other configuration changes leave the search bar margins as they are.
        if (FoldScreenUtils.isOrientationChange()) {
            if (mSearchTitleLayout != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSearchTitleLayout.getLayoutParams();
                if (layoutParams != null) {
                    int sideMargin = getResources().getDimensionPixelOffset(2131167504);
                    layoutParams.setMarginStart(sideMargin);
                    layoutParams.setMarginEnd(sideMargin);
                }
                // Setting the params again makes the changed margins take effect.
                mSearchTitleLayout.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on recreation. A missing key reads as false, so the fragment is then shown.
        if (savedInstanceState != null) {
            boolean isHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
        // The map is filled before initViewModle, so a subclass can use it while setting up its
        // view models.
        initSearchHintKeyIndexMap();
        initViewModle();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the hidden flag is written to the bundle.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // rtl
        isRTL = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale);
        // The subclass layout must contain search_editText, online_title and search_layout,
        // because the code below uses the first two without null checks.
        mSearchEditTextView = mContentView.findViewById(R.id.search_editText);
        // Made non-focusable, so the field cannot take keyboard input in this fragment.
        mSearchEditTextView.setFocusable(false);
        if (isRTL > 0) {
            mSearchEditTextView.setTextDirection(View.TEXT_DIRECTION_RTL);
        }
        titleLayout = mContentView.findViewById(R.id.online_title);
        mSearchTitleLayout = mContentView.findViewById(R.id.search_layout);

        // Without Material You, the title background and hint color keep their layout values.
        if (MaterialYouUtils.isMaterialYouEnable(getContext())) {
            titleLayout.setBackgroundColor(ContextCompat.getColor(getContext(), 2131100422));
            mSearchEditTextView.setHintTextColor(ContextCompat.getColor(getContext(), 2131100319));
        }
    }
}
