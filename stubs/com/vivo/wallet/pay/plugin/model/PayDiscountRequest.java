/*
 * Carries a discount page request across a Parcel. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, with booleans as the ints 1 or 0 and the nested
 * request list through the same CREATOR. checkParamValid rejects an empty bizContent, and
 * tryToStartPay always hands the request to the web cashier.
 */
package com.vivo.wallet.pay.plugin.model;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.vivo.wallet.pay.plugin.util.ErrorVivoWalletAppException;

import java.util.ArrayList;
import java.util.List;

// Stands in for com.vivo.wallet.pay.plugin.model.PayDiscountRequest of the vendor SDK, which the
// build lacks: a request for the pay discount page, passed to the plugin web page as a Parcelable.
public class PayDiscountRequest implements IPayRequest, Parcelable {
    private String mPkgName;
    private String mAppVerCode;
    private String mUrl;
    private String mBizContent;
    private String mOpenId;
    private String mUserToken;
    private String mOutOrderId;
    private String mOutAgreementNo;
    private String mReportAppId;
    private boolean mShowDialogStyle;
    private boolean mIsInitRequest;
    private int mWebShowType = 1;
    private List<PayDiscountRequest> mRequestList;

    public PayDiscountRequest() {
    }

    protected PayDiscountRequest(Parcel in) {
        mPkgName = in.readString();
        mAppVerCode = in.readString();
        mUrl = in.readString();
        mBizContent = in.readString();
        mOpenId = in.readString();
        mUserToken = in.readString();
        mOutOrderId = in.readString();
        mOutAgreementNo = in.readString();
        mReportAppId = in.readString();
        mShowDialogStyle = in.readInt() != 0;
        mIsInitRequest = in.readInt() != 0;
        mWebShowType = in.readInt();
        // writeTypedList writes a marker for a null list, and createTypedArrayList reads that
        // marker back as null, so an absent list stays absent after the round trip.
        mRequestList = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<PayDiscountRequest> CREATOR = new Creator<PayDiscountRequest>() {
        @Override
        public PayDiscountRequest createFromParcel(Parcel in) {
            return new PayDiscountRequest(in);
        }

        @Override
        public PayDiscountRequest[] newArray(int size) {
            return new PayDiscountRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPkgName);
        dest.writeString(mAppVerCode);
        dest.writeString(mUrl);
        dest.writeString(mBizContent);
        dest.writeString(mOpenId);
        dest.writeString(mUserToken);
        dest.writeString(mOutOrderId);
        dest.writeString(mOutAgreementNo);
        dest.writeString(mReportAppId);
        dest.writeInt(mShowDialogStyle ? 1 : 0);
        dest.writeInt(mIsInitRequest ? 1 : 0);
        dest.writeInt(mWebShowType);
        dest.writeTypedList(mRequestList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Fills the package name and version code from the calling activity's package. */
    public void initPackageInfo(FragmentActivity activity) {
        mPkgName = activity.getPackageName();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(mPkgName, 0);
            mAppVerCode = String.valueOf(info.versionCode);
        } catch (Exception e) {
            // A package that cannot be found, or any other lookup failure, leaves the version code
            // as an empty string instead of null.
            mAppVerCode = "";
        }
    }

    public String getPkgName() { return mPkgName; }
    public void setPkgName(String pkgName) { mPkgName = pkgName; }
    public String getAppVerCode() { return mAppVerCode; }
    public void setAppVerCode(String appVerCode) { mAppVerCode = appVerCode; }
    public List<PayDiscountRequest> getRequestList() { return mRequestList; }
    public void setRequestList(ArrayList<PayDiscountRequest> requestList) { mRequestList = requestList; }
    public boolean isShowDialogStyle() { return mShowDialogStyle; }
    public void setIsInitRequest(boolean isInitRequest) { mIsInitRequest = isInitRequest; }
    public String getUrl() { return mUrl; }
    public String getBizContent() { return mBizContent; }

    @Override
    public void checkParamValid() throws ErrorVivoWalletAppException {
        if (TextUtils.isEmpty(mBizContent)) {
            throw new ErrorVivoWalletAppException("bizContent is empty");
        }
    }

    @Override
    public String getIdentityString() { return "PayDiscountRequest_" + mOpenId; }
    @Override
    public String getOpenId() { return mOpenId; }
    @Override
    public String getReportAppId() { return mReportAppId; }
    @Override
    public String getOutAgreementNo() { return mOutAgreementNo; }
    @Override
    public String getOutOrderId() { return mOutOrderId; }
    @Override
    public String getUserToken() { return mUserToken; }
    @Override
    public boolean isJumpH5Cashier() { return true; }
    @Override
    public void setUrl(String url) { mUrl = url; }
    @Override
    public int getWebShowType() { return mWebShowType; }
    @Override
    public void setWebShowType(int screenType) { mWebShowType = screenType; }

    /** The discount page is a web page: it always opens in the web cashier. */
    @Override
    public void tryToStartPay(Activity activity, IStartPay iStartPay, int payType) {
        iStartPay.toPayWeb(activity, this, payType);
    }
}
