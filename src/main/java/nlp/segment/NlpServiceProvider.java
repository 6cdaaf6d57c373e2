/*
 * Supplies NlpSegmenter records to the retry framework, each holding its own new d0_2 created with
 * 2. flush logs a fixed version string, initialises OfflineNlp, then reads the NLP versions into
 * NlpConfigs.config.
 */
package nlp.segment;

import androidx.compose.foundation.lazy.grid.d0_2;

import app.daltetra.AiLog;
import app.nlp.OfflineNlp;
import app.retry.Result2;
import app.retry.RetryRecordSource;

public class NlpServiceProvider implements RetryRecordSource {

    @Override
    public final Result2 getRecord() {
        NlpSegmenter segmenter = new NlpSegmenter();
        segmenter.segmenter = new d0_2(2);
        return segmenter;
    }

    @Override
    public final void flush() {
        AiLog.info("init nlp version = 1.7.0.10");
        OfflineNlp.getInstance().init();
        NlpConfigs.config.checkVersions();
    }

}
