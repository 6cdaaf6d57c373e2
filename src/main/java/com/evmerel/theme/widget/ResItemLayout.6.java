package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.profileinstaller.c_2;
import app.format.TextHelper;
import app.fold.FoldUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResListHelper;
import com.evmerel.theme.utils.TabStringIds;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.selection.VCheckBox;

// The item layout of a resource list card.
public class ResItemLayout extends AnimConstraintLayout {
	private static int sPreviewWidth = -1;
	private static int sPreviewHeight = -1;
	private static int sDailyDiscoveryWidth = -1;
	private static int sDailyDiscoveryHeight = -1;
	private static int sWaterfallPreviewWidth = -1;
	private static int sWaterfallPreviewHeight = -1;
	private static int sBrowserRecordsWidgetItemPreviewMarBottom;
	private static int sBrowserRecordsIconsItemPreviewMarBottom;
	private static int sBrowserRecordsSyriBexItemPreviewMarBottom;
	private static int sBrowserRecordsWidgetItemPreviewMarStart;
	private static int sBrowserRecordsIconsItemPreviewMarStart;
	private static int sBrowserRecordsSyriBexItemPreviewMarStart;

	private static int sBrowserRecordsBaiduSyriBexItemPreviewMarBottom;

	private static int sFontPreviewWidth = -1;
	private static int sFontPreviewHeight = -1;
	private static int sTwoItemSpaceWidth1 = -1;
	private static int sTwoItemSpaceWidth2 = -1;
	private static int sThreeItemSpaceWidth1 = -1;
	private static int sThreeItemSpaceWidth2 = -1;
	private static int sFontPreviewBgHeight = -1;
    private static int sItemPriceBgHeight = -1;
	private int sLiveWallPaperWidth;
    private Resources mResources;
    private Context mContext = null;
	private float mWidthRate;
	private FilterImageView mFontPreviewBg = null;
    private ViewGroup mItemPreviewLayout = null;
    private ImageView mItemPreviewMsk;
    private View mBenchmarkView = null;
    private TextView mItemTitle = null;
	private PriceLayout mPriceLayout = null;
    private boolean mIsOverseas = DeviceTypeUtils.isOverseas();
    private View mItemPriceBg = null;
    private EllipsizeButton mTryUseButton;
    private View mItemBottomLayout;
    private WaterfallItemCoverLayout mWaterfallItemCoverLayout = null;
	private DownloadProgressBar mDownloadingProgress = null;
	private String mTalkbackGroupTitle;
    private int mResType = 1;
	private boolean mRecordsEditMode;
    private boolean mFromSettings;
    private ThemeItem mThemeItem = null;
    private boolean mIsFromSettings;
    private boolean mFromSettingWallpaper;
    private boolean mIsRtl;

    private VCheckBox mCbItemSelected = null;
    private boolean mIsLandscape;

