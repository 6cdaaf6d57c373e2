package com.vivo.adsdk.common.imp;

import com.vivo.adsdk.common.absInterfaces.AbsShowAdInterface;

// Stands in for com.vivo.adsdk.common.imp.DefaultShowAdInterface of the vendor SDK, which the build lacks.
public class DefaultShowAdInterface extends AbsShowAdInterface {
}
