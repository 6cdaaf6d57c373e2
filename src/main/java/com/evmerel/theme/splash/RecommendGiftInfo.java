/*
 * A serializable holder for a message, a status string and a list of RecommendGiftList entries.
 * The string constants beside them are never read by this class.
 */
package com.evmerel.theme.splash;

import java.io.Serializable;
import java.util.List;

public class RecommendGiftInfo implements Serializable {
    private String msg;

    private String stat;

    /**
     * The accessors are named getmGifts and setmGifts. The list reference is stored as given and
     * stays null until it is set.
     */
    private List<RecommendGiftList> mGifts;


    public static final  String DATA = "data";
    public static final  String MSG = "msg";
    public static final  String RESTYPE = "resType";
    public static final  String RESLIST = "resList";
    public static final  String STAT = "stat";

    /**
     * It only calls Object's constructor, so all three fields start null.
     */
    public RecommendGiftInfo() {
        super();
    }

    public String getMsg() {
        return msg;
    }

    public String getStat() {
        return stat;
    }

    public List<RecommendGiftList> getmGifts() {
        return mGifts;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public void setmGifts(List<RecommendGiftList> mGifts) {
        this.mGifts = mGifts;
    }
}
