/*
 * Drives a vertical wallpaper list whose rows come from a TreeMap of integer keys, so sections
 * appear in ascending key order, optionally preceded by one header row holding gallery and AI
 * painting entries. Wallpaper sections each host a horizontal child list with its own adapter; key
 * 10086 holds a locally recommended stream, and a promotion row links to all system wallpapers.
 * Callers push new lists through updateWallpaperList, which stores them in the map and calls
 * notifyItemChanged with the list as payload, so the payload overload can refresh only the child
 * list. keyArray caches the key order for view type lookups and must be rebuilt whenever keys are
 * added or removed. Taps are forwarded to an ItemClickListener or RecommendClickListener supplied
 * by the host.
 */
package com.evmerel.theme.reslist;

import app.fold.FoldScreenUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.ExposeBean;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ResourceUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.widget.AnimHelper;
import com.evmerel.theme.widget.LocalReferralStreamListViewHolder;
import com.evmerel.theme.widget.res.horizontal.HorizontalScrollDecoration;
import com.evmerel.theme.widget.searchhistory.FastClickUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.recommend.VRecommendView;

import recommend.RecommendItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.themeeditor.CustomizedWallpaperSelector;

import com.evmerel.theme.wallpaper.utils.PaperUtils;

import v6.FilletTransformation;

import com.evmerel.theme.utils.requestAI.RequestAiItem;

import router.ServiceLocator;

import app.exposure.ItemExposeListener;
import app.exposure.RecyclerItemExposer;

