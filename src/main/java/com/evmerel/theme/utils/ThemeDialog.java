/*
 * Drives the bottom button bar of a theme or resource page from one FooterNewView. Each set*
 * method pushes a numeric state code to the footer, along with a progress value, a price string
 * and a flag where needed. It then attaches the same pre-built left, center, right or edit
 * listener objects that belong to this instance. Many setters first call isButtonStateDifferent
 * and return early when the footer already shows that code. Without that guard they re-push
 * progress and price on every call. resetCallback drops the callback references when the owning
 * screen is done with them.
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

/**
 * 这类挂着一个footView，底部的按钮都是footview
 * 根据不同的状态显示不同的按钮，隐藏不同的按钮，并设置按钮的监听；
 */
public class ThemeDialog implements FooterNewView.FootViewTipChangeListener {

    /**
     * Every setter writes to this view. Its getBtnState is the value the early-return guard
     * compares against.
     */
    public final FooterNewView mFooterView; // 底部footerview
    /**
     * Public and mutable. resetCallback sets it to null, and nothing in this class sets it again.
     */
    public DialogButtonListener mThemeResover;
    /**
     * Stays null when the constructor gets null, so resetCallback checks it before use.
     */
    public SaleCountdownLayout mSaleCountdownLayout = null;
    public static final int NO_STATE = 0; // 当前footview没有状态

    /**
     * Each listener is built once with this instance and reused, so setters that rebind attach
     * these same objects and never create new ones.
     */
    public final LeftBtnClickListener mLeftBtnlistener = new LeftBtnClickListener(this);
    public final RightButtonClickListener mRightBtnLinstener = new RightButtonClickListener(this);
    public final CenterButtonClickListener mCenterBtnlistener = new CenterButtonClickListener(this);
    public final EditClickListener mEditBtnListener = new EditClickListener(this);

    /**
     *
     * @param resover 回调
     * @param footerView 底部footview
     * @param saleCountdownLayout 倒计时控件，可为null
     */
    public ThemeDialog(FooterNewView footerView, SaleCountdownLayout saleCountdownLayout, DialogButtonListener resover) {
        this.mFooterView = footerView;
        this.mThemeResover = resover;

        if (saleCountdownLayout != null) {
            mSaleCountdownLayout = saleCountdownLayout;
            // The countdown click listener is created only here. A countdown layout passed as null
            // never gets one.
            mSaleCountdownLayout.setOnClickListener(new SaleCountdownClickListener(this));
        }
    }

    /**
     * Only the callback references are cleared. The four button listeners stay attached to the
     * footer, and the footer reference stays set.
     */
    public void resetCallback() {
        mThemeResover = null;

        if (mSaleCountdownLayout != null) {
            mSaleCountdownLayout.resetCallback();
        }
    }

    // 比较按钮状态变化
    public final boolean isButtonStateDifferent(int state) {
       // True when the footer shows any other code. For example, if the footer is at 1,
       // setUndownloadView returns without calling setState or rebinding the left listener.
       return mFooterView.getBtnState() != state;
    }

    public void setLoadingView(ThemeItem item) {
        // If the footer is already at 21, the item's progress is not pushed, so repeated calls
        // don't refresh progress while loading.
        if (!isButtonStateDifferent(21)) {
            return;
        }
        int progress = item.getDownloadingProgress();

        // "0" fills the price slot for states that show no price. Loading states bind no listeners
        // here.
        mFooterView.setState(21, progress, "0");
    }

    public void setLoadingView() {
        if (!isButtonStateDifferent(21)) {
            return;
        }
        mFooterView.setState(21, 0, "0");
    }

