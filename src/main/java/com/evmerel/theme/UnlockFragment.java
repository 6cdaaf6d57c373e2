/*
 * Hosts a pager of unlock resources under a tab title bar. onCreateView inflates the layout and
 * wires up the title bar and an adapter whose pages come from the shared mViews list. onResume
 * then calls getOnlineResourceList, which builds an OnlineUnlockViewPager only when the id map
 * contains key 5, or refreshes the one it already built. onResume, onPause and onHiddenChanged
 * start and stop that pager's top auto-play, and onDestroy releases it and empties the page list.
 * The branch that builds the pager uses mPagerAdapter and mTitleView, so initView must have run
 * before that first call.
 */
package com.evmerel.theme;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmerel.theme.unlock.OnlineUnlockViewPager;
import app.point.ThemeSearchUtils;
import com.evmerel.theme.utils.entry.ViewsEntry;
import com.evmerel.theme.widget.BBKTabTitleBarOld;
import com.evmerel.theme.widget.ViewPagerList;

import java.util.ArrayList;
import java.util.HashMap;

public class UnlockFragment extends Fragment {
    private final String TAG = "UnlockFragment";

    private Context mContext;
    private ViewPagerList mViewPager;
    /**
     * Pages the adapter shows. It holds at most one view, because the unlock pager is added only
     * while mOnlineUnlockView is null, and that field is never cleared once it is set.
     */
    private ArrayList<View> mViews = new ArrayList<View>();
    private BBKTabTitleBarOld mTitleView;
    private ThemePagerAdapter mPagerAdapter;
    public final int TAB_LEFT = 0;
    public final int TAB_RIGHT = 1;
    /**
     * Applied to both the pager and the title bar in onCreateView, and reset to 0 in onDestroy.
     */
    private int mTabSelected = 0;

    /**
     * Whether key 5 is present decides whether the unlock pager is built. Every
     * getOnlineResourceList call replaces this map with the caller's map.
     */
    private HashMap<Integer, String> mSetIds = new HashMap<Integer, String>();
    private ArrayList<ViewsEntry> mViewsEntryList = new ArrayList<ViewsEntry>();
    private OnlineUnlockViewPager mOnlineUnlockView;

    public UnlockFragment() {

    }

    /**
     * Keeps the caller's map reference rather than copying it, so later changes the caller makes
     * to that map are seen here.
     */
    public UnlockFragment(HashMap<Integer, String> setIds) {
        mSetIds = setIds;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.vivo_theme, container, false);
        initView(root);

        // Jumps without animation, then updates the title bar so its tab matches the pager page.
        mViewPager.setCurrentItem(mTabSelected, false);
        mTitleView.setCurrentTab(mTabSelected);
        mTitleView.notifyTabChanged();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes false as isSearch, together with the stored map and list. On the first resume,
        // this builds the pager if key 5 is present.
        getOnlineResourceList(false, mSetIds, mViewsEntryList);
        startAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mOnlineUnlockView keeps its reference after its own onDestroy, so a later
        // getOnlineResourceList call on this instance takes the reset branch. removeAllViews also
        // assumes that onCreateView has set mViewPager.
        mTabSelected = 0;
        if (null != mOnlineUnlockView) {
            mOnlineUnlockView.onDestroy();
        }
        mViews.clear();
        mViewPager.removeAllViews();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Auto-play runs only while the fragment is visible, which avoids carousel work when it is
        // hidden behind another fragment.
        if (hidden) {
            stopAutoPlay();
        } else {
            startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoPlay();
    }

    private void initView(View root) {
        mTitleView = (BBKTabTitleBarOld)root.findViewById(R.id.titlebar);
        mViewPager = (ViewPagerList)root.findViewById(R.id.pager);
        mTitleView.setLeftButtonEnable(true);
        mTitleView.setLeftButtonBackground(R.drawable.vigour_btn_title_back_center_personal_light);
        mTitleView.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        mTitleView.setTitleVisible(View.VISIBLE);
        mTitleView.setTitle(getString(R.string.tab_unlock));
        mTitleView.setTitleTabVisible(false);

        ThemeSearchUtils mSearchUtils = ThemeSearchUtils.getInstance();
        mSearchUtils.initSearchTitleView(getActivity(), mTitleView, 5);
        mPagerAdapter = new ThemePagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
    }
    private void startAutoPlay() {
        if (mOnlineUnlockView != null) {
            mOnlineUnlockView.startTopLayoutAutoPlay();
        }
    }

    private void stopAutoPlay() {
        if (mOnlineUnlockView != null) {
            mOnlineUnlockView.stopTopLayoutAutoPlay();
        }
    }
    /**
     * isLoadRefresh is ignored. canShowDialog is forwarded as the isSearch argument, reusing the
     * stored map and list.
     */
    public void getOnlineResources(boolean isLoadRefresh, boolean canShowDialog) {
        getOnlineResourceList(canShowDialog, mSetIds, mViewsEntryList);
    }

    public void getOnlineResourceList(boolean isSearch, HashMap<Integer, String> setIds, ArrayList<ViewsEntry> viewsEntryList) {
        mSetIds = setIds;
        mViewsEntryList = viewsEntryList;
        // Without key 5 nothing is built, so getCount stays 0 and the pager shows no page.
        if (mSetIds.containsKey(5)) {
            if (mOnlineUnlockView != null) {
                mOnlineUnlockView.resetMultipleStateTab(true, isSearch, setIds, viewsEntryList);
            } else {
                mOnlineUnlockView = new OnlineUnlockViewPager(mContext);
                mOnlineUnlockView.resetMultipleStateTab(true, isSearch, setIds, viewsEntryList);
                // The page must be in mViews before notifyDataSetChanged, so that getCount becomes
                // 1 and the adapter instantiates it.
                mViews.add(mOnlineUnlockView);
                mPagerAdapter.notifyDataSetChanged();
                mTitleView.setTitleClickListener(mOnlineUnlockView.getListView());
            }
        }
    }

    /**
     * Each page object is the View itself, so isViewFromObject checks identity, and destroyItem
     * removes the view at that position. saveState returns null, so no pager state is restored.
     */
    private class ThemePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPagerList) container).removeView((View) mViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPagerList) container).addView((View) mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

}
