/*
 * Shows a five-slot daily sign-in strip, the sign-in tips below it, and an optional zone with up
 * to two recommended items. onFinishInflate inflates the detail layout and caches every slot's
 * child views. The host should call setSignRecommendList first, because setSignRecordLayout works
 * out from the system time and sign count which run of days the slots show and then calls
 * showView, which reads that list to style the slots, set the tips and choose between the plain
 * instructions and the recommendation zone. showAnim then animates today's slot, and a click on a
 * recommended item opens a resource list for it.
 */
package com.evmerel.theme.widget;

import app.format.TextHelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.x_2;
import androidx.compose.material.ripple.n_2;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.point.SignInInfo;
import com.evmerel.theme.utils.ImageLoadUtils.DIO_TYPE;
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.entry.ViewsEntry;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResListUtils;

import point.report.TopPrizeItem;

import wallpaper2.MiscHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

public class SignRecordLayout extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "SignRecordLayout";

    /**
     * Style codes passed to setSignStyle and the set* helpers; only the SIGNED and FURTURE base
     * codes are produced by initBasePrizeView.
     */
    private static final int BASE_PRIZE_SIGNED = 1;
    private static final int BASE_PRIZE_FURTURE= 2;
    private static final int BASE_PRIZE_NOW= 3;

    /**
     * Top-prize style codes: the status helper gives FURTURE and NOW a grey gift icon, and the
     * coin helper gives SIGNED a gift icon.
     */
    private static final int TOP_PRIZE_SIGNED= 4;
    private static final int TOP_PRIZE_FURTURE= 5;
    private static final int TOP_PRIZE_NOW = 6;

    private ObjectAnimator mStatusHideAlphaAnim;
    private ObjectAnimator mStatusHideScaleAnim;
    private ObjectAnimator mStatusShowAlphaAnim;
    private ObjectAnimator mStatusShowScaleAnim;
    private ObjectAnimator mCionAlphaAnim;
    private ValueAnimator mTopMarginAnim;
    private ValueAnimator mColorChangeAnim;

    /**
     * Recommended entries from setSignRecommendList; a non-null list (even an empty one) makes
     * showView show the recommendation zone.
     */
    private ArrayList<ViewsEntry> mViewsEntryList;

    private ObjectAnimator mRotateYAnim;
    private AnimatorSet mAnimSet;

    /**
     * Days in the month of the server time, filled in by setSignRecordLayout (for example 28 for a
     * non-leap February).
     */
    private int mDayOfMonth = 0;
    private int mSignNum = 0;
    /**
     * Slot (1..5) that stands for today; showAnim and initBasePrizeView read it.
     */
    private int mCrruntPos = 0;
    /**
     * Day number shown in slot 1; slot n shows mStartSignPos + n - 1.
     */
    private int mStartSignPos = 0;
    /**
     * Day number of slot 5, always mStartSignPos + 4 in the branches of setSignRecordLayout.
     */
    private int mEndSignPos = 0;
    /**
     * Amount shown in every base slot and in the success tip.
     */
    private int mBaseSignValue = 0;

    private ArrayList<TopPrizeItem> mTopProzeList = null;

    private View mDashLine = null;
    private View mSolidLine = null;
    private TextView mSignSuccessTip = null;
    private TextView mSignFurtureInfo = null;
    private TextView mSignSuccessFurtureInfo = null;
    private TextView mSignInstruction = null;
    private RelativeLayout mFirstSignItem = null;
    private RelativeLayout mSecondSignItem = null;
    private RelativeLayout mThirdSignItem = null;
    private RelativeLayout mFourthSignItem = null;
    private RelativeLayout mFifthSignItem = null;
    private TextView mFirstSignValue = null;
    private ImageView mFirstSignCion = null;
    private ImageView mFirstSignStatus = null;
    private TextView mFirstSignNum = null;

    private TextView mSecondSignValue = null;
    private ImageView mSecondSignCion = null;
    private ImageView mSecondSignStatus = null;
    private TextView mSecondSignNum = null;

    private TextView mThirdSignValue = null;
    private ImageView mThirdSignCion = null;
    private ImageView mThirdSignStatus = null;
    private TextView mThirdSignNum = null;

    private TextView mFourthSignValue= null;
    private ImageView mFourthSignCion = null;
    private ImageView mFourthSignStatus = null;
    private TextView mFourthSignNum = null;

    private TextView mFifthSignValue= null;
    private ImageView mFifthSignCion = null;
    private ImageView mFifthSignStatus = null;
    private TextView mFifthSignNum = null;

    // sign discount layout
    private RelativeLayout mPointDiscountZoneLayout;
    private ImageView mPointDiscountOneImage;
    private TextView mPointDiscountOneName;
    private ImageView mPointDiscountTwoImage;
    private TextView mPointDiscountTwoName;
    private TextView mPointDiscountTip;

    private Context mContext;

    /**
     * Two-argument constructor used for XML inflation; child views are only found in
     * onFinishInflate, so setters that touch views must not run before inflation finishes.
     */
    public SignRecordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Child lookups must happen only after inflation finishes, and every other method relies
        // on the fields set here.
        setupViews();
    }

    public class SortComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            // comparing any two entries aborts
            TextHelper.checkItem(o1);
            TextHelper.checkItem(o2);
            throw null;
        }
    }

    private void setupViews() {
        // With a null root the inflated root's layout_ attributes are not applied, so addView
        // below gives it RelativeLayout's default wrap_content params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sign_record_detail_layout,null);
        mSignSuccessTip = (TextView)view.findViewById(R.id.sign_success_tips);
        mSignFurtureInfo = (TextView)view.findViewById(R.id.sign_furture_info);
        mSignSuccessFurtureInfo = (TextView)view.findViewById(R.id.sign_success_furture_info);
        ThemeUtils.setNightMode(mSignSuccessFurtureInfo, 0);
        mSignInstruction = (TextView)view.findViewById(R.id.sign_instruction);
        mDashLine = (View)view.findViewById(R.id.dash_line);
        mSolidLine = (View)view.findViewById(R.id.solid_line);
        mFirstSignItem = (RelativeLayout)view.findViewById(R.id.sign_record_first_item);
        mSecondSignItem = (RelativeLayout)view.findViewById(R.id.sign_record_second_item);
        mThirdSignItem = (RelativeLayout)view.findViewById(R.id.sign_record_third_item);
        mFourthSignItem = (RelativeLayout)view.findViewById(R.id.sign_record_fourth_item);
        mFifthSignItem = (RelativeLayout)view.findViewById(R.id.sign_record_fifth_item);
        // The five slots share child ids, so each lookup is scoped to its own slot layout rather
        // than to the whole view.
        mFirstSignValue = (TextView)mFirstSignItem.findViewById(R.id.sign_value_text);
        mFirstSignCion = (ImageView)mFirstSignItem.findViewById(R.id.sign_cion_img);
        mFirstSignStatus = (ImageView)mFirstSignItem.findViewById(R.id.sign_status_img);
        mFirstSignNum = (TextView)mFirstSignItem.findViewById(R.id.sign_num_text);
        mSecondSignValue = (TextView)mSecondSignItem.findViewById(R.id.sign_value_text);
        mSecondSignCion = (ImageView)mSecondSignItem.findViewById(R.id.sign_cion_img);
        mSecondSignStatus = (ImageView)mSecondSignItem.findViewById(R.id.sign_status_img);
        mSecondSignNum = (TextView)mSecondSignItem.findViewById(R.id.sign_num_text);
        mThirdSignValue = (TextView)mThirdSignItem.findViewById(R.id.sign_value_text);
        mThirdSignCion = (ImageView)mThirdSignItem.findViewById(R.id.sign_cion_img);
        mThirdSignStatus = (ImageView)mThirdSignItem.findViewById(R.id.sign_status_img);
        mThirdSignNum = (TextView)mThirdSignItem.findViewById(R.id.sign_num_text);
        mFourthSignValue = (TextView)mFourthSignItem.findViewById(R.id.sign_value_text);
        mFourthSignCion = (ImageView)mFourthSignItem.findViewById(R.id.sign_cion_img);
        mFourthSignStatus = (ImageView)mFourthSignItem.findViewById(R.id.sign_status_img);
        mFourthSignNum = (TextView)mFourthSignItem.findViewById(R.id.sign_num_text);
        mFifthSignValue = (TextView)mFifthSignItem.findViewById(R.id.sign_value_text);
        mFifthSignCion = (ImageView)mFifthSignItem.findViewById(R.id.sign_cion_img);
        mFifthSignStatus = (ImageView)mFifthSignItem.findViewById(R.id.sign_status_img);
        mFifthSignNum = (TextView)mFifthSignItem.findViewById(R.id.sign_num_text);


        //Discount View Init
        mPointDiscountZoneLayout = view.findViewById(R.id.sign_point_discount_zone_layout);
        mPointDiscountOneImage = view.findViewById(R.id.sign_point_discount_one_img);
        mPointDiscountOneName = view.findViewById(R.id.sign_point_discount_one_name);
        mPointDiscountTwoImage = view.findViewById(R.id.sign_point_discount_two_img);
        mPointDiscountTwoName = view.findViewById(R.id.sign_point_discount_two_name);
        mPointDiscountTip = view.findViewById(R.id.sign_point_discount_tip);

        // Image and name both route to onClick, which picks the first or second recommended entry
        // by view id.
        mPointDiscountOneImage.setOnClickListener(this);
        mPointDiscountOneName.setOnClickListener(this);
        mPointDiscountTwoImage.setOnClickListener(this);
        mPointDiscountTwoName.setOnClickListener(this);

        addView(view);

    }

    /**
     * Builds, without starting, the animators that turn one slot from unsigned to signed: the
     * status icon shrinks and fades out, then grows back as a hook, the coin spins in from 270
     * degrees while fading in, and the amount text turns from grey to orange while sliding up. The
     * end state matches what setSignValueText, setSignCionImageView and setSignStatusImageView
     * give a BASE_PRIZE_SIGNED slot, so the animated and the static styles agree.
     */
    private void setAnim(final RelativeLayout layout) {
        ThemeLog.debug(TAG, "setAnim---");
        final TextView signValue = (TextView)layout.findViewById(R.id.sign_value_text);
        final ImageView signCion = (ImageView)layout.findViewById(R.id.sign_cion_img);
        final ImageView signStatus = (ImageView)layout.findViewById(R.id.sign_status_img);

        // A new set each time, so startAnim never replays builders added for an earlier slot, and
        // cancelAnim only stops the latest set.
        mAnimSet = new AnimatorSet();

        mStatusHideAlphaAnim = ObjectAnimator.ofFloat(signStatus, "alpha", 1f, 0f).setDuration(100);
        mStatusHideScaleAnim = ObjectAnimator.ofPropertyValuesHolder(signStatus,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0.5f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 0.5f)).setDuration(100);
        PathInterpolator scaleInterpolator = new PathInterpolator(0.25f, 0.07f, 0.25f, 1f);
        mStatusHideScaleAnim.setInterpolator(scaleInterpolator);

        // The hook drawable is swapped in when the fade-in starts, so the icon changes while it is
        // invisible.
        mStatusShowAlphaAnim = ObjectAnimator.ofFloat(signStatus, "alpha", 0f, 1f).setDuration(100);
        mStatusShowAlphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isTodayTopPrize();
                signStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sign_hook));
            }
        });
        mStatusShowScaleAnim = ObjectAnimator.ofPropertyValuesHolder(signStatus,
            PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1f)).setDuration(150);
        mStatusHideScaleAnim.setInterpolator(scaleInterpolator);

        mColorChangeAnim = ValueAnimator.ofFloat(0, 1).setDuration(250);
        mColorChangeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animFraction = animation.getAnimatedFraction();
                // Blends from grey to the same orange used for the highlighted day count; at
                // fraction 0.5 the color is halfway between the two.
                int color = ThemeUtils.caculateColor(Color.parseColor("#ff959595"), Color.parseColor("#ffBC7217"), animFraction);
                signValue.setTextColor(color);
            }
        });

        // The same LayoutParams object is changed and set again on each frame, because
        // setLayoutParams is what triggers a new layout pass.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)signValue.getLayoutParams();
        // Runs from the unsigned top margin down to 0, the signed margin used by setSignValueText.
        mTopMarginAnim =  ValueAnimator.ofInt(mContext.getResources().getDimensionPixelSize(R.dimen.point_popup_sign_margin_top), 0).setDuration(250);
        MiscHelpers.setPathInterpolator(0.28f, 0.85f, 0.36f, 1f, mTopMarginAnim);

        mTopMarginAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int)animation.getAnimatedValue();
                layoutParams.topMargin = animatedValue;
                signValue.setLayoutParams(layoutParams);
            }
        });

        mCionAlphaAnim = new ObjectAnimator();
        mRotateYAnim = new ObjectAnimator();
        isTodayTopPrize();
        mRotateYAnim = ObjectAnimator.ofFloat(signCion, "rotationY", 270f, 0f).setDuration(250);
        mRotateYAnim.setInterpolator(new PathInterpolator(0.25f, 0.15f, 0.25f, 1f));

        mCionAlphaAnim = ObjectAnimator.ofFloat(signCion, "alpha", 0f, 1f).setDuration(150);
        mCionAlphaAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The coin is drawn only from the start of its fade-in, because future slots
                    // have their coin image cleared by setSignCionImageView.
                    signCion.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sign_cion));
                }
            });
    }

    /**
     * With no top-prize list (null or empty) this returns null.
     */
    public TopPrizeItem isNeedDashLine() {
        if(mTopProzeList != null && mTopProzeList.size() > 0) {
            Iterator<TopPrizeItem> iterator = mTopProzeList.iterator();
            if (iterator.hasNext()) {
                TextHelper.checkItem(iterator.next());
                throw null;
            }
        }
        return null;
    }

    /**
     * Sets the solid connector line to its fixed width and hides the dashed line.
     */
    public void initLastPosLine() {
        isNeedDashLine();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSolidLine.getLayoutParams();
        int width = mContext.getResources().getDimensionPixelSize(R.dimen.record_layout_solid_line_w);
        layoutParams.width = width;
        mSolidLine.setLayoutParams(layoutParams);
        mDashLine.setVisibility(View.GONE);
    }

    public TopPrizeItem nextTopPrize() {
        if(mTopProzeList != null && mTopProzeList.size() > 0) {
            Iterator<TopPrizeItem> iterator = mTopProzeList.iterator();
            if (iterator.hasNext()) {
                TextHelper.checkItem(iterator.next());
                throw null;
            }
        }
        return null;
    }

    public TopPrizeItem isTodayTopPrize() {
        if(mTopProzeList != null && mTopProzeList.size() > 0) {
            Iterator<TopPrizeItem> iterator = mTopProzeList.iterator();
            if (iterator.hasNext()) {
                TextHelper.checkItem(iterator.next());
                throw null;
            }
        }
        return null;
    }

    /**
     * Does nothing when the top-prize list is null or empty.
     */
    public void initTopPrizeView() {
        if(mTopProzeList != null && mTopProzeList.size() > 0) {
            Iterator<TopPrizeItem> iterator = mTopProzeList.iterator();
            if (iterator.hasNext()) {
                TextHelper.checkItem(iterator.next());
                throw null;
            }
        }
    }


    /**
     * Fills the success tip with the base amount and the day-count line, and shows the count in
     * orange.
     */
    public void initSignTodayView() {
        isTodayTopPrize();
        mSignSuccessTip.setText(mContext.getString(R.string.sign_success_normal_str,mBaseSignValue));
        mSignInstruction.setText(BusinessAbilityHelper.getSignRecordLayoutInstruction());
        // The discount tip gets the same instruction text because setShowRecommend shows either
        // mSignInstruction or the discount zone, never both.
        mPointDiscountTip.setText(BusinessAbilityHelper.getSignRecordLayoutInstruction());

        nextTopPrize();
        // position of the day count placeholder in the unformatted text
        int start = mContext.getString(R.string.sign_furture_info_normal_str).indexOf("%1$d");
        String signFurtureTip = mContext.getString(R.string.sign_furture_info_normal_str, mSignNum);
        SpannableString sp = new SpannableString(signFurtureTip);
        try {
            if (start >= 0) {
                ForegroundColorSpan style = new ForegroundColorSpan(Color.parseColor("#BC7217"));
                // Highlights one character for counts up to 9 and two characters from 10 on; for
                // example a count of 12 placed at index 5 colors indexes 5 to 7 exclusive.
                int highNumLength = mSignNum > 9 ? 2 : 1;
                sp.setSpan(style, start, start + highNumLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSignFurtureInfo.setText(sp);
        mSignSuccessFurtureInfo.setText(sp);
    }

    /**
     * Marks the slots before today as signed and today and later slots as future, all with the
     * base amount. For example, with mCrruntPos 2 slot 1 is signed and slots 2 to 5 are future.
     * The else branch takes every i the first test rejects.
     */
    public void initBasePrizeView() {
        int signPrizeView = 0;
		for(int i=1;i<=5;i++){
          if(i<mCrruntPos){
              signPrizeView = BASE_PRIZE_SIGNED;
              // Passing signNum 0 makes slot 5 show mStartSignPos + 4 rather than an explicit day.
              setSignStyle(i, signPrizeView, mBaseSignValue,0);
          }else if(i>=mCrruntPos){
              signPrizeView = BASE_PRIZE_FURTURE;
              setSignStyle(i, signPrizeView, mBaseSignValue,0);
          }
        }
	}

    /**
     * Formats the day number through the sign_num_str resource.
     */
    public void setSignNumText(TextView signNum,int value) {
        signNum.setText(mContext.getResources().getString(R.string.sign_num_str, value));
    }

    /**
     * Signed styles (base or top) put the amount at top margin 0 in the signed color. Every other
     * code gets the raised margin and the normal color, which is the start state of the margin
     * animation in setAnim.
     */
    public void setSignValueText(TextView value, int num ,int signed) {
        if (signed == BASE_PRIZE_SIGNED || signed == TOP_PRIZE_SIGNED) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)value.getLayoutParams();
            layoutParams.topMargin = 0;
            value.setLayoutParams(layoutParams);
            value.setTextColor(mContext.getResources().getColor(R.color.point_signed_value_color));
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)value.getLayoutParams();
            layoutParams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.point_popup_sign_margin_top);
            value.setLayoutParams(layoutParams);
            value.setTextColor(mContext.getResources().getColor(R.color.point_sign_value_normal_color));
        }
        value.setText(mContext.getResources().getString(R.string.sign_value_str,num));

    }

    /**
     * Top-prize future and now slots get the larger grey gift icon with its own margin and size.
     * Signed slots get the hook, and the remaining codes (base future and base now) get a dot,
     * both at the base size.
     */
    public void setSignStatusImageView(ImageView signStatus,int signType) {
        if (signType == TOP_PRIZE_FURTURE || signType == TOP_PRIZE_NOW) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)signStatus.getLayoutParams();
            layoutParams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.sign_record_item_base_prize_gift_status_margintop);
            layoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.sign_record_item_base_prize_gift_status_width_height);
            layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.sign_record_item_base_prize_gift_status_width_height);
            signStatus.setLayoutParams(layoutParams);
            signStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sign_gift_grey));
        } else if(signType == BASE_PRIZE_SIGNED || signType == TOP_PRIZE_SIGNED){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)signStatus.getLayoutParams();
            layoutParams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.sign_record_item_base_prize_status_margintop);
            layoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.sign_record_item_base_prize_status_width_height);
            layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.sign_record_item_base_prize_status_width_height);
            signStatus.setLayoutParams(layoutParams);
            signStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sign_hook));
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)signStatus.getLayoutParams();
            layoutParams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.sign_record_item_base_prize_status_margintop);
            layoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.sign_record_item_base_prize_status_width_height);
            layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.sign_record_item_base_prize_status_width_height);
            signStatus.setLayoutParams(layoutParams);
            signStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sign_dot));
        }
    }

    /**
     * Only signed slots show an image (gift for top prize, coin for base); all others are cleared,
     * so the animation supplies the coin itself.
     */
    public void setSignCionImageView(ImageView signCionImage,int signType) {
        if (signType == TOP_PRIZE_SIGNED) {
            signCionImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sign_gift));
        } else if(signType == BASE_PRIZE_SIGNED){
            signCionImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sign_cion));
        } else{
            signCionImage.setImageDrawable(null);
        }
    }

    /**
     * Animates the slot matching mCrruntPos; a value outside 1..5 starts nothing.
     */
    public void showAnim() {
        switch(mCrruntPos){
            case 1:
                startAnim(mFirstSignItem);
                break;
            case 2:
                startAnim(mSecondSignItem);
                break;
            case 3:
                startAnim(mThirdSignItem);
                break;
            case 4:
                startAnim(mFourthSignItem);
                break;
            case 5:
                startAnim(mFifthSignItem);
                break;
            default:
                break;
        }
    }

    /**
     * setAnim must run first because it creates the set and the animators played here.
     */
    public void startAnim(final RelativeLayout layout) {
        setAnim(layout);
        isTodayTopPrize();
        // The first group starts together when the set starts: the status hide (100 ms), coin spin
        // and fade, color change and margin slide.
        mAnimSet.play(mStatusHideAlphaAnim).with(mStatusHideScaleAnim).with(mRotateYAnim).with(mCionAlphaAnim).with(mColorChangeAnim).with(mTopMarginAnim);
        // The status show pair starts 50 ms after the set starts, so it overlaps the 100 ms hide.
        mAnimSet.play(mStatusShowScaleAnim).with(mStatusShowAlphaAnim).after(50).with(mTopMarginAnim);
        mAnimSet.start();
    }

    /**
     * mAnimSet is null until startAnim has run once, hence the guard.
     */
    public void cancelAnim() {
        if(mAnimSet !=null) {
            mAnimSet.cancel();
        }
    }

    /**
     * Works out which five consecutive days the slots show, keeps today's slot within them, and
     * ends by calling showView. A null info returns at once and leaves every field and view
     * unchanged.
     */
    public void setSignRecordLayout(SignInInfo signInInfo) {
        if(signInInfo == null){
            return;
        }
        Date nowDate = new Date(signInInfo.getSysTime());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        // Number of days in the month of the server time, not the day of the month itself.
        mDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Failures during sorting are logged, and the list is then used in whatever order it has.
        try {
            if(mTopProzeList != null && mTopProzeList.size() > 1) {
                SortComparator comparator = new SortComparator();
                Collections.sort(mTopProzeList, comparator);
            }
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("error on :"), TAG);
        }
        initTopPrizeLineStatus(mTopProzeList);
        // First sign of the month: today is slot 1 and the slots show days 1 to 5.
        if(mSignNum == 1){
            mCrruntPos = 1;
            mStartSignPos = 1;
            mEndSignPos = mCrruntPos + 4;
            if(mTopProzeList != null && mTopProzeList.size() > 0) {
                Iterator<TopPrizeItem> iterator = mTopProzeList.iterator();
                if (iterator.hasNext()) {
                    TextHelper.checkItem(iterator.next());
                    throw null;
                }
            }
            n_2.x(new StringBuilder("-mCrruntPos--").append(mCrruntPos).append("-mStartSignPos--"), mStartSignPos, TAG);
        }else if((mSignNum >=2) && (mSignNum < (mDayOfMonth-3))){
            mCrruntPos = 2;
            mStartSignPos = mSignNum-1;
            mEndSignPos = mSignNum+3;
            if(mTopProzeList != null && mTopProzeList.size() > 0) {
                Iterator<TopPrizeItem> iterator = mTopProzeList.iterator();
                if (iterator.hasNext()) {
                    TextHelper.checkItem(iterator.next());
                    throw null;
                }
            }
            n_2.x(new StringBuilder("-mCrruntPos--").append(mCrruntPos).append("-mStartSignPos--"), mStartSignPos, TAG);
        }else{
           // Near the end of the month the window is pinned to the last five days, and today's
           // slot moves right. For example, with 30 days and a count of 28, the slot is 5 - 2 = 3
           // and the slots show days 26 to 30. A count of 30 gives slot 5.
           mCrruntPos = 5-(mDayOfMonth-mSignNum);
           mStartSignPos = mSignNum-mCrruntPos+1;
           mEndSignPos = mSignNum-mCrruntPos+5;
           if(mTopProzeList != null && mTopProzeList.size() > 0) {
               Iterator<TopPrizeItem> iterator = mTopProzeList.iterator();
               if (iterator.hasNext()) {
                   TextHelper.checkItem(iterator.next());
                   throw null;
               }
           }
           n_2.x(new StringBuilder("-mCrruntPos--").append(mCrruntPos).append("-mStartSignPos--"), mStartSignPos, TAG);
        }
        showView();
    }

    private void initTopPrizeLineStatus(ArrayList<TopPrizeItem> topProzeList) {
        if(topProzeList != null && topProzeList.size() > 0) {
            Iterator<TopPrizeItem> iterator = topProzeList.iterator();
            if (iterator.hasNext()) {
                TextHelper.checkItem(iterator.next());
                throw null;
            }
        }
    }

    /**
     * Order matters: slots are styled first, then the tips and the line, and the recommendation
     * zone last, because it reads mViewsEntryList.
     */
    public void showView() {
        initBasePrizeView();
        initTopPrizeView();
        initSignTodayView();
        initLastPosLine();
        if (mViewsEntryList != null) {
            setShowRecommend(true);
        } else {
            setShowRecommend(false);
        }
    }

    /**
     * true shows the post-sign info and the recommendation zone, filling at most the first two
     * entries; later entries are ignored, and an empty list leaves the zone's views unfilled.
     * false shows the plain info and instructions and hides the zone.
     */
    public void setShowRecommend(boolean isCampaign) {
        if (isCampaign) {
            mSignSuccessFurtureInfo.setVisibility(View.VISIBLE);
            mSignFurtureInfo.setVisibility(View.GONE);
            mSignInstruction.setVisibility(View.GONE);
            mPointDiscountZoneLayout.setVisibility(View.VISIBLE);
            if (mViewsEntryList.size() > 0) {
                ViewsEntry entry = mViewsEntryList.get(0);
                mPointDiscountOneName.setText(entry.getTitle());
                loadImage(mPointDiscountOneImage,entry.getPicPath());
            }
            if (mViewsEntryList.size() > 1) {
                ViewsEntry entry = mViewsEntryList.get(1);
                mPointDiscountTwoName.setText(entry.getTitle());
                loadImage(mPointDiscountTwoImage,entry.getPicPath());
            }
        } else {
            mSignSuccessFurtureInfo.setVisibility(View.GONE);
            mSignFurtureInfo.setVisibility(View.VISIBLE);
            mSignInstruction.setVisibility(View.VISIBLE);
            mPointDiscountZoneLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads a rounded image, passing the margin_2 dimension in pixels, cut to an int.
     */
    private void loadImage(ImageView imageView, String imgUrl) {
        ImageLoadInfo imageLoadInfo = new ImageLoadInfo();
        imageLoadInfo.imageView = imageView;
        imageLoadInfo.url = imgUrl;
        imageLoadInfo.dio_type = DIO_TYPE.ROUND;
        ImageLoadUtils.loadImgRoundDefault(imageLoadInfo, (int) this.getResources().getDimension(R.dimen.margin_2));
    }

    /**
     * Styles one slot: pos 1..5 picks the slot, and the day shown is mStartSignPos + pos - 1. For
     * slot 5 only, a nonzero signNum overrides that day. Any other pos is ignored.
     */
    public void setSignStyle(int pos, int iconType ,int value,int signNum){
        n_2.x(x_2.s("pos----", pos, "icontype----", iconType, "value---"), value, TAG);
        switch(pos){
            case 1:
                setSignValueText(mFirstSignValue,value,iconType);
                setSignNumText(mFirstSignNum,mStartSignPos);
                setSignCionImageView(mFirstSignCion,iconType);
                setSignStatusImageView(mFirstSignStatus,iconType);
                break;
            case 2:
                setSignValueText(mSecondSignValue,value,iconType);
                setSignNumText(mSecondSignNum,mStartSignPos+1);
                setSignCionImageView(mSecondSignCion,iconType);
                setSignStatusImageView(mSecondSignStatus,iconType);
                break;
            case 3:
                setSignValueText(mThirdSignValue,value,iconType);
                setSignNumText(mThirdSignNum,mStartSignPos+2);
                setSignCionImageView(mThirdSignCion,iconType);
                setSignStatusImageView(mThirdSignStatus,iconType);
                break;
            case 4:
                setSignValueText(mFourthSignValue,value,iconType);
                setSignNumText(mFourthSignNum,mStartSignPos+3);
                setSignCionImageView(mFourthSignCion,iconType);
                setSignStatusImageView(mFourthSignStatus,iconType);
                break;
            case 5:
                setSignValueText(mFifthSignValue,value,iconType);
                if(signNum != 0){
                    setSignNumText(mFifthSignNum,signNum);
                }else{
                    setSignNumText(mFifthSignNum,mStartSignPos+4);
                }
                setSignCionImageView(mFifthSignCion,iconType);
                setSignStatusImageView(mFifthSignStatus,iconType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sign_point_discount_one_img || v.getId() == R.id.sign_point_discount_one_name ) {
            ViewsEntry viewsEntry = mViewsEntryList.get(0);
            ThemeItem themeItem = getThemeItem(viewsEntry);
            themeItem.setResSourceType(100);
            gotoResList(themeItem);
        } else if (v.getId() == R.id.sign_point_discount_two_img || v.getId() == R.id.sign_point_discount_two_name ) {
            ViewsEntry viewsEntry = mViewsEntryList.get(1);
            ThemeItem themeItem = getThemeItem(viewsEntry);
            themeItem.setResSourceType(100);
            gotoResList(themeItem);
        }

    }

    /**
     * Copies a recommended entry into a ThemeItem; the content id becomes both package id and set
     * id, and the content type fills both the layout type and the icon topic type.
     */
    private ThemeItem getThemeItem(ViewsEntry viewsEntry) {
        ThemeItem mItem = new ThemeItem();
        mItem.setName(viewsEntry.getTitle());
        mItem.setLayoutType(viewsEntry.getContentType());
        mItem.setIconTopicType(viewsEntry.getContentType());
        mItem.setPackageId(viewsEntry.getContentId());
        mItem.setSetId(viewsEntry.getContentId());
        mItem.setDescription(viewsEntry.getDescription());
        mItem.setCategory(viewsEntry.getCategory());
        mItem.setThumbnail(viewsEntry.getPicPath());
        mItem.setViewId(viewsEntry.getViewId());
        return mItem;
    }

    /**
     * A non-empty package id opens the resource list for the item; otherwise the fail list opens
     * with its category and name. A null item does nothing.
     */
    private void gotoResList(ThemeItem mItem) {
        if (mItem != null) {
            if (!TextUtils.isEmpty(mItem.getPackageId())) {
                ResListUtils.goToList(mContext, mItem);
            } else {
                ResListUtils.goToFailList(mContext, mItem.getCategory(), mItem.getName());
            }
        }
    }

    /**
     * Stores the list by reference; it must be set before setSignRecordLayout, whose showView
     * decides from it whether the recommendation zone appears.
     */
    public void setSignRecommendList(ArrayList<ViewsEntry> viewsEntries) {
        mViewsEntryList = viewsEntries;
    }
}
