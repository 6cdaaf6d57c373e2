/*
 * Shows DIY resource items for the current show type in a RecyclerView. Each row is bound by
 * DiyResourceViewHolder.updateView, which also reports whether that row is the selected one. The
 * adapter records the selected position for each show type and sets the row's spoken description
 * to match. All holders share one map of thumbnail tasks, which releaseRes cancels. Item clicks
 * are forwarded to DiyContentActivity. setCurShowType must be called before updateThemeList,
 * because the diff compares the previous show type against the current one.
 */
package com.evmerel.theme.diy;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.diff.ThemeItemDiffCallback;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.task.GetDiyThumbTask;
import com.evmerel.theme.diy.utils.DiyShowUtils;
import com.evmerel.theme.diy.widget.DiyResourceViewHolder;
import com.evmerel.theme.recyclerview.ResLinearLayoutManager;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DiyResourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DiyShowUtils.ItemClickCallback {
    private static final String TAG;
    /**
     * 上下文
    */
    private Context mContext = null;
    /**
     * 布局管理器，由外部传入
     */
    private ResLinearLayoutManager mLayoutManager = null;

    private LayoutInflater mInflater = null;
    /**
     * 异步任务列表
     */
    private HashMap<String, GetDiyThumbTask> mTaskMap = new HashMap<String, GetDiyThumbTask>();
    /**
     * 列表展示数据
    */
    private ArrayList<ThemeItem> mItemList = new ArrayList<ThemeItem>();
    /**
     * 顶部显示列表对应的适配器
     */
    private DiyShowAdapter mShowAdapter = null;
    /**
     * 列表当前的显示页面指示
     */
    private int mCurShowType = 10; // 内容展示页面指示
    /**
     * 当前的显示内容的界面指示
     */
    private int mCurContentType = 21;
    /**
     * 不同的缩略图区域的选中indx
     */
    private SparseIntArray mCurSelectedPos = new SparseIntArray();
    /**
     * 上一次显示的类型，用于显示定向
     */
    private int mLastShowType = 10;
    public DiyResourceAdapter(Context context){
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Follows the show adapter's DIY item to its sub-item for showType and returns that sub-item's
     * resId. It returns null if any link in that chain is missing.
     */
    private String getSelectedResId(DiyShowAdapter showAdapter, int showType){
        String selectedRes = null;
        if (showAdapter == null) {
            return selectedRes;
        }
        ThemeItem curSelectItem = showAdapter.getDiyItem();
        if (curSelectItem == null) {
            return selectedRes;
        }
        ThemeItem themeItem = curSelectItem.getDiyThemeItem(showType);
        if (themeItem == null) {
            return selectedRes;
        }
        return themeItem.getResId();

    }
    // 获取某内容类型下的选中位置,供绑定时判断位置
    public int getCurSelectedPos(int contentType) {
        // SparseIntArray returns 0 for a key that was never stored, so an unrecorded type reads as
        // position 0.
        return mCurSelectedPos.get(contentType);
    }
    @Override
    public int getItemCount() {
        return (mItemList!=null?mItemList.size():0);
    }



    public ArrayList<ThemeItem> getThemeList() {
        return mItemList;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager is captured only once, and only when the first attached RecyclerView
        // uses a ResLinearLayoutManager.
        if(mLayoutManager == null){
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if(layoutManager instanceof ResLinearLayoutManager){
                mLayoutManager = (ResLinearLayoutManager) layoutManager;
            }
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DiyResourceViewHolder) {
            DiyResourceViewHolder viewHolder = (DiyResourceViewHolder) holder;
            ThemeItem emptyThemeItem = new ThemeItem();
            // An out-of-range position binds a blank ThemeItem instead of throwing.
            ThemeItem currThemeItem = mItemList!=null && position>=0 && position<mItemList.size() ? mItemList.get(position) : emptyThemeItem;
            boolean isSelected = viewHolder.updateView(this, currThemeItem, mTaskMap, mShowAdapter, mCurShowType, mCurContentType, position);
            if(isSelected){
                // Positions are stored under mCurShowType, so getCurSelectedPos must be given a
                // show type to read them back.
                setCurSelectedPos(mCurShowType, position);

                AccessibilityUtils2.setPlainTextDesc(viewHolder.getPreviewImg(), AccessibilityUtils2.stringAppend(mContext.getString(R.string.speech_text_selected), AccessibilityUtils2.separator, viewHolder.getDescriptionByShowType(mCurShowType)));
            } else {
                String right = currThemeItem.getRight();
                // An unselected item whose right is "try" is read as: the description, then the
                // try-to-use text, then the double-click hint. Other unselected items skip the
                // middle part.
                boolean canTry = TextUtils.equals(right, "try");

                AccessibilityUtils2.setPlainTextDesc(viewHolder.getPreviewImg(), AccessibilityUtils2.stringAppend(viewHolder.getDescriptionByShowType(mCurShowType),
                        AccessibilityUtils2.separator,
                        canTry ? AccessibilityUtils2.stringAppend(mContext.getResources().getString(R.string.try_to_use),AccessibilityUtils2.separator) : "",
                        mContext.getString(R.string.barrier_free_audio_double_click)));

            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = mInflater.inflate(R.layout.diy_resource_item, null);
        DiyResourceViewHolder viewHolder = new DiyResourceViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onItemClick(int position, ThemeItem themeItem) {
        // Clicks reach the activity only when this adapter was built with a DiyContentActivity
        // context. The first argument passed is always false.
        if (mContext != null && (mContext instanceof DiyContentActivity)) {
            ((DiyContentActivity)mContext).onItemClick(false, position, themeItem);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof  DiyResourceViewHolder){
            DiyResourceViewHolder viewHolder = (DiyResourceViewHolder) holder;
            // Lets the holder release its per-row state before the view is reused for another
            // position.
            viewHolder.viewHolderRecycler();
        }
    }

    /**
     * 资源释放
     */
    public void releaseRes(){
        if(mTaskMap != null){
            Iterator<Map.Entry<String, GetDiyThumbTask>> iterator = mTaskMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, GetDiyThumbTask> entry = iterator.next();
                GetDiyThumbTask value = entry.getValue();
                if (value != null) {
                    // Callbacks are cleared for every task. Only tasks not already cancelled are
                    // then cancelled with interruption allowed and have their callback released.
                    value.setCallBacks(null);
                    if(!value.isCancelled()){
                        value.cancel(true);
                        value.realeaseCallBack();
                    }
                }
            }
            // The map is emptied, so rows bound later start new thumbnail tasks.
            mTaskMap.clear();
        }
    }

    /**
     * 设置某内容类型下的选中位置
     * @param curContentType
     * @param selectedPos
     */
    public void setCurSelectedPos(int curContentType, int selectedPos) {
        if (mCurSelectedPos != null) {
            mCurSelectedPos.put(curContentType, selectedPos);

            ThemeLog.d(TAG, "mCurSelectedPos:"+selectedPos+",mCurShowType: "+mCurShowType);
        }
    }

    /**
     * 设置当前列表对应的展示window
     * @param adapter 展示adapter
    */
    public void setCurShowAdapter(DiyShowAdapter adapter){
        mShowAdapter = adapter;
    }

    /**
     * 设置展示类型和窗口类型
    */
    public void setCurShowType(int curType, int dataType){
        // The outgoing show type is kept so that updateThemeList can find the old selection.
        mLastShowType = mCurShowType;
        mCurShowType = curType;
        mCurContentType = dataType;
    }

    /**
     * 更新列表数据
     * @param themeItems 数据
     */
    public void setThemeList(ArrayList<ThemeItem> themeItems) {
        // A null list leaves the current items untouched. Passing an empty list clears them.
        if (themeItems == null) {
            return;
        }
        if (mItemList != null) {
            mItemList.clear();
        }else{
            mItemList = new ArrayList<ThemeItem>();
        }
        // Items are copied into the adapter's own list, so later changes to the caller's list do
        // not affect it. Callers must still notify the adapter themselves.
        mItemList.addAll(themeItems);
    }

    public void updateThemeList(ArrayList<ThemeItem> oldList, ArrayList<ThemeItem> newList) {
        // Both resIds are read before the list is replaced, using the previous and the current
        // show types.
        String oldResid = getSelectedResId(mShowAdapter, mLastShowType);
        String newResid = getSelectedResId(mShowAdapter, mCurShowType);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ThemeItemDiffCallback(oldList,
                newList, mLastShowType, mCurShowType, oldResid, newResid, 88));

        // The data must be swapped in before dispatchUpdatesTo, because the rebinds it triggers
        // read mItemList.
        mItemList.clear();
        mItemList.addAll(newList);
        diffResult.dispatchUpdatesTo(this);
        // The diff may move the selected row without rebinding it, so its place is taken from the new list.
        for (int i = 0; newResid != null && i < mItemList.size(); i++) {
            // The loop does not stop at the first match, so if several rows share the resId, the
            // last one becomes the recorded selection.
            if (newResid.equals(mItemList.get(i).getResId())) {
                setCurSelectedPos(mCurShowType, i);
            }
        }
    }

    static {
        // TAG is assigned in this static initializer rather than at its declaration.
        TAG = "DiyResourceAdapter";
    }


}
