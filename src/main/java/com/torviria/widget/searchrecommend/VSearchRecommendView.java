/*
 * Builds a search-recommendation panel: the constructor inflates a layout holding a title, an
 * optional right-side button and a RecyclerView, then configures them from XML attributes. The
 * recommendListType attribute picks the layout manager and the adapter's view type, and also
 * decides which margins the list gets. Items come in through setDatas, which refills the one list
 * the adapter shares by reference, shows or hides the whole view and triggers a full rebind.
 * Button clicks pass through a fixed internal listener that forwards to whatever listener
 * setListener last stored.
 */
package com.torviria.widget.searchrecommend;

import com.torviria.widget.searchhistory.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.evmerel.theme.widget.searchhistory.SearchTagLayoutManager;

import java.util.ArrayList;

import searchrecommend.RecommendAdapter;

public class VSearchRecommendView extends RelativeLayout {

    public View contentView;
    /**
     * Static, so every instance shares these two values, and each constructor run overwrites them
     * with 12dp and 16dp converted for its own context.
     */
    public static int marginSmallPx;
    public static int marginLargePx;
    /**
     * The adapter receives this same list object, so what is stored here is what the adapter sees;
     * the list is never replaced, only cleared and refilled.
     */
    public final ArrayList recommendList = new ArrayList<>();
    /**
     * Read once from the global theme setting at construction; setFollowColor can change it later.
     */
    public boolean followSystemColor = false;
    public TextView titleTextView;
    public View rightButtonLayout;
    public ImageView rightButtonImageView;
    public TextView rightButtonTextView;
    public RecyclerView recyclerView;
    public String title;
    public RecommendAdapter adapter;
    /**
     * May be null; clicks on the right button are then ignored.
     */
    public View.OnClickListener rightButtonListener;