    private void initData() {
	    mResources = mContext.getResources();
        if (getContext() instanceof FragmentActivity) {
            mIsFromSettings = ThemeUtils.isFromSettings((FragmentActivity) getContext());
        }
	    refreshWidthRate();
	    mIsLandscape = FoldUtils.isScreenLandscape(getContext());
		// This is an instance field despite its prefix, so it is reloaded on every init rather
		// than cached.
		sLiveWallPaperWidth = mResources.getDimensionPixelSize(R.dimen.reslist_three_item_image_width);
		// These sizes are static and shared by every item, so they load once per process while -1
		// marks them unset. Type 9 reloads them on every init, because its preview size depends on
		// the current column count.
		if (sTwoItemSpaceWidth1 == -1 || mResType == 9) {
			if (mIsOverseas) {
				sTwoItemSpaceWidth1 = mResources.getDimensionPixelSize(R.dimen.ex_reslist_item_two_space1_width);
				sTwoItemSpaceWidth2 = mResources.getDimensionPixelSize(R.dimen.ex_reslist_item_two_space2_width);
				sThreeItemSpaceWidth1 = mResources.getDimensionPixelSize(R.dimen.ex_reslist_item_three_space1_width);
				sThreeItemSpaceWidth2 = mResources.getDimensionPixelSize(R.dimen.ex_reslist_item_three_space2_width);
			} else {
				sTwoItemSpaceWidth1 = mResources.getDimensionPixelSize(R.dimen.reslist_item_two_space1_width);
				sTwoItemSpaceWidth2 = mResources.getDimensionPixelSize(R.dimen.reslist_item_two_space2_width);
				sThreeItemSpaceWidth1 = mResources.getDimensionPixelSize(R.dimen.reslist_item_three_space1_width);
				sThreeItemSpaceWidth2 = mResources.getDimensionPixelSize(R.dimen.reslist_item_three_space2_width);
			}

			boolean isTwo = mResType == 9 && ResListHelper.getColsOfRow(9) == 2;
			sPreviewWidth = mResources.getDimensionPixelSize(isTwo ? R.dimen.reslist_two_item_image_width : R.dimen.reslist_three_item_image_width);
			// A two-column type-9 grid reads the width dimension for the height too, so its
			// preview is square.
			sPreviewHeight = mResources.getDimensionPixelSize(isTwo ? R.dimen.reslist_two_item_image_width : R.dimen.reslist_three_item_image_height);
			sDailyDiscoveryWidth = mResources.getDimensionPixelSize(R.dimen.reslist_explicit_daily_discovery_width);
			sDailyDiscoveryHeight = mResources.getDimensionPixelSize(R.dimen.reslist_explicit_daily_discovery_high);
			sWaterfallPreviewWidth = mResources.getDimensionPixelSize(R.dimen.reslist_waterfall_item_image_width);
			sWaterfallPreviewHeight = mResources.getDimensionPixelSize(R.dimen.reslist_waterfall_item_image_height);

			sBrowserRecordsWidgetItemPreviewMarBottom = mResources.getDimensionPixelSize(R.dimen.browser_widget_item_preview_margin_bottom);
			sBrowserRecordsIconsItemPreviewMarBottom = mResources.getDimensionPixelSize(R.dimen.browser_icons_item_preview_margin_bottom);
			sBrowserRecordsSyriBexItemPreviewMarBottom = mResources.getDimensionPixelSize(R.dimen.browser_input_skin_item_preview_margin_bottom);
			sBrowserRecordsWidgetItemPreviewMarStart = mResources.getDimensionPixelSize(R.dimen.browser_widget_item_preview_margin_start);
			sBrowserRecordsIconsItemPreviewMarStart = mResources.getDimensionPixelSize(R.dimen.browser_icons_item_preview_margin_start);
			sBrowserRecordsSyriBexItemPreviewMarStart = mResources.getDimensionPixelSize(R.dimen.browser_input_skin_item_preview_margin_start);
			sFontPreviewWidth = mResources.getDimensionPixelSize(R.dimen.reslist_two_item_image_width);
			sBrowserRecordsBaiduSyriBexItemPreviewMarBottom = mResources.getDimensionPixelSize(R.dimen.browser_baidu_input_skin_item_preview_margin_bottom);
			sFontPreviewHeight = mResources.getDimensionPixelSize(mIsOverseas ? R.dimen.reslist_two_item_image_online_height : R.dimen.reslist_two_item_image_height);
			sFontPreviewBgHeight = mResources.getDimensionPixelSize(R.dimen.reslist_two_item_image_height);
            sItemPriceBgHeight = mResources.getDimensionPixelSize(R.dimen.reslist_two_item_price_bg_hight);
	        adjustWidthDpChangeValues();

		}
		if (mIsOverseas) {
			adapterFoldUi();
			adjustWidthDpChangeValues();
		}
        isShowPriceLayout();
		// The direction comes from the app's stored locale, not from this view's resolved layout
		// direction.
		mIsRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;
    }

	/**
	 * mWidthRate stays 0 until this runs once. The rate comes from the application context, so
	 * every item sees the same value.
	 */
	private float refreshWidthRate() {
		float widthRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
		if (mWidthRate != widthRate) {
			mWidthRate = widthRate;
		}
		return mWidthRate;
	}

