/*
 * Declares the routed provider for promotion cards. It orders a card list and chooses one card to
 * show from a sorted list and the current card states. It also jumps to the card page and
 * refreshes card data asynchronously. Most other members come as get and set pairs of flags.
 */
package com.evmerel.theme.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import promotion.card.CardState;
import promotion.card.PromCardData;

import java.util.ArrayList;

public interface PromCardUtilsService extends IProvider {

    /**
     * 排序卡片
     *
     * @param cardItemArrayList 获取的卡片列表
     */
    void displayOrdering(ArrayList<PromCardData> cardItemArrayList) ;

    /**
     * The flag setters in this interface take no argument, so each can mark its flag only one
     * fixed way. The matching getters return a boolean.
     */
    boolean getCardClickStatus();

    ArrayList<CardState> getCardInfo();

    boolean getForceUpdateDisplayed();

    boolean getFreeTimeLimitCardStatus();

    /**
     * 获取限时免费弹窗的点击状态
     */
    boolean getFreeTimeLimitDialogClickStatus();

    /**
     * Read counterpart of setFreeTimeLimitDialogClickStatus, returned as a String array rather
     * than the month and flag that were passed in.
     */
    String[] getFreeTimeLimitDialogClickValue();

    PromCardData getFreeTimeLimitItem(ArrayList<PromCardData> cardItemArrayList);

    boolean getPushCardStatus();

    boolean getWhetherCouponDisplayed();

    /**
     * 跳转好券界面
     */
    void handleJumpCard(Context context, PromCardData promCardData);

    /**
     * cardStateList has the same element type that getCardInfo returns.
     */
    PromCardData selectCardToDisplay(ArrayList<PromCardData> sortArrList, ArrayList<CardState> cardStateList);

    void setCardClickStatus();

    void setForceUpdateDisplayed();

    void setFreeTimeLimitCardStatus();

    /**
     * 设置限时免费弹窗的点击状态
     * @param forMonthNum 展示区间月
     * @param hasClicked 是否点击过
     */
    void setFreeTimeLimitDialogClickStatus(int forMonthNum, boolean hasClicked);

    void setPushCardStatus();

    void setWhetherCouponDisplayed();

    /**
     * 卡片排序
     */
    void sortList(ArrayList<PromCardData> cardList);

    /**
     * 好券卡片信息的异步更新
     * @param cardItemArrayList 本地卡片数据列表
     * @param promCardData 选出的卡片数据
     * @param forceUpdate 强制更新标记位
     */
    void updateCardInfoThread(ArrayList<PromCardData> cardItemArrayList, PromCardData promCardData, boolean forceUpdate);
}
