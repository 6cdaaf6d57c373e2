/*
 * Shows a resource's tags as a horizontal RecyclerView of labels under an ExpandTitle heading. The
 * constructor copies two colour resource-id tables from typed arrays, and onFinishInflate builds
 * the list and its adapter, so fillIn must come after inflation. fillIn puts feature tags first,
 * then general tags with the current label moved to the front. It hands them to the adapter with
 * the feature-tag count and an all-false exposure list, then reports the exposure for categories
 * 14, 12 and 9. setCurrentLabel must run before fillIn for the reordering to apply.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Collections;

public class ResPreviewLabelLayout extends RelativeLayout {
    private static final String TAG = "ResPreviewLabelLayout";
    private static final int LABLE_NORMAL_TAG = 1;
    private static final int LABLE_FEATURE_TAG = 2;
    private Context mContext = null;
    private ExpandTitle mTitle = null;
    private RecyclerView mLabListLayout;
    private PreviewLabAdapter mPreviewLabAdapter;
    private View mBottomLine = null;
    private ArrayList<String> mLabels = new ArrayList<String>();
    /**
     * Background colour resource ids in array order; refreshColorTable shuffles them in place.
     */
    private int[] mColorTable;
    private int[] mColorTextTable;
    private int mColorTableBlack;
    private Listener mListener = null;
    /**
     * Label to lift to the front of the general tags; empty means no reordering.
     */
    private String mCurrentLabel = "";

    public ResPreviewLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        //init colors
        TypedArray ar = getResources().obtainTypedArray(R.array.preview_label_color_array);
        // Both typed arrays are recycled only after their ids have been copied out.
        TypedArray color = getResources().obtainTypedArray(R.array.preview_label_text_color_array);
        int len = ar.length();
        mColorTable = new int[len];
        for (int i = 0; i < len; i++) {
            // Stores the resource id, not the colour value; an entry without a resource id yields
            // 0.
            mColorTable[i] = ar.getResourceId(i, 0);
        }

        // Unlike the two tables, this resolves an actual colour value.
        mColorTableBlack = getResources().getColor(R.color.preview_label_color_night);

        len = color.length();
        mColorTextTable = new int[len];
        for (int i = 0; i < len; i++) {
            mColorTextTable[i] = color.getResourceId(i, 0);
        }
        color.recycle();
        ar.recycle();
        initData(context);
    }

    /**
     * Returns a uniform int in [min, max] inclusive: Math.random() lies in [0,1), so min 2 and max
     * 4 give 2 plus a truncated value in [0,3), which is 2, 3 or 4.
     */
    private static int randInt(int min, int max) {
        int randomNum = (int) (min + Math.random() * (max - min + 1));
        return randomNum;
    }

    private static void swap(int[] a, int idx1, int idx2) {
        int tmp = a[idx1];
        a[idx1] = a[idx2];
        a[idx2] = tmp;
    }

    /**
     * Fisher–Yates shuffle: each position i swaps with a random position from i to the end, so
     * every ordering is equally likely.
     */
    private void refreshColorTable() {
        for (int i = 0; i < mColorTable.length; i++) {
            swap(mColorTable, i, randInt(i, mColorTable.length - 1));
        }
    }

    private void initData(Context context) {
        mContext = context;
    }

    /**
     * Builds a new list with mCurrentLabel first and all its other copies dropped, so
     * ["a","b","c"] with current "b" becomes ["b","a","c"]. Duplicates of other labels are kept.
     * When the current label is empty or absent, it returns the input list itself.
     */
    private ArrayList<String> sortLabels(ArrayList<String> labels) {
        if(labels != null && labels.size() > 0 && !TextUtils.isEmpty(mCurrentLabel)){
           if(labels.contains(mCurrentLabel)){
               ArrayList<String> tmp_labels = new ArrayList<String>();
               tmp_labels.add(mCurrentLabel);
               for (int i = 0; i < labels.size(); i++) {
                   String label = labels.get(i);
                   if (!mCurrentLabel.equals(label)) {
                       tmp_labels.add(label);
                   }
               }
               return tmp_labels;
           } else {
               return labels;
           }
        } else {
            return labels;
        }
    }

    public void fillIn(ThemeItem item) {
        if (item == null) {
            ThemeLog.d(TAG, "labels is null");
            return;
        }
        // Stops only when both lists are null; two empty lists continue and are handled by the
        // size check below.
        if (item.getFeatureTagList() == null && item.getTagList() == null) {
            ThemeLog.d(TAG, "labels is empty");
            return;
        }

        // 差异处理，视频壁纸布局样式调整
        if (ResListUtils.isVideoRes(item.getCategory())) {
            // Video resources get the adapter's video style plus a horizontal fading edge on the
            // list.
            mPreviewLabAdapter.setVideoStyle();
            mLabListLayout.setHorizontalFadingEdgeEnabled(true);
            mLabListLayout.setFadingEdgeLength(getResources().getDimensionPixelOffset(R.dimen.margin_36));
        }
        ArrayList<String> list = new ArrayList<>();
        // Counts the leading feature tags so the adapter can tell them apart from the general tags
        // that follow.
        int mFeatureTagSize = 0;
        // 先添加功能标签
        if (item.getFeatureTagList() != null) {
            list.addAll(item.getFeatureTagList());
            mFeatureTagSize = item.getFeatureTagList().size();
        }
        // 再添加通用标签
        if (item.getTagList() != null) {
            list.addAll(sortLabels(item.getTagList()));
        }
        mLabels.clear();
        mLabels.addAll(list);
        if (mLabels.size() == 0) {
            // The adapter still receives the empty list, and nothing here makes the view visible
            // again.
            setVisibility(GONE);
        }
        // One exposure flag per label, all starting false.
        ArrayList<Boolean> exposureList = new ArrayList<>(Collections.nCopies(mLabels.size(), false)); // 初始化正常埋点标志位集合（都为false）
        mPreviewLabAdapter.updateList(mLabels, mFeatureTagSize,exposureList);

        // 数据上报
        if (item.getCategory() == 14) {
            // 视铃
            VivoDataReporter.getInstance().reportSolbeDorLableExpose(item, mLabels);
        }
        // These checks are independent; only categories 14, 12 and 9 report label exposure.
        if (item.getCategory() == 12){
            // 键盘皮肤
            VivoDataReporter.getInstance().reportSyriBexLableExpose(item, mLabels);
        }
        if (item.getCategory() == 9){
            // 壁纸
            VivoDataReporter.getInstance().reportWallpaperLableExpose(item, mLabels);
        }
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        mTitle = (ExpandTitle) findViewById(R.id.preview_label_title);
        mLabListLayout = (RecyclerView) findViewById(R.id.preview_label_recycle_list);

        // recyclerview
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext(), RecyclerView.HORIZONTAL, false);
        mLabListLayout.setLayoutManager(linearLayoutManager);
        mPreviewLabAdapter = new PreviewLabAdapter();
        mLabListLayout.setAdapter(mPreviewLabAdapter);
        mTitle.setTitle(getResources().getString(R.string.res_label));
        mBottomLine = findViewById(R.id.preview_label_div);
        ThemeUtils.setNightMode(mBottomLine, 0);
    }

    /**
     * If this is called before inflation, the adapter is null and never receives the listener,
     * because onFinishInflate creates the adapter without passing mListener on.
     */
    public void setCallbacks(Listener listener) {
        mListener = listener;
        if (mPreviewLabAdapter != null) {
            mPreviewLabAdapter.setCallbacks(listener);
        }
    }

    public void setCurrentLabel(String label) {
        mCurrentLabel = label;
    }

    public interface Listener {
        void onLabelSelecet(String label, int expandType);
    }
}
