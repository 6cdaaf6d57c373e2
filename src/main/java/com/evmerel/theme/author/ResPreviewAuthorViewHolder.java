/*
 * Binds the author section of a resource preview: the author's name and avatar, a horizontal strip
 * of the author's other resources, and a tappable header that opens the author's page. The owner
 * inflates the layout with inflateHolderView, builds the holder, then calls setAuthorInfo on each
 * bind. That call stores the adjusted resource list and the author id, which onImageClick later
 * reads when the strip's adapter reports a tapped cell, opening that item's preview and reporting
 * the click.
 */
package com.evmerel.theme.author;

import com.evmerel.theme.widget.component.author.ResAuthor;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

import app.util.LogUtils2;

public class ResPreviewAuthorViewHolder extends RecyclerView.ViewHolder implements LRecyclerViewAdapter.OnImageClickListener {
    private static final String TAG = "ResPreviewAuthorViewHolder";
    private Context mContext;

    private RelativeLayout mAuthorItemLayout = null;
    private TextView mPreviewAuthorName;
    private ImageView mPreviewAuthorAvatar;
    private View mBottomLine;
    private RecyclerView mPreviewAuthorRecyclerview;
    private SlideListRecyclerViewAdapter mAdapter;
    private ArrayList<ThemeItem> authorResourceList;
    private String mAuthorId;
    /**
     * Time in milliseconds of the last header tap that opened the author page; taps closer to it
     * than ThemeUtils.CLICK_INTERVAL are ignored.
     */
    private long mBtnClickTime = 0;

    public ResPreviewAuthorViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        mContext = context;
        mAuthorItemLayout = itemView.findViewById(R.id.preview_author);
        mPreviewAuthorName = itemView.findViewById(R.id.preview_author_name);
        mPreviewAuthorAvatar = itemView.findViewById(R.id.preview_author_avatar);
        mBottomLine = itemView.findViewById(R.id.bottom_bar);
        ThemeUtils.setNightMode(mBottomLine, 0);
        mPreviewAuthorRecyclerview = itemView.findViewById(R.id.preview_author_recyclerview);
        // The strip sits inside the outer list, so it takes no focus and does not join nested
        // scrolling, leaving vertical scrolling to the parent.
        mPreviewAuthorRecyclerview.setFocusable(false);
        mPreviewAuthorRecyclerview.setNestedScrollingEnabled(false);
    }

    public static View inflateHolderView(Context context) {
        // Inflating with a null parent means the root's XML layout params are not applied here;
        // they are set when the item is attached.
        return LayoutInflater.from(context).inflate(R.layout.res_preview_author, null);
    }

    @Override
    public void onImageClick(int dataPos, int row, int column) {
        LogUtils2.d(TAG, "onImageClick: itemPos = " + dataPos);
        // Positions at or past the end of the stored list are ignored, e.g. dataPos 3 with a
        // three-item list.
        if (authorResourceList != null && authorResourceList.size() > dataPos) {
            ThemeItem themeItem = authorResourceList.get(dataPos);
            ResListUtils.goToPreview(mContext, themeItem);
            VivoDataReporterOverseas.getInstance().reportAuthorOtherResourceClick(mAuthorId, themeItem.getCategory(), themeItem.getResId(), dataPos);
        }
    }

    public void setAuthorInfo(ThemeItem themeItem, ResAuthor authorInfo) {
        if (authorInfo == null || themeItem == null) {
            return;
        }
        // Missing or empty author info changes nothing, so the views keep whatever they showed
        // before.
        if (authorInfo.isEmptyInfo()) {
            return;
        }
        int resType = themeItem.getCategory();
        mAuthorId = themeItem.getAuthorId();
        LogUtils2.d(TAG, "setAuthorInfo: authorInfo = " + authorInfo.toString());
        String authorName = authorInfo.getName();
        // An empty or null name falls back to the localized generic author label.
        if (TextUtils.isEmpty(authorName)) {
            authorName = ThemeApp.getInstance().getResources().getString(R.string.author_space_author);
        }
        mPreviewAuthorName.setText(authorName);
        // The avatar is requested only when a URL is present; otherwise the image view keeps its
        // current drawable.
        if (!TextUtils.isEmpty(authorInfo.getAvatar()) && mPreviewAuthorAvatar != null) {
            ImageLoadUtils.ImageLoadInfo item = new ImageLoadUtils.ImageLoadInfo();
            item.imageView = mPreviewAuthorAvatar;
            item.url = authorInfo.getAvatar();
            item.dio_type = ImageLoadUtils.DIO_TYPE.AUTHOR_ICON;
            ImageLoadUtils.loadImg(item, 6);
        }
        authorResourceList = ResListUtils.adjustAuthorTopResource(authorInfo.getAuthorResourceList(),themeItem);
        if (authorResourceList != null && authorResourceList.size() > 0) {
            // The strip is shown only when the list has exactly one item fewer than the
            // top-resource count for this type, e.g. a count of 4 needs exactly 3 items; any other
            // size hides it.
            if(authorResourceList.size() != (ThemeUtils.getAuthorTopResNum(resType) - 1)) {
                mPreviewAuthorRecyclerview.setVisibility(View.GONE);
            } else {
                mPreviewAuthorRecyclerview.setVisibility(View.VISIBLE);
                // The adapter, layout manager and decoration are set up once per holder, so the
                // resType and item count given to initData come from the first bind; later binds
                // only swap the list and refresh.
                if (mAdapter == null) {
                    mAdapter = new SlideListRecyclerViewAdapter(mContext);
                    LinearLayoutManager manager = new LinearLayoutManager(mContext);
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    mPreviewAuthorRecyclerview.setLayoutManager(manager);
                    mPreviewAuthorRecyclerview.addItemDecoration(new ResPreviewAuthorListDecoration(mContext, resType));
                    mAdapter.initData(resType, authorResourceList.size(), this);
                    mPreviewAuthorRecyclerview.setAdapter(mAdapter);
                }
                mAdapter.setThemeList(authorResourceList);
                mAdapter.notifyDataSetChanged();
            }
            // The header gets its listener only when the adjusted list has items; with an empty or
            // null list any earlier listener stays in place.
            mAuthorItemLayout.setOnClickListener(v -> {
                String SpaceUrl = authorInfo.getSpaceUrl();
                LogUtils2.d(TAG, "setAuthorInfo: mAuthorItemLayoutOnClickListener resType = " + resType + " ;SpaceUrl = " + SpaceUrl);
                // The click is reported before the network and interval checks, so ignored taps
                // are counted too.
                VivoDataReporterOverseas.getInstance().reportAuthorOtherMoreClick(themeItem.getAuthorId(), themeItem.getCategory(), themeItem.getResId());
                if (NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showNetworkErrorToast();
                } else {
                    long curTime = System.currentTimeMillis();
                    // The page opens only when the interval has passed and a space URL exists, and
                    // only then is the timestamp moved forward.
                    if ((curTime - mBtnClickTime) >= ThemeUtils.CLICK_INTERVAL && !TextUtils.isEmpty(SpaceUrl)) {
                        mBtnClickTime = curTime;
                        ResListUtils.goToAuthorPageHtmlView(mContext, themeItem.getAuthorId(), themeItem.getCategory(), SpaceUrl);
                    }
                }
            });
        }
    }
}
