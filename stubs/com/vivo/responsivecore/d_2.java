package com.vivo.responsivecore;

// Stands in for com.vivo.responsivecore.d_2 of the vendor SDK, which the build lacks.
public class d_2 {
    public CharSequence g;
}
