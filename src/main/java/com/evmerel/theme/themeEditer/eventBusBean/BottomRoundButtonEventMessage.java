package com.evmerel.theme.themeEditer.eventBusBean;

import kotlin.Metadata;

@Metadata(mv = {1, 8, 0}, k = 1, xi = 48, d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0003"}, d2 = {"Lcom/evmerel/theme/themeEditer/eventBusBean/BottomRoundButtonEventMessage;", "", "()V", "biz-themeEditer_ratio_20_9Rom_15_0DemesticAndroid_35Release"})
public final class BottomRoundButtonEventMessage {
}
