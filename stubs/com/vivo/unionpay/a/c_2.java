package com.vivo.unionpay.a;

// Stands in for com.vivo.unionpay.a.c_2 of the vendor SDK, which the build lacks.
public class c_2 {
    public void a() {}
    public void b() {}
}
