/*
 * Serves the client-facing interface by handing each request to a background task or a network
 * call, with results going back through the supplied IxtaVoClientCallback. Item queries, deletion,
 * download control, local lists and update checks are posted to the ThreadManager as runnables.
 * Online lists go through RxJava or NovolandApiHelper, and their disposables are collected in the
 * CompositeDisposable passed in by the owner. The remaining interface methods do nothing here.
 */
package app.ixtavo;

import android.content.Context;

import app.resdb.ResUriUtils2;
import app.zalvidor.params.EditResourceParams;

import com.evmerel.theme.FileOperationRunnable;
import app.ixtavo.IxtaVoClientCallback;
import app.ixtavo.IxtaVoDownloadCallback;
import com.evmerel.theme.ixtavo.IxtaVoInterfaceStub;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.SchedulerUtils;
import com.evmerel.theme.utils.ThreadManager;

import net.zalvabex.NovolandApiHelper;

import vivo.restrictedusage.RestrictedUsageLogUtils;

public final class IxtaVoHandler extends IxtaVoInterfaceStub {
    /**
     * Read once when the class loads, so the branch it selects in getOnlineList stays fixed for
     * the life of the process.
     */
    public static final boolean IS_OVERSEAS = DeviceTypeUtils.isOverseas();
    public final Context context;
    /**
     * Owned by the caller; both online-list methods add their disposable here, so the caller can
     * dispose pending requests together.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables;

    public IxtaVoHandler(Context context, io.reactivex.disposables.CompositeDisposable disposables) {
        this.context = context;
        this.disposables = disposables;
    }

    @Override
    public final void cancelDownloadResItem(String str) {
        // The three download-control calls post the same FileOperationRunnable and differ only in
        // the integer code: 7 here, 9 for pause and 8 for resume.
        ThreadManager.getInstance().postRunnable(new FileOperationRunnable(str, 7));
    }

    @Override
    public final void deleteResItem(int i, String str, IxtaVoClientCallback ixtaVoClientCallback) {
        // ResItemTask takes a mode as its first argument: 0 from getResItem, 1 here and 2 from
        // downloadResItem; the int i argument is not passed on.
        ThreadManager.getInstance().postRunnable(new ResItemTask(1, ixtaVoClientCallback, this, str));
    }

    // str4, the extra, carries the ResItem JSON that is downloaded; the id, address and name are
    // that item's.
    @Override
    public final void downloadResItem(String str, String str2, String str3, int i, String str4) {
        // No client callback is passed to this task.
        ThreadManager.getInstance().postRunnable(new ResItemTask(2, null, this, str4));
    }

    @Override
    public final void getLocalList(int i, String str, IxtaVoClientCallback ixtaVoClientCallback) {
        ThreadManager.getInstance().postRunnable(new LocalListTask(i, str, ixtaVoClientCallback));
    }

    @Override
    public final void getOnlineList(int i, int i2, int i3, String str, String str2, int i4, String str3, String str4, int i5, String str5, IxtaVoClientCallback ixtaVoClientCallback) {
        io.reactivex.disposables.Disposable disposable;
        if (IS_OVERSEAS) {
            RestrictedUsageLogUtils.logRestrictedUsage(6);
            // Overseas lists are built by ResourceListCallable on an io thread and delivered on
            // the main thread; the ListResultConsumer with code 0 takes the emitted result and the
            // one with code 1 takes an error, both answering the same client callback.
            disposable = io.reactivex.Flowable.fromCallable(new ResourceListCallable(i, i2, i3, i5, 0)).compose(SchedulerUtils.io2main()).subscribe(new ListResultConsumer(0, ixtaVoClientCallback), new ListResultConsumer(1, ixtaVoClientCallback));
        } else {
            RestrictedUsageLogUtils.logRestrictedUsage(1);
            // A negative i5 selects the main resource list URI, otherwise the scene list URI for
            // that scene value; for example, i5 = -1 gives the main list and i5 = 2 gives the
            // scene list.
            String mainResourceListUri = i5 < 0 ? ResUriUtils2.getInstance().getMainResourceListUri(i2, i3, str, str2, i4, i, str3, str4, str5) : ResUriUtils2.getInstance().getSceneResourceListUri(i, i2, i3, str, str2, i4, str3, str4, i5, str5);
            disposable = NovolandApiHelper.getInstance().requestIxtaVoList(i, mainResourceListUri, str, str2, i4, new ResponseLoadCallback(ixtaVoClientCallback), null);
        }
        // Added whichever branch ran, so disposing the shared container cancels the pending list
        // request.
        this.disposables.add(disposable);
    }

    @Override
    public final void getResItem(int i, String str, IxtaVoClientCallback ixtaVoClientCallback) {
        ThreadManager.getInstance().postRunnable(new ResItemTask(0, ixtaVoClientCallback, this, str));
    }

    @Override
    public final void pauseDownloadResItem(String str) {
        ThreadManager.getInstance().postRunnable(new FileOperationRunnable(str, 9));
    }

    @Override
    public final void queryResUpdate(int i, String str, String str2, int i2, String str3, String str4, IxtaVoClientCallback ixtaVoClientCallback) {
        // str3 is not forwarded to UpgradeQueryTask; str4 goes first, after the handler itself.
        ThreadManager.getInstance().postRunnable(new UpgradeQueryTask(this, str4, i, str, str2, i2, ixtaVoClientCallback));
    }

    @Override
    public final void resumeDownloadResItem(String str) {
        ThreadManager.getInstance().postRunnable(new FileOperationRunnable(str, 8));
    }

    @Override
    public final void callCommonMethod(String method, String param, IxtaVoClientCallback callback) {
    }

    @Override
    public final String callCommonMethod2(String param, String param2, String param3, String param4) {
        return null;
    }

    @Override
    public final void doApply(String str, String str2, IxtaVoClientCallback ixtaVoClientCallback) {
    }

    @Override
    public final void dispatchMessage(String str) {
    }

    @Override
    public final void getAndBackupUsingRes(int i, String str, IxtaVoClientCallback ixtaVoClientCallback) {
    }

    @Override
    public final void getImagePath(int i, String str, String str2, IxtaVoClientCallback ixtaVoClientCallback) {
    }

    @Override
    public final int getNetworkType() {
        return 0;
    }

    @Override
    public final void queryNewTags(String resType, String resIds, int versionCode, String packageName, String uniqueID, IxtaVoClientCallback callback) {
    }

    @Override
    public final void registerCallBack(int i, int i2, IxtaVoDownloadCallback ixtaVoDownloadCallback) {
    }

    @Override
    public final void restoreBackupRes(int i, String str, String str2, IxtaVoClientCallback ixtaVoClientCallback) {
    }

    @Override
    public final void unregisterCallBack(int i, int i2, IxtaVoDownloadCallback ixtaVoDownloadCallback) {
    }

    public void getEditResourceOnlineList(String str, IxtaVoClientCallback ixtaVoClientCallback) {
        // The JSON in str is parsed into EditResourceParams, which builds the request URI. Results
        // go to the client through ResponseLoadCallback.
        EditResourceParams editResourceParams = (EditResourceParams) GsonUtil.json2Bean(str, EditResourceParams.class);
        // The returned disposable joins the shared container, as the getOnlineList requests do.
        this.disposables.add(NovolandApiHelper.getInstance().requestEditResourceList(ResUriUtils2.getInstance().getEditResourceUri(editResourceParams), new ResponseLoadCallback(ixtaVoClientCallback)));
    }
}
