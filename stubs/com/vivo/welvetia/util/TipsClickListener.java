package com.vivo.welvetia.util;

// Stands in for com.vivo.welvetia.util.TipsClickListener of the vendor SDK, which the build lacks.
public class TipsClickListener {
}
