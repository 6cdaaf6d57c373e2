/*
 * Shows the comments of one ThemeItem and lets the user write one through a footer button.
 * onCreate takes the item from the launching intent or from
 * BigDataTransferHelper.sBundleCommentItem and builds the toolbar, comment list and footer. It
 * then starts the paged CommentDataLoader2, whose results go to commentView, and a CheckUserTask
 * whose checkUserResult callback sets the button and realNameState. writeComment gates publishing
 * on login, download, try-use right and realNameState before opening PublishCommentActivity with
 * request code 4000, and a login detour is resumed from onResume through pendingPublish. A publish
 * result reloads the list, a real-name auth result (4002) reruns the user check, and going back
 * returns the comment count, average score and added flag in the launching intent.
 */
package com.evmerel.theme.comment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.compose.material.ripple.n_2;

import app.account.BusinessAbilityHelper;
import comment.CheckUserCallback;
import comment.CheckUserTask;
import comment.CloseClickListener;
import comment.CommentDataLoader2;
import comment.EmptyActionListener;
import comment.LoadMoreListener;
import comment.SubmitClickListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.fold.FoldScreenUtils;
import app.format.DrawableLoader;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ShowFooterBtnEventMessage;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.MarkupView;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.FontUtils;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.VToolbar;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/BizComment/CommentActivity")
public class CommentActivity extends VivoBaseActivity implements LoadMoreListener, CheckUserCallback, EmptyActionListener {
    public static final int defaultFlag = 0;
    /**
     * Set to this in onCreate; used where an explicit Activity reference is passed, such as the
     * publish intent and the real-name auth call.
     */
    public CommentActivity activity = null;
    /**
     * The launching intent, kept from onCreate; finishWithResult writes the comment totals into it
     * and returns it as the result.
     */
    public Intent intent = null;

    public CommentView commentView = null;
    public CommentDataLoader2 dataLoader = null;

    public MarkupView footView = null;
    public Button writeButton = null;
    public ThemeItem themeItem = null;
    /**
     * Stays 1 when no themeItem is found; otherwise it is the item's category, which is passed to
     * every CheckUserTask.
     */
    public int category = 1;

    // 未登录时点击发表评论，登录返回后是否继续跳转到发表界面
    public boolean pendingPublish = false;

    /**
     * The only user-check task kept; loadComments and onDestroy reset its callback and cancel it
     * before it is replaced or dropped.
     */
    public CheckUserTask commentTask = null;
    public VToolbar titleBar = null;

    /**
     * Built with this activity as its callback, so dialog choices arrive in onDialogResult.
     */
    public ThemeDialogManager realNameChecker = null;
    /**
     * INIT until a check or publish result arrives: check type 4 or a publish result with
     * isRealName false sets FAILED, and check type 3 sets SUCCESSED. Only FAILED can block
     * writeComment.
     */
    public CommentUtils.REALNAME_STATE realNameState = CommentUtils.REALNAME_STATE.INIT;

