package com.vivo.push.model;

// Stands in for com.vivo.push.model.UPSNotificationMessage of the vendor SDK, which the build lacks:
// a notification message as the push receiver stand-in reads it from its broadcast.
public class UPSNotificationMessage {
    private final Long mMsgId;
    private final String mTitle;
    private final String mContent;
    private final String mSkipContent;

    public UPSNotificationMessage(Long msgId, String title, String content, String skipContent) {
        mMsgId = msgId;
        mTitle = title;
        mContent = content;
        mSkipContent = skipContent;
    }

    public String getSkipContent() { return mSkipContent; }
    public Long getMsgId() { return mMsgId; }
    public String getTitle() { return mTitle; }
    public String getContent() { return mContent; }
}
