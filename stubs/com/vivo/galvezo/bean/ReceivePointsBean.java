package com.vivo.galvezo.bean;

// Stands in for com.vivo.galvezo.bean.ReceivePointsBean of the vendor SDK, which the build lacks:
// the response of a receive-points request, filled by Gson.
public class ReceivePointsBean {
    private ReceivePointsData data;

    public ReceivePointsBean.ReceivePointsData getData() { return data; }
    public static class ReceivePointsData {
        /** The text shown once the points were received. */
        private String afterReceivePointContent;

        public String getAfterReceivePointContent() { return afterReceivePointContent; }
    }

}
