/*
 * Runs one recommendation strip inside an outer list: the row holds an inner grid of resource
 * items, a "change batch" button, a loading spinner and an empty-state view. The owning fragment
 * supplies items through setData, which fills the inner adapter, schedules an exposure check and
 * hands the adapter back to the fragment. Item taps and batch requests are forwarded to the
 * fragment, either by direct call on ResListFirstLevelFragment or by reflection on a fragment
 * whose simple class name is CuteSettingWallpaperListFragment. setLoadingState and
 * setHideLoadingState bracket a reload, with a delayed runnable that ends the spinner if nobody
 * else does. registerEventBus subscribes to color and margin events and must be paired with
 * recycle to unsubscribe.
 */
package com.evmerel.theme.widget;

import com.evmerel.theme.DataGather.VivoDataReporter;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListFirstLevelFragment;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeClickListener;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.bean.ExposeBean;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.LocalReferralStreamEventMessage;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.service.BizCommonService;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.VectorDrawableUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.widget.component.NewPageRecyelerViewHelper;
import com.google.android.material.color.MaterialColors;
import com.google.gson.JsonObject;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.recyclerview.VRecyclerView;

import app.clock.NightPearlUtils;
import app.exposure.ItemExposeListener;
import app.exposure.RecyclerItemExposer;
import image.ImageClickListener;
import report.DataReporter;
import app.service.RouteNavigator;
import wallpaper2.MiscHelpers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click target for inner grid items (onImageClick), the visibility callback for
 * exposure reporting (onItemViewVisible) and the listener for the change-batch button (onClick).
 */
public class LocalReferralStreamListViewHolder extends RecyclerView.ViewHolder implements ImageClickListener, ItemExposeListener, View.OnClickListener {

    private static final String TAG = "LocalReferralStreamListViewHolder";
    private Fragment mFragment;
    private final ResListUtils.ResListInfo mResListInfo;
    private final int mResType;
    private RecyclerItemExposer mExpose;
    /**
     * Milliseconds that setLoadingState waits before mRunnable forces the spinner off, so the row
     * cannot stay stuck loading when no reload result arrives.
     */
    final public int DIGGING_INTO_BOTTOM_LINE_DELAY = 2000;
    private RelativeLayout searchHotwordsRecommendLayout;
    private VRecyclerView mLocalReferralStreamItem;
    private TextView mEveryoneWatching;
    private TextView mChangeBatch;
    private ResRecyclerViewAdapter mAdapter;
    private boolean mIsFromEditerActivity;
    private VProgressBar mLoadingAnimation;
    private RelativeLayout mFeaturedProducts;
    private RequestAiItem mRequestAiItem;

    private RelativeLayout mEmptyLayoutContent;

    ImageView mEmptyIcon;

    public static final int LOCAL_REFERRAL_STREAM = 10086;

    public static final int LOCAL_REFERRAL_STREAM_SIZE = 6;//本地推荐流数量

    public static final int LOCAL_REFERRAL_STREAM_SIZE_LITTLE_ICONS = 9;//图标本地推荐流数量
    public static final int LOCAL_REFERRAL_STREAM_SIZE_LITTLE_WIDGET = 9;//桌面小图标本地推荐流数量
    public static final int LOCAL_REFERRAL_STREAM_SIZE_LITTLE_RING = 6;//铃声本地推荐流数量
    public static final int LOCAL_REFERRAL_STREAM_SIZE_LITTLE_FOLD = 8;//折叠本地推荐流数量
    public static final int LOCAL_REFERRAL_STREAM_SIZE_LITTLE_PAD = 8;//上板本地推荐流数量

    public static final int OVERSEA_LOCAL_REFERRAL_STREAM_SIZE_THEME_FOLD_IN = 4;//海外主题折叠屏展开

    public static final int OVERSEA_LOCAL_REFERRAL_STREAM_SIZE_THEME_FOLD_OUT = 3;//海外主题折叠屏未折叠

