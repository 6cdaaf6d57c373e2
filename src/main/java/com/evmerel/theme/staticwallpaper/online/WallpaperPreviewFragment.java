/*
 * Shows one wallpaper thumbnail as a page inside the WallpaperPreviewOnline pager, and opens the
 * full preview when the current page is tapped. newInstance puts the thumbnail URL and index into
 * the arguments, and onCreate reads them back. The host supplies the item, list info and position
 * through setThemeItem, or onViewCreated restores them from saved state. onCreateView inflates the
 * views and scales the image width. onActivityCreated starts the image load, wires the click and
 * sets the TalkBack description. Load results come back through ImageLoadCallback2 and trigger
 * retries. A resource-changed event can fill in a missing thumbnail URL, and the EventBus
 * registration made in onViewCreated is undone in onDestroy.
 */
package com.evmerel.theme.staticwallpaper.online;

import com.evmerel.theme.common.BigDataTransferHelper;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.staticwallpaper.local.WallpaperPreview;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ImageLoadCallback2;
import com.evmerel.theme.utils.ThumbLoadListener;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.ImageView2;
import com.bumptech.glide.Priority;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment passes itself to ThumbLoadListener in loadThumbnail, so the image loader reports
 * back through loadingComplete and loadingFailed.
 */
public class WallpaperPreviewFragment extends Fragment implements ImageLoadCallback2, View.OnClickListener {
    public final String TAG = "WallpaperPreviewFragment";
    public ViewGroup rootView;
    public ImageView2 imageView = null;
    public ImageView siteMapView = null;
    public String thumbUrl;
    /**
     * Comes from the arguments; it stays -1 when no arguments were given, and it becomes the image
     * view's tag as a string.
     */
    public int imagePos = -1;

    public ThemeItem themeItem = null;
    /**
     * Worked out in setThemeItem and written back into the item.
     */
    public int diversionFlag = 0;
    public ResListUtils.ResListInfo resListInfo;
    public int position = 0;
    /**
     * Counts retries since the last successful load; loadingComplete and onDestroy reset it.
     */
    public int loadFailCount = 0;
    /**
     * setThemeItem appends to this list, and onViewCreated may replace it with the saved list;
     * adaptTalkBack uses its size as the page count.
     */
    public ArrayList<ThemeItem> themeItemList = new ArrayList<>();

    /**
     * Keys for the bundle written in onSaveInstanceState and read in onViewCreated.
     */
    public final String infoKey = "info";
    public final String currentIndexKey = "currentIndex";
    public final String resListInfoKey = "resListInfo";
    public final String themeItemListKey = "themeItemList";

    /**
     * Does nothing until both the image view (created in onCreateView) and the item (from
     * setThemeItem or saved state) exist; the item's colour interval goes to the loader as its
     * colour key, and it loads at immediate priority.
     */
    private void loadThumbnail() {
        if (imageView != null && themeItem != null) {
            ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
            imageLoadInfo.imageView = imageView;
            imageLoadInfo.url = thumbUrl;
            imageLoadInfo.imageViewSiteMap = siteMapView;
            imageLoadInfo.colorKey = themeItem.getColorInterval();
            imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.WALLPAPER_ROUND;
            imageLoadInfo.listener = new ThumbLoadListener(this, null);
            imageLoadInfo.priority = Priority.IMMEDIATE;
            ImageLoadUtils.loadImg(imageLoadInfo, 5);
            ThemeLog.d(TAG, "mPosition =" + position + " mThumbUrl = " + thumbUrl);
        }
    }

    /**
     * Builds the spoken description only when there is an item, a non-empty list, an attached
     * context and a visible image. The index is one-based: position 2 in a list of 5 passes 3 and
     * 5 to desc_paper_count.
     */
    private void adaptTalkBack() {
        Context context = getContext();
        if (themeItem == null || CommonUtils2.getInstance().isListEmpty(themeItemList) || context == null) {
            return;
        }
        if (!AccessibilityUtils2.isViewVisible(imageView)) {
            return;
        }

        String wallLabel = context.getString(R.string.tab_wallpaper);
        String imageLabel = context.getString(R.string.msg_picture);
        String photoCount = context.getString(R.string.desc_paper_count, position + 1, themeItemList.size());
        String doubleTap = context.getString(R.string.description_text_tap_to_activate);
        String slideSwitch = context.getString(R.string.speech_text_tap_to_slide);
        String talkbackDesc = wallLabel + imageLabel + photoCount + doubleTap + slideSwitch;
        AccessibilityUtils2.setPlainTextDesc(imageView, talkbackDesc);
    }

