/*
 * Builds layout priorities for a two-pane split. For width classes 4 and 8 it derives a first-pane
 * range from the display's real size and a second-pane range from the breakpoint thresholds, then
 * turns both into an AutoLayoutDelegateImpl. Ranges and delegates are cached per mode string from
 * LayoutPriority.describeMode, so setupTargetDevice must be called on a device change to switch
 * the key. Each range array holds min, max and default at the CACHE_INDEX_ positions, with -1 in
 * every slot for classes without a split.
 */
package com.vivo.rxui.view.splitview.impl;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.profileinstaller.c_2;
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

public class DefaultSplitPriorityTemplate implements LayoutPriority {

    protected final Map<String, LayoutDelegate> mConfigs = new HashMap<String, LayoutDelegate>();

    // Minimum pane width in dp
    protected static final int MIN_PANE_WIDTH = 238;
    /**
     * Supplies both the cache key and the display metrics; setupTargetDevice replaces it.
     */
    protected DeviceInfo mCurrentDeviceInfo;

    protected HashMap<String, float[]> mFirstRangeCache = new HashMap<String, float[]>();
    protected HashMap<String, float[]> mSecondRangeCache = new HashMap<String, float[]>();

    protected final int CACHE_INDEX_MIN = 0;
    protected final int CACHE_INDEX_MAX = 1;

    protected final int CACHE_INDEX_DEFAULT = 2;
    /**
     * Held weakly, so the template does not keep the view reachable.
     */
    protected WeakReference<View> mTargetView;

    public DefaultSplitPriorityTemplate(View view, DeviceInfo deviceInfo) {
        mTargetView = new WeakReference<>(view);
        mCurrentDeviceInfo = deviceInfo;
    }

    /**
     * Gives the default first-pane width in pixels. Class 4 uses 40% of width (1000 px gives 400),
     * unless the height alone falls in level 8, in which case c_2.a decides. Class 8 takes the
     * larger of both results. Any other class returns -1.
     */
    public float getFirstDefaultValue(int widthClass, float width, float height) {
        if (widthClass == 4) {
            int widthLevel = ScreenBreakpoints.getBreakpointLevel((int) height);
            if (widthLevel == 8) {
                return c_2.a(width, 0.3556f, height, 0.4f);
            }
            return width * 0.4f;
        } else if (widthClass == 8) {
            return Math.max(
                    c_2.a(width, 0.3556f, height, 0.4f),
                    width * 0.4f);
        }
        return -1;
    }

    @Override
    public float[] getInitialFirstRange(int widthClass) {
        // Only the mode keys the cache, so a later call in the same mode with a different
        // widthClass returns the stored array.
        final String cacheKey = LayoutPriority.describeMode(mCurrentDeviceInfo);

        if (mFirstRangeCache.get(cacheKey) != null) {
            return mFirstRangeCache.get(cacheKey);
        }

        String form = mCurrentDeviceInfo.deviceType;

        DisplayMetrics dm = new DisplayMetrics();
        mCurrentDeviceInfo.display.getRealMetrics(dm);
        int smallRange = Math.min(dm.heightPixels, dm.widthPixels);
        int largeRange = Math.max(dm.heightPixels, dm.widthPixels);

        // Phones and folded foldables are measured against the long side
        if ("phone".equals(form) || "foldable".equals(form)) {
            // Example: a 1080 x 2400 phone gets its class from 2400, and both spans become 2400.
            // The max is then 1440 px, and the default is computed with width and height of 2400.
            widthClass = ScreenBreakpoints.getBreakpointLevel(largeRange);
            smallRange = largeRange;
        }

        float[] ret = new float[3];
        if (widthClass == 4 || widthClass == 8) {
            // The minimum is the minimum pane width in pixels. The maximum is 60% of the short
            // side, or of the long side on phones and foldables.
            ret[CACHE_INDEX_MIN] = ScreenBreakpoints.toPixels(MIN_PANE_WIDTH);
            ret[CACHE_INDEX_MAX] = smallRange * 0.6f;
            ret[CACHE_INDEX_DEFAULT] = getFirstDefaultValue(widthClass, smallRange, largeRange);
        } else {
            ret[CACHE_INDEX_MIN] = -1;
            ret[CACHE_INDEX_MAX] = -1;
            ret[CACHE_INDEX_DEFAULT] = -1;
        }
        // Arrays of -1 are cached as well, so the mode keeps them on later calls.
        mFirstRangeCache.put(cacheKey, ret);
        return ret;
    }

