/*
 * Shows one wallpaper thumbnail as a page of the WallpaperPreviewOnline activity and opens the
 * full preview when the shown page is tapped. newInstance stores the thumb url and position as
 * arguments for onCreate, and the host must call setThemeItem, since loadImage needs a theme item.
 * onCreateView inflates and sizes the image, onViewCreated restores saved state and registers with
 * EventBus, and onActivityCreated starts the load and wires click and accessibility. Load results
 * return through loadingComplete and loadingFailed, and onDestroy unregisters.
 */
package com.evmerel.theme.wallpaper.online;

import text2.ConcatUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.DataGather.DataGatherLogger;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.GlideLoadListener;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ImageView2;
import com.bumptech.glide.Priority;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

public class WallpaperPreviewFragment extends Fragment implements GlideLoadListener.LoadingCallback, View.OnClickListener {

    public ViewGroup rootView;

    public ImageView2 previewImage = null;
    public ImageView siteMapImage = null;

    /**
     * Page index from the arguments, -1 when absent; used only for the image tag, while currentPos
     * drives clicks and accessibility.
     */
    public int imagePos = -1;
    public String thumbUrl;

    public int diversionFlag = 0;

    public ThemeItem themeItem = null;

    public int currentPos = 0 ;
    public int retryCount = 0;

    public ResListUtils.ResListInfo resListInfo;
    /**
     * Each setThemeItem call appends to this list, and a restore replaces it.
     */
    public ArrayList<ThemeItem> themeItems = new ArrayList<>();

    public static WallpaperPreviewFragment newInstance(String url, int pos) {
        WallpaperPreviewFragment wallpaperPreviewFragment = new WallpaperPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_image_thumb", url);
        bundle.putInt("extra_image_pos", pos);
        wallpaperPreviewFragment.setArguments(bundle);
        return wallpaperPreviewFragment;
    }

    /**
     * Does nothing until both the inflated image view and a theme item exist. The listener reports
     * back to this fragment, and the site map view goes along so loadingComplete can hide it.
     */
    public final void loadImage() {
        if(null != previewImage && null != themeItem) {
            ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
            imageLoadInfo.imageView = previewImage;
            imageLoadInfo.url = thumbUrl;
            imageLoadInfo.imageViewSiteMap = siteMapImage;
            imageLoadInfo.colorKey = themeItem.getColorInterval();
            imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.WALLPAPER_ROUND;
            imageLoadInfo.listener = new GlideLoadListener<>(this, null);
            imageLoadInfo.priority = Priority.IMMEDIATE;
            ImageLoadUtils.loadImg(imageLoadInfo, 5);
            DataGatherLogger.appendDebug(new StringBuilder().append("mPosition =").append(currentPos).append(" mThumbUrl = "),
                    thumbUrl, "WallpaperPreviewFragment");
        }

    }

    @Override
    public void loadingComplete(String url) {
        siteMapImage.setVisibility(View.GONE);
        // Resetting the count gives later failures a fresh set of reloads.
        retryCount = 0;
    }

    @Override
    public void loadingFailed(String url) {
        DataGatherLogger.logErrorConcat("loadingFailed cacheUrl =", url, "WallpaperPreviewFragment");
        // retryCount rises after each reload, so counts 0, 1 and 2 reload and the fourth failure
        // only logs: at most three reloads between successes.
        if (retryCount >= 3) {
            DataGatherLogger.logErrorConcat("Load fail three times , loadingFailed cacheUrl =",url, "WallpaperPreviewFragment");
            return;
        }

        loadImage();

        retryCount++;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadImage();
        previewImage.setTag(ConcatUtils.newBuilderWith("").append(imagePos).toString());
        previewImage.setOnClickListener(this);

        Context context = getContext();
        // Set only when an item, a non-empty list, a context and a visible image exist; the count
        // is formatted with currentPos + 1 and themeItems.size(), so page 0 of 3 reads as 1 and 3.
        if (themeItem != null && !DeviceInfo2.getInstance().isListEmpty(themeItems) && context != null
                && AccessibilityUtils2.isViewVisible(previewImage)) {
            AccessibilityUtils2.setPlainTextDesc(previewImage, context.getString(R.string.tab_wallpaper)
                    + context.getString(R.string.msg_picture)  + context.getString(R.string.desc_paper_count, currentPos + 1, themeItems.size())
                    + context.getString(R.string.description_text_tap_to_activate) + context.getString(R.string.speech_text_tap_to_slide));
        }
    }

