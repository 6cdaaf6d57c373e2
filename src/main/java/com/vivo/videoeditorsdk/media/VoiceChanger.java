/*
 * Wraps a native voice-change processor together with the parameter object that describes a voice
 * effect. VoiceChangeParameters is a value type built through its Builder or copied with
 * buildUpon, and it compares and hashes on all ten fields. A processor instance is used through
 * init, process and release, which are all synchronized on the instance, and enum choices reach
 * native code as ordinals. The static block loads the JNI library when the class is initialized.
 */
package com.vivo.videoeditorsdk.media;

import com.vivo.videoeditorsdk.utils.Logger;

import java.util.Objects;

public class VoiceChanger {
    /**
     * Fields are private with getters only; a changed copy is made through buildUpon, which copies
     * every field into a new Builder.
     */
    public static final class VoiceChangeParameters {
        public static final int NO_VALUE = -1;

        public static final class Builder {
            private VoiceChangeMode mode;
            private VCPType type;
            private float volume;
            private int startTime;
            private int endTime;
            private String filePath;
            private int onlineAudioStartTime;
            private int sampleRate;
            private int channelCount;
            private String onlineEffectId;

            /**
             * Defaults are mode NONE, type VCP_TYPE_NONE, volume 0, times and audio format fields
             * -1, strings null; onlineAudioStartTime is not assigned here and keeps 0.
             */
            public Builder() {
                this.mode = VoiceChangeMode.NONE;
                this.volume = 0.0f;
                this.startTime = -1;
                this.endTime = -1;
                this.type = VCPType.VCP_TYPE_NONE;
                this.filePath = null;
                this.channelCount = NO_VALUE;
                this.sampleRate = NO_VALUE;
                this.onlineEffectId = null;
            }

            /**
             * Copies all ten fields, so build() on an untouched copy yields an object equal to
             * param; a null param throws NullPointerException.
             */
            public Builder(VoiceChangeParameters param) {
                this.mode = param.mode;
                this.volume = param.volume;
                this.startTime = param.startTime;
                this.endTime = param.endTime;
                this.type = param.type;
                this.filePath = param.filePath;
                this.onlineAudioStartTime = param.onlineAudioStartTime;
                this.sampleRate = param.sampleRate;
                this.channelCount = param.channelCount;
                this.onlineEffectId = param.onlineEffectId;
            }

            /**
             * Each call creates a new object, so one Builder can produce several independent
             * parameter sets.
             */
            public VoiceChangeParameters build() {
                return new VoiceChangeParameters(this.mode, this.type, this.volume, this.startTime, this.endTime, this.filePath, this.onlineAudioStartTime, this.sampleRate, this.channelCount, this.onlineEffectId);
            }

            public Builder setEndTime(int endTime) {
                this.endTime = endTime;
                return this;
            }

            public Builder setMode(VoiceChangeMode mode) {
                this.mode = mode;
                return this;
            }

            public Builder setOnlineAudioChannelCount(int OnlineAudioChannelCount) {
                this.channelCount = OnlineAudioChannelCount;
                return this;
            }

            public Builder setOnlineAudioFilePath(String onlineAudioFilePath) {
                this.filePath = onlineAudioFilePath;
                return this;
            }

            public Builder setOnlineAudioSampleRate(int onlineAudioSampleRate) {
                this.sampleRate = onlineAudioSampleRate;
                return this;
            }

            public Builder setOnlineAudioStartTime(int onlineAudioStartTime) {
                this.onlineAudioStartTime = onlineAudioStartTime;
                return this;
            }

            public Builder setOnlineEffectId(String onlineEffectId) {
                this.onlineEffectId = onlineEffectId;
                return this;
            }

            public Builder setStartTime(int startTime) {
                this.startTime = startTime;
                return this;
            }

            public Builder setVCPType(VCPType type) {
                this.type = type;
                return this;
            }

            public Builder setVolume(float volume) {
                this.volume = volume;
                return this;
            }
        }

        private VoiceChangeMode mode;
        private VCPType type;
        private float volume;
        private int startTime;
        private int endTime;
        private String filePath;
        private int onlineAudioStartTime;
        private int sampleRate;
        private int channelCount;
        private String onlineEffectId;

        private VoiceChangeParameters(VoiceChangeMode mode, VCPType type, float volume, int startTime, int endTime, String filePath, int onlineAudioStartTime, int sampleRate, int channelCount, String onlineEffectId) {
            this.mode = mode;
            this.type = type;
            this.volume = volume;
            this.startTime = startTime;
            this.endTime = endTime;
            this.filePath = filePath;
            this.onlineAudioStartTime = onlineAudioStartTime;
            this.sampleRate = sampleRate;
            this.channelCount = channelCount;
            this.onlineEffectId = onlineEffectId;
        }

        @Override
        public VoiceChangeParameters clone() {
            // Builds a new instance from the same field values without calling super.clone; the
            // strings and enum values are shared, not copied.
            return new VoiceChangeParameters(this.mode, this.type, this.volume, this.startTime, this.endTime, this.filePath, this.onlineAudioStartTime, this.sampleRate, this.channelCount, this.onlineEffectId);
        }

        public Builder buildUpon() {
            return new Builder(this);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            VoiceChangeParameters that = (VoiceChangeParameters) obj;
            // volume uses Float.compare, so NaN equals NaN while 0.0 and -0.0 differ; the two
            // strings use Objects.equals, so null matches null.
            if (Float.compare(that.volume, this.volume) == 0 && this.startTime == that.startTime && this.endTime == that.endTime && this.sampleRate == that.sampleRate && this.channelCount == that.channelCount && this.onlineAudioStartTime == that.onlineAudioStartTime && this.mode == that.mode && this.type == that.type && Objects.equals(this.filePath, that.filePath) && Objects.equals(this.onlineEffectId, that.onlineEffectId)) {
                return true;
            }
            return false;
        }

