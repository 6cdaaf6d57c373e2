/*
 * Shows one ringtone row in a list and runs the click actions for it, such as previewing the ring,
 * setting it as a ringtone, opening the ringback page or deleting the local file. An instance is
 * filled in by setSubListTypeAndListType and then updateLayout, which reads the ThemeItem, the
 * current playing and preparing ids from RingPlayUtils, and the ring flag icons from RingSetter.
 * The static handleClick and handleClickEvent methods are the entry points for taps. They check
 * for a missing file, send the click report, then play, open the set-as menu, start the ringback
 * flow, cancel a download or show the delete popup. Some static fields are shared between these
 * paths: updateLayout writes two support flags that showSetMenu reads when it builds its list, and
 * showSetMenu stores the context and item that the contact-ringtone flow uses later.
 */
package com.evmerel.theme.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.FileUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.ring.RingPlayUtils;
import com.evmerel.theme.ring.RingSetter;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.ResDownloadUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberFormatUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.PreferenceUtils;
import com.evmerel.theme.utils.ResApplyNotifier;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SimCardUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.VectorDrawableUtils;
import com.vivo.vcard.pojo.ProxyData;

import ffpm.FFPMHelper;

import font2.FontSizeUtils;
import font2.TypefaceManager;

import vcard.ThemeVcardManager;

import java.io.File;
import java.util.ArrayList;

public class RingItemLayout extends RelativeLayout {
    /**
     * Request code passed to ActivityCompat.requestPermissions for the read and write contacts
     * permissions. It is public so the code that receives the permission result can match this
     * request.
     */
    public static final int REQUEST_CONTACT_PERMISSIONS = 2570;
    private static final String TAG = "RingItemLayout";
    private Context mContext = null;
    private RelativeLayout mRingItemSubLayout = null;
    private TextView mNameView = null;
    private MusicPlayingView mPlayingView = null;
    private TextView mSingerView = null;
    private TextView mColorRingBtn = null;
    private TextView mRingBtn = null;
    private View mLineView = null;
    private ThemeItem mThemeItem = null;
    /**
     * Context saved by the most recent showSetMenu call. startSetContactRing uses this one, not
     * its own argument, when it sets the contact ringtone.
     */
    private static Context staticContext;
    /**
     * Item saved by the most recent showSetMenu call. The contact flow reads it, so showSetMenu
     * must run before startSetContactRing or the consent dialog.
     */
    private static ThemeItem mClickItem;
    /**
     * Set through setSubListTypeAndListType. In updateLayout the value 12 turns on the rank badge.
     */
    private int mSubListType = 0;
    /**
     * Set through setSubListTypeAndListType. In updateLayout any value other than 14 gives the row
     * the normal list selector background.
     */
    private int mlistType = 0;
    private TextView mRingDownCount;
    private TextView mRingSummary;
    private LinearLayout mRingDownSummaryLayout;
    private View mRingViewLine;
    private RelativeLayout mRankPositionLayout;
    private ImageView mRankPositionSpecialView;
    private TextView mRankPositionNormalView;
    private boolean mIsRank;
    private ProgressBar mLoadingView;
    /**
     * Refreshed on each showSetMenu call. It decides whether the menu offers two calendar entries
     * or one, and which index table the menu click handler uses.
     */
    public static boolean isSurpportCalendarNotiVersion;
    /**
     * Static, and written only by updateLayout, so showSetMenu sees the value from the last row
     * that was bound, and false if no row was bound yet. isSetCalAvailable below follows the same
     * rule.
     */
    private static boolean isSettingsSupportCustomRingTone;
    private static boolean isSetCalAvailable;
    private ImageView mPlayingLoadingView;
    public static final String RING_FLAG_COLOR_PATH_NAME = "ring_path";
    public static final String RING_FLAG_COLOR_PATH_NAME2 = "ring_path2";
    /**
     * Path names inside the ring_more vector that setRingBtnColor recolours, so the icon matches
     * the button text colour.
     */
    private String[] mRingPaths = new String[]{RING_FLAG_COLOR_PATH_NAME, RING_FLAG_COLOR_PATH_NAME2};
    private AnimRelativeLayout mRingLl;
    private ImageView mRingIv;
    /**
     * Style of the right button: "2" selects the plain text button mRingBtn, and any other value
     * selects the icon layout mRingLl. initView overwrites this default from preferences before
     * inflation finishes.
     */
    private String mRingButtonType = "1";

    /**
     * 在代码中new动态的时候调用这个
     *
     * @param context
     */
    public RingItemLayout(Context context) {
        // Delegates with a null attribute set. Both constructors call initView, so the button
        // style is read before onFinishInflate needs it.
        super(context, null);
        this.mContext = context;
        initView();
    }

    /**
     * 使用构造函数从xml布局文件创建的时候，会用到这个构造函数
     *
     * @param context
     * @param attrs
     */
    public RingItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    @Override
    public void onFinishInflate() {
        // Binds the child views once inflation finishes. Every later method assumes these fields
        // are non-null, so none of them should be called before this runs.
        super.onFinishInflate();
        mRingItemSubLayout = (RelativeLayout) findViewById(R.id.ring_item_sublayout);
        mNameView = (TextView) findViewById(R.id.name);
        Typeface mediumFont = TypefaceManager.getHanYiTypeface(60, 0, true, true);
        mNameView.setTypeface(mediumFont);
        mPlayingView = (MusicPlayingView) findViewById(R.id.playingview);

        mSingerView = (TextView) findViewById(R.id.ringtonetime);
        mColorRingBtn = (TextView) findViewById(R.id.color_ring_btn);
        mRingBtn = (TextView) findViewById(R.id.ring_btn);
        mRingLl = (AnimRelativeLayout) findViewById(R.id.ring_ll);
        mRingIv = (ImageView) findViewById(R.id.ring_iv);

        FontSizeUtils.resetFontsizeIfneeded(mContext, mColorRingBtn, 3);
        FontSizeUtils.resetFontsizeIfneeded(mContext, mRingBtn, 3);
        mLoadingView = (ProgressBar) findViewById(R.id.ring_right_loading);
        // Shows only the right button picked by mRingButtonType. The other one keeps its
        // visibility from the layout.
        setRingVisibility(View.VISIBLE);

        // 加载框与铃声按钮起始边对齐
        LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Anchors the download spinner to the start edge of the right button that is in use, so it
        // takes the button's place while updateLayout hides that button during a download.
        if ("2".equals(mRingButtonType)) {
            layoutParams.addRule(RelativeLayout.ALIGN_START, mRingBtn.getId());
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_START, mRingLl.getId());
        }

        mLoadingView.setLayoutParams(layoutParams);


        mRingDownSummaryLayout = (LinearLayout) findViewById(R.id.ring_down_summary_layout);
        mRingDownCount = (TextView) findViewById(R.id.ring_down_count);
        mRingViewLine = findViewById(R.id.view_line);
        mRingSummary = (TextView) findViewById(R.id.ring_summary);
        ThemeUtils.setNightMode(mRingDownCount, 0);
        ThemeUtils.setNightMode(mRingViewLine, 0);
        ThemeUtils.setNightMode(mRingSummary, 0);
        FontUtils.setTypeface(mRingDownCount, 55);
        FontUtils.setTypeface(mRingSummary, 55);
        FontUtils.setTypeface(mSingerView, 55);
        mPlayingLoadingView = (ImageView) findViewById(R.id.playing_loading);
        ThemeUtils.setNightMode(mPlayingLoadingView, 0);

        mRankPositionLayout = (RelativeLayout) findViewById(R.id.rl_rank_position_layout);
        mRankPositionSpecialView = (ImageView) findViewById(R.id.img_rank_position);
        mRankPositionNormalView = (TextView) findViewById(R.id.tv_rank_position);

