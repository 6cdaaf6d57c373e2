/*
 * Holds the result of a user check as strings and flags, each starting as empty, zero or false,
 * and maps the stat code string to a numeric user level for the comment module. Values are filled
 * in through the setters and read through the getters, getUserLevel or toString.
 */
package com.evmerel.theme.comment;

import android.text.TextUtils;

public final class CheckUserResult {
    private String msg = "";
    /**
     * Compared as exact text in getUserLevel, so a value with extra spaces or a null leaves the
     * level at -1.
     */
    private String stat = "";

    private String deadline = "";
    private int duration = 0;
    private boolean userChecked = false;
    private String toast = "";
    private String realNameUrl = "";
    private boolean realName = false;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public String getRealNameUrl() {
        return realNameUrl;
    }

    public void setRealNameUrl(String realNameUrl) {
        this.realNameUrl = realNameUrl;
    }
    public boolean isRealName() {
        return realName;
    }

    public void setIsRealName(boolean isRealName) {
        this.realName = isRealName;
    }

    /**
     *
     * @return 评论模块里的用户等级（1, 2, 5），未知时为 -1
     */
    public int getUserLevel() {
        // TextUtils.equals tolerates a null stat passed to setStat; for example stat "30004" fails
        // the first two checks and yields 5.
        if (TextUtils.equals(stat, "200")) {
            return 1;

        } else if (TextUtils.equals(stat, "403")) {
            return 2;

        } else if (TextUtils.equals(stat, "20001") || TextUtils.equals(stat, "30004")) {
            return 5;
        }
        // Any other code, including the empty default, falls through to -1.
        return -1;
    }

    @Override
    public String toString() {
        // Prints every field, including ones with no getter; the msg and stat labels carry an m
        // prefix that the field names lack.
        return "CheckUserResult{"
                + "mMsg='" + msg + '\''
                + ", mStat='" + stat + '\''
                + ", toast='" + toast + '\''
                + ", realNameUrl='" + realNameUrl + '\''
                + ", isRealName=" + realName
                + ", mDeadline='" + deadline + '\''
                + ", mDuration=" + duration
                + ", mUserChecked=" + userChecked
                + '}';
    }
}
