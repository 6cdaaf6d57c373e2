/*
 * Holds the parameters of one attribution cast request: the position and request ids, the client
 * scene, optional extra data, icon URLs, and the cast and abe package lists. Instances are filled
 * either directly through the public fields or with the nested Builder. The update methods replace
 * only the two package lists. clone gives a shallow copy whose list fields point at the same list
 * objects as the original.
 */
package com.vivo.ad.overseas.cast;

import java.util.List;

/**
 * Implements Cloneable so that Object.clone, used in clone below, copies the fields instead of
 * throwing.
 */
public class AttributionCastParams implements Cloneable
{
    /**
     * 客户端场景信息
     */
    public int mClientScene;

    /**
     * 透传给到服务端的额外信息(可以为空)
     */
    public String mClientExtParam;

    /**
     * 图标链接列表
     */
    public List<String> mIconUrls;

    /**
     *  公共参数 广告位id
     */
    public String mPosId;
    /**
     *  公共参数 本次请求id
     */
    public String mReqId;

    /**
     * 归因的应用包名列表
     */
    public List<String> mCastPackageNames;

    /**
     * abe 应用包名列表
     */
    public List<String> mAbePackageNames;

    public AttributionCastParams()
    {
    }

    public List<String> getAbePackageNames() {
        return mAbePackageNames;
    }

    public List<String> getCastPackageNames() {
        return mCastPackageNames;
    }

    public String getClientExtParam() {
        return mClientExtParam;
    }

    public int getClientScene() {
        return mClientScene;
    }

    public List<String> getIconUrls() {
        return mIconUrls;
    }

    public String getPosId() {
        return mPosId;
    }

    public String getReqId() {
        return mReqId;
    }

    /**
     * 更新 abe 应用包名列表
     * @param abePackageNames
     */
    public void updateAbePackageNames(List<String> abePackageNames)
    {
        // Stores the caller's list reference without copying it, so later changes the caller makes
        // to that list are seen here.
        this.mAbePackageNames = abePackageNames;
    }

    /**
     * 更新归因的应用包名列表
     * @param castPackageNames
     */
    public void updateCastPackageNames(List<String> castPackageNames)
    {
        // Also stores the reference itself; the cast helper entry methods skip the request if this
        // list is null or empty.
        this.mCastPackageNames = castPackageNames;
    }

    /**
     * 对象浅拷贝
     * @return
     */
    @Override
    public AttributionCastParams clone()
    {
        // Shallow copy: the ints and string references are copied, but both package lists and the
        // icon list are shared, so changing a list's contents through the copy also changes the
        // original.
        AttributionCastParams cloned = null;
        try
        {
            cloned = (AttributionCastParams) super.clone();
        }
        catch(CloneNotSupportedException e)
        {
        }
        return cloned;
    }

    /**
     * Fluent builder: each build method sets one field and returns this, and build copies all
     * seven values into a new params object.
     */
    public static class Builder
    {
        /**
         * Defaults to 0 when buildClientScene is never called; the reference fields default to
         * null.
         */
        public int mClientScene;
        public String mClientExtParam;
        public List<String> mIconUrls;
        public String mPosId;
        public String mReqId;
        public List<String> mCastPackageNames;
        public List<String> mAbePackageNames;


        public AttributionCastParams build()
        {
            // Copies references only, so one builder can build several params objects that share
            // the same lists.
            AttributionCastParams attributionCastParams = new AttributionCastParams();
            attributionCastParams.mCastPackageNames = mCastPackageNames;
            attributionCastParams.mAbePackageNames = mAbePackageNames;
            attributionCastParams.mPosId = mPosId;
            attributionCastParams.mClientScene = mClientScene;
            attributionCastParams.mReqId = mReqId;
            attributionCastParams.mIconUrls = mIconUrls;
            attributionCastParams.mClientExtParam = mClientExtParam;

            return attributionCastParams;
        }

        public Builder buildAbePackageNames(List<String> abePackageNames)
        {
            mAbePackageNames = abePackageNames;
            return this;
        }

        public Builder buildCastPackageNames(List<String> castPackageNames)
        {
            mCastPackageNames = castPackageNames;
            return this;
        }

        public Builder buildPosId(String posId)
        {
            mPosId = posId;
            return this;
        }

        public Builder buildClientScene(int clientScene)
        {
            mClientScene = clientScene;
            return this;
        }

        public Builder buildReqId(String reqId)
        {
            mReqId = reqId;
            return this;
        }

        public Builder buildIconUrl(List<String> iconUrl)
        {
            mIconUrls = iconUrl;
            return this;
        }

        public Builder buildClientExtParam(String clientExtParam)
        {
            mClientExtParam = clientExtParam;
            return this;
        }
    }
}
