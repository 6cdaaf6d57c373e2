/*
 * Shows the splash-guide step that offers recommended gifts. The RecommendGiftInfo passed in the
 * arguments under "recommend_gift" is flattened into ThemeItems and shown in a looping ViewPager
 * with a custom scroller. onViewCreated builds the views, sizes the pager for normal, width-scaled
 * or fold screens, sets the network tip and reports the first shown item. Tapping the collection
 * button filters and reports the gifts, then either books their downloads or hands them to
 * CommonUiService before SplashGuideManager opens the theme screen; skip and back leave without
 * gifts. Configuration changes re-apply the nav-bar and fold layouts, and onDetach releases the
 * receivers, the observer and any posted callbacks.
 */
package com.evmerel.theme.splash;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.account.BusinessAbilityHelper;
import app.builder.DownloadVOBuilder;
import app.fold.FoldScreenUtils;
import app.price.MathUtils;
import app.resmgr.ResMgrFactoryProvider;
import app.service.RouteNavigator;
import app.splash.GiftPagerAdapter;
import app.task.FontSizeUtils;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.external.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.service.VcardService;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.MarqueeVBaseButton;
import com.evmerel.theme.widget.component.rank.MemoryPosViewPager;
import com.evmerel.theme.widget.component.transfromer.TabListHeadTransformer;
import com.vivo.vivowidget.AnimButton;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener: one onClick serves the collection button and the skip
 * button, and setupViewPager also gives this listener to the pager adapter.
 */
public class RecommendGiftFragment extends SplashBaseFragment implements View.OnClickListener {
    public TextView titleView;
    public TextView netTipsView;
    public MemoryPosViewPager viewPager;
    public GiftPagerAdapter pageAdapter;
    public MarqueeVBaseButton jumpButton;
    /**
     * Stays null when the arguments carry no RecommendGiftInfo; buildGiftList then returns an
     * empty list, so the pager and the reports see no gifts.
     */
    public RecommendGiftInfo giftInfo;
    public AnimButton collectionButton;
    /**
     * Moment the view was created; every reportGift call sends the milliseconds elapsed since
     * then.
     */
    public long openTime;
    /**
     * Created in onViewCreated on the thread that runs it; onDetach removes all of its pending
     * callbacks.
     */
    public Handler handler;
    public NavBarManager navBarObserver;
    /**
     * Last nav-bar state applied by updateNavBarMargin. It starts false, so the margin is first
     * adjusted only when a configuration change reports a different state.
     */
    public boolean navBarOn;
    /**
     * Inner or outer fold state captured in onCreateView; onConfigurationChanged compares against
     * it to decide whether to redo the fold layout.
     */
    public boolean innerScreen;
    public VcardService vcardService = null;

    public static final int INITIAL_OFFSET = 0;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        innerScreen = FoldScreenUtils.isInnerScreen();
        return inflater.inflate(R.layout.recommend_gift_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        openTime = System.currentTimeMillis();
        Bundle data = getArguments();
        if (data != null) {
            Serializable serializable = data.getSerializable("recommend_gift");
            if (serializable != null && serializable instanceof RecommendGiftInfo) {
                giftInfo = (RecommendGiftInfo) serializable;
            }
        }
        handler = new Handler();
        navBarObserver = new NavBarManager(getContext());
        // The service may be absent; every later use of it, including the cleanup in onDetach,
        // checks for null.
        vcardService = RouteNavigator.getService(VcardService.class);
        if (vcardService != null) {
            vcardService.vcardStateReceiverManager(getActivity(), this);
            vcardService.registerReceiver(this);
        }
        titleView = view.findViewById(R.id.tv_recom_git_title_tips);
        netTipsView = view.findViewById(R.id.tv_recommend_net_tips);
        collectionButton = view.findViewById(R.id.btn_collection);
        collectionButton.setAllowAnim(true);
        // Posted rather than run directly, so it runs on a later pass of the looper, after
        // onViewCreated returns; onDetach drops it if it has not run yet.
        handler.post(new RecommendGiftRunnable(this));

        viewPager = view.findViewById(R.id.gift_viewpager);
        int pageMarginSize = getResources().getDimensionPixelSize(R.dimen.gift_viewpager_padding);
        int imageWidth = getResources().getDimensionPixelSize(R.dimen.gift_viewpager_width);
        // On fold devices applyFoldLayout replaces this transformer with one built from the
        // fold-specific padding and image width.
        viewPager.setPageTransformer(false, new TabListHeadTransformer(pageMarginSize, imageWidth));
        // Keeps three pages on each side of the current one attached, so the neighbouring gifts
        // are already laid out when they scroll into view.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setNestedScrollingEnabled(false);
        viewPager.addOnPageChangeListener(new RecommendGiftPageListener(this));

        if (CommonUtils2.getInstance().isFold()) {
            applyFoldLayout();
        } else {
            int pageMargin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_38);
            float scale = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
            // With a rate of exactly 1 only the page margin is set; any other rate multiplies the
            // pager height, side padding and page margin by it, e.g. a rate of 1.2 turns a 40 px
            // padding into 48 px.
            if (scale == 1) {
                viewPager.setPageMargin(pageMargin);
            } else if (viewPager != null) {
                float pageMarginSize1 = viewPager.getResources().getDimension(R.dimen.gift_viewpager_padding);
                ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                layoutParams.height = (int)(viewPager.getResources().getDimension(R.dimen.gift_viewpager_height) * scale);
                viewPager.setLayoutParams(layoutParams);
                int realPageMargin = (int) (pageMarginSize1 * scale);
                viewPager.setPadding(realPageMargin,0,realPageMargin,0);
                viewPager.setPageMargin((int) (pageMargin * scale));
            }
        }

