/*
 * Routes callbacks from several unrelated components through one class: each instance pairs a kind
 * code with one target object, and the methods that use target cast it to the type they expect.
 * The kind is set by the constructor, and update, isBlurSuccess and toString switch on it. The
 * methods for SmartRefreshLayout work together: applyRefreshState picks between the layout's main
 * and vice state and can call animateOffset, and moveSpinner reads that vice state while it moves
 * header, content and footer. onBegin and onEnd2 move an ActionConfigManager's request state and
 * store a new action config. setViewVisibility writes View flags through a static reflective field
 * cache.
 */
package app.dispatch5;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.x_2;
import androidx.transition.c0_2;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.tabs.VTabLayoutWithIcon;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.vivo.galvezo.bean.ActionConfigBean;
import com.vivo.galvezo.core.report.RemoveDisableItemTask;
import com.vivo.responsivecore.DeviceInfo;
import com.vivo.rxui.view.sideview.SideToolbarCoordinator;
import com.vivo.rxui.view.sideview.SideView;
import com.vivo.tipshelper.util.common.SLog;
import com.vivo.widget.hover.base.Scene;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.config4.ActionConfigManager;
import animation3.AnimationEndListener;
import animation3.ValueUpdateListener;
import app.blur.BlurSuccessListener;
import app.format.TextHelper;
import app.task.Logger2;
import light.panel.GlowSurfacePaint;
import light.panel.SpotGlowPaint;
import lighteffect.EffectUniforms;
import lighteffect.LightEffect;
import platform.SupportUtils;
import point.task.PointActionTask;
import point.task.PointHolder;
import point.task.PointManager;
import app.refresh.api.RefreshComponent;
import app.refresh.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import app.callback4.RenderListener;
import app.responsive.ResponseResult;
import app.scroll3.TouchScrollHandler;
import app.sdk.SdkFlags;
import app.sdk.SdkLevel;

/**
 * Shared callback implementation; {@link #kind} selects which target object a call works on.
 */
