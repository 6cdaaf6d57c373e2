package com.vivo.ic.multiwebview;

// Stands in for com.vivo.ic.multiwebview.CommonJsBridge of the vendor SDK, which the build lacks.
public class CommonJsBridge {
}
