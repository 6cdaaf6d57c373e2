/*
 * Holds an ordered list of ranking-list components as one component and passes add, remove, index
 * and size calls straight to the backing ArrayList. getRankList hands out a fresh list, while
 * setRankList swaps in the caller's list itself.
 */
package com.evmerel.theme.common;

import java.util.ArrayList;

public class RingRankNewComponentVo extends ComponentVo {
    private ArrayList<RankingListComponentVo> mRankList = new ArrayList<>();

    public void append(RankingListComponentVo item) {
        mRankList.add(item);
    }

    public void clearAll() {
        mRankList.clear();
    }

    public ComponentVo get(int position) {
        return mRankList.get(position);
    }

    public ArrayList<RankingListComponentVo> getRankList() {
        ArrayList<RankingListComponentVo> ret = new ArrayList<>();
        for (int i=0; i<mRankList.size(); i++) {
            ret.add(mRankList.get(i));
        }
        return ret;
    }

    public void remove(int i) {
        mRankList.remove(i);
    }

    /**
     * Keeps the caller's list as the backing list instead of copying it, so later append, remove
     * and clearAll calls act on that same list.
     */
    public void setRankList(ArrayList<RankingListComponentVo> rankList) {
        this.mRankList = rankList;
    }

    public int size() {
        return mRankList.size();
    }

    @Override
    public String toString() {
        return "RingRankNewComponentVo{" +
                "mRankList=" + mRankList +
                '}';
    }
}