    @Override
    public float[] getInitialSecondRange(int widthClass) {
        final String cacheKey = LayoutPriority.describeMode(mCurrentDeviceInfo);

        if (mSecondRangeCache.get(cacheKey) != null) {
            return mSecondRangeCache.get(cacheKey);
        }

        float[] ret = new float[3];
        if (widthClass == 4 || widthClass == 8) {
            // The second minimum is the small-width threshold less one minimum first pane; the
            // maximum is unbounded.
            ret[CACHE_INDEX_MIN] = ScreenBreakpoints.smallWidthThreshold - ScreenBreakpoints.toPixels(
                    MIN_PANE_WIDTH);
            ret[CACHE_INDEX_MAX] = Integer.MAX_VALUE;
            ret[CACHE_INDEX_DEFAULT] = -1;
        } else {
            ret[CACHE_INDEX_MIN] = -1;
            ret[CACHE_INDEX_MAX] = -1;
            ret[CACHE_INDEX_DEFAULT] = -1;
        }
        mSecondRangeCache.put(cacheKey, ret);
        return ret;
    }

    @Override
    public LayoutDelegate getPriorityConfig(int widthClass) {
        // Class 2 never gets a delegate. tryUpdatePriorityWidth and getSplitProportion handle the
        // null.
        if (widthClass == 2) {
            return null;
        }
        final String cachedKey = LayoutPriority.describeMode(mCurrentDeviceInfo);

        LayoutDelegate cachedImpl = mConfigs.get(cachedKey);
        // A delegate is built once per mode. The first item gets hugging 500 and compression 250,
        // and the second gets 250 and 1000, with its min and max taken from the second range.
        if (cachedImpl == null) {
            AutoLayoutDelegateImpl delegateImpl = new AutoLayoutDelegateImpl();
            cachedImpl = delegateImpl;
            float[] range1 = getInitialFirstRange(widthClass);
            float[] range2 = getInitialSecondRange(widthClass);

            LayoutItem param1 = delegateImpl.firstItem;
            param1.hugging = 500;
            param1.compression = 250;
            param1.value = range1[CACHE_INDEX_DEFAULT];
            param1.min = range1[CACHE_INDEX_MIN];
            param1.max = range1[CACHE_INDEX_DEFAULT];

            LayoutItem param2 = delegateImpl.secondItem;
            param2.hugging = 250;
            param2.compression = 1000;
            param2.min = range2[CACHE_INDEX_MIN];
            param2.max = range2[CACHE_INDEX_MAX];
            mConfigs.put(cachedKey, cachedImpl);
        } else {
            // For a cached delegate only the second minimum is rechecked. If it changed, both
            // items are reset to type 3 with zero distribution.
            float[] range2 = getInitialSecondRange(widthClass);
            LayoutDelegate impl = cachedImpl;
            if (impl.getSecondItem().getMin() != range2[CACHE_INDEX_MIN]) {
                impl.getSecondItem().min = range2[CACHE_INDEX_MIN];
                LayoutItem param1 = ((BaseLayoutDelegate) impl).firstItem;
                param1.type = 3;
                param1.distribution = 0f;
                LayoutItem param2 = impl.getSecondItem();
                param2.type = 3;
                param2.distribution = 0f;
            }
        }
        return cachedImpl;
    }

    @Override
    public boolean setupTargetDevice(DeviceInfo deviceInfo) {
        mCurrentDeviceInfo = deviceInfo;
        // Returns true when the new mode has no cached delegate yet, meaning the next
        // getPriorityConfig builds one.
        return mConfigs.get(LayoutPriority.describeMode(mCurrentDeviceInfo)) == null;
    }

}
