/*
 * Shows online behavior wallpapers in a grid built on the shared online list fragment, with its
 * own layout and padding when opened from settings on a fold screen. Scrolling and destruction set
 * and clear hasScrolled. A channel event observed from onStart triggers a delayed jump to the
 * first ThemeItem whose behavior type matches the list info, unless the user has already scrolled.
 * A resource-changed event of type 14 resyncs the local list and reloads local data before the
 * base class handles the same message.
 */
package com.evmerel.theme.behavior.online;

import app.fold.FoldScreenUtils;

import recycler.RecyclerGridUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.evmerel.theme.R;
import com.evmerel.theme.base.LocalItzLoader;
import com.evmerel.theme.base.LocalResManager;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.fold.FoldScreenUtils;

import app.channel.ChannelBus;

public class BehaviorWallpaperOnlineFragment extends ThemeFragmentOnlineBase {
    public final static String TAG = "BehaviorWallpaperOnlineFragment";
    /**
     * Set by onScrolling and cleared in onDestroy; while it is true, scrollToMatePosition does
     * nothing, so a scroll the user made is not moved again.
     */
    public boolean hasScrolled = false;
    /**
     * Index in compList of the matched item. It is kept between calls, so a later search that
     * finds no match reuses the previous index.
     */
    public int matePosition = 0;

    public BehaviorWallpaperOnlineFragment() {
    }

    public BehaviorWallpaperOnlineFragment(ResListUtils.ResListInfo resListInfoVar) {
        super(resListInfoVar);
    }

    /**
     * Converts both dimension resources to pixels and sets them as relative start and end padding,
     * keeping the current top and bottom padding.
     */
    public final void setPaddingRelativeDimens(int leftPaddingId, int rightPaddingId) {
        recyclerView.setPaddingRelative(getResources().getDimensionPixelSize(leftPaddingId), recyclerView.getPaddingTop(),
                getResources().getDimensionPixelSize(rightPaddingId), recyclerView.getPaddingBottom());
    }

    @Override
    public void adapterRecyclerViewMargin() {
        // Only a first fold screen opened from settings gets its own padding, and both
        // orientations use the same pair, margin_16 at start and margin_24 at end; every other
        // case keeps the base padding.
        if (ThemeUtils.isFirstFoldScreen(getContext())) {
            if (FoldScreenUtils.isFromSettings(getActivity())) {
                if (FoldScreenUtils.isScreenLandscape(getContext())) { // 横屏
                    setPaddingRelativeDimens(R.dimen.margin_16, R.dimen.margin_24);
                } else { // 竖屏
                    setPaddingRelativeDimens(R.dimen.margin_16, R.dimen.margin_24);
                }
            } else {
                super.adapterRecyclerViewMargin();
            }
        } else {
            super.adapterRecyclerViewMargin();
        }
    }

    @Override
    public int getLayoutId() {
        // A launch from settings uses its own layout, and any other launch uses the base layout.
        if (FoldScreenUtils.isFromSettings(getActivity())) { // from设置壁纸
            return R.layout.theme_list_base_layout_from_settings;
        } else {
            return super.getLayoutId();
        }
    }

    @Override
    public void initData(Context context) {
        // The local scan for this resource type starts before the base class begins loading data.
        LocalItzLoader.startScanRes(resListInfo.resType);
        super.initData(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hasScrolled = false;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage msg) {
        int mType = msg.getChangedType();
        // Type 14, logged as TYPE_HAS_APPLY, syncs the local manager with the change and reloads
        // local data; the base handler then runs for every type.
        if (mType == 14) {
            msg.getItem();
            ThemeLog.d(TAG, "onHandleResChangedEvent, TYPE_HAS_APPLY");
            LocalResManager.getInstance().syncLocalListWithChanged(msg);
            loadLocalData();
        }
        super.onHandleResChangedEvent(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onScrolling() {
        super.onScrolling();
        hasScrolled = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Observation is bound to the view lifecycle, so callbacks stop once the view is
        // destroyed. The scroll runs 300 ms later and only when compList already has items.
        ChannelBus.get().getChannel(ThemeConstants.BEHAVIOR_WALLPAPER_ONLINE_MATE_ACTION, Boolean.class)
                .observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean s) {
                ThemeLog.d(TAG, "onChanged: BehaviorWallpaperOnlineMateAction");
                if (BehaviorWallpaperOnlineFragment.this.compList != null && compList.size() > 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToMatePosition();
                        }
                    }, 300);
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The grid gets span counts 3 and 4, and the list layout helper is cleared before
        // initListView sets up the list; padding is applied last.
        RecyclerGridUtils.applySpanCounts(recyclerView, 3, 4);
        mListLayoutHelper = null;

        initListView();

        adapterRecyclerViewMargin();
    }

    private void scrollToMatePosition() {
        // The first ThemeItem in list order whose behavior type equals resListInfo's wins, e.g. a
        // match at index 7 scrolls the layout manager to position 7. The scroll is skipped when
        // the index is 0, so a match at the top, or no match while matePosition is still 0, leaves
        // the list as it is.
        if (!hasScrolled) {
            ThemeLog.d(TAG, "scrollToMatePosition: behaviortype = " + resListInfo.mBehaviorType);
            ThemeLog.d(TAG, "scrollToMatePosition: mCompList.size = " + compList.size());
            for (int i = 0; i < compList.size(); i++) {
                ComponentVo componentVo = compList.get(i);
                if (componentVo instanceof ThemeItem) {
                    ThemeItem item = (ThemeItem) componentVo;
                    if (resListInfo.mBehaviorType == item.getBehaviortype()) {
                        matePosition = i;
                        break;
                    }
                }
            }
            if (matePosition != 0 && recyclerView != null && recyclerView.getLayoutManager() != null) {
                recyclerView.getLayoutManager().scrollToPosition(matePosition);
            }
        }
    }
}
