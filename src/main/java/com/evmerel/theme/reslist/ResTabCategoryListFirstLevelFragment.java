/*
 * Hosts a category title bar above a horizontal ViewPager2 of online list pages and keeps the
 * bar's blur in step with the pages' scrolling. onCreateView inflates the layout and sets up the
 * title bar first, which also supplies the tab order and the parent's title layout. It then sets
 * up the pager, which needs that tab order, then the blur, and finally seeds one alpha of 0 per
 * tab. updateBlurViewAlpha forwards alphas to the resource list service and records the current
 * page's alpha, while scrollToTop and selectedFragment reach the online fragment on the current
 * page.
 */
package com.evmerel.theme.reslist;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.utils.ThemeUtils;
import app.service.RouteNavigator;

import com.evmerel.theme.richui.R;
import com.evmerel.theme.service.ResListFragmentService;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.widget.CategoryTitleView;
import com.evmerel.theme.widget.TitleViewLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.ArrayList;
import java.util.Map;

public class ResTabCategoryListFirstLevelFragment extends Fragment {

    public Map listOrder;
    public CategoryTitleView categoryTitleView;
    public ViewPager2 viewPager;
    public int titleMarginTop;
    public FragmentActivity activity;

    /**
     * Holds the last blur alpha for each pager position, seeded with 0 for each tab in
     * onCreateView.
     */
    public final ArrayList<Float> blurAlphas = new ArrayList<>();

    public ResListUtils.ResListInfo resListInfo;

    public TitleViewLayout titleViewLayout;

    public View rootView = null;

    public LayoutInflater inflater = null;

    public int listType = 1;

    // 子资源类型
    public int subResType = 1;

    /**
     * No-argument constructor, needed when the framework recreates the fragment; resListInfo is
     * then left null.
     */
    public ResTabCategoryListFirstLevelFragment() {
    }

