/*
 * Fetches details for one resource, set beforehand through setDate, and merges them into the
 * caller's ThemeItem. doInBackground posts the request, decodes the body when needed, checks the
 * "stat" field and parses the first preview item. updateThemeItem copies that item's fields into
 * mThemeItem, which is returned. onPostExecute reports an off-shelf placeholder when the status
 * was "30006" and no item came back; otherwise it passes the result, possibly null, to
 * updateSuccess. setDate must run before execute, since both the request and the merge read its
 * values.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.LibUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.download.LogHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TryUseEndDialogDateTask extends AsyncTask<String, String, ThemeItem> {
    private static final String TAG = "TryUseEndDialogDateTask";
    private Callbacks mCallbacks = null;
    private String mResId;
    private String mResPackageId;
    /**
     * Defaults to 1 until setDate runs; it goes into the request URL, and the value 105 changes
     * how the thumbnail is merged.
     */
    private int mResType = 1;
    private boolean isVipUser;
    private ThemeItem mThemeItem;

    /**
     * Raw "stat" from the last parsed response; it is null until then, and onPostExecute reads it
     * to detect "30006".
     */
    private String mStatus;

    /**
     * Cancels only when not already cancelled, then clears the callback so no result reaches the
     * caller afterwards.
     */
    public void realeaseCallBack() {
        if(!isCancelled()) {
            cancel(true);
        }
        setCallbacks(null);
    }

    public interface Callbacks {
        void updateSuccess(ThemeItem item);

        void updateSuccessOffShelves(ThemeItem item);
    }

    public void setCallbacks(Callbacks Callbacks) {
        mCallbacks = Callbacks;
    }

    public void setDate(int resType, String packageId, String resId, boolean isVipUser, ThemeItem item) {
        mResId = resId;
        mResPackageId = packageId;
        mResType = resType;
        this.isVipUser = isVipUser;
        mThemeItem = item;
    }

    public TryUseEndDialogDateTask() {

    }

    @Override
    public ThemeItem doInBackground(String... params) {
        ThemeItem updatedItem = null;
        if (isCancelled()) {
            mCallbacks = null;
            return null;
        }
        // Returns null with mStatus unset, so onPostExecute passes null to updateSuccess.
        if (NetworkUtilities.isNetworkDisConnect()) {
            return null;
        }
        String responseStr = NetworkUtilities.doPost(ThemeUriUtils.getInstance().getTryEndResDetailsUri(mResType,mResPackageId,mResId,isVipUser));
        LogHelper.logHttp("responseStr = " , responseStr, TAG);
        // A null response skips parsing; updateThemeItem(null) returns at once, so the unchanged
        // mThemeItem is returned.
        if (responseStr == null) {
            // 网络请求失败不再处理
        } else {
            // Decoding happens only outside overseas builds, only when the library check passes,
            // and only when the body lacks "stat"; a body that already contains "stat" is parsed
            // as is.
            if (!ThemeUtils.isOverseas() && LibUtils.checkVivosgmainLib() && !responseStr.contains("stat")) {
                responseStr = ThemeUriUtils.decodeString(responseStr);
            }
            try {
                JSONObject dataItem = new JSONObject(responseStr);
                // optString yields "" for a missing key, so the equals check below cannot throw.
                mStatus = dataItem.optString("stat");
                // Status "30006" ends the task with null, which onPostExecute turns into the
                // off-shelves callback.
                if (mStatus.equals("30006")) {
                    return null;
                }
            } catch (JSONException e) {
                // A JSON failure is only logged; parsing still continues with getPreviewDetail on
                // the same text.
                ThemeLog.httpe(TAG, "doInBackground  err : " + e);
            }
            ArrayList<ThemeItem> mDatas = JsonParserUtils.getPreviewDetail(responseStr);
            // Only the first parsed item is used; a null or empty list leaves updatedItem null and
            // mThemeItem unchanged.
            if (mDatas != null && mDatas.size() > 0) {
                updatedItem = mDatas.get(0);
            }
        }
        updateThemeItem(updatedItem);
        // Returns the caller's item even when nothing was merged.
        return mThemeItem;
    }

    @Override
    public void onPostExecute(ThemeItem item) {
        if (mCallbacks != null) {
            if(item == null && TextUtils.equals(mStatus,"30006")){
                // A fresh placeholder with compatibility 0 is sent instead of the stored item.
                ThemeItem offItem = new ThemeItem();
                offItem.setCompatibility(0);
                mCallbacks.updateSuccessOffShelves(offItem);
            } else {
                mCallbacks.updateSuccess(item);
            }
        }
    }

    /**
     * Ignores null input; mThemeItem must be non-null because it is dereferenced in the second log
     * line. It also updates mResId to the online id. Fields not copied keep their local values;
     * right and file path, for example, are only logged.
     */
    public void updateThemeItem(ThemeItem item) {
        if (item == null) return;
        ThemeLog.d(TAG, "updateThemeItem : item from online, right = " + item.getRight() + " , filepath =  " + item.getFilePath());
        ThemeLog.d(TAG, "updateThemeItem : mThemeItem from LocalDb, right = " + mThemeItem.getRight() + " , filepath =  " + mThemeItem.getFilePath());
        mResId = item.getResId();
        mThemeItem.setResId(item.getResId());
        mThemeItem.setName(item.getName());
        mThemeItem.setPrice(item.getPrice());
        mThemeItem.setPrePrice(item.getPrePrice());
        mThemeItem.setDownloadUrl(item.getDownloadUrl());
        mThemeItem.setAuthor(item.getAuthor());
        mThemeItem.setAuthorId(item.getAuthorId());
        mThemeItem.setThemeStyle(item.getThemeStyle());
        mThemeItem.setEndLeftTime(item.getEndLeftTime());
        mThemeItem.setParseTime(item.getParseTime());
        mThemeItem.setDescription(item.getDescription());
        mThemeItem.setDownloads(item.getCount());
        mThemeItem.setScore(item.getScore());
        mThemeItem.setCommentNum(item.getCommentNum());
        mThemeItem.setUpdateLog(item.getUpdateLog());
        mThemeItem.setColorInterval(item.getColorInterval());
        mThemeItem.setSize(item.getSize());
        mThemeItem.setPreviewUrl(item.getPreviewUrlList());
        mThemeItem.setVersion(item.getVersion());
        mThemeItem.setModifyTime(item.getModifyTime());
        mThemeItem.setRecommend(item.getRecommend());
        mThemeItem.setTagList(item.getTagList());
        mThemeItem.setFeatureTagList(item.getFeatureTagList());
        // For type 105, an empty online thumbnail keeps the local one; any other type always takes
        // the online value. For example, with type 1 an empty online thumbnail overwrites the
        // local one.
        if (mResType != 105 || !TextUtils.isEmpty(item.getThumbnail())) {
           mThemeItem.setThumbnail(item.getThumbnail());
        }
        mThemeItem.setCollectState(item.getCollectState());

        mThemeItem.setPointDeduct(item.getPointDeduct());
        mThemeItem.setBeforeTaxPreprice(item.getBeforeTaxPreprice());
        mThemeItem.setBeforeTaxprice(item.getBeforeTaxprice());
        mThemeItem.setCurrencySymbol(item.getCurrencySymbol());
        mThemeItem.setTaxRate(item.getTaxRate());
        mThemeItem.setOperateTags(item.getOperateTags());
        mThemeItem.setLimitAmount(item.getLimitAmount());
        mThemeItem.setCouponBalance(item.getCouponBalance());
        mThemeItem.setCouponType(item.getCouponType());
        mThemeItem.setDeductPercent(item.getDeductPercent());
        mThemeItem.setCollectionNum(item.getCollectionNum());
        mThemeItem.setNewPreviewImgs(item.getNewPreviewImgs());
        // Category 12 forces "0" regardless of the online flag.
        mThemeItem.setShowCashEntrance(item.getCategory() == 12 ? "0" : item.isShowCashEntrance());
        mThemeItem.setAuthorList(item.getAuthorList());
        mThemeItem.setShowAuthorResourcesMore(item.getShowAuthorResourcesMore());
        mThemeItem.setCashPrice(item.getCashPrice());
        mThemeItem.setVideoThumbnailUrl(item.getVideoThumbnailUrl());
        mThemeItem.setVideoUrl(item.getVideoUrl());
        mThemeItem.setPreview(item.getPreview());
        mThemeItem.setVipFreeUse(item.isVipFreeUse());
        mThemeItem.setVipStatus(item.isVipStatus());
        mThemeItem.setDisCountsList(item.getDisCountsList());
        mThemeItem.setGifVideoPlayTime(item.getGifVideoPlayTime());
        mThemeItem.setBackground(item.getBackground());
        mThemeItem.setBackgroundHue(item.getBackgroundHue());
        mThemeItem.setWidgetGifFirstFrame(item.getWidgetGifFirstFrame());
        mThemeItem.setWidgetPreviewPlaybackDuration(item.getWidgetPreviewPlaybackDuration());
        mThemeItem.setWidgetType(item.getWidgetType());
        mThemeItem.setWidgetPreviewUriList(item.getWidgetPreviewUriList());
        mThemeItem.setSupportDarkList(item.getSupportDarkList());
        mThemeItem.setWidgetExtraList(item.getWidgetExtraList());
        mThemeItem.setBaiduSkinToken(item.getBaiduSkinToken());
    }

}
