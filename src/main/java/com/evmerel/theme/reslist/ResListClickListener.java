/*
 * One click listener class serving three buttons, chosen by type: 0 opens the gallery picker after
 * a permission check, 1 starts the activity for a fixed intent action (or shows a recover-install
 * dialog in lite mode), and any other type runs an ActionCallback when flag is set. The first
 * constructor takes the container fragment with an explicit type, while the second fixes type 2
 * and stores the callback. The payload's runtime class must match the branch its type reaches, or
 * the cast in onClick throws.
 */
package com.evmerel.theme.reslist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import app.callback.ActionCallback;
import wallpaper2.WallpaperHelper;

public final class ResListClickListener implements View.OnClickListener {

    /**
     * Selects the onClick branch; any value other than 0 and 1 falls to the callback branch.
     */
    public final int type;

    /**
     * A ResListContainerFragment for types 0 and 1, an ActionCallback otherwise; stored as Object
     * and cast in onClick.
     */
    public final Object payload;

    /**
     * Meaning depends on type: adds from_settings for 0, chooses the "from" value for 1, and gates
     * invoke for the callback branch.
     */
    public final boolean flag;

    public ResListClickListener(ResListContainerFragment payload, boolean flag, int type) {
        this.type = type;
        this.payload = payload;
        this.flag = flag;
    }

    public ResListClickListener(boolean flag, ActionCallback payload) {
        this.type = 2;
        this.flag = flag;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                ResListContainerFragment that = (ResListContainerFragment) payload;
                // The gallery opens only when requestPicAndMovPermission returns true; otherwise
                // this click does nothing further.
                if (ThemeUtils.requestPicAndMovPermission((Activity) that.context, false)) {
                    SharedPrefUtils.putBooleanSPValue("need_show_img_dialog", false);
                    Bundle bundle = new Bundle();
                    // from_settings is added only when true, so a false flag leaves the key absent
                    // rather than false.
                    if (flag) {
                        bundle.putBoolean("from_settings", flag);
                    }
                    WallpaperHelper.gotoGallery(that.context, false, false, 8, false, bundle, 1);
                    VivoDataReporter.getInstance()
                            .cuteLocalResListButtonClickEvent(that.resListInfo, 8);
                }
                break;
            }
            case 1: {
                ResListContainerFragment that = (ResListContainerFragment) payload;
                boolean currentFlag = this.flag;
                if (CommonUtils2.getInstance().isLite()) {
                    new ThemeDialogManager(that.context, new com.evmerel.theme.DispatchAdapter(10, that.context)).showRecoverInstallDialog(false);
                } else if (that.context instanceof Activity) {
                    Bundle bundle = new Bundle();
                    // Starts from the hosting activity's intent extras when it has any, so the
                    // launched activity receives those plus "from".
                    if (((Activity) that.context).getIntent().getExtras() != null) {
                        bundle = ((Activity) that.context).getIntent().getExtras();
                    }
                    // "from" is 5 when flag is true and 4 when it is false.
                    bundle.putInt("from", currentFlag ? 5 : 4);
                    Intent intent = new Intent("com.vivo.action.theme.aigc");
                    intent.putExtras(bundle);
                    ((Activity) that.context).startActivity(intent);
                    VivoDataReporter.getInstance()
                            .cuteLocalResListButtonClickEvent(that.resListInfo, 11);
                } else {
                    // A context that is not an Activity starts nothing; the click is only logged
                    // with the context's class name.
                    ThemeLog.d("ResListContainerFragment", "initView: jump to aigc mContext error :: " + that.context.getClass().getName());
                }
                break;
            }
            default: {
                ActionCallback that = (ActionCallback) payload;
                boolean currentFlag = flag;
                // A false flag makes this click a no-op.
                if (currentFlag) {
                    that.invoke();
                }
                break;
            }
        }
    }
}
