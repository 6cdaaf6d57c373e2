package com.vivo.ic.multiwebview;

// Stands in for com.vivo.ic.multiwebview.IBridge of the vendor SDK, which the build lacks.
public class IBridge {
}
