/*
 * Builds a screen with a title bar, a row of category tags, a divider and a horizontal pager of
 * resource lists. onCreateView inflates the layout and then calls setupTitleBar,
 * setupCategoryTitle, alignDividerBelowTitle and setupViewPager in that order. The order matters:
 * the divider is anchored to the inflated tag view's id, and both the pager adapter and the
 * starting page depend on the list order read from that tag view. The same list order sizes
 * headAlphas with one zero entry per page, and setHeadAlpha later updates the entry for the
 * current page. Any exception during setup is logged, and whatever root view exists is still
 * returned.
 */
package com.evmerel.theme;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import logging.ExceptionLogHelper;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.CategoryTitleView;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.widget.dividerline.VDivider;

import java.util.ArrayList;
import java.util.Map;

public class ResCategoryListFirstLevelFragment extends Fragment {
    public FragmentActivity activity;
    public CategoryTitleView categoryTitleView;
    public VDivider bottomDivider;
    // Header alpha per page of the view pager
    public final ArrayList<Float> headAlphas = new ArrayList<>();
    /**
     * Final, so it is fixed at construction: false from the no-argument constructor, otherwise the
     * caller's flag, which is later handed to the pager adapter.
     */
    public final boolean fromSetting;
    /**
     * Read from the category tag view; it stays null when that view could not be inflated, and
     * then no header alphas are created.
     */
    public Map listOrder;
    public ResListUtils.ResListInfo listInfo;
    public LayoutInflater inflater = null;
    public VTitleBarView titleBarView;
    public ViewPager2 viewPager;
    public View rootView = null;

    /**
     * Leaves listInfo null and fromSetting false, so setupTitleBar takes its empty-title branch.
     */
    public ResCategoryListFirstLevelFragment() {
        fromSetting = false;
    }

    public ResCategoryListFirstLevelFragment(ResListUtils.ResListInfo listInfo, boolean fromSetting) {
        this.listInfo = listInfo;
        this.fromSetting = fromSetting;
    }