        mLineView = findViewById(R.id.div_line);
        // Tag 1 on the left button and tag 2 on both forms of the right button match the fromWhere
        // codes that handleClickEvent treats as left click (1) and right click (2).
        mColorRingBtn.setTag(1);
        mRingBtn.setTag(2);
        mRingLl.setTag(2);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Recolours the buttons each time the row becomes visible again, so they follow the
        // current night or day mode. When both buttons show, it repeats the updateLayout
        // colouring. When only the ring button shows, it refreshes that one button.
        if (visibility == VISIBLE) {
            if (mThemeItem != null && mColorRingBtn != null && mColorRingBtn.getVisibility() == VISIBLE
                    && mRingBtn != null && mRingBtn.getVisibility() == VISIBLE) {
                int textColorOffBackground = ThemeIconUtils.getOS4SysColor(2, 1,
                        mContext.getColor(R.color.ring_setting_btn_bg));
                int textColorOnBackground = ThemeIconUtils.getOS4SysColor(2, 1,
                        mContext.getColor(R.color.ring_setting_btn_bg));
                int bgColor;
                // The button background is the theme colour at 20% alpha in night mode and 10% in
                // day mode.
                if (ThemeUtils.isNightMode()) {
                    bgColor = ThemeIconUtils.getColorWithAlpha(0.2f, textColorOffBackground);
                } else {
                    bgColor = ThemeIconUtils.getColorWithAlpha(0.1f, textColorOffBackground);
                }
                final int textColorOnBackgroundBtn = ThemeIconUtils.getOS4SysColor(2, 1,
                        mContext.getColor(R.color.ring_setting_btn_text));
                // A ring that does not support being set as a ringtone gets its button text at 30%
                // alpha, so the button looks disabled.
                if (mThemeItem != null && mThemeItem.isSupportRinging()) {
                    setRingBtnColor(textColorOnBackgroundBtn);
                } else {
                    setRingBtnColor(ThemeIconUtils.getColorWithAlpha(0.3f, ThemeIconUtils.getOS4SysColor(2, 1,
                            mContext.getColor(R.color.ring_setting_btn_text))));
                }
                ThemeIconUtils.setViewRoundCornerFilledBackground(mRingBtn,
                        mContext.getResources().getDimensionPixelOffset(R.dimen.margin_12),
                        2, bgColor);
                mColorRingBtn.setTextColor(mContext.getColor(R.color.white));
                ThemeIconUtils.setViewRoundCornerFilledBackground(mColorRingBtn,
                        mContext.getResources().getDimensionPixelOffset(R.dimen.margin_12), 2, textColorOnBackground);
            } else {
                // 仅有铃声按钮时刷新其配色
                if (mRingBtn != null && mRingBtn.getVisibility() == VISIBLE) {
                    int textColorOffBackground = ThemeIconUtils.getOS4SysColor(2, 1,
                            mContext.getColor(R.color.ring_setting_btn_bg));
                    int bgColor;
                    if (ThemeUtils.isNightMode()) {
                        bgColor = ThemeIconUtils.getColorWithAlpha(0.2f, textColorOffBackground);
                    } else {
                        bgColor = ThemeIconUtils.getColorWithAlpha(0.1f, textColorOffBackground);
                    }
                    final int textColorOnBackgroundBtn = ThemeIconUtils.getOS4SysColor(2, 1,
                            mContext.getColor(R.color.ring_setting_btn_text));
                    mRingBtn.setTextColor(textColorOnBackgroundBtn);
                    ThemeIconUtils.setViewRoundCornerFilledBackground(mRingBtn,
                            mContext.getResources().getDimensionPixelOffset(R.dimen.margin_12),
                            2, bgColor);
                }
            }
        }
    }

    /**
     * Applies visibility to whichever right button mRingButtonType selects. updateLayout uses it
     * to swap the button for the spinner during a download.
     */
    private void setRingVisibility(int visibility) {
        if ("2".equals(mRingButtonType)) {
            mRingBtn.setVisibility(visibility);
        } else {
            mRingLl.setVisibility(visibility);
        }
    }

    private void setRingBtnColor(int color) {
        mRingBtn.setTextColor(color);
        // Sets the text colour and also repaints the ring_more vector icon in mRingIv, so both
        // right-button styles stay in step.
        VectorDrawableUtils.updatePathFillColor(mContext, mRingIv, R.drawable.ring_more, mRingPaths, color);
    }

    private void initView() {
        SharedPreferences sharePre = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        // Reads the "ringPageSettingStyle" key from the default shared preferences, with "1" if
        // the key is absent. This runs in the constructors, before onFinishInflate reads the
        // value.
        mRingButtonType = sharePre.getString("ringPageSettingStyle", "1");
    }

    /**
     * 更新列表界面时调用此接口
     *
     * @param rank
     * @param themeItem
     * @param hideColorButton 没有彩铃按钮
     * @param hideLineView
     * @param hidePlayingView
     */
    public void updateLayout(int rank, ThemeItem themeItem, boolean hideColorButton, boolean hideLineView, boolean hidePlayingView) {
        // Binds one row and must be called again each time a recycled row is reused. Every branch
        // below sets visibility in both directions for this reason. setSubListTypeAndListType
        // should be called before it, because it reads mSubListType and mlistType. themeItem must
        // not be null.
        mThemeItem = themeItem;
        mNameView.setText(themeItem.getName());
        mSingerView.setText(themeItem.getAuthor());
        // Refreshes the static support flags that showSetMenu reads when it builds the set-as
        // menu.
        isSettingsSupportCustomRingTone = ThemeUtils.isIntentAvailable(mContext,
                "com.vivo.settings.NOTI_WHID_CUSTOM_RONGTONE");
        isSetCalAvailable = ThemeUtils.isSetCalAvailable(mContext);
        // The singer line is always hidden here, whatever text was set just above.
        mSingerView.setVisibility(GONE);
        if (!hideColorButton) {
            // The rank badge appears only when mSubListType is 12 and rank is zero or more. rank
            // is zero based, so ranks 0 to 2 show the three medal images and later ranks show the
            // number rank + 1.
            if (mSubListType == 12) {
                mIsRank = true;
                if (rank >= 0) {
                    mRankPositionLayout.setVisibility(VISIBLE);
                    if (rank < 3) {
                        if (rank == 0) {
                            mRankPositionSpecialView.setImageResource(R.drawable.ring_rank_num_1);
                        } else if (rank == 1) {
                            mRankPositionSpecialView.setImageResource(R.drawable.ring_rank_num_2);
                        } else {
                            mRankPositionSpecialView.setImageResource(R.drawable.ring_rank_num_3);
                        }
                        mRankPositionSpecialView.setVisibility(VISIBLE);
                        mRankPositionNormalView.setVisibility(GONE);
                    } else {
                        mRankPositionSpecialView.setVisibility(GONE);
                        mRankPositionNormalView.setVisibility(VISIBLE);
                        // The text shrinks once the number reaches three digits. For example, rank
                        // 5 shows "6" at 13sp, rank 120 shows "121" at 9sp, and rank 999 or higher
                        // hides the whole badge, although the text is still set.
                        if (rank < 99) {
                            mRankPositionNormalView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        } else if (rank < 999) {
                            mRankPositionNormalView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                        } else {
                            mRankPositionLayout.setVisibility(GONE);
                        }
                        mRankPositionNormalView.setText(String.valueOf((rank + 1)));
                    }
                } else {
                    mRankPositionLayout.setVisibility(GONE);
                }
            } else {
                mRankPositionLayout.setVisibility(GONE);
            }

            // Colours the two buttons as onVisibilityChanged does. The left button has white text
            // on the full theme colour, and the ring button has theme-coloured text on the faint
            // background.
            int textColorOffBackground = ThemeIconUtils.getOS4SysColor(2, 1,
                    mContext.getColor(R.color.ring_setting_btn_bg));
            int bgColor;
            if (ThemeUtils.isNightMode()) {
                bgColor = ThemeIconUtils.getColorWithAlpha(0.2f, textColorOffBackground);
            } else {
                bgColor = ThemeIconUtils.getColorWithAlpha(0.1f, textColorOffBackground);
            }
            final int textColorOnBackgroundBtn = ThemeIconUtils.getOS4SysColor(2, 1,
                    mContext.getColor(R.color.ring_setting_btn_text));
            if (mThemeItem != null && mThemeItem.isSupportRinging()) {
                setRingBtnColor(textColorOnBackgroundBtn);
            } else {
                setRingBtnColor(ThemeIconUtils.getColorWithAlpha(0.3f, ThemeIconUtils.getOS4SysColor(2, 1,
                        mContext.getColor(R.color.ring_setting_btn_text))));
            }
            ThemeIconUtils.setViewRoundCornerFilledBackground(mRingBtn,
                    mContext.getResources().getDimensionPixelOffset(R.dimen.margin_12),
                    2, bgColor);
            mColorRingBtn.setTextColor(mContext.getColor(R.color.white));
            ThemeIconUtils.setViewRoundCornerFilledBackground(mColorRingBtn,
                    mContext.getResources().getDimensionPixelOffset(R.dimen.margin_12), 2, textColorOffBackground);
            // While a download runs, the right button is made invisible rather than gone, so its
            // space is kept and the spinner anchored to it stays in place.
            if (mThemeItem.getFlagDownloading()) {
                setRingVisibility(INVISIBLE);
                mLoadingView.setVisibility(VISIBLE);
            } else {
                setRingVisibility(VISIBLE);
                mLoadingView.setVisibility(GONE);
            }

            String listenCount = mThemeItem.getListenCount();
            boolean hasLayout = false;

            // A non-empty listen count shows the count area. Only a value made of digits only is
            // formatted, for example "12500" goes through formatDownloadNum with the current
            // locale. Any other value leaves the text the view already had.
            if (!TextUtils.isEmpty(listenCount)) {
                mRingDownSummaryLayout.setVisibility(VISIBLE);
                mRingDownCount.setVisibility(VISIBLE);
                // A parse or format exception is logged and the count text is left unchanged, so
                // one bad value cannot break the binding of the row.
                if (TextUtils.isDigitsOnly(listenCount)) {
                    try {
                        String downNum = NumberFormatUtils.formatDownloadNum(NumberUtils.parseLong(listenCount), ThemeUtils.sLocale);
                        mRingDownCount.setText(downNum);
                    } catch (Exception e) {
                        ThemeLog.e(TAG, "updateLayout  err :", e);
                    }
                }
                hasLayout = true;
            } else {
                mRingDownCount.setVisibility(GONE);
            }
            // The separator line is visible only when both the count and the summary are shown.
            // Otherwise it is INVISIBLE, so the layout spacing does not change.
            if (!TextUtils.isEmpty(mThemeItem.getAword())) {
                mRingDownSummaryLayout.setVisibility(VISIBLE);
                if (hasLayout) {
                    mRingViewLine.setVisibility(VISIBLE);
                } else {
                    mRingViewLine.setVisibility(INVISIBLE);
                }
                mRingSummary.setVisibility(VISIBLE);
                mRingSummary.setText(mThemeItem.getAword());
            } else {
                mRingSummary.setVisibility(GONE);
                mRingViewLine.setVisibility(INVISIBLE);
            }
        } else {
            // The mode without the colour ring button: the summary and rank areas stay hidden, and
            // the plain mRingBtn is always used, whatever mRingButtonType says.
            mRingDownSummaryLayout.setVisibility(GONE);
            mColorRingBtn.setVisibility(GONE);
            if (mThemeItem.getFlagDownloading()) {
                setRingVisibility(INVISIBLE);
                mLoadingView.setVisibility(VISIBLE);
            } else {
                final int textColorOffBackground = ThemeIconUtils.getOS4SysColor(2, 1,
                        mContext.getColor(R.color.ring_setting_btn_bg));
                int bgColor;
                if (ThemeUtils.isNightMode()) {
                    bgColor = ThemeIconUtils.getColorWithAlpha(0.2f, textColorOffBackground);
                } else {
                    bgColor = ThemeIconUtils.getColorWithAlpha(0.1f, textColorOffBackground);
                }
                final int textColorOnBackgroundBtn = ThemeIconUtils.getOS4SysColor(2, 1,
                        mContext.getColor(R.color.ring_setting_btn_text));
                mRingBtn.setTextColor(textColorOnBackgroundBtn);
                ThemeIconUtils.setViewRoundCornerFilledBackground(mRingBtn,
                        mContext.getResources().getDimensionPixelOffset(R.dimen.margin_12),
                        2, bgColor);
                // Forces the text-button style in this mode and hides the icon layout, even when
                // the preference selects the icon style.
                mRingBtn.setVisibility(VISIBLE);
                mRingLl.setVisibility(GONE);
                mLoadingView.setVisibility(GONE);
            }
        }
        // A downloaded ring shows an icon after its name for each use it is set for. Each
        // RingSetter lookup returns a drawable id, and a value greater than 0 means the ring has
        // that use.
        if (themeItem.getFlagDownload()) {
            // 显示多个图标
            int resIdPhone = RingSetter.getPhoneFlagDrawableResId(mContext, themeItem.getPath());
            int resIdMsg = RingSetter.getMsgFlagDrawableResId(mContext, themeItem.getPath());
            int resIdAlarm = RingSetter.getCalFlagDrawableResId(mContext, themeItem.getPath());
            int resIdNotify = RingSetter.getNotiFlagDrawableResId(mContext, themeItem.getPath());
            int resIdCalRing = RingSetter.getCalRingFlagDrawableResId(mContext, themeItem.getPath());

            ThemeLog.d(TAG, "phoneResId->" + resIdPhone + " msgResId->" + resIdMsg + " calResId->" + resIdAlarm + " notiResId->" + resIdNotify + " calRingResId->" + resIdCalRing);
            boolean isCompond = true;
            LayerDrawable drawable = null;
            // Picks the first combination whose ids are all positive, trying five icons, then
            // four, three and two, so the largest matching set wins. Example: phone, msg and alarm
            // positive and the others 0 skip every four-icon case and match
            // compondDrawables(phone, msg, alarm).
            if (resIdMsg > 0 && resIdNotify > 0 && resIdAlarm > 0 && resIdCalRing > 0 && resIdPhone > 0) {
                drawable = compondDrawables(resIdPhone, resIdMsg, resIdAlarm, resIdNotify, resIdCalRing);
            } else if (resIdMsg > 0 && resIdNotify > 0 && resIdCalRing > 0 && resIdPhone > 0) {
                drawable = compondDrawables(resIdPhone, resIdMsg, resIdNotify, resIdCalRing);
            } else if (resIdMsg > 0 && resIdAlarm > 0 && resIdCalRing > 0 && resIdPhone > 0) {
                drawable = compondDrawables(resIdPhone, resIdMsg, resIdAlarm, resIdCalRing);
            } else if (resIdPhone > 0 && resIdAlarm > 0 && resIdNotify > 0 && resIdCalRing > 0) {
                drawable = compondDrawables(resIdPhone, resIdAlarm, resIdNotify, resIdCalRing);
            } else if (resIdMsg > 0 && resIdAlarm > 0 && resIdNotify > 0 && resIdCalRing > 0) {
                drawable = compondDrawables(resIdMsg, resIdAlarm, resIdNotify, resIdCalRing);
            } else if (resIdMsg > 0 && resIdAlarm > 0 && resIdNotify > 0 && resIdPhone > 0) {
                drawable = compondDrawables(resIdPhone, resIdMsg, resIdAlarm, resIdNotify);
            } else if (resIdMsg > 0 && resIdNotify > 0 && resIdPhone > 0) {
                drawable = compondDrawables(resIdPhone, resIdMsg, resIdNotify);
            } else if (resIdMsg > 0 && resIdAlarm > 0 && resIdPhone > 0) {
                drawable = compondDrawables(resIdPhone, resIdMsg, resIdAlarm);
            } else if (resIdAlarm > 0 && resIdNotify > 0 && resIdPhone > 0) {
                drawable = compondDrawables(resIdPhone, resIdAlarm, resIdNotify);
            } else if (resIdAlarm > 0 && resIdNotify > 0 && resIdMsg > 0) {
                drawable = compondDrawables(resIdMsg, resIdAlarm, resIdNotify);
            } else if (resIdMsg > 0 && resIdCalRing > 0 && resIdPhone > 0) {
                drawable = compondDrawables(resIdPhone, resIdMsg, resIdCalRing);
            } else if (resIdAlarm > 0 && resIdCalRing > 0 && resIdPhone > 0) {
                drawable = compondDrawables(resIdPhone, resIdAlarm, resIdCalRing);
            } else if (resIdCalRing > 0 && resIdNotify > 0 && resIdPhone > 0) {
                drawable = compondDrawables(resIdPhone, resIdNotify, resIdCalRing);
            } else if (resIdCalRing > 0 && resIdAlarm > 0 && resIdMsg > 0) {
                drawable = compondDrawables(resIdMsg, resIdAlarm, resIdCalRing);
            } else if (resIdCalRing > 0 && resIdNotify > 0 && resIdMsg > 0) {
                drawable = compondDrawables(resIdMsg, resIdNotify, resIdCalRing);
            } else if (resIdCalRing > 0 && resIdNotify > 0 && resIdAlarm > 0) {
                drawable = compondDrawables(resIdAlarm, resIdNotify, resIdCalRing);
            } else if (resIdPhone > 0 && resIdMsg > 0) {
                drawable = compondDrawables(resIdPhone, resIdMsg);
            } else if (resIdPhone > 0 && resIdNotify > 0) {
                drawable = compondDrawables(resIdPhone, resIdNotify);
            } else if (resIdPhone > 0 && resIdAlarm > 0) {
                drawable = compondDrawables(resIdPhone, resIdAlarm);
            } else if (resIdPhone > 0 && resIdCalRing > 0) {
                drawable = compondDrawables(resIdPhone, resIdCalRing);
            } else if (resIdMsg > 0 && resIdNotify > 0) {
                drawable = compondDrawables(resIdMsg, resIdNotify);
            } else if (resIdMsg > 0 && resIdAlarm > 0) {
                drawable = compondDrawables(resIdMsg, resIdAlarm);
            } else if (resIdMsg > 0 && resIdCalRing > 0) {
                drawable = compondDrawables(resIdMsg, resIdCalRing);
            } else if (resIdAlarm > 0 && resIdNotify > 0) {
                drawable = compondDrawables(resIdAlarm, resIdNotify);
            } else if (resIdNotify > 0 && resIdCalRing > 0) {
                drawable = compondDrawables(resIdNotify, resIdCalRing);
            } else {
                isCompond = false;
            }
            // The fallback is reached only when at most one id is positive or when alarm and
            // calRing are the only positive pair, because every other pair has a case above. That
            // pair is composed here, and a single id is shown directly.
            if (isCompond) {
                mNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
            } else {
                // 留个兜底处理，如果合成多图标失败，则显示单个图标
                if (resIdPhone > 0) {
                    mNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resIdPhone, 0);
                } else if (resIdAlarm > 0 && resIdCalRing > 0) {
                    mNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, compondDrawables(resIdAlarm, resIdCalRing), null);
                } else if (resIdMsg > 0) {
                    mNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resIdMsg, 0);
                } else if (resIdAlarm > 0) {
                    mNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resIdAlarm, 0);
                } else if (resIdNotify > 0) {
                    mNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resIdNotify, 0);
                } else if (resIdCalRing > 0) {
                    mNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resIdCalRing, 0);
                } else {
                    mNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                }
            }

        } else {
            // Clears the flag icons that a recycled row may still carry when the ring is not
            // downloaded.
            mNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The row matches the playing ring by package id. It then gets the playing text colour and
        // the playing animation, and the preparing spinner is hidden.
        if (TextUtils.equals(mThemeItem.getPackageId(), RingPlayUtils.getPlayingId())) {
            final int textColor = ThemeIconUtils.getOS4SysColor(2, 1,
                    ThemeApp.getInstance().getColor(R.color.ring_title_font_color_when_playing));
            mNameView.setTextColor(textColor);
            mSingerView.setTextColor(textColor);
            mPlayingView.setVisibility(VISIBLE);
            if (mPlayingLoadingView.getVisibility() == VISIBLE) {
                mPlayingLoadingView.setVisibility(GONE);
            }

        } else {
            mNameView.setTextColor(getContext().getResources().getColor(R.color.ring_title_font_color));
            mSingerView.setTextColor(getContext().getResources().getColor(R.color.ring_sumary_font_color));

            // A ring that is still preparing shows the spinner, tinted with SRC_IN in the playing
            // colour, instead of the animation.
            if (TextUtils.equals(mThemeItem.getPackageId(), RingPlayUtils.getPreparingId())) {
                final int textColor = ThemeIconUtils.getOS4SysColor(2, 1,
                        ThemeApp.getInstance().getColor(R.color.ring_title_font_color_when_playing));
                mPlayingLoadingView.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
                mPlayingLoadingView.setVisibility(VISIBLE);
            } else {
                mPlayingLoadingView.setVisibility(GONE);
            }

            if (mPlayingView.getVisibility() == VISIBLE) {
                mPlayingView.setVisibility(GONE);
            }
        }

        // With list type 14 the background is not touched, so the row keeps whatever background it
        // already has.
        if (mlistType != 14) {
            if (mRingItemSubLayout != null) {
                mRingItemSubLayout.setBackgroundResource(R.drawable.normal_list_selector_bg);
            }
        }
        mLineView.setVisibility(GONE);

    }

    /**
     * Reads the stored consent flag from the app's own PreferenceManager. When no preferences are
     * available, it returns false, as if no consent was given.
     */
    private static boolean isContactPermissionRequested(Context context) {
        SharedPreferences prefs = com.evmerel.theme.os.preference.PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean("theme_contact_permission", false);
    }

    private static void startContactPermissionRequest(Context context) {
        startCheckPermission(context);
    }

    private static void startCheckPermission(Context context) {
        // Asks for both contact permissions when WRITE_CONTACTS is missing, but only when the
        // context is an Activity. With any other context nothing happens. With the permission
        // already granted it goes straight to the contact flow.
        if (!ThemeUtils.isPermissionGranted(ThemeApp.getInstance(), Manifest.permission.WRITE_CONTACTS)) {
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, REQUEST_CONTACT_PERMISSIONS);
            }
        } else {
            // Clears the "need_show_peimission_dialog" preference before continuing, because the
            // permission is already held.
            PreferenceUtils.putBooleanSPValue("need_show_peimission_dialog", false);
            startSetContactRing(context);
        }
    }

    /**
     * Sets the contact ringtone at once when consent was stored earlier. Otherwise it shows the
     * consent dialog, whose continue button stores consent and calls back here, so the second pass
     * reaches setRing.
     */
    public static void startSetContactRing(Context context) {
        if (isContactPermissionRequested(context)) {
            // Type 1048576 with slot -1. The context and item come from the statics saved by
            // showSetMenu.
            setRing(staticContext, mClickItem, 1048576, -1);
        } else {
            showContactContinueDialog(context, mClickItem);
        }
    }

    /**
     * 提示弹框
     *
     * @param context
     * @param themeItem
     */
    private static void showContactContinueDialog(Context context, ThemeItem themeItem) {
        // The whole build and show sits in a try block, so an exception, for example with a
        // context whose window can no longer show a dialog, is only logged.
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -1).
                    setTitle(context.getResources().getString(R.string.permission_request_title))
                    .setMessage(context.getResources().getString(R.string.contact_request_hint))
                    .setPositiveButton(R.string.continue_aggree, (dialog, which) -> {
                        // Consent is saved first, so the call into startSetContactRing takes the
                        // branch that sets the ringtone, and the dialog does not open again.
                        setContactPermission(context, Boolean.TRUE);
                        startSetContactRing(context);
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        if (dialog != null) {
                            dialog.cancel();
                        }
                    })
                    .setOnKeyListener((dialog, keyCode, event) -> {
                        if (keyCode == KeyEvent.KEYCODE_BACK && dialog != null) {
                            dialog.cancel();
                        }
                        // Returning false after cancelling on back leaves the key to the dialog's
                        // normal handling.
                        return false;
                    }).create().show();
        } catch (Exception e) {
            ThemeLog.e(TAG, "showContactContinueDialog error", e);
        }
    }

    /**
     * A null preferences object silently skips the write, and the flag then stays unset, so the
     * consent dialog will appear again next time.
     */
    private static void setContactPermission(Context context, Boolean granted) {
        SharedPreferences prefs = com.evmerel.theme.os.preference.PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("theme_contact_permission", granted);
        // commit writes the flag at once, so startSetContactRing, called right after, reads the
        // new value.
        editor.commit();
    }

    /**
     * Builds and shows the set-as menu. The entries depend on installed apps and device support,
     * and with two SIMs the phone and SMS entries open a second dialog that asks for a SIM. The
     * statics it writes at the start are what the later contact flow reads.
     */
    private static void showSetMenu(final Context context, final ThemeItem themeItem, final DataGatherUtils.DataGatherInfo mDataGatherInfo, int from) {
        // Saved before any early return, so the contact flow always has the last item that was
        // tapped, even when the menu does not open.
        staticContext = context;
        mClickItem = themeItem;
        // For from 1 the support check is skipped. For other callers a ring that does not support
        // ringing only shows a toast.
        if (from != 1 && null != themeItem) {
            if (!themeItem.isSupportRinging()) {
                ToastUtils.showToast(context, ThemeApp.getInstance().getString(R.string.res_not_support_local_set));
                return;
            }
        }
        // is2SimInserted decides whether choosing phone or SMS opens a SIM picker or sets the ring
        // at once.
        int simCount = SimCardUtils.getInsertedSimCount();
        final boolean is2SimInserted = (simCount > 1);
        String simSlot1No = SimCardUtils.getSimSlotName(context, 0);
        String simSlot2No = SimCardUtils.getSimSlotName(context, 1);

        // Read again on each call, and the click handler below uses this static to choose its
        // index table.
        isSurpportCalendarNotiVersion = ThemeUtils.isSurpportCalendarNotiVersion(context);
        ThemeLog.d(TAG, "Slot1 :" + simSlot1No + " ,Slot2 :" + simSlot2No + ",isSurpportCalendarNotiVersion :" + isSurpportCalendarNotiVersion);

        // Without a connection a ring that is not downloaded cannot be set, so a toast is shown
        // and the menu does not open. A downloaded ring still gets the menu.
        if (NetworkUtilities.getConnectionType() == 0
                && !themeItem.getFlagDownload()) {
            ToastUtils.showNetworkErrorToast();
            ThemeLog.d(TAG, "showSetMenu, no network");
            return;
        }

        // The order of entries here sets the click indices: phone 0, SMS 1, then alarm, the
        // calendar entries, notification, contact, and cancel last. Each optional entry moves the
        // ones after it.
        final ArrayList<String> data = new ArrayList<String>();

        data.add(context.getString(R.string.ring_set_as_phone));
        data.add(context.getString(R.string.ring_set_as_sms));

        // The alarm entry is offered only when the clock package is installed. The click handler
        // corrects the indices when it is absent.
        final boolean hasClockInstall = ApplyThemeUtils.isAppInstalled(context, "com.android.BBKClock");
        if (hasClockInstall) {
            data.add(context.getString(R.string.ring_set_as_alarm));
        }

        // Calendar and notification entries need the custom-ringtone settings intent that
        // updateLayout checked. The calendar entries also need isSetCalAvailable.
        if (isSettingsSupportCustomRingTone) {
            if (isSetCalAvailable) {
                if (isSurpportCalendarNotiVersion) {
                    data.add(context.getString(R.string.ring_set_as_calendar_notification));
                    data.add(context.getString(R.string.ring_set_as_calendar_reminder));
                } else {
                    data.add(context.getString(R.string.ring_set_as_canlendar));
                }
            }
            data.add(context.getString(R.string.ring_set_as_notification));
        }

        data.add(context.getString(R.string.ring_set_as_contact));

        data.add(context.getString(R.string.cancel));

        final VivoContextListDialog listSmsDialog;
        final VivoContextListDialog listPhoneDialog;

        {
            ArrayList<String> dataSim = new ArrayList<String>();
            // Default slot labels when SimCardUtils returns no name. The SMS dialog built below
            // uses the same variables, so it gets these defaults too.
            if (simSlot1No == null) {
                simSlot1No = "SIM1";
            }
            if (simSlot2No == null) {
                simSlot2No = "SIM2";
            }
            dataSim.add(String.format(context.getString(R.string.ring_set_as_phone_for_sim1), simSlot1No));
            dataSim.add(String.format(context.getString(R.string.ring_set_as_phone_for_sim2), simSlot2No));
            dataSim.add(context.getString(R.string.ring_set_all));
            listPhoneDialog = new VivoContextListDialog(context, dataSim);
            // SIM picker for the phone ring: index 0 sets slot 0, index 1 sets slot 1, and index 2
            // passes slot -1, which goes with the "set all" entry.
            listPhoneDialog.setOnItemClickListener(new VivoContextListDialog.OnItemClickListener() {
                @Override
                public void onItemClick(DialogInterface dialog, int witch) {
                    switch (witch) {
                        case 0:
                            DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 4);
                            setRing(context, themeItem, 1, 0);
                            break;
                        case 1:
                            DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 4);
                            setRing(context, themeItem, 1, 1);
                            break;
                        case 2:
                            DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 4);
                            setRing(context, themeItem, 1, -1);
                            break;
                    }

                    // The picker closes after any tap. A failing cancel is only logged.
                    try {
                        listPhoneDialog.cancel();
                    } catch (Exception e) {
                        ThemeLog.e(TAG, "showSetMenu error", e);
                    }
                }
            });
        }

        {
            ArrayList<String> dataSim = new ArrayList<String>();
            // The SMS SIM picker mirrors the phone picker with type 16 and report code 5.
            dataSim.add(String.format(context.getString(R.string.ring_set_as_sms_for_sim1), simSlot1No));
            dataSim.add(String.format(context.getString(R.string.ring_set_as_sms_for_sim2), simSlot2No));
            dataSim.add(context.getString(R.string.ring_set_all));
            listSmsDialog = new VivoContextListDialog(context, dataSim);
            listSmsDialog.setOnItemClickListener(new VivoContextListDialog.OnItemClickListener() {
                @Override
                public void onItemClick(DialogInterface dialog, int witch) {
                    switch (witch) {
                        case 0:
                            DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 5);
                            setRing(context, themeItem, 16, 0);
                            break;
                        case 1:
                            DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 5);
                            setRing(context, themeItem, 16, 1);
                            break;
                        case 2:
                            DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 5);
                            setRing(context, themeItem, 16, -1);
                            break;
                    }

                    try {
                        listSmsDialog.cancel();
                    } catch (Exception e) {
                        ThemeLog.e(TAG, " listSmsDialog.cancel error", e);
                    }
                }
            });
        }

        // Main menu. Its handler works out the target slot, corrects the index for a missing alarm
        // entry, maps the index to a setRing call or a sub-dialog, reports the choice, then
        // closes.
        final VivoContextListDialog listDialog = new VivoContextListDialog(context, data, 101);
        listDialog.setTitle(context.getString(R.string.dialog_title_text));
        listDialog.setOnItemClickListener(new VivoContextListDialog.OnItemClickListener() {


            @Override
            public void onItemClick(DialogInterface dialog, int witch) {
                // Slot for a direct set: -1 with no SIM, 1 when the only SIM is not in slot 0, and
                // 0 otherwise. Example: one SIM in slot 1 gives slot 1.
                int slot = 0;
                if (simCount == 0) {
                    slot = -1;
                } else if (simCount == 1 && !SimCardUtils.isSimInserted(0)) {
                    // 只插了一张卡且不在卡槽1时，设置到卡槽2
                    slot = 1;
                }
                int setType = -1;
                // 未安装时钟时列表中没有闹钟项，其后的下标顺延一位
                if (!hasClockInstall && witch >= 2) {
                    // Without the clock app the list has no alarm entry, so each tap from index 2
                    // onward is moved up by one. Tapping index 2, which then shows the next entry,
                    // becomes case 3.
                    witch += 1;
                }
                // Index table for devices whose list has two calendar entries. The else branch
                // below handles the list with at most one calendar entry.
                if (isSurpportCalendarNotiVersion) {
                    switch (witch) {
                        case 0:
                            // With two SIMs only setType is recorded here, and the phone SIM
                            // picker takes over. The main list is cancelled before the picker is
                            // shown.
                            if (is2SimInserted) {
                                setType = 0;
                                try {
                                    listDialog.cancel();
                                    listPhoneDialog.show();
                                } catch (Exception e) {
                                    ThemeLog.e(TAG, "isSurpportCalendarNotiVersion listDialog.cancel error", e);
                                }
                            } else {
                                DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 4);
                                setType = 0;
                                setRing(context, themeItem, 1, slot);
                            }
                            break;
                        case 1:
                            if (is2SimInserted) {
                                setType = 1;
                                try {
                                    listDialog.cancel();
                                    listSmsDialog.show();
                                } catch (Exception e) {
                                    ThemeLog.e(TAG, "listDialog.cancel error", e);
                                }
                            } else {
                                DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 5);
                                setType = 1;
                                setRing(context, themeItem, 16, slot);
                            }
                            break;
                        // Alarm is always reached at index 2 once the index is corrected, with
                        // type 256 and slot -1.
                        case 2:
                            DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 6);
                            setType = 2;
                            setRing(context, themeItem, 256, -1);
                            break;
                        case 3:
                            // When the custom-ringtone intent is missing, the list has no calendar
                            // or notification entries, so index 3 is the contact entry and starts
                            // the permission flow.
                            if (isSettingsSupportCustomRingTone) {
                                if (isSetCalAvailable) {
                                    DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 7);
                                    setType = 6;
                                    setRing(context, themeItem, 4096, -1);
                                } else {
                                    DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 8);
                                    setType = 4;
                                    setRing(context, themeItem, 65536, -1);
                                }
                            } else {
                                DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 9);
                                startContactPermissionRequest(context);
                                setType = 5;
                            }
                            break;
                        case 4:
                            DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 10);
                            setType = 7;
                            setRing(context, themeItem, 16777216, -1);
                            break;
                        case 5:
                            if (isSettingsSupportCustomRingTone) {
                                if (isSetCalAvailable) {
                                    DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 8);
                                    setType = 4;
                                    setRing(context, themeItem, 65536, -1);
                                } else {
                                    DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 9);
                                    startContactPermissionRequest(context);
                                    setType = 5;
                                }
                            }
                            break;
                        case 6:
                            if (isSettingsSupportCustomRingTone) {
                                DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 9);
                                startContactPermissionRequest(context);
                                setType = 5;
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // The same mapping for the list with at most one calendar entry. Calendar uses
                    // setType 3 here, and the later indices follow the same moves as the list
                    // built above.
                    if (witch == 0) {
                        if (is2SimInserted) {
                            setType = 0;
                            try {
                                listDialog.cancel();
                                listPhoneDialog.show();
                            } catch (Exception e) {
                                ThemeLog.e(TAG, "0 is2SimInserted listDialog.cancel error", e);
                            }
                        } else {
                            DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 4);
                            setType = 0;
                            setRing(context, themeItem, 1, slot);
                        }
                    } else if (witch == 1) {
                        if (is2SimInserted) {
                            setType = 1;
                            try {
                                listDialog.cancel();
                                listSmsDialog.show();
                            } catch (Exception e) {
                                ThemeLog.e(TAG, "1 is2SimInserted listDialog.cancel error", e);
                            }
                        } else {
                            DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 5);
                            setType = 1;
                            setRing(context, themeItem, 16, slot);
                        }
                    } else if (witch == 2) {
                        DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 6);
                        setType = 2;
                        setRing(context, themeItem, 256, -1);
                    } else if (witch == 3) {
                        // Index 3 means calendar when both flags hold, notification when only the
                        // custom-ringtone intent exists, and contact when neither does.
                        if (isSettingsSupportCustomRingTone) {
                            if (isSetCalAvailable) {
                                DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 7);
                                setType = 3;
                                setRing(context, themeItem, 4096, -1);
                            } else {
                                DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 8);
                                setType = 4;
                                setRing(context, themeItem, 65536, -1);
                            }
                        } else {
                            DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 9);
                            startContactPermissionRequest(context);
                            setType = 5;
                        }
                    } else if (witch == 4) {
                        if (isSettingsSupportCustomRingTone) {
                            if (isSetCalAvailable) {
                                DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 8);
                                setType = 4;
                                setRing(context, themeItem, 65536, -1);
                            } else {
                                DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 9);
                                startContactPermissionRequest(context);
                                setType = 5;
                            }
                        }
                    } else if (witch == 5) {
                        if (isSettingsSupportCustomRingTone) {
                            DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 9);
                            startContactPermissionRequest(context);
                            setType = 5;
                        }
                    }
                }
                // setType -1 means no known entry matched, so no apply report is sent.
                if (setType != -1) {
                    VivoDataReporter.getInstance().reportRingApplyDialogClick(themeItem.getCategory(), themeItem.getResId(),
                            themeItem.getName(), setType, themeItem);
                }

                // Always cancelled at the end. In the two-SIM branches it was already cancelled
                // before the picker opened.
                listDialog.cancel();
            }
        });

        // Showing can throw if the context can no longer host a window, so the exception is caught
        // and logged.
        try {
            listDialog.show();
        } catch (Exception e) {
            ThemeLog.e(TAG, "listDialog.show error", e);
        }
    }


    /**
     * 显示删除弹窗
     *
     * @param itemView
     * @param context
     * @param themeItem
     */
    private static void showDeletePopupWindow(View itemView, Context context, ThemeItem themeItem) {
        // Small popup with one delete action. Focusable and outside-touchable let a tap elsewhere
        // or the back key dismiss it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.ring_delete_pop_layout, null);

        final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setElevation(8.0f);
        popupWindow.setBackgroundDrawable(context.getDrawable(R.drawable.ring_delete_layout_bg));
        popupWindow.setAttachedInDecor(true);

        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog(context, themeItem);
                popupWindow.dismiss();
            }
        });

        // Negative offsets equal to the popup's own size dimensions move it left by its width and
        // up by its height from the normal drop-down position under itemView.
        int offsetX = -ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.pop_up_width);
        int offsetY = -ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.pop_up_height);

        popupWindow.showAsDropDown(itemView, offsetX, offsetY);
    }

    /**
     * Confirmation before deleting a downloaded ring. The message inserts the tab_ring string into
     * del_single_msg_new.
     */
    @SuppressLint("StringFormatInvalid")
    private static void showDeleteDialog(final Context context, final ThemeItem themeItem) {
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -3).setTitle(R.string.delete_title)
                    .setMessage(context.getResources().getString(R.string.del_single_msg_new, context.getResources().getString(R.string.tab_ring)))
                    .setPositiveButton(R.string.delete, (dialog, which) -> {
                        // ResListUtils.startPlayDeleteMedia runs with the application context
                        // before the deletion. Cancel has no listener and only closes the dialog.
                        ResListUtils.startPlayDeleteMedia(context.getApplicationContext());
                        deleteRing(context, themeItem);
                    }).setNegativeButton(R.string.cancel, null)
                    .setOnKeyListener((dialog, keyCode, event) -> {
                        if (keyCode == KeyEvent.KEYCODE_BACK && dialog != null) {
                            dialog.cancel();
                        }
                        return false;
                    }).create().show();
        } catch (Exception e) {
            ThemeLog.e(TAG, "showDeleteDialog error", e);
        }

    }


    /**
     * Maps the type code to a report value (1→4, 16→5, 256→6, 4096→7, 65536→8, 1048576→9,
     * 16777216→10, and 4 for any other type), then hands the type and slot to RingSetter.
     */
    private static int setRing(Context context, ThemeItem pitem, int type, int slot) {
        int setType = 4;
        switch (type) {
            case 1:
                setType = 4;
                break;
            case 16:
                setType = 5;
                break;
            case 256:
                setType = 6;
                break;
            case 4096:
                setType = 7;
                break;
            case 65536:
                setType = 8;
                break;
            case 1048576:
                setType = 9;
                break;
            case 16777216:
                setType = 10;
                break;
        }
        // After setting, the ringtone status is refreshed with the application context, so the row
        // flags read by updateLayout reflect the change.
        RingSetter.set(context, pitem, type, slot);
        RingSetter.updateRingToneStatus(ThemeApp.getInstance());
        return setType;
    }


    /**
     * Removes all padding from the row's sub-layout for the variant inserted into another list.
     */
    public void updateInsertListRingItemLayout() {
        if (mRingItemSubLayout != null) {
            mRingItemSubLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Must be called before updateLayout, which reads both values.
     */
    public void setSubListTypeAndListType(int subListType, int listType) {
        this.mSubListType = subListType;
        this.mlistType = listType;
    }

    /**
     * Lets the playing animation view free its resources when the row is no longer used.
     */
    public void release() {
        if (mPlayingView != null) {
            mPlayingView.release();
        }
    }

    /**
     * Builds the spoken descriptions: each visible button gets its label plus the button and tap
     * hints. The row gets from, then the rank when its badge is visible, the name, the user count
     * when it has text, and a play hint. position is zero based, so position 4 is spoken as rank
     * 5.
     */
    public void adaptTalkBack(ThemeItem itemParams, int position, String from) {
        if (itemParams == null) {
            return;
        }

        Context context = getContext();

        if (AccessibilityUtils2.isViewVisible(mColorRingBtn)) {
            String btnColorRingText = context.getString(R.string.ring_setting_btn_text)
                    + context.getString(R.string.description_text_button)
                    + context.getString(R.string.description_text_tap_to_activate);
            AccessibilityUtils2.setPlainTextDesc(mColorRingBtn, btnColorRingText);
        }


        if (AccessibilityUtils2.isViewVisible(mRingBtn)) {
            String btnRingText = context.getString(R.string.ring_setting_right_btn_text)
                    + context.getString(R.string.description_text_button)
                    + context.getString(R.string.description_text_tap_to_activate);
            AccessibilityUtils2.setPlainTextDesc(mRingBtn, btnRingText);
        }


        if (AccessibilityUtils2.isViewVisible(mRingLl)) {
            String btnRingText = context.getString(R.string.ring_setting_right_btn_text)
                    + context.getString(R.string.description_text_button)
                    + context.getString(R.string.description_text_tap_to_activate);
            AccessibilityUtils2.setPlainTextDesc(mRingLl, btnRingText);
        }

        // Pieces are joined with no separator, so any spacing must come from the strings
        // themselves.
        StringBuilder content = new StringBuilder();
        if (!TextUtils.isEmpty(from)) {
            content.append(from);
        }

        if (AccessibilityUtils2.isViewVisible(mRankPositionLayout)) {
            content.append(context.getString(R.string.desc_rank, (position + 1)));
        }

        content.append(itemParams.getName());

        if (AccessibilityUtils2.isTextNotEmpty(mRingDownCount)) {
            content.append(context.getString(R.string.desc_ring_user_count, mRingDownCount.getText()));
        }

        content.append(context.getString(R.string.desc_ring_play));

        // Set on the whole row, so screen readers read it as a single item.
        AccessibilityUtils2.setPlainTextDesc(this, content.toString());
    }

    public TextView getLeftBtn() {
        return mColorRingBtn;
    }

    /**
     * Returns whichever right button is visible: mRingBtn when visible, and mRingLl otherwise.
     */
    public View getRightBtn() {
        return mRingBtn.getVisibility() == VISIBLE ? mRingBtn : mRingLl;
    }

    /**
     * Builds one LayerDrawable that draws the given icons side by side. Layer 0 is a transparent
     * colour, and each icon layer is inset so it sits in its own slot of intrinsic width plus the
     * ring_little gap.
     */
    private LayerDrawable compondDrawables(int... drawableIds) {
        // 每个图标的宽度为图标本身宽度加上间距 ring_little
        int width = getResources().getDimensionPixelSize(R.dimen.ring_little);
        int count = drawableIds.length;
        Drawable[] drawables = new Drawable[count + 1];
        int[] drawableWidth = new int[drawableIds.length];
        // The transparent base layer has no size of its own. It is there so the icon layers start
        // at index 1, and the inset loop counts from 1 for this reason.
        drawables[0] = getResources().getDrawable(android.R.color.transparent);
        int totalWidth = 0;
        // Slot width is gap plus icon width. Example: three icons 40px wide with an 8px gap give
        // slots of 48 and a total of 144.
        for (int i = 1; i <= drawableIds.length; i++) {
            drawables[i] = getResources().getDrawable(drawableIds[i - 1]);
            drawableWidth[i - 1] = width + drawables[i].getIntrinsicWidth(); // 设定每个图标的宽度
            totalWidth += drawableWidth[i - 1];
        }
        LayerDrawable drawable = new LayerDrawable(drawables);
        // Layer i gets a left inset equal to the sum of the slots before it, and a right inset
        // equal to the total minus the slots up to and including it. For the example, layer 1 gets
        // 0 and 96, layer 2 gets 48 and 48, and layer 3 gets 96 and 0.
        for (int i = 1; i <= drawableIds.length; i++) {
            int left = 0;
            int right = totalWidth - drawableWidth[0]; // 右侧剩余宽度需减掉图标本身的宽度
            for (int g = 0; g < i; g++) {
                if ((g - 1) >= 0) {
                    left += drawableWidth[g - 1];
                    right -= drawableWidth[g];
                }
            }
            // Vertical insets are 0, so every icon fills the drawable's full height.
            drawable.setLayerInset(i, left, 0, right, 0);
        }
        return drawable;
    }

    /**
     * Builds the intent that ARouter passes to the ringback web page: the ring id, name and colid,
     * an optional proxy string, and the kuyinFrom source with its target id.
     */
    private static Intent getWebIntent(Context context, ThemeItem pitem, int from, DataGatherUtils.DataGatherInfo mDataGatherInfo) {
        Intent intent = ResListUtils.getWebIntentARouter(context, "/h5module/ThemeHtmlActivity", context.getResources().getString(R.string.ringback_music),
                ThemeUriUtils.getInstance().getRingBackUri(pitem.getResId()), "", 0, -1, false, false);
        ProxyData proxyData = null;
        // Proxy data is fetched only when freeDataTrafficProxy() is true. When it is false, or
        // when no data comes back, the proxyData extra is not added.
        if (ThemeVcardManager.freeDataTrafficProxy()) {
            proxyData = ThemeVcardManager.getVcardProxyData();
        }
        intent.putExtra("ringtoneid", pitem.getResId());
        intent.putExtra("ringtonename", pitem.getName());
        intent.putExtra("colid", pitem.getColid());
        if (proxyData != null) {
            // Five proxy fields are joined with altSeparator in a fixed order (domain, port, UA
            // suffix, order id, order key), and the receiving page must split them in that order.
            intent.putExtra("proxyData", proxyData.mDomain + ThemeVcardManager.altSeparator + proxyData.mPort +
                    ThemeVcardManager.altSeparator + proxyData.mUASuffix + ThemeVcardManager.altSeparator + proxyData.mOrderId +
                    ThemeVcardManager.altSeparator + proxyData.mOrderKey);
        }

        String kuyinFrom = getKuYinFrom(from, mDataGatherInfo);
        intent.putExtra("kuyinFrom", kuyinFrom);

        // The target id is normally the item's own. For "recom" it becomes the 1-based click
        // position, or "" when that position is 0.
        String targetId = pitem.getTargetId();
        if ("recom".equals(kuyinFrom)) {
            int clickPos = getClickPosition(mDataGatherInfo);
            targetId = clickPos != 0 ? clickPos + "" : "";
        }
        intent.putExtra("kuyinTargetId", targetId);
        ThemeLog.d(TAG, "kuyinFrom=" + kuyinFrom + " kuyinTargetId=" + targetId);
        return intent;
    }

    /**
     * Maps the caller code to a source string: from 3 gives "search", from 2 needs kuyinFrom 11
     * for "classification", and from 8 maps 509, 510 and 919 to "menu", "classification" and
     * "recom". Every other case gives "".
     */
    private static String getKuYinFrom(int from, DataGatherUtils.DataGatherInfo mDataGatherInfo) {
        String kuyinFrom = "";
        switch (from) {
            case 3:
                kuyinFrom = "search";
                break;
            case 2:
                if (mDataGatherInfo != null) {
                    ThemeLog.e(TAG, "online:kuyinFrom:" + mDataGatherInfo.kuyinFrom);
                    if (mDataGatherInfo.kuyinFrom == 11) {
                        kuyinFrom = "classification";
                    }
                }
                break;
            case 8:
                if (mDataGatherInfo != null) {
                    ThemeLog.e(TAG, "new online:kuyinFrom:" + mDataGatherInfo.kuyinFrom);
                    if (mDataGatherInfo.kuyinFrom == 509) {
                        kuyinFrom = "menu";
                    } else if (mDataGatherInfo.kuyinFrom == 510) {
                        kuyinFrom = "classification";
                    } else if (mDataGatherInfo.kuyinFrom == 919) {
                        kuyinFrom = "recom";
                    }
                }
                break;
        }
        return kuyinFrom;
    }

    /**
     * Converts the 0-based position without headers into a 1-based one. Null info gives 0, which
     * getWebIntent treats as no position. Example: posWithoutHeaders 4 gives 5.
     */
    private static int getClickPosition(DataGatherUtils.DataGatherInfo mDataGatherInfo) {
        int clickPos = 0;
        if (mDataGatherInfo != null) {
            clickPos = mDataGatherInfo.posWithoutHeaders + 1;
        }
        return clickPos;
    }

    /**
     * Opens the ringback web page after a network check. Without a connection it shows only a
     * toast.
     */
    private static void setRingbackMusic(final Context context, final ThemeItem themeItem, final int from, final DataGatherUtils.DataGatherInfo mDataGatherInfo) {
        if (NetworkUtilities.getConnectionType() == 0) {
            ToastUtils.showNetworkErrorToast();
            ThemeLog.d(TAG, "setRingbackMusic, no network");
            return;
        }
        ThemeLog.d(TAG, "go to set ringback music");

        Intent intent = getWebIntent(context, themeItem, from, mDataGatherInfo);
        try {
            // An Activity context navigates for a result with request code 10005. Any other
            // context uses plain navigation, so no result comes back.
            if (context instanceof Activity) {
                ARouter.getInstance().build("/h5module/ThemeHtmlActivity")
                        .withParcelable("h5_module_activity_arouter_intent", intent)
                        .navigation((Activity) context, 10005);
            } else {
                ARouter.getInstance().build("/h5module/ThemeHtmlActivity")
                        .withParcelable("h5_module_activity_arouter_intent", intent)
                        .navigation();
            }
        } catch (Exception e) {
            // A navigation failure is reported through FFPMHelper and logged, and no error is
            // shown to the user.
            FFPMHelper.getInstance().reportFFPMData("10003_4", 2, 1, 1, e.getMessage());
            ThemeLog.e(TAG, "setRingbackMusic error ", e);
        }
    }

    // 包含左侧和右侧按钮的交互
    public static void handleClick(Context context, int fromWhere, ThemeItem themeItem, int from,
                                   DataGatherUtils.DataGatherInfo mDataGatherInfo, boolean isSearchHotRecommend) {
        // Same as the full overload with no item view, so fromWhere 6 will not show the delete
        // popup from this entry point.
        handleClick(null, context, fromWhere, themeItem, from, mDataGatherInfo, isSearchHotRecommend);
    }

    // 包含左侧和右侧按钮的交互
    public static void handleClick(View itemView, Context context, int fromWhere, ThemeItem themeItem, int from,
                                   DataGatherUtils.DataGatherInfo mDataGatherInfo, boolean isSearchHotRecommend) {
        // Main click entry. It drops null input, stops when a missing file was just cleaned up,
        // sends the hot-search or normal report, then runs the action.
        ThemeLog.e(TAG, "kestrel report onClick item click isSearchHotRecommendRes = " + isSearchHotRecommend);
        if (context == null || themeItem == null) {
            return;
        }
        // Runs before any report or action. A downloaded ring whose file is gone is reset and the
        // tap is consumed.
        if (dealFileMissedEvent(themeItem, from)) {
            return;
        }
        // Hot-search results use their own report and skip reportRingClick.
        if (isSearchHotRecommend) {
            reportRingSearchHotReClick(fromWhere, themeItem);
        } else {
            reportRingClick(fromWhere, themeItem, from, mDataGatherInfo);
        }
        handleClickEvent(itemView, context, fromWhere, themeItem, from, mDataGatherInfo);
    }

    public static void handleClickEvent(Context context, int fromWhere, ThemeItem themeItem,
                                        int from, DataGatherUtils.DataGatherInfo mDataGatherInfo) {
        // Passes a null item view, so this path cannot show the delete popup for fromWhere 6.
        handleClickEvent(null, context, fromWhere, themeItem, from, mDataGatherInfo);
    }

    public static void handleClickEvent(View itemView, Context context, int fromWhere, ThemeItem themeItem,
                                        int from, DataGatherUtils.DataGatherInfo mDataGatherInfo) {
        // Runs the action for a tap. fromWhere 0 plays the ring, 1 is the left button, 2 is the
        // right button, and 6 is the delete action. Any other value does nothing.
        if (fromWhere == 0) {
            ThemeLog.v(TAG, "onClick item click.");
            DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 1);
            RingPlayUtils.play(context, themeItem);
            return;
        }
        // For from 1 the left button opens the set-as menu. Any other from opens the ringback
        // page.
        if (fromWhere == 1) {
            ThemeLog.v(TAG, "onClick left click.");
            if (from == 1) {
                DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 3);
                showSetMenu(context, themeItem, mDataGatherInfo, from);
            } else {
                DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 2);
                setRingbackMusic(context, themeItem, from, mDataGatherInfo);
            }
            return;
        }
        // The right button cancels a running download, which removes the resource through
        // notifyResDel. Otherwise it opens the set-as menu.
        if (fromWhere == 2) {
            ThemeLog.v(TAG, "onClick right click.");
            // Only the from 1 path stops playback before cancelling, and it skips the click report
            // that the other path sends.
            if (from == 1) {
                if (themeItem.getFlagDownloading()) {
                    RingPlayUtils.stop(context, themeItem);
                    ResDownloadUtils.cancelDownload(context, themeItem, false);
                    ResApplyNotifier.notifyResDel(ThemeApp.getInstance(), themeItem.getResId());
                } else {
                    showSetMenu(context, themeItem, mDataGatherInfo, from);
                }
            } else {
                // This path reports with code 3 before acting, whether or not a download is
                // running.
                DataGatherUtils.reportRingItemClickEvent(context, mDataGatherInfo, themeItem, 3);
                if (themeItem.getFlagDownloading()) {
                    ResDownloadUtils.cancelDownload(context, themeItem, false);
                    ResApplyNotifier.notifyResDel(ThemeApp.getInstance(), themeItem.getResId());
                } else {
                    showSetMenu(context, themeItem, mDataGatherInfo, from);
                }
            }
            return;
        }
        // Delete is handled only for from 1. A running download is cancelled like on the right
        // button. Otherwise the popup opens, and only when an item view was passed in.
        if (fromWhere == 6) {
            ThemeLog.v(TAG, "onClick right click.");
            if (from == 1) {
                if (themeItem.getFlagDownloading()) {
                    RingPlayUtils.stop(context, themeItem);
                    ResDownloadUtils.cancelDownload(context, themeItem, false);
                    ResApplyNotifier.notifyResDel(ThemeApp.getInstance(), themeItem.getResId());
                } else {
                    if (itemView != null) {
                        showDeletePopupWindow(itemView, context, themeItem);
                    }
                }
            }
        }
    }

    // 包含左侧和右侧按钮的交互
    public static void handleClick(Context context, int fromWhere, ThemeItem themeItem, int from,
                                   DataGatherUtils.DataGatherInfo mDataGatherInfo) {
        // Four-argument overload: it has the same guards but always uses the normal report and
        // never passes an item view.
        if (context == null || themeItem == null) {
            return;
        }
        if (dealFileMissedEvent(themeItem, from)) {
            return;
        }
        reportRingClick(fromWhere, themeItem, from, mDataGatherInfo);
        handleClickEvent(context, fromWhere, themeItem, from, mDataGatherInfo);
    }

    /**
     * 上报铃声搜索热推点击事件
     */
    private static void reportRingSearchHotReClick(int fromWhere, ThemeItem themeItem) {
        // Item taps are reported only when the ring is neither playing nor preparing, so a tap
        // that plays an already active ring sends no report. Button taps are reported only for
        // category 6, with false for the left button and true for the right.
        if (fromWhere == 0) {
            ThemeLog.v(TAG, "reportRingSearchHotReClick onClick item click.");
            boolean isPlaying = TextUtils.equals(RingPlayUtils.getPlayingId(), themeItem.getResId())
                    || TextUtils.equals(RingPlayUtils.getPreparingId(), themeItem.getResId());
            int playType = isPlaying ? 1 : 0;
            ThemeLog.d(TAG, "reportRingSearchHotReClick onClick item click type = " + playType);
            // 非播放，则上报热推点击item
            if (playType == 0) {
                VivoDataReporter.getInstance().reportSearchHotRecommendItemClick(themeItem);
            }
        } else if (fromWhere == 1) {
            if (themeItem != null && themeItem.getCategory() == 6) {
                VivoDataReporter.getInstance().reportSearchHotRecommendButtonClick(themeItem, false);
            }
        } else if (fromWhere == 2) {
            //右设为
            if (themeItem != null && themeItem.getCategory() == 6) {
                VivoDataReporter.getInstance().reportSearchHotRecommendButtonClick(themeItem, true);
            }
        }
    }

    private static void reportRingClick(int fromWhere, ThemeItem themeItem, int from,
                                        DataGatherUtils.DataGatherInfo mDataGatherInfo) {
        // Sends the click report for each fromWhere. Null info sends nothing, and taps that will
        // not be reported are filtered out before any form type is built.
        if (mDataGatherInfo == null) {
            return;
        }
        if (fromWhere == 0) {
            // cfrom 922 and from 1, 3 and 8 are not reported for item taps.
            if (mDataGatherInfo.cfrom == 922) {
                return;
            }

            // Playing and preparing ids are compared with the resource id here, and playType 1
            // means the ring was already active.
            if (from == 3 || from == 1
                    || from == 8) {
                return;
            }

            ThemeLog.v(TAG, "report onClick item click.");
            VivoDataReporter.ITEM_FORM_TYPE formType = getFromType(mDataGatherInfo);
            boolean isPlaying = TextUtils.equals(RingPlayUtils.getPlayingId(), themeItem.getResId())
                    || TextUtils.equals(RingPlayUtils.getPreparingId(), themeItem.getResId());

            int playType = isPlaying ? 1 : 0;
            VivoDataReporter.getInstance().reportRingItemClick(themeItem,
                    formType, playType, mDataGatherInfo.pageName);
            ThemeLog.d(TAG, "report onClick item click type = " + playType);
            return;
        }
        // For from 1 the left button report passes true and an empty status. For other callers it
        // passes false and the ring's status, and feature lists override the form type with
        // FEATURE.
        if (fromWhere == 1) {
            ThemeLog.v(TAG, "report onClick left click.");
            if (from == 1) {
                VivoDataReporter.ITEM_FORM_TYPE formType;
                if (mDataGatherInfo.fromDalleNexMore) {
                    formType = VivoDataReporter.ITEM_FORM_TYPE.TOPIC_BANNER
                            .setValue(mDataGatherInfo.viewID);
                } else {
                    formType = getFromType(mDataGatherInfo);
                }
                // The click position is attached to the form type just before it is sent.
                formType.setPos(mDataGatherInfo.pos);
                VivoDataReporter.getInstance().reportRingButtonClick(themeItem.getCategory(), formType, themeItem.getResId(),
                        themeItem.getName(), true, "");
            } else {
                VivoDataReporter.ITEM_FORM_TYPE formType;
                if (mDataGatherInfo.fromDalleNexMore) {
                    formType = VivoDataReporter.ITEM_FORM_TYPE.TOPIC_BANNER
                            .setValue(mDataGatherInfo.viewID);
                } else {
                    formType = getFromType(mDataGatherInfo);
                }
                // A feature-list item always reports as FEATURE, whichever source was chosen
                // above.
                if (themeItem.isFeatureList()) {
                    formType = VivoDataReporter.ITEM_FORM_TYPE.FEATURE;
                }
                formType.setPos(mDataGatherInfo.pos);
                String ringtoneStatusReportValue = DataExposeUtils.getRingtoneStatusReportValue(themeItem.getRingtoneStatus());
                VivoDataReporter.getInstance().reportRingButtonClick(themeItem.getCategory(), formType, themeItem.getResId(),
                        themeItem.getName(), false, ringtoneStatusReportValue);
            }
            return;
        }
        if (fromWhere == 2) {
            ThemeLog.v(TAG, "report onClick right click.");
            // Right taps from from 1, or while downloading, are not reported here.
            if (from == 1 || themeItem.getFlagDownloading()) {
                return;
            }
            VivoDataReporter.ITEM_FORM_TYPE formType;
            if (mDataGatherInfo.fromDalleNexMore) {
                formType = VivoDataReporter.ITEM_FORM_TYPE.TOPIC_BANNER.setValue(mDataGatherInfo.viewID);
            } else {
                formType = getFromType(mDataGatherInfo);
            }
            if (themeItem.isFeatureList()) {
                formType = VivoDataReporter.ITEM_FORM_TYPE.FEATURE;
            }
            formType.setPos(mDataGatherInfo.pos);
            String ringtoneStatusReportValue = DataExposeUtils.getRingtoneStatusReportValue(themeItem.getRingtoneStatus());
            VivoDataReporter.getInstance().reportRingButtonClick(themeItem.getCategory(), formType, themeItem.getResId(),
                    themeItem.getName(), true, ringtoneStatusReportValue);
        }
    }

    /**
     * Chooses the form type by priority: cfrom 922 is recommend, then a non-empty viewID is
     * special, then 930 is class, then 927, 912 or 913 is rank, then 919 is the main recommend
     * page, and anything else is default. mDataGatherInfo must not be null.
     */
    public static VivoDataReporter.ITEM_FORM_TYPE getFromType(DataGatherUtils.DataGatherInfo mDataGatherInfo) {
        int cfrom = mDataGatherInfo.cfrom;
        String viewID = mDataGatherInfo.viewID;
        String classificationTypeOrID = mDataGatherInfo.ctOrSiID;
        VivoDataReporter.ITEM_FORM_TYPE formType = VivoDataReporter.ITEM_FORM_TYPE.DEFAULT;
        // cfrom 922 is checked first, so a set viewID does not change it. For example, cfrom 930
        // with a viewID reports SPECIAL, not CLASS.
        if (cfrom == 922) {
            formType = VivoDataReporter.ITEM_FORM_TYPE.RECOMMEND;
        } else if (!TextUtils.isEmpty(viewID)) {
            // 专题ID或标签
            formType = VivoDataReporter.ITEM_FORM_TYPE.SPECIAL.setValue(viewID);
        } else if (cfrom == 930) {
            // 分类id
            formType = VivoDataReporter.ITEM_FORM_TYPE.CLASS.setValue(classificationTypeOrID);
        } else if (cfrom == 927 ||
                cfrom == 912
                || cfrom == 913) {
            // 榜单id
            formType = VivoDataReporter.ITEM_FORM_TYPE.RANK.setValue(classificationTypeOrID);
        } else if (cfrom == 919) {
            formType = VivoDataReporter.ITEM_FORM_TYPE.MAIN_RECOMMEND_PAGE
                    .setValue(String.valueOf(mDataGatherInfo.pageType));
        }
        return formType;
    }

    /**
     * 删除本地铃声
     *
     * @param context
     * @param themeItem
     */
    public static void deleteRing(Context context, ThemeItem themeItem) {
        // Playback is stopped first, then each guard can end the method quietly, logging why: not
        // downloaded, empty path, or no file.
        RingPlayUtils.stop(context, themeItem);
        if (!themeItem.getFlagDownload()) {
            ThemeLog.d(TAG, "deleteRing, failed, not downloaded res");
            return;
        }
        String path = themeItem.getPath();
        if (TextUtils.isEmpty(path)) {
            ThemeLog.d(TAG, "deleteRing, failed, resfilepath is empty");
            return;
        }
        File f = new File(path);
        if (!f.exists()) {
            ThemeLog.d(TAG, "deleteRing, failed, res file not exist");
            return;
        }
        // The records and notifications below run whatever delete() returns.
        f.delete();

        // Removes the database entry and clears the downloaded flag on the item, then tells
        // listeners the resource is gone.
        ResDbUtils.deleteDbByPkgId(ThemeApp.getInstance(), themeItem.getCategory(), themeItem.getPackageId());
        themeItem.setFlagDownload(false);
        ResApplyNotifier.notifyResDel(ThemeApp.getInstance(), themeItem.getResId());
        FileUtils.scanMediaFile(ThemeApp.getInstance(), f.getParentFile());
        // The media store is rescanned on the parent folder, and RingSetter drops any ringtone uri
        // that points at the removed path.
        RingSetter.clearRingUris(path);
        ThemeApp.getInstance().sendBroadcast(new Intent("com.evmerel.theme.ring.playing.state.change"));
    }


    /**
     * Only for from 1 and a downloaded item: when the file at the item's path no longer exists, it
     * clears the database row and the flag, notifies listeners and returns true so the click is
     * dropped. Example: a file removed outside the app resets the row on its next tap.
     */
    private static boolean dealFileMissedEvent(ThemeItem themeItem, int from) {
        if (from != 1) {
            return false;
        }
        if (!themeItem.getFlagDownload()) {
            return false;
        }
        boolean fileExists = ExposeLogUtils.fileExists(themeItem.getPath());
        if (!fileExists) {
            ThemeLog.d(TAG, "dealFileMissedEvent, delete, file missed");
            ResDbUtils.deleteDbByPkgId(ThemeApp.getInstance(), themeItem.getCategory(), themeItem.getPackageId());
            themeItem.setFlagDownload(false);
            ResApplyNotifier.notifyResDel(ThemeApp.getInstance(), themeItem.getResId());
            ThemeApp.getInstance().sendBroadcast(new Intent("com.evmerel.theme.ring.playing.state.change"));
            // The broadcast tells listeners of the play-state action to refresh after the reset.
            return true;
        }
        return false;
    }
}
