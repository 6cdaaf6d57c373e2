package com.vivo.upgradelibrary.common.bean;

// Stands in for com.vivo.upgradelibrary.common.bean.AppSettings of the vendor SDK, which the build lacks.
public class AppSettings {
}
