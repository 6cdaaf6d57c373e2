/*
 * Holds one parsed check-user response. Every string field defaults to empty and the flag to
 * false, so getters return null only after a setter stores null. getUserLevel turns the status
 * string into the small integer codes that CheckUserTask publishes and caches.
 */
package comment;

import android.text.TextUtils;

/**
 * @Desc checkUserResult
 **/
public final class CheckUserResult {
    public String msg = "";
    public String stat = "";
    public String toast = "";

    public String realNameUrl = "";
    public boolean realName = false;

    public String deadline = "";
    public int duration = 0;

    public String getRealNameUrl() {
        return realNameUrl;
    }

    public boolean isRealName() {
        return realName;
    }

    public void setIsRealName(boolean isRealName) {
        this.realName = isRealName;
    }

    public void setRealNameUrl(String realNameUrl) {
        this.realNameUrl = realNameUrl;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * stat=200 正常用户
     * stat=403 禁言用户
     * stat=20001 30004 需要登录
     *
     * @return
     */
    public int getUserLevel() {
        // A null, empty or unlisted stat leaves -1, which CheckUserTask treats as failure and
        // never caches; TextUtils.equals accepts null without throwing.
        int result = -1;
        if (TextUtils.equals(stat, "200")) {
            result = 1;
        } else if (TextUtils.equals(stat, "403")) {
            result = 2;
        } else if (TextUtils.equals(stat, "20001") || TextUtils.equals(stat, "30004")) {
            result = 5;
        }
        return result;
    }

    @Override
    public String toString() {
        // The labels differ from the field names, and mUserChecked is printed as the constant
        // false.
        return "CheckUserResult{" +
                "mMsg='" + msg + '\'' +
                ", mStat='" + stat + '\'' +
                ", toast='" + toast + '\'' +
                ", realNameUrl='" + realNameUrl + '\'' +
                ", isRealName=" + realName +
                ", mDeadline='" + deadline + '\'' +
                ", mDuration=" + duration +
                ", mUserChecked=false" +
                "}";
    }
}