    public ResTabCategoryListFirstLevelFragment(ResListUtils.ResListInfo resListInfo) {
        this.resListInfo = resListInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        // onCreateView inflates with this activity-based inflater rather than the one it is
        // handed.
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            this.rootView = this.inflater.inflate(R.layout.onlin_tab_support_control_layout_category_title, null);
            // Title setup must come first: it sets listOrder, which the pager adapter takes, and
            // titleViewLayout, which setupBlur uses.
            setupTitleView();
            setupViewPager();
            // 设置模糊背景
            setupBlur();
            if (null != listOrder) {
                for (int i = 0; i < listOrder.size(); i++) {
                    blurAlphas.add(i, 0f);
                }
            }
        } catch (Exception e) {
            // Any failure is logged, and the view is returned as far as it was built, which is
            // null if inflation itself failed.
            ThemeUtils.logExceptionError(e, new StringBuilder("setupViews exception is : "), "ResTabCategoryListFirstLevelFragment");
        }
        return this.rootView;
    }

    public final void setupTitleView() {
        ViewStub viewStub = rootView.findViewById(R.id.tab_support_control_layout_category_title);
        // The stub is inflated only while it is still in the layout. If the stub is missing or
        // inflates to another type, categoryTitleView stays null and setup stops here.
        if (null != viewStub) {
            View inflate = viewStub.inflate();
            if (inflate instanceof CategoryTitleView) {
                this.categoryTitleView = (CategoryTitleView) inflate;
            }
        }

        if(this.categoryTitleView == null){
            return;
        }

        this.categoryTitleView.setVisibility(View.VISIBLE);
        this.categoryTitleView.postDelayed(new CheckStateRunnable(this), 50);
        // 初始化子tab
        this.listOrder = this.categoryTitleView.getListOrder();
        this.categoryTitleView.registerOnTagClickListener(new TagClickListener(this));
        ResListFragmentService service = RouteNavigator.getService(ResListFragmentService.class);
        // If the service, the online container or the title layout is missing, the category title
        // keeps its default top margin and titleMarginTop stays 0. In the first two cases the
        // material alpha is not set either.
        if (service == null){
            return;
        }
        Fragment online = service.getResListFragmentOnlineContainer(getParentFragment());
        if(online == null){
            return;
        }
        titleViewLayout = service.getTitleViewLayout(getParentFragment());
        if(titleViewLayout != null){
            int titleHeight = titleViewLayout.getMeasuredHeight();
            titleMarginTop = titleHeight;
            if(this.activity != null){
                // Example: a 200 px title and a margin_1 of 3 px give a top margin of 197 px.
                titleMarginTop = titleHeight - this.activity.getResources().getDimensionPixelSize(R.dimen.margin_1);
            }
            VViewUtils.setMarginTop(this.categoryTitleView, titleMarginTop);
        }

        VBlurUtils.setMaterialAlpha(this.categoryTitleView, 1.0f);
    }

    public CategoryTitleView getCategoryTitleView(){
        return categoryTitleView;
    }

    public TitleViewLayout getTitleViewLayout() {
        return titleViewLayout;
    }

    public final void setupViewPager() {
        this.viewPager = rootView.findViewById(R.id.tab_support_control_viewpager);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Swiping is turned off, so pages change only when code sets the current item.
        viewPager.setUserInputEnabled(false);
        ResPagerAdapter resPagerAdapter = new ResPagerAdapter(this,resListInfo,listOrder);
        viewPager.setAdapter(resPagerAdapter);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setClipToPadding(false);

    }

    public final void setupBlur() {
        int blurColor = activity.getColor(R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5);
        Drawable drawable = VResUtils.getDrawable(activity, blurColor);

        // 设置模糊背景
        VBlurUtils.setBlurEffect(this.categoryTitleView,
                2,
                false,
                true,
                VGlobalThemeUtils.isApplyGlobalTheme(activity),
                false,
                new ToolBarBlurViewUpdateListener(this, drawable, blurColor));


        // The title layout and the category title get the same material group id, and neither
        // forces a background update.
        VBlurUtils.setMaterialGroupId(this.titleViewLayout, 118);
        VBlurUtils.setMaterialGroupId(this.categoryTitleView, 118);
        VBlurUtils.setMaterialForceUpdateBg(this.titleViewLayout, false);
        VBlurUtils.setMaterialForceUpdateBg(this.categoryTitleView, false);
    }

    /**
     * The type stored here decides whether updateBlurViewAlpha acts at all.
     */
    public void setSubResType(int resType) {
        subResType = resType;
    }

    /**
     * Regular updates are not initial, so they are dropped while the fragment is not visible to
     * the user.
     */
    public void updateBlurViewAlpha(float alpha, boolean changeStatusBarStyle, boolean fullScreen) {
        updateBlurViewAlpha(alpha, changeStatusBarStyle, fullScreen, false);
    }

    public void updateBlurViewAlpha(float alpha, boolean changeStatusBarStyle, boolean fullScreen, boolean isInitState) {
        if (!CommonUtils2.getInstance().isEnableBlur(getContext())) {
            return;
        }

        ResListFragmentService resListFragmentService = RouteNavigator.getService(ResListFragmentService.class);
        if(resListFragmentService == null){
            return;
        }

        // Only sub resource types 1, 5 and 20 get blur updates.
        if((subResType != 1) && subResType != 5 && subResType != 20) {
            return;
        }

        // A fragment hidden from the user passes only for the initial-state call.
        if(!getUserVisibleHint() && !isInitState){
            return;
        }

        Fragment fragment = resListFragmentService.getResListFragmentOnlineContainer(getParentFragment());
        if(resListFragmentService.instanceofFragment(fragment)){
            resListFragmentService.updateBlurViewAlphaForOnline(fragment, alpha, changeStatusBarStyle, fullScreen, listType);
            // The category title, the stored page alpha and the bottom line follow the alpha only
            // when the status bar style changes or the sub list type is 16.
            if (categoryTitleView != null && (changeStatusBarStyle || resListInfo.subListType == 16)) {
                VBlurUtils.setMaterialAlpha(categoryTitleView, alpha);
            }
            if(changeStatusBarStyle || resListInfo.subListType == 16) {
                if(viewPager != null) {
                    // Relies on blurAlphas holding an entry for the current index, as seeded from
                    // listOrder.
                    blurAlphas.set(viewPager.getCurrentItem(), alpha);
                }
                // The bottom line under the category title is faded only in full screen.
                if(fullScreen && categoryTitleView != null) {
                    if (this.rootView != null) {
                        View bottomLine = this.rootView.findViewById(R.id.category_title_bottom_line);
                        if (bottomLine != null) {
                            VBlurUtils.setMaterialAlpha(bottomLine, alpha);
                        }
                    }
                }
            }
        }
    }

    public void scrollToTop(){
        if(this.viewPager != null){
            ResPagerAdapter adapter = (ResPagerAdapter)this.viewPager.getAdapter();
            if(adapter == null){
                return;
            }
            Fragment fragment = adapter.getFragment(this.viewPager.getCurrentItem());
            // Does nothing when the current page is not an online list fragment.
            if(fragment instanceof ResListFragmentOnline){
                ((ResListFragmentOnline) fragment).scrollToTop();
            }
        }
    }

    /**
     * 获取当前选中的Fragment
     */
    public ResListFragmentOnline selectedFragment() {
        // Returns null when there is no pager or adapter, or when the current page is not an
        // online list fragment.
        if (this.viewPager != null) {
            ResPagerAdapter adapter = (ResPagerAdapter) this.viewPager.getAdapter();
            if (adapter == null) {
                return null;
            }
            Fragment fragment = adapter.getFragment(this.viewPager.getCurrentItem());
            if (fragment instanceof ResListFragmentOnline) {
                return (ResListFragmentOnline) fragment;
            }
        }
        return null;
    }
}
