/*
 * Drives a screen where the user hand-writes the characters of a sample text one at a time, toward
 * building a personal font. onViewCreated finds the views in the host activity, builds the page
 * adapter and the listener objects that take this fragment as a reference, then picks the starting
 * character. selectChar moves the editing position, and saveCurrentChar stores the finished
 * drawing and passes its bitmap to a background runnable. EventBus events for system colour
 * changes and saved characters trigger refreshes and showNotification, which chooses a tip and may
 * open the completion dialog when isMakeFontReady holds; registration happens in onCreate and is
 * undone in onDestroy.
 */
package com.evmerel.theme.makefont;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.makefont.view.AiFontBrushToolbarLayout;
import com.evmerel.theme.makefont.view.BlankSwitchLayout;
import com.evmerel.theme.makefont.view.HandWritingFootToolbarView;
import com.evmerel.theme.makefont.view.HandWritingView;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.VLorvoVioWindowUtilsView;
import com.torviria.widget.toolbar.VToolbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.font.handwriting.CharacterHolder;
import app.font.handwriting.HandWritingBackClickListener;
import app.font.handwriting.HandWritingClearFontListener;
import app.font.handwriting.HandWritingColorRunnable;
import app.font.handwriting.HandWritingInstancedListener;
import app.font.handwriting.HandWritingItemColorRunnable;
import app.font.handwriting.HandWritingKeyListener;
import app.font.handwriting.AuthorizeRunnable;
import app.font.handwriting.HandWritingMenuItemListener;
import app.font.handwriting.HandWritingPageListener;
import app.font.handwriting.HandWritingPageSwitchListener;
import app.font.handwriting.HandWritingStrokeListener;
import app.font.handwriting.MakeFontContext;
import app.font.handwriting.MakeFontManager;
import app.font.handwriting.SaveCharBitmapRunnable;
import app.font.handwriting.UploadResultListener;
import app.font.handwriting.EmptyClickListener;

import handwriting.HandWritingInfo;
import handwriting.PenInfo;
import handwriting.SampleText;

import app.makefont.MakeFontDialogUtils;
import app.makefont.MakeFontUtils;

import makefont.handwriting.OnStrokeSelectListener;
import makefont.handwriting.FootToolbarActionListener;
import makefont.handwriting.HandWritingPagerAdapter;

import org.greenrobot.eventbus.ThreadMode;

