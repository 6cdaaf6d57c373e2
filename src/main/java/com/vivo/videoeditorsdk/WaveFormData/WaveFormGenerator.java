/*
 * Computes waveform gains for an audio file away from the calling thread. generateWaveFormData
 * builds one WaveFormPcmGenerator for the stored path and reuses it on later calls. It then starts
 * a new thread that fills samplesCount gains and passes them, with an error code, to the
 * registered listener. Set the listener before calling, because the worker uses it without a null
 * check.
 */
package com.vivo.videoeditorsdk.WaveFormData;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;

public class WaveFormGenerator {
	private String mAudioFilePath = null;
	
	private WaveFormPcmGenerator mWaveFormPcmGenerator = null;
	private static final String TAG = "WaveFormGenerator1";
	
 	public WaveFormGenerator(String audio_path) {
 		mAudioFilePath = audio_path;
    }

	public interface OnWaveGeneratedCompleteListener {
        void onComplete(WaveFormGenerator generator,
                int iError,short[] gains);
    }

    @Override
	public void finalize() throws Throwable {
		super.finalize();

        mWaveFormPcmGenerator = null;
	}

	public void generateWaveFormData(final int samplesCount, final long start_time, final long end_time) {
        // Created on the first call and shared afterwards, so overlapping calls run on separate
        // threads against the same generator.
        if(mWaveFormPcmGenerator == null){
            mWaveFormPcmGenerator =  new WaveFormPcmGenerator(mAudioFilePath);
        }

        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                int iError = 0;
                // Each call gets a fresh array, so every callback owns its own buffer.
                short[] gains_data = new short[samplesCount];
                try{
                    iError = mWaveFormPcmGenerator.GeneratorAudioGain(samplesCount,start_time,end_time,gains_data);
                }catch (Exception ex) {
                    LogUtils.logErrorException("generateWaveFormData failed! ", ex, TAG);
                }
                // The callback runs on the worker thread, not on the caller's thread.
                getOnWaveGeneratedCompleteListener().onComplete(WaveFormGenerator.this, iError, gains_data);
            }
        };
        thread.start();
    }
	
	 private OnWaveGeneratedCompleteListener mListener;
     
     public OnWaveGeneratedCompleteListener getOnWaveGeneratedCompleteListener() {
         return mListener;
     }

     public void setOnWaveGeneratedCompleteListener(OnWaveGeneratedCompleteListener listener) {
         mListener = listener;
     }
}
