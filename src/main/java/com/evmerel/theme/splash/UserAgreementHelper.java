package com.evmerel.theme.splash;

/**
 * The clickable span of the user agreement link in the wallpaper screens' agreement dialog; a
 * click goes to the screen that made it.
 */
public class UserAgreementHelper extends CallbackClickableSpan {

    public interface SplashCallback extends SpanClickListener {
    }

    public interface AgreementCallback extends SpanClickListener {
    }

    public UserAgreementHelper(SpanClickListener listener) {
        super(listener);
    }
}
