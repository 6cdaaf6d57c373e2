package com.vivo.unionpay.a;

// Stands in for com.vivo.unionpay.a.c_2 of the vendor SDK, which the build lacks: an advertising id
// and whether the user limited ad tracking.
public class c_2 {
    private final String id;
    private final boolean limited;

    public c_2(String id, boolean limited) {
        this.id = id;
        this.limited = limited;
    }

    public String a() { return id; }
    public boolean b() { return limited; }
}
