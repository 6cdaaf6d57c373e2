/*
 * Binds a horizontal list of preview labels for one theme item and collects the labels the user
 * has seen so they can be reported. fillIn copies the item's tag list, starts a new seen-label map
 * and passes the tag texts to a PreviewLabAdapter; video categories also get faded horizontal
 * edges. Whenever scrolling comes to rest, recorReportLables adds the labels from the first to the
 * last visible position to the map, keyed by label id. reportLableExposeData joins the collected
 * labels with semicolons and sends them with the item's category and resource id. A tap on a label
 * reaches the LabelListener as the PreviewTagItem at that position.
 */
package com.evmerel.theme.label;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.R;
import com.evmerel.theme.bean.PreviewTagItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.PreviewLabAdapter;
import com.vivo.springkit.nestedScroll.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.util.LogUtils2;

public class ResPreviewLabelViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "ResPreviewLabelViewHolder";
    LinearLayoutManager mLayoutManager;
    private RecyclerView mLabListLayout;
    private Context mContext = null;
    private View mBottomLine = null;
    private ArrayList<PreviewTagItem> mLabels = new ArrayList<>();
    private LabelListener mListener = null;
    private String mCurrentLabel = "";
    private int MAX_WIDTH = 500;
    private PreviewLabAdapter mPreviewLabAdapter;
    private int mResType;
    private String resId;
    /**
     * Seen labels keyed by id, so a label visible at several scroll stops is stored once; null
     * until the first fillIn.
     */
    private Map<Integer, String> labsMap;
    private int[] mColorTextTable;
    private static final int LABLE_NORMAL_TAG = 1;
    private static final int LABLE_FEATURE_TAG = 2;
    private int mDrag = 2;
    private boolean isRunAnim;

    public ResPreviewLabelViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        mContext = context;
        initView(itemView);

    }


    /**
     * With a null parent, layout params declared on the layout's root are not applied.
     */
    public static View inflateHolderView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.resource_preview_lab_item, null);
    }

    /**
     * Returns min to max inclusive: Math.random() stays below 1, so with min 2 and max 4 the
     * scaled value lies in [2,5) and truncates to 2, 3 or 4.
     */
    private static int randInt(int min, int max) {
        return (int) (Math.random() * (max - min + 1) + min);
    }

    private static void swap(int[] array, int i, int j) {
        int temp = array[i];
        array[i] = array[j];
        array[j] = temp;
    }

    public void fillIn(ThemeItem themeItem) {

        // A null item returns early and leaves the previous labels and map in place.
        if (themeItem == null) {
            LogUtils2.d(TAG, "labels is null");
            return;
        }
        // A new map per bind keeps labels from a previously bound item out of this item's report.
        labsMap = new HashMap<>();

        mResType = themeItem.getCategory();
        resId = themeItem.getResId();

        if (ResListUtils.isVideoRes(themeItem.getCategory())) {
            mPreviewLabAdapter.setVideoStyle();
            mLabListLayout.setHorizontalFadingEdgeEnabled(true);
            mLabListLayout.setFadingEdgeLength(mContext.getResources().getDimensionPixelOffset(R.dimen.preview_card_label_fade_edge));
        }
        mLabels.clear();
        if (themeItem.getExTagList() != null) {
            mLabels.addAll(themeItem.getExTagList());
        }
        ArrayList<String> tags = new ArrayList<>();
        for (PreviewTagItem tag : mLabels) {
            tags.add(tag.getTag());
        }
        // The adapter receives only tag strings, in mLabels order; setCallbacks relies on
        // positions matching.
        mPreviewLabAdapter.updateList(tags, 0, null);
    }

    /**
     * An empty list yields -1 from the layout manager, which is reported as 0.
     */
    public int getFirstVisiblePosition() {
        if (mLayoutManager != null) {
            int pos = mLayoutManager.findFirstVisibleItemPosition();
            return pos < 0 ? 0 : pos;
        }
        return 0;

    }

    /**
     * Not clamped, so -1 can come back when nothing is visible; recorReportLables rejects that
     * through last <= 0.
     */
    public int getLastVisiblePosition() {
        if (mLayoutManager != null) {
            return mLayoutManager.findLastVisibleItemPosition();
        }
        return 0;
    }

    protected void initView(View view) {
        //标签
        mLabListLayout = view.findViewById(R.id.lab_flow_layout);
        ThemeUtils.setNightMode(view, 0);
        c_2.f(mContext, mLabListLayout, true);
        mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        mLabListLayout.setLayoutManager(mLayoutManager);
        mPreviewLabAdapter = new PreviewLabAdapter();
        mLabListLayout.setAdapter(mPreviewLabAdapter);


        mBottomLine = view.findViewById(R.id.label_bottom_line);
        ThemeUtils.setNightMode(mBottomLine, 0);
        mLabListLayout.addOnScrollListener(
                new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        LogUtils2.d(TAG, "onScrollStateChanged: ");
                        // Labels are recorded only when a scroll comes to rest.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {//滚动状态
                            recorReportLables();
                        }

                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                    }
                }
        );
    }

    //记录当前可见的标签
    public void recorReportLables() {

        if (mLabels != null && mLabels.size() > 0) {

            {
                int first = getFirstVisiblePosition();
                int last = getLastVisiblePosition();
                // When first equals last, for example when a single label is visible, nothing is
                // recorded.
                if (first >= last) {
                    return;
                }

                if (last <= 0 || first >= mLabels.size()) {
                    return;
                }


                // Clamps to the label list: first 3 and last 9 with 6 labels records positions 3
                // to 5.
                last = Math.min(last, mLabels.size() - 1);
                first = Math.min(first, last);
                for (int i = first; i <= last; i++) {
                    PreviewTagItem previewTagItem = mLabels.get(i);
                    labsMap.put(previewTagItem.getId(), previewTagItem.getTag());
                }
            }

        }

    }


    //上报已记录的标签
    public void reportLableExposeData() {

        if (labsMap != null) {
            StringBuilder lableS = new StringBuilder();
            // Iteration follows HashMap key order, not display order.
            for (int i : labsMap.keySet()) {
                String lable = labsMap.get(i);
                lableS.append(lable).append(";");
            }

            LogUtils2.d(TAG, "reportLableExposeData: lableS = " + lableS);
            // An empty builder means no labels were recorded, so nothing is sent. The map is kept
            // after sending, so another call before the next fillIn sends the same labels again.
            if(!TextUtils.isEmpty(lableS)) {
                // 去除最后一个分隔符
                String lableReportS = lableS.substring(0, lableS.length() - 1);
                VivoDataReporterOverseas.getInstance().reportResTaglistExpose(mResType, resId, lableReportS);
            }
        }
    }

    public void setCallbacks(LabelListener listener) {
        mListener = listener;
        if (mPreviewLabAdapter != null) {
            // The adapter's label, type and isHot arguments are ignored; pos looks up the
            // PreviewTagItem in mLabels. This takes effect only because initView has already
            // created the adapter, and a null listener clears the adapter callback.
            mPreviewLabAdapter.setCallbacks(listener == null ? null
                    : (PreviewLabAdapter.Listener) (label, type, isHot, pos) -> listener.onLabelSelecet(mLabels.get(pos), pos));
        }
    }

    public void setCurrentLabel(String currentLabel) {
        mCurrentLabel = currentLabel;
    }
}
