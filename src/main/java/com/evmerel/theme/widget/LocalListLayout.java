/*
 * Builds the local-area menu of entries for DIY, game, card, exchange code, AI font, purchased,
 * collected, browse records and followed items, and turns each tap into a screen launch.
 * setupViews inflates a layout, picks which entries are shown, wires every entry to onClick and
 * posts initHolidaySkin to restyle icons and colours later. A tap stores its view id in mClickId,
 * may first pass through the user agreement and online content dialogs of ThemeDialogManager, and
 * then reaches gotoListActivity. Entries that need an account set a pending flag and start login,
 * and the owner must call resume afterwards so the flagged screen opens once the user is logged
 * in.
 */
package com.evmerel.theme.widget;

import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.exchange.ExchangeActivity;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.diy.utils.DiyUtils;
import com.evmerel.theme.eventbus.MsgResetEventMessage;
import com.evmerel.theme.vcard.VcardEntranceUtils;
import com.evmerel.theme.makefont.MakeFontMainActivity;
import com.evmerel.theme.makefont.config.MakeFontConfig;
import account2.VivoAccountManager;
import app.skin.SkinResources;
import com.evmerel.theme.skin.SkinUtils;
import com.evmerel.theme.splash.UserAgreementSpan;
import com.evmerel.theme.utils.AccountManager;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PreferenceUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for its own entries, the span listener for the agreement text and the
 * callback for dialog results, so all three paths end up in the same dispatch methods.
 */
public class LocalListLayout extends RelativeLayout implements View.OnClickListener, UserAgreementSpan.OnSpanClickListener, ThemeDialogManager.DialogCallback {
    private static final String TAG = "LocalItemLayout";
    private RelativeLayout mDiyLayout = null;
    private RelativeLayout mGameLayout = null;
    private RelativeLayout mVfansCardLayout = null;
    private RelativeLayout mExchangeLayout = null;
    private RelativeLayout mAiFontLayout = null;
    private RelativeLayout mPayedLayout = null;
    private RelativeLayout mCollectLayout = null;
    private RelativeLayout mRecordsLayout = null;
    private RelativeLayout mMyFollowLayout = null;

    /**
     * Set when a tap needed login and the login screen was started; resume reads them, opens the
     * matching screen if login succeeded and then clears them all.
     */
    private boolean mExchangeClick = false;
    private boolean mFontClick = false;
    private boolean showAiFontEntranceStr = true;
    /**
     * These three are public, unlike the two flags above, so code holding this layout can read or
     * set them; resume treats them the same way.
     */
    public boolean mPayedResLoginClick = false;
    public boolean mCollectIconLoginClick = false;
    public boolean mUserFollowLoginClick = false;
    private Context mContext;
    private ThemeDialogManager mDialogManager = null;
    /**
     * Holds the id of the last tapped entry while a dialog is showing, so the dialog result can
     * still route to the right screen; -1 matches no branch in gotoListActivity.
     */
    private int mClickId = -1;
    private UserAgreementSpan mUsageClickSpan = null;

