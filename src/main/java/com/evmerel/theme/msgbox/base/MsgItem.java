/*
 * Serializable record of one message-box entry, holding its ids, type and status, push-card state,
 * images, links, times, size and coupon data. Most members are plain getters and setters, but
 * three getters work out their result. getPushCardStatus and setPushCardStatus keep pushCardStatus
 * and showPushCard in step. getMsgImgPath picks an image by the current clock, and getOrderTime
 * falls back to receiveTime. toString formats the time fields through TimeFormatter for logging.
 */
package com.evmerel.theme.msgbox.base;

import com.evmerel.theme.utils.TimeFormatter;

import java.io.Serializable;

public class MsgItem implements Serializable {

    /**
     * The msgbox table built in MsgDatabaseHelper has no column for this id; its rows are keyed by
     * _ID instead.
     */
    String msgId = "";//消息id
    String msgName = "";//消息名称
    int msgType = 0;//消息类型
    int msgStatus = 0;//消息状态
    int resType = 0;//资源类型
    String version = "";//版本号
    /**
     * ins, couponNo, fontName, userId, taskId and threshold have no initializer, so they start as
     * null, unlike the other String fields, which start empty; couponType and status start at 0.
     */
    String ins;//实例编号
    String couponNo;//优惠券编号
    int couponType;//优惠券类型
    boolean showMsgbox = false;//消息盒子显示状态
    boolean showPushCard = false;//推送卡片显示状态，true显示卡片，false则不显示卡片
    String cardUrl = "";//推送卡片地址
    /**
     * Stored exactly as given. The default 1000 is never returned by getPushCardStatus, which maps
     * it to 1001 or 1002 depending on showPushCard.
     */
    String pushCardStatus = "1000";//推送卡片状态
    String msgImgPath = "";//消息有效期间使用的图片
    String layoutId = "";//新品跳转描述地址
    String resId = "";//资源ID
    String pkgId = "";//资源包ID
    String webUrl = "";//网页地址
    String rankType = "";//榜单类型
    String classId = "";//分类ID
    String stateInfo = "";//消息状态说明
    /**
     * Also used by getOrderTime as the fallback whenever orderTime is not positive.
     */
    long receiveTime = 0;//接收通知时间
    long orderTime = 0;//预约时间，未设置时取接收通知时间
    long startTime = 0;//开始时间
    long endTime = 0;//结束时间
    long countDownTime = 0;//倒计时消息
    long remindTime = 0;//消息提醒开始时间,过了这个时间点后显示remindImgPath
    String remindImgPath = "";//消息提醒开始时间使用的图片
    int vSize = 0;//资源大小
    int isOver = 0;//是否已到期
    /**
     * Starts at -1, not 0, so a source that was never set differs from one set to 0.
     */
    int source = -1;//消息来源
    int showIndesktop = 0;//是否需要到达桌面
    int supportVersion = 0;//最小支持rom版本号
    String fontName;//字体名称
/////////////////////////////////////////////扩展属性/////////////////////////////////////
    String ticketId = "";//电子券Id
    long gainTime = 0L;//获取时间
    String couponKey = "";//获取渠道
    /**
     * Non-empty by default, so a check for only null or empty does not detect an id that was never
     * set.
     */
    String notifyId = "-9223372036854775808";//跳转key
    int status;//状态
    String userId;
    String taskId;
    String threshold;//优惠券使用门槛
    /////////////////////////////////////////////////////////////////////////////////////

    public MsgItem() {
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

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isShowMsgbox() {
        return showMsgbox;
    }

    public void setShowMsgbox(boolean showMsgbox) {
        this.showMsgbox = showMsgbox;
    }

    /**
     * Returns the raw flag; getPushCardStatus reads it only while the stored status is 1000.
     */
    public boolean isShowPushCard() {
        return showPushCard;
    }

    public void setShowPushCard(boolean showPushCard) {
        this.showPushCard = showPushCard;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    /**
     * The result is derived only while the stored value is still 1000. For example, after
     * setPushCardStatus("1000") and then setShowPushCard(true), this returns 1002 while the field
     * stays 1000. Any other stored value, null included, is returned unchanged, because
     * "1000".equals(null) is false.
     */
    public String getPushCardStatus() {
        if("1000".equals(pushCardStatus)){
            if(isShowPushCard()){
                return "1002";
            }else {
                return "1001";
            }
        }
        return pushCardStatus;
    }

    /**
     * Stores the value first, then syncs showPushCard: 1000 and 1001 clear it, 1002 and 1003 set
     * it, and any other value, null included, leaves it as it was. A later setShowPushCard call
     * can make the two disagree for 1001 to 1003, because only 1000 is re-derived on read.
     */
    public void setPushCardStatus(String pushCardStatus) {
        this.pushCardStatus = pushCardStatus;
        if("1001".equals(pushCardStatus)||"1000".equals(pushCardStatus)) {
            setShowPushCard(false);
        }else if("1003".equals(pushCardStatus) || "1002".equals(pushCardStatus)) {
            setShowPushCard(true);
        }
    }

    /**
     * Once remindTime is positive and the current real time is strictly later than it,
     * remindImgPath is returned even if it is empty. remindTime is in milliseconds, as
     * System.currentTimeMillis().
     */
    public String getMsgImgPath() {
        // The clock is read on every call, so the same item can return msgImgPath before
        // remindTime and remindImgPath after it, with no setter being called in between.
        if(remindTime>0&&System.currentTimeMillis()>remindTime) {
            return remindImgPath;
        }
        return msgImgPath;
    }

    public void setMsgImgPath(String msgImgPath) {
        this.msgImgPath = msgImgPath;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getPkgId() {
        return pkgId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getRankType() {
        return rankType;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    /**
     * Returns orderTime only when it is positive; 0 or a negative value falls back to receiveTime.
     * For example, orderTime 0 with receiveTime 1700 gives 1700. The setter stores the raw value,
     * and toString prints the raw field, not this result.
     */
    public long getOrderTime() {
        if(orderTime > 0){
            return orderTime;
        }

        return receiveTime;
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

    public String getRemindImgPath() {
        return remindImgPath;
    }

    public void setRemindImgPath(String remindImgPath) {
        this.remindImgPath = remindImgPath;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontName() {
        return fontName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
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

    public String getCouponKey() {
        return couponKey;
    }

    public void setCouponKey(String couponKey) {
        this.couponKey = couponKey;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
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

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    @Override
    public String toString() {
        // Prints the raw msgImgPath and orderTime fields rather than the getter results. Six time
        // fields go through TimeFormatter.formatMsgTime with a second argument of 0, while
        // gainTime is printed as a raw number. pushCardStatus, source, showIndesktop, fontName,
        // couponKey, notifyId, status, userId and taskId are left out.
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
                ", receiveTime=" + TimeFormatter.getInstance().formatMsgTime(receiveTime,0) +
                ", orderTime=" + TimeFormatter.getInstance().formatMsgTime(orderTime,0) +
                ", startTime=" + TimeFormatter.getInstance().formatMsgTime(startTime,0) +
                ", endTime=" + TimeFormatter.getInstance().formatMsgTime(endTime,0) +
                ", countDownTime=" + TimeFormatter.getInstance().formatMsgTime(countDownTime,0) +
                ", remindTime=" + TimeFormatter.getInstance().formatMsgTime(remindTime,0) +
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
                '}';
    }
}
