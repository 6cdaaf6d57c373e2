/*
 * Shows the author block on a resource preview page: name, avatar, and a horizontal strip of the
 * author's other resources. onFinishInflate binds the child views, and setAuthorInfo then fills
 * them from a ResAuthor. Tapping the block opens the author page, tapping a strip item opens its
 * preview, and exposures and clicks are reported. setAuthorInfo must run after inflation has
 * finished, since it uses the bound views directly.
 */
package com.evmerel.theme.author;

import com.evmerel.theme.widget.component.author.ResAuthor;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.component.SlideListRecyclerViewAdapter;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import expose.ExposeUtils;
import app.util.LogUtils2;

public class ResPreviewAuthorLayout extends RelativeLayout implements LRecyclerViewAdapter.OnImageClickListener {
    private Context context;
    private RelativeLayout authorContainer = null;
    private TextView authorNameView;
    private ImageView authorAvatarView;

    private ArrayList<ThemeItem> resourceList;
    private RecyclerView resourceRecyclerView;
    private SlideListRecyclerViewAdapter resourceAdapter;
    private static final String TAG = "ResPreviewAuthorLayout";
    /**
     * Time of the last tap that opened the author page, used to ignore repeat taps within
     * ThemeUtils.CLICK_INTERVAL_TIME.
     */
    private long lastClickTime = 0;
    private String authorName;
    private String authorId;
    private View moreView;

    public ResPreviewAuthorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Replaces the context used for navigation and for creating the adapter; an adapter that
     * already exists keeps the context it was built with.
     */
    public void adapteContext(Context context) {
        this.context = context;
    }

    public void setAuthorInfo(ThemeItem resItem, ResAuthor authorInfo) {
        // Missing data leaves the view as it was, while author info marked empty hides the whole
        // block.
        if (authorInfo == null || resItem == null) {
            return;
        }

        if (authorInfo.isEmptyInfo()) {
            authorContainer.setVisibility(GONE);
            return;
        }
        int resType = resItem.getCategory();
        LogUtils2.d(TAG, "setAuthorInfo: authorInfo = " + authorInfo.toString());

        String name = authorInfo.getName();
        // Empty or null names fall back to a default string from application resources.
        if (TextUtils.isEmpty(name)) {
            name = ThemeApp.getInstance().getResources().getString(R.string.author_name_default_value);
        }

        authorContainer.setVisibility(VISIBLE);
        authorNameView.setText(name);
        if (!TextUtils.isEmpty(authorInfo.getAvatar()) && authorAvatarView != null) {
            ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
            imageLoadInfo.imageView = authorAvatarView;
            imageLoadInfo.url = authorInfo.getAvatar();
            imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.AUTHOR_ICON;
            ImageLoadUtils.loadImg(imageLoadInfo, 6);
        }

        authorName = name;
        authorId = resItem.getAuthorId();

        // Both the strip and onImageClick index into this adjusted list.
        resourceList = ResListUtils.adjustAuthorTopResource(authorInfo.getAuthorResourceList(), resItem);
        if (resourceList != null && resourceList.size() > 0) {
            // The strip shows only for an exact count: if getAuthorTopResNum returns 4, three
            // items show it and two or five hide it. A null or empty list leaves its visibility
            // unchanged.
            if (resourceList.size() != ThemeUtils.getAuthorTopResNum(resType) - 1) {
                resourceRecyclerView.setVisibility(GONE);
            } else {
                resourceRecyclerView.setVisibility(VISIBLE);
                // The layout manager, decoration and adapter are set up once; later calls only
                // swap the list, so initData keeps the size from the first call.
                if (resourceAdapter == null) {
                    resourceAdapter = new SlideListRecyclerViewAdapter(context);
                    LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getContext());
                    gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); // 设置RecyclerView 布局方向
                    resourceRecyclerView.setLayoutManager(gridLayoutManager);
                    resourceRecyclerView.addItemDecoration(new ResPreviewAuthorListDecoration(getContext(), resType));

                    resourceAdapter.initData(resType, resourceList.size(), this);
                    resourceRecyclerView.setAdapter(resourceAdapter);
                }
                resourceAdapter.setThemeList(resourceList);
                resourceAdapter.notifyDataSetChanged();

                ExposeUtils exposeUtils = new ExposeUtils();
                HashMap<String, ExposeUtils.ExposeItem> exposeItemHashMap = new HashMap<>();

                // Exposure positions start at 1. Entries are keyed by resId, so a repeated resId
                // keeps only its last position.
                int index = 1;
                for (ThemeItem item : resourceList) {
                    ExposeUtils.ExposeItem exposeItem = new ExposeUtils.ExposeItem();
                    exposeItem.resId = item.getResId();
                    exposeItem.category = item.getCategory();
                    exposeItem.pos = index++;
                    exposeItemHashMap.put(exposeItem.resId, exposeItem);
                }

                VivoDataReporterOverseas.getInstance().reportAuthorOtherResourceExpose(authorId, exposeUtils.getDateJsonFromMap("", exposeItemHashMap));
            }
        }

        // Set again on each call so that a tap uses the latest author info and item.
        authorContainer.setOnClickListener(view -> {
            onAuthorClick(authorInfo, resType, resItem, view);
        });
    }

    private void onAuthorClick(ResAuthor authorInfo, int resType, ThemeItem resItem, View view) {
        String spaceUrl = authorInfo.getSpaceUrl();
        // 作者信息的点击事件
        LogUtils2.d(TAG, "setAuthorInfo: mAuthorItemLayoutOnClickListener resType = " + resType + " ;SpaceUrl = " + spaceUrl);
        // Offline taps only show a toast. Online taps navigate only when the interval has passed
        // and a space URL exists, and lastClickTime moves only when navigation happens.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkDisConnectToast();
        } else {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastClickTime) >= ThemeUtils.CLICK_INTERVAL_TIME && !TextUtils.isEmpty(spaceUrl)) {
                lastClickTime = currentTime;
                ResListUtils.goToAuthorPageHtmlView(context, resItem.getAuthorId(), resItem.getCategory(), spaceUrl);
            }
        }

        // Reported on every tap, including offline, throttled and URL-less ones.
        VivoDataReporterOverseas.getInstance().
                reportAuthorOtherMoreClick(resItem.getAuthorId(), resItem.getCategory(), resItem.getResId());
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        authorContainer = (RelativeLayout) this.findViewById(R.id.author_container);
        authorNameView = this.findViewById(R.id.author_name_tv);
        authorAvatarView = this.findViewById(R.id.author_icon);
        ThemeUtils.setNightMode(authorAvatarView, 0);

        moreView = this.findViewById(R.id.v_author_more);
        ThemeUtils.setNightMode(moreView, 0);

        resourceRecyclerView = this.findViewById(R.id.resource_recyclerview);
        resourceRecyclerView.setFocusable(false);
        // Nested scrolling is off so the strip does not take part in the enclosing page's
        // scrolling.
        resourceRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    public void onImageClick(int position, int which, int maxNumEach) {
        LogUtils2.d(TAG, "onImageClick: itemPos = " + position);
        // position is 0-based here and is reported as is, while the exposure positions above start
        // at 1.
        if (resourceList != null && resourceList.size() > position) {
            ThemeItem item = resourceList.get(position);

            ResListUtils.goToPreview(context, item, -1, "20");
            VivoDataReporterOverseas.getInstance().
                    reportAuthorOtherResourceClick(authorId, item.getCategory(), item.getResId(), position);
        }
    }
}