        MemoryPosViewPager pager = viewPager;
        // Replace the ViewPager's scroller so page switches use a custom interpolator
        try {
            // Reflection on ViewPager's private scroller field; if the field is missing or cannot
            // be set, the exception is only logged and the pager keeps its stock scroller.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);

            PaddedScroller scroller = new PaddedScroller(this,
                    ThemeApp.getInstance(),
                    new PathInterpolator(0.3f, 0.977f, 0.32f, 1f));
            scrollerField.set(pager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pager = viewPager;
        pager.clearGutterSize(pager);

        // On fold devices applyFoldLayout has already built an adapter, so this call replaces it
        // with a fresh one built from the same gifts.
        setupViewPager();
        jumpButton = view.findViewById(R.id.jump_layout);
        ThemeUtils.setNightMode(jumpButton, 0);
        jumpButton.setStrokeColor(getActivity().getColor(R.color.splash_exit_btn_bg_color));

        collectionButton.setOnClickListener(this);
        jumpButton.setOnClickListener(this);

        String titleContent = getString(R.string.recommend_gift_title);
        // Any line breaks in the title resource are replaced by spaces before the text is shown.
        titleContent = titleContent.replace("\n", " ");
        titleView.setText(titleContent);
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams)
                titleView.getLayoutParams();
        // The left, top and right margins are the same in both branches; only the bottom margin
        // differs, 0 when resetFontsizeIfneeded returns true and margin_34 otherwise.
        if (FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance().getTopActivity(),
                                        titleView, 6)) {
            margin.setMargins(ThemeApp.getInstance().getResources().
                    getDimensionPixelSize(R.dimen.margin_20),ThemeApp.getInstance().getResources().
                    getDimensionPixelSize(R.dimen.splash_title_margin_top),ThemeApp.getInstance()
                    .getResources().getDimensionPixelSize(R.dimen.margin_20),0);
        } else {
            margin.setMargins(ThemeApp.getInstance().getResources().
                getDimensionPixelSize(R.dimen.margin_20),ThemeApp.getInstance().getResources().
                getDimensionPixelSize(R.dimen.splash_title_margin_top),ThemeApp.getInstance()
                .getResources().getDimensionPixelSize(R.dimen.margin_20),ThemeApp.getInstance()
                .getResources().getDimensionPixelSize(R.dimen.margin_34));
        }
        titleView.setLayoutParams(margin);

