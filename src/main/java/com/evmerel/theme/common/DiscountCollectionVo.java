/*
 * Holds a status code and message pair with plain accessors, and a toString that prints stat
 * before msg.
 */
package com.evmerel.theme.common;

public class DiscountCollectionVo {
    private String msg;
    private int stat;

    public String getMsg() {
        return msg;
    }

    public int getStat() {
        return stat;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    @Override
    public String toString() {
        // msg is wrapped in single quotes, so a null msg prints as 'null' between them.
        return "DiscountCollectionVo{" +
                "stat=" + stat +
                ", msg='" + msg + '\'' +
                '}';
    }
}
