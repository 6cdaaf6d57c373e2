package com.vivo.videoeditorsdk.layer;

import android.graphics.Bitmap;
import java.util.Objects;

public abstract class Clip {

    // 视频支持的比例
    public enum AspectMode {
        AspectModeOrg,    // 保持原始比例
        AspectMode16x9,   // 16:9
        AspectMode9x16    // 9:16
    }

    /**
     * Immutable set of head, tail, transition and animation settings for a clip. There are no
     * setters, so any change goes through buildUpon() and a new build().
     */
    public static final class EffectParameters {
        private String effectHeadPath;
        private boolean isVlog3Head;
        private int headDurationMs;
        private String effectTailPath;
        private boolean isVlog3Tail;
        private int tailDurationMs;
        private String transitionPath;
        private boolean isVlog3Transition;
        private AspectMode aspectMode;
        private int transitionDurationMs;
        private ExtendEffect extendEffect;
        private ExtendTransition extendTransition;
        private String effectAnimPath;
        private int animStartTimeMs;
        private int animDurationMs;

        private EffectParameters(String effectHeadPath, boolean isVlog3Head, int headDurationMs,
                                 String effectTailPath, boolean isVlog3Tail, int tailDurationMs,
                                 String transitionPath, boolean isVlog3Transition, AspectMode aspectMode,
                                 int transitionDurationMs, ExtendEffect extendEffect, ExtendTransition extendTransition,
                                 String effectAnimPath, int animStartTimeMs, int animDurationMs) {
            this.effectHeadPath = effectHeadPath;
            this.isVlog3Head = isVlog3Head;
            this.headDurationMs = headDurationMs;
            this.effectTailPath = effectTailPath;
            this.isVlog3Tail = isVlog3Tail;
            this.tailDurationMs = tailDurationMs;
            this.transitionPath = transitionPath;
            this.isVlog3Transition = isVlog3Transition;
            this.aspectMode = aspectMode;
            this.transitionDurationMs = transitionDurationMs;
            this.extendEffect = extendEffect;
            this.extendTransition = extendTransition;
            this.effectAnimPath = effectAnimPath;
            this.animStartTimeMs = animStartTimeMs;
            this.animDurationMs = animDurationMs;
        }

        /**
         * Returns a builder preloaded with every field, so one setting can be changed and a new
         * instance built without touching this one.
         */
        public Builder buildUpon() {
            return new Builder(this);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            EffectParameters that = (EffectParameters) obj;
            // Every field takes part in equality. hashCode() hashes the same fields, so a field
            // added here must be added there too, or equal objects could hash differently.
            return isVlog3Transition == that.isVlog3Transition &&
                   isVlog3Head == that.isVlog3Head &&
                   isVlog3Tail == that.isVlog3Tail &&
                   headDurationMs == that.headDurationMs &&
                   tailDurationMs == that.tailDurationMs &&
                   transitionDurationMs == that.transitionDurationMs &&
                   Objects.equals(effectHeadPath, that.effectHeadPath) &&
                   Objects.equals(effectTailPath, that.effectTailPath) &&
                   Objects.equals(transitionPath, that.transitionPath) &&
                   aspectMode == that.aspectMode &&
                   Objects.equals(extendEffect, that.extendEffect) &&
                   Objects.equals(extendTransition, that.extendTransition) &&
                   Objects.equals(effectAnimPath, that.effectAnimPath) &&
                   Objects.equals(animStartTimeMs, that.animStartTimeMs) &&
                   Objects.equals(animDurationMs, that.animDurationMs);
        }

        public int getAnimDurationMs() {
            return animDurationMs;
        }

        public int getAnimStartTimeMs() {
            return animStartTimeMs;
        }

        public AspectMode getAspectMode() {
            return aspectMode;
        }

        public String getEffectAnimPath() {
            return effectAnimPath;
        }

        public String getEffectHeadPath() {
            return effectHeadPath;
        }

        public String getEffectTailPath() {
            return effectTailPath;
        }

        public ExtendEffect getExtendEffect() {
            return extendEffect;
        }

        public ExtendTransition getExtendTransition() {
            return extendTransition;
        }

        public int getHeadDurationMs() {
            return headDurationMs;
        }

        public int getTailDurationMs() {
            return tailDurationMs;
        }

        public int getTransitionDurationMs() {
            return transitionDurationMs;
        }

        public String getTransitionPath() {
            return transitionPath;
        }

        public boolean hasAnimEffect() {
            return effectAnimPath != null;
        }

