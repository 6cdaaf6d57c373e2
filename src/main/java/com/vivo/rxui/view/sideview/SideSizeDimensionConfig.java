package com.vivo.rxui.view.sideview;

import android.util.DisplayMetrics;
import android.view.View;

import com.vivo.responsivecore.DeviceInfo;
import layout.delegate.AutoLayoutDelegateImpl;
import layout.delegate.BaseLayoutDelegate;
import layout.delegate.LayoutDelegate;
import layout.delegate.LayoutItem;
import layout.responsive.LayoutPriority;
import layout.responsive.ScreenBreakpoints;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * SideView's dimension configuration.
 */
public class SideSizeDimensionConfig implements LayoutPriority {
    /**
     * Converted with ScreenBreakpoints.toPixels before every use.
     */
    protected static final int MIN_PANE_WIDTH = 238;
    protected DeviceInfo mCurrentDeviceInfo;
    protected WeakReference<View> mTargetView;
    /**
     * First-pane ranges cached per describeMode key. Entries are [0] the pixel pane minimum, [1]
     * 0.6 of the chosen side, [2] its 0.3556 or 0.4 share.
     */
    protected HashMap<String, float[]> mFirstRangeCache = new HashMap<>();
    protected HashMap<String, float[]> mSecondRangeCache = new HashMap<>();
    protected final Map<String, LayoutDelegate> mConfigs = new HashMap<>();
    protected int mTemplateMode;

    /**
     * Positions in the cached range arrays read by getDefaultRange.
     */
    private final int CACHE_INDEX_MIN = 0;
    private final int CACHE_INDEX_MAX = 1;
    private final int CACHE_INDEX_DEFAULT = 2;

    public SideSizeDimensionConfig(View targetView, DeviceInfo deviceInfo, int templateMode) {
        mTargetView = new WeakReference<>(targetView);
        mTemplateMode = templateMode;
        mCurrentDeviceInfo = deviceInfo;
    }

    /**
     * Default side width
     *
     * @param index        the index of width value need fetch. When equal one, the max value will be
     *                     fetched.
     * @param defaultValue the default value when range is not set.
     * @return the default width .
     */
    public int getDefaultRange(int index, int defaultValue) {
        // Returns defaultValue until getInitialFirstRange has cached a range for the current
        // device mode. Cached values are rounded.
        String key = LayoutPriority.describeMode(mCurrentDeviceInfo);
        float[] doubles = mFirstRangeCache.get(key);
        if (doubles != null) {
            return Math.round(doubles[index]);
        }
        return defaultValue;
    }

    /**
     * Default side width
     *
     * @param deviceInfo deviceInfo
     * @return int
     */
    public int getDefaultWidthByWidth(DeviceInfo deviceInfo) {
        return getDefaultRange(CACHE_INDEX_DEFAULT, deviceInfo.width);
    }

