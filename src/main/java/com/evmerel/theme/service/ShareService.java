/*
 * Provider contract that builds a share panel as a RelativeLayout, either for a ThemeItem with its
 * list info or for a web page with its title, description, URL and web view. The other methods
 * show, hide, clear or save an image from that same layout. The returned layout is therefore the
 * handle that callers pass back to every other method here.
 */
package com.evmerel.theme.service;

import android.content.Context;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ShareItem;
import com.evmerel.theme.widget.MyWebView;

public interface ShareService extends IProvider {
    void clearBitmap(RelativeLayout relativeLayout);

    RelativeLayout exportShareViewLayout(Context context, ThemeItem themeItem, ResListUtils.ResListInfo resListInfo);

    RelativeLayout exportShareViewLayout(Context context, ThemeItem themeItem, ResListUtils.ResListInfo resListInfo, ShareLayoutOptions shareLayoutOptions);

    RelativeLayout exportShareViewLayout(Context context, String title, String description, String url, MyWebView myWebView, ShareItem shareItem, ShareResultCallback shareResultCallback);

    void hideShareLayout(RelativeLayout relativeLayout);

    void saveH5Pic(RelativeLayout relativeLayout, StringBuffer stringBuffer);

    void setShareCallBack(RelativeLayout relativeLayout, ShareResultCallback shareResultCallback);

    void showShareLayout(RelativeLayout relativeLayout);
}