	private void displayRatio() {
		// Without a benchmark view there is nothing to size, so the ratio is left alone.
		if (mBenchmarkView == null) {
			return;
		}
		String ratio = calculateTargetRatio();
		ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBenchmarkView.getLayoutParams();
		// Writing only on a change keeps an unchanged ratio from calling setLayoutParams, which
		// would request another layout pass.
		if (!TextUtils.equals(ratio, layoutParams.B)) {
			layoutParams.B = ratio;
			mBenchmarkView.setLayoutParams(layoutParams);
		}
	}

	private void displayRatioEx(View view) {

		if (view == null) {
			return;
		}
		// Type 4 pins a fixed "180:103" on all three views and then returns at the next check,
		// because it is neither 1 nor 9.
		if (mResType == 4) {
			if (mFontPreviewBg != null && mFontPreviewBg.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
				ConstraintLayout.LayoutParams layoutParams =  (ConstraintLayout.LayoutParams) mFontPreviewBg.getLayoutParams();
				layoutParams.B = "180:103";
				mFontPreviewBg.setLayoutParams(layoutParams);
			}
			if (mItemPreviewLayout != null && mItemPreviewLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
				ConstraintLayout.LayoutParams layoutParams =  (ConstraintLayout.LayoutParams) mItemPreviewLayout.getLayoutParams();
				layoutParams.B = "180:103";
				mItemPreviewLayout.setLayoutParams(layoutParams);
			}
			if (mBenchmarkView != null && mBenchmarkView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
				ConstraintLayout.LayoutParams layoutParams =  (ConstraintLayout.LayoutParams) mBenchmarkView.getLayoutParams();
				layoutParams.B = "180:103";
				mBenchmarkView.setLayoutParams(layoutParams);
			}

		}
		if (mResType != 1 && mResType != 9) {
			return;
		}

		String ratio = calculateTargetRatio();

		if (view.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
			ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
			if (!TextUtils.equals(ratio, layoutParams.B)) {
				layoutParams.B = ratio;
				view.setLayoutParams(layoutParams);
			}
		}
	}

	private String getItemLongTryFlagText(boolean isLongTry, int canTryTime) {
		return isLongTry
				? mContext.getResources().getQuantityString(0, canTryTime, canTryTime)
				: mContext.getResources().getQuantityString(0, canTryTime, canTryTime);
	}

