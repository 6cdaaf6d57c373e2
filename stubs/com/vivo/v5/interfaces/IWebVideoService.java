package com.vivo.v5.interfaces;

// Stands in for com.vivo.v5.interfaces.IWebVideoService of the vendor SDK, which the build lacks.
public class IWebVideoService {
}
