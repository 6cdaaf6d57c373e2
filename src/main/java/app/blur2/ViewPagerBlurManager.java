/*
 * Keeps the top and bottom bar blur of a VCommonLayoutCoordinator in step with a ViewPager or
 * ViewPager2 as pages change. Callbacks from either pager type arrive here, and each page position
 * maps to a view through pageItems. Each page's target scroll view carries its top and bottom blur
 * alphas as view tags. During a scroll, onPageScrolled blends the alphas of the pages involved and
 * writes them to the bars. onPageScrollStateChanged and onPageSelected call refreshBlur to switch
 * alpha refresh on or off and re-attach every page's scroll views. The position, state, width and
 * offset fields are written by one callback and read by the others.
 */
package app.blur2;

import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.profileinstaller.c_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.R;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.telrirel.TelriRelView;

import app.bar.TopBarBlurHelper;
import app.debug.DebugConfig;
import app.theme.decor.BlurMergeScroll;
import app.theme.decor.VCommonBlurLogic;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.util.ArrayList;

public final class ViewPagerBlurManager extends ViewPager2.OnPageChangeCallback implements ViewPager.OnPageChangeListener {
    /**
     * Read only to look up a resource identifier for debug logging.
     */
    public Context context;
    /**
     * Updated in onPageSelected; the value it replaces moves into previousPosition.
     */
    public int currentPosition;
    public ViewGroup viewPager;
    /**
     * Pixel distance over which computeBlurAlpha blends from one page's alpha to the other's, and
     * the divisor for alphaPercent.
     */
    public float blurRange;
    /**
     * Switches every view lookup to the search-result ids and anchors instead of the normal target
     * ids.
     */
    public boolean searchMode;
    /**
     * One entry per page, indexed by page position; getPageItemView turns an entry into a View.
     */
    public ArrayList pageItems;
    /**
     * Position selected before the current one; widens the page range that onPageScrolled scans on
     * multi-page jumps.
     */
    public int previousPosition;
    /**
     * Latest scroll state; refreshBlur reads it to decide between suspending and restoring alpha
     * refresh.
     */
    public int scrollState;
    /**
     * Pager width in pixels, refreshed on each scroll-state change; computeBlurAlpha uses it to
     * get the pixels left to scroll.
     */
    public int viewWidth;
    public VCommonLayoutCoordinator layout;
    /**
     * Last offset fraction from onPageScrolled; it is read only for logging.
     */
    public float positionOffset;

