/*
 * Holds one comment and its optional admin reply as a Serializable record whose string fields
 * default to empty. getTime and getReplyDate parse the stored yyyy-MM-dd text and reformat it with
 * a resource pattern: month-day when the year equals the current year, year-month-day otherwise.
 * Both write the formatted text back into their field, so the stored value changes on the first
 * successful read. All other accessors are plain.
 */
package com.evmerel.theme.comment;

import app.format.TextHelper;

import com.evmerel.theme.ThemeApp;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommentItem implements Serializable {
    /**
     * Log tag for getTime's exception logging.
     */
    private static String TAG = "CommentItem";
    private float score = 0f;
    private int intScore = 0;
    private String content = "";
    private String time = "";
    private String username = "";
    private String resId = "";
    private String resPackageId = "";
    private String edition = "";
    private String appVersion = "";
    private String resVersion = "";
    private String openId = "";// 用户openid

    private String mReplyName = "";
    private String mReplyDate = "";
    private String mReplyContent = "";

    //评论用户IP属地
    private String mUserIpAttribution = "";

    public String getContent() {
        return content;
    }

    /**
     * Both years come from default-time-zone calendars, and parsing and formatting use the default
     * locale.
     */
    public String getTime() {
        try {
            Calendar calendarNow = Calendar.getInstance();
            calendarNow.setTimeInMillis(System.currentTimeMillis());
            int yearNow = calendarNow.get(java.util.Calendar.YEAR);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            // Text not in yyyy-MM-dd form makes parse throw; the catch logs it and the stored text
            // is returned unchanged.
            Date data = simpleDateFormat.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(data.getTime());
            int yearNumber = calendar.get(java.util.Calendar.YEAR);
            String pattern;
            if (yearNow == yearNumber) {
                pattern = ThemeApp.getInstance().getResources().getString(R.string.comment_date_format_month_day);
            } else {
                pattern = ThemeApp.getInstance().getResources().getString(R.string.comment_date_format_year_month_day);
            }
            simpleDateFormat = new SimpleDateFormat(pattern);
            // Overwrites time itself, so a later call parses this formatted text rather than the
            // original value.
            time = simpleDateFormat.format(data);
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("getTime e:"), TAG);
        }
        return time;
    }

    public String getUsername() {
        return username;
    }

    public String getResId() {
        return resId;
    }

    public String getEdition() {
        return edition;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResPackageId(String resPackageId) {
        this.resPackageId = resPackageId;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getIntScore() {
        return intScore;
    }

    public void setIntScore(int intScore) {
        this.intScore = intScore;
    }

    public String getResVersion() {
        return resVersion;
    }

    public void setResVersion(String resVersion) {
        this.resVersion = resVersion;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getReplyName() {
        return mReplyName;
    }

    public void setReplyName(String replyName) {
        mReplyName = replyName;
    }

    /**
     * Applies the same reformatting as getTime to mReplyDate and stores the result back. Here only
     * ParseException is caught, and its stack trace is printed instead of logged.
     */
    public String getReplyDate() {
        try {
            Calendar calendarNow = Calendar.getInstance();
            calendarNow.setTimeInMillis(System.currentTimeMillis());
            int yearNow = calendarNow.get(java.util.Calendar.YEAR);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            Date data = simpleDateFormat.parse(mReplyDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(data.getTime());
            int yearNumber = calendar.get(java.util.Calendar.YEAR);
            String pattern;
            if (yearNow == yearNumber) {
                pattern = ThemeApp.getInstance().getResources().getString(R.string.comment_date_format_month_day);
            } else {
                pattern = ThemeApp.getInstance().getResources().getString(R.string.comment_date_format_year_month_day);
            }
            simpleDateFormat = new SimpleDateFormat(pattern);
            mReplyDate = simpleDateFormat.format(data);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mReplyDate;
    }

    public void setReplyDate(String replyDate) {
        mReplyDate = replyDate;
    }

    public String getReplyContent() {
        return mReplyContent;
    }

    public void setReplyContent(String replyContent) {
        mReplyContent = replyContent;
    }

    public String getUserIpAttribution() {
        return mUserIpAttribution;
    }

    public void setUserIpAttribution(String userIpAttribution) {
        mUserIpAttribution = userIpAttribution;
    }
}
