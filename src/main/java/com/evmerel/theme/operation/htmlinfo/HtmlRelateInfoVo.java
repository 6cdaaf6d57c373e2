/*
 * Holds the values parsed from one related-info JSON string. Every string field starts empty, so a
 * getter returns null only if a setter was given null. The type stays -1 until it is set to
 * BACK_ICON or CLICK_TOAST.
 */
package com.evmerel.theme.operation.htmlinfo;

public class HtmlRelateInfoVo {

    public static final int CLICK_TOAST = 2;
    public static final int BACK_ICON = 1;
    private String mBackIconImgUrl = "";
    private String mBackWebUrl = "";
    private String mToast = "";
    private String mH5Name = "";
    private String mPreToastStr = "";
    private String mLastToastStr = "";
    /**
     * -1 means no type was chosen, which happens when the parsed JSON had neither imgUrl nor
     * preToastStr.
     */
    private int mHtmlInfoType = -1;

    public String getmBackIconImgUrl() {
        return mBackIconImgUrl;
    }

    public String getmBackWebUrl() {
        return mBackWebUrl;
    }

    public String getmH5Name() {
        return mH5Name;
    }

    public int getmHtmlInfoType() {
        return mHtmlInfoType;
    }

    public String getmLastToastStr() {
        return mLastToastStr;
    }

    public String getmPreToastStr() {
        return mPreToastStr;
    }

    public String getmToast() {
        return mToast;
    }

    public void setmBackIconImgUrl(String mBackIconImgUrl) {
        this.mBackIconImgUrl = mBackIconImgUrl;
    }

    public void setmBackWebUrl(String mBackWebUrl) {
        this.mBackWebUrl = mBackWebUrl;
    }

    public void setmH5Name(String mH5Name) {
        this.mH5Name = mH5Name;
    }

    public void setmHtmlInfoType(int mHtmlInfoType) {
        this.mHtmlInfoType = mHtmlInfoType;
    }

    public void setmLastToastStr(String mLastToastStr) {
        this.mLastToastStr = mLastToastStr;
    }

    public void setmPreToastStr(String mPreToastStr) {
        this.mPreToastStr = mPreToastStr;
    }

    public void setmToast(String mToast) {
        this.mToast = mToast;
    }
}
