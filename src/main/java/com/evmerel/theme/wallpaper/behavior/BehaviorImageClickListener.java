package com.evmerel.theme.wallpaper.behavior;

import android.content.Intent;
import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import app.behavior.util.BehaviorWallpaperUtils;

/**
 * The behavior wallpaper image of LocalPaperFragmentJustOneDisplay. With more than two apks and
 * online support it opens the behavior wallpaper list; otherwise it selects the first preview and
 * opens the apk's own settings activity.
 */
public class BehaviorImageClickListener implements View.OnClickListener {
    private static final String TAG = "LocalPaperFragmentJustOneDisplay";
    public final LocalPaperFragmentJustOneDisplay fragment;

    public BehaviorImageClickListener(LocalPaperFragmentJustOneDisplay fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        BehaviorApkDataBean currentApk = fragment.currentApk;
        if (fragment.behaviorApks == null || fragment.behaviorApks.size() <= 0 || currentApk == null) {
            return;
        }
        int apkCount = fragment.behaviorApks.size();
        ThemeLog.d(TAG, "behaviorImg onClick: isSupportOnline = " + currentApk.isSupportOnline() + " ;behaviorApks.size() = " + apkCount);
        if (currentApk.isSupportOnline() && apkCount > 2) {
            Intent startIntent = new Intent(fragment.context, BehaviorWallpaperListActivity.class);
            startIntent.putExtra("pfrom", fragment.resListInfo.fromSetting ? "10" : "0");
            fragment.startActivity(startIntent);
        } else if (!fragment.previewItems.isEmpty()) {
            // previewItems is filled only for a list size of 1 or more than 2 (see initData).
            int selectedId = ((BehaviorPaperItem) fragment.previewItems.get(0)).getId();
            ThemeLog.d(TAG, "setSelectedPreview:" + selectedId);
            BehaviorWallpaperUtils.setSelectedPreview(ThemeApp.getInstance(), currentApk.getAuthorite(), selectedId);
            Intent intent = new Intent();
            intent.setClassName(currentApk.getPkgName(), currentApk.getWallpaperInfo().settingsActivity);
            intent.putExtra("requester", ThemeUtils.getBehaviorWallpaperFrom());
            intent.putExtra("innerId", selectedId);
            intent.putExtra("preview_id", selectedId);
            fragment.context.startActivity(intent);
        }
        VivoDataReporter.getInstance().reportLocalWallpaperModuleClick("1", fragment.resListInfo.fromSetting ? 10 : 0);
    }
}