    /**
     * Arguments survive fragment recreation, so onCreate reads the URL and index from them rather
     * than from fields.
     */
    public static WallpaperPreviewFragment newInstance(String thumbUrl, int position) {
        WallpaperPreviewFragment fragment = new WallpaperPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_image_thumb", thumbUrl);
        bundle.putInt("extra_image_pos", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupViews() {
        this.imageView = (ImageView2) this.rootView.findViewById(R.ViewIds.preview_img);
        this.siteMapView = (ImageView) this.rootView.findViewById(R.ViewIds.preview_img_stroke_site_map);
    }

    /**
     * Does nothing without a context, and shows a network toast instead of navigating when
     * offline.
     */
    public static void startFullWallpaperPreview(Context context, ResListUtils.ResListInfo listInfo, ResListUtils.ResListLoadInfo loadInfo, DataGatherUtils.DataGatherInfo dataGatherInfo, int listPos, int position, ArrayList<ThemeItem> themeItemList, NetworkUtils.PageListInfo pageListInfo) {
        if (context == null) {
            return;
        }
        if (NetworkUtilities.isNetworkDisConnect(9)) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        Intent intent = new Intent(context, WallpaperPreview.class);
        intent.putExtra("info", listInfo);
        intent.putExtra("gatherInfo", dataGatherInfo);
        intent.putExtra("resListType", listPos);
        intent.putExtra("pageListInfo", pageListInfo);
        intent.putExtra("hideOperatorArea", true);
        // The list and the load info are too large for the intent, so they go through static
        // fields of BigDataTransferHelper. clone makes a shallow copy, so later changes to the
        // caller's list do not change what the preview reads.
        if (themeItemList != null) {
            BigDataTransferHelper.mWallpaperListToPreviewData = (ArrayList<ThemeItem>) themeItemList.clone();
        }
        if (loadInfo != null) {
            BigDataTransferHelper.mWallpaperListResListLoadInfo = loadInfo.getClone();
        }
        intent.putExtra("pos", position);
        intent.putExtra("type", 1);
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        // For sub-list types 15 and 16 the preview starts for a result with request code 10000, so
        // the calling Activity receives it in onActivityResult; every other case starts it
        // plainly.
        if (listInfo != null && listInfo.subListType == 15 || listInfo != null && listInfo.subListType == 16) {
            ((Activity) context).startActivityForResult(intent, 10000);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Only the width is scaled, and the cast truncates it: width 600 at rate 0.9 becomes 540. A
     * rate of exactly 1.0 skips the change, and onCreateView calls this after setupViews because
     * imageView must already exist.
     */
    public final void adjustWidthDpChangeLayout() {
        float rate = ThemeUtils.getWidthDpChangeRate();
        if (rate == 1.0f) {
            return;
        }
        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        imageLayoutParams.width = (int) (imageLayoutParams.width * rate);
        imageView.setLayoutParams(imageLayoutParams);
    }

    /**
     * Hides the placeholder view and clears the failure count, so a later failure gets the full
     * number of retries again.
     */
    @Override
    public void loadingComplete(String str) {
        siteMapView.setVisibility(View.GONE);
        loadFailCount = 0;
    }

    // Retries loading the thumbnail up to three times.
    @Override
    public void loadingFailed(String str) {
        ThemeLog.e(TAG, "loadingFailed cacheUrl =" + str);
        // The check comes before the increment. Failures with the count at 0, 1 and 2 each retry,
        // and the next failure, with the count at 3, only logs.
        if (loadFailCount >= 3) {
            ThemeLog.e(TAG, "Load fail three times , loadingFailed cacheUrl =" + str);
            return;
        }
        loadThumbnail();
        loadFailCount++;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadThumbnail();
        imageView.setTag(imagePos + "");
        imageView.setOnClickListener(this);
        adaptTalkBack();
    }

    @Override
    public void onClick(View view) {
        // Uses the host pager's current page: tapping the visible page opens the full preview and
        // reports the click, and tapping a neighbouring page only scrolls the pager to it.
        int curPos = ((WallpaperPreviewOnline) getActivity()).getImageCurrentItem();
        if (position == curPos) {
            // The full preview gets the whole list starting at index 0, with no load info, gather
            // info or page info.
            startFullWallpaperPreview(getContext(), resListInfo, null, null, 0, 0, themeItemList, null);
            HashMap<String, String> params = new HashMap<>();
            params.put("is_enlarge", "0");
            // The first item's name is reported when it is an inner resource of category 9, its
            // resId otherwise, and null when the list is empty.
            params.put("resid", themeItemList.isEmpty() ? null : (themeItemList.get(0).getCategory() != 9 || !themeItemList.get(0).getIsInnerRes()) ? themeItemList.get(0).getResId() : themeItemList.get(0).getName());
            params.put("res_pos", String.valueOf(position));
            params.put("type", "1");
            VivoDataReporter.getInstance().reportClick("019|010|01|064", 1, params, null, false);
            return;
        }
        ((WallpaperPreviewOnline)getActivity()).setImageCurrentItem(position);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arguments are null when the fragment was not built by newInstance; thumbUrl then stays
        // null and imagePos stays -1.
        Bundle args = getArguments();
        if (args != null) {
            this.thumbUrl = args.getString("extra_image_thumb");
            this.imagePos = args.getInt("extra_image_pos", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = (ViewGroup) layoutInflater.inflate(R.layout.fragment_wallpaper_preview, viewGroup, false);
        setupViews();
        adjustWidthDpChangeLayout();
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadFailCount = 0;
        // Matches the registration in onViewCreated, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Only a type-12 event for the same resId fills in the thumbnail
     * URL, and only when this page has none yet, then it reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage event) {
        ThemeItem changedItem = event.getItem();
        if (changedItem != null && TextUtils.equals(changedItem.getResId(), themeItem.getResId())
                && event.getChangedType() == 12 && TextUtils.isEmpty(thumbUrl)) {
            thumbUrl = changedItem.getThumbnail();
            loadThumbnail();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State is saved only for an item with a resId; without one, nothing is restored on
        // recreation.
        if (themeItem != null && themeItem.getResId() != null) {
            outState.putSerializable(infoKey, themeItem);
            outState.putInt(currentIndexKey, position);
            outState.putSerializable(resListInfoKey, resListInfo);
            outState.putSerializable(themeItemListKey, themeItemList);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            Serializable serializable = savedInstanceState.getSerializable(infoKey);
            // An item already given through setThemeItem takes precedence over the saved one, but
            // the list info, list and position are always overwritten from the bundle.
            if (serializable != null && themeItem == null) {
                themeItem = (ThemeItem) serializable;
            }
            resListInfo = (ResListUtils.ResListInfo) savedInstanceState.get(resListInfoKey);
            themeItemList = (ArrayList<ThemeItem>) savedInstanceState.get(themeItemListKey);
            position = savedInstanceState.getInt(currentIndexKey);
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Each call appends the item to themeItemList. Inner resources keep their diversion flag
     * unchanged.
     */
    public void setThemeItem(ThemeItem item, ResListUtils.ResListInfo listInfo, int pos) {
        themeItem = item;
        resListInfo = listInfo;
        position = pos;
        themeItemList.add(themeItem);
        if (themeItem != null && !themeItem.getIsInnerRes()) {
            // Fall back to the wallpaper jump type when no diversion flag is set.
            diversionFlag = themeItem.getDiversionFlag();
            // Flag 0 with jump type 2 becomes 1; flag 0 with jump type 0 stays 0; any non-zero
            // flag is kept as it is.
            if (diversionFlag == 0) {
                diversionFlag = themeItem.getWallpaperJumpType() > 0 ? 1 : 0;
            }
            themeItem.setDiversionFlag(diversionFlag);
        }
    }

}
