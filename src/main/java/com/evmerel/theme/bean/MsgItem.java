/*
 * Serializable record of one message, with identity, display, timing, push-card, coupon, task and
 * search-box fields. Most accessors just read or write a field, but three derive their results:
 * getMsgImgPath switches to remindImgPath once the current time passes remindTime, getOrderTime
 * falls back to receiveTime, and getPushCardStatus resolves the default status from showPushCard,
 * which setPushCardStatus keeps in step. Every field except pageFrom is package-private, so
 * same-package code can read them directly and bypass these derived getters.
 */
package com.evmerel.theme.bean;

import com.evmerel.theme.utils.TimeFormatter;

import java.io.Serializable;

public class MsgItem implements Serializable {
    String msgId = "";
    String msgName = "";
    int msgType = 0;
    int msgStatus = 0;
    int resType = 0;
    String version = "";
    boolean showMsgbox = false;
    /**
     * showPushCard is written both directly and through setPushCardStatus; both paths write the
     * same field, so whichever call runs last wins.
     */
    boolean showPushCard = false;
    String cardUrl = "";
    /**
     * "1000" is the default, undecided push-card status; getPushCardStatus never returns it but
     * substitutes "1001" or "1002" according to showPushCard.
     */
    String pushCardStatus = "1000";

    String msgImgPath = "";
    String layoutId = "";
    String resId = "";
    String pkgId = "";
    String webUrl = "";
    String rankType = "";
    String classId = "";
    String stateInfo = "";
    /**
     * remindTime is compared with System.currentTimeMillis, so it is held in epoch milliseconds.
     * orderTime and remindTime count as unset at 0 or below.
     */
    long receiveTime = 0;
    long orderTime = 0;
    long startTime = 0;
    long endTime = 0;
    long countDownTime = 0;
    long remindTime = 0;
    String remindImgPath = "";
    int vSize = 0;
    int isOver = 0;
    /**
     * source defaults to -1, unlike the other int fields, which all start at 0.
     */
    int source = -1;
    // 是否支持在桌面展示，默认为不支持
    int showIndesktop = 0;
    // 支持消息展示的版本
    int supportVersion = 0;
    String ticketId = "";
    long gainTime = 0;
    String couponKey = "";
    /**
     * Default notifyId is the text of Long.MIN_VALUE, "-9223372036854775808", so it is never null
     * by default and parses back to a long.
     */
    String notifyId = String.valueOf(Long.MIN_VALUE);
    String threshold; // 阈值
    String ins; // 服务端自定义字段
    String couponNo; // 服务端奖券号
    int couponType; // 奖券类型
    String fontName;
    String userId;
    String taskId;
    int status;
    String taskDesc;
    /**
     * pageFrom is the only private field, so unlike the rest it can be reached only through
     * getPageFrom and setPageFrom.
     */
    private int pageFrom = 0;
    /** searchbox 参数字段 */
    String searchWords;

    /**
     * Accessors for searchResType sit above its declaration; Java resolves fields regardless of
     * declaration order, so moving them changes nothing.
     */
    public int getSearchResType() {
        return searchResType;
    }

    public void setSearchResType(int searchResType) {
        this.searchResType = searchResType;
    }

    /** searchbox 参数字段 */
    int searchResType;

    public String getSearchWord() {
        return searchWords;
    }

    /**
     * Writes the searchWords field; the accessor names are singular while the field name is
     * plural.
     */
    public void setSearchWord(String searchWords) {
        this.searchWords = searchWords;
    }

    public String getUserId(){
        return userId;
    }

