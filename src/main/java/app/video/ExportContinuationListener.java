/*
 * Turns an editor SDK encoding-done event into the outcome of a suspended coroutine. It releases
 * the rotate handler first. It then resumes the stored continuation with the result path on
 * success, or with a failure on error.
 */
package app.video;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class ExportContinuationListener extends VideoEditorSdkListener {
    public final kotlinx.coroutines.i_2 continuation;
    public final RotateVideoHandler handler;
    public final String resultPath;

    public ExportContinuationListener(
            RotateVideoHandler rotateVideoHandler,
            kotlinx.coroutines.j continuation,
            String resultPath) {
        this.handler = rotateVideoHandler;
        this.continuation = continuation;
        this.resultPath = resultPath;
    }

    @Override
    public final void onEncodingDone(boolean isError, int result, String errorMsg) {
        // The release runs before either resume branch, so the handler is freed whether the export
        // succeeded or failed.
        RotateVideoHandler._access$release(this.handler);
        boolean success = !isError;
        Continuation continuation = this.continuation;
        if (success) {
            Result.Companion companion = Result.Companion;
            // The value delivered is the path given at construction; the SDK's result code is used
            // only in the failure text and the log.
            continuation.resumeWith(Result.constructor_impl(this.resultPath));
        } else {
            Result.Companion companion2 = Result.Companion;
            // The failure wraps a plain Throwable whose message holds both values, e.g. result 3
            // and errorMsg "x" give "encoding error, code: 3, errorMsg: x".
            continuation
                    .resumeWith(
                            Result.constructor_impl(ResultKt.createFailure(
                                    new Throwable(
                                            "encoding error, code: "
                                                    + result
                                                    + ", errorMsg: "
                                                    + errorMsg))));
        }
        androidx.profileinstaller.c_2.D(
                androidx.profileinstaller.c_2.m(
                        "onEncodingDone success: ",
                        success,
                        ", result: ",
                        result,
                        ", errorMsg: "),
                errorMsg,
                "RotateVideoHandler");
    }
}