public class HandWritingFragment extends HandWritingFragmentBase implements OnStrokeSelectListener, FootToolbarActionListener,
        UploadResultListener {
    /**
     * Used by showNotification as "no tip chosen"; only a resource id above it is shown.
     */
    public static final int DEFAULT_VALUE = 0;

    public MakeFontMainActivity activity;

    public Context context;

    public MakeFontContext makeFontData;

    public AiFontBrushToolbarLayout brushToolbar;

    public HandWritingFootToolbarView footToolbar;

    public BlankSwitchLayout switchLayout;

    public ViewPager writingPager;

    public HandWritingView handWritingView;

    public ImageView thumbnailView;

    public TextView previewText;

    public VToolbar titleToolbar;

    public MakeFontManager makeFontManager;

    public HandWritingPagerAdapter pagerAdapter;

    public HandWritingInfo handWriting;

    public long lastSaveTime = 0;

    public char currentChar;

    /**
     * Checked by saveHandWriting; saveCurrentChar sets it back to false before doing anything
     * else.
     */
    public boolean needsSave;

    public SampleText sampleText;

    /**
     * When true and no clear is in progress, showNotification prefers the fast-switch tip over the
     * five-character one.
     */
    public boolean fastSwitch = false;

    //画笔信息
    public final PenInfo penInfo = new PenInfo(Color.BLACK, 1, 70);

    /**
     * Set through setFromSaveInstanceState; when true, onViewCreated resumes at savedChar instead
     * of reading the intent.
     */
    public boolean fromSavedState = false;

    public char savedChar;

    //清除,清空不需要提示
    public boolean clearing = false;

    //必写满20提示前20字
    public boolean mustWriteDialogEnabled = true;

    //tips弹窗
    public VLorvoVioWindowUtilsView lorvoVio;

    //页面可见的起始时间
    public long resumeTime;

    //弹窗
    public Dialog dialog = null;

    //是否系统颜色变化
    public boolean needsRefresh = false;
    //当前要提示的文字id
    public int notificationResId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscriber methods receive events only between this call and the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.handwriting_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        if (getActivity() instanceof MakeFontMainActivity) {
            activity = (MakeFontMainActivity) getActivity();
        } else {
            finishActivity();
        }

        makeFontData = MakeFontContext.getInstance();

        //取回正在编辑状态的手写数据
        handWriting = makeFontData.getCurHandWriting();

        //笔画库
        brushToolbar = activity.findViewById(R.id.effect_view);
        brushToolbar.setListener(this);

        thumbnailView = activity.findViewById(R.id.input_box_thumbnail);
        ThemeUtils.setNightMode(thumbnailView, 0);

        //字帖区域
        writingPager = activity.findViewById(R.id.writing_pager);
        pagerAdapter = new HandWritingPagerAdapter(context, handWriting, penInfo);
        writingPager.setAdapter(pagerAdapter);

        pagerAdapter.setListener(new HandWritingStrokeListener(this), new HandWritingKeyListener(this),
                new HandWritingInstancedListener(this));
        writingPager.addOnPageChangeListener(new HandWritingPageListener(this));
        // A provisional page; it is replaced further down once the starting character is known.
        writingPager.setCurrentItem(pagerAdapter.getInitPageIndex());

        //分页指示
        switchLayout = activity.findViewById(R.id.switch_view);
        switchLayout.setListener(new HandWritingPageSwitchListener(this));
        //标题
        titleToolbar = activity.findViewById(R.id.hand_writing_title);
        titleToolbar.setNavigationIcon(3909);
        titleToolbar.setNavigationContentDescription(context.getString(com.evmerel.theme.R.string.back_text));
        titleToolbar.setNavigationOnClickListener(new HandWritingBackClickListener(this));
        titleToolbar.addMenuItem(3887, 1);
        titleToolbar.setMenuItemContentDescription(3887, getString(R.string.speech_text_ai_font));
        titleToolbar.addMenuItem(3875, 2);
        titleToolbar.setMenuItemClickListener(new HandWritingMenuItemListener(this));
        // Menu item 2 stays disabled until some handwriting exists; onHandleHandingChangedEvent
        // enables it once at least one character is complete.
        if (handWriting == null) {
            titleToolbar.setMenuItemEnable(2, false);
        }

        // 笔迹预览
        previewText = activity.findViewById(R.id.tv_preview_font);
        ThemeUtils.setNightMode(previewText, 0);

        // 底部操作栏
        footToolbar = activity.findViewById(R.id.foot_layout);
        footToolbar.setListener(this);

        // Has no effect until handWritingView has been assigned.
        updateFootButtons();

        sampleText = makeFontData.getSampleText();
        Typeface typeface = makeFontData.getSampleFontTypeFace(context);
        if (typeface != null) {
            previewText.setTypeface(typeface);
        }
        sampleText = makeFontData.getSampleText();

        // The starting character is chosen in this order: the saved character, then the first
        // character of the intent's "char" extra (for "ab" that is 'a'), then the sample's first
        // character. With a null intent and no saved state, currentChar keeps its prior value.
        Intent intent = activity.getIntent();
        //字写到哪了
        if (fromSavedState) {
            currentChar = savedChar;
        } else {
            if (intent != null) {
                String firstChar = intent.getStringExtra("char");
                if (!TextUtils.isEmpty(firstChar)) {
                    currentChar = firstChar.charAt(0);
                } else {
                    //默认就从第一个字开始
                    currentChar = makeFontData.getSampleText().getFirstChar();
                }
            }
        }
        selectChar(currentChar);
        if (titleToolbar != null) {
            // Positions 0 to 19 are the must-write characters. For example, position 20 gets the
            // not-required title and thumbnail, while position 19 gets the must-write ones.
            int pos = makeFontData.getSampleText().getCharPos(currentChar);
            if (pos > 19) {
                titleToolbar.setTitle(getString(R.string.not_required_to_write));
                thumbnailView.setImageDrawable(getResources().getDrawable(R.drawable.input_box_thumbnail_icon));
            } else {
                titleToolbar.setTitle(getString(R.string.must_write));
                thumbnailView.setImageDrawable(getResources().getDrawable(R.drawable.mandatory_input_box_icon));
            }
        }

        if (pagerAdapter != null && writingPager != null) {
            // Done after selectChar so the pager opens on the page holding currentChar.
            writingPager.setCurrentItem(pagerAdapter.getInitPageIndex(String.valueOf(currentChar)));
        }
        showNotification();
        //实例化制作字体对象MakeFontManager
        if (makeFontManager == null) {
            // Created once and given this fragment as its upload result listener.
            makeFontManager = new MakeFontManager(context, handWriting, this);
        }
        VivoDataReporter.getInstance().reportAIFontHandwritingFramentExpose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start of the visible period; onStop reports the milliseconds elapsed since this time.
        resumeTime = System.currentTimeMillis();
        if (needsRefresh) {
            if (footToolbar != null) {
                // Set by colorChangeNotice. Both colour updates are posted with a 100 ms delay,
                // and the flag is cleared so that one colour change causes only one refresh.
                footToolbar.postDelayed(new HandWritingColorRunnable(this), 100);
            }
            if (brushToolbar != null) {
                brushToolbar.postDelayed(new HandWritingItemColorRunnable(this), 100);
            }
            needsRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered first so no event handler runs against a released manager or a dismissed
        // dialog.
        EventBus.getDefault().unregister(this);
        if (makeFontManager != null) {
            makeFontManager.release();
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        VivoDataReporter.getInstance().reportAIFontSingleStay(System.currentTimeMillis() - resumeTime);
        super.onStop();
    }

    /**
     * Must be called before onViewCreated, which is where these values are read.
     */
    public void setFromSaveInstanceState(boolean fromSaveInstanceState_, char savedChar_) {
        fromSavedState = fromSaveInstanceState_;
        savedChar = savedChar_;
    }

    /**
     * 重新提交手写数据
     */
    public void resubmitFont(HandWritingInfo handWriting_, MakeFontManager makeFontManager_) {
        // When offline, only a toast is shown; for any status other than 12 nothing happens.
        // Otherwise font building starts, the shared dialog is cancelled and the activity closes.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        if (handWriting_.getStatus() == 12) {
            makeFontManager_.startMakeFont(handWriting_, handWriting_.getName());
            MakeFontDialogUtils.getInstance().cancelDialog();
            finishActivity();
        }
    }

    public void saveHandWriting() {
        if (needsSave) {
            saveCurrentChar();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void colorChangeNotice(SystemColorOrFilletEventMessage msg) {
        // The toolbars are not recoloured here; the flag makes onResume do it, and only if
        // footToolbar existed when the event arrived. The tip window background changes at once.
        if (msg.isColorChanged()) {
            if (footToolbar != null) {
                needsRefresh = true;
            }
            if (lorvoVio != null) {
                lorvoVio.setBackgroundColor(ThemeIconUtils.getOS4SysColor(5, 6, ThemeApp.getInstance().getColor(R.color.black)));
            }
        }
        msg.isFilletChanged();
    }

    @Override
    public final boolean handleBackPress() {
        // Saving first lets the readiness check count the character just drawn. When the dialog is
        // shown, the flag is persisted so it is not offered again, and returning true consumes the
        // back press; otherwise the base class returns false.
        saveCurrentChar();
        if (isMakeFontReady() && MakeFontUtils.isAreYouMember()) {
            showCompleteDialog(R.string.handwriting_complete_dlg_title, R.string.writing_is_complete,
                    R.string.make_font, R.string.cancel);
            handWriting.setMakeFontDlgShow(true);
            handWriting.saveInfo();
            return true;
        }
        return super.handleBackPress();
    }

    @Override
    public void uploadFailed(String errorMsg) {

    }

    @Override
    public void uploadSucess(String uLoader) {

    }

    //根据以下条件判断是否满足制作字体条件
    public final boolean isMakeFontReady() {
        // Example: with 20 of 100 done, the dialog flag still enabled, no dialog shown before,
        // nothing being made and no must-write character unfinished, the result is true. Once
        // mustWriteDialogEnabled is false, the same counts give false until all 100 are done.
        if (handWriting == null) {
            return false;
        }
        //完成度超20并且一次提示框都未显示过
        boolean makeFontReady = (handWriting.getCompleteNum() >= 20 &&
                mustWriteDialogEnabled);
        //已完成全部汉字
        makeFontReady |= (handWriting.getCompleteNum() == handWriting.getTotalCharNum());
        //之前没有弹过制作字体弹框
        makeFontReady &= !handWriting.getMakeFontDlgShow();
        //没有正在制作手写字体
        makeFontReady &= (makeFontData.getMakingHandWriting() == null);
        //必写20字中写过的字是否完成
        makeFontReady &= (handWriting.uncompleteMustWrittenChars() == 0);
        return makeFontReady;
    }

    //监听，当前已保存/完成字
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleHandingChangedEvent(CharacterHolder event) {
        // The tip is refreshed first, then menu item 2 follows the completed count: enabled from
        // one finished character, disabled at zero or without handwriting.
        showNotification();
        if (handWriting == null) {
            titleToolbar.setMenuItemEnable(2, false);
        } else if (handWriting.getCompleteNum() >= 1) {
            titleToolbar.setMenuItemEnable(2, true);
        } else {
            titleToolbar.setMenuItemEnable(2, false);
        }
    }

    //返回当前选中的字
    public char getCurrentChar() {
        return currentChar;
    }

    public final void finishActivity() {
        // Does nothing while activity is null.
        if (activity != null) {
            activity.finish();
        }
    }

    //保存当前字
    public final void saveCurrentChar() {
        needsSave = false;
        if (handWriting != null) {
            handWriting.saveInfo();
        }
        if (handWritingView != null && !handWritingView.isEmpty()) {
            // The character is captured now because the bitmap is written later on another thread,
            // after currentChar may have moved on.
            final char c = currentChar;
            final Bitmap bitmap = handWritingView.getBitmap();
            // The canvas is reset and the captured bitmap put back before the foot buttons are
            // refreshed, so their undo, redo and clear state matches the reset view.
            handWritingView.resetCanvas();
            handWritingView.setBitmap(bitmap);
            updateFootButtons();
            // The first saved character creates the handwriting record and registers it with both
            // the adapter and the shared context.
            if (handWriting == null) {
                handWriting = HandWritingInfo.createNew(MakeFontContext.getInstance());
                pagerAdapter.setHandWriting(handWriting);
                makeFontData.setCurHandWriting(handWriting);
            }
            if (handWriting != null) {
                handWriting.setLastEditTime(System.currentTimeMillis());
                // Closes the edit opened by editCharBegin in selectChar.
                handWriting.editCharEnd(c);
            }
            // The bitmap is saved off the main thread through the shared thread manager.
            ThreadManager.getInstance().postRunnable(new SaveCharBitmapRunnable(this, c, bitmap));
        }
    }

    //底部按钮更新
    public final void updateFootButtons() {
        if (handWritingView != null) {
            // The first button is always enabled; the others follow the view's undo, redo and
            // clear ability.
            footToolbar.setButtonState(true, handWritingView.canUndo(), handWritingView.canRedo(), handWritingView.canClear());
        }
    }

    //选择字
    public final void selectChar(char c) {
        currentChar = c;
        previewText.setText(Character.toString(c));
        // Splits positions into two ranges: with 100 characters, position 3 gives indicator (3,
        // 20) and position 25 gives (5, 80).
        int currentIndex = makeFontData.getSampleText().getCharPos(currentChar);
        int totalLen = makeFontData.getSampleText().getTotalLen() - 20;
        if (makeFontData.getSampleText().getCharPos(currentChar) > 19) {
            currentIndex -= 20;
        } else {
            totalLen = 20;
        }
        switchLayout.setIndicator(currentIndex, totalLen);
        previewText.setText(Character.toString(currentChar));
        // Sets the indicator again from the absolute position and full length, for example (25,
        // 100), and this is the value the layout keeps.
        switchLayout.setIndicator(makeFontData.getSampleText().getCharPos(currentChar), makeFontData.getSampleText().getTotalLen());
        if (handWriting != null) {
            handWriting.editCharBegin(c);
        }
        updateFootButtons();
    }

    //brush笔画选择
    @Override
    public void onStrokeSelect(int stroke) {
        // penInfo is final and changed in place. Stroke indices are offset by 70, so stroke 2
        // becomes brush 72, and the current view updates only if one exists.
        penInfo.brushIndex = stroke + 70;
        if (handWritingView != null) {
            handWritingView.setPenInfo(penInfo);
        }
    }

    //清空
    @Override
    public void onClearClick() {
        // Set before the dialog so showNotification stops choosing the fast-switch tip; the
        // confirmation goes to HandWritingClearFontListener.
        clearing = true;
        DialogUtils.showClearFontWriteDialog(context, R.string.handwriting_reset_dlg_title, R.string.
                handwriting_reset_dlg_msg, R.string.handwriting_reset_dlg_clear, R.string.cancel, new HandWritingClearFontListener(this));
    }

    //重做
    @Override
    public void onRedoClick() {
        if (handWritingView != null) {
            handWritingView.redoStroke();
        }
    }

    //撤销
    @Override
    public void onUndoClick() {
        if (handWritingView != null) {
            handWritingView.undoStroke();
        }
    }

    //笔刷选项打开关闭
    @Override
    public void onStrokeClick(boolean open) {
        brushToolbar.setVisibility(open ? View.VISIBLE : View.GONE);
        // Focusability follows visibility so a hidden toolbar cannot take focus.
        brushToolbar.setFocusable(open);
        brushToolbar.setFocusableInTouchMode(open);
    }

    //显示tips
    public final void showNotification() {
        // Tip choice: with no handwriting, the first-edit tip is used. Otherwise a fast switch
        // outside a clear wins. Failing that, the five-character tip needs 15 or more done,
        // exactly 5 must-write characters left and membership.
        notificationResId = DEFAULT_VALUE;
        if (handWriting == null) {
            notificationResId = R.string.handwriting_noti_first_edit;
        } else {
            ThemeLog.d("HandWritingFragment", "showNotification-"+handWriting.toString());
            if (fastSwitch && !clearing) {
                notificationResId = R.string.handwriting_noti_fast_switch;
            } else if (handWriting.getCompleteNum() >= 15 &&
                    handWriting.uncompleteMustWrittenChars() == 5 && MakeFontUtils.isAreYouMember()) {
                notificationResId = R.string.writing_five_character_prompts;
            }
            // Runs after the tip choice and independently of it. The first branch covers 20 or
            // more done with every must-write character finished. Otherwise, when every character
            // is done, the full-completion dialog is shown and recorded so it is not offered
            // again.
            if (handWriting.getCompleteNum() >= 20 && mustWriteDialogEnabled &&
                    handWriting.uncompleteMustWrittenChars() == 0 && MakeFontUtils.isAreYouMember()) {
                if (isMakeFontReady()) {
                    // Cleared before the dialog appears, so it is offered once per fragment
                    // instance; this also switches off the 20-character branch of isMakeFontReady.
                    mustWriteDialogEnabled = false;
                    handWriting.getStatus();
                    showCompleteDialog(R.string.handwriting_complete_dlg_title, R.string.required_words_complete_content,
                            R.string.make_font, R.string.keep_writing);
                }
            } else if (handWriting.getCompleteNum() == handWriting.getTotalCharNum()) {
                if (MakeFontUtils.isAreYouMember() && isMakeFontReady()) {
                    handWriting.setMakeFontDlgShow(true);
                    showCompleteDialog(R.string.handwriting_complete_dlg_title, R.string.writing_is_complete,
                            R.string.make_font, R.string.cancel);
                }
            }
        }
        // The tip window is created once and reused for later tips.
        if (lorvoVio == null) {
            lorvoVio = new VLorvoVioWindowUtilsView(getActivity());
        }
        if (notificationResId > 0) {
            // The first-edit tip is anchored to the writing pager with a bottom arrow and a
            // vertical offset; every other tip anchors to the thumbnail with a top arrow.
            if (notificationResId == R.string.handwriting_noti_first_edit) {
                int offset = getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_30);
                lorvoVio.
                        setHelpTips(getResources().getString(notificationResId))
                        .setArrowGravity(Gravity.BOTTOM)
                        .showPointToAdaptive(writingPager, 0, offset);
            } else {
                lorvoVio.
                        setHelpTips(getResources().getString(notificationResId))
                        .setArrowGravity(Gravity.TOP)
                        .showPointToAdaptive(thumbnailView, 0, 0);
            }
        }
    }

    //显示写完提示弹窗
    public final void showCompleteDialog(int titleId, int msgId, int yesId, int noId) {
        // Each call builds a new dialog whose positive button runs AuthorizeRunnable with this
        // fragment.
        VDialogToolUtils vDialogToolUtils = VDialogToolUtils.newInstance();
        vDialogToolUtils.buildVigourDialogBuilder(true, getActivity(), -2)
                .setTitle(titleId)
                .setMessage(msgId)
                .setPositiveButton(yesId, new AuthorizeRunnable(this))
                .setNegativeButton(noId, new EmptyClickListener())
                .create()
                .show()
                .setPositiveButtonColor(getActivity().getColor(R.color.jovime_input_method_dialog));
        // Kept so onDestroy can dismiss it; each call replaces the earlier reference.
        this.dialog = vDialogToolUtils.getDialog();
    }
}
