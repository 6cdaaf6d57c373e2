package com.vivo.videoeditorsdk.WaveFormData;

import android.util.Log;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * 波形数据生成器
 */
public class WavFormatGainGenerator {
	/**
	 * These fields are filled by WavFormatInit. mDataOffset stays 0 if the header cannot be read.
	 */
	private String mAudioFilePath = null;
	private int mChannels = 0;
	private long mSampleRate = 0;
	private int mBytesPerSample = 0;
	private long mDataOffset = 0;
	
	private static final String TAG = "WavFormatGainGenerator";
	
	private static final long MAX_AUDIO_GAIN = 255;
	private static final int SAMPLE_PER_FRAME = 1024;
	
 	/**
 	 * The header is read during construction, so the file must already exist.
 	 */
 	public WavFormatGainGenerator(String audio_path) {
 		mAudioFilePath = audio_path;
    	WavFormatInit();
    }
	
	 /**
	  * Assumes this layout: a 12-byte RIFF header, then an 8-byte "fmt " chunk header and 16
	  * format bytes, then the data chunk header directly after the format chunk. Chunk IDs are not
	  * checked here. checkSupported is what validates this layout.
	  */
	 private void WavFormatInit()
	 {
		 long offset = 0;
		 byte[] buffer = new byte[BUFFER_LENGTH];

		 FileInputStream in = null;
		 try {
			  in = new FileInputStream(mAudioFilePath);
		
		      in.skip(12);
		      offset += 12;
		
		      in.read(buffer, 0, 8); //Fill the buffer for the format header chunk
		      offset += 8;
		
		      long fmt_chunk_size = getLE(buffer, 4, 4);
		      long fmt_padding;
		      // Chunks are word aligned, so an odd size is followed by one pad byte. A size of 17
		      // skips 18.
		      if((fmt_chunk_size % 2) == 1) {
		    	  fmt_padding = fmt_chunk_size + 1;
		      } else {
		    	  fmt_padding = fmt_chunk_size;
		      }
		
		      in.read(buffer, 0, 16); //Fill the buffer for the next 16 bytes of the format fmt_chunk
		      offset += 16;
		
		      mChannels = (int)getLE(buffer, 2, 2);
		      mSampleRate = getLE(buffer, 4, 4);
		      // Block align divided by channels: a block align of 4 with 2 channels gives 2 bytes
		      // per sample. A zero channel count throws ArithmeticException, which the IOException
		      // handler does not catch.
		      mBytesPerSample = (int)getLE(buffer, 12, 2) / mChannels;
		
		      //Ignore the rest of the Format chunk
		      in.skip(fmt_padding > 16 ? fmt_padding - 16 : 0);
		      offset += fmt_padding > 16 ? fmt_padding - 16 : 0;
		
		      //Account for the data chunk header, the samples start right after it
		      offset += 8;
		
		      // For a plain 16-byte format chunk this comes to 12 + 8 + 16 + 8 = 44.
		      mDataOffset = offset;
		      in.close();
		  } catch (IOException ex) {
			  LogUtils.logIoError("checkSupported WavFormatInit exception ", ex, TAG);
			  // After a failure, channels and rate keep whatever was parsed before it.
			  mDataOffset = 0;
		  }
		  
		  Log.i(TAG, "mChannels:"+mChannels+",mSampleRate:"+mSampleRate+",mBytesPerSample:"+mBytesPerSample);
	 }
	 
