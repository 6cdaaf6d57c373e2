/*
 * Click handler shared by two adapters; it picks its behaviour from an action id and casts the
 * stored adapter to the matching type. Action 0 turns a tapped position in the wallpaper
 * aggregation list into the index passed to the more-click callback. Any other id treats the
 * adapter as a slide list inside a behaviour group. In that case it marks the tapped item as the
 * selected preview, opens the wallpaper package's settings activity with the item's ids, and
 * reports the click.
 */
package app.reslist.listener;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.behavior.util.BehaviorWallpaperUtils;
import app.behavior.util.ComponentCallback;

import com.evmerel.theme.CallbackDispatcher;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.reslist.SettingWallpaperAggregationAdapter;
import com.evmerel.theme.reslist.SettingWallpaperListFragment;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.behavior.BehaviorApkDataBean;
import com.evmerel.theme.wallpaper.behavior.BehaviorGroupAdapter;
import com.evmerel.theme.wallpaper.behavior.SlideListRecyclerViewAdapter;

public final class AdapterClickListener implements View.OnClickListener {
    public final int actionId;
    /**
     * Held as Object, so its runtime type must match the branch chosen by actionId or the cast
     * throws ClassCastException.
     */
    public final Object target;
    /**
     * Captured when the listener is built, so it stays the position the view had at bind time.
     */
    public final int position;

    public AdapterClickListener(RecyclerView.Adapter adapter, int position, int actionId) {
        this.actionId = actionId;
        target = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0: {
                SettingWallpaperAggregationAdapter adapter = (SettingWallpaperAggregationAdapter) target;
                int pos = position;

                SettingWallpaperAggregationAdapter.ItemOnClickListener listener = adapter.itemOnClickListener;
                if (listener != null) {
                    // Outside settings, positions 0 and 1 move up to 1 and 2 and every other
                    // position maps to 0; from settings the position passes through unchanged.
                    int moreIndex;
                    if (adapter.fromSetting) {
                        moreIndex = pos;
                    } else if (pos == 0) {
                        moreIndex = 1;
                    } else if (pos == 1) {
                        moreIndex = 2;
                    } else {
                        moreIndex = 0;
                    }

                    // Without the behaviour package, positions 0 and 1 become 1 and 2 even from
                    // settings. For example, fromSetting true with pos 0 and no package gives 1,
                    // while fromSetting false with pos 5 gives 0 either way.
                    if (!adapter.behaviorApkExists) {
                        if (pos == 0) {
                            moreIndex = 1;
                        } else if (pos == 1) {
                            moreIndex = 2;
                        }
                    }

                    ((SettingWallpaperListFragment.ImageClickCallback) listener).onMoreClick(moreIndex);
                }
                break;
            }
            default: {
                SlideListRecyclerViewAdapter adapter = (SlideListRecyclerViewAdapter) target;
                int position = this.position;
                ThemeLog.d("SlideListRecyclerViewAdapter", "bindItemViewHolder: " +
                        "position = " + position);
                ComponentCallback callback = adapter.callback;
                if (callback != null) {
                    // The callback is cast to a dispatcher whose target must be the group adapter
                    // and whose payload must be the tapped group's data bean.
                    CallbackDispatcher dispatcher = (CallbackDispatcher) callback;
                    BehaviorGroupAdapter groupAdapter = (BehaviorGroupAdapter) dispatcher.target;
                    BehaviorApkDataBean dataBean = (BehaviorApkDataBean) dispatcher.payload;
                    ThemeLog.d("BehaviorGroupAdapter",
                            "bindItemViewHolder: onImageClick getPkgName = " + dataBean.getPkgName()
                            + " getSettingActivity = " + dataBean.getWallpaperInfo().settingsActivity);
                    // position indexes the bean's item list directly, so a position outside that
                    // list throws IndexOutOfBoundsException.
                    ThemeItem item = (ThemeItem) dataBean.getmBehaviorItem20List().get(position);
                    int innerId = item.getInnerId();
                    ThemeLog.d("BehaviorGroupAdapter", "setSelectedPreview:" + item.toString());
                    // The selected preview is stored through the bean's authority before the
                    // settings activity is launched.
                    BehaviorWallpaperUtils.setSelectedPreview(ThemeApp.getInstance(), dataBean.getAuthorite(), innerId);
                    Intent intent = new Intent();
                    intent.setClassName(dataBean.getPkgName(), dataBean.getWallpaperInfo().settingsActivity);
                    intent.putExtra("requester", ThemeUtils.getBehaviorWallpaperFrom());
                    intent.putExtra("behaviorType", item.getBehaviortype());
                    intent.putExtra("innerId", item.getInnerId());
                    // The same inner id is sent under both innerId and preview_id.
                    intent.putExtra("preview_id", innerId);
                    groupAdapter.context.startActivity(intent);
                    // The reported position is one-based, so the first item is reported as 1.
                    VivoDataReporter.getInstance()
                            .reportBehaviorListClick(13, String.valueOf(innerId), position + 1,
                                    dataBean.getBehaviorType(), groupAdapter.reportSource);
                }
            }
        }
    }
}