    public void setUserId(String userId){
        this.userId = userId;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public boolean isShowMsgbox() {
        return showMsgbox;
    }

    public void setShowMsgbox(boolean showMsgbox) {
        this.showMsgbox = showMsgbox;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgName() {
        return msgName;
    }

    public void setMsgName(String msgName) {
        this.msgName = msgName;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMsgImgPath() {
        // Chooses the image at call time. With remindTime 0, msgImgPath is always returned. With
        // remindTime set to a past instant, remindImgPath is returned even if it is empty, and
        // before that instant msgImgPath is returned, so the same item can yield different paths
        // on successive calls.
        if (this.remindTime > 0 && System.currentTimeMillis() > this.remindTime) {
            return remindImgPath;
        } else {
            return msgImgPath;
        }
    }

    public void setMsgImgPath(String imgPath) {
        this.msgImgPath = imgPath;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public String getPkgId() {
        return pkgId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public String getRankType() {
        return rankType;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public long getOrderTime() {
        // Falls back to receiveTime when orderTime is 0 or negative. For example, orderTime 0 with
        // receiveTime 1500 returns 1500, while orderTime 2000 returns 2000.
        if (orderTime > 0) {
            return orderTime;
        } else {
            return receiveTime;
        }
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public String getRemindImgPath() {
        return remindImgPath;
    }

    public void setRemindImgPath(String remindImgPath) {
        this.remindImgPath = remindImgPath;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public int getvSize() {
        return vSize;
    }

    public void setvSize(int vSize) {
        this.vSize = vSize;
    }

    public int getIsOver() {
        return isOver;
    }

    public void setIsOver(int isOver) {
        this.isOver = isOver;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getShowIndesktop() {
        return showIndesktop;
    }

    public void setShowIndesktop(int showIndesktop) {
        this.showIndesktop = showIndesktop;
    }

    public int getSupportVersion() {
        return supportVersion;
    }

    public void setSupportVersion(int supportVersion) {
        this.supportVersion = supportVersion;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public long getGainTime() {
        return gainTime;
    }

    public void setGainTime(long gainTime) {
        this.gainTime = gainTime;
    }

    public int getPageFrom() {
        return pageFrom;
    }

    public void setPageFrom(int from) {
        this.pageFrom = from;
    }

    public String getCouponKey() {
        return couponKey;
    }

    public void setCouponKey(String couponKey) {
        this.couponKey = couponKey;
    }

    public String getNotifyId() {
        return notifyId;
    }

    /**
     * Any string is accepted, including null, which replaces the Long.MIN_VALUE default.
     */
    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public String getPushCardStatus() {
        // Only the default "1000" is translated: with showPushCard true it returns "1002",
        // otherwise "1001". Any other stored value, such as "1003", is returned unchanged whatever
        // the flag says.
        if ("1000".equals(this.pushCardStatus)) {
            if (isShowPushCard()) {
                return "1002";
            } else {
                return "1001";
            }
        }
        return pushCardStatus;
    }

    public void setPushCardStatus(String pushCardStatus) {
        this.pushCardStatus = pushCardStatus;
        // Keeps the flag in step with the status: "1000" and "1001" clear showPushCard, "1002" and
        // "1003" set it, and any other value stores the status but leaves the flag as it was. For
        // example, setting "1000" clears the flag, so getPushCardStatus then reports "1001".
        if ("1001".equals(pushCardStatus) || "1000".equals(pushCardStatus)) {
            this.setShowPushCard(false);
        } else if ("1003".equals(pushCardStatus) || "1002".equals(pushCardStatus)) {
            this.setShowPushCard(true);
        }
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    public boolean isShowPushCard() {
        return showPushCard;
    }

    /**
     * Changing the flag directly does not touch pushCardStatus; it only alters what
     * getPushCardStatus reports while the status is still "1000".
     */
    public void setShowPushCard(boolean showPushCard) {
        this.showPushCard = showPushCard;
    }

    public String getThreshold() {
        return threshold;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public String getIns() {
        return ins;
    }

    public void setIns(String ins) {
        this.ins = ins;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public void setCouponType(int type) {
        this.couponType = type;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    @Override
    public String toString() {
        // Prints the raw msgImgPath and orderTime fields, not the time-dependent or fallback
        // values from their getters. Each time field is passed through TimeFormatter with a second
        // argument of 0.
        return "MsgItem{" +
                "msgId='" + msgId + '\'' +
                ", msgName='" + msgName + '\'' +
                ", msgStatus='" + msgStatus + '\'' +
                ", msgType=" + msgType +
                ", resType=" + resType +
                ", version='" + version + '\'' +
                ", showMsgbox=" + showMsgbox +
                ", msgImgPath='" + msgImgPath + '\'' +
                ", layoutId='" + layoutId + '\'' +
                ", resId='" + resId + '\'' +
                ", pkgId='" + pkgId + '\'' +
                ", webUrl='" + webUrl + '\'' +
                ", rankType='" + rankType + '\'' +
                ", classId='" + classId + '\'' +
                ", stateInfo='" + stateInfo + '\'' +
                ", receiveTime=" + TimeFormatter.getInstance().formatMsgTime(receiveTime, 0) +
                ", orderTime=" + TimeFormatter.getInstance().formatMsgTime(orderTime, 0) +
                ", startTime=" + TimeFormatter.getInstance().formatMsgTime(startTime, 0) +
                ", endTime=" + TimeFormatter.getInstance().formatMsgTime(endTime, 0) +
                ", countDownTime=" + TimeFormatter.getInstance().formatMsgTime(countDownTime, 0) +
                ", remindTime=" + TimeFormatter.getInstance().formatMsgTime(remindTime, 0) +
                ", remindImgPath='" + remindImgPath + '\'' +
                ", vSize=" + vSize +
                ", isOver=" + isOver +
                ", supportVersion=" + supportVersion +
                ", ticketId=" + ticketId +
                ", gainTime=" + gainTime +
                ", cardUrl=" + cardUrl +
                ", showPushCard=" + showPushCard +
                ", threshold=" + threshold +
                ", ins=" + ins +
                ", couponNo=" + couponNo +
                ", couponType=" + couponType +
                ", taskDesc=" + taskDesc +
                '}';
    }
}
