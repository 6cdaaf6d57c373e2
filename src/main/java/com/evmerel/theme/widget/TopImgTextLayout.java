/*
 * Header block for a resource list. It inflates topimgtext_layout, which holds a head image, a
 * text and a tappable VIP snack bar, and adds it to this layout. setupViews runs from both
 * constructors: it wires the snack bar click to the CallBack, styles the bar for day or night
 * mode, rounds the corners of the look button and sizes the image for foldable inner and outer
 * screens. updateLayoutMargin gives the inflated view negative side margins so it extends past the
 * list's side padding, and it runs again on every visibility change. updateDescription shows or
 * hides each of the three parts and, on phone or flip devices, can rescale the image height from
 * the screen width.
 */
package com.evmerel.theme.widget;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.fold.FoldScreenUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.ResCategoryConstants;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.DeviceInfo;

public class TopImgTextLayout extends RelativeLayout {
    private final String TAG = "TopImgTextLayout";
    private View mView;
    private ImageView2 mImageView;
    private TextView mTextView;
    private RelativeLayout notificationViewStub;
    private TextView mLookTv;
    private TextView mVipAdvertiseTv;
    private Context mContext = null;

    private CallBack mCallBack = null;

    /**
     * With needMarginBottom true the image's bottom margin becomes 0; with false it becomes
     * margin_24 on foldables and margin_16 on other devices.
     */
    public void updateImageBottom(boolean needMarginBottom){
        int marginBottom = 0;
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        if (!needMarginBottom){
            if (FoldScreenUtils.foldAble){
                marginBottom = mContext.getResources().getDimensionPixelOffset(R.dimen.margin_24) ;
            }else{
                marginBottom = mContext.getResources().getDimensionPixelOffset(R.dimen.margin_16) ;
            }
        }
        // Only RelativeLayout and LinearLayout params receive the margin; other param types are
        // set back unchanged.
        if (layoutParams instanceof RelativeLayout.LayoutParams){
            ((RelativeLayout.LayoutParams)layoutParams).bottomMargin = marginBottom;
        } else if (layoutParams instanceof  LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams)layoutParams).bottomMargin = marginBottom;
        }
        mImageView.setLayoutParams(layoutParams);
    }

    public interface CallBack {
        void onSnackLayoutClick();
    }

    /**
     * The null check lets the XML constructor, which sets no callback, treat snack bar taps as
     * no-ops.
     */
    private OnClickListener mSnackLayoutClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCallBack != null) {
                mCallBack.onSnackLayoutClick();
            }
        }
    };

    public TopImgTextLayout(Context context, CallBack callback) {
        super(context);
        mCallBack = callback;
        mContext = context;
        setupViews();
    }

    /**
     * Used by XML inflation; mCallBack stays null here.
     */
    public TopImgTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupViews();
    }
    private void adaptLookSystemCorners() {
        // The radius is computed by ThemeAppIconManager from 12 dp converted to pixels.
        float radius = ThemeAppIconManager.getInstance().getRadius(DensityUtil.dp2px(12), 2);
        Drawable background = mLookTv.getBackground();
        // Only a GradientDrawable can take a corner radius; any other background is left as it is.
        if (background != null && background instanceof GradientDrawable) {
            ((GradientDrawable) background).setCornerRadius(radius);
            mLookTv.setBackground(background);
        }
    }
    private void setupViews() {
        // Inflated with no parent, so the root's XML layout params are dropped; updateLayoutMargin
        // supplies new ones before addView.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.topimgtext_layout, null);
        mImageView = mView.findViewById(R.id.head_image);
        mTextView = mView.findViewById(R.id.head_text);
        notificationViewStub = mView.findViewById(R.id.snack_layout_vip);
        notificationViewStub.setOnClickListener(mSnackLayoutClickListener);
        mLookTv = mView.findViewById(R.id.right_look);
        mVipAdvertiseTv = mView.findViewById(R.id.vip_advertise_tv);
        if (mVipAdvertiseTv != null) {
            if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                // 阿拉伯等地区文案会偏右，需要处理文案
                String text = '\u202d' + ThemeApp.getInstance().getString(R.string.vip_resource_appointment);
                mVipAdvertiseTv.setText(text);
            }
        }
        TextView vipTextView = mView.findViewById(R.id.vip_text);
        if (vipTextView != null) {
            vipTextView.setText(ResCategoryConstants.superMemberRes);
        }

        Drawable bgOnNewFold = getContext().getDrawable(R.drawable.vip_bg);
        // 夜间模式添加透明白色背景
        if (!ThemeUtils.isNightMode()) {
            notificationViewStub.setBackground(bgOnNewFold);
        } else {
            // 0x1A alpha is 26 of 255, about 10% white; LayerDrawable draws later layers on top,
            // so this tint covers vip_bg.
            ColorDrawable alphaDrawable = new ColorDrawable(Color.parseColor("#1AFFFFFF"));
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bgOnNewFold, alphaDrawable});
            notificationViewStub.setBackground(layerDrawable);
        }
        // Clips the snack bar to an outline using margin_20 as the radius; onVisibilityChanged
        // applies it again.
        ThemeIconUtils.setOutlineProvider(notificationViewStub, mContext.getResources().getDimensionPixelOffset(R.dimen.margin_20), 2);
        // Reset before adaptLookSystemCorners so that the rounding is applied to this drawable.
        mLookTv.setBackgroundResource(R.drawable.vip_look_bg);
        adaptLookSystemCorners();
        // Layout params are set before addView so the view is added with the negative margins
        // already in place.
        updateLayoutMargin();
        addView(mView);
        // When head_image is missing from the layout, the foldable sizing and the accessibility
        // text below are skipped.
        if (mImageView == null) {
            return;
        }
        if (FoldScreenUtils.foldAble) {
            ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
            // Inner screen: the height is picked by the new-UI flag, and the snack bar gets the
            // fixed width margin_312 with zero start and end margins. The outer screen only gets
            // the standard height.
            if (FoldScreenUtils.isInnerScreen()) {
                if (FoldScreenUtils.newUiEnabled) {
                    layoutParams.height = mContext.getResources().getDimensionPixelOffset(R.dimen.topimgtext_layout_height_new_fold_series);
                } else {
                    layoutParams.height = mContext.getResources().getDimensionPixelOffset(R.dimen.topimgtext_layout_height);
                }
                // The cast assumes the snack bar's parent in topimgtext_layout is a
                // RelativeLayout.
                RelativeLayout.LayoutParams tipsViewLayoutParams = (RelativeLayout.LayoutParams) notificationViewStub.getLayoutParams();
                tipsViewLayoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.margin_312);
                tipsViewLayoutParams.setMarginStart(0);
                tipsViewLayoutParams.setMarginEnd(0);
                notificationViewStub.setLayoutParams(tipsViewLayoutParams);

            } else {
                layoutParams.height = mContext.getResources().getDimensionPixelOffset(R.dimen.topimgtext_layout_height);
            }
            mImageView.setLayoutParams(layoutParams);
        }
        AccessibilityUtils2.setPlainTextDesc(mImageView, getResources().getString(R.string.image));
    }

    private void updateLayoutMargin(){
        if (mView == null) {
            return;
        }
        // Fresh params on each call, so repeated calls replace the margins instead of adding to
        // them.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // By default both sides cancel the adaptive list margin; for example, a margin of 16 px
        // gives -16 px on the left and -16 px on the right.
        int leftMargin = -RecyclerListLayoutKt.adaptiveListMargins();
        int rightMargin = -RecyclerListLayoutKt.adaptiveListMargins();
        if (FoldScreenUtils.foldAble) {
            // Outer screen: each side is the negated sum of common_list_page_side_margin and
            // margin_12. Inner screen: the sides use different sums, so the left and right margins
            // differ.
            if (!FoldScreenUtils.isInnerScreen()) {
                leftMargin = -(mContext.getResources().getDimensionPixelOffset(R.dimen.common_list_page_side_margin) + mContext.getResources().getDimensionPixelOffset(R.dimen.margin_12));
                rightMargin = -(mContext.getResources().getDimensionPixelOffset(R.dimen.common_list_page_side_margin) + mContext.getResources().getDimensionPixelOffset(R.dimen.margin_12));
            } else {
                leftMargin = -(mContext.getResources().getDimensionPixelOffset(R.dimen.nex_list_page_side_margin) + mContext.getResources().getDimensionPixelOffset(R.dimen.margin_6)
                + mContext.getResources().getDimensionPixelOffset(R.dimen.land_side_margin));
                rightMargin = -(mContext.getResources().getDimensionPixelOffset(R.dimen.nex_list_page_side_margin_end) + mContext.getResources().getDimensionPixelOffset(R.dimen.margin_12)
                + mContext.getResources().getDimensionPixelOffset(R.dimen.margin_30) + mContext.getResources().getDimensionPixelOffset(R.dimen.land_side_margin));
            }
        }
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = rightMargin;
        mView.setLayoutParams(layoutParams);
    }

    public ImageView getDescImageView(){
        return mImageView;
    }

    public TextView getDescTextView(){
        return mTextView;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Runs for a visibility change of this view or of any ancestor, so the margins are
        // recomputed each time.
        updateLayoutMargin();
        // 可见时重新设置 outline 与圆角
        if (visibility == VISIBLE) {
            // The outline and the corner radius are applied again only while the snack bar itself
            // is visible.
            if (notificationViewStub != null && notificationViewStub.getVisibility() == VISIBLE) {
                ThemeIconUtils.setOutlineProvider(notificationViewStub, mContext.getResources().getDimensionPixelOffset(R.dimen.margin_20), 2);
                adaptLookSystemCorners();
            }
        }
    }

    public void updateDescription(boolean isShowImage, boolean isShowDesc, boolean isShowSnackBar){
        if(isShowImage){
            mImageView.setVisibility(View.VISIBLE);
        }else{
            mImageView.setVisibility(View.GONE);
        }
        // The height rescale applies only on phone or flip devices and only while the image is
        // visible after the toggle above.
        if (CommonUtils2.getInstance().isPhoneOrFlip() && mImageView != null && mImageView.getVisibility() == View.VISIBLE) {
            int mWidthPixels = ScreenUtils.screenWidth(ThemeApp.getInstance());
            ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
            ThemeLog.d(TAG, "DensityUtil.getScreenWidth(ThemeApp.getInstance()) :" + mWidthPixels);
            // When the width dp change rate is not 1.0, the height becomes screen width ×
            // 0.54444444; for example, 1000 px gives 544 px after the int cast. Otherwise the
            // existing params are set back unchanged.
            if (ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance()) != 1.0f) {
                layoutParams.height = (int) (mWidthPixels * 0.54444444f);
                ThemeLog.d(TAG, "layoutParams.height:" + layoutParams.height);
            }
            mImageView.setLayoutParams(layoutParams);
        }
        if(isShowDesc){
            mTextView.setVisibility(View.VISIBLE);
        }else{
            mTextView.setVisibility(View.GONE);
        }
        if (isShowSnackBar) {
            notificationViewStub.setVisibility(View.VISIBLE);
        } else {
            notificationViewStub.setVisibility(View.GONE);
        }
    }
}
