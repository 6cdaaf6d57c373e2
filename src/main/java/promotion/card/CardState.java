/*
 * Holds mutable state for one card: its id, the first time it was shown, whether it was clicked,
 * and a list of coupon ids. The fields are public and also reachable through plain getters and
 * setters.
 */
package promotion.card;

import java.util.ArrayList;

/**
 *  卡片状态
 * */
public final class  CardState{
    public String cardId = "";
    public long firstShowTime = 0;
    public boolean isClick = false;
    /**
     * Stays null until set, so getCouponIDList returns null for a fresh instance; the raw list is
     * handed out as a String list without any check.
     */
    public ArrayList couponIDList = null;

    public String getCardId() {
        return cardId;
    }
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public long getFirstShowTime() {
        return firstShowTime;
    }
    public void setFirstShowTime(long firstShowTime) {
        this.firstShowTime = firstShowTime;
    }

    public boolean getIsClick() {
        return isClick;
    }
    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }

    public ArrayList<String> getCouponIDList() {
        return couponIDList;
    }
    public void setCouponIDList(ArrayList<String> couponIDList) {
        this.couponIDList = couponIDList;
    }
}
