/*
 * Hosts the tabbed pager of online resource lists and keeps the title bar, tab bars and search
 * title blurred or faded as pages scroll. setupViews hands the bar views, the tab layout, the
 * pager and alphaList2 to a NorvoMexHelper, which drives the scroll animation. Scroll updates come
 * back through updateBlurViewAlpha, which applies the alpha to the bars and records it per tab in
 * alphaList2. resetAlphaList zeroes entries for pages that leave view, and onConfigurationChanged
 * clears them all when a tablet rotates. onDestroy detaches the helper's listener and receiver.
 */
package com.evmerel.theme.reslist;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.R;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.InputCategoryTitleView;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.VTabLayoutWithIcon;

import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;
import norvomex.NorvoMexHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 用来显示线上资源列表的容器Fragment
 */
@Route(path = "/BaseModule/ResListContainerFragmentOnline")
public class ResListContainerFragmentOnline extends ResListContainerFragment {
    private static final String TAG = "ResListContainerFragmentOnline";
    public static final int DEFAULT_INDEX = 0;
    /**
     * Load state handed to the pager adapter in setupViewPager; setResListLoadInfo replaces it.
     */
    public ResListUtils.ResListLoadInfo resListLoadInfo = new ResListUtils.ResListLoadInfo();
    public NorvoMexHelper blurAnimationHelper;
    /**
     * One alpha per tab, indexed by tab position and shared by reference with the blur helper, so
     * writes here are what the helper reads back.
     */
    public final ArrayList<Float> alphaList2 = new ArrayList<>();
    /**
     * Starts as ORIENTATION_UNDEFINED, so the first configuration change on a tablet always counts
     * as a rotation.
     */
    public int lastOrientation = Configuration.ORIENTATION_UNDEFINED;

    public ResListContainerFragmentOnline(ResListUtils.ResListInfo info, boolean isFull) {
        super(info);
        listMode = 1004;
    }

    public ResListContainerFragmentOnline() {
        listMode = 1004;
    }

    /**
     * Clears or sets a tab's stored alpha. A null pager means the views are not set up yet, so
     * nothing is touched.
     */
    public void resetAlphaList(int position, boolean isInvisible) {
        if (viewPager == null) {
            return;
        }
        // For sub-list types 16, 17 and 24 the entry at position itself is set: 1 when visible, 0
        // when not.
        if (resListInfo.subListType == 16 || resListInfo.subListType == 17 || resListInfo.subListType == 24) {
            alphaList2.set(position, !isInvisible ? 1.0F : 0.0F);
        } else {
            // Otherwise the two pages just beyond the kept-alive range are reset. With an
            // offscreen limit of 1 and position 3, span is 2, so indices 5 and 1 become 0 if they
            // fall inside the list.
            int span = viewPager.getOffscreenPageLimit() + 1;
            int srcIndex = position + span;
            if (srcIndex <= alphaList2.size() - 1 && srcIndex >= 0) {
                alphaList2.set(srcIndex, 0.0F);
            }
            int dstIndex = position - span;
            if (dstIndex >= 0 && (alphaList2.size() - 1) >= dstIndex){
                alphaList2.set(dstIndex, 0.0F);
            }
        }
    }

    @Override
    public final void initData(Context context) {
        super.initData(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // isExchange is overwritten from the arguments. A missing key falls back to false and
            // the redeem code to an empty one.
            resListInfo.isExchange = bundle.getBoolean("isExchange", false);
            resListInfo.redeemCode = bundle.getString("redeemCode", "");
        }
    }

    /**
     * The margin is adjusted only on a foldable's inner screen, using 56 in landscape and 50 in
     * portrait.
     */
    public final void adjustTitleMargin() {
        if (FoldScreenUtils.isInnerScreen()) {
            // 标题框
            VTitleBarView mTitleViewBar = tabTitleBar.getTitleViewBar();
            if (mTitleViewBar != null) {
                // 调整Margin
                if (FoldUtils.isScreenLandscape(context)) {
                    mTitleViewBar.setTitleMarginDimen(56);
                } else {
                    mTitleViewBar.setTitleMarginDimen(50);
                }
            }
        }
    }

