package com.vivo.galvezo.bean;

// Stands in for com.vivo.galvezo.bean.RandomNumBean of the vendor SDK, which the build lacks.
public class RandomNumBean {
    public Object getData() { return null; }
}
