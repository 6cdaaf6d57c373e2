/*
 * Featured list fragment that shrinks its title divider as the banner scrolls away and toggles a
 * divider line as the list scrolls. Construction sets the shared list info to resType 99 and
 * listType 5. onCreate asks the skin service whether a holiday skin is active, which keeps the
 * divider line hidden. Banner distance passes from onBannerDistanceChanged to autoChangeTitleSize,
 * which maps it to a scale between 1 and 2/3, and scaleTitle turns that scale into a divider
 * height.
 */
package com.evmerel.theme.internal;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.services.commercialize.SkinService;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;
import com.evmerel.theme.widget.ResBannerLayout;
import com.evmerel.theme.widget.ResListScrollListener;

import app.service.RouteNavigator;

public class ResFeatureFragment extends ThemeFragmentOnlineBase implements ResListScrollListener.ScrollCallback {
    public View titleBarDivider = null;
    public boolean holidaySkin = false;

    /**
     * Example with bannerImgHeight 300: distance 150 gives 1 - 0.5 × 0.3333 ≈ 0.833, and any
     * distance above 300 fixes the scale at 2/3. A negative distance gets 1.0 from the first check
     * only, while 0 to 10 gets 1.0 and then the formula.
     */
    public void autoChangeTitleSize(int distance) {
        if (distance > this.bannerImgHeight) {
            scaleTitle(0.6666667f);
        } else {
            if (distance <= 10) {
                scaleTitle(1.0f);
            }
            if (distance >= 0) {
                scaleTitle(1.0f - (((float) distance / this.bannerImgHeight) * 0.3333333f));
            }
        }
    }

    public static ResFeatureFragment newInstance(ResListUtils.ResListInfo resListInfo) {
        return new ResFeatureFragment(resListInfo);
    }

    @Override
    public void onScrollDistanceChanged(int dy) {
        // A dy of zero or less always hides the line; a positive dy shows it only when no holiday
        // skin is active.
        if (dy <= 0) {
            this.titleDividerLine.setVisibility(8);
        } else if (!this.holidaySkin) {
            this.titleDividerLine.setVisibility(0);
        }
    }

    @Override
    public final int getLayoutId() {
        return com.evmerel.theme.richui.R.layout.featured_list_layout;
    }

    @Override
    public void initHeadAndFootView() {
        super.initHeadAndFootView();
        ResBannerLayout resBannerLayout = this.bannerLayout;
        if (resBannerLayout != null) {
            resBannerLayout.setIsFeatured(true, true);
        }
    }

    @Override
    public void onBannerDistanceChanged(int distance) {
        super.onBannerDistanceChanged(distance);
        autoChangeTitleSize(distance);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        SkinService skinService = RouteNavigator.getService(SkinService.class);
        if (skinService != null) {
            // Read once at creation; if the service is missing, holidaySkin stays false.
            this.holidaySkin = skinService.hasHolidaySkin();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseRes();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up after the base onViewCreated; until then titleBarDivider is null and
        // scaleTitle leaves it alone.
        this.titleBarDivider = this.rootView.findViewById(com.evmerel.theme.richui.R.id.title_bar_div);
        AccessibilityUtils2.setViewNoAccessibility(this.recyclerView);
        this.refreshLayout.setNestedScrollingEnabled(true);
    }

    @Override
    public void releaseRes() {
        super.releaseRes();
    }

    /**
     * Maps scale 1 to factor 1 and scale 2/3 to factor 0. For example, scale 0.833 gives 1 -
     * 0.1667/0.3333 = 0.5, so the divider becomes half of margin_12 in pixels. Does nothing while
     * tabTitleBar is null.
     */
    public void scaleTitle(float scale) {
        if (this.tabTitleBar == null) {
            return;
        }
        float f = 1.0f - ((1.0f - scale) / 0.3333333f);
        View view = this.titleBarDivider;
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.richui.R.dimen.margin_12) * f);
            this.titleBarDivider.setLayoutParams(layoutParams);
        }
    }

    /**
     * Overwrites resType and listType on the passed object itself, after the base constructor has
     * received it.
     */
    public ResFeatureFragment(ResListUtils.ResListInfo resListInfo) {
        super(resListInfo);
        resListInfo.resType = 99;
        resListInfo.listType = 5;
    }

    /**
     * The no-argument form lets the system recreate the fragment; it leaves the list info
     * untouched.
     */
    public ResFeatureFragment() {
    }
}
