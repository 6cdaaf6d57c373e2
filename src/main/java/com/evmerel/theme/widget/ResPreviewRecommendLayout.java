/*
 * Shows a titled grid of recommended items under a preview and reports which of them users see and
 * tap. updateLayoutInfo must run first: it sets the grid's column count and creates the single
 * adapter, whose click callback is this layout. updateData then swaps in the list, shows the title
 * and, once per instance, schedules an exposure report 300 ms later. reportRecommendData narrows
 * the visible range to items more than half shown and reports only positions outside the range it
 * reported last time, which mFirstPos and mLastPos remember until resetExposeStatus clears them.
 * onImageClick reports a tap and opens that item's preview, while onInterceptTouchEvent takes over
 * drags so they do not become taps.
 */
package com.evmerel.theme.widget;

import com.evmerel.theme.DataGather.DataGatherUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.FullyGridLayoutManager;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.component.ResListGridDecoration;
import com.torviria.widget.recyclerview.VRecyclerView;
import image.ImageClickListener;

import java.util.ArrayList;

public class ResPreviewRecommendLayout extends RelativeLayout implements ImageClickListener {

    private static final String TAG = "ResPreviewRecommendLayout";
    private Context mContext = null;
    private ExpandTitle mRecommendTitle = null;
    private VRecyclerView mRecyclerView = null;// 主题列表
    private ResRecyclerViewAdapter mAdapter = null;
    private int mResType = 1; // 资源类型
    private String mResId; // 资源ID
    private String mSourceResId = ""; // 上一页面资源ID
    private int mCfrom = 0; // 从哪个页面跳转过来的
    private ArrayList<ThemeItem> mRecommendList = new ArrayList<ThemeItem>(); // 相关内容、推荐列表
    /**
     * Window of child indexes reported by the last reportRecommendData call; -1 means nothing has
     * been reported yet, so the next call reports its whole window.
     */
    private int mFirstPos = -1;
    private int mLastPos = -1;
    private int mTouchSlop;
    private float mLastTouchX;
    private float mLastTouchY;
    /**
     * Set by the first updateData that schedules a report, so later updates on the same instance
     * never schedule another.
     */
    private boolean mExpose = false;

