/*
 * Hands out a new NmtTranslator on each getRecord call; flush logs the engine version, creates the
 * shared ConfigManager if needed and then initializes HttpParamsUtils.
 */
package app.translate;

import app.daltetra.AiLog;
import app.daltetra.HttpParamsUtils;
import app.config3.ConfigManager;
import app.retry.RetryRecordSource;
import app.retry.Result2;

public class NmtTranslatorFactory implements RetryRecordSource {
    @Override
    public final Result2 getRecord() {
        return new NmtTranslator();
    }

    @Override
    public final void flush() {
        AiLog.info("init nmt version = 1.7.0.0");
        ConfigManager.ensureInstance();
        HttpParamsUtils.init();
    }
}
