/*
 * Provides a title bar widget that combines a BbkTitleView header, a horizontally scrolling strip
 * of up to seven text tabs, back, search and local icon overlays, and an update-count badge. The
 * two-argument constructor inflates the layout, resolves theme-dependent colour and indicator
 * resources, and then calls setupViews, which finds every child view and applies the initial tab
 * state. Tab selection rests on the shared index mCurTabIndex. onClick changes it and reports it
 * to the OnTitleBarClickListener, while setCurrentTab restyles all seven tabs and moves one shared
 * indicator drawable under the chosen tab. Most other methods forward to the BbkTitleView or
 * switch the visibility or alpha of child views. They all depend on the views found in setupViews,
 * which only the two-argument constructor runs.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evmerel.theme.R;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.PointInfoManager;
import com.evmerel.theme.utils.SharedPrefUtils;

public class BBKTabTitleBarOld extends RelativeLayout implements View.OnClickListener {
	private static final String TAG = "BBKTabTitleBarOld";
	/**
	 * Assigned only in the two-argument constructor. setCurrentTab needs it to resolve tab
	 * colours.
	 */
	private Context mContext = null; 
	private View mRoot = null;
    private RelativeLayout mRootLayout;

    /**
     * The header view that most button, text and listener methods forward to. It is found in
     * setupViews.
     */
    private BbkTitleView mTitleView = null;
    /**
     * Supplied from outside through setTitleBottomLine rather than taken from the inflated layout,
     * so it stays null until a caller sets it.
     */
    private View mTitleBottomLine = null;
    private View mTitleBarDiv;

    private LinearLayout mTabBg = null;
	private TextView mTabLeft = null;
	private TextView mTabMid = null;
	private TextView mTabRight = null;
	private TextView mTabFour = null;
	private TextView mTabFive = null;
	private TextView mTabSix = null;
    private TextView mTabSeven = null;

    private TextView mTab[] = { mTabLeft,mTabMid,mTabRight,mTabFour,mTabFive,mTabSix , mTabSeven};

	private RelativeLayout mBackIconLayout = null;
	private OnTitleBarClickListener mListener = null;

	/**
	 * Currently selected tab, 0 to 6 for the seven tabs. The start value 8 is outside that range,
	 * so the first setCurrentTab call in setupViews takes the final branch, and no tab starts out
	 * selected or underlined.
	 */
	private int mCurTabIndex = 8;

	/**
	 * Set by showBackIcon. It decides whether changeSerarchLayout fades the back icon and bottom
	 * line or the local icon.
	 */
	private boolean mShowBack = false;
	/**
	 * Holds optional background drawables for changeTitleAlpha. While either drawable is null,
	 * changeTitleAlpha fades the whole header instead of swapping backgrounds.
	 */
	private HolidaySkinItems holidaySkinItems = new HolidaySkinItems();

	private RelativeLayout mSearchIconLayout = null;
	private ImageView mSearchIconBgView = null;
	private ImageView mSearchVisibleView = null;
	private ImageView mSearchInvisibleView = null;

	private RelativeLayout mLocalIconLayout = null;
	private ImageView mLocalIconBgView = null;
	private ImageView mLocalVisibleView = null;
	private ImageView mLocalInvisibleView = null;

	private ImageView mBackIconBgView = null;
	private ImageView mBackVisibleView = null;
	private ImageView mBackInvisibleView = null;

	private TextView mEditionSizeOverseas = null;

	private ImageView mEditionSize = null;// Edition view
	private int mTabTextSizeNormal = 0;
	private int mTabTextSizeSellect = 0;
	/**
	 * Public flag that onClick sets to true after it reports a changed tab to a listener. Nothing
	 * in this class resets it to false.
	 */
	public boolean mIsChangeTab = false;

	/** bottom line */
	private View mTitleLine = null;
	/** Indicator line under the selected tab */
	private Drawable mDrawable = null;
	private int mBackIconWidth = 0;
	private HorizontalScrollView mTabScroller=null;
	
	/**
	 * Holds a colour resource id, not a colour value. Every use resolves it again through
	 * ContextCompat.getColorStateList, so the selected state can change the tab text colour.
	 */
	private int mTabTextColor;

	public BBKTabTitleBarOld(Context mContext) {
		super(mContext);
	}

	/**
	 * Only this constructor inflates the layout and finds the child views. Instances built with
	 * the one-argument constructor have null views and null mContext, which every other method
	 * dereferences.
	 */
	public BBKTabTitleBarOld(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);
		this.mContext = mContext;
		mRoot = LayoutInflater.from(mContext).inflate(R.layout.vivo_tab_titlebar, null);
		mTabTextSizeNormal = mContext.getResources().getDimensionPixelSize(
				R.dimen.title_tab_text_size);
		mTabTextSizeSellect = getResources().getDimensionPixelSize(R.dimen.bbkwindowTitleTextSize);
		// Monster UI builds use their own tab text colours and indicator drawable. Both branches
		// assign both fields, so neither is left unset.
		if (ThemeUtils.isMonsterUI()) {
			mTabTextColor = R.color.tab_indicator_persional_center_monster;
			mDrawable = getResources().getDrawable(R.drawable.tab_line_div_monster);
		} else {
			mTabTextColor = R.color.tab_indicator_persional_center;
			mDrawable = getResources().getDrawable(R.drawable.tab_line_div);
		}
		// The start bounds use the drawable's minimum size. setDrawableBounds later replaces the
		// width with the measured text width but always keeps the minimum height.
		mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
		mBackIconWidth = mContext.getResources().getDimensionPixelSize(R.dimen.back_Button_width);
		// setupViews must run after addView and after mDrawable and the text sizes are ready,
		// because setupViews calls setCurrentTab, which uses them.
		addView(mRoot);
		setupViews();
	}

	/**
	 * Plain holder for two alternative header backgrounds. titleDr is used when changeTitleAlpha
	 * gets exactly 1, and titleDrNoLine for every other alpha.
	 */
	public static class HolidaySkinItems {
		public Drawable titleDr;
		public Drawable titleDrNoLine;
	}

	public static interface OnTitleBarClickListener {
		/**
		 * Called when a tab item is clicked
		 * 
		 * @param index
		 *            the index of clicked tab item
		 */
		public void onTabChanged(int index);
	}

	@Override
	public void setBackgroundColor(int color) {
		mTitleView.setBackgroundColor(color);
	}

	public TextView getTitleView() {
		return mTitleView.getCenterView();
	}

	public Button getLeftButton() {
		return mTitleView.getLeftButton();
	}

	public Button getRightButton() {
		return mTitleView.getRightButton();
	}

	public BbkTitleView getBbkTitleView() {
		return mTitleView;
	}

	/** The VTitleBarView of the layout (id title_bar), or null when the layout has none. */
	public com.evmerel.theme.os.common.VTitleBarView getTitleViewBar() {
		return (com.evmerel.theme.os.common.VTitleBarView) mRoot.findViewById(R.id.title_bar);
	}

	/**
	 * Returns 8 until a tab is clicked or setCurrentTab is called with a valid index.
	 */
	public int getCurSelectedTab() {
		return mCurTabIndex;
	}

	public void setTitleBottomLine(View titleView) {
		mTitleBottomLine = titleView;
	}

	public View getTitleBottomLine() {
		return mTitleBottomLine;
	}

    /**
     * A positive offset shows the bottom line, and zero or a negative offset hides it. For
     * example, an offsetY of 0 hides it and 1 shows it. If no line was set through
     * setTitleBottomLine, nothing happens.
     */
    public void changeBottomLine(int offsetY) {
		if (mTitleBottomLine != null) {
            if (offsetY <= 0) {
                mTitleBottomLine.setVisibility(View.GONE);
            } else {
                mTitleBottomLine.setVisibility(View.VISIBLE);
            }
		}
	}

    /**
     * With both holiday drawables present, alpha only acts as a switch: the header stays fully
     * opaque and its background toggles between the two drawables. An alpha of 0.99 therefore
     * gives the no-line background, not a faded header.
     */
    public void changeTitleAlpha(float alpha) {
        if (holidaySkinItems.titleDr == null || holidaySkinItems.titleDrNoLine == null){
            mTitleView.setAlpha(alpha);
        }  else {
            mTitleView.setAlpha(1f);
            if (alpha == 1f) {
                mTitleView.setBackground( holidaySkinItems.titleDr );
            } else {
                mTitleView.setBackground(holidaySkinItems.titleDrNoLine);
            }
        }
    }

	public void changeTitleBgAlpha(float alpha) {
	    // Maps the 0 to 1 fraction onto the drawable's 0 to 255 alpha scale, with the fraction cut
	    // off by the cast. For example, 0.5 gives 127. The header's background drawable changes,
	    // not the view alpha.
	    mTitleView.getBackground().setAlpha((int)(255*alpha));
	}

	/**
	 * Crossfades the icon sets. The visible icons take alpha, and the background and invisible
	 * icons take 1 minus alpha. For example, alpha 0.3 gives the visible view 0.3 and the other
	 * two 0.7. The header fades together with the visible icons.
	 */
	public void changeSerarchLayout(float alpha) {
		mTitleView.setAlpha(alpha);
		mSearchVisibleView.setAlpha(alpha);
		mSearchIconBgView.setAlpha(1 - alpha);
		mSearchInvisibleView.setAlpha(1 - alpha);
		// Without a back icon, the local icon is faded. With one, the back icon and the bottom
		// line are faded instead, so the bottom line must have been set through setTitleBottomLine
		// before this branch runs.
		if (!mShowBack) {
			mLocalVisibleView.setAlpha(alpha);
			mLocalIconBgView.setAlpha(1 - alpha);
			mLocalInvisibleView.setAlpha(1 - alpha);
		} else {
			mTitleBottomLine.setAlpha(alpha);
			// Makes the back icon layout visible again if it was GONE, so the fade is actually
			// seen.
			if (mBackIconLayout.getVisibility() == LinearLayout.GONE) {
				mBackIconLayout.setVisibility(View.VISIBLE);
			}
			mBackVisibleView.setAlpha(alpha);
			mBackIconBgView.setAlpha(1 - alpha);
			mBackInvisibleView.setAlpha(1 - alpha);
		}
	}

	/**
	 * Showing a plain title hides the whole tab strip and its scroller. setTitleTabVisible(true)
	 * brings them back.
	 */
	public void setTitle(String title) {
		mTitleView.setCenterText(title);
		mTabScroller.setVisibility(View.GONE); 
		mTabBg.setVisibility(View.GONE);
	}

	public void setLeftTabText(int titleId) {
		// Zero or a negative id clears the tab text instead of calling getString with an id that
		// cannot be valid. Any positive id must exist, or getString throws. The other int setters
		// follow the same rule.
		if (titleId <= 0) {
			mTabLeft.setText("");
		} else {
			 
			mTabLeft.setText(getResources().getString(titleId));
		}
	}

	/**
	 * Sets the text as given, so a null string clears the tab as well.
	 */
	public void setLeftTabText(String titleId) {
		mTabLeft.setText(titleId);
	}

	public void setMidTabText(int titleId) {
		if (titleId <= 0) {
			mTabMid.setText("");
		} else {
			
			mTabMid.setText(getResources().getString(titleId));
		}
	}

	public void setMidTabText(String titleId) {
		mTabMid.setText(titleId);
	}

	public void setRightTabText(int titleId) {
		if (titleId <= 0) {
			mTabRight.setText("");
		} else {
			
			mTabRight.setText(getResources().getString(titleId));
		}
	}

	public void setRightTabText(String titleId) {
		mTabRight.setText(titleId);
	}

	public void setFourTabText(int titleId) {
		if (titleId <= 0) {
			mTabFour.setText("");
		} else {
			
			mTabFour.setText(getResources().getString(titleId));
		}
	}

	public void setFourTabText(String titleId) {
		mTabFour.setText(titleId);
	}

	public void setFiveTabText(int titleId) {
		if (titleId <= 0) {
			mTabFive.setText("");
		} else {
			
			mTabFive.setText(getResources().getString(titleId));
		}
	}

	public void setFiveTabText(String titleId) {
		mTabFive.setText(titleId);
	}

	public void setSixTabText(int titleId) {
		if (titleId <= 0) {
			mTabSix.setText("");
		} else {
			
			mTabSix.setText(getResources().getString(titleId));
		}
	}

	public void setSixTabText(String titleId) {
		mTabSix.setText(titleId);
	}

	public void setSevenTabText(int titleId) {
		if (titleId <= 0) {
			mTabSeven.setText("");
		} else {
			
			mTabSeven.setText(getResources().getString(titleId));
		}
	}

	public void setSevenTabText(String titleId) {
		mTabSeven.setText(titleId);
	}

	public void setTitleColor(int color) {
		mTitleView.setCenterTextColor(color);
	}

	// Sizes the indicator line to the width of the tab text
	private void setDrawableBounds(TextView tv) {
		if (!TextUtils.isEmpty(tv.getText().toString())) { 
			int textWidth = (int) mTabLeft.getPaint().measureText(tv.getText().toString());

			mDrawable.setBounds(0, 0, textWidth, mDrawable.getMinimumHeight());
		}
	}

	/**
	 * Restyles all seven tabs for the given index. The chosen tab is marked selected and gets the
	 * indicator as its bottom compound drawable, and every other tab is unselected, reset to the
	 * normal text size and colour, and loses its drawable. This method does not notify the
	 * listener. Indexes outside 0 to 6 select nothing.
	 */
	public void setCurrentTab(int index) {
		mCurTabIndex = index;
		// The alpha must be restored on every call, because the final branch sets it to 0 on the
		// same shared drawable and it would otherwise stay invisible under later selections.
		mDrawable.setAlpha(255);
		if (index == 0) {
			mTabLeft.setSelected(true);
			setDrawableBounds(mTabLeft);
			mTabLeft.setCompoundDrawables(null, null, null, mDrawable);

			mTabMid.setSelected(false);
			mTabMid.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabMid.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTabTextSizeNormal);
            mTabMid.setCompoundDrawables(null, null, null, null);
			mTabRight.setSelected(false);
			mTabRight.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTabTextSizeNormal);
            mTabRight.setCompoundDrawables(null, null, null, null);
			mTabFour.setSelected(false);
			mTabFour.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabFour.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTabTextSizeNormal);
            mTabFour.setCompoundDrawables(null, null, null, null);
			mTabFive.setSelected(false);
			mTabFive.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabFive.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTabTextSizeNormal);
            mTabFive.setCompoundDrawables(null, null, null, null);
			mTabSix.setSelected(false);
			mTabSix.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabSix.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTabTextSizeNormal);
            mTabSix.setCompoundDrawables(null, null, null, null);
			mTabSeven.setSelected(false);
			mTabSeven.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
			mTabSeven.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabSeven.setCompoundDrawables(null, null, null, null);
		} else if (index == 1) {
			mTabLeft.setSelected(false);
			mTabLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabLeft.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
			mTabLeft.setCompoundDrawables(null, null, null, null);
			mTabMid.setSelected(true);
			setDrawableBounds(mTabMid);
			mTabMid.setCompoundDrawables(null, null, null, mDrawable);
			mTabRight.setSelected(false);
			mTabRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabRight.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
			mTabRight.setCompoundDrawables(null, null, null, null);
			mTabFour.setSelected(false);
			mTabFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabFour.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
			mTabFour.setCompoundDrawables(null, null, null, null);
			mTabFive.setSelected(false);
			mTabFive.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabFive.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
			mTabFive.setCompoundDrawables(null, null, null, null);
			mTabSix.setSelected(false);
			mTabSix.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
			mTabSix.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabSix.setCompoundDrawables(null, null, null, null);
			mTabSeven.setSelected(false);
			mTabSeven.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
			mTabSeven.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabSeven.setCompoundDrawables(null, null, null, null);
		} else if (index == 2) {
			mTabLeft.setSelected(false);
			mTabLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabLeft.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabLeft.setCompoundDrawables(null, null, null, null);
			mTabMid.setSelected(false);
			mTabMid.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabMid.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabMid.setCompoundDrawables(null, null, null, null);
			mTabRight.setSelected(true);
			setDrawableBounds(mTabRight);
			mTabRight.setCompoundDrawables(null, null, null, mDrawable);
			mTabFour.setSelected(false);
			mTabFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabFour.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabFour.setCompoundDrawables(null, null, null, null);
			mTabFive.setSelected(false);
			mTabFive.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabFive.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabFive.setCompoundDrawables(null, null, null, null);
			mTabSix.setSelected(false);
			mTabSix.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
			mTabSix.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
            mTabSix.setCompoundDrawables(null, null, null, null);
			mTabSeven.setSelected(false);
			mTabSeven.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
			mTabSeven.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabSeven.setCompoundDrawables(null, null, null, null);
		} else if (index == 3) {
			mTabLeft.setSelected(false);
			mTabLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabLeft.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
			mTabLeft.setCompoundDrawables(null, null, null, null);
			mTabMid.setSelected(false);
			mTabMid.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabMid.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabMid.setCompoundDrawables(null, null, null, null);
			mTabRight.setSelected(false);
			mTabRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabRight.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabRight.setCompoundDrawables(null, null, null, null);
			mTabFour.setSelected(true);
			setDrawableBounds(mTabFour);
			mTabFour.setCompoundDrawables(null, null, null, mDrawable);
			mTabFive.setSelected(false);
			mTabFive.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabFive.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabFive.setCompoundDrawables(null, null, null, null);
			mTabSix.setSelected(false);
			mTabSix.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
			mTabSix.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
            mTabSix.setCompoundDrawables(null, null, null, null);
			mTabSeven.setSelected(false);
			mTabSeven.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
			mTabSeven.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabSeven.setCompoundDrawables(null, null, null, null);
		} else if (index == 4) {
			mTabLeft.setSelected(false);
			mTabLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabLeft.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabLeft.setCompoundDrawables(null, null, null, null);
			mTabMid.setSelected(false);
			mTabMid.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabMid.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabMid.setCompoundDrawables(null, null, null, null);
			mTabRight.setSelected(false);
			mTabRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabRight.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabRight.setCompoundDrawables(null, null, null, null);
			mTabFour.setSelected(false);
			mTabFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabFour.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabFour.setCompoundDrawables(null, null, null, null);
			mTabFive.setSelected(true);
			setDrawableBounds(mTabFive);
			mTabFive.setCompoundDrawables(null, null, null, mDrawable);
			mTabSix.setSelected(false);
			mTabSix.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
			mTabSix.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
            mTabSix.setCompoundDrawables(null, null, null, null);
			mTabSeven.setSelected(false);
			mTabSeven.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
			mTabSeven.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabSeven.setCompoundDrawables(null, null, null, null);
		} else if (index == 5) {
			mTabLeft.setSelected(false);
			mTabLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabLeft.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabLeft.setCompoundDrawables(null, null, null, null);
			mTabMid.setSelected(false);
			mTabMid.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabMid.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabMid.setCompoundDrawables(null, null, null, null);
			mTabRight.setSelected(false);
			mTabRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabRight.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabRight.setCompoundDrawables(null, null, null, null);
			mTabFour.setSelected(false);
			mTabFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabFour.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabFour.setCompoundDrawables(null, null, null, null);
			mTabFive.setSelected(false);
			mTabFive.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabFive.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabFive.setCompoundDrawables(null, null, null, null);
			mTabSix.setSelected(true);
			setDrawableBounds(mTabSix);
			mTabSix.setCompoundDrawables(null, null, null, mDrawable);
			mTabSeven.setSelected(false);
			mTabSeven.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
			mTabSeven.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabSeven.setCompoundDrawables(null, null, null, null);
		} else if (index == 6) {
			mTabLeft.setSelected(false);
			mTabLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabLeft.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabLeft.setCompoundDrawables(null, null, null, null);
			mTabMid.setSelected(false);
			mTabMid.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabMid.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabMid.setCompoundDrawables(null, null, null, null);
			mTabRight.setSelected(false);
			mTabRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabRight.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabRight.setCompoundDrawables(null, null, null, null);
			mTabFour.setSelected(false);
			mTabFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabFour.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabFour.setCompoundDrawables(null, null, null, null);
			mTabFive.setSelected(false);
			mTabFive.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabFive.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabFive.setCompoundDrawables(null, null, null, null);
			mTabSix.setSelected(false);
			mTabSix.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
			mTabSix.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
            mTabSix.setCompoundDrawables(null, null, null, null);
			mTabSeven.setSelected(true);
			setDrawableBounds(mTabSeven);
			mTabSeven.setCompoundDrawables(null, null, null, mDrawable);
		} else {
			// Reached for the start index 8 and any value outside 0 to 6. The indicator stays
			// attached under the left tab but fully transparent, so no tab looks selected.
			mTabLeft.setSelected(false);
			mTabLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabLeft.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
			// The alpha is set before the drawable is attached to the left tab. Since the drawable
			// is shared, this also hides it on any tab still holding it.
			mDrawable.setAlpha(0);
			setDrawableBounds(mTabLeft);
			mTabLeft.setCompoundDrawables(null, null, null, mDrawable);
			mTabMid.setSelected(false);
			mTabMid.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabMid.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabMid.setCompoundDrawables(null, null, null, null);
			mTabRight.setSelected(false);
			mTabRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabRight.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabRight.setCompoundDrawables(null, null, null, null);
			mTabFour.setSelected(false);
			mTabFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabFour.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabFour.setCompoundDrawables(null, null, null, null);
			mTabFive.setSelected(false);
			mTabFive.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabFive.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
			mTabFive.setCompoundDrawables(null, null, null, null);
			mTabSix.setSelected(false);
			mTabSix.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabSix.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
            mTabSix.setCompoundDrawables(null, null, null, null);
			mTabSeven.setSelected(false);
			mTabSeven.setTextColor(ContextCompat.getColorStateList(mContext, mTabTextColor));
			mTabSeven.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSizeNormal);
			mTabSeven.setCompoundDrawables(null, null, null, null);
		}
	}

	private void setupViews() {
		// requestFocus is called once, before any child view has been found.
		requestFocus();

        // The inflated root was added to this view in the constructor, so every id lookup below
        // searches only that layout.
        mRootLayout = (RelativeLayout) mRoot.findViewById(R.id.title_root_layout);
        mTitleBarDiv = mRoot.findViewById(R.id.title_bar_div);
        mTabScroller = (HorizontalScrollView) mRoot.findViewById(R.id.tab_scroll);
		mTitleView = (BbkTitleView) mRoot.findViewById(R.id.title);
		mTabBg = (LinearLayout) mRoot.findViewById(R.id.tab_layout);
		mTabLeft = (TextView) mRoot.findViewById(R.id.tab_left);
		mTabMid = (TextView) mRoot.findViewById(R.id.tab_mid);
		mTabRight = (TextView) mRoot.findViewById(R.id.tab_right);
		mTabFour = (TextView) mRoot.findViewById(R.id.tab_four);
		mTabFive = (TextView) mRoot.findViewById(R.id.tab_five);
		mTabSix = (TextView) mRoot.findViewById(R.id.tab_six);
		mTabSeven = (TextView) mRoot.findViewById(R.id.tab_seven);

		// All seven tabs share this class's onClick, which tells them apart by view id.
		mTabLeft.setOnClickListener(this);
		mTabMid.setOnClickListener(this);
		mTabRight.setOnClickListener(this);
		mTabFour.setOnClickListener(this);
		mTabFive.setOnClickListener(this);
		mTabSix.setOnClickListener(this);
		mTabSeven.setOnClickListener(this);

		// Must follow the seven tab lookups, because setCurrentTab dereferences every tab field.
		// The back, search and local views found after this point are not needed there.
		setCurrentTab(mCurTabIndex);

		mBackIconLayout = (RelativeLayout) mRoot.findViewById(R.id.back_icon_layout);
		mBackIconBgView = (ImageView) mRoot.findViewById(R.id.back_bg_view);
		mBackVisibleView = (ImageView) mRoot.findViewById(R.id.back_visible_view);
		mBackInvisibleView = (ImageView) mRoot.findViewById(R.id.back_invisible_view);

		mSearchIconLayout = (RelativeLayout) mRoot.findViewById(R.id.search_icon_layout);
        ThemeUtils.setNightMode(mSearchIconLayout, 0);
		mSearchIconBgView = (ImageView) mRoot.findViewById(R.id.search_bg_view);
		mSearchVisibleView = (ImageView) mRoot.findViewById(R.id.search_visible_view);
		mSearchInvisibleView = (ImageView) mRoot.findViewById(R.id.search_invisible_view);
		mLocalIconLayout = (RelativeLayout) mRoot.findViewById(R.id.local_icon_layout);
		mLocalIconBgView = (ImageView) mRoot.findViewById(R.id.local_bg_view);
		mLocalVisibleView = (ImageView) mRoot.findViewById(R.id.local_visible_view);
		mLocalInvisibleView = (ImageView) mRoot.findViewById(R.id.local_invisible_view);
		mEditionSizeOverseas = (TextView) mRoot.findViewById(R.id.edition_size_overseas);

		mEditionSize = (ImageView) mRoot.findViewById(R.id.edition_size);
		mTitleLine = mRoot.findViewById(R.id.local_div);
	}

	/**
	 * Besides showing the icon, this routes back-icon clicks to onClick and makes
	 * changeSerarchLayout fade the back icon instead of the local icon.
	 */
	public void showBackIcon() {
		mBackIconLayout.setVisibility(View.VISIBLE);
		mBackIconLayout.setOnClickListener(this);
		mShowBack = true;
	}

	public RelativeLayout getBackIconLayout() {
		return mBackIconLayout;
	}

	public RelativeLayout getSearchIconLayout() {
		return mSearchIconLayout;
	}

	public RelativeLayout getLocalIconLayout() {
		return mLocalIconLayout;
	}

	/**
	 * Reports the current index without changing it and without setting mIsChangeTab. Before any
	 * selection it reports 8.
	 */
	public void notifyTabChanged() {
		if (mListener != null) {
			mListener.onTabChanged(mCurTabIndex);
		}
	}

	/**
	 * A click on the tab that is already current returns early, with no callback. A view that
	 * matches no tab id, such as the back icon layout registered in showBackIcon, leaves the index
	 * unchanged but still reaches the listener with the current index. Tab styling is not updated
	 * here, so the highlight moves only if setCurrentTab is called too.
	 */
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == mTabLeft.getId()) {
			if (mCurTabIndex == 0)
				return;
			mCurTabIndex = 0;
		} else if (vId == mTabMid.getId()) {
			if (mCurTabIndex == 1)
				return;
			mCurTabIndex = 1;
		} else if (vId == mTabRight.getId()) {
			if (mCurTabIndex == 2)
				return;
			mCurTabIndex = 2;
		} else if (vId == mTabFour.getId()) {
			if (mCurTabIndex == 3)
				return;
			mCurTabIndex = 3;
		} else if (vId == mTabFive.getId()) {
			if (mCurTabIndex == 4)
				return;
			mCurTabIndex = 4;
		} else if (vId == mTabSix.getId()) {
			if (mCurTabIndex == 5)
				return;
			mCurTabIndex = 5;
		} else if (vId == mTabSeven.getId()) {
			if (mCurTabIndex == 6)
				return;
			mCurTabIndex = 6;
		}

		// mIsChangeTab is set only when a listener is registered, so it stays false while no
		// listener is set.
		if (mListener != null) {
			mListener.onTabChanged(mCurTabIndex);
			mIsChangeTab = true;
		}
	}

	/**
	 * Moves the title bar background onto the root layout and removes the header's own background,
	 * so changeTitleBgAlpha then finds a null header background.
	 */
	public void  resetBackground(){

        mRootLayout.setBackgroundResource(R.drawable.vigour_activity_title_bar_bg_light);
        mTitleView.setBackground(null);
	}

	// 设置左按钮图标
	public void setLeftButtonBackground(int iconId) {
		mTitleView.setLeftButtonIcon(iconId);
	}

	// 设置右按钮图标
	public void setRightButtonBackground(int iconId) {
		mTitleView.setRightButtonIcon(iconId);
	}

	// 右边按钮设置文字
	public void setRightButtonText(String text) {
		mTitleView.setRightButtonText(text);
	}
	
	public void setRightButtonTextColor(int color){
		mTitleView.getRightButton().setTextColor(color);
	}

	// 指定右按钮设点击时间
	public void setRightButtonClickListener(View.OnClickListener listener) {
		mTitleView.setRightButtonClickListener(listener);
	}

	// 设置右按钮是否可点击
	public void setRightButtonEnable(boolean enable) {
		mTitleView.setRightButtonEnable(enable);
	}

	// 左边按钮设置文字
	public void setLeftButtonText(String text) {
		mTitleView.setLeftButtonText(text);
	}

	public void showLeftButton(String text) {
		mTitleView.updateLeftButton(text);
	}

	public void hideLeftButton() {
		mTitleView.hideLeftButton();
	}

	public void showRightButton() {
		mTitleView.showRightButton();
	}

	// 左边按钮点击事件
	public void setLeftButtonClickListener(View.OnClickListener listener) {
		mTitleView.setLeftButtonClickListener(listener);
	}

	// 左边按钮是否可点击
	public void setLeftButtonEnable(boolean enable) {
		// Shows the left button before setting its enabled state, so calling this with false still
		// makes the button visible.
		mTitleView.showLeftButton();
		mTitleView.setLeftButtonEnable(enable);
	}

	// 设置标题显示或隐藏
	public void setTitleVisible(int visible) {
		mTitleView.setVisibility(visible);
		if (visible == View.GONE) {
			mTabBg.setBackgroundResource(R.drawable.vigour_activity_title_bar_bg_light);
		}
	}

	// 搜索
	public void setSearchTabVisible(boolean visible) {
		mTitleView.setVisibility(View.GONE);
		setTitleTabVisible(visible);
	}

	public void setTitleTabVisible(boolean visible) {
		if (visible) {
			mTabScroller.setVisibility(View.VISIBLE);
			mTabBg.setVisibility(View.VISIBLE);
		} else {
			mTabScroller.setVisibility(View.GONE);
			mTabBg.setVisibility(View.GONE);
		}
	}

	public void setTitleDivVisible() {
		if(mTitleBarDiv != null){
			mTitleBarDiv.setVisibility(View.VISIBLE);
		}	
	}

	/**
	 * Null views count as not visible. For example, a GONE dot with a VISIBLE overseas badge gives
	 * true, and so does a visible dot when the overseas badge is absent.
	 */
	public boolean isEditionViewVisible() {
		boolean result = false;
		if (mEditionSize != null && mEditionSize.getVisibility() == View.VISIBLE) {
			result = true;
		}
		if (mEditionSizeOverseas != null) {
			if (result || mEditionSizeOverseas.getVisibility() == View.VISIBLE)
				result = true;
			else
				result = false;
		}

		return result;
	}

	/**
	 * Saves the badge state to shared preferences before updating any view. Zero and negative
	 * sizes are all stored as no red dot with a count of 0.
	 */
	public void updateEditionSize(int size) {
        Log.d(TAG, "reddot BBKTabTitleBarOld updateEditionSize size = " + size);
		if (size > 0) {
			SharedPrefUtils.putBooleanSPValue("need_show_red_dot", true);
			SharedPrefUtils.putIntSPValue("show_red_dot_num", size);
		} else {
			SharedPrefUtils.putBooleanSPValue("need_show_red_dot", false);
			SharedPrefUtils.putIntSPValue("show_red_dot_num", 0);
		}

		// Overseas builds show the number as text. Other builds show only a plain dot, which stays
		// visible even at size 0 when PointInfoManager reports it.
		if (ThemeUtils.isOverseas()) {
			if (mEditionSizeOverseas != null) {
				if (size > 0) {
					mEditionSizeOverseas.setText(String.valueOf(size));
					mEditionSizeOverseas.setVisibility(View.VISIBLE);
				} else {
					mEditionSizeOverseas.setVisibility(View.GONE);
				}
			}
		} else {
			if (size > 0 || PointInfoManager.getInstance().getPointShowReddot()) {
				mEditionSize.setVisibility(View.VISIBLE);
			} else {
				mEditionSize.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows at most one of the two lines and prefers the bottom line supplied by
	 * setTitleBottomLine. The layout's own line is used only when no bottom line was set.
	 */
	public void showTitleButtonLine() {
		if (mTitleBottomLine != null) {
			mTitleBottomLine.setVisibility(View.VISIBLE);
			if(mTitleLine != null){
				mTitleLine.setVisibility(View.GONE);
			}
		} else if (mTitleLine != null) {
			mTitleLine.setVisibility(View.VISIBLE);
		}
	}

	public void showTitleLine() {
		if (mTitleLine != null) {
			mTitleLine.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only hides the tab, and leaves mCurTabIndex and the indicator as they are. An index outside
	 * 0 to 6 does nothing. Nothing in this class shows a hidden tab again.
	 */
	public void hideTab(int index) {
		if (index == 0 && mTabLeft != null) {
			mTabLeft.setVisibility(View.GONE);
		} else if (index == 1 && mTabMid != null) {
			mTabMid.setVisibility(View.GONE);
		} else if (index == 2 && mTabRight != null) {
			mTabRight.setVisibility(View.GONE);
		} else if (index == 3 && mTabFour != null) {
			mTabFour.setVisibility(View.GONE);
		} else if (index == 4 && mTabFive != null) {
			mTabFive.setVisibility(View.GONE);
		} else if (index == 5 && mTabSix != null) {
			mTabSix.setVisibility(View.GONE);
		} else if (index == 6 && mTabSeven != null) {
			mTabSeven.setVisibility(View.GONE);
		}
	}

	public void hideTitleLine() {
		if (mTitleLine != null) {
			mTitleLine.setVisibility(View.GONE);
		}
	}

    /**
     * Forwards a View instead of a click listener, unlike setOnTitleClickListener below, so
     * BbkTitleView receives a different overload.
     */
    public void setTitleClickListener(View view) {
        mTitleView.setOnTitleClickListener(view);
    }

	// 设置标题点击事件
	public void setOnTitleClickListener(View.OnClickListener listener) {
		mTitleView.setOnTitleClickListener(listener);
	}

	// 需要改变tab
	public void setOnTitleBarClickListener(OnTitleBarClickListener mListener) {
		this.mListener = mListener;
	}
}
