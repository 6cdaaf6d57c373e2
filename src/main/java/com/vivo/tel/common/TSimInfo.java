/*
 * Holds one SIM card's details in public, freely writable fields and renders them as a multi-line
 * debug dump. The constructor gives every string field except the cached dump a non-null default.
 */
package com.vivo.tel.common;

import android.text.TextUtils;

public class TSimInfo
{
    public int mColor;
    public String mDisplayName;
    public int mDispalyNumberFormat;
    public int mDataRoaming;
    public String mICCId;
    public String mNumber;
    public int mNameSource;
    public long mSimId;
    public int mSlot;
    public int mSimBackgroundRes;
    public int mSimBackgroundDarkRes;
    public int mSimBackgroundLightRes;
    public String mOperator;
    public String mOperatorName;

	public int mWapPush;
    /**
     * This is the cache for toString. While it is null the dump is rebuilt on the next call. Once
     * set, it is returned unchanged, so field edits made after the first call do not show.
     */
    public String tostr;

    public TSimInfo()
    {
    	mSimId = 0;
    	mICCId = "";
    	mDisplayName = "";
    	mNameSource = 0;
    	mNumber = "";
    	mDispalyNumberFormat = 0;
    	mColor = 0;
    	mDataRoaming = 0;
    	// Slot, background and push values start at -1, the other ints at 0, and the strings
    	// empty.
    	mSlot = -1;
    	mSimBackgroundRes = -1;
    	mOperator = "";
    	mOperatorName = "";
    	mSimBackgroundDarkRes = 0;
    	mSimBackgroundLightRes = 0;
    	mWapPush = -1;
    }

    public String toString()
    {
        // Built on first call and cached afterwards
        if (tostr == null)
        {
        	// An empty ICC id, display name or number prints as "null", while the operator fields
        	// print as stored. Roaming, the background resources and push are left out of the
        	// dump.
        	tostr = (new StringBuilder()).append("vvvvvvvvvvvvvvvv TSimInfo is:").append((new StringBuilder()).append("\nTSimInfo.mSimId:                ").append(mSimId).toString()).append("\nTSimInfo.mICCId:                ").append(TextUtils.isEmpty(mICCId) ? "null" : mICCId).append("\nTSimInfo.mDisplayName:          ").append(TextUtils.isEmpty(mDisplayName) ? "null" : mDisplayName).append((new StringBuilder()).append("\nTSimInfo.mNameSource:           ").append(mNameSource).toString()).append("\nTSimInfo.mNumber:               ").append(TextUtils.isEmpty(mNumber) ? "null" : mNumber).append((new StringBuilder()).append("\nTSimInfo.mDispalyNumberFormat:  ").append(mDispalyNumberFormat).toString()).append("\nTSimInfo.mColor:                " + mColor).append("\nTSimInfo.mSlot:                 " + mSlot).append("\nTSimInfo.mOperator:     " + mOperator).append("\nTSimInfo.mOperatorName:     " + mOperatorName).toString();
        }
        return tostr;
    }

}
