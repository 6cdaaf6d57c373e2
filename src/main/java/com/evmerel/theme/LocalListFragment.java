/*
 * Shows one local page (themes, unlock styles or fonts) under a title bar, chosen by the position
 * given to the constructor. onCreateView inflates the layout and initView builds only the page for
 * that position, wires the title bar to it, and then attaches a pager adapter backed by mViews.
 * onResume and onDestroy forward to the same page, picked by the same position test. The back
 * button closes the activity, or, when opened from the status bar, closes the task's activities
 * and opens the home screen.
 */
package com.evmerel.theme;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.font.LocalFontViewPager;
import com.evmerel.theme.theme.LocalThemeViewPager;
import com.evmerel.theme.unlock.LocalUnlockViewPager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.BBKTabTitleBarOld;
import com.evmerel.theme.widget.ViewPagerList;

import java.util.ArrayList;

public class LocalListFragment extends Fragment {

	private Context mContext;
	private LocalFontViewPager mLocalFontView;
	private LocalUnlockViewPager mLocalUnlockView;
	private LocalThemeViewPager mLocalThemeViewPager;
	private BBKTabTitleBarOld mTitleView;
	private ViewPagerList mViewPager;
	private final String TAG = "LocalListFragment";
	private ArrayList<View> mViews = new ArrayList<View>();
	/**
	 * Picks the single page this fragment builds and forwards lifecycle calls to: 0 theme, 2
	 * unlock, 3 font; any other value leaves the pager empty.
	 */
	private int mItemPositon = 0;
	/**
	 * When true, the back button goes to the home screen instead of only closing the activity.
	 */
	private boolean mFromStatusBar = false;
	/**
	 * Handed only to the theme page; it stays null unless the four-argument constructor is used.
	 */
	private ArrayList<ThemeItem> dataList = null;

	/**
	 * These defaults match position 0, so a fragment built with this constructor shows the theme
	 * page.
	 */
	public LocalListFragment() {
		super();
		mItemPositon = 0;
		mFromStatusBar = false;
	}

	public LocalListFragment(int position, int offset, boolean fromStatusBar) {
		super();
		mItemPositon = position;
		mFromStatusBar = fromStatusBar;
	}

	public LocalListFragment(int position, int offset, boolean fromStatusBar, ArrayList<ThemeItem> dataList) {
		super();
		mItemPositon = position;
		mFromStatusBar = fromStatusBar;
		this.dataList = dataList;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept so initView, which runs later from onCreateView, can build the page views.
		this.mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mRoot = inflater.inflate(R.layout.vivo_theme, container, false);
		initView(mRoot, mItemPositon);
		return mRoot;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the page for this position exists and the other page fields stay null, so the same
		// branch test must choose the one to call.
		if(mItemPositon == 0){
			mLocalThemeViewPager.onResume();
		}else if(mItemPositon == 2){
			mLocalUnlockView.onResume();
		}else if(mItemPositon == 3){
			mLocalFontView.onResume();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ThemeLog.d(TAG, "LocalListFragment onDestroy position = " + mItemPositon);
		if(mItemPositon == 0){
			mLocalThemeViewPager.onDestroy();
		}else if(mItemPositon == 2){
			mLocalUnlockView.onDestroy();
		}else if(mItemPositon == 3){
			mLocalFontView.onDestroy();
		}
		// Clearing the list empties the adapter's backing data before the pager's child views are
		// detached.
		mViews.clear();
		mViewPager.removeAllViews();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	private void initView(View root, int position) {
		mTitleView = (BBKTabTitleBarOld) root.findViewById(R.id.titlebar);
		mViewPager = (ViewPagerList) root.findViewById(R.id.pager);
		mTitleView.setLeftButtonEnable(true);
		mTitleView.setLeftButtonBackground(R.drawable.vigour_btn_title_back_center_personal_light);
		mTitleView.setLeftButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mFromStatusBar) {
						// finishAffinity closes this activity and the ones below it that share its
						// affinity. A HOME intent with NEW_TASK then opens the launcher.
						getActivity().finishAffinity();
						Intent mHomeIntent = new Intent(Intent.ACTION_MAIN, null);
						mHomeIntent.addCategory(Intent.CATEGORY_HOME);
						mHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
								Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						startActivity(mHomeIntent);
				} else {
					getActivity().finish();
				}
			}
		});
		switch (position) {
		case 0:
			mTitleView.setTitle(getString(R.string.local_theme_item_text));
			mTitleView.setTitleTabVisible(false);
			
			mLocalThemeViewPager = new LocalThemeViewPager(mContext);
			// The list is forwarded only when one was given; the null from the other constructors
			// is never passed on.
			if(null != dataList){
				mLocalThemeViewPager.setCheckEditionList(dataList);
			}
			mViews.add(mLocalThemeViewPager);
			mTitleView.setTitleClickListener(mLocalThemeViewPager.getListView());
			
			break;
		case 2:
			mTitleView.setTitle(getString(R.string.local_unlock_item_text));
			mTitleView.setTitleTabVisible(false);
			mLocalUnlockView = new LocalUnlockViewPager(mContext);
			mViews.add(mLocalUnlockView);
			mTitleView.setTitleClickListener(mLocalUnlockView.getListView());
			break;
		case 3:
			mTitleView.setTitle(getString(R.string.local_font_item_text));
			mTitleView.setTitleTabVisible(false);
			// Only the font page gets a right button. It sends an implicit intent with a custom
			// action, so it starts whichever activity declares that action.
			mTitleView.showRightButton();
			mTitleView.setRightButtonEnable(true);
			mTitleView.setRightButtonText(getString(R.string.font_size));
			mTitleView.setRightButtonClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent("android.intent.action.theme.fontsize");
					mContext.startActivity(intent);
				}
			});
			mLocalFontView = new LocalFontViewPager(mContext);
			mViews.add(mLocalFontView);
			mTitleView.setTitleClickListener(mLocalFontView.getListView());
			break;
		}
		// Set after the switch so getCount sees the page added above: one page for positions 0, 2
		// and 3, zero otherwise.
		mViewPager.setAdapter(new ThemePagerAdapter());
	}

	private void getLocalResources() {
		mLocalThemeViewPager.initList();
	}

	/**
	 * Serves the views already built in mViews as pages; nothing is inflated or recycled here.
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

		/**
		 * The view itself is returned as the page key, which is why isViewFromObject can compare
		 * by identity.
		 */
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
			// Returning null means the pager saves no page state, and restoreState ignores
			// whatever it is given.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

}
