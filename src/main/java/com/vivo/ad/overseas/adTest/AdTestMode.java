/*
 * Fixed instances that each wrap an integer ad-source code, one per supported test source; callers
 * read the code through adSource or getAdSource.
 */
package com.vivo.ad.overseas.adTest;

public class AdTestMode {
    /**admob SDK测试*/
    public static final AdTestMode ADMOB = new AdTestMode(1);
    /**faceBook测试*/
    public static final AdTestMode FB = new AdTestMode(6);
    public static final AdTestMode VIVO = new AdTestMode(5);
    /**穿山甲SDK测试*/
    public static final AdTestMode PANGLE = new AdTestMode(10);

    public final int adSource;

    public AdTestMode(int adSource) {
        this.adSource = adSource;
    }

    public int getAdSource() {
        return adSource;
    }
}
