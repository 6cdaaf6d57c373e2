package app.dispatch2;

/**
 * Told whether installing the lock engine APK succeeded (ResLitePreviewBase.installLockEngineApk).
 */
public interface InstallCallback {
    void installResult(boolean success);
}
