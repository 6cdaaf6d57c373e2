package com.vivo.vcodeimpl.desen;

// Stands in for com.vivo.vcodeimpl.desen.DesenManager of the vendor SDK, which the build lacks.
public class DesenManager {
    public static DesenManager getInstance() { return null; }
}
