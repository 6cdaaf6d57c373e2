/*
 * Binds one resource card (wallpaper, theme, lock screen, ringtone and similar) in a list and
 * turns its clicks into callback events. inflateWaterfallHolderView builds the item view from a
 * layout chosen by resource type. initData keeps the list info for later use. For display type 1,
 * updateItem finds the cover layout, binds it and registers this holder for its collect clicks;
 * updateDownloadState then refreshes that same cover layout. Both click handlers report the
 * position stored by the last updateItem call to mCallback.onImageClick.
 */
package com.evmerel.theme.widget.component;

import android.Manifest;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.recyclerview.ResItemHolder;
import com.evmerel.theme.task.GetThumbTask;
import com.evmerel.theme.utils.FastClickUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.WaterfallItemCoverLayout;
import app.account.BusinessAbilityHelper;
import app.service.RouteNavigator;
import reporting.ReporterCounter;
import ui.callback.ClickListener;
import layout.cache.AsyncInflateManager;
import layout.cache.ViewCacheManager;

import java.util.HashMap;

/**
 * 壁纸/主题/锁屏/铃声等卡片条目的viewholder
 */
public class NewPageResItemViewHolder extends ResItemHolder implements ClickListener{
    private static final String TAG = "NewPageResItemViewHolder";
    private View mView;
    /**
     * Position set by updateItem(int, ...) and reported by both onClick handlers; it stays -1
     * until the first positional bind.
     */
    private int mPos = -1;
    /**
     * Looked up only in updateItem for display type 1, so updateDownloadState depends on an
     * earlier updateItem having bound the same card.
     */
    private WaterfallItemCoverLayout waterfallItemCoverLayout;
    /**
     * Kept from initData so needCount and the cover layout bindings can read the list flags and
     * resource type.
     */
    private ResListInfo mResListInfo;
    public static View inflateWaterfallHolderView(ViewGroup parent, ViewCacheManager resViewCacheManager,
                                                  int resType) {
        View layout = null;
        // The layout id depends only on resType. The async manager is tried first when the fluency
        // flag is on; if it returns null, the view is inflated synchronously.
        int layoutId = ResListUtils.getWaterfallLayoutResId(resType);

        if (ThemeUtils.needImproveFluency()) {
            layout = AsyncInflateManager.getInstance(parent.getContext()).waitInflate(parent.getContext(), layoutId, 0L,
                    -1);
        }

        if (null == layout) {
            // Inflating with a null root means the parent's layout params are not applied to the
            // root view here.
            layout = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);
        }

