/*
 * A FrameLayout that inflates the preview detail screen and fills in one resource's author, size,
 * download count, version, description, update log, comment count, rating and a grid of
 * recommended items. Online items go through setDetails and updateCommentNumAndScore, while
 * setLocalDetailView hides the online-only sections instead. setThemeType must run before
 * setRecommendList, because the grid adapter that setRecommendList feeds is only created there.
 * Grid and image clicks are passed to the registered OnItemClickListener with the matching item
 * from mGridDatas. Tapping the comment area opens CommentActivity, directly or after the mobile
 * network dialog, and release frees the item bitmaps and the network callback.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.comment.CommentActivity;
import com.evmerel.theme.comment.UniCommentScore;
import com.evmerel.theme.common.OnlineListAdapter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.MobileNetworkState;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;
import java.util.ArrayList;

public class PreviewDetailLayout extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener,
        OnlineListAdapter.OnClickCallback, MobileNetworkState.Callbacks {
    private static final String TAG = "PreviewDetailLayout";
    private RelativeLayout mBasicInfoLayout; // 头部基本信息的布局
    private TextView mAuthorText; // 作者
    private TextView mSizeText; // 大小
    private TextView mDownloadTimesLabel;
    private TextView mDownloadTimesText; // 下载次数, 仅在线
    private TextView mVersionLabel;
    private TextView mVersionText; // 版本信息

    private ExpandView mDescView; // 描述
    private ExpandView mUpdateLogView; // 更新日志, 仅在线

    private RelativeLayout mCommentLayout; // 评论, 仅在线
    private ExpandTitle mCommentTitle; // 评论标题
    private TextView mCommentNum; // 评论总数
    private RelativeLayout mRecommendLayout; // 推荐, 仅在线
    private ExpandTitle mRecommendTitle; // 推荐标题
    private GrapeGridView mGridView; // 推荐类型的主题列表
    private RatingBarView mRatingBarView; // 评分
    /**
     * 点击回调
     */
    public interface OnItemClickListener {
        void onItemClick(ThemeItem data, int position);
    }

    /**
     * Receives the grid item clicks from both onItemClick and onImageClick. When it is null, those
     * clicks are ignored.
     */
    private OnItemClickListener mOnClickListener;

    private Context mContext;
    /**
     * Stays null until a setter or setDetails fills it. setDetails only takes the item's id while
     * this is still null or empty.
     */
    private String mResId = null;
    private String mResName = null;
    private String mPackageId = null;
    private String mLivePackageName = "";
    /**
     * Holds "V" plus the version once one is known, and is sent to CommentActivity. It stays empty
     * if no version was ever set.
     */
    private String mResVersion = "";
    private ThemeItem mThemeItem = null;

    private MobileNetworkState mNetworkState;

    // 推荐类型的主题列表
    private ArrayList<ThemeItem> mGridDatas = new ArrayList<ThemeItem>();
    // 界面显示的类型
    private int mThemeType;
    private OnlineListAdapter mAdapter; // 数据适配器, 仅界面需要
    /**
     * When true, the description is kept hidden and the basic info area uses the inner height.
     */
    private boolean mInnerFlag = false;

    public PreviewDetailLayout(Context context) {
        this(context, null);
    }

    public PreviewDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Passes this view as the callback target, so the dialog's continue button reaches
        // mobileContinueCallback.
        mNetworkState = new MobileNetworkState(this); // 设置监听

        setupViews();
    }

    private void setupViews() {
        // Because the root is null, the XML root's layout attributes are dropped. addView then
        // gives the inflated tree default FrameLayout params.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.preview_detail_layout, null);
        addView(mView);

        // These lookups only work because the inflated tree was added to this view just above.
        mBasicInfoLayout = (RelativeLayout)findViewById(R.id.basic_info_layout);
        mAuthorText = (TextView)findViewById(R.id.preview_author_content);
        mSizeText = (TextView)findViewById(R.id.preview_size_content);
        mDownloadTimesLabel = (TextView)findViewById(R.id.preview_download_label);
        mDownloadTimesText = (TextView)findViewById(R.id.preview_download_content);
        mVersionLabel = (TextView)findViewById(R.id.preview_version_label);
        mVersionText = (TextView)findViewById(R.id.preview_version_content);

        mDescView = (ExpandView)findViewById(R.id.description);
        mUpdateLogView = (ExpandView)findViewById(R.id.version);

        mCommentLayout = (RelativeLayout)findViewById(R.id.comment_layout);
        mCommentTitle = (ExpandTitle)mCommentLayout.findViewById(R.id.comment_title);
        mCommentNum = (TextView)mCommentLayout.findViewById(R.id.comment_num);
        mRecommendLayout = (RelativeLayout)findViewById(R.id.recommend_layout);
        mRecommendTitle = (ExpandTitle)mRecommendLayout.findViewById(R.id.recommend_title);
        mGridView = (GrapeGridView)mRecommendLayout.findViewById(R.id.recommend_list);
        mRatingBarView = (RatingBarView)findViewById(R.id.ratingbarview);
        mRatingBarView.setRatingBarStyle(1);
        mRatingBarView.setRatingTextSize(1);

        mCommentTitle.setTitle(getResources().getString(R.string.comment));
        mDescView.setTitle(getResources().getString(R.string.expand_desc_title));
        mUpdateLogView.setTitle(getResources().getString(R.string.expand_version_title));

        mCommentLayout.setOnClickListener(this);
        mGridView.setOnItemClickListener(this);
        mGridView.setFocusable(false);
    }

    public void setAthorText(String author) {
        mAuthorText.setText(author);
    }

    public void setSizeText(String size) {
        mSizeText.setText(size);
    }

    public void setDownloadTimesText(String downloadTimes) {
        // Only plain digit strings are reformatted. A null, empty or otherwise formatted value is
        // shown exactly as given.
        if (downloadTimes != null && !TextUtils.isEmpty(downloadTimes) && TextUtils.isDigitsOnly(downloadTimes)) {
            // Only the country code matters here: CN, TW and HK show large counts in units of ten
            // thousand.
            String locale = getResources().getConfiguration().locale.getCountry();
            long tmpTimes = Long.parseLong(downloadTimes);
            if(tmpTimes <= 1000) {
                mDownloadTimesText.setText(String.valueOf(tmpTimes));
            } else if(tmpTimes > 1000 && tmpTimes < 10000) {
                // Counts between 1001 and 9999 are rounded down to the thousand and get a plus
                // sign, so 4567 shows "4000+".
                tmpTimes = (int)tmpTimes / 1000 * 1000;
                mDownloadTimesText.setText(String.valueOf(tmpTimes)+"+");
            } else if(locale.equals("CN") || locale.equals("TW") || locale.equals("HK")) {
                // In those regions 56789 becomes 5 followed by the ten-thousand label. The
                // remainder is dropped, not rounded.
                tmpTimes = (int)tmpTimes / 10000;
                mDownloadTimesText.setText(String.valueOf(tmpTimes)+getResources().getString(R.string.wan_label));
            } else {
                // Other locales work in thousands, e.g. 56789 gives 56 and shows "56" plus the
                // thousand label, while 2500000 gives 2500 and shows "2.5million+".
                tmpTimes = (int)tmpTimes / 1000;
                if(tmpTimes >= 1000) {
                    double count = (double)tmpTimes / 1000;
                    mDownloadTimesText.setText(String.valueOf(count)+"million"+"+");
                } else {
                    mDownloadTimesText.setText(String.valueOf(tmpTimes)+getResources().getString(R.string.thousand_label));
                }
            }
        } else {
            mDownloadTimesText.setText(downloadTimes);
        }
    }

    public String getDownloadTimesText() {
        return mDownloadTimesText.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Only the comment layout registers this listener, so every other id falls through.
        switch (v.getId()) { // 仅在线
            case R.id.comment_layout:
                if (ThemeUtils.isNetworkConnected(mContext)) { // 网络连接ok
                    startCommentActivity();
                } else { // 无网络连接
                    if (ThemeUtils.needShowMobileDialog(mContext)) { // wifi/网络切换
                        // The request code 100 is checked again in mobileContinueCallback, and
                        // only that code opens the comments.
                        mNetworkState.showMobileNetworkDialog(mContext, 100);
                    } else {
                        NetworkUtilities.showNetToast(mContext, R.string.network_err);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击回调接口
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if (mOnClickListener != null) {
            // The position indexes mGridDatas, which setRecommendList keeps as the same list the
            // adapter shows.
            mOnClickListener.onItemClick(mGridDatas.get(pos), pos);
        }
    }

    /**
     * 设置预览头部基本信息
     *
     * @param author
     * @param size
     */
    public void setPreviewDetails(String author, String size) {
        mAuthorText.setText(author);
        mSizeText.setText(size);
    }

    public void setResId(String resId) {
        mResId = resId;
    }

    public void setResName(String resName) {
        mResName = resName;
    }

    public void setPackageId(String packageId) {
        mPackageId = packageId;
    }

    public void setLivePackageName(String livePackageName) {
        mLivePackageName = livePackageName;
    }

    public void setThemeType(int themeType) {
        mThemeType = themeType;
        // 字体推荐字体的列表是双列
        if (mThemeType == 4) {
            // With three columns otherwise, the font type uses a two-column grid.
            mGridView.setNumColumns(2);
        } else {
            mGridView.setNumColumns(3);
        }
        // Each call builds a new adapter over the current list, so it replaces any earlier adapter
        // and its click callback.
        mAdapter = new OnlineListAdapter(mContext, mGridDatas, mThemeType);
        mAdapter.setOnClickCallback(this);
        mGridView.setAdapter(mAdapter);
    }

    public void setRecommendList(ArrayList<ThemeItem> lists) {
        if (lists != null && lists.size() > 0) {
            mRecommendLayout.setVisibility(View.VISIBLE);
            // The given list replaces the field and is handed to the adapter, keeping click
            // positions aligned with the rows shown. An empty or null list only hides the section
            // and leaves the old data in place.
            mGridDatas = lists;
            mAdapter.setThemeList(mGridDatas);
            mAdapter.notifyDataSetChanged();
        } else {
            mRecommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置在线相关详细信息
     *
     * @param item
     */
    public void setDetails(ThemeItem item) {
        String version = null, updateLog = null, desc = null, score = null;
        int commentNum = 0;
        long modifyTime = 0;
        mThemeItem = item;
        // A null item hides the version, the update log and the description, clears the comment
        // count and resets the rating to a full 5.0.
        if (item == null) {
            mUpdateLogView.setVisibility(View.GONE);
            mDescView.setVisibility(View.GONE);
            mCommentNum.setText("");
            mRatingBarView.setRatingProgress(5.0f);
            mVersionLabel.setVisibility(View.GONE);
            mVersionText.setVisibility(View.GONE);
        } else {
            version = item.getVersion();
            updateLog = item.getUpdateLog();
            desc = item.getDescription();
            modifyTime = item.getModifyTime();
            score = item.getScore();
            commentNum = item.getCommentNum();

            updateCommentNumAndScore(commentNum, score);
            // An id set earlier through setResId wins over the item's own id.
            if (mResId == null || mResId.equals("")) {
                mResId = item.getResId();
            }

            if (version != null && !TextUtils.isEmpty(version)) {
                if (version.equals("3.0")) { // 版本号为3.0时需要特殊处理
                    version = "3.0.0";
                }
                // The version text is the version, File.separator (a slash on Android) and the
                // numeric date. For example, "3.0" becomes "V3.0.0/" followed by the modify date.
                String date = DateUtils.formatDateTime(mContext, modifyTime, DateUtils.FORMAT_NUMERIC_DATE);
                mVersionText.setText("V" + version + File.separator + date);
                mResVersion = "V" + version;
            } else {
                // Nothing in this class shows the label and text again once they are hidden.
                mVersionLabel.setVisibility(View.GONE);
                mVersionText.setVisibility(View.GONE);
            }

            if (updateLog != null && !TextUtils.isEmpty(updateLog)) {
                mUpdateLogView.setVisibility(View.VISIBLE);
                mUpdateLogView.setContent(null, updateLog, mThemeType, mResId, mResName, null, mResName);
            } else {
                mUpdateLogView.setVisibility(View.GONE);
            }
            setDescViewContent(desc);
            // The recommend title is filled in here, so it depends on setThemeType having run
            // first.
            mRecommendTitle.setTitle(getResources().getString(R.string.recommend_title, getRecommendTitleByType()));
        }

    }

    /**
     * 设置最新评论数和评分
     *
     * @param num
     * @param score
     */
    public void updateCommentNumAndScore(int num, String score) {
        // A positive count shows the formatted count text, and zero or a negative count clears it.
        if (num > 0) {
            mCommentNum.setText(getResources().getString(R.string.detail_comment_num, num));
        } else {
            mCommentNum.setText("");
        }
        if (num <= 0) {
            // A negative count leaves both the rating bar and UniCommentScore untouched. Zero
            // resets both to 5.0.
            if (num == 0) {
                mRatingBarView.setRatingProgress(5.0f);
                UniCommentScore.updateNumAndScore(num, 5.0f);
            }
        } else {
            if (score != null && !TextUtils.isEmpty(score)) {
                // The string goes through Float.parseFloat, so a non-numeric score throws
                // NumberFormatException.
                mRatingBarView.setRatingProgress(Float.parseFloat(score));
                UniCommentScore.updateNumAndScore(num, Float.parseFloat(score));
            } else {
                mRatingBarView.setRatingProgress(5.0f);
                UniCommentScore.updateNumAndScore(num, 5.0f);
            }
        }
    }

    public void updateCommentNumAndScore(int num, float score) {
        // A count with a score of 0.1 or lower, or a negative count, changes nothing. Unlike the
        // String overload, this one never updates UniCommentScore.
        if (num > 0 && score > 0.1) {
            mCommentNum.setText(getResources().getString(R.string.detail_comment_num, num));
            mRatingBarView.setRatingProgress(score);
        } else {
            if (num == 0) {
                mCommentNum.setText("");
                mRatingBarView.setRatingProgress(5.0f);
            }
        }
    }

    /**
     * 设置从本地进来的详细信息
     *
     * @param item
     */
    public void setLocalDetailView(ThemeItem item) {
        // This runs first, so an inner resource flagged earlier still has its description hidden.
        setDescViewContent(item.getDescription());
        String version = item.getVersion();
        if (version != null && !TextUtils.isEmpty(version)) {
            // Local versions show no date and skip the special case for "3.0".
            mVersionText.setText("V" + version);
            mResVersion = "V" + version;
            setLocalBasicInfoLayout(false);
        } else {
            mVersionLabel.setVisibility(View.GONE);
            mVersionText.setVisibility(View.GONE);
            // Without a version, the header takes the shorter inner height, just as for an inner
            // resource.
            setLocalBasicInfoLayout(true);
        }

        // Comments, recommendations, update log, rating and download count only apply online, so
        // all are hidden for local items.
        mCommentLayout.setVisibility(View.GONE);
        mRecommendLayout.setVisibility(View.GONE);
        mUpdateLogView.setVisibility(View.GONE);
        mRatingBarView.setVisibility(View.GONE);
        mDownloadTimesText.setVisibility(View.GONE);
        mDownloadTimesLabel.setVisibility(View.GONE);
    }

    public void setOnItemClick(OnItemClickListener listener) {
        mOnClickListener = listener;
    }

    private String getRecommendTitleByType() {
        String recommendType = "";
        switch (mThemeType) {
            case 1:
                // Each label is lowercased so it fits inside the recommend title and the default
                // description text.
                recommendType = getResources().getString(R.string.tab_theme).toLowerCase();
                break;
            case 2:
                recommendType = getResources().getString(R.string.tab_wallpaper).toLowerCase();
                break;
            case 4:
                recommendType = getResources().getString(R.string.tab_font).toLowerCase();
                break;
            case 5:
                recommendType = getResources().getString(R.string.tab_unlock).toLowerCase();
                break;
            default:
                // Any other type code, including 3, falls back to the theme label.
                recommendType = getResources().getString(R.string.tab_theme).toLowerCase();
                break;
        }

        return recommendType;
    }

    public void setInnerResFlag(boolean flag) {
        mInnerFlag = flag;
        // Passing false only clears the flag. It does not show a description that was already
        // hidden.
        if (mInnerFlag) {// 若内置主题,则隐藏简介详情
            mDescView.setVisibility(GONE);
            setLocalBasicInfoLayout(mInnerFlag);
        }
    }

    private void setDescViewContent(String desc) {
        if (mInnerFlag) {// 若内置主题,则隐藏简介详情
            mDescView.setVisibility(GONE);
            setLocalBasicInfoLayout(mInnerFlag);
        } else {
            if (desc != null && !TextUtils.isEmpty(desc)) {
                mDescView.setVisibility(View.VISIBLE);
                mDescView.setContent(null, desc, mThemeType, mResId, mResName, null, mResName);
            } else {
                // An empty description still shows this section, with a default text built from
                // the resource name and its type label.
                mDescView.setVisibility(View.VISIBLE);
                mDescView.setContent(null, mContext.getString(R.string.detail_default_text, mResName,
                        getRecommendTitleByType()), mThemeType, mResId, mResName, null, mResName);
            }
        }
    }

    @Override
    public void onImageClick(View v) {
        ThemeLog.v(TAG, "onImageClick pos:" + v.getTag());
        // The clicked view's tag must hold an Integer index into mGridDatas. A tag of another
        // type, or no tag, makes this cast or its unboxing throw.
        int pos = (Integer) v.getTag();
        if (mOnClickListener != null) {
            mOnClickListener.onItemClick(mGridDatas.get(pos), pos);
        }
    }

    public void setOneScreenLayout() {
        // The cast needs mBasicInfoLayout's parent to be a RelativeLayout, since that is what
        // creates the params type.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mBasicInfoLayout.getLayoutParams();
        int topMargin = (int)getResources().getDimension(R.dimen.font_detail_basic_info_layout_margin_top);
        layoutParams.topMargin = topMargin;
        mBasicInfoLayout.setLayoutParams(layoutParams);
    }
    private void setLocalBasicInfoLayout(boolean isInner) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mBasicInfoLayout.getLayoutParams();
        int height = 0;
        if (isInner) {
            height = (int)getResources().getDimension(R.dimen.detail_inner_basic_info_layout_height);
        } else {
            height = (int)getResources().getDimension(R.dimen.detail_local_basic_info_layout_height);
        }
        // Only the height changes. Setting the params again makes the header lay itself out at the
        // new size.
        layoutParams.height = height;
        mBasicInfoLayout.setLayoutParams(layoutParams);
    }
    private void startCommentActivity() {
        Intent intent = new Intent(mContext, CommentActivity.class);
        intent.putExtra("resId", mResId);
        intent.putExtra("packageId", mPackageId);
        intent.putExtra("resName", mResName);
        intent.putExtra("resVersion", mResVersion);
        intent.putExtra("themeType", mThemeType);
        intent.putExtra("livePackageName", mLivePackageName);
        // The full item from setDetails is sent along with the separate fields. It is null if the
        // item was never set or was null.
        intent.putExtra("themeItem", mThemeItem);
        mContext.startActivity(intent);
    }

    @Override
    public void mobileContinueCallback(int requestCode, String witchBtn) {
        // The button name is not used. Any continue for request 100 opens the comments.
        if (requestCode == 100) {
            startCommentActivity();
        }
    }

    public void release() {
        if (mNetworkState != null) {
            mNetworkState.releaseCallback();
        }
        if (mGridDatas != null) {
            // The loop variable is a local that hides the mThemeItem field, so the item from
            // setDetails is not released here unless it is also in the grid list.
            for (ThemeItem mThemeItem : mGridDatas) {
                if (mThemeItem != null) {
                    if (mThemeItem.getPreviewBitmap() != null) {
                        // Each item's preview bitmap array and main bitmap are recycled and their
                        // references cleared, so the items must not be drawn after release.
                        ThemeUtils.recycleBitmapArray(mThemeItem.getPreviewBitmap());
                        mThemeItem.setPreviewBitmap(null);
                    }
                    Bitmap mReturnItemBitmap = mThemeItem.getBitmap();
                    if (mReturnItemBitmap != null) {
                        if (!mReturnItemBitmap.isRecycled()) {
                            mReturnItemBitmap.recycle();
                        }
                    }
                    mThemeItem.setBitmap(null);
                }
            }
        }
    }
}
