package extract;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.evmerel.theme.utils.ThemeLog;

import java.nio.ByteBuffer;

import app.gif.GifMaker;

/**
 * Turns a video into a GIF: from sourcePath one frame is taken every 1/frameRate s, scaled to
 * frameWidth x frameHeight and encoded into outputPath, on a thread of its own. The callback hears
 * onStart at the first encoded frame, then onError, or onFinish once the GIF is written. After
 * cancel() nothing more is encoded and the callback is not told.
 */
public final class ExtractTask {
    private static final String TAG = "ExtractTask";

    public String sourcePath;
    public String outputPath;
    public int frameWidth;
    public int frameHeight;
    public int frameRate;
    public ExtractCallback callback;
    public GifMaker gifMaker;
    public ByteBuffer frameBuffer;
    /** Timestamp (us) of the last encoded frame. */
    public long timestamp;
    public volatile boolean cancelled;
    public volatile boolean finished;

    public void start() {
        new Thread(this::extract, TAG).start();
    }

    public void cancel() {
        cancelled = true;
    }

    private void extract() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        boolean failed = false;
        try {
            retriever.setDataSource(sourcePath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long durationUs = duration == null ? 0L : Long.parseLong(duration) * 1000L;
            long stepUs = 1000000L / Math.max(frameRate, 1);
            for (long timeUs = 0; timeUs <= durationUs && !cancelled; timeUs += stepUs) {
                Bitmap frame = retriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST,
                        frameWidth, frameHeight);
                if (frame == null) {
                    continue;
                }
                if (frame.getWidth() != frameWidth || frame.getHeight() != frameHeight
                        || frame.getConfig() != Bitmap.Config.ARGB_8888) {
                    Bitmap scaled = Bitmap.createScaledBitmap(frame.copy(Bitmap.Config.ARGB_8888, false),
                            frameWidth, frameHeight, true);
                    frame.recycle();
                    frame = scaled;
                }
                // Each frame's delay is the time since the previous one, in ms; the first has none.
                long delayMs = (timeUs - timestamp) / 1000;
                if (gifMaker == null) {
                    delayMs = 0;
                    gifMaker = new GifMaker();
                    gifMaker.init(frameWidth, frameHeight, outputPath);
                    if (callback != null) {
                        callback.onStart();
                    }
                }
                if (frameBuffer == null) {
                    frameBuffer = ByteBuffer.allocate(frameWidth * frameHeight * 4);
                }
                frameBuffer.rewind();
                frame.copyPixelsToBuffer(frameBuffer);
                frameBuffer.rewind();
                frame.recycle();
                gifMaker.addFrame(frameBuffer, delayMs);
                timestamp = timeUs;
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "extract error, sourcePath=" + sourcePath, e);
            failed = true;
            if (callback != null && !cancelled) {
                callback.onError(-10, "GifEncoder Exception, " + e.getMessage());
            }
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                ThemeLog.e(TAG, "retriever release error", e);
            }
            if (gifMaker != null) {
                gifMaker.release();
                gifMaker = null;
            }
            finished = true;
        }
        if (!failed && !cancelled && callback != null) {
            callback.onFinish();
        }
    }
}
