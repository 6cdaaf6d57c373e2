/*
 * Blur callback that turns scroll progress into visual changes on a coordinator layout's top and
 * bottom bars. onScrollTopCalculated and onScrollBottomCalculated take a percent, cache it as a
 * tag on targetView, and apply it as blur, material or divider alpha depending on the bar view's
 * concrete type. layout must be set before any method runs. bindContext then stores the context
 * and fetches the top bar, its anchor and the bottom bar; until it runs, both bar fields are null
 * and the callbacks do nothing. addBlurCallback registers a helper in the owner's list at most
 * once.
 */
package app.theme.decor;

import android.content.Context;
import android.view.View;

import app.blur.ScrollBlurCallback;
import app.debug.DebugConfig;
import app.theme.util.ActivityEmbeddingUtils;

import com.evmerel.theme.LogHelper;
import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.blur.VBlurRelativeLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.R;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.recyclerview.d_2;
import com.torviria.widget.search.VSearchView;
import com.torviria.widget.vcoordinatorlayout.VCoordinatorLayout;
import com.torviria.widget.telrirel.TelriRelView;

import java.util.ArrayList;

public final class VCommonBlurLogic implements ScrollBlurCallback, d_2 {
    /**
     * Must be set before any method runs; its f1, g1, e1, d1 and U0 fields gate and shape both
     * callbacks.
     */
    public VCommonLayoutCoordinator layout;
    public Context context = null;
    public BlurMergeScroll layoutOwner = null;
    /**
     * Filled by bindContext; while null, top percents are neither cached nor applied.
     */
    public View topBarView = null;
    public View topBarAnchorView = null;
    /**
     * Filled by bindContext; while null, bottom percents are neither cached nor applied.
     */
    public View bottomBarView = null;
    public View bottomAnchorView = null;
    public View centerView = null;
    /**
     * View on which the latest top and bottom percents are stored as tags.
     */
    public View targetView = null;

    @Override
    public void onScrollTopCalculated(float percent) {
        if (VLogUtils.sIsDebugOn) {
            LogHelper.logFloatDebug("onScrollTopCalculated：topPercent ", percent, "VCommonBlurLogic");
        }
        VCommonLayoutCoordinator coordinator = this.layout;
        // While f1 is set, top percents are ignored entirely.
        if (coordinator.f1) {
            return;
        }
        // Top handling needs both a bound top bar and g1 set on the coordinator.
        if (this.topBarView != null && coordinator.g1) {
            View searchView = coordinator.getSearchView();
            boolean isSearchActive = coordinator.q();
            // Debug trace of the cached blur state of the target scroll view
            if (DebugConfig.debugEnabled) {
                Object tag = VViewUtils.getTag(this.targetView, R.id.orginui_vcommonlayout_toptargetview_blur_byrecyclerview);
                int identifier = VResUtils.getIdentifier(this.context, "view_cache_test_tag", "id");
                String targetTag = "" + VViewUtils.getTag(this.targetView, identifier);
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("lastCachePercent  = " + tag + ";");
                stringBuffer.append(com.vivo.wallet.pay.plugin.model.PluginUtils.appendFloatToBuffer(new StringBuilder("toPercent  = "), percent, ";", stringBuffer,
                        "toTargetScrollView  = 【").append(targetTag).append("】;").toString());
                stringBuffer.append("isSearchActive  = " + isSearchActive + ";");
                // For target tag List_3 at percent 0, the calling stack frame is logged as well.
                if ("List_3".equals(targetTag) && percent == 0.0f) {
                    VLogUtils.d("VCommonBlurLogic", "onScrollTopCalculated: sb = " + ((Object) stringBuffer) + " ; " + new Exception().getStackTrace()[1]);
                } else {
                    VLogUtils.d("VCommonBlurLogic", "onScrollTopCalculated: sb = " + ((Object) stringBuffer));
                }
            }
            // Cached before the early returns below, so the latest percent is stored even when the
            // bars are not updated.
            VViewUtils.setTag(this.targetView, R.id.orginui_vcommonlayout_toptargetview_blur_byrecyclerview, Float.valueOf(percent));
            boolean isVSearchView = searchView instanceof VSearchView;
            // When the search view's r reports true, nothing more is applied.
            if (isVSearchView && ((VSearchView) searchView).r.a()) {
                return;
            }
            // While search is active, only a VSearchView is handled: its top blur container alpha
            // follows percent, and then the top bar gets the same value.
            if (isSearchActive) {
                if (!isVSearchView) {
                    return;
                }
                ((VSearchView) searchView).setTopBlurViewContainerBackgroundAlpha(percent);
            }
            View topView = this.topBarView;
            // Dispatches on the top bar's concrete type. A VBlurLinearLayout goes through the
            // coordinator helper, a VBlurRelativeLayout gets the value as blur alpha, and another
            // callback receives it as is. Other types ignore it.
            if (topView instanceof VBlurLinearLayout) {
                ActivityEmbeddingUtils.setTopBarBlurAlpha(coordinator, topView, percent);
            } else if (topView instanceof VBlurRelativeLayout) {
                ((VBlurRelativeLayout) topView).setBlurAlpha(percent);
            } else if (topView instanceof ScrollBlurCallback) {
                ((ScrollBlurCallback) topView).onScrollTopCalculated(percent);
            }
        }
    }