    @Override
    public final void setupViewPager() {
        super.setupViewPager();
        // Must run after super.setupViewPager(), which creates pagerAdapter.
        pagerAdapter.setResListLoadInfo(resListLoadInfo);
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        adjustTitleMargin();
        // The blur check decides which views get animated and which background setup follows
        // below.
        boolean isSupportBlur = CommonUtils2.getInstance().isEnableBlur(getContext());
        if (blurAnimationHelper == null) {
            blurAnimationHelper = new NorvoMexHelper( getActivity());
        }
        ArrayList<Float> arrayList = alphaList2;
        // Inserts one zero per tab at the front, but only while the list is shorter than the tab
        // count. An empty list with 3 tabs becomes [0, 0, 0].
        if (arrayList != null && arrayList.size() < tabTitleBar.getTabListSize()) {
            for (int i = 0; i < tabTitleBar.getTabListSize(); i++) {
                arrayList.add(i, 0.0f);
            }
        }

        VTabLayout tabLayout = tabTitleBar.getBaseVPageTabLayout();
        View vTitleBar = tabTitleBar.getTitleViewBar();
        View tabCoverView = tabTitleBar.getBaseVPageTabLayoutWithIcon();
        VTabLayout customTabLayout = tabTitleBar.getVTabLayout();
        // When blur is off, this detached view takes the animation in place of each real bar, so
        // the bars keep their plain backgrounds.
        View customTabLayoutInvisibleView = new View(getContext());
        // The title bar, the icon tab bar and the custom tab layout are each registered with the
        // same tab layout, pager and alpha list.
        blurAnimationHelper.setViewPagerBlurAnimation(isSupportBlur ? vTitleBar : customTabLayoutInvisibleView, tabLayout, viewPager, arrayList);
        blurAnimationHelper.setViewPagerBlurAnimation(isSupportBlur ? tabCoverView : customTabLayoutInvisibleView, tabLayout, viewPager, arrayList);
        blurAnimationHelper.setViewPagerBlurAnimation(isSupportBlur? customTabLayout : customTabLayoutInvisibleView, tabLayout, viewPager, arrayList);
        InputCategoryTitleView tv = null;
        Fragment f = null;
        // Only the last tab's fragment is checked. If it is an online list, its input category
        // title is animated too and is handed to the tab visibility listener.
        if (tabTitleBar.getTabListSize() > 0) {
            f = pagerAdapter.getItem(tabTitleBar.getTabListSize() - 1);
        }
        if (f instanceof ResListFragmentOnline) {
            ResListFragmentOnline resListFragmentOnline = (ResListFragmentOnline) f;
            blurAnimationHelper.setViewPagerBlurAnimation(isSupportBlur ? resListFragmentOnline.inputCategoryTitle : customTabLayoutInvisibleView, tabLayout, viewPager, arrayList );
            tv = resListFragmentOnline.inputCategoryTitle;
        }

        blurAnimationHelper.setOnVTabLayoutBlurListener( new BlurAlphaListener(this));
        customTabLayout.addOnTabSelectedListener(new TabVisibilityListener(this, customTabLayout, tv, tabLayout));
        // 适配模糊效果
        if (isSupportBlur) {
            //调背景模糊的属性值
            tabTitleBar.changeTitleViewBarHeightToWrap();
            final VTitleBarView vTitleViewBar = tabTitleBar.getTitleViewBar();
            vTitleViewBar.setUseVToolbarOSBackground(false);
            VTabLayoutWithIcon vTabLayoutWithIcon = tabTitleBar.getBaseVPageTabLayoutWithIcon();
            int bgResId = context.getColor(R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5);
            Drawable drawable = VResUtils.getDrawable(context, bgResId);
            VBlurUtils.setBlurEffect(vTitleViewBar, 2, false, true, VGlobalThemeUtils.isApplyGlobalTheme(context), false, new VBlurUtils.CustomBlurEffectListener() {
                @Override
                public Drawable getCustomBgBeforeBlur(int alpha, boolean animate) {
                    // Alpha is a percentage. At 0 a fully transparent copy is returned, or a
                    // transparent ColorDrawable if no background was found.
                    if (alpha == 0) {
                        Drawable dle;
                        // 返回完全透明的背景Drawable，确保非空
                        if (drawable != null) {
                            dle = drawable.getConstantState().newDrawable().mutate();
                            dle.setAlpha(0);
                        } else {
                            dle = new ColorDrawable(0x00000000);
                        }
                        return dle;
                    }
                    // 按alpha比例设置背景透明度，确保返回非null
                    if (drawable == null) {
                        return new ColorDrawable(Color.TRANSPARENT);
                    }
                    // The shared drawable is copied and mutated, so setting its alpha leaves the
                    // original's state alone. An alpha of 50 gives 255 * 50 / 100 = 127.
                    Drawable dRe = drawable.getConstantState().newDrawable().mutate();
                    dRe.setAlpha((255 * alpha) / 100);
                    return dRe;
                }
            });
            // The title bar and the custom tab layout get the same material group id.
            VBlurUtils.setMaterialGroupId(vTitleViewBar, 118);
            VBlurUtils.setMaterialGroupId(customTabLayout, 118);
            VBlurUtils.setMaterialForceUpdateBg(vTitleViewBar, false);
            VBlurUtils.setMaterialForceUpdateBg(customTabLayout, false);

            if (vTabLayoutWithIcon != null) {
                // Deferred through post, so the material setup runs when the view's message queue
                // reaches it, not during this call.
                vTabLayoutWithIcon.post(new TabMaterialRunnable(vTabLayoutWithIcon, 0));
            }
        } else {
            // 没有blur功能的时候，隐藏状态栏背景view
            titleViewLayout.changeStatusBarBgViewToGone();
            // Without blur, the title bar falls back to a solid background in the same color used
            // for the blurred background.
            tabTitleBar.changeTitleViewBarHeightToWrap();
            final VTitleBarView vTitleViewBar = tabTitleBar.getTitleViewBar();
            vTitleViewBar.setVToolbarFitSystemBarHeight(true);
            vTitleViewBar.setVToolbarBlureAlpha(vTitleViewBar.getBlurAlpha());
            vTitleViewBar.setUseVToolbarOSBackground(false);
            // 使用自定义的标题栏背景色
            vTitleViewBar.setSuportCustomBackgroundBlur(true);
            int bgResId = context.getColor(R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5);
            vTitleViewBar.setCustomVToolBarBackground(new ColorDrawable(bgResId));
            vTitleViewBar.setBackgroundColor(bgResId);
        }
    }

