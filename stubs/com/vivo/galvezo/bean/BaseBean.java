package com.vivo.galvezo.bean;

// Stands in for com.vivo.galvezo.bean.BaseBean of the vendor SDK, which the build lacks.
public class BaseBean {
}
