package com.evmerel.theme.entrance;

import android.app.ActivityManager;
import android.app.Dialog;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.collection.x_2;
import androidx.core.widget.NestedScrollView;
import androidx.profileinstaller.c_2;

import app.grid.GridDelegateUtils;
import app.log.ExceptionLogUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MachineLevelUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.button.VButton;

/**
 * Runs one of several activity tasks chosen by type; types 2 and 4 do the same work.
 */
public final class SettingEntranceTaskRunner implements Runnable {
    public final SettingEntranceActivity activity;
    public final int type;


    public SettingEntranceTaskRunner(SettingEntranceActivity settingEntranceActivity, int type) {
        this.type = type;
        this.activity = settingEntranceActivity;
    }

    @Override
    public final void run() {
        int padding;
        boolean needSingleLayout = true;
        SettingEntranceActivity entranceActivity;
        // Any type above 12 falls through to the default branch.
        switch (this.type) {
            case 0:
                entranceActivity = this.activity;
                Dialog dialog = SettingEntranceActivity.currentDialog;
                // Large-font mode switches the settings grid to full-column mode.
                entranceActivity.fullColumnMode = GridDelegateUtils.isLargeFontMode(entranceActivity);
                c_2.v(new StringBuilder("onResume mIsFullColumnMode:"), entranceActivity.fullColumnMode, "SettingEntranceActivity");
                // The grid keeps its existing start padding unless it is in full-column mode and
                // innerLayout is false; only then do both sides use 8 dp.
                if (!entranceActivity.fullColumnMode || entranceActivity.innerLayout) {
                    padding = entranceActivity.settingGridLayout.getPaddingStart();
                } else {
                    padding = DensityUtil.dp2px(8.0f);
                }
                // Top padding is always 0, and bottom padding always comes from
                // cards_margin_bottom, whatever the side padding is.
                entranceActivity.settingGridLayout.setPadding(padding, 0, padding, entranceActivity.getResources().getDimensionPixelOffset(R.dimen.cards_margin_bottom));
                // On low-end machines the layout size and small-screen adjustments run only while
                // resumeCount is at most 1. Other machines run them on every pass.
                if (!MachineLevelUtils.isLowMachine() || entranceActivity.resumeCount <= 1) {
                    entranceActivity.keepLayoutSize();
                    entranceActivity.adaptSmallShow();
                    return;
                }
                return;
            case 1:
                entranceActivity = this.activity;
                Dialog dialog2 = SettingEntranceActivity.currentDialog;
                // Width is checked before the recycler view params and height are recomputed, so
                // both use the current value.
                entranceActivity.checkIsSmallWidth();
                entranceActivity.setRecyclerViewParams();
                entranceActivity.themeRecyclerView.invalidateItemDecorations();
                entranceActivity.updateRecyclerViewHeight();
                // Resets item translation to 0 after the decorations and height change.
                entranceActivity.updateItemTranslation(0.0f);
                return;
            case 2:
                entranceActivity = this.activity;
                Dialog dialog3 = SettingEntranceActivity.currentDialog;
                entranceActivity.checkIsSmallWidth();
                entranceActivity.updateRecyclerViewHeight();
                entranceActivity.initRecyclerView();
                return;
            case 3:
                entranceActivity = this.activity;
                // A width of 0, as before the first layout pass, is below the threshold, so the
                // single layout is picked.
                int width = entranceActivity.themeEditorLayout.getWidth();
                int dimensionPixelOffset = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_256);
                if (width >= dimensionPixelOffset) {
                    needSingleLayout = false;
                }
                c_2.v(x_2.s("initCreatedCombinationTopViews cardWidth :",  width, ";singleValue:", dimensionPixelOffset, ";isNeedSingleLayout:"), needSingleLayout, "SettingEntranceActivity");
                ViewStub viewStub = (ViewStub) entranceActivity.findViewById(R.id.entranceSingleMangeMoreBtLayout);
                ViewStub viewStub2 = (ViewStub) entranceActivity.findViewById(R.id.entranceNormalMangeMoreBtLayout);
                // Each stub is inflated at most once. Later runs find the stored layout non-null
                // and only swap visibility between GONE (8) and VISIBLE (0).
                if (needSingleLayout) {
                    View linearLayout = entranceActivity.extraLayoutTwo;
                    if (linearLayout != null) {
                        linearLayout.setVisibility(8);
                    }
                    View linearLayout2 = entranceActivity.extraLayoutOne;
                    if (linearLayout2 != null) {
                        linearLayout2.setVisibility(0);
                    } else if (viewStub != null) {
                        // Once a stub has been inflated, findViewById on its id can return null,
                        // so the null checks above keep a second inflate from being attempted.
                        LinearLayout linearLayout3 = (LinearLayout) viewStub.inflate();
                        entranceActivity.extraLayoutOne = linearLayout3;
                        if (linearLayout3 != null) {
                            // The buttons are bound only when a layout is inflated. If both
                            // layouts have been inflated, they keep pointing at the later one,
                            // even after visibility is switched back.
                            entranceActivity.manageButton = (VButton) linearLayout3.findViewById(R.id.btn_manage);
                            entranceActivity.moreThemeButton = (VButton) entranceActivity.extraLayoutOne.findViewById(R.id.btn_more_theme);
                        }
                    }
                } else {
                    View linearLayout4 = entranceActivity.extraLayoutOne;
                    if (linearLayout4 != null) {
                        linearLayout4.setVisibility(8);
                    }
                    View linearLayout5 = entranceActivity.extraLayoutTwo;
                    if (linearLayout5 != null) {
                        linearLayout5.setVisibility(0);
                    } else if (viewStub2 != null) {
                        LinearLayout linearLayout6 = (LinearLayout) viewStub2.inflate();
                        entranceActivity.extraLayoutTwo = linearLayout6;
                        if (linearLayout6 != null) {
                            entranceActivity.manageButton = (VButton) linearLayout6.findViewById(R.id.btn_manage);
                            entranceActivity.moreThemeButton = (VButton) entranceActivity.extraLayoutTwo.findViewById(R.id.btn_more_theme);
                        }
                    }
                }
                // Click handlers are set on every run, after the buttons may have been rebound
                // above.
                entranceActivity.setCombinationTopViewsOnClick();
                return;
            case 4:
                entranceActivity = this.activity;
                Dialog dialog4 = SettingEntranceActivity.currentDialog;
                entranceActivity.checkIsSmallWidth();
                entranceActivity.updateRecyclerViewHeight();
                entranceActivity.initRecyclerView();
                return;
            case 5:
                entranceActivity = this.activity;
                Dialog dialog5 = SettingEntranceActivity.currentDialog;
                try {
                    // getService and captureActivityForColdStart are reached by reflection. A null
                    // service skips the call, and any exception is logged and swallowed.
                    Object callStaticObjectMethod = ThemeUtils.callStaticObjectMethod(((ActivityManager) entranceActivity.getSystemService("activity")).getClass(), "getService", null, null);
                    ThemeLog.verbose("SettingEntranceActivity", "captureActivityForColdStart, mIActivityManager=" + callStaticObjectMethod);
                    if (callStaticObjectMethod != null) {
                        ThemeUtils.callObjectMethod(callStaticObjectMethod, "captureActivityForColdStart", new Class[]{String.class, String.class}, entranceActivity.getPackageName(), SettingEntranceActivity.class.getName());
                        return;
                    }
                    return;
                } catch (Exception e) {
                    ExceptionLogUtils.logException(e, new StringBuilder(" captureActivityForColdStart = "), "SettingEntranceActivity");
                    return;
                }
            case 6:
                this.activity.wallpaperPresenter.dealCreatedCombinationTheme(true);
                return;
            case 7:
                this.activity.wallpaperPresenter.dealIconData();
                return;
            case 8:
                Dialog dialog6 = SettingEntranceActivity.currentDialog;
                // The current time in milliseconds, as a decimal string, is passed as the
                // argument.
                this.activity.wallpaperPresenter.dealLockData(String.valueOf(System.currentTimeMillis()));
                return;
            case 9:
                this.activity.wallpaperPresenter.dealOfficialTheme();
                return;
            case 10:
                this.activity.wallpaperPresenter.dealWallpaperData();
                return;
            case 11:
                NestedScrollView nestedScrollView = this.activity.scrollView;
                // Scrolls to the bottom of the first child over 1000 ms. The scroll view must have
                // at least one child.
                nestedScrollView.smoothScrollTo(0, nestedScrollView.getChildAt(0).getHeight(), 1000);
                return;
            case 12:
                Dialog dialog7 = SettingEntranceActivity.currentDialog;
                this.activity.wallpaperPresenter.dealScreenOffData(String.valueOf(System.currentTimeMillis()));
                return;
            default:
                int callbackCode = SettingEntranceActivity.CommonMethodCallback.defaultCode;
                // Theme recovery runs only on non-overseas builds.
                if (!DeviceTypeUtils.isOverseas()) {
                    ThemeUtils.handleThemeRecover(this.activity);
                    return;
                }
                return;
        }
    }
}
