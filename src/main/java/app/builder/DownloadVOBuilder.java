/*
 * Collects download options, defaulting to a non-update, non-booking, "free" request with
 * abnormal, autoContinue and manual all true; build shares this instance with the DownloadVO
 * instead of copying it.
 */
package app.builder;

public final class DownloadVOBuilder {
    public boolean update = false;
    public boolean booking = false;
    public String downloadRight = "free";
    public int downloadFlag = 0;
    public boolean abnormal = true;
    public boolean autoContinue = true;
    public boolean manual = true;

    public DownloadVOBuilder() {
    }

    public DownloadVO build() {
        DownloadVO vo = new DownloadVO();
        vo.downloadBuilder = this;
        return vo;
    }

    public DownloadVOBuilder setAutoContinue(boolean autoContinue) {
        this.autoContinue = autoContinue;
        return this;
    }

    /**
     * Booking forces downloadFlag to 1, while false leaves the flag as it was; order matters, so
     * setDownloadFlag(5).setBooking(true) ends with 1, but setBooking(true).setDownloadFlag(5)
     * ends with 5.
     */
    public DownloadVOBuilder setBooking(boolean booking) {
        this.booking = booking;
        if (booking) {
            downloadFlag = 1;
        }
        return this;
    }

    public DownloadVOBuilder setDownloadFlag(int downloadFlag) {
        this.downloadFlag = downloadFlag;
        return this;
    }

    public DownloadVOBuilder setDownloadRight(String downloadRight) {
        this.downloadRight = downloadRight;
        return this;
    }

    public DownloadVOBuilder setIsAbnormal(boolean isAbnormal) {
        this.abnormal = isAbnormal;
        return this;
    }

    public DownloadVOBuilder setIsManual(boolean isManual) {
        this.manual = isManual;
        return this;
    }

    public DownloadVOBuilder setUpdate(boolean update) {
        this.update = update;
        return this;
    }

    /**
     * Lists only update, booking, downloadRight and downloadFlag; the abnormal, autoContinue and
     * manual flags are not shown.
     */
    @Override
    public String toString() {
        return "DownloadVOBuilder{update=" + update + ", booking=" + booking
                + ", downloadRight='" + downloadRight + "', downloadFlag=" + downloadFlag + '}';
    }
}
