/*
 * Plain data holder for one promotional card: identity, type codes, link destination, resource
 * name, image URL, time values, coupon data and the image URLs and name used for a coupon pop-up.
 * Every field is public and has a getter and setter that read or store it directly, with no checks
 * or conversions. Defaults differ by group: the early string fields start as empty strings, while
 * the pop-up URLs and ticket name start as null, so callers must treat both as possible unset
 * values.
 */
package promotion.card;

import com.evmerel.theme.common.ComponentCouponsItem;
import com.evmerel.theme.rich.coupon.CouponItem;

import java.util.ArrayList;

/**
 *  推广卡片数据内容
 * */
public final class PromCardData {
    public String cardId = "";
    public String cardName = "";
    public int cardType = 0;
    public int cardResType = 0;
    /**
     * Starts at -1 rather than 0, so a card whose content type was never set reads -1.
     */
    public int cardContentType = -1;
    public String linkDest = "";
    public String paperId = "";
    public int diversionFlag = 0;
    public String resName = "";
    public String cardPicUrl = "";
    /**
     * The three time values are plain longs with no unit or ordering enforced here; endTime has no
     * initializer and so starts at 0 like the others.
     */
    public long startTime = 0;
    /**
     * Null until set; the setter stores the given list reference, not a copy, so later changes to
     * that list show through getCouponList.
     */
    public ArrayList couponList = null;
    public String token = "";
    public long expireTime = 0; //过期时间
    /**
     * Unlike startTime and expireTime, this has no initializer, but Java still gives it 0.
     */
    public long endTime;
    public int tryTime = 0;
    public int countdown = 0;
    /**
     * Has no initializer, so it starts at 0, the same as couponAmount.
     */
    public int experimentType;
    public int activityId = 0; //活动页面id
    public int showCountDown = 0; //是否显示倒计时
    public int couponAmount;
    /**
     * Null by default; the setter stores the given object itself.
     */
    public ComponentCouponsItem componentCouponsItem;
    /**
     * These five fields start as null, not as empty strings.
     */
    public String popUpBGUrl; // 弹窗背景图链接
    public String couponBGUrl; // 券相关背景图链接
    public String closeUrl;  //关闭按钮图片链接
    public String useButtonUrl; //使用按钮图片链接
    public String ticketName; //券名称

    public int getActivityId() {
        return activityId;
    }
    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getCardContentType() {
        return cardContentType;
    }
    public void setCardContentType(int cardContentType) {
        this.cardContentType = cardContentType;
    }

    public String getCardId() {
        return cardId;
    }
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardName() {
        return cardName;
    }
    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardPicUrl() {
        return cardPicUrl;
    }
    public void setCardPicUrl(String cardPicUrl) {
        this.cardPicUrl = cardPicUrl;
    }

    public int getCardResType() {
        return cardResType;
    }
    public void setCardResType(int cardResType) {
        this.cardResType = cardResType;
    }

    public int getCardType() {
        return cardType;
    }
    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getCountdown() {
        return countdown;
    }
    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    /**
     * The raw list is returned as a CouponItem list without a check, so an element of another type
     * fails only when it is read as a CouponItem.
     */
    public ArrayList<CouponItem> getCouponList() {
        return couponList;
    }
    /**
     * Stores the given list as is, so passing null resets the list to its default state.
     */
    public void setCouponList(ArrayList<CouponItem> couponList) {
        this.couponList = couponList;
    }

    public void setCouponNo(String couponNo) {
    }

    public void setCouponType(int couponType) {
    }

    public void setDescription(String description) {
    }

    public int getDiversionFlag() {
        return diversionFlag;
    }
    public void setDiversionFlag(int diversionFlag) {
        this.diversionFlag = diversionFlag;
    }

    public long getEndTime() {
        return endTime;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getExperimentType() {
        return experimentType;
    }
    public void setExperimentType(int experimentType) {
        this.experimentType = experimentType;
    }

    public long getExpireTime() {
        return expireTime;
    }
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getLinkDest() {
        return linkDest;
    }

    public void setLinkDest(String linkDest) {
        this.linkDest = linkDest;
    }

    public String getPaperId() {
        return paperId;
    }
    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getResName() {
        return resName;
    }
    public void setResName(String resName) {
        this.resName = resName;
    }

    public int getShowCountDown() {
        return showCountDown;
    }
    public void setShowCountDown(int showCountDown) {
        this.showCountDown = showCountDown;
    }

    public long getStartTime() {
        return startTime;
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getCouponAmount() {
        return couponAmount;
    }

    /**
     * Stores the value unchanged; the parameter name differs from the field it sets.
     */
    public void setCouponAmount(int couponInt) {
        this.couponAmount = couponInt;
    }

    public ComponentCouponsItem getComponentCouponsItem() {
        return componentCouponsItem;
    }

    public void setComponentCouponsItem(ComponentCouponsItem componentCouponsItem) {
        this.componentCouponsItem = componentCouponsItem;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTryTime() {
        return tryTime;
    }

    public void setTryTime(int tryTime) {
        this.tryTime = tryTime;
    }

    public String getPopUpBGUrl() {
        return popUpBGUrl;
    }

    public void setPopUpBGUrl(String popUpBGUrl) {
        this.popUpBGUrl = popUpBGUrl;
    }

    public String getCouponBGUrl() {
        return couponBGUrl;
    }

    public void setCouponBGUrl(String couponBGUrl) {
        this.couponBGUrl = couponBGUrl;
    }

    public String getCloseUrl() {
        return closeUrl;
    }

    public void setCloseUrl(String closeUrl) {
        this.closeUrl = closeUrl;
    }

    public String getUseButtonUrl() {
        return useButtonUrl;
    }

    public void setUseButtonUrl(String useButtonUrl) {
        this.useButtonUrl = useButtonUrl;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }
}