    /**
     * Inflates without attaching to the parent so the RecyclerView can attach the row itself; the
     * returned view is the itemView the constructor expects.
     */
    public static View inflateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.local_referral_stream_layout, parent, false);
    }

    /**
     * Wires all child views, builds the inner grid and its adapter, and applies per-resType and
     * overseas/domestic layout rules. When vRecyclerView is null no exposure tracker is created
     * and onItemViewVisible is never driven.
     */
    public LocalReferralStreamListViewHolder(int resType, ResListUtils.ResListInfo resListInfo, Fragment fragment, View itemView, VRecyclerView vRecyclerView, RequestAiItem requestAiItem, boolean isFromEditerActivity) {
        super(itemView);

        mIsFromEditerActivity = isFromEditerActivity;
        mResType = resType;
        mResListInfo = resListInfo;
        mFragment = fragment;
        mRequestAiItem = requestAiItem;
        mEveryoneWatching = itemView.findViewById(R.id.tv_everyone_watching);
        // For resType 6 the title text comes from BizCommonService when the service resolves;
        // otherwise the layout's own title text stays.
        if (resType == 6) {
            BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
            if (bizCommonService != null) {
                mEveryoneWatching.setText(bizCommonService.getLocalRingListening());
            }
        }
        mFeaturedProducts = itemView.findViewById(R.id.rel_hot_recommend);
        // Only resType 2 or 9 shown in listType 16 gets the adaptive side margins on the header
        // block.
        if ((resType == 2 || resType == 9) && mResListInfo.listType == 16) {
            VViewUtils.setMarginStartEnd(mFeaturedProducts, RecyclerListLayoutKt.adaptiveListMargins());
        }
        if (DeviceTypeUtils.isOverseas() && !CommonUtils2.getInstance().isPad()) {
            VViewUtils.setMarginTop(mFeaturedProducts, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_9));
        }

        mEmptyLayoutContent = itemView.findViewById(R.id.empty_layout_content);
        searchHotwordsRecommendLayout = itemView.findViewById(R.id.search_hotwords_recommend_title);

        mEmptyIcon = itemView.findViewById(R.id.coupon_no_network_connected_icon);
        int padding = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_4);
        if (!DeviceTypeUtils.isOverseas()) {
            VViewUtils.setMarginStartEnd(searchHotwordsRecommendLayout, padding, padding);
        }
        // resType 6 drops the title row's bottom margin, in addition to the domestic side padding
        // applied just above.
        if (resType == 6) {
            VViewUtils.setMarginBottom(searchHotwordsRecommendLayout, 0);
        }

        ThemeUtils.setNightMode(mEmptyIcon, 0);

        mLoadingAnimation = itemView.findViewById(R.id.loading_animation);

        // Overseas builds size the title in pixels from a dimension and color the spinner from the
        // Material You primary color when that is enabled, falling back to the theme color; the
        // fragment context may be null while detached, so the application context is used instead.
        if (DeviceTypeUtils.isOverseas()) {
            Context context = mFragment.getContext();
            if (context == null) {
                context = ThemeApp.getInstance();
            }
            mEveryoneWatching.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.text_14_sp));
            if (MaterialYouUtils.isMaterialYouEnable(context)) {
                mLoadingAnimation.setLoaingColor(context.getColor(R.color.dialog_loading_color), MaterialColors.getColor(context, android.R.attr.colorPrimary, 0));
            } else {
                mLoadingAnimation.setLoaingColor(context.getColor(R.color.dialog_loading_color), context.getColor(R.color.theme_color));
            }
        }

        mChangeBatch = itemView.findViewById(R.id.tv_change_batch);
        if (DeviceTypeUtils.isOverseas()) {
            CommonUtils2.getInstance().setTextMaterialYouColor(mChangeBatch, R.color.material_dynamic_color_p40_dark_p80, R.color.theme_color);
            mChangeBatch.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        } else {
            mChangeBatch.setTextColor(ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color)));
        }
        // ThemeClickListener wraps this holder with code 27; the click arrives in onClick, which
        // still checks the view id.
        mChangeBatch.setOnClickListener(new ThemeClickListener(27, this));

        mLocalReferralStreamItem = itemView.findViewById(R.id.local_referral_stream_item);
        mAdapter = new ResRecyclerViewAdapter(mLocalReferralStreamItem, mResType, 3, false, 101);

        // The column count comes from the list's listType and resType, so the inner grid matches
        // the column layout chosen for that list.
        FastScrollGridLayoutManager layoutManager = new FastScrollGridLayoutManager(ThemeApp.getInstance(), NewPageRecyelerViewHelper.getListColumnNum(mResListInfo.listType, mResListInfo.resType));
        layoutManager.setRecycleChildrenOnDetach(true);
        layoutManager.setScrollSpeed(mResListInfo.scrollSpeed);

        RecyclerListLayoutKt.rasterizationCustomBasicsConfiguration(layoutManager, mLocalReferralStreamItem);
        mLocalReferralStreamItem.setLayoutManager(layoutManager);
        RecyclerListLayoutKt.listChangesInTheNumberOfGrids(mLocalReferralStreamItem);

        mAdapter.setLayoutManager(layoutManager);
        RecyclerListLayoutKt.customRecyclerViewGridRule(mLocalReferralStreamItem);
        boolean isOversea = DeviceTypeUtils.isOverseas();

        mLocalReferralStreamItem.setAdapter(mAdapter);
        // Inner item taps route through InterspersedImageClickListener back to onImageClick on
        // this holder.
        mAdapter.setOnClickCallback(new InterspersedImageClickListener(this, 0));

        // The tracker watches both the outer list and the inner grid, so exposure is evaluated
        // when either scrolls; first-visible reporting is turned off.
        if (vRecyclerView != null) {
            mExpose = new RecyclerItemExposer();
            mExpose.setFirstVisible(false);
            mExpose.setRecyclerItemExposeListener(vRecyclerView, mLocalReferralStreamItem, this);
        }

        if (isOversea) {
            mEveryoneWatching.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

            // Overseas resType 7 hides the whole row unless the device supports the online AOD
            // feature.
            if (resType == 7) {
                if (NightPearlUtils.isLcdOnlineAodSupported()) {
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    itemView.setVisibility(View.GONE);
                }
            }
        } else {
            TypefaceUtils.setTypeface(mEveryoneWatching, 60);
        }

        // Built after the title text may have been replaced above, so the spoken description is
        // "title, button text" for the current title.
        StringBuilder contentDesc = new StringBuilder();
        contentDesc.append(mEveryoneWatching.getText().toString());
        contentDesc.append(",");
        MiscHelpers.appendTextViewText(mChangeBatch, contentDesc);
        AccessibilityUtils2.setButtonDesc(searchHotwordsRecommendLayout, contentDesc.toString());
        AccessibilityUtils2.removeLongClickAction(searchHotwordsRecommendLayout);
        // The title row only reacts while touch exploration is on; it then calls performClick on
        // the button, so the same network and time-limit checks in onClick apply.
        searchHotwordsRecommendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccessibilityManager.getInstance(ThemeApp.getInstance()).isTouchExplorationEnabled()) {
                    return;
                }
                mChangeBatch.performClick();
            }
        });

        // The button is hidden for overseas foldables or tablets, for domestic lists of resType 5,
        // and for setting-launched lists of resType 18; these tests read mResListInfo.resType, not
        // the constructor's resType.
        if (((DeviceTypeUtils.isOverseas() && (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad())) || (!DeviceTypeUtils.isOverseas() && mResListInfo.resType == 5)) || (mResListInfo.fromSetting && mResListInfo.resType == 18)) {
            mChangeBatch.setVisibility(View.GONE);
        } else {
            mChangeBatch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reapplies the same system color used in the constructor and reruns showNoRecommendedContent
     * so the empty-state icon is retinted; that call changes nothing unless the adapter list is
     * empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void colorChangeNotice(SystemColorOrFilletEventMessage eventMessage) {
        if (eventMessage.isColorChanged()) {
            int os4SysColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color));
            mChangeBatch.setTextColor(os4SysColor);
            showNoRecommendedContent();
        }
    }

    //隐藏暂无内容，显示流列表
    public void hideNoRecommendedContent() {
        if (mLocalReferralStreamItem != null) {
            mLocalReferralStreamItem.setVisibility(View.VISIBLE);
        }
        if (mEmptyLayoutContent != null) {
            mEmptyLayoutContent.setVisibility(View.GONE);
        }
    }

    /**
     * greenrobot EventBus rejects registering the same subscriber twice, so call this once per
     * recycle.
     */
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_change_batch) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.make_font_network_not_toast);
                return;
            }
            if (!ThemeUtils.isViewTimeLimitClick(1000, "tv_change_batch")) {
                return;
            }
            ThemeLog.i(TAG, "onClick: tv_change_batch");
            setLoadingState();
            if (mFragment instanceof ResListFirstLevelFragment) {
                ((ResListFirstLevelFragment) mFragment).localReferralStreamList(true);
            } else if ("CuteSettingWallpaperListFragment".equals(mFragment.getClass().getSimpleName())) {
                ThemeUtils.callObjectMethod(mFragment, "localReferralStreamList", new Class[]{boolean.class}, true);
            }
            //换一批 上报埋点
            if (mResListInfo.resType == 9) {
                DataGatherManager.getInstance().cuteLocalResListButtonClickEvent(mResListInfo, 12);
            } else {
                if (DeviceTypeUtils.isOverseas()) {
                    mResListInfo.listId = 12;
                    DataReporter.getInstance().reportLocalResListButtonClickEvent(mResListInfo, String.valueOf(mResType), 12, mIsFromEditerActivity);
                } else {
                    DataGatherUtils.reportLocalResListButtonClickEvent(mResListInfo, 12, mResListInfo.resType, mIsFromEditerActivity);
                }
            }
        }
    }


    @Override
    public void onImageClick(int i, int i1, int i2) {
        int realItemCount = mAdapter.getRealItemCount();
        if (i >= realItemCount) {
            return;
        }
        if (mFragment instanceof ResListFirstLevelFragment) {
            ((ResListFirstLevelFragment) mFragment).onItemClick(i, i1, i2, true);
        } else if ("CuteSettingWallpaperListFragment".equals(mFragment.getClass().getSimpleName())) {
            ThemeUtils.callObjectMethod(mFragment, "onItemClick", new Class[]{int.class, int.class, int.class, boolean.class}, i, i1, i2, true);
        }
    }


    @Override
    public void onItemViewVisible(List<Integer> visibleItem) {
        if (mAdapter != null && visibleItem != null && !visibleItem.isEmpty()) {
            try {
                ArrayList<ExposeBean> exposeList = new ArrayList<>();
                ArrayList<JsonObject> resourceExpose = new ArrayList<>();
                for (int i = 0; i < visibleItem.size(); i++) {
                    int index = visibleItem.get(i);
                    ThemeItem themeItem = mAdapter.getRealItem(index);
                    if (themeItem != null) {
                        if (!DeviceTypeUtils.isOverseas() || mResType == 2) {
                            ExposeBean bean = new ExposeBean();
                            bean.setResName(themeItem.getName());
                            bean.setResId(VivoDataReporter.getInstance().getResId(themeItem));
                            bean.setResType("2");
                            bean.setPfrom(String.valueOf(ResListUtils.getPfrom(mResListInfo)));
                            // This second setResType with the item category replaces the "2" set a
                            // few lines earlier.
                            bean.setResType(themeItem.getCategory());
                            bean.setPos(index + 1);
                            bean.setZone(String.valueOf(2));
                            bean.requestId = themeItem.getRequestId();
                            bean.requestTime = themeItem.getRequestTime();
                            exposeList.add(bean);
                        } else {
                            JsonObject resItem = new JsonObject();
                            // Empty or null id and name are sent as "" so the JSON properties are
                            // always present.
                            String id = TextUtils.isEmpty(themeItem.getResId()) ? "" : themeItem.getResId();
                            String name = TextUtils.isEmpty(themeItem.getName()) ? "" : themeItem.getName();

                            resItem.addProperty("resid", id);
                            resItem.addProperty("res_name", name);
                            resItem.addProperty("res_type", String.valueOf(CommonUtils2.getResTypeClass(themeItem)));
                            resItem.addProperty("pos", String.valueOf(i + 1));
                            resourceExpose.add(resItem);
                        }
                    }
                }
                // resType 2 always takes the ExposeBean report with the flag true, even on
                // overseas builds; the overseas JSON report is sent only when at least one item
                // was built, and it creates a RequestAiItem first if none is set.
                if (mResType == 2) {
                    DataGatherManager.getInstance().reportLocalResListExpose(exposeList, mResListInfo, mIsFromEditerActivity, true);
                } else {
                    if (DeviceTypeUtils.isOverseas()) {
                        if (!resourceExpose.isEmpty()) {
                            if (mResListInfo.requestItem == null) {
                                mResListInfo.requestItem = new RequestAiItem();
                            }
                            // ArrayList.toString joins each JsonObject's JSON text as "[{...},
                            // {...}]", which is the string sent.
                            DataReporter.getInstance().reportLocalResourceExpose(mResListInfo, resourceExpose.toString());
                        }
                    } else {
                        DataGatherManager.getInstance().reportLocalResListExpose(exposeList, mResListInfo, mIsFromEditerActivity, false);
                    }
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "onItemViewVisible: ", e);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecyclerViewMarginChanged(final LocalReferralStreamEventMessage entity) {
        entity.isOrientationChanged();
    }

    /**
     * Unregisters only when registered, so it can run repeatedly or without a prior
     * registerEventBus.
     */
    public void recycle() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Frees the inner adapter's resources; EventBus registration is handled separately by recycle.
     */
    public void release() {
        if (mAdapter != null) {
            mAdapter.releaseRes();
        }
    }

    /**
     * A null result leaves the adapter and exposure untouched, but the featured block visibility
     * and the adapter handoff to the fragment still run.
     */
    public void setData(ArrayList<ThemeItem> result) {
        if (result != null) {
            if (mAdapter != null) {
                mAdapter.setThemeList(result);
                mAdapter.notifyDataSetChanged();
            }
            // Posted so the exposure check runs after the inner grid has laid out the new items;
            // run immediately it would see the old children.
            mLocalReferralStreamItem.post(new Runnable() {
                @Override
                public void run() {
                    if (mExpose!=null){
                        mExpose.handleCurrentVisibleItems();
                        ThemeLog.d(TAG, "mItemOnExposeListener.onItemViewVisible , setData");
                    }
                }
            });
        }
        if (mFragment instanceof ResListFirstLevelFragment) {
            // In basic service mode the featured block is hidden.
            if (SharedPrefUtils.isBasicServiceType()) {
                VViewUtils.setVisibility(mFeaturedProducts, View.GONE);
            } else {
                VViewUtils.setVisibility(mFeaturedProducts, View.VISIBLE);
            }
            ((ResListFirstLevelFragment) mFragment).setLocalReferralStreamListAdapter(mAdapter);
        }
        if ("CuteSettingWallpaperListFragment".equals(mFragment.getClass().getSimpleName())) {
            ThemeUtils.callObjectMethod(mFragment, "setLocalReferralStreamListAdapter", new Class[]{ResRecyclerViewAdapter.class}, mAdapter);
        }
    }

    /**
     * 列表为空时隐藏流列表，显示暂无内容
     */
    public void showNoRecommendedContent() {
        // Acts only while the adapter's list is empty; with items present both views keep their
        // state.
        if (mLocalReferralStreamItem != null && mAdapter != null && mAdapter.getThemeList().isEmpty()) {
            mLocalReferralStreamItem.setVisibility(View.GONE);
        }
        if (mEmptyLayoutContent != null && mAdapter != null && mAdapter.getThemeList().isEmpty()) {
            // 显示空布局
            mEmptyLayoutContent.setVisibility(View.VISIBLE);
            // Domestic builds tint the named path of the vector with the theme base color,
            // choosing the OS 16 asset when that ROM is detected, then start it as an animation; a
            // drawable that is not Animatable throws on the cast and is only logged.
            if (!DeviceTypeUtils.isOverseas()) {
                int color = ThemeApp.getInstance().getColor(R.color.theme_base_color);
                if (OsVersionUtils.isSystemRom16Version()) {
                    VectorDrawableUtils.updateDynamicIconColor(mFragment.getContext(), R.drawable.empty_pic_no_mixture_svg_os_6_0, "_R_G_L_0_G_L_0_G_D_0_P_0", color);
                    mEmptyIcon.setImageResource(R.drawable.empty_pic_no_mixture_svg_os_6_0);
                } else {
                    VectorDrawableUtils.updateDynamicIconColor(mFragment.getContext(), R.drawable.empty_pic_no_mixture_svg, "_R_G_L_0_G_L_0_G_D_0_P_0", color);
                    mEmptyIcon.setImageResource(R.drawable.empty_pic_no_mixture_svg);
                }
                try {
                    ((Animatable) mEmptyIcon.getDrawable()).start();
                } catch (Exception e) {
                    androidx.profileinstaller.c_2.C(e, new StringBuilder("showNoRecommendedContent"), TAG);
                }
            } else {
                mEmptyIcon.setImageDrawable(ThemeApp.getInstance().getResources().getDrawable(ThemeUiHelper.getEmptyIconId()));
            }
        }
    }

    /**
     * Restores the button under nearly the constructor's rules, except that any setting-launched
     * list stays hidden here regardless of resType; the overseas fold or pad check then overrides
     * to hidden. Removing mRunnable stops a pending timeout from firing after a normal finish.
     */
    public void setHideLoadingState() {
        mLoadingAnimation.setVisibility(View.GONE);
        if ((DeviceTypeUtils.isOverseas() || mResListInfo.resType != 5) && !mResListInfo.fromSetting) {
            mChangeBatch.setVisibility(View.VISIBLE);
        }

        if (DeviceTypeUtils.isOverseas() && (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad())) {
            mChangeBatch.setVisibility(View.GONE);
        }
        if (mLoadingAnimation != null) {
            mLoadingAnimation.closeRepeat();
        }
        ThemeApp.getInstance().getHandler().removeCallbacks(mRunnable);
    }

    /**
     * Each call posts a fresh timeout; setHideLoadingState removes every pending instance at once.
     */
    public void setLoadingState() {
        mChangeBatch.setVisibility(View.GONE);
        mLoadingAnimation.setVisibility(View.VISIBLE);
        ThemeApp.getInstance().getHandler().postDelayed(mRunnable, DIGGING_INTO_BOTTOM_LINE_DELAY);
    }

    /**
     * Fires DIGGING_INTO_BOTTOM_LINE_DELAY ms after setLoadingState; if the spinner is already
     * gone the reload finished and nothing is done, otherwise it ends the loading state itself.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLoadingAnimation.getVisibility() == View.GONE) {
                return;
            }
            setHideLoadingState();
        }
    };

}
