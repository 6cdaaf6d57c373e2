/*
 * Online list page for behavior wallpapers, built on the shared online waterfall fragment. It
 * starts a local resource scan for the list's resource type before the base class loads data. When
 * a resource change event of type 14 arrives, it re-syncs the local list and reloads local data.
 * It records that the user has scrolled, and on each start subscribes a MateActionObserver to a
 * Boolean channel tied to the view lifecycle.
 */
package com.evmerel.theme.wallpaper.behavior.online;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.theme.base.LocalItzLoader;
import com.evmerel.theme.base.LocalResManager;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;

import behaviorlistener.MateActionObserver;

import channelbus.EventChannelBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BehaviorWallpaperOnlineFragment extends ThemeFragmentOnlineBase {
    private static final String TAG = "BehaviorWallpaperOnlineFragment";
    public static final int defaultState = 0;
    public int mScrollCount = 0;
    /**
     * Set to true by onScrolling and back to false only in onDestroy.
     */
    public boolean mUserScroll = false;

    @Override
    public final void initData(Context context) {
        // The scan is started before super.initData, so it is already under way when the base
        // class begins loading the same resource type.
        LocalItzLoader.startScanRes(this.mResListInfo.resType);
        super.initData(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUserScroll = false;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage resEvent) {
        if (resEvent.getChangedType() == 14) {
            resEvent.getItem();
            ThemeLog.d(TAG, "onHandleResChangedEvent, TYPE_HAS_APPLY");
            // The local list is synced with the event before loadLocalData runs, so the reload
            // reads the updated list. The base handler still receives every event afterwards, type
            // 14 included.
            LocalResManager.getInstance().syncLocalListWithChanged(resEvent);
            loadLocalData();
        }
        super.onHandleResChangedEvent(resEvent);
    }

    @Override
    public void onScrolling() {
        super.onScrolling();
        mUserScroll = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding to getViewLifecycleOwner needs a created view, which onStart guarantees because
        // it runs after onViewCreated.
        EventChannelBus.get().getChannel(ThemeConstants.BEHAVIOR_WALLPAPER_ONLINE_MATE_ACTION, Boolean.class).observe(getViewLifecycleOwner(), new MateActionObserver(this));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title bar, its title view and that view's text are each checked, so priority focus
        // is requested only when all three exist.
        if (this.mTitleBar != null && this.mTitleBar.getTitleView() != null && this.mTitleBar.getTitleView().getText() != null) {
            ThemeUtils.setPriorityFocus(this.mTitleBar.getTitleView(), this.mTitleBar.getTitleView().getText().toString());
        }
    }
}