    /**
     * Blends the tagged top alphas of the page at curItem and the page it is moving toward, based
     * on how far the drag has gone. The result is clamped between those two alphas.
     */
    public final float computeBlurAlpha(int curItem, int positionOffsetPixels, int currentPosition, int nextPosition, boolean top) {
        // With top false the result is full alpha 1 and no page tag is read.
        if (!top) {
            return 1.0f;
        }
        float blurAlpha = getTopBlurAlpha(curItem);
        // The other page is currentPosition when curItem lies before it, else nextPosition. For
        // example, dragging from page 2 back to page 1 reports curItem 1 with currentPosition 2,
        // so pos is 2. Dragging from 2 to 3 reports curItem 2, so pos is nextPosition 3.
        int pos = curItem < currentPosition ? currentPosition : nextPosition;
        float[] values = new float[2];
        if (top) {
            values[0] = blurAlpha;
            values[1] = getTopBlurAlpha(pos);
        } else {
            values[0] = getBottomBlurAlpha(curItem);
            values[1] = getBottomBlurAlpha(pos);
        }
        boolean towardsPrevious = curItem < currentPosition;
        float max = Math.max(values[0], values[1]);
        float min = Math.min(values[0], values[1]);
        float alphaRange = max - min;
        // Range as a percentage of blurRange. For example, alphas 0.2 and 0.8 with blurRange 200
        // give range 0.6 and percent 0.3.
        float alphaPercent = alphaRange * 100.0f / this.blurRange;
        // For example, viewWidth 1080 and offset 300 leave 780 pixels.
        int remainingPixels = this.viewWidth - positionOffsetPixels;
        float alpha;
        if (towardsPrevious) {
            // When curItem's alpha is not below the other page's, c_2.B gets the percent, a 100
            // scale, the remaining pixels capped at blurRange, and min. Otherwise, within the
            // first blurRange pixels, it gets range, blurRange, the offset and curItem's alpha.
            // Past that distance max is used directly.
            if (!(values[0] < values[1])) {
                alpha = c_2.B(alphaPercent, 100.0f, Math.min(this.blurRange, remainingPixels), min);
            } else if (positionOffsetPixels <= this.blurRange) {
                alpha = c_2.B(alphaRange, this.blurRange, positionOffsetPixels, values[0]);
            } else {
                alpha = max;
            }
        } else {
            // Mirror of the case above for forward movement. The offset and the remaining pixels
            // swap roles, and the other page's alpha becomes the starting value.
            if (!(values[0] > values[1])) {
                alpha = c_2.B(alphaPercent, 100.0f, Math.min(this.blurRange, positionOffsetPixels), min);
            } else if (remainingPixels <= this.blurRange) {
                alpha = c_2.B(alphaRange, this.blurRange, remainingPixels, values[1]);
            } else {
                alpha = max;
            }
        }
        // Whatever c_2.B returns, the alpha stays between the two pages' values. For example, with
        // 0.2 and 0.8 a computed 0.95 becomes 0.8.
        float clampedAlpha = Math.max(Math.min(alpha, max), min);
        // Logging only; it repeats the tag reads but does not change the returned value.
        if (DebugConfig.enabled) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(PluginUtils.appendFloatToBuffer(PluginUtils.appendIntAndFlushToBuffer(PluginUtils.appendIntAndFlushToBuffer(PluginUtils.appendIntToBuffer("position  = ", curItem, ";", stringBuffer, "currentItem  = "), currentPosition, ";", stringBuffer, "nextPagerPos  = "), nextPosition, ";", stringBuffer, "mPositionOffset  = "), this.positionOffset, ";", stringBuffer, "\npositionBlur  = ").append(getTopBlurAlpha(curItem)).append(";").toString());
            stringBuffer.append("currentItemBlur  = " + getTopBlurAlpha(currentPosition) + ";");
            stringBuffer.append("nextPagerPosBlur  = " + getTopBlurAlpha(nextPosition) + ";");
            stringBuffer.append("\nmMaxAlpha  = " + max + ";");
            VLogUtils.v("VViewpagerSwitchBlurMananger", PluginUtils.appendFloatToBuffer(PluginUtils.appendFloatToBuffer(new StringBuilder("mMinAlpha  = "), min, ";", stringBuffer, "mCurrentAlpha  = "), clampedAlpha, ";", stringBuffer, "getTargetScollViewBlurAlpha: sb = ").append((Object) stringBuffer).toString());
        }
        return clampedAlpha;
    }

    /**
     * The Boolean tag on nestScrollView picks the lookup. When the tag is true, search mode looks
     * up id -1 and normal mode looks up the blank view id. Otherwise the search-result scroll view
     * id or the normal target scroll view id is used.
     */
    public final View findTargetScrollView(View view, View nestScrollView) {
        boolean safeUnbox = VStringUtils.safeUnbox(VViewUtils.getTag(nestScrollView, R.id.orginui_vcommonlayout_targetscrollview_had_showblankview_tagid_scrolllayout, Boolean.FALSE));
        int noViewId = -1;
        if (safeUnbox) {
            return this.searchMode ? VViewUtils.findViewById(view, noViewId) : VViewUtils.findViewById(view, this.layout.getTargetVBlankViewId());
        }
        return this.searchMode ? VViewUtils.findViewById(view, this.layout.getTitleAddmoreSearchViewResultScrollViewId()) : VViewUtils.findViewById(view, this.layout.getTargetScrollViewId());
    }

    /**
     * Only ViewPager and ViewPager2 are handled; any other container gives null.
     */
    public final Object getAdapter2() {
        ViewGroup viewGroup = this.viewPager;
        if (viewGroup instanceof ViewPager) {
            return ((ViewPager) viewGroup).getAdapter();
        }
        if (viewGroup instanceof ViewPager2) {
            return ((ViewPager2) viewGroup).getAdapter();
        }
        return null;
    }

    /**
     * Reads the bottom blur alpha tagged on the page's target scroll view, defaulting to 0.
     * getTopBlurAlpha does the same with the top tag.
     */
    public final float getBottomBlurAlpha(int position) {
        return VViewUtils.getTag(findTargetScrollView(getPageItemView(position), null), R.id.orginui_vcommonlayout_bottomtargetview_blur_byrecyclerview, Float.valueOf(0.0f)).floatValue();
    }

    /**
     * Falls back to page 0 when the container is neither pager type.
     */
    public final int getCurrentItem2() {
        ViewGroup viewGroup = this.viewPager;
        if (viewGroup instanceof ViewPager) {
            return ((ViewPager) viewGroup).getCurrentItem();
        }
        if (viewGroup instanceof ViewPager2) {
            return ((ViewPager2) viewGroup).getCurrentItem();
        }
        return 0;
    }

    /**
     * An item may be a View, a androidx.fragment.app.Fragment or a platform Fragment. Any other item gives null, as does a
     * fragment with no view yet.
     */
    public final View getPageItemView(int position) {
        Object itemObject = VCollectionUtils.getItem(this.pageItems, position);
        Object adapter2 = getAdapter2();
        View view = null;
        if (itemObject instanceof View) {
            view = (View) itemObject;
        } else if (itemObject instanceof androidx.fragment.app.Fragment) {
            view = ((androidx.fragment.app.Fragment) itemObject).getView();
        } else if (itemObject instanceof Fragment) {
            view = ((Fragment) itemObject).getView();
        }
        if (DebugConfig.enabled) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(PluginUtils.appendIntToBuffer("position  = ", position, ";", stringBuffer, "item  = ")).append(itemObject).append(";");
            stringBuffer.append("ViewPagerAdapter  = " + adapter2 + ";");
            stringBuffer.append("instanceOf0 = false;instanceOf1 = false;");
            VLogUtils.e("VViewpagerSwitchBlurMananger", "getAdapterItemView: sb = " + stringBuffer.append(PluginUtils.appendBooleanToBuffer(PluginUtils.appendBooleanToBuffer(new StringBuilder("instanceOf2  = "), itemObject instanceof androidx.fragment.app.Fragment, ";", stringBuffer, "instanceOf3  = "), itemObject instanceof Fragment, ";", stringBuffer, "pageItemView = ").append(view).append(";").toString()));
        }
        if (view != null) {
            return view;
        }
        return null;
    }

    public final float getTopBlurAlpha(int position) {
        return VViewUtils.getTag(findTargetScrollView(getPageItemView(position), null), R.id.orginui_vcommonlayout_toptargetview_blur_byrecyclerview, Float.valueOf(0.0f)).floatValue();
    }

    /**
     * While dragging or settling, alpha refresh on the coordinator is switched off so the scroll
     * callbacks own the bar alpha. Otherwise refresh is switched on and the pages are re-attached.
     */
    public final void refreshBlur(int position) {
        int state = this.scrollState;
        VCommonLayoutCoordinator vCommonLayoutCoordinator = this.layout;
        // 1 and 2 are the dragging and settling scroll states
        if (state == 1 || state == 2) {
            vCommonLayoutCoordinator.setRefreshTopViewBlurAlpha(false);
            vCommonLayoutCoordinator.setRefreshBottomViewBlurAlpha(false);
            return;
        }
        vCommonLayoutCoordinator.setRefreshTopViewBlurAlpha(true);
        vCommonLayoutCoordinator.setRefreshBottomViewBlurAlpha(true);
        // Every page that has a view gets its scroll views passed to v now. It also gets a
        // one-shot ScrollLayoutListener that repeats the call after the next layout pass.
        for (int index = 0; index < VCollectionUtils.size(this.pageItems); index++) {
            View pageItemView = getPageItemView(index);
            if (pageItemView != null) {
                View findViewById = this.searchMode ? VViewUtils.findViewById(pageItemView, this.layout.getTitleAddmoreSearchViewResultNestScrollId()) : VViewUtils.findViewById(pageItemView, this.layout.getTargetNestScrollId());
                View findTargetScrollView = findTargetScrollView(pageItemView, findViewById);
                vCommonLayoutCoordinator.v(findViewById, findTargetScrollView);
                vCommonLayoutCoordinator.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(this, findViewById, findTargetScrollView));
            }
        }
        View pageItemView2 = getPageItemView(position);
        // A position with no view, such as a fragment not yet created, falls back to the pager's
        // first child.
        if (pageItemView2 == null) {
            pageItemView2 = VViewUtils.getChildAt(this.viewPager, 0);
        }
        View findViewById2 = this.searchMode ? VViewUtils.findViewById(pageItemView2, this.layout.getTitleAddmoreSearchViewResultNestScrollId()) : VViewUtils.findViewById(pageItemView2, this.layout.getTargetNestScrollId());
        View findTargetScrollView2 = findTargetScrollView(pageItemView2, findViewById2);
        View topAnchorView;
        if (this.searchMode) {
            topAnchorView = vCommonLayoutCoordinator.getTargetTopBarSearchViewResultAnchorBottomView();
        } else {
            topAnchorView = vCommonLayoutCoordinator.getTargetTopBarAnchorBottomView();
        }
        View targetBottomBarAnchorTopView = this.searchMode ? vCommonLayoutCoordinator.getTargetBottomBarAnchorTopView() : vCommonLayoutCoordinator.getTargetBottomBarAnchorTopView();
        // Only the selected page's scroll views and the bar anchors go to t. The last flag is true
        // only when J0 is false, O and g1 are true, and search mode is off.
        vCommonLayoutCoordinator.t(findViewById2, findTargetScrollView2, topAnchorView, targetBottomBarAnchorTopView, true, !vCommonLayoutCoordinator.J0 && vCommonLayoutCoordinator.O && vCommonLayoutCoordinator.g1 && !this.searchMode);
        // Either b1 or its layoutOwner may be null, in which case the merged blur is not
        // refreshed.
        VCommonBlurLogic vCommonBlurLogic = vCommonLayoutCoordinator.b1;
        if (vCommonBlurLogic != null) {
            BlurMergeScroll blurMergeScroll = vCommonBlurLogic.layoutOwner;
            if (blurMergeScroll != null) {
                blurMergeScroll.refreshBlur();
            }
        }
    }

    @Override
    // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrollStateChanged(int state) {
        // State and width are stored before the empty check, so they stay current even when there
        // are no pages.
        this.scrollState = state;
        StringBuffer stringBuffer = new StringBuffer();
        this.viewWidth = VViewUtils.getViewWidthHeight(this.viewPager)[0];
        if (VCollectionUtils.isEmpty(this.pageItems)) {
            return;
        }
        int currentItem2 = getCurrentItem2();
        refreshBlur(currentItem2);
        boolean debug = DebugConfig.enabled;
        VCommonLayoutCoordinator vCommonLayoutCoordinator = this.layout;
        if (debug) {
            int identifier = VResUtils.getIdentifier(this.context, "view_cache_test_tag", "id");
            stringBuffer.append("mTargetViewPager  = " + VStringUtils.getObjectSimpleToString(this.viewPager) + ";");
            StringBuffer append = stringBuffer.append(PluginUtils.appendFloatToBuffer(PluginUtils.appendIntAndFlushToBuffer(new StringBuilder("mViewpagerState  = "), this.scrollState, ";", stringBuffer, "mPositionOffset  = "), this.positionOffset, ";", stringBuffer, "getCurrentItem  = ").append(currentItem2).append(";").toString());
            View curBlurTargetScrollView = vCommonLayoutCoordinator.getCurBlurTargetScrollView();
            VLogUtils.e("VViewpagerSwitchBlurMananger", "onPageScrollStateChanged: sb = " + append.append("\nfromViewCacheTestTag  = 【" + VViewUtils.getTag(curBlurTargetScrollView, identifier) + "】;")
                    .append("fromTargetScrollView  = 【" + VStringUtils.getObjectSimpleToString(curBlurTargetScrollView) + "】;")
                    .append("fromTargetCalculator  = 【" + VStringUtils.getObjectSimpleToString(VViewUtils.getTag(curBlurTargetScrollView, R.id.tagkey_scrollview_calculator)) + "】;")
                    .append("fromTargetScrollViewTagBlur  = 【" + String.valueOf(VViewUtils.getTag(curBlurTargetScrollView, R.id.orginui_vcommonlayout_toptargetview_blur_byrecyclerview, Float.valueOf(0.0f))) + "】;"));
        }
        // When J0 is false and O is true, snapping stays enabled in every state. Otherwise it is
        // disabled only while state is 1.
        if (vCommonLayoutCoordinator.J0 ? false : vCommonLayoutCoordinator.O) {
            vCommonLayoutCoordinator.setSnapExpandedCollapsedEnable(true);
        } else {
            vCommonLayoutCoordinator.setSnapExpandedCollapsedEnable(state != 1);
        }
    }

    @Override
    // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        // Stored before the empty check so logging sees the latest offset.
        this.positionOffset = offset;
        if (VCollectionUtils.isEmpty(this.pageItems)) {
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        int currentItem2 = getCurrentItem2();
        if (VLogUtils.sIsDebugOn) {
            stringBuffer.append(PluginUtils.appendIntToBuffer("currentItem  = ", currentItem2, ";", stringBuffer, "position  = ")).append(position).append(";");
        }
        VCommonLayoutCoordinator vCommonLayoutCoordinator = this.layout;
        int viewPagerScrollingBlurAlphaMode = vCommonLayoutCoordinator.getViewPagerScrollingBlurAlphaMode();
        float topAlpha = 1.0f;
        float bottomAlpha;
        // Mode 1 fixes both bars at full alpha 1.
        if (viewPagerScrollingBlurAlphaMode == 1) {
            bottomAlpha = 1.0f;
        } else if (Math.abs(position - currentItem2) > 1) {
            int min = Math.min(position, currentItem2);
            int max = Math.max(position, currentItem2);
            int last = Math.max(this.previousPosition, max);
            float maxTopAlpha = 0.0f;
            float maxBottomAlpha = 0.0f;
            while (min <= last) {
                float topBlurAlpha = getTopBlurAlpha(min);
                float bottomBlurAlpha = getBottomBlurAlpha(min);
                maxTopAlpha = Math.max(maxTopAlpha, topBlurAlpha);
                maxBottomAlpha = Math.max(maxBottomAlpha, bottomBlurAlpha);
                min++;
            }
            // The bottom bar takes the scanned maximum only when the offset is exactly 0. At any
            // other offset it keeps full alpha 1.
            if (offset == 0.0f) {
                topAlpha = maxBottomAlpha;
            }
            if (DebugConfig.enabled) {
                stringBuffer.append("topViewCurrentAlpha  = " + maxTopAlpha + ";");
                VLogUtils.v("VViewpagerSwitchBlurMananger", PluginUtils.appendFloatToBuffer(new StringBuilder("bottomViewCurrentAlpha  = "), topAlpha, ";", stringBuffer, "onPageScrolled-0: sb = ").append((Object) stringBuffer).toString());
            }
            bottomAlpha = topAlpha;
            topAlpha = maxTopAlpha;
        } else {
            // Page count comes from the adapter. It is 0 when the adapter is null or the container
            // is neither pager type.
            ViewGroup viewGroup = this.viewPager;
            int count = 0;
            if (viewGroup instanceof ViewPager) {
                if (((ViewPager) viewGroup).getAdapter() != null) {
                    count = ((ViewPager) this.viewPager).getAdapter().getCount();
                }
            } else if (viewGroup instanceof ViewPager2) {
                RecyclerView.Adapter adapter = ((ViewPager2) viewGroup).getAdapter();
                count = adapter != null ? adapter.getItemCount() : 0;
            }
            int pagerItem = getCurrentItem2();
            // At offset 0 or 1 the target is position itself. Moving forward it is position plus
            // 1, except on the last page. Moving back it is the current item. For example, current
            // 2 with position 2 and offset 0.4 gives 3. Position 1 with offset 0.6 gives 2.
            // Position 4 of 5 gives 4.
            int nextPosition = (offset == 0.0f || offset == 1.0f) ? position : position >= pagerItem ? position == count - 1 ? position : position + 1 : pagerItem;
            if (DebugConfig.enabled) {
                int identifier = VResUtils.getIdentifier(this.context, "view_cache_test_tag", "id");
                stringBuffer.append(PluginUtils.appendFloatToBuffer(PluginUtils.appendIntAndFlushToBuffer(PluginUtils.appendIntAndFlushToBuffer(PluginUtils.appendIntToBuffer("position  = ", position, ";", stringBuffer, "currentItem  = "), currentItem2, ";", stringBuffer, "nextPagerPos  = "), nextPosition, ";", stringBuffer, "positionOffset  = "), offset, ";", stringBuffer, "positionOffsetPixels  = ").append(offsetPixels).append(";").toString());
                View curBlurTargetScrollView = vCommonLayoutCoordinator.getCurBlurTargetScrollView();
                stringBuffer.append("\nfromViewCacheTestTag  = 【" + curBlurTargetScrollView + "】;");
                stringBuffer.append("fromViewCacheTestTag  = 【" + VViewUtils.getTag(curBlurTargetScrollView, identifier) + "】;");
                stringBuffer.append("fromTargetScrollView  = 【" + VStringUtils.getObjectSimpleToString(curBlurTargetScrollView) + "】;");
                stringBuffer.append("fromTargetCalculator  = 【" + VStringUtils.getObjectSimpleToString(VViewUtils.getTag(curBlurTargetScrollView, R.id.tagkey_scrollview_calculator)) + "】;");
                stringBuffer.append("fromTargetScrollViewTagBlur  = 【" + String.valueOf(VViewUtils.getTag(curBlurTargetScrollView, R.id.orginui_vcommonlayout_toptargetview_blur_byrecyclerview, Float.valueOf(0.0f))) + "】;");
                View pageItemView = getPageItemView(nextPosition);
                View findTargetScrollView = findTargetScrollView(pageItemView, null);
                stringBuffer.append("\npageViewLog  = 【" + pageItemView + "】;");
                stringBuffer.append("toTargetScrollViewLog  = 【" + findTargetScrollView + "】;");
                stringBuffer.append("toViewCacheTestTag  = 【" + VViewUtils.getTag(findTargetScrollView, identifier) + "】;");
                stringBuffer.append("toTargetScrollView  = 【" + VStringUtils.getObjectSimpleToString(findTargetScrollView) + "】;");
                stringBuffer.append("toTargetCalculator  = 【" + VStringUtils.getObjectSimpleToString(VViewUtils.getTag(findTargetScrollView, R.id.tagkey_scrollview_calculator)) + "】;");
                stringBuffer.append("toTargetScrollViewTagBlur  = 【" + String.valueOf(VViewUtils.getTag(findTargetScrollView, R.id.orginui_vcommonlayout_toptargetview_blur_byrecyclerview, Float.valueOf(0.0f))) + "】;");
            }
            // The top alpha is blended between the two pages. With top false, computeBlurAlpha
            // returns 1, so the bottom alpha here is 1.
            float computeBlurAlpha = computeBlurAlpha(position, offsetPixels, currentItem2, nextPosition, true);
            bottomAlpha = computeBlurAlpha(position, offsetPixels, currentItem2, nextPosition, false);
            topAlpha = computeBlurAlpha;
        }
        if (DebugConfig.enabled) {
            stringBuffer.append("topViewCurrentAlpha  = " + topAlpha + ";");
            PluginUtils.appendAndLog(PluginUtils.appendFloatToBuffer(new StringBuilder("bottomViewCurrentAlpha  = "), bottomAlpha, ";", stringBuffer, "onPageScrolled-1: sb = "), stringBuffer, "VViewpagerSwitchBlurMananger");
        }
        // Every scroll callback re-attaches each page's views and adds one new listener per page;
        // each listener removes itself after the next layout pass.
        for (int index = 0; index < VCollectionUtils.size(this.pageItems); index++) {
            View pageItemView2 = getPageItemView(index);
            if (pageItemView2 != null) {
                View findViewById = this.searchMode ? VViewUtils.findViewById(pageItemView2, this.layout.getTitleAddmoreSearchViewResultNestScrollId()) : VViewUtils.findViewById(pageItemView2, this.layout.getTargetNestScrollId());
                View findTargetScrollView2 = findTargetScrollView(pageItemView2, findViewById);
                vCommonLayoutCoordinator.v(findViewById, findTargetScrollView2);
                vCommonLayoutCoordinator.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(this, findViewById, findTargetScrollView2));
            }
        }
        View targetTopBarView = vCommonLayoutCoordinator.getTargetTopBarView();
        // The top bar in a VBlurLinearLayout goes through TopBarBlurHelper. Any other view gets
        // only its material alpha set.
        if (targetTopBarView instanceof VBlurLinearLayout) {
            TopBarBlurHelper.applyBlurAlpha(vCommonLayoutCoordinator, (VBlurLinearLayout) targetTopBarView, topAlpha);
        } else {
            VBlurUtils.setMaterialAlpha(targetTopBarView, topAlpha);
        }
        View targetBottomBarView = vCommonLayoutCoordinator.getTargetBottomBarView();
        // Each bottom bar type has its own alpha setter. The bottom navigation view also fades its
        // divider line. Any unlisted view type gets material alpha only.
        if (targetBottomBarView instanceof VBlurLinearLayout) {
            ((VBlurLinearLayout) targetBottomBarView).setBlurAlphaAndMaterialAlpha(bottomAlpha);
        } else if (targetBottomBarView instanceof VBottomNavigationView) {
            VBlurUtils.setMaterialAlpha(targetBottomBarView, bottomAlpha);
            ((VBottomNavigationView) targetBottomBarView).setDividerLineAlpha(bottomAlpha);
        } else if (targetBottomBarView instanceof TelriRelView) {
            ((TelriRelView) targetBottomBarView).setTelriRelViewBlureAlpha(bottomAlpha);
        } else {
            VBlurUtils.setMaterialAlpha(targetBottomBarView, bottomAlpha);
        }
    }

    @Override
    // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int position) {
        // The old position must be saved before it is overwritten, because onPageScrolled's
        // multi-page scan reads previousPosition.
        this.previousPosition = this.currentPosition;
        this.currentPosition = position;
        if (VCollectionUtils.isEmpty(this.pageItems)) {
            return;
        }
        if (DebugConfig.enabled) {
            StringBuffer stringBuffer = new StringBuffer();
            VLogUtils.w("VViewpagerSwitchBlurMananger", PluginUtils.appendFloatToBuffer(PluginUtils.appendIntToBuffer("position  = ", position, ";", stringBuffer, "mPositionOffset  = "), this.positionOffset, ";", stringBuffer, "onPageSelected: sb = ").append((Object) stringBuffer).toString());
        }
        refreshBlur(position);
    }
}