public class DispatchAdapter implements BlurSuccessListener, ValueUpdateListener, AnimationEndListener,
        RenderListener, image.TabClickCallback {
    public static volatile DispatchAdapter instance;
    /**
     * Set by each constructor; a method called on an instance whose target has another type fails
     * with ClassCastException at its cast.
     */
    public int kind;
    /**
     * Assigned exactly once on every constructor path, so it may be null (kind 6, or a SideView
     * instance whose device checks fail).
     */
    public final Object target;
    /**
     * Becomes true after the first lookup attempt, even a failed one, so the reflective lookup of
     * mViewFlags runs at most once per process.
     */
    public static boolean fetched;
    /**
     * Holds View.mViewFlags made accessible, or stays null when the lookup failed; in that case
     * setViewVisibility does nothing.
     */
    public static Field field;

    /**
     * Stores the given kind and target unchanged; the caller must match the kind to the target
     * type the later calls expect.
     */
    public DispatchAdapter(int k, Object obj) {
        kind = k;
        target = obj;
    }

    /**
     * Kind 22: builds a SideToolbarCoordinator for the side view only when the device passes one
     * of two ROM version checks.
     */
    public DispatchAdapter(SideView sideView, Context context, DeviceInfo deviceInfo) {

        kind = 22;
        float romVersion = VRomVersionUtils.getMergedRomVersion(context);
        boolean padSupported = SupportUtils.isPad() && romVersion >= 16.0f;
        boolean romSupported;
        // An unfolded foldable on an overseas build needs only 7.0; every other device needs 16.0.
        // Example: version 13.0 passes on such a foldable but fails on a phone, and the pad check
        // fails too because it also needs 16.0.
        if (TextUtils.equals(deviceInfo.deviceType, "foldable_unfold") && VReflectionUtils.isOverSeas()) {
            romSupported = romVersion >= 7.0d;
        } else {
            romSupported = romVersion >= 16.0f;
        }
        // Both checks failing leaves target null, so code using this instance as a coordinator
        // must allow for a null target.
        if (!padSupported && !romSupported) {
            target = null;
            return;
        }
        // The coordinator goes into the final field first and is then reached through a cast to
        // attach the side view.
        target = new SideToolbarCoordinator();

        ((SideToolbarCoordinator) target).sideView = sideView;
    }

    public DispatchAdapter() {
        // Kind 19, so the default instance wraps a ConcurrentHashMap.
        this(19);
    }

    /**
     * Chooses the container from the kind: 3 gives a HashMap, 6 gives null, 19 gives a
     * ConcurrentHashMap, and any other value, such as 0, gives a LinkedList.
     */
    public DispatchAdapter(int k) {
        kind = k;
        switch (kind) {
            default:
                target = new LinkedList();
                break;
            case 3:
                target = new HashMap();
                break;
            case 6:
                target = null;
                break;
            case 19:
                target = new ConcurrentHashMap();
                break;
        }
    }

    /**
     * Returns a new empty map on each call and does not touch target.
     */
    public final HashMap createHashMap() {
        return new HashMap();
    }

    public final void initialize(Context context) {

        // Only writes an info log line; neither the context nor target is read.
        SLog.i("TipsStatisticsReporter", "default vCodeReporter");
    }

    public final void onEvent(String eventId, Map params) {
    }

    public final void onRealtimeEvent(String eventId, Map params) {
    }

    /**
     * Asks the SmartRefreshLayout to animate its spinner toward i with the layout's own rebound
     * interpolator and duration, and returns the animator that call produces; applyRefreshState
     * passes 0 to spring the layout back.
     */
    public final ValueAnimator animateOffset(int i) {

        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) target;
        return smartRefreshLayout.animSpinner(i, 0, ((SmartRefreshLayout) target).mReboundInterpolator,
                ((SmartRefreshLayout) target).mReboundDuration);
    }

    public final boolean handleScene(int x, int y, Scene targetScene) {

        Scene scene = (Scene) target;
        // A null target yields false instead of throwing; otherwise the answer comes from the
        // Scene target.
        return scene != null ? scene.e(x, y, targetScene) : false;
    }

    @Override
    public final void update(float progress) {

        // Kind 25 drives a SpotGlowPaint shader; every other kind treats target as a
        // GlowSurfacePaint.
        switch (kind) {
            case 25:
                SpotGlowPaint spotGlowPaint = (SpotGlowPaint) target;

                // The width comes from the paint's base height, base width and the animation
                // progress, and goes into the shader's gradient width uniform.
                float widthValue = x_2.a(spotGlowPaint.baseHeight, spotGlowPaint.baseWidth, progress, spotGlowPaint.baseWidth);
                LightEffect lightEffect = spotGlowPaint.shader;
                EffectUniforms.setDiffusionInGradientWidth(lightEffect, widthValue);

                break;
            default:
                ((GlowSurfacePaint) target).strength = (1.0F - progress) * 0.0F;
                break;
        }

    }

    @Override
    public final void isBlurSuccess(boolean success) {
        // Kind 11 targets VBlurLinearLayout and hands the result on to its callbacks. Other kinds
        // do nothing.
        switch (kind) {
            case 11:
                // The debug log is built only when debug logging is on, and it is written before
                // the result is passed on.
                if (VLogUtils.sIsDebugOn) {
                    TextHelper.appendAndLog(TextHelper.concat("blurBackground-result:", success, ",blurAlpha:"),
                            ((VBlurLinearLayout) target).blurAlpha, "VBlurLinearLayout");
                }

                ((VBlurLinearLayout) target).notifyBlurResult(success);
                return;
            default:
        }
    }

    /**
     * Reads one byte from the wrapped InputStream; by that stream's contract it returns -1 at end
     * of stream, and any IOException goes to the caller.
     */
    public final int j() throws IOException {
        return ((InputStream) target).read();
    }

    /**
     * Sets the layout's spinner offset (positive pulls the header side, negative the footer side),
     * optionally updates the drag state, then shifts content and moves, lays out and notifies
     * header and footer; it returns this so calls can chain.
     */
    public final DispatchAdapter moveSpinner(int spinner, boolean changeState) {
        int offset = spinner;
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) target;
        // An unchanged offset returns early unless a header or footer supports horizontal drag,
        // since those still need onHorizontalDrag at the same offset.
        if (refreshLayout.mSpinner == offset &&
                (refreshLayout.mRefreshHeader == null || !refreshLayout.mRefreshHeader.isSupportHorizontalDrag()) &&
                (refreshLayout.mRefreshFooter == null || !refreshLayout.mRefreshFooter.isSupportHorizontalDrag())) {
            return this;
        }

        // The old value is kept so later steps can tell when the spinner leaves one side, e.g.
        // from 20 to -30, and reset that side.
        int oldSpinner = refreshLayout.mSpinner;
        refreshLayout.mSpinner = offset;
        if (changeState) {
            RefreshState viceState = refreshLayout.mViceState;
            // State changes only while the vice state is dragging or opening. Example: header
            // height 100 with trigger rate 1.0: offset 120 requests ReleaseToRefresh unless the
            // state is already ReleaseToTwoLevel; offset 50 requests PullDownToRefresh.
            if (viceState.isDragging || viceState.isOpening) {
                if (offset > refreshLayout.mHeaderHeight * refreshLayout.mHeaderTriggerRate) {
                    if (refreshLayout.mState != RefreshState.ReleaseToTwoLevel) {
                        refreshLayout.mKernel.applyRefreshState(RefreshState.ReleaseToRefresh);
                    }
                } else if (-offset > refreshLayout.mFooterHeight * refreshLayout.mFooterTriggerRate && !refreshLayout.mFooterNoMoreData) {
                    refreshLayout.mKernel.applyRefreshState(RefreshState.ReleaseToLoad);
                } else if (offset < 0 && !refreshLayout.mFooterNoMoreData) {
                    refreshLayout.mKernel.applyRefreshState(RefreshState.PullUpToLoad);
                } else if (offset > 0) {
                    refreshLayout.mKernel.applyRefreshState(RefreshState.PullDownToRefresh);
                }
            }
        }

        TouchScrollHandler touchScrollHandler = refreshLayout.mRefreshContent;
        // Header and footer whose spinner style equals this value are moved by translationY, not
        // by re-layout.
        SdkFlags sdkFlags = SdkFlags.DEFAULT;
        if (touchScrollHandler != null) {
            int contentOffset = 0;
            boolean moveContent = false;
            // Offset 0 enters both this block and the footer block; the footer block runs second,
            // so its values are the ones applied.
            if (offset >= 0) {
                RefreshHeader refreshHeader = refreshLayout.mRefreshHeader;
                if (refreshHeader != null) {
                    if (refreshLayout.isEnableTranslationContent(refreshHeader, refreshLayout.mEnableHeaderTranslationContent)) {
                        contentOffset = offset;
                        moveContent = true;
                    } else if (oldSpinner < 0) {
                        moveContent = true;
                    }
                }
            }

            if (offset <= 0) {
                RefreshFooter refreshFooter = refreshLayout.mRefreshFooter;
                if (refreshFooter != null) {
                    if (refreshLayout.isEnableTranslationContent(refreshFooter, refreshLayout.mEnableFooterTranslationContent)) {
                        contentOffset = offset;
                        moveContent = true;
                    } else if (oldSpinner > 0) {
                        contentOffset = 0;
                        moveContent = true;
                    }
                }
            }

            if (moveContent) {
                refreshLayout.mRefreshContent.applyTranslation(contentOffset, refreshLayout.mHeaderTranslationViewId, refreshLayout.mFooterTranslationViewId);

                // With no more data and a following footer, a translating footer stays with the
                // content; negative offsets clamp to 0 so it never rises above its own place.
                if (refreshLayout.mFooterNoMoreData && refreshLayout.mFooterNoMoreDataEffective && refreshLayout.mEnableFooterFollowWhenNoMoreData) {
                    RefreshComponent footerComponent = refreshLayout.mRefreshFooter;
                    if (footerComponent instanceof RefreshFooter && footerComponent.getSpinnerStyle() == sdkFlags
                            && refreshLayout.isEnableRefreshOrLoadMore(refreshLayout.mEnableLoadMore)) {
                        refreshLayout.mRefreshFooter.getView().setTranslationY(Math.max(0, contentOffset));
                    }
                }

                RefreshComponent headerComponent = refreshLayout.mRefreshHeader;
                // && binds tighter than ||, so a nonzero header background color alone means a
                // redraw is needed.
                boolean headerNeedsRedraw = refreshLayout.mEnableClipHeaderWhenFixedBehind && headerComponent != null
                        && headerComponent.getSpinnerStyle() == SdkFlags.LEGACY || refreshLayout.mHeaderBackgroundColor != 0;

                RefreshComponent footerComponent = refreshLayout.mRefreshFooter;
                boolean footerNeedsRedraw = refreshLayout.mEnableClipFooterWhenFixedBehind && footerComponent != null
                        && footerComponent.getSpinnerStyle() == SdkFlags.LEGACY || refreshLayout.mFooterBackgroundColor != 0;

                // Redraws only when the side that needs it is open now or was open before this
                // move.
                if (headerNeedsRedraw && (contentOffset >= 0 || oldSpinner > 0) || footerNeedsRedraw && (contentOffset <= 0 || oldSpinner < 0)) {
                    refreshLayout.invalidate();
                }
            }
        }

        // Runs while on the header side or just leaving it (oldSpinner > 0), so the header also
        // gets its final update at 0.
        if ((offset >= 0 || oldSpinner > 0) && refreshLayout.mRefreshHeader != null) {
            // Negative offsets clamp to 0; e.g. moving from 20 to -30 gives layoutHeight 0 and
            // percent 0.
            int layoutHeight = Math.max(offset, 0);

            int headerHeight = refreshLayout.mHeaderHeight;

            // Example: header height 100 and max drag rate 2.5 give 250.
            int maxDragHeight = (int) (headerHeight * refreshLayout.mHeaderMaxDragRate);

            // A header height of 0 divides by 1 instead; example 50 / 100 gives 0.5.
            float percent = layoutHeight * 1.0f / (headerHeight == 0 ? 1 : headerHeight);

            // Also runs in RefreshFinish when changeState is false, so moves made by code while
            // finishing still reach the header.
            if (refreshLayout.isEnableRefreshOrLoadMore(refreshLayout.mEnableRefresh) ||
                    refreshLayout.mState == RefreshState.RefreshFinish && !changeState) {
                // onMoving is sent only when the offset really changed; the horizontal drag below
                // is sent either way.
                if (oldSpinner != refreshLayout.mSpinner) {
                    if (refreshLayout.mRefreshHeader.getSpinnerStyle() == sdkFlags) {
                        refreshLayout.mRefreshHeader.getView().setTranslationY(refreshLayout.mSpinner);
                        // The layout paints the header background itself, so it must redraw when
                        // the header moves over content that stays put.
                        if (refreshLayout.mHeaderBackgroundColor != 0 && refreshLayout.mPaint != null &&
                                !refreshLayout.isEnableTranslationContent(refreshLayout.mRefreshHeader, refreshLayout.mEnableHeaderTranslationContent)) {
                            refreshLayout.invalidate();
                        }
                    } else if (refreshLayout.mRefreshHeader.getSpinnerStyle().internal) {
                        View view = refreshLayout.mRefreshHeader.getView();
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof
                                ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams :
                                SmartRefreshLayout.sDefaultMarginLP;
                        int measureSpec1 = View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(),
                                View.MeasureSpec.EXACTLY);
                        int measureSpec2 = View.MeasureSpec.makeMeasureSpec(Math.max(refreshLayout.mSpinner
                                        - marginLayoutParams.bottomMargin - marginLayoutParams.topMargin, 0),
                                View.MeasureSpec.EXACTLY);
                        view.measure(measureSpec1, measureSpec2);
                        int left = marginLayoutParams.leftMargin;
                        int top = marginLayoutParams.topMargin + refreshLayout.mHeaderInsetStart;
                        view.layout(left, top,
                                left + view.getMeasuredWidth(),
                                top + view.getMeasuredHeight());
                    }

                    refreshLayout.mRefreshHeader.onMoving(changeState, percent, layoutHeight, headerHeight,
                            maxDragHeight);
                }

                if (changeState && refreshLayout.mRefreshHeader.isSupportHorizontalDrag()) {
                    int horizontalDrag = (int) refreshLayout.mLastTouchX;
                    int width = refreshLayout.getWidth();
                    // A width of 0 divides by 1; example touch at 540 in width 1080 gives 0.5.
                    float percentX = refreshLayout.mLastTouchX / (width == 0 ? 1 : width);
                    refreshLayout.mRefreshHeader.onHorizontalDrag(percentX, horizontalDrag, width);
                }
            }
        }

        // Mirror of the header block for the footer side, entered when the offset is negative or
        // was negative before.
        if ((offset <= 0 || oldSpinner < 0) && refreshLayout.mRefreshFooter != null) {
            // Turns the negative offset into a positive height, e.g. -60 gives 60.
            int layoutHeight = -Math.min(offset, 0);

            int footerHeight = refreshLayout.mFooterHeight;

            int maxDragHeight = (int) (footerHeight * refreshLayout.mFooterMaxDragRate);

            float percent = layoutHeight * 1.0f / (footerHeight == 0 ? 1 : footerHeight);

            if (refreshLayout.isEnableRefreshOrLoadMore(refreshLayout.mEnableLoadMore) ||
                    refreshLayout.mState == RefreshState.LoadFinish && !changeState) {
                if (oldSpinner != refreshLayout.mSpinner) {
                    if (refreshLayout.mRefreshFooter.getSpinnerStyle() == sdkFlags) {
                        refreshLayout.mRefreshFooter.getView().setTranslationY(refreshLayout.mSpinner);
                        if (refreshLayout.mFooterBackgroundColor != 0 && refreshLayout.mPaint != null &&
                                !refreshLayout.isEnableTranslationContent(refreshLayout.mRefreshFooter, refreshLayout.mEnableFooterTranslationContent)) {
                            refreshLayout.invalidate();
                        }
                    } else if (refreshLayout.mRefreshFooter.getSpinnerStyle().internal) {
                        View view = refreshLayout.mRefreshFooter.getView();
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof
                                ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams :
                                SmartRefreshLayout.sDefaultMarginLP;
                        int measureSpec1 = View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(),
                                View.MeasureSpec.EXACTLY);
                        int measureSpec2 = View.MeasureSpec.makeMeasureSpec(Math.max(-refreshLayout.mSpinner
                                        - marginLayoutParams.bottomMargin - marginLayoutParams.topMargin, 0),
                                View.MeasureSpec.EXACTLY);
                        view.measure(measureSpec1, measureSpec2);
                        int left = marginLayoutParams.leftMargin;
                        int topMargin = marginLayoutParams.topMargin;
                        // The footer grows upward from the bottom edge. Example: measured height
                        // 2000, top margin 0, inset 0 and spinner -70 give bottom 2000 and top
                        // 1930.
                        int bottomPt = refreshLayout.getMeasuredHeight() + topMargin - refreshLayout.mFooterInsetStart;
                        view.layout(left, bottomPt - view.getMeasuredHeight(),
                                left + view.getMeasuredWidth(), bottomPt);
                    }

                    refreshLayout.mRefreshFooter.onMoving(changeState, percent, layoutHeight, footerHeight,
                            maxDragHeight);
                }

                if (changeState && refreshLayout.mRefreshFooter.isSupportHorizontalDrag()) {
                    int horizontalDrag = (int) refreshLayout.mLastTouchX;
                    int width = refreshLayout.getWidth();
                    float percentX = refreshLayout.mLastTouchX / (width == 0 ? 1 : width);
                    refreshLayout.mRefreshFooter.onHorizontalDrag(percentX, horizontalDrag, width);
                }
            }
        }

        return this;
    }

    @Override
    public final void onEnd() {
    }

    /**
     * A null result does nothing. compareAndSet changes the state only from 1, so a state already
     * moved elsewhere is kept. Any non-null result is then reported as a failure and logged with
     * its code.
     */
    @Override
    public final void onBegin(ResponseResult result) {

        if (result != null) {
            if (result.code == 202 || result.code == 205) {

                ((ActionConfigManager) target).requestState.compareAndSet(1, 3);
            } else {

                ((ActionConfigManager) target).requestState.compareAndSet(1, 4);
            }

            c0_2.reportRequestFailed(-1, result.code, 1, null, null);
            Logger2.error("ActionConfigImpl", "load action config error, code: " + result.code);
        }

    }

    @Override
    public final void onEnd2(ResponseResult result) {
        ((ActionConfigManager) target).requestState.compareAndSet(1, 2);
        ActionConfigBean config = (ActionConfigBean) result.data;
        if (config != null) {
            if (config.getData() != null) {
                // Only a config with data goes on; a config whose data is null returns with
                // nothing applied. Example: cached version 3 and new version 3 skip; new version 4
                // is applied.
                PointManager pointManager = PointHolder.instance;
                ActionConfigBean current = pointManager.appInfo.actionConfig;
                // Only apply and store the config when its version differs from the cached one
                if (current == null || current.getData() == null
                        || config.getData().getVersion() != pointManager.appInfo.actionConfig.getData().getVersion()) {
                    // Listeners are told first, then the config is cached, then the two tasks are
                    // posted.
                    pointManager.onActionConfigRefresh(config);
                    pointManager.appInfo.actionConfig = config;
                    // The report cache is cleared and the config's cleared actions drop their
                    // stored disable entries.
                    pointManager.post(new PointActionTask(11, pointManager.reportManager));
                    pointManager.post(new RemoveDisableItemTask(config));
                    Context context = ((ActionConfigManager) target).context;
                    String body = (String) result.body;
                    // The raw response body is saved rather than the parsed bean; MODE_PRIVATE is
                    // 0, and apply writes asynchronously.
                    context.getSharedPreferences("point_sdk_preference", 0).edit()
                            .putString("prefs.local_action_config", body).apply();
                    return;
                }
            }
            return;
        }
        // Reached only when the response carried no config.
        c0_2.reportRequestFailed(-1, 209, 1, null, null);
    }

    @Override
    public final String toString() {

        String description = super.toString();
        switch (kind) {
            case 10:
                // The cast throws if a kind 10 instance wraps something other than the fragment.
                return description + "{fragment=" + (SupportRequestManagerFragment) target + "}";
            default:
                return description;
        }
    }

    /**
     * target must be a ResListFragmentSearch whose parent fragment is a ResListContainerFragment,
     * or the casts throw.
     */
    @Override
    public final void selectTab(int position) {
        // as a tap on that tab of the search page: its pager moves and the page searches the word
        com.evmerel.theme.reslist.ResListContainerFragment container = (com.evmerel.theme.reslist.ResListContainerFragment) ((com.evmerel.theme.reslist.ResListFragmentSearch) target).getParentFragment();
        container.viewPager.setCurrentItem(position);
        container.handleTabClick(position);
    }

    /**
     * A Paint is created lazily, only for a nonzero color; the color is stored for whichever of
     * header or footer equals the component, and moveSpinner repaints only when that color is
     * nonzero and mPaint exists. Color 0 clears the background.
     */
    public final DispatchAdapter setSpinnerState(RefreshComponent component, int color) {

        if (((SmartRefreshLayout) target).mPaint == null && color != 0) {
            ((SmartRefreshLayout) target).mPaint = new Paint();
        }

        if (component.equals(((SmartRefreshLayout) target).mRefreshHeader)) {
            ((SmartRefreshLayout) target).mHeaderBackgroundColor = color;
        } else if (component.equals(((SmartRefreshLayout) target).mRefreshFooter)) {
            ((SmartRefreshLayout) target).mFooterBackgroundColor = color;
        }

        return this;
    }

    /**
     * A height status that is a preview level steps back to its previous level; other levels, or a
     * component that is neither header nor footer, change nothing.
     */
    public final DispatchAdapter resetSpinnerStyle(RefreshComponent component) {

        if (component.equals(((SmartRefreshLayout) target).mRefreshHeader)) {
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) target;
            SdkLevel headerLevel = smartRefreshLayout.mHeaderHeightStatus;
            if (headerLevel.preview) {
                smartRefreshLayout.mHeaderHeightStatus = headerLevel.previous();
            }
        } else if (component.equals(((SmartRefreshLayout) target).mRefreshFooter)) {
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) target;
            SdkLevel footerLevel = smartRefreshLayout.mFooterHeightStatus;
            if (footerLevel.preview) {
                smartRefreshLayout.mFooterHeightStatus = footerLevel.previous();
            }
        }

        return this;
    }

    /**
     * When the layout allows a state it becomes the main state via notifyStateChanged; otherwise
     * setViceState records it only as the vice state, which moveSpinner reads while dragging.
     */
    public final void applyRefreshState(RefreshState state) {
        switch (state) {
            case None:
                // At spinner 0 a pending state is cleared at once; a nonzero spinner animates back
                // to 0 first; at 0 with state None nothing happens.
                if (((SmartRefreshLayout) target).mState != RefreshState.None && ((SmartRefreshLayout) target).mSpinner == 0) {
                    ((SmartRefreshLayout) target).notifyStateChanged(RefreshState.None);
                } else if (((SmartRefreshLayout) target).mSpinner != 0) {
                    this.animateOffset(0);
                }
                break;
            case PullDownToRefresh:
                if (!((SmartRefreshLayout) target).mState.isOpening && ((SmartRefreshLayout) target).isEnableRefreshOrLoadMore(((SmartRefreshLayout) target).mEnableRefresh)) {
                    ((SmartRefreshLayout) target).notifyStateChanged(RefreshState.PullDownToRefresh);
                } else {
                    ((SmartRefreshLayout) target).setViceState(RefreshState.PullDownToRefresh);
                }
                break;
            case PullUpToLoad:
                // Load states are also kept as vice states while finishing, or while a
                // no-more-data footer follows the content.
                if (!((SmartRefreshLayout) target).isEnableRefreshOrLoadMore(((SmartRefreshLayout) target).mEnableLoadMore) || ((SmartRefreshLayout) target).mState.isOpening || ((SmartRefreshLayout) target).mState.isFinishing || ((SmartRefreshLayout) target).mFooterNoMoreData && ((SmartRefreshLayout) target).mEnableFooterFollowWhenNoMoreData && ((SmartRefreshLayout) target).mFooterNoMoreDataEffective) {
                    ((SmartRefreshLayout) target).setViceState(RefreshState.PullUpToLoad);
                } else {
                    ((SmartRefreshLayout) target).notifyStateChanged(RefreshState.PullUpToLoad);
                }
                break;
            case PullDownCanceled:
                if (!((SmartRefreshLayout) target).mState.isOpening && ((SmartRefreshLayout) target).isEnableRefreshOrLoadMore(((SmartRefreshLayout) target).mEnableRefresh)) {
                    ((SmartRefreshLayout) target).notifyStateChanged(RefreshState.PullDownCanceled);
                    // After the cancel is announced, the None branch either clears the state or
                    // animates the spinner home.
                    this.applyRefreshState(RefreshState.None);
                } else {
                    ((SmartRefreshLayout) target).setViceState(RefreshState.PullDownCanceled);
                }
                break;
            case PullUpCanceled:
                if (!((SmartRefreshLayout) target).isEnableRefreshOrLoadMore(((SmartRefreshLayout) target).mEnableLoadMore) || ((SmartRefreshLayout) target).mState.isOpening || (((SmartRefreshLayout) target).mFooterNoMoreData && ((SmartRefreshLayout) target).mEnableFooterFollowWhenNoMoreData && ((SmartRefreshLayout) target).mFooterNoMoreDataEffective)) {
                    ((SmartRefreshLayout) target).setViceState(RefreshState.PullUpCanceled);
                } else {
                    ((SmartRefreshLayout) target).notifyStateChanged(RefreshState.PullUpCanceled);
                    this.applyRefreshState(RefreshState.None);
                }
                break;
            case ReleaseToRefresh:
                if (!((SmartRefreshLayout) target).mState.isOpening && ((SmartRefreshLayout) target).isEnableRefreshOrLoadMore(((SmartRefreshLayout) target).mEnableRefresh)) {
                    ((SmartRefreshLayout) target).notifyStateChanged(RefreshState.ReleaseToRefresh);
                } else {
                    ((SmartRefreshLayout) target).setViceState(RefreshState.ReleaseToRefresh);
                }
                break;
            case ReleaseToLoad:
                if (!((SmartRefreshLayout) target).isEnableRefreshOrLoadMore(((SmartRefreshLayout) target).mEnableLoadMore) || ((SmartRefreshLayout) target).mState.isOpening || ((SmartRefreshLayout) target).mState.isFinishing || ((SmartRefreshLayout) target).mFooterNoMoreData && ((SmartRefreshLayout) target).mEnableFooterFollowWhenNoMoreData && ((SmartRefreshLayout) target).mFooterNoMoreDataEffective) {
                    ((SmartRefreshLayout) target).setViceState(RefreshState.ReleaseToLoad);
                } else {
                    ((SmartRefreshLayout) target).notifyStateChanged(RefreshState.ReleaseToLoad);
                }
                break;
            case ReleaseToTwoLevel:
                if (!((SmartRefreshLayout) target).mState.isOpening && ((SmartRefreshLayout) target).isEnableRefreshOrLoadMore(((SmartRefreshLayout) target).mEnableRefresh)) {
                    ((SmartRefreshLayout) target).notifyStateChanged(RefreshState.ReleaseToTwoLevel);
                } else {
                    ((SmartRefreshLayout) target).setViceState(RefreshState.ReleaseToTwoLevel);
                }
                break;
            case RefreshReleased:
                if (!((SmartRefreshLayout) target).mState.isOpening && ((SmartRefreshLayout) target).isEnableRefreshOrLoadMore(((SmartRefreshLayout) target).mEnableRefresh)) {
                    ((SmartRefreshLayout) target).notifyStateChanged(RefreshState.RefreshReleased);
                } else {
                    ((SmartRefreshLayout) target).setViceState(RefreshState.RefreshReleased);
                }
                break;
            case LoadReleased:
                if (!((SmartRefreshLayout) target).mState.isOpening && ((SmartRefreshLayout) target).isEnableRefreshOrLoadMore(((SmartRefreshLayout) target).mEnableLoadMore)) {
                    ((SmartRefreshLayout) target).notifyStateChanged(RefreshState.LoadReleased);
                } else {
                    ((SmartRefreshLayout) target).setViceState(RefreshState.LoadReleased);
                }
                break;
            case Refreshing:
                ((SmartRefreshLayout) target).setStateRefreshing(true);
                break;
            case Loading:
                ((SmartRefreshLayout) target).setStateLoading(true);
                break;
            default:
                ((SmartRefreshLayout) target).notifyStateChanged(state);
        }

    }

    /**
     * Writes visibility bits into the view's private flags by reflection; a failed lookup or an
     * IllegalAccessException leaves the view unchanged without an error.
     */
    public void setViewVisibility(int i, View view) {
        if (!fetched) {
            try {
                field = View.class.getDeclaredField("mViewFlags");
                field.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            fetched = true;
        }

        if (field != null) {
            try {
                int value = field.getInt(view);
                // Replace only the visibility bits of mViewFlags
                field.setInt(view, value & -13 | i);
            } catch (IllegalAccessException ignored) {
            }
        }
    }
}
