/*
 * Empty message class; its type alone signals receivers, with no data carried.
 */
package com.evmerel.theme.eventbus;

public class SplashAdsOffEventMessage {
    public SplashAdsOffEventMessage() {
    }
}
