/*
 * Builds a vertical stack of rows from the entries given to updateDalleNex. Each entry of view
 * type 12 becomes a horizontally scrolling banner list, and each entry of type 13 becomes a block
 * of up to three images. Every row has a title and a "more" link that opens the full list. Item
 * clicks check the network, turn the item into a banner click and send a click report.
 * reportExpose and resetExposeStatus later walk the stored entries and record or report exposure
 * through the helper given to setExposeHelper. setPfrom should run before updateDalleNex, because
 * the type-13 image listeners copy mPfrom when they are built.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evmerel.theme.DataGather.DataExposeHelper;
import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ResGroupItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.recyclerview.BannerListAdapter;
import com.evmerel.theme.recyclerview.MemoryPosRecycleView;
import com.evmerel.theme.recyclerview.PosInfoReporter;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ImageLoadUtils.DIO_TYPE;
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.entry.ViewsEntry;

import image.ImageClickListener;

import java.util.ArrayList;

public class ResListDalleNexLayout extends LinearLayout {
    private static final String TAG = "ResListDalleNexLayout";
    /**
     * The list last passed to updateDalleNex. reportExpose and resetExposeStatus read it, and
     * their index i is the entry's position in this list.
     */
    private ArrayList<ViewsEntry> mTopicBanners;
    private DataExposeUtils mDataExposeUtils;
    private DataExposeHelper mDataExposeHelper;
    /**
     * Source value stamped onto each banner item before a click is started. It is 0 until setPfrom
     * is called.
     */
    private int mPfrom;
    private int mLastStartPos = -1;
    private int mLastEndPos = -1;


    public ResListDalleNexLayout(Context context) {
        this(context, null);
    }

    public ResListDalleNexLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResListDalleNexLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }


    /**
     * headerPos is the entry's index in the list given to updateDalleNex and is passed to
     * memoryPosition. pos in the "more" handler is the entry's view order instead.
     */
    private void addDalleNexOne(final ViewsEntry viewsEntry, final int headerPos) {
        // The row is inflated with no parent, so the root's layout_* attributes are dropped.
        // addView later gives it LinearLayout defaults: full width and wrapped height in this
        // vertical layout.
        LayoutInflater inflater = LayoutInflater.from(ThemeApp.getInstance());
        View dalleNex = inflater.inflate(R.layout.topic_banner_list, null);
        MemoryPosRecycleView topicList = (MemoryPosRecycleView) dalleNex.findViewById(R.id.rl_topic_list);
        // Horizontal and not reversed, so the banners scroll sideways in list order.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(ThemeApp.getInstance(), LinearLayoutManager.HORIZONTAL, false);
        topicList.setLayoutManager(mLayoutManager);

        TextView groupTitle = (TextView) dalleNex.findViewById(R.id.group_title);
        final TextView more = (TextView) dalleNex.findViewById(R.id.more);
        ThemeUtils.setNightMode(more, 0);
        groupTitle.setText(viewsEntry.getTitle());
        topicList.memoryPosition(true, headerPos);
        ArrayList<ThemeItem> listContent = viewsEntry.getListContent();
        // With no content the inflated row is thrown away and no child is added, so this entry
        // gets no view.
        if (listContent == null || listContent.size() == 0) {
            return;
        }
        BannerListAdapter adapter = new BannerListAdapter((ArrayList) listContent);
        adapter.setOnResItemClickListener(new ImageClickListener() {
            @Override
            public void onImageClick(int category, int pos, int downState) {
                // Offline clicks only show a toast. Nothing is started and nothing is reported.
                if (NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showNetworkErrorToast();
                    return;
                }
                // pos comes from the adapter. Any pos outside listContent is ignored without a
                // click or a report.
                if (pos < listContent.size()) {
                    ThemeItem item = listContent.get(pos);
                    int cfrom = DataGatherUtils.getInsertBannerClickCfrom(item.getCategory());
                    BannerItem bannerItem = ResListUtils.converToBannerItem(item);
                    // mPfrom is read when the click happens, so a later setPfrom still applies
                    // here, unlike the type-13 image listeners.
                    bannerItem.setpFrom(mPfrom);
                    ResListUtils.startBannerClick(getContext(), bannerItem, cfrom, pos, item.getCategory());
                    // Reports the item's resId when it is non-empty, otherwise its packageId,
                    // along with the adapter position and the row's view id.
                    VivoDataReporter.getInstance().reportDalleNexItemClick(viewsEntry.getCategory(), item.getCategory(),
                            !TextUtils.isEmpty(item.getResId()) ? item.getResId() : item.getPackageId(), pos, viewsEntry.getViewId(), bannerItem.getTitle());
                }
            }
        });
        topicList.setReportPosInfoListener(new PosInfoReporter() {
            @Override
            public void reportPosInfo(int pos, int[] hasAppearPos) {
                com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("reportPosInfo, pos is ", pos, TAG);
                // The helper is read at callback time, so it may be set after the row is built.
                // Without a helper the position info is dropped.
                if (mDataExposeHelper != null) {
                    mDataExposeHelper.saveDalleNexInfo(pos, hasAppearPos);
                }
            }
        });
        topicList.setAdapter(adapter);
        ThemeItem groupItem = new ThemeItem();
        groupItem.setName(viewsEntry.getTitle());
        final int category = viewsEntry.getCategory();
        groupItem.setCategory(viewsEntry.getCategory());
        final String contentId = viewsEntry.getContentId();
        final int pos = viewsEntry.getViewOrder();
        // The link shows only for a real content id. An empty id or "0" hides it, for example
        // contentId "0" makes "more" GONE.
        if (!TextUtils.isEmpty(contentId) && !TextUtils.equals(contentId, "0")) {
            groupItem.setSetId(contentId);
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // category, contentId and the view order were captured when the row was built.
                    // The ThemeItem on the next line is built from the entry at click time.
                    VivoDataReporter.getInstance().reportDalleNexMoreClick(category, viewsEntry.getViewId(), contentId, pos);
                    ThemeItem themeItem = ViewsEntry.getThemeItem(viewsEntry);
                    ResListUtils.startDalleNexMoreListActivity(getContext(), themeItem);
                }
            });
        } else {
            more.setVisibility(View.GONE);
        }
        // Rows are appended in list order. Nothing here removes earlier children, so every call to
        // updateDalleNex adds rows after the existing ones.
        this.addView(dalleNex);
    }

    /**
     * Builds the three-image row. Index 0 goes to the left icon, index 1 to the right-top icon and
     * index 2 to the right-bottom icon, and the "more" rule is the same as in addDalleNexOne.
     */
    private void addDalleNexTwo(final ViewsEntry viewsEntry) {
        LayoutInflater inflater = LayoutInflater.from(ThemeApp.getInstance());
        View dalleNex = inflater.inflate(R.layout.topic_banner_two_list, null);
        TextView groupTitle = (TextView) dalleNex.findViewById(R.id.group_title);
        ImageView img_topic_icon = (ImageView) dalleNex.findViewById(R.id.img_topic_icon);
        ImageView img_topic_right_bottom_icon = (ImageView) dalleNex.findViewById(R.id.img_topic_right_bottom_icon);
        ImageView img_topic_right_top_icon = (ImageView) dalleNex.findViewById(R.id.img_topic_right_top_icon);
        final TextView more = (TextView) dalleNex.findViewById(R.id.more);

        ThemeUtils.setNightMode(more, 0);
        // All three icons start hidden and are shown only for items that exist. With two items,
        // for example, the right-bottom icon stays GONE.
        img_topic_icon.setVisibility(View.GONE);
        img_topic_right_bottom_icon.setVisibility(View.GONE);
        img_topic_right_top_icon.setVisibility(View.GONE);
        groupTitle.setText(viewsEntry.getTitle() + "");
        // The icons are resized before the content check, even though an empty entry then returns
        // without adding the row.
        adjustWidthDpChangeLayout(img_topic_icon, img_topic_right_bottom_icon, img_topic_right_top_icon);
        ArrayList<ThemeItem> listContent = viewsEntry.getListContent();
        if (listContent == null || listContent.size() == 0) {
            return;
        }
        // Only the first three items are used. Five items give count 3, and two items give count
        // 2.
        int count = listContent.size() > 3 ? 3 : listContent.size();
        for (int i = 0; i < count; i++) {
            ThemeItem item = listContent.get(i);
            if (i == 0) {
                img_topic_icon.setVisibility(View.VISIBLE);
                loadImage(img_topic_icon, item.getThumbnail());
                // The listener copies mPfrom now, so setPfrom must come before updateDalleNex
                // for these images.
                img_topic_icon.setOnClickListener(new DalleNexClickListener(viewsEntry.getCategory(), item, i, getContext(), viewsEntry.getViewId()).setpFrom(mPfrom));
            } else if (i == 1) {
                img_topic_right_top_icon.setVisibility(View.VISIBLE);
                loadImage(img_topic_right_top_icon, item.getThumbnail());
                img_topic_right_top_icon.setOnClickListener(new DalleNexClickListener(viewsEntry.getCategory(), item, i, getContext(), viewsEntry.getViewId()).setpFrom(mPfrom));
            } else {
                img_topic_right_bottom_icon.setVisibility(View.VISIBLE);
                loadImage(img_topic_right_bottom_icon, item.getThumbnail());
                img_topic_right_bottom_icon.setOnClickListener(new DalleNexClickListener(viewsEntry.getCategory(), item, i, getContext(), viewsEntry.getViewId()).setpFrom(mPfrom));
            }
        }
        ThemeItem groupItem = new ThemeItem();
        groupItem.setName(viewsEntry.getTitle());
        final int category = viewsEntry.getCategory();
        groupItem.setCategory(viewsEntry.getCategory());
        final String contentId = viewsEntry.getContentId();
        final int pos = viewsEntry.getViewOrder();
        if (!TextUtils.isEmpty(contentId) && !TextUtils.equals(contentId, "0")) {
            groupItem.setSetId(contentId);
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    VivoDataReporter.getInstance().reportDalleNexMoreClick(category, viewsEntry.getViewId(), contentId, pos);
                    ThemeItem themeItem = ViewsEntry.getThemeItem(viewsEntry);
                    ResListUtils.startDalleNexMoreListActivity(getContext(), themeItem);
                }
            });
        } else {
            more.setVisibility(View.GONE);
        }
        this.addView(dalleNex);
    }

    /**
     * Scales the left icon with the left dimensions and the two right icons with the right
     * dimensions. At a rate of exactly 1 the sizes from the layout XML are kept.
     */
    private void adjustWidthDpChangeLayout(ImageView img1, ImageView img2, ImageView img3) {
        float widthChangeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (widthChangeRate != 1) {
            adjustSize(img1, widthChangeRate, true);
            adjustSize(img2, widthChangeRate, false);
            adjustSize(img3, widthChangeRate, false);
        }
    }

    /**
     * Sets the view's width and height to the dimension times the rate, truncated to int. For
     * example, 100px at a rate of 1.15 gives 115, and 101px gives 116 (116.15 truncated).
     */
    private void adjustSize(View view, float changeRate, boolean isLeft) {
        if (view == null) {
            return;
        }
        int width, height;
        // The existing layout params are changed in place and then set back, so the view's other
        // layout attributes stay as they were.
        ViewGroup.LayoutParams mParams = view.getLayoutParams();
        if (isLeft) {
            width = (int) (getResources().getDimension(R.dimen.topic_banner_two_left_icon_width) * changeRate);
            height = (int) (getResources().getDimension(R.dimen.topic_banner_two_left_icon_height) * changeRate);
        } else {
            width = (int) (getResources().getDimension(R.dimen.topic_banner_two_right_icon_width) * changeRate);
            height = (int) (getResources().getDimension(R.dimen.topic_banner_two_right_icon_height) * changeRate);
        }
        mParams.width = width;
        mParams.height = height;
        view.setLayoutParams(mParams);
    }

    private void loadImage(ImageView view, String url) {
        ImageLoadInfo info = new ImageLoadInfo();
        info.imageView = view;
        info.url = url;
        // Requests the ROUND decoration type for every thumbnail in the three-image row.
        info.dio_type = DIO_TYPE.ROUND;
        ImageLoadUtils.loadImg(info, 1);
    }

    public void updateDalleNex(ArrayList<ViewsEntry> topicBanners) {
        // A null list is ignored and the previously stored list is kept.
        if (topicBanners == null) {
            return;
        }
        this.mTopicBanners = topicBanners;
        for (int i = 0; i < mTopicBanners.size(); i++) {
            ViewsEntry viewsEntry = mTopicBanners.get(i);
            // Only types 12 and 13 build rows. Entries of any other type add no child.
            if (viewsEntry.getViewType() == 12) {
                addDalleNexOne(viewsEntry, i);
            } else if (viewsEntry.getViewType() == 13) {
                addDalleNexTwo(viewsEntry);
            }
        }
    }

    public void reportExpose() {
        ThemeLog.d(TAG, "reportExpose ");
        if (mTopicBanners == null) {
            return;
        }

        // Child i is looked up with the same index as entry i, so each child is treated as the
        // view for the entry at its position.
        for (int i = 0; i < mTopicBanners.size(); i++) {
            // a missing child view is not treated as hidden
            boolean visible = true;
            int[] p = new int[2];
            View child = getChildAt(i);
            if (child != null) {
                child.getLocationOnScreen(p);
                visible = TextViewUtils.viewVisibleOverHalf(child);
                // Counts as visible only when more than half of the child is shown and its top y
                // lies strictly between 0 and the real screen height. A top of exactly 0, for
                // example, counts as hidden.
                visible = visible && p[1] > 0 && p[1] < ScreenUtils.realScreenHeight(ThemeApp.getInstance());
            }
            if (!visible) {
                if (mDataExposeHelper != null) {
                    // Hidden entries are marked not exposed, so the helper can tell when they
                    // become visible again.
                    mDataExposeHelper.recordDalleNexExposeStatus(i, false);
                }
                continue;
            }
            ResGroupItem groupItem = ViewsEntry.getGroupItem(mTopicBanners.get(i));
            // Visible entries are reported only when the entry yields a group item and a helper
            // has been set.
            if (groupItem != null && mDataExposeHelper != null) {
                com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("reportExpose i ", i, TAG);
                mDataExposeHelper.reportResDalleNexExpose(groupItem, i);
            }
        }
    }

    /**
     * Requires updateDalleNex to have stored a list first. Unlike reportExpose, this does not
     * check for null.
     */
    public void resetExposeStatus() {
        for (int i = 0; i < mTopicBanners.size(); i++) {
            if (mDataExposeHelper != null) {
                // Marks every stored index as not exposed. Without a helper the loop does nothing.
                mDataExposeHelper.recordDalleNexExposeStatus(i, false);
            }
        }
    }

    public void setExposeHelper(DataExposeHelper helper) {
        // May be null. Every use of the helper in this class checks for null first.
        this.mDataExposeHelper = helper;
    }

    public void setPfrom(int pfrom) {
        this.mPfrom = pfrom;
    }
}
