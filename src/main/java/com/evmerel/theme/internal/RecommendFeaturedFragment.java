/*
 * Shows the featured recommendation list as a specialised classification fragment, shrinking the
 * title text and a divider under the title bar as the banner scrolls away. Banner distance flows
 * from onBannerDistanceChanged through autoChangeTitleSize into scaleTitle, while list scrolling
 * toggles a second title divider and updates the isAtTop flag. Visibility is tracked through
 * onHiddenChanged, onFragmentInvisible, onResume and onPause, which restart the exposure start
 * time or call reportExposeTime. initView looks up the title bar divider and reads the
 * holiday-skin flag that these callbacks use.
 */
package com.evmerel.theme.internal;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import router.ServiceLocator;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.services.commercialize.SkinService;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.DisountViewHelper;
import com.evmerel.theme.widget.ResListScrollListener;

public class RecommendFeaturedFragment extends ThemeRecommendClassificationFragmentOnline implements ResListScrollListener.ScrollCallback {
    public final String TAG4 = "RecommendFeaturedFragment";
    public boolean isVisibleToUser = true;
    public boolean isOverseas = false;
    public boolean isAtTop = true;
    /**
     * Lower bound of the title scale: at this value the title is two thirds of its base size and
     * the divider under the title bar has zero height.
     */
    public float minTitleScale = 0.6666667f;
    public View titleBarDivider = null;
    public DisountViewHelper discountViewHelper = null;
    public boolean pendingRefresh = false;
    /**
     * Wall-clock time in milliseconds at which the current exposure began; it is reset on resume
     * and whenever the fragment is shown again.
     */
    public long exposeStartTime;
    public boolean pendingReport = false;
    public boolean isHolidaySkin = false;

    public RecommendFeaturedFragment(){}

    public RecommendFeaturedFragment(ResListUtils.ResListInfo info) {
        super(info);
        // Writes the type values into the caller's info object in place, after it has been handed
        // to the superclass.
        info.resType = 99;
        info.listType = 5;

    }


    @Override
    public int getLayoutId() {
        return R.layout.featured_list_layout;
    }

    @Override
    public void initHeadAndFootView() {
        super.initHeadAndFootView();
        // Without a banner layout the featured flags are simply not applied.
        if (bannerLayout != null){
            bannerLayout.setIsFeatured(true,true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        // Stores the activity as the context and reads the holiday-skin flag; if no SkinService is
        // registered, isHolidaySkin keeps its false default.
        initContext(getActivity());
        titleBarDivider = rootView.findViewById(R.id.title_bar_div);
        AccessibilityUtils2.setViewNoAccessibility(recyclerView);
        refreshLayout.setNestedScrollingEnabled(true);
    }

    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();
        isVisibleToUser = false;
    }

    private void initContext(Context context) {
        this.context = context;
        isOverseas = ThemeUtils.isOverseas();
        SkinService skinService = ServiceLocator.getService(SkinService.class);
        if (skinService != null) {
            isHolidaySkin = skinService.hasHolidaySkin();
        }
    }


    @Override
    public void releaseRes() {
        super.releaseRes();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases resources after the superclass teardown has run.
        releaseRes();
    }

    @Override
    public void onBannerDistanceChanged(int distance) {
        super.onBannerDistanceChanged(distance);
        autoChangeTitleSize(distance);
    }

    /**
     * Scales the title according to how far the banner has been scrolled.
     *
     * @param distance scrolled distance of the banner
     */
    public void autoChangeTitleSize(int distance) {
        // Past the banner height the title stays at the minimum scale. Otherwise a distance up to
        // 10 first sets full size, and any distance of zero or more then applies the linear ratio,
        // which replaces it. For example, with bannerHeight 300, a distance of 150 gives 1 -
        // (1/3)(0.5) ≈ 0.833, and a distance of 5 ends at about 0.994. A negative distance leaves
        // the title at full size.
        if (distance > bannerHeight) {
            scaleTitle(minTitleScale);
        } else {
            if (distance <= 10) {
                scaleTitle(1.0f);
            }
            if (distance >= 0) {
                float ratio = 1.0f -
                        (1.0f - minTitleScale) * ((float) distance / bannerHeight);
                scaleTitle(ratio);
            }
        }

    }


    public void scaleTitle(float scale) {
        if (tabTitleBar != null) {
            TextView leftButton = tabTitleBar.getLeftButton();
            if (leftButton != null) {
                // The size is given in pixels as the base dimension times the scale, so a 60px
                // base at scale 0.833 becomes 50px.
                leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.bbkwindowTitleTextSize50_main) * scale);
            }
            // The divider shrinks to zero height when the title reaches its minimum scale
            float dividerScale = 1.0f - (1.0f - scale) / (1.0f - minTitleScale);
            if (titleBarDivider != null) {
                ViewGroup.LayoutParams lp = titleBarDivider.getLayoutParams();
                // The int cast truncates, so a very small dividerScale yields a zero-height
                // divider.
                lp.height = (int) (ThemeApp.getInstance().getResources()
                        .getDimensionPixelSize(R.dimen.margin_12) * dividerScale);
                titleBarDivider.setLayoutParams(lp);
            }
        }
    }


    @Override
    public void onScrollDistanceChanged(int rawY) {
        // At or above the top of the list the title divider is hidden. Further down it is shown
        // unless a holiday skin is active, in which case its visibility is left unchanged.
        if (rawY <= 0) {
            titleDivider.setVisibility(View.GONE);
        } else {
            if (!isHolidaySkin) {
                titleDivider.setVisibility(View.VISIBLE);
            }
        }
        // canScrollVertically(-1) is false only when the list cannot scroll further up, which
        // marks it as being at the top.
        if (!recyclerView.canScrollVertically(-1)) {
            isAtTop = true;
        } else {
            isAtTop = false;
        }
    }

    public void setStartPath(int pfrom) {
        // Does nothing when there is no list info.
        if (listInfo != null) {
            listInfo.pfrom = pfrom;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding ends the exposure and reports it; showing starts a new exposure period.
        if (hidden){
            isVisibleToUser = false;
            reportExposeTime();
        }else{
            exposeStartTime = System.currentTimeMillis();
            isVisibleToUser = true;
        }
    }
    private void reportExposeTime(){
    }

    @Override
    public void onResume() {
        super.onResume();
        exposeStartTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports only while still visible, so an exposure already reported on hiding, or marked
        // invisible, is not reported again on pause.
        if (isVisibleToUser) {
            reportExposeTime();
        }
    }


}
