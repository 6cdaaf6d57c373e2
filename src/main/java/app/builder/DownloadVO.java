/*
 * Read-only view over a DownloadVOBuilder, which DownloadVOBuilder.build assigns to the public
 * field; each getter reads that builder's current value.
 */
package app.builder;

public final class DownloadVO {
    public DownloadVOBuilder downloadBuilder;

    /**
     * Every getter requires downloadBuilder to be non-null; an instance made with new DownloadVO()
     * alone throws NullPointerException here.
     */
    public int getDownloadFlag() {
        return downloadBuilder.downloadFlag;
    }
    public String getDownloadRight() {
        return downloadBuilder.downloadRight;
    }
    public boolean isAbnormal() {
        return downloadBuilder.abnormal;
    }
    public boolean isAutoContinue() {
        return downloadBuilder.autoContinue;
    }
    public boolean isBooking() {
        return downloadBuilder.booking;
    }
    public boolean isManual() {
        return downloadBuilder.manual;
    }
    public boolean isUpdate() {
        return downloadBuilder.update;
    }

    @Override
    public String toString() {
        return "DownloadVO{mDownloadBuilder=" + downloadBuilder + "}";
    }
}
