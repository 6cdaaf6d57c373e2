/*
 * Drives a FooterNewView from item states. Each setter passes a numeric button state, a progress
 * value and price text to setState or setFontState, then attaches some of four shared click
 * listeners to the left, center, right or edit buttons. The listeners forward clicks to the
 * FooterActionListener held in callback, reading that field at click time, so resetCallback
 * silences them all at once. Many setters call isStateDifferent first and return when the view
 * already reports that state, leaving the view and its listeners untouched. Others, such as
 * setDownloadingView and setChargeDownloadingView, have no guard and redraw on every call, so a
 * new progress value in the same state is still shown.
 */
package com.evmerel.theme.utils;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.SaleCountdownLayout;

import font2.TypefaceManager;

/**
 * 页脚按钮控制器
 */
public class FooterStateController implements FooterNewView.FootViewTipChangeListener {
    /**
     * Every setter and getter writes to or reads from this view. The constructor stores it without
     * a null check, so a null footer makes those calls throw.
     */
    public FooterNewView footView = null;

    /**
     * Stays null when no countdown layout was passed. resetCallback checks for that before
     * clearing the layout's own callback.
     */
    public SaleCountdownLayout countdownLayout = null;

    /**
     * The four listeners read this field on each click, so setting it to null disables them
     * without re-wiring the view.
     */
    public FooterStateController.FooterActionListener callback = null;
    /**
     * Setters that have no price turn this into the text "0" for setState.
     * setFontDownloadingPauseView passes it in the argument position that
     * setMakeFontDownloadingView uses for progress.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Receives footer clicks. editBtnClick is reached only through editBtnClickListener, and only
     * the three font setters attach that listener.
     */
    public interface FooterActionListener {
        void leftBtnClick();

        void centerBtnClick();

        void rightBtnClick();

        void editBtnClick();
    }

    /**
     * The footer and the listener are stored as given. A countdown layout is kept, and given a
     * ButtonTagClickListener built over this controller, only when it is non-null.
     */
    public FooterStateController(FooterNewView footer, SaleCountdownLayout countdownLayout, FooterStateController.FooterActionListener listener) {
        this.footView = footer;
        this.callback = listener;
        if (null != countdownLayout) {
            this.countdownLayout = countdownLayout;
            this.countdownLayout.setOnClickListener(new ButtonTagClickListener(this));
        }
    }

