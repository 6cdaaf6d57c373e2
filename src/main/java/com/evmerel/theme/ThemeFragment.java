/*
 * Shows the online theme page under a title bar that also holds search. Its pager adapter is
 * attached empty in initView. The first getOnlineResourceList call that has a context creates the
 * page, adds it to mViews and notifies the adapter; later calls only reset the page with the
 * current flag, refresh choice, set ids and entry list. onResume makes that call with the stored
 * maps, so the page appears on first resume. Auto-play of the page's top layout starts on resume
 * or unhide and stops on pause or hide.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.ResListUtils;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.evmerel.theme.theme.OnlineThemeViewPager;
import com.evmerel.theme.utils.ThemeLog;
import app.point.ThemeSearchUtils;
import com.evmerel.theme.utils.entry.ViewsEntry;
import com.evmerel.theme.widget.BBKTabTitleBar;
import com.evmerel.theme.widget.ViewPagerList;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class ThemeFragment extends Fragment {
	private final String TAG = "ThemeFragment";
	private Context mContext;
	private BBKTabTitleBar mTitleView;
	private ViewPagerList mViewPager;
	private ArrayList<View> mViews = new ArrayList<View>();
	private OnlineThemeViewPager mOnlineThemeView;
	/**
	 * Kept in a field because it is attached in initView, before any page exists, and must be
	 * notified once the page is added.
	 */
	private ThemePagerAdapter mPagerAdapter;
	private boolean mobileContinueFlag = false;
	/**
	 * Passed to the theme page on each reset. getOnlineResourceList replaces both this map and
	 * mViewsEntryList with the caller's objects.
	 */
	private HashMap<Integer, String> mSetIds = new HashMap<Integer, String>();
	private ArrayList<ViewsEntry> mViewsEntryList = new ArrayList<ViewsEntry>();

	public ThemeFragment() {
		super();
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
		View mRoot = inflater.inflate(R.layout.vivo_theme, container, false);
		initView(mRoot);
		return mRoot;
	}

	@Override
	public void onResume() {
		super.onResume();
		ThemeLog.v(TAG, "onResume start.");
		// Passes the fields back in, so a resume reuses the maps from the last caller. On the
		// first resume this also creates the page, which startAutoPlay below relies on.
		getOnlineResourceList(false, mSetIds, mViewsEntryList);
		startAutoPlay();
		if (mOnlineThemeView != null) {
			mOnlineThemeView.onResume();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mOnlineThemeView != null) {
			mOnlineThemeView.onStop();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mOnlineThemeView != null) {
			mOnlineThemeView.onDestroy();
		}
		mViews.clear();
		mViewPager.removeAllViews();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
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
		mTitleView = (BBKTabTitleBar) root.findViewById(R.id.titlebar);
		mTitleView.setTitleTabVisible(false);
		mTitleView.setTitle(getString(R.string.tab_theme));
		ThemeSearchUtils mSearchUtils = ThemeSearchUtils.getInstance();
		mSearchUtils.initSearchTitleView(getActivity(), mTitleView, 1);
		mPagerAdapter = new ThemePagerAdapter();
		mViewPager = (ViewPagerList) root.findViewById(R.id.pager);
		mViewPager.setAdapter(mPagerAdapter);
	}

	/**
	 * Records the flag first, because getOnlineResourceList reads the field when it resets the
	 * page.
	 */
	public void getOnlineResources(boolean mobileContinueFlag, boolean refresh) {
		this.mobileContinueFlag = mobileContinueFlag;
		getOnlineResourceList(refresh, mSetIds, mViewsEntryList);
	}

	private void startAutoPlay() {
		if (mOnlineThemeView != null) {
			mOnlineThemeView.startTopLayoutAutoPlay();
		}
	}

	private void stopAutoPlay() {
		if (mOnlineThemeView != null) {
			mOnlineThemeView.stopTopLayoutAutoPlay();
		}
	}

	/**
	 * Looks up a declared method named springBack by reflection and calls it on the given list. If
	 * the lookup, the access change or the call throws, the exception is swallowed and the list is
	 * left as it is.
	 */
	public static void springBackListView(AbsListView listview) {
		try {
			Method m = AbsListView.class.getDeclaredMethod("springBack");
			m.setAccessible(true);
			m.invoke(listview);
		} catch (Exception e) {
		}
	}

	public void getOnlineResourceList(boolean refresh, HashMap<Integer, String> mSetIds, ArrayList<ViewsEntry> viewsEntryList) {
		// The caller's objects become the fields themselves, not copies, so later resumes reuse
		// them.
		this.mSetIds = mSetIds;
		this.mViewsEntryList = viewsEntryList;
		if (mContext != null) {
			if (mOnlineThemeView != null) {
				mOnlineThemeView.resetMultipleStateTab(mobileContinueFlag, refresh, mSetIds, viewsEntryList);
			} else {
				mOnlineThemeView = new OnlineThemeViewPager(mContext);
				mOnlineThemeView.resetMultipleStateTab(mobileContinueFlag, refresh, mSetIds, viewsEntryList);
				mViews.add(mOnlineThemeView);
				// The adapter already exists with a count of zero, so it must be told that mViews
				// now holds one page.
				mPagerAdapter.notifyDataSetChanged();
				// Tapping the title scrolls the page's list back to the top.
				mTitleView.getTitleViewBar().setOnTitleClickListener(v -> ResListUtils.scrollToTop(mOnlineThemeView.getListView()));
			}
		}
	}
	
	public void updateUI(){
		if(mOnlineThemeView != null){
			mOnlineThemeView.updateUI();
		}
	}

	/**
	 * Exposes mViews as pages. Each view is its own key and no pager state is saved.
	 */
	private class ThemePagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPagerList) container).removeView(mViews.get(position));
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
			((ViewPagerList) container).addView(mViews.get(position));
			return mViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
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