    /**
     * Wall-clock time of the latest onResume, in milliseconds; onPause reports the difference.
     */
    public long lastResumeTime = 0;
    public View navBarView = null;
    /**
     * Created once in onCreate and destroyed in onDestroy.
     */
    public NavBarManager accountHelper = null;
    public RelativeLayout rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_view);
        activity = this;
        intent = getIntent();
        if (null == accountHelper) {
            accountHelper = new NavBarManager(this);
        }

        // An extra that is missing or is not a ThemeItem falls back to the static
        // sBundleCommentItem, which may itself be null.
        Object obj = ThemeUtils.getThemeSerializableExtra(intent, "themeItem");
        if (obj != null && obj instanceof ThemeItem) {
            themeItem = (ThemeItem) obj;
        } else {
            themeItem = BigDataTransferHelper.sBundleCommentItem;
        }

        realNameChecker = new ThemeDialogManager(this,this);
        // finish() only schedules the close, so onCreate keeps running with a null themeItem. The
        // later item checks (title, report, download start) then skip their work, and category
        // stays 1.
        if (themeItem == null) {
            finish();
        } else {
            category = themeItem.getCategory();
        }

        rootLayout= (RelativeLayout)findViewById(R.id.comment_root);

        AndroidFeatureAdapterUtils.adaptStatusAndNavigationBar(rootLayout,false, true);

        // The nav-bar view and the footer are the two views whose blur alpha updateFooterViewBlur
        // changes.
        navBarView = findViewById(R.id.navbar_view);

        titleBar = (VToolbar) findViewById(R.id.comment_toolbar);
        titleBar.showInCenter(false);
        titleBar.setNavigationIcon(3909);
        titleBar.setNavigationContentDescription(activity.getString(com.evmerel.theme.R.string.back_text));
        titleBar.setNavigationOnClickListener(new CloseClickListener(this));


        commentView = (CommentView) findViewById(R.id.comment_layout);
        // The view calls back into this activity for paging (onScrollLoadMore) and for its
        // empty-state button (onEmptyActionBtnClick); onDestroy clears both callbacks.
        commentView.setScrollCallback(this);
        commentView.setBtnClickCallback(this);
        commentView.updateRatingStarColor();

        if (titleBar != null) {
            titleBar.setTitleDividerVisibility(false);
            // On an OS 15 phone whose comment view follows system indents, the toolbar drops its
            // own background for the flat local_bg_color. The same condition below paints the root
            // and footer in that color so all three match.
            if (OsVersionUtils.isSystemRom15Version() && !CommonUtils2.getInstance().isPad() && commentView.isSystemIndentSupport()) {
                titleBar.setUseVToolbarOSBackground(false);
                titleBar.setCustomVToolBarBackground(new ColorDrawable(ThemeApp.getInstance().getColor(R.color.local_bg_color)));
            }
        }

        footView = (MarkupView) findViewById(R.id.write_comment_button_layout);
        footView.initDeleteLayout();
        footView.setAutoPadding(false);

        if (OsVersionUtils.isSystemRom15Version() && !CommonUtils2.getInstance().isPad() && commentView.isSystemIndentSupport()) {
            int color = ThemeApp.getInstance().getColor(R.color.local_bg_color);
            rootLayout.setBackgroundColor(color);
            footView.setBackgroundColor(color);
        } else {
            footView.setBackground(DrawableLoader.getDrawable(this,R.drawable.vigour_window_bg_light));
        }

        // The footer's left button is the write-comment button; its color is set before its text
        // and listener.
        writeButton = footView.getLeftButton();
        updateBottomButtonTextColor();
        if (writeButton != null) {
            writeButton.setText(R.string.write_comment);
            writeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            Typeface fzlTypeface = FontUtils.getHanYiTypeface(80, 0, true, true);
            writeButton.setTypeface(fzlTypeface);
            writeButton.setEnabled(true);
            writeButton.setOnClickListener(new SubmitClickListener(this));
        }
        if (themeItem != null){
            titleBar.setTitle(ThemeApp.getInstance().getResources().getString(R.string.comment_detail_page_title_new,themeItem.getName()));
            // Reports with a zero last argument; onPause reports the same item with the time since
            // resume in that position.
            VivoDataReporter.getInstance().reportComment("042|002|02|064", themeItem.getResId(),
                    themeItem.getCategory(), 0);
        }

        // The loader needs commentView as its listener and the user check reports to writeButton,
        // so both start only after the views exist. EventBus registration comes last, once every
        // view its handlers touch is set.
        updateTitleMargins();
        if (commentView != null) {
            commentView.initBlur();
        }
        restartDataLoader();
        loadComments(false);
        EventBus.getDefault().register(this);

    }

    /**
     * Applies the same material alpha to the nav-bar view and the footer; does nothing when blur
     * is disabled or either view is missing.
     */
    public void updateFooterViewBlur(float alpha) {
        boolean isEnableBlur = CommonUtils2.getInstance().isEnableBlur(this);
        if (!isEnableBlur) {
           return;
        }

        if (navBarView != null && footView != null) {
            VBlurUtils.setMaterialAlpha(navBarView, alpha);
            VBlurUtils.setMaterialAlpha(footView, alpha);
        }
    }

    /**
     * Derives the write button's text color from getOS4SysColor, with the app theme_color as its
     * last argument. It reruns on color-change events so the button follows the system color.
     */
    public void updateBottomButtonTextColor() {
        int initColor = ThemeApp.getInstance().getColor(R.color.theme_color);
        int theme_color = ThemeIconUtils.getOS4SysColor(2, 1, initColor);

        writeButton.setTextColor(theme_color);

    }

    public VToolbar getVTitleBar() {
        return titleBar;
    }

    /**
     * Returns false because this screen uses the VToolbar from its own layout, set up in onCreate.
     */
    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    /**
     * Runs from onCreate and on every configuration change. On a foldable's inner screen the title
     * gets activity_side_margin padding on both ends, and the list gets side margins unless the OS
     * 15 system-indent case applies.
     */
    public final void updateTitleMargins() {
        if (titleBar == null) {
            return;
        }
        if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
            titleBar.setTitlePaddingStart(getResources().getDimensionPixelSize(R.dimen.activity_side_margin));
            titleBar.setTitlePaddingEnd(getResources().getDimensionPixelSize(R.dimen.activity_side_margin));
        }
        if (commentView == null) {
            return;
        }
        // Unlike the title padding above, this branch does not require isFold.
        if (FoldScreenUtils.isInnerScreen()) {
            if (OsVersionUtils.isSystemRom15Version()) {
                if (commentView.isSystemIndentSupport()) {
                    //系统边距时，控件内部边距也由系统处理
                    return;
                }
            }
            VViewUtils.setMarginStartEnd(commentView,getResources().getDimensionPixelSize(R.dimen.activity_side_margin));
        }
    }

    /**
     * 刷新数据或者重新开始下载
     */
    public final void restartDataLoader() {
        // Releases the previous loader so its pending results stop reaching commentView. The new
        // loader always starts again from page 0, which the view takes as a first page (header too).
        if (dataLoader != null) {
            dataLoader.release();
        }
        // The view's load state is reset together with the loader, so its paging state begins
        // afresh with the new one.
        commentView.mLoadState = CommentView.DEFAULT_STATE;
        dataLoader = new CommentDataLoader2();
        dataLoader.setDataLoadListener(commentView);
        if (themeItem != null) {
            // With no themeItem the loader is created but nothing is requested.
            dataLoader.startDownloadDataTask(themeItem.getResId(), 0);
        }
    }

    /**
     * 检查用户的评论权限和实名状态
     *
     * @param checkUser 是否为实名认证返回后的再次检查
     */
    public final void loadComments(boolean checkUser) {
        // The previous task's callback is reset before the task is cancelled, so only the newest
        // task is meant to call checkUserResult.
        if (commentTask != null) {
            commentTask.resetCallback();
            if (!commentTask.isCancelled()) {
                commentTask.cancel(true);
            }
        }
        // checkUser is true only after a return from real-name auth; in checkUserResult a type 3
        // result with result true goes straight to writeComment.
        commentTask = new CheckUserTask(category, checkUser, this);
        ThreadManager.getInstance().postTask(commentTask, new String[]{""});
    }

    /**
     * Handles returns from the publish screen and from real-name auth; other request codes reach
     * only the superclass and the log.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ThemeLog.verbose("CommentActivity", "onActivityResult requestCode:" + requestCode
                + ", resultCode:" + resultCode);
        // 4000: 发表评论界面, 4002: 实名认证界面
        if (4000 == requestCode) {
            // Only a RESULT_OK publish triggers a reload from page 0, so the new comment appears;
            // a cancelled publish leaves the list as it was.
            if (resultCode == RESULT_OK) {
                restartDataLoader();
                // The reload starts before this null check, so a result without data still
                // refreshes the list.
                if (data == null) return;
                // Each extra is read in its own try block, so a failure reading commentItem does
                // not skip the real-name update below.
                try {
                    Object obj = ThemeUtils.getThemeSerializableExtra(data, "commentItem");
                    if (obj != null && obj instanceof CommentItem) {
                        ToastUtils.showToast(ThemeApp.getInstance(), com.evmerel.theme.R.string.commit_comment_success_toast_text);
                    }
                } catch (Exception e) {
                    n_2.w("error ", e, "CommentActivity");
                }
                try {
                    Object isRealNameObj = ThemeUtils.getThemeSerializableExtra(data, "isRealName");
                    if (isRealNameObj != null && isRealNameObj instanceof Boolean) {
                        Boolean isRealName = (Boolean) isRealNameObj;
                        // Only a false value changes the state, to FAILED. A true value leaves
                        // realNameState as it was, so SUCCESSED is set only by checkUserResult.
                        if (!isRealName) {
                            realNameState = CommentUtils.REALNAME_STATE.FAILED;
                        }
                        ThemeLog.verbose("CommentActivity", "onActivityResult isRealName:" + isRealName
                                + ",mRealNameState:" + realNameState);
                    }
                } catch (Exception e) {
                    n_2.w("error ", e, "CommentActivity");
                }
            }
        } else if (4002 == requestCode) {
            // Reruns the check whatever the resultCode, with checkUser set so that a passed check
            // can continue to publishing.
            loadComments(true);
        }
    }


    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * Also used by onBackPressed. The result carries the list's current count, average score and
     * added flag.
     */
    public final void finishWithResult() {
        intent.putExtra("commentNum", commentView.getCount());
        intent.putExtra("aveScore", commentView.getAveScore());
        intent.putExtra("isAddComment", commentView.getIsAddComment());

        // Removing the URI grant flags keeps the returned intent from passing read or write URI
        // permissions from the original intent back to the caller.
        intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void startPublishActivity() {
        // This local intent shadows the field, so the launching intent stays untouched for
        // finishWithResult.
        Intent intent = new Intent(activity, PublishCommentActivity.class);
        intent.putExtra("themeItem", themeItem);
        // 是否实名的状态传递给发表界面,用于走发表评论的上报
        intent.putExtra("isRealName", realNameState == CommentUtils.REALNAME_STATE.SUCCESSED);
        // onActivityResult matches request code 4000 to handle the publish result.
        startActivityForResult(intent, 4000);
    }

    @Override
    public void onDestroy() {
        // Teardown detaches every async source before dropping it: the user-check task, the nav
        // helper, the dialog callback, EventBus and the data loader, then the view callbacks that
        // point back to this activity.
        super.onDestroy();
        if (commentTask != null) {
            commentTask.resetCallback();
            if (!commentTask.isCancelled()) {
                commentTask.cancel(true);
            }
        }
        if (accountHelper != null) {
            accountHelper.destroy();
        }
        if (realNameChecker != null) {
            realNameChecker.resetCallback();
        }

        EventBus.getDefault().unregister(this);

        if (dataLoader != null) {
            dataLoader.release();
        }
        commentView.setScrollCallback(null);
        commentView.setBtnClickCallback(null);
        ThemeUtils.fixInputMethodManagerLeak(this);
    }

    /**
     * Checks run in order: login, then downloaded resource, then try-use right, then real-name
     * state. When the user is not logged in, pendingPublish is set and account login opens, and
     * onResume continues from there.
     */
    public final void writeComment() {
        ThemeLog.verbose("CommentActivity", "start publish comment activity");
        if (BusinessAbilityHelper.isLogin()) {
            ThemeLog.verbose("CommentActivity", "account is login");
            // A null item or one that is not downloaded gets the no-right toast, so commenting
            // requires a downloaded resource.
            if (themeItem == null || !themeItem.getFlagDownload()) {
                ToastUtils.showHaveNoCommentRightToast();
                return;
            } else {
                ThemeLog.verbose("CommentActivity", "resource is downloaded");
                //增加试用拦截
                if (ThemeUtils.isTryuseRes(themeItem.getRight())) {
                    ToastUtils.showPurchaseToastBeforWriteComent();
                    return;
                }
            }
            ThemeLog.debug("CommentActivity", "writeComment mRealNameState:" + realNameState);
            // INIT and SUCCESSED go straight to publishing. FAILED stops here only when
            // showNeedRealNameDialog returns true; otherwise publishing still opens.
            if (realNameState == CommentUtils.REALNAME_STATE.FAILED) {
                if (realNameChecker.showNeedRealNameDialog(false)) {
                    return;
                }
            }

            startPublishActivity();
        } else {
            pendingPublish = true;
            BusinessAbilityHelper.toVivoAccount(this);
        }
    }

    /**
     * Ignored once the activity is finishing or has no write button. Type 1 enables the button, 2
     * disables it with the forbid text, 4 marks real-name FAILED, and 3 marks SUCCESSED; any other
     * type changes nothing.
     */
    @Override
    public void checkUserResult(boolean result, int type) {
        if (this.isFinishing() || writeButton == null) {
            return;
        }
        ThemeLog.debug("CommentActivity", "checkUserResult realNameCheck:" + result + ",level:" + type);

        if (1 == type) {
            writeButton.setEnabled(true);
            writeButton.setText(this.getResources().getText(R.string.write_comment));
        } else if (2 == type) {
            writeButton.setEnabled(false);
            writeButton.setText(this.getResources().getText(R.string.forbid_comment));
        } else if (4 == type) {
            realNameState = CommentUtils.REALNAME_STATE.FAILED;
        } else if (3 == type) {
            realNameState = CommentUtils.REALNAME_STATE.SUCCESSED;
            // Example: after real-name auth, onActivityResult(4002) calls loadComments(true). A
            // type 3 result with result true then runs writeComment, which now passes the
            // real-name step and opens the publish screen if the earlier gates allow.
            if (result) {
                writeComment();
            }
        }
    }

    /**
     * Only the continue choice from the real-name dialog acts, by opening real-name auth; other
     * results, and any result after finishing, are ignored.
     */
    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult resultType) {
        if (this.isFinishing()) {
            return;
        }
        if (resultType == ThemeDialogManager.DialogResult.NAMEAUTH_CONTINUE) {
            CommentUtils.goToRealNameAuthForResult(activity);
        }
    }

    /**
     * The empty-state button reports a click when an item exists, then goes through writeComment
     * like any other publish request.
     */
    @Override
    public void onEmptyActionBtnClick() {
        if (themeItem != null) {
            // 上报 评论入口点击：发现更多精彩内容~
            VivoDataReporter.getInstance().reportComment("042|001|01|064",
                    themeItem.getResId(), themeItem.getCategory(), 0);
        }
        writeComment();
    }

    /**
     * Continues a publish that waited for login. If the user is logged in and the item is
     * downloaded, a try-use resource shows the purchase toast and keeps pendingPublish set, so the
     * next resume checks again; otherwise the flag clears and publishing opens. If the user is not
     * logged in or the item is not downloaded, the flag clears.
     */
    @Override
    public void onResume() {
        super.onResume();
        ThemeUtils.adaptStatusBar(this, true);
        if (pendingPublish && BusinessAbilityHelper.isLogin()) {
            if (themeItem != null && themeItem.getFlagDownload()) {
                //增加试用拦截
                if (ThemeUtils.isTryuseRes(themeItem.getRight())) {
                    ToastUtils.showPurchaseToastBeforWriteComent();
                } else {
                    pendingPublish = false;
                    startPublishActivity();
                }
            } else {
                ToastUtils.showHaveNoCommentRightToast();
                pendingPublish = false;
            }
        } else {
            pendingPublish = false;
        }

        // Recorded on every resume, after the pending-publish check, for onPause's duration
        // report.
        lastResumeTime = System.currentTimeMillis();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An oversized state bundle is emptied entirely, including what the superclass saved,
        // instead of being passed on.
        if (ThemeUtils.isBundleTooLarge(outState)) {
            outState.clear();
            ThemeLog.debug("CommentActivity", "onSaveInstanceState bundle clear");
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Sends the milliseconds since the last onResume; skipped when there is no item.
        if (themeItem != null) {
            VivoDataReporter.getInstance().reportComment("042|002|30|064",
                    themeItem.getResId(), themeItem.getCategory(), System.currentTimeMillis() - lastResumeTime);
        }
    }

    /**
     * Called by commentView for the next page. With no network it shows a toast and requests
     * nothing. Unlike restartDataLoader, which replaces the loader and starts at page 0, this
     * reuses the current dataLoader.
     */
    @Override
    public void onScrollLoadMore(int nextPage) {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        if (null != themeItem) {
            dataLoader.startDownloadDataTask(themeItem.getResId(), nextPage);
        }
    }

    /**
     * Recomputes title padding and list margins, for example when a foldable switches between its
     * inner and outer screens.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateTitleMargins();
    }

    @Override
    public boolean statusBarTranslucent() {
        return true;
    }

    /**
     * The comment list view is the title-click target when commentView exists; otherwise the base
     * class decides.
     */
    @Override
    public View getOnTitleClickView() {
        if (commentView != null) {
            return commentView.getListView();
        }
        return super.getOnTitleClickView();
    }

    public View getNavBarView() {
        return navBarView;
    }

    public MarkupView getFootView() {
        return footView;
    }

    /**
     * Delivered on the main thread; GONE also removes the footer from layout instead of only
     * hiding it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShownFooterView(ShowFooterBtnEventMessage showFooterBtnEventMessage){
        boolean isShow = showFooterBtnEventMessage.isShowFooterBtn();
        if (footView != null) {
            footView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only the color flag is acted on: the button text and rating stars are recolored, and on OS
     * 16 so is the empty-state icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void colorChangeNotice(SystemColorOrFilletEventMessage colorOrFilletMessage) {
        boolean isColorChanged = colorOrFilletMessage.isColorChanged();
        if (isColorChanged) {
            updateBottomButtonTextColor();
            if (commentView != null) {
                commentView.updateRatingStarColor();
            }
            if (commentView != null && OsVersionUtils.isSystemRom16Version()) {
                commentView.updateEmptyIconColor();
            }
        }

        colorOrFilletMessage.isFilletChanged();
    }
}