        public boolean hasBuiltInHead() {
            return effectHeadPath != null;
        }

        public boolean hasBuiltInTail() {
            return effectTailPath != null;
        }

        public boolean hasHeadEffect() {
            // && binds tighter than ||. A built-in head path alone is enough; otherwise an extend
            // effect counts only when its head duration is above zero.
            return effectHeadPath != null || extendEffect != null && extendEffect.getHeadDurationMs() > 0;
        }

        public boolean hasTailEffect() {
            // Mirrors hasHeadEffect() for the tail, using the extend effect's tail duration.
            return effectTailPath != null || extendEffect != null && extendEffect.getTailDurationMs() > 0;
        }

        public int hashCode() {
            return Objects.hash(effectHeadPath, isVlog3Head, headDurationMs, effectTailPath, isVlog3Tail,
                    tailDurationMs, transitionPath, isVlog3Transition, aspectMode, transitionDurationMs,
                    extendEffect, extendTransition, effectAnimPath, animStartTimeMs, animDurationMs);
        }

        public boolean isExtendTransition() {
            // A built-in transition path takes precedence; the extend transition only counts when
            // no transition path is set.
            return extendTransition != null && transitionPath == null;
        }

        public boolean isOnlyExtendHeadOrTail() {
            // True only when the extend effect is the sole source of head and tail, with neither
            // built-in path present.
            return extendEffect != null && effectHeadPath == null && effectTailPath == null;
        }

        public boolean isVlog3Head() {
            return hasBuiltInHead() && isVlog3Head;
        }

        public boolean isVlog3HeadAndTail() {
            // Needs both built-in paths and both flags; one Vlog3 side alone gives false.
            return effectHeadPath != null && effectTailPath != null && isVlog3Head && isVlog3Tail;
        }

        public boolean isVlog3Tail() {
            return hasBuiltInTail() && isVlog3Tail;
        }

        public boolean isVlog3Transition() {
            // Unlike head and tail, this flag is returned without checking that a transition path
            // exists.
            return isVlog3Transition;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("EffectParameters{effectHeadPath='").append(effectHeadPath).append('\'').append(", isVlog3Head=")
                    .append(isVlog3Head).append(", headDurationMs=").append(headDurationMs).append(", effectTailPath='")
                    .append(effectTailPath).append('\'').append(", isVlog3Tail=").append(isVlog3Tail)
                    .append(", tailDurationMs=").append(tailDurationMs).append(", transitionPath='")
                    .append(transitionPath).append('\'').append(", isVlog3Transition=").append(isVlog3Transition)
                    .append(", aspectMode=").append(aspectMode).append(", transitionDurationMs=")
                    .append(transitionDurationMs).append(", extendEffect=").append(extendEffect)
                    .append(", extendTransition=").append(extendTransition).append(", effectAnimPath=")
                    .append(effectAnimPath).append(", animStartTimeMs=").append(animStartTimeMs)
                    .append(", animDurationMs").append(animDurationMs).append('}');
            return sb.toString();
        }

        /**
         * Unset paths and extend objects stay null, which the has and is checks read as absent.
         */
        public static final class Builder {
            private String effectHeadPath;
            private String effectTailPath;
            private String transitionPath;
            private String effectAnimPath;
            /**
             * Defaults to true, but isVlog3Head() still reports false until a head path is set,
             * since the flag only counts together with a built-in head.
             */
            private boolean isVlog3Head = true;
            private int headDurationMs;
            /**
             * Defaults to true, gated by the tail path the same way as the head flag.
             */
            private boolean isVlog3Tail = true;
            private int tailDurationMs;
            private boolean isVlog3Transition;
            private AspectMode aspectMode = AspectMode.AspectModeOrg;
            /**
             * -1 is the value when no transition duration is set; getTransitionDurationMs() passes
             * it through unchanged, so readers must allow a negative value.
             */
            private int transitionDurationMs = -1;
            private ExtendEffect extendEffect;
            private ExtendTransition extendTransition;
            private int animStartTimeMs;
            private int animDurationMs;

            public Builder() {
            }

