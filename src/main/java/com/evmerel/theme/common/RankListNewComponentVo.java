/*
 * Keeps ranking components in an Android SparseArray keyed by int. setRankList replaces the whole
 * contents with keys 0 to n-1, append adds one entry under any key, and getRankList copies the
 * values out in ascending key order.
 */
package com.evmerel.theme.common;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class RankListNewComponentVo extends ComponentVo {
    /**
     * Created once and never replaced. setRankList clears and refills this same instance.
     */
    private SparseArray<RankingListComponentVo> mRankList = new SparseArray<>();

    public void setRankList(List<RankingListComponentVo> rankList) {
        mRankList.clear();
        // rankList must not be null. Its elements get keys 0, 1, 2 and so on in list order, and
        // any keys used before are removed by the clear above.
        for (int i = 0; i < rankList.size(); i++) {
            mRankList.append(i, rankList.get(i));
        }
    }

    public void append(int index, RankingListComponentVo rankComponentVo) { mRankList.append(index, rankComponentVo); }

    /**
     * Looks up by key, not by position. It returns null when no entry has that key, and the value
     * is typed as ComponentVo.
     */
    public ComponentVo get(int index) {return mRankList.get(index);}

    /**
     * Takes a position from 0 to size() - 1 and returns the key stored there, in ascending key
     * order.
     */
    public int keyAt(int index) {return mRankList.keyAt(index);}

    public int size() { return mRankList.size(); }

    public ArrayList<RankingListComponentVo> getRankList() {
        ArrayList<RankingListComponentVo> rankList = new ArrayList<>();
        // Walks positions in order and looks each value up by its key. With keys 0, 5 and 9, the
        // result holds those three values in that order.
        for (int i = 0; i < mRankList.size(); i++) {
            int key = mRankList.keyAt(i);
            rankList.add(mRankList.get(key));
        }
        return rankList;
    }
}