	private void setBlackCornerMarkerBackgroundCornerRadiusOs5(View view, ITEM_STYLE styleFlag) {
		if (view == null) {
			return;
		}
		boolean addRadiusLeft = styleFlag != ITEM_STYLE.PAPER_DESK
				&& styleFlag != ITEM_STYLE.PAPER_EXCHANGE;

		GradientDrawable drawable = new GradientDrawable();
		ThemeAppIconManager themeAppIconManager = ThemeAppIconManager.getInstance();
		int radius = themeAppIconManager.getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_8), 100);

		// GradientDrawable reads these eight values as x/y pairs for top-left, top-right,
		// bottom-right and bottom-left. When addRadiusLeft is true, the top-left and bottom-right
		// corners get the radius. For PAPER_DESK and PAPER_EXCHANGE, the top-right and bottom-left
		// corners get it instead.
		drawable.setCornerRadii(new float[]{
				addRadiusLeft ? radius : 0,
				addRadiusLeft ? radius : 0,
				addRadiusLeft ? 0 : radius,
				addRadiusLeft ? 0 : radius,
				addRadiusLeft ? radius : 0,
				addRadiusLeft ? radius : 0,
				addRadiusLeft ? 0 : radius,
				addRadiusLeft ? 0 : radius
		});
		drawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.res_browse_black));
		// 0x66 is 102 of 255, so the black marker shows at about 40% opacity.
		drawable.setAlpha(0x66);
		view.setBackground(drawable);
	}



	private String getGiftDesc() {
		String desc = "";
		if (mItemTitle != null) {
			desc = TextHelper.newBuilder(mItemTitle.getText().toString())
					.append(AccessibilityUtils2.separator).toString();
		}
		// Overseas builds read out only the title and separator; the price layout's gift
		// description is added only otherwise.
		if (!mIsOverseas && mPriceLayout != null) {
			desc = TextHelper.newBuilder(desc).append(mPriceLayout.getGiftDesc()).toString();
		}
		c_2.q("getGiftDesc desc: ", desc, "ResItemLayout");
		return desc;
	}

	private boolean isOrientationChanged() {
		// This also records the new orientation, so a second call without a rotation returns
		// false.
		boolean isLand = FoldUtils.isScreenLandscape(getContext());
		if (isLand != mIsLandscape) {
			mIsLandscape = isLand;
			return true;
		}
		return false;
	}

	/**
	 * Types 9, 2, 13 and 5 count as wallpaper resources here.
	 */
	private boolean isWallpaperRes(int resType) {
		return resType == 9 ||
				resType == 2 ||
				resType == 13 ||
				resType == 5;
	}

	/**
	 * Only positive values are scaled, and the result is truncated. For example, 100 at rate 1.2
	 * gives 120, and 33 at rate 1.1 gives 36. Zero, negatives and rate 1 come back unchanged.
	 * Before refreshWidthRate has run, the rate is 0, so any positive value becomes 0.
	 */
	private int getScaledParams(int params) {
		if (mWidthRate != 1 && params > 0) {
			params = (int) (params * mWidthRate);
		}
		return params;
	}

	// The cases are ITEM_STYLE ordinals.
	private int getItemStyleViewBgId(ITEM_STYLE itemStyle) {
		boolean isOs6Ui = OsVersionUtils.isSystemRom15Version();
		boolean isPad = CommonUtils2.getInstance().isPad();
		boolean isOverseas = DeviceTypeUtils.isOverseas();
		int bgid;
		// The mapping depends on ITEM_STYLE's declaration order, so reordering or inserting
		// constants changes which drawable each style gets. The "_new" drawables are used only on
		// the rom-15 check, off pad, and outside overseas builds.
		switch (itemStyle.ordinal()) {
		case 1:
			bgid = mFromSettings ?
					(isOs6Ui && !isPad && !isOverseas ? R.drawable.ic_flag_update_water_fall_setting_new : R.drawable.ic_flag_update_water_fall_setting)
					: (isOs6Ui && !isPad && !isOverseas ? R.drawable.ic_flag_update_water_fall_new : R.drawable.ic_flag_update_water_fall);
			break;
		case 2:
			bgid = mFromSettings  ?
					(isOs6Ui && !isPad && !isOverseas ? R.drawable.ic_flag_downloaded_water_fall_setting_new : R.drawable.ic_flag_downloaded_water_fall_setting)
					: (isOs6Ui && !isPad && !isOverseas ? R.drawable.ic_flag_downloaded_water_fall_new : R.drawable.ic_flag_downloaded_water_fall);
			break;
		case 20:
			bgid = R.drawable.flag_res_type;
			break;
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 33:
			bgid = R.drawable.ic_thumb_flag;
			break;
		case 32:
			bgid = isOs6Ui && !isPad && !isOverseas ? R.drawable.label_res_download_new : R.drawable.label_res_download;
			break;
		case 34:
			bgid = R.drawable.ic_search_result_tag;
			break;
		default:
			// Overseas builds get 0 here, which means no background drawable. Otherwise the RTL
			// check decides between the two flag drawables.
			bgid = mIsOverseas ? 0 : (isLayoutRtl() ? R.drawable.flag_res_type : R.drawable.ic_thumb_flag);
			break;
		}
		return bgid;
	}

	// The cases are ITEM_STYLE ordinals.
    private int getItemStyleViewMultyResId(ITEM_STYLE itemStyle) {
        int resid;
        switch (itemStyle.ordinal()) {
            case 12:
                resid = R.string.flag_as_primary_lockscreen;
                break;
            case 14:
                resid = R.string.flag_as_secondary_lockscreen;
                break;
            default:
                // -1 means no secondary label; only ordinals 12 and 14 have one.
                resid = -1;
                break;
        }
        return resid;
    }

	// The cases are ITEM_STYLE ordinals.
	private int getItemStyleViewResId(ITEM_STYLE itemStyle) {
		int resid;
		// mThemeItem must be set before this call; it is dereferenced before the switch.
		ThemeLog.i("ResItemLayout", " getItemStyleViewResId name = " + mThemeItem.getName());
		switch (itemStyle.ordinal()) {
		case 3:
			if (mThemeItem.getDisplayType() == 1) {
				resid = R.string.flag_scene_text;
			} else {
				resid = -1;
			}
			break;
		case 4:
			resid = R.string.flag_whole_text;
			break;
		case 5:
			resid = R.string.flag_as_wallpaper_text;
			break;
		case 6:
			resid = R.string.flag_as_incomplete_diy_text;
			break;
		case 7:
			resid = R.string.flag_as_nothumb_diy_text;
			break;
		case 8:
			resid = R.string.flag_as_wallpaper_text;
			break;
		case 9:
			resid = R.string.tab_unlock;
			break;
		case 10:
			resid = R.string.flag_as_primary_lockscreen;
			break;
		case 11:
			resid = R.string.flag_as_secondary_lockscreen;
			break;
		case 12:
			resid = R.string.flag_as_wallpaper_text;
			break;
		case 14:
			resid = R.string.flag_as_wallpaper_text;
			break;
		case 15:
			// The package-prefix check runs first, so a matching package gets the monster label
			// whatever its display type or category.
			if (mThemeItem.getPackageName() != null && mThemeItem.getPackageName().startsWith("com.vivo.livewallpaper.monster")) {
				resid = R.string.flag_as_monster_live_text;
			} else if (mThemeItem.getDisplayType() == 1
					|| mThemeItem.getCategory() == 7) {
				resid = R.string.search_title_live_wallpaper;
			} else {
				resid = -1;
			}
			break;
		case 16:
			resid = R.string.has_exchange;
			break;
		case 18:
			resid = R.string.flag_as_large_clock;
			break;
		case 19:
			resid = R.string.flag_as_small_clock;
			break;
		case 20: {
			// 资源类型
			resid = ThemeUtils.getLabelOfResId(getContext(), mResType);
			break;
		}
		case 21:
			resid = R.string.wallpaper;
			break;
		case 22:
			resid = TabStringIds.tabSolbeDorRes;
			break;
		default:
			resid = -1;
			break;
		}
		return resid;
	}

	private String getWallpaperTalkbackName(ThemeItem res) {
		String name;
		if (res.getIsInnerRes()) {
			// A built-in resource with an empty name, or a name starting with "wallpaper_", is
			// read out with the generic system resource title.
			if (TextUtils.isEmpty(res.getName()) || res.getName().startsWith("wallpaper_")) {
				name = getResources().getString(R.string.system_resource_title);
			} else if (mIsOverseas && res.getIsInnerRes() && res.getCategory() == 4) {
				name = getResources().getString(FontUtils.getCurrentFontInfo(res.getResId()).nameResId);
			} else {
				name = res.getName();
			}
		} else {
			// A downloaded item with no name falls back to the group title. If both are empty, the
			// item's own name is returned as is.
			if (TextUtils.isEmpty(res.getName()) && !TextUtils.isEmpty(mTalkbackGroupTitle)) {
				name = mTalkbackGroupTitle;
			} else {
				name = res.getName();
			}
		}
		return name;
	}


	private void initFontPreviewBgDrawable() {
		if (mFontPreviewBg != null) {
			StateListDrawable listDrawable = new StateListDrawable();
			ColorDrawable normalColorDrawable = new ColorDrawable(getContext().getColor(R.color.list_fold_font_bg));
			ColorDrawable pressColorDrawable = new ColorDrawable(Color.WHITE);
			listDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed},
					normalColorDrawable);
			listDrawable.addState(new int[]{}, pressColorDrawable);
			mFontPreviewBg.setBackground(listDrawable);
		}
	}

	private boolean isHidePriceLayoutWhenIsInterspersedListLayout(int listType) {
		// Because of short-circuit evaluation, mThemeItem is only dereferenced when listType is
		// 14.
		return listType == 14
				&& mThemeItem.getOrientation() == 1
				&& mResType == 4;
	}

    private boolean isTryUseButtonShowNow() {
        return mTryUseButton != null && mTryUseButton.getVisibility() == View.VISIBLE;
    }

	private void  initWaterfallItemCoverLayout() {
        // Once inflated, a ViewStub leaves the hierarchy, so later calls normally find nothing and
        // keep the view inflated earlier.
        ViewStub viewStub = findViewById(R.id.waterfall_item_assembly_layout);
        if (viewStub != null) {
            mWaterfallItemCoverLayout = (WaterfallItemCoverLayout) viewStub.inflate();

        }
	}

    private void initEllipsizeButtonLayout() {
        ViewStub viewStub = findViewById(R.id.ellipsize_button_stub_layout);
        if (viewStub != null) {
            mTryUseButton = (EllipsizeButton) viewStub.inflate();
            if (mTryUseButton != null) {
                // Tag 10 marks this button; clicks go to clickTryUseButton.
                mTryUseButton.setTag(10);
                mTryUseButton.setOnClickListener(view -> clickTryUseButton());
                adjustOS6TryButton();
            }
        }
    }

    private void initDownloadingProgress(int resType, int displayType) {
		// The previous bar is removed first, so rebinding the same item never stacks progress
		// bars.
		if (mDownloadingProgress!= null) {
			this.removeView(mDownloadingProgress);
		}
		mDownloadingProgress = new DownloadProgressBar(mContext);
		mDownloadingProgress.setListType(mThemeItem.getDisplayType());
        ThemeAppIconManager themeAppIconManager = ThemeAppIconManager.getInstance();
        int radius = themeAppIconManager.getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100);
        setCornerRadius(radius);
		// Both sizes are MATCH_CONSTRAINT, so the bar takes its size from the four constraint
		// fields tied to the benchmark view. Without a benchmark view it has no constraints.
		ConstraintLayout.LayoutParams mProgressLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        if (mBenchmarkView != null) {
            mProgressLayoutParams.k = mBenchmarkView.getId();
            mProgressLayoutParams.s = mBenchmarkView.getId();
            mProgressLayoutParams.q = mBenchmarkView.getId();
            mProgressLayoutParams.h = mBenchmarkView.getId();
		}
        addView(mDownloadingProgress, mProgressLayoutParams);

		// The bar was added last and so draws on top. In edit mode, the checkbox and mask are
		// brought forward again so they stay visible and above it.
		if (mRecordsEditMode) {
			if (mCbItemSelected != null) {
				mCbItemSelected.bringToFront();
			}
			if (mItemPreviewMsk != null) {
				mItemPreviewMsk.bringToFront();
			}
		}
        ThemeLog.d("ResItemLayout", TextHelper.joinBuilder("initDownloadingProgress ： listType = ", displayType,
                ", mFromSettingWallpaper = ").append(mFromSettingWallpaper).toString());
        ThemeLog.d("ResItemLayout", "initDownloadingProgress ：  mThemeItem name = " + mThemeItem.getName() + " , resType = " + resType + " ,isDownloaded = "+ mThemeItem.getFlagDownload());
	}

	private void modifyFontTitleInMainList(int resType) {
		// This applies only on pad and only for resource type 5.
		if (CommonUtils2.getInstance().isPad()) {
			if (resType == 5) {
				if (mItemPriceBg != null) {
					mItemPriceBg.setVisibility(GONE);
				}

				if (mItemTitle != null && mItemTitle.getVisibility() != View.VISIBLE) {

					mItemTitle.setVisibility(View.VISIBLE);
				}
				if (mFontPreviewBg != null && mItemBottomLayout != null) {
					// These fresh params replace the bottom layout's existing ones entirely, so
					// any margins or other constraints set before are dropped.
					ConstraintLayout.LayoutParams itemBottomLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
					itemBottomLayoutParams.i = itemBottomLayoutParams.q = R.id.item_preview_bg;
					mItemBottomLayout.setLayoutParams(itemBottomLayoutParams);
				}
			}
		}
	}
}
