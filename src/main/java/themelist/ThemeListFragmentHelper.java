/*
 * Routes taps, previews and exposure reports for a list of mixed components shown either by a list
 * fragment or by a feed view holder. The constructor builds a dialog manager from whichever host
 * it was given. Guarded by a static flag, it also subscribes two login channels, which replay a
 * coupon claim that onImageClick stashed in static pending fields before sending the user to log
 * in. onImageClick dispatches by component type to openPreview, redirects, coupon claims and
 * report calls. reportExposeData posts a pass that reports only the newly visible part of the
 * list, and release undoes the registrations.
 */
package themelist;

import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.assets.LogHelper;
import reporting.ExposeReporter;
import app.channel.ChannelRegistry;
import account2.AccountManager;
import account2.VivoAccountManager;
import account2.DialogUtils;
import text2.ConcatUtils;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.Theme;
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
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.recyclerview.FastScrollStaggeredGridLayoutManager;
import com.evmerel.theme.recyclerview.GridLayoutViewHolder;
import com.evmerel.theme.recyclerview.ResItemViewHolder;
import com.evmerel.theme.tabfragment.TabItemListFragment;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResCollectManager;
import com.evmerel.theme.utils.ThreadPoolManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ContextMenuClickListener;
import com.evmerel.theme.wallpaper.behavior.BehaviorApksManager;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;
import com.evmerel.theme.widget.IconTopicLayout;
import com.evmerel.theme.widget.RingItemLayout;
import com.evmerel.theme.widget.component.FeedVp2ViewHolder;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;
import com.evmerel.theme.widget.component.ResListTitleViewHolder;

import java.util.ArrayList;

/**
 * Acts as the DialogResultCallback of its own ThemeDialogManager, so a dialog answer comes back to
 * onDialogResult and uses the preview state that the last openPreview call saved in the fields
 * below.
 */
public class ThemeListFragmentHelper implements DialogResultCallback {
    public static final String TAG = "ThemeListFragmentHelper";
    /**
     * Starts at 1. onImageClick overwrites it with 6, 2, 7, 5 or -1 before a component redirect,
     * and setBannerClickParams sets 5. continueAfterLogin passes whatever value is current to the
     * activity it opens.
     */
    public int clickSource = 1;  //点击来源，用于埋点
    /**
     * -1 means no redirect is waiting. It holds 14, 15 or 16 when one of those redirects needed a
     * login. continueAfterLogin acts only on values above 0 and resets to -1 once it has run while
     * logged in.
     */
    public int pendingRedirectType = -1;
    /**
     * Read only by continueAfterLogin, and only for pending redirect 16, where it is passed as the
     * category of the collect list.
     */
    public int pendingCategory = 1;
    /**
     * Together with lastLastExposePos, this is the adapter range reported by the previous exposure
     * pass. Both start at -1 and are set to 0 when reportExposeData is called with firstData.
     */
    public int lastFirstExposePos = -1;
    public int lastLastExposePos = -1;
    /**
     * Stays null when the constructor receives neither host type, or a feed holder without an
     * itemView. openPreview checks for null before showing the online dialog, and release checks
     * before releasing.
     */
    public ThemeDialogManager dialogManager = null;
    /**
     * Set by openPreview so that onDialogResult can start the behaviour preview with the same
     * context later.
     */
    public Context context;
    /**
     * Rebuilt from the adapter on each openPreview call. onDialogResult reads it, together with
     * selectedIndex, pageListInfo and dataGatherInfo, as the last preview left them.
     */
    public ArrayList<ThemeItem> previewItems = new ArrayList<ThemeItem>();
    /**
     * Index of the tapped item inside previewItems, adjusted for tab heads and for category
     * filtering before the preview starts.
     */
    public int selectedIndex;
    public DataGatherUtils.DataGatherInfo dataGatherInfo;
    /**
     * Holds the getClone result of the caller's page info from the last openPreview. Both preview
     * start calls and onDialogResult pass this field rather than the caller's object.
     */
    public NetworkUtils.PageListInfo pageListInfo = null;
    public ResListUtils.ResListInfo resListInfo;

