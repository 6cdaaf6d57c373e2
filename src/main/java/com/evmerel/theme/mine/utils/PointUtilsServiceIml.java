/*
 * Offers point and sign-in settings as a PointUtilsService registered with ARouter under
 * "/PointUtilsService/utils", so other modules can look it up by that path. Each method forwards
 * its arguments unchanged to the PointManager singleton and returns its result. The class keeps no
 * fields of its own.
 */
package com.evmerel.theme.mine.utils;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.service.PointUtilsService;

import app.point.PointManager;

@Route(path = "/PointUtilsService/utils")
public class PointUtilsServiceIml implements PointUtilsService {
    /**
     * Left empty, because every method reaches PointManager through getInstance on each call, so
     * nothing is prepared here.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public String getSignRecordLayoutInstruction() {
        return PointManager.getInstance().getSignRecordLayoutInstruction();
    }

    @Override
    public boolean getPointShowReddot() {
        return PointManager.getInstance().getPointShowReddot();
    }

    @Override
    public boolean getPointIconClicked() {
        return PointManager.getInstance().getPointIconClicked();
    }

    /**
     * Both arguments are passed to PointManager.saveHasSignedFlag in the same order.
     */
    @Override
    public void saveHasSignedFlag(String s, boolean flag)
    {
        PointManager.getInstance().saveHasSignedFlag(s,flag);
    }

    @Override
    public void saveSignRecordLayoutInstruction(String s)
    {
        PointManager.getInstance().saveSignRecordLayoutInstruction(s);
    }

    @Override
    public void saveShowSignIconSwitch(boolean flag)
    {
        PointManager.getInstance().saveShowSignIconSwitch(flag);
    }

    @Override
    public void savePointToRecommand(boolean flag)
    {
        PointManager.getInstance().savePointToRecommand(flag);
    }

    @Override
    public void saveIconShowDelayTime(long time)
    {
        PointManager.getInstance().saveIconShowDelayTime(time);
    }

    @Override
    public void setCurrentPoint(String s)
    {
        PointManager.getInstance().setCurrentPoint(s);
    }

    @Override
    public void savePointStatusResponse(String s)
    {
        PointManager.getInstance().savePointStatusResponse(s);
    }

    /**
     * The string and the time are forwarded as given, and PointManager decides how they are
     * stored.
     */
    @Override
    public void saveSysTime(String s,long time)
    {
        PointManager.getInstance().saveSysTime(s,time);
    }
    @Override
    public void savePointIconClicked(boolean flag)
    {
        PointManager.getInstance().savePointIconClicked(flag);
    }

    @Override
    public void savePointShowReddot(boolean flag)
    {
        PointManager.getInstance().savePointShowReddot(flag);
    }
}
