/*
 * Adapts a list of ranking entries to a ViewPager, reporting a very large page count when there
 * are two or more entries so paging wraps, and mapping each pager position back to an entry by
 * position modulo list size. Entries of type 13 get an ad layout. When ads are enabled,
 * instantiateItem creates request ids through loadAdParams and starts a load in loadNativeAd,
 * whose ThemeAdListener either binds the returned ad into nativeAdView through handlerWrap or asks
 * the remove listener to drop the page. The loader, wrap, ad view, listener and ids live in single
 * fields that each new ad page overwrites. setPrimaryItem schedules a delayed exposure report, and
 * releaseAll tears the cached views and ad objects down.
 */
package com.evmerel.theme.widget.vp;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.RankingListComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.ResBannerItemRemoveListener;
import com.evmerel.theme.widget.ResBannerLayout;
import com.evmerel.theme.widget.component.rank.RankItemLayout;
import com.vivo.ad.overseas.base.AdListener;
import com.vivo.ad.overseas.base.AdParams;
import com.vivo.ad.overseas.base.VivoAdError;
import com.vivo.ad.overseas.nativead.NativeAdLoader;
import com.vivo.ad.overseas.nativead.base.BaseAdWrap;
import com.vivo.ad.overseas.nativead.base.VivoMediaViewListener;
import com.vivo.ad.overseas.nativead.view.VivoMediaView;
import com.vivo.ad.overseas.nativead.view.VivoNativeAdView;
import com.vivo.ad.overseas.nativead.wrap.NativeAdWrap;

import java.util.ArrayList;
import java.util.UUID;

import app.util.LogUtils2;

/**
 * 低频排行榜适配器
 * 1，实现左右无限轮播
 * 2，低频排行榜中添加广告功能
 */
public class ViewPagerAdapterForRank extends PagerAdapter {
    private static final String TAG = "ViewPagerAdapterForRank";

    /**
     * Held by reference, not copied; when null, both counts are zero.
     */
    private ArrayList<RankingListComponentVo> mList = null;
    private boolean isAdLoad = false;
    /**
     * sceneId is regenerated per ad page in instantiateItem and reqId and posId in loadAdParams;
     * the listener and exposure reports read whatever values the latest ad page wrote.
     */
    private String reqId, posId, sceneId;
    /**
     * Real index, from 0 to size minus 1, of the page the pager last made primary.
     */
    private int mCurrentPos = 0;
    /**
     * Keyed by real index rather than pager position, so a newer page for the same entry replaces
     * the older one's view.
     */
    private SparseArray<View> mViews = null;
    private String token;
    private NativeAdLoader nativeAd;
    private NativeAdWrap nativeAdWrap;
    private VivoNativeAdView nativeAdView;
    /**
     * Makes sure the positive exposure report is sent at most once for this adapter.
     */
    private boolean hasReporter = false;
    private ResBannerItemRemoveListener mRemoveListener;
    private View.OnClickListener mClickListener;

