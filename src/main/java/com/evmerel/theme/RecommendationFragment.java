/*
 * Shows a single recommendation page under a title bar, and creates it lazily instead of in
 * onCreateView. initView only finds the title bar and the pager. The first getOnlineResources call
 * that has a context builds the page, adds it to mViews, attaches the adapter and links the title
 * click; later calls only reset the page's tab state. onResume triggers that call, so the page
 * appears on first resume. Auto-play of the page's top layout follows visibility: it starts on
 * resume or unhide and stops on pause or hide.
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

import com.evmerel.theme.recommend.RecommendViewPager;
import com.evmerel.theme.widget.BBKTabTitleBarOld;
import com.evmerel.theme.widget.ViewPagerList;

import java.util.ArrayList;

public class RecommendationFragment extends Fragment {

	private final String TAG = "RecommendationFragment";
	private Context mContext;
	private BBKTabTitleBarOld mTitleView;
	private ViewPagerList mViewPager;
	/**
	 * Remembered from the last getOnlineResources call, so onResume can repeat that call with the
	 * same value.
	 */
	private boolean mobileContinueFlag = false;
	private ArrayList<View> mViews = new ArrayList<View>();
	/**
	 * Stays null until the first getOnlineResources call that finds a context, hence the null
	 * checks in each lifecycle method.
	 */
	private RecommendViewPager mOnlineRecommendView;

	public RecommendationFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mRoot = inflater.inflate(R.layout.vivo_theme, container, false);
		initView(mRoot);
		return mRoot;
	}

	/**
	 * Only finds views and sets the title. The pager gets no adapter until the page is created in
	 * getOnlineResources.
	 */
	private void initView(View root) {
		mTitleView = (BBKTabTitleBarOld) root.findViewById(R.id.titlebar);
		mTitleView.setTitleVisible(View.VISIBLE);
		mTitleView.setTitle(getString(R.string.tab_recommend));
		mTitleView.setTitleTabVisible(false);
		mViewPager = (ViewPagerList) root.findViewById(R.id.pager);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mOnlineRecommendView != null) {
			mOnlineRecommendView.onDestroy();
		}
		mViews.clear();
		mViewPager.removeAllViews();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mContext = activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the top layout's auto-play whenever the fragment leaves the foreground; onResume
		// starts it again.
		stopAutoPlay();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mOnlineRecommendView != null) {
			mOnlineRecommendView.onStop();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Must come before startAutoPlay because on the first resume this call creates the page,
		// so auto-play and the page's onResume reach it in the same pass. Refresh is false here,
		// so a resume only resets the tab state.
		getOnlineResources(mobileContinueFlag, false);
		startAutoPlay();
		if (mOnlineRecommendView != null) {
			mOnlineRecommendView.onResume();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding a fragment does not pause it, so auto-play is switched here as well as in onPause
		// and onResume.
		if (hidden) {
			stopAutoPlay();
		} else {
			startAutoPlay();
		}
	}

	private void startAutoPlay() {
		if (mOnlineRecommendView != null) {
			mOnlineRecommendView.startTopLayoutAutoPlay();
		}
	}

	private void stopAutoPlay() {
		if (mOnlineRecommendView != null) {
			mOnlineRecommendView.stopTopLayoutAutoPlay();
		}
	}

	public void getOnlineResources(boolean mobileContinueFlag, boolean refresh) {
		this.mobileContinueFlag = mobileContinueFlag;
		// mContext is set in onAttach; before that, this call only records the flag.
		if (mContext != null) {
			if (mOnlineRecommendView != null) {
				mOnlineRecommendView.resetMultipleStateTab(this.mobileContinueFlag, refresh);
			} else {
				mOnlineRecommendView = new RecommendViewPager(mContext);
				mOnlineRecommendView.resetMultipleStateTab(this.mobileContinueFlag, refresh);
				mViews.add(mOnlineRecommendView);
				// The adapter is set once, right after the single page is added, so the pager
				// starts with a count of one.
				mViewPager.setAdapter(new ThemePagerAdapter());
				mTitleView.setTitleClickListener(mOnlineRecommendView.getListView());
			}
		}
	}
	
	public void updateUI(){
		if(mOnlineRecommendView != null){
			mOnlineRecommendView.updateUI();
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