    public void updateBlurViewAlpha(float alpha, boolean isBlurBg, boolean isMaterialUpdateBg) {
        // Passes -1 as subType, so the sub-list-16 exception below never applies and only isBlurBg
        // decides.
        updateBlurViewAlpha(alpha, isBlurBg, isMaterialUpdateBg, -1);
    }

    /**
     * 更新标题栏和tab栏的模糊透明度，并记录当前tab的透明度
     */
    public void updateBlurViewAlpha(float alpha, boolean isBlurBg, boolean skipDivider, int subType) {
        // Continues when isBlurBg is true, or when the sub-list type is 16 and subType is 20.
        // Otherwise it returns early.
        if (!(resListInfo.subListType == 16 && subType == 20) && !isBlurBg) {
            return;
        }

        int currentSelected = tabTitleBar.getBaseVPageTabLayout().getSelectedTabPosition();
        // Skipped when unusedIndex and the selected tab are more than one position apart. With
        // unusedIndex 0 and tab 3 selected, nothing is updated.
        if (Math.abs(unusedIndex - currentSelected) > 1) {
            ThemeLog.d(TAG, " - Tab click with span greater than 1");
            return;
        }

        VTabLayoutWithIcon vTabLayoutWithIcon = tabTitleBar.getBaseVPageTabLayoutWithIcon();
        // tabbar模糊 && 标题栏模糊
        if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
            VBlurUtils.setMaterialAlpha(tabTitleBar.getTitleViewBar(), alpha);
            VBlurUtils.setMaterialAlpha(vTabLayoutWithIcon, alpha);
        }
        // The third argument, named skipDivider here, keeps the divider alpha unchanged when true.
        if (vTabLayoutWithIcon != null && vTabLayoutWithIcon.getVTabLayout() != null && !skipDivider) {
            vTabLayoutWithIcon.getVTabLayout().setDividerAlpha(alpha);
        }
        // The alpha is stored only when currentTabPosition is a valid index into the list. Otherwise
        // it is dropped.
        if (alphaList2 != null && currentTabPosition >= 0 && currentTabPosition <= alphaList2.size() - 1) {
            alphaList2.set(currentTabPosition, alpha);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Foldables only re-apply the title margin. Tablets reset alpha only on a real orientation
        // change and only for sub-list types 16 and 17.
        if (CommonUtils2.getInstance().isFold()) {
            adjustTitleMargin();
        } else {
            if (CommonUtils2.getInstance().isPad()) {
                if (newConfig.orientation != lastOrientation) {
                    lastOrientation = newConfig.orientation;
                    // 屏幕方向变化时重置透明度
                    if (resListInfo.subListType == 16 || resListInfo.subListType == 17) {
                        if (blurAnimationHelper != null) {
                            // Every stored tab alpha and the helper's current alpha return to 0,
                            // so the next scroll builds them up again.
                            Collections.fill(alphaList2, 0.0f);
                            blurAnimationHelper.setCurrentAlpha(0.0f);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unhooks the listener and the screen-change receiver, so the helper stops calling back
        // into this fragment once it is destroyed.
        if (blurAnimationHelper != null) {
            blurAnimationHelper.setOnVTabLayoutBlurListener(null);
            blurAnimationHelper.unRegisterScreenChangeReceiver();
        }
    }

    public void setResListLoadInfo(ResListUtils.ResListLoadInfo mResListLoadInfo) {
        // The argument must be non-null with a non-null onlineList, because the log line reads its
        // size.
        this.resListLoadInfo = mResListLoadInfo;
        ThemeLog.v(TAG, "mResListLoadInfo = " + resListLoadInfo.onlineList.size() + "mResListLoadInfo.resListCountOnline === " + resListLoadInfo.resListCountOnline);
    }
}
