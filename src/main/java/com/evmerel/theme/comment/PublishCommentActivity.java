/*
 * Lets a user give a theme item a star score and comment text, then submits it and hands the
 * result back to the caller. onCreate reads the ThemeItem from the intent, wires the toolbar,
 * rating bar and text box, applies ROM 15 styling, and starts a user check. A submit runs in
 * stages: submitComment checks login, score, text and real-name state and builds a CommentItem. It
 * then runs checkUser(false), and checkUserResult starts CommitCommentTask when the code is 1.
 * commitResult returns the item with RESULT_OK when the response is "200". The state kept between
 * stages is the current fetchTask and commitTask, which each new run cancels, along with
 * realNameState and the waitingForLogin flag used across the login screen.
 */
package com.evmerel.theme.comment;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.DeductDialogConfirmListener;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.comment.CommentUtils.REALNAME_STATE;
import com.evmerel.theme.comment.components.RatingBarLayout;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.operation.Utils;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.responsive.VGridLinearLayout;
import com.torviria.widget.toolbar.VToolbar;

import app.account.BusinessAbilityHelper;
import comment.CheckUserCallback;
import comment.CheckUserTask;
import comment.CloseClickListener2;
import comment.CommitCommentTask;
import comment.CommitResultCallback;
import comment.PublishCommentCallback;
import comment.PublishMenuItemListener;
import comment.RatingListener;
import comment.SensitiveWordFilter;
import ffpm.FFPMHelper;
import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;
import app.task.FontSizeUtils;
import fontsymbol.FontSymbolHelper;
import fontsymbol.FontSymbolSupport;
import app.format.DrawableLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishCommentActivity extends VivoBaseActivity implements CheckUserCallback,CommitResultCallback {
    /**
     * A score at or below this value counts as not rated, and submitComment refuses to continue
     * with it.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Holds a reference to this activity, set in onCreate and used where an Activity or Context is
     * needed.
     */
    public PublishCommentActivity activity = null;
    public VToolbar toolbar;
    public VGridLinearLayout rootView;
    public LinearLayout container;
    public RatingBarLayout ratingBar = null;
    /**
     * This score is written to the saved-state bundle and must be above DEFAULT_VALUE for a submit
     * to go ahead.
     */
    public int score = DEFAULT_VALUE;
    public CommentEditText commentEditText = null;
    public TextView rightButton = null;

    public Intent intent = null;
    public ThemeItem themeItem = null;
    /**
     * Starts at 1 and is overwritten from the ThemeItem's category; both background tasks receive
     * it.
     */
    public int category = 1;
    /**
     * Built by submitComment, filled with user details by checkUserResult, and returned to the
     * caller by commitResult.
     */
    public CommentItem commentItem = null;
    /**
     * Set when a submit is paused for account login, so that onResume can run the submit again
     * once.
     */
    public boolean waitingForLogin = false;
    /**
     * The user check that is running; checkUser replaces it and onDestroy cancels it.
     */
    public CheckUserTask fetchTask = null;
    public CommitCommentTask commitTask = null;

    public ThemeDialogManager realNameHelper = null;
    /**
     * Starts as INIT. It becomes SUCCESSED from the intent flag or check code 3, and FAILED from
     * check code 4. submitComment blocks while it is still INIT.
     */
    public REALNAME_STATE realNameState = REALNAME_STATE.INIT;

    public RelativeLayout scoreLayout, contentLayout;
    public TextView scoreText;

    public TextView hintText;

    public NavBarManager navBarObserver;
    /** The navigation bar state the bar colour was last applied for. */
    public boolean lastNavBarOn;

    public boolean contentEdited;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for colorChangeNotice to receive events and is matched by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.publish_comment_layout);
        activity = this;

        intent = getIntent();

        Object object = null;
        try {
            // Any exception while reading the extra is logged and leaves themeItem null, which
            // leads to finish() below.
            object = ThemeUtils.getThemeSerializableExtra(intent, "themeItem");
            if (null != object && object instanceof ThemeItem) {
                themeItem = (ThemeItem)object;
            }
        } catch (Exception e) {
            ThemeLog.e("PublishCommentActivity", "error " + e);
        }
        if (themeItem == null) {
            // finish() does not end onCreate. The view setup below still runs, but realNameHelper
            // and navBarObserver stay null.
            finish();
        } else {
            category = themeItem.getCategory();
            try {
                // Only a Boolean true marks the user as verified. A false or missing flag leaves
                // realNameState at INIT, so a check result is needed before submitting.
                object = ThemeUtils.getThemeSerializableExtra(intent, "isRealName");
                if (null != object && object instanceof Boolean) {
                    boolean isRealName = (Boolean)object;
                    if (isRealName) {
                        realNameState = REALNAME_STATE.SUCCESSED;
                    }
                }
            } catch (Exception e) {
                ThemeLog.e("PublishCommentActivity", "error " + e);
            }
            new SensitiveWordFilter(activity).initSensitiveWordDBFile();
            // This activity is passed as the dialog listener, so dialog choices arrive in
            // onDialogResult.
            realNameHelper = new ThemeDialogManager(this, this);
            navBarObserver = new NavBarManager(this);
            navBarObserver.addListener(new DeductDialogConfirmListener(0, this)::callback);
        }

        toolbar = findViewById(R.id.vivo_titleview);
        toolbar.showInCenter(false);
        toolbar.setTitle(getResources().getString(R.string.publish_comment_page_title));
        toolbar.setNavigationIcon(3909);
        toolbar.setNavigationContentDescription(activity.getString(com.evmerel.theme.R.string.back_text));
        toolbar.setNavigationOnClickListener(new CloseClickListener2(this));
        // The toolbar gets a single menu item, the commit button; its click is handled by
        // PublishMenuItemListener.
        toolbar.addMenuItem(R.drawable.commit_comment_button_icon);
        toolbar.setVToolbarBlureAlpha(0F);
        toolbar.setVToolbarFitSystemBarHeight(true);
        toolbar.setUseVToolbarOSBackground(true);

        toolbar.setMenuItemContentDescription(R.drawable.commit_comment_button_icon, getString(R.string.complete));
        toolbar.setMenuItemClickListener(new PublishMenuItemListener(this)::onMenuItemClick);

        ratingBar = findViewById(R.id.publish_comment_score_ratingbar);
        ratingBar.setOnRatingListener(new RatingListener(this));

        commentEditText = findViewById(R.id.publish_comment_content_edit_text);
        commentEditText.setTextLengthListener(new PublishCommentCallback(this));

        scoreLayout = findViewById(R.id.publish_comment_score_layout);
        contentLayout = findViewById(R.id.edit_text_comment_content_layout);
        scoreText = findViewById(R.id.publish_comment_score_text);

        hintText = findViewById(R.id.public_comment_hint_msg);
        // Right-to-left layouts also force right-to-left text direction in the comment box.
        if (ThemeApp.getInstance().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            commentEditText.setTextDirection(View.TEXT_DIRECTION_RTL);
        }
        // With no right button, all of the layout styling below is skipped. checkUserResult and
        // commitResult also return early when it is null.
        rightButton = toolbar.getRightButton();
        if (rightButton != null) {
            rootView = (VGridLinearLayout) findViewById(R.id.root_view);
            AndroidFeatureAdapterUtils.adaptStatusAndNavigationBar(rootView, false, true);
            // On ROM 15, devices that are not a phone or flip get the card style.
            if (OsVersionUtils.isSystemRom15Version() && !CommonUtils2.getInstance().isPhoneOrFlip()) {
                rootView.setCardStyle(true);
            }
            container = (LinearLayout) findViewById(R.id.container);
            rootView.setGridIndentListener(new PublishCommentCallback(this));
            if (OsVersionUtils.isSystemRom15Version()) {
                // The decor view, the toolbar background and the navigation bar all use
                // local_bg_color, so the page looks like one surface.
                getWindow().getDecorView().setBackgroundColor(activity.getResources().getColor(R.color.local_bg_color));
                if (contentLayout != null) {
                    contentLayout.setBackgroundResource(R.drawable.comment_edit_text_content_bg_nomal);
                    if (contentLayout.getBackground() != null) {
                        // The corner radius comes from the fillet style applied to margin_8.
                        int cornerRadius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                                ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_8), 100);
                        VRoundedCornerDrawable background = new VRoundedCornerDrawable();
                        background.setRadius(cornerRadius);
                        background.setColor(ThemeApp.getInstance().getColor(R.color.local_bg_color));
                        background.setG2RoundRect(true);
                        contentLayout.setBackground(background);
                    }
                    VViewUtils.setMarginTop(contentLayout, getResources().getDimensionPixelSize(R.dimen.dimen_8));
                    VViewUtils.setPadding(contentLayout, getResources().getDimensionPixelSize(R.dimen.dimen_8));
                    FontSizeUtils.resetFontsizeIfneeded(rootView.getContext(), commentEditText, 5);
                }

                if (hintText != null) {
                    hintText.setVisibility(View.VISIBLE);
                    FontSizeUtils.resetFontsizeIfneeded(rootView.getContext(), hintText, 5);
                }

                if (ratingBar != null) {
                    // The full star uses the same system-colour arguments and colour resource as
                    // the histogram foreground. The empty star uses the histogram's system-colour
                    // arguments but a different colour resource.
                    int orangeColor = ThemeIconUtils.getOS4SysColor(
                            2,
                            1,
                            ThemeApp.getInstance().getColor(R.color.score_percentage_area_histogram_foreground_color));
                    Drawable fullStarDrawable = getTintedStarDrawable(R.drawable.comment_average_star_full, orangeColor);

                    int grayColor = ThemeIconUtils.getOS4SysColor(
                            11,
                            7,
                            ThemeApp.getInstance().getColor(R.color.score_percentage_area_histogram_background_color));
                    Drawable emptyStarDrawable = getTintedStarDrawable(R.drawable.comment_average_star_empty, grayColor);
                    ratingBar.updateViewStyle(getResources().getDimensionPixelSize(R.dimen.dimen_24),
                            getResources().getDimensionPixelSize(R.dimen.dimen_8),
                            fullStarDrawable, emptyStarDrawable, true, FontSymbolSupport.isSupported(), 4);
                    VViewUtils.setMarginStart(ratingBar, getResources().getDimensionPixelSize(R.dimen.margin_13));
                }

                if (container != null) {
                    float radius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.dimen_12), 100);
                    VRoundedCornerDrawable roundedCornerDrawable = new VRoundedCornerDrawable();
                    roundedCornerDrawable.setCornerRadius(radius);
                    roundedCornerDrawable.setG2RoundRect(true);
                    roundedCornerDrawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.msgbox_body_bg_color));
                    container.setBackground(roundedCornerDrawable);
                    VViewUtils.setHeight(container, getResources().getDimensionPixelSize(R.dimen.publish_comment_edit_height));
                    VViewUtils.setPadding(container,
                            getResources().getDimensionPixelSize(R.dimen.dimen_14),
                            getResources().getDimensionPixelSize(R.dimen.dimen_4),
                            getResources().getDimensionPixelSize(R.dimen.dimen_14),
                            getResources().getDimensionPixelSize(R.dimen.dimen_14));
                    // Inner fold screens and pads get only a top margin. Other devices also get 20
                    // start and end margins and a larger top margin.
                    if (FoldScreenUtils.isInnerScreen() || CommonUtils2.getInstance().isPad()) {
                        VViewUtils.setMarginTop(container, getResources().getDimensionPixelSize(R.dimen.dimen_12));
                    } else {
                        VViewUtils.setMarginStartEnd(container, getResources().getDimensionPixelSize(R.dimen.dimen_20));
                        VViewUtils.setMarginTop(container, getResources().getDimensionPixelSize(R.dimen.dimen_16));
                    }
                }

                if (scoreText != null) {
                    scoreText.setTextColor(getResources().getColor(R.color.publish_comment_score_laber_color_os_5_0));
                    FontSizeUtils.resetFontsizeIfneeded(scoreText.getContext(), scoreText, 4);
                }

                if (scoreLayout != null) {
                    VViewUtils.setMarginTop(scoreLayout, 0);
                    VViewUtils.setMinimumHeight(scoreLayout, getResources().getDimensionPixelSize(R.dimen.dimen_46));
                }

                if (toolbar != null) {
                    // The OS toolbar background is turned off so the solid colour set next is the
                    // one that shows.
                    toolbar.setUseVToolbarOSBackground(false);
                    toolbar.setCustomVToolBarBackground(new ColorDrawable(ThemeApp.getInstance().getColor(R.color.local_bg_color)));
                }

                setNavigationBarBgColorOS5();
            }

            // Runs for every device, not only ROM 15, but changes margins only on foldables.
            updateContainerMargin();
        }

        // Checks the user as soon as the page opens, passing true; the check made from
        // submitComment passes false.
        checkUser(true);
        if(null != toolbar){
            // The toolbar is read out as the page title, and the centre title view is left out so
            // it is not read twice.
            AccessibilityUtils2.setPlainTextDesc(toolbar, getTitle().toString());
            AccessibilityUtils2.ignoreChildAccessibility(toolbar,getTitleCenterView());
        }
        if(AccessibilityUtils2.isViewVisible(scoreLayout)){
            AccessibilityUtils2.setPlainTextDesc(scoreLayout, getString(R.string.publish_comment_sore_title));
            AccessibilityUtils2.ignoreChildAccessibility(scoreLayout, scoreText);
        }
        // The whole content area is read as the hint plus speech text, and the edit text is hidden
        // from accessibility so it is not announced a second time.
        if (AccessibilityUtils2.isViewVisible(contentLayout) && AccessibilityUtils2.isViewVisible(commentEditText)) {
            String hint = getString(R.string.publish_comment_edit_text_hint);
            String speechText = getString(R.string.speech_edittext_input);
            AccessibilityUtils2.setPlainTextDesc(contentLayout, hint + speechText);
            commentEditText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    @Override
    public boolean statusBarTranslucent() {
        return true;
    }

    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // realNameHelper is null when the activity finished early for lack of a ThemeItem.
        if (null != realNameHelper) {
            realNameHelper.resetCallback();
        }
        // Each task's callback is reset before the task is cancelled, in the same order checkUser
        // and checkUserResult use.
        if (commitTask != null) {
            commitTask.resetCallback();
            if (!commitTask.isCancelled()) {
                commitTask.cancel(true);
            }
        }
        if (fetchTask != null) {
            fetchTask.resetCallback();
            if (!fetchTask.isCancelled()) {
                fetchTask.cancel(true);
            }
        }

        ThemeUtils.fixInputMethodManagerLeak(this);

        if (navBarObserver != null) {
            navBarObserver.destroy();
            navBarObserver = null;
        }

        if (commentEditText != null) {
            // Detaches the text-length listener that onCreate installed on the comment box.
            commentEditText.setTextLengthListener(null);
        }

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void colorChangeNotice(SystemColorOrFilletEventMessage messageEvent){
        // Reacts only to colour changes. It re-tints the stars and redraws the current star count
        // so they match the new system colour.
        if(messageEvent.isColorChanged() && ratingBar != null && themeItem != null){
            ratingBar.updateListPentagramColor();
            ratingBar.refreshStarCount(ratingBar.getStarCount());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 4002 leads to a fresh user check, again with true.
        if (4002 == requestCode) {
            checkUser(true);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The score is saved under the RatingBarLayout class name; onRestoreInstanceState reads it
        // back with the same key.
        outState.putInt(RatingBarLayout.class.getName(), score);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        RatingBarLayout ratingBarLayout = ratingBar;
        if (null != ratingBarLayout) {
            // The saved score is pushed to the rating bar, and a missing key reads as 0.
            ratingBarLayout.refreshStarCount(savedInstanceState
                    .getInt(RatingBarLayout.class.getName()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ThemeUtils.adaptStatusBar(this, true);

        // Resumes, once, a submit that submitComment paused to send the user to account login.
        if (waitingForLogin && BusinessAbilityHelper.isLogin()) {
            waitingForLogin = false;
            submitComment();
        }
    }

    public final void submitComment() {
        // Without login, the submit is paused and the account screen is opened; onResume calls
        // this method again after a successful login.
        if (!BusinessAbilityHelper.isLogin()) {
            waitingForLogin = true;
            BusinessAbilityHelper.toVivoAccount(PublishCommentActivity.this);
            return;
        }

        if (score <= DEFAULT_VALUE) {
            ToastUtils.showCommentScoreInvalidToast();
            return;
        }

        String content = null;
        // A null editable is treated as empty text, and trimming means text made only of
        // whitespace is rejected too.
        Editable editable = commentEditText.getEditableText();
        if (editable == null) {
            content = "";
        } else {
            content = editable.toString().trim();
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showCommentContentInvalidToast();
            return;
        }

        // While no check result is in, another check is started and the user is told to wait; the
        // submit stops here and must be tapped again.
        if (realNameState == REALNAME_STATE.INIT) {
            checkUser(true);
            ToastUtils.showCheckRealNameStateToast();
            return;
        }

        commentItem = new CommentItem();
        commentItem.setIntScore(score);
        commentItem.setContent(content);
        commentItem.setResPackageId(themeItem.getPackageId());
        commentItem.setResId(themeItem.getResId());
        int edition = 1;
        // Uses the item's edition when it is positive and 1 otherwise, so 0 becomes "1" and 3
        // stays "3".
        edition = themeItem.getEdition() > 0 ? themeItem.getEdition() : edition;
        commentItem.setEdition(String.valueOf(edition));
        // Both the resource version and the app version are taken from the ThemeItem's version.
        commentItem.setResVersion(themeItem.getVersion());
        commentItem.setAppVersion(themeItem.getVersion());
        final String format = getString(R.string.comment_date_format_month_day);
        // The date pattern comes from a string resource and is formatted in the default locale.
        SimpleDateFormat df = new SimpleDateFormat(format);
        commentItem.setTime(df.format(new Date()));

        if (rightButton != null) {
            // Disabling the button blocks a second submit. It is enabled again on check code -1
            // and on a failed commit.
            rightButton.setEnabled(false);
        }

        // The comment is sent only after this check returns code 1 in checkUserResult.
        checkUser(false);
    }

    public final void checkUser(boolean item) {
        // Any earlier check is stopped first, so only the newest check reports back.
        if (fetchTask != null) {
            fetchTask.resetCallback();
            if (!fetchTask.isCancelled()) {
                fetchTask.cancel(true);
            }
        }

        fetchTask = new CheckUserTask(category, item,this);
        ThreadManager.getInstance().postTask(fetchTask, new String[]{""});
    }

    @Override
    public void checkUserResult(boolean showRealNameDialog,int checkCode) {
        ThemeLog.v("PublishCommentActivity", "checkUserResult " + checkCode);
        // Results that arrive while the activity is finishing are dropped.
        if (isFinishing()) {
            return;
        }
        if (rightButton == null) {
            return;
        }

        // -1 is a failed check. The button is enabled again, and the failure toast is skipped when
        // a real-name dialog is involved.
        if (checkCode == -1) {
            rightButton.setEnabled(true);
            if (!showRealNameDialog) {
                ToastUtils.showCommitCommentFailedToast();
            }

        } else if (!showRealNameDialog && checkCode == 1) {
            // Code 1 without a dialog fills in the user name and openid, then replaces any running
            // commit with a new one.
            commentItem.setUsername(Utils.getformatUserName());
            commentItem.setOpenId(BusinessAbilityHelper.getAccountInfo("openid"));
            if (commitTask != null) {
                commitTask.resetCallback();
                if (!commitTask.isCancelled()) {
                    commitTask.cancel(true);
                }
            }

            commitTask = new CommitCommentTask(category, commentItem,this);
            ThreadManager.getInstance().postTask(commitTask, new String[]{""});
        } else if (checkCode == 2) {
            // Code 2 leaves the button disabled and changes its text, so this page can no longer
            // submit.
            rightButton.setEnabled(false);
            rightButton.setText(getResources().getText(R.string.forbid_comment));
            ToastUtils.showCommitCommentForbiddenToast();
        } else if (checkCode == 4) {
            // Code 4 marks real-name checking as failed. A dialog is shown only when the flag is
            // true, and the user's choice goes to onDialogResult.
            realNameState = REALNAME_STATE.FAILED;
            ThemeLog.d("PublishCommentActivity", "need Name Authentication, realNameCheck:" + showRealNameDialog
                    + ",mRealNameState:" + realNameState);
            if (showRealNameDialog) {
                realNameHelper.showNeedRealNameDialog(true);
            }
        } else if (checkCode == 3) {
            // Code 3 records the user as verified without starting a commit. Codes not handled
            // here have no effect.
            realNameState = REALNAME_STATE.SUCCESSED;
        }
    }

    @Override
    public void commitResult(String response, String desc) {
        if (isFinishing()) {
            return;
        }
        if (rightButton == null) {
            return;
        }

        // The server message is shown whenever it is present, whatever the response.
        if (!TextUtils.isEmpty(desc)) {
            ToastUtils.showToast(ThemeApp.getInstance(), desc);
        }
        // On "200", the comment item is added to the caller's intent as "commentItem" and the
        // activity closes with RESULT_OK.
        if (TextUtils.equals(response, "200")) {
            String sensitiveWord = commentItem.getContent();
            commentItem.setContent(sensitiveWord);
            intent.putExtra("commentItem", commentItem);
            // URI grant flags are removed so the returned intent does not pass on read or write
            // permissions.
            intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            setResult(RESULT_OK, intent);
            finish();
        } else if (JsonParserUtils.userLoginInvalid(response)) {
            // An invalid login is handled by JsonParserUtils, and the button is left as it is.
            JsonParserUtils.handleLoginInvalid(PublishCommentActivity.this);
        } else {
            // Any other failure is reported together with the server message, and the button is
            // enabled again.
            FFPMHelper.getInstance().reportFFPMData("10003_18",
                    2,
                    1,
                    1,
                    desc);
            rightButton.setEnabled(true);
            // The generic failure toast appears only when no server message was shown, so the user
            // sees a single toast.
            if (TextUtils.isEmpty(desc)) {
                ToastUtils.showCommitCommentFailedToast();
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only foldables change the toolbar title margin type, with different values for landscape
        // and portrait.
        if (CommonUtils2.getInstance().isFold() && toolbar != null) {
            if (FoldUtils.isScreenLandscape(this)) {
                toolbar.setTitleMarginDimenType(56);
            } else {
                toolbar.setTitleMarginDimenType(50);
            }
        }

        // Margins are worked out again because a fold or rotation can change the orientation.
        updateContainerMargin();
    }

    @Override
    public void onDialogResult(DialogResult result) {
        if (isFinishing()) {
            return;
        }

        if (result == DialogResult.NAMEAUTH_CONTINUE) {
            // Continuing from the real-name dialog opens the real-name verification screen for a
            // result.
            CommentUtils.goToRealNameAuthForResult(activity);
        } else if (result == DialogResult.CANCEL_FINISH) {
            // Cancelling returns isRealName false with RESULT_OK and closes the page. Other dialog
            // results are ignored.
            intent.putExtra("isRealName", false);
            intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public final Drawable getTintedStarDrawable(int drawableId, int color) {
        Drawable fontSymbolDrawable = null;
        // The symbol-font drawable is used only when symbol fonts are supported.
        if (FontSymbolSupport.isSupported()) { // 符号字体是否支持加载
            Drawable drawableRes = DrawableLoader.getDrawable(PublishCommentActivity.this, drawableId);
            // SRC_IN keeps the drawable's shape and alpha but replaces its colour with the given
            // one.
            drawableRes.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            FontSymbolHelper fontSymbolHelper = SymbolsUtils.getInstance()
                    .getFontSymbolHelper(1073167, 500,
                            DensityUtil.sp2pxInt(16), drawableRes, 4);
            fontSymbolHelper.setColor(color);
            // 加载字体符号
            fontSymbolDrawable = SymbolsUtils.getInstance().getFontSymbolDrawable(PublishCommentActivity.this,
                    fontSymbolHelper);
        }
        // Fall back to the tinted resource drawable
        if (fontSymbolDrawable == null) {
            // Used when symbol fonts are unsupported or give no drawable, so the method always
            // returns a tinted resource drawable.
            fontSymbolDrawable = DrawableLoader.getDrawable(PublishCommentActivity.this, drawableId);
            fontSymbolDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return fontSymbolDrawable;
    }

    public final void setNavigationBarBgColorOS5() {
        // Runs only on ROM 15, on Android V or later, and on devices that are not pads.
        if (!OsVersionUtils.isSystemRom15Version() || !ThemeUtils.isAndroidVorLater()
                || CommonUtils2.getInstance().isPad()) {
            return;
        }

        // navBarObserver is null when there was no ThemeItem, and after onDestroy.
        if (navBarObserver == null) {
            return;
        }

        // The colour is set only while the navigation bar is showing, and is not reset when it is
        // hidden.
        if (navBarObserver.getNavBarOn()) {
            try {
                Window window = getWindow();
                window.setNavigationBarColor(getColor(R.color.local_bg_color));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Turning off contrast enforcement keeps the system from adding a scrim over
                    // the chosen colour.
                    window.setNavigationBarContrastEnforced(false);
                }
            } catch (Exception e) {
                ThemeLog.e("PublishCommentActivity", "setNavigationBarBgColor updateNavigationBarInAndroidV err : ", e);
            }
        }
    }

    public final void updateContainerMargin() {
        // Applies only on foldables whose root view lacks system indent support. container is set
        // only when rootView is also set.
        if (CommonUtils2.getInstance().isFold() && container != null && !rootView.isSystemIndentSupport()) {
            if (FoldUtils.isScreenLandscape(this)) {
                // Landscape uses margin_40 on each side and portrait uses margin_20.
                VViewUtils.setMarginStartEnd(container,
                        activity.getResources().getDimensionPixelSize(R.dimen.margin_40));
            } else {
                VViewUtils.setMarginStartEnd(container,
                        activity.getResources().getDimensionPixelSize(R.dimen.margin_20));
            }
        }
    }
}
