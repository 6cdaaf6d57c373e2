package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.OldAdLoadTask of the vendor SDK, which the build lacks.
public class OldAdLoadTask {
    public OldAdLoadTask() {
    }
    public OldAdLoadTask(OldAdLoader p0) {
    }
}
