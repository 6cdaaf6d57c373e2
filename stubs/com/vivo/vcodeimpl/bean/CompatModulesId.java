package com.vivo.vcodeimpl.bean;

import java.util.List;

// Stands in for com.vivo.vcodeimpl.bean.CompatModulesId of the vendor SDK, which the build lacks.
public class CompatModulesId {
    public List<String> getfCompat() { return null; }
    public List<String> getnCompat() { return null; }
    public List<String> getkCompat() { return null; }
    public int getLayer(String p0) { return 0; }
}
