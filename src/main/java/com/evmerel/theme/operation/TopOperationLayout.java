/*
 * A rotating banner of tappable image pages, one per ThemeItem in the data list, with a page
 * indicator that is hidden when there are fewer than two items. A caller sets the list with
 * setDataSource or the constructor, then calls updateViewPagerAndIndicator to build placeholder
 * pages and start auto play, and fills each page later through updateOprationImage. A tap picks
 * the tapped item and opens either a list activity or a preview activity, chosen by the item's
 * layout type. Without a connection it shows a dialog instead, and mobileContinueCallback resumes
 * the same navigation. clearPagedView and displayPagedViewIfNeeded together drop the pages while
 * the app is in the background and rebuild them later.
 */
package com.evmerel.theme.operation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.OnlineLiveWallpaperPreview;
import com.evmerel.theme.net.MobileNetworkState;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.theme.ThemeItzPreview;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ImageView2;
import com.evmerel.theme.widget.PagedView;
import com.evmerel.theme.widget.VivoIndicatorLayout;

import java.util.ArrayList;

public class TopOperationLayout extends RelativeLayout implements View.OnClickListener, MobileNetworkState.Callbacks {
    private static final String TAG = "TopOperationLayout";
    protected Context mContext = null;
    private PagedView operationViewPager = null;
    private VivoIndicatorLayout mVivoIndicator = null;

    private ArrayList<ImageView2> pageViews = new ArrayList<ImageView2>();
    private ArrayList<ThemeItem> operationDataList = null;
    private boolean mobileContinueFlag = false;
    private int operationType = 0;
    private int LIST_LAYOUT_TYPE = 1;
    private int PREVIEW_LAYOUT_TYPE = 2;
    private int viewPageNum = 0;
    private static final int START_PAGE = 2400;
    private MobileNetworkState mNetworkState;
    private ThemeItem currentItem;
    /**
     * Built once from the operation_image_height dimension and shared by the inflated root and
     * every page, so all pages get the full width and the same fixed height.
     */
    private ViewGroup.LayoutParams mLayoutParams = null;
    /**
     * Set through setLayoutCfrom; when it is 111, getCfromValue ignores the category and returns
     * 110 or 111.
     */
    private int mLayoutCfrom = -100;

