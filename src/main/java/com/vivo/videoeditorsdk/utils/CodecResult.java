/*
 * Holds one codec check result: a support level from the four int constants, plus a recommended
 * width, height and frame rate and an instance count. A new object starts at NOT_SUPPORT with
 * every number at zero. toString looks up the level in RESULT_NAME, so it works only for levels 0
 * to 3.
 */
package com.vivo.videoeditorsdk.utils;

public class CodecResult {
    public static final int NOT_SUPPORT = 0;
    public static final int FORCE_TRANSCODING = 1;
    public static final int RECOMMEND_TRANSCODING = 2;
    public static final int DIRECTLY_SUPPORT = 3;

    /**
     * Indexed by the level constants, so the order must stay NOT_SUPPORT, FORCE_TRANSCODING,
     * RECOMMEND_TRANSCODING, DIRECTLY_SUPPORT.
     */
    private static final String[] RESULT_NAME = {
        "NOT_SUPPORT",
        "FORCE_TRANSCODING",
        "RECOMMEND_TRANSCODING",
        "DIRECTLY_SUPPORT"
    };
    private int mResult;
    private int mRecommendWidth;
    private int mRecommendHeight;
    private int mRecommendFrameRate;
    private float mInstanceCount;

    public CodecResult() {
        mResult = NOT_SUPPORT;
        mRecommendWidth = 0;
        mRecommendHeight = 0;
        mRecommendFrameRate = 0;
        mInstanceCount = 0.0f;
    }

    public float getInstanceCount() {
        return mInstanceCount;
    }

    public final int getRecommendFrameRate() {
        return mRecommendFrameRate;
    }

    public final int getRecommendHeight() {
        return mRecommendHeight;
    }

    public final int getRecommendWidth() {
        return mRecommendWidth;
    }

    public final int getResult() {
        return mResult;
    }

    public void setInstanceCount(float instCount) {
        mInstanceCount = instCount;
    }

    public final void setRecommendFrameRate(int frameRate) {
        mRecommendFrameRate = frameRate;
    }

    public final void setRecommendHeight(int height) {
        mRecommendHeight = height;
    }

    public final void setRecommendWidth(int width) {
        mRecommendWidth = width;
    }

    /**
     * No range check happens here. A value outside 0 to 3 makes toString throw
     * ArrayIndexOutOfBoundsException.
     */
    public final void setResult(int result) {
        mResult = result;
    }

    @Override
    public String toString() {
        StringBuilder resultBuilder = new StringBuilder();
        // Prints the name, not the number, for example "mResult
        // DIRECTLY_SUPPORT,wh=1920x1080,fr=30,ins=1.0".
        resultBuilder.append("mResult " + RESULT_NAME[mResult]);
        resultBuilder.append(",wh=");
        resultBuilder.append(mRecommendWidth);
        resultBuilder.append("x");
        resultBuilder.append(mRecommendHeight);
        resultBuilder.append(",fr=");
        resultBuilder.append(mRecommendFrameRate);
        resultBuilder.append(",ins=");
        resultBuilder.append(mInstanceCount);
        return resultBuilder.toString();
    }
}
