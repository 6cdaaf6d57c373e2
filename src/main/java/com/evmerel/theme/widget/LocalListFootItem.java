/*
 * Footer view for the local list that shows an official-theme entry only when ThemeUtils returns
 * official theme info with a non-negative link type. Every constructor ends in the three-argument
 * one, which reads that info and builds the footer. A tap passes the stored link type, destination
 * and category to ResListUtils.doClickWork.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.OfficialThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * Footer item of the local list that opens the official theme entry
 */
public class LocalListFootItem extends RelativeLayout implements View.OnClickListener {    private static final String TAG = "LocalListFootItem";
    private Context mContext = null;
    private int mResType;
    private TextView mTxView = null;
    private OfficialThemeItem mOfficialItem = null;

    public LocalListFootItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mResType = 1;
        mContext = context;
        mOfficialItem = ThemeUtils.getOfficialThemeInfo();
        setUpViews(context);
    }

    public LocalListFootItem(Context context) {
        this(context, null);
    }

    public LocalListFootItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * mResType is assigned only after the chained constructor has already run setUpViews, so
     * setUpViews always sees the default 1.
     */
    public LocalListFootItem(Context context,int restype) {
        this(context, null, 0);
        mResType = restype;
    }

    private void setUpViews(Context context) {
        // Returning here leaves the view empty and with no click listener, which keeps onClick
        // from running with a null mOfficialItem.
        if (mOfficialItem == null || mOfficialItem.getLinkType() < 0) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.local_list_foot_item_layout, null);
        addView(view);

        mTxView = (TextView)view.findViewById(R.id.title);
        setOnClickListener(this);
        String text = ThemeApp.getInstance().getString(R.string.official_theme);
        mTxView.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Appending an empty string turns the link destination into a String whatever its type.
        ResListUtils.doClickWork(mContext, mOfficialItem.getLinkType(), mOfficialItem.getLinkDest()+"", "", mOfficialItem.getCategory(), null, false, -1, "");
    }
}