    public LocalListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up only after inflation from XML has finished, because setupViews adds
        // its own child tree to this layout.
        setupViews();
    }

    private void setupViews() {
        // Inflating with a null parent means the root's layout_ attributes are not applied; the
        // tree gets default RelativeLayout params when addView is called below.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.local_list_layout_vip, null);
        mDiyLayout = (RelativeLayout) view.findViewById(R.id.diy_item_layout);
        mGameLayout = (RelativeLayout) view.findViewById(R.id.game_item_layout);
        mAiFontLayout = (RelativeLayout) view.findViewById(R.id.ai_font_item_layout);
        mPayedLayout = (RelativeLayout) view.findViewById(R.id.payed_item_layout);
        mCollectLayout = (RelativeLayout) view.findViewById(R.id.collect_item_layout);
        mRecordsLayout = (RelativeLayout) view.findViewById(R.id.records_item_layout);
        mMyFollowLayout = (RelativeLayout) view.findViewById(R.id.my_follow_layout);
        View mListNormalTypeView = view.findViewById(R.id.linearLayout_tv);
        ThemeUtils.setNightMode(mListNormalTypeView, 0);

        // The game entry is shown only when isSupportGame finds the required app installed;
        // otherwise it takes no space.
        if (isSupportGame(mContext)) {
            mGameLayout.setVisibility(VISIBLE);
        } else {
            mGameLayout.setVisibility(GONE);
        }
        mVfansCardLayout = (RelativeLayout) view.findViewById(R.id.vfans_card_item_layout);
        mExchangeLayout = (RelativeLayout) view.findViewById(R.id.exchange_item_layout);
        setListIconNightMode();
        mExchangeLayout.setVisibility(VISIBLE);
        ((TextView) mExchangeLayout.findViewById(R.id.title)).setText(R.string.exchange);
        ((TextView) mDiyLayout.findViewById(R.id.title)).setText(R.string.diy_name);
        ((TextView) mGameLayout.findViewById(R.id.title)).setText(R.string.game_name);
        ((TextView) mAiFontLayout.findViewById(R.id.title)).setText(R.string.ai_font);
        ((TextView) mPayedLayout.findViewById(R.id.title)).setText(R.string.local_item_purchased_text);
        ((TextView) mCollectLayout.findViewById(R.id.title)).setText(R.string.local_item_collection_text);
        ((TextView) mRecordsLayout.findViewById(R.id.title)).setText(R.string.local_item_browse);
        ((TextView) mMyFollowLayout.findViewById(R.id.title)).setText(R.string.local_item_follow);
        // The AI font entry is hidden by a static config switch; once GONE, updateListFont and
        // adjustWidthDpChangeLayout's visibility-dependent work skip it.
        if (!MakeFontConfig.isSupportAiFont) {
            mAiFontLayout.setVisibility(GONE);
        }
        TextView titleTextView = (TextView) mVfansCardLayout.findViewById(R.id.title);
        titleTextView.setText(R.string.vfans_card_title);

        // Right-to-left locales align the card title to the right, read from ThemeUtils.sLocale
        // rather than from the view.
        if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
            titleTextView.setGravity(Gravity.RIGHT);
        }
        // Card visibility is decided here at setup and checked again in adjustWidthDpChangeLayout
        // and updateListSummary, so it can change while the screen lives.
        if (VcardEntranceUtils.showVcardEntrance()) {
            mVfansCardLayout.setVisibility(VISIBLE);
        } else {
            mVfansCardLayout.setVisibility(GONE);
        }
        // The tree is attached before listeners and the posted skin pass, so the posted Runnable
        // runs against views already inside this layout.
        addView(view);

        mDiyLayout.setOnClickListener(this);
        mGameLayout.setOnClickListener(this);
        mVfansCardLayout.setOnClickListener(this);
        mExchangeLayout.setOnClickListener(this);
        mAiFontLayout.setOnClickListener(this);
        mCollectLayout.setOnClickListener(this);
        mPayedLayout.setOnClickListener(this);
        mRecordsLayout.setOnClickListener(this);
        mMyFollowLayout.setOnClickListener(this);

        // Posting defers initHolidaySkin to a later turn of the UI thread's message queue, after
        // setupViews and inflation of the parent have returned.
        view.post(new Runnable() {
            @Override
            public void run() {
                initHolidaySkin();
            }
        });

        // The dialog manager and span are created last and reported back to this object through
        // onDialogResult and onSpanClick.
        mDialogManager = new ThemeDialogManager(mContext, this);
        mUsageClickSpan = new UserAgreementSpan(this);
    }

    /**
     * Applies the same night-mode call with mode 0 to the icon of every entry, all nine of them.
     */
    private void setListIconNightMode() {
        ThemeUtils.setNightMode((ImageView) mDiyLayout.findViewById(R.id.img_icon), 0);
        ThemeUtils.setNightMode((ImageView) mGameLayout.findViewById(R.id.img_icon), 0);
        ThemeUtils.setNightMode((ImageView) mVfansCardLayout.findViewById(R.id.img_icon), 0);
        ThemeUtils.setNightMode((ImageView) mExchangeLayout.findViewById(R.id.img_icon), 0);
        ThemeUtils.setNightMode((ImageView) mAiFontLayout.findViewById(R.id.img_icon), 0);
        ThemeUtils.setNightMode((ImageView) mCollectLayout.findViewById(R.id.img_icon), 0);
        ThemeUtils.setNightMode((ImageView) mPayedLayout.findViewById(R.id.img_icon), 0);
        ThemeUtils.setNightMode((ImageView) mRecordsLayout.findViewById(R.id.img_icon), 0);
        ThemeUtils.setNightMode((ImageView) mMyFollowLayout.findViewById(R.id.img_icon), 0);
    }
    /**
     * Scales the height of the first five entries by the given factor and truncates to int; for
     * example a 168 px entry with scale 1.25 becomes 210 px. Each call multiplies the current
     * height again, so two calls with 1.25 give 262 px rather than 210.
     */
    public void adjustWidthDpChangeLayout(float scale){
        ViewGroup.LayoutParams diyLayoutParams = mDiyLayout.getLayoutParams();
        diyLayoutParams.height =(int) (diyLayoutParams.height * scale);
        mDiyLayout.setLayoutParams(diyLayoutParams);

        ViewGroup.LayoutParams gameLayoutParams = mGameLayout.getLayoutParams();
        gameLayoutParams.height =(int) (gameLayoutParams.height * scale);
        mGameLayout.setLayoutParams(gameLayoutParams);

        ViewGroup.LayoutParams VfansCardLayoutParams = mVfansCardLayout.getLayoutParams();
        VfansCardLayoutParams.height =(int) (VfansCardLayoutParams.height * scale);
        mVfansCardLayout.setLayoutParams(VfansCardLayoutParams);
        // The card entry's visibility is re-evaluated here as well, because the entrance condition
        // can change between layout passes.
        if (VcardEntranceUtils.showVcardEntrance()) {
            mVfansCardLayout.setVisibility(VISIBLE);
        } else {
            mVfansCardLayout.setVisibility(GONE);
        }
        ViewGroup.LayoutParams ExchangeLayoutParams = mExchangeLayout.getLayoutParams();
        ExchangeLayoutParams.height =(int) (ExchangeLayoutParams.height * scale);
        mExchangeLayout.setLayoutParams(ExchangeLayoutParams);

        ViewGroup.LayoutParams aiFontLayoutParams = mAiFontLayout.getLayoutParams();
        aiFontLayoutParams.height =(int) (aiFontLayoutParams.height * scale);
        mAiFontLayout.setLayoutParams(aiFontLayoutParams);
    }

    public void initHolidaySkin() {
        // Overseas builds keep the icons and colours from the inflated layout and skip all skin
        // work.
        if (ThemeUtils.isOverseas()) {//海外版适配
            return;
        }
        // With a whole theme in use only the icons are reset from the app's own resources;
        // colours, arrows, summaries and tints are left as inflated.
        if (SkinUtils.isWholeThemeUsed()) {
            Resources resources = mContext.getResources();
            ((ImageView)mDiyLayout.findViewById(R.id.img_icon)).setBackground(resources.getDrawable(R.drawable.local_list_icon_diy));
            ((ImageView)mGameLayout.findViewById(R.id.img_icon)).setBackground(resources.getDrawable(R.drawable.local_list_icon_game));
            ((ImageView)mVfansCardLayout.findViewById(R.id.img_icon)).setBackground(resources.getDrawable(R.drawable.local_list_icon_vfans_card));
            ((ImageView)mExchangeLayout.findViewById(R.id.img_icon)).setBackground(resources.getDrawable(R.drawable.local_list_icon_exchange));
            ((ImageView)mAiFontLayout.findViewById(R.id.img_icon)).setBackground(resources.getDrawable(R.drawable.local_list_icon_aifont));
            ((ImageView)mCollectLayout.findViewById(R.id.img_icon)).setBackground(resources.getDrawable(R.drawable.local_list_icon_collect));
            ((ImageView)mPayedLayout.findViewById(R.id.img_icon)).setBackground(resources.getDrawable(R.drawable.local_list_icon_payed));
            ((ImageView)mRecordsLayout.findViewById(R.id.img_icon)).setBackground(resources.getDrawable(R.drawable.local_list_icon_browse));
            ((ImageView)mMyFollowLayout.findViewById(R.id.img_icon)).setBackground(resources.getDrawable(R.drawable.local_list_icon_follow));
        } else {
            // Otherwise every drawable and colour comes from the skin resource manager, so a
            // holiday skin can replace them.
            SkinResources skinResourceManager = SkinResources.getInstance();
            ((ImageView)mDiyLayout.findViewById(R.id.img_icon)).setBackground(skinResourceManager.getDrawable(R.drawable.local_list_icon_diy));
            ((ImageView)mGameLayout.findViewById(R.id.img_icon)).setBackground(skinResourceManager.getDrawable(R.drawable.local_list_icon_game));
            ((ImageView)mVfansCardLayout.findViewById(R.id.img_icon)).setBackground(skinResourceManager.getDrawable(R.drawable.local_list_icon_vfans_card));
            ((ImageView)mExchangeLayout.findViewById(R.id.img_icon)).setBackground(skinResourceManager.getDrawable(R.drawable.local_list_icon_exchange));
            ((ImageView)mAiFontLayout.findViewById(R.id.img_icon)).setBackground(skinResourceManager.getDrawable(R.drawable.local_list_icon_aifont));
            ((ImageView)mCollectLayout.findViewById(R.id.img_icon)).setBackground(skinResourceManager.getDrawable(R.drawable.local_list_icon_collect));
            ((ImageView)mPayedLayout.findViewById(R.id.img_icon)).setBackground(skinResourceManager.getDrawable(R.drawable.local_list_icon_payed));
            ((ImageView)mRecordsLayout.findViewById(R.id.img_icon)).setBackground(skinResourceManager.getDrawable(R.drawable.local_list_icon_browse));
            ((ImageView)mMyFollowLayout.findViewById(R.id.img_icon)).setBackground(skinResourceManager.getDrawable(R.drawable.local_list_icon_follow));

            // One title colour is applied to all nine entries.
            int titleColor = skinResourceManager.getColor(R.color.local_list_item_title_color90);
            ((TextView)mDiyLayout.findViewById(R.id.title)).setTextColor(titleColor);
            ((TextView)mGameLayout.findViewById(R.id.title)).setTextColor(titleColor);
            ((TextView)mVfansCardLayout.findViewById(R.id.title)).setTextColor(titleColor);
            ((TextView)mExchangeLayout.findViewById(R.id.title)).setTextColor(titleColor);
            ((TextView)mAiFontLayout.findViewById(R.id.title)).setTextColor(titleColor);
            ((TextView)mCollectLayout.findViewById(R.id.title)).setTextColor(titleColor);
            ((TextView)mPayedLayout.findViewById(R.id.title)).setTextColor(titleColor);
            ((TextView)mRecordsLayout.findViewById(R.id.title)).setTextColor(titleColor);
            ((TextView)mMyFollowLayout.findViewById(R.id.title)).setTextColor(titleColor);

            // Only the DIY, card and AI font entries get a summary colour; the four account
            // entries have their summary rows hidden below.
            int summaryTextColor = skinResourceManager.getColor(R.color.preference_summary_text_color);
            ((TextView)mDiyLayout.findViewById(R.id.summary)).setTextColor(summaryTextColor);
            ((TextView)mVfansCardLayout.findViewById(R.id.summary)).setTextColor(summaryTextColor);
            ((TextView)mAiFontLayout.findViewById(R.id.summary)).setTextColor(summaryTextColor);

            // The same Drawable instance is set on four arrows, so they share its state.
            Drawable arrowDrawable = skinResourceManager.getDrawable(R.drawable.vigour_ic_btn_arrow_normal_light);
            mDiyLayout.findViewById(R.id.img_arrow).setBackground(arrowDrawable);
            mGameLayout.findViewById(R.id.img_arrow).setBackground(arrowDrawable);
            mVfansCardLayout.findViewById(R.id.img_arrow).setBackground(arrowDrawable);
            mExchangeLayout.findViewById(R.id.img_arrow).setBackground(arrowDrawable);
            // The four account-related entries show neither an arrow nor a summary row in the
            // skinned style.
            mPayedLayout.findViewById(R.id.img_arrow).setVisibility(View.GONE);
            mCollectLayout.findViewById(R.id.img_arrow).setVisibility(View.GONE);
            mRecordsLayout.findViewById(R.id.img_arrow).setVisibility(View.GONE);
            mMyFollowLayout.findViewById(R.id.img_arrow).setVisibility(View.GONE);

            mPayedLayout.findViewById(R.id.summary_layout).setVisibility(View.GONE);
            mCollectLayout.findViewById(R.id.summary_layout).setVisibility(View.GONE);
            mRecordsLayout.findViewById(R.id.summary_layout).setVisibility(View.GONE);
            mMyFollowLayout.findViewById(R.id.summary_layout).setVisibility(View.GONE);

            // The first state list entry matches any non-pressed state, the second the pressed
            // state; ColorStateList picks the first match, so normal and pressed colours map as
            // listed.
            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_pressed},
                    new int[]{android.R.attr.state_pressed}
            };
            int[] colors = new int[]{
                    skinResourceManager.getColor(R.color.local_item_list_color_normal),
                    skinResourceManager.getColor(R.color.local_item_list_color_pressed)
            };
            // One tint list is shared by all nine entry backgrounds.
            ColorStateList colorStateList = new ColorStateList(states, colors);
            mDiyLayout.setBackgroundTintList(colorStateList);
            mGameLayout.setBackgroundTintList(colorStateList);
            mVfansCardLayout.setBackgroundTintList(colorStateList);
            mExchangeLayout.setBackgroundTintList(colorStateList);
            mAiFontLayout.setBackgroundTintList(colorStateList);
            mCollectLayout.setBackgroundTintList(colorStateList);
            mPayedLayout.setBackgroundTintList(colorStateList);
            mRecordsLayout.setBackgroundTintList(colorStateList);
            mMyFollowLayout.setBackgroundTintList(colorStateList);
        }
    }

    /**
     * True when the stored online switch is off, meaning the online content dialog must be shown
     * before any screen opens.
     */
    private boolean showOnlineDialog() {
        return !PreferenceUtils.getOnlineSwitchState();
    }

    /**
     * Second gate after the agreement check: either asks for online content consent, whose
     * ONLINE_OPEN result continues in onDialogResult, or opens the screen for mClickId at once.
     */
    private void handleOnclick() {
        if (showOnlineDialog()) {
            mDialogManager.showOnlineContentDialog();
        } else {
            gotoListActivity(mClickId);
        }
    }

    /**
     * 跳转到我的商品列表
     */
    private void gotoListActivity(int clickId) {
        // Each branch reports its own click event and then opens a screen; an id that matches
        // none, such as -1, does nothing.
        if (clickId == R.id.diy_item_layout) {
            VivoDataReporter.getInstance().reportClick("007|012|01|064", 2,
                    null, null, false);
            DiyUtils.startDiyListActivity(mContext);
        } else if (clickId == R.id.game_item_layout) {//游戏中心
            VivoDataReporter.getInstance().reportClick("007|013|01|064", 2,
                    null, null, false);
            gotoGame(mContext);
        } else if (clickId == R.id.vfans_card_item_layout) {
            VivoDataReporter.getInstance().reportClick("007|009|01|064", 2,
                    null, null, false);
            VcardEntranceUtils.gotoVcardHtml(mContext);
        } else if (clickId == R.id.exchange_item_layout) { // 兑换码
            VivoDataReporter.getInstance().reportClick("007|008|01|064", 2,
                    null, null, false);
            // Login-only entries open directly when logged in; otherwise they set their pending
            // flag and start login, and resume finishes the navigation.
            if (VivoAccountManager.getInstance().isLogin()) {
                gotoExchangeActivity(1);
                DataGatherUtils.reportLocalExchangeClick();
            } else {
                mExchangeClick = true;
                VivoAccountManager.getInstance().toVivoAccount((Activity) mContext);
            }
        } else if (clickId == R.id.ai_font_item_layout) {
            VivoDataReporter.getInstance().reportClick("007|014|01|064", 2,
                    null, null, false);
            // The AI font red dot flag is cleared on every tap, even when the user goes to login
            // and never opens the font screen.
            PreferenceUtils.putBooleanSPValue("show_reddot_by_font", false);
            if(VivoAccountManager.getInstance().isLogin()) {
                MakeFontMainActivity.gotoAiFontActivity(mContext, 1);
            } else {
                mFontClick = true;
                VivoAccountManager.getInstance().toVivoAccount((Activity) mContext);
            }
        } else if (clickId == R.id.payed_item_layout) {
            VivoDataReporter.getInstance().reportClick("007|006|01|064", 2,
                    null, null, false);
            if (VivoAccountManager.getInstance().isLogin()) {
                VivoAccountManager.getInstance().myAccountMain(mContext, 1,1);
            } else {
                mPayedResLoginClick = true;
                VivoAccountManager.getInstance().toVivoAccount((Activity) getContext());
            }
        } else if (clickId == R.id.collect_item_layout) {
            VivoDataReporter.getInstance().reportClick("007|005|01|064", 2,
                    null, null, false);
            if (VivoAccountManager.getInstance().isLogin()) {
                goToCollectView();
            } else {
                mCollectIconLoginClick = true;
                VivoAccountManager.getInstance().toVivoAccount((Activity) getContext());
            }
        } else if (clickId == R.id.records_item_layout) {
            // Browse records need no login and use a dedicated report call instead of the click
            // code pattern.
            VivoDataReporter.getInstance().reportLocalBrowseClick();
            ResListUtils.startBrowseRecordsActivity(getContext());
        } else if (clickId == R.id.my_follow_layout) {
            // Unlike the other entries, the follow click is reported inside goToUserFollow, so it
            // is counted only when the page actually opens, either here or from resume.
            if (VivoAccountManager.getInstance().isLogin()) {
                goToUserFollow();
            } else {
                mUserFollowLoginClick = true;
                VivoAccountManager.getInstance().toVivoAccount((Activity) getContext());
            }
        }
    }

    private void goToCollectView() {
        ResListUtils.startCollectListActivity(getContext() , 1,1 );
    }


    private void goToUserFollow(){
        // The follow page URL is read from default shared preferences under userFollowedUrl,
        // falling back to an empty string.
        String userFollowUrl = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getString("userFollowedUrl", "");
        ResListUtils.goToThemeH5ViewARouter(mContext, "", userFollowUrl, "", -1);
        VivoDataReporter.getInstance().reportClick(
                "007|019|01|064", 2, null, null, false);
    }

    /**
     * Maps an entry id to its red-dot preference name; for the card entry, id
     * vfans_card_item_layout gives show_reddot_by_vfans, and any other id leaves the name empty.
     */
    private void resetLocalReddot(int id, boolean showDotState) {
        String className = "";
        if (id == R.id.ai_font_item_layout) {
            className = "show_reddot_by_font";
        } else if (id == R.id.vfans_card_item_layout) {
            className = "show_reddot_by_vfans";
        }
        saveReddot(className, showDotState);
        // The reset event is posted even when saveReddot stored nothing, so listeners refresh in
        // both cases.
        EventBus.getDefault().post(new MsgResetEventMessage());
    }

    private void saveReddot(String reddot, boolean showDotState) {
        // The stored key is the account openid followed by the red-dot name, so each account keeps
        // its own dot state; with no openid nothing is written.
        String openId = VivoAccountManager.getInstance().getAccountInfo("openid");
        if(!TextUtils.isEmpty(openId)) {
            PreferenceUtils.putBooleanSPValue(openId + reddot, showDotState);
        }
    }

    public void updateListSummary(int list_num) {
        // With zero or a negative count the DIY summary is the empty string resource; with a
        // positive count it is the prefix string followed by the formatted summary.
        String listStr = mContext.getString(R.string.str_empty);
        if (list_num > 0) {
            listStr = mContext.getString(R.string.str_local_theme_summary, list_num);
            listStr = mContext.getString(R.string.str_local_summary_prefix) + listStr;
        }
        ((TextView)mDiyLayout.findViewById(R.id.summary)).setText(listStr);
        TextView updateNum = mDiyLayout.findViewById(R.id.update_num);
        if (list_num > 0) {
            updateNum.setVisibility(VISIBLE);
            // Counts above 99 are capped in the badge, so 150 shows "99+" and 42 shows "42".
            updateNum.setText(list_num > 99 ? "99+" : String.valueOf(list_num));
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // when the count drops to zero.
            updateNum.setVisibility(INVISIBLE);
        }

        // The card entry is rechecked on each summary update and refreshed only while it is
        // allowed to show.
        if (!VcardEntranceUtils.showVcardEntrance()) {
            mVfansCardLayout.setVisibility(GONE);
        } else {
            if (mVfansCardLayout.getVisibility() == GONE) {
                mVfansCardLayout.setVisibility(VISIBLE);
            }
            updateListVFans();
        }
    }

    @Override
    public void onClick(View view) {
        // The id is stored first because both dialog paths finish later through onDialogResult,
        // which reads mClickId.
        mClickId = view.getId();
        // In basic service mode every tap asks for the user agreement first; the PERMISSION_AGREE
        // result then runs handleOnclick.
        if (PreferenceUtils.isBasicServiceType()) {
            mDialogManager.requestUserAgreementDialog(mUsageClickSpan);
        } else {
            handleOnclick();
        }
    }

    private void gotoExchangeActivity(int innerFrom) {
        // ExchangeActivity receives innerFrom; both callers here pass 1.
        Intent intent = new Intent(mContext, ExchangeActivity.class);
        intent.putExtra("innerFrom", innerFrom);
        mContext.startActivity(intent);
    }

    /**
     * Refreshes the AI font entry and then completes at most one pending navigation; the first
     * flag that is set, with login done, wins in the order exchange, font, purchased, collect,
     * follow.
     */
    public void resume() {
        updateListFont();
        if (mExchangeClick && VivoAccountManager.getInstance().isLogin()) {
            gotoExchangeActivity(1);
            DataGatherUtils.reportLocalExchangeClick();
        } else if (mFontClick && VivoAccountManager.getInstance().isLogin()) {
            MakeFontMainActivity.gotoAiFontActivity(mContext, 1);
        } else if (mPayedResLoginClick && VivoAccountManager.getInstance().isLogin()) {
            DataGatherUtils.reportAccountLogin(mContext);
            VivoAccountManager.getInstance().myAccountMain(mContext, 1,1);
        } else if (mCollectIconLoginClick && VivoAccountManager.getInstance().isLogin()) {
            goToCollectView();
        } else if (mUserFollowLoginClick && VivoAccountManager.getInstance().isLogin()) {
            goToUserFollow();
        }
        // All flags are cleared whether or not anything opened, so a login that was cancelled does
        // not trigger navigation on a later resume.
        mExchangeClick = false;
        mFontClick = false;
        mPayedResLoginClick = false;
        mCollectIconLoginClick = false;
        mUserFollowLoginClick = false;
    }

    public void updateListVFans() {
        // Runs only while the card entry exists and is visible; a hidden entry keeps its previous
        // summary and dot.
        if (mVfansCardLayout != null &&
                mVfansCardLayout.getVisibility() == VISIBLE) {
            mContext.getString(R.string.str_empty);
            TextView summary = (TextView)mVfansCardLayout.findViewById(R.id.summary);
            ImageView updateDot = (ImageView)mVfansCardLayout.findViewById(R.id.update_dot);
            // Free data traffic takes precedence: it shows its own text without a dot; otherwise
            // the entrance text shows with a dot, and failing both the summary is blank.
            if (VcardEntranceUtils.freeDataTraffic()) {
                summary.setText(mContext.getString(R.string.free_data_traffic));
                updateDot.setVisibility(GONE);
            } else if (VcardEntranceUtils.showVcardEntranceStr()) {
                summary.setText(mContext.getString(R.string.vfans_card_summary));
                updateDot.setVisibility(VISIBLE);
            } else {
                summary.setText("");
                updateDot.setVisibility(GONE);
            }
            // The dot state just shown is saved per account and broadcast, so other screens can
            // mirror it.
            resetLocalReddot(mVfansCardLayout.getId(), updateDot.getVisibility() == VISIBLE ? true : false);
        }
    }

    public void updateListFont() {
        if (mAiFontLayout != null &&
                mAiFontLayout.getVisibility() == VISIBLE) {
            TextView summary = (TextView)mAiFontLayout.findViewById(R.id.summary);
            ImageView updateDot = (ImageView)mAiFontLayout.findViewById(R.id.update_dot);
            // The AI font summary is always the same tip; only the dot depends on the stored flag.
            summary.setText(mContext.getString(R.string.ai_font_tips));
            if (isShowAiFontEntranceStr()) {
                updateDot.setVisibility(VISIBLE);
            } else {
                updateDot.setVisibility(GONE);
            }
            // Saves and broadcasts the AI font dot state under show_reddot_by_font for the current
            // account.
            resetLocalReddot(mAiFontLayout.getId(), updateDot.getVisibility() == VISIBLE ? true : false);
        }
    }

    private void gotoGame(Context context) {
        try {
            // Opens the game centre URL in whatever app handles it; NEW_TASK lets the start work
            // even from a context that is not an Activity.
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(AccountManager.GAME_CENTER_URL));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when ApplyThemeUtils reports the required app as not installed; the
     * context argument is not used.
     */
    public boolean isSupportGame(Context context) {
        boolean isSuppport = true;
        if (!ApplyThemeUtils.isAppInstalled("com.vivo.hybrid")) {
            isSuppport = false;
        }
        return isSuppport;
    }

    public boolean isShowAiFontEntranceStr() {
        // Reads the global, not per-account, font red-dot flag, defaulting to true so the dot
        // shows until the entry has been tapped once.
        showAiFontEntranceStr = PreferenceUtils.getBooleanSpValue("show_reddot_by_font", true);
        ThemeLog.v(TAG, "showAiFontEntranceStr: " + showAiFontEntranceStr);
        return showAiFontEntranceStr;
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult dialogId) {
        // PERMISSION_KNOW asks for the agreement again, ONLINE_OPEN opens the stored entry
        // directly, and PERMISSION_AGREE re-enters handleOnclick, which may still show the online
        // dialog.
        if (dialogId == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            mDialogManager.requestUserAgreementDialog(mUsageClickSpan);
        } else if (dialogId == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            gotoListActivity(mClickId);
        } else if (dialogId == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            handleOnclick();
        }
        // The stored id is cleared after any result, handled or not, so a later result without a
        // new tap opens nothing.
        mClickId = -1;
    }

    @Override
    public void onSpanClick(View widget) {
        // Tapping the link span in the agreement text closes the agreement dialog before showing
        // the user instructions dialog, so the two are never shown together.
        mDialogManager.hideUserAgreementDialog();
        mDialogManager.showUserInstructionsNewDialog();
    }
}
