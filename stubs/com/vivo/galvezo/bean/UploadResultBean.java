package com.vivo.galvezo.bean;

// Stands in for com.vivo.galvezo.bean.UploadResultBean of the vendor SDK, which the build lacks.
// The upload reply as Gson reads it: data holds the pause flag, its end time and an optional
// notification.
public class UploadResultBean {
    private UploadData data;

    public UploadData getData() { return data; }

    public static class UploadData {
        private boolean disableUpload;
        private long disableUntil;
        private SdkTaskNotify sdkTaskNotifyVo;

        public boolean isDisableUpload() { return disableUpload; }

        public long getDisableUntil() { return disableUntil; }

        public SdkTaskNotify getSdkTaskNotifyVo() { return sdkTaskNotifyVo; }
    }

}
