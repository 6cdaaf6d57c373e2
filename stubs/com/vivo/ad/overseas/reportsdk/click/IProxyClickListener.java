package com.vivo.ad.overseas.reportsdk.click;

// Stands in for com.vivo.ad.overseas.reportsdk.click.IProxyClickListener of the vendor SDK, which the build lacks.
public interface IProxyClickListener {
    public static class WrapClickListener {
    }

}