    /**
     * Only the left listener drops a click, logging it, when DeviceInfo2.isFastClick returns true.
     * That check runs only when a callback is set; the other three listeners forward every click.
     */
    public View.OnClickListener leftBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != callback) {
                if (DeviceInfo2.isFastClick()) {
                    ThemeLog.d("a0", "== LeftBtnClick fast click ==");
                    return;
                }

                callback.leftBtnClick();
            }
        }
    };

    /**
     * Forwards every click straight to rightBtnClick. setFontDownloadingPauseView and
     * setMakeFontDownloadedView also attach it to the center button, so there a center tap reports
     * rightBtnClick.
     */
    public View.OnClickListener rightBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != callback) {
                callback.rightBtnClick();
            }
        }
    };

    /**
     * Among the font setters, only setMakeFontUndownloadView attaches this listener to the center
     * button.
     */
    public View.OnClickListener centerBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != callback) {
                callback.centerBtnClick();
            }
        }
    };

    public View.OnClickListener editBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != callback) {
                callback.editBtnClick();
            }
        }
    };

    /**
     * Compares with the view's current button state. For example, with the view in state 21,
     * isStateDifferent(21) is false, so setLoadingView returns early and keeps the progress
     * already shown.
     */
    public final boolean isStateDifferent(int state) {
        return this.footView.getBtnState() != state;
    }

    /**
     * Clears this controller's listener and, when present, the countdown layout's own callback, so
     * later clicks do nothing. The listeners stay attached to the view.
     */
    public void resetCallback() {
        this.callback = null;
        if (null != this.countdownLayout) {
            this.countdownLayout.resetCallback();
        }
    }

    /**
     * State 1 with zero progress, and only the left button gets a listener.
     */
    public void setUndownloadView() {
        if (!isStateDifferent(1)) {
            return;
        }
        footView.setState(1, 0, String.valueOf(DEFAULT_VALUE));
        footView.setLeftBtnClickListener(leftBtnClickListener);
    }

    /**
     * State 20 with the WLAN-wait flag from ResDownloadUtils.isDownloadWaitingWlan(item). There is
     * no guard, so the flag is re-read from the item on every call.
     */
    public void setDownloadingPauseView(ThemeItem item) {
        footView.setState(20, 0, String.valueOf(DEFAULT_VALUE), ResDownloadUtils.isDownloadWaitingWlan(item));
        footView.setLeftBtnClickListener(leftBtnClickListener);
        footView.setRightBtnClickListener(rightBtnClickListener);
    }

    /**
     * State 2 carries the progress value. Without a guard, each call redraws, so successive values
     * in the same state all reach the view.
     */
    public void setDownloadingView(int value) {
        footView.setState(2, value, String.valueOf(DEFAULT_VALUE));
        footView.setLeftBtnClickListener(leftBtnClickListener);
        footView.setRightBtnClickListener(rightBtnClickListener);
    }


    /**
     * The caller picks the downloaded state number, and the guard compares against that same
     * number. A call that repeats the current state is skipped entirely.
     */
    public void setDownloadedView(int btnState) {
        if (!isStateDifferent(btnState)) {
            return;
        }
        footView.setState(btnState, 0, String.valueOf(DEFAULT_VALUE));
        footView.setLeftBtnClickListener(leftBtnClickListener);
        footView.setRightBtnClickListener(rightBtnClickListener);
    }

    /**
     * State 23 with only the left listener, skipped while the view is already in 23.
     */
    public void setInnerView() {
        if (!isStateDifferent(23)) {
            return;
        }
        footView.setState(23, 0, String.valueOf(DEFAULT_VALUE));
        footView.setLeftBtnClickListener(leftBtnClickListener);
    }

    /** State 64: the inner item offers apply and edit; no same-state guard. */
    public void setInnerNewEditTheme() {
        footView.setState(64, 0, String.valueOf(DEFAULT_VALUE));
        footView.setLeftBtnClickListener(leftBtnClickListener);
        footView.setRightBtnClickListener(rightBtnClickListener);
    }

    /**
     * The view is always set to 65, but the guard compares against btnState. With the view in 65,
     * a call passing 65 is skipped, while a call passing any other number redraws.
     */
    public void setDownloadedNewEditThemeTwo(int btnState) {
        if (!isStateDifferent(btnState)) {
            return;
        }
        footView.setState(65, 0, String.valueOf(DEFAULT_VALUE));
        footView.setLeftBtnClickListener(leftBtnClickListener);
        footView.setRightBtnClickListener(rightBtnClickListener);
    }

    /**
     * Sets 66 regardless of btnState, with the same btnState guard as
     * setDownloadedNewEditThemeTwo. All three buttons get listeners.
     */
    public void setDownloadedNewEditThemeThree(int btnState) {
        if (!isStateDifferent(btnState)) {
            return;
        }
        footView.setState(66, 0, String.valueOf(DEFAULT_VALUE));
        footView.setLeftBtnClickListener(leftBtnClickListener);
        footView.setCenterBtnClickListener(centerBtnClickListener);
        footView.setRightBtnClickListener(rightBtnClickListener);
    }

    /**
     * State 51 with only the left listener, skipped while the view is already in 51.
     */
    public void setInnerUsingView() {
        if (!isStateDifferent(51)) {
            return;
        }
        footView.setState(51, 0, String.valueOf(DEFAULT_VALUE));
        footView.setLeftBtnClickListener(leftBtnClickListener);
    }

    /**
     * Font variant of pause state 20, with the WLAN flag taken from the item. The center button
     * forwards to rightBtnClick and the edit button gets editBtnClickListener.
     */
    public void setFontDownloadingPauseView(ThemeItem item) {
        footView.setFontState(20, DEFAULT_VALUE, ResDownloadUtils.isDownloadWaitingWlan(item));
        footView.setLeftBtnClickListener(leftBtnClickListener);
        footView.setCenterBtnClickListener(rightBtnClickListener);
        footView.setEditBtnClickListener(editBtnClickListener);
    }

    /**
     * Shares state number 1 with setUndownloadView. Either setter returns early while the view is
     * in state 1, whichever of them put it there.
     */
    public void setMakeFontUndownloadView() {
        if (!isStateDifferent(1)) {
            return;
        }
        footView.setFontState(1, 0);
        footView.setLeftBtnClickListener(leftBtnClickListener);
        footView.setCenterBtnClickListener(centerBtnClickListener);
        footView.setEditBtnClickListener(editBtnClickListener);
    }

    /**
     * Only pushes state 2 and the progress value. It attaches no listeners and has no guard, so
     * the buttons keep the listeners an earlier setter attached.
     */
    public void setMakeFontDownloadingView(int value) {
        footView.setFontState(2, value);
    }

    /**
     * Works like setDownloadedView but through setFontState. The center button forwards to
     * rightBtnClick and the edit button is wired as well.
     */
    public void setMakeFontDownloadedView(int btnState) {
        if (!isStateDifferent(btnState)) {
            return;
        }
        footView.setFontState(btnState, 0);
        footView.setLeftBtnClickListener(leftBtnClickListener);
        footView.setCenterBtnClickListener(rightBtnClickListener);
        footView.setEditBtnClickListener(editBtnClickListener);
    }

    /**
     * State 20 with the WLAN flag forced to true. Null is passed as the right button's listener,
     * so only the left listener is set here.
     */
    public void setDownloadingWlanPauseView() {
        footView.setState(20, 0, String.valueOf(DEFAULT_VALUE), true);
        footView.setLeftBtnClickListener(leftBtnClickListener);
        footView.setRightBtnClickListener(null);
    }

    /**
     * The caller chooses the update state number, which is also the guard value. All three buttons
     * are wired.
     */
    public void setUpdateView(int btnStateBtnStateUpdate) {
        if (!isStateDifferent(btnStateBtnStateUpdate)) {
            return;
        }
        footView.setState(btnStateBtnStateUpdate, 0, String.valueOf(DEFAULT_VALUE));
        footView.setLeftBtnClickListener(leftBtnClickListener);
        footView.setCenterBtnClickListener(centerBtnClickListener);
        footView.setRightBtnClickListener(rightBtnClickListener);
    }

    public void setUpdateView() {
        setUpdateView(24);
    }

    /**
     * State 25 with all three buttons wired, skipped while the view is already in 25.
     */
    public void setUpdateLoadingView() {
        if (!isStateDifferent(25)) {
            return;
        }
        footView.setState(25, 0, String.valueOf(DEFAULT_VALUE));
        footView.setLeftBtnClickListener(leftBtnClickListener);
        footView.setCenterBtnClickListener(centerBtnClickListener);
        footView.setRightBtnClickListener(rightBtnClickListener);
    }

    /** Loading state 21 at the item's download progress; skipped when already in state 21. */
    public void setLoadingView(ThemeItem item) {
        if (!isStateDifferent(21)) {
            return;
        }
        this.footView.setState(21, item.getDownloadingProgress(), String.valueOf(DEFAULT_VALUE));
    }

    /**
     * Uses the same state 21 as the ThemeItem overload but with zero progress. Because both share
     * the guard, whichever runs first sets the progress shown until the state changes.
     */
    public void setLoadingView() {
        if (!isStateDifferent(21)) {
            return;
        }
        this.footView.setState(21, 0, String.valueOf(DEFAULT_VALUE));
    }

    /**
     * This and the other five-argument setState calls below pass item.getPrice() as the text and
     * item.getCashPrice() last. The WLAN flag is false except in setChargeDownloadingPauseView,
     * setChargeVipDownloadingPauseView and setExchangeParseView. State 27 has no guard.
     */
    public void setChargeUndownloadView(ThemeItem item) {
        String saleType = item.getPrice();
        this.footView.setState(27, 0, saleType, false, item.getCashPrice());
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
        this.footView.setRightBtnClickListener(rightBtnClickListener);
    }

    /**
     * Same wiring as setChargeUndownloadView, with state 52.
     */
    public void setSpecialChargeUndownloadView(ThemeItem item) {
        String saleType = item.getPrice();
        this.footView.setState(52, 0, saleType, false, item.getCashPrice());
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
        this.footView.setRightBtnClickListener(rightBtnClickListener);
    }

    /**
     * State 30 wires all three buttons, unlike states 27, 52 and 56, which wire only left and
     * right.
     */
    public void setChargeTryuseDownloadedView(ThemeItem item) {
        String saleType = item.getPrice();
        this.footView.setState(30, 0, saleType, false, item.getCashPrice());
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
        this.footView.setRightBtnClickListener(rightBtnClickListener);
        this.footView.setCenterBtnClickListener(centerBtnClickListener);
    }

    /**
     * State 56 wires left and right only, with no guard.
     */
    public void setChargeVipUndownloadView(ThemeItem item) {
        String saleType = item.getPrice();
        this.footView.setState(56, 0, saleType, false, item.getCashPrice());
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
        this.footView.setRightBtnClickListener(rightBtnClickListener);
    }

    /**
     * State 60 uses the same three-button wiring as state 30.
     */
    public void setChargeVipTryuseDownloadedView(ThemeItem item) {
        String saleType = item.getPrice();
        this.footView.setState(60, 0, saleType, false, item.getCashPrice());
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
        this.footView.setRightBtnClickListener(rightBtnClickListener);
        this.footView.setCenterBtnClickListener(centerBtnClickListener);
    }

    /**
     * State 48 wires all three buttons and redraws on every call.
     */
    public void setChargeTryUsingView(ThemeItem item) {
        String saleType = item.getPrice();
        this.footView.setState(48, 0, saleType, false, item.getCashPrice());
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
        this.footView.setRightBtnClickListener(rightBtnClickListener);
        this.footView.setCenterBtnClickListener(centerBtnClickListener);
    }

    /**
     * State 59 uses the same wiring as state 48.
     */
    public void setChargeVipTryUsingView(ThemeItem item) {
        String saleType = item.getPrice();
        this.footView.setState(59, 0, saleType, false, item.getCashPrice());
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
        this.footView.setRightBtnClickListener(rightBtnClickListener);
        this.footView.setCenterBtnClickListener(centerBtnClickListener);
    }

    /**
     * State 28 takes the item's current download progress. Having no guard, repeated calls keep
     * that progress current.
     */
    public void setChargeDownloadingView(ThemeItem item) {
        int process = item.getDownloadingProgress();
        String saleType = item.getPrice();
        this.footView.setState(28, process, saleType, false, item.getCashPrice());
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
        this.footView.setRightBtnClickListener(rightBtnClickListener);
        this.footView.setCenterBtnClickListener(centerBtnClickListener);
    }

    /**
     * State 57 mirrors state 28, including the live progress.
     */
    public void setChargeVipDownloadingView(ThemeItem item) {
        int process = item.getDownloadingProgress();
        String saleType = item.getPrice();
        this.footView.setState(57, process, saleType, false, item.getCashPrice());
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
        this.footView.setRightBtnClickListener(rightBtnClickListener);
        this.footView.setCenterBtnClickListener(centerBtnClickListener);
    }

    /**
     * State 29 passes progress 0 and re-reads the WLAN-wait flag from the item on every call.
     */
    public void setChargeDownloadingPauseView(ThemeItem item) {
        String saleType = item.getPrice();
        this.footView.setState(29, 0, saleType, ResDownloadUtils.isDownloadWaitingWlan(item), item.getCashPrice());
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
        this.footView.setRightBtnClickListener(rightBtnClickListener);
        this.footView.setCenterBtnClickListener(centerBtnClickListener);
    }

    /**
     * State 58 mirrors state 29, with progress 0 and the item's WLAN flag.
     */
    public void setChargeVipDownloadingPauseView(ThemeItem item) {
        String saleType = item.getPrice();
        this.footView.setState(58, 0, saleType, ResDownloadUtils.isDownloadWaitingWlan(item), item.getCashPrice());
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
        this.footView.setRightBtnClickListener(rightBtnClickListener);
        this.footView.setCenterBtnClickListener(centerBtnClickListener);
    }

    /**
     * State 61 wires all three buttons and has no guard.
     */
    public void setChargeVipUpdateView(ThemeItem item) {
        String saleType = item.getPrice();
        this.footView.setState(61, 0, saleType, false, item.getCashPrice());
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
        this.footView.setRightBtnClickListener(rightBtnClickListener);
        this.footView.setCenterBtnClickListener(centerBtnClickListener);
    }

    /**
     * State 35 wires all three buttons, with the center listener attached before the right one.
     */
    public void setChargeUpdateLoadingView(ThemeItem item) {
        String saleType = item.getPrice();
        this.footView.setState(35, 0, saleType, false, item.getCashPrice());
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
        this.footView.setCenterBtnClickListener(centerBtnClickListener);
        this.footView.setRightBtnClickListener(rightBtnClickListener);
    }

    /**
     * State 34 wires all three buttons and redraws on every call.
     */
    public void setChargeUpdateView(ThemeItem item) {
        String saleType = item.getPrice();
        this.footView.setState(34, 0, saleType, false, item.getCashPrice());
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
        this.footView.setRightBtnClickListener(rightBtnClickListener);
        this.footView.setCenterBtnClickListener(centerBtnClickListener);
    }

    /**
     * State 26 attaches no listeners of its own and is skipped while the view is already in 26.
     */
    public void setAuthorizeView() {
        if (!isStateDifferent(26)) {
            return;
        }
        this.footView.setState(26, 0, String.valueOf(DEFAULT_VALUE));
    }

    /**
     * Returns the footer's own center button view. Callers such as hindStrokeShouSegmentation then
     * restyle it directly.
     */
    public View getCenterButton() {
        return this.footView.getCenterNewButton();
    }

    public View getLeftButton() {
        return this.footView.getLeftNewButton();
    }

    public View getRightButton() {
        return this.footView.getRightNewButton();
    }

    /**
     * State 41 passes the item's download progress and wires all three buttons.
     */
    public void setExchangeDownloadingView(ThemeItem item) {
        int process = item.getDownloadingProgress();
        String saleType = item.getPrice();
        this.footView.setState(41, process, saleType, false, item.getCashPrice());
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
        this.footView.setRightBtnClickListener(rightBtnClickListener);
        this.footView.setCenterBtnClickListener(centerBtnClickListener);
    }

    /**
     * State 43 also passes the item's current download progress, not zero.
     */
    public void setExchangeDownloadedView(ThemeItem item) {
        int process = item.getDownloadingProgress();
        String saleType = item.getPrice();
        this.footView.setState(43, process, saleType, false, item.getCashPrice());
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
        this.footView.setRightBtnClickListener(rightBtnClickListener);
        this.footView.setCenterBtnClickListener(centerBtnClickListener);
    }

    /**
     * State 42 passes both the item's progress and its WLAN-wait flag. Unlike the charge pause
     * states 29 and 58, the progress is not zeroed.
     */
    public void setExchangeParseView(ThemeItem item) {
        int process = item.getDownloadingProgress();
        String saleType = item.getPrice();
        this.footView.setState(42, process, saleType, ResDownloadUtils.isDownloadWaitingWlan(item), item.getCashPrice());
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
        this.footView.setRightBtnClickListener(rightBtnClickListener);
        this.footView.setCenterBtnClickListener(centerBtnClickListener);
    }

    /**
     * State 49 passes the item's progress and wires all three buttons.
     */
    public void setExchangeDownloadedTryUsingView(ThemeItem item) {
        int process = item.getDownloadingProgress();
        String saleType = item.getPrice();
        this.footView.setState(49, process, saleType, false, item.getCashPrice());
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
        this.footView.setRightBtnClickListener(rightBtnClickListener);
        this.footView.setCenterBtnClickListener(centerBtnClickListener);
    }

    /**
     * The guard on 47 runs before the price is read, so a repeated call does not touch the item at
     * all.
     */
    public void setExchangeOwnDownloadedView(ThemeItem item) {
        if (!isStateDifferent(47)) {
            return;
        }
        String saleType = item.getPrice();
        this.footView.setState(47, 0, saleType, false, item.getCashPrice());
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
        this.footView.setRightBtnClickListener(rightBtnClickListener);
    }

    /**
     * State 44 passes the item's progress, wires only the left button and has no guard.
     */
    public void setExchangeCanDownloadView(ThemeItem item) {
        int process = item.getDownloadingProgress();
        String saleType = item.getPrice();
        this.footView.setState(44, process, saleType, false, item.getCashPrice());
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
    }

    /**
     * Skipped while the view is already in 40; otherwise the left and right buttons are wired.
     */
    public void setExchangeTryDefualtView(ThemeItem item) {
        if (!isStateDifferent(40)) {
            return;
        }
        this.footView.setState(40, 0, item.getPrice(), false, item.getCashPrice());
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
        this.footView.setRightBtnClickListener(rightBtnClickListener);
    }

    /**
     * State 45 wires all three buttons and has no guard.
     */
    public void setExchangeChargeUpdateView(ThemeItem item) {
        String saleType = item.getPrice();
        this.footView.setState(45, 0, saleType, false, item.getCashPrice());
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
        this.footView.setRightBtnClickListener(rightBtnClickListener);
        this.footView.setCenterBtnClickListener(centerBtnClickListener);
    }

    /**
     * State 46 wires all three buttons, center before right.
     */
    public void setExchangeChargeUpdateLoadingView(ThemeItem item) {
        String saleType = item.getPrice();
        this.footView.setState(46, 0, saleType, false, item.getCashPrice());
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
        this.footView.setCenterBtnClickListener(centerBtnClickListener);
        this.footView.setRightBtnClickListener(rightBtnClickListener);
    }

    /**
     * Returns early when the footer has no center button. The casts expect a RelativeFootItemView
     * inside a LinearLayout.
     */
    public void hindStrokeShouSegmentation() {
        RelativeFootItemView btn = (RelativeFootItemView) footView.getCenterNewButton();
        if (null == btn) {
            return;
        }
        // Height margin_46, left margin margin_4 and right margin margin_8 are read as pixel sizes
        // from the application resources. The top and bottom margins are set to 0.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn.getLayoutParams();
        params.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_46);
        params.setMargins(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_4), 0,
                ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_8), 0);
        btn.setLayoutParams(params);
        btn.setBackgroundResource(R.drawable.vivo_button_orange_rounded_corners_background);
        // The typeface comes from TypefaceManager.getHanYiTypeface with these arguments. After
        // that, hindShadow is called on the footer.
        final Typeface tf = TypefaceManager.getHanYiTypeface(80, Typeface.NORMAL, true, true);
        btn.getTextView().setTypeface(tf);
        footView.hindShadow();
    }

    /**
     * Empty, so a tip change reported through this listener has no effect on the controller.
     */
    @Override
    public void onChange(boolean show) {

    }

    /**
     * State 62 wires left and right and is skipped while the view is already in 62.
     */
    public void setChargeUsbStartTryUseView() {
        if (!isStateDifferent(62)) {
            return;
        }
        this.footView.setState(62, 0, String.valueOf(DEFAULT_VALUE));
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
        this.footView.setRightBtnClickListener(rightBtnClickListener);
    }

    /**
     * State 63 wires left and right and is skipped while the view is already in 63.
     */
    public void setChargeUsbStopTryUseView() {
        if (!isStateDifferent(63)) {
            return;
        }
        this.footView.setState(63, 0, String.valueOf(DEFAULT_VALUE));
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
        this.footView.setRightBtnClickListener(rightBtnClickListener);
    }

    /**
     * State 37 wires only the left button. The price is read only after the guard passes.
     */
    public void setChargeFreeLimitView(ThemeItem item) {
        if (!isStateDifferent(37)) {
            return;
        }
        String saleType = item.getPrice();
        this.footView.setState(37, 0, saleType, false, item.getCashPrice());
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
    }

    /**
     * State 31 wires left and right, with the price read after the guard.
     */
    public void setChargeOwnDownloadedView(ThemeItem item) {
        if (!isStateDifferent(31)) {
            return;
        }
        String saleType = item.getPrice();
        this.footView.setState(31, 0, saleType, false, item.getCashPrice());
        this.footView.setLeftBtnClickListener(leftBtnClickListener);
        this.footView.setRightBtnClickListener(rightBtnClickListener);
    }

}