    @Override
    public void onClick(View v) {
        // The host must be a WallpaperPreviewOnline or the cast fails. Tapping the page already
        // shown opens the full preview and reports the click; tapping any other page only moves
        // the host pager to it.
        if (currentPos == ((WallpaperPreviewOnline) getActivity()).getImageCurrentItem()) {
            com.evmerel.theme.staticwallpaper.online.WallpaperPreviewFragment.startFullWallpaperPreview(getContext(), resListInfo, null, null, 0, 0,
                    themeItems, null);
            HashMap datas = androidx.recyclerview.widget.a_2.k("is_enlarge", "0");
            // The report carries the first item's res id, or null for an empty list, and this
            // page's position as a string.
            datas.put("resid", themeItems.size() > 0 ? themeItems.get(0).getResId() : null);
            datas.put("res_pos", String.valueOf(currentPos));
            datas.put("type", "1");
            VivoDataReporter.getInstance().reportClick("019|010|01|064", 1, datas, null, false);
        } else {
            ((WallpaperPreviewOnline)getActivity()).setImageCurrentItem(currentPos);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (null != arguments) {
            thumbUrl = arguments.getString("extra_image_thumb");
            imagePos = arguments.getInt("extra_image_pos", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_wallpaper_preview, container, false);
        previewImage = rootView.findViewById(R.id.preview_img);
        siteMapImage = rootView.findViewById(R.id.preview_img_stroke_site_map);

        float rate = ThemeUtils.getWidthDpChangeRate();

        // When the rate is not 1, the image's layout width is multiplied by it and truncated, e.g.
        // 300 at 1.2 becomes 360; the cast needs a RelativeLayout parent.
        if (rate != 1) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
            lp.width = (int) (lp.width * rate);
            previewImage.setLayoutParams(lp);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        retryCount = 0;
        // Balances the register in onViewCreated so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage resChangedEventMessage) {
        ThemeItem resChangedItem = resChangedEventMessage.getItem();
        // themeItem must be set here, as its res id is read for any non-null item. A matching item
        // with change type 12 only fills a still-empty thumb url and reloads; an existing url is
        // kept.
        if (resChangedItem != null && resChangedItem.getResId() == themeItem.getResId()
                && resChangedEventMessage.getChangedType() == 12) {
            if (TextUtils.isEmpty(thumbUrl)) {
                thumbUrl = resChangedItem.getThumbnail();
                loadImage();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState ) {
        super.onSaveInstanceState(outState);
        // Saved only when the item has a res id; these four keys are read back in onViewCreated.
        if (themeItem != null && themeItem.getResId() != null) {
            outState.putSerializable("info", themeItem);
            outState.putInt("currentIndex", currentPos);
            outState.putSerializable("resListInfo", resListInfo);
            outState.putSerializable("themeItemList", themeItems);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (null != savedInstanceState) {
            Serializable obj = savedInstanceState.getSerializable("info");
            // An item already given by setThemeItem wins over the saved one, while list, list info
            // and position are taken from the bundle.
            if (obj != null && themeItem == null) {
                themeItem = (ThemeItem) obj;
            }

            resListInfo = (ResListUtils.ResListInfo) savedInstanceState.get("resListInfo");
            themeItems = (ArrayList<ThemeItem>) savedInstanceState.get("themeItemList");
            currentPos = savedInstanceState.getInt("currentIndex");
        }

        EventBus.getDefault().register(this);
    }

    public void setThemeItem(ThemeItem item, ResListUtils.ResListInfo resListInfo, int pos) {
        this.themeItem = item;
        this.resListInfo = resListInfo;
        this.currentPos = pos;
        themeItems.add(item);

        // For non-inner resources a non-zero diversion flag is kept, otherwise it becomes 1 when
        // the jump type is positive and 0 if not, then is written back: flag 0 with jump type 2
        // gives 1, flag 3 stays 3. Inner resources leave diversionFlag as it was.
        if(null != themeItem && !themeItem.getIsInnerRes()) {
            diversionFlag = themeItem.getDiversionFlag();
            if(diversionFlag == 0) {
                diversionFlag = themeItem.getWallpaperJumpType() > 0 ? 1 : 0;
            }
            themeItem.setDiversionFlag(diversionFlag);
        }
    }

}