	private static final int RIFF_CHUNK_ID = 0x46464952; // "RIFF"
    private static final int RIFF_TYPE_ID = 0x45564157; // "WAVE"
    private static final int FMT_CHUNK_ID = 0x20746D66; // "fmt "
    private static final int DATA_CHUNK_ID = 0x61746164; // "data"
	private static final int BUFFER_LENGTH = 128;
	/**
	 * Returns true only for uncompressed PCM where the RIFF, fmt and data chunks follow one
	 * another directly. The RIFF size must match the file length, and the data size must be a
	 * whole number of blocks. Every failure is logged and gives false.
	 */
	public static boolean checkSupported(String path){
		FileInputStream in = null;
		boolean isSupport = false;
		byte[] buffer = new byte[BUFFER_LENGTH];
		File localFile = new File(path);
		try {
			in = new FileInputStream(path);

	        // Read in (and verify) the RIFF chunk descriptor

	        // Read in the header chunk
	        if(in.read(buffer, 0, 12) != 12) throw new IOException("file:"+path+",Not enough bytes for wav header");

	        long chunkId = getLE(buffer, 0, 4); //Contains "RIFF"
	        long chunkSize = getLE(buffer, 4, 4); // header and data chunks
	        long format = getLE(buffer, 8, 4); // Contains "WAVE"

	        // Internal error checking
	        //check for "RIFF" is the chunkId
	        if(chunkId != RIFF_CHUNK_ID) {
	            throw new IOException("file:"+path+",Invalid Wav Header data, incorrect riff chunk ID");
	        }

	        //check for "WAVE" in the format
	        if(format != RIFF_TYPE_ID) {
	            throw new IOException("file:"+path+",Invalid Wav Header data, incorrect riff type ID");
	        }

	        //check that chunkSize agrees with file size
	        long coreFileSize = 8 + chunkSize;
	        if(localFile.length() != coreFileSize) {
	            throw new IOException("file:"+path+",Header chunk size (" + chunkSize + ") does not match "
	                    + "file size (" + localFile.length() + ")");
	        }
	        
	        // Read in the Format chunk header, it must follow the RIFF header directly
	        int bytes_read = in.read(buffer, 0, 8);
	        if(bytes_read == -1) throw new IOException("file:"+path+",Reached end of file without finding format chunk");
	        if(bytes_read != 8) throw new IOException("file:"+path+",Could not read format chunk header");

	        long chunk_id = getLE(buffer, 0, 4);
	        long fmt_chunk_size = getLE(buffer, 4, 4);
	        // Rounds an odd size up to include the pad byte, so the skip below lands on the data
	        // chunk.
	        if((fmt_chunk_size % 2) == 1) {
	            fmt_chunk_size += 1;
	        }

	        if(chunk_id != FMT_CHUNK_ID) {
	            throw new IOException("file:"+path+",Did not find a Format chunk");
	        }
	               
	        // Read in the first 16 bytes of the format chunk
	        in.read(buffer, 0, 16);

	        // Extract the values from the 16 bytes holding the format header information
	        int mCompressionCode = (int)getLE(buffer, 0, 2);
	        int mChannels = (int)getLE(buffer, 2, 2);
	        int mBlockAlign = (int)getLE(buffer, 12, 2);
	        int mValidBits = (int)getLE(buffer, 14, 2);

	        // check the format for sanity
	        if(mCompressionCode != 1) throw new IOException("file:"+path+",Compression Code " + mCompressionCode + " not supported");
	        if(mChannels == 0) throw new IOException("file:"+path+",Number of channels specified in header is equal to zero");
	        if(mBlockAlign == 0) throw new IOException("file:"+path+",Block Align specified in header is equal to zero");
	        if(mValidBits < 2) throw new IOException("file:"+path+",Valid Bits specified in header is less than 2");
	        if(mValidBits > 64) throw new IOException("file:"+path+",Valid Bits specified in header is greater than 64, this is greater than a long can hold");

	        // Calculate the number of bytes required to hold 1 sample
	        int mBytesPerSample = (mValidBits + 7)/8;
	        // 16-bit stereo needs a block align of 2 x 2 = 4.
	        if(mBytesPerSample * mChannels != mBlockAlign) throw new IOException("file:"+path+",Block Align does not agree with bytes required for validBits and number of channels");

	        // Skip over any extra format bytes
	        if(fmt_chunk_size > 16) {
	            in.skip(fmt_chunk_size - 16);
	        }

	        // Read in the Data chunk header, it must follow the Format chunk directly
	        int data_bytes_read = in.read(buffer, 0, 8);
	        if(data_bytes_read == -1) throw new IOException("file:"+path+",Reached end of file without finding data chunk");
	        if(data_bytes_read != 8) throw new IOException("file:"+path+",Could not read data chunk header");

	        long data_id = getLE(buffer, 0, 4);
	        long data_chunk_size = getLE(buffer, 4, 4);

	        if(data_id != DATA_CHUNK_ID) {
	            throw new IOException("file:"+path+",Did not find a Data chunk");
	        }
	        if(data_chunk_size % mBlockAlign != 0) throw new IOException("file:"+path+",Data Chunk size is not multiple of Block Align");
	        
	        isSupport = true;
		} catch (final IOException ex) {
			LogUtils.logIoError("checkSupported first exception ", ex, TAG);
		}
		// The stream is closed on both paths. A close error is logged and does not change the
		// result.
		if (in != null) {
	        try {
				in.close();
			} catch (final IOException ex) {
				LogUtils.logIoError("checkSupported second exception ", ex, TAG);
			}
	    }
		
		return isSupport;
	}
	