            /**
             * Copies every field from the given parameters, which must not be null.
             */
            public Builder(EffectParameters effectParameters) {
                this.effectHeadPath = effectParameters.getEffectHeadPath();
                // Reads the raw field, not isVlog3Head(), which also requires a head path. Going
                // through the getter would turn a preset true flag into false whenever no head
                // path is set yet, and the rebuilt copy would then differ from the original.
                this.isVlog3Head = effectParameters.isVlog3Head;
                this.headDurationMs = effectParameters.getHeadDurationMs();
                this.effectTailPath = effectParameters.getEffectTailPath();
                // Same as the head flag: the raw field is copied so a tail flag set before the
                // tail path survives buildUpon().
                this.isVlog3Tail = effectParameters.isVlog3Tail;
                this.tailDurationMs = effectParameters.getTailDurationMs();
                this.transitionPath = effectParameters.getTransitionPath();
                this.isVlog3Transition = effectParameters.isVlog3Transition();
                this.aspectMode = effectParameters.getAspectMode();
                this.transitionDurationMs = effectParameters.getTransitionDurationMs();
                this.extendEffect = effectParameters.getExtendEffect();
                this.extendTransition = effectParameters.getExtendTransition();
                this.effectAnimPath = effectParameters.getEffectAnimPath();
                this.animStartTimeMs = effectParameters.getAnimStartTimeMs();
                this.animDurationMs = effectParameters.getAnimDurationMs();
            }

            public EffectParameters build() {
                // Argument order must match the private constructor's parameter list; adjacent
                // ints and booleans of the same type would be swapped silently if reordered.
                return new EffectParameters(this.effectHeadPath, this.isVlog3Head, this.headDurationMs, this.effectTailPath,
                        this.isVlog3Tail, this.tailDurationMs, this.transitionPath, this.isVlog3Transition,
                        this.aspectMode, this.transitionDurationMs, this.extendEffect, this.extendTransition,
                        this.effectAnimPath, this.animStartTimeMs, this.animDurationMs);
            }

            public Builder setAnimDurationMs(int animDurationMs) {
                this.animDurationMs = animDurationMs;
                return this;
            }

            public Builder setAnimStartTimeMs(int animStartTimeMs) {
                this.animStartTimeMs = animStartTimeMs;
                return this;
            }

            public Builder setAspectMode(AspectMode aspectMode) {
                this.aspectMode = aspectMode;
                return this;
            }

            public Builder setEffectAnimPath(String effectAnimPath) {
                this.effectAnimPath = effectAnimPath;
                return this;
            }

            public Builder setEffectHeadPath(String effectHeadPath) {
                this.effectHeadPath = effectHeadPath;
                return this;
            }

            public Builder setEffectTailPath(String effectTailPath) {
                this.effectTailPath = effectTailPath;
                return this;
            }

            public Builder setExtendEffect(ExtendEffect extendEffect) {
                this.extendEffect = extendEffect;
                return this;
            }

            public Builder setExtendTransition(ExtendTransition extendTransition) {
                this.extendTransition = extendTransition;
                return this;
            }

            public Builder setHeadDurationMs(int headDurationMs) {
                this.headDurationMs = headDurationMs;
                return this;
            }

            public Builder setTailDurationMs(int tailDurationMs) {
                this.tailDurationMs = tailDurationMs;
                return this;
            }

            public Builder setTransitionDurationMs(int transitionDurationMs) {
                this.transitionDurationMs = transitionDurationMs;
                return this;
            }

            public Builder setTransitionPath(String transitionPath) {
                this.transitionPath = transitionPath;
                return this;
            }

            public Builder setVlog3Head(boolean isVlog3Head) {
                this.isVlog3Head = isVlog3Head;
                return this;
            }

            public Builder setVlog3Tail(boolean isVlog3Tail) {
                this.isVlog3Tail = isVlog3Tail;
                return this;
            }

            public Builder setVlog3Transition(boolean isVlog3Transition) {
                this.isVlog3Transition = isVlog3Transition;
                return this;
            }
        }
    }

    public interface EffectDurationListener {
        void onEffectDurationMsCallback(int i, int i2, int i3);

        /**
         * Default no-op, so implementers need only handle the duration callback.
         */
        default void onAnimEffectTimeMsCallback(int i, int i2) {
        }
    }

    public interface OnGetVideoClipDetailThumbnailsListener {
        /**
         * Completed and Ok are non-negative; failure, system error and user cancel use negative
         * codes.
         */
        public static final int kEvent_Completed = 1;
        public static final int kEvent_Fail = -1;
        public static final int kEvent_Ok = 0;
        public static final int kEvent_UserCancel = -3;
        public static final int kEvent_systemError = -2;

        void onGetDetailThumbnailResult(Clip clip, int i, Bitmap bitmap, int j, int width, int height);
    }
}
