/*
 * Handles what happens when items are clicked, previewed or exposed in a component list hosted by
 * a Fragment or a feed view holder, and resumes actions that waited for login. onImageClick
 * dispatches on the runtime type of the clicked adapter item. Theme items go through
 * previewListItem, which rebuilds listItems and selectedItemIndex from the clicked block and opens
 * a preview. Banners, grids and rank components jump through ResListUtils and report through the
 * data reporter. State stored by previewListItem is replayed by onDialogResult, state stored
 * before login is consumed by continueAfterLogin, and release undoes the dialog manager, the
 * expose runnable and the login observers.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import com.evmerel.theme.utils.ResListUtils.ResListInfo;


import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.account.BusinessAbilityHelper;
import app.channel.ChannelRegistry;
import app.fold.FoldScreenUtils;
import router.ServiceLocator;

import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerComponentVo;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.BannerListComponentVo;
import com.evmerel.theme.common.ComponentCouponsItem;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ExplicitBannerItem;
import com.evmerel.theme.common.GridComponentVo;
import com.evmerel.theme.common.HicComponentBannerVo;
import com.evmerel.theme.common.ListComponentVo;
import com.evmerel.theme.common.RankListNewComponentVo;
import com.evmerel.theme.common.RankingListComponentVo;
import com.evmerel.theme.common.RingRankNewComponentVo;
import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.common.TabListHeadComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.recyclerview.FastScrollStaggeredGridLayoutManager;
import com.evmerel.theme.recyclerview.ResItemHolder;
import com.evmerel.theme.rich.IOperationCompController;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.service.BaseRichUiService;
import com.evmerel.theme.widget.IconTopicLayout;
import com.evmerel.theme.widget.RingItemLayout;
import com.evmerel.theme.widget.component.FeedVp2ViewHolder;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;

import java.util.ArrayList;

import themelist.ThemeListFragmentHelper;

/**
 * Acts as the DialogResultCallback of its own ThemeDialogManager, so the online-content dialog
 * opened by previewListItem comes back to onDialogResult on this same instance.
 */
public final class ResListFragmentHelper implements DialogResultCallback {
    private static final String TAG = "ThemeListFragmentHelper";
    /**
     * Static, so this list and the index below are shared by every helper instance and outlive any
     * single fragment.
     */
    public static final ArrayList<BannerItem> pendingBannerItems = new ArrayList<>();
    public static int pendingBannerIndex = -1;
    /**
     * Holds only the most recently posted runnable; each reportExposeData call replaces it, so
     * release can remove only that latest one from the work-thread queue.
     */
    public ExposeReportRunnable4 exposeRunnable;
    /**
     * Together with the two fields below, written by previewListItem and read back by
     * onDialogResult when the online dialog answers, so they must describe the same click.
     */
    public Context context;
    public ResListUtils.ResListInfo resListInfo;
    public DataGatherUtils.DataGatherInfo dataGatherInfo;
    /**
     * Stays null when the constructor got neither a Fragment nor a holder with an itemView, which
     * is why every use checks for null first.
     */
    public ThemeDialogManager dialogHelper = null;
    /**
     * Rebuilt on each previewListItem call; selectedItemIndex always indexes into this list and is
     * handed with it to the preview screens.
     */
    public final ArrayList<ThemeItem> listItems = new ArrayList<>();
    public int selectedItemIndex;
    /**
     * Not read or written by any method shown here.
     */
    public IOperationCompController operationCompController;
    /**
     * Copied from the caller's page info in previewListItem and passed to both preview paths;
     * stays null until a call arrives with non-null page info.
     */
    public NetworkUtils.PageListInfo pageListInfoClone = null;
    public Fragment fragment;
    public FeedVp2ViewHolder feedViewHolder;
    /**
     * Set in onImageClick from the kind of component clicked (6 grid, 2 or 7 for
     * HicComponentBannerVo types 4 or 3, 5 banner, -1 otherwise) and to 5 by setBannerClickParams;
     * continueAfterLogin forwards it to the destination it opens.
     */
    public int clickResType = 1;

    /**
     * A value of -1 means no pending action; onImageClick stores a content type of 14, 15 or 16
     * here before sending the user to log in, and continueAfterLogin clears it back to -1.
     */
    public int pendingLoginContentType = -1;
    public int pendingLoginCategory = 1;
    /**
     * lastViewPos is compared with a per-type threshold in resExposureShortcutWindow; while it
     * stays -1 that threshold is never reached.
     */
    public int firstViewPos = -1;
    public int lastViewPos = -1;

    /**
     * Non-null only on the instance that registered the observers in the constructor, so only that
     * instance removes them in release.
     */
    public ThemeCouponObserver horizontalBannerLoginObserver = null;
    public CouponBannerObserver interspersedBannerLoginObserver = null;

    public static final ArrayList<ViewItemVo> pendingCouponViewItems = new ArrayList<>();
    public static int pendingCouponContentType = -1;
    public static boolean pendingCouponSameType = false;
    public static int pendingCouponResType = -1;

    /**
     * Static guard, so at most one login observer pair is registered per process while the flag is
     * true; later helpers see it set and skip registration.
     */
    public static boolean loginObserversRegistered = false;
    /**
     * Accepts either host type as a plain Object; any other value leaves fragment and
     * feedViewHolder null, so no dialog manager is built and the online dialog in previewListItem
     * is skipped.
     */
    public ResListFragmentHelper(Object data) {
        if (data instanceof Fragment) {
            this.fragment = (Fragment) data;
        } else if (data instanceof FeedVp2ViewHolder) {
            feedViewHolder = (FeedVp2ViewHolder) data;
        }
        if (fragment != null) {
            dialogHelper = new ThemeDialogManager(fragment.getContext(), this);
        } else if (feedViewHolder != null && feedViewHolder.itemView != null) {
            dialogHelper = new ThemeDialogManager(feedViewHolder.itemView.getContext(), this);
        }

        // Registers only when the top activity matches the "/BizCommonUI/Theme" route, and casts
        // it to LifecycleOwner so each observer is bound to that activity's lifecycle.
        if (ServiceLocator.isInstance(ThemeApp.getInstance().getTopActivity(), "/BizCommonUI/Theme") && !loginObserversRegistered) {
            // The flag is set before registering so that any helper created afterwards takes the
            // other branch.
            loginObserversRegistered = true;
            horizontalBannerLoginObserver = new ThemeCouponObserver(this);
            ChannelRegistry.get()
                    .getChannel(ThemeConstants.HORIZONTAL_ROW_BANNER_LOGIN, String.class)
                    .observe((LifecycleOwner) ThemeApp.getInstance().getTopActivity(), horizontalBannerLoginObserver);

            interspersedBannerLoginObserver = new CouponBannerObserver();
            ChannelRegistry.get()
                    .getChannel(ThemeConstants.INTERSPERSED_BANNER_LOGIN, String.class)
                    .observe((LifecycleOwner) ThemeApp.getInstance().getTopActivity(), interspersedBannerLoginObserver);
        }
    }