        setNetTip();
        // Reads pageAdapter and the pager's current item, so it must run after setupViewPager.
        reportGiftExpose();
    }

    /**
     * The nav bar only matters when the default bottom margin is larger than margin_24: with the
     * bar shown the margin is halved (48 px becomes 24 px), without it the full value is used. The
     * state it reads is stored in navBarOn for the next comparison.
     */
    public final void updateNavBarMargin() {
        navBarOn = navBarObserver.getNavBarOn();
        int defaultPadding = getResources().getDimensionPixelSize(R.dimen.splash_btn_margin_bottom);
        if (defaultPadding > getResources().getDimensionPixelSize(R.dimen.margin_24)) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) collectionButton.getLayoutParams();
            if (navBarOn) {
                params.bottomMargin = defaultPadding / 2;
            } else {
                params.bottomMargin = defaultPadding;
            }
            collectionButton.setLayoutParams(params);
        }
    }

    /**
     * Chooses inner or outer dimensions on each call and applies them to the net tip, the
     * collection button and the pager, then rebuilds the adapter so the pager lays out with the
     * new transformer. It returns at once on non-fold devices, and it skips any view that is still
     * null.
     */
    public final void applyFoldLayout() {
        if (!CommonUtils2.getInstance().isFold()) {
            return;
        }
        Resources resources = ThemeApp.getInstance().getResources(); 
        if (netTipsView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                    netTipsView.getLayoutParams();
            if (FoldScreenUtils.isInnerScreen()) {
                layoutParams.topMargin = resources.getDimensionPixelSize(
                        R.dimen.gift_net_tips_margin_top_inner);
            } else {
                layoutParams.topMargin = resources.getDimensionPixelSize(
                        R.dimen.gift_net_tips_margin_top_outer);
            }
            netTipsView.setLayoutParams(layoutParams);
        }
        if (collectionButton != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                    collectionButton.getLayoutParams();
            if (FoldScreenUtils.isInnerScreen()) {
                layoutParams.topMargin = resources.getDimensionPixelSize(
                        R.dimen.gift_button_margin_top_inner);
            } else {
                layoutParams.topMargin = resources.getDimensionPixelSize(
                        R.dimen.gift_button_margin_top_outer);
            }
            collectionButton.setLayoutParams(layoutParams);
        }
        if (viewPager != null) {
            int imageWidth = 0;
            int imageHeight = 0;
            int realPageMarginSize = 0;
            int realPageMargin = 0;
            if (FoldScreenUtils.isInnerScreen()) {
                imageWidth = resources.getDimensionPixelSize(
                        R.dimen.gift_viewpager_item_image_width_inner);
                imageHeight = resources.getDimensionPixelSize(R.dimen.gift_viewpager_height_inner);
                realPageMarginSize = resources.getDimensionPixelSize(R.dimen.gift_viewpager_page_margin_inner);
                realPageMargin = resources.getDimensionPixelSize(R.dimen.gift_viewpager_padding_inner);
            } else {
                imageWidth = resources.getDimensionPixelSize(
                        R.dimen.gift_viewpager_item_image_width_outer);
                imageHeight = resources.getDimensionPixelSize(R.dimen.gift_viewpager_height_outer);
                realPageMarginSize = resources.getDimensionPixelSize(R.dimen.gift_viewpager_page_margin_outer);
                realPageMargin = resources.getDimensionPixelSize(R.dimen.gift_viewpager_padding_outer);
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                    viewPager.getLayoutParams();
            layoutParams.height = imageHeight;
            viewPager.setLayoutParams(layoutParams);
            viewPager.setPageMargin(realPageMarginSize);
            viewPager.setPadding(realPageMargin, 0, realPageMargin, 0);
            // The side padding, not the page margin, is given to the transformer, just as the
            // normal setup passes gift_viewpager_padding.
            viewPager.setPageTransformer(false, new TabListHeadTransformer(realPageMargin,
                    imageWidth));
            setupViewPager();
        }
    }
    
    /**
     * Each call makes a new adapter from buildGiftList and attaches it. If the pager holds a
     * detached index, its own no-argument setCurrentItem restores the position; otherwise the
     * pager jumps, without animation, to a large index that is a multiple of the gift count, so
     * the user can swipe both ways from the first gift.
     */
    public final void setupViewPager() {
        ArrayList<ThemeItem> recommendList = buildGiftList();
        pageAdapter = new GiftPagerAdapter(recommendList);
        pageAdapter.setOnClickListener(this);
        viewPager.setAdapter(pageAdapter);
        if (viewPager.getDetachedItemIndex() != -1) {
            viewPager.setCurrentItem();
        } else {
            // Start far into the looping range, aligned to the first real item
            int selectedItem = 4000000;
            if (pageAdapter.getRealCount() != 0) {
                // E.g. with 3 gifts, 4000000 % 3 = 1, so the start is 3999999, and 3999999 % 3 = 0
                // selects the first gift. With no gifts the modulo is skipped, which avoids a
                // division by zero.
                selectedItem -= selectedItem % pageAdapter.getRealCount();
            }
            viewPager.setCurrentItem(selectedItem, false);
        }
    }

    /**
     * Copies the gift groups, in their given order, into one new list on every call, so callers
     * may remove items without changing giftInfo. A null info or a null group list gives an empty
     * list.
     */
    public final ArrayList<ThemeItem> buildGiftList() {
        ArrayList<ThemeItem> recommendList = new ArrayList<>();
        if (giftInfo != null) {
            List<RecommendGiftList> gifts = giftInfo.getmGifts();
            if (gifts != null) {
                for (int i=0; i<gifts.size(); i++) {
                    recommendList.addAll(gifts.get(i));
                }
            }
        }
        return recommendList;
    }
    
    /**
     * Picks a tip for the current connection, checking WLAN first, then free data traffic, then
     * plain mobile data, and each of these also sets the receive label on the button. When
     * disconnected, or when none of them matches, both views keep their layout text.
     */
    public void setNetTip() {
        if (netTipsView == null) {
            return;
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            return;
        }
        if (NetworkUtilities.isWifiConnected()) {
            String wlanString = CommonUtils2.checkWlanString(
                    getString(R.string.wlan_tips));
            netTipsView.setText(wlanString);
            collectionButton.setText(getString(R.string.recommend_gift_receive));
        } else if (BusinessAbilityHelper.freeDataTraffic()) {
            netTipsView.setText(getString(R.string.vcard_tips));
            collectionButton.setText(getString(R.string.recommend_gift_receive));
        } else if (NetworkUtilities.isMobileNetworkConnected()) {
            netTipsView.setText(getString(R.string.default_net_tips));
            collectionButton.setText(getString(R.string.recommend_gift_receive));
        }
    }

    /**
     * Passes a non-empty list to CommonUiService, then opens the theme screen and clears the
     * splash guide; a null or empty list skips the hand-off but still navigates.
     */
    public final void finishWithGifts(ArrayList<ThemeItem> list) {
        if (list != null && list.size() > 0) {
            CommonUiService commonUiService = RouteNavigator.getService(CommonUiService.class);
            if (commonUiService != null) {
                commonUiService.setRecommendGifts(list, getActivity());
            }
        }
        // Navigation comes before clear here, while onBackPressed calls the two in the opposite
        // order.
        SplashGuideManager.getInstance().jumpToTheme(getActivity());
        SplashGuideManager.getInstance().clear(getActivity());
    }

    /**
     * Reports the gift on the current page with a 1-based position. The page index is reduced
     * modulo the adapter's gift count, e.g. page 3999999 with 3 gifts gives index 0, reported as
     * position 1. An index beyond the rebuilt list is not reported.
     */
    public final void reportGiftExpose() {
        ArrayList<ThemeItem> list = buildGiftList();
        int size = list.size();
        if (list.size() == 0) {
            return;
        }
        if (pageAdapter != null && viewPager != null) {
            int startDataIndex = viewPager.getCurrentItem() % pageAdapter.getRealCount();
            if (startDataIndex < size) {
                ThemeItem item = list.get(startDataIndex);
                DataGatherManager.getInstance().reportRecommendGiftExpose(item.getCategory(),
                        item.getResId(), startDataIndex + 1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_collection) {
            // If the permission check fails, the click is dropped with no flag and no report.
            if (!ThemeUtils.requestPermission(getActivity())) {
                return;
            }
            // Stored before filtering, so the flag is set even when no gift survives it.
            SharedPrefUtils.putBooleanSPValue("is_collection", true);
            ArrayList<ThemeItem> list = buildGiftList();
            Iterator<ThemeItem> iterator = list.iterator();
            // Removal goes through the iterator, which an ArrayList requires while it is being
            // iterated. Items whose price passes isFloatBiggerOrEqualsZero are dropped; only the
            // rest are reported and delivered.
            while (iterator.hasNext()) {
                ThemeItem giftItem = iterator.next();
                if (MathUtils.isFloatBiggerOrEqualsZero(giftItem.getPrice())) {
                    iterator.remove();
                }
            }
            DataGatherManager dataGatherManager = DataGatherManager.getInstance();
            JSONArray videoArray = null;
            int count = list.size();
            if (count > 0) {
                videoArray = new JSONArray();
                for (int i = 0; i < count; i++) {
                    JSONObject json = new JSONObject();
                    try {
                        ThemeItem splashResItem = list.get(i);
                        json.put("themetype", String.valueOf(splashResItem.getCategory()));
                        json.put("resid", String.valueOf(splashResItem.getResId()));
                        videoArray.put(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The event is sent even when no gift is left, with an empty string in place of the
            // array.
            dataGatherManager.reportListItemExpose("091|002|01|064",
                    videoArray != null ? videoArray.toString() : "");
            // When offline, or on mobile data without free traffic, each remaining gift's download
            // is started as a booking and the list is not passed to CommonUiService. On WLAN or
            // with free traffic the list is passed on directly.
            if (NetworkUtilities.isNetworkDisConnect() ||
                    (NetworkUtilities.isMobileNetworkConnected() && !BusinessAbilityHelper.freeDataTraffic())) {
                if (list.size() != 0) {
                    CommonUiService commonUiService = RouteNavigator.getService(CommonUiService.class);
                    if (commonUiService != null) {
                        commonUiService.setNeedShowRecommendGift(true, getActivity());
                    }
                    for (int i=0; i< list.size(); i++) {
                        ThemeItem item = list.get(i);
                        DownloadVOBuilder voBuilder = new DownloadVOBuilder()
                                .setDownloadRight(item.getRight())
                                .setBooking(true);
                        StringBuilderUtils.getResDownloadManager(item, ResMgrFactoryProvider.getInstance())
                                .startDownloadRes(getActivity(), item, voBuilder.build());
                    }
                    // In this branch the timing report is sent only when gifts remained; the other
                    // branch always sends it.
                    DataGatherManager.getInstance().reportGift(
                            System.currentTimeMillis() - openTime, "", "yy_down");
                }
                finishWithGifts(null);
            } else {
                finishWithGifts(list);
                DataGatherManager.getInstance().reportGift(
                        System.currentTimeMillis() - openTime,"", "yj_down");
            }
        } else if (v.getId() == R.id.jump_layout) {
            // Skip button: logs the click together with the login state as 1 or 0, sends a "skip"
            // timing report and leaves without gifts.
            DataGatherManager.getInstance().reportSplashBtnClick(3,
                    1,
                    BusinessAbilityHelper.isLogin() ? 1 : 0);
            DataGatherManager.getInstance().reportGift(
                    System.currentTimeMillis() - openTime, "skip", "");
            finishWithGifts(null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The margin is updated only when the nav-bar state has changed, so further configuration
        // changes in the same state do nothing.
        if (navBarObserver.getNavBarOn() != navBarOn) {
            updateNavBarMargin();
        }

        if (CommonUtils2.getInstance().isFold()) {
            boolean inner = FoldScreenUtils.isInnerScreen();
            // The fold layout is redone only when the device switches between the inner and outer
            // screens.
            if (inner != innerScreen) {
                innerScreen = inner;
                applyFoldLayout();
            }
        }
    }

    /**
     * Always consumes the back press by returning true. It reports "back" with the elapsed time
     * and leaves the splash guide without gifts.
     */
    @Override
    public boolean onBackPressed() {
        DataGatherManager.getInstance().reportGift(System.currentTimeMillis() - openTime,
                "back", "");
        SplashGuideManager.getInstance().clear(getActivity());
        SplashGuideManager.getInstance().jumpToTheme(getActivity());
        return true;
    }

    /**
     * Before the base detach, releases the vcard receiver and its fragment state, then the nav-bar
     * observer, then every pending handler callback, so nothing posted in onViewCreated runs after
     * detach.
     */
    @Override
    public void onDetach() {
        if (vcardService != null) {
            vcardService.unRegisterReceiver(this);
            vcardService.clearFragment(this);
            vcardService.destroyVcardStateReceiverManager(this);
        }
        if (navBarObserver != null) {
            navBarObserver.destroy();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetach();
    }
}
