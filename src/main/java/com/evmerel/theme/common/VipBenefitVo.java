/*
 * Serializable envelope for a benefit result, made of a numeric stat, a msg string and a list of
 * MemberRightVO entries, each set and read through plain accessors.
 */
package com.evmerel.theme.common;

import java.io.Serializable;
import java.util.ArrayList;

public class VipBenefitVo implements Serializable {
    /**
     * A fixed version id keeps serialized forms readable across compatible changes to this class.
     */
    private static final long serialVersionUID = 1;
    ArrayList<MemberRightVO> data;
    String msg;
    int stat;

    public ArrayList<MemberRightVO> getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getStat() {
        return this.stat;
    }

    public void setData(ArrayList<MemberRightVO> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }
}
