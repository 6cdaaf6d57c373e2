package com.vivo.ic.webkit;

// Stands in for com.vivo.ic.webkit.DownloadListener of the vendor SDK, which the build lacks.
public class DownloadListener {
}