    public ResPreviewRecommendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
        init();
    }

    /**
     * Maps resource type codes 1, 2, 4, 5 and 7 to their label, lower-cased; any other code falls
     * back to the theme label.
     */
    private String getResValue(int i) {
        int nameId = R.string.tab_theme;
        switch (i) {
            case 1:
                nameId = R.string.tab_theme;
                break;
            case 2:
                nameId = R.string.wallpaper;
                break;
            case 4:
                nameId = R.string.tab_font;
                break;
            case 5:
                nameId = R.string.tab_unlock;
                break;
            case 7:
                nameId = R.string.clock_name;
                break;
            default:
                break;
        }
        return getResources().getString(nameId).toLowerCase();
    }

    private void init() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // The paging slop, not the plain touch slop, is the distance a finger must travel before
        // onInterceptTouchEvent treats the gesture as a drag.
        mTouchSlop = configuration.getScaledPagingTouchSlop();
    }

    private void initData(Context context) {
        mContext = context;
    }

    public ResRecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * pos is an index among the children the layout manager currently holds, not an adapter
     * position; with no grid yet, or no child found at that index, the answer is false.
     */
    public boolean getChildViewVisibleOverHalf(int pos) {
        boolean isVisible = false;
        View view = null;
        if (mRecyclerView != null) {
            view = mRecyclerView.getLayoutManager().getChildAt(pos);
        }
        if (view != null) {
            isVisible = TextViewUtils.viewVisibleOverHalf(view);
        }
        return isVisible;
    }

    /**
     * Both visible bounds come from the adapter and are -1 until updateLayoutInfo has created it.
     */
    public int getFirstVisiblePosition() {
        if (mAdapter != null) {
            return mAdapter.getFirstVisiblePosition();
        }
        return -1;
    }

    public int getLastVisiblePosition() {
        if (mAdapter != null) {
            return mAdapter.getLastVisiblePosition();
        }
        return -1;
    }

    public ArrayList<ThemeItem> getRecommendList() {
        return mRecommendList;
    }

    public View getRecommendListView() {
        return mRecyclerView;
    }

    /**
     * A finished download refreshes the item's download info; any other state change refreshes the
     * item info instead.
     */
    public void notifyItemStateChanged(ThemeItem item, boolean isFinish) {
        if (isFinish) {
            if (mAdapter != null) {
                mAdapter.updateDownloadInfo(item);
            }
        } else {
            if (mAdapter != null) {
                mAdapter.updateItemInfo(item);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mRecommendTitle = (ExpandTitle) findViewById(R.id.preview_recommend_title);
        mRecommendTitle.setTitleColor(R.color.preview_title_color);
        mRecommendTitle.setTitleSize(getResources().getDimensionPixelSize(R.dimen.res_preview_primary_title_size));
        mRecyclerView = (VRecyclerView) findViewById(R.id.preview_recyclerview);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The title stays hidden until a non-empty list arrives in updateData or
        // showRecommendTitle is called.
        mRecommendTitle.setVisibility(View.GONE);
    }

    @Override
    public void onImageClick(int position, int action, int type) {
        // Taps beyond the adapter's real items, and slots with no item, are ignored, so nothing is
        // reported or opened for them.
        if (position >= mAdapter.getRealItemCount()) {
            return;
        }
        ThemeItem theme = mAdapter.getRealItem(position);
        if (theme == null) {
            return;
        }

        // Type 12 has its own click report keyed by the source resource id; every other type goes
        // through the generic preview recommend report.
        if (mResType == 12) {
            VivoDataReporter.getInstance().reportSyriBexRecommendItemClick(mResId, theme.getResId(), position);
        } else {
            VivoDataReporter.getInstance().reportPreviewRecommendClick(mResType, mResId, theme, position);
        }

        ThemeLog.v(TAG, "onImageClick price:" + theme.getPrice() + ", right:" + theme.getRight() + ", category:" + theme.getCategory() + ", resId:" + theme.getResId() + ",souceResId=" + mSourceResId);
        DataGatherUtils.DataGatherInfo info = new DataGatherUtils.DataGatherInfo();
        info.pos = position;
        // related = 1 and the source id from updateLayoutInfo mark the opened preview as reached
        // from this recommend list; the adapter's whole list is passed along with the position.
        info.related = 1;
        info.cfrom = mCfrom;
        info.sourceId = mSourceResId;
        ResListUtils.goToPreview(mContext, theme, info, null, null, position, mAdapter.getThemeList());
    }

    private boolean isMoved = false;
    /**
     * 滑动超过阈值时拦截事件，避免子项把滑动当作点击
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A new gesture clears the drag flag and fixes the reference point; later moves are
            // measured from this down point, not from the previous move.
            isMoved = false;
            mLastTouchX = ev.getX();
            mLastTouchY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float curTouchX = ev.getX();
            float curTouchY = ev.getY();
            float dx = Math.abs(curTouchX - mLastTouchX);
            float dy = Math.abs(curTouchY - mLastTouchY);
            if (dx >= mTouchSlop || dy >= mTouchSlop) {
                isMoved = true;
                return true;
            }
        }else if(ev.getAction() == MotionEvent.ACTION_UP ||
                ev.getAction() == MotionEvent.ACTION_CANCEL){
            // After a drag, the closing UP or CANCEL is intercepted too, so the child never
            // receives a finished tap.
            if(isMoved){
                isMoved = false;
                return true;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    public void releaseRes() {
        if (mAdapter != null) {
            // The click callback is dropped before the adapter is released, so no late tap reaches
            // this layout.
            mAdapter.setOnClickCallback(null);
            mAdapter.releaseRes();
        }
        removeCallbacks(null);
    }

    public void reportRecommendData() {
        ArrayList<ThemeItem> recommendList = getRecommendList();
        int itemCount = 0;
        if (recommendList != null) {
            itemCount = recommendList.size();
        }
        // An empty or missing list reports nothing and leaves the stored window unchanged.
        if (itemCount == 0) {
            return;
        }

        int firstPos = getFirstVisiblePosition();
        int lastPos = getLastVisiblePosition();
        int j = lastPos;
        // Narrows the window from both ends until the first and last indexes are each more than
        // half visible, or until they meet.
        while (firstPos < j) {
            if (!getChildViewVisibleOverHalf(firstPos)) {
                firstPos++;
                continue;
            }
            if (!getChildViewVisibleOverHalf(j)) {
                j--;
                continue;
            }
            break;
        }
        int exposureStartPos = firstPos;
        int exposureEndPos = j;
        // Example: previous window 0..5 and new window 3..8 take the else-if branch and report
        // 6..8. Previous 3..8 and new 0..5 keep the start at 0 and end at 2. An unchanged window
        // sets both bounds to 0, so nothing is reported. On the first call the stored -1 bounds
        // match neither branch, and the whole window is reported.
        if (firstPos <= this.mFirstPos && j <= this.mLastPos) {
            if (firstPos >= this.mFirstPos && j >= this.mLastPos) {
                exposureStartPos = 0;
                exposureEndPos = 0;
            } else if (j > this.mFirstPos) {
                exposureEndPos = this.mFirstPos - 1;
            }
        } else if (firstPos < this.mLastPos) {
            exposureStartPos = this.mLastPos + 1;
        }
        // The narrowed window is stored even when nothing gets reported, so the next call compares
        // against what is on screen now.
        this.mFirstPos = firstPos;
        this.mLastPos = j;
        // 只有一条数据，或可见区间有效时才上报
        if ((itemCount == 1) || (!(firstPos == j && firstPos == 0) && !(exposureStartPos == exposureEndPos && exposureStartPos == 0))) {
            ArrayList<ThemeItem> reportRecommendList = getRecommendList();
            if (reportRecommendList != null) {
                // k serves both as a child index for the visibility check and as an index into the
                // list; each item is checked again, so only those more than half visible are
                // reported.
                for (int k = exposureStartPos; k <= exposureEndPos; k++) {
                    if (getChildViewVisibleOverHalf(k)) {
                        ThemeItem recommendItem = reportRecommendList.get(k);
                        if (mResType == 12) {
                            VivoDataReporter.getInstance().reportSyriBexRecommendItemExpose(mResId, recommendItem.getResId(), k);
                        } else {
                            VivoDataReporter.getInstance().reportPreviewRecommendExpose(mResType, mResId, recommendItem, k);
                        }
                    }
                }
            }
        }
    }

    public void resetExposeStatus() {
        // After this, the next reportRecommendData reports its whole visible window again.
        mFirstPos = -1;
        mLastPos = -1;
    }

    public void setLiveWallPaper(boolean liveWallPaper) {
        mAdapter.setLiveWallPaper(liveWallPaper);
    }

    public void showRecommendTitle() {
        if (mRecommendTitle != null && mRecommendTitle.getVisibility() != View.VISIBLE) {
            mRecommendTitle.setVisibility(View.VISIBLE);
        }
    }

    public void updateData(int type, int resCount, String resId, ArrayList<ThemeItem> recommendList) {
        ThemeLog.d(TAG, "updateData.");
        mResType = type;
        mResId = resId;
        mRecommendList = recommendList;
        if(mAdapter != null){
            // Without an adapter the list is only stored; it reaches the grid only if updateData
            // runs again after updateLayoutInfo.
            mAdapter.setThemeList(mRecommendList);
            mAdapter.notifyDataSetChanged();
            if(mRecommendList != null && !mRecommendList.isEmpty()){
                mRecommendTitle.setVisibility(View.VISIBLE);
            }
        }
        // Type 2 never schedules a report here; for other types the report runs after a 300 ms
        // delay, giving the grid time to lay out the new children before their visibility is
        // checked.
        if (!mExpose && mResType != 2) {
            mExpose = true;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    reportRecommendData();
                }
            }, 300);
        }
    }

    public void updateLayoutInfo(int resType, String sourceId, int cfrom){
        mResType = resType;
        mSourceResId = sourceId;
        mCfrom = cfrom;
        getResValue(resType);
        mRecommendTitle.setTitle(getResources().getString(R.string.preview_recommend_tip_new));

        boolean isFont = mResType == 4 || mResType == 12;
        // Types 4 and 12 use two columns and all others use three; the layout manager is replaced
        // on every call.
        int mSpanCount = isFont ? 2 : 3;
        mRecyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, mSpanCount));
        // The adapter and grid decoration are created only once, with the type given on the first
        // call; later calls update the fields and columns but not the adapter's type or the
        // decoration.
        if(mAdapter == null){
            mAdapter = new ResRecyclerViewAdapter(mRecyclerView, mResType, 2, true);
            mAdapter.setOnClickCallback(this);
            mAdapter.setSpecialListType(2);
            mAdapter.setPreviewRecommend(true);
            mRecyclerView.addItemDecoration(new ResListGridDecoration(mContext, mResType));
            mRecyclerView.setAdapter(mAdapter);
        }
    }
}
