package com.vivo.galvezo.bean;

// Stands in for com.vivo.galvezo.bean.ReceivePointsBean of the vendor SDK, which the build lacks.
public class ReceivePointsBean {
    public ReceivePointsBean.ReceivePointsData getData() { return null; }
    public static class ReceivePointsData {
        public void getAfterReceivePointContent() {}
    }

}
