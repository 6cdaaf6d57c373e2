package com.vivo.reportsdk;

// Stands in for com.vivo.reportsdk.ExtParams of the vendor SDK, which the build lacks.
public class ExtParams {
}
