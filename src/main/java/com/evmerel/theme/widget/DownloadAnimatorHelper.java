/*
 * Holds a single static linear interpolator and declares no methods.
 */
package com.evmerel.theme.widget;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class DownloadAnimatorHelper {

    //插值器
    private final static Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

}
