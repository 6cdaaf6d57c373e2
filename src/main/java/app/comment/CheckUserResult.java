/*
 * Holds the outcome of a user check: status code, message, toast text, real-name flag and URL,
 * deadline and duration, each defaulting to empty, zero or false. Setters fill it field by field,
 * getUserLevel maps the status string to a numeric level, and toString renders the fields as text
 * for logging.
 */
package app.comment;

import android.text.TextUtils;

import app.assets.LogHelper;
import text2.ConcatUtils;

public class CheckUserResult {
    public String msg = "";
    public String stat = "";
    public String deadline = "";
    public int duration = 0;
    public String toast = "";
    public String realNameUrl = "";
    public boolean isRealName = false;

    public String getRealNameUrl() {
        return realNameUrl;
    }

    public String getStat() {
        return stat;
    }

    public String getToast() {
        return toast;
    }

    /**
     * Maps stat by exact string match: "200" gives 1, "403" gives 2, "20001" or "30004" gives 5,
     * and anything else, including the empty default or null, gives -1.
     */
    public int getUserLevel() {
        if (TextUtils.equals(stat, "200")) {
            return 1;
        }
        if (TextUtils.equals(stat, "403")) {
            return 2;
        }
        if (TextUtils.equals(stat, "20001")
                || TextUtils.equals(stat, "30004")) {
            return 5;
        }
        return -1;
    }

    public boolean isRealName() {
        return isRealName;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIsRealName(boolean isRealName) {
        this.isRealName = isRealName;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRealNameUrl(String realNameUrl) {
        this.realNameUrl = realNameUrl;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    @Override
    public String toString() {
        StringBuilder sb = ConcatUtils.newBuilderWith("CheckUserResult{mMsg='");
        LogHelper.appendStrings(sb, this.msg, '\'', ", mStat='");
        LogHelper.appendStrings(sb, this.stat, '\'', ", toast='");
        LogHelper.appendStrings(sb, this.toast, '\'', ", realNameUrl='");
        LogHelper.appendStrings(sb, this.realNameUrl, '\'', ", isRealName=");
        sb.append(this.isRealName);
        sb.append(", mDeadline='");
        LogHelper.appendStrings(sb, this.deadline, '\'', ", mDuration=");
        sb.append(this.duration);
        sb.append(", mUserChecked=");
        // mUserChecked has no backing field here, so this part of the text always reads false.
        sb.append(false);
        sb.append('}');
        return sb.toString();
    }
}
