/*
 * Declares, as an ARouter IProvider, onboarding and splash operations: showing the local download,
 * gift, permission and sex fragments, back handling, and redirect masks. It also covers a
 * content-view-gone flag, user-gift view holder checks, and the theme point widget intents and
 * preview drawable.
 */
package com.evmerel.theme.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.splash.SplashScrollInfo;

public interface ExternalService extends IProvider{

    boolean isInstanceOfUserGiftViewHolder(RecyclerView.ViewHolder holder);

    SplashScrollInfo getSplashScrollInfo(Activity activity);

    void showMaskDialog(Context context);

    /**
     * 显示本地下载页面
     */
    void showLocalDownloadFragment(FragmentActivity fragmentActivity);

    /**
     * 返回上一页
     */
    boolean onBackPressed(FragmentActivity fragmentActivity);

    /**
     * Counterpart of showMaskForRedirect; showing takes the action layout, while hiding takes the
     * content view.
     */
    void hideMaskForRedirect(View contentView);

    /**
     * 判断当前操作是否需要检测操作引导
     */
    boolean needCheckUserInstruction(FragmentActivity fragmentActivity);

    /**
     * 进入礼包页面
     */
    void showGiftFragment(FragmentActivity fragmentActivity);

    /**
     * 进入权限页面
     */
    void showPermissionFragment(FragmentActivity fragmentActivity);

    /**
     * 进入性别页面
     */
    void showSexFragment(FragmentActivity fragmentActivity);

    void showMaskForRedirect(View actionLayout);

    void clear(FragmentActivity fragmentActivity);

    /**
     * Takes no argument while setContentViewGone takes the Activity, so the flag is kept by the
     * implementation.
     */
    boolean getContentViewGone();

    /**
     * Reads the resource type from a holder, the kind isInstanceOfUserGiftViewHolder can test
     * first.
     */
    int getUserGifrViewHolderResType(RecyclerView.ViewHolder holder);

    void setContentViewGone(Activity activity);

    void keepReferenceToStyleDrawable();

    boolean isThemeWidgetAdded(Context mContext);

    /**
     * Together with the pinned-receiver intent and the drawable id below, supplies what is needed
     * to pin the theme point widget.
     */
    Intent getIntentForThemePointWidget();

    Intent getIntentForThemePointWidgetPinnedReceiver();

    int getPointWidgetPreviewDrawableId();

}
