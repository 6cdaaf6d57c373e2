package com.vivo.vcodeimpl.desen;

import com.vivo.vcode.bean.SingleEvent;

// Stands in for com.vivo.vcodeimpl.desen.DesenManager of the vendor SDK, which the build lacks.
public class DesenManager {
    private static volatile DesenManager sInstance;

    public static DesenManager getInstance() {
        if (sInstance == null) {
            synchronized (DesenManager.class) {
                if (sInstance == null) sInstance = new DesenManager();
            }
        }
        return sInstance;
    }
    public void deSensitization(SingleEvent p0) {}
}