    /**
     * The remove listener is later asked to drop a page when its ad is deleted or fails to load.
     */
    public ViewPagerAdapterForRank(ArrayList<RankingListComponentVo> rankingList, String showPos, ResBannerItemRemoveListener resBannerItemRemoveListener) {
        this.mList = rankingList;
        this.mViews = new SparseArray<>();
        this.mRemoveListener = resBannerItemRemoveListener;
    }
    // 最大返回值800W，便于使用setCurrentItem实现无限轮播
    public static final int MAX_VALUE = 8000000;
    /**
     * With one entry the exact size is returned, so a single page does not scroll; with two or
     * more, MAX_VALUE lets the pager start deep in the range and move either way.
     */
    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size() > 1 ? MAX_VALUE : mList.size();
    }

    public int getRealCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    /**
     * instantiateItem returns the inflated view itself, so identity is the match.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Only detaches the view; its entry in mViews stays until overwritten or cleared.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 原理：mList.get(position % mList.size() 实现左右无限轮播
     * 例如mList.size() = 4： 0会指向0（下标索引），1指向1，2指向2，3指向3，4指向0，5指向1，6指向2，7指向3，以此类推
     */
    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // Needs a non-empty list, which getCount guarantees whenever the pager asks for pages.
        // Example with 4 entries: position 4000002 gives 4000002 % 4 = 2.
        final int realPosition = position % mList.size();
        RankingListComponentVo componentVo = mList.get(realPosition);
        int layout = R.layout.rank_list_item_layout;
        // 类型13为广告项
        if (componentVo != null && componentVo.getType() == 13) {
            // Millisecond time plus a dash-free UUID; created for every ad entry even when ads end
            // up hidden.
            sceneId = System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replaceAll("-", "");
            VivoDataReporterOverseas.getInstance().reportAdInterface(sceneId, 2, 2);
            layout = R.layout.rank_item_layout_forad;
        }

        final View view = LayoutInflater.from(container.getContext()).inflate(layout, container, false);
        mViews.put(realPosition, view);
        // When ads are off, an ad entry takes the else branch, where its layout is filled only if
        // it contains an item_layout view.
        if (componentVo != null && componentVo.getType() == 13
                && ThemeUtils.isNeedShowAd()) {
            // Overwrites the shared field, so a loaded ad binds into whichever ad view was
            // inflated last.
            nativeAdView = view.findViewById(R.id.native_ad_view);
            // Must run before loadNativeAd, which builds its parameters from the posId and reqId
            // set here.
            loadAdParams();
            loadNativeAd(componentVo, container, realPosition);
            ImageView ivAdDelete = view.findViewById(R.id.iv_ad_delete);
            if (ivAdDelete != null) {
                ivAdDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils2.d(TAG, "onClick: iv_ad_delete realPosition = " + realPosition);
                        mViews.remove(realPosition);
                        if (mRemoveListener != null) {
                            mRemoveListener.onBannerItemRemove(container, realPosition, mViews.get(realPosition),
                                    ResBannerLayout.BANNER_NORMAL_FLAG);
                        }
                    }
                });
            }
            // Network state is checked once, at inflation; the toast handler is attached only if
            // the device was offline then.
            if (NetworkUtilities.isNetworkDisConnect()) {
                nativeAdView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showToast(ThemeApp.getInstance(), R.string.no_network);
                    }
                });
            }
        } else {
            RankItemLayout rankItemLayout = view.findViewById(R.id.item_layout);

            if (rankItemLayout != null) {
                rankItemLayout.updateLayout(componentVo, realPosition);
                // real_index holds the entry index and the plain tag the raw pager position; with
                // 3 entries, position 7 stores 1 and 7.
                if (getRealCount() != 0) {
                    view.setTag(R.id.real_index, position % getRealCount());
                }
                view.setTag(position);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.onClick(v);
                        }
                    }
                });

            }
        }
        container.addView(view);
        return view;
    }

    /**
     * Drops cached views and destroys the loader, ad view and latest wrap; call when the pager is
     * discarded.
     */
    public void releaseAll() {
        if (mViews != null) {
            mViews.clear();
        }
        if(nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if(nativeAdView != null) {
            nativeAdView.destroy();
            nativeAdView = null;
        }
        mAdListener = null;
        cleanNativeWrap();
    }

    private ThemeAdListener mAdListener;
    /**
     * Destroys the previous wrap first, reports the request under the current sceneId, then starts
     * the load; results arrive in ThemeAdListener.
     */
    private void loadNativeAd(RankingListComponentVo componentVo, ViewGroup container, int realPos) {
        cleanNativeWrap();
        AdParams.Builder builder = new AdParams.Builder(posId, 2, reqId, 2);
        mAdListener = new ThemeAdListener(this, container, realPos);
        nativeAd = new NativeAdLoader(ThemeApp.getInstance(), builder.build(), mAdListener);
        VivoDataReporterOverseas.getInstance().reportAdRequest(sceneId, 2,
                posId, reqId, "3", 2);
        nativeAd.loadAd();
    }

    /**
     * Static with an explicit adapter reference; it copies the adapter's remove listener and view
     * cache at construction, but reads sceneId, posId, reqId and nativeAdView from the adapter
     * when each callback fires.
     */
    private static class ThemeAdListener implements AdListener {
        private ViewPagerAdapterForRank mAdapter = null;
        private ViewGroup mContainer;
        private int mPosition;
        private SparseArray<View> mViews;
        private ResBannerItemRemoveListener mRemoveListener;

        private ThemeAdListener(ViewPagerAdapterForRank adapter, ViewGroup container, int pos) {
            this.mAdapter = adapter;
            this.mContainer = container;
            this.mPosition = pos;
            if (mAdapter != null) {
                mRemoveListener = mAdapter.mRemoveListener;
                mViews = mAdapter.mViews;
            }
        }

        @Override
        public void onAdLoaded() {
            LogUtils2.e(TAG, "onAdLoaded banner");
        }

        @Override
        public void onAdLoaded(BaseAdWrap baseAdWrap) {
            LogUtils2.e(TAG, "onAdLoaded banner");
            VivoDataReporterOverseas.getInstance().reportInsertAd(mAdapter.sceneId, 2,
                    mAdapter.posId, mAdapter.reqId, 2,
                    "3");
            VivoDataReporterOverseas.getInstance().reportAdReceived(mAdapter.sceneId, "1",
                    mAdapter.posId, mAdapter.reqId, 2,
                    "", 2, "3");
            mAdapter.handlerWrap((NativeAdWrap) baseAdWrap, mAdapter.nativeAdView, ThemeApp.getInstance());
            mAdapter.isAdLoad = true;
        }

        @Override
        public void onAdOpen(NativeAdWrap nativeAdWrap) {
        }

        @Override
        public void onAdFailed(BaseAdWrap baseAdWrap, VivoAdError vivoAdError) {
            LogUtils2.e(TAG, "onAdFailed banner:"+vivoAdError.getErrorCode()+" "+vivoAdError.getErrorMessage()+" ;mPosition = "+mPosition + " ;ThemeConstants.MEDIAKEY = "+ ThemeConstants.MEDIAKEY +  " ;posId = " + mAdapter.posId);
            // Removal happens only when the stored real index is below the cache size: with two
            // cached views, index 1 passes and index 2 does not. It is posted to the container so
            // it runs on the UI thread after the callback returns.
            if (mViews != null && mPosition >= 0 && mViews.size() > mPosition && mContainer != null) {
                mContainer.post(() -> {
                    mViews.remove(mPosition);
                    if (mRemoveListener != null) {
                        mRemoveListener.onBannerItemRemove(mContainer, mPosition, mViews.get(mPosition),
                                ResBannerLayout.BANNER_RANK_FLAG);
                    }
                });
            }
            VivoDataReporterOverseas.getInstance().reportAdReceived(mAdapter.sceneId, "0",
                    mAdapter.posId, mAdapter.reqId, 2,
                    vivoAdError.getErrorMessage(), 2, "3");
        }

        @Override
        public void onAdLeftApplication() {
            LogUtils2.e(TAG, "onAdLeftApplication banner");
        }

        @Override
        public void onAdClick(NativeAdWrap nativeAdWrap, int i, int i1) {
        }

        @Override
        public void onAdClosed() {
            LogUtils2.e(TAG, "onAdClosed banner");
        }
    }

    /**
     * reqId is "R_", the current millis, "_" and a dash-free UUID; posId picks the regional ad
     * slot key.
     */
    private void loadAdParams() {
        token = UUID.randomUUID().toString();
        String currentTime = System.currentTimeMillis()+"";
        reqId = "R_" + currentTime + "_" + UUID.randomUUID().toString().replaceAll("-", "");
        posId =  ThemeUtils.isINArea() ? ThemeConstants.ADKEY_CLASS_BANNER_IN
                : ThemeConstants.ADKEY_CLASS_BANNER;
    }


    /**
     * Destroys the wrap but keeps the reference, so a later call destroys it again unless
     * handlerWrap has stored a new one.
     */
    private void cleanNativeWrap() {
        if (nativeAdWrap != null) {
            nativeAdWrap.destroy();
        }
    }

    /**
     * Keeps the wrap so cleanNativeWrap and releaseAll can destroy it, inflates the ad template
     * without a parent and hands its media view and the wrap to the ad view.
     */
    private void handlerWrap(NativeAdWrap nativeAdWrap, VivoNativeAdView mAdView, Context context) {
        if(nativeAdWrap == null) return;
        this.nativeAdWrap = nativeAdWrap;
        ViewGroup nativeAdContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.native_ad_layout, null);
        VivoMediaView mediaView = nativeAdContainer.findViewById(R.id.media_view);

        mAdView.setMediaView(mediaView);
        mAdView.setNativeAd(nativeAdContainer, nativeAdWrap);
        // Media events are only logged.
        mAdView.setMediaViewListener(new VivoMediaViewListener() {
            @Override
            public void onStart() {
                LogUtils2.e("VivoAd", "onStart");
            }

            @Override
            public void onPause() {
                LogUtils2.e("VivoAd", "onPause");
            }

            @Override
            public void onEnd() {
                LogUtils2.e("VivoAd", "onEnd");
            }

            @Override
            public void onVideoMute(boolean isMute) {
                LogUtils2.e("VivoAd", "onVideoMute");
            }

            @Override
            public void onPlay() {
                LogUtils2.e("VivoAd", "onPlay");
            }

            @Override
            public void onEnterFullscreen() {
                LogUtils2.e("VivoAd", "onEnterFullscreen");
            }

            @Override
            public void onExitFullscreen() {
                LogUtils2.e("VivoAd", "onExitFullscreen");
            }
        });
    }

    public void setOnclickListenr(View.OnClickListener clickListener) {
        mClickListener =  clickListener;
    }

    /**
     * Raw pager position for which an exposure check was last scheduled, so repeated
     * setPrimaryItem calls for the same page schedule nothing new.
     */
    private int lastPosition = -1;

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        final int realPosition = position % mList.size();
        mCurrentPos = realPosition;
        final RankingListComponentVo rankingListComponentVo = mList.get(realPosition);
        LogUtils2.d(TAG, "instantiateItem: setPrimaryItem mCurrentPos = " + mCurrentPos);
        // Proceeds only when the entry's stored real position equals its index in the list.
        if (rankingListComponentVo != null && rankingListComponentVo.getRealPos() == mCurrentPos) {
            if (lastPosition != position) {
                lastPosition = position;
                // After one second the entry is checked again: still current and not yet reported
                // sends "1" once; otherwise "0" is sent.
                nativeAdView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (nativeAdView != null) {
                            if (rankingListComponentVo != null && rankingListComponentVo.getRealPos() == mCurrentPos && !hasReporter) {
                                hasReporter = true;

                                VivoDataReporterOverseas.getInstance().reportAdPosExpose(sceneId, reqId, "1",
                                        2, 2);

                            } else {
                                VivoDataReporterOverseas.getInstance().reportAdPosExpose(sceneId, reqId, "0",
                                        2, 2);
                            }
                        }
                    }
                }, 1000);
            }
        }
    }

    /**
     * Returning POSITION_NONE makes every data change destroy and recreate all pages, so removed
     * ad pages disappear.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
