/*
 * Sizes a behavior-wallpaper list item for foldable screens. At construction it registers
 * responsive width and height dimensions through ViewPaddingUtils when FoldScreenUtils reports a
 * responsive view. Later, updateView sets fixed layout sizes chosen by whether the device is
 * foldable, the inner screen is active, the page was opened from settings, the screen is in
 * landscape and the new fold UI is on. Both constructors run initView, so the tracker and the
 * stored context exist before updateView is called, and updateView needs that context to be an
 * Activity.
 */
package com.evmerel.theme.behavior;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.DimenRes;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ViewPaddingUtils;
import com.evmerel.theme.utils.ThemeUtils;

import app.fold.FoldScreenUtils;
import app.fold.ScreenOrientationTracker;
import app.fold.FoldUtils;

public class BehaviorWallpaperListItemView extends RelativeLayout {
    /**
     * Created in initView only if still null, so a repeated initView call keeps the first tracker.
     */
    public ScreenOrientationTracker helper;
    public Context context;

    public BehaviorWallpaperListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BehaviorWallpaperListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Landscape is read once here, so the responsive sizes reflect orientation at construction
     * time. On the new fold UI the landscape or portrait fold-series dimensions are paired with
     * the base width and height; otherwise the older fold dimensions are passed.
     */
    public final void initView(Context context) {
        this.context = context;
        if (helper == null) {
            helper = new ScreenOrientationTracker(this.context);
        }
        boolean isLand = FoldUtils.isScreenLandscape(this.context);
        if (FoldScreenUtils.isRxView(this)) {
            if (FoldScreenUtils.newFoldUi) {
                ViewPaddingUtils.initResponseHeightAndWidth(this,
                        R.dimen.behavior_item_one_width,
                        isLand ? R.dimen.behavior_item_one_width_landspace_fold_new_fold_series : R.dimen.behavior_item_one_width_fold_new_fold_series,
                        R.dimen.behavior_item_one_height,
                        isLand ? R.dimen.behavior_item_one_height_landspace_fold_new_fold_series : R.dimen.behavior_item_one_height_fold_new_fold_series);
            } else {
                ViewPaddingUtils.initResponseHeightAndWidth(this,
                        R.dimen.behavior_item_one_width,
                        R.dimen.behavior_item_one_height_fold,
                        R.dimen.behavior_item_one_height,
                        R.dimen.behavior_item_one_width_fold);
            }
        }
    }

    /**
     * Converts both dimension resources to whole pixels with getDimensionPixelOffset, writes them
     * into the view's layout params and applies those params to this item; a null view leaves
     * everything unchanged. Every caller in this class passes this, so the view and the item are
     * the same.
     */
    public final void setViewSize(View view, @DimenRes int widthId, @DimenRes int heightId) {
        if (view != null) {
            ViewGroup.LayoutParams topParams = view.getLayoutParams();
            topParams.width = getResources().getDimensionPixelOffset(widthId);
            topParams.height = getResources().getDimensionPixelOffset(heightId);
            setLayoutParams(topParams);
        }
    }

    /**
     * Does nothing on non-foldable devices. Outside settings on the inner screen, the new fold UI
     * picks landscape or portrait fold-series sizes, and the older UI uses the plain fold size.
     * From settings on the inner screen with the new fold UI, landscape splits further by camera
     * side (right or left), and portrait uses the settings portrait size. Settings without the new
     * fold UI, and any non-inner-screen case, keep the current size.
     */
    public void updateView() {
        if (!FoldScreenUtils.foldAble) {
            return;
        }
        // The context saved by initView must be an Activity for this cast to succeed.
        boolean isSettings = FoldScreenUtils.isFromSettings((Activity) context);
        if (!isSettings && FoldScreenUtils.isInnerScreen()) {
            if (FoldScreenUtils.newFoldUi) {
                if (FoldUtils.isScreenLandscape(context)) {
                    setViewSize(this, R.dimen.behavior_item_one_width_landspace_fold_new_fold_series, R.dimen.behavior_item_one_height_landspace_fold_new_fold_series);
                } else {
                    setViewSize(this, R.dimen.behavior_item_one_width_fold_new_fold_series, R.dimen.behavior_item_one_height_fold_new_fold_series);
                }
            } else {
                setViewSize(this, R.dimen.behavior_item_one_width_fold, R.dimen.behavior_item_one_height_fold);
            }
        } else if (isSettings && FoldScreenUtils.isInnerScreen()) {
            if (FoldScreenUtils.newFoldUi) {
                if (FoldUtils.isScreenLandscape(context)) {
                    if (FoldUtils.isScreenLandSpaceWithCameraRight(context)) {
                        setViewSize(this, R.dimen.behavior_settings_item_one_width_landspace_right_fold_new_fold_series, R.dimen.behavior_settings_item_one_height_landspace_right_fold_new_fold_series);
                    } else {
                        setViewSize(this, R.dimen.behavior_settings_item_one_width_landspace_left_fold_new_fold_series, R.dimen.behavior_settings_item_one_height_landspace_left_fold_new_fold_series);
                    }
                } else {
                    setViewSize(this, R.dimen.behavior_settings_item_one_width_fold_new_fold_series, R.dimen.behavior_settings_item_one_height_fold_new_fold_series);
                }
            }
        }
    }
}