public class SettingWallpaperAggregationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "SettingWallpaperAggregationAdapter";
    public static final int VIEW_TYPE_WALLPAPER = 2;
    public static final int VIEW_TYPE_LOCAL_REFERRAL = 3;
    public static final int VIEW_TYPE_RECOMMEND = 4;
    /**
     * View type of the header row; it can only occupy adapter position 0, and when shown it shifts
     * every other row down by one, as counted by getHeaderCount.
     */
    public static final int VIEW_TYPE_AIGC_MENU = 11;

    public VivoBaseActivity activity;
    /**
     * Section data keyed by section id; a null value keeps the row and its title but collapses the
     * child list, and TreeMap ordering decides the row order.
     */
    public TreeMap<Integer, List<ThemeItem>> itemsByKey;
    /**
     * Titles for the same keys; a key without a title leaves whatever text the recycled view
     * already showed, see setTitleText.
     */
    public TreeMap<Integer, String> itemTitles = new TreeMap<>();
    /**
     * True when opened from system settings or when galleBexForm is positive; it trims the last
     * section's bottom padding, is handed to child adapters and the exposer, and adds the
     * from_settings extra on gallery jumps.
     */
    public boolean isSettingsEntry = true;

    public boolean supportBehavior = true;
    /**
     * Tri-state cache for the header decision: -1 not yet computed, 1 show, 0 hide. Once set it
     * never changes, so the intent seen on the first call decides for the adapter's whole
     * lifetime.
     */
    public int aigcMenuState = -1;

    /**
     * Snapshot of the map's keys in ascending order. getItemViewType reads it directly, so every
     * path that adds or removes a key has to rebuild it, or view types will line up with the wrong
     * rows.
     */
    public Object[] keyArray;

    public RecyclerView recyclerView;
    public SettingWallpaperListFragment listFragment;
    public RequestAiItem requestAiItem;
    /**
     * These section keys start with defaults, but the constructor replaces all four with values
     * from the fragment; updateWallpaperList routes by them, treating keys from editStartKey up to
     * but excluding liveWallpaperKey as editable sections.
     */
    public int behaviorKey = 0;
    public int editStartKey = 1;
    public int liveWallpaperKey = 100;
    public int staticWallpaperKey = 101;

    /**
     * Last bound referral holder, kept so changeBatchComplete and destroy can reach it outside of
     * binding.
     */
    public LocalReferralStreamListViewHolder localReferralHolder;
    public ResListUtils.ResListInfo resListInfo;
    public boolean isSubPageSource;
    public boolean isCuteEntry;
    public boolean hideBehaviorEntry;
    public CustomizedWallpaperSelector customizedWallpaperSelector;

    public SettingWallpaperAggregationAdapter(VivoBaseActivity activity, ResListUtils.ResListInfo resListInfo,
                                              SettingWallpaperListFragment listFragment, boolean hideBehaviorEntry,
                                              RecyclerView recyclerView, boolean isSubPageSource, boolean isCuteEntry) {
        this.activity = activity;
        this.isCuteEntry = isCuteEntry;
        this.isSubPageSource = isSubPageSource;
        this.recyclerView = recyclerView;
        this.listFragment = listFragment;
        this.hideBehaviorEntry = hideBehaviorEntry;
        itemsByKey = new TreeMap<>();
        this.resListInfo = resListInfo;
        // resListInfo is dereferenced here, so the constructor needs a non-null value even though
        // other methods test it for null.
        isSettingsEntry = resListInfo.fromSetting || resListInfo.galleBexForm > 0;
        // Behavior support stays true unless the service is registered and reports otherwise.
        BehaviorWallpaperService behaviorWallpaperService = ServiceLocator.getService(BehaviorWallpaperService.class);
        if (behaviorWallpaperService != null) {
            supportBehavior = behaviorWallpaperService.currentDeviceIsSupportBehavior();
            ThemeLog.nof(TAG, "isSupportBehavior: " + supportBehavior);
        }
        requestAiItem = new RequestAiItem();

        // Keys are read before the rows are seeded below, because the puts use them as map keys.
        behaviorKey = this.listFragment.getBehaviorWallPaperKey();
        editStartKey = this.listFragment.getEditWallpaperStartKey();
        liveWallpaperKey = this.listFragment.getLiveWallpaperKey();
        staticWallpaperKey = this.listFragment.getStaticWallpaperKey();
        // The behavior row is seeded only when the caller does not hide it and the device supports
        // it.
        if (!this.hideBehaviorEntry && supportBehavior) {
            itemsByKey.put(behaviorKey, null);
            itemTitles.put(behaviorKey, this.activity.getString(R.string.behavior_wallpaper));
        }
        // Live wallpapers are left out only on pads that do not show the dynamic wallpaper table;
        // other devices always get the row.
        if (!(CommonUtils2.getInstance().isPad() && !ThemeUtils.isShowDynamicWallpaperTable())) {
            itemsByKey.put(liveWallpaperKey, null);
            itemTitles.put(liveWallpaperKey, this.activity.getString(R.string.live_wallpaper));
        }
        // The static row is always seeded, so the list never starts with zero sections.
        itemsByKey.put(staticWallpaperKey, null);
        itemTitles.put(staticWallpaperKey, this.activity.getString(R.string.still_wallpaper));

        // shouldShowPromotion reads resListInfo, which is already assigned at this point.
        if (shouldShowPromotion()) {
            itemsByKey.put(SettingWallpaperListFragment.RECOMMEND_VIEW_KEY, null);
        }
        // Taken after all puts so the snapshot includes every seeded key, for example behavior,
        // live, static and the promotion key.
        keyArray = itemsByKey.keySet().toArray();
    }

    /**
     * Full bind. Wallpaper rows find their key by index into a fresh key array, fill the title,
     * show or hide the child list, wire the more controls and click forwarding, and set
     * accessibility text; referral and promotion rows are handed their data or click callback.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions beyond the header plus the number of sections are ignored.
        if (position > getHeaderCount() + itemsByKey.size()) {
            return;
        }
        if (holder instanceof SettingWallpaperViewHolder) {
            // Example: with the header shown, adapter position 3 maps to key index 2.
            int realPosition = position - getHeaderCount();
            SettingWallpaperViewHolder itemHolder = (SettingWallpaperViewHolder) holder;
            // Reads the live key set instead of keyArray, so this lookup holds even when the
            // snapshot is stale.
            int currentKey = (int) itemsByKey.keySet().toArray()[realPosition];
            setTitleText(itemHolder.titleView, itemTitles.get(currentKey));

            // A null list keeps the section title visible but hides the horizontal list.
            if (itemsByKey.get(currentKey) == null) {
                itemHolder.itemRecyclerView.setVisibility(View.GONE);
            } else {
                itemHolder.itemRecyclerView.setVisibility(View.VISIBLE);
            }
            // Passes the header-free index, so the last section, index size - 1, is recognized
            // whether or not the header is shown.
            applyItemPadding(holder.itemView, realPosition, itemHolder.titleView.getText());

            itemHolder.childAdapter.setData(itemsByKey.get(currentKey));
            // Only the behavior, live and static sections get a more entry; editable sections have
            // none.
            if (isSpecialKey(currentKey)) {
                itemHolder.moreLayout.setVisibility(View.VISIBLE);
                itemHolder.moreButton.setVisibility(View.VISIBLE);
                // Both listeners capture currentKey, so a recycled holder receives fresh listeners
                // for its new section on every bind.
                itemHolder.moreLayout.setOnClickListener(view -> onMoreArrowClick(currentKey, view));
                itemHolder.moreButton.setOnClickListener(view -> onMoreTextClick(currentKey, view));
            } else {
                itemHolder.moreLayout.setVisibility(View.GONE);
                itemHolder.moreButton.setVisibility(View.GONE);
            }
            itemHolder.childAdapter.setIOnItemOnClick((pos, data) -> onImageItemClick(currentKey, pos, data));
            // A hidden behavior entry still gets a row if its key is in the map; its title bar is
            // collapsed here instead.
            if (hideBehaviorEntry && currentKey == behaviorKey) {
                ((SettingWallpaperViewHolder) holder).titleLayout.setVisibility(View.GONE);
            } else {
                ((SettingWallpaperViewHolder) holder).titleLayout.setVisibility(View.VISIBLE);
            }
            // The section's list is stored as the view tag, so other code can read the row's data
            // straight from its view.
            holder.itemView.setTag(itemsByKey.get(Integer.valueOf(currentKey)));
            // Screen readers hear the section title followed by the button text for the more
            // button, and the title followed by a hint for the title itself.
            AccessibilityUtils2.setDoubleTapDesc(itemHolder.moreButton,
                    AccessibilityUtils2.stringAppend(itemHolder.titleView.getText().toString(), AccessibilityUtils2.separator,
                            itemHolder.moreButton.getButtonTextView().getText().toString()));
            AccessibilityUtils2.setPlainTextDesc(itemHolder.titleView, AccessibilityUtils2.stringAppend(itemHolder.titleView.getText().toString(), AccessibilityUtils2.separator,
                    ResourceUtils.getString(R.string.description_text_tap_to_wallpaper_select)));
            ThemeUtils.setViewRequestSendAccessibility(itemHolder.itemRecyclerView);
        } else if (holder instanceof LocalReferralStreamListViewHolder) {
            localReferralHolder = (LocalReferralStreamListViewHolder) holder;
            //本地展示
            ArrayList data = (ArrayList) itemsByKey.get(10086);
            localReferralHolder.setData(data);
        } else if (holder instanceof RecommendViewHolder) {
            VRecommendView recommendView = ((RecommendViewHolder) holder).recommendView;
            if (recommendView != null) {
                // A new callback is set on each bind; it reads recommendClickListener at tap time,
                // so a listener set after binding is still used.
                recommendView.setRecommendItemClickCallback(new recommend.RecommendClickListener() {
                    @Override
                    public void recommendClickCallback(RecommendItem item) {
                        if (recommendClickListener != null) {
                            recommendClickListener.onRecommendItemClick(item);
                        }
                    }
                });

                // Falls back to the fixed type 9 when there is no list info.
                int insType = resListInfo != null ? resListInfo.resType : 9;
                // The exposure report fires on every bind of this row outside the cute entry, so
                // rebinding reports again.
                if (!isCuteEntry) {
                    DataExposeUtils.reportLocalResListButtonExpose(resListInfo, 15, insType);
                }
            }
        }
    }

    /**
     * 更新列表
     *
     * @param holder
     * @param position
     * @param payloads 数据
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView's base version of this overload calls the two-argument onBindViewHolder, so
        // each row is fully bound here before its payloads are examined.
        super.onBindViewHolder(holder, position, payloads);
        if (holder instanceof SettingWallpaperViewHolder) {
            SettingWallpaperViewHolder itemHolder = (SettingWallpaperViewHolder) holder;
            // With no payload the row goes through the full bind a second time.
            if (payloads == null || payloads.size() == 0) {
                onBindViewHolder(holder, position);
            } else {
                int realPosition = position - getHeaderCount();
                // Payloads from the update methods are the section lists themselves, and they take
                // this branch when they are ArrayLists.
                if (payloads.get(0) instanceof ArrayList) { //包含ArrayList<ThemeItem>
                    ArrayList<ThemeItem> oldData = (ArrayList<ThemeItem>) payloads.get(0);
                    // An empty list, or one whose first element isn't a ThemeItem, makes the child
                    // adapter take the map's current list for this row; otherwise the child
                    // adapter simply redraws what it holds.
                    if (oldData == null || oldData.size() <= 0 || !(oldData.get(0) instanceof ThemeItem)) {
                        Object[] keyArray = itemsByKey.keySet().toArray();
                        itemHolder.childAdapter.setData(itemsByKey.get(keyArray[realPosition]));
                    } else {
                        itemHolder.childAdapter.notifyDataSetChanged();
                    }
                } else if (payloads.get(0) instanceof ThemeItem) { //ThemeItem
                    // A single ThemeItem asks the child adapter to redraw one item at index
                    // realPosition, passing the item on as its payload.
                    ThemeItem item = (ThemeItem) payloads.get(0);
                    itemHolder.childAdapter.notifyItemChanged(realPosition, item);
                }
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Event bus registration follows attach, and detach recycles the holder, so the pair runs
        // each time the referral row scrolls in and out.
        if (holder instanceof LocalReferralStreamListViewHolder) {
            LocalReferralStreamListViewHolder localHolder = (LocalReferralStreamListViewHolder) holder;
            localHolder.registerEventBus();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof LocalReferralStreamListViewHolder) {
            LocalReferralStreamListViewHolder localHolder = (LocalReferralStreamListViewHolder) holder;
            localHolder.recycle();
        }
    }

    /**
     * Only ever sets the flag; the caller resets it before each section, so the flag ends true
     * when at least one item in that section is downloading.
     */
    public static void markIfDownloading(AtomicBoolean flagRef, ThemeItem item) {
        if (item.getFlagDownloading()) {
            flagRef.set(true);
        }
    }

    /**
     * Promotion row rule; all checks must pass in order: an OS 15 ROM, the stored server switch,
     * not coming from settings, and a non-null resListInfo whose galleBexForm is neither 3 nor 4.
     * A null resListInfo falls through to false.
     */
    public final boolean shouldShowPromotion() {
        if (!OsVersionUtils.isSystemRom15Version()) {
            ThemeLog.nof(TAG, "not os 5.0");
            return false;
        }
        if(!SharedPrefUtils.getBooleanSpValue("searchPageOfficalResourcePromotion", false)) {
            ThemeLog.nof(TAG, "server switch close");
            return false;
        }
        if (resListInfo != null && resListInfo.fromSetting) {
            ThemeLog.nof(TAG, "from setting not show");
            return false;
        }
        if (resListInfo != null && resListInfo.galleBexForm != 3 && resListInfo.galleBexForm != 4) {
            return true;
        }

        return false;
    }

    public final boolean shouldDisplayAigcMenu(Intent intent) {
        // The AIGC page itself, galleBexForm 4, never shows the header.
        boolean isAigcPageSource = resListInfo != null && resListInfo.galleBexForm == 4;
        // Computed once; getHeaderCount calls this for every count, bind and type lookup, so the
        // cached value keeps positions consistent while the list is shown.
        if (aigcMenuState == -1) {
            aigcMenuState = (ThemeUtils.shouldDisplayAigcMenu(intent) && !isAigcPageSource) ? 1 : 0;
        }
        return aigcMenuState == 1;
    }

    /**
     * The three fixed sections; editable sections, the referral row and the promotion row return
     * false.
     */
    public final boolean isSpecialKey(int currentKey) {
        return currentKey == behaviorKey || currentKey == liveWallpaperKey
                || currentKey == staticWallpaperKey;
    }

    /**
     * Returns the adapter position of the first section whose list contains the item, matched
     * through List.contains and hence the item's equals.
     */
    public int getPositionByThemeItem(ThemeItem item) {
        // A null item maps to 0, which is the header when one is shown.
        if (item == null) {
            return 0;
        }
        int position = 0;
        for (Map.Entry<Integer, List<ThemeItem>> entry : itemsByKey.entrySet()) {
            List<ThemeItem> value = entry.getValue();
            if (value != null && value.contains(item)) {
                break;
            }
            // Counts sections in key order; if no list holds the item the loop ends with position
            // equal to the section count, one past the last row. Example: header shown, item in
            // the second section gives 1 + 1 = 2.
            position++;
        }
        return position + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first; every other position is shifted down by one below when it
        // is shown.
        if (position == 0 && activity instanceof Activity && shouldDisplayAigcMenu(activity.getIntent())) {
            return VIEW_TYPE_AIGC_MENU;
        }
        position -= getHeaderCount();

        // The length guard keeps a position beyond the snapshot from throwing.
        if (itemsByKey.containsKey(10086)
                && keyArray.length > position && ((int)keyArray[position])== 10086) {
            return VIEW_TYPE_LOCAL_REFERRAL;
        }

        if (itemsByKey.containsKey(SettingWallpaperListFragment.RECOMMEND_VIEW_KEY)
                && keyArray.length > position && ((int)keyArray[position]) == SettingWallpaperListFragment.RECOMMEND_VIEW_KEY) {
            return VIEW_TYPE_RECOMMEND;
        }

        // Everything else, editable sections included, uses the wallpaper layout.
        return VIEW_TYPE_WALLPAPER;
    }

    @Override
    public int getItemCount() {
        // One row per key, so sections with a null list still count, plus the header.
        return itemsByKey != null ? itemsByKey.size() + getHeaderCount() : getHeaderCount();
    }

    public void addRecommendedStream() {
        // Adds the referral row once, with an empty list, only when the online switch is on and
        // the network is connected. keyArray is rebuilt but nothing is notified, so the caller has
        // to refresh the list for the row to appear.
        if (SharedPrefUtils.getOnlineSwitchState() && !NetworkUtilities.isNetworkDisConnect() && !itemsByKey.containsKey(10086)) {
            itemsByKey.put(10086, new ArrayList<>());
            keyArray = itemsByKey.keySet().toArray();
        }
    }

    public void updateRecommendedFlowWallpaper(List<ThemeItem> data) {
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            return;
        }
        // Null or empty data returns without touching the map, so an empty result leaves earlier
        // recommendations in place.
        if (data != null && data.size() > 0) {
            itemsByKey.put(10086, data);

            keyArray = itemsByKey.keySet().toArray();
            // Notifies the last row; this addresses the 10086 row only while 10086 is the largest
            // key in the map.
            int adapterPos = getItemCount() - 1;
            // For the referral holder the payload overload only runs the base full bind, which
            // hands the new list to setData.
            notifyItemChanged(adapterPos, data);
        }
    }

    public void updateNoNetworkItemDownloadState() {
        // One flag object is shared by every callback, and checkItemsDownloading resets it per
        // section.
        AtomicBoolean flagRef = new AtomicBoolean(false);
        itemsByKey.forEach((k, v) -> checkItemsDownloading(flagRef, k, v));
    }

    public final void checkItemsDownloading(AtomicBoolean flagRef, Integer k, List<ThemeItem> v) {
        if (v != null) {
            // Reset per section so a downloading item in one section doesn't trigger a refresh of
            // the next.
            flagRef.set(false);
            v.forEach(item -> markIfDownloading(flagRef, item));
            if (flagRef.get()) {
                // Missing titles are passed as an empty string, which setTitleText later skips,
                // leaving the shown title unchanged.
                updateWallpaperList(v, k, itemTitles.get(k) == null ? "" : itemTitles.get(k));
            }
        }
    }

    public void changeBatchComplete() {
        // Does nothing until the referral row has been bound at least once.
        if (localReferralHolder != null) {
            localReferralHolder.setHideLoadingState();
            List<ThemeItem> recommendedItems = itemsByKey.get(10086);
            // A null list counts as having content and hides the empty state; only a present,
            // empty list shows it.
            if (recommendedItems != null && recommendedItems.size() == 0) {
                localReferralHolder.showNoRecommendedContent();
            } else {
                localReferralHolder.hideNoRecommendedContent();
            }
        }
    }

    // 更新当前item内部所有的图片资源
    public synchronized void updateWallpaperList(List<ThemeItem> resList, int key, String title) {
        // Keys are checked in this order, so a fixed key wins over the editable range if they
        // overlap. Example with 0, 1, 100 and 101 as behavior, edit start, live and static: key 5
        // goes to updateChildWallpapers, while key 10086 is only logged.
        if (key == behaviorKey) {
            updateBehaviorWallpapers(resList);
        } else if (key == liveWallpaperKey) {
            updateLiveWallpapers(resList);
        } else if (key == staticWallpaperKey) {
            updateStillWallpapers(resList);
        } else if (key >= editStartKey && key < liveWallpaperKey) {
            updateChildWallpapers(resList, key, title);
        } else {
            // 未知的key，暂不更新
            ThemeLog.d(TAG, "unknown key =" + key);
        }
    }


    /**
     * 更新EditWallpaper数据
     *
     * @param resList
     * @param key
     * @param title
     */
    public final void updateChildWallpapers(List<ThemeItem> resList, int key, String title) {
        // A non-null empty list removes the section entirely; a null list is stored as-is, keeping
        // the row with its child list hidden.
        if (resList != null && resList.size() == 0) {
            if (itemsByKey.containsKey(key)) {
                // The position is read before removal because afterwards the key is gone and
                // getRealClickPosition would return 0.
                int adapterPosition = getRealClickPosition(key);
                itemsByKey.remove(key);
                // Rebuilt before notifying so getItemViewType already sees the shorter key order.
                keyArray = itemsByKey.keySet().toArray();
                itemTitles.remove(key);
                notifyItemRemoved(adapterPosition);
            }
            return;
        }
        itemsByKey.put(key, resList);
        keyArray = itemsByKey.keySet().toArray();
        // Read after the put and the rebuild so a newly added key is found.
        int adapterPosition = getRealClickPosition(key);
        itemTitles.put(key, title);
        //单独更新某个item的时候, 使用notifyItemChanged(position, payloads)方法，
        //传递数据列表作为payload, 这样就只刷新itemView的可见部分内容.
        notifyItemChanged(adapterPosition, resList);
    }

    /**
     * 更新静态壁纸数据
     *
     * @param resList
     */
    public final void updateStillWallpapers(List<ThemeItem> resList) {
        // The static key is seeded in the constructor, so this put normally replaces a value
        // without changing the key set.
        itemsByKey.put(staticWallpaperKey, resList);
        int adapterPosition = getRealClickPosition(staticWallpaperKey);
        notifyItemChanged(adapterPosition, resList);
    }

    /**
     * 更新动态壁纸数据
     *
     * @param resList
     */
    public final void updateLiveWallpapers(List<ThemeItem> resList) {
        if (itemsByKey == null) return;
        // On pads without the dynamic table this adds a new key; getRealClickPosition then
        // rebuilds keyArray because its length no longer matches.
        itemsByKey.put(liveWallpaperKey, resList);
        int adapterPosition = getRealClickPosition(liveWallpaperKey);
        notifyItemChanged(adapterPosition, resList);
    }

    /**
     * 更新动静切行为壁纸item
     *
     * @param resList
     */
    public final void updateBehaviorWallpapers(List<ThemeItem> resList) {
        // Ignored on devices without behavior support, so no behavior row is created there; when
        // the entry is hidden but supported, the put adds the key and the row binds with its title
        // bar collapsed.
        if (itemsByKey == null || !supportBehavior) return;
        itemsByKey.put(behaviorKey, resList);
        int adapterPosition = getRealClickPosition(behaviorKey);
        notifyItemChanged(adapterPosition, resList);
    }

    /**
     * Maps a section key to its adapter position, or 0 when the key is absent.
     */
    public int getRealClickPosition(int key) {
        // Rebuilds the snapshot only on a size mismatch, which catches an added or removed key but
        // not a same-size swap. Example: header shown, keys 0, 100 and 101, key 101 gives index 2
        // and position 3.
        if (keyArray.length != itemsByKey.size()) {
            keyArray = itemsByKey.keySet().toArray();
        }
        int adapterPosition = 0;
        for (int i = 0; i < keyArray.length; i++) {
            if ((int) keyArray[i] == key) {
                adapterPosition = i + getHeaderCount();
                break;
            }
        }

        return adapterPosition;
    }

    /**
     * Like getRealClickPosition, but returns -1 when absent, compares keys through their string
     * form, and works on the snapshot as it stands.
     */
    public int getItemPositionByListType(int requestType) {
        int adapterPosition = -1;
        if (keyArray != null) {
            for (int i = 0; i < keyArray.length; i++) {
                if (NumberUtils.parseInt(keyArray[i].toString()) == requestType) {
                    adapterPosition = i;
                    break;
                }
            }
        }
        if (adapterPosition != -1) {
            adapterPosition += getHeaderCount();
        }
        return adapterPosition;
    }

    /**
     * 设置尾部样式
     */
    public final void applyItemPadding(View itemView, int position, CharSequence title) {
        // position excludes the header; example with three sections in the settings entry, only
        // index 2 loses its bottom padding and the others keep 16 dp.
        if (isSettingsEntry && position == itemsByKey.size() - 1) {
            ThemeLog.nof(TAG, "setRootViewPaddingBottom title = " + title);
            itemView.setPadding(itemView.getPaddingStart(), itemView.getPaddingTop(), itemView.getPaddingEnd(), 0);
        } else {
            itemView.setPadding(itemView.getPaddingStart(), itemView.getPaddingTop(), itemView.getPaddingEnd(), DensityUtil.dp2px(16));
        }
    }

    public final void setTitleText(TextView titleText, String string) {
        // Null or empty text leaves whatever the recycled view showed before.
        if (titleText != null && !TextUtils.isEmpty(string)) {
            titleText.setText(string);
        }
    }

    /**
     * Builds one holder class per view type; a type not listed here yields null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AIGC_MENU) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.wallpaperlist_aigc_menu, parent, false);
            return new AigcMenuViewHolder(itemView);
        } else if (VIEW_TYPE_WALLPAPER == viewType) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.adapter_setting_wallpaper_aggregation, parent, false);
            return new SettingWallpaperViewHolder(itemView);
        } else if (VIEW_TYPE_RECOMMEND == viewType) {
            // The theme main color is applied before the recommend view is built, and only outside
            // the settings entry.
            if (resListInfo != null && !resListInfo.fromSetting) {
                VThemeIconUtils.setThemeMainColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_color, null));
            }
            // No layout is inflated; RecommendViewHolder configures the bare view itself.
            VRecommendView recommendView = new VRecommendView(activity, null);
            return new SettingWallpaperAggregationAdapter.RecommendViewHolder(recommendView);
        } else if (VIEW_TYPE_LOCAL_REFERRAL == viewType) {
            // The list the fragment passes in is a SmartRecyclerView, a VRecyclerView.
            return new LocalReferralStreamListViewHolder(2, resListInfo, listFragment, LocalReferralStreamListViewHolder.inflateView(parent), (com.torviria.widget.recyclerview.VRecyclerView) recyclerView, requestAiItem, isCuteEntry);
        }
        return null;
    }

    /**
     * At most one header, present only for a real Activity host whose first-seen intent allowed
     * the menu.
     */
    public final int getHeaderCount() {
        return activity instanceof Activity && shouldDisplayAigcMenu(activity.getIntent()) ? 1 : 0;
    }

    public final void notifyMoreClick(int currentKey) {
        if (itemClickListener != null) {
            itemClickListener.onMoreClick(currentKey);
        }
    }

    public final void onMoreTextClick(int currentKey, View view) {
        // Both more controls debounce by view id, so rapid taps on the same control yield a single
        // callback.
        if (FastClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        notifyMoreClick(currentKey);
    }

    public final void onMoreArrowClick(int currentKey, View view) {
        if (FastClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        notifyMoreClick(currentKey);
    }

    public ItemClickListener itemClickListener;
    public void setIOnItemOnClick(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * themeItems is the list the child adapter reports, and position is the index within that
     * section's list.
     */
    public final void onImageItemClick(int currentKey, int position, List themeItems) {
        if (itemClickListener != null) {
            itemClickListener.onImageViewClick(currentKey, position, themeItems);
        }
    }

    public CustomizedWallpaperSelector getCustomizedWallpaperSelector() {
        return customizedWallpaperSelector;
    }

    public RequestAiItem getRequestAiItem() {
        return requestAiItem;
    }

    public void setCustomizedWallpaperSelector(CustomizedWallpaperSelector customizedWallpaperSelector) {
        this.customizedWallpaperSelector = customizedWallpaperSelector;
    }

    /**
     * Releases the referral row's resources; wallpaper section holders are not released here.
     */
    public void destroy() {
        if (localReferralHolder != null) {
            localReferralHolder.recycle();
            localReferralHolder.release();
        }
    }

    /**
     * One section row: a title, a more button and a horizontal child list with its own adapter,
     * plus exposure tracking for thumbnails that come into view.
     */
    public class SettingWallpaperViewHolder extends RecyclerView.ViewHolder implements ItemExposeListener {
        public TextView titleView;
        public LinearLayout moreLayout;
        public LinearLayout titleLayout;
        public VButton moreButton;
        public RecyclerView itemRecyclerView;

        public SettingWallpaperAggregationChildAdapter childAdapter;
        public RecyclerItemExposer exposeHelper;

        public SettingWallpaperViewHolder(@NonNull View view) {
            super(view);
            initViews(view);
        }

        private void initViews(View itemView) {
            titleView = itemView.findViewById(R.id.adapterSettingWallpaperAggregationTitleTv);
            titleLayout = itemView.findViewById(R.id.adapterSettingWallpaperAggregationTitleRl);
            moreLayout = itemView.findViewById(R.id.ll_adapterSettingWallpaperAggregationMore);
            moreButton = itemView.findViewById(R.id.adapterSettingWallpaperAggregationMoreTv);
            // Right-to-left locales get the more arrow drawable mirrored.
            if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                ThemeUtils.setDrawableAutoMirrored(moreButton, R.drawable.aggregation_more_arrow, true);
            }
            // On pads the title bar height is forced to the margin_38 dimension.
            if (titleLayout != null && CommonUtils2.getInstance().isPad()) {
                ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
                if (layoutParams != null) {
                    int pad18 = activity.getResources().getDimensionPixelSize(R.dimen.margin_38);
                    layoutParams.height = pad18;
                    titleLayout.setLayoutParams(layoutParams);
                }
            }
            TypefaceUtils.setTypeface(titleView, 60);
            TypefaceUtils.setTypeface(moreButton.getButtonTextView(), 60);

            itemRecyclerView = itemView.findViewById(R.id.adapterSettingWallpaperAggregationRv);
            // Always null for a new holder, so each holder owns its own child adapter; stable ids
            // let the child list keep item identity across setData calls.
            if (childAdapter == null) {
                childAdapter = new SettingWallpaperAggregationChildAdapter(activity, isSettingsEntry, hideBehaviorEntry);
                childAdapter.setHasStableIds(true);
            }
            itemRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            HorizontalScrollDecoration horizontalScrollDecoration;
            // The fold check runs before the pad check, so a device reporting both gets the fold
            // spacing.
            if (CommonUtils2.getInstance().isFold()) {
                horizontalScrollDecoration = new HorizontalScrollDecoration(DensityUtil.dp2px(24), DensityUtil.dp2px(8));
            } else if (CommonUtils2.getInstance().isPad()) {
                horizontalScrollDecoration = new HorizontalScrollDecoration(DensityUtil.dp2px(30), DensityUtil.dp2px(8));
            } else {
                horizontalScrollDecoration = new HorizontalScrollDecoration();
            }
            horizontalScrollDecoration.updateEdgeSpaceValue(itemView.getContext(),
                    FoldScreenUtils.isFromSettings(activity));
            itemRecyclerView.addItemDecoration(horizontalScrollDecoration);
            // Without an item animator, payload refreshes redraw thumbnails without change
            // animations.
            itemRecyclerView.setItemAnimator(null);
            itemRecyclerView.setAdapter(childAdapter);

            exposeHelper = new RecyclerItemExposer();
            exposeHelper.setFirstVisible(false);
            exposeHelper.setRecyclerItemExposeListener(itemRecyclerView, this);
            exposeHelper.setIsFromCute(isSettingsEntry);
        }

        @Override
        public void onItemViewVisible(List<Integer> visibleItemPos) {
            if (childAdapter == null) {
                return;
            }
            if (!visibleItemPos.isEmpty()) {
                try {
                    List<ExposeBean> itemList = new ArrayList<>();
                    for (int i = 0; i < visibleItemPos.size(); i++) {
                        int index = visibleItemPos.get(i);
                        // Indexes for which the child adapter has no item are skipped.
                        ThemeItem themeItem = childAdapter.getRealItem(index);
                        if (themeItem != null) {
                            ExposeBean reportItemInfo = new ExposeBean();
                            reportItemInfo.setResName(themeItem.getName());
                            reportItemInfo.setResId(VivoDataReporter.getInstance().getResId(themeItem));
                            reportItemInfo.setResType(ThemeUtils.getFixLocalResListReportResType(themeItem));
                            reportItemInfo.setPfrom(String.valueOf(isSubPageSource ? 12 : ResListUtils.getPfrom(resListInfo)));
                            // This later call overwrites the type set above, so the item's
                            // category is what gets reported.
                            reportItemInfo.setResType(themeItem.getCategory());
                            // Positions are reported 1-based.
                            reportItemInfo.setPos(index + 1);
                            reportItemInfo.setZone(String.valueOf(1));

                            itemList.add(reportItemInfo);
                        }
                    }
                    VivoDataReporter.getInstance().reportLocalResListExpose(itemList, resListInfo, isCuteEntry, true);
                } catch (Exception e) {
                    ThemeLog.e(TAG, "onItemViewVisible: ", e);
                }
            }
        }

        public void release() {
            if (childAdapter != null) {
                childAdapter.releaseRes();
            }
        }

        /**
         * Reports whatever thumbnails are visible right now; exposeHelper exists once initViews
         * has run in the constructor.
         */
        public void setExpose() {
            exposeHelper.handleCurrentVisibleItems();
        }
    }

    /**
     * Header row with the gallery entry and, when allowed, the AI painting entry.
     */
    public class AigcMenuViewHolder extends RecyclerView.ViewHolder {

        public AigcMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            // Non-fold screens whose width rate differs from 1 get a scaled height; for example a
            // 400 px base at rate 1.25 becomes 500 px, truncated to int.
            if (!CommonUtils2.getInstance().isFold()) {
                if (ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance()) != 1) {
                    float height = activity.getResources().getDimensionPixelSize(R.dimen.margin_120) * ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
                    ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                    layoutParams.height = (int) (height);
                    itemView.setLayoutParams(layoutParams);
                }
            }

            // On pads the top padding becomes margin_12 while the other sides keep their values.
            if (CommonUtils2.getInstance().isPad() && itemView instanceof LinearLayout) {
                int padding = activity.getResources().getDimensionPixelSize(R.dimen.margin_12);
                LinearLayout layout = (LinearLayout) itemView;
                layout.setPadding(layout.getPaddingLeft(), padding, layout.getPaddingRight(), layout.getPaddingBottom());
            }

            ImageView ivHolder = itemView.findViewById(R.id.img_holder_gallery);
            // Integer.MIN_VALUE is Glide's original-size marker, so the drawable is decoded at
            // full size; RGB_565 uses two bytes per pixel instead of four.
            Glide.with(itemView.getContext()).load(R.drawable.aigc_menu_gallery)
                    .encodeQuality(100)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .priority(Priority.IMMEDIATE)
                    .into(ivHolder);

            // The same typeface object is reused for the AI title below.
            Typeface typeface = FontUtils.getHanYiTypeface(70, 0, true, true);
            TextView tvHolder = itemView.findViewById(R.id.title_holder_gallery);
            tvHolder.setTypeface(typeface);

            ivHolder.setScaleType(ImageView.ScaleType.CENTER_CROP);
            View aigcMenuGallery = itemView.findViewById(R.id.menu_aigc_to_gallery);
            ThemeIconUtils.setOutlineProvider(aigcMenuGallery, ThemeAppIconManager.getInstance().getFilletByStyle(activity,
                    ImageLoadUtils.DEFAULT_RADIUS_PX, true, 100, 4));
            ThemeUtils.setNightMode(itemView, 0);
            AnimHelper animHelper = new AnimHelper();
            animHelper.initAnimView(aigcMenuGallery);
            // The header exposure is reported once per holder creation, not per bind, except in
            // the cute entry.
            if (!isCuteEntry) {
                DataExposeUtils.reportLocalResListButtonExpose(resListInfo, 11,
                        111);
            }

            aigcMenuGallery.setOnClickListener(v -> {
                if (CommonUtils2.isFastClick()) {
                    return;
                }

                // Without the picture and video permission the tap stops here.
                if (!ThemeUtils.requestPicAndMovPermission(activity, false)) {
                    return;
                }

                // Clears the image dialog flag before leaving for the picker or gallery.
                SharedPrefUtils.putBooleanSPValue("need_show_img_dialog", false);
                // The settings entry with a selector returns right after picking, so only the
                // other two paths reach the click report below.
                if (resListInfo != null && resListInfo.fromSetting && customizedWallpaperSelector != null) {
                    customizedWallpaperSelector.pickWallpaperFromGallery(activity);
                    return;
                } else if (customizedWallpaperSelector != null) {
                    customizedWallpaperSelector.pickWallpaperFromGallery(activity);
                } else {
                    // With no selector the gallery page opens, and from_settings is added only
                    // when it is true.
                    Bundle data = new Bundle();
                    if (isSettingsEntry) {
                        data.putBoolean("from_settings", isSettingsEntry);
                    }
                    PaperUtils.gotoGallery(activity, "111", data);
                }
                DataGatherUtils.reportLocalResListButtonClickEvent(resListInfo, 8, ThemeConstants.REPORT_TYPE_WALLPAPER_AGGREGATE_PAGE, isCuteEntry);

            });

            View aigcMenuAigc= itemView.findViewById(R.id.menu_aigc_to_aigc);
            View dividerView = itemView.findViewById(R.id.divider_of_menu);
            // && binds tighter than ||, so the AI entry is hidden when list info disables AI, or
            // whenever a selector is already set, which only holds if
            // setCustomizedWallpaperSelector ran before this holder was created.
            if (resListInfo != null && !resListInfo.isShowAigc || customizedWallpaperSelector != null) {
                aigcMenuAigc.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            } else {
                ImageView aigcImgHolder = itemView.findViewById(R.id.img_holder_aigc);
                Glide.with(itemView.getContext()).load(R.drawable.aigc_menu_entrance)
                        .encodeQuality(100)
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new FilletTransformation(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS_PX))
                        .priority(Priority.IMMEDIATE)
                        .into(aigcImgHolder);

                TextView aigcTvHolder = itemView.findViewById(R.id.title_holder_aigc);
                // The title string depends on the OS 15 check, and the same id feeds the text and
                // both content descriptions.
                int titleId = OsVersionUtils.isSystemRom15Version() ? R.string.ai_painter : R.string.menu_aigc_select_from_aigc;
                aigcTvHolder.setText(titleId);
                aigcTvHolder.setTypeface(typeface);
                aigcTvHolder.setContentDescription(activity.getResources().getString(titleId));
                aigcMenuAigc.setContentDescription(activity.getResources().getString(titleId));
                ThemeIconUtils.setOutlineProvider(aigcImgHolder, ThemeAppIconManager.getInstance().getFilletByStyle(activity, ImageLoadUtils.DEFAULT_RADIUS_PX, true,
                        100, 4));
                AnimHelper animHelper1 = new AnimHelper();
                animHelper1.initAnimView(aigcMenuAigc);
                aigcMenuAigc.setOnClickListener(v -> {
                    // Lite builds show a recover-install dialog instead of opening the AI page.
                    if (CommonUtils2.getInstance().isLite()) {
                        ThemeDialogManager dialogManager = new ThemeDialogManager(activity, result -> { onRecoverInstallResult(result); });
                        dialogManager.showRecoverInstallDialog(false);
                    } else {
                        if (activity instanceof Activity) {
                            Bundle bundle = new Bundle();
                            Intent in = activity.getIntent();
                            // The current intent's extras are carried over when present, then from
                            // is set to 5 for the settings entry or 4 otherwise.
                            if (in.getExtras() != null) {
                                bundle = in.getExtras();
                            }
                            bundle.putInt("from", isSettingsEntry ? 5 : 4);
                            Intent intent = new Intent("com.vivo.action.theme.aigc");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                            DataGatherUtils.reportLocalResListButtonClickEvent(resListInfo, 11, 111, isCuteEntry);
                        } else {
                            ThemeLog.d(TAG, "initView: jump to aigc mContext error :: " + activity.getClass().getName());
                        }
                    }
                });
            }
        }

        /**
         * The dialog result is not inspected; any callback installs the package at the fixed
         * system path and then finishes every activity in this task's affinity.
         */
        public final void onRecoverInstallResult(ThemeDialogManager.DialogResult result) {
            String path = "system/custom/app/BBKTheme/BBKTheme.apk";
            PackageInstallUtils.quickInstall(activity, path, false);
            activity.finishAffinity();
        }
    }

    /**
     * Promotion callback; bound rows read this field at tap time.
     */
    public RecommendClickListener recommendClickListener;
    public void setOnRecommendViewItemClickListener(RecommendClickListener listener){
        this.recommendClickListener = listener;
    }
    public static class RecommendViewHolder extends RecyclerView.ViewHolder {

        public VRecommendView recommendView;

        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }
        private void initView(View view){
            // Only a VRecommendView is configured; any other view leaves recommendView null, which
            // onBindViewHolder checks before use.
            if(view instanceof  VRecommendView){
                recommendView = (VRecommendView) view;
                // Side padding is margin_24 in portrait and margin_40 in landscape, while pads
                // always get margin_30 because that check runs last.
                int pad = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_24);
                if (!ThemeUtils.isVerticalScreen(recommendView.getContext())) {
                    pad = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_40);
                }
                if (CommonUtils2.getInstance().isPad()) {
                    pad = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_30);
                }
                recommendView.setPaddingRelative(pad, recommendView.getPaddingTop(), pad, recommendView.getPaddingBottom());
                int margin16 = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16);
                // Clears the top padding and sets the bottom to margin_16, keeping the start and
                // end padding applied just above.
                recommendView.setPadding(recommendView.getPaddingLeft(), 0, recommendView.getPaddingRight(), margin16);
                String title = ThemeApp.getInstance().getResources().getString(R.string.find_other_wallpapers);
                recommendView.setRecommendTitle(title);
                RecommendItem item = new RecommendItem();
                item.setRecommendText(ThemeApp.getInstance().getResources().getString(R.string.all_system_wallpapers));
                // The single entry replaces whatever the list held.
                recommendView.adapter.items.clear();
                recommendView.adapter.items.add(item);
                recommendView.adapter.notifyDataSetChanged();

                // Full width with height wrapping the content.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                recommendView.setLayoutParams(params);
            }
        }
    }

    public interface RecommendClickListener {
        void onRecommendItemClick(RecommendItem item);
    }

    /**
     * onMoreClick receives the section key; onImageViewClick receives the key, the index within
     * the section and that section's list.
     */
    public interface ItemClickListener {
        void onMoreClick(int key);
        void onImageViewClick(int currentKey, int position, List<ThemeItem> themeItems);
    }
}
