/*
 * Shows banner items in two rows, each row a ResInsertedBannerLayout found in the inflated layout
 * by setupViews. setBannerData replaces the item list, stores the click listener and calls
 * setStaticBannerData. That method sends the first two items to the first row and every later item
 * to the second row, but only when there are at least four items. A row is shown only when it has
 * enough thumbnails, and clicks from either row come back through onClick to the stored listener.
 */
package com.evmerel.theme.widget.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.ResInsertedBannerLayout;

import reporting.ExposeReportable;

import java.util.ArrayList;

public class ResStaticBannerlayout extends LinearLayout implements View.OnClickListener, ExposeReportable {
    private static final String TAG = "ResStaticBannerlayout";

    /**
     * Used both as the number of items in the first row and, doubled, as the least total needed
     * before the second row is filled.
     */
    private static final int STATIC_BANNER_ROWS = 2;

    private ResInsertedBannerLayout mStaticBannerFirst;     // 第一行banner
    private ResInsertedBannerLayout mStaticBannerSecond;    // 第二行banner

    private OnClickListener mClickListener;                 // 点击事件监听

    private ArrayList<ThemeItem> mThemeItemList = new ArrayList<ThemeItem>();   //banner icon数据

    private ArrayList<ThemeItem> mThemeListFirst = new ArrayList<ThemeItem>();  //第一行banner icon数据
    private ArrayList<ThemeItem> mThemeListSecond = new ArrayList<ThemeItem>(); //第二行banner icon数据

    public ResStaticBannerlayout(Context context) {
        this(context, null);
    }

    public ResStaticBannerlayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ResStaticBannerlayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews();
    }

    private void setStaticBannerData() {
        ArrayList<String> thumbsFirst = new ArrayList<String>();
        ArrayList<String> thumbsSecond = new ArrayList<String>();
        ArrayList<String> titlesFirst = new ArrayList<String>();
        ArrayList<String> titlesSecond = new ArrayList<String>();
        for (int i = 0; i < mThemeItemList.size(); i++) {
            // Example with three items: indexes 0 and 1 go to the first row, index 2 is only
            // logged, and the second row stays hidden. With five items, indexes 2 to 4 all go to
            // the second row.
            if (i < STATIC_BANNER_ROWS) {
                thumbsFirst.add(mThemeItemList.get(i).getThumbnail());
                titlesFirst.add(mThemeItemList.get(i).getName());
                // Adds the result of setPos(i), which tags the item with its index in the full
                // list.
                mThemeListFirst.add(mThemeItemList.get(i).setPos(i));
            } else if (mThemeItemList.size() >= 2 * STATIC_BANNER_ROWS){
                thumbsSecond.add(mThemeItemList.get(i).getThumbnail());
                titlesSecond.add(mThemeItemList.get(i).getName());
                mThemeListSecond.add(mThemeItemList.get(i).setPos(i));
            } else {
                ThemeLog.v(TAG, "list size is " + mThemeItemList.size());
            }
        }
        if (thumbsFirst.size() > 0) {
            // Passes this view as the listener so row clicks reach onClick.
            mStaticBannerFirst.updateLayout(thumbsFirst, titlesFirst, this);
            mStaticBannerFirst.setVisibility(View.VISIBLE);
        } else {
            mStaticBannerFirst.setVisibility(View.GONE);
        }
        // The second row needs at least two thumbnails before it is shown.
        if (thumbsSecond.size() > 1) {
            mStaticBannerSecond.updateLayout(thumbsSecond, titlesSecond, this);
            mStaticBannerSecond.setVisibility(View.VISIBLE);
        } else {
            mStaticBannerSecond.setVisibility(View.GONE);
        }
    }


    private void setupViews() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.res_static_banner_layout, null);
        addView(view);
        mStaticBannerFirst = (ResInsertedBannerLayout) view
                .findViewById(R.id.static_banner);
        mStaticBannerSecond = (ResInsertedBannerLayout) view
                .findViewById(R.id.static_banner_line2);
    }

    public void setBannerData(ArrayList<ThemeItem> data, OnClickListener l) {
        mClickListener = l;
        // Clears in place, so the list is never null when setStaticBannerData runs.
        if (mThemeItemList != null) {
            mThemeItemList.clear();
        } else {
            mThemeItemList = new ArrayList<>();
        }
        if (data != null) {
            mThemeItemList.addAll(data);
        }
        setStaticBannerData();
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped when no listener has been given.
        if (mClickListener != null) {
            mClickListener.onClick(v);
        }
    }

    @Override
    public void reportExposeData(ResListInfo listInfo) {

    }
}
