/*
 * Header view for the online list: it inflates a layout with an image, a description text and a
 * top spacer and hands the image and text views to callers to fill. The two update methods keep
 * the spacer and the description parts apart, since showing the image or text hides the spacer and
 * showing the spacer hides both.
 */
package com.evmerel.theme.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.widget.ImageView2;

public class OnlineTopTextLayout extends RelativeLayout implements View.OnClickListener {
    private final String TAG = "OnlineTopTextLayout";
    private Context mContext = null;
    private ImageView2 mImageView = null;
    private TextView mTextView;
    private Space mListTopSpace;
    private int mDescSize = 14;
    private int MAX_LINE = 10;

    public OnlineTopTextLayout(Context context) {
        super(context);
        mContext = context;
        setupViews();
    }

    public OnlineTopTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupViews();
    }

    private void setupViews() {
        // Inflated without a parent, so the layout root's own layout_ attributes are ignored when
        // it is added to this view.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.operation_in_head_layout, null);
        mImageView = (ImageView2) mView.findViewById(R.id.head_image);
        mTextView = (TextView) mView.findViewById(R.id.head_text);
        mListTopSpace = (Space) mView.findViewById(R.id.list_top_space);
        addView(mView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Showing either part hides the spacer; passing false for both hides image and text but leaves
     * the spacer unchanged.
     */
    public void updateDescription(boolean showImage, boolean showText) {
        if (showImage) {
            mImageView.setVisibility(View.VISIBLE);
            updateTopSpace(false);
        } else {
            mImageView.setVisibility(View.GONE);
        }

        if (showText) {
            mTextView.setVisibility(View.VISIBLE);
            updateTopSpace(false);
        } else {
            mTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Passing true overrides any earlier updateDescription call by hiding image and text.
     */
    public void updateTopSpace(boolean showSpace) {
        if (showSpace) {
            mListTopSpace.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.GONE);
            mTextView.setVisibility(View.GONE);
        } else {
            mListTopSpace.setVisibility(View.GONE);
        }
    }

    public ImageView getDescImageView() {
        return mImageView;
    }

    public TextView getDescTextView() {
        return mTextView;
    }
}