    public void setUpdateLoadingView() {
        if (!isButtonStateDifferent(25)) {
            return;
        }
        // State 25 needs all three buttons wired, so left, center and right are attached together
        // after the state change.
        mFooterView.setState(25, 0, "0");
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setCenterBtnClickListener(mCenterBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
    }

    public void setDownloadingView(int downloadingProgress) {
        // Ordinary downloads take the non-booking path: isBooking is false.
        setDownloadingView(downloadingProgress, false);
    }

    /**
     * 设置下载状态
     * @param downloadingProgress 下载进度
     * @param isBooking 是否预约包下载
     */
    public void setDownloadingView(int downloadingProgress,boolean isBooking) {

        // There is no guard, so each call forwards fresh progress even while the state stays 2.
        // Calls with 10 and then 20 both reach setState.
        mFooterView.setState(2, downloadingProgress,
                "0", isBooking);
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
    }

    /**
     * Font pause always passes 0 as progress, whatever the item reports. Only the booking flag
     * comes from the item.
     */
    public void setFontDownloadingPauseView(ThemeItem localThemeItem) {
        boolean isBooking = localThemeItem.isBookingDownload();
        mFooterView.setFontState(20, 0, isBooking);
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setCenterBtnClickListener(mRightBtnLinstener);
        mFooterView.setEditBtnClickListener(mEditBtnListener);
    }


    /**
     * Unlike the font pause view, this one passes the item's current progress, so the bar shows
     * how far the download got.
     */
    public void setDownloadingPauseView(ThemeItem localThemeItem) {
        int downloadingProgress = localThemeItem.getDownloadingProgress();
        boolean isBooking = localThemeItem.isBookingDownload();
        mFooterView.setState(20, downloadingProgress,
                "0", isBooking);
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
    }

    public void setDownloadingWlanPauseView() {
        // Passes true in the slot that setDownloadingView fills with isBooking. Progress is 0, and
        // neither value comes from an item.
        mFooterView.setState(20, 0, "0", true);
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
    }

    /**
     * Free, not downloaded: only the left button gets a listener.
     */
    public void setUndownloadView() {
        if (!isButtonStateDifferent(1)) {
            return;
        }
        mFooterView.setState(1, 0, "0");
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
    }

    public void setUpdateView() {
        // 24 is the default update state code when the caller gives none.
        setUpdateView(24);
    }

    /**
     * The caller chooses the code, and the guard compares against that same code, so each update
     * variant is skipped only when it is already shown.
     */
    public void setUpdateView(int buttonStatue) {
        if (!isButtonStateDifferent(buttonStatue)) {
            return;
        }
        mFooterView.setState(buttonStatue, 0, "0");
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setCenterBtnClickListener(mCenterBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
    }

    /**
     * Downloaded variants differ only by the caller's code. Left and right are wired, and center
     * is not.
     */
    public void setDownloadedView(int buttonStatue) {
        if (!isButtonStateDifferent(buttonStatue)) {
            return;
        }
        mFooterView.setState(buttonStatue, 0, "0");
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
    }

    /**
     * No guard and no listener binding. Only the progress of state 2 is pushed, so listeners must
     * already be set by another call.
     */
    public void setMakeFontDownloadingView(int downloadingProgress) {
        mFooterView.setFontState(2, downloadingProgress);
    }

    /**
     * Font states go through setFontState without a price argument, and they wire an edit button
     * that theme states don't use.
     */
    public void setMakeFontDownloadedView(int buttonStatue) {
        if (!isButtonStateDifferent(buttonStatue)) {
            return;
        }
        mFooterView.setFontState(buttonStatue, 0);
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setCenterBtnClickListener(mRightBtnLinstener);
        mFooterView.setEditBtnClickListener(mEditBtnListener);
    }

    /**
     * Not-downloaded font state 1 wires left, center and edit, not right.
     */
    public void setMakeFontUndownloadView() {
        if (!isButtonStateDifferent(1)) {
            return;
        }
        mFooterView.setFontState(1, 0);
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setCenterBtnClickListener(mCenterBtnlistener);
        mFooterView.setEditBtnClickListener(mEditBtnListener);
    }

    /**
     * State 26 binds no listeners here, so the buttons keep whatever a previous setter attached.
     */
    public void setAuthorizeView() {
        if (! isButtonStateDifferent(26)) {
            return;
        }
        mFooterView.setState(26, 0, "0");
    }

    /**
     * State 23 wires only the left button.
     */
    public void setInnerView() {
        if (!isButtonStateDifferent(23)) {
            return;
        }
        mFooterView.setState(23, 0, "0");
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
    }

    /**
     * No guard: state 64 and both listeners are applied again on every call.
     */
    public void setInnerNewEditTheme() {
        mFooterView.setState(64, 0, "0");
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
    }

    public void setDownloadedNewEditThemeTwo(int buttonStatue) {
        if (!isButtonStateDifferent(buttonStatue)) {
            return;
        }
        mFooterView.setState(65, 0, "0");
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
    }

    public void setDownloadedNewEditThemeThree(int buttonStatue) {
        if (!isButtonStateDifferent(buttonStatue)) {
            return;
        }
        // Variant 66 wires all three buttons, one more than variant 65 above.
        mFooterView.setState(66, 0, "0");
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setCenterBtnClickListener(mCenterBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
    }

    /**
     * Paid states pass the item's price and cash price with the flag false. With no guard here, a
     * changed price is shown on each call.
     */
    public void setChargeUndownloadView(ThemeItem localThemeItem) {
        String price = localThemeItem.getPrice();
        mFooterView.setState(27, 0, price,
                false, localThemeItem.getCashPrice());
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
    }

    public void setExchangeOwnDownloadedView(ThemeItem localThemeItem) {
        // The guard on 47 means a price change on the item is not re-shown while the footer stays
        // at 47.
        if (!isButtonStateDifferent(47)) {
            return;
        }
        String price = localThemeItem.getPrice();
        mFooterView.setState(47, 0, price,
                false, localThemeItem.getCashPrice());
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
    }

    public void setExchangeCanDownloadView(ThemeItem localThemeItem) {
        // The can-download exchange state passes the item's progress but wires only the left
        // button.
        int downloadingProgress = localThemeItem.getDownloadingProgress();
        String price = localThemeItem.getPrice();
        mFooterView.setState(44, downloadingProgress,
                price, false, localThemeItem.getCashPrice());
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
    }

    public void setExchangeTryDefualtView(ThemeItem localThemeItem) {
        // The default exchange try state is skipped when the footer already shows 40, so price and
        // listeners are left as they are.
        if (!isButtonStateDifferent(40)) {
            return;
        }

        String price = localThemeItem.getPrice();
        mFooterView.setState(40, 0, price,
                false, localThemeItem.getCashPrice());
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
    }

    /**
     * Exchange update state 45 wires all three buttons. Progress is fixed at 0.
     */
    public void setExchangeChargeUpdateView(ThemeItem localThemeItem) {
        String price = localThemeItem.getPrice();
        mFooterView.setState(45, 0, price,
                false, localThemeItem.getCashPrice());
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
        mFooterView.setCenterBtnClickListener(mCenterBtnlistener);
    }

    /**
     * Update-loading state 46 passes progress 0 rather than the item's progress.
     */
    public void setExchangeChargeUpdateLoadingView(ThemeItem localThemeItem) {
        String price = localThemeItem.getPrice();
        mFooterView.setState(46, 0, price,
                false, localThemeItem.getCashPrice());
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setCenterBtnClickListener(mCenterBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
    }

    /**
     * Exchange downloading state 41 passes live progress. No guard, so each progress tick reaches
     * the footer.
     */
    public void setExchangeDownloadingView(ThemeItem localThemeItem) {
        int downloadingProgress = localThemeItem.getDownloadingProgress();
        String price = localThemeItem.getPrice();
        mFooterView.setState(41, downloadingProgress,
                price, false, localThemeItem.getCashPrice());
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
        mFooterView.setCenterBtnClickListener(mCenterBtnlistener);
    }

    /**
     * The flag slot carries DownloadUtils.isDownloadWaitingWlan for this item, so a pause while
     * waiting for WLAN is passed through differently from a plain pause.
     */
    public void setExchangeParseView(ThemeItem localThemeItem) {
        int downloadingProgress = localThemeItem.getDownloadingProgress();
        String price = localThemeItem.getPrice();
        mFooterView.setState(42, downloadingProgress,
                price, DownloadUtils.isDownloadWaitingWlan(localThemeItem),localThemeItem.getCashPrice());
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
        mFooterView.setCenterBtnClickListener(mCenterBtnlistener);
    }

    /**
     * The downloaded state 43 still forwards the item's progress, unlike the charge downloaded
     * states, which pass 0.
     */
    public void setExchangeDownloadedView(ThemeItem localThemeItem) {
        int downloadingProgress = localThemeItem.getDownloadingProgress();
        String price = localThemeItem.getPrice();
        mFooterView.setState(43, downloadingProgress,
                price, false, localThemeItem.getCashPrice());
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
        mFooterView.setCenterBtnClickListener(mCenterBtnlistener);
    }

    /**
     * Try-using after download, state 49, takes the same arguments and listeners as 43 and differs
     * only in the code.
     */
    public void setExchangeDownloadedTryUsingView(ThemeItem localThemeItem) {
        int downloadingProgress = localThemeItem.getDownloadingProgress();
        String price = localThemeItem.getPrice();
        mFooterView.setState(49, downloadingProgress,
                price, false, localThemeItem.getCashPrice());
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
        mFooterView.setCenterBtnClickListener(mCenterBtnlistener);
    }

    /**
     * Charge update state 34 wires all three buttons with progress 0 and the item's prices.
     */
    public void setChargeUpdateView(ThemeItem localThemeItem) {
        String price = localThemeItem.getPrice();
        mFooterView.setState(34, 0, price,
                false, localThemeItem.getCashPrice());
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
        mFooterView.setCenterBtnClickListener(mCenterBtnlistener);
    }

    /**
     * Charge update-loading state 35 takes the same arguments as 34 and differs only in the code.
     */
    public void setChargeUpdateLoadingView(ThemeItem localThemeItem) {
        String price = localThemeItem.getPrice();
        mFooterView.setState(35, 0, price,
                false, localThemeItem.getCashPrice());
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setCenterBtnClickListener(mCenterBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
    }

    /**
     * Guarded: an owned, downloaded charge item at 31 isn't re-rendered, so left and right keep
     * their bindings.
     */
    public void setChargeOwnDownloadedView(ThemeItem localThemeItem) {
        if (!isButtonStateDifferent(31)) {
            return;
        }
        String price = localThemeItem.getPrice();
        mFooterView.setState(31, 0, price,
                false, localThemeItem.getCashPrice());
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
    }

    /**
     * Charge downloading state 28 forwards live progress on every call and wires all three
     * buttons.
     */
    public void setChargeDownloadingView(ThemeItem localThemeItem) {
        int downloadingProgress = localThemeItem.getDownloadingProgress();
        String price = localThemeItem.getPrice();
        mFooterView.setState(28, downloadingProgress,
                price, false, localThemeItem.getCashPrice());
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
        mFooterView.setCenterBtnClickListener(mCenterBtnlistener);

    }

    /**
     * The charge pause passes progress 0, unlike setExchangeParseView, which passes the item's
     * progress. It also carries the WLAN-waiting flag.
     */
    public void setChargeDownloadingPauseView(ThemeItem localThemeItem) {
        String price = localThemeItem.getPrice();
        mFooterView.setState(29, 0, price,
                DownloadUtils.isDownloadWaitingWlan(localThemeItem),localThemeItem.getCashPrice());
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
        mFooterView.setCenterBtnClickListener(mCenterBtnlistener);
    }

    /**
     * Limited-free state 37 is guarded and wires only the left button.
     */
    public void setChargeFreeLimitView(ThemeItem localThemeItem) {
        if (!isButtonStateDifferent(37)) {
            return;
        }
        String price = localThemeItem.getPrice();
        mFooterView.setState(37, 0, price,
                false, localThemeItem.getCashPrice());
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
    }

    /**
     * Try-using state 48, with no guard. Prices are re-read from the item each time.
     */
    public void setChargeTryUsingView(ThemeItem localThemeItem) {
        String price = localThemeItem.getPrice();
        mFooterView.setState(48, 0, price,
                false, localThemeItem.getCashPrice());
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
        mFooterView.setCenterBtnClickListener(mCenterBtnlistener);
    }

    /**
     * State 30, after a try-use download, wires all three buttons.
     */
    public void setChargeTryuseDownloadedView(ThemeItem localThemeItem) {
        String price = localThemeItem.getPrice();
        mFooterView.setState(30, 0, price,
                false, localThemeItem.getCashPrice());
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
        mFooterView.setCenterBtnClickListener(mCenterBtnlistener);
    }

    /**
     * The try-use start and stop states 62 and 63 take no item. They pass "0" as price and wire
     * left and right.
     */
    public void setChargeUsbStartTryUseView() {
        if (!isButtonStateDifferent(62)) {
            return;
        }
        mFooterView.setState(62, 0, "0");
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
    }

    public void setChargeUsbStopTryUseView() {
        if (!isButtonStateDifferent(63)) {
            return;
        }
        mFooterView.setState(63, 0, "0");
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
    }

    /**
     * Special-charge not-downloaded state 52 wires left and right with the item's prices.
     */
    public void setSpecialChargeUndownloadView(ThemeItem localThemeItem) {
        String price = localThemeItem.getPrice();
        mFooterView.setState(52, 0, price,
                false, localThemeItem.getCashPrice());
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
    }

    /**
     * The VIP setters, codes 56 to 61, repeat the charge family's argument pattern under separate
     * state codes.
     */
    public void setChargeVipUndownloadView(ThemeItem localThemeItem) {
        String price = localThemeItem.getPrice();
        mFooterView.setState(56, 0, price,
                false, localThemeItem.getCashPrice());
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
    }

    public void setChargeVipUpdateView(ThemeItem localThemeItem) {
        String price = localThemeItem.getPrice();
        mFooterView.setState(61, 0, price,
                false, localThemeItem.getCashPrice());
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
        mFooterView.setCenterBtnClickListener(mCenterBtnlistener);
    }

    /**
     * VIP downloading state 57 forwards live progress without a guard.
     */
    public void setChargeVipDownloadingView(ThemeItem localThemeItem) {
        int downloadingProgress = localThemeItem.getDownloadingProgress();
        String price = localThemeItem.getPrice();
        mFooterView.setState(57, downloadingProgress
                , price, false, localThemeItem.getCashPrice());
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
        mFooterView.setCenterBtnClickListener(mCenterBtnlistener);
    }

    /**
     * VIP pause state 58 passes progress 0 and the WLAN-waiting flag, as the charge pause does.
     */
    public void setChargeVipDownloadingPauseView(ThemeItem localThemeItem) {
        String price = localThemeItem.getPrice();
        mFooterView.setState(58, 0, price,
                DownloadUtils.isDownloadWaitingWlan(localThemeItem),localThemeItem.getCashPrice());
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
        mFooterView.setCenterBtnClickListener(mCenterBtnlistener);
    }

    /**
     * VIP try-use downloaded state 60 wires all three buttons.
     */
    public void setChargeVipTryuseDownloadedView(ThemeItem localThemeItem) {
        String price = localThemeItem.getPrice();
        mFooterView.setState(60, 0, price,
                false, localThemeItem.getCashPrice());
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
        mFooterView.setCenterBtnClickListener(mCenterBtnlistener);
    }

    /**
     * VIP try-using state 59 wires all three buttons with progress 0.
     */
    public void setChargeVipTryUsingView(ThemeItem localThemeItem) {
        String price = localThemeItem.getPrice();
        mFooterView.setState(59, 0, price,
                false, localThemeItem.getCashPrice());
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
        mFooterView.setRightBtnClickListener(mRightBtnLinstener);
        mFooterView.setCenterBtnClickListener(mCenterBtnlistener);
    }

    /**
     * Built-in using state 51 is guarded and wires only the left button.
     */
    public void setInnerUsingView() {
        if (!isButtonStateDifferent(51)) {
            return;
        }

        mFooterView.setState(51, 0, "0");
        mFooterView.setLeftBtnClickListener(mLeftBtnlistener);
    }

    /**
     * Footer tip visibility changes are accepted and ignored.
     */
    @Override
    public void onChange(boolean isshow) {

    }

    public FooterNewView getFooterView() {
        return mFooterView;
    }

    /**
     * The button getters hand back the footer's own views. hindStrokeShouSegmentation checks the
     * center one for null before use.
     */
    public View getLeftButton(){
        return mFooterView.getLeftNewButton();
    }

    public View getRightButton(){
        return mFooterView.getRightNewButton();
    }

    public View getCenterButton(){
        return mFooterView.getCenterNewButton();
    }

    /**
     * 调整中间按钮的尺寸、边距、背景和字体，并隐藏footview阴影
     */
    public void hindStrokeShouSegmentation(){
        // Returns before changing anything when there is no center button. The cast throws if the
        // view is not a RelativeFootItemView.
        RelativeFootItemView centerNewButton = (RelativeFootItemView)mFooterView.getCenterNewButton();
        if(centerNewButton == null) return;

        // The cast assumes the button's parent is a LinearLayout, because the params must be
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) centerNewButton.getLayoutParams();
        linearParams.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_46);
        // Left margin comes from margin_4 and right margin from margin_8, with top and bottom set
        // to 0. All are read from app resources.
        linearParams.setMargins(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_4), 0, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_8), 0);
        // The changed params are set back on the view so the new height and margins take effect.
        centerNewButton.setLayoutParams(linearParams);
        centerNewButton.setBackgroundResource(R.drawable.vivo_button_orange_rounded_corners_background);

        // The typeface comes from FontUtils with these fixed arguments and is applied to the
        // button's text view.
        Typeface typeface = FontUtils.getHanYiTypeface(80, Typeface.NORMAL, true, true);
        centerNewButton.getTextView().setTypeface(typeface);
        // The footer's shadow is hidden after the center button has been restyled.
        mFooterView.hindShadow();
    }


}