    /**
     * Must run after setupCategoryTitle, because it reads categoryTitleView's id; the BELOW rule
     * is added only when the divider's parent uses RelativeLayout parameters.
     */
    public final void alignDividerBelowTitle() {
        bottomDivider = rootView.findViewById(R.id.support_control_title_div_bottom_line);
        int categoryTitleViewId =  categoryTitleView.getId();
        if (bottomDivider.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) bottomDivider.getLayoutParams();
            relativeLayoutParams.addRule(RelativeLayout.BELOW, categoryTitleViewId);
            bottomDivider.setLayoutParams(relativeLayoutParams);
        }
    }

    public final void setupCategoryTitle() {
        // A ViewStub replaces itself when inflated, so on a second call this lookup returns null
        // and the tag view found earlier is kept.
        ViewStub viewStub = rootView.findViewById(R.id.support_control_layout_category_title);
        if (viewStub != null) {
            View inflatedView = viewStub.inflate();
            if(inflatedView instanceof CategoryTitleView){
                this.categoryTitleView =  (CategoryTitleView) inflatedView;
            }
        }
        // Without a tag view, listOrder stays null and no tag click listener is registered.
        if(this.categoryTitleView == null) {
            return;
        }
        this.categoryTitleView.setVisibility(View.VISIBLE);
        // Marks the tag that matches the resource type this screen was opened with.
        this.categoryTitleView.setCheckState(this.listInfo.resType);
        this.listOrder = this.categoryTitleView.getListOrder();
        this.categoryTitleView.registerOnTagClickListener(new CategoryTagClickListener(this));
    }

    public VTitleBarView getCategoryListFirstLevelTitleView() {
        return this.titleBarView;
    }

    public CategoryTitleView getThemeCategoryTitleView() {
        return this.categoryTitleView;
    }

    public VDivider getVDividerView() {
        return this.bottomDivider;
    }

    /**
     * The title is chosen in this order: the level-two page title, then the settings title, then
     * the plain title or string resource. Each branch that finds a non-empty name hides the title
     * divider and returns early.
     */
    public final void setupTitleBar() {
        titleBarView = rootView.findViewById(R.id.support_control_title_bar);
        titleBarView.showInCenter(false)
                .setNavigationContentDescription()
                .setNavigationIcon(3909)
                .setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);

        String themeName = "";
        if (activity != null && listInfo != null) {
            // For example, with levelPage 2 and a non-empty label, that label is shown; an empty
            // label falls through to the next checks.
            if (2 == listInfo.levelPage) {
                themeName = ThemeUtils.getLevelPageTitle(activity, listInfo.resType, listInfo.listType, 2, false);
                if (!TextUtils.isEmpty(themeName)) {
                    titleBarView.setTitle(themeName)
                            .setOnTitleClickListener(new ScrollToTopClickListener(this))
                            .setNavigationOnClickListener(new ResCategoryBackClickListener(this));
                    titleBarView.setTitleDividerVisibility(false);
                    return;
                }
            }
            // This second lookup is skipped for resType 18 and passes the real levelPage with the
            // settings flag set to true.
            if (listInfo.fromSetting && 18 != listInfo.resType) {
                themeName = ThemeUtils.getLevelPageTitle(activity, listInfo.resType, listInfo.listType, listInfo.levelPage, true);
                if (!TextUtils.isEmpty(themeName)) {
                    titleBarView.setTitle(themeName)
                            .setOnTitleClickListener(new ScrollToTopClickListener(this))
                            .setNavigationOnClickListener(new ResCategoryBackClickListener(this));
                    titleBarView.setTitleDividerVisibility(false);
                    return;
                }
            }
            // A titleResId of 0 means there is no string resource, so the literal listInfo.title
            // text is shown.
            if (listInfo.titleResId == 0) {
                titleBarView.setTitle(listInfo.title)
                        .setOnTitleClickListener(new ScrollToTopClickListener(this))
                        .setNavigationOnClickListener(new ResCategoryBackClickListener(this));
            } else {
                // For subListType 12, the ranking label is used only when tabs exist; with a null
                // or empty tab list, the plain title is shown.
                if (12 == listInfo.subListType) {
                    if (listInfo.tabList == null || listInfo.tabList.size() == 0) {
                        titleBarView.setTitle(listInfo.title);
                    } else {
                        titleBarView.setTitle(ThemeUtils.getLabelOfResRanks(activity, listInfo.resType));
                    }
                } else {
                    titleBarView.setTitle(ThemeApp.getInstance().getString(listInfo.titleResId));
                }
                titleBarView.setOnTitleClickListener(new ScrollToTopClickListener(this)).setNavigationOnClickListener(new ResCategoryBackClickListener(this));
            }
        } else {
            // Without an activity or listInfo, the title stays as the empty string but still gets
            // both click listeners.
            titleBarView.setTitle(themeName)
                    .setOnTitleClickListener(new ScrollToTopClickListener(this))
                    .setNavigationOnClickListener(new ResCategoryBackClickListener(this));
        }
        titleBarView.setTitleDividerVisibility(false);
    }

    /**
     * Swiping is turned off, so pages change only through setCurrentItem. The offscreen limit of 3
     * keeps up to three pages on each side of the current one alive.
     */
    public final void setupViewPager() {
        viewPager = rootView.findViewById(R.id.support_control_viewpager);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(new ResListPagerAdapter(this, listInfo, listOrder, fromSetting));
        viewPager.setOffscreenPageLimit(3);
        if(categoryTitleView != null) {
            // The pager opens on the tag matching the current resource type.
            int corrsIndex = categoryTitleView.getListTypeCorrespondingIndex(listInfo.resType);
            // An index past the last page leaves the pager on its first page. For example, with 3
            // entries and an index of 3, the check 2 < 3 returns early.
            if(listOrder.size() - 1 < corrsIndex) {
                return;
            }
            if(viewPager != null) {
                this.viewPager.setCurrentItem(corrsIndex, false);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The activity is captured here because setupTitleBar needs it for label lookups when the
        // view is built.
        this.activity = getActivity();
        this.inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        try {
            // Inflates with the inflater created in onCreate rather than the parameter, and with
            // no parent view.
            rootView = this.inflater.inflate(R.layout.support_control_center_reslist_layout, null);
            setupTitleBar();
            setupCategoryTitle();
            alignDividerBelowTitle();
            setupViewPager();
            if(listOrder != null) {
                // Adds one entry per page, all starting at 0; setHeadAlpha replaces them by page
                // index.
                for(int i=0; i<listOrder.size(); i++) {
                    headAlphas.add(i, 0.0f);
                }
            }
        } catch (Exception e) {
            ExceptionLogHelper.logExceptionError(e, new StringBuilder("setupViews exception is : "), "ResCategoryListFirstLevelFragment");
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the tag click listener set in setupCategoryTitle, which holds a reference to
        // this fragment.
        if(this.categoryTitleView != null) {
            this.categoryTitleView.unRegisterOnTagClickListener();
        }
    }

    /**
     * When blur is enabled, the alpha is applied to the tag view and title bar and stored for the
     * current page. The divider alpha is set in every case where the divider exists.
     */
    public void setHeadAlpha(float alpha) {
        if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
            VBlurUtils.setMaterialAlpha(categoryTitleView, alpha);
            VBlurUtils.setMaterialAlpha(titleBarView, alpha);
            if (viewPager != null) {
                headAlphas.set(viewPager.getCurrentItem(), alpha);
            }
        }
        if (bottomDivider != null) {
            bottomDivider.setAlpha(alpha);
        }
    }
}
