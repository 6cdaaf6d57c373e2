/*
 * A RelativeLayout supplies the content of a bottom sheet dialog that offers a ThemeItem either
 * for exchange with gold coins or as a CPD download, picked by mWindowType. The expected order is
 * construct, setWindowType, initView, setExchangeUpBottomSheetDialog, setCallBack, setData, then
 * showPurchaseLayout. initView inflates the layout and styles its views, and setData fills them
 * from the item, picks a large or small preview image and wires the dialog's close and dismiss
 * listeners. A tap on the action button goes through the inner click listener to onClick, which
 * reports the click and passes the window type to CallBack.exchangeOnClick. Dismissal runs
 * hidePurchaseLayout, which notifies CallBack.windowHideCallBack, and onDestroy detaches the
 * dialog.
 */
package com.evmerel.theme.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.PreviewCacheUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.widget.sheet.BottomSheetDialog;

import app.fold.FoldScreenUtils;
import app.imageloader.PerCornerRoundedTransform;
import app.task.FontSizeUtils;
import app.task.FontTypeSetter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;

public class ExchangeUpBottomWindow extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "ExchangeUpBottomWindow";
    /**
     * Window type values stored in mWindowType; setData and onClick branch on them, and any other
     * value skips both branches.
     */
    public static final int GOLD_EXCHANGE_WINDOW_TYPE = 1;
    public static final int CPD_EXCHANGE_WINDOW_TYPE = 2;
    private BottomSheetDialog mExchangeUpBottomSheetDialog;
    private RelativeLayout mExchangeUpBottomWindowLayout;
    private RelativeLayout mGoldExchangeBottomPop;
    private RelativeLayout mGoldExchangeView;
    private TextView mGoldExchangeResName;
    private TextView mMyGoldNumTitleTv;
    private TextView mMyGoldNumTv;
    private TextView mExchangeUseNumTitleTv;
    private TextView mExchangeUseNumTv;
    private TextView mExchangeSurplusNumTitleTv;
    private TextView mExchangeSurplusNumTv;

    private TextView mExchangeOrDownloadBtn;
    private ImageView mGoldExchangeResImg;
    private ImageView mGoldExchangeImgBg;
    private LinearLayout mGoldExchangeResInfo;
    private TextView mGoldExchangeResTag;

    private ImageView mGoldExchangeResImgSm;

    private RelativeLayout mSmallImgLayout;
    private ImageView mGoldExchangeResImgBg;
    private ImageView mGoldExchangeResImgBlurBg;

    private ThemeItem mThemeItem;
    /**
     * Receives the button click and the hide event, and may be null, in which case both are
     * skipped.
     */
    private CallBack mCallBack;
    /**
     * Request id passed unchanged to the CPD dialog reports in setData and onClick.
     */
    private String mCpdReqId;

    // 金币兑换弹窗
    private static boolean mIsShow;
    /**
     * Read by setData and onClick, so setWindowType must be called before setData for the matching
     * texts and reports to be used.
     */
    private int mWindowType = ExchangeUpBottomWindow.GOLD_EXCHANGE_WINDOW_TYPE;
    private int mTouchSlop;
    private Context mContext;
    private CardView mRecordCardView;
    private LightingAnimationView exchangeLightAnimationview;
    private int isSupportNavBarImmer = -1;

    /**
     * Implemented by the host to react to the action button and to the window being hidden.
     */
    public interface CallBack {
        /**
         * 弹窗消失
         */
        void windowHideCallBack();

        /**
         * 弹窗点击
         *
         * @param windowType 弹窗类型
         */
        void exchangeOnClick(int windowType);
    }

    /**
     * Only stores the context, which the Glide loads and the context checks in setData use; no
     * child views exist until initView runs.
     */
    public ExchangeUpBottomWindow(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Fills the inflated views from themeItem; mGoldNum is the user's coin balance as text and is
     * parsed only in gold mode.
     */
    public void setData(ThemeItem themeItem, String mGoldNum, String cpdReqId) {
        mThemeItem = themeItem;
        mCpdReqId = cpdReqId;
        Resources res = ThemeApp.getInstance().getResources();
        // Returns with nothing filled if the item is null or initView has not yet created the pop
        // view.
        if (mThemeItem == null || mGoldExchangeBottomPop == null) {
            return;
        }

        // Defaults are the category's exchange title and the download button text; the gold branch
        // replaces both.
        String sTitle = ThemeUtils.getExchangeWindowTitle(ThemeApp.getInstance(), mThemeItem.getCategory());
        String sBtnText = res.getString(R.string.now_download_text);
        if (mWindowType == GOLD_EXCHANGE_WINDOW_TYPE) {
            sTitle = res.getString(R.string.gold_exchange_text, String.valueOf(mThemeItem.getCashPrice()));
            sBtnText = res.getString(R.string.exchange_or_download_text);
            mGoldExchangeResInfo.setVisibility(VISIBLE);
            mGoldExchangeResName.setText(mThemeItem.getName());

            mMyGoldNumTv.setText(mGoldNum);
            mExchangeUseNumTv.setText("-" + mThemeItem.getCashPrice());
            // Remaining coins are the parsed balance minus the price, e.g. balance "500" with
            // price 120 shows "-120" above and "380" here.
            mExchangeSurplusNumTv.setText(String.valueOf(NumberUtils.parseInt(mGoldNum) - mThemeItem.getCashPrice()));

            // Reports with false here; onClick calls the same reporter with true when the button
            // is tapped.
            VivoDataReporter.reportGoldExchangeDialogEvent(false, themeItem, 1);
        } else if (mWindowType == CPD_EXCHANGE_WINDOW_TYPE) {
            mGoldExchangeResInfo.setVisibility(GONE);
            VivoDataReporter.reportCpdExchangeDialogEvent(false, themeItem, 1, 1, mCpdReqId);
        }
        // The dialog's title is set and build is called before the image and button styling below.
        if (mExchangeUpBottomSheetDialog != null) {
            mExchangeUpBottomSheetDialog.setTitle(sTitle);
            mExchangeUpBottomSheetDialog.build();
        }

        // Categories 12, 16 and 17 use the small image layout with a coloured backdrop, and every
        // other category shows the single large image cropped to rounded corners.
        String imgPath = getLoadImgUri();
        if (mThemeItem.getCategory() == 12 ||
                mThemeItem.getCategory() == 16 ||
                mThemeItem.getCategory() == 17) {
            mSmallImgLayout.setVisibility(VISIBLE);
            mGoldExchangeResImg.setVisibility(GONE);
            setSmallImageView(imgPath);
        } else {
            mSmallImgLayout.setVisibility(GONE);
            mGoldExchangeResImg.setVisibility(VISIBLE);
            // The load is skipped for an empty path or an invalid context, leaving the large image
            // as it was.
            if (!TextUtils.isEmpty(imgPath) && ContextUtils2.isContextValid(mContext)) {
                Glide.with(mContext).asDrawable()
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new PerCornerRoundedTransform(ThemeApp.getInstance(), ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_8),
                                        100)))
                        .load(imgPath)
                        .into(mGoldExchangeResImg);
            }
        }

        // Stroked rounded frame behind the large image, using the same corner radius as the image
        // transform above.
        VRoundedCornerDrawable vRoundedCornerDrawable = new VRoundedCornerDrawable();
        vRoundedCornerDrawable.setStroke(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_05),
                ThemeApp.getInstance().getResources().getColor(R.color.local_resource_stroke));
        vRoundedCornerDrawable.setCornerRadius(ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_8), 100));
        vRoundedCornerDrawable.setDrawG2RoundRectRadii(true);
        if (mGoldExchangeImgBg != null) {
            mGoldExchangeImgBg.setBackground(vRoundedCornerDrawable);
        }

        // The button gradient is built from the item's colour key, which setSmallImageView also
        // uses for its backdrop in categories other than 16.
        String mFinallyColor = CommonUtils2.getInstance().getFinallyColorKey(mThemeItem);
        ThemeColorUtils.newInstance().getOneColorGradientColor(mExchangeOrDownloadBtn, mFinallyColor,
                2, 1.0f,
                res.getDimensionPixelOffset(R.dimen.margin_17));
        mExchangeOrDownloadBtn.setText(sBtnText);

        String typeName = ThemeUtils.getLabelOfRes(ThemeApp.getInstance(), mThemeItem.getCategory());
        mGoldExchangeResTag.setText(typeName);

        // Used without a null check, so setExchangeUpBottomSheetDialog must have been called
        // before setData. In gold mode, closing by the close button reports with 1, 1, while the
        // button tap in onClick reports with 1, 2.
        mExchangeUpBottomSheetDialog.setCloseButtonClickListener(view -> {
            if (mWindowType == GOLD_EXCHANGE_WINDOW_TYPE) {
                //非点击“立即兑换按钮”关闭弹窗
                VivoDataReporter.getInstance().reportPreviewExchangeDialogExposeAndClick(1, 1,
                        themeItem.getResId(), themeItem.getCategory(), themeItem);
            }
        });
        // Any dismissal of the dialog, by the close button or otherwise, runs hidePurchaseLayout,
        // which resets the pop view, notifies the callback and clears the shared shown flag.
        mExchangeUpBottomSheetDialog.setOnDismissListener(dialog -> hidePurchaseLayout());
    }

    /**
     * Picks the image to show for the current item, returning null when there is none.
     */
    private String getLoadImgUri() {
        if (mThemeItem == null) {
            return null;
        }

        String imgUri = mThemeItem.getThumbnail();
        // Categories 2 and 14 prefer the full preview and fall back to the thumbnail when it is
        // empty.
        if (mThemeItem.getCategory() == 2 || mThemeItem.getCategory() == 14) {
            imgUri = mThemeItem.getPreview();//直接加载预览
            if (TextUtils.isEmpty(imgUri)) {
                imgUri = mThemeItem.getThumbnail();
            }
        } else if (mThemeItem.getCategory() == 9) {
            imgUri = mThemeItem.getThumbnail();
            // Category 9 keeps the thumbnail unless the network is down and the item is
            // downloaded, in which case the first cached preview path is used instead.
            if (NetworkUtilities.isNetworkDisConnect() && mThemeItem.getFlagDownload()) {
                imgUri = PreviewCacheUtils.getInstance().getPreviewImgPath(mThemeItem, 0, PreviewCacheUtils.TYPE.DEF_TYPE);
            }
        } else {
            // For other categories the first preview url is used; if it ends in .gif or .mp4 the
            // second entry is taken, e.g. ["a.gif", "b.jpg"] yields "b.jpg".
            if (mThemeItem.getPreviewUrlList().size() != 0) {
                imgUri = mThemeItem.getPreviewUrlList().get(0);
                if (imgUri.endsWith(".gif") || imgUri.endsWith(".mp4")) {
                    imgUri = mThemeItem.getPreviewUrlList().get(1);
                }
            } else {
                // With no preview urls, a downloaded item uses cached preview index 0, or index 1
                // if index 0 is animated; an item that is not downloaded keeps its thumbnail.
                if (mThemeItem.getFlagDownload()) {
                    imgUri = PreviewCacheUtils.getInstance().getPreviewImgPath(mThemeItem, 0, PreviewCacheUtils.TYPE.DEF_TYPE);
                    if (imgUri.endsWith(".gif") || imgUri.endsWith(".mp4")) {
                        imgUri = PreviewCacheUtils.getInstance().getPreviewImgPath(mThemeItem, 1, PreviewCacheUtils.TYPE.DEF_TYPE);
                    }
                }
            }
        }
        androidx.profileinstaller.c_2.q("getLoadImgUri: url = ", imgUri, TAG);
        return imgUri;
    }

    /**
     * Hides the pop view, notifies the callback, dismisses the dialog and clears the shared shown
     * flag, in that order.
     */
    public void hidePurchaseLayout() {
        mGoldExchangeBottomPop.setVisibility(GONE);
        if (mCallBack != null) {
            mCallBack.windowHideCallBack();
        }
        if (mExchangeUpBottomSheetDialog != null) {
            mExchangeUpBottomSheetDialog.dismiss();
        }
        // Cleared after the callback runs, so isShow still returns true inside windowHideCallBack.
        mIsShow = false;
    }

    /**
     * Makes the pop view visible, starts the light sweep and shows the dialog; setData is expected
     * to have filled the views first.
     */
    public void showPurchaseLayout() {
        mGoldExchangeBottomPop.setVisibility(VISIBLE);
        addHighLight();
        if (mExchangeUpBottomSheetDialog != null) {
            mExchangeUpBottomSheetDialog.show();
        }
        mIsShow = true;
    }

    /**
     * Must run before setData, which returns early while the pop view is still null, and before
     * showPurchaseLayout and addHighLight, which use views found here.
     */
    public void initView() {
        final ViewConfiguration configQ = ViewConfiguration.get(getContext());
        mTouchSlop = configQ.getScaledTouchSlop();

        // On the inner screen of a foldable device a separate layout is inflated, and the same
        // view ids are then looked up in either layout.
        if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
            mExchangeUpBottomWindowLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.fold_exchange_up_bottom_window_layout, null);
        } else {
            mExchangeUpBottomWindowLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.exchange_up_bottom_window_layout, null);
        }
        // Once the inflated layout is a child of this view, the plain findViewById calls below
        // also search it.
        addView(mExchangeUpBottomWindowLayout);

        mGoldExchangeBottomPop = mExchangeUpBottomWindowLayout.findViewById(R.id.gold_exchange_bottom_pop);
        exchangeLightAnimationview = mExchangeUpBottomWindowLayout.findViewById(R.id.exchange_light_animationview);
        // The pop view starts hidden and only showPurchaseLayout makes it visible.
        mGoldExchangeBottomPop.setVisibility(GONE);

        mGoldExchangeView = mExchangeUpBottomWindowLayout.findViewById(R.id.gold_exchange_layout);

        // Indicator 0 gives the panel a listener that does nothing, which makes it clickable so
        // taps on it stop at the panel.
        mGoldExchangeView.setOnClickListener(new ExchangeUpBottomWindowClickListener(0));
        ArrayList<TextView> textViewList = new ArrayList<>();

        // Background of the info block: a solid fill whose corner radius is derived from the
        // margin_10 dimension.
        mGoldExchangeResInfo = findViewById(R.id.gold_exchange_res_info);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100));
        gradientDrawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.view_system_resource_entry_bg_color));
        mGoldExchangeResInfo.setBackground(gradientDrawable);

        mRecordCardView = findViewById(R.id.record_card_view);
        //小图布局
        mGoldExchangeResImgSm = findViewById(R.id.gold_exchange_res_img_sm);
        mSmallImgLayout = findViewById(R.id.small_img_layout);
        mGoldExchangeResImgBg = findViewById(R.id.gold_exchange_res_img_bg);
        mGoldExchangeResImgBlurBg = findViewById(R.id.gold_exchange_res_img_blur_bg);

        mGoldExchangeImgBg = findViewById(R.id.exchange_bg_img);
        mGoldExchangeResImg = findViewById(R.id.gold_exchange_res_img);

        mGoldExchangeResName = findViewById(R.id.gold_exchange_res_name);
        FontTypeSetter.setFontType_65(mGoldExchangeResName);
        textViewList.add(mGoldExchangeResName);

        mMyGoldNumTv = findViewById(R.id.my_gold_num_tv);
        FontTypeSetter.setFontType_65(mMyGoldNumTv);
        textViewList.add(mMyGoldNumTv);

        mExchangeUseNumTv = findViewById(R.id.exchange_use_num_tv);
        FontTypeSetter.setFontType_65(mExchangeUseNumTv);
        textViewList.add(mExchangeUseNumTv);

        mExchangeSurplusNumTv = findViewById(R.id.exchange_surplus_num_tv);
        FontTypeSetter.setFontType_75(mExchangeSurplusNumTv);
        textViewList.add(mExchangeSurplusNumTv);

        mMyGoldNumTitleTv = findViewById(R.id.my_gold_num_title_tv);
        FontTypeSetter.setFontType_55(mMyGoldNumTitleTv);
        textViewList.add(mMyGoldNumTitleTv);

        mExchangeUseNumTitleTv = findViewById(R.id.exchange_use_num_title_tv);
        FontTypeSetter.setFontType_55(mExchangeUseNumTitleTv);
        textViewList.add(mExchangeUseNumTitleTv);

        mExchangeSurplusNumTitleTv = findViewById(R.id.exchange_surplus_num_title_tv);
        FontTypeSetter.setFontType_75(mExchangeSurplusNumTitleTv);
        textViewList.add(mExchangeSurplusNumTitleTv);

        mGoldExchangeResTag = findViewById(R.id.gold_exchange_res_tag);
        int fillet = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_8), 100);
        // If the tag's XML background is a GradientDrawable its corners are set here, but the call
        // below then replaces that background with a new drawable, so its radii and colour are the
        // ones shown.
        Drawable backDrawable = mGoldExchangeResTag.getBackground();
        if (backDrawable instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) backDrawable;
            drawable.setCornerRadii(new float[]{fillet, fillet, 0, 0, fillet, fillet, 0, 0});
            mGoldExchangeResTag.setBackground(drawable);

        }
        // Applies the layout-direction-aware corners and the tag colour.
        setGoldExchangeResTagCornerMarkerFillet(mGoldExchangeResTag);

        ThemeUtils.setNightMode(mGoldExchangeResTag, 0);
        // The list collects the name, the number texts and the titles so their font sizes are
        // adjusted in one call.
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), textViewList, 4);

        mExchangeOrDownloadBtn = findViewById(R.id.exchange_or_download_btn);
        mExchangeOrDownloadBtn.setOnClickListener(new ExchangeUpBottomWindowClickListener(1));
        FontTypeSetter.setFontType_75(mExchangeOrDownloadBtn);
        // Dims the button to 0.3 alpha on press and restores full alpha on release, cancel or
        // outside touch, over the same 200 ms fade.
        mExchangeOrDownloadBtn.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setGoldBtnAnimation(mExchangeOrDownloadBtn, 1.0f, 0.3f);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    setGoldBtnAnimation(mExchangeOrDownloadBtn, 0.3f, 1.0f);
                    break;
                default:
                    break;
            }
            // Returning false leaves the touch unconsumed, so the click listener set above still
            // receives the tap.
            return false;
        });
        ThemeUtils.setNightMode(mExchangeOrDownloadBtn, 0);
    }

    /**
     * Fades the view's alpha from startValue to endValue; a null view is ignored.
     */
    private void setGoldBtnAnimation(View view, float startValue, float endValue) {
        if (view == null) {
            return;
        }

        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", startValue, endValue);
        // Sets the end alpha again when the animation ends, so the view is left exactly at
        // endValue.
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(endValue);
            }
        });
        anim.setDuration(200);
        anim.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.6f, 1.0f));
        anim.start();
    }

    // 设置资源标签的圆角背景，RTL布局时左右互换
    private void setGoldExchangeResTagCornerMarkerFillet(View view) {
        // GradientDrawable corner radii come in pairs ordered top-left, top-right, bottom-right,
        // bottom-left.
        GradientDrawable drawable = new GradientDrawable();
        int fillet = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_8), 100);
        float[] cornerRadii;
        // In a right-to-left locale the rounded corners become top-right and bottom-left;
        // otherwise they are top-left and bottom-right.
        if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
            cornerRadii = new float[]{0, 0, fillet, fillet, 0, 0, fillet, fillet};
        } else {
            cornerRadii = new float[]{fillet, fillet, 0, 0, fillet, fillet, 0, 0};
        }
        drawable.setCornerRadii(cornerRadii);
        drawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.gold_exchange_res_tag_bg_color));
        view.setBackground(drawable);
    }

    /**
     * 增加光效
     */
    public void addHighLight() {
        // The interpolator is set right away, but the rest is posted to the view's queue and
        // therefore runs on a later pass of the main thread.
        exchangeLightAnimationview.setPathInterpolator(new PathInterpolator(0.32f, 0.94f, 0.6f, 1.0f));
        exchangeLightAnimationview.post(new Runnable() {
            @Override
            public void run() {
                exchangeLightAnimationview.setRepeatCount(1);
                int radiusDimen = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10), 100);
                // Eight values in x/y pairs with the last pair zero, so one of the four corners
                // has no rounding.
                float[] radii = new float[]{radiusDimen, radiusDimen, radiusDimen, radiusDimen, radiusDimen, radiusDimen,0,0};
                exchangeLightAnimationview.setRadii(radii);
                exchangeLightAnimationview.setMk(1.0f);
                exchangeLightAnimationview.setRepeatDelayTime(2000);
                exchangeLightAnimationview.startLightingAnimation(1000);
            }
        });
    }

    // 设置小图显示
    private void setSmallImageView(String imgPath) {
        // Builds the coloured backdrop behind the small image; it is skipped when the backdrop
        // view or the item is null.
        if (mGoldExchangeResImgBg != null && mThemeItem != null) {
            int colorB, colorT;
            // Category 16 takes its hue from the item's colour interval, writes it back as the
            // item's background hue and uses a larger card radius (margin_10 instead of margin_4).
            if (mThemeItem.getCategory() == 16) {
                String backgroundHues = mThemeItem.getColorInterval();
                mThemeItem.setBackgroundHue(backgroundHues);
                // An empty interval or the text "-1" falls back to fixed light and dark grey
                // colours.
                if (TextUtils.isEmpty(backgroundHues) || TextUtils.equals(backgroundHues, "-1")) {
                    colorB = ThemeColorUtils.newInstance().getCustomizeHSBColour(ThemeApp.getInstance().getColor(R.color.reveal_all_the_details_light_grey), 80);
                    colorT = ThemeColorUtils.newInstance().getCustomizeHSBColour(ThemeApp.getInstance().getColor(R.color.reveal_all_the_details_dark_gray), 100);
                } else {
                    colorB = ThemeColorUtils.newInstance().getHSBColourC(backgroundHues, 80);
                    colorT = ThemeColorUtils.newInstance().getHSBColourE(backgroundHues, 100);
                }
                if (null != mRecordCardView) {
                    mRecordCardView.setRadius(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10));
                }
            } else {
                String finallyColor = CommonUtils2.getInstance().getFinallyColorKey(mThemeItem);
                colorB = ThemeColorUtils.newInstance().getHSBColourC(finallyColor, 80);
                colorT = ThemeColorUtils.newInstance().getHSBColourE(finallyColor, 100);
                if (null != mRecordCardView) {
                    mRecordCardView.setRadius(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_4));
                }
            }
            // A vertical gradient from colorB at the top to colorT at the bottom.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[]{colorB,colorT});
            gradientDrawable.setCornerRadius(ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_8), 100));
            mGoldExchangeResImgBg.setBackground(gradientDrawable);
        }

        // The card elevation is set whenever the card exists, even when the backdrop above was
        // skipped.
        if (mRecordCardView != null) {
            mRecordCardView.setCardElevation(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_20));
        }

        // The small image loads the path unchanged, while the backdrop below loads it
        // centre-cropped with rounded corners and a 100 ms cross-fade.
        if (mGoldExchangeResImgSm != null && !TextUtils.isEmpty(imgPath) && ContextUtils2.isContextValid(mContext)) {
            Glide.with(mContext).asDrawable().load(imgPath).into(mGoldExchangeResImgSm);
        }
        if (mGoldExchangeResImgBlurBg != null && ContextUtils2.isContextValid(mContext)) {
            com.bumptech.glide.request.transition.DrawableCrossFadeFactory mTransition =
                    new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(100).setCrossFadeEnabled(true).build();
            Glide.with(mContext)
                    .load(imgPath)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.with(mTransition))
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(12), new PerCornerRoundedTransform(ThemeApp.getInstance(), ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_8), 100)))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(mGoldExchangeResImgBlurBg);
        }
    }

    /**
     * Takes GOLD_EXCHANGE_WINDOW_TYPE or CPD_EXCHANGE_WINDOW_TYPE and only affects later setData
     * and onClick calls.
     */
    public void setWindowType(int type) {
        mWindowType = type;
    }

    /**
     * 用来表示兑换窗口是否正在展示
     */
    public boolean isShow() {
        // Reads the static flag, so the answer is shared across all instances.
        return mIsShow;
    }

    @Override
    public void onClick(View view) {
        // Taps on the panel itself do nothing; only the action button does work.
        if (view.getId() == R.id.gold_exchange_layout) {
            //touch event consume
        } else if (view.getId() == R.id.exchange_or_download_btn) {
            // Each mode reports its click, marks the item's download type ("3" for gold, "2" for
            // CPD) and reports a download-button click before the callback runs.
            if (mWindowType == GOLD_EXCHANGE_WINDOW_TYPE) {
                // 金币兑换弹窗
                VivoDataReporter.reportGoldExchangeDialogEvent(true, mThemeItem, 1);
                VivoDataReporter.getInstance().reportPreviewExchangeDialogExposeAndClick(1, 2,
                        mThemeItem.getResId(), mThemeItem.getCategory(), mThemeItem);
                mThemeItem.setDownLoadType("3");
                VivoDataReporter.getInstance().reportResPreviewDownloadButtonClick(mThemeItem, 0);
            } else if (mWindowType == CPD_EXCHANGE_WINDOW_TYPE) {
                // CPD兑换弹窗
                VivoDataReporter.reportCpdExchangeDialogEvent(true, mThemeItem, 1, 1, mCpdReqId);
                VivoDataReporter.getInstance().reportDialogResourceClickExpose(mThemeItem, 2, 1);
                mThemeItem.setDownLoadType("2");
                VivoDataReporter.getInstance().reportResPreviewDownloadButtonClick(mThemeItem, 0);
            }
            // The callback receives the current window type so the host can tell the two modes
            // apart.
            if (mCallBack != null) {
                mCallBack.exchangeOnClick(mWindowType);
            }
        }
    }

    /**
     * 设置兑换点击及弹窗消失时的回调
     */
    public void setCallBack(CallBack callBack) {
        // May be null, which disables both callbacks.
        mCallBack = callBack;
    }

    /**
     * 销毁BottomSheetDialog
     */
    public void onDestroy() {
        // Detaches the dialog; afterwards setData would fail at the listener setup until a new
        // dialog is set.
        if (mExchangeUpBottomSheetDialog != null) {
            // The dismiss listener is removed first so this dismiss does not run
            // hidePurchaseLayout and its callback.
            mExchangeUpBottomSheetDialog.setOnDismissListener(null);
            if (mExchangeUpBottomSheetDialog.isShowing()) {
                mExchangeUpBottomSheetDialog.dismiss();
            }
            mExchangeUpBottomSheetDialog = null;
        }
    }

    /**
     * Restyles the panel background with a rounded fill, only when the current background is a
     * GradientDrawable.
     */
    private void updateFreeFillet() {
        if (mGoldExchangeView != null) {
            if (mGoldExchangeView.getBackground() instanceof GradientDrawable) {
                // mutate gives this view its own copy of the drawable state, so the radius and
                // colour changes do not spread to other users of the same drawable.
                GradientDrawable drawable = (GradientDrawable) mGoldExchangeView.getBackground().mutate();
                int fillet = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), DensityUtil.dp2px(30), true, 103, 4);
                // On a foldable's inner screen all four corners are rounded; otherwise only the
                // top two are, leaving the bottom edge square.
                if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
                    drawable.setCornerRadii(new float[]{fillet, fillet, fillet, fillet, fillet, fillet, fillet, fillet});
                } else {
                    drawable.setCornerRadii(new float[]{fillet, fillet, fillet, fillet, 0, 0, 0, 0});
                }
                drawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.purchase_pop_up_window_bg_color));
                mGoldExchangeView.setBackground(drawable);
            }
        }
    }

    /**
     * Must be called before setData, which sets the title, builds the dialog and attaches the
     * close and dismiss listeners to it.
     */
    public void setExchangeUpBottomSheetDialog(BottomSheetDialog bottomSheetDialog) {
        mExchangeUpBottomSheetDialog = bottomSheetDialog;
    }

    /**
     * Routes panel and button clicks: indicator 0 swallows the click, any other value forwards it
     * to the outer onClick, which then checks the view id.
     */
    class ExchangeUpBottomWindowClickListener implements OnClickListener {
        int mIndicator; // 0：弹窗背景，1：兑换按钮

        public ExchangeUpBottomWindowClickListener(int indicator) {
            mIndicator = indicator;
        }

        public void onClick(View v) {
            if (mIndicator == 0) {// 当前是弹出窗，只是用来屏蔽点击事件，不做任何事
            } else {
                ExchangeUpBottomWindow.this.onClick(v);
            }
        }
    }
}
