/*
 * Carries export settings: output file paths, encoder size, bitrate, maximum file size, rotation,
 * audio sampling rate and an all-key-frame switch. The shorter constructors chain to the full one,
 * and each field also has a getter and a setter. Values are stored as given, with no checks on
 * range or nulls.
 */
package com.vivo.videoeditorsdk.media;

public class ExportParam {
    protected String strExportFile;
    /**
     * Separate audio output path; null when built with the seven-argument constructor.
     */
    protected String strExportAudioFile;
    protected int mEncodeWidth;
    protected int mEncodeHeight;
    protected int mEncodeBitrate;
    protected long mEncodeMaxFileSize;
    protected int mRotate;
    protected int mSamplingRate;
    /**
     * False unless set by the nine-argument constructor or setAllKeyFrame.
     */
    protected boolean mAllKeyFrame;

    /**
     * Leaves the audio file null and the all-key-frame switch off.
     */
    public ExportParam(String strExportFile, int nEncodeWidth, int nEncodeHeight, int nEncodeBitrate,
            long mEncodeMaxFileSize , int nRotate, int nSamplingRate) {
        this(strExportFile, null, nEncodeWidth, nEncodeHeight, nEncodeBitrate, mEncodeMaxFileSize, nRotate,
                nSamplingRate);
    }

    /**
     * Sets mAllKeyFrame to false.
     */
    public ExportParam(String strExportFile, String strExportAudioFile, int nEncodeWidth, int nEncodeHeight, int nEncodeBitrate,
            long mEncodeMaxFileSize, int nRotate, int nSamplingRate) {
        this(strExportFile, strExportAudioFile, nEncodeWidth, nEncodeHeight, nEncodeBitrate, mEncodeMaxFileSize,
                nRotate, nSamplingRate, false);
    }

    /**
     * The only constructor that assigns fields; the others pass their defaults here.
     */
    public ExportParam(String strExportFile, String strExportAudioFile, int nEncodeWidth, int nEncodeHeight, int nEncodeBitrate,
            long mEncodeMaxFileSize, int nRotate, int nSamplingRate, boolean allKeyFrame) {
        this.strExportFile = strExportFile;
        this.strExportAudioFile = strExportAudioFile;
        this.mEncodeWidth = nEncodeWidth;
        this.mEncodeHeight = nEncodeHeight;
        this.mEncodeBitrate = nEncodeBitrate;
        this.mEncodeMaxFileSize = mEncodeMaxFileSize;
        this.mRotate = nRotate;
        this.mSamplingRate = nSamplingRate;
        this.mAllKeyFrame = allKeyFrame;
    }

    public boolean getAllKeyFrame() {
        return mAllKeyFrame;
    }

    public int getEncodeBitrate() {
        return mEncodeBitrate;
    }

    public int getEncodeHeight() {
        return mEncodeHeight;
    }

    public long getEncodeMaxFileSize() {
        return mEncodeMaxFileSize;
    }

    public int getEncodeWidth() {
        return mEncodeWidth;
    }

    public int getRotate() {
        return mRotate;
    }

    public int getSamplingRate() {
        return mSamplingRate;
    }

    public String getStrExportAudioFile() {
        return strExportAudioFile;
    }

    public String getStrExportFile() {
        return strExportFile;
    }

    public void setAllKeyFrame(boolean allkeyFrame) {
        this.mAllKeyFrame = allkeyFrame;
    }

    public void setEncodeBitrate(int nEncodeBitrate) {
        this.mEncodeBitrate = nEncodeBitrate;
    }

    public void setEncodeHeight(int nEncodeHeight) {
        this.mEncodeHeight = nEncodeHeight;
    }

    public void setEncodeMaxFileSize(long mEncodeMaxFileSize) {
        this.mEncodeMaxFileSize = mEncodeMaxFileSize;
    }

    public void setEncodeWidth(int nEncodeWidth) {
        this.mEncodeWidth = nEncodeWidth;
    }

    public void setRotate(int rotate) {
        this.mRotate = rotate;
    }

    public void setSamplingRate(int nSamplingRate) {
        this.mSamplingRate = nSamplingRate;
    }

    public void setStrExportAudioFile(String strExportAudioFile) {
        this.strExportAudioFile = strExportAudioFile;
    }

    public void setStrExportFile(String strExportFile) {
        this.strExportFile = strExportFile;
    }
}
