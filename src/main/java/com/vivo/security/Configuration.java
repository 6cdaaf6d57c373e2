/*
 * Immutable settings built through the nested Builder: the builder captures the application
 * context and a log flag, and the private constructor copies both into public final fields through
 * the builder's static getters.
 */
package com.vivo.security;

import android.content.Context;

public final class Configuration {

    public static class Builder {
        private Context context;
        private boolean writeLogs = false;

        public Builder(Context myContext) {
            // Keeps only the application-wide context. writeLogs has no setter, so every built
            // Configuration carries false.
            this.context = myContext.getApplicationContext();
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static boolean isWriteLogs(Builder builder) {
            return builder.writeLogs;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }

    public final Context context;

    public final boolean writeLogs;

    private Configuration(Builder builder) {
        this.context = Builder.getContext(builder);
        this.writeLogs = Builder.isWriteLogs(builder);
    }
}
