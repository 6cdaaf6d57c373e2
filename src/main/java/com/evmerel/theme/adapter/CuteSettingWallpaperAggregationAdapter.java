/*
 * Backs a vertical RecyclerView of wallpaper sections: an optional AIGC menu header at position 0,
 * then one row per key of wallpaperGroups in ascending key order. Each row is a titled wallpaper
 * group, the official-resource recommend view, or the referral stream stored under key 10086. The
 * constructor decides which groups exist for the device and entry point. Later update calls fill
 * or replace a group's list, add or drop edit groups, and notify the matching position. Positions
 * map through keysArray, a snapshot of the map's keys that must be refreshed after each key
 * change, offset by getHeaderCount.
 */
package com.evmerel.theme.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.individualize.service.BehaviorWallpaperService;
import logging.LogUtils;
import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.fragment.CuteSettingWallpaperListFragment;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.StringResUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.widget.LocalReferralStreamListViewHolder;
import com.torviria.widget.recommend.VRecommendView;
import com.torviria.widget.recyclerview.VRecyclerView;
import app.list.holder.AigcMenuViewHolder;
import app.list.holder.SettingWallpaperViewHolder2;
import app.service.RouteNavigator;
import app.themeeditor.CustomizedWallpaperSelector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CuteSettingWallpaperAggregationAdapter extends RecyclerView.Adapter {
    private static final String TAG = "CuteSettingWallpaperAggregationAdapter";

    public final boolean forSettingPage;
    public final CuteSettingWallpaperListFragment fragment;
    public final boolean hideBehaviorTitle;
    /**
     * Row titles, keyed by the same group keys as wallpaperGroups; a group with no entry keeps
     * whatever text its title view already shows.
     */
    public final TreeMap titles = new TreeMap();
    public final ResListUtils.ResListInfo resListInfo;
    public final RequestAiItem requestAiItem;
    public final boolean useCompactLayout;
    /**
     * Maps group key to wallpaper list; as a TreeMap, its ascending key order is the row order
     * below the header, and a null value gives a row whose inner list is hidden.
     */
    public final TreeMap wallpaperGroups;
    public final VRecyclerView recyclerView;
    public AdapterMarker iOnItemOnClick;
    public CustomizedWallpaperSelector customizedWallpaperSelector;
    public LocalReferralStreamListViewHolder referralStreamHolder;
    public final VivoBaseActivity activity;

    public boolean fromSettingOrEditList = true;
    public boolean behaviorSupported = true;
    /**
     * Cached AIGC menu decision: -1 until shouldShowAigcMenu first runs, then 1 to show or 0 to
     * hide.
     */
    public int aigcMenuState = -1;
    /**
     * Defaults only; the constructor replaces all four keys with the fragment's values before any
     * group is added.
     */
    public int behaviorWallpaperKey = 0;
    public int editWallpaperStartKey = 1;
    public int liveWallpaperKey = 100;
    public int staticWallpaperKey = 101;
    public RecommendItemTarget recommendViewItemClickListener;
    /**
     * Row-indexed key snapshot of wallpaperGroups; the map does not update it, so each path that
     * adds or removes a key reassigns it.
     */
    public Object[] keysArray;
    public boolean dynamicWallpaperHidden = true;


    public CuteSettingWallpaperAggregationAdapter(VivoBaseActivity activity, ResListUtils.ResListInfo resListInfo, CuteSettingWallpaperListFragment fragment, boolean hideBehaviorTitle, VRecyclerView recyclerView, boolean useCompactLayout, boolean forSettingPage) {
        this.activity = activity;
        this.forSettingPage = forSettingPage;
        this.useCompactLayout = useCompactLayout;
        this.recyclerView = recyclerView;
        this.fragment = fragment;
        this.hideBehaviorTitle = hideBehaviorTitle;
        this.wallpaperGroups = new TreeMap();

        this.resListInfo = resListInfo;
        // Any positive galleBexForm counts as an edit list here; this flag later drops the bottom
        // padding of the last group row.
        fromSettingOrEditList = resListInfo.fromSetting || resListInfo.galleBexForm > 0;

        BehaviorWallpaperService wallpaperService =
                RouteNavigator.getService(BehaviorWallpaperService.class);
        // Without the service, behaviorSupported keeps its default true, so the behavior group
        // still appears unless its title is hidden.
        if (wallpaperService != null) {
            behaviorSupported = wallpaperService.currentDeviceIsSupportBehavior();
            LogUtils.logBoolean("isSupportBehavior: ", behaviorSupported, TAG);
        }
        requestAiItem = new RequestAiItem();

        // Keys must be read before any put below, since they become the map keys and so fix the
        // row order.
        behaviorWallpaperKey = fragment.getBehaviorWallPaperKey();
        editWallpaperStartKey = fragment.getEditWallpaperStartKey();
        liveWallpaperKey = fragment.getLiveWallpaperKey();
        staticWallpaperKey = fragment.getStaticWallpaperKey();
        // behavior wallpaper
        if (!hideBehaviorTitle && behaviorSupported) {
            wallpaperGroups.put(behaviorWallpaperKey, null);
            titles.put(behaviorWallpaperKey, activity.getString(R.string.behavior_wallpaper));
        }
        dynamicWallpaperHidden = !ThemeUtils.isShowDynamicWallpaperTable();
        // live wallpaper
        if (!CommonUtils2.getInstance().isPad() && !DeviceTypeUtils.isOverseas() || !dynamicWallpaperHidden) {
            wallpaperGroups.put(liveWallpaperKey, null);
            titles.put(liveWallpaperKey, activity.getString(R.string.live_wallpaper));
        }
        // static wallpaper
        wallpaperGroups.put(staticWallpaperKey, null);
        titles.put(staticWallpaperKey, activity.getString(R.string.still_wallpaper));

        // add recommended view

        if (DeviceTypeUtils.isOverseas()) {
            if (resListInfo != null && resListInfo.fromSetting) {
                //from setting not show
                ThemeLog.d(TAG, "from setting not show");
            } else {
                if (ThemeUtils.isDeviceSupportOfficialTemplate()) {
                    wallpaperGroups.put(CuteSettingWallpaperListFragment.RECOMMEND_VIEW_KEY, null);
                }
            }
        } else {
            if (!OsVersionUtils.isSystemRom15Version()) {
                // not 5.0
                ThemeLog.nof(TAG, "not os 5.0");
            } else if (!SharedPrefUtils.getBooleanSpValue(
                    "searchPageOfficalResourcePromotion", false)) {
                ThemeLog.nof(TAG, "server switch close");
            } else {
                if (resListInfo != null && resListInfo.fromSetting) {
                    ThemeLog.nof(TAG, "from setting not show");
                } else {
                    if (resListInfo != null) {
                        // not shown for edit list forms 3 and 4
                        if (resListInfo.galleBexForm != 3 &&
                                resListInfo.galleBexForm != 4) {
                            wallpaperGroups.put(CuteSettingWallpaperListFragment.RECOMMEND_VIEW_KEY, null);
                        }
                    }
                }
            }
        }

        // Snapshot taken once all constructor groups exist; with keys 0, 100 and 101 and no
        // header, adapter position 1 is the live group.
        keysArray = wallpaperGroups.keySet().toArray();

    }

    /**
     * Returns 1 when the AIGC header row is shown, else 0; every row index below is offset by
     * this.
     */
    public final int getHeaderCount() {
        boolean aigcMenu = activity instanceof Activity
                ? shouldShowAigcMenu(((Activity) activity).getIntent())
                : false;
        // Plus the Aigc header
        return aigcMenu ? 1 : 0;
    }

    /**
     * Adds an empty referral-stream group under 10086 only when the online switch is on and the
     * network is up; it refreshes keysArray but sends no adapter notification itself.
     */
    public void addRecommendedStream() {
        if (SharedPrefUtils.getOnlineSwitchState()) {
            if (!NetworkUtilities.isNetworkDisConnect() && !wallpaperGroups.containsKey(10086)) {
                wallpaperGroups.put(10086, new ArrayList<>());
                keysArray = wallpaperGroups.keySet().toArray();
            }
        }
    }

    /**
     * The first call fixes the result in aigcMenuState; later calls ignore the intent passed in.
     * Edit form 4 always hides the menu.
     */
    public final boolean shouldShowAigcMenu(Intent intent) {
        boolean isEditForm = this.resListInfo != null &&
                this.resListInfo.galleBexForm == 4;
        if (aigcMenuState == -1) {
            aigcMenuState = (ThemeUtils.shouldDisplayAigcMenu(intent) && !isEditForm) ? 1 : 0;
        }
        return aigcMenuState == 1;
    }

    /**
     * A non-empty or null list adds or replaces a group; only a non-null empty list removes it.
     * For example, with keys 0, 5, 100, 101 and one header, emptying key 5 notifies removal at
     * position 2.
     */
    public final void updateWallpaperGroup(String title, int groupKey, List items) {
        if (items != null && items.isEmpty()) {
            if (wallpaperGroups.containsKey(groupKey)) {
                // Position is taken before removal, because afterwards the key is no longer found
                // and the lookup would fall back to 0.
                int position = getRealClickPosition(groupKey);
                wallpaperGroups.remove(groupKey);
                keysArray = wallpaperGroups.keySet().toArray();
                titles.remove(groupKey);
                notifyItemRemoved(position);
            }
        } else {
            // A group seen for the first time is a new row between the others, not a change.
            boolean isNewGroup = !wallpaperGroups.containsKey(groupKey);
            wallpaperGroups.put(groupKey, items);
            keysArray = wallpaperGroups.keySet().toArray();
            // Looked up after the put and snapshot refresh so a new key gets its sorted slot.
            int position = getRealClickPosition(groupKey);
            titles.put(groupKey, title);
            if (isNewGroup) {
                notifyItemInserted(position);
            } else {
                notifyItemChanged(position, items);
            }
        }
    }

    /**
     * Ends the referral stream's loading state and shows the empty message only for a present but
     * empty 10086 list; a missing list hides it.
     */
    public void changeBatchComplete() {
        if (referralStreamHolder != null) {
            referralStreamHolder.setHideLoadingState();
            List wallpapers = (List) wallpaperGroups.get(10086);
            if (wallpapers != null && wallpapers.isEmpty()) {
                referralStreamHolder.showNoRecommendedContent();
            } else {
                referralStreamHolder.hideNoRecommendedContent();
            }
        }
    }

    /**
     * Acts only on the referral holder last bound, since that is the only holder this adapter
     * keeps.
     */
    public void destroy() {
        if (referralStreamHolder != null) {
            referralStreamHolder.recycle();
            referralStreamHolder.release();
        }
    }

    @Override
    public int getItemCount() {
        // One row per group plus the optional header.
        return wallpaperGroups != null
                ? wallpaperGroups.size() + getHeaderCount()
                : getHeaderCount();
    }

    /**
     * Returns the adapter position of a group key, or -1 if absent; keys are parsed from their
     * string form, so key 101 at index 2 with a header gives 3.
     */
    public int getItemPositionByListType(int listType) {
        int position = -1;
        if (keysArray != null) {
            for (int i = 0; i < keysArray.length; i++) {
                int tempType = NumberUtils.parseInt(keysArray[i].toString());
                if (tempType == listType) {
                    position = i;
                    break;
                }
            }
        }
        return position == -1 ? position : position + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first so that index below is never negative for group rows.
        boolean isAigcHeader = position == 0 && activity instanceof Activity
                && shouldShowAigcMenu(((Activity) activity).getIntent());
        if (isAigcHeader) {
            return 11;
        }

        int index = position - getHeaderCount();

        TreeMap treeMap = this.wallpaperGroups;
        // The length guard keeps a stale, shorter keysArray from throwing here.
        if (treeMap.containsKey(10086) && keysArray.length > index &&
                ((Integer) keysArray[index]).intValue() == 10086) {
            return 3;
        }

        if (treeMap.containsKey(CuteSettingWallpaperListFragment.RECOMMEND_VIEW_KEY) &&
                keysArray.length > index) {
            if (((Integer) keysArray[index]).intValue() ==
                    CuteSettingWallpaperListFragment.RECOMMEND_VIEW_KEY) {
                return 4;
            }
        }
        // Every other key, including edit groups, uses the plain group row layout.
        return 2;
    }

    /**
     * Returns the header count plus the index of the first group whose list contains the item; if
     * none does, the loop runs out and the result is one past the last group, e.g. 3 groups and a
     * header give 4. Null yields 0.
     */
    public int getPositionByThemeItem(ThemeItem targetItem) {
        if (targetItem == null) {
            return 0;
        }

        Set entrySet = wallpaperGroups.entrySet();
        int index = 0;
        for (Iterator iterator = entrySet.iterator(); iterator.hasNext(); index++) {
            Map.Entry<Integer, List<ThemeItem>> entry =
                    (Map.Entry<Integer, List<ThemeItem>>) iterator.next();
            List<ThemeItem> value = entry.getValue();
            if (value != null && value.contains(targetItem)) {
                break; // Stop iterating once found
            }
        }

        return getHeaderCount() + index;
    }

    public int getRealClickPosition(int i) {
        // A size mismatch means a key was added without refreshing the snapshot, as
        // updateWallpaperList's puts can do, so it is rebuilt before searching.
        if (keysArray.length != wallpaperGroups.size()) {
            keysArray = wallpaperGroups.keySet().toArray();
        }
        for (int index = 0; index < keysArray.length; index++) {
            if (((Integer) keysArray[index]).intValue() == i) {
                return getHeaderCount() + index;
            }
        }
        // An unknown key falls back to 0, which is also the header or first group position.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        VivoBaseActivity vivoBaseActivity = this.activity;
        // View types match getItemViewType: 11 header, 2 group row, 4 recommend view, 3 referral
        // stream.
        if (i == 11) {
            View inflate = LayoutInflater.from(vivoBaseActivity)
                    .inflate(R.layout.wallpaperlist_aigc_menu, viewGroup, false);
            return new AigcMenuViewHolder(inflate, this.activity, this.forSettingPage, this.resListInfo, this.customizedWallpaperSelector);
        }
        if (2 == i) {
            View inflate = LayoutInflater.from(vivoBaseActivity)
                    .inflate(R.layout.adapter_setting_wallpaper_aggregation, viewGroup, false);
            return new SettingWallpaperViewHolder2(inflate, this.activity, this.resListInfo, this.useCompactLayout, this.hideBehaviorTitle, this.forSettingPage, this.fromSettingOrEditList);
        }
        if (4 == i) {
            return new RecommendViewHolder(new VRecommendView(vivoBaseActivity, null));
        }
        if (3 == i) {
            // The referral stream is built with type 9 overseas and 2 otherwise.
            return new LocalReferralStreamListViewHolder(DeviceTypeUtils.isOverseas() ? 9 : 2, this.resListInfo, this.fragment, LocalReferralStreamListViewHolder.inflateView(viewGroup), this.recyclerView, this.requestAiItem, this.forSettingPage);
        }
        return null;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        // Event bus registration follows attachment, and detaching recycles the holder, so the
        // stream only listens while on screen.
        if (viewHolder instanceof LocalReferralStreamListViewHolder) {
            ((LocalReferralStreamListViewHolder)viewHolder).registerEventBus();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        if (viewHolder instanceof LocalReferralStreamListViewHolder) {
            ((LocalReferralStreamListViewHolder)viewHolder).recycle();
        }
    }

    public void setCustomizedWallpaperSelector(CustomizedWallpaperSelector customizedWallpaperSelector) {
        this.customizedWallpaperSelector = customizedWallpaperSelector;
    }

    public void setIOnItemOnClick(AdapterMarker iOnItemOnClick) {
        this.iOnItemOnClick = iOnItemOnClick;
    }

    public void setOnRecommendViewItemClickListener(RecommendItemTarget authorizeFailListener) {
        this.recommendViewItemClickListener = authorizeFailListener;
    }

    public void updateNoNetworkItemDownloadState() {
        // Hands each group entry to a PairConsumer with mode 0 and one shared flag that starts
        // false.
        AtomicBoolean isEnd = new AtomicBoolean(false);
        wallpaperGroups.forEach(new PairConsumer(0, this, isEnd));
    }

    /**
     * Ignored when the online switch is off or the list is null or empty.
     */
    public void updateRecommendedFlowWallpaper(List<ThemeItem> wallpaperList) {
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            return;
        }
        if (wallpaperList == null || wallpaperList.size() <= 0) {
            return;
        }
        wallpaperGroups.put(10086, wallpaperList);
        keysArray = wallpaperGroups.keySet().toArray();
        // Notifies the last row, which is the 10086 row while no larger key exists in the map.
        notifyItemChanged(getHeaderCount() + wallpaperGroups.size() - 1, wallpaperList);
    }

    /**
     * Routes by key: the three fixed groups replace their list in place, keys from
     * editWallpaperStartKey up to but not including liveWallpaperKey go through
     * updateWallpaperGroup, and others are only logged.
     */
    public synchronized void updateWallpaperList(List<ThemeItem> wallpapers, int groupType, String groupName) {
        if (groupType == behaviorWallpaperKey) {
            if (wallpaperGroups != null && behaviorSupported) {
                wallpaperGroups.put(behaviorWallpaperKey, wallpapers);
                notifyItemChanged(getRealClickPosition(behaviorWallpaperKey), wallpapers);
            }
        } else if (groupType == liveWallpaperKey) {
            // Live updates are accepted on domestic devices or when the dynamic table is shown;
            // otherwise the data is dropped.
            if (wallpaperGroups != null && (!DeviceTypeUtils.isOverseas() || !dynamicWallpaperHidden)) {
                wallpaperGroups.put(liveWallpaperKey, wallpapers);
                notifyItemChanged(getRealClickPosition(liveWallpaperKey), wallpapers);
            }
        } else if (groupType == staticWallpaperKey) {
            wallpaperGroups.put(staticWallpaperKey, wallpapers);
            notifyItemChanged(getRealClickPosition(staticWallpaperKey), wallpapers);
        } else if (groupType >= editWallpaperStartKey && groupType < liveWallpaperKey) {
            updateWallpaperGroup(groupName, groupType, wallpapers);
        } else {
            ThemeLog.d(TAG, "unknown key =" + groupType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TreeMap treeMap = this.wallpaperGroups;
        int realCount = treeMap.size();
        // Positions beyond the header plus group count are ignored.
        if (position >  getHeaderCount() + realCount) {
            return;
        }

        if (holder instanceof SettingWallpaperViewHolder2) {
            int position2 = position - getHeaderCount();
            SettingWallpaperViewHolder2 holder2 =
                    (SettingWallpaperViewHolder2)holder;

            // The key is read from a fresh snapshot of the map rather than keysArray, so this bind
            // follows the map's current order.
            int groupKey = (int) treeMap.keySet().toArray()[position2];
            TextView titleView = holder2.titleView;
            String titleStr = (String) titles.get(groupKey);
            if (titleView != null && !TextUtils.isEmpty(titleStr)) {
                titleView.setText(titleStr);
            }

            String tag = holder2.titleView.getText().toString();
            if (treeMap.get(groupKey) == null) {
                holder2.listView.setVisibility(View.GONE);
            } else {
                holder2.listView.setVisibility(View.VISIBLE);
            }

            View rootView = holder.itemView;
            // Only the last group row loses its bottom padding in setting or edit lists; every
            // other row gets 16dp.
            if (fromSettingOrEditList && position2 == treeMap.size() - 1) {
                ThemeLog.nof(TAG, "setRootViewPaddingBottom title = " + tag);
                rootView.setPadding(rootView.getPaddingStart(), rootView.getPaddingTop(), rootView.getPaddingEnd(), 0);
            } else {
                rootView.setPadding(rootView.getPaddingStart(), rootView.getPaddingTop(), rootView.getPaddingEnd(), DensityUtil.dp2px(16.0f));
            }
            List items = (List) treeMap.get(groupKey);
            holder2.adapter.setData(items);
            // Only the three fixed groups get more controls; modes 0, 1 and 2 tell the click
            // listener whether the more layout, more button or title was tapped.
            if (groupKey == behaviorWallpaperKey ||
                    groupKey == liveWallpaperKey ||
                    groupKey == staticWallpaperKey) {
                holder2.moreLayout.setVisibility(View.VISIBLE);
                holder2.moreButton.setVisibility(View.VISIBLE);
                holder2.moreLayout.setOnClickListener(new AdapterClickListener(this, groupKey, 0));
                holder2.moreButton.setOnClickListener(new AdapterClickListener(this, groupKey, 1));
                holder2.titleLayout.setOnClickListener(new AdapterClickListener(this, groupKey, 2));
            } else {
                holder2.moreLayout.setVisibility(View.GONE);
                holder2.moreButton.setVisibility(View.GONE);

            }
            // Item taps are routed with the group key so the handler knows which group the
            // wallpaper came from.
            holder2.adapter.setIOnItemOnClick(new OnlineDataSubscriber(groupKey, 0, this));
            if (this.hideBehaviorTitle && groupKey == behaviorWallpaperKey) {
                ((SettingWallpaperViewHolder2) holder).titleLayout.setVisibility(View.GONE);
            } else {
                ((SettingWallpaperViewHolder2) holder).titleLayout.setVisibility(View.VISIBLE);
            }

            // The row view carries its group list as a tag, which is null for a group still
            // without data.
            holder.itemView.setTag(treeMap.get(Integer.valueOf(groupKey)));
            // TalkBack reads the more button as its text, a separator, then the localized word for
            // button; the title below gets the same pattern.
            String[] accessContents = new String[3];
            accessContents[0] = holder2.moreButton.getButtonTextView().getText().toString();
            accessContents[1] = AccessibilityUtils2.separator;
            accessContents[2] = StringResUtils.getString(R.string.speech_text_button);
            AccessibilityUtils2.setDoubleTapDesc(holder2.moreButton,
                    AccessibilityUtils2.stringAppend(accessContents));
            TextView textView = holder2.titleView;
            AccessibilityUtils2.setPlainTextDesc(textView,
                    AccessibilityUtils2.stringAppend(textView.getText().toString(),
                            AccessibilityUtils2.separator,
                            StringResUtils.getString(R.string.talkback_title)));
            ThemeUtils.setViewRequestSendAccessibility(holder2.listView);

        } else {
            if (holder instanceof LocalReferralStreamListViewHolder) {
                // Kept in a field so changeBatchComplete and destroy can reach the stream after
                // binding.
                referralStreamHolder = (LocalReferralStreamListViewHolder) holder;
                referralStreamHolder.setData(
                        (ArrayList) wallpaperGroups.get(Integer.valueOf(10086)));
                return;
            }

            if (holder instanceof RecommendViewHolder) {
                RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
                VRecommendView recommendView = recommendViewHolder.recommendView;
                if (recommendView != null) {
                    // resType defaults to 9 when no list info exists; the exposure is reported
                    // with code 15 on each bind of a domestic, non-setting page.
                    int resType = resListInfo != null ? resListInfo.resType : 9;
                    recommendView.setRecommendItemClickCallback(new RecommendCallbackBridge(this));
                    boolean isOverseas = DeviceTypeUtils.isOverseas();
                    if (!forSettingPage && !isOverseas) {
                        DataExposeUtils.reportLocalResListButtonExpose(resListInfo, 15, resType);
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // RecyclerView's default three-argument bind calls the two-argument one, so every holder
        // type is fully bound here first.
        super.onBindViewHolder(holder, position, payloads);

        if (holder instanceof SettingWallpaperViewHolder2) {
            SettingWallpaperViewHolder2 holder2 =
                    (SettingWallpaperViewHolder2)holder;
            // Without payloads this is a plain full rebind.
            if (payloads == null || payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                int position2 = position -  getHeaderCount();
                Object payload = payloads.get(0);
                // Only the first payload is used. A list starting with a ThemeItem just refreshes
                // the inner adapter; an empty list reloads the group's stored list.
                if (payload instanceof ArrayList) {
                    final ArrayList itemsData = (ArrayList) payloads.get(0);
                    if (itemsData != null && !itemsData.isEmpty() &&
                            itemsData.get(0) instanceof ThemeItem) {
                        holder2.adapter.notifyDataSetChanged();
                    } else {
                        int groupKey = (int) wallpaperGroups.keySet().toArray()[position2];
                        holder2.adapter.setData((List) wallpaperGroups.get(groupKey));
                    }
                } else if (payload instanceof ThemeItem) {
                    // A single ThemeItem payload refreshes the inner adapter at the row's group
                    // index, position2.
                    final ThemeItem itemData = (ThemeItem) payloads.get(0);
                    holder2.adapter.notifyItemChanged(position2, itemData);
                }
            }
        }
    }
}
