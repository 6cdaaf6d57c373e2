package security.sdk;

import android.content.Context;

public final class SecurityConfig {

    public SecurityConfig(SecurityConfig.ContextHolder context, Options options) {
    }

    ;

    public static class ContextHolder {

        public Context appContext;

        /**
         * Only the application context is kept, so no Activity or Service context stays
         * referenced.
         */
        public ContextHolder(Context context) {
            appContext = context.getApplicationContext();
        }

    }

    /** Optional settings of the security SDK; the initializer passes none. */
    public static class Options {
    }
}
