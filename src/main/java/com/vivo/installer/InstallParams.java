/*
 * Holds the settings for one install as a mutable bean: the package name and file path, several
 * boolean flags, timeouts, an install-process object, an interceptor and a start time. Each field
 * is read and written only through its own getter and setter, except the public isUseInstaller
 * field. The two timeout fields are the only ones linked: setTimeoutBySeconds writes both, while
 * setDynamicTimeoutBySeconds writes only the dynamic one.
 */
package com.vivo.installer;

public class InstallParams {
    private InstallInterceptor mInterceptor;
    private boolean mIsSuperCPU;
    private String mPackageName;
    private String mFilePath;
    private boolean mIsStage;
    private boolean mIsDownLoadGrade;
    private boolean mIsUpdate;
    /**
     * Starts true, unlike the other flags, which start false until set.
     */
    private boolean mIsStartActivity = true;
    /**
     * Both timeouts stay zero until a setter runs, and the dynamic one can later drift from the
     * original.
     */
    private int mDynamicTimeoutBySeconds = 0;
    private int mOriginalTimeoutBySeconds = 0;
    private IPackageInstallProcess mPackageInstallProcess;
    /**
     * Stays 0 until setStartInstallTime is called, so 0 means no start time has been recorded.
     */
    private long mStartInstallTime=0;
    /** Whether the result goes back through the system installer. */
    public boolean isUseInstaller;
    /** Makes the session's wait; null uses the default count down. */
    private InstallCountDownInterface.Builder mInstallCountDownBuilder;
    /** Told of each install step; null reports nothing. */
    private InstallReportInterceptor mInstallReport;

    public InstallCountDownInterface.Builder getInstallCountDownBuilder() {
        return mInstallCountDownBuilder;
    }

    public InstallReportInterceptor getInstallReport() {
        return mInstallReport;
    }

    /** The install source for the session; -1 leaves the framework default. */
    private int mPackageSource = -1;

    public int getPackageSource() {
        return mPackageSource;
    }

    public void setPackageSource(int packageSource) {
        mPackageSource = packageSource;
    }
    public InstallInterceptor getInterceptor() {
        return mInterceptor;
    }

    public void setInterceptor(InstallInterceptor interceptor) {
        this.mInterceptor = interceptor;
    }
    public long getStartInstallTime() {
        return mStartInstallTime;
    }

    public void setStartInstallTime(long startInstallTime) {
        this.mStartInstallTime = startInstallTime;
    }
    public IPackageInstallProcess getPackageInstallProcess() {
        return mPackageInstallProcess;
    }

    public void setPackageInstallProcess(IPackageInstallProcess packageInstallProcess) {
        this.mPackageInstallProcess = packageInstallProcess;
    }

    public boolean isStartActivity() {
        return mIsStartActivity;
    }

    public void setIsStartActivity(boolean isStartActivity) {
        this.mIsStartActivity = isStartActivity;
    }

    public boolean getSuperCPU() {
        return mIsSuperCPU;
    }

    public void setIsSuperCPU(boolean isSuperCPU) {
        this.mIsSuperCPU = isSuperCPU;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public boolean isStage() {
        return mIsStage;
    }

    public void setIsStage(boolean isStage) {
        this.mIsStage = isStage;
    }

    public boolean isDownLoadGrade() {
        return mIsDownLoadGrade;
    }

    public void setIsDownLoadGrade(boolean isDownLoadGrade) {
        this.mIsDownLoadGrade = isDownLoadGrade;
    }

    public boolean getIsUpdate() {
        return mIsUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.mIsUpdate = isUpdate;
    }

    /**
     * Returns whichever value was written last, by either timeout setter.
     */
    public int getDynamicTimeoutBySeconds() {
        return mDynamicTimeoutBySeconds;
    }

    /**
     * Returns the original timeout, not the dynamic one, even though the field is named
     * differently from the getter.
     */
    public int getTimeoutBySeconds() {
        return mOriginalTimeoutBySeconds;
    }

    /**
     * Leaves the original timeout unchanged, so only the dynamic value moves.
     */
    public void setDynamicTimeoutBySeconds(int timeoutBySeconds) {
        this.mDynamicTimeoutBySeconds = timeoutBySeconds;
    }

    /**
     * Writes both values, so any earlier dynamic change is lost: setTimeoutBySeconds(30) then
     * setDynamicTimeoutBySeconds(45) gives getTimeoutBySeconds 30 and getDynamicTimeoutBySeconds
     * 45, and calling setTimeoutBySeconds(30) again brings the dynamic value back to 30.
     */
    public void setTimeoutBySeconds(int timeoutBySeconds) {
        this.mOriginalTimeoutBySeconds = timeoutBySeconds;
        this.setDynamicTimeoutBySeconds(timeoutBySeconds);
    }
}
