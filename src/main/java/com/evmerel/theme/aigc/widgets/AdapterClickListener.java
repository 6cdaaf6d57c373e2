package com.evmerel.theme.aigc.widgets;

import app.behavior.util.BehaviorWallpaperUtils;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.behavior.BehaviorApkDataBean;
import com.evmerel.theme.wallpaper.behavior.BehaviorGroupAdapter;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Click listener shared by several adapters. mode picks the target and fixes how the Object fields
 * are cast: 0 is the image adapter, 1 the text adapter, any other value the behavior group
 * adapter. A mode that does not match the stored objects throws ClassCastException on click.
 */
public final /* synthetic */ class AdapterClickListener implements View.OnClickListener {
    public final /* synthetic */ Object adapter;
    public final /* synthetic */ Object  data;
    public final /* synthetic */ Object  holder;
    public final /* synthetic */ int mode;

    public /* synthetic */ AdapterClickListener(RecyclerView.Adapter adapter, Object data, Object holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.data = data;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // Here data holds the adapter's own view holder and holder a plain ViewHolder;
                // both are passed through unchanged.
                AIImageGenerateAdapter.onItemClick(
                        (AIImageGenerateAdapter) this.adapter,
                        (AIImageGenerateAdapter.AIGenerateViewHolder) this.data,
                        (RecyclerView.ViewHolder) this.holder,
                        v);
                break;
            case 1:
                AITextGenerateAdapter.onItemClick(
                        (AITextGenerateAdapter) this.adapter,
                        (AITextGenerateAdapter.AIGenerateViewHolder) this.data,
                        (RecyclerView.ViewHolder) this.holder,
                        v);
                break;
            default:
                BehaviorGroupAdapter behaviorGroupAdapter = (BehaviorGroupAdapter) this.adapter;
                BehaviorApkDataBean behaviorApkDataBean = (BehaviorApkDataBean) this.data;
                ArrayList arrayList = (ArrayList) this.holder;
                // Fails at once with NullPointerException if the adapter is null.
                Objects.requireNonNull(behaviorGroupAdapter);
                // Without wallpaper info there is no settings activity to open, so the click does
                // nothing.
                if (behaviorApkDataBean.getWallpaperInfo() != null) {
                    ThemeLog.d("BehaviorGroupAdapter", "bindItemViewHolder: setOnClickListener getPkgName = " + behaviorApkDataBean.getPkgName() + " getSettingActivity = " + behaviorApkDataBean.getWallpaperInfo().settingsActivity);
                    // The list must be non-empty; only the first item's inner id is used.
                    int innerId = ((ThemeItem) arrayList.get(0)).getInnerId();
                    ThemeLog.d("BehaviorGroupAdapter", "setSelectedPreview:" + innerId);
                    // The preview is recorded before the activity starts. The same id goes out as
                    // both the innerId and preview_id extras.
                    BehaviorWallpaperUtils.setSelectedPreview(ThemeApp.getInstance(), behaviorApkDataBean.getAuthorite(), innerId);
                    Intent intent = new Intent();
                    intent.setClassName(behaviorApkDataBean.getPkgName(), behaviorApkDataBean.getWallpaperInfo().settingsActivity);
                    intent.putExtra("requester", ThemeUtils.getBehaviorWallpaperFrom());
                    intent.putExtra("innerId", innerId);
                    intent.putExtra("preview_id", innerId);
                    behaviorGroupAdapter.context.startActivity(intent);
                    VivoDataReporter.getInstance().reportBehaviorListClick(13, String.valueOf(innerId), 1, behaviorApkDataBean.getBehaviorType(), behaviorGroupAdapter.contentTag);
                    return;
                }
                return;
        }
    }
}
