/*
 * Failure listener for Lottie animations; a reported error is dropped without logging.
 */
package com.evmerel.theme.utils;

import com.airbnb.lottie.LottieListener;

public final class LottieResultListener implements LottieListener<Throwable> {

    @Override
    public void onResult(Throwable result) {
        // 忽略加载失败
    }
}
