/*
 * Click handler for the local resource list's gallery and AIGC buttons. It dispatches on an action
 * id chosen at construction and reads the context and list info from the target fragment. The
 * gallery branch proceeds only once picture and video permission is granted, and then clears the
 * image-dialog preference. The AIGC branch shows a recover-install dialog on lite devices instead
 * of launching; otherwise it forwards the current activity's extras. Both launching branches
 * report a click event afterwards.
 */
package app.reslist.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.reslist.ResListContainerFragment;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PreferenceUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;

import wallpaper3.WallpaperUtils;

/**
 * 按钮点击监听器，用于资源列表中的操作按钮和对话框操作
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0 opens the gallery and 1 opens AIGC or the recover dialog; target is the
     * ResListContainerFragment.
     */
    public final int actionId;
    public final Object target;
    /**
     * True when the list was opened from settings. It changes the extras sent to the gallery and
     * the source value sent to the AIGC screen.
     */
    public final boolean fromSettings;

    /**
     * 构造按钮点击监听器
     * @param target 目标对象(ResListContainerFragment)
     * @param fromSettings 是否来自设置中心
     * @param actionId 动作标识
     */
    public ActionClickListener(Object target, boolean fromSettings, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.fromSettings = fromSettings;
    }

    @Override
    public final void onClick(View v) {
        // Action ids other than 0 and 1 match no case and do nothing.
        switch (actionId) {
            case 0: {
                ResListContainerFragment fragment = (ResListContainerFragment) target;
                final boolean fromSettings = this.fromSettings;
                // When the permission request returns false, nothing else happens on this click.
                if (ThemeUtils.requestPicAndMovPermission((Activity) fragment.context, false)) {
                    PreferenceUtils.putBooleanSPValue("need_show_img_dialog", false);
                    Bundle bundle = new Bundle();
                    // The key is added only when true, so a missing key means the list was not
                    // opened from settings.
                    if (fromSettings) {
                        bundle.putBoolean("from_settings", fromSettings);
                    }
                    WallpaperUtils.gotoGallery(fragment.context, "111", bundle);
                    DataGatherUtils.reportLocalResListButtonClickEvent(fragment.resListInfo,
                            8, 111);
                }
                break;
            }
            case 1: {
                ResListContainerFragment fragment = (ResListContainerFragment) target;
                final boolean fromSettings = this.fromSettings;
                if (DeviceInfo2.getInstance().isLite()) {
                    new ThemeDialogManager(fragment.context, new ResListActionListener(fragment))
                            .showRecoverInstallDialog(false);
                } else if (fragment.context instanceof Activity) {
                    // Starting from the host activity's own extras keeps whatever it was launched
                    // with; an empty bundle is used when it had none.
                    Bundle bundle = new Bundle();
                    Intent intent = ((Activity) fragment.context).getIntent();
                    if (intent.getExtras() != null) {
                        bundle = intent.getExtras();
                    }
                    // 5 marks a launch from settings and 4 marks any other launch.
                    bundle.putInt("from", fromSettings ? 5 : 4);
                    Intent aigcIntent = new Intent("com.vivo.action.theme.aigc");
                    aigcIntent.putExtras(bundle);
                    ((Activity) fragment.context).startActivity(aigcIntent);
                    DataGatherUtils.reportLocalResListButtonClickEvent(fragment.resListInfo, 11, 111);
                } else {
                    ThemeLog.d("ResListContainerFragment",
                            "initView: jump to aigc mContext error :: " + fragment.context.getClass().getName());
                }
                break;
            }
        }
    }
}
