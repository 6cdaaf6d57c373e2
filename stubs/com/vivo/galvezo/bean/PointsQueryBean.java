package com.vivo.galvezo.bean;

// Stands in for com.vivo.galvezo.bean.PointsQueryBean of the vendor SDK, which the build lacks.
public class PointsQueryBean {
    public static class PointsQueryData {
    }

}
