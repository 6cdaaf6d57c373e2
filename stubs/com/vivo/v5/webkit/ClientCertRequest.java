package com.vivo.v5.webkit;

// Stands in for com.vivo.v5.webkit.ClientCertRequest of the vendor SDK, which the build lacks.
public class ClientCertRequest {
}
