package com.vivo.adsdk.common.model;

import java.util.List;

// Stands in for com.vivo.adsdk.common.model.ADStyleInfo of the vendor SDK, which the build lacks.
public class ADStyleInfo {
    public List<String> getBulletChatList() { return null; }
}