        return layout;
    }

    public NewPageResItemViewHolder(final View view, final HashMap<String, GetThumbTask> thumbmap) {
        super(view, thumbmap);
        mView = view;
    }

    @Override
    public void initData(int resType, int displayType, int position, boolean isWaterfallList,
                         int pagerIndex, ResListInfo resListInfo) {
        // Stored before delegating so the fields this class reads are set whatever the superclass
        // does with the same info.
        mResListInfo = resListInfo;
        super.initData(resType, displayType, position, isWaterfallList, pagerIndex, resListInfo);
    }

    @Override
    public boolean needCount() {
        // A global report ban overrides every other rule and disables counting.
        if (ReporterCounter.isForbidReport()) {
            return false;
        }

        // Counting applies only to a waterfall list of the default category, and then only to the
        // first three real positions. For example, positions 0, 1 and 2 count, 3 does not, and a
        // missing item never counts.
        if (null != mResListInfo && mResListInfo.isWaterfallList && mResListInfo.resType == ThemeUtils.getDefaultCategortInfo()) {
            if (null != mThemeItem) {
                int pos = mThemeItem.getRealItemPos();
                return pos < 3;
            } else {
                return false;
            }
        }
        return false;
    }

    public void setTabTitle(String tabTitle) {
        mTabTitle = tabTitle;
    }

    public void updateItem(Object listItem) {

    }

    public void updateDownloadState(Object listItem) {

    }

    /**
     * Null and non-ThemeItem values are ignored; ThemeItem values go to the ThemeItem overload.
     */
    public void updateApplyState(Object listItem) {
        if (null == listItem) {
            return;
        }

        if (listItem instanceof ThemeItem) {
            updateApplyState((ThemeItem) listItem);
        }
    }

    public void updateItem(int pos, Object listItem, boolean isLocal, boolean isFromTab, boolean needUpdateViewHolder) {
        // The position is recorded before the null check, so clicks use the latest bound position
        // even when no item was bound.
        mPos = pos;
        if (null == listItem) {
            return;
        }

        if (listItem instanceof ThemeItem) {
            ThemeItem resItem = (ThemeItem) listItem;
            // Only display type 1 uses the cover layout; other types skip straight to the view
            // holder refresh.
            if (resItem.getDisplayType() == 1) {
                waterfallItemCoverLayout = mView.findViewById(R.id.item_assembly);
                if (null != waterfallItemCoverLayout) {
                    waterfallItemCoverLayout.setVisibility(View.VISIBLE);

                    waterfallItemCoverLayout.upDateItem(resItem,mResListInfo);
                    // Routes collect clicks on the cover to onClick(Boolean, int).
                    waterfallItemCoverLayout.setOnCollectClick(this);
                }
            }

            // The full view holder refresh runs only when needUpdateViewHolder is false.
            if (!needUpdateViewHolder) {
                this.updateViewHolder(mPos, resItem, isLocal, isFromTab, false);
            }
        }
    }

    public void updateDownloadState(int pos, Object listItem, boolean isLocal, boolean isFromTab) {
        if (null == listItem) {
            return;
        }

        if (listItem instanceof ThemeItem) {
            ThemeItem resItem = (ThemeItem) listItem;
            if (resItem.getDisplayType() == 1) {
                // While the item is downloading or already downloaded, the cover hides its views
                // and only the collect state is refreshed. Otherwise the whole cover is rebound.
                if (resItem.getFlagDownloading() || resItem.getFlagDownload()) {
                    waterfallItemCoverLayout.hideViewsWhenDownload(true);
                    waterfallItemCoverLayout.updateCollectState(resItem);
                } else {
                    waterfallItemCoverLayout.upDateItem(resItem,mResListInfo);
                }
            }

            //更新试用按钮
            updateTryUseBtnView(pos, resItem);

            this.updateDownloadingView(pos,resItem, isLocal, isFromTab);

            adaptResItemLayoutTalkBack(resItem);

        }
    }

    @Override
    public void onClick(Boolean isClick,int curCollect) {
        if (null != mCallback) {
            mCallback.onImageClick(mPos, 0, curCollect);
        }
    }

    @Override
    public void onClick(View v) {
        // Repeat clicks on the same view id within the fast-click window are dropped.
        if (v != null && !FastClickUtil.isFastDoubleClick(v.getId())) {

            if (null == mCallback) {
                return;
            }

            Object tag = v.getTag();
            int location = 0;
            // Location comes from an Integer tag only for ImageView, RelativeLayout or TextView
            // views, or for the try-use button. In every other case it stays 0.
            if (tag instanceof Integer) {
                if (v instanceof ImageView || v instanceof RelativeLayout || v instanceof TextView) {
                    location = (Integer) tag;
                } else if (v.getId() == R.id.btn_try_use_interspersed_list) {
                    location = (Integer) tag;
                }
            }

            // Resource type 6 needs READ_PHONE_STATE. If it is missing and the top activity is the
            // base activity type, the permission is requested and the click is consumed. The
            // ability value is reset to 0 only when that activity matches the Theme route. With
            // any other top activity, the click still reaches the callback.
            if (mResType == 6
                    && !ThemeUtils.isPermissionGranted(ThemeApp.getInstance(), Manifest.permission.READ_PHONE_STATE)) {
                Activity context = ThemeApp.getInstance().getTopActivity();
                if (context instanceof VivoBaseActivity) {
                    ((VivoBaseActivity) context).checkAppointPermission(Manifest.permission.READ_PHONE_STATE);
                    boolean isFromTheme = RouteNavigator.isInstance(context, "/BizCommonUI/Theme");
                    if (isFromTheme) {
                        BusinessAbilityHelper.invalidValue = 0;
                    }
                    return;
                }
            }

            mCallback.onImageClick(mPos, 0, location);
        }

    }
}
