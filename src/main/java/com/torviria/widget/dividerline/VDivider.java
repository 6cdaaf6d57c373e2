/*
 * A horizontal or vertical line view whose thickness comes from a stored height and whose color is
 * handed off to the theme system. The constructor computes region-, version- and device-dependent
 * defaults in updateDefaults and lets XML attributes override color, height and orientation. It
 * then calls applyColor, which passes mIsSystemColor and a DividerColorListener wrapping this view
 * to VThemeIconUtils.setSystemColorOS4. The setters re-color or re-layout only when a value
 * actually changes. A uiMode change reloads the defaults and re-colors, and becoming visible
 * re-colors. Grid behaviour is forwarded to the GridManager singleton.
 */
package com.torviria.widget.dividerline;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import app.grid.ResponsiveState;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import divider.DividerColorListener;

import grid.GridManager;

import ui.grid.GridRule;

import ui.grid.GridRuleTarget;

/**
 *此控件支持自定义颜色和高度。
 *支持夜间模式
 *
 * <p>XML属性:
 * <ul>
 * <li>dividerColor</li>
 * <li>dividerHeight</li>
 * <li>android:orientation</li>
 * </ul>
 */
public class VDivider extends View implements GridRuleTarget {

    /**
     * Matched against the android:orientation integer; onMeasure treats any value other than
     * HORIZONTAL as vertical.
     */
    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;

    public final Context mContext;
    /** 默认线条颜色 */
    public int mDefColor;
    /**
     * Written together with mCusColor by both color setters.
     */
    public int mCurColor;
    //default height
    private int mDefHeight;

    /**
     * The thickness onMeasure uses; updateDefaults does not reset it, so a height set through
     * setDividerHeight or XML survives uiMode changes.
     */
    private int mCurHeight;
    private final static String tag = "VDivider";
    //自定义颜色
    public int mCusColor;
    /**
     * The last resource id given to setDividerColors, kept so repeated calls with the same id do
     * nothing.
     */
    public int cusColorId;
    private int mDefOrientation = HORIZONTAL;
    private int mCurOrientation;
    public boolean mIsVOS = false;
    private float mRomVersion;

    /**
     * 默认跟随系统颜色
     */
    private boolean mIsSystemColor = true;
    private int mCurrentUiMode;
    /**
     * Starts at 0 and is passed as the current value to the themed-resource lookup in the
     * constructor.
     */
    public int globalThemeDividerResId = 0;
    public boolean mIsGlobalTheme;

