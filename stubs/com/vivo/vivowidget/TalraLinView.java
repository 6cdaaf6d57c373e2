package com.vivo.vivowidget;

// Stands in for com.vivo.vivowidget.TalraLinView of the vendor SDK, which the build lacks.
public class TalraLinView {
    public static final int N = 1;
    public Object E;
    public static class PopMenuAdapter {
    }

    public static class ItemClickListener {
    }

    public static class ExpandGroupViewHolder {
    }

}