    public TopOperationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initLayoutParams();
        setupViews();
    }

    /**
     * This constructor fills the data list right away, while the AttributeSet constructor leaves
     * it null until setDataSource is called.
     */
    public TopOperationLayout(Context context, ArrayList<ThemeItem> itemList) {
        super(context);
        mContext = context;
        operationDataList = itemList;
        initLayoutParams();
        setupViews();
    }

    public void setLayoutCfrom(int cfrom) {
        mLayoutCfrom = cfrom;
    }

    public void setOperationType(int type) {
        operationType = type;
    }

    public void setDataSource(ArrayList<ThemeItem> itemList){
        operationDataList = itemList;
    }

    private void initLayoutParams() {
        int height = (int) mContext.getResources().getDimension(R.dimen.operation_image_height);
        mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    public void setupViews() {
        // The layout is inflated without a parent and then attached by addView, so the root's size
        // comes from mLayoutParams and not from the XML.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.operation_layout, null);
        operationViewPager = (PagedView)mView.findViewById(R.id.operation_view);
        operationViewPager.setCycleScrollEnable(true);
        mVivoIndicator = (VivoIndicatorLayout) mView.findViewById(R.id.page_indicator);
        operationViewPager.setIndicator(mVivoIndicator.getVivoAnimIndicator());
        addView(mView, mLayoutParams);

        // Registers this view as the receiver of mobileContinueCallback after the network dialog.
        mNetworkState = new MobileNetworkState(this);
    }

    /**
     * 更新轮播页面与指示器
     * 数据少于两个时隐藏指示器
     */
    public void updateViewPagerAndIndicator() {
        // Precondition: the data list must already be set, because the size is read directly.
        if(operationDataList.size() < 2) {
            mVivoIndicator.setVisibility(View.GONE);
        } else {
            mVivoIndicator.setVisibility(View.VISIBLE);
        }
        initAdapterAndIndicatorViews(operationDataList.size());
    }

    /**
     * Rebuilds every page from scratch. Old pages are removed from both the pager and pageViews,
     * so both stay the same size with matching indexes. viewPageNum records adNum so that onClick,
     * auto play and displayPagedViewIfNeeded use the same count.
     */
    public void initAdapterAndIndicatorViews(int adNum) {
        viewPageNum = adNum;
        if (operationViewPager != null) {
            operationViewPager.removeAllViews();
        }

        if(pageViews != null) {
            pageViews.clear();
        }

        for (int i = 0; i < adNum; i++) {
            addImageViewPage();
        }

        startAutoPlay();
    }

    /**
     * Each page starts with the default image and no bitmap until updateOprationImage is called
     * for its index.
     */
    public void addImageViewPage() {
        ImageView2 view = new ImageView2(mContext);
        if (mLayoutParams == null) {
            initLayoutParams();
        }
        view.setLayoutParams(mLayoutParams);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageResource(R.drawable.no_preview_default);
        operationViewPager.addView(view, mLayoutParams);
        view.setOnClickListener(this);
        pageViews.add(view);
    }

    /**
     * 更新viewpager显示的图片source
     * @param imgId
     */
    public void updateOprationImage(int imgId) {
        // imgId indexes both the data list and pageViews, so the pages must be built first. A
        // missing or recycled bitmap falls back to the default image.
        Bitmap b = operationDataList.get(imgId).getBitmap();
        if (b != null && !b.isRecycled()) {
            pageViews.get(imgId).setImageBitmap(b);
        } else {
            pageViews.get(imgId).setImageResource(R.drawable.no_preview_default);
        }
    }

    public ImageView getPageView(int groupId) {
        return pageViews.get(groupId);
    }

    @Override
    public void onClick(View v) {
        // i ends as the index of the tapped page, or as viewPageNum if no page matches.
        int i = 0;
        for (i=0;i<viewPageNum;i++) {
            if (v == pageViews.get(i)) {
                break;
            }
        }
        // The tap is ignored when no page matched and viewPageNum is not below the list size, or
        // when the list shrank after the pages were built.
        if(i>=operationDataList.size()){
            ThemeLog.d(TAG, "top entry click return");
            return;
        }
        // currentItem is what goToList and goToPreview read, including when they run later from
        // mobileContinueCallback.
        currentItem = operationDataList.get(i);
        int layoutType = currentItem.getLayoutType();
        if (ThemeUtils.isNetworkConnected(mContext)) {
            if (layoutType == LIST_LAYOUT_TYPE) {
                goToList();
            } else if (layoutType == PREVIEW_LAYOUT_TYPE){
                goToPreview();
            }
        } else {
            // Request code 4 means list and 0 means preview; mobileContinueCallback maps these
            // same codes back to goToList and goToPreview.
            if (ThemeUtils.needShowMobileDialog(mContext)) {
                if (layoutType == LIST_LAYOUT_TYPE) {
                    mNetworkState.showMobileNetworkDialog(mContext, 4);
                } else if (layoutType == PREVIEW_LAYOUT_TYPE) {
                    mNetworkState.showMobileNetworkDialog(mContext, 0);
                }
            } else {
                NetworkUtilities.showNetToast(mContext, R.string.network_err);
            }
        }
    }

    /**
     * Maps the item category and the destination to the cfrom extra. For example, category 4
     * opened as a preview, with mLayoutCfrom not 111, gives 501. Categories 1 and 3 share values.
     * Any category other than 1 to 5 keeps -100.
     */
    private int getCfromValue(int type, boolean isPreview) {
        int cfrom = -100;
        switch (type) {
            case 1:
            case 3:
                if (mLayoutCfrom == 111) {
                    if (isPreview) {
                        cfrom = 110;
                    } else {
                        cfrom = 111;
                    }
                } else {
                    if (isPreview) {
                        cfrom = 210;
                    } else {
                        cfrom = 211;
                    }
                }
                break;
            case 4:
                if (mLayoutCfrom == 111) {
                    if (isPreview) {
                        cfrom = 110;
                    } else {
                        cfrom = 111;
                    }
                } else {
                    if (isPreview) {
                        cfrom = 501;
                    } else {
                        cfrom = 502;
                    }
                }
                break;
            case 5:
                if (mLayoutCfrom == 111) {
                    if (isPreview) {
                        cfrom = 110;
                    } else {
                        cfrom = 111;
                    }
                } else {
                    if (isPreview) {
                        cfrom = 402;
                    } else {
                        cfrom = 401;
                    }
                }
                break;
            case 2:
                if (mLayoutCfrom == 111) {
                    if (isPreview) {
                        cfrom = 110;
                    } else {
                        cfrom = 111;
                    }
                } else {
                    if (isPreview) {
                        cfrom = 310;
                    } else {
                        cfrom = 311;
                    }
                }
                break;
        }
        return cfrom;
    }

    public void goToList() {
        // The list activity receives the item's package id under the "layoutId" key.
        int type = currentItem.getCategory();
        int cfrom = getCfromValue(type, false);

        Intent intent = new Intent(mContext, TopOperationActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", currentItem.getName());
        intent.putExtra("layoutId", currentItem.getPackageId());
        intent.putExtra("cfrom", cfrom);
        intent.putExtra("bannerId", currentItem.getBannerId());
        mContext.startActivity(intent);
    }

    public void goToPreview() {
        int type = currentItem.getCategory();
        int cfrom = getCfromValue(type, true);

        // Only a subset of currentItem's fields is copied into a new item for the preview.
        // Category 2 also copies name, package, service and download state, and goes to the live
        // wallpaper preview under the "data" key. Every other category goes to ThemeItzPreview
        // under the "ThemeItem" key.
        ThemeItem item = new ThemeItem();
        item.setCategory(currentItem.getCategory());
        item.setPackageId(currentItem.getPackageId());
        item.setResId(currentItem.getResId());
        if (type == 2) {
            item.setName(currentItem.getName());
            item.setPackageName(currentItem.getPackageName());
            item.setServiceName(currentItem.getServiceName());
            item.setFlagInstalled(currentItem.getFlagInstalled());
            item.setFlagDownloading(currentItem.getFlagDownloading());
            item.setDownloadingProgress(currentItem.getDownloadingProgress());
            item.setFlagDownload(currentItem.getFlagDownload());
            Intent intent = new Intent(mContext, OnlineLiveWallpaperPreview.class);
            intent.putExtra("state", "top_online");
            intent.putExtra("data", item);
            intent.putExtra("position", 0);
            intent.putExtra("cfrom", cfrom);
            intent.putExtra("bannerId", currentItem.getBannerId());
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, ThemeItzPreview.class);
            intent.putExtra("state", "top_online");
            intent.putExtra("ThemeItem", item);
            intent.putExtra("position", 0);
            intent.putExtra("cfrom", cfrom);
            intent.putExtra("bannerId", currentItem.getBannerId());
            mContext.startActivity(intent);
        }
    }

    /** 开始轮播 */
    public void startAutoPlay() {
        if (operationViewPager != null) {
            // viewPageNum is the page count that initAdapterAndIndicatorViews last built.
            operationViewPager.startAutoPlay(-1, viewPageNum);
        }
    }

    /** 停止轮播 */
    public void stopAutoPlay() {
        if (operationViewPager != null) {
            operationViewPager.stopAutoPlay();
        }
    }

    public void setMobileContinueFlag(boolean flag) {
        mobileContinueFlag = flag;
    }

    @Override
    public void mobileContinueCallback(int requestCode, String witchBtn) {
        // The request codes match the ones that onClick passes to showMobileNetworkDialog, so a
        // confirmed dialog resumes the navigation for the item stored in currentItem.
        if (requestCode == 0) {
            goToPreview();
        } else if (requestCode == 4) {
            goToList();
        }
    }

    /**
     * After this, the pages are gone but viewPageNum is unchanged, so displayPagedViewIfNeeded
     * would rebuild them.
     */
    public void releaseCallback() {
        if (mNetworkState != null) {
            mNetworkState.releaseCallback();
        }
        if(operationViewPager!=null){
            operationViewPager.removeAllViews();

        }
        if(pageViews != null) {
            pageViews.clear();
        }
    }
    /**
     * 应用不在前台时清空轮播页面
     * @return boolean 是否已清空
     */
    public boolean clearPagedView(){
        boolean ret = false;
        // Pages are cleared only while the app is not resumed. viewPageNum is kept, so a later
        // displayPagedViewIfNeeded sees fewer pages than expected and rebuilds them.
        if (!ThemeApp.getInstance().isThemeResume()) {
            if(operationViewPager!=null){
                operationViewPager.removeAllViews();
            }
            if(pageViews != null) {
                pageViews.clear();
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 页面数量少于数据数量时重新创建轮播页面
     * @return boolean 是否已刷新
     */
    public boolean displayPagedViewIfNeeded(){
        boolean ret = false;
        if(operationViewPager!=null && pageViews != null) {
            int num = pageViews.size();
            // For example, after clearPagedView the size is 0; with viewPageNum 3, the pager and
            // indicator are rebuilt from the current data list.
            if(num < viewPageNum ){
                updateViewPagerAndIndicator();
                ret = true;
            }
        }
        return ret;
    }
}
