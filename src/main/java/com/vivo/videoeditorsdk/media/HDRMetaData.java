/*
 * Holds HDR tone-mapping data: distribution values, Bezier anchors, a knee point and a tone-map
 * lookup table. It is either filled directly or parsed from raw metadata bytes through
 * HDRMetadataParser. The parser also builds the table from HDR2SDRParameter limits. isValid
 * reports whether enough was obtained to use it.
 */
package com.vivo.videoeditorsdk.media;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.utils.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class HDRMetaData {
    public float[] mMetaDataDistributionValues;
    public float[] mMetaDataAnchors;                 // bezier_anchors
    public float nMetaDataKneePointX;
    public float nMetaDataKneePointY;
    /**
     * Only the byte-buffer constructor sets this, so instances from the first constructor fail
     * isValid unless the public field is assigned.
     */
    public ByteBuffer mToneMapByteBuffer;

    /**
     * Stores the arrays by reference.
     */
    public HDRMetaData(float[] distributionValues, float nDetaDataKneePointX, float nDetaDataKneePointY, float[] anchors) {

        this.mMetaDataDistributionValues = distributionValues;
        this.nMetaDataKneePointX = nDetaDataKneePointX;
        this.nMetaDataKneePointY = nDetaDataKneePointY;
        this.mMetaDataAnchors = anchors;
    }

    public HDRMetaData(ByteBuffer metadataByteBuffer) {
        // Requires a buffer backed by an array and passes its whole backing array, ignoring
        // position and limit.
        byte[] metaData = metadataByteBuffer.array();

        HDRMetadataParser parser = new HDRMetadataParser();
        int nParseRet = parser.parse(metaData);
        LogUtils.logInfoValue("parse ret ", nParseRet, TAG);

        if (nParseRet == 0) {
            nMetaDataKneePointX =  parser.getKneePointX();
            nMetaDataKneePointY =  parser.getKneePointY();

            int[] anchorsInt = parser.getBezierCurveAnchors();
            if(anchorsInt != null) {
                mMetaDataAnchors = new float[anchorsInt.length];

                // Converts each integer to float so the fields match the direct constructor's
                // types.
                for (int j = 0; j < anchorsInt.length; j++) {
                    mMetaDataAnchors[j] = anchorsInt[j];
                }
            }

            int[] distributionValuesInt = parser.getDistributionValues();
            if(distributionValuesInt != null) {
                mMetaDataDistributionValues = new float[distributionValuesInt.length];

                for (int j = 0; j < distributionValuesInt.length; j++) {
                    mMetaDataDistributionValues[j] = distributionValuesInt[j];
                }
            }

            Logger.i(TAG, "anchors " + Arrays.toString(anchorsInt) + " distributionValue " + Arrays.toString(distributionValuesInt));
            // The table is built only when both arrays have exactly 9 entries; otherwise
            // mToneMapByteBuffer stays null.
            if(anchorsInt != null && anchorsInt.length == 9 && distributionValuesInt != null && distributionValuesInt.length == 9) {
                byte[] bezierLut = parser.toneMap(HDR2SDRParameter.getHDR10Plus2SDR_Min(), HDR2SDRParameter.getHDR10Plus2SDR_Max(), HDR2SDRParameter.getHDR10Plus2SDR_MinK(), HDR2SDRParameter.getHDR10Plus2SDR_MaxK(), HDR2SDRParameter.getHDR10Plus2SDR_SpecialK());
                if(bezierLut !=null) {
                    mToneMapByteBuffer = ByteBuffer.wrap(bezierLut);
                    ((Buffer) mToneMapByteBuffer).position(0);
                }
            }

            Logger.i(TAG, "hdr metadata info: "  + "nDistributionValues " + Arrays.toString(mMetaDataDistributionValues) + " nkneePointX " + nMetaDataKneePointX + " nkneePointY " + nMetaDataKneePointY + " mAnchors " + Arrays.toString(mMetaDataAnchors));
        } else {
            Logger.d(TAG, "HDRMetadataParser setDataSource failed.");
        }

        // Native parser state is released on both success and failure.
        parser.release();
    }

    /**
     * Knee points are not checked. It requires more than two distribution values, non-null anchors
     * and a tone-map table.
     */
    public boolean isValid() {
        boolean ret = false;
        if (mMetaDataDistributionValues != null
            && mMetaDataDistributionValues.length > 2
            && mMetaDataAnchors != null
            && mToneMapByteBuffer != null) {
            ret = true;
        }
        return ret;
    }

    @Override
    public String toString() {
        return "hdr metadata info: "  + "nDistributionValues " + Arrays.toString(mMetaDataDistributionValues) + " nkneePointX " + nMetaDataKneePointX + " nkneePointY " + nMetaDataKneePointY + " mAnchors " + Arrays.toString(mMetaDataAnchors);
    }

    /**
     * Instance initializers run before the constructor body, so TAG is already set when the
     * constructor logs.
     */
    String TAG = "HDRMetaData";
}