    @Override
    public void onScrollBottomCalculated(float bottomPercent) {
        if (VLogUtils.sIsDebugOn) {
            LogHelper.logFloatDebug("onScrollBottomCalculated：bottomPercent ", bottomPercent, "VCommonBlurLogic");
        }
        VCommonLayoutCoordinator coordinator = this.layout;
        // While e1 is set, bottom percents are ignored entirely.
        if (coordinator.e1) {
            return;
        }
        // Bottom handling needs both a bound bottom bar and d1 set on the coordinator.
        if (this.bottomBarView != null && coordinator.d1) {
            VViewUtils.setTag(this.targetView, R.id.orginui_vcommonlayout_bottomtargetview_blur_byrecyclerview, Float.valueOf(bottomPercent));
            // U0 decides whether each bar type shows its divider.
            boolean showDivider = coordinator.U0;
            View view = this.bottomBarView;
            if (view instanceof VBlurLinearLayout) {
                VBlurLinearLayout vBlurLinearLayout = (VBlurLinearLayout) view;
                // With N set, blur and material alpha follow the percent; otherwise only the
                // divider alpha does. The divider is then shown or hidden by U0 and not placed at
                // the bottom.
                if (vBlurLinearLayout.N) {
                    vBlurLinearLayout.setBlurAlphaAndMaterialAlpha(bottomPercent);
                } else {
                    vBlurLinearLayout.setDividerAlpha(bottomPercent);
                }
                vBlurLinearLayout.k(showDivider);
                vBlurLinearLayout.setDividerBottom(false);
                return;
            }
            if (view instanceof TelriRelView) {
                TelriRelView telriRelView = (TelriRelView) view;
                // With X0 set, the view's blur alpha follows the percent. Otherwise only TalraLin
                // type 1 gets A(percent, 1.0f), and other types are left unchanged.
                if (telriRelView.X0) {
                    telriRelView.setTelriRelViewBlureAlpha(bottomPercent);
                } else if (telriRelView.getTalraLinType() == 1) {
                    telriRelView.A(bottomPercent, 1.0f);
                }
                // z(0.0f) is called only when dividers are turned off.
                if (!showDivider) {
                    telriRelView.z(0.0f);
                    return;
                }
                return;
            }
            if (view instanceof VBottomNavigationView) {
                VBottomNavigationView vBottomNavigationView = (VBottomNavigationView) view;
                // Divider line alpha always follows the percent, and with O set the material alpha
                // does too. U0 then sets whether the line is visible.
                if (!vBottomNavigationView.O) {
                    vBottomNavigationView.setDividerLineAlpha(bottomPercent);
                } else {
                    VBlurUtils.setMaterialAlpha(vBottomNavigationView, bottomPercent);
                    vBottomNavigationView.setDividerLineAlpha(bottomPercent);
                }
                vBottomNavigationView.setDividerLineVisibility(showDivider);
                return;
            }
            // Fallback for the remaining bar types; any type not matched here ignores the percent.
            if (view instanceof VBlurRelativeLayout) {
                ((VBlurRelativeLayout) view).setBlurAlpha(bottomPercent);
            } else if (view instanceof ScrollBlurCallback) {
                ((ScrollBlurCallback) view).onScrollBottomCalculated(bottomPercent);
            }
        }
    }

    /**
     * Adds the helper to the owner's coordinators list unless it is already there, so repeated
     * calls do not create duplicates. layoutOwner starts null and must be assigned first.
     */
    public final void addBlurCallback(AiMaskHelper coordinator) {
        ArrayList coordinators = this.layoutOwner.coordinators;
        if (VCollectionUtils.contains(coordinators, coordinator)) {
            return;
        }
        VCollectionUtils.addItem(coordinators, coordinator);
    }

    /**
     * Reads the top bar, its anchor-bottom view and the bottom bar from layout at the time of the
     * call. bottomAnchorView is not set here.
     */
    public final void bindContext(Context context) {
        this.context = context;
        VCoordinatorLayout coordinatorLayout = this.layout;
        this.topBarView = coordinatorLayout.getTargetTopBarView();
        this.topBarAnchorView = coordinatorLayout.getTargetTopBarAnchorBottomView();
        this.bottomBarView = coordinatorLayout.getTargetBottomBarView();
    }
}
