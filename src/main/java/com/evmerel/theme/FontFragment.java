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

import com.evmerel.theme.font.OnlineFontViewPager;
import com.evmerel.theme.utils.ThemeLog;
import app.point.ThemeSearchUtils;
import com.evmerel.theme.utils.entry.ViewsEntry;
import com.evmerel.theme.widget.BBKTabTitleBarOld;
import com.evmerel.theme.widget.ViewPagerList;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Single-page pager that holds an OnlineFontViewPager. That page is created the first time
 * resources are applied after the fragment is attached.
 */
public class FontFragment extends Fragment {
    private final String TAG = "FontFragment";

    private BBKTabTitleBarOld mTitleView;

    private ViewPagerList mViewPager;

    private ArrayList<View> mViews = new ArrayList<View>();

    public final int TAB_LEFT = 0, TAB_RIGHT = 1;

    private ThemePagerAdapter mPagerAdapter;

    private int mTabSelected = 0;

    private Context mContext;

    private OnlineFontViewPager mOnlineFontView;


    /**
     * Set only by getOnlineResources. It is reused by every later reset, including the one in
     * onResume.
     */
    private boolean mobileContinueFlag = false;
    private HashMap<Integer,String> mSetIds = new HashMap<Integer, String>();
    private ArrayList<ViewsEntry> mViewsEntryList = new ArrayList<ViewsEntry>();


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
        View vivoView = inflater.inflate(R.layout.vivo_theme, container, false);
        initView(vivoView);
        // Jumps to the tab without animation and keeps the title bar on the same tab.
        mViewPager.setCurrentItem(mTabSelected, false);
        mTitleView.setCurrentTab(mTabSelected);
        mTitleView.notifyTabChanged();

        return vivoView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the last stored set ids and entries. If resources arrived before attach, this
        // creates the font page.
        getOnlineResourceList(false, mSetIds, mViewsEntryList);
        startAutoPlay();
        if (mOnlineFontView != null) {
            mOnlineFontView.onResume();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (mOnlineFontView != null) {
            mOnlineFontView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mOnlineFontView != null) {
            mOnlineFontView.onDestroy();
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
        ThemeLog.d(TAG, "onHiddenChanged==" + hidden);
        // Top-area auto-play runs only while the fragment is shown and resumed. onPause stops it
        // as well.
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

    private void initView(View view) {
        mTitleView = (BBKTabTitleBarOld) view.findViewById(R.id.titlebar);
        mViewPager = (ViewPagerList) view.findViewById(R.id.pager);
        mTitleView.setTitleVisible(View.VISIBLE);
        mTitleView.setTitle(getString(R.string.tab_font));
        mTitleView.setTitleTabVisible(false);

        ThemeSearchUtils mSearchUtils = ThemeSearchUtils.getInstance();
        mSearchUtils.initSearchTitleView(getActivity(), mTitleView, 4);

        mPagerAdapter = new ThemePagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
    }

    private void startAutoPlay() {
        if (mOnlineFontView != null) {
            mOnlineFontView.startTopLayoutAutoPlay();
        }
    }

    private void stopAutoPlay() {
        if (mOnlineFontView != null) {
            mOnlineFontView.stopTopLayoutAutoPlay();
        }
    }

    public void getOnlineResources(boolean mobileContinueFlag, boolean topFlag) {
        this.mobileContinueFlag = mobileContinueFlag;
        getOnlineResourceList(topFlag, mSetIds, mViewsEntryList);
    }

    /**
     * Stores the caller's map and list by reference. When mContext is null (before onAttach), only
     * the data is kept, and onResume applies it later. Expects onCreateView to have run, since the
     * first page creation uses mPagerAdapter and mTitleView.
     */
    public void getOnlineResourceList(boolean topFlag, HashMap<Integer, String> setIds,
            ArrayList<ViewsEntry> viewsEntryList) {
        mSetIds = setIds;
        mViewsEntryList = viewsEntryList;
        if (mContext != null) {
            if (null != mOnlineFontView) {
                mOnlineFontView.resetMultipleStateTab(mobileContinueFlag, topFlag, setIds, viewsEntryList);
            } else {
                // On first creation the view becomes the only pager page, and title clicks are
                // routed to its list view. Later calls only reset it.
                mOnlineFontView = new OnlineFontViewPager(mContext);
                mOnlineFontView.resetMultipleStateTab(mobileContinueFlag, topFlag, setIds, viewsEntryList);

                mViews.add(mOnlineFontView);
                mPagerAdapter.notifyDataSetChanged();

                mTitleView.setTitleClickListener(mOnlineFontView.getListView());
            }
        }
    }
    
    public void updateUI() {
        if (mOnlineFontView != null) {
            mOnlineFontView.updateUI();
        }
    }

    /**
     * Serves mViews as pages. Each view is its own page key, so isViewFromObject compares
     * identity. Nothing is saved or restored across state changes.
     */
    private class ThemePagerAdapter extends PagerAdapter {

        /**
         * Remove a page for the given position.
         * 
         * @param container The containing View from which the page will be
         *            removed.
         * @param position The page position to be removed.
         * @param object The same object that was returned by
         *            <code>instantiateItem(View, int)</code>.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPagerList) container).removeView(mViews.get(position));
        }

        /**
         * Called to inform the adapter that the entire hierarchy from a call to
         * {@link #startUpdate(View)} through {@link #finishUpdate(View)} is
         * complete.
         * 
         * @param container The containing View which is displaying this
         *            adapter's page views and hierarchy.
         * @see #startUpdate(View)
         */
        @Override
        public void finishUpdate(View container) {

        }

        /**
         * Return the number of views available.
         */
        @Override
        public int getCount() {
            // 0 until the font page is created, then 1.
            return mViews.size();
        }

        /**
         * Create the page for the given position and add it to the container.
         * 
         * @param container The containing View in which the page will be shown.
         * @param position The page position to be instantiated.
         * @return Returns an Object representing the new page.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPagerList) container).addView(mViews.get(position));
            return mViews.get(position);
        }

        /**
         * Determines whether a page View is associated with a specific key
         * object as returned by instantiateItem.
         * 
         * @param view Page View to check for association with
         *            <code>object</code>
         * @param object Object to check for association with
         *            <code>view</code>
         * @return true if <code>view</code> is associated with the key object
         *         <code>object</code>
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Called when a change in the shown pages is going to start being made.
         * 
         * @param container The containing View which is displaying this
         *            adapter's page views.
         */
        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

    }
}
