package com.vivo.v5.interfaces;

// Stands in for com.vivo.v5.interfaces.IDownloadListener of the vendor SDK, which the build lacks.
public interface IDownloadListener {
}