    /**
     * At most one of feedHolder and listFragment is set, decided by the constructor argument.
     * reportExposeData hands the exposure range to whichever one is present, preferring
     * listFragment.
     */
    public FeedVp2ViewHolder feedHolder;
    /** Looked up once by the exposure pass and cached here. */
    public com.evmerel.theme.rich.IOperationCompController operationCompController;
    /**
     * The argument is taken as a ThemeListFragmentBase or a FeedVp2ViewHolder. Any other object
     * leaves both hosts null and no dialog manager is created.
     */
    public ThemeListFragmentHelper(Object object) {
        if (object instanceof ThemeListFragmentBase) {
            listFragment = (ThemeListFragmentBase)object;
        } else if (object instanceof FeedVp2ViewHolder) {
            feedHolder = (FeedVp2ViewHolder)object;
        }

        // The dialog manager uses the host's context. A feed holder whose itemView is null gets no
        // manager, so category 13 previews with the online switch off show nothing in that case.
        if (listFragment != null) {
            dialogManager = new ThemeDialogManager(listFragment.getContext(), this);
        } else if (feedHolder != null && feedHolder.itemView != null ) {
            dialogManager = new ThemeDialogManager(feedHolder.itemView.getContext(), this);
        }

        // Only a helper created while the top activity is a Theme, and while the static flag is
        // clear, subscribes. Every later helper keeps null observer fields, so its release leaves
        // the shared subscription alone. The top activity is cast to LifecycleOwner for the
        // observe calls.
        if (ThemeApp.getInstance().getTopActivity() instanceof Theme && !loginObserversRegistered) {
            loginObserversRegistered = true;
            horizontalLoginObserver = new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    // A replay needs ThemeUtils.isViewTimeLimitClick to pass for 3000 and this
                    // channel key. It also needs listFragment to be non-null, so a helper hosted
                    // only by a feed holder never replays horizontal-row coupons.
                    if (ThemeUtils.isViewTimeLimitClick(3000,
                            ThemeConstants.HORIZONTAL_ROW_BANNER_LOGIN) && listFragment != null) {
                        // Only the first stashed item is used. onImageClick removes the head
                        // before adding, so the list holds at most one item.
                        if (pendingViewItems != null && pendingViewItems.size() > 0) {
                            ViewItemVo viewItemVo = pendingViewItems.get(0);
                            if (viewItemVo != null && viewItemVo.getComponentCouponsItem() != null) {
                                ThemeLog.d(TAG, ThemeConstants.HORIZONTAL_ROW_BANNER_LOGIN);
                                ComponentCouponsItem componentCouponsItem =
                                        viewItemVo.getComponentCouponsItem();
                                // Uses claim type 4 and the static pendingCouponType,
                                // pendingCouponFlag and pendingCouponLevel recorded at the
                                // logged-out tap. The arguments match the logged-in claim in
                                // onImageClick, so a login ends in the same claim the tap would
                                // have made.
                                DialogUtils.getJudgmentToGetCoupons(ThemeApp.getInstance().getTopActivity(),
                                        componentCouponsItem.getType(),
                                        componentCouponsItem.getId(),
                                        componentCouponsItem.getToken(),
                                        4,
                                        null, null, -1, null, false,
                                        false, pendingCouponType, viewItemVo, pendingCouponFlag, pendingCouponLevel);
                            }
                        }
                    }
                }
            };
            ChannelRegistry.get().getChannel(ThemeConstants.HORIZONTAL_ROW_BANNER_LOGIN, String.class).
                    observe((LifecycleOwner) ThemeApp.getInstance().getTopActivity(),
                            horizontalLoginObserver);
            bannerLoginObserver = new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    if (ThemeUtils.isViewTimeLimitClick(3000,
                            ThemeConstants.INTERSPERSED_BANNER_LOGIN) &&
                            ThemeApp.getInstance().getTopActivity() != null) {
                        // pendingBannerIndex must not be -1; onImageClick sets it on each
                        // insert-banner tap. Only banners that carry a coupons item are stashed,
                        // which is why the coupons item is read here without a null check.
                        if (pendingBannerItems != null && pendingBannerItems.size() > 0 && pendingBannerIndex != -1) {
                            BannerItem bannerItem = pendingBannerItems.get(0);
                            if (bannerItem != null) {
                                ThemeLog.d(TAG, ThemeConstants.INTERSPERSED_BANNER_LOGIN);
                                ComponentCouponsItem componentCouponsItem =
                                        bannerItem.getComponentCouponsItem();
                                DialogUtils.getJudgmentToGetCoupons(ThemeApp.getInstance().getTopActivity(),
                                        componentCouponsItem.getType(),
                                        componentCouponsItem.getId(),
                                        componentCouponsItem.getToken(),
                                        3,
                                        bannerItem, pendingBannerIndex);
                            }
                        }
                    }
                }
            };
            ChannelRegistry.get().getChannel(ThemeConstants.INTERSPERSED_BANNER_LOGIN, String.class).
                    observe((LifecycleOwner) ThemeApp.getInstance().getTopActivity(),
                            bannerLoginObserver);
        }
    }

    /**
     * Collects the run of adapter items that belong to the same list as the tapped item, keeps the
     * previewable ones in previewItems and records the tapped one in selectedIndex. It then starts
     * a behaviour wallpaper preview for category 13, or a regular preview for any other category.
     * The adapter position is itemPosWithoutHeaders, used as given. tabIndex matters only when the
     * tap lands on a tab head at position 0. extraDataGatherInfo reaches only the regular preview.
     */
    public final void openPreview(Context context, NewPageRecyclerViewAdapter adapter,
                            int itemPosWithoutHeaders, ThemeItem itemData, ResListUtils.ResListInfo resListInfo,
                            NetworkUtils.PageListInfo pageListInfo, int tabIndex, DataGatherUtils.DataGatherInfo extraDataGatherInfo) {
        this.context = context;
        this.resListInfo = resListInfo;
        int itemPosition = itemPosWithoutHeaders;  //页面中真实位置（包含list里的position）
        int realPos = itemData.getRealPos();   //所属list在页面中的位置
        int startRealPos = 0;

        // For list type 7 the backward scan is skipped and startRealPos stays 0, so the run begins
        // at the first adapter item.
        if (resListInfo.listType != 7) {
            //往前查找同属一个list的起始位置
            for (int tempPos = itemPosition; tempPos >= 0; tempPos--) {
                if (adapter.getRealItem(tempPos) instanceof ThemeItem) {
                    ThemeItem realItem = (ThemeItem) adapter.getRealItem(tempPos);
                    if (null != realItem && realItem instanceof ExplicitBannerItem ||
                            null != realItem && realItem.getRealPos() == realPos) {
                        continue;
                    }
                } else if (adapter.getRealItem(tempPos) instanceof TabListHeadComponentVo) {
                    break;
                }
                startRealPos = tempPos + 1;
                break;
            }
        }

        //往后再添加几个同属一个list的item（连续的）
        int endRealPos = startRealPos;
        // Every later item with the same realPos extends the end. A non-ThemeItem with that
        // realPos is taken as the last item and stops the scan. Items with a different realPos are
        // skipped here, but they still fall inside start..end in the loop below. The scan covers
        // the items a part-filled last row holds back too, as the preview's next page follows them.
        for (int i = startRealPos + 1; i < adapter.getCompList().size(); i++) {
            ComponentVo componentVo = adapter.getRealItem(i);
            if (componentVo != null && componentVo.getRealPos() == realPos) {
                if (componentVo instanceof ThemeItem) {
                    endRealPos = i;
                } else {
                    endRealPos = i;
                    break;
                }
            }
        }
        // Cleared before every rebuild, so no item from an earlier preview survives into this one.
        previewItems.clear();
        if (endRealPos >= startRealPos) { //有组成list的元素
            selectedIndex = 0;
            // itemPrevNum counts the kept items before the tapped position, and that count becomes
            // selectedIndex. Example: kept items at positions 1, 2, 3 and 4 with a tap on 3 give
            // selectedIndex 2. If the tapped item is filtered out as a banner, selectedIndex stays
            // 0.
            int itemPrevNum = 0;
            boolean isTab = false;  //列表包含tab
            for (int i = startRealPos; i <= endRealPos; i++) {
                ComponentVo componentVo = adapter.getRealItem(i);
                ThemeItem item = null;
                if (componentVo instanceof ThemeItem) {
                    item = (ThemeItem) componentVo;
                } else if (componentVo instanceof TabListHeadComponentVo) {
                    //tab列表头部的条目
                    TabListHeadComponentVo headItem = (TabListHeadComponentVo) componentVo;
                    // Each ThemeItem of a tab head is added to previewItems without being counted
                    // in itemPrevNum. A head with a null component list is skipped entirely.
                    ArrayList<ComponentVo> headVoList = headItem.getComponents();
                    if (headVoList == null) {
                        continue;
                    }
                    for (int j = 0; j < headVoList.size(); j++) {
                        ComponentVo headVo = headVoList.get(j);
                        if (headVo instanceof ThemeItem) {
                            previewItems.add((ThemeItem) headVo);
                        }
                        // Set for any head with at least one component, even when none of them is
                        // a ThemeItem.
                        isTab = true;
                    }
                }

                if (item != null && !item.isInsertBanner() && !(item instanceof ExplicitBannerItem)) { //过滤头部置顶列表的icon条目的Banner
                    previewItems.add(item);
                    if (itemPosition == i) {
                        selectedIndex = itemPrevNum;
                    } else {
                        itemPrevNum += 1;
                    }
                }
            }

            // A tap on position 0 inside a tab list selects the head item at tabIndex; for
            // example, tabIndex 2 selects the third head entry. Deeper taps shift the counted
            // index by a fixed 3 to step past the head entries added in front.
            if (itemPosition == 0 && isTab) {
                //tab列表头部置顶（无list预览）
                selectedIndex = tabIndex;
            } else if (isTab) {
                //tab列表中部（有list预览）
                selectedIndex += 3;
            }

            // Mixed lists keep only items of the selected item's category. The loop runs backward
            // so that removals don't move indexes still to be visited. selectedIndex drops by one
            // for each removal below it. Example: categories [1,4,1,1] with selectedIndex 2 become
            // [1,1,1] with selectedIndex 1, which is still the same item.
            if (itemData.getDisplayType() == 1 && resListInfo.listCompVoResType == 100) {
                //混合列表只需要显示相同资源类型的预览
                for (int i = previewItems.size() - 1; i >= 0; i--) {
                    ThemeItem itemSelected = previewItems.get(selectedIndex);
                    ThemeItem itemTraverse = previewItems.get(i);
                    if (itemTraverse.getCategory() != itemSelected.getCategory()) {
                        previewItems.remove(i);
                        if (i < selectedIndex) {
                            selectedIndex--;
                        }
                    }
                }
            }

            this.pageListInfo = pageListInfo.getClone();
            // The first matching condition wins: subListType 11 gives 4, a nonzero iconTopicType
            // gives 5, fromSetting gives 7, listType 1 gives 6, isBanner 1 gives 3, and anything
            // else gives 1. For example, a list with listType 1 and fromSetting true gets 7,
            // because fromSetting is checked first. This info goes only to the behaviour preview.
            DataGatherUtils.DataGatherInfo dataGatherInfo =  new DataGatherUtils.DataGatherInfo();
            if (resListInfo.subListType == 11) {
                dataGatherInfo.wallpaperFrom = 4;
            }else if(resListInfo.iconTopicType != 0){
                dataGatherInfo.wallpaperFrom = 5;
            } else if (resListInfo.fromSetting) {
                dataGatherInfo.wallpaperFrom = 7;
            } else if (resListInfo.listType == 1) {
                dataGatherInfo.wallpaperFrom = 6;
            } else if (resListInfo.isBanner == 1) {
                dataGatherInfo.wallpaperFrom = 3;
            } else {
                dataGatherInfo.wallpaperFrom = 1;
            }
            this.dataGatherInfo = dataGatherInfo;

            // Category 13 that is already downloaded or built in opens directly through
            // BehaviorApksManager. Otherwise, with the online switch off, the dialog is shown, and
            // onDialogResult later starts the same preview from the fields saved above. With the
            // switch on, the preview starts at once.
            if (itemData.getCategory() == 13) {
                if (itemData.getFlagDownload() || itemData.getIsInnerRes()) {
                    BehaviorApksManager.onClickBehaviorPreview(context, itemData);
                } else {
                    if (!SharedPrefUtils.getOnlineSwitchState()) {
                        if (null != dialogManager) {
                            dialogManager.showOnlineContentDialog();
                        }
                    } else {
                        ResListUtils.startBehaviorWallpaperPreview(context, resListInfo, null, dataGatherInfo,
                                2, selectedIndex, previewItems,
                                this.pageListInfo, 1);
                    }
                }
            } else {
                // Writes listId 1 into the caller's ResListInfo object, so the caller sees the
                // change after return. The regular preview gets the item at selectedIndex along
                // with the whole previewItems list.
                resListInfo.listId = 1;
                ResListUtils.goToPreview(context, previewItems.get(selectedIndex), extraDataGatherInfo, resListInfo, this.pageListInfo, selectedIndex, previewItems);
            }
        }
    }

    /**
     * Reports false to the fragment if any visible ResItemViewHolder has not loaded its thumbnail,
     * and true otherwise. Positions without a view and other holder types are ignored. A layout
     * manager of neither fast-scroll type also yields true. A null fragment still runs the scan
     * and the log but receives nothing.
     */
    public void checkListThumbLoadResult(ThemeListFragmentBase fragment, RecyclerView recyclerView, ResListUtils.ResListInfo resListInfo) {
        if (recyclerView == null || resListInfo == null) return;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int firstViewPos = 0;
        int lastViewPos = 0;
        boolean loadImgResult = true;

        if (layoutManager instanceof FastScrollGridLayoutManager) {
            FastScrollGridLayoutManager gridLayoutManager = (FastScrollGridLayoutManager) layoutManager;
            firstViewPos = gridLayoutManager.findFirstVisibleItemPosition();
            lastViewPos = gridLayoutManager.findLastVisibleItemPosition();

            for (int position = firstViewPos; position <= lastViewPos; position++) {
                View view = gridLayoutManager.findViewByPosition(position);
                if (view == null) {
                    continue;
                }
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                if (holder instanceof ResItemViewHolder) {
                    if(!loadImgResult || !((ResItemViewHolder) holder).isThumbHasLoaded()){
                        loadImgResult = false;
                        break;
                    }
                }
            }
        } else if (layoutManager instanceof FastScrollStaggeredGridLayoutManager) {
            FastScrollStaggeredGridLayoutManager staggeredGridLayoutManager = (FastScrollStaggeredGridLayoutManager) layoutManager;
            // The arrays are sized to the span count. The smallest first position and the largest
            // last position give one range that covers every span. Example: firsts [4,3] and lasts
            // [9,10] give 3 to 10.
            int[] firstVisibleItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            int[] lastVisibleItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findFirstVisibleItemPositions(firstVisibleItemPositions);
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisibleItemPositions);
            firstViewPos = ThemeUtils.findMin(firstVisibleItemPositions);
            lastViewPos = ThemeUtils.findMax(lastVisibleItemPositions);

            for (int position = firstViewPos; position <= lastViewPos; position++) {
                View view = staggeredGridLayoutManager.findViewByPosition(position);
                if (view == null) {
                    continue;
                }
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                if (holder instanceof ResItemViewHolder) {
                    if(!loadImgResult || !((ResItemViewHolder) holder).isThumbHasLoaded()){
                        loadImgResult = false;
                        break;
                    }
                }
            }
        }
        ExposeLogUtils.logVerboseWithBoolean("loadImgResult ---------- ", loadImgResult, TAG);
        if (fragment != null) {
            fragment.handleListThumbLoadResult(loadImgResult);
        }
    }

    /**
     * Set only when the constructor receives a ThemeListFragmentBase. The tab report paths in
     * onImageClick use it only when it is a TabItemListFragment.
     */
    public ThemeListFragmentBase listFragment;

    /**
     * itemPos is the adapter position of the tapped component and itemIndex is the entry inside
     * it. type is an action code: this method handles 8 and 10 on plain items, 3 and 0 on banner
     * lists and rankings, and treats any other value as a plain tap. Each branch both navigates
     * and reports, using the caller's resListInfo.
     */
    public void onImageClick(Context context, NewPageRecyclerViewAdapter adapter, int itemPos, int itemIndex, int type, ResListUtils.ResListInfo resListInfo, NetworkUtils.PageListInfo pageListInfo, ResCollectManager mResCollectManager) {
        ThemeLog.d(TAG, "onImageClick: itemPos = " + itemPos + " itemIndex = " + itemIndex);
        // Taps at or beyond the real item count, and null components, end here with nothing done.
        if (itemPos >= adapter.getRealItemCount()) {
            return;
        }
        ComponentVo componentVo = adapter.getRealItem(itemPos);
        if (componentVo == null) {
            return;
        }
        if (componentVo instanceof ThemeItem) {
            ThemeItem themeItem = (ThemeItem) componentVo;
            // An insert-banner item carries several banners, and itemIndex picks one. A banner
            // with a coupon claims it at once when logged in, or starts a login and stashes the
            // banner when logged out. A banner without a coupon goes through startBannerClick with
            // source -1. All three cases are then reported.
            if (themeItem.isInsertBanner()) {
                ArrayList<BannerItem> bannerItems = themeItem.getBannerItems();
                if (bannerItems != null && itemIndex < themeItem.getBannerItems().size()) {
                    BannerItem bannerItem = bannerItems.get(itemIndex);
                    pendingBannerIndex = itemIndex;
                    if (bannerItem.getComponentCouponsItem() != null &&
                            !AccountManager.getInstance().isLogin()) {
                        // Of the four preference keys, only list_interspersed is given a value
                        // here; the other three are emptied. The component coupon path below sets
                        // side_side_cover_is_login instead, so the keys record which kind of tap
                        // began the login.
                        SharedPrefUtils.putStringSPValue("carousel_banner_is_login", "");
                        SharedPrefUtils.putStringSPValue("side_side_cover_is_login", "");
                        SharedPrefUtils.putStringSPValue("promotional_cards", "");
                        SharedPrefUtils.putStringSPValue("list_interspersed", "list_interspersed");
                        if (context instanceof  Activity) {
                            VivoAccountManager.getInstance().toVivoAccount((Activity) context);
                        } else {
                            ThemeLog.d(TAG, "not activity");
                        }
                        // Dropping the head before adding keeps a single stashed banner.
                        // bannerLoginObserver reads it together with pendingBannerIndex.
                        if (pendingBannerItems != null && pendingBannerItems.size() > 0) {
                            pendingBannerItems.remove(0);
                        }
                        pendingBannerItems.add(bannerItem);
                    } else if (bannerItem.getComponentCouponsItem() != null && AccountManager.getInstance().isLogin()) {
                        //已登录，领取横幅优惠券
                        if (context instanceof  Activity) {
                            final Activity activity = (Activity) context;
                            ComponentCouponsItem componentCouponsItem = bannerItem.getComponentCouponsItem();
                            DialogUtils.getJudgmentToGetCoupons(activity,
                                    componentCouponsItem.getType(),
                                    componentCouponsItem.getId(),
                                    componentCouponsItem.getToken(),
                                    3,
                                    bannerItem, itemIndex);
                        } else {
                            ThemeLog.d(TAG, "not activity");
                        }
                    } else {
                        ResListUtils.startBannerClick(context, bannerItem, -1, itemIndex, bannerItem.getResType());
                    }

                    // For the HTML layout type, the description is reported as the content id in
                    // place of getContentId.
                    String contentId = bannerItem.getLayoutType() == ThemeConstants.HTML_LAYOUT_TYPE ? bannerItem.getDescription() : bannerItem.getContentId();

                    if (resListInfo.listType == 5) {
                        VivoDataReporter.getInstance()
                                .reportRecommendPageWaterfallBannerClick(resListInfo, contentId,
                                        bannerItem.getLayoutType(), bannerItem.getTitle(), itemPos, null);
                    } else {
                        // The banner's own resType is reported when it is above 0, and the list's
                        // resType otherwise.
                        VivoDataReporter.getInstance().reportInsertBannerItemClick(resListInfo.title, resListInfo.listType,
                                componentVo.getId(), itemIndex, componentVo.getRealPos(), bannerItems.size(),
                                bannerItem.getResType() > 0 ? bannerItem.getResType() : resListInfo.resType,
                                contentId,
                                ResListUtils.isRes(bannerItem.getLayoutType()),
                                true, resListInfo.resType, resListInfo.layoutId, bannerItem.getLayoutType());
                    }
                }
            } else {
                // Type 8 toggles the collect state by sending its negation. A free-to-use VIP item
                // also gets the collection dialog date set. Without a collect manager, only the
                // report is sent.
                if (type == 8) {
                    if (mResCollectManager != null) {
                        mResCollectManager.reportCollect(themeItem.getResId(), themeItem.getCategory(), !themeItem.getCollectState(), itemPos);
                        if (themeItem.isVipFreeUse()) {
                            mResCollectManager.setCollectionSuccessDialogDate(context, themeItem);
                        }
                    }
                    VivoDataReporter.getInstance().reportReslistCollectClick(resListInfo.resType, itemPos, themeItem, themeItem.getCollectState());
                } else if (type == 10) {
                    // Type 10 opens the preview with a fresh gather info flagged
                    // fromTryUseButtonClick, passed as extraDataGatherInfo and therefore reaching
                    // only the regular preview path.
                    DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
                    dataGatherInfo.fromTryUseButtonClick = true;
                    openPreview(context, adapter, itemPos, themeItem, resListInfo, pageListInfo, -1, dataGatherInfo);
                } else {
                    // One report is chosen. List types 6 and 5 use the main-page report.
                    // Otherwise, only lists with showBack report: resType 100 uses the mixed
                    // report, resType 12 without standard skin support uses its own report, tab
                    // fragments use the tab report if the host and its tab component allow, and
                    // all others use the second-page report.
                    if (resListInfo != null) {
                        ExposeLogUtils.appendBooleanVerbose(ConcatUtils.newBuilderWith("resListInfo.listType：").append(resListInfo.listType)
                                .append(",resListInfo.isTabFragment:"), resListInfo.isTabFragment, TAG);
                        if (resListInfo.listType == 6 || resListInfo.listType == 5) {
                            VivoDataReporter.getInstance().reportMainPageItemInListClick(themeItem, resListInfo);
                        } else if (resListInfo.showBack) {
                            if (resListInfo.resType == 100) {
                                VivoDataReporter.getInstance().reportMixedPageItemInListClick(themeItem, "077|009|01|064", resListInfo.layoutId);
                            } else {
                                //处理输入法旧皮肤商城资源列表条目埋点
                                if(resListInfo.resType == 12 && !InputImeUtils.getInstance().isSupportSkinStandardVersion()){
                                    VivoDataReporter.getInstance().reportSyriBexResListItemClick(12,
                                            themeItem.getResId(), themeItem.getRealItemPos());
                                } else if(resListInfo.isTabFragment){
                                    if (listFragment instanceof TabItemListFragment) {
                                        TabItemListFragment fragment = (TabItemListFragment)listFragment;
                                        TabComponentVo tabComponentVo = fragment.getTabFragmentComponentVo();
                                        if (tabComponentVo != null) {
                                            VivoDataReporter.getInstance().reportTabItemClick(resListInfo.title, tabComponentVo.getContentType(), tabComponentVo.getContentDestination(),
                                                    itemPos, themeItem.getCategory(), themeItem.getResId(), themeItem, resListInfo.fromListType, tabComponentVo.getTitle());
                                        }
                                    }
                                }else{
                                    VivoDataReporter.getInstance().reportSecondPageItemInListClick(resListInfo.title, themeItem, "00034|064", resListInfo.layoutId, resListInfo.startPath);
                                }
                            }
                        }
                    }
                    // Category 6 items are handed to RingItemLayout.handleClick with a gather info
                    // built here rather than opening a preview. Every other category goes through
                    // openPreview.
                    if (themeItem.getCategory() == 6) {
                        DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
                        dataGatherInfo.pos = itemPos;
                        // Example: itemPos 5 with 2 headers gives posWithoutHeaders 3.
                        dataGatherInfo.posWithoutHeaders = itemPos - adapter.getHeadersCount();
                        dataGatherInfo.targetId = resListInfo != null ? resListInfo.targetId : "";
                        // List type 5 sets cfrom and kuyinFrom to 919 and the page type to the
                        // list's resType; other lists set cfrom 0. For subListType 12, a kuyinFrom
                        // of 509 or 510 is copied from the list, and any other value leaves the
                        // earlier one.
                        if (resListInfo.listType == 5) {
                            dataGatherInfo.cfrom = 919;
                            dataGatherInfo.kuyinFrom = 919;
                            dataGatherInfo.pageType = resListInfo.resType;
                        } else {
                            dataGatherInfo.cfrom = 0;
                        }
                        if (resListInfo.subListType == 12) {
                            if (resListInfo.kuyinFrom == 509) {
                                dataGatherInfo.kuyinFrom = 509;
                            } else if (resListInfo.kuyinFrom == 510) {
                                dataGatherInfo.kuyinFrom = 510;
                            }
                        }
                        dataGatherInfo.pageName = resListInfo.title;
                        RingItemLayout.handleClick(context, type, themeItem, 8, dataGatherInfo);
                    } else {
                        // For category 1, pfrom, expire time and privilege token are copied from
                        // the list onto the item, so the preview receives them on the item itself.
                        if (themeItem.getCategory() == 1) {
                            themeItem.setPfrom(ResListUtils.getPfrom(resListInfo));
                            themeItem.setExpireTime(resListInfo.expireTime);
                            themeItem.setPrivilegeToken(resListInfo.privilegeToken);
                        }
                        openPreview(context, adapter, itemPos, themeItem, resListInfo, pageListInfo, -1, null);
                    }
                }
            }
        } else if (componentVo instanceof ListComponentVo) {
            // A list's "more" entry is reported first and then redirected with its redirect type,
            // page and title. The redirect carries null relation info, no coupon flag and click
            // source -1.
            ListComponentVo listItem = (ListComponentVo) componentVo;
            if (resListInfo.listType == 5) {
                VivoDataReporter.getInstance().reportRecommendPageMoreExposeOrClick(false,
                        resListInfo,
                        String.valueOf(listItem.getRedirectPage()),
                        listItem.getRedirectPage(),
                        listItem.getTitle());
            } else {
                VivoDataReporter.getInstance().reportListMoreClick(resListInfo.listType, listItem.getId(),
                        componentVo.getRealPos(), resListInfo.resType,
                        listItem.getRedirectPage(), resListInfo.layoutId);
            }

            ResListUtils.doClickWork(context, listItem.getRedirectType(),
                    String.valueOf(listItem.getRedirectPage()),
                    listItem.getTitle(), listItem.getCategory(), null, false, -1);
        } else if (componentVo instanceof HicComponentBannerVo || componentVo instanceof BannerListComponentVo
                || componentVo instanceof GridComponentVo) {  //处理组件内条目的点击事件
            // The tapped entry list comes from a Hic banner, whose type 4 also sets hasCoupons,
            // from a grid, or from a banner list when type is 0. A banner list tap with type 3 is
            // handled in full and returns. A banner list with any other type leaves the list null
            // and is dropped by the guard below.
            ArrayList<ViewItemVo> list = null;
            boolean hasCoupons = false;  //菜单栏组件时为true
            if (componentVo instanceof HicComponentBannerVo) {
                list = ((HicComponentBannerVo) componentVo).getList();
                hasCoupons = ((HicComponentBannerVo) componentVo).getType() == 4;
            } else if (componentVo instanceof GridComponentVo) {
                list = ((GridComponentVo) componentVo).getList();
            } else {
                if (type == 3) {

                    BannerListComponentVo BannerListComponentVo = (BannerListComponentVo) componentVo;

                    // Redirect type 1 opens the more-list screen with the redirect id as the set
                    // id. Every other redirect type goes to doClickWork with category -1.
                    if (BannerListComponentVo.getRedirectType() == 1) {
                        ThemeItem item = new ThemeItem();
                        item.setSetId(String.valueOf(BannerListComponentVo.getRedirectId()));
                        item.setName(BannerListComponentVo.getTitle());
                        ResListUtils.startDalleNexMoreListActivity(context, item);
                    } else {
                        ResListUtils.doClickWork(context, BannerListComponentVo.getRedirectType(),
                                String.valueOf(BannerListComponentVo.getRedirectId()), BannerListComponentVo.getTitle(), -1, null,
                                false, -1);
                    }

                    if (resListInfo.listType == 5) {
                        VivoDataReporter.getInstance().reportRecommendPageMoreExposeOrClick(false,
                                resListInfo,
                                String.valueOf(BannerListComponentVo.getRedirectId()),
                                BannerListComponentVo.getRedirectType(),
                                BannerListComponentVo.getTitle());

                    } else {
                        // subType 2 is reported as 4 and every other subType as 3.
                        VivoDataReporter.getInstance().reportNewDalleNexMoreClick(
                                BannerListComponentVo.getTitle(),
                                resListInfo.title,
                                resListInfo.listType,
                                componentVo.getId(),
                                componentVo.getRealPos(),
                                (BannerListComponentVo.getSubType() == 2) ? 4 : 3,
                                resListInfo.resType,
                                String.valueOf(BannerListComponentVo.getRedirectId())
                        );
                    }

                    return;
                }
                if (type == 0) {
                    list = ((BannerListComponentVo) componentVo).getList();
                }
            }
            // itemIndex outside the entry list, in either direction, or a null entry ends the tap.
            if (list == null || itemIndex >= list.size() || itemIndex < 0) {
                return;
            }

            ViewItemVo viewItemVo = list.get(itemIndex);

            if (viewItemVo == null) {
                return;
            }

            // Cover components report entry 0 as the cover itself and later entries as list
            // entries, under the title of entry 0. Wherever a category is reported in the branches
            // below, the entry's category is used when above 0 and the list's resType otherwise.
            final int HIC_TYPE_COVER = 10;  //封面横幅
            final int HIC_TYPE_MENU = 4;  //菜单栏
            final int HIC_TYPE_BANNER = 3;  //横幅
            if (componentVo instanceof HicComponentBannerVo) {
                if (((HicComponentBannerVo) componentVo).getType() == HIC_TYPE_COVER) {
                    if (itemIndex == 0) {
                        if (componentVo.getListType() == 5) {
                            VivoDataReporter.getInstance().reportRecommendPageCoverCompClick(resListInfo.resType,
                                    viewItemVo.getCategory() > 0 ? viewItemVo.getCategory() : resListInfo.resType,
                                    componentVo.getRealPos(), viewItemVo.getTitle(), "",
                                    viewItemVo.getContentDestination(),
                                    -1,
                                    1); //1，点击封面横幅
                        } else {
                            VivoDataReporter.getInstance().reportCoverCompClick(resListInfo.title, componentVo.getListType(),
                                    componentVo.getId(),
                                    componentVo.getRealPos(),
                                    viewItemVo.getCategory() > 0 ? viewItemVo.getCategory() : resListInfo.resType,
                                    viewItemVo.getContentType(),
                                    viewItemVo.getContentDestination(),
                                    resListInfo.layoutId, resListInfo.resType);
                        }
                    } else {
                        //上报封面横幅列表点击行为
                        if (componentVo.getListType() == 5) {
                            VivoDataReporter.getInstance().reportRecommendPageCoverCompClick(resListInfo.resType,
                                    viewItemVo.getCategory() > 0 ? viewItemVo.getCategory() : resListInfo.resType,
                                    componentVo.getRealPos(), list.get(0).getTitle(), viewItemVo.getTitle(),
                                    viewItemVo.getContentDestination(),
                                    itemIndex,//列表的index
                                    2); //2，点击封面横幅列表
                        } else {
                            VivoDataReporter.getInstance().reportCoverCompItemClick(resListInfo.title,
                                    componentVo.getListType(), componentVo.getId(), componentVo.getRealPos(),
                                    viewItemVo.getCategory() > 0 ? viewItemVo.getCategory() : resListInfo.resType,
                                    viewItemVo.getId(),
                                    itemIndex,
                                    viewItemVo.getTitle(),
                                    viewItemVo.getContentType(),
                                    viewItemVo.getContentDestination(),
                                    resListInfo.layoutId, resListInfo.resType);
                        }
                    }
                } else if (((HicComponentBannerVo) componentVo).getType() == HIC_TYPE_MENU) {
                    if (resListInfo.listType == 5) {
                        VivoDataReporter.getInstance().reportRecommendPageMenuExposeOrClick(resListInfo.resType,
                                IconTopicLayout.getContentId(viewItemVo), viewItemVo.getContentType(), componentVo.getRealPos(), itemIndex, viewItemVo.getTitle());
                    } else {
                        VivoDataReporter.getInstance().reportHorizalMenuClick(resListInfo.title, resListInfo.listType,
                                componentVo.getId(), itemIndex, componentVo.getRealPos(),
                                IconTopicLayout.getContentId(viewItemVo),
                                viewItemVo.getCategory() > 0 ? viewItemVo.getCategory() : resListInfo.resType,
                                viewItemVo.getContentType(), resListInfo.layoutId, resListInfo.resType);
                    }
                } else if (((HicComponentBannerVo) componentVo).getType() == HIC_TYPE_BANNER) {
                    if (resListInfo.listType == 5) {
                        // For list type 5, the entry's opactId is written into the shared
                        // ResListInfo before the report, so later reports that read the field see
                        // this value.
                        resListInfo.opactId = viewItemVo.getOpactId();
                        VivoDataReporter.getInstance().reportRecommendPageBannerExposeOrClick(false,
                                resListInfo,
                                viewItemVo.getContentDestination(),
                                viewItemVo.getContentType(),
                                viewItemVo.getCategory(),
                                ResListUtils.isRes(viewItemVo.getContentType()),
                                list.size(), itemIndex, 2, componentVo.getRealPos(), null);
                    } else {
                        VivoDataReporter.getInstance().reportInsertBannerItemClick(resListInfo.title, resListInfo.listType,
                                componentVo.getId(), itemIndex, componentVo.getRealPos(), list.size(),
                                viewItemVo.getCategory() > 0 ? viewItemVo.getCategory() : resListInfo.resType,
                                viewItemVo.getContentDestination(),
                                ResListUtils.isRes(viewItemVo.getContentType()),
                                false, resListInfo.resType, resListInfo.layoutId, viewItemVo.getContentType());
                    }
                }
            } else if (componentVo instanceof BannerListComponentVo) {
                if (type != 3) {
                    if (resListInfo.listType == 5) {
                        resListInfo.opactId = viewItemVo.getOpactId();
                        VivoDataReporter.getInstance().reportRecommendPageBannerExposeOrClick(false,
                                resListInfo,
                                viewItemVo.getContentDestination(),
                                viewItemVo.getContentType(),
                                viewItemVo.getCategory(),
                                ResListUtils.isRes(viewItemVo.getContentType()),
                                list.size(), itemIndex, 3, componentVo.getRealPos(), null);
                    } else {
                        VivoDataReporter.getInstance().reportNewDalleNexItemClick(
                                ((BannerListComponentVo) componentVo).getTitle(),
                                viewItemVo.getTitle(),
                                resListInfo.title, resListInfo.listType,
                                componentVo.getId(),
                                componentVo.getRealPos(),
                                (((BannerListComponentVo) componentVo).getSubType() == 2) ? 4 : 3,
                                viewItemVo.getCategory() > 0
                                        ? viewItemVo.getCategory() :
                                        resListInfo.resType,
                                viewItemVo.getContentDestination(),
                                itemIndex,
                                ResListUtils.isRes(viewItemVo.getContentType()),
                                resListInfo.resType,
                                resListInfo.layoutId);
                    }
                }
            } else if (componentVo instanceof GridComponentVo) {
                GridComponentVo gridComponentVo = (GridComponentVo) componentVo;
                VivoDataReporter.getInstance().reportClassComponentClick(
                        resListInfo.listType, gridComponentVo.getId(), gridComponentVo.getTitle(),
                        itemIndex, gridComponentVo.getRealPos(), viewItemVo.getContentDestination(),
                        viewItemVo.getContentType(), resListInfo.layoutId, resListInfo.resType);

            }

            ThemeLog.d(TAG, "onImageClick: viewItemVo.getContentType()=" + viewItemVo.getContentType() + "viewItemVo.getContentDestination():" + viewItemVo.getContentDestination() + "viewItemVo.getTitle()=" + viewItemVo.getTitle() + "viewItemVo.getCategory()=" + viewItemVo.getCategory());
            // clickSource is set before routing: 6 for a grid, 2 for a Hic menu, 7 for a Hic
            // banner, 5 for a BannerComponentVo, and -1 otherwise. The same value goes to
            // doClickWork or into the pending coupon state.
            int redirectType = viewItemVo.getContentType();
            if (componentVo instanceof GridComponentVo) {
                clickSource = 6;//图标类型
            } else if (componentVo instanceof HicComponentBannerVo) {
                HicComponentBannerVo hicComponentBannerVo = (HicComponentBannerVo) componentVo;
                if (hicComponentBannerVo.getType() == 4) {//Menu
                    clickSource = 2;
                } else if (hicComponentBannerVo.getType() == 3) {// Banner
                    clickSource = 7;
                } else {
                    clickSource = -1;
                }
            } else if (componentVo instanceof BannerComponentVo) {
                clickSource =  5;//横幅
            } else {
                clickSource = -1;
            }
            // Redirects 14, 15 and 16 need a login. When logged out, the type and category are
            // kept in the instance fields so continueAfterLogin can finish the redirect, and the
            // login screen is opened from the context cast to Activity.
            if (redirectType == 15 || redirectType == 16 ||
                    redirectType == 14) {
                if (AccountManager.getInstance().isLogin()) {
                    ResListUtils.doClickWork(context, redirectType,
                            viewItemVo.getContentDestination(),
                            viewItemVo.getTitle(), viewItemVo.getCategory(), viewItemVo.getRelationInfo(), hasCoupons, clickSource);
                } else {
                    pendingRedirectType = redirectType;
                    pendingCategory = viewItemVo.getCategory();
                    VivoAccountManager.getInstance().toVivoAccount((Activity) context);
                }
            } else if (componentVo instanceof GridComponentVo
                    && ResListUtils.canShowInFilterTagsDestPage(viewItemVo.getContentType())) {

                String listName = ((GridComponentVo) componentVo).getTitle();
                ResListUtils.handleToFilterTagsList(context, viewItemVo.getCategory(), itemIndex, listName,
                        -1, list);
            } else if (redirectType == 18) {
                ResListUtils.doClickWork(context, redirectType,
                        viewItemVo.getDescription(),
                        viewItemVo.getTitle(),
                        viewItemVo.getCategory(),
                        viewItemVo.getRelationInfo(),
                        hasCoupons, clickSource);
            } else {
                ComponentCouponsItem componentCouponsItem = viewItemVo.getComponentCouponsItem();
                // Entries without a coupon are redirected at once. A kuyin menu entry on list type
                // 5 first gets its position added to the URL as itemIndex + 1, so entry 0 is sent
                // as 1. Both URL rewrites are stored back into the entry before doClickWork reads
                // the destination.
                if (componentCouponsItem == null) {
                    //酷音菜单链接添加上报参数
                    if (resListInfo != null && resListInfo.listType == 5
                            && hasCoupons && viewItemVo.getCategory() == 6
                            && redirectType == 3) {
                        String oldUrl = viewItemVo.getContentDestination();
                        String newUrl = ThemeUriUtils.getInstance().addKuYinParams(oldUrl, "menu", itemIndex + 1);
                        viewItemVo.setContentDestination(newUrl);
                        LogHelper.logDebugPair("menu:add kuyinParams,new url=",newUrl, TAG);
                    }
                    /*
                     * 对于跳转链接包含itheme-ai-art的，添加efrom=1参数
                     */
                    String url = viewItemVo.getContentDestination();

                    // The rewritten URL is stored in the entry, so the efrom=1 check stops a later
                    // tap on the same entry from appending the parameter again.
                    if(!TextUtils.isEmpty(url) && url.contains("itheme-ai-art") && !url.contains("efrom=1")){
                        url = androidx.recyclerview.widget.a_2.f(ConcatUtils.newBuilderTwo(url, "&efrom=1"),"&gallery_from=",-1);
                        ThemeLog.d(TAG,"menu:add efrom,new url=" + url);
                        viewItemVo.setContentDestination(url);
                    }
                    ResListUtils.doClickWork(context, redirectType,
                            viewItemVo.getContentDestination(),
                            viewItemVo.getTitle(), viewItemVo.getCategory(), viewItemVo.getRelationInfo(),
                            hasCoupons, clickSource);
                } else {
                    // A coupon entry tapped while logged out stores its redirect type, hasCoupons
                    // and clickSource in the static fields, marks side_side_cover_is_login, opens
                    // the login screen and stashes only this entry. horizontalLoginObserver
                    // replays the claim from that state. When logged in, the claim runs only if
                    // the context is an Activity.
                    if (!AccountManager.getInstance().isLogin()) {
                        pendingCouponType = redirectType;
                        pendingCouponFlag = hasCoupons;
                        pendingCouponLevel = clickSource;
                        SharedPrefUtils.putStringSPValue("carousel_banner_is_login", "");
                        SharedPrefUtils.putStringSPValue("list_interspersed", "");
                        SharedPrefUtils.putStringSPValue("promotional_cards", "");
                        SharedPrefUtils.putStringSPValue("side_side_cover_is_login", "side_side_cover_is_login");
                        //跳转vivo账号登录
                        VivoAccountManager.getInstance().toVivoAccount((Activity) context);
                        if (pendingViewItems != null && pendingViewItems.size() > 0) {
                            pendingViewItems.remove(0);
                        }
                        pendingViewItems.add(viewItemVo);

                    } else {
                        if (context instanceof Activity) {
                            final Activity activity = (Activity) context;
                            DialogUtils.getJudgmentToGetCoupons(activity,
                                    componentCouponsItem.getType(), componentCouponsItem.getId(), componentCouponsItem.getToken(),
                                    4,
                                    null, null, -1, null, false, false,
                                    redirectType, viewItemVo, hasCoupons, clickSource);
                        }
                    }
                }
            }
        } else if (componentVo instanceof RankingListComponentVo) {  //处理榜单的点击事件
            RankingListComponentVo rankingListComponentVo = (RankingListComponentVo) componentVo;
            int redirectType = rankingListComponentVo.getRedirectType();
            // With type 3, a ring ranking (category 6) whose entries share a redirect opens the
            // tab page from resListInfo.ringRankList, at the position and index stored on the
            // ranking. Every other ranking goes to doClickWork, with its ids as relation info, and
            // is reported.
            if (type == 3) { //查看更多
                if (rankingListComponentVo.getCategory() == 6
                        && rankingListComponentVo.getSameRedirectType()) {
                    ArrayList<RingRankNewComponentVo> list = resListInfo.ringRankList;
                    RankingListComponentVo.SameRingInfo sameRingInfo = rankingListComponentVo.getSetSamePosition();
                    if (list != null && sameRingInfo != null && list.size() > 0) {
                        RingRankNewComponentVo vo = list.get(sameRingInfo.getPosition());
                        ArrayList<RankingListComponentVo> rankingList = vo.getRankList();
                        ResListUtils.handleToTabPage(context, rankingList, sameRingInfo.getIndex(),
                                resListInfo.listType, resListInfo.resType);
                    }
                } else {
                    String relationInfo = rankingListComponentVo.getIds();
                    ResListUtils.doClickWork(context, redirectType, getRedirectParam(rankingListComponentVo),
                            rankingListComponentVo.getTitle(), rankingListComponentVo.getCategory(), null, false, -1, relationInfo, 0);
                    VivoDataReporter.getInstance().reportRankCompMoreClick(rankingListComponentVo.getTitle(),
                            resListInfo.title, rankingListComponentVo.getListType(), rankingListComponentVo.getId(), rankingListComponentVo.getRealPos(),
                            rankingListComponentVo.getCategory(), redirectType, getRedirectParam(rankingListComponentVo), resListInfo.layoutId, resListInfo.resType);
                }
            } else if (type == 0) {  //榜单 条目预览
                ArrayList<ThemeItem> list = rankingListComponentVo.getResList();
                if (list == null || itemIndex >= list.size() || itemIndex < 0) {
                    return;
                }
                ThemeItem themeItem = list.get(itemIndex);
                ResListUtils.ResListInfo rankListInfo = new ResListUtils.ResListInfo();
                rankListInfo.listId = 6;

                // The ranking item preview receives null gather, list and page info, with the
                // ranking's own item list and itemIndex as the selected position.
                ResListUtils.goToPreview(context, themeItem, null, null, null, itemIndex, list);
                VivoDataReporter.getInstance().reportRankCompItemClick(rankingListComponentVo.getTitle(),
                        resListInfo.title, rankingListComponentVo.getListType(), rankingListComponentVo.getId(), rankingListComponentVo.getRealPos(),
                        themeItem.getResId(), itemIndex, themeItem.getCategory(), redirectType, rankingListComponentVo.getRedirectId(), resListInfo.layoutId, resListInfo.resType);
            }
        } else if (componentVo instanceof RankListNewComponentVo) {
            //处理新榜单的点击事件
            RankListNewComponentVo rankListNewComponentVo = (RankListNewComponentVo) componentVo;
            ArrayList<RankingListComponentVo> rankingList = rankListNewComponentVo.getRankList();
            if (rankingList == null || itemIndex >= rankingList.size()) {
                return;
            }
            RankingListComponentVo clickVo = rankingList.get(itemIndex);

            //判断点击的list是否是tab页面（若都是则进入tab页面）,否则走公用路径
            boolean isTabRankList = true;
            // The tab page opens only when every ranking in the card has redirect type 5. Example:
            // redirect types [5,5,17] go to the shared doClickWork path with the tapped ranking.
            for (int i = 0; i < rankingList.size(); i++) {
                if (rankingList.get(i).getRedirectType() != 5) {
                    isTabRankList = false;
                    break;
                }
            }
            if (isTabRankList) {
                ResListUtils.handleToTabPage(context, rankingList, itemIndex,
                        resListInfo.listType, resListInfo.resType);
            } else {
                String relationInfo = clickVo.getIds();
                ResListUtils.doClickWork(context, clickVo.getRedirectType(), getRedirectParam(clickVo),
                        clickVo.getTitle(), clickVo.getCategory(), null, false, -1, relationInfo, 0);
            }

            if (resListInfo.listType == 5) {
                VivoDataReporter.getInstance().reportRecommendPageCardRankExposeOrClick(
                        false,
                        resListInfo,
                        getRedirectParam(clickVo),
                        clickVo.getRedirectType(),
                        clickVo.getTitle(),
                        clickVo.getCategory(),
                        clickVo.getRealPos());
            } else {
                VivoDataReporter.getInstance().reportRankClick(resListInfo.resType,
                        clickVo.getId(), clickVo.getRealPos(),
                        ResListUtils.getPageTitle(resListInfo),
                        clickVo.getRedirectType(),
                        getRedirectParam(clickVo)
                );
            }

        } else if (componentVo instanceof TabListHeadComponentVo) {
            ArrayList<ComponentVo> list = ((TabListHeadComponentVo) componentVo).getComponents();
            if (list == null || itemIndex >= list.size()) {
                return;
            }
            ComponentVo itemComponentVo = list.get(itemIndex);
            if (itemComponentVo instanceof ThemeItem) {
                ThemeItem themeItem = (ThemeItem) itemComponentVo;
                // Passing itemIndex as tabIndex means a head at position 0 opens on the tapped
                // head entry. The tab report uses the 1-based rank, itemIndex + 1.
                openPreview(context, adapter, itemPos, themeItem, resListInfo,
                        pageListInfo, itemIndex, null);
                if (resListInfo.isTabFragment && listFragment instanceof TabItemListFragment) {
                    TabItemListFragment fragment = (TabItemListFragment) listFragment;
                    TabComponentVo tabComponentVo = fragment.getTabFragmentComponentVo();
                    if (tabComponentVo != null) {
                        VivoDataReporter.getInstance().reportTabListRankTop3ExposeOrClick(
                                false,
                                itemIndex + 1,
                                themeItem,
                                tabComponentVo.getContentDestination(),
                                fragment.getOuterPageTitle(),
                                tabComponentVo.getTitle()
                        );
                    }
                }
            }
        } else if (componentVo instanceof BannerItem) {
            BannerItem bannerItem = (BannerItem) componentVo;
            // A banner that cannot be reached offline shows the network toast and stops. This
            // local clickSource hides the field, which keeps its previous value.
            if (NetworkUtilities.isNetworkDisConnect(bannerItem)) {
                ToastUtils.showNetworkErrorToast();
                return;
            }
            int clickSource = DataGatherUtils.getColumnCfrom(bannerItem.getResType());
            ResListUtils.startBannerClick(context, bannerItem, clickSource, -1, bannerItem.getResType());
            //tab页面横幅点击
            if (resListInfo.isTabFragment && listFragment instanceof TabItemListFragment) {
                TabItemListFragment fragment = (TabItemListFragment) listFragment;
                TabComponentVo tabComponentVo = fragment.getTabFragmentComponentVo();
                if (tabComponentVo != null) {
                    VivoDataReporter.getInstance().reportHorizontalMenuClumnItemClick(
                            resListInfo.title, tabComponentVo.getContentType(),
                            tabComponentVo.getContentDestination(), itemPos + 1,
                            bannerItem.getTitle(), resListInfo.resType, tabComponentVo.getTitle());
                }
            }
        }
    }

    /**
     * Redirect type 17 uses the content destination string; every other type uses the redirect id
     * as text, so an id of 42 becomes "42".
     */
    public final String getRedirectParam(RankingListComponentVo vo) {
        if (vo.getRedirectType() == 17) {
            return vo.getContentDestination();
        }
        return String.valueOf(vo.getRedirectId());
    }

    /**
     * These static fields are shared by every helper and are not cleared by release, so a stash
     * survives until the next tap overwrites it.
     */
    public static ArrayList<BannerItem> pendingBannerItems = new ArrayList<BannerItem>();  //登录前插入横幅暂存点击的条目
    public static int pendingBannerIndex = -1;                   //登录前插入横幅暂存点击的条目index
    /**
     * Holds only the most recent pass, because each reportExposeData call replaces it. release can
     * therefore dequeue only that one.
     */
    public Runnable exposeRunnable;

    /**
     * Holds at most one entry, because onImageClick removes the head before adding.
     * horizontalLoginObserver reads it with the three fields below.
     */
    public static ArrayList<ViewItemVo> pendingViewItems = new ArrayList<ViewItemVo>();  //登录前组件暂存点击的条目
    public static int pendingCouponType = -1;
    public static boolean pendingCouponFlag = false;
    public static int pendingCouponLevel = -1;

    /**
     * Set by the registering constructor and cleared only by the release of the helper that holds
     * the observers.
     */
    public static boolean loginObserversRegistered = false; // 全局标志，防止重复注册

    /**
     * Non-null only on the helper that subscribed. release uses this to tell whether it owns the
     * subscription.
     */
    public Observer<String> horizontalLoginObserver = null;
    public Observer<String> bannerLoginObserver = null;

    /**
     * Does nothing while no redirect is pending or the user is still logged out; in that case the
     * pending type is kept for a later call. Once it is acted on, the pending type is cleared. A
     * pending type other than 14, 15 or 16 is cleared without opening anything.
     */
    public void continueAfterLogin(Context context) {
        if (context == null) {
            return;
        }
        if (pendingRedirectType > 0) {
            //继续跳转
            if (AccountManager.getInstance().isLogin()) {
                switch (pendingRedirectType) {
                    case 14: {
                        ContextMenuClickListener.gotoAiFontActivity(context, clickSource);
                        break;
                    }
                    case 15: {
                        ResListUtils.gotoCoupon(context, clickSource);
                        break;
                    }
                    case 16: {
                        ResListUtils.startCollectListActivity(context, pendingCategory, clickSource);
                        break;
                    }
                }
                pendingRedirectType = -1;
            }
        }
    }

    /**
     * Only ONLINE_OPEN acts, rebuilding the behaviour preview from the fields stored by the last
     * openPreview. Any other answer is ignored.
     */
    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        if (dialogResult == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            ResListUtils.startBehaviorWallpaperPreview(context, resListInfo, null, dataGatherInfo,
                    2, selectedIndex, previewItems,
                    pageListInfo, 1);
        }
    }

    /**
     * Observers are removed only if this instance registered them; the static registration flag
     * and the two channels are then cleared, so the next list page's helper registers again.
     */
    public void release() {
        // The dialog manager is released first, then the last exposure pass is dequeued from the
        // thread pool, so a pass that has not yet run no longer reaches this helper's host.
        if (null != dialogManager) {
            dialogManager.releaseRes();
        }
        if (exposeRunnable != null) {
            ThreadPoolManager.getInstance().remove(exposeRunnable);
            exposeRunnable = null;
        }

        if (horizontalLoginObserver != null) {
            ChannelRegistry.get().getChannel(ThemeConstants.HORIZONTAL_ROW_BANNER_LOGIN, String.class).
                    removeObserver(horizontalLoginObserver);
            horizontalLoginObserver = null;
        }

        if (bannerLoginObserver != null) {
            ChannelRegistry.get().getChannel(ThemeConstants.INTERSPERSED_BANNER_LOGIN, String.class).
                    removeObserver(bannerLoginObserver);
            bannerLoginObserver = null;
            // fresh channels, so the next helper's observers are not handed the last login at once
            loginObserversRegistered = false;
            ChannelRegistry.get().channelMap.remove(ThemeConstants.HORIZONTAL_ROW_BANNER_LOGIN);
            ChannelRegistry.get().channelMap.remove(ThemeConstants.INTERSPERSED_BANNER_LOGIN);
        }
    }

    /**
     * Only prepares state: with clickSource 5 set, a later continueAfterLogin call opens the
     * redirect for this category. It does not start a login itself.
     */
    public void setBannerClickParams(int category, int redirectType) {
        this.pendingRedirectType = redirectType;
        this.pendingCategory = category;
        this.clickSource = 5;
    }

    /**
     * Last visible adapter position, -1 until set. resExposureShortcutWindow compares it with a
     * threshold for the resource type.
     */
    public int lastViewPos = -1;

    /**
     * Works only for list type 5. The threshold is 30 for resType 16. For resType 4 it is 24 or 28
     * on fold devices (inner or outer screen) and 24 or 30 elsewhere (phone or pad). For resType 2
     * it is 29 or 26 on fold devices and 29 elsewhere. For resType 9 it is 27 on every device. Any
     * other type gives 0 and returns.
     */
    public void resExposureShortcutWindow(Context context, ResListUtils.ResListInfo resListInfo) {
        if (resListInfo == null) {return;}
        if (resListInfo.listType != 5) return;
        int NUM = 0;
        if (resListInfo.resType == 16) {
            NUM = 30;
        }
        if (resListInfo.resType == 4) {

            if (com.evmerel.theme.utils.CommonUtils2.getInstance().isFold()) {
                NUM = app.fold.FoldScreenUtils.isInnerScreen() ? 24 : 28;
            } else {
                NUM = !com.evmerel.theme.utils.CommonUtils2.getInstance().isPad() ? 24 : 30;
            }

        }
        if (resListInfo.resType == 2) {

            if (com.evmerel.theme.utils.CommonUtils2.getInstance().isFold()) {
                NUM = app.fold.FoldScreenUtils.isInnerScreen() ? 29 : 26;
            } else {
                NUM = 29;
            }

        }
        if (resListInfo.resType == 9) {

            boolean fold = com.evmerel.theme.utils.CommonUtils2.getInstance().isFold();
            NUM = 27;
            if (fold) {
                app.fold.FoldScreenUtils.isInnerScreen();
            }

        }

        if (NUM == 0) {return;}
        // Example: fonts on a phone that is not a fold device have threshold 24, so lastViewPos 24
        // shows the dialog. The package name defaults to "bbk_wallpaper", which covers resType 9,
        // and the switch picks the name for 2, 4 and 16.
        if (lastViewPos >= NUM) {
            ThemeLog.d(TAG,"resExposureShortcutWindow mLastViewPos == " + lastViewPos);
            String resPackageName = "bbk_wallpaper";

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
     * Builds and posts one exposure pass and keeps it in exposeRunnable. The pass finds the
     * visible adapter range, trims its ends, compares it with the previously reported range, and
     * reports only positions not reported last time. The pass hands those positions to the host
     * and to the per-holder reporters.
     */
    public void reportExposeData(boolean firstData, RecyclerView recyclerView, NewPageRecyclerViewAdapter adapter, ResListUtils.ResListInfo resListInfo) {
        exposeRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    long startTime = ThemeUtils.DEBUG() ? System.currentTimeMillis() : 0;
                    // A first page of data resets the previous range to 0..0, so the whole visible
                    // range counts as new.
                    if (firstData) {
                        lastLastExposePos = 0;
                        lastFirstExposePos = 0;
                    }

                    if (recyclerView != null && resListInfo != null) {

                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager == null) {
                            return;
                        }
                        int firstViewPos = 0;
                        int lastViewPos = 0;

                        if (layoutManager instanceof GridLayoutManager) {
                            firstViewPos = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                            lastViewPos = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            int[] firstVisibleItemPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                            int[] lastVisibleItemPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                            ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(firstVisibleItemPositions);
                            ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastVisibleItemPositions);
                            firstViewPos = ThemeUtils.findMin(firstVisibleItemPositions);
                            lastViewPos = ThemeUtils.findMax(lastVisibleItemPositions);
                        }

                        if (ThemeUtils.DEBUG()) {
                            ThemeLog.d(TAG, "reportExposeData,firstViewPos=" + firstViewPos + ", lastViewPos=" + lastViewPos);
                        }
                        // Ends whose view is not over half visible are trimmed one step at a time,
                        // unless their holder is a GridLayoutViewHolder. The loop stops when both
                        // ends qualify or the ends meet.
                        while (firstViewPos < lastViewPos) {
                            View view1 = layoutManager.findViewByPosition(firstViewPos);
                            View view2 = layoutManager.findViewByPosition(lastViewPos);
                            RecyclerView.ViewHolder viewHolder1 = null;
                            RecyclerView.ViewHolder viewHolder2 = null;
                            if (view1 != null) {
                                viewHolder1 = recyclerView.getChildViewHolder(view1);
                            }
                            if (view2 != null) {
                                viewHolder2 = recyclerView.getChildViewHolder(view2);
                            }
                            if (!(ThemeUtils.viewVisibleOverHalf(view1)) && !(viewHolder1 instanceof GridLayoutViewHolder)) {
                                firstViewPos += 1;
                                continue;
                            } else if (!(ThemeUtils.viewVisibleOverHalf(view2)) && !(viewHolder2 instanceof GridLayoutViewHolder)) {
                                lastViewPos -= 1;
                                continue;
                            }
                            break;
                        }

                        int startReportExposeVoPos = 0; //布局中recyclerview显示在当前屏幕起始Item的位置
                        int endReportExposeVoPos;  //布局中recyclerview显示在当前屏幕结束Item的位置
                        // Example with a previous range of 10..20. A new range of 5..15 reports
                        // 5..9. A new range of 0..4 reports 0..4. A new range of 12..25 reports
                        // 21..25. The same range 10..20 reports nothing. Because reporting needs
                        // start strictly below end, a one-position change such as 11..21 (giving
                        // 21..21) is not reported.
                        if (firstViewPos <= lastFirstExposePos && lastViewPos <= lastLastExposePos) {
                            if (firstViewPos >= lastFirstExposePos && lastViewPos >= lastLastExposePos) {
                                endReportExposeVoPos = 0; //不上报
                            } else {//屏幕向下滑动
                                startReportExposeVoPos = firstViewPos;
                                if (lastViewPos > lastFirstExposePos) {
                                    endReportExposeVoPos = lastFirstExposePos - 1;
                                } else {//滑速很快，跳跃式
                                    endReportExposeVoPos = lastViewPos;
                                }
                            }
                        } else {//屏幕向上滑动
                            startReportExposeVoPos = (firstViewPos < lastLastExposePos) ? (lastLastExposePos + 1) : firstViewPos;
                            endReportExposeVoPos = lastViewPos;
                        }

                        // The new range is stored whether or not anything is reported, so the next
                        // pass compares against it.
                        lastFirstExposePos = firstViewPos;
                        lastLastExposePos = lastViewPos;

                        if (startReportExposeVoPos < endReportExposeVoPos) {
                            // The host receives positions with the header count subtracted. The
                            // per-holder loop below keeps raw adapter positions, because it looks
                            // views up through the layout manager.
                            int headerCount = adapter.getHeadersCount();
                            if (listFragment != null) {
                                listFragment.reportExposeListScrollIdle(startReportExposeVoPos - headerCount, endReportExposeVoPos - headerCount, adapter,
                                        resListInfo);
                            } else if (feedHolder != null) {
                                feedHolder.reportExposeListScrollIdle(startReportExposeVoPos - headerCount, endReportExposeVoPos - headerCount,
                                        adapter, resListInfo);
                            }
                            if (ThemeUtils.DEBUG()) {
                                ThemeLog.d(TAG, "reportExposeData, pos after compute,firstViewPos=" + firstViewPos + ", lastViewPos=" + lastViewPos);
                            }

                            // Only ExposeReporter holders over half visible report. Grid holders
                            // always report. Title holders report only for resType 100 or list
                            // type 5. Any exception in the pass is caught and logged below, which
                            // ends the pass early.
                            for (int pos = startReportExposeVoPos; pos <= endReportExposeVoPos; pos++) {
                                View view = layoutManager.findViewByPosition(pos);
                                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                                if (viewHolder instanceof ExposeReporter) {
                                    if (ThemeUtils.viewVisibleOverHalf(view)) {
                                        ((ExposeReporter) viewHolder).reportExposeData(resListInfo);
                                    }
                                } else if (viewHolder instanceof GridLayoutViewHolder) {
                                    ((GridLayoutViewHolder) viewHolder).reportExposeData(resListInfo);
                                } else if (viewHolder instanceof ResListTitleViewHolder) {
                                    if (resListInfo.resType == 100
                                            || resListInfo.listType == 5) {
                                        ((ResListTitleViewHolder) viewHolder).reportExposeData(resListInfo);
                                    }
                                }
                            }
                        }
                    }
                    if (ThemeUtils.DEBUG()) {
                        long currTime = System.currentTimeMillis();
                        ThemeLog.d(TAG, "reportExposeData takes " + (currTime - startTime) + " ms.");
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, "Error when report expose data : " + e.getMessage());
                    e.printStackTrace();
                }
            }
        };
        // The pass is queued through postRunnableToWorkThread, and release can remove it by the
        // reference stored in exposeRunnable.
        ThreadPoolManager.getInstance().postRunnableToWorkThread(exposeRunnable);
    }
}