        public int getChannelCount() {
            return this.channelCount;
        }

        public int getEndTime() {
            return this.endTime;
        }

        public String getFilePath() {
            return this.filePath;
        }

        public VoiceChangeMode getMode() {
            return this.mode;
        }

        public int getOnlineAudioStartTime() {
            return this.onlineAudioStartTime;
        }

        public String getOnlineEffectId() {
            return this.onlineEffectId;
        }

        public int getSampleRate() {
            return this.sampleRate;
        }

        public int getStartTime() {
            return this.startTime;
        }

        public VCPType getType() {
            return this.type;
        }

        public float getVolume() {
            return this.volume;
        }

        @Override
        public int hashCode() {
            // Hashes exactly the ten fields that equals compares, so equal objects always hash
            // alike.
            return Objects.hash(this.mode, this.type, Float.valueOf(this.volume), Integer.valueOf(this.startTime), Integer.valueOf(this.endTime), this.filePath, Integer.valueOf(this.sampleRate), Integer.valueOf(this.channelCount), Integer.valueOf(this.onlineAudioStartTime), this.onlineEffectId);
        }

        @Override
        public String toString() {
            StringBuilder m = new StringBuilder("VoiceChangeParameters{mode=");
            m.append(this.mode);
            m.append(", type=");
            m.append(this.type);
            m.append(", volume=");
            m.append(this.volume);
            m.append(", startTime=");
            m.append(this.startTime);
            m.append(", endTime=");
            m.append(this.endTime);
            // filePath and onlineEffectId are wrapped in single quotes, and a null prints as null.
            m.append(", filePath='");
            m.append(this.filePath);
            m.append("', sampleRate=");
            m.append(this.sampleRate);
            m.append(", channelCount=");
            m.append(this.channelCount);
            m.append(", onlineAudioStartTime=");
            m.append(this.onlineAudioStartTime);
            m.append(", onlineEffectId='");
            m.append(this.onlineEffectId);
            m.append("'}");
            return m.toString();
        }
    }

    static String TAG = "VoiceChanger";
    /**
     * Public, mutable output format values: 16-bit, one channel, 24000 Hz.
     */
    public static int VoiceChangeOutBitPerSample = 16;
    public static int VoiceChangeOutChannelCount = 1;
    public static int VoiceChangeOutSampleRate = 24000;
    /**
     * init returns false whenever this is nonzero; no Java code here assigns it.
     */
    private long mNativeContext;

    /**
     * Constants reach native_init by ordinal, so reordering them changes the value sent: ROBOT is
     * 0 and NONE is 6.
     */
    public enum VCPType {
        VCP_TYPE_ROBOT,
        VCP_TYPE_UNCLE,
        VCP_TYPE_MICKING,
        VCP_TYPE_CHIPMUNK,
        VCP_TYPE_VIBRATO,
        VCP_TYPE_TOTAL_CNT,
        VCP_TYPE_NONE;
    }

    /**
     * Ordinals are the format codes sent to native_init: 16-bit is 1 and 32-bit is 3.
     */
    public enum VafxAudioFormat {
        VAFX_AUDIO_FORMAT_INVALID,
        VAFX_AUDIO_FORMAT_16_BIT,
        VAFX_AUDIO_FORMAT_8_24_BIT,
        VAFX_AUDIO_FORMAT_32_BIT,
        VAFX_AUDIO_FORMAT_FLOAT
    }

    public enum VoiceChangeMode {
        NONE,
        OFFLINE,
        ONLINE;
    }

    private native boolean native_init(int channelCount, int sampleRate, int audioFormat, int vcpType, float volume);

    private native void native_process(byte[] audioData, int length);

    private native void native_release();

    public static float getDefaultVcpVolume(VCPType type) {
        // Returns 1.0 for every type; the ordinal call makes a null type throw
        // NullPointerException.
        type.ordinal();
        return 1.0f;
    }

    private VafxAudioFormat mapSampleBitToFormat(int outSampleBit) {
        // Only 32 maps to the 32-bit format; any other width, such as 8 or 24, maps to 16-bit,
        // ordinal 1.
        return outSampleBit != 32 ? VafxAudioFormat.VAFX_AUDIO_FORMAT_16_BIT : VafxAudioFormat.VAFX_AUDIO_FORMAT_32_BIT;
    }

    public synchronized boolean init(int channelCount, int sampleRate, int outSampleBit, VCPType vcpType, float audioVolume) {
        Logger.i(TAG, "init channel " + channelCount + " sampleRate " + sampleRate + " outSampleBit " + outSampleBit + " vcpType " + vcpType + " volume " + audioVolume);
        // A nonzero context returns false without calling native code; otherwise the result comes
        // from native_init.
        if (this.mNativeContext != 0) {
            return false;
        }
        // Example: 2 channels, 44100 Hz, 24-bit, VCP_TYPE_UNCLE, volume 1 reach native as (2,
        // 44100, 1, 1, 1.0).
        return native_init(channelCount, sampleRate, mapSampleBitToFormat(outSampleBit).ordinal(), vcpType.ordinal(), audioVolume);
    }

    public synchronized void process(byte[] audioData) {
        // The whole array length is passed, so the buffer must hold exactly the data to process; a
        // null array throws before native code runs.
        native_process(audioData, audioData.length);
    }

    public synchronized void release() {
        Logger.i(TAG, "release.");
        // Synchronized like process, so release cannot run in the middle of a process call on the
        // same instance.
        native_release();
    }

    static {
        System.loadLibrary("VideoEditorSDK_jni");
    }
}