	/** Return an long which represents the unsigned value encoded by a little-endian byte array.
	 * 
	 * @param buffer The array of bytes containing the little-endian unsigned integer
	 * @param start The first byte of the integer
	 * @param n The number of bytes from which to calculate the little-endian value
	 * @return The calculated long
	 */
	private static long getLE(byte[] buffer, int start, int n) {
		// Used here only with n of 2 or 4, so the result is never negative. Bytes 0x34 0x12 give
		// 0x1234.
		int pos = start + n -1;
		long ans = buffer[pos] & 0xFF;
		for(int i = 0; i < n-1; i++) {
			ans <<= 8; //shift left 8
			pos--;
			ans += buffer[pos] & 0xFF;
		}
		return ans;
	}
	
	
	/**
	 * Returns -1 for a range shorter than one frame, otherwise 0, even after a read error.
	 */
	public int GeneratorAudioGain(int samplesCount,long start_time,long end_time,short[] audio_gains) {
		int ret = 0;
		long start_frame = start_time/1000;
		start_frame = start_frame* mSampleRate/SAMPLE_PER_FRAME;
		start_frame = start_frame/1000;
		// Times are divided by 1000 twice around the rate conversion. At 44100 Hz, 2,000,000 gives
		// 2000 * 44100 / 1024 = 86132, then frame 86.
		int start = (int)start_frame;
		long end_frame = end_time/1000;
		end_frame = end_frame* mSampleRate/SAMPLE_PER_FRAME;
		end_frame = end_frame/1000;
		int end = (int)end_frame;
		if (end <= start) {
			Log.w(TAG,"invalid time quantum "+start_time+"---"+end_time);
			return -1;
		}

		int numFrames = end - start;
		// Sample frames per output value: 100 frames * 1024 / 512 gains = 200. A samplesCount of 0
		// divides by zero.
		int samplesPerGain = numFrames*SAMPLE_PER_FRAME/samplesCount;
		int bufferSize = samplesPerGain * mChannels * mBytesPerSample;
		byte[] buffer = new byte[bufferSize];
		int[] gains = new int[samplesCount];
		// 60 for 16-bit samples, 120 for 24-bit.
		int division = (mBytesPerSample-1)*60;

		// 1024 * 2 * 2 = 4096 bytes for 16-bit stereo.
		int bytesPerFrame = SAMPLE_PER_FRAME*mBytesPerSample*mChannels;
		Log.i(TAG,"generating gains,numFrames:"+numFrames+" frames,mBytesPerSample:"+mBytesPerSample+",mChannels:"+mChannels+",samplesPerGain:"+samplesPerGain);
		//We store the gains in an accumulator so that they add positively and don't cancel each other out
		//while accumulating the many gains in each pass.  They are divided down later in loops of their own.
		FileInputStream in = null;
		try {
			in = new FileInputStream(mAudioFilePath);
			// Data offset plus whole frames, e.g. 44 + 86 * 4096.
			in.skip(mDataOffset + start * bytesPerFrame); //Skip to saved position
			Log.e(TAG,"offset:"+mDataOffset+",start:"+start+",bytesPerFrame:"+bytesPerFrame);
			int max = 0;
			int min = 0;
			
			for(int i = 0; i < samplesCount; i++) {	
				//Read in the sample
				in.read(buffer, 0, bufferSize);
				int sum = 0;
				for(int p=0;p<samplesPerGain;p++) {
					//Using bit shifting to reconstruct the original sample from the little-endian bytes
					int temp = 0;
					for(int b = 0; b < mBytesPerSample; b++) {
						// Only the first channel of each sample frame is read.
						byte cur_byte = buffer[p*mChannels*mBytesPerSample+b];
						if(b < (mBytesPerSample-1) || mBytesPerSample == 1) { //for one byte samples, need to convert to unsigned
							cur_byte &= 0xFF;
						}
						// Each byte is masked to 0..255, so temp is never negative. The 16-bit
						// bytes 0xFF 0xFF give 65535.
						temp += (cur_byte & 0xFF) << (8*b);
					}
					
					if(min > temp) min = temp;
					if(max<temp) max = temp;
					//accumulate the gains in a set of bits that will not overflow when adding
					int tmp = temp/(division);
					sum += tmp;
				}
				// Average of the divided samples, scaled back up: sum * 60 / 200.
				gains[i] = sum*division/samplesPerGain;
			}
			Log.i(TAG,"gains:\n"+Arrays.toString(gains));
			// min starts at 0 and temp is never negative, so min stays 0 and gap equals max. If
			// every sample read is 0, gap is 0 and the division below throws ArithmeticException
			// out of this method.
			int gap = max-min;
			for(int i = 0; i < samplesCount; i++) {	
				// Scales to 0..255: a gain of 32768 with max 65535 gives 127.
				int temp = (int)((gains[i]-min)*MAX_AUDIO_GAIN/gap);
				audio_gains[i] = (short) (temp&0xFF);
			}
			Log.i(TAG,"audioGains:\n"+Arrays.toString(audio_gains));
		} catch (final IOException ex) {
			LogUtils.logIoError("GeneratorAudioGain exception ", ex, TAG);
		}  

		if (in != null) {
			try {
				in.close();
			} catch (final IOException ex) {
				//ignore
			}
		}
		return ret;
    }
}
