/*
 * Hosts a category title bar above a horizontal ViewPager2 of resource list pages, where tapping a
 * tag is the only way to change page. onCreate keeps the activity as context and builds an
 * inflater, then onCreateView builds the title, pager, blur and alpha list in that order. The
 * title view must come first because it supplies listOrder, which sizes both the pager adapter and
 * alphaList. alphaList keeps one blur alpha per page position: updateBlurViewAlpha writes the
 * current page's value, and a tag click reads it back to restore that page's blur. Blur changes on
 * the enclosing container go through ResListFragmentService, found via ServiceLocator.
 */
package com.evmerel.theme;

import com.evmerel.theme.reslist.ResListFragmentOnline;
import com.evmerel.theme.reslist.ResPagerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.service.ResListFragmentService;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.CategoryTitleView;
import com.evmerel.theme.widget.TitleViewLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;


import router.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResTabCategoryListFirstLevelFragment extends Fragment {
    public static final String TAG = "ResTabCategoryListFirstLevelFragment";

    public ViewPager2 viewPager;

    public CategoryTitleView titleView;
    public TitleViewLayout titleLayout;

    /**
     * Measured height of the container's title layout, used as the title view's top margin; stays
     * 0 when no layout is found.
     */
    public int titleHeight;

    // 每个ListFragment的透明度
    public List<Float> alphaList = new ArrayList<>();

    /**
     * Stays null, and so onCreateView returns null, if inflating the layout throws.
     */
    public View rootView = null;
    public Context context;
    /**
     * Built in onCreate from the activity; the inflater passed to onCreateView is not used.
     */
    public LayoutInflater inflater = null;

    // 当前标题栏选中的标签位置，resType
    public int currentTagIndex = 1;

    /**
     * The listType that the title view checks 50 ms after it is shown, so it must be set before
     * that moment to take effect.
     */
    public int subResType = 1;

    // 列表位置与listType的映射关系
    public Map<Integer, Integer> listOrder;

    /**
     * Passed to the pager adapter; the no-arg constructor leaves it null.
     */
    public ResListUtils.ResListInfo resListInfo;

    public ResTabCategoryListFirstLevelFragment() {
    }

    public ResTabCategoryListFirstLevelFragment(ResListUtils.ResListInfo resListInfo) {
        this.resListInfo = resListInfo;
    }

    /**
     * Needs rootView and listOrder, so it runs after initTitleView; with swiping off, tag clicks
     * are the only way to change page.
     */
    private void initViewPager() {
        viewPager = (ViewPager2) rootView.findViewById(R.id.tab_support_control_viewpager);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        viewPager.setUserInputEnabled(false);

        // set adapter
        ResPagerAdapter pagerAdapter = new ResPagerAdapter(this, resListInfo, listOrder);
        viewPager.setAdapter(pagerAdapter);

        // Keeps up to three pages on each side of the current one alive, so switching tags does
        // not rebuild nearby pages.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setClipToPadding(false);
    }

    /**
     * Any exception is only logged, which can leave rootView, titleView or viewPager unset for
     * later calls.
     */
    private void setupViews() {
        try {
            rootView = inflater.inflate(R.layout.onlin_tab_support_control_layout_category_title, null);
            initTitleView();
            initViewPager();
            initBlur();
            initAlphaList();
        } catch (Exception e) {
            ThemeLog.e(TAG, "setupViews exception is : " + e.getMessage());
        }
    }

    /**
     * The callback picks the title background: transparent when blur works so the effect shows
     * through, otherwise the drawable or, if it is null, the plain color.
     */
    private void initBlur() {
        final int defaultTitleBackgroundColor = context.getColor(R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5);
        Drawable radiusBackground = VResUtils.getDrawable(context, defaultTitleBackgroundColor);
        VBlurUtils.setBlurEffect(titleView, 2, false, true, VGlobalThemeUtils.isApplyGlobalTheme(context), false, new app.blur.BlurSuccessListener() {
            @Override
            public void isBlurSuccess(boolean isBlur) {
                if (!isBlur) {
                    if (radiusBackground == null) {
                        getTitleViewOf(ResTabCategoryListFirstLevelFragment.this).setBackgroundColor(defaultTitleBackgroundColor);
                    } else {
                        getTitleViewOf(ResTabCategoryListFirstLevelFragment.this).setBackground(radiusBackground);
                    }
                } else {
                    getTitleViewOf(ResTabCategoryListFirstLevelFragment.this).setBackground(new ColorDrawable(Color.TRANSPARENT));
                }
            }
        });
        // Both title views get the same material group id and have forced background updates
        // turned off.
        VBlurUtils.setMaterialGroupId(titleLayout, 118);
        VBlurUtils.setMaterialGroupId(titleView, 118);
        VBlurUtils.setMaterialForceUpdateBg(titleLayout, false);
        VBlurUtils.setMaterialForceUpdateBg(titleView, false);
    }

    private void initData(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Adds one 0f per listOrder entry so the position-indexed get and set calls stay in range; a
     * null listOrder leaves the list empty.
     */
    private void initAlphaList() {
        if (listOrder != null) {
            for (int i = 0; i < listOrder.size(); i++) {
                alphaList.add(i, 0f);
            }
        }
    }

    /**
     * Quits early when the stub is missing or does not inflate to a CategoryTitleView, which
     * leaves listOrder null.
     */
    private void initTitleView() {
        ViewStub viewStub = rootView.findViewById(R.id.tab_support_control_layout_category_title);
        if (viewStub != null) {
            View view = viewStub.inflate();
            if (view instanceof CategoryTitleView) {
                titleView = (CategoryTitleView) view;
            }
        }
        if (titleView == null) {
            return;
        }
        titleView.setVisibility(View.VISIBLE);
        // Runs 50 ms later on the view's queue and reads subResType then, so a setSubResType call
        // made before that still applies.
        titleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getTitleViewOf(ResTabCategoryListFirstLevelFragment.this).setCheckState(subResType);
            }
        }, 50);
        listOrder = titleView.getListOrder();
        titleView.registerOnTagClickListener(new CategoryTitleView.OnTagClickListener() {
            @Override
            public void onTagClick(int i) {
                currentTagIndex = i;
                int pos = getTitleViewOf(ResTabCategoryListFirstLevelFragment.this).getListTypeCorrespondingIndex(i);
                if (getListOrderOf(ResTabCategoryListFirstLevelFragment.this).size() - 1 >= pos && getViewPagerOf(ResTabCategoryListFirstLevelFragment.this) != null) {
                    // Jumps with no animation, then the saved alpha for that page is applied with
                    // updateTitlePos true.
                    getViewPagerOf(ResTabCategoryListFirstLevelFragment.this).setCurrentItem(pos, false);
                }
                if (getAlphaListOf(ResTabCategoryListFirstLevelFragment.this).size() - 1 >= pos) {
                    updateBlurViewAlpha((Float) getAlphaListOf(ResTabCategoryListFirstLevelFragment.this).get(pos), true, false);
                }
            }
        });
        // If the service or container is missing, the title keeps no top margin and its material
        // alpha is not set.
        ResListFragmentService service = ServiceLocator.getService(ResListFragmentService.class);
        if (service == null) {
            return;
        }
        Fragment parentFragment = getParentFragment();
        Fragment superFragment = service.getResListFragmentOnlineContainer(parentFragment);
        if (superFragment == null) {
            return;
        }
        titleLayout = service.getTitleViewLayout(getParentFragment());
        if (titleLayout != null) {
            // getMeasuredHeight is 0 if the layout has not been measured yet.
            titleHeight = titleLayout.getMeasuredHeight();
            VViewUtils.setMarginTop(titleView, titleHeight);
        }
        VBlurUtils.setMaterialAlpha(titleView, 1f);
    }

    public CategoryTitleView getCategoryTitleView() {
        return titleView;
    }

    public static CategoryTitleView getTitleViewOf(ResTabCategoryListFirstLevelFragment resTabCategoryListFirstLevelFragment) {
        return resTabCategoryListFirstLevelFragment.titleView;
    }

    public TitleViewLayout getTitleViewLayout() {
        return titleLayout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        initData(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setupViews();
        return rootView;
    }

    /**
     * Passes the call to the page now shown, only if it is a ResListFragmentOnline.
     */
    public void scrollToTop() {
        if (viewPager != null) {
            ResPagerAdapter adapter = (ResPagerAdapter) viewPager.getAdapter();
            if (adapter != null) {
                Fragment fragment = adapter.getFragment(viewPager.getCurrentItem());
                if (fragment instanceof ResListFragmentOnline) {
                    ((ResListFragmentOnline) fragment).scrollToTop();
                }
            }
        }
    }

    public void setSubResType(int subResType) {
        this.subResType = subResType;
    }

    /**
     * Static accessors let the anonymous listeners reach fields; they return raw types, hence the
     * Float cast at the call site.
     */
    public static Map getListOrderOf(ResTabCategoryListFirstLevelFragment resTabCategoryListFirstLevelFragment) {
        return resTabCategoryListFirstLevelFragment.listOrder;
    }

    public static ViewPager2 getViewPagerOf(ResTabCategoryListFirstLevelFragment resTabCategoryListFirstLevelFragment) {
        return resTabCategoryListFirstLevelFragment.viewPager;
    }

    public static List getAlphaListOf(ResTabCategoryListFirstLevelFragment resTabCategoryListFirstLevelFragment) {
        return resTabCategoryListFirstLevelFragment.alphaList;
    }

    public static int setCurrentTagIndex(ResTabCategoryListFirstLevelFragment resTabCategoryListFirstLevelFragment, int resType) {
        resTabCategoryListFirstLevelFragment.currentTagIndex = resType;
        return resType;
    }

    /**
     * Does nothing when blur is off, the service is missing, or the container fails the service's
     * type check. Otherwise the alpha goes to the container first. With updateTitlePos true it
     * also goes to the title view and is saved for the current page; e.g. 0.4 on page 1 sets
     * alphaList[1] to 0.4, and a later tag click back to page 1 reapplies 0.4.
     */
    public void updateBlurViewAlpha(@FloatRange(from = 0, to = 1) float alpha, boolean updateTitlePos, boolean isPlayGif) {
        if (!CommonUtils2.getInstance().isEnableBlur(getContext())) {
            return;
        }
        ResListFragmentService service = ServiceLocator.getService(ResListFragmentService.class);
        if (service == null) {
            return;
        }
        Fragment parentFragment = getParentFragment();
        Fragment superFragment = service.getResListFragmentOnlineContainer(parentFragment);
        if (service.instanceofFragment(superFragment)) {
            service.updateBlurViewAlphaForOnline(superFragment, alpha, updateTitlePos, isPlayGif);
            if (titleView != null && updateTitlePos) {
                VBlurUtils.setMaterialAlpha(titleView, alpha);
            }
            if (viewPager != null && updateTitlePos) {
                alphaList.set(viewPager.getCurrentItem(), alpha);
            }
        }
    }
}
