/*
 * Shows the author section of a resource preview page: the author's name, and either a profile
 * card or a plain header, above a horizontal list of the author's other items. setAuthor chooses
 * the mode from device, network permission, region, category and author id. In the card mode it
 * starts GetResAuthorTask, whose updateResAuthorAvator callback stores the ResAuthor and redraws
 * the avatar, counts and follow button. Tapping follow either posts SetAuthorFollowActionTask or,
 * when logged out, sets isLoginFollowedError and opens login so that onResume or the author
 * callback can retry. onFinishInflate must bind the views before setAuthor, and
 * onDetachedFromWindow cancels both tasks and detaches their callbacks.
 */
package com.evmerel.theme.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.task.GetResAuthorTask;
import com.evmerel.theme.task.SetAuthorFollowActionTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.component.author.ResAuthor;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.responsive.VGridRelativeLayout;

import app.account.BusinessAbilityHelper;
import app.fold.FoldScreenUtils;
import image.ImageClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ResPreviewAuthorLayout extends RelativeLayout implements ImageClickListener, GetResAuthorTask.Callbacks {
    /**
     * Author-list mode values passed to the adapter through setIsAuthorType: 1 is the profile card
     * backed by a fetched ResAuthor, 2 is the plain header used when the item has no usable author
     * id.
     */
    public static final int NEW_AUTHOR_LAYOUT = 1;
    public static final int OLD_AUTHOR_LAYOUT = 2;
    private static final String TAG = "ResPreviewAuthorLayout";
    private ResRecyclerViewAdapter mAdapter;
    private VGridRelativeLayout mAuthorItemLayout = null;
    private RelativeLayout mNewAuthorItemLayout = null;
    private RelativeLayout mPreviewAuthorFanLayout;
    private TextView mPreviewAuthorText;
    private ImageView mPreviewAuthorFanImg;
    private ViewPager2RecyclerView mPreviewAuthorRecyclerview;
    private View mBottomLine;
    private TextView mPreviewAuthorTip;
    private TextView mPreviewAuthorTipsText;
    private ImageView mPreviewAuthorAvatar;
    /**
     * mPreviewAuthorFan is the follow button label, and mPreviewAuthorFlow is the heat and
     * follower count line.
     */
    private MarqueeTextView mPreviewAuthorFan, mPreviewAuthorFlow;
    private TextView mPreviewAuthorName;
    private TextView mNoNetworkPreviewAuthorTipsText;
    private boolean isFragmentVisibility = false;
    private boolean mIsLivePaper;
    private OnAuthorClickListener mListener;
    /**
     * Holds the theme item's author list as passed to the adapter, and in card mode it may include
     * an inserted null entry.
     */
    private ArrayList<ThemeItem> mAuthorList = new ArrayList<ThemeItem>();
    private ThemeItem mThemeItem;
    private String mAuthorName;
    /**
     * Time of the last accepted author click, used to drop repeat clicks within
     * ThemeUtils.BTN_CLICK_TIME; its starting value of 0 lets the first click through.
     */
    private long mBtnClickTime = 0;
    private String mSourceResId;
    private int mCfrom;
    private GetResAuthorTask mGetResAuthorTask = null;
    private SetAuthorFollowActionTask mSetAuthorFollowActionTask = null;
    private ResAuthor mResAuthor;
    /**
     * Current follow state shown on the button, taken from the fetched ResAuthor and flipped on
     * each successful follow action.
     */
    private boolean isFollowed = false;
    /**
     * Set when a follow tap found the user logged out; while it stays true, onResume and
     * updateResAuthorAvator retry the follow, and a follow success clears it.
     */
    private boolean isLoginFollowedError = false;

    public ResPreviewAuthorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 设置作者名称和作者作品列表
     * @param themeItem 设置的数据
     * @param allowOnline   是否显示联网的作者信息
     */
    public void setAuthor(ThemeItem themeItem, boolean allowOnline) {
        setAuthor(themeItem, allowOnline, false);
    }

    /**
     * 设置作者名称和作者作品列表
     * @param themeItem 设置的数据
     * @param allowOnline   是否显示联网的作者信息
     */
    public void setAuthor(ThemeItem themeItem, boolean allowOnline, boolean isLiveWallpaperPage) {
        // An empty or null author name falls back to the default_author string, so every later
        // branch has text to show.
        String authorName = themeItem.getAuthor();
        if (TextUtils.isEmpty(authorName)) {
            authorName = ThemeApp.getInstance().getResources().getString(R.string.default_author);
        }
        mAuthorName = authorName;
        mBottomLine.setVisibility(GONE);

        // On foldable devices only the author name is shown, as a large black title, and the
        // method returns before mThemeItem is stored or any request or list is set up.
        if (FoldScreenUtils.foldAble) {
            mPreviewAuthorText.setText(authorName);
            mPreviewAuthorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.res_preview_primary_title_size_fold));
            mPreviewAuthorText.setTextColor(getResources().getColor(R.color.black));
            LayoutParams previewAuthorTextParams = (LayoutParams) mPreviewAuthorText.getLayoutParams();
            previewAuthorTextParams.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.margin_24), 0, 0);
            mPreviewAuthorText.setLayoutParams(previewAuthorTextParams);
            return;
        }
        // Rows shorter than minColRow are not shown: 3 items by default, 2 for categories 4 and
        // 12.
        int category = themeItem.getCategory();
        int minColRow = 3;
        int layout = NEW_AUTHOR_LAYOUT;
        if (category == 4 || category == 12) {
            minColRow = 2;
        }
        mThemeItem = themeItem;
        // Online content needs all four conditions: allowOnline, not overseas, category other than
        // 105, and an item not downloaded by official. Otherwise only the name appears in the
        // no-network text at 12sp.
        if (allowOnline && !ThemeUtils.isOverseas() && category != 105 && !themeItem.isDownloadByOfficial()) {
            mAuthorList = themeItem.getAuthorList();
            int maxColRow = 6;
            // An author id that is non-empty and not "0" selects the card mode. upDateAuthorLayout
            // first draws placeholders, since mResAuthor may still be null, and getAuthorData then
            // fetches the real profile.
            if (!TextUtils.isEmpty(themeItem.getAuthorId()) && !TextUtils.equals(themeItem.getAuthorId(), "0")) {
                upDateAuthorLayout();
                getAuthorData();
                mNewAuthorItemLayout.setVisibility(VISIBLE);
                mNoNetworkPreviewAuthorTipsText.setVisibility(GONE);
                mAuthorItemLayout.setVisibility(GONE);
            } else {
                layout = OLD_AUTHOR_LAYOUT;
                mNewAuthorItemLayout.setVisibility(GONE);
                mNoNetworkPreviewAuthorTipsText.setVisibility(GONE);
                mAuthorItemLayout.setVisibility(VISIBLE);
                mPreviewAuthorText.setText(authorName);
                mPreviewAuthorTipsText.setText(getContext().getResources().getString(R.string.preview_author_other_tip));
                mPreviewAuthorTipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelOffset(R.dimen.res_preview_primary_title_size));
                // In header mode the row length comes from the category's columns per row instead
                // of the fixed 6.
                maxColRow = ResListUtils.getColsOfRow(themeItem.getCategory());
            }

            // In card mode, a list of at least 6 items gets a null entry inserted at index 6. For
            // example, 8 items become 9, with null at index 6 and the old items 7 and 8 moved to
            // indexes 7 and 8.
            if (layout == NEW_AUTHOR_LAYOUT) {
                if (mAuthorList != null && mAuthorList.size() >= maxColRow) {
                    mAuthorList.add(maxColRow, null);
                }
            }
            // Example: category 4 with one item gives 1 < 2. Card mode then hides only the list
            // and keeps the profile card, while header mode hides this whole layout. A null list
            // skips this check.
            if (mAuthorList != null && mAuthorList.size() < minColRow) {
                if (layout == NEW_AUTHOR_LAYOUT) {
                    mPreviewAuthorRecyclerview.setVisibility(GONE);
                } else {
                    setVisibility(GONE);
                }
                return;
            }
            setVisibility(VISIBLE);

            if (layout == OLD_AUTHOR_LAYOUT) {
                // The header is clickable, and its "more" tip shown, only when the item's
                // show-more flag is 1.
                if (themeItem.getShowAuthorResourcesMore() == 1) {
                    mAuthorItemLayout.setClickable(true);
                    mPreviewAuthorTip.setVisibility(VISIBLE);
                } else {
                    mAuthorItemLayout.setClickable(false);
                    mPreviewAuthorTip.setVisibility(GONE);
                }
            }

            // The adapter, layout manager and decoration are created on the first call only. Later
            // calls swap the list, but keep the first call's resource type, author-list mode and
            // live-wallpaper flag.
            if (mAdapter == null) {
                final int resType = themeItem.getCategory();
                mAdapter = new ResRecyclerViewAdapter(mPreviewAuthorRecyclerview, resType, 2, false);
                LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
                linearLayout.setOrientation(RecyclerView.HORIZONTAL);
                mPreviewAuthorRecyclerview.setLayoutManager(linearLayout);
                mPreviewAuthorRecyclerview.addItemDecoration(new ResPreviewAuthorListDecoration(getContext(), resType));

                mAdapter.setLiveWallPaper(mIsLivePaper);
                mAdapter.setIsAuthorList(true);
                mAdapter.setIsAuthorType(layout);
                mAdapter.setOnClickCallback(this);
                mAdapter.setSpecialListType(2);
                mPreviewAuthorRecyclerview.setAdapter(mAdapter);
            }
            mAdapter.setThemeList(mAuthorList);
            mAdapter.notifyDataSetChanged();
        } else {
            mNoNetworkPreviewAuthorTipsText.setVisibility(VISIBLE);
            mNoNetworkPreviewAuthorTipsText.setText(authorName);
            mNoNetworkPreviewAuthorTipsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mNewAuthorItemLayout.setVisibility(GONE);
            mAuthorItemLayout.setVisibility(GONE);
        }
        // Runs last, after the visibility of the card layout has been settled above.
        adaptTalkBack();
    }

    /**
     * Sets spoken descriptions only while the card layout is visible. The whole card reads as one
     * double-tap action naming the author, its name and count children are excluded so they are
     * not read twice, and the avatar gets its own icon description plus the double-tap hint.
     */
    private void adaptTalkBack() {
        if (mThemeItem == null) {
            return;
        }

        Context context = getContext();
        if (AccessibilityUtils2.isViewVisible(mNewAuthorItemLayout)) {
            AccessibilityUtils2.setDoubleTapDesc(mNewAuthorItemLayout, context.getString(R.string.desc_author_page, mAuthorName));
            AccessibilityUtils2.ignoreChildAccessibility(mNewAuthorItemLayout, mPreviewAuthorName);
            AccessibilityUtils2.ignoreChildAccessibility(mNewAuthorItemLayout, mPreviewAuthorFlow);
            String desc = context.getString(R.string.desc_author_icon);
            String doubleTapStr = context.getString(R.string.barrier_free_audio_double_click);
            AccessibilityUtils2.setPlainTextDesc(mPreviewAuthorAvatar, desc + doubleTapStr);
        }
    }


    /**
     * Shortens a count using the locale's country. With CN: 12345 becomes "1.2" plus the
     * ten-thousand label, 250000 becomes 25 plus that label, and 150000000 becomes "1.5" plus the
     * billion label. Otherwise 1500 rounds to 2 plus the thousand label, and 2345678 becomes
     * "2.35" plus the million label. Zero returns "0".
     */
    private String formatNumber(int num) {
        String s = "0";
        if (num == 0) {
            return s;
        }

        Locale locale = ThemeApp.getInstance().getResources().getConfiguration().locale;
        String country = locale.getCountry();
        if (country.equals("CN")) {
            if (num < 10000) {
                s = androidx.profileinstaller.c_2.c(num, "");
            } else if (num < 100000) {
                s = new DecimalFormat(".0").format((double)num / (10000)) + getResources().getString(R.string.ten_thousand_label);
            } else if (num < 100000000) {
                s = Math.round(num / 10000.0) + getResources().getString(R.string.ten_thousand_label);
            } else if (num < 1000000000) {
                s = new DecimalFormat(".0").format((double)num / (100000000)) + getResources().getString(R.string.billion_label);
            } else {
                s = Math.round(num / 100000000.0) + getResources().getString(R.string.billion_label);
            }
        } else {
            if (num < 1000) {
                s = androidx.profileinstaller.c_2.c(num, "");
            } else if (num < 1000000) {
                s = Math.round(num / 1000.0) + getResources().getString(R.string.thousand_label);
            } else {
                s = new DecimalFormat(".00").format((double)num / (1000000)) + getResources().getString(R.string.million_label);
            }
        }

        return s;
    }

    /**
     * Sends one follow or unfollow request for the current author, after a connectivity check that
     * shows a toast and stops when offline.
     */
    private void gotoFollowed() {
        if (NetworkUtilities.isNetworkNotConnected()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }

        // The previous request is cancelled and loses its callback, so an older result can no
        // longer flip isFollowed or the follower count.
        if (mSetAuthorFollowActionTask != null) {
            mSetAuthorFollowActionTask.cancel(true);
            mSetAuthorFollowActionTask.setFollowedCallback(null);
        }

        // After returning from login the state is forced to not-followed before the task is built.
        // The request then carries false even if the fetched profile reported true.
        if (isLoginFollowedError) {//登录返回时重置关注状态
            if (isFollowed) {
                isFollowed = false;
            }
        }
        mSetAuthorFollowActionTask = new SetAuthorFollowActionTask(mThemeItem.getAuthorId(), isFollowed);
        mSetAuthorFollowActionTask.setFollowedCallback(new SetAuthorFollowActionTask.FollowedCallback() {
            @Override
            public void followSuccess() {
                isLoginFollowedError = false;
                // On success the state flips and the local follower count moves by one in the same
                // direction. For example, 10 followers become 11 after a follow, or 9 after an
                // unfollow. The text is then redrawn and the click is reported with 1 for followed
                // and 0 for not.
                isFollowed = !isFollowed;
                if (mResAuthor != null) {
                    mResAuthor.setFollowers(isFollowed ? mResAuthor.getFollowers() + 1 : mResAuthor.getFollowers() -1);
                    upAuthorFanText();
                    if (mThemeItem != null) {
                        VivoDataReporter.getInstance().reportDetailPageDesignerComponentExposureClick(false, mResAuthor.getName(), mThemeItem.getResId(), mThemeItem.getCategory(), isFollowed ? 1 : 0);
                    }
                }
            }

            @Override
            public void followError() {
            }
        });
        // No work happens until the task is posted here; results arrive only through the callback
        // above.
        ThreadManager.getInstance().postTask(mSetAuthorFollowActionTask, null);
    }

    /**
     * Redraws the count line and the follow button from mResAuthor and isFollowed; callers must
     * have set mResAuthor first. It does nothing on fold devices.
     */
    private void upAuthorFanText() {
        if (CommonUtils2.getInstance().isFold()) {
            return;
        }
        // Heat and follower counts are formatted for ThemeUtils.sLocale and filled into the flow
        // string.
        mPreviewAuthorFlow.setText(getResources().getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getAuthorFlowStrId(), PriceFormatUtils.formatDownloadNum(mResAuthor.getHeat(), ThemeUtils.sLocale), PriceFormatUtils.formatDownloadNum(mResAuthor.getFollowers(), ThemeUtils.sLocale)));
        if (isFollowed) {//已关注
            mPreviewAuthorFan.setText(getResources().getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getAuthorFannedStrId()));
            mPreviewAuthorFan.setTextColor(getResources().getColor(R.color.font_color_title));
            mPreviewAuthorFanImg.setVisibility(GONE);
            mPreviewAuthorFanLayout.setBackgroundResource(R.drawable.special_follow_followed_bg_gray);
        } else {//未关注
            mPreviewAuthorFan.setText(getResources().getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getAuthorNoFannStrId()));
            mPreviewAuthorFan.setTextColor(getResources().getColor(R.color.white_color));

            // The unfollowed button is a pill colored from the item's color interval, falling back
            // to DEFAULT_COLOR_KEY when the item has none.
            String defaultColorInterval = ThemeColorUtils.DEFAULT_COLOR_KEY;
            String colorInterval = defaultColorInterval;
            if (!TextUtils.isEmpty(mThemeItem.getColorInterval())) {
                colorInterval = mThemeItem.getColorInterval();
            }
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ThemeColorUtils.newInstance().getHSBColourA(colorInterval));
            // The radius is half the measured height, so a 96px-high button gets 48px corners.
            // Before the first measure the height is 0, which gives square corners.
            gradientDrawable.setCornerRadius(mPreviewAuthorFanLayout.getMeasuredHeight() / 2);
            mPreviewAuthorFanLayout.setBackground(gradientDrawable);
            mPreviewAuthorFanImg.setVisibility(VISIBLE);
            mPreviewAuthorFanImg.setImageResource(R.drawable.ic_icon_special_follow);
        }

        Context context = getContext();
        // The button is described as one control: state label, then the button word, then the
        // follow or unfollow double-tap hint. Its children are hidden from accessibility so that
        // only this text is read.
        if (AccessibilityUtils2.isViewVisible(mPreviewAuthorFanLayout) && context != null) {
            if (isFollowed) {// 取关
                String followedStr = context.getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getAuthorFannedStrId());
                String speechTextStr = context.getString(R.string.speech_text_button);
                String doubleTapStr = context.getString(R.string.desc_double_tap_cancel_follow);
                AccessibilityUtils2.setPlainTextDesc(mPreviewAuthorFanLayout, followedStr + speechTextStr + doubleTapStr);
                AccessibilityUtils2.ignoreAllChildViewAccessibility(mPreviewAuthorFanLayout);
            } else { // 关注
                String followedStr = context.getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getAuthorNoFannStrId());
                String speechTextStr = context.getString(R.string.speech_text_button);
                String doubleTapStr = context.getString(R.string.desc_double_tap_follow);
                AccessibilityUtils2.setPlainTextDesc(mPreviewAuthorFanLayout, followedStr + speechTextStr + doubleTapStr);
                AccessibilityUtils2.ignoreAllChildViewAccessibility(mPreviewAuthorFanLayout);
            }
        }
    }

    /**
     * Fills the profile card. With no fetched author it shows the default avatar, the stored name
     * and "0" for both counts. Otherwise it loads the avatar, takes the follow state from the
     * server data, reports exposure if the fragment is visible, and refreshes the button.
     */
    private void upDateAuthorLayout() {
        if (CommonUtils2.getInstance().isFold()) {
            mPreviewAuthorName.setText(mResAuthor.getName());
            // Right-to-left locales align the name, and in the loaded case the count line, to
            // Gravity.END; all others use Gravity.START.
            int pluralRule = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale);
            int authorName = (pluralRule == View.LAYOUT_DIRECTION_RTL) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
            if (authorName == View.LAYOUT_DIRECTION_LTR) {
                authorName = Gravity.START;
            } else {
                authorName = Gravity.END;
            }
            mPreviewAuthorName.setGravity(authorName);
        } else {
            if (mResAuthor == null) {
                mPreviewAuthorAvatar.setImageDrawable(getResources().getDrawable(R.drawable.pic_profile));
                mPreviewAuthorName.setText(mAuthorName);
                mPreviewAuthorFlow.setText(getResources().getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getAuthorFlowStrId(), "0", "0"));
            } else {
                ImageLoadUtils.ImageLoadInfo build = new ImageLoadUtils.ImageLoadInfo();
                build.imageView = mPreviewAuthorAvatar;
                build.url = mResAuthor.getAvatar();
                build.dio_type = ImageLoadUtils.DIO_TYPE.AUTHOR_ICON;
                ImageLoadUtils.loadImg(build, 6);
                mPreviewAuthorName.setText(mResAuthor.getName());
                isFollowed = mResAuthor.getFollowed();
                if (isFragmentVisibility) {
                    VivoDataReporter.getInstance().reportDetailPageDesignerComponentExposureClick(true, mResAuthor.getName(), mThemeItem.getResId(), mThemeItem.getCategory(), isFollowed ? 1 : 0);
                }
                upAuthorFanText();
                int pluralRule = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale);
                int authorName = (pluralRule == View.LAYOUT_DIRECTION_RTL) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
                if (authorName == View.LAYOUT_DIRECTION_LTR) {
                    authorName = Gravity.START;
                } else {
                    authorName = Gravity.END;
                }
                mPreviewAuthorName.setGravity(authorName);
                mPreviewAuthorFlow.setGravity(authorName);
            }
        }
    }

    public ResRecyclerViewAdapter getAdapter(){
        return mAdapter;
    }

    /**
     * Replaces any running author request with a new one for the current item's category, author
     * id and author name, so only the newest result reaches updateResAuthorAvator. mThemeItem must
     * already be set.
     */
    public void getAuthorData() {
        if (mGetResAuthorTask != null) {
            mGetResAuthorTask.cancel(true);
        }
        mGetResAuthorTask = new GetResAuthorTask(mThemeItem.getCategory(), mThemeItem.getAuthorId(), mThemeItem.getAuthor());
        mGetResAuthorTask.setCallbacks(this);
        ThreadManager.getInstance().postTask(mGetResAuthorTask, null);
    }

    public ArrayList<ThemeItem> getAuthorList() {
        return mAuthorList;
    }

    public View getAuthorListView() {
        return mPreviewAuthorRecyclerview;
    }

    public View getAuthorMoreView() {
        return mPreviewAuthorTip;
    }

    public View getAuthorTextView() {
        return mPreviewAuthorText;
    }

    /**
     * Returns null unless the title view exists and is visible.
     */
    public TextView getPreviewAuthorTextView() {
        if (mPreviewAuthorText != null && mPreviewAuthorText.getVisibility() == View.VISIBLE) {
            return mPreviewAuthorText;
        }
        return null;
    }

    public void hideUselessView() {
        mPreviewAuthorFan.setVisibility(GONE);
        mPreviewAuthorFlow.setVisibility(GONE);
        mPreviewAuthorTipsText.setVisibility(GONE);
        mNoNetworkPreviewAuthorTipsText.setVisibility(GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each task is cancelled if still running, its callback is removed and the field cleared.
        // A task that finishes later cannot update this detached view, and the next request starts
        // fresh.
        if (mGetResAuthorTask != null) {
            if (!mGetResAuthorTask.isCancelled()) {
                mGetResAuthorTask.cancel(true);
            }
            mGetResAuthorTask.setCallbacks(null);
            mGetResAuthorTask = null;
        }

        if (mSetAuthorFollowActionTask != null) {
            if (!mSetAuthorFollowActionTask.isCancelled()) {
                mSetAuthorFollowActionTask.cancel(true);
            }
            mSetAuthorFollowActionTask.setFollowedCallback(null);
            mSetAuthorFollowActionTask = null;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // One debounced handler for all "open author" taps. It shows a toast when disconnected,
        // and otherwise calls the listener only if at least BTN_CLICK_TIME has passed since the
        // last accepted tap.
        OnClickListener onLoadClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showNetworkErrorToast();
                    return;
                }
                long curClickTime = System.currentTimeMillis();
                if (mListener != null && (curClickTime - mBtnClickTime) >= ThemeUtils.BTN_CLICK_TIME) {
                    mBtnClickTime = curClickTime;
                    mListener.onAuthorSelecet();
                }
            }
        };
        mAuthorItemLayout = (VGridRelativeLayout) findViewById(R.id.preview_author_item_layout);
        // On system ROM 15 fold devices the padding check is posted so it runs after layout. If
        // the grid layout supports system indent, the start and end padding of the author_layout
        // view is set to 0.
        if (OsVersionUtils.isSystemRom15Version() && CommonUtils2.getInstance().isFold() && mAuthorItemLayout != null) {
            post(new Runnable() {
                @Override
                public void run () {
                    if (mAuthorItemLayout.isSystemIndentSupport()) {
                        ResPreviewAuthorLayout authorLayout = (ResPreviewAuthorLayout) findViewById(R.id.author_layout);
                        VViewUtils.setPaddingRelativeStartEnd(authorLayout, 0, 0);
                    }
                }
            });
        }
        mPreviewAuthorText = (TextView) findViewById(R.id.preview_author_text);
        mPreviewAuthorFanImg = (ImageView) findViewById(R.id.author_fan_image);
        mPreviewAuthorFlow = (MarqueeTextView) findViewById(R.id.author_flow_text);
        mPreviewAuthorFanLayout = (RelativeLayout) findViewById(R.id.author_fan_Layout);
        mPreviewAuthorRecyclerview = (ViewPager2RecyclerView) findViewById(R.id.preview_author_recyclerview);
        mBottomLine = findViewById(R.id.view_author_bottom_line);
        ThemeUtils.setNightMode(mBottomLine, 0);

        mPreviewAuthorTipsText = (TextView) findViewById(R.id.preview_author_tips_text);
        mPreviewAuthorAvatar = (ImageView) findViewById(R.id.author_avatar_img);

        mPreviewAuthorTip = (TextView) findViewById(R.id.preview_author_tip);
        mPreviewAuthorTip.setVisibility(GONE);

        mNoNetworkPreviewAuthorTipsText = (TextView) findViewById(R.id.no_network_preview_author_tips_text);
        mNewAuthorItemLayout = (RelativeLayout) findViewById(R.id.new_preview_author_item_layout);
        mPreviewAuthorFan = (MarqueeTextView) findViewById(R.id.author_fan_text);
        mPreviewAuthorFan.setSelected(true);
        mPreviewAuthorName = (TextView) findViewById(R.id.author_name_text);
        mNoNetworkPreviewAuthorTipsText = (TextView) findViewById(R.id.no_network_preview_author_tips_text);

        // Foldable devices hide the whole card, list, counts and avatar, matching setAuthor's
        // title-only fold branch, and no click handlers are attached.
        if (FoldScreenUtils.foldAble) {
            mPreviewAuthorFanImg.setVisibility(GONE);
            mPreviewAuthorFlow.setVisibility(GONE);
            mPreviewAuthorFanLayout.setVisibility(GONE);
            mPreviewAuthorRecyclerview.setVisibility(GONE);
            mPreviewAuthorTipsText.setVisibility(GONE);
            mNoNetworkPreviewAuthorTipsText.setVisibility(GONE);
            mPreviewAuthorAvatar.setVisibility(GONE);
            mNewAuthorItemLayout.setVisibility(GONE);
        } else {
            mAuthorItemLayout.setOnClickListener(onLoadClickListener);
            mPreviewAuthorFlow.setOnClickListener(onLoadClickListener);
            if (mPreviewAuthorFlow != null) {
                mPreviewAuthorFlow.setFocused(true);
            }
            mPreviewAuthorAvatar.setOnClickListener(onLoadClickListener);
            mPreviewAuthorName.setOnClickListener(onLoadClickListener);
            // A valid login sends the follow request right away. Otherwise the flag records the
            // pending follow and the account login screen opens, and the attempt resumes in
            // onResume.
            mPreviewAuthorFanLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BusinessAbilityHelper.isLogin() && !BusinessAbilityHelper.isLoginInvalid()) {
                        gotoFollowed();
                    } else {
                        isLoginFollowedError = true;
                        BusinessAbilityHelper.toVivoAccount((Activity) getContext());
                    }
                }
            });

            // The list neither takes focus nor scrolls nested, leaving vertical scrolling to the
            // enclosing page.
            mPreviewAuthorRecyclerview.setFocusable(false);
            mPreviewAuthorRecyclerview.setNestedScrollingEnabled(false);
        }
        AccessibilityUtils2.setViewNoAccessibility(mPreviewAuthorRecyclerview);
        TypefaceUtils.setTypeface(mPreviewAuthorFan, 70);
    }

    @Override
    public void onImageClick(int index, int listindex, int imgtype) {
        if (imgtype == 7) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
                return;
            }
            long curClickTime = System.currentTimeMillis();
            if (mListener != null && (curClickTime - mBtnClickTime) >= ThemeUtils.BTN_CLICK_TIME) {
                mBtnClickTime = curClickTime;
                mListener.onAuthorSelecet();
            }
            return;
        }

        // Taps at or beyond the adapter's real item count, and null items, are ignored.
        if (index >= mAdapter.getRealItemCount()) {
            return;
        }
        ThemeItem item = mAdapter.getRealItem(index);
        if (item == null) {
            return;
        }

        // Positions are reported 1-based, so index 0 is reported as 1.
        VivoDataReporter.getInstance().reportPreviewAuthorItemClickAndExpose(
                true, index + 1, item.getCategory(), item.getResId(), mAuthorName);

        ThemeLog.v(TAG,
                "onImageClick price:" + item.getPrice() + ", right:" + item.getRight() + ", category:"
                        + item.getCategory() + ", resId:" + item.getResId() + ",souceResId=");

        // The source id and cfrom come from updateSetAndCfrom, and related is fixed at 1 for
        // author-list clicks.
        DataGatherUtils.DataGatherInfo dgi = new DataGatherUtils.DataGatherInfo();
        dgi.pos = index;
        dgi.related = 1;
        dgi.cfrom = mCfrom;
        dgi.sourceId = mSourceResId;

        ResListUtils.ResListInfo ri = new ResListUtils.ResListInfo();
        ri.resType = item.getCategory();

        // The adapter's whole list is passed along with the tapped index.
        ResListUtils.goToPreview(getContext(), item, dgi, null, null, index, mAdapter.getThemeList());
    }

    /**
     * Retries a follow that was cut short by login once the user is validly logged in. With no
     * profile loaded yet it fetches one first, and updateResAuthorAvator then sends the follow,
     * because the flag is still set.
     */
    public void onResume() {
        if (isLoginFollowedError && !BusinessAbilityHelper.isLoginInvalid() && BusinessAbilityHelper.isLogin()) {
            if (mResAuthor == null) {
                getAuthorData();
            } else {
                gotoFollowed();
            }
        }
    }

    /**
     * Exposure is reported here when the view becomes visible with data already loaded, and in
     * upDateAuthorLayout when data arrives while visible, so whichever happens second sends the
     * report.
     */
    public void setFragmentVisibility(boolean isFragmentVisibility) {
        this.isFragmentVisibility = isFragmentVisibility;
        if (isFragmentVisibility && mThemeItem != null && mResAuthor != null) {
            VivoDataReporter.getInstance().reportDetailPageDesignerComponentExposureClick(true, mResAuthor.getName(), mThemeItem.getResId(), mThemeItem.getCategory(), isFollowed ? 1 : 0);
        }
    }

    public void setLiveWallPaper(boolean isLiveWallPaper) {
        mIsLivePaper = isLiveWallPaper;
    }

    public void setOnAuthorClickListener(OnAuthorClickListener listener) {
        mListener = listener;
    }

    @Override
    public void updateResAuthorAvator(ResAuthor resAuthor) {
        mResAuthor = resAuthor;
        upDateAuthorLayout();
        if (isLoginFollowedError) {
            gotoFollowed();
        }
    }

    /**
     * The given id is stored as the source id for later click data.
     */
    public void updateSetAndCfrom(String authorId, int cfrom) {
        mSourceResId = authorId;
        mCfrom = cfrom;
    }

    public interface OnAuthorClickListener {
        void onAuthorSelecet();
    }
}
