/*
 * Forward the detected language or a finish signal to the shared processor instance, if any.
 */
package com.vivo.livetextsdk.process

internal fun notifyLanguageDetected(processor: TextTranslateProcessor) {
    TextTranslateProcessor.instance?.onData(processor.text)
}

internal fun notifyDetectFinished() {
    TextTranslateProcessor.instance?.onFinish()
}
