/*
 * Exposes the PromCardUtils singleton as a PromCardUtilsService registered with ARouter at
 * /PromCardUtilsService/utils, so other modules can reach it by path without a compile-time
 * dependency. Every method except init forwards its arguments to PromCardUtils.getInstance() and
 * returns that result unchanged. The singleton is fetched again on each call instead of being
 * held, so this class has no state of its own, and any ordering rules between the setters and
 * getters belong to PromCardUtils.
 */
package com.evmerel.theme.utils;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.service.PromCardUtilsService;

import java.util.ArrayList;

import promotion.card.CardState;
import promotion.card.PromCardData;

/**
 * ARouter finds and instantiates this class by the path string, so changing the path breaks
 * lookups that use the old one.
 */
@Route(path = "/PromCardUtilsService/utils")
public class PromCardUtilsServiceImpl implements PromCardUtilsService {
    @Override
    public void displayOrdering(ArrayList<PromCardData> list) {
        PromCardUtils.getInstance().displayOrdering(list);
    }

    @Override
    public boolean getCardClickStatus() {
        return PromCardUtils.getInstance().getCardClickStatus();
    }

    @Override
    public ArrayList<CardState> getCardInfo() {
        return PromCardUtils.getInstance().getCardInfo();
    }

    @Override
    public boolean getForceUpdateDisplayed() {
        return PromCardUtils.getInstance().getForceUpdateDisplayed();
    }

    @Override
    public boolean getFreeTimeLimitCardStatus() {
        return PromCardUtils.getInstance().getFreeTimeLimitCardStatus();
    }

    @Override
    public boolean getFreeTimeLimitDialogClickStatus() {
        return PromCardUtils.getInstance().getFreeTimeLimitDialogClickStatus();
    }

    @Override
    public String[] getFreeTimeLimitDialogClickValue() {
        return PromCardUtils.getInstance().getFreeTimeLimitDialogClickValue();
    }

    @Override
    public PromCardData getFreeTimeLimitItem(ArrayList<PromCardData> list) {
        return PromCardUtils.getInstance().getFreeTimeLimitItem(list);
    }

    @Override
    public boolean getPushCardStatus() {
        return PromCardUtils.getInstance().getPushCardStatus();
    }

    @Override
    public boolean getWhetherCouponDisplayed() {
        return PromCardUtils.getInstance().getWhetherCouponDisplayed();
    }

    @Override
    public void handleJumpCard(Context context, PromCardData promCardData) {
        PromCardUtils.getInstance().handleJumpCard(context, promCardData);
    }

    /**
     * The context passed in is ignored. Nothing is prepared here before the forwarded calls run.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public PromCardData selectCardToDisplay(ArrayList<PromCardData> list, ArrayList<CardState> arrayList) {
        return PromCardUtils.getInstance().selectCardToDisplay(list, arrayList);
    }

    @Override
    public void setCardClickStatus() {
        PromCardUtils.getInstance().setCardClickStatus();
    }

    @Override
    public void setForceUpdateDisplayed() {
        PromCardUtils.getInstance().setForceUpdateDisplayed();
    }

    @Override
    public void setFreeTimeLimitCardStatus() {
        PromCardUtils.getInstance().setFreeTimeLimitCardStatus();
    }

    /**
     * index and dialogIsShowed are passed through unchecked.
     */
    @Override
    public void setFreeTimeLimitDialogClickStatus(int index, boolean dialogIsShowed) {
        PromCardUtils.getInstance().setFreeTimeLimitDialogClickStatus(index, dialogIsShowed);
    }

    @Override
    public void setPushCardStatus() {
        PromCardUtils.getInstance().setPushCardStatus();
    }

    @Override
    public void setWhetherCouponDisplayed() {
        PromCardUtils.getInstance().setWhetherCouponDisplayed();
    }

    @Override
    public void sortList(ArrayList<PromCardData> list) {
        PromCardUtils.getInstance().sortList(list);
    }

    /**
     * This wrapper starts no thread itself. It calls straight through on the caller's thread.
     */
    @Override
    public void updateCardInfoThread(ArrayList<PromCardData> cardInfoArrayList, PromCardData cardData, boolean jumpCardLi) {
        PromCardUtils.getInstance().updateCardInfoThread(cardInfoArrayList, cardData, jumpCardLi);
    }
}
