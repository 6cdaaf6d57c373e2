/*
 * Exposes the share panel through an ARouter route at /funcExternalAbility/share, so other modules
 * can build it through the ShareService interface. Each exportShareViewLayout overload constructs
 * a ShareViewLayout, runs one of its init paths and returns it typed as RelativeLayout. Callers
 * then pass that same object back to the show, hide, callback, save and clear methods. Those
 * methods act only when it is a ShareViewLayout and do nothing otherwise. The service keeps no
 * state of its own between calls.
 */
package com.evmerel.theme.share;

import android.content.Context;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.service.ShareLayoutOptions;
import com.evmerel.theme.service.ShareResultCallback;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ShareItem;
import com.evmerel.theme.widget.MyWebView;

/**
 * 该类用来作为弹窗的提供方
 */
@Route(path = "/funcExternalAbility/share")
public class ShareServiceImpl implements ShareService{
    /**
     * Required by the provider interface; nothing is set up here because every call builds or
     * receives its own layout.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * H5 path: the constructor stores the URL and extra text, initH5ShareView fills the panel from
     * the web share item, and the result callback is attached last. myWebView must not be null
     * because its flag is read first.
     */
    @Override
    public RelativeLayout exportShareViewLayout(Context context, String realUrl, String shareName, String shareTitle,
                                                MyWebView myWebView, ShareItem shareItem, ShareResultCallback shareResultCallback) {
        ThemeLog.i("ShareServiceImpl","exportShareViewLayout html" );
        ShareViewLayout shareViewLayout = new ShareViewLayout(context, realUrl, shareName, shareTitle);
        // ShareViewLayout overrides setFitsSystemWindows with an empty body, so the web view's
        // flag is read but not applied.
        shareViewLayout.setFitsSystemWindows(myWebView.isFitsSystemWindows());
        shareViewLayout.initH5ShareView(myWebView, shareItem);
        shareViewLayout.setShareCallBack(shareResultCallback);
        return shareViewLayout;
    }

    /**
     * Theme path: AI fonts get the AI preview layout and every other item gets the regular preview
     * with QR link. theme must not be null.
     */
    @Override
    public RelativeLayout exportShareViewLayout(Context context, ThemeItem theme, ResListUtils.ResListInfo resListInfo) {
        ThemeLog.i("ShareServiceImpl","exportShareViewLayout" );
        ShareViewLayout shareViewLayout = new ShareViewLayout(context, theme, resListInfo);
        if (theme.isAiFont()) {
            shareViewLayout.initShareAiView();
        } else {
            shareViewLayout.initShareView();
        }
        return shareViewLayout;
    }

    /**
     * Same as the three-argument overload, then registers the options object, which
     * runShareAnimator notifies on every show or hide.
     */
    @Override
    public RelativeLayout exportShareViewLayout(Context context, ThemeItem theme, ResListUtils.ResListInfo resListInfo, ShareLayoutOptions shareLayoutOptions) {
        ThemeLog.i("ShareServiceImpl","exportShareViewLayout" );
        ShareViewLayout shareViewLayout = new ShareViewLayout(context, theme, resListInfo);
        if (theme.isAiFont()) {
            shareViewLayout.initShareAiView();
        } else {
            shareViewLayout.initShareView();
        }
        shareViewLayout.setShareDialogCallBack(shareLayoutOptions);
        return shareViewLayout;
    }

    @Override
    public void showShareLayout(RelativeLayout relativeLayout) {
        if (relativeLayout instanceof ShareViewLayout) {
            ThemeLog.i("ShareServiceImpl","showShareLayout" );
            ((ShareViewLayout) relativeLayout).showShareLayout();
        }
    }

    @Override
    public void setShareCallBack(RelativeLayout relativeLayout, ShareResultCallback shareResultCallback) {
        if (relativeLayout instanceof ShareViewLayout) {
            ThemeLog.i("ShareServiceImpl","setShareCallBack" );
            ((ShareViewLayout) relativeLayout).setShareCallBack(shareResultCallback);
        }
    }

    @Override
    public void hideShareLayout(RelativeLayout relativeLayout) {
        // Hiding goes through showShareAnimator(false), which notifies the options object and
        // disables the share list.
        if (relativeLayout instanceof ShareViewLayout) {
            ThemeLog.i("ShareServiceImpl","showShareLayout" );
            ((ShareViewLayout) relativeLayout).showShareAnimator(false);
        }
    }

    @Override
    public void saveH5Pic(RelativeLayout relativeLayout, StringBuffer stringBuffer) {
        if (relativeLayout instanceof ShareViewLayout) {
            ThemeLog.i("ShareServiceImpl","saveH5Pic" );
            ((ShareViewLayout) relativeLayout).saveH5Pic(stringBuffer);
        }
    }

    @Override
    public void clearBitmap(RelativeLayout relativeLayout) {
        // After this call the layout's image views and list references are released, so the layout
        // should not be shown or initialised again.
        if (relativeLayout instanceof ShareViewLayout) {
            ThemeLog.i("ShareServiceImpl","clearBitmap" );
            ((ShareViewLayout) relativeLayout).clearBitmap();
        }
    }
}
