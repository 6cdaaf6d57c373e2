/*
 * Click handler for the AIGC menu row of the wallpaper aggregation adapter; it reads the context,
 * settings origin and list info through the view holder's adapter. Action 0 opens the gallery once
 * picture and video permission is granted. Every other id opens the AIGC screen, or on lite
 * devices shows the recover-install dialog with a listener wrapper built from the holder.
 */
package app.reslist.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.ListenerWrapper;
import com.evmerel.theme.reslist.SettingWallpaperAggregationAdapter;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PreferenceUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;

import wallpaper3.WallpaperUtils;

public final class AigcMenuClickListener implements View.OnClickListener {
    /**
     * 0 selects the gallery branch and any other value selects the AIGC branch.
     */
    public final int actionId;
    public final SettingWallpaperAggregationAdapter.AigcMenuViewHolder holder;

    public AigcMenuClickListener(SettingWallpaperAggregationAdapter.AigcMenuViewHolder holder, int actionId) {
        this.actionId = actionId;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0: {
                SettingWallpaperAggregationAdapter.AigcMenuViewHolder viewHolder = holder;
                // When permission is not granted, the click does nothing further.
                if (ThemeUtils.requestPicAndMovPermission((Activity) viewHolder.adapter.context, false)) {
                    PreferenceUtils.putBooleanSPValue("need_show_img_dialog", false);
                    Bundle bundle = new Bundle();
                    boolean fromSetting = viewHolder.adapter.fromSetting;
                    if (fromSetting) {
                        bundle.putBoolean("from_settings", fromSetting);
                    }

                    WallpaperUtils.gotoGallery(viewHolder.adapter.context, "111", bundle);
                    DataGatherUtils.reportLocalResListButtonClickEvent(viewHolder.adapter.resListInfo, 8, 111);
                }
                break;
            }
            default: {
                SettingWallpaperAggregationAdapter.AigcMenuViewHolder viewHolder = holder;

                if (DeviceInfo2.getInstance().isLite()) {
                    // The wrapper is built from the holder with action id 12, and nothing is
                    // launched on this path.
                    new ThemeDialogManager(viewHolder.adapter.context, new ListenerWrapper(viewHolder, 12))
                            .showRecoverInstallDialog(false);
                } else if (viewHolder.adapter.context instanceof Activity) {
                    // The host's launch extras are reused when present; "from" is set to 5 from
                    // settings and 4 otherwise before the AIGC action starts.
                    Bundle bundle = new Bundle();
                    Intent intent = ((Activity) viewHolder.adapter.context).getIntent();
                    if (intent.getExtras() != null) {
                        bundle = intent.getExtras();
                    }
                    bundle.putInt("from", viewHolder.adapter.fromSetting ? 5 : 4);
                    Intent aigcIntent = new Intent("com.vivo.action.theme.aigc");
                    aigcIntent.putExtras(bundle);
                    ((Activity) viewHolder.adapter.context).startActivity(aigcIntent);
                    DataGatherUtils.reportLocalResListButtonClickEvent(viewHolder.adapter.resListInfo, 11, 111);
                } else {
                    // Reached when the adapter's context is not an activity, so no activity can be
                    // started from it.
                    ThemeLog.d("SettingWallpaperAggregationAdapter", "initView: jump to aigc mContext error :: " + viewHolder.adapter.context.getClass().getName());
                }
                break;
            }
        }
    }
}
