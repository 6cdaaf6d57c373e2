package com.vivo.ic.dm;

// Stands in for com.vivo.ic.dm.DownloadConfig of the vendor SDK, which the build lacks.
public class DownloadConfig {
    public static class Builder {
    }

}
