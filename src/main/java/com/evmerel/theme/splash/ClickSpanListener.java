package com.evmerel.theme.splash;

/**
 * The clickable span of the privacy and user agreement links: a click goes to the screen that
 * made it, through PrivacyAgreementCallback.
 */
public class ClickSpanListener extends CallbackClickableSpan {

    public interface PrivacyAgreementCallback extends SpanClickListener {
    }

    public ClickSpanListener(PrivacyAgreementCallback callback) {
        super(callback);
    }
}