    public VSearchRecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VSearchRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads rightButtonListener at click time instead of capturing it, so setListener works
        // whether it is called before or after this view is built.
        View.OnClickListener clickListener = v -> {
            if (rightButtonListener != null) {
                rightButtonListener.onClick(v);
            }
        };
        followSystemColor = VThemeIconUtils.getFollowSystemColor();
        @SuppressLint("Recycle") TypedArray typeArrayTemp = context.obtainStyledAttributes(attrs, R.styleable.VSearchRecommendView, defStyleAttr, 0);
        // 0 selects the tag layout manager and is the default, 1 a horizontal list, 2 a vertical
        // list; any other value leaves the RecyclerView with no layout manager set here.
        int RecommendListType = typeArrayTemp.getInt(R.styleable.VSearchRecommendView_recommendListType, 0);
        boolean isShowRightButton = typeArrayTemp.getBoolean(R.styleable.VSearchRecommendView_isShowRightButton, false);
        if (typeArrayTemp.hasValue(R.styleable.VSearchRecommendView_title)) {
            title = typeArrayTemp.getString(R.styleable.VSearchRecommendView_title);
        }
        marginSmallPx = VPixelUtils.dp2Px(context, 12);
        marginLargePx = VPixelUtils.dp2Px(context, 16);

        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.torviria_search_recommend_view_layout, this, true);
            titleTextView = contentView.findViewById(R.id.search_recommend_title_text);
            rightButtonLayout = contentView.findViewById(R.id.search_recommend_right_button_layout);
            rightButtonTextView = contentView.findViewById(R.id.search_recommend_right_button_text);
            recyclerView = contentView.findViewById(R.id.search_recommend_recyclerView);
            rightButtonImageView = contentView.findViewById(R.id.search_recommend_right_button_img);
            VTextWeightUtils.setTextWeight65(titleTextView);
            VTextWeightUtils.setTextWeight55(rightButtonTextView);
            // The tag layout (type 0) sits flush under the title; types 1 and 2 get a 12dp gap
            // above the list.
            VViewUtils.setMarginTop(recyclerView, RecommendListType == 0 ? 0 : marginSmallPx);
            VViewUtils.setVisibility(rightButtonLayout, isShowRightButton ? VISIBLE : GONE);
            int listHorizontalMargin = marginLargePx;
            // On pad devices with that ROM style, the title and button insets and the list's side
            // margin come from dimension resources instead of the 16dp default.
            if (VDeviceUtils.isPad() && VRomVersionUtils.isDomesticStyle16(context)) {
                MarginLayoutParams params = (MarginLayoutParams) titleTextView.getLayoutParams();
                params.setMarginStart(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vsearchrecommend_pad_title_horizontal_margin_rom16_0));
                titleTextView.setLayoutParams(params);
                params = (MarginLayoutParams) rightButtonLayout.getLayoutParams();
                params.setMarginEnd(VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vsearchrecommend_pad_title_horizontal_margin_rom16_0));
                rightButtonLayout.setLayoutParams(params);
                listHorizontalMargin = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vsearchrecommend_pad_list_horizontal_margin_rom16_0);
            }
            // Only type 0 gets side margins; for types 1 and 2 the list spans the full width of
            // this view.
            VViewUtils.setMarginStartEnd(recyclerView, RecommendListType != 0 ? 0 : listHorizontalMargin);
            // Mirrors the button icon horizontally for right-to-left layouts.
            if (VDisplayUtils.isRtl(context)) {
                rightButtonImageView.setRotationY(180);
            }
            rightButtonLayout.setOnClickListener(clickListener);
            // An absent or empty title attribute keeps whatever text the inflated layout already
            // has.
            if (!VStringUtils.isEmpty(title)) {
                titleTextView.setText(title);
            }
            if (RecommendListType == 0) {
                SearchTagLayoutManager searchTagLayoutManager = new SearchTagLayoutManager();
                recyclerView.setLayoutManager(searchTagLayoutManager);
            } else if (RecommendListType == 1) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(layoutManager);
            } else if (RecommendListType == 2) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(layoutManager);
            }
            // The adapter's view type equals the list type, which setFollowColor checks later.
            adapter = new RecommendAdapter();
            adapter.items = recommendList;
            adapter.viewType = RecommendListType;
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Re-applies the current flag, which for the tag type rebinds every item under the new
     * configuration.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setFollowColor(followSystemColor);
    }

    public void setListener(View.OnClickListener listener) {
        rightButtonListener = listener;
    }

    /**
     * 设置recommendList 内容
     */
    public void setDatas(ArrayList<Object> dataList) {
        if (recommendList == null) {
            return;
        }
        // dataList must be non-null, since ArrayList.addAll throws NullPointerException on null;
        // its elements are copied into the shared list, so later changes to dataList do not reach
        // the adapter.
        recommendList.clear();
        recommendList.addAll(dataList);
        if (recommendList == null) {
            this.setVisibility(GONE);
        }
        // An empty list hides the whole view: passing no items gives GONE, passing three items
        // gives VISIBLE.
        this.setVisibility(recommendList.size() > 0 ? VISIBLE : GONE);
        // Full rebind, because both the size and the content of the list may have changed at once.
        adapter.notifyDataSetChanged();

    }


    /**
     * 设置title 内容
     */
    public void setTitleString(String titleString) {
        title = titleString;
        // Unlike the constructor, this sets the text even when titleString is null or empty.
        if (titleTextView != null) {
            titleTextView.setText(title);
        }

    }


    /**
     * 设置是否跟随系统颜色
     *
     * @param followSysColor true 跟随系统色，false 不跟随系统色
     */
    public void setFollowColor(boolean followSysColor) {
        followSystemColor = followSysColor;
        // Only the tag layout (view type 0) is rebound; for types 1 and 2 the flag is stored
        // without refreshing any items.
        if (adapter != null && adapter.viewType == 0) {
            adapter.notifyDataSetChanged();
        }
    }

}
