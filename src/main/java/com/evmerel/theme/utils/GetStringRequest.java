package com.evmerel.theme.utils;

import java.util.Map;

import app.format.TextHelper;

public final class GetStringRequest extends z2.m_2 {
    public GetStringRequest(int method, String url, y2.m_2 responseListener, y2.l_2 errorListener) {
        super(method, url, responseListener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Every request sends this form-urlencoded UTF-8 content type as its only header.
        return TextHelper.createSingleEntryMap("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
    }
}