    public VDivider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDivider(Context context, AttributeSet attrs,
                    int defStyle) {
        super(context, attrs, defStyle);
        VReflectionUtils.setNightMode(this, 0);
        mContext = context;
        mIsVOS = VReflectionUtils.isOverSeas();
        mRomVersion = VRomVersionUtils.getMergedRomVersion(context);
        mCurrentUiMode = getResources().getConfiguration().uiMode;
        mIsGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        globalThemeDividerResId = VGlobalThemeUtils.getGlobalIdentifier(context, globalThemeDividerResId, mIsGlobalTheme, "vigour_linear_view_divider_light", "drawable", "vivo");
        // Defaults are computed before the attributes are read, so XML values override them; the
        // current height and orientation start from the defaults.
        updateDefaults();
        mCurHeight = mDefHeight;
        mCurOrientation = mDefOrientation;

        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.VDivider, defStyle, 0);
        // hasValue guards mean attributes that are absent keep the version defaults; only
        // mDefColor is changed here, not mCurColor.
        if (typedArray.hasValue(R.styleable.VDivider_dividerColor)) {
            mDefColor = typedArray.getColor(
                    R.styleable.VDivider_dividerColor, mDefColor);
        }
        if (typedArray.hasValue(R.styleable.VDivider_dividerHeight)) {
            mDefHeight = typedArray.getDimensionPixelSize(R.styleable.VDivider_dividerHeight, mDefHeight);
            mCurHeight = mDefHeight;

        }
        if (typedArray.hasValue(R.styleable.VDivider_android_orientation)) {
            mDefOrientation = typedArray.getInt(R.styleable.VDivider_android_orientation, mDefOrientation);
            mCurOrientation = mDefOrientation;
        }
        typedArray.recycle();
        // Runs after the attributes are read, so the color listener sees the final default color.
        applyColor();
        VLogUtils.d(tag, "6.0.0.2" + "mIsVOS=" + mIsVOS + " mRomVersion=" + mRomVersion);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.0.2");
        gridAttrParse(attrs, defStyle, 0);
    }

    /**
     * Fills in the current configuration and the shared grid container's responsive state, passes
     * null as the extra object, and returns true whatever happens.
     */
    public boolean filterBreakPoint(int currentBreakPoint) {
        filterBreakPoint(currentBreakPoint, getView().getContext().getResources().getConfiguration(), GridManager.getInstance().gridContainer.mResponsiveState, null);
        return true;
    }

    @Override
    public boolean filterBreakPoint(int currentBreakPoint, Configuration configuration, ResponsiveState state, Object obj) {
        // The container's result is ignored, and true is always returned.
        GridManager.getInstance().gridContainer.filterBreakPoint(currentBreakPoint, configuration, state, obj);
        return true;
    }

    /**
     * Chooses defaults by region first, then version. For example, a non-overseas device at
     * version 14.5 gets the rom13 color and height. Fold is checked before pad, so a device
     * reporting both gets the fold height. The newest overseas branch reuses the rom15 color with
     * the vos7 height. Each call overwrites mDefColor and mDefHeight, including any values that
     * came from XML.
     */
    public final void updateDefaults(){
        if (!mIsVOS) {
            if (mRomVersion >= 15.0f) {
                mDefColor = mContext.getResources().getColor(R.color.torviria_divider_default_rom15_0);
                mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_divider_default_height_rom15_0);
                if (VDeviceUtils.isFold()) {
                    mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_vdividerline_height_fold_rom15_0);
                } else if (VDeviceUtils.isPad()) {
                    mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_vdividerline_height_pad_rom15_0);
                }
            } else {
                mDefColor = mContext.getResources().getColor(R.color.torviria_divider_default_rom13_0);
                mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_divider_default_height_rom13_0);
                if (VDeviceUtils.isFold()) {
                    mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_vdividerline_height_fold_rom13_0);
                } else if (VDeviceUtils.isPad()) {
                    mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_vdividerline_height_pad_rom13_0);
                }
            }
        } else {
            if (VRomVersionUtils.isGreaterThanVos6_0(mContext)) {
                mDefColor = mContext.getResources().getColor(R.color.torviria_divider_default_rom15_0);
                mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_divider_default_height_vos7_0);
            } else if (VRomVersionUtils.isGreaterThanVos5_0(mContext)) {
                mDefColor = mContext.getResources().getColor(R.color.torviria_divider_default_vos6_0);
                mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_divider_default_height_vos6_0);
            } else {
                mDefColor = mContext.getResources().getColor(R.color.torviria_divider_default_vos5_0);
                mDefHeight = mContext.getResources().getDimensionPixelSize(R.dimen.torviria_divider_default_height_vos5_0);
            }
        }
    }

    /**
     * 设置线条颜色
     * @deprecated
     */
    @Deprecated
    public void setDividerColor(int color) {
        // mCusColor starts at 0, so passing 0 before any other color is a no-op.
        if (mCusColor != color) {
            mCurColor = mCusColor = color;
            applyColor();
        }
    }

    /**
     * 设置线条颜色资源
     */
    public void setDividerColors(int... colorResId) {
        // An empty call is ignored, and only the first id is used.
        if (colorResId.length < 1) return;
        if (cusColorId != colorResId[0]) {
            cusColorId = colorResId[0];
            // The color is resolved once, here, so a later uiMode change does not resolve this
            // resource again.
            mCurColor = mCusColor = mContext.getResources().getColor(colorResId[0]);
            applyColor();
        }
    }

    /**
     * 设置线条高度
     */
    public void setDividerHeight(int dividerHeight) {
        if (mCurHeight != dividerHeight) {
            mCurHeight = dividerHeight;
            // A new layout pass is needed because the height only takes effect in onMeasure.
            requestLayout();
        }
    }

    public void setFollowColor(boolean followColor) {
        mIsSystemColor = followColor;
        // Re-colors on every call, even when the flag is unchanged.
        applyColor();
    }

    public final void applyColor() {
        // A new listener wrapping this view is made on each call.
        VThemeIconUtils.setSystemColorOS4(mContext, mIsSystemColor, new DividerColorListener(this));
    }

    public void setOrientation(int orientation) {
        if (mCurOrientation != orientation) {
            mCurOrientation = orientation;
            requestLayout();
        }
    }
    @Override
    public void bindGridRule(GridRule rule) {
        GridManager.getInstance().bindGrid(getView(), rule);
    }

    @Override
    public GridRule getGridRule() {
        return GridManager.getInstance().getGridRule2(getView());
    }
    public View getView() {
        return this;
    };
    public void gridAttrParse(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        GridManager.getInstance().applyGridAttributes(getView(), attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Acts only on a real uiMode change: defaults are reloaded (dropping XML color overrides)
        // and then the color is applied again.
        if(mCurrentUiMode != newConfig.uiMode){
            mCurrentUiMode = newConfig.uiMode;
            updateDefaults();
            applyColor();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super runs first, then both sides are overridden: the side along the line takes the spec
        // size in any spec mode, and the side across it is the fixed mCurHeight. For example,
        // horizontal with a 1080-pixel width spec and mCurHeight 2 measures 1080 by 2.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mCurOrientation == HORIZONTAL) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec) ,mCurHeight);
        } else {
            setMeasuredDimension(mCurHeight, MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This callback also fires when an ancestor's visibility changes; the color is applied
        // again whenever the changed view becomes VISIBLE.
        if(visibility == VISIBLE){
            applyColor();
        }
    }
}
