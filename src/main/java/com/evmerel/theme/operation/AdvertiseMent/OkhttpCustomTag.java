/*
 * Pairs an int data type with a request tag string; equality and hashing use only requestTag, so
 * two tags with the same string but different upDataType are equal and act as the same key.
 */
package com.evmerel.theme.operation.AdvertiseMent;

import android.text.TextUtils;

import java.util.Objects;

public class OkhttpCustomTag {
    public int upDataType;
    public String requestTag;

    public OkhttpCustomTag(int upDataType, String requestTag) {
        this.upDataType = upDataType;
        this.requestTag = requestTag;
    }

    /**
     * upDataType stays 0 with this constructor.
     */
    public OkhttpCustomTag(String requestTag) {
        this.requestTag = requestTag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OkhttpCustomTag tag = (OkhttpCustomTag) o;
        // TextUtils.equals treats two null tags as equal.
        return TextUtils.equals(requestTag, tag.requestTag);
    }

    public String getRequestTag() {
        return requestTag;
    }

    public int getUpDataType() {
        return upDataType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(requestTag);
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public void setUpDataType(int upDataType) {
        this.upDataType = upDataType;
    }
}
