/*
 * Holds four tab TextViews, for apply, modify, delete and rename, and acts as the click listener
 * for all of them. It finds the tabs once inflation finishes, turns a click into an integer code
 * from 20 to 23, and passes that code to an OperateListener. Clicks are reported only while a
 * listener is present.
 */
package com.evmerel.theme.diy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.theme.diy.R;

public class DiyOperateLayout extends LinearLayout implements View.OnClickListener {
	
	private static final String TAG = "DiyOperateLayout";
	/**
	 * The listener gets 20 for apply, 21 for modify, 22 for delete and 23 for rename.
	 */
	public static interface OperateListener{
		public void onClick(int type);
	}
	/**
	 * This is the only constructor, and it is the (Context, AttributeSet) form that XML inflation
	 * uses.
	 */
	public DiyOperateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}
	
	private TextView mApplyView = null;
	private TextView mModifyView = null;
	private TextView mDeleteView = null;
	private TextView mRenameView = null;
	private OperateListener mListener = null;
	private void initData(Context context){
		mContext = context;
	}
	
	/**
	 * The children can be looked up only here, after inflation has added them. If any of the four
	 * ids is missing from the layout, the setOnClickListener calls throw NullPointerException.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		
		mApplyView = (TextView)findViewById(R.id.tab_apply);
		mModifyView = (TextView)findViewById(R.id.tab_modify);
		mDeleteView = (TextView)findViewById(R.id.tab_delete);
		mRenameView = (TextView)findViewById(R.id.tab_rename);
		mApplyView.setOnClickListener(this);
		mModifyView.setOnClickListener(this);
		mDeleteView.setOnClickListener(this);
		mRenameView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// With no listener set, every click is dropped here.
		if(v == null || mListener == null){
			return;
		}
        // The code starts at 20, so a click from any view other than the four tabs is reported as
        // apply.
        int type = 20;
		if(v.getId() == R.id.tab_apply){
			type = 20;
		}else if(v.getId() == R.id.tab_modify){
            type = 21;
		}else if(v.getId() == R.id.tab_delete){
            type = 22;
		}else if(v.getId() == R.id.tab_rename){
            type = 23;
		}
		mListener.onClick(type);
	}

}
