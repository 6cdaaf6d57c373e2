package com.vivo.ic.dm.network;

// Stands in for com.vivo.ic.dm.network.IHttpDownload of the vendor SDK, which the build lacks.
public class IHttpDownload {
}