    /**
     * Builds the list the preview can page through: it finds the adapter block sharing the clicked
     * item's realPos, collects its theme items (minus banners) into listItems, computes
     * selectedItemIndex, optionally narrows by category, then opens either the behavior-wallpaper
     * preview (category 13) or the generic preview.
     */
    public final void previewListItem(Context context, NewPageRecyclerViewAdapter adapter, int pos, ThemeItem vo, ResListUtils.ResListInfo resListInfo, NetworkUtils.PageListInfo pageListInfo,
                                        int selectedIndex, DataGatherUtils.DataGatherInfo DataGatherInfo) {
        this.context = context;
        this.resListInfo = resListInfo;
        int realPos = vo.getRealPos();
        // walk back to the first item of the clicked block
        int curPos = 0;
        // When listType is 7 the backward walk is skipped and the block starts at adapter position
        // 0. Otherwise the walk continues over explicit banners and items with the same realPos.
        // For example, with positions 3 to 6 at realPos 2 and position 2 at realPos 1, clicking 5
        // walks 5, 4, 3 and sets curPos to 3.
        if (resListInfo.listType != 7) {
            for (int i = pos; i >= 0; i--) {
                if (adapter.getRealItem(i) instanceof ThemeItem) {
                    ThemeItem item = (ThemeItem)adapter.getRealItem(i);
                    if ((item != null && (item instanceof ExplicitBannerItem)) || (item != null && item.getRealPos() == realPos)) {
                        continue;
                    }
                } else if (adapter.getRealItem(i) instanceof TabListHeadComponentVo) {
                    // Reaching a tab head breaks without updating curPos, so the block starts at 0
                    // and the head's components are collected in the next loop.
                    break;
                }
                curPos = i + 1;
                break;
            }
        }
        int endPos = curPos;
        // Scans forward to the end of the adapter and records the last index that shares realPos;
        // it stops early only at a non-ThemeItem with that realPos, which is then included as
        // endPos.
        for (int i = curPos + 1; i < adapter.getRealItemCount(); i++) {
            ComponentVo item = adapter.getRealItem(i);
            if (item != null && item.getRealPos() == realPos) {
                endPos = i;
                if (!(item instanceof ThemeItem)) {
                    break;
                }
            }
        }

        listItems.clear();
        selectedItemIndex = 0;
        // Counts the theme items added before the clicked position. For example, with block
        // positions 3 to 6, position 4 being an inserted banner and the click at 5, the list
        // becomes items 3, 5 and 6, and selectedItemIndex becomes 1.
        int selectedIndexTemp = 0;
        boolean containHead = false;
        for (int i = curPos; i <= endPos; i++) {
            ThemeItem resVo = null;
            ComponentVo item = adapter.getRealItem(i);
            if (item instanceof ThemeItem) {
                resVo = (ThemeItem) item;
            } else if (item instanceof TabListHeadComponentVo) {
                // A head's theme components are appended in their own order; containHead is set
                // for any component of a non-empty head list, even one that is not a ThemeItem.
                ArrayList<ComponentVo> componentVos = ((TabListHeadComponentVo) item).getComponents();
                if (componentVos != null) {
                    for (int j = 0; j < componentVos.size(); j++) {
                        ComponentVo tvo = componentVos.get(j);
                        if (tvo instanceof ThemeItem) {
                            listItems.add((ThemeItem) tvo);
                        }
                        containHead = true;
                    }
                }
            }
            if (resVo != null) {
                if (resVo.isInsertBanner() || resVo instanceof ExplicitBannerItem) {
                    continue;
                }
                listItems.add(resVo);
                if (pos == i) {
                    selectedItemIndex = selectedIndexTemp;
                } else {
                    selectedIndexTemp++;
                }
            }
        }
        // With a head present, a click at adapter position 0 takes the caller's selectedIndex (the
        // tab list passes its itemIndex); any other position is shifted by a fixed 3.
        if (pos == 0 && containHead) {
            selectedItemIndex = selectedIndex;
        } else if (containHead) {
            selectedItemIndex = selectedItemIndex + 3;
        }

        // keep only the items with the selected item's category
        if (vo.getDisplayType() == 1 && resListInfo.listCompVoResType == 100) {
            for (int i = listItems.size() - 1; i >= 0; i--) {
                ThemeItem curVo = listItems.get(selectedItemIndex);
                if (listItems.get(i).getCategory() != curVo.getCategory()) {
                    listItems.remove(i);
                    if (i < selectedItemIndex) {
                        selectedItemIndex--;
                    }
                }
            }
        }

        // Without page info, the method returns after listItems and selectedItemIndex are updated
        // but before dataGatherInfo is replaced or any preview opens.
        if (pageListInfo == null) {
            return;
        }

        pageListInfoClone = pageListInfo.getClone();
        // wallpaperFrom comes from the first condition that matches in this order. For example,
        // subListType 11 together with fromSetting true gives 4, not 7. This object is stored in
        // dataGatherInfo for the category 13 path and for onDialogResult; goToPreview instead
        // receives the caller's DataGatherInfo parameter.
        DataGatherUtils.DataGatherInfo info = new DataGatherUtils.DataGatherInfo();
        if(resListInfo.subListType == 11){
            info.wallpaperFrom = 4;
        }else if(resListInfo.iconTopicType != 0){
            info.wallpaperFrom = 5;
        }else if(resListInfo.fromSetting){
            info.wallpaperFrom = 7;
        }else if(resListInfo.listType == 1) {
            info.wallpaperFrom = 6;
        }else if(resListInfo.isBanner == 1){
            info.wallpaperFrom = 3;
        }else {
            info.wallpaperFrom = 1;
        }
        this.dataGatherInfo = info;

        // Category 13 items that are downloaded or built in go to the wallpaper service.
        // Otherwise, if the online switch is off, the dialog is shown and its ONLINE_OPEN answer
        // repeats the preview call below through onDialogResult.
        if (vo.getCategory() == 13) {
            if (vo.getFlagDownload() || vo.getIsInnerRes()) {
                BehaviorWallpaperService service = ServiceLocator.getService(BehaviorWallpaperService.class);
                if (service != null) {
                    service.wallpaperListPaperClick(context, vo, resListInfo);
                }
            } else {
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    if(dialogHelper != null) dialogHelper.showOnlineContentDialog();
                } else {
                    ResListUtils.startBehaviorWallpaperPreview(context, resListInfo, null, dataGatherInfo, 2, selectedItemIndex, listItems, pageListInfoClone, 1);
                }
            }
        } else {
            // The first matching branch sets listId on the caller's resListInfo and the page
            // origin on the selected item; resType 20 then overrides the page origin with 17
            // regardless of which branch ran.
            ThemeItem tv = listItems.get(selectedItemIndex);
            if (resListInfo.subListType == 12){
                resListInfo.listId = 6;
                tv.setPageFrom(9);
            } else if (resListInfo.subListType == 11){
                resListInfo.listId = 5;
                tv.setPageFrom(8);
            } else if (resListInfo.listType == 6) {
                resListInfo.listId = 0;
                ((ThemeItem)tv).setPageFrom(0);
            } else if (!(context instanceof ResListActivity)) {
                resListInfo.listId = 1;
                tv.setPageFrom(1);
            }
            if (resListInfo.resType == 20) {
                tv.setPageFrom(17);
            }
            ResListUtils.goToPreview(context, tv, DataGatherInfo, resListInfo, pageListInfoClone, selectedItemIndex, listItems);
        }
    }

    /**
     * 获取列表展示图片有没有全部加载完该页对应资源
     */
    public void checkListThumbLoadResult(Fragment fragment, RecyclerView resRcy, ResListUtils.ResListInfo resListInfo) {
        // The result starts true and becomes false at the first visible ResItemHolder whose thumb
        // has not loaded. Positions without a view, other holder types and other layout managers
        // leave it true, so an empty or unsupported list reports true.
        if(resRcy == null || resListInfo == null) {
            return;
        }
        boolean isAllRspDraw = true;
        RecyclerView.LayoutManager manager =  resRcy.getLayoutManager();
        if (manager instanceof FastScrollGridLayoutManager) {
            FastScrollGridLayoutManager gridManager = (FastScrollGridLayoutManager) manager;
            int firstItem = gridManager.findFirstVisibleItemPosition();
            int lastItem = gridManager.findLastVisibleItemPosition();
            View view;
            RecyclerView.ViewHolder holder;
            for (int i = firstItem; i <= lastItem; i++) {
                view = gridManager.findViewByPosition(i);
                if (view != null) {
                    holder = resRcy.getChildViewHolder(view);
                    if (holder instanceof ResItemHolder) {
                        isAllRspDraw = isAllRspDraw && ((ResItemHolder)holder).isThumbHasLoaded();
                    } else {
                        continue;
                    }
                    if (!isAllRspDraw) {
                        break;
                    }
                }
            }
        } else if (manager instanceof FastScrollStaggeredGridLayoutManager) {
            FastScrollStaggeredGridLayoutManager gridManager = (FastScrollStaggeredGridLayoutManager) manager;
            // A staggered grid reports one first and one last visible position per span; the
            // smallest first and the largest last give the full range. For example, with firsts
            // [4,5] and lasts [10,9] the scan covers positions 4 to 10.
            int[] firsts = new int[gridManager.getSpanCount()];
            int[] lasts = new int[gridManager.getSpanCount()];
            firsts = gridManager.findFirstVisibleItemPositions(firsts);
            lasts = gridManager.findLastVisibleItemPositions(lasts);
            int firstItem = ThemeUtils.findMin(firsts);
            int lastItem = ThemeUtils.findMax(lasts);
            View view;
            RecyclerView.ViewHolder holder;
            for (int i = firstItem; i <= lastItem; i++) {
                view = gridManager.findViewByPosition(i);
                if (view != null) {
                    holder = resRcy.getChildViewHolder(view);
                    if (holder instanceof ResItemHolder) {
                        isAllRspDraw = isAllRspDraw && ((ResItemHolder)holder).isThumbHasLoaded();
                    } else {
                        continue;
                    }
                    if (!isAllRspDraw) {
                        break;
                    }
                }
            }
        }
        ThemeLog.v(TAG, "loadImgResult ---------- " + isAllRspDraw);
        // Without the rich UI service the result is only logged and nothing acts on it.
        BaseRichUiService service = ServiceLocator.getService(BaseRichUiService.class);
        if(service != null){
            service.handleListThumbLoadResult(fragment, isAllRspDraw);
        }
    }

    /**
     * Only for listType 5: picks a lastViewPos threshold from resType and device form, and once
     * lastViewPos reaches it shows the add-shortcut dialog for the matching package. For example,
     * resType 4 on a phone that is neither a foldable nor a pad gives 24, so lastViewPos 24 shows
     * the dialog with "bbk_font".
     */
    public void resExposureShortcutWindow(Context context, ResListUtils.ResListInfo resListInfo) {
        if (resListInfo == null) {return;}
        if (resListInfo.listType != 5) return;
        int NUM = 0;
        // These are separate ifs, but resType holds one value, so at most one of them sets NUM;
        // any resType other than 16, 4, 2 or 9 leaves 0 and returns below.
        if (resListInfo.resType == 16) {
            NUM = 30;
        }
        if (resListInfo.resType == 4) {

            if (CommonUtils2.getInstance().isFold()) {
                NUM = FoldScreenUtils.isInnerScreen() ? 24 : 28;
            } else {
                NUM = !CommonUtils2.getInstance().isPad() ? 24 : 30;
            }

        }
        if (resListInfo.resType == 2) {

            if (CommonUtils2.getInstance().isFold()) {
                NUM = FoldScreenUtils.isInnerScreen() ? 29 : 26;
            } else {
                NUM = 29;
            }

        }
        // For resType 9 the threshold is 27 on every device.
        if (resListInfo.resType == 9) {

            boolean fold = CommonUtils2.getInstance().isFold();
            NUM = 27;
            if (fold) {
                FoldScreenUtils.isInnerScreen();
            }

        }

        if (NUM == 0) {return;}
        if (lastViewPos >= NUM) {
            ThemeLog.d(TAG,"resExposureShortcutWindow mLastViewPos == " + lastViewPos);
            String resPackageName = "bbk_wallpaper";

            // Any resType not listed here, including 9, keeps the default package name.
            switch (resListInfo.resType) {
                case 2:{
                    resPackageName = "bbk_live_wallpaper";
                }
                break;
                case 4: {
                    resPackageName = "bbk_font";
                }
                break;
                case 16: {
                    resPackageName = "bbk_widget";
                }
                break;
            }

            ThemeDialogManager.showAddWallpaperShortcutsDialog(context, null, resPackageName, resListInfo.resType, resListInfo.startPath, 1, false);
        }
    }

    /**
     * Redirect type 17 uses the content destination; every other type uses the numeric redirect id
     * as a string. For example, type 5 with id 42 gives "42".
     */
    public static String getRedirectValue(RankingListComponentVo vo) {
        return vo.getRedirectType() == 17 ? vo.getContentDestination() : String.valueOf(vo.getRedirectId());
    }


    /**
     * Only ONLINE_OPEN acts: it replays the behavior-wallpaper preview with the context, lists and
     * info saved by the previewListItem call that showed the dialog, so a second previewListItem
     * in between would change what opens.
     */
    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (result == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            ResListUtils.startBehaviorWallpaperPreview(context, resListInfo, null, dataGatherInfo, 2, selectedItemIndex, listItems, pageListInfoClone, 1);
        }
    }

    /**
     * itemPos selects the adapter item, itemIndex the entry inside a multi-entry component, and
     * clickType the action (8 collect, 10 try-use, 3 header or "more", 0 a list entry). It returns
     * quietly when itemPos is past the end or the item is null.
     */
    public void onImageClick(Context context, NewPageRecyclerViewAdapter adapter, int itemPos, int itemIndex, int clickType,
                                    ResListUtils.ResListInfo resListInfo, NetworkUtils.PageListInfo pageListInfo, CollectManager collectManager) {
        ThemeLog.d(TAG, "onImageClick: itemPos = " + itemPos + " itemIndex = " + itemIndex);
        if (itemPos >= adapter.getRealItemCount()) {
            return;
        }
        ComponentVo vo = adapter.getRealItem(itemPos);
        if (vo == null) {
            return;
        }
        // Null when the host is a feed view holder; it is passed to the rich UI service to look up
        // the tab component for tab-fragment reports.
        Fragment outerFragment = fragment;
        if (vo instanceof ThemeItem) {
            final ThemeItem resVo = (ThemeItem) vo;
            if (resVo.isInsertBanner()) {
                ArrayList<BannerItem> bannerItems = resVo.getBannerItems();
                // The bounds check guards the get below; itemIndex is also recorded as the pending
                // banner index before the coupon and login check.
                if (bannerItems == null || itemIndex >= resVo.getBannerItems().size()) {
                    return;
                }
                BannerItem item = bannerItems.get(itemIndex);
                ThemeListFragmentHelper.pendingBannerIndex = itemIndex;
                // A coupon banner needs login. The four keys record which entry started the login:
                // this one sets list_interspersed and clears the other three. The banner is then
                // parked in ThemeListFragmentHelper's pending fields, which the launcher lists'
                // login observers read (they answer the login first; this helper's own are then
                // held back by the shared click interval).
                if(item.getComponentCouponsItem() != null && !BusinessAbilityHelper.isLogin()){
                    SharedPrefUtils.putStringSPValue("carousel_banner_is_login", "");
                    SharedPrefUtils.putStringSPValue("side_side_cover_is_login", "");
                    SharedPrefUtils.putStringSPValue("promotional_cards", "");
                    SharedPrefUtils.putStringSPValue("list_interspersed", "list_interspersed");
                    if(context instanceof Activity) {
                        BusinessAbilityHelper.toVivoAccount((Activity)context);
                    }else{
                        ThemeLog.d(TAG,"not activity");
                    }
                    // Removing the head before adding keeps at most one pending banner as long as
                    // the list held one or none before the click.
                    if(ThemeListFragmentHelper.pendingBannerItems != null && ThemeListFragmentHelper.pendingBannerItems.size() > 0){
                        ThemeListFragmentHelper.pendingBannerItems.remove(0);
                    }
                    ThemeListFragmentHelper.pendingBannerItems.add(item);
                }else if(item.getComponentCouponsItem() != null && BusinessAbilityHelper.isLogin()){
                    if(context instanceof Activity) {
                        ComponentCouponsItem componentCouponsItem = item.getComponentCouponsItem();
                        DialogUtils.getJudgmentToGetCoupons((Activity)context, componentCouponsItem.getType(), componentCouponsItem.getId(), componentCouponsItem.getToken(),3, item, itemIndex);
                    }else{
                       ThemeLog.d(TAG,"not activity");
                    }
                }else {
                    ResListUtils.startBannerClick(context, item, -1, itemIndex, item.getResType());
                }

                // HTML banners are identified by their description and others by content id; this
                // report runs after every branch above, including the login redirect.
                String resAliasId = item.getLayoutType() == ThemeConstants.HTML_LAYOUT_TYPE ? item.getDescription() : item.getContentId();
                VivoDataReporter dataReporter = VivoDataReporter.getInstance();
                if(resListInfo.listType == 5) {
                    dataReporter.reportRecommendPageWaterfallBannerClick(resListInfo, resAliasId, item.getLayoutType(), item.getTitle(),
                            item.getRealPos(), item.getBannerCpdBean());
                }else {
                    dataReporter.reportInsertBannerItemClick(resListInfo.title, resListInfo.listType, vo.getId(), itemIndex, vo.getRealPos(),
                            bannerItems.size(), item.getResType() > 0 ? item.getResType() : resListInfo.resType, resAliasId, ResListUtils.isRes(item.getLayoutType()), true, resListInfo.resType, resListInfo.layoutId, item.getLayoutType());
                }
            } else {
                //收藏
                if (clickType == 8) {
                    // Sends the inverse of the current collect state, that is a request to toggle;
                    // without a collect manager only the click is reported.
                    if (null != collectManager) {
                        collectManager.reportCollect(resVo.getResId(), resVo.getCategory(), !resVo.getCollectState(), itemPos);
                        if (resVo.isVipFreeUse()) {
                            collectManager.setCollectionSuccessDialogDate(context, resVo);
                        }
                    }
                    VivoDataReporter.getInstance().reportReslistCollectClick(resListInfo.resType, resVo.getRealItemPos() + 1, resVo, resVo.getCollectState());
                } else if (clickType == 10) {
                    // The try-use click previews through the same path as a normal click but
                    // passes its own info flagged fromTryUseButtonClick, which goToPreview
                    // receives as its DataGatherInfo.
                    DataGatherUtils.DataGatherInfo info = new DataGatherUtils.DataGatherInfo();
                    info.fromTryUseButtonClick = true;
                    previewListItem(context, adapter, itemPos, resVo, resListInfo, pageListInfo, -1, info);
                } else {
                    if (resListInfo != null) {
                        ThemeLog.v(TAG, "resListInfo.listType：" + resListInfo.listType + ",resListInfo.isTabFragment:" + resListInfo.isTabFragment);
                        // Exactly one report at most: resType 20 wins, then listType 6 or 5, then
                        // the showBack cases in order; with showBack false and no earlier match
                        // nothing is reported.
                        if (resListInfo.resType == 20) {
                            VivoDataReporter.reportControlCenterResClickEvent(resListInfo.fromSetting, resVo.getRealItemPos(), resListInfo.startPath, resVo);
                        } else if(resListInfo.listType == 6 || resListInfo.listType == 5){
                            VivoDataReporter.getInstance().reportMainPageItemInListClick(resVo,resListInfo);
                        } else if (resListInfo.showBack) {
                            if (resListInfo.resType == 100) {
                                VivoDataReporter.getInstance().reportMixedPageItemInListClick(resVo, "077|009|01|064", resListInfo.layoutId);
                            } else if(resListInfo.resType == 12 && !BusinessAbilityHelper.isSupportSkinStandardVersion()){
                                VivoDataReporter.getInstance().reportSyriBexResListItemClick(12,
                                        resVo.getResId(), resVo.getRealItemPos());
                            }  else if(resListInfo.isTabFragment){
                                BaseRichUiService service = ServiceLocator.getService(BaseRichUiService.class);
                                TabComponentVo vvv = null;
                                if(service != null) {
                                    vvv = service.getTabFragmentComponentVo(outerFragment);
                                }
                                if(vvv != null) {
                                    VivoDataReporter.getInstance().reportTabItemClick(resListInfo.title, vvv.getContentType(), vvv.getContentDestination(),
                                            itemPos, resVo.getCategory(), resVo.getResId() , resVo, resListInfo.fromListType, vvv.getTitle());
                                }
                            }else {
                                VivoDataReporter.getInstance().reportSecondPageItemInListClick(resListInfo.title, resVo, "00034|064",
                                        resListInfo.layoutId, resListInfo.startPath);
                            }
                        }
                    }
                    // Category 6 items bypass previewListItem and go to
                    // RingItemLayout.handleClick. posWithoutHeaders subtracts the adapter headers,
                    // so itemPos 7 with 2 headers gives 5.
                    if (resVo.getCategory() == 6) {
                        DataGatherUtils.DataGatherInfo info = new DataGatherUtils.DataGatherInfo();
                        info.pos = itemPos;
                        info.posWithoutHeaders = itemPos - adapter.getHeadersCount();
                        info.targetId = resListInfo != null ? resListInfo.targetId : "";
                        if(resListInfo.listType == 5) {
                            info.cfrom = 919;
                            info.kuyinFrom = 919;
                            info.pageType = resListInfo.resType;
                        } else {
                            info.cfrom = 0;
                        }
                        // Only the values 509 and 510 are copied for subListType 12; any other
                        // kuyinFrom leaves the info default, or 919 when listType is 5.
                        if (resListInfo.subListType == 12) {
                            int kuyinFrom = resListInfo.kuyinFrom;
                            if (kuyinFrom == 509) {
                                info.kuyinFrom = 509;
                            } else  if (kuyinFrom == 510) {
                                info.kuyinFrom = 510;
                            }
                        }
                        info.pageName = resListInfo.title;
                        if(resListInfo.feedResTagBean !=null){
                            info.ringLabel = resListInfo.feedResTagBean.getFeedResName();
                        }
                        RingItemLayout.handleClick(context, clickType, resVo, 8, info);
                    } else {
                        if (resVo.getCategory() == 1) {
                            // Category 1 items get the list's pfrom, expiry time and privilege
                            // token before the preview reads them.
                            resVo.setPfrom(ResListUtils.getPfrom(resListInfo));
                            resVo.setExpireTime(resListInfo.expireTime);
                            resVo.setPrivilegeToken(resListInfo.privilegeToken);
                        }
                        previewListItem(context, adapter, itemPos, resVo, resListInfo, pageListInfo, -1, null);
                    }
                }
            }
        } else if (vo instanceof ListComponentVo) {
            // Reports the "more" click first, then jumps using the component's redirect type and
            // page.
            ListComponentVo listComponentVo = (ListComponentVo) vo;
            int redirectType1 = listComponentVo.getRedirectType();
            if ((resListInfo.listType == 5)) {
                VivoDataReporter.getInstance().reportRecommendPageMoreExposeOrClick(false, resListInfo, String.valueOf(listComponentVo.getRedirectPage()), listComponentVo.getRedirectPage(), listComponentVo.getTitle());
            } else {
                VivoDataReporter.getInstance().reportListMoreClick(resListInfo.listType, listComponentVo.getId(), vo.getRealPos(), resListInfo.resType, listComponentVo.getRedirectPage(), resListInfo.layoutId);
            }
            //上报完成
            ResListUtils.doClickWork(context, redirectType1, String.valueOf(listComponentVo.getRedirectPage()),
                    listComponentVo.getTitle(), listComponentVo.getCategory(), null, false, -1);
        } else if (vo instanceof HicComponentBannerVo || vo instanceof BannerListComponentVo || vo instanceof GridComponentVo) {
            ArrayList<ViewItemVo> voList;
            boolean isType4 = false;
            if (vo instanceof HicComponentBannerVo) {
                HicComponentBannerVo compVo = (HicComponentBannerVo) vo;
                isType4 = compVo.getType() == 4;
                voList = compVo.getList();
            } else if (vo instanceof GridComponentVo) {
                GridComponentVo compVo = (GridComponentVo) vo;
                voList = compVo.getList();
            } else {
                BannerListComponentVo compVo = (BannerListComponentVo) vo;
                // clickType 3 on this component is its header: redirect type 1 opens the set list,
                // other types go through doClickWork, and the method returns after reporting
                // without touching the entries.
                if (clickType == 3) {
                    int redirectType = compVo.getRedirectType();
                    if (redirectType == 1) {
                        ThemeItem dalleNexVo = new ThemeItem();
                        dalleNexVo.setSetId(String.valueOf(compVo.getRedirectId()));
                        dalleNexVo.setName(compVo.getTitle());
                        ResListUtils.startDalleNexMoreListActivity(context, dalleNexVo);
                    } else {
                        ResListUtils.doClickWork(context, redirectType, String.valueOf(compVo.getRedirectId()), compVo.getTitle(), -1, null, false, -1);
                    }
                    if(resListInfo.listType == 5) {
                        VivoDataReporter.getInstance().reportRecommendPageMoreExposeOrClick(false, resListInfo, String.valueOf(compVo.getRedirectId()), compVo.getRedirectType(), compVo.getTitle());
                    }else {
                        VivoDataReporter.getInstance().reportNewDalleNexMoreClick(compVo.getTitle(), resListInfo.title, resListInfo.listType, vo.getId(), vo.getRealPos(), compVo.getSubType() == 2 ? 4 : 3, resListInfo.resType, String.valueOf(compVo.getRedirectId()));
                    }
                    return;
                }
                voList = null;
                // Only clickType 0 selects an entry here; any other value leaves voList null and
                // the check below returns.
                if (clickType == 0) {
                    voList = compVo.getList();
                }
            }
            // The bounds check covers every source list, including a negative itemIndex.
            if (voList == null || itemIndex >= voList.size() || itemIndex < 0) {
                return;
            }

            final ViewItemVo viewItemVo = voList.get(itemIndex);
            if(viewItemVo == null){
                return;
            }
            if (vo instanceof HicComponentBannerVo) {
                HicComponentBannerVo hicComponentBannerVo = (HicComponentBannerVo) vo;
                // Type 10 reports the first entry as the cover itself; for later entries the
                // listType 5 report also carries the first entry's title and the entry index.
                if (hicComponentBannerVo.getType() == 10) { //大封面引导页
                    if (itemIndex == 0) {
                        if (vo.getListType() == 5) {
                            VivoDataReporter.getInstance().reportRecommendPageCoverCompClick(resListInfo.resType, viewItemVo.getCategory() > 0 ? viewItemVo.getCategory() : resListInfo.resType,
                                    vo.getRealPos(), viewItemVo.getTitle(), "", viewItemVo.getContentDestination(), -1, 1);
                        } else {
                            VivoDataReporter.getInstance().reportCoverCompClick(resListInfo.title, vo.getListType(), vo.getId(),
                                    vo.getRealPos(), viewItemVo.getCategory() > 0 ? viewItemVo.getCategory() : resListInfo.resType, viewItemVo.getContentType(), viewItemVo.getContentDestination(), resListInfo.layoutId, resListInfo.resType);
                        }
                    } else {
                        if (vo.getListType() == 5) {
                            ViewItemVo viewItemVoTop = voList.get(0);
                            VivoDataReporter.getInstance().reportRecommendPageCoverCompClick(resListInfo.resType, viewItemVo.getCategory() > 0 ? viewItemVo.getCategory() : resListInfo.resType,
                                    vo.getRealPos(),  viewItemVoTop.getTitle(), viewItemVo.getTitle(), viewItemVo.getContentDestination(), itemIndex, 2);
                        } else {
                            VivoDataReporter.getInstance().reportCoverCompItemClick(resListInfo.title, vo.getListType(), vo.getId(),
                                    vo.getRealPos(), viewItemVo.getCategory() > 0 ? viewItemVo.getCategory() : resListInfo.resType, viewItemVo.getId(), itemIndex, viewItemVo.getTitle(), viewItemVo.getContentType(), viewItemVo.getContentDestination(), resListInfo.layoutId, resListInfo.resType);
                        }
                    }
                } else if (hicComponentBannerVo.getType() == 4) {
                    if(resListInfo.listType == 5) {
                        VivoDataReporter.getInstance().reportRecommendPageMenuExposeOrClick(resListInfo.resType, IconTopicLayout.getContentId(viewItemVo) , viewItemVo.getContentType(), vo.getRealPos(), itemIndex, viewItemVo.getTitle());
                    } else {
                        VivoDataReporter.getInstance().reportHorizalMenuClick(resListInfo.title, resListInfo.listType, vo.getId(),
                                itemIndex, vo.getRealPos(), IconTopicLayout.getContentId(viewItemVo), viewItemVo.getCategory() > 0 ? viewItemVo.getCategory() : resListInfo.resType, viewItemVo.getContentType(), resListInfo.layoutId, resListInfo.resType);
                    }
                } else if (hicComponentBannerVo.getType() == 3) { //横排分页轮播图
                    if(resListInfo.listType == 5) {
                        // The carousel report for listType 5 writes the entry's opactId onto the
                        // shared resListInfo before reporting, so the value stays there after this
                        // click.
                        resListInfo.opactId = viewItemVo.getOpactId();
                        VivoDataReporter.getInstance().reportRecommendPageBannerExposeOrClick(false, resListInfo, viewItemVo.getContentDestination(),
                                viewItemVo.getContentType(), viewItemVo.getCategory(), ResListUtils.isRes(viewItemVo.getContentType()), voList.size(), itemIndex, 2,
                                vo.getRealPos(), viewItemVo.getBannerCpdBean());
                    } else {
                        VivoDataReporter.getInstance().reportInsertBannerItemClick(resListInfo.title, resListInfo.listType, vo.getId(),
                                itemIndex, vo.getRealPos(), voList.size(), viewItemVo.getCategory() > 0 ? viewItemVo.getCategory() : resListInfo.resType, viewItemVo.getContentDestination(),
                                ResListUtils.isRes(viewItemVo.getContentType()), false, resListInfo.resType, resListInfo.layoutId, viewItemVo.getContentType());
                    }
                }
            } else if (vo instanceof BannerListComponentVo) {
                // This condition always holds here, because clickType 3 returned earlier.
                if (clickType != 3) {
                    if(resListInfo.listType == 5) {
                        resListInfo.opactId = viewItemVo.getOpactId();
                        VivoDataReporter.getInstance().reportRecommendPageBannerExposeOrClick(false, resListInfo, viewItemVo.getContentDestination(),
                                viewItemVo.getContentType(), viewItemVo.getCategory(), ResListUtils.isRes(viewItemVo.getContentType()), voList.size(), itemIndex, 3,
                                vo.getRealPos(), viewItemVo.getBannerCpdBean());
                    } else {
                        BannerListComponentVo compVo = (BannerListComponentVo) vo;
                        VivoDataReporter.getInstance().reportNewDalleNexItemClick(compVo.getTitle(), viewItemVo.getTitle(), resListInfo.title, resListInfo.listType, vo.getId(), vo.getRealPos(),
                                compVo.getSubType() == 2 ? 4 : 3, viewItemVo.getCategory() > 0 ? viewItemVo.getCategory() : resListInfo.resType, viewItemVo.getContentDestination(), itemIndex,
                                ResListUtils.isRes(viewItemVo.getContentType()), resListInfo.resType, resListInfo.layoutId);
                    }
                }
            } else if (vo instanceof GridComponentVo) {
                GridComponentVo gridComponentVo = (GridComponentVo) vo;
                VivoDataReporter.getInstance().reportClassComponentClick(resListInfo.listType, gridComponentVo.getId(), gridComponentVo.getTitle(), itemIndex,
                        gridComponentVo.getRealPos(), viewItemVo.getContentDestination(), viewItemVo.getContentType(), resListInfo.layoutId, resListInfo.resType);
            }

            ThemeLog.d(TAG, "onImageClick: viewItemVo.getContentType()=" + viewItemVo.getContentType() + "viewItemVo.getContentDestination():" + viewItemVo.getContentDestination()
                    + "viewItemVo.getTitle()=" + viewItemVo.getTitle() + "viewItemVo.getCategory()=" + viewItemVo.getCategory());

            int jumpType = viewItemVo.getContentType();
            // clickResType is set before the jump so that both doClickWork and a later
            // continueAfterLogin forward the same value.
            if (vo instanceof GridComponentVo) {
                clickResType = 6;
            } else if(vo instanceof HicComponentBannerVo) {
                int type = ((HicComponentBannerVo) vo).getType();
                if(type == 4) {
                    clickResType = 2;
                } else if(type == 3) {
                    clickResType = 7;
                } else {
                    clickResType = -1;
                }
            } else if(vo instanceof BannerComponentVo) {
                clickResType = 5;
            } else {
                clickResType = -1;
            }
            // Content types 14, 15 and 16 need login. When the user is not logged in, the type and
            // category are saved and the login flow starts; continueAfterLogin later opens the
            // matching page.
            if (jumpType == 15 || jumpType == 16 || jumpType == 14) {
                if (BusinessAbilityHelper.isLogin()) {
                    ResListUtils.doClickWork(context, jumpType, viewItemVo.getContentDestination(), viewItemVo.getTitle(), viewItemVo.getCategory(), viewItemVo.getRelationInfo(), isType4, clickResType);
                } else {
                    pendingLoginContentType = jumpType;
                    pendingLoginCategory = viewItemVo.getCategory();
                    BusinessAbilityHelper.toVivoAccount((Activity)context);
                }
            } else if (vo instanceof GridComponentVo && ResListUtils.canShowInFilterTagsDestPage(jumpType)) {
                GridComponentVo gridComponentVo = (GridComponentVo) vo;
                String tabTitle = gridComponentVo.getTitle();
                ResListUtils.handleToFilterTagsList(context, viewItemVo.getCategory(), itemIndex, tabTitle, -1, voList);
            } else if (jumpType == 18) {
                ResListUtils.doClickWork(context, jumpType, viewItemVo.getDescription(), viewItemVo.getTitle(), viewItemVo.getCategory(),
                        viewItemVo.getRelationInfo(), isType4, clickResType);
            } else {
                ComponentCouponsItem componentCouponsItem = viewItemVo.getComponentCouponsItem();
                if(componentCouponsItem == null){
                    // For listType 5 ring menus with jumpType 3, the 1-based menu position is
                    // added to the URL, so itemIndex 0 adds position 1. The new URL is written
                    // back onto the entry.
                    if (resListInfo != null && resListInfo.listType == 5 && isType4 && viewItemVo.getCategory() == 6 && jumpType == 3) {
                        String origin = viewItemVo.getContentDestination();
                        String newUrl = ThemeUriUtils.getInstance().addKuYinParams(origin, "menu", itemIndex + 1);
                        viewItemVo.setContentDestination(newUrl);
                        ThemeLog.d(TAG,"menu:add kuyinParams,new url=" + newUrl);
                    }

                    String jumpUrl = viewItemVo.getContentDestination();
                    // Appends the two parameters at most once, because the rewritten URL is stored
                    // on the entry and then contains "efrom=1". For example, "…itheme-ai-art?id=5"
                    // becomes "…itheme-ai-art?id=5&efrom=1&gallery_from=-1".
                    if (!TextUtils.isEmpty(jumpUrl) && jumpUrl.contains("itheme-ai-art") && !jumpUrl.contains("efrom=1")) {
                        String newUrl = jumpUrl + "&efrom=1" + "&gallery_from=-1";
                        ThemeLog.d(TAG,"menu:add efrom,new url=" + newUrl);
                        viewItemVo.setContentDestination(newUrl);
                    }
                    ResListUtils.doClickWork(context, jumpType, viewItemVo.getContentDestination(),
                            viewItemVo.getTitle(), viewItemVo.getCategory(), viewItemVo.getRelationInfo(), isType4, clickResType, "");
                } else {
                    // A coupon item without login saves its jump context in ThemeListFragmentHelper's
                    // static pending fields, as the inserted banner does. It marks
                    // side_side_cover_is_login as the source and clears the other keys, then parks the
                    // item. The Activity cast is unchecked here as well.
                    if(!BusinessAbilityHelper.isLogin()){
                        ThemeListFragmentHelper.pendingCouponType = jumpType;
                        ThemeListFragmentHelper.pendingCouponFlag = isType4;
                        ThemeListFragmentHelper.pendingCouponLevel = clickResType;
                        SharedPrefUtils.putStringSPValue("carousel_banner_is_login", "");
                        SharedPrefUtils.putStringSPValue("list_interspersed", "");
                        SharedPrefUtils.putStringSPValue("promotional_cards", "");
                        SharedPrefUtils.putStringSPValue("side_side_cover_is_login", "side_side_cover_is_login");
                        BusinessAbilityHelper.toVivoAccount((Activity)context);
                        if(ThemeListFragmentHelper.pendingViewItems != null && ThemeListFragmentHelper.pendingViewItems.size() > 0){
                            ThemeListFragmentHelper.pendingViewItems.remove(0);
                        }
                        ThemeListFragmentHelper.pendingViewItems.add(viewItemVo);
                    } else {
                        // When logged in, the coupon flow gets source code 4 together with the
                        // jump type, entry, isType4 and clickResType, so it can carry on with the
                        // jump.
                        if(context instanceof Activity) {
                            DialogUtils.getJudgmentToGetCoupons((Activity)context, componentCouponsItem.getType(), componentCouponsItem.getId(), componentCouponsItem.getToken(), 4,
                                    null, null,-1, null, false,false, jumpType, viewItemVo, isType4, clickResType);
                        }
                    }
                }

            }

        } else if (vo instanceof RankingListComponentVo) {
            RankingListComponentVo rankVo = (RankingListComponentVo) vo;
            int redirectType = rankVo.getRedirectType();
            // clickType 3 is the rank header: for category 6 with the same redirect type it opens
            // the tab page for the stored position and index when the ring rank list is non-empty;
            // otherwise it jumps and reports like other redirects.
            if (clickType == 3) {
                if (rankVo.getCategory() == 6 && rankVo.getSameRedirectType()) {
                    ArrayList<RingRankNewComponentVo> resList = resListInfo.ringRankList;
                    RankingListComponentVo.SameRingInfo ringInfo = rankVo.getSetSamePosition();
                    if (resList != null && ringInfo != null && resList.size() > 0) {
                        ResListUtils.handleToTabPage(context, resList.get(ringInfo.getPosition()).getRankList(), ringInfo.getIndex(), resListInfo.listType, resListInfo.resType);
                    }
                } else {
                    String ids = rankVo.getIds();
                    ResListUtils.doClickWork(context, redirectType, redirectType == 17 ? rankVo.getContentDestination() : String.valueOf(rankVo.getRedirectId()), rankVo.getTitle(), rankVo.getCategory(), null, false, -1, ids);
                    VivoDataReporter.getInstance().reportRankCompMoreClick(rankVo.getTitle(), resListInfo.title, rankVo.getListType(), rankVo.getId(), rankVo.getRealPos(),
                            rankVo.getCategory(), redirectType, getRedirectValue(rankVo), resListInfo.layoutId, resListInfo.resType);
                }
            } else if (clickType == 0) {
                // An entry click previews the rank's own resource list starting at itemIndex;
                // goToPreview gets null info, resListInfo and page info here.
                ArrayList<ThemeItem> resList = rankVo.getResList();
                if (resList == null || itemIndex > resList.size() || itemIndex < 0) {
                    return;
                }

                ResListUtils.ResListInfo srcResListInfo = new ResListUtils.ResListInfo();
                srcResListInfo.listId = 6;
                ThemeItem tv = resList.get(itemIndex);
                ResListUtils.goToPreview(context, tv, null, null, null, itemIndex, resList);
                VivoDataReporter.getInstance().reportRankCompItemClick(rankVo.getTitle(), resListInfo.title, rankVo.getListType(), rankVo.getId(),
                        rankVo.getRealPos(), tv.getResId(), itemIndex, tv.getCategory(), redirectType, rankVo.getRedirectId(), resListInfo.layoutId, resListInfo.resType);

            }
        } else if (vo instanceof RankListNewComponentVo) {
            RankListNewComponentVo rankVo = (RankListNewComponentVo) vo;
            ArrayList<RankingListComponentVo> rankList = rankVo.getRankList();
            // The index check also ensures the list is non-empty before the loop below.
            if (rankList != null && itemIndex < rankList.size()) {
                RankingListComponentVo ranktVo = rankList.get(itemIndex);
                // the tab page is opened only when every rank redirects with type 5
                boolean allRingRank = true;
                for(RankingListComponentVo r : rankList) {
                    if(r.getRedirectType() != 5) {
                        allRingRank = false;
                        break;
                    }
                }
                if (!allRingRank) {
                    String ids = ranktVo.getIds();
                    int redirectType = ranktVo.getRedirectType();
                    ResListUtils.doClickWork(context, redirectType, redirectType == 17 ? ranktVo.getContentDestination() : String.valueOf(ranktVo.getRedirectId()), ranktVo.getTitle(), ranktVo.getCategory(), null, false, -1, ids);
                } else {
                    ResListUtils.handleToTabPage(context, rankList, itemIndex, resListInfo.listType, resListInfo.resType);
                }
                // Reporting follows the jump in both cases and uses getRedirectValue, so type 17
                // reports the content destination.
                if(resListInfo.listType == 5) {
                    VivoDataReporter.getInstance().reportRecommendPageCardRankExposeOrClick(false, resListInfo, getRedirectValue(ranktVo), ranktVo.getRedirectType(),
                            ranktVo.getTitle(), ranktVo.getCategory(), ranktVo.getRealPos());
                } else {
                    VivoDataReporter.getInstance().reportRankClick(resListInfo.resType, ranktVo.getId(), ranktVo.getRealPos(),
                            ResListUtils.getPageTitle(resListInfo), ranktVo.getRedirectType(), getRedirectValue(ranktVo));
                }
            }

        } else if(vo instanceof TabListHeadComponentVo){
            TabListHeadComponentVo tabListHeadCompVo = (TabListHeadComponentVo) vo;
            ArrayList<ComponentVo> rankingList = tabListHeadCompVo.getComponents();
            // A head entry previews through previewListItem with itemIndex as selectedIndex, which
            // previewListItem uses when the head sits at adapter position 0; the tab report
            // numbers the entry from 1.
            if (rankingList != null && itemIndex < rankingList.size()) {
                ComponentVo componentVo = rankingList.get(itemIndex);
                if(componentVo instanceof ThemeItem) {
                    ThemeItem themeItem = (ThemeItem)componentVo;
                    previewListItem(context, adapter, itemPos, themeItem, resListInfo, pageListInfo, itemIndex, null);
                    if(resListInfo.isTabFragment) {
                        BaseRichUiService service = ServiceLocator.getService(BaseRichUiService.class);
                        TabComponentVo vvv = null;
                        if(service != null) {
                            vvv = service.getTabFragmentComponentVo(outerFragment);
                        }
                        if (vvv != null) {
                            VivoDataReporter.getInstance().reportTabListRankTop3ExposeOrClick(false, itemIndex + 1, themeItem, vvv.getContentDestination(), service.getOuterPageTitle(outerFragment), vvv.getTitle());
                        }
                    }
                }
            }
        } else if(vo instanceof BannerItem){
            BannerItem item = (BannerItem)vo;
            // The network check comes first, so an offline click only shows the toast and reports
            // nothing.
            if(NetworkUtilities.isNetworkDisConnect(item)){
                ToastUtils.showNetworkErrorToast();
                return;
            }
            ResListUtils.startBannerClick(context, item, DataGatherUtils.getColumnCfrom(item.getResType()), -1, item.getResType());
            if(resListInfo.isTabFragment) {
                BaseRichUiService service = ServiceLocator.getService(BaseRichUiService.class);
                TabComponentVo vvv = null;
                if(service != null) {
                    vvv = service.getTabFragmentComponentVo(outerFragment);
                }
                if (vvv != null) {
                    VivoDataReporter.getInstance().reportHorizontalMenuClumnItemClick(resListInfo.title, vvv.getContentType(), vvv.getContentDestination(), itemPos + 1,
                            item.getTitle(), resListInfo.resType, vvv.getTitle());
                }
            }

        }
    }

    /**
     * Acts only when something is pending and the user is now logged in; otherwise the pending
     * type stays and a later call can still act on it. Any positive pending value is cleared after
     * the switch, even one that is not 14, 15 or 16.
     */
    public void continueAfterLogin(Context context) {
        if (context == null) {return;}
        if (pendingLoginContentType > 0 && BusinessAbilityHelper.isLogin()) {
            switch (pendingLoginContentType) {
                case 14:
                    BusinessAbilityHelper.gotoAiFontActivity(context, clickResType);
                    break;
                case 15:
                    ResListUtils.gotoCoupon(context, clickResType);
                    break;
                case 16:
                    ResListUtils.startCollectListActivity(context, pendingLoginCategory, clickResType);
                    break;
            }
            pendingLoginContentType = -1;
        }
    }

    /**
     * Lets a banner elsewhere queue a login-gated action: it stores the content type and category
     * and fixes clickResType at 5, so continueAfterLogin opens the page once login is done.
     */
    public void setBannerClickParams(int category, int contentType){
        this.pendingLoginContentType = contentType;
        this.pendingLoginCategory = category;
        this.clickResType = 5;
    }


    /**
     * Each call builds a new runnable around this helper and posts it to the work thread,
     * replacing the reference release uses to remove it.
     */
    public void reportExposeData(boolean ignoreScrollTime, RecyclerView recyclerView, NewPageRecyclerViewAdapter adapter, ResListUtils.ResListInfo resListInfo, boolean isScrollStop) {
        exposeRunnable = new ExposeReportRunnable4(this, ignoreScrollTime, recyclerView, resListInfo, isScrollStop, adapter);
        ThreadManager.getInstance().postRunnableToWorkThread(exposeRunnable);
    }

    /**
     * Safe to call more than once: each step nulls its reference after undoing it, so later calls
     * skip the done steps.
     */
    public void release(){
        if(dialogHelper != null){
            dialogHelper.releaseRes();
        }
        if(exposeRunnable != null){
            ThreadManager.getInstance().remove(exposeRunnable);
            exposeRunnable = null;
        }
        if(horizontalBannerLoginObserver != null){
            ChannelRegistry.get().getChannel(ThemeConstants.HORIZONTAL_ROW_BANNER_LOGIN, String.class).removeObserver(horizontalBannerLoginObserver);
            horizontalBannerLoginObserver = null;
        }
        if(interspersedBannerLoginObserver != null){
            ChannelRegistry.get().getChannel(ThemeConstants.INTERSPERSED_BANNER_LOGIN, String.class).removeObserver(interspersedBannerLoginObserver);
            interspersedBannerLoginObserver = null;
        }
    }
}
