/*
 * Sits between a ThemeFragmentOnlineBase and a WaterfallPageModel for one online page. initData,
 * called from the constructor and from onAttach, binds the fragment and creates the model once.
 * startLoadData asks the model for the page layout, which comes back through
 * onRequestLayoutSuccess or onRequestLayoutFail. updateComponentLayout then sorts the components
 * into a banner, a tab list or a list block, shows them, and when a list block exists calls
 * updateList to fetch its items. Those items arrive through onRequestResListSuccess or
 * onRequestResListFail. release stops the model and drops the fragment and context, so later
 * callbacks must not use them.
 */
package waterfall;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import vcard.ThemeVcardManager;
import app.waterfall.WaterfallPageModel;

import com.evmerel.theme.Theme;
import com.evmerel.theme.common.BannerComponentVo;
import com.evmerel.theme.common.BaseListComponentVo;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.ListComponentVo;
import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.common.TabListComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.bean.WaterfallListComponentVo;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.AuthDownloadManager;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

import text2.ConcatUtils;

import java.util.ArrayList;

public class WaterfallPagePresenter implements WaterfallLayoutListener,
		LifecycleListener {
	private static final String TAG = "WaterfallPagePresenter";
	public WaterfallPageModel listLoader;
	public NetworkUtils.PageListInfo pageInfo;
	public BannerComponentVo bannerVo;
	public int bannerSubType;
	public ArrayList<ViewItemVo> bannerItems = new ArrayList<ViewItemVo>();
	public TabListComponentVo tabListVo;
	public boolean hasListComponent;
	/**
	 * Kind of list block found in the layout: 13 for a waterfall list, 1 for a plain list, 0 while
	 * none is found. It is passed to the model by updateList.
	 */
	public int listCompType = 0;
	/**
	 * Set id of the list block, given to the model when the list is requested.
	 */
	public String setId;
	public AuthDownloadManager giftDownloader;
	public ResListUtils.ResListInfo resInfo;
	public ThemeFragmentOnlineBase themeFragment;
	public Context context;
	/**
	 * Components currently shown. In a view pager it is reused instead of the fresh layout, unless
	 * a refresh is running.
	 */
	public DoubleArrayList<ComponentVo> dataList = new DoubleArrayList<ComponentVo>();

	public WaterfallPagePresenter(ThemeFragmentOnlineBase themeFragmentOnlineBase, ResListUtils.ResListInfo resInfo) {
		ThemeLog.debug(TAG, "WaterfallPagePresenter");
		initData(themeFragmentOnlineBase, resInfo, new NetworkUtils.PageListInfo());
	}

	@Override
	public void initData(ThemeFragmentOnlineBase fragmentView, ResListUtils.ResListInfo resInfo, NetworkUtils.PageListInfo pageInfo){
		themeFragment = fragmentView;
		ThemeLog.debug(TAG, ConcatUtils.newBuilderWith("initData, resType is ").append(resInfo != null ? Integer.valueOf(resInfo.resType) : "").toString());
		if (resInfo == null){
			return;
		}
		if (this.resInfo == null){
			this.resInfo = resInfo;
			resInfo.listCompVoResType = resInfo.resType;
		}
		if (listLoader == null){
			listLoader = new WaterfallPageModel(resInfo);
		}
		if (this.pageInfo == null){
			this.pageInfo = pageInfo;
		}
	}

	@Override
	public void onAttach(OnlineListCallback mCallback, ResListUtils.ResListInfo resInfo, NetworkUtils.PageListInfo pageInfo) {
		ThemeLog.debug(TAG, ConcatUtils.newBuilderWith("onAttach").append(resInfo !=null? resInfo.resType: "").toString());
		if (mCallback instanceof ThemeFragmentOnlineBase) {
			ThemeFragmentOnlineBase fragmentView = (ThemeFragmentOnlineBase)mCallback;

			initData(fragmentView, resInfo, pageInfo);

			if (context == null) {
				context = fragmentView.getActivity();
			}
		}
	}

	@Override
	public void onDetach() {
		release();
	}

	@Override
	public void startLoadData(boolean showProgress) {
		androidx.recyclerview.widget.a_2.v(ConcatUtils.newBuilderWith("startLoadData, mView == null "), themeFragment == null, TAG);
		listLoader.startLoadData(this, this,showProgress);
	}

	@Override
	public void onRequestLayoutFail() {
		//显示错误界面
		ThemeListFragmentBase fragment = themeFragment;
		if (fragment != null) {
			fragment.showErrorLayout();
		}
	}

	@Override
	public void onRequestLayoutSuccess(ArrayList<ComponentVo> componentVoList, ResListUtils.ResListInfo resInfo, boolean isRefresh) {
		if (SharedPrefUtils.getBooleanSpValue("is_collection", false)) {
			//领取福利
			if ((context instanceof Theme)) {
				ArrayList<ThemeItem> themeItems = ((Theme)context).getRecommendGifts();
				if ((themeItems != null) && (themeItems.size() > 0)) {
					if (themeItems.size() != 0) {
						//进行批量预约/购买任务
						if (giftDownloader == null) {
							giftDownloader = new AuthDownloadManager(context);
						}
						if (NetworkUtilities.isNetworkDisConnect() || (NetworkUtilities.isMobileNetworkConnected() && !ThemeVcardManager.freeDataTraffic())) {
							giftDownloader.startBookingDownload(themeItems);
						} else {
							giftDownloader.startAuthAndDownload(themeItems);
						}
					}

					((Theme)context).setRecommendGifts(null);
					((Theme)context).setSplashTipVisible();
				} else if (((Theme)context).getNeedShowRecommendGift()) {
					((Theme)context).setSplashTipVisible();
					((Theme)context).setNeedShowRecommendGift(false);
				}
			}

			SharedPrefUtils.putBooleanSPValue("is_collection", false);
		}

		updateComponentLayout(componentVoList, resInfo, isRefresh);

		if (themeFragment != null) {
			FragmentActivity activity = themeFragment.getActivity();
			if ((activity instanceof Theme)) {
				((Theme)activity).setMoveTipVisible();
				ThemeLog.info(TAG, "remindSignEntranceShifted: ");
			}
		}
	}

	@Override
	public void onRequestResListFail() {
		if ((themeFragment instanceof ThemeFragmentOnlineBase)) {
			((ThemeFragmentOnlineBase)themeFragment).setLoadingFlag(false);
		}

		themeFragment.showErrorLayout();
	}

	@Override
	public void onRequestResListSuccess(boolean listResult, DoubleArrayList<ComponentVo> list, NetworkUtils.PageListInfo pageInfo, ResListUtils.ResListInfo resInfo) {
		//普通列表需要再调用完成加载
		themeFragment.finishLoadMore(0, true, !resInfo.hasMore);

		if ((themeFragment instanceof ThemeFragmentOnlineBase)) {
			((ThemeFragmentOnlineBase) themeFragment).setLoadingFlag(false);
		}

		this.dataList = list;
		this.pageInfo = pageInfo;
		this.resInfo = resInfo;
		this.themeFragment.updateInfo(resInfo, pageInfo);

		if (listResult) {
			boolean finalSet = false;
			if ((resInfo.hasMore) || ((dataList != null) && (dataList.size() != 0))) {
				if ((!resInfo.hasMore)
						|| ((pageInfo != null) && (pageInfo.listCountFiltered.get() > 6))) {
					finalSet = true;
				} else {
					themeFragment.loadMoreData();
				}
			} else {
				//无数据 显示失败页面
				themeFragment.showErrorLayout();
			}

			if (finalSet) {
				themeFragment.onDataLoadSucceed(dataList, true);
			}
		} else {
			if ((pageInfo != null) && (pageInfo.listCountFiltered.get() > 0)) {
				ToastUtils.showNetworkErrorToast();
			} else {
				//无数据 显示失败页面
				themeFragment.showErrorLayout();
			}
		}
	}

	@Override
	public void release() {
		//停止请求
		if (listLoader != null) {
			listLoader.relase();
		}
		if (themeFragment != null) {
			themeFragment = null;
		}

		if (context != null) {
			context = null;
		}
	}

	/**
	 * bannerItems is cleared on each call, while bannerVo and tabListVo keep values from earlier
	 * calls.
	 */
	public void updateComponentLayout(ArrayList<ComponentVo> componentVoList, ResListUtils.ResListInfo resInfo, boolean isRefresh) {
		bannerItems.clear();
		if (resInfo != null) {
			this.resInfo = resInfo;
		}
		if ((componentVoList != null) && (componentVoList.size() > 0)) {
			for (int i = 0; i < componentVoList.size(); i++) {
				ComponentVo componentVo = componentVoList.get(i);
				if ((componentVo.getType() == 1) || (componentVo.getType() == 13)) {
					if ((componentVo instanceof BaseListComponentVo)) {
						BaseListComponentVo baseListComponentVo = (BaseListComponentVo)componentVo;
						// Skips a list block unless it is a waterfall list or a ListComponentVo
						// with a display count of 0. For example, a ListComponentVo showing 5
						// items stays inline, and one showing 0 becomes the paged list with
						// listCompType 1.
						if ((!(baseListComponentVo instanceof WaterfallListComponentVo))
								&& (!(baseListComponentVo instanceof ListComponentVo) || (((ListComponentVo)baseListComponentVo).getDisplayNum() != 0))) {
							continue;
						} else {
							if ((baseListComponentVo instanceof WaterfallListComponentVo)) {
								//瀑布流
								listCompType = 13;
							} else if ((baseListComponentVo instanceof ListComponentVo)) {
								listCompType = 1;
							}
							setId = String.valueOf(baseListComponentVo.getSetId());
							//直接取自列表的类型
							this.resInfo.listCompVoResType = baseListComponentVo.getCategory();
							hasListComponent = true;
							//先请求网络
							this.resInfo.hasMore = true;
						}
					}
				} else if (componentVo.getType() == 2) {
					bannerVo = ((BannerComponentVo)componentVo);
					bannerItems.addAll(bannerVo.getList());
					bannerSubType = bannerVo.getSubType();
				} else if (componentVo.getType() == 14) {
					tabListVo = ((TabListComponentVo)componentVo);
				}
			}
			// The banner is shown as a header through setComponentData, so it is removed here to
			// keep it out of showList.
			if (bannerVo != null) {
				componentVoList.remove(bannerVo);
			}
			if (tabListVo != null) {
				ArrayList<TabComponentVo> tabList = tabListVo.getTabList();
				// Fewer than two tabs, including a null list, is treated as a failed page.
				if ((tabList != null) && (tabList.size() >= 2)) {
					if ((themeFragment instanceof ThemeFragmentOnlineBase)) {
						((ThemeFragmentOnlineBase)themeFragment).showTabFragment(tabList);
					}
				} else {
					themeFragment.showErrorLayout();
				}
			} else {
				boolean needRefresh = false;
				if ((themeFragment instanceof ThemeFragmentOnlineBase)) {
					//先设置再刷新
					((ThemeFragmentOnlineBase)themeFragment).setComponentData(bannerItems, bannerVo, bannerSubType, resInfo,
							hasListComponent, listCompType);
					((ThemeFragmentOnlineBase)themeFragment).initLayoutManager();
					((ThemeFragmentOnlineBase)themeFragment).initHeadAndFootView();
					((ThemeFragmentOnlineBase)themeFragment).updateBannerLayout(bannerSubType);
				}

				DoubleArrayList<ComponentVo> showList = new DoubleArrayList<>();
				showList.addAll(componentVoList);

				//二级页不能再设置新数据，否则会导致数据错漏
				if ((((ThemeFragmentOnlineBase)themeFragment).inViewPager) && (dataList != null) && (dataList.size() > 0) && (!((ThemeFragmentOnlineBase)themeFragment).refreshing)) {
					//显示本地数据
					((ThemeFragmentOnlineBase)themeFragment).onDataLoadSucceed(this.dataList);
				} else {
					this.dataList = showList;
					((ThemeFragmentOnlineBase)themeFragment).onDataLoadSucceed(showList);
					needRefresh = true;
				}

				if (themeFragment != null){
					themeFragment.resetRefresh(true);
				}
				if (hasListComponent) {
					if (needRefresh) {
						//显示加载中动画
						themeFragment.setFragmentState(ThemeListFragmentBase.FragmentState.STATE_FOOT_LOADING);
						if (ThemeUtils.isHasFeed(this.resInfo.resType, this.resInfo.listType)) {
							// Feed pages end with an item of type 19. If the last shown item is
							// not a list title (it is null, of another type, or a ThemeItem), a
							// new ThemeItem is appended; otherwise the title itself is retyped.
							// The list is then shown directly instead of being fetched through
							// updateList.
							ComponentVo feedComponent = dataList.get(dataList.size() - 1);
							//检查列表数据返回的最后一个是否具有标题
							if (feedComponent == null
									|| (feedComponent.getType() != 13 && feedComponent.getType() != 1)
									|| (feedComponent instanceof ThemeItem)) {
								ThemeLog.info(TAG, "updateComponentLayout: no title");
								feedComponent = new ThemeItem();
								feedComponent.setType(19);
								dataList.add(feedComponent);
							} else {
								ThemeLog.info(TAG, "updateComponentLayout: has title");
								feedComponent.setType(19);
							}
							ThemeLog.info(TAG, "updateComponentLayout: start load feed layout");
							((ThemeFragmentOnlineBase)themeFragment).onDataLoadSucceed(dataList, true);
						} else {
							updateList(isRefresh);
						}
					}
				} else {
					//没有更多数据，直接显示全部加载完成
					themeFragment.finishLoadMoreWithNoMoreData();
				}
			}
		} else {
			//无数据 显示失败页面
			themeFragment.showErrorLayout();
		}
	}

	/**
	 * Creates pageInfo if it is missing, then hands the current list, page state, resource type
	 * and list kind to the model before the request. The presenter receives the result through
	 * onRequestResListSuccess or onRequestResListFail.
	 */
	public void updateList(boolean isRefresh) {
		if (pageInfo == null) {
			pageInfo = new NetworkUtils.PageListInfo();
		}
		listLoader.setListQueryData(dataList, pageInfo, resInfo.listCompVoResType, listCompType);
		listLoader.updateList(isRefresh, setId, this);
	}

	public void updateList() {
		updateList(false);
	}
}