    /**
     * Initial width range of the first pane for the breakpoint level, cached per device mode.
     *
     * @param level the breakpoint level
     * @return the range values
     */
    @Override
    public float[] getInitialFirstRange(int level) {
        String key = LayoutPriority.describeMode(mCurrentDeviceInfo);
        // The cache key holds no level, so the first result stored for a mode is returned for
        // every later level.
        if (mFirstRangeCache.get(key) != null) {
            return mFirstRangeCache.get(key);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mCurrentDeviceInfo.display.getRealMetrics(displayMetrics);
        float rangePair[];
        float width = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);

        float maxWidth = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);
        String deviceType = mCurrentDeviceInfo.deviceType;
        // Phones and foldables outside computer mode ignore the passed level and use the longer
        // display side for both the level and the width.
        if (("phone".equals(deviceType)
                || "foldable".equals(deviceType))
                && !mCurrentDeviceInfo.isComputerMode) {
            // Use the longer side of the display.
            level = ScreenBreakpoints.getBreakpointLevel((int) maxWidth);
            width = maxWidth;
        }
        if (level == 4) {
            // Example: a side of 2000 on a level-8 long side gives [toPixels(238), 1200, 711.2].
            // Any other long-side level gives 800 as the last entry.
            float defaultWidth = width * 0.6f;
            float maxValue;
            if (ScreenBreakpoints.getBreakpointLevel((int) maxWidth) == 8) {
                maxValue = width * 0.3556f;
            } else {
                maxValue = width * 0.4f;
            }

            rangePair = new float[]{ScreenBreakpoints.toPixels((float) MIN_PANE_WIDTH), defaultWidth,
                    maxValue};
        } else if (level == 8) {
            rangePair =
                    new float[]{ScreenBreakpoints.toPixels((float) MIN_PANE_WIDTH), width * 0.6f,
                            width * 0.3556f};
        } else {
            // Other levels are not cached.
            return new float[]{-1, -1, -1};
        }
        mFirstRangeCache.put(key, rangePair);
        return rangePair;
    }

    /**
     * Initial width range of the second pane for the breakpoint level.
     *
     * @param level the breakpoint level
     * @return the range values
     */
    @Override
    public float[] getInitialSecondRange(int level) {
        // Only template mode 0 at levels 4 and 8 has a second range. Both levels give the same
        // minimum and Integer.MAX_VALUE as the maximum. All other cases return {-1, -1}.
        if (mTemplateMode == 0) {
            if (level == 4) {
                float minValue = ScreenBreakpoints.smallWidthThreshold - ScreenBreakpoints.toPixels((float) MIN_PANE_WIDTH);
                return new float[]{minValue, (float) Integer.MAX_VALUE};
            } else if (level == 8) {
                float minValue = ScreenBreakpoints.smallWidthThreshold - ScreenBreakpoints.toPixels((float) MIN_PANE_WIDTH);
                return new float[]{minValue, (float) Integer.MAX_VALUE};
            }
        }
        return new float[]{-1, -1};
    }

    /**
     * Mask view type for the current width.
     *
     * @param deviceInfo deviceInfo
     * @return int
     */
    public int getMaskViewTypeByWidth(DeviceInfo deviceInfo) {
        int level = ScreenBreakpoints.getBreakpointLevel(deviceInfo.width);
        if (level == 2) {
            return 0;
        }
        if (level == 4) {
            if (mTemplateMode == 2 || mTemplateMode
                    == 3) {
                return 0;
            }
            if (mTemplateMode == 0) {
                return 0;
            }
            return 1;
        } else {
            if (mTemplateMode == 3) {
                return 2;
            }
            return 0;
        }
    }

    /**
     * Obtain the max width for dragging.
     *
     * @param deviceInfo deviceInfo
     * @return int
     */
    public int getMaxDragWidthByWidth(DeviceInfo deviceInfo) {
        int level = ScreenBreakpoints.getBreakpointLevel(deviceInfo.width);

        // May create and cache a delegate as a side effect.
        LayoutDelegate delegate = getPriorityConfig(level);
        float delegateMaxWidth = Float.MAX_VALUE;
        if (delegate != null) {
            LayoutItem item1 = (((BaseLayoutDelegate) delegate).firstItem);
            // Example: first value 500, second value 700, second min 400 gives 800. The result is
            // then capped by the cached range entry. A sum of 0 or less puts no delegate limit on
            // the result.
            float maxItem1width = item1.value + delegate.getSecondItem().getValue();
            if (maxItem1width > 0) {
                delegateMaxWidth = maxItem1width - delegate.getSecondItem().getMin();
            }
        }

        int defaultMaxWidth = getDefaultRange(CACHE_INDEX_MAX, deviceInfo.width);
        return Math.round(Math.min(defaultMaxWidth, delegateMaxWidth));
    }

    /**
     * Obtain the max width.
     *
     * @param deviceInfo deviceInfo
     * @return int
     */
    public int getMaxWidthByWidth(DeviceInfo deviceInfo) {
        return getDefaultRange(CACHE_INDEX_MAX, deviceInfo.width);
    }

    /**
     * Obtain the min width for dragging.
     *
     * @param deviceInfo deviceInfo
     * @return int
     */
    public int getMinDragWidthByWidth(DeviceInfo deviceInfo) {
        return getDefaultRange(CACHE_INDEX_MIN, deviceInfo.width);
    }

    /**
     * Obtain the min width.
     *
     * @param deviceInfo deviceInfo
     * @return int
     */
    public int getMinWidthByWidth(DeviceInfo deviceInfo) {
        return getDefaultRange(CACHE_INDEX_MIN, deviceInfo.width);
    }

    /**
     * Obtain the priority LayoutDelegate at the corresponding breakpoint level, creating and caching it on first use.
     *
     * @param level the breakpoint level
     * @return LayoutDelegate
     */
    @Override
    public LayoutDelegate getPriorityConfig(int level) {
        LayoutDelegate delegate = null;
        // Only template mode 0, or level 8 in any mode, gets a delegate; everything else returns
        // null. Delegates are cached by device mode, not by level.
        if (mTemplateMode == 0 || level == 8) {
            String key = LayoutPriority.describeMode(mCurrentDeviceInfo);

            delegate = mConfigs.get(key);
            if (delegate == null) {
                BaseLayoutDelegate newDelegate;

                if (mTemplateMode == 0) {
                    newDelegate = new AutoLayoutDelegateImpl();


                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    mCurrentDeviceInfo.display.getRealMetrics(displayMetrics);

                    // Mode 0 ignores the passed level and takes the level from the longer real
                    // display side.
                    int width = Math.round(Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels));
                    int level2 = ScreenBreakpoints.getBreakpointLevel(width);

                    float[] widths = getInitialFirstRange(level2);
                    float[] widths2 = getInitialSecondRange(level2);

                    LayoutItem item1 = newDelegate.firstItem;
                    item1.hugging = 1000;
                    item1.compression = 250;
                    // For levels other than 4 and 8 the ranges are all -1, so these limits become
                    // -1.
                    item1.max = (widths[2]);
                    item1.min = (widths[0]);
                    item1.distribution = widths[2];

                    LayoutItem item2 = newDelegate.secondItem;
                    item2.hugging = 250;
                    item2.compression = 1000;
                    item2.min = (widths2[0]);
                    item2.max = (widths2[1]);

                } else {
                    // Reached only at level 8 in modes other than 0. The second item keeps its
                    // defaults.
                    newDelegate = new SideViewSpringController();

                    float[] widths = getInitialFirstRange(level);
                    LayoutItem item1 = newDelegate.firstItem;
                    item1.hugging = 1000;
                    item1.compression = 250;
                    item1.min = widths[0];
                    item1.distribution = widths[2];
                    item1.max = widths[2];
                }


                mConfigs.put(key, newDelegate);
                delegate = newDelegate;
            }
        }

        return delegate;
    }

    /**
     * SideView's style.
     *
     * @param deviceInfo deviceInfo
     * @return int
     */
    public int getSideShowTypeByWidth(DeviceInfo deviceInfo) {
        // Level 2 gives 2. Level 4 gives 1 in mode 0, else 0. Other levels give 3 in mode 3, else
        // 1.
        int level = ScreenBreakpoints.getBreakpointLevel(deviceInfo.width);
        if (level == 2) {
            return 2;
        }

        if (level == 4) {
            if (mTemplateMode == 0) {
                return 1;
            }
            return 0;
        }

        if (mTemplateMode == 3) {
            return 3;
        }
        return 1;
    }

    /**
     * Update latest deviceInfo to underneath.
     *
     * @param deviceInfo deviceInfo
     * @return whether no configuration is cached for the device yet
     */
    @Override
    public boolean setupTargetDevice(DeviceInfo deviceInfo) {
        // Only switches the device used for later lookups. Nothing cached for other modes is
        // cleared.
        mCurrentDeviceInfo = deviceInfo;
        String key = LayoutPriority.describeMode(mCurrentDeviceInfo);

        return mConfigs.get(key) == null;
    }
}
